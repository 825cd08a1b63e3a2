/*
 * Reads dashboard figures and patient detail rows for one time period from tables in the DEMO
 * schema and maps each row onto an entity object. Each public method runs one parameterised query
 * through the inherited getJdbcTemplate(), then copies columns by name into setters. Summary
 * methods read only the first matching row and return one object, while pop-up and grid methods
 * turn every returned row into a list element. No method throws: each catches any exception, logs
 * it, and returns whatever it had built, which is an empty list, a default object or null
 * depending on the method. Methods share no state beyond the logger and the data source set in the
 * constructor.
 */
package com.altedor.ptf.demo.dao;

import com.altedor.ptf.common.ts.dao.BaseDAO;
import com.altedor.ptf.demo.entity.ClinicalDataQuality;
import com.altedor.ptf.demo.entity.DataCount;
import com.altedor.ptf.demo.entity.DataCountPopUp;
import com.altedor.ptf.demo.entity.GenderCount;
import com.altedor.ptf.demo.entity.PatientDataQuality;
import com.altedor.ptf.demo.entity.PatientPopUp;
import com.altedor.ptf.demo.entity.PatientsWithEncounters;
import com.altedor.ptf.demo.entity.PatientsWithImmunization;
import com.altedor.ptf.demo.entity.PatientsWithLabs;
import com.altedor.ptf.demo.entity.PatientsWithMedications;
import com.altedor.ptf.demo.entity.PatientsWithProblems;
import com.altedor.ptf.demo.entity.PatientsWithProcedures;
import com.altedor.ptf.demo.entity.PatientsWithSocialHistory;
import com.altedor.ptf.demo.entity.PatientsWithVitals;
import com.altedor.ptf.demo.entity.QualityPopUp;
import com.altedor.ptf.demo.entity.RawData;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * The explicit bean name lets other beans inject this repository by the name "demoDAOImpl".
 */
@Repository("demoDAOImpl")
public class DemoDAOImpl extends BaseDAO {
	/**
	 * Used only by the catch blocks, which log the failure instead of rethrowing it.
	 */
	private final Logger logger = LoggerFactory.getLogger(DemoDAOImpl.class);

	/**
	 * Constructor injection with required=true means the context fails to start if no DataSource
	 * bean is available, so no query method can run without one.
	 */
	@Autowired(required = true)
	public DemoDAOImpl(DataSource defaultDS) {
		// Each query method below reaches the database through getJdbcTemplate(), which is
		// inherited along with setDataSource; this constructor is where this class supplies the
		// DataSource it uses.
		setDataSource(defaultDS);
	}

	// DATA_COUNT
	public DataCount getDataCount(String timePeriod) {
		// The object is created before the query, so callers always get a non-null DataCount; if
		// no row matches or the query fails, every count stays at its default and the score stays
		// unset.
		DataCount dataCount = new DataCount();
		try {
			// The period is a bind parameter, so its text never becomes part of the SQL string.
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[DATA_COUNT] WHERE TIME_PERIOD = ?", timePeriod);
			// next() moves onto the first row; if several rows share the period only that first
			// one is read, and with no ORDER BY the database decides which row comes first.
			if (dataRowSet != null && dataRowSet.next()) {
				// getInt returns 0 for an SQL NULL, so a missing count and a real zero look the
				// same to the caller.
				dataCount.setTotalFileCount(dataRowSet.getInt("TOTAL_FILES"));
				dataCount.setAcceptedFileCount(dataRowSet.getInt("VALIDATED_FILES"));
				dataCount.setRejectedFileCount(dataRowSet.getInt("REJECTED_FILES"));
				dataCount.setMissingFNFileCount(dataRowSet.getInt("MISSING_FIRST_NAME"));
				dataCount.setMissingLNFileCount(dataRowSet.getInt("MISSING_LAST_NAME"));
				dataCount.setMissingDobFileCount(dataRowSet.getInt("MISSING_DOB"));
				// Column names are looked up exactly as written; a name the row set does not know
				// throws at that call, the catch below logs it, and the caller receives the object
				// with only the earlier fields set.
				dataCount.setMissingPracticeFileCount(dataRowSet.getInt("MISSING_PRACITCE"));
				dataCount.setMissingGenderFileCount(dataRowSet.getInt("MISSING_GENDER"));
				dataCount.setTotalPatientCount(dataRowSet.getInt("TOTAL_PATIENTS"));
				// The score is read as text, not as a number.
				dataCount.setScore(dataRowSet.getString("SCORE"));
			}
		} catch (Exception e) {
			// The exception is logged and not rethrown, so callers cannot tell a failed query from
			// a period with no data.
			logger.error(e.getMessage(), e.getCause());
		}
		return dataCount;
	}

