/*
 * Turns an HL7 v2.3 RDE^O01 pharmacy order message, already parsed by HAPI, into entities attached
 * to a Patient. parse walks the message in a fixed order: header, PID, optional PD1, order groups,
 * visit, insurance, guarantor and allergies. It hands most segments to inherited parsers and
 * handles the order groups here. Each ORDER group becomes one Medication, filled from ORC, RXE and
 * the first RXR, with optional MedicationOrder, MedicationTranslation and MedicationDispense
 * children linked through the medication id. Every step after the PID reads the patient's first
 * Record through getRecords().iterator().next(), so that collection must be non-empty once the
 * header and PID steps have run.
 */
package com.altedor.ptf.common.ts.input;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v23.datatype.CE;
import ca.uhn.hl7v2.model.v23.datatype.TQ;
import ca.uhn.hl7v2.model.v23.group.RDE_O01_INSURANCE;
import ca.uhn.hl7v2.model.v23.group.RDE_O01_ORDER;
import ca.uhn.hl7v2.model.v23.message.RDE_O01;
import ca.uhn.hl7v2.model.v23.segment.ORC;
import ca.uhn.hl7v2.model.v23.segment.RXE;
import ca.uhn.hl7v2.model.v23.segment.RXR;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.MedicationTranslation;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.input.hl7v23.BaseHl7v23Parser;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.data_quality.entity.SectionLog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Adds RDE order handling to the header, patient, encounter, insurance, guarantor, allergy and
 * observation parsers that BaseHl7v23Parser supplies.
 */
public class RDE23Parser extends BaseHl7v23Parser {

