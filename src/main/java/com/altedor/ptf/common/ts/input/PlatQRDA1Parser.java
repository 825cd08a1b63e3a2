package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.data_quality.entity.SectionLog;

import hl7OrgV3.ClinicalDocumentDocument1;

import java.util.List;

/**
 * Parses a QRDA Category I document. A QRDA I is a CDA document (typeId POCD_HD000040): its
 * header and the sections it shares with C-CDA, known by the same LOINC section codes, are read as
 * PlatCCDAParser_2_1 reads them. Sections of QRDA I only (measure, reporting parameters, QDM
 * patient data) have no reader there and are passed over.
 */
public class PlatQRDA1Parser extends PlatCCDAParser_2_1 {

	@Override
	public Patient parse(ClinicalDocumentDocument1 document, List<SectionLog> sectionLogList) throws ParseException {
		return parse(document, sectionLogList, null);
	}
}
