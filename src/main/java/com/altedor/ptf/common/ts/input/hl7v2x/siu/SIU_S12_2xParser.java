/*
 * Fills a Patient entity from a HAPI v2.3 SIU_S12 message by handing each populated segment or
 * group to a parse method inherited from BaseHl7v23Parser. The order is fixed: the header first,
 * then PID, PV1 with PV2, OBX and DG1 from the PATIENT group, then SCH and the personnel
 * resource's AIP. Every step writes into the same patientEntity and the same caller-supplied
 * sectionLogs list, and any exception stops the steps that remain.
 */
package com.altedor.ptf.common.ts.input.hl7v2x.siu;

import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.v23.group.SIU_S12_PATIENT;
import ca.uhn.hl7v2.model.v23.message.SIU_S12;

import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.hl7v2.util.Hl7v2Util;
import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.input.hl7v23.BaseHl7v23Parser;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SIU_S12_2xParser extends BaseHl7v23Parser {
    private final Logger logger = LoggerFactory.getLogger(SIU_S12_2xParser.class);

    /**
     * Static, so one value is shared by every instance of this class, and the last call to
     * setPracticeId wins.
     */
    private static String practiceId;

    public static String getPracticeId() {
        return practiceId;
    }

    public static void setPracticeId(String practiceId) {
        SIU_S12_2xParser.practiceId = practiceId;
    }

    /**
     * Parse the SIU_S12 message and fill in the Patient object
     */
    public void parse(HapiContext context, Patient patientEntity, SIU_S12 siu12Msg, String[] customFields, String enterprsieID,
                      List<SectionLog> sectionLogs) {

        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();

        try {
            // Made once per message and given to both the header and PID steps, so they share one
            // key.
            long recordID = KeyGenerator.generateKey();

            //MessageHeader is required in hl7 messages
            if (siu12Msg.getMSH() != null && !siu12Msg.getMSH().isEmpty()) {
                parseMessageHeader(siu12Msg.getMSH(), patientEntity, recordID, customFields, enterprsieID, sectionLogs);
            }
            if (siu12Msg.getPATIENT() != null && !siu12Msg.getPATIENT().isEmpty()) {
                SIU_S12_PATIENT patient = siu12Msg.getPATIENT();
                // Only a null check here, so an empty PID segment still goes on to parsing.
                if (patient.getPID() != null) {
                    parsePatientInformation(patient.getPID(), patientEntity, recordID, customFields, sectionLogs);
                }
                if (patient.getPV1() != null && !patient.getPV1().isEmpty()) {
                    parsePatientEncounter(patient.getPV1(),
                            patient.getPV2(), patientEntity, customFields, sectionLogs);
                }

                if (CollectionUtils.isNotEmpty(patient.getOBXAll())) {
                    parseObservations(patient.getOBXAll(), patientEntity, sectionLogs);
                }
                
                if (CollectionUtils.isNotEmpty(patient.getDG1All())) {
                    parseDG1(patient.getDG1All(), patientEntity, sectionLogs);
                }

               
            }
            if (siu12Msg.getSCH() != null) {
                parsePatientSchedule(siu12Msg.getSCH(), patientEntity, sectionLogs);
                if (siu12Msg.getRESOURCES() != null && !siu12Msg.getRESOURCES().isEmpty()) {
                    // Checked after parsePatientSchedule has run, so it sees the appointments the
                    // entity holds afterwards; an empty list skips this step instead of failing on
                    // get(0).
                    if(siu12Msg.getRESOURCES().getPERSONNEL_RESOURCE() != null && !siu12Msg.getRESOURCES().getPERSONNEL_RESOURCE().isEmpty()
                            && CollectionUtils.isNotEmpty(patientEntity.getAppointments())) {
                        // Only the first appointment receives the AIP data, even when there are
                        // several.
                        parsePersonnelResource(siu12Msg.getRESOURCES().getPERSONNEL_RESOURCE().getAIP(), patientEntity.getAppointments().get(0), sectionLogs);
                    }
                }
            }

        } catch (Exception e) {
            // Reached by any exception from the steps above; whatever they already wrote into
            // patientEntity stays, and the stack trace is recorded with DISCARDED status.
            String errorMsg = PTFUtils.getStackTrace(e);
            Hl7v2Util.fillSectionLog(sectionLog, errorMsg, SectionStatus.DISCARDED);
            logger.error("Error: {}", errorMsg);
        } finally {
            // The local log joins sectionLogs only when it holds errors, filed under HEADER at
            // ERROR level.
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                Hl7v2Util.addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
    }

}