	/**
	 * Fills retVal in place and returns nothing. A message of another type fails the cast with
	 * ClassCastException, which this method does not catch. The null check only skips work when
	 * hapiMsg itself is null.
	 */
	public void parse(Message hapiMsg, Patient retVal, String enterprsieID, List<SectionLog> sectionLogs) {
		try {
			RDE_O01 rde001Msg = (RDE_O01) hapiMsg;
			if (rde001Msg != null) {
				// One new key is passed to both the header step and the PID step. Later sections
				// take their record id from the patient's first Record instead.
				long recordID = KeyGenerator.generateKey();
				parseMessageHeader(rde001Msg.getMSH(), retVal, recordID, new String[] {}, enterprsieID, sectionLogs);
				parsePatientInformation(rde001Msg.getPATIENT().getPID(), retVal, recordID, new String[] {}, sectionLogs);
				// PD1 is optional and is parsed only when the segment is present and has content.
				if (rde001Msg.getPATIENT() != null && rde001Msg.getPATIENT().getPD1() != null && !rde001Msg.getPATIENT().getPD1().isEmpty()) {
					parsePatientAdditionalDemographic(rde001Msg.getPATIENT().getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
				}
				if (rde001Msg.getORDERAll() != null && rde001Msg.getORDERAll().size()>0) {
					parseOrder(rde001Msg.getORDERAll(),retVal,sectionLogs);
				}
				// A non-empty PV1 is required. PV2 is passed along as it is, even when it is
				// empty.
				if (rde001Msg.getPATIENT() != null && rde001Msg.getPATIENT().getPATIENT_VISIT() != null
						&& rde001Msg.getPATIENT().getPATIENT_VISIT().getPV1() != null
						&& !rde001Msg.getPATIENT().getPATIENT_VISIT().getPV1().isEmpty()) {
					parsePatientEncounter(rde001Msg.getPATIENT().getPATIENT_VISIT().getPV1(),rde001Msg.getPATIENT().getPATIENT_VISIT().getPV2(), retVal, new String[] {}, sectionLogs);
				}
				// Every insurance repetition that has an IN1 is parsed against the same first
				// record, so several insurers add up on one record.
				if (rde001Msg.getPATIENT() != null
				&& CollectionUtils.isNotEmpty(rde001Msg.getPATIENT().getINSURANCEAll())) {
					for(RDE_O01_INSURANCE insuranceObj : rde001Msg.getPATIENT().getINSURANCEAll()) {
						if(insuranceObj.getIN1() != null)
							parseIN1(insuranceObj.getIN1(),retVal,retVal.getRecords().iterator().next().getId(),sectionLogs);
					}
				}
				if (rde001Msg.getPATIENT() != null && rde001Msg.getPATIENT().getGT1()!= null && !rde001Msg.getPATIENT().getGT1().isEmpty()) {
					parsePatientGuarantor(rde001Msg.getPATIENT().getGT1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
				}
				if(rde001Msg.getPATIENT() != null && CollectionUtils.isNotEmpty(rde001Msg.getPATIENT().getAL1All())) {
					parseAL1(rde001Msg.getPATIENT().getAL1All(), retVal, sectionLogs);
				}
			}
		}catch (HL7Exception e) {
			// The checked HL7Exception is rethrown unchecked with the original as its cause, so
			// callers need no throws clause.
			throw new IllegalStateException("RDE message could not be parsed", e);
		}
		
	}

	/**
	 * Builds one Medication per ORDER group and adds it to the patient after ORC, RXE and RXR have
	 * filled it. The id is set before those parsers run because each child entity they create
	 * copies medicationEntity.getId() as its parent key.
	 */
	protected void parseOrder(List<RDE_O01_ORDER> rde001OrderList, Patient patientEntity, List<SectionLog> sectionLogs)
			throws HL7Exception {
		Record record = patientEntity.getRecords().iterator().next();
		for (RDE_O01_ORDER rde001Order : rde001OrderList) {
			Medication medication = new Medication();
			medication.setId(KeyGenerator.generateKey());
			medication.setRecordId(record.getId());
			// The medication's custom extension is the message type of the first record, and its
			// custom root is a fixed string shared by every medication.
			medication.setCustomExtension(record.getMessageType());
			medication.setCustomRoot("2.16.840.1.113883.3.6418");
			parseORC(rde001Order.getORC(),medication,sectionLogs);
			parseRXE(rde001Order.getRXE(),medication, sectionLogs);
			// Only the single OBX of the group's OBSERVATION is read. It is wrapped in a
			// one-element list for parseObservations and attached to the patient, not to this
			// medication.
			if (rde001Order.getOBSERVATION() != null && !rde001Order.getOBSERVATION().isEmpty()
			&& rde001Order.getOBSERVATION().getOBX() != null && !rde001Order.getOBSERVATION().getOBX().isEmpty()) {
				parseObservations(Collections.singletonList(rde001Order.getOBSERVATION().getOBX()), patientEntity, sectionLogs);
			}
			// Only the first RXR repetition is used, so any further route segments in the group
			// are ignored.
			if (rde001Order.getRXRAll() != null && rde001Order.getRXRAll().size() > 0 && rde001Order.getRXR(0) != null && !rde001Order.getRXR(0).isEmpty()) {
				parseRXR(rde001Order.getRXR(0),medication,sectionLogs);
			}
			// The medication is added even when ORC and RXE gave it no codes or children.
			patientEntity.getMedications().add(medication);
		}
	}

	/**
	 * Maps RXR-1 (route) and RXR-4 (administration method) into two CD objects. In each, CE-1
	 * becomes code, CE-2 becomes displayName and CE-3 becomes codeSystemName. For example, RXR-1
	 * of "PO^Oral^HL70162" gives code PO, display name Oral and system HL70162.
	 */
	protected void parseRXR(RXR rxr, Medication medicationEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		String medRouteCode = null;
		String medRouteCodeSystemName = null;
		String medRouteDisplayName = null;
		String medAdminCode = null;
		String medAdminCodeSystemNanme = null;
		String medAdminDisplayName = null;

		if(rxr.getRxr1_Route() != null && !rxr.getRxr1_Route().isEmpty()) {
			medRouteCode = rxr.getRxr1_Route().getCe1_Identifier() != null && !rxr.getRxr1_Route().getCe1_Identifier().isEmpty()?rxr.getRxr1_Route().getCe1_Identifier().getValue():null;
			medRouteCodeSystemName = rxr.getRxr1_Route().getCe3_NameOfCodingSystem() != null && !rxr.getRxr1_Route().getCe3_NameOfCodingSystem().isEmpty()?rxr.getRxr1_Route().getCe3_NameOfCodingSystem().getValue():null;
			medRouteDisplayName = rxr.getRxr1_Route().getCe2_Text() != null && !rxr.getRxr1_Route().getCe2_Text().isEmpty()?rxr.getRxr1_Route().getCe2_Text().getValue():null;
		}
		if(rxr.getRxr4_AdministrationMethod() != null && !rxr.getRxr4_AdministrationMethod().isEmpty()) {
			medAdminCode = rxr.getRxr4_AdministrationMethod().getCe1_Identifier() != null && !rxr.getRxr4_AdministrationMethod().getCe1_Identifier().isEmpty()?rxr.getRxr4_AdministrationMethod().getCe1_Identifier().getValue():null;
			medAdminCodeSystemNanme = rxr.getRxr4_AdministrationMethod().getCe3_NameOfCodingSystem() != null && !rxr.getRxr4_AdministrationMethod().getCe3_NameOfCodingSystem().isEmpty()?rxr.getRxr4_AdministrationMethod().getCe3_NameOfCodingSystem().getValue():null;
			medAdminDisplayName = rxr.getRxr4_AdministrationMethod().getCe2_Text() != null && !rxr.getRxr4_AdministrationMethod().getCe2_Text().isEmpty()?rxr.getRxr4_AdministrationMethod().getCe2_Text().getValue():null;
			}
			// Both CDs are created when missing and then always overwritten. An empty RXR-1 or
			// RXR-4 therefore leaves a non-null CD whose fields are all null, and it replaces any
			// values set earlier.
			if(medicationEntity.getRouteCode() ==null) {
				CD routeCD = new CD();
				medicationEntity.setRouteCode(routeCD);
			}
			medicationEntity.getRouteCode().setCode(medRouteCode);
			medicationEntity.getRouteCode().setCodeSystemName(medRouteCodeSystemName);
			medicationEntity.getRouteCode().setDisplayName(medRouteDisplayName);
			if(medicationEntity.getAdministrationCode() == null) {
				CD adminCD = new CD();
				medicationEntity.setAdministrationCode(adminCD);
			}
			medicationEntity.getAdministrationCode().setCode(medAdminCode);
			medicationEntity.getAdministrationCode().setCodeSystemName(medAdminCodeSystemNanme);
			medicationEntity.getAdministrationCode().setDisplayName(medAdminDisplayName);
		}
	
	/**
	 * Reads order identity, status and dates from ORC. Values on the medication itself come only
	 * from ORC-7 timing. A MedicationOrder child is created only if one of these is present: an
	 * order id, ORC-5, ORC-15 or ORC-9.
	 */
	protected void parseORC(ORC orc, Medication medicationEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		String medicationOrderId = null;
		String statusCode = null;
		String medLowTime = null;
		String medHighTime = null;
		String prescriptionDate = null;
		String medOrderHighTime = null;
		boolean isOrderExist = false;
		if(orc !=null && !orc.isEmpty()) {
		// The order id prefers entity identifier EI-1 of the first ORC-2 placer number. It falls
		// back to the ORC-3 filler number only when ORC-2 gives nothing.
		if(orc.getOrc2_PlacerOrderNumber() !=null && orc.getOrc2_PlacerOrderNumber().length>0 && orc.getOrc2_PlacerOrderNumber(0).getEi1_EntityIdentifier() !=null && !orc.getOrc2_PlacerOrderNumber(0).getEi1_EntityIdentifier().isEmpty()) {
			medicationOrderId = orc.getOrc2_PlacerOrderNumber(0).getEi1_EntityIdentifier().getValue();
			isOrderExist =true;
		}else if(orc.getOrc3_FillerOrderNumber() !=null && !orc.getOrc3_FillerOrderNumber().isEmpty() && orc.getOrc3_FillerOrderNumber().getEi1_EntityIdentifier() !=null && !orc.getOrc3_FillerOrderNumber().getEi1_EntityIdentifier().isEmpty()) {
			medicationOrderId = orc.getOrc3_FillerOrderNumber().getEi1_EntityIdentifier().getValue();
			isOrderExist = true;
		}
		if(orc.getOrc5_OrderStatus() !=null && !orc.getOrc5_OrderStatus().isEmpty()) {
			statusCode = orc.getOrc5_OrderStatus().getValue();
			isOrderExist = true;
		}
		// TQ-4 start and TQ-5 end set the medication's low and high time. ORC-7 does not set
		// isOrderExist, so timing alone never creates an order.
		if(orc.getOrc7_QuantityTiming() !=null && !orc.getOrc7_QuantityTiming().isEmpty()) {
			TQ tq= orc.getOrc7_QuantityTiming();
			medLowTime = tq.getTq4_StartDateTime()!=null && !tq.getTq4_StartDateTime().isEmpty()?tq.getTq4_StartDateTime().getTimeOfAnEvent().getValue():null;
			medHighTime = tq.getTq5_EndDateTime()!=null && !tq.getTq5_EndDateTime().isEmpty()?tq.getTq5_EndDateTime().getTimeOfAnEvent().getValue():null;
		}
		// The ORC-15 effective date/time becomes the order's high time, not the medication's.
		if(orc.getOrc15_OrderEffectiveDateTime()!=null && !orc.getOrc15_OrderEffectiveDateTime().isEmpty()) {
			medOrderHighTime = orc.getOrc15_OrderEffectiveDateTime().getTimeOfAnEvent().getValue();
			isOrderExist = true;
		}
		
		if(orc.getOrc9_DateTimeOfTransaction() !=null && !orc.getOrc9_DateTimeOfTransaction().isEmpty()) {
			prescriptionDate = orc.getOrc9_DateTimeOfTransaction().getTimeOfAnEvent().getValue();
			isOrderExist = true;
		}
		// Both dates share one try block. A ParseException on the low time is printed and also
		// skips setting the high time, and parsing continues.
		try {
			medicationEntity.setLowTime(FormatVal.parseHL7Date(medLowTime));
			medicationEntity.setHighTime(FormatVal.parseHL7Date(medHighTime));
		}catch (ParseException e) {
			e.printStackTrace();
		}
		// The order is linked to its medication by id. externalResourceId stays null when the
		// order exists only because of a status or a date.
		if(isOrderExist) {
			MedicationOrder medOrder = new MedicationOrder();
			medOrder.setId(KeyGenerator.generateKey());
			medOrder.setMedicationId(medicationEntity.getId());
			medOrder.setExternalResourceId(medicationOrderId);
			medOrder.setStatusCode(statusCode);
			
				// As above, if the prescription date fails to parse, the order's high time is
				// never set.
				try {
					medOrder.setPrescriptionDate(FormatVal.parseHL7Date(prescriptionDate));
					medOrder.setHightime(FormatVal.parseHL7Date(medOrderHighTime));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			
			medicationEntity.getMedicationOrders().add(medOrder);
		}
		}
	}

	/**
	 * A null or empty RXE is skipped completely, which leaves the medication's code, dose and rate
	 * fields as they were. Otherwise every local value starts null and is filled only from
	 * non-empty fields before being copied onto the medication.
	 */
	protected void parseRXE(RXE rxe, Medication medicationEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		if(rxe !=null && !rxe.isEmpty()) {
		String code = null;
		String codeSystemName = null;
		String displayName = null;
		String alternateCode = null;
		String alternateCodeSystemName = null;
		String alternateDisplayName = null;
		String instructionCode = null;
		String instructionCodeSystemName = null;
		String instructionDisplayName = null;
		String reasonCode = null;
		String reasonCodeSystemName = null;
		String reasonDisplayName = null;
		String maxDoseValue = null;
		String minDoseValue =null;
		String doseUnit = null;
		String medDispenseQuantity = null;
		String medDispenseRefills = null;
		String medDispenseRefillRemain= null;
		String medDispenseRefillDispensed = null;
		String rateValue = null;
		String rateUnit = null;
		// From RXE-2, the primary CE triplet becomes the medication's code. The alternate triplet
		// (CE-4 to CE-6) feeds the optional MedicationTranslation further down.
		if(rxe.getRxe2_GiveCode() !=null && !rxe.getRxe2_GiveCode().isEmpty()) {
			code=!rxe.getRxe2_GiveCode().getCe1_Identifier().isEmpty()?rxe.getRxe2_GiveCode().getCe1_Identifier().getValue():null;
			codeSystemName = !rxe.getRxe2_GiveCode().getCe3_NameOfCodingSystem().isEmpty()?rxe.getRxe2_GiveCode().getCe3_NameOfCodingSystem().getValue():null;
			displayName = !rxe.getRxe2_GiveCode().getCe2_Text().isEmpty()?rxe.getRxe2_GiveCode().getCe2_Text().getValue():null;
			alternateCode = !rxe.getRxe2_GiveCode().getCe4_AlternateIdentifier().isEmpty()?rxe.getRxe2_GiveCode().getCe4_AlternateIdentifier().getValue():null;
			alternateCodeSystemName =!rxe.getRxe2_GiveCode().getCe6_NameOfAlternateCodingSystem().isEmpty()?rxe.getRxe2_GiveCode().getCe6_NameOfAlternateCodingSystem().getValue():null;
			alternateDisplayName =!rxe.getRxe2_GiveCode().getCe5_AlternateText().isEmpty()?rxe.getRxe2_GiveCode().getCe5_AlternateText().getValue():null;
			
		}
		minDoseValue = rxe.getRxe3_GiveAmountMinimum() != null && !rxe.getRxe3_GiveAmountMinimum().isEmpty()?rxe.getRxe3_GiveAmountMinimum().getValue():null;
		maxDoseValue = rxe.getRxe4_GiveAmountMaximum() !=null && !rxe.getRxe4_GiveAmountMaximum().isEmpty()?rxe.getRxe4_GiveAmountMaximum().getValue():null;
		CE doseUnitCE = rxe.getRxe5_GiveUnits();
		// The unit prefers the CE-1 identifier and falls back to CE-2 text. For example,
		// "mg^milligram" gives "mg", while "^milligram" gives "milligram".
		if(doseUnitCE !=null && !doseUnitCE.isEmpty()) {
			if(doseUnitCE.getCe1_Identifier() !=null && !doseUnitCE.getCe1_Identifier().isEmpty()) {
				doseUnit = doseUnitCE.getCe1_Identifier().getValue();
			}
			else if (doseUnitCE.getCe2_Text() !=null && !doseUnitCE.getCe2_Text().isEmpty()) {
				doseUnit = doseUnitCE.getCe2_Text().getValue();
			}
		}

		if(rxe.getRxe7_ProviderSAdministrationInstructions() !=null && rxe.getRxe7_ProviderSAdministrationInstructions().length>0 && rxe.getRxe7_ProviderSAdministrationInstructions(0) !=null && !rxe.getRxe7_ProviderSAdministrationInstructions(0).isEmpty()) {
			instructionCode = !rxe.getRxe7_ProviderSAdministrationInstructions(0).getCe1_Identifier().isEmpty()?rxe.getRxe7_ProviderSAdministrationInstructions(0).getCe1_Identifier().getValue():null ;
			instructionCodeSystemName = !rxe.getRxe7_ProviderSAdministrationInstructions(0).getCe3_NameOfCodingSystem().isEmpty()?rxe.getRxe7_ProviderSAdministrationInstructions(0).getCe3_NameOfCodingSystem().getValue():null;
			instructionDisplayName = !rxe.getRxe7_ProviderSAdministrationInstructions(0).getCe2_Text().isEmpty()?rxe.getRxe7_ProviderSAdministrationInstructions(0).getCe2_Text().getValue():null ;
		}
		// These four raw strings decide below whether a MedicationDispense is created and what it
		// holds.
		medDispenseQuantity =rxe.getRxe10_DispenseAmount() !=null && !rxe.getRxe10_DispenseAmount().isEmpty()?rxe.getRxe10_DispenseAmount().getValue():null;
		medDispenseRefills = rxe.getRxe12_NumberOfRefills() !=null && !rxe.getRxe12_NumberOfRefills().isEmpty()?rxe.getRxe12_NumberOfRefills().getValue():null;
		medDispenseRefillRemain = rxe.getRxe16_NumberOfRefillsRemaining() != null && !rxe.getRxe16_NumberOfRefillsRemaining().isEmpty()?rxe.getRxe16_NumberOfRefillsRemaining().getValue():null;
		medDispenseRefillDispensed = rxe.getRxe17_NumberOfRefillsDosesDispensed() !=null && !rxe.getRxe17_NumberOfRefillsDosesDispensed().isEmpty()?rxe.getRxe17_NumberOfRefillsDosesDispensed().getValue():null;
		// The rate amount is kept as a string, while the dose amount is converted to a BigDecimal.
		rateValue = rxe.getRxe23_GiveRateAmount() != null && !rxe.getRxe23_GiveRateAmount().isEmpty()?rxe.getRxe23_GiveRateAmount().getValue():null;
		CE rateUnitCE = rxe.getRxe24_GiveRateUnits();
		if(rateUnitCE != null && !rateUnitCE.isEmpty()) {
			if(rateUnitCE.getCe1_Identifier()!=null && !rateUnitCE.getCe1_Identifier().isEmpty()) {
				rateUnit= rateUnitCE.getCe1_Identifier().getValue();
			}
			else if(rateUnitCE.getCe2_Text()!=null && !rateUnitCE.getCe2_Text().isEmpty()) {
				rateUnit=rateUnitCE.getCe2_Text().getValue();
		}
		}

		if(rxe.getRxe27_GiveIndication()!=null && !rxe.getRxe27_GiveIndication().isEmpty()) {
			reasonCode = !rxe.getRxe27_GiveIndication().getCe1_Identifier().isEmpty()?rxe.getRxe27_GiveIndication().getCe1_Identifier().getValue():null;
			reasonCodeSystemName = !rxe.getRxe27_GiveIndication().getCe3_NameOfCodingSystem().isEmpty()?rxe.getRxe27_GiveIndication().getCe3_NameOfCodingSystem().getValue():null;
			reasonDisplayName = !rxe.getRxe27_GiveIndication().getCe2_Text().isEmpty()?rxe.getRxe27_GiveIndication().getCe2_Text().getValue():null;
		}
		

		// These three are set even when RXE-2 is empty, so they can overwrite earlier values with
		// null.
		medicationEntity.setCode(code);
		medicationEntity.setCodeSystemName(codeSystemName);
		medicationEntity.setDisplayName(displayName);
		// The minimum give amount wins over the maximum. For RXE-3 empty and RXE-4 "500",
		// doseValue is 500. A non-numeric amount throws NumberFormatException, which nothing here
		// catches.
		if (StringUtils.isNotBlank(minDoseValue)) {
			medicationEntity.setDoseValue(new BigDecimal(minDoseValue));
		}
		else if (StringUtils.isNotBlank(maxDoseValue)) {
			 medicationEntity.setDoseValue(new BigDecimal(maxDoseValue));
		}
		medicationEntity.setDoseUnit(doseUnit);
		medicationEntity.setRateValue(rateValue);
		medicationEntity.setRateUnit(rateUnit);
		// A translation is created when any one of the three alternate parts is non-blank. Blank
		// parts are stored as null.
		if (StringUtils.isNotBlank(alternateCode)
				|| StringUtils.isNotBlank(alternateCodeSystemName)
				|| StringUtils.isNotBlank(alternateDisplayName)
				) {
			MedicationTranslation medTrans = new MedicationTranslation();
			medTrans.setId(KeyGenerator.generateKey());
			medTrans.setMedicationId(medicationEntity.getId());
			medTrans.setCode(alternateCode);
			medTrans.setCodeSystemName(alternateCodeSystemName);
			medTrans.setDisplayName(alternateDisplayName);			
			medicationEntity.getMedicationTranslations().add(medTrans);
		}
		
		// A dispense is created when any of quantity, refills, refills remaining or refills
		// dispensed is non-blank. Each field is then converted only if it is non-blank itself.
		if (StringUtils.isNotBlank(medDispenseQuantity)
				|| StringUtils.isNotBlank(medDispenseRefills)
				|| StringUtils.isNotBlank(medDispenseRefillRemain)
				|| StringUtils.isNotBlank(medDispenseRefillDispensed)
			) {
			MedicationDispense medDispense = new MedicationDispense();
			medDispense.setId(KeyGenerator.generateKey());
			medDispense.setMedicationId(medicationEntity.getId());

			if (StringUtils.isNotBlank(medDispenseQuantity)){
				// Double.parseDouble accepts decimals, so "2.5" gives 2.5.
				medDispense.setQuantity(Double.parseDouble(medDispenseQuantity));
			}
			if (StringUtils.isNotBlank(medDispenseRefills)){
				// Byte.valueOf accepts only whole numbers from -128 to 127. "3" works, but "200"
				// or "2.0" throws NumberFormatException out of the parse. The same holds for the
				// two refill counts below.
				medDispense.setRepeatNumber(Byte.valueOf(medDispenseRefills));
			}
			if (StringUtils.isNotBlank(medDispenseRefillRemain)){
				medDispense.setRefillRemains(Byte.valueOf(medDispenseRefillRemain));
			}
			if (StringUtils.isNotBlank(medDispenseRefillDispensed)){
				medDispense.setRefillDispensed(Byte.valueOf(medDispenseRefillDispensed));
			}
			medicationEntity.getMedicationDispenses().add(medDispense);
		}
	}
	}
}
