/*
 * Turns a pipe-delimited patient file into Patient entities, one per valid data line. The
 * Set-based parse overload records the enterprise id from the optional parameters, then
 * readDemographics splits each non-blank line and runs validatePatient. Only a line that passes
 * validation goes to createPatient, which fills the record, demographics, enterprise and practice,
 * provider and payer in that order. Invalid lines add their ValidatorResponse to the caller's set;
 * valid lines produce a patient instead. The enterpriseId field is state kept across calls, so one
 * parser instance carries the last enterprise it was given into later parses.
 */
package com.altedor.ptf.common.ts.input.usmm;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventOrganization;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.input.Parser;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.common.utils.FormatValues;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.MissingElement;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import java.io.BufferedReader;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class USMMDemoGraphicsParser implements Parser<String, List<Patient>> {

	/**
	 * One shared service instance for every parser object; setEnterpriseAndPractice reaches the
	 * portal lookup through it.
	 */
	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
	private static final Logger logger = LoggerFactory.getLogger(USMMDemoGraphicsParser.class);

	
	/**
	 * Set only when a parse call's optional parameters hold ENTERPRISE_ID, and never cleared, so a
	 * later parse without that key reuses the earlier value; setEnterpriseAndPractice reads it for
	 * the portal lookup and the provider organization.
	 */
	private String enterpriseId;
	private String practiceId;
	/**
	 * Replaced with a fresh, empty response on every canParse call.
	 */
	private ValidatorResponse retVal;


	public ValidatorResponse getRetVal() {
		return retVal;
	}

	public void setRetVal(ValidatorResponse retVal) {
		this.retVal = retVal;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");

	/**
	 * Accepts every input: the arguments are not inspected, and the new empty response is both
	 * stored in retVal and returned.
	 */
	@Override
	public ValidatorResponse canParse(String ppdffInput, String enterpriseFromFile, Map<String, String> internalIdMap) {
		setRetVal(new ValidatorResponse());
		return retVal;
	}

	/**
	 * Reads the input line by line and appends one Patient per valid data line to patientsList;
	 * invalid lines are reported through validatorList by validatePatient.
	 */
	private void readDemographics(String input, List<Patient> patientsList, Set<ValidatorResponse> validatorList) {
		// Whitespace-only input gets one response with an EMPTY_DOCUMENT error and no patients.
		if(StringUtils.isBlank(input.trim())) {
			ValidatorResponse response = new ValidatorResponse();
			SectionLog sectionLog = new SectionLog();
			sectionLog.getMissingElementList().add(MissingElement.EMPTY_DOCUMENT.getValue());
			sectionLog.getErrorList().add("Error: Input patient flat file is null/empty");
			sectionLog.setLogLevel(LogLevel.ERROR);
			response.getSectionLogList().add(sectionLog);
			validatorList.add(response);
			logger.error("Error: Input patient flat file is null/empty");
			return;
		}
		// Any exception thrown while handling a line is caught outside the loop, so the remaining
		// lines are skipped while patients already added stay in the list.
		try (BufferedReader br = new BufferedReader(new StringReader(input))) {
			String line = "";
			int lineNo = 0;
			while ((line = br.readLine()) != null) {
				lineNo++;
					if(line.trim().length()==0) {
						continue;
					}
					line = line.trim();
					// Splits on a pipe together with any whitespace around it, and the limit of -1
					// keeps trailing empty fields; for example "A | B||" gives the four elements
					// "A", "B", "" and "", so column positions stay fixed.
					String[] patientElements = line.split("[\\s]*\\|[\\s]*", -1);

					// skip the header line
					if(lineNo == 1 && patientElements.length > 3 && (StringUtils.equalsIgnoreCase(patientElements[0], "RunDate")
							|| StringUtils.equalsIgnoreCase(patientElements[3], "ClientMemberId")) 
							|| patientElements.length <= 0) {

						// A first line whose element 0 is RunDate or whose element 3 is
						// ClientMemberId is taken as the header and skipped; lineNo still counts
						// it, so reported line numbers match the file.
						continue;
					}
					
					int length = D1Constants.USMM_Count;
					ValidatorResponse response = validatePatient(lineNo, patientElements,length,validatorList);
					// Only a row with no validation errors reaches createPatient; a failed row has
					// already been added to validatorList.
					if (response.isValidDocument()) {
						Patient patient = createPatient(patientElements,lineNo,response);
						if(patient!=null) {
							patientsList.add(patient);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
		}
	}


	
	/**
	 * Delegates with no optional parameters, so enterpriseId keeps whatever value it already had.
	 */
	@Override
	public List<Patient> parse(String input, List<SectionLog> sectionLogs) {
		return parse(input, sectionLogs, null);
	}

	/**
	 * Only records the enterprise id; the input is not read and a new empty list is returned.
	 */
	@Override
	public List<Patient> parse(String input, List<SectionLog> sectionLogs, Map<MessageParameterKey, Object> optionalParams) {
		if (optionalParams != null && optionalParams.containsKey(MessageParameterKey.ENTERPRISE_ID)) {
			String enterpriseID = (String) optionalParams.get(MessageParameterKey.ENTERPRISE_ID);
			setEnterpriseId(enterpriseID);
		}

		List<Patient> patientsList = new ArrayList<>(0);
		return patientsList;
	}

	/**
	 * The overload that parses: readDemographics fills both the returned list and the given
	 * validator set.
	 */
	public List<Patient> parse(String input, Set<ValidatorResponse> validatorList, Map<MessageParameterKey, Object> optionalParams) {
		if (optionalParams != null && optionalParams.containsKey(MessageParameterKey.ENTERPRISE_ID)) {
			String enterpriseID = (String) optionalParams.get(MessageParameterKey.ENTERPRISE_ID);
			setEnterpriseId(enterpriseID);
		}
		List<Patient> patientsList = new ArrayList<>(0);
		readDemographics(input, patientsList, validatorList);
		return patientsList;
	}

	/**
	 * Checks one split row for the mandatory columns and returns a response carrying the values it
	 * found; the response is added to validatorList only when the row is rejected.
	 */
	private ValidatorResponse validatePatient(int lineNo,String[] elements,int numberOFElements, Set<ValidatorResponse> validatorList){
		ValidatorResponse validatorResponse = new ValidatorResponse();
		SectionLog sectionLog = new SectionLog(KeyGenerator.generateKey());
		validatorResponse.getSectionLogList().add(sectionLog);
		String SEPARATOR = "|";

		// A short row is rejected before any other check, but MRN (index 3) and practice id (index
		// 68) are still copied when present, so the error can be tied to a patient and practice.
		if (elements.length < numberOFElements) {
			sectionLog.getMissingElementList().add(MissingElement.INVALID_ELEMENT_COUNT.getValue());
			sectionLog.getErrorList().add("line No:" + lineNo + " for patient should have atleast " + numberOFElements + " elements\n");
			logger.error("Error At line No:{} for patient should have atleast {} elements", lineNo, numberOFElements);

			if(elements.length > 3 && StringUtils.isNotBlank(elements[3])){
				validatorResponse.setMrn(elements[3]);
			}
			if(elements.length > 68 && StringUtils.isNotBlank(elements[68])){
				validatorResponse.setPracticeId(elements[68]);
			}
			validatorResponse.setValidDocument(false);
			validatorList.add(validatorResponse);
			return validatorResponse;
		}

		// Each failing check below adds a missing element and an error message and stores the
		// whole row, joined back with pipes, as the section contents; all checks run, so one row
		// can report several problems.
		if(StringUtils.isBlank(elements[3])){
			sectionLog.getMissingElementList().add(MissingElement.MRN.getValue());
			sectionLog.getErrorList().add("MRN is missing");
			sectionLog.setSectionContents(StringUtils.join(elements,SEPARATOR));
		}
		else{
			validatorResponse.setMrn(elements[3]);
		}

		if(StringUtils.isBlank(elements[10])){
			sectionLog.getMissingElementList().add(MissingElement.FIRST_NAME.getValue());
			sectionLog.getErrorList().add("FirstName is missing");
			sectionLog.setSectionContents(StringUtils.join(elements,SEPARATOR));
		}
		else{
			validatorResponse.setGivenName(elements[10].trim());
		}

		if(StringUtils.isBlank(elements[9])){
			sectionLog.getMissingElementList().add(MissingElement.LAST_NAME.getValue());
			sectionLog.getErrorList().add("LastName is missing");
			sectionLog.setSectionContents(StringUtils.join(elements,SEPARATOR));
		}
		else{
			validatorResponse.setLastName(elements[9].trim());
		}

		// A DOB must be present and accepted by DateParser.isDOBParseable; both failures report
		// the DOB missing element but with different messages.
		if(StringUtils.isBlank(elements[13])){
			sectionLog.getMissingElementList().add(MissingElement.DOB.getValue());
			sectionLog.getErrorList().add("DOB is missing");
			sectionLog.setSectionContents(StringUtils.join(elements,SEPARATOR));
		}
		else if(!DateParser.isDOBParseable(elements[13])){
			sectionLog.getMissingElementList().add(MissingElement.DOB.getValue());
			sectionLog.getErrorList().add("DOB is unparseable");
			sectionLog.setSectionContents(StringUtils.join(elements,SEPARATOR));
		}
		else{
			validatorResponse.setDob(elements[13]);
		}

		if(StringUtils.isBlank(elements[12])){
			sectionLog.getMissingElementList().add(MissingElement.GENDER.getValue());
			sectionLog.getErrorList().add("Gender is missing");
			sectionLog.setSectionContents(StringUtils.join(elements,SEPARATOR));
		}
		else{
			validatorResponse.setGender(elements[12].trim());
		}

		if(StringUtils.isBlank(elements[68])){
			sectionLog.getMissingElementList().add(MissingElement.PRACTICE.getValue());
			sectionLog.getErrorList().add("FacilityID/ TIN is missing");
			sectionLog.setSectionContents(StringUtils.join(elements,SEPARATOR));
		}
		else{
			validatorResponse.setPracticeId(elements[68]);
		}

		// Any collected error marks the row as discarded at ERROR level under the HEADER section.
		if(CollectionUtils.isNotEmpty(sectionLog.getErrorList())){
			validatorResponse.setValidDocument(false);
			sectionLog.setLogLevel(LogLevel.ERROR);
			sectionLog.setRowStatus(SectionStatus.DISCARDED);
			sectionLog.setSectionName(SectionName.HEADER);
			validatorList.add(validatorResponse);
		}
		else {
			validatorResponse.setValidDocument(true);
		}
		return validatorResponse;
	}

	/**
	 * Builds one patient with a single record; the record id becomes the foreign key for the
	 * provider organization, service event and payer.
	 */
	private Patient createPatient(String[] patientElements,int lineNo,ValidatorResponse response){

		Patient patient = new Patient(KeyGenerator.generateKey());
		Record record = new Record();
		record.setId(KeyGenerator.generateKey());

		// Column 0 gives the record date; a parse failure is only printed, and the fallback below
		// covers it.
		if(StringUtils.isNotBlank(patientElements[0])){
			try {
				record.setRecordDate(DateParser.getDate(patientElements[0]));
			} catch (ParseException  e) {
				e.printStackTrace();
			}
		}
		// A blank or unparseable column 0 leaves the date null, so the current time is used, which
		// means every record has a date.
		if(record.getRecordDate() == null) {
			record.setRecordDate(Calendar.getInstance().getTime());
		}
		record.setLoaddate(Calendar.getInstance().getTime());
		patient.getRecords().add(record);
		setPatientDemoGraphics(patientElements,patient,lineNo,response);	
		// Column 67 is passed as the practice name and column 68 as the practice id.
		setEnterpriseAndPractice(patientElements[67],patientElements[68] ,patient,record.getId(),lineNo, response);
		setProvider(patientElements,patient,record.getId(),lineNo);
		// Column 1 supplies the payer name and column 5 the coverage type text.
		setPatientPayer(patient,record.getId(),patientElements[1],patientElements[5]);			
		return patient;
	}

	/**
	 * Builds a response holding one section log with the given error and missing element, and
	 * stores it in errorMap under the MRN, replacing any earlier entry for the same MRN.
	 */
	private void setValidatorResponseToErrorMap(Map<String,ValidatorResponse> errorMap,String enterpriseId,String practiceId,String mrn,String error,MissingElement missingElement){
		ValidatorResponse response = new ValidatorResponse();
		response.setEnterpriseId(enterpriseId);
		response.setPracticeId(practiceId);
		response.setMrn(mrn);
		SectionLog sectionLog = new SectionLog();
		sectionLog.getMissingElementList().add(missingElement.getValue());
		sectionLog.getErrorList().add(error);
		response.getSectionLogList().add(sectionLog);
		errorMap.put(mrn, response);
	}
	/**
	 * Copies identity, name, gender, birth date, home address and home phone from their fixed
	 * columns onto the patient.
	 */
	private void setPatientDemoGraphics(String[] patientElements,Patient patient,int lineNo, ValidatorResponse response) {
		SectionLog sectionLog = null;
		if(StringUtils.isNotBlank(patientElements[3])) {
			patient.setIdRoot(D1Constants.d1Oid);
			patient.setIdExtension(patientElements[3]);
		}else {
			// Errors found here are appended to the first section log of the response created in
			// validatePatient; they do not change its valid flag, so the patient is still
			// returned.
			sectionLog = response.getSectionLogList().iterator().next();
			if(sectionLog == null) {
				sectionLog = new SectionLog();
			}
			sectionLog.getErrorList().add("setPatientDemoGraphics --> error as ClientMemberId/ MRN is mandatory at line No: "+ lineNo);
		}

		Name patientName = new Name();
		if(StringUtils.isNotBlank(patientElements[9])) {
			patient.setLastName(patientElements[9]);
			patientName.getFamilyArray().add(new NameElement(patientElements[9], null));
		}
		if(StringUtils.isNotBlank(patientElements[10])) {
			patient.setGivenName(patientElements[10]);
			patientName.getGivenArray().add(new NameElement(patientElements[10], null));
		}
		// The middle name is added as a second given-name element after the first name, so the
		// given array lists given then middle.
		if(StringUtils.isNotBlank(patientElements[11])) {
			patient.setMiddleName(patientElements[11]);
			patientName.getGivenArray().add(new NameElement(patientElements[11], null));
		}
		
		// One Name is always added, even when all three name columns are blank.
		patient.getNameList().add(patientName);

		if(StringUtils.isNotBlank(patientElements[12])) {
			patient.setGender(new CD(patientElements[12], D1Constants.HL7GenderCode, "AdministrativeGender", ""));
		}

		// A DOB that getValidDateOfBirth rejects is logged to the section log with its raw value
		// and leaves the date of birth unset.
		if(StringUtils.isNotBlank(patientElements[13])) {
			try {
				patient.setDob(DateParser.getValidDateOfBirth(patientElements[13]));
			}catch (ParseException e) {
				sectionLog = response.getSectionLogList().iterator().next();
				if(sectionLog == null) {
					sectionLog = new SectionLog();
				}
				sectionLog.getErrorList().add("setPatientDemoGraphics --> error in DOB at line No: "+ lineNo + " with given value : " + patientElements[13]);
			}
		}
		if(patient.getDob()!=null) {
			patient.setDateOfBirth(FormatValues.formatDateyymmdd(patient.getDob()));
		}

		// Columns 15 to 20 fill the address; the first two also go into the street list in order.
		Address address = new Address(KeyGenerator.generateKey(),patient.getId());
		boolean isPatientAddressPresent = false;
		if(StringUtils.isNotBlank(patientElements[15])) {
			address.setAddress1(patientElements[15]);
			address.getStreet().add(patientElements[15]);
			isPatientAddressPresent =true;
		}

		if(StringUtils.isNotBlank(patientElements[16])) {
			address.setAddress2(patientElements[16]);
			address.getStreet().add(patientElements[16]);
			isPatientAddressPresent =true;
		}
		if(StringUtils.isNotBlank(patientElements[17])) {
			address.setCity(patientElements[17]);
			isPatientAddressPresent =true;
		}
		if(StringUtils.isNotBlank(patientElements[18])) {
			address.setState(patientElements[18]);
			isPatientAddressPresent =true;
		}
		if(StringUtils.isNotBlank(patientElements[19])) {
			address.setPostalCode(patientElements[19]);
			isPatientAddressPresent =true;			
		}
		if(StringUtils.isNotBlank(patientElements[20])) {
			address.setCounty(patientElements[20]);
			isPatientAddressPresent =true;			
		}
		// The address is attached, and becomes the latest address, only if at least one of its
		// columns had a value.
		if(isPatientAddressPresent) {
			patient.getAddresses().add(address);
			patient.setLatestAddress(address);
		}

		// Column 21 becomes the home phone, marked HP and also kept as the latest home phone.
		if (StringUtils.isNotBlank(patientElements[21])) {
			Telecom telecom = new Telecom(KeyGenerator.generateKey(),patient.getId());
			telecom.setPhone(patientElements[21]);
			telecom.setUse("HP");
			patient.getTelecoms().add(telecom);
			patient.setLatestHPPhone(telecom);
		}
	}

	/**
	 * Sets enterprise and practice on the patient's provider organization, preferring the practice
	 * id the portal maps for the current enterprise over the file's value.
	 */
	private void setEnterpriseAndPractice(String practiceName,String practiceId, Patient patient, long recordId, int lineNo, ValidatorResponse response) {
		EnterprisePractice enterprisePractice =null;
		SectionLog sectionLog = null;
		try {
			// The portal lookup runs only when an enterprise id is known; without one the file's
			// practice id is used unchanged.
			if (StringUtils.isNotBlank(getEnterpriseId())) {
				try {
					enterprisePractice = ptfUtilService.getPortalService().verifyEnterprisePracticeId(getEnterpriseId(), practiceId,null);
				}catch (Exception e) {
					e.printStackTrace();
					sectionLog = response.getSectionLogList().iterator().next();
					if (sectionLog == null) {
						sectionLog = new SectionLog();
					}
					sectionLog.getErrorList().add("setEnterpriseAndPractice ---> Error while verify Enterprise and PracticeId at line No: " + lineNo + " with error :" + PTFUtils.getStackTrace(e));
				}
				
				// When the lookup fails or maps nothing, the file's practice id is kept and only a
				// warning is logged.
				if (enterprisePractice!=null && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
					practiceId = enterprisePractice.getPracticeId();
				} else {
					logger.warn("Invalid configuration mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}} at line No: {{}}", getEnterpriseId(), practiceId, lineNo);
				}
			}

			// An existing provider organization is reused but given a new id and linked to this
			// record; otherwise a new one is created.
			if(patient.getProviderOrganization()!=null) {
				patient.getProviderOrganization().setId(KeyGenerator.generateKey());
				patient.getProviderOrganization().setFk(recordId);
			}else {
				ProviderOrganization providerOrganization = new ProviderOrganization(KeyGenerator.generateKey(),recordId);
				patient.setProviderOrganization(providerOrganization);
			}

			// The enterprise root and id are written even when enterpriseId is blank or null.
			String enterprise = getEnterpriseId();
			patient.getProviderOrganization().setEnterpriseRoot(enterprise);
			patient.getProviderOrganization().setEnterpriseId(enterprise);

			if(StringUtils.isNotBlank(practiceName)){
				patient.getProviderOrganization().setPracticeName(practiceName);
			}

			// A blank practice id, after any portal mapping, adds a mandatory-field error to the
			// first section log.
			if(StringUtils.isNotBlank(practiceId)) {
				patient.getProviderOrganization().setPracticeRoot(practiceId);
				patient.getProviderOrganization().setPracticeId(practiceId);
			}else {
				sectionLog = response.getSectionLogList().iterator().next();
				if(sectionLog == null) {
					sectionLog = new SectionLog();
				}
				sectionLog.getErrorList().add("setPractice --> error as practiceId is mandatory at line No: "+ lineNo);
			}
		}catch (Exception e){
			e.printStackTrace();
			sectionLog = response.getSectionLogList().iterator().next();
			if(sectionLog == null) {
				sectionLog = new SectionLog();
			}
			sectionLog.getErrorList().add("setEnterpriseAndPractice --> error occur while setting Enterprise and Practice at line No: "+ lineNo + " with error" + PTFUtils.getStackTrace(e));
		}
	}
	
	/**
	 * Builds a service event whose performer comes from columns 22, 23 and 27, with a performer
	 * address from columns 28 to 32 and an organization phone from column 33.
	 */
	private void setProvider(String[] patientElements, Patient patient, long recordId, int lineNo) {

		ServiceEvent serviceEvent = new ServiceEvent(KeyGenerator.generateKey(),recordId);
		ServiceEventPerformer performer = new ServiceEventPerformer(KeyGenerator.generateKey(),serviceEvent.getId());
		ServiceEventOrganization serviceEventOrganization = new ServiceEventOrganization(KeyGenerator.generateKey(),recordId);
		
		if(StringUtils.isNotBlank(patientElements[27])) {
			performer.setRoot(patientElements[27]);
		}
		if(StringUtils.isNotBlank(patientElements[22])) {
			performer.setGivenName(patientElements[22]);
		}
		if(StringUtils.isNotBlank(patientElements[23])) {
			performer.setLastName(patientElements[23]);
		}
		// The performer address is keyed to the patient's id, not to the performer.
		Address address =  new Address(KeyGenerator.generateKey(),patient.getId());
		if(StringUtils.isNotBlank(patientElements[28])) {
			address.setAddress1(patientElements[28]);
		}
		if(StringUtils.isNotBlank(patientElements[29])) {
			address.setAddress2(patientElements[29]);
		}
		if(StringUtils.isNotBlank(patientElements[30])) {
			address.setCity(patientElements[30]);
		}
		if(StringUtils.isNotBlank(patientElements[31])) {
			address.setState(patientElements[31]);
		}
		if(StringUtils.isNotBlank(patientElements[32])) {
			address.setPostalCode(patientElements[32]);
		}
		
		// The address is attached only if one of its five fields was filled.
		if(StringUtils.isNotBlank(address.getAddress1()) || StringUtils.isNotBlank(address.getAddress2()) || StringUtils.isNotBlank(address.getCity()) || StringUtils.isNotBlank(address.getState()) || StringUtils.isNotBlank(address.getPostalCode())) {
			performer.getAddressList().add(address);
		}
		
		// A phone in column 33 links the organization to the service event, but that event reaches
		// the patient only through the performer check below.
		if(StringUtils.isNotBlank(patientElements[33])) {
			Telecom telecom = new Telecom(KeyGenerator.generateKey(),patient.getId());
			telecom.setPhone(patientElements[33]);
			telecom.setUse("");
			serviceEventOrganization.getTelecomList().add(telecom);
			serviceEvent.getServiceEventOrgList().add(serviceEventOrganization);
		}
		
		if(serviceEvent!=null) {
			// The event is added to the patient only when the performer has a root, a name part or
			// an address, so a row with only an organization phone adds no service event.
			if(StringUtils.isNotBlank(performer.getRoot()) || StringUtils.isNotBlank(performer.getGivenName()) || StringUtils.isNotBlank(performer.getLastName()) || CollectionUtils.isNotEmpty(performer.getAddressList())) {
				serviceEvent.getServiceEventPerformerList().add(performer);
				patient.getServiceEventList().add(serviceEvent);
			}
		}
		
	}
	
	/**
	 * Adds one payer when coverage type text is present; a blank coverage type adds no payer even
	 * if a payer name is given.
	 */
	private void setPatientPayer(Patient patient,long recordId, String payerName,String coverageTypeText) {

		if(StringUtils.isNotBlank(coverageTypeText)) {
			
			Payer payer = new Payer(KeyGenerator.generateKey(),recordId);
			
			if(StringUtils.isNotBlank(payerName)) {
				// Underscores in the payer name become spaces, for example "STATE_PLAN" becomes
				// "STATE PLAN".
				payer.setFinancialRespName(payerName.replace("_", " "));
			}
			
			// Update the Coverage Type according to value provided in the file
			if(coverageTypeText.equalsIgnoreCase("MEDICARE")) {
				// Matching ignores case, so "medicare" also maps to MB; text matching none of the
				// three values still adds a payer but leaves its insurance type code and coverage
				// type unset.
				payer.setInsuranceTypeCode("MB");
				payer.setCoverageType(new CD("Medicare"));
			}else if(coverageTypeText.equalsIgnoreCase("MEDICAID")) {
				payer.setInsuranceTypeCode("MC");
				payer.setCoverageType(new CD("Medicaid"));
			}else if(coverageTypeText.equalsIgnoreCase("MARKETPLACE")) {
				payer.setInsuranceTypeCode("C1");
				payer.setCoverageType(new CD("Commercial"));
			}
			
			// Every payer gets the same coverage start date, parsed from a fixed constant; if
			// parsing fails, the start date stays unset and the payer is still added.
			try {
				payer.setCoverageStartDate(DateParser.getDate("19000101"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			patient.getPayerList().add(payer);
		}
	}

}
