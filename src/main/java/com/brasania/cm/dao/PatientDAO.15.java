package com.brasania.cm.dao;
import com.brasania.beans.healthconcern.Clinical;
import com.brasania.beans.healthconcern.Concern;
import com.brasania.beans.healthconcern.HealthConcern;
import com.brasania.beans.healthconcern.HealthConcernSupportingBean;
import com.brasania.beans.healthconcern.RelatedConcern;
import com.brasania.beans.healthconcern.Risk;
import com.brasania.beans.healthconcern.SupportedBy;
import com.brasania.beans.healthconcern.Vital;
import com.brasania.beans.healthconcern.VitalSectionsBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {

	/**
	 * Reads the patient's health concern rows and builds one HealthConcern per distinct
	 * HealthConcernId. Each one carries its supporting items sorted into the concern, supported
	 * by, risk and related concern sections, and each section is split into clinical problem,
	 * social history and vital sign lists. Returns an empty list when the row set is null or has
	 * no rows. A date that does not match the input pattern throws ParseException out of this
	 * method.
	 */
	private List<HealthConcern> getPatientHealthConcern(Integer patientId, String enterpriseId) throws Exception {

		// Create the list of health concern which has final grouped result
		ArrayList<HealthConcern> healthConcerns = new ArrayList<HealthConcern>();
		// Temp supporting details
		List<HealthConcernSupportingBean> supportingList = new ArrayList<HealthConcernSupportingBean>();
		// Map to create a single entry based on unique health concern Id
		Map<Integer, HealthConcern> supportingMap = new HashMap<Integer, HealthConcern>();
		// Minus one means no current group. If the first row has a blank id, it stays minus one
		// and the grouping loop adds nothing to the map.
		int hcId = -1;
		HealthConcernSupportingBean healthConcernSupportingBean = null;
		HealthConcern healthConcern = null;
		// Both formatters are local to this call, so they are never shared between threads. Dates
		// arrive as "yyyy-MM-dd HH:mm" and are stored as "MM/dd/yyyy", which drops the time. For
		// example, year 2020, month 01, day 15 at 09:30 becomes 01/15/2020.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat dateFormatter2 = new SimpleDateFormat("MM/dd/yyyy");

		// Only patientId is sent to the procedure. enterpriseId is used only by the per-item
		// lookups further down.
		SqlRowSet rowSet = getJdbcTemplate()
				.queryForRowSet("uspGetPatientHealthConcern @Patient_Key=?", patientId);
		if (rowSet != null) {
			// Iterate the resultSet and create the health concern list
			while (rowSet.next()) {
				// Data mapping
				healthConcern = new HealthConcern();
				// A new supporting bean is created for every row, even when the row has no
				// ReferenceId. Such a row still adds an empty bean to its group, and that bean has
				// no section, so the building loop skips it.
				healthConcernSupportingBean = new HealthConcernSupportingBean();
				healthConcern.setId(rowSet.getString("HealthConcernId"));
				healthConcern.setConcernStatus(rowSet.getString("ConcernStatus"));

				// A blank or null date leaves the field unset instead of failing the parse.
				if (StringUtils.isNotBlank(rowSet.getString("ConcernDate"))) {
					healthConcern.setConcernDate(dateFormatter2.format(dateFormatter.parse(rowSet.getString("ConcernDate"))));
				}
				healthConcern.setConcernOwner(rowSet.getString("ConcernOwner"));
				healthConcern.setConcernPriority(rowSet.getString("ConcernPriority"));
				healthConcern.setRiskStatus(rowSet.getString("RiskStatus"));
				if (StringUtils.isNotBlank(rowSet.getString("RiskDate"))) {
					healthConcern.setRiskDate(dateFormatter2.format(dateFormatter.parse(rowSet.getString("RiskDate"))));
				}
				healthConcern.setRiskOwner(rowSet.getString("RiskOwner"));
				healthConcern.setRiskPriority(rowSet.getString("RiskPriority"));
				// ReferenceId is tested as text before getInt reads it, so a null ReferenceId is
				// never read as zero. Section and Property are read only when a ReferenceId is
				// present.
				if (StringUtils.isNotBlank(rowSet.getString("ReferenceId"))) {
					healthConcernSupportingBean.setReferenceId(rowSet.getInt("ReferenceId"));
					if (StringUtils.isNotBlank(rowSet.getString("ReferenceSection"))) {
						healthConcernSupportingBean.setReferenceSection(rowSet.getString("ReferenceSection"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("Property"))) {
						healthConcernSupportingBean.setProperty(rowSet.getString("Property"));
					}
				}
				healthConcern.setHealthConcernSupportingBean(healthConcernSupportingBean);
				// Push data into health concern list
				healthConcerns.add(healthConcern);
			}

			// Set the initial health concern Id for the first time
			if (healthConcerns != null && healthConcerns.size() > 0 && healthConcerns.get(0) != null
					&& StringUtils.isNotBlank(healthConcerns.get(0).getId())) {
				// The group tracking starts from the first row's id. That id must be numeric, or
				// Integer.valueOf throws NumberFormatException.
				hcId = Integer.valueOf(healthConcerns.get(0).getId());
			}

			// Iterate and group the data based on the health concern Id
			for (HealthConcern supportingHealthConcern : healthConcerns) {
				// Rows with the same HealthConcernId must come one after another. A run of rows
				// with one id shares one supportingList. A different id starts a new list. If an
				// id comes back after another id, its new list and row replace the earlier entry
				// in the map, and the earlier beans are lost.
				if (supportingHealthConcern.getHealthConcernSupportingBean() != null
						&& StringUtils.isNotBlank(supportingHealthConcern.getId()) && hcId != -1) {
					// Integer.valueOf returns a boxed value, and here it is unboxed to an int
					// before the compare. The test therefore compares values, not references, even
					// for ids above the small integer cache.
					if (hcId == Integer.valueOf(supportingHealthConcern.getId())) {
						supportingList.add(supportingHealthConcern.getHealthConcernSupportingBean());
						supportingHealthConcern.set_locSupportingList(supportingList);
						// Each row in a run overwrites the map entry. The entry kept is the last
						// row of the run, and it holds the same list object that all rows in the
						// run added to. The concern, risk, date and owner fields shown for a group
						// therefore come from its last row.
						supportingMap.put(Integer.valueOf(supportingHealthConcern.getId()), supportingHealthConcern);
					} else {
						supportingList = new ArrayList<HealthConcernSupportingBean>();
						supportingList.add(supportingHealthConcern.getHealthConcernSupportingBean());
						supportingHealthConcern.set_locSupportingList(supportingList);
						supportingMap.put(Integer.valueOf(supportingHealthConcern.getId()), supportingHealthConcern);
						hcId = Integer.valueOf(supportingHealthConcern.getId());
					}
				}
			}

			// Iterate and prepare the grouped data
			for (HealthConcern groupedHealthConcern : supportingMap.values()) {
				// New section objects are made for each group, so items from one concern never go
				// into another concern's sections.
				Concern concern = new Concern();
				SupportedBy supportedBy = new SupportedBy();
				Risk risk = new Risk();
				RelatedConcern relatedConcern = new RelatedConcern();
				Clinical clinicalConcern = new Clinical();
				Clinical clinicalSupportedBy = new Clinical();
				Clinical clinicalRisk = new Clinical();
				Clinical clinicalRelatedConcern = new Clinical();
				Vital vitalConcern = new Vital();
				Vital vitalSupportedBy = new Vital();
				Vital vitalRisk = new Vital();
				Vital vitalRelatedConcern = new Vital();
				// This variable holds only the bean for the current item. Each vital case assigns
				// it again before use.
				VitalSectionsBean vitalSectionsBean = null;

				// This list is never null here. Every entry put into the map had its list set in
				// the grouping loop first.
				for (HealthConcernSupportingBean supportingBean : groupedHealthConcern.get_locSupportingList()) {
					// An item with no section contributes nothing, and its concern is not given
					// the four section objects.
					if (StringUtils.isNotBlank(supportingBean.getReferenceSection())) {
						// Preparing data for the concern section
						if (supportingBean.getReferenceSection().equalsIgnoreCase("concern")) {
							if (StringUtils.isNotBlank(supportingBean.getProperty())) {
								switch (supportingBean.getProperty()) {
								case "problem":
									// If the clinical object has no problem list, the item is
									// skipped quietly, and the diagnosis lookup is not called.
									if (clinicalConcern.getProblem() != null) {
										clinicalConcern.getProblem().add(getClinicalDiagnosisForHealthConcern(
												patientId.toString(), enterpriseId, false, supportingBean.getReferenceId()));
									}
									break;
								case "social history":
									if (clinicalConcern.getSocialHistory() != null) {
										clinicalConcern.getSocialHistory()
												.add(getClinicalSocialHistoryForHealthConcern(patientId.toString(),
														enterpriseId, Integer.valueOf(999999999), "",
														supportingBean.getReferenceId()));
									}
									break;
								case "temp":
									// A null result from the vital lookup skips the item. A found
									// bean gets this item's ReferenceId as its id and an empty
									// unit before it is added.
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "temp");
									if (vitalSectionsBean != null && vitalConcern.getTemp() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalConcern.getTemp().add(vitalSectionsBean);
									}
									break;
								case "pulse":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "pulse");
									if (vitalSectionsBean != null && vitalConcern.getPulse() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalConcern.getPulse().add(vitalSectionsBean);
									}
									break;
								case "resp":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "resp");
									if (vitalSectionsBean != null && vitalConcern.getResp() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalConcern.getResp().add(vitalSectionsBean);
									}
									break;
								case "bp":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "bp");
									if (vitalSectionsBean != null && vitalConcern.getBp() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalConcern.getBp().add(vitalSectionsBean);
									}
									break;
								case "height":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "height");
									if (vitalSectionsBean != null && vitalConcern.getHeight() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalConcern.getHeight().add(vitalSectionsBean);
									}
									break;
								case "bmi":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "bmi");
									if (vitalSectionsBean != null && vitalConcern.getBmi() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalConcern.getBmi().add(vitalSectionsBean);
									}
									break;
								case "bsa":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "bsa");
									if (vitalSectionsBean != null && vitalConcern.getBsa() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalConcern.getBsa().add(vitalSectionsBean);
									}
									break;
								case "o2Sats":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "o2Sats");
									if (vitalSectionsBean != null && vitalConcern.getO2Sats() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalConcern.getO2Sats().add(vitalSectionsBean);
									}
									break;

								// An unknown property adds nothing, but the section below still
								// gets its clinical and vital objects.
								default:
									break;
								}
							}
							// This runs for every item in the section, even when the property is
							// blank or unknown. So a section with any items always ends up with a
							// Clinical and a Vital, which may be empty.
							clinicalConcern.setVital(vitalConcern);
							concern.setClinical(clinicalConcern);
						}
						// Preparing data for the supportedBy section
						if (supportingBean.getReferenceSection().equalsIgnoreCase("supported by")) {
							if (StringUtils.isNotBlank(supportingBean.getProperty())) {
								switch (supportingBean.getProperty()) {
								case "problem":
									if (clinicalSupportedBy.getProblem() != null) {
										clinicalSupportedBy.getProblem().add(getClinicalDiagnosisForHealthConcern(
												patientId.toString(), enterpriseId, false, supportingBean.getReferenceId()));
									}
									break;
								case "social history":
									if (clinicalSupportedBy.getSocialHistory() != null) {
										clinicalSupportedBy.getSocialHistory()
												.add(getClinicalSocialHistoryForHealthConcern(patientId.toString(),
														enterpriseId, Integer.valueOf(999999999), "",
														supportingBean.getReferenceId()));
									}
									break;
								case "temp":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "temp");
									if (vitalSectionsBean != null && vitalSupportedBy.getTemp() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalSupportedBy.getTemp().add(vitalSectionsBean);
									}
									break;
								case "pulse":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "pulse");
									if (vitalSectionsBean != null && vitalSupportedBy.getPulse() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalSupportedBy.getPulse().add(vitalSectionsBean);
									}
									break;
								case "resp":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "resp");
									if (vitalSectionsBean != null && vitalSupportedBy.getResp() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalSupportedBy.getResp().add(vitalSectionsBean);
									}
									break;
								case "bp":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "bp");
									if (vitalSectionsBean != null && vitalSupportedBy.getBp() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalSupportedBy.getBp().add(vitalSectionsBean);
									}
									break;
								case "height":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "height");
									if (vitalSectionsBean != null && vitalSupportedBy.getHeight() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalSupportedBy.getHeight().add(vitalSectionsBean);
									}
									break;
								case "bmi":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "bmi");
									if (vitalSectionsBean != null && vitalSupportedBy.getBmi() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalSupportedBy.getBmi().add(vitalSectionsBean);
									}
									break;
								case "bsa":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "bsa");
									if (vitalSectionsBean != null && vitalSupportedBy.getBsa() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalSupportedBy.getBsa().add(vitalSectionsBean);
									}
									break;
								case "o2Sats":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "o2Sats");
									if (vitalSectionsBean != null && vitalSupportedBy.getO2Sats() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalSupportedBy.getO2Sats().add(vitalSectionsBean);
									}
									break;

								default:
									break;
								}
							}
							// Same pattern as the concern section. It only fills the supported by
							// objects.
							clinicalSupportedBy.setVital(vitalSupportedBy);
							supportedBy.setClinical(clinicalSupportedBy);
						}
						// Preparing data for the Risk section
						if (supportingBean.getReferenceSection().equalsIgnoreCase("risk")) {
							if (StringUtils.isNotBlank(supportingBean.getProperty())) {
								switch (supportingBean.getProperty()) {
								case "problem":
									if (clinicalRisk.getProblem() != null) {
										clinicalRisk.getProblem().add(getClinicalDiagnosisForHealthConcern(
												patientId.toString(), enterpriseId, false, supportingBean.getReferenceId()));
									}
									break;
								case "social history":
									if (clinicalRisk.getSocialHistory() != null) {
										clinicalRisk.getSocialHistory()
												.add(getClinicalSocialHistoryForHealthConcern(patientId.toString(),
														enterpriseId, Integer.valueOf(999999999), "",
														supportingBean.getReferenceId()));
									}
									break;
								case "temp":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "temp");
									if (vitalSectionsBean != null && vitalRisk.getTemp() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRisk.getTemp().add(vitalSectionsBean);
									}
									break;
								case "pulse":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "pulse");
									if (vitalSectionsBean != null && vitalRisk.getPulse() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRisk.getPulse().add(vitalSectionsBean);
									}
									break;
								case "resp":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "resp");
									if (vitalSectionsBean != null && vitalRisk.getResp() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRisk.getResp().add(vitalSectionsBean);
									}
									break;
								case "bp":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "bp");
									if (vitalSectionsBean != null && vitalRisk.getBp() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRisk.getBp().add(vitalSectionsBean);
									}
									break;
								case "height":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "height");
									if (vitalSectionsBean != null && vitalRisk.getHeight() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRisk.getHeight().add(vitalSectionsBean);
									}
									break;
								case "bmi":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "bmi");
									if (vitalSectionsBean != null && vitalRisk.getBmi() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRisk.getBmi().add(vitalSectionsBean);
									}
									break;
								case "bsa":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "bsa");
									if (vitalSectionsBean != null && vitalRisk.getBsa() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRisk.getBsa().add(vitalSectionsBean);
									}
									break;
								case "o2Sats":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "o2Sats");
									if (vitalSectionsBean != null && vitalRisk.getO2Sats() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRisk.getO2Sats().add(vitalSectionsBean);
									}
									break;

								default:
									break;
								}
							}
							// Same pattern as the concern section. It only fills the risk objects.
							clinicalRisk.setVital(vitalRisk);
							risk.setClinical(clinicalRisk);
						}
						// Preparing data for the Related Concern section
						if (supportingBean.getReferenceSection().equalsIgnoreCase("related concern")) {
							if (StringUtils.isNotBlank(supportingBean.getProperty())) {
								switch (supportingBean.getProperty()) {
								case "problem":
									if (clinicalRelatedConcern.getProblem() != null) {
										clinicalRelatedConcern.getProblem()
												.add(getClinicalDiagnosisForHealthConcern(patientId.toString(),
														enterpriseId, false, supportingBean.getReferenceId()));
									}
									break;
								case "social history":
									if (clinicalRelatedConcern.getSocialHistory() != null) {
										clinicalRelatedConcern.getSocialHistory()
												.add(getClinicalSocialHistoryForHealthConcern(patientId.toString(),
														enterpriseId, Integer.valueOf(999999999), "",
														supportingBean.getReferenceId()));
									}
									break;
								case "temp":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "temp");
									if (vitalSectionsBean != null && vitalRelatedConcern.getTemp() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRelatedConcern.getTemp().add(vitalSectionsBean);
									}
									break;
								case "pulse":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "pulse");
									if (vitalSectionsBean != null && vitalRelatedConcern.getPulse() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRelatedConcern.getPulse().add(vitalSectionsBean);
									}
									break;
								case "resp":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "resp");
									if (vitalSectionsBean != null && vitalRelatedConcern.getResp() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRelatedConcern.getResp().add(vitalSectionsBean);
									}
									break;
								case "bp":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "bp");
									if (vitalSectionsBean != null && vitalRelatedConcern.getBp() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRelatedConcern.getBp().add(vitalSectionsBean);
									}
									break;
								case "height":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "height");
									if (vitalSectionsBean != null && vitalRelatedConcern.getHeight() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRelatedConcern.getHeight().add(vitalSectionsBean);
									}
									break;
								case "bmi":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "bmi");
									if (vitalSectionsBean != null && vitalRelatedConcern.getBmi() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRelatedConcern.getBmi().add(vitalSectionsBean);
									}
									break;
								case "bsa":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "bsa");
									if (vitalSectionsBean != null && vitalRelatedConcern.getBsa() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRelatedConcern.getBsa().add(vitalSectionsBean);
									}
									break;
								case "o2Sats":
									vitalSectionsBean = getHealthConcernVitalSigns(patientId, enterpriseId,
											supportingBean.getReferenceId(), "o2Sats");
									if (vitalSectionsBean != null && vitalRelatedConcern.getO2Sats() != null) {
										vitalSectionsBean.setId(supportingBean.getReferenceId());
										vitalSectionsBean.setUnit("");
										vitalRelatedConcern.getO2Sats().add(vitalSectionsBean);
									}
									break;

								default:
									break;
								}
							}
							// Same pattern as the concern section. It only fills the related
							// concern objects.
							clinicalRelatedConcern.setVital(vitalRelatedConcern);
							relatedConcern.setClinical(clinicalRelatedConcern);
						}
						// These four setters run for every item that has a section. So all four
						// section objects are attached, even ones with no matching items; those
						// are left without a clinical part.
						groupedHealthConcern.setConcern(concern);
						groupedHealthConcern.setSupportedBy(supportedBy);
						groupedHealthConcern.setRisk(risk);
						groupedHealthConcern.setRelatedConcern(relatedConcern);
					}
				}
			}
			// This replaces the flat list of one entry per row with one entry per distinct id. If
			// the grouping loop added nothing, the result is empty even when rows were read.
			healthConcerns = new ArrayList<>(supportingMap.values());
		}
		return healthConcerns;
	}

}
