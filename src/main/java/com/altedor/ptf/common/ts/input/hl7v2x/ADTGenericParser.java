/*
 * Turns a pipe-encoded ADT message into a Patient entity by parsing it as the 2.6 ADT_AXX
 * structure and handing each segment that is present to the base class's segment parsers. Before
 * that, PreParser pulls a fixed list of custom Z-segment and MSH-4 fields from the raw text into a
 * positional array that later steps read by index. Header, event and PID come first through
 * parseADTMessage, which generates the record id passed to the header and PID parsers. The PD1,
 * GT1 and IN1 steps instead read the id of the patient's first record. The extra ZPD step runs
 * last, after all other segments, and reads the provider organization held on the patient.
 */
package com.altedor.ptf.common.ts.input.hl7v2x;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v26.group.ADT_AXX_INSURANCE;
import ca.uhn.hl7v2.model.v26.group.ADT_AXX_PROCEDURE;
import ca.uhn.hl7v2.model.v26.message.ADT_AXX;
import ca.uhn.hl7v2.model.v26.segment.AL1;
import ca.uhn.hl7v2.model.v26.segment.PR1;
import ca.uhn.hl7v2.parser.CanonicalModelClassFactory;
import ca.uhn.hl7v2.parser.PipeParser;
import ca.uhn.hl7v2.preparser.PreParser;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.data_quality.entity.SectionLog;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class ADTGenericParser extends BaseHl7v2xParser {

    /**
     * Held statically, so one value is shared by every instance and thread in the JVM, and
     * setPracticeId replaces it for all of them.
     */
    private static String practiceId;
    public static String getPracticeId() {
        return practiceId;
    }
    public static void setPracticeId(String practiceId) {
        ADTGenericParser.practiceId = practiceId;
    }

    /**
     * Parses the raw message as ADT_AXX and fills the patient from each segment that is present.
     * Any exception, such as an HL7 parse error or a failed cast, is thrown as
     * IllegalStateException.
     */
    public void parse(HapiContext context, Patient retVal, String hl7v2xMsg, String enterprsieID, List<SectionLog> sectionLogs) {
        // Makes the context build every parsed message as ADT_AXX whatever its trigger event, so
        // the cast below holds for any ADT event; the setting stays on the passed context for its
        // later users.
        context.setModelClassFactory(new CanonicalModelClassFactory(ADT_AXX.class));
        PipeParser parser = context.getPipeParser();
        List<AL1> al1Llist = null;
        try {
            Message hapiMsg = parser.parse(hl7v2xMsg);

            ADT_AXX adt_axx_Msg = (ADT_AXX)hapiMsg;
            // Read by position: indexes 6 and 7 are MSH-4-1 and MSH-4-2, and indexes 9 to 15 hold
            // the ZPD fields from ZPD-60 on, so reordering this array shifts every reader of
            // customFields.
            String[] fieldSpecs = {
                    "ZPD-1", "ZPD-2",
                    "ZNP-1", "ZNP-2",
                    "ZPO-1", "ZPO-2",
                    "MSH-4-1","MSH-4-2","MSH-4-3",
                    "ZPD-60", "ZPD-10", "ZPD-11", "ZPD-12", "ZPD-13", "ZPD-14", "ZPD-59"
            };
            // PreParser reads the raw text without the message model, so values from custom Z
            // segments, which ADT_AXX has no classes for, still come through.
            String[] customFields = PreParser.getFields(hl7v2xMsg, fieldSpecs);

            // When MSH-4-1 begins with this fixed prefix, slot 6 takes the MSH-4-2 value instead,
            // so everything downstream sees the second component; other values stay as sent.
            if(StringUtils.isNotBlank(customFields[6]) && customFields[6].startsWith("383153946")) {
                customFields[6] = customFields[7];
            }

            // Runs before the segment steps below, because the steps from PD1 on take their record
            // id from the patient's first record, which must exist by then.
            parseADTMessage(retVal,  adt_axx_Msg, customFields, enterprsieID, sectionLogs);
            if(adt_axx_Msg.getPV1()!=null && !adt_axx_Msg.getPV1().isEmpty()){
                parsePatientEncounter(adt_axx_Msg.getPV1(), adt_axx_Msg.getPV2(), retVal, customFields, sectionLogs);
            }
            // DG1, AL1, procedure, OBX and NK1 are each parsed only when their list is non-empty,
            // and each list is handed over whole, in message order.
            if(adt_axx_Msg.getDG1All()!=null && adt_axx_Msg.getDG1All().size()>0 && !adt_axx_Msg.getDG1All().isEmpty()){
                parseDG1(adt_axx_Msg.getDG1All(), retVal, sectionLogs);
            }
            if(adt_axx_Msg.getDRG()!=null && !adt_axx_Msg.getDRG().isEmpty()){
                parseDRG(adt_axx_Msg.getDRG(), retVal, sectionLogs);
            }
            al1Llist = adt_axx_Msg.getAL1All();
            if(al1Llist!=null && al1Llist.size()>0){
                parseAL1(al1Llist, retVal, sectionLogs);
            }
            if(adt_axx_Msg.getPROCEDUREAll()!=null && adt_axx_Msg.getPROCEDUREAll().size()>0 && !adt_axx_Msg.getPROCEDUREAll().isEmpty() ) {
                parseADT_AXXProcedures(adt_axx_Msg.getPROCEDUREAll(), retVal, sectionLogs);
            }
            if(adt_axx_Msg.getOBXAll()!=null && adt_axx_Msg.getOBXAll().size()>0 && !adt_axx_Msg.isEmpty()){
                parseObservations(adt_axx_Msg.getOBXAll(), retVal, sectionLogs);
            }
            if(adt_axx_Msg.getNK1All()!=null && adt_axx_Msg.getNK1All().size()>0 && !adt_axx_Msg.getNK1All().isEmpty()){
                parsePatientContact(adt_axx_Msg.getNK1All(), retVal, sectionLogs);
            }
            if(adt_axx_Msg.getPD1()!=null) {
                // getRecords must hold at least one record here; if it is empty, next() throws
                // NoSuchElementException, and the catch below wraps that as IllegalStateException.
                parsePatientAdditionalDemographic(adt_axx_Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
            }
            if(adt_axx_Msg.getGT1()!=null) {
                parsePatientGuarantor(adt_axx_Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
            }
            if(CollectionUtils.isNotEmpty(adt_axx_Msg.getINSURANCEAll())){
                ADT_AXX_INSURANCE insuranceObj;
                // Each insurance group that has an IN1 is parsed in message order, and every one
                // is tied to the same first-record id.
                for (ADT_AXX_INSURANCE value : adt_axx_Msg.getINSURANCEAll()) {
                    insuranceObj = value;
                    if(insuranceObj.getIN1()!=null) {
                        parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
                    }
                }
            }

            // Only for this enterprise prefix combined with this exact practice id are the extra
            // ZPD fields (index 9 onward) parsed; a null enterprise id parses none.
            if(retVal.getProviderOrganization()!=null) {
                if ((StringUtils.startsWith(retVal.getProviderOrganization().getEnterpriseId(), "383153946"))
                        && StringUtils.isNotBlank(retVal.getProviderOrganization().getPracticeId())
                        && (retVal.getProviderOrganization().getPracticeId().equals("777777777"))) {
                    parseZPD(retVal, customFields, sectionLogs);
                }
            }
        } catch (Exception hl7exp) {
            throw new IllegalStateException("ADT message could not be parsed", hl7exp);
        }
    }

    /**
     * Generates one key and passes it to both the header and PID parsers, so their output shares a
     * record id; the EVN parser gets no id.
     */
    protected void parseADTMessage(Patient patientEntity, ADT_AXX adtMsg, String[] customFields, String enterprsieID, List<SectionLog> sectionLogs) throws Exception {
        long recordID = KeyGenerator.generateKey();

        //Parse Message Header (MSH) Segment
        parseMessageHeader(adtMsg.getMSH(), patientEntity, recordID, customFields, enterprsieID, sectionLogs);

        //Parse Event Type (EVN) Segment
        parseEventType(adtMsg.getEVN(), patientEntity, sectionLogs);

        //Parse Patient Identification (PID) Segment; merges of the A39 structure (A39 to A42) carry it in the PATIENT group
        parsePatientInformation(adtMsg.getPID().isEmpty() ? adtMsg.getPATIENT().getPID() : adtMsg.getPID(), patientEntity, recordID, customFields, sectionLogs);
    }


    /**
     * Unwraps each procedure group to its PR1 segment and parses the segments one by one in
     * message order; an empty list does nothing.
     */
    protected void parseADT_AXXProcedures(List<ADT_AXX_PROCEDURE> proceduresList, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
        ADT_AXX_PROCEDURE procedure;
        for(int i=0; i<proceduresList.size(); i++){
            //for each PR1 segment : Procedure information - pr1
            procedure = proceduresList.get(i);
            PR1 pr1 = procedure.getPR1();
            parsePR1(pr1, patientEntity, sectionLogs);
        }
    }
}
