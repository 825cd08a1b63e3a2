/*
 * Fills a Patient from an ORM order message that is already parsed under the 2.6 model. Header and
 * PID share one generated record id. The visit is parsed only when PV1 has content, and then each
 * order's DG1 list and OBX segments are added in order. The base parsers get no custom fields and
 * no enterprise id on this path.
 */
package com.altedor.ptf.common.ts.input.hl7v2x;

import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v26.group.ORM_O01_OBSERVATION;
import ca.uhn.hl7v2.model.v26.group.ORM_O01_ORDER;
import ca.uhn.hl7v2.model.v26.group.ORM_O01_PATIENT;
import ca.uhn.hl7v2.model.v26.message.ORM_O01;
import ca.uhn.hl7v2.model.v26.segment.OBX;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.data_quality.entity.SectionLog;

import java.util.ArrayList;
import java.util.List;

public class ORM2xParser extends BaseHl7v2xParser {


    /**
     * Reads an ORM_O01 of the 2.6 model: header, patient, visit, and the DG1 and OBX of each
     * order. Section logs of this parse are not passed back; any exception is thrown as
     * IllegalStateException.
     */
    public void parse(Message hapiMsg, Patient retVal) {
        List<SectionLog> sectionLogs = new ArrayList<>();
        try {
            // The caller must pass a 2.6 ORM_O01; any other message type fails this cast and comes
            // out as IllegalStateException.
            ORM_O01 orm = (ORM_O01) hapiMsg;
            long recordID = KeyGenerator.generateKey();
            // Null custom fields and a null enterprise id are passed, because this path reads no Z
            // segments from the raw text.
            parseMessageHeader(orm.getMSH(), retVal, recordID, null, null, sectionLogs);
            ORM_O01_PATIENT patient = orm.getPATIENT();
            parsePatientInformation(patient.getPID(), retVal, recordID, null, sectionLogs);
            if (!patient.getPATIENT_VISIT().getPV1().isEmpty()) {
                parsePatientEncounter(patient.getPATIENT_VISIT().getPV1(), patient.getPATIENT_VISIT().getPV2(), retVal, null, sectionLogs);
            }
            for (ORM_O01_ORDER order : orm.getORDERAll()) {
                if (!order.getORDER_DETAIL().getDG1All().isEmpty()) {
                    parseDG1(order.getORDER_DETAIL().getDG1All(), retVal, sectionLogs);
                }
                // OBX segments are gathered per order so that each order's observations reach
                // parseObservations in one call; orders with no observations skip the call.
                List<OBX> obxList = new ArrayList<>();
                for (ORM_O01_OBSERVATION observation : order.getORDER_DETAIL().getOBSERVATIONAll()) {
                    obxList.add(observation.getOBX());
                }
                if (!obxList.isEmpty()) {
                    parseObservations(obxList, retVal, sectionLogs);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("ORM message could not be parsed", e);
        }
    }

}
