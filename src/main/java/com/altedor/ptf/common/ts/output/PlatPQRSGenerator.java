/*
 * Builds a PQRS model from a Patient's demographics and clinical lists, then marshals it, wrapped
 * in an MUEncounter, to indented XML. generate fills the header first. It then runs one step per
 * clinical list through section(), which catches any exception and records it, so the later steps
 * still run. Each list entry passes a record filter before a per-type mapper copies its codes and
 * times, and at() splits every Date into the separate date and time strings the model keeps.
 * Problems found along the way are appended to the caller's errorList, which is never cleared
 * here.
 */
package com.altedor.ptf.common.ts.output;

import com.altedor.ptf.common.context.PTFJaxbMUContext;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.pqrs.entity.MUEncounter;
import com.altedor.ptf.common.pqrs.entity.PQRSAllergy;
import com.altedor.ptf.common.pqrs.entity.PQRSDeathCause;
import com.altedor.ptf.common.pqrs.entity.PQRSEncounter;
import com.altedor.ptf.common.pqrs.entity.PQRSImmunization;
import com.altedor.ptf.common.pqrs.entity.PQRSLabResults;
import com.altedor.ptf.common.pqrs.entity.PQRSMedications;
import com.altedor.ptf.common.pqrs.entity.PQRSModel;
import com.altedor.ptf.common.pqrs.entity.PQRSProblem;
import com.altedor.ptf.common.pqrs.entity.PQRSProcedurePerformed;
import com.altedor.ptf.common.pqrs.entity.PQRSVitalSignDetails;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.util.FormatVal;

import java.io.StringWriter;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes a Patient as EP (PQRS) XML, the JAXB form of MUEncounter that PlatEPParser reads. Each
 * section is filled in its own try block: a section that fails adds its error to the error list and
 * the others are still written. Empty sections write no element.
 */
public class PlatPQRSGenerator {

	/**
	 * Used only by section(), which logs the same text it adds to the error list.
	 */
	private static final Logger logger = LoggerFactory.getLogger(PlatPQRSGenerator.class);

	/** The vital-sign list of the EP model each LOINC code goes to. */
	private static final Map<String, Function<PQRSModel, List<PQRSVitalSignDetails>>> VITAL_LISTS = new HashMap<>();

	static {
		// Keys are matched after trimming. Two pairs of codes share a list: 29463-7 and 3141-9
		// both feed the weight list, and 8302-2 and 8306-3 both feed the height list. A code not
		// in this map is rejected by vitalSign.
		VITAL_LISTS.put("8462-4", PQRSModel::getBpd);
		VITAL_LISTS.put("8480-6", PQRSModel::getBps);
		VITAL_LISTS.put("29463-7", PQRSModel::getWeight);
		VITAL_LISTS.put("3141-9", PQRSModel::getWeight);
		VITAL_LISTS.put("8302-2", PQRSModel::getHeight);
		VITAL_LISTS.put("8306-3", PQRSModel::getHeight);
		VITAL_LISTS.put("8867-4", PQRSModel::getHr);
		VITAL_LISTS.put("39156-5", PQRSModel::getBmi);
		VITAL_LISTS.put("3140-1", PQRSModel::getBsa);
		VITAL_LISTS.put("8310-5", PQRSModel::getTemp);
		VITAL_LISTS.put("9279-1", PQRSModel::getResp);
	}

