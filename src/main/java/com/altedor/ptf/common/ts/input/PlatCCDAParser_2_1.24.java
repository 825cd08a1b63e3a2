package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationTranslation;
import com.altedor.ptf.common.ts.entity.ParticipantDrugVehicle;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.data_quality.entity.SectionLog;
import hl7OrgV3.CE;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.POCDMT000040ManufacturedProduct;
import hl7OrgV3.POCDMT000040Material;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040Participant2;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 
implements Parser<ClinicalDocumentDocument1, Patient>{

	  private static final Logger logger = LoggerFactory
	      .getLogger(PlatCCDAParser_2_1.class);

	private void setCodeSystem(Medication medicationBean, 
			POCDMT000040Material medMat, 
			POCDMT000040ManufacturedProduct mfgProd,
			List<SectionLog> sectionLogs)
	{
		List<String> errorList = new ArrayList<>(0);
		CE ceCode = null;
		try
		{
			POCDMT000040Material material = mfgProd.getManufacturedMaterial();
			ceCode = material.getCode();
			boolean isDisplayNameEmpty = false;
			if (ceCode != null) {
				if(ceCode.isSetCodeSystem() && StringUtils.isNotBlank(ceCode.getCodeSystem())) {
					medicationBean.setCodeSystem(ceCode.getCodeSystem());
				}
				if(ceCode.isSetCode() && StringUtils.isNotBlank(ceCode.getCode()) )
				{
					String value = ceCode.getCode();
					medicationBean.setCode(value);
				}
				
				if(ceCode.isSetDisplayName() && StringUtils.isNotBlank(ceCode.getDisplayName())) {
					medicationBean.setDisplayName(ceCode.getDisplayName());
				}
				if(ceCode.isSetCodeSystemName() && StringUtils.isNotBlank(ceCode.getCodeSystemName())) {
					medicationBean.setCodeSystemName(ceCode.getCodeSystemName());
					if(StringUtils.isNotEmpty(medicationBean.getCodeSystemName())){
						medicationBean.setCodeSystem(D1Constants.getCodeId(medicationBean.getCodeSystemName()));
					}

					if(StringUtils.isEmpty(medicationBean.getCodeSystem()) &&
							StringUtils.isNotEmpty(ceCode.getCodeSystem())){
						medicationBean.setCodeSystem(ceCode.getCodeSystem());
					}
				}


				if(ArrayUtils.isNotEmpty(ceCode.getTranslationArray())) 
				{
					boolean isSetEntityCode = false;
					for (hl7OrgV3.CD translationCode : ceCode.getTranslationArray()) {
						if(translationCode!=null && StringUtils.isNotBlank(translationCode.getCode())) {

							MedicationTranslation medicationTranslation = new MedicationTranslation(KeyGenerator.generateKey(), medicationBean.getId());
							if(translationCode.isSetCode() && StringUtils.isNotBlank(translationCode.getCode())) {
								medicationTranslation.setCode(translationCode.getCode());
							}
							if(translationCode.isSetCodeSystem() && StringUtils.isNotBlank(translationCode.getCodeSystem())) {
								medicationTranslation.setCodeSystem(translationCode.getCodeSystem());
							}
							if(translationCode.isSetCodeSystemName() && StringUtils.isNotBlank(translationCode.getCodeSystemName())) {
								medicationTranslation.setCodeSystemName(translationCode.getCodeSystemName());
							}
							if(translationCode.isSetDisplayName() && StringUtils.isNotBlank(translationCode.getDisplayName())) {
								medicationTranslation.setDisplayName(translationCode.getDisplayName());
							}
							if(!PTFUtils.isNotBlank(medicationBean.getCode()) && StringUtils.isBlank(medicationBean.getDisplayName()) && PTFUtils.isNotBlank(medicationTranslation.getCode()) && !isSetEntityCode)
							{
								medicationBean.setCode(medicationTranslation.getCode());
								medicationBean.setCodeSystem(medicationTranslation.getCodeSystem());
								medicationBean.setCodeSystemName(medicationTranslation.getCodeSystemName()); 
								medicationBean.setDisplayName(medicationTranslation.getDisplayName());
								isSetEntityCode = true;
								continue;
							}
							else
							{
								medicationBean.getMedicationTranslations().add(medicationTranslation);
							}
						}
						isDisplayNameEmpty = setDisplayNameEmpty(medicationBean, translationCode,
								isDisplayNameEmpty);	
					}
				}
			}

			POCDMT000040Organization organization = mfgProd.getManufacturerOrganization();
			if(organization != null && ArrayUtils.isNotEmpty(organization.getNameArray()))
			{
				if(organization.getNameArray(0) != null)
				{
					List<String> names = new ArrayList<>();
					names.add(normalizeValue(organization.getNameArray(0).toString()));
					medicationBean.setMaunfacturedOrganizationName(names );
				}

			}
		} catch (Exception e) {
			logger.error("parseMedications --> setCodeSystem() : {}", PTFUtils.getStackTrace(e));
			errorList.add("parseMedications --> setCodeSystem() : "+PTFUtils.getStackTrace(e));
		}
		finally {
			PtfSectionLogUtil.addSectionLog(sectionLogs,errorList,SectionName.MEDICATION);
		}
	}
	
	private void setDrugVehicle(Medication medicationBean,
			POCDMT000040Participant2[] participant2,
			List<SectionLog> sectionLogs) 
	{
		List<String> errorList = new ArrayList<>(0);
		try
		{
			if(participant2!=null && participant2.length > 0)
			{
				for(POCDMT000040Participant2 part2: participant2)
				{
					if(part2!=null && part2.getTypeCode()!=null 
							&&  "CSM".equals(part2.getTypeCode()) &&
							part2.getParticipantRole() != null &&
							part2.getParticipantRole().getPlayingEntity() != null &&
							part2.getParticipantRole().getPlayingEntity().isSetCode())
					{
						ParticipantDrugVehicle participantDrug = new ParticipantDrugVehicle();
						if(ArrayUtils.isNotEmpty(part2.getParticipantRole().getPlayingEntity().getNameArray()))
						{
							participantDrug.setParticipantName(normalizeValue(part2.getParticipantRole().getPlayingEntity().getNameArray(0).toString()));
						}
						hl7OrgV3.CD cd = part2.getParticipantRole().getPlayingEntity().getCode();
	
						if(cd.isSetCode() && StringUtils.isNotBlank(cd.getCode())) {
							participantDrug.setDrugVehicleCode(cd.getCode());
						}
						if(cd.isSetCodeSystem() && StringUtils.isNotBlank(cd.getCodeSystem())) {
							participantDrug.setDrugVehicleCodeSystem(cd.getCodeSystem());
						}
						if(cd.isSetCodeSystemName() && StringUtils.isNotBlank(cd.getCodeSystemName())) {
							participantDrug.setDrugVehicleCodeSystemName(cd.getCodeSystemName());
						}
						if(cd.isSetDisplayName() && StringUtils.isNotBlank(cd.getDisplayName())) {
							participantDrug.setDrugVehicleDisplayName(cd.getDisplayName());
						}
						
						medicationBean.getParticipantDrugVehicle().add(participantDrug);
	
					}
				}
			}
		} catch (Exception e) {
			logger.error("parseMedications--->setDrugVehicle : {}", PTFUtils.getStackTrace(e));
			errorList.add("parseMedications--->setDrugVehicle : "+PTFUtils.getStackTrace(e));
		}
		finally {
			PtfSectionLogUtil.addSectionLog(sectionLogs,errorList,SectionName.MEDICATION);
		}
	}
}
