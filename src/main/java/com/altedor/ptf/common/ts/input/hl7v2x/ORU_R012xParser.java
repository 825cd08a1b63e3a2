/*
 * Builds a Patient from an ORU_R01 result message. It extracts custom Z-segment and MSH-4 fields
 * from the raw text and parses the message under the 2.6 model. It then fills header, PID, PD1,
 * visit and NK1 data, and turns each order observation into a Results entry on the patient, with
 * that order's OBX observations attached to it. When an order has no usable OBR service
 * identifier, its observations go to the patient instead. parseOBR copies the OBR code and times
 * onto a Results object.
 */
package com.altedor.ptf.common.ts.input.hl7v2x;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v26.group.ORU_R01_OBSERVATION;
import ca.uhn.hl7v2.model.v26.group.ORU_R01_ORDER_OBSERVATION;
import ca.uhn.hl7v2.model.v26.group.ORU_R01_PATIENT;
import ca.uhn.hl7v2.model.v26.message.ORU_R01;
import ca.uhn.hl7v2.model.v26.segment.OBR;
import ca.uhn.hl7v2.parser.CanonicalModelClassFactory;
import ca.uhn.hl7v2.parser.PipeParser;
import ca.uhn.hl7v2.preparser.PreParser;

import com.altedor.ptf.common.hl7v2.util.Hl7v2Util;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.data_quality.entity.SectionLog;

