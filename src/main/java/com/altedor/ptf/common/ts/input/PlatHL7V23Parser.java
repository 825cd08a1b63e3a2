/*
 * Turns an HL7 version 2.3 message string into a Patient using the HAPI library, with a check step
 * and a parse step. canParse parses the text with HAPI's generic parser and validation turned off,
 * requires the version to be exactly 2.3, and hands the structure check to ADT23Parser; problems
 * are recorded in a HEADER SectionLog instead of being thrown. parse runs canParse first, then
 * parses the text again and picks the ADT, ORM or ORU parser from the start of the structure name,
 * and that parser fills in the Patient and the caller's section logs. Each call opens its own
 * HapiContext and closes it in a finally block, while practiceId is static and shared by every
 * instance.
 */
package com.altedor.ptf.common.ts.input;

import ca.uhn.hl7v2.DefaultHapiContext;
import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.Version;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.validation.impl.NoValidation;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.exception.EmptyMessageException;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.common.ts.input.hl7v23.ADT23Parser;
import com.altedor.ptf.common.ts.input.hl7v23.ORM23Parser;
import com.altedor.ptf.common.ts.input.hl7v23.ORU23Parser;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.MissingElement;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * Parser class for getting an internal rep of HL7 V 2.3 message. This class
 * corresponds to various types of HL7 messages of version 2.3 (e.g. ADT, ORU,
 * etc.) and it delegates parsing of this input to the relevant parser class
 * (e.g. ADT23Parser, ORU23Parser, etc). This class, PlatHL7V23Parser, acts as a
 * Facade for the clients: i.e. clients need not be aware internal operations of
 * PlatHL7V23Parser.
 * 
 * This parser can be used as a prototype for such other parsers.
 * 
 * 
 */
public class PlatHL7V23Parser implements Parser<String, Patient> {

	/**
	 * Static, so a value stored through setPracticeId is seen by every instance and every caller
	 * of getPracticeId.
	 */
	private static String practiceId;

	public static String getPracticeId() {
		return practiceId;
	}

	public static void setPracticeId(String practiceId) {
		PlatHL7V23Parser.practiceId = practiceId;
	}

