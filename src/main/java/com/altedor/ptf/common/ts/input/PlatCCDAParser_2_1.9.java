package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Participant;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.SocialHistoryTranslation;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.data_quality.entity.SectionLog;
import hl7OrgV3.ANY;
import hl7OrgV3.CE;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.INT;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Participant2;
import hl7OrgV3.PQ;
import hl7OrgV3.REAL;
import hl7OrgV3.ST;
import hl7OrgV3.TS;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {

	private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

	
	public static void parseSocialHistoryObservation(POCDMT000040Observation obsObj, SocialHistory socialHist, long parentId,
													 POCDMT000040InfrastructureRootTemplateId templateTd,
													 List<SectionLog> sectionLogs) throws Exception {
		List<String> errorList = new ArrayList<String>(0);

		if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
			for (int i = 0; i < obsObj.getIdArray().length; i++) {
				if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension())
						&& (StringUtils.equalsIgnoreCase(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418"))) {
					if (Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
						socialHist.setCustomRoot("2.16.840.1.113883.3.6418");
						socialHist.setCustomExtension(obsObj.getIdArray(i).getExtension());
					}
				}
			}
		}

		socialHist.setId(KeyGenerator.generateKey());
		socialHist.setSocialHistoryObsTempID(templateTd.getRoot());
		socialHist.setIdList(parseIdArray(obsObj.getIdArray()));
		socialHist.setNegationInd(obsObj.getNegationInd());
		if (obsObj.getCode() != null) {
			if (obsObj.getCode().isSetCode() && StringUtils.isNotBlank(obsObj.getCode().getCode())) {
				socialHist.setCode(obsObj.getCode().getCode());
			}
			if (obsObj.getCode().isSetCodeSystem() && StringUtils.isNotBlank(obsObj.getCode().getCodeSystem())) {
				socialHist.setCodeSystem(obsObj.getCode().getCodeSystem());
			}
			if (obsObj.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(obsObj.getCode().getCodeSystemName())) {
				socialHist.setCodeSystemName(obsObj.getCode().getCodeSystemName());
			}
			if (obsObj.getCode().isSetDisplayName() && StringUtils.isNotBlank(obsObj.getCode().getDisplayName())) {
				socialHist.setDisplayName(obsObj.getCode().getDisplayName());
			}
		}

		if (obsObj.isSetEffectiveTime()) {
			try {
				IVLTS effTime = obsObj.getEffectiveTime();
				GenericEntity time = setEffectiveTime(effTime);
				socialHist.setLowtime(time.getLowTime());
				socialHist.setHightime(time.getHighTime());
			}catch (Exception e) {
				logger.error("parseSocialHistoryObservation ---> Observation --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
				errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
			}
		}

		if (ArrayUtils.isNotEmpty(obsObj.getValueArray())) {
			ANY valueObj = obsObj.getValueArray()[0];
			String resultType = valueObj.schemaType().getShortJavaName();
			socialHist.setResultType(resultType);

			if ("CD".equalsIgnoreCase(resultType) || "CE".equalsIgnoreCase(resultType)) {
				hl7OrgV3.CD valueXml = (hl7OrgV3.CD) valueObj.changeType(hl7OrgV3.CD.type);
				if (valueXml.isSetCode() && StringUtils.isNotBlank(valueXml.getCode())) {
					socialHist.setResultCode(valueXml.getCode());
				}
				if (valueXml.isSetCodeSystem() && StringUtils.isNotBlank(valueXml.getCodeSystem())) {
					socialHist.setResultCodeSystem(valueXml.getCodeSystem());
				}
				if (valueXml.isSetCodeSystemName() && StringUtils.isNotBlank(valueXml.getCodeSystemName())) {
					socialHist.setResultCodeSystemName(valueXml.getCodeSystemName());
				}
				if (valueXml.isSetDisplayName() && StringUtils.isNotBlank(valueXml.getDisplayName())) {
					socialHist.setResultDisplayName(valueXml.getDisplayName());
				}
			}
			else if ("PQ".equalsIgnoreCase(resultType)) {
				PQ valueXml = (PQ) valueObj.changeType(PQ.type);
				try {
					if (valueXml.isSetValue() && valueXml.getValue() != null) {
						socialHist.setResultValue(valueXml.getValue().toString());
					}
				} catch (Exception e) {
					logger.error("parseSocialHistoryObservation ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
					errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
				}
				if (valueXml.isSetUnit() && StringUtils.isNotBlank(valueXml.getUnit())) {
					socialHist.setResultUnit(valueXml.getUnit());
				}

			}
			else if ("REAL".equalsIgnoreCase(resultType)) {
				REAL valueXml = (REAL) valueObj.changeType(REAL.type);
				try {
					if (valueXml.isSetValue() && valueXml.getValue() != null) {
						socialHist.setResultValue(valueXml.getValue().toString());
					}
				} catch (Exception e) {
					logger.error("parseSocialHistoryObservation ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
					errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
				}
			}
			else if ("INT".equalsIgnoreCase(resultType)) {
				INT valueXml = (INT) valueObj.changeType(INT.type);
				try {
					if (valueXml.isSetValue() && valueXml.getValue() != null) {
						socialHist.setResultValue(valueXml.getValue().toString());
					}
				} catch (Exception e) {
					logger.error("parseSocialHistoryObservation ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
					errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
				}
			}
			else if ("ST".equals(resultType)) {
				ST valueXml = (ST) valueObj.changeType(ST.type);
				if (valueXml != null && valueXml.toString().contains("xml-fragment")) {
					socialHist.setResultText(normalizeValue(valueXml.toString()));
				}
			}

			hl7OrgV3.CD value = (hl7OrgV3.CD) obsObj.getValueArray(0).changeType(hl7OrgV3.CD.type);
			boolean isSetEntityCode = false;
			if (value != null) {
				for (hl7OrgV3.CD transObj : value.getTranslationArray()) {
					if (transObj.isSetCode() && StringUtils.isNotEmpty(transObj.getCode())) {
						SocialHistoryTranslation socHistTrans = new SocialHistoryTranslation(KeyGenerator.generateKey(),
								socialHist.getId());
						socHistTrans.setCode(transObj.getCode());
						if (transObj.isSetCodeSystem() && StringUtils.isNotEmpty(transObj.getCodeSystem())) {
							socHistTrans.setCodeSystem(transObj.getCodeSystem());
						}
						if (transObj.isSetCodeSystemName() && StringUtils.isNotEmpty(transObj.getCodeSystemName())) {
							socHistTrans.setCodeSystemName(transObj.getCodeSystemName());
						}
						if (transObj.isSetDisplayName() && StringUtils.isNotEmpty(transObj.getDisplayName())) {
							socHistTrans.setDisplayName(transObj.getDisplayName());
						}

						if (!PTFUtils.isNotBlank(socialHist.getCode()) && StringUtils.isBlank(socialHist.getDisplayName())
								&& PTFUtils.isNotBlank(socHistTrans.getCode()) && !isSetEntityCode) {
							socialHist.setCode(socHistTrans.getCode());
							socialHist.setCodeSystem(socHistTrans.getCodeSystem());
							socialHist.setCodeSystemName(socHistTrans.getCodeSystemName());
							socialHist.setDisplayName(socHistTrans.getDisplayName());
							isSetEntityCode = true;
						}
						else {
							socialHist.getSocialHistoryTranslation().add(socHistTrans);
						}

					}
				}
			}
		}

		if (templateTd.getRoot().equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_PRAGNANCY)
				&& (ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray()) && obsObj
				.getEntryRelationshipArray(0) != null && obsObj.getEntryRelationshipArray(0).getObservation() != null)) {
			POCDMT000040Observation entryObservation = obsObj.getEntryRelationshipArray(0).getObservation();

			if (ArrayUtils.isNotEmpty(entryObservation.getValueArray()) && entryObservation.getValueArray(0) != null) {
				try {
					TS expectedDOD = TS.Factory.parse(entryObservation.getValueArray(0).xmlText());
					socialHist.setExpectedDOD(FormatVal.parseHL7Date(expectedDOD.getValue()));
				}
				catch (XmlException | java.text.ParseException e) {
					logger.error("parseSocialHistoryObservation ---> setDOD : {}", PTFUtils.getStackTrace(e));
					errorList.add("Invalid DOD : " + PTFUtils.getStackTrace(e));
				}
			}
		}

		for (POCDMT000040Participant2 participant : obsObj.getParticipantArray()) {
			Participant socParticipant = null;
			if (participant.isSetTime()) {
				if (socParticipant == null) {
					socParticipant = new Participant();
				}
				IVLTS coverageTime = participant.getTime();
				try {
					GenericEntity time = setEffectiveTime(coverageTime);
					socParticipant.setLowTime(time.getLowTime());
					socParticipant.setHighTime(time.getHighTime());
				} catch (Exception e) {
					logger.error("parseSocialHistoryObservation ---> Participant --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
					errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
				}
			}

			if (participant.getParticipantRole() != null && participant.getParticipantRole().isSetCode()) {
				if (socParticipant == null) {
					socParticipant = new Participant();
				}

				com.altedor.ptf.common.ts.entity.CD participantCode = null;

				CE codeObj = participant.getParticipantRole().getCode();

				if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) {
					if (participantCode == null) {
						participantCode = new com.altedor.ptf.common.ts.entity.CD();
					}
					participantCode.setCode(codeObj.getCode());
				}

				if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) {
					if (participantCode == null) {
						participantCode = new com.altedor.ptf.common.ts.entity.CD();
					}
					participantCode.setCodeSystem(codeObj.getCodeSystem());
				}

				if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) {
					if (participantCode == null) {
						participantCode = new com.altedor.ptf.common.ts.entity.CD();
					}
					participantCode.setCodeSystemName(codeObj.getCodeSystemName());
				}
				if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) {
					if (participantCode == null) {
						participantCode = new com.altedor.ptf.common.ts.entity.CD();
					}
					participantCode.setDisplayName(codeObj.getDisplayName());
				}
				socParticipant.setParticipantCode(participantCode);
			}
			socialHist.getParticipant().add(socParticipant);
		}
		PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.SOCIALHISTORY);
	}

}
