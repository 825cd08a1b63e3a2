/*
 * Converts one parsed HL7 v2.6 message, segment by segment, into the Patient entity graph: EVN,
 * MSH, PID, PD1, GT1, IN1, PV1/PV2, OBX, AL1, PR1, DG1, DRG and NK1, plus an array of custom field
 * strings. Each parseX method except parsePatientTelecom keeps its own SectionLog, catches every
 * exception, records the message with a row status, and in its finally block appends the log to
 * the caller's list only when errors were collected. Call order matters: parseMessageHeader adds
 * the Record and ProviderOrganization that later methods read through
 * getRecords().iterator().next() and getProviderOrganization(). parsePatientEncounter needs the
 * Event from parseEventType for A02 messages, and parseDRG copies times from the first encounter
 * already parsed. Generated ids come from KeyGenerator.
 */
package com.altedor.ptf.common.ts.input.hl7v2x;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.AbstractComposite;
import ca.uhn.hl7v2.model.DataTypeException;
import ca.uhn.hl7v2.model.v26.datatype.CNE;
import ca.uhn.hl7v2.model.v26.datatype.CWE;
import ca.uhn.hl7v2.model.v26.datatype.CX;
import ca.uhn.hl7v2.model.v26.datatype.PL;
import ca.uhn.hl7v2.model.v26.datatype.ST;
import ca.uhn.hl7v2.model.v26.datatype.XAD;
import ca.uhn.hl7v2.model.v26.datatype.XCN;
import ca.uhn.hl7v2.model.v26.datatype.XPN;
import ca.uhn.hl7v2.model.v26.datatype.XTN;
import ca.uhn.hl7v2.model.v26.segment.AL1;
import ca.uhn.hl7v2.model.v26.segment.DG1;
import ca.uhn.hl7v2.model.v26.segment.DRG;
import ca.uhn.hl7v2.model.v26.segment.EVN;
import ca.uhn.hl7v2.model.v26.segment.GT1;
import ca.uhn.hl7v2.model.v26.segment.IN1;
import ca.uhn.hl7v2.model.v26.segment.MSH;
import ca.uhn.hl7v2.model.v26.segment.NK1;
import ca.uhn.hl7v2.model.v26.segment.OBX;
import ca.uhn.hl7v2.model.v26.segment.PD1;
import ca.uhn.hl7v2.model.v26.segment.PID;
import ca.uhn.hl7v2.model.v26.segment.PR1;
import ca.uhn.hl7v2.model.v26.segment.PV1;
import ca.uhn.hl7v2.model.v26.segment.PV2;

import com.altedor.ptf.common.enums.DiagnosisType;
import com.altedor.ptf.common.enums.EncounterType;
import com.altedor.ptf.common.enums.HL7V2SegmentType;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.enums.UniversalIdType;
import com.altedor.ptf.common.hl7v2.util.Hl7v2Util;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.AllergyTranslation;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.Event;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Participant;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PatientCareProvider;
import com.altedor.ptf.common.ts.entity.PatientContact;
import com.altedor.ptf.common.ts.entity.PatientGuarantor;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureTranslation;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsInterpretation;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ServingFacilityType;
import com.altedor.ptf.common.ts.entity.ShellPatientAddInfo;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.entity.VitalsignsInterpretation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import com.altedor.ptf.hl7v2.enums.ADTVitalTextEnum;
import com.altedor.ptf.hl7v2.mihin.entity.FacilityCrosswalk;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no per-message state in fields: every method writes into the Patient and SectionLog list
 * passed to it, so one instance can serve many messages, sharing only the compiled pattern and the
 * static service.
 */
public class BaseHl7v2xParser {
	
	private final Logger logger = LoggerFactory.getLogger(BaseHl7v2xParser.class);

	/**
	 * Shared by all instances; the seed data service answers restricted-MRN, facility crosswalk
	 * and serving facility type lookups, and the portal service verifies enterprise/practice pairs
	 * and looks up practice names.
	 */
	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
	
	
	/**
	 * Anchored, so find() matches only whole strings made of digits with at most one dot: "12.5"
	 * and "7" match, "1.2.3", "-3" and "12a" do not. A lone "." also matches, which is why the
	 * result type checks test for it separately.
	 */
	Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");

	
	/** ************************** Header Section ********************************************** */
	
