/*
 * Turns one RDE pharmacy-order message into entities on a Patient the caller passes in. parse
 * reads custom fields from the raw text, parses the message, then hands each present segment to
 * the header, demographics, order, visit, insurance, guarantor and allergy steps, in that order.
 * Each order becomes one Medication, filled by parseORC (order ids, status, times), parseRXE
 * (code, dose, rate, translation, dispense) and parseRXR (route); its OBX segments go to the
 * patient's observations. One generated record id is shared by the header, patient, insurance and
 * guarantor steps, while orders read the id of the first record already on the patient.
 */
package com.altedor.ptf.common.ts.input.hl7v2x;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.v26.datatype.CWE;
import ca.uhn.hl7v2.model.v26.datatype.DTM;
import ca.uhn.hl7v2.model.v26.datatype.TQ;
import ca.uhn.hl7v2.model.v26.group.RDE_O11_INSURANCE;
import ca.uhn.hl7v2.model.v26.group.RDE_O11_OBSERVATION;
import ca.uhn.hl7v2.model.v26.group.RDE_O11_ORDER;
import ca.uhn.hl7v2.model.v26.group.RDE_O11_PATIENT;
import ca.uhn.hl7v2.model.v26.message.RDE_O11;
import ca.uhn.hl7v2.model.v26.segment.OBX;
import ca.uhn.hl7v2.model.v26.segment.ORC;
import ca.uhn.hl7v2.model.v26.segment.RXE;
import ca.uhn.hl7v2.model.v26.segment.RXR;
import ca.uhn.hl7v2.model.v26.segment.TQ1;
import ca.uhn.hl7v2.parser.CanonicalModelClassFactory;
import ca.uhn.hl7v2.preparser.PreParser;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.MedicationTranslation;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.data_quality.entity.SectionLog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Parses an RDE^O11 or RDE^O25 pharmacy order of HL7 v2.5 and later under the 2.6 model, as
 * RDE23Parser reads the v2.3 RDE^O01: header, patient, orders (ORC, RXE, RXR, OBX), visit,
 * insurance, guarantor and allergies. Any exception, an HL7 parse error included, is thrown as
 * IllegalStateException.
 */
public class RDE2xParser extends BaseHl7v2xParser {

	public void parse(HapiContext context, Patient retVal, String hl7v2xMsg, String enterprsieID, List<SectionLog> sectionLogs) {
		try {
			// RDE^O11 and RDE^O25 share one structure; the canonical factory reads both as RDE_O11.
			context.setModelClassFactory(new CanonicalModelClassFactory(RDE_O11.class));
			// Same custom fields as the other v2.x parsers: 6..8 are MSH-4-1..3 and 9 is ZPD-60.
			String[] fieldSpecs = {
					"ZPD-1", "ZPD-2",
					"ZNP-1", "ZNP-2",
					"ZPO-1", "ZPO-2",
					"MSH-4-1", "MSH-4-2", "MSH-4-3",
					"ZPD-60"
			};
			// getFields reads the raw text before any parsing and returns one entry per spec in
			// the same order, so indices 0 to 9 match fieldSpecs, with null where a field is
			// absent.
			String[] customFields = PreParser.getFields(hl7v2xMsg, fieldSpecs);
			// When MSH-4-1 begins with this fixed prefix, MSH-4-2 replaces it in slot 6, so every
			// later step that reads customFields[6] sees the second component instead.
			if (StringUtils.isNotBlank(customFields[6]) && customFields[6].startsWith("383153946")) {
				customFields[6] = customFields[7];
			}
			// A message of another structure fails this cast, and the catch below wraps that like
			// any parse error.
			RDE_O11 rdeMsg = (RDE_O11) context.getPipeParser().parse(hl7v2xMsg);
			// One key for the whole message, passed to the header, PID, PD1, IN1 and GT1 steps so
			// their rows share it.
			long recordID = KeyGenerator.generateKey();
			parseMessageHeader(rdeMsg.getMSH(), retVal, recordID, customFields, enterprsieID, sectionLogs);
			RDE_O11_PATIENT patient = rdeMsg.getPATIENT();
			parsePatientInformation(patient.getPID(), retVal, recordID, customFields, sectionLogs);
			// PD1, PV1, IN1 and GT1 are optional; each step runs only when its segment has
			// content, so an absent segment adds nothing.
			if (patient.getPD1() != null && !patient.getPD1().isEmpty()) {
				parsePatientAdditionalDemographic(patient.getPD1(), retVal, recordID, sectionLogs);
			}
			if (CollectionUtils.isNotEmpty(rdeMsg.getORDERAll())) {
				parseOrder(rdeMsg.getORDERAll(), retVal, sectionLogs);
			}
			if (patient.getPATIENT_VISIT() != null && patient.getPATIENT_VISIT().getPV1() != null && !patient.getPATIENT_VISIT().getPV1().isEmpty()) {
				parsePatientEncounter(patient.getPATIENT_VISIT().getPV1(), patient.getPATIENT_VISIT().getPV2(), retVal, customFields, sectionLogs);
			}
			// Every insurance repetition with a non-empty IN1 is read, in message order.
			for (RDE_O11_INSURANCE insurance : patient.getINSURANCEAll()) {
				if (insurance.getIN1() != null && !insurance.getIN1().isEmpty()) {
					parseIN1(insurance.getIN1(), retVal, recordID, sectionLogs);
				}
			}
			if (patient.getGT1() != null && !patient.getGT1().isEmpty()) {
				parsePatientGuarantor(patient.getGT1(), retVal, recordID, sectionLogs);
			}
			if (CollectionUtils.isNotEmpty(patient.getAL1All())) {
				parseAL1(patient.getAL1All(), retVal, sectionLogs);
			}
		} catch (Exception e) {
			// Every failure, checked or unchecked, leaves as IllegalStateException with its cause
			// kept; entities added to retVal before the failure stay on it.
			throw new IllegalStateException("RDE message could not be parsed", e);
		}
	}