	@Override
	public ValidatorResponse canParse(String hl7v23Input, String fileName, Map<String, String> internalIdMap) {
		String structureName = null;
		String hl7Version = null;
		ValidatorResponse retVal = new ValidatorResponse();
		// The header log is added to the response before any check, so every error recorded below
		// is returned; when the version check passes, retVal is replaced and this log is no longer
		// part of the result.
		final SectionLog sectionLog = new SectionLog();
		sectionLog.setSectionName(SectionName.HEADER);
		retVal.getSectionLogList().add(sectionLog);
		HapiContext context = new DefaultHapiContext();
		// With NoValidation, HAPI does not reject messages that break conformance rules, so the
		// only rule enforced here is the explicit version check below.
		context.setValidationContext(new NoValidation());
		try {
			if (StringUtils.isNotBlank(hl7v23Input)) {
				Message hapiMsg = null;

				// Get the generic parser from context
				ca.uhn.hl7v2.parser.Parser parser = context.getGenericParser();
				// Pass the input string to hapi parser
				hapiMsg = parser.parse(hl7v23Input);
				structureName = hapiMsg.getName();
				// The version is read from the message header, and the comparison is exact: "2.3"
				// passes, but "2.3.1" or "2.4" add MESSAGE_VERSION to the missing elements; the
				// sample message in main declares 2.3 and passes.
				hl7Version = parser.getVersion(hl7v23Input);
				if (StringUtils.isBlank(hl7Version) || !hl7Version.equals(Version.V23.getVersion())) {
					sectionLog.getMissingElementList().add(MissingElement.MESSAGE_VERSION.getValue());
					sectionLog.getErrorList().add("Message should be exactly of version 2.3. \n");
				} else {
					// Every version 2.3 message goes to ADT23Parser for this check whatever its
					// type, and the ValidatorResponse it returns becomes the result.
					retVal = new ADT23Parser().canPraseADTMessage(structureName, hapiMsg);
				}

			} else {
				// Reached for null, empty or whitespace-only input, because isNotBlank rejects all
				// three.
				sectionLog.getMissingElementList().add(MissingElement.EMPTY_DOCUMENT.getValue());
				sectionLog.getErrorList().add("ERROR: HL7V23 file is either Empty OR Unreadable.");
			}
		} catch (HL7Exception e) {
			e.printStackTrace();
			// Text that HAPI cannot parse ends up here, and its message is stored in the header
			// log, so the caller gets a response instead of an exception.
			sectionLog.getErrorList().add(e.getMessage());
		} finally {
			try {
				// Closing in finally frees the context on every path, including after an
				// HL7Exception.
				context.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return retVal;
	}

	@Override
	public Patient parse(String hl7v23Input, List<SectionLog> sectionLogs) throws ParseException {
		// Equivalent to the three-argument form with no certification parameters.
		return parse(hl7v23Input, sectionLogs, null);
	}

	@Override
	public Patient parse(String hl7v23Input, List<SectionLog> sectionLogs,
			Map<MessageParameterKey, Object> certificationParams) throws ParseException {
		Patient retVal = null;

		// A null input throws EmptyMessageException, a subtype of ParseException. Any other input,
		// blank included, must pass canParse, and a failed check throws a ParseException with no
		// message, so the errors canParse logged are not copied into sectionLogs.
		if (hl7v23Input == null) {
			throw new EmptyMessageException();
		} else {
			if (!canParse(hl7v23Input, null, null).isValidDocument()) {
				throw new ParseException();
			}
		}

		// Create internal rep [of Given HL7V23 message]
		retVal = new Patient(KeyGenerator.generateKey());
		// canParse closes its own context, so the message is parsed a second time here with the
		// same NoValidation setting, which keeps both parses in agreement.
		HapiContext context = new DefaultHapiContext();
		context.setValidationContext(new NoValidation());
		// Get the generic parser from context
		ca.uhn.hl7v2.parser.Parser parser = context.getGenericParser();
		Message hapiMsg = null;
		try {

			// Pass the input string to hapi parser
			hapiMsg = parser.parse(hl7v23Input);

			String structureName = hapiMsg.getName();
			// The sub-parser is chosen by the prefix of the structure name. RDE messages, like any
			// other unmatched type, return a Patient that holds only its generated key.
			if (StringUtils.isNotBlank(structureName) && structureName.startsWith("ADT")) {
				// Of the three sub-parsers, only ADT23Parser takes an extra argument, and it is
				// passed an empty string here.
				new ADT23Parser().parse(hapiMsg, retVal, StringUtils.EMPTY, sectionLogs);
			} else if (StringUtils.isNotBlank(structureName) && structureName.startsWith("ORM")) {
				new ORM23Parser().parse(hapiMsg, retVal, sectionLogs);
			} else if (StringUtils.isNotBlank(structureName) && structureName.startsWith("ORU")) {
				new ORU23Parser().parse(hapiMsg, retVal, sectionLogs);
			} else if (StringUtils.isNotBlank(structureName) && structureName.startsWith("RDE")) {
				// RDE messages are not parsed
			}

		} catch (HL7Exception e) {
			// An HL7Exception is only printed, and the Patient is still returned with whatever the
			// sub-parser filled in before the failure.
			e.printStackTrace();
		} finally {
			try {
				// Any Exception raised while closing is caught here, so a failure to close never
				// hides the returned Patient.
				context.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return retVal;
	}

	public static void main(String args[]) {

		// A sample ADT^A08 message declaring version 2.3. Its segments are separated by carriage
		// returns, as HL7 version 2 requires, and the string is assigned but not passed to either
		// parse method.
		String msg = "MSH|^~\\&|SCM|Example General Hospital\\S\\1000000001\\S\\NPI|HL7ADTOUT||20150401180407||ADT^A08|5245571003310|P|2.3\rEVN|A081|20150401180400|||jdoe^DOE^JOHN|20150401180400\rPID||00000001^^^Enterprise|123456^^^MRN||FamilynLastName^GivenName^MiddleInitial or Name^Suffix^Prefix^1^2||19800101|M||U|76 Example St Springfield 00000^ph^Los Angeles^NY^59691^USA^Home^Phone number is Chris^California||(555)555-0100^^^^^555^555010^^PrimaryCell|(555)555-0100^^^^^555^555010^^Home|EN|M|RR|108207003^^^Visit|000000000|||QE\rPD1||||1974^SMITH^ALEX~AA0000001^^^^^^^^^^^^DEA~1000000002^^^^^^^^^^^^NPI|||N\rPV1||I|8PA^806^806-B^EGH|Emergent||8PA^8PAV^8PAV-01^EGH|1337^JONES^SAM~AA0000002^^^^^^^^^^^^DEA~1000000003^^^^^^^^^^^^NPI|2026^BROWN^TAYLOR~AA0000003^^^^^^^^^^^^DEA~1000000004^^^^^^^^^^^^NPI||PSY/GEN||||Physician Referral^Other|||2026^BROWN^TAYLOR~AA0000003^^^^^^^^^^^^DEA~1000000004^^^^^^^^^^^^NPI|Acute|108207003^^^Visit|||||||||||||||||||||Occupied||||20150331090800\rPV2||Semi private^N|EVAL||||||||||Fulton CPEP^EPYC\rOBX|1|ST|ED Reg Data||SMITH, ALEX/Healthfirst||||||X\rOBX|2|ST|Language||English||||||X\rOBX|3|ST|Allergy||NO KNOWN DRUG ALLERGIES||||||X\rOBX|4|ST|HealthFirst_BL||HealthFirst EGH||||||X\rOBX|5|TX|1010.3^HEIGHT^ClientCharacteristic^^HEIGHT||167.6|CM|||||F|||20150401175800\rOBX|6|TX|1010.1^WEIGHT^ClientCharacteristic^^WEIGHT||64.86371|KG|||||F|||20150401175800\rAL1|1||No Known Allergies^^^^^Multum|Unknown\rZAL||||AL\rDG1|1|ICD9|724.5^Backache^ICD9|Backache||Problem List||||||||||||||||||||U\rDG1|2|ICD9|782.0^Numbness^ICD9|Numbness||Problem List||||||||||||||||||||U\rDG1|3|ICD-9 2009|530.81^ESOPHAGEAL REFLUX^ICD-9 2009|ESOPHAGEAL REFLUX|20090515|Problem List||||||||||||||||||||U\rDG1|4||^EVAL|EVAL||Complaint_ECLP||||||||||||||||||||U\rDG1|5|ICD-9 2009|784.0^HEADACHE^ICD-9 2009|HEADACHE|20090515|Problem List||||||||||||||||||||U\rDG1|6|ICD9CM|367.1^MYOPIA^ICD9CM|MYOPIA|20080320|Old LW Problems||||||||||||||||||||U\rDG1|7|ICD9CM|780.39^OTHER CONVULSIONS^ICD9CM|OTHER CONVULSIONS||Problem List||||||||||||||||||||U\rDG1|8|ICD9|780.39^Seizure^ICD9|Seizure|20150401|Ambulatory Dx||||||||||||||||||||U\rDG1|9|ICD9|780.39^Seizures^ICD9|Seizures|20150331|Emergency Dx||||||||||||||||||||U\rDG1|10|ICD9CM|780.39^OTHER CONVULSIONS^ICD9CM|OTHER CONVULSIONS|20071002|Old LW Problems||||||||||||||||||||U\rDG1|11|ICD9CM|V41.1^EYE PROBLEMS NEC^ICD9CM|EYE PROBLEMS NEC|20071203|Old LW Problems||||||||||||||||||||U\rDG1|12|ICD9|799.9^Diagnosis deferred^ICD9|Diagnosis deferred|20150331|Emergency Dx||||||||||||||||||||U\rDG1|13|ICD9|V70.0^Healthcare maintenance^ICD9|Healthcare maintenance|20121214|Problem List||||||||||||||||||||U\rDG1|14|ICD9|741.90^Spina bifida^ICD9|Spina bifida|20150401|Ambulatory Dx||||||||||||||||||||U\rDG1|15|ICD9|296.90^Mood disorder NOS^ICD9|Mood disorder NOS|20100209|Problem List||||||||||||||||||||U\rDG1|16|ICD9|296.90^Episodic mood disorder^ICD9|Episodic mood disorder|20150331|Emergency Dx||||||||||||||||||||U\rGT1|1|00000001^^^Enterprise|^Pat^Q||200 Sample Rd^ph^SPRINGFIELD^NY^00000^USA^^Phone number is Chris^Springfield|(555)555-0100^^^^^555^555010^|(555)555-0100^^^^^555^555010|19800101|M|I|01|000000001\rIN1|1||U58|Healthfirst EGH Medicare U58^HealthFirst|P.O.  BOX 958438^^LAKE MARY^FL^32795||(800)711-7973^^^^^800^7117973|000000000A1||||20140501|||HMO Medicare|^Pat^Q|01|19800101|200 Sample Rd^ph^SPRINGFIELD^NY^00000^USA^^Phone number is Chris^Springfield|||||||||||||||||000000002|||||||Male||||||00000001\rIN2||000000001|||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||(555)555-0100^^Phone^^^555^555010^\rIN3|1|A0000001|||||||20150331\rZAU|1|AR|A4|Pended\rZIN||DOB - Insurance^19800101|LastName - Insurance^|FirstName - Insurance^Pat|Gender - Insurance^Male\rIN1|2||M10|Medicare Ime M10^Medicare|400 South Salinas^^Syracuse^NY^13202||^^^^^^|||||20150331|||Medicare|^Pat^Q|01|19800101|200 Sample Rd^ph^SPRINGFIELD^NY^00000^USA^^Phone number is Chris^Springfield|||||||||||||||||000000000A1|||||||Male||||||00000001\rIN2||000000001|||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||(555)555-0100^^Phone^^^555^555010^\rIN3|2\rZIN||DOB - Insurance^19800101|LastName - Insurance^|FirstName - Insurance^Pat|Gender - Insurance^Male\rZPT||||||||||RHIO Consent^Yes Consent|Organ Donor Consent^N|NYS HIV Consent^Does Not Want HIV Test\rZVT|Financially Cleared^Yes|NCR check in^N||IsOutInsUpd^N|||||||||||||||||||||||||||||||||||||||||||||||20150401112400|20150401112400|20150401112649||20150401112400\rUB2|1||||||11^20150331~A1^19800101~A2^20140501~B1^19800101~B2^20150331\rZEP|N\r";

	}

}
