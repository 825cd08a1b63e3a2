/*
 * Turns the pipe-separated rows of a USMM section file into Patient entities. parse reads the text
 * line by line, checks each row and keeps patients in a LinkedHashMap keyed by member|facility, so
 * output order follows first appearance. The first valid row of a pair calls createPatient, which
 * builds the patient with exactly one record and a provider organization. Every valid row then
 * calls addEntry, which needs that record and builds one entry of the file type through fill and
 * getDate, while problems go into a per-row list that addErrors merges into the caller's map.
 */
package com.altedor.ptf.common.ts.input.usmm;

import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.usmm.enums.USMMFileTypeEnum;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.utils.DateParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses a USMM section file (rows as USMMFileTypeEnum describes) into one patient per member and
 * facility, each holding the entries of its rows. Errors are gathered in the error map under the
 * row's ClientMemberId, or under its line number when that is missing; a row without member,
 * facility or code is discarded, a row with an unreadable date is kept without that date.
 */
public class USMMSectionParser {

	private static final Logger logger = LoggerFactory.getLogger(USMMSectionParser.class);
	/**
	 * Columns a data row must have, since indexes 0 to 9 are read: run date, member, facility,
	 * code, code system, display name, start date, end date, value and unit.
	 */
	private static final int ELEMENT_COUNT = 10;
	/**
	 * An optionally signed decimal that ends in a digit: "12", "-3.5" and ".5" match, while "5.",
	 * "1e3" and "1,000" do not.
	 */
	private static final Pattern NUMBER = Pattern.compile("^[+-]?\\d*\\.?\\d+$");

	/**
	 * A blank input gives an empty list and one error under the empty key.
	 */
	public List<Patient> parse(String input, USMMFileTypeEnum fileType, String enterpriseId, Map<String, List<String>> errorMap) {
		Map<String, Patient> patients = new LinkedHashMap<>();
		if (StringUtils.isBlank(input)) {
			addErrors(errorMap, "", "Error: Input USMM section file is null/empty");
			logger.error("Error: Input USMM section file is null/empty");
			return new ArrayList<>(0);
		}
		try (BufferedReader br = new BufferedReader(new StringReader(input))) {
			String line;
			int lineNo = 0;
			while ((line = br.readLine()) != null) {
				// Counted before blank lines are skipped, so line numbers in messages match the
				// input's physical lines.
				lineNo++;
				if (line.trim().length() == 0) {
					continue;
				}
				// Whitespace around each pipe is dropped, and limit -1 keeps trailing empty
				// columns, so "a | b||" gives four elements, the last two empty.
				String[] elements = line.trim().split("[\\s]*\\|[\\s]*", -1);
				// skip the header line
				if (lineNo == 1 && StringUtils.equalsIgnoreCase(elements[0], "RunDate")) {
					continue;
				}
				// Errors are filed under the second column when it is non-blank, even on a row too
				// short to use, and otherwise under "line No:<n>"; for example a row "x|M1" files
				// its error under M1.
				String key = elements.length > 1 && StringUtils.isNotBlank(elements[1]) ? elements[1] : "line No:" + lineNo;
				List<String> errors = new ArrayList<>(0);
				if (elements.length < ELEMENT_COUNT) {
					errors.add("line No:" + lineNo + " for " + fileType + " should have atleast " + ELEMENT_COUNT + " elements");
				} else {
					if (StringUtils.isBlank(elements[1])) {
						errors.add("line No:" + lineNo + " ClientMemberId/ MRN is missing");
					}
					if (StringUtils.isBlank(elements[2])) {
						errors.add("line No:" + lineNo + " FacilityID/ TIN is missing");
					}
					// A row passes with a code or a display name alone; only both blank rejects
					// it.
					if (StringUtils.isBlank(elements[3]) && StringUtils.isBlank(elements[5])) {
						errors.add("line No:" + lineNo + " Code and DisplayName are missing");
					}
				}
				// Only these validation errors discard a row; errors added later by createPatient
				// or addEntry, such as an unreadable date, leave the patient and entry in place.
				if (errors.isEmpty()) {
					// The key joins member and facility, so one member seen at two facilities
					// becomes two patients, "M1|F1" and "M1|F2".
					Patient patient = patients.get(elements[1] + "|" + elements[2]);
					if (patient == null) {
						patient = createPatient(elements, enterpriseId, lineNo, errors);
						patients.put(elements[1] + "|" + elements[2], patient);
					}
					addEntry(patient, fileType, elements, lineNo, errors);
				}
				// With no errors addErrors adds nothing, so rows without problems leave no key in
				// the map.
				addErrors(errorMap, key, errors.toArray(new String[0]));
			}
		} catch (IOException e) {
			logger.error("parse --> {}", PTFUtils.getStackTrace(e));
			addErrors(errorMap, "", "parse --> " + PTFUtils.getStackTrace(e));
		}
		return new ArrayList<>(patients.values());
	}

