package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.POCDMT000040Component3;
import hl7OrgV3.POCDMT000040Component4;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040Section;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses a QRDA Category I document. A QRDA I is a CDA document (typeId POCD_HD000040): its
 * header and the sections it shares with C-CDA, known by the same LOINC section codes, are read as
 * PlatCCDAParser_2_1 reads them. The entries of the Patient Data Section (LOINC 55188-7) are read
 * with the readers of PlatCCDAParser_2_1, chosen by the QRDA I templateId of each entry's clinical
 * statement (2.16.840.1.113883.10.20.24.3.x): Encounter Performed (23) into encounters, Diagnosis
 * (135) into problems, Laboratory Test Performed (38) into results, Medication Active (41) and
 * Medication Administered (42) into medications, Procedure Performed (64) into procedures and
 * Immunization Administered (140) into immunizations. Other entries and the other sections of QRDA I
 * only (measure, reporting parameters) are passed over.
 */
public class PlatQRDA1Parser extends PlatCCDAParser_2_1 {

	private static final Logger logger = LoggerFactory.getLogger(PlatQRDA1Parser.class);

	/**
	 * Delegates to the inherited three-argument parse with null as the last argument.
	 */
	@Override
	public Patient parse(ClinicalDocumentDocument1 document, List<SectionLog> sectionLogList) throws ParseException {
		return parse(document, sectionLogList, null);
	}

	/**
	 * The parent reads the shared sections first. Then every entry of each Patient Data Section
	 * (55188-7) is read by its template. A section with no code is passed over without error.
	 */
	@Override
	protected void parseComponent(POCDMT000040Component3[] componentArray, Patient patientEntity, Map<String, String> internalIdMap, List<SectionLog> sectionLogs) {
		super.parseComponent(componentArray, patientEntity, internalIdMap, sectionLogs);
		for (POCDMT000040Component3 component : componentArray) {
			if (component.getSection() != null && component.getSection().getCode() != null && "55188-7".equals(component.getSection().getCode().getCode())) {
				for (POCDMT000040Entry entry : component.getSection().getEntryArray()) {
					parsePatientDataEntry(entry, patientEntity, internalIdMap, sectionLogs);
				}
			}
		}
	}

	/**
	 * Takes the template ids of the entry's encounter, observation, procedure or substance
	 * administration, in that order, so only the first of these that is set is looked at. The
	 * first matching root picks the reader and ends the loop. An entry with no matching root adds
	 * nothing. Any exception is logged and added as a section log, so one bad entry does not stop
	 * the entries after it.
	 */
	private void parsePatientDataEntry(POCDMT000040Entry entry, Patient patientEntity, Map<String, String> internalIdMap, List<SectionLog> sectionLogs) {
		POCDMT000040InfrastructureRootTemplateId[] templateIds = entry.isSetEncounter() ? entry.getEncounter().getTemplateIdArray()
				: entry.isSetObservation() ? entry.getObservation().getTemplateIdArray()
				: entry.isSetProcedure() ? entry.getProcedure().getTemplateIdArray()
				: entry.isSetSubstanceAdministration() ? entry.getSubstanceAdministration().getTemplateIdArray()
				: new POCDMT000040InfrastructureRootTemplateId[0];
		try {
			for (POCDMT000040InfrastructureRootTemplateId templateId : templateIds) {
				// A switch on a null String throws NullPointerException, so a missing root is read
				// as the empty string and falls to default.
				switch (StringUtils.defaultString(templateId.getRoot())) {
					case "2.16.840.1.113883.10.20.24.3.23":
						// The section readers take a whole section, so the entry is wrapped alone
						// in a new one.
						parseEncounters(sectionOf(entry), patientEntity, internalIdMap, sectionLogs);
						return;
					case "2.16.840.1.113883.10.20.24.3.135":
						Problems problem = new Problems();
						problem.setId(KeyGenerator.generateKey());
						parseProblemEntryRelObservation(entry.getObservation(), problem, sectionLogs);
						patientEntity.getProblems().add(problem);
						return;
					case "2.16.840.1.113883.10.20.24.3.38":
						// parseResultsObservation reads its observation from a Component4, so the
						// entry's observation is placed in a new one.
						POCDMT000040Component4 component = POCDMT000040Component4.Factory.newInstance();
						component.setObservation(entry.getObservation());
						parseResultsObservation(patientEntity, new Results(), component, sectionLogs);
						return;
					case "2.16.840.1.113883.10.20.24.3.41":
					case "2.16.840.1.113883.10.20.24.3.42":
						// The flag is true only for Medication Administered (42), false for
						// Medication Active (41).
						parseMedications(sectionOf(entry), patientEntity, "2.16.840.1.113883.10.20.24.3.42".equals(templateId.getRoot()), sectionLogs);
						return;
					case "2.16.840.1.113883.10.20.24.3.64":
						parseProcedures(sectionOf(entry), patientEntity, sectionLogs);
						return;
					case "2.16.840.1.113883.10.20.24.3.140":
						parseImmunizations(sectionOf(entry), patientEntity, sectionLogs);
						return;
					default:
						break;
				}
			}
		} catch (Exception e) {
			logger.error("parsePatientDataEntry ---> {}", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "parsePatientDataEntry ---> " + PTFUtils.getStackTrace(e), SectionName.ALL, SectionStatus.EXCEPTION);
		}
	}

	/** A section holding the entry alone, for the section readers. */
	private static POCDMT000040Section sectionOf(POCDMT000040Entry entry) {
		POCDMT000040Section section = POCDMT000040Section.Factory.newInstance();
		section.setEntryArray(new POCDMT000040Entry[] {entry});
		return section;
	}
}
