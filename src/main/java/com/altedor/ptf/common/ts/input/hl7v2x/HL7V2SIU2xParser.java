/*
 * Routes an SIU scheduling message to the parser for its trigger event. It first extracts custom
 * Z-segment and MSH-4 fields from the raw text, then parses the message under the 2.3 model. It
 * maps the structure name to an HL7V2_SIU_Events constant and passes the cast message, the custom
 * fields, the enterprise id and the section logs to a new parser for that event. Any exception,
 * including a failed parse or an unmatched event name, is thrown as IllegalStateException.
 */
package com.altedor.ptf.common.ts.input.hl7v2x;

import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v23.message.SIU_S12;
import ca.uhn.hl7v2.model.v23.message.SIU_S13;
import ca.uhn.hl7v2.model.v23.message.SIU_S14;
import ca.uhn.hl7v2.model.v23.message.SIU_S15;
import ca.uhn.hl7v2.model.v23.message.SIU_S17;
import ca.uhn.hl7v2.parser.CanonicalModelClassFactory;
import ca.uhn.hl7v2.parser.PipeParser;
import ca.uhn.hl7v2.preparser.PreParser;

import com.altedor.ptf.common.enums.HL7V2_SIU_Events;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.input.hl7v2x.siu.SIU_S12_2xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.siu.SIU_S13_2xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.siu.SIU_S14_2xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.siu.SIU_S15_2xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.siu.SIU_S17_2xParser;
import com.altedor.ptf.data_quality.entity.SectionLog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HL7V2SIU2xParser {

    /**
     * This is main parser method for all types of SIU messages. It determines SIU message type (SIU S12,13,14,15,17) and invokes respective parser
     * @param context
     * @param patientEntity
     * @param hl7v2xMsg
     * @param enterprsieID
     * @param sectionLogs
     */
    public void parse(HapiContext context, Patient patientEntity, String hl7v2xMsg, String enterprsieID, List<SectionLog> sectionLogs) {
        try {
            // Read by position: index 6 and 7 are MSH-4-1 and MSH-4-2, and index 9 is ZPD-60; the
            // per-event parsers receive the array as built here.
            String[] fieldSpecs = {
                    "ZPD-1", "ZPD-2",
                    "ZNP-1", "ZNP-2",
                    "ZPO-1", "ZPO-2",
                    "MSH-4-1","MSH-4-2","MSH-4-3",
                    "ZPD-60"
            };
            String[] customFields = PreParser.getFields(hl7v2xMsg, fieldSpecs);

            // When MSH-4-1 starts with the fixed prefix, MSH-4-2 replaces it in slot 6; this runs
            // on the raw text before the blank check below.
            if(StringUtils.isNotBlank(customFields[6]) && customFields[6].startsWith("383153946")) {
                customFields[6] = customFields[7];
            }
            // Parses against the 2.3 classes, so structure names resolve to v23 SIU types and the
            // casts in the switch match the imported classes; the setting stays on the passed
            // context.
            context.setModelClassFactory(new CanonicalModelClassFactory("2.3"));
            PipeParser parser = context.getPipeParser();
            // A blank message skips all parsing and leaves the patient as it was, without error.
            if (StringUtils.isNotBlank(hl7v2xMsg)) {
                Message hl7v2Msg = parser.parse(hl7v2xMsg);
                // The structure name, such as SIU_S12, is the key for the event lookup below.
                String structureName = hl7v2Msg.getName();
                if (hl7v2Msg == null || hl7v2Msg.isEmpty() || StringUtils.isBlank(structureName)) {
                    // An empty parsed message or a blank name returns without touching the
                    // patient.
                    return;
                }
                // The structure name is mapped to an event; if no constant matches, the switch on
                // the result gets null and throws, and the catch below throws it on.
                HL7V2_SIU_Events hl7V2Event = HL7V2_SIU_Events.findByValue(structureName);
                switch(hl7V2Event) {

                    // Each case builds a new parser for this one message and casts to the v23
                    // class that matches the event.
                    case S12: SIU_S12 siu12Msg = (SIU_S12)hl7v2Msg;
                        SIU_S12_2xParser s12Parser = new SIU_S12_2xParser();
                        s12Parser.parse(context, patientEntity, siu12Msg, customFields, enterprsieID, sectionLogs);
                        break;
                    case S13: SIU_S13 siu13Msg = (SIU_S13)hl7v2Msg;
                        SIU_S13_2xParser s13Parser = new SIU_S13_2xParser();
                        s13Parser.parse(context, patientEntity, siu13Msg, customFields, enterprsieID, sectionLogs);
                        break;
                    case S14: SIU_S14 siu14Msg = (SIU_S14)hl7v2Msg;
                        SIU_S14_2xParser s14Parser = new SIU_S14_2xParser();
                        s14Parser.parse(context, patientEntity, siu14Msg, customFields, enterprsieID, sectionLogs);
                        break;
                    case S15: SIU_S15 siu15Msg = (SIU_S15)hl7v2Msg;
                        SIU_S15_2xParser s15Parser = new SIU_S15_2xParser();
                        s15Parser.parse(context, patientEntity, siu15Msg, customFields, enterprsieID, sectionLogs);
                        break;
                    case S17: SIU_S17 siu17Msg = (SIU_S17)hl7v2Msg;
                        SIU_S17_2xParser s17Parser = new SIU_S17_2xParser();
                        s17Parser.parse(context, patientEntity, siu17Msg, customFields, enterprsieID, sectionLogs);
                        break;
                    // Event constants that have no case here leave the patient unchanged.
                    default:
                        break;
                }
            }
        }catch(Exception e){
            throw new IllegalStateException("SIU message could not be parsed", e);
        }
    }

}