	/**
	 * Appends to any list already under the key, so the errors of several rows of one member
	 * collect in one list.
	 */
	private static void addErrors(Map<String, List<String>> errorMap, String key, String... errors) {
		if (errors.length > 0) {
			errorMap.computeIfAbsent(key, k -> new ArrayList<>()).addAll(Arrays.asList(errors));
		}
	}

	/**
	 * The member of the row with its record (run date, else now) and its enterprise and practice;
	 * with an enterprise id the practice is mapped through the portal, as in USMMDemoGraphicsParser.
	 */
	private Patient createPatient(String[] elements, String enterpriseId, int lineNo, List<String> errors) {
		Patient patient = new Patient(KeyGenerator.generateKey());
		patient.setIdRoot(D1Constants.d1Oid);
		patient.setIdExtension(elements[1]);
		Record record = new Record();
		record.setId(KeyGenerator.generateKey());
		record.setPatientId(patient.getId());
		// Only the run date of the row that creates the patient is used; if it is unreadable, its
		// error is kept and the current time replaces it below.
		record.setRecordDate(getDate(elements[0], "RunDate", lineNo, errors));
		if (record.getRecordDate() == null) {
			record.setRecordDate(Calendar.getInstance().getTime());
		}
		record.setLoaddate(Calendar.getInstance().getTime());
		patient.getRecords().add(record);

		// The facility column stays the practice id when no enterprise id is given, when the
		// portal returns no mapping, or when the lookup throws.
		String practiceId = elements[2];
		if (StringUtils.isNotBlank(enterpriseId)) {
			try {
				EnterprisePractice enterprisePractice = PTFUtilServiceImpl.getInstance().getPortalService().verifyEnterprisePracticeId(enterpriseId, practiceId, null);
				if (enterprisePractice != null && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
					practiceId = enterprisePractice.getPracticeId();
				} else {
					logger.warn("Invalid configuration mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}} at line No: {{}}", enterpriseId, practiceId, lineNo);
				}
			} catch (Exception e) {
				// The failure becomes a row error, but the patient is still built with the
				// facility column as practice id.
				errors.add("createPatient ---> Error while verify Enterprise and PracticeId at line No: " + lineNo + " with error :" + PTFUtils.getStackTrace(e));
			}
		}
		ProviderOrganization providerOrganization = new ProviderOrganization(KeyGenerator.generateKey(), record.getId());
		providerOrganization.setEnterpriseRoot(enterpriseId);
		providerOrganization.setEnterpriseId(enterpriseId);
		providerOrganization.setPracticeRoot(practiceId);
		providerOrganization.setPracticeId(practiceId);
		patient.setProviderOrganization(providerOrganization);
		return patient;
	}

