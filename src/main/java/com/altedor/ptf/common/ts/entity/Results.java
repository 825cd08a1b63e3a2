/*
 * Groups the results of one entry on top of what GenericEntity supplies: an assessment flag, an
 * author, a status value, and lists of ResultsObservation and ResultsTranslation objects. Its id
 * and recordId live in GenericEntity, which is why the constructor uses setId and setRecordId
 * rather than fields of its own.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class Results extends GenericEntity {

	private boolean assessment;
	private Author author;
	/**
	 * Both lists start empty and are returned live, so observations can be appended through the
	 * getter.
	 */
	private List<ResultsObservation> resultsObservations = new ArrayList<>();
	private CD resultStatusCode;
	private List<ResultsTranslation> resultsTranslations = new ArrayList<>();

	public Results() {
	}

	public Results(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public boolean isAssessment() {
		return assessment;
	}

	public void setAssessment(boolean assessment) {
		this.assessment = assessment;
	}

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	public List<ResultsObservation> getResultsObservations() {
		return resultsObservations;
	}

	public void setResultsObservations(List<ResultsObservation> resultsObservations) {
		this.resultsObservations = resultsObservations;
	}

	public CD getResultStatusCode() {
		return resultStatusCode;
	}

	public void setResultStatusCode(CD resultStatusCode) {
		this.resultStatusCode = resultStatusCode;
	}

	public List<ResultsTranslation> getResultsTranslations() {
		return resultsTranslations;
	}

	public void setResultsTranslations(List<ResultsTranslation> resultsTranslations) {
		this.resultsTranslations = resultsTranslations;
	}
}
