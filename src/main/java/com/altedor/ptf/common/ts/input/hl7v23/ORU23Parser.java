/*
 * Declares the HL7 2.3 ORU parser, a BaseHl7v23Parser subclass whose parse takes a HAPI message, a
 * patient and section logs.
 */
package com.altedor.ptf.common.ts.input.hl7v23;

import ca.uhn.hl7v2.model.Message;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.data_quality.entity.SectionLog;

import java.util.List;

public class ORU23Parser extends BaseHl7v23Parser {

    public void parse(Message hapiMsg, Patient retVal, List<SectionLog> sectionLogs) {

    }
}