	// DATA_COUNT_POP_UP
	public List<DataCountPopUp> getDataCountPopUp(String dataElement, String timePeriod, String fetch) {
		// Starts empty and is returned as is when no rows match or anything fails, so callers
		// never receive null.
		List<DataCountPopUp> dataCountPopUpList = new ArrayList<DataCountPopUp>();
		try {
			SqlRowSet dataRowSet = null;
			// A dataElement of "Total_Files" in any letter case, such as "TOTAL_FILES", drops the
			// DATA_ELEMENT filter and lists pop-up rows for every element of the period; any other
			// value filters on it. A null dataElement throws here and yields an empty list.
			if (dataElement.equalsIgnoreCase("Total_Files")) {
				// The row limit is parsed to an int before being joined into the SQL, so " 25 "
				// becomes "SELECT TOP 25 * ..."; a null or non-numeric fetch throws before any
				// query runs and the method returns an empty list.
				dataRowSet = getJdbcTemplate().queryForRowSet("SELECT TOP " + Integer.parseInt(fetch.trim()) + " * FROM [DEMO].[DATA_COUNT_POP_UP] WHERE TIME_PERIOD = ?", timePeriod);
			} else {
				dataRowSet = getJdbcTemplate().queryForRowSet("SELECT TOP " + Integer.parseInt(fetch.trim()) + " * FROM [DEMO].[DATA_COUNT_POP_UP] WHERE DATA_ELEMENT = ? AND TIME_PERIOD = ?", dataElement, timePeriod);
			}
			// Each row becomes a new DataCountPopUp added in the order the database returns rows;
			// no sort order is requested.
			if (dataRowSet != null) {
				while (dataRowSet.next()) {
					DataCountPopUp dataCountPopUp = new DataCountPopUp();
					dataCountPopUp.setPractice(dataRowSet.getString("PRACTICE"));
					dataCountPopUp.setMrn(dataRowSet.getString("MRN"));
					dataCountPopUp.setDataElement(dataRowSet.getString("DATA_ELEMENT"));
					dataCountPopUp.setChannel(dataRowSet.getString("CHANNEL"));
					dataCountPopUp.setFirstName(dataRowSet.getString("FIRST_NAME"));
					dataCountPopUp.setLastName(dataRowSet.getString("LAST_NAME"));
					dataCountPopUp.setGender(dataRowSet.getString("GENDER"));
					dataCountPopUp.setDob(dataRowSet.getString("DOB"));
					dataCountPopUp.setFilename(dataRowSet.getString("FILE_NAME"));
					dataCountPopUp.setFormat(dataRowSet.getString("FORMAT"));
					dataCountPopUp.setCreatedOn(dataRowSet.getString("CREATED_ON"));
					dataCountPopUp.setEnterprise(dataRowSet.getString("ENTERPRISE"));
					// The sub-element column is not copied here, so objects from this method leave
					// it unset.
					dataCountPopUp.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
					dataCountPopUpList.add(dataCountPopUp);
				}
			}
		} catch (Exception e) {
			// A failure partway through the loop keeps the rows already added, so the returned
			// list can be shorter than the result set.
			logger.error(e.getMessage(), e.getCause());
		}
		return dataCountPopUpList;
	}

	// DATA_COUNT_POP_UP by sub element
	public List<DataCountPopUp> getDataCountSubElementDetailPopUp(String subElement, String timePeriod, String fetch) {
		// Works like getDataCountPopUp, but filters on SUB_ELEMENT instead of DATA_ELEMENT and has
		// no value that turns the filter off.
		List<DataCountPopUp> dataCountPopUpList = new ArrayList<DataCountPopUp>();
		try {
			// fetch follows the same rule as above: it is trimmed and parsed to an int, and a
			// parse failure returns an empty list without querying.
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT TOP " + Integer.parseInt(fetch.trim()) + " * FROM [DEMO].[DATA_COUNT_POP_UP] WHERE SUB_ELEMENT = ? AND TIME_PERIOD = ?", subElement, timePeriod);
			if (dataRowSet != null) {
				while (dataRowSet.next()) {
					DataCountPopUp dataCountPopUp = new DataCountPopUp();
					dataCountPopUp.setPractice(dataRowSet.getString("PRACTICE"));
					dataCountPopUp.setMrn(dataRowSet.getString("MRN"));
					dataCountPopUp.setDataElement(dataRowSet.getString("DATA_ELEMENT"));
					// Unlike getDataCountPopUp, this method also copies the sub-element into each
					// object.
					dataCountPopUp.setSubElement(dataRowSet.getString("SUB_ELEMENT"));
					dataCountPopUp.setChannel(dataRowSet.getString("CHANNEL"));
					dataCountPopUp.setFirstName(dataRowSet.getString("FIRST_NAME"));
					dataCountPopUp.setLastName(dataRowSet.getString("LAST_NAME"));
					dataCountPopUp.setGender(dataRowSet.getString("GENDER"));
					dataCountPopUp.setDob(dataRowSet.getString("DOB"));
					dataCountPopUp.setFilename(dataRowSet.getString("FILE_NAME"));
					dataCountPopUp.setFormat(dataRowSet.getString("FORMAT"));
					dataCountPopUp.setCreatedOn(dataRowSet.getString("CREATED_ON"));
					dataCountPopUp.setEnterprise(dataRowSet.getString("ENTERPRISE"));
					dataCountPopUp.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
					dataCountPopUpList.add(dataCountPopUp);
				}
			}
		} catch (Exception e) {
			// Errors are logged and the rows mapped so far are returned.
			logger.error(e.getMessage(), e.getCause());
		}
		return dataCountPopUpList;
	}
	
