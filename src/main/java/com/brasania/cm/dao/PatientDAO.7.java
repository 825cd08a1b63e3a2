package com.brasania.cm.dao;
import com.brasania.cm.consolidation.converters.ProcedureConverter;
import com.brasania.cm.consolidation.converters.VitalsignsConverter;
import com.brasania.cm.consolidation.entities.Procedure;
import com.brasania.cm.consolidation.entities.Vitalsigns;
import com.brasania.cm.util.D1Constants;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureLocation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {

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
}
