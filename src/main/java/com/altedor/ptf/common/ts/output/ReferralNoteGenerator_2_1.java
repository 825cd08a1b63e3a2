package com.altedor.ptf.common.ts.output;

import static com.altedor.ptf.common.ts.output.CdaXml.LOINC;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ReasonForReferral;
import com.altedor.ptf.common.ts.entity.ReasonForReferralAct;

/**
 * Writes a patient as a C-CDA 2.1 Referral Note: the header of the CCD, the reasons for referral
 * the patient holds and then the sections of the CCD.
 */
public class ReferralNoteGenerator_2_1 extends PlatCCDGenerator_2_1 {

	public ReferralNoteGenerator_2_1() {
		super("2.16.840.1.113883.10.20.22.1.14", "57133-1", "Referral note", "Referral Note");
	}

	@Override
	protected void sections(CdaXml body, Patient p, List<String> errors, Set<String> keys) {
		// Reason-for-referral sections are added before super.sections, so they come ahead of
		// every CCD section in the body.
		for (CdaXml section : CdaXml.parts(p.getReasonForReferral(), "Reason for referral", errors, this::reasonForReferral)) {
			body.child("component").add(section);
		}
		super.sections(body, p, errors, keys);
	}

	/** The reason for referral: its text (or paragraph) and an act for each coded reason. */
	private CdaXml reasonForReferral(ReasonForReferral r) {
		CdaXml section = new CdaXml("section").templateId("1.3.6.1.4.1.19376.1.5.3.1.3.1", "2014-06-09");
		section.code("code", "42349-1", LOINC, "LOINC", "Reason for referral");
		CdaXml text = section.leaf("title", "Reason for referral").child("text");
		// Free text wins when it is not blank; only then is the paragraph text used, inside its
		// own paragraph element.
		if (StringUtils.isNotBlank(r.getText())) {
			text.text(r.getText());
		} else {
			text.leaf("paragraph", r.getParagraphText());
		}
		for (ReasonForReferralAct a : r.getReasonAct()) {
			// The mood defaults to EVN when the act has none or a blank one.
			CdaXml act = section.child("entry").child("act").attr("classCode", "ACT").attr("moodCode", StringUtils.defaultIfBlank(a.getMoodCode(), "EVN"))
					.ids(a.getIdList(), null, null);
			act.code("code", a.getCode(), a.getCodeSystem(), a.getCodeSystemName(), a.getDisplayName());
			act.optional("statusCode", a.getStatusCode()).time("effectiveTime", a.getLowTime(), a.getHighTime());
			act.optional("priorityCode", a.getPriorityCode());
		}
		return section;
	}
}
