package com.altedor.ptf.common.ts.input;
import com.altedor.ptf.common.constants.D1Constants;
import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PPDFFParser implements Parser<String, Patient> {

    /**
     * Each map value is one input line split into elements, and these methods never read element
     * 0. For POC encounter lines, the map key is also passed to the section log.
     */
    HashMap<String, String[]> documentLines;
    HashMap<String, String[]> enterpriseLines;
    HashMap<String, String[]> practiceLines;
    HashMap<String, String[]> providerLines;
    HashMap<String, String[]> patientLines;
    HashMap<String, String[]> pocEncountersLines;
    private String enterpriseId;
    private String practiceId;
    private String sourceType;
    private static final Logger logger = LoggerFactory.getLogger(PPDFFParser.class);

    /**
     * This returns false both when DateParser throws and when it returns null. The exception is
     * logged, not rethrown.
     */
    private boolean isParseableDate(String date) {
        try {
            return DateParser.getDate(date) != null;
        } catch (ParseException pe) {
            logger.error("isParseableDate -> {}", PTFUtils.getStackTrace(pe));
            return false;
        }
    }

    private boolean isParseableDateOfBirth(String date) {
        try {
            return DateParser.getValidDateOfBirth(date) != null;
        } catch (ParseException pe) {
            logger.error("isParseableDateOfBirth -> {}", PTFUtils.getStackTrace(pe));
            return false;
        }
    }

    private void setDocumentInfo(Patient patient, List<String> errorList) {
        // Only the first entry is read, and HashMap order is unspecified, so with several document
        // lines it is not defined which one wins. An empty map makes next() throw
        // NoSuchElementException. The element array needs at least three entries; index 6 is the
        // only one guarded by a length check.
        Map.Entry<String, String[]> entry = documentLines.entrySet().iterator().next();
        String[] documentElements = entry.getValue();
        // The patient must already hold at least one Record; an empty record collection makes
        // next() throw.
        Record record = patient.getRecords().iterator().next();
        //  DocumentID
        if (StringUtils.isNotBlank(documentElements[1])) {
            record.setDocumentId(documentElements[1]);
            record.setIdRoot(documentElements[1]);
        } else {
            errorList.add("DocumentId is missing");
        }
        //  DocumentDate
        if (StringUtils.isNotBlank(documentElements[2])) {
            try {
                record.setRecordDate(DateParser.isDate1900_01_01(DateParser.getDate(documentElements[2])));
            } catch (ParseException pe) {
                // A date that fails to parse leaves the record date unset and adds the stack
                // trace, rather than a short message, to errorList.
                errorList.add(PTFUtils.getStackTrace(pe));
            }

        } else {
            errorList.add("DocumentDate is missing");
        }
        //  SourceType :: falls back to ExternalEHR when missing or not a known product
        if (documentElements.length > 6 && StringUtils.isNotBlank(documentElements[6])
                && Product.PRODUCTS.getValue().contains(documentElements[6])) {
            // This sets sourceType, which setPatientPOCEncounters later copies into each
            // encounter's custom extension. So this method must run before that one, or encounters
            // pick up a value left over from an earlier call, or none at all.
            this.setSourceType(documentElements[6]);
        } else {
            this.setSourceType("ExternalEHR");
        }
    }

    private void setPatientDemoGraphics(Patient patient, List<String> errorList) {
        // Only the first patient line is used, as with the document line. Indices 1 to 23 are read
        // without a length check, so a patient line needs at least 24 elements.
        Map.Entry<String, String[]> entry = patientLines.entrySet().iterator().next();
        String[] patientElements = entry.getValue();
        // populate patientId
        if (StringUtils.isNotBlank(patientElements[1])) {
            patient.setIdRoot(D1Constants.d1Oid);
            patient.setIdExtension(patientElements[1]);
        } else {
            errorList.add("PatientId is missing");
        }
        //  populate patientName
        Name patientName = new Name();

        if (StringUtils.isNotBlank(patientElements[2])) {
            patient.setPrefix(patientElements[2]);
            patientName.getPrefixArray().add(new NameElement(patientElements[2], null));
        }

        if (StringUtils.isNotBlank(patientElements[3])) {
            patient.setGivenName(patientElements[3]);
            patientName.getGivenArray().add(new NameElement(patientElements[3], null));
        } else {
            errorList.add("Firstname is missing");
        }

        if (StringUtils.isNotBlank(patientElements[4])) {
            patient.setMiddleName(patientElements[4]);
            // The middle name goes into the given array after the first name, so the array holds
            // the given name first and then the middle name.
            patientName.getGivenArray().add(new NameElement(patientElements[4], null));
        }

        if (StringUtils.isNotBlank(patientElements[5])) {
            patient.setLastName(patientElements[5]);
            patientName.getFamilyArray().add(new NameElement(patientElements[5], null));
        } else {
            errorList.add("LastName is missing");
        }

        if (StringUtils.isNotBlank(patientElements[6])) {
            patient.setSuffix(patientElements[6]);
            patientName.getSuffixArray().add(new NameElement(patientElements[6], null));
        }

        // The name is added even when every part is blank, so the patient always gets one more
        // Name entry.
        patient.getNameList().add(patientName);

        //  SSN :: a valid 9-character value is stored as xxx-xx-xxxx
        if (StringUtils.isNotBlank(patientElements[7]) && PTFUtils.isSSNValid(patientElements[7])) {
            String ssn = patientElements[7].trim();
            if (ssn.length() == 9) {
                patient.setSsnExt(ssn.substring(0, 3) + "-"
                + ssn.substring(3, 5) + "-" + ssn.substring(5, 9));
            } else {
                patient.setSsnExt(ssn);
            }

        }
        //  DOB :: if it has / or -, then parse it and store it in MMddyyyy format,
        //  otherwise keep the value as it is
        if (StringUtils.isNotBlank(patientElements[8])) {

            if (patientElements[8].contains("/") || patientElements[8].contains("-")) {
                try {
                    patient.setDateOfBirth(DateParser.formatDateMMddyyyy(DateParser.getValidDateOfBirth(patientElements[8])));
                } catch (ParseException e) {
                    // On a parse failure the stack trace goes into errorList and the date of birth
                    // stays unset. The missing-value error is added only when the field is blank.
                    errorList.add(PTFUtils.getStackTrace(e));
                }
            } else {
                patient.setDateOfBirth(patientElements[8]);
            }

        } else {
            errorList.add("DateOfBirth is missing");
        }
        // Deceased Date
        if (StringUtils.isNotBlank(patientElements[9])) {
            try {
                patient.setDeceasedDate(DateParser.isDate1900_01_01(DateParser.getDate(patientElements[9])));
            } catch (ParseException pe) {
                errorList.add(PTFUtils.getStackTrace(pe));
            }
        }

        if (StringUtils.isNotBlank(patientElements[10])) {
            patient.setGender(new CD(patientElements[10], D1Constants.HL7GenderCode, D1Constants.HL7GenderName, ""));
        } else {
            errorList.add("Gender is missing");
        }

        if (StringUtils.isNotBlank(patientElements[11])) {
            patient.setMaritalStatus(new CD(patientElements[11], D1Constants.HL7MaritalStatusCode,
                    D1Constants.HL7MaritalStatusName, ""));
        }

        if (StringUtils.isNotBlank(patientElements[12])) {
            patient.setRace(new CD(patientElements[12], D1Constants.CDCRace_EthnicityCode,
                    D1Constants.CDCRace_EthnicityName, ""));
        }

        if (StringUtils.isNotBlank(patientElements[13])) {
            patient.setEthnicity(new CD(patientElements[13], D1Constants.CDCRace_EthnicityCode,
                    D1Constants.CDCRace_EthnicityName, ""));
        }

        if (StringUtils.isNotBlank(patientElements[14])) {
            patient.setReilgion(new CD(patientElements[14], D1Constants.HL7ReligiousAffiliationCode,
                    D1Constants.HL7ReligiousAffiliationName, ""));
        }

        //  Patient Address
        Address address = new Address(KeyGenerator.generateKey(), patient.getId());

        boolean isPatientAddressPresent = false;

        if (StringUtils.isNotBlank(patientElements[15])) {
            address.setStreet(Collections.singletonList(patientElements[15]));
            isPatientAddressPresent = true;
        }
        if (StringUtils.isNotBlank(patientElements[16])) {
            address.setCity(patientElements[16]);
            isPatientAddressPresent = true;
        }
        if (StringUtils.isNotBlank(patientElements[17])) {
            address.setState(patientElements[17]);
            isPatientAddressPresent = true;
        }
        if (StringUtils.isNotBlank(patientElements[18])) {
            address.setPostalCode(patientElements[18]);
            isPatientAddressPresent = true;
        }
        if (StringUtils.isNotBlank(patientElements[19])) {
            address.setCountry(patientElements[19]);
            isPatientAddressPresent = true;
        }
        if (StringUtils.isNotBlank(patientElements[23])) {
            address.setEmail(patientElements[23]);
            isPatientAddressPresent = true;
        }

        if (isPatientAddressPresent) {
            patient.getAddresses().add(address);
            patient.setLatestAddress(address);
        }

        //  Patient telecom
        //  patient HP
        if (StringUtils.isNotBlank(patientElements[20])) {
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone(patientElements[20]);
            telecom.setUse("HP");
            patient.getTelecoms().add(telecom);
            patient.setLatestHPPhone(telecom);
        }
        //  patient MC
        if (StringUtils.isNotBlank(patientElements[21])) {
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone(patientElements[21]);
            telecom.setUse("MC");
            patient.getTelecoms().add(telecom);
            patient.setLatestMCPhone(telecom);
        }
        //  patient WP
        if (StringUtils.isNotBlank(patientElements[22])) {
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone(patientElements[22]);
            telecom.setUse("WP");
            patient.getTelecoms().add(telecom);
            patient.setLatestWPPhone(telecom);
        }
        // patient email telecom
        if (StringUtils.isNotBlank(patientElements[23])) {
            Telecom telecom = new Telecom(KeyGenerator.generateKey(), patient.getId());
            telecom.setPhone("mailto:" + patientElements[23]);
            patient.getTelecoms().add(telecom);
            patient.setLatestEmail(telecom);
        }
        //hicExt
        if (patientElements.length == 25 && StringUtils.isNotBlank(patientElements[24])) {
            patient.setHicRoot("2.16.840.1.113883.4.572");
            patient.setHicExt(patientElements[24]);
        }

    }

    private void setEnterprise(Patient patient, long recordId, Map<String, String> internalIdMap,
            List<String> errorList) {
        for (Map.Entry<String, String[]> entry : enterpriseLines.entrySet()) {
            String[] enterpriseElements = entry.getValue();

            if (patient.getProviderOrganization() != null) {
                // Every enterprise line gives an existing organization a fresh id and re-points it
                // at recordId. With several lines, each set field is overwritten in HashMap
                // iteration order, so the last line iterated wins.
                patient.getProviderOrganization().setId(KeyGenerator.generateKey());
                patient.getProviderOrganization().setFk(recordId);
            } else {
                ProviderOrganization providerOrganization = new ProviderOrganization(KeyGenerator.generateKey(), recordId);
                patient.setProviderOrganization(providerOrganization);
            }

            if (StringUtils.isNotBlank(enterpriseElements[1])) {
                // This local shadows the enterpriseId field, which this method leaves unchanged.
                String enterpriseId = enterpriseElements[1].trim();
                // Lookup keys are the trimmed id plus "_ENT", so " E12 " is looked up as
                // "E12_ENT". On a hit the mapped value becomes the enterprise root and no
                // extension is set.
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(enterpriseId+"_ENT")) {
                    patient.getProviderOrganization().setEnterpriseRoot(internalIdMap.get(enterpriseId+"_ENT"));
                } else {
                    String enterpriseRoot = getIdRoot(enterpriseId);
                    String enterpriseExt = getIdExt(enterpriseId);

                    if (StringUtils.isNotBlank(enterpriseRoot)) {
                        patient.getProviderOrganization().setEnterpriseRoot(enterpriseRoot);
                    }

                    if (StringUtils.isNotBlank(enterpriseExt)) {
                        patient.getProviderOrganization().setEnterpriseExtension(enterpriseExt);
                    }
                }
            } else {
                errorList.add("EnterpriseId is missing");
            }

            if (StringUtils.isNotBlank(enterpriseElements[2])) {
                patient.getProviderOrganization().setEnterpriseName(enterpriseElements[2]);
            }

        }
    }

    private void setPractice(Patient patient, long recordId, Map<String, String> internalIdMap, List<String> errorList) {
        for (Map.Entry<String, String[]> entry : practiceLines.entrySet()) {
            String[] practiceElements = entry.getValue();

            // Unlike setEnterprise, this keeps an existing organization's id and only updates its
            // fk. Practice and enterprise data therefore share one ProviderOrganization whichever
            // of the two methods runs first.
            if (patient.getProviderOrganization() != null) {
                patient.getProviderOrganization().setFk(recordId);
            } else {
                ProviderOrganization providerOrganization = new ProviderOrganization(KeyGenerator.generateKey(), recordId);
                patient.setProviderOrganization(providerOrganization);
            }

            if (StringUtils.isNotBlank(practiceElements[1])) {
                // This local shadows the practiceId field. The trimmed id plus "_PRAC" is the
                // lookup key, and on a hit only the practice root is set.
                String practiceId = practiceElements[1].trim();
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(practiceId+"_PRAC")) {
                    patient.getProviderOrganization().setPracticeRoot(internalIdMap.get(practiceId+"_PRAC"));
                } else {
                    String practiceRoot = getIdRoot(practiceId);
                    String practiceExt = getIdExt(practiceId);

                    if (StringUtils.isNotBlank(practiceRoot)) {
                        patient.getProviderOrganization().setPracticeRoot(practiceRoot);
                    }

                    if (StringUtils.isNotBlank(practiceExt)) {
                        patient.getProviderOrganization().setPracticeExtension(practiceExt);
                    }
                }
            } else {
                errorList.add("PracticeId is missing");
            }

            if (StringUtils.isNotBlank(practiceElements[2])) {
                patient.getProviderOrganization().setPracticeName(practiceElements[2]);
            }
        }
    }

    private void setProvider(Patient patient, long recordId, List<String> errorList) {
        ServiceEvent serviceEvent = null;
        for (Map.Entry<String, String[]> entry : providerLines.entrySet()) {
            // One ServiceEvent is created lazily and shared by every provider line, each adding
            // one performer. With no provider lines, nothing is added to the patient.
            if (serviceEvent == null) {
                serviceEvent = new ServiceEvent(KeyGenerator.generateKey(), recordId);
            }
            String[] providerElements = entry.getValue();

            ServiceEventPerformer performer = new ServiceEventPerformer(KeyGenerator.generateKey(), serviceEvent.getId());

            if (StringUtils.isNotBlank(providerElements[1])) {

                String providerRoot = getIdRoot(providerElements[1]);
                String providerExt = getIdExt(providerElements[1]);

                if (StringUtils.isNotBlank(providerRoot)) {
                    performer.setRoot(providerRoot);
                }

                if (StringUtils.isNotBlank(providerExt)) {
                    performer.setExtension(providerExt);
                }
            } else {
                errorList.add("ProviderId is missing");
            }

            if (StringUtils.isNotBlank(providerElements[2])) {
                performer.setGivenName(providerElements[2]);
            }

            if (StringUtils.isNotBlank(providerElements[3])) {
                CD funcCode = new CD();
                funcCode.setCode(providerElements[3]);
                performer.setFunctionCode(funcCode);
            }
            serviceEvent.getServiceEventPerformerList().add(performer);

            if (providerElements.length > 4 && StringUtils.isNotBlank(providerElements[4])) {
                // The performer is already in the list, so setting the encounter id after add
                // still reaches the stored object. Index 4 is optional; indices 1 to 3 must exist.
                performer.setEncounterID(providerElements[4]);
            }
        }
        if (serviceEvent != null) {
            patient.getServiceEventList().add(serviceEvent);
        }
    }

    private void setPatientPOCEncounters(Patient patient, long recordId, Map<String, String> internalIdMap, List<SectionLog> sectionLogs) {

        for (Map.Entry<String, String[]> entry : pocEncountersLines.entrySet()) {
            // Errors are collected per encounter line. A bad line is logged on its own, with its
            // elements rejoined by "|" and its map key, and the encounter is still added to the
            // patient.
            List<String> errorList = new ArrayList<>(0);
            String[] pocEncounterElements = entry.getValue();
            PocEncounter pocEncounterObj = new PocEncounter(KeyGenerator.generateKey(), recordId);
            //poc code
            if (StringUtils.isNotBlank(pocEncounterElements[1])) {
                pocEncounterObj.setCode(pocEncounterElements[1]);
            }
            //poc codeSystem
            if (StringUtils.isNotBlank(pocEncounterElements[2])) {
                pocEncounterObj.setCodeSystem(pocEncounterElements[2]);
            }
            //poc display
            if (StringUtils.isNotBlank(pocEncounterElements[3])) {
                pocEncounterObj.setDisplayName(pocEncounterElements[3]);
            }
            //poc low
            if (StringUtils.isNotBlank(pocEncounterElements[4])) {
                try {
                    pocEncounterObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(pocEncounterElements[4])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            //poc high
            if (StringUtils.isNotBlank(pocEncounterElements[5])) {
                try {
                    pocEncounterObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(pocEncounterElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }

            //  SourceType
            if (StringUtils.isNotBlank(this.sourceType)) {
                //pull source extension, from the source type
                pocEncounterObj.setCustomExtension(this.sourceType);
                // Root and extension are set only when sourceType is non-blank. After
                // setDocumentInfo it is never blank, because it falls back to ExternalEHR.
                pocEncounterObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }

            //-- indication
            EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(), pocEncounterObj.getId());
            //indication code
            if (StringUtils.isNotBlank(pocEncounterElements[6])) {
                encIndication.setCode(pocEncounterElements[6]);
            }
            //indication codeSystem
            if (StringUtils.isNotBlank(pocEncounterElements[7])) {
                encIndication.setCodeSystem(pocEncounterElements[7]);
            }
            //indication displayName
            if (StringUtils.isNotBlank(pocEncounterElements[8])) {
                encIndication.setDisplayName(pocEncounterElements[8]);
            }

            // The indication is always attached, even when indices 6 to 8 are all blank. The
            // location, by contrast, is attached only when one of indices 9 to 11 has a value.
            pocEncounterObj.getEncounterIndications().add(encIndication);
            //-- location
            EncounterLocation encLocation = new EncounterLocation(KeyGenerator.generateKey(), pocEncounterObj.getId());
            boolean locationFound = false;
            //location code
            if (StringUtils.isNotBlank(pocEncounterElements[9])) {
                encLocation.setCode(pocEncounterElements[9]);
                locationFound = true;
            }
            //location codeSystem
            if (StringUtils.isNotBlank(pocEncounterElements[10])) {
                encLocation.setCodeSystem(pocEncounterElements[10]);
                locationFound = true;
            }
            //location displayName
            if (StringUtils.isNotBlank(pocEncounterElements[11])) {
                encLocation.setDisplayName(pocEncounterElements[11]);
                locationFound = true;
            }

            if (locationFound) {
                pocEncounterObj.getEncounterLocations().add(encLocation);
            }

            //-- performer
            EncounterPerformer encPerformer = new EncounterPerformer(KeyGenerator.generateKey(), pocEncounterObj.getId());
            //person root
            if (StringUtils.isNotBlank(pocEncounterElements[12])) {
                encPerformer.setRoot(pocEncounterElements[12]);
            }

            //organization root/code
            if (StringUtils.isNotBlank(pocEncounterElements[13])) {
                // The trimmed practice id goes through the same "_PRAC" lookup as setPractice. On
                // a miss, the trimmed id itself becomes the org root, with no root/extension
                // split.
                String practiceId = pocEncounterElements[13].trim();
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(practiceId+"_PRAC")) {
                    encPerformer.setOrgIdRoot(internalIdMap.get(practiceId + "_PRAC"));
                } else {
                    encPerformer.setOrgIdRoot(practiceId);
                }
            }
            //organization displayName/name
            if (StringUtils.isNotBlank(pocEncounterElements[14])) {
                encPerformer.setOrgName(pocEncounterElements[14]);
            }
            //person given
            if (StringUtils.isNotBlank(pocEncounterElements[16])) {
                encPerformer.setPersonGivenName(pocEncounterElements[16]);
            }
            //person name lastname
            if (StringUtils.isNotBlank(pocEncounterElements[18])) {
                encPerformer.setPersonLastName(pocEncounterElements[18]);
            }

            //provider address
            Address address = new Address(KeyGenerator.generateKey(), encPerformer.getId());
            //provider address street
            if (StringUtils.isNotBlank(pocEncounterElements[20])) {
                address.setStreet(Collections.singletonList(pocEncounterElements[20]));
            }
            //provider address city
            if (StringUtils.isNotBlank(pocEncounterElements[21])) {
                address.setCity(pocEncounterElements[21]);
            }
            //provider address state
            if (StringUtils.isNotBlank(pocEncounterElements[22])) {
                address.setState(pocEncounterElements[22]);
            }
            //provider address postal code
            if (StringUtils.isNotBlank(pocEncounterElements[23])) {
                address.setPostalCode(pocEncounterElements[23]);
            }
            //provider address country
            if (StringUtils.isNotBlank(pocEncounterElements[24])) {
                address.setCountry(pocEncounterElements[24]);
            }

            // The performer address is attached even when every address field is blank, unlike the
            // patient address, which needs at least one field.
            encPerformer.getAddressList().add(address);

            //provider telcom WP
            if (StringUtils.isNotBlank(pocEncounterElements[25])) {
                Telecom telecom = new Telecom(KeyGenerator.generateKey(), encPerformer.getId());
                telecom.setPhone(pocEncounterElements[25]);
                telecom.setUse("WP");
                encPerformer.getTelecomList().add(telecom);
            }

            pocEncounterObj.getEncounterPerformers().add(encPerformer);
            patient.getPocEncounterList().add(pocEncounterObj);

            if (CollectionUtils.isNotEmpty(errorList)) {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_ENCOUNTER, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
            }
        }

    }

}