	protected void parseOrder(List<RDE_O11_ORDER> orderList, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		// With no record on the patient, next() throws NoSuchElementException, which parse turns
		// into IllegalStateException.
		Record record = patientEntity.getRecords().iterator().next();
		for (RDE_O11_ORDER order : orderList) {
			Medication medication = new Medication();
			medication.setId(KeyGenerator.generateKey());
			medication.setRecordId(record.getId());
			// Each medication carries the record's message type as its custom extension and a
			// fixed root string as its custom root.
			medication.setCustomExtension(record.getMessageType());
			medication.setCustomRoot("2.16.840.1.113883.3.6418");
			// From v2.5 on, the timing may come in TQ1 of the order instead of ORC-7.
			TQ1 tq1 = order.getTIMINGAll().isEmpty() ? null : order.getTIMING().getTQ1();
			// Only the first TIMING group's TQ1 is passed on, and parseORC uses it only when ORC-7
			// is empty.
			parseORC(order.getORC(), tq1, medication);
			parseRXE(order.getRXE(), medication);
			List<OBX> obxList = new ArrayList<>();
			// The order's OBX segments go to parseObservations on the patient, not to this
			// medication; empty ones are dropped first, so an order without any skips the call.
			for (RDE_O11_OBSERVATION observation : order.getOBSERVATIONAll()) {
				if (observation.getOBX() != null && !observation.getOBX().isEmpty()) {
					obxList.add(observation.getOBX());
				}
			}
			if (!obxList.isEmpty()) {
				parseObservations(obxList, patientEntity, sectionLogs);
			}
			// Only the first RXR repetition sets route and method; the list is checked first so an
			// order without RXR is skipped.
			if (!order.getRXRAll().isEmpty() && !order.getRXR().isEmpty()) {
				parseRXR(order.getRXR(), medication);
			}
			patientEntity.getMedications().add(medication);
		}
	}

	protected void parseRXR(RXR rxr, Medication medicationEntity) throws HL7Exception {
		// Each CWE becomes a CD, or null when the field is empty, so an RXR without RXR-4 gives a
		// null administration code.
		medicationEntity.setRouteCode(toCD(rxr.getRxr1_Route()));
		medicationEntity.setAdministrationCode(toCD(rxr.getRxr4_AdministrationMethod()));
	}

