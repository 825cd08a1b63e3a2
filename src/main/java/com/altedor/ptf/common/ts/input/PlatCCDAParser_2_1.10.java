package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.VitalSignsTranslation;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.entity.VitalsignsInterpretation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.data_quality.entity.SectionLog;
import hl7OrgV3.ANY;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.II;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.PQ;
import hl7OrgV3.XActRelationshipEntryRelationship;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared logic for parsing CCDA 2.1 files
 */
public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {
	private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

	public static void parseVitalSignObservation(POCDMT000040Observation obsObj, Vitalsigns vitalSignObj, long parentId, List<SectionLog> sectionLogs) throws Exception {
		List<String> errorList = new ArrayList<String>(0);
		vitalSignObj.setId(KeyGenerator.generateKey());
		vitalSignObj.setParentId(parentId);

		if(obsObj.getIdArray() != null) {
			vitalSignObj.setIdListObs(parseIdArray(obsObj.getIdArray()));
		}
		if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray()[0] != null) {
			II oid = obsObj.getIdArray()[0];
			if (oid.isSetRoot()) {
				vitalSignObj.setD1Oid(oid.getRoot());
			}
		}
		if (obsObj != null  &&  obsObj.getIdArray() != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray().length>0) {
			for (int i=0; i<obsObj.getIdArray().length; i++) {
				if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension()) && StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())){
					vitalSignObj.setCustomRoot("2.16.840.1.113883.3.6418");
					vitalSignObj.setCustomExtension(obsObj.getIdArray(i).getExtension());
				}
			}
		}
		if (obsObj.getCode() != null
				&& obsObj.getCode().isSetCode()
				&& StringUtils.isNotEmpty(obsObj.getCode().getCode())) {
			vitalSignObj.setVitalsignsTypeCode(CommonSectionParserUtil.parseCDSec(obsObj.getCode()));
		}
		boolean isSetResultObsCode = false;
		if (obsObj != null 
				&& obsObj.getCode() != null) {
			for (hl7OrgV3.CD transObj : obsObj.getCode().getTranslationArray()) {
				if ( transObj.getCode() != null ) {
					VitalSignsTranslation vitalSignTransObj = new VitalSignsTranslation(KeyGenerator.generateKey(), vitalSignObj.getId());
					if (transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
						vitalSignTransObj.setCode(transObj.getCode());
					}
					if (transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
						vitalSignTransObj.setCodeSystem(transObj.getCodeSystem());
					}
					if (transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
						vitalSignTransObj.setCodeSystemName(transObj.getCodeSystemName());
					}
					if (transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
						vitalSignTransObj.setDisplayName(transObj.getDisplayName());
					}
					
					if ((vitalSignObj.getVitalsignsTypeCode() != null) && 
							(PTFUtils.isNotBlank(vitalSignObj.getVitalsignsTypeCode().getCode()) || 
							!StringUtils.isBlank(vitalSignObj.getVitalsignsTypeCode().getDisplayName()) || 
							!PTFUtils.isNotBlank(transObj.getCode()) || isSetResultObsCode)) {
						vitalSignObj.getVitalsignsTranslations().add(vitalSignTransObj);
					} else {
						vitalSignObj.getVitalsignsTypeCode().setCode(transObj.getCode());
						vitalSignObj.getVitalsignsTypeCode().setCodeSystem(transObj.getCodeSystem());
						vitalSignObj.getVitalsignsTypeCode().setCodeSystemName(transObj.getCodeSystemName());
						vitalSignObj.getVitalsignsTypeCode().setDisplayName(transObj.getDisplayName());
						isSetResultObsCode = true;
					}
				}
			}
		}
		
		if (obsObj.isSetEffectiveTime()) {
			try {
				IVLTS effTime = obsObj.getEffectiveTime();
				GenericEntity time = setEffectiveTime(effTime);
				vitalSignObj.setLowTime(time.getLowTime());
				vitalSignObj.setHighTime(time.getHighTime());
			} catch(Exception e) {
				logger.error("parseVitalSignObservation ---> Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
				errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
			}
		}
		if(vitalSignObj.getLowTime()==null){
			vitalSignObj.setLowTime(vitalSignObj.getVitalsLowTime());
			 vitalSignObj.setHighTime(vitalSignObj.getVitalsHighTime());
		}
		
		if (ArrayUtils.isNotEmpty(obsObj.getValueArray())) {
			ANY valueObj = obsObj.getValueArray()[0];
			String resultType = valueObj.schemaType().getShortJavaName();
			if ("PQ".equals(resultType)) {
				PQ valueXml = (PQ)valueObj.changeType(PQ.type);
				try {
					if (valueXml.isSetValue() && valueXml.getValue()!=null) {
						vitalSignObj.setValue(valueXml.getValue().toString());
					}
				} catch(Exception e) {
					logger.error("parseVitalSignObservation ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
					errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
				}
				if (valueXml.isSetUnit() && StringUtils.isNotEmpty(valueXml.getUnit())) {
					vitalSignObj.setUnit(valueXml.getUnit());
				}
			}
		}
		if (ArrayUtils.isNotEmpty(obsObj.getInterpretationCodeArray()) 
				&& obsObj.getInterpretationCodeArray()[0] != null 
				&& obsObj.getInterpretationCodeArray()[0] != null && !obsObj.getInterpretationCodeArray()[0].isSetNullFlavor() ) {
			VitalsignsInterpretation vitalSignIntObj = new VitalsignsInterpretation(KeyGenerator.generateKey(), vitalSignObj.getId());
			if (obsObj.getInterpretationCodeArray()[0].isSetCode() && StringUtils.isNotBlank(obsObj.getInterpretationCodeArray()[0].getCode())) {
				vitalSignIntObj.setCode(obsObj.getInterpretationCodeArray()[0].getCode());
			}
			if (obsObj.getInterpretationCodeArray()[0].isSetCodeSystem() && StringUtils.isNotBlank(obsObj.getInterpretationCodeArray()[0].getCodeSystem())) {
				vitalSignIntObj.setCodeSystem(obsObj.getInterpretationCodeArray()[0].getCodeSystem());
			}
			if (obsObj.getInterpretationCodeArray()[0].isSetCodeSystemName() && StringUtils.isNotBlank(obsObj.getInterpretationCodeArray()[0].getCodeSystemName())) {
				vitalSignIntObj.setCodeSystemName(obsObj.getInterpretationCodeArray()[0].getCodeSystemName());
			}
			if (obsObj.getInterpretationCodeArray()[0].isSetDisplayName() && StringUtils.isNotBlank(obsObj.getInterpretationCodeArray()[0].getDisplayName())) {
				vitalSignIntObj.setDisplayName(obsObj.getInterpretationCodeArray()[0].getDisplayName());
			}
			
			vitalSignObj.getVitalsignsInterpretations().add(vitalSignIntObj);
		}
		if (ArrayUtils.isNotEmpty(obsObj.getMethodCodeArray())
				&& obsObj.getMethodCodeArray(0).isSetCode()) {
			vitalSignObj.setMethodCode(CommonSectionParserUtil.parseCDSec(obsObj.getMethodCodeArray(0)));
		}
		if (ArrayUtils.isNotEmpty(obsObj.getTargetSiteCodeArray())
				&& obsObj.getTargetSiteCodeArray(0).isSetCode()) {
			vitalSignObj.setTargetSiteCode(CommonSectionParserUtil.parseCDSec(obsObj.getTargetSiteCodeArray(0)));
		}
		if(ArrayUtils.isNotEmpty(obsObj.getAuthorArray())){
			for(POCDMT000040Author author : obsObj.getAuthorArray()){
				Author authorObj = new Author();
				PlatCCDAParser_2_1.parseAuthor(author, authorObj, false, sectionLogs, SectionName.VITALSIGNS);
				vitalSignObj.getAuthors().add(authorObj);
			}
		}
		vitalSignObj.setNegationInd(obsObj.getNegationInd());

		// Reason for the observation, taken from an RSON entry relationship
		if(ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray())) {
			for(POCDMT000040EntryRelationship entryRelationship : obsObj.getEntryRelationshipArray()) {
				if(entryRelationship != null 
						&& XActRelationshipEntryRelationship.RSON.equals(entryRelationship.getTypeCode())
						&& entryRelationship.getObservation() != null) {
					ANY[] valueArray = entryRelationship.getObservation().getValueArray();
					if(ArrayUtils.isNotEmpty(valueArray)) {
						hl7OrgV3.CD value = CommonSectionParserUtil.convertAnyTypeToCD(valueArray[0]);
						if (value.isSetCode() && StringUtils.isNotBlank(value.getCode())) {
							vitalSignObj.setReasonCode(value.getCode());
						}
						if (value.isSetCodeSystem() && StringUtils.isNotBlank(value.getCodeSystem())) {
							vitalSignObj.setReasonCodeSystem(value.getCodeSystem());
						}
						if (value.isSetDisplayName() && StringUtils.isNotBlank(value.getDisplayName())) {
							vitalSignObj.setReasonDisplayName(value.getDisplayName());
						}
					}
				}
			}
		}
		PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.VITALSIGNS);
	}
}
