/*
 * Turns a Patient into a HAPI ORM_O01 message built from HL7 v2.6 structures; no other structure
 * is accepted. createMessage gathers the non-negated lab orders, fills MSH, PID and PV1, and adds
 * one order group per lab order. It then appends the problems, vital signs and result observations
 * under the first order group. Each private helper fills one segment or data type: cwe and cd turn
 * entities and codes into CWE components, and setObxValue chooses the OBX value type. The class
 * keeps no state of its own; the HAPI context comes from HL7v2Context.
 */
package com.altedor.ptf.common.ts.output.usmm.hl7v2.message;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.Type;
import ca.uhn.hl7v2.model.v26.datatype.CWE;
import ca.uhn.hl7v2.model.v26.datatype.CX;
import ca.uhn.hl7v2.model.v26.datatype.NM;
import ca.uhn.hl7v2.model.v26.datatype.ST;
import ca.uhn.hl7v2.model.v26.datatype.XTN;
import ca.uhn.hl7v2.model.v26.group.ORM_O01_ORDER;
import ca.uhn.hl7v2.model.v26.message.ORM_O01;
import ca.uhn.hl7v2.model.v26.segment.DG1;
import ca.uhn.hl7v2.model.v26.segment.MSH;
import ca.uhn.hl7v2.model.v26.segment.OBX;
import ca.uhn.hl7v2.model.v26.segment.PID;
import ca.uhn.hl7v2.model.v26.segment.PV1;
import ca.uhn.hl7v2.validation.impl.NoValidation;

import com.altedor.ptf.common.context.HL7v2Context;
import com.altedor.ptf.common.enums.EncounterType;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.hl7v2.enums.MessageType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Builds HL7 v2.6 messages from a Patient with HAPI, with the header and patient fields where
 * PlatHL7V2xParser and BaseHl7v2xParser read them.
 */
public class HL7v2MessageFactory {

	/**
	 * Only static members, so there are no instances.
	 */
	private HL7v2MessageFactory() {
	}

