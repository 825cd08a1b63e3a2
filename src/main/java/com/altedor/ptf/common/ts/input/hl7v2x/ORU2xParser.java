/*
 * Declares the HL7 2.x ORU parser, a BaseHl7v2xParser subclass taking a HAPI message and a
 * patient.
 */
package com.altedor.ptf.common.ts.input.hl7v2x;

import ca.uhn.hl7v2.model.Message;

import com.altedor.ptf.common.ts.entity.Patient;

public class ORU2xParser extends BaseHl7v2xParser {

    public void parse(Message hapiMsg, Patient retVal) {


    }

}
