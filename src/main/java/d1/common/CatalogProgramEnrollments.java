/*
 * Mutable bean grouping a catalog, a program and, optionally, an enrollment, practice and two
 * flags. The three populating constructors each fill a different subset of fields. Anything a
 * constructor skips stays null, or false for the booleans, until a setter fills it. The setters
 * can later complete or change any field, because the bean performs no checks.
 */
package d1.common;

public class CatalogProgramEnrollments {

	/**
	 * Fields are package-private, so classes in d1.common can read and write them without the
	 * accessors.
	 */
	String catalogId;
	String catalogCode;
	String programCode;
	String programName;
	String enrollmentId;
	String practiceId;
	/**
	 * Both flags default to false unless the enrollment constructor or a setter sets them.
	 */
	boolean hasImplicitCatalog;
	boolean evaluationType;

	/**
	 * Leaves every field null or false, so the setters must populate the bean.
	 */
	public CatalogProgramEnrollments() {

	}

	/**
	 * Fills only the catalog and program fields; enrollmentId and practiceId stay null and both
	 * flags stay false.
	 */
	public CatalogProgramEnrollments(String catalogId, String catalogCode,
			String programCode, String programName) {

		this.catalogId = catalogId;
		this.catalogCode = catalogCode;
		this.programCode = programCode;
		this.programName = programName;
	}
     
	/**
	 * Same as the catalog/program constructor, but also records the practiceId.
	 */
	public CatalogProgramEnrollments(String catalogId, String catalogCode,
			String programCode, String programName,String practiceId) {

		this.catalogId = catalogId;
		this.catalogCode = catalogCode;
		this.programCode = programCode;
		this.programName = programName;
		this.practiceId=practiceId;
	}

	/**
	 * Takes no catalogCode, so that field stays null here, unlike in the other populating
	 * constructors; practiceId also stays null.
	 */
	public CatalogProgramEnrollments(String catalogId, String programCode,
			String programName, String enrollmentId,
			boolean hasImplicitCatalog, boolean evaluationType) {

		this.catalogId = catalogId;
		this.programCode = programCode;
		this.programName = programName;
		this.enrollmentId = enrollmentId;
		this.hasImplicitCatalog = hasImplicitCatalog;
		this.evaluationType = evaluationType;
	}

	public String getCatalogCode() {
		return catalogCode;
	}

	public void setCatalogCode(String catalogCode) {
		this.catalogCode = catalogCode;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getEnrollmentId() {
		return enrollmentId;
	}

	public void setEnrollmentId(String enrollmentId) {
		this.enrollmentId = enrollmentId;
	}

	public boolean isHasImplicitCatalog() {
		return hasImplicitCatalog;
	}

	public void setHasImplicitCatalog(boolean hasImplicitCatalog) {
		this.hasImplicitCatalog = hasImplicitCatalog;
	}

	public boolean isEvaluationType() {
		return evaluationType;
	}

	public void setEvaluationType(boolean evaluationType) {
		this.evaluationType = evaluationType;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

}
