/*
 * Converts the header of an HL7 V3 clinical document, held as XMLBeans POCDMT000040 objects, into
 * the program's entities. parseRecordTarget builds a new Patient. The other public parse methods
 * attach authors, custodian, authenticators, service events, the encounter, the data enterer,
 * informants and recipients to a Patient the caller passes in. Most entry points collect error
 * messages in a local list, log them, and hand the list to PtfSectionLogUtil under the HEADER
 * section in a finally block, so a failure usually leaves a partly filled entity rather than an
 * exception. Shared helpers turn ids, names, addresses and telecoms into entities, stamping each
 * with a KeyGenerator key and usually a foreign key to its parent. Practice and enterprise ids can
 * be swapped for internal values through a map keyed by the id plus a _PRAC or _ENT suffix.
 */
package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.Authenticator;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.AuthoringDevice;
import com.altedor.ptf.common.ts.entity.Custodian;
import com.altedor.ptf.common.ts.entity.EncompassingEncounter;
import com.altedor.ptf.common.ts.entity.Guardian;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.InformationRecipient;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.LegalAuthenticator;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.RepresentedOrganization;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventOrganization;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFPatientUtil;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.data_quality.entity.SectionLog;

import hl7OrgV3.AD;
import hl7OrgV3.CE;
import hl7OrgV3.EnFamily;
import hl7OrgV3.EnGiven;
import hl7OrgV3.EnPrefix;
import hl7OrgV3.EnSuffix;
import hl7OrgV3.II;
import hl7OrgV3.IVLTS;
import hl7OrgV3.ON;
import hl7OrgV3.PN;
import hl7OrgV3.POCDMT000040AssignedAuthor;
import hl7OrgV3.POCDMT000040AssignedCustodian;
import hl7OrgV3.POCDMT000040AssignedEntity;
import hl7OrgV3.POCDMT000040Authenticator;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040Component1;
import hl7OrgV3.POCDMT000040Custodian;
import hl7OrgV3.POCDMT000040CustodianOrganization;
import hl7OrgV3.POCDMT000040DataEnterer;
import hl7OrgV3.POCDMT000040DocumentationOf;
import hl7OrgV3.POCDMT000040EncompassingEncounter;
import hl7OrgV3.POCDMT000040EncounterParticipant;
import hl7OrgV3.POCDMT000040Guardian;
import hl7OrgV3.POCDMT000040Informant12;
import hl7OrgV3.POCDMT000040InformationRecipient;
import hl7OrgV3.POCDMT000040LanguageCommunication;
import hl7OrgV3.POCDMT000040LegalAuthenticator;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040Patient;
import hl7OrgV3.POCDMT000040PatientRole;
import hl7OrgV3.POCDMT000040Performer1;
import hl7OrgV3.POCDMT000040Person;
import hl7OrgV3.POCDMT000040RecordTarget;
import hl7OrgV3.POCDMT000040RelatedEntity;
import hl7OrgV3.POCDMT000040ServiceEvent;
import hl7OrgV3.TEL;
import hl7OrgV3.TS;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlString;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has only static members, so it keeps no state per document; every method works on the XMLBeans
 * input and on entities it creates or is given.
 */
public class PlatHL7V3Parser_2_1 {

    /**
     * Static and shared by every caller of this class; setPtfUtilService replaces it for all of
     * them at once.
     */
    private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();

    private static final Logger logger = LoggerFactory.getLogger(PlatHL7V3Parser_2_1.class);