	/**
	 * The EP XML of the patient. With a record id, only the sections of that record are written and
	 * its date is the document date; without one, all sections, dated now. The enterprise given
	 * (from the file name) wins over the patient's own. The input type does not change the output.
	 */
	public String generate(Patient patient, String recordId, InputType inputType, String enterprise, List<String> errorList) throws JAXBException {
		// A null or blank id means no filtering. Otherwise the trimmed text is parsed, so a
		// non-numeric id such as "abc" throws NumberFormatException out of generate before any
		// section runs; it does not become an error-list entry.
		Long record = StringUtils.isBlank(recordId) ? null : Long.valueOf(recordId.trim());
		PQRSModel model = new PQRSModel();
		// The header runs outside section(), so an exception thrown while it reads the patient
		// ends generate. Only its missing required values become error entries.
		setHeader(patient, record, enterprise, model, errorList);
		// If a mapper throws partway through a list, the entries already added to the model stay,
		// and the rest of that list is skipped.
		section("Encounter", errorList, () -> patient.getEncounters().stream().filter(e -> in(e, record)).forEach(e -> model.getEncounterStatus().add(encounter(e))));
		section("Problems", errorList, () -> patient.getProblems().stream().filter(e -> in(e, record)).forEach(e -> model.getProblem().add(problem(e))));
		// Administered medications go to their own list and all others to the medication list;
		// medication() makes the same split between administered date and start date.
		section("Medication", errorList, () -> patient.getMedications().stream().filter(e -> in(e, record))
				.forEach(e -> (e.isAdministered() ? model.getMedicationAdministered() : model.getMedicationList()).add(medication(e))));
		section("ProcedurePerformed", errorList, () -> patient.getProcedures().stream().filter(e -> in(e, record)).forEach(e -> model.getProcedurePerformed().add(procedure(e))));
		// labResults adds the rows itself because one Results can yield several rows.
		section("LabResults", errorList, () -> patient.getResultsLst().stream().filter(e -> in(e, record)).forEach(e -> labResults(e, model.getLabTestResult())));
		// A vital sign is also kept when its parent id matches the record, even if its own record
		// id does not. A code with no EP list is reported inside vitalSign without stopping this
		// section.
		section("VitalSigns", errorList, () -> patient.getVitalSignsList().stream().filter(e -> in(e, record) || e.getParentId() == record).forEach(e -> vitalSign(e, model, errorList)));
		section("Allergies", errorList, () -> patient.getAllergies().stream().filter(e -> in(e, record)).forEach(e -> model.getAllergy().add(allergy(e))));
		// An immunization with at least one order goes to the ordered list, and one without orders
		// goes to the performed list; immunization() uses the same test for the order date.
		section("Immunization", errorList, () -> patient.getImmunizationsLst().stream().filter(e -> in(e, record))
				.forEach(e -> (e.getImmunizationOrders().isEmpty() ? model.getImmunizationPerformed() : model.getImmunizationOrdered()).add(immunization(e))));

		// Marshalling comes after all sections, so a JAXBException here reaches the caller instead
		// of errorList.
		MUEncounter muEncounter = new MUEncounter();
		muEncounter.setPqrsModel(model);
		Marshaller marshaller = PTFJaxbMUContext.getMuEncJAXBContext().createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		StringWriter writer = new StringWriter();
		marshaller.marshal(muEncounter, writer);
		return writer.toString();
	}

	/**
	 * Demographics and ids. A value the EP parser requires that the patient lacks is reported in
	 * the error list with the parser's own wording.
	 */
	private void setHeader(Patient patient, Long record, String enterprise, PQRSModel model, List<String> errorList) {
		// defaultIfBlank prefers the root values and falls back to the plain ids only when a root
		// is blank.
		if (patient.getProviderOrganization() != null) {
			model.setEnterpriseId(StringUtils.defaultIfBlank(patient.getProviderOrganization().getEnterpriseRoot(), patient.getProviderOrganization().getEnterpriseId()));
			model.setPracticeId(StringUtils.defaultIfBlank(patient.getProviderOrganization().getPracticeRoot(), patient.getProviderOrganization().getPracticeId()));
		}
		// A blank argument leaves the organization's value in place. If that value is also
		// missing, the enterprise.id check below reports it.
		if (StringUtils.isNotBlank(enterprise)) {
			model.setEnterpriseId(enterprise);
		}
		model.setPatientId(patient.getIdExtension());
		// Every MRN extension is added as is, in list order, including a null or blank one.
		for (ID mrn : patient.getMrnList()) {
			model.getMrn().add(mrn.getExtension());
		}
		// Given and middle names are joined with one space. Nulls become empty first, so "Ann"
		// with no middle name gives "Ann ", which trims to "Ann". With both names missing, the
		// result is a lone space that trimToNull turns into null, and the GivenName check then
		// fires.
		model.setGivenName(StringUtils.trimToNull(StringUtils.defaultString(patient.getGivenName()) + " " + StringUtils.defaultString(patient.getMiddleName())));
		model.setFamilyName(patient.getLastName());
		// The stored birth-date string wins; the Date is formatted only when that string is blank.
		model.setBirthDate(StringUtils.defaultIfBlank(patient.getDateOfBirth(), FormatVal.formatDateyymmdd(patient.getDob())));
		model.setGender(code(patient.getGender()));
		if (patient.getRace() != null) {
			model.setRace(patient.getRace().getCode());
			model.setRaceCodesystem(patient.getRace().getCodeSystem());
			model.setRaceDescription(patient.getRace().getDisplayName());
		}
		if (patient.getEthnicity() != null) {
			model.setEthnicity(patient.getEthnicity().getCode());
			model.setEthnicityCodesystem(patient.getEthnicity().getCodeSystem());
			model.setEthnicityDescription(patient.getEthnicity().getDisplayName());
		}
		for (LanguageCommunication lang : patient.getLangCommunication()) {
			// The first language fills an empty field, and any later entry flagged as preferred
			// replaces it, so among several preferred entries the last wins. A language whose code
			// is null leaves the field null, so the next language is taken as well.
			if (model.getPreferredLanguage() == null || lang.isPreferenceInd()) {
				model.setPreferredLanguage(code(lang.getLanguageCode()));
			}
		}
		// For example "123-45-6789" becomes "123456789"; a null SSN stays null.
		model.setSsn(StringUtils.remove(patient.getSsnExt(), '-'));
		// With a null deceased date, at() sets nothing, so the death cause is written with no date
		// or time.
		if (patient.isDeceased()) {
			PQRSDeathCause deathCause = new PQRSDeathCause();
			at(patient.getDeceasedDate(), deathCause::setDeathDate, deathCause::setDeathTime);
			model.setDeathCause(deathCause);
		}
		// The document date defaults to now. A matching record with a null date leaves it at now,
		// and if several records match, the last one wins.
		Date documentDate = new Date();
		for (Record rec : patient.getRecords()) {
			if (record != null && record == rec.getId() && rec.getRecordDate() != null) {
				documentDate = rec.getRecordDate();
			}
		}
		at(documentDate, model::setDocumentDate, model::setDocumentTime);

		// The checks read the final model values, after the override and fallbacks. They only add
		// messages; the XML is still produced.
		required(model.getEnterpriseId(), "[enterprise.id]", errorList);
		required(model.getPatientId(), "[patient.id]", errorList);
		required(model.getPracticeId(), "[practice.id]", errorList);
		required(model.getGivenName(), "[GivenName]", errorList);
		required(model.getFamilyName(), "[LastName]", errorList);
		required(model.getBirthDate(), "[birth.date]", errorList);
		required(model.getGender(), "[gender]", errorList);
	}

