package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EffectiveTime;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationInformation;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import com.altedor.ptf.common.ts.entity.Translation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.data_quality.entity.SectionLog;
import hl7OrgV3.CE;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.EIVLTS;
import hl7OrgV3.IVLTS;
import hl7OrgV3.PIVLTS;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040SubstanceAdministration;
import hl7OrgV3.POCDMT000040Supply;
import hl7OrgV3.SXCMTS;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1  implements Parser<ClinicalDocumentDocument1, Patient> {
	private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);
	/**
	 * This method will parse the supplied product and build its medication information
	 * @param supply
	 * @param medicationId
	 * @param isImmunizationInfo
	 * @param templateIdExtension
	 */
	
	private MedicationInformation setSupplyMediationInformation(POCDMT000040Supply supply, long medicationId, boolean isImmunizationInfo, String templateIdExtension){
		MedicationInformation medInfo = new MedicationInformation();
		if (ArrayUtils.isNotEmpty(supply.getProduct().getManufacturedProduct().getIdArray())) {
			medInfo.setIdList(parseIdArray(supply.getProduct().getManufacturedProduct().getIdArray()));
		}
		medInfo.setTemplateIdRoot(templateIdExtension);
		CE code = supply.getProduct().getManufacturedProduct().getManufacturedMaterial().getCode();
		if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) medInfo.setCode(code.getCode());
		if(code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) medInfo.setCodeSystem(code.getCodeSystem());
		if(code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) medInfo.setDisplayName(code.getDisplayName());
		if(code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) medInfo.setCodeSystemName(code.getCodeSystemName());
		if(ArrayUtils.isNotEmpty(code.getTranslationArray())){
			boolean isSetEntityCode = false;
			for(hl7OrgV3.CD transObj : code.getTranslationArray()){
				Translation medTransObj = new Translation(KeyGenerator.generateKey(), medicationId);
				CD translationCode = new CD();
				if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) translationCode.setCode(transObj.getCode());
				if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) translationCode.setCodeSystem(transObj.getCodeSystem());
				if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) translationCode.setCodeSystemName(transObj.getCodeSystemName());
				if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) translationCode.setDisplayName(transObj.getDisplayName());
				medTransObj.setTranslationCode(translationCode);
				// Without a primary code and display name, the first coded translation becomes the primary code
				if(!PTFUtils.isNotBlank(medInfo.getCode()) && StringUtils.isBlank(medInfo.getDisplayName()) &&
						PTFUtils.isNotBlank(medTransObj.getTranslationCode().getCode()) && !isSetEntityCode){
					medInfo.setCode(medTransObj.getTranslationCode().getCode());
					medInfo.setCodeSystem(medTransObj.getTranslationCode().getCodeSystem());
					medInfo.setCodeSystemName(medTransObj.getTranslationCode().getCodeSystemName());
					medInfo.setDisplayName(medTransObj.getTranslationCode().getDisplayName());
					isSetEntityCode = true;
				}else{
					medInfo.getTranslations().add(medTransObj);
				}
			}
		}
		if(isImmunizationInfo && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetLotNumberText())
			medInfo.setLotNumberText(normalizeValue(supply.getProduct().getManufacturedProduct().getManufacturedMaterial().getLotNumberText().toString()));
		POCDMT000040Organization organization = supply.getProduct().getManufacturedProduct().getManufacturerOrganization();
		if (organization!=null && ArrayUtils.isNotEmpty(organization.getNameArray()) && organization.getNameArray(0)!=null) {
			List<String> names = new ArrayList<>();
			names.add(normalizeValue(organization.getNameArray(0).toString()));
			medInfo.setName(names);
		}
		return medInfo;
	}
	
	private MedicationInformation setSupplyMediationInformationForImmunization(POCDMT000040Supply supply, long medicationId, boolean isImmunizationInfo, String templateIdExtension) {
		
		MedicationInformation medInfo = new MedicationInformation();
		if (ArrayUtils.isNotEmpty(supply.getProduct().getManufacturedProduct().getIdArray())) {
			medInfo.setIdList(parseIdArray(supply.getProduct().getManufacturedProduct().getIdArray()));
		}
		medInfo.setTemplateIdRoot(templateIdExtension);
		CE code = supply.getProduct().getManufacturedProduct().getManufacturedMaterial().getCode();
		if(code.isSetCode() && StringUtils.isNotBlank(code.getCode())) medInfo.setCode(code.getCode());
		if(code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) medInfo.setCodeSystem(code.getCodeSystem());
		if(code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) medInfo.setDisplayName(code.getDisplayName());
		if(code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) medInfo.setCodeSystemName(code.getCodeSystemName());
		if(ArrayUtils.isNotEmpty(code.getTranslationArray())){
			boolean isSetEntityCode = false;
			for(hl7OrgV3.CD transObj : code.getTranslationArray()){
				Translation immTransObj = new Translation(KeyGenerator.generateKey(), medicationId);
				CD translationCode = new CD();
				if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) translationCode.setCode(transObj.getCode());
				if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) translationCode.setCodeSystem(transObj.getCodeSystem());
				if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) translationCode.setCodeSystemName(transObj.getCodeSystemName());
				if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) translationCode.setDisplayName(transObj.getDisplayName());
				immTransObj.setTranslationCode(translationCode);
				if(!PTFUtils.isNotBlank(medInfo.getCode()) && StringUtils.isBlank(medInfo.getDisplayName()) && 
						PTFUtils.isNotBlank(immTransObj.getTranslationCode().getCode()) && !isSetEntityCode){
					medInfo.setCode(immTransObj.getTranslationCode().getCode());
					medInfo.setCodeSystem(immTransObj.getTranslationCode().getCodeSystem());
					medInfo.setCodeSystemName(immTransObj.getTranslationCode().getCodeSystemName());
					medInfo.setDisplayName(immTransObj.getTranslationCode().getDisplayName());
					isSetEntityCode = true;
				}else{
					medInfo.getTranslations().add(immTransObj);
				}
			}
		}
		if(isImmunizationInfo && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetLotNumberText())
			medInfo.setLotNumberText(supply.getProduct().getManufacturedProduct().getManufacturedMaterial().getLotNumberText().toString());
		POCDMT000040Organization organization = supply.getProduct().getManufacturedProduct().getManufacturerOrganization();
		if (organization!=null && ArrayUtils.isNotEmpty(organization.getNameArray()) && organization.getNameArray(0)!=null) {
			List<String> names = new ArrayList<>();
			names.add(normalizeValue(organization.getNameArray(0).toString()));
			medInfo.setName(names);
		}
		return medInfo;
	}

	
	/**
	 * This method will parse and set dosage and route information in the Medication object
	 * @param medicationBean
	 * @param subsAdmin
	 */
	private void setDosageAndRoute(Medication medicationBean, POCDMT000040SubstanceAdministration subsAdmin, List<SectionLog> sectionLogs) {
		List<String> errorList = new ArrayList<>(0);
		try {
			if (subsAdmin.isSetDoseQuantity() && subsAdmin.getDoseQuantity().isSetValue() && subsAdmin.getDoseQuantity().getValue()!=null) {
				try {
					medicationBean.setDoseValue(new BigDecimal(subsAdmin.getDoseQuantity().getValue().toString()));
				} catch (Exception e) {
					medicationBean.setDoseValue(null);
					logger.error("parseMedications --->setDosageAndRoute --> Invalid Dose Quantity : {}", subsAdmin.getDoseQuantity().getValue().toString());
					errorList.add("Invalid Dose Quantity : " + subsAdmin.getDoseQuantity().getValue().toString());
				}
				
				if(StringUtils.isNotBlank(subsAdmin.getDoseQuantity().getUnit())){
					String unitQ=subsAdmin.getDoseQuantity().getUnit();
					medicationBean.setDoseUnit(unitQ);
				}
			}
			if (subsAdmin.isSetRouteCode() && subsAdmin.getRouteCode().isSetCode()) {
				medicationBean.setRouteCode(CommonSectionParserUtil.parseCESec(subsAdmin.getRouteCode()));
			}
			if (subsAdmin.isSetRateQuantity() && subsAdmin.getRateQuantity().isSetValue()) {
				String rateQuantity = "";
					try {
						rateQuantity = subsAdmin.getRateQuantity().getValue().toString();
					}catch(Exception e) {
						logger.error("parseMedications --->setDosageAndRoute --> Invalid RateQuantity : {}", subsAdmin.getRateQuantity().getValue().toString());
						errorList.add("Invalid RateQuantity : " + subsAdmin.getRateQuantity().getValue().toString());
					}
				String rateQuantityUnit = subsAdmin.getRateQuantity().getUnit();
				if(StringUtils.isNotBlank(rateQuantity))
				medicationBean.setRateValue(rateQuantity);
				if(StringUtils.isNotBlank(rateQuantityUnit))
				medicationBean.setRateUnit(rateQuantityUnit);
			}
			
			if (subsAdmin.isSetAdministrationUnitCode()) {
				String code = subsAdmin.getAdministrationUnitCode().getCode();
				if(StringUtils.isNotBlank(code))
					medicationBean.setAdministrationCode(CommonSectionParserUtil.parseCESec(subsAdmin.getAdministrationUnitCode()));
			}
			
			if (subsAdmin.isSetMaxDoseQuantity()) {
				if(subsAdmin.getMaxDoseQuantity().getNumerator().isSetValue()
						&& StringUtils.isNotBlank(subsAdmin.getMaxDoseQuantity().getNumerator().getValue().toString())) {
					medicationBean.setMaxDoseQuanitityNumerator(subsAdmin.getMaxDoseQuantity().getNumerator().getValue().toString());
				}
				if(subsAdmin.getMaxDoseQuantity().getDenominator().isSetValue()
						&& StringUtils.isNotBlank(subsAdmin.getMaxDoseQuantity().getDenominator().getValue().toString())) {
					medicationBean.setMaxDoseQuanitityDenominator(subsAdmin.getMaxDoseQuantity().getDenominator().getValue().toString());
				}
			}
			
		} catch (Exception e) {
			logger.error("parseMedications ---> setDosageAndRoute : {}", PTFUtils.getStackTrace(e));
			errorList.add("parseMedications ---> setDosageAndRoute : " + PTFUtils.getStackTrace(e));
			return;
		}finally{
			PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION);
		}
	}
	/**
	 * This method will parse and set dosage and rate in PocSubstanceAdministration object
	 * @param pocSubAdmin
	 * @param subsAdmin
	 */
	private void setDosageAndRoute(PocSubstanceAdministration pocSubAdmin, POCDMT000040SubstanceAdministration subsAdmin, List<SectionLog> sectionLogs) {
		List<String> errorList = new ArrayList<>(0);
		try {
			if (subsAdmin.isSetDoseQuantity() && subsAdmin.getDoseQuantity().isSetValue() && subsAdmin.getDoseQuantity().getValue()!=null) {
				try {
					pocSubAdmin.setDoseValue(new BigDecimal(subsAdmin.getDoseQuantity().getValue().toString()));
				} catch (Exception e) {
					pocSubAdmin.setDoseValue(null);
					logger.error("pocSubAdmin --->setDosageAndRoute --> Invalid Dose Quantity : {}", subsAdmin.getDoseQuantity().getValue().toString());
					errorList.add("Invalid Dose Quantity : " + subsAdmin.getDoseQuantity().getValue().toString());
				}
				
				if(StringUtils.isNotBlank(subsAdmin.getDoseQuantity().getUnit())){
					String unitQ=subsAdmin.getDoseQuantity().getUnit();
					pocSubAdmin.setDoseUnit(unitQ);
				}
			} 
			if (subsAdmin.isSetRateQuantity() && subsAdmin.getRateQuantity().isSetValue()) {
				String rateQuantity = "";
					try {
						rateQuantity = subsAdmin.getRateQuantity().getValue().toString();
					}catch(Exception e) {
						logger.error("pocSubAdmin --->setDosageAndRoute --> Invalid RateQuantity : {}", subsAdmin.getRateQuantity().getValue().toString());
						errorList.add("Invalid RateQuantity : " + subsAdmin.getRateQuantity().getValue().toString());
					}
				String rateQuantityUnit = subsAdmin.getRateQuantity().getUnit();
				if(StringUtils.isNotBlank(rateQuantity))
					pocSubAdmin.setRateValue(rateQuantity);
				if(StringUtils.isNotBlank(rateQuantityUnit))
					pocSubAdmin.setRateUnit(rateQuantityUnit);
			}
		} catch (Exception e) {
			logger.error("pocSubAdmin ---> setDosageAndRoute : {}", PTFUtils.getStackTrace(e));
			errorList.add("pocSubAdmin ---> setDosageAndRoute : " + PTFUtils.getStackTrace(e));
			return;
		}finally{
			PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_SUB_ADMIN);
		}
	}
	
	/**
	 * This method will parse and set start and end date in medications information
	 * @param medicationBean
	 * @param subsAdmin
	 */
	private  void setStartEndDate(Medication medicationBean, POCDMT000040SubstanceAdministration subsAdmin, List<SectionLog> sectionLogs) {
		List<String> errorList = new ArrayList<>(0);
		try {
			if (subsAdmin.getEffectiveTimeArray() != null && subsAdmin.getEffectiveTimeArray().length>0) {
				for(int i=0;i<subsAdmin.getEffectiveTimeArray().length;i++){
					if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("IVLTS")) {
						SXCMTS sxcmts = subsAdmin.getEffectiveTimeArray(i);
						IVLTS medTime=(IVLTS)sxcmts.changeType(IVLTS.type);
						GenericEntity time = setEffectiveTime(medTime);
						medicationBean.setLowTime(time.getLowTime());
						medicationBean.setHighTime(time.getHighTime());
					} else if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("PIVLTS")){
						PIVLTS pivlts = (PIVLTS) subsAdmin.getEffectiveTimeArray(i).changeType(PIVLTS.type);
						if(pivlts.getOperator() != null 
								&& pivlts.getPeriod() != null
								&& pivlts.getPeriod().getValue() != null
								&& pivlts.getPeriod().getUnit() != null) {
							EffectiveTime effTime = new EffectiveTime("PIVLTS", pivlts.getOperator().toString(), 
									pivlts.getInstitutionSpecified(), pivlts.getPeriod().getValue().toString(), pivlts.getPeriod().getUnit());
							medicationBean.setAdvanceEffectiveTime(effTime);
						}
					} else if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("EIVLTS")){
						EIVLTS eivlts = (EIVLTS) subsAdmin.getEffectiveTimeArray(i).changeType(EIVLTS.type);
						if(eivlts.getOperator() != null 
								&& eivlts.getEvent() != null
								&& eivlts.getEvent().getCode() != null) {
							EffectiveTime effTime = new EffectiveTime("EIVLTS", eivlts.getOperator().toString(), eivlts.getEvent().getCode());
							
							if(eivlts.getOffset() != null && eivlts.getOffset().getLow() != null) {
								if(eivlts.getOffset().getLow().getUnit() != null) {
									effTime.setLowUnit(eivlts.getOffset().getLow().getUnit());
								}
								if(eivlts.getOffset().getLow().getValue() != null) {
									effTime.setLowValue(eivlts.getOffset().getLow().getValue().toString());
								}
							}
							medicationBean.setAdvanceEffectiveTime(effTime);
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("parseMedications ---> setStartEndDate : {}", PTFUtils.getStackTrace(e));
			errorList.add("parseMedications ---> setStartEndDate : " + PTFUtils.getStackTrace(e));
			return;
		}finally{
			PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION);
		}
	}
	
	/**
	 * This method will parse and set start and end date in POCSubstance Administration
	 * @param pocSubAdmin
	 * @param subsAdmin
	 */
	private  void setStartEndDate(PocSubstanceAdministration pocSubAdmin, POCDMT000040SubstanceAdministration subsAdmin, List<SectionLog> sectionLogs) {
		List<String> errorList = new ArrayList<>(0);
		try {
			if (subsAdmin.getEffectiveTimeArray() != null && subsAdmin.getEffectiveTimeArray().length>0) {
				for(int i=0;i<subsAdmin.getEffectiveTimeArray().length;i++){
					if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("SXCMTS")) {
						SXCMTS sxcmts = subsAdmin.getEffectiveTimeArray(i);
						IVLTS medTime=(IVLTS)sxcmts.changeType(IVLTS.type);
						GenericEntity time = setEffectiveTime(medTime);
						pocSubAdmin.setLowTime(time.getLowTime());
						pocSubAdmin.setHighTime(time.getHighTime());
					} 
					else if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("IVLTS")){
						IVLTS effTime=((IVLTS)subsAdmin.getEffectiveTimeArray(i));
						GenericEntity time = setEffectiveTime(effTime);
						pocSubAdmin.setLowTime(time.getLowTime());
						pocSubAdmin.setHighTime(time.getHighTime());
						
					} else if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("PIVLTS")){
						PIVLTS pivlts = (PIVLTS) subsAdmin.getEffectiveTimeArray(i).changeType(PIVLTS.type);
						if(pivlts.getOperator() != null 
								&& pivlts.getPeriod() != null
								&& pivlts.getPeriod().getValue() != null
								&& pivlts.getPeriod().getUnit() != null) {
							EffectiveTime effTime = new EffectiveTime("PIVLTS", pivlts.getOperator().toString(), 
									pivlts.getInstitutionSpecified(), pivlts.getPeriod().getValue().toString(), pivlts.getPeriod().getUnit());
							pocSubAdmin.setAdvanceEffectiveTime(effTime);
						}
					} else if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("EIVLTS")){
						EIVLTS eivlts = (EIVLTS) subsAdmin.getEffectiveTimeArray(i).changeType(EIVLTS.type);
						if(eivlts.getOperator() != null 
								&& eivlts.getEvent() != null
								&& eivlts.getEvent().getCode() != null) {
							EffectiveTime effTime = new EffectiveTime("EIVLTS", eivlts.getOperator().toString(), eivlts.getEvent().getCode());
							
							if(eivlts.getOffset() != null && eivlts.getOffset().getLow() != null) {
								if(eivlts.getOffset().getLow().getUnit() != null) {
									effTime.setLowUnit(eivlts.getOffset().getLow().getUnit());
								}
								if(eivlts.getOffset().getLow().getValue() != null) {
									effTime.setLowValue(eivlts.getOffset().getLow().getValue().toString());
								}
							}
							pocSubAdmin.setAdvanceEffectiveTime(effTime);
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("pocSubAdmin ---> setStartEndDate : {}", PTFUtils.getStackTrace(e));
			errorList.add("pocSubAdmin ---> setStartEndDate : " + PTFUtils.getStackTrace(e));
			return;
		}finally{
			PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_SUB_ADMIN);
		}
	}

}
