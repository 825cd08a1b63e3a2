package com.brasania.cm.dao;
import com.brasania.cm.consolidation.converters.ImmunizationConverter;
import com.brasania.cm.consolidation.converters.ResultsConverter;
import com.brasania.cm.consolidation.entities.Immunization;
import com.brasania.cm.consolidation.entities.Results;
import com.brasania.cm.util.D1Constants;
import com.altedor.ptf.common.enums.MoodCode;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ReferenceRange;
import com.altedor.ptf.common.ts.entity.ResultsInterpretation;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository(value = "cmPatientDao")
public class PatientDAO extends BaseDAO {

	
	/**
	 * Merges the patient's lab rows from the consolidated-results procedure into oPatient's result
	 * list and returns the same oPatient; orgId, groupId and appAccess are not read here.
	 */
	public Patient getAndConsolidatePatientLabs(long orgId, long groupId, String appAccess, int patient_Key, Patient oPatient) throws Exception {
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
	 * list and returns the same oPatient; orgId, groupId and appAccess are not read here.
	 */
	public Patient getAndConsolidatePatientVaccines( long orgId,  long groupId, String appAccess, int patient_Key, Patient oPatient) throws Exception{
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
	
	
}
