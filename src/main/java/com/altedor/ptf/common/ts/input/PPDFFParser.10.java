package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.ChiefComplaint;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.HistoryOfPresentIllness;
import com.altedor.ptf.common.ts.entity.NotesEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ReviewOfSystems;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each section map holds one split row per key: HOPI, review of systems and chief complaint rows
 * need at least 4 fields, note rows at least 13, or indexing throws. Each map must be filled
 * before its set method runs, since a null map fails on iteration. Iteration order over these
 * HashMaps is not defined.
 */
public class PPDFFParser implements Parser<String, Patient> {
    HashMap<String, String[]> historyOfPresentIllness;
    HashMap<String, String[]> chiefComplaint;
    HashMap<String, String[]> reviewOfSystems;
    HashMap<String, String[]> note;
    private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
    private static final Logger logger = LoggerFactory.getLogger(PPDFFParser.class);
    
    /**
     * Everything before the last dot, e.g. "1.2.3" gives "1.2"; an id with no dot, blank or null
     * comes back unchanged.
     */
    private String getIdRoot(String id) {
        return (StringUtils.isNotBlank(id) && id.lastIndexOf(".") != -1) ? id.substring(0, id.lastIndexOf(".")) : id;
    }

    /**
     * Everything after the last dot, e.g. "1.2.3" gives "3" and "1.2." gives ""; an id with no
     * dot, blank or null gives null.
     */
    private String getIdExt(String id) {
        String idExt = null;
        if (StringUtils.isNotBlank(id) && (id.lastIndexOf(".") != -1) && (id.lastIndexOf(".") < id.length())) {
            idExt = (id.substring(id.lastIndexOf(".") + 1, id.length()));
        }
        return idExt;
    }

