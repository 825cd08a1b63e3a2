/*
 * Reads, inserts and updates medication records over JDBC, using the JdbcTemplate that the BaseDAO
 * parent builds from the DataSource given to the constructor. findByPK maps one PAT.MEDICATION row
 * back into a Medication. save and update write the same fields through the
 * PAT.USP_Insert_MEDICATION procedure or a plain UPDATE by ID. saveMedicationsInCM flattens each
 * medication, with its first order, dispense, indication, author and free-text sig, into 49
 * positional parameters for a second procedure. Both batch methods split the list into chunks of
 * getDbBatchSize() rows and return one count array per chunk. Failures are logged; only the
 * single-row save rethrows, and saveMedicationsInCM also records failed rows in the caller's
 * errorList.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.common.utils.FormatValues;

import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring repository bean "medicationDAO", so callers get it injected by that
 * name.
 */
@Repository("medicationDAO")
public class MedicationDAO extends BaseDAO{

	private final Logger _logger = LoggerFactory.getLogger(MedicationDAO.class);


	/**
	 * The injected DataSource is handed to the parent through setDataSource, and every
	 * getJdbcTemplate() call below runs against it.
	 */
	@Autowired
	public MedicationDAO(DataSource cmDS) {
		super();		
		setDataSource( cmDS );
	}
	

