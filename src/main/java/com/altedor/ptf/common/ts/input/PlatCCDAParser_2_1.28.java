package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.CCDAEmergencyDepartmentNote;
import com.altedor.ptf.common.ts.entity.CCDAHistoryAndPhysicalNote;
import com.altedor.ptf.common.ts.entity.CCDAHistoryOfPresentIllnessNote;
import com.altedor.ptf.common.ts.entity.CCDAMiscellaneousNote;
import com.altedor.ptf.common.ts.entity.CCDANursingNote;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericCCDANote;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PlanAndAssessment;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.data_quality.entity.SectionLog;
import hl7OrgV3.CE;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.ST;
import hl7OrgV3.StrucDocItem;
import hl7OrgV3.StrucDocTd;
import hl7OrgV3.StrucDocText;
import hl7OrgV3.StrucDocTr;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {
    
    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    protected List<GenericCCDANote> parseCCDANote(POCDMT000040Section section, List<SectionLog> sectionLogs, String sectionCode) {
        List<String> errorList = new ArrayList<>(0);
        //parse sections that have CCDA note in text with elements
        List<GenericCCDANote> ccdaNoteList = new ArrayList<>(0);
        SectionName sectionName = null;
        try {
            if (section.isSetText()) {
                StrucDocText text = section.getText();

                //parse section title if available
                String titleString = null;
                if (section.isSetTitle()) {
                    ST title = section.getTitle();
                    if (StringUtils.isNotBlank(title.xmlText())) {
                        titleString = normalizeValue(title.xmlText());
                    }
                }
                if (ArrayUtils.isNotEmpty(text.getListArray())) {

                    //parse all items
                    StrucDocItem[] itemList = text.getListArray(0).getItemArray();
                    for (StrucDocItem item : itemList) {
                        try {
                            Date dateTime = null;
                            String noteType = null;
                            String senderName = null;
                            //parse notes with caption
                            if (item.getCaption() != null) {
                                String caption = normalizeValue(item.getCaption().toString());
                                String parseArray[] = caption.split("[-]");
                                if (StringUtils.equalsIgnoreCase("34109-9", sectionCode)) {
                                    //parse notes type
                                    if (parseArray.length > 1) {
                                        noteType = StringUtils.trim(parseArray[0]);
                                        senderName = StringUtils.trim(parseArray[1]);
                                    }
                                    dateTime = parseDateFromCaption(caption);
                                } else {
                                    senderName = (parseArray.length > 0) ? StringUtils.trim(parseArray[0]) : null;
                                }

                                GenericCCDANote note = null;
                                switch (sectionCode) {

                                    case "10164-2":
                                        //parse history of present illness
                                        note = new CCDAHistoryOfPresentIllnessNote();
                                        noteType = "History of Present Illness";
                                        sectionName = SectionName.HOPI_NOTE;
                                        break;

                                    case "34746-8":
                                        //parse nursing note
                                        note = new CCDANursingNote();
                                        noteType = "Nursing Note";
                                        sectionName = SectionName.NURSING_NOTE;
                                        break;

                                    case "34117-2":
                                        //parse H&P note
                                        note = new CCDAHistoryAndPhysicalNote();
                                        noteType = "History and Physical Note";
                                        sectionName = SectionName.HP_NOTE;
                                        break;

                                    case "34111-5":
                                        //parse ED note
                                        note = new CCDAEmergencyDepartmentNote();
                                        noteType = "Emergency Department Note";
                                        sectionName = SectionName.ED_NOTE;
                                        break;

                                    case "34109-9":
                                        //parse misc note
                                        note = new CCDAMiscellaneousNote();
                                        sectionName = SectionName.MISCELLANEOUS_NOTE;
                                        break;
                                    default:
                                        break;
                                }

                                dateTime = parseDateFromCaption(caption);
                                if (dateTime == null) {
                                    String errMsg = "Time is missing";
                                    logger.error(errMsg);
                                } else if (note != null) {
                                    note.setDateTime(dateTime);
                                    note.setText(normalizeNoteValue(item.xmlText()));
                                    note.setTitle(titleString);
                                    note.setSenderName(senderName);
                                    note.setNoteType(noteType);
                                    ccdaNoteList.add(note);
                                }

                            }
                        } catch (Exception e) {
                            logger.error("parseCCDANote ---> error occured while parsing item ", e);
                            errorList.add("Error occured while parsing item" + PTFUtils.getStackTrace(e));
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, sectionName);
                        }
                    }

                }
            }
        } catch (Exception e) {
            logger.error("parseCCDANote ---> ", e);
            errorList.add("parseCCDANote ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, sectionName);
        }
        return ccdaNoteList;

    }

    protected void parsePlanAndAssessment(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        
        List<String> errorList = new ArrayList<>(0);
        
        if (section != null && ArrayUtils.isNotEmpty(section.getEntryArray())) 
        {
            //iterate on each entry in section
            for (POCDMT000040Entry entry : section.getEntryArray()) 
            {
                 if (entry.isSetAct()) 
                 {
                     if (entry.getAct() != null && entry.getAct().getText() != null && entry.getAct().getText().getReference() != null && entry.getAct().getText().getReference().getValue() != null) 
                     {
                         // parse plan and assessment
                         PlanAndAssessment planAndAssessment = new PlanAndAssessment();

                         String reference = entry.getAct().getText().getReference().getValue();
                         
                         //code elements
                         setCode( entry.getAct().getCode(), planAndAssessment);
                         
                         try {
                            //set effective time
                            GenericEntity time = setEffectiveTime(entry.getAct().getEffectiveTime());
                            planAndAssessment.setLowTime(time.getLowTime());
                            planAndAssessment.setHighTime(time.getHighTime());
                         } catch (Exception e) {
                            logger.error("PlanAndAssessment ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                         }
                         
                         if (section.isSetTitle()) {
                             //set title
                             ST title = section.getTitle();
                             if (StringUtils.isNotBlank(title.xmlText())) {
                                 planAndAssessment.setTitle(normalizeValue(title.xmlText()));
                             }
                         }

                         if (section.getText() != null && ArrayUtils.isNotEmpty(section.getText().getTableArray()) && section.getText().getTableArray(0) != null && ArrayUtils.isNotEmpty(section.getText().getTableArray(0).getTbodyArray()) && section.getText().getTableArray(0).getTbodyArray(0) != null) 
                         {
                            //iterate through table rows to find the referenced one
                            for (StrucDocTr dataRow : section.getText().getTableArray(0).getTbodyArray(0).getTrArray()) 
                            {
                                if(StringUtils.equalsIgnoreCase(reference.replace("#", ""), dataRow.getID())) 
                                {
                                    //iterate through data columns
                                     for (StrucDocTd dataColumn : dataRow.getTdArray()) 
                                     {
                                        tokenizePlanAndAssessment(dataColumn, planAndAssessment);
                                     }

                                     if(StringUtils.isNotBlank(planAndAssessment.getPlanAndAssessmentText()))
                                        patientEntity.getPlanAndAssessmentList().add(planAndAssessment);

                                     SectionLog sectionLog = PtfSectionLogUtil.validateSection(planAndAssessment, SectionName.PLAN_AND_ASSESSMENT);
                                     if (sectionLog != null) 
                                     {
                                          sectionLog.setSectionContents(entry.getAct() != null ? entry.getAct().toString() : null);
                                          sectionLogs.add(sectionLog);
                                     }

                                     break;
                                }
                            }
                         }
                     } else {
                         logger.error("PlanAndAssessment: Either text or reference object is not provided");
                     }
                } else {
                    logger.error("PlanAndAssessment: No act object found against section entry");
                }
            }
        } else {
            logger.info("PlanAndAssessment: No Plans indicated");
        }
    }
    
    private void tokenizePlanAndAssessment(StrucDocTd dataColumn, PlanAndAssessment planAndAssessment) {
        if (dataColumn != null) {
            planAndAssessment.setEncounterDate(planAndAssessment.getLowTime());
            String data = dataColumn.xmlText();
            data = data.replace("xmlns:urn=\"urn:hl7-org:v3\"", "");
            data = data.replace("urn:", "");
            data = removeHtmlTags(data);
            planAndAssessment.setPlanAndAssessmentText(StringUtils.trim(data));
        }
    }
    
    private static String removeHtmlTags(String data) {
        data = data.replaceAll("<xml-fragment[\\s\\S]*?>", "");
        data = data.replaceAll("</xml-fragment>", "");
        data = data.replace("&nbsp;", " ");
        data = data.replace("&amp;", "&");
        data = data.replaceAll("&.*?;", "");
        return data;
    }
    
    public static GenericEntity setEffectiveTime(IVLTS effectiveTime) throws Exception {
        GenericEntity genericEntity = new GenericEntity();

        if (effectiveTime.isSetValue()) {
            genericEntity.setLowTime(FormatVal.parseHL7Date(effectiveTime.getValue()));
        } else {
            if (effectiveTime.isSetLow() && effectiveTime.getLow().isSetValue()) {
                genericEntity.setLowTime(FormatVal.parseHL7Date(effectiveTime.getLow().getValue()));
            }

            if (effectiveTime.isSetHigh() && effectiveTime.getHigh().isSetValue()) {
                genericEntity.setHighTime(FormatVal.parseHL7Date(effectiveTime.getHigh().getValue()));
            }

            if (effectiveTime.isSetCenter() && effectiveTime.getCenter().isSetValue()) {
                genericEntity.setLowTime(FormatVal.parseHL7Date(effectiveTime.getCenter().getValue()));
            }
        }
        if (genericEntity.getLowTime() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(genericEntity.getLowTime());
            if (cal.get(Calendar.YEAR) < 1753) {
                genericEntity.setLowTime(null);
            }
        }
        if (genericEntity.getHighTime() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(genericEntity.getHighTime());
            if (cal.get(Calendar.YEAR) < 1753) {
                genericEntity.setHighTime(null);
            }
        }
        return genericEntity;
    }
    
    private void setStatusCode( CE docStatusCode, CD newStatusCode) throws Exception {
        if (docStatusCode.isSetCode() && StringUtils.isNotBlank(docStatusCode.getCode())) {
            newStatusCode.setCode(docStatusCode.getCode());
        }
        
        if (docStatusCode.isSetCodeSystem() && StringUtils.isNotBlank(docStatusCode.getCodeSystem())) {
            newStatusCode.setCodeSystem(docStatusCode.getCodeSystem());
        }

        if (docStatusCode.isSetCodeSystemName() && StringUtils.isNotBlank(docStatusCode.getCodeSystemName())) {
            newStatusCode.setCodeSystemName(docStatusCode.getCodeSystemName());
        }

        if (docStatusCode.isSetDisplayName() && StringUtils.isNotBlank(docStatusCode.getDisplayName())) {
            newStatusCode.setDisplayName(docStatusCode.getDisplayName());
        }
    }
    
    private static void setPerformerValue(String root, String ext, EncounterPerformer performer) {
        if (StringUtils.isBlank(root)) {
            performer.setPerformer(null);
        } else {
            if (StringUtils.isNotBlank(root) && StringUtils.isBlank(ext)) {
                performer.setPerformer(root);
            } else {
                if (StringUtils.isNotBlank(root) && StringUtils.isNotBlank(ext)) {
                    performer.setPerformer(root + "." + ext);
                }
            }
        }
    }
    
    private static void setCode(hl7OrgV3.CD code, GenericEntity genericEntity) {        
        if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
            genericEntity.setCode(code.getCode());
        }
        
        if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
            genericEntity.setCodeSystem(code.getCodeSystem());
        }
        
        if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
            genericEntity.setCodeSystemName(code.getCodeSystemName());
        }
        
        if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
            genericEntity.setDisplayName(code.getDisplayName());
        }
    }
    
    /**
     * check if the seed data for proc code exists, if yes then build encounter
     * from procedure
     *
     * @param patientEntity
     * @param procEntity
     * @param sectionLogs
     * @return true if encounter seed data exists for the procedure code
     */
    private boolean generateEncFromProc(Patient patientEntity, Procedure procEntity, List<SectionLog> sectionLogs) {
        CD encounterSeedData = getPtfUtilService().getSeedDataService().getEncounterSeedData(procEntity.getCode());
        if (encounterSeedData != null) {
            // generate encounter from procedure based on seed data
            Encounters encounter = convertProcedureToEncounter(procEntity, sectionLogs);

            if (encounter != null) {
                patientEntity.getEncounters().add(encounter);
            }
            return true;
        }
        return false;

    }
    
    private static boolean setDisplayNameEmpty(GenericEntity entity, hl7OrgV3.CD translation, boolean isDisplayNameEmpty) {
        if(!isDisplayNameEmpty){
            if (PTFUtils.isNotBlank(entity.getCode()) && StringUtils.isBlank(entity.getDisplayName())) {
                if(translation != null && StringUtils.isNotBlank(translation.getDisplayName())){
                    entity.setDisplayName(translation.getDisplayName());
                    return true;
                }
            }
        }
        return isDisplayNameEmpty;
    }
    
    private Date parseDateFromCaption(String caption) throws Exception{
        Date date = null;
        if (StringUtils.isNotBlank(caption)) {
            String dateRegex = "(\\d{2}[/]\\d{2}[/]\\d{4})";
            Pattern pattern = Pattern.compile(dateRegex);
            Matcher matcher = pattern.matcher(caption);
                
                    
            String tregex = "(\\d{1,2}:\\d{2}[\\s]{1,}[AM,PM,am,pm]{2})";  
            Pattern tpattern = Pattern.compile(tregex);
            Matcher tmatcher = tpattern.matcher(caption);                

            if (matcher.find() && tmatcher.find()) {
                String time = StringUtils.deleteWhitespace(tmatcher.group(1));  
                String[] timeArray = time.split("[:]");
                if(timeArray != null && timeArray.length > 1 && StringUtils.indexOf(timeArray[0], "0") < 0){
                    time = StringUtils.leftPad(timeArray[0], 2, "0") + ":" + timeArray[1];
                }
                String datetime = matcher.group(1) + " " + time;
                date = DateParser.getDate(datetime);
            }
           
        } 
        return date;
    }




}
