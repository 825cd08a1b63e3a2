/*
 * Turns a parsed HAPI HL7 v2.3 ADT message into the project's Patient entity and, on a separate
 * path, checks whether such a message carries the header and patient fields needed to accept it.
 * parse reads the message's structure name and maps it to an HL7V2SegmentType. For each handled
 * trigger it first runs parseADTMessage, which pulls MSH, EVN and PID from the concrete message
 * class by reflection. It then casts the message and hands its optional segments (DG1, PR1, OBX,
 * AL1, PV1/PV2, NK1, PD1, GT1, IN1) to the inherited segment parsers. All of these write into the
 * same Patient, and many attach data to the id of its first record, so that record must exist once
 * parseADTMessage has returned; canPraseADTMessage instead fills a single HEADER SectionLog and
 * stores the receiving facility in the practiceId field, which its response reads back at the end.
 */
package com.altedor.ptf.common.ts.input.hl7v23;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v23.datatype.CX;
import ca.uhn.hl7v2.model.v23.group.ADT_A01_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A01_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A03_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A04_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A04_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A05_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A05_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A06_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A06_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A07_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A07_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A08_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A08_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A13_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A13_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A28_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A28_PROCEDURE;
import ca.uhn.hl7v2.model.v23.group.ADT_A31_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.ADT_A31_PROCEDURE;
import ca.uhn.hl7v2.model.v23.message.ADT_A01;
import ca.uhn.hl7v2.model.v23.message.ADT_A02;
import ca.uhn.hl7v2.model.v23.message.ADT_A03;
import ca.uhn.hl7v2.model.v23.message.ADT_A04;
import ca.uhn.hl7v2.model.v23.message.ADT_A05;
import ca.uhn.hl7v2.model.v23.message.ADT_A06;
import ca.uhn.hl7v2.model.v23.message.ADT_A07;
import ca.uhn.hl7v2.model.v23.message.ADT_A08;
import ca.uhn.hl7v2.model.v23.message.ADT_A11;
import ca.uhn.hl7v2.model.v23.message.ADT_A13;
import ca.uhn.hl7v2.model.v23.message.ADT_A25;
import ca.uhn.hl7v2.model.v23.message.ADT_A26;
import ca.uhn.hl7v2.model.v23.message.ADT_A27;
import ca.uhn.hl7v2.model.v23.message.ADT_A28;
import ca.uhn.hl7v2.model.v23.message.ADT_A31;
import ca.uhn.hl7v2.model.v23.message.ADT_A34;
import ca.uhn.hl7v2.model.v23.message.ADT_A35;
import ca.uhn.hl7v2.model.v23.message.ADT_A36;
import ca.uhn.hl7v2.model.v23.message.ADT_A45;
import ca.uhn.hl7v2.model.v23.segment.AL1;
import ca.uhn.hl7v2.model.v23.segment.EVN;
import ca.uhn.hl7v2.model.v23.segment.MSH;
import ca.uhn.hl7v2.model.v23.segment.PID;
import ca.uhn.hl7v2.model.v23.segment.PR1;

import com.altedor.ptf.common.enums.HL7V2SegmentType;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.hl7v2.util.Hl7v2Util;
import com.altedor.ptf.common.ts.entity.Event;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.MissingElement;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Extends BaseHl7v23Parser, whose parseMessageHeader, parsePatientInformation, parseDG1, parseAL1,
 * parsePR1 and other segment helpers do the per-segment work; this class only decides which
 * segments of each ADT structure are read and in what order. practiceId is mutable instance state,
 * so one parser object used by several threads at once would share it.
 */
public class ADT23Parser extends BaseHl7v23Parser {

	/**
	 * Receiving facility namespace ID last read by canPraseADTMessage; each call whose MSH is
	 * present overwrites it, even with a blank value, and a call with a missing or empty MSH
	 * leaves the previous value in place.
	 */
	private String practiceId;
	public String getPracticeId() {
		return practiceId;
	}