	/**
	 * Returns a Medication for the given ID, and never null. If no row matches, or the query
	 * fails, the object keeps its default field values, so callers cannot tell a missing row from
	 * a failed read.
	 */
	public Medication findByPK ( long id )
	{
		Medication medication = new Medication();
		setDataSource( 0L, 0L, null );
		
		try{

			// The ID is passed as a bound parameter rather than joined into the SQL text.
			SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet(
					"SELECT * FROM PAT.MEDICATION  "
							+ "WHERE ID = ?",
					id
							);
	
			// Each matching row overwrites the same object, so with several rows for one ID the
			// last one read wins. Following JDBC rules, getLong and getBoolean return 0 or false
			// for NULL columns.
			while (dataRow != null && dataRow.next()) {
				medication.setId(dataRow.getLong("ID"));
				medication.setRecordId(dataRow.getLong("RECORD_ID"));
				medication.setCode(dataRow.getString("CODE"));
				medication.setDisplayName(dataRow.getString("DISPLAY_NAME"));
				medication.setCodeSystem(dataRow.getString("CODE_SYSTEM"));
				medication.setCodeSystemName(dataRow.getString("CODE_SYSTEM_NAME"));
				// The time columns are read as strings and parsed by FormatValues, not read as SQL
				// timestamps.
				medication.setLowTime(FormatValues.formatHL7_2_TsDateTime(dataRow.getString("LOWTIME")));
				medication.setHighTime(FormatValues.formatHL7_2_TsDateTime(dataRow.getString("HIGHTIME")));
				// The route code is rebuilt from five separate columns. Save and update split it
				// back into those same five values.
				medication.setRouteCode(CommonSectionParserUtil.createCD(dataRow.getString("ROUTE_CODE"), dataRow.getString("ROUTE_CODE_SYSTEM"),
						dataRow.getString("ROUTE_CODE_SYSTEM_NAME"), dataRow.getString("ROUTE_DISPLAY_NAME"), dataRow.getString("ROUTE_VALUE_SET")));
				medication.setDoseValue(dataRow.getBigDecimal("DOSE_VALUE"));
				medication.setDoseUnit(dataRow.getString("DOSE_UNIT"));
				medication.setAdministrationCode( CommonSectionParserUtil.createCD(dataRow.getString("ADMINISTRATION_CODE"), dataRow.getString("ADMINISTRATION_CODE_SYSTEM"),
						dataRow.getString("ADMINISTRATION_CODE_SYSTEM_NAME"), dataRow.getString("ADMINISTRATION_DISPLAY_NAME"), dataRow.getString("ADMINISTRATION_VALUE_SET")));
				medication.setRateValue(dataRow.getString("RATE_VALUE"));
				medication.setRateUnit(dataRow.getString("RATE_UNIT"));				
				medication.setNegationInd(dataRow.getBoolean("NEGATION_IND"));
				medication.setMedicationStatus(dataRow.getString("MEDICATION_STATUS"));
				medication.setAdministered(dataRow.getBoolean("ADMINISTERED"));

			}
		}
		catch(Exception e){
			// Only the message and cause are logged. Whatever fields were set before the failure
			// are still returned.
			_logger.error( e.getMessage(), e.getCause() );
		}

		return medication;
	}
	
	
	/**
	 * The id is not read back from the procedure. It returns the id the caller already set. When
	 * the insert fails, the error is logged and thrown again.
	 */
	public long save ( Medication objMedication )
	{
		try
		{
			// The values are matched to the procedure parameters by position, so their order must
			// follow the @-names exactly, 39 in all. The external resource, instruction, drug
			// vehicle and reason parameters are always sent as null. Route and administration
			// codes send null for all five of their parts when the code object is absent.
			this.getJdbcTemplate().update("PAT.USP_Insert_MEDICATION @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@LOWTIME=?," +
					"@HIGHTIME=?,@ROUTE_CODE=?,@ROUTE_CODE_SYSTEM=?,@ROUTE_CODE_SYSTEM_NAME=?,@ROUTE_DISPLAY_NAME=?,@ROUTE_VALUE_SET=?," +
					"@DOSE_VALUE=?,@DOSE_UNIT=?,@ADMINISTRATION_CODE=?,@ADMINISTRATION_CODE_SYSTEM=?,@ADMINISTRATION_CODE_SYSTEM_NAME=?,@ADMINISTRATION_DISPLAY_NAME=?,@ADMINISTRATION_VALUE_SET=?," +
					"@RATE_VALUE=?,@RATE_UNIT=?,@INSTRUCTION_CODE=?,@INSRTUCTION_CODE_SYSTEM=?,@INSRTUCTION_CODE_SYSTEM_NAME=?,@INSTRUCTION_DISPLAY_NAME=?," +
					"@DRUG_VEHICLE_CODE=?,@DRUG_VEHICLE_CODE_SYSTEM=?,@DRUG_VEHICLE_CODE_SYSTEM_NAME=?,@DRUG_VEHICLE_DISPLAY_NAME=?,@NEGATION_IND=?," +
					"@REASON_CODE=?,@REASON_CODE_SYSTEM=?,@REASON_CODE_SYSTEM_NAME=?,@REASON_DISPLAY_NAME=?,@MEDICATION_STATUS=?, @ADMINISTERED = ?, @EP_MEDICATION_ORDER = ?",
						objMedication.getId(),
						objMedication.getRecordId(),
						null,
						objMedication.getCode(),
						objMedication.getCodeSystem(),
						objMedication.getCodeSystemName(),
						objMedication.getDisplayName(),
						objMedication.getLowTime(),
						objMedication.getHighTime(),						
						objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCode() : null,
						objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystem() : null,
						objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystemName() : null,
						objMedication.getRouteCode() != null ? objMedication.getRouteCode().getDisplayName() : null,
						objMedication.getRouteCode() != null ? objMedication.getRouteCode().getValueSet() : null,
						objMedication.getDoseValue(),
						objMedication.getDoseUnit(),
						objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCode() : null,
						objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCodeSystem() : null,
						objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCodeSystemName() : null,
						objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getDisplayName() : null,
						objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getValueSet() : null,
						objMedication.getRateValue(),
						objMedication.getRateUnit(),
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						objMedication.isNegationInd(),
						null,
						null,
						null,
						null,
						objMedication.getMedicationStatus(),
						objMedication.isAdministered(),
						objMedication.isEpMedicationOrder()
						);
		}
		catch(Exception e)
		{
			_logger.error( e.getMessage(), e.getCause() );
			throw e;
		}
		return objMedication.getId();
	
	}

