package com.altedor.ptf.common.ts.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ReasonForReferral;
import com.altedor.ptf.common.ts.entity.ReasonForReferralAct;

import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.POCDMT000040ClinicalDocument1;
import hl7OrgV3.POCDMT000040Section;

public class ReferralNoteGenerator_2_1Test {

	@Test
	public void generatesTheReferralNoteOfThePatient() throws Exception {
		Patient p = PlatCCDGenerator_2_1Test.patient();
		ReasonForReferral reason = new ReasonForReferral();
		reason.setText("Evaluate chest pain");
		ReasonForReferralAct act = new ReasonForReferralAct();
		act.setCode("29303009");
		act.setCodeSystem("2.16.840.1.113883.6.96");
		reason.getReasonAct().add(act);
		p.getReasonForReferral().add(reason);

		ClinicalDocumentDocument1 document = new ReferralNoteGenerator_2_1().generate(p);
		POCDMT000040ClinicalDocument1 doc = PlatCCDGenerator_2_1Test.readBack(document).getClinicalDocument();

		assertEquals("57133-1", doc.getCode().getCode());
		assertTrue(document.xmlText().contains("root=\"2.16.840.1.113883.10.20.22.1.14\""));
		assertTrue(doc.getRecordTargetArray(0).getPatientRole().getPatient().getNameArray(0).getGivenArray()[0].xmlText().contains("Ann"));
		assertEquals(Arrays.asList("42349-1", "11450-4"), PlatCCDGenerator_2_1Test.sectionCodes(doc));
		POCDMT000040Section section = doc.getComponent().getStructuredBody().getComponentArray()[0].getSection();
		assertTrue(section.getText().xmlText().contains("Evaluate chest pain"));
		assertEquals("29303009", section.getEntryArray(0).getAct().getCode().getCode());
	}
}