import java.text.ParseException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class ORU_R012xParser extends BaseHl7v2xParser {

    /**
     * Held statically, so one value is shared by every instance and thread, and setPracticeId
     * replaces it for all of them.
     */
    private static String practiceId;
    public static String getPracticeId() {
        return practiceId;
    }
    public static void setPracticeId(String practiceId) {
        ORU_R012xParser.practiceId = practiceId;
    }

    /**
     * Parses an ORU_R01 message under the 2.6 model: the header, then patient data, then each
     * order observation with its OBX results. An HL7Exception is thrown as IllegalStateException,
     * and runtime exceptions such as ClassCastException reach the caller.
     */
    @SuppressWarnings("squid:S3776")
    public void parse(HapiContext context, Patient retVal, String hl7v2xMsg, String enterprsieID, List<SectionLog> sectionLogs) {
        try{

            // Maps any message version to the 2.6 classes, so the cast to the v26 ORU_R01 below
            // matches; the change stays on the passed context.
            context.setModelClassFactory(new CanonicalModelClassFactory("2.6"));
            PipeParser parser = context.getPipeParser();
            // Read by position: index 6 and 7 are MSH-4-1 and MSH-4-2, and index 9 is ZPD-60.
            String[] fieldSpecs = {
                    "ZPD-1", "ZPD-2",
                    "ZNP-1", "ZNP-2",
                    "ZPO-1", "ZPO-2",
                    "MSH-4-1","MSH-4-2","MSH-4-3",
                    "ZPD-60"
            };
            String[] customFields = PreParser.getFields(hl7v2xMsg, fieldSpecs);
            // When MSH-4-1 starts with the fixed prefix, MSH-4-2 takes its place in slot 6 for the
            // header and PID parsers.
            if(StringUtils.isNotBlank(customFields[6]) && customFields[6].startsWith("383153946")) {
                customFields[6] = customFields[7];
            }
            // A blank message skips everything else and leaves the patient unchanged, although
            // PreParser has already run on the raw text.
            if(StringUtils.isNotBlank(hl7v2xMsg)){
                Message hapiMsg = parser.parse(hl7v2xMsg);
                ORU_R01 oruR01Msg = (ORU_R01)hapiMsg;

                ORU_R01_PATIENT patient;
                ORU_R01_ORDER_OBSERVATION orderObs;
                ORU_R01_OBSERVATION obs;
                // One key ties the header and PID output to the same record, while the results
                // below use the id of the patient's first record.
                long recordID = KeyGenerator.generateKey();
                if(oruR01Msg!=null && !oruR01Msg.getMSH().isEmpty()) {
                    parseMessageHeader(oruR01Msg.getMSH(), retVal, recordID, customFields, enterprsieID, sectionLogs);
                }

                // Reads only the first PATIENT_RESULT repetition, and parses each patient segment
                // only when it has content.
                if(oruR01Msg.getPATIENT_RESULT() !=null && !oruR01Msg.getPATIENT_RESULT().isEmpty() && oruR01Msg.getPATIENT_RESULT().getPATIENT()!=null && !oruR01Msg.getPATIENT_RESULT().getPATIENT().isEmpty()) {
                    patient = oruR01Msg.getPATIENT_RESULT().getPATIENT();
                    if (patient.getPID() != null && !patient.getPID().isEmpty()) {
                        parsePatientInformation(patient.getPID(), retVal, recordID, customFields, sectionLogs);
                    }
                    if (patient.getPD1() != null && !patient.getPD1().isEmpty()) {
                        // Needs at least one record on the patient; otherwise
                        // NoSuchElementException, a runtime exception, passes straight to the
                        // caller, because only HL7Exception is caught.
                        parsePatientAdditionalDemographic(patient.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
                    }
                    if (patient.getVISIT() != null && !patient.getVISIT().isEmpty() && patient.getVISIT().getPV1() != null && !patient.getVISIT().getPV1().isEmpty()) {
                        parsePatientEncounter(patient.getVISIT().getPV1(), patient.getVISIT().getPV2(), retVal, customFields, sectionLogs);
                    }
                    if (patient.getNK1All() != null && patient.getNK1All().size() > 0 && !patient.getNK1All().isEmpty()) {
                        parsePatientContact(patient.getNK1All(), retVal, sectionLogs);
                    }
                }
                if(oruR01Msg.getPATIENT_RESULT() !=null && !oruR01Msg.getPATIENT_RESULT().isEmpty() && CollectionUtils.isNotEmpty(oruR01Msg.getPATIENT_RESULT().getORDER_OBSERVATIONAll())){
                    for (ORU_R01_ORDER_OBSERVATION value : oruR01Msg.getPATIENT_RESULT().getORDER_OBSERVATIONAll()) {
                        orderObs = value;
                        if (orderObs != null && !orderObs.isEmpty()) {
                            orderObs.getOBR().getUniversalServiceIdentifier();
                            Results result = null;
                            // A Results entry is made only when OBR carries a service identifier.
                            // It goes into the patient's list before parseOBR fills it, so it
                            // stays listed even if parseOBR throws. Its extension is the first
                            // record's message type, and its root is a fixed string.
                            if (orderObs.getOBR() != null && !orderObs.getOBR().isEmpty() && orderObs.getOBR().getUniversalServiceIdentifier() != null && !orderObs.getOBR().getUniversalServiceIdentifier().isEmpty()) {
                                result = new Results();
                                result.setId(KeyGenerator.generateKey());
                                result.setRecordId(retVal.getRecords().iterator().next().getId());
                                retVal.getResultsLst().add(result);
                                result.setCustomExtension(retVal.getRecords().iterator().next().getMessageType());
                                result.setCustomRoot("2.16.840.1.113883.3.6418");
                                parseOBR(orderObs.getOBR(), result);
                            }

                            if (CollectionUtils.isNotEmpty(orderObs.getOBSERVATIONAll())){
                                for (ORU_R01_OBSERVATION value1 : orderObs.getOBSERVATIONAll()) {
                                    obs = value1;
                                    if (obs != null && !obs.getOBX().isEmpty()) {
                                        // OBX goes under this order's result when one was made;
                                        // otherwise it is wrapped in a one-element list and added
                                        // to the patient directly.
                                        if (result != null) {
                                            parseObservations(obs.getOBX(), result, sectionLogs);
                                        } else {
                                            parseObservations(Collections.singletonList(obs.getOBX()), retVal, sectionLogs);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }

            } catch (HL7Exception e) {
                throw new IllegalStateException("ORU_R01 message could not be parsed", e);
            }
    }

    /**
     * Copies the service identifier through Hl7v2Util.setCE, and the start and end times into low
     * and high time, skipping blank or missing ones. A date FormatVal cannot parse prints its
     * stack trace and leaves that time unset, so the rest still runs.
     */
    public void parseOBR(OBR obr, Results results) throws HL7Exception {
        if (obr.getUniversalServiceIdentifier() != null && !obr.getUniversalServiceIdentifier().isEmpty()) {
            Hl7v2Util.setCE(obr.getUniversalServiceIdentifier(), results);
        }

        if(obr.getObservationDateTime()!=null && !obr.getObservationDateTime().isEmpty() && StringUtils.isNotBlank(obr.getObservationDateTime().getValue())){
            try {
                results.setLowTime(FormatVal.parseHL7Date(obr.getObservationDateTime().getValue()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(obr.getObservationEndDateTime()!=null && !obr.getObservationEndDateTime().isEmpty() && StringUtils.isNotBlank(obr.getObservationEndDateTime().getValue())){
            try {
                results.setHighTime(FormatVal.parseHL7Date(obr.getObservationEndDateTime().getValue()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Every result gets the status code completed; the OBR's own status field is not read.
        CD resultsStatusCodeCD = new CD();
        resultsStatusCodeCD.setCode("completed");
        results.setResultStatusCode(resultsStatusCodeCD);

    }

}
