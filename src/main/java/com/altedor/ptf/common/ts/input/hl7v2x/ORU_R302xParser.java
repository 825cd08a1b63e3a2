/*
 * Turns an HL7 ORU^R30 message into entries on the given Patient. PreParser first pulls the
 * Z-segment and MSH-4 fields by position into an array. HAPI then parses the full message, and
 * each segment present is handed to an inherited section parser. An OBR with a service identifier
 * becomes a Results that collects the message's OBX observations; without it they go straight onto
 * the patient. The PD1, OBR and ZX1 steps read the patient's first Record, so they depend on the
 * earlier header and patient steps having added one.
 */
package com.altedor.ptf.common.ts.input.hl7v2x;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v26.datatype.XCN;
import ca.uhn.hl7v2.model.v26.group.ORU_R30_OBSERVATION;
import ca.uhn.hl7v2.model.v26.message.ORU_R30;
import ca.uhn.hl7v2.model.v26.segment.OBR;
import ca.uhn.hl7v2.parser.CanonicalModelClassFactory;
import ca.uhn.hl7v2.parser.PipeParser;
import ca.uhn.hl7v2.preparser.PreParser;

import com.altedor.ptf.common.hl7v2.util.Hl7v2Util;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.data_quality.entity.SectionLog;

import java.text.ParseException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class ORU_R302xParser extends BaseHl7v2xParser {

	/**
	 * Static, so one value is shared by every instance and thread, and each set replaces it for
	 * all of them.
	 */
	private static String practiceId;
	
	public static String getPracticeId() {
		return practiceId;
	}	
	public static void setPracticeId(String practiceId) {
		ORU_R302xParser.practiceId = practiceId;
	}

	/**
	 * Any failure along the way, including a message that is not an ORU^R30, comes out as an
	 * IllegalStateException carrying the original cause.
	 */
	public void parse(HapiContext context, Patient retVal, String hl7v2xMsg, String enterprsieID, List<SectionLog> sectionLogs) {
		try {
			
			// Specify which version will be used by this ModelClassFactory
			context.setModelClassFactory(new CanonicalModelClassFactory("2.6"));
			PipeParser parser = context.getPipeParser();
			// Each slot of the returned array matches the spec at the same position: index 6 is
			// MSH-4-1, 7 is MSH-4-2, and 10 to 12 are ZX1-1, ZX1-2 and ZX1-4. A new spec belongs
			// at the end, or every index used below shifts.
			String[] fieldSpecs = { "ZPD-1", "ZPD-2", "ZNP-1", "ZNP-2", "ZPO-1", "ZPO-2", "MSH-4-1", "MSH-4-2", "MSH-4-3", "ZPD-60", "ZX1-1", "ZX1-2", "ZX1-4" };
			
			String[] customFields = PreParser.getFields(hl7v2xMsg, fieldSpecs);
			
			//updating MSH.4.1 with customFields.[7]
			if (StringUtils.isNotBlank(customFields[6]) && customFields[6].startsWith("383153946")) {
				customFields[6] = customFields[7];
			}
			
			if (StringUtils.isNotBlank(hl7v2xMsg)) {
				
				Message hapiMsg = parser.parse(hl7v2xMsg);
				ORU_R30 oruR30Msg = (ORU_R30) hapiMsg;
				// One key is shared by the header and patient steps, so both tag their data with
				// the same record id.
				long recordID = KeyGenerator.generateKey();
				
				if(oruR30Msg != null && !oruR30Msg.getMSH().isEmpty()) {
					parseMessageHeader(oruR30Msg.getMSH(), retVal, recordID, customFields, enterprsieID, sectionLogs);
				}
				
				if (oruR30Msg.getPID() != null && !oruR30Msg.getPID().isEmpty()) {
					parsePatientInformation(oruR30Msg.getPID(), retVal, recordID, customFields, sectionLogs);
				}
				
				if (oruR30Msg.getPD1() != null && !oruR30Msg.getPD1().isEmpty()) {
					// Keys the demographics to the first Record already on the patient rather than
					// to the newly generated recordID.
					parsePatientAdditionalDemographic(oruR30Msg.getPD1(), retVal, retVal.getRecords().iterator().next().getId(), sectionLogs);
				}
								
				if (oruR30Msg.getVISIT() != null && !oruR30Msg.getVISIT().isEmpty() &&
						oruR30Msg.getVISIT().getPV1() != null && !oruR30Msg.getVISIT().getPV1().isEmpty()) {
					// A VISIT group needs a non-empty PV1 to be read, and its PV2 is passed along
					// whether or not it holds data.
					parsePatientEncounter(oruR30Msg.getVISIT().getPV1(), oruR30Msg.getVISIT().getPV2(), retVal, customFields, sectionLogs);
				}
				
				Results result = null;
				if (oruR30Msg.getOBR() != null && !oruR30Msg.getOBR().isEmpty() && 
						oruR30Msg.getOBR().getUniversalServiceIdentifier() != null && !oruR30Msg.getOBR().getUniversalServiceIdentifier().isEmpty()) {
					// The Results is added to the patient before parseOBR fills it, so it stays
					// listed even if parseOBR throws partway through.
					result = new Results();
					result.setId(KeyGenerator.generateKey());
					result.setRecordId(retVal.getRecords().iterator().next().getId());
					retVal.getResultsLst().add(result);
					result.setCustomExtension(retVal.getRecords().iterator().next().getMessageType());
					result.setCustomRoot("2.16.840.1.113883.3.6418");
					parseOBR(oruR30Msg.getOBR(), result);
				}
				
				if (CollectionUtils.isNotEmpty(oruR30Msg.getOBSERVATIONAll())) {
					
					// With an OBR result, each OBX is attached under that result. Otherwise it is
					// wrapped in a one-element list and handed to the patient-level overload.
					for (ORU_R30_OBSERVATION obs : oruR30Msg.getOBSERVATIONAll()) {
						if(obs != null && !obs.getOBX().isEmpty()) {
							if(result != null) { //if OBR segment exists
								parseObservations(obs.getOBX(), result, sectionLogs);
							} else {
								parseObservations(Collections.singletonList(obs.getOBX()), retVal, sectionLogs);
							}
						}
					}
				}

				// PreParser returns one entry per field spec, blank when the message has no ZX1, so
				// ZX1 is read only when one of its fields holds a value.
				if (ArrayUtils.isNotEmpty(customFields) && customFields.length > 10
						&& (StringUtils.isNotBlank(customFields[10])
								|| (customFields.length > 11 && StringUtils.isNotBlank(customFields[11]))
								|| (customFields.length > 12 && StringUtils.isNotBlank(customFields[12])))) {
					parseZX1(retVal, customFields);
				}
			}
			
		} catch (Exception e) {
			throw new IllegalStateException("ORU_R30 message could not be parsed", e);
		}
	}
	
	/**
	 * Copies the service code, the observation time range and the first ordering provider onto the
	 * Results. HL7 read errors propagate to the caller, but an unreadable date is only printed.
	 */
	public void parseOBR(OBR obr, Results results) throws HL7Exception {

		if (obr.getUniversalServiceIdentifier() != null && !obr.getUniversalServiceIdentifier().isEmpty()) {
			Hl7v2Util.setCE(obr.getUniversalServiceIdentifier(), results);
		}

		if (obr.getObservationDateTime() != null && !obr.getObservationDateTime().isEmpty() && StringUtils.isNotBlank(obr.getObservationDateTime().getValue())) {
			try {
				// If the date cannot be parsed, the stack trace is printed and lowTime is left
				// unset, so parseZX1 may later fall back to the record date.
				results.setLowTime(FormatVal.parseHL7Date(obr.getObservationDateTime().getValue()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		if (obr.getObservationEndDateTime() != null && !obr.getObservationEndDateTime().isEmpty() && StringUtils.isNotBlank(obr.getObservationEndDateTime().getValue())) {
			try {
				results.setHighTime(FormatVal.parseHL7Date(obr.getObservationEndDateTime().getValue()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Only the first repetition of the ordering provider is read; any later providers are
		// ignored.
		if (obr.getOrderingProvider() != null && obr.getOrderingProvider().length > 0) {

			Name name = null;
			XCN[] orderingProvider = obr.getOrderingProvider();
			// For example, an ID of "12345" becomes the id 12345, while "A123" fails the digit
			// check and is skipped.
			if (orderingProvider[0].getIDNumber() != null && NumberUtils.isDigits(orderingProvider[0].getIDNumber().getValue())) {
				// The Name is created only when at least one component is present, so an Author is
				// set only if the provider has a numeric ID or a name part.
				if (name == null) {
					name = new Name();
				}
				// The Name's id is a number, so an ID number with other characters is not kept.
				name.setId(Long.parseLong(orderingProvider[0].getIDNumber().getValue()));
			}
			if (orderingProvider[0].getFamilyName() != null && orderingProvider[0].getFamilyName().getFn1_Surname() != null) {
				if (name == null) {
					name = new Name();
				}
				NameElement nameElement = new NameElement();
				nameElement.setValue(orderingProvider[0].getFamilyName().getFn1_Surname().toString());
				name.getFamilyArray().add(nameElement);
			}
			if (orderingProvider[0].getGivenName() != null && StringUtils.isNotBlank(orderingProvider[0].getGivenName().getValue())) {
				if (name == null) {
					name = new Name();
				}
				NameElement nameElement = new NameElement();
				nameElement.setValue(orderingProvider[0].getGivenName().getValue());
				name.getGivenArray().add(nameElement);
			}
			if (orderingProvider[0].getSuffixEgJRorIII() != null && StringUtils.isNotBlank(orderingProvider[0].getSuffixEgJRorIII().getValue())) {
				if (name == null) {
					name = new Name();
				}
				NameElement nameElement = new NameElement();
				nameElement.setValue(orderingProvider[0].getSuffixEgJRorIII().getValue());
				name.getSuffixArray().add(nameElement);
			}

			if (name != null) {
				Author author = new Author();
				AssociatedPerson associatedPerson = new AssociatedPerson();
				associatedPerson.getNameArray().add(name);
				author.getAssignedAuthor().setAssociatedPerson(associatedPerson);
				results.setAuthor(author);
			}
		}
		
		// The status is always "completed" and does not depend on any OBR field.
		CD resultsStatusCodeCD = new CD();
		resultsStatusCodeCD.setCode("completed");
		results.setResultStatusCode(resultsStatusCodeCD);
	}
	
	/**
	 * Adds one ResultsObservation from the ZX1 fields. It goes under the patient's first Results,
	 * or under a new one dated by the record when the patient has none.
	 */
	private void parseZX1(Patient patient, String[] customFields) {
		Record record = patient.getRecords().iterator().next();
		
		Results result = null;
		
		if(CollectionUtils.isNotEmpty(patient.getResultsLst())) {
			result = patient.getResultsLst().get(0);
		} else {
			result = new Results();
			result.setId(KeyGenerator.generateKey());
			result.setRecordId(record.getId());
			result.setCustomExtension(record.getMessageType());
			result.setCustomRoot("2.16.840.1.113883.3.6418");

			CD resultsStatusCodeCD = new CD();
			resultsStatusCodeCD.setCode("completed");
			result.setResultStatusCode(resultsStatusCodeCD);
			
			// The record date stands in for the OBR observation time that a message without an OBR
			// lacks.
			result.setLowTime(record.getRecordDate());
			patient.getResultsLst().add(result);
		}
		
		ResultsObservation resultObs = new ResultsObservation();
		resultObs.setId(KeyGenerator.generateKey());
		resultObs.setResultId(result.getId());
		resultObs.setCustomExtension(record.getMessageType());
		resultObs.setCustomRoot("2.16.840.1.113883.3.6418");		
		
		// A reused Results whose OBR had no usable date is backfilled here, so the observation and
		// its parent share one start time.
		if (result.getLowTime() == null) { // give ResultsObservation the Record's Date
			result.setLowTime(record.getRecordDate());
		}
		resultObs.setLowTime(result.getLowTime());
		
		CD resultsStatusCodeCD = new CD();
		resultsStatusCodeCD.setCode("completed");
		// This overwrites any status already set on a reused Results, again with "completed".
		result.setResultStatusCode(resultsStatusCodeCD);
		
		if (StringUtils.isNotBlank(customFields[10])) {
			// Builds the code from the ZX1 parts: ZX1-1 "A" with ZX1-2 "B" gives "ZX1 A B", and
			// ZX1-2 "B" alone gives "ZX1 B".
			resultObs.setCode("ZX1 " + customFields[10]);
		}
		if (customFields.length > 11 && StringUtils.isNotBlank(customFields[11])) {
			if (StringUtils.isNotBlank(resultObs.getCode())) {
				String code = resultObs.getCode();
				resultObs.setCode(code + " " + customFields[11]);
			} else {
				resultObs.setCode("ZX1 " + customFields[11]);
			}
		}
		
		if (customFields.length > 12 && StringUtils.isNotBlank(customFields[12])) {
			// Only the text after the data-URI prefix is kept. A value without the prefix splits
			// into a single element, so no document is set; if the prefix appears twice, only the
			// text between the two is kept.
			String[] pdf = customFields[12].split("data:application/octet-stream;base64,");
			if (ArrayUtils.isNotEmpty(pdf) && pdf.length > 1 && result != null) {
				resultObs.setBase64Document(pdf[1]);
			}
		}
		
		result.getResultsObservations().add(resultObs);
	}
	
	/**
	 * Rejects null or empty input with IllegalArgumentException and input whose length is not a
	 * multiple of four with a checked Exception. For example, a 10-character string is refused,
	 * while a 12-character one goes on to the commons-codec decoder.
	 */
	private byte[] convertFromBase64String(String base64EncodedString) throws Exception {
		if (base64EncodedString == null || base64EncodedString.length() == 0) {
			throw new IllegalArgumentException("You must supply byte string for Base64 decoding operation");
		}

		if (base64EncodedString.length() % 4 != 0) {
			throw new Exception("The BASE-64 encoded data is not in correct form (divide by 4 resulted in a remainder)");
		}

		try {
			return Base64.decodeBase64(base64EncodedString);
		} catch (Exception e) {
			e.printStackTrace();
			// A decoding failure is printed and then thrown as an unchecked exception with a fixed
			// message.
			throw new RuntimeException("Unable to decode Base-64 string supplied for operation. Please check your inputs");
		}
	}
}