	// PATIENT_POP_UP
	public List<PatientPopUp> getPatientPopUp(String dataElement, String subElement, String timePeriod) {
		// Returns every row matching all three filters with no row limit, unlike the data-count
		// pop-ups, which cap the count with fetch.
		List<PatientPopUp> patientPopUpList = new ArrayList<PatientPopUp>();
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[PATIENT_POP_UP] WHERE DATA_ELEMENT = ? AND SUB_ELEMENT = ? AND TIME_PERIOD = ?", dataElement, subElement, timePeriod);
			if (dataRowSet != null) {
				while (dataRowSet.next()) {
					PatientPopUp patientPopUp = new PatientPopUp();
					patientPopUp.setPracticeName(dataRowSet.getString("PRACTICE_NAME"));
					patientPopUp.setPatientId(dataRowSet.getString("PATIENT_ID"));
					patientPopUp.setGivenName(dataRowSet.getString("GIVEN_NAME"));
					patientPopUp.setLastName(dataRowSet.getString("LAST_NAME"));
					patientPopUp.setDob(dataRowSet.getString("DOB"));
					patientPopUp.setMrn(dataRowSet.getString("MRN"));
					patientPopUp.setGender(dataRowSet.getString("GENDER"));
					// Code, dose, frequency, unit and value are all read as strings whatever their
					// column types, so numeric values reach the caller as text.
					patientPopUp.setCode(dataRowSet.getString("CODE"));
					patientPopUp.setDose(dataRowSet.getString("DOSE"));
					patientPopUp.setFrequency(dataRowSet.getString("FREQUENCY"));
					patientPopUp.setUnit(dataRowSet.getString("UNIT"));
					patientPopUp.setValue(dataRowSet.getString("VALUE"));
					patientPopUp.setStartDate(dataRowSet.getString("START_DATE"));
					patientPopUp.setEndDate(dataRowSet.getString("END_DATE"));
					patientPopUp.setStatus(dataRowSet.getString("STATUS"));
					patientPopUp.setDisplayName(dataRowSet.getString("DISPLAY_NAME"));
					patientPopUp.setDataElement(dataRowSet.getString("DATA_ELEMENT"));
					patientPopUp.setEnterprise(dataRowSet.getString("ENTERPRISE"));
					// Every column read must exist in PATIENT_POP_UP; if one is missing, the first
					// row throws and the list comes back empty.
					patientPopUp.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
					patientPopUpList.add(patientPopUp);
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return patientPopUpList;
	}
	
	// PATIENT_MAIN_GRID
	public List<RawData> getPatientMainGrid(String timePeriod) {
		// Each row of the grid becomes one RawData; an empty list means no rows for the period or
		// a failed query.
		List<RawData> rawDataList = new ArrayList<RawData>();
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[PATIENT_MAIN_GRID] WHERE TIME_PERIOD = ?", timePeriod);
			if (dataRowSet != null) {
				while (dataRowSet.next()) {
					RawData rawData = new RawData();
					rawData.setDataElement(dataRowSet.getString("DATA_ELEMENT"));
					// These counts use getInt, so NULL cells become 0, while enterprise, practice,
					// period and score stay strings and can be null.
					rawData.setTotal(dataRowSet.getInt("TOTAL"));
					rawData.setReceivedInProfile(dataRowSet.getInt("RECEIVED_IN_PATIENTS"));
					rawData.setNotReceivedInProfile(dataRowSet.getInt("NOT_RECEIVED_IN_PATIENTS"));
					rawData.setMissingCode(dataRowSet.getInt("MISSING_CODE"));
					rawData.setMissingTime(dataRowSet.getInt("MISSING_TIME"));
					rawData.setMissingCodeAndTime(dataRowSet.getInt("MISSING_CODE_AND_TIME"));
					rawData.setMissingDisplayName(dataRowSet.getInt("MISSING_DISPLAY_NAME"));
					rawData.setEnterprise(dataRowSet.getString("ENTERPRISE"));
					rawData.setPractice(dataRowSet.getString("PRACTICE"));
					rawData.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
					rawData.setScore(dataRowSet.getString("SCORE"));
					rawDataList.add(rawData);
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return rawDataList;
	}
	
	// CLINICAL_DATA_QUALITY
	public ClinicalDataQuality getClinicalDataQuality(String timePeriod) {
		// Starts as null, unlike getDataCount, so callers must handle a null result when the
		// period has no row or the query fails before the first row is read.
		ClinicalDataQuality clinicalDataQuality = null;
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[CLINICAL_DATA_QUALITY] WHERE TIME_PERIOD = ?", timePeriod);
			// The object is only created once a row exists; an exception while copying columns
			// still returns the partly filled object.
			if (dataRowSet != null && dataRowSet.next()) {
				clinicalDataQuality = new ClinicalDataQuality();
				clinicalDataQuality.setProblems(dataRowSet.getString("PROBLEMS"));
				clinicalDataQuality.setEncounters(dataRowSet.getString("ENCOUNTERS"));
				clinicalDataQuality.setMedications(dataRowSet.getString("MEDICATIONS"));
				clinicalDataQuality.setProcedures(dataRowSet.getString("PROCEDURES"));
				clinicalDataQuality.setResults(dataRowSet.getString("RESULTS"));
				clinicalDataQuality.setAllergy(dataRowSet.getString("ALLERGY"));
				clinicalDataQuality.setSocialHistory(dataRowSet.getString("SOCIAL_HISTORY"));
				clinicalDataQuality.setEnterprise(dataRowSet.getString("ENTERPRISE"));
				clinicalDataQuality.setPractice(dataRowSet.getString("PRACTICE"));
				clinicalDataQuality.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return clinicalDataQuality;
	}
	
	/**
	 * Reads the first PATIENT_DATA_QUALITY row for the period into a PatientDataQuality, or
	 * returns null when there is no row or the query fails. PATIENTS is read as a string, not a
	 * count, and as with the other single-row readers only the first returned row is used.
	 */
	public PatientDataQuality getPatientDataQuality(String timePeriod) {
		PatientDataQuality patientDataQuality = null;
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[PATIENT_DATA_QUALITY] WHERE TIME_PERIOD = ?", timePeriod);
			if (dataRowSet != null && dataRowSet.next()) {
				patientDataQuality =  new PatientDataQuality();
				patientDataQuality.setPatients(dataRowSet.getString("PATIENTS"));
				patientDataQuality.setEnterprise(dataRowSet.getString("ENTERPRISE"));
				patientDataQuality.setPractice(dataRowSet.getString("PRACTICE"));
				patientDataQuality.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return patientDataQuality;
	}
	
	// PATIENTS_WITH_PROBLEMS
	public PatientsWithProblems getPatientsWithProblems(String timePeriod) {
		// Returns null when the period has no row; otherwise every condition count is read with
		// getInt, so NULL cells come back as 0.
		PatientsWithProblems patientsWithProblems = null;
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[PATIENTS_WITH_PROBLEMS] WHERE TIME_PERIOD = ?", timePeriod);
			if (dataRowSet != null && dataRowSet.next()) {
				patientsWithProblems = new PatientsWithProblems();
				// The overall total and the per-condition counts are copied separately; this code
				// does not check that the parts add up to the total.
				patientsWithProblems.setPatientWithProblems(dataRowSet.getInt("PATIENTS_WITH_PROBLEMS"));
				patientsWithProblems.setDiabetes(dataRowSet.getInt("DIABETES"));
				patientsWithProblems.setHyperTension(dataRowSet.getInt("HYPER_TENSION"));
				// Each setter takes the column name exactly as written; renaming a column in the
				// table means changing the string here.
				patientsWithProblems.setPregnancy(dataRowSet.getInt("PREGNENCY"));
				patientsWithProblems.setDepression(dataRowSet.getInt("DEPRESSION"));
				patientsWithProblems.setLvsd(dataRowSet.getInt("LV_SD"));
				patientsWithProblems.setMyocardialInfarction(dataRowSet.getInt("MYOCARDIAL_INFARCTION"));
				patientsWithProblems.setHeartFailure(dataRowSet.getInt("HEART_FAILURE"));
				patientsWithProblems.setPrimaryOpenAngleGlaucoma(dataRowSet.getInt("PRIMARY_OPEN_ANGLE_GLAUCOMA"));
				patientsWithProblems.setAcuteBronchitis(dataRowSet.getInt("ACUTE_BRONCHITIS"));
				patientsWithProblems.setEnterprise(dataRowSet.getString("ENTERPRISE"));
				patientsWithProblems.setPractice(dataRowSet.getString("PRACTICE"));
				patientsWithProblems.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return patientsWithProblems;
	}
	
	// PATIENTS_WITH_ENCOUNTERS
	public PatientsWithEncounters getPatientsWithEncounters(String timePeriod) {
		// Same single-row pattern: null on no row or early failure, first row only, and NULL
		// counts read as 0.
		PatientsWithEncounters patientsWithEncounters = null;
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[PATIENTS_WITH_ENCOUNTERS] WHERE TIME_PERIOD = ?", timePeriod);
			if (dataRowSet != null && dataRowSet.next()) {
				patientsWithEncounters = new PatientsWithEncounters();
				patientsWithEncounters.setPatientsWithEncounters(dataRowSet.getInt("PATIENTS_WITH_ENCOUNTERS"));
				patientsWithEncounters.setInPatient(dataRowSet.getInt("IN_PATIENT"));
				patientsWithEncounters.setOutPatient(dataRowSet.getInt("OUT_PATIENT"));
				patientsWithEncounters.setDuringMeasurementPeriod(dataRowSet.getInt("DURING_MEASUREMENT_PERIOD"));
				patientsWithEncounters.setEnterprise(dataRowSet.getString("ENTERPRISE"));
				patientsWithEncounters.setPractice(dataRowSet.getString("PRACTICE"));
				patientsWithEncounters.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return patientsWithEncounters;
	}

	// PATIENTS_WITH_PROCEDURES
	public PatientsWithProcedures getPatientsWithProcedures(String timePeriod) {
		// Null when no row matches; the total and each procedure count come from separate columns
		// of that one row.
		PatientsWithProcedures patientsWithProcedures = null;
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[PATIENTS_WITH_PROCEDURES] WHERE TIME_PERIOD = ?", timePeriod);
			if (dataRowSet != null && dataRowSet.next()) {
				patientsWithProcedures = new PatientsWithProcedures();
				patientsWithProcedures.setPatientsWithProcedures(dataRowSet.getInt("PATIENTS_WITH_PROCEDURES"));
				patientsWithProcedures.setHba1c(dataRowSet.getInt("HBA1C"));
				patientsWithProcedures.setLvef(dataRowSet.getInt("LVEF"));
				patientsWithProcedures.setAdvanceCarePlan(dataRowSet.getInt("ADVANCE_CARE_PLAN"));
				patientsWithProcedures.setCurrentMedicationDocumented(dataRowSet.getInt("CURRENT_MEDICATION_DOCUMENTED"));
				patientsWithProcedures.setMammogram(dataRowSet.getInt("MAMMOGRAM"));
				patientsWithProcedures.setFobt(dataRowSet.getInt("FOBT"));
				patientsWithProcedures.setColonoscopy(dataRowSet.getInt("COLONOSCOPY"));
				patientsWithProcedures.setCologuard(dataRowSet.getInt("COLOGUARD"));
				patientsWithProcedures.setEnterprise(dataRowSet.getString("ENTERPRISE"));
				patientsWithProcedures.setPractice(dataRowSet.getString("PRACTICE"));
				patientsWithProcedures.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return patientsWithProcedures;
	}

	// PATIENTS_WITH_MEDICATIONS
	public PatientsWithMedications getPatientsWithMedications(String timePeriod) {
		// Null when the period has no row; each medication class is a separate integer column of
		// the first matching row.
		PatientsWithMedications patientsWithMedications = null;
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[PATIENTS_WITH_MEDICATIONS] WHERE TIME_PERIOD = ?", timePeriod);
			if (dataRowSet != null && dataRowSet.next()) {
				patientsWithMedications = new PatientsWithMedications();
				patientsWithMedications.setPatientsWithMedications(dataRowSet.getInt("PATIENTS_WITH_MEDICATIONS"));
				patientsWithMedications.setAceInhibitors(dataRowSet.getInt("ACE_INHIBITORS"));
				patientsWithMedications.setArbs(dataRowSet.getInt("ARBS"));
				patientsWithMedications.setArni(dataRowSet.getInt("ARNI"));
				patientsWithMedications.setAntibiotics(dataRowSet.getInt("ANTIBIOTICS"));
				patientsWithMedications.setAspirin(dataRowSet.getInt("ASPIRIN"));
				patientsWithMedications.setClopidogrel(dataRowSet.getInt("CLOPIDOGREL"));
				patientsWithMedications.setBetaBlockers(dataRowSet.getInt("BETA_BLOCKERS"));
				patientsWithMedications.setStatinsTherapy(dataRowSet.getInt("STATINS_THERAPY"));
				patientsWithMedications.setEnterprise(dataRowSet.getString("ENTERPRISE"));
				patientsWithMedications.setPractice(dataRowSet.getString("PRACTICE"));
				patientsWithMedications.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return patientsWithMedications;
	}
	
	// PATIENTS_WITH_IMMUNIZATION
	public PatientsWithImmunization getPatientsWithImmunizations(String timePeriod) {
		// Returns null when nothing matches; vaccine counts are read with getInt, so missing
		// values appear as 0.
		PatientsWithImmunization patientsWithImmunization = null;
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[PATIENTS_WITH_IMMUNIZATION] WHERE TIME_PERIOD = ?", timePeriod);
			if (dataRowSet != null && dataRowSet.next()) {
				patientsWithImmunization = new PatientsWithImmunization();
				patientsWithImmunization.setPatientsWithImmunization(dataRowSet.getInt("PATIENTS_WITH_IMMUNIZATION"));
				patientsWithImmunization.setInfluenzaVaccine(dataRowSet.getInt("INFLUENZA_VACCINE"));
				patientsWithImmunization.setPneumococcalVaccine(dataRowSet.getInt("PNEUMOCOCCAL_VACCINE"));
				patientsWithImmunization.setTdap(dataRowSet.getInt("TDAP"));
				patientsWithImmunization.setHumanPapillomaVirusVaccine(dataRowSet.getInt("HUMAN_PAPILLOMA_VIRUS_VACCINE"));
				patientsWithImmunization.setEnterprise(dataRowSet.getString("ENTERPRISE"));
				patientsWithImmunization.setPractice(dataRowSet.getString("PRACTICE"));
				patientsWithImmunization.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return patientsWithImmunization;
	}
	
	// PATIENTS_WITH_LABS
	public PatientsWithLabs getPatientsWithLabs(String timePeriod) {
		// Null on no row; the first matching row supplies all the lab counts.
		PatientsWithLabs patientsWithLabs = null;
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[PATIENTS_WITH_LABS] WHERE TIME_PERIOD = ?", timePeriod);
			if (dataRowSet != null && dataRowSet.next()) {
				patientsWithLabs = new PatientsWithLabs();
				patientsWithLabs.setPatientsWithLabs(dataRowSet.getInt("PATIENTS_WITH_LABS"));
				patientsWithLabs.setHba1c(dataRowSet.getInt("HBA1C"));
				patientsWithLabs.setLvef(dataRowSet.getInt("LVEF"));
				patientsWithLabs.setMammography(dataRowSet.getInt("MAMMOGRAPHY"));
				patientsWithLabs.setCervicalCancerScreening(dataRowSet.getInt("CERVICAL_CANCER_SCREENING"));
				patientsWithLabs.setColonoscopy(dataRowSet.getInt("COLONOSCOPY"));
				patientsWithLabs.setEnterprise(dataRowSet.getString("ENTERPRISE"));
				patientsWithLabs.setPractice(dataRowSet.getString("PRACTICE"));
				patientsWithLabs.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
				// The Pap test figure is read as a string, unlike the other lab figures, which are
				// ints, so a NULL stays null instead of becoming 0.
				patientsWithLabs.setPapTest(dataRowSet.getString("PAP_TEST"));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return patientsWithLabs;
	}
	
	// PATIENTS_WITH_VITALS
	public PatientsWithVitals getPatientsWithVitals(String timePeriod) {
		// Null when no row matches; systolic, diastolic and BMI are read as integer counts from
		// the first row.
		PatientsWithVitals patientsWithVitals = null;
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[PATIENTS_WITH_VITALS] WHERE TIME_PERIOD = ?", timePeriod);
			if (dataRowSet != null && dataRowSet.next()) {
				patientsWithVitals = new PatientsWithVitals();
				patientsWithVitals.setPatientsWithVitals(dataRowSet.getInt("PATIENTS_WITH_VITALS"));
				patientsWithVitals.setSystolicBP(dataRowSet.getInt("SYSTOLIC_BP"));
				patientsWithVitals.setDiastolicBP(dataRowSet.getInt("DIASTOLIC_BP"));
				patientsWithVitals.setBmi(dataRowSet.getInt("BMI"));
				patientsWithVitals.setEnterprise(dataRowSet.getString("ENTERPRISE"));
				patientsWithVitals.setPractice(dataRowSet.getString("PRACTICE"));
				patientsWithVitals.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return patientsWithVitals;
	}
	
	// PATIENTS_WITH_SOCIAL_HISTORY
	public PatientsWithSocialHistory getPatientsWithSocialHistory(String timePeriod) {
		// Null when the period has no row; smokers and non-smokers are separate columns, and this
		// code does not check them against the total.
		PatientsWithSocialHistory patientsWithSocialHistory = null;
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[PATIENTS_WITH_SOCIAL_HISTORY] WHERE TIME_PERIOD = ?", timePeriod);
			if (dataRowSet != null && dataRowSet.next()) {
				patientsWithSocialHistory = new PatientsWithSocialHistory();
				patientsWithSocialHistory.setPatientsWithSocialHistory(dataRowSet.getInt("PATIENTS_WITH_SOCIAL_HISTORY"));
				patientsWithSocialHistory.setSmokers(dataRowSet.getInt("SMOKERS"));
				patientsWithSocialHistory.setNonSmokers(dataRowSet.getInt("NON_SMOKERS"));
				patientsWithSocialHistory.setEnterprise(dataRowSet.getString("ENTERPRISE"));
				patientsWithSocialHistory.setPractice(dataRowSet.getString("PRACTICE"));
				patientsWithSocialHistory.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return patientsWithSocialHistory;
	}
	
	// AGE/GENDER COUNT
	public GenderCount getAgeCount(String timePeriod) {
		// Created before the query, like DataCount, so the caller always gets an object; with no
		// row for the period every age band stays at its default.
		GenderCount genderCount = new GenderCount();
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[AGE_COUNT] WHERE TIME_PERIOD = ?", timePeriod);
			if (dataRowSet != null && dataRowSet.next()) {
				// MALE AGE/GENDER COUNT
				genderCount.setLessThanTwoMale(dataRowSet.getInt("LESS_THAN_TWO_MALE"));
				// Reads the AGE_COUNT table; each sex has four integer band columns, and a NULL
				// band reads as 0.
				genderCount.setThreeToSeventeenMale(dataRowSet.getInt("THREE_TO_SEVENTEEN_MALE"));
				genderCount.setEighteenToSixtyfiveMale(dataRowSet.getInt("EIGHTEEN_TO_SIXTYFIVE_MALE"));
				genderCount.setGreaterThanSixtyfiveMale(dataRowSet.getInt("GREATER_THAN_SIXTYFIVE_MALE"));
				// FEMALE AGE/GENDER COUNT
				genderCount.setLessThanTwoFemale(dataRowSet.getInt("LESS_THAN_TWO_FEMALE"));
				// The female bands mirror the male column names with the suffix changed, so both
				// sets must stay in step with the table.
				genderCount.setThreeToSeventeenFemale(dataRowSet.getInt("THREE_TO_SEVENTEEN_FEMALE"));
				genderCount.setEighteenToSixtyfiveFemale(dataRowSet.getInt("EIGHTEEN_TO_SIXTYFIVE_FEMALE"));
				genderCount.setGreaterThanSixtyfiveFemale(dataRowSet.getInt("GREATER_THAN_SIXTYFIVE_FEMALE"));
				genderCount.setEnterprise(dataRowSet.getString("ENTERPRISE"));
				genderCount.setPractice(dataRowSet.getString("PRACTICE"));
				genderCount.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
			}
		} catch (Exception e) {
			// A failure after some setters ran leaves the earlier bands filled and the rest at
			// their defaults.
			logger.error(e.getMessage(), e.getCause());
		}
		return genderCount;
	}

	// QUALITY_POP_UP
	public List<QualityPopUp> getClinicalPopUp(String dataElement, String timePeriod) {
		// Filters QUALITY_POP_UP by element and period only, so rows for every sub-element of that
		// element come back, and the sub-element field is left unset on each object.
		List<QualityPopUp> clinicalPopUpList = new ArrayList<QualityPopUp>();
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[QUALITY_POP_UP] WHERE DATA_ELEMENT = ? AND TIME_PERIOD = ?", dataElement, timePeriod);
			if (dataRowSet != null) {
				while (dataRowSet.next()) {
					QualityPopUp clinicalPopUp = new QualityPopUp();
					clinicalPopUp.setDataElement(dataRowSet.getString("DATA_ELEMENT"));
					clinicalPopUp.setFirstName(dataRowSet.getString("FIRST_NAME"));
					clinicalPopUp.setLastName(dataRowSet.getString("LAST_NAME"));
					clinicalPopUp.setMrn(dataRowSet.getString("MRN"));
					clinicalPopUp.setBirthDate(dataRowSet.getString("BIRTH_DATE"));
					// Age is read with getInt, so a NULL age shows as 0, while the birth date
					// stays a string that may be null.
					clinicalPopUp.setAge(dataRowSet.getInt("AGE"));
					clinicalPopUp.setSex(dataRowSet.getString("SEX"));
					clinicalPopUp.setCode(dataRowSet.getString("CODE"));
					clinicalPopUp.setDescription(dataRowSet.getString("DESCRIPTION"));
					clinicalPopUp.setStatus(dataRowSet.getString("STATUS"));
					clinicalPopUp.setValue(dataRowSet.getString("VALUE"));
					clinicalPopUp.setUnit(dataRowSet.getString("UNIT"));
					clinicalPopUp.setDose(dataRowSet.getString("DOSE"));
					clinicalPopUp.setFrequency(dataRowSet.getString("FREQUENCY"));
					clinicalPopUp.setStartDate(dataRowSet.getString("START_DATE"));
					clinicalPopUp.setEndDate(dataRowSet.getString("END_DATE"));
					clinicalPopUp.setEnterprise(dataRowSet.getString("ENTERPRISE"));
					clinicalPopUp.setPractice(dataRowSet.getString("PRACTICE"));
					clinicalPopUp.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
					// Rows are added in database order; nothing here sorts or removes duplicates.
					clinicalPopUpList.add(clinicalPopUp);
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e.getCause());
		}
		return clinicalPopUpList;
	}
	
	/**
	 * Queries the same table as getClinicalPopUp, with an added SUB_ELEMENT filter, and also
	 * copies the sub-element into each object; all three values must match for a row to be
	 * returned.
	 */
	public List<QualityPopUp> getQualityBySubElementPopUp(String dataElement, String subElement, String timePeriod) {
		List<QualityPopUp> clinicalPopUpList = new ArrayList<QualityPopUp>();
		try {
			SqlRowSet dataRowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM [DEMO].[QUALITY_POP_UP] WHERE DATA_ELEMENT = ? AND SUB_ELEMENT = ? AND TIME_PERIOD = ?", dataElement, subElement, timePeriod);
			if (dataRowSet != null) {
				while (dataRowSet.next()) {
					QualityPopUp clinicalPopUp = new QualityPopUp();
					clinicalPopUp.setDataElement(dataRowSet.getString("DATA_ELEMENT"));
					clinicalPopUp.setFirstName(dataRowSet.getString("FIRST_NAME"));
					clinicalPopUp.setLastName(dataRowSet.getString("LAST_NAME"));
					clinicalPopUp.setMrn(dataRowSet.getString("MRN"));
					clinicalPopUp.setBirthDate(dataRowSet.getString("BIRTH_DATE"));
					clinicalPopUp.setAge(dataRowSet.getInt("AGE"));
					clinicalPopUp.setSex(dataRowSet.getString("SEX"));
					clinicalPopUp.setCode(dataRowSet.getString("CODE"));
					clinicalPopUp.setDescription(dataRowSet.getString("DESCRIPTION"));
					clinicalPopUp.setStatus(dataRowSet.getString("STATUS"));
					clinicalPopUp.setValue(dataRowSet.getString("VALUE"));
					clinicalPopUp.setUnit(dataRowSet.getString("UNIT"));
					clinicalPopUp.setDose(dataRowSet.getString("DOSE"));
					clinicalPopUp.setFrequency(dataRowSet.getString("FREQUENCY"));
					clinicalPopUp.setStartDate(dataRowSet.getString("START_DATE"));
					clinicalPopUp.setEndDate(dataRowSet.getString("END_DATE"));
					clinicalPopUp.setEnterprise(dataRowSet.getString("ENTERPRISE"));
					clinicalPopUp.setPractice(dataRowSet.getString("PRACTICE"));
					clinicalPopUp.setTimePeriod(dataRowSet.getString("TIME_PERIOD"));
					// Only this quality pop-up method sets the sub-element, because only its query
					// is narrowed by that column.
					clinicalPopUp.setSubElement(dataRowSet.getString("SUB_ELEMENT"));
					clinicalPopUpList.add(clinicalPopUp);
				}
			}
		} catch (Exception e) {
			// As elsewhere, failures are logged and the rows mapped so far are returned instead of
			// an exception.
			logger.error(e.getMessage(), e.getCause());
		}
		return clinicalPopUpList;
	}

}
