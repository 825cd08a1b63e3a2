/*
 * Groups a referral reason: a paragraph text, a free text and a list of ReasonForReferralAct
 * entries, with no ids of its own.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class ReasonForReferral {

	private String paragraphText;
	/**
	 * Starts empty, so getReasonAct can be appended to directly.
	 */
	private List<ReasonForReferralAct> reasonAct = new ArrayList<>();
	private String text;

	public String getParagraphText() {
		return paragraphText;
	}

	public void setParagraphText(String paragraphText) {
		this.paragraphText = paragraphText;
	}

	public List<ReasonForReferralAct> getReasonAct() {
		return reasonAct;
	}

	public void setReasonAct(List<ReasonForReferralAct> reasonAct) {
		this.reasonAct = reasonAct;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
