package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import hl7OrgV3.ANY;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Procedure;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.StrucDocItem;
import hl7OrgV3.StrucDocList;
import hl7OrgV3.StrucDocParagraph;
import hl7OrgV3.StrucDocText;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements com.altedor.ptf.common.ts.input.Parser<ClinicalDocumentDocument1, Patient> {

    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    protected void parseInstructions(POCDMT000040Section section,Patient patientEntity, List<SectionLog> sectionLogs){

        List<String> errorList= new ArrayList<String>(0);

        com.altedor.ptf.common.ts.entity.Instructions instruction;
        try{


            POCDMT000040Entry[] entries = section.getEntryArray();

            for(POCDMT000040Entry entry : entries){
                errorList= new ArrayList<String>(0);

                if(entry.isSetAct()){
                    POCDMT000040Act actObj= entry.getAct();
                    if(actObj.isSetText() && !actObj.getText().isSetNullFlavor()){
                        instruction = new Instructions();
                        instruction.setId(KeyGenerator.generateKey());
                        if(actObj.getCode()!=null && !actObj.getCode().isSetNullFlavor()) {
                            if (actObj.getCode().isSetCode() && StringUtils.isNotBlank(actObj.getCode().getCode())) {
                                instruction.setCode(actObj.getCode().getCode());
                            }
                            if (actObj.getCode().isSetCodeSystem() && StringUtils.isNotBlank(actObj.getCode().getCodeSystem())) {
                                instruction.setCodeSystem(actObj.getCode().getCodeSystem());
                            }
                            if (actObj.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(actObj.getCode().getCodeSystemName())) {
                                instruction.setCodeSystemName(actObj.getCode().getCodeSystemName());
                            }
                            if (actObj.getCode().isSetDisplayName() && StringUtils.isNotBlank(actObj.getCode().getDisplayName())) {
                                instruction.setDisplayName(actObj.getCode().getDisplayName());
                            }
                        }
                        instruction.setText(normalizeRefValue(actObj.getText().xmlText()));
                        if(actObj.getText().isSetReference() && !actObj.getText().getReference().isSetNullFlavor() && actObj.getText().getReference().isSetValue() && StringUtils.isNotBlank(actObj.getText().getReference().getValue())){
                            instruction.setRefValue(actObj.getText().getReference().getValue());
                        }
                        if(actObj.isSetEffectiveTime() && !actObj.getEffectiveTime().isSetNullFlavor()){
                            try{
                                GenericEntity time = setEffectiveTime(actObj.getEffectiveTime());
                                instruction.setLowTime(time.getLowTime());
                            }catch(Exception e){
                                logger.error("parseInstructions ---> Act --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                            }
                        }

                        patientEntity.getInstructionsList().add(instruction);
                    }else if(section.isSetText() && section.getText() != null){

                        instruction = new Instructions();
                        instruction.setId(KeyGenerator.generateKey());
                        StrucDocText txt=null;
                        if(actObj.isSetText() && actObj.getText() != null){
                            txt=(StrucDocText) actObj.getText();
                        }else {
                            txt=(StrucDocText) section.getText();
                        }
                        if(actObj.getCode()!=null && !actObj.getCode().isSetNullFlavor()) {
                            if (actObj.getCode().isSetCode() && StringUtils.isNotBlank(actObj.getCode().getCode())) {
                                instruction.setCode(actObj.getCode().getCode());
                            }
                            if (actObj.getCode().isSetCodeSystem() && StringUtils.isNotBlank(actObj.getCode().getCodeSystem())) {
                                instruction.setCodeSystem(actObj.getCode().getCodeSystem());
                            }
                            if (actObj.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(actObj.getCode().getCodeSystemName())) {
                                instruction.setCodeSystemName(actObj.getCode().getCodeSystemName());
                            }
                            if (actObj.getCode().isSetDisplayName() && StringUtils.isNotBlank(actObj.getCode().getDisplayName())) {
                                instruction.setDisplayName(actObj.getCode().getDisplayName());
                            }
                        }
                        if(ArrayUtils.isNotEmpty(txt.getParagraphArray())) {
                            for (StrucDocParagraph par : txt.getParagraphArray()) {
                                if (par != null){
                                    if(StringUtils.isNotBlank(instruction.getText())) {
                                        instruction.setText(instruction.getText() + "\n" + normalizeValue(par.toString()));
                                    }else{
                                        instruction.setText(normalizeValue(par.toString()));
                                    }

                                }
                            }
                        }
                        else if(ArrayUtils.isNotEmpty(txt.getListArray())){
                            for(StrucDocList list : txt.getListArray()){
                                if(list!=null && ArrayUtils.isNotEmpty(list.getItemArray())) {
                                    for(StrucDocItem item : list.getItemArray()) {
                                        if (item != null){
                                            if(StringUtils.isNotBlank(instruction.getText())) {
                                                instruction.setText(instruction.getText() + "\n" + normalizeValue(item.toString()));
                                            }else{
                                                instruction.setText(normalizeValue(item.toString()));
                                            }
                                        }
                                    }
                                }
                            }
                        }else{
                            instruction.setText(normalizeRefValue(section.getText().xmlText()));
                        }

                        if(actObj.isSetEffectiveTime() && !actObj.getEffectiveTime().isSetNullFlavor()){
                            try{
                                GenericEntity time = setEffectiveTime(actObj.getEffectiveTime());
                                instruction.setLowTime(time.getLowTime());
                            }catch(Exception e){
                                logger.error("parseInstructions ---> Act --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                            }
                        }
                        patientEntity.getInstructionsList().add(instruction);
                        SectionLog sectionLog=PtfSectionLogUtil.validateSection(instruction, SectionName.INSTRUCTION);
                        if(sectionLog!=null){
                            sectionLog.setSectionContents(actObj!=null ? actObj.toString() : null);
                            sectionLogs.add(sectionLog);
                        }
                    }
                }

            }
        }catch(Exception e){
            logger.error("parseInstructions : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseInstructions : " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs,"parseInstructions : " + PTFUtils.getStackTrace(e), SectionName.INSTRUCTION,SectionStatus.EXCEPTION);
        }
    }

    protected com.altedor.ptf.common.ts.entity.CD parseReasonEntryRelationShip(POCDMT000040EntryRelationship entryRelationship) throws Exception {
        com.altedor.ptf.common.ts.entity.CD reasonCode = null;
        if(("RSON").equalsIgnoreCase(entryRelationship.getTypeCode().toString()) && entryRelationship.getObservation() !=null) {
            POCDMT000040Observation observation = entryRelationship.getObservation();
            if(observation.getValueArray() != null && observation.getValueArray().length>0) {
                reasonCode = new com.altedor.ptf.common.ts.entity.CD();
                ANY anyObj = observation.getValueArray(0);
                hl7OrgV3.CD cd = (hl7OrgV3.CD) anyObj.changeType(hl7OrgV3.CD.type);
                reasonCode.setCode(cd.getCode());
                reasonCode.setCodeSystem(cd.getCodeSystem());
                reasonCode.setCodeSystemName(cd.getCodeSystemName());
                reasonCode.setDisplayName(cd.getDisplayName());
            }
        }
        return reasonCode;
    }

    protected void parseProcedures(POCDMT000040Section section,Patient patientEntity, List<SectionLog> sectionLogs){

        List<String> errorList= new ArrayList<String>(0);

        try{
            if(!section.isSetNullFlavor()) {
                POCDMT000040Entry[] entries = section.getEntryArray();
                for (POCDMT000040Entry entry : entries) {
                    if (entry.isSetProcedure()) {
                        POCDMT000040Procedure pro = entry.getProcedure();
                        Procedure procEntity = new Procedure(KeyGenerator.generateKey());
                        setProcedureEntry(pro, procEntity, sectionLogs);
                        patientEntity.getProcedures().add(procEntity);
                    }

                    if (entry.isSetObservation()) {
                        POCDMT000040Observation obs = entry.getObservation();
                        com.altedor.ptf.common.ts.entity.Procedure procEntity = new com.altedor.ptf.common.ts.entity.Procedure(KeyGenerator.generateKey());
                        setProcedureObsEntry(obs,procEntity, sectionLogs);
                        patientEntity.getProcedures().add(procEntity);
                    }

                    if (entry.isSetAct()) {
                        POCDMT000040Act pro = entry.getAct();
                        com.altedor.ptf.common.ts.entity.Procedure procEntity = new com.altedor.ptf.common.ts.entity.Procedure(KeyGenerator.generateKey());
                        setProcedureActEntry(pro,procEntity, sectionLogs);
                        patientEntity.getProcedures().add(procEntity);
                    }
                }
            }
        }catch(Exception e){
            logger.error("parseProcedures ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseProcedures ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs,"parseProcedures ---> " + PTFUtils.getStackTrace(e), SectionName.PROCEDURE,SectionStatus.EXCEPTION);
        }
    }

}