	protected void parseEventType(EVN evnType, Patient patientEntity, List<SectionLog> sectionLogs) {
		// Builds an Event from EVN-1 (type code), EVN-2 (recorded time) and EVN-6 (occurred time)
		// and links it to the first Record, so parseMessageHeader must have run first; with no
		// Record, iterator().next() throws and the outer catch marks the section DISCARDED with no
		// Event stored. A null or empty EVN leaves the patient untouched and logs nothing.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try {
			if((evnType != null) && !evnType.isEmpty()) {				
				Record record = patientEntity.getRecords().iterator().next();
				// EVN-1 is taken even when empty, so the event type can be an empty value while
				// the dates are null.
				String evntype = (evnType.getEvn1_EventTypeCode()!=null)?(evnType.getEvn1_EventTypeCode().getValue()):(null);
				String evnRecordDate = (evnType.getEvn2_RecordedDateTime()!=null &&!evnType.getEvn2_RecordedDateTime().isEmpty())?(evnType.getEvn2_RecordedDateTime().getValue()):(null);
				String evnOccuredDate = (evnType.getEvn6_EventOccurred()!=null &&!evnType.getEvn6_EventOccurred().isEmpty())?(evnType.getEvn6_EventOccurred().getValue()):(null);
				Event eventType = new Event();
				eventType.setId(KeyGenerator.generateKey());
				eventType.setEventType(evntype);
				try {
					// The occurred date is parsed first; if it fails, the recorded date is never
					// parsed, the section is marked INCOMPLETE, and the Event is still stored with
					// whatever was set.
					eventType.setEvnOccuredDate(FormatVal.parseHL7Date(evnOccuredDate));
					eventType.setEvnRecordDate(FormatVal.parseHL7Date(evnRecordDate));
				}catch (ParseException e) {
					String errorMsg = PTFUtils.getStackTrace(e);
					fillSectionLog(sectionLog, "parseEventType --> "+errorMsg, SectionStatus.INCOMPLETE);
					logger.error("parseEventType --> {}", errorMsg);
				}
				// Linking by the first Record's id ties the event to the message header built
				// earlier.
				eventType.setRecordId(record.getId());
				patientEntity.setEventType(eventType);
			}
		}catch (Exception e) {
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parseEventType --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parseEventType --> {}", errorMsg);
		} finally {
			// An EVN with no problems leaves the log out of the list entirely, so an empty list
			// means every section parsed cleanly.
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
			}
		}
	}
	
	
	/**
	 * Collects PID values into locals first and writes them to the Patient afterwards, outside the
	 * PID null check, so even a null or empty PID yields a patient with a generated id, a fallback
	 * identifier and an empty Name. MRN selection depends on the enterprise id from the
	 * ProviderOrganization, so parseMessageHeader must run first; without it the enterprise check
	 * throws and the whole section is DISCARDED before any field is written. Any failure thrown
	 * before the write-out block likewise leaves the patient unset.
	 */
	protected void parsePatientInformation(PID pid, Patient patientEntity, long recordID, String[] customFields, List<SectionLog> sectionLogs) throws HL7Exception {
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		String mrn = null;
		ID mrnListID = null;
		String middleName = null;
		String suffix = null;
		String prefix = null;
		String lastName = null;
		String givenName = null;
		String gender = null;
		String raceCode = null;
		String maritalStatusCode = null;
		String religionCode = null;
		String ssnExt = null;
		String ethnicityCode = null;
		String birthPlace = null;
		// Stays 0 when PID-25 is blank, which is what the patient receives as its birth order.
		int birthOrder = 0;
		boolean multipleBirth = false;
		String deceasedDate = null;
		boolean isDeceased = false;
		String homePhoneNumber = null;
		String homePhoneNumberUse = null;
		String homeEmailAddress = null;
		String workPhoneNumber = null;
		String workPhoneNumberUse = null;
		String cellNumber = null;
		String cellNumberUse = null;
		String workEmailAddress = null;
		String street = null;
		String city = null;
		String state = null;
		String postalCode = null;
		String country = null;
		String use = null;
		String county = null;
		String motherIdentifier = null;
		String birthDate = null;
		boolean isPatientAddressPresent = false;
		CD langCode = null;
		
		
		try{
			if((pid != null) && !pid.isEmpty()) {
				// patient identifier
				if(StringUtils.isNotBlank(patientEntity.getProviderOrganization().getEnterpriseId()) 
						&& patientEntity.getProviderOrganization().getEnterpriseId().equalsIgnoreCase("383153946002")){
					// For enterprise 383153946002 the first PID-4 repetition wins as the MRN, and
					// the first non-empty PID-3 identifier is kept separately as a secondary ID
					// under d1Oid; when PID-4 is empty the first non-empty PID-3 becomes the MRN
					// and no secondary ID is created.
					if(ArrayUtils.isNotEmpty(pid.getPid4_AlternatePatientIDPID()) &&
							pid.getPid4_AlternatePatientIDPID(0)!=null && 
							!pid.getPid4_AlternatePatientIDPID(0).isEmpty() && 
							!pid.getPid4_AlternatePatientIDPID(0).getCx1_IDNumber().isEmpty()) {
						mrn = pid.getPid4_AlternatePatientIDPID(0).getCx1_IDNumber().getValue();
						
						if(pid.getPatientIdentifierList() != null && pid.getPatientIdentifierList().length > 0) {
							for(CX cx: pid.getPatientIdentifierList()) {
								if(cx != null && !cx.getCx1_IDNumber().isEmpty()) {
									String mrn2 = cx.getCx1_IDNumber().getValue();
									mrnListID = new ID();
									mrnListID.setExtension(mrn2);
									mrnListID.setRoot(D1Constants.d1Oid);
									// Only the first non-empty PID-3 repetition is used; later
									// repetitions are ignored.
									break;
								}
							}
						}
					}
					else if(pid.getPatientIdentifierList() != null && pid.getPatientIdentifierList().length > 0) {
						for(CX cx: pid.getPatientIdentifierList()) {
							if(cx != null && !cx.getCx1_IDNumber().isEmpty()) {
								mrn = cx.getCx1_IDNumber().getValue();
								break;
							}
						}
					}
				}else {
					// For every other enterprise the MRN comes first from customFields[1], if the
					// array has more than two entries and the seed data does not mark that value
					// restricted, then from the first non-empty PID-3, then from PID-2. Example:
					// customFields {"a","M77","b"} with M77 unrestricted gives MRN "M77"
					// regardless of PID-3.
					if(customFields != null && ArrayUtils.isNotEmpty(customFields) && customFields.length > 2 && 
							customFields[1] != null && !ptfUtilService.getSeedDataService().isRestrictedMRN(customFields[1])){
						mrn = customFields[1];
					}
					else if(pid.getPatientIdentifierList() != null && pid.getPatientIdentifierList().length > 0) {
						for(CX cx: pid.getPatientIdentifierList()) {
							if(cx != null && !cx.getCx1_IDNumber().isEmpty()) {
								mrn = cx.getCx1_IDNumber().getValue();
								break;
							}
						}
					}
					else if(pid.getPatientID() != null && !pid.getPatientID().isEmpty() && !pid.getPatientID().getIDNumber().isEmpty()) {
						mrn = pid.getPatientID().getIDNumber().getValue();
					}
	
					// PID-4 then either fills a still-blank MRN or, when an MRN already exists,
					// becomes the single secondary ID; only its first repetition is read.
					if(ArrayUtils.isNotEmpty(pid.getPid4_AlternatePatientIDPID()) && pid.getPid4_AlternatePatientIDPID(0)!=null && 
							!pid.getPid4_AlternatePatientIDPID(0).isEmpty() && 
							!pid.getPid4_AlternatePatientIDPID(0).getCx1_IDNumber().isEmpty()) {
						if(StringUtils.isBlank(mrn)) {
							mrn = pid.getPid4_AlternatePatientIDPID(0).getCx1_IDNumber().getValue();
						}else {
							String mrn2 = pid.getPid4_AlternatePatientIDPID(0).getCx1_IDNumber().getValue();
							mrnListID = new ID();
							mrnListID.setExtension(mrn2);
							mrnListID.setRoot(D1Constants.d1Oid);
						}
					}
				}
				
				// Patient name information
				if(pid.getPatientName()!=null && pid.getPatientName().length>0) {
					// Only the first PID-5 repetition supplies the patient's name parts; further
					// names are ignored.
					if(pid.getPatientName(0).getFamilyName()!=null)
						lastName = pid.getPatientName(0).getFamilyName().getSurname().getValue();
					if(pid.getPatientName(0).getGivenName() !=null)
						givenName = pid.getPatientName(0).getGivenName().getValue();
					if(pid.getPatientName(0).getSecondAndFurtherGivenNamesOrInitialsThereof() !=null 
							&& !pid.getPatientName(0).getSecondAndFurtherGivenNamesOrInitialsThereof().isEmpty())
						middleName = pid.getPatientName(0).getSecondAndFurtherGivenNamesOrInitialsThereof().getValue();
					if(pid.getPatientName(0).getSuffixEgJRorIII()!=null && !pid.getPatientName(0).getSuffixEgJRorIII().isEmpty()) {
						suffix = pid.getPatientName(0).getSuffixEgJRorIII().getValue();
					}
					if(pid.getPatientName(0).getPrefixEgDR()!=null && !pid.getPatientName(0).getPrefixEgDR().isEmpty()) {
						prefix = pid.getPatientName(0).getPrefixEgDR().getValue();
					}
				}
				// Date of Birth 
				if(!pid.getDateTimeOfBirth().isEmpty() && pid.getDateTimeOfBirth()!=null && StringUtils.isNotBlank(pid.getDateTimeOfBirth().getValue())){
					birthDate = pid.getDateTimeOfBirth().getValue();
				}
				if(pid.getAdministrativeSex() != null && !pid.getAdministrativeSex().isEmpty()){
					// Gender, race, marital status, religion and ethnicity all pass through
					// Hl7v2Util normalizers, so the stored codes may differ from the raw message
					// values.
					gender = Hl7v2Util.normalizeGender(pid.getAdministrativeSex().getValue());
				}
				//Patient's Race
				if(ArrayUtils.isNotEmpty(pid.getRace()) && !pid.getRace(0).isEmpty()){
					// Only the identifier of the first PID-10 repetition is used for race.
					raceCode = pid.getRace(0).getCwe1_Identifier().getValue();
					raceCode = Hl7v2Util.normalizeRaceCode(raceCode);
				}
				//Patient's address information
				if(ArrayUtils.isNotEmpty(pid.getPatientAddress()) && pid.getPatientAddress(0)!=null && !pid.getPatientAddress(0).isEmpty()){
					if(pid.getPatientAddress(0).getStreetAddress() !=null && !pid.getPatientAddress(0).getStreetAddress().isEmpty() 
							&& StringUtils.isNotBlank(pid.getPatientAddress(0).getStreetAddress().getSad1_StreetOrMailingAddress().getValue())) {
						isPatientAddressPresent = true;
						street = pid.getPatientAddress(0).getStreetAddress().getSad1_StreetOrMailingAddress().getValue();
					}
					if(pid.getPatientAddress(0).getCity()!=null && StringUtils.isNotBlank(pid.getPatientAddress(0).getCity().getValue())) {
						isPatientAddressPresent = true;
						city = pid.getPatientAddress(0).getCity().getValue();
					}
					if(pid.getPatientAddress(0).getStateOrProvince()!=null && 
							StringUtils.isNotBlank(pid.getPatientAddress(0).getStateOrProvince().getValue())) {
						isPatientAddressPresent = true;
						state = pid.getPatientAddress(0).getStateOrProvince().getValue();
					}
					if(pid.getPatientAddress(0).getXad5_ZipOrPostalCode()!=null 
							&& StringUtils.isNotBlank(pid.getPatientAddress(0).getXad5_ZipOrPostalCode().getValue())) {
						isPatientAddressPresent = true;
						postalCode = pid.getPatientAddress(0).getXad5_ZipOrPostalCode().getValue();
					}
					if(pid.getPatientAddress(0).getCountry()!=null && StringUtils.isNotBlank(pid.getPatientAddress(0).getCountry().getValue())) {
						isPatientAddressPresent = true;
						// PID-12 is the county code: it is read, as the county, only when the
						// address has a country, and the address's own county below replaces it.
						if(pid.getCountyCode() != null && StringUtils.isNotBlank(pid.getCountyCode().getValue()))
							county = pid.getCountyCode().getValue();
						country = pid.getPatientAddress(0).getCountry().getValue();
					}
					if(pid.getPatientAddress(0).getAddressType()!=null && StringUtils.isNotBlank(pid.getPatientAddress(0).getAddressType().getValue())) {
						isPatientAddressPresent = true;
						use = pid.getPatientAddress(0).getAddressType().getValue();
					}
					if(pid.getPatientAddress(0).getCountyParishCode()!=null &&
							StringUtils.isNotBlank(pid.getPatientAddress(0).getCountyParishCode().getValue())) {
						isPatientAddressPresent = true;
						county = pid.getPatientAddress(0).getCountyParishCode().getValue();
					}
				}
				// Home phone number and email address
				if(pid.getPhoneNumberHome()!=null && pid.getPhoneNumberHome().length > 0 && pid.getPhoneNumberHome(0)!=null && !pid.getPhoneNumberHome(0).isEmpty()){
					if(pid.getPhoneNumberHome(0).getTelephoneNumber() !=null && StringUtils.isNotBlank(pid.getPhoneNumberHome(0).getTelephoneNumber().getValue())) {
						homePhoneNumber = pid.getPhoneNumberHome(0).getTelephoneNumber().getValue();
					}
					if(pid.getPhoneNumberHome(0).getXtn4_CommunicationAddress() !=null && 
							StringUtils.isNotBlank(pid.getPhoneNumberHome(0).getXtn4_CommunicationAddress().getValue())) {
						homeEmailAddress = pid.getPhoneNumberHome(0).getXtn4_CommunicationAddress().getValue();
					}
					// The use code is read in its own try so a failure marks the section
					// INCOMPLETE while keeping the number and email already read.
					try {
						if(!pid.getPhoneNumberHome(0).getTelecommunicationUseCode().isEmpty()) {
							homePhoneNumberUse = pid.getPhoneNumberHome(0).getTelecommunicationUseCode().getValue();
						}
					} catch (HL7Exception e) {
						String errorMsg = PTFUtils.getStackTrace(e);
						fillSectionLog(sectionLog, "parsePatientInformation --> "+errorMsg, SectionStatus.INCOMPLETE);
						logger.error("parsePatientInformation --> {}", errorMsg);
					}
				}
				//Work phone number and email address 
				if(pid.getPhoneNumberBusiness() != null && pid.getPhoneNumberBusiness().length > 0 &&
						pid.getPhoneNumberBusiness(0)!=null && !pid.getPhoneNumberBusiness(0).isEmpty()){
					if(pid.getPhoneNumberBusiness(0).getTelephoneNumber() !=null && StringUtils.isNotBlank(pid.getPhoneNumberBusiness(0).getTelephoneNumber().getValue())) {
						workPhoneNumber = pid.getPhoneNumberBusiness(0).getTelephoneNumber().getValue();
					}
					if(pid.getPhoneNumberBusiness(0).getXtn4_CommunicationAddress() !=null && 
							StringUtils.isNotBlank(pid.getPhoneNumberBusiness(0).getXtn4_CommunicationAddress().getValue())) {
						workEmailAddress = pid.getPhoneNumberBusiness(0).getXtn4_CommunicationAddress().getValue();
					}
					try {
						if(!pid.getPhoneNumberBusiness(0).getTelecommunicationUseCode().isEmpty()) {
							workPhoneNumberUse = pid.getPhoneNumberBusiness(0).getTelecommunicationUseCode().getValue();
						}
					} catch (HL7Exception e) {
						String errorMsg = PTFUtils.getStackTrace(e);
						fillSectionLog(sectionLog, "parsePatientInformation --> "+errorMsg, SectionStatus.INCOMPLETE);
						logger.error("parsePatientInformation --> {}", errorMsg);
					}
				}
				// The mobile number can come only from customFields[9], which requires an array of
				// at least ten entries; PID has no field read for it here.
				if(ArrayUtils.isNotEmpty(customFields) && customFields.length > 9 && StringUtils.isNotBlank(customFields[9])) {
					cellNumber = customFields[9];
					// An empty string counts as blank, so the cell telecom later falls back to the
					// default use "BPN".
					cellNumberUse = "";
				}
			
				//Marital Status
				if(pid.getMaritalStatus() !=null && !pid.getMaritalStatus().isEmpty() && !pid.getMaritalStatus().getCwe1_Identifier().isEmpty()){
					maritalStatusCode = pid.getMaritalStatus().getCwe1_Identifier().getValue();
					maritalStatusCode = Hl7v2Util.normalizeMaritalStatus(maritalStatusCode);
				}
				//Religion
				if(pid.getReligion() != null && !pid.getReligion().isEmpty() && !pid.getReligion().getCwe1_Identifier().isEmpty()){
					religionCode = pid.getReligion().getCwe1_Identifier().getValue();
					religionCode = Hl7v2Util.normalizeReligionCode(religionCode);
				}
				if(pid.getSSNNumberPatient()!=null && !pid.getSSNNumberPatient().isEmpty()) {
					ssnExt = pid.getSSNNumberPatient().getValue();
				}
				// Mothers Identifier
				if(ArrayUtils.isNotEmpty(pid.getMotherSIdentifier()) && !pid.getMotherSIdentifier(0).isEmpty() 
						&& !pid.getMotherSIdentifier(0).getCx1_IDNumber().isEmpty()){
					motherIdentifier = pid.getMotherSIdentifier(0).getCx1_IDNumber().getValue();
				}
				//Ethinicity
				if(ArrayUtils.isNotEmpty(pid.getEthnicGroup()) && !pid.getEthnicGroup(0).isEmpty() &&
						!pid.getEthnicGroup(0).getCwe1_Identifier().isEmpty()){
					ethnicityCode = pid.getEthnicGroup(0).getCwe1_Identifier().getValue();
					ethnicityCode = Hl7v2Util.normalizeEthnicityCode(ethnicityCode);
				}
				if(pid.getBirthPlace()!= null) {
					birthPlace = pid.getBirthPlace().getValue();
				}
				if(pid.getMultipleBirthIndicator() !=null && StringUtils.isNotBlank(pid.getMultipleBirthIndicator().getValue())) {
					// Only "y" in any case counts as a multiple birth; "yes" leaves the flag
					// false, unlike the death indicator below.
					multipleBirth = pid.getMultipleBirthIndicator().getValue().toLowerCase().equals("y");
				}
				if(pid.getBirthOrder()!=null && StringUtils.isNotBlank(pid.getBirthOrder().getValue())) {
					// A non-numeric PID-25 throws NumberFormatException; the outer catch marks the
					// section DISCARDED and none of the patient fields below are written,
					// including the id.
					birthOrder = Integer.parseInt(pid.getBirthOrder().getValue());
				}
				if(pid.getPatientDeathDateAndTime() !=null && StringUtils.isNotBlank(pid.getPatientDeathDateAndTime().getValue())) {
					deceasedDate = pid.getPatientDeathDateAndTime().getValue();
				}
				if(pid.getPatientDeathIndicator()!=null && StringUtils.isNotBlank(pid.getPatientDeathIndicator().getValue())) {
					// The death indicator accepts "y" or "yes", case-insensitively; any other
					// value leaves isDeceased false.
					if(pid.getPatientDeathIndicator().getValue().equalsIgnoreCase("y") || pid.getPatientDeathIndicator().getValue().equalsIgnoreCase("yes") ) {
						isDeceased = true;
					}
				}
				// The preferred language CD takes its code, display name and coding system name
				// from PID-15 components 1, 2 and 3, each only when present.
				if(pid.getPid15_PrimaryLanguage()!=null && !pid.getPid15_PrimaryLanguage().isEmpty()){
					langCode = new CD();
					CWE pLang = pid.getPrimaryLanguage();
					if(!pLang.getIdentifier().isEmpty())
						langCode.setCode(pLang.getIdentifier().getValue());
					if(!pLang.getText().isEmpty())
						langCode.setDisplayName(pLang.getText().getValue());
					if(!pLang.getNameOfCodingSystem().isEmpty()){
						langCode.setCodeSystemName(pLang.getNameOfCodingSystem().getValue());
					}
				}
			}
			

			// A new patient id is generated on every call, so calling this twice for one patient
			// replaces the id.
			patientEntity.setId(KeyGenerator.generateKey());
			// With an MRN the identifier root is d1Oid; without one the generated numeric id
			// becomes the extension under the fixed root. Example: generated id 9012 and no MRN
			// gives extension "9012".
			if(StringUtils.isNotBlank(mrn)){
				patientEntity.setIdExtension(mrn);
				patientEntity.setIdRoot(D1Constants.d1Oid);
			}else{
				patientEntity.setIdExtension(String.valueOf(patientEntity.getId()));
				patientEntity.setIdRoot("2.16.840.1.113883.3.6418");
			}
			// At most one secondary identifier is added per call, and it is appended to any
			// existing list entries.
			if(mrnListID != null) {
				patientEntity.getMrnList().add(mrnListID);
			}
			patientEntity.setLastName(lastName);
			patientEntity.setGivenName(givenName);
			patientEntity.setMiddleName(middleName);
			patientEntity.setSuffix(suffix);
			patientEntity.setPrefix(prefix);
			// Given and middle names both go into the given array, given first, so position
			// distinguishes them; a fully empty Name is still added to the list.
			Name name = new Name();
			if(StringUtils.isNotBlank(patientEntity.getGivenName()))
				name.getGivenArray().add(new NameElement(patientEntity.getGivenName(), null));
			if(StringUtils.isNotBlank(patientEntity.getMiddleName()))
				name.getGivenArray().add(new NameElement(patientEntity.getMiddleName(), null));
			if(StringUtils.isNotBlank(patientEntity.getSuffix()))
				name.getSuffixArray().add(new NameElement(patientEntity.getSuffix(), null));	
			if(StringUtils.isNotBlank(patientEntity.getPrefix()))
				name.getPrefixArray().add(new NameElement(patientEntity.getPrefix(), null));	
			if(StringUtils.isNotBlank(patientEntity.getLastName()))
				name.getFamilyArray().add(new NameElement(patientEntity.getLastName(), null));
			patientEntity.getNameList().add(name);
			
			patientEntity.setDateOfBirth(birthDate);
			// Blank normalized codes become null rather than empty CDs, so consumers can test for
			// null.
			patientEntity.setGender(StringUtils.isNotBlank(gender)?(new CD(gender)):null);
			patientEntity.setRace(StringUtils.isNotBlank(raceCode)?(new CD(raceCode)):null);
			
			// The address is keyed to the record id and becomes the patient's latest address; the
			// street is stored both as the first street line and as address1.
			if(isPatientAddressPresent) {
				Address address = new Address();
				address.setId(KeyGenerator.generateKey());
				address.setFk(recordID);
				address.getStreet().add(street);
				address.setAddress1(street);
				address.setCity(city);
				address.setState(state);
				address.setPostalCode(postalCode);
				address.setCountry(country);
				address.setUse(use);
				address.setCounty(county);
				patientEntity.getAddresses().add(address);
				patientEntity.setLatestAddress(address);
			}
			
			// Telecoms are appended in a fixed order: home phone, home email, work phone, cell,
			// work email, each only when non-blank; all but the work email also set the matching
			// latest-contact pointer.
			Telecom telecom = null;
			if(StringUtils.isNotBlank(homePhoneNumber)) {
				telecom = new Telecom();
				telecom.setId(KeyGenerator.generateKey());
				telecom.setPhone(homePhoneNumber);
				// Home phones default to use "PRN" when PID-13 carries no use code.
				if(StringUtils.isNotBlank(homePhoneNumberUse)) {
					telecom.setUse(homePhoneNumberUse);
				}else {
					telecom.setUse("PRN");
				}
				telecom.setUseType("Home");
				patientEntity.getTelecoms().add(telecom);
				patientEntity.setLatestHPPhone(telecom);
			}
			if(StringUtils.isNotBlank(homeEmailAddress)) {
				telecom = new Telecom();
				telecom.setId(KeyGenerator.generateKey());
				telecom.setPhone("mailto:"+homeEmailAddress);
				patientEntity.getTelecoms().add(telecom);
				patientEntity.setLatestEmail(telecom);
			}
			
			if(StringUtils.isNotBlank(workPhoneNumber)) {
				telecom = new Telecom();
				telecom.setId(KeyGenerator.generateKey());
				telecom.setPhone(workPhoneNumber);
				if(StringUtils.isNotBlank(workPhoneNumberUse)) {
					telecom.setUse(workPhoneNumberUse);
				}else {
					telecom.setUse("WPN");
				}
				telecom.setUseType("Work");
				patientEntity.getTelecoms().add(telecom);
				patientEntity.setLatestWPPhone(telecom);
			}
			// Cell numbers default to use "BPN" and use type "Mobile"; the "" set earlier always
			// takes this default.
			if(StringUtils.isNotBlank(cellNumber)) {
				telecom = new Telecom();
				telecom.setId(KeyGenerator.generateKey());
				telecom.setPhone(cellNumber);
				if(StringUtils.isNotBlank(cellNumberUse)) {
					telecom.setUse(cellNumberUse);
				}else {
					telecom.setUse("BPN");
				}
				telecom.setUseType("Mobile");
				patientEntity.getTelecoms().add(telecom);
				patientEntity.setLatestMCPhone(telecom);
			}
			// The work email is added to the telecom list without setting any latest-contact
			// pointer.
			if(StringUtils.isNotBlank(workEmailAddress)) {
				telecom = new Telecom();
				telecom.setId(KeyGenerator.generateKey());
				telecom.setPhone("mailto:"+workEmailAddress);
				patientEntity.getTelecoms().add(telecom);
			}
			// Codes blank after normalization leave the patient's marital status and religion
			// null.
			patientEntity.setMaritalStatus(StringUtils.isNotBlank(maritalStatusCode)?(new CD(maritalStatusCode)):null);
			patientEntity.setReilgion(StringUtils.isNotBlank(religionCode)?(new CD(religionCode)):null);
			if(langCode !=null) {
				LanguageCommunication langCom = new LanguageCommunication();
				langCom.setLanguageCode(langCode);
				langCom.setPreferenceInd(true);
				patientEntity.getLangCommunication().add(langCom);
			}
			// The SSN is trimmed and must pass PTFUtils.isSSNValid, or it is dropped without a log
			// entry.
			if(StringUtils.isNotBlank(ssnExt)){
				if(PTFUtils.isSSNValid(ssnExt.trim())){
					if(ssnExt.trim().length()==9){
						// A nine-character SSN is reformatted with dashes: "123456789" becomes
						// "123-45-6789"; any other valid length is stored trimmed but unchanged.
						patientEntity.setSsnExt(ssnExt.trim().substring(0, 3)+"-"+ssnExt.trim().substring(3, 5)+"-"+ssnExt.trim().substring(5, 9));
					}else{
						patientEntity.setSsnExt(ssnExt.trim());
					}
				}
			}
			// PID-21 becomes a PatientContact labelled "Mother" whose id extension is the mother's
			// identifier; no name is attached.
			if(StringUtils.isNotBlank(motherIdentifier)) {
				PatientContact contact = new PatientContact();
				contact.setFk(recordID);
				contact.setRelationShipDisplayName("Mother");
				contact.setIdExtension(motherIdentifier);
				patientEntity.getPatientContacts().add(contact);
			}
			
			patientEntity.setEthnicity(StringUtils.isNotBlank(ethnicityCode)?(new CD(ethnicityCode)):null);
			patientEntity.setBirthPlace(birthPlace);
			patientEntity.setMultipleBirth(multipleBirth);
			patientEntity.setBirthOrder(birthOrder);
			// A bad death date marks the section INCOMPLETE, but the deceased flag below is still
			// set.
			try {
				patientEntity.setDeceasedDate(FormatVal.parseHL7Date(deceasedDate));
			} catch (ParseException e) {
				String errorMsg = PTFUtils.getStackTrace(e);
				fillSectionLog(sectionLog, "parsePatientInformation --> "+errorMsg, SectionStatus.INCOMPLETE);
				logger.error("parsePatientInformation --> {}", errorMsg);
			}
			patientEntity.setDeceased(isDeceased);
		}catch(Exception e) {
			// Reaching here means some value above threw; fields not yet written stay at their
			// previous values and the section is marked DISCARDED.
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parsePatientInformation --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parsePatientInformation --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
			}
		}
	}
		
	/**
	 * Creates the message's Record under the caller's recordID and the patient's
	 * ProviderOrganization; both must exist before the other parse methods run. The record stores
	 * patientEntity.getId() as it stands at call time. Enterprise and facility ids are chosen from
	 * custom fields, the file-name enterprise id and MSH-4, then checked against the portal
	 * service; MSH-6 is the fallback when verification gives nothing.
	 */
	protected void parseMessageHeader(MSH msh, Patient patientEntity, long recordID, String[] customFields, String fileNameEnterprsieID, List<SectionLog> sectionLogs){
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		String sendingFacility = null;
		String receivingEnterprise = null;
		String receivingFacility = null;
		String usmmEnterprise = null;
		String usmmFacility = null;
		String enterpriseID = null;
		String facilityID = null;
		try {
			String sendingApplication = ((msh.getMsh3_SendingApplication() !=null)&&(msh.getMsh3_SendingApplication().getNamespaceID()!=null))?(msh.getMsh3_SendingApplication().getNamespaceID().getValue()):(null);
			// MSH-4 is read in order: namespace first, universal ID only when the namespace is
			// empty.
			if(msh.getMsh4_SendingFacility() != null && !msh.getMsh4_SendingFacility().isEmpty()) {
				if(msh.getMsh4_SendingFacility().getNamespaceID() != null && !msh.getMsh4_SendingFacility().getNamespaceID().isEmpty()) {
					// A namespace beginning with 383153946 is treated as the enterprise id itself,
					// with MSH-4's universal ID as the facility; any other namespace becomes the
					// sending facility. Example: namespace "ABC" sets sendingFacility "ABC" and
					// leaves the enterprise pair null.
					if(msh.getMsh4_SendingFacility().getNamespaceID().getValue().startsWith("383153946")) {
						usmmEnterprise = msh.getMsh4_SendingFacility().getNamespaceID().getValue();
						usmmFacility = (msh.getMsh4_SendingFacility() !=null&&msh.getMsh4_SendingFacility().getUniversalID()!=null)?(msh.getMsh4_SendingFacility().getUniversalID().getValue()):(null);
					}else {
						sendingFacility = msh.getMsh4_SendingFacility().getNamespaceID().getValue();
					}
				}else if(msh.getMsh4_SendingFacility().getUniversalID() != null && !msh.getMsh4_SendingFacility().getUniversalID().isEmpty()) {
					sendingFacility = msh.getMsh4_SendingFacility().getUniversalID().getValue();
				}
			}
			receivingEnterprise = (msh.getMsh6_ReceivingFacility() !=null && msh.getMsh6_ReceivingFacility().getHd1_NamespaceID()!=null)?(msh.getMsh6_ReceivingFacility().getHd1_NamespaceID().getValue()):(null);
			receivingFacility = (msh.getMsh6_ReceivingFacility() !=null && msh.getMsh6_ReceivingFacility().getHd2_UniversalID()!=null)?(msh.getMsh6_ReceivingFacility().getHd2_UniversalID().getValue()):(null);
			// The message date is kept as a string here and parsed when stored on the record
			// below.
			String recordDate = msh.getMsh7_DateTimeOfMessage()!=null?msh.getMsh7_DateTimeOfMessage().getValue():null;
			String messageType = ((msh.getMsh9_MessageType() != null) && (msh.getMsh9_MessageType().getMsg1_MessageCode() != null)) ? (msh.getMsh9_MessageType().getMsg1_MessageCode()
					.getValue()) : (null);
			String triggerEvent = (msh.getMsh9_MessageType() != null && msh.getMsh9_MessageType().getTriggerEvent() != null) ? (msh.getMsh9_MessageType().getTriggerEvent()
					.getValue()) : (null);
			String messageStructure = (msh.getMsh9_MessageType() != null && msh.getMsh9_MessageType().getMsg3_MessageStructure() != null) ? (msh.getMsh9_MessageType()
					.getMsg3_MessageStructure().getValue()) : (null);
			String recordId = msh.getMsh10_MessageControlID() != null ? msh.getMsh10_MessageControlID().getValue() : null;
			String msgVersionId = (msh.getMsh12_VersionID() != null) ? (msh.getMsh12_VersionID().getVersionID().getValue()) : (null);

			// The Record is keyed by the caller's recordID, which other methods also use as a
			// foreign key for addresses and payers.
			Record record = new Record();
			record.setId(recordID);
			record.setPatientId(patientEntity.getId());
			// The load date is the current time when this method runs, not the message time.
			record.setLoaddate(Calendar.getInstance().getTime());
			record.setSendingApplication(sendingApplication);
			record.setSendingFacility(sendingFacility);
			// Builds the message type as code^trigger^structure, or code^trigger when MSH-9.3 is
			// blank; Java string concatenation writes a null code or trigger as the text null.
			// Example: ADT, A01, ADT_A01 gives "ADT^A01^ADT_A01".
			if((StringUtils.isNotBlank(messageStructure))){
				record.setMessageType(messageType + "^" + triggerEvent + "^" + messageStructure);
			}else{
				record.setMessageType(messageType + "^" + triggerEvent);
			}
			// MSH-10 serves both as the record's identifier extension and as its document id.
			record.setIdExtension(recordId);
			record.setDocumentId(recordId);
			record.setMessageVersionId(msgVersionId);
			// A bad MSH-7 marks the section INCOMPLETE but the record is still added, with a null
			// record date.
			try {
				record.setRecordDate(FormatVal.parseHL7Date(recordDate));
			} catch (ParseException e) {
				String errorMsg = PTFUtils.getStackTrace(e);
				fillSectionLog(sectionLog, "parseMessageHeader --> "+errorMsg, SectionStatus.INCOMPLETE);
				logger.error("parseMessageHeader--> {}", errorMsg);
			}
			// Later methods take the first Record from this set, so this must be the first one
			// added.
			patientEntity.getRecords().add(record);
			
			// The ProviderOrganization is keyed to the record id and replaces any organization the
			// patient already had.
			ProviderOrganization provOrg = new ProviderOrganization();
			provOrg.setId(KeyGenerator.generateKey());
			provOrg.setFk(recordID);
			
			
			// Enterprise/facility candidates, in priority: file-name enterprise with
			// customFields[5] (array needs six or more entries), then file-name enterprise with
			// the sending facility, then the MSH-4 enterprise pair; otherwise both stay null.
			// Example: no custom fields, file enterprise "E1", sending facility "F9" gives E1/F9.
			if(customFields != null && ArrayUtils.isNotEmpty(customFields) && customFields.length > 5 && 
					customFields[5] != null && StringUtils.isNotBlank(fileNameEnterprsieID)){
				enterpriseID = fileNameEnterprsieID;
				facilityID = customFields[5];
			}else if(StringUtils.isNotBlank(sendingFacility) && StringUtils.isNotBlank(fileNameEnterprsieID)) {
				enterpriseID = fileNameEnterprsieID;
				facilityID = sendingFacility;
			}else if(StringUtils.isNotBlank(usmmEnterprise) && StringUtils.isNotBlank(usmmFacility)) {
				enterpriseID = usmmEnterprise;
				facilityID = usmmFacility;
			}
			
			EnterprisePractice enterprisePractice = null;
			// A verification failure only marks the section INCOMPLETE; the fallbacks below still
			// fill the organization.
			try {
				enterprisePractice = ptfUtilService.getPortalService().verifyEnterprisePracticeId(enterpriseID, facilityID, null);
			}catch(Exception e) {
				String errorMsg = PTFUtils.getStackTrace(e);
				fillSectionLog(sectionLog, "parseMessageHeader --> "+errorMsg, SectionStatus.INCOMPLETE);
				logger.error("parseMessageHeader--> {}", errorMsg);
			}
			// The verified practice wins only when both its enterprise and practice ids are
			// non-blank; each branch sets the root equal to the id.
			if(enterprisePractice !=null && StringUtils.isNotBlank(enterprisePractice.getEnterpriseId()) && 
					StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
				provOrg.setPracticeId(enterprisePractice.getPracticeId());
				provOrg.setPracticeRoot(enterprisePractice.getPracticeId());
				provOrg.setEnterpriseId(enterprisePractice.getEnterpriseId());
				provOrg.setEnterpriseRoot(enterprisePractice.getEnterpriseId());
			}else if(StringUtils.isNotBlank(receivingFacility) && StringUtils.isNotBlank(receivingEnterprise)) {
				provOrg.setPracticeId(receivingFacility);
				provOrg.setPracticeRoot(receivingFacility);
				provOrg.setEnterpriseId(receivingEnterprise);
				provOrg.setEnterpriseRoot(receivingEnterprise);
			}else {
				provOrg.setPracticeId(facilityID);
				provOrg.setPracticeRoot(facilityID);
				provOrg.setEnterpriseId(enterpriseID);
				provOrg.setEnterpriseRoot(enterpriseID);
			}
			
			// Assigned last, so an exception earlier leaves the patient without a provider
			// organization and breaks later MRN and encounter lookups.
			patientEntity.setProviderOrganization(provOrg);
		}catch (Exception e) {
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parseMessageHeader --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parseMessageHeader--> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
			}
		}
	}
	
	protected void parsePatientAdditionalDemographic(PD1 pd1, Patient patientEntity, long recordID, List<SectionLog> sectionLogs) throws HL7Exception {
		// Adds one PatientCareProvider per non-blank name built by getName from PD1-4 and copies
		// PD1-7 as the living will code. Only a null PD1 is skipped; an empty one simply yields
		// nothing.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try {
			if(pd1 !=null) {
				XCN[] xcns = pd1.getPd14_PatientPrimaryCareProviderNameIDNo();
				String[] names =null;
				if(xcns != null) {
					// getName appends its own log entries to the same sectionLogs list, separately
					// from this method's log.
					names = getName(xcns, sectionLogs);
					for(String name : names) {
						if(StringUtils.isNotBlank(name)) {
							PatientCareProvider careProvider = new PatientCareProvider();
							careProvider.setName(name);
							careProvider.setRecordId(recordID);
							careProvider.setId(KeyGenerator.generateKey());
							patientEntity.getCareProviders().add(careProvider);
						}
					}
				}
				// PD1-7 is copied only when non-blank, so an existing living will code survives an
				// empty field.
				if(pd1.getPd17_LivingWillCode() != null && StringUtils.isNotBlank(pd1.getPd17_LivingWillCode().getValue())) {
					patientEntity.setLivingWillCode(pd1.getPd17_LivingWillCode().getValue());
				}
			}
		}catch (Exception e) {
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parsePatientAdditionalDemographic --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parsePatientAdditionalDemographic --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
			}
		}
	}
	
	/**
	 * Turns each XCN or XPN repetition into one "family middle given" string, skipping blank
	 * parts, and returns them in input order. Any other array type, or null, yields an empty
	 * array, never null. Example: family "Smith", given "Ann", no middle name gives "Smith Ann".
	 */
	public String[] getName(AbstractComposite[] paramArray, List<SectionLog> sectionLogs) throws HL7Exception{
		List<String> retVal = new ArrayList<String>();
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		String name = null;
		boolean familyNameFound = false;
		boolean middleNameFound = false;
		boolean givenNameFound = false;
		String familyName = null;
		String middleName = null;
		String givenName = null;
		try {
			// The runtime array type decides the branch; XCN[] is tested first and XPN[] only
			// otherwise.
			if (paramArray instanceof XCN[]) {
				for (XCN xcn : (XCN[]) paramArray) {
					if(xcn != null) {
						// Each found flag is set only for a non-blank part, which the
						// name-building chain below relies on.
						if (!xcn.getFamilyName().isEmpty() && StringUtils.isNotBlank(xcn.getFamilyName().getSurname().getValue())) {
							familyNameFound = true;
							familyName = xcn.getFamilyName().getSurname().getValue();
						}
						if (xcn.getSecondAndFurtherGivenNamesOrInitialsThereof() !=null && StringUtils.isNotBlank(xcn.getSecondAndFurtherGivenNamesOrInitialsThereof().getValue())){
							middleNameFound = true;
							middleName  = xcn.getSecondAndFurtherGivenNamesOrInitialsThereof().getValue();
						}if(xcn.getGivenName()!=null && StringUtils.isNotBlank(xcn.getGivenName().getValue())) {
							givenName = xcn.getGivenName().getValue();
							givenNameFound = true;
						}
						// Whenever any flag is set the chosen combination is non-blank, so the
						// name is added and all state is cleared, and parts cannot carry into the
						// next repetition.
						if(familyNameFound || middleNameFound || givenNameFound) {
							if(familyNameFound && middleNameFound && givenNameFound)
								name = familyName+" "+middleName+" "+givenName;
							else if(familyNameFound && middleNameFound)
								name = familyName+" "+middleName;
							else if(familyNameFound && givenNameFound)
								name = familyName+" "+givenName;
							else if(middleNameFound && givenNameFound)
								name = middleName+" "+givenName;
							else if(familyNameFound)
								name = familyName;
							else if(middleNameFound)
								name = middleName;
							else if(givenNameFound)
								name = givenName;
							
							// Clearing after each add keeps every repetition independent of the
							// one before it.
							if(StringUtils.isNotBlank(name)) {
								retVal.add(name);
								name = null;
								familyName = null;
								middleName = null;
								givenName = null;
								familyNameFound = false;
								middleNameFound = false;
								givenNameFound = false;
							}
						}
					}
				}
			} else {
				// The XPN branch mirrors the XCN branch exactly, including the family-middle-given
				// ordering.
				if (paramArray instanceof XPN[]) {
					for (XPN xpn : (XPN[]) paramArray) {
						if(xpn != null) {
							if (!xpn.getFamilyName().isEmpty() && StringUtils.isNotBlank(xpn.getFamilyName().getSurname().getValue())) {
								familyNameFound = true;
								familyName = xpn.getFamilyName().getSurname().getValue();
							}
							
							if (xpn.getSecondAndFurtherGivenNamesOrInitialsThereof() !=null && StringUtils.isNotBlank(xpn.getSecondAndFurtherGivenNamesOrInitialsThereof().getValue())){
								middleNameFound = true;
								middleName  = xpn.getSecondAndFurtherGivenNamesOrInitialsThereof().getValue();
							}if(xpn.getGivenName()!=null && StringUtils.isNotBlank(xpn.getGivenName().getValue())) {
								givenName = xpn.getGivenName().getValue();
								givenNameFound = true;
							}
							
							if(familyNameFound || middleNameFound || givenNameFound) {
								if(familyNameFound && middleNameFound && givenNameFound)
									name = familyName+" "+middleName+" "+givenName;
								else if(familyNameFound && middleNameFound)
									name = familyName+" "+middleName;
								else if(familyNameFound && givenNameFound)
									name = familyName+" "+givenName;
								else if(middleNameFound && givenNameFound)
									name = middleName+" "+givenName;
								else if(familyNameFound)
									name = familyName;
								else if(middleNameFound)
									name = middleName;
								else if(givenNameFound)
									name = givenName;
								
								if(StringUtils.isNotBlank(name)) {
									retVal.add(name);
									name = null;
									familyName = null;
									middleName = null;
									givenName = null;
									familyNameFound = false;
									middleNameFound = false;
									givenNameFound = false;
								}
							}
						}
					}
				}
			}
		}catch (Exception e) {
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "getName --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("getName --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
			}
		}
		// An exception part-way through returns the names built so far, with the error in a HEADER
		// log.
		return retVal.toArray(new String[0]);
	}
	
	
	
	/** ************************** Patient Information ********************************************** */
	
	

	
	protected void parsePatientGuarantor(Object gt1Obj, Patient patientEntity, long recordID, List<SectionLog> sectionLogs) {
		// Casts the untyped argument to GT1; a wrong type throws ClassCastException and the
		// section is DISCARDED. Any present GT1 field sets guarantorFound, and only then is the
		// guarantor given its id and stored on the patient, replacing any earlier one. A null GT1
		// does nothing.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try {
			GT1 gt1 = (GT1) gt1Obj;
			
			// The id is generated up front so addresses and telecoms can carry it as their foreign
			// key before the guarantor itself is known to exist.
			long gurantorID = KeyGenerator.generateKey();
			boolean guarantorFound = false;
			PatientGuarantor guarantor = new PatientGuarantor();
			if(gt1 != null) {
				CX[] cxs = gt1.getGt12_GuarantorNumber();
				// Only the first GT1-2 repetition with a non-blank ID number is kept.
				if(cxs != null && cxs.length > 0) {
					for(CX cx : cxs) {
						if(cx != null && cx.getCx1_IDNumber() != null && StringUtils.isNotBlank(cx.getCx1_IDNumber().getValue())) {
							guarantor.setIdExtension(cx.getCx1_IDNumber().getValue());
							guarantorFound = true;
							break;
						}
					}
				}
				
				if(gt1.getGt13_GuarantorName() != null && gt1.getGt13_GuarantorName().length > 0) {
					XPN[] xpns = gt1.getGt13_GuarantorName();
					// Only the first built name is used; later GT1-3 repetitions are ignored.
					String[] names = getName(xpns, sectionLogs);
					if(names != null && names.length > 0 && StringUtils.isNotBlank(names[0])) {
						guarantorFound = true;
						guarantor.setName(names[0]);
					}
				}
				
				if(gt1.getGt14_GuarantorSpouseName() != null && gt1.getGt14_GuarantorSpouseName().length > 0) {
					XPN[] xpns = gt1.getGt14_GuarantorSpouseName();
					String[] names = getName(xpns, sectionLogs);
					if(names != null && names.length > 0 && StringUtils.isNotBlank(names[0])) {
						guarantorFound = true;
						guarantor.setSpouseName(names[0]);
					}
				}
				
				if(gt1.getGt15_GuarantorAddress() != null && gt1.getGt15_GuarantorAddress().length > 0) {
					XAD[] xads = gt1.getGt15_GuarantorAddress();
					// The flag is set as soon as GT1-5 has repetitions, even if setAddresses adds
					// nothing from them.
					guarantorFound = true;
					Hl7v2Util.setAddresses(gurantorID, guarantor.getAddressList(), xads);
				}
				// Likewise, a non-empty GT1-6 marks the guarantor found even when no repetition
				// has a usable number.
				if(gt1.getGt16_GuarantorPhNumHome() != null && gt1.getGt16_GuarantorPhNumHome().length > 0) {
					guarantorFound = true;
					XTN[] xtns = gt1.getGt16_GuarantorPhNumHome();
					for(XTN xtn : xtns) {
						if(xtn != null && xtn.getTelephoneNumber() != null && StringUtils.isNotBlank(xtn.getTelephoneNumber().getValue())) {
							// Each telecom gets a fresh id, the number, and the XTN-2 use code or
							// null when that component is empty.
							Telecom telecom = new Telecom(KeyGenerator.generateKey(), xtn.getTelephoneNumber().getValue(), !xtn.getTelecommunicationUseCode().isEmpty()? xtn.getTelecommunicationUseCode().getValue():null);
							telecom.setFk(gurantorID);
							guarantor.getTelecomList().add(telecom);
						}
					}
				}
				
				if(gt1.getGt17_GuarantorPhNumBusiness() != null && gt1.getGt17_GuarantorPhNumBusiness().length > 0) {
					guarantorFound = true;
					XTN[] xtns = gt1.getGt17_GuarantorPhNumBusiness();
					for(XTN xtn : xtns) {
						if(xtn != null && xtn.getTelephoneNumber() != null && StringUtils.isNotBlank(xtn.getTelephoneNumber().getValue())) {
							Telecom telecom = new Telecom(KeyGenerator.generateKey(), xtn.getTelephoneNumber().getValue(), !xtn.getTelecommunicationUseCode().isEmpty()? xtn.getTelecommunicationUseCode().getValue():null);
							telecom.setFk(gurantorID);
							guarantor.getTelecomList().add(telecom);
						}
					}
				}
				
				// If GT1-8 cannot be converted, the exception goes only to standard error, the
				// date stays unset, and this field does not count toward guarantorFound.
				if(gt1.getGt18_GuarantorDateTimeOfBirth() != null && !gt1.getGt18_GuarantorDateTimeOfBirth().isEmpty() && StringUtils.isNotBlank(gt1.getGt18_GuarantorDateTimeOfBirth().getValue())) {
					try {
						Date birthDate = gt1.getGt18_GuarantorDateTimeOfBirth().getValueAsDate();
						guarantorFound = true;
						guarantor.setBirthDdate(birthDate);
					} catch (DataTypeException e) {
						e.printStackTrace();
					}
				}
				if(gt1.getGt19_GuarantorAdministrativeSex() != null && !gt1.getGt19_GuarantorAdministrativeSex().isEmpty() && StringUtils.isNotBlank(gt1.getGt19_GuarantorAdministrativeSex().getValue())) {
					guarantorFound = true;
					guarantor.setGender(gt1.getGt19_GuarantorAdministrativeSex().getValue());
				}
				
				if(gt1.getGt110_GuarantorType() != null && StringUtils.isNotBlank(gt1.getGt110_GuarantorType().getValue())) {
					guarantorFound = true;
					guarantor.setType(gt1.getGt110_GuarantorType().getValue());
				}
				// GT1-11 counts toward found even when all its components used here are empty.
				if(gt1.getGt111_GuarantorRelationship() != null && !gt1.getGt111_GuarantorRelationship().isEmpty()) {
					guarantorFound = true;
					CWE cwe = gt1.getGt111_GuarantorRelationship();
					if (!cwe.getCwe1_Identifier().isEmpty()) {
						guarantor.setRelationshipCode(cwe.getCwe1_Identifier().getValue());
					}
					// The relationship code system is read from CWE-7 and its name from CWE-3,
					// each only when present.
					if (!cwe.getCwe7_CodingSystemVersionID().isEmpty()) {
						guarantor.setRelationshipCodeSystem(cwe.getCwe7_CodingSystemVersionID().getValue());
					}
					if (!cwe.getCwe3_NameOfCodingSystem().isEmpty()) {
						guarantor.setRelationshipCodeSystemName(cwe.getCwe3_NameOfCodingSystem().getValue());
					}
				}
				if(gt1.getGt112_GuarantorSSN() != null && StringUtils.isNotBlank(gt1.getGt112_GuarantorSSN().getValue())) {
					guarantorFound = true;
					guarantor.setSsn(gt1.getGt112_GuarantorSSN().getValue());
				}
				
				if(gt1.getGt113_GuarantorDateBegin() != null && StringUtils.isNotBlank(gt1.getGt113_GuarantorDateBegin().getValue())) {
					// The flag is set before parsing, so an unparseable begin or end date still
					// counts toward storing the guarantor.
					try {
						guarantorFound = true;
						guarantor.setLowTime(FormatVal.parseHL7Date(gt1.getGt113_GuarantorDateBegin().getValue()));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				if(gt1.getGt114_GuarantorDateEnd() != null && StringUtils.isNotBlank(gt1.getGt114_GuarantorDateEnd().getValue())) {
					try {
						guarantorFound = true;
						guarantor.setHighTime(FormatVal.parseHL7Date(gt1.getGt114_GuarantorDateEnd().getValue()));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				if(gt1.getGt124_GuarantorDeathDateAndTime() != null && !gt1.getGt124_GuarantorDeathDateAndTime().isEmpty() && 
						StringUtils.isNotBlank(gt1.getGt124_GuarantorDeathDateAndTime().getValue())) {
					try {
						Date deceasedDate = gt1.getGt124_GuarantorDeathDateAndTime().getValueAsDate();
						guarantorFound = true;
						guarantor.setDeceasedDate(deceasedDate);
					} catch (DataTypeException e) {
						e.printStackTrace();
					}
				}
				// Only "y" in any case marks the guarantor deceased; "yes" gives false.
				if(gt1.getGt125_GuarantorDeathFlag() != null && StringUtils.isNotBlank(gt1.getGt125_GuarantorDeathFlag().getValue())) {
					guarantorFound = true;
					guarantor.setDeceased("y".equalsIgnoreCase(gt1.getGt125_GuarantorDeathFlag().getValue()));
				}
				
				// Without any present field no guarantor is attached, and the pre-generated id is
				// discarded.
				if(guarantorFound) {
					guarantor.setId(gurantorID);
					guarantor.setRecordID(recordID);
					patientEntity.setPatientGuarantor(guarantor);
				}
			}
		} catch (Exception ex) {
			String errorMsg = PTFUtils.getStackTrace(ex);
			fillSectionLog(sectionLog, "parsePatientGuarantor --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parsePatientGuarantor --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
			}
		}
	}
	
	
	protected void parseIN1(Object in1Obj, Patient patientEntity, long recordID, List<SectionLog> sectionLogs) {
		// Builds one Payer per IN1 and adds it only when at least one field was present and a
		// payer type code came from IN1-2. The custom extension is the first Record's message
		// type, so parseMessageHeader must run first. Logs go under the PAYER section.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try {
			if(in1Obj !=null) {
				Payer payer = new Payer();
				// Read before anything else, so a patient with no Record throws here and the payer
				// is DISCARDED.
				payer.setCustomExtension(patientEntity.getRecords().iterator().next().getMessageType());
				payer.setCustomRoot("2.16.840.1.113883.3.6418");
				long insuranceId = KeyGenerator.generateKey();
				boolean insuranceFound = false;
				IN1 in1 = (IN1) in1Obj;
				// IN1-1 becomes the sequence number; a non-numeric value throws
				// NumberFormatException and the outer catch drops the whole payer.
				if(in1.getIn11_SetIDIN1() != null && !in1.getIn11_SetIDIN1().isEmpty() && StringUtils.isNotBlank(in1.getIn11_SetIDIN1().getValue())) {
					insuranceFound = true;
					payer.setSequenceNumber(Integer.parseInt(in1.getIn11_SetIDIN1().getValue()));
				}
				// IN1-2 is converted to a CD whose code and display name become the insurance
				// type; a present field marks the payer found.
				if(in1.getIn12_InsurancePlanID() != null) {// Payer Type
					CD cd =Hl7v2Util.getCDVariable(in1.getIn12_InsurancePlanID());
					insuranceFound = true;
					payer.setInsuranceTypeCode(cd.getCode());
					payer.setInsuranceTypeDisplayName(cd.getDisplayName());
				}
				// A blank type code records a DISCARDED entry but parsing continues; the check
				// before adding the payer then keeps it off the list.
				if(StringUtils.isBlank(payer.getInsuranceTypeCode())) {
					fillSectionLog(sectionLog, "parseIN1 --> error as payerTypeCode is mandatory", SectionStatus.DISCARDED);
				}
				if(in1.getIn112_PlanEffectiveDate() != null && StringUtils.isNotBlank(in1.getIn112_PlanEffectiveDate().getValue())) {
					insuranceFound = true;
					try {
						payer.setCoverageStartDate(FormatVal.parseHL7Date(in1.getIn112_PlanEffectiveDate().getValue()));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				if(in1.getIn113_PlanExpirationDate() != null && StringUtils.isNotBlank(in1.getIn113_PlanExpirationDate().getValue())) {
					insuranceFound = true;
					try {
						payer.setCoverageEndDate(FormatVal.parseHL7Date(in1.getIn113_PlanExpirationDate().getValue()));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				
				// Only the first IN1-16 repetition supplies the insured person's name parts.
				if(ArrayUtils.isNotEmpty(in1.getIn116_NameOfInsured())&& !in1.getIn116_NameOfInsured(0).isEmpty()) {
					insuranceFound = true;
					XPN xpn = in1.getIn116_NameOfInsured(0);
					if(xpn.getFamilyName()!=null && StringUtils.isNotBlank(xpn.getFamilyName().getSurname().getValue())){
						String familyName = xpn.getFamilyName().getSurname().getValue();
						payer.setPatientLastName(familyName);
					}
					if(xpn.getSecondAndFurtherGivenNamesOrInitialsThereof() !=null 
							&& StringUtils.isNotBlank(xpn.getSecondAndFurtherGivenNamesOrInitialsThereof().getValue())){
						String middleName = xpn.getSecondAndFurtherGivenNamesOrInitialsThereof().getValue();
						payer.setPatientPrefixName(middleName);
					}
					if(xpn.getGivenName() !=null && StringUtils.isNotBlank(xpn.getGivenName().getValue())){
						String givenName = xpn.getGivenName().getValue();
						payer.setPatientFirstName(givenName);
					}
				}
				
				if(in1.getIn136_PolicyNumber() !=null && StringUtils.isNotBlank(in1.getIn136_PolicyNumber().getValue())) {
					insuranceFound = true;
					payer.setCoverageId(in1.getIn136_PolicyNumber().getValue());
				}
				// Insurance company phones are keyed to the payer id generated above.
				if(in1.getIn17_InsuranceCoPhoneNumber() != null && in1.getIn17_InsuranceCoPhoneNumber().length > 0) {
					insuranceFound = true;
					XTN[] xtns = in1.getIn17_InsuranceCoPhoneNumber();
					for(XTN xtn : xtns) {
						if(xtn != null && xtn.getTelephoneNumber() != null && StringUtils.isNotBlank(xtn.getTelephoneNumber().getValue())) {
							Telecom telecom = new Telecom(KeyGenerator.generateKey(), xtn.getTelephoneNumber().getValue(), !xtn.getTelecommunicationUseCode().isEmpty()? xtn.getTelecommunicationUseCode().getValue():null);
							telecom.setFk(insuranceId);
							payer.getFinancialRespTelecom().add(telecom);
						}
					}
				}
				// Only the first address setAddresses produces from IN1-5 is kept; note that IN1-4
				// and IN1-5 do not count toward insuranceFound.
				if(ArrayUtils.isNotEmpty(in1.getIn15_InsuranceCompanyAddress())) {
					List<Address> addresses = new ArrayList<Address>();
					Hl7v2Util.setAddresses(insuranceId, addresses, in1.getIn15_InsuranceCompanyAddress());
					if(addresses.size()>0 && addresses.get(0) != null) {
						payer.setFinancialRespAddress(addresses.get(0));
					}
				}
				
				// The company name is the organization name of the first IN1-4 repetition.
				if(in1.getIn14_InsuranceCompanyName()!=null && in1.getIn14_InsuranceCompanyName(0)!=null 
						&& !in1.getIn14_InsuranceCompanyName(0).isEmpty() && 
						!in1.getIn14_InsuranceCompanyName(0).getOrganizationName().isEmpty()) {
					payer.setFinancialRespName(in1.getIn14_InsuranceCompanyName(0).getOrganizationName().getValue());
				}
				// The insured's relationship to the patient is stored as the coverage type CD.
				if(in1.getIn117_InsuredSRelationshipToPatient() !=null && !in1.getIn117_InsuredSRelationshipToPatient().isEmpty()) {
					payer.setCoverageType(Hl7v2Util.getCDVariable(in1.getIn117_InsuredSRelationshipToPatient()));
				}
				if(ArrayUtils.isNotEmpty(in1.getIn119_InsuredSAddress())) {
					List<Address> addresses = new ArrayList<Address>();
					Hl7v2Util.setAddresses(insuranceId, addresses, in1.getIn119_InsuredSAddress());
					if(addresses.size()>0 && addresses.get(0) != null) {
						payer.setPatientAddress(addresses.get(0));
					}
				}
				// Both conditions are required: fields present and a non-blank type code.
				if(insuranceFound && StringUtils.isNotBlank(payer.getInsuranceTypeCode())) {
					payer.setId(insuranceId);
					payer.setRecordId(recordID);
					patientEntity.getPayerList().add(payer);
				}
			}
		} catch (Exception ex) {
			String errorMsg = PTFUtils.getStackTrace(ex);
			fillSectionLog(sectionLog, "parseIN1 --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parseIN1 --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				// Payer errors are logged under PAYER, separately from the HEADER logs most other
				// methods use.
				addSectionLogInList(sectionLogs, sectionLog, SectionName.PAYER, LogLevel.ERROR);
			}
		}
	}
	
	
	/** ************************** ENCOUNTER SECTION DATA ********************************************** */
	
	protected void parsePatientEncounter(PV1 pv1, PV2 pv2, Patient patientEntity, String[] customFields, List<SectionLog> sectionLogs) throws HL7Exception {
		// Builds one Encounter from PV1 (and PV2-3 as the reason) only when PV1-2 patient class is
		// non-blank; otherwise the section is marked INCOMPLETE. A null PV1 throws and is
		// DISCARDED. The servicing facility is resolved from custom fields or PV1, then through
		// the seed crosswalk and portal lookup, and the result feeds the performers. Needs the
		// first Record, the ProviderOrganization and, for A02, the Event.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try{
			// Each PV1 value is read as null when empty, so later setters store null rather than
			// empty values.
			String encClass = ((pv1.getPv12_PatientClass()!=null) && !pv1.getPv12_PatientClass().isEmpty())?(pv1.getPv12_PatientClass().getValue()):(null);
			String admissionType = ((pv1.getPv14_AdmissionType()!=null) && !pv1.getPv14_AdmissionType().isEmpty())?(pv1.getPv14_AdmissionType().getValue()):(null);
			String hospService = ((pv1.getPv110_HospitalService() != null) && !pv1.getPv110_HospitalService().isEmpty())?(pv1.getPv110_HospitalService().getValue()):(null);
			String reAdmissionInd = ((pv1.getPv113_ReAdmissionIndicator() != null) && !pv1.getPv113_ReAdmissionIndicator().isEmpty())?(pv1.getPv113_ReAdmissionIndicator().getValue()):(null);
			String admitSource = ((pv1.getPv114_AdmitSource() !=null) && !pv1.getPv114_AdmitSource().isEmpty())?(pv1.getPv114_AdmitSource().getValue()):(null);
			String patientType = ((pv1.getPv118_PatientType()!=null) && !pv1.getPv118_PatientType().isEmpty())?(pv1.getPv118_PatientType().getValue()):(null);
			String externalResId = ((pv1.getPv119_VisitNumber()!=null) && !pv1.getPv119_VisitNumber().isEmpty() && pv1.getPv119_VisitNumber().getCx1_IDNumber() != null && 
					!pv1.getPv119_VisitNumber().getCx1_IDNumber().isEmpty())?(pv1.getPv119_VisitNumber().getCx1_IDNumber().getValue()):(null);
			String disChargeDisposition = ((pv1.getPv136_DischargeDisposition() != null) && !pv1.getPv136_DischargeDisposition().isEmpty())?(pv1.getPv136_DischargeDisposition().getValue()):(null);
			String serviceFac = ((pv1.getPv139_ServicingFacility() != null) && !pv1.getPv139_ServicingFacility().isEmpty())?(pv1.getPv139_ServicingFacility().getValue()):(null);
			String bedStatus = ((pv1.getPv140_BedStatus() != null) && !pv1.getPv140_BedStatus().isEmpty())?(pv1.getPv140_BedStatus().getValue()):(null);
			String lowTime = ((pv1.getPv144_AdmitDateTime()!=null) && !pv1.getPv144_AdmitDateTime().isEmpty() && StringUtils.isNotBlank(pv1.getPv144_AdmitDateTime().getValue()))?(pv1.getPv144_AdmitDateTime().getValue()):(null);
			String highTime = ((pv1.getPv145_DischargeDateTime() !=null) && !pv1.getPv145_DischargeDateTime().isEmpty() && StringUtils.isNotBlank(pv1.getPv145_DischargeDateTime().getValue()))?(pv1.getPv145_DischargeDateTime().getValue()):(null);
			String alternateExtResId =  ((pv1.getPv150_AlternateVisitID() != null) && !pv1.getPv150_AlternateVisitID().isEmpty() && pv1.getPv150_AlternateVisitID().getCx1_IDNumber() != null && 
					!pv1.getPv150_AlternateVisitID().getCx1_IDNumber().isEmpty())?(pv1.getPv150_AlternateVisitID().getCx1_IDNumber().getValue()):(null);
			CD encounterReason =  null;
			// PV2 is optional; only PV2-3 admit reason is read, converted to a CD.
			if(pv2 !=null && !pv2.isEmpty()) {
				if(pv2.getPv23_AdmitReason()!=null && !pv2.getPv23_AdmitReason().isEmpty()){
					encounterReason = Hl7v2Util.getCDVariable(pv2.getPv23_AdmitReason());
				}
			}
			// The event time is filled only for the A02 message type, taking EVN's occurred date;
			// it becomes the assigned location's start and the prior location's end.
			Date eventTime = null;
			// The message name is mapped through HL7V2SegmentType.findByValue; an unknown name
			// leaves eventTime null.
			if(pv1.getMessage() != null && StringUtils.isNotBlank(pv1.getMessage().getName())) {
				HL7V2SegmentType segmentType = HL7V2SegmentType.findByValue(pv1.getMessage().getName());
				if(segmentType != null){
					switch (segmentType) {
						case A02:
							eventTime = patientEntity.getEventType().getEvnOccuredDate();
							break;
						default:
							break;
					}
				}
			}
			// Patient class is the one required PV1 field; everything below depends on it.
			if(StringUtils.isNotBlank(encClass)) {
				Record record = patientEntity.getRecords().iterator().next();
				Encounters encounter = new Encounters();
				encounter.setId(KeyGenerator.generateKey());
				encounter.setRecordId(record.getId());
				encounter.setCustomExtension(record.getMessageType());
				encounter.setCustomRoot("2.16.840.1.113883.3.6418");
				encounter.setEncClass(encClass);
				// Sets the encounter code and display from the class before the other fields.
				generateEncounterCodeFromClass(encounter, encClass);
				encounter.setAdmissionType(admissionType);
				encounter.setHospitalService(hospService);
				encounter.setAdmitSource(admitSource);
				encounter.setPatientType(patientType);
				encounter.setExternalResourceId(externalResId);
				// Discharge disposition: one digit is zero-padded to a code, two digits are kept
				// as a code, anything else becomes the display name. Examples: " 7 " gives code
				// "07", "03" gives "03", "Home" gives display "Home".
				if(StringUtils.isNotEmpty(disChargeDisposition)) {
					CD cdDis = new CD();
					if((disChargeDisposition.trim().length() == 1) && NumberUtils.isDigits(disChargeDisposition.trim())) {
						cdDis.setCode("0" + disChargeDisposition.trim());
					}else {
						if((disChargeDisposition.trim().length() == 2) && NumberUtils.isDigits(disChargeDisposition.trim())) {
							cdDis.setCode(disChargeDisposition.trim());
						}else {
							cdDis.setDisplayName(disChargeDisposition.trim());
						}
					}
					encounter.setDischargeDisposition(cdDis);
				}
				// These three values are resolved through either branch below and written to the
				// encounter afterwards.
				String servingFacility = null;
				String servingFacilityName = null;
				String servingFacilityType = null;
				
				
				// StringUtils.startsWith is null-safe, so a null enterprise id takes the other
				// branch.
				if(StringUtils.startsWith(patientEntity.getProviderOrganization().getEnterpriseId(), "383153946")) {
					// Checks that the array has more than eight entries before indexing fields 6 to 8.
					if(customFields != null && ArrayUtils.isNotEmpty(customFields) && customFields.length > 8 && customFields[6] != null) {
						// Requires more than eight custom fields and a non-null customFields[6]
						// before reading fields 6 to 8.
						servingFacility = customFields[6];
						if(StringUtils.isNotBlank(customFields[8])) {
							// customFields[8] is tried as a known serving facility type first: a
							// match keeps it as the type with customFields[7] as the name; a
							// UniversalIdType match clears both; anything else is treated as the
							// facility name.
							ServingFacilityType ppfType = ptfUtilService.getSeedDataService().getServingFacilityType(customFields[8].trim());
							UniversalIdType uiType = UniversalIdType.findByType(customFields[8].trim());
							if(ppfType != null){
								servingFacilityType = customFields[8].trim();
								servingFacilityName = StringUtils.isNotBlank(customFields[7])?customFields[7].trim():null;
							}else if(uiType!= null){
								servingFacilityType = null;
								servingFacilityName = null;
							}else{
								servingFacilityType = null;
								servingFacilityName = customFields[8].trim();
							}
						}
					}else{
						// Without usable custom fields the facility comes from PV1-39, then from
						// the namespace of PV1-3's facility.
						if(StringUtils.isNotEmpty(serviceFac)) {
							servingFacility = serviceFac;
						}else if((!pv1.getAssignedPatientLocation().isEmpty()) && (!pv1.getAssignedPatientLocation().getFacility().isEmpty()) &&
									(!pv1.getAssignedPatientLocation().getFacility().getNamespaceID().isEmpty())) {
							servingFacility = pv1.getAssignedPatientLocation().getFacility().getNamespaceID().getValue();
						}
					}
					// Set now and set again below, after the crosswalk may have replaced the
					// facility with an internal id.
					encounter.setServicingFacility(servingFacility);
				
					FacilityCrosswalk facility = null;
					String servingFacilityNameFromCrosswalkOrPortal = null;
					// Here the lookup runs only when the file did not supply a recognised facility
					// type.
					if(StringUtils.isBlank(servingFacilityType))
					{
						if(StringUtils.isNotBlank(servingFacility)){
							try {
								// The crosswalk is checked first; only when it has no entry is the
								// portal asked for a practice name under the patient's enterprise,
								// and a hit there sets the type "HOS". Lookup exceptions go only
								// to standard error.
								facility = ptfUtilService.getSeedDataService().getFacilityCrosswalkMap(servingFacility.trim());
							if(facility==null) {
								servingFacilityNameFromCrosswalkOrPortal = ptfUtilService.getPortalService().getPracticeNameById(patientEntity.getProviderOrganization().getEnterpriseId(), servingFacility);
								if(StringUtils.isNotBlank(servingFacilityNameFromCrosswalkOrPortal)) {
									logger.info("Serving Facility[{}] Found in Portal.", servingFacility);
									servingFacilityType = "HOS";
								}
							}
						}catch(Exception e) {
							e.printStackTrace();
						}
							// A crosswalk hit supplies the name and type, and its internal
							// facility id, when non-blank, replaces the servicing facility.
							if(facility != null) {
								logger.info("Serving Facility[{}] Found in CrossWalk.", servingFacility);
								servingFacilityNameFromCrosswalkOrPortal = facility.getFaiclityName();
								servingFacilityType = facility.getFacilityType();
								if(StringUtils.isNotBlank(facility.getInternalFaiclityID()))
									servingFacility = facility.getInternalFaiclityID();
							}
						}
						// A name from the crosswalk or portal replaces any name taken from the
						// file.
						if(StringUtils.isNotBlank(servingFacilityNameFromCrosswalkOrPortal))
							servingFacilityName = servingFacilityNameFromCrosswalkOrPortal;
						else if(!patientEntity.getProviderOrganization().getEnterpriseId().startsWith("383153946"))
							servingFacilityName = null;
					}
					else
					{
						logger.info("Serving Facility Name[{}] & Serving Facility Type[{}] set from file." ,servingFacilityName, servingFacilityType);					
					}
				}
				else
				{
					// For other enterprises customFields[6], [7] and [8] are taken as given;
					// PV1-39 and PV1-3 are the fallbacks.
					if(customFields != null && ArrayUtils.isNotEmpty(customFields) && customFields.length > 8 && customFields[6] != null) {
						servingFacility = customFields[6];
						servingFacilityName = customFields[7];
						servingFacilityType = customFields[8];
					}else if(StringUtils.isNotEmpty(serviceFac)) {
						servingFacility = serviceFac;
					}else if((!pv1.getAssignedPatientLocation().isEmpty()) && (!pv1.getAssignedPatientLocation().getFacility().isEmpty()) &&
							(!pv1.getAssignedPatientLocation().getFacility().getNamespaceID().isEmpty())) {
						servingFacility = pv1.getAssignedPatientLocation().getFacility().getNamespaceID().getValue();
					}
					FacilityCrosswalk facility = null;
					String servingFacilityNameFromCrosswalkOrPortal = null;
					// In this branch the lookup runs whenever a facility exists, so a crosswalk or
					// portal hit overrides a type taken from the custom fields.
					if(StringUtils.isNotBlank(servingFacility)){
						try {
							facility = ptfUtilService.getSeedDataService().getFacilityCrosswalkMap(servingFacility.trim());
						if(facility==null) {
							servingFacilityNameFromCrosswalkOrPortal = ptfUtilService.getPortalService().getPracticeNameById(patientEntity.getProviderOrganization().getEnterpriseId(), servingFacility);
							if(StringUtils.isNotBlank(servingFacilityNameFromCrosswalkOrPortal)) {
								logger.info("Serving Facility[{}] Found in Portal.", servingFacility);
								servingFacilityType = "HOS";
							}
						}
					}catch(Exception e) {
						e.printStackTrace();
					}
						// Same crosswalk handling as the other branch: its internal id, when
						// non-blank, replaces the facility.
						if(facility != null) {
							logger.info("Serving Facility[{}] Found in CrossWalk.", servingFacility);
							servingFacilityNameFromCrosswalkOrPortal = facility.getFaiclityName();
							servingFacilityType = facility.getFacilityType();
							if(StringUtils.isNotBlank(facility.getInternalFaiclityID()))
								servingFacility = facility.getInternalFaiclityID();
						}
					}
					if(StringUtils.isNotBlank(servingFacilityNameFromCrosswalkOrPortal))
						servingFacilityName = servingFacilityNameFromCrosswalkOrPortal;
				}
				// Final values; the performers below read the facility back from the encounter, so
				// they see any crosswalk replacement.
				encounter.setServicingFacility(servingFacility);
				encounter.setServicingFacilityName(servingFacilityName);
				encounter.setServicingFacilityType(servingFacilityType);
				
				encounter.setBedStatus(bedStatus);
				encounter.setReAdmissionIndicator(reAdmissionInd);
				// The admit reason becomes a single EncounterIndication keyed to this encounter.
				if(encounterReason != null) {
					EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(), encounter.getId());
					encIndication.setCode(encounterReason.getCode());
					encIndication.setDisplayName(encounterReason.getDisplayName());
					encIndication.setCodeSystem(encounterReason.getCodeSystem());
					encIndication.setCodeSystemName(encounterReason.getCodeSystemName());
					encounter.getEncounterIndications().add(encIndication);
				}
				// A bad admit time skips the discharge time too; the section is marked INCOMPLETE
				// but the encounter is still added.
				try {
					encounter.setLowTime(FormatVal.parseHL7Date(lowTime));
					encounter.setHighTime(FormatVal.parseHL7Date(highTime));
				} catch (ParseException e) {
					String errorMsg = PTFUtils.getStackTrace(e);
					fillSectionLog(sectionLog, "parsePatientEncounter --> "+errorMsg, SectionStatus.INCOMPLETE);
				}
				encounter.setAlternateExternalResourceId(alternateExtResId);
				
				// Each present location adds one EncounterLocation; the constant type is only a
				// default that PL-6 may override.
				if(pv1.getPv13_AssignedPatientLocation().getFacility() != null && !pv1.getPv13_AssignedPatientLocation().isEmpty()) {
					parseLocation(pv1.getPv13_AssignedPatientLocation(), encounter, eventTime, null, D1Constants.LOC_TYPE_ASSIGNED_PATIENT_LOCATION, sectionLogs);
				}
				// The prior location ends at the A02 event time, while the assigned location
				// starts at it.
				if(pv1.getPv16_PriorPatientLocation() != null && !pv1.getPv16_PriorPatientLocation().isEmpty()) {
					parseLocation(pv1.getPv16_PriorPatientLocation(), encounter, null, eventTime, D1Constants.LOC_TYPE_PRIOR_PATIENT_LOCATION, sectionLogs);
				}
				if(pv1.getPv111_TemporaryLocation() != null && !pv1.getPv111_TemporaryLocation().isEmpty()) {
					parseLocation(pv1.getPv111_TemporaryLocation(), encounter, null, null, D1Constants.LOC_TYPE_TEMPORARY_LOCATION, sectionLogs);
				}
				if(pv1.getPv142_PendingLocation() != null && !pv1.getPv142_PendingLocation().isEmpty()) {
					parseLocation(pv1.getPv142_PendingLocation(), encounter, null, null, D1Constants.LOC_TYPE_PENDING_LOCATION, sectionLogs);
				}
				if(pv1.getPv143_PriorTemporaryLocation() != null && !pv1.getPv143_PriorTemporaryLocation().isEmpty()) {
					parseLocation(pv1.getPv143_PriorTemporaryLocation(), encounter, null, null, D1Constants.LOC_TYPE_PRIOR_TEMPORARY_LOCATION, sectionLogs);
				}
				// Each doctor field adds performers with a fixed role code and display, attending
				// "ATND", referring "REF", consulting "CON", admitting "ADMT", all under the same
				// code system and the resolved facility.
				if(pv1.getPv17_AttendingDoctor()!=null && pv1.getPv17_AttendingDoctor().length>0) {
					parsePerformer(pv1.getPv17_AttendingDoctor(), encounter, "ATND", 
							"2.16.840.1.113883.4.642.1.139", "attender", patientEntity.getProviderOrganization().getEnterpriseId(), 
							encounter.getServicingFacility(), servingFacilityName, sectionLogs);
				}
				if(pv1.getPv18_ReferringDoctor() !=null && pv1.getPv18_ReferringDoctor().length>0){
					parsePerformer(pv1.getPv18_ReferringDoctor(), encounter, "REF", 
							"2.16.840.1.113883.4.642.1.139", "referrer", patientEntity.getProviderOrganization().getEnterpriseId(), 
							encounter.getServicingFacility(), servingFacilityName, sectionLogs);
				}
				if(pv1.getPv19_ConsultingDoctor() !=null && pv1.getPv19_ConsultingDoctor().length>0){
					parsePerformer(pv1.getPv19_ConsultingDoctor(), encounter, "CON", 
							"2.16.840.1.113883.4.642.1.139", "consultant", patientEntity.getProviderOrganization().getEnterpriseId(), 
							encounter.getServicingFacility(), servingFacilityName, sectionLogs);
				}
				if(pv1.getPv117_AdmittingDoctor() !=null && pv1.getPv117_AdmittingDoctor().length>0){
					parsePerformer(pv1.getPv117_AdmittingDoctor(), encounter, "ADMT", 
							"2.16.840.1.113883.4.642.1.139", "admitter", patientEntity.getProviderOrganization().getEnterpriseId(), 
							encounter.getServicingFacility(), servingFacilityName, sectionLogs);
				}
				patientEntity.getEncounters().add(encounter);
			}else{
				// Without a patient class no encounter is added and only an INCOMPLETE entry is
				// logged.
				fillSectionLog(sectionLog, "parsePatientEncounter --> error as enocunter class is mandatory in PV1 segment.\n", SectionStatus.INCOMPLETE );
			}
		}catch(Exception e){
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parsePatientEncounter --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parsePatientEncounter --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.ENCOUNTERS, LogLevel.ERROR);
			}
		}
	}
	
	
	/**
	 * Known classes take the code and display name from EncounterType; an unknown class is stored
	 * as its raw value with a null display name.
	 */
	protected void generateEncounterCodeFromClass(Encounters encounter, String encClass) {
		EncounterType type = EncounterType.findByCode(encClass);
		if(type != null){
			encounter.setCode(type.getCode());
			encounter.setDisplayName(type.getDisplayName());
		}else{
			encounter.setCode(encClass);
			encounter.setDisplayName(null);
		}
	}
	
	protected void parseLocation(PL pl, Encounters encounter, Date lowTime, Date highTime, String locationType, List<SectionLog> sectionLogs) throws HL7Exception {
		// Appends one EncounterLocation for the given PL even when all its components are empty.
		// The times come from the caller, and locationType is only a default that a non-empty PL-6
		// replaces.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try{
			EncounterLocation encLoc = new EncounterLocation();
			encLoc.setId(KeyGenerator.generateKey());
			encLoc.setEncounterId(encounter.getId());
			String facility = null;
			String pointOfCare = ((pl.getPointOfCare()!= null) && (!pl.getPointOfCare().isEmpty()))?(pl.getPointOfCare().getValue()):(null);
			String room = (pl.getRoom() != null && !pl.getRoom().isEmpty())?(pl.getRoom().getValue()):(null);
			String bed = (pl.getBed() != null && !pl.getBed().isEmpty())?(pl.getBed().getValue()):(null);
			String locationStatus = (pl.getLocationStatus() != null && !pl.getLocationStatus().isEmpty())?(pl.getLocationStatus().getValue()):(null);
			// Reassigning the parameter lets PL-6 win over the caller's constant.
			locationType = (pl.getPersonLocationType() != null && !pl.getPersonLocationType().isEmpty())?(pl.getPersonLocationType().getValue()):(locationType);
			String building = (pl.getBuilding() != null && !pl.getBuilding().isEmpty())?(pl.getBuilding().getValue()):(null);
			String floor = (pl.getFloor() != null && !pl.getFloor().isEmpty())?(pl.getFloor().getValue()):(null);
			// The facility prefers HD-1 namespace and falls back to HD-2 universal ID.
			if(pl.getFacility() != null && !pl.getFacility().isEmpty()) {
				if(!pl.getFacility().getHd1_NamespaceID().isEmpty()) {
					facility = pl.getFacility().getHd1_NamespaceID().getValue();
				}else if(!pl.getFacility().getHd2_UniversalID().isEmpty()) {
					facility = pl.getFacility().getHd2_UniversalID().getValue();
				}
			}
			
			encLoc.setPointOfCare(pointOfCare);
			encLoc.setRoom(room);
			encLoc.setBed(bed);
			encLoc.setFacility(facility);
			encLoc.setLocationStatus(locationStatus);
			encLoc.setLocationType(locationType);
			encLoc.setBuilding(building);
			encLoc.setFloor(floor);
			encLoc.setLowTime(lowTime);
			encLoc.setHighTime(highTime);
			// Locations accumulate in call order on the encounter.
			encounter.getEncounterLocations().add(encLoc);
		}catch (Exception e) {
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parseLocation --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parseLocation --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
			}
		}
	}

	protected void parsePerformer(XCN[] xcnArray, Encounters encounter, String code, String codeSystem, 
			String displayName, String enterpriseID,	String servingFacility, String servingFacilityName, List<SectionLog> sectionLogs) throws HL7Exception{
		// Adds one EncounterPerformer per XCN repetition, taking the id number from XCN-1 and the
		// given and family names, with the role code, code system and display passed in. The
		// organization root and name come from the resolved servicing facility. A null array
		// throws and is logged as DISCARDED.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try {
			// Repetitions are not filtered, so an empty XCN still yields a performer with null ids
			// and names.
			for(XCN xcn : xcnArray){
				String idRoot = null;
				String idExtension = null;
				String givenName = null;
				String lastName = null;
				if(xcn.getXcn1_IDNumber() != null && !xcn.getXcn1_IDNumber().isEmpty()){
					idRoot = xcn.getXcn1_IDNumber().getValue();
				}
				// Given and family names are null when their components are empty.
				givenName = (xcn.getGivenName()!=null && !xcn.getGivenName().isEmpty())?(givenName=xcn.getGivenName().getValue()):(null);
				lastName = (xcn.getFamilyName()!=null && !xcn.getFamilyName().isEmpty())?(xcn.getFamilyName().getSurname().getValue()):(null);
				
				EncounterPerformer encPerformer = new EncounterPerformer();
				encPerformer.setId(KeyGenerator.generateKey());
				encPerformer.setEncounterId(encounter.getId());
				encPerformer.setCode(code);
				encPerformer.setCodeSystem(codeSystem);
				encPerformer.setDisplayName(displayName);
				
				if(StringUtils.isNotBlank(idRoot)){
					encPerformer.setRoot(idRoot);
					encPerformer.setExtension(idExtension);
				}else{
					encPerformer.setRoot(idExtension);
				}
				// Every performer of this call shares the same organization root and name.
				encPerformer.setOrgIdRoot(servingFacility);
				encPerformer.setOrgName(servingFacilityName);
				encPerformer.setPersonGivenName(givenName);
				encPerformer.setPersonLastName(lastName);
				
				encounter.getEncounterPerformers().add(encPerformer);
			}
		} catch (Exception ex) {
			String errorMsg = PTFUtils.getStackTrace(ex);
			fillSectionLog(sectionLog, "parsePerformer --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parsePerformer --> {}", errorMsg);
			// The finally block still runs after this return, so the error log is appended.
			return;
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
			}
		}
	}
	
	
	
	/** ************************** Result SECTION ********************************************** */
	
	protected void parseObservations(OBX obx, Results results, List<SectionLog> sectionLogs) throws HL7Exception{
		// Adds one ResultsObservation to the given Results when OBX-3 is present; OBX with an
		// empty identifier add nothing. The value is the first OBX-5 repetition's data as text,
		// and the unit is OBX-6 CWE-1 or else CWE-2.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try {
			if(obx.getObx3_ObservationIdentifier() != null && !obx.getObx3_ObservationIdentifier().isEmpty()) {
				String obsCode = !obx.getObx3_ObservationIdentifier().getCwe1_Identifier().isEmpty()?(obx.getObx3_ObservationIdentifier().getCwe1_Identifier().getValue()):(null);
				
				// Only the first OBX-5 repetition is read; toString of its data gives the raw
				// text.
				String obsResultValue = (obx.getObx5_ObservationValue() != null && obx.getObx5_ObservationValue().length > 0 && obx.getObx5_ObservationValue(0) !=null && 
						!obx.getObx5_ObservationValue(0).isEmpty())?(obx.getObx5_ObservationValue(0).getData().toString()):(null);
				String obsResultUnit = null;
				// The unit prefers the coded identifier and falls back to the text component.
				if(!obx.getObx6_Units().isEmpty()) {
					if(!obx.getObx6_Units().getCwe1_Identifier().isEmpty()) {
						obsResultUnit = obx.getObx6_Units().getCwe1_Identifier().getValue();
					}else if(!obx.getObx6_Units().getCwe2_Text().isEmpty()){
						obsResultUnit = obx.getObx6_Units().getCwe2_Text().getValue();
					}
				} 
				String obsRefRange = (obx.getObx7_ReferencesRange() != null && !obx.getObx7_ReferencesRange().isEmpty())?(obx.getObx7_ReferencesRange().getValue()):(null);
				String obsResultStatusCode = (obx.getObx11_ObservationResultStatus() !=null && !obx.getObx11_ObservationResultStatus().isEmpty())?(obx.getObx11_ObservationResultStatus().getValue()):(null);
				String obsDateLastNormalValue = (obx.getObx12_EffectiveDateOfReferenceRange() != null && !obx.getObx12_EffectiveDateOfReferenceRange().isEmpty() && StringUtils.isNotBlank(obx.getObx12_EffectiveDateOfReferenceRange().getValue()))?(obx.getObx12_EffectiveDateOfReferenceRange().getValue()):(null);
				String obsLowTime = (obx.getObx14_DateTimeOfTheObservation()!=null && !obx.getObx14_DateTimeOfTheObservation().isEmpty() && StringUtils.isNotBlank(obx.getObx14_DateTimeOfTheObservation().getValue()))?(obx.getObx14_DateTimeOfTheObservation().getValue()):(null);
				
				CWE methodCodeCE = (obx.getObx17_ObservationMethod() != null && obx.getObx17_ObservationMethod().length > 0 &&
				obx.getObx17_ObservationMethod(0)!= null && !obx.getObx17_ObservationMethod(0).isEmpty())?(obx.getObx17_ObservationMethod(0)):(null);
				
				ResultsObservation resultObs = new ResultsObservation();
				resultObs.setId(KeyGenerator.generateKey());
				resultObs.setResultId(results.getId());
				resultObs.setCustomExtension(results.getCustomExtension());
				resultObs.setCustomRoot("2.16.840.1.113883.3.6418");
				
				// Fills the observation's code fields from OBX-3.
				Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), resultObs);
				
				resultObs.setResultValue(obsResultValue);
				resultObs.setResultUnit(obsResultUnit);
				resultObs.setReferenceRange(obsRefRange);
				
				// Type chain: a result code gives CD; a value that is not a plain number, or is
				// ".", gives ST with the value moved to the text; a number with a unit gives PQ; a
				// number without one gives REAL. Examples: "Positive" gives ST, "7.2" with
				// "mmol/L" gives PQ, "98" alone gives REAL.
				if(resultObs.getResultCode() != null){
					resultObs.setResultType("CD");
				}else if(resultObs.getResultValue() != null && (!pattern.matcher(resultObs.getResultValue()).find() || resultObs.getResultValue().equalsIgnoreCase("."))){
					resultObs.setResultType("ST");
					resultObs.setResultText(resultObs.getResultValue());
					resultObs.setResultValue(null);
				}else if(resultObs.getResultValue() != null && resultObs.getResultUnit() != null){
					resultObs.setResultType("PQ");
				}else if(resultObs.getResultValue() != null && resultObs.getResultUnit() == null){
					resultObs.setResultType("REAL");
				}
				
				if(methodCodeCE != null && !methodCodeCE.isEmpty()) {
					CD cd =Hl7v2Util.getCDVariable(methodCodeCE);
					if(cd != null) {
						resultObs.setMethodCode(cd.getCode());
						resultObs.setMethodCodeSystem(cd.getCodeSystem());
						resultObs.setMethodCodeSystemName(cd.getCodeSystemName());
						resultObs.setMethodDisplayName(cd.getDisplayName());
					}
				}
				// OBX-11 is stored as an interpretation code, separate from the status below.
				if(StringUtils.isNotBlank(obsResultStatusCode)) {
					ResultsInterpretation resultInter = new ResultsInterpretation();
					resultInter.setId(KeyGenerator.generateKey());
					resultInter.setResultObsId(resultObs.getId());
					resultInter.setCode(obsResultStatusCode);
					resultObs.getResultsInterpretations().add(resultInter);
				}
				// Every observation is marked "completed" whatever OBX-11 says.
				resultObs.setResultStatusCode("completed");
				// A bad observation time skips the reference range date; the error goes only to
				// standard error.
				try {
					resultObs.setLowTime(FormatVal.parseHL7Date(obsLowTime));
					resultObs.setDateLastNormalValue(FormatVal.parseHL7Date(obsDateLastNormalValue));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				results.getResultsObservations().add(resultObs);
			}
		} catch (Exception ex) {
			String errorMsg = PTFUtils.getStackTrace(ex);
			fillSectionLog(sectionLog, "parseObservations --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parseObservations --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.RESULT_OBS, LogLevel.ERROR);
			}
		}
	}
	
	protected void parseObservations(List<OBX> obxList, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception{
		// Routes each OBX to vital signs or to results. An OBX is a vital when its OBX-3 code is
		// in the fixed LOINC list, or when ADTVitalTextEnum recognises the code or, failing that,
		// the OBX-3 text. Blood pressure aggregates split into two vitals; each other OBX becomes
		// its own Results with one observation. Needs the first Record, so parseMessageHeader must
		// run first.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try {
			// Read once before the loop; every vital and result links to this record's id and
			// message type.
			Record record = patientEntity.getRecords().iterator().next();
			for(OBX obx : obxList) {
				if(obx.getObx3_ObservationIdentifier() != null && !obx.getObx3_ObservationIdentifier().isEmpty()) {
					String obsCode = !obx.getObx3_ObservationIdentifier().getCwe1_Identifier().isEmpty()?(obx.getObx3_ObservationIdentifier().getCwe1_Identifier().getValue()):(null);
					String obsDisplayName1 = !obx.getObx3_ObservationIdentifier().getCwe2_Text().isEmpty()?(obx.getObx3_ObservationIdentifier().getCwe2_Text().getValue()):(null);
					
					String obsResultValue = (obx.getObx5_ObservationValue() != null && obx.getObx5_ObservationValue().length > 0 && obx.getObx5_ObservationValue(0) !=null && 
							!obx.getObx5_ObservationValue(0).isEmpty())?(obx.getObx5_ObservationValue(0).getData().toString()):(null);
					String obsResultUnit = null;
					if(!obx.getObx6_Units().isEmpty()) {
						if(!obx.getObx6_Units().getCwe1_Identifier().isEmpty()) {
							obsResultUnit = obx.getObx6_Units().getCwe1_Identifier().getValue();
						}else if(!obx.getObx6_Units().getCwe2_Text().isEmpty()){
							obsResultUnit = obx.getObx6_Units().getCwe2_Text().getValue();
						}
					} 
					String obsRefRange = (obx.getObx7_ReferencesRange() != null && !obx.getObx7_ReferencesRange().isEmpty())?(obx.getObx7_ReferencesRange().getValue()):(null);
					String obsResultStatusCode = (obx.getObx11_ObservationResultStatus() !=null && !obx.getObx11_ObservationResultStatus().isEmpty())?(obx.getObx11_ObservationResultStatus().getValue()):(null);
					String obsDateLastNormalValue = (obx.getObx12_EffectiveDateOfReferenceRange() != null && !obx.getObx12_EffectiveDateOfReferenceRange().isEmpty() && StringUtils.isNotBlank(obx.getObx12_EffectiveDateOfReferenceRange().getValue()))?(obx.getObx12_EffectiveDateOfReferenceRange().getValue()):(null);
					String obsLowTime = (obx.getObx14_DateTimeOfTheObservation()!=null && !obx.getObx14_DateTimeOfTheObservation().isEmpty() && StringUtils.isNotBlank(obx.getObx14_DateTimeOfTheObservation().getValue()))?(obx.getObx14_DateTimeOfTheObservation().getValue()):(null);
					CWE methodCodeCE = (obx.getObx17_ObservationMethod() != null && obx.getObx17_ObservationMethod().length > 0 &&
							obx.getObx17_ObservationMethod(0)!= null && !obx.getObx17_ObservationMethod(0).isEmpty())?(obx.getObx17_ObservationMethod(0)):(null);
					// The text is tried only when the code is blank or not recognised.
					ADTVitalTextEnum vitalEnum = null;
					if(StringUtils.isNotBlank(obsCode)){
						vitalEnum = ADTVitalTextEnum.textLookUp(obsCode);	
					}if(vitalEnum == null && StringUtils.isNotBlank(obsDisplayName1)) {
						vitalEnum = ADTVitalTextEnum.textLookUp(obsDisplayName1);	
					}
					
					// A listed LOINC code makes the OBX a vital even when the enum does not
					// recognise it; then vitalEnum is null and the code from OBX-3 is kept.
					if((obsCode != null && (obsCode.equalsIgnoreCase("8302-2") || obsCode.equalsIgnoreCase("3141-9")|| 
							obsCode.equalsIgnoreCase("9279-1") || obsCode.equalsIgnoreCase("8310-5")|| 
							obsCode.equalsIgnoreCase("29463-7") || obsCode.equalsIgnoreCase("2710-2")|| 
							obsCode.equalsIgnoreCase("8867-4") || obsCode.equalsIgnoreCase("8480-6")|| 
							obsCode.equalsIgnoreCase("8462-4") || obsCode.equalsIgnoreCase("39156-5")|| 
							obsCode.equalsIgnoreCase("41909-3"))) || (vitalEnum != null)) {
						// An aggregate value such as "120/80" goes to the blood pressure splitter
						// instead of a single vital; errors from it go only to standard error.
						if(vitalEnum != null && vitalEnum.getCode() != null && vitalEnum.getCode().equalsIgnoreCase("BP_AGGREGATE")){
							try {
								parseBloodPresureHL7V2(patientEntity, vitalEnum, obx, obsResultValue, methodCodeCE, obsResultStatusCode, obsLowTime, obsDateLastNormalValue, sectionLogs);
							}catch (Exception e) {
								e.printStackTrace();
							}
							// Skips the single-vital path so an aggregate is never also stored as
							// one combined vital.
							continue;
						}
						Vitalsigns vital = new Vitalsigns();
						vital.setId(KeyGenerator.generateKey());
						vital.setRecordId(record.getId());
						vital.setCustomExtension(record.getMessageType());
						vital.setCustomRoot("2.16.840.1.113883.3.6418");
						// OBX-3 fills the code first; an enum match then replaces it with the
						// enum's LOINC code and display.
						Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), vital);
						
						if(vitalEnum != null && !vitalEnum.getCode().equalsIgnoreCase("BP_AGGREGATE")){
							vital.setCode(vitalEnum.getCode());
							vital.setDisplayName(vitalEnum.getDisplayName());
							vital.setCodeSystemName("LOINC");
							vital.setCodeSystem(D1Constants.getCodeId(vital.getCodeSystemName()));
						}
					
						// The type code CD mirrors the vital's final code fields.
						CD vitalsignsTypeCode = new CD();
						vitalsignsTypeCode.setCode(vital.getCode());
						vitalsignsTypeCode.setCodeSystem(vital.getCodeSystem());
						vitalsignsTypeCode.setCodeSystemName(vital.getCodeSystemName());
						vitalsignsTypeCode.setDisplayName(vital.getDisplayName());
						vital.setVitalsignsTypeCode(vitalsignsTypeCode);
						
						// When PTFUtils.isValidUnit rejects the code and unit pair, the vital is
						// dropped without a log entry.
						if(!PTFUtils.isValidUnit(obsCode, obsResultUnit)) {
							continue;
						}
						
						vital.setValue(obsResultValue);
						vital.setUnit(obsResultUnit);
						if(methodCodeCE != null && !methodCodeCE.isEmpty()) {
							CD cd =Hl7v2Util.getCDVariable(methodCodeCE);
							if(cd != null) {
								vital.setMethodCode(cd);
							}
						}
						if(StringUtils.isNotBlank(obsResultStatusCode)) {
							VitalsignsInterpretation resultInter = new VitalsignsInterpretation();
							resultInter.setId(KeyGenerator.generateKey());
							resultInter.setVitalsignsId(vital.getId());
							resultInter.setCode(obsResultStatusCode);
							vital.getVitalsignsInterpretations().add(resultInter);
						}
						try {
							// The vital's end time comes from OBX-12, the effective date of the
							// reference range; a bad start time skips it.
							vital.setLowTime(FormatVal.parseHL7Date(obsLowTime));
							vital.setHighTime(FormatVal.parseHL7Date(obsDateLastNormalValue));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						patientEntity.getVitalSignsList().add(vital);
					}else {
						// Each non-vital OBX gets its own Results holding one observation, so five
						// lab OBX give five Results.
						Results result = new Results();
						result.setId(KeyGenerator.generateKey());
						result.setRecordId(record.getId());
						result.setCustomExtension(record.getMessageType());
						result.setCustomRoot("2.16.840.1.113883.3.6418");
						// populate observations and its remaining data
						ResultsObservation resultObs = new ResultsObservation();
						resultObs.setId(KeyGenerator.generateKey());
						resultObs.setResultId(result.getId());
						resultObs.setCustomExtension(record.getMessageType());
						resultObs.setCustomRoot("2.16.840.1.113883.3.6418");
						
						CD resultsStatusCodeCD = new CD();
						resultsStatusCodeCD.setCode("completed");
						result.setResultStatusCode(resultsStatusCodeCD);
						
						// OBX-3 is applied to the Results, and the observation copies the code
						// fields from it, replacing obsCode with the parsed value.
						Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), result);
						obsCode = result.getCode();
						String obsDisplayName = result.getDisplayName();
						String obsCodeSys = result.getCodeSystem();
						String obsCodeSysName = result.getCodeSystemName();
						
						resultObs.setCode(obsCode);
						resultObs.setCodeSystem(obsCodeSys);
						resultObs.setCodeSystemName(obsCodeSysName);
						resultObs.setDisplayName(obsDisplayName);
						resultObs.setResultValue(obsResultValue);
						resultObs.setResultUnit(obsResultUnit);
						resultObs.setReferenceRange(obsRefRange);
						
						// Same CD, ST, PQ, REAL classification as the single-OBX overload.
						if(resultObs.getResultCode() != null){
							resultObs.setResultType("CD");
						}else if(resultObs.getResultValue() != null && (!pattern.matcher(resultObs.getResultValue()).find() || resultObs.getResultValue().equalsIgnoreCase("."))){
							resultObs.setResultType("ST");
							resultObs.setResultText(resultObs.getResultValue());
							resultObs.setResultValue(null);
						}else if(resultObs.getResultValue() != null && resultObs.getResultUnit() != null){
							resultObs.setResultType("PQ");
						}else if(resultObs.getResultValue() != null && resultObs.getResultUnit() == null){
							resultObs.setResultType("REAL");
						}
						
						if(methodCodeCE != null && !methodCodeCE.isEmpty()) {
							CD cd =Hl7v2Util.getCDVariable(methodCodeCE);
							if(cd != null) {
								resultObs.setMethodCode(cd.getCode());
								resultObs.setMethodCodeSystem(cd.getCodeSystem());
								resultObs.setMethodCodeSystemName(cd.getCodeSystemName());
								resultObs.setMethodDisplayName(cd.getDisplayName());
							}
						}
						if(StringUtils.isNotBlank(obsResultStatusCode)) {
							ResultsInterpretation resultInter = new ResultsInterpretation();
							resultInter.setId(KeyGenerator.generateKey());
							resultInter.setResultObsId(resultObs.getId());
							resultInter.setCode(obsResultStatusCode);
							resultObs.getResultsInterpretations().add(resultInter);
						}
						resultObs.setResultStatusCode("completed");
						try {
							resultObs.setLowTime(FormatVal.parseHL7Date(obsLowTime));
							resultObs.setDateLastNormalValue(FormatVal.parseHL7Date(obsDateLastNormalValue));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// The Results joins the patient only after its observation is complete.
						result.getResultsObservations().add(resultObs);
						patientEntity.getResultsLst().add(result);
					}
					
				}
			}
			
		} catch (Exception e) {
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parseObservations --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parseObservations --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.RESULT_OBS, LogLevel.ERROR);
			}
		}
	}

	
	private void parseBloodPresureHL7V2(Patient patientEntity, ADTVitalTextEnum vitalEnum,
			OBX obx, String obsResultValue, CWE methodCodeCE, String obsResultStatusCode, String obsLowTime,
			String obsDateLastNormalValue, List<SectionLog> sectionLogs) throws HL7Exception {
		// Splits a value like "120/80" into systolic and diastolic vitals in mmHg. It needs a
		// non-blank value longer than one character that contains "/"; anything else adds nothing.
		// Errors are logged under HEADER.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try {
			// Needs the first Record, read only after the value passes its checks.
			if(StringUtils.isNotBlank(obsResultValue) && obsResultValue.trim().length() > 1 && obsResultValue.contains("/")) {
				Record record = patientEntity.getRecords().iterator().next();
				String bpValues = obsResultValue.trim();
			    // Only a value starting with a digit can produce a systolic reading; "/80" gives
			    // just a diastolic 80.
			    boolean isSchosticBP = Character.isDigit(bpValues.charAt(0));
			    // String.split drops trailing empty parts, so "120/" yields only a systolic 120.
			    String bp[] = bpValues.split("/");
			    for(String val : bp){
			    	// Parts not starting with a digit are skipped: "120/x" gives only systolic
			    	// 120, and "120/80/70" gives systolic 120 and two diastolic readings.
			    	if(StringUtils.isNotBlank(val) && Character.isDigit(val.trim().charAt(0))){
			    		Vitalsigns vital = new Vitalsigns();
			    		vital.setId(KeyGenerator.generateKey());
			    		vital.setRecordId(record.getId());
			    		vital.setCustomExtension(record.getMessageType());
			    		vital.setCustomRoot("2.16.840.1.113883.3.6418");
			    		Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), vital);
						// The flag is cleared after the first reading, so only one systolic vital
						// is made per value.
						if(isSchosticBP){
							vital.setCode("8480-6");
							vital.setDisplayName("Systolic blood pressure");
							isSchosticBP = false;
						}else{
							vital.setCode("8462-4");
							vital.setDisplayName("Diastolic blood pressure");
						}
						vital.setCodeSystemName("LOINC");
						vital.setCodeSystem(D1Constants.getCodeId(vital.getCodeSystemName()));
						CD vitalsignsTypeCode = new CD();
						vitalsignsTypeCode.setCode(vital.getCode());
						vitalsignsTypeCode.setCodeSystem(vital.getCodeSystem());
						vitalsignsTypeCode.setCodeSystemName(vital.getCodeSystemName());
						vitalsignsTypeCode.setDisplayName(vital.getDisplayName());
						vital.setVitalsignsTypeCode(vitalsignsTypeCode);
						vital.setValue(val.trim());
						// The unit is fixed at mmHg regardless of OBX-6.
						vital.setUnit("mmHg");
						if(methodCodeCE != null && !methodCodeCE.isEmpty()) {
							CD cd =Hl7v2Util.getCDVariable(methodCodeCE);
							if(cd != null) {
								vital.setMethodCode(cd);
							}
						}
						if(StringUtils.isNotBlank(obsResultStatusCode)) {
							VitalsignsInterpretation resultInter = new VitalsignsInterpretation();
							resultInter.setId(KeyGenerator.generateKey());
							resultInter.setVitalsignsId(vital.getId());
							resultInter.setCode(obsResultStatusCode);
							vital.getVitalsignsInterpretations().add(resultInter);
						}
						try {
							vital.setLowTime(FormatVal.parseHL7Date(obsLowTime));
							vital.setHighTime(FormatVal.parseHL7Date(obsDateLastNormalValue));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						patientEntity.getVitalSignsList().add(vital);
			    	}
			    }
			}
		} catch (Exception e) {
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parseBloodPresureHL7V2 --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parseBloodPresureHL7V2 --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
			}
		}
	}
	
	/** ************************** ALLERGY SECTION ********************************************** */
	
	protected void parseAL1(List<AL1> al1List, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		// Adds one Allergies per non-null AL1, linked to the first Record; a null or empty list
		// adds nothing. AL1-3 fills the code fields, and a translation is created only when CWE-4
		// is non-blank. Each non-empty AL1-5 entry becomes a reaction observation, and AL1-6 sets
		// the start time.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try{
			if(al1List != null && al1List.size()>0){
				Record record = patientEntity.getRecords().iterator().next();
				for(AL1 al1 : al1List){
					if(al1!=null){
						Allergies allergies = new Allergies(KeyGenerator.generateKey(), record.getId());
						allergies.setCustomExtension(record.getMessageType());
						allergies.setCustomRoot("2.16.840.1.113883.3.6418");
						AllergyTranslation allergyTranslation = null;
						// Only CWE-1 of AL1-2 is used as the allergen type code.
						if(al1.getAl12_AllergenTypeCode()!=null && !al1.getAl12_AllergenTypeCode().getCwe1_Identifier().isEmpty()){
							allergies.setTypeCode(al1.getAl12_AllergenTypeCode().getCwe1_Identifier().getValue());
						}
						if(al1.getAl13_AllergenCodeMnemonicDescription()!=null){
							Hl7v2Util.setCE(al1.getAl13_AllergenCodeMnemonicDescription(), allergies);
							// The translation exists only with a non-blank alternate identifier;
							// CWE-5 and CWE-6 are ignored without one.
							if(al1.getAl13_AllergenCodeMnemonicDescription().getCwe4_AlternateIdentifier() != null && StringUtils.isNotBlank(al1.getAl13_AllergenCodeMnemonicDescription().getCwe4_AlternateIdentifier().getValue())) {
								allergyTranslation = new AllergyTranslation(KeyGenerator.generateKey(), allergies.getId());
								allergies.getAllergyTranslation().add(allergyTranslation);
								allergyTranslation.setCode(al1.getAl13_AllergenCodeMnemonicDescription().getCwe4_AlternateIdentifier().getValue());
							}
							// Alternate text becomes the translation's display name.
							if(al1.getAl13_AllergenCodeMnemonicDescription().getCwe5_AlternateText() != null && StringUtils.isNotBlank(al1.getAl13_AllergenCodeMnemonicDescription().getCwe5_AlternateText().getValue()) &&
									allergyTranslation != null) {
								allergyTranslation.setDisplayName(al1.getAl13_AllergenCodeMnemonicDescription().getCwe5_AlternateText().getValue());
							}
							if(al1.getAl13_AllergenCodeMnemonicDescription().getCwe6_NameOfAlternateCodingSystem() != null && StringUtils.isNotBlank(al1.getAl13_AllergenCodeMnemonicDescription().getCwe6_NameOfAlternateCodingSystem().getValue()) &&
									allergyTranslation != null) {
								allergyTranslation.setCodeSystemName(al1.getAl13_AllergenCodeMnemonicDescription().getCwe6_NameOfAlternateCodingSystem().getValue());
								allergyTranslation.setCodeSystem(D1Constants.getCodeId(allergyTranslation.getCodeSystemName()));
							}
						}
						if(al1.getAl14_AllergySeverityCode()!=null && !al1.getAl14_AllergySeverityCode().isEmpty() && 
								!al1.getAl14_AllergySeverityCode().getCwe1_Identifier().isEmpty()){
							allergies.setSeverityCode(new CD(al1.getAl14_AllergySeverityCode().getCwe1_Identifier().getValue()));
						}
						// Every non-empty reaction repetition adds its own observation, in message
						// order.
						if(al1.getAl15_AllergyReactionCode()!=null && ArrayUtils.isNotEmpty(al1.getAl15_AllergyReactionCode())) {
							for(ST reactionST : al1.getAl15_AllergyReactionCode()) {
								if(!reactionST.isEmpty()){
									AllergyReactionObservation allergyReacObs = new AllergyReactionObservation(KeyGenerator.generateKey(),allergies.getId());
									allergies.getAllergyReactionObservations().add(allergyReacObs);
									allergyReacObs.setCode(reactionST.getValue());
								}
							}
						}
						// A bad identification date goes only to standard error; the allergy is
						// still added.
						if(al1.getAl16_IdentificationDate()!=null && StringUtils.isNotBlank(al1.getAl16_IdentificationDate().getValue())) {
							try {
								allergies.setAdverseEventLowtime(FormatVal.parseHL7Date(al1.getAl16_IdentificationDate().getValue()));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						patientEntity.getAllergies().add(allergies);
					}
				}
			}
		}catch (Exception ex) {
			String errorMsg = PTFUtils.getStackTrace(ex);
			fillSectionLog(sectionLog, "parseAL1 --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parseAL1 --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.ALLERGY, LogLevel.ERROR);
			}
		}
	}
	
	
	/** ************************** PROCEDURE SECTION ********************************************** */
	
	protected void parsePR1(PR1 pr1, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		// Adds one Procedure for a non-empty PR1, coded from PR1-3 and linked to the first Record.
		// A translation is added when any of CNE-4, CNE-5 or CNE-6 is present, and PR1-5 sets the
		// start time.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try{
			if(pr1!= null && !pr1.isEmpty()){
				Record record = patientEntity.getRecords().iterator().next();
				Procedure procedure = new Procedure();
				procedure.setId(KeyGenerator.generateKey());
				procedure.setRecordId(record.getId());
				procedure.setCustomExtension(record.getMessageType());
				procedure.setCustomRoot("2.16.840.1.113883.3.6418");
				// An empty PR1-3 leaves the procedure without code fields, but it is still added.
				if(!pr1.getPr13_ProcedureCode().isEmpty()){
					Hl7v2Util.setCE(pr1.getPr13_ProcedureCode(), procedure);
				}
				
				// Any one of the three alternate components is enough to create a translation; the
				// absent ones stay null.
				if((!pr1.getPr13_ProcedureCode().getCne4_AlternateIdentifier().isEmpty())||
					(!pr1.getPr13_ProcedureCode().getCne5_AlternateText().isEmpty())||
					(!pr1.getPr13_ProcedureCode().getCne6_NameOfAlternateCodingSystem().isEmpty())){
					
					ProcedureTranslation procTrans = new ProcedureTranslation();
					procTrans.setId(KeyGenerator.generateKey());
					procTrans.setProcedureId(procedure.getId());
					procTrans.setCode( (!pr1.getPr13_ProcedureCode().getCne4_AlternateIdentifier().isEmpty())?
									(pr1.getPr13_ProcedureCode().getCne4_AlternateIdentifier().getValue()): (null));
					procTrans.setCodeSystemName((!pr1.getPr13_ProcedureCode().getCne6_NameOfAlternateCodingSystem().isEmpty())? 
														(pr1.getPr13_ProcedureCode().getCne6_NameOfAlternateCodingSystem().getValue()): (null));
					procTrans.setDisplayName((!pr1.getPr13_ProcedureCode().getCne5_AlternateText().isEmpty())? 
														(pr1.getPr13_ProcedureCode().getCne5_AlternateText().getValue()): (null));
					procedure.getProcedureTranslations().add(procTrans);
				}
				
				// A blank PR1-5 gives a null time; a bad one goes to standard error and also
				// leaves it null.
				try{
					procedure.setLowTime((!pr1.getPr15_ProcedureDateTime().isEmpty())&& (StringUtils.isNotBlank(pr1.getPr15_ProcedureDateTime().getValue()))?
											(FormatVal.parseHL7Date(pr1.getPr15_ProcedureDateTime().getValue())):(null));
				}catch (ParseException e){
					e.printStackTrace();
				}
				patientEntity.getProcedures().add(procedure);
			}
		}catch (Exception e) {
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parsePR1 --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parsePR1 --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.PROCEDURE, LogLevel.ERROR);
			}
		}
	}
	
	
	/** ************************** PROBLEM SECTION DATA ********************************************** */
	
	protected void parseDG1(List<DG1> dg1List, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception{
		// Adds one Problems per DG1, coded from DG1-3 and linked to the first Record; a null list
		// throws and is DISCARDED. DG1-4 fills a missing display name, DG1-6 sets the diagnosis
		// type and DG1-15 the priority, and every problem gets the fixed status code.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try{
			// Read even for an empty list, so an empty list still needs the Record.
			Record record = patientEntity.getRecords().iterator().next();
			// Elements are not null-checked; a null DG1 throws and stops the remaining ones.
			for(DG1 dg1 : dg1List) {
				Problems problem = new Problems();
				problem.setId(KeyGenerator.generateKey());
				problem.setRecordId(record.getId());
				problem.setCustomExtension(record.getMessageType());
				problem.setCustomRoot("2.16.840.1.113883.3.6418");
				if(dg1.getDg13_DiagnosisCodeDG1()!=null && !dg1.getDg13_DiagnosisCodeDG1().isEmpty()) {
					Hl7v2Util.setCE(dg1.getDg13_DiagnosisCodeDG1(), problem);
					// The DG1-4 description is used only when DG1-3 supplied no display name.
					if(StringUtils.isBlank(problem.getDisplayName()) && 
							dg1.getDg14_DiagnosisDescription() != null && 
							!dg1.getDg14_DiagnosisDescription().isEmpty() && 
							StringUtils.isNotBlank(dg1.getDg14_DiagnosisDescription().getValue())) {
						problem.setDisplayName(dg1.getDg14_DiagnosisDescription().getValue());
					}
					
					// Any of CWE-4, CWE-5 or CWE-6 being present creates a translation copying all
					// three.
					if(!dg1.getDg13_DiagnosisCodeDG1().getCwe4_AlternateIdentifier().isEmpty() || 
							!dg1.getDg13_DiagnosisCodeDG1().getCwe5_AlternateText().isEmpty() || 
							!dg1.getDg13_DiagnosisCodeDG1().getCwe6_NameOfAlternateCodingSystem().isEmpty()) {
						ProblemTranslation problemTranslation = new ProblemTranslation();
						problemTranslation.setId(KeyGenerator.generateKey());
						problemTranslation.setProblemId(problem.getId());
						problemTranslation.setCode((dg1.getDg13_DiagnosisCodeDG1().getCwe4_AlternateIdentifier() !=null)?
								(dg1.getDg13_DiagnosisCodeDG1().getCwe4_AlternateIdentifier().getValue()):(null));
						problemTranslation.setDisplayName((dg1.getDg13_DiagnosisCodeDG1().getCwe5_AlternateText() != null)? 
								(dg1.getDg13_DiagnosisCodeDG1().getCwe5_AlternateText().getValue()): (null));
						problemTranslation.setCodeSystemName((dg1.getDg13_DiagnosisCodeDG1().getCwe6_NameOfAlternateCodingSystem() != null)?
								(dg1.getDg13_DiagnosisCodeDG1().getCwe6_NameOfAlternateCodingSystem().getValue()):(null));
						problem.getProblemTranslations().add(problemTranslation);
					}
				}
				try {
					problem.setLowTime((!dg1.getDg15_DiagnosisDateTime().isEmpty() && (dg1.getDg15_DiagnosisDateTime()!=null))?
											(FormatVal.parseHL7Date(dg1.getDg15_DiagnosisDateTime().getValue())):(null));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A DG1-6 known to DiagnosisType gives its code and display; an unknown one is
				// kept as a bare code. Example: an unknown "Z" gives code "Z" with no display.
				if(dg1.getDg16_DiagnosisType()!=null && !dg1.getDg16_DiagnosisType().isEmpty() && !dg1.getDg16_DiagnosisType().getValue().isEmpty()) {
					DiagnosisType diagnosisType = DiagnosisType.findByCode(dg1.getDg16_DiagnosisType().getValue());
					if(diagnosisType != null) {
						problem.setDiagnosisType(new CD(diagnosisType.getCode(),null, null, diagnosisType.getDisplayName()));
					}else {
						problem.setDiagnosisType(new CD(dg1.getDg16_DiagnosisType().getValue(),null, null, null));
					}
				}
				// DG1-15 priority is kept as a bare code.
				if(!dg1.getDiagnosisPriority().isEmpty() && 
							StringUtils.isNotBlank(dg1.getDiagnosisPriority().getValue())) {
					problem.setPriorityCode(new CD(dg1.getDiagnosisPriority().getValue(),null, null, null));
				}
				// Every DG1 problem carries the same fixed status code.
				problem.setStatusCode(new CD("55561003"));
				patientEntity.getProblems().add(problem);
			}
			
		} catch (Exception e) {
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parseDG1 --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parseDG1--> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.PROBLEMS, LogLevel.ERROR);
			}
		}
	}
	
	
	protected void parseDRG(DRG drg, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception {
		// Turns DRG-1 into one Problems with the DRG code system, skipping it when its identifier
		// is empty or its text contains "VERSION" in any case, such as "Grouper Version". Times
		// and the encounter reference come from the first encounter, so parsePatientEncounter must
		// run first to fill them.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try {
			CNE cne = drg.getDiagnosticRelatedGroup();
			// The text test is case-insensitive because the text is upper-cased before contains is
			// checked.
			if(cne != null && !cne.isEmpty() && 
					(cne.getText() == null || cne.getText().isEmpty() || !cne.getText().getValue().toUpperCase().contains("VERSION")) &&
					(cne.getIdentifier() != null && !cne.getIdentifier().isEmpty())) {
				Record record = patientEntity.getRecords().iterator().next();
				Problems problem = new Problems();
				problem.setId(KeyGenerator.generateKey());
				problem.setRecordId(record.getId());
				problem.setCustomExtension(record.getMessageType());
				problem.setCustomRoot("2.16.840.1.113883.3.6418");
				problem.setCode(cne.getIdentifier().getValue());
				if(!cne.getText().isEmpty()) {
					problem.setDisplayName(cne.getText().getValue());
				}
				problem.setCodeSystem(D1Constants.DRGCodeSystemCode);
				// The first encounter supplies the start and end times, and its external resource
				// id becomes the problem's encounter id.
				if(CollectionUtils.isNotEmpty(patientEntity.getEncounters()) && patientEntity.getEncounters().get(0) != null) {
					Encounters encounter = patientEntity.getEncounters().get(0);
					if(encounter.getLowTime() != null) {
						problem.setLowTime(encounter.getLowTime());
					}
					if(encounter.getHighTime() != null) {
						problem.setHighTime(encounter.getHighTime());
					}
					if(StringUtils.isNotBlank(encounter.getExternalResourceId())) {
						problem.setEncounterId(encounter.getExternalResourceId());
					}
				}
				
				// DRG problems get a fixed priority code and the same fixed status code as DG1
				// problems.
				problem.setPriorityCode(new CD("63161005"));
				problem.setStatusCode(new CD("55561003"));
				patientEntity.getProblems().add(problem);
			}
			
		} catch (Exception e) {
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parseDRG --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parseDRG --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.PROBLEMS, LogLevel.ERROR);
			}
		}
	}
	
	
	/** ************************** Patient Contact SECTION ********************************************** */
	protected void parsePatientContact(List<NK1> nk1List, Patient patientEntity, List<SectionLog> sectionLogs) throws HL7Exception{
		
		// Builds, for each non-empty NK1, a Participant holding an AssignedEntity holding an
		// AssociatedPerson, each pointing to its parent through parent ids. Name, relationship,
		// address and phones come from NK1-2 to NK1-6, and the result joins the patient's
		// supporting persons. A null list throws and is DISCARDED.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try {
			for(NK1 nk1 : nk1List) {
				if(nk1!=null && !nk1.isEmpty()) {
					// The participant links to the patient id, so parsePatientInformation must
					// have set it.
					Participant patContact = new Participant();
					patContact.setId(KeyGenerator.generateKey());
					patContact.setPatientId(patientEntity.getId());
					
					AssignedEntity assignedEntity = new AssignedEntity();
					assignedEntity.setId(KeyGenerator.generateKey());
					assignedEntity.setCustomExtension(patientEntity.getRecords().iterator().next().getMessageType());
					assignedEntity.setCustomRoot("2.16.840.1.113883.3.6418");
					assignedEntity.setParentId(patContact.getId());
					patContact.setAssociatedEntity(assignedEntity);
					
					AssociatedPerson associatedPerson = new AssociatedPerson();
					associatedPerson.setId(KeyGenerator.generateKey());
					associatedPerson.setParentId(assignedEntity.getId());
					assignedEntity.setAssociatedPerson(associatedPerson);
					
					
					String middleName = "";
					String suffix = null;
					String prefix = null;
					String lastName = "";
					String givenName = "";
					String birthDate = null;
					String gender = null;
					String lowTime = null;
					String highTime = null;
					// A Name is built only when NK1-2 has repetitions, and from the first one
					// only.
					if(nk1.getNk12_Name() !=null && nk1.getNk12_Name().length>0) {
						if(nk1.getNk12_Name(0).getFamilyName() !=null && !nk1.getNk12_Name(0).getFamilyName().isEmpty()){
							lastName = nk1.getNk12_Name(0).getFamilyName().getSurname().getValue();
						}
						if(nk1.getNk12_Name(0).getGivenName() !=null && !nk1.getNk12_Name(0).getGivenName().isEmpty()){
							givenName = nk1.getNk12_Name(0).getGivenName().getValue();
						}
						if(nk1.getNk12_Name(0).getSecondAndFurtherGivenNamesOrInitialsThereof() !=null 
								&&!nk1.getNk12_Name(0).getSecondAndFurtherGivenNamesOrInitialsThereof().isEmpty()){
							middleName = nk1.getNk12_Name(0).getSecondAndFurtherGivenNamesOrInitialsThereof().getValue();
						}
						if(nk1.getNk12_Name(0).getSuffixEgJRorIII()!=null && !nk1.getNk12_Name(0).getSuffixEgJRorIII().isEmpty()){
							suffix = nk1.getNk12_Name(0).getSuffixEgJRorIII().getValue();
						}
						if(nk1.getNk12_Name(0).getPrefixEgDR()!=null &&!nk1.getNk12_Name(0).getPrefixEgDR().isEmpty()){
							prefix = nk1.getNk12_Name(0).getPrefixEgDR().getValue();
						}
						
						// Name parts are added only when non-empty; the name gets its own id and
						// points to the associated person.
						Name name = new Name();
						name.setId(KeyGenerator.generateKey());
						name.setParentId(associatedPerson.getId());
						if(StringUtils.isNotEmpty(givenName)){
							NameElement ele = new NameElement();
							ele.setValue(givenName);
							name.getGivenArray().add(ele);
						}
						if(StringUtils.isNotEmpty(prefix)){
							NameElement ele = new NameElement();
							ele.setValue(prefix);
							name.getPrefixArray().add(ele);
						}
						if(StringUtils.isNotEmpty(lastName)){
							NameElement ele = new NameElement();
							ele.setValue(lastName);
							name.getFamilyArray().add(ele);
						}
						if(StringUtils.isNotEmpty(suffix)){
							NameElement ele = new NameElement();
							ele.setValue(suffix);
							name.getSuffixArray().add(ele);
						}
						associatedPerson.getNameArray().add(name);
					}
					
					// A present NK1-3 relationship marks the entity with class code "NOK" and
					// stores the relationship CD.
					if(nk1.getNk13_Relationship() != null && !nk1.getNk13_Relationship().isEmpty()) {
						CD cd = Hl7v2Util.getCDVariable(nk1.getNk13_Relationship());
						assignedEntity.setClassCode("NOK");
						assignedEntity.setCode(cd);
					}
					
					if(nk1.getNk17_ContactRole() != null && !nk1.getNk17_ContactRole().isEmpty()) {
						Hl7v2Util.getCDVariable(nk1.getNk17_ContactRole());
					}
					if(nk1.getNk18_StartDate() !=null && !nk1.getNk18_StartDate().isEmpty()) {
						lowTime = nk1.getNk18_StartDate().getValue();
					}
					if(nk1.getNk19_EndDate() !=null && !nk1.getNk19_EndDate().isEmpty()) {
						highTime = nk1.getNk19_EndDate().getValue();
					}
					// The start and end dates are parsed only inside the NK1-16 birth date check,
					// so a contact without a birth date keeps null times.
					if(nk1.getNk116_DateTimeOfBirth() !=null && !nk1.getNk116_DateTimeOfBirth().isEmpty()) {
						birthDate = nk1.getNk116_DateTimeOfBirth().getValue();
						try {
							patContact.setLowTime(FormatVal.parseHL7Date(lowTime));
							patContact.setHighTime(FormatVal.parseHL7Date(highTime));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					// Addresses are keyed to the assigned entity's id.
					if(nk1.getNk14_Address() != null && nk1.getNk14_Address().length > 0) {
						Hl7v2Util.setAddresses(assignedEntity.getId(), assignedEntity.getAddresses(), nk1.getNk14_Address());
					}
					// Home and business numbers pass default uses "PRN" and "WPN", which an XTN-2
					// use code can replace.
					if(nk1.getNk15_PhoneNumber()!= null && nk1.getNk15_PhoneNumber().length> 0) {
						parsePatientTelecom(nk1.getNk15_PhoneNumber(), assignedEntity, "PRN", sectionLogs);
					}
					
					if(nk1.getNk16_BusinessPhoneNumber() !=null && nk1.getNk16_BusinessPhoneNumber().length>0) {
						parsePatientTelecom(nk1.getNk16_BusinessPhoneNumber(), assignedEntity, "WPN", sectionLogs);
					}
					patientEntity.getSupportingPersonList().add(patContact);
				}
			}
		} catch (Exception e) {
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parsePatientContact --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parsePatientContact --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
			}
		}
		
	}
	
	
	protected void parsePatientTelecom(XTN[] xtnArr, AssignedEntity assignedEntity, String use, List<SectionLog> sectionLogs) throws HL7Exception {
		// Adds one Telecom to the assigned entity for each XTN with a non-blank number. The use
		// parameter is reassigned whenever an XTN carries a use code, so later repetitions without
		// one keep that code rather than the default: "PRN" with (555, "ORN") then (556, none)
		// stores both as "ORN".
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		try{
			for(XTN xtn : xtnArr){
				String phone = null;
				boolean isPhoneGiven = false;
				if(!xtn.getTelephoneNumber().isEmpty() && StringUtils.isNotBlank(xtn.getTelephoneNumber().getValue())) {
					phone = xtn.getTelephoneNumber().getValue();
					isPhoneGiven = true;
				}
				// The use code is read even when the number is blank, so it can still carry
				// forward.
				if(!xtn.getTelecommunicationUseCode().isEmpty() && StringUtils.isNotBlank(xtn.getTelecommunicationUseCode().getValue()))
					use = xtn.getTelecommunicationUseCode().getValue();
				
				// Repetitions without a number add nothing.
				if(isPhoneGiven) {
					Telecom telecom = new Telecom();
					telecom.setId(KeyGenerator.generateKey());
					telecom.setFk(assignedEntity.getId());
					telecom.setUse(use);
					telecom.setPhone(phone);
					assignedEntity.getTelecoms().add(telecom);
				}
			}
		}catch (Exception e) {
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parsePatientTelecom --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parsePatientTelecom --> {}", errorMsg);
		} 
	}
	
	
	/**
	 * Appends the message and replaces the row status, so the status of the last call wins.
	 */
	private void fillSectionLog(SectionLog sectionLog, String errorMsg, SectionStatus rowStatus) {
		try {
			sectionLog.getErrorList().add(errorMsg);
			sectionLog.setRowStatus(rowStatus);
		} catch (Exception e) {
			logger.error("fillSectionLog --> {}", PTFUtils.getStackTrace(e));
		}
	}


	/**
	 * Stamps the level and section name just before adding, so one SectionLog object is tagged
	 * only once, when its method finishes.
	 */
	private void addSectionLogInList(List<SectionLog> sectionLogList, SectionLog sectionLog, SectionName sectionName, LogLevel logError) {
		try {
			sectionLog.setLogLevel(logError);
			sectionLog.setSectionName(sectionName);
			sectionLogList.add(sectionLog);
		} catch (Exception e) {
			logger.error("addSectionLogInList --> {}", PTFUtils.getStackTrace(e));
		}
	}
	
	
	protected void parseZPD(Patient patient, String[] customFields, List<SectionLog> sectionLogs) {
		// Maps custom fields 10 to 15 onto a ShellPatientAddInfo: payer, insurance id, diagnoses,
		// status, health plan care manager and email, each trimmed and only when non-blank. It is
		// attached only if at least one was set, with document and current dates formatted as HL7
		// timestamps.
		SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
		
		try {
			ShellPatientAddInfo shellPatientAddInfo = null;
			boolean isShellPatientInfoExist = false;
			// Needs at least eleven custom fields; shorter arrays leave the patient unchanged.
			if(ArrayUtils.isNotEmpty(customFields) && customFields.length > 10) {
				shellPatientAddInfo = new ShellPatientAddInfo();
				// Each later index is guarded by its own length check, so an array of twelve fills
				// at most payer and insurance id.
				if(customFields.length > 10 && StringUtils.isNotBlank(customFields[10])){ shellPatientAddInfo.setPayer(customFields[10].trim()); isShellPatientInfoExist = true;}
				if(customFields.length > 11 && StringUtils.isNotBlank(customFields[11])){ shellPatientAddInfo.setInsuranceId(customFields[11].trim()); isShellPatientInfoExist = true;}
				if(customFields.length > 12 && StringUtils.isNotBlank(customFields[12])){ shellPatientAddInfo.setDiagnoses(customFields[12].trim());isShellPatientInfoExist = true;}
				if(customFields.length > 13 && StringUtils.isNotBlank(customFields[13])){ shellPatientAddInfo.setStatus(customFields[13].trim()); isShellPatientInfoExist = true;}
				if(customFields.length > 14 && StringUtils.isNotBlank(customFields[14])){ shellPatientAddInfo.setHealthPlanCareManager(customFields[14].trim()); isShellPatientInfoExist = true;}
				if(customFields.length > 15 && StringUtils.isNotBlank(customFields[15])){ shellPatientAddInfo.setEmail(customFields[15].trim()); isShellPatientInfoExist = true;}
				// The document date comes from the first Record's record date, so
				// parseMessageHeader must have run first.
				if(isShellPatientInfoExist) {
					String recordDate = FormatVal.formatHL7TsDateTime(patient.getRecords().iterator().next().getRecordDate());
					String currentDate = FormatVal.formatHL7TsDateTime(new java.util.Date());
					shellPatientAddInfo.setDocumentDate(recordDate);
					shellPatientAddInfo.setCurrentDate(currentDate);
					patient.setShellPatientAddInfo(shellPatientAddInfo);
				}
			}
		}catch (Exception e) {
			String errorMsg = PTFUtils.getStackTrace(e);
			fillSectionLog(sectionLog, "parseZPD --> "+errorMsg, SectionStatus.DISCARDED);
			logger.error("parseZPD --> {}", errorMsg);
		} finally {
			if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
				addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
			}
		}
	
		
	}
}