	/**
	 * Start and end come from the low and high times; at() leaves either unset when its time is
	 * null.
	 */
	private PQRSEncounter encounter(Encounters encounter) {
		PQRSEncounter pqrs = new PQRSEncounter();
		pqrs.setCode(encounter.getCode());
		pqrs.setCodesystem(encounter.getCodeSystem());
		pqrs.setDescription(encounter.getDisplayName());
		at(encounter.getLowTime(), pqrs::setStartDate, pqrs::setStartTime);
		at(encounter.getHighTime(), pqrs::setEndDate, pqrs::setEndTime);
		// Only the first location with a non-blank code is used, and its code system is taken with
		// it even if blank.
		for (EncounterLocation location : encounter.getEncounterLocations()) {
			if (pqrs.getPosCode() == null && StringUtils.isNotBlank(location.getCode())) {
				pqrs.setPosCode(location.getCode());
				pqrs.setPosCodesystem(location.getCodeSystem());
			}
		}
		pqrs.setDischargeStatus(code(encounter.getDischargeDisposition()));
		// Every performer with a non-blank root becomes a provider id, in order; duplicates are
		// kept.
		for (EncounterPerformer performer : encounter.getEncounterPerformers()) {
			if (StringUtils.isNotBlank(performer.getRoot())) {
				pqrs.getProviderId().add(performer.getRoot());
			}
		}
		return pqrs;
	}

	/** A problem is active when its status is SNOMED 55561003 (Active), as the EP parser stores it. */
	private PQRSProblem problem(Problems problem) {
		PQRSProblem pqrs = new PQRSProblem();
		pqrs.setProblemCode(problem.getCode());
		pqrs.setProblemCodesystem(problem.getCodeSystem());
		pqrs.setProblemDescription(problem.getDisplayName());
		at(problem.getLowTime(), pqrs::setProblemDate, pqrs::setProblemTime);
		at(problem.getHighTime(), pqrs::setEndDate, pqrs::setEndTime);
		// A null status code gives false rather than an error.
		pqrs.setProblemStatusIsActiveBoolean("55561003".equals(code(problem.getStatusCode())));
		if (problem.getSeverityCode() != null) {
			pqrs.setSeverity(problem.getSeverityCode().getCode());
			pqrs.setSeverityCodesystem(problem.getSeverityCode().getCodeSystem());
			pqrs.setSeverityDescription(problem.getSeverityCode().getDisplayName());
		}
		return pqrs;
	}

