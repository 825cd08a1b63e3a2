package com.brasania.cm.dao;

import com.brasania.beans.healthconcern.HealthConcern;
import com.brasania.cm.util.CMConstants;
import com.brasania.cm.util.D1Constants;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EntryReference;
import com.altedor.ptf.common.ts.entity.HealthConcernsAct;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PriorityPreference;
import com.altedor.ptf.common.ts.entity.RiskConcerns;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.exception.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO{

	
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
}