    private void setHistoryOfPresentIllness(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : historyOfPresentIllness.entrySet()) {
            String[] historyOfPresentIllnessElements = entry.getValue();
            // Rows without a usable date at field 2 are dropped silently, with no section log.
            if (StringUtils.isNotBlank(historyOfPresentIllnessElements[2]) && isParseableDate(historyOfPresentIllnessElements[2])) {
                HistoryOfPresentIllness historyOfPresent = new HistoryOfPresentIllness(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(historyOfPresentIllnessElements[2]) && isParseableDate(historyOfPresentIllnessElements[2])) {
                    try {
                        historyOfPresent.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(historyOfPresentIllnessElements[2])));
                    } catch (ParseException pe) {
                        // The entry is still added below, only without its date time.
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setHistoryOfPresentIllness ---> " + PTFUtils.getStackTrace(pe)), SectionName.HOPI_NOTE, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(historyOfPresentIllnessElements[3])) {
                    historyOfPresent.setExternalResourceId(historyOfPresentIllnessElements[3]);
                }
                patient.getHistoryOfPresentIllness().add(historyOfPresent);
            }
        }
    }

    private void setReviewOfSystems(Patient patient, long recordId, List<SectionLog> sectionLogs) {

        for (Map.Entry<String, String[]> entry : reviewOfSystems.entrySet()) {
            String[] reviewOfSystemsElements = entry.getValue();
            if (StringUtils.isNotBlank(reviewOfSystemsElements[2]) && isParseableDate(reviewOfSystemsElements[2])) {

                ReviewOfSystems reviewOfSysmtem = new ReviewOfSystems(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(reviewOfSystemsElements[2]) && isParseableDate(reviewOfSystemsElements[2])) {
                    try {
                        reviewOfSysmtem.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(reviewOfSystemsElements[2])));
                    } catch (ParseException pe) {
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setReviewOfSystems ---> " + PTFUtils.getStackTrace(pe)), SectionName.REVIEW_OF_SYSTEMS, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(reviewOfSystemsElements[3])) {
                    reviewOfSysmtem.setExternalResourceId(reviewOfSystemsElements[3]);
                }
                patient.getReviewOfSystems().add(reviewOfSysmtem);
            }
        }
    }

    /**
     * Note rows share an id at field 1, field 2 is the line number and field 3 the line text, so
     * one note is built from several rows.
     */
    private void setNotes(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        // note id -> index of that note in the patient's notes; later rows with the same id add text lines to it
        Map<String, Integer> notesStack = new HashMap<String, Integer>();
        for (Map.Entry<String, String[]> entry : this.note.entrySet()) {
            List<String> errorList = new ArrayList<String>(0);
            String[] notesElements = entry.getValue();
            // A known id only takes the append path once the patient has notes; otherwise the row
            // is treated as the start of a new note.
            if (!(CollectionUtils.isNotEmpty(patient.getNotes()) && notesStack.containsKey(notesElements[1]))) {
                // If the first row seen for an id has no usable date, no note is made and the id
                // is not remembered, so a later row with that id can still create it.
                if (StringUtils.isNotBlank(notesElements[4]) && isParseableDate(notesElements[4])) {
                    NotesEntity note = new NotesEntity(KeyGenerator.generateKey(), recordId);

                    if (StringUtils.isNotBlank(notesElements[1])) {
                        note.setNoteId(notesElements[1]);
                    }
                    if (StringUtils.isNotBlank(notesElements[3])) {
                        // A sorted map keyed by line number puts text back in line order whatever
                        // order the HashMap yields rows in; a repeated line number overwrites the
                        // earlier text.
                        ConcurrentSkipListMap<Integer, String> textMap = new ConcurrentSkipListMap<Integer, String>();
                        // Field 2 must be an integer or Integer.valueOf throws
                        // NumberFormatException.
                        textMap.put(Integer.valueOf(notesElements[2]), notesElements[3]);
                        note.setText(textMap);
                    }
                    if (StringUtils.isNotBlank(notesElements[4]) && isParseableDate(notesElements[4])) {
                        try {
                            note.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(notesElements[4])));
                        } catch (ParseException pe) {
                            // Date errors are collected and logged once for the row after the note
                            // is stored, so a bad date never stops the note being added.
                            errorList.add(PTFUtils.getStackTrace(pe));
                        }
                    }
                    if (StringUtils.isNotBlank(notesElements[5]))
                        note.setExternalResourceId(notesElements[5]);
                    if (StringUtils.isNotBlank(notesElements[6]))
                        note.setNoteType(notesElements[6]);
                    if (StringUtils.isNotBlank(notesElements[7]))
                        note.setSenderId(notesElements[7]);
                    if (StringUtils.isNotBlank(notesElements[8]))
                        note.setSenderName(notesElements[8]);
                    if (StringUtils.isNotBlank(notesElements[9]))
                        note.setRecipientName(notesElements[9]);
                    if (StringUtils.isNotBlank(notesElements[10]) && isParseableDate(notesElements[10])) {
                        try {
                            note.setEffectiveStartDate(DateParser.isDate1900_01_01(DateParser.getDate(notesElements[10])));
                        } catch (ParseException pe) {
                            errorList.add(PTFUtils.getStackTrace(pe));
                        }
                    }
                    if (StringUtils.isNotBlank(notesElements[11]) && isParseableDate(notesElements[11])) {
                        try {
                            note.setExpirationDate(DateParser.isDate1900_01_01(DateParser.getDate(notesElements[11])));
                        } catch (ParseException pe) {
                            errorList.add(PTFUtils.getStackTrace(pe));
                        }
                    }
                    if (StringUtils.isNotBlank(notesElements[12])) {
                        note.setPriority(notesElements[12]);
                    }
                    // Size is read before the add, so it is the index the new note will occupy.
                    notesStack.put(note.getNoteId(), patient.getNotes().size());
                    patient.getNotes().add(note);


                    if (CollectionUtils.isNotEmpty(errorList)) {
                        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.NOTE, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
            } else {
                // Only lines with text are merged; the note's other fields come from the row that
                // created it.
                if (StringUtils.isNotBlank(notesElements[3])) {
                    ((NotesEntity) (patient.getNotes().get(notesStack.get(notesElements[1])))).getText().put(Integer.valueOf(notesElements[2]), notesElements[3]);
                }
            }
        }
    }

    private void setChiefComplaint(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : chiefComplaint.entrySet()) {
            String[] chiefComplaintElements = entry.getValue();
            if (StringUtils.isNotBlank(chiefComplaintElements[2]) && isParseableDate(chiefComplaintElements[2])) {
                ChiefComplaint chiefComp = new ChiefComplaint(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(chiefComplaintElements[2]) && isParseableDate(chiefComplaintElements[2])) {
                    try {
                        chiefComp.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate(chiefComplaintElements[2])));
                    } catch (ParseException pe) {
                        logger.error("setChiefComplaint ---> {}", PTFUtils.getStackTrace(pe));
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setChiefComplaint ---> " + PTFUtils.getStackTrace(pe)), SectionName.CHIEF_COMPLAINT, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(chiefComplaintElements[3])) {
                    chiefComp.setExternalResourceId(chiefComplaintElements[3]);
                }
                patient.getChiefComplaint().add(chiefComp);
            }
        }
    }

    /**
     * Returns true only when the portal lookup yields both ids. When the stored id differs from
     * the given one ignoring case, the stored id is kept in the map under the given id plus "_ENT"
     * or "_PRAC", so both kinds share one map without clashing; the first mapping for a key is
     * never replaced.
     */
    private static boolean validateEnterprisePractice(String enterpriseId, String practiceId, Map<String, String> enterprisePracticeMap) {
        EnterprisePractice enterprisePractice = ptfUtilService.getPortalService().verifyEnterprisePracticeId(enterpriseId, practiceId, null);
        if (enterprisePractice != null && StringUtils.isNotBlank(enterprisePractice.getEnterpriseId()) && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
            if (!enterpriseId.equalsIgnoreCase(enterprisePractice.getEnterpriseId())) {
                if (!(enterprisePracticeMap.containsKey(enterpriseId + "_ENT"))) {
                    enterprisePracticeMap.put(enterpriseId + "_ENT", enterprisePractice.getEnterpriseId());
                }
            }
            if (!practiceId.equalsIgnoreCase(enterprisePractice.getPracticeId())) {
                if (!(enterprisePracticeMap.containsKey(practiceId + "_PRAC"))) {
                    enterprisePracticeMap.put(practiceId + "_PRAC", enterprisePractice.getPracticeId());
                }
            }
        }
        // Uses isEmpty, not isNotBlank, so whitespace-only ids from the lookup still count as
        // valid here though no mapping was stored for them.
        if (enterprisePractice != null && !StringUtils.isEmpty(enterprisePractice.getEnterpriseId()) && !StringUtils.isEmpty(enterprisePractice.getPracticeId())) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as validateEnterprisePractice for a practice id alone: true only when the lookup
     * yields a practice id, mapping recorded under the given id plus "_PRAC".
     */
    private static boolean validatePractice(String practiceId, Map<String, String> enterprisePracticeMap) {
        EnterprisePractice enterprisePractice = ptfUtilService.getPortalService().verifyPracticeId(practiceId);
        if (enterprisePractice != null && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
            if (!practiceId.equalsIgnoreCase(enterprisePractice.getPracticeId())) {
                if (!(enterprisePracticeMap.containsKey(practiceId + "_PRAC"))) {
                    enterprisePracticeMap.put(practiceId + "_PRAC", enterprisePractice.getPracticeId());
                }
            }
        }
        if (enterprisePractice != null && !StringUtils.isEmpty(enterprisePractice.getPracticeId())) {
            return true;
        }
        return false;
    }

    public static void main(String[] args) throws Exception {
        // Reads the whole file into one buffer, each line ending in "\n".
        StringBuffer reqCdaStr = new StringBuffer();
        String filePath = "D:/473473473_rawppdff_201905201434_M000128411.txt";
        BufferedReader br = null;
        String tempStr = null;
        try {
            br = new BufferedReader(new FileReader(filePath));
            while ((tempStr = br.readLine()) != null) {
                reqCdaStr.append(tempStr).append("\n");
            }
        } finally {
            // Closes the reader even when reading throws.
            if (br != null) {
                br.close();
                br = null;
            }
        }
    }

}