	protected void parseORC(ORC orc, TQ1 tq1, Medication medicationEntity) throws HL7Exception {
		if (orc == null || orc.isEmpty()) {
			return;
		}
		String medicationOrderId = null;
		String statusCode = null;
		String medLowTime = null;
		String medHighTime = null;
		boolean isOrderExist = false;
		// The placer number (ORC-2) wins; the filler number (ORC-3) is read only when ORC-2's
		// identifier is empty. Either one marks an order.
		if (orc.getOrc2_PlacerOrderNumber() != null && !orc.getOrc2_PlacerOrderNumber().getEi1_EntityIdentifier().isEmpty()) {
			medicationOrderId = orc.getOrc2_PlacerOrderNumber().getEi1_EntityIdentifier().getValue();
			isOrderExist = true;
		} else if (orc.getOrc3_FillerOrderNumber() != null && !orc.getOrc3_FillerOrderNumber().getEi1_EntityIdentifier().isEmpty()) {
			medicationOrderId = orc.getOrc3_FillerOrderNumber().getEi1_EntityIdentifier().getValue();
			isOrderExist = true;
		}
		// A status alone is enough to create the order, even without an id.
		if (!orc.getOrc5_OrderStatus().isEmpty()) {
			statusCode = orc.getOrc5_OrderStatus().getValue();
			isOrderExist = true;
		}
		// Times come from the first ORC-7 repetition when it has content, else from TQ1-7 and
		// TQ1-8; for example, ORC-7 with start 20240101 and end 20240205 gives low 20240101 and
		// high 20240205, whatever TQ1 holds.
		if (orc.getOrc7_QuantityTimingReps() > 0 && !orc.getOrc7_QuantityTiming(0).isEmpty()) {
			TQ tq = orc.getOrc7_QuantityTiming(0);
			medLowTime = value(tq.getTq4_StartDateTime());
			medHighTime = value(tq.getTq5_EndDateTime());
		} else if (tq1 != null && !tq1.isEmpty()) {
			medLowTime = value(tq1.getTq17_StartDateTime());
			medHighTime = value(tq1.getTq18_EndDateTime());
		}
		// ORC-15 becomes the order's high time and ORC-9 its prescription date; either one alone
		// marks an order, while the medication times never do.
		String medOrderHighTime = value(orc.getOrc15_OrderEffectiveDateTime());
		String prescriptionDate = value(orc.getOrc9_DateTimeOfTransaction());
		if (medOrderHighTime != null || prescriptionDate != null) {
			isOrderExist = true;
		}
		// Both times share one try, so when the low time fails to parse the high time is not set
		// either; the error is printed and parsing goes on.
		try {
			medicationEntity.setLowTime(FormatVal.parseHL7Date(medLowTime));
			medicationEntity.setHighTime(FormatVal.parseHL7Date(medHighTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The order gets a fresh key and the medication's id; fields that were absent stay null.
		if (isOrderExist) {
			MedicationOrder medOrder = new MedicationOrder(KeyGenerator.generateKey(), medicationEntity.getId());
			medOrder.setExternalResourceId(medicationOrderId);
			medOrder.setStatusCode(statusCode);
			try {
				medOrder.setPrescriptionDate(FormatVal.parseHL7Date(prescriptionDate));
				medOrder.setHightime(FormatVal.parseHL7Date(medOrderHighTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			medicationEntity.getMedicationOrders().add(medOrder);
		}
	}

	protected void parseRXE(RXE rxe, Medication medicationEntity) throws HL7Exception {
		if (rxe == null || rxe.isEmpty()) {
			return;
		}
		// Components 1, 3 and 2 of RXE-2 give the primary code, system and name; components 4, 6
		// and 5 give the alternate ones, kept for the translation below.
		CWE giveCode = rxe.getRxe2_GiveCode();
		medicationEntity.setCode(value(giveCode.getCwe1_Identifier().getValue()));
		medicationEntity.setCodeSystemName(value(giveCode.getCwe3_NameOfCodingSystem().getValue()));
		medicationEntity.setDisplayName(value(giveCode.getCwe2_Text().getValue()));
		String alternateCode = value(giveCode.getCwe4_AlternateIdentifier().getValue());
		String alternateCodeSystemName = value(giveCode.getCwe6_NameOfAlternateCodingSystem().getValue());
		String alternateDisplayName = value(giveCode.getCwe5_AlternateText().getValue());

		// The minimum give amount wins over the maximum: RXE-3 "5" with RXE-4 "10" gives 5, and a
		// blank RXE-3 with RXE-4 "10" gives 10. Text that is not a number throws
		// NumberFormatException, which parse wraps.
		String minDoseValue = value(rxe.getRxe3_GiveAmountMinimum().getValue());
		String maxDoseValue = value(rxe.getRxe4_GiveAmountMaximum().getValue());
		if (minDoseValue != null) {
			medicationEntity.setDoseValue(new BigDecimal(minDoseValue));
		} else if (maxDoseValue != null) {
			medicationEntity.setDoseValue(new BigDecimal(maxDoseValue));
		}
		// Units take the CWE identifier, else its text; the rate amount stays a string.
		medicationEntity.setDoseUnit(unit(rxe.getRxe5_GiveUnits()));
		medicationEntity.setRateValue(value(rxe.getRxe23_GiveRateAmount().getValue()));
		medicationEntity.setRateUnit(unit(rxe.getRxe24_GiveRateUnits()));

		// A translation is added only when at least one alternate component has text.
		if (alternateCode != null || alternateCodeSystemName != null || alternateDisplayName != null) {
			MedicationTranslation medTrans = new MedicationTranslation(KeyGenerator.generateKey(), medicationEntity.getId());
			medTrans.setCode(alternateCode);
			medTrans.setCodeSystemName(alternateCodeSystemName);
			medTrans.setDisplayName(alternateDisplayName);
			medicationEntity.getMedicationTranslations().add(medTrans);
		}

		String medDispenseQuantity = value(rxe.getRxe10_DispenseAmount().getValue());
		String medDispenseRefills = value(rxe.getRxe12_NumberOfRefills().getValue());
		String medDispenseRefillRemain = value(rxe.getRxe16_NumberOfRefillsRemaining().getValue());
		String medDispenseRefillDispensed = value(rxe.getRxe17_NumberOfRefillsDosesDispensed().getValue());
		// A dispense is created only when RXE-10, 12, 16 or 17 has text; for example, RXE-10 "30"
		// alone gives quantity 30.0 and null refill counts.
		if (medDispenseQuantity != null || medDispenseRefills != null || medDispenseRefillRemain != null || medDispenseRefillDispensed != null) {
			MedicationDispense medDispense = new MedicationDispense(KeyGenerator.generateKey(), medicationEntity.getId());
			if (medDispenseQuantity != null) {
				// parseDouble keeps decimals, so "2.5" stays 2.5; non-numeric text throws and
				// parse wraps it.
				medDispense.setQuantity(Double.parseDouble(medDispenseQuantity));
			}
			medDispense.setRepeatNumber(count(medDispenseRefills));
			medDispense.setRefillRemains(count(medDispenseRefillRemain));
			medDispense.setRefillDispensed(count(medDispenseRefillDispensed));
			medicationEntity.getMedicationDispenses().add(medDispense);
		}
	}

	/** A CWE as code, code system name and text, or null when it is empty. */
	private static CD toCD(CWE cwe) throws HL7Exception {
		if (cwe == null || cwe.isEmpty()) {
			return null;
		}
		CD cd = new CD();
		cd.setCode(value(cwe.getCwe1_Identifier().getValue()));
		cd.setCodeSystemName(value(cwe.getCwe3_NameOfCodingSystem().getValue()));
		cd.setDisplayName(value(cwe.getCwe2_Text().getValue()));
		return cd;
	}

	/** The unit of a CWE: its identifier, else its text. */
	private static String unit(CWE cwe) {
		// Identifier "mg" gives "mg"; an empty identifier with text "milligram" gives "milligram";
		// if both are blank the result is null.
		String unit = value(cwe.getCwe1_Identifier().getValue());
		return unit != null ? unit : value(cwe.getCwe2_Text().getValue());
	}

	/**
	 * A date-time field passes its raw value through the blank check below; a null DTM gives null.
	 */
	private static String value(DTM dtm) {
		return dtm == null ? null : value(dtm.getValue());
	}

	/**
	 * Blank and whitespace-only text become null, so every null check in this class also covers
	 * empty fields.
	 */
	private static String value(String value) {
		return StringUtils.isNotBlank(value) ? value : null;
	}

	/**
	 * Counts go through BigDecimal, so "2" and "2.0" both give 2; byteValue drops any fraction, so
	 * "2.9" gives 2, and non-numeric text throws NumberFormatException.
	 */
	private static Byte count(String value) {
		return value == null ? null : new BigDecimal(value).byteValue();
	}
}