	/**
	 * Inserts every medication in the list with the given recordId, which replaces each item's own
	 * record id. The result holds one update-count array per chunk of getDbBatchSize() rows. It is
	 * null when the batch fails, because the exception is logged and not rethrown.
	 */
	public int[][] save ( List<Medication> medicationList, long recordId )
	{
		int[][] updatedList = null;
		
		try
		{			
			// Same procedure and parameter order as the single-row save, but the values are bound
			// by index in setValues. The setter is called once per list element before each chunk
			// is executed.
			updatedList = this.getJdbcTemplate().batchUpdate("PAT.USP_Insert_MEDICATION @ID=?,@RECORD_ID=?,@EXTERNAL_RESOURCE_ID=?,@CODE=?,@CODE_SYSTEM=?,@CODE_SYSTEM_NAME=?,@DISPLAY_NAME=?,@LOWTIME=?," +
					"@HIGHTIME=?,@ROUTE_CODE=?,@ROUTE_CODE_SYSTEM=?,@ROUTE_CODE_SYSTEM_NAME=?,@ROUTE_DISPLAY_NAME=?,@ROUTE_VALUE_SET=?," +
					"@DOSE_VALUE=?,@DOSE_UNIT=?,@ADMINISTRATION_CODE=?,@ADMINISTRATION_CODE_SYSTEM=?,@ADMINISTRATION_CODE_SYSTEM_NAME=?,@ADMINISTRATION_DISPLAY_NAME=?,@ADMINISTRATION_VALUE_SET=?," +
					"@RATE_VALUE=?,@RATE_UNIT=?,@INSTRUCTION_CODE=?,@INSRTUCTION_CODE_SYSTEM=?,@INSRTUCTION_CODE_SYSTEM_NAME=?,@INSTRUCTION_DISPLAY_NAME=?," +
					"@DRUG_VEHICLE_CODE=?,@DRUG_VEHICLE_CODE_SYSTEM=?,@DRUG_VEHICLE_CODE_SYSTEM_NAME=?,@DRUG_VEHICLE_DISPLAY_NAME=?,@NEGATION_IND=?," +
					"@REASON_CODE=?,@REASON_CODE_SYSTEM=?,@REASON_CODE_SYSTEM_NAME=?,@REASON_DISPLAY_NAME=?,@MEDICATION_STATUS=?, @ADMINISTERED = ?, @EP_MEDICATION_ORDER = ?",
			       		medicationList,
			       		getDbBatchSize(),
			       		 new ParameterizedPreparedStatementSetter<Medication>() {

					@Override
					public void setValues(PreparedStatement ps, Medication objMedication) throws SQLException {
						// Parameter indexes run from 1 to 39 and must match the order of the
						// @-names in the SQL above.
						ps.setLong(1, objMedication.getId());
												
						ps.setLong(2, recordId);
						ps.setString(3, null);						
						ps.setString(4,objMedication.getCode()!= null ? objMedication.getCode():null);
						ps.setString(5,objMedication.getCodeSystem()!= null ? objMedication.getCodeSystem():null);
						ps.setString(6,objMedication.getCodeSystemName()!= null ? objMedication.getCodeSystemName():null);
						ps.setString(7,objMedication.getDisplayName()!= null ? objMedication.getDisplayName():null);
						// Dates go in as full timestamps built from epoch milliseconds. When the
						// date is absent, the parameter is set to SQL NULL typed as DATE.
						if(objMedication.getLowTime()!= null)
							ps.setTimestamp(8,new java.sql.Timestamp(objMedication.getLowTime().getTime()));
						else
							ps.setNull(8, java.sql.Types.DATE);
						if(objMedication.getHighTime()!= null)
							ps.setTimestamp(9,new java.sql.Timestamp(objMedication.getHighTime().getTime()));
						else
							ps.setNull(9, java.sql.Types.DATE);						
						ps.setString(10,objMedication.getRouteCode()!= null ? objMedication.getRouteCode().getCode(): null);
						ps.setString(11,objMedication.getRouteCode()!= null ? objMedication.getRouteCode().getCodeSystem():null);
						ps.setString(12,objMedication.getRouteCode()!= null ? objMedication.getRouteCode().getCodeSystemName():null);
						ps.setString(13,objMedication.getRouteCode()!= null ? objMedication.getRouteCode().getDisplayName():null);
						ps.setString(14,objMedication.getRouteCode()!= null ? objMedication.getRouteCode().getValueSet():null);
						// Unlike the single-row save, the BigDecimal dose is sent as its string
						// form.
						ps.setString(15,objMedication.getDoseValue()!= null ? objMedication.getDoseValue().toString():null);
						ps.setString(16,objMedication.getDoseUnit()!= null ? objMedication.getDoseUnit():null);
						ps.setString(17,objMedication.getAdministrationCode()!= null ? objMedication.getAdministrationCode().getCode():null);
						ps.setString(18,objMedication.getAdministrationCode()!= null ? objMedication.getAdministrationCode().getCodeSystem():null);
						ps.setString(19,objMedication.getAdministrationCode()!= null ? objMedication.getAdministrationCode().getCodeSystemName():null);
						ps.setString(20,objMedication.getAdministrationCode()!= null ? objMedication.getAdministrationCode().getDisplayName():null);
						ps.setString(21,objMedication.getAdministrationCode()!= null ? objMedication.getAdministrationCode().getValueSet():null);
						// A rate value equal to the text "null", in any case, is stored as SQL
						// NULL just like a missing value. For example, "NULL" gives NULL, while
						// "5" is kept as "5".
						ps.setString(22,objMedication.getRateValue()!= null && !objMedication.getRateValue().equalsIgnoreCase("null")? objMedication.getRateValue(): null);
						ps.setString(23,objMedication.getRateUnit()!= null ? objMedication.getRateUnit():null);
						ps.setString(24,null);
						ps.setString(25,null);
						ps.setString(26,null);
						ps.setString(27,null);
						ps.setString(28,null);
						ps.setString(29,null);
						ps.setString(30,null);
						ps.setString(31,null);
						// The negation flag goes in as a short, 1 or 0, where the single-row save
						// passes the boolean itself.
						ps.setShort(32,objMedication.isNegationInd() ?(short) 1:(short) 0);
						ps.setString(33,null);
						ps.setString(34,null);
						ps.setString(35,null);
						ps.setString(36,null);
						ps.setString(37,objMedication.getMedicationStatus()!= null ? objMedication.getMedicationStatus():null);
						ps.setBoolean(38, objMedication.isAdministered());
						ps.setBoolean(39, objMedication.isEpMedicationOrder());
					}
				});		               
		
		}
		catch(Exception e)
		{
			// Errors are logged and swallowed. updatedList keeps its initial null, so callers must
			// check for null before reading any counts.
			_logger.error( e.getMessage(), e.getCause() );
		}
		
		return updatedList;
		
	}
	