	/**
	 * The message of the given structure (a MessageType value) for the patient. ORM_O01 is a lab
	 * order: one ORC/OBR per lab test the patient has ordered (not negated), the patient's problems
	 * as DG1 and vital signs and results as OBX in the first order, and PV1 for the latest
	 * encounter. A patient with no lab order gives no message.
	 */
	public static Message createMessage(Patient patient, String messageType) throws HL7Exception {
		// Any other structure, including null, is rejected before the patient is read.
		if (!MessageType.ORM_O01.getValue().equals(messageType)) {
			throw new HL7Exception("Message type is not supported : " + messageType);
		}
		List<PocObservation> labOrders = new ArrayList<>();
		for (PocObservation order : patient.getPocObservationList()) {
			// Negated orders are left out, so three orders with one negated give two ORC/OBR
			// groups.
			if (!order.isNegationInd()) {
				labOrders.add(order);
			}
		}
		if (labOrders.isEmpty()) {
			throw new HL7Exception("ORM_O01 --> patient " + patient.getIdExtension() + " has no lab order");
		}
		// Without validation, as the v2.x parsers read: PID-13/14 keep the number in XTN-1 where
		// they look for it, a component v2.6 withdraws.
		HapiContext context = HL7v2Context.getHAPIContext();
		context.setValidationContext(new NoValidation());
		ORM_O01 orm = context.newMessage(ORM_O01.class);
		// One timestamp is reused for MSH-7 and every ORC-9 so they agree.
		String now = FormatVal.formatHL7TsDateTime(new Date());
		setMSH(orm.getMSH(), patient, now, "ORM", "O01", messageType);
		setPID(orm.getPATIENT().getPID(), patient);
		// Picks the latest encounter by start time. Nulls sort first, so any encounter with a
		// start time beats one without, and when no encounter has a start time, one of them is
		// still chosen.
		Encounters encounter = patient.getEncounters().stream()
				.max(Comparator.comparing(Encounters::getLowTime, Comparator.nullsFirst(Comparator.naturalOrder()))).orElse(null);
		if (encounter != null) {
			setPV1(orm.getPATIENT().getPATIENT_VISIT().getPV1(), encounter);
		}
		// Group index i is zero-based while OBR-1 is i + 1, so the first order is set ID 1. ORC-2
		// and OBR-2 both carry the order's id.
		for (int i = 0; i < labOrders.size(); i++) {
			PocObservation labOrder = labOrders.get(i);
			ORM_O01_ORDER order = orm.getORDER(i);
			order.getORC().getOrderControl().setValue("NW");
			order.getORC().getPlacerOrderNumber().getEntityIdentifier().setValue(String.valueOf(labOrder.getId()));
			order.getORC().getDateTimeOfTransaction().setValue(now);
			order.getORDER_DETAIL().getOBR().getSetIDOBR().setValue(String.valueOf(i + 1));
			order.getORDER_DETAIL().getOBR().getPlacerOrderNumber().getEntityIdentifier().setValue(String.valueOf(labOrder.getId()));
			cwe(order.getORDER_DETAIL().getOBR().getUniversalServiceIdentifier(), labOrder);
			order.getORDER_DETAIL().getOBR().getObservationDateTime().setValue(FormatVal.formatHL7TsDateTime(labOrder.getLowTime()));
		}
		// dg1 is incremented inside the getDG1 call, so the set ID written next is already
		// one-based: the first problem uses repetition 0 and set ID 1.
		int dg1 = 0;
		for (Problems problem : patient.getProblems()) {
			// getORDER() without an index is the first order group, which exists because labOrders
			// is not empty.
			DG1 segment = orm.getORDER().getORDER_DETAIL().getDG1(dg1++);
			segment.getSetIDDG1().setValue(String.valueOf(dg1));
			cwe(segment.getDiagnosisCodeDG1(), problem);
			segment.getDiagnosisDateTime().setValue(FormatVal.formatHL7TsDateTime(problem.getLowTime()));
			segment.getDiagnosisType().setValue(problem.getDiagnosisType() == null ? null : problem.getDiagnosisType().getCode());
		}
		// obxList gives vital signs and results one running repetition index and set ID. For
		// example, two vitals followed by one result give OBX-1 values 1, 2 and 3.
		List<OBX> obxList = new ArrayList<>();
		for (Vitalsigns vital : patient.getVitalSignsList()) {
			OBX obx = orm.getORDER().getORDER_DETAIL().getOBSERVATION(obxList.size()).getOBX();
			obxList.add(obx);
			// The vital's type code is preferred; otherwise its own code fields are used.
			cwe(obx.getObservationIdentifier(), vital.getVitalsignsTypeCode() != null ? vital.getVitalsignsTypeCode() : cd(vital));
			setObxValue(obx, obxList.size(), vital.getValue(), vital.getUnit(), vital.getLowTime());
		}
		for (Results results : patient.getResultsLst()) {
			for (ResultsObservation obs : results.getResultsObservations()) {
				OBX obx = orm.getORDER().getORDER_DETAIL().getOBSERVATION(obxList.size()).getOBX();
				obxList.add(obx);
				cwe(obx.getObservationIdentifier(), obs);
				if (StringUtils.isNotBlank(obs.getResultCode())) {
					// The coded value is built on this message and passed as a Type, so
					// setObxValue writes it as CWE. A non-coded result prefers the value over the
					// text.
					CWE coded = new CWE(orm);
					cwe(coded, new CD(obs.getResultCode(), obs.getResultCodeSystem(), obs.getResultCodeSystemName(), obs.getResultDisplayName()));
					setObxValue(obx, obxList.size(), coded, null, obs.getLowTime());
				} else {
					setObxValue(obx, obxList.size(), StringUtils.defaultIfBlank(obs.getResultValue(), obs.getResultText()), obs.getResultUnit(), obs.getLowTime());
				}
			}
		}
		return orm;
	}

	/** MSH-4 is practice^enterprise and MSH-6 enterprise^practice, as the v2.x parsers read them. */
	private static void setMSH(MSH msh, Patient patient, String now, String code, String event, String structure) throws HL7Exception {
		msh.getFieldSeparator().setValue("|");
		msh.getEncodingCharacters().setValue("^~\\&");
		if (patient.getProviderOrganization() != null) {
			// Unlike the EP output, the plain id is preferred here and the root is the fallback.
			String enterprise = StringUtils.defaultIfBlank(patient.getProviderOrganization().getEnterpriseId(), patient.getProviderOrganization().getEnterpriseRoot());
			String practice = StringUtils.defaultIfBlank(patient.getProviderOrganization().getPracticeId(), patient.getProviderOrganization().getPracticeRoot());
			msh.getSendingFacility().getNamespaceID().setValue(practice);
			msh.getSendingFacility().getUniversalID().setValue(enterprise);
			msh.getReceivingFacility().getNamespaceID().setValue(enterprise);
			msh.getReceivingFacility().getUniversalID().setValue(practice);
		}
		msh.getDateTimeOfMessage().setValue(now);
		msh.getMessageType().getMessageCode().setValue(code);
		msh.getMessageType().getTriggerEvent().setValue(event);
		msh.getMessageType().getMessageStructure().setValue(structure);
		// Each message gets a fresh control id from KeyGenerator.
		msh.getMessageControlID().setValue(String.valueOf(KeyGenerator.generateKey()));
		msh.getProcessingID().getProcessingID().setValue("P");
		msh.getVersionID().getVersionID().setValue("2.6");
	}