	private PQRSMedications medication(Medication medication) {
		PQRSMedications pqrs = new PQRSMedications();
		pqrs.setMedicationCode(medication.getCode());
		pqrs.setMedicationCodesystem(medication.getCodeSystem());
		pqrs.setMedicationDescription(medication.getDisplayName());
		if (medication.isAdministered()) {
			at(medication.getLowTime(), pqrs::setAdministeredDate, pqrs::setAdministeredTime);
		} else {
			at(medication.getLowTime(), pqrs::setStartDate, pqrs::setStartTime);
		}
		at(medication.getHighTime(), pqrs::setEndDate, pqrs::setEndTime);
		// toPlainString writes the number without an exponent, so 1E+2 is written as "100".
		pqrs.setDose(medication.getDoseValue() == null ? null : medication.getDoseValue().toPlainString());
		pqrs.setDoseUnit(medication.getDoseUnit());
		// The rate value and unit fill the frequency fields.
		pqrs.setFrequency(medication.getRateValue());
		pqrs.setFrequencyUnit(medication.getRateUnit());
		if (medication.getRouteCode() != null) {
			pqrs.setRouteCode(medication.getRouteCode().getCode());
			pqrs.setRouteCodesystem(medication.getRouteCode().getCodeSystem());
		}
		pqrs.setNegatedBoolean(medication.isNegationInd());
		return pqrs;
	}

	private PQRSProcedurePerformed procedure(Procedure procedure) {
		PQRSProcedurePerformed pqrs = new PQRSProcedurePerformed();
		pqrs.setProcedureCode(procedure.getCode());
		pqrs.setProcedureCodesystem(procedure.getCodeSystem());
		pqrs.setProcedureDescription(procedure.getDisplayName());
		at(procedure.getLowTime(), pqrs::setPerformedDate, pqrs::setPerformedTime);
		at(procedure.getHighTime(), pqrs::setEndDate, pqrs::setEndTime);
		// Negation is an integer flag here; only the value 1 counts as negated, and 0 or any other
		// number gives false.
		pqrs.setNegatedBoolean(procedure.getNegationInd() == 1);
		return pqrs;
	}

	/**
	 * One row per observation, each carrying its panel's code; a panel without observations is one
	 * row with the panel code only. The value goes where its kind is: coded, numeric (with its unit)
	 * or text.
	 */
	private void labResults(Results results, List<PQRSLabResults> rows) {
		// A single null entry lets the loop write one panel-only row through the same code path.
		List<ResultsObservation> observations = results.getResultsObservations().isEmpty()
				? Collections.singletonList(null) : results.getResultsObservations();
		for (ResultsObservation obs : observations) {
			PQRSLabResults pqrs = new PQRSLabResults();
			pqrs.setLabCode(results.getCode());
			pqrs.setLabCodesystem(results.getCodeSystem());
			pqrs.setLabDescription(results.getDisplayName());
			if (obs != null) {
				pqrs.setTestCode(obs.getCode());
				pqrs.setTestCodesystem(obs.getCodeSystem());
				pqrs.setTestDescription(obs.getDisplayName());
				at(obs.getLowTime(), pqrs::setReportedDate, pqrs::setReportedTime);
				// A non-blank result code wins over a numeric value, which wins over text. For
				// example, code "X" with value "5" writes only the coded result. When both code
				// and value are blank, the text is written even if it is null.
				if (StringUtils.isNotBlank(obs.getResultCode())) {
					pqrs.setResultCode(obs.getResultCode());
					pqrs.setResultCodesystem(obs.getResultCodeSystem());
					pqrs.setResultDescription(obs.getResultDisplayName());
				} else if (StringUtils.isNotBlank(obs.getResultValue())) {
					pqrs.setNumericResult(obs.getResultValue());
					pqrs.setNumericResultUnit(obs.getResultUnit());
				} else {
					pqrs.setStringResult(obs.getResultText());
				}
				pqrs.setNegatedBoolean(obs.isNegationInd());
			}
			rows.add(pqrs);
		}
	}

	/** A vital sign whose LOINC code has no list in the EP model is reported and left out. */
	private void vitalSign(Vitalsigns vital, PQRSModel model, List<String> errorList) {
		// The type code is preferred, and the entity's own code is the fallback when the type code
		// is null or blank.
		String loinc = StringUtils.defaultIfBlank(code(vital.getVitalsignsTypeCode()), vital.getCode());
		// Lookup uses the trimmed code, so " 8867-4 " still finds its list. A null code skips the
		// lookup and is reported as "null".
		Function<PQRSModel, List<PQRSVitalSignDetails>> list = loinc == null ? null : VITAL_LISTS.get(loinc.trim());
		if (list == null) {
			errorList.add("generate --> VitalSigns : no EP vital sign for code " + loinc);
			return;
		}
		PQRSVitalSignDetails pqrs = new PQRSVitalSignDetails();
		pqrs.setLoinc(loinc.trim());
		pqrs.setNumericValue(vital.getValue());
		pqrs.setUnit(vital.getUnit());
		at(vital.getLowTime(), pqrs::setDocumentedDate, pqrs::setDocumentedTime);
		pqrs.setNegatedBoolean(vital.isNegationInd());
		// The getter is applied to this model, so the row lands in that model's own list.
		list.apply(model).add(pqrs);
	}

