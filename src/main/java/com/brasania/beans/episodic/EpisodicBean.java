/*
 * Models one patient episode with typed dates, its programs, diagnoses and procedures, a status
 * and several flags. Identity and ordering both rest on anchorAdmitDate alone: equals and hashCode
 * compare only that date, and compareTo sorts beans by it ascending. So two beans with the same
 * admit date count as one in a HashSet even for different patients, and sorting needs every bean's
 * admit date set. Most fields are public or package-private, so they can be written without going
 * through the setters.
 */
package com.brasania.beans.episodic;

import com.altedor.ptf.common.ts.entity.CD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EpisodicBean implements Comparable<EpisodicBean> {

    /**
     * Starts as an empty HashSet, so getPrograms is non-null until setPrograms passes null;
     * duplicates are dropped according to ProgramBean's own equals and hashCode.
     */
    Set<ProgramBean> programs = new HashSet<ProgramBean>();

    String programIds;

    String majorProgramName;

    public String patientId;

    /**
     * The only field used by equals, hashCode and compareTo; changing it through the setter, the
     * public field or Date.setTime while the bean sits in a hash set or sorted collection leaves
     * it filed under the old value.
     */
    public Date anchorAdmitDate;

    public Date anchorDischargeDate;

    public Date episodeEndDate;

    public String status;

    public Date createDate;

    public Date modifiedDate;

    public String root;

    public String extension;

    /**
     * Exposed as the bean property latest through isLatest and setLatest.
     */
    public boolean isLatest;

    public CD CD;

    private String episodeProblems;

    /**
     * Both lists start empty, and their getters return the live list rather than a copy, so adding
     * to a returned list changes this bean.
     */
    List<EpisodicDiagnosisBean> diagnosisList = new ArrayList<EpisodicDiagnosisBean>();

    List<EpisodicProcedureBean> procedureList = new ArrayList<EpisodicProcedureBean>();

    public String practiceTypeId;

    public String practiceStateName;
    
    
    /**
     * Defaults to false, as does isCovidEncounter below, whose explicit false initializer changes
     * nothing.
     */
    public boolean isCovidDiagnosed;
    
    public boolean isCovidEncounter = false;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public Date getAnchorAdmitDate() {
        return anchorAdmitDate;
    }

    public void setAnchorAdmitDate(Date anchorAdmitDate) {
        this.anchorAdmitDate = anchorAdmitDate;
    }

    public Date getAnchorDischargeDate() {
        return anchorDischargeDate;
    }

    public void setAnchorDischargeDate(Date anchorDischargeDate) {
        this.anchorDischargeDate = anchorDischargeDate;
    }

    public Date getEpisodeEndDate() {
        return episodeEndDate;
    }

    public void setEpisodeEndDate(Date episodeEndDate) {
        this.episodeEndDate = episodeEndDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public CD getCD() {
        return CD;
    }

    public void setCD(CD cD) {
        this.CD = cD;
    }

    public List<EpisodicDiagnosisBean> getDiagnosisList() {
        return diagnosisList;
    }

    public void setDiagnosisList(List<EpisodicDiagnosisBean> diagnosisList) {
        this.diagnosisList = diagnosisList;
    }

    public List<EpisodicProcedureBean> getProcedureList() {
        return procedureList;
    }

    public void setProcedureList(List<EpisodicProcedureBean> procedureList) {
        this.procedureList = procedureList;
    }

    public boolean isLatest() {
        return isLatest;
    }

    public void setLatest(boolean isLatest) {
        this.isLatest = isLatest;
    }

    public String getMajorProgramName() {
        return majorProgramName;
    }

    public void setMajorProgramName(String majorProgramName) {
        this.majorProgramName = majorProgramName;
    }

    public boolean isCovidDiagnosed() {
        return isCovidDiagnosed;
    }

    public void setCovidDiagnosed(boolean isCovidDiagnosed) {
        this.isCovidDiagnosed = isCovidDiagnosed;
    }

    @Override
    public int hashCode() {
        // Example: a null anchorAdmitDate gives 31 * 1 + 0 = 31, and every bean with a null date
        // shares that hash, matching equals, which treats two null dates as equal.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((anchorAdmitDate == null) ? 0 : anchorAdmitDate.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // EpisodicBean even with the same admit date.
        if (getClass() != obj.getClass())
            return false;
        EpisodicBean other = (EpisodicBean) obj;
        if (anchorAdmitDate == null) {
            if (other.anchorAdmitDate != null)
                return false;
        } else if (!anchorAdmitDate.equals(other.anchorAdmitDate))
            return false;
        return true;
    }

    /**
     * Orders by anchorAdmitDate ascending and returns 0 for equal dates, in line with equals; a
     * null date on either bean, or a null o, throws NullPointerException.
     */
    @Override
    public int compareTo(EpisodicBean o) {
        return this.getAnchorAdmitDate().compareTo(o.getAnchorAdmitDate());
    }

    public Set<ProgramBean> getPrograms() {
        return programs;
    }

    public void setPrograms(Set<ProgramBean> programs) {
        this.programs = programs;
    }

    public String getProgramIds() {
        return programIds;
    }

    public void setProgramIds(String programIds) {
        this.programIds = programIds;
    }

    public String getPracticeTypeId() {
        return practiceTypeId;
    }

    public void setPracticeTypeId(String practiceTypeId) {
        this.practiceTypeId = practiceTypeId;
    }

    public String getPracticeStateName() {
        return practiceStateName;
    }

    public void setPracticeStateName(String practiceStateName) {
        this.practiceStateName = practiceStateName;
    }

    public String getEpisodeProblems() {
        return episodeProblems;
    }

    public void setEpisodeProblems(String episodeProblems) {
        this.episodeProblems = episodeProblems;
    }

    public boolean isCovidEncounter() {
        return isCovidEncounter;
    }

    public void setCovidEncounter(boolean isCovidEncounter) {
        this.isCovidEncounter = isCovidEncounter;
    }

	/**
	 * Reads as 0 until setDischargeDetailId is called.
	 */
	private int dischargeDetailId;

	public int getDischargeDetailId() {
		return dischargeDetailId;
	}

	public void setDischargeDetailId(int dischargeDetailId) {
		this.dischargeDetailId = dischargeDetailId;
	}

}
