package d1.pes.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Every field is Object mapped to anySimpleType, so any simple value may be stored and marshalled
 * as text. After unmarshalling the values come back as the library picks, so callers must not cast
 * to a specific type without checking.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "D1DocumentType", propOrder = { "stewardOrganization", "documentId", "documentCode", "name", "title", "description", "releaseDate",
    "version", "language", "author", "keywordlist", "createDate", "modifiedDate", "fileType", "documentType" })
public class D1DocumentType {

  // Required only marks the schema; a null value is still accepted at runtime and the element is
  // then omitted.
  @XmlElement(required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected Object stewardOrganization;

  @XmlElement(required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected Object documentId;

  @XmlElement(required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected Object documentCode;

  @XmlElement(required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected Object name;

  @XmlElement(required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected Object title;

  // One of the two optional fields, with keywordlist; every other field here is marked required.
  @XmlSchemaType(name = "anySimpleType")
  protected Object description;

  // Dates are untyped too, so no date format is enforced on write or read.
  @XmlElement(required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected Object releaseDate;

  @XmlElement(required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected Object version;

  @XmlElement(required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected Object language;

  @XmlElement(required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected Object author;

  // Despite the name this is a single simple value, not a repeated list, so several keywords must
  // be packed into one value.
  @XmlSchemaType(name = "anySimpleType")
  protected Object keywordlist;

  @XmlElement(required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected Object createDate;

  @XmlElement(required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected Object modifiedDate;

  @XmlElement(required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected Object fileType;

  @XmlElement(required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected Object documentType;

  /**
   * Gets the value of the stewardOrganization property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getStewardOrganization() {
    return stewardOrganization;
  }

  /**
   * Sets the value of the stewardOrganization property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setStewardOrganization(Object value) {
    this.stewardOrganization = value;
  }

  /**
   * Gets the value of the documentId property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getDocumentId() {
    return documentId;
  }

  /**
   * Sets the value of the documentId property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setDocumentId(Object value) {
    this.documentId = value;
  }

  /**
   * Gets the value of the documentCode property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getDocumentCode() {
    return documentCode;
  }

  /**
   * Sets the value of the documentCode property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setDocumentCode(Object value) {
    this.documentCode = value;
  }

  /**
   * Gets the value of the name property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getName() {
    return name;
  }

  /**
   * Sets the value of the name property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setName(Object value) {
    this.name = value;
  }

  /**
   * Gets the value of the title property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getTitle() {
    return title;
  }

  /**
   * Sets the value of the title property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setTitle(Object value) {
    this.title = value;
  }

  /**
   * Gets the value of the description property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getDescription() {
    return description;
  }

  /**
   * Sets the value of the description property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setDescription(Object value) {
    this.description = value;
  }

  /**
   * Gets the value of the releaseDate property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getReleaseDate() {
    return releaseDate;
  }

  /**
   * Sets the value of the releaseDate property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setReleaseDate(Object value) {
    this.releaseDate = value;
  }

  /**
   * Gets the value of the version property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getVersion() {
    return version;
  }

  /**
   * Sets the value of the version property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setVersion(Object value) {
    this.version = value;
  }

  /**
   * Gets the value of the language property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getLanguage() {
    return language;
  }

  /**
   * Sets the value of the language property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setLanguage(Object value) {
    this.language = value;
  }

  /**
   * Gets the value of the author property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getAuthor() {
    return author;
  }

  /**
   * Sets the value of the author property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setAuthor(Object value) {
    this.author = value;
  }

  /**
   * Gets the value of the keywordlist property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getKeywordlist() {
    return keywordlist;
  }

  /**
   * Sets the value of the keywordlist property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setKeywordlist(Object value) {
    this.keywordlist = value;
  }

  /**
   * Gets the value of the createDate property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getCreateDate() {
    return createDate;
  }

  /**
   * Sets the value of the createDate property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setCreateDate(Object value) {
    this.createDate = value;
  }

  /**
   * Gets the value of the modifiedDate property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getModifiedDate() {
    return modifiedDate;
  }

  /**
   * Sets the value of the modifiedDate property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setModifiedDate(Object value) {
    this.modifiedDate = value;
  }

  /**
   * Gets the value of the fileType property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getFileType() {
    return fileType;
  }

  /**
   * Sets the value of the fileType property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setFileType(Object value) {
    this.fileType = value;
  }

  /**
   * Gets the value of the documentType property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getDocumentType() {
    return documentType;
  }

  /**
   * Sets the value of the documentType property.
   * 
   * @param value allowed object is {@link Object }
   * 
   */
  public void setDocumentType(Object value) {
    this.documentType = value;
  }

}
