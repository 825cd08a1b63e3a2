// Stand-in for the XMLBeans SchemaType of the types compiled from HL7's CDA schema (urn:hl7-org:v3): the name and the Java type.
package hl7OrgV3;

public class CdaType {

	private final String shortJavaName;
	private final Class<? extends CdaNode> javaClass;

	CdaType(Class<? extends CdaNode> javaClass) {
		this(javaClass.getSimpleName(), javaClass);
	}

	CdaType(String shortJavaName, Class<? extends CdaNode> javaClass) {
		this.shortJavaName = shortJavaName;
		this.javaClass = javaClass;
	}

	/** The Java name XMLBeans gives the schema type: IVL_TS is IVLTS. */
	public String getShortJavaName() {
		return shortJavaName;
	}

	Class<? extends CdaNode> getJavaClass() {
		return javaClass;
	}
}
