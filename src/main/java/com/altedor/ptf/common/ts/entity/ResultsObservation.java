/*
 * Holds one result observation. It keeps the result's code, system, names, text, type, value and
 * unit as strings, method and body-site codes, and a negation flag. It also keeps reference ranges
 * both as a string and as a list, plus authors, translations, interpretations, a reason code, a
 * base64 document, a last-normal date and resultId. Its id, and the code and start time that
 * equals uses, come from GenericEntity. Equality ignores ids and most fields, so hash-based
 * collections treat two separately stored observations with the same key values as one.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ResultsObservation extends GenericEntity {

	private List<Author> authors = new ArrayList<>();
	/**
	 * Kept as the base64 text itself; nothing here decodes it or checks its length.
	 */
	private String base64Document;
	private String bodySiteCode;
	private String d1Oid;
	private Date dateLastNormalValue;
	private String methodCode;
	private String methodCodeSystem;
	private String methodCodeSystemName;
	private String methodDisplayName;
	private boolean negationInd;
	/**
	 * The range has two independent forms: this list of ReferenceRange objects and the
	 * referenceRange string below; neither is filled from the other.
	 */
	private List<ReferenceRange> obsReferenceRange = new ArrayList<>();
	private CD reasonCode;
	private String referenceRange;
	private String resultCode;
	private String resultCodeSystem;
	private String resultCodeSystemName;
	private String resultDisplayName;
	private long resultId;
	private List<ResultObservationTranslation> resultObservationTranslations = new ArrayList<>();
	/**
	 * A LinkedHashSet keeps interpretations in insertion order; since ResultsInterpretation does
	 * not override equals, two separate instances with the same code are both kept.
	 */
	private Set<ResultsInterpretation> resultsInterpretations = new LinkedHashSet<>();
	/**
	 * A plain string here, while Results holds its status as a CD; the two are set separately.
	 */
	private String resultStatusCode;
	private String resultText;
	private String resultType;
	private String resultUnit;
	private String resultValue;

	public ResultsObservation() {
	}

	/**
	 * Sets the inherited id through setId and the own resultId directly; all list and set fields
	 * already start empty.
	 */
	public ResultsObservation(long id, long resultId) {
		setId(id);
		this.resultId = resultId;
	}

	public List<Author> getAuthors() {
		return authors;
	}

	public void setAuthors(List<Author> authors) {
		this.authors = authors;
	}

	public String getBase64Document() {
		return base64Document;
	}

	public void setBase64Document(String base64Document) {
		this.base64Document = base64Document;
	}

	public String getBodySiteCode() {
		return bodySiteCode;
	}

	public void setBodySiteCode(String bodySiteCode) {
		this.bodySiteCode = bodySiteCode;
	}

	public String getD1Oid() {
		return d1Oid;
	}

	public void setD1Oid(String d1Oid) {
		this.d1Oid = d1Oid;
	}

	public Date getDateLastNormalValue() {
		return dateLastNormalValue;
	}

	public void setDateLastNormalValue(Date dateLastNormalValue) {
		this.dateLastNormalValue = dateLastNormalValue;
	}

	public String getMethodCode() {
		return methodCode;
	}

	public void setMethodCode(String methodCode) {
		this.methodCode = methodCode;
	}

	public String getMethodCodeSystem() {
		return methodCodeSystem;
	}

	public void setMethodCodeSystem(String methodCodeSystem) {
		this.methodCodeSystem = methodCodeSystem;
	}

	public String getMethodCodeSystemName() {
		return methodCodeSystemName;
	}

	public void setMethodCodeSystemName(String methodCodeSystemName) {
		this.methodCodeSystemName = methodCodeSystemName;
	}

	public String getMethodDisplayName() {
		return methodDisplayName;
	}

	public void setMethodDisplayName(String methodDisplayName) {
		this.methodDisplayName = methodDisplayName;
	}

	public boolean isNegationInd() {
		return negationInd;
	}

	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}

	public List<ReferenceRange> getObsReferenceRange() {
		return obsReferenceRange;
	}

	public void setObsReferenceRange(List<ReferenceRange> obsReferenceRange) {
		this.obsReferenceRange = obsReferenceRange;
	}

	public CD getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(CD reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getReferenceRange() {
		return referenceRange;
	}

	public void setReferenceRange(String referenceRange) {
		this.referenceRange = referenceRange;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultCodeSystem() {
		return resultCodeSystem;
	}

	public void setResultCodeSystem(String resultCodeSystem) {
		this.resultCodeSystem = resultCodeSystem;
	}

	public String getResultCodeSystemName() {
		return resultCodeSystemName;
	}

	public void setResultCodeSystemName(String resultCodeSystemName) {
		this.resultCodeSystemName = resultCodeSystemName;
	}

	public String getResultDisplayName() {
		return resultDisplayName;
	}

	public void setResultDisplayName(String resultDisplayName) {
		this.resultDisplayName = resultDisplayName;
	}

	public long getResultId() {
		return resultId;
	}

	public void setResultId(long resultId) {
		this.resultId = resultId;
	}

	public List<ResultObservationTranslation> getResultObservationTranslations() {
		return resultObservationTranslations;
	}

	public void setResultObservationTranslations(List<ResultObservationTranslation> resultObservationTranslations) {
		this.resultObservationTranslations = resultObservationTranslations;
	}

	public Set<ResultsInterpretation> getResultsInterpretations() {
		return resultsInterpretations;
	}

	public void setResultsInterpretations(Set<ResultsInterpretation> resultsInterpretations) {
		this.resultsInterpretations = resultsInterpretations;
	}

	public String getResultStatusCode() {
		return resultStatusCode;
	}

	public void setResultStatusCode(String resultStatusCode) {
		this.resultStatusCode = resultStatusCode;
	}

	public String getResultText() {
		return resultText;
	}

	public void setResultText(String resultText) {
		this.resultText = resultText;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getResultUnit() {
		return resultUnit;
	}

	public void setResultUnit(String resultUnit) {
		this.resultUnit = resultUnit;
	}

	public String getResultValue() {
		return resultValue;
	}

	public void setResultValue(String resultValue) {
		this.resultValue = resultValue;
	}

	/** Equal when code (ignoring case), start time, result code, value and unit match; stored lab results are not added twice. */
	@Override
	public boolean equals(Object obj) {
		// The instanceof test rejects null and unrelated types but accepts subclasses, so a
		// subclass instance can equal a plain ResultsObservation.
		if (!(obj instanceof ResultsObservation)) {
			return false;
		}
		ResultsObservation other = (ResultsObservation) obj;
		// Ids, resultId, authors, dateLastNormalValue, text, type, translations and
		// interpretations are ignored here. Two observations with different ids but the same code,
		// start time, resultCode "R1", value "98" and unit "mg/dL" are therefore equal, and
		// Objects.equals lets two null values match.
		return sameCodeAndLowTime(other) && Objects.equals(resultCode, other.resultCode)
				&& Objects.equals(resultValue, other.resultValue) && Objects.equals(resultUnit, other.resultUnit);
	}

	/**
	 * Built from the same values equals compares, so equal objects hash alike. A field added to
	 * equals must be added here too, and these fields must not change while the object sits in a
	 * hash-based set or map.
	 */
	@Override
	public int hashCode() {
		// Objects.hash accepts null elements, so an observation with no result code, value or unit
		// still hashes without error.
		return Objects.hash(codeAndLowTimeHash(), resultCode, resultValue, resultUnit);
	}
}
