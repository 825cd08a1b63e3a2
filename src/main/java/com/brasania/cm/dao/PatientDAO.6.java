package com.brasania.cm.dao;

import com.brasania.cm.consolidation.converters.FamilyHistoryConverter;
import com.brasania.cm.consolidation.converters.SocialHistoryConverter;
import com.brasania.cm.consolidation.entities.FamilyHistory;
import com.brasania.cm.consolidation.entities.SocialHistory;
import com.brasania.cm.util.D1Constants;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Patient;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {

    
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
    

}