	private void addEntry(Patient patient, USMMFileTypeEnum fileType, String[] elements, int lineNo, List<String> errors) {
		// createPatient adds exactly one record, so every entry of the patient points at that
		// record's id.
		long recordId = patient.getRecords().iterator().next().getId();
		String value = StringUtils.trimToNull(elements[8]);
		String unit = StringUtils.trimToNull(elements[9]);
		switch (fileType) {
			case PROBLEM:
				patient.getProblems().add(fill(new Problems(KeyGenerator.generateKey(), recordId), elements, lineNo, errors));
				break;
			case MEDICATION:
				patient.getMedications().add(fill(new Medication(KeyGenerator.generateKey(), recordId), elements, lineNo, errors));
				break;
			case ALLERGY:
				patient.getAllergies().add(fill(new Allergies(KeyGenerator.generateKey(), recordId), elements, lineNo, errors));
				break;
			case PROCEDURE:
				patient.getProcedures().add(fill(new Procedure(KeyGenerator.generateKey(), recordId), elements, lineNo, errors));
				break;
			case IMMUNIZATION:
				patient.getImmunizationsLst().add(fill(new Immunization(KeyGenerator.generateKey(), recordId), elements, lineNo, errors));
				break;
			case RESULT:
				// A RESULT row gives one Results holding one ResultsObservation, the observation
				// keyed to the result's id rather than to the record.
				Results result = new Results(KeyGenerator.generateKey(), recordId);
				ResultsObservation resultObs = fill(new ResultsObservation(KeyGenerator.generateKey(), result.getId()), elements, lineNo, errors);
				// the result carries the observation's code ("UNK" when it has none) and times
				result.setCode(resultObs.getCode() != null ? resultObs.getCode() : "UNK");
				result.setCodeSystem(resultObs.getCodeSystem());
				result.setDisplayName(resultObs.getDisplayName());
				result.setLowTime(resultObs.getLowTime());
				result.setHighTime(resultObs.getHighTime());
				// numbers are PQ with a unit and REAL without; other values are text
				if (value != null && NUMBER.matcher(value).matches()) {
					resultObs.setResultValue(value);
					resultObs.setResultUnit(unit);
					resultObs.setResultType(unit != null ? "PQ" : "REAL");
				} else if (value != null) {
					resultObs.setResultText(value);
					resultObs.setResultType("ST");
				}
				result.getResultsObservations().add(resultObs);
				patient.getResultsLst().add(result);
				break;
			case VITAL_SIGN:
				Vitalsigns vitalsign = fill(new Vitalsigns(KeyGenerator.generateKey(), recordId), elements, lineNo, errors);
				// The type code is rebuilt from the entry's own code, code system and display
				// name, with no code system name.
				vitalsign.setVitalsignsTypeCode(new CD(vitalsign.getCode(), vitalsign.getCodeSystem(), null, vitalsign.getDisplayName()));
				// The value is stored unchecked; PlatCCDGenerator_2_1 writes a non-blank vital
				// sign value as PQ, so a non-numeric value there leaves that vital sign out of the
				// document with an error.
				vitalsign.setValue(value);
				vitalsign.setUnit(unit);
				patient.getVitalSignsList().add(vitalsign);
				break;
			default:
				break;
		}
	}

	/** The entry with the code, code system, display name and times of the row. */
	private <T extends GenericEntity> T fill(T entry, String[] elements, int lineNo, List<String> errors) {
		entry.setCode(StringUtils.trimToNull(elements[3]));
		entry.setCodeSystem(StringUtils.trimToNull(elements[4]));
		entry.setDisplayName(StringUtils.trimToNull(elements[5]));
		entry.setLowTime(getDate(elements[6], "StartDate", lineNo, errors));
		entry.setHighTime(getDate(elements[7], "EndDate", lineNo, errors));
		return entry;
	}

	private Date getDate(String value, String name, int lineNo, List<String> errors) {
		if (StringUtils.isBlank(value)) {
			return null;
		}
		try {
			return DateParser.getDate(value);
		} catch (ParseException e) {
			errors.add("line No:" + lineNo + " " + name + " is unparseable : " + value);
			return null;
		}
	}
}