	/**
	 * PID-3 holds the patient id and then the other MRNs, each with its assigning authority; the
	 * first address, home phone (with e-mail) and work phone go in their first repetitions.
	 */
	private static void setPID(PID pid, Patient patient) throws HL7Exception {
		pid.getSetIDPID().setValue("1");
		List<ID> ids = new ArrayList<>();
		// The patient's own id comes first, so it is PID-3 repetition 0, and the MRNs follow in
		// list order.
		ids.add(new ID(patient.getIdRoot(), patient.getIdExtension()));
		ids.addAll(patient.getMrnList());
		for (ID id : ids) {
			// Ids with a blank extension are skipped and take no repetition. Each kept id goes to
			// getPatientIdentifierListReps(), the next free slot.
			if (StringUtils.isNotBlank(id.getExtension())) {
				CX cx = pid.getPatientIdentifierList(pid.getPatientIdentifierListReps());
				cx.getIDNumber().setValue(id.getExtension());
				cx.getAssigningAuthority().getNamespaceID().setValue(id.getAssigningAuthorityName());
				cx.getAssigningAuthority().getUniversalID().setValue(id.getRoot());
				// The universal id type is ISO only when a root is present.
				cx.getAssigningAuthority().getUniversalIDType().setValue(id.getRoot() == null ? null : "ISO");
				cx.getIdentifierTypeCode().setValue("MR");
			}
		}
		pid.getPatientName(0).getFamilyName().getSurname().setValue(patient.getLastName());
		pid.getPatientName(0).getGivenName().setValue(patient.getGivenName());
		pid.getPatientName(0).getSecondAndFurtherGivenNamesOrInitialsThereof().setValue(patient.getMiddleName());
		pid.getPatientName(0).getSuffixEgJRorIII().setValue(patient.getSuffix());
		pid.getPatientName(0).getPrefixEgDR().setValue(patient.getPrefix());
		pid.getDateTimeOfBirth().setValue(StringUtils.defaultIfBlank(patient.getDateOfBirth(), FormatVal.formatDateyymmdd(patient.getDob())));
		pid.getAdministrativeSex().setValue(patient.getGender() == null ? null : patient.getGender().getCode());
		cwe(pid.getRace(0), patient.getRace());
		cwe(pid.getEthnicGroup(0), patient.getEthnicity());
		// The latest address is preferred, then the first in the list; with neither, PID-11 stays
		// empty.
		Address address = patient.getLatestAddress() != null ? patient.getLatestAddress()
				: patient.getAddresses().stream().findFirst().orElse(null);
		if (address != null) {
			pid.getPatientAddress(0).getStreetAddress().getStreetOrMailingAddress()
					.setValue(address.getStreet().isEmpty() ? address.getAddress1() : address.getStreet().get(0));
			pid.getPatientAddress(0).getCity().setValue(address.getCity());
			pid.getPatientAddress(0).getStateOrProvince().setValue(address.getState());
			pid.getPatientAddress(0).getZipOrPostalCode().setValue(address.getPostalCode());
			pid.getPatientAddress(0).getCountry().setValue(address.getCountry());
			pid.getPatientAddress(0).getAddressType().setValue(address.getUse());
			pid.getPatientAddress(0).getCountyParishCode().setValue(address.getCounty());
		}
		// The latest-telecom getters give the defaults; the loop only fills those still null,
		// taking the first matching telecom of each kind.
		Telecom home = patient.getLatestHPPhone(), work = patient.getLatestWPPhone(), email = patient.getLatestEmail();
		for (Telecom telecom : patient.getTelecoms()) {
			String phone = StringUtils.defaultString(telecom.getPhone());
			// A mailto prefix marks an e-mail. Work is matched by a use of WP or WPN or a use type
			// of Work, and anything else counts as a home phone.
			if (phone.startsWith("mailto:")) {
				email = email == null ? telecom : email;
			} else if ("WP".equalsIgnoreCase(telecom.getUse()) || "WPN".equalsIgnoreCase(telecom.getUse()) || "Work".equalsIgnoreCase(telecom.getUseType())) {
				work = work == null ? telecom : work;
			} else {
				home = home == null ? telecom : home;
			}
		}
		xtn(pid.getPhoneNumberHome(0), home, "PRN");
		if (email != null) {
			// The e-mail shares PID-13's first repetition with the home phone, with its mailto
			// prefix removed.
			pid.getPhoneNumberHome(0).getCommunicationAddress().setValue(StringUtils.removeStart(email.getPhone(), "mailto:"));
		}
		xtn(pid.getPhoneNumberBusiness(0), work, "WPN");
		pid.getSSNNumberPatient().setValue(StringUtils.remove(patient.getSsnExt(), '-'));
		if (patient.isDeceased()) {
			pid.getPatientDeathDateAndTime().setValue(FormatVal.formatHL7TsDateTime(patient.getDeceasedDate()));
			pid.getPatientDeathIndicator().setValue("Y");
		}
	}