    /**
     * Builds one Patient from the record target's patientRole: ids first, then addresses,
     * telecoms, demographics, guardians, birthplace, languages and the provider organization.
     * foreignKey is used as the parent key of guardians and the provider organization.
     * enterprisePracticeIdMap may replace practice and enterprise ids with mapped values. A null
     * record target or patientRole returns a Patient that holds only its generated key. Any
     * exception is caught and the partly built Patient is returned. The HEADER section log is
     * written in every case.
     */
    public static Patient parseRecordTarget(POCDMT000040RecordTarget recordTarget, long foreignKey, List<SectionLog> sectionLogs ,
                                         boolean parseWholeOrganization, Map<String, String> enterprisePracticeIdMap) {
        // Messages gathered here reach the section log only through the finally block at the end
        // of the method.
        List<String> errorList = new ArrayList<>();
        // The generated key is only provisional, because setPatientId replaces it when the
        // document carries a numeric id under root 2.16.840.1.113883.3.6418.
        Patient patientInfoBean = new Patient(KeyGenerator.generateKey());
        try {
            if (recordTarget != null && recordTarget.getPatientRole() != null) {
                POCDMT000040PatientRole patientRole = recordTarget.getPatientRole();
                // Runs before any child entity is created, so the telecoms and language entries
                // below, which use patientInfoBean.getId() as their foreign key, point at the
                // final id and not at the provisional key.
                setPatientId(patientInfoBean, patientRole, sectionLogs);
                if (ArrayUtils.isNotEmpty(patientRole.getAddrArray())) {
                    for (AD address : patientRole.getAddrArray()) { //patient address
                        Address addressEntity = new Address();
                        addressEntity.setId(KeyGenerator.generateKey());
                        // The address is added to the list before setAddress fills it. If
                        // setAddress throws XmlException, the outer catch ends parsing and this
                        // half-filled address stays in the list.
                        patientInfoBean.getAddresses().add(addressEntity);
                        setAddress(addressEntity, address);
                    }
                    if (CollectionUtils.isNotEmpty(patientInfoBean.getAddresses())) {
                        // The latest address is simply the first element that the addresses
                        // collection's iterator returns; no date or use code takes part in the
                        // choice.
                        patientInfoBean.setLatestAddress(patientInfoBean.getAddresses().iterator().next());
                    }
                }
                if (ArrayUtils.isNotEmpty(patientRole.getTelecomArray())) {
                    patientInfoBean.setTelecoms(parseTelecomSet(patientRole.getTelecomArray(), patientInfoBean.getId()));
                    if (CollectionUtils.isNotEmpty(patientInfoBean.getTelecoms())) {
                        // Sorts telecoms by their use code, ignoring case: HP, WP and MC go to the
                        // matching phone slots and mailto goes to the email slot. When several
                        // telecoms share a use, the one iterated last wins.
                        for (Telecom tel : patientInfoBean.getTelecoms()) {
                            if (StringUtils.isNotBlank(tel.getUse())) {
                                if (tel.getUse().equalsIgnoreCase("HP")) {
                                    patientInfoBean.setLatestHPPhone(tel);
                                } else if (tel.getUse().equalsIgnoreCase("WP")) {
                                    patientInfoBean.setLatestWPPhone(tel);
                                } else if (tel.getUse().equalsIgnoreCase("MC")) {
                                    patientInfoBean.setLatestMCPhone(tel);
                                } else if (tel.getUse().equalsIgnoreCase("mailto")) {
                                    patientInfoBean.setLatestEmail(tel);
                                }
                            } else if (StringUtils.contains(tel.getPhone(), "mailto")) {
                                patientInfoBean.setLatestEmail(tel);
                            }
                        }
                    }
                }
                if (patientRole.getPatient() != null) { //this can be nullified
                    POCDMT000040Patient patient = patientRole.getPatient();
                    // Runs only when the first name entry is non-null. parsePatientNameArray then
                    // picks the top name and stores the full name list.
                    if (ArrayUtils.isNotEmpty(patient.getNameArray()) && patient.getNameArray(0) != null) {
                        parsePatientNameArray(patient.getNameArray(), patientInfoBean);
                    }
                    // Gender, marital status, religion and race are read only when the code
                    // attribute itself is present, not merely the element.
                    if (patient.isSetAdministrativeGenderCode() && patient.getAdministrativeGenderCode().isSetCode()) {
                        patientInfoBean.setGender(CommonSectionParserUtil.parseCESec(patient.getAdministrativeGenderCode()));
                    }
                    if (patient.getBirthTime() != null && patient.getBirthTime().isSetValue()) {
                        patientInfoBean.setDateOfBirth(patient.getBirthTime().getValue());
                    }
                    if (patient.getDeceasedInd() != null && patient.getDeceasedInd().isSetValue()) {
                        patientInfoBean.setDeceased(patient.getDeceasedInd().getValue());
                    }
                    // The mere presence of a deceased time marks the patient deceased, even if
                    // deceasedInd above set the flag to false, because this step runs second.
                    if (patient.getDeceasedTime() != null) {
                        patientInfoBean.setDeceased(true);
                        TS deceasedtime = patient.getDeceasedTime();
                        if (deceasedtime.isSetValue()) {
                            try {
                                // If the time cannot be parsed, the patient stays marked deceased
                                // without a date, and the error is recorded while parsing goes on.
                                patientInfoBean.setDeceasedDate(FormatVal.parseHL7Date(deceasedtime.getValue()));
                            } catch (ParseException e) {
                                logger.info("parseRecordTarget --->setDeceasedDate() : " + PTFUtils.getStackTrace(e));
                                errorList.add("Invalid DeceasedDate : " + PTFUtils.getStackTrace(e));
                            }
                        }
                    }
                    if (patient.isSetMaritalStatusCode() && patient.getMaritalStatusCode().isSetCode()) {
                        patientInfoBean.setMaritalStatus(CommonSectionParserUtil.parseCESec(patient.getMaritalStatusCode()));
                    }
                    if (patient.isSetReligiousAffiliationCode() && patient.getReligiousAffiliationCode().isSetCode()) {
                        patientInfoBean.setReilgion(CommonSectionParserUtil.parseCESec(patient.getReligiousAffiliationCode()));
                    }
                    if (patient.isSetRaceCode() && patient.getRaceCode().isSetCode()) {
                        patientInfoBean.setRace(CommonSectionParserUtil.parseCESec(patient.getRaceCode()));
                    }
                    // Every extra race code is appended whether or not its code attribute is set,
                    // unlike the single race code above.
                    if (ArrayUtils.isNotEmpty(patient.getRaceCode2Array())) {
                        for (CE race : patient.getRaceCode2Array()) {
                            patientInfoBean.getSdtcRaceList().add(CommonSectionParserUtil.parseCESec(race));
                        }
                    }
                    // Ethnicity additionally needs a display name; a code alone is ignored.
                    if (patient.isSetEthnicGroupCode() && patient.getEthnicGroupCode().isSetCode()
                            && patient.getEthnicGroupCode().isSetDisplayName()) {
                        patientInfoBean.setEthnicity(CommonSectionParserUtil.parseCESec(patient.getEthnicGroupCode()));
                    }
                    if (ArrayUtils.isNotEmpty(patient.getEthnicGroupCode2Array())) {
                        for (CE ethnicity : patient.getEthnicGroupCode2Array()) {
                            patientInfoBean.getSdtcEthnicityList().add(CommonSectionParserUtil.parseCESec(ethnicity));
                        }
                    }
                    if (ArrayUtils.isNotEmpty(patient.getGuardianArray())) {
                        for (POCDMT000040Guardian guardian : patient.getGuardianArray()) {
                            // Each guardian takes the method's foreignKey as its parent key, not
                            // the patient id.
                            Guardian guardianObj = new Guardian(KeyGenerator.generateKey(), foreignKey);
                            if (guardian != null  && ArrayUtils.isNotEmpty(guardian.getIdArray())) {
                                for (int k = 0; k < guardian.getIdArray().length; k++) {
                                    // Among the guardian's ids, one whose root is
                                    // 2.16.840.1.113883.3.6418 and whose non-blank extension is
                                    // listed in Product.PRODUCTS sets the custom root and
                                    // extension; if several match, the last one wins.
                                    if (StringUtils.isNotBlank(guardian.getIdArray(k).getExtension()) && StringUtils.equals(guardian.getIdArray(k).getRoot(), "2.16.840.1.113883.3.6418") &&
                                            Product.PRODUCTS.getValue().contains(guardian.getIdArray(k).getExtension())) {
                                        guardianObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                        guardianObj.setCustomExtension(guardian.getIdArray(k).getExtension());
                                    }
                                }
                            }
                            if (guardian.isSetCode()) {
                                guardianObj.setGuardianCode(CommonSectionParserUtil.parseCESec(guardian.getCode()));
                            }
                            if (ArrayUtils.isNotEmpty(guardian.getAddrArray())) {
                                for (AD address : guardian.getAddrArray()) {
                                    // getAddress can throw XmlException here. Nothing catches it
                                    // nearby, so the outer catch abandons the rest of the record
                                    // target.
                                    guardianObj.getAddresses().add(getAddress(address, guardianObj.getId()));
                                }
                            }
                            if (ArrayUtils.isNotEmpty(guardian.getTelecomArray())) {
                                guardianObj.setTelecoms(parseTelecomSet(guardian.getTelecomArray(), guardianObj.getId()));
                            }
                            if (guardian.isSetGuardianPerson()) {
                                POCDMT000040Person person = guardian.getGuardianPerson();
                                AssociatedPerson guardianPerson = new AssociatedPerson();
                                // parseNameArray drops any name that lacks a given or a family
                                // part, so the guardian person can end up with an empty name list.
                                guardianPerson.setNameArray(parseNameArray(person.getNameArray()));
                                guardianObj.setGuardianPerson(guardianPerson);
                            }
                            patientInfoBean.getGuardianList().add(guardianObj);
                        }
                    }
                    if (patient.isSetBirthplace() && patient.getBirthplace().getPlace() != null && patient.getBirthplace().getPlace().isSetAddr()) {
                        AD docBirthPlace = patient.getBirthplace().getPlace().getAddr();
                        // Skips a birthplace address whose parts are all absent; the stored
                        // address has foreign key 0.
                        if (checkPlaceOfBirth(docBirthPlace)) {
                            patientInfoBean.setPlaceOfBirth(getAddress(docBirthPlace, 0L));
                        }
                    }
                    if (ArrayUtils.isNotEmpty(patient.getLanguageCommunicationArray())) {
                        for (POCDMT000040LanguageCommunication langCom : patient.getLanguageCommunicationArray()) {
                            // Language entries with no language code are skipped; the rest take
                            // the patient id as their parent key.
                            if (langCom.isSetLanguageCode() && langCom.getLanguageCode().isSetCode()) {
                                patientInfoBean.getLangCommunication().add(getLanguageCommunicationList(langCom, patientInfoBean.getId()));
                            }
                        }
                    }
                }
                //parse Provider Organization
                if (patientRole.isSetProviderOrganization()) {
                    // The provider organization takes the method's foreignKey as its parent key,
                    // like the guardians.
                    ProviderOrganization patProvOrg = new ProviderOrganization(KeyGenerator.generateKey(), foreignKey);
                    POCDMT000040Organization providerOrg = patientRole.getProviderOrganization();
                    if (ArrayUtils.isNotEmpty(providerOrg.getIdArray())) {
                        String practiceId = null;
                        int counter = 0;
                        for (II idElement : providerOrg.getIdArray()) {
                            // Only the first id, plus any id whose root is 2.16.840.1.113883.4.2,
                            // is considered. Each considered id overwrites the practice root and
                            // extension, so the last considered id decides the result.
                            if (counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                            if (MapUtils.isNotEmpty(enterprisePracticeIdMap)) {
                                if (idElement.isSetRoot() && idElement.isSetExtension()) {
                                    if (StringUtils.isNotBlank(idElement.getExtension())) {
                                        practiceId = idElement.getRoot() + "." + idElement.getExtension();
                                    } else {
                                        practiceId = idElement.getRoot();
                                    }
                                    if (enterprisePracticeIdMap.containsKey(practiceId + "_PRAC")) {
                                        // On a map hit, the mapped value becomes the practice root
                                        // and the extension is cleared, so the internal value
                                        // stands alone.
                                        patProvOrg.setPracticeRoot(enterprisePracticeIdMap.get(practiceId + "_PRAC"));
                                        patProvOrg.setPracticeExtension(null);
                                    } else {
                                        if (StringUtils.isNotBlank(idElement.getRoot())) {
                                            patProvOrg.setPracticeRoot(idElement.getRoot());
                                        }
                                        if (StringUtils.isNotBlank(idElement.getExtension())) {
                                            patProvOrg.setPracticeExtension(idElement.getExtension());
                                        }
                                    }
                                } else if (idElement.isSetRoot()) {
                                    practiceId = idElement.getRoot();
                                    if (enterprisePracticeIdMap.containsKey(practiceId + "_PRAC")) {
                                        patProvOrg.setPracticeRoot(enterprisePracticeIdMap.get(practiceId + "_PRAC"));
                                        patProvOrg.setPracticeExtension(null);
                                    } else if (StringUtils.isNotBlank(idElement.getRoot())) {
                                        patProvOrg.setPracticeRoot(idElement.getRoot());
                                    }
                                }
                            } else {
                                // Without a mapping table, the raw root and extension are kept,
                                // each only when it is non-blank.
                                if (idElement.isSetRoot() && StringUtils.isNotBlank(idElement.getRoot())) {
                                    patProvOrg.setPracticeRoot(idElement.getRoot());
                                }
                                if (idElement.isSetExtension() && StringUtils.isNotBlank(idElement.getExtension())) {
                                    patProvOrg.setPracticeExtension(idElement.getExtension());
                                }
                            }
                        }
                        counter++;
                    }
                    }

                    //parse Enterprise Organization
                    if (parseWholeOrganization && providerOrg.getAsOrganizationPartOf() != null && providerOrg.getAsOrganizationPartOf().getWholeOrganization() != null) {
                        String enterpriseId = null;
                        II[] providerOrgEnt = providerOrg.getAsOrganizationPartOf().getWholeOrganization().getIdArray();
                        ON[] providerOrgEntName = providerOrg.getAsOrganizationPartOf().getWholeOrganization().getNameArray();

                        if (ArrayUtils.isNotEmpty(providerOrgEnt)) {
                            if (MapUtils.isNotEmpty(enterprisePracticeIdMap)) {
                                if (providerOrgEnt[0].isSetRoot() && providerOrgEnt[0].isSetExtension()) {
                                    if (StringUtils.isNotBlank(providerOrgEnt[0].getExtension())) {
                                        enterpriseId = providerOrgEnt[0].getRoot() + "." + providerOrgEnt[0].getExtension();
                                    } else {
                                        enterpriseId = providerOrgEnt[0].getRoot();
                                    }
                                    // The enterprise lookup mirrors the practice one but uses the
                                    // _ENT suffix. For example, root 5.6 with extension 9 is
                                    // looked up as 5.6.9_ENT.
                                    if (enterprisePracticeIdMap.containsKey(enterpriseId + "_ENT")) {
                                        patProvOrg.setEnterpriseRoot(enterprisePracticeIdMap.get(enterpriseId + "_ENT"));
                                        patProvOrg.setEnterpriseExtension(null);
                                    } else {
                                        if (StringUtils.isNotBlank(providerOrgEnt[0].getRoot())) {
                                            patProvOrg.setEnterpriseRoot(providerOrgEnt[0].getRoot());
                                        }
                                        if (StringUtils.isNotBlank(providerOrgEnt[0].getExtension())) {
                                            patProvOrg.setEnterpriseExtension(providerOrgEnt[0].getExtension());
                                        }
                                    }
                                } else if (providerOrgEnt[0].isSetRoot()) {
                                    enterpriseId = providerOrgEnt[0].getRoot();
                                    if (enterprisePracticeIdMap.containsKey(enterpriseId + "_ENT")) {
                                        patProvOrg.setEnterpriseRoot(enterprisePracticeIdMap.get(enterpriseId + "_ENT"));
                                        patProvOrg.setEnterpriseExtension(null);
                                    } else if (StringUtils.isNotBlank(providerOrgEnt[0].getRoot())) {
                                        patProvOrg.setEnterpriseRoot(providerOrgEnt[0].getRoot());
                                    }
                                }
                            } else {
                                if (StringUtils.isNotBlank(providerOrgEnt[0].getRoot())) {
                                    patProvOrg.setEnterpriseRoot(providerOrgEnt[0].getRoot());
                                }
                                if (StringUtils.isNotBlank(providerOrgEnt[0].getExtension())) {
                                    patProvOrg.setEnterpriseExtension(providerOrgEnt[0].getExtension());
                                }
                            }
                        }
                        if(ArrayUtils.isNotEmpty(providerOrgEntName)) {
                            // normalizeValue keeps only the text after the last tag in the name
                            // fragment, so a name with nested markup can come out empty.
                            patProvOrg.setEnterpriseName(normalizeValue(providerOrgEntName[0].xmlText()));
                        }
                    }
                    if (ArrayUtils.isNotEmpty(providerOrg.getNameArray()) && StringUtils.isNotEmpty(providerOrg.getNameArray()[0].xmlText())) {
                        patProvOrg.setPracticeName(normalizeValue(providerOrg.getNameArray()[0].xmlText()));
                    }
                    if (ArrayUtils.isNotEmpty(providerOrg.getAddrArray())) {
                        // The loop sits inside the try, so the first address that fails to parse
                        // stops the remaining ones, and the error is recorded.
                        try {
                            for (AD authAddress : providerOrg.getAddrArray()) {
                                patProvOrg.getAddressList().add(getAddress(authAddress, patProvOrg.getId()));
                            }
                        } catch (XmlException e) {
                            logger.info("parseRecordTarget --->getAddressList() : " + PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                        }
                    }
                    if (ArrayUtils.isNotEmpty(providerOrg.getTelecomArray())) {
                        patProvOrg.setTelecomList(parseTelecomList(providerOrg.getTelecomArray(), patProvOrg.getId()));
                    }
                    patientInfoBean.setProviderOrganization(patProvOrg);
                }
            }
        } catch (Exception e) {
            // Any exception, including a runtime one from a missing element, ends parsing here.
            // The caller still receives the partly filled Patient, and the stack trace goes into
            // the section log.
            logger.info("parseRecordTarget ---> : " + PTFUtils.getStackTrace(e));
            errorList.add("parseRecordTarget ---> : " + PTFUtils.getStackTrace(e));
            return patientInfoBean;
        } finally {
            // Runs on both the normal and the exceptional path, so each record target adds exactly
            // one HEADER log call.
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
        return patientInfoBean;
    }

    /**
     * Calls parseHeaderAuthor for each author and appends the result. An author whose parsing
     * failed partway is still appended. Each call writes its own section log entry. A null array
     * is not accepted, because the for-each needs an array.
     */
    public static void parseAuthors(POCDMT000040Author[] authors, Patient patientEntity, Map<String, String> internalIdMap, List<SectionLog> sectionLogs) {
        for (POCDMT000040Author author : authors) {
            Author authorObj = new Author();
            parseHeaderAuthor(author, authorObj, null, internalIdMap, sectionLogs);
            patientEntity.getAuthorList().add(authorObj);
        }
    }

    /**
     * Fills authorObj with a fresh key, its time, the assigned author's ids, addresses, telecoms,
     * person names, represented organization and authoring device. internalIdMap may replace
     * represented organization ids. Errors are collected and logged under HEADER, and an exception
     * leaves authorObj partly filled. parentId currently has no effect on the result.
     */
    public static void parseHeaderAuthor(POCDMT000040Author author, Author authorObj,
                                         String parentId, Map<String, String> internalIdMap, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        try {
            authorObj.setId(KeyGenerator.generateKey());
            if (StringUtils.isNotBlank(parentId)) {
            }
            TS time = author.getTime();
            if (time != null && time.isSetValue()) {
                try {
                    // A time that cannot be parsed is logged with its raw value and leaves the
                    // author time unset; parsing goes on.
                    authorObj.setTime(FormatVal.parseHL7Date(time.getValue()));
                } catch (ParseException e) {
                    logger.error("parseAuthor ---> Invalid Time {}: ", time.getValue());
                    errorList.add("Invalid Time  : " + time.getValue());
                }
            }
            POCDMT000040AssignedAuthor assignedAuthor = author.getAssignedAuthor();
            if (assignedAuthor != null) {
                AssignedEntity assignedAuthorObj = new AssignedEntity();
                if (ArrayUtils.isNotEmpty(assignedAuthor.getIdArray())) {
                    // Keeps the first acceptable id, then any later id whose root is
                    // 2.16.840.1.113883.4.6 and that has an extension. An id with that root but no
                    // extension is skipped even if it comes first. For example, ids [X, 4.6 with
                    // extension 123] keep both, while [4.6 without extension, X] keep only X.
                    boolean isSet = false;
                    for (II idElement : assignedAuthor.getIdArray()) {
                        if (!isSet || "2.16.840.1.113883.4.6".equals(idElement.getRoot())) {
                            if (!"2.16.840.1.113883.4.6".equals(idElement.getRoot()) || ("2.16.840.1.113883.4.6".equals(idElement.getRoot()) && idElement.isSetExtension())) {
                                ID id = new ID();
                                if (idElement.isSetRoot()) {
                                    id.setRoot(idElement.getRoot());
                                }
                                if (idElement.isSetExtension()) {
                                    id.setExtension(idElement.getExtension());
                                }
                                assignedAuthorObj.getIdList().add(id);
                                isSet = true;
                            }
                        }
                    }
                }
                if (ArrayUtils.isNotEmpty(assignedAuthor.getAddrArray())) {
                    try {
                        for (AD authAddress : assignedAuthor.getAddrArray()) {
                            // Addresses and telecoms of the assigned author take the author's id
                            // as their foreign key.
                            assignedAuthorObj.getAddresses().add(getAddress(authAddress, authorObj.getId()));
                        }
                    } catch (XmlException e) {
                        logger.error("parseAuthor ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                        errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                    }
                }
                if (ArrayUtils.isNotEmpty(assignedAuthor.getTelecomArray())) {
                    assignedAuthorObj.setTelecoms(parseTelecomSet(assignedAuthor.getTelecomArray(), authorObj.getId()));
                }
                if (assignedAuthor.isSetAssignedPerson() && ArrayUtils.isNotEmpty(assignedAuthor.getAssignedPerson().getNameArray())) {
                    AssociatedPerson associatedPerson = new AssociatedPerson();
                    associatedPerson.setNameArray(parseNameArray(assignedAuthor.getAssignedPerson().getNameArray()));
                    assignedAuthorObj.setAssociatedPerson(associatedPerson);
                }
                if (assignedAuthor.isSetRepresentedOrganization()) {
                    POCDMT000040Organization repOrgObj = assignedAuthor.getRepresentedOrganization();
                    RepresentedOrganization representedOrganizationObj = new RepresentedOrganization();
                    if (ArrayUtils.isNotEmpty(repOrgObj.getIdArray())) {
                        String practiceId = null;
                        int counter = 0;
                        for (II idElement : repOrgObj.getIdArray()) {
                            ID id = new ID();
                            // The same first-id-or-root-4.2 rule as for the provider organization,
                            // but each considered id becomes its own ID in the list instead of
                            // overwriting a single value. Ids outside the rule are dropped.
                            if (counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                                if (MapUtils.isNotEmpty(internalIdMap)) {
                                    if (idElement.isSetRoot() && idElement.isSetExtension()) {
                                        if (StringUtils.isNotBlank(idElement.getExtension())) {
                                            practiceId = idElement.getRoot() + "." + idElement.getExtension();
                                        } else {
                                            practiceId = idElement.getRoot();
                                        }
                                        // On a map hit, the ID carries only the mapped root and no
                                        // extension; otherwise the document's root and extension
                                        // are copied unchanged.
                                        if (internalIdMap.containsKey(practiceId + "_PRAC")) {
                                            id.setRoot(internalIdMap.get(practiceId + "_PRAC"));
                                        } else {
                                            id.setRoot(idElement.getRoot());
                                            id.setExtension(idElement.getExtension());
                                        }
                                    } else if (idElement.isSetRoot()) {
                                        practiceId = idElement.getRoot();
                                        if (internalIdMap.containsKey(practiceId + "_PRAC")) {
                                            id.setRoot(internalIdMap.get(practiceId + "_PRAC"));
                                        } else {
                                            id.setRoot(idElement.getRoot());
                                        }
                                    }
                                } else {
                                    if (idElement.isSetRoot()) {
                                        id.setRoot(idElement.getRoot());
                                    }
                                    if (idElement.isSetExtension()) {
                                        id.setExtension(idElement.getExtension());
                                    }
                                }
                                representedOrganizationObj.getIdList().add(id);
                            }
                            counter++;
                        }
                    }
                    if (ArrayUtils.isNotEmpty(repOrgObj.getNameArray())) {
                        // Only the first organization name is kept.
                        representedOrganizationObj.getName().add(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                    }
                    if (ArrayUtils.isNotEmpty(repOrgObj.getAddrArray())) {
                        try {
                            for (AD orgAddress : repOrgObj.getAddrArray()) {
                                representedOrganizationObj.getAddresses().add(getAddress(orgAddress, representedOrganizationObj.getId()));
                            }
                        } catch (XmlException e) {
                            logger.error("parse Author Represented Organization ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                        }
                    }
                    if (ArrayUtils.isNotEmpty(repOrgObj.getTelecomArray())) {
                        representedOrganizationObj.setTelecoms(parseTelecomSet(repOrgObj.getTelecomArray(), representedOrganizationObj.getId()));
                    }
                    assignedAuthorObj.setRepresentedOrganization(representedOrganizationObj);
                }

                /**
                 * Get author device model and software name
                 */
                if (assignedAuthor.getAssignedAuthoringDevice() != null
                        && assignedAuthor.getAssignedAuthoringDevice().isSetManufacturerModelName()) {
                    // The device is attached to the Author itself, not to the assigned author
                    // entity, and it is created only when a model name is present.
                    AuthoringDevice authoringDeviceObj = new AuthoringDevice();
                    authoringDeviceObj.setDeviceModelName(normalizeValue(assignedAuthor.getAssignedAuthoringDevice().getManufacturerModelName().xmlText()));
                    // The software name is read only when its element is present.
                    if (assignedAuthor.getAssignedAuthoringDevice().getSoftwareName() != null) {
                        authoringDeviceObj.setDeviceSoftName(normalizeValue(assignedAuthor.getAssignedAuthoringDevice().getSoftwareName().xmlText()));
                    }
                    authorObj.setAuthoringDevice(authoringDeviceObj);
                }
                authorObj.setAssignedAuthor(assignedAuthorObj);
            }
        } catch (Exception e) {
            // On any exception authorObj keeps whatever was set so far. The assigned author is
            // attached only at the very end, so it is missing if the failure happened earlier.
            logger.error("parseAuthor ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseAuthor ---> : " + PTFUtils.getStackTrace(e));
            return;
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    /**
     * Builds a Custodian from the represented custodian organization, but creates it lazily. The
     * custodian is set on the patient only if at least one of these is found: a custom product id,
     * an acceptable id, a non-blank name, a usable telecom or a usable address. Errors are logged
     * under HEADER.
     */
    public static void parseCustodian(POCDMT000040Custodian custodian, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        try {
            POCDMT000040AssignedCustodian assignedCust = custodian.getAssignedCustodian();
            if (assignedCust != null && assignedCust.getRepresentedCustodianOrganization() != null) {
                Custodian custodianObj = null;
                POCDMT000040CustodianOrganization custOrg = assignedCust.getRepresentedCustodianOrganization();
                if (custOrg != null && ArrayUtils.isNotEmpty(custOrg.getIdArray())) {
                    for (int k = 0; k < custOrg.getIdArray().length; k++) {
                        // An id under root 2.16.840.1.113883.3.6418 whose extension is listed in
                        // Product.PRODUCTS sets the custom root and extension; the last match
                        // wins.
                        if (StringUtils.isNotBlank(custOrg.getIdArray(k).getExtension()) && StringUtils.equals(custOrg.getIdArray(k).getRoot(), "2.16.840.1.113883.3.6418") &&
                                Product.PRODUCTS.getValue().contains(custOrg.getIdArray(k).getExtension())) {
                            if (custodianObj == null) {
                                custodianObj = new Custodian(KeyGenerator.generateKey());
                            }
                            custodianObj.setCustomRoot("2.16.840.1.113883.3.6418");
                            custodianObj.setCustomExtension(custOrg.getIdArray(k).getExtension());
                        }
                    }
                }
                if (ArrayUtils.isNotEmpty(custOrg.getIdArray())) {
                    // Uses the same acceptance rule as the author ids: the first acceptable id,
                    // plus later ids with root 2.16.840.1.113883.4.6 that carry an extension. Ids
                    // under root 2.16.840.1.113883.3.6418 are not excluded here, so they can
                    // appear both in the id list and in the custom fields.
                    boolean isSet = false;
                    for (II idElement : custOrg.getIdArray()) {
                        if (!isSet || "2.16.840.1.113883.4.6".equals(idElement.getRoot())) {
                            if (!"2.16.840.1.113883.4.6".equals(idElement.getRoot()) || ("2.16.840.1.113883.4.6".equals(idElement.getRoot()) && idElement.isSetExtension())) {
                                ID id = new ID();
                                if (idElement.isSetRoot()) {
                                    id.setRoot(idElement.getRoot());
                                }
                                if (idElement.isSetExtension()) {
                                    id.setExtension(idElement.getExtension());
                                }
                                if (custodianObj == null) {
                                    custodianObj = new Custodian(KeyGenerator.generateKey());
                                }
                                custodianObj.getIdList().add(id);
                                isSet = true;
                            }
                        }
                    }
                }
                if (custOrg.isSetName() && custOrg.getName() != null && !custOrg.getName().isSetNullFlavor()) {
                    String name = normalizeValue(custOrg.getName().xmlText());
                    // A blank name does not create a custodian. If one already exists, the blank
                    // or empty value is still written as its name.
                    if (StringUtils.isNotBlank(name) && custodianObj == null) {
                        custodianObj = new Custodian(KeyGenerator.generateKey());
                    }
                    if(custodianObj != null) {
                        custodianObj.setName(name);
                    }
                }
                // Only a single telecom and a single address are read. Nil or nullFlavor values
                // are ignored and do not create a custodian.
                if (custOrg.isSetTelecom() && custOrg.getTelecom() != null && !custOrg.getTelecom().isNil() && !custOrg.getTelecom().isSetNullFlavor()) {
                    if (custodianObj == null) {
                        custodianObj = new Custodian(KeyGenerator.generateKey());
                    }
                    custodianObj.getTelecomList().add(parseTelecom(custOrg.getTelecom(), custodianObj.getId()));
                }
                if (custOrg.isSetAddr() && custOrg.getAddr() != null && !custOrg.getAddr().isNil() && !custOrg.getAddr().isSetNullFlavor()) {
                    if (custodianObj == null) {
                        custodianObj = new Custodian(KeyGenerator.generateKey());
                    }
                    custodianObj.getAddressList().add(getAddress(custOrg.getAddr(), custodianObj.getId()));
                }
                if (custodianObj != null) {
                    patientEntity.setCustodian(custodianObj);
                }
            }
        } catch (Exception e) {
            logger.error("parseCustodian ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseCustodian ---> : " + PTFUtils.getStackTrace(e));
            return;
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    /**
     * Builds a LegalAuthenticator with its own key from the time, signature, the assigned entity's
     * first id, code, addresses, telecoms, first person name and represented organization. It is
     * set on the patient whenever the input is non-null. Errors are logged under HEADER.
     */
    public static void parseLegalAuthenticator(POCDMT000040LegalAuthenticator legalAuth, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        try {
            if (legalAuth != null) {
                LegalAuthenticator legalAuthObj = new LegalAuthenticator();
                legalAuthObj.setId(KeyGenerator.generateKey());
                if (legalAuth.getTime() != null && legalAuth.getTime().isSetValue()) {
                    try {
                        legalAuthObj.setTime(FormatVal.parseHL7Date(legalAuth.getTime().getValue()));
                    } catch (ParseException e) {
                        logger.error("parseLegalAuthenticator ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                        errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                    }
                }
                if (legalAuth.getSignatureCode() != null && legalAuth.getSignatureCode().isSetCode()) {
                    // The signature code is converted with parseCSSec, whereas parseAuthenticator
                    // stores only the raw code string.
                    legalAuthObj.setSignatureCode(CommonSectionParserUtil.parseCSSec(legalAuth.getSignatureCode()));
                }
                if (legalAuth.getSignatureText() != null) {
                    legalAuthObj.setSignatureText(normalizeValue(legalAuth.getSignatureText().xmlText()));
                }
                if (legalAuth.getAssignedEntity() != null) {
                    POCDMT000040AssignedEntity assignedEntity = legalAuth.getAssignedEntity();
                    if (ArrayUtils.isNotEmpty(assignedEntity.getIdArray())) {
                        // Only the first id is used, whatever its root.
                        II id = assignedEntity.getIdArray()[0];
                        if (id.isSetExtension()) {
                            legalAuthObj.setExtension(id.getExtension());
                        }
                        if (id.isSetRoot()) {
                            legalAuthObj.setRoot(id.getRoot());
                        }
                    }
                    if (assignedEntity.isSetCode()) {
                        legalAuthObj.setAssignedEntityCode(CommonSectionParserUtil.parseCESec(assignedEntity.getCode()));
                    }
                    if (ArrayUtils.isNotEmpty(assignedEntity.getAddrArray())) {
                        try {
                            for (AD legalAuthAddress : assignedEntity.getAddrArray()) {
                                legalAuthObj.getAddressList().add(getAddress(legalAuthAddress, legalAuthObj.getId()));
                            }
                        } catch (XmlException e) {
                            logger.error("parseLegalAuthenticator ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                        }
                    }
                    if (ArrayUtils.isNotEmpty(assignedEntity.getTelecomArray())) {
                        legalAuthObj.setTelecomList(parseTelecomList(assignedEntity.getTelecomArray(), legalAuthObj.getId()));
                    }
                    if (assignedEntity.isSetAssignedPerson() && ArrayUtils.isNotEmpty(assignedEntity.getAssignedPerson().getNameArray())) {
                        // From the first person name, only the first given and the first family
                        // part are kept; middle names, prefixes and suffixes are dropped.
                        PN nameObj = assignedEntity.getAssignedPerson().getNameArray()[0];
                        if (ArrayUtils.isNotEmpty(nameObj.getGivenArray())) {
                            legalAuthObj.setGivenName(normalizeValue(nameObj.getGivenArray()[0].xmlText()));
                        }
                        if (ArrayUtils.isNotEmpty(nameObj.getFamilyArray())) {
                            legalAuthObj.setLastName(normalizeValue(nameObj.getFamilyArray()[0].xmlText()));
                        }
                    }
                    if (assignedEntity.isSetRepresentedOrganization()) {
                        POCDMT000040Organization repOrgObj = assignedEntity.getRepresentedOrganization();
                        // The organization contributes only the root of its first id and its first
                        // name.
                        if (ArrayUtils.isNotEmpty(repOrgObj.getIdArray()) && repOrgObj.getIdArray()[0].isSetRoot()) {
                            legalAuthObj.setOrgIdRoot(repOrgObj.getIdArray()[0].getRoot());
                        }
                        if (ArrayUtils.isNotEmpty(repOrgObj.getNameArray())) {
                            legalAuthObj.setOrgName(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                        }
                    }
                }
                patientEntity.setLegalAuthenticator(legalAuthObj);
            }
        } catch (Exception e) {
            logger.error("parseLegalAuthenticator ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseLegalAuthenticator ---> : " + PTFUtils.getStackTrace(e));
            return;
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    /**
     * Creates one ServiceEvent for each documentationOf entry, with code, time range, custom id
     * and performers, and appends it to the patient's list. internalIdMap may replace performer
     * organization ids. An exception stops the remaining entries, but events already appended
     * stay.
     */
    public static void parseDocumentationOf(POCDMT000040DocumentationOf[] docOfArray, Patient patientEntity, Map<String, String> internalIdMap, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        try {
            for (POCDMT000040DocumentationOf docOfObj : docOfArray) {
                // The event is appended even when the documentationOf has no service event, in
                // which case it holds only its key.
                ServiceEvent srvEventObj = new ServiceEvent();
                srvEventObj.setId(KeyGenerator.generateKey());
                POCDMT000040ServiceEvent serviceEvent = docOfObj.getServiceEvent();
                if (serviceEvent != null && ArrayUtils.isNotEmpty(serviceEvent.getIdArray())) {
                    for (int k = 0; k < serviceEvent.getIdArray().length; k++) {
                        // Same custom product id rule as elsewhere: root 2.16.840.1.113883.3.6418
                        // with a non-blank extension listed in Product.PRODUCTS, and the last
                        // match wins.
                        if (StringUtils.isNotBlank(serviceEvent.getIdArray(k).getExtension()) && StringUtils.equals(serviceEvent.getIdArray(k).getRoot(), "2.16.840.1.113883.3.6418") &&
                                Product.PRODUCTS.getValue().contains(serviceEvent.getIdArray(k).getExtension())) {
                            srvEventObj.setCustomRoot("2.16.840.1.113883.3.6418");
                            srvEventObj.setCustomExtension(serviceEvent.getIdArray(k).getExtension());
                        }
                    }
                }
                if (serviceEvent != null && serviceEvent.isSetCode()) {
                    CE codeObj = serviceEvent.getCode();
                    if (codeObj.isSetCode()) {
                        srvEventObj.setCode(codeObj.getCode());
                    }
                    if (codeObj.isSetCodeSystem()) {
                        srvEventObj.setCodeSystem(codeObj.getCodeSystem());
                    }
                    if (codeObj.isSetCodeSystemName()) {
                        srvEventObj.setCodeSystemName(codeObj.getCodeSystemName());
                    }
                    if (codeObj.isSetDisplayName()) {
                        srvEventObj.setDisplayName(codeObj.getDisplayName());
                    }
                }
                if (serviceEvent != null && serviceEvent.isSetEffectiveTime()) {
                    // The low bound becomes lowTime and the high bound becomes highTime. A single
                    // value is used as lowTime only when there is no high bound. For example, a
                    // time with only value set fills lowTime and leaves highTime empty.
                    IVLTS effTime = serviceEvent.getEffectiveTime();
                    try {
                        if (effTime.isSetLow()) {
                            srvEventObj.setLowTime(FormatVal.parseHL7Date(effTime.getLow().getValue()));
                        }
                        if (effTime.isSetHigh()) {
                            srvEventObj.setHighTime(FormatVal.parseHL7Date(effTime.getHigh().getValue()));
                        } else if (effTime.isSetValue()) {
                            srvEventObj.setLowTime(FormatVal.parseHL7Date(effTime.getValue()));
                        }
                    } catch (ParseException e) {
                        logger.error("parseDocumentationof ---> Invalid Time : {}", effTime.getValue());
                        errorList.add("Invalid Time : " + effTime.getValue());
                    }
                }
                if (serviceEvent != null) {
                    // Each performer is linked to the event by the event's key, set before the
                    // performer is filled.
                    for (POCDMT000040Performer1 performer : serviceEvent.getPerformerArray()) {
                        ServiceEventPerformer srvEventPerformer = new ServiceEventPerformer();
                        srvEventPerformer.setId(KeyGenerator.generateKey());
                        srvEventPerformer.setServiceEventId(srvEventObj.getId());

                        if (performer.isSetFunctionCode() && performer.getFunctionCode().isSetCode()) {
                            srvEventPerformer.setFunctionCode(CommonSectionParserUtil.parseCESec(performer.getFunctionCode()));
                        }
                        if (performer.getAssignedEntity() != null) {
                            POCDMT000040AssignedEntity prfAssgEntity = performer.getAssignedEntity();
                            if (ArrayUtils.isNotEmpty(prfAssgEntity.getIdArray())) {
                                // Root and extension are overwritten by each accepted id, so the
                                // last accepted id decides the result. Because later ids are
                                // accepted only with root 2.16.840.1.113883.4.6 and an extension,
                                // such an id replaces a different first id.
                                boolean isSet = false;
                                for (II idElement : prfAssgEntity.getIdArray()) {
                                    if (!isSet || "2.16.840.1.113883.4.6".equals(idElement.getRoot())) { //if no NPI, just get the first item, else get NPI
                                        if (!"2.16.840.1.113883.4.6".equals(idElement.getRoot()) || ("2.16.840.1.113883.4.6".equals(idElement.getRoot()) && idElement.isSetExtension())) {
                                            if (idElement.isSetRoot()) {
                                                srvEventPerformer.setRoot(idElement.getRoot());
                                            }
                                            if (idElement.isSetExtension()) {
                                                srvEventPerformer.setExtension(idElement.getExtension());
                                            }
                                            isSet = true;
                                        }
                                    }
                                }
                            }
                            if (prfAssgEntity.isSetCode()) {
                                CE codeObj = prfAssgEntity.getCode();
                                if (codeObj.isSetCode()) {
                                    srvEventPerformer.setEntityCode(codeObj.getCode());
                                }
                                if (codeObj.isSetCodeSystem()) {
                                    srvEventPerformer.setEntityCodeSystem(codeObj.getCodeSystem());
                                }
                                if (codeObj.isSetCodeSystemName()) {
                                    srvEventPerformer.setEntityCodeSystemName(codeObj.getCodeSystemName());
                                }
                                if (codeObj.isSetDisplayName()) {
                                    srvEventPerformer.setEntityDisplayName(codeObj.getDisplayName());
                                }
                            }
                            for (AD address : prfAssgEntity.getAddrArray()) {
                                // The try is inside the loop here, so one bad address is skipped
                                // and the remaining addresses are still read.
                                try {
                                    srvEventPerformer.getAddressList().add(getAddress(address, srvEventPerformer.getId()));
                                } catch (XmlException e) {
                                    logger.error("parseDocumentationof ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                                    errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                                }
                            }
                            // The telecom list is always replaced, and becomes empty when the
                            // entity has no telecoms.
                            srvEventPerformer.setTelecomList(parseTelecomList(prfAssgEntity.getTelecomArray(), srvEventPerformer.getId()));
                            if (prfAssgEntity.isSetAssignedPerson() && ArrayUtils.isNotEmpty(prfAssgEntity.getAssignedPerson().getNameArray())) {
                                PN nameObj = prfAssgEntity.getAssignedPerson().getNameArray()[0];
                                if (ArrayUtils.isNotEmpty(nameObj.getPrefixArray())) {
                                    srvEventPerformer.setPrefix(normalizeValue(nameObj.getPrefixArray()[0].xmlText()));
                                }
                                if (ArrayUtils.isNotEmpty(nameObj.getGivenArray())) {
                                    srvEventPerformer.setGivenName(normalizeValue(nameObj.getGivenArray()[0].xmlText()));
                                }
                                if (ArrayUtils.isNotEmpty(nameObj.getFamilyArray())) {
                                    srvEventPerformer.setLastName(normalizeValue(nameObj.getFamilyArray()[0].xmlText()));
                                }
                                if (ArrayUtils.isNotEmpty(nameObj.getSuffixArray())) {
                                    srvEventPerformer.setSuffix(normalizeValue(nameObj.getSuffixArray()[0].xmlText()));
                                }
                            }
                            if (prfAssgEntity.isSetRepresentedOrganization()) {
                                POCDMT000040Organization repOrgObj = prfAssgEntity.getRepresentedOrganization();
                                // The organization is linked both to the performer and, through
                                // its own field, to the service event's key.
                                ServiceEventOrganization srvEventOrg = new ServiceEventOrganization();
                                srvEventOrg.setId(KeyGenerator.generateKey());
                                srvEventOrg.setServiceEventId(srvEventObj.getId());
                                if (ArrayUtils.isNotEmpty(repOrgObj.getIdArray())) {
                                    String practiceId = null;
                                    int counter = 0;
                                    for (II idElement : repOrgObj.getIdArray()) {
                                        if (counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                                            if (MapUtils.isNotEmpty(internalIdMap)) {
                                                if (idElement.isSetRoot() && idElement.isSetExtension()) {
                                                    if (StringUtils.isNotBlank(idElement.getExtension())) {
                                                        practiceId = idElement.getRoot() + "." + idElement.getExtension();
                                                    } else {
                                                        practiceId = idElement.getRoot();
                                                    }
                                                    // Same _PRAC lookup as in parseHeaderAuthor, but the
                                                    // result overwrites a single root and extension, so
                                                    // the last considered id wins. A map hit sets only
                                                    // the root.
                                                    if (internalIdMap.containsKey(practiceId + "_PRAC")) {
                                                        srvEventOrg.setRoot(internalIdMap.get(practiceId + "_PRAC"));
                                                    } else {
                                                        srvEventOrg.setRoot(idElement.getRoot());
                                                        srvEventOrg.setExtension(idElement.getExtension());
                                                    }
                                                } else if (idElement.isSetRoot()) {
                                                    practiceId = idElement.getRoot();
                                                    if (internalIdMap.containsKey(practiceId + "_PRAC")) {
                                                        srvEventOrg.setRoot(internalIdMap.get(practiceId + "_PRAC"));
                                                    } else {
                                                        srvEventOrg.setRoot(idElement.getRoot());
                                                    }
                                                }
                                            } else {
                                                if (idElement.isSetRoot()) {
                                                    srvEventOrg.setRoot(idElement.getRoot());
                                                }
                                                if (idElement.isSetExtension()) {
                                                    srvEventOrg.setExtension(idElement.getExtension());
                                                }
                                            }
                                        }
                                        counter++;
                                    }
                                }
                                if (ArrayUtils.isNotEmpty(repOrgObj.getNameArray())) {
                                    srvEventOrg.setName(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                                }
                                for (AD address : repOrgObj.getAddrArray()) {
                                    try {
                                        srvEventOrg.getAddressList().add(getAddress(address, srvEventOrg.getId()));
                                    } catch (XmlException e) {
                                        logger.error("parseDocumentationof ---> Invalid ORG Address : {}", PTFUtils.getStackTrace(e));
                                        errorList.add("Invalid ORG Address : " + PTFUtils.getStackTrace(e));
                                    }
                                }
                                srvEventOrg.setTelecomList(parseTelecomList(repOrgObj.getTelecomArray(), srvEventOrg.getId()));
                                srvEventPerformer.setServiceEventOrganization(srvEventOrg);
                            }
                        }
                        srvEventObj.getServiceEventPerformerList().add(srvEventPerformer);
                    }
                }
                patientEntity.getServiceEventList().add(srvEventObj);
            }
        } catch (Exception e) {
            logger.error("parseDocumentationof ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseDocumentationof ---> : " + PTFUtils.getStackTrace(e));
            return;
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    /**
     * Delegates to parseEncompassingEncounter, which catches its own exceptions. This method's
     * catch therefore mainly sees failures reaching the encounter element itself. It writes a
     * HEADER log entry of its own, in addition to the one the delegate writes.
     */
    public static void parseComponentOf(POCDMT000040Component1 compnentOf, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        try {
            parseEncompassingEncounter(compnentOf.getEncompassingEncounter(), patientEntity, sectionLogs);
        } catch (Exception e) {
            logger.error("parseComponentof ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseComponentof ---> : " + PTFUtils.getStackTrace(e));
            return;
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    /**
     * Builds an EncompassingEncounter with ids, time range, code, custom id, responsible party,
     * participants and facility ids, and sets it on the patient only if all of that succeeds. On
     * an exception the patient keeps any earlier encounter, and the error is logged under HEADER.
     */
    public static void parseEncompassingEncounter(POCDMT000040EncompassingEncounter encompassingEncounter, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        EncompassingEncounter encompassingEncounterObj = new EncompassingEncounter();
        encompassingEncounterObj.setId(KeyGenerator.generateKey());
        try {
            // parseIdArray leaves out ids under root 2.16.840.1.113883.3.6418; those are handled
            // separately below as the custom id.
            encompassingEncounterObj.setIdList(parseIdArray(encompassingEncounter.getIdArray()));
            if (encompassingEncounter.getEffectiveTime() != null) {
                IVLTS effTime = encompassingEncounter.getEffectiveTime();
                try {
                    if (effTime.isSetLow()) {
                        // Same time rule as for service events: a single value becomes lowTime
                        // only when no high bound exists.
                        encompassingEncounterObj.setLowTime(FormatVal.parseHL7Date(effTime.getLow().getValue()));
                    }
                    if (effTime.isSetHigh()) {
                        encompassingEncounterObj.setHighTime(FormatVal.parseHL7Date(effTime.getHigh().getValue()));
                    } else if (effTime.isSetValue()) {
                        encompassingEncounterObj.setLowTime(FormatVal.parseHL7Date(effTime.getValue()));
                    }
                } catch (ParseException e) {
                    logger.error("parseComponentof ---> Invalid Time : {}", effTime.getValue());
                    errorList.add("Invalid Time : " + effTime.getValue());
                }
            }
            CE encounterCode = encompassingEncounter.getCode();
            if (encounterCode != null) {
                if (encounterCode.isSetCode()) {
                    encompassingEncounterObj.setCode(encounterCode.getCode());
                }
                if (encounterCode.isSetCodeSystem()) {
                    encompassingEncounterObj.setCodeSystem(encounterCode.getCodeSystem());
                }
                if (encounterCode.isSetCodeSystemName()) {
                    encompassingEncounterObj.setCodeSystemName(encounterCode.getCodeSystemName());
                }
                if (encounterCode.isSetDisplayName()) {
                    encompassingEncounterObj.setDisplayName(encounterCode.getDisplayName());
                }
            }
            if (encompassingEncounter != null && ArrayUtils.isNotEmpty(encompassingEncounter.getIdArray())) {
                for (int k = 0; k < encompassingEncounter.getIdArray().length; k++) {
                    if (StringUtils.isNotBlank(encompassingEncounter.getIdArray(k).getExtension()) && StringUtils.equals(encompassingEncounter.getIdArray(k).getRoot(), "2.16.840.1.113883.3.6418")
                            && Product.PRODUCTS.getValue().contains(encompassingEncounter.getIdArray(k).getExtension())) {
                        encompassingEncounterObj.setCustomRoot("2.16.840.1.113883.3.6418");
                        encompassingEncounterObj.setCustomExtension(encompassingEncounter.getIdArray(k).getExtension());
                    }
                }
            }
            // The responsible party is filled by two helpers in sequence: parseAssignedEntity for
            // ids, code, addresses, telecoms and person, then parseRepresentedOrganization for the
            // organization.
            if (encompassingEncounter.getResponsibleParty() != null && encompassingEncounter.getResponsibleParty().getAssignedEntity() != null) {
                AssignedEntity responsibleParty = new AssignedEntity();
                POCDMT000040AssignedEntity assignedEntity = encompassingEncounter.getResponsibleParty().getAssignedEntity();
                parseAssignedEntity(assignedEntity, responsibleParty, sectionLogs);
                parseRepresentedOrganization(sectionLogs, responsibleParty, assignedEntity);
                encompassingEncounterObj.setResponsibleParty(responsibleParty);
            }
            for (POCDMT000040EncounterParticipant encounterParticipant : encompassingEncounter.getEncounterParticipantArray()) {
                AssignedEntity encounterParticipantObj = new AssignedEntity();
                // The participation type code is stored as its string form when it is not blank.
                if (encounterParticipant.getTypeCode() != null && StringUtils.isNotBlank(encounterParticipant.getTypeCode().toString())) {
                    encounterParticipantObj.setTypeCode(encounterParticipant.getTypeCode().toString());
                }
                parseAssignedEntity(encounterParticipant.getAssignedEntity(), encounterParticipantObj, sectionLogs);
                parseRepresentedOrganization(sectionLogs, encounterParticipantObj, encounterParticipant.getAssignedEntity());
                encompassingEncounterObj.getEncounterParticipantList().add(encounterParticipantObj);
            }
            // Only the facility ids are read from the location.
            if (encompassingEncounter.getLocation() != null && encompassingEncounter.getLocation().getHealthCareFacility() != null) {
                encompassingEncounterObj.setHealthCareFacilityIdList(parseIdArray(encompassingEncounter.getLocation().getHealthCareFacility().getIdArray()));
            }
            patientEntity.setEncompassingEncounter(encompassingEncounterObj);
        } catch (Exception e) {
            logger.error("parseComponentof ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseComponentof ---> : " + PTFUtils.getStackTrace(e));
            return;
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    /**
     * Adds a RepresentedOrganization to the given AssignedEntity when the XML entity has one. Ids
     * come from parseIdArray and every name is normalized. The organization's addresses and
     * telecoms take the owning entity's id as their foreign key. Address errors are logged, and
     * the section log entry is written only when an organization exists.
     */
    private static void parseRepresentedOrganization(List<SectionLog> sectionLogs, AssignedEntity responsibleParty, POCDMT000040AssignedEntity assignedEntity) throws Exception {
        List<String> errorList = new ArrayList<>();
        if (assignedEntity.isSetRepresentedOrganization()) {
            RepresentedOrganization repOrg = new RepresentedOrganization();
            repOrg.setIdList(parseIdArray(assignedEntity.getRepresentedOrganization().getIdArray()));
            for (ON name : assignedEntity.getRepresentedOrganization().getNameArray()) {
                repOrg.getName().add(normalizeValue(name.xmlText()));
            }
            if (ArrayUtils.isNotEmpty(assignedEntity.getRepresentedOrganization().getAddrArray())) {
                try {
                    for (AD legalAuthAddress : assignedEntity.getRepresentedOrganization().getAddrArray()) {
                        // All addresses share one try, so the first address that fails to parse
                        // ends the address list.
                        repOrg.getAddresses().add(getAddress(legalAuthAddress, responsibleParty.getId()));
                    }
                } catch (XmlException e) {
                    logger.error("parseResponsibleParty ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                }
            }
            if (ArrayUtils.isNotEmpty(assignedEntity.getRepresentedOrganization().getTelecomArray())) {
                repOrg.setTelecoms(parseTelecomSet(assignedEntity.getRepresentedOrganization().getTelecomArray(), responsibleParty.getId()));
            }
            responsibleParty.setRepresentedOrganization(repOrg);
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    /**
     * Creates the data enterer as an AssignedEntity with a fresh key and the patient id as its
     * parent, filled by parseAssignedEntity. It is set on the patient only when parsing finishes
     * without an exception.
     */
    public static void parseDataEnterer(POCDMT000040DataEnterer dataEnterer, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        try {
            if (dataEnterer.getAssignedEntity() != null) {
                AssignedEntity assignedEntityObj = new AssignedEntity(KeyGenerator.generateKey(), patientEntity.getId());
                parseAssignedEntity(dataEnterer.getAssignedEntity(), assignedEntityObj, sectionLogs);
                patientEntity.setDataEnterer(assignedEntityObj);
            }
        } catch (Exception e) {
            logger.error("parseDataEnterer ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseDataEnterer ---> : " + PTFUtils.getStackTrace(e));
            return;
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    /**
     * Reads only informants that carry an assigned entity; those with a related entity are handled
     * by parseRelatedInformant over the same array. An exception stops the rest of the array, and
     * informants already added remain.
     */
    public static void parseInformant(POCDMT000040Informant12[] informantArray, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        try {
            for (POCDMT000040Informant12 informant : informantArray) {
                if (informant.getAssignedEntity() != null) {
                    AssignedEntity assignedEntityObj = new AssignedEntity(KeyGenerator.generateKey(), patientEntity.getId());
                    parseAssignedEntity(informant.getAssignedEntity(), assignedEntityObj, sectionLogs);
                    patientEntity.getInformant().add(assignedEntityObj);
                }
            }
        } catch (Exception e) {
            logger.error("parseInformant ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseInformant ---> : " + PTFUtils.getStackTrace(e));
            return;
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    /**
     * Counterpart of parseInformant for informants that carry a related entity. Each one becomes
     * an AssignedEntity filled by parseRelatedEntity and added to the patient's related informant
     * list. Its log messages use the parseInformant label.
     */
    public static void parseRelatedInformant(POCDMT000040Informant12[] informantArray, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        try {
            for (POCDMT000040Informant12 informant : informantArray) {
                if (informant.getRelatedEntity() != null) {
                    AssignedEntity assignedEntityObj = new AssignedEntity(KeyGenerator.generateKey(), patientEntity.getId());
                    parseRelatedEntity(informant.getRelatedEntity(), assignedEntityObj, sectionLogs);
                    patientEntity.getRelatedInformant().add(assignedEntityObj);
                }
            }
        } catch (Exception e) {
            logger.error("parseInformant ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseInformant ---> : " + PTFUtils.getStackTrace(e));
            return;
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    /**
     * Builds one InformationRecipient for each intended recipient, holding the recipient person's
     * names and an organization entity. This method has no try block or section log, so a runtime
     * exception reaches the caller. Address and telecom parse errors are only printed.
     */
    public static void parseInformationRecipient(POCDMT000040InformationRecipient[] informationRecipientArray, Patient patientEntity, List<SectionLog> sectionLogs) {
        for (POCDMT000040InformationRecipient informationRecipient : informationRecipientArray) {
            if (informationRecipient.getIntendedRecipient() != null) {
                InformationRecipient informationRecipientObj = new InformationRecipient(KeyGenerator.generateKey());
                if (informationRecipient.getIntendedRecipient().isSetInformationRecipient()) {
                    AssociatedPerson person = new AssociatedPerson(KeyGenerator.generateKey(), informationRecipientObj.getId());
                    person.setNameArray(parseNameArray(informationRecipient.getIntendedRecipient().getInformationRecipient().getNameArray()));
                    informationRecipientObj.setInformationRecipient(person);
                }
                // The organization entity is created and attached even when no received
                // organization exists. In that case it can still carry the intended recipient's
                // ids set below.
                AssignedEntity organization = new AssignedEntity(KeyGenerator.generateKey(), informationRecipientObj.getId());
                if (informationRecipient.getIntendedRecipient().isSetReceivedOrganization()) {
                    POCDMT000040Organization org = informationRecipient.getIntendedRecipient().getReceivedOrganization();
                    if (ArrayUtils.isNotEmpty(org.getNameArray())) {
                        organization.setOrgName(normalizeValue(org.getNameArray(0).xmlText()));
                    }
                    if (ArrayUtils.isNotEmpty(org.getAddrArray())) {
                        for (AD address : org.getAddrArray()) {
                            Address entityAddress = new Address(KeyGenerator.generateKey(), organization.getId());
                            // An address is added only after setAddress succeeds, so one that
                            // fails to parse is left out and the loop continues.
                            try {
                                setAddress(entityAddress, address);
                                organization.getAddresses().add(entityAddress);
                            } catch (XmlException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (ArrayUtils.isNotEmpty(org.getTelecomArray())) {
                        try {
                            organization.getTelecoms().addAll(parseTelecomList(org.getTelecomArray(), organization.getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (ArrayUtils.isNotEmpty(informationRecipient.getIntendedRecipient().getIdArray())) {
                    // The ids belong to the intended recipient, but they are stored on the
                    // organization entity.
                    organization.setIdList(parseIdArray(informationRecipient.getIntendedRecipient().getIdArray()));
                }
                informationRecipientObj.setReceivedOrganization(organization);
                patientEntity.getInformationRecipientList().add(informationRecipientObj);
            }
        }
    }

    /**
     * Builds an Authenticator with a fresh key and the patient id as its parent, from time,
     * signature and assigned entity, and sets it on the patient unless an exception intervenes.
     * Errors are logged under HEADER.
     */
    public static void parseAuthenticator(POCDMT000040Authenticator authenticator, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        try {
            if (authenticator != null) {
                Authenticator authenticatorObj = new Authenticator(KeyGenerator.generateKey(), patientEntity.getId());
                if (authenticator.getTime() != null && authenticator.getTime().isSetValue()) {
                    try {
                        authenticatorObj.setTime(FormatVal.parseHL7Date(authenticator.getTime().getValue()));
                    } catch (ParseException e) {
                        logger.error("parseLegalAuthenticator ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                        errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                    }
                }
                if (authenticator.getSignatureCode() != null && authenticator.getSignatureCode().isSetCode()) {
                    // Stores only the raw signature code string, unlike parseLegalAuthenticator,
                    // which converts it with parseCSSec.
                    authenticatorObj.setSignatureCode(authenticator.getSignatureCode().getCode());
                }
                if (authenticator.getSignatureText() != null) {
                    authenticatorObj.setSignatureText(normalizeValue(authenticator.getSignatureText().xmlText()));
                }
                if (authenticator.getAssignedEntity() != null) {
                    AssignedEntity assignedEntityObj = new AssignedEntity(KeyGenerator.generateKey(), patientEntity.getId());
                    parseAssignedEntity(authenticator.getAssignedEntity(), assignedEntityObj, sectionLogs);
                    authenticatorObj.setAssignedEntity(assignedEntityObj);
                }
                patientEntity.setAuthenticator(authenticatorObj);
            }
        } catch (Exception e) {
            logger.error("parseAuthenticator ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseAuthenticator ---> : " + PTFUtils.getStackTrace(e));
            return;
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    /**
     * Fills an existing AssignedEntity with ids (minus root 2.16.840.1.113883.3.6418), code, class
     * code, addresses, telecoms and person names. Addresses and telecoms use the entity's id as
     * their foreign key, so that id should be set first. Address errors are logged. Other
     * exceptions go to the caller, and then this method's section log entry is not written.
     */
    public static void parseAssignedEntity(POCDMT000040AssignedEntity assignedEntity, AssignedEntity assignedEntityObj, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<>();
        assignedEntityObj.setIdList(parseIdArray(assignedEntity.getIdArray()));
        if (assignedEntity.isSetCode()) {
            assignedEntityObj.setCode(CommonSectionParserUtil.parseCESec(assignedEntity.getCode()));
        }
        if (assignedEntity.isSetClassCode()) {
            assignedEntityObj.setClassCode(assignedEntity.getClassCode());
        }
        if (ArrayUtils.isNotEmpty(assignedEntity.getAddrArray())) {
            try {
                for (AD legalAuthAddress : assignedEntity.getAddrArray()) {
                    assignedEntityObj.getAddresses().add(getAddress(legalAuthAddress, assignedEntityObj.getId()));
                }
            } catch (XmlException e) {
                logger.error("parseAssignedEntity ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
            }
        }
        if (ArrayUtils.isNotEmpty(assignedEntity.getTelecomArray())) {
            assignedEntityObj.setTelecoms(parseTelecomSet(assignedEntity.getTelecomArray(), assignedEntityObj.getId()));
        }
        if (assignedEntity.isSetAssignedPerson() &&
                ArrayUtils.isNotEmpty(assignedEntity.getAssignedPerson().getNameArray())) {
            assignedEntityObj.setAssociatedPerson(parseAssignedPerson(assignedEntity.getAssignedPerson()));
        }
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
    }

    /**
     * Same as parseAssignedEntity, but a blank class code is ignored, and the represented
     * organization is also read, with its addresses and telecoms keyed to the entity's id.
     */
    public static void parsePerformerAssignedEntity(POCDMT000040AssignedEntity assignedEntity, AssignedEntity assignedEntityObj, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<>();
        assignedEntityObj.setIdList(parseIdArray(assignedEntity.getIdArray()));
        if (assignedEntity.isSetCode()) {
            assignedEntityObj.setCode(CommonSectionParserUtil.parseCESec(assignedEntity.getCode()));
        }
        if (assignedEntity.isSetClassCode() && PTFUtils.isNotBlank(assignedEntity.getClassCode())) {
            assignedEntityObj.setClassCode(assignedEntity.getClassCode());
        }
        if (ArrayUtils.isNotEmpty(assignedEntity.getAddrArray())) {
            try {
                for (AD legalAuthAddress : assignedEntity.getAddrArray()) {
                    assignedEntityObj.getAddresses().add(getAddress(legalAuthAddress, assignedEntityObj.getId()));
                }
            } catch (XmlException e) {
                logger.error("parseAssignedEntity ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
            }
        }
        if (ArrayUtils.isNotEmpty(assignedEntity.getTelecomArray())) {
            assignedEntityObj.setTelecoms(parseTelecomSet(assignedEntity.getTelecomArray(), assignedEntityObj.getId()));
        }
        if (assignedEntity.isSetAssignedPerson() &&
                ArrayUtils.isNotEmpty(assignedEntity.getAssignedPerson().getNameArray())) {
            assignedEntityObj.setAssociatedPerson(parseAssignedPerson(assignedEntity.getAssignedPerson()));
        }
        if (assignedEntity.isSetRepresentedOrganization()) {
            RepresentedOrganization repOrg = new RepresentedOrganization();
            repOrg.setIdList(parseIdArray(assignedEntity.getRepresentedOrganization().getIdArray()));
            for (ON name : assignedEntity.getRepresentedOrganization().getNameArray()) {
                repOrg.getName().add(normalizeValue(name.xmlText()));
            }
            if (ArrayUtils.isNotEmpty(assignedEntity.getRepresentedOrganization().getAddrArray())) {
                try {
                    for (AD legalAuthAddress : assignedEntity.getRepresentedOrganization().getAddrArray()) {
                        repOrg.getAddresses().add(getAddress(legalAuthAddress, assignedEntityObj.getId()));
                    }
                } catch (XmlException e) {
                    logger.error("parseAssignedEntity ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                }
            }
            if (ArrayUtils.isNotEmpty(assignedEntity.getRepresentedOrganization().getTelecomArray())) {
                repOrg.setTelecoms(parseTelecomSet(assignedEntity.getRepresentedOrganization().getTelecomArray(), assignedEntityObj.getId()));
            }
            assignedEntityObj.setRepresentedOrganization(repOrg);
        }
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
    }

    /**
     * Fills authorObj from a section-level author: time, type code, and the assigned author's ids,
     * code, class code, person names and represented organization. The assigned author's own
     * addresses and telecoms are read only when setMainAddrTelecom is true. Errors go to the log
     * of the given sectionName, not HEADER.
     */
    public static void parseAuthor(POCDMT000040Author author, Author authorObj, boolean setMainAddrTelecom, List<SectionLog> sectionLogs, SectionName sectionName) throws Exception {
        List<String> errorList = new ArrayList<>();
        if (author != null) {
            if (author.getTime() != null && author.getTime().isSetValue()) {
                // Unlike parseHeaderAuthor, an unparseable time is not caught here. The
                // ParseException reaches the caller and no section log entry is written.
                authorObj.setTime(FormatVal.parseHL7Date(author.getTime().getValue()));
            }
            if (author.isSetTypeCode() && PTFUtils.isNotBlank(author.getTypeCode())) {
                authorObj.setAuthorType(author.getTypeCode());
            }
            POCDMT000040AssignedAuthor assignedAuthor = author.getAssignedAuthor();
            if (assignedAuthor != null) {
                // The assigned author takes authorObj's id as its parent, so the caller must set
                // that id beforehand for the link to hold.
                AssignedEntity assignedAuthorObj = new AssignedEntity(KeyGenerator.generateKey(), authorObj.getId());
                assignedAuthorObj.setIdList(parseIdArray(assignedAuthor.getIdArray()));
                if (assignedAuthor.isSetCode()) {
                    assignedAuthorObj.setCode(CommonSectionParserUtil.parseCESec(assignedAuthor.getCode()));
                }
                if (assignedAuthor.isSetClassCode() && PTFUtils.isNotBlank(assignedAuthor.getClassCode())) {
                    assignedAuthorObj.setClassCode(assignedAuthor.getClassCode());
                }
                if (setMainAddrTelecom) {
                    if (ArrayUtils.isNotEmpty(assignedAuthor.getAddrArray())) {
                        try {
                            for (AD address : assignedAuthor.getAddrArray()) {
                                assignedAuthorObj.getAddresses().add(getAddress(address, authorObj.getId()));
                            }
                        } catch (XmlException e) {
                            logger.error("parseAssignedEntity ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                        }
                    }
                    if (ArrayUtils.isNotEmpty(assignedAuthor.getTelecomArray())) {
                        assignedAuthorObj.setTelecoms(parseTelecomSet(assignedAuthor.getTelecomArray(), authorObj.getId()));
                    }
                }

                if (assignedAuthor.isSetAssignedPerson() && ArrayUtils.isNotEmpty(assignedAuthor.getAssignedPerson().getNameArray())) {
                    assignedAuthorObj.setAssociatedPerson(parseAssignedPerson(assignedAuthor.getAssignedPerson()));
                }
                if (assignedAuthor.isSetRepresentedOrganization()) {
                    RepresentedOrganization repOrg = new RepresentedOrganization();
                    repOrg.setIdList(parseIdArray(assignedAuthor.getRepresentedOrganization().getIdArray()));
                    // Every organization name is kept, not just the first, and its addresses and
                    // telecoms are keyed to the author's id.
                    for (ON name : assignedAuthor.getRepresentedOrganization().getNameArray()) {
                        repOrg.getName().add(normalizeValue(name.xmlText()));
                    }
                    if (ArrayUtils.isNotEmpty(assignedAuthor.getRepresentedOrganization().getAddrArray())) {
                        try {
                            for (AD legalAuthAddress : assignedAuthor.getRepresentedOrganization().getAddrArray()) {
                                repOrg.getAddresses().add(getAddress(legalAuthAddress, authorObj.getId()));
                            }
                        } catch (XmlException e) {
                            logger.error("parseAssignedEntity ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                        }
                    }
                    if (ArrayUtils.isNotEmpty(assignedAuthor.getRepresentedOrganization().getTelecomArray())) {
                        repOrg.setTelecoms(parseTelecomSet(assignedAuthor.getRepresentedOrganization().getTelecomArray(), authorObj.getId()));
                    }
                    assignedAuthorObj.setRepresentedOrganization(repOrg);
                }
                authorObj.setAssignedAuthor(assignedAuthorObj);
            }
        }
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, sectionName);
    }

    /**
     * Fills an AssignedEntity from a related entity: code, non-blank class code, addresses,
     * telecoms and the related person's names. Related entities have no ids, so the id list is not
     * touched. Address errors are logged under HEADER, and other exceptions go to the caller.
     */
    public static void parseRelatedEntity(POCDMT000040RelatedEntity relatedEntity, AssignedEntity assignedEntityObj, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<>();
        if (relatedEntity.isSetCode()) {
            assignedEntityObj.setCode(CommonSectionParserUtil.parseCESec(relatedEntity.getCode()));
        }
        if (StringUtils.isNotBlank(relatedEntity.getClassCode())) {
            assignedEntityObj.setClassCode(relatedEntity.getClassCode());
        }
        if (ArrayUtils.isNotEmpty(relatedEntity.getAddrArray())) {
            try {
                for (AD address : relatedEntity.getAddrArray()) {
                    assignedEntityObj.getAddresses().add(getAddress(address, assignedEntityObj.getId()));
                }
            } catch (XmlException e) {
                logger.error("parseAssignedEntity ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
            }
        }
        if (ArrayUtils.isNotEmpty(relatedEntity.getTelecomArray())) {
            assignedEntityObj.setTelecoms(parseTelecomSet(relatedEntity.getTelecomArray(), assignedEntityObj.getId()));
        }
        if (relatedEntity.isSetRelatedPerson() && ArrayUtils.isNotEmpty(relatedEntity.getRelatedPerson().getNameArray())) {
            assignedEntityObj.setAssociatedPerson(parseAssignedPerson(relatedEntity.getRelatedPerson()));
        }
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
    }

    /**
     * Gives the person a fresh key and keeps only the names that parseNameArray accepts, meaning
     * those with both a given and a family part.
     */
    public static AssociatedPerson parseAssignedPerson(POCDMT000040Person person) {
        AssociatedPerson personObj = new AssociatedPerson();
        personObj.setId(KeyGenerator.generateKey());
        personObj.setNameArray(parseNameArray(person.getNameArray()));
        return personObj;
    }

    /**
     * Copies root, extension and assigning authority name of each id that is non-null, has a
     * non-blank root, and is not under root 2.16.840.1.113883.3.6418. The result is an empty list
     * when nothing qualifies. The array itself must not be null, because the for-each needs it.
     */
    public static List<ID> parseIdArray(II[] idArray) {
        List<ID> idList = new ArrayList<>(0);
        for (II id : idArray) {
            if (id != null && StringUtils.isNotBlank(id.getRoot())
                    && !StringUtils.equals(id.getRoot(), "2.16.840.1.113883.3.6418")) {
                ID idObj = new ID();
                if (id.isSetExtension()) {
                    idObj.setExtension(id.getExtension());
                }
                if (id.isSetRoot()) {
                    idObj.setRoot(id.getRoot());
                }
                if (id.isSetAssigningAuthorityName()) {
                    idObj.setAssigningAuthorityName(id.getAssigningAuthorityName());
                }
                if (StringUtils.isNotBlank(idObj.getRoot()) && !idObj.getRoot().equals("2.16.840.1.113883.3.6418")) {
                    idList.add(idObj);
                }
            }
        }
        return idList;
    }

    /**
     * Pulls the text of an XMLBeans xmlText() fragment. When the closing xml-fragment tag is
     * present, it is removed and whatever follows the last '>' is returned. For example,
     * <xml-fragment>Smith</xml-fragment> gives Smith. Without that closing tag, as with a
     * self-closed fragment, the result is an empty string. Text after nested markup is kept only
     * from the last tag on. The value must not be null.
     */
    protected static String normalizeValue(String value) {
        String retVal = "";
        if (value.contains("</xml-fragment>")) {
            value = value.replace("</xml-fragment>", "");
            value = value.substring(value.lastIndexOf(">") + 1);
            retVal = value;
        }
        return retVal;
    }

    /**
     * Turns a fragment into an item element that keeps any inner markup. Every urn: is removed
     * first. The wrapper's start tag is cut at the first '>' found from index 1. The rest is
     * trimmed and wrapped in item tags. For example, <xml-fragment>a <b>x</b></xml-fragment> gives
     * <item>a <b>x</b></item>, and blank text gives <item></item>.
     */
    protected static String normalizeNoteValue(String value) {
        value = value.replaceAll("(urn:)", "");
        if (value.contains("</xml-fragment>")) {
            value = value.replace("</xml-fragment>", "");
            value = value.substring(value.indexOf(">", 1) + 1);
        }
        value = StringUtils.isNotBlank(value) ? value.trim() : "";
        StringBuilder builder = new StringBuilder("<item>");
        builder.append(value);
        builder.append("</item>");
        return builder.toString();
    }

    /**
     * Like normalizeValue, but when the text after the last tag is blank it falls back to what
     * lies between the first '>' and the last '<'. For example,
     * <xml-fragment><ref>x</ref></xml-fragment> gives <ref>x. The result is trimmed, and it is
     * empty when no closing fragment tag exists.
     */
    protected static String normalizeRefValue(String value) {
        String retVal = "";
        if (value.contains("</xml-fragment>")) {
            value = value.replace("</xml-fragment>", "");
            retVal = value.substring(value.lastIndexOf(">") + 1);
            if (StringUtils.isBlank(retVal)) {
                // When the only '<' lies before the first '>', lastIndex is not greater than
                // firstIndex, so the else branch takes everything after the first '>' to avoid an
                // invalid substring range.
                int lastIndex = value.lastIndexOf("<");
                int firstIndex = value.indexOf(">") + 1;
                if (firstIndex < lastIndex) {
                    retVal = value.substring(firstIndex, lastIndex);
                } else {
                    retVal = value.substring(firstIndex);
                }
            }
            retVal = StringUtils.trim(retVal);
        }
        return retVal;
    }

    /**
     * Fills an Address the caller already created. It takes at most four non-blank street lines,
     * the first use code, and the first city, state, postal code, country and county. Unlike
     * getAddress, blank values other than street lines are stored as they are. Each
     * XmlString.Factory.parse call can throw XmlException to the caller.
     */
    protected static void setAddress(Address addEntity, AD address) throws XmlException {
        if (ArrayUtils.isNotEmpty(address.getStreetAddressLineArray())) {
            int count = 0;
            for (AD.StreetAddressLine street : address.getStreetAddressLineArray()) {
                // Blank street lines do not count toward the limit of four. The break then stops
                // the scan once four non-blank lines are stored.
                if (count < 4) {
                    String value = XmlString.Factory.parse(street.xmlText()).getStringValue();
                    if (StringUtils.isNotBlank(value)) {
                        addEntity.getStreet().add(value);
                        count++;
                    }
                }
                if (count == 4) {
                    break;
                }
            }
        }
        if (CollectionUtils.isNotEmpty(address.getUse())) {
            addEntity.setUse(address.getUse().get(0).toString());
        }
        if (ArrayUtils.isNotEmpty(address.getCityArray())) {
            addEntity.setCity(XmlString.Factory.parse(address.getCityArray(0).xmlText()).getStringValue());
        }
        if (ArrayUtils.isNotEmpty(address.getStateArray())) {
            String stateCode = XmlString.Factory.parse(address.getStateArray(0).xmlText()).getStringValue();
            addEntity.setState(stateCode);
        }
        if (ArrayUtils.isNotEmpty(address.getPostalCodeArray())) {
            addEntity.setPostalCode(XmlString.Factory.parse(address.getPostalCodeArray(0).xmlText()).getStringValue());
        }
        if (ArrayUtils.isNotEmpty(address.getCountryArray())) {
            addEntity.setCountry(XmlString.Factory.parse(address.getCountryArray(0).xmlText()).getStringValue());
        }
        if (ArrayUtils.isNotEmpty(address.getCountyArray())) {
            addEntity.setCounty(XmlString.Factory.parse(address.getCountyArray(0).xmlText()).getStringValue());
        }
    }

    /**
     * Converts every usable telecom into a Telecom keyed to foreignKey, skipping null, nil and
     * nullFlavor entries. Duplicates collapse only as far as Telecom's equality allows, and the
     * set gives no document order. The array must not be null.
     */
    public static Set<Telecom> parseTelecomSet(TEL[] telecomList, long foreignKey) throws Exception {
        Set<Telecom> telecomObjList = new HashSet<>(0);
        for (TEL telecom : telecomList) {
            if (telecom != null && !telecom.isNil() && !telecom.isSetNullFlavor()) {
                telecomObjList.add(parseTelecom(telecom, foreignKey));
            }
        }
        return telecomObjList;

    }

    /**
     * Same filtering as parseTelecomSet, but keeps document order and any duplicates in a list.
     */
    public static List<Telecom> parseTelecomList(TEL[] telecomList, long foreignKey) throws Exception {
        List<Telecom> telecomObjList = new ArrayList<>(0);
        for (TEL telecom : telecomList) {
            if (telecom != null && !telecom.isNil() && !telecom.isSetNullFlavor()) {
                telecomObjList.add(parseTelecom(telecom, foreignKey));
            }
        }
        return telecomObjList;
    }

    /**
     * Gives each telecom a fresh key, stores its value in the phone field even for email or other
     * schemes, and keeps only the first use code.
     */
    public static Telecom parseTelecom(TEL telecom, long foreignKey) {
        Telecom telecomObj = new Telecom();
        telecomObj.setId(KeyGenerator.generateKey());
        telecomObj.setFk(foreignKey);
        if (telecom.isSetValue()) {
            telecomObj.setPhone(telecom.getValue());
        }
        if (telecom.isSetUse() && CollectionUtils.isNotEmpty(telecom.getUse())) {
            telecomObj.setUse(telecom.getUse().get(0).toString());
        }
        return telecomObj;
    }

    /**
     * Takes the first unqualified given name it finds as the given name, or as the middle name if
     * a given name is already set. The next unqualified given name becomes the middle name, and
     * both loops then stop. Family, prefix and suffix come only from the first name entry. For
     * example, given parts [John, Q qualified, Paul] set John and then Paul.
     */
    protected static void setName(Patient retVal, POCDMT000040Patient patient) throws XmlException {
        for (PN name : patient.getNameArray()) {
            for (EnGiven enGiven : name.getGivenArray()) {
                if (enGiven.isSetQualifier()) {
                    continue;
                }
                if (StringUtils.isBlank(retVal.getGivenName())) {
                    retVal.setGivenName(XmlString.Factory.parse(enGiven.xmlText()).getStringValue());
                } else {
                    retVal.setMiddleName(XmlString.Factory.parse(enGiven.xmlText()).getStringValue());
                    // only the first unqualified given name after the first one is used as middle name
                    break;
                }
            }
            if (StringUtils.isNotEmpty(retVal.getMiddleName())) {
                break;
            }
        }
        // Assumes at least one name exists, since it reads name 0 directly.
        if (ArrayUtils.isNotEmpty(patient.getNameArray(0).getFamilyArray())) {
            retVal.setLastName(
                    XmlString.Factory.parse(patient.getNameArray(0).getFamilyArray(0).xmlText()).getStringValue());
        }
        if (ArrayUtils.isNotEmpty(patient.getNameArray(0).getPrefixArray())) {
            retVal.setPrefix(
                    XmlString.Factory.parse(patient.getNameArray(0).getPrefixArray(0).xmlText()).getStringValue());
        }
        if (ArrayUtils.isNotEmpty(patient.getNameArray(0).getSuffixArray())) {
            retVal.setSuffix(
                    XmlString.Factory.parse(patient.getNameArray(0).getSuffixArray(0).xmlText()).getStringValue());
        }
    }

    /**
     * Parses each name with parseName and keeps it only when it has at least one given and one
     * family part. For example, an unstructured name such as John Smith becomes a given-only name
     * and is dropped here.
     */
    public static List<Name> parseNameArray(PN[] names) {
        List<Name> personNameList = new ArrayList<>(0);

        if (ArrayUtils.isNotEmpty(names)) {
            for (PN name : names) {
                Name personName = parseName(name);
                if (CollectionUtils.isNotEmpty(personName.getGivenArray()) && personName.getGivenArray().get(0) != null
                        && CollectionUtils.isNotEmpty(personName.getFamilyArray())
                        && personName.getFamilyArray().get(0) != null) {
                    personNameList.add(personName);
                }
            }
        }
        return personNameList;
    }

    /**
     * Stores all accepted names on the patient and chooses one for the top-level name fields. A
     * legal name (use L) always takes over, so the last one wins. A name without a use code
     * applies only before any legal name is seen. Any other name applies only while the given name
     * is still blank.
     */
    public static void parsePatientNameArray(PN[] names, Patient patient) {
        boolean isLegalNameExist = false;
        List<Name> patientNameList = parseNameArray(names);
        for (Name personName : patientNameList) {
            // For example, [use P Bob, use L Robert] ends with Robert. [use L Robert, no use Rob]
            // keeps Robert, because the second name falls through to the blank given-name check,
            // which fails.
            if (StringUtils.isNotBlank(personName.getUse()) && personName.getUse().equalsIgnoreCase("L")) {
                setPatientTopName(patient, personName);
                isLegalNameExist = true;
            } else {
                if (!isLegalNameExist && StringUtils.isBlank(personName.getUse())) {
                    setPatientTopName(patient, personName);
                } else {
                    if (StringUtils.isBlank(patient.getGivenName())) {
                        setPatientTopName(patient, personName);
                    }
                }
            }
        }
        patient.setNameList(patientNameList);
    }

    /**
     * Clears every top-level name field first, so nothing from a previously chosen name survives.
     * It then takes the first given name, the second given name as the middle name, and the first
     * family, suffix and prefix parts with their qualifiers.
     */
    private static void setPatientTopName(Patient patient, Name personName) {
        patient.setGivenName(null);
        patient.setMiddleName(null);
        patient.setLastName(null);
        patient.setLastNameQualifier(null);
        patient.setSuffix(null);
        patient.setSuffixQualifier(null);
        patient.setPrefix(null);
        patient.setPrefixQualifier(null);

        patient.setGivenName(personName.getGivenArray().get(0).getValue());
        if (personName.getGivenArray().size() > 1) {
            patient.setMiddleName(personName.getGivenArray().get(1).getValue());
        }
        patient.setLastName(personName.getFamilyArray().get(0).getValue());
        patient.setLastNameQualifier(personName.getFamilyArray().get(0).getQualifier());
        if (CollectionUtils.isNotEmpty(personName.getSuffixArray())) {
            patient.setSuffix(personName.getSuffixArray().get(0).getValue());
            patient.setSuffixQualifier(personName.getSuffixArray().get(0).getQualifier());
        }
        if (CollectionUtils.isNotEmpty(personName.getPrefixArray())) {
            patient.setPrefix(personName.getPrefixArray().get(0).getValue());
            patient.setPrefixQualifier(personName.getPrefixArray().get(0).getQualifier());
        }
    }

    /**
     * Converts a PN into a Name with the first use code and ordered given, family, prefix and
     * suffix parts. Each part keeps its first qualifier and its trimmed text. A part whose text
     * normalizes to blank is dropped together with its qualifier.
     */
    public static Name parseName(PN name) {
        Name personName = new Name();
        if (name.isSetUse()) {
            personName.setUse(name.getUse().get(0).toString());
        }

        if (ArrayUtils.isNotEmpty(name.getGivenArray())) {
            String value;
            for (EnGiven given : name.getGivenArray()) {
                NameElement nameElement = new NameElement();
                if (given.isSetQualifier() && CollectionUtils.isNotEmpty(given.getQualifier())) {
                    nameElement.setQualifier(given.getQualifier().get(0).toString());
                }
                value = normalizeValue(given.xmlText());
                if (StringUtils.isNotBlank(value)) {
                    nameElement.setValue(value.trim());
                    personName.getGivenArray().add(nameElement);
                }
            }
        }

        if (ArrayUtils.isNotEmpty(name.getFamilyArray())) {
            String value;
            for (EnFamily family : name.getFamilyArray()) {
                NameElement nameElement = new NameElement();
                if (family.isSetQualifier() && CollectionUtils.isNotEmpty(family.getQualifier())) {
                    nameElement.setQualifier(family.getQualifier().get(0).toString());
                }
                value = normalizeValue(family.xmlText());
                if (StringUtils.isNotBlank(value)) {
                    nameElement.setValue(value.trim());
                    personName.getFamilyArray().add(nameElement);
                }
            }
        }
        if (ArrayUtils.isNotEmpty(name.getPrefixArray())) {
            String value;
            for (EnPrefix prefix : name.getPrefixArray()) {
                NameElement nameElement = new NameElement();
                if (prefix.isSetQualifier() && CollectionUtils.isNotEmpty(prefix.getQualifier())) {
                    nameElement.setQualifier(prefix.getQualifier().get(0).toString());
                }
                value = normalizeValue(prefix.xmlText());
                if (StringUtils.isNotBlank(value)) {
                    nameElement.setValue(value.trim());
                    personName.getPrefixArray().add(nameElement);
                }
            }
        }

        if (ArrayUtils.isNotEmpty(name.getSuffixArray())) {
            String value;
            for (EnSuffix suffix : name.getSuffixArray()) {
                NameElement nameElement = new NameElement();
                if (suffix.isSetQualifier() && CollectionUtils.isNotEmpty(suffix.getQualifier())) {
                    nameElement.setQualifier(suffix.getQualifier().get(0).toString());
                }
                value = normalizeValue(suffix.xmlText());
                if (StringUtils.isNotBlank(value)) {
                    nameElement.setValue(value.trim());
                    personName.getSuffixArray().add(nameElement);
                }
            }
        }
        if (ArrayUtils.isEmpty(name.getGivenArray()) && ArrayUtils.isEmpty(name.getFamilyArray())
                && ArrayUtils.isEmpty(name.getSuffixArray()) && ArrayUtils.isEmpty(name.getPrefixArray())) {
            NameElement nameElement = new NameElement();
            String value = normalizeValue(name.xmlText());
            if (StringUtils.isNotBlank(value)) {
                nameElement.setValue(value.trim());
                personName.getGivenArray().add(nameElement);
            }
        }
        return personName;
    }

    /**
     * Builds a new Address from the first street line, city, state, postal code, country and
     * county, skipping blank values. It gives the address a fresh key and the given foreign key.
     * Parse failures throw XmlException to the caller.
     */
    protected static Address getAddress(AD address, long fk) throws XmlException {
        String value;
        Address retAddress = new Address();
        if (ArrayUtils.isNotEmpty(address.getStreetAddressLineArray())) {
            value = XmlString.Factory.parse(address.getStreetAddressLineArray(0).xmlText()).getStringValue();
            if (StringUtils.isNotBlank(value)) {
                // Only the first street line is kept, wrapped in an immutable single-element list.
                retAddress.setStreet(Collections.singletonList(value));
            }
        }
        if (ArrayUtils.isNotEmpty(address.getCityArray())) {
            value = XmlString.Factory.parse(address.getCityArray(0).xmlText()).getStringValue();
            if (StringUtils.isNotBlank(value)) {
                retAddress.setCity(value);
            }
        }
        if (ArrayUtils.isNotEmpty(address.getStateArray())) {
            value = XmlString.Factory.parse(address.getStateArray(0).xmlText()).getStringValue();
            if (StringUtils.isNotBlank(value)) {
                retAddress.setState(value);
            }
        }
        if (ArrayUtils.isNotEmpty(address.getPostalCodeArray())) {
            value = XmlString.Factory.parse(address.getPostalCodeArray(0).xmlText()).getStringValue();
            if (StringUtils.isNotBlank(value)) {
                retAddress.setPostalCode(value);
            }
        }
        if (ArrayUtils.isNotEmpty(address.getCountryArray())) {
            value = XmlString.Factory.parse(address.getCountryArray(0).xmlText()).getStringValue();
            if (StringUtils.isNotBlank(value)) {
                retAddress.setCountry(value);
            }
        }
        if (ArrayUtils.isNotEmpty(address.getCountyArray())) {
            value = XmlString.Factory.parse(address.getCountyArray(0).xmlText()).getStringValue();
            if (StringUtils.isNotBlank(value)) {
                retAddress.setCounty(value);
            }
        }
        retAddress.setId(KeyGenerator.generateKey());
        retAddress.setFk(fk);
        return retAddress;
    }

    /**
     * True when any address part element is present, even if its text is blank.
     */
    private static boolean checkPlaceOfBirth(AD address) {
        return (ArrayUtils.isNotEmpty(address.getStreetAddressLineArray())
                || ArrayUtils.isNotEmpty(address.getCityArray()) || ArrayUtils.isNotEmpty(address.getStateArray())
                || ArrayUtils.isNotEmpty(address.getPostalCodeArray())
                || ArrayUtils.isNotEmpty(address.getCountryArray()) || ArrayUtils.isNotEmpty(address.getCountyArray()));
    }

    /**
     * Builds a language entry keyed to fk. It converts the language code with parseCSSec and the
     * mode and proficiency codes with parseCESec when present. If reading the preference flag
     * throws, the preference is set to false.
     */
    private static LanguageCommunication getLanguageCommunicationList(
            POCDMT000040LanguageCommunication docLangCom, long fk) {
        LanguageCommunication patLangObj = new LanguageCommunication(KeyGenerator.generateKey(), fk);
        patLangObj.setLanguageCode(CommonSectionParserUtil.parseCSSec(docLangCom.getLanguageCode()));
        if (docLangCom.isSetModeCode()) {
            patLangObj.setModeCode(CommonSectionParserUtil.parseCESec(docLangCom.getModeCode()));
        }
        if (docLangCom.isSetProficiencyLevelCode()) {
            patLangObj.setProficiencyLevelCode(CommonSectionParserUtil.parseCESec(docLangCom.getProficiencyLevelCode()));
        }
        if (docLangCom.isSetPreferenceInd() && docLangCom.getPreferenceInd().isSetValue()) {
            try {
                patLangObj.setPreferenceInd(docLangCom.getPreferenceInd().getValue());
            } catch (Exception e) {
                patLangObj.setPreferenceInd(false);
            }
        }
        return patLangObj;
    }

    /**
     * Returns the shared static service instance.
     */
    public static PTFUtilService getPtfUtilService() {
        return ptfUtilService;
    }

    /**
     * Replaces the shared static service for every caller of this class.
     */
    public static void setPtfUtilService(PTFUtilService ptfUtilService) {
        PlatHL7V3Parser_2_1.ptfUtilService = ptfUtilService;
    }

    /**
     * Sorts the patient role's ids into fixed slots by root. Only ids with both a non-blank root
     * and a non-blank extension are used, and both values are trimmed. Roots 4.1, 4.2, 4.3 and
     * 4.572 fill the Ssn, Itin, Dln and Hic fields; a later id with the same root overwrites an
     * earlier one. Any other root except 2.16.840.1.113883.3.6418 feeds the primary id and the MRN
     * list, and that excluded root supplies the patient's own id. Errors are logged under HEADER.
     */
    private static void setPatientId(Patient patientInfoBean, POCDMT000040PatientRole patientRole, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        if (ArrayUtils.isNotEmpty(patientRole.getIdArray()) && patientRole.getIdArray(0) != null) {
            boolean mrnFlag = false;
            for (II idElement : patientRole.getIdArray()) {
                if (StringUtils.isNotBlank(idElement.getRoot()) && StringUtils.isNotBlank(idElement.getExtension())) {
                    String root = idElement.getRoot().trim(), ext = idElement.getExtension().trim();
                    if ("2.16.840.1.113883.4.1".equals(root)) {
                        if (idElement.isSetRoot()) {
                            patientInfoBean.setSsnRoot(root);
                        }
                        if (idElement.isSetExtension() && PTFUtils.isSSNValid(ext)) {
                            // A nine-character value is hyphenated, so 123456789 becomes
                            // 123-45-6789. Any other length that passes the validity check is
                            // stored unchanged, and a value that fails the check is only reported.
                            if (ext.length() == 9) {
                                patientInfoBean.setSsnExt(ext.substring(0, 3) + "-" + ext.substring(3, 5) + "-"
                                        + ext.substring(5, 9));
                            } else {
                                patientInfoBean.setSsnExt(ext);
                            }
                        }
                        if (idElement.isSetExtension() && !PTFUtils.isSSNValid(ext)) {
                            logger.info("praseRecordTarget --->Invalid SSN");
                            errorList.add("Invalid SSN : " + ext);
                        }
                    } else if ("2.16.840.1.113883.4.2".equals(root)) {
                        if (idElement.isSetRoot()) {
                            patientInfoBean.setItinRoot(root);
                        }
                        if (idElement.isSetExtension()) {
                            patientInfoBean.setItinExt(ext);
                        }
                    } else if ("2.16.840.1.113883.4.3".equals(root)) {
                        if (idElement.isSetRoot()) {
                            patientInfoBean.setDlnRoot(root);
                        }
                        if (idElement.isSetExtension()) {
                            patientInfoBean.setDlnExt(ext);
                        }
                    } else if ("2.16.840.1.113883.4.572".equals(root)) {
                        if (idElement.isSetRoot()) {
                            patientInfoBean.setHicRoot(root);
                        }
                        if (idElement.isSetExtension()) {
                            patientInfoBean.setHicExt(ext);
                        }
                    } else if(!"2.16.840.1.113883.3.6418".equals(root)){
                        if (!mrnFlag) {
                            if (idElement.isSetRoot()) {
                                patientInfoBean.setIdRoot(root);
                            }
                            if (idElement.isSetExtension()) {
                                patientInfoBean.setIdExtension(ext);
                            }
                            mrnFlag = true;
                        }
                        patientInfoBean.setMrnList(PTFPatientUtil.populateMultipleMRN(root, ext, patientInfoBean.getMrnList()));
                    } else if ("2.16.840.1.113883.3.6418".equals(root)) {
                        // A numeric extension under root 2.16.840.1.113883.3.6418 replaces the
                        // generated key as the patient id. A number too large for a long throws
                        // NumberFormatException, which parseRecordTarget catches, so this method's
                        // own section log entry is skipped.
                        if (StringUtils.isNumeric(ext)) {
                            patientInfoBean.setId(Long.parseLong(ext));
                        } else {
                            // A non-numeric value sets the id to 0. If no other id is found, the
                            // default below then uses 0 as the id extension.
                            patientInfoBean.setId(0L);
                            errorList.add("Invalid PPID : " + ext);
                        }
                    }
                }
            }
        }
        // With no primary id from the document, root 2.16.840.1.113883.3.6418 and the patient's
        // current id are used instead. For example, id 42 gives extension 42.
        if (StringUtils.isBlank(patientInfoBean.getIdRoot())) {
            patientInfoBean.setIdRoot("2.16.840.1.113883.3.6418");
            patientInfoBean.setIdExtension(String.valueOf(patientInfoBean.getId()));
        }

        if (CollectionUtils.isNotEmpty(patientInfoBean.getMrnList())) {
            // Removes an ID built from the primary root and extension, so that, as far as ID's
            // equality matches it, the primary id is not listed again among the MRNs.
            patientInfoBean.getMrnList().remove(new ID(patientInfoBean.getIdRoot(), patientInfoBean.getIdExtension()));
        }
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
    }
}
