package com.altedor.ptf.common.ts.input;
import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.ContentType;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Document;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureLocation;
import com.altedor.ptf.common.ts.entity.ProcedurePerformer;
import com.altedor.ptf.common.ts.entity.RepresentedOrganization;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFPatientUtil;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PPDFFParser implements Parser<String, Patient> {
	

	/**
	 * HashMap iteration order is unspecified, so medications and procedures are not added in line
	 * order.
	 */
	HashMap<String, String[]> medicationLines;
	HashMap<String, String[]> procedureLines;
	private String sourceType;





	private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
	private static final Logger logger = LoggerFactory.getLogger(PPDFFParser.class);


    /**
     * Builds one Medication per entry of medicationLines. Elements 1 to 21 are read without a
     * length check, so a shorter array throws ArrayIndexOutOfBoundsException. From 22 on, each
     * column is optional.
     */
    private void setPatientMedications(Patient patient, long recordId,List<SectionLog> sectionLogs) {
        Medication medObj = null;
        for (Map.Entry<String, String[]> entry : medicationLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] medicationElements = entry.getValue();

            medObj = new Medication(KeyGenerator.generateKey(), recordId);

            if (StringUtils.isNotBlank(medicationElements[1])) {
                medObj.setCode(medicationElements[1]);
            }
            if (StringUtils.isNotBlank(medicationElements[2])) {
                medObj.setCodeSystem(medicationElements[2]);
            }
            if (StringUtils.isNotBlank(medicationElements[3])) {
                medObj.setDisplayName(medicationElements[3]);
            }
            if (StringUtils.isNotBlank(medicationElements[4])) {
                try {
                    // On a ParseException the stack trace is recorded and the low time stays
                    // unset. The other date columns are handled the same way.
                    medObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(medicationElements[4])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(medicationElements[5])) {
                try {
                    medObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(medicationElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(medicationElements[6])) {
                // Boolean.parseBoolean is true only for "true", ignoring case. So "Y", "1" or
                // "yes" here give false, while the procedure negation column accepts y, true, 1,
                // yes and t.
                medObj.setNegationInd(Boolean.parseBoolean(medicationElements[6]));
            } else {
                medObj.setNegationInd(false);
            }
            if (StringUtils.isNotBlank(medicationElements[7])) {
                medObj.setAdministered(Boolean.parseBoolean(medicationElements[7]));
            } else {
                medObj.setAdministered(false);
            }

            //doseQuantity values
            if (StringUtils.isNotBlank(medicationElements[8])) {
                try {
                    // new BigDecimal does not trim, so " 5" passes the blank check but is logged
                    // as a non-number.
                    medObj.setDoseValue(new BigDecimal(medicationElements[8]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as doseValue is not number in Medication at line No: " + entry.getKey() + " with given value : " + medicationElements[8] + "\n");
                }
            }
            if (StringUtils.isNotBlank(medicationElements[9])) {
                medObj.setDoseUnit(medicationElements[9]);
            }

            // rate value
            if (StringUtils.isNotBlank(medicationElements[10])) {
                try {
                    medObj.setRateValue(medicationElements[10]);
                } catch (NumberFormatException nfe) {

                    errorList.add("error as medication rate value is not number in Medication at line No: " + entry.getKey() + " with given value : " + medicationElements[10] + "\n");
                }
            }

            // rate unit
            if (StringUtils.isNotBlank(medicationElements[11])) {
                medObj.setRateUnit(medicationElements[11]);
            }

            // The indication is attached only when at least one of columns 12 to 14 is non-blank.
            MedicationIndication reason = new MedicationIndication(KeyGenerator.generateKey(), medObj.getId());
            boolean reasonFound = false;
            if (StringUtils.isNotBlank(medicationElements[12])) {
                reason.setCode(medicationElements[12]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(medicationElements[13])) {
                reason.setCodeSystem(medicationElements[13]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(medicationElements[14])) {
                reason.setDisplayName(medicationElements[14]);
                reasonFound = true;
            }
            if (reasonFound) {
                medObj.getMedicationIndications().add(reason);
            }

            // The status is "completed" for every medication, whatever the input says.
            medObj.setStatusCode("completed");

            // The order and the dispense are always attached, even when all of their columns are
            // blank.
            MedicationOrder medOrder = new MedicationOrder(KeyGenerator.generateKey(), medObj.getId());

            if (StringUtils.isNotBlank(medicationElements[15])) {
                try {
                    medOrder.setPrescriptionDate(DateParser.isDate1900_01_01(DateParser.getDate(medicationElements[15])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(medicationElements[16])) {
                try {
                    medOrder.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(medicationElements[16])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }

            MedicationDispense medDispense = new MedicationDispense(KeyGenerator.generateKey(), medObj.getId());

            if (StringUtils.isNotBlank(medicationElements[17])) {
                try {
                    medDispense.setDispenseDate(DateParser.isDate1900_01_01(DateParser.getDate(medicationElements[17])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }

            if (StringUtils.isNotBlank(medicationElements[18])) {
                try {
                    // Double.parseDouble trims whitespace, so " 2.5" is accepted here, unlike the
                    // dose value.
                    medOrder.setQuantity(Double.parseDouble(medicationElements[18]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as medication quantity is not number in Medication at line No: " + entry.getKey() + " with given value : " + medicationElements[18] + "\n");
                }
            }
            if (StringUtils.isNotBlank(medicationElements[19])) {
                try {
                    // Byte.parseByte only accepts -128 to 127 and does not trim. For example,
                    // "200" or " 3" is logged as an error and the repeat number stays unset.
                    medOrder.setRepeatNumber(Byte.parseByte(medicationElements[19]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as medication repeateNumber is not number in Medication at line No: " + entry.getKey() + " with given value : " + medicationElements[19] + "\n");
                }
            }

            if (StringUtils.isNotBlank(medicationElements[20])) {
                medObj.setProvider(medicationElements[20]);
            }

            if (StringUtils.isNotBlank(medicationElements[21])) {
                medObj.setWasTransmittedElectronicallyBoolean(Boolean.parseBoolean(medicationElements[21]));
            }

            // Columns from 22 on are optional, so each one is read only when the array is long
            // enough.
            if (medicationElements.length > 22 && StringUtils.isNotBlank(medicationElements[22])) {
                medObj.setIsOverTheCounterMedication(Boolean.parseBoolean(medicationElements[22]));
            }

            if (medicationElements.length > 23 && StringUtils.isNotBlank(medicationElements[23])) {
                medObj.setIsControlledSubstance(Boolean.parseBoolean(medicationElements[23]));
            }

            if (medicationElements.length > 25 && StringUtils.isNotBlank(medicationElements[25])) {
                try {
                    medDispense.setQuantity(Double.parseDouble(medicationElements[25]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as medication dispenseQuantity is not number in Medication at line No: " + entry.getKey() + " with given value : " + medicationElements[25] + "\n");
                }
            }


            if (medicationElements.length > 26 && StringUtils.isNotBlank(medicationElements[26])) {
                medObj.setPrescriptionServiceId(medicationElements[26]);
            }

            if (medicationElements.length > 27 && StringUtils.isNotBlank(medicationElements[27])) {
                Instructions instruction = new Instructions(KeyGenerator.generateKey(), medObj.getId());
                instruction.setText(medicationElements[27].trim());
                instruction.setResourceId(KeyGenerator.generateKey());
                medObj.getFreeTextSig().add(instruction);

            }
            // The organization is always set on the dispense, even when no organization columns
            // are filled.
            RepresentedOrganization repOrganization = new RepresentedOrganization(KeyGenerator.generateKey(), medDispense.getId());

            if (medicationElements.length > 28 && StringUtils.isNotBlank(medicationElements[28])) {
                // singletonList is immutable, so later code cannot add more names to this list.
                repOrganization.setName(Collections.singletonList(medicationElements[28]));
            }

            Address address = new Address(KeyGenerator.generateKey(), medDispense.getId());
            if (medicationElements.length > 29 && StringUtils.isNotBlank(medicationElements[29])) {
                // This street list is immutable as well.
                address.setStreet(Collections.singletonList(medicationElements[29]));
            }

            if (medicationElements.length > 30 && StringUtils.isNotBlank(medicationElements[30])) {
                address.setCity(medicationElements[30]);
            }

            if (medicationElements.length > 31 && StringUtils.isNotBlank(medicationElements[31])) {
                address.setState(medicationElements[31]);
            }

            if (medicationElements.length > 32 && StringUtils.isNotBlank(medicationElements[32])) {
                address.setPostalCode(medicationElements[32]);
            }

            if (medicationElements.length > 33 && StringUtils.isNotBlank(medicationElements[33])) {
                address.setCountry(medicationElements[33]);
            }

            // Telecoms are created with the dispense id as their parent id, even though they are
            // added to the organization.
            if (medicationElements.length > 34 && StringUtils.isNotBlank(medicationElements[34])) {
                Telecom telecom = new Telecom(KeyGenerator.generateKey(), medDispense.getId());
                // Phone and fax are told apart only by their "tel:" and "fax:" prefix; both use
                // "WP".
                telecom.setPhone("tel:" + medicationElements[34]);
                telecom.setUse("WP");
                repOrganization.getTelecoms().add(telecom);
            }

            if (medicationElements.length > 35 && StringUtils.isNotBlank(medicationElements[35])) {
                Telecom telecom = new Telecom(KeyGenerator.generateKey(), medDispense.getId());
                telecom.setPhone("fax:" + medicationElements[35]);
                telecom.setUse("WP");
                repOrganization.getTelecoms().add(telecom);
            }

            // The address is attached only if at least one of its parts was filled.
            if (CollectionUtils.isNotEmpty(address.getStreet()) || StringUtils.isNotBlank(address.getState()) || StringUtils.isNotBlank(address.getCity())
                    || StringUtils.isNotBlank(address.getPostalCode()) || StringUtils.isNotBlank(address.getCountry())) {

                repOrganization.getAddresses().add(address);
            }


            medDispense.getAssignedEntity().setRepresentedOrganization(repOrganization);

            medObj.getMedicationDispenses().add(medDispense);

            medObj.getMedicationOrders().add(medOrder);

            // When sourceType is blank, no custom extension or root is set.
            if(StringUtils.isNotBlank(sourceType)){
		        medObj.setCustomExtension(sourceType);
		        medObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }

            patient.getMedications().add(medObj);
            
            if (CollectionUtils.isNotEmpty(errorList)) {
                // The medication is added even when fields failed to parse; those fields are just
                // left unset. The elements are rejoined with "|" for the log, and the map key is
                // reported as the line number.
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION,SectionStatus.INCOMPLETE, null,LogLevel.ERROR,String.join("|", entry.getValue()), entry.getKey());
            }
            
            
        }
    }


   /**
    * Builds one Procedure per entry of procedureLines and collects at most one document per
    * procedure key. Elements up to 25 are read without a length check.
    */
   private void setPatientProcedures(Patient patient, long recordId,List<SectionLog> sectionLogs) {
        Procedure procObj = null;
        // isEncounterExist is read once, before the loop, so encounters added by this loop never
        // change it. When the patient starts with no encounters, every line gets the seed-data
        // lookup.
        boolean isEncounterExist = CollectionUtils.isNotEmpty(patient.getEncounters());
        //Documents keyed by procedure; the first document per key is kept
        
        Map<String,Document> procDocumentMap=new LinkedHashMap<>(0);
        
        for (Map.Entry<String, String[]> entry : procedureLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] procedureElements = entry.getValue();

            procObj = new Procedure(KeyGenerator.generateKey(),recordId);
            procObj.setProcedureType("PROC");

            if (StringUtils.isNotBlank(procedureElements[1])) {
                procObj.setCode(procedureElements[1]);
            }

            if (StringUtils.isNotBlank(procedureElements[2])) {
                procObj.setCodeSystem(procedureElements[2]);
            }
            if (StringUtils.isNotBlank(procedureElements[3])) {
                procObj.setDisplayName(procedureElements[3]);
            }
            if (StringUtils.isNotBlank(procedureElements[4])) {
                try {
                    procObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(procedureElements[4])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(procedureElements[5])) {
                try {
                    procObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(procedureElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(procedureElements[6])) {
                // Only y, true, 1, yes or t, ignoring case, mark the procedure as negated. Any
                // other non-blank value gives 0.
                if (procedureElements[6].equalsIgnoreCase("y") || procedureElements[6].equalsIgnoreCase("true")
                        || procedureElements[6].equalsIgnoreCase("1") || procedureElements[6].equalsIgnoreCase("yes")
                        || procedureElements[6].equalsIgnoreCase("t")) {
                    procObj.setNegationInd((short)1);
                } else {
                    procObj.setNegationInd((short)0);
                }
			
            } else{	
				procObj.setNegationInd((short)0);	
            }

            if (StringUtils.isNotBlank(procedureElements[7])) {
                procObj.setPriorityCode(new CD(procedureElements[7]));
            }


            ProcedurePerformer performer = new ProcedurePerformer(KeyGenerator.generateKey(), procObj.getId());
            if (StringUtils.isNotBlank(procedureElements[8])) {
                performer.setRoot(procedureElements[8]);
            }
            if (StringUtils.isNotBlank(procedureElements[10])) {
                performer.setPersonGivenName(procedureElements[10]);
            }
            if (StringUtils.isNotBlank(procedureElements[12])) {
                performer.setPersonLastName(procedureElements[12]);
            }

            Address address = new Address(KeyGenerator.generateKey(), performer.getId());
            if (StringUtils.isNotBlank(procedureElements[14])) {
                address.setStreet(Collections.singletonList(procedureElements[14]));
            }
            if (StringUtils.isNotBlank(procedureElements[15])) {
                address.setCity(procedureElements[15]);
            }
            if (StringUtils.isNotBlank(procedureElements[16])) {
                address.setState(procedureElements[16]);
            }
            if (StringUtils.isNotBlank(procedureElements[17])) {
                address.setPostalCode(procedureElements[17]);
            }
            if (StringUtils.isNotBlank(procedureElements[18])) {
                address.setCountry(procedureElements[18]);
            }


            // The performer address is always attached, even when columns 14 to 18 are all blank.
            performer.getAddressList().add(address);

            if (StringUtils.isNotBlank(procedureElements[19])) {
                Telecom telecom = new Telecom(KeyGenerator.generateKey(), performer.getId());

                // The phone is stored exactly as given, with no "tel:" prefix.
                telecom.setPhone(procedureElements[19]);

                telecom.setUse("WP");
                performer.getTelecomList().add(telecom);
            }

            // The location is attached only when at least one of columns 20 to 22 is non-blank.
            ProcedureLocation location = new ProcedureLocation(KeyGenerator.generateKey(), procObj.getId());
            boolean locationFound = false;
            if (StringUtils.isNotBlank(procedureElements[20])) {
                location.setCode(procedureElements[20]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(procedureElements[21])) {
                location.setCodeSystem(procedureElements[21]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(procedureElements[22])) {
                location.setDisplayName(procedureElements[22]);
                locationFound = true;
            }
            if (locationFound) {
                procObj.getProcedureLocations().add(location);

            }

            ProcedureIndication reason = new ProcedureIndication(KeyGenerator.generateKey(), procObj.getId());
            boolean reasonFound = false;
            if (StringUtils.isNotBlank(procedureElements[23])) {
                reason.setCode(procedureElements[23]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(procedureElements[24])) {
                reason.setCodeSystem(procedureElements[24]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(procedureElements[25])) {
                reason.setDisplayName(procedureElements[25]);
                reasonFound = true;
            }

            //setting document

            if(procedureElements.length==29) {
	            
	            // A document is only considered when the line has exactly 29 elements. Shorter or
	            // longer lines skip this block with no error logged. Both the content type and the
	            // content must be non-blank.
	            if (StringUtils.isNotBlank(procedureElements[27]) && StringUtils.isNotBlank(procedureElements[28])) {
	            	// The content type is trimmed and lowercased before lookup. An unknown value
	            	// logs a warning, records an error and saves no document.
	            	ContentType contentTypeEnum=ContentType.getContentTypeByValue(procedureElements[27].trim().toLowerCase());
	            	
	            	if(contentTypeEnum!=null) {
	            		
	            	
	            		Document document=new Document();
	            		document.setPatientId(patient.getId());
	            		document.setRecordId(recordId);
	            		document.setSectionName(SectionName.PROCEDURE.getPlatformSectionKey());
	            		document.setResourceKey(PTFPatientUtil.getKey(procObj));
	            		document.setContentType(contentTypeEnum.getValue());
	            		// getBytes() with no charset encodes with the platform default charset, so
	            		// the stored bytes can differ between machines for non-ASCII content.
	            		document.setContent(procedureElements[28].getBytes());
	            		
                        String docKey=PTFPatientUtil.getKey(procObj);
                    	
                        procDocumentMap.putIfAbsent(docKey, document);
	                    
                        
	            	}else {
	            		String errorMsg=String.format("Document is not saved as contentType:{%s} is not supported by the system against procedureCode:{%s}",procedureElements[27],procObj.getCode());
	            		logger.warn(errorMsg);
	            		
	            		errorList.add(errorMsg);
	            	}
	            }else {
	            	String errorMsg=null;
	            	// Both checks run independently, so a line with both columns blank records two
	            	// messages.
	            	if(StringUtils.isBlank(procedureElements[27])) {
	            		errorMsg=String.format("Document is not saved as contentType is empty/blank against procedureCode:{%s}",procObj.getCode());
	            		logger.warn(errorMsg);
	            		errorList.add(errorMsg);
	            	}
	            	
	            	if(StringUtils.isBlank(procedureElements[28])) {
	            		errorMsg=String.format("Document is not saved as content is empty/blank against procedureCode:{%s}",procObj.getCode());
	            		logger.warn(errorMsg);
	            		errorList.add(errorMsg);
	            	}
	            	
	            }
            }
            
            // The indication is added only when at least one of columns 23 to 25 is non-blank.
            if (reasonFound) {
                procObj.getProcedureIndications().add(reason);

            }

            //set performer to procedure Object accordingly

            procObj.getProcedurePerformerList().add(performer);
            if(StringUtils.isNotBlank(sourceType)){
                procObj.setCustomExtension(sourceType);
                procObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }

            if(!isEncounterExist){
                //first check inside seedData table its procedure code avail? yes=>encounter
                //else procedure
                CD encounterSeedData=ptfUtilService.getSeedDataService().getEncounterSeedData(procObj.getCode());
                // A procedure whose code has encounter seed data goes to encounters instead of
                // procedures. If the conversion returns null, the procedure is added to neither
                // list, but any document already put in procDocumentMap for it stays.
                if(encounterSeedData!=null){
                    Encounters encounter=this.convertProcedureToEncounter(procObj);
                    if(encounter!=null){
                        patient.getEncounters().add(encounter);
                    }
                }else{
                    patient.getProcedures().add(procObj);
                }
            }else{
                patient.getProcedures().add(procObj);
            }

            // The procedure is kept even when its document failed or dates did not parse; the
            // problems are logged with the line key.
            if (CollectionUtils.isNotEmpty(errorList)) {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROCEDURE,SectionStatus.INCOMPLETE, null,LogLevel.ERROR,String.join("|", entry.getValue()), entry.getKey());
            }
        }
        
        //patient document map
        if(MapUtils.isNotEmpty(procDocumentMap)) {
        	// putIfAbsent keeps any PROCEDURE entry the patient already has. In that case this
        	// whole map of documents is discarded.
        	patient.getDocumentMap().putIfAbsent(SectionName.PROCEDURE.getPlatformSectionKey(), procDocumentMap);
        }
    }
}