	/**
	 * Lets a caller set the value directly; the next canPraseADTMessage call with a non-empty MSH
	 * replaces it.
	 */
	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	/**
	 * Fills retVal from hapiMsg and appends findings to sectionLogs; enterprsieID is only passed
	 * on to the header parse. A null message or a blank structure name leaves retVal untouched. An
	 * HL7Exception from any step is printed and swallowed, so retVal keeps whatever was written
	 * before the failing segment. Other runtime exceptions, such as a ClassCastException when the
	 * structure name does not match the message's class, reach the caller.
	 */
	public void parse(Message hapiMsg, Patient retVal, String enterprsieID, List<SectionLog> sectionLogs) {
		// getName() gives the HAPI structure name of the message, for example ADT_A01, which is
		// the key passed to findByValue below.
		String structureName = hapiMsg != null ? hapiMsg.getName() : null;

		try {
			// Both conditions are checked before the lookup, so a null message ends the method
			// here with nothing written and no log entry.
			if (hapiMsg != null && StringUtils.isNotBlank(structureName)) {

				// This value picks both the class name given to parseADTMessage and the optional
				// segments read afterwards; the switch dereferences it, so findByValue must return
				// a constant for every name that reaches this point, or a NullPointerException
				// escapes the method.
				HL7V2SegmentType segmentType = HL7V2SegmentType.findByValue(structureName);
				
				// Declared once and reused by each case that reads AL1 repetitions.
				List<AL1> al1Llist = null;

				// Each handled case starts with parseADTMessage and then reads only the segments
				// its cast type exposes; cases with nothing more to read stop after MSH, EVN and
				// PID. Values not listed fall to default and leave retVal unchanged.
				switch (segmentType) {

				case A01:
					// The literal must name a class that hapiMsg is an instance of, or the type
					// check inside parseADTMessage throws ClassCastException before anything is
					// parsed.
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A01", retVal, hapiMsg, enterprsieID, sectionLogs);

					// The cast comes after the header parse, so at this point retVal already holds
					// whatever MSH, EVN and PID produced.
					ADT_A01 adtA01Msg = (ADT_A01) hapiMsg;

					// Diagnoses (DG1) are parsed only when the message has at least one DG1
					// repetition.
					if (adtA01Msg.getDG1All() != null && adtA01Msg.getDG1All().size() > 0 && !adtA01Msg.getDG1All().isEmpty())
						parseDG1(adtA01Msg.getDG1All(), retVal, sectionLogs);

					// Allergies (AL1) go through the shared al1Llist; an empty list skips
					// parseAL1.
					al1Llist = adtA01Msg.getAL1All();
					if (al1Llist != null && al1Llist.size() > 0)
						parseAL1(al1Llist, retVal, sectionLogs);

					// Procedure groups wrap PR1, and the A01-specific helper unwraps each group so
					// parsePR1 receives bare segments.
					if (adtA01Msg.getPROCEDUREAll() != null && adtA01Msg.getPROCEDUREAll().size() > 0 && !adtA01Msg.getPROCEDUREAll().isEmpty()) {
						parseADT_A01Procedures(adtA01Msg.getPROCEDUREAll(), retVal, sectionLogs);
					}

					// Observation (OBX) repetitions go to parseObservations as one list.
					if (adtA01Msg.getOBXAll() != null && adtA01Msg.getOBXAll().size() > 0 && !adtA01Msg.isEmpty())
						parseObservations(adtA01Msg.getOBXAll(), retVal, sectionLogs);

					// PV1 and its optional PV2 companion are parsed together as one encounter; an
					// empty PV1 skips the encounter even if PV2 holds data.
					if (adtA01Msg.getPV1() != null && !adtA01Msg.getPV1().isEmpty())
						parsePatientEncounter(adtA01Msg.getPV1(), adtA01Msg.getPV2(), retVal, new String[] {}, sectionLogs);

					// Next-of-kin (NK1) repetitions are parsed as patient contacts.
					if (adtA01Msg.getNK1All() != null && adtA01Msg.getNK1All().size() > 0 && !adtA01Msg.getNK1All().isEmpty())
						parsePatientContact(adtA01Msg.getNK1All(), retVal, sectionLogs);

					// PD1, GT1 and every IN1 below are tied to the id of the first record in
					// retVal, so retVal.getRecords() must be non-empty here; if it is empty,
					// iterator().next() throws NoSuchElementException, which the catch does not
					// handle.
					if (adtA01Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA01Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (adtA01Msg.getGT1() != null)
						parsePatientGuarantor(adtA01Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					// An insurance group may lack IN1, and such groups are skipped. Every IN1
					// found is attached to the same first record, so a message with two plans
					// makes two parseIN1 calls that carry one record id.
					if (CollectionUtils.isNotEmpty(adtA01Msg.getINSURANCEAll())) {
						for (ADT_A01_INSURANCE insuranceObj : adtA01Msg.getINSURANCEAll()) {
							if (insuranceObj.getIN1() != null)
								parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
						}
					}

					break;
				// A02 reads only OBX, the encounter and PD1 beyond the common header segments.
				case A02:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A02", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A02 adtA02Msg = (ADT_A02) hapiMsg;

					if (adtA02Msg.getOBXAll() != null && adtA02Msg.getOBXAll().size() > 0 && !adtA02Msg.isEmpty()) {
						parseObservations(adtA02Msg.getOBXAll(), retVal, sectionLogs);
					}

					if (adtA02Msg.getPV1() != null && !adtA02Msg.getPV1().isEmpty()) {
						parsePatientEncounter(adtA02Msg.getPV1(), adtA02Msg.getPV2(), retVal, new String[] {}, sectionLogs);
					}

					if (adtA02Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA02Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					break;
				// A03 reads diagnoses, procedures, OBX, the encounter and PD1, but not AL1, NK1,
				// GT1 or insurance.
				case A03:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A03", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A03 adtA03Msg = (ADT_A03) hapiMsg;

					if (adtA03Msg.getDG1All() != null && adtA03Msg.getDG1All().size() > 0 && !adtA03Msg.getDG1All().isEmpty())
						parseDG1(adtA03Msg.getDG1All(), retVal, sectionLogs);

					if (adtA03Msg.getPROCEDUREAll() != null && adtA03Msg.getPROCEDUREAll().size() > 0 && !adtA03Msg.getPROCEDUREAll().isEmpty()) {
						parseADT_A03Procedures(adtA03Msg.getPROCEDUREAll(), retVal, sectionLogs);
					}

					if (adtA03Msg.getOBXAll() != null && adtA03Msg.getOBXAll().size() > 0 && !adtA03Msg.isEmpty())
						parseObservations(adtA03Msg.getOBXAll(), retVal, sectionLogs);

					if (adtA03Msg.getPV1() != null && !adtA03Msg.getPV1().isEmpty())
						parsePatientEncounter(adtA03Msg.getPV1(), adtA03Msg.getPV2(), retVal, new String[] {}, sectionLogs);

					if (adtA03Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA03Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					break;
				// A04 through A07 read the same set of segments as A01, each through its own
				// structure-specific group types, with allergies parsed after OBX instead of
				// before procedures.
				case A04:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A04", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A04 adtA04Msg = (ADT_A04) hapiMsg;

					if (adtA04Msg.getDG1All() != null && adtA04Msg.getDG1All().size() > 0 && !adtA04Msg.getDG1All().isEmpty())
						parseDG1(adtA04Msg.getDG1All(), retVal, sectionLogs);

					if (adtA04Msg.getPROCEDUREAll() != null && adtA04Msg.getPROCEDUREAll().size() > 0 && !adtA04Msg.getPROCEDUREAll().isEmpty()) {
						parseADT_A04Procedures(adtA04Msg.getPROCEDUREAll(), retVal, sectionLogs);
					}

					if (adtA04Msg.getOBXAll() != null && adtA04Msg.getOBXAll().size() > 0 && !adtA04Msg.isEmpty())
						parseObservations(adtA04Msg.getOBXAll(), retVal, sectionLogs);

					al1Llist = adtA04Msg.getAL1All();
					if (al1Llist != null && al1Llist.size() > 0)
						parseAL1(al1Llist, retVal, sectionLogs);

					if (adtA04Msg.getPV1() != null && !adtA04Msg.getPV1().isEmpty())
						parsePatientEncounter(adtA04Msg.getPV1(), adtA04Msg.getPV2(), retVal, new String[] {}, sectionLogs);

					if (adtA04Msg.getNK1All() != null && adtA04Msg.getNK1All().size() > 0 && !adtA04Msg.getNK1All().isEmpty())
						parsePatientContact(adtA04Msg.getNK1All(), retVal, sectionLogs);

					if (adtA04Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA04Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (adtA04Msg.getGT1() != null)
						parsePatientGuarantor(adtA04Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (CollectionUtils.isNotEmpty(adtA04Msg.getINSURANCEAll())) {
						for (ADT_A04_INSURANCE insuranceObj : adtA04Msg.getINSURANCEAll()) {
							if (insuranceObj.getIN1() != null)
								parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
						}
					}

					break;
				case A05:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A05", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A05 adtA05Msg = (ADT_A05) hapiMsg;

					if (adtA05Msg.getDG1All() != null && adtA05Msg.getDG1All().size() > 0 && !adtA05Msg.getDG1All().isEmpty())
						parseDG1(adtA05Msg.getDG1All(), retVal, sectionLogs);

					if (adtA05Msg.getPROCEDUREAll() != null && adtA05Msg.getPROCEDUREAll().size() > 0 && !adtA05Msg.getPROCEDUREAll().isEmpty()) {
						parseADT_A05Procedures(adtA05Msg.getPROCEDUREAll(), retVal, sectionLogs);
					}

					if (adtA05Msg.getOBXAll() != null && adtA05Msg.getOBXAll().size() > 0 && !adtA05Msg.isEmpty())
						parseObservations(adtA05Msg.getOBXAll(), retVal, sectionLogs);

					al1Llist = adtA05Msg.getAL1All();
					if (al1Llist != null && al1Llist.size() > 0)
						parseAL1(al1Llist, retVal, sectionLogs);

					if (adtA05Msg.getPV1() != null && !adtA05Msg.getPV1().isEmpty())
						parsePatientEncounter(adtA05Msg.getPV1(), adtA05Msg.getPV2(), retVal, new String[] {}, sectionLogs);

					if (adtA05Msg.getNK1All() != null && adtA05Msg.getNK1All().size() > 0 && !adtA05Msg.getNK1All().isEmpty())
						parsePatientContact(adtA05Msg.getNK1All(), retVal, sectionLogs);

					if (adtA05Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA05Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (adtA05Msg.getGT1() != null)
						parsePatientGuarantor(adtA05Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (CollectionUtils.isNotEmpty(adtA05Msg.getINSURANCEAll())) {
						for (ADT_A05_INSURANCE insuranceObj : adtA05Msg.getINSURANCEAll()) {
							if (insuranceObj.getIN1() != null)
								parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
						}
					}

					break;
				case A06:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A06", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A06 adtA06Msg = (ADT_A06) hapiMsg;

					if (adtA06Msg.getDG1All() != null && adtA06Msg.getDG1All().size() > 0 && !adtA06Msg.getDG1All().isEmpty())
						parseDG1(adtA06Msg.getDG1All(), retVal, sectionLogs);

					if (adtA06Msg.getPROCEDUREAll() != null && adtA06Msg.getPROCEDUREAll().size() > 0 && !adtA06Msg.getPROCEDUREAll().isEmpty()) {
						parseADT_A06Procedures(adtA06Msg.getPROCEDUREAll(), retVal, sectionLogs);
					}

					if (adtA06Msg.getOBXAll() != null && adtA06Msg.getOBXAll().size() > 0 && !adtA06Msg.isEmpty())
						parseObservations(adtA06Msg.getOBXAll(), retVal, sectionLogs);

					al1Llist = adtA06Msg.getAL1All();
					if (al1Llist != null && al1Llist.size() > 0)
						parseAL1(al1Llist, retVal, sectionLogs);

					if (adtA06Msg.getPV1() != null && !adtA06Msg.getPV1().isEmpty())
						parsePatientEncounter(adtA06Msg.getPV1(), adtA06Msg.getPV2(), retVal, new String[] {}, sectionLogs);

					if (adtA06Msg.getNK1All() != null && adtA06Msg.getNK1All().size() > 0 && !adtA06Msg.getNK1All().isEmpty())
						parsePatientContact(adtA06Msg.getNK1All(), retVal, sectionLogs);

					if (adtA06Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA06Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (adtA06Msg.getGT1() != null)
						parsePatientGuarantor(adtA06Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (CollectionUtils.isNotEmpty(adtA06Msg.getINSURANCEAll())) {
						for (ADT_A06_INSURANCE insuranceObj : adtA06Msg.getINSURANCEAll()) {
							if (insuranceObj.getIN1() != null)
								parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
						}
					}

					break;
				case A07:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A07", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A07 adtA07Msg = (ADT_A07) hapiMsg;

					if (adtA07Msg.getDG1All() != null && adtA07Msg.getDG1All().size() > 0 && !adtA07Msg.getDG1All().isEmpty())
						parseDG1(adtA07Msg.getDG1All(), retVal, sectionLogs);

					if (adtA07Msg.getPROCEDUREAll() != null && adtA07Msg.getPROCEDUREAll().size() > 0 && !adtA07Msg.getPROCEDUREAll().isEmpty()) {
						parseADT_A07Procedures(adtA07Msg.getPROCEDUREAll(), retVal, sectionLogs);
					}

					if (adtA07Msg.getOBXAll() != null && adtA07Msg.getOBXAll().size() > 0 && !adtA07Msg.isEmpty())
						parseObservations(adtA07Msg.getOBXAll(), retVal, sectionLogs);

					al1Llist = adtA07Msg.getAL1All();
					if (al1Llist != null && al1Llist.size() > 0)
						parseAL1(al1Llist, retVal, sectionLogs);

					if (adtA07Msg.getPV1() != null && !adtA07Msg.getPV1().isEmpty())
						parsePatientEncounter(adtA07Msg.getPV1(), adtA07Msg.getPV2(), retVal, new String[] {}, sectionLogs);

					if (adtA07Msg.getNK1All() != null && adtA07Msg.getNK1All().size() > 0 && !adtA07Msg.getNK1All().isEmpty())
						parsePatientContact(adtA07Msg.getNK1All(), retVal, sectionLogs);

					if (adtA07Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA07Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (adtA07Msg.getGT1() != null)
						parsePatientGuarantor(adtA07Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (CollectionUtils.isNotEmpty(adtA07Msg.getINSURANCEAll())) {
						for (ADT_A07_INSURANCE insuranceObj : adtA07Msg.getINSURANCEAll()) {
							if (insuranceObj.getIN1() != null)
								parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
						}
					}

					break;
				// A08 reads the same set as A04, except that the encounter is parsed before
				// allergies.
				case A08:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A08", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A08 adtMsg = (ADT_A08) hapiMsg;

					adtMsg.getPID();

					if (adtMsg.getDG1All() != null && adtMsg.getDG1All().size() > 0 && !adtMsg.getDG1All().isEmpty())
						parseDG1(adtMsg.getDG1All(), retVal, sectionLogs);

					if (adtMsg.getPROCEDUREAll() != null && adtMsg.getPROCEDUREAll().size() > 0 && !adtMsg.getPROCEDUREAll().isEmpty()) {
						parseADT_A08Procedures(adtMsg.getPROCEDUREAll(), retVal, sectionLogs);
					}

					if (adtMsg.getOBXAll() != null && adtMsg.getOBXAll().size() > 0 && !adtMsg.isEmpty())
						parseObservations(adtMsg.getOBXAll(), retVal, sectionLogs);

					if (adtMsg.getPV1() != null && !adtMsg.getPV1().isEmpty())
						parsePatientEncounter(adtMsg.getPV1(), adtMsg.getPV2(), retVal, new String[] {}, sectionLogs);

					al1Llist = adtMsg.getAL1All();
					if (al1Llist != null && al1Llist.size() > 0)
						parseAL1(al1Llist, retVal, sectionLogs);

					if (adtMsg.getNK1All() != null && adtMsg.getNK1All().size() > 0 && !adtMsg.getNK1All().isEmpty())
						parsePatientContact(adtMsg.getNK1All(), retVal, sectionLogs);

					if (adtMsg.getPD1() != null)
						parsePatientAdditionalDemographic(adtMsg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (adtMsg.getGT1() != null)
						parsePatientGuarantor(adtMsg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (CollectionUtils.isNotEmpty(adtMsg.getINSURANCEAll())) {
						for (ADT_A08_INSURANCE insuranceObj : adtMsg.getINSURANCEAll()) {
							if (insuranceObj.getIN1() != null)
								parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
						}
					}

					break;
				// A09 and A10 go no further than MSH, EVN and PID.
				case A09:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A09", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A10:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A10", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				// A11 adds only diagnoses, the encounter and PD1 to the common segments.
				case A11:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A11", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A11 adtA11Msg = (ADT_A11) hapiMsg;

					if (adtA11Msg.getDG1All() != null && adtA11Msg.getDG1All().size() > 0 && !adtA11Msg.getDG1All().isEmpty())
						parseDG1(adtA11Msg.getDG1All(), retVal, sectionLogs);

					if (adtA11Msg.getPV1() != null && !adtA11Msg.getPV1().isEmpty())
						parsePatientEncounter(adtA11Msg.getPV1(), adtA11Msg.getPV2(), retVal, new String[] {}, sectionLogs);

					if (adtA11Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA11Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					break;
				// A12 stops after the common segments.
				case A12:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A12", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				// A13 reads the full set of segments in the same order as A04.
				case A13:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A13", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A13 adtA13Msg = (ADT_A13) hapiMsg;

					if (adtA13Msg.getDG1All() != null && adtA13Msg.getDG1All().size() > 0 && !adtA13Msg.getDG1All().isEmpty())
						parseDG1(adtA13Msg.getDG1All(), retVal, sectionLogs);

					if (adtA13Msg.getPROCEDUREAll() != null && adtA13Msg.getPROCEDUREAll().size() > 0 && !adtA13Msg.getPROCEDUREAll().isEmpty()) {
						parseADT_A13Procedures(adtA13Msg.getPROCEDUREAll(), retVal, sectionLogs);
					}

					if (adtA13Msg.getOBXAll() != null && adtA13Msg.getOBXAll().size() > 0 && !adtA13Msg.isEmpty())
						parseObservations(adtA13Msg.getOBXAll(), retVal, sectionLogs);

					al1Llist = adtA13Msg.getAL1All();
					if (al1Llist != null && al1Llist.size() > 0)
						parseAL1(al1Llist, retVal, sectionLogs);

					if (adtA13Msg.getPV1() != null && !adtA13Msg.getPV1().isEmpty())
						parsePatientEncounter(adtA13Msg.getPV1(), adtA13Msg.getPV2(), retVal, new String[] {}, sectionLogs);

					if (adtA13Msg.getNK1All() != null && adtA13Msg.getNK1All().size() > 0 && !adtA13Msg.getNK1All().isEmpty())
						parsePatientContact(adtA13Msg.getNK1All(), retVal, sectionLogs);

					if (adtA13Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA13Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (adtA13Msg.getGT1() != null)
						parsePatientGuarantor(adtA13Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (CollectionUtils.isNotEmpty(adtA13Msg.getINSURANCEAll())) {
						for (ADT_A13_INSURANCE insuranceObj : adtA13Msg.getINSURANCEAll()) {
							if (insuranceObj.getIN1() != null)
								parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
						}
					}

					break;
				// A14 through A24 are handled by parseADTMessage alone.
				case A14:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A14", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A15:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A15", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A16:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A16", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A17:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A17", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A18:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A18", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A20:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A20", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A21:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A21", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A22:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A22", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A23:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A23", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A24:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A24", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				// A25, A26 and A27 share one shape: OBX, the encounter and PD1 on top of the
				// common segments.
				case A25:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A25", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A25 adtA25Msg = (ADT_A25) hapiMsg;

					if (adtA25Msg.getOBXAll() != null && adtA25Msg.getOBXAll().size() > 0 && !adtA25Msg.isEmpty())
						parseObservations(adtA25Msg.getOBXAll(), retVal, sectionLogs);

					if (adtA25Msg.getPV1() != null && !adtA25Msg.getPV1().isEmpty())
						parsePatientEncounter(adtA25Msg.getPV1(), adtA25Msg.getPV2(), retVal, new String[] {}, sectionLogs);

					if (adtA25Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA25Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					break;
				case A26:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A26", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A26 adtA26Msg = (ADT_A26) hapiMsg;

					if (adtA26Msg.getOBXAll() != null && adtA26Msg.getOBXAll().size() > 0 && !adtA26Msg.isEmpty())
						parseObservations(adtA26Msg.getOBXAll(), retVal, sectionLogs);

					if (adtA26Msg.getPV1() != null && !adtA26Msg.getPV1().isEmpty())
						parsePatientEncounter(adtA26Msg.getPV1(), adtA26Msg.getPV2(), retVal, new String[] {}, sectionLogs);

					if (adtA26Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA26Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					break;
				case A27:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A27", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A27 adtA27Msg = (ADT_A27) hapiMsg;

					if (adtA27Msg.getOBXAll() != null && adtA27Msg.getOBXAll().size() > 0 && !adtA27Msg.isEmpty())
						parseObservations(adtA27Msg.getOBXAll(), retVal, sectionLogs);

					if (adtA27Msg.getPV1() != null && !adtA27Msg.getPV1().isEmpty())
						parsePatientEncounter(adtA27Msg.getPV1(), adtA27Msg.getPV2(), retVal, new String[] {}, sectionLogs);

					if (adtA27Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA27Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					break;
				// A28 reads the full set of segments in A04's order.
				case A28:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A28", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A28 adtA28Msg = (ADT_A28) hapiMsg;

					if (adtA28Msg.getDG1All() != null && adtA28Msg.getDG1All().size() > 0 && !adtA28Msg.getDG1All().isEmpty())
						parseDG1(adtA28Msg.getDG1All(), retVal, sectionLogs);

					if (adtA28Msg.getPROCEDUREAll() != null && adtA28Msg.getPROCEDUREAll().size() > 0 && !adtA28Msg.getPROCEDUREAll().isEmpty()) {
						parseADT_A28Procedures(adtA28Msg.getPROCEDUREAll(), retVal, sectionLogs);
					}

					if (adtA28Msg.getOBXAll() != null && adtA28Msg.getOBXAll().size() > 0 && !adtA28Msg.isEmpty())
						parseObservations(adtA28Msg.getOBXAll(), retVal, sectionLogs);

					al1Llist = adtA28Msg.getAL1All();
					if (al1Llist != null && al1Llist.size() > 0)
						parseAL1(al1Llist, retVal, sectionLogs);

					if (adtA28Msg.getPV1() != null && !adtA28Msg.getPV1().isEmpty())
						parsePatientEncounter(adtA28Msg.getPV1(), adtA28Msg.getPV2(), retVal, new String[] {}, sectionLogs);

					if (adtA28Msg.getNK1All() != null && adtA28Msg.getNK1All().size() > 0 && !adtA28Msg.getNK1All().isEmpty())
						parsePatientContact(adtA28Msg.getNK1All(), retVal, sectionLogs);

					if (adtA28Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA28Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (adtA28Msg.getGT1() != null)
						parsePatientGuarantor(adtA28Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (CollectionUtils.isNotEmpty(adtA28Msg.getINSURANCEAll())) {
						for (ADT_A28_INSURANCE insuranceObj : adtA28Msg.getINSURANCEAll()) {
							if (insuranceObj.getIN1() != null)
								parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
						}
					}

					break;
				// A29 and A30 stop after the common segments.
				case A29:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A29", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A30:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A30", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				// A31 reads procedures, OBX, allergies, the encounter, contacts, PD1, the
				// guarantor and insurance.
				case A31:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A31", retVal, hapiMsg, enterprsieID, sectionLogs);

					ADT_A31 adtA31Msg = (ADT_A31) hapiMsg;

					if (adtA31Msg.getPROCEDUREAll() != null && adtA31Msg.getPROCEDUREAll().size() > 0 && !adtA31Msg.getPROCEDUREAll().isEmpty()) {
						parseADT_A31Procedures(adtA31Msg.getPROCEDUREAll(), retVal, sectionLogs);
					}

					if (adtA31Msg.getOBXAll() != null && adtA31Msg.getOBXAll().size() > 0 && !adtA31Msg.isEmpty())
						parseObservations(adtA31Msg.getOBXAll(), retVal, sectionLogs);

					al1Llist = adtA31Msg.getAL1All();
					if (al1Llist != null && al1Llist.size() > 0)
						parseAL1(al1Llist, retVal, sectionLogs);

					if (adtA31Msg.getPV1() != null && !adtA31Msg.getPV1().isEmpty())
						parsePatientEncounter(adtA31Msg.getPV1(), adtA31Msg.getPV2(), retVal, new String[] {}, sectionLogs);

					if (adtA31Msg.getNK1All() != null && adtA31Msg.getNK1All().size() > 0 && !adtA31Msg.getNK1All().isEmpty())
						parsePatientContact(adtA31Msg.getNK1All(), retVal, sectionLogs);

					if (adtA31Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA31Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (adtA31Msg.getGT1() != null)
						parsePatientGuarantor(adtA31Msg.getGT1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);

					if (CollectionUtils.isNotEmpty(adtA31Msg.getINSURANCEAll())) {
						for (ADT_A31_INSURANCE insuranceObj : adtA31Msg.getINSURANCEAll()) {
							if (insuranceObj.getIN1() != null)
								parseIN1(insuranceObj.getIN1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
						}
					}
					break;
				// A32 and A33 stop after the common segments.
				case A32:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A32", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A33:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A33", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A34:
					// For A34, A35, A36 and A45 the cast comes before parseADTMessage. A
					// mismatched message throws ClassCastException before retVal is touched either
					// way, because parseADTMessage makes the same type check first. Only PD1 is
					// read beyond the common segments.
					ADT_A34 adtA34Msg = (ADT_A34) hapiMsg;
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A34", retVal, hapiMsg, enterprsieID, sectionLogs);

					if (adtA34Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA34Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
					break;
				case A35:
					ADT_A35 adtA35Msg = (ADT_A35) hapiMsg;
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A35", retVal, hapiMsg, enterprsieID, sectionLogs);

					if (adtA35Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA35Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
					break;
				case A36:
					ADT_A36 adtA36Msg = (ADT_A36) hapiMsg;
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A36", retVal, hapiMsg, enterprsieID, sectionLogs);

					if (adtA36Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA36Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
					break;
				// A37 to A44 and A46 to A51 stop after the common segments.
				case A37:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A37", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A38:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A38", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A39:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A39", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A40:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A40", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A41:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A41", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A42:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A42", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A43:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A43", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A44:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A44", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A45:
					ADT_A45 adtA45Msg = (ADT_A45) hapiMsg;
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A45", retVal, hapiMsg, enterprsieID, sectionLogs);

					if (adtA45Msg.getPD1() != null)
						parsePatientAdditionalDemographic(adtA45Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
					break;
				case A46:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A46", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A47:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A47", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A48:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A48", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A49:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A49", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A50:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A50", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;
				case A51:
					parseADTMessage("ca.uhn.hl7v2.model.v23.message.ADT_A51", retVal, hapiMsg, enterprsieID, sectionLogs);
					break;

				// Any other segment type leaves retVal exactly as it was.
				default:
					break;
				}

			}
		} catch (HL7Exception hl7exp) {
			// Only HL7Exception is handled here. It is printed and the method returns normally, so
			// callers receive no exception and see the failure only as data missing from retVal.
			hl7exp.printStackTrace();
		}
	}

	/**
	 * Checks a message without filling a Patient. It looks for a usable MSH receiving facility and
	 * a PID with MRN, date of birth, given name, family name and gender. Every problem is appended
	 * to one HEADER SectionLog. The response is marked valid, with practiceId copied into it, only
	 * when that log ends with no errors.
	 */
	public ValidatorResponse canPraseADTMessage(String structureName,Message hapiMessage) {
		ValidatorResponse retVal = new ValidatorResponse();
		// One log collects both the missing-element codes and the error text for this check. It is
		// added to the response before the checks run, so it stays reachable even when an
		// exception cuts them short.
		SectionLog sectionLog = new SectionLog();
		sectionLog.setSectionName(SectionName.HEADER);
		
		retVal.getSectionLogList().add(sectionLog);
		
		// The class name is formed by prefixing structureName with D1Constants.HL7ScheemaVersion.
		// A name that does not resolve raises ClassNotFoundException, which the catch turns into
		// an error entry and an invalid response.
		String className = D1Constants.HL7ScheemaVersion + structureName;
		
		try {
			
			Class<?> ADTClass = Class.forName(className);
			// The cast's result is unused and serves only as a type check. When hapiMessage is not
			// an instance of the class it throws ClassCastException, which is not in the catch
			// list below, so the exception reaches the caller.
			ADTClass.cast(hapiMessage);
			
			// getPID and getMSH are looked up by name on the loaded class; a class without either
			// method ends in NoSuchMethodException and an error entry.
			PID pid = (PID)ADTClass.getMethod("getPID", (Class<?>[]) null).invoke(hapiMessage);
			MSH msh = (MSH)ADTClass.getMethod("getMSH", (Class<?>[]) null).invoke(hapiMessage);
			
			if(msh != null && !msh.isEmpty()) {
				// The MSH-6 namespace ID serves as the practice identifier. It is stored on this
				// parser before the blank check, so a blank value still replaces the previous
				// practiceId.
				String receivingFacility = msh.getMsh6_ReceivingFacility()!=null && msh.getMsh6_ReceivingFacility().getNamespaceID()!=null ? msh.getMsh6_ReceivingFacility().getNamespaceID().getValue():null;
				this.practiceId = receivingFacility;
				// A blank facility, like a missing MSH below, logs the PRACTICE code and an error,
				// and that error alone makes the document invalid.
				if(StringUtils.isBlank(receivingFacility)){
					sectionLog.getMissingElementList().add(MissingElement.PRACTICE.getValue());
					sectionLog.getErrorList().add("MSH --> error as practice root is mandatory \n");
				}
			}else {
				sectionLog.getMissingElementList().add(MissingElement.PRACTICE.getValue());
				sectionLog.getErrorList().add("MSH segment should be exactly 1  --- [Patient] <1..1> \n");
			}
			
			
			// PID fields are collected first and checked afterwards, so each missing field gets
			// its own entry. For example, a PID with a name and gender but no MRN or birth date
			// yields two missing-element codes and two errors.
			if(pid != null && !pid.isEmpty()) {
				String mrn=null, lastName=null, givenName=null,gender=null,birthDate=null;
				if(pid.getPatientIDInternalID()!=null && pid.getPatientIDInternalID().length>0) {
					// the first identifier carrying an ID value is taken as the MRN
					for ( CX cx : pid.getPatientIDInternalID()) {
						// A repetition counts once its ID component object is non-null, whatever
						// its value. A blank ID in the first such repetition therefore ends the
						// search and leads to the MRN error below, even if a later repetition
						// holds a value.
						if(cx!=null && cx.getCx1_ID()!=null) {
							mrn = cx.getCx1_ID().getValue();
							break;
						}
					}
				}
				
				
				// Only the first name repetition is read, and family name and given name each stay
				// null when their component is absent.
				if(pid.getPatientName()!=null && pid.getPatientName().length>0) {
					if(pid.getPatientName(0).getFamilyName()!=null ){
						lastName = pid.getPatientName(0).getFamilyName().getValue();
					}
					if( pid.getPatientName(0).getGivenName()!=null ){
						givenName = pid.getPatientName(0).getGivenName().getValue();
					}
				}
				
				// The raw timestamp string is kept. Here it is only checked for blankness, not
				// parsed as a date.
				if(pid.getDateOfBirth()!=null && pid.getDateOfBirth().getTimeOfAnEvent()!=null){
					birthDate = pid.getDateOfBirth().getTimeOfAnEvent().getValue();
				}
				
				// Gender is whatever Hl7v2Util.normalizeGender returns for the PID sex value, and
				// a blank result counts as missing.
				if(pid.getSex()!=null) {
					gender = Hl7v2Util.normalizeGender(pid.getSex().getValue());
				}
				
				// The order of these checks sets the order of entries in the log: MRN, DOB, first
				// name, last name, gender.
				if(StringUtils.isBlank(mrn)){
					sectionLog.getMissingElementList().add(MissingElement.MRN.getValue());
					sectionLog.getErrorList().add("PID --> error as mrn is mandatory \n");
				}
				if(StringUtils.isBlank(birthDate)){
					sectionLog.getMissingElementList().add(MissingElement.DOB.getValue());
					sectionLog.getErrorList().add("PID --> error as DOB is mandatory \n");
				}
				if(StringUtils.isBlank(givenName)){
					sectionLog.getMissingElementList().add(MissingElement.FIRST_NAME.getValue());
					sectionLog.getErrorList().add("PID --> error as first name is mandatory \n");
				}
				if(StringUtils.isBlank(lastName)){
					sectionLog.getMissingElementList().add(MissingElement.LAST_NAME.getValue());
					sectionLog.getErrorList().add("PID --> error as last name is mandatory \n");
				}
				if(StringUtils.isBlank(gender)){
					sectionLog.getMissingElementList().add(MissingElement.GENDER.getValue());
					sectionLog.getErrorList().add("PID --> error as gender is mandatory \n");
				}
			}else {
				// A PID that is absent or empty records a single PATIENT_MISSING entry instead of
				// the five field checks.
				sectionLog.getMissingElementList().add(MissingElement.PATIENT_MISSING.getValue());
				sectionLog.getErrorList().add("PID segment should be exactly 1  --- [Patient] <1..1> \n");
				
			}
			// Validity depends only on the error list. Every missing-element code above is added
			// together with an error, so the two lists stay in step.
			if(CollectionUtils.isEmpty(sectionLog.getErrorList())) {
				retVal.setPracticeId(this.practiceId);
				retVal.setValidDocument(true);
			}
			
		} catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | HL7Exception e) {
			// Any reflective or HL7 failure adds its message to the log. The validity assignment
			// above is skipped, so validDocument stays false.
			e.printStackTrace();
			sectionLog.getErrorList().add(e.getMessage());
		}
		return retVal;
	}
	

	/**
	 * Runs the three segment parsers that every ADT structure shares: header, event and patient.
	 * className must name a class that hapiMsg is an instance of. A single key from KeyGenerator
	 * is passed to both parseMessageHeader and parsePatientInformation, so both receive the same
	 * recordID.
	 */
	protected void parseADTMessage(String className, Patient patientEntity, Message hapiMsg, String enterprsieID, List<SectionLog> sectionLogs)
			throws HL7Exception {
		try {
			long recordID = KeyGenerator.generateKey();

			// MSH, EVN and PID are read reflectively from the concrete message class
			Class<?> ADTClass = Class.forName(className);
			// Serves only as a type check. A mismatched message throws ClassCastException, which
			// none of the catches below handle, so it also propagates out of parse.
			ADTClass.cast(hapiMsg);

			// parseEventType, called next, reads the first record of patientEntity, so that record
			// must exist by then. Any reflective failure aborts the remaining steps; for example,
			// a class without getEVN leaves MSH parsed and PID unread.
			parseMessageHeader(ADTClass.getMethod("getMSH", (Class<?>[]) null).invoke(hapiMsg), patientEntity, recordID, new String[] {}, enterprsieID, sectionLogs);
			
			parseEventType(ADTClass.getMethod("getEVN", (Class<?>[]) null).invoke(hapiMsg) , patientEntity, sectionLogs);
			
			// HL7Exception thrown by the segment parsers is not caught here and goes up to parse,
			// which stops reading optional segments.
			parsePatientInformation(ADTClass.getMethod("getPID", (Class<?>[]) null).invoke(hapiMsg), patientEntity, recordID, new String[] {}, sectionLogs);
			

		} catch (ClassNotFoundException e) {
			// Reflective failures are printed and swallowed, so parse goes on to the optional
			// segments even when MSH, EVN or PID were never read.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Builds an Event from EVN-1 (event type code), EVN-2 (recorded time) and EVN-6 (event
	 * occurred) and sets it on the patient through setEventType. A null objEVN leaves the patient
	 * unchanged. Otherwise patientEntity must already hold a record, because the event is linked
	 * to the first one's id, and an empty record set throws NoSuchElementException.
	 */
	protected void parseEventType(Object objEVN, Patient patientEntity, List<SectionLog> sectionLogs) {
		if (objEVN != null) {

			Record record = patientEntity.getRecords().iterator().next();

			EVN evn = (EVN) objEVN;
			
			// Each of these fields falls back to null when its component is absent.
			String evntype = evn.getEvn1_EventTypeCode() != null ? evn.getEvn1_EventTypeCode().getValue() : null;
			String evnRecordDate = evn.getEvn2_RecordedDateTime() != null && evn.getEvn2_RecordedDateTime().getTimeOfAnEvent() != null
					? evn.getEvn2_RecordedDateTime().getTimeOfAnEvent().getValue() : null;
			String evnOccuredDate = evn.getEvn6_EventOccurred() != null && evn.getEvn6_EventOccurred().getTimeOfAnEvent() != null
					? evn.getEvn6_EventOccurred().getTimeOfAnEvent().getValue() : null;
			
			Event eventType = new Event();
			// The event gets its own fresh key, separate from the record id it points to.
			eventType.setId(KeyGenerator.generateKey());
			eventType.setEventType(evntype);
			
			// The occurred date is parsed first. If that throws, the recorded date is never set
			// either and both stay unset. If only the recorded date fails, the occurred date is
			// kept. Event type and record id are stored in every case.
			try {
				eventType.setEvnOccuredDate(FormatVal.parseHL7Date(evnOccuredDate));
				eventType.setEvnRecordDate(FormatVal.parseHL7Date(evnRecordDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			eventType.setRecordId(record.getId());
			patientEntity.setEventType(eventType);
		}
	}

	/**
	 * Unwraps each A01 procedure group to its PR1 and passes it to the inherited parsePR1, in
	 * message order. An HL7Exception on one procedure stops the loop, and the procedures before it
	 * stay applied.
	 */
	protected void parseADT_A01Procedures(List<ADT_A01_PROCEDURE> proceduresList, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		for (ADT_A01_PROCEDURE adtA01Procedure : proceduresList) {
			PR1 pr1 = adtA01Procedure.getPR1();
			parsePR1(pr1, patientEntity, sectionLogs);
		}
	}

	/**
	 * Same unwrapping for A03. Each ADT structure has its own generated group class, so each needs
	 * a loop typed to it.
	 */
	protected void parseADT_A03Procedures(List<ADT_A03_PROCEDURE> proceduresList, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		for (ADT_A03_PROCEDURE adtA03Procedure : proceduresList) {
			PR1 pr1 = adtA03Procedure.getPR1();
			parsePR1(pr1, patientEntity, sectionLogs);
		}
	}

	/**
	 * A04 counterpart; the caller only invokes it with a non-empty list, and an empty one would
	 * simply do nothing.
	 */
	protected void parseADT_A04Procedures(List<ADT_A04_PROCEDURE> proceduresList, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		for (ADT_A04_PROCEDURE adtA04Procedure : proceduresList) {
			PR1 pr1 = adtA04Procedure.getPR1();
			parsePR1(pr1, patientEntity, sectionLogs);
		}
	}

	/**
	 * A05 counterpart of the procedure unwrapping.
	 */
	protected void parseADT_A05Procedures(List<ADT_A05_PROCEDURE> proceduresList, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		for (ADT_A05_PROCEDURE adtA05Procedure : proceduresList) {
			PR1 pr1 = adtA05Procedure.getPR1();
			parsePR1(pr1, patientEntity, sectionLogs);
		}
	}

	/**
	 * A06 counterpart of the procedure unwrapping.
	 */
	protected void parseADT_A06Procedures(List<ADT_A06_PROCEDURE> proceduresList, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		for (ADT_A06_PROCEDURE adtA06Procedure : proceduresList) {
			PR1 pr1 = adtA06Procedure.getPR1();
			parsePR1(pr1, patientEntity, sectionLogs);
		}
	}

	/**
	 * A07 counterpart of the procedure unwrapping.
	 */
	protected void parseADT_A07Procedures(List<ADT_A07_PROCEDURE> proceduresList, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		for (ADT_A07_PROCEDURE adtA07Procedure : proceduresList) {
			PR1 pr1 = adtA07Procedure.getPR1();
			parsePR1(pr1, patientEntity, sectionLogs);
		}
	}

	/**
	 * A08 counterpart; parse calls it before OBX and encounter parsing.
	 */
	protected void parseADT_A08Procedures(List<ADT_A08_PROCEDURE> proceduresList, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		for (ADT_A08_PROCEDURE adtA08Procedure : proceduresList) {
			PR1 pr1 = adtA08Procedure.getPR1();
			parsePR1(pr1, patientEntity, sectionLogs);
		}
	}

	/**
	 * A13 counterpart of the procedure unwrapping.
	 */
	protected void parseADT_A13Procedures(List<ADT_A13_PROCEDURE> proceduresList, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		for (ADT_A13_PROCEDURE adtA13Procedure : proceduresList) {
			PR1 pr1 = adtA13Procedure.getPR1();
			parsePR1(pr1, patientEntity, sectionLogs);
		}
	}

	/**
	 * A28 counterpart of the procedure unwrapping.
	 */
	protected void parseADT_A28Procedures(List<ADT_A28_PROCEDURE> proceduresList, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		for (ADT_A28_PROCEDURE adtA28Procedure : proceduresList) {
			PR1 pr1 = adtA28Procedure.getPR1();
			parsePR1(pr1, patientEntity, sectionLogs);
		}
	}

	/**
	 * A31 counterpart; for A31 this is the first optional segment read after the common ones.
	 */
	protected void parseADT_A31Procedures(List<ADT_A31_PROCEDURE> proceduresList, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		for (ADT_A31_PROCEDURE adtA31Procedure : proceduresList) {
			PR1 pr1 = adtA31Procedure.getPR1();
			parsePR1(pr1, patientEntity, sectionLogs);
		}
	}

}