	/** PV1-2 is the patient class (table 0004) of the encounter's class or code, else U (unknown). */
	private static void setPV1(PV1 pv1, Encounters encounter) throws HL7Exception {
		// The encounter class is tried first, then the encounter code, else the unknown class.
		EncounterType type = EncounterType.findByCode(encounter.getEncClass());
		type = type != null ? type : EncounterType.findByCode(encounter.getCode());
		pv1.getSetIDPV1().setValue("1");
		pv1.getPatientClass().setValue(type != null ? type.getCode() : EncounterType.UNKNOWN.getCode());
		pv1.getAdmissionType().setValue(encounter.getAdmissionType());
		pv1.getVisitNumber().getIDNumber().setValue(encounter.getExternalResourceId());
		pv1.getDischargeDisposition().setValue(encounter.getDischargeDisposition() == null ? null : encounter.getDischargeDisposition().getCode());
		pv1.getServicingFacility().setValue(encounter.getServicingFacility());
		pv1.getAdmitDateTime().setValue(FormatVal.formatHL7TsDateTime(encounter.getLowTime()));
		pv1.getDischargeDateTime().setValue(FormatVal.formatHL7TsDateTime(encounter.getHighTime()));
	}

	/** OBX-2 follows the value: CWE for a code, NM for a number, ST for text. */
	private static void setObxValue(OBX obx, int setId, Object value, String unit, Date time) throws HL7Exception {
		// A HAPI Type is used as is. Otherwise the string decides: "7.5" passes
		// NumberUtils.isNumber and becomes NM, "negative" becomes ST, and null gives no OBX-5 and
		// no OBX-2.
		Type data = value instanceof Type ? (Type) value : null;
		if (data == null && NumberUtils.isNumber((String) value)) {
			data = new NM(obx.getMessage());
			((NM) data).setValue((String) value);
		} else if (data == null && value != null) {
			data = new ST(obx.getMessage());
			((ST) data).setValue((String) value);
		}
		obx.getSetIDOBX().setValue(String.valueOf(setId));
		if (data != null) {
			obx.getValueType().setValue(data.getName());
			obx.getObservationValue(0).setData(data);
		}
		// Units, status F and the observation time are written even when there is no value.
		obx.getUnits().getIdentifier().setValue(unit);
		obx.getObservationResultStatus().setValue("F");
		obx.getDateTimeOfTheObservation().setValue(FormatVal.formatHL7TsDateTime(time));
	}

	private static void xtn(XTN xtn, Telecom telecom, String use) throws HL7Exception {
		// A null telecom, or one holding a mailto address, writes nothing.
		if (telecom != null && !StringUtils.defaultString(telecom.getPhone()).startsWith("mailto:")) {
			xtn.getTelephoneNumber().setValue(telecom.getPhone());
			xtn.getTelecommunicationUseCode().setValue(use);
		}
	}

	/**
	 * Builds a CD from the entity's code, code system, system name and display name.
	 */
	private static CD cd(GenericEntity entity) {
		return new CD(entity.getCode(), entity.getCodeSystem(), entity.getCodeSystemName(), entity.getDisplayName());
	}

	private static void cwe(CWE cwe, GenericEntity entity) throws HL7Exception {
		cwe(cwe, cd(entity));
	}

	/** Code^text^coding system, the system by name where known, else its OID. */
	private static void cwe(CWE cwe, CD cd) throws HL7Exception {
		// A null code leaves the CWE empty.
		if (cd != null) {
			cwe.getIdentifier().setValue(cd.getCode());
			cwe.getText().setValue(cd.getDisplayName());
			cwe.getNameOfCodingSystem().setValue(StringUtils.defaultIfBlank(cd.getCodeSystemName(), cd.getCodeSystem()));
		}
	}
}
