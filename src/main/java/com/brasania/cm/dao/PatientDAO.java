package com.brasania.cm.dao;

import com.brasania.cm.dao.bean.PatientsInfoSchedulerBean;
import com.brasania.cm.util.D1Constants;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Participant;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.RepresentedOrganization;
import com.altedor.ptf.common.ts.entity.Telecom;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;
import com.brasania.cm.consolidation.converters.AllergiesConverter;
import com.brasania.cm.consolidation.entities.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import java.util.HashMap;
import java.util.Map;
import com.brasania.cm.consolidation.converters.ProblemsConverter;
import com.brasania.cm.consolidation.entities.Problems;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Payer;
import com.brasania.cm.consolidation.converters.MedicationsConverter;
import com.brasania.cm.consolidation.entities.Medication;
import com.altedor.ptf.common.enums.MoodCode;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.EffectiveTime;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationInformation;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import java.math.BigDecimal;
import com.brasania.cm.consolidation.converters.ImmunizationConverter;
import com.brasania.cm.consolidation.converters.ResultsConverter;
import com.brasania.cm.consolidation.entities.Immunization;
import com.brasania.cm.consolidation.entities.Results;
import com.altedor.ptf.common.ts.entity.ReferenceRange;
import com.altedor.ptf.common.ts.entity.ResultsInterpretation;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.BeanUtilsBean;
import com.brasania.cm.consolidation.converters.FamilyHistoryConverter;
import com.brasania.cm.consolidation.converters.SocialHistoryConverter;
import com.brasania.cm.consolidation.entities.FamilyHistory;
import com.brasania.cm.consolidation.entities.SocialHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import java.util.Iterator;
import java.util.Objects;
import com.brasania.cm.consolidation.converters.ProcedureConverter;
import com.brasania.cm.consolidation.converters.VitalsignsConverter;
import com.brasania.cm.consolidation.entities.Procedure;
import com.brasania.cm.consolidation.entities.Vitalsigns;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureLocation;
import java.util.Date;
import com.google.gson.JsonObject;
import com.altedor.bean.CMPatientInfoBean;
import com.altedor.bean.PatientLanguage;
import com.altedor.ptf.common.ts.entity.ElectronicAccess;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.LegalAuthenticator;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.bean.PatientManuallEnrolledProgram;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventOrganization;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import java.util.AbstractMap;
import com.brasania.beans.healthconcern.HealthConcern;
import com.altedor.ptf.common.ts.entity.Assessment;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.Goals;
import com.altedor.ptf.common.ts.entity.GoalsObservation;
import com.altedor.ptf.common.ts.entity.HealthConcerns;
import com.altedor.ptf.common.ts.entity.HealthConcernsAct;
import com.altedor.ptf.common.ts.entity.HealthStatus;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.MentalStatus;
import com.altedor.ptf.common.ts.entity.MentalStatusObservation;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PriorityPreference;
import com.altedor.ptf.common.ts.entity.ProcedureProduct;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.brasania.cm.util.CMConstants;
import com.altedor.ptf.common.ts.entity.EntryReference;
import com.altedor.ptf.common.ts.entity.RiskConcerns;
import com.altedor.ptf.common.ts.exception.ParseException;
import java.util.UUID;
import com.brasania.beans.healthconcern.DiagnosisBean;
import com.brasania.beans.healthconcern.SocialHistoryBean;
import com.brasania.beans.healthconcern.Vital;
import com.brasania.beans.healthconcern.VitalSectionsBean;
import com.brasania.beans.healthconcern.Clinical;
import com.brasania.beans.healthconcern.Concern;
import com.brasania.beans.healthconcern.HealthConcernSupportingBean;
import com.brasania.beans.healthconcern.RelatedConcern;
import com.brasania.beans.healthconcern.Risk;
import com.brasania.beans.healthconcern.SupportedBy;
import com.brasania.beans.healthconcern.DiagnosisTypeBean;
import com.brasania.beans.healthconcern.DtoSocialHistory;
import com.brasania.beans.healthconcern.DtoSocialHistoryObservation;
import com.brasania.beans.pot.POTEventBean;
import com.brasania.beans.pot.POTEventEncounterBean;
import com.brasania.beans.pot.POTEventLabTestBean;
import com.brasania.beans.pot.POTEventMedicationBean;
import com.brasania.beans.pot.POTEventObservationBean;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import com.brasania.beans.episodic.ConditionDetail;
import com.brasania.beans.episodic.EpisodicBean;
import com.brasania.cm.util.CMUtil;
import com.brasania.beans.episodic.EpisodicDiagnosisBean;
import com.brasania.beans.episodic.EpisodicProcedureBean;
import com.brasania.cm.dao.bean.BPCICatalogBean;
import com.brasania.cm.dao.bean.EncounterEpisodeReadmissionBean;
import com.brasania.cm.dao.bean.EncounterServingFacilityBean;
import java.util.Arrays;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import com.brasania.cm.dao.bean.PSSConfigurationBean;
import com.brasania.cm.service.CMCache;
import com.brasania.beans.episodic.EncounterBean;
import com.brasania.beans.episodic.EpisodeBean;
import java.sql.Timestamp;
import com.brasania.cm.dao.bean.PatientAlertsBean;
import com.brasania.cm.dao.bean.RecommendationCatalogBean;
import java.sql.Types;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {

	/**
	 * One logger per instance; the repository is a Spring bean, so in practice one is created per
	 * container.
	 */
	private final Logger logger = LoggerFactory.getLogger(PatientDAO.class);

	public PatientDAO() {
		super();
	}

	@Autowired
	public PatientDAO(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * Loads the scheduler rows for one client and keeps only the most recent row of each group of
	 * equal beans. The older equal rows are marked suspended in the database before the list is
	 * returned.
	 */
	public ArrayList<PatientsInfoSchedulerBean> getPatientsInfoForScheduler(int isServiceStart, String clientId) throws SQLException {
		logger.info("Going to fetch records of patients. Is Service Start value is " + isServiceStart);
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("dbo.uspGetRealtimeSchedulesInfo @Is_ServiceStart=?, @ClientId=?", isServiceStart,
				clientId);
		ArrayList<PatientsInfoSchedulerBean> patientsInfoSchedulerBeansList = new ArrayList<>();
		Set<PatientsInfoSchedulerBean> filteredSchedules = new HashSet<>();
		List<PatientsInfoSchedulerBean> oldSchedules = new ArrayList<>();
		PatientsInfoSchedulerBean patientsInfoSchedulerBean = null;
		if (rowSet != null) {
			while (rowSet.next()) {
				patientsInfoSchedulerBean = new PatientsInfoSchedulerBean();
				if (rowSet.getString("ppId") != null && rowSet.getString("ppId").isEmpty() == false) {
					patientsInfoSchedulerBean.setPpId(rowSet.getString("ppId"));
				}
				if (rowSet.getString("Schedule_Id") != null && rowSet.getString("Schedule_Id").isEmpty() == false) {
					patientsInfoSchedulerBean.setScheduleId(rowSet.getString("Schedule_Id"));
				}
				if (rowSet.getString("Status_Id") != null && rowSet.getString("Status_Id").isEmpty() == false) {
					patientsInfoSchedulerBean.setStatusId(rowSet.getString("Status_Id"));
				}
				if (rowSet.getString("Patient_Key") != null && rowSet.getString("Patient_Key").isEmpty() == false) {
					patientsInfoSchedulerBean.setPatientKey(rowSet.getString("Patient_Key"));
				}
				if (rowSet.getString("MRN") != null && rowSet.getString("MRN").isEmpty() == false) {
					patientsInfoSchedulerBean.setMrn(rowSet.getString("MRN"));
				}
				if (rowSet.getString("PracticeId") != null && rowSet.getString("PracticeId").isEmpty() == false) {
					patientsInfoSchedulerBean.setPracticeId(rowSet.getString("PracticeId"));
				}
				// A blank practiceTypeId, or the value "-1", falls back to "5". Every bean
				// therefore always carries a practice type.
				if (StringUtils.isNotBlank(rowSet.getString("practiceTypeId")) && !rowSet.getString("practiceTypeId").equals("-1")) {
					patientsInfoSchedulerBean.setPracticeTypeId(rowSet.getString("practiceTypeId"));
				} else {
					patientsInfoSchedulerBean.setPracticeTypeId("5");
				}
				// The state name is trimmed, so padded values from the database compare equal to
				// unpadded ones.
				if (StringUtils.isNotBlank(rowSet.getString("PracticeStateName"))) {
					patientsInfoSchedulerBean.setPracticeStateName(rowSet.getString("PracticeStateName").trim());
				}
				if (rowSet.getString("EnterpriseId") != null && rowSet.getString("EnterpriseId").isEmpty() == false) {
					patientsInfoSchedulerBean.setEnterpriseId(rowSet.getString("EnterpriseId"));
				}
				if (rowSet.getDate("CreateDate") != null) {
					patientsInfoSchedulerBean.setCreateDate(rowSet.getDate("CreateDate"));
				}
				if (rowSet.getString("RequestSource") != null && rowSet.getString("RequestSource").isEmpty() == false) {
					patientsInfoSchedulerBean.setRequestSource(rowSet.getString("RequestSource"));
				}

				patientsInfoSchedulerBeansList.add(patientsInfoSchedulerBean);
			}
		}

		if (CollectionUtils.isNotEmpty(patientsInfoSchedulerBeansList)) {
			// The list is reversed so the last row returned by the procedure is added to the set
			// first. That row is kept, and every earlier row that is equal to it, by the bean's
			// equals and hashCode, falls into oldSchedules. Removing the reverse would keep the
			// oldest row and suspend the newest.
			Collections.reverse(patientsInfoSchedulerBeansList);
			for (PatientsInfoSchedulerBean schedule : patientsInfoSchedulerBeansList) {
				if (!filteredSchedules.add(schedule)) {
					oldSchedules.add(schedule);
				}
			}
		}
		if (CollectionUtils.isNotEmpty(oldSchedules)) {
			// Status "5" is written to every discarded duplicate along with the comment, so later
			// runs do not pick them up again.
			updateSchedulesInfoBatch(oldSchedules, "5", "Schedule Suspended as there is a latest one available");
		}

		// The returned order follows HashSet iteration, not the procedure's row order. When no
		// rows came back, both collections are empty and an empty list is returned.
		if (CollectionUtils.isNotEmpty(filteredSchedules)) {
			patientsInfoSchedulerBeansList.clear();
			patientsInfoSchedulerBeansList.addAll(filteredSchedules);
		}
		return patientsInfoSchedulerBeansList;
	}

	/**
	 * Runs one batched UPDATE per schedule id with the same status and comment. The batch size
	 * equals the list size, so an empty list sends no statements.
	 */
	private void updateSchedulesInfoBatch(final List<PatientsInfoSchedulerBean> oldSchedules, final String statusId, final String message) {
		// @formatter:off
		getJdbcTemplate().batchUpdate("update dr.Scheduler_Evaluation_Queue set Status_Id = ?, Comments = ?, LastModifiedOn = GetDate() where Schedule_Id = ?",
				new BatchPreparedStatementSetter() {

					@Override
					public void setValues(PreparedStatement ps, int i) throws SQLException {
						ps.setString(1, statusId);
						ps.setString(2, message);
						ps.setString(3, oldSchedules.get(i).getScheduleId());
					}

					@Override
					public int getBatchSize() {
						return oldSchedules.size();
					}
				});
		// @formatter:on
		logger.info("Suspended Schedules count: {}", oldSchedules.size());
	}

	/**
	 * The status id must be a numeric string. Integer.valueOf throws NumberFormatException on null
	 * or non-digit text, and then the procedure is never called. BatchID is always sent as null.
	 */
	public void updatePatientsInfo(PatientsInfoSchedulerBean patientsInfoSchedulerBean, String comments) {
		// @formatter:off
		getJdbcTemplate().queryForRowSet(
				"dbo.uspUpdateRealtimeScheduleByStatus @Schedule_Id=?, @Status_Id=?, @Comment=?, @BatchID=?, @TimeTakenInConsolidation=?, @TimeTakenInCheckingEligibility=?, @TimeTakenInFetchingAlerts=?",
				patientsInfoSchedulerBean.getScheduleId(), Integer.valueOf(patientsInfoSchedulerBean.getStatusId()), comments, null,
				patientsInfoSchedulerBean.getTimeTakenInConsolidation(), patientsInfoSchedulerBean.getTimeTakenInCheckEligibility(),
				patientsInfoSchedulerBean.getTimeTakenInAlertsChecking());
		// @formatter:on
	}

	/**
	 * Builds support persons from the consolidated rows and merges them into the given patient's
	 * supporting person list, which is changed in place and returned. Matching relies on
	 * Participant equality, because removeAll followed by addAll replaces equal entries.
	 */
	public Patient getAndConsolidatePatientSupportPerson(long orgID, long groupID, String conType, int Patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		// The dates are parsed as MM/dd/yyyy. A value in any other form throws ParseException out
		// of the method.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");

		List<Participant> participantAdd = new ArrayList<Participant>();
		List<Participant> participantUpdate = new ArrayList<Participant>();
		List<Participant> participantDelete = new ArrayList<Participant>();
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetPatientSupportPersonConsolidatedInformation @PatientKey=?", Patient_Key);
		if (rowSet != null) {
			Participant participant = null;
			while (rowSet.next()) {
				participant = new Participant();
				AssignedEntity associatedEntity = new AssignedEntity();
				Set<Telecom> telecoms = new HashSet<Telecom>();
				AssociatedPerson associatedPerson = new AssociatedPerson();
				List<Name> nameArray = new ArrayList<Name>();
				Name names = new Name();
				List<NameElement> givenArray = new ArrayList<>();
				List<NameElement> familyArray = new ArrayList<>();
				if (rowSet.getString("FirstName") != null) {
					givenArray.add(new NameElement(rowSet.getString("FirstName"), null));
				}
				if (rowSet.getString("LastName") != null) {
					familyArray.add(new NameElement(rowSet.getString("LastName"), null));
				}
				names.setGivenArray(givenArray);
				names.setFamilyArray(familyArray);
				nameArray.add(names);
				associatedPerson.setNameArray(nameArray);
				if (rowSet.getString("RelationCode") != null) {
					associatedEntity.setClassCode(rowSet.getString("RelationCode"));
				}
				Telecom primary = new Telecom();
				Telecom alternate = new Telecom();
				// Each phone gets its own use code, "HP" for the primary phone and "MC" for the
				// alternate. A null column adds no telecom.
				if (rowSet.getString("PrimaryPhone") != null) {
					primary.setPhone(rowSet.getString("PrimaryPhone"));
					primary.setUse(new String("HP"));
					telecoms.add(primary);
				}
				if (rowSet.getString("AlternatePhone") != null) {
					alternate.setPhone(rowSet.getString("AlternatePhone"));
					alternate.setUse(new String("MC"));
					telecoms.add(alternate);
				}
				associatedEntity.setAssociatedPerson(associatedPerson);
				associatedEntity.setTelecoms(telecoms);

				// Every row must have a non-null Source, because equalsIgnoreCase is called on it
				// directly.
				if (rowSet.getString("Source").equalsIgnoreCase("Altedor")) {
					associatedEntity.setCustomRoot("2.16.840.1.113883.3.6418");
					Product product = 
							Product.PRODUCTS;
					associatedEntity.setCustomExtension(Product.CM.toString());
				} 
				participant.setAssociatedEntity(associatedEntity);

				if (rowSet.getString("StartDay") != null && !rowSet.getString("StartDay").isEmpty()) {
					participant.setLowTime(dateFormatter.parse(rowSet.getString("StartDay")));
				}
				if (rowSet.getString("Endate") != null && !rowSet.getString("Endate").isEmpty())
					participant.setHighTime(dateFormatter.parse(rowSet.getString("Endate")));
				// The routing depends on both status and source. Altedor rows marked "add" or
				// "updated" go to the add list. External EHR rows marked "updated" replace
				// existing entries, and External EHR rows marked "deleted" are removed. Any other
				// combination is ignored.
				if (rowSet.getString("UpdateStatus") != null) {
					String updateStatus = rowSet.getString("UpdateStatus");

					if (updateStatus.equalsIgnoreCase("add") && rowSet.getString("Source").equalsIgnoreCase("Altedor")) {
						participantAdd.add(participant);
					} else if (updateStatus.equalsIgnoreCase("updated")) {
						if (rowSet.getString("Source").equalsIgnoreCase("External EHR")) {
							participantUpdate.add(participant);
						} else if (rowSet.getString("Source").equalsIgnoreCase("Altedor")) {
							participantAdd.add(participant);
						}
					} else if (updateStatus.equalsIgnoreCase("deleted") && rowSet.getString("Source").equalsIgnoreCase("External EHR")) {
						participantDelete.add(participant);
					}

				}
			}
		}

		// Deletes run before updates and adds. A row that is both deleted and re-added in the same
		// call therefore ends up present.
		if (participantDelete.size() > 0) {
			lastestNonConsolidatedPatient.getSupportingPersonList().removeAll(participantDelete);
		}
		if (participantUpdate.size() > 0) {
			lastestNonConsolidatedPatient.getSupportingPersonList().removeAll(participantUpdate);
			lastestNonConsolidatedPatient.getSupportingPersonList().addAll(participantUpdate);
		}
		if (participantAdd.size() > 0) {
			lastestNonConsolidatedPatient.getSupportingPersonList().removeAll(participantAdd);
			lastestNonConsolidatedPatient.getSupportingPersonList().addAll(participantAdd);
		}
		return lastestNonConsolidatedPatient;
	}

	/**
	 * Returns an encounter built from the first visit that is not "scheduled" and whose discharge
	 * type code is 20, 40, 41 or 42. Later rows are not read. It returns null when no row matches.
	 */
	public Encounters getExpiredEncounterFromPatientVisits(int patientKey) throws Exception {
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetPatientConsolidatedVisits @PatientID=?", patientKey);
		if (rowSet != null) {
			while (rowSet.next()) {
				if (rowSet.getString("Status") != null && !rowSet.getString("Status").equalsIgnoreCase("scheduled")) {
					// Handling of Data On Death
					if (StringUtils.isNotBlank(rowSet.getString("DischargeTypeCode"))) {
						String dischargeTypeCode = rowSet.getString("DischargeTypeCode");
						if (dischargeTypeCode.equalsIgnoreCase("20") || dischargeTypeCode.equalsIgnoreCase("41")
								|| dischargeTypeCode.equalsIgnoreCase("42") || dischargeTypeCode.equalsIgnoreCase("40")) {
							Encounters encounter = new Encounters();
							CD dischargeDisposition = new CD();
							dischargeDisposition.setCode(rowSet.getString("DischargeTypeCode"));
							dischargeDisposition.setDisplayName(rowSet.getString("DischargeTypeCodeDisplayName"));
							dischargeDisposition.setCodeSystem(rowSet.getString("DischargeTypeCodeSystem"));
							dischargeDisposition.setCodeSystemName(rowSet.getString("DischargeTypeCodeSystemName"));
							encounter.setDischargeDisposition(dischargeDisposition);

							if (rowSet.getDate("IsInformationAvailableDate") != null) {
								encounter.setIsInformationAvailableDate(rowSet.getDate("IsInformationAvailableDate"));
							}
							if (StringUtils.isNotBlank(rowSet.getString("IsInformationAvailable"))) {
								encounter.setIsInformationAvailable(Boolean.valueOf(rowSet.getString("IsInformationAvailable")));
							}

							if (rowSet.getString("CODE_NAME") != null) {
								String codeWithDisplayName = rowSet.getString("CODE_NAME");
								// CODE_NAME holds "display::code". For example, "A::B" gives
								// display name "A" and code "B". Without "::", the whole value
								// becomes the display name, and the Code column is used as a
								// fallback. That fallback is applied only when CODE_NAME is
								// non-null.
								if (codeWithDisplayName.contains("::")) {
									encounter.setCode(codeWithDisplayName.split("::")[1]);
									encounter.setDisplayName(codeWithDisplayName.split("::")[0]);
								} else {
									encounter.setDisplayName(codeWithDisplayName);
								}

								if (encounter.getCode() == null && rowSet.getString("Code") != null) {
									encounter.setCode(rowSet.getString("Code"));
								}

								if (rowSet.getString("Source") != null && rowSet.getString("Source").equalsIgnoreCase("Altedor")) {
									encounter.setCustomRoot("2.16.840.1.113883.3.6418");
									Product product = 
											Product.PRODUCTS;
									encounter.setCustomExtension(Product.CM.toString());
								}

							}
							if (rowSet.getString("TYPESOURCE") != null) {
								String codeSystemAbbreviation = rowSet.getString("TYPESOURCE");
								String codeSystemName = null;
								// The code system is set only when the TYPESOURCE abbreviation is
								// found in reverseEncounterCS. An unknown abbreviation leaves both
								// the code system name and the code system unset.
								if (D1Constants.reverseEncounterCS.get(codeSystemAbbreviation) != null) {
									codeSystemName = D1Constants.reverseEncounterCS.get(codeSystemAbbreviation);
									encounter.setCodeSystemName(codeSystemName);
									String codeSystem = D1Constants.getCodeId(codeSystemName.toUpperCase());
									encounter.setCodeSystem(codeSystem);
								}
							}

							// The Location column feeds two places. First it becomes an
							// indication, whose code is the part after "::" or "UNK" when there is
							// no "::". Then, if it is not blank, the whole value becomes the name
							// of the service location's organization.
							if (rowSet.getString("Location") != null) {
								EncounterIndication objEncounterIndication = new EncounterIndication();
								String locationCodeWithDisplayName = rowSet.getString("Location");
								if (locationCodeWithDisplayName.contains("::")) {
									CD problemType = new CD();
									// Both branches use the same problem type, code 409586006 with
									// display name "Complaint" in the SNOMED system. Only the
									// indication code differs between them.
									problemType.setCode("409586006");
									problemType.setDisplayName("Complaint");
									problemType.setCodeSystemName(D1Constants.SnomedSystemName);
									problemType.setCodeSystem(D1Constants.SnomedSystemCode);
									objEncounterIndication.setCode(locationCodeWithDisplayName.split("::")[1]);
									objEncounterIndication.setCodeSystemName(D1Constants.SnomedSystemName);
									objEncounterIndication.setCodeSystem(D1Constants.SnomedSystemCode);
									objEncounterIndication.setProblemTypeCode(problemType);
								} else {
									CD problemType = new CD();
									problemType.setCode("409586006");
									problemType.setDisplayName("Complaint");
									problemType.setCodeSystemName(D1Constants.SnomedSystemName);
									problemType.setCodeSystem(D1Constants.SnomedSystemCode);
									objEncounterIndication.setCode("UNK");
									objEncounterIndication.setCodeSystemName(D1Constants.SnomedSystemName);
									objEncounterIndication.setCodeSystem(D1Constants.SnomedSystemCode);
									objEncounterIndication.setProblemTypeCode(problemType);
								}

								encounter.getEncounterIndications().add(objEncounterIndication);
							}
							if (StringUtils.isNotBlank(rowSet.getString("Location"))) {
								EncounterLocation serviceLoc = new EncounterLocation();
								serviceLoc.setCode("UNK");
								serviceLoc.setCodeSystem(D1Constants.NHSN_Loc_CodeSystemCode);

								AssignedEntity participantRole = new AssignedEntity();
								RepresentedOrganization representedOrganization = new RepresentedOrganization();
								List<String> names = new ArrayList<String>();
								names.add(rowSet.getString("Location"));
								representedOrganization.setName(names);

								participantRole.setRepresentedOrganization(representedOrganization);
								serviceLoc.setParticipantRole(participantRole);

								encounter.getEncounterLocations().add(serviceLoc);
							}
							// The SQL date is copied through a Calendar, so the encounter holds a
							// java.util.Date with the same millisecond value.
							if (rowSet.getDate("STARTDATE") != null) {
								Calendar cal1 = Calendar.getInstance();
								long timeInMils = rowSet.getDate("STARTDATE").getTime();
								cal1.setTimeInMillis(timeInMils);
								encounter.setLowTime(cal1.getTime());
							}
							if (rowSet.getDate("ENDDATE") != null) {
								Calendar cal1 = Calendar.getInstance();
								long timeInMils = rowSet.getDate("ENDDATE").getTime();
								cal1.setTimeInMillis(timeInMils);
								encounter.setHighTime(cal1.getTime());
							}

							// Handling of EncounterPerformers
							if (StringUtils.isNotBlank(rowSet.getString("ProviderID")) && rowSet.getString("Source") != null
									&& rowSet.getString("Source").equalsIgnoreCase("Altedor")) {
								Set<EncounterPerformer> encounterPerformerSet = new HashSet<EncounterPerformer>();
								EncounterPerformer encounterPerformer = new EncounterPerformer();

								if (StringUtils.isNotBlank(rowSet.getString("GivenName"))) {
									encounterPerformer.setPersonGivenName(rowSet.getString("GivenName"));
								}

								if (StringUtils.isNotBlank(rowSet.getString("LastName"))) {
									encounterPerformer.setPersonLastName(rowSet.getString("LastName"));
								}

								// ProviderName is stored as the given name only when both
								// GivenName and LastName are blank.
								if (StringUtils.isBlank(rowSet.getString("GivenName")) && StringUtils.isBlank(rowSet.getString("LastName"))
										&& StringUtils.isNotBlank(rowSet.getString("ProviderName"))) {
									encounterPerformer.setPersonGivenName(rowSet.getString("ProviderName"));
								}

								if (StringUtils.isNotBlank(rowSet.getString("ProviderSpeciality"))) {
									encounterPerformer.setDisplayName(rowSet.getString("ProviderSpeciality"));
								}

								if (StringUtils.isNotBlank(rowSet.getString("ProviderID"))) {
									encounterPerformer.setRoot(rowSet.getString("ProviderID"));
								} else {
									encounterPerformer.setCode("UNK");
								}
								encounterPerformerSet.add(encounterPerformer);

								encounter.setEncounterPerformers(encounterPerformerSet);
							}
							return encounter;

						}
					}
				}
			}
		}
		return null;
	}

    /**
     * Merges the patient's visits from the stored procedure into the given patient, then returns a
     * one-entry map from that patient to the result of getExpiredEncounterFromPatient. Rows with
     * status "scheduled" become planned PocEncounters, every other row with a non-null status
     * becomes an Encounters, and rows with a null status are skipped entirely.
     */
    public Map<Patient, Encounters> getAndConsolidatePatientVisits(long orgID, long groupID, String conType,
                                                                   int Patient_Key, Patient lasteNonConsolidatedPatient)
            throws Exception
    {
        Map<Patient, Encounters> expiredCheckMap = new HashMap<>();
        List<Encounters> addEncounters = new ArrayList<Encounters>();
        List<PocEncounter> addPocEncounters = new ArrayList<PocEncounter>();

        SqlRowSet rowSet = this.getJdbcTemplate().queryForRowSet("uspGetPatientConsolidatedVisits @PatientID=?",
                                                                 Patient_Key);

        if (rowSet != null)
        {
            while (rowSet.next())
            {
                // A null status fails this test and also fails the scheduled test in the else
                // branch, so such a row produces nothing.
                if ((rowSet.getString("Status") != null) && !rowSet.getString("Status")
                        .equalsIgnoreCase("scheduled"))
                {
                    Encounters bean = new Encounters();

                    if (rowSet.getDate("IsInformationAvailableDate") != null)
                    {
                        bean.setIsInformationAvailableDate(rowSet.getDate("IsInformationAvailableDate"));
                    }

                    if (StringUtils.isNotBlank(rowSet.getString("IsInformationAvailable")))
                    {
                        bean.setIsInformationAvailable(Boolean.valueOf(rowSet.getString("IsInformationAvailable")));
                    }

                    if (rowSet.getString("CODE_NAME") != null)
                    {
                        // CODE_NAME holds "displayName::code"
                        String codeWithDisplayName = rowSet.getString("CODE_NAME");

                        // The value is split on "::" as display name then code. For example,
                        // "Office visit::99213" gives the display name "Office visit" and the code
                        // "99213". Any segments after the second are ignored.
                        if (codeWithDisplayName.contains("::"))
                        {
                            bean.setCode(codeWithDisplayName.split("::")[1]);
                            bean.setDisplayName(codeWithDisplayName.split("::")[0]);
                        }
                        else
                        {
                            bean.setDisplayName(codeWithDisplayName);
                        }

                        // The separate Code column is used only when CODE_NAME gave no code.
                        if ((bean.getCode() == null) && (rowSet.getString("Code") != null))
                        {
                            bean.setCode(rowSet.getString("Code"));
                        }
                        // Rows from the product's own source get the fixed custom root and the CM
                        // product as extension, so they can be recognized as locally created.
                        if ((rowSet.getString("Source") != null) && rowSet.getString("Source")
                                .equalsIgnoreCase("Altedor"))
                        {
                            bean.setCustomRoot("2.16.840.1.113883.3.6418");
                            bean.setCustomExtension(Product.CM.toString());
                        }
                    }

                    if (rowSet.getString("TYPESOURCE") != null)
                    {
                        String codeSystemAbbreviation = rowSet.getString("TYPESOURCE");
                        String codeSystemName = null;
                        // Unknown abbreviations leave the code system unset instead of failing.
                        // The name is upper-cased before the id lookup.
                        if ((D1Constants.reverseEncounterCS.get(codeSystemAbbreviation)) != null)
                        {
                            codeSystemName = D1Constants.reverseEncounterCS.get(codeSystemAbbreviation);
                            bean.setCodeSystemName(codeSystemName);

                            String codeSystem = D1Constants.getCodeId(codeSystemName.toUpperCase());
                            bean.setCodeSystem(codeSystem);
                        }
                    }

                    if (rowSet.getString("DischargeTypeCode") != null)
                    {

                        CD dischargeDisposition = new CD();
                        dischargeDisposition.setCode(rowSet.getString("DischargeTypeCode"));
                        dischargeDisposition.setDisplayName(rowSet.getString("DischargeTypeCodeDisplayName"));
                        dischargeDisposition.setCodeSystem(rowSet.getString("DischargeTypeCodeSystem"));
                        dischargeDisposition.setCodeSystemName(rowSet.getString("DischargeTypeCodeSystemName"));
                        bean.setDischargeDisposition(dischargeDisposition);
                    }

                    // Any non-null Location adds a complaint-type indication. With "::" the
                    // indication code is the part after the separator; otherwise it is "UNK". The
                    // problem type is the same in both branches.
                    if (rowSet.getString("Location") != null)
                    {
                        EncounterIndication objEncounterIndication = new EncounterIndication();
                        String locationCodeWithDisplayName = rowSet.getString("Location");
                        if (locationCodeWithDisplayName.contains("::"))
                        {
                            CD problemType = new CD();
                            problemType.setCode("409586006");
                            problemType.setDisplayName("Complaint");
                            problemType.setCodeSystemName(D1Constants.SnomedSystemName);
                            problemType.setCodeSystem(D1Constants.SnomedSystemCode);
                            objEncounterIndication.setCode(locationCodeWithDisplayName.split("::")[1]);

                            objEncounterIndication.setCodeSystemName(D1Constants.SnomedSystemName);
                            objEncounterIndication.setCodeSystem(D1Constants.SnomedSystemCode);
                            objEncounterIndication.setProblemTypeCode(problemType);
                        }
                        else
                        {
                            CD problemType = new CD();
                            problemType.setCode("409586006");
                            problemType.setDisplayName("Complaint");
                            problemType.setCodeSystemName(D1Constants.SnomedSystemName);
                            problemType.setCodeSystem(D1Constants.SnomedSystemCode);

                            objEncounterIndication.setCode("UNK");
                            objEncounterIndication.setCodeSystemName(D1Constants.SnomedSystemName);
                            objEncounterIndication.setCodeSystem(D1Constants.SnomedSystemCode);
                            objEncounterIndication.setProblemTypeCode(problemType);
                        }
                        bean.getEncounterIndications().add(objEncounterIndication);

                    }

                    // A whitespace-only Location still gets an indication above but no service
                    // location here, because this test uses isNotBlank.
                    if (StringUtils.isNotBlank(rowSet.getString("Location")))
                    {

                        EncounterLocation serviceLoc = new EncounterLocation();
                        serviceLoc.setCode("UNK");
                        serviceLoc.setCodeSystem(D1Constants.NHSN_Loc_CodeSystemCode);
                        AssignedEntity participantRole = new AssignedEntity();
                        RepresentedOrganization representedOrganization = new RepresentedOrganization();
                        List<String> names = new ArrayList<>();
                        names.add(rowSet.getString("Location"));
                        representedOrganization.setName(names);
                        participantRole.setRepresentedOrganization(representedOrganization);

                        serviceLoc.setParticipantRole(participantRole);

                        bean.getEncounterLocations().add(serviceLoc);
                    }

                    // Copying through the time in milliseconds stores a plain java.util.Date
                    // rather than the row set's SQL date.
                    if (rowSet.getDate("STARTDATE") != null)
                    {
                        Calendar cal1 = Calendar.getInstance();
                        long timeInMils = rowSet.getDate("STARTDATE").getTime();
                        cal1.setTimeInMillis(timeInMils);
                        bean.setLowTime(cal1.getTime());
                    }

                    if (rowSet.getDate("ENDDATE") != null)
                    {
                        Calendar cal1 = Calendar.getInstance();

                        long timeInMils = rowSet.getDate("ENDDATE").getTime();
                        cal1.setTimeInMillis(timeInMils);
                        bean.setHighTime(cal1.getTime());
                    }

                    // Performer details are attached only for the product's own source rows that
                    // have a provider id, and they replace any existing performer set.
                    if (StringUtils.isNotBlank(rowSet.getString("ProviderID")) && (rowSet.getString("Source") != null)
                            && rowSet.getString("Source").equalsIgnoreCase("Altedor"))
                    {
                        //Adding encounter performer information for visit history
                        Set<EncounterPerformer> encounterPerformerSet = new HashSet<EncounterPerformer>();
                        EncounterPerformer encounterPerformer = new EncounterPerformer();

                        if (StringUtils.isNotBlank(rowSet.getString("GivenName")))
                        {
                            encounterPerformer.setPersonGivenName(rowSet.getString("GivenName"));
                        }

                        if (StringUtils.isNotBlank(rowSet.getString("LastName")))
                        {
                            encounterPerformer.setPersonLastName(rowSet.getString("LastName"));
                        }

                        // ProviderName is used as the given name only when both name parts are
                        // blank.
                        if (StringUtils.isBlank(rowSet.getString("GivenName")) &&
                                StringUtils.isBlank(rowSet.getString("LastName")) &&
                                StringUtils.isNotBlank(rowSet.getString("ProviderName")))
                        {
                            encounterPerformer.setPersonGivenName(rowSet.getString("ProviderName"));
                        }

                        if (StringUtils.isNotBlank(rowSet.getString("ProviderSpeciality")))
                        {
                            encounterPerformer.setDisplayName(rowSet.getString("ProviderSpeciality"));
                        }

                        if (StringUtils.isNotBlank(rowSet.getString("ProviderID")))
                        {
                            encounterPerformer.setRoot(rowSet.getString("ProviderID"));
                        }else{
                            encounterPerformer.setCode("UNK");
                        }
                        encounterPerformerSet.add(encounterPerformer);

                        bean.setEncounterPerformers(encounterPerformerSet);
                    }

                    if (StringUtils.isNotBlank(rowSet.getString("visitId")))
                    {
                        String visitId = rowSet.getString("visitId");
                        // The returned bean replaces the local one, so all fields set above must
                        // be carried over by that call.
                        bean = this.generateEncounterDiagnosis(orgID, groupID, conType, Patient_Key, bean, visitId);
                    }

                    // Duplicate rows in one result set collapse here by equals. This check comes
                    // after the diagnosis step, so it compares fully built beans.
                    if (!addEncounters.contains(bean))
                    {
                        addEncounters.add(bean);
                    }
                }
                else
                {
                    if ((rowSet.getString("Status") != null) && rowSet.getString("Status")
                            .equalsIgnoreCase("scheduled"))
                    {
                        PocEncounter bean = new PocEncounter();
                        // The INT mood code marks this encounter as planned rather than one that
                        // took place.
                        bean.setMoodCode(new CD("INT"));
                        if (rowSet.getString("CODE_NAME") != null)
                        {
                            String codeWithDisplayName = rowSet.getString("CODE_NAME");

                            if (codeWithDisplayName.contains("::"))
                            {
                                bean.setCode(codeWithDisplayName.split("::")[1]);
                                bean.setDisplayName(codeWithDisplayName.split("::")[0]);

                                if (bean.getCode() == null && rowSet.getString("Code") != null)
                                {
                                    bean.setCode(rowSet.getString("Code"));
                                }
                            }
                            else
                            {
                                bean.setDisplayName(codeWithDisplayName);
                            }

                            if ((rowSet.getString("Source") != null) && rowSet.getString("Source")
                                    .equalsIgnoreCase("Altedor"))
                            {
                                bean.setCustomRoot("2.16.840.1.113883.3.6418");
                                bean.setCustomExtension(Product.CM.toString());
                            }
                        }

                        if (StringUtils.isNotBlank(rowSet.getString("ProviderID")) &&
                                (rowSet.getString("Source") != null
                                && rowSet.getString("Source").equalsIgnoreCase("Altedor")))
                        {

                            Set<EncounterPerformer> encounterPerformerSet = new HashSet<EncounterPerformer>();
                            EncounterPerformer encounterPerformer = new EncounterPerformer();

                            if (StringUtils.isNotBlank(rowSet.getString("GivenName")))
                            {
                                encounterPerformer.setPersonGivenName(rowSet.getString("GivenName"));
                            }

                            if (StringUtils.isNotBlank(rowSet.getString("LastName")))
                            {
                                encounterPerformer.setPersonLastName(rowSet.getString("LastName"));
                            }

                            if (StringUtils.isBlank(rowSet.getString("GivenName")) &&
                                    StringUtils.isBlank(rowSet.getString("LastName")) &&
                                    StringUtils.isNotBlank(rowSet.getString("ProviderName")))
                            {
                                encounterPerformer.setPersonGivenName(rowSet.getString("ProviderName"));
                            }

                            if (StringUtils.isNotBlank(rowSet.getString("ProviderSpeciality")))
                            {
                                encounterPerformer.setDisplayName(rowSet.getString("ProviderSpeciality"));
                            }

                            if (StringUtils.isNotBlank(rowSet.getString("ProviderID")))
                            {
                                encounterPerformer.setRoot(rowSet.getString("ProviderID"));
                            }
                            // Planned encounters always carry the code "UNK" for the performer,
                            // even when a provider id is set as root.
                            encounterPerformer.setCode("UNK");
                            encounterPerformerSet.add(encounterPerformer);

                            bean.setEncounterPerformers(encounterPerformerSet);
                        }

                        if (rowSet.getString("TYPESOURCE") != null)
                        {
                            String codeSystemAbbreviation = rowSet.getString("TYPESOURCE");
                            String codeSystemName = null;
                            if ((D1Constants.reverseEncounterCS.get(codeSystemAbbreviation)) != null)
                            {
                                codeSystemName = D1Constants.reverseEncounterCS.get(codeSystemAbbreviation);
                                bean.setCodeSystemName(codeSystemName);

                                String codeSystem = D1Constants.getCodeId(codeSystemName.toUpperCase());
                                bean.setCodeSystem(codeSystem);
                            }
                        }

                        if (rowSet.getDate("STARTDATE") != null)
                        {
                            Calendar cal1 = Calendar.getInstance();
                            long timeInMils = rowSet.getDate("STARTDATE").getTime();
                            cal1.setTimeInMillis(timeInMils);
                            bean.setLowTime(cal1.getTime());
                        }

                        if (rowSet.getDate("ENDDATE") != null)
                        {
                            Calendar cal1 = Calendar.getInstance();

                            long timeInMils = rowSet.getDate("ENDDATE").getTime();
                            cal1.setTimeInMillis(timeInMils);
                            bean.setHighTime(cal1.getTime());
                        }

                        // Duplicate scheduled rows collapse here by equals before the merge.
                        if (!addPocEncounters.contains(bean))
                        {
                            addPocEncounters.add(bean);
                        }
                    }
                }
            }
        }

        // Fresh rows replace stored ones: removeAll drops every stored entry equal to a fresh one,
        // then addAll appends the fresh list. Matching depends on the beans' equals, and replaced
        // entries move to the end of the list.
        if (addPocEncounters.size() > 0)
        {

            lasteNonConsolidatedPatient.getPocEncounterList().removeAll(addPocEncounters);
            lasteNonConsolidatedPatient.getPocEncounterList().addAll(addPocEncounters);

        }
        // Same replace-then-append merge as for planned encounters, so a database row wins over an
        // equal encounter already on the patient.
        if (addEncounters.size() > 0)
        {
            lasteNonConsolidatedPatient.getEncounters().removeAll(addEncounters);
            lasteNonConsolidatedPatient.getEncounters().addAll(addEncounters);
        }

        // The expiry check sees the merged encounter and planned lists.
        Encounters expiredEncounter = this.getExpiredEncounterFromPatient(lasteNonConsolidatedPatient);

        expiredCheckMap.put(lasteNonConsolidatedPatient, expiredEncounter);

        return expiredCheckMap;
    }

    /* Allergies */
    public Patient getAndConsolidatePatientAllergies(long orgID, long groupID, String conType, int Patient_Key,
                                                     Patient lasteNonConsolidatedPatient) throws Exception
    {
        // Dates in the allergy columns must be in MM/dd/yyyy form. A value that cannot be parsed
        // throws ParseException out of this method. The formatter is local, so it is not shared
        // across calls.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
        AllergiesConverter objAllergiesConverter = new AllergiesConverter();
        List<Allergies> convertedCMAllergies = new ArrayList<Allergies>();
        convertedCMAllergies = objAllergiesConverter.convertPTFToCMAllergies(convertedCMAllergies,
                                                                             lasteNonConsolidatedPatient
                                                                                     .getAllergies());
        List<Allergies> addAllergies = new ArrayList<Allergies>();

        SqlRowSet rowSet = this.getJdbcTemplate()
                .queryForRowSet("uspGetConsolidatedClinicalAllergies @PatientID=?", Patient_Key);

        // A null row set leaves addAllergies empty, so only the existing allergies are rewritten.
        if (rowSet != null)
        {
            Allergies bean = null;
            while (rowSet.next())
            {

                // A new bean for each row, so no field from a previous row carries over.
                bean = new Allergies();
                if ((rowSet.getString("Source") != null) && rowSet.getString("Source")
                        .equalsIgnoreCase("Altedor"))
                {
                    bean.setCustomRoot("2.16.840.1.113883.3.6418");
                    bean.setCustomExtension(Product.CM.toString());
                }
                if (rowSet.getString("AllergyType") != null)
                {
                    bean.setTypeDisplayName(rowSet.getString("AllergyType"));
                    bean.setTypeCodeSystem(D1Constants.SnomedSystemCode);
                    bean.setTypeCodeSystemName(D1Constants.SnomedSystemName);
                }
                if (rowSet.getString("AllergyTypeCode") != null)
                {
                    bean.setTypeCode(rowSet.getString("AllergyTypeCode"));
                }
                if (rowSet.getString("CodeSystem") != null)
                {

                    String codeSystemAbbriviation = rowSet.getString("CodeSystem");
                    if ((D1Constants.reverseAllergiesTypeSource.get(codeSystemAbbriviation)) != null)
                    {
                        String codeSystemName = D1Constants.reverseAllergiesTypeSource.get(codeSystemAbbriviation);
                        bean.setCodeSystemName(codeSystemName);
                        // The name is looked up as stored, not upper-cased as in the encounter
                        // lookup. A missing id leaves the code system unset.
                        if ((D1Constants.getCodeId(codeSystemName)) != null)
                        {
                            bean.setCodeSystem(D1Constants.getCodeId(codeSystemName));
                        }
                    }

                }
                if (StringUtils.isNotBlank(rowSet.getString("Code")))
                {
                    bean.setCode(rowSet.getString("Code"));
                }
                if (StringUtils.isNotBlank(rowSet.getString("CodeDisplayName")))
                {
                    bean.setDisplayName(rowSet.getString("CodeDisplayName"));
                }

                // The reaction is added only when a reaction code exists. It reuses the allergy
                // start and end dates as its own time range.
                if (StringUtils.isNotBlank(rowSet.getString("ReactionCode")))
                {
                    AllergyReactionObservation obsReaction = new AllergyReactionObservation();
                    List<ID> listIds = new ArrayList<ID>();
                    ID reactionId = new ID("2.16.840.1.113883.3.6418", Product.CM.toString());
                    listIds.add(reactionId);
                    obsReaction.setIdList(listIds);
                    obsReaction.setCode(rowSet.getString("ReactionCode"));
                    if (StringUtils.isNotBlank(rowSet.getString("ReactionCodeDisplayName")))
                    {
                        obsReaction.setDisplayName(rowSet.getString("ReactionCodeDisplayName"));
                    }
                    obsReaction.setCodeSystemName(D1Constants.SnomedSystemName);
                    obsReaction.setCodeSystem(D1Constants.SnomedSystemCode);

                    if (StringUtils.isNotBlank(rowSet.getString("AllergyStartDate")))
                    {
                        obsReaction.setLowtime(dateFormatter.parse(rowSet.getString("AllergyStartDate")));
                    }
                    if (StringUtils.isNotBlank(rowSet.getString("AllergyEndDate")))
                    {
                        obsReaction.setHightime(dateFormatter.parse(rowSet.getString("AllergyEndDate")));
                    }
                    bean.getAllergyReactionObservations().add(obsReaction);
                }

                if (StringUtils.isNotBlank(rowSet.getString("AllergySeverityCode")))
                {
                    CD severity = new CD();
                    severity.setCode(rowSet.getString("AllergySeverityCode"));
                    if (StringUtils.isNotBlank(rowSet.getString("AllergySeverityCodeDisplayName")))
                    {
                        severity.setDisplayName(rowSet.getString("AllergySeverityCodeDisplayName"));
                    }
                    severity.setCodeSystemName(D1Constants.SnomedSystemName);
                    severity.setCodeSystem(D1Constants.SnomedSystemCode);
                    bean.setSeverityCode(severity);
                }
                // The start date fills both the adverse event and the act low time. The end date
                // below does the same for the high time.
                if ((rowSet.getString("AllergyStartDate") != null) && !rowSet.getString("AllergyStartDate")
                        .isEmpty())
                {
                    bean.setAdverseEventLowtime(dateFormatter.parse(rowSet.getString("AllergyStartDate")));
                    bean.setActLowtime(dateFormatter.parse(rowSet.getString("AllergyStartDate")));
                }
                if ((rowSet.getString("AllergyEndDate") != null) && !rowSet.getString("AllergyEndDate")
                        .isEmpty())
                {
                    bean.setAdverseEventHightime(dateFormatter.parse(rowSet.getString("AllergyEndDate")));
                    bean.setActHightime(dateFormatter.parse(rowSet.getString("AllergyEndDate")));
                }
                if (rowSet.getString("Status") != null)
                {

                    String status = rowSet.getString("Status");
                    // The status lookup ignores case. An unmapped status leaves both the status
                    // code and the act status unset.
                    if ((D1Constants.DiagnosisStatus.get(status.toUpperCase())) != null)
                    {
                        bean.setStatusCode(D1Constants.DiagnosisStatus.get(status.toUpperCase()));
                        CD actStatus = new CD(bean.getStatusCode(), D1Constants.SnomedSystemCode, null, status);
                        bean.setActStatus(actStatus);
                    }
                }

                // Equal rows within one result set are kept once.
                if (!addAllergies.contains(bean))
                {
                    addAllergies.add(bean);
                }

            }
        }

        // Fresh allergies replace equal converted ones and are appended at the end.
        if (addAllergies.size() > 0)
        {
            convertedCMAllergies.removeAll(addAllergies);
            convertedCMAllergies.addAll(addAllergies);
        }

        // The patient's list is cleared only when there is something to write back. When both
        // sources are empty, the existing list is left as it was.
        if (convertedCMAllergies.size() > 0)
        {
            // The clear must come before the conversion back, otherwise the old entries would stay
            // next to their converted copies.
            lasteNonConsolidatedPatient.getAllergies().clear();
            objAllergiesConverter.convertCMToPTFAllergies(convertedCMAllergies,
                                                          lasteNonConsolidatedPatient.getAllergies());
        }

        return lasteNonConsolidatedPatient;
    }

    /**
     * Invokes the procedure which gets the patient insurance consolidated
     * information.
     */
    public Patient getAndConsolidatePatientInsurance(long orgId, long groupId, String connectionType,
            int patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {

        List<Payer> insuranceAdd = new ArrayList<>();

        SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
                "uspGetPatientInsuranceConsolidatedInformation @PatientKey=?", patient_Key);

        if (rowSet != null) {
            Payer payer = null;

            while (rowSet.next()) {
                // Rows whose Source is "External EHR" are skipped entirely and never produce a
                // payer.
                if ("External EHR".equalsIgnoreCase(rowSet.getString("Source"))) {
                    continue;
                }
                payer = new Payer();

                Address address = new Address();
                CD cd = null;
                Telecom telecom = new Telecom();
                // The date pattern is month first, so "03/04/2020" parses as March 4. Unparseable
                // text throws ParseException out of the method and abandons the whole patient.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");

                if (rowSet.getString("PayerName") != null && !rowSet.getString("PayerName").isEmpty()) {
                    payer.setFinancialRespName(rowSet.getString("PayerName"));
                }

                if (StringUtils.isNotBlank(rowSet.getString("PolicyTypeId"))) {
                    payer.setInsuranceTypeCode(rowSet.getString("PolicyTypeId"));
                    // The display name comes from a reverse lookup and is null when the
                    // PolicyTypeId has no entry.
                    payer.setInsuranceTypeDisplayName(D1Constants.reverseInsurancePolicyType.get(rowSet.getString("PolicyTypeId")));
                }

                // Only rows from the "Altedor" source (case-insensitive) get the custom root and
                // CM extension.
                if (rowSet.getString("Source") != null
                        && rowSet.getString("Source").equalsIgnoreCase("Altedor")) {
                    payer.setCustomRoot("2.16.840.1.113883.3.6418");
                    Product product = Product.PRODUCTS;
                    payer.setCustomExtension(Product.CM.toString());
                }

                if (rowSet.getString("Relationship") != null && !rowSet.getString("Relationship").isEmpty()) {
                    // A new CD is needed here because cd is reused below for the
                    // financial-responsibility code; sharing one instance would overwrite the
                    // coverage type.
                    cd = new CD();
                    cd.setCode(rowSet.getString("Relationship"));
                    cd.setCodeSystem(D1Constants.PH_RoleCode_HL7_V3);
                    cd.setDisplayName(D1Constants.reverseInsuranceRelationship.get(rowSet.getString("Relationship")));
                    cd.setCodeSystemName("RoleCode");

                    payer.setCoverageType(cd);
                }

                if (rowSet.getString("PolicyId") != null && !rowSet.getString("PolicyId").isEmpty()) {
                    payer.setSubscriberId(rowSet.getString("PolicyId"));
                }

                if (rowSet.getString("PatientID") != null && !rowSet.getString("PatientID").isEmpty()) {
                    payer.setCoverageId(rowSet.getString("PatientID"));
                }

                // The payor role code is always set, and only its display name depends on
                // FinanciallyResponsibleParty.
                cd = new CD();
                cd.setCode("PAYOR");
                cd.setCodeSystem(D1Constants.HL7_CODE_SYSTEM_ROLECLASS);
                cd.setCodeSystemName("HL7 RoleClassRelationship");

                if (rowSet.getString("FinanciallyResponsibleParty") != null
                        && !rowSet.getString("FinanciallyResponsibleParty").isEmpty()) {
                    cd.setDisplayName(rowSet.getString("FinanciallyResponsibleParty"));
                }
                payer.setFinancialRespCode(cd);

                payer.setInsuranceTypeCodeSystem(D1Constants.HL7_CODE_SYSTEM_ROLECLASS);
                payer.setInsuranceTypeCodeSystemName("HL7 RoleClassRelationship");

                // Start of the address
                if (rowSet.getString("StreetAddressLine") != null && !rowSet.getString("StreetAddressLine").isEmpty()) {
                    List<String> street = new ArrayList<>();
                    street.add(rowSet.getString("StreetAddressLine"));
                    address.setStreet(street);
                }

                if (rowSet.getString("City") != null && !rowSet.getString("City").isEmpty()) {
                    address.setCity(rowSet.getString("City"));
                }

                if (rowSet.getString("State") != null && !rowSet.getString("State").isEmpty()) {
                    address.setState(rowSet.getString("State"));
                    if (rowSet.getString("StateCode") != null && !rowSet.getString("StateCode").isEmpty()) {
                        // When both are present, state is stored as "code::name", e.g. StateCode
                        // "MA" and State "Massachusetts" give "MA::Massachusetts". StateCode alone
                        // without State is ignored.
                        address.setState(rowSet.getString("StateCode") + "::" + address.getState());
                    }
                }

                if (rowSet.getString("ZIP") != null && !rowSet.getString("ZIP").isEmpty()) {
                    address.setPostalCode(rowSet.getString("ZIP"));
                }

                if (rowSet.getString("Country") != null && !rowSet.getString("Country").isEmpty()) {
                    address.setCountry(rowSet.getString("Country"));
                    if (rowSet.getString("CountryCode") != null && !rowSet.getString("CountryCode").isEmpty()) {
                        // Country follows the same "code::name" form as state, and CountryCode is
                        // only used when Country is present.
                        address.setCountry(rowSet.getString("CountryCode") + "::" + address.getCountry());
                    }
                }
                // End of the address
                // Set the telecom from the Phone
                if (rowSet.getString("Phone") != null && !rowSet.getString("Phone").isEmpty()) {
                    telecom.setPhone(rowSet.getString("Phone"));
                }

                if (rowSet.getString("EffectiveFrom") != null && !rowSet.getString("EffectiveFrom").isEmpty()) {
                    payer.setCoverageStartDate(dateFormatter.parse(rowSet.getString("EffectiveFrom")));
                }

                if (rowSet.getString("EffectiveTo") != null && !rowSet.getString("EffectiveTo").isEmpty()) {
                    payer.setCoverageEndDate(dateFormatter.parse(rowSet.getString("EffectiveTo")));
                }

                payer.setFinancialRespAddress(address);

                // The telecom is always attached, even when Phone was empty, so each payer carries
                // one telecom entry.
                List<Telecom> financialRespTelecoms = new ArrayList<>(0);
                financialRespTelecoms.add(telecom);

                payer.setFinancialRespTelecom(financialRespTelecoms);

                // Rank is matched case-insensitively. An unrecognised rank gives sequence 0, and a
                // blank rank leaves the sequence number unset.
                if (StringUtils.isNotBlank(rowSet.getString("InsuranceRank"))) {
                    String insuranceRank = rowSet.getString("InsuranceRank").toUpperCase();
                    switch (insuranceRank) {
                        case "PRIMARY":
                            payer.setSequenceNumber(1);
                            break;
                        case "SECONDARY":
                            payer.setSequenceNumber(2);
                            break;
                        case "TERTIARY":
                            payer.setSequenceNumber(3);
                            break;
                        default:
                            payer.setSequenceNumber(0);
                            break;
                    }
                }

                // A payer is only added when the row has a non-null UpdateStatus, and a payer
                // equal to one already collected is skipped.
                if (rowSet.getString("UpdateStatus") != null && !insuranceAdd.contains(payer)) {
                    // add the new insurance
                    insuranceAdd.add(payer);
                }
            }
        }
        // Add all the collected insurance to the patient bean in one shot
        if (insuranceAdd.size() > 0) {
            // Collected payers are appended to the patient's payer list; existing payers are kept,
            // and nothing is removed or replaced.
            lastestNonConsolidatedPatient.getPayerList().addAll(insuranceAdd);
        }
        return lastestNonConsolidatedPatient;
    }

    /**
     * Invokes the procedure which gets the patient diagnosis consolidated
     * information.
     */
    public Patient getAndConsolidatePatientDiagnosis(long orgId, long groupId, String connectionType,
            int patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {

        List<Problems> convertedProblemsList = new ArrayList<>();

        ProblemsConverter problemsConverter = new ProblemsConverter();
        // The patient's existing problems are converted into CM Problems first so they can be
        // merged with the row-set results before being converted back.
        convertedProblemsList = problemsConverter.convertPTFToCMProblems(convertedProblemsList,
                lastestNonConsolidatedPatient.getProblems());

        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");

        List<Problems> problemsAdd = new ArrayList<>();

        SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
                "uspGetClinicalConsolidatedDiagnosis @PatientID=?",
                patient_Key);

        if (rowSet != null) {
            Problems bean = null;
            while (rowSet.next()) {
                bean = new Problems();

                // The custom root and extension are only applied when the row has a code; a null
                // CODESYSTEM_CODE with a "Altedor" source gets neither.
                if (rowSet.getString("CODESYSTEM_CODE") != null) {
                    bean.setCode(rowSet.getString("CODESYSTEM_CODE"));
                    if (rowSet.getString("Source") != null
                            && rowSet.getString("Source").equalsIgnoreCase("Altedor")) {
                        bean.setCustomRoot("2.16.840.1.113883.3.6418");
                        Product product = Product.PRODUCTS;
                        bean.setCustomExtension(Product.CM.toString());
                    }
                }

                if (rowSet.getString("CODESYSTEM_NAME") != null) {
                    bean.setDisplayName(rowSet.getString("CODESYSTEM_NAME"));
                }

                if (StringUtils.isNotBlank(rowSet.getString("STARTDATE"))) {
                    bean.setLowTime(dateFormatter.parse(rowSet.getString("STARTDATE")));
                }

                if (rowSet.getString("ENDDATE") != null && !rowSet.getString("ENDDATE").isEmpty()) {
                    bean.setHighTime(dateFormatter.parse(rowSet.getString("ENDDATE")));
                }

                if (rowSet.getString("CodeSystem") != null) {
                    String ccmcodeSystem = rowSet.getString("CodeSystem");
                    if (D1Constants.reverseDiagnosisCode.get(ccmcodeSystem) != null) {
                        String codeSystemName = D1Constants.reverseDiagnosisCode.get(ccmcodeSystem);
                        String codeSystem = null;
                        // ICD9CM uses a dedicated system code, and every other name is resolved
                        // through getCodeId. A CodeSystem with no reverse mapping leaves both code
                        // system fields unset.
                        if (codeSystemName.equalsIgnoreCase("ICD9CM")) {
                            codeSystem = D1Constants.IcdDiagSystemCode;
                        } else {
                            codeSystem = D1Constants.getCodeId(codeSystemName);
                        }
                        bean.setCodeSystem(codeSystem);
                        bean.setCodeSystemName(codeSystemName);
                    }
                }

                if (rowSet.getString("SeverityType") != null) {
                    String displayName = rowSet.getString("SeverityType");
                    String severityCode = null;
                    // Severity display names without a mapping still produce a CD, but with a null
                    // code.
                    if (D1Constants.DiagnosisSeverity.get(displayName) != null) {
                        severityCode = D1Constants.DiagnosisSeverity.get(displayName);
                    }
                    CD severityCD = new CD(severityCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, displayName);
                    bean.setSeverityCode(severityCD);
                }

                if (rowSet.getString("Status") != null) {
                    String displayName = rowSet.getString("Status");
                    String statusCode = rowSet.getString("Status");
                    // Status is looked up in upper case; when there is no mapping, the raw status
                    // text is used as the code as well as the display name.
                    if (D1Constants.DiagnosisStatus.get(displayName.toUpperCase()) != null) {
                        statusCode = D1Constants.DiagnosisStatus.get(displayName.toUpperCase());
                    }
                    CD statusCD = new CD(statusCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, displayName);
                    bean.setStatusCode(statusCD);
                }

                if (rowSet.getString("RankCode") != null) {
                    // The display name may be null; only RankCode decides whether a priority CD is
                    // built.
                    String displayName = rowSet.getString("RankCodeDisplayName");
                    String priorityCode = rowSet.getString("RankCode");
                    CD priorityCD = new CD(priorityCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, displayName);
                    bean.setPriorityCode(priorityCD);
                }

                if (StringUtils.isNotBlank(rowSet.getString("ProblemTypeCode"))) {

                    CD problemType = new CD();
                    problemType.setCode(rowSet.getString("ProblemTypeCode"));

                    if (StringUtils.isNotBlank(rowSet.getString("ProblemTypeCodeDisplayName"))) {
                        problemType.setDisplayName(rowSet.getString("ProblemTypeCodeDisplayName"));
                    }

                    if (StringUtils.isNotBlank(rowSet.getString("ProblemTypeCodeSystem"))) {
                        problemType.setCodeSystem(rowSet.getString("ProblemTypeCodeSystem"));
                    }

                    if (StringUtils.isNotBlank(rowSet.getString("ProblemTypeCodeSystemName"))) {
                        problemType.setCodeSystemName(rowSet.getString("ProblemTypeCodeSystemName"));
                    }
                    bean.setProblemTypeCode(problemType);

                    // A translation entry is always added when a problem type exists, even if
                    // TranslationCode is null.
                    List<CD> problemTypeCodeTranslations = new ArrayList<>();
                    CD problemTranslation = new CD();
                    problemTranslation.setCode(rowSet.getString("TranslationCode"));

                    if (StringUtils.isNotBlank(rowSet.getString("TranslationCodeDisplayName"))) {
                        problemTranslation.setDisplayName(rowSet.getString("TranslationCodeDisplayName"));
                    }

                    if (StringUtils.isNotBlank(rowSet.getString("TranslationCodeSystem"))) {
                        problemTranslation.setCodeSystem(rowSet.getString("TranslationCodeSystem"));
                    }

                    if (StringUtils.isNotBlank(rowSet.getString("TranslationCodeSystemName"))) {
                        problemTranslation.setCodeSystemName(rowSet.getString("TranslationCodeSystemName"));
                    }
                    problemTypeCodeTranslations.add(problemTranslation);
                    bean.setProblemTypeCodeTranslations(problemTypeCodeTranslations);
                }

                // Rows producing a bean equal to one already collected are dropped, so duplicates
                // in the result set collapse to the first occurrence.
                if (!problemsAdd.contains(bean)) {
                    problemsAdd.add(bean);
                }
            }
        }
        // add the consolidated diagnosis to the consolidated problem list,
        // replacing any equal entries already there.
        if (problemsAdd.size() > 0) {
            // Equal entries already present from the patient's own problems are removed first, so
            // each row-set problem replaces its match instead of appearing twice; which entries
            // count as equal depends on Problems.equals.
            convertedProblemsList.removeAll(problemsAdd);
            convertedProblemsList.addAll(problemsAdd);
        }
        // Now that we have the consolidated list of problems add it to the
        // patient bean
        if (convertedProblemsList.size() > 0) {
            // The patient's problem list is emptied and rebuilt from the merged list, so it ends
            // up holding only what the converter produces from convertedProblemsList.
            lastestNonConsolidatedPatient.getProblems().clear();
            problemsConverter.convertCMToPTFProblems(convertedProblemsList, lastestNonConsolidatedPatient.getProblems());
        }

        return lastestNonConsolidatedPatient;
    }
    /**
     * Rebuilds the patient's medication list by merging rows from the consolidated medication
     * history procedure into the medications already on the given patient. The same Patient object
     * is modified in place and returned. Exceptions from the query, the route lookups or date
     * parsing outside the prescription block propagate to the caller.
     */
    public Patient getAndConsolidatePatientMedication(long orgId, long groupId, String connectionType,
                                                      int patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {

        // SimpleDateFormat is not thread-safe, so one instance is created per call and shared only
        // within this method. Date columns must be in MM/dd/yyyy form, e.g. "03/15/2021"; other
        // text makes parse throw and aborts the whole call.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
        //Generate CM Medications from PTF Medications so that we can compare later if any new medication is added or not
        List<Medication> cmMedications = new ArrayList<>();
        MedicationsConverter objMedicationsConverter = new MedicationsConverter();
        cmMedications = objMedicationsConverter.convertPTFToCMMedications(cmMedications, lastestNonConsolidatedPatient.getMedications());

        //These are the medications which are consolidated from D1 which will be added to CM Medications
        List<Medication> medicationAdd = new ArrayList<>();

        // The procedure takes the patient key as its only parameter, so every returned row belongs
        // to that patient.
        SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetConsolidatedMedicationHistory @PatientID=?", patient_Key);

        // Two lookup maps are fetched: routeList maps an upper-cased route name to a code, and the
        // reversed map is used to turn a value containing "C3" back into a name.
        Map<String, String> routeList = this

                .getRouteList(
                        orgId, groupId,
                        connectionType, false);
        Map<String, String> revesedRouteList = this.getRouteList(
                orgId, groupId, connectionType, true);

        if (null != rowSet) {
            Medication bean = null;
            while (rowSet.next()) {
                bean = new Medication();

                if (rowSet.getString("CodeSystem") != null) {
                    String codeSystemAbbreviation = rowSet.getString("CodeSystem");
                    // A known abbreviation is replaced by its full source name from
                    // medicationSource; an unknown value is kept as is and used as the name.
                    String codeSystemName = (D1Constants.medicationSource
                            .get(codeSystemAbbreviation) != null) ? D1Constants.medicationSource
                            .get(codeSystemAbbreviation) : codeSystemAbbreviation;
                    String codeSystem = D1Constants.getCodeId(codeSystemName);
                    bean.setCodeSystem(codeSystem);
                    bean.setCodeSystemName(codeSystemName);
                }

                if (rowSet.getString("Code") != null) {
                    String codeWithDisplayName = rowSet.getString("Code");
                    // Coded values arrive as "display::code". For example, "Aspirin::1191" gives
                    // display "Aspirin" and code "1191". Without "::" the whole value becomes the
                    // display name and the code stays unset.
                    if (codeWithDisplayName.contains("::")) {
                        bean.setCode(codeWithDisplayName.split("::")[1]);
                        bean.setDisplayName(codeWithDisplayName.split("::")[0]);

                    } else {
                        bean.setDisplayName(codeWithDisplayName);
                    }

                    // Rows whose source is Altedor, in any letter case, get a custom root and
                    // extension. This only happens when Code is non-null.
                    if (rowSet.getString("Source") != null && rowSet.getString("Source").equalsIgnoreCase("Altedor")) {
                        bean.setCustomRoot("2.16.840.1.113883.3.6418");
                        Product product = Product.PRODUCTS;
                        bean.setCustomExtension(Product.CM.toString());
                    }
                }

                if (rowSet.getString("STARTDATE") != null && !rowSet.getString("STARTDATE").isEmpty()) {
                    bean.setLowTime(dateFormatter.parse(rowSet.getString("STARTDATE")));
                }
                if (rowSet.getString("ENDDATE") != null && !rowSet.getString("ENDDATE").isEmpty()) {
                    bean.setHighTime(dateFormatter.parse(rowSet.getString("ENDDATE")));
                }
                if (StringUtils.isNotBlank(rowSet.getString("Status"))) {
                    bean.setStatusCode(rowSet.getString("Status").toLowerCase());
                    // An administered status copies the medication's own code, display name and
                    // code system into the administration code. This is why those fields must be
                    // set before this step.
                    if (bean.getStatusCode().equalsIgnoreCase("administered")) {
                        bean.setAdministered(true);
                        //Setting administration code if status is administered
                        CD admininsteredCD = new CD();
                        admininsteredCD.setCode(bean.getCode());
                        admininsteredCD.setDisplayName(bean.getDisplayName());
                        admininsteredCD.setCodeSystem(bean.getCodeSystem());
                        admininsteredCD.setCodeSystemName(bean.getCodeSystemName());
                        bean.setAdministrationCode(admininsteredCD);
                    }
                }
                // Dose value is read only when dosageUnit is empty, so a row never carries both a
                // unit and a value. Non-numeric dosage text makes the BigDecimal constructor
                // throw.
                if (rowSet.getString("dosageUnit") != null && !rowSet.getString("dosageUnit").isEmpty()) {
                    bean.setDoseUnit(rowSet.getString("dosageUnit"));
                } else {
                    if (rowSet.getString("dosage") != null && !rowSet.getString("dosage").isEmpty()) {
                        bean.setDoseValue(new BigDecimal(rowSet.getString("dosage")));
                    }
                }
                if (rowSet.getString("routeDisplayName") != null) {
                    String routeDisplayName = rowSet.getString("routeDisplayName");
                    // The reverse lookup result is upper-cased directly, so a "C3" value missing
                    // from the reversed map throws a NullPointerException.
                    if (routeDisplayName != null && routeDisplayName.contains("C3")) {
                        routeDisplayName = revesedRouteList.get(routeDisplayName)
                                .toUpperCase();
                    }
                    String routeCode = null;
                    // A route name with no entry in routeList still produces a route CD, but with
                    // a null code and only the display name set.
                    if (routeDisplayName != null
                            && routeList.get(routeDisplayName.toUpperCase()) != null) {
                        routeCode = routeList.get(routeDisplayName
                                .toUpperCase());
                    }
                    CD routeCD = new CD();
                    routeCD.setCode(routeCode);
                    routeCD.setDisplayName(routeDisplayName);
                    routeCD.setCodeSystem(D1Constants.NCICodeSystemCode);
                    routeCD.setCodeSystemName("NCI Thesauraus");


                    bean.setRouteCode(routeCD);
                }

                //Populating Medication Dispense
                Set<MedicationDispense> medDisp = new HashSet<MedicationDispense>();
                MedicationDispense objMedicationDispense = new MedicationDispense();
                List<ID> listIds = new ArrayList<>();
                //Generating custom Id for medication dispense
                Product product = Product.PRODUCTS;
                // The same ID list instance is shared by the dispense, its medication information,
                // its assigned entity, and later the order's assigned entity.
                ID reactionId = new ID("2.16.840.1.113883.3.6418", Product.CM.toString());
                listIds.add(reactionId);
                objMedicationDispense.setIdList(listIds);

                objMedicationDispense.setStatusCode("completed");
                if (rowSet.getString("RefillDate") != null && !rowSet.getString("RefillDate").isEmpty()) {
                    objMedicationDispense.setDispenseDate(dateFormatter.parse(rowSet.getString("RefillDate")));
                }
                // getDouble and getInt return 0 for SQL NULL, so missing refill data becomes a
                // quantity and repeat number of 0. The cast to byte wraps values above 127.
                objMedicationDispense.setQuantity(rowSet.getDouble("refillQuantity"));
                objMedicationDispense.setRepeatNumber((byte) rowSet.getInt("numberofRefills"));

                medDisp.add(objMedicationDispense);

                MedicationInformation medInfo = new MedicationInformation();
                medInfo.setTemplateIdRoot("2.16.840.1.113883.10.20.22.4.23");
                medInfo.setTemplateIdExtension("2014-06-09");
                medInfo.setIdList(listIds);
                AssignedEntity entity = new AssignedEntity();
                entity.setIdList(listIds);
                objMedicationDispense.setAssignedEntity(entity);
                objMedicationDispense.setMedicationInformation(medInfo);
                bean.setMedicationDispenses(medDisp);

                if (StringUtils.isNotBlank(rowSet.getString("frequency")) && StringUtils.isNotBlank(rowSet.getString("FrequencyUnit"))) {
                    // A periodic effective time is set only when both frequency and its unit are
                    // present.
                    EffectiveTime advancedeffectiveTime = new EffectiveTime("PIVLTS", "A", true, rowSet.getString("frequency"), rowSet.getString("FrequencyUnit"));
                    bean.setAdvancedeffectiveTime(advancedeffectiveTime);
                }

                //Populating Medication Indication
                Set<MedicationIndication> setMedIndications = new HashSet<MedicationIndication>();
                // An indication object is always attached to the medication, even when reasonCode
                // and reasonCodeSystem are both null, in which case it is empty.
                MedicationIndication objMedicationIndication = new MedicationIndication();

                if (rowSet.getString("reasonCode") != null) {
                    String reasonCodeWithDisplayName = rowSet.getString("reasonCode");

                    if (reasonCodeWithDisplayName.contains("::")) {
                        objMedicationIndication.setCode(reasonCodeWithDisplayName.split("::")[1]);
                        objMedicationIndication.setDisplayName(reasonCodeWithDisplayName.split("::")[0]);

                    } else {
                        objMedicationIndication.setDisplayName(reasonCodeWithDisplayName);
                    }
                }
                if (rowSet.getString("reasonCodeSystem") != null) {
                    String reasonCodeSystem = rowSet.getString("reasonCodeSystem");
                    // The code system is set only for values known to reverseDiagnosisCode; any
                    // other reasonCodeSystem value is dropped.
                    if (D1Constants.reverseDiagnosisCode.get(reasonCodeSystem) != null) {
                        objMedicationIndication.setCodeSystem(D1Constants.getCodeId(D1Constants.reverseDiagnosisCode
                                .get(reasonCodeSystem)));
                        objMedicationIndication.setCodeSystemName(D1Constants.reverseDiagnosisCode
                                .get(reasonCodeSystem));
                    }
                }


                if (StringUtils.isNotBlank(rowSet.getString("PrescriptionDate"))) {
                    // Any failure here, such as a bad PrescriptionDate, is printed and swallowed.
                    // The medication is still kept, just without an order.
                    try {
                        Set<MedicationOrder> medicationOrders = new HashSet<MedicationOrder>();
                        MedicationOrder objMedOrder = new MedicationOrder();
                        objMedOrder.setPrescriptionDate(dateFormatter.parse(rowSet.getString("PrescriptionDate")));
                        // The order's high time equals its prescription date.
                        objMedOrder.setHightime(objMedOrder.getPrescriptionDate());
                        objMedOrder.setQuantity(rowSet.getDouble("refillQuantity"));
                        objMedOrder.setRepeatNumber((byte) rowSet.getInt("numberofRefills"));
                        objMedOrder.setMedicationInformation(medInfo);
                        if (rowSet.getString("IsDrugFormulary") != null) {
                            objMedOrder.setWasQueriedDrugFormularyBoolean(Boolean.valueOf(rowSet.getString("IsDrugFormulary")));
                        }

                        //Populating author details
                        Author author = new Author();
                        author.setTime(objMedOrder.getPrescriptionDate());
                        List<Name> nameArray = new ArrayList<>();
                        List<NameElement> givenArray = new ArrayList<>();
                        List<NameElement> familyArray = new ArrayList<>();
                        AssignedEntity assignedEntity = new AssignedEntity();

                        //Populating custom Id for assigned entity
                        List<ID> entityIds = new ArrayList<>();
                        Product product1 = Product.PRODUCTS;
                        ID entityId = new ID("2.16.840.1.113883.3.6418", Product.CM.toString());
                        entityIds.add(entityId);
                        assignedEntity.setIdList(listIds);


                        AssociatedPerson associatedPerson = new AssociatedPerson();
                        Name names = new Name();

                        if (StringUtils.isNotBlank(rowSet.getString("prescribedByGivenName"))) {
                            givenArray.add(new NameElement(rowSet.getString("prescribedByGivenName"), null));
                            names.setGivenArray(givenArray);
                        }
                        if (StringUtils.isNotBlank(rowSet.getString("prescribedByFamilyName"))) {
                            familyArray.add(new NameElement(rowSet.getString("prescribedByFamilyName"), null));
                            names.setFamilyArray(familyArray);
                        }

                        // The prescriber name and assigned author are attached only when a given
                        // name exists. A family name alone is built but never attached.
                        if (CollectionUtils.isNotEmpty(givenArray)) {
                            nameArray.add(names);
                            associatedPerson.setNameArray(nameArray);
                            assignedEntity.setAssociatedPerson(associatedPerson);
                            author.setAssignedAuthor(assignedEntity);
                        }
                        objMedOrder.setAuthor(author);
                        medicationOrders.add(objMedOrder);
                        bean.setMedicationOrders(medicationOrders);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (StringUtils.isNotBlank(rowSet.getString("Comments"))) {
                    Instructions objInstruction = new Instructions();
                    objInstruction.setCode("311401005");
                    objInstruction.setCodeSystem(D1Constants.SnomedSystemCode);
                    objInstruction.setCodeSystemName(D1Constants.SnomedSystemName);
                    objInstruction.setDisplayName("Patient Education");
                    objInstruction.setText(rowSet.getString("Comments"));
                    bean.setInstruction(objInstruction);
                }
                bean.setMoodCode(MoodCode.EVN.toString());
                setMedIndications.add(objMedicationIndication);
                bean.setMedicationIndications(setMedIndications);
                // Duplicate detection relies on Medication.equals; a row equal to one already
                // collected is skipped.
                if (!medicationAdd.contains(bean)) {
                    medicationAdd.add(bean);
                }
            }
        }

        // Removing before adding lets consolidated rows replace equal CM medications instead of
        // duplicating them. Consolidated entries end up after the remaining originals.
        if (medicationAdd.size() > 0) {
            //Remove all consolidated medications from CM medication object if it is already there
            cmMedications.removeAll(medicationAdd);
            //Add consolidated medications into CM medications
            cmMedications.addAll(medicationAdd);
        }

        // When the merged list is empty, the patient's medications are left untouched rather than
        // cleared.
        if (cmMedications.size() > 0) {
            //Now we will set all CM medications into latest fetched non consolidated patient object
            lastestNonConsolidatedPatient.getMedications().clear();
            objMedicationsConverter.convertCMToPTFMedications(cmMedications, lastestNonConsolidatedPatient.getMedications());
        }

        return lastestNonConsolidatedPatient;
    }

	
	/**
	 * Merges the patient's lab rows from the consolidated-results procedure into oPatient's result
	 * list and returns the same oPatient; orgId, groupId and connectionType are not read here.
	 */
	public Patient getAndConsolidatePatientLabs(long orgId, long groupId, String connectionType, int patient_Key, Patient oPatient) throws Exception {
		List<Results> existingCMResults = new ArrayList<Results>();				  
		ResultsConverter oResultsConverter = new ResultsConverter();
		// Existing results are converted first so each incoming observation can be matched against
		// them and skipped when an equal one is already present.
		existingCMResults = oResultsConverter.convertPTFToCMResults(existingCMResults, oPatient.getResultsLst()); 
		List<Results> finalResults = new ArrayList<Results>();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SqlRowSet srsLabs = getJdbcTemplate().queryForRowSet("uspGetConsolidatedClinicalLabResults @PatientID=?",
				patient_Key);
       Results labBean = null;
			 // labLastBean starts empty, so its null code keeps the first row from being grouped;
			 // after each new panel it holds a property copy of that panel, not the instance in
			 // finalResults.
			 Results labLastBean = new Results();	
		// This flag is never reset inside the loop, so after the first "::" code every later row
		// starts its own panel instead of joining the previous one.
		boolean isCustomLabTest=false;
		if (srsLabs != null) {
			while (srsLabs.next()) {
				ResultsObservation objRO = new ResultsObservation();
				labBean = new Results();
				String codeWithDisplayName = "";
			
				if (srsLabs.getString("Code") != null) {
					codeWithDisplayName = srsLabs.getString("Code");
					
					if(srsLabs.getString("Source")!=null && srsLabs.getString("Source").equalsIgnoreCase("Altedor")) {
						labBean.setCustomRoot("2.16.840.1.113883.3.6418");
						labBean.setCustomExtension(Product.CM.toString());
					}
					
				}
				
				// A "::" code carries the display name before the separator and the code after it,
				// e.g. "Glucose::2345-7" gives display name "Glucose" and code "2345-7". Text with
				// nothing after "::" leaves a one-element array, and reading index 1 throws.
				if (codeWithDisplayName != null && !codeWithDisplayName.isEmpty() && codeWithDisplayName.contains("::")) {
					isCustomLabTest=true;
					labBean.setCode(codeWithDisplayName.split("::")[1]);
					labBean.setDisplayName(codeWithDisplayName.split("::")[0]);
					objRO.setCode(codeWithDisplayName.split("::")[1]);
					objRO.setDisplayName(codeWithDisplayName.split("::")[0]);
					
					if(srsLabs.getString("Source")!=null && srsLabs.getString("Source").equalsIgnoreCase("Altedor")){
						objRO.setCustomRoot("2.16.840.1.113883.3.6418");
						objRO.setCustomExtension(Product.CM.toString());
					}
					
					if (srsLabs.getString("CodeSystemName") != null) {
						String tempCodeSystemName = srsLabs.getString("CodeSystemName");
						// The name is first mapped back through reverseEncounterCS when a mapping
						// exists; otherwise the raw name is kept.
						String codeSystemName=(D1Constants.reverseEncounterCS.get(tempCodeSystemName)!=null)?D1Constants.reverseEncounterCS.get(tempCodeSystemName):tempCodeSystemName;
			        	String codeSystem = D1Constants.getCodeId(codeSystemName.toUpperCase());
			        	labBean.setCodeSystem(codeSystem);
						labBean.setCodeSystemName(codeSystemName);
						objRO.setCodeSystem(codeSystem);
						objRO.setCodeSystemName(codeSystemName);
					}		
				} else {
				
				// Without "::", the row's own code goes only to the observation, and the panel
				// takes its code, name and system from the Panel* columns.
				if (srsLabs.getString("Code") != null && !srsLabs.getString("Code").isEmpty()) {
					objRO.setCode(srsLabs.getString("Code"));
					
					if(srsLabs.getString("Source")!=null && srsLabs.getString("Source").equalsIgnoreCase("Altedor")){
						objRO.setCustomRoot("2.16.840.1.113883.3.6418");
						objRO.setCustomExtension(Product.CM.toString());
					}
					
				}
				if (srsLabs.getString("CodeDisplayName") != null	&& !srsLabs.getString("CodeDisplayName").isEmpty()) {
					objRO.setDisplayName(srsLabs.getString("CodeDisplayName"));
				}
				if (srsLabs.getString("PanelName") != null	&& !srsLabs.getString("PanelName").isEmpty()) {
					labBean.setDisplayName(srsLabs.getString("PanelName"));					
				}
				
				if (srsLabs.getString("PanelCodeSystem") != null && !srsLabs.getString("PanelCodeSystem").isEmpty()) {
					labBean.setCodeSystem(srsLabs.getString("PanelCodeSystem"));
					objRO.setCodeSystem(srsLabs.getString("PanelCodeSystem"));
				}				
				if (srsLabs.getString("PanelCode") != null && !srsLabs.getString("PanelCode").isEmpty()) {
					labBean.setCode(srsLabs.getString("PanelCode"));
				}
				
				if (srsLabs.getString("CodeSystemName") != null) {
					String tempCodeSystemName = srsLabs.getString("CodeSystemName");
					String codeSystemName=(D1Constants.reverseEncounterCS.get(tempCodeSystemName)!=null)?D1Constants.reverseEncounterCS.get(tempCodeSystemName):tempCodeSystemName;
					labBean.setCodeSystemName(codeSystemName);
					objRO.setCodeSystemName(codeSystemName);
					
					// The looked-up code system id replaces PanelCodeSystem only when it is not
					// blank, so an unknown name keeps the panel value.
					if (StringUtils.isNotBlank(D1Constants.getCodeId(codeSystemName.toUpperCase()))) {
						objRO.setCodeSystem(D1Constants.getCodeId(codeSystemName.toUpperCase()));
						labBean.setCodeSystem(D1Constants.getCodeId(codeSystemName.toUpperCase()));
					}
				}
			  }
				
				//Start- Result Observation
				if (StringUtils.isNotBlank(srsLabs.getString("PanelEffectiveDate"))) {
					labBean.setLowTime(formatter.parse(srsLabs.getString("ResultDate")));
				}
				// ResultDate must match "yyyy-MM-dd HH:mm:ss"; text in any other layout throws
				// ParseException and ends the whole merge.
				if (srsLabs.getDate("ResultDate") != null	&& !srsLabs.getString("ResultDate").isEmpty()) {
					objRO.setLowTime(formatter.parse(srsLabs.getString("ResultDate")));
				}
				if (srsLabs.getString("ResultType") != null	&& !srsLabs.getString("ResultType").isEmpty()) {
					// ResultType holds a type token and, for coded results, a bracketed system,
					// e.g. "CD [SNOMED]" gives type "CD" and system "SNOMED". A bare "CD" has no
					// second token, and reading index 1 throws.
					String resultType = srsLabs.getString("ResultType").toUpperCase().split(" ")[0];
					String resultTypeCodeSystem=null;
					if(resultType.equalsIgnoreCase("CD")){
						resultTypeCodeSystem=srsLabs.getString("ResultType").toUpperCase().split(" ")[1].replace("[","").replace("]", "");
					}				 
					
				if (StringUtils.isNotBlank(srsLabs.getString("SourceValue"))) {	
					String finalResultType = srsLabs.getString("SourceValue");					
					if(resultType.equalsIgnoreCase("CD")){
					// A coded value without "::" sets nothing on the observation, not even its
					// result type.
					if(finalResultType.contains("::")){						
						objRO.setResultCode(finalResultType.split("::")[1]);
						objRO.setResultDisplayName(finalResultType.split("::")[0]);
						objRO.setResultType(resultType);
						
						if(StringUtils.isNotBlank(resultTypeCodeSystem)){
						  // Only SNOMED and LOINC are mapped; any other bracketed system leaves
						  // the result code system unset.
						  if(resultTypeCodeSystem.equalsIgnoreCase("SNOMED")){
							   objRO.setResultCodeSystemName(D1Constants.SnomedSystemName);
							   objRO.setResultCodeSystem(D1Constants.SnomedSystemCode);
						  }else if(resultTypeCodeSystem.equalsIgnoreCase("LOINC")){
							   objRO.setResultCodeSystemName(D1Constants.LoincSystemName);
							   objRO.setResultCodeSystem(D1Constants.LoincSystemCode);
						  }
						}						
					 }
					}else if(resultType.equalsIgnoreCase("ST")){					
					        objRO.setResultType(resultType);					       
						    objRO.setResultText(srsLabs.getString("SourceValue"));	
					}else{
						     objRO.setResultType(resultType);					       	
							 objRO.setResultValue(srsLabs.getString("SourceValue"));	
					}
				}
			 }
			    if (srsLabs.getString("Units") != null && !srsLabs.getString("Units").isEmpty()) {
					    objRO.setResultUnit(srsLabs.getString("Units"));
				}	
				if (srsLabs.getString("Status") != null && !srsLabs.getString("Status").isEmpty()) {
					String firstCapitalStatus = srsLabs.getString("Status");	
					objRO.setResultStatusCode(firstCapitalStatus.toLowerCase());
				}
				
				// Comments override any result text set above for an ST result.
				if (srsLabs.getString("Comments") != null && !srsLabs.getString("Comments").isEmpty()) {
			        objRO.setResultText(srsLabs.getString("Comments"));
		    	}
				if(StringUtils.isNotBlank(srsLabs.getString("Range"))){
					ReferenceRange oReferenceRange = new ReferenceRange();
					oReferenceRange.setRefValueType("ST");
					oReferenceRange.setValue(srsLabs.getString("Range"));
					List<ReferenceRange> oREfList = new ArrayList<ReferenceRange>();
					oREfList.add(oReferenceRange);
					objRO.setObsReferenceRange(oREfList);
				}
				
				if (srsLabs.getString("InterpretationCode") != null && !srsLabs.getString("InterpretationCode").isEmpty()) {
					ResultsInterpretation objRI = new ResultsInterpretation();
					Set<ResultsInterpretation> objRISet = new HashSet<ResultsInterpretation>();
					objRI.setCode(srsLabs.getString("InterpretationCode"));

					if (srsLabs.getString("InterpretationDisplayName") != null && !srsLabs.getString("InterpretationDisplayName").isEmpty()) {
						objRI.setDisplayName(srsLabs.getString("InterpretationDisplayName"));
					}

					if (srsLabs.getString("InterpretationCodeSystem") != null && !srsLabs.getString("InterpretationCodeSystem").isEmpty()) {
						objRI.setCodeSystem(srsLabs.getString("InterpretationCodeSystem"));
					}

					objRISet.add(objRI);
					objRO.setResultsInterpretations(objRISet);
				}						

		      labBean.getResultsObservations().add(objRO);			
		
		    // checking whether lab info already exists and adding if not to the list .	
			boolean labFound = false;
			for(Results labTemp1: existingCMResults) {
				for(ResultsObservation labResult: labTemp1.getResultsObservations()) {
					// Duplicate detection relies on ResultsObservation.equals; an observation
					// equal to one already stored is dropped entirely.
					if(labResult.equals(objRO)) {
						labFound = true;
						break;
					}
				}	
				if(labFound) {
					break;
				}
			}		
			if(!labFound) {
			    // A row joins the previous panel only when both code and low time match exactly
			    // and no custom code has been seen; otherwise it starts a new panel.
			    if(labLastBean != null && labLastBean.getCode() != null && labLastBean.getLowTime() != null && labBean != null && labBean.getCode() != null && labBean.getLowTime() != null && 
			    	labLastBean.getCode().equals(labBean.getCode()) && labLastBean.getLowTime().compareTo(labBean.getLowTime()) == 0 && !isCustomLabTest){				
			    		for(ResultsObservation obj : labBean.getResultsObservations())
				    		labLastBean.getResultsObservations().add(obj);				    	
				  }else{
					  finalResults.add(labBean);						
					  if(labBean != null) {
					     // The converter is registered without throwing, with null defaults and an
					     // array size of 0, so copyProperties tolerates null fields. The
					     // registration is global to BeanUtilsBean and is repeated for every new
					     // panel.
					     BeanUtilsBean.getInstance().getConvertUtils().register(false, true, 0);
					     // labLastBean is a separate copy, so observations grouped later are
					     // appended to the copy's list. They reach the panel in finalResults only
					     // if copyProperties shares that list reference.
					     BeanUtils.copyProperties(labLastBean, labBean);   	
					  }
				 }
		    }
		  }
		}
		
		if(finalResults!= null && finalResults.size() > 0){
			// New panels are appended to the patient's existing result list; existing entries are
			// not cleared.
			oResultsConverter.convertCMToPTFResults(finalResults, oPatient.getResultsLst());
		}	    
		
		return oPatient;
	}
	

	/**
	 * Merges vaccine rows from the consolidated-vaccines procedure into oPatient's immunization
	 * list and returns the same oPatient; orgId, groupId and connectionType are not read here.
	 */
	public Patient getAndConsolidatePatientVaccines( long orgId,  long groupId, String connectionType, int patient_Key, Patient oPatient) throws Exception{
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		ImmunizationConverter oImmunizationConverter = new ImmunizationConverter();
		List <Immunization> existingCMVaccines= new ArrayList<Immunization>();
		existingCMVaccines = oImmunizationConverter.convertPTFToCMImmunizations(existingCMVaccines, oPatient.getImmunizationsLst());
		List <Immunization> finalVaccines= new ArrayList<Immunization>();		
		SqlRowSet srsVaccines = getJdbcTemplate().queryForRowSet("uspGetConsolidatedClinicalVacines @PatientID=?",
				patient_Key);
		if (srsVaccines != null) {
			Immunization bean = null;
			while (srsVaccines.next()) {
				bean = new Immunization();
				if (srsVaccines.getString("CodeSystem") != null) {
					String tempCodeSystemName = srsVaccines.getString("CodeSystem");
					String codeSystemName=(D1Constants.reverseEncounterCS.get(tempCodeSystemName)!=null)?D1Constants.reverseEncounterCS.get(tempCodeSystemName):tempCodeSystemName;
		        	String codeSystem = D1Constants.getCodeId(codeSystemName.toUpperCase());
		        	bean.setCodeSystem(codeSystem);
					bean.setCodeSystemName(codeSystemName);
				}
				
				if (srsVaccines.getString("Code") != null) {
					String codeWithDisplayName = srsVaccines.getString("Code");							
					// A "::" code is split into display name and code; without it the whole value
					// becomes the display name and no code is set.
					if (codeWithDisplayName.contains("::")) {
						bean.setCode(codeWithDisplayName.split("::")[1]);
						bean.setDisplayName(codeWithDisplayName.split("::")[0]);
					}else{
					    bean.setDisplayName(codeWithDisplayName);
					}					
					if(srsVaccines.getString("Source")!=null && srsVaccines.getString("Source").equalsIgnoreCase("Altedor")){
						bean.setCustomRoot("2.16.840.1.113883.3.6418");
						bean.setCustomExtension(Product.CM.toString());
					}
				}
				
								
				if (srsVaccines.getString("VaccineDate") != null	&& !srsVaccines.getString("VaccineDate").isEmpty()) {
					// VaccineDate must match "MM/dd/yyyy", unlike the lab dates; any other layout
					// throws ParseException.
					bean.setLowTime(formatter.parse(srsVaccines.getString("VaccineDate")));
				}
				
				if (StringUtils.isNotBlank(srsVaccines.getString("ImmunizationStatus"))) {
					String tempStatus=srsVaccines.getString("ImmunizationStatus").toLowerCase();
					// A cancelled status also marks the immunization as negated; a blank status
					// defaults to "completed".
					if(tempStatus.equalsIgnoreCase("cancelled")) {
						bean.setNegationInd(true);
					}	
					bean.setStatusCode(tempStatus);
				}else {
					bean.setStatusCode("completed");
				}		 
                
				if (StringUtils.isNotBlank(srsVaccines.getString("LotNumber"))) {
					bean.setLotNumberText(srsVaccines.getString("LotNumber"));
				}
				
				if (StringUtils.isNotBlank(srsVaccines.getString("ManufacturerName"))) {
				  // The bean is new on every row, so this always creates a fresh one-element
				  // manufacturer list.
				  if(CollectionUtils.isEmpty(bean.getMaunfacturedOrganizationName())){
					  List <String> manufacutredOrganizationLst = new ArrayList <String>();
					  manufacutredOrganizationLst.add(srsVaccines.getString("ManufacturerName"));
					  bean.setMaunfacturedOrganizationName(manufacutredOrganizationLst);
				  }else{
					  bean.getMaunfacturedOrganizationName().add(srsVaccines.getString("ManufacturerName"));
				  }  	
				}
				
				 if(StringUtils.isNotBlank(srsVaccines.getString("Comments"))){
		             	Instructions objInstruction = new Instructions();
		             	// Comments are carried as a SNOMED instruction with a fixed code and
		             	// display name.
		             	objInstruction.setCode("171044003");
		             	objInstruction.setCodeSystem(D1Constants.SnomedSystemCode);
		             	objInstruction.setCodeSystemName(D1Constants.SnomedSystemName);
		             	objInstruction.setDisplayName("Immunization Education");
		             	objInstruction.setText(srsVaccines.getString("Comments"));		             								
		             	bean.setInstruction(objInstruction);		             
		         }
				
				
				if (srsVaccines.getString("RefusalReason") != null && !srsVaccines.getString("RefusalReason").isEmpty()) {
					String refusalReason=srsVaccines.getString("RefusalReason");
					CD refusalCD = new CD();					
					refusalCD.setDisplayName(refusalReason);
					
					// The reason text is kept as the display name even when refusalReason has no
					// code mapping for it.
					if(D1Constants.refusalReason.get(refusalReason)!=null){
				         refusalCD.setCode(D1Constants.refusalReason.get(refusalReason));
					}
					
					refusalCD.setCodeSystem("2.16.840.1.113883.5.8");
					refusalCD.setCodeSystemName("ActReason");
					bean.setRefusalCode(refusalCD);					
				}				
				bean.setMoodCode(MoodCode.EVN.toString());
				// Rows equal to one already collected, by Immunization.equals, are added only
				// once.
				if(!finalVaccines.contains(bean))
					finalVaccines.add(bean);				
			}
		}
        if(finalVaccines.size() > 0) {
        	// Removing before adding makes the database rows replace equal existing entries rather
        	// than duplicate them.
        	existingCMVaccines.removeAll(finalVaccines);  
        	existingCMVaccines.addAll(finalVaccines);  
        }

		if(existingCMVaccines.size() > 0) {		
			// The patient's immunization list is rebuilt from the merged list; when that list is
			// empty, the original is left untouched.
			oPatient.getImmunizationsLst().clear();
			oImmunizationConverter.convertCMToPTFImmunizations(existingCMVaccines, oPatient.getImmunizationsLst());	
		}
		
		return oPatient;
	}

    
    /**
     * Merges the social history already on the patient with the consolidated rows stored for
     * Patient_Key, and writes the result back into the same patient object. orgID, groupID and
     * conType are not read.
     */
    public Patient getAndConsolidateSocialHistory(long orgID, long groupID, String conType, int Patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {
		 

		 SocialHistoryConverter socialHistoryConverter = new SocialHistoryConverter();
		 List<SocialHistory> convertedCMSocialHistory = new ArrayList<SocialHistory>();
		 convertedCMSocialHistory = socialHistoryConverter.convertPTFToCMSocialHistory(convertedCMSocialHistory, lastestNonConsolidatedPatient.getSocialHistoryList());
		 
		 List<SocialHistory> consolidatedSocialHistory = new ArrayList<SocialHistory>();		
	
		 
		 SqlRowSet rowSet = this.getJdbcTemplate().queryForRowSet("uspGetConsolidatedSocialHistory @PatientID=?", new Object[]{Patient_Key});
		 SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
		 SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 if (rowSet != null) {
		     SocialHistory socialHistory = null;
		     while (rowSet.next()) {
		    
		    	 socialHistory = new SocialHistory();
		    	 
		    	 
		    	 if(rowSet.getString("Source") != null && rowSet.getString("Source").equalsIgnoreCase("Altedor")){
		        	 socialHistory.setCustomRoot("2.16.840.1.113883.3.6418");	        	
		        	 socialHistory.setCustomExtension(Product.CM.toString());
		         }
			    	 // CodeSytem mapping
		    	 
	
					 if(StringUtils.isNotBlank( rowSet.getString("CodeSystem"))) {
				    	 String codeSystem = rowSet.getString("CodeSystem");
						 String codeSystemName=null;			// ex:  ICD9CM
						 
							
							// The code system is set only when the abbreviation maps back to a
							// name and that name has a code id. Otherwise the row carries no code
							// system.
							if(D1Constants.reverseEncounterCS.get(codeSystem)!=null){
								codeSystemName = D1Constants.reverseEncounterCS.get(codeSystem);	
								if( D1Constants.getCodeId(codeSystemName)!=null){
									socialHistory.setCodeSystem("2.16.840.1.113883.5.4");
									socialHistory.setCodeSystemName(codeSystemName);
								}
							}
		
		    	 }		 		 
		    	 
		    	 if(StringUtils.isNotBlank( rowSet.getString("ObservationCodeSystem"))) {
		    		
 		    	 	 socialHistory.setResultCodeSystem(rowSet.getString("ObservationCodeSystem"));
 		    	 }		 
		    	 
		    	 if(StringUtils.isNotBlank( rowSet.getString("Code"))) {
		    	 	 socialHistory.setResultCode(rowSet.getString("Code"));
		    	 }		
		    	 
		    	 
		    	 // set social history code if result code is not null
		    	 if(StringUtils.isNotBlank( socialHistory.getResultCode())) {
		    		
		    		 if(StringUtils.isNotBlank( rowSet.getString("SocialHistoryTypeCode"))) {
		    				socialHistory.setCode(rowSet.getString("SocialHistoryTypeCode"));
		    		 }
		    		 
		    		 if(StringUtils.isNotBlank( rowSet.getString("SocialHistoryType"))) {
		    			 socialHistory.setDisplayName(rowSet.getString("SocialHistoryType"));
		    		 }
		    		 
		    		 socialHistory.setResultType("CD");
		    	 }	
		    	 
		    	 if(StringUtils.isNotBlank( rowSet.getString("ObservationTxt"))) {
		    		 socialHistory.setResultDisplayName(rowSet.getString("ObservationTxt"));
		    	 }
		    	 
		    	 if(StringUtils.isNotBlank( rowSet.getString("ObservationDate"))) {
		    		 socialHistory.setLowTime(dateFormatter2.parse( rowSet.getString("ObservationDate")));
		    	 }
		    	 
		    	 if(StringUtils.isNotBlank( rowSet.getString("STARTDATE"))) {
		    		 
		    		 // STARTDATE is parsed after ObservationDate, so when both are present
		    		 // STARTDATE wins and the time of day is lost. ObservationDate uses the
		    		 // date-time format, STARTDATE the date-only format. A value in the wrong
		    		 // format throws ParseException and stops the whole consolidation.
		    		 socialHistory.setLowTime(dateFormatter.parse( rowSet.getString("STARTDATE")));
		    	 }
		    	 
		    	 // An end date is applied only when the row has a template id other than
		    	 // 2.16.840.1.113883.10.20.22.4.78. Rows with that template, or with no template
		    	 // id, keep no high time.
		    	 if(StringUtils.isNotBlank( rowSet.getString("ENDDATE")) && StringUtils.isNotBlank( rowSet.getString("TemplateId"))
		    			 		&& !rowSet.getString("TemplateId").equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.78")) {
		    		 
		    		 socialHistory.setHighTime(dateFormatter.parse( rowSet.getString("ENDDATE")));
		    	 }
		    	 
		    	 // Only the exact text 1 marks negation. Null, blank or any other value gives
		    	 // false.
		    	 if(StringUtils.isNotBlank( rowSet.getString("Negation")) && rowSet.getString("Negation").equalsIgnoreCase("1")) {
		    		 socialHistory.setNegationInd(true);
		    	 }else{
		    		 socialHistory.setNegationInd(false);
		    	 }
		    	 
		    			 
		    	 // The expected delivery date is kept only for a patient whose gender display name
		    	 // is Female or whose gender code is F, both compared without case. Rows for other
		    	 // patients drop it.
		    	 if(StringUtils.isNotBlank( rowSet.getString("DeliveryDate")) 
		    			 	&& lastestNonConsolidatedPatient.getGender()!=null
		    			 	&& ( (lastestNonConsolidatedPatient.getGender().getDisplayName()!=null && lastestNonConsolidatedPatient.getGender().getDisplayName().equalsIgnoreCase("Female"))
		    			 			|| lastestNonConsolidatedPatient.getGender().getCode()!=null && lastestNonConsolidatedPatient.getGender().getCode().equalsIgnoreCase("F"))) {
		    		 
		    		 socialHistory.setExpectedDOD(dateFormatter2.parse( rowSet.getString("DeliveryDate")));
		    	 }
		    	 
		    	 
		    	 // The template id runs last, so for the two LOINC templates it replaces any code
		    	 // and code system set from SocialHistoryTypeCode or the CodeSystem column. The
		    	 // SNOMED template changes only the code system and keeps the code.
		    	 if(StringUtils.isNotBlank( rowSet.getString("TemplateId"))) {
		    			String templateId = rowSet.getString("TemplateId");
		     			if(templateId.equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.85")) {
		    				socialHistory.setCode("11367-0");
		    				socialHistory.setCodeSystem(D1Constants.LoincSystemCode);
		    				socialHistory.setCodeSystemName(D1Constants.LoincSystemName);
		    			}else if(templateId.equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.200")) {	
		    				socialHistory.setCode("76689-9");	
		    				socialHistory.setCodeSystem(D1Constants.LoincSystemCode);
		    				socialHistory.setCodeSystemName(D1Constants.LoincSystemName);
		    			}else if(templateId.equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.38")) {	
		    			
		    				socialHistory.setCodeSystem(D1Constants.SnomedSystemCode);
		    				socialHistory.setCodeSystemName(D1Constants.SnomedSystemName);
		    			}
		    			
		    			socialHistory.setSocialHistoryObsTempID(templateId);
		    	 }
		    	 
		    	 
		    	 // Duplicate rows are skipped by SocialHistory.equals, so which rows count as
		    	 // duplicates depends on that method.
		    	 if(!consolidatedSocialHistory.contains(socialHistory)){
		    		 consolidatedSocialHistory.add(socialHistory); 
		     	 }
		    	
		    	 
		     }
		 }
		 
		 // Entries that equal a database row are removed before the database rows are added, so
		 // the consolidated version takes the place of the one built from the patient.
		 if(consolidatedSocialHistory.size()>0) {
		       convertedCMSocialHistory.removeAll(consolidatedSocialHistory);
		       convertedCMSocialHistory.addAll(consolidatedSocialHistory); 
		 }
		 
		 // The patient's list is cleared and rebuilt only when something is left. An empty result
		 // leaves the original list as it was.
		 if(convertedCMSocialHistory.size()>0){
				 lastestNonConsolidatedPatient.getSocialHistoryList().clear();
				 socialHistoryConverter.convertCMToPTFSocialHistory(convertedCMSocialHistory,lastestNonConsolidatedPatient.getSocialHistoryList());
		 }
		 
		return lastestNonConsolidatedPatient;
    }  
    
    
    
    /**
     * Same merge for family history. Every result row becomes one entry with one observation.
     * Matching existing entries are removed while rows are read, so the database row replaces
     * them.
     */
    public Patient getAndConsolidateFamilyHistory(long orgID, long groupID, String conType, int Patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {
		 

		 FamilyHistoryConverter familyHistoryConverter = new FamilyHistoryConverter();
		 List<FamilyHistory> convertedCMFamilyHistory = new ArrayList<FamilyHistory>();
		 convertedCMFamilyHistory = familyHistoryConverter.convertPTFToCMFamilyHistory(convertedCMFamilyHistory,lastestNonConsolidatedPatient.getFamilyHistoryList());
		 
		 List<FamilyHistory> consolidatedFamilyHistory = new ArrayList<FamilyHistory>();		
	
		 
		 SqlRowSet rowSet = this.getJdbcTemplate().queryForRowSet("uspGetConsolidatedFamilyHistory @PatientID=?", new Object[]{Patient_Key});
		 SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
		 if (rowSet != null) {			 
			 FamilyHistory familyHistory = null;
		     while (rowSet.next()) {
		    	 familyHistory = new FamilyHistory();		    	 		    	 		    	 
		    	 
		    	 /**
		    	  * Save Source from the consolidation table into the ID list
		    	  */
		    	 if(rowSet.getString("Source") != null && rowSet.getString("Source").equalsIgnoreCase("Altedor")){
		        	 familyHistory.setCustomRoot("2.16.840.1.113883.3.6418");	        	
		        	 familyHistory.setCustomExtension(Product.CM.toString());
	
		        	 List<ID> listIds = new ArrayList<>();
		        	 ID reactionId = new ID("2.16.840.1.113883.3.6418", Product.CM.toString());
		        	 listIds.add(reactionId);
		        	 familyHistory.setIdList(listIds);
	    	 		}
					 
					FamilyHistoryObservation familyHistoryObservation = new FamilyHistoryObservation(); // one observation per row
					Set<FamilyHistoryObservation> familyHistoryObservations = new HashSet<>(0);

					// CodeSystem mapping
					if (rowSet.getString("CodeSystem") != null && !rowSet.getString("CodeSystem").isEmpty()) {
						String codeSystemAbbr = rowSet.getString("CodeSystem");
						String codeSystemName = null; // ex: ICD9CM

						if (D1Constants.reverseEncounterCS.get(codeSystemAbbr) != null) {
							codeSystemName = D1Constants.reverseEncounterCS.get(codeSystemAbbr);

							familyHistoryObservation.setCodeSystemName(codeSystemAbbr);

							// family history observation is active. Is hard coded.
							CD problemTypeCode = new CD("55561003", "2.16.840.1.113883.6.2", "ICD9CM", "Active");
							familyHistoryObservation.setProblemTypeCode(problemTypeCode);

							if (D1Constants.getCodeId(codeSystemName) != null) {
								familyHistoryObservation.setCodeSystem(D1Constants.getCodeId(codeSystemName));
							}
						}
					}
					//extract code/code Id
					if(rowSet.getString("Code") != null && !rowSet.getString("Code").isEmpty()) {
						String codeWithDisplayName = rowSet.getString("Code");
						// DisplayName and Code may be merged as "DisplayName::Code" in the code column.
						if(codeWithDisplayName.contains("::")){
							familyHistoryObservation.setDisplayName(codeWithDisplayName.split("::")[0]);
							familyHistoryObservation.setCode(codeWithDisplayName.split("::")[1]);
						}else  // no code.
							familyHistoryObservation.setDisplayName(codeWithDisplayName);
					}
					//low time and high time.
					if(rowSet.getString("STARTDATE") != null && !rowSet.getString("STARTDATE").isEmpty()){
						familyHistoryObservation.setLowTime(dateFormatter.parse(rowSet.getString("STARTDATE")));
					}
					if(rowSet.getString("ENDDATE") != null && !rowSet.getString("ENDDATE").isEmpty()){
						familyHistoryObservation.setHighTime(dateFormatter.parse(rowSet.getString("ENDDATE")));
					}
					// deceased is true or false.
					if(rowSet.getString("Deceased") != null && !rowSet.getString("Deceased").isEmpty()){
						// Any non-blank value other than 0 counts as deceased.
						familyHistory.setDeceased(rowSet.getString("Deceased").equals("0") ? Boolean.FALSE.booleanValue() : Boolean.TRUE.booleanValue());
					}
					//Gender of respective familyMember
					if(rowSet.getString("Gender") != null && !rowSet.getString("Gender").isEmpty()){
						CD relatedSubjectGenderCode = new CD();
						String gender = rowSet.getString("Gender");
						// The match is case-sensitive, so male or MALE falls through to UNK. The
						// original text is kept as the display name.
						switch (gender) {
							case "Male":
								relatedSubjectGenderCode.setCode("M");break;
							case "Female":
								relatedSubjectGenderCode.setCode("F");break;
							case "Undifferentiated":
								relatedSubjectGenderCode.setCode("UN");break;
							default:
								relatedSubjectGenderCode.setCode("UNK");break;
						}
						relatedSubjectGenderCode.setCodeSystem("2.16.840.1.113883.5.1");
						relatedSubjectGenderCode.setDisplayName(gender);
						familyHistory.setRelatedSubjectGenderCode(relatedSubjectGenderCode);
					}
					//Relationship with the family member
					if(rowSet.getString("Relationship") != null && !rowSet.getString("Relationship").isEmpty()){
						CD relatedSubjectCode = new CD();
						String relationship = rowSet.getString("Relationship");
						// An unmapped relationship leaves the code null, which fails the equals
						// calls in the matching below.
						relatedSubjectCode.setCode(D1Constants.reversefamilyRelations.get(relationship));
						relatedSubjectCode.setCodeSystem(D1Constants.PH_RoleCode_HL7_V3);
						relatedSubjectCode.setDisplayName(relationship);
						relatedSubjectCode.setCodeSystemName("HL7 FamilyMember");
						familyHistory.setRelatedSubjectCode(relatedSubjectCode);
					}
					familyHistoryObservations.add(familyHistoryObservation);
					familyHistory.setFamilyHistoryObservations(familyHistoryObservations);

					// Drop existing entries that the consolidated row replaces
					Iterator<FamilyHistory> iterator = convertedCMFamilyHistory.iterator();
					while (iterator.hasNext()) {
					FamilyHistory objFamilyHistory = iterator.next();
						Iterator<FamilyHistoryObservation> observationIterator = objFamilyHistory.getFamilyHistoryObservations().iterator();
						while (observationIterator.hasNext()) {
							FamilyHistoryObservation familyHistoryObservationConverted = observationIterator.next();

							// Normalize low times to day precision before comparing.
							if(familyHistoryObservationConverted.getLowTime()!=null){
								// Formatting then parsing with MM/dd/yyyy drops the time of day,
								// so 03/05/2020 14:30 becomes 03/05/2020 00:00 and matches a
								// database row for the same day. This overwrites the low time on
								// the patient's existing observations in place.
								familyHistoryObservationConverted.setLowTime(dateFormatter.parse(dateFormatter.format(familyHistoryObservationConverted.getLowTime())));
							}
							if(familyHistoryObservation.getLowTime()!=null){
								familyHistoryObservation.setLowTime(dateFormatter.parse(dateFormatter.format(familyHistoryObservation.getLowTime())));
							}
							// Only existing entries with a non-null relationship are matched, and
							// their relationship code is compared by equals, so a null code on
							// either side throws. Code equality uses Objects.equals, so two
							// missing codes count as a match. Start dates must both be null or
							// both equal, after trimming to day precision.
							if (Objects.equals(familyHistoryObservation.getCode(), familyHistoryObservationConverted.getCode()) && objFamilyHistory.getRelatedSubjectCode()!=null && objFamilyHistory.getRelatedSubjectCode().getCode().equals(familyHistory.getRelatedSubjectCode().getCode())) {
								if (familyHistoryObservation.getLowTime() == null && familyHistoryObservationConverted.getLowTime() == null) {
									iterator.remove();
									break;
								} else if (familyHistoryObservation.getLowTime() != null && familyHistoryObservationConverted.getLowTime() != null && familyHistoryObservation.getLowTime().equals(familyHistoryObservationConverted.getLowTime())) {
									iterator.remove();
									break;
								}
							}
						}
					}


					boolean isDuplicate = false;

					for (FamilyHistory objFamilyHistory : consolidatedFamilyHistory) {

						// Duplicate check within this result set: same relationship code, same
						// observation code, and the same start time or both start times missing.
						// Only the first observation of each entry is compared, which holds
						// because each entry built here carries exactly one.
						if (objFamilyHistory.getRelatedSubjectCode().getCode().equals(familyHistory.getRelatedSubjectCode().getCode())) {
							FamilyHistoryObservation observationFromList = objFamilyHistory.getFamilyHistoryObservations().iterator().next();
							FamilyHistoryObservation observation = familyHistory.getFamilyHistoryObservations().iterator().next();

							if (Objects.equals(observation.getCode(), observationFromList.getCode())) {
								if (observation.getLowTime() == null && observationFromList.getLowTime() == null) {
									isDuplicate = true;
									break; // Found a duplicate, no need to continue checking
								} else if (observation.getLowTime() != null && observationFromList.getLowTime() != null) {
									if (observation.getLowTime().equals(observationFromList.getLowTime())) {
										isDuplicate = true;
										break; // Found a duplicate, no need to continue checking
									}
								}
							}
						}
					}

					// Add familyHistory to consolidatedFamilyHistory only if it is not a duplicate
					if (!isDuplicate) {
						consolidatedFamilyHistory.add(familyHistory);
					}

					}
				 }

		 
		 if(consolidatedFamilyHistory.size()>0) {
		      
		       // No removeAll here. Duplicates were already removed while the rows were read.
		       convertedCMFamilyHistory.addAll(consolidatedFamilyHistory); 
		 }
		 
		 if(convertedCMFamilyHistory.size()>0){
				 lastestNonConsolidatedPatient.getFamilyHistoryList().clear();
				 familyHistoryConverter.convertCMToPTFFamilyHistory(convertedCMFamilyHistory,lastestNonConsolidatedPatient.getFamilyHistoryList());
		 }
		 
		return lastestNonConsolidatedPatient;
    }

	/**
	 * Merges the consolidated clinical procedures stored for patient_Key into the procedures
	 * already on lastestNonConsolidatedPatient, and returns that same object. A stored row
	 * replaces an existing procedure equal to it. orgId, groupId and connectionType are not read
	 * here. A ProcedureDate that does not match MM/dd/yyyy stops the whole merge with a
	 * ParseException.
	 */
	public Patient getAndConsolidatePatientProcedures(long orgId, long groupId, String connectionType, int patient_Key, Patient lastestNonConsolidatedPatient) throws Exception{

		// SimpleDateFormat is not thread-safe, which is why a new one is made on every call
		// instead of being shared. It runs leniently by default, so an out-of-range date such as
		// 13/01/2020 rolls forward into the next year rather than failing.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");

		List<Procedure> convertedCMProcedures = new ArrayList<Procedure>();
		ProcedureConverter objProcedureConverter = new ProcedureConverter();

		convertedCMProcedures = objProcedureConverter.convertPTFToCMProcedures(convertedCMProcedures, lastestNonConsolidatedPatient.getProcedures());

		List<Procedure> procedureAdd = new ArrayList<Procedure>();

		SqlRowSet rowSet = this.getJdbcTemplate().queryForRowSet("uspGetConsolidatedClinicalProcedures @PatientID=?", patient_Key);
		Procedure bean = null;
		if(rowSet!=null){
			while(rowSet.next()){
				

				//Skip rows that come from an external EHR
				if(((rowSet.getString("Source"))!=null) && (rowSet.getString("Source").equalsIgnoreCase("External EHR"))){
					continue;
				}
					
				
				bean = new Procedure();
				
				if(rowSet.getString("CodeSystem")!=null) {
					String codeSystemAbbreviation = rowSet.getString("CodeSystem");
					// A code-system abbreviation with no entry in the reverse map is passed
					// through unchanged as the system name.
					String codeSystemName = D1Constants.reverseEncounterCS.get(codeSystemAbbreviation) != null
										? D1Constants.reverseEncounterCS.get(codeSystemAbbreviation) : codeSystemAbbreviation;
					// The ICD9CM override below wins over this lookup, so procedure ICD-9 codes
					// always get the procedure code system and not the one the general lookup
					// would give.
					String codeSystem = D1Constants.getCodeId(codeSystemName.toUpperCase());
					if( codeSystemAbbreviation.equalsIgnoreCase("ICD9CM")) {
						codeSystem = D1Constants.IcdProcSystemCode;
						codeSystemName = "ICD9CM";
					}
					bean.setCodeSystem(codeSystem);
					bean.setCodeSystemName(codeSystemName);
				}
				
				if(rowSet.getString("Code")!=null){
					String codeWithDisplayName = rowSet.getString("Code");
					// A "::" value is read as "displayName::code", so the first part becomes the
					// display name and the second the code. Anything after a second "::" is
					// dropped, and a value ending in "::" has no second part, so index 1 throws.
					if(codeWithDisplayName.contains("::")){
						bean.setCode(codeWithDisplayName.split("::")[1]);
						bean.setDisplayName(codeWithDisplayName.split("::")[0]);
					} else{
						bean.setDisplayName(codeWithDisplayName);
					}
					bean.setProcedureType("PROC");
					// Only rows whose Source is Altedor get the custom root and the CM product
					// extension. Rows from any other source carry no custom identifier.
					if(rowSet.getString("Source")!=null && rowSet.getString("Source").equalsIgnoreCase("Altedor")){
						bean.setCustomRoot("2.16.840.1.113883.3.6418");
						Product product = Product.PRODUCTS;
						bean.setCustomExtension(Product.CM.toString());
					}
				}
				
				if((rowSet.getString("reasonCode")!=null) && (!rowSet.getString("reasonCode").isEmpty())){
					String reasonCodeWithDisplayName = rowSet.getString("reasonCode");
					String code = null;
					String displayName = null;
					if(reasonCodeWithDisplayName.contains("::")){
						code = reasonCodeWithDisplayName.split("::")[1];
						displayName = reasonCodeWithDisplayName.split("::")[0];
					} else {
						displayName = reasonCodeWithDisplayName;
					}
					
					String codeSystem = null;
					String codeSystemName = null;
					if(rowSet.getString("reasonCodeSystem") != null) {
						String codeSystemAbbreviation = rowSet.getString("reasonCodeSystem");
						codeSystemName = D1Constants.reverseEncounterCS.get(codeSystemAbbreviation) != null 
										? D1Constants.reverseEncounterCS.get(codeSystemAbbreviation) : codeSystemAbbreviation;
						// The reason code system stays null when the name has no known id, while
						// the system name is still kept.
						if(D1Constants.getCodeId(codeSystemName.toUpperCase()) != null) {
							codeSystem = D1Constants.getCodeId(codeSystemName.toUpperCase());
						} 
					} 
					Set<ProcedureIndication> procedureIndications = new HashSet<ProcedureIndication>();
					ProcedureIndication objProcedureIndication = new ProcedureIndication();
					objProcedureIndication.setCode(code);
					objProcedureIndication.setCodeSystem(codeSystem);
					objProcedureIndication.setCodeSystemName(codeSystemName);
					objProcedureIndication.setDisplayName(displayName);
					// Every indication built from a reason code gets this fixed problem type code.
					objProcedureIndication.setProblemTypeCode("410666004");
					procedureIndications.add(objProcedureIndication);
					bean.setProcedureIndications(procedureIndications);
				}
				
				if(rowSet.getString("Status")!=null){
					CD statusCode = new CD(rowSet.getString("Status"));
					bean.setStatusCode(statusCode);
				}
				
				if(rowSet.getString("Priority")!=null){
					String code = rowSet.getString("Priority");
					String displayName = null;
					// A priority code that is missing from the reverse map is still stored, just
					// without a display name.
					if(D1Constants.reversePriority.get(code) != null){
						displayName = D1Constants.reversePriority.get(code);
					}
					
					CD priorityCode = new CD();
					priorityCode.setCode(code);
					priorityCode.setCodeSystem("2.16.840.1.113883.5.7");
					priorityCode.setCodeSystemName("ActPriority");
					priorityCode.setDisplayName(displayName);
					
					bean.setPriorityCode(priorityCode);
				}
				
				if(rowSet.getString("ProcedureDate")!=null && !rowSet.getString("ProcedureDate").isEmpty()){
					bean.setLowtime(dateFormatter.parse(rowSet.getString("ProcedureDate")));
				}
				
				if((rowSet.getString("NEGATION") != null) && (!rowSet.getString("NEGATION").isEmpty())){
					// Short.valueOf throws NumberFormatException on any value that is not a whole
					// number in short range, such as "true" or "Y", and that aborts the merge.
					bean.setNegationInd(Short.valueOf(rowSet.getString("NEGATION")));
				}
				//TargetSiteCode
				if(StringUtils.isNotBlank(rowSet.getString("TargetSiteCode")) && StringUtils.isNotBlank(rowSet.getString("TargetSiteCodeDisplayName"))){
					bean.setBodySiteCode(new CD(rowSet.getString("TargetSiteCode"),com.altedor.ptf.common.utils.D1Constants.SnomedSystemCode,com.altedor.ptf.common.utils.D1Constants.SnomedSystemName,rowSet.getString("TargetSiteCodeDisplayName")));
				}
				//set ServiceDeliveryLocation
				if(StringUtils.isNotBlank(rowSet.getString("ServiceDeliveryLocation"))){
					ProcedureLocation serviceLoc = new ProcedureLocation();
					// The location code is fixed. Only the location name comes from the row.
					serviceLoc.setCode("1160-1");
					serviceLoc.setCodeSystem(D1Constants.NHSN_Loc_CodeSystemCode); 
					serviceLoc.setPlayingEntityName(rowSet.getString("ServiceDeliveryLocation"));
					bean.getProcedureLocations().add(serviceLoc);
				}
				// This check drops a row that duplicates an earlier row once it is built. It
				// relies on Procedure equals, and its cost grows with the number of rows already
				// collected.
				if(!procedureAdd.contains(bean)){
					procedureAdd.add(bean);
				}
			}
		}

		if (procedureAdd.size() > 0){
			// Rows from the stored procedure take the place of converted procedures that compare
			// equal to them. The rows are removed and then appended, so each stored row is kept
			// once and moves to the end of the list. This depends on how Procedure defines equals.
			convertedCMProcedures.removeAll(procedureAdd);
			convertedCMProcedures.addAll(procedureAdd);
		}
		if(convertedCMProcedures.size()>0){
			// The patient's procedure collection is cleared and refilled in place, so the same
			// Patient object is returned with a rebuilt list. When both sources are empty the
			// clear is skipped and the original procedures are left untouched.
			lastestNonConsolidatedPatient.getProcedures().clear();
			objProcedureConverter.convertCMToPTFProcedures(convertedCMProcedures, lastestNonConsolidatedPatient.getProcedures());
		}
		return lastestNonConsolidatedPatient;
	}

	/**
	 * Merges the consolidated vital signs stored for patient_Key into the patient's vital sign
	 * list. Each row is fanned out into one Vitalsigns per non-empty measurement column, each
	 * carrying its own LOINC code. A row with no ObservationDate adds nothing. An ObservationDate
	 * that does not match MM/dd/yyyy HH:mm:ss, after trimming, ends the merge with a
	 * ParseException.
	 */
	public Patient getAndConsolidatePatientVitals(long orgId, long groupId, String connectionType, int patient_Key, Patient lastestNonConsolidatedPatient) throws Exception{

		SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

		List<Vitalsigns> convertedCMVitals = new ArrayList<Vitalsigns>();

		VitalsignsConverter objVitalsConverter = new VitalsignsConverter();

		convertedCMVitals = objVitalsConverter.convertPTFToCMVitalsigns(convertedCMVitals,lastestNonConsolidatedPatient.getVitalSignsList());

		List<Vitalsigns> vitalAdd = new ArrayList<Vitalsigns>();

		SqlRowSet rowSet = this.getJdbcTemplate().queryForRowSet("uspGetConsolidatedVitalSigns @PatientID=?", patient_Key);
		if(rowSet!=null){
			while(rowSet.next()){
				
				boolean isCMRecord = false;
				// The CM custom identifier is decided once per row and applies to every vital
				// produced from that row.
				if(rowSet.getString("VitalSignSource") != null && rowSet.getString("VitalSignSource").equalsIgnoreCase("Altedor")){
					isCMRecord = true;
				}
				
				if((rowSet.getString("ObservationDate")!=null) && (!rowSet.getString("ObservationDate").isEmpty())){
					
					Date observationDate= null;
					
					observationDate = dateFormatter.parse(rowSet.getString("ObservationDate").trim());
					
					// This column is tested with isNotBlank, while the other vitals only reject
					// null or empty strings, so a whitespace-only value is stored for them.
					if(StringUtils.isNotBlank(rowSet.getString("InhaledOxygenConcen"))){
						Vitalsigns bean = new Vitalsigns();
						bean.setLowTime(observationDate);
						bean.setValue(rowSet.getString("InhaledOxygenConcen"));
						bean.setUnit("%");
						bean.setCode("3150-0");
						CD vitalsignsTypeCode = new CD();
						vitalsignsTypeCode.setCode("3150-0");
						vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
						vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
						vitalsignsTypeCode.setDisplayName("Inhaled Oxygen Concentration");
						
						bean.setVitalsignsTypeCode(vitalsignsTypeCode);
						if(isCMRecord){
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							Product product = Product.PRODUCTS;
							bean.setCustomExtension(Product.CM.toString());
						}
						vitalAdd.add(bean);
					}

					if((rowSet.getString("Temperature")!=null) && (!rowSet.getString("Temperature").isEmpty())){
						Vitalsigns bean = new Vitalsigns();
						bean.setLowTime(observationDate);
						bean.setValue(rowSet.getString("Temperature"));
						// When TemperatureUnit is blank the unit is left unset. Any value other
						// than F, including C or K, is mapped to Cel.
						if(StringUtils.isNotBlank(rowSet.getString("TemperatureUnit"))){
							String unit = "Cel";
							if(rowSet.getString("TemperatureUnit").trim().equalsIgnoreCase("F")){
								unit = "[degF]";
							}
							bean.setUnit(unit);
						}
						bean.setCode("8310-5");
						CD vitalsignsTypeCode = new CD();
						vitalsignsTypeCode.setCode("8310-5");
						vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
						vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
						vitalsignsTypeCode.setDisplayName("Body temperature");
						
						bean.setVitalsignsTypeCode(vitalsignsTypeCode);
						if(isCMRecord){
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							Product product = Product.PRODUCTS;
							bean.setCustomExtension(Product.CM.toString());
						}
						vitalAdd.add(bean);
					}

					if((rowSet.getString("HeartRate")!=null) && (!rowSet.getString("HeartRate").isEmpty())){
						Vitalsigns bean = new Vitalsigns();
						bean.setLowTime(observationDate);
						bean.setValue(rowSet.getString("HeartRate"));
						bean.setUnit("/min");
						bean.setCode("8867-4");
						CD vitalsignsTypeCode = new CD();
						vitalsignsTypeCode.setCode("8867-4");
						vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
						vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
						vitalsignsTypeCode.setDisplayName("Heart rate");
						
						bean.setVitalsignsTypeCode(vitalsignsTypeCode);
						if(isCMRecord){
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							Product product = Product.PRODUCTS;
							bean.setCustomExtension(Product.CM.toString());
						}
						vitalAdd.add(bean);
					}
					
					if((rowSet.getString("Respiration")!=null) && (!rowSet.getString("Respiration").isEmpty())){
						Vitalsigns bean = new Vitalsigns();
						bean.setLowTime(observationDate);
						bean.setValue(rowSet.getString("Respiration"));
						bean.setUnit("/min");
						bean.setCode("9279-1");
						CD vitalsignsTypeCode = new CD();
						vitalsignsTypeCode.setCode("9279-1");
						vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
						vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
						vitalsignsTypeCode.setDisplayName("Respiratory rate");
						bean.setVitalsignsTypeCode(vitalsignsTypeCode);
						if(isCMRecord){
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							Product product = Product.PRODUCTS;
							bean.setCustomExtension(Product.CM.toString());
						}
						vitalAdd.add(bean);
					}
					
					if((rowSet.getString("Systolic")!=null) && (!rowSet.getString("Systolic").isEmpty())){
						Vitalsigns bean = new Vitalsigns();
						bean.setLowTime(observationDate);
						bean.setValue(rowSet.getString("Systolic"));
						bean.setUnit("mm[HG]");
						bean.setCode("8480-6");
						CD vitalsignsTypeCode = new CD();
						vitalsignsTypeCode.setCode("8480-6");
						vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
						vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
						vitalsignsTypeCode.setDisplayName("Systolic BP");
						
						bean.setVitalsignsTypeCode(vitalsignsTypeCode);
						if(isCMRecord){
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							Product product = Product.PRODUCTS;
							bean.setCustomExtension(Product.CM.toString());
						}
						vitalAdd.add(bean);
					}

					if((rowSet.getString("Diastolic")!=null) && (!rowSet.getString("Diastolic").isEmpty())){
						Vitalsigns bean = new Vitalsigns();
						bean.setLowTime(observationDate);
						bean.setValue(rowSet.getString("Diastolic"));
						bean.setUnit("mm[HG]");
						bean.setCode("8462-4");
						CD vitalsignsTypeCode = new CD();
						vitalsignsTypeCode.setCode("8462-4");
						vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
						vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
						vitalsignsTypeCode.setDisplayName("Diastolic BP");
						
						bean.setVitalsignsTypeCode(vitalsignsTypeCode);
						if(isCMRecord){
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							Product product = Product.PRODUCTS;
							bean.setCustomExtension(Product.CM.toString());
						}
						vitalAdd.add(bean);
					}
					
					if((rowSet.getString("Weight")!=null) && (!rowSet.getString("Weight").isEmpty())){
						Vitalsigns bean = new Vitalsigns();
						bean.setLowTime(observationDate);
						bean.setValue(rowSet.getString("Weight"));
						// The weight and height units are copied from the row as they are. They
						// can be null even when a value is present.
						bean.setUnit(rowSet.getString("WeightUnit"));
						bean.setCode("29463-7");
						CD vitalsignsTypeCode = new CD();
						vitalsignsTypeCode.setCode("29463-7");
						vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
						vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
						vitalsignsTypeCode.setDisplayName("Body weight measure");
						
						bean.setVitalsignsTypeCode(vitalsignsTypeCode);
						if(isCMRecord){
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							Product product = Product.PRODUCTS;
							bean.setCustomExtension(Product.CM.toString());
						}
						vitalAdd.add(bean);
					}

					if((rowSet.getString("Height")!=null) && (!rowSet.getString("Height").isEmpty())){
						Vitalsigns bean = new Vitalsigns();
						bean.setLowTime(observationDate);
						bean.setValue(rowSet.getString("Height"));
						bean.setUnit(rowSet.getString("HeightUnit"));
						bean.setCode("8302-2");
						CD vitalsignsTypeCode = new CD();
						vitalsignsTypeCode.setCode("8302-2");
						vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
						vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
						vitalsignsTypeCode.setDisplayName("Body height measure");
						
						bean.setVitalsignsTypeCode(vitalsignsTypeCode);
						if(isCMRecord){
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							Product product = Product.PRODUCTS;
							bean.setCustomExtension(Product.CM.toString());
						}
						vitalAdd.add(bean);
					}

					if((rowSet.getString("BMI")!=null) && (!rowSet.getString("BMI").isEmpty())){
						Vitalsigns bean = new Vitalsigns();
						bean.setLowTime(observationDate);
						bean.setValue(rowSet.getString("BMI"));
						bean.setUnit("kg/m2");
						bean.setCode("39156-5");
						CD vitalsignsTypeCode = new CD();
						vitalsignsTypeCode.setCode("39156-5");
						vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
						vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
						vitalsignsTypeCode.setDisplayName("Body mass index");
						
						bean.setVitalsignsTypeCode(vitalsignsTypeCode);
						if(isCMRecord){
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							Product product = Product.PRODUCTS;
							bean.setCustomExtension(Product.CM.toString());
						}
						vitalAdd.add(bean);
					}

					if((rowSet.getString("BSA")!=null) && (!rowSet.getString("BSA").isEmpty())){
						Vitalsigns bean = new Vitalsigns();
						bean.setLowTime(observationDate);
						bean.setValue(rowSet.getString("BSA"));
						bean.setUnit("m2");
						bean.setCode("8277-6");
						CD vitalsignsTypeCode = new CD();
						vitalsignsTypeCode.setCode("8277-6");
						vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
						vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
						vitalsignsTypeCode.setDisplayName("Body surface area");
						
						bean.setVitalsignsTypeCode(vitalsignsTypeCode);
						if(isCMRecord){
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							Product product = Product.PRODUCTS;
							bean.setCustomExtension(Product.CM.toString());
						}
						vitalAdd.add(bean);
					}

					if((rowSet.getString("O2Saturation")!=null) && (!rowSet.getString("O2Saturation").isEmpty())){
						Vitalsigns bean = new Vitalsigns();
						bean.setLowTime(observationDate);
						bean.setValue(rowSet.getString("O2Saturation"));
						bean.setUnit("%");
						bean.setCode("59408-5");
						CD vitalsignsTypeCode = new CD();
						vitalsignsTypeCode.setCode("59408-5");
						vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
						vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
						vitalsignsTypeCode.setDisplayName("O2 % BldC Oximetry");
						
						bean.setVitalsignsTypeCode(vitalsignsTypeCode);
						if(isCMRecord){
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							Product product = Product.PRODUCTS;
							bean.setCustomExtension(Product.CM.toString());
						}
						vitalAdd.add(bean);
					}

				}
			}
		}
		if(vitalAdd.size()>0){
			// This is the same replace-then-append merge as for procedures, based on Vitalsigns
			// equality. One database row can add up to ten vitals that share the row's observation
			// time.
			convertedCMVitals.removeAll(vitalAdd);
			convertedCMVitals.addAll(vitalAdd);
		}
		if(convertedCMVitals.size()>0){
			lastestNonConsolidatedPatient.getVitalSignsList().clear();
			objVitalsConverter.convertCMToPTFVitalsigns(convertedCMVitals, lastestNonConsolidatedPatient.getVitalSignsList());
		}

		return lastestNonConsolidatedPatient;
	}

	/*
	 * Runs the stored procedures that update patient eligibility, save consolidated
	 * patient alerts, and populate processed patient data.
	 */


	/**
	 * Wrapper function which is updating data in Database for given patient.
	 * 
	 * @param orgID                      Organization id.
	 * @param groupID                    Group id.
	 * @param conType                    database type.
	 * @param patientId                  is Patient key number reference <p>
	 *                                   <b>Ex: 1</b>
	 * @param mrn                        Medical Record Number <p>
	 *                                   <b>Ex: MRN2134234</b>
	 * @param practiceId                 is Generated Practice key for the patient <p>
	 *                                   <b>Ex: DEV_GC_10159_00_2</b>
	 * @param enterpriseId               is Generated MRN key for the patient <p>
	 *                                   <b>Ex: DEV_356</b>
	 * @param chronicConditionIds        is chronic condition list for the patient
	 *                                   <p>
	 *                                   <b>Ex: 303</b>
	 * @param isPayerEligible            is payer eligible true or false value
	 * 
	 * @param enrollmentStatus           enrollment status of the patient
	 * @return 1 on success
	 * 
	 * @throws Exception 1. Error Updating Patient Eligiblity For CCM Program
	 */
	public int updatePatientEligibilityforCCM(long orgID, long groupID, String conType, int patientId, String mrn,
			String practiceId, String enterpriseId, String chronicConditionIds, boolean isPayerEligible,
			String enrollmentStatus) throws Exception {
		// Setting dataSource for each db
		setDataSource(orgID, groupID, conType);
		// Logs every argument, including the MRN, at info level before the call so a failing
		// update can be traced to its inputs.
		logger.info("updatePatientEligibilityforCCM params are: patientId: " + patientId + " mrn: " + mrn
				+ " practiceId: " + practiceId + " enterpriseId: " + enterpriseId + " chronicConditionIds: "
				+ chronicConditionIds + " isPayerEligible: " + isPayerEligible + " enrollmentStatus "
				+ enrollmentStatus);
		// Update Patient Eligibility Information in Db
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"usp_UpdatePatientEligibilityforCCM @Patient_Key=?, @PatientID=?, @PracticeId=?, @EnterpriseId=?, @EnterpriseChronicCondtionIds=?, @PayerEligibilityStaus=?,@EnrollmentStatus=?",
				patientId, mrn, practiceId, enterpriseId, chronicConditionIds, isPayerEligible, enrollmentStatus);
		// The procedure reports its result as a row with noOfRowsUpdated; the cursor must be moved
		// onto that first row before reading, and an empty result set fails here.
		rowSet.next();
		// Fetching updated success row count
		if (rowSet.getInt("noOfRowsUpdated") == 1) {
			return rowSet.getInt("noOfRowsUpdated");
		} else {
			throw new Exception("Error Updating Patient Eligiblity For CCM Program");
		}

	}

	/**
	 * Updates the patient's eligibility for the simple programs.
	 * 
	 * @param orgID                      Organization id.
	 * @param groupID                    Group id.
	 * @param conType                    database type.
	 * @param patientKey                 is Patient key number reference
	 * @param practiceId                 is Generated Practice key for the patient
	 * @param enterpriseId               is Generated MRN key for the patient
	 * @param NonEligibleProgramIds      ids of the programs the patient is not eligible for
	 * @param eligibleProgramIdStatusXml XML with the eligible program ids and their status
	 * 
	 * @return 1 on success
	 * @throws Exception 1. Error Updating Patient Eligiblity For Simple Program
	 */
	public int updatePatientEligibilityforSimplePrograms(long orgID, long groupID, String conType, int patientKey,
			String practiceId, String enterpriseId, String NonEligibleProgramIds, String eligibleProgramIdStatusXml)
			throws Exception {
		// Setting dataSource for each db
		setDataSource(orgID, groupID, conType);

		// Logs the full eligible-program XML as well, so the size of this message grows with that
		// argument.
		logger.info("usp_UpdatePatientEligibilityforSimplePrograms params received are: Patient_Key= " + patientKey
				+ " PracticeID= " + practiceId + " EnterpriseID= " + enterpriseId + " IneligibleProgramsIds= "
				+ NonEligibleProgramIds + " EligibleProgramIdStatusXml " + eligibleProgramIdStatusXml);
		// Update Patient Eligibility Information in Db
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"usp_UpdatePatientEligibilityforSimplePrograms @Patient_Key=?, @PracticeID=?, @EnterpriseID=?, @IneligibleProgramsIds = ? , @EligibleProgramIdStatusxmlString=?",
				patientKey, practiceId, enterpriseId, NonEligibleProgramIds, eligibleProgramIdStatusXml);
		// Fetching updated success row count
		rowSet.next();
		// Exactly one updated row is required; 0 or several rows lead to the exception below.
		if (rowSet.getInt("noOfRowsUpdated") == 1) {
			return rowSet.getInt("noOfRowsUpdated");
		} else {
			throw new Exception("Error Updating Patient Eligiblity For Simple Program");
		}

	}

	/**
	 * This method will save consolidatedPatientAlerts for the patient
	 * 
	 * @param orgID                  Organization id.
	 * @param groupID                Group id.
	 * @param conType                database type.
	 * @param patientId              is patient key number reference <p>
	 *                               <b>Ex: 1</b>
	 * @param catalogCode            is catalogCode of the Program <p>
	 *                               <b>Ex: CMCCMP</b>
	 * @param programName            is program name <p>
	 *                               Ex: <b>Complex Care Managemnet Program </b>
	 * @param clinicalDocumentXml    String object with Clinical Document Xml Data.
	 * @param chronicConditionId     is chronic condition id string
	 *                               <p>
	 *                               <b>Ex: 7474</b>
	 * @return JsonObject with the new and deleted alerts counts
	 * 
	 * @throws Exception 1. Error Evaluating Consolidated Patient Alerts
	 */
	public JsonObject saveConsolidatedPatientAlerts(long orgID, long groupID, String conType, int patientId,
			String catalogCode, String programName, String clinicalDocumentXml, String chronicConditionId)
			throws Exception {
		// Setting dataSource for each db
		setDataSource(orgID, groupID, conType);
		// Start time in milliseconds, used to log how long the procedure call took on both the
		// success and the failure path.
		long requestStartTime = new Date().getTime();
		// Insert Patient Program Evaluation Alerts Information in Db
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"usp_SaveAlertsByPatient  @Patient_Key=?, @Catalog_Code=?, @ProgramName=?, @ResponseXML=?, @ChronicConditionId=?",
				patientId, catalogCode, programName, clinicalDocumentXml, Integer.valueOf(chronicConditionId));
		// Only the first result row is read; next() is not checked, so an empty result makes the
		// following getInt fail rather than return a default.
		rowSet.next();
		// Checking the output status
		if (rowSet.getInt("Output_Status") > -1) {
			// Fetch new alerts count and deleted alerts.
			JsonObject objJson = new JsonObject();
			// Both counts come from the same result row as Output_Status, so they are read before
			// the row set is discarded.
			objJson.addProperty("newAlertsCount", rowSet.getInt("Output_NewRows"));
			objJson.addProperty("deletedAlertsCount", rowSet.getInt("Output_DeletedRows"));
			logger.info("PSS saveConsolidatedPatientAlerts DB operation time taken: "
					+ (new Date().getTime() - requestStartTime) + " miliseconds for patient: " + patientId);
			return objJson;
		} else {
			// Elapsed time is logged before throwing so slow failing calls still show up in the
			// log.
			logger.info("PSS saveConsolidatedPatientAlerts DB operation time taken: "
					+ (new Date().getTime() - requestStartTime) + " miliseconds for patient: " + patientId);
			throw new Exception("Error Evaluating Consolidated Patient Alerts");
		}

	}

	/**
	 * This method is used to populate the processed data of the patient in the PatientExt data.
	 * 
	 * @param orgID     Organization id.
	 * @param groupID   Group id.
	 * @param conType   database type.
	 * @param patientId is patient key number reference <p>
	 *                  <b>Ex: 1</b>
	 * @throws Exception when the database call fails
	 */
	public void populatePatientExtProcessedData(long orgID, long groupID, String conType, int patientId)
			throws Exception {
		// Setting dataSource for each db
		setDataSource(orgID, groupID, conType);

		// Populate processed patient data in Db
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspPopulatePatientExtProcessedData  @Patient_Key=?",
				patientId);

		// The call runs the procedure for its side effects; the returned row is advanced past but
		// never read, and an empty result is not treated as an error.
		rowSet.next();

	}

	/*
	 * Repository bean that overlays demographics from the consolidated-patient stored procedure onto a
	 * Patient it is given and returns that same Patient.
	 */


	@SuppressWarnings("unused")
	public Patient getAndConsolidatePatientDemographics(long orgId, long groupId, String connectionType, int patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {
		Patient bean = null;
                bean= lastestNonConsolidatedPatient;
		
		// One call returns every row for the patient key; the loop below expects the first row to
		// hold the demographics and the later rows to add one language or granular race or
		// ethnicity code each.
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetConsolidatedPatientInfoDetails @PatientID=?", Integer.valueOf(patient_Key));
	
		// The author list is always replaced with one fixed CM author stamped with the current
		// time, whether or not the procedure returns any rows.
		List<Author> authors = new ArrayList<Author>();
		Author objAuthor = new Author();
		objAuthor.setTime(new Date());
		AssignedEntity assignedEntity = new AssignedEntity();
		assignedEntity.setCustomRoot("2.16.840.1.113883.3.6418");
		assignedEntity.setCustomExtension(Product.PRODUCTS.CM.toString());
		List<ID> authorIdList = new ArrayList<ID>();
		ID authorId = new ID();
		authorId.setRoot("2.16.840.1.113883.3.6418");
		authorId.setExtension(Product.PRODUCTS.CM.toString());
		authorIdList.add(authorId);
		assignedEntity.setIdList(authorIdList);
		AssociatedPerson associatedPerson12 = new AssociatedPerson();
		List<Name> nameArray12 = new ArrayList<Name>();
		Name names = new Name();
		List<NameElement> givenArray = new ArrayList<NameElement>();
		List<NameElement> familyArray = new ArrayList<NameElement>();
		NameElement  name1 = new NameElement("Demo", null);
		NameElement  name2 = new NameElement("Provider", null);
		givenArray.add(name1);
		familyArray.add(name2);
		names.setGivenArray(givenArray);
		names.setFamilyArray(familyArray);
		nameArray12.add(names);
		associatedPerson12.setNameArray(nameArray12);
		assignedEntity.setAssociatedPerson(associatedPerson12);
		objAuthor.setAssignedAuthor(assignedEntity);
		authors.add(objAuthor);
            // Done before the row set is read, so the author is replaced even when no patient row
            // comes back.
            bean.setAuthorList(authors);
	
		// The data enterer built from here on is never attached; the bean's data enterer is always
		// cleared.
		AssignedEntity dataEnterer = new AssignedEntity();
		List<ID> dataEntererIdIdList = new ArrayList<ID>();
		ID dataEntererId = new ID();
		dataEntererId.setRoot("2.16.840.1.113883.3.6418");
		dataEntererId.setExtension(Product.PRODUCTS.CM.toString());
		dataEntererIdIdList.add(dataEntererId);
		dataEnterer.setIdList(dataEntererIdIdList);
		AssociatedPerson dataEntererPerson = new AssociatedPerson();
		dataEntererPerson.setId((long) 1);
		List<Name> entererNameArray = new ArrayList<Name>();
		Name entererName = new Name();
		List<NameElement> enterergivenArray = new ArrayList<NameElement>();
		NameElement enterergivenName = new NameElement("Robin", null);
		enterergivenArray.add(enterergivenName);
		List<NameElement> entererfamilyArray = new ArrayList<NameElement>();
		NameElement entererfamilyName = new NameElement("Morrow", null);
		entererfamilyArray.add(entererfamilyName);
		entererName.setFamilyArray(entererfamilyArray);
		entererName.setGivenArray(enterergivenArray);
		entererNameArray.add(entererName);
		dataEntererPerson.setNameArray(entererNameArray);
		dataEnterer.setAssociatedPerson(dataEntererPerson);
                // Always cleared, whatever the incoming Patient held.
                bean.setDataEnterer(null);
	
		// The legal authenticator built here is not attached to the bean, which is cleared below.
		LegalAuthenticator legalAuthenticator = new LegalAuthenticator();
		legalAuthenticator.setRoot("2.16.840.1.113883.3.6418");
		legalAuthenticator.setExtension(Product.PRODUCTS.CM.toString());
	
		List<Address> listAddresses = new ArrayList<Address>();
		// Copies the incoming addresses before the address step below reassigns their ids; this
		// throws if getAddresses() returns null.
		listAddresses.addAll(bean.getAddresses());
		legalAuthenticator.setAddressList(listAddresses);
	
		Telecom legalAuthTel = new Telecom();
		legalAuthTel.setPhone("tel:+1(555)-555-1002");
		legalAuthTel.setUse("WP");
		List<Telecom> telList = new ArrayList<Telecom>();
		telList.add(legalAuthTel);
		legalAuthenticator.setTelecomList(telList);
	
		legalAuthenticator.setTime(new Date());
		legalAuthenticator.setGivenName("Casey");
		legalAuthenticator.setLastName("Morrow");
                // Always cleared, so any legal authenticator on the incoming Patient is dropped.
                bean.setLegalAuthenticator(null);
	
		// The informant list built here is not attached to the bean, which is cleared below.
		List<AssignedEntity> informant = new ArrayList<>();
		AssignedEntity informantAssignedEntity = new AssignedEntity();
		List<ID> idList = new ArrayList<ID>();
		ID id = new ID();
		id.setRoot("2.16.840.1.113883.3.6418");
		id.setExtension(Product.PRODUCTS.CM.toString());
		idList.add(id);
		informantAssignedEntity.setIdList(idList);
		informantAssignedEntity.setCustomRoot("2.16.840.1.113883.3.6418");
		informantAssignedEntity.setCustomExtension(Product.PRODUCTS.CM.toString());
		// Shares the bean's address set itself instead of a copy, so later edits to the first
		// address would show here as well.
		informantAssignedEntity.setAddresses(bean.getAddresses());
		AssociatedPerson informantPerson = new AssociatedPerson();
		List<Name> nameArray2 = new ArrayList<Name>();
		Name personName = new Name();
		List<NameElement> givenArray2 = new ArrayList<NameElement>();
		NameElement givenName = new NameElement("Casey", null);
		givenArray2.add(givenName);
		List<NameElement> familyArray2 = new ArrayList<NameElement>();
		NameElement familyName = new NameElement("Morrow", null);
		familyArray2.add(familyName);
		personName.setFamilyArray(familyArray2);
		personName.setGivenArray(givenArray2);
		nameArray2.add(personName);
		informantPerson.setNameArray(nameArray2);
		informantAssignedEntity.setAssociatedPerson(informantPerson);
		informant.add(informantAssignedEntity);
                // Always cleared, so any informant on the incoming Patient is dropped.
                bean.setInformant(null);
	
		if (rowSet != null) {
			// Collects values across all rows; every field set on the bean later comes from this
			// object, not from the row set directly.
			CMPatientInfoBean cmPatient = new CMPatientInfoBean();
			while (rowSet.next()) {
                            
                            // the first row carries the demographics, later rows only add languages and granular codes
                            if(StringUtils.isBlank(cmPatient.getPatientId())){
                                // From this row on, a non-blank PatientID sends every following
                                // row to the else branch; if PatientID is blank, the next row is
                                // read as the first one again.
                                cmPatient.setPatientId(rowSet.getString("PatientID"));
                                if(rowSet.getDate("PatientCreateDateTime") != null){
                                    cmPatient.setPatientUserCreateDate(rowSet.getDate("PatientCreateDateTime"));
                                }
                                
                                // 01/01/1900 is treated as no date of birth and skipped, so a
                                // bean's existing date of birth is kept. toLowerCase has no effect
                                // before equalsIgnoreCase.
                                if(StringUtils.isNotBlank(rowSet.getString("DOB")) && !rowSet.getString("DOB").toLowerCase().equalsIgnoreCase("01/01/1900")){
                                    cmPatient.setDob(rowSet.getString("DOB"));
                                }
                                if(StringUtils.isNotBlank(rowSet.getString("PPID"))){
                                    cmPatient.setPpid(rowSet.getString("PPID"));
                                }
                                if(StringUtils.isNotBlank(rowSet.getString("patientidroot"))){
                                    cmPatient.setPatientIdRoot(rowSet.getString("patientidroot"));
                                }
        
                                if(StringUtils.isNotBlank(rowSet.getString("GenderCode"))){
                                    cmPatient.setGender(rowSet.getString("GenderCode"));
                                }
                                
                                 //addStreet
                                if(rowSet.getString("address") != null){
                                    cmPatient.setStreet(rowSet.getString("address"));
                                }
        
                                //addCity
                                if(rowSet.getString("City") != null){
                                    cmPatient.setCity(rowSet.getString("City"));
                                }
				
                                //addState
                                if(rowSet.getString("State") != null){
                                    cmPatient.setState(rowSet.getString("State"));
                                }

                                //Zip
                                if(rowSet.getString("ZIP") != null){
                                    cmPatient.setZip(rowSet.getString("ZIP"));
                                }

                                //Country 
                                if(rowSet.getString("Country") != null){
                                    cmPatient.setCountry(rowSet.getString("Country"));
                                }


                                //BirthName
                                if(rowSet.getString("BirthName") != null){
                                    cmPatient.setBirthName(rowSet.getString("BirthName"));
                                }

                                //GivenName
                                if(rowSet.getString("PatientFirstName") != null){
                                    cmPatient.setFirstName(rowSet.getString("PatientFirstName"));
                                }

                                 //LastName
                                if(rowSet.getString("PatientLastName") != null){
                                    cmPatient.setLastName(rowSet.getString("PatientLastName"));
                                }

                             

                                 if (rowSet.getString("PatientMiddleName") != null) {
                                    cmPatient.setMiddleName(rowSet.getString("PatientMiddleName"));
                                }
                                 
                                  if (rowSet.getString("Suffix") != null) {
                                    cmPatient.setSuffix(rowSet.getString("Suffix"));
                                }
		   		
                                //Home phone
				 if(rowSet.getString("phoneHome") != null){
                                     cmPatient.setPhoneHome(rowSet.getString("phoneHome")); 
                                 }
			   
                                //Work phone
				if(rowSet.getString("phoneWork") != null){
					cmPatient.setPhoneWork(rowSet.getString("phoneWork"));
				}
					
                                //Mobile Phone
				if(rowSet.getString("phoneMobile") != null){
					cmPatient.setPhoneMobile(rowSet.getString("phoneMobile"));
				}	
				
                                if(rowSet.getString("prefferedPhone") != null && !rowSet.getString("prefferedPhone").isEmpty()){
                                    cmPatient.setPrefferedPhone(rowSet
                                            .getString("prefferedPhone"));
                                }
				 
                                //email
                                if(rowSet.getString("email") != null && !rowSet.getString("email").isEmpty()){
                                    cmPatient.setEmail(rowSet.getString("email"));
                                }
				
				 if(rowSet.getString("MaritalStatus") != null){
					cmPatient.setMaritalStatus(rowSet.getString("MaritalStatus"));
				}
				
				 if (rowSet.getString("RaceCode") != null && !rowSet.getString("RaceCode").isEmpty()) {
                                     cmPatient.setRaceCode(rowSet.getString("RaceCode"));
                                 }
			   
				 // Granular race and ethnicity codes are read on the first row as well, not only
				 // on later rows, so a code on the first row is not lost.
				 if (rowSet.getString("GranularRaceCode") != null && !rowSet.getString("GranularRaceCode").isEmpty()) {
                                     CD granularRace = new CD();
				granularRace.setCode(rowSet.getString("GranularRaceCode"));
				granularRace.setDisplayName(rowSet.getString("GranularRace"));
				granularRace.setCodeSystem (D1Constants.CDCRace_EthnicityCode);
				granularRace.setCodeSystemName(D1Constants.CDCRace_EthnicityName);
                                // The set relies on CD's equals and hashCode; if CD does not
                                // override them, codes repeated across rows are kept more than
                                // once.
                                cmPatient.getSdtcRaceSet().add(granularRace);
                                 }
				
				 if (rowSet.getString("GranularEthnicityCode") != null && !rowSet.getString("GranularEthnicityCode").isEmpty()) {
                                     CD granularEthinicity = new CD();
                                     
                                     granularEthinicity.setCode(rowSet
                                             .getString("GranularEthnicityCode"));
                                     granularEthinicity.setDisplayName(rowSet.getString("GranularEthnicity"));
                                     granularEthinicity.setCodeSystem (D1Constants.CDCRace_EthnicityCode);
                                     granularEthinicity.setCodeSystemName(D1Constants.CDCRace_EthnicityName);
                                     cmPatient.getSdtcEthnicitySet().add(granularEthinicity);
                                 }
				if (rowSet.getString("RaceName") != null && !rowSet.getString("RaceName").isEmpty()) {
                                    cmPatient.setRaceName(rowSet.getString("RaceName"));
                                }
                                 if (rowSet.getString("ReligionCode") != null && !rowSet.getString("ReligionCode").isEmpty()) {
                                    cmPatient.setReligionCode(rowSet.getString("ReligionCode"));
                                }
                                  if (rowSet.getString("ReligionName") != null && !rowSet.getString("ReligionName").isEmpty()) {
                                    cmPatient.setReligionName(rowSet.getString("ReligionName"));
                                }
                                  if (rowSet.getString("BirthPlace") != null && !rowSet.getString("BirthPlace").isEmpty()) {
                                    cmPatient.setBirthPlace(rowSet.getString("BirthPlace"));
                                }
		                
				if (rowSet.getString("PlcBirState") != null) {
					// Keeps only the part after the first "::", so "X::Y" becomes "Y"; "X::" makes
					// split return one element, and [1] then throws
					// ArrayIndexOutOfBoundsException.
					if (rowSet.getString("PlcBirState").contains("::")) {
						cmPatient.setPlcBirthState(rowSet.getString("PlcBirState").split("::")[1]);
					}else {
						cmPatient.setPlcBirthState(rowSet.getString("PlcBirState"));
					}                                       
				}
		    
				if (rowSet.getString("PlcBirCountry") != null) {
					if (rowSet.getString("PlcBirCountry").contains("::")) {
						cmPatient.setPlcBirthCountry(rowSet.getString("PlcBirCountry").split("::")[1]);
                                            }else {
						cmPatient.setPlcBirthCountry(rowSet.getString("PlcBirCountry"));
					}
				}
					
				// A row only adds a language when LanguageName is present, even if LanguageCode is
				// set; the flag is read with getBoolean, so a null flag reads as false.
				if (rowSet.getString("LanguageName") != null) {
                                    PatientLanguage language = new PatientLanguage();
                                    language.setLanguageName(rowSet.getString("LanguageName"));
                                    language.setLanguageCode(rowSet.getString("LanguageCode"));
                                    language.setPreferred(rowSet.getBoolean("PreferedLanguageFlag"));
                                    cmPatient.getLanguages().add(language);
                                }
		
                                // EthnicName is taken only together with a non-blank EthnicCode.
                                if (StringUtils.isNotBlank(rowSet.getString("EthnicCode"))) {
                                    cmPatient.setEthnicCode(rowSet.getString("EthnicCode"));
                                    cmPatient.setEthnicName(rowSet.getString("EthnicName"));
		                        }
                            }else{
                                // The first row's language is added above, so each row adds its
                                // own language once; the same language on two rows is added twice.
                                if (rowSet.getString("LanguageName") != null) {
		    			PatientLanguage language = new PatientLanguage();
		    			language.setLanguageName(rowSet.getString("LanguageName"));
		    			language.setLanguageCode(rowSet.getString("LanguageCode"));
		    			language.setPreferred(rowSet.getBoolean("PreferedLanguageFlag"));
		    			cmPatient.getLanguages().add(language);
		    		}
				
		    		if (rowSet.getString("GranularRaceCode") != null && !rowSet.getString("GranularRaceCode").isEmpty()) {
                                    CD granularRace = new CD();
		    			granularRace.setCode(rowSet.getString("GranularRaceCode"));
		    			granularRace.setDisplayName(rowSet.getString("GranularRace"));
		    			granularRace.setCodeSystem (D1Constants.CDCRace_EthnicityCode);
		    			granularRace.setCodeSystemName(D1Constants.CDCRace_EthnicityName);
                                    cmPatient.getSdtcRaceSet().add(granularRace);
                                }
							
		    		if (rowSet.getString("GranularEthnicityCode") != null && !rowSet.getString("GranularEthnicityCode").isEmpty()) {
                                    CD granularEthinicity = new CD();
		    			
		    			granularEthinicity.setCode(rowSet.getString("GranularEthnicityCode"));
		    			granularEthinicity.setDisplayName(rowSet.getString("GranularEthnicity"));
		    			granularEthinicity.setCodeSystem (D1Constants.CDCRace_EthnicityCode);
		    			granularEthinicity.setCodeSystemName(D1Constants.CDCRace_EthnicityName);
                                    cmPatient.getSdtcEthnicitySet().add(granularEthinicity);
                                }
		    	
                            }
			}
                        
                        // If the row set was empty or PatientID was blank, nothing below runs and
                        // the bean keeps its incoming demographics, apart from the author, data
                        // enterer, legal authenticator and informant handled above.
                        if(cmPatient != null
                                        && StringUtils.isNotBlank(cmPatient.getPatientId())){
                                
                                // Electronic access is set only when a create date was found, so
                                // an existing value is kept otherwise.
                                if(cmPatient.getPatientUserCreateDate() != null ){
                                    ElectronicAccess electronicAccess = new ElectronicAccess();
                                    electronicAccess.setId(KeyGenerator.generateKey());
                                    electronicAccess.setWasApiLoginInformationGivenDate(cmPatient.getPatientUserCreateDate());
                                    bean.setElectronicAccess(electronicAccess);
                                }
                                
				//setDateOfBirth
				if (StringUtils.isNotBlank(cmPatient.getDob())) {
                                    bean.setDateOfBirth(cmPatient.getDob());
                                }
				
				//setPpid
				if (StringUtils.isNotBlank(cmPatient.getPpid())) {
                                    // Long.valueOf throws NumberFormatException on a PPID that is
                                    // not numeric. Without a PPID the bean gets a freshly
                                    // generated key, so its id is not stable from one call to the
                                    // next.
                                    bean.setId(Long.valueOf(cmPatient.getPpid()));
                                }else {
                                    bean.setId(KeyGenerator.generateKey());
                                }


                           // ADDRESS 
				if(bean.getAddresses() != null && !bean.getAddresses().isEmpty()){
					// Only the first element the set's iterator returns is overwritten; with more
					// than one address, which element that is depends on the set's ordering.
					Address objAddress = (Address) bean.getAddresses().iterator().next();
                                        
				    // The id is regenerated on every call, even when the address already had one.
				    objAddress.setId(KeyGenerator.generateKey());
                                            
                                            // Blank parts become "UNK" rather than staying empty,
                                            // so every part of the address is always filled.
                                            if(StringUtils.isNotBlank(cmPatient.getStreet())){
						List<String> street = new ArrayList<>();
						street.add(cmPatient.getStreet());
                                                objAddress.setStreet(street);
					}else{
						List<String> street = new ArrayList<>();
						street.add("UNK");
                                                objAddress.setStreet(street);
					}
						
					if(StringUtils.isNotBlank(cmPatient.getCity())){
                                                objAddress.setCity(cmPatient.getCity());
					}else{
                                            objAddress.setCity("UNK");
					}
						
					if(StringUtils.isNotBlank(cmPatient.getState())){
                                                objAddress.setState(cmPatient.getState());
					}else{
                                            objAddress.setState("UNK");
					}
					
					if(StringUtils.isNotBlank(cmPatient.getZip())){
                                                objAddress.setPostalCode(cmPatient.getZip());
					}else{
                                            objAddress.setPostalCode("UNK");
					}
						
					if(StringUtils.isNotBlank(cmPatient.getCountry())){
                                                objAddress.setCountry(cmPatient.getCountry());
					}else{
                                            objAddress.setCountry("UNK");
					}
                                }else{
                                    Address objAddress = new Address();
                                        
                                        objAddress.setId(KeyGenerator.generateKey());
                                        
                                        if(StringUtils.isNotBlank(cmPatient.getStreet())){
						List<String> street = new ArrayList<>();
						street.add(cmPatient.getStreet());
                                                objAddress.setStreet(street);
					}else{
						List<String> street = new ArrayList<>();
						street.add("UNK");
                                                objAddress.setStreet(street);
					}
						
					if(StringUtils.isNotBlank(cmPatient.getCity())){
                                                objAddress.setCity(cmPatient.getCity());
					}else{
                                            objAddress.setCity("UNK");
					}
						
					if(StringUtils.isNotBlank(cmPatient.getState())){
                                                objAddress.setState(cmPatient.getState());
					}else{
                                            objAddress.setState("UNK");
					}
					
					if(StringUtils.isNotBlank(cmPatient.getZip())){
                                                objAddress.setPostalCode(cmPatient.getZip());
					}else{
                                            objAddress.setPostalCode("UNK");
					}
						
					if(StringUtils.isNotBlank(cmPatient.getCountry())){
                                                objAddress.setCountry(cmPatient.getCountry());
					}else{
                                            objAddress.setCountry("UNK");
					}
                                        
                                        // Replaces the address collection with a new HashSet
                                        // holding only this address.
                                        Set<Address>addressSet = new HashSet<>();
                                        addressSet.add(objAddress);
                                        bean.setAddresses(addressSet);
				}
				
				//set gender
				if(StringUtils.isNotBlank(cmPatient.getGender())){
                                        CD gender = new CD();
					String genderCode = cmPatient.getGender();
                                        gender.setCode(genderCode);
					gender.setCodeSystem(D1Constants.HL7GenderCode);
                                        gender.setCodeSystemName(D1Constants.HL7GenderName);
					// Only F, M and UN get a display name; any other code is sent as "UNK" with no
					// display name, while the code system is still set.
					switch (genderCode) {
						case "F":
						{
                                                    gender.setDisplayName("Female");
							break;
						}
						case "M":
						{
                                                    gender.setDisplayName("Male");
							break;
						}
						case "UN":
						{
                                                    gender.setDisplayName("Undifferentiated");
							break;
						}
						default:
						{
						  gender.setCode("UNK");
						  break;
						}
					}
					bean.setGender(gender);
				}
                                
            		List<Name> patientNameList = new ArrayList<>();
            		// Created eagerly, so it is never null; the null check further down always
            		// passes and only the given-name test matters.
            		Name birthName = new Name();
            		Name mainName = null;
            		List<NameElement> givenNameArray = new ArrayList<>();
            		List<NameElement> familyNameArray = new ArrayList<>();
                        List<NameElement> suffixNameArray = new ArrayList<>();
            		
            		if(StringUtils.isNotBlank(cmPatient.getBirthName())){
							List<NameElement> birthGivenNameArray = new ArrayList<>();
							NameElement objName =  new NameElement();
							objName.setValue(cmPatient.getBirthName());
							// A birth name is set as a given name with the BR qualifier; the last
							// name and middle name are added to it as well.
							objName.setQualifier("BR");
							birthGivenNameArray.add(objName);

							birthName.setGivenArray(birthGivenNameArray);
						}
            		

            		if(StringUtils.isNotBlank(cmPatient.getFirstName())){
                                mainName = new Name();
            			NameElement objName =  new NameElement();
            			objName.setValue(cmPatient.getFirstName());
		    			givenNameArray.add(objName);
                                    bean.setGivenName(cmPatient.getFirstName());
            		}
					
            		if(StringUtils.isNotBlank(cmPatient.getLastName())){
                                if(mainName == null){
                                    mainName = new Name();
                                }
                                NameElement objName =  new NameElement();
						objName.setValue(cmPatient.getLastName());
						familyNameArray.add(objName);
            			
                                if(StringUtils.isNotBlank(cmPatient.getBirthName())){
                                    // Shares the same family list object as mainName, so both
                                    // names carry the same family elements.
                                    birthName.setFamilyArray(familyNameArray);
                                }
                        bean.setLastName(cmPatient.getLastName());
            		}
            		

            		if(StringUtils.isNotBlank(cmPatient.getMiddleName())){
                                if(mainName == null){
                                    mainName = new Name();
                                }
                                NameElement objName =  new NameElement();
						objName.setValue(cmPatient.getMiddleName());
						givenNameArray.add(objName);
            			if(StringUtils.isNotBlank(cmPatient.getBirthName())){
								// The middle name goes into both the main given list and the birth
								// name's given list as the same NameElement object.
								birthName.getGivenArray().add(objName);
            			}
                    bean.setMiddleName(cmPatient.getMiddleName());
            		}


                                // The suffix is added only to mainName, never to the birth name.
                                if (StringUtils.isNotBlank(cmPatient.getSuffix())) {
                                    bean.setSuffix(cmPatient.getSuffix());
                                    if (mainName == null) {
                                        mainName = new Name();
                                    }
                                    NameElement objName = new NameElement();
                                    objName.setValue(cmPatient.getSuffix());
                                    suffixNameArray.add(objName);
                                }
				
            		if(mainName != null){
                                if (CollectionUtils.isNotEmpty(givenNameArray)) {
                                    mainName.setGivenArray(givenNameArray);
                                }
                                if (CollectionUtils.isNotEmpty(familyNameArray)) {
                                    mainName.setFamilyArray(familyNameArray);
                                }
                                
                                if(CollectionUtils.isNotEmpty(suffixNameArray)){
                                    mainName.setSuffixArray(suffixNameArray);
                                }
                                // this condition validate if there is birth name available at this time
                                if(birthName != null && CollectionUtils.isNotEmpty(birthName.getGivenArray())){ 
                                   patientNameList.add(birthName);
                                   
                                }else{
                                   patientNameList.add(mainName);
                                }
                                // When first, last, middle name and suffix are all blank, the
                                // bean's name list is left as it was.
                                bean.setNameList(patientNameList);
               
            		}

                        // Always replaces the bean's telecoms, even with an empty set when no
                        // phone or email is present.
                        Set<Telecom> telcom = new HashSet<>();
					
					
				if(StringUtils.isNotBlank(cmPatient.getPhoneHome())){
                                    Telecom homePhone = new Telecom();
                                    homePhone.setPhone("tel:"+cmPatient.getPhoneHome());
                                    homePhone.setUse("HP");
                                    telcom.add(homePhone);
				}
					
				if(StringUtils.isNotBlank(cmPatient.getPhoneWork())){
                                    Telecom workPhone = new Telecom();
                                    workPhone.setPhone("tel:"+cmPatient.getPhoneWork());
                                    workPhone.setUse("WP");
                                    telcom.add(workPhone);
				}
					
				if(StringUtils.isNotBlank(cmPatient.getPhoneMobile())){
                                    Telecom mobilePhone = new Telecom();
                                    mobilePhone.setPhone("tel:"+cmPatient.getPhoneMobile());
                                    mobilePhone.setUse("MC");
                                    telcom.add(mobilePhone);
				}
				
				if (StringUtils.isNotBlank(cmPatient.getPrefferedPhone())) {
                                    Telecom preferedPhone = new Telecom();
                                    // Uses "preferred:" in place of the "tel:" scheme and sets no
                                    // use code.
                                    preferedPhone.setPhone("preferred:"
                                            + cmPatient.getPrefferedPhone());
                                    telcom.add(preferedPhone);
                                }
                                
				//Set Email
				if(StringUtils.isNotBlank(cmPatient.getEmail())){
                                    Telecom email = new Telecom();
                                    // Email is stored through the phone setter with a "mailto:"
                                    // scheme and no use code.
                                    email.setPhone("mailto:"+cmPatient.getEmail());
                                    telcom.add(email);
				}
                            bean.setTelecoms(telcom);
					  
				// set marital status
				if(StringUtils.isNotBlank(cmPatient.getMaritalStatus())){
                                    bean.setMaritalStatus(CommonSectionParserUtil.createCD(cmPatient.getMaritalStatus(), D1Constants.HL7MaritalStatusCode, "Marital Status", null, null));
                            }
					
                            if (StringUtils.isNotBlank(cmPatient.getRaceCode())) {
                                bean.setRace(CommonSectionParserUtil.createCD(
			                    cmPatient.getRaceCode(), D1Constants.CDCRace_EthnicityCode, D1Constants.CDCRace_EthnicityName,
									cmPatient.getRaceName(), null));
				}else{
					// Race, religion and ethnicity are cleared when the procedure gives no code,
					// unlike date of birth and electronic access, which keep their old values.
					bean.setRace(null);
                                }
				
				if (CollectionUtils.isNotEmpty(cmPatient.getSdtcEthnicitySet())) {
                                    // Appends to the bean's existing lists without clearing them
                                    // first, so codes already on the incoming Patient are kept and
                                    // may repeat.
                                    bean.getSdtcEthnicityList().addAll(cmPatient.getSdtcEthnicitySet());
                                }
				if (CollectionUtils.isNotEmpty(cmPatient.getSdtcRaceSet())) {
                                    bean.getSdtcRaceList().addAll(cmPatient.getSdtcRaceSet());
                                }
					   
				if(StringUtils.isNotBlank(cmPatient.getReligionCode())){
                                    bean.setReilgion(CommonSectionParserUtil.createCD(cmPatient.getReligionCode(), D1Constants.HL7ReligiousAffiliationCode, D1Constants.HL7ReligiousAffiliationName, cmPatient.getReligionName(), null));
				}else{
					 bean.setReilgion(null);
				}
					
				// Always set, even when every part is blank, so the bean ends up with a non-null
				// place of birth that may be empty.
				Address placeofBirth = new Address();
				if(StringUtils.isNotBlank(cmPatient.getBirthPlace())) {
                                    placeofBirth.setCity(cmPatient.getBirthPlace());
				}else{
					placeofBirth.setCity(null);
                                }
				
				if(StringUtils.isNotBlank(cmPatient.getPlcBirthState())){
					// Values were already split on "::" when read, so this second split runs only
					// on text that still has a second "::", such as "A::B::C", where it leaves
					// "C".
					if(cmPatient.getPlcBirthState().contains("::")){
                                            placeofBirth.setState(cmPatient.getPlcBirthState().split("::")[1]);
					}else{
                                            placeofBirth.setState(cmPatient.getPlcBirthState());
                                        }
				}
				
				if(StringUtils.isNotBlank(cmPatient.getPlcBirthCountry())){
					if(cmPatient.getPlcBirthCountry().contains("::")){
                                            placeofBirth.setCountry(cmPatient.getPlcBirthCountry().split("::")[1]);
					}else{
                                            placeofBirth.setCountry(cmPatient.getPlcBirthCountry());
                                        }
				}
				
                            bean.setPlaceOfBirth(placeofBirth);
                            
					
				if(CollectionUtils.isNotEmpty(cmPatient.getLanguages())){
                                    // Only the language code is sent; the name read from the rows
                                    // is dropped here.
                                    for(PatientLanguage languge : cmPatient.getLanguages()){
                                        
                                         LanguageCommunication objLanguage = new LanguageCommunication();
                                       
                                        CD languageCD = new CD();
                                        languageCD.setCode(languge.getLanguageCode());
                                        
                                        objLanguage.setLanguageCode(languageCD);
                                        objLanguage.setPreferenceInd(languge.isPreferred());
                                        
					// Appends to the bean's existing languages, so calling this more than once on
					// the same Patient adds the languages again.
					bean.getLangCommunication().add(objLanguage);
					}
                                    
        		}else{
                            // With no language rows, any languages on the incoming Patient are
                            // removed.
                            bean.getLangCommunication().clear();
        		}
				
                            if (StringUtils.isNotBlank(cmPatient.getEthnicCode())) {
                                bean.setEthnicity(CommonSectionParserUtil.createCD(cmPatient.getEthnicCode(), D1Constants.CDCRace_EthnicityCode, D1Constants.CDCRace_EthnicityName, cmPatient.getEthnicName(), null));
				}else{
					bean.setEthnicity(null);
				}
	  
			}
		}
		
		
		// The same object that was passed in; every change above was made to it in place.
		return lastestNonConsolidatedPatient;
	}
	
	
	
	@Deprecated
	public Patient getAndConsolidatePatientAssessment_Old(long orgId, long groupId, String connectionType,
			Integer patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {
		setDataSource(orgId, groupId, connectionType);
		SqlRowSet rowSet =  (getJdbcTemplate()
        		.queryForRowSet("uspGetConsolidatedAssessments  @PatientID=?", new Object[] { patient_Key }));
		Map<String,com.altedor.ptf.common.ts.entity.Results> assessments = new HashMap<>();
		if(rowSet!=null){
			while(rowSet.next()){
				com.altedor.ptf.common.ts.entity.Results objResult=null;
				// Rows are grouped by PatientAssessmentID. Each row adds one question and answer
				// observation to its assessment's Results, so an assessment with 5 rows ends with
				// 5 observations.
				if(assessments.get(rowSet.getString("PatientAssessmentID"))!=null){
					objResult = assessments.get(rowSet.getString("PatientAssessmentID"));
				}else{
					objResult = new com.altedor.ptf.common.ts.entity.Results();
				}
				objResult.setCode("51848-0");//LOINC Code
				objResult.setCodeSystem(D1Constants.LoincSystemCode);
				objResult.setCodeSystemName(D1Constants.LoincSystemName);
				objResult.setDisplayName("ASSESSMENTS");
				// PatientAssessmentID must be numeric text; a non-numeric or null value throws
				// NumberFormatException.
				objResult.setId(Integer.parseInt(rowSet.getString("PatientAssessmentID")));
				ResultsObservation objResultsObservation = new ResultsObservation();
				objResultsObservation.setCode(rowSet.getString("QuestionCode"));
				objResultsObservation.setDisplayName(rowSet.getString("QuestionText"));
				objResultsObservation.setCodeSystem(D1Constants.SnomedSystemCode);
				objResultsObservation.setCodeSystemName(D1Constants.SnomedSystemName);
 				objResultsObservation.setLowTime(rowSet.getDate("CreateDate"));
				objResultsObservation.setResultType("CD");
				objResultsObservation.setResultCode(rowSet.getString("AnswerCode"));
				objResultsObservation.setResultDisplayName(rowSet.getString("AnswerText"));
				objResultsObservation.setResultCodeSystem(D1Constants.SnomedSystemCode);
				objResult.getResultsObservations().add(objResultsObservation);
				assessments.put(rowSet.getString("PatientAssessmentID"), objResult);
			}
		}
		if(assessments.size()>0){
			lastestNonConsolidatedPatient.getResultsLst().addAll(assessments.values());
		}
		return lastestNonConsolidatedPatient;
	}
	
	
	public Patient getAndConsolidatePatientAssessment(Integer patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		// The data source is selected with zero ids and an empty connection type, not with
		// caller-supplied values.
		setDataSource(0, 0, "");
		SqlRowSet rowSet = (getJdbcTemplate().queryForRowSet(
				"uspGetConsolidatedAssessments @PatientID=?", new Object[] { patient_Key }));
		Map<String, com.altedor.ptf.common.ts.entity.Results> assessments = new HashMap<>();
		if (rowSet != null) {
			while (rowSet.next()) {
				com.altedor.ptf.common.ts.entity.Results objResult = null;
				// Rows are grouped by PatientAssessmentID, the same as in the deprecated version.
				// This version also stamps both the result and each observation with the custom
				// root and the CM product extension.
				if (assessments.get(rowSet.getString("PatientAssessmentID")) != null) {
					objResult = assessments.get(rowSet.getString("PatientAssessmentID"));
				} else {
					objResult = new com.altedor.ptf.common.ts.entity.Results();
				}
				objResult.setCode("51848-0");// LOINC Code
				objResult.setCodeSystem(D1Constants.LoincSystemCode);
				objResult.setCodeSystemName(D1Constants.LoincSystemName);
				objResult.setDisplayName("ASSESSMENTS");
				objResult.setId(Integer.parseInt(rowSet.getString("PatientAssessmentID")));
				objResult.setCustomRoot("2.16.840.1.113883.3.6418");
				objResult.setCustomExtension(Product.PRODUCTS.CM.toString());
				ResultsObservation objResultsObservation = new ResultsObservation();
				objResultsObservation.setCode(rowSet.getString("QuestionCode"));
				objResultsObservation.setDisplayName(rowSet.getString("QuestionText"));
				objResultsObservation.setCodeSystem(D1Constants.SnomedSystemCode);
				objResultsObservation.setCodeSystemName(D1Constants.SnomedSystemName);
				objResultsObservation.setLowTime(rowSet.getDate("CreateDate"));
				objResultsObservation.setResultType("CD");
				objResultsObservation.setResultCode(rowSet.getString("AnswerCode"));
				objResultsObservation.setResultDisplayName(rowSet.getString("AnswerText"));
				objResultsObservation.setResultCodeSystem(D1Constants.SnomedSystemCode);
				objResultsObservation.setCustomRoot("2.16.840.1.113883.3.6418");
				objResultsObservation.setCustomExtension(Product.PRODUCTS.CM.toString());
				objResult.getResultsObservations().add(objResultsObservation);
				assessments.put(rowSet.getString("PatientAssessmentID"), objResult);
			}
		}
		if (assessments.size() > 0) {
			// Results are appended to the patient's existing list; nothing already there is
			// removed or de-duplicated.
			lastestNonConsolidatedPatient.getResultsLst().addAll(assessments.values());
		}
		return lastestNonConsolidatedPatient;
	}
	
	public List<PatientManuallEnrolledProgram> getListPatientManualEnrolledPrograms(long orgID, long groupID, String conType, String patientId) {
		List<PatientManuallEnrolledProgram> patientManuallEnrolledProgramList = new ArrayList<>();
		setDataSource(orgID, groupID, conType);
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("uspGetManuallyEnrolledPrograms @Patient_Key=?", new Object[] { patientId });
		// queryForRowSet does not return null here, so an empty result just gives an empty list.
		while(dataRow.next()) {
			PatientManuallEnrolledProgram patientManuallEnrolledProgram = new PatientManuallEnrolledProgram();
			patientManuallEnrolledProgram.setCareTypeId(dataRow.getString("CareTypeID"));
			patientManuallEnrolledProgram.setCareTypeDescription(dataRow.getString("CareTypeDescription"));
			patientManuallEnrolledProgramList.add(patientManuallEnrolledProgram);
		}
		return patientManuallEnrolledProgramList;
	}
	
	//Store Care types to be placed in the sidebar on landing page methods
	public List<AbstractMap.SimpleEntry<String, String>> getListCarePrograms(long orgID, long groupID, String conType) {
		return getCareTypeForSideBar(orgID, groupID, conType, "uspGetListCarePrograms");
	}

	public List<AbstractMap.SimpleEntry<String, String>> getCareTypeForSideBar(long orgID, long groupID, String conType) {
		return getCareTypeForSideBar(orgID,groupID,conType, "uspGetListCareType");
	}
	
	/**
	 * The procedure named by query must return CareTypeID and CareTypeDescription columns, and the
	 * pairs keep the row order the procedure returns.
	 */
	private List<AbstractMap.SimpleEntry<String, String>> getCareTypeForSideBar(long orgID, long groupID, String conType, String query) {
		List<AbstractMap.SimpleEntry<String, String>> retVal = new ArrayList<AbstractMap.SimpleEntry<String, String>>();
		setDataSource(orgID, groupID, conType);
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(query);
		while(dataRow.next()) {
			retVal.add(new AbstractMap.SimpleEntry<String, String>(dataRow.getString("CareTypeID"), dataRow.getString("CareTypeDescription")));
		}
		return retVal;
	}
	/**
	 * With isReversed the map goes code to upper-cased value, otherwise upper-cased value to code.
	 * Values that are equal after upper-casing overwrite each other, and the last row read wins.
	 */
	private Map<String, String> getRouteList(long orgID, long groupID, String conType, boolean isReversed) {
		Map<String, String> retVal = new HashMap<>();
		setDataSource(orgID, groupID, conType);
		String query = "SELECT CODE,VALUE from [RX].D1_ROUTE_OF_ADMINISTRATION order by VALUE asc";
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(query);
			while (dataRow.next()) {
				if(isReversed) {
					retVal.put(dataRow.getString("Code"), dataRow.getString("VALUE").toUpperCase());
				}else {
					retVal.put(dataRow.getString("VALUE").toUpperCase(), dataRow.getString("Code"));
				}
			}
		}catch(Exception e) {
			// Query failures are logged and an empty or partial map is returned instead of being
			// thrown.
			logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
		
	}
	
	public Patient generateServiceEventFromPatientCareTeam(long orgID, long groupID, String conType, int Patient_Key ,Patient lastestNonConsolidatedPatient) throws Exception {
		setDataSource(orgID, groupID, conType);
		SqlRowSet rowSet = (getJdbcTemplate().queryForRowSet("uspGetListPatientCareTeam @PatientID=?", new Object[] { Patient_Key}));
		Patient patient = lastestNonConsolidatedPatient;
		ServiceEvent serviceEvent = new ServiceEvent();
		if(StringUtils.isNotBlank(patient.getDateOfBirth())){
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
			// The date of birth is tried as yyyyMMdd first and then as MM/dd/yyyy; if neither
			// format parses, the ParseException from the second attempt propagates to the caller.
			try {
			serviceEvent.setLowTime(dateFormatter.parse(patient.getDateOfBirth()));
			}
			catch(Exception e) {
				SimpleDateFormat dateFormatter2 = new SimpleDateFormat("MM/dd/yyyy");
				serviceEvent.setLowTime(dateFormatter2.parse(patient.getDateOfBirth()));
			}
		}else{
			// Without a date of birth, the event's low time falls back to now, so low and high
			// time are both roughly the current time.
			serviceEvent.setLowTime(new Date());
		}
		serviceEvent.setHighTime(new Date());
		// A null row set leaves the patient's service event list unchanged, even though a
		// ServiceEvent was built above.
		if(rowSet!=null){
			int i = 0;
			while(rowSet.next()){
				ServiceEventPerformer performer = new ServiceEventPerformer();
				// Only the first row returned by uspGetListPatientCareTeam gets the PCP function
				// code, so the procedure's row order decides who is marked as primary care
				// provider.
				if(i==0){
					performer.setFunctionCode(new CD("PCP","2.16.840.1.113883.5.88","ParticipationFunction","Primary Care Provider"));
				}
				performer.setRoot("2.16.840.1.113883.3.6418");
				performer.setExtension(Product.PRODUCTS.CM.toString());
				if(StringUtils.isNotBlank(rowSet.getString("ProviderSuffix"))){
					performer.setSuffix(rowSet.getString("ProviderSuffix"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("ProviderFirstName"))){
					performer.setGivenName(rowSet.getString("ProviderFirstName"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("ProviderLastName"))){
					performer.setLastName(rowSet.getString("ProviderLastName"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("Speciality"))){
					performer.setEntityDisplayName(rowSet.getString("Speciality"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("ProviderSpecialityCodeSystem"))){
					performer.setEntityCodeSystem(rowSet.getString("ProviderSpecialityCodeSystem"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("ProviderSpecialityCodeSystemName"))){
					performer.setEntityCodeSystemName(rowSet.getString("ProviderSpecialityCodeSystemName"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("ProviderSpecialityCode"))){
					performer.setEntityCode(rowSet.getString("ProviderSpecialityCode"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("PhoneNo"))){
					Telecom primary = new Telecom();
					List<Telecom> telecoms =  new ArrayList<>();
					primary.setPhone(rowSet.getString("PhoneNo"));
					primary.setUse(new String("WP"));
					telecoms.add(primary);
					performer.setTelecomList(telecoms);
				}
				if(StringUtils.isNotBlank(rowSet.getString("OrganizationName"))){
					ServiceEventOrganization repOrg = new ServiceEventOrganization();
					repOrg.setName(rowSet.getString("OrganizationName"));
					performer.setServiceEventOrganization(repOrg);
				}
				serviceEvent.getServiceEventPerformerList().add(performer);
				i++;
			}
			// The new service event is inserted at the front of the existing list, but the next
			// lines replace the whole list, so the patient ends up holding only this one service
			// event.
			patient.getServiceEventList().add(0,serviceEvent);
			List<ServiceEvent> newList = new ArrayList<>();
			newList.add(serviceEvent);
			patient.setServiceEventList(newList);
		}
		return patient;
	}
	
	public  Encounters generateEncounterDiagnosis(long orgId, long groupId, String connectionType, 
    		int patient_Key,Encounters encounter, String visitId) throws Exception{
       List<Problems> convertedProblemsList = new ArrayList<>();
       ProblemsConverter problemsConverter = new ProblemsConverter();
			// STARTDATE and ENDDATE must be strings in exactly this pattern, e.g. "2020-01-31
			// 14:05:00.000"; any other format throws ParseException out of the method.
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			List<Problems> problemsAdd = new ArrayList<Problems>();
			// Unlike the other query methods, this one does not call setDataSource, so it runs
			// against whatever data source the DAO was last given.
			SqlRowSet rowSet = (getJdbcTemplate().queryForRowSet(
					"uspGetPatientConsolidatedVisitDiagnosis @VisitId=?,@Patient_Key=?",new Object[] { visitId,patient_Key }));
			if (rowSet != null) {
				Problems bean = null;
				while (rowSet.next()) {
					bean = new Problems();
					if (rowSet.getString("ProblemCode") != null) {
						bean.setCode(rowSet.getString("ProblemCode"));

						// The Altedor source check is nested under the ProblemCode check, so a
						// row with a null ProblemCode never gets the custom root and extension.
						if (rowSet.getString("Source") != null && rowSet.getString("Source").equalsIgnoreCase("Altedor")) {
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							bean.setCustomExtension(Product.PRODUCTS.CM.toString());
						}
					}
					if (rowSet.getString("ProblemCodeDisplayName") != null) {
						bean.setDisplayName(rowSet.getString("ProblemCodeDisplayName"));
					}

					if(StringUtils.isNotBlank(rowSet.getString("STARTDATE"))) {
						Date startTime=dateFormatter.parse(rowSet.getString("STARTDATE"));
						bean.setLowTime(startTime);
					}
					
					if (rowSet.getString("ENDDATE") != null && !rowSet.getString("ENDDATE").isEmpty()) {
						Date endTime=dateFormatter.parse(rowSet.getString("ENDDATE"));
						bean.setHighTime(endTime);
					}

					if (rowSet.getString("ProblemCodeSystem") != null) {
						String ccmcodeSystem = rowSet.getString("ProblemCodeSystem");
						if (D1Constants.reverseDiagnosisCode.get(ccmcodeSystem) != null) {
							String codeSystemName = D1Constants.reverseDiagnosisCode.get(ccmcodeSystem);
							String codeSystem = null;
							// ICD9CM maps to its own diagnosis system constant; every other name
							// is resolved through D1Constants.getCodeId.
							if (codeSystemName.equalsIgnoreCase("ICD9CM")) {
								codeSystem = D1Constants.IcdDiagSystemCode;
							} else {
								codeSystem = D1Constants.getCodeId(codeSystemName);
							}
							bean.setCodeSystem(codeSystem);
							bean.setCodeSystemName(codeSystemName);
						}
					}
					if (rowSet.getString("SeverityType") != null) {
						String displayName = rowSet.getString("SeverityType");
						String severityCode = null;
						// An unknown severity name still yields a CD, but with a null code and the
						// raw text as display name.
						if (D1Constants.DiagnosisSeverity.get(displayName) != null) {
							severityCode = D1Constants.DiagnosisSeverity.get(displayName);
						}
						CD severityCD = new CD(severityCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName,
								displayName);
						bean.setSeverityCode(severityCD);
					}
					if (rowSet.getString("Status") != null) {
						String displayName = rowSet.getString("Status");
						// An unmapped status keeps the raw text as its code; the lookup is
						// case-insensitive only because the key is upper-cased.
						String statusCode = rowSet.getString("Status");
						if (D1Constants.DiagnosisStatus.get(displayName.toUpperCase()) != null) {
							statusCode = D1Constants.DiagnosisStatus.get(displayName.toUpperCase());
						}
						
						CD statusCD = new CD(statusCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, displayName);
						bean.setStatusCode(statusCD);
					}
					if(StringUtils.isNotBlank(rowSet.getString("ProblemTypeCode"))) {
						CD problemType = new CD();
						problemType.setCode(rowSet.getString("ProblemTypeCode"));
						if(StringUtils.isNotBlank(rowSet.getString("ProblemTypeCodeDisplayName"))) {
							problemType.setDisplayName(rowSet.getString("ProblemTypeCodeDisplayName"));
						}
						if(StringUtils.isNotBlank(rowSet.getString("ProblemTypeCodeSystem"))) {
							problemType.setCodeSystem(rowSet.getString("ProblemTypeCodeSystem"));
						}
						if(StringUtils.isNotBlank(rowSet.getString("ProblemTypeCodeSystemName"))) {
							problemType.setCodeSystemName(rowSet.getString("ProblemTypeCodeSystemName"));
						}
						bean.setProblemTypeCode(problemType);
						
						List<CD> problemTypeCodeTranslations= new ArrayList<>();
						CD problemTranslation = new CD();
						// The translation CD is always added whenever a problem type exists, even
						// if TranslationCode is null.
						problemTranslation.setCode(rowSet.getString("TranslationCode"));
						if(StringUtils.isNotBlank(rowSet.getString("TranslationCodeDisplayName"))) {
							problemTranslation.setDisplayName(rowSet.getString("TranslationCodeDisplayName"));
						}
						if(StringUtils.isNotBlank(rowSet.getString("TranslationCodeSystem"))) {
							problemTranslation.setCodeSystem(rowSet.getString("TranslationCodeSystem"));
						}
						if(StringUtils.isNotBlank(rowSet.getString("TranslationCodeSystemName"))) {
							problemTranslation.setCodeSystemName(rowSet.getString("TranslationCodeSystemName"));
						}
						problemTypeCodeTranslations.add(problemTranslation);
						bean.setProblemTypeCodeTranslations(problemTypeCodeTranslations);
						
					}
					// contains() relies on Problems.equals, so duplicate diagnosis rows are kept
					// once, and which duplicates collapse depends on how that equality is defined.
					if (!problemsAdd.contains(bean)) {
						problemsAdd.add(bean);
					}
				}
			}
			if (problemsAdd.size() > 0) {
				// convertedProblemsList always starts empty here, so removeAll and addAll just
				// copy problemsAdd; the removeAll keeps the list free of duplicates should it ever
				// be pre-filled.
				convertedProblemsList.removeAll(problemsAdd);
				convertedProblemsList.addAll(problemsAdd);
			}
			if (convertedProblemsList.size() >0) {
			    List<com.altedor.ptf.common.ts.entity.Problems> platformProblems = new ArrayList<>();
			    platformProblems = problemsConverter.convertCMToPTFProblems(convertedProblemsList, platformProblems);
			    if (platformProblems.size() > 0) {
			    	// A missing problem observation set is created here, so callers may pass
			    	// encounters without one.
			    	if(encounter.getProblemObservations() == null)
			    		encounter.setProblemObservations(new HashSet<com.altedor.ptf.common.ts.entity.Problems>());
			    	encounter.getProblemObservations().addAll(platformProblems);
			    	}
			}
		return encounter;
	}

	/*
	 * Spring repository bean named "cmPatientDao". Each generate method runs one stored procedure for
	 * a patient key and appends the mapped rows to the Patient passed in, then returns that same
	 * Patient.
	 */


	/**
	 * Adds one PocObservation per lab result row to the patient's POC observation list. The orgId,
	 * groupId and connectionType arguments are not read here.
	 */
	public Patient generatePOCLabTests(final long orgId, final long groupId, final String connectionType,
			final int patient_Key, final Patient latestNonConsolidatedPatient) throws Exception {
		// The formatter is created per call because SimpleDateFormat is not thread-safe. parse
		// throws ParseException when a date string does not match this exact pattern, and that
		// aborts the whole method.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String query = "uspGetConsolidatedClinicalLabResults @PatientID=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(query, patient_Key);
		PocObservation bean = null;
		if (rowSet != null) {
			while (rowSet.next()) {
				bean = new PocObservation();
				List<ID> listIds = new ArrayList<>();
				// Every observation gets its own new ID list holding this fixed root and the CM
				// product name as extension.
				ID reactionId = new ID("2.16.840.1.113883.3.6418",Product.PRODUCTS.CM.toString());
				listIds.add(reactionId);
				bean.setIdList(listIds);
				bean.setMoodCode(new CD("RQO"));

				bean.setTemplateIdRoot("2.16.840.1.113883.10.20.22.4.44");					
				// Starts empty rather than null, so the "::" test below falls to the else branch
				// when the column is null.
				String codeWithDisplayName = "";
				if(rowSet.getString("Code") != null) {
					codeWithDisplayName=rowSet.getString("Code");
				}					
				// A combined value is read as "display::code". For example "Glucose::123" gives
				// code "123" and display name "Glucose". Only the first two parts are used if more
				// separators appear.
				if(codeWithDisplayName!=null && !codeWithDisplayName.isEmpty() && codeWithDisplayName.contains("::")){
					bean.setCode(codeWithDisplayName.split("::")[1]);
					bean.setDisplayName(codeWithDisplayName.split("::")[0]);

					if(rowSet.getString("CodeSystemName") !=null) {
						String codeSystemAbbreviation =   rowSet.getString("CodeSystemName") ;
						// An abbreviation found in reverseEncounterCS is replaced by its mapped
						// name. Otherwise the raw column value is kept as the name.
						String codeSystemName = D1Constants.reverseEncounterCS.get(codeSystemAbbreviation)!=null?D1Constants.reverseEncounterCS.get(codeSystemAbbreviation):codeSystemAbbreviation;

						// The lookup key is upper-cased. The code system OID is only set in this
						// combined-code branch.
						String codeSystem = D1Constants.getCodeId(codeSystemName.toUpperCase());
						bean.setCodeSystem(codeSystem);
						bean.setCodeSystemName(codeSystemName);
					}	


				}
				else {

					// Here Code and CodeDisplayName come from separate columns, and no code system
					// OID is set, only its name.
					if(rowSet.getString("Code") != null && !rowSet.getString("Code").isEmpty()) {			
						bean.setCode(rowSet.getString("Code"));
						// The custom root and extension are set only for rows whose Source is
						// "Altedor", ignoring case, and only when a code is present.
						if(rowSet.getString("Source") != null && rowSet.getString("Source").equalsIgnoreCase("Altedor")){
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							bean.setCustomExtension(Product.PRODUCTS.CM.toString());
						}
					}

					if(rowSet.getString("CodeDisplayName") != null && !rowSet.getString("CodeDisplayName").isEmpty() ) {		
						bean.setDisplayName(rowSet.getString("CodeDisplayName"));					

					}

					if(rowSet.getString("CodeSystemName") !=null) {
						String codeSystemAbbreviation =   rowSet.getString("CodeSystemName") ;
						String codeSystemName = D1Constants.reverseEncounterCS.get(codeSystemAbbreviation)!=null?D1Constants.reverseEncounterCS.get(codeSystemAbbreviation):codeSystemAbbreviation;					
						bean.setCodeSystemName(codeSystemName);
					}

				}
				if(rowSet.getString("PanelEffectiveDate") != null && !rowSet.getString("PanelEffectiveDate").isEmpty()) {
					bean.setLowTime(dateFormatter.parse(rowSet.getString("ResultDate")));
				}
				// When both date checks pass, both assign the same parsed ResultDate, so the low
				// time ends up the same either way.
				if(rowSet.getDate("ResultDate") != null && !rowSet.getString("ResultDate").isEmpty() ) {
					bean.setLowTime(dateFormatter.parse(rowSet.getString("ResultDate")));
				}
				// The returned patient must already have a non-null POC observation list, or this
				// line throws.
				latestNonConsolidatedPatient.getPocObservationList().add(bean);
			}
		}
		return latestNonConsolidatedPatient;
	}

	/**
	 * Maps goal rows to GoalsObservations, each with an optional target value and an optional
	 * priority preference.
	 */
	public Patient generatePatientGoals(final long orgId, final long groupId, final String connectionType,
			final int patient_Key, final Patient latestNonConsolidatedPatient) throws Exception {
		String query = "uspGetConsolidatedPatientGoals @PatientID=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(query, patient_Key);
		if (rowSet != null) {
			while (rowSet.next()) {
				Goals bean = new Goals();
				bean.setId(rowSet.getInt("GoalId"));
				// The observation id and the goal id both take GoalId from the current row.
				GoalsObservation obs = new GoalsObservation();
				obs.setId(rowSet.getInt("GoalId"));
				List<ID> obsIdList = new ArrayList<ID>();
				ID obsId = new ID();
				obsId.setRoot("2.16.840.1.113883.3.6418");
				obsId.setExtension(Product.PRODUCTS.CM.toString());
				obsIdList.add(obsId);
				// Goal
				if (StringUtils.isNotBlank(rowSet.getString("GoalName"))) {
					obs.setDisplayName(rowSet.getString("GoalName"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("Code"))) {
					obs.setCode(rowSet.getString("Code"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("CodeSystem"))) {
					obs.setCodeSystemName(rowSet.getString("CodeSystem"));
				}

				if (rowSet.getDate("STARTDATE") != null) {
					obs.setLowTime(rowSet.getDate("STARTDATE"));
				}
				if (rowSet.getDate("ENDDATE") != null) {
					obs.setHighTime(rowSet.getDate("ENDDATE"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("TargetType"))) {
					ValueBean value = new ValueBean();
					// Any target type containing "pq" in any case becomes an interval (IVLPQ). A
					// single TargetTypeUnit is applied to whichever bounds are present. A plain
					// "ST" type becomes free text. Any other type still attaches an empty
					// ValueBean.
					if (rowSet.getString("TargetType").toLowerCase().contains("pq")) {
						value.setResultType("IVLPQ");
						if (StringUtils.isNotBlank(rowSet.getString("TargetLowValue"))) {
							value.setLowValue(rowSet.getString("TargetLowValue"));
							if (StringUtils.isNotBlank(rowSet.getString("TargetTypeUnit"))) {
								value.setLowUnit(rowSet.getString("TargetTypeUnit"));
							}
						}
						if (StringUtils.isNotBlank(rowSet.getString("TargetHighValue"))) {
							value.setHighValue(rowSet.getString("TargetHighValue"));
							if (StringUtils.isNotBlank(rowSet.getString("TargetTypeUnit"))) {
								value.setHighUnit(rowSet.getString("TargetTypeUnit"));
							}
						}
					} else if (rowSet.getString("TargetType").equalsIgnoreCase("ST")) {
						value.setResultText(rowSet.getString("TargetValue"));
						value.setResultType("ST");
					}
					obs.setValueCode(value);
				}
				// Preference
				if (StringUtils.isNotBlank(rowSet.getString("PriorityDisplayName"))) {
					PriorityPreference priority = new PriorityPreference();
					// The preference reuses the fixed CM id list built for this row.
					priority.setIdList(obsIdList);
					ValueBean value = new ValueBean();
					value.setResultDisplayName(rowSet.getString("PriorityDisplayName"));
					if (StringUtils.isNotBlank(rowSet.getString("PriorityCode"))) {
						value.setResultCode(rowSet.getString("PriorityCode"));
					}
					// The priority is always tagged as SNOMED, whatever the source row holds.
					value.setResultCodeSystem(D1Constants.SnomedSystemCode);
					value.setResultCodeSystemName(D1Constants.SnomedSystemName);
					value.setResultType("CD");
					priority.setValueCode(value);
					obs.getPreferences().add(priority);
				}
				// Only the first row's Goals bean is kept. Later rows add their observations to
				// that one goal, so their own Goals beans and ids are discarded.
				if (latestNonConsolidatedPatient.getGoal() == null) {
					latestNonConsolidatedPatient.setGoal(bean);
				}
				latestNonConsolidatedPatient.getGoal().getGoalsObservations().add(obs);
			}

		}
		return latestNonConsolidatedPatient;

	}


	/**
	 * Each row replaces the patient's assessment, so only the last row returned survives. If there
	 * are no rows, any existing assessment is left as is.
	 */
	public Patient generateCustomAssessment(final long orgId, final long groupId, final String connectionType,
			final int patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {
		setDataSource(0, 0, "");
		
		String query = "uspGetConsolidatedCustomAssessments @PatientID=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(query, patient_Key);
		if (rowSet != null) {
			while (rowSet.next()) {
				Assessment objAssessment = new Assessment();
				if (StringUtils.isNotBlank(rowSet.getString("Comments"))) {
					objAssessment.setText(rowSet.getString("Comments"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("AssessmentTitle"))) {
					objAssessment.setTitle(rowSet.getString("AssessmentTitle"));
				}
				lastestNonConsolidatedPatient.getAssessmentList().add(objAssessment);
			}

		}

		return lastestNonConsolidatedPatient;

	}

	/**
	 * Builds one MedicalEquipment per implant row. Each holds one completed Procedure with one
	 * ProcedureProduct.
	 */
	public Patient generateImplants(final long orgId, final long groupId, final String connectionType,
			final int patient_Key, final Patient lastestNonConsolidatedPatient) throws Exception {
		String SQL = "uspGetConsolidatedPatientImplant @Patient_Key=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(SQL, patient_Key);
		if (rowSet != null) {
			while (rowSet.next()) {
				MedicalEquipment medicalEquipment = new MedicalEquipment();
				com.altedor.ptf.common.ts.entity.Procedure procedure = new com.altedor.ptf.common.ts.entity.Procedure();
				procedure.setStatusCode(new CD("completed"));
				ProcedureProduct bean = new ProcedureProduct();
				// Display name and code system are read only when DeviceCode is present. Otherwise
				// the product carries no code fields.
				if (StringUtils.isNotBlank(rowSet.getString("DeviceCode"))) {
					bean.setCode(rowSet.getString("DeviceCode"));
					if (StringUtils.isNotBlank(rowSet.getString("DeviceCodeDisplayName"))) {
						bean.setDisplayName(rowSet.getString("DeviceCodeDisplayName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("DeviceCodeSystemName"))) {
						bean.setCodeSystemName(rowSet.getString("DeviceCodeSystemName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("DeviceCodeSystem"))) {
						bean.setCodeSystem(rowSet.getString("DeviceCodeSystem"));
					}
				}
				if (StringUtils.isNotBlank(rowSet.getString("TargetSiteCode"))) {
					CD targetSiteCode = new CD();
					targetSiteCode.setCode(rowSet.getString("TargetSiteCode"));
					if (StringUtils.isNotBlank(rowSet.getString("TargetSiteCodeDisplayName"))) {
						targetSiteCode.setDisplayName(rowSet.getString("TargetSiteCodeDisplayName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("TargetSiteCodeSystemName"))) {
						targetSiteCode.setCodeSystemName(rowSet.getString("TargetSiteCodeSystemName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("TargetSiteCodeSystem"))) {
						targetSiteCode.setCodeSystem(rowSet.getString("TargetSiteCodeSystem"));
					}
					procedure.setBodySiteCode(targetSiteCode);
				}
				if (StringUtils.isNotBlank(rowSet.getString("UDI"))) {
					ID participantId = new ID();
					participantId.setRoot("2.16.840.1.113883.3.3719");
					participantId.setExtension(rowSet.getString("UDI"));
					if (StringUtils.isNotBlank(rowSet.getString("AssigningAuthorityName"))) {
						participantId.setAssigningAuthorityName(rowSet.getString("AssigningAuthorityName"));
					}
					bean.getIdList().add(participantId);
				}
				else {
					ID participantId = new ID();
					participantId.setRoot("2.16.840.1.113883.3.3719");
					participantId.setExtension("NA");
					bean.getIdList().add(participantId);
				}
				if (StringUtils.isNotBlank(rowSet.getString("ScopingEntityRoot"))) {
					ID scopingEntityId = new ID();
					scopingEntityId.setRoot(rowSet.getString("ScopingEntityRoot"));
					if (StringUtils.isNotBlank(rowSet.getString("ScopingEntityName"))) {
						scopingEntityId.setAssigningAuthorityName(rowSet.getString("ScopingEntityName"));
					}
					List<ID> scopingIds = new ArrayList<>();
					scopingIds.add(scopingEntityId);
					bean.setScopingEntityIds(scopingIds);
				}
				procedure.getProcedureProducts().add(bean);
				medicalEquipment.getProcedureActivities().add(procedure);
				lastestNonConsolidatedPatient.getMedicalEquipmentList().add(medicalEquipment);
			}

		}
		return lastestNonConsolidatedPatient;
	}

	/**
	 * Each row adds one observation. The observation code and LOINC system are fixed, and the
	 * row's code becomes the coded value.
	 */
	public Patient generateFunctionalStatusObservation(final long orgId, final long groupId,
			final String connectionType, final int patient_Key, final Patient lastestNonConsolidatedPatient)
					throws Exception {

		String SQL = "uspGetConsolidatedPatientFunctionalStatus @Patient_Key=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(SQL, patient_Key);
		if (rowSet != null) {
			// The FunctionalStatus container is created before reading any rows, so it is non-null
			// on return even when there are no rows.
			if (lastestNonConsolidatedPatient.getFunctionalStatus() == null)
				lastestNonConsolidatedPatient.setFunctionalStatus(new FunctionalStatus());
			while (rowSet.next()) {
				FunctionalStatusObservation obs = new FunctionalStatusObservation();
				// A row with a blank ObsCode still adds an observation, but with no ids, code or
				// value, only its date if one is set.
				if (StringUtils.isNotBlank(rowSet.getString("ObsCode"))) {

					List<ID> listIds = new ArrayList<>();
					ID reactionId = new ID("2.16.840.1.113883.3.6418",Product.PRODUCTS.CM.toString());
					listIds.add(reactionId);
					obs.setIdList(listIds);
					obs.setCode("54522-8");
					obs.setCodeSystem(com.altedor.ptf.common.utils.D1Constants.LoincSystemCode);
					obs.setCodeSystemName(com.altedor.ptf.common.utils.D1Constants.LoincSystemName);					
					ValueBean value = new ValueBean();
					value.setResultCode(rowSet.getString("ObsCode"));
					value.setResultType("CD");
					if (StringUtils.isNotBlank(rowSet.getString("ObsCodeDisplayName"))) {
						value.setResultDisplayName(rowSet.getString("ObsCodeDisplayName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("ObsCodeSystemName"))) {
						value.setResultCodeSystemName(rowSet.getString("ObsCodeSystemName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("ObsCodeSystem"))) {
						value.setResultCodeSystem(rowSet.getString("ObsCodeSystem"));
					}
					obs.setValue(value);
				}
				if (rowSet.getDate("ObsDate") != null) {
					obs.setLowTime(rowSet.getDate("ObsDate"));
				}
				lastestNonConsolidatedPatient.getFunctionalStatus().getFunctionalStatusObservations().add(obs);

			}

		}
		return lastestNonConsolidatedPatient;
	}

	/**
	 * Same mapping as the functional status method, but the rows go into the MentalStatus
	 * container.
	 */
	public Patient generateMentalStatusObservation(final long orgId, final long groupId, final String connectionType,
			final int patient_Key, final Patient lastestNonConsolidatedPatient) throws Exception {

		String SQL = "uspGetConsolidatedPatientMentalStatus @Patient_Key=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(SQL, patient_Key);
		if (rowSet != null) {
			if (lastestNonConsolidatedPatient.getMentalStatus() == null) {
				lastestNonConsolidatedPatient.setMentalStatus(new MentalStatus());
			}
			while (rowSet.next()) {
				MentalStatusObservation obs = new MentalStatusObservation();
				if (StringUtils.isNotBlank(rowSet.getString("ObsCode"))) {

					List<ID> listIds = new ArrayList<>();
					ID reactionId = new ID("2.16.840.1.113883.3.6418",Product.PRODUCTS.CM.toString());
					listIds.add(reactionId);
					obs.setIdList(listIds);
					obs.setCode("54522-8");
					obs.setCodeSystem(com.altedor.ptf.common.utils.D1Constants.LoincSystemCode);
					obs.setCodeSystemName(com.altedor.ptf.common.utils.D1Constants.LoincSystemName);				
					ValueBean value = new ValueBean();
					value.setResultCode(rowSet.getString("ObsCode"));
					value.setResultType("CD");
					if (StringUtils.isNotBlank(rowSet.getString("ObsCodeDisplayName"))) {
						value.setResultDisplayName(rowSet.getString("ObsCodeDisplayName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("ObsCodeSystemName"))) {
						value.setResultCodeSystemName(rowSet.getString("ObsCodeSystemName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("ObsCodeSystem"))) {
						value.setResultCodeSystem(rowSet.getString("ObsCodeSystem"));
					}
					obs.setValue(value);
				}
				if (rowSet.getDate("ObsDate") != null) {
					obs.setLowTime(rowSet.getDate("ObsDate"));
				}
				lastestNonConsolidatedPatient.getMentalStatus().getMentalStatusObservations().add(obs);
			}

		}

		return lastestNonConsolidatedPatient;
	}

	/**
	 * Health status is queried only when at least one health concern exists for the patient and
	 * enterprise. With no concerns the patient is returned unchanged.
	 */
	public Patient generateHealthConcern(final long orgId, final long groupId, final String connectionType,
			final int patient_Key, final String enterpriseId, Patient patient) throws Exception {
		List<HealthConcern> healthConcerns = getPatientHealthConcern(patient_Key, enterpriseId);
		if (CollectionUtils.isNotEmpty(healthConcerns)) {
			// HealthStatus
			patient = generateHealthStatus(patient_Key, patient);

			if (patient.getHealthConcerns() == null) {
				patient.setHealthConcerns(new HealthConcerns());
			}

			// Each concern act is added before the risk concerns are built, and those risk
			// concerns reuse the act's id list.
			for (HealthConcern healthConcern : healthConcerns) {

				HealthConcernsAct concernAct = generateHealthConcernAct(patient, healthConcern);
				patient.getHealthConcerns().getHealthConcernsAct().add(concernAct);
				// The patient is reassigned because generateRiskConcerns returns the patient that
				// later iterations and the caller must see.
				patient = generateRiskConcerns(patient, healthConcern, concernAct.getIdList());

			}

		}
		return patient;
	}

	/**
	 * Adds one HealthStatus per row under HealthConcerns and creates that container if it is
	 * missing.
	 */
	private Patient generateHealthStatus(final int patient_Key, Patient patient) throws Exception {
		String SQL = "uspGetPatientHealthStatus @Patient_Key=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(SQL, patient_Key);
		if (rowSet != null) {
			if (patient.getHealthConcerns() == null) {
				patient.setHealthConcerns(new HealthConcerns());
			}
			while (rowSet.next()) {
				HealthStatus platformStatus = new HealthStatus();
				List<ID> idList = new ArrayList<ID>();
				ID dataEntererId = new ID();
				dataEntererId.setRoot("2.16.840.1.113883.3.6418");
				dataEntererId.setExtension(Product.PRODUCTS.CM.toString());
				idList.add(dataEntererId);
				platformStatus.setIdList(idList);
				ValueBean statusValue = new ValueBean();
				// The coded value, including Code, is filled only when CodeDisplayName is
				// non-blank. Otherwise an empty status ValueBean is still attached.
				if (StringUtils.isNotBlank(rowSet.getString("CodeDisplayName"))) {
					statusValue.setResultDisplayName(rowSet.getString("CodeDisplayName"));
					statusValue.setResultType("CD");
					statusValue.setResultCodeSystem(D1Constants.SnomedSystemCode);
					statusValue.setResultCodeSystemName(D1Constants.SnomedSystemName);
					statusValue.setResultCode(rowSet.getString("Code"));
				}

				platformStatus.setStatus(statusValue);
				patient.getHealthConcerns().getHealthStatus().add(platformStatus);

			}

		}
		return patient;
	}

	
	/**
	 * Builds one health concern act from the form bean: date, status, priority preferences by
	 * owner, and linked problems, social history, vitals and supporting problems. A null
	 * healthConcern throws at the first blank check, before the later null guards run.
	 */
	private HealthConcernsAct generateHealthConcernAct(
			Patient patient, HealthConcern healthConcern) throws ParseException, Exception {
		HealthConcernsAct concernAct = new HealthConcernsAct();
		// A fresh random UUID is the act's only id root, so every call yields a distinct act even
		// for identical input. The priority preferences reuse this same list.
		String concernId = UUID.randomUUID().toString();
		List<ID> ids = new ArrayList<>();
		ID id = new ID();
		id.setRoot(concernId);
		ids.add(id);
		concernAct.setIdList(ids);
		/*Set Concern date*/
		if(StringUtils.isNotBlank(healthConcern.getConcernDate())){
			// The date string must match the formatter in CMConstants. A parse failure is thrown
			// to the caller, and a blank date leaves the low time unset.
			concernAct.setActLowTime(CMConstants.dateTimeFormatter24hr_parseDate(healthConcern.getConcernDate()));
		}
		/*Set Concern status*/
		if(StringUtils.isNotBlank(healthConcern.getConcernStatus())){
			concernAct.setStatus(new CD(healthConcern.getConcernStatus()));
		}
		/*Set Concern status*/
		if(StringUtils.isNotBlank(healthConcern.getConcernStatus())){
			concernAct.setStatus(new CD(healthConcern.getConcernStatus()));
		}
		/*Set priority preference*/
		if(StringUtils.isNotBlank(healthConcern.getConcernPriority())){
			// Priority is lower-cased first, so "Low" and "LOW" both become "Delayed", and
			// "Medium" becomes "Normal". Other words keep their lower-cased form, so "High" is
			// shown as "high".
			String convertedPriority=healthConcern.getConcernPriority().toLowerCase();
			if (convertedPriority.equalsIgnoreCase("low")) {
				convertedPriority = "Delayed";
			}
			if (convertedPriority.equalsIgnoreCase("medium")) {
				convertedPriority = "Normal";
			}
			PriorityPreference priority = new PriorityPreference();
			priority.setIdList(ids);
			ValueBean value = new ValueBean();
			value.setResultDisplayName(convertedPriority);
			// The code is picked by substring, not by equality. "low" gives 441808003, "medium"
			// gives 394848005 and "very high" gives 394849002. A word that matches none of these
			// keeps its display name but gets no code, while the code system below is still set.
			if(convertedPriority.toLowerCase().contains("high")){
				value.setResultCode("394849002");
			}else if(convertedPriority.toLowerCase().contains("normal")){
				value.setResultCode("394848005");
			}else if(convertedPriority.toLowerCase().contains("delayed")){
				value.setResultCode("441808003");
			}
			value.setResultCodeSystem(D1Constants.SnomedSystemCode);
			value.setResultCodeSystemName(D1Constants.SnomedSystemName);
			value.setResultType("CD");
			priority.setValueCode(value);
			// A preference is added to the act only when the owner is "patient", "provider" or
			// "both", in any case. With any other owner, or a blank one, the priority is built and
			// then dropped.
			if (StringUtils.isNotBlank(healthConcern.getConcernOwner())) {
				if (healthConcern.getConcernOwner().toLowerCase().equalsIgnoreCase("patient")) {
					Author patientAuthor = new Author();
					// Author time is the moment the act is built, not the concern date.
					patientAuthor.setTime(new Date());
					AssignedEntity authorEntity = new AssignedEntity();
					ID patientId = new ID();
					// The patient author id comes from the first id of the authenticator's
					// assigned entity. When that root is missing or blank, the fixed root below is
					// used with no extension. An extension is copied only when the root is
					// present.
					if (patient.getAuthenticator() != null && patient.getAuthenticator().getAssignedEntity() != null
							&& CollectionUtils.isNotEmpty(patient.getAuthenticator().getAssignedEntity().getIdList())
							&& StringUtils
									.isNotBlank(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getRoot())) {
						patientId.setRoot(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getRoot());
						if (StringUtils
								.isNotBlank(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getExtension())) {
							patientId.setExtension(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getExtension());
						}
					} else {
						patientId.setRoot("2.16.840.1.113883.3.6418");
					}
					List<ID> idList = new ArrayList<>();
					idList.add(patientId);
					authorEntity.setIdList(idList);
					patientAuthor.setAssignedAuthor(authorEntity);
					priority.getAuthor().add(patientAuthor);
					concernAct.getPreferences().add(priority);
				}else if(healthConcern.getConcernOwner().toLowerCase().equalsIgnoreCase("provider")){
					Author providerAuthor = new Author();
					providerAuthor.setTime(new Date());
					AssignedEntity authorEntity = new AssignedEntity();
					ID authorId = new ID();
					// The provider author id comes from the first id of the patient's first
					// author. The fallback is the same fixed root that the patient branch uses.
					if(CollectionUtils.isNotEmpty(patient.getAuthorList()) && patient.getAuthorList().get(0).getAssignedAuthor()!=null
							&& CollectionUtils.isNotEmpty(patient.getAuthorList().get(0).getAssignedAuthor().getIdList())
							&& StringUtils
									.isNotBlank(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot())){
						authorId.setRoot(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot());
						if (StringUtils
								.isNotBlank(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getExtension())) {
							authorId.setExtension(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getExtension());
						}
					}else{
						authorId.setRoot("2.16.840.1.113883.3.6418");
					}
					List<ID> idList = new ArrayList<>();
					idList.add(authorId);
					authorEntity.setIdList(idList);
					providerAuthor.setAssignedAuthor(authorEntity);
					priority.getAuthor().add(providerAuthor);
					concernAct.getPreferences().add(priority);
				}else if(healthConcern.getConcernOwner().toLowerCase().equalsIgnoreCase("both")){
					Author patientAuthor = new Author();
					patientAuthor.setTime(new Date());
					AssignedEntity authorEntity = new AssignedEntity();
					ID authorId = new ID();
					if (patient.getAuthenticator() != null && patient.getAuthenticator().getAssignedEntity() != null
							&& CollectionUtils.isNotEmpty(patient.getAuthenticator().getAssignedEntity().getIdList())
							&& StringUtils
									.isNotBlank(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getRoot())) {
						authorId.setRoot(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getRoot());
						if (StringUtils
								.isNotBlank(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getExtension())) {
							authorId.setExtension(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getExtension());
						}
					} else {
						authorId.setRoot("2.16.840.1.113883.3.6418");
					}
					List<ID> idList = new ArrayList<>();
					idList.add(authorId);
					authorEntity.setIdList(idList);
					patientAuthor.setAssignedAuthor(authorEntity);
					priority.getAuthor().add(patientAuthor);
					concernAct.getPreferences().add(priority);
					/*Separate preference authored by the provider*/
					PriorityPreference priority2 = new PriorityPreference();
					// This is the same ids list instance the act itself carries, not a copy.
					priority2.setIdList(ids);
					priority2.setValueCode(value);
					Author providerAuthor = new Author();
					providerAuthor.setTime(new Date());
					ID authorId2 = new ID();
					List<ID> idList2 = new ArrayList<>();
					AssignedEntity authorEntity2 = new AssignedEntity();
					if(CollectionUtils.isNotEmpty(patient.getAuthorList()) && patient.getAuthorList().get(0).getAssignedAuthor()!=null
							&& CollectionUtils.isNotEmpty(patient.getAuthorList().get(0).getAssignedAuthor().getIdList())
							&& StringUtils
									.isNotBlank(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot())){
						authorId2.setRoot(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot());
						if (StringUtils
								.isNotBlank(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getExtension())) {
							authorId2.setExtension(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getExtension());
						}
					}else{
						authorId2.setRoot("2.16.840.1.113883.3.6418");
					}
					idList2.add(authorId2);
					authorEntity2.setIdList(idList2);
					providerAuthor.setAssignedAuthor(authorEntity2);
					priority2.getAuthor().add(providerAuthor);
					concernAct.getPreferences().add(priority2);
				}
			}
		}
		/*Set Problems for Concern*/
		if(healthConcern!=null && healthConcern.getConcern()!=null
				&& healthConcern.getConcern().getClinical()!=null
				   && CollectionUtils.isNotEmpty(healthConcern.getConcern().getClinical().getProblem())){
			// Problems that convert to an empty or null list are skipped, so nothing is added in
			// that case.
			List<com.altedor.ptf.common.ts.entity.Problems> healthConcernProblems = generateConcernDiagnosis(healthConcern.getConcern().getClinical().getProblem(),patient);
			if(CollectionUtils.isNotEmpty(healthConcernProblems)){
				concernAct.getProblemsList().addAll(healthConcernProblems);
			}
	    }
		
		/*Set Social history for Concern*/
		if(healthConcern!=null && healthConcern.getConcern() !=null
	    		&& healthConcern.getConcern().getClinical() !=null
	    		&& CollectionUtils.isNotEmpty(healthConcern.getConcern().getClinical().getSocialHistory())){
	    	//Generate Social history linked to health concern
			List<com.altedor.ptf.common.ts.entity.SocialHistory> healthConcernSocialHistory = generateConcernSocialHistory(healthConcern.getConcern().getClinical().getSocialHistory(),patient);
	    	if(CollectionUtils.isNotEmpty(healthConcernSocialHistory)){
	    		concernAct.getSocialHistoryList().addAll(healthConcernSocialHistory);
		    }
		}
		
		/*Set Vitals for Concern*/
		if (healthConcern != null && healthConcern.getConcern() != null && healthConcern.getConcern().getClinical() != null && healthConcern.getConcern().getClinical().getVital() != null) {
			List<com.altedor.ptf.common.ts.entity.Vitalsigns> healthConcernVitals = generateConcernVitals(healthConcern.getConcern().getClinical().getVital(), patient);
			if (CollectionUtils.isNotEmpty(healthConcernVitals)) {
				concernAct.getVitalSignsList().addAll(healthConcernVitals);
			}
		}
		// Supporting problems fill a separate list from the concern's own problems. Both lists are
		// built by the same diagnosis generator.
		if(healthConcern.getSupportedBy()!=null && healthConcern.getSupportedBy().getClinical()!=null
				&& CollectionUtils.isNotEmpty(healthConcern.getSupportedBy().getClinical().getProblem())){
			List<com.altedor.ptf.common.ts.entity.Problems> supportingProblems = generateConcernDiagnosis(healthConcern.getSupportedBy().getClinical().getProblem(),patient);
			if(CollectionUtils.isNotEmpty(supportingProblems)){
				concernAct.getSupportingProblems().addAll(supportingProblems);
			}
		}
		return concernAct;
	}
	
	/**
	 * Builds one risk concern in the same way as the health concern act, links it to the given
	 * health concern ids, and adds it to the patient. It returns the same patient instance it was
	 * given.
	 */
	private Patient generateRiskConcerns(Patient patient,
			HealthConcern healthConcern, List<ID> referedhealtConcernId) throws ParseException, Exception {
		RiskConcerns riskConcern = new RiskConcerns();
		// The risk gets its own random UUID, separate from the health concern it refers to.
		String riskId = UUID.randomUUID().toString();
		List<ID> riskIds = new ArrayList<>();
		ID riskid = new ID();
		riskid.setRoot(riskId);
		riskIds.add(riskid);
		riskConcern.setIdList(riskIds);
		/*Set Risk date*/
		if(StringUtils.isNotBlank(healthConcern.getRiskDate())){
			// The risk date is parsed with the same 24-hour formatter, and a parse error is thrown
			// to the caller.
			riskConcern.setActLowTime(CMConstants.dateTimeFormatter24hr_parseDate(healthConcern.getRiskDate()));
		}
		/*Set Risk status*/
		if(StringUtils.isNotBlank(healthConcern.getRiskStatus())){
			riskConcern.setStatus(new CD(healthConcern.getRiskStatus()));
		}
		/*Set Risk status*/
		if(StringUtils.isNotBlank(healthConcern.getRiskStatus())){
			riskConcern.setStatus(new CD(healthConcern.getRiskStatus()));
		}
		/*Set priority preference*/
		if(StringUtils.isNotBlank(healthConcern.getRiskPriority())){
			// The same priority mapping applies as for health concerns. "low" becomes "Delayed"
			// and "medium" becomes "Normal", and codes are chosen by substring.
			String convertedPriority=healthConcern.getRiskPriority().toLowerCase();
			if (convertedPriority.equalsIgnoreCase("low")) {
				convertedPriority = "Delayed";
			}
			if (convertedPriority.equalsIgnoreCase("medium")) {
				convertedPriority = "Normal";
			}
			PriorityPreference priority = new PriorityPreference();
			priority.setIdList(riskIds);
			ValueBean value = new ValueBean();
			value.setResultDisplayName(convertedPriority);
			if(convertedPriority.toLowerCase().contains("high")){
				value.setResultCode("394849002");
			}else if(convertedPriority.toLowerCase().contains("normal")){
				value.setResultCode("394848005");
			}else if(convertedPriority.toLowerCase().contains("delayed")){
				value.setResultCode("441808003");
			}
			value.setResultCodeSystem(D1Constants.SnomedSystemCode);
			value.setResultCodeSystemName(D1Constants.SnomedSystemName);
			value.setResultType("CD");
			priority.setValueCode(value);
			if (StringUtils.isNotBlank(healthConcern.getRiskOwner())) {
				// The owner rules match those for health concerns. Only "patient", "provider" or
				// "both" attach the priority to the risk.
				if (healthConcern.getRiskOwner().toLowerCase().equalsIgnoreCase("patient")) {
					Author patientAuthor = new Author();
					patientAuthor.setTime(new Date());
					AssignedEntity authorEntity = new AssignedEntity();
					ID patientId = new ID();
					if (patient.getAuthenticator() != null && patient.getAuthenticator().getAssignedEntity() != null
							&& CollectionUtils.isNotEmpty(patient.getAuthenticator().getAssignedEntity().getIdList())
							&& StringUtils
									.isNotBlank(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getRoot())) {
						patientId.setRoot(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getRoot());
						if (StringUtils
								.isNotBlank(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getExtension())) {
							
							patientId.setExtension(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getExtension());
						}
					} else {
						patientId.setRoot("2.16.840.1.113883.3.6418");
					}
					List<ID> idList = new ArrayList<>();
					idList.add(patientId);
					authorEntity.setIdList(idList);
					patientAuthor.setAssignedAuthor(authorEntity);
					priority.getAuthor().add(patientAuthor);
					riskConcern.getPreferences().add(priority);
				}else if(healthConcern.getRiskOwner().toLowerCase().equalsIgnoreCase("provider")){
					Author providerAuthor = new Author();
					providerAuthor.setTime(new Date());
					AssignedEntity authorEntity = new AssignedEntity();
					ID authorId = new ID();
					if(CollectionUtils.isNotEmpty(patient.getAuthorList()) && patient.getAuthorList().get(0).getAssignedAuthor()!=null
							&& CollectionUtils.isNotEmpty(patient.getAuthorList().get(0).getAssignedAuthor().getIdList())
							&& StringUtils
									.isNotBlank(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot())){
						authorId.setRoot(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot());
						if (StringUtils
								.isNotBlank(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getExtension())) {
							authorId.setExtension(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getExtension());
						}
					}else{
						authorId.setRoot("2.16.840.1.113883.3.6418");
					}
					List<ID> idList = new ArrayList<>();
					idList.add(authorId);
					authorEntity.setIdList(idList);
					providerAuthor.setAssignedAuthor(authorEntity);
					priority.getAuthor().add(providerAuthor);
					riskConcern.getPreferences().add(priority);
				}else if(healthConcern.getRiskOwner().toLowerCase().equalsIgnoreCase("both")){
					Author patientAuthor = new Author();
					patientAuthor.setTime(new Date());
					AssignedEntity authorEntity = new AssignedEntity();
					ID authorId = new ID();
					if (patient.getAuthenticator() != null && patient.getAuthenticator().getAssignedEntity() != null
							&& CollectionUtils.isNotEmpty(patient.getAuthenticator().getAssignedEntity().getIdList())
							&& StringUtils
									.isNotBlank(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getRoot())) {
						authorId.setRoot(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getRoot());
						if (StringUtils
								.isNotBlank(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getExtension())) {
							authorId.setExtension(patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getExtension());
						}
					} else {
						authorId.setRoot("2.16.840.1.113883.3.6418");
					}
					List<ID> idList = new ArrayList<>();
					idList.add(authorId);
					authorEntity.setIdList(idList);
					patientAuthor.setAssignedAuthor(authorEntity);
					priority.getAuthor().add(patientAuthor);
					riskConcern.getPreferences().add(priority);
					/*Separate preference authored by the provider*/
					PriorityPreference priority2 = new PriorityPreference();
					// The provider preference reuses the risk's ids list and the same value bean
					// as the patient preference.
					priority2.setIdList(riskIds);
					priority2.setValueCode(value);
					Author providerAuthor = new Author();
					providerAuthor.setTime(new Date());
					ID authorId2 = new ID();
					List<ID> idList2 = new ArrayList<>();
					AssignedEntity authorEntity2 = new AssignedEntity();
					// Only the provider preference under "both" is given an author type. The
					// single "provider" case above leaves it unset.
					providerAuthor.setAuthorType("Provider");
					if(CollectionUtils.isNotEmpty(patient.getAuthorList()) && patient.getAuthorList().get(0).getAssignedAuthor()!=null
							&& CollectionUtils.isNotEmpty(patient.getAuthorList().get(0).getAssignedAuthor().getIdList())
							&& StringUtils
									.isNotBlank(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot())){
						authorId2.setRoot(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot());
						if (StringUtils
								.isNotBlank(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getExtension())) {
							authorId2.setExtension(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getExtension());
						}
					}else{
						authorId2.setRoot("2.16.840.1.113883.3.6418");
					}
					idList2.add(authorId2);
					authorEntity2.setIdList(idList2);
					providerAuthor.setAssignedAuthor(authorEntity2);
					priority2.getAuthor().add(providerAuthor);
					riskConcern.getPreferences().add(priority2);
				}
			}
		}
		/*Set Problems for Risk*/
		if(healthConcern!=null && healthConcern.getRisk()!=null
				&& healthConcern.getRisk().getClinical()!=null
				   && CollectionUtils.isNotEmpty(healthConcern.getRisk().getClinical().getProblem())){
			List<com.altedor.ptf.common.ts.entity.Problems> riskConcernProblems = generateConcernDiagnosis(healthConcern.getRisk().getClinical().getProblem(),patient);
			if(CollectionUtils.isNotEmpty(riskConcernProblems)){
				riskConcern.getProblemsList().addAll(riskConcernProblems);
			}
	    }
		/*Set Social history for Risk*/
		if(healthConcern!=null && healthConcern.getRisk()!=null
				&& healthConcern.getRisk().getClinical()!=null
	    		&& CollectionUtils.isNotEmpty(healthConcern.getRisk().getClinical().getSocialHistory())){
	    	//Generate Social history linked to risk concern
			List<com.altedor.ptf.common.ts.entity.SocialHistory> riskConcernSocialHistory = generateConcernSocialHistory(healthConcern.getRisk().getClinical().getSocialHistory(),patient);
	    	if(CollectionUtils.isNotEmpty(riskConcernSocialHistory)){
	    		riskConcern.getSocialHistoryList().addAll(riskConcernSocialHistory);
		    }
		}
		
		/*Set Vitals for risk*/
		if (healthConcern != null && healthConcern.getRisk() != null && healthConcern.getRisk().getClinical() != null && healthConcern.getRisk().getClinical().getVital() != null) {
			List<com.altedor.ptf.common.ts.entity.Vitalsigns> riskConcernVitals = generateConcernVitals(healthConcern.getRisk().getClinical().getVital(), patient);
			if (CollectionUtils.isNotEmpty(riskConcernVitals)) {
				riskConcern.getVitalSignsList().addAll(riskConcernVitals);
			}
		}
		// The reference links this risk to the health concern whose ids the caller passes in. The
		// list object is attached as is, so later changes to it by the caller show up here too.
		EntryReference referencedHealthConcern = new EntryReference();
		referencedHealthConcern.setIdList(referedhealtConcernId);
		referencedHealthConcern.setCode("NP");
		riskConcern.getReferences().add(referencedHealthConcern);
		// The result is appended to the patient's existing risk concerns, so each call adds one
		// more entry and never replaces any. The patient must already have a health concerns
		// holder, or this line throws.
		patient.getHealthConcerns().getRiskConcerns().add(riskConcern);
		return patient;
	}

	@SuppressWarnings("ucd")
	private HealthConcernsAct generateRelatedHealthConcernAct(Patient patient, HealthConcern healthConcern,
			List<ID> referedhealthConcernId) throws ParseException, Exception {

		HealthConcernsAct concernAct = new HealthConcernsAct();
		// Set IDs
		String concernId = UUID.randomUUID().toString();
		List<ID> ids = new ArrayList<ID>();
		ID id = new ID();
		id.setRoot(concernId);
		ids.add(id);
		concernAct.setIdList(ids);

		// Set Dates if exist
		if (StringUtils.isNotBlank(healthConcern.getConcernDate())) {
			concernAct.setActLowTime(CMConstants.dateTimeFormatter24hr_parseDate(healthConcern.getConcernDate()));
		}

		// Set Status if exist
		if (StringUtils.isNotBlank(healthConcern.getConcernStatus())) {
			concernAct.setStatus(new CD(healthConcern.getConcernStatus()));
		}

		// Set Status if exist
		if (StringUtils.isNotBlank(healthConcern.getConcernStatus())) {
			concernAct.setStatus(new CD(healthConcern.getConcernStatus()));
		}

		// Set healthConcern Health Concern Priority Preference if exist
		if (StringUtils.isNotBlank(healthConcern.getConcernPriority())) {
			// Priority is matched without regard to case. For example "LOW" becomes "low", then
			// "Delayed", and gets code 441808003. "Medium" becomes "Normal". "high" keeps its
			// lowercased text and matches the first branch below.
			String convertedPriority = healthConcern.getConcernPriority().toLowerCase();
			if (convertedPriority.equalsIgnoreCase("low")) {
				convertedPriority = "Delayed";
			}
			if (convertedPriority.equalsIgnoreCase("medium")) {
				convertedPriority = "Normal";
			}
			PriorityPreference priority = new PriorityPreference();
			// The preference shares the same id list as the concern act, not a copy.
			priority.setIdList(ids);

			ValueBean value = new ValueBean();
			value.setResultDisplayName(convertedPriority);

			// These checks use contains, so any display text holding "high", "normal" or "delayed"
			// picks that code. Text matching none of them leaves the result code unset, but the
			// code system is still filled in.
			if (convertedPriority.toLowerCase().contains("high")) {
				value.setResultCode("394849002");
			} else if (convertedPriority.toLowerCase().contains("normal")) {
				value.setResultCode("394848005");
			} else if (convertedPriority.toLowerCase().contains("delayed")) {
				value.setResultCode("441808003");
			}
			value.setResultCodeSystem(D1Constants.SnomedSystemCode);
			value.setResultCodeSystemName(D1Constants.SnomedSystemName);
			value.setResultType("CD");
			priority.setValueCode(value);

			// A preference is attached only when an owner of "patient", "provider" or "both" is
			// given. Any other owner, or a blank one, leaves the act without preferences even if a
			// priority was set.
			if (StringUtils.isNotBlank(healthConcern.getConcernOwner())) {
				if (healthConcern.getConcernOwner().toLowerCase().equalsIgnoreCase("patient")) {
					Author patientAuthor = new Author();
					patientAuthor.setTime(new Date());
					AssignedEntity authorEntity = new AssignedEntity();
					ID patientId = new ID();
					// This branch has no null or empty checks. The patient must carry an
					// authenticator with an assigned entity and at least one id, or this line
					// throws.
					patientId.setRoot(
							patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getRoot());
					if (StringUtils.isNotBlank(
							patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getExtension())) {
						patientId.setExtension(
								patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getExtension());
					}
					List<ID> idList = new ArrayList<ID>();
					idList.add(patientId);
					authorEntity.setIdList(idList);
					patientAuthor.setAssignedAuthor(authorEntity);
					priority.getAuthor().add(patientAuthor);
					// Add Author and add with priorityPreference
					concernAct.getPreferences().add(priority);

				} else if (healthConcern.getConcernOwner().toLowerCase().equalsIgnoreCase("provider")) {
					Author providerAuthor = new Author();
					providerAuthor.setTime(new Date());
					AssignedEntity authorEntity = new AssignedEntity();
					ID authorId = new ID();
					// The provider author comes from the first id of the patient's first author.
					// If that id or its root is missing, the fixed root is used with no extension.
					if (CollectionUtils.isNotEmpty(patient.getAuthorList())
							&& patient.getAuthorList().get(0).getAssignedAuthor() != null
							&& CollectionUtils
									.isNotEmpty(patient.getAuthorList().get(0).getAssignedAuthor().getIdList())
							&& StringUtils.isNotBlank(
									patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot())) {
						authorId.setRoot(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot());
						if (StringUtils.isNotBlank(patient.getAuthorList().get(0).getAssignedAuthor().getIdList()
								.get(0).getExtension())) {
							authorId.setExtension(
									patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getExtension());
						}
					} else {
						authorId.setRoot("2.16.840.1.113883.3.6418");
					}
					List<ID> idList = new ArrayList<ID>();
					idList.add(authorId);
					authorEntity.setIdList(idList);
					providerAuthor.setAssignedAuthor(authorEntity);
					priority.getAuthor().add(providerAuthor);
					// Add Author and add with priorityPreference
					concernAct.getPreferences().add(priority);

				} else if (healthConcern.getConcernOwner().toLowerCase().equalsIgnoreCase("both")) {

					Author patientAuthor = new Author();
					patientAuthor.setTime(new Date());
					AssignedEntity authorEntity = new AssignedEntity();
					ID authorId = new ID();
					// Unlike the "patient" branch, every step of the authenticator path is checked
					// here. A missing id falls back to the fixed root.
					if (patient.getAuthenticator() != null && patient.getAuthenticator().getAssignedEntity() != null
							&& CollectionUtils.isNotEmpty(
									patient.getAuthenticator().getAssignedEntity().getIdList())
							&& StringUtils.isNotBlank(patient.getAuthenticator().getAssignedEntity()
									.getIdList().get(0).getRoot())) {
						authorId.setRoot(
								patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getRoot());
						if (StringUtils.isNotBlank(patient.getAuthenticator().getAssignedEntity()
								.getIdList().get(0).getExtension())) {
							authorId.setExtension(patient.getAuthenticator().getAssignedEntity().getIdList()
									.get(0).getExtension());
						}
					} else {
						authorId.setRoot("2.16.840.1.113883.3.6418");
					}
					List<ID> idList = new ArrayList<ID>();
					idList.add(authorId);
					authorEntity.setIdList(idList);
					priority.getAuthor().add(patientAuthor);
					// Add Author and add with priorityPreference
					concernAct.getPreferences().add(priority);

					PriorityPreference priority2 = new PriorityPreference();
					priority2 = priority;
					// Create an author for Provider Preference
					Author providerAuthor = new Author();
					providerAuthor.setTime(new Date());
					ID authorId2 = new ID();
					List<ID> idList2 = new ArrayList<ID>();
					AssignedEntity authorEntity2 = new AssignedEntity();
					providerAuthor.setAuthorType("Provider");
					if (CollectionUtils.isNotEmpty(patient.getAuthorList())
							&& patient.getAuthorList().get(0).getAssignedAuthor() != null
							&& CollectionUtils
									.isNotEmpty(patient.getAuthorList().get(0).getAssignedAuthor().getIdList())
							&& StringUtils.isNotBlank(
									patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot())) {
						authorId2.setRoot(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot());
						if (StringUtils.isNotBlank(patient.getAuthorList().get(0).getAssignedAuthor().getIdList()
								.get(0).getExtension())) {
							authorId2.setExtension(
									patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getExtension());
						}
					} else {
						authorId2.setRoot("2.16.840.1.113883.3.6418");
					}

					idList2.add(authorId2);
					authorEntity2.setIdList(idList2);
					providerAuthor.setAssignedAuthor(authorEntity2);
					// Remove patient and add on-behalf by provider (Provider)
					priority2.getAuthor().remove(0);
					priority2.getAuthor().add(providerAuthor);
					// Add Author and add with priorityPreference
					concernAct.getPreferences().add(priority2);

				}
			}
		}
		
		// Problems, social history and vitals are each added only when that part of the related
		// concern is present and, for lists, not empty. Any of them may be absent independently of
		// the others.
		if (healthConcern != null && healthConcern.getRelatedConcern() != null
				&& healthConcern.getRelatedConcern().getClinical() != null
				&& CollectionUtils.isNotEmpty(healthConcern.getRelatedConcern().getClinical().getProblem())) {

			List<com.altedor.ptf.common.ts.entity.Problems> healthConcernProblems = generateConcernDiagnosis(
					healthConcern.getRelatedConcern().getClinical().getProblem(), patient);
			if (CollectionUtils.isNotEmpty(healthConcernProblems)) {
				concernAct.getProblemsList().addAll(healthConcernProblems);
			}
		}
		if (healthConcern != null && healthConcern.getRelatedConcern() != null
				&& healthConcern.getRelatedConcern().getClinical() != null
				&& CollectionUtils.isNotEmpty(healthConcern.getRelatedConcern().getClinical().getSocialHistory())) {

			List<com.altedor.ptf.common.ts.entity.SocialHistory> healthConcernSocialHistory = generateConcernSocialHistory(
					healthConcern.getRelatedConcern().getClinical().getSocialHistory(), patient);
			if (CollectionUtils.isNotEmpty(healthConcernSocialHistory)) {
				concernAct.getSocialHistoryList().addAll(healthConcernSocialHistory);
			}
		}
		if (healthConcern != null && healthConcern.getRelatedConcern() != null
				&& healthConcern.getRelatedConcern().getClinical() != null
				&& healthConcern.getRelatedConcern().getClinical().getVital() != null) {
			List<com.altedor.ptf.common.ts.entity.Vitalsigns> healthConcernVitals = generateConcernVitals(
					healthConcern.getRelatedConcern().getClinical().getVital(), patient);
			if (CollectionUtils.isNotEmpty(healthConcernVitals)) {
				concernAct.getVitalSignsList().addAll(healthConcernVitals);
			}
		}

		return concernAct;
	}

    /**
     * Builds one Problems entry per diagnosis, in input order. Every field is optional except the
     * "::" layout of a present code key. An empty input list returns an empty list.
     */
    public List<com.altedor.ptf.common.ts.entity.Problems> generateConcernDiagnosis(List<DiagnosisBean> problems,
			Patient patient) throws Exception {

		List<com.altedor.ptf.common.ts.entity.Problems> listProblems = new ArrayList<>();
		for (DiagnosisBean problem : problems) {
			com.altedor.ptf.common.ts.entity.Problems bean = new com.altedor.ptf.common.ts.entity.Problems();
			
			if (problem.getCode() != null) {
				// The code key must read "display::code": for "Hypertension::I10" the code becomes
				// "I10" and the display name "Hypertension". A key without "::" throws
				// ArrayIndexOutOfBoundsException here.
				bean.setCode(problem.getCode().getKey().split("::")[1]);
				bean.setCustomRoot("2.16.840.1.113883.3.6418");
				bean.setDisplayName(problem.getCode().getKey().split("::")[0]);
			}
			if (StringUtils.isNotBlank(problem.getStartDate())) {
				bean.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(problem.getStartDate()));
			}
			if (StringUtils.isNotBlank(problem.getEndDate())) {
				bean.setHighTime(CMConstants.dateTimeFormatter24hr_parseDate(problem.getEndDate()));
			}
			if (problem.getCodeSystem() != null && StringUtils.isNotBlank(problem.getCodeSystem().getKey())) {
				String ccmcodeSystem = problem.getCodeSystem().getKey();

				// Code system keys not found in the reverse map leave the code system unset rather
				// than failing. ICD9CM is the one name resolved from a constant instead of through
				// getCodeId.
				if (D1Constants.reverseDiagnosisCode.get(ccmcodeSystem) != null) {
					String codeSystemName = D1Constants.reverseDiagnosisCode.get(ccmcodeSystem);
					String codeSystem = null;
					if (codeSystemName.equalsIgnoreCase("ICD9CM")) {
						codeSystem = D1Constants.IcdDiagSystemCode;
					} else {
						codeSystem = D1Constants.getCodeId(codeSystemName);
					}
					bean.setCodeSystem(codeSystem);
					bean.setCodeSystemName(codeSystemName);
				}
			}
			if (problem.getSeverityType() != null && StringUtils.isNotBlank(problem.getSeverityType().getKey())) {
				String displayName = problem.getSeverityType().getKey();
				String severityCode = null;

				// An unknown severity still produces a severity CD, with a null code and the given
				// text as display name.
				if (D1Constants.DiagnosisSeverity.get(displayName) != null) {
					severityCode = D1Constants.DiagnosisSeverity.get(displayName);
				}

				CD severityCD = new CD(severityCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName,
						displayName);
				bean.setSeverityCode(severityCD);

			}
			if (problem.getStatus() != null && StringUtils.isNotBlank(problem.getStatus().getKey())) {
				String displayName = problem.getStatus().getKey();
				String statusCode = problem.getStatus().getKey();

				// Status lookup uses the upper-cased key. When it is not found, the raw key itself
				// is kept as the code.
				if (D1Constants.DiagnosisStatus.get(displayName.toUpperCase()) != null) {
					statusCode = D1Constants.DiagnosisStatus.get(displayName.toUpperCase());
				}

				CD statusCD = new CD(statusCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName,
						displayName);
				bean.setStatusCode(statusCD);
			}

			if (problem.getType() != null) {
				CD problemType = new CD();
				problemType.setCode(problem.getType().getTypeCode());
				if (StringUtils.isNotBlank(problem.getType().getTypeCodeDisplayName())) {
					problemType.setDisplayName(problem.getType().getTypeCodeDisplayName());
				}
				problemType.setCodeSystem(D1Constants.SnomedSystemCode);
				problemType.setCodeSystemName(D1Constants.SnomedSystemName);
				bean.setProblemTypeCode(problemType);
				
				// Whenever a problem type is present, a LOINC "Diagnosis" translation is always
				// added, whatever the type code is.
				List<CD> problemTypeCodeTranslations = new ArrayList<>();
				CD problemTranslation = new CD();
				problemTranslation.setCode("29308-4");
				problemTranslation.setDisplayName("Diagnosis");
				problemTranslation.setCodeSystem(D1Constants.LoincSystemCode);
				problemTranslation.setCodeSystemName(D1Constants.LoincSystemName);
				problemTypeCodeTranslations.add(problemTranslation);
				bean.setProblemTypeCodeTranslations(problemTypeCodeTranslations);
			}

			listProblems.add(bean);

		}

		return listProblems;
	}

	 /**
	  * Builds one SocialHistory per bean, in input order. Each gets the same fixed root with the
	  * CM product as extension. An empty input list returns an empty list.
	  */
	 public List<com.altedor.ptf.common.ts.entity.SocialHistory> generateConcernSocialHistory(List<SocialHistoryBean> socialHistoryList,
				Patient patient) throws Exception {

			List<com.altedor.ptf.common.ts.entity.SocialHistory> historyList = new ArrayList<>();
			for (SocialHistoryBean socialHistory : socialHistoryList) {
				com.altedor.ptf.common.ts.entity.SocialHistory bean = new com.altedor.ptf.common.ts.entity.SocialHistory();
				List<ID> idList = new ArrayList<ID>();
				ID id = new ID();
				id.setRoot("2.16.840.1.113883.3.6418");
				id.setExtension(Product.CM.toString());
				idList.add(id);
				bean.setIdList(idList);
				if (socialHistory.getObservation() != null
						&& StringUtils.isNotBlank(socialHistory.getObservation().getCodeSystem())) {
					bean.setResultCodeSystem(socialHistory.getObservation().getCodeSystem());
				}

				if (socialHistory.getObservation() != null
						&& StringUtils.isNotBlank(socialHistory.getObservation().getCodeSystemName())) {
					bean.setResultCodeSystemName(socialHistory.getObservation().getCodeSystemName());
				}

				if (socialHistory.getObservation() != null
						&& StringUtils.isNotBlank(socialHistory.getObservation().getCode())) {
					bean.setResultCode(socialHistory.getObservation().getCode());
				}
				// Type code, code system and display name are filled in only when the observation
				// supplied a result code. Without one, the entry carries only its values, dates
				// and flags.
				if (StringUtils.isNotBlank(bean.getResultCode())) {
					
					
					if(socialHistory.getHistoryType() != null && StringUtils.isNotBlank(socialHistory.getHistoryType().getCode()) ) {
						bean.setCode((socialHistory.getHistoryType().getCode()));
					}
					if (socialHistory.getHistoryType() != null && StringUtils.isNotBlank(socialHistory.getHistoryType().getCodeSystem())	) 	{
						// These template roots override any type code set just above with a fixed
						// LOINC code. The third keeps the type code but switches the system to
						// SNOMED. Other roots keep the type's own code and leave the code system
						// unset.
						if(socialHistory.getHistoryType().getCodeSystem().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.85")) {
							bean.setCode("11367-0");
							bean.setCodeSystem(D1Constants.LoincSystemCode);
							bean.setCodeSystemName(D1Constants.LoincSystemName);
						}else if (socialHistory.getHistoryType().getCodeSystem().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.200")) {
							bean.setCode("76689-9");
							bean.setCodeSystem(D1Constants.LoincSystemCode);
							bean.setCodeSystemName(D1Constants.LoincSystemName);
						}else if (socialHistory.getHistoryType().getCodeSystem().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.38")) {
							bean.setCodeSystem(D1Constants.SnomedSystemCode);
							bean.setCodeSystemName(D1Constants.SnomedSystemName);
						}
						
						// This copies the display name even when it is blank. The check below only
						// repeats it for non-blank values.
						bean.setDisplayName(socialHistory.getHistoryType().getDisplayName());
					} 
					if (socialHistory.getHistoryType() != null	&& StringUtils.isNotBlank(socialHistory.getHistoryType().getDisplayName())) 	{
						bean.setDisplayName(socialHistory.getHistoryType().getDisplayName());
					}
					bean.setResultType("CD");
				}

				if (socialHistory.getObservation() != null
						&& StringUtils.isNotBlank(socialHistory.getObservation().getDisplayName())) {

					// Only the text before the first "::" is kept. For example "Smoker::123" gives
					// "Smoker".
					if (socialHistory.getObservation().getDisplayName().contains("::")) {
						bean.setResultDisplayName(socialHistory.getObservation().getDisplayName().split("::")[0]);
					} else {
						bean.setResultDisplayName(socialHistory.getObservation().getDisplayName());
					}

				}

				if (StringUtils.isNotBlank(socialHistory.getObservationDate())) {
					bean.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(socialHistory.getObservationDate()));
				}

				// Start date is applied after observation date, so when both are set the start
				// date wins as the low time.
				if (socialHistory.getObservation() != null
						&& StringUtils.isNotBlank(socialHistory.getStartDate())) {
					bean.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(socialHistory.getStartDate()));
				}

				// End date is skipped for the template root named here, and whenever no history
				// type code system is given.
				if (socialHistory.getObservation() != null
						&& StringUtils.isNotBlank(socialHistory.getEndDate())
					&& socialHistory.getHistoryType() != null	&& StringUtils.isNotBlank(socialHistory.getHistoryType().getCodeSystem())	
					&& !socialHistory.getHistoryType().getCodeSystem().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.78")	) 	{
					bean.setHighTime(CMConstants.dateTimeFormatter24hr_parseDate(socialHistory.getEndDate()));
				}

				if (socialHistory.isNegation()) {
					bean.setNegationInd(true);
				} else {
					bean.setNegationInd(false);
				}

				// The expected delivery date is set only for patients whose gender display name is
				// "Female" or whose code is "F", ignoring case.
				if (StringUtils.isNotBlank(socialHistory.getDeliveryDate()) && patient.getGender() != null
						&& ((patient.getGender().getDisplayName() != null
								&& patient.getGender().getDisplayName().equalsIgnoreCase("Female"))
								|| (patient.getGender().getCode() != null
										&& patient.getGender().getCode().equalsIgnoreCase("F")))) {

					bean.setExpectedDOD(CMConstants.dateTimeFormatter24hr_parseDate(socialHistory.getDeliveryDate()));
				}

				// The history type's code system is kept as the template id, so it applies even
				// when no result code was set.
				if (socialHistory.getHistoryType() != null	&& StringUtils.isNotBlank(socialHistory.getHistoryType().getCodeSystem())) 	{
					bean.setSocialHistoryObsTempID(socialHistory.getHistoryType().getCodeSystem());
				}

				historyList.add(bean);
			}
			return historyList;
		}

	/*
	 * Registered as a Spring repository under the bean name "cmPatientDao".
	 */


	/**
	 * Generates the vital sign entries (LOINC coded) for the vitals of a concern.
	 *
	 * @return List of Vitals
	 */
	public List<com.altedor.ptf.common.ts.entity.Vitalsigns> generateConcernVitals(Vital vitalComponent, Patient patient)
			throws Exception {
		// The output order follows the input groups: temperature, pulse, respiratory, systolic and
		// diastolic pairs, height, BMI, body surface area, then oxygen saturation. Within each
		// group the input order is kept.
		List<com.altedor.ptf.common.ts.entity.Vitalsigns> vitals = new ArrayList<com.altedor.ptf.common.ts.entity.Vitalsigns>();

		// Process Temp
		for (VitalSectionsBean vital : vitalComponent.getTemp()) {

			// The flag is always true here, so every entry built below carries the CM data-enterer
			// ID.
			boolean isCMRecord = true;
			// Rows whose date or value is blank are skipped without any message, so an input with
			// only blank rows gives an empty list, not an error.
			if (StringUtils.isNotBlank(vital.getObservationDate()) && StringUtils.isNotBlank(vital.getValue())) {
				// A date that fails to parse is not caught here, so it ends the method and no list
				// is returned for any vital type.
				Date observationDate =  CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
				bean.setLowTime(observationDate);
				bean.setValue(vital.getValue());
				// A blank unit falls back to "F"; any unit that is not blank is copied as given,
				// with no conversion of the value.
				if (StringUtils.isNotBlank(vital.getUnit())) {
					bean.setUnit(vital.getUnit());
				} else {
					bean.setUnit("F");
				}
				// The same LOINC code is set both on the entry and on its type code, so any change
				// to the code has to be made in both places.
				bean.setCode("8310-5");
				CD vitalsignsTypeCode = new CD();
				vitalsignsTypeCode.setCode("8310-5");
				vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
				vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
				vitalsignsTypeCode.setDisplayName("Body temperature");
				bean.setVitalsignsTypeCode(vitalsignsTypeCode);

				// Each entry gets its own new ID list holding one ID with this root and the CM
				// product name as its extension, so no list is shared between entries.
				if (isCMRecord) {
					List<ID> dataEntererIdIdList = new ArrayList<ID>();
					ID dataEntererId = new ID();
					dataEntererId.setRoot("2.16.840.1.113883.3.6418");
					dataEntererId.setExtension(Product.CM.toString());
					dataEntererIdIdList.add(dataEntererId);
					bean.setIdList(dataEntererIdIdList);
				}
				vitals.add(bean);
			}
		}

		// Process Pulse
		for (VitalSectionsBean vital : vitalComponent.getPulse()) {

			boolean isCMRecord = true;
			if (StringUtils.isNotBlank(vital.getObservationDate()) && StringUtils.isNotBlank(vital.getValue())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
				bean.setLowTime(observationDate);
				bean.setValue(vital.getValue());
				// Pulse and respiratory entries always get the unit "min", whatever unit the input
				// row carries.
				bean.setUnit("min");
				bean.setCode("8867-4");
				CD vitalsignsTypeCode = new CD();
				vitalsignsTypeCode.setCode("8867-4");
				vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
				vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
				vitalsignsTypeCode.setDisplayName("Heart rate");
				bean.setVitalsignsTypeCode(vitalsignsTypeCode);

				if (isCMRecord) {
					List<ID> dataEntererIdIdList = new ArrayList<ID>();
					ID dataEntererId = new ID();
					dataEntererId.setRoot("2.16.840.1.113883.3.6418");
					dataEntererId.setExtension(Product.CM.toString());
					dataEntererIdIdList.add(dataEntererId);
					bean.setIdList(dataEntererIdIdList);
				}
				vitals.add(bean);
			}
		}

		// Process Respiratory
		for (VitalSectionsBean vital : vitalComponent.getResp()) {

			boolean isCMRecord = true;
			if (StringUtils.isNotBlank(vital.getObservationDate()) && StringUtils.isNotBlank(vital.getValue())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
				bean.setLowTime(observationDate);
				bean.setValue(vital.getValue());
				bean.setUnit("min");
				bean.setCode("9279-1");
				CD vitalsignsTypeCode = new CD();
				vitalsignsTypeCode.setCode("9279-1");
				vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
				vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
				vitalsignsTypeCode.setDisplayName("Respiratory rate");
				bean.setVitalsignsTypeCode(vitalsignsTypeCode);

				if (isCMRecord) {
					List<ID> dataEntererIdIdList = new ArrayList<ID>();
					ID dataEntererId = new ID();
					dataEntererId.setRoot("2.16.840.1.113883.3.6418");
					dataEntererId.setExtension(Product.CM.toString());
					dataEntererIdIdList.add(dataEntererId);
					bean.setIdList(dataEntererIdIdList);
				}
				vitals.add(bean);
			}
		}

		// Process BP
		for (VitalSectionsBean vital : vitalComponent.getBp()) {

			boolean isCMRecord = true;
			// Systolic
			if (StringUtils.isNotBlank(vital.getObservationDate()) && StringUtils.isNotBlank(vital.getValue())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
				bean.setLowTime(observationDate);
				// The systolic part is the text before the first "/", so "120/80" gives "120", and
				// a value with no "/" is used whole as systolic.
				bean.setValue(vital.getValue().split("/")[0]);
				bean.setUnit("mmHg");
				bean.setCode("8480-6");
				CD vitalsignsTypeCode = new CD();
				vitalsignsTypeCode.setCode("8480-6");
				vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
				vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
				vitalsignsTypeCode.setDisplayName("Systolic BP");
				bean.setVitalsignsTypeCode(vitalsignsTypeCode);

				if (isCMRecord) {
					List<ID> dataEntererIdIdList = new ArrayList<ID>();
					ID dataEntererId = new ID();
					dataEntererId.setRoot("2.16.840.1.113883.3.6418");
					dataEntererId.setExtension(Product.CM.toString());
					dataEntererIdIdList.add(dataEntererId);
					bean.setIdList(dataEntererIdIdList);
				}
				vitals.add(bean);
			}

			// Diastolic
			if (StringUtils.isNotBlank(vital.getObservationDate())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				// The diastolic entry is added only when the value holds a second part after "/";
				// a value such as "120" yields a systolic entry and no diastolic one.
				if (StringUtils.isNotBlank(vital.getValue()) && vital.getValue().split("/").length > 1) {
					com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
					bean.setLowTime(observationDate);
					bean.setValue(vital.getValue().split("/")[1]);
					bean.setUnit("mmHg");
					bean.setCode("8462-4");
					CD vitalsignsTypeCode = new CD();
					vitalsignsTypeCode.setCode("8462-4");
					vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
					vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
					vitalsignsTypeCode.setDisplayName("Diastolic BP");
					bean.setVitalsignsTypeCode(vitalsignsTypeCode);

					if (isCMRecord) {
						List<ID> dataEntererIdIdList = new ArrayList<ID>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						dataEntererId.setExtension(Product.CM.toString());
						dataEntererIdIdList.add(dataEntererId);
						bean.setIdList(dataEntererIdIdList);
					}
					vitals.add(bean);

				}
			}
		}

		// Process Height
		for (VitalSectionsBean vital : vitalComponent.getHeight()) {

			boolean isCMRecord = true;
			// The date is parsed before the value is checked, so a row with a date and a blank
			// value still runs the parser and can still throw.
			if (StringUtils.isNotBlank(vital.getObservationDate())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				if (StringUtils.isNotBlank(vital.getValue())) {
					com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
					bean.setLowTime(observationDate);
					bean.setValue(vital.getValue());
					// A blank unit falls back to "in"; any other unit is copied as given and the
					// value is left unchanged.
					if (StringUtils.isNotBlank(vital.getUnit())) {
						bean.setUnit(vital.getUnit());
					} else {
						bean.setUnit("in");
					}
					bean.setCode("8302-2");
					CD vitalsignsTypeCode = new CD();
					vitalsignsTypeCode.setCode("8302-2");
					vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
					vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
					vitalsignsTypeCode.setDisplayName("Body height measure");
					bean.setVitalsignsTypeCode(vitalsignsTypeCode);

					if (isCMRecord) {
						List<ID> dataEntererIdIdList = new ArrayList<ID>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						dataEntererId.setExtension(Product.CM.toString());
						dataEntererIdIdList.add(dataEntererId);
						bean.setIdList(dataEntererIdIdList);
					}
					vitals.add(bean);
				}
			}
		}

		// Process BMI
		for (VitalSectionsBean vital : vitalComponent.getBmi()) {

			boolean isCMRecord = true;
			// As with height, the date is parsed ahead of the value check, so a row with a blank
			// value can still fail on a bad date.
			if (StringUtils.isNotBlank(vital.getObservationDate())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				if (StringUtils.isNotBlank(vital.getValue())) {
					com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
					bean.setLowTime(observationDate);
					bean.setValue(vital.getValue());
					// The BMI value is copied as given and never computed from height or weight,
					// and the input unit is ignored.
					bean.setUnit("kg/m2");
					bean.setCode("39156-5");
					CD vitalsignsTypeCode = new CD();
					vitalsignsTypeCode.setCode("39156-5");
					vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
					vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
					vitalsignsTypeCode.setDisplayName("Body mass index");
					bean.setVitalsignsTypeCode(vitalsignsTypeCode);

					if (isCMRecord) {
						List<ID> dataEntererIdIdList = new ArrayList<ID>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						dataEntererId.setExtension(Product.CM.toString());
						dataEntererIdIdList.add(dataEntererId);
						bean.setIdList(dataEntererIdIdList);
					}
					vitals.add(bean);
				}
			}
		}

		// Process Body Surface Area
		for (VitalSectionsBean vital : vitalComponent.getBsa()) {

			boolean isCMRecord = true;
			if (StringUtils.isNotBlank(vital.getObservationDate()) && StringUtils.isNotBlank(vital.getValue())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
				bean.setLowTime(observationDate);
				bean.setValue(vital.getValue());
				bean.setUnit("m2");
				bean.setCode("8277-6");
				CD vitalsignsTypeCode = new CD();
				vitalsignsTypeCode.setCode("8277-6");
				vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
				vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
				vitalsignsTypeCode.setDisplayName("Body surface area");
				bean.setVitalsignsTypeCode(vitalsignsTypeCode);

				if (isCMRecord) {
					List<ID> dataEntererIdIdList = new ArrayList<ID>();
					ID dataEntererId = new ID();
					dataEntererId.setRoot("2.16.840.1.113883.3.6418");
					dataEntererId.setExtension(Product.CM.toString());
					dataEntererIdIdList.add(dataEntererId);
					bean.setIdList(dataEntererIdIdList);
				}
				vitals.add(bean);
			}
		}

		// Process Oxygen Saturation
		for (VitalSectionsBean vital : vitalComponent.getO2Sats()) {

			boolean isCMRecord = true;
			if (StringUtils.isNotBlank(vital.getObservationDate()) && StringUtils.isNotBlank(vital.getValue())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
				bean.setLowTime(observationDate);
				bean.setValue(vital.getValue());
				bean.setUnit("%");
				bean.setCode("59408-5");
				CD vitalsignsTypeCode = new CD();
				vitalsignsTypeCode.setCode("59408-5");
				vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
				vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
				vitalsignsTypeCode.setDisplayName("O2 % BldC Oximetry");
				bean.setVitalsignsTypeCode(vitalsignsTypeCode);

				if (isCMRecord) {
					List<ID> dataEntererIdIdList = new ArrayList<ID>();
					ID dataEntererId = new ID();
					dataEntererId.setRoot("2.16.840.1.113883.3.6418");
					dataEntererId.setExtension(Product.CM.toString());
					dataEntererIdIdList.add(dataEntererId);
					bean.setIdList(dataEntererIdIdList);
				}
				vitals.add(bean);
			}
		}

		// The result never holds null entries; the patient argument is never read by this method.
		return vitals;
	}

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
	
	private DiagnosisBean getClinicalDiagnosisForHealthConcern(String patientId, String enterpriseId, Boolean isActive,
			Integer problemId) throws Exception {
		
		logger.info("uspGetClinicalActiveDiagnosisList @PatientID= " + patientId + ", @EnterpriseID= " + enterpriseId
				+ ",@Srcflag= " + null + ",@IsActive= " + isActive + ", @ProblemId= " + problemId);
		
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"uspGetClinicalActiveDiagnosisList @PatientID=?,@EnterpriseID=?,@Srcflag=?,@IsActive=?, @ProblemId = ?", patientId, enterpriseId,
				null, isActive, problemId);
		
		DiagnosisBean diagnosis = null;
		DiagnosisTypeBean diagnosisTypeBean;
		
		if (rowSet != null) {
			while (rowSet.next()) {
				diagnosis = new DiagnosisBean();
				diagnosisTypeBean = new DiagnosisTypeBean();
				diagnosis.setCodeSystem(
						new AbstractMap.SimpleEntry<>(rowSet.getString("CodeSystem"), rowSet.getString("CodeSystem")));
				diagnosis.setCode(new AbstractMap.SimpleEntry<>(rowSet.getString("Code"), rowSet.getString("Code")));
				
				diagnosis.setStartDate(rowSet.getString("STARTDATE"));
				diagnosis.setEndDate(rowSet.getString("ENDDATE"));
				
				diagnosis.setSeverityType(new AbstractMap.SimpleEntry<>(rowSet.getString("SeverityType"),
						rowSet.getString("SeverityType")));
				diagnosis.setStatus(new AbstractMap.SimpleEntry<>(rowSet.getString("Status"), rowSet.getString("Status")));
				
				diagnosis.setNegation(rowSet.getBoolean("Negation"));
				
				//set problem id
				diagnosis.setId(rowSet.getInt("ID"));
				
				//set source
				diagnosis.setSource(rowSet.getString("Source"));
				
				//set note
				diagnosis.setTextNote(rowSet.getString("Comments"));
				
				if (StringUtils.isNotBlank(rowSet.getString("TypeCode"))) {
					diagnosisTypeBean.setTypeCode(rowSet.getString("TypeCode"));
				} else {
					diagnosisTypeBean.setTypeCode("");
				}
				
				if (StringUtils.isNotBlank(rowSet.getString("TypeCodeDisplayName"))) {
					diagnosisTypeBean.setTypeCodeDisplayName(rowSet.getString("TypeCodeDisplayName"));
				} else {
					diagnosisTypeBean.setTypeCodeDisplayName("");
				}
				
				diagnosis.setType(diagnosisTypeBean);

				// set isApproved indicator
				if (StringUtils.isNotBlank(rowSet.getString("IsApproved"))) {
					diagnosis.setApproved(rowSet.getBoolean("IsApproved") ? true : false);
				} else {
					diagnosis.setApproved(null);
				}
				
			}
		}
		return diagnosis;
	}
	
	private VitalSectionsBean getHealthConcernVitalSigns(Integer patientId, String enterpriseId, Integer vitalSignsId,
			String property) {
		
		logger.info("uspGetClinicalVitalSigns @PatientID= " + patientId + ",@EnterpriseID= " + enterpriseId
				+ ",@UnitSystem= 1,@IsLastUpdated= " + false + ", @Srcflag= " + "" + ",@VitalSignsId= " + vitalSignsId);
		
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"uspGetClinicalVitalSigns @PatientID=?,@EnterpriseID=?,@UnitSystem=?,@IsLastUpdated=?, @Srcflag = ?,@VitalSignIdList = ?",
				patientId, enterpriseId, "1", false, "", vitalSignsId);
		
		VitalSectionsBean vitalSectionsBean = null;
		
		if (rowSet != null) {
			while (rowSet.next()) {
				vitalSectionsBean = new VitalSectionsBean();
				switch (property) {
					case "temp":
						if (StringUtils.isNotBlank(rowSet.getString("Temperature"))) {
							vitalSectionsBean.setValue(rowSet.getString("Temperature"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "pulse":
						if (StringUtils.isNotBlank(rowSet.getString("HeartRate"))) {
							vitalSectionsBean.setValue(rowSet.getString("HeartRate"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "resp":
						if (StringUtils.isNotBlank(rowSet.getString("Respiration"))) {
							vitalSectionsBean.setValue(rowSet.getString("Respiration"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "bp":
						if (StringUtils.isNotBlank(rowSet.getString("Systolic"))
								&& StringUtils.isNotBlank(rowSet.getString("Diastolic"))) {
							vitalSectionsBean.setValue(rowSet.getString("Systolic") + "/" + rowSet.getString("Diastolic"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "height":
						if (StringUtils.isNotBlank(rowSet.getString("Height"))) {
							vitalSectionsBean.setValue(rowSet.getString("Height"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "bmi":
						if (StringUtils.isNotBlank(rowSet.getString("BMI"))) {
							vitalSectionsBean.setValue(rowSet.getString("BMI"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "bsa":
						if (StringUtils.isNotBlank(rowSet.getString("BSA"))) {
							vitalSectionsBean.setValue(rowSet.getString("BSA"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "o2Sats":
						if (StringUtils.isNotBlank(rowSet.getString("InhaledOxygenConcen"))) {
							vitalSectionsBean.setValue(rowSet.getString("InhaledOxygenConcen"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
				}//end switch
			}
		}
		return vitalSectionsBean;
	}
	
	private SocialHistoryBean getClinicalSocialHistoryForHealthConcern(String patientId, String enterpriseId,
			Integer pageSize, String srcFlag, Integer socialHistoryId) throws Exception {
		
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"uspGetSocialHistory @PatientID=?,@EnterpriseID=?,@Top=?, @Srcflag = ?, @SocialHistoryId = ?", patientId,
				enterpriseId, pageSize, srcFlag, socialHistoryId);
		SocialHistoryBean bean = null;
		DtoSocialHistory historyType;
		DtoSocialHistoryObservation observation;
		if (rowSet != null) {
			while (rowSet.next()) {
				if (!StringUtils.isEmpty(rowSet.getString("SocialHistoryTypeId"))) {
					bean = new SocialHistoryBean();
					bean.setId(rowSet.getInt("Id"));
					bean.setObservationDate(rowSet.getString("ObservationDate"));
					bean.setDeliveryDate(rowSet.getString("DeliveryDate"));
					bean.setPatientId(rowSet.getInt("Patient_Key"));
					bean.setSource(rowSet.getString("SysSource"));
					historyType = new DtoSocialHistory();
					historyType.setId(rowSet.getInt("SocialHistoryTypeId"));
					if (StringUtils.isNotBlank(rowSet.getString("SocialHistoryTypeCode"))) {
						historyType.setCode(rowSet.getString("SocialHistoryTypeCode"));
					}
					historyType.setDisplayName(rowSet.getString("SocialHistoryType"));
					if (StringUtils.isNotBlank(rowSet.getString("TemplateId"))) {
						historyType.setCodeSystem(rowSet.getString("TemplateId"));
					}
					bean.setHistoryType(historyType);
					observation = new DtoSocialHistoryObservation();
					observation.setId(rowSet.getInt("ObservationId"));
					observation.setCode(rowSet.getString("ObservationCode"));
					observation
							.setDisplayName(rowSet.getString("ObservationTxt") + "::" + rowSet.getString("ObservationCode"));
					if (StringUtils.isNotBlank(rowSet.getString("ObservationCodeSystem"))) {
						observation.setCodeSystem(rowSet.getString("ObservationCodeSystem"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("ObservationCodeSystemName"))) {
						observation.setCodeSystemName(rowSet.getString("ObservationCodeSystemName"));
					}
					bean.setObservation(observation);
					
					if (StringUtils.isNotBlank(rowSet.getString("ENDDATE"))) {
						bean.setEndDate(rowSet.getString("ENDDATE"));
					} else {
						bean.setEndDate("");
					}
					
					if (StringUtils.isNotBlank(rowSet.getString("STARTDATE"))) {
						bean.setStartDate(rowSet.getString("STARTDATE"));
					} else {
						bean.setStartDate("");
					}
					
					// set isApproved indicator
					if (StringUtils.isNotBlank(rowSet.getString("IsApproved"))) {
						bean.setApproved(rowSet.getBoolean("IsApproved") ? true : false);
					} else {
						bean.setApproved(null);
					}
				}
			}
		}
		return bean;
	}

	public Patient generatePOTSection(long orgId, long groupId, String connectionType, int patient_Key, Patient patient)
			throws Exception {
		
		List<POTEventBean> listPlanOfTreatment = getPatientTreatmentPlan(patient_Key);
		
		if (CollectionUtils.isNotEmpty(listPlanOfTreatment)) {
			for (POTEventBean pot : listPlanOfTreatment) {
				//labs
				if (CollectionUtils.isNotEmpty(pot.getLabTests())) {
					for (POTEventLabTestBean potLab : pot.getLabTests()) {
						PocObservation obs = new PocObservation();
						List<ID> idList = new ArrayList<>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						Product product = Product.PRODUCTS;
						dataEntererId.setExtension(Product.CM.toString());
						idList.add(dataEntererId);
						obs.setIdList(idList);
						obs.setTemplateIdRoot("2.16.840.1.113883.10.20.22.4.44");
						obs.setTemplateIdExtension("2014-06-09");
						obs.setMoodCode(new CD("RQO"));
						
						if (StringUtils.isNotBlank(potLab.getCode())) {
							obs.setCode(potLab.getCode());
						}
						if (StringUtils.isNotBlank(potLab.getDisplayName())) {
							obs.setDisplayName(potLab.getDisplayName());
						}
						if (StringUtils.isNotBlank(potLab.getCodeSystem())) {
							obs.setCodeSystem(potLab.getCodeSystem());
						}
						if (StringUtils.isNotBlank(potLab.getSystemName())) {
							obs.setCodeSystemName(potLab.getSystemName());
						}
						
						if (StringUtils.isNotBlank(potLab.getStartDate())) {
							obs.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(potLab.getStartDate()));
						}
						patient.getPocObservationList().add(obs);
					}
				}
				
				//observations
				if (CollectionUtils.isNotEmpty(pot.getObservations())) {
					for (POTEventObservationBean potObs : pot.getObservations()) {
						PocObservation obs = new PocObservation();
						List<ID> idList = new ArrayList<>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						Product product = Product.PRODUCTS;
						dataEntererId.setExtension(Product.CM.toString());
						idList.add(dataEntererId);
						obs.setIdList(idList);
						obs.setMoodCode(new CD("INT"));
						obs.setTemplateIdRoot("2.16.840.1.113883.10.20.22.4.44");
						obs.setTemplateIdExtension("2014-06-09");
						
						if (StringUtils.isNotBlank(potObs.getCode())) {
							obs.setCode(potObs.getCode());
						}
						if (StringUtils.isNotBlank(potObs.getDisplayName())) {
							obs.setDisplayName(potObs.getDisplayName());
						}
						if (StringUtils.isNotBlank(potObs.getCodeSystem())) {
							obs.setCodeSystem(potObs.getCodeSystem());
						}
						if (StringUtils.isNotBlank(potObs.getSystemName())) {
							obs.setCodeSystemName(potObs.getSystemName());
						}
						
						if (StringUtils.isNotBlank(potObs.getStartDate())) {
							obs.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(potObs.getStartDate()));
						}
						
						if (StringUtils.isNotBlank(potObs.getTargetCode())) {
							List<CD> targetSiteCodes = new ArrayList<>();
							CD targetSite = new CD();
							targetSite.setCode(potObs.getTargetCode());
							if (StringUtils.isNotBlank(potObs.getTargetDisplayName())) {
								targetSite.setDisplayName(potObs.getTargetDisplayName());
							}
							if (StringUtils.isNotBlank(potObs.getTargetCodeSystem())) {
								targetSite.setCodeSystem(potObs.getTargetCodeSystem());
							}
							if (StringUtils.isNotBlank(potObs.getTargetSystemName())) {
								targetSite.setCodeSystemName(potObs.getTargetSystemName());
							}
							targetSiteCodes.add(targetSite);
							obs.setTargetSiteCodes(targetSiteCodes);
						}
						patient.getPocObservationList().add(obs);
					}
				}
				
				//medication
				if (CollectionUtils.isNotEmpty(pot.getMedications())) {
					for (POTEventMedicationBean potMedObs : pot.getMedications()) {
						PocSubstanceAdministration obs = new PocSubstanceAdministration();
						List<ID> idList = new ArrayList<>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						Product product = Product.PRODUCTS;
						dataEntererId.setExtension(Product.CM.toString());
						idList.add(dataEntererId);
						obs.setIdList(idList);
						obs.setMaufacturedProductIdList(idList);
						
						obs.setMoodCode(new CD("INT"));
						
						if (StringUtils.isNotBlank(potMedObs.getCode())) {
							obs.setCode(potMedObs.getCode());
						}
						if (StringUtils.isNotBlank(potMedObs.getDisplayName())) {
							obs.setDisplayName(potMedObs.getDisplayName());
						}
						if (StringUtils.isNotBlank(potMedObs.getCodeSystem())) {
							obs.setCodeSystem(potMedObs.getCodeSystem());
						}
						if (StringUtils.isNotBlank(potMedObs.getSystemName())) {
							obs.setCodeSystemName(potMedObs.getSystemName());
						}
						
						if (StringUtils.isNotBlank(potMedObs.getStartDate())) {
							obs.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(potMedObs.getStartDate()));
						}
						patient.getPocSubstanceAdministration().add(obs);
					}
				}
				
				//encounter
				if (CollectionUtils.isNotEmpty(pot.getEncounters())) {
					for (POTEventEncounterBean potMedObs : pot.getEncounters()) {
						PocEncounter obs = new PocEncounter();
						List<ID> idList = new ArrayList<>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						Product product = Product.PRODUCTS;
						dataEntererId.setExtension(Product.CM.toString());
						idList.add(dataEntererId);
						obs.setIdList(idList);
						
						obs.setMoodCode(new CD("INT"));
						
						if (StringUtils.isNotBlank(potMedObs.getCode())) {
							obs.setCode(potMedObs.getCode());
						}
						if (StringUtils.isNotBlank(potMedObs.getDisplayName())) {
							obs.setDisplayName(potMedObs.getDisplayName());
						}
						if (StringUtils.isNotBlank(potMedObs.getCodeSystem())) {
							obs.setCodeSystem(potMedObs.getCodeSystem());
						}
						if (StringUtils.isNotBlank(potMedObs.getSystemName())) {
							obs.setCodeSystemName(potMedObs.getSystemName());
						}
						
						if (StringUtils.isNotBlank(potMedObs.getStartDate())) {
							obs.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(potMedObs.getStartDate()));
						}
						patient.getPocEncounterList().add(obs);
					}
				}
			}
		}
		return patient;
	}
	
	/**
	 * Gets the patient treatment plan.
	 *
	 * @param patientKey the patient key
	 * @return the patient treatment plan
	 * @throws Exception the exception
	 */
	private List<POTEventBean> getPatientTreatmentPlan(final int patientKey ) throws Exception 
	{	
		// Parses the database text form with milliseconds, e.g. "2017-03-05 14:07:09.123", and
		// reformats it for display as "03/05/2017 02:07:09 PM". The milliseconds are dropped and
		// the hour becomes 12-hour with an AM/PM marker.
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		List<POTEventBean> lstCompleteList = null;
		// Each plan row triggers four more procedure calls (lab tests, observations, encounters,
		// medications), so a patient with N plans costs 1 + 4N round trips. Returns null only if
		// the row set is null; a patient with no plans gets an empty list.
		final SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetPatientTreatmentPlan @Patient_Key =?" , patientKey);
		if (rowSet != null) 
		{
			lstCompleteList = new ArrayList<POTEventBean>();
			POTEventBean itemBean = null;
			while (rowSet.next()) 
			{
				itemBean = new POTEventBean();
				itemBean.setTreatmentPlanId(rowSet.getInt("POTId"));	
				itemBean.setPatientKey(rowSet.getInt("Patient_Key"));
				
				if(StringUtils.isNotBlank(rowSet.getString("Title")))
				{
					itemBean.setTitle(rowSet.getString("Title"));
				}
				
				if(StringUtils.isNotBlank(rowSet.getString("AddedDate")))
				{
					// A value that does not match the "yyyy-MM-dd HH:mm:ss.SSS" pattern throws
					// ParseException, which aborts the whole plan list rather than skipping this
					// row.
					itemBean.setAddedDate(dateFormatter2.format(dateFormatter.parse(rowSet.getString("AddedDate"))));
				}
				
				// The child procedures take the plan id as a string, so the int id is converted
				// once here and shared by all four lookups.
				final String treatmentPlanId = Integer.toString(itemBean.getTreatmentPlanId());
				
				List<POTEventLabTestBean> labTests = getPOTLabTests(treatmentPlanId);
				// A null child list leaves the bean's own default in place instead of overwriting
				// it with null.
				if(labTests != null)
				{
					itemBean.setLabTests(labTests);
				}
				
				List<POTEventObservationBean> obserations = getPOTObservations(treatmentPlanId);
				if(obserations != null)					
				{
					itemBean.setObservations(obserations);
				}
				
				List<POTEventEncounterBean> encounters = getPOTEncounters(treatmentPlanId);
				if(encounters != null)
				{
					itemBean.setEncounters(encounters);
				}	
				
				List<POTEventMedicationBean> mecications = getPOTMedicaitons(treatmentPlanId);
				if(mecications != null)
				{
					itemBean.setMedications(mecications);
				}
				
				lstCompleteList.add(itemBean);
			}
		}
		return lstCompleteList;
	}
	
	/**
	 * Gets the POT lab tests.
	 *
	 * @param treatmentPlanId the treatment plan id
	 * @return the POT lab tests
	 * @throws Exception the exception
	 */
	private List<POTEventLabTestBean> getPOTLabTests(final String treatmentPlanId) throws Exception 
	{	
		// Converts "2017-03-05 14:07:09.123" to "2017-03-05 14:07:09". Only the milliseconds are
		// dropped; the order of fields is kept.
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<POTEventLabTestBean> lstCompleteList  = null;
		final SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetPOTLabTests @POTId =?" , treatmentPlanId);
		if (rowSet != null) 
		{			
			lstCompleteList = new ArrayList<POTEventLabTestBean>();
			POTEventLabTestBean itemBean = null;
			while (rowSet.next()) 
			{
				itemBean = new POTEventLabTestBean();
				itemBean.setLabTestId(rowSet.getInt("LabTestId"));

				if(StringUtils.isNotBlank(rowSet.getString("ObsCode")))
				{
					itemBean.setCode(rowSet.getString("ObsCode"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ObsCodeDisplayName")))
				{
					itemBean.setDisplayName(rowSet.getString("ObsCodeDisplayName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ObsCodeSystem")))
				{
					itemBean.setCodeSystem(rowSet.getString("ObsCodeSystem"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ObsCodeSystemName")))
				{
					itemBean.setSystemName(rowSet.getString("ObsCodeSystemName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("Status")))
				{
					itemBean.setStatus(rowSet.getString("Status"));
				}

				// ResultDate is stored in the bean's start date, so consumers read lab result time
				// through the same field as the other event types.
				if(StringUtils.isNotBlank(rowSet.getString("ResultDate")))
				{
					itemBean.setStartDate(dateFormatter2.format(dateFormatter.parse(rowSet.getString("ResultDate"))));
				}
				
				lstCompleteList.add(itemBean);
			}
		}
		
		return lstCompleteList;
	}
	
	/**
	 * Gets the POT observations.
	 *
	 * @param treatmentPlanId the treatment plan id
	 * @return the POT observations
	 * @throws Exception the exception
	 */
	private List<POTEventObservationBean> getPOTObservations(final String treatmentPlanId) throws Exception 
	{	
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<POTEventObservationBean> lstCompleteList = null;
		final SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetPOTObservations @POTId =?" , treatmentPlanId);
		if (rowSet != null) 
		{			
			lstCompleteList = new ArrayList<POTEventObservationBean>();
			POTEventObservationBean itemBean = null;
			while (rowSet.next()) 
			{
				itemBean = new POTEventObservationBean();
				itemBean.setObservationId(rowSet.getInt("ObservationId"));

				if(StringUtils.isNotBlank(rowSet.getString("ObsCode")))
				{
					itemBean.setCode(rowSet.getString("ObsCode"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ObsCodeDisplayName")))
				{
					itemBean.setDisplayName(rowSet.getString("ObsCodeDisplayName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ObsCodeSystem")))
				{
					itemBean.setCodeSystem(rowSet.getString("ObsCodeSystem"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ObsCodeSystemName")))
				{
					itemBean.setSystemName(rowSet.getString("ObsCodeSystemName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("Status")))
				{
					itemBean.setStatus(rowSet.getString("Status"));
				}
				
				if(StringUtils.isNotBlank(rowSet.getString("TargetSiteCode")))
				{
					itemBean.setTargetCode(rowSet.getString("TargetSiteCode"));
				}
				
				if(StringUtils.isNotBlank(rowSet.getString("TargetSiteCodeDisplayName")))
				{
					itemBean.setTargetDisplayName(rowSet.getString("TargetSiteCodeDisplayName"));
				}
				
				if(StringUtils.isNotBlank(rowSet.getString("TargetSiteCodeSystem")))
				{
					itemBean.setTargetCodeSystem(rowSet.getString("TargetSiteCodeSystem"));
				}
				
				if(StringUtils.isNotBlank(rowSet.getString("TargetSiteCodeSystemName")))
				{
					itemBean.setTargetSystemName(rowSet.getString("TargetSiteCodeSystemName"));
				}

				if(StringUtils.isNotBlank(rowSet.getString("AddedDate")))
				{
					// For observations the added date, not a separate start column, becomes the
					// start date.
					itemBean.setStartDate(dateFormatter2.format(dateFormatter.parse(rowSet.getString("AddedDate"))));
				}
				
				lstCompleteList.add(itemBean);
			}
		}
		return lstCompleteList;
	}
	
	/**
	 * Gets the POT encounters.
	 *
	 * @param treatmentPlanId the treatment plan id
	 * @return the POT encounters
	 * @throws Exception the exception
	 */
	private List<POTEventEncounterBean> getPOTEncounters(final String treatmentPlanId) throws Exception 
	{	
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<POTEventEncounterBean> lstCompleteList = null;
		final SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetPOTEncounters @POTId =?" , treatmentPlanId);
		if (rowSet != null) 
		{											
			lstCompleteList = new ArrayList<POTEventEncounterBean>();
			POTEventEncounterBean itemBean = null;
			while (rowSet.next()) 
			{
				itemBean = new POTEventEncounterBean();
				itemBean.setEncounterId(rowSet.getInt("EncounterId"));

				if(StringUtils.isNotBlank(rowSet.getString("Code")))
				{
					itemBean.setCode(rowSet.getString("Code"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("CodeDisplayName")))
				{
					itemBean.setDisplayName(rowSet.getString("CodeDisplayName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("CodeSystem")))
				{
					itemBean.setCodeSystem(rowSet.getString("CodeSystem"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("CodeSystemName")))
				{
					itemBean.setSystemName(rowSet.getString("CodeSystemName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("Status")))
				{
					itemBean.setStatus(rowSet.getString("Status"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ScheduledOn")))
				{
					// For encounters the scheduled time becomes the start date.
					itemBean.setStartDate(dateFormatter2.format(dateFormatter.parse(rowSet.getString("ScheduledOn"))));
				}
				
				lstCompleteList.add(itemBean);
			}
		}	
		return lstCompleteList;
	}
	
	/**
	 * Gets the POT medicaitons.
	 *
	 * @param treatmentPlanId the treatment plan id
	 * @return the POT medicaitons
	 * @throws Exception the exception
	 */
	private List<POTEventMedicationBean> getPOTMedicaitons(final String treatmentPlanId) throws Exception 
	{		
		// Medication start dates come as date only, e.g. "2017-03-05", and are emitted as
		// "2017-03-05 00:00:00". A string that has a time part still parses, because
		// SimpleDateFormat ignores trailing text after the matched pattern.
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<POTEventMedicationBean> lstCompleteList = null;
		final SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetPOTMedications @POTId =?" , treatmentPlanId);
		if (rowSet != null) 
		{
			lstCompleteList = new ArrayList<POTEventMedicationBean>();
			POTEventMedicationBean itemBean = null;
			while (rowSet.next()) 
			{
				itemBean = new POTEventMedicationBean();
				itemBean.setMedicationId(rowSet.getInt("MedicationId"));

				if(StringUtils.isNotBlank(rowSet.getString("Code")))
				{
					itemBean.setCode(rowSet.getString("Code"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("CodeDisplayName")))
				{
					itemBean.setDisplayName(rowSet.getString("CodeDisplayName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("CodeSystem")))
				{
					itemBean.setCodeSystem(rowSet.getString("CodeSystem"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("CodeSystemName")))
				{
					itemBean.setSystemName(rowSet.getString("CodeSystemName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("Status")))
				{
					itemBean.setStatus(rowSet.getString("Status"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("STARTDATE")))
				{
					itemBean.setStartDate(dateFormatter2.format(dateFormatter.parse(rowSet.getString("STARTDATE"))));
				}
				
				lstCompleteList.add(itemBean);
			}			
		}
		return lstCompleteList;
	}
	
	/**
	 * Checks if is consolidation required.
	 *
	 * @param orgID the org ID
	 * @param groupID the group ID
	 * @param conType the con type
	 * @param patientKey the patient key
	 * @return true, if is consolidation required
	 */
	public boolean isConsolidationRequired(final long orgID, final long groupID, final String conType, final String patientKey) 
	{
		boolean isRequired = false;
		// The data source must be switched to this organization and group before any query,
		// because the JDBC template used below depends on it.
		setDataSource(orgID, groupID, conType);
		final String query = "SELECT MAX(LogDateTime) AS LastReviewed FROM DR.CRPatientEventLog WHERE Patient_Key=?";
		try 
		{
			final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(query, patientKey);
			// MAX over a table always yields exactly one row. LastReviewed is null when the
			// patient has no log entries, so this returns true only if at least one log entry
			// exists.
			while(dataRow.next()) 
			{
				if(StringUtils.isNotBlank(dataRow.getString("LastReviewed"))) 
				{
					isRequired = true;
				}
			}
		} 
		catch(Exception e) 
		{
			// Failures are logged and swallowed, so a query error reads the same as "not
			// required". Only the cause is passed as the throwable, which is null for exceptions
			// without one.
			logger.error(e.getMessage(), e.getCause());
		}
		return isRequired;
	}
	
	/**
	 * Checks if is BPCI episode active.
	 *
	 * @param orgID the org ID
	 * @param groupID the group ID
	 * @param conType the con type
	 * @param patientKey the patient key
	 * @return true, if is BPCI episode active
	 * @throws Exception the exception
	 */
	public boolean isBPCIEpisodeActive(final long orgID, final long groupID, final String conType, final String patientKey) throws Exception 
	{
		boolean isActive = false;
		setDataSource(orgID, groupID, conType);
		try 
		{
			final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("uspGetBPCIActiveEpisode @Patientkey=?", patientKey);
			// Any row with a non-blank EpisodeId counts as active. Later rows cannot reset the
			// flag.
			while(dataRow.next()) 
			{
				if(StringUtils.isNotBlank(dataRow.getString("EpisodeId"))) 
				{
					isActive = true;
				}
			}
		} 
		catch(Exception e) 
		{
			logger.error(e.getMessage(), e.getCause());
			// Unlike isConsolidationRequired, errors here propagate to the caller, wrapped in a
			// plain Exception.
			throw new Exception(e);
		}
		return isActive;
	}
	
	/**
	 * Gets the BPCI latest completed episode.
	 *
	 * @param orgID the org ID
	 * @param groupID the group ID
	 * @param conType the con type
	 * @param patientKey the patient key
	 * @return the BPCI latest completed episode
	 * @throws Exception the exception
	 */
	public EpisodicBean getBPCILatestCompletedEpisode(final long orgID, final long groupID, final String conType, final String patientKey) throws Exception 
	{
		EpisodicBean bean = null;
		setDataSource(orgID, groupID, conType);
		try 	
		{
			final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("uspGetBPCILatestCompletedEpisode @Patientkey=?", patientKey);
			// If several rows come back, each non-blank row replaces the bean, so the last such
			// row wins. The result is null when no row has an EpisodeId. Only the three dates are
			// copied, never the episode id itself.
			while(dataRow.next()) 
			{
				if(StringUtils.isNotBlank(dataRow.getString("EpisodeId"))) 
				{
					bean = new EpisodicBean();
					if(dataRow.getDate("AnchorAdmitDate") != null) 
					{
						bean.setAnchorAdmitDate(dataRow.getDate("AnchorAdmitDate"));
					}
					if(dataRow.getDate("AnchorDischargeDate") != null) 
					{
						bean.setAnchorDischargeDate(dataRow.getDate("AnchorDischargeDate"));
					}
					if(dataRow.getDate("EpisodeEndDate") != null) 
					{
						bean.setEpisodeEndDate(dataRow.getDate("EpisodeEndDate"));
					}
					
				}
			}
		} 
		catch(Exception e) 
		{
			logger.error(e.getMessage(), e.getCause());
			throw new Exception(e);
		}
		return bean;
	}
	
	/**
	 * Gets the condition detail info.
	 *
	 * @return the condition detail info
	 */
	public List<ConditionDetail> getConditionDetailList() 
	{
		List<ConditionDetail> detailList = null;
		SqlRowSet rowSet;
		// The cached list is returned as is. Callers share and can mutate the same instance.
		if(CMUtil.getCache() != null && CMUtil.getCache().containsKey("conditionDetails")) 
		{
			detailList = (List<ConditionDetail>) CMUtil.getCache().get("conditionDetails");
		} 
		else 
		{
			// Rows with a null state are the general lookup. The state-specific rows are read by
			// getRGMLOSConditionDetailList.
			rowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM DR.LOSLookup where state is Null");
			if (rowSet != null) 
			{
				detailList = new ArrayList<ConditionDetail>();
				while (rowSet.next()) 
				{
					ConditionDetail bean = new ConditionDetail();
					if(StringUtils.isNotBlank(rowSet.getString("Condition"))) 
					{
						bean.setCondition(rowSet.getString("Condition"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("ConditionFullName"))) 
					{
						bean.setConditionFullName(rowSet.getString("ConditionFullName"));
					}
					// The blank check on the string form keeps a SQL NULL from becoming 0 through
					// getInt. An unset field is left at the bean's default instead.
					if(StringUtils.isNotBlank(rowSet.getString("ALOS_Hospital"))) 
					{
						bean.setHospitalLos(rowSet.getInt("ALOS_Hospital"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("LOS_Predicted"))) 
					{
						bean.setPredictedLos(rowSet.getInt("LOS_Predicted"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("ALOS_SNF"))) 
					{
						bean.setSnfLos(rowSet.getInt("ALOS_SNF"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("ALOS_Hospice"))) 
					{
						bean.setHospiceLos(rowSet.getInt("ALOS_Hospice"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("ALOS_HH"))) 
					{
						bean.setHomeHealthLos(rowSet.getInt("ALOS_HH"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("ALOS_IRF"))) 
					{
						bean.setRehabLos(rowSet.getInt("ALOS_IRF"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("CareTypeId"))) 
					{
						bean.setCareTypeId(rowSet.getString("CareTypeId"));
					}
					detailList.add(bean);
				}
				// An empty result is not cached, so the table is queried again on every call until
				// it has rows.
				if(CMUtil.getCache() != null && (detailList != null && detailList.size() > 0)) 
				{
					CMUtil.getCache().put("conditionDetails", detailList);
				}
			}
		}
		return detailList;
	}
		
	/**
	 * Gets the RGMLOS condition detail info.
	 *
	 * @return the RGMLOS condition detail info
	 */
	public List<ConditionDetail> getRGMLOSConditionDetailList() 
	{
		List<ConditionDetail> detailList = null;
		SqlRowSet rowSet;
		// Uses its own cache key, so the two LOS lookups never overwrite each other.
		if(CMUtil.getCache() != null && CMUtil.getCache().containsKey("rgmlosConditionDetails")) 
		{
			detailList = (List<ConditionDetail>) CMUtil.getCache().get("rgmlosConditionDetails");
		} 
		else 
		{
			rowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM DR.LOSLookup where state is not Null");
			if (rowSet != null) 
			{
				detailList = new ArrayList<ConditionDetail>();
				while (rowSet.next()) 
				{
					ConditionDetail bean = new ConditionDetail();
					if(StringUtils.isNotBlank(rowSet.getString("Condition"))) 
					{
						bean.setCondition(rowSet.getString("Condition"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("ConditionFullName"))) 
					{
						bean.setConditionFullName(rowSet.getString("ConditionFullName"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("CareTypeId"))) 
					{
						bean.setCareTypeId(rowSet.getString("CareTypeId"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("State"))) 
					{
						// State is trimmed, for example when it is stored in a fixed-width column
						// and padded with spaces, so it compares equal to plain state codes.
						bean.setState(rowSet.getString("State").trim());
					}
					if(StringUtils.isNotBlank(rowSet.getString("RGMLOS_Hospital"))) 
					{
						// The value is read as a string and parsed, so a non-numeric value throws
						// NumberFormatException and the whole call fails. Nothing is cached in
						// that case.
						bean.setRgmlosHospital(Double.valueOf(rowSet.getString("RGMLOS_Hospital")));
					}
					if(StringUtils.isNotBlank(rowSet.getString("RGMLOS_SNF"))) 
					{
						bean.setRgmlosSnf(Double.valueOf(rowSet.getString("RGMLOS_SNF")));
					}
					if(StringUtils.isNotBlank(rowSet.getString("RGMLOS_Hospice"))) 
					{
						bean.setRgmlosHospice(Double.valueOf(rowSet.getString("RGMLOS_Hospice")));
					}
					if(StringUtils.isNotBlank(rowSet.getString("RGMLOS_HH"))) 
					{
						bean.setRgmlosHomeHealth(Double.valueOf(rowSet.getString("RGMLOS_HH")));
					}
					if(StringUtils.isNotBlank(rowSet.getString("RGMLOS_IRF"))) 
					{
						bean.setRgmlosRehab(Double.valueOf(rowSet.getString("RGMLOS_IRF")));
					}
					detailList.add(bean);
				}
				if(CMUtil.getCache() != null && (detailList != null && detailList.size() > 0)) 
				{
					CMUtil.getCache().put("rgmlosConditionDetails", detailList);
				}
			}
		}
		return detailList;
	}
	
	/**
	 * Update bpci discharge detail info.
	 *
	 * @param patientId the patient id
	 * @param admittingConditions the admitting conditions
	 * @param los the los
	 * @param rgmlos the rgmlos
	 * @param episodeId the episode id
	 * @param episodeBean the episode bean
	 */
	public void updateBpciDischargeDetailInfo(final String patientId, final String admittingConditions, 
			final int los, final double rgmlos, final String episodeId, final EpisodicBean episodeBean) 
	{
		// The update procedure is called through a row-set query because it returns a SuccessFlag
		// row. The admitting conditions are sent as both AdmitingConditions and EpisodeConditions.
		// rgmlos is passed as its Double string, e.g. 4.5 becomes "4.5". Status "Active" in any
		// case maps to 1 and every other status to 2; a null status throws NullPointerException
		// before the call is made.
		final SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspUpdateBPCIDischargeDetailInfo @PatientKey=?, @AdmitingConditions=?, @ALOS=?, @RGMLOS=?, @EpisodeId=?, @EpisodeConditions=?, @EpisodeStatusId=?, @AnchorDischargeDate=?, @EligibleProgramsIds=?", 
				patientId, admittingConditions, los, String.valueOf(rgmlos), episodeId, admittingConditions, (episodeBean.getStatus().equalsIgnoreCase("Active") ? 1 : 2), (episodeBean.getAnchorDischargeDate() != null ? episodeBean.getAnchorDischargeDate(): null), episodeBean.getProgramIds());
		// Only the first result row is read, and its flag is logged, not checked.
		if(rowSet != null && rowSet.next()) 
		{
			logger.info(rowSet.getString("SuccessFlag"));
		}
	}

	/*
	 * This class is used to communicate with database, and provides for a PatientDAO object.
	 *
	 */

	
	public String saveBPCIEpisodeEncounter(long orgID, long groupID, String conType,  EpisodicBean bean, String patientKey, String programName, String eligibleProgramIdStatusXml) throws Exception {
		this.setDataSource(orgID, groupID, conType);
		String episodeId=null;
		try {
				// The argument list must keep the same order as the placeholders in this call,
				// since binding is positional. Blank code fields on the CD are sent as null rather
				// than as empty strings, and a blank episode problems value is also sent as null.
				SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("uspManageBPCIEpisodesAndEligibility  @Patient_Key=? " + ",@AnchorAdmitDate=?"
																+ ",@AnchorDischargeDate=? " + ",@EncounterCode=? " + ",@EncounterCodeSystem=? "
																+ ",@EncounterCodeSystemName=? " + ",@EncounterCodeDisplayName=? " + ",@EligibleProgramsIds=?"
																+", @EpisodeStatusId=? " + ",@EpisodeProgram=?" + ",@EligibleProgramIdStatusxmlString=? "
																+", @EpisodeEndDate=?" + ", @IslatestEpisode=?" +", @IsCovidPatient=?"
																+ ", @DRGDescription = ?"
																+ ", @IsCovidEncounter = ?" + ", @DischargeDetailId = ?", patientKey, bean.getAnchorAdmitDate(), bean.getAnchorDischargeDate(),
																bean.getCD() != null && StringUtils.isNotBlank(bean.getCD().getCode()) ? bean.getCD().getCode() : null,
																bean.getCD() != null && StringUtils.isNotBlank(bean.getCD().getCodeSystem())? bean.getCD().getCodeSystem() : null,
																bean.getCD() != null && StringUtils.isNotBlank(bean.getCD().getCodeSystemName())? bean.getCD().getCodeSystemName() : null,
																bean.getCD() != null && StringUtils.isNotBlank(bean.getCD().getDisplayName()) ? bean.getCD().getDisplayName() : null,
																bean.getProgramIds(),
																bean.getStatus().equalsIgnoreCase("Active") ? 1 : 2,
																programName, eligibleProgramIdStatusXml,
																bean.getEpisodeEndDate(),bean.isLatest(),bean.isCovidDiagnosed(),
																StringUtils.isNotBlank(bean.getEpisodeProblems())?bean.getEpisodeProblems():null,bean.isCovidEncounter(),bean.getDischargeDetailId());
				// Every row is read, and the last one with a non-blank EpisodeId wins. If no row
				// carries one, the method returns null.
				while (dataRow.next()) {
					if (StringUtils.isNotBlank(dataRow.getString("EpisodeId"))) {
						episodeId= dataRow.getString("EpisodeId");
					}
				}
		}catch(Exception e) {
			// The error is logged and then rethrown wrapped, so the original exception stays
			// reachable as the cause.
			this.logger.error(e.getMessage(), e.getCause());
			throw new Exception(e);
		}	
		return episodeId;
	
	}
	
	public int saveEpisodicEncounterDiagnosis(long orgId, long groupId, String connectionType, List<EpisodicDiagnosisBean> diagnosisList, int episodeId, int patientKey) throws Exception
	{
		this.setDataSource(orgId,groupId,connectionType);
		int rowsUpdated = -1;
		// An empty list skips the database call and returns 1, so callers treat it as success.
		// Otherwise the method returns the number of batches, not rows. For example, 5 beans with
		// a batch size of 5 give one batch of 5, so the method returns 1.
		if(diagnosisList.size()>0) {
			int[][] count = getJdbcTemplate().batchUpdate("uspManageBPCIEpisodeProcedureAndDiagnosis  @EpisodeId=?, @Patient_Key=?, @DiagnosisStartDate=?,@DiagnosisEndDate=?, @DiagnosisCodeDisplayName=?, @DiagnosisCode=?, @DiagnosisCodeSystem=?, @DiagnosisCodeSystemName=? " + 
					",@ProcedureStartDate=?, @ProcedureEndDate=?, @ProcedureCodeDisplayName=?, @ProcedureCode=?, @ProcedureCodeSystem=?, @ProcedureCodeSystemName=? ",
					diagnosisList, diagnosisList.size(), new ParameterizedPreparedStatementSetter<EpisodicDiagnosisBean>() 
			{
				@Override
				public void setValues(PreparedStatement ps, EpisodicDiagnosisBean episodicDiagnosisBean)
						throws SQLException
								{
					// Diagnoses and procedures share one stored procedure. A diagnosis row fills
					// slots 3 to 8 and leaves the procedure slots 9 to 14 null.
					ps.setInt(1, episodeId);
					ps.setInt(2, patientKey);
					ps.setDate(3, episodicDiagnosisBean.getStartDate()!=null?new java.sql.Date(episodicDiagnosisBean.getStartDate().getTime()):null);
					ps.setDate(4, episodicDiagnosisBean.getEndDate()!=null?new java.sql.Date(episodicDiagnosisBean.getEndDate().getTime()):null);
					ps.setString(5, episodicDiagnosisBean.getCD() != null && StringUtils.isNotBlank(episodicDiagnosisBean.getCD().getDisplayName())? episodicDiagnosisBean.getCD().getDisplayName() : null);
					ps.setString(6, episodicDiagnosisBean.getCD() != null && StringUtils.isNotBlank(episodicDiagnosisBean.getCD().getCode())? episodicDiagnosisBean.getCD().getCode() : null);
					ps.setString(7, episodicDiagnosisBean.getCD() != null && StringUtils.isNotBlank(episodicDiagnosisBean.getCD().getCodeSystem())? episodicDiagnosisBean.getCD().getCodeSystem() : null);
					ps.setString(8, episodicDiagnosisBean.getCD() != null && StringUtils.isNotBlank(episodicDiagnosisBean.getCD().getCodeSystemName())? episodicDiagnosisBean.getCD().getCodeSystemName() : null);
					ps.setDate(9, null);
					ps.setDate(10, null);
					ps.setString(11, null);
					ps.setString(12, null);
					ps.setString(13, null);
					ps.setString(14, null);						
				}
			});
			rowsUpdated = count.length;
		}else {
			rowsUpdated = 1;
		}
		return rowsUpdated;
	}

	
	/**
	 * This mirrors saveEpisodicEncounterDiagnosis, with the same empty-list and return rules.
	 */
	public int saveEpisodicEncounterProcedure(long orgId, long groupId, String connectionType, List<EpisodicProcedureBean> procedureList, int episodeId, int patientKey) throws Exception
	{
		this.setDataSource(orgId,groupId,connectionType);
		int rowsUpdated = -1;
		if(procedureList.size()>0) {
			int[][] count = getJdbcTemplate().batchUpdate("uspManageBPCIEpisodeProcedureAndDiagnosis  @EpisodeId=?, @Patient_Key=?, @DiagnosisStartDate=?,@DiagnosisEndDate=?, @DiagnosisCodeDisplayName=?, @DiagnosisCode=?, @DiagnosisCodeSystem=?, @DiagnosisCodeSystemName=? " + 
					",@ProcedureStartDate=?, @ProcedureEndDate=?, @ProcedureCodeDisplayName=?, @ProcedureCode=?, @ProcedureCodeSystem=?, @ProcedureCodeSystemName=? ",
					procedureList, procedureList.size(), new ParameterizedPreparedStatementSetter<EpisodicProcedureBean>() 
			{
				@Override
				public void setValues(PreparedStatement ps, EpisodicProcedureBean episodicProcedureBean)
						throws SQLException
								{
					// A procedure row leaves the diagnosis slots 3 to 8 null and fills slots 9 to
					// 14.
					ps.setInt(1, episodeId);
					ps.setInt(2, patientKey);
					ps.setDate(3, null);
					ps.setDate(4, null);
					ps.setString(5, null);
					ps.setString(6, null);
					ps.setString(7, null);
					ps.setString(8, null);
					ps.setDate(9, episodicProcedureBean.getStartDate()!=null?new java.sql.Date(episodicProcedureBean.getStartDate().getTime()):null);
					ps.setDate(10, episodicProcedureBean.getEndDate()!=null?new java.sql.Date(episodicProcedureBean.getEndDate().getTime()):null);
					ps.setString(11, episodicProcedureBean.getCD() != null && StringUtils.isNotBlank(episodicProcedureBean.getCD().getDisplayName())? episodicProcedureBean.getCD().getDisplayName() : null);
					ps.setString(12, episodicProcedureBean.getCD() != null && StringUtils.isNotBlank(episodicProcedureBean.getCD().getCode())? episodicProcedureBean.getCD().getCode() : null);
					ps.setString(13, episodicProcedureBean.getCD() != null && StringUtils.isNotBlank(episodicProcedureBean.getCD().getCodeSystem())? episodicProcedureBean.getCD().getCodeSystem() : null);
					ps.setString(14, episodicProcedureBean.getCD() != null && StringUtils.isNotBlank(episodicProcedureBean.getCD().getCodeSystemName())? episodicProcedureBean.getCD().getCodeSystemName() : null);
				}
			});
			rowsUpdated = count.length;
		}else {
			rowsUpdated = 1;
		}
		return rowsUpdated;
	}
	
	/**
	 * This method does not call setDataSource, so it runs against whichever data source was last
	 * set on this DAO. It returns false when the procedure returns no row.
	 */
	public boolean updatePatientEligibilityForNonBpci(String patientId, String careTypeIds) {
		boolean updated = false;
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("usp_UpdatePatientEligibilityforNONBPCI @Patient_Key=?, @NonEligibleProgramsIds=?", patientId, careTypeIds);
		if(rowSet != null && rowSet.next()) {
			updated = rowSet.getBoolean("noOfRowsUpdated");
		}
		return updated;
	}
	
	/**
	 * This method is used to get the program ids of the patient's latest BPCI episode.
	 * @param orgID long
	 * @param groupID long
	 * @param conType String
	 * @param patientKey String
	 * @return List of Strings describing Program Ids
	 * @throws Exception
	 */
	public List<String> getBPCILatestEpisodeProgramIds(long orgID, long groupID, String conType, String patientKey) throws Exception
	{
		List<String> programIdsList = new ArrayList<String>(); 
		this.setDataSource(orgID, groupID, conType);
		try
		{
			// Only the last row with a non-blank CareTypeIdsLst is kept. If there is none, the
			// result is an empty, modifiable list.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("uspGetBPCILatestEpisode @Patientkey=?", patientKey);
			while (dataRow.next())
			{
				if (StringUtils.isNotBlank(dataRow.getString("CareTypeIdsLst"))) {
					String conditions =dataRow.getString("CareTypeIdsLst");
					// Arrays.asList gives a fixed-size list, so callers cannot add to or remove
					// from it. The parts are not trimmed, so "3, 4" yields "3" and " 4".
					programIdsList =  Arrays.asList(conditions.split(","));
				}				
			}
		}
		catch(Exception e) 
		{
			this.logger.error(e.getMessage(), e.getCause());
			throw new Exception(e);
		}
		return programIdsList;
	}
	
	
	/**
	 * This method is used to update BPCI ReadmitDate.
	 * @param orgID long
	 * @param groupID long
	 * @param conType String
	 * @param patientKey String
	 * @throws Exception
	 */
	public void manageBPCIReAdmitDate(long orgID, long groupID, String conType,  String patientKey) throws Exception {
			this.setDataSource(orgID, groupID, conType);
			
			SqlRowSet rowSet =getJdbcTemplate().queryForRowSet("uspManageBPCIReAdmitDate @Patient_Key=?" , patientKey);
			// The result of next() is not read. The call is made for the procedure's effect on the
			// database.
			rowSet.next();
	}
	
	/**
	 * THis method is used to delete patient's episode which is expired.
	 * @param orgID long
	 * @param groupID long
	 * @param conType String
	 * @param patientId String
	 * @param expiredDate String
	 */
	public void deletePatientsEpisode(long orgID, long groupID, String conType,  String patientId, String expiredDate) {
			this.setDataSource(orgID, groupID, conType);
			
			SqlRowSet rowSet =getJdbcTemplate().queryForRowSet("uspDeletePatientsEpisode @Patient_Key=?, @ExpiredDate=?" , patientId, expiredDate);
			// As above, only the procedure's side effect matters here; the row set is not
			// inspected.
			rowSet.next();
	}
	
	/**
	 * This method is used to get an Encounter(within a Patient) with the status as "expired".
	 * @param patient Patient
	 * @return Encounter
	 */
	public Encounters getExpiredEncounterFromPatient(Patient patient) {
		// The method returns null when the patient has no encounters or when none match. Codes are
		// compared ignoring case.
		Encounters expiredEncounter = null;
		if(CollectionUtils.isNotEmpty(patient.getEncounters())) {
			// First encounter whose discharge disposition code is 20, 41, 42 or 40
			for(Encounters encounter: patient.getEncounters()) {
				if(encounter.getDischargeDisposition() != null && (encounter.getDischargeDisposition().getCode().equalsIgnoreCase("20") ||
						encounter.getDischargeDisposition().getCode().equalsIgnoreCase("41") ||
						encounter.getDischargeDisposition().getCode().equalsIgnoreCase("42") ||
						encounter.getDischargeDisposition().getCode().equalsIgnoreCase("40"))) {
					expiredEncounter = encounter;
					break;
				}
			}
		}
		return expiredEncounter;
	}
	
	
	/**
	 * This method is used to persist the List of Dates(In String format) in database for BPCI. 
	 * @param patientId String
	 * @param reAdmissionDateList List<String>
	 */
	public void saveReadmissionAllCause(String patientId, final List<String> reAdmissionDateList) {
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd mm:hh:ss");
		// Integer.valueOf throws NumberFormatException for a non-numeric id, and it does so before
		// any database call.
		final int patientKey = Integer.valueOf(patientId);
		getJdbcTemplate().batchUpdate("uspSaveAllCauseReAdmissionHistory @Patient_Key =? ,@ReAdmitDate =? ,@ReAdmitType =? ,@EncounterCode =?", reAdmissionDateList, 
			reAdmissionDateList.size(), new ParameterizedPreparedStatementSetter<String>() {
			@Override
			public void setValues(PreparedStatement ps, String reAdmissionDate) throws SQLException {
				ps.setInt(1, patientKey);				
				ps.setString(2, reAdmissionDate);
			}
		}); 
	}
	
	public void saveReadmissionAllCauseRevisited(String patientId, final List<EncounterEpisodeReadmissionBean> readmissions) {
		// A non-numeric patientId fails here before the batch starts.
		final int patientKey = Integer.valueOf(patientId);
		// HH gives a 24-hour clock, so an admission at 3 pm is sent as "15:00:00". Each entry runs
		// the same procedure once.
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		getJdbcTemplate().batchUpdate("uspSaveAllCauseReAdmissionHistory @Patient_Key =? ,@ReAdmitDate =? ,@ReAdmitType =? ,@EncounterCode =?", 
				readmissions, readmissions.size(), new ParameterizedPreparedStatementSetter<EncounterEpisodeReadmissionBean>() {
			@Override
			public void setValues(PreparedStatement ps, EncounterEpisodeReadmissionBean readmission) throws SQLException {
				ps.setInt(1, patientKey);
				// A null admit date is sent as SQL null instead of a formatted string.
				ps.setString(2, readmission.getAnchorAdmitDate() != null?dateFormatter.format(readmission.getAnchorAdmitDate()):null);
				ps.setString(3, readmission.getReadmissionType());
				ps.setString(4, readmission.getEncounterCode());
			
			}
		}); 
	}

	
	public void saveDays30Readmissions(String patientId, final List<EncounterEpisodeReadmissionBean> readmissions){
		final int patientKey = Integer.valueOf(patientId);
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The 30-day history uses its own procedure but binds the same four values as the
		// all-cause history.
		getJdbcTemplate().batchUpdate("uspSave30DaysReAdmissionHistory @Patient_Key=?, @ReAdmitDate=?, @ReAdmitType=?, @EncounterCode=?",
			readmissions, readmissions.size(), new ParameterizedPreparedStatementSetter<EncounterEpisodeReadmissionBean>() {
			@Override
			public void setValues(PreparedStatement ps, EncounterEpisodeReadmissionBean readmission) throws SQLException {
				ps.setInt(1, patientKey);
				ps.setString(2, readmission.getAnchorAdmitDate() != null?dateFormatter.format(readmission.getAnchorAdmitDate()):null);
				ps.setString(3, readmission.getReadmissionType());
				ps.setString(4, readmission.getEncounterCode());
			}
		});
		
		this.logger.info("---------After 30 Days Save in DataBase-----------------");
	}
	



	public void addCareSummarySchedule(final String patientId, final String requestSource) throws Exception{
		// The batch size is 1, so setValues runs exactly once and the index i is not used. A
		// non-numeric patientId throws inside setValues.
		int[] count = getJdbcTemplate().batchUpdate("[dbo].[uspAddCareSummarySchedule] @Patient_Key = ?, @RequestSender=?",
																					new BatchPreparedStatementSetter() {
																						@Override
																						public void setValues(PreparedStatement ps, int i) throws SQLException {
																							ps.setInt(1, Integer.valueOf(patientId));
																							ps.setString(2, requestSource);
																						}
																						
																						@Override
																						public int getBatchSize() {
																							return 1;
																						}
	});
		System.out.println(count);
	}
	
	
	public void addScoreCardSchedule(final String patientId, final String requestSource) throws Exception {
		// The same single-entry batch pattern is used here as for the care summary schedule.
		int[] count = getJdbcTemplate().batchUpdate("[dbo].[uspAddScoreCardScheduler] @Patient_Key = ?, @RequestSender=?",
																					new BatchPreparedStatementSetter() {
																						@Override
																						public void setValues(PreparedStatement ps, int i) throws SQLException {
																							ps.setInt(1, Integer.valueOf(patientId));
																							ps.setString(2, requestSource);
																						}
																						
																						@Override
																						public int getBatchSize() {
																							return 1;
																						}
	});
		System.out.println(count);
	}



	public List<String> getPracticesByPPID(long orgID, long groupID, String conType, String ppId){
		List<String> practices = new ArrayList<>();
		this.setDataSource(orgID, groupID, conType);
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("uspGetPatientFacilityByPPID @PPID=?" , ppId);
		while (dataRow.next())
		{
			// FacilityId values are added as returned, so a null column value becomes a null
			// entry.
			practices.add(dataRow.getString("FacilityId"));
		}
		return practices;
	}
	
	public EncounterServingFacilityBean getPatientEncounterServingFacility(long orgID, long groupID, String conType, EpisodicBean bean, String patientKey) throws Exception
	{
		this.setDataSource(orgID, groupID, conType);
		EncounterServingFacilityBean encounterFacility = null;
		try {
			// The encounter code is sent as null when the CD is missing or its code is blank.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("[dbo].[uspGetPatientEncounterServingFacility] @Patient_Key=?, @AdmitDate=?, @DischargeDate=?, @EncounterCode=?", patientKey,
																	bean.getAnchorAdmitDate(), bean.getAnchorDischargeDate(), bean.getCD() != null && StringUtils.isNotBlank(bean.getCD().getCode()) ? bean.getCD().getCode() : null);
			while (dataRow.next()) 
			{
				// A new bean is created for every row, so the last row wins. The method returns
				// null when there are no rows.
				encounterFacility = new EncounterServingFacilityBean();
				String servingFacilityId = null;
				if (StringUtils.isNotBlank(dataRow.getString("ServingFacilityId"))) {
					servingFacilityId = dataRow.getString("ServingFacilityId");
				}
				String servingFacilityName = null;
				if (StringUtils.isNotBlank(dataRow.getString("ServingFacilityName"))) {
					servingFacilityName = dataRow.getString("ServingFacilityName");
				}
				
				// The facility name is stored only when a non-blank id is present. A name without
				// an id is dropped.
				if (StringUtils.isNotBlank(servingFacilityId)) {
					encounterFacility.setServingFacilityId(servingFacilityId);
                    encounterFacility.setServingFacilityName(servingFacilityName);
				}
				if (StringUtils.isNotBlank(dataRow.getString("PracticeStateName"))) {
					// The state name is trimmed before it is stored.
					encounterFacility.setPracticeStateName(dataRow.getString("PracticeStateName").trim());
				}
				
				// A blank practiceTypeId or one equal to "-1" is replaced with "5".
				if (StringUtils.isNotBlank(dataRow.getString("practiceTypeId")) && !dataRow.getString("practiceTypeId").equals("-1" )) {
					encounterFacility.setPracticeTypeId(dataRow.getString("practiceTypeId"));
				}
				else {
					encounterFacility.setPracticeTypeId("5");
				}
				
			}
		
		}
		catch(Exception e) {
			this.logger.error(e.getMessage(), e.getCause());
			throw new Exception(e);
		}
		return encounterFacility;
	}
	
	public HashMap<String, BPCICatalogBean> getBPCICatalogsMap() {

		// The map is keyed by the lower-cased eligibility catalog code. Rows with the same code
		// overwrite each other, and all rows with a blank code share the key "".
		HashMap<String, BPCICatalogBean> bpPCICatalogBeansMap = new HashMap<String, BPCICatalogBean>();
		// BPCI CAtalog Beans from database
		try {
			// This method does not call setDataSource, so it uses whichever data source is
			// currently set.
			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("[dbo].[uspGetBPCIProgramCatalogInfo]");

			if (rowSet != null) {

				while (rowSet.next()) {
					BPCICatalogBean bpciCatalogBean = new BPCICatalogBean();
					// Blank or null columns become empty strings, so no field of the bean is ever
					// null. This keeps the toLowerCase call below from failing.
					if (StringUtils.isNotBlank(rowSet.getString("CareTypeId"))) {
						bpciCatalogBean.setCareTypeId(rowSet.getString("CareTypeId"));
					} else {
						bpciCatalogBean.setCareTypeId("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("careTypeDescription"))) {
						bpciCatalogBean.setCareTypeDescription(rowSet.getString("careTypeDescription"));
					} else {
						bpciCatalogBean.setCareTypeDescription("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("eligibilityCatalogName"))) {
						bpciCatalogBean.setEligibilityCatalogName(rowSet.getString("eligibilityCatalogName"));
					} else {
						bpciCatalogBean.setEligibilityCatalogName("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("eligibilityCatalogCode"))) {
						bpciCatalogBean.setEligibilityCatalogCode(rowSet.getString("eligibilityCatalogCode"));
					} else {
						bpciCatalogBean.setEligibilityCatalogCode("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("usualRuleName"))) {
						bpciCatalogBean.setUsualRuleName(rowSet.getString("usualRuleName"));
					} else {
						bpciCatalogBean.setUsualRuleName("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("usualRuleCode"))) {
						bpciCatalogBean.setUsualRuleCode(rowSet.getString("usualRuleCode"));
					} else {
						bpciCatalogBean.setUsualRuleCode("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("probableRuleName"))) {
						bpciCatalogBean.setProbableRuleName(rowSet.getString("probableRuleName"));
					} else {
						bpciCatalogBean.setProbableRuleName("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("probableRuleCode"))) {
						bpciCatalogBean.setProbableRuleCode(rowSet.getString("probableRuleCode"));
					} else {
						bpciCatalogBean.setProbableRuleCode("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("probableCareTypeDescription"))) {
						bpciCatalogBean.setProbableCareTypeDescription(rowSet.getString("probableCareTypeDescription"));
					} else {
						bpciCatalogBean.setProbableCareTypeDescription("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("variableName"))) {
						bpciCatalogBean.setRuleParameterizationVariableName(rowSet.getString("variableName"));
					} else {
						bpciCatalogBean.setRuleParameterizationVariableName("");
					}

					bpPCICatalogBeansMap.put(bpciCatalogBean.getEligibilityCatalogCode().toLowerCase(), bpciCatalogBean);
				}
			}
		} catch (Exception ex) {
			// Errors are logged and not rethrown, so callers receive whatever part of the map was
			// built, which may be empty.
			this.logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return bpPCICatalogBeansMap;

	}

	/**
	 * Returns Map that contains key as EnterpriseId concatenated with PracticeId (lower case), and values as
	 * PSS configuration bean
	 * @return map of configurations, or null if loading failed
	 */
	public HashMap<String, PSSConfigurationBean> loadPSSConfigurations(){
		// This stays null if the query throws. Callers get null on failure but an empty map when
		// no rows come back.
		HashMap<String, PSSConfigurationBean> configurations = null;

		try{
			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("[dbo].[uspGetPSSConfigurations]");
			if(rowSet!=null){
				configurations= new HashMap<String, PSSConfigurationBean>();
				while(rowSet.next()){
					String key = "";
					PSSConfigurationBean bean = new PSSConfigurationBean();
					if(StringUtils.isNotBlank(rowSet.getString("EnterpriseId"))){
						key+=rowSet.getString("EnterpriseId");
						bean.setEnterpriseId(rowSet.getString("EnterpriseId"));
					}
					// A PracticeId of "-1" is handled like a missing practice. It is neither added
					// to the key nor stored on the bean.
					if(StringUtils.isNotBlank(rowSet.getString("PracticeId")) && !rowSet.getString("PracticeId").equalsIgnoreCase("-1")){
						key+=rowSet.getString("PracticeId");
						bean.setPracticeId(rowSet.getString("PracticeId"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("configurationId"))){
						bean.setConfigurationId(rowSet.getString("configurationId"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("configurationFor"))){
						bean.setConfigurationFor(rowSet.getString("configurationFor"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("description"))){
						bean.setDescription(rowSet.getString("description"));
					}
					bean.setEligibleForAllEnterprises(rowSet.getBoolean("EligibleForAllEnterprises"));
					bean.setEligibleForBPCI(rowSet.getBoolean("IseligibleforBPCI"));
					bean.setEligibleForBPCIProbable(rowSet.getBoolean("IseligibleforBPCIPrabable"));
					// The key is EnterpriseId followed by PracticeId, lower-cased. A blank
					// EnterpriseId, or a PracticeId that is blank or "-1", adds nothing to the
					// key. A row with no practice is therefore keyed by its enterprise alone. Two
					// rows that produce the same key leave only the later row in the map.
					configurations.put(key.toLowerCase(), bean);
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return configurations;
	}
	/**
	 * Fetches the patient's inpatient visits/encounters, sorts them and links each visit to the admit date of the next one.
	 * @param patientKey
	 */
	public List<EncounterEpisodeReadmissionBean> getPatientVisitsForEpisodesAndReadmissions(int patientKey){
		// This stays null if the query throws before the list is built, and callers must allow for
		// that. If a later row throws, the visits read so far are still returned.
		List<EncounterEpisodeReadmissionBean> patientVisitsList = null;

		try{
			EncounterEpisodeReadmissionBean bean;
			Calendar cal1 = Calendar.getInstance();

			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("[dbo].[uspGetPatientEncountersListforEpisodeandReadmissions] @Patient_Key = ?", patientKey);
			if(rowSet!=null){
				patientVisitsList = new ArrayList<EncounterEpisodeReadmissionBean>();
				while(rowSet.next()){
					if(StringUtils.isNotBlank(rowSet.getString("EncounterCode")) && CMCache.isInpatientEncoutner(rowSet.getString("EncounterCode"))){
						bean = new EncounterEpisodeReadmissionBean();
						bean.setEncounterCode(rowSet.getString("EncounterCode"));
						if(rowSet.getDate("STARTDATE")!=null){
							cal1.setTimeInMillis(rowSet.getDate("STARTDATE").getTime());
							bean.setAnchorAdmitDate(cal1.getTime());
						}
						if(rowSet.getDate("ENDDATE")!=null){
							cal1.setTimeInMillis(rowSet.getDate("ENDDATE").getTime());
							bean.setAnchorDischargeDate(cal1.getTime());
						}
						bean.setEncounterId(rowSet.getLong("EncounterId"));
						if(StringUtils.isNotBlank(rowSet.getString("ServingFacilityId"))){
							bean.setFacilityID(rowSet.getString("ServingFacilityId"));
						}
						if(StringUtils.isNotBlank(rowSet.getString("ServingFacilityName"))){
							bean.setFacilityName(rowSet.getString("ServingFacilityName"));
						}
						// A ServingFacilityTypeId of -1 is replaced by type 5. Any other value,
						// including 0 from a SQL NULL, is copied as read.
						if(rowSet.getInt("ServingFacilityTypeId")!=-1){
							bean.setFacilityType(rowSet.getInt("ServingFacilityTypeId"));
						}else{
							bean.setFacilityType(5);
						}
						if(StringUtils.isNotBlank(rowSet.getString("ServingFacilityState"))){
							bean.setServingFacilityStateName(rowSet.getString("ServingFacilityState"));
						}

						if(StringUtils.isNotBlank(rowSet.getString("AssociatedEncounterId"))){
							bean.setAssociatedEncounterId(rowSet.getString("AssociatedEncounterId"));
						}

						if(StringUtils.isNotBlank(rowSet.getString("CoverageTypeCode"))){
							bean.setInsuranceCoverageType(rowSet.getString("CoverageTypeCode"));
						}

						if(StringUtils.isNotBlank(rowSet.getString("ServingFacilityState"))){
							bean.setServingFacilityStateName(rowSet.getString("ServingFacilityState"));
						}
						if(StringUtils.isNotBlank(rowSet.getString("DischargeDetailId"))){
							// Integer.valueOf throws on a non-numeric id. The exception is caught
							// below, so the method stops reading rows but still sorts and returns
							// the visits gathered so far.
							bean.setDischargeDetailId(Integer.valueOf(rowSet.getString("DischargeDetailId")));
						}

						// Only encounters with an admit date are kept, so every element in the
						// list has a non-null admit date for the sort and the linking step.
						if(bean!=null && bean.getAnchorAdmitDate()!=null){
							patientVisitsList.add(bean);
						}
					}
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		
		if(CollectionUtils.isNotEmpty(patientVisitsList)){
			// Sorting must happen before the linking loop, because the loop relies on list order
			// to find the following visit. The order comes from the bean's own compareTo.
			Collections.sort(patientVisitsList);
			//Link each visit to the admit date of the following visit
			for(int i=0;i<patientVisitsList.size()-1;i++){
				// Each visit gets the admit date of the visit after it in sorted order; the last
				// visit keeps no next start date. Example: sorted admits on the 1st, 10th and 20th
				// give the first visit the 10th and the second the 20th.
				patientVisitsList.get(i).setNextEncounterStartDate(patientVisitsList.get(i+1).getAnchorAdmitDate());
			}
		}	
		return patientVisitsList;
	}

	/**
	 * Fetches past all episodes for patient that are eligible for bpci or cjr, grouped by program
	 * @param patientKey
	 * @return Map<String, List<EncounterEpisodeReadmissionBean>>
	 */
	public Map<String, List<EncounterEpisodeReadmissionBean>> getEpisodesForReadmission(int patientKey){
		Map<String, List<EncounterEpisodeReadmissionBean>> bpciCJREpisodeReadmissionMap = new HashMap<String, List<EncounterEpisodeReadmissionBean>>();
		try{
			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("[dbo].[uspGetPatientAllBPCICJREpisodes] @Patient_Key = ?", patientKey);
			if(rowSet!=null){
				Calendar calendar = Calendar.getInstance();
				while(rowSet.next()){
					EncounterEpisodeReadmissionBean bean = new EncounterEpisodeReadmissionBean();
					// A DischargeDetailId of 0 or less, including SQL NULL, leaves the bean's id
					// unset.
					if(rowSet.getInt("DischargeDetailId")>0){
						bean.setDischargeDetailId(rowSet.getInt("DischargeDetailId"));
					}
					if(null!=rowSet.getDate("AnchorAdmitDate")){
						calendar.setTimeInMillis(rowSet.getDate("AnchorAdmitDate").getTime());
						bean.setAnchorAdmitDate(calendar.getTime());
					}

					if(null!=rowSet.getDate("AnchorDischargeDate")){
						calendar.setTimeInMillis(rowSet.getDate("AnchorDischargeDate").getTime());
						bean.setAnchorDischargeDate(calendar.getTime());
					}

					// EpisodeEndDate is read with no null check. A null end date throws here, the
					// catch ends the loop, and the map returns only the episodes placed in it
					// before that row.
					calendar.setTimeInMillis(rowSet.getDate("EpisodeEndDate").getTime());
					bean.setEpisodeEndDate(calendar.getTime());
					bean.setBpciProgram(rowSet.getInt("isBPCIProgram")==1);
					bean.setCjrProgram(rowSet.getInt("isCJRProgram")==1);
					bean.setCovidEpisode(rowSet.getBoolean("isCovidPatient"));
					
					//Place into Map based on program
					if(bean.isBpciProgram()){
						if(bpciCJREpisodeReadmissionMap.containsKey("BPCI R")){
							bpciCJREpisodeReadmissionMap.get("BPCI R").add(bean);
						}else{
							List<EncounterEpisodeReadmissionBean> encounterEpisodeReadmissionBean = new ArrayList<EncounterEpisodeReadmissionBean>();
							encounterEpisodeReadmissionBean.add(bean);
							bpciCJREpisodeReadmissionMap.put("BPCI R", encounterEpisodeReadmissionBean);
						}
					}else if(bean.isCjrProgram()){
						if(bpciCJREpisodeReadmissionMap.containsKey("CJR R")){
							bpciCJREpisodeReadmissionMap.get("CJR R").add(bean);
						}else{
							List<EncounterEpisodeReadmissionBean> encounterEpisodeReadmissionBean = new ArrayList<EncounterEpisodeReadmissionBean>();
							encounterEpisodeReadmissionBean.add(bean);
							bpciCJREpisodeReadmissionMap.put("CJR R", encounterEpisodeReadmissionBean);
						}
					}
					/**
					 * The column "ReferringEndALOS" is set in episode bean object
					 */
					if(StringUtils.isNotBlank(rowSet.getString("ReferringEndALOS"))){
						bean.setReferringEndALOS(rowSet.getString("ReferringEndALOS"));
					}

					/**
					 * The column "ReferringEndRGMLOS" is set in episode bean object
					 */
					if(StringUtils.isNotBlank(rowSet.getString("ReferringEndRGMLOS"))){
						bean.setReferringEndRGMLOS(rowSet.getString("ReferringEndRGMLOS"));
					}
					//Set Condition, Episode Program, Episode created date, Episode Modified date
					if(StringUtils.isNotBlank(rowSet.getString("AdmittingCondition"))){
						bean.setAdmittingCondition(rowSet.getString("AdmittingCondition"));
					}

					if(StringUtils.isNotBlank(rowSet.getString("EpisodeProgram"))){
						bean.setEpisodeProgram(rowSet.getString("EpisodeProgram"));
					}

					if(StringUtils.isNotBlank(rowSet.getString("EpisodeCreatedDate"))){
						bean.setEpisodeCreatedDate(rowSet.getString("EpisodeCreatedDate"));
					}

					if(StringUtils.isNotBlank(rowSet.getString("EpisodeModifiedDate"))){
						bean.setEpisodeModifiedDate(rowSet.getString("EpisodeModifiedDate"));
					}
					
					if(StringUtils.isNotBlank(rowSet.getString("PAC_Patientkey"))) {
						bean.setPacPatientKey(rowSet.getString("PAC_Patientkey"));
					}
					
					if(StringUtils.isNotBlank(rowSet.getString("EpisodeConditions"))) {
						bean.setEpisodeConditions(rowSet.getString("EpisodeConditions"));
					}
					
					if(StringUtils.isNotBlank(rowSet.getString("CareTypeIdsLst"))) {
						bean.setCareTypeIds(rowSet.getString("CareTypeIdsLst"));
					}
					
					if(rowSet.getInt("EpisodeStatusId") > 0) {
						bean.setEpisodeStatusId(rowSet.getInt("EpisodeStatusId"));
					}
					
					// Only a flag of exactly 1 is copied. Any other value leaves the bean's
					// default in place.
					if(rowSet.getInt("EpisodeIsDeletedFlag") == 1) {
						bean.setEpisodeIsDeleted(rowSet.getInt("EpisodeIsDeletedFlag"));
					}
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return bpciCJREpisodeReadmissionMap;
	}

	/**
	 * Fetches past all episodes for patient based on readmission type (CJR/BPCI) that are eligible for bpci/cjr,
	 * from dr.PatientDischargedetail_cc
	 * @param patientKey
	 * @param readmissionType
	 * @return List<EncounterEpisodeReadmissionBean>
	 */
	@Deprecated
	public List<EncounterEpisodeReadmissionBean> getEpisodesForReadmission(int patientKey, String readmissionType){
		List<EncounterEpisodeReadmissionBean> episodesList = null;

		try{
			SqlRowSet rowSet = null;
			// A null readmissionType throws here and the method returns null. A type other than
			// "CJR R" or "BPCI R" runs no query, so the result is also null, not an empty list.
			if(readmissionType.equalsIgnoreCase("CJR R")){
				rowSet = getJdbcTemplate().queryForRowSet("SELECT DischargeDetailId AS EpisodeId, "
						+ "Patient_Key, "
						+ " EpisodeCareTypeIdsLst AS CareTypeIdsLst, "
						+ " EncounterStartDate AS AnchorAdmitDate, "
						+ " EncounterEndDate AS AnchorDischargeDate, "
						+ " EpisodeEndDate, "
						+ " EpisodeConditions, "
						+ " EpisodeStatusId, "
						+ " EpisodeCreatedDate, "
						+ " EpisodeModifiedDate AS ModifiedDate "
						+ "FROM [DI_BI_DW].[DR].[PatientDischargedetail_cc] WHERE Patient_Key = ? AND EpisodeEndDate IS NOT NULL " 
						+" AND EpisodeIsDeletedFlag = 0 AND isCJRProgram = 1", patientKey);
			}else if(readmissionType.equalsIgnoreCase("BPCI R")){
				rowSet = getJdbcTemplate().queryForRowSet("SELECT DischargeDetailId AS EpisodeId, "
						+ "Patient_Key, "
						+ " EpisodeCareTypeIdsLst AS CareTypeIdsLst, "
						+ " EncounterStartDate AS AnchorAdmitDate, "
						+ " EncounterEndDate AS AnchorDischargeDate, "
						+ " EpisodeEndDate, "
						+ " EpisodeConditions, "
						+ " EpisodeStatusId, "
						+ " EpisodeCreatedDate, "
						+ " EpisodeModifiedDate AS ModifiedDate "
						+ "FROM [DI_BI_DW].[DR].[PatientDischargedetail_cc] WHERE Patient_Key = ? AND EpisodeEndDate IS NOT NULL " 
						+" AND EpisodeIsDeletedFlag = 0 AND isBPCIProgram = 1", patientKey);
			}

			if(rowSet!=null){
				episodesList = new ArrayList<EncounterEpisodeReadmissionBean>();
				Calendar calendar = Calendar.getInstance();
				while(rowSet.next()){

					EncounterEpisodeReadmissionBean bean = new EncounterEpisodeReadmissionBean();

					if(rowSet.getInt("EpisodeId")>0){
						bean.setDischargeDetailId(rowSet.getInt("EpisodeId"));
					}

					if(null!=rowSet.getDate("AnchorAdmitDate")){
						calendar.setTimeInMillis(rowSet.getDate("AnchorAdmitDate").getTime());
						bean.setAnchorAdmitDate(calendar.getTime());
					}

					if(null!=rowSet.getDate("AnchorDischargeDate")){
						calendar.setTimeInMillis(rowSet.getDate("AnchorDischargeDate").getTime());
						bean.setAnchorDischargeDate(calendar.getTime());
					}

					// The query filters on EpisodeEndDate IS NOT NULL, so this date is expected to
					// be present on every row.
					calendar.setTimeInMillis(rowSet.getDate("EpisodeEndDate").getTime());
					bean.setEpisodeEndDate(calendar.getTime());

					episodesList.add(bean);
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}

		return episodesList;
	}
	/**
	 * Saves Patient BPCI Re-admission history for each given episode and associated encounter
	 * @param patientKey
	 * @param bpciReadmissionList
	 * @return number of executed batches, or -1 if nothing was saved
	 */
	public int saveBPCIReadmissionHistory(int patientKey, final List<EncounterEpisodeReadmissionBean> bpciReadmissionList) {
		int rowsUpdated=-1;
		try{
			// An empty list skips the database call and returns -1. A null list throws, is caught,
			// and also returns -1.
			if(bpciReadmissionList.size()>0){
				// The formatter is created per call because SimpleDateFormat is not thread-safe,
				// and the anonymous setter captures it.
				final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The batch size equals the list size, so all beans go in a single batch. The
				// returned array has one entry per batch, which makes the result 1 on success, not
				// a row count.
				int[][] count = getJdbcTemplate().batchUpdate("[dbo].[uspSaveBPCIReAdmissionHistory] @Patient_Key = ?, @EpisodeID = ?, @EncounterCode = ?, @ReAdmitDate = ?, @ReAdmitType = ?", bpciReadmissionList, bpciReadmissionList.size(), new ParameterizedPreparedStatementSetter<EncounterEpisodeReadmissionBean>() {

					@Override
					public void setValues(PreparedStatement ps, EncounterEpisodeReadmissionBean bean) throws SQLException {
						// patientKey is captured by the anonymous class, which is allowed because
						// it is effectively final.
						ps.setInt(1, patientKey);
						ps.setInt(2, bean.getDischargeDetailId());
						ps.setString(3, bean.getEncounterCode());
						// The readmit date is sent as a "yyyy-MM-dd HH:mm:ss" string, not as a SQL
						// date, so the procedure receives text in that exact format.
						ps.setString(4, bean.getAnchorAdmitDate()!=null?dateFormatter.format(bean.getAnchorAdmitDate()):null);
						ps.setString(5, "BPCI R");
					}
				});
				rowsUpdated = count.length;
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return rowsUpdated;
	}
	/**
	 * Gets re-admission records for the patient
	 * @param patientKey
	 * @return List of readmissions history
	 */
	public List<EncounterEpisodeReadmissionBean> getReadmissionData(int patientKey) {
		// This starts as an empty list, so a failed query returns an empty list rather than null.
		List<EncounterEpisodeReadmissionBean> readmissionDataList = new ArrayList<EncounterEpisodeReadmissionBean>();
		try{
			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetReAdmissionData @Patient_key=?", patientKey);
			if(rowSet!=null){
				EncounterEpisodeReadmissionBean bean;
				Calendar calendar = Calendar.getInstance();
				while(rowSet.next()){
					bean = new EncounterEpisodeReadmissionBean();

					if(null!=rowSet.getDate("ReAdmitDate")){
						calendar.setTimeInMillis(rowSet.getDate("ReAdmitDate").getTime());
						bean.setAnchorAdmitDate(calendar.getTime()); //Set readmission date in anchor admit date
					}

					if(StringUtils.isNotBlank(rowSet.getString("ReAdmitType"))){
						bean.setReadmissionType(rowSet.getString("ReAdmitType"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("EncounterCode"))){
						bean.setEncounterCode(rowSet.getString("EncounterCode"));
					}
					readmissionDataList.add(bean);
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return readmissionDataList;
	}

	/**
	 * Saves readmissions for Patient
	 * @param patientKey
	 * @param readmissions
	 */
	public void saveReadmissionHistory(int patientKey, String readmissions) {
		try{
			getJdbcTemplate().update("[dbo].[uspUpdatePatientReadmissions]  @Patient_Key=?, @ReAdmissions=?", patientKey, readmissions);
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
	}
	/**
	 * Looks up the serving facility of the patient's encounter matching the given admit/discharge dates and encounter code
	 * @param patientKey
	 * @param encounterBean
	 * 
	 * @return EncounterServingFacilityBean
	 */
	public EncounterServingFacilityBean getServingFacilityForReadmission(int patientKey, EncounterEpisodeReadmissionBean encounterBean){
		// Null is returned when nothing matches, when no row has a facility id, or when the query
		// fails.
		EncounterServingFacilityBean bean = null;
		try{			
			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("[dbo].[uspGetPatientEncounterServingFacility] @Patient_Key=?, @AdmitDate=?, @DischargeDate=?, @EncounterCode=?", patientKey,  
					encounterBean.getAnchorAdmitDate(), encounterBean.getAnchorDischargeDate(), encounterBean.getEncounterCode());
			// If several rows match, the last row whose ServingFacilityId is not blank decides
			// which bean is returned. The other fields are set on whichever bean exists at the
			// time.
			while(rowSet.next()){
				if(StringUtils.isNotBlank(rowSet.getString("ServingFacilityId"))){
					bean = new EncounterServingFacilityBean();
					bean.setServingFacilityId(rowSet.getString("ServingFacilityId"));
				}
				// If the first row has a blank ServingFacilityId, bean is still null and these
				// setters throw. The exception is caught and the method returns null.
				if(StringUtils.isNotBlank(rowSet.getString("ServingFacilityName"))){
					bean.setServingFacilityName(rowSet.getString("ServingFacilityName"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("PracticeStateName"))){
					bean.setPracticeStateName(rowSet.getString("PracticeStateName"));
				}
				if(rowSet.getInt("practiceTypeId") > 0) {
					bean.setPracticeTypeId(Integer.toString(rowSet.getInt("practiceTypeId")));
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}		
		return bean;
	}
	
	/**
	 * Reads a property value from Security.app_conf; empty string if not found
	 */
	public String getPropertyValueFromAppConf(String property) { 
		String value = "";
		try{
			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("select value  from Security.app_conf where property= ?", property);
			// If the property appears more than once, the last non-blank value wins. Blank values
			// never replace an earlier one.
			while(rowSet.next()){
				if(StringUtils.isNotBlank(rowSet.getString("Value"))){
					value = rowSet.getString("Value");
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return value;
		
	}


	public EpisodeBean getActiveBpciEpisode(String patientKey) {
		EpisodeBean bean = null;

		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"[dbo].[uspGetBPCICJRLatestEpisode] @Patientkey=?", patientKey);
		// Only the first row is read. The result is null when the procedure returns no rows.
		if (rowSet != null && rowSet.next()) {
			bean = new EpisodeBean();
			// Each column is copied only when non-blank, so blank or NULL values leave the bean's
			// default.
			if (StringUtils.isNotBlank(rowSet.getString("AnchorAdmitDate"))) {
				bean.setAnchorAdmitDate(rowSet.getString("AnchorAdmitDate"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("AnchorDischargeDate"))) {
				bean.setAnchorDischargeDate(rowSet.getString("AnchorDischargeDate"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("CareTypeIdsLst"))) {
				bean.setCareTypeIds(rowSet.getString("CareTypeIdsLst"));
			}
			if (StringUtils.isNotBlank(rowSet
					.getString("EncounterCode"))) {
				bean.setEncounterCode(rowSet
						.getString("EncounterCode"));
			}
			if (StringUtils.isNotBlank(rowSet
					.getString("EncounterCodeDisplayName"))) {
				bean.setEncounterCodeDisplayName(rowSet
						.getString("EncounterCodeDisplayName"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeConditions"))) {
				bean.setEpisodeConditions(rowSet.getString("EpisodeConditions"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeCreatedDate"))) {
				bean.setEpisodeCreatedDate(rowSet.getString("EpisodeCreatedDate"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeEncounterId"))) {
				bean.setEpisodeEncounterId(rowSet.getString("EpisodeEncounterId"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeEndDate"))) {
				bean.setEpisodeEndDate(rowSet.getString("EpisodeEndDate"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeFacilityId"))) {
				bean.setEpisodeFacilityId(rowSet.getString("EpisodeFacilityId"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeFacilityName"))) {
				bean.setEpisodeFacilityName(rowSet.getString("EpisodeFacilityName"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeModifiedDate"))) {
				bean.setEpisodeModifiedDate(rowSet.getString("EpisodeModifiedDate"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeProgram"))) {
				bean.setEpisodeProgram(rowSet.getString("EpisodeProgram"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeId"))) {
				bean.setId(rowSet.getString("EpisodeId"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("PAC_Patientkey"))) {
				bean.setPacPatientKey(rowSet.getString("PAC_Patientkey"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("ReferringEndALOS"))) {
				bean.setReferringEndALOS(rowSet.getString("ReferringEndALOS"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("ReferringEndRGMLOS"))) {
				bean.setReferringEndRGMLOS(rowSet.getString("ReferringEndRGMLOS"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("AdmittingCondition"))) {
				bean.setAdmittingConditions(rowSet.getString("AdmittingCondition"));
			}
		}
		return bean;
	}



	public List<EncounterBean> getEncountersByAnchorDischargeDate(String anchorDischargeDate, String patientKey,
																  String episodeEndDate) throws Exception {
		List<EncounterBean> beanList = null;
		SqlRowSet rowSet = getJdbcTemplate()
				.queryForRowSet(
						"dbo.uspGetServeEncountersListAfterGivenDate @AnchorDischargeDate=?, @Patient_Key=?, @EpisodeEndDate=?",
						StringUtils.isNotBlank(anchorDischargeDate) ? anchorDischargeDate : null,
						patientKey, StringUtils.isNotBlank(episodeEndDate) ? episodeEndDate : null);
		if (rowSet != null) {

			// The list is empty when nothing matches. The result is null only if the row set
			// itself is null.
			beanList = new ArrayList<EncounterBean>();

			while (rowSet.next()) {
				EncounterBean encounter = new EncounterBean();
				if (StringUtils.isNotBlank(rowSet.getString("EncounterCode"))) {
					encounter.setCode(rowSet.getString("EncounterCode"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("EncounterDisplayName"))) {
					encounter.setDisplayName(rowSet.getString("EncounterDisplayName"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("EncounterId"))) {
					encounter.setId(rowSet.getString("EncounterId"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("STARTDATE"))) {
					encounter.setStartDate(rowSet.getString("STARTDATE"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("ENDDATE"))) {
					encounter.setEndDate(rowSet.getString("ENDDATE"));
				}
				// getBoolean gives false when the column is SQL NULL, so a missing flag reads as
				// an internal encounter.
				encounter.setExternal(rowSet.getBoolean("IsExternalEncounter"));
				if (StringUtils.isNotBlank(rowSet.getString("ServingFacilityId"))) {
					encounter.setServingFacilityId(rowSet.getString("ServingFacilityId"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("ServingFacilityState"))) {
					encounter.setServingFacilityState(rowSet.getString("ServingFacilityState"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("ServingFacilityTypeId"))) {
					// A type id of "-1" and a blank or null type id both become "5", so every
					// returned encounter has a non-blank ServingFacilityTypeId.
					encounter.setServingFacilityTypeId(
							rowSet.getString("ServingFacilityTypeId")
									.equalsIgnoreCase("-1") ?
									"5" : rowSet.getString("ServingFacilityTypeId"));
				} else {
					encounter.setServingFacilityTypeId("5");
				}
				if (StringUtils.isNotBlank(rowSet.getString("Patient_Key"))) {
					encounter.setPatientKey(rowSet.getString("Patient_Key"));
				}
				// As with IsExternalEncounter, a NULL column gives false here.
				encounter.setPrimaryInsurance(rowSet.getBoolean("IsPrimaryInsurance"));
				if (StringUtils.isNotBlank(rowSet.getString("CoverageTypeCode"))) {
					encounter.setInsuranceCoverageType(rowSet.getString("CoverageTypeCode"));
				}
				beanList.add(encounter);
			}
		}
		return beanList;
	}


	// Clears the patient's episodic info: only the patient key is set, with no episode.
	public void updateEpisodicInfo(String patientKey) {

		// The 22 placeholders line up with the 22 values. Only @PatientKey and
		// @EpisodeExists=false carry data, and every episode and encounter field is sent as NULL.
		getJdbcTemplate().update(
				"dbo.uspUpdateEpisodicInfo @PatientKey = ?,  @EpisodicAdmitingConditions= ?, @EpisodicALOS= ?," +
						" @EpisodicRGMLOS= ?, @EpisodeId= ?, @EpisodeConditions  = ?, " +
						"@EpisodeCreatedDate = ?, @EpisodeProgram= ?, @PAC_PatientKey= ?," +
						" @EncounterServingfacilityALOS  = ?, @EncounterServingfacilityRGMLOS= ?, " +
						"@IsExternalEncounter= ?, @EncounterId = ?, @EpisodeEncounterId = ?," +
						" @EpisodeCareTypeIdsLst= ?, @AnchorAdmitDate = ?, @AnchorDischargeDate= ?," +
						" @EpisodeModifiedDate= ?, @EpisodeEndDate= ? ,  @EncounterStartDate =?," +
						"@EncounterCode =?, @EpisodeExists=?",
				patientKey, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null, false);

	}

	@Deprecated
	public int updateEpisodicInfoBatch(final EpisodeBean episodeBean, final List<EncounterBean> encounterBeanList)
			throws Exception {
		int rowsUpdated = -1;
		if (CollectionUtils.isNotEmpty(encounterBeanList)) {
			int[][] count = getJdbcTemplate()
					.batchUpdate(
							"dbo.uspUpdateEpisodicInfo @PatientKey = ?,  @EpisodicAdmitingConditions= ?," +
									" @EpisodicALOS= ?, @EpisodicRGMLOS= ?, @EpisodeId= ?," +
									" @EpisodeConditions  = ?, @EpisodeCreatedDate = ?," +
									" @EpisodeProgram= ?, @PAC_PatientKey= ?, @EncounterServingfacilityALOS  = ?," +
									" @EncounterServingfacilityRGMLOS= ?, @IsExternalEncounter= ?, @EncounterId = ?," +
									" @EpisodeEncounterId = ?, @EpisodeCareTypeIdsLst= ?," +
									" @AnchorAdmitDate = ?, @AnchorDischargeDate= ?, @EpisodeModifiedDate= ?," +
									" @EpisodeEndDate= ? ,  @EncounterStartDate =?,@EncounterCode =?, @EpisodeExists=?",
							encounterBeanList,
							encounterBeanList.size(),
							new ParameterizedPreparedStatementSetter<EncounterBean>() {
								@Override
								public void setValues(PreparedStatement ps, EncounterBean bean) throws SQLException {

									// Integer.valueOf throws NumberFormatException on non-numeric
									// text. The same holds for each numeric field below, and it
									// aborts the batch.
									if (StringUtils.isNotBlank(bean.getPatientKey())) {
										ps.setInt(1, Integer.valueOf(bean.getPatientKey()));
									} else {
										ps.setNull(1, 0);
									}
									if (StringUtils.isNotBlank(
											episodeBean.getAdmittingConditions())) {
										ps.setString(2, episodeBean.getAdmittingConditions());
									} else {
										ps.setNull(2, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getReferringEndALOS())) {
										ps.setInt(3, Integer.valueOf(episodeBean.getReferringEndALOS()));
									} else {
										ps.setNull(3, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getReferringEndRGMLOS())) {
										ps.setDouble(4, Double.valueOf(episodeBean.getReferringEndRGMLOS()));
									} else {
										ps.setNull(4, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getId())) {
										ps.setInt(5, Integer.valueOf(episodeBean.getId()));
									} else {
										ps.setNull(5, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getEpisodeConditions())) {
										ps.setString(6, episodeBean.getEpisodeConditions());
									} else {
										ps.setNull(6, 0);
									}
									// Timestamp.valueOf requires the JDBC escape form
									// "yyyy-[m]m-[d]d hh:mm:ss[.f...]", e.g. "2020-01-02
									// 10:00:00"; other text throws IllegalArgumentException. The
									// same holds for each date below.
									if (StringUtils.isNotBlank(episodeBean.getEpisodeCreatedDate())) {
										ps.setTimestamp(7, Timestamp.valueOf(episodeBean.getEpisodeCreatedDate()));
									} else {
										ps.setNull(7, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getEpisodeProgram())) {
										ps.setString(8, episodeBean.getEpisodeProgram());
									} else {
										ps.setNull(8, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getPacPatientKey())) {
										ps.setInt(9, Integer.valueOf(episodeBean.getPacPatientKey()));
									} else {
										ps.setNull(9, 0);
									}

									// LOS, RGM LOS and the external flag come from each encounter
									// and are always bound, never NULL. The other episode fields
									// repeat across all rows.
									ps.setInt(10, bean.getLos());
									ps.setDouble(11, bean.getRgmLos());
									ps.setBoolean(12, bean.isExternal());
									if (StringUtils.isNotBlank(bean.getId())) {
										ps.setLong(13, Long.valueOf(bean.getId()));
									} else {
										ps.setNull(13, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getEpisodeEncounterId())) {
										ps.setLong(14, Long.valueOf(episodeBean.getEpisodeEncounterId()));
									} else {
										ps.setNull(14, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getCareTypeIds())) {
										ps.setString(15, episodeBean.getCareTypeIds());
									} else {
										ps.setNull(15, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getAnchorAdmitDate())) {
										ps.setTimestamp(16, Timestamp.valueOf(episodeBean.getAnchorAdmitDate()));
									} else {
										ps.setNull(16, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getAnchorDischargeDate())) {
										ps.setTimestamp(17,
												Timestamp.valueOf(episodeBean.getAnchorDischargeDate()));
									} else {
										ps.setNull(17, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getEpisodeModifiedDate())) {
										ps.setTimestamp(18,
												Timestamp.valueOf(episodeBean.getEpisodeModifiedDate()));
									} else {
										ps.setNull(18, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getEpisodeEndDate())) {
										ps.setTimestamp(19, Timestamp.valueOf(episodeBean.getEpisodeEndDate()));
									} else {
										ps.setNull(19, 0);
									}
									if (StringUtils.isNotBlank(bean.getStartDate())) {
										ps.setTimestamp(20, Timestamp.valueOf(bean.getStartDate()));
									} else {
										ps.setNull(20, 0);
									}
									if (StringUtils.isNotBlank(bean.getCode())) {
										ps.setString(21, bean.getCode());
									} else {
										ps.setNull(21, 0);
									}
									// @EpisodeExists is always true here. Only
									// updateEpisodicInfo(String) sends false.
									ps.setBoolean(22, true);
								}
							});
			// count has one int[] per batch. The batch size equals the list size, so this gives 1
			// on the non-empty path, not the number of rows changed.
			rowsUpdated = count.length;
		} else {
			// An empty or null encounter list runs no SQL and still reports 1, the same result as
			// one successful batch.
			rowsUpdated = 1;
		}
		return rowsUpdated;
	}


	public int updateEpisodicInfoInReadmission(
			final List<EncounterEpisodeReadmissionBean> readmissions, final String patientKey) {
		int rowsUpdated = -1;
		// readmissions must not be null; only emptiness is checked.
		if (!readmissions.isEmpty()) {
			int[][] count = getJdbcTemplate()
					.batchUpdate(
							"dbo.uspUpdatePatientEpisodicInfoInReadmissions @Patient_Key = ?, @DischargeDetailId = ?," +
									" @EpisodeProgram = ?, @AnchorAdmitDate = ?, @AnchorDischargeDate = ?, @EpisodeEndDate = ?," +
									" @EpisodeCareTypeIdsLst = ?, @EpisodicAdmitingConditions = ?, @EpisodeConditions = ?," +
									" @EpisodicALOS = ?, @EpisodicRGMLOS = ?, @EpisodeCreatedDate = ?, @EpisodeModifiedDate =?," +
									" @EncounterServingfacilityALOS = ?, @EncounterServingfacilityRGMLOS = ?," +
									" @PAC_PatientKey = ?, @EpisodeStatusId = ?, @EpisodeIsDeletedFlag = ?",
							readmissions,
							readmissions.size(),
							new ParameterizedPreparedStatementSetter<EncounterEpisodeReadmissionBean>() {
								@Override
								public void setValues(PreparedStatement ps, EncounterEpisodeReadmissionBean bean)
										throws SQLException {

									if (StringUtils.isNotBlank(patientKey)) {
										ps.setInt(1, Integer.valueOf(patientKey));
									} else {
										ps.setNull(1, 0);
									}
									// A discharge detail id of zero or less is sent as NULL, not
									// as 0.
									if (bean.getDischargeDetailId() > 0) {
										ps.setInt(2, bean.getDischargeDetailId());
									} else {
										ps.setNull(2, 0);
									}
									if (StringUtils.isNotBlank(bean.getEpisodeProgram())) {
										ps.setString(3, bean.getEpisodeProgram());
									} else {
										ps.setNull(3, 0);
									}
									// The dates here are java.util.Date values copied into
									// Timestamps by epoch millis. The created and modified dates
									// further down are strings parsed with Timestamp.valueOf.
									if (!Objects.isNull(bean.getEpisodeAnchorAdmitDate())) {
										ps.setTimestamp(4,
												new Timestamp(bean.getEpisodeAnchorAdmitDate().getTime()));
									} else {
										ps.setNull(4, 0);
									}
									if (!Objects.isNull(bean.getEpisodeAnchorDischargeDate())) {
										ps.setTimestamp(5, new Timestamp(
												bean.getEpisodeAnchorDischargeDate().getTime()));
									} else {
										ps.setNull(5, 0);
									}
									if (!Objects.isNull(bean.getEpisodeEndDate())) {
										ps.setTimestamp(6,
												new Timestamp(bean.getEpisodeEndDate().getTime()));
									} else {
										ps.setNull(6, 0);
									}
									if (StringUtils.isNotBlank(bean.getCareTypeIds())) {
										ps.setString(7, bean.getCareTypeIds());
									} else {
										ps.setNull(7, 0);
									}
									if (StringUtils
											.isNotBlank(bean.getAdmittingCondition())) {
										ps.setString(8,
												bean.getAdmittingCondition());
									} else {
										ps.setNull(8, 0);
									}
									if (StringUtils.isNotBlank(bean.getEpisodeConditions())) {
										ps.setString(9, bean.getEpisodeConditions());
									} else {
										ps.setNull(9, 0);
									}
									if (StringUtils
											.isNotBlank(bean.getReferringEndALOS())) {
										ps.setInt(10, Integer.valueOf(bean.getReferringEndALOS()));
									} else {
										ps.setNull(10, 0);
									}
									if (StringUtils
											.isNotBlank(bean.getReferringEndRGMLOS())) {
										ps.setDouble(11, Double.valueOf(bean.getReferringEndRGMLOS()));
									} else {
										ps.setNull(11, 0);
									}
									if (StringUtils.isNotBlank(bean.getEpisodeCreatedDate())) {
										ps.setTimestamp(12,
												Timestamp.valueOf(bean.getEpisodeCreatedDate()));
									} else {
										ps.setNull(12, 0);
									}
									if (StringUtils.isNotBlank(bean.getEpisodeModifiedDate())) {
										ps.setTimestamp(13,
												Timestamp.valueOf(bean.getEpisodeModifiedDate()));
									} else {
										ps.setNull(13, 0);
									}
									ps.setInt(14, bean.getLos());
									ps.setDouble(15, bean.getRgmlos());
									if (StringUtils.isNotBlank(bean.getPacPatientKey())) {
										// Unlike updateEpisodicInfoBatch, the PAC patient key is
										// bound as a string, not parsed to an int.
										ps.setString(16, bean.getPacPatientKey());
									} else {
										ps.setNull(16, 0);
									}
									ps.setInt(17, bean.getEpisodeStatusId());
									ps.setInt(18, (bean.getEpisodeIsDeleted()));
								}
							});
			// As in updateEpisodicInfoInReadmission's sibling method, this counts batches, so a
			// non-empty list gives 1.
			rowsUpdated = count.length;
		} else {
			// An empty list skips the procedure call and reports 1. A null list throws
			// NullPointerException at isEmpty above.
			rowsUpdated = 1;
		}
		return rowsUpdated;
	}


	public int saveCJRReadmissionHistory(
			final int patientKey, final List<EncounterEpisodeReadmissionBean> cjrReadmissionList) {
		int rowsUpdated = -1;
		try {

			// A null list throws NullPointerException here. The catch below turns it into a return
			// value of -1, which is also the result when the batch fails.
			if (cjrReadmissionList.size() > 0) {
				// A new formatter is made on each call. The setter uses it only within this batch,
				// so nothing shares it between calls.
				final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				// Each row writes its readmit date as text in the format "yyyy-MM-dd HH:mm:ss",
				// e.g. "2021-03-04 17:05:00". It is not bound as a Timestamp.
				int[][] count = getJdbcTemplate().batchUpdate("[dbo].[uspSaveBPCIReAdmissionHistory] @Patient_Key = ?," +
								" @EpisodeID = ?, @EncounterCode = ?, @ReAdmitDate = ?, @ReAdmitType = ?",
						cjrReadmissionList, cjrReadmissionList.size(), new ParameterizedPreparedStatementSetter<EncounterEpisodeReadmissionBean>() {
							@Override
							public void setValues(PreparedStatement ps, EncounterEpisodeReadmissionBean bean)
									throws SQLException {
								ps.setInt(1, patientKey);
								// The discharge detail id is bound to the @EpisodeID parameter.
								ps.setInt(2, bean.getDischargeDetailId());
								ps.setString(3, bean.getEncounterCode());
								ps.setString(4, bean.getAnchorAdmitDate() != null ?
										dateFormatter.format(bean.getAnchorAdmitDate()) : null);
								// Every row is tagged with the fixed ReAdmitType "CJR R".
								ps.setString(5, "CJR R");
							}
						});
				rowsUpdated = count.length;
			}
		} catch (Exception ex) {
			// Only the message and the cause are passed to the logger. The stack trace of ex
			// itself goes to standard error on the next line.
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return rowsUpdated;
	}


	public List<EpisodicDiagnosisBean> covidDiagnosis(final String patientKey) throws Exception {
		List<EpisodicDiagnosisBean> covidDiagnosis = null;
		SqlRowSet rowSet = getJdbcTemplate()
				.queryForRowSet(
						"SELECT Patient_key, ProblemCode, ProblemDisplayName, StartDate, EndDate, Status FROM [dbo].[vw_PatientCombinedDiagnosis] WHERE Patient_Key = ? AND ProblemCode in ('B97.29','U07.1')",
						patientKey);
		if (rowSet != null) {
			covidDiagnosis = new ArrayList<EpisodicDiagnosisBean>();
			while (rowSet.next()) {
				EpisodicDiagnosisBean bean = new EpisodicDiagnosisBean();
				// Rows with a blank problem code are dropped entirely, together with their dates.
				if (StringUtils.isNotBlank(rowSet.getString("ProblemCode"))) {
					CD problemCD = new CD(rowSet.getString("ProblemCode"));
					bean.setCD(problemCD);
					// The select list names StartDate and EndDate. These lookups use upper-case
					// names and rely on the row set finding column labels without regard to case.
					if (StringUtils.isNotBlank(rowSet.getString("STARTDATE"))) {
						bean.setStartDate(
								CMConstants.dateTimeFormatter24hr_parseDate(rowSet.getString("STARTDATE")));
					}
					if (StringUtils.isNotBlank(rowSet.getString("ENDDATE"))) {
						bean.setEndDate(CMConstants.dateTimeFormatter24hr_parseDate(rowSet.getString("ENDDATE")));
					}
					covidDiagnosis.add(bean);
				}
			}
		}
		return covidDiagnosis;
	}

	/*
	 * Communication between the DB and the Service class of CM
	 */


	/**
	 * @param patientAlertsBeanList List of Patient Alerts bean objects
	 * @return int
	 */
	public int saveConsolidatedPatientAlerts(final List<PatientAlertsBean> patientAlertsBeanList) {
		// The data source must be set before getJdbcTemplate() is used, so that the batch runs
		// against it.
		setDataSource(0L, 0L, null);
		int rowsUpdated = -1;
		long requestStartTime = new Date().getTime();
		// An empty list makes no database call and returns -1. The log line below reads the
		// patient id from element 0, so it needs a non-empty list.
		if (!patientAlertsBeanList.isEmpty()) {
			int[][] count = getJdbcTemplate()
					.batchUpdate("usp_SaveAlertsByPatientPSS  @Patient_Key=?, @Catalog_Code=?, @ProgramName=?, @ChronicConditionId=?, @Rule_Key=?, @RuleId=?, @RuleCode=?, @SeverityID=?, @AlertsReferences=?",
							patientAlertsBeanList, patientAlertsBeanList.size(),
							new ParameterizedPreparedStatementSetter<PatientAlertsBean>() {

								public void setValues(PreparedStatement ps, PatientAlertsBean bean) throws SQLException {
									ps.setInt(1, bean.getPatientId());
									ps.setString(2, bean.getCatalogCode());
									ps.setString(3, bean.getProgramName());
									// Integer.valueOf unboxes or parses the chronic condition id
									// before binding. A null or non-numeric value fails the whole
									// batch with an exception.
									ps.setInt(4, Integer.valueOf(bean.getChronicConditionId()));

									ps.setInt(5, bean.getRuleKey());
									ps.setString(6, bean.getRuleId());
									ps.setString(7, bean.getRuleCode());
									ps.setInt(8, bean.getSeverityId());
									ps.setString(9, bean.getAlertReference());

								}

							});

			// Spring splits the input into batches of the given size, and here that size is the
			// whole list, so there is exactly one batch. count[0].length is therefore the number
			// of statements sent, not the number of rows the procedure changed.
			rowsUpdated = count[0].length;

			logger.info("PSS saveConsolidatedPatientAlerts DB Batch operation time taken: "
					+ (new Date().getTime() - requestStartTime) + " miliseconds for patient: "
					+ patientAlertsBeanList.get(0).getPatientId() + " batch size: " + patientAlertsBeanList.size());

		} else {
			rowsUpdated = -1;
		}
		return rowsUpdated;
	}

	/**
	 * @return Map Key: combination of rule code and category code, value being
	 *         the list of RecommendationCatalogBean objects
	 **/
	public Map<String, List<RecommendationCatalogBean>> getRecommendationCatalogAlertsLookup() {

		// The method returns null only if the row set is null. Otherwise it returns a map, which
		// can be empty.
		Map<String, List<RecommendationCatalogBean>> recommendationCatalogsMap = null;
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetRuleDetailsforAlerts");

		if (rowSet != null) {
			recommendationCatalogsMap = new HashMap<String, List<RecommendationCatalogBean>>();

			RecommendationCatalogBean recommendationCatalogBean = null;
			List<RecommendationCatalogBean> recommendationCatalogBeanList = null;

			String lookupKey;

			while (rowSet.next()) {
				// A row is kept when either code is non-blank, so a key may be built from one
				// blank part. Rows whose two codes give the same key are collected into one list,
				// in row order.
				if (StringUtils.isNotBlank(rowSet.getString("RuleCode"))
						|| StringUtils.isNotBlank(rowSet.getString("CategoryCode"))) {

					lookupKey = CMUtil.createCatalogAlertKey(rowSet.getString("RuleCode"),
							rowSet.getString("CategoryCode"));

					// Both branches build the bean the same way. The only difference is whether
					// the list for this key already exists.
					if (recommendationCatalogsMap.containsKey(lookupKey)) {
						//key already present: append to the existing list
						recommendationCatalogBean = new RecommendationCatalogBean();
						recommendationCatalogBean.setRuleKey(rowSet.getInt("Rule_Key"));
						recommendationCatalogBean.setRuleId(rowSet.getString("RuleId"));
						recommendationCatalogBean.setReference(rowSet.getString("References"));
						recommendationCatalogBean.seteLink(rowSet.getString("Elink"));

						recommendationCatalogsMap.get(lookupKey).add(recommendationCatalogBean);
					} else {
						recommendationCatalogBean = new RecommendationCatalogBean();
						recommendationCatalogBean.setRuleKey(rowSet.getInt("Rule_Key"));
						recommendationCatalogBean.setRuleId(rowSet.getString("RuleId"));
						recommendationCatalogBean.setReference(rowSet.getString("References"));
						recommendationCatalogBean.seteLink(rowSet.getString("Elink"));

						recommendationCatalogBeanList = new ArrayList<RecommendationCatalogBean>();
						recommendationCatalogBeanList.add(recommendationCatalogBean);

						recommendationCatalogsMap.put(lookupKey, recommendationCatalogBeanList);

					}

				}
			}

		}

		return recommendationCatalogsMap;
	}

	/**
	 * get alerts severity wise lookup
	 * 
	 * @return Map
	 */
	public Map<String, Integer> getAlertsSeverityLookup() {
		Map<String, Integer> alertSeverityMap = new HashMap<String, Integer>();
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM DR.AlertsSeverity");
		if (rowSet != null) {
			while (rowSet.next()) {
				// Severity names are lower-cased, so lookups must use lower case. If two names
				// differ only in case, the later row overwrites the earlier one.
				alertSeverityMap.put(rowSet.getString("SeverityName").toLowerCase(), rowSet.getInt("SeverityId"));
			}
		}

		return alertSeverityMap;
	}

	/**
	 * delete the patient recommendation alerts.
	 * 
	 * @param patientKey patient key
	 */
	public void deletePatientAlerts(final int patientKey) throws SQLException {

		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspDeletePatientAlerts @Patient_Key=?", patientKey);
		// The procedure is expected to return one row with SuccessFlag. If it returns none,
		// reading the column fails after the delete has already run.
		rowSet.next();
		logger.info(" Patient bearing ID: " + patientKey + " recommendation alerts deleted status "
				+ rowSet.getInt("SuccessFlag"));
	}

	/**
	 * Create a lookup for blocked program (care type header id) against enterpriseId
	 * and PracticeId. The key would be enterpriseId and a map for practices with
	 * their blocked care type(s) Which will get from
	 * DR.BlockedPracticesforProgramEnrollment table
	 * 
	 * @return Map<String, HashMap<String, List<Integer>>> Map key: lower-cased
	 *         enterpriseId, value: lower-cased practiceId mapped to its care type
	 *         header ids
	 */
	public Map<String, HashMap<String, List<Integer>>> getBlockedProgramConfigurationLookup() {
		Map<String, HashMap<String, List<Integer>>> programBlockedForEnterprisePracticesMap = new HashMap<String, HashMap<String, List<Integer>>>();
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"SELECT [EnterpriseId], [FacilityId] as PracticeId, [CareTypeHeaderID] FROM [DR].[BlockedPracticesforProgramEnrollment] where IsDeleted=0");

		if (rowSet != null) {
			while (rowSet.next()) {
				// Rows with a blank enterprise or practice id are skipped. Both ids are
				// lower-cased, so callers must lower-case their keys before looking them up.
				if (StringUtils.isNotBlank(rowSet.getString("EnterpriseId"))
						&& StringUtils.isNotBlank(rowSet.getString("PracticeId"))) {
					String lowerCaseEnterpriseId = rowSet.getString("EnterpriseId").toLowerCase();
					String lowerCasePracticeId = rowSet.getString("PracticeId").toLowerCase();

					if (programBlockedForEnterprisePracticesMap.containsKey(lowerCaseEnterpriseId)) {
						//check if exists then update the careType id list
						if (programBlockedForEnterprisePracticesMap.get(lowerCaseEnterpriseId)
								.containsKey(lowerCasePracticeId)) {
							// One practice can block several care types. Each row adds one header
							// id, and duplicates are not removed.
							programBlockedForEnterprisePracticesMap.get(lowerCaseEnterpriseId).get(lowerCasePracticeId)
									.add(rowSet.getInt("CareTypeHeaderID"));
						} else {
							// create and update the new practice care type id list
							List<Integer> careTypeHeaderIdList = new ArrayList<Integer>();
							careTypeHeaderIdList.add(rowSet.getInt("CareTypeHeaderID"));
							programBlockedForEnterprisePracticesMap.get(lowerCaseEnterpriseId)
									.put(lowerCasePracticeId, careTypeHeaderIdList);
						}
					} else {
						//add the practice key with the care type list of id(s)
						HashMap<String, List<Integer>> practicesCareTypeHeaderMap = new HashMap<String, List<Integer>>();

						List<Integer> careTypeHeaderIdList = new ArrayList<Integer>();
						careTypeHeaderIdList.add(rowSet.getInt("CareTypeHeaderID"));

						practicesCareTypeHeaderMap.put(lowerCasePracticeId, careTypeHeaderIdList);
						programBlockedForEnterprisePracticesMap.put(lowerCaseEnterpriseId, practicesCareTypeHeaderMap);
					}

				}
			}

		}

		return programBlockedForEnterprisePracticesMap;
	}

	/**
	 * Lookup for CareTypeId against DR CareType
	 * 
	 * @return Map
	 */
	public Map<String, Integer> getCareTypeIdHeaderLookup() {
		Map<String, Integer> careTypeIdHeaderMap = new HashMap<String, Integer>();
		SqlRowSet rowSet = getJdbcTemplate()
				.queryForRowSet("select [CareTypeDescription] as Program, [HeaderId] as CareTypeHeaderID from [DR].[CareType]");
		if (rowSet != null) {
			while (rowSet.next()) {
				// Program descriptions are lower-cased for case-insensitive lookup. If two
				// descriptions differ only in case, the later row wins.
				careTypeIdHeaderMap.put(rowSet.getString("Program").toLowerCase(),
						rowSet.getInt("CareTypeHeaderID"));
			}
		}

		return careTypeIdHeaderMap;
	}

	/**
	 * Save clinical patient readmission list
	 * 
	 * @param patientKey                          patient key value
	 * @param encounterEpisodeReadmissionBeanList Bean of patient Readmission Bean
	 * @return int
	 */
	public int savePatientReadmissionData(final String patientKey,
			final List<EncounterEpisodeReadmissionBean> encounterEpisodeReadmissionBeanList) throws Exception {
		// The data source must be set before the template is used, as in
		// saveConsolidatedPatientAlerts.
		setDataSource(0L, 0L, null);
		int rowsUpdated = -1;
		long requestStartTime = new Date().getTime();
		// An empty list returns -1 without any call to the database.
		if (!encounterEpisodeReadmissionBeanList.isEmpty()) {
			if (logger.isDebugEnabled()) {
				logger.debug(
						"::::::::::::::::::::::::::Readmissions LIST entries after BPCI and CJR readmissions Passed to DB::::::::::::::::::::::::::::::::::::: {} = {}",
						patientKey, encounterEpisodeReadmissionBeanList.size());
			}
			int[][] count = getJdbcTemplate().batchUpdate(
					"uspSavePatientReAdmissionEncounters @Patient_Key=?, @ResourceId=?, @ActualDischargeDetailId=?, @EncounterCode=?, @ReAdmitStartDate=?, @ReAdmitEndDate=?, @IsEpisodeReAdmission=?, @ReAdmitTypeId=?, @IsAllCauseReAdmission=?, @Is30DaysReAdmission=?, @DRGDescription = ?, @IsCovidEncounter = ?, @IsCovidEpisode = ?",
					encounterEpisodeReadmissionBeanList, encounterEpisodeReadmissionBeanList.size(),
					new ParameterizedPreparedStatementSetter<EncounterEpisodeReadmissionBean>() {
						@Override
						public void setValues(PreparedStatement ps, EncounterEpisodeReadmissionBean bean)
								throws SQLException {
							// patientKey arrives as a String and is parsed again for every row. A
							// non-numeric key throws NumberFormatException while the first row is
							// being bound.
							ps.setInt(1, Integer.parseInt(patientKey));
							ps.setLong(2, bean.getEncounterId());

							//set null if detail id is 0
							if (bean.getEpisodeDischargeDetailId() == 0) {
								ps.setNull(3, Types.INTEGER);
							} else {
								ps.setInt(3, bean.getEpisodeDischargeDetailId());
							}
							ps.setString(4, bean.getEncounterCode());
							// A null admit or discharge date is passed to the driver as a null
							// timestamp instead of throwing.
							ps.setTimestamp(5,
									bean.getAnchorAdmitDate() != null ? new Timestamp(bean.getAnchorAdmitDate().getTime()) : null);
							ps.setTimestamp(6, bean.getAnchorDischargeDate() != null
									? new Timestamp(bean.getAnchorDischargeDate().getTime())
									: null);
							ps.setBoolean(7, bean.isEpisodeReAdmission());
							ps.setInt(8, bean.getReadmitTypeId());

							ps.setBoolean(9, bean.isAllCauseReAdmission());
							ps.setBoolean(10, bean.isDays30ReAdmission());

							// Blank problem text is stored as NULL, so empty and whitespace-only
							// strings are never written.
							ps.setString(11,
									StringUtils.isNotBlank(bean.getReadmissionProblems()) ? bean.getReadmissionProblems()
											: null);
							ps.setBoolean(12, bean.isCovidEncounter());
							ps.setBoolean(13, bean.isCovidEpisode());
						}
					});
			// There is a single batch of the full list size, so this is the number of readmission
			// statements sent, not the number of rows affected.
			rowsUpdated = count[0].length;
			logger.info("PSS savePatientReadmissionData DB Batch operation time taken: "
					+ (new Date().getTime() - requestStartTime) + " miliseconds for patient: " + patientKey
					+ " batch size: " + encounterEpisodeReadmissionBeanList.size());

		} else {
			rowsUpdated = -1;
		}
		return rowsUpdated;

	}

	/**
	 * @return Map Readmission types values
	 */
	public Map<String, Integer> getReAdmissionTypesLookup() {

		Map<String, Integer> reAdmissionTypesMap = new HashMap<String, Integer>();

		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetReAdmissionTypes");

		if (rowSet != null) {
			while (rowSet.next()) {
				// Display names are stored as given, without case folding, so lookups must match
				// case exactly.
				if (StringUtils.isNoneBlank(rowSet.getString("DisplayName"))) {
					reAdmissionTypesMap.put(rowSet.getString("DisplayName"),
							rowSet.getInt("ReAdmitTypeId"));
				}
			}
		}

		return reAdmissionTypesMap;
	}

	/**
	 * @return Map Key: DRG code value: desc
	 */
	public Map<String, String> getReadmissionDRGLookup() {

		Map<String, String> readmissionDRGLookup = new HashMap<String, String>();

		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("SELECT DRGCode as Code, description FROM [DI_BI_DW].[DR].[DRGCodes]");

		if (rowSet != null) {
			while (rowSet.next()) {
				// Both code and description must be non-blank. A repeated code keeps the
				// description from the last row.
				if (StringUtils.isNotBlank(rowSet.getString("Code")) && StringUtils.isNotBlank(rowSet.getString("description"))) {
					readmissionDRGLookup.put(rowSet.getString("Code"),
							rowSet.getString("description"));
				}
			}
		}
		return readmissionDRGLookup;
	}

	/**
	 * Get clinical patient readmission Problem/Diagnosis list
	 * 
	 * @param patientKey
	 * @return Map
	 */
	public Map<String, List<String>> getReadmissionProblems(int patientKey) {

		Map<String, List<String>> readmissionDrgs = new HashMap<String, List<String>>();

		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetClinicalActiveDiagnosisList @PatientID=?",
				patientKey);
		if (rowSet != null) {
			while (rowSet.next()) {
				if (StringUtils.isNotBlank(rowSet.getString("CODESYSTEM_CODE"))
						&& StringUtils.isNotBlank(rowSet.getString("AssociatedEncounter"))) {

					//only codes present in the cached DRG lookup are considered
                    String cachedDRGName = CMCache
                            .getReadmissionDRGDescription(rowSet.getString("CODESYSTEM_CODE"));

					// Diagnoses whose code is absent from the cached DRG lookup are dropped, so
					// this result depends on that cache being loaded first.
					if (StringUtils.isNotBlank(cachedDRGName)) {
						String associatedEncounter = rowSet.getString("AssociatedEncounter");
						String codeDRG = rowSet.getString("CODESYSTEM_CODE");
						// Entries have the form "name::code". The row's own code-system name is
						// preferred, and the cached DRG description is the fallback, e.g.
						// "DRG::470".
						if (StringUtils.isNotBlank(rowSet.getString("CODESYSTEM_NAME"))) {
							codeDRG = rowSet.getString("CODESYSTEM_NAME").concat("::").concat(codeDRG);
						} else {
							codeDRG = cachedDRGName.concat("::").concat(codeDRG);
						}
						// Codes are grouped by their associated encounter. A code listed twice for
						// one encounter appears twice in its list.
						if (readmissionDrgs.containsKey(associatedEncounter)) {
							readmissionDrgs.get(associatedEncounter).add(codeDRG);
						} else {
							List<String> codes = new ArrayList<String>();
							codes.add(codeDRG);
							readmissionDrgs.put(associatedEncounter, codes);
						}
					}
				}
			}
		}

		return readmissionDrgs;
	}

	/**
	 * remove duplicated readmission entries if present
	 * 
	 * @param patientKey
	 */
	public void removeDuplicatedReadmissionIfPresent(String patientKey) {

		// Failures are only logged at info level and never rethrown, so callers cannot tell
		// whether the duplicate cleanup ran.
		try {
			getJdbcTemplate().update("[dbo].[uspDeleteDuplicateReadmissionEntries] @Patient_Key=?", patientKey);
		} catch (Exception e) {
			logger.info("Exception while deletecting and deleting duplicated readmissions: ", e);
		}

	}
}
