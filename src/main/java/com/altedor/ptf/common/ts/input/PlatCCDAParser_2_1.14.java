package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.AssessmentScaleObservation;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.HealthConcernsAct;
import com.altedor.ptf.common.ts.entity.MentalStatus;
import com.altedor.ptf.common.ts.entity.MentalStatusObservation;
import com.altedor.ptf.common.ts.entity.MentalStatusOrganizer;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.RiskConcerns;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.data_quality.entity.SectionLog;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040Component4;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Organizer;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.XActRelationshipEntryRelationship;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {

	private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

	public static void parseHealthConcernAct(POCDMT000040Act act, Long parentID, List<HealthConcernsAct> healthConcernActs, List<SectionLog> sectionLogs) throws Exception {

		List<String> errorList = new ArrayList<>(0);
		HealthConcernsAct concernsAct = new HealthConcernsAct();
		concernsAct.setId(KeyGenerator.generateKey());
		concernsAct.setParentId(parentID);

		if (ArrayUtils.isNotEmpty(act.getIdArray())) {
			concernsAct.setIdList(parseIdArray(act.getIdArray()));
		}
		if (act.isSetStatusCode()) {
			hl7OrgV3.CD statusCode = act.getStatusCode();
			CD status = new CD();
			if (statusCode.isSetCode() && StringUtils.isNotBlank(statusCode.getCode())) {
				status.setCode(statusCode.getCode());
			}
			if (statusCode.isSetCodeSystem() && StringUtils.isNotBlank(statusCode.getCodeSystem())) {
				status.setCodeSystem(statusCode.getCodeSystem());
			}
			if (statusCode.isSetCodeSystemName() && StringUtils.isNotBlank(statusCode.getCodeSystemName())) {
				status.setCodeSystemName(statusCode.getCodeSystemName());
			}
			if (statusCode.isSetDisplayName() && StringUtils.isNotBlank(statusCode.getDisplayName())) {
				status.setDisplayName(statusCode.getDisplayName());
			}
			concernsAct.setStatus(status);
		}
		//setting low and high times for act
		if (act.isSetEffectiveTime()) {
			IVLTS effTime = act.getEffectiveTime();
			try {
				GenericEntity time = setEffectiveTime(effTime);
				concernsAct.setActLowTime(time.getLowTime());
				concernsAct.setActHighTime(time.getHighTime());
			} catch (Exception e) {
				logger.error("parseHealthConcernAct ---> Health Concern Act ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
				errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
			}
		}

		if (ArrayUtils.isNotEmpty(act.getEntryRelationshipArray())) {
			for (POCDMT000040EntryRelationship entryRel : act.getEntryRelationshipArray()) {

				if (entryRel.isSetObservation() && ArrayUtils.isNotEmpty(entryRel.getObservation().getTemplateIdArray()) && entryRel.getObservation().getTemplateIdArray(0) != null) {
					String root = entryRel.getObservation().getTemplateIdArray(0).getRoot();

					if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.143")) {
						parsePriorityPreference(entryRel.getObservation(), concernsAct.getId(), concernsAct.getPreferences(), sectionLogs);
					} else if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.4") && entryRel.getTypeCode().equals(XActRelationshipEntryRelationship.SPRT)) {
						Problems problem = new Problems(KeyGenerator.generateKey(), concernsAct.getId());
						parseProblemEntryRelObservation(entryRel.getObservation(), problem, sectionLogs);
						concernsAct.getSupportingProblems().add(problem);
					} else if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.4")) {
						Problems problem = new Problems(KeyGenerator.generateKey(), concernsAct.getId());
						parseProblemEntryRelObservation(entryRel.getObservation(), problem, sectionLogs);
						concernsAct.getProblemsList().add(problem);
					} else if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.27")) {
						Vitalsigns vitalsigns = new Vitalsigns(KeyGenerator.generateKey(), concernsAct.getId());
						parseVitalSignObservation(entryRel.getObservation(), vitalsigns, concernsAct.getId(), sectionLogs);
						concernsAct.getVitalSignsList().add(vitalsigns);
					} else if (StringUtils.isNotBlank(root) && (root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS_TYPO) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_TYPO) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_AND_EXPOSURE) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_PRAGNANCY) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_CAREGIVER))) {
						SocialHistory socialHist = new SocialHistory(KeyGenerator.generateKey(), concernsAct.getId());
						parseSocialHistoryObservation(entryRel.getObservation(), socialHist, concernsAct.getId(), entryRel.getObservation().getTemplateIdArray(0), sectionLogs);
						concernsAct.getSocialHistoryList().add(socialHist);
					}
				}
			}
		}

		if (ArrayUtils.isNotEmpty(act.getAuthorArray())) {
			for (POCDMT000040Author author : act.getAuthorArray()) {
				Author authorEntity = new Author();
				concernsAct.getAuthorList().add(authorEntity);
				parseAuthor(author, authorEntity, false, sectionLogs, SectionName.HEALTH_CONCERN_ACT);
			}
		}

		healthConcernActs.add(concernsAct);
		PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEALTH_CONCERN_ACT);
	}

	public static void parseRiskConcernAct(POCDMT000040Act act, Long parentID, List<RiskConcerns> riskConcernActs, List<SectionLog> sectionLogs) throws Exception {

		List<String> errorList = new ArrayList<>(0);
		RiskConcerns concernsAct = new RiskConcerns();
		concernsAct.setId(KeyGenerator.generateKey());
		concernsAct.setParentId(parentID);

		if (ArrayUtils.isNotEmpty(act.getIdArray())) {
			concernsAct.setIdList(parseIdArray(act.getIdArray()));
		}
		//setting status of the act if present
		if (act.isSetStatusCode()) {
			hl7OrgV3.CD statusCode = act.getStatusCode();
			CD status = new CD();
			if (statusCode.isSetCode() && StringUtils.isNotBlank(statusCode.getCode())) {
				status.setCode(statusCode.getCode());
			}
			if (statusCode.isSetCodeSystem() && StringUtils.isNotBlank(statusCode.getCodeSystem())) {
				status.setCodeSystem(statusCode.getCodeSystem());
			}
			if (statusCode.isSetCodeSystemName() && StringUtils.isNotBlank(statusCode.getCodeSystemName())) {
				status.setCodeSystemName(statusCode.getCodeSystemName());
			}
			if (statusCode.isSetDisplayName() && StringUtils.isNotBlank(statusCode.getDisplayName())) {
				status.setDisplayName(statusCode.getDisplayName());
			}
			concernsAct.setStatus(status);
		}
		//setting low and high times for act
		if (act.isSetEffectiveTime()) {
			IVLTS effTime = act.getEffectiveTime();
			try {
				GenericEntity time = setEffectiveTime(effTime);
				concernsAct.setActLowTime(time.getLowTime());
				concernsAct.setActHighTime(time.getHighTime());
			} catch (Exception e) {
				logger.error("parseRiskConcernAct ---> Risk Concern Act ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
				errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
			}
		}

		if (ArrayUtils.isNotEmpty(act.getEntryRelationshipArray())) {
			for (POCDMT000040EntryRelationship entryRel : act.getEntryRelationshipArray()) {
				if (entryRel.isSetObservation()) {
					if (ArrayUtils.isNotEmpty(entryRel.getObservation().getTemplateIdArray()) && entryRel.getObservation().getTemplateIdArray(0) != null) {
						String root = entryRel.getObservation().getTemplateIdArray(0).getRoot();

						if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.143")) {
							parsePriorityPreference(entryRel.getObservation(), concernsAct.getId(), concernsAct.getPreferences(), sectionLogs);
						} else if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.4") && entryRel.getTypeCode().equals(XActRelationshipEntryRelationship.SPRT)) {
							//supporting problem observations are not collected for risk concerns
						} else if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.4")) {
							Problems problem = new Problems(KeyGenerator.generateKey(), concernsAct.getId());
							parseProblemEntryRelObservation(entryRel.getObservation(), problem, sectionLogs);
							concernsAct.getProblemsList().add(problem);
						} else if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.27")) {
							Vitalsigns vitalsigns = new Vitalsigns(KeyGenerator.generateKey(), concernsAct.getId());
							parseVitalSignObservation(entryRel.getObservation(), vitalsigns, concernsAct.getId(), sectionLogs);
							concernsAct.getVitalSignsList().add(vitalsigns);
						} else if (StringUtils.isNotBlank(root) && (root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS_TYPO) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_TYPO) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_AND_EXPOSURE) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_PRAGNANCY))) {
							SocialHistory socialHist = new SocialHistory(KeyGenerator.generateKey(), concernsAct.getId());
							parseSocialHistoryObservation(entryRel.getObservation(), socialHist, concernsAct.getId(), entryRel.getObservation().getTemplateIdArray(0), sectionLogs);
							concernsAct.getSocialHistoryList().add(socialHist);
						}
					}
				} else if (entryRel.isSetAct() && ArrayUtils.isNotEmpty(entryRel.getAct().getTemplateIdArray()) && entryRel.getAct().getTemplateIdArray(0) != null) {
					String root = entryRel.getAct().getTemplateIdArray(0).getRoot();
					if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.122")) {
						parseEntryReference(entryRel.getAct(), concernsAct.getId(), concernsAct.getReferences(), sectionLogs);
					}
				}
			}
		}

		if (ArrayUtils.isNotEmpty(act.getAuthorArray())) {
			for (POCDMT000040Author author : act.getAuthorArray()) {
				Author authorEntity = new Author();
				concernsAct.getAuthorList().add(authorEntity);
				parseAuthor(author, authorEntity, false, sectionLogs, SectionName.RISK_CONCERN);
			}
		}

		riskConcernActs.add(concernsAct);
		PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.RISK_CONCERN);
	}

	public static void parseMentalStatus(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {

		List<String> errorList = new ArrayList<>(0);

		try {
			if (!section.isSetNullFlavor()) {

				MentalStatus mentalStatus = null;
				List<MentalStatusObservation> mentalStatusObservations = new ArrayList<>();
				List<AssessmentScaleObservation> assessmentScaleObservations = new ArrayList<>();
				List<MentalStatusOrganizer> mentalStatusOrganizers = new ArrayList<>();

				if (ArrayUtils.isNotEmpty(section.getEntryArray())) {
					mentalStatus = new MentalStatus();
					mentalStatus.setId(KeyGenerator.generateKey());

					for (POCDMT000040Entry entryObj : section.getEntryArray()) {
						if (entryObj.isSetObservation()) {
							POCDMT000040Observation obsObj = entryObj.getObservation();
							if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getTemplateIdArray())) {
								if (obsObj.getTemplateIdArray(0).getRoot().equals("2.16.840.1.113883.10.20.22.4.74")) {

									parseMentalStatusObservation(obsObj, mentalStatus.getId(), mentalStatusObservations, sectionLogs);

								} else if (obsObj.getTemplateIdArray(0).getRoot().equals("2.16.840.1.113883.10.20.22.4.69")) {

									parseAssessmentScaleObservation(obsObj, mentalStatus.getId(), assessmentScaleObservations, sectionLogs);
								}
							}
						} else if (entryObj.isSetOrganizer()) {
							POCDMT000040Organizer organizer = entryObj.getOrganizer();
							parseMentalStatusOrganizers(organizer, mentalStatus.getId(), mentalStatusOrganizers, sectionLogs);
						}
					}
					patientEntity.setMentalStatus(mentalStatus);
				}

				if (CollectionUtils.isNotEmpty(mentalStatusObservations)) {
					mentalStatus.setMentalStatusObservations(mentalStatusObservations);
				}

				if (CollectionUtils.isNotEmpty(assessmentScaleObservations)) {
					mentalStatus.setAssessmentScaleObservations(assessmentScaleObservations);
				}

				if (CollectionUtils.isNotEmpty(mentalStatusOrganizers)) {
					mentalStatus.setMentalStatusOrganizers(mentalStatusOrganizers);
				}
			}
		} catch (Exception e) {
			logger.error("parseMentalStatus ---> {}", PTFUtils.getStackTrace(e));
			errorList.add("parseMentalStatus ---> " + PTFUtils.getStackTrace(e));
		} finally {
			PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.Mental_STATUS);
		}
	}

	public static void parseMentalStatusOrganizers(POCDMT000040Organizer organizer, Long parentID, List<MentalStatusOrganizer> mentalStatusOrganizers, List<SectionLog> sectionLogs) throws Exception {

		List<String> errorList = new ArrayList<>(0);

		if (organizer.getCode() != null) {
			hl7OrgV3.CD codeCD = organizer.getCode();
			if (!codeCD.isSetNullFlavor()) {
				if (codeCD.isSetCode()) {
					MentalStatusOrganizer msOrganizer = new MentalStatusOrganizer();
					msOrganizer.setId(KeyGenerator.generateKey());
					msOrganizer.setMentalStatusId(parentID);

					if (ArrayUtils.isNotEmpty(organizer.getIdArray())) {
						msOrganizer.setIdList(parseIdArray(organizer.getIdArray()));
					}

					if (codeCD.isSetCode() && StringUtils.isNotBlank(codeCD.getCode())) {
						msOrganizer.setCode(codeCD.getCode());
					}
					if (codeCD.isSetCodeSystem() && StringUtils.isNotBlank(codeCD.getCodeSystem())) {
						msOrganizer.setCodeSystem(codeCD.getCodeSystem());
					}
					if (codeCD.isSetCodeSystemName() && StringUtils.isNotBlank(codeCD.getCodeSystemName())) {
						msOrganizer.setCodeSystemName(codeCD.getCodeSystemName());
					}
					if (codeCD.isSetDisplayName() && StringUtils.isNotBlank(codeCD.getDisplayName())) {
						msOrganizer.setDisplayName(codeCD.getDisplayName());
					}
					if (organizer.isSetEffectiveTime()) {
						IVLTS effTime = organizer.getEffectiveTime();
						try {
							GenericEntity time = setEffectiveTime(effTime);
							msOrganizer.setLowTime(time.getLowTime());
							msOrganizer.setHighTime(time.getHighTime());
						} catch (Exception e) {
							logger.error("parseMentalStatus ---> Assessment Scale Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
							errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
						}
					}

					if (ArrayUtils.isNotEmpty(organizer.getComponentArray())) {
						POCDMT000040Component4[] subComponents = organizer.getComponentArray();
						List<MentalStatusObservation> msObservations = new ArrayList<>();

						for (POCDMT000040Component4 component : subComponents) {
							if (component.isSetObservation()) {
								parseMentalStatusObservation(component.getObservation(), msOrganizer.getId(), msObservations, sectionLogs);
							}
						}
						if (CollectionUtils.isNotEmpty(msObservations)) {
							msOrganizer.setMentalStatusObservations(msObservations);
						}
					}

					mentalStatusOrganizers.add(msOrganizer);
					SectionLog sectionLog = PtfSectionLogUtil.validateSection(msOrganizer, SectionName.Mental_STATUS_ORG);
					if (sectionLog != null) {
						sectionLog.setSectionContents(organizer != null ? organizer.toString() : null);
						sectionLogs.add(sectionLog);
					}
				}
			}
		}
	}

}
