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

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {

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

	

}
