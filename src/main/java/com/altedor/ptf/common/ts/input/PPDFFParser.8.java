package com.altedor.ptf.common.ts.input;
import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.ProductInstance;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Builds patient sections from per-section maps of already split lines. Each map key is passed to
 * the section log with the entry, and element 0 of each value array is never read, so fields start
 * at index 1.
 */
public class PPDFFParser implements Parser<String, Patient> {
	HashMap<String, String[]> socialHistoryLines;
	HashMap<String, String[]> familyHistoryLines;
	HashMap<String, String[]> vitalSignLines;
	HashMap<String, String[]> medicalEquipmentLines;
	HashMap<String, String[]> assessmentLines;
	HashMap<String, String[]> pocObservationLines;
	private String sourceType;

	/**
	 * Matches unsigned decimals such as "12", "12.5", ".5" and "12.", and also a lone "." and the
	 * empty string. Signs, exponents and commas fail it, so "-3" and "1e3" count as text. Values
	 * reaching it are never blank.
	 */
	Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");
	private void setPatientSocialHistory(Patient patient, long recordId, List<SectionLog> sectionLogs) {
		// HashMap iteration order is unspecified, so the lists are not filled in input order. Each
		// value needs at least 11 elements, or indexing throws ArrayIndexOutOfBoundsException.
		for (Map.Entry<String, String[]> entry : socialHistoryLines.entrySet()) {
			List<String> errorList = new ArrayList<>(0);

			String[] shElements = entry.getValue();
			SocialHistory shObs = new SocialHistory(KeyGenerator.generateKey(), recordId);

			if (StringUtils.isNotBlank(shElements[1]))
				shObs.setCode(shElements[1]);
			if (StringUtils.isNotBlank(shElements[2]))
				shObs.setCodeSystem(shElements[2]);
			if (StringUtils.isNotBlank(shElements[3]))
				shObs.setDisplayName(shElements[3]);
			if (StringUtils.isNotBlank(shElements[4]))
				try {
					// A date that fails to parse only leaves this time unset. The row is still
					// added, and its errors are logged once, marked INCOMPLETE, with the row
					// rejoined by "|".
					shObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(shElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(shElements[5]))
				try {
					shObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(shElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(shElements[6]))
				shObs.setResultValue(shElements[6]);
			if (StringUtils.isNotBlank(shElements[7]))
				shObs.setResultUnit(shElements[7]);
			if (StringUtils.isNotBlank(shElements[8]))
				shObs.setResultCode(shElements[8]);
			if (StringUtils.isNotBlank(shElements[9]))
				shObs.setResultCodeSystem(shElements[9]);
			if (StringUtils.isNotBlank(shElements[10]))
				shObs.setResultDisplayName(shElements[10]);

			// A result code wins over any value. Otherwise a lone "." or a non-numeric value
			// becomes ST, and the text moves out of the value. A numeric value becomes PQ with a
			// unit and REAL without one. For example, "7.5" with "mg" gives PQ, "7.5" alone gives
			// REAL, and "high" gives ST. With neither a code nor a value the type stays unset.
			if (shObs.getResultCode() != null) {
				shObs.setResultType("CD");
			} else if (shObs.getResultValue() != null && (!pattern.matcher(shObs.getResultValue()).find()
					|| shObs.getResultValue().equalsIgnoreCase("."))) {
				shObs.setResultType("ST");
				shObs.setResultText(shObs.getResultValue());
				shObs.setResultValue(null);
			} else if (shObs.getResultValue() != null && shObs.getResultUnit() != null) {
				shObs.setResultType("PQ");
			} else if (shObs.getResultValue() != null && shObs.getResultUnit() == null) {
				shObs.setResultType("REAL");
			}

			// The custom root and extension are set only when a source type is present, and always
			// together.
			if (StringUtils.isNotBlank(sourceType)) {
				shObs.setCustomExtension(sourceType);
				shObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getSocialHistoryList().add(shObs);

			if (CollectionUtils.isNotEmpty(errorList))
				PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.SOCIALHISTORY, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
		}
	}

	/**
	 * Each line yields its own FamilyHistory holding one observation, linked through the family
	 * history id. Each value needs at least 8 elements.
	 */
	private void setPatientFamilyHistory(Patient patient, long recordId, List<SectionLog> sectionLogs) {
		for (Map.Entry<String, String[]> entry : familyHistoryLines.entrySet()) {
			List<String> errorList = new ArrayList<>(0);

			String[] fhElements = entry.getValue();

			FamilyHistory fh = new FamilyHistory(KeyGenerator.generateKey(), recordId);
			FamilyHistoryObservation fhObs = new FamilyHistoryObservation(KeyGenerator.generateKey(), fh.getId());

			if (StringUtils.isNotBlank(fhElements[1]))
				fhObs.setCode(fhElements[1]);
			if (StringUtils.isNotBlank(fhElements[2]))
				fhObs.setCodeSystem(fhElements[2]);
			if (StringUtils.isNotBlank(fhElements[3]))
				fhObs.setDisplayName(fhElements[3]);
			if (StringUtils.isNotBlank(fhElements[4]))
				try {
					fhObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(fhElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(fhElements[5]))
				try {
					fhObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(fhElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}

			CD relatedSubject = new CD();
			boolean foundRelatedSubject = false;
			// The related subject is attached when either its code or its display name is present.
			// No code system is read for it.
			if (StringUtils.isNotBlank(fhElements[6])) {
				relatedSubject.setCode(fhElements[6]);
				foundRelatedSubject = true;
			}
			if (StringUtils.isNotBlank(fhElements[7])) {
				relatedSubject.setDisplayName(fhElements[7]);
				foundRelatedSubject = true;
			}
			if (foundRelatedSubject)
				fh.setRelatedSubjectCode(relatedSubject);

			if (StringUtils.isNotBlank(sourceType)) {
				fhObs.setCustomExtension(sourceType);
				fhObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			fh.getFamilyHistoryObservations().add(fhObs);

			if (CollectionUtils.isNotEmpty(errorList))
				PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.FAMILY_HISTORY_OBS, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());

			patient.getFamilyHistoryList().add(fh);
		}
	}

	/**
	 * Each value needs at least 8 elements.
	 */
	private void setPatientVitals(Patient patient, long recordId, List<SectionLog> sectionLogs) {
		for (Map.Entry<String, String[]> entry : vitalSignLines.entrySet()) {
			List<String> errorList = new ArrayList<>(0);

			String[] vitalElements = entry.getValue();

			Vitalsigns vitalObs = new Vitalsigns(KeyGenerator.generateKey(), recordId);

			CD vitalType = new CD();
			boolean foundVitalType = false;
			// Only a code marks the vital type as found. A code system or display name without a
			// code is dropped with the unattached CD.
			if (StringUtils.isNotBlank(vitalElements[1])) {
				vitalType.setCode(vitalElements[1]);
				foundVitalType = true;
			}
			if (StringUtils.isNotBlank(vitalElements[2]))
				vitalType.setCodeSystem(vitalElements[2]);
			if (StringUtils.isNotBlank(vitalElements[3]))
				vitalType.setDisplayName(vitalElements[3]);

			if (foundVitalType)
				vitalObs.setVitalsignsTypeCode(vitalType);

			if (StringUtils.isNotBlank(vitalElements[4]))
				try {
					vitalObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(vitalElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(vitalElements[5]))
				try {
					vitalObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(vitalElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(vitalElements[6]))
				vitalObs.setValue(vitalElements[6]);

			if (StringUtils.isNotBlank(vitalElements[7]))
				vitalObs.setUnit(vitalElements[7]);

			if (StringUtils.isNotBlank(sourceType)) {
				vitalObs.setCustomExtension(sourceType);
				vitalObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getVitalSignsList().add(vitalObs);

			if (CollectionUtils.isNotEmpty(errorList))
				PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.VITALSIGNS, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
		}
	}

	/**
	 * All lines are collected under one MedicalEquipment. Each activity owns a ProductInstance
	 * keyed to the activity id. Each value needs at least 7 elements.
	 */
	private void setPatientMedicalEquipments(Patient patient, long recordId, List<SectionLog> sectionLogs) {
		MedicalEquipment medicalEquipment = new MedicalEquipment(KeyGenerator.generateKey(), recordId);
		for (Map.Entry<String, String[]> entry : medicalEquipmentLines.entrySet()) {
			List<String> errorList = new ArrayList<>(0);

			String[] medicalEquipmentElements = entry.getValue();

			NonMedicinalSupplyActivity nonMedSplyActivity = new NonMedicinalSupplyActivity(KeyGenerator.generateKey(), recordId);
			CD code = new CD();
			ProductInstance productInstance = new ProductInstance(KeyGenerator.generateKey(), nonMedSplyActivity.getId());

			if (StringUtils.isNotBlank(medicalEquipmentElements[1]))
				code.setCode(medicalEquipmentElements[1]);
			if (StringUtils.isNotBlank(medicalEquipmentElements[2]))
				code.setCodeSystem(medicalEquipmentElements[2]);
			if (StringUtils.isNotBlank(medicalEquipmentElements[3]))
				code.setDisplayName(medicalEquipmentElements[3]);

			// The product instance always gets a CD, even when all three code fields are blank.
			productInstance.setCode(code);
			nonMedSplyActivity.setProductInstance(productInstance);

			if (StringUtils.isNotBlank(medicalEquipmentElements[4]))
				try {
					nonMedSplyActivity.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(medicalEquipmentElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			if (StringUtils.isNotBlank(medicalEquipmentElements[5]))
				try {
					nonMedSplyActivity.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(medicalEquipmentElements[5])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			// A quantity that Double.parseDouble rejects throws NumberFormatException. Nothing
			// here catches it, so the whole call ends and the remaining lines are skipped.
			if (StringUtils.isNotBlank(medicalEquipmentElements[6]))
				nonMedSplyActivity.setQuantity(Double.parseDouble(medicalEquipmentElements[6]));


			if (StringUtils.isNotBlank(sourceType)) {
				nonMedSplyActivity.setCustomExtension(sourceType);
				nonMedSplyActivity.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			medicalEquipment.getNonMedicinalSupplyActivities().add(nonMedSplyActivity);

			if (CollectionUtils.isNotEmpty(errorList))
				PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.NON_MED_SPLY_ACTIVITY, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
		}

		// The equipment is added only when at least one activity was collected, so an empty map
		// adds nothing.
		if (medicalEquipment != null && CollectionUtils.isNotEmpty(medicalEquipment.getNonMedicinalSupplyActivities()))
			patient.getMedicalEquipmentList().add(medicalEquipment);
	}

	/**
	 * Each line becomes its own Results, coded "UNK" and flagged as an assessment, holding one
	 * observation. Each value needs at least 14 elements.
	 */
	private void setPatientAssessments(Patient patient, long recordId, List<SectionLog> sectionLogs) {
		for (Map.Entry<String, String[]> entry : assessmentLines.entrySet()) {
			List<String> errorList = new ArrayList<>(0);

			String[] resultElements = entry.getValue();

			Results result = new Results(KeyGenerator.generateKey(), recordId);
			result.setCode("UNK");
			result.setAssessment(true);
			ResultsObservation resultObs = new ResultsObservation(KeyGenerator.generateKey(), result.getId());


			if (StringUtils.isNotBlank(resultElements[1]))
				resultObs.setCode(resultElements[1]);
			if (StringUtils.isNotBlank(resultElements[2]))
				resultObs.setCodeSystem(resultElements[2]);
			if (StringUtils.isNotBlank(resultElements[3]))
				resultObs.setDisplayName(resultElements[3]);
			if (StringUtils.isNotBlank(resultElements[4]))
				try {
					resultObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			// Only "true", in any letter case, sets negation. Any other text, and a blank field,
			// give false.
			if (StringUtils.isNotBlank(resultElements[5]))
				resultObs.setNegationInd(Boolean.parseBoolean(resultElements[5]));
			else
				resultObs.setNegationInd(false);
			if (StringUtils.isNotBlank(resultElements[6]))
				resultObs.setResultValue(resultElements[6]);
			if (StringUtils.isNotBlank(resultElements[7]))
				resultObs.setResultUnit(resultElements[7]);
			if (StringUtils.isNotBlank(resultElements[8]))
				resultObs.setResultCode(resultElements[8]);
			if (StringUtils.isNotBlank(resultElements[9]))
				resultObs.setResultCodeSystem(resultElements[9]);
			if (StringUtils.isNotBlank(resultElements[10]))
				resultObs.setResultDisplayName(resultElements[10]);

			// The numeric tests run before the code test here, so "7.5" with a result code becomes
			// REAL (or PQ with a unit), not CD. This is the reverse of the social history order.
			if (resultObs.getResultValue() != null && resultObs.getResultUnit() != null && pattern.matcher(resultObs.getResultValue()).find()) {
				resultObs.setResultType("PQ");
			} else if (resultObs.getResultValue() != null && resultObs.getResultUnit() == null && pattern.matcher(resultObs.getResultValue()).find()) {
				resultObs.setResultType("REAL");
			} else if (resultObs.getResultCode() != null) {
				resultObs.setResultType("CD");
			} else if (resultObs.getResultValue() != null && (!pattern.matcher(resultObs.getResultValue()).find() || resultObs.getResultValue().equalsIgnoreCase("."))) {
				resultObs.setResultType("ST");
				resultObs.setResultText(resultObs.getResultValue());
				resultObs.setResultValue(null);
			}


			CD reason = new CD();
			boolean foundReason = false;
			// The reason is attached when any one of its code, code system or display name is
			// present.
			if (StringUtils.isNotBlank(resultElements[11])) {
				reason.setCode(resultElements[11]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[12])) {
				reason.setCodeSystem(resultElements[12]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[13])) {
				reason.setDisplayName(resultElements[13]);
				foundReason =true;
			}

			if (foundReason)
				resultObs.setReasonCode(reason);

			if (StringUtils.isNotBlank(sourceType)) {
				resultObs.setCustomExtension(sourceType);
				resultObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}


			result.getResultsObservations().add(resultObs);

			if (CollectionUtils.isNotEmpty(errorList))
				PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ASSESSMENT, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());

			patient.getResultsLst().add(result);
		}
	}

	/**
	 * Each value needs at least 9 elements. Only a low time is read for these observations.
	 */
	private void setPatientPocObservation(Patient patient, long recordId, List<SectionLog> sectionLogs) {
		for (Map.Entry<String, String[]> entry : pocObservationLines.entrySet()) {
			List<String> errorList = new ArrayList<>(0);

			String[] resultElements = entry.getValue();

			PocObservation pocObs = new PocObservation(KeyGenerator.generateKey(), recordId);

			if (StringUtils.isNotBlank(resultElements[1]))
				pocObs.setCode(resultElements[1]);
			if (StringUtils.isNotBlank(resultElements[2]))
				pocObs.setCodeSystem(resultElements[2]);
			if (StringUtils.isNotBlank(resultElements[3]))
				pocObs.setDisplayName(resultElements[3]);
			if (StringUtils.isNotBlank(resultElements[4]))
				try {
					pocObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[4])));
				} catch (ParseException pe) {
					errorList.add(PTFUtils.getStackTrace(pe));
				}
			// Negation follows the same rule as for assessments: only "true" in any case sets it.
			if (StringUtils.isNotBlank(resultElements[5]))
				pocObs.setNegationInd(Boolean.parseBoolean(resultElements[5]));
			else
				pocObs.setNegationInd(false);

			CD reason = new CD();
			boolean foundReason = false;
			if (StringUtils.isNotBlank(resultElements[6])) {
				reason.setCode(resultElements[6]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[7])) {
				reason.setCodeSystem(resultElements[7]);
				foundReason = true;
			}
			if (StringUtils.isNotBlank(resultElements[8])) {
				reason.setDisplayName(resultElements[8]);
				foundReason =true;
			}

			if (foundReason)
				pocObs.setReasonCode(reason);

			if (StringUtils.isNotBlank(sourceType)) {
				pocObs.setCustomExtension(sourceType);
				pocObs.setCustomRoot("2.16.840.1.113883.3.6418");
			}

			patient.getPocObservationList().add(pocObs);

			if (CollectionUtils.isNotEmpty(errorList))
				PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_OBSERVATION, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
		}
	}
}
