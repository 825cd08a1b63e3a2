/*
 * Serializable bean holding one diagnosis entry: a start date, a code of type CD, and type, rank
 * and resource identifiers kept as strings, with plain accessors that do no validation.
 */
package com.altedor.ptf.hl7v2.mihin.entity;

import com.altedor.ptf.common.ts.entity.CD;

import java.io.Serializable;
import java.util.Date;

public class Diagnosis implements Serializable {

    /**
     * Fixed so serialized instances stay readable after recompiling; an incompatible change to the
     * fields needs a new value.
     */
    private static final long serialVersionUID = -2985437478152966212L;




    /**
     * Stored and returned by reference, so later changes to the caller's Date object alter this
     * entry too.
     */
    private Date startDate;
    private CD diagnosisCode;
    private String diagnosisTypeCode;
    private String diagnosisRankId;
    private String resourceId;

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public CD getDiagnosisCode() {
        return diagnosisCode;
    }

    public void setDiagnosisCode(CD diagnosisCode) {
        this.diagnosisCode = diagnosisCode;
    }

    public String getDiagnosisTypeCode() {
        return diagnosisTypeCode;
    }

    public void setDiagnosisTypeCode(String diagnosisTypeCode) {
        this.diagnosisTypeCode = diagnosisTypeCode;
    }

    public String getDiagnosisRankId() {
        return diagnosisRankId;
    }

    public void setDiagnosisRankId(String diagnosisRankId) {
        this.diagnosisRankId = diagnosisRankId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
