/*
 * Reads encounter rows from PAT.ENCOUNTER and writes encounters, and their diagnoses, through
 * stored procedures, all via the JdbcTemplate that BaseDAO builds from the injected DataSource.
 * Read methods copy row columns into Encounters and parse the LOWTIME and HIGHTIME text with
 * FormatValues. Write methods bind entity fields by position to procedure parameters, either once
 * per call or in batches of getDbBatchSize() rows. The CM writers also derive values from nested
 * performer, indication and location sets, and report batch failures by appending messages to a
 * caller-supplied errorList. Every method except the two code-mapping lookups catches its own
 * exceptions and returns null, an empty entity or zero instead of throwing.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.AttributedProvider;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.FormatValues;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring repository bean named "encountersDAO", so callers get this single
 * instance by injection.
 */
@Repository(value = "encountersDAO")
public class EncountersDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(EncountersDAO.class);

	/**
	 * Spring supplies the DataSource, and it is handed to BaseDAO at once because every
	 * getJdbcTemplate() call below depends on it.
	 */
	@Autowired
	public EncountersDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Returns null, not an empty list, when the table has no rows or the query fails, because the
	 * list is only created on the first row. External resource id, class, admit source and the
	 * other extended fields are not read here and stay unset.
	 */
	public List<Encounters> getAllEncounters() {
		List<Encounters> encounters = null;
		// Every read in this class calls this before querying; the write methods never do, so they
		// run on whatever data source is current at the time.
		setDataSource(0, 0, null);
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.ENCOUNTER");
			while (dataRow != null && dataRow.next()) {
				if (encounters == null)
					encounters = new ArrayList<Encounters>();

				Encounters enocunter = new Encounters();
				enocunter.setId(dataRow.getLong("ID"));
				enocunter.setRecordId(dataRow.getLong("RECORD_ID"));
				enocunter.setCode(dataRow.getString("CODE"));
				enocunter.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
				enocunter.setCodeSystemName(dataRow.getString("CODE_SYSTEM_NAME"));
				enocunter.setDisplayName(dataRow.getString("DISPLAY_NAME"));
				// Times come back as text and are parsed by the FormatValues helper, so the
				// column's string form must match what that helper expects.
				enocunter.setLowTime(FormatValues.formatHL7_2_TsDateTime(dataRow.getString("LOWTIME")));
				enocunter.setHighTime(FormatValues.formatHL7_2_TsDateTime(dataRow.getString("HIGHTIME")));
				enocunter.setNegationInd(dataRow.getBoolean("NEGATION_IND"));
				enocunter.setReasonCode(dataRow.getString("REASON_CODE"));
				enocunter.setReasonCodeSystem(dataRow.getString("REASON_CODE_SYSTEM"));
				enocunter.setReasonCodeSystemName(dataRow.getString("REASON_CODE_SYSTEM_NAME"));
				enocunter.setReasonDisplayName(dataRow.getString("REASON_DISPLAY_NAME"));

				encounters.add(enocunter);
			}
		} catch (Exception e) {
			// Only the message and the cause are logged. Rows collected before the failure stay in
			// the list, so a partial list can be returned.
			_logger.error(e.getMessage(), e.getCause());
		}
		return encounters;
	}
	
	/**
	 * Never returns null: with no matching row, or on failure, the caller gets a fresh Encounters
	 * with default field values and has to check it. If several rows matched, the loop would leave
	 * the last row's values.
	 */
	public Encounters findByPK(long id) {
		Encounters enocunter = new Encounters();
		setDataSource(0, 0, null);
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.ENCOUNTER WHERE ID = ? ",id);
			while (dataRow != null && dataRow.next()) {
				enocunter.setId(dataRow.getLong("ID"));
				enocunter.setRecordId(dataRow.getLong("RECORD_ID"));
				enocunter.setCode(dataRow.getString("CODE"));
				enocunter.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
				enocunter.setCodeSystemName(dataRow.getString("CODE_SYSTEM_NAME"));
				enocunter.setDisplayName(dataRow.getString("DISPLAY_NAME"));
				enocunter.setLowTime(FormatValues.formatHL7_2_TsDateTime(dataRow.getString("LOWTIME")));
				enocunter.setHighTime(FormatValues.formatHL7_2_TsDateTime(dataRow.getString("HIGHTIME")));
				enocunter.setNegationInd(dataRow.getBoolean("NEGATION_IND"));
				enocunter.setReasonCode(dataRow.getString("REASON_CODE"));
				enocunter.setReasonCodeSystem(dataRow.getString("REASON_CODE_SYSTEM"));
				enocunter.setReasonCodeSystemName(dataRow.getString("REASON_CODE_SYSTEM_NAME"));
				enocunter.setReasonDisplayName(dataRow.getString("REASON_DISPLAY_NAME"));
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return enocunter;
	}

	public long save(Encounters objEncounters) {
		try {
			getJdbcTemplate().update(
					 
					"PAT.USP_Insert_ENCOUNTER @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@LOWTIME=?,@HIGHTIME=?,@NEGATION_IND=?,@REASON_CODE=?,@REASON_CODE_SYSTEM=?,@REASON_DISPLAY_NAME=?,@CLASS=?,@RE_ADMISSION_INDICATOR=?,@ADMIT_SOURCE=?,@PATIENT_TYPE=?,@DISCHARGE_DISPOSITION=?,@SERVICING_FACILITY=?,@BED_STATUS=?,@ALTERNATE_EXTERNAL_RESOURCE_ID=?,@HOSPITAL_SERVICE=?,@ADMISSION_TYPE=?,@REASON_CODE_SYSTEM_NAME=?",
							objEncounters.getId(), objEncounters.getRecordId(), objEncounters.getExternalResourceId(), objEncounters.getCode(), objEncounters.getCodeSystem(),
							objEncounters.getCodeSystemName(), objEncounters.getDisplayName(), objEncounters.getLowTime(),
							objEncounters.getHighTime(), objEncounters.isNegationInd(), objEncounters.getReasonCode(),
							objEncounters.getReasonCodeSystem(), objEncounters.getReasonDisplayName(), objEncounters.getEncClass(),
							objEncounters.getReAdmissionIndicator(), objEncounters.getAdmitSource(),objEncounters.getPatientType(),
							objEncounters.getDischargeDisposition() != null ? objEncounters.getDischargeDisposition().getCode() : null,objEncounters.getServicingFacility(), objEncounters.getBedStatus(),
							objEncounters.getAlternateExternalResourceId(), objEncounters.getHospitalService(), objEncounters.getAdmissionType(),
							objEncounters.getReasonCodeSystemName());
		} catch (Exception e) {
			// A failure here is only logged, so the id returned below gives no hint that nothing
			// was written.
			_logger.error(e.getMessage(), e.getCause());
		}
		return objEncounters.getId();
	}
	
	/**
	 * Batch form of the same procedure. The recordId argument replaces each entity's own record
	 * id, so one call ties the whole list to a single record. Returns one update-count array per
	 * batch of getDbBatchSize() rows, or null if the batch failed.
	 */
	public int[][] save(List<Encounters> encList, long recordId) {
		int[][] updatedList = null;
		
		try {
			updatedList = getJdbcTemplate().batchUpdate(
					
					"PAT.USP_Insert_ENCOUNTER @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@LOWTIME=?,@HIGHTIME=?,@NEGATION_IND=?,@REASON_CODE=?,@REASON_CODE_SYSTEM=?,@REASON_DISPLAY_NAME=?,@CLASS=?,@RE_ADMISSION_INDICATOR=?,@ADMIT_SOURCE=?,@PATIENT_TYPE=?,@DISCHARGE_DISPOSITION=?,@SERVICING_FACILITY=?,@BED_STATUS=?,@ALTERNATE_EXTERNAL_RESOURCE_ID=?,@HOSPITAL_SERVICE=?,@ADMISSION_TYPE=?,@REASON_CODE_SYSTEM_NAME=?",
					encList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Encounters>() {

						public void setValues(PreparedStatement ps, Encounters objEncounters) throws SQLException {
							ps.setLong(1, objEncounters.getId());
							// Parameter 2 takes the method argument, not
							// objEncounters.getRecordId().
							ps.setLong(2, recordId);
							// setString with a null value sends SQL NULL, so absent strings reach
							// the procedure as NULL.
							ps.setString(3, (objEncounters.getExternalResourceId() != null ? objEncounters.getExternalResourceId() : null));
							ps.setString(4, (objEncounters.getCode() != null ? objEncounters.getCode() : null));
							ps.setString(5, (objEncounters.getCodeSystem() != null ? objEncounters.getCodeSystem() : null));
							ps.setString(6, (objEncounters.getCodeSystemName() != null ? objEncounters.getCodeSystemName() : null));
							ps.setString(7, (objEncounters.getDisplayName() != null ? objEncounters.getDisplayName() : null));
							
							// Times are rebuilt as Timestamps from their millisecond value; a
							// missing time is sent as a NULL of type DATE.
							if (objEncounters.getLowTime() != null) {
								ps.setTimestamp(8, new Timestamp(objEncounters.getLowTime().getTime()));
							} else
								ps.setNull(8, Types.DATE);

							if (objEncounters.getHighTime() != null) {
								ps.setTimestamp(9, new Timestamp(objEncounters.getHighTime().getTime()));
							} else
								ps.setNull(9, Types.DATE);

							// Negation is sent as a short, 1 for true and 0 for false, whereas the
							// single-row save passes the boolean as is.
							ps.setShort(10, (objEncounters.isNegationInd()) ? (short) 1 : (short) 0);
							ps.setString(11, (objEncounters.getReasonCode() != null ? objEncounters.getReasonCode() : null));
							ps.setString(12, (objEncounters.getReasonCodeSystem() != null ? objEncounters.getReasonCodeSystem() : null));
							ps.setString(13, (objEncounters.getReasonDisplayName() != null ? objEncounters.getReasonDisplayName() : null));
							ps.setString(14, (objEncounters.getEncClass() != null ? objEncounters.getEncClass() : null));
							ps.setString(15, (objEncounters.getReAdmissionIndicator() != null ? objEncounters.getReAdmissionIndicator() : null));
							ps.setString(16, (objEncounters.getAdmitSource() != null ? objEncounters.getAdmitSource() : null));
							ps.setString(17, (objEncounters.getPatientType() != null ? objEncounters.getPatientType() : null));
							ps.setString(18, (objEncounters.getDischargeDisposition() != null ? objEncounters.getDischargeDisposition().getCode() : null));
							ps.setString(19, (objEncounters.getServicingFacility() != null ? objEncounters.getServicingFacility() : null));
							ps.setString(20, (objEncounters.getBedStatus() != null ? objEncounters.getBedStatus() : null));
							ps.setString(21, (objEncounters.getAlternateExternalResourceId() != null ? objEncounters.getAlternateExternalResourceId() : null));
							ps.setString(22, (objEncounters.getHospitalService() != null ? objEncounters.getHospitalService() : null));
							ps.setString(23, (objEncounters.getAdmissionType() != null ? objEncounters.getAdmissionType() : null));
							ps.setString(24, (objEncounters.getReasonCodeSystemName() != null ? objEncounters.getReasonCodeSystemName() : null));
						}
					});
			

		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;
	}

	/**
	 * Sends each encounter to dbo.uspPlatSetPatientVisits with 49 parameters. patientKey, mrn,
	 * documentId, eventType, notificationTypeId, providerOrg and attrProvider are the same on
	 * every row, and the other values come from the entity. On a failure errorList is appended to,
	 * so it must be non-null and mutable. Returns null when the batch throws.
	 */
	public int[][] saveEncountersInCM(final int patientKey, final String mrn, final String documentId,  final List<Encounters> encList, final String eventType, final Integer notificationTypeId, List<String> errorList, final ProviderOrganization providerOrg, final AttributedProvider attrProvider) {
		int[][] updatedList = null;

		try {
					updatedList = getJdbcTemplate().batchUpdate(
							"Exec dbo.uspPlatSetPatientVisits ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?",
							encList, getDbBatchSize(), new ParameterizedPreparedStatementSetter<Encounters>() {

	
								public void setValues(PreparedStatement ps, Encounters objEncounters) throws SQLException {
									// Parameters 2 and 3 take elements 0 and 1 of the array
									// PTFUtils derives from the low and high times.
									String[] dateAndTime = PTFUtils.getRecordDateAndTimeFromLowHighDate(objEncounters.getLowTime(), objEncounters.getHighTime());
									  // Declared per row so that a facility found for one
									  // encounter never carries over into the next.
									  String servingFacilityID = null;
									  String servingFacilityName = null;
									  
									ps.setInt(1, patientKey);
									ps.setString(2, dateAndTime[0]);
									ps.setString(3, dateAndTime[1]);
									ps.setString(4, documentId);
									ps.setString(5, mrn);
									ps.setBoolean(6, objEncounters.isNegationInd());
									// Each time is split into a yyyy_MM_dd date string and an
									// HHmmss time string for separate parameters; a null time
									// sends NULL to both.
									ps.setString(7, (objEncounters.getLowTime() != null ? FormatVal.formatHL7TsDate_yyyy_MM_dd(objEncounters.getLowTime()) : null));
									ps.setString(8, (objEncounters.getLowTime() != null ? FormatVal.formatHL7TsTime_HHmmss(objEncounters.getLowTime()) : null));
									ps.setString(9, (objEncounters.getHighTime() != null ? FormatVal.formatHL7TsDate_yyyy_MM_dd(objEncounters.getHighTime()) : null));
									ps.setString(10, (objEncounters.getHighTime() != null ? FormatVal.formatHL7TsTime_HHmmss(objEncounters.getHighTime()) : null));
								// A blank but non-null facility becomes "", which still counts as
								// blank, so the performer fallback below can replace it.
								if (objEncounters.getServicingFacility()!= null) {
									 servingFacilityID= StringUtils.isNotBlank(objEncounters.getServicingFacility())? objEncounters.getServicingFacility():"";
									 
								  }
								/* The encounter's own servicing facility takes priority over the performer's organization */ 
								if (objEncounters.getServicingFacilityName() != null) {
									// This name survives only if the performer loop does not set a
									// facility; when it does, the performer's organization name
									// overwrites it, even with null.
									servingFacilityName = objEncounters.getServicingFacilityName();
								
                              }
								/*if Servicing Facility value is not present taken from Performer Section*/
								if (CollectionUtils.isNotEmpty(objEncounters.getEncounterPerformers())) {
									// Set iteration order decides which performer is "first", so
									// with several performers the chosen provider and facility
									// depend on the set's implementation.
									Set<EncounterPerformer> performerSet = objEncounters.getEncounterPerformers();
						             Iterator<EncounterPerformer> it = performerSet.iterator();
						             
						             boolean isAlreadySet = false;
						             boolean isProviderIdSet = false;
						             String providerId = null;
						             
						                       while (it.hasNext()) {
							             EncounterPerformer encPerformer = it.next();
							             // Only the first performer supplies the provider id. Root
							             // "R" with extension "E" gives "R.E"; a blank root with
							             // extension "E" gives "E"; both blank gives "", which is
							             // sent as an empty string rather than NULL.
							             if (!isProviderIdSet) {
							             isProviderIdSet = true;
							             providerId = StringUtils.isNotBlank(encPerformer.getRoot())? encPerformer.getRoot(): "";
			                               
		                                 if (StringUtils.isNotBlank(providerId)) {
				                            
						                  if (StringUtils.isNotBlank(encPerformer.getExtension()))
									          providerId = providerId +"."+ encPerformer.getExtension();
				                         } else if (StringUtils.isNotBlank(encPerformer.getExtension()))
			                                 providerId = encPerformer.getExtension();
							             }
							             // Applies only when the encounter gave no facility id,
							             // and only to the first performer whose organization root
							             // is non-blank. The id is built as root plus "." plus
							             // extension, and the name always comes from that same
							             // performer.
							             if (!isAlreadySet && StringUtils.isBlank(servingFacilityID) && StringUtils.isNotBlank(encPerformer.getOrgIdRoot())) {
							            	 
										isAlreadySet = true;
										servingFacilityID = StringUtils.isNotBlank(encPerformer.getOrgIdRoot())? encPerformer.getOrgIdRoot(): "";
										servingFacilityName= encPerformer.getOrgName();
										if (StringUtils.isNotBlank(servingFacilityID)) {
			                            
										if (StringUtils.isNotBlank(encPerformer.getOrgIdExtension()))
								        servingFacilityID = servingFacilityID +"."+ encPerformer.getOrgIdExtension();
			                           } else if (StringUtils.isNotBlank(encPerformer.getOrgIdExtension()))
			        	                servingFacilityID = encPerformer.getOrgIdExtension();
				              
							         }
							                }
						// Parameter 11 gets the derived provider id, or NULL when the encounter
						// has no performers at all.
						if (providerId != null)
						 ps.setString(11, providerId);
  
                    else
									 ps.setString(11, null);
								}
								else
									 ps.setString(11, null);
									
								ps.setString(12, objEncounters.getCode());
								ps.setString(13, objEncounters.getCodeSystem());
								ps.setString(14, objEncounters.getCodeSystemName());
								ps.setString(15, objEncounters.getDisplayName());
								
								// Only the first indication the iterator returns is sent; any
								// others are ignored. With none, all four reason parameters are
								// NULL.
								if (CollectionUtils.isNotEmpty(objEncounters.getEncounterIndications())) {
									EncounterIndication encInd = objEncounters.getEncounterIndications().iterator().next();
									ps.setString(16, encInd.getCode());
									ps.setString(17, encInd.getCodeSystem());
									ps.setString(18, encInd.getCodeSystemName());
									ps.setString(19, encInd.getDisplayName());
								} else {
										ps.setString(16, null);
										ps.setString(17, null);
										ps.setString(18, null);
										ps.setString(19, null);									
								}
								
								// Again only the first location is used. Parameter 20 is the first
								// name of its represented organization; each link in that chain is
								// null-checked so that a partial location still sends its code
								// fields.
								if (CollectionUtils.isNotEmpty(objEncounters.getEncounterLocations())) {
									EncounterLocation encLOC = objEncounters.getEncounterLocations().iterator().next();
								
									if (encLOC.getParticipantRole() != null && encLOC.getParticipantRole().getRepresentedOrganization()!= null && CollectionUtils.isNotEmpty(encLOC.getParticipantRole().getRepresentedOrganization().getName())) {
										ps.setString(20, encLOC.getParticipantRole().getRepresentedOrganization().getName().get(0));
									} else
										ps.setString(20, null);
									
									ps.setString(21, encLOC.getCode());
									ps.setString(22, encLOC.getDisplayName());
									ps.setString(23, encLOC.getCodeSystem());
									ps.setString(24, encLOC.getCodeSystemName());
								} else {
									ps.setString(20, null);
									ps.setString(21, null);
									ps.setString(22, null);
									ps.setString(23, null);
									ps.setString(24, null);
								}
								
								// The four discharge disposition fields are sent as NULL together
								// when no disposition is present.
								ps.setString(25, (objEncounters.getDischargeDisposition()!= null ? objEncounters.getDischargeDisposition().getCode() : null) );
								ps.setString(26, (objEncounters.getDischargeDisposition()!= null ? objEncounters.getDischargeDisposition().getDisplayName() : null));
								ps.setString(27, (objEncounters.getDischargeDisposition() != null ? objEncounters.getDischargeDisposition().getCodeSystem() : null));
								ps.setString(28, (objEncounters.getDischargeDisposition() != null ? objEncounters.getDischargeDisposition().getCodeSystemName() : null));
								
								
								// The numeric id is sent as text, so it arrives as its decimal
								// string.
								ps.setString(29, String.valueOf(objEncounters.getId()));
								ps.setString(30, objEncounters.getExternalResourceId());
								ps.setLong(31, objEncounters.getResourceId());
								ps.setString(32, objEncounters.getAction());
								
								// The enterprise value is sent only when a non-blank discharge
								// facility id exists; otherwise both parameters are NULL, even if
								// the enterprise alone is set.
								if (StringUtils.isNotBlank(objEncounters.getDischargeFacilityId()))
				                {
									ps.setString(33, objEncounters.getDischargeFacilityEnterprise());
									ps.setString(34, objEncounters.getDischargeFacilityId());
				                }
								else
								{
				                    ps.setString(33, null);
				                    ps.setString(34, null);
				                }
								
								// A blank destination is sent as NULL rather than as an empty
								// string.
								ps.setString(35, (StringUtils.isNotBlank(objEncounters.getDischargeDestination()) ? objEncounters.getDischargeDestination() : null));
								
                                // Either value may be null or "" here, depending on which of the
                                // rules above set it.
                                ps.setString(36, servingFacilityID);
		                        ps.setString(37, servingFacilityName);
								
								// A missing notification type is sent as -1, not as NULL.
								ps.setInt(38, (notificationTypeId!=null?notificationTypeId.intValue():-1));
								ps.setString(39, (StringUtils.isNotBlank(eventType)?eventType:null));
								
								//Setting attributed practice details for notification
		                        if (providerOrg !=null && providerOrg.isAttributed())
				                {
									// Practice details are sent only when the organization is
									// flagged as attributed; blank values are sent as NULL.
									ps.setString(40, (StringUtils.isNotBlank(providerOrg.getPracticeId()) ? providerOrg.getPracticeId() : null));
				                    ps.setString(41, (StringUtils.isNotBlank(providerOrg.getPracticeName()) ? providerOrg.getPracticeName() : null));
				                }
								else
								{
				                    ps.setString(40, null);
				                    ps.setString(41, null);
				                }
								//Setting attributed provider details
				                if (attrProvider !=null )
				                {
				                    // Each of the six attributed-provider fields becomes NULL when
				                    // blank, and all six are NULL when no provider is given.
				                    ps.setString(42, (StringUtils.isNotBlank(attrProvider.getId()) ? attrProvider.getId() : null));
				                    ps.setString(43, (StringUtils.isNotBlank(attrProvider.getName()) ? attrProvider.getName() : null));
				                    ps.setString(44, (StringUtils.isNotBlank(attrProvider.getGroup()) ? attrProvider.getGroup() : null));
				                    ps.setString(45, (StringUtils.isNotBlank(attrProvider.getStatus()) ? attrProvider.getStatus() : null));
				                    ps.setString(46, (StringUtils.isNotBlank(attrProvider.getProgram()) ? attrProvider.getProgram() : null));
				                    ps.setString(47, (StringUtils.isNotBlank(attrProvider.getProgramType()) ? attrProvider.getProgramType() : null));
				                }
				                else
				                {
				                    ps.setString(42, null);
				                    ps.setString(43, null);
				                    ps.setString(44, null);
				                    ps.setString(45, null);
				                    ps.setString(46, null);
				                    ps.setString(47, null);
				                }
				                // Numeric admit source goes to the code parameter, anything else to the value parameter
				                if ((StringUtils.isNotBlank(objEncounters.getAdmitSource())) && (NumberUtils.isDigits(objEncounters.getAdmitSource().trim())))
				                {
									// The value is trimmed first. " 7 " sends "7" to parameter 48
									// and NULL to 49; "ER" sends NULL to 48 and "ER" to 49. A
									// blank or null value sends NULL to both, and "-1" goes to 49
									// because a minus sign is not a digit.
									ps.setString(48, objEncounters.getAdmitSource().trim());
				                    ps.setString(49, null);
				                }
								else if ((StringUtils.isNotBlank(objEncounters.getAdmitSource())) && (!NumberUtils.isDigits(objEncounters.getAdmitSource().trim())))
				                {
				                    ps.setString(48, null);
				                    ps.setString(49, objEncounters.getAdmitSource().trim());
				                }
								else
								{
				                    ps.setString(48, null);
				                    ps.setString(49, null);
				                }
							
							}

						});

		 }catch (Exception ex) {
			 // The template wraps the driver's BatchUpdateException as the cause. Each
			 // EXECUTE_FAILED update count is reported by looking up encList at the same index. A
			 // driver that stops at the first failure returns counts only for the earlier
			 // commands, so in that case nothing is added to errorList.
			 if (ex.getCause() instanceof java.sql.BatchUpdateException) {
					java.sql.BatchUpdateException be = (java.sql.BatchUpdateException)ex.getCause();	
					int[] batchRes = be.getUpdateCounts();	
					if(batchRes != null && batchRes.length > 0 ) {
						for (int index = 0; index < batchRes.length; index++) {
							if (batchRes[index] == java.sql.Statement.EXECUTE_FAILED) {
								// The logger has two placeholders, so the stack trace is joined
								// onto the lowTime argument rather than passed as a throwable.
								_logger.error("saveEncounters --> Encounter with code: {} and lowTime: {} not saved in CM DB ", encList.get(index).getCode(), encList.get(index).getLowTime() + "\n" + PTFUtils.getStackTrace(ex));
								errorList.add("saveEncounters --> Encounter with code: " + encList.get(index).getCode() + " and lowTime: "  + encList.get(index).getLowTime() + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
							}
						}
					}
				} else {
				// Failures that are not batch errors, such as a missing connection, produce a
				// single message for the whole call instead of one per encounter.
				_logger.error("saveEncounters --> Patient's encounter with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
				errorList.add("saveEncounters --> Patient's encounter with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
				}
			 
			}

		
		return updatedList;
	}
	
	/**
	 * Sends each Problems entry to dbo.uspPlatAddPatientEncounterDiagnosis with 13 parameters.
	 * Only batch failures are logged and added to errorList; any other exception leaves errorList
	 * unchanged, logs nothing and returns null.
	 */
	public int[][] saveEncountersDiagnosisInCM(final List<Problems> encDiagList, List<String> errorList) {
		int[][] updatedList = null;

		try {
					updatedList = getJdbcTemplate().batchUpdate(
							"Exec dbo.uspPlatAddPatientEncounterDiagnosis ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?",
							encDiagList, getDbBatchSize(), new ParameterizedPreparedStatementSetter<Problems>() {

	
								public void setValues(PreparedStatement ps, Problems objProblem) throws SQLException {
									
									// The record id is sent as text, which links each diagnosis to
									// its parent record.
									ps.setString(1, String.valueOf(objProblem.getRecordId()));
									// When the problem type code is absent, all four type
									// parameters are NULL.
									ps.setString(2, (objProblem.getProblemTypeCode()!= null ? objProblem.getProblemTypeCode().getCode() : null));
									ps.setString(3, (objProblem.getProblemTypeCode()!= null ? objProblem.getProblemTypeCode().getCodeSystem() : null));
									ps.setString(4, (objProblem.getProblemTypeCode()!= null ? objProblem.getProblemTypeCode().getCodeSystemName() : null));
									ps.setString(5, (objProblem.getProblemTypeCode()!= null ? objProblem.getProblemTypeCode().getDisplayName() : null));
									
									//Incase Problem have not code then Assign Problem's Translations code, codeSystem, codeSystemName and displayName
									if (StringUtils.isNotBlank(objProblem.getCode()))
									{
									ps.setString(6, objProblem.getCode());
									ps.setString(7, objProblem.getCodeSystem());
									ps.setString(8, objProblem.getCodeSystemName());
									ps.setString(9, objProblem.getDisplayName());
									}
									else if (CollectionUtils.isNotEmpty(objProblem.getProblemTranslations()))
									{
										// Only the first translation the iterator returns is used.
										// For example, a problem with a blank code and a
										// translation T sends T's code, system, system name and
										// display name.
										ProblemTranslation probTrans = objProblem.getProblemTranslations(). iterator().next();
									ps.setString(6, probTrans.getCode());
									ps.setString(7, probTrans.getCodeSystem());
									ps.setString(8, probTrans.getCodeSystemName());
									ps.setString(9, probTrans.getDisplayName());
									}
									else
									{
									// With a blank code and no translations, the problem's own
									// values are still sent, so the code parameter gets blank or
									// NULL.
									ps.setString(6, objProblem.getCode());
									ps.setString(7, objProblem.getCodeSystem());
									ps.setString(8, objProblem.getCodeSystemName());
									ps.setString(9, objProblem.getDisplayName());
									}
									// Times are split into date and time strings in the same way
									// as in saveEncountersInCM.
									ps.setString(10, (objProblem.getLowTime() != null ? FormatVal.formatHL7TsDate_yyyy_MM_dd(objProblem.getLowTime()) : null));
									ps.setString(11, (objProblem.getLowTime() != null ? FormatVal.formatHL7TsTime_HHmmss(objProblem.getLowTime()) : null));
									ps.setString(12, (objProblem.getHighTime() != null ? FormatVal.formatHL7TsDate_yyyy_MM_dd(objProblem.getHighTime()) : null));
									ps.setString(13, (objProblem.getHighTime() != null ? FormatVal.formatHL7TsTime_HHmmss(objProblem.getHighTime()) : null));
								}

							});

		 }catch (Exception ex) {
			 if (ex.getCause() instanceof java.sql.BatchUpdateException) {
					java.sql.BatchUpdateException be = (java.sql.BatchUpdateException)ex.getCause();	
					int[] batchRes = be.getUpdateCounts();	
					if(batchRes != null && batchRes.length > 0 ) {
						for (int index = 0; index < batchRes.length; index++) {
							if (batchRes[index] == java.sql.Statement.EXECUTE_FAILED) {
								// Here too the index into encDiagList lines up with the driver's
								// update counts.
								_logger.error("saveEncountersDiagnosisInCM --> EncounterDiagnosis with code: {} and lowTime: {} not saved in CM DB ", encDiagList.get(index).getCode(), encDiagList.get(index).getLowTime() + "\n" + PTFUtils.getStackTrace(ex));
								errorList.add("saveEncountersDiagnosisInCM --> EncounterDiagnosis with code: " + encDiagList.get(index).getCode() + " and lowTime: "  + encDiagList.get(index).getLowTime() + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
							}
						}
					}
				}
			 
			}

		
		return updatedList;
	}

	/**
	 * Rewrites ten columns of the row with this id. CODE_SYSTEM_NAME and REASON_CODE_SYSTEM_NAME
	 * are not touched. Returns the affected row count, which is 0 both when no row matches and
	 * when the update fails.
	 */
	public int update(Encounters objEncounters) {
		int noOfRows = 0;
		try {
			noOfRows = getJdbcTemplate().update(
					"UPDATE PAT.ENCOUNTER SET RECORD_ID = ? , CODE = ? , CODE_SYSTEM = ? ,DISPLAY_NAME = ? ,LOWTIME = ? ,HIGHTIME = ?, NEGATION_IND = ? , REASON_CODE = ? ,REASON_CODE_SYSTEM = ? ,REASON_DISPLAY_NAME = ? WHERE ID =?",
					objEncounters.getRecordId(), objEncounters.getCode(), objEncounters.getCodeSystem(),
					objEncounters.getDisplayName(), objEncounters.getLowTime(), objEncounters.getHighTime(),
					objEncounters.isNegationInd(), objEncounters.getReasonCode(), objEncounters.getReasonCodeSystem(),
					objEncounters.getReasonDisplayName(), objEncounters.getId());
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return noOfRows;
	}

	/**
	 * Loads the inpatient code table into a map from ID to trimmed CODE. A later row with the same
	 * ID replaces the earlier one. Exceptions are not caught here, so they reach the caller.
	 */
	public Map<Integer, String> findInPatientEncounterMapping() {

		Map<Integer, String> map = new HashMap<>();

		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(" SELECT * FROM DR.INPATIENTENCOUNTERCODES");

		while (dataRow != null && dataRow.next()) {

			// Trimming drops padding around the stored code, so callers can compare codes
			// directly; a NULL CODE would throw here.
			map.put(dataRow.getInt("ID"), dataRow.getString("CODE").trim());
		}

		return map;

	}

	/**
	 * Same as the inpatient lookup but reads DR.OUTPATIENTENCOUNTERCODES. Exceptions are not
	 * caught here, so they reach the caller.
	 */
	public Map<Integer, String> findOutPatientEncounterMapping() {

		Map<Integer, String> map = new HashMap<>();

		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM DR.OUTPATIENTENCOUNTERCODES;");

		while (dataRow != null && dataRow.next()) {

			map.put(dataRow.getInt("ID"), dataRow.getString("CODE").trim());
		}

		return map;

	}
}
