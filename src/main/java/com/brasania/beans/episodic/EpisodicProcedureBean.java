/*
 * Holds one coded procedure (a CD) with start, end and anchor-admit dates; each field is set and
 * read directly, and any of them may be null.
 */
package com.brasania.beans.episodic;

import com.altedor.ptf.common.ts.entity.CD;

import java.util.Date;

public class EpisodicProcedureBean {

	private CD cd;
	private Date startDate;
	private Date endDate;
	private Date anchorAdmitDate;

	public CD getCD() {
		return cd;
	}
	public void setCD(CD cd) {
		this.cd = cd;
	}
	public Date getStartDate() {
		return startDate;
	}
	/**
	 * Stores the given Date reference as it is, so later changes to that object show through this
	 * bean.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public Date getAnchorAdmitDate() {
		return anchorAdmitDate;
	}
	public void setAnchorAdmitDate(Date anchorAdmitDate) {
		this.anchorAdmitDate = anchorAdmitDate;
	}
}