	/**
	 * Writes each medication to the procedure named below. patientKey, mrn and documentid are the
	 * same for every row, and recordDate becomes parameter 37. Failed rows, or the whole patient,
	 * are added to errorList as text instead of being thrown. As in the other batch method, the
	 * result is null when the batch fails.
	 */
	public int[][] saveMedicationsInCM(int patientKey, String mrn, String documentid, List<Medication> medicationList, 
			Date recordDate, List<String> errorList)
	{
		int[][] updatedList = null;
		// Rows handed to the statement so far; the chunk that failed is the one holding the last.
		int[] rowsSet = {0};
		try
		{			
			// The call has 49 placeholders. Every path in setValues binds each index from 1 to 49,
			// so a new branch must bind all the indexes it skips.
			updatedList = this.getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSaveMedicationHistory ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
					+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?",
			       		medicationList,
			       		getDbBatchSize(),
			       		 new ParameterizedPreparedStatementSetter<Medication>() {

					@Override
					public void setValues(PreparedStatement ps, Medication objMedication) throws SQLException {
						// A one-element array is used because a local captured by the anonymous
						// class must be effectively final, yet the count has to change on each
						// call.
						rowsSet[0]++;
						java.sql.Timestamp effectiveDate = null, medEnteredDt = null;
						String unit = null, value = null, frequenceType = null,
								frequenceTypeDetails = null;
						boolean isInstituion = false;
						// The two strings returned by the helper are bound as parameters 2 and 3,
						// and both are derived from the low and high times.
						String[] dateTimeArray = PTFUtils.getRecordDateAndTimeFromLowHighDate(objMedication.getLowTime(), objMedication.getHighTime());						
						ps.setInt(1, patientKey);
						ps.setString(2, dateTimeArray[0]);
						ps.setString(3, dateTimeArray[1]);
						ps.setString(4, documentid);
						ps.setString(5, mrn);
						ps.setBoolean(6, objMedication.isNegationInd());
						ps.setString(7, null);
						// The indexes are not bound in call order: the low time's date and time go
						// to 10 and 11, the high time's to 8 and 9. Only the index decides the
						// position.
						ps.setString(10, objMedication.getLowTime() != null ? FormatVal.formatHL7TsDate_yyyy_MM_dd(objMedication.getLowTime()) : null);
						ps.setString(11, objMedication.getLowTime() != null ? FormatVal.formatHL7TsTime_HHmmss(objMedication.getLowTime()) : null);
						ps.setString(8, objMedication.getHighTime() != null ? FormatVal.formatHL7TsDate_yyyy_MM_dd(objMedication.getHighTime()) : null);
						ps.setString(9, objMedication.getHighTime() != null ? FormatVal.formatHL7TsTime_HHmmss(objMedication.getHighTime()) : null);
						ps.setString(12, objMedication.getDoseUnit());
						ps.setString(13, objMedication.getDoseValue()!= null ? String.valueOf(objMedication.getDoseValue()) : null);
						// Frequency comes from the periodic or event-based effective time, falling back to the rate
						if( objMedication.getAdvanceEffectiveTime() != null ) { 
							// For a PIVLTS effective time, the period unit and value are used and
							// the institution flag is read. For EIVLTS, the low unit and value are
							// used, plus the event code as type details. Any other type leaves
							// them all unset.
							if( StringUtils.equalsIgnoreCase(objMedication.getAdvanceEffectiveTime().getXsiType(), "PIVLTS") ) {
								unit = objMedication.getAdvanceEffectiveTime().getPeriodUnit();
								value = objMedication.getAdvanceEffectiveTime().getPeriodValue();
								isInstituion = objMedication.getAdvanceEffectiveTime().isInstitutionSpecified();
								frequenceType = "Period";
								
							} else if( StringUtils.equalsIgnoreCase(objMedication.getAdvanceEffectiveTime().getXsiType(), "EIVLTS") ) {
								unit = objMedication.getAdvanceEffectiveTime().getLowUnit();
								value = objMedication.getAdvanceEffectiveTime().getLowValue();
								frequenceType = "Event";
								frequenceTypeDetails = objMedication.getAdvanceEffectiveTime().getEventCode();
							}
						} 
						// The rate fills unit and value whenever no frequency value was found. For
						// example, a PIVLTS with a blank period value, or a missing effective
						// time, sends rateUnit and rateValue instead.
						if( StringUtils.isBlank(value) ) {
							unit = objMedication.getRateUnit();
							value = objMedication.getRateValue();
						}
						ps.setString(14, unit);
						ps.setString(15, value);
						// Parameters 16 to 19 are bound first to null or default values, so they
						// are set even when the order and dispense lists are empty. The blocks
						// below overwrite them when data is present.
						ps.setTimestamp(16, effectiveDate);
						ps.setTimestamp(17, medEnteredDt);
						ps.setString(18, null);
						ps.setString(19, null);
						if( CollectionUtils.isNotEmpty(objMedication.getMedicationOrders()) ) {
							// Only the first medication order is used. Its high time becomes the
							// effective date, and its quantity and repeat number become parameters
							// 18 and 19. Index 19 stays null when the repeat number is null.
							MedicationOrder medOrder = objMedication.getMedicationOrders().iterator().next();
							effectiveDate = medOrder.getHightime() != null ? new Timestamp(medOrder.getHightime().getTime()) : null;
							ps.setTimestamp(16, effectiveDate);
							ps.setString(18, String.valueOf(medOrder.getQuantity()));
							if( medOrder.getRepeatNumber() != null ) {
								ps.setString(19, String.valueOf(medOrder.getRepeatNumber()));
							}
						}
						MedicationDispense medDispense = null;
						if( CollectionUtils.isNotEmpty(objMedication.getMedicationDispenses()) ) {
							// Only the first dispense is used here. Its dispense date becomes the
							// entered date, and the same object later supplies the days-supply
							// value.
							medDispense = objMedication.getMedicationDispenses().iterator().next();
							medEnteredDt = medDispense.getDispenseDate() != null ? new Timestamp(medDispense.getDispenseDate().getTime()) : null;
							ps.setTimestamp(17, medEnteredDt);
						}
						// The administered flag takes priority: such rows always send the text
						// "administered" instead of the status code.
						if( objMedication.isAdministered() ) {
							ps.setString(20, "administered");
						} else {
							ps.setString(20, objMedication.getStatusCode());
						}
						ps.setString(21, objMedication.getCode());
						ps.setString(22, objMedication.getCodeSystem());	
						ps.setString(23, objMedication.getCodeSystemName());
						ps.setString(24, objMedication.getDisplayName());
						ps.setString(25, objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCode() : null);
						ps.setString(26, objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystemName() : null);
						ps.setString(27, objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystem() : null);
						ps.setString(28, objMedication.getRouteCode() != null ? objMedication.getRouteCode().getDisplayName(): null);
						// Only the first indication is read. If it has no value, all four of its
						// code parameters are null.
						if( CollectionUtils.isNotEmpty(objMedication.getMedicationIndications()) ) {
							MedicationIndication medInd = objMedication.getMedicationIndications().iterator().next();
							ps.setString(29, medInd.getValue() != null ? medInd.getValue().getResultCode() : null);
							ps.setString(30, medInd.getValue() != null ? medInd.getValue().getResultCodeSystem() : null);
							ps.setString(31, medInd.getValue() != null ? medInd.getValue().getResultCodeSystemName() : null);
							ps.setString(32, medInd.getValue() != null ? medInd.getValue().getResultDisplayName() : null);
						} else {
							ps.setString(29, null);
							ps.setString(30, null);	
							ps.setString(31, null);
							ps.setString(32, null);
						}
						// Each link from the first order down to the associated person is
						// null-checked in turn. Any missing link sends null for the family, given
						// and suffix parameters.
						if( CollectionUtils.isNotEmpty(objMedication.getMedicationOrders()) && 
								objMedication.getMedicationOrders().iterator().next().getAuthor() != null && 
								objMedication.getMedicationOrders().iterator().next().getAuthor().getAssignedAuthor() != null &&
								objMedication.getMedicationOrders().iterator().next().getAuthor().getAssignedAuthor().getAssociatedPerson() != null) {
							AssociatedPerson personTO = objMedication.getMedicationOrders().iterator().next()
									.getAuthor().getAssignedAuthor().getAssociatedPerson();
							if( CollectionUtils.isNotEmpty(personTO.getNameArray()) ) {
								// Only the first name, and the first family, given and suffix
								// elements in it, are sent. Any others are ignored.
								Name nameTO = personTO.getNameArray().get(0);
								if( CollectionUtils.isNotEmpty(nameTO.getFamilyArray()) && 
										nameTO.getFamilyArray().get(0) != null ) {
									ps.setString(33, nameTO.getFamilyArray().get(0).getValue());
								} else {
									ps.setString(33, null);
								}
								if( CollectionUtils.isNotEmpty(nameTO.getGivenArray()) && 
										nameTO.getGivenArray().get(0) != null ) {
									ps.setString(34, nameTO.getGivenArray().get(0).getValue());
								} else {
									ps.setString(34, null);
								}
								if( CollectionUtils.isNotEmpty(nameTO.getSuffixArray()) && 
										nameTO.getSuffixArray().get(0) != null ) {
									ps.setString(35, nameTO.getSuffixArray().get(0).getValue());
								} else {
									ps.setString(35, null);
								}
							} else {
								ps.setString(33, null);
								ps.setString(34, null);
								ps.setString(35, null);
							}
						} else {
							ps.setString(33, null);
							ps.setString(34, null);
							ps.setString(35, null);
						}
						// The first free-text sig supplies parameter 36. Its text is preferred,
						// and the reference value is used only when the text is blank.
						if( CollectionUtils.isNotEmpty(objMedication.getFreeTextSig()) ) {
							if( StringUtils.isNotBlank(objMedication.getFreeTextSig().get(0).getText()) ) {
								ps.setString(36, objMedication.getFreeTextSig().get(0).getText());
							} else if( StringUtils.isNotBlank(objMedication.getFreeTextSig().get(0).getRefValue()) ) {
								ps.setString(36, objMedication.getFreeTextSig().get(0).getRefValue());
							} else {
								ps.setString(36, null);
							}
						} else {
							ps.setString(36, null);
						}
						ps.setTimestamp(37, recordDate != null ? new java.sql.Timestamp(recordDate.getTime()) : null);
						// The resource id, action and electronic-transmission flag are taken
						// directly from the medication, with no null handling here.
						ps.setLong(38, objMedication.getResourceId());
						ps.setString(39, objMedication.getAction());
						ps.setBoolean(40, objMedication.getWasTransmittedElectronicallyBoolean());
						// Parameter 41 is the first dispense's quantity turned into a string. It
						// is null when there is no dispense.
						String daysSupply = medDispense != null ? String.valueOf(medDispense.getQuantity()) : null;
						ps.setString(41, daysSupply);
						ps.setString(42, objMedication.getPrescriptionServiceId());
						ps.setString(43, frequenceType);
						ps.setString(44, frequenceTypeDetails);
						// The institution flag stays false unless a PIVLTS effective time set it
						// above.
						ps.setBoolean(45, isInstituion);
						if( CollectionUtils.isNotEmpty(objMedication.getMedicationDispenses()) && 
								objMedication.getMedicationDispenses().iterator().next().getAssignedEntity() != null ) {
							// A dispense without an assigned entity takes the else branch, so
							// parameters 46 to 49 are bound to null for it.
							medDispense = objMedication.getMedicationDispenses().iterator().next();
							// The pharmacy name is the first entry in the represented
							// organization's name list. It is null when the organization or its
							// names are missing.
							ps.setString(46, medDispense.getAssignedEntity().getRepresentedOrganization() != null ? (CollectionUtils.isEmpty(medDispense.getAssignedEntity().getRepresentedOrganization().getName()) ? null : medDispense.getAssignedEntity().getRepresentedOrganization().getName().get(0)) : null);
							if( medDispense.getAssignedEntity().getRepresentedOrganization() != null && 
									CollectionUtils.isNotEmpty(medDispense.getAssignedEntity().getRepresentedOrganization().getAddresses()) && 
									CollectionUtils.isNotEmpty(medDispense.getAssignedEntity().getRepresentedOrganization().getAddresses().iterator().next().getStreet()) ) {
								// Only the first street line of the first address is sent.
								ps.setString(47, medDispense.getAssignedEntity().getRepresentedOrganization().getAddresses().iterator().next().getStreet().get(0));
							} else {
								ps.setString(47, null);
							}
							if( medDispense.getAssignedEntity().getRepresentedOrganization() != null && 
									CollectionUtils.isNotEmpty(medDispense.getAssignedEntity().getRepresentedOrganization().getTelecoms()) ) {
								// Every telecom is scanned, so when several are present the last
								// fax and the last non-fax number win.
								Iterator<Telecom> telecomItr = medDispense.getAssignedEntity().getRepresentedOrganization().getTelecoms().iterator();
								String phoneNumber = null, fax = null;
								while( telecomItr.hasNext() ) {
									Telecom telecomTO = telecomItr.next();
									// Each phone string is split on ":". For example,
									// "fax:5550100" sets fax to "5550100", "tel:5550100" sets the
									// phone number to "5550100", and a value with no colon is used
									// whole as the phone number.
									String[] contactInfo = telecomTO.getPhone().split(":");
									if( StringUtils.equalsIgnoreCase(contactInfo[0], "fax") ) {
										fax = contactInfo[1];
									} else {
										phoneNumber = contactInfo.length > 1 ? contactInfo[1] : telecomTO.getPhone();
									}
								}
								ps.setString(48, phoneNumber);
								ps.setString(49, fax);
							} else {
								ps.setString(48, null);
								ps.setString(49, null);
							}
						} else {
							ps.setString(46, null);
							ps.setString(47, null);
							ps.setString(48, null);
							ps.setString(49, null);
						}
					}
				});		               
		
		}
		catch(Exception ex)
		{
			// Spring wraps the driver's BatchUpdateException as the cause of its own exception.
			// Per-row reporting is only possible in that case.
			if ( ex.getCause() instanceof BatchUpdateException ){
				BatchUpdateException be = (BatchUpdateException) ex.getCause();
				int [] batchRes = be.getUpdateCounts();
				// This finds the first row of the chunk that failed. With a batch size of 100 and
				// 150 rows set, (150 - 1) / 100 * 100 gives 100, so the count at index 0 maps to
				// list element 100. This relies on setValues having run for every row of the
				// failed chunk, and for none after it, before the failing execute.
				int chunkStart = (rowsSet[0] - 1) / getDbBatchSize() * getDbBatchSize();
				if ( batchRes != null && batchRes.length > 0){
					for ( int index = 0; index < batchRes.length; index++)
					{
						// A -3 count is JDBC's EXECUTE_FAILED marker; the counts are those of the
						// failed chunk, so the index is counted from that chunk's first row. This
						// holds only when the driver keeps running after a failed statement and
						// reports one count per row in list order. When it stops at the first
						// failure, only the rows before it get counts, so no -3 appears and the
						// failed row is not reported.
						if( batchRes[index] == java.sql.Statement.EXECUTE_FAILED ){
							// The code and low time identify the row in both the log and
							// errorList. Each entry carries the full stack trace of the batch
							// exception.
							_logger.error("saveMedicationsInCM --> Medication with code: {} and lowTime: {} not saved in CM DB ", medicationList.get(chunkStart + index).getCode(), medicationList.get(chunkStart + index).getLowTime() + "\n" + PTFUtils.getStackTrace(ex));
							errorList.add("saveMedicationsInCM --> Medication with code: "+ medicationList.get(chunkStart + index).getCode() + " and lowTime: " + medicationList.get(chunkStart + index).getLowTime() + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
						}
					}
				}
			} else {
				// Any other failure is reported once for the whole patient by patientKey and mrn,
				// since no single row can be identified.
				_logger.error("saveMedicationsInCM --> Patient's Medication with patientKey: {} and mrn:{} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
				errorList.add("saveMedicationsInCM --> Patient's Medication with patientKey: " + patientKey + " and mrn: "+ mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
			}
		}
		return updatedList;
	}

	/**
	 * Overwrites every listed column of the row with this ID. The instruction, drug vehicle and
	 * reason columns are always set to null, and the electronic-order flag is not touched. The 33
	 * SET values come first, and the ID goes last for the WHERE clause, 34 arguments in all.
	 */
	public long update ( Medication objMedication ) {
		try	{
			this.getJdbcTemplate().update(
			"UPDATE PAT.MEDICATION SET RECORD_ID  = ? , CODE  = ? , CODE_SYSTEM  = ? , CODE_SYSTEM_NAME  = ?, DISPLAY_NAME  = ? ," +
			" LOWTIME  = ?, HIGHTIME  = ? , ROUTE_CODE  = ?, ROUTE_CODE_SYSTEM  = ?, ROUTE_CODE_SYSTEM_NAME  = ?, ROUTE_DISPLAY_NAME  = ?, ROUTE_VALUE_SET  = ? , " +
			"DOSE_VALUE  = ? , DOSE_UNIT  = ? , ADMINISTRATION_CODE = ?, ADMINISTRATION_CODE_SYSTEM = ?, ADMINISTRATION_CODE_SYSTEM_NAME = ?, ADMINISTRATION_DISPLAY_NAME = ?, ADMINISTRATION_VALUE_SET  = ?, " +
			"RATE_VALUE  = ?, RATE_UNIT  = ?, INSTRUCTION_CODE  = ? , INSRTUCTION_CODE_SYSTEM  = ?, INSTRUCTION_DISPLAY_NAME  = ? , DRUG_VEHICLE_CODE  = ?, " +
			"DRUG_VEHICLE_CODE_SYSTEM  = ?, DRUG_VEHICLE_DISPLAY_NAME  = ?, NEGATION_IND  = ? , REASON_CODE  = ?, REASON_CODE_SYSTEM  = ?, REASON_DISPLAY_NAME  = ?, " +
			"MEDICATION_STATUS  = ?, " +
			"ADMINISTERED =? " +
			"WHERE ID  = ? ",
					objMedication.getRecordId(),
					objMedication.getCode(),
					objMedication.getCodeSystem(),
					objMedication.getCodeSystemName(),
					objMedication.getDisplayName(),
					objMedication.getLowTime(),
					objMedication.getHighTime(),
					objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCode() : null,
					objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystem() : null,
					objMedication.getRouteCode() != null ? objMedication.getRouteCode().getCodeSystemName() : null,
					objMedication.getRouteCode() != null ? objMedication.getRouteCode().getDisplayName() : null,
					objMedication.getRouteCode() != null ? objMedication.getRouteCode().getValueSet() : null,
					objMedication.getDoseValue(),
					objMedication.getDoseUnit(),
					objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCode() : null,
					objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCodeSystem() : null,
					objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getCodeSystemName() : null,
					objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getDisplayName() : null,
					objMedication.getAdministrationCode() != null ? objMedication.getAdministrationCode().getValueSet() : null,
					objMedication.getRateValue(),
					objMedication.getRateUnit(),
					null,
					null,
					null,
					null,
					null,
					null,
					objMedication.isNegationInd(),
					null,
					null,
					null,
					objMedication.getMedicationStatus(),
					objMedication.isAdministered(),
					objMedication.getId()
					);			
		}catch(Exception e)	{
			// Failures are logged and not rethrown, so callers get no sign that the update failed.
			_logger.error( e.getMessage(), e.getCause() );
		}
		// The caller's ID is returned whether or not any row matched or the update succeeded.
		return objMedication.getId();
	}


	
	
}
