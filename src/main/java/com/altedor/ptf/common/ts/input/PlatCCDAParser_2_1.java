package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Participant;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.exception.EmptyMessageException;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import hl7OrgV3.AD;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.POCDMT000040AssociatedEntity;
import hl7OrgV3.POCDMT000040ClinicalDocument1;
import hl7OrgV3.POCDMT000040Component3;
import hl7OrgV3.POCDMT000040Participant1;
import hl7OrgV3.POCDMT000040Person;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.impl.values.XmlValueOutOfRangeException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {

    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    @Override
    public ValidatorResponse canParse(ClinicalDocumentDocument1 ccdaInput, String fileName, Map<String, String> internalIdMap) {
        return null;
    }

    @Override
    public Patient parse(ClinicalDocumentDocument1 inputDoc, List<SectionLog> sectionLogs) throws ParseException {

        return this.parse(inputDoc,sectionLogs,null);
    }

    @Override
    public Patient parse(ClinicalDocumentDocument1 inputDoc, List<SectionLog> sectionLogs, Map<MessageParameterKey, Object> certificationParams) throws ParseException {
        if (inputDoc == null) {
            logger.error("parse ---> InputDoc is empty {}", inputDoc);
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parse ---> InputDoc is empty : " + inputDoc, SectionName.HEADER, SectionStatus.EXCEPTION);
            throw new EmptyMessageException();
        } else {
            POCDMT000040ClinicalDocument1 clinicalDoc = inputDoc.getClinicalDocument();
            if (clinicalDoc.getTypeId() == null) {
                logger.error("parse ---> Invalid document as typeId is missing");
                PtfSectionLogUtil.addSectionLog(sectionLogs, "parse ---> Invalid document as typeId is missing", SectionName.HEADER, SectionStatus.EXCEPTION);

                throw new ParseException();
            } else if (!"2.16.840.1.113883.1.3".equalsIgnoreCase(clinicalDoc.getTypeId().getRoot()) || !"POCD_HD000040".equalsIgnoreCase(clinicalDoc.getTypeId().getExtension())) {
                logger.error("parse ---> Invalid document type with root = {} and extension = {}", clinicalDoc.getTypeId().getRoot(), clinicalDoc.getTypeId().getExtension());
                PtfSectionLogUtil.addSectionLog(sectionLogs, "parse ---> Invalid document type with root = " + clinicalDoc.getTypeId().getRoot() + " and extension = " + clinicalDoc.getTypeId().getExtension(), SectionName.HEADER, SectionStatus.EXCEPTION);

                throw new ParseException();
            } else {
                Record record = new Record();
                record.setId(KeyGenerator.generateKey());
                record.setLoaddate(Calendar.getInstance().getTime());
                List<String> errorList = new ArrayList<>(0);
                if (clinicalDoc.getSetId() != null && StringUtils.isNotBlank(clinicalDoc.getSetId().getRoot()) && clinicalDoc.getVersionNumber() != null && clinicalDoc.getVersionNumber().isSetValue()) {
                    try {
                        record.setVersion(clinicalDoc.getVersionNumber().getValue().intValue());
                        if (clinicalDoc.getSetId() != null) {
                            record.setSetIdRoot(clinicalDoc.getSetId().getRoot());
                            record.setSetIdExt(clinicalDoc.getSetId().getExtension());
                        }
                    } catch (XmlValueOutOfRangeException e) {
                        logger.error("parse ---> Invalid version number");
                        errorList.add("Invalid version number");
                    }

                }

                record.setDocumentCode(CommonSectionParserUtil.parseCESec(clinicalDoc.getCode()));
                if (clinicalDoc.getEffectiveTime() != null && clinicalDoc.getEffectiveTime().isSetValue()) {
                    try {
                        record.setRecordDate(FormatVal.parseHL7Date(clinicalDoc.getEffectiveTime().getValue()));
                    } catch (java.text.ParseException e) {
                        logger.error("parse --->Invalid recordDate : {}", clinicalDoc.getEffectiveTime().getValue());
                        errorList.add("Invalid recordDate : " + clinicalDoc.getEffectiveTime().getValue());
                    }
                }

                if (clinicalDoc.isSetLanguageCode()) {
                    CD languageCode = new CD();
                    if (clinicalDoc.getLanguageCode().isSetCode()) {
                        languageCode.setCode(clinicalDoc.getLanguageCode().getCode());
                    }
                    if (clinicalDoc.getLanguageCode().isSetCodeSystem()) {
                        languageCode.setCodeSystem(clinicalDoc.getLanguageCode().getCodeSystem());
                    }
                    if (clinicalDoc.getLanguageCode().isSetCodeSystemName()) {
                        languageCode.setCodeSystemName(clinicalDoc.getLanguageCode().getCodeSystemName());
                    }
                    if (clinicalDoc.getLanguageCode().isSetDisplayName()) {
                        languageCode.setDisplayName(clinicalDoc.getLanguageCode().getDisplayName());
                    }
                    record.setLanguage(languageCode);
                }
                if (clinicalDoc.getId() != null) {
                    record.setDocumentId(clinicalDoc.getId().getRoot());
                    if (StringUtils.isNotBlank(clinicalDoc.getId().getRoot())){
                        record.setIdRoot(clinicalDoc.getId().getRoot());
                    }
                    if (StringUtils.isNotBlank(clinicalDoc.getId().getExtension())){
                        record.setIdExtension(clinicalDoc.getId().getExtension());
                    }
                }
                //check certificationParams
                boolean parseWholeOrganization = true;
                if (certificationParams != null && certificationParams.containsKey(MessageParameterKey.GENERATE_AS_ORGANIZATION_PART_OF)) {
                    parseWholeOrganization = (boolean)certificationParams.get(MessageParameterKey.GENERATE_AS_ORGANIZATION_PART_OF);
                }

                Map<String, String> internalIdMap = null;
                if (certificationParams != null && certificationParams.containsKey(MessageParameterKey.INTERNAL_ID_MAP)) {
                    internalIdMap = (Map<String, String>) certificationParams.get(MessageParameterKey.INTERNAL_ID_MAP);
                }
                Patient patientEntity = this.parseRecordTarget(clinicalDoc.getRecordTargetArray(0), record.getId(), sectionLogs, parseWholeOrganization, internalIdMap);
                record.setPatientId(patientEntity.getId());

                if (clinicalDoc.getConfidentialityCode() != null && clinicalDoc.getConfidentialityCode().isSetCode()){
                    CD confidentialityCode = new CD();
                    confidentialityCode.setCode(clinicalDoc.getConfidentialityCode().getCode());
                    confidentialityCode.setCodeSystem(clinicalDoc.getConfidentialityCode().getCodeSystem());
                    confidentialityCode.setCodeSystemName(clinicalDoc.getConfidentialityCode().getCodeSystemName());
                    confidentialityCode.setDisplayName(clinicalDoc.getConfidentialityCode().getDisplayName());
                    patientEntity.setConfidentialityCode(confidentialityCode);
                }


                patientEntity.getRecords().add(record);



                if ( ArrayUtils.isNotEmpty(clinicalDoc.getAuthorArray())) {
                    this.parseAuthors(clinicalDoc.getAuthorArray(), patientEntity, internalIdMap, sectionLogs);
                }

                if (clinicalDoc.getCustodian() != null) {
                    this.parseCustodian(clinicalDoc.getCustodian(), patientEntity, sectionLogs);
                }

                if (clinicalDoc.getLegalAuthenticator() != null) {
                    this.parseLegalAuthenticator(clinicalDoc.getLegalAuthenticator(), patientEntity, sectionLogs);
                }

                if (ArrayUtils.isNotEmpty(clinicalDoc.getAuthenticatorArray())) {
                    this.parseAuthenticator(clinicalDoc.getAuthenticatorArray(0), patientEntity, sectionLogs);
                }

                if ( ArrayUtils.isNotEmpty(clinicalDoc.getDocumentationOfArray())) {
                    this.parseDocumentationOf(clinicalDoc.getDocumentationOfArray(), patientEntity, internalIdMap, sectionLogs);
                }

                if (clinicalDoc.getComponentOf() != null && clinicalDoc.getComponentOf().getEncompassingEncounter() != null) {
                    this.parseComponentOf(clinicalDoc.getComponentOf(), patientEntity, sectionLogs);
                }

                clinicalDoc.getLanguageCode();
                if (clinicalDoc.getDataEnterer() != null) {
                    this.parseDataEnterer(clinicalDoc.getDataEnterer(), patientEntity, sectionLogs);
                }

                if (ArrayUtils.isNotEmpty(clinicalDoc.getInformantArray())) {
                    this.parseInformant(clinicalDoc.getInformantArray(), patientEntity, sectionLogs);
                }

                if (ArrayUtils.isNotEmpty(clinicalDoc.getInformantArray())) {
                    this.parseRelatedInformant(clinicalDoc.getInformantArray(), patientEntity, sectionLogs);
                }

                if (ArrayUtils.isNotEmpty(clinicalDoc.getInformationRecipientArray())) {
                    this.parseInformationRecipient(clinicalDoc.getInformationRecipientArray(), patientEntity, sectionLogs);
                }

                if (ArrayUtils.isNotEmpty(clinicalDoc.getParticipantArray())) {
                    parseParticipant(clinicalDoc.getParticipantArray(), patientEntity, sectionLogs);
                }

                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);

                //parse all stuctured body section components
                if (clinicalDoc !=null && clinicalDoc.getComponent() != null && clinicalDoc.getComponent().getStructuredBody() != null && ArrayUtils.isNotEmpty(clinicalDoc.getComponent().getStructuredBody().getComponentArray())) {
                    POCDMT000040Component3[] componentArray = clinicalDoc.getComponent().getStructuredBody().getComponentArray();

                    if (ArrayUtils.isNotEmpty(componentArray)) {
                        this.parseComponent(componentArray, patientEntity, internalIdMap, sectionLogs);
                    }
                } else logger.warn("!!!!.... Clinical document does not have any Structure Body ....!!!!");

                return patientEntity;
            }
        }

    }

    public static void parseParticipant(POCDMT000040Participant1[] participantArray, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        try {
            for (POCDMT000040Participant1 participant : participantArray) {

                Participant supportingPerson = new Participant(KeyGenerator.generateKey(), patientEntity.getId());

                // parse typeCode
                supportingPerson.setTypeCode(participant.getTypeCode());

                try {
                    // parse time
                    if (participant.isSetTime() && participant.getTime().isSetLow()) {
                        supportingPerson.setLowTime(FormatVal.parseHL7Date(participant.getTime().getLow().getValue()));
                    }
                    if (participant.isSetTime() && participant.getTime().isSetHigh()) {
                        supportingPerson.setHighTime(FormatVal.parseHL7Date(participant.getTime().getHigh().getValue()));
                    }
                } catch (java.text.ParseException e) {
                    logger.error("parseParticipant ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                }

                if (participant.getAssociatedEntity() != null) {

                    POCDMT000040AssociatedEntity associatedEntity = participant.getAssociatedEntity();
                    AssignedEntity assocEntity = new AssignedEntity(KeyGenerator.generateKey(), supportingPerson.getId());

                    if (ArrayUtils.isNotEmpty(associatedEntity.getIdArray()) && associatedEntity.getIdArray().length > 0) {
                        for (int i = 0; i < associatedEntity.getIdArray().length; i++) {
                            if (StringUtils.isNotBlank(associatedEntity.getIdArray(i).getExtension()) && StringUtils.equals(associatedEntity.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                                if (Product.PRODUCTS.getValue().contains(associatedEntity.getIdArray(i).getExtension())) {
                                    assocEntity.setCustomRoot("2.16.840.1.113883.3.6418");
                                    assocEntity.setCustomExtension(associatedEntity.getIdArray(i).getExtension());
                                }
                            }
                        }
                    }
                    assocEntity.setClassCode(associatedEntity.getClassCode());
                    assocEntity.setIdList(parseIdArray(associatedEntity.getIdArray()));

                    if (associatedEntity.getCode() != null) {
                        assocEntity.setCode(CommonSectionParserUtil.parseCESec(associatedEntity.getCode()));
                    }

                    if (ArrayUtils.isNotEmpty(associatedEntity.getAddrArray())) {
                        for (AD address : associatedEntity.getAddrArray()) {
                            try {
                                assocEntity.getAddresses().add(getAddress(address, supportingPerson.getId()));
                            } catch (XmlException e) {
                                logger.error("parseParticipant ---> Invalid address : {}", PTFUtils.getStackTrace(e));
                                errorList.add("Invalid address : " + PTFUtils.getStackTrace(e));
                            }
                        }
                    }

                    if (ArrayUtils.isNotEmpty(associatedEntity.getTelecomArray())) {
                        assocEntity.setTelecoms(parseTelecomSet(associatedEntity.getTelecomArray(), assocEntity.getId()));
                    }

                    if (associatedEntity.isSetAssociatedPerson()) {
                        POCDMT000040Person person = associatedEntity.getAssociatedPerson();
                        AssociatedPerson associatedPerson = new AssociatedPerson();
                        associatedPerson.setNameArray(parseNameArray(person.getNameArray()));
                        assocEntity.setAssociatedPerson(associatedPerson);
                    }

                    supportingPerson.setAssociatedEntity(assocEntity);

                }

                patientEntity.getSupportingPersonList().add(supportingPerson);

            }
        } catch (Exception e) {
            logger.error("parseParticipant ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseParticipant ---> : " + PTFUtils.getStackTrace(e));
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    /**
     * Method for parsing Sections of a clinical document
     */
    protected void parseComponent(POCDMT000040Component3[] componentArray, Patient patientEntity, Map<String, String> internalIdMap, List<SectionLog> sectionLogs) {

        List<String> errorList = new ArrayList<>(0);

        for (POCDMT000040Component3 component : componentArray) {

            if (component.getSection() != null) {
                String secId = null;

                if (component.getSection().getCode() != null && StringUtils.isNotBlank(component.getSection().getCode().getCode())) {
                    secId = component.getSection().getCode().getCode();
                }

                // fall back to the first template id when the section has no code
                if (StringUtils.isBlank(secId)) {
                    if (ArrayUtils.isNotEmpty(component.getSection().getTemplateIdArray()) && component.getSection().getTemplateIdArray(0) != null) {
                        secId = component.getSection().getTemplateIdArray(0).getRoot();
                    } else {
                        continue;
                    }
                }

                switch (secId) {
                    case "10164-2":
                        patientEntity.setCcdaHistoryPresentIllnessNotes((List) parseCCDANote(component.getSection(), sectionLogs, component.getSection().getCode().getCode()));
                        break;
                    case "34746-8":
                        patientEntity.setCcdaNursingNotes((List) parseCCDANote(component.getSection(), sectionLogs, component.getSection().getCode().getCode()));
                        break;
                    case "34117-2":
                        patientEntity.setCcdaHPNotes((List) parseCCDANote(component.getSection(), sectionLogs, component.getSection().getCode().getCode()));
                        break;
                    case "34111-5":
                        patientEntity.setCcdaEDNotes((List) parseCCDANote(component.getSection(), sectionLogs, component.getSection().getCode().getCode()));
                        break;
                    case "34109-9":
                        patientEntity.setCcdaMiscNotes((List) parseCCDANote(component.getSection(), sectionLogs, component.getSection().getCode().getCode()));
                        break;
                    case "48765-2":
                        this.parseAllergies(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "10157-6":
                        parseFamilyHistory(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "29549-3":
                        this.parseMedications(component.getSection(), patientEntity, true, sectionLogs);
                        break;
                    case "10160-0":
                        this.parseMedications(component.getSection(), patientEntity, false, sectionLogs);
                        break;
                    case "11369-6":
                        this.parseImmunizations(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "29762-2":
                        this.parseSocialHistory(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "48768-6":
                        this.parseInsuranceProvider(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "47420-5":
                        this.parseFunctionalStatus(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "8716-3":
                        this.parseVitalSigns(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "X-PROC":
                    case "47519-4":
                        this.parseProcedures(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "11450-4":
                        this.parseProblems(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "11348-0":
                        this.parseHistoryOfPastIllness(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "30954-2":
                        this.parseResults(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "46240-8":
                        this.parseEncounters(component.getSection(), patientEntity, internalIdMap, sectionLogs);
                        break;
                    case "46264-8":
                        this.parseMedicalEquipment(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "18776-5":
                        this.parsePlanOfCare(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "69730-0":
                        this.parseInstructions(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "10190-7":
                        parseMentalStatus(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "61146-7":
                        parseGoals(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "75310-3":
                        parseHealthConcerns(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "51848-0":
                        parseAssessment(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "42349-1":
                        parseReasonForReferral(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "10154-3":
                        parseChiefComplaint(component.getSection(), patientEntity, sectionLogs);
                        break;
                    case "51847-2":
                        parsePlanAndAssessment(component.getSection(), patientEntity, sectionLogs);
                        break;
                    default:
                        break;
                }
            }

        }

        if(CollectionUtils.isNotEmpty(patientEntity.getProcedures()) && CollectionUtils.isEmpty(patientEntity.getEncounters())){
            List<Procedure> proceduresToDelete = new ArrayList<>(0);
            for(Procedure proc : patientEntity.getProcedures()){
                if(generateEncFromProc(patientEntity,proc,sectionLogs)) {
                    proceduresToDelete.add(proc);
                }
            }
            if (CollectionUtils.isNotEmpty(proceduresToDelete)) {
                patientEntity.getProcedures().removeAll(proceduresToDelete);
            }
        }


        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);

    }


}