	private PQRSAllergy allergy(Allergies allergy) {
		PQRSAllergy pqrs = new PQRSAllergy();
		pqrs.setCode(allergy.getCode());
		pqrs.setCodesystem(allergy.getCodeSystem());
		pqrs.setDescription(allergy.getDisplayName());
		pqrs.setTypeCode(allergy.getTypeCode());
		pqrs.setTypeCodesystem(allergy.getTypeCodeSystem());
		pqrs.setTypeDescription(allergy.getTypeDisplayName());
		pqrs.setAllergyStatus(allergy.getStatusCode());
		at(allergy.getLowTime(), pqrs::setDocumentationDate, pqrs::setDocumentationTime);
		at(allergy.getHighTime(), pqrs::setEndDate, pqrs::setEndTime);
		// Only the first reaction observation is written; any others are dropped.
		if (!allergy.getAllergyReactionObservations().isEmpty()) {
			AllergyReactionObservation reaction = allergy.getAllergyReactionObservations().get(0);
			pqrs.setReaction(reaction.getCode());
			pqrs.setReactionCodesystem(reaction.getCodeSystem());
			pqrs.setReactionDescription(reaction.getDisplayName());
		}
		return pqrs;
	}

	private PQRSImmunization immunization(Immunization immunization) {
		PQRSImmunization pqrs = new PQRSImmunization();
		pqrs.setImmunizationCode(immunization.getCode());
		pqrs.setImmunizationCodesystem(immunization.getCodeSystem());
		pqrs.setImmunizationDescription(immunization.getDisplayName());
		at(immunization.getLowTime(), pqrs::setImmunizationDate, pqrs::setImmunizationTime);
		at(immunization.getHighTime(), pqrs::setEndDate, pqrs::setEndTime);
		// Only the first order's low time becomes the order date.
		if (!immunization.getImmunizationOrders().isEmpty()) {
			at(immunization.getImmunizationOrders().get(0).getLowTime(), pqrs::setOrderDate, pqrs::setOrderTime);
		}
		if (immunization.getRouteCode() != null) {
			pqrs.setRouteCode(immunization.getRouteCode().getCode());
			pqrs.setRouteCodesystem(immunization.getRouteCode().getCodeSystem());
		}
		pqrs.setDose(immunization.getDoseValue() == null ? null : immunization.getDoseValue().toPlainString());
		pqrs.setLotNumberText(immunization.getLotNumberText());
		pqrs.setNegatedBoolean(immunization.isNegationInd());
		return pqrs;
	}

	/**
	 * Only Exception is caught, so an Error still ends generate. An exception without a message
	 * leaves an entry ending in "null".
	 */
	private static void section(String name, List<String> errorList, Runnable fill) {
		try {
			fill.run();
		} catch (Exception e) {
			logger.error("generate --> {} : {}", name, e.getMessage());
			errorList.add("generate --> " + name + " : " + e.getMessage());
		}
	}

	/**
	 * With no record every entity passes; otherwise only entities with that record id pass.
	 */
	private static boolean in(GenericEntity entity, Long record) {
		return record == null || entity.getRecordId() == record;
	}

	/** The date as yyyyMMdd and the time of day as HHmmss, the two parts the EP parser joins. */
	private static void at(Date date, Consumer<String> dateSetter, Consumer<String> timeSetter) {
		// A null date sets neither part. The time is whatever follows the first eight characters
		// of the HL7 timestamp, so yyyyMMddHHmmss gives HHmmss.
		if (date != null) {
			dateSetter.accept(FormatVal.formatDateyymmdd(date));
			timeSetter.accept(FormatVal.formatHL7TsDateTime(date).substring(8));
		}
	}

	/**
	 * Null-safe access used for gender, language, status and discharge values.
	 */
	private static String code(CD cd) {
		return cd == null ? null : cd.getCode();
	}

	/**
	 * A whitespace-only value such as "  " counts as missing. The message repeats the element text
	 * passed in.
	 */
	private static void required(String value, String element, List<String> errorList) {
		if (StringUtils.isBlank(value)) {
			errorList.add("Should be exactly 1 -- " + element + " <1..1>");
		}
	}
}
