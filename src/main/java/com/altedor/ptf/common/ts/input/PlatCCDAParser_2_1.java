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
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.FamilyHistoryTranslation;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Translation;
import hl7OrgV3.CE;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Component4;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.POCDMT000040Subject;
import hl7OrgV3.PQ;
import java.util.Date;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.AllergyTranslation;
import com.altedor.ptf.common.ts.entity.Author;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040Participant2;
import hl7OrgV3.POCDMT000040PlayingEntity;
import hl7OrgV3.XActRelationshipEntryRelationship;
import com.altedor.ptf.common.ts.entity.HealthStatus;
import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.ts.entity.AuthoringDevice;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Performer;
import com.altedor.ptf.common.ts.entity.RepresentedOrganization;
import com.altedor.ptf.common.ts.entity.ValueBean;
import hl7OrgV3.II;
import hl7OrgV3.PN;
import hl7OrgV3.POCDMT000040AssignedAuthor;
import hl7OrgV3.POCDMT000040AssignedEntity;
import hl7OrgV3.POCDMT000040ManufacturedProduct;
import hl7OrgV3.POCDMT000040Material;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040Performer2;
import hl7OrgV3.POCDMT000040Precondition;
import hl7OrgV3.POCDMT000040SubstanceAdministration;
import hl7OrgV3.TS;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.ImmunizationDispense;
import com.altedor.ptf.common.ts.entity.ImmunizationIndication;
import com.altedor.ptf.common.ts.entity.ImmunizationOrder;
import com.altedor.ptf.common.ts.entity.ImmunizationTranslation;
import com.altedor.ptf.common.ts.entity.MedicationInformation;
import com.altedor.ptf.common.ts.entity.ParticipantDrugVehicle;
import hl7OrgV3.POCDMT000040Supply;
import java.math.BigDecimal;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsTranslation;
import hl7OrgV3.POCDMT000040Organizer;
import com.altedor.ptf.common.ts.entity.ReferenceRange;
import com.altedor.ptf.common.ts.entity.ResultObservationTranslation;
import com.altedor.ptf.common.ts.entity.ResultsInterpretation;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import hl7OrgV3.ANY;
import hl7OrgV3.CO;
import hl7OrgV3.INT;
import hl7OrgV3.IVLPQ;
import hl7OrgV3.POCDMT000040ReferenceRange;
import hl7OrgV3.REAL;
import hl7OrgV3.ST;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.SocialHistoryTranslation;
import com.altedor.ptf.common.ts.entity.VitalSignsTranslation;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.entity.VitalsignsInterpretation;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.EncounterTranslation;
import com.altedor.ptf.common.ts.entity.Encounters;
import hl7OrgV3.POCDMT000040Encounter;
import org.apache.commons.collections.MapUtils;
import com.altedor.ptf.common.ts.entity.Goals;
import com.altedor.ptf.common.ts.entity.GoalsObservation;
import com.altedor.ptf.common.ts.entity.HealthConcerns;
import hl7OrgV3.POCDMT000040ParticipantRole;
import hl7OrgV3.TEL;
import com.altedor.ptf.common.ts.entity.AssessmentScaleObservation;
import com.altedor.ptf.common.ts.entity.HealthConcernsAct;
import com.altedor.ptf.common.ts.entity.MentalStatus;
import com.altedor.ptf.common.ts.entity.MentalStatusObservation;
import com.altedor.ptf.common.ts.entity.MentalStatusOrganizer;
import com.altedor.ptf.common.ts.entity.RiskConcerns;
import com.altedor.ptf.common.ts.entity.CodeBean;
import com.altedor.ptf.common.ts.entity.EntryReference;
import com.altedor.ptf.common.ts.entity.PriorityPreference;
import com.altedor.ptf.common.ts.entity.SelfCareActivities;
import com.altedor.ptf.common.ts.entity.Assessment;
import com.altedor.ptf.common.ts.entity.AssessmentScaleSupportingObservation;
import com.altedor.ptf.common.ts.entity.CustomAssessment;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.TableContent;
import com.altedor.ptf.common.utils.DateParser;
import hl7OrgV3.StrucDocItem;
import hl7OrgV3.StrucDocList;
import hl7OrgV3.StrucDocTable;
import hl7OrgV3.StrucDocTbody;
import hl7OrgV3.StrucDocTd;
import hl7OrgV3.StrucDocText;
import hl7OrgV3.StrucDocTh;
import hl7OrgV3.StrucDocTr;
import com.altedor.ptf.common.ts.entity.FunctionalStatusOrganizer;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.ProductInstance;
import hl7OrgV3.POCDMT000040Device;
import hl7OrgV3.POCDMT000040Procedure;
import java.util.HashSet;
import com.altedor.ptf.common.ts.entity.AuthorizationActivity;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PayerTranslation;
import hl7OrgV3.ON;
import com.altedor.ptf.common.ts.entity.PocAct;
import com.altedor.ptf.common.ts.entity.PocActTranslation;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.PocEncounterTranslation;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocObservationTranslation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.PocProcedureTranslation;
import com.altedor.ptf.common.ts.entity.PocSubAdminTranslation;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import com.altedor.ptf.common.ts.entity.PocSupply;
import com.altedor.ptf.common.ts.entity.PocSupplyTranslation;
import hl7OrgV3.StrucDocParagraph;
import com.altedor.ptf.common.ts.entity.Indication;
import com.altedor.ptf.common.ts.entity.Observation;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureLocation;
import com.altedor.ptf.common.ts.entity.ProcedurePerformer;
import com.altedor.ptf.common.ts.entity.ProcedureTranslation;
import com.altedor.ptf.common.ts.entity.ReasonForReferral;
import com.altedor.ptf.common.ts.entity.ReasonForReferralAct;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import hl7OrgV3.SXCMTS;
import com.altedor.ptf.common.ts.entity.EffectiveTime;
import hl7OrgV3.EIVLTS;
import hl7OrgV3.PIVLTS;
import com.altedor.ptf.common.ts.entity.MedicationTranslation;
import com.altedor.ptf.common.ts.entity.ProcedureProduct;
import hl7OrgV3.POCDMT000040Entity;
import com.altedor.ptf.common.ts.entity.ChiefComplaint;
import java.util.Collections;
import com.altedor.ptf.common.ts.entity.CCDAEmergencyDepartmentNote;
import com.altedor.ptf.common.ts.entity.CCDAHistoryAndPhysicalNote;
import com.altedor.ptf.common.ts.entity.CCDAHistoryOfPresentIllnessNote;
import com.altedor.ptf.common.ts.entity.CCDAMiscellaneousNote;
import com.altedor.ptf.common.ts.entity.CCDANursingNote;
import com.altedor.ptf.common.ts.entity.GenericCCDANote;
import com.altedor.ptf.common.ts.entity.PlanAndAssessment;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
                        patientEntity.setCcdaHistoryPresentIllnessNotes(parseCCDANote(component.getSection(), sectionLogs, component.getSection().getCode().getCode()));
                        break;
                    case "34746-8":
                        patientEntity.setCcdaNursingNotes(parseCCDANote(component.getSection(), sectionLogs, component.getSection().getCode().getCode()));
                        break;
                    case "34117-2":
                        patientEntity.setCcdaHPNotes(parseCCDANote(component.getSection(), sectionLogs, component.getSection().getCode().getCode()));
                        break;
                    case "34111-5":
                        patientEntity.setCcdaEDNotes(parseCCDANote(component.getSection(), sectionLogs, component.getSection().getCode().getCode()));
                        break;
                    case "34109-9":
                        patientEntity.setCcdaMiscNotes(parseCCDANote(component.getSection(), sectionLogs, component.getSection().getCode().getCode()));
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

    /**
     * Parses the family history section into the patient's family history list.
     */
    public static void parseFamilyHistory(POCDMT000040Section section, Patient patient, List<SectionLog> sectionLogs) {

        List<String> errorList = new ArrayList<>(0);

        try {
            List<FamilyHistory> familyHistoryList = patient.getFamilyHistoryList();

            if (section != null && section.getEntryArray() != null) {
                for (int j = 0; j < section.getEntryArray().length; j++) {
                    FamilyHistory familyHistory = new FamilyHistory();
                    familyHistory.setId(KeyGenerator.generateKey());

                    if (section.getEntryArray(j).isSetOrganizer()) {

                        // The relatedSubject code is taken from the Organizer's subject
                        if (section.getEntryArray(j).getOrganizer().isSetSubject()) {
                            POCDMT000040Subject subject = section.getEntryArray(j).getOrganizer().getSubject();
                            if (subject.getRelatedSubject() != null) {
                                CE code = subject.getRelatedSubject().getCode();
                                familyHistory.setRelatedSubjectCode(CommonSectionParserUtil.parseCESec(code));

                                // relatedSubject code translations
                                if(subject.getRelatedSubject().isSetCode() && ArrayUtils.isNotEmpty(subject.getRelatedSubject().getCode().getTranslationArray())) {
                                    for (hl7OrgV3.CD translation : subject.getRelatedSubject().getCode().getTranslationArray()) {
                                        FamilyHistoryTranslation translationObj = new FamilyHistoryTranslation();

                                        if (translation.isSetCode() && StringUtils.isNotBlank(translation.getCode())) {
                                            translationObj.setCode(translation.getCode());
                                        }
                                        if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem())) {
                                            translationObj.setCodeSystem(translation.getCodeSystem());
                                        }
                                        if (translation.isSetCodeSystemName() && StringUtils.isNotBlank(translation.getCodeSystemName())) {
                                            translationObj.setCodeSystemName(translation.getCodeSystemName());
                                        }
                                        if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName())) {
                                            translationObj.setDisplayName(translation.getDisplayName());
                                        }
                                        familyHistory.getRelatedSubjectTranslation().add(translationObj);
                                    }
                                }

                                if (subject.getRelatedSubject().isSetSubject()) {
                                    if (subject.getRelatedSubject().getSubject().isSetAdministrativeGenderCode()) {
                                        CE adminCode = subject.getRelatedSubject().getSubject().getAdministrativeGenderCode();
                                        familyHistory.setRelatedSubjectGenderCode(CommonSectionParserUtil.parseCESec(adminCode));
                                    }

                                    if (subject.getRelatedSubject().getSubject().isSetBirthTime() && subject.getRelatedSubject().getSubject().getBirthTime().isSetValue()) {
                                        try {
                                            Date birthTime = FormatVal.parseHL7Date(subject.getRelatedSubject().getSubject().getBirthTime().getValue());
                                            familyHistory.setBirthtime(birthTime);
                                        } catch (java.text.ParseException e) {
                                            logger.error("parseFamilyHistory  --> Invalid birthTime : {}", subject.getRelatedSubject().getSubject().getBirthTime().getValue());
                                            errorList.add("Invalid birthTime : " + subject.getRelatedSubject().getSubject().getBirthTime().getValue());
                                        }
                                    }
                                    if (subject.getRelatedSubject().getSubject().isSetDeceasedTime() && subject.getRelatedSubject().getSubject().getDeceasedTime().isSetValue()) {
                                        try {
                                            Date deceasedTime = FormatVal.parseHL7Date(subject.getRelatedSubject().getSubject().getDeceasedTime().getValue());
                                            familyHistory.setDeceasedTime(deceasedTime);
                                            familyHistory.setDeceased(true);
                                        } catch (java.text.ParseException e) {
                                            logger.error("parseFamilyHistory ---> Invalid DeceasedTime : {}", subject.getRelatedSubject().getSubject().getDeceasedTime().getValue());
                                            errorList.add("Invalid DeceasedTime : " + subject.getRelatedSubject().getSubject().getDeceasedTime().getValue());
                                        }
                                    }

                                    if (!familyHistory.isDeceased()) {
                                        if (subject.getRelatedSubject().getSubject().isSetDeceasedInd()) {
                                            familyHistory.setDeceased(subject.getRelatedSubject().getSubject().getDeceasedInd().getValue());
                                        } else {
                                            familyHistory.setDeceased(false);
                                        }
                                    }
                                }
                            }
                        }

                        familyHistory.setIdList(parseIdArray(section.getEntryArray(j).getOrganizer().getIdArray()));

                        if (ArrayUtils.isNotEmpty(section.getEntryArray(j).getOrganizer().getComponentArray())) {
                            for (POCDMT000040Component4 entryComponent : section.getEntryArray(j).getOrganizer().getComponentArray()) {
                                //Reinitialize list
                                errorList = new ArrayList<>(0);

                                if (entryComponent.isSetObservation()) {
                                    FamilyHistoryObservation familyHistoryObservation = new FamilyHistoryObservation(KeyGenerator.generateKey(), familyHistory.getId());
                                    POCDMT000040Observation observation = entryComponent.getObservation();

                                    if (ArrayUtils.isNotEmpty(observation.getIdArray())) {
                                        for (int i = 0; i < observation.getIdArray().length; i++) {
                                            if (StringUtils.isNotBlank(observation.getIdArray(i).getExtension()) && StringUtils.equals(observation.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                                                if (Product.PRODUCTS.getValue().contains(observation.getIdArray(i).getExtension())) {
                                                    familyHistoryObservation.setCustomRoot("2.16.840.1.113883.3.6418");
                                                    familyHistoryObservation.setCustomExtension(observation.getIdArray(i).getExtension());
                                                }
                                            }
                                        }
                                    }

                                    familyHistoryObservation.setIdList(parseIdArray(observation.getIdArray()));
                                    familyHistoryObservation.setNegationInd(observation.getNegationInd());

                                    if (observation.isSetEffectiveTime()) {
                                        IVLTS familyHistoryTime = observation.getEffectiveTime();
                                        try {
                                            GenericEntity time = setEffectiveTime(familyHistoryTime);
                                            familyHistoryObservation.setLowTime(time.getLowTime());
                                            familyHistoryObservation.setHighTime(time.getHighTime());
                                        } catch (java.text.ParseException e) {
                                            logger.error("parseFamilyHistory ---> Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                                            errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));

                                        }
                                    }

                                    if (observation.getCode() != null) {
                                        hl7OrgV3.CD code = observation.getCode();

                                        familyHistoryObservation.setProblemTypeCode(CommonSectionParserUtil.parseCDSec(code));

                                        if(ArrayUtils.isNotEmpty(code.getTranslationArray())) {
                                            Translation problemTypeTranslation = null;
                                            for (hl7OrgV3.CD translation : code.getTranslationArray()) {
                                                problemTypeTranslation = new Translation(KeyGenerator.generateKey(), familyHistoryObservation.getId());
                                                CD transCode = new CD();

                                                if (translation.isSetCode() && StringUtils.isNotBlank(translation.getCode())) {
                                                    transCode.setCode(translation.getCode());
                                                }
                                                if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem())) {
                                                    transCode.setCodeSystem(translation.getCodeSystem());
                                                }
                                                if (translation.isSetCodeSystemName() && StringUtils.isNotBlank(translation.getCodeSystemName())) {
                                                    transCode.setCodeSystemName(translation.getCodeSystemName());
                                                }
                                                if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName())) {
                                                    transCode.setDisplayName(translation.getDisplayName());
                                                }
                                                problemTypeTranslation.setTranslationCode(transCode);
                                                familyHistoryObservation.getProblemTypeTranslation().add(problemTypeTranslation);
                                            }
                                        }
                                    }

                                    if (ArrayUtils.isNotEmpty(observation.getValueArray())) {
                                        hl7OrgV3.CD familyHistoryObservationValue = (hl7OrgV3.CD) observation.getValueArray(0).changeType(hl7OrgV3.CD.type);

                                        if (familyHistoryObservationValue.isSetCode() && StringUtils.isNotBlank(familyHistoryObservationValue.getCode())) {
                                            familyHistoryObservation.setCode(familyHistoryObservationValue.getCode());
                                        }
                                        if (familyHistoryObservationValue.isSetCodeSystem() && StringUtils.isNotBlank(familyHistoryObservationValue.getCodeSystem())) {
                                            familyHistoryObservation.setCodeSystem(familyHistoryObservationValue.getCodeSystem());
                                        }
                                        if (familyHistoryObservationValue.isSetCodeSystemName() && StringUtils.isNotBlank(familyHistoryObservationValue.getCodeSystemName())) {
                                            familyHistoryObservation.setCodeSystemName(familyHistoryObservationValue.getCodeSystemName());
                                        }
                                        if (familyHistoryObservationValue.isSetDisplayName() && StringUtils.isNotBlank(familyHistoryObservationValue.getDisplayName())) {
                                            familyHistoryObservation.setDisplayName(familyHistoryObservationValue.getDisplayName());
                                        }

                                        if (ArrayUtils.isNotEmpty(familyHistoryObservationValue.getTranslationArray())) {
                                            for (hl7OrgV3.CD translation : familyHistoryObservationValue.getTranslationArray()) {
                                                FamilyHistoryTranslation familyHistoryTranslation = new FamilyHistoryTranslation(KeyGenerator.generateKey(), familyHistoryObservation.getId());
                                                if (translation.isSetCode() && StringUtils.isNotBlank(translation.getCode())) {
                                                    familyHistoryTranslation.setCode(translation.getCode());
                                                }
                                                if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem())) {
                                                    familyHistoryTranslation.setCodeSystem(translation.getCodeSystem());
                                                }
                                                if (translation.isSetCodeSystemName() && StringUtils.isNotBlank(translation.getCodeSystemName())) {
                                                    familyHistoryTranslation.setCodeSystemName(translation.getCodeSystemName());
                                                }
                                                if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName())) {
                                                    familyHistoryTranslation.setDisplayName(translation.getDisplayName());
                                                }
                                                familyHistoryObservation.getFamilyHistoryTranslation().add(familyHistoryTranslation);
                                            }
                                        }
                                    }

                                    for (POCDMT000040EntryRelationship entryRelationship : observation.getEntryRelationshipArray()) {
                                    /*
                                     * Entry relationships carry the age observation and the death observation
                                     */
                                        if (entryRelationship.isSetObservation() && ArrayUtils.isNotEmpty(entryRelationship.getObservation().getTemplateIdArray())
                                                && entryRelationship.getObservation().getTemplateIdArray(0) != null
                                                && ArrayUtils.isNotEmpty(entryRelationship.getObservation().getValueArray())
                                                && entryRelationship.getObservation().getValueArray(0) != null) {

                                            if (StringUtils.equalsIgnoreCase(entryRelationship.getObservation().getTemplateIdArray(0).getRoot(), "2.16.840.1.113883.10.20.22.4.31")) {
                                                PQ ageValueXml = (PQ) entryRelationship.getObservation().getValueArray(0).changeType(PQ.type);
                                                if (ageValueXml.isSetValue()) {
                                                    familyHistoryObservation.setRelatedSubjectAge(ageValueXml.getValue().toString());
                                                }
                                                if (ageValueXml.isSetUnit()) {
                                                    familyHistoryObservation.setRelatedSubjectAgeUnit(ageValueXml.getUnit());
                                                }
                                            } else if (StringUtils.equalsIgnoreCase(entryRelationship.getObservation().getTemplateIdArray(0).getRoot(), "2.16.840.1.113883.10.20.22.4.47")) {
                                                familyHistoryObservation.setDeathObsIdList((parseIdArray(entryRelationship.getObservation().getIdArray())));
                                                familyHistoryObservation.setDeathCause(true);
                                            }
                                        }
                                    }
                                    familyHistory.getFamilyHistoryObservations().add(familyHistoryObservation);
                                }
                            }
                        }
                    }
                    familyHistoryList.add(familyHistory);
                }
            }
        } catch (Exception e) {
            logger.error("parseFamilyHistory ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseFamilyHistory ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.FAMILY_HISTORY_OBS);
        }
    }

    /**
     * This method is to parse Allergies
     *
     * @param section  is the containing Allergies details
     * @param patientEntity - Patient Instance to setAllergies, AllergyTranslations and ReactionObservations
     * @param sectionLogs   collects the section errors
     */
    protected void parseAllergies(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);

        try {
            List<Allergies> allergies = patientEntity.getAllergies();
            if (section != null && section.getEntryArray() != null) {
                for (int i = 0; i < section.getEntryArray().length; i++) {
                    errorList = new ArrayList<>(0);
                    if (section.getEntryArray(i) == null || section.getEntryArray(i).getAct() == null)
                        continue;
                    Allergies allergy = new Allergies();

                    allergies.add(allergy);
                    allergy.setId(KeyGenerator.generateKey());
                    POCDMT000040Entry entry = section.getEntryArray(i);
                    POCDMT000040Act act = entry.getAct();
                    allergy.setStatusCode(act.getStatusCode().getCode());
                    String lowTime = "";
                    String highTime = "";
                    if (act.getEffectiveTime() != null) {
                        try {
                            GenericEntity time = setEffectiveTime(act.getEffectiveTime());
                            allergy.setActLowtime(time.getLowTime());
                            if (("completed").equals(act.getStatusCode().getCode()) && act.getEffectiveTime().isSetHigh() && act.getEffectiveTime().getHigh().isSetValue()) {
                                time.setHighTime(FormatVal.parseHL7Date(act.getEffectiveTime().getHigh().getValue()));
                            }
                            allergy.setActHightime(time.getHighTime());
                        } catch (Exception e) {
                            logger.error("parseAllergies ---> Act ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                        }
                    }
                    if (!ArrayUtils.isEmpty(act.getIdArray()))
                        allergy.setIdList(parseIdArray(act.getIdArray()));
                    if (!ArrayUtils.isEmpty(act.getAuthorArray())) {
                        for (POCDMT000040Author author : act.getAuthorArray()) {
                            Author authorObj = new Author();
                            parseAuthor(author, authorObj, false, sectionLogs, SectionName.ALLERGY);
                            allergy.getAuthors().add(authorObj);
                        }
                    }

                    if (!ArrayUtils.isEmpty(act.getEntryRelationshipArray())) {
                        for (int j = 0; j < act.getEntryRelationshipArray().length; j++) {
                            POCDMT000040EntryRelationship entryRelationship = act.getEntryRelationshipArray(j);
                            if (entryRelationship == null || entryRelationship.getObservation() == null
                                    || !XActRelationshipEntryRelationship.SUBJ.equals(entryRelationship.getTypeCode()))
                                continue;
                            POCDMT000040Observation observation = entryRelationship.getObservation();
                            if (!ArrayUtils.isEmpty(observation.getIdArray())) {
                                allergy.setObsIdList(parseIdArray(observation.getIdArray()));
                            }
                            if (observation.isSetNegationInd()) {
                                allergy.setNegationInd(observation.getNegationInd());
                            }
                            if (observation != null && observation.getIdArray() != null) {
                                if (observation.getIdArray().length > 0){
                                    for( int k = 0; k < observation.getIdArray().length; k++) {
                                        if (StringUtils.isNotBlank(observation.getIdArray(k).getExtension()) &&  StringUtils.equals(observation.getIdArray(k).getRoot(), "2.16.840.1.113883.3.6418")
                                                && Product.PRODUCTS.getValue().contains(observation.getIdArray(k).getExtension())) {
                                            allergy.setCustomRoot("2.16.840.1.113883.3.6418");
                                            allergy.setCustomExtension(observation.getIdArray(k).getExtension());
                                        }
                                    }
                                }
                            }
                            lowTime = "";
                            highTime = "";

                            if (observation.getEffectiveTime() != null) {
                                try {
                                    GenericEntity time = setEffectiveTime(observation.getEffectiveTime());
                                    allergy.setAdverseEventLowtime(time.getLowTime());
                                    allergy.setAdverseEventHightime(time.getHighTime());
                                } catch (Exception e) {
                                    logger.error("parseAllergies ---> Observation --->  Invalid Time :" + PTFUtils.getStackTrace(e));
                                    errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                                }
                            }
                            if (observation.getValueArray() != null && observation.getValueArray().length > 0 && observation.getValueArray(0) != null) {
                                hl7OrgV3.CD allergyType = (hl7OrgV3.CD) observation.getValueArray(0).changeType(hl7OrgV3.CD.type);
                                if (allergyType != null) {
                                    if (allergyType.isSetCode() && StringUtils.isNotBlank(allergyType.getCode())) {
                                        allergy.setTypeCode(allergyType.getCode());
                                    }
                                    if (allergyType.isSetCodeSystem() && StringUtils.isNotBlank(allergyType.getCodeSystem())) {
                                        allergy.setTypeCodeSystem(allergyType.getCodeSystem());
                                    }
                                    if (allergyType.isSetCodeSystemName() && StringUtils.isNotBlank(allergyType.getCodeSystemName())) {
                                        allergy.setTypeCodeSystemName(allergyType.getCodeSystemName());
                                    }
                                    if (allergyType.isSetDisplayName() && StringUtils.isNotBlank(allergyType.getDisplayName())) {
                                        allergy.setTypeDisplayName(allergyType.getDisplayName());
                                    }
                                }
                            }
                            if (!ArrayUtils.isEmpty(observation.getAuthorArray())) {
                                for (POCDMT000040Author author : observation.getAuthorArray()) {
                                    Author authorObj = new Author();
                                    parseAuthor(author, authorObj, false, sectionLogs, SectionName.ALLERGY);
                                    allergy.getObsAuthors().add(authorObj);
                                }
                            }

                            if (!ArrayUtils.isEmpty(observation.getEntryRelationshipArray()) && observation.getEntryRelationshipArray().length > 0) {
                                for (int erCount = 0; erCount < observation.getEntryRelationshipArray().length; erCount++) {
                                    POCDMT000040EntryRelationship observationEr = observation.getEntryRelationshipArray(erCount);
                                    if (observationEr == null || observationEr.getObservation() == null)
                                        continue;
                                    POCDMT000040Observation erObservation = observationEr.getObservation();
                                    if (erObservation.getTemplateIdArray() != null && erObservation.getTemplateIdArray().length > 0) {
                                        POCDMT000040InfrastructureRootTemplateId templateId = erObservation.getTemplateIdArray(0);
                                        if (templateId != null && StringUtils.isNotBlank(templateId.getRoot())) {
                                            String templateIdStr = templateId.getRoot().trim();
                                            switch (templateIdStr) {
                                                case "2.16.840.1.113883.10.20.22.4.9":
                                                    if (erObservation.getValueArray() != null && erObservation.getValueArray().length > 0 && erObservation.getValueArray(0) != null) {
                                                        CE ce = (CE) erObservation.getValueArray(0).changeType(CE.type);
                                                        AllergyReactionObservation allergyReactionObservation = new AllergyReactionObservation();
                                                        allergyReactionObservation.setId(KeyGenerator.generateKey());
                                                        allergyReactionObservation.setAllergyId(allergy.getId());
                                                        if (erObservation.getIdArray() != null) {
                                                            allergyReactionObservation.setIdList(parseIdArray(erObservation.getIdArray()));
                                                        }
                                                        allergy.getAllergyReactionObservations().add(allergyReactionObservation);
                                                        if (ce.isSetCode() && StringUtils.isNotBlank(ce.getCode())) {
                                                            allergyReactionObservation.setCode(ce.getCode());
                                                        }
                                                        if (ce.isSetCodeSystem() && StringUtils.isNotBlank(ce.getCodeSystem())) {
                                                            allergyReactionObservation.setCodeSystem(ce.getCodeSystem());
                                                        }
                                                        if (ce.isSetCodeSystemName() && StringUtils.isNotBlank(ce.getCodeSystemName())) {
                                                            allergyReactionObservation.setCodeSystemName(ce.getCodeSystemName());
                                                        }
                                                        if (ce.isSetDisplayName() && StringUtils.isNotBlank(ce.getDisplayName())) {
                                                            allergyReactionObservation.setDisplayName(ce.getDisplayName());
                                                        }
                                                        if (erObservation.isSetText() && erObservation.getText().isSetReference()) {
                                                            allergy.setReactionTextReference(erObservation.getText().getReference().getValue());
                                                        }
                                                        // the severity code of a nested 2.16.840.1.113883.10.20.22.4.8 observation
                                                        // is kept on the reaction observation
                                                        for (POCDMT000040EntryRelationship entryRelObs : erObservation.getEntryRelationshipArray()) {
                                                            if (entryRelObs.isSetObservation()) {
                                                                for (POCDMT000040InfrastructureRootTemplateId entryRelObsTemplateId : entryRelObs.getObservation().getTemplateIdArray()) {
                                                                    if (entryRelObsTemplateId.getRoot().equals("2.16.840.1.113883.10.20.22.4.8")) {
                                                                        CE sevCe = (CE) entryRelObs.getObservation().getValueArray(0).changeType(CE.type);
                                                                        if (StringUtils.isNotBlank(sevCe.getCode())) {
                                                                            allergyReactionObservation.setSeverityCode(CommonSectionParserUtil.parseCESec(sevCe));
                                                                        }
                                                                    }
                                                                }
                                                                if (entryRelObs.getObservation().isSetText() && entryRelObs.getObservation().getText().isSetReference()) {
                                                                    allergy.setSeverityTextReference(entryRelObs.getObservation().getText().getReference().getValue());
                                                                }
                                                            }
                                                        }
                                                        if (erObservation.isSetEffectiveTime()) {

                                                            try {
                                                                IVLTS effTime = erObservation.getEffectiveTime();
                                                                GenericEntity time = setEffectiveTime(effTime);
                                                                allergyReactionObservation.setLowtime(time.getLowTime());
                                                                allergyReactionObservation.setHightime(time.getHighTime());

                                                            } catch (Exception e) {
                                                                logger.error("parseAllergies ---> Observation ---> Invalid Time --->  : {}" + PTFUtils.getStackTrace(e));
                                                                errorList.add("Invalid Time --->  : " + PTFUtils.getStackTrace(e));
                                                            }
                                                        }

                                                    }
                                                    break;
                                                case "2.16.840.1.113883.10.20.22.4.8":
                                                    if (erObservation.getValueArray() != null && erObservation.getValueArray().length > 0 && erObservation.getValueArray(0) != null) {
                                                        CE ce = (CE) erObservation.getValueArray(0).changeType(CE.type);
                                                        if (StringUtils.isNotBlank(ce.getCode())) {
                                                            allergy.setSeverityCode(CommonSectionParserUtil.parseCESec(ce));
                                                        }
                                                    }
                                                    break;
                                                case "2.16.840.1.113883.10.20.22.4.28":
                                                    if (erObservation.getValueArray() != null && erObservation.getValueArray().length > 0 && erObservation.getValueArray(0) != null) {
                                                        CE ce = (CE) erObservation.getValueArray(0).changeType(CE.type);
                                                        if (StringUtils.isNotBlank(ce.getCode())) {
                                                            CD actStatus = new CD();
                                                            setStatusCode(ce, actStatus);
                                                            allergy.setActStatus(actStatus);
                                                        }
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (observation.getParticipantArray() != null && observation.getParticipantArray().length > 0) {
                                for (int k = 0; k < observation.getParticipantArray().length; k++) {
                                    POCDMT000040Participant2 participant2observation = observation.getParticipantArray(k);
                                    if (participant2observation != null && "CSM".equals(participant2observation.getTypeCode())
                                            && participant2observation.getParticipantRole() != null
                                            && "MANU".equals(participant2observation.getParticipantRole().getClassCode())
                                            && participant2observation.getParticipantRole().getPlayingEntity() != null
                                            && "MMAT".equals(participant2observation.getParticipantRole().getPlayingEntity().getClassCode())) {
                                        POCDMT000040PlayingEntity playingEntity = participant2observation.getParticipantRole().getPlayingEntity();
                                        if (null != playingEntity && playingEntity.isSetCode()) {
                                            hl7OrgV3.CD code = playingEntity.getCode();

                                            if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                                                allergy.setCode(code.getCode());
                                            }
                                            if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                                                allergy.setCodeSystem(code.getCodeSystem());
                                            }
                                            if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                                                allergy.setCodeSystemName(code.getCodeSystemName());
                                            }
                                            if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                                                allergy.setDisplayName(code.getDisplayName());
                                            }

                                            if (!ArrayUtils.isEmpty(code.getTranslationArray())) {
                                                boolean isSetEntityCode = false;
                                                boolean isDisplayNameEmpty = false;
                                                for (hl7OrgV3.CD translation : code.getTranslationArray()) {
                                                    if (translation != null && StringUtils.isNotBlank(translation.getCode())) {
                                                        AllergyTranslation allergyTranslation = new AllergyTranslation(KeyGenerator.generateKey(), allergy.getId());
                                                        allergyTranslation.setCode(translation.getCode());
                                                        if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem())) {
                                                            allergyTranslation.setCodeSystem(translation.getCodeSystem());
                                                        }
                                                        if (translation.isSetCodeSystemName() && StringUtils.isNotBlank(translation.getCodeSystemName())) {
                                                            allergyTranslation.setCodeSystemName(translation.getCodeSystemName());
                                                        }
                                                        if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName())) {
                                                            allergyTranslation.setDisplayName(translation.getDisplayName());
                                                        }
                                                        if (!PTFUtils.isNotBlank(allergy.getCode()) && StringUtils.isBlank(allergy.getDisplayName()) && PTFUtils.isNotBlank(translation.getCode()) && !isSetEntityCode) {

                                                            allergy.setCode(translation.getCode());
                                                            allergy.setCodeSystem(translation.getCodeSystem());
                                                            allergy.setCodeSystemName(translation.getCodeSystemName());
                                                            allergy.setDisplayName(translation.getDisplayName());

                                                            isSetEntityCode = true;
                                                            continue;
                                                        }
                                                        allergy.getAllergyTranslation().add(allergyTranslation);
                                                    }
                                                    isDisplayNameEmpty = setDisplayNameEmpty(allergy, translation, isDisplayNameEmpty);
                                                }

                                            }
                                            if (playingEntity.getCode().isSetOriginalText() && playingEntity.getCode().getOriginalText().isSetReference()) {
                                                allergy.setProductTextReference(playingEntity.getCode().getOriginalText().getReference().getValue());
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseAllergies ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseAllergies ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ALLERGY);
        }
    }

    /**
     * Parses the history of past illness section
     */
    protected void parseHistoryOfPastIllness(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        try {
            // Entry of Type "EntryType" from the xsd - which should be a Problem Observation
            for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                errorList = new ArrayList<>(0);
                Problems problem = new Problems();
                problem.setId(KeyGenerator.generateKey());

                if (entryObj.isSetObservation()) {
                    POCDMT000040Observation obsObj = entryObj.getObservation();
                    // Set Custom Code if it exists
                    if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray().length > 0) {
                        // Get Custom Code Extension
                        for (int k = 0; k < obsObj.getIdArray().length; k++) {
                            if (StringUtils.isNotBlank(obsObj.getIdArray(k).getExtension()) && StringUtils.equals(obsObj.getIdArray(k).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(k).getExtension())) {
                                problem.setCustomRoot("2.16.840.1.113883.3.6418");
                                problem.setCustomExtension(obsObj.getIdArray(k).getExtension());
                            }
                        }
                    }
                    // required
                    if (obsObj.getCode() != null) {
                        hl7OrgV3.CD problemTypeCode = obsObj.getCode();
                        if (problemTypeCode.isSetCode()) {
                            problem.setProblemTypeCode(CommonSectionParserUtil.parseCDSec(problemTypeCode));
                        }
                    }
                    //required
                    IVLTS effTime=null;
                    if (obsObj.isSetEffectiveTime()) {
                        effTime = obsObj.getEffectiveTime();

                        try {
                            GenericEntity time = setEffectiveTime(effTime);
                            problem.setLowTime(time.getLowTime());
                            problem.setHighTime(time.getHighTime());
                        }catch (Exception e){
                            logger.error("parseHistoryOfPastIllness ---> Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                        }
                    }

                    //required
                    if(obsObj.isSetStatusCode() && obsObj.getStatusCode().isSetCode() && StringUtils.isNotBlank(obsObj.getStatusCode().getCode())) {
                        if (obsObj.getStatusCode().getCode().equalsIgnoreCase("active")) {
                            problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
                        }
                        else {
                            problem.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));
                        }
                    }
                    if ((problem.getLowTime() != null && problem.getHighTime() == null)) {
                        problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
                    }
                    else if(problem.getLowTime() != null && problem.getHighTime() != null) {
                        problem.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));
                    }

                    // Value
                    if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && obsObj.getValueArray()[0] != null) {
                        hl7OrgV3.CD problemCode = null;
                        try {
                            problemCode = hl7OrgV3.CD.Factory.parse(obsObj.getValueArray(0).xmlText());
                        } catch (XmlException e) {
                            logger.error("parseHistoryofPastIllness ---> Invalid ProblemCode ---> {}", PTFUtils.getStackTrace(e));
                            errorList.add("parseHistoryofPastIllness ---> Invalid ProblemCode ---> " + PTFUtils.getStackTrace(e));
                        }
                        if (problemCode != null) {
                            if (problemCode.isSetCode() && StringUtils.isNotBlank(problemCode.getCode())) {
                                problem.setCode(problemCode.getCode());
                            }
                            if (problemCode.isSetCodeSystem() && StringUtils.isNotBlank(problemCode.getCodeSystem())) {
                                problem.setCodeSystem(problemCode.getCodeSystem());
                            }
                            if (problemCode.isSetDisplayName() && StringUtils.isNotBlank(problemCode.getDisplayName())) {
                                problem.setDisplayName(problemCode.getDisplayName());
                            }
                            if (problemCode.isSetCodeSystemName() && StringUtils.isNotBlank(problemCode.getCodeSystemName())) {
                                problem.setCodeSystemName(problemCode.getCodeSystemName());
                            }
                            if (ArrayUtils.isNotEmpty(problemCode.getTranslationArray())) {
                                boolean isSetEntityCode = false;
                                boolean isDisplayNameEmpty = false;
                                for (hl7OrgV3.CD translation : problemCode.getTranslationArray()) {
                                    if (translation.isSetCode() && StringUtils.isNotBlank(translation.getCode())) {
                                        ProblemTranslation problemTranslation = new ProblemTranslation();
                                        problemTranslation.setId(KeyGenerator.generateKey());
                                        problemTranslation.setProblemId(problem.getId());
                                        problemTranslation.setCode(translation.getCode());
                                        if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem())) {
                                            problemTranslation.setCodeSystem(translation.getCodeSystem());
                                        }
                                        if (translation.isSetCodeSystemName() && StringUtils.isNotBlank(translation.getCodeSystemName())) {
                                            problemTranslation.setCodeSystemName(translation.getCodeSystemName());
                                        }
                                        if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName())) {
                                            problemTranslation.setDisplayName(translation.getDisplayName());
                                        }
                                        if(!PTFUtils.isNotBlank(problem.getCode()) && StringUtils.isBlank(problem.getDisplayName()) && PTFUtils.isNotBlank(problemTranslation.getCode()) && !isSetEntityCode){
                                            problem.setCode(problemTranslation.getCode());
                                            problem.setCodeSystem(problemTranslation.getCodeSystem());
                                            problem.setCodeSystemName(problemTranslation.getCodeSystemName());
                                            problem.setDisplayName(problemTranslation.getDisplayName());
                                            isSetEntityCode = true;
                                            continue;
                                        }
                                        problem.getProblemTranslations().add(problemTranslation);
                                    }
                                    isDisplayNameEmpty = setDisplayNameEmpty(problem, translation, isDisplayNameEmpty);
                                }
                            }
                        }

                    }
                    // Add problem object to Patient
                    patientEntity.getProblems().add(problem);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(problem, SectionName.PROBLEMS);
                    if (sectionLog != null) {
                        sectionLog.setSectionContents(entryObj != null ? entryObj.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseHistoryofPastIllness ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseHistoryofPastIllness ---> " + PTFUtils.getStackTrace(e));
        }
    }

    /**
     * Parses the problems section
     */
    public static void parseProblems(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        try {
            if (!section.isSetNullFlavor()) {
                // Entry of Type "EntryType" from the xsd - which should be a Problem Concern Act
                for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                    errorList = new ArrayList<>(0);
                    Problems problem = new Problems();
                    problem.setId(KeyGenerator.generateKey());

                    if (entryObj.isSetAct()) {
                        // Set Problem Effective Time
                        if (entryObj.getAct().isSetEffectiveTime()) {
                            IVLTS effTime = entryObj.getAct().getEffectiveTime();
                            try {
                                GenericEntity time = setEffectiveTime(effTime);
                                problem.setActLowTime(time.getLowTime());
                                problem.setActHighTime(time.getHighTime());
                            }catch (Exception e) {
                                logger.error("parseProblems ---> Act --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                                errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                            }
                        }
                        if (ArrayUtils.isNotEmpty(entryObj.getAct().getIdArray())) {
                            problem.setIdList(parseIdArray(entryObj.getAct().getIdArray()));
                        }

                        POCDMT000040Act actObj = entryObj.getAct();
                        if (actObj.isSetPriorityCode() && actObj.getPriorityCode().isSetCode()) {
                            problem.setPriorityCode(CommonSectionParserUtil.parseCESec(actObj.getPriorityCode()));
                        }

                        // Set Problem Status Code
                        if(actObj.isSetStatusCode() && actObj.getStatusCode().isSetCode() && StringUtils.isNotBlank(actObj.getStatusCode().getCode())) {
                            if (actObj.getStatusCode().getCode().equalsIgnoreCase("active")) {
                                problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
                            }
                            else {
                                problem.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));
                            }
                        }

                        if (ArrayUtils.isNotEmpty(actObj.getEntryRelationshipArray())) {
                            for (POCDMT000040EntryRelationship entryRelationship : actObj.getEntryRelationshipArray()) {
                                // Entry Relationship that has Entry of Type "EntryType" from the xsd - which should be a Problem Observation
                                if (entryRelationship.isSetObservation()) {
                                    POCDMT000040Observation obsObj = entryRelationship.getObservation();
                                    // Set Custom Code if it exists
                                    if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray().length > 0) {
                                        for (int i = 0; i < obsObj.getIdArray().length; i++) {
                                            if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension()) && StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
                                                problem.setCustomRoot("2.16.840.1.113883.3.6418");
                                                problem.setCustomExtension(obsObj.getIdArray(i).getExtension());
                                            }
                                        }
                                    }
                                    if(obsObj.isSetNegationInd()){
                                        problem.setNegationInd(obsObj.getNegationInd());
                                    }
                                    if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                                        problem.setEntryRelObsIDs(parseIdArray(obsObj.getIdArray()));
                                    }

                                    // required
                                    if (obsObj.getCode() != null) {
                                        hl7OrgV3.CD problemTypeCode = obsObj.getCode();
                                        if (problemTypeCode.isSetCode()) {
                                            problem.setProblemTypeCode(CommonSectionParserUtil.parseCDSec(problemTypeCode));
                                        }
                                        if(ArrayUtils.isNotEmpty(problemTypeCode.getTranslationArray())){
                                            for (hl7OrgV3.CD cdTrans:problemTypeCode.getTranslationArray()) {
                                                problem.getProblemTypeCodeTranslations().add(CommonSectionParserUtil.parseCDSec(cdTrans));
                                            }
                                        }
                                    }

                                    // Set Problem Time
                                    IVLTS effTime=null;
                                    if (obsObj.isSetEffectiveTime()) {
                                        effTime = obsObj.getEffectiveTime();
                                        try {
                                            GenericEntity time = setEffectiveTime(effTime);
                                            problem.setLowTime(time.getLowTime());
                                            problem.setHighTime(time.getHighTime());
                                        } catch (Exception e) {
                                            logger.error("parseProblems ---> Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                                            errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                                        }
                                    }

                                    if (problem.getLowTime() == null && problem.getHighTime() == null) {
                                        problem.setLowTime(problem.getActLowTime());
                                        problem.setHighTime(problem.getActHighTime());
                                    }

                                    //required
                                    // Set Problem Status Code
                                    if ((problem.getLowTime() != null && problem.getHighTime() == null)) {
                                        problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
                                    }
                                    else if(problem.getLowTime() != null && problem.getHighTime() != null) {
                                        problem.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));
                                    }

                                    // Value
                                    if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && obsObj.getValueArray()[0] != null) {
                                        hl7OrgV3.CD problemCode = null;
                                        try {
                                            problemCode = hl7OrgV3.CD.Factory.parse(obsObj.getValueArray(0).xmlText());
                                        }catch (XmlException e) {
                                            logger.error("parseProblems ---> Invalid ProblemCode : {}", PTFUtils.getStackTrace(e));
                                            errorList.add("parseProblems ---> Invalid ProblemCode : " + PTFUtils.getStackTrace(e));
                                        }

                                        if (problemCode.isSetCode() && StringUtils.isNotBlank(problemCode.getCode())) {
                                            problem.setCode(problemCode.getCode());
                                        }
                                        if (problemCode.isSetCodeSystem() && StringUtils.isNotBlank(problemCode.getCodeSystem())) {
                                            problem.setCodeSystem(problemCode.getCodeSystem());
                                        }
                                        if (problemCode.isSetDisplayName() && StringUtils.isNotBlank(problemCode.getDisplayName())) {
                                            problem.setDisplayName(problemCode.getDisplayName());
                                        }
                                        if (problemCode.isSetCodeSystemName() && StringUtils.isNotBlank(problemCode.getCodeSystemName())) {
                                            problem.setCodeSystemName(problemCode.getCodeSystemName());
                                        }
                                        if (ArrayUtils.isNotEmpty(problemCode.getTranslationArray())) {
                                            boolean isSetEntityCode = false;
                                            boolean isDisplayNameEmpty = false;
                                            for (hl7OrgV3.CD translation : problemCode.getTranslationArray()) {
                                                if (translation.isSetCode() && StringUtils.isNotBlank(translation.getCode())) {
                                                    ProblemTranslation problemTranslation = new ProblemTranslation();
                                                    problemTranslation.setId(KeyGenerator.generateKey());
                                                    problemTranslation.setProblemId(problem.getId());
                                                    problemTranslation.setCode(translation.getCode());
                                                    if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem())) {
                                                        problemTranslation.setCodeSystem(translation.getCodeSystem());
                                                    }
                                                    if (translation.isSetCodeSystemName() && StringUtils.isNotBlank(translation.getCodeSystemName())) {
                                                        problemTranslation.setCodeSystemName(translation.getCodeSystemName());
                                                    }
                                                    if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName())) {
                                                        problemTranslation.setDisplayName(translation.getDisplayName());
                                                    }
                                                    if(!PTFUtils.isNotBlank(problem.getCode()) && StringUtils.isBlank(problem.getDisplayName()) && PTFUtils.isNotBlank(problemTranslation.getCode()) && !isSetEntityCode){
                                                        problem.setCode(problemTranslation.getCode());
                                                        problem.setCodeSystem(problemTranslation.getCodeSystem());
                                                        problem.setCodeSystemName(problemTranslation.getCodeSystemName());
                                                        problem.setDisplayName(problemTranslation.getDisplayName());
                                                        isSetEntityCode = true;
                                                        continue;
                                                    }
                                                    problem.getProblemTranslations().add(problemTranslation);
                                                }
                                                isDisplayNameEmpty = setDisplayNameEmpty(problem, translation, isDisplayNameEmpty);
                                            }
                                        }
                                    }
                                    if(ArrayUtils.isNotEmpty(obsObj.getAuthorArray())){
                                        for (POCDMT000040Author author : obsObj.getAuthorArray()) {
                                            Author authorObj = new Author();
                                            parseAuthor(author, authorObj, false, sectionLogs, SectionName.PROBLEMS);
                                            problem.getAuthors().add(authorObj);
                                        }
                                    }

                                    if (ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray())) {
                                        for (POCDMT000040EntryRelationship innerEntryRelationship : obsObj.getEntryRelationshipArray()) {
                                            if (innerEntryRelationship.isSetObservation()) {
                                                POCDMT000040Observation innerObsObj = innerEntryRelationship.getObservation();
                                                if (innerObsObj.getCode() != null && innerObsObj.getCode().isSetCode()) {
                                                    switch (innerObsObj.getCode().getCode()){
                                                        case "33999-4":
                                                            if (ArrayUtils.isNotEmpty(innerObsObj.getValueArray()) && innerObsObj.getValueArray()[0] != null) {
                                                                hl7OrgV3.CD statusCode = (hl7OrgV3.CD) innerObsObj.getValueArray(0).changeType(hl7OrgV3.CD.type);
                                                                if (statusCode.isSetCode()) {
                                                                    problem.setStatusCode(CommonSectionParserUtil.parseCDSec(statusCode));
                                                                }
                                                            }
                                                            break;
                                                        case "SEV":
                                                            if(ArrayUtils.isNotEmpty(innerObsObj.getValueArray()) && innerObsObj.getValueArray()[0] != null) {
                                                                hl7OrgV3.CD severityCode = (hl7OrgV3.CD) innerObsObj.getValueArray(0).changeType(hl7OrgV3.CD.type);
                                                                if(severityCode.isSetCode()){
                                                                    problem.setSeverityCode(CommonSectionParserUtil.parseCDSec(severityCode));
                                                                }
                                                            }
                                                            break;
                                                        case "445518008":
                                                            if (ArrayUtils.isNotEmpty(innerObsObj.getValueArray()) && innerObsObj.getValueArray()[0] != null) {
                                                                problem.setAgeObservationValue(setResultValue(innerObsObj.getValueArray(), errorList));
                                                            }
                                                            break;
                                                        case "11323-3":
                                                            if (ArrayUtils.isNotEmpty(innerObsObj.getValueArray()) && innerObsObj.getValueArray()[0] != null) {
                                                                List<HealthStatus> healthStatusObs = new ArrayList<>();
                                                                parseHealthStatusObservation(innerObsObj, problem.getId(), healthStatusObs, sectionLogs);
                                                                if (CollectionUtils.isNotEmpty(healthStatusObs) && healthStatusObs.get(0) != null) {
                                                                    problem.setHealthStatus(healthStatusObs.get(0));
                                                                }
                                                            }
                                                            break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Add problem object to Patient
                        patientEntity.getProblems().add(problem);
                    } else if(entryObj.isSetObservation() && entryObj.getObservation() != null){
                        POCDMT000040Observation entryOBS = entryObj.getObservation();
                        if(ArrayUtils.isNotEmpty(entryOBS.getTemplateIdArray()) && entryOBS.getTemplateIdArray(0) != null) {
                            POCDMT000040InfrastructureRootTemplateId tempID = entryOBS.getTemplateIdArray(0);
                            if(tempID.getRoot().equals("2.16.840.1.113883.10.20.22.4.5")) {
                                List<HealthStatus> healthStatusObs = new ArrayList<>();
                                parseHealthStatusObservation(entryOBS, null, healthStatusObs, sectionLogs);
                                if (CollectionUtils.isNotEmpty(healthStatusObs) && healthStatusObs.get(0) != null) {
                                    patientEntity.setHealthStatus(healthStatusObs.get(0));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseProblems ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseProblems ---> {}" + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parseProblems ---> {}" + PTFUtils.getStackTrace(e), SectionName.PROBLEMS, SectionStatus.EXCEPTION);
        }
    }
    private static final String ROOT_OID = "2.16.840.1.113883.3.6418";



    protected void parseMedications(POCDMT000040Section medicationSection, Patient patientEntity, boolean isAdministered, List<SectionLog> sectionLogs) {

        List<String> errorList = new ArrayList<>(0);

        try {
            if (medicationSection != null && ArrayUtils.isNotEmpty(medicationSection.getEntryArray())) {
                for (POCDMT000040Entry entryObj : medicationSection.getEntryArray()) {

                    errorList = new ArrayList<>(0);
                    Medication medication = null;
                    medication = new Medication();
                    medication.setId(KeyGenerator.generateKey());
                    medication.setAdministered(isAdministered);
                    patientEntity.getMedications().add(medication);

                    if (entryObj.isSetSubstanceAdministration()) {

                        POCDMT000040SubstanceAdministration subsAdmin = entryObj.getSubstanceAdministration();

                        if (entryObj != null && ArrayUtils.isNotEmpty(subsAdmin.getIdArray()) && subsAdmin.getIdArray().length > 0) {

                            for (int i = 0; i < (subsAdmin.getIdArray()).length; i++) {

                                if (StringUtils.isNotBlank(subsAdmin.getIdArray(i).getExtension()) && StringUtils.equals(subsAdmin.getIdArray(i).getRoot(), ROOT_OID) && Product.PRODUCTS.getValue().contains(subsAdmin.getIdArray(i).getExtension())) {
                                    medication.setCustomRoot(ROOT_OID);
                                    medication.setCustomExtension(subsAdmin.getIdArray(i).getExtension());
                                }
                            }
                        }
                        if (subsAdmin.getIdArray() != null) {
                            medication.setIdList(parseIdArray(subsAdmin.getIdArray()));
                        }

                        if (subsAdmin.getStatusCode() != null) {
                            medication.setStatusCode(subsAdmin.getStatusCode().getCode());
                        }

                        medication.setMoodCode(subsAdmin.getMoodCode().toString());

                        POCDMT000040ManufacturedProduct mfgProd = subsAdmin.getConsumable().getManufacturedProduct();
                        // Get Consumable
                        if (ArrayUtils.isNotEmpty(mfgProd.getIdArray())) {
                            medication.setMedicationInformationIdList(parseIdArray(mfgProd.getIdArray()));
                        }

                        POCDMT000040Material medMat = mfgProd.getManufacturedMaterial();
                        POCDMT000040Participant2[] participant2 = subsAdmin.getParticipantArray();
                        if (ArrayUtils.isNotEmpty(subsAdmin.getPerformerArray())) {

                            for (POCDMT000040Performer2 performer : subsAdmin.getPerformerArray()) {


                                if (performer.getAssignedEntity() != null) {
                                    Performer perf = new Performer(KeyGenerator.generateKey(), medication.getId());
                                    if (ArrayUtils.isNotEmpty(performer.getAssignedEntity().getIdArray())) {
                                        boolean isSet = false;
                                        for (II idElement : performer.getAssignedEntity().getIdArray()) {
                                            if (!isSet || "2.16.840.1.113883.4.6".equals(idElement.getRoot())) {
                                                if(!"2.16.840.1.113883.4.6".equals(idElement.getRoot())
                                                  || idElement.isSetExtension()) {
                                                    if (idElement.isSetRoot()) {
                                                        perf.setRoot(idElement.getRoot());
                                                    }
                                                    if (idElement.isSetExtension()) {
                                                        perf.setExtension(idElement.getExtension());
                                                    }

                                                    isSet = true;
                                                }
                                            }
                                        }
                                    }
                                    if (performer.getAssignedEntity().isSetCode()) {
                                        CE codeObj = performer.getAssignedEntity().getCode();
                                        if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) {
                                            perf.setCode(codeObj.getCode());
                                        }
                                        if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) {
                                            perf.setCodeSystem(codeObj.getCodeSystem());
                                        }
                                        if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) {
                                            perf.setCodeSystemName(codeObj.getCodeSystemName());
                                        }
                                        if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) {
                                            perf.setDisplayName(codeObj.getDisplayName());
                                        }
                                    }
                                    POCDMT000040AssignedEntity assignedEntinty = performer.getAssignedEntity();

                                    for (AD authAddress : assignedEntinty.getAddrArray()) {
                                        perf.getAddressList().add(getAddress(authAddress, perf.getId()));
                                    }

                                    if (ArrayUtils.isNotEmpty(assignedEntinty.getTelecomArray())) {
                                        perf.setTelecomList(parseTelecomList(assignedEntinty.getTelecomArray(), perf.getId()));
                                    }

                                    if (assignedEntinty.isSetAssignedPerson() && ArrayUtils.isNotEmpty(assignedEntinty.getAssignedPerson().getNameArray())) {
                                        PN nameObj = assignedEntinty.getAssignedPerson().getNameArray()[0];
                                        if (ArrayUtils.isNotEmpty(nameObj.getGivenArray())) {
                                            perf.setPersonGivenName(normalizeValue(nameObj.getGivenArray()[0].xmlText()));
                                        }
                                        if (ArrayUtils.isNotEmpty(nameObj.getFamilyArray())) {
                                            perf.setPersonLastName(normalizeValue(nameObj.getFamilyArray()[0].xmlText()));
                                        }
                                    }
                                    if (assignedEntinty.isSetRepresentedOrganization()) {
                                        POCDMT000040Organization repOrgObj = assignedEntinty.getRepresentedOrganization();
                                        int counter = 0;

                                        for (II idElement : repOrgObj.getIdArray()) {
                                            if (counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                                                if (idElement.isSetRoot()) {
                                                    perf.setOrgIdRoot(idElement.getRoot());
                                                }
                                                if (idElement.isSetExtension()) {
                                                    perf.setOrgIdExtension(idElement.getExtension());
                                                }
                                            }
                                            counter++;
                                        }

                                        if (ArrayUtils.isNotEmpty(repOrgObj.getNameArray())) {
                                            perf.setOrgName(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                                        }
                                        RepresentedOrganization representedOrganization = new RepresentedOrganization();
                                        for (AD authAddress : repOrgObj.getAddrArray()) {
                                            representedOrganization.getAddresses().add(getAddress(authAddress, perf.getId()));
                                        }
                                        if (ArrayUtils.isNotEmpty(repOrgObj.getTelecomArray())) {
                                            representedOrganization.getTelecoms().addAll(parseTelecomList(repOrgObj.getTelecomArray(), perf.getId()));
                                        }
                                        perf.setRepresentedOrganization(representedOrganization);
                                    }

                                    medication.setPerformer(perf);
                                    break;
                                }
                            }
                        }

                        setDrugVehicle(medication, participant2, sectionLogs);

                        medication.setNegationInd(subsAdmin.getNegationInd());
                        if (subsAdmin.getStatusCode() != null) {
                            medication.setMedicationStatus(subsAdmin.getStatusCode().getCode());
                        }
                        setCodeSystem(medication, medMat, mfgProd, sectionLogs);
                        setStartEndDate(medication, subsAdmin, sectionLogs);
                        setDosageAndRoute(medication, subsAdmin, sectionLogs);
                        setEntryRelationData(medication, subsAdmin, sectionLogs);

                        if (ArrayUtils.isNotEmpty(subsAdmin.getAuthorArray())) {
                            for (POCDMT000040Author author : subsAdmin.getAuthorArray()) {

                                Author authorObj = new Author();
                                parseAuthor(author, authorObj, false, sectionLogs, SectionName.MEDICATION);
                                medication.getAuthors().add(authorObj);
                            }
                        }
                        if (ArrayUtils.isNotEmpty(subsAdmin.getPreconditionArray())) {
                            medication.getPreconditions().addAll(parsePreConditions(subsAdmin.getPreconditionArray()));
                        }

                    }
                }
            }
        } catch (Exception e) {
            if (isAdministered) {
                logger.error("parseMedications ---> MEDICATION_ADMINSTERED --> {}", PTFUtils.getStackTrace(e));
                errorList.add("parseMedications ---> MEDICATION_ADMINSTERED --> "+PTFUtils.getStackTrace(e));
            } else {
                logger.error("parseMedications ---> MEDICATION CODE --> {}", PTFUtils.getStackTrace(e));
                errorList.add("parseMedications ---> MEDICATION CODE --> "+PTFUtils.getStackTrace(e));
            }
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parseMedications ---> " + PTFUtils.getStackTrace(e), SectionName.MEDICATION, SectionStatus.EXCEPTION);
        }
    }

    /**
     * This method is for precondition value bean
     */
    protected List<ValueBean> parsePreConditions(POCDMT000040Precondition[] preCondtions) {
        ValueBean valueBean = null;
        List<ValueBean> values = new ArrayList<ValueBean>();

        for (POCDMT000040Precondition pre : preCondtions) {
            if (pre.getCriterion() != null) {
                valueBean = new ValueBean();


                hl7OrgV3.CD cd = (hl7OrgV3.CD) pre.getCriterion().getValue().changeType(hl7OrgV3.CD.type);
                if (cd.isSetCode() && StringUtils.isNotBlank(cd.getCode())) {
                    valueBean.setResultCode(cd.getCode());
                }
                if (cd.isSetCodeSystem() && StringUtils.isNotBlank(cd.getCodeSystem())) {
                    valueBean.setResultCodeSystem(cd.getCodeSystem());
                }
                if (cd.isSetDisplayName() && StringUtils.isNotBlank(cd.getDisplayName())) {
                    valueBean.setResultDisplayName(cd.getDisplayName());
                }
                values.add(valueBean);


            }

        }
        return values;
    }

    /**
     * This method set the Author Details
     */
    protected void setMedicationAuthor(POCDMT000040Author[] authorArray,
                                       Medication medicationEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        try {
            for (POCDMT000040Author author : authorArray) {

                Author authorObj = new Author();
                authorObj.setId(KeyGenerator.generateKey());
                authorObj.setRecordId(medicationEntity.getId());
                POCDMT000040AssignedAuthor assignedAuthor = author.getAssignedAuthor();
                TS time = author.getTime();

                if (time != null && time.isSetValue()) {
                    try {
                        authorObj.setTime(FormatVal.parseHL7Date(time.getValue()));
                    } catch (java.text.ParseException e) {
                        logger.error("parseMedications--> setMedicationAuthor --->Invalid Time : {}", time.getValue());
                        errorList.add("Invalid Time : " + time.getValue());
                    }
                }
                if (assignedAuthor != null) {

                    AssignedEntity assignedAuthorObj = new AssignedEntity();
                    if (ArrayUtils.isNotEmpty(assignedAuthor.getIdArray())) {
                        boolean isSet = false;
                        for (II idElement : assignedAuthor.getIdArray()) {
                            if (!isSet || "2.16.840.1.113883.4.6".equals(idElement.getRoot())) {
                                if(!"2.16.840.1.113883.4.6".equals(idElement.getRoot())
                                  || idElement.isSetExtension()) {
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
                                assignedAuthorObj.getAddresses().add(getAddress(authAddress, authorObj.getId()));
                            }
                        } catch (XmlException e) {
                            logger.error("parseMedications-->setMedicationAuthor ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                            errorList.add("parseMedications-->setMedicationAuthor ---> Invalid Address : " + PTFUtils.getStackTrace(e));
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
                            int counter = 0;
                            for (II idElement : repOrgObj.getIdArray()) {
                                ID id = new ID();
                                if (counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                                    if (idElement.isSetRoot()) {
                                        id.setRoot(idElement.getRoot());
                                    }
                                    if (idElement.isSetExtension()) {
                                        id.setExtension(idElement.getExtension());
                                    }
                                    representedOrganizationObj.getIdList().add(id);
                                }
                                counter++;

                            }
                        }
                        if (ArrayUtils.isNotEmpty(repOrgObj.getNameArray())) {
                            representedOrganizationObj.getName().add(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                        }

                        assignedAuthorObj.setRepresentedOrganization(representedOrganizationObj);
                    }
                    if (assignedAuthor.getAssignedAuthoringDevice() != null && assignedAuthor.getAssignedAuthoringDevice().isSetManufacturerModelName()) {

                        AuthoringDevice authoringDeviceObj = new AuthoringDevice();
                        authoringDeviceObj.setDeviceModelName(normalizeValue(assignedAuthor.getAssignedAuthoringDevice().getManufacturerModelName().xmlText()));
                        if (assignedAuthor.getAssignedAuthoringDevice().isSetSoftwareName()) {
                            authoringDeviceObj.setDeviceSoftName(normalizeValue(assignedAuthor.getAssignedAuthoringDevice().getSoftwareName().xmlText()));
                        }
                        authorObj.setAuthoringDevice(authoringDeviceObj);


                    }

                    authorObj.setAssignedAuthor(assignedAuthorObj);
                }

                medicationEntity.getAuthors().add(authorObj);

            }

        } catch (Exception e) {
            logger.error("parseMedications-->setMedicationAuthor ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseMedications-->setMedicationAuthor ---> : " + PTFUtils.getStackTrace(e));
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION);
        }

    }

    protected void parseImmunizations(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                if (entryObj.isSetSubstanceAdministration()) {
                    errorList = new ArrayList<String>(0);
                    POCDMT000040SubstanceAdministration subAdmin = entryObj.getSubstanceAdministration();
                    Immunization immuObj = new Immunization(KeyGenerator.generateKey());
                    if (entryObj == null || !ArrayUtils.isNotEmpty(subAdmin.getIdArray()) || subAdmin.getIdArray().length < 1) {
                    } else {
                        for (int i = 0; i < subAdmin.getIdArray().length; i++)
                            if (StringUtils.isNotBlank(subAdmin.getIdArray(i).getExtension()) && StringUtils.equals(subAdmin.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(subAdmin.getIdArray(i).getExtension())) {
                                immuObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                immuObj.setCustomExtension(subAdmin.getIdArray(i).getExtension());
                            }
                    }
                    immuObj.setMoodCode(subAdmin.getMoodCode().toString());
                    immuObj.setNegationInd(subAdmin.getNegationInd());
                    if (subAdmin.getIdArray() != null)
                        immuObj.setIdList(parseIdArray(subAdmin.getIdArray()));
                    if (subAdmin.getStatusCode() != null && subAdmin.getStatusCode().isSetCode() && StringUtils.isNotBlank(subAdmin.getStatusCode().getCode()))
                        immuObj.setStatusCode(subAdmin.getStatusCode().getCode());
                    if (ArrayUtils.isNotEmpty(subAdmin.getEffectiveTimeArray())) {
                        IVLTS effTime = (IVLTS) subAdmin.getEffectiveTimeArray()[0].changeType(IVLTS.type);
                        if (effTime != null) {
                            try {
                                GenericEntity time = setEffectiveTime(effTime);
                                immuObj.setLowTime(time.getLowTime());
                                immuObj.setHighTime(time.getHighTime());
                            } catch (Exception e) {
                                logger.error("parseImmunizations ---> SubstanceAdministration --->  Invalid Time :{}", PTFUtils.getStackTrace(e));
                                errorList.add("parseImmunizations ---> SubstanceAdministration ---> Invalid Time : " + PTFUtils.getStackTrace(e));
                            }
                        }
                    }
                    if (subAdmin.isSetRouteCode() && subAdmin.getRouteCode().isSetCode())
                        immuObj.setRouteCode(CommonSectionParserUtil.parseCESec(subAdmin.getRouteCode()));
                    if (subAdmin.isSetDoseQuantity() && subAdmin.getDoseQuantity().isSetValue())
                        if (subAdmin.getDoseQuantity().getValue() != null) {
                            try {
                                if (StringUtils.isNotEmpty(subAdmin.getDoseQuantity().getValue().toString())) {
                                    immuObj.setDoseValue(new BigDecimal(subAdmin.getDoseQuantity().getValue().toString()));
                                }
                            } catch (Exception e) {
                                logger.info("parseImmunization ---> Invalid Dose Quantity : {}", subAdmin.getDoseQuantity().getValue().toString());
                                errorList.add("Invalid Dose Quantity : " + subAdmin.getDoseQuantity().getValue().toString());
                            }
                            if (subAdmin.getDoseQuantity().isSetUnit() && StringUtils.isNotEmpty(subAdmin.getDoseQuantity().getUnit()))
                                immuObj.setDoseUnit(subAdmin.getDoseQuantity().getUnit());
                        }
                    if (subAdmin.isSetAdministrationUnitCode() && subAdmin.getAdministrationUnitCode().isSetCode())
                        immuObj.setAdministrationCode(CommonSectionParserUtil.parseCESec(subAdmin.getAdministrationUnitCode()));
                    if (subAdmin.getConsumable() != null && subAdmin.getConsumable().getManufacturedProduct() != null && subAdmin.getConsumable().getManufacturedProduct().isSetManufacturedMaterial()) {
                        if (subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                            CE code = subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().getCode();
                            if (code == null || code.isSetNullFlavor())
                                continue;
                            if (code.isSetCode() && StringUtils.isNotBlank(code.getCode()))
                                immuObj.setCode(code.getCode());
                            if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem()))
                                immuObj.setCodeSystem(code.getCodeSystem());
                            if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName()))
                                immuObj.setDisplayName(code.getDisplayName());
                            if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName()))
                                immuObj.setCodeSystemName(code.getCodeSystemName());
                            if (ArrayUtils.isNotEmpty(code.getTranslationArray())) {
                                boolean isSetEntityCode = false;
                                boolean isDisplayNameEmpty = false;
                                for (hl7OrgV3.CD transObj : code.getTranslationArray()) {
                                    ImmunizationTranslation immuTransObj = new ImmunizationTranslation(KeyGenerator.generateKey(), immuObj.getId());
                                    if (transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode()))
                                        immuTransObj.setCode(transObj.getCode());
                                    if (transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem()))
                                        immuTransObj.setCodeSystem(transObj.getCodeSystem());
                                    if (transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName()))
                                        immuTransObj.setCodeSystemName(transObj.getCodeSystemName());
                                    if (transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName()))
                                        immuTransObj.setDisplayName(transObj.getDisplayName());
                                    // The first coded translation stands in for a missing main code
                                    if (!PTFUtils.isNotBlank(immuObj.getCode()) && StringUtils.isBlank(immuObj.getDisplayName()) && PTFUtils.isNotBlank(immuTransObj.getCode())) {
                                        if (!isSetEntityCode) {
                                            immuObj.setCode(immuTransObj.getCode());
                                            immuObj.setCodeSystem(immuTransObj.getCodeSystem());
                                            immuObj.setCodeSystemName(immuTransObj.getCodeSystemName());
                                            immuObj.setDisplayName(immuTransObj.getDisplayName());
                                            isSetEntityCode = true;
                                        } else {
                                            immuObj.getImmunizationTranslations().add(immuTransObj);
                                            isDisplayNameEmpty = setDisplayNameEmpty(immuObj, transObj, isDisplayNameEmpty);
                                        }
                                    } else {
                                        immuObj.getImmunizationTranslations().add(immuTransObj);
                                        isDisplayNameEmpty = setDisplayNameEmpty(immuObj, transObj, isDisplayNameEmpty);
                                    }
                                }
                            }
                            if (subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().isSetLotNumberText())
                                immuObj.setLotNumberText(normalizeValue(subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().getLotNumberText().xmlText()));
                            POCDMT000040Organization organization = subAdmin.getConsumable().getManufacturedProduct().getManufacturerOrganization();
                            if (organization != null && ArrayUtils.isNotEmpty(organization.getNameArray()) && organization.getNameArray(0) != null) {
                                List<String> names = new ArrayList<String>();
                                names.add(normalizeValue(organization.getNameArray(0).toString()));
                                immuObj.setMaunfacturedOrganizationName(names);
                            }
                        }
                    }
                    for (POCDMT000040EntryRelationship entryRel : subAdmin.getEntryRelationshipArray()) {
                        if (entryRel.isSetObservation()) {
                            POCDMT000040Observation obsObj = entryRel.getObservation();
                            if (ArrayUtils.isNotEmpty(obsObj.getTemplateIdArray()) && obsObj.getTemplateIdArray()[0].isSetRoot()) {
                                hl7OrgV3.CD obsCodeObj = obsObj.getCode();
                                String root = obsObj.getTemplateIdArray()[0].getRoot();
                                if (root.equals("2.16.840.1.113883.10.20.22.4.53")) {
                                    if (obsCodeObj != null && obsCodeObj.isSetCode())
                                        immuObj.setRefusalCode(CommonSectionParserUtil.parseCDSec(obsCodeObj));
                                    if (obsObj.getIdArray() != null)
                                        immuObj.setRefusalReasonIdList(parseIdArray(obsObj.getIdArray()));
                                } else if (entryRel.getTypeCode().toString().equalsIgnoreCase("RSON")) {
                                    ImmunizationIndication immuIndication = new ImmunizationIndication(KeyGenerator.generateKey(), immuObj.getId());
                                    if (obsObj.getIdArray() != null)
                                        immuIndication.setIdList(parseIdArray(obsObj.getIdArray()));
                                    if (obsCodeObj != null && obsCodeObj.isSetCode() && StringUtils.isNotBlank(obsCodeObj.getCode())) {
                                        immuIndication.setProblemTypeCode(obsCodeObj.getCode());
                                        immuIndication.setCode(obsCodeObj.getCode());
                                        if (obsCodeObj.isSetCodeSystem() && StringUtils.isNotBlank(obsCodeObj.getCodeSystem()))
                                            immuIndication.setCodeSystem(obsCodeObj.getCodeSystem());
                                        if (obsCodeObj.isSetCodeSystemName() && StringUtils.isNotBlank(obsCodeObj.getCodeSystemName()))
                                            immuIndication.setCodeSystemName(obsCodeObj.getCodeSystemName());
                                        if (obsCodeObj.isSetDisplayName() && StringUtils.isNotBlank(obsCodeObj.getDisplayName()))
                                            immuIndication.setDisplayName(obsCodeObj.getDisplayName());
                                    }
                                    if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && ((hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type)).isSetCode()) {
                                        ValueBean valueObj = new ValueBean();
                                        hl7OrgV3.CD codeObj = (hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type);
                                        String resultType = obsObj.schemaType().getShortJavaName();
                                        valueObj.setResultType(resultType);
                                        if (codeObj.isSetCode())
                                            valueObj.setResultCode(codeObj.getCode());
                                        if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem()))
                                            valueObj.setResultCodeSystem(codeObj.getCodeSystem());
                                        if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName()))
                                            valueObj.setResultCodeSystemName(codeObj.getCodeSystemName());
                                        if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName()))
                                            valueObj.setResultDisplayName(codeObj.getDisplayName());
                                        immuIndication.setValue(valueObj);
                                    }
                                    if (obsObj.getEffectiveTime() != null && obsObj.isSetEffectiveTime()) {
                                        IVLTS effTime = obsObj.getEffectiveTime();
                                        GenericEntity time = setEffectiveTime(effTime);
                                        immuIndication.setLowTime(time.getLowTime());
                                        immuIndication.setHighTime(time.getHighTime());
                                    }
                                    immuObj.getImmunizationIndications().add(immuIndication);
                                }
                            }
                        }
                        if (entryRel.isSetSupply() && entryRel.getSupply().getMoodCode() != null) {
                            POCDMT000040Supply supply = entryRel.getSupply();
                            String moodCode = entryRel.getSupply().getMoodCode().toString();
                            if (moodCode.equalsIgnoreCase("INT")) {
                                ImmunizationOrder immuOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immuObj.getId());
                                if (supply.getIdArray() != null)
                                    immuOrder.setIdList(parseIdArray(supply.getIdArray()));
                                if (supply.getStatusCode() != null && StringUtils.isNotBlank(supply.getStatusCode().getCode()))
                                    immuOrder.setStatusCode(supply.getStatusCode().getCode());
                                if (ArrayUtils.isNotEmpty(supply.getEffectiveTimeArray())) {
                                    IVLTS effTime = (IVLTS) supply.getEffectiveTimeArray(0).changeType(IVLTS.type);
                                    try {
                                        if (effTime.isSetWidth()) {
                                            if (effTime.getWidth().isSetValue())
                                                immuOrder.setWidthValue(Integer.valueOf(effTime.getWidth().getValue().toString()));
                                            if (effTime.getWidth().isSetUnit())
                                                immuOrder.setWidthUnit(effTime.getWidth().getUnit());
                                        }
                                        if (effTime.isSetHigh())
                                            immuOrder.setHightime(FormatVal.parseHL7Date(effTime.getHigh().getValue()));
                                        // Low time is derived from the high time minus the width
                                        if (immuOrder.getWidthUnit() != null && immuOrder.getWidthValue() != null && immuOrder.getHightime() != null) {
                                            Date lowTime = CommonSectionParserUtil.calculateLowTime(immuOrder.getWidthValue(), immuOrder.getWidthUnit(), immuOrder.getHightime());
                                            immuOrder.setLowTime(lowTime);
                                        }
                                    } catch (java.text.ParseException e) {
                                        logger.error("parseImmunization ---> setLowTime : {}", PTFUtils.getStackTrace(e));
                                        errorList.add("parseImmunization ---> setLowTime : " + PTFUtils.getStackTrace(e));
                                    }
                                }
                                if (supply.isSetRepeatNumber() && supply.getRepeatNumber().isSetValue())
                                    immuOrder.setRepeatNumber(supply.getRepeatNumber().getValue().byteValue());
                                if (supply.isSetQuantity() && supply.getQuantity().isSetValue())
                                    immuOrder.setQuantity(Double.parseDouble(supply.getQuantity().getValue().toString()));
                                if (ArrayUtils.isNotEmpty(supply.getAuthorArray()) && (supply.getAuthorArray())[0].getTime() != null) {
                                    parseAuthor(supply.getAuthorArray(0), immuOrder.getAuthor(), false, sectionLogs, SectionName.IMMUNIZATION);
                                    immuOrder.setPrescriptionDate(FormatVal.parseHL7Date((supply.getAuthorArray())[0].getTime().getValue()));
                                }
                                if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getManufacturedMaterial() != null && ArrayUtils.isNotEmpty(supply.getProduct().getManufacturedProduct().getTemplateIdArray()) && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.23") && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                    MedicationInformation medInfo = setSupplyMediationInformationForImmunization(supply, immuObj.getId(), false, "2.16.840.1.113883.10.20.22.4.23");
                                    immuOrder.setMedicationInformation(medInfo);
                                } else if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getManufacturedMaterial() != null && ArrayUtils.isNotEmpty(supply.getProduct().getManufacturedProduct().getTemplateIdArray()) && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.54") && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                    MedicationInformation medInfo = setSupplyMediationInformationForImmunization(supply, immuObj.getId(), true, "2.16.840.1.113883.10.20.22.4.54");
                                    immuOrder.setMedicationInformation(medInfo);
                                }
                                if (ArrayUtils.isNotEmpty(supply.getEntryRelationshipArray()) && supply.getEntryRelationshipArray(0) != null)
                                    if (supply.getEntryRelationshipArray(0).isSetAct()) {
                                        POCDMT000040Act act = supply.getEntryRelationshipArray(0).getAct();
                                        if (ArrayUtils.isNotEmpty(act.getTemplateIdArray()) && act.getTemplateIdArray()[0] != null && "2.16.840.1.113883.10.20.22.4.20".equals(act.getTemplateIdArray()[0].getRoot()))
                                            immuOrder.setInstruction(parseActInstructions(act, immuOrder.getId()));
                                    }
                                immuObj.getImmunizationOrders().add(immuOrder);
                            } else if (moodCode.equalsIgnoreCase("EVN")) {
                                ImmunizationDispense immuDispense = new ImmunizationDispense(KeyGenerator.generateKey(), immuObj.getId());
                                if (supply.getIdArray() != null)
                                    immuDispense.setIdList(parseIdArray(supply.getIdArray()));
                                if (supply.getStatusCode() != null && StringUtils.isNotBlank(supply.getStatusCode().getCode()))
                                    immuDispense.setStatusCode(supply.getStatusCode().getCode());
                                if (ArrayUtils.isNotEmpty(supply.getEffectiveTimeArray())) {
                                    IVLTS effTime = (IVLTS) supply.getEffectiveTimeArray(0).changeType(IVLTS.type);
                                    if (effTime != null)
                                        try {
                                            GenericEntity time = setEffectiveTime(effTime);
                                            immuDispense.setHightime(time.getHighTime());
                                        } catch (Exception e) {
                                            logger.error("parseImmunizations ---> Supply --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                                            errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                                        }
                                }
                                if (supply.isSetRepeatNumber() && supply.getRepeatNumber().isSetValue() &&
                                        supply.getRepeatNumber().getValue() != null)
                                    immuDispense.setRepeatNumber(supply.getRepeatNumber().getValue().byteValue());
                                if (supply.isSetQuantity() && supply.getQuantity().isSetValue() &&
                                        supply.getQuantity().getValue() != null)
                                    immuDispense.setQuantity(Double.parseDouble(supply.getQuantity().getValue().toString()));
                                if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.23") && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                    MedicationInformation medInfo = setSupplyMediationInformation(supply, immuObj.getId(), false, "2.16.840.1.113883.10.20.22.4.23");
                                    immuDispense.setMedicationInformation(medInfo);
                                } else if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.54") && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                    MedicationInformation medInfo = setSupplyMediationInformation(supply, immuObj.getId(), true, "2.16.840.1.113883.10.20.22.4.54");
                                    immuDispense.setMedicationInformation(medInfo);
                                }
                                if (ArrayUtils.isNotEmpty(supply.getPerformerArray()) && supply.getPerformerArray(0) != null)
                                    parsePerformerAssignedEntity((supply.getPerformerArray(0)).getAssignedEntity(), immuDispense.getAssignedEntity(), sectionLogs);
                                immuObj.getImmunizationDispenses().add(immuDispense);
                            }
                        }
                        if (entryRel.isSetAct() && entryRel.getAct().getCode() != null && entryRel.getTypeCode() != null && !StringUtils.equals(entryRel.getTypeCode().toString(), "COMP")) {
                            POCDMT000040Act act = entryRel.getAct();
                            immuObj.setInstruction(parseActInstructions(act, immuObj.getId()));
                        }
                    }
                    if (ArrayUtils.isNotEmpty(subAdmin.getParticipantArray()))
                        for (POCDMT000040Participant2 part : subAdmin.getParticipantArray()) {
                            if (part.getParticipantRole() == null || !part.getParticipantRole().isSetPlayingEntity() || !part.getParticipantRole().getPlayingEntity().isSetCode())
                                continue;
                            CE codeObj = part.getParticipantRole().getPlayingEntity().getCode();
                            ParticipantDrugVehicle participantDrug = new ParticipantDrugVehicle();
                            if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode()))
                                participantDrug.setDrugVehicleCode(codeObj.getCode());
                            if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem()))
                                participantDrug.setDrugVehicleCodeSystem(codeObj.getCodeSystem());
                            if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName()))
                                participantDrug.setDrugVehicleCodeSystemName(codeObj.getCodeSystemName());
                            if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName()))
                                participantDrug.setDrugVehicleDisplayName(codeObj.getDisplayName());
                            if (ArrayUtils.isNotEmpty(part.getParticipantRole().getPlayingEntity().getNameArray()))
                                participantDrug.setParticipantName(normalizeValue(part.getParticipantRole().getPlayingEntity().getNameArray(0).toString()));
                            immuObj.getParticipantDrugVehicle().add(participantDrug);
                        }
                    if (ArrayUtils.isNotEmpty(subAdmin.getPerformerArray()))
                        for (POCDMT000040Performer2 performer : subAdmin.getPerformerArray()) {
                            if (performer.getAssignedEntity() != null) {
                                Performer perf = new Performer(KeyGenerator.generateKey(), immuObj.getId());
                                if (ArrayUtils.isNotEmpty(performer.getAssignedEntity().getIdArray())) {
                                    boolean isSet = false;
                                    // Takes the first id, but an id with root 2.16.840.1.113883.4.6 and an extension wins
                                    for (II idElement : performer.getAssignedEntity().getIdArray()) {
                                        if ((!isSet || "2.16.840.1.113883.4.6".equals(idElement.getRoot())) &&
                                                (!"2.16.840.1.113883.4.6".equals(idElement.getRoot()) ||
                                                        idElement.isSetExtension())) {
                                            if (idElement.isSetRoot())
                                                perf.setRoot(idElement.getRoot());
                                            if (idElement.isSetExtension())
                                                perf.setExtension(idElement.getExtension());
                                            isSet = true;
                                        }
                                    }
                                }
                                if (performer.getAssignedEntity().isSetCode()) {
                                    CE codeObj = performer.getAssignedEntity().getCode();
                                    if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode()))
                                        perf.setCode(codeObj.getCode());
                                    if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem()))
                                        perf.setCodeSystem(codeObj.getCodeSystem());
                                    if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName()))
                                        perf.setCodeSystemName(codeObj.getCodeSystemName());
                                    if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName()))
                                        perf.setDisplayName(codeObj.getDisplayName());
                                }
                                POCDMT000040AssignedEntity assignedEntinty = performer.getAssignedEntity();
                                for (AD authAddress : assignedEntinty.getAddrArray())
                                    perf.getAddressList().add(getAddress(authAddress, perf.getId()));
                                if (ArrayUtils.isNotEmpty(assignedEntinty.getTelecomArray()))
                                    perf.setTelecomList(parseTelecomList(assignedEntinty.getTelecomArray(), perf.getId()));
                                if (assignedEntinty.isSetAssignedPerson() && ArrayUtils.isNotEmpty(assignedEntinty.getAssignedPerson().getNameArray())) {
                                    PN nameObj = assignedEntinty.getAssignedPerson().getNameArray()[0];
                                    if (ArrayUtils.isNotEmpty(nameObj.getGivenArray()))
                                        perf.setPersonGivenName(normalizeValue(nameObj.getGivenArray()[0].xmlText()));
                                    if (ArrayUtils.isNotEmpty(nameObj.getFamilyArray()))
                                        perf.setPersonLastName(normalizeValue(nameObj.getFamilyArray()[0].xmlText()));
                                }
                                if (assignedEntinty.isSetRepresentedOrganization()) {
                                    POCDMT000040Organization repOrgObj = assignedEntinty.getRepresentedOrganization();
                                    int counter = 0;
                                    for (II idElement : repOrgObj.getIdArray()) {
                                        if (counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                                            if (idElement.isSetRoot())
                                                perf.setOrgIdRoot(idElement.getRoot());
                                            if (idElement.isSetExtension())
                                                perf.setOrgIdExtension(idElement.getExtension());
                                        }
                                        counter++;
                                    }
                                    if (ArrayUtils.isNotEmpty(repOrgObj.getNameArray()))
                                        perf.setOrgName(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                                    RepresentedOrganization representedOrganization = new RepresentedOrganization();
                                    for (AD authAddress : repOrgObj.getAddrArray())
                                        representedOrganization.getAddresses().add(getAddress(authAddress, perf.getId()));
                                    if (ArrayUtils.isNotEmpty(repOrgObj.getTelecomArray()))
                                        representedOrganization.getTelecoms().addAll(parseTelecomList(repOrgObj.getTelecomArray(), perf.getId()));
                                    perf.setRepresentedOrganization(representedOrganization);
                                }
                                immuObj.setPerformer(perf);
                                break;
                            }
                        }
                    if (ArrayUtils.isNotEmpty(subAdmin.getAuthorArray()))
                        for (POCDMT000040Author author : subAdmin.getAuthorArray()) {
                            Author authorObj = new Author();
                            parseAuthor(author, authorObj, false, sectionLogs, SectionName.IMMUNIZATION);
                            immuObj.getAuthors().add(authorObj);
                        }
                    if (ArrayUtils.isNotEmpty(subAdmin.getPreconditionArray()))
                        immuObj.getPreconditions().addAll(parsePreConditions(subAdmin.getPreconditionArray()));
                    patientEntity.getImmunizationsLst().add(immuObj);
                }
            }
        } catch (Exception e) {
            logger.error("parseImmunizations ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseImmunizations ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parseImmunizations ---> " + PTFUtils.getStackTrace(e), SectionName.IMMUNIZATION, SectionStatus.EXCEPTION);
        }
    }

    protected void parseResults(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        try {
            for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                Results objResult = new Results();
                objResult.setId(KeyGenerator.generateKey());

                if (entryObj.isSetOrganizer() && entryObj.getOrganizer() != null) {
                    parseResultOrganizer(entryObj, objResult, sectionLogs);
                    for (POCDMT000040Component4 compObj : entryObj.getOrganizer().getComponentArray()) {
                        parseResultsObservation(patientEntity, objResult, compObj, sectionLogs);
                    }
                }
                if (StringUtils.isNotBlank(objResult.getCode())) {
                    patientEntity.getResultsLst().add(objResult);
                } else {
                    logger.error("Result Obs rejected due to missing code");
                    errorList.add("Result Obs rejected due to missing code");
                }
            }
        } catch (Exception e) {
            logger.error("parseResultS ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseResultS ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parseResultS ---> " + PTFUtils.getStackTrace(e), SectionName.RESULTS, SectionStatus.EXCEPTION);
        }
    }

    private void parseResultOrganizer(POCDMT000040Entry entryObj, Results objResult, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        POCDMT000040Organizer obsEntryOrganizer = entryObj.getOrganizer();
        if(obsEntryOrganizer != null && obsEntryOrganizer.getIdArray() != null
                && ArrayUtils.isNotEmpty(obsEntryOrganizer.getIdArray()) &&
                obsEntryOrganizer.getIdArray().length > 0) {
            for (int i = 0; i < obsEntryOrganizer.getIdArray().length; i++) {
                if (StringUtils.isNotBlank(obsEntryOrganizer.getIdArray(i).getExtension()) &&
                        StringUtils.equals(obsEntryOrganizer.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")
                        && Product.PRODUCTS.getValue().contains(obsEntryOrganizer.getIdArray(i).getExtension())) {
                    objResult.setCustomRoot("2.16.840.1.113883.3.6418");
                    objResult.setCustomExtension(obsEntryOrganizer.getIdArray(i).getExtension());
                }
            }
        }
        if(obsEntryOrganizer.isSetEffectiveTime()) {
            try {
                IVLTS effTime = obsEntryOrganizer.getEffectiveTime();
                GenericEntity time = setEffectiveTime(effTime);
                objResult.setLowTime(time.getLowTime());
                objResult.setHighTime(time.getHighTime());
            } catch (Exception e) {
                logger.error("parseResults ---> Organizer --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
            }
        }
        if (obsEntryOrganizer.getIdArray() != null) {
            objResult.setIdList(parseIdArray(obsEntryOrganizer.getIdArray()));
        }
        if (obsEntryOrganizer.getCode() != null) {
            if (obsEntryOrganizer.getCode().isSetCode()  && StringUtils.isNotBlank(obsEntryOrganizer.getCode().getCode())) {
                objResult.setCode(obsEntryOrganizer.getCode().getCode());
            }

            if (obsEntryOrganizer.getCode().isSetCodeSystem()&&StringUtils.isNotBlank(obsEntryOrganizer.getCode().getCodeSystem())) {
                objResult.setCodeSystem(obsEntryOrganizer.getCode().getCodeSystem());
            }
            if (obsEntryOrganizer.getCode().isSetCodeSystemName()&&StringUtils.isNotBlank(obsEntryOrganizer.getCode().getCodeSystemName())) {
                objResult.setCodeSystemName(obsEntryOrganizer.getCode().getCodeSystemName());
            }
            if (obsEntryOrganizer.getCode().isSetDisplayName()&&StringUtils.isNotBlank(obsEntryOrganizer.getCode().getDisplayName())) {
                objResult.setDisplayName(obsEntryOrganizer.getCode().getDisplayName());
            }
            boolean isSetEntityCode = false;
            boolean isDisplayNameEmpty = false;
            for (hl7OrgV3.CD entryCodeTranslationObj: obsEntryOrganizer.getCode().getTranslationArray()) {
                if (entryCodeTranslationObj.getCode() != null) {
                    ResultsTranslation objResultTranslation = new ResultsTranslation();
                    objResultTranslation.setId(KeyGenerator.generateKey());
                    objResultTranslation.setResultId(objResult.getId());
                    if (entryCodeTranslationObj.isSetCode() && StringUtils.isNotBlank(entryCodeTranslationObj.getCode())) {
                        objResultTranslation.setCode(entryCodeTranslationObj.getCode());
                    }
                    if (entryCodeTranslationObj.isSetCodeSystem() && StringUtils.isNotBlank(entryCodeTranslationObj.getCodeSystem())) {
                        objResultTranslation.setCodeSystem(entryCodeTranslationObj.getCodeSystem());
                    }
                    if (entryCodeTranslationObj.isSetCodeSystemName() && StringUtils.isNotBlank(entryCodeTranslationObj.getCodeSystemName())) {
                        objResultTranslation.setCodeSystemName(entryCodeTranslationObj.getCodeSystemName());
                    }
                    if (entryCodeTranslationObj.isSetDisplayName() && StringUtils.isNotBlank(entryCodeTranslationObj.getDisplayName())) {
                        objResultTranslation.setDisplayName(entryCodeTranslationObj.getDisplayName());
                    }
                    // The first usable translation takes the place of a missing organizer code
                    if (!PTFUtils.isNotBlank(objResult.getCode()) && StringUtils.isBlank(objResult.getDisplayName()) &&
                            PTFUtils.isNotBlank(objResultTranslation.getCode()) && !isSetEntityCode) {
                        objResult.setCode(objResultTranslation.getCode());
                        objResult.setCodeSystem(objResultTranslation.getCodeSystem());
                        objResult.setCodeSystemName(objResultTranslation.getCodeSystemName());
                        objResult.setDisplayName(objResultTranslation.getDisplayName());
                        isSetEntityCode = true;
                        continue;
                    }
                    objResult.getResultsTranslations().add(objResultTranslation);
                }
                isDisplayNameEmpty = setDisplayNameEmpty(objResult, entryCodeTranslationObj, isDisplayNameEmpty);
            }

            if (StringUtils.isBlank(objResult.getCode()) && StringUtils.isNotBlank(objResult.getDisplayName())) {
                objResult.setCode("UNK");
            }
        }

        if (obsEntryOrganizer.getStatusCode() != null && obsEntryOrganizer.getStatusCode().isSetCode()) {
            objResult.setResultStatusCode(CommonSectionParserUtil.parseCSSec(obsEntryOrganizer.getStatusCode()));
        }

        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.RESULTS);
    }

	protected void parseResultsObservation(Patient patientEntity, com.altedor.ptf.common.ts.entity.Results objResult, POCDMT000040Component4 compObj, List<SectionLog> sectionLogs) throws Exception {
		List<String> errorList = new ArrayList<>(0);
		try {
			boolean panelCodeEmpty = false;
			Results panelObj = new Results();
			if(StringUtils.isBlank(objResult.getCode())) {
				panelObj.setId(KeyGenerator.generateKey());
				panelCodeEmpty = true;
			}
			// Result Observation
			POCDMT000040Observation compObsObj = compObj.getObservation();
			if(compObsObj != null) {
				ResultsObservation resultObs = new ResultsObservation(KeyGenerator.generateKey(), objResult.getId());
				if(compObsObj != null && compObsObj.getIdArray() != null) {
					if(ArrayUtils.isNotEmpty(compObsObj.getIdArray()) && compObsObj.getIdArray().length > 0) {
						for(int i = 0; i < compObsObj.getIdArray().length; i++) {
							if(StringUtils.isNotBlank(compObsObj.getIdArray(i).getExtension())) {
								if(StringUtils.equals(compObsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(compObsObj.getIdArray(i).getExtension())) {
									resultObs.setCustomRoot("2.16.840.1.113883.3.6418");
									resultObs.setCustomExtension(compObsObj.getIdArray(i).getExtension());
									if(panelCodeEmpty) {
										panelObj.setCustomRoot("2.16.840.1.113883.3.6418");
										panelObj.setCustomExtension(compObsObj.getIdArray(i).getExtension());
									}
								}
							}
						}
					}
				}
				if(ArrayUtils.isNotEmpty(compObsObj.getIdArray()) && compObsObj.getIdArray()[0] != null) {
					II oid = compObsObj.getIdArray()[0];
					if(oid.isSetRoot())
						resultObs.setD1Oid(oid.getRoot());
				}
				if(compObsObj.getIdArray() != null) {
					resultObs.setIdList(parseIdArray(compObsObj.getIdArray()));
				}
				if(compObsObj.getCode() != null) {
					if(compObsObj.getCode().isSetCode() && StringUtils.isNotBlank(compObsObj.getCode().getCode()))
						resultObs.setCode(compObsObj.getCode().getCode());
					if(compObsObj.getCode().isSetCodeSystem() && StringUtils.isNotBlank(compObsObj.getCode().getCodeSystem()))
						resultObs.setCodeSystem(compObsObj.getCode().getCodeSystem());
					if(compObsObj.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(compObsObj.getCode().getCodeSystemName()))
						resultObs.setCodeSystemName(compObsObj.getCode().getCodeSystemName());
					if(compObsObj.getCode().isSetDisplayName() && StringUtils.isNotBlank(compObsObj.getCode().getDisplayName()))
						resultObs.setDisplayName(compObsObj.getCode().getDisplayName());
				}
				if(StringUtils.isBlank(resultObs.getCode()) && StringUtils.isNotBlank(resultObs.getDisplayName())) {
					resultObs.setCode("UNK");
				}
				if(compObsObj.isSetStatusCode() && StringUtils.isNotEmpty(compObsObj.getStatusCode().getCode()))
					resultObs.setResultStatusCode(compObsObj.getStatusCode().getCode());
				if(compObsObj.isSetEffectiveTime()) {
					try {
						IVLTS effTime = compObsObj.getEffectiveTime();
						GenericEntity time = setEffectiveTime(effTime);
						resultObs.setLowTime(time.getLowTime());
						resultObs.setHighTime(time.getHighTime());
					} catch (Exception e) {
						logger.error("parseResults ---> Observation --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
						errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
					}
				}
				// Value
				if(ArrayUtils.isNotEmpty(compObsObj.getValueArray())) {
					ANY valueObj = compObsObj.getValueArray()[0];
					String resultType = valueObj.schemaType().getShortJavaName();
					resultObs.setResultType(resultType);
					if("CD".equals(resultType)  || "CE".equals(resultType) || "CO".equals(resultType)) {
						hl7OrgV3.CD valueXml = (hl7OrgV3.CD) valueObj.changeType(hl7OrgV3.CD.type);
						String valueCode = valueXml.getCode();
						if (StringUtils.isNotBlank(valueCode))
							resultObs.setResultCode(valueCode);
						String valueCodeSystem = valueXml.getCodeSystem();
						if (valueCodeSystem != null)
							resultObs.setResultCodeSystem(valueCodeSystem);
						String valueCodeSystemName = valueXml.getCodeSystemName();
						if (valueCodeSystemName != null)
							resultObs.setResultCodeSystemName(valueCodeSystemName);
						String valueName = valueXml.getDisplayName();
						if (valueName != null)
							resultObs.setResultDisplayName(valueName);
					} else if("PQ".equals(resultType)) {
						PQ valueXml = (PQ) valueObj.changeType(PQ.type);
						try {
							if(valueXml.isSetValue() && valueXml.getValue() != null) {
								resultObs.setResultValue(valueXml.getValue().toString());
							}
						} catch (Exception e) {
							logger.error("parseResults ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
							errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
						}
						if(valueXml.isSetUnit() && StringUtils.isNotBlank(valueXml.getUnit())) {
							resultObs.setResultUnit(valueXml.getUnit());
						}
					} else if("REAL".equals(resultType)) {
						REAL valueXml = (REAL) valueObj.changeType(REAL.type);
						try {
							if(valueXml.isSetValue() && valueXml.getValue() != null) {
								resultObs.setResultValue(valueXml.getValue().toString());
							}
						} catch (Exception e) {
							logger.error("parseResults ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
							errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
						}
					} else if("INT".equals(resultType)) {
						INT valueXml = (INT) valueObj.changeType(INT.type);
						try {
							if(valueXml.isSetValue() && valueXml.getValue() != null) {
								resultObs.setResultValue(valueXml.getValue().toString());
							}
						} catch (Exception e) {
							logger.error("parseResults ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
							errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
						}
					} else if("ST".equals(resultType)) {
						ST valueXml = (ST) valueObj.changeType(ST.type);
						if (valueXml != null && valueXml.toString().contains("xml-fragment")) {
							resultObs.setResultText(normalizeValue(valueXml.toString()));
						}
					} 
				} 
				if(ArrayUtils.isNotEmpty(compObsObj.getMethodCodeArray())) {
					if(compObsObj.getMethodCodeArray(0).isSetCode() && StringUtils.isNotBlank(compObsObj.getMethodCodeArray(0).getCode())) {
						resultObs.setMethodCode(compObsObj.getMethodCodeArray(0).getCode());
					}
					if(compObsObj.getMethodCodeArray(0).isSetCodeSystem() && StringUtils.isNotBlank(compObsObj.getMethodCodeArray(0).getCodeSystem())) {
						resultObs.setMethodCodeSystem(compObsObj.getMethodCodeArray(0).getCodeSystem());
					}
					if(compObsObj.getMethodCodeArray(0).isSetCodeSystemName() && StringUtils.isNotBlank(compObsObj.getMethodCodeArray(0).getCodeSystemName())) {
						resultObs.setMethodCodeSystemName(compObsObj.getMethodCodeArray(0).getCodeSystemName());
					}
					if(compObsObj.getMethodCodeArray(0).isSetDisplayName() && StringUtils.isNotBlank(compObsObj.getMethodCodeArray(0).getDisplayName())) {
						resultObs.setMethodDisplayName(compObsObj.getMethodCodeArray(0).getDisplayName());
					}
				}
				// interpretationCode
				for(hl7OrgV3.CD intrptnCode : compObsObj.getInterpretationCodeArray()) {
					if(intrptnCode.getCode() != null) {
						ResultsInterpretation resultIntrprtn = new ResultsInterpretation(KeyGenerator.generateKey(), resultObs.getId());
						if(intrptnCode.isSetCode() && StringUtils.isNotBlank(intrptnCode.getCode()))
							resultIntrprtn.setCode(intrptnCode.getCode());
						if(intrptnCode.isSetCodeSystem() && StringUtils.isNotBlank(intrptnCode.getCodeSystem()))
							resultIntrprtn.setCodeSystem(intrptnCode.getCodeSystem());
						if(intrptnCode.isSetCodeSystemName() && StringUtils.isNotBlank(intrptnCode.getCodeSystemName()))
							resultIntrprtn.setCodeSystemName(intrptnCode.getCodeSystemName());
						if(intrptnCode.isSetDisplayName() && StringUtils.isNotBlank(intrptnCode.getDisplayName()))
							resultIntrprtn.setDisplayName(intrptnCode.getDisplayName());
						
						resultObs.getResultsInterpretations().add(resultIntrprtn);
					}
				}
				// Author
				if(ArrayUtils.isNotEmpty(compObsObj.getAuthorArray())) {
					for(POCDMT000040Author author : compObsObj.getAuthorArray()) {
						Author authorObj = new Author();
						parseAuthor(author, authorObj, false, sectionLogs, SectionName.IMMUNIZATION);
						resultObs.getAuthors().add(authorObj);
					}
				}
				// Target Site Code
				if(ArrayUtils.isNotEmpty(compObsObj.getTargetSiteCodeArray()) && compObsObj.getTargetSiteCodeArray(0).isSetCode() && StringUtils.isNotBlank(compObsObj.getTargetSiteCodeArray(0).getCode())) {
					resultObs.setBodySiteCode(compObsObj.getTargetSiteCodeArray(0).getCode());
				}
				resultObs.setNegationInd(compObsObj.getNegationInd());
				if(compObsObj.getEntryRelationshipArray() != null && compObsObj.getEntryRelationshipArray().length > 0)
					resultObs.setReasonCode(parseReasonEntryRelationShip(compObsObj.getEntryRelationshipArray(0)));
				// observation ----> Translation
				boolean isSetResultObsCode = false;
				boolean isDisplayNameEmpty = false;
				for(hl7OrgV3.CD resultObsTrans : compObsObj.getCode().getTranslationArray()) {
					if(resultObsTrans.getCode() != null) {
						ResultObservationTranslation objResultObsTrans = new ResultObservationTranslation(KeyGenerator.generateKey(), resultObs.getId());
						if(resultObsTrans.isSetCode() && StringUtils.isNotBlank(resultObsTrans.getCode()))
							objResultObsTrans.setCode(resultObsTrans.getCode());
						if(resultObsTrans.isSetCodeSystem() && StringUtils.isNotBlank(resultObsTrans.getCodeSystem()))
							objResultObsTrans.setCodeSystem(resultObsTrans.getCodeSystem());
						if(resultObsTrans.isSetCodeSystemName() && StringUtils.isNotBlank(resultObsTrans.getCodeSystemName()))
							objResultObsTrans.setCodeSystemName(resultObsTrans.getCodeSystemName());
						if(resultObsTrans.isSetDisplayName() && StringUtils.isNotBlank(resultObsTrans.getDisplayName()))
							objResultObsTrans.setDisplayName(resultObsTrans.getDisplayName());
						if(!PTFUtils.isNotBlank(resultObs.getCode()) && StringUtils.isBlank(resultObs.getDisplayName()) && PTFUtils.isNotBlank(objResultObsTrans.getCode()) && !isSetResultObsCode) {
							resultObs.setCode(objResultObsTrans.getCode());
							resultObs.setCodeSystem(objResultObsTrans.getCodeSystem());
							resultObs.setCodeSystemName(objResultObsTrans.getCodeSystemName());
							resultObs.setDisplayName(objResultObsTrans.getDisplayName());
							isSetResultObsCode = true;
							continue;
						}
						resultObs.getResultObservationTranslations().add(objResultObsTrans);
					}
					if(!isDisplayNameEmpty && PTFUtils.isNotBlank(resultObs.getCode()) && StringUtils.isBlank(resultObs.getDisplayName())) {
						if(resultObsTrans != null && StringUtils.isNotBlank(resultObsTrans.getDisplayName())) {
							resultObs.setDisplayName(resultObsTrans.getDisplayName());
							isDisplayNameEmpty = true;
						}
				  }
				}
				try {
					List<ReferenceRange> refRangeList = new ArrayList<>();
					parseReferenceRange(compObsObj, refRangeList, sectionLogs);
					if(CollectionUtils.isNotEmpty(refRangeList))
						resultObs.setObsReferenceRange(refRangeList);
				} catch (Exception e) {
					logger.error("parseResults ---> Reference Range ---> : {}", PTFUtils.getStackTrace(e));
					errorList.add("Reference Range : " + PTFUtils.getStackTrace(e));
				}
				// Result entity
				if(StringUtils.isNotBlank(resultObs.getCode())) {
					if(StringUtils.isNotBlank(objResult.getCode())) {
						objResult.getResultsObservations().add(resultObs);
					} else {
						panelObj.setCode(resultObs.getCode());
						panelObj.setCodeSystem(resultObs.getCodeSystem());
						panelObj.setCodeSystemName(resultObs.getCodeSystemName());
						panelObj.setDisplayName(resultObs.getDisplayName());
						panelObj.setLowTime(resultObs.getLowTime());
						panelObj.getResultsObservations().add(resultObs);
						patientEntity.getResultsLst().add(panelObj);
					}
				}
			} 
		} catch (Exception e) {
			logger.error("parseResultS ---> {}", PTFUtils.getStackTrace(e));
			errorList.add("parseResultS ---> " + PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "parseResultS ---> " + PTFUtils.getStackTrace(e), SectionName.RESULT_OBS, SectionStatus.EXCEPTION);
		}
	}
	
	public static List<ReferenceRange> parseReferenceRange(POCDMT000040Observation obs, List<ReferenceRange> referenceRanges, List<SectionLog> sectionLogs) {
		if(ArrayUtils.isNotEmpty(obs.getReferenceRangeArray())) {
			for(POCDMT000040ReferenceRange refRange : obs.getReferenceRangeArray()) {
				if(refRange.getObservationRange() != null) {
					ReferenceRange referenceRange = null;
					if(refRange.getObservationRange().getText() != null) {
						referenceRange = new ReferenceRange();
						referenceRange.setText(normalizeRefValue(refRange.getObservationRange().getText().toString()));
					}
					if(refRange.getObservationRange().getValue() != null) {
						String refValueType = refRange.getObservationRange().getValue().schemaType().getShortJavaName();
							switch (refValueType) {
							case "ST":
								if(referenceRange == null) referenceRange = new ReferenceRange();
								referenceRange.setRefValueType(refValueType);
								ST valueXml = (ST) refRange.getObservationRange().getValue().changeType(ST.type);
								if (valueXml != null && valueXml.toString().contains("xml-fragment")) {
									referenceRange.setValue(normalizeValue(valueXml.toString()));
									referenceRanges.add(referenceRange);
								}
								break;
							case "IVLPQ":
								if(referenceRange == null) referenceRange = new ReferenceRange();
								referenceRange.setRefValueType(refValueType);
								IVLPQ value = (IVLPQ)refRange.getObservationRange().getValue().changeType(IVLPQ.type);
								if (!value.isSetHigh() && !value.isSetLow())
									break;
								if (value.getHigh() != null) {
									if(value.getHigh().isSetValue())
										referenceRange.setHighValue(value.getHigh().getValue().toString());
									if(value.getHigh().isSetUnit())
										referenceRange.setHighUnit(value.getHigh().getUnit());
								}
								if (value.getLow() != null) {
									if(value.getLow().isSetValue())
										referenceRange.setLowValue(value.getLow().getValue().toString());
									if(value.getLow().isSetUnit())
										referenceRange.setLowUnit(value.getLow().getUnit());
								}
								referenceRanges.add(referenceRange);
								break;
							case "CO":
								if(referenceRange == null) referenceRange = new ReferenceRange();
								CO valueCO = (CO) refRange.getObservationRange().getValue().changeType(CO.type);
								referenceRange.setRefValueType(refValueType);
								if (valueCO.isSetCode()) {
									if(StringUtils.isNotBlank(valueCO.getCode())) {
										referenceRange.setCode(valueCO.getCode());
									}
									if(valueCO.isSetCodeSystem() && StringUtils.isNotBlank(valueCO.getCodeSystem())) {
										referenceRange.setCodeSystem(valueCO.getCodeSystem());
									}
									if(valueCO.isSetCodeSystemName() && StringUtils.isNotBlank(valueCO.getCodeSystemName())) {
										referenceRange.setCodeSystemName(valueCO.getCodeSystemName());
									}
									if(valueCO.isSetDisplayName() && StringUtils.isNotBlank(valueCO.getDisplayName())) {
										referenceRange.setDisplayName(valueCO.getDisplayName());
									}
									referenceRanges.add(referenceRange);
								} 
								break;
							}
						} else {
							if(referenceRange != null)
								referenceRanges.add(referenceRange);
						}
				}
			}
		}
		return referenceRanges;
	}

	
	public static void parseSocialHistoryObservation(POCDMT000040Observation obsObj, SocialHistory socialHist, long parentId,
													 POCDMT000040InfrastructureRootTemplateId templateTd,
													 List<SectionLog> sectionLogs) throws Exception {
		List<String> errorList = new ArrayList<String>(0);

		if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
			for (int i = 0; i < obsObj.getIdArray().length; i++) {
				if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension())
						&& (StringUtils.equalsIgnoreCase(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418"))) {
					if (Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
						socialHist.setCustomRoot("2.16.840.1.113883.3.6418");
						socialHist.setCustomExtension(obsObj.getIdArray(i).getExtension());
					}
				}
			}
		}

		socialHist.setId(KeyGenerator.generateKey());
		socialHist.setSocialHistoryObsTempID(templateTd.getRoot());
		socialHist.setIdList(parseIdArray(obsObj.getIdArray()));
		socialHist.setNegationInd(obsObj.getNegationInd());
		if (obsObj.getCode() != null) {
			if (obsObj.getCode().isSetCode() && StringUtils.isNotBlank(obsObj.getCode().getCode())) {
				socialHist.setCode(obsObj.getCode().getCode());
			}
			if (obsObj.getCode().isSetCodeSystem() && StringUtils.isNotBlank(obsObj.getCode().getCodeSystem())) {
				socialHist.setCodeSystem(obsObj.getCode().getCodeSystem());
			}
			if (obsObj.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(obsObj.getCode().getCodeSystemName())) {
				socialHist.setCodeSystemName(obsObj.getCode().getCodeSystemName());
			}
			if (obsObj.getCode().isSetDisplayName() && StringUtils.isNotBlank(obsObj.getCode().getDisplayName())) {
				socialHist.setDisplayName(obsObj.getCode().getDisplayName());
			}
		}

		if (obsObj.isSetEffectiveTime()) {
			try {
				IVLTS effTime = obsObj.getEffectiveTime();
				GenericEntity time = setEffectiveTime(effTime);
				socialHist.setLowTime(time.getLowTime());
				socialHist.setHighTime(time.getHighTime());
			}catch (Exception e) {
				logger.error("parseSocialHistoryObservation ---> Observation --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
				errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
			}
		}

		if (ArrayUtils.isNotEmpty(obsObj.getValueArray())) {
			ANY valueObj = obsObj.getValueArray()[0];
			String resultType = valueObj.schemaType().getShortJavaName();
			socialHist.setResultType(resultType);

			if ("CD".equalsIgnoreCase(resultType) || "CE".equalsIgnoreCase(resultType)) {
				hl7OrgV3.CD valueXml = (hl7OrgV3.CD) valueObj.changeType(hl7OrgV3.CD.type);
				if (valueXml.isSetCode() && StringUtils.isNotBlank(valueXml.getCode())) {
					socialHist.setResultCode(valueXml.getCode());
				}
				if (valueXml.isSetCodeSystem() && StringUtils.isNotBlank(valueXml.getCodeSystem())) {
					socialHist.setResultCodeSystem(valueXml.getCodeSystem());
				}
				if (valueXml.isSetCodeSystemName() && StringUtils.isNotBlank(valueXml.getCodeSystemName())) {
					socialHist.setResultCodeSystemName(valueXml.getCodeSystemName());
				}
				if (valueXml.isSetDisplayName() && StringUtils.isNotBlank(valueXml.getDisplayName())) {
					socialHist.setResultDisplayName(valueXml.getDisplayName());
				}
			}
			else if ("PQ".equalsIgnoreCase(resultType)) {
				PQ valueXml = (PQ) valueObj.changeType(PQ.type);
				try {
					if (valueXml.isSetValue() && valueXml.getValue() != null) {
						socialHist.setResultValue(valueXml.getValue().toString());
					}
				} catch (Exception e) {
					logger.error("parseSocialHistoryObservation ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
					errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
				}
				if (valueXml.isSetUnit() && StringUtils.isNotBlank(valueXml.getUnit())) {
					socialHist.setResultUnit(valueXml.getUnit());
				}

			}
			else if ("REAL".equalsIgnoreCase(resultType)) {
				REAL valueXml = (REAL) valueObj.changeType(REAL.type);
				try {
					if (valueXml.isSetValue() && valueXml.getValue() != null) {
						socialHist.setResultValue(valueXml.getValue().toString());
					}
				} catch (Exception e) {
					logger.error("parseSocialHistoryObservation ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
					errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
				}
			}
			else if ("INT".equalsIgnoreCase(resultType)) {
				INT valueXml = (INT) valueObj.changeType(INT.type);
				try {
					if (valueXml.isSetValue() && valueXml.getValue() != null) {
						socialHist.setResultValue(valueXml.getValue().toString());
					}
				} catch (Exception e) {
					logger.error("parseSocialHistoryObservation ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
					errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
				}
			}
			else if ("ST".equals(resultType)) {
				ST valueXml = (ST) valueObj.changeType(ST.type);
				if (valueXml != null && valueXml.toString().contains("xml-fragment")) {
					socialHist.setResultText(normalizeValue(valueXml.toString()));
				}
			}

			hl7OrgV3.CD value = (hl7OrgV3.CD) obsObj.getValueArray(0).changeType(hl7OrgV3.CD.type);
			boolean isSetEntityCode = false;
			if (value != null) {
				for (hl7OrgV3.CD transObj : value.getTranslationArray()) {
					if (transObj.isSetCode() && StringUtils.isNotEmpty(transObj.getCode())) {
						SocialHistoryTranslation socHistTrans = new SocialHistoryTranslation(KeyGenerator.generateKey(),
								socialHist.getId());
						socHistTrans.setCode(transObj.getCode());
						if (transObj.isSetCodeSystem() && StringUtils.isNotEmpty(transObj.getCodeSystem())) {
							socHistTrans.setCodeSystem(transObj.getCodeSystem());
						}
						if (transObj.isSetCodeSystemName() && StringUtils.isNotEmpty(transObj.getCodeSystemName())) {
							socHistTrans.setCodeSystemName(transObj.getCodeSystemName());
						}
						if (transObj.isSetDisplayName() && StringUtils.isNotEmpty(transObj.getDisplayName())) {
							socHistTrans.setDisplayName(transObj.getDisplayName());
						}

						if (!PTFUtils.isNotBlank(socialHist.getCode()) && StringUtils.isBlank(socialHist.getDisplayName())
								&& PTFUtils.isNotBlank(socHistTrans.getCode()) && !isSetEntityCode) {
							socialHist.setCode(socHistTrans.getCode());
							socialHist.setCodeSystem(socHistTrans.getCodeSystem());
							socialHist.setCodeSystemName(socHistTrans.getCodeSystemName());
							socialHist.setDisplayName(socHistTrans.getDisplayName());
							isSetEntityCode = true;
						}
						else {
							socialHist.getSocialHistoryTranslation().add(socHistTrans);
						}

					}
				}
			}
		}

		if (templateTd.getRoot().equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_PRAGNANCY)
				&& (ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray()) && obsObj
				.getEntryRelationshipArray(0) != null && obsObj.getEntryRelationshipArray(0).getObservation() != null)) {
			POCDMT000040Observation entryObservation = obsObj.getEntryRelationshipArray(0).getObservation();

			if (ArrayUtils.isNotEmpty(entryObservation.getValueArray()) && entryObservation.getValueArray(0) != null) {
				try {
					TS expectedDOD = TS.Factory.parse(entryObservation.getValueArray(0).xmlText());
					socialHist.setExpectedDOD(FormatVal.parseHL7Date(expectedDOD.getValue()));
				}
				catch (XmlException | java.text.ParseException e) {
					logger.error("parseSocialHistoryObservation ---> setDOD : {}", PTFUtils.getStackTrace(e));
					errorList.add("Invalid DOD : " + PTFUtils.getStackTrace(e));
				}
			}
		}

		for (POCDMT000040Participant2 participant : obsObj.getParticipantArray()) {
			Participant socParticipant = null;
			if (participant.isSetTime()) {
				if (socParticipant == null) {
					socParticipant = new Participant();
				}
				IVLTS coverageTime = participant.getTime();
				try {
					GenericEntity time = setEffectiveTime(coverageTime);
					socParticipant.setLowTime(time.getLowTime());
					socParticipant.setHighTime(time.getHighTime());
				} catch (Exception e) {
					logger.error("parseSocialHistoryObservation ---> Participant --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
					errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
				}
			}

			if (participant.getParticipantRole() != null && participant.getParticipantRole().isSetCode()) {
				if (socParticipant == null) {
					socParticipant = new Participant();
				}

				com.altedor.ptf.common.ts.entity.CD participantCode = null;

				CE codeObj = participant.getParticipantRole().getCode();

				if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) {
					if (participantCode == null) {
						participantCode = new com.altedor.ptf.common.ts.entity.CD();
					}
					participantCode.setCode(codeObj.getCode());
				}

				if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) {
					if (participantCode == null) {
						participantCode = new com.altedor.ptf.common.ts.entity.CD();
					}
					participantCode.setCodeSystem(codeObj.getCodeSystem());
				}

				if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) {
					if (participantCode == null) {
						participantCode = new com.altedor.ptf.common.ts.entity.CD();
					}
					participantCode.setCodeSystemName(codeObj.getCodeSystemName());
				}
				if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) {
					if (participantCode == null) {
						participantCode = new com.altedor.ptf.common.ts.entity.CD();
					}
					participantCode.setDisplayName(codeObj.getDisplayName());
				}
				socParticipant.setParticipantCode(participantCode);
			}
			socialHist.getParticipant().add(socParticipant);
		}
		PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.SOCIALHISTORY);
	}

	/*
	 * Reads each vital signs organizer of the section: its component observations become vital
	 * signs of the patient's record, with the organizer's time as their own when they have none.
	 */
	protected void parseVitalSigns(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
		List<String> errorList = new ArrayList<>(0);
		try {
			long recordId = patientEntity.getRecords().iterator().next().getId();
			for (POCDMT000040Entry entryObj : section.getEntryArray()) {
				if (entryObj.isSetOrganizer() && entryObj.getOrganizer() != null) {
					POCDMT000040Organizer organizer = entryObj.getOrganizer();
					GenericEntity organizerTime = new GenericEntity();
					if (organizer.isSetEffectiveTime()) {
						try {
							organizerTime = setEffectiveTime(organizer.getEffectiveTime());
						} catch (Exception e) {
							logger.error("parseVitalSigns ---> Organizer ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
							errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
						}
					}
					for (POCDMT000040Component4 compObj : organizer.getComponentArray()) {
						if (compObj.isSetObservation()) {
							Vitalsigns vitalSignObj = new Vitalsigns();
							vitalSignObj.setVitalsLowTime(organizerTime.getLowTime());
							vitalSignObj.setVitalsHighTime(organizerTime.getHighTime());
							try {
								parseVitalSignObservation(compObj.getObservation(), vitalSignObj, recordId, sectionLogs);
							} catch (Exception e) {
								logger.error("parseVitalSigns ---> Observation ---> {}", PTFUtils.getStackTrace(e));
								errorList.add("parseVitalSigns ---> Observation ---> " + PTFUtils.getStackTrace(e));
								continue;
							}
							if (vitalSignObj.getVitalsignsTypeCode() != null && StringUtils.isNotBlank(vitalSignObj.getVitalsignsTypeCode().getCode())) {
								patientEntity.getVitalSignsList().add(vitalSignObj);
							} else {
								logger.error("Vital sign rejected due to missing code");
								errorList.add("Vital sign rejected due to missing code");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("parseVitalSigns ---> {}", PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "parseVitalSigns ---> " + PTFUtils.getStackTrace(e), SectionName.VITALSIGNS, SectionStatus.EXCEPTION);
		}
		PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.VITALSIGNS);
	}

	/*
	 * Shared logic for parsing CCDA 2.1 files
	 */


	public static void parseVitalSignObservation(POCDMT000040Observation obsObj, Vitalsigns vitalSignObj, long parentId, List<SectionLog> sectionLogs) throws Exception {
		List<String> errorList = new ArrayList<String>(0);
		vitalSignObj.setId(KeyGenerator.generateKey());
		vitalSignObj.setParentId(parentId);

		if(obsObj.getIdArray() != null) {
			vitalSignObj.setIdListObs(parseIdArray(obsObj.getIdArray()));
		}
		if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray()[0] != null) {
			II oid = obsObj.getIdArray()[0];
			if (oid.isSetRoot()) {
				vitalSignObj.setD1Oid(oid.getRoot());
			}
		}
		if (obsObj != null  &&  obsObj.getIdArray() != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray().length>0) {
			for (int i=0; i<obsObj.getIdArray().length; i++) {
				if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension()) && StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())){
					vitalSignObj.setCustomRoot("2.16.840.1.113883.3.6418");
					vitalSignObj.setCustomExtension(obsObj.getIdArray(i).getExtension());
				}
			}
		}
		if (obsObj.getCode() != null
				&& obsObj.getCode().isSetCode()
				&& StringUtils.isNotEmpty(obsObj.getCode().getCode())) {
			vitalSignObj.setVitalsignsTypeCode(CommonSectionParserUtil.parseCDSec(obsObj.getCode()));
		}
		boolean isSetResultObsCode = false;
		if (obsObj != null 
				&& obsObj.getCode() != null) {
			for (hl7OrgV3.CD transObj : obsObj.getCode().getTranslationArray()) {
				if ( transObj.getCode() != null ) {
					VitalSignsTranslation vitalSignTransObj = new VitalSignsTranslation(KeyGenerator.generateKey(), vitalSignObj.getId());
					if (transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
						vitalSignTransObj.setCode(transObj.getCode());
					}
					if (transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
						vitalSignTransObj.setCodeSystem(transObj.getCodeSystem());
					}
					if (transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
						vitalSignTransObj.setCodeSystemName(transObj.getCodeSystemName());
					}
					if (transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
						vitalSignTransObj.setDisplayName(transObj.getDisplayName());
					}
					
					if ((vitalSignObj.getVitalsignsTypeCode() != null) && 
							(PTFUtils.isNotBlank(vitalSignObj.getVitalsignsTypeCode().getCode()) || 
							!StringUtils.isBlank(vitalSignObj.getVitalsignsTypeCode().getDisplayName()) || 
							!PTFUtils.isNotBlank(transObj.getCode()) || isSetResultObsCode)) {
						vitalSignObj.getVitalsignsTranslations().add(vitalSignTransObj);
					} else {
						if (vitalSignObj.getVitalsignsTypeCode() == null) {
							vitalSignObj.setVitalsignsTypeCode(new CD());
						}
						vitalSignObj.getVitalsignsTypeCode().setCode(transObj.getCode());
						vitalSignObj.getVitalsignsTypeCode().setCodeSystem(transObj.getCodeSystem());
						vitalSignObj.getVitalsignsTypeCode().setCodeSystemName(transObj.getCodeSystemName());
						vitalSignObj.getVitalsignsTypeCode().setDisplayName(transObj.getDisplayName());
						isSetResultObsCode = true;
					}
				}
			}
		}
		
		if (obsObj.isSetEffectiveTime()) {
			try {
				IVLTS effTime = obsObj.getEffectiveTime();
				GenericEntity time = setEffectiveTime(effTime);
				vitalSignObj.setLowTime(time.getLowTime());
				vitalSignObj.setHighTime(time.getHighTime());
			} catch(Exception e) {
				logger.error("parseVitalSignObservation ---> Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
				errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
			}
		}
		if(vitalSignObj.getLowTime()==null){
			vitalSignObj.setLowTime(vitalSignObj.getVitalsLowTime());
			 vitalSignObj.setHighTime(vitalSignObj.getVitalsHighTime());
		}
		
		if (ArrayUtils.isNotEmpty(obsObj.getValueArray())) {
			ANY valueObj = obsObj.getValueArray()[0];
			String resultType = valueObj.schemaType().getShortJavaName();
			if ("PQ".equals(resultType)) {
				PQ valueXml = (PQ)valueObj.changeType(PQ.type);
				try {
					if (valueXml.isSetValue() && valueXml.getValue()!=null) {
						vitalSignObj.setValue(valueXml.getValue().toString());
					}
				} catch(Exception e) {
					logger.error("parseVitalSignObservation ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
					errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
				}
				if (valueXml.isSetUnit() && StringUtils.isNotEmpty(valueXml.getUnit())) {
					vitalSignObj.setUnit(valueXml.getUnit());
				}
			}
		}
		if (ArrayUtils.isNotEmpty(obsObj.getInterpretationCodeArray()) 
				&& obsObj.getInterpretationCodeArray()[0] != null 
				&& obsObj.getInterpretationCodeArray()[0] != null && !obsObj.getInterpretationCodeArray()[0].isSetNullFlavor() ) {
			VitalsignsInterpretation vitalSignIntObj = new VitalsignsInterpretation(KeyGenerator.generateKey(), vitalSignObj.getId());
			if (obsObj.getInterpretationCodeArray()[0].isSetCode() && StringUtils.isNotBlank(obsObj.getInterpretationCodeArray()[0].getCode())) {
				vitalSignIntObj.setCode(obsObj.getInterpretationCodeArray()[0].getCode());
			}
			if (obsObj.getInterpretationCodeArray()[0].isSetCodeSystem() && StringUtils.isNotBlank(obsObj.getInterpretationCodeArray()[0].getCodeSystem())) {
				vitalSignIntObj.setCodeSystem(obsObj.getInterpretationCodeArray()[0].getCodeSystem());
			}
			if (obsObj.getInterpretationCodeArray()[0].isSetCodeSystemName() && StringUtils.isNotBlank(obsObj.getInterpretationCodeArray()[0].getCodeSystemName())) {
				vitalSignIntObj.setCodeSystemName(obsObj.getInterpretationCodeArray()[0].getCodeSystemName());
			}
			if (obsObj.getInterpretationCodeArray()[0].isSetDisplayName() && StringUtils.isNotBlank(obsObj.getInterpretationCodeArray()[0].getDisplayName())) {
				vitalSignIntObj.setDisplayName(obsObj.getInterpretationCodeArray()[0].getDisplayName());
			}
			
			vitalSignObj.getVitalsignsInterpretations().add(vitalSignIntObj);
		}
		if (ArrayUtils.isNotEmpty(obsObj.getMethodCodeArray())
				&& obsObj.getMethodCodeArray(0).isSetCode()) {
			vitalSignObj.setMethodCode(CommonSectionParserUtil.parseCDSec(obsObj.getMethodCodeArray(0)));
		}
		if (ArrayUtils.isNotEmpty(obsObj.getTargetSiteCodeArray())
				&& obsObj.getTargetSiteCodeArray(0).isSetCode()) {
			vitalSignObj.setTargetSiteCode(CommonSectionParserUtil.parseCDSec(obsObj.getTargetSiteCodeArray(0)));
		}
		if(ArrayUtils.isNotEmpty(obsObj.getAuthorArray())){
			for(POCDMT000040Author author : obsObj.getAuthorArray()){
				Author authorObj = new Author();
				PlatCCDAParser_2_1.parseAuthor(author, authorObj, false, sectionLogs, SectionName.VITALSIGNS);
				vitalSignObj.getAuthors().add(authorObj);
			}
		}
		vitalSignObj.setNegationInd(obsObj.getNegationInd());

		// Reason for the observation, taken from an RSON entry relationship
		if(ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray())) {
			for(POCDMT000040EntryRelationship entryRelationship : obsObj.getEntryRelationshipArray()) {
				if(entryRelationship != null 
						&& XActRelationshipEntryRelationship.RSON.equals(entryRelationship.getTypeCode())
						&& entryRelationship.getObservation() != null) {
					ANY[] valueArray = entryRelationship.getObservation().getValueArray();
					if(ArrayUtils.isNotEmpty(valueArray)) {
						hl7OrgV3.CD value = CommonSectionParserUtil.convertAnyTypeToCD(valueArray[0]);
						if (value.isSetCode() && StringUtils.isNotBlank(value.getCode())) {
							vitalSignObj.setReasonCode(value.getCode());
						}
						if (value.isSetCodeSystem() && StringUtils.isNotBlank(value.getCodeSystem())) {
							vitalSignObj.setReasonCodeSystem(value.getCodeSystem());
						}
						if (value.isSetDisplayName() && StringUtils.isNotBlank(value.getDisplayName())) {
							vitalSignObj.setReasonDisplayName(value.getDisplayName());
						}
					}
				}
			}
		}
		PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.VITALSIGNS);
	}
	
	
	
	/*
	 * Reads each social history observation of the section into a social history
	 * record of the patient; failures are logged and recorded in the section logs.
	 */
	public static void parseSocialHistory(POCDMT000040Section section, Patient patientEntity,List<SectionLog> sectionLogs) {
		List<String> errorList = new ArrayList<String>(0);
		try {
			for (POCDMT000040Entry entryObj : section.getEntryArray()) {
				if(entryObj.isSetObservation()) {
					if(ArrayUtils.isNotEmpty(entryObj.getObservation().getTemplateIdArray()) 
							&& entryObj.getObservation().getTemplateIdArray(0) != null) {
						POCDMT000040InfrastructureRootTemplateId templateTd = entryObj.getObservation().getTemplateIdArray(0);
						if(D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS.equalsIgnoreCase(templateTd.getRoot()) 
								|| D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS_TYPO.equalsIgnoreCase(templateTd.getRoot()) 
								|| D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE.equalsIgnoreCase(templateTd.getRoot()) 
								|| D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_TYPO.equalsIgnoreCase(templateTd.getRoot()) 
								|| D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_AND_EXPOSURE.equalsIgnoreCase(templateTd.getRoot()) 
								|| D1Constants.TEMP_ID_SOCIAL_HISTORY_PRAGNANCY.equalsIgnoreCase(templateTd.getRoot()) 
                                || D1Constants.TEMP_ID_SOCIAL_HISTORY_BIRTH_SEX.equalsIgnoreCase(templateTd.getRoot())
                                || D1Constants.TEMP_ID_SOCIAL_HISTORY_CAREGIVER.equalsIgnoreCase(templateTd.getRoot())
							){
							SocialHistory socialHist = new SocialHistory();
							if(entryObj != null && ArrayUtils.isNotEmpty(entryObj.getObservation().getIdArray()) ) {
								for(int i = 0; i < entryObj.getObservation().getIdArray().length; i++) {
									if(StringUtils.isNotBlank(entryObj.getObservation().getIdArray(i).getExtension()) &&
											StringUtils.equalsIgnoreCase(entryObj.getObservation().getIdArray(i).getRoot(),"2.16.840.1.113883.3.6418") &&
											Product.PRODUCTS.getValue().contains(entryObj.getObservation().getIdArray(i).getExtension())) {
										socialHist.setCustomRoot("2.16.840.1.113883.3.6418");
										socialHist.setCustomExtension(entryObj.getObservation().getIdArray(i).getExtension());
									}
								}
							}
							socialHist.setId(KeyGenerator.generateKey());
							socialHist.setSocialHistoryObsTempID(templateTd.getRoot());
							POCDMT000040Observation obsObj = entryObj.getObservation();
							socialHist.setIdList(parseIdArray(obsObj.getIdArray()));
							socialHist.setNegationInd(obsObj.getNegationInd());
							
							if(obsObj.getCode() != null) {
								if(obsObj.getCode().isSetCode() && StringUtils.isNotBlank(obsObj.getCode().getCode())) {
									socialHist.setCode(obsObj.getCode().getCode());
								}
								if(obsObj.getCode().isSetCodeSystem() && StringUtils.isNotBlank(obsObj.getCode().getCodeSystem())) {
									socialHist.setCodeSystem(obsObj.getCode().getCodeSystem());
								}
								if(obsObj.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(obsObj.getCode().getCodeSystemName())) {
									socialHist.setCodeSystemName(obsObj.getCode().getCodeSystemName());
								}
								if(obsObj.getCode().isSetDisplayName() && StringUtils.isNotBlank(obsObj.getCode().getDisplayName())) {
									socialHist.setDisplayName(obsObj.getCode().getDisplayName());
								}
								boolean isDNameEmpty = false;
								for(hl7OrgV3.CD translation : obsObj.getCode().getTranslationArray()) {
									if(translation.isSetCode() && StringUtils.isNotBlank(translation.getCode())) {
										SocialHistoryTranslation translationObj = new SocialHistoryTranslation(KeyGenerator.generateKey(), socialHist.getId());
										translationObj.setCode(translation.getCode());
										if(translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem())) {
											translationObj.setCodeSystem(translation.getCodeSystem());
										}
										if(translation.isSetCodeSystemName() && StringUtils.isNotBlank(translation.getCodeSystemName())) {
											translationObj.setCodeSystemName(translation.getCodeSystemName());
										}
										if(translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName())) {
											translationObj.setDisplayName(translation.getDisplayName());
										}
										socialHist.getSocialHistoryCodeTranslation().add(translationObj);
									}
									isDNameEmpty = setDisplayNameEmpty(socialHist, translation, isDNameEmpty);
								}
							}
                            // Parse reference for birth sex
                            if (D1Constants.TEMP_ID_SOCIAL_HISTORY_BIRTH_SEX.equalsIgnoreCase(templateTd.getRoot()) &&
                                    obsObj.isSetText() && obsObj.getText().isSetReference()) {

                                socialHist.setBirthSexReferenceText(obsObj.getText().getReference().getValue());
                            }
							if(obsObj.isSetEffectiveTime()) {
								try {
									IVLTS effTime = obsObj.getEffectiveTime();
									GenericEntity time = setEffectiveTime(effTime);
									socialHist.setLowTime(time.getLowTime());
									socialHist.setHighTime(time.getHighTime());
								}
								catch(Exception e) {
									logger.error("parseSocialHistory ---> Observation ---> " + " Invalid Time : {}", PTFUtils.getStackTrace(e));
									errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
								}
							}
							
							if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) ){
								String resultType  = "";
								ANY valueObj = obsObj.getValueArray()[0];
								resultType = valueObj.schemaType().getShortJavaName();
								socialHist.setResultType(resultType);

								if ("CD".equalsIgnoreCase(resultType) || "CE".equalsIgnoreCase(resultType)) {
									hl7OrgV3.CD valueXml = (hl7OrgV3.CD) valueObj.changeType(hl7OrgV3.CD.type);
									if (valueXml.isSetCode() && StringUtils.isNotBlank(valueXml.getCode())) {
										socialHist.setResultCode(valueXml.getCode());
									}

									if (valueXml.isSetCode() && StringUtils.isNotBlank(valueXml.getCodeSystem())) {
										socialHist.setResultCodeSystem(valueXml.getCodeSystem());
									}
									if (valueXml.isSetCodeSystemName() && StringUtils.isNotBlank(valueXml.getCodeSystemName())) {
										socialHist.setResultCodeSystemName(valueXml.getCodeSystemName());
									}
									if (valueXml.isSetDisplayName() && StringUtils.isNotBlank(valueXml.getDisplayName())) {
										socialHist.setResultDisplayName(valueXml.getDisplayName());
									}
								} else if ("PQ".equalsIgnoreCase(resultType)) {
									PQ valueXml = (PQ) valueObj.changeType(PQ.type);
									try {
										if (valueXml.isSetValue() && valueXml.getValue() != null) {
											socialHist.setResultValue(valueXml.getValue().toString());
										}
									} catch (Exception e) {
										logger.error("parseSocialHistory ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
										errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
									}
									if (valueXml.isSetUnit() && StringUtils.isNotBlank(valueXml.getUnit())) {
										socialHist.setResultUnit(valueXml.getUnit());
									}
								} else if ("REAL".equalsIgnoreCase(resultType)) { 
									REAL valueXml = (REAL) valueObj.changeType(REAL.type);
									try {
										if (valueXml.isSetValue() && valueXml.getValue() != null) {
											socialHist.setResultValue(valueXml.getValue().toString());
										}
									} catch (Exception e) {
										logger.error("parseSocialHistory ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
										errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
									}
								} else if ("INT".equalsIgnoreCase(resultType)) {
									INT valueXml = (INT) valueObj.changeType(INT.type);
									try {
										if (valueXml.isSetValue() && valueXml.getValue() != null) {
											socialHist.setResultValue(valueXml.getValue().toString());
										}
									} catch (Exception e) {
										logger.error("parseSocialHistory ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
										errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
									}
								} else if ("ST".equals(resultType)) {
									ST valueXml = (ST) valueObj.changeType(ST.type);
									if (valueXml != null && valueXml.toString().contains("xml-fragment")) {
										socialHist.setResultText(normalizeValue(valueXml.toString()));
									}
								}
								hl7OrgV3.CD value = (hl7OrgV3.CD) obsObj.getValueArray(0).changeType(hl7OrgV3.CD.type);
								boolean isSetEntityCode = false;
								boolean isDisplayNameEmpty = false;
								if(value != null) {
									for(hl7OrgV3.CD transObj : value.getTranslationArray()) {
										if(transObj.isSetCode() && StringUtils.isNotEmpty(transObj.getCode())) {
											SocialHistoryTranslation socHistTrans = new SocialHistoryTranslation(KeyGenerator.generateKey(), socialHist.getId());
											socHistTrans.setCode(transObj.getCode());
											if(transObj.isSetCodeSystem() && StringUtils.isNotEmpty(transObj.getCodeSystem())) {
												socHistTrans.setCodeSystem(transObj.getCodeSystem());
											}
											if(transObj.isSetCodeSystemName() && StringUtils.isNotEmpty(transObj.getCodeSystemName())) {
												socHistTrans.setCodeSystemName(transObj.getCodeSystemName());
											}
											if(transObj.isSetDisplayName() && StringUtils.isNotEmpty(transObj.getDisplayName())) {
												socHistTrans.setDisplayName(transObj.getDisplayName());
											}
											if(!PTFUtils.isNotBlank(socialHist.getCode()) && StringUtils.isBlank(socialHist.getDisplayName())
													&& PTFUtils.isNotBlank(socHistTrans.getCode()) && ! isSetEntityCode ) {
												socialHist.setCode(socHistTrans.getCode());
												socialHist.setCodeSystem(socHistTrans.getCodeSystem());
												socialHist.setCodeSystemName(socHistTrans.getCodeSystemName());
												socialHist.setDisplayName(socHistTrans.getDisplayName());
												isSetEntityCode = true;
												continue;
											}
											socialHist.getSocialHistoryTranslation().add(socHistTrans);
										}
										isDisplayNameEmpty = setDisplayNameEmpty(socialHist, transObj, isDisplayNameEmpty);
									}
								}
							}
							if(templateTd.getRoot().equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_PRAGNANCY)) {
								if(ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray()) 
										&& obsObj.getEntryRelationshipArray(0) != null
										&& obsObj.getEntryRelationshipArray(0).getObservation()!=null) {
									POCDMT000040Observation entryObservation = obsObj.getEntryRelationshipArray(0).getObservation();
									if(ArrayUtils.isNotEmpty(entryObservation.getValueArray()) 
											&& entryObservation.getValueArray(0) != null) {
										try {
											TS expectedDOD = TS.Factory.parse(entryObservation.getValueArray(0).xmlText());
											socialHist.setExpectedDOD(FormatVal.parseHL7Date(expectedDOD.getValue()));
										} catch (XmlException | java.text.ParseException e) {
											logger.error("parseSocialHistory ---> " + "setDOD : {}", PTFUtils.getStackTrace(e));
											errorList.add("Invalid DOD : " + PTFUtils.getStackTrace(e));
										}
									}
								}
							}
							for(POCDMT000040Participant2 participant : obsObj.getParticipantArray()) {
								Participant socParticipant = null;
								if(participant.isSetTime()) {
									if(socParticipant == null)
										socParticipant = new Participant();
									IVLTS coverageTime = participant.getTime();
									try {
										GenericEntity time = setEffectiveTime(coverageTime);
										socParticipant.setLowTime(time.getLowTime());
										socParticipant.setHighTime(time.getHighTime());
									}
									catch(Exception e) {
										logger.error("parseSocialHistory ---> Participant ---> " + " Invalid Time : {}", PTFUtils.getStackTrace(e));
										errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
									}
								}
								if(participant.getParticipantRole() != null && participant.getParticipantRole().isSetCode()) {
									if(socParticipant == null)
										socParticipant = new Participant();
									CD participantCode = null;
									CE codeObj = participant.getParticipantRole().getCode();
									if(codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) {
										if(participantCode == null)
											participantCode = new CD();
										participantCode.setCode(codeObj.getCode());
									}
									if(codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) {
										if(participantCode == null)
											participantCode = new CD();
										participantCode.setCodeSystem(codeObj.getCodeSystem());
									}
									if(codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) {
										if(participantCode == null)
											participantCode = new CD();
										participantCode.setCodeSystemName(codeObj.getCodeSystemName());
									}
									if(codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) {
										if(participantCode == null)
											participantCode = new CD();
										participantCode.setDisplayName(codeObj.getDisplayName());
									}
									socParticipant.setParticipantCode(participantCode);
								}
								socialHist.getParticipant().add(socParticipant);
							}
							patientEntity.getSocialHistoryList().add(socialHist);
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("parseSocialHistory ---> {}", PTFUtils.getStackTrace(e));
			errorList.add("parseSocialHistory ---> " + PTFUtils.getStackTrace(e));;
			PtfSectionLogUtil.addSectionLog(sectionLogs,"parseSocialHistory ---> " + PTFUtils.getStackTrace(e), SectionName.SOCIALHISTORY, SectionStatus.EXCEPTION);
		}
	}

    public static void parseEncounters(POCDMT000040Section section, Patient patientEntity, Map<String, String> internalIdMap, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);

        try {

            for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                if (entryObj.isSetEncounter()) {
                    final Encounters encObj = new Encounters();
                    encObj.setId(KeyGenerator.generateKey());
                    final POCDMT000040Encounter encounter = entryObj.getEncounter();
                    if (encounter != null && ArrayUtils.isNotEmpty(encounter.getIdArray())) {
                        for (int i = 0; i < encounter.getIdArray().length; i++) {
                            if (StringUtils.isNotBlank(encounter.getIdArray(i).getExtension()) && StringUtils.equals(encounter.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains((encounter.getIdArray(i).getExtension()))) {
                                encObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                encObj.setCustomExtension(encounter.getIdArray(i).getExtension());
                            }
                        }

                    }
                    encObj.setIdList(parseIdArray(encounter.getIdArray()));
                    if (encounter.isSetCode()) {
                        setCode(encounter.getCode(), encObj);
                        boolean isSetEntityCode = false;
                        boolean isDisplayNameEmpty = false;
                        for (hl7OrgV3.CD transObj : encounter.getCode().getTranslationArray()) {
                            final EncounterTranslation encTrans = new EncounterTranslation(KeyGenerator.generateKey(), encObj.getId());

                            if (transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                encTrans.setCode(transObj.getCode());
                            }
                            if (transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                encTrans.setCodeSystem(transObj.getCodeSystem());
                            }
                            if (transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                encTrans.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if (transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                encTrans.setDisplayName(transObj.getDisplayName());
                            }
                            // The first coded translation fills an encounter that has neither code nor display name
                            if(!(PTFUtils.isNotBlank(encObj.getCode())) && StringUtils.isBlank(encObj.getDisplayName())&& PTFUtils.isNotBlank(encTrans.getCode()) && !isSetEntityCode) {
                                encObj.setCode(encTrans.getCode());
                                encObj.setCodeSystem(encTrans.getCodeSystem());
                                encObj.setCodeSystemName(encTrans.getCodeSystemName());
                                encObj.setDisplayName(encTrans.getDisplayName());
                                isSetEntityCode = true;
                            }else {
                                encObj.getEncounterTranslation().add(encTrans);
                                isDisplayNameEmpty=setDisplayNameEmpty(encObj,transObj,isDisplayNameEmpty);
                            }
                        }
                        if (encounter.getCode().isSetOriginalText() && encounter.getCode().getOriginalText().isSetReference()) {
                            encObj.setOriginalTextReference(
                                    encounter.getCode().getOriginalText().getReference().getValue());
                        }
                    }
                    if (encounter.isSetEffectiveTime()) {
                        try {
                            IVLTS effTime = encounter.getEffectiveTime();
                            GenericEntity time = setEffectiveTime(effTime);
                            encObj.setLowTime(time.getLowTime());
                            encObj.setHighTime(time.getHighTime());
                        } catch (Exception e) {
                            logger.error("parseEncounters ---> Encounter --->  Invalid Time : {}",
                                    PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                        }
                    }

                    if (encounter.isSetDischargeDispositionCode()) {
                        encObj.setDischargeDisposition(CommonSectionParserUtil.parseCESec(encounter.getDischargeDispositionCode()));
                    }

                    for (POCDMT000040Performer2 performer : encounter.getPerformerArray()) {
                        if (performer.getAssignedEntity() != null) {
                            POCDMT000040AssignedEntity assignedEntinty = performer.getAssignedEntity();
                            final EncounterPerformer encPerformer = new EncounterPerformer(
                                    KeyGenerator.generateKey(), encObj.getId());

                            if (ArrayUtils.isNotEmpty(assignedEntinty.getIdArray())) {
                                boolean isSet = false;
                                // Take the first id, but let an NPI id with an extension override it
                                for (II idElement : assignedEntinty.getIdArray()) {
                                    if ((!isSet || "2.16.840.1.113883.4.6".equals(idElement.getRoot())) && (!"2.16.840.1.113883.4.6".equals(idElement.getRoot()) || idElement.isSetExtension())) {
                                        if (idElement.isSetRoot()) {
                                            encPerformer.setRoot(idElement.getRoot());
                                        }
                                        if (idElement.isSetExtension()) {
                                            encPerformer.setExtension(idElement.getExtension());
                                        }
                                        setPerformerValue(encPerformer.getRoot(), encPerformer.getExtension(), encPerformer);
                                        isSet = true;
                                    }
                                }
                            }
                            if (assignedEntinty.isSetCode()) {
                                CE codeObj = assignedEntinty.getCode();
                                if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) {
                                    encPerformer.setCode(codeObj.getCode());
                                }
                                if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) {
                                    encPerformer.setCodeSystem(codeObj.getCodeSystem());
                                }
                                if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) {
                                    encPerformer.setCodeSystemName(codeObj.getCodeSystemName());

                                }
                                if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) {
                                    encPerformer.setDisplayName(codeObj.getDisplayName());
                                }
                            }

                            for (AD authAddress : assignedEntinty.getAddrArray()) {
                                encPerformer.getAddressList().add(getAddress(authAddress, encPerformer.getId()));
                            }
                            if (ArrayUtils.isNotEmpty(assignedEntinty.getTelecomArray())) {
                                encPerformer.setTelecomList(parseTelecomList(
                                        assignedEntinty.getTelecomArray(), encPerformer.getId()));

                            }
                            if (assignedEntinty.isSetAssignedPerson()
                                    && ArrayUtils.isNotEmpty(assignedEntinty.getAssignedPerson().getNameArray())) {
                                PN nameObj = assignedEntinty.getAssignedPerson().getNameArray()[0];
                                if (ArrayUtils.isNotEmpty(nameObj.getGivenArray())) {

                                    encPerformer.setPersonGivenName(normalizeValue(nameObj.getGivenArray()[0].xmlText()));

                                }
                                if (ArrayUtils.isNotEmpty(nameObj.getFamilyArray())) {
                                    encPerformer.setPersonLastName(normalizeValue(nameObj.getFamilyArray()[0].xmlText()));
                                }
                            }

                            if (assignedEntinty.isSetRepresentedOrganization()) {
                                POCDMT000040Organization repOrgObj = assignedEntinty.getRepresentedOrganization();
                                if (ArrayUtils.isNotEmpty(repOrgObj.getIdArray())) {
                                    int i = 0;
                                    for (II idElement : repOrgObj.getIdArray()) {

                                        if (i == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                                            if (MapUtils.isNotEmpty(internalIdMap)) {

                                                String practiceId = null;
                                                if (idElement.isSetRoot() && idElement.isSetExtension()) {
                                                    if (StringUtils.isNotBlank(idElement.getExtension())) {
                                                        practiceId = idElement.getRoot() + "." + idElement.getExtension();

                                                    } else {
                                                        practiceId = idElement.getRoot();
                                                    }
                                                    if (internalIdMap.containsKey(practiceId + "_PRAC")) {
                                                        encPerformer.setOrgIdRoot(internalIdMap.get(practiceId + "_PRAC"));
                                                    } else {
                                                        encPerformer.setOrgIdRoot(idElement.getRoot());
                                                        encPerformer.setOrgIdExtension(idElement.getExtension());
                                                    }
                                                } else if (idElement.isSetRoot()) {
                                                    practiceId = idElement.getRoot();
                                                    if (internalIdMap.containsKey(practiceId + "_PRAC")) {
                                                        encPerformer.setOrgIdRoot(internalIdMap.get(practiceId + "_PRAC"));
                                                    } else {
                                                        encPerformer.setOrgIdRoot(idElement.getRoot());
                                                    }
                                                }
                                            } else {
                                                if (idElement.isSetRoot()) {
                                                    encPerformer.setOrgIdRoot(idElement.getRoot());
                                                }
                                                if (idElement.isSetExtension()) {
                                                    encPerformer.setOrgIdExtension(idElement.getExtension());
                                                }
                                            }

                                        }
                                        i++;
                                    }
                                }
                                if (ArrayUtils.isNotEmpty(repOrgObj.getNameArray())) {
                                    encPerformer.setOrgName(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                                }
                            }
                            encObj.getEncounterPerformers().add(encPerformer);
                        }
                    }
                    for (POCDMT000040Participant2 participant : encounter.getParticipantArray()) {
                        if (participant.getParticipantRole() != null
                                && participant.getParticipantRole().isSetCode()) {
                            final EncounterLocation encLocation = new EncounterLocation(KeyGenerator.generateKey(),
                                    encObj.getId());
                            CE codeObj = participant.getParticipantRole().getCode();
                            if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) {
                                encLocation.setCode(codeObj.getCode());
                            }
                            if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) {
                                encLocation.setCodeSystem(codeObj.getCodeSystem());
                            }
                            if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) {
                                encLocation.setCodeSystemName(codeObj.getCodeSystemName());
                            }
                            if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) {
                                encLocation.setDisplayName(codeObj.getDisplayName());
                            }

                            AssignedEntity participantRoleObj = new AssignedEntity();
                            parseParticipantRole(participant.getParticipantRole(), participantRoleObj,sectionLogs);
                            encLocation.setParticipantRole(participantRoleObj);
                            encObj.getEncounterLocations().add(encLocation);
                        }
                    }
                    for (POCDMT000040EntryRelationship entryRelationship : encounter.getEntryRelationshipArray()) {
                        if (entryRelationship.isSetObservation()
                                && ArrayUtils
                                .isNotEmpty(entryRelationship.getObservation().getTemplateIdArray())
                                && entryRelationship.getObservation().getTemplateIdArray(0) != null
                                && StringUtils.equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.19", entryRelationship
                                .getObservation().getTemplateIdArray(0).getRoot())) {
                            EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(),
                                    encObj.getId());
                            encIndication.setIdList(parseIdArray(entryRelationship.getObservation().getIdArray()));

                            if (entryRelationship.getObservation().getCode() != null) {
                                hl7OrgV3.CD codeObj = entryRelationship.getObservation().getCode();
                                if (codeObj.isSetCode()) {
                                    encIndication.setProblemTypeCode(CommonSectionParserUtil.parseCDSec(codeObj));
                                }
                                if (ArrayUtils.isNotEmpty(
                                        entryRelationship.getObservation().getCode().getTranslationArray())) {
                                    for (hl7OrgV3.CD translation : entryRelationship.getObservation().getCode()
                                            .getTranslationArray()) {
                                        encIndication.getEncounterIndicationTranslations()
                                                .add(CommonSectionParserUtil.parseCDSec(translation));
                                    }
                                }
                            }

                            if (ArrayUtils.isNotEmpty(entryRelationship.getObservation().getValueArray())
                                    && entryRelationship.getObservation().getValueArray(0) != null) {
                                hl7OrgV3.CD valueObj = (hl7OrgV3.CD) entryRelationship.getObservation()
                                        .getValueArray(0).changeType(hl7OrgV3.CD.type);
                                if (valueObj.isSetCode() && StringUtils.isNotBlank(valueObj.getCode())) {
                                    encIndication.setCode(valueObj.getCode());
                                }
                                if (valueObj.isSetCodeSystem() && StringUtils.isNotBlank(valueObj.getCodeSystem())) {
                                    encIndication.setCodeSystem(valueObj.getCodeSystem());
                                }
                                if (valueObj.isSetCodeSystemName() && StringUtils.isNotBlank(valueObj.getCodeSystemName())) {
                                    encIndication.setCodeSystemName(valueObj.getCodeSystemName());
                                }
                                if (valueObj.isSetDisplayName() && StringUtils.isNotBlank(valueObj.getDisplayName())) {
                                    encIndication.setDisplayName(valueObj.getDisplayName());
                                }

                            }

                            if (entryRelationship.getObservation().isSetEffectiveTime()) {
                                try {
                                    IVLTS effTime = entryRelationship.getObservation().getEffectiveTime();
                                    GenericEntity time = setEffectiveTime(effTime);
                                    encIndication.setLowTime(time.getLowTime());
                                    encIndication.setHighTime(time.getHighTime());
                                } catch (Exception e) {
                                    logger.error("parseEncounters ---> Encounter Indication --->  Invalid Time : {}",
                                            PTFUtils.getStackTrace(e));
                                }
                            }
                            encObj.getEncounterIndications().add(encIndication);
                        }
                        if (entryRelationship.isSetAct() && ArrayUtils
                                .isNotEmpty(entryRelationship.getAct().getTemplateIdArray())
                                && entryRelationship.getAct().getTemplateIdArray(0) != null
                                && StringUtils.equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.80",
                                entryRelationship.getAct().getTemplateIdArray(0).getRoot())
                                && entryRelationship.getAct() != null) {
                            final Problems problem = new Problems(KeyGenerator.generateKey(),
                                    encObj.getId());
                            parseProblemObservation(entryRelationship.getAct(), problem,sectionLogs);
                            encObj.getProblemObservations().add(problem);
                        }
                    }

                    if (StringUtils.isBlank(encObj.getCode())
                            && StringUtils.isBlank(encObj.getDisplayName())
                            && CollectionUtils.isEmpty(encObj.getEncounterTranslation())) {
                        // do nothing
                    } else {
                        patientEntity.getEncounters().add(encObj);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseEncounters ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseEncounters ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parseEncounters ---> " + PTFUtils.getStackTrace(e), SectionName.ENCOUNTERS, SectionStatus.EXCEPTION);
        }
    }


    public static void parseProblemObservation(POCDMT000040Act actObj, Problems problem, List<SectionLog> sectionLogs) {
        if (ArrayUtils.isNotEmpty(actObj.getEntryRelationshipArray())) {
            for (POCDMT000040EntryRelationship entryRelationship : actObj.getEntryRelationshipArray()) {
                if (entryRelationship.isSetObservation()) {
                    POCDMT000040Observation obsObj = entryRelationship.getObservation();
                    parseProblemEntryRelObservation(obsObj, problem, sectionLogs);
                }
            }
        }

    }


    public static void parseProblemEntryRelObservation(POCDMT000040Observation obsObj, Problems problem,
                                                       List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        if (ArrayUtils.isNotEmpty(obsObj.getTemplateIdArray()) && obsObj.getTemplateIdArray(0) != null
                && "2.16.840.1.113883.10.20.22.4.4".equalsIgnoreCase(obsObj.getTemplateIdArray(0).getRoot())) {
            if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray().length > 0) {
                for (int i = 0; i < obsObj.getIdArray().length; i++) {
                    if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension())
                            && StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")
                            && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
                        problem.setCustomRoot("2.16.840.1.113883.3.6418");
                        problem.setCustomExtension(obsObj.getIdArray(i).getExtension());
                    }
                }
            }
            if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                problem.setEntryRelObsIDs(parseIdArray(obsObj.getIdArray()));
            }
            if (obsObj.getCode() != null) {
                hl7OrgV3.CD problemTypeCode = obsObj.getCode();
                if (problemTypeCode.isSetCode())
                    problem.setProblemTypeCode(CommonSectionParserUtil.parseCDSec(problemTypeCode));
                if (ArrayUtils.isNotEmpty(problemTypeCode.getTranslationArray())) {
                    for (hl7OrgV3.CD cdTrans : problemTypeCode.getTranslationArray()) {
                        problem.getProblemTypeCodeTranslations().add(CommonSectionParserUtil.parseCDSec(cdTrans));
                    }
                }
            }

            IVLTS effTime = null;

            if (obsObj.isSetEffectiveTime()) {
                effTime = obsObj.getEffectiveTime();
                try {
                    GenericEntity time = setEffectiveTime(effTime);
                    problem.setLowTime(time.getLowTime());
                    problem.setHighTime(time.getHighTime());
                } catch (Exception e) {
                    logger.error("parseProblemEntryRelObservation ---> Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                }
            }
            if (problem.getLowTime() == null && problem.getHighTime() == null) {
                problem.setLowTime(problem.getActLowTime());
                problem.setHighTime(problem.getActHighTime());
            }
            if (problem.getLowTime() != null && problem.getHighTime() == null) {
                problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
            } else if (problem.getLowTime() != null && problem.getHighTime() != null) {
                problem.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));
            }
            if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && obsObj.getValueArray(0) != null) {
                hl7OrgV3.CD problemCode = null;
                try {
                    problemCode = hl7OrgV3.CD.Factory.parse(obsObj.getValueArray(0).xmlText());
                } catch (XmlException e) {
                    logger.error("parseProblemEntryRelObservation ---> Invalid ProblemCode : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid ProblemCode : " + PTFUtils.getStackTrace(e));
                }
                if (problemCode.isSetCode() && StringUtils.isNotBlank(problemCode.getCode()))
                    problem.setCode(problemCode.getCode());
                if (problemCode.isSetCodeSystem() && StringUtils.isNotBlank(problemCode.getCodeSystem()))
                    problem.setCodeSystem(problemCode.getCodeSystem());
                if (problemCode.isSetDisplayName() && StringUtils.isNotBlank(problemCode.getDisplayName()))
                    problem.setDisplayName(problemCode.getDisplayName());
                if (problemCode.isSetCodeSystemName() && StringUtils.isNotBlank(problemCode.getCodeSystemName()))
                    problem.setCodeSystemName(problemCode.getCodeSystemName());

                if (ArrayUtils.isNotEmpty(problemCode.getTranslationArray())) {
                    boolean isSetEntityCode = false;
                    for (hl7OrgV3.CD translation : problemCode.getTranslationArray()) {
                        if (translation.isSetCode()) {
                            ProblemTranslation problemTranslation = new ProblemTranslation();
                            problemTranslation.setId(KeyGenerator.generateKey());
                            problemTranslation.setProblemId(problem.getId());
                            if (StringUtils.isNotBlank(translation.getCode()))
                                problemTranslation.setCode(translation.getCode());
                            if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem()))
                                problemTranslation.setCodeSystem(translation.getCodeSystem());
                            if (translation.isSetCodeSystemName()
                                    && StringUtils.isNotBlank(translation.getCodeSystemName()))
                                problemTranslation.setCodeSystemName(translation.getCodeSystemName());
                            if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName()))
                                problemTranslation.setDisplayName(translation.getDisplayName());
                            if (!PTFUtils.isNotBlank(problem.getCode()) && StringUtils.isBlank(problem.getDisplayName())
                                    && PTFUtils.isNotBlank(problemTranslation.getCode()) && !isSetEntityCode) {
                                problem.setCode(problemTranslation.getCode());
                                problem.setCodeSystem(problemTranslation.getCodeSystem());
                                problem.setCodeSystemName(problemTranslation.getCodeSystemName());
                                problem.setDisplayName(problemTranslation.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                problem.getProblemTranslations().add(problemTranslation);
                            }
                        }
                    }
                }
            }

            if (ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray())) {
                for (POCDMT000040EntryRelationship innerEntryRelationship : obsObj.getEntryRelationshipArray()) {
                    if (innerEntryRelationship.isSetObservation()) {
                        POCDMT000040Observation innerObsObj = innerEntryRelationship.getObservation();
                        if (innerObsObj.getCode() != null && innerObsObj.getCode().isSetCode()) {
                            switch (innerObsObj.getCode().getCode()) {
                                case "33999-4":
                                    if (ArrayUtils.isNotEmpty(innerObsObj.getValueArray())
                                            && innerObsObj.getValueArray()[0] != null) {
                                        hl7OrgV3.CD statusCode = (hl7OrgV3.CD) innerObsObj.getValueArray(0)
                                                .changeType(hl7OrgV3.CD.type);
                                        if (statusCode.isSetCode()) {
                                            problem.setStatusCode(CommonSectionParserUtil.parseCDSec(statusCode));
                                        }
                                    }
                                    break;
                                case "SEV":
                                    if (ArrayUtils.isNotEmpty(innerObsObj.getValueArray())
                                            && innerObsObj.getValueArray()[0] != null) {
                                        hl7OrgV3.CD severityCode = (hl7OrgV3.CD) innerObsObj.getValueArray(0)
                                                .changeType(hl7OrgV3.CD.type);
                                        if (severityCode.isSetCode()) {
                                            problem.setSeverityCode(CommonSectionParserUtil.parseCDSec(severityCode));
                                        }
                                    }
                                    break;
                                case "445518008":
                                    if (ArrayUtils.isNotEmpty(innerObsObj.getValueArray())
                                            && innerObsObj.getValueArray()[0] != null) {
                                        problem.setAgeObservationValue(setResultValue(innerObsObj.getValueArray(), errorList));
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROBLEMS);
    }

    public static void parseParticipantRole(POCDMT000040ParticipantRole participantRole,
                                            AssignedEntity participantRoleObj, List<SectionLog> sectionLogs) throws XmlException {
        if (participantRole.getAddrArray() != null && ArrayUtils.isNotEmpty(participantRole.getAddrArray())) {
            for (AD address : participantRole.getAddrArray()) {
                if (address != null && !address.isSetNullFlavor())
                    participantRoleObj.getAddresses().add(getAddress(address, participantRoleObj.getId()));
            }
        }
        if (participantRole.getTelecomArray() != null && !participantRole.isSetNullFlavor()
                && ArrayUtils.isNotEmpty(participantRole.getTelecomArray())) {
            for (TEL telecom : participantRole.getTelecomArray()) {
                if (telecom != null && !telecom.isSetNullFlavor())
                    participantRoleObj.getTelecoms().add(parseTelecom(telecom, participantRoleObj.getId()));
            }
        }

        if (participantRole.getPlayingEntity() != null
                && ArrayUtils.isNotEmpty(participantRole.getPlayingEntity().getNameArray())) {
            RepresentedOrganization playingEntity = new RepresentedOrganization();
            for (PN name : participantRole.getPlayingEntity().getNameArray()) {
                playingEntity.getName().add(normalizeValue(name.xmlText()));
            }
            participantRoleObj.setRepresentedOrganization(playingEntity);
        }
    }

    public static void parseGoals(POCDMT000040Section section, Patient patientEntity,
                                  List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            if (!section.isSetNullFlavor() && ArrayUtils.isNotEmpty(section.getEntryArray())) {
                Goals goal = new Goals();
                POCDMT000040Observation obsObj;
                POCDMT000040Entry entryObj;
                List<GoalsObservation> goalsObservations = new ArrayList<>();

                for (int i = 0; i < section.getEntryArray().length; i++) {
                    entryObj = section.getEntryArray(i);
                    goal.setId(KeyGenerator.generateKey());
                    if (entryObj.isSetObservation()) {
                        obsObj = entryObj.getObservation();
                        if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getTemplateIdArray())
                                && obsObj.getTemplateIdArray(0).getRoot().equals("2.16.840.1.113883.10.20.22.4.121")) {
                            parseGoalsObservation(obsObj, goal.getId(), goalsObservations, sectionLogs);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(goalsObservations))
                    goal.setGoalsObservations(goalsObservations);
                patientEntity.setGoal(goal);

            }

        } catch (Exception e) {
            logger.error("parseGoals ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseGoals ---> " + PTFUtils.getStackTrace(e));
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.GOAL);
        }
    }

    public static void parseHealthConcerns(POCDMT000040Section section, Patient patientEntity,
            List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            if (ArrayUtils.isNotEmpty(section.getEntryArray())) {

                HealthConcerns healthConcern = new HealthConcerns();
                healthConcern.setId(KeyGenerator.generateKey());
                for (POCDMT000040Entry entry : section.getEntryArray()) {
                    if (entry != null) {
                        if (entry.isSetObservation() && entry.getObservation() != null) {
                            POCDMT000040Observation entryOBS = entry.getObservation();
                            if (ArrayUtils.isNotEmpty(entryOBS.getTemplateIdArray())
                                    && entryOBS.getTemplateIdArray(0) != null) {
                                POCDMT000040InfrastructureRootTemplateId tempID = entryOBS.getTemplateIdArray(0);
                                if (tempID.getRoot().equals("2.16.840.1.113883.10.20.22.4.5")) {
                                    parseHealthStatusObservation(entryOBS, healthConcern.getId(),
                                            healthConcern.getHealthStatus(), sectionLogs);
                                }
                            }
                        } else if (entry.isSetAct() && entry.getAct() != null) {
                            POCDMT000040Act entryACT = entry.getAct();
                            if (ArrayUtils.isNotEmpty(entryACT.getTemplateIdArray())
                                    && entryACT.getTemplateIdArray(0) != null) {
                                POCDMT000040InfrastructureRootTemplateId tempID = entryACT.getTemplateIdArray(0);
                                if (tempID.getRoot().equals("2.16.840.1.113883.10.20.22.4.132")) {
                                    parseHealthConcernAct(entryACT, healthConcern.getId(),
                                            healthConcern.getHealthConcernsAct(), sectionLogs);
                                } else if (tempID.getRoot().equals("2.16.840.1.113883.10.20.22.4.136")) {
                                    parseRiskConcernAct(entryACT, healthConcern.getId(), healthConcern.getRiskConcerns(),
                                            sectionLogs);
                                }
                            }
                        }
                    }
                }
                patientEntity.setHealthConcerns(healthConcern);
            }
        } catch (Exception e) {
            logger.error("parseHealthConcerns ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseHealthConcerns ---> " + PTFUtils.getStackTrace(e));
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEALTH_CONCERN);
        }

    }

    public static void parseHealthStatusObservation(POCDMT000040Observation obsObj, Long parentID,
                                                    List<HealthStatus> hsObservations, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        HealthStatus healthStatusObs = new HealthStatus();
        healthStatusObs.setId(KeyGenerator.generateKey());
        if (parentID != null) {
            healthStatusObs.setParentId(parentID);
        }

        if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
            healthStatusObs.setIdList(parseIdArray(obsObj.getIdArray()));
        }
        healthStatusObs.setStatus(setResultValue(obsObj.getValueArray(), errorList));
        hsObservations.add(healthStatusObs);
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEALTH_CONCERN);
    }

	public static void parseHealthConcernAct(POCDMT000040Act act, Long parentID, List<HealthConcernsAct> healthConcernActs, List<SectionLog> sectionLogs) throws Exception {

		List<String> errorList = new ArrayList<>(0);
		HealthConcernsAct concernsAct = new HealthConcernsAct();
		concernsAct.setId(KeyGenerator.generateKey());
		concernsAct.setParentId(parentID);

		if (ArrayUtils.isNotEmpty(act.getIdArray())) {
			concernsAct.setIdList(parseIdArray(act.getIdArray()));
		}
		if (act.isSetStatusCode()) {
			hl7OrgV3.CD statusCode = act.getStatusCode();
			CD status = new CD();
			if (statusCode.isSetCode() && StringUtils.isNotBlank(statusCode.getCode())) {
				status.setCode(statusCode.getCode());
			}
			if (statusCode.isSetCodeSystem() && StringUtils.isNotBlank(statusCode.getCodeSystem())) {
				status.setCodeSystem(statusCode.getCodeSystem());
			}
			if (statusCode.isSetCodeSystemName() && StringUtils.isNotBlank(statusCode.getCodeSystemName())) {
				status.setCodeSystemName(statusCode.getCodeSystemName());
			}
			if (statusCode.isSetDisplayName() && StringUtils.isNotBlank(statusCode.getDisplayName())) {
				status.setDisplayName(statusCode.getDisplayName());
			}
			concernsAct.setStatus(status);
		}
		//setting low and high times for act
		if (act.isSetEffectiveTime()) {
			IVLTS effTime = act.getEffectiveTime();
			try {
				GenericEntity time = setEffectiveTime(effTime);
				concernsAct.setActLowTime(time.getLowTime());
				concernsAct.setActHighTime(time.getHighTime());
			} catch (Exception e) {
				logger.error("parseHealthConcernAct ---> Health Concern Act ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
				errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
			}
		}

		if (ArrayUtils.isNotEmpty(act.getEntryRelationshipArray())) {
			for (POCDMT000040EntryRelationship entryRel : act.getEntryRelationshipArray()) {

				if (entryRel.isSetObservation() && ArrayUtils.isNotEmpty(entryRel.getObservation().getTemplateIdArray()) && entryRel.getObservation().getTemplateIdArray(0) != null) {
					String root = entryRel.getObservation().getTemplateIdArray(0).getRoot();

					if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.143")) {
						parsePriorityPreference(entryRel.getObservation(), concernsAct.getId(), concernsAct.getPreferences(), sectionLogs);
					} else if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.4") && entryRel.getTypeCode().equals(XActRelationshipEntryRelationship.SPRT)) {
						Problems problem = new Problems(KeyGenerator.generateKey(), concernsAct.getId());
						parseProblemEntryRelObservation(entryRel.getObservation(), problem, sectionLogs);
						concernsAct.getSupportingProblems().add(problem);
					} else if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.4")) {
						Problems problem = new Problems(KeyGenerator.generateKey(), concernsAct.getId());
						parseProblemEntryRelObservation(entryRel.getObservation(), problem, sectionLogs);
						concernsAct.getProblemsList().add(problem);
					} else if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.27")) {
						Vitalsigns vitalsigns = new Vitalsigns(KeyGenerator.generateKey(), concernsAct.getId());
						parseVitalSignObservation(entryRel.getObservation(), vitalsigns, concernsAct.getId(), sectionLogs);
						concernsAct.getVitalSignsList().add(vitalsigns);
					} else if (StringUtils.isNotBlank(root) && (root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS_TYPO) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_TYPO) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_AND_EXPOSURE) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_PRAGNANCY) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_CAREGIVER))) {
						SocialHistory socialHist = new SocialHistory(KeyGenerator.generateKey(), concernsAct.getId());
						parseSocialHistoryObservation(entryRel.getObservation(), socialHist, concernsAct.getId(), entryRel.getObservation().getTemplateIdArray(0), sectionLogs);
						concernsAct.getSocialHistoryList().add(socialHist);
					}
				}
			}
		}

		if (ArrayUtils.isNotEmpty(act.getAuthorArray())) {
			for (POCDMT000040Author author : act.getAuthorArray()) {
				Author authorEntity = new Author();
				concernsAct.getAuthorList().add(authorEntity);
				parseAuthor(author, authorEntity, false, sectionLogs, SectionName.HEALTH_CONCERN_ACT);
			}
		}

		healthConcernActs.add(concernsAct);
		PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEALTH_CONCERN_ACT);
	}

	public static void parseRiskConcernAct(POCDMT000040Act act, Long parentID, List<RiskConcerns> riskConcernActs, List<SectionLog> sectionLogs) throws Exception {

		List<String> errorList = new ArrayList<>(0);
		RiskConcerns concernsAct = new RiskConcerns();
		concernsAct.setId(KeyGenerator.generateKey());
		concernsAct.setParentId(parentID);

		if (ArrayUtils.isNotEmpty(act.getIdArray())) {
			concernsAct.setIdList(parseIdArray(act.getIdArray()));
		}
		//setting status of the act if present
		if (act.isSetStatusCode()) {
			hl7OrgV3.CD statusCode = act.getStatusCode();
			CD status = new CD();
			if (statusCode.isSetCode() && StringUtils.isNotBlank(statusCode.getCode())) {
				status.setCode(statusCode.getCode());
			}
			if (statusCode.isSetCodeSystem() && StringUtils.isNotBlank(statusCode.getCodeSystem())) {
				status.setCodeSystem(statusCode.getCodeSystem());
			}
			if (statusCode.isSetCodeSystemName() && StringUtils.isNotBlank(statusCode.getCodeSystemName())) {
				status.setCodeSystemName(statusCode.getCodeSystemName());
			}
			if (statusCode.isSetDisplayName() && StringUtils.isNotBlank(statusCode.getDisplayName())) {
				status.setDisplayName(statusCode.getDisplayName());
			}
			concernsAct.setStatus(status);
		}
		//setting low and high times for act
		if (act.isSetEffectiveTime()) {
			IVLTS effTime = act.getEffectiveTime();
			try {
				GenericEntity time = setEffectiveTime(effTime);
				concernsAct.setActLowTime(time.getLowTime());
				concernsAct.setActHighTime(time.getHighTime());
			} catch (Exception e) {
				logger.error("parseRiskConcernAct ---> Risk Concern Act ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
				errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
			}
		}

		if (ArrayUtils.isNotEmpty(act.getEntryRelationshipArray())) {
			for (POCDMT000040EntryRelationship entryRel : act.getEntryRelationshipArray()) {
				if (entryRel.isSetObservation()) {
					if (ArrayUtils.isNotEmpty(entryRel.getObservation().getTemplateIdArray()) && entryRel.getObservation().getTemplateIdArray(0) != null) {
						String root = entryRel.getObservation().getTemplateIdArray(0).getRoot();

						if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.143")) {
							parsePriorityPreference(entryRel.getObservation(), concernsAct.getId(), concernsAct.getPreferences(), sectionLogs);
						} else if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.4") && entryRel.getTypeCode().equals(XActRelationshipEntryRelationship.SPRT)) {
							//supporting problem observations are not collected for risk concerns
						} else if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.4")) {
							Problems problem = new Problems(KeyGenerator.generateKey(), concernsAct.getId());
							parseProblemEntryRelObservation(entryRel.getObservation(), problem, sectionLogs);
							concernsAct.getProblemsList().add(problem);
						} else if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.27")) {
							Vitalsigns vitalsigns = new Vitalsigns(KeyGenerator.generateKey(), concernsAct.getId());
							parseVitalSignObservation(entryRel.getObservation(), vitalsigns, concernsAct.getId(), sectionLogs);
							concernsAct.getVitalSignsList().add(vitalsigns);
						} else if (StringUtils.isNotBlank(root) && (root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS_TYPO) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_TYPO) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_AND_EXPOSURE) || root.equals(D1Constants.TEMP_ID_SOCIAL_HISTORY_PRAGNANCY))) {
							SocialHistory socialHist = new SocialHistory(KeyGenerator.generateKey(), concernsAct.getId());
							parseSocialHistoryObservation(entryRel.getObservation(), socialHist, concernsAct.getId(), entryRel.getObservation().getTemplateIdArray(0), sectionLogs);
							concernsAct.getSocialHistoryList().add(socialHist);
						}
					}
				} else if (entryRel.isSetAct() && ArrayUtils.isNotEmpty(entryRel.getAct().getTemplateIdArray()) && entryRel.getAct().getTemplateIdArray(0) != null) {
					String root = entryRel.getAct().getTemplateIdArray(0).getRoot();
					if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.122")) {
						parseEntryReference(entryRel.getAct(), concernsAct.getId(), concernsAct.getReferences(), sectionLogs);
					}
				}
			}
		}

		if (ArrayUtils.isNotEmpty(act.getAuthorArray())) {
			for (POCDMT000040Author author : act.getAuthorArray()) {
				Author authorEntity = new Author();
				concernsAct.getAuthorList().add(authorEntity);
				parseAuthor(author, authorEntity, false, sectionLogs, SectionName.RISK_CONCERN);
			}
		}

		riskConcernActs.add(concernsAct);
		PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.RISK_CONCERN);
	}

	public static void parseMentalStatus(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {

		List<String> errorList = new ArrayList<>(0);

		try {
			if (!section.isSetNullFlavor()) {

				MentalStatus mentalStatus = null;
				List<MentalStatusObservation> mentalStatusObservations = new ArrayList<>();
				List<AssessmentScaleObservation> assessmentScaleObservations = new ArrayList<>();
				List<MentalStatusOrganizer> mentalStatusOrganizers = new ArrayList<>();

				if (ArrayUtils.isNotEmpty(section.getEntryArray())) {
					mentalStatus = new MentalStatus();
					mentalStatus.setId(KeyGenerator.generateKey());

					for (POCDMT000040Entry entryObj : section.getEntryArray()) {
						if (entryObj.isSetObservation()) {
							POCDMT000040Observation obsObj = entryObj.getObservation();
							if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getTemplateIdArray())) {
								if (obsObj.getTemplateIdArray(0).getRoot().equals("2.16.840.1.113883.10.20.22.4.74")) {

									parseMentalStatusObservation(obsObj, mentalStatus.getId(), mentalStatusObservations, sectionLogs);

								} else if (obsObj.getTemplateIdArray(0).getRoot().equals("2.16.840.1.113883.10.20.22.4.69")) {

									parseAssessmentScaleObservation(obsObj, mentalStatus.getId(), assessmentScaleObservations, sectionLogs);
								}
							}
						} else if (entryObj.isSetOrganizer()) {
							POCDMT000040Organizer organizer = entryObj.getOrganizer();
							parseMentalStatusOrganizers(organizer, mentalStatus.getId(), mentalStatusOrganizers, sectionLogs);
						}
					}
					patientEntity.setMentalStatus(mentalStatus);
				}

				if (CollectionUtils.isNotEmpty(mentalStatusObservations)) {
					mentalStatus.setMentalStatusObservations(mentalStatusObservations);
				}

				if (CollectionUtils.isNotEmpty(assessmentScaleObservations)) {
					mentalStatus.setAssessmentScaleObservations(assessmentScaleObservations);
				}

				if (CollectionUtils.isNotEmpty(mentalStatusOrganizers)) {
					mentalStatus.setMentalStatusOrganizers(mentalStatusOrganizers);
				}
			}
		} catch (Exception e) {
			logger.error("parseMentalStatus ---> {}", PTFUtils.getStackTrace(e));
			errorList.add("parseMentalStatus ---> " + PTFUtils.getStackTrace(e));
		} finally {
			PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.Mental_STATUS);
		}
	}

	public static void parseMentalStatusOrganizers(POCDMT000040Organizer organizer, Long parentID, List<MentalStatusOrganizer> mentalStatusOrganizers, List<SectionLog> sectionLogs) throws Exception {

		List<String> errorList = new ArrayList<>(0);

		if (organizer.getCode() != null) {
			hl7OrgV3.CD codeCD = organizer.getCode();
			if (!codeCD.isSetNullFlavor()) {
				if (codeCD.isSetCode()) {
					MentalStatusOrganizer msOrganizer = new MentalStatusOrganizer();
					msOrganizer.setId(KeyGenerator.generateKey());
					msOrganizer.setMentalStatusId(parentID);

					if (ArrayUtils.isNotEmpty(organizer.getIdArray())) {
						msOrganizer.setIdList(parseIdArray(organizer.getIdArray()));
					}

					if (codeCD.isSetCode() && StringUtils.isNotBlank(codeCD.getCode())) {
						msOrganizer.setCode(codeCD.getCode());
					}
					if (codeCD.isSetCodeSystem() && StringUtils.isNotBlank(codeCD.getCodeSystem())) {
						msOrganizer.setCodeSystem(codeCD.getCodeSystem());
					}
					if (codeCD.isSetCodeSystemName() && StringUtils.isNotBlank(codeCD.getCodeSystemName())) {
						msOrganizer.setCodeSystemName(codeCD.getCodeSystemName());
					}
					if (codeCD.isSetDisplayName() && StringUtils.isNotBlank(codeCD.getDisplayName())) {
						msOrganizer.setDisplayName(codeCD.getDisplayName());
					}
					if (organizer.isSetEffectiveTime()) {
						IVLTS effTime = organizer.getEffectiveTime();
						try {
							GenericEntity time = setEffectiveTime(effTime);
							msOrganizer.setLowTime(time.getLowTime());
							msOrganizer.setHighTime(time.getHighTime());
						} catch (Exception e) {
							logger.error("parseMentalStatus ---> Assessment Scale Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
							errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
						}
					}

					if (ArrayUtils.isNotEmpty(organizer.getComponentArray())) {
						POCDMT000040Component4[] subComponents = organizer.getComponentArray();
						List<MentalStatusObservation> msObservations = new ArrayList<>();

						for (POCDMT000040Component4 component : subComponents) {
							if (component.isSetObservation()) {
								parseMentalStatusObservation(component.getObservation(), msOrganizer.getId(), msObservations, sectionLogs);
							}
						}
						if (CollectionUtils.isNotEmpty(msObservations)) {
							msOrganizer.setMentalStatusObservations(msObservations);
						}
					}

					mentalStatusOrganizers.add(msOrganizer);
					SectionLog sectionLog = PtfSectionLogUtil.validateSection(msOrganizer, SectionName.Mental_STATUS_ORG);
					if (sectionLog != null) {
						sectionLog.setSectionContents(organizer != null ? organizer.toString() : null);
						sectionLogs.add(sectionLog);
					}
				}
			}
		}
	}

    public static void parseMentalStatusObservation(POCDMT000040Observation obsObj, Long parentID, List<MentalStatusObservation> mentalStatusObservations, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<>(0);
        if (!ArrayUtils.isEmpty(obsObj.getValueArray()) && !obsObj.getValueArray(0).isSetNullFlavor() && obsObj.getValueArray(0) != null) {
            MentalStatusObservation ob = new MentalStatusObservation();
            ob.setId(KeyGenerator.generateKey());
            ob.setMentalStatusId(parentID);
            if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray().length > 0) {
                for (int i = 0; i < obsObj.getIdArray().length; i++) {
                    if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension()) && StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
                        ob.setCustomRoot("2.16.840.1.113883.3.6418");
                        ob.setCustomExtension(obsObj.getIdArray(i).getExtension());
                    }
                }
            }
            if (obsObj.getCode() != null && obsObj.getCode().isSetCode()) {
                hl7OrgV3.CD code = obsObj.getCode();
                if (StringUtils.isNotBlank(code.getCode()))
                    ob.setCode(code.getCode());
                if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem()))
                    ob.setCodeSystem(code.getCodeSystem());
                if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName()))
                    ob.setCodeSystemName(code.getCodeSystemName());
                if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName()))
                    ob.setDisplayName(code.getDisplayName());
            }
            if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                ob.setIdList(parseIdArray(obsObj.getIdArray()));
            }
            if (obsObj.isSetStatusCode()) {
                ob.setStatus(obsObj.getStatusCode().getCode());
            }
            ob.setValue(setResultValue(obsObj.getValueArray(), errorList));
            if (obsObj.isSetEffectiveTime()) {
                IVLTS effTime = obsObj.getEffectiveTime();
                try {
                    GenericEntity time = setEffectiveTime(effTime);
                    ob.setLowTime(time.getLowTime());
                    ob.setHighTime(time.getHighTime());
                } catch (Exception e) {
                    logger.error("parseMentalStatus ---> Mental Status Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                }
            }
            //Parse Assessment Scale Observation (Template ID = 2.16.840.1.113883.10.20.22.4.69)
            if (ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray())) {
                for (POCDMT000040EntryRelationship entryRel : obsObj.getEntryRelationshipArray()) {
                    if (entryRel.isSetObservation() && ArrayUtils.isNotEmpty(entryRel.getObservation().getTemplateIdArray()) && entryRel.getObservation().getTemplateIdArray(0).getRoot().equals("2.16.840.1.113883.10.20.22.4.69")) {
                        parseAssessmentScaleObservation(entryRel.getObservation(), ob.getId(), ob.getaScaleObs(), sectionLogs);
                    }
                }
            }
            if (ArrayUtils.isNotEmpty(obsObj.getAuthorArray())) {
                for (POCDMT000040Author author : obsObj.getAuthorArray()) {
                    com.altedor.ptf.common.ts.entity.Author a = new com.altedor.ptf.common.ts.entity.Author();
                    ob.getAuthor().add(a);
                    parseAuthor(author, a, false, sectionLogs, SectionName.Mental_STATUS_OBS);
                }
            }
            //Parse Reference Range
            parseReferenceRange(obsObj, ob.getReferenceRange(), sectionLogs);
            mentalStatusObservations.add(ob);
            SectionLog sectionLog = PtfSectionLogUtil.validateSection(ob, SectionName.Mental_STATUS_OBS);
            if (sectionLog != null) {
                sectionLog.setSectionContents(obsObj != null ? obsObj.toString() : null);
                sectionLogs.add(sectionLog);
            }
        }
    }

    public static void parseGoalsObservation(POCDMT000040Observation obsObj, Long parentID, List<GoalsObservation> goalObservations, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<>(0);
        GoalsObservation ob = new GoalsObservation();
        ob.setId(KeyGenerator.generateKey());
        ob.setGoalsId(parentID);
        if (obsObj != null && obsObj.getIdArray() != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray().length > 0) {
            for (int i = 0; i < obsObj.getIdArray().length; i++) {
                if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension()) && StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
                    ob.setCustomRoot("2.16.840.1.113883.3.6418");
                    ob.setCustomExtension(obsObj.getIdArray(i).getExtension());
                }
            }
        }
        if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
            ob.setIdList(parseIdArray(obsObj.getIdArray()));
        }
        // parse Observation Code
        if (obsObj.getCode() != null && obsObj.getCode().isSetCode()) {
            hl7OrgV3.CD code = obsObj.getCode();
            if (code.isSetCode() && StringUtils.isNotBlank(code.getCode()))
                ob.setCode(code.getCode());
            if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem()))
                ob.setCodeSystem(code.getCodeSystem());
            if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName()))
                ob.setCodeSystemName(code.getCodeSystemName());
            if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName()))
                ob.setDisplayName(code.getDisplayName());
        }
        //parse Observation value
        ob.setValueCode(setResultValue(obsObj.getValueArray(), errorList));
        // Parse Effective Time
        if (obsObj.isSetEffectiveTime()) {
            IVLTS effTime = obsObj.getEffectiveTime();
            try {
                GenericEntity time = setEffectiveTime(effTime);
                ob.setLowTime(time.getLowTime());
                ob.setHighTime(time.getHighTime());
            } catch (Exception e) {
                logger.error("parseGoals ---> Goals Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
            }
        }
        // Parse Preference Entry(Observation) (Template ID = 2.16.840.1.113883.10.20.22.4.143)
        // or Entry Reference (Template ID = 2.16.840.1.113883.10.20.22.4.122)
        if (ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray())) {
            for (POCDMT000040EntryRelationship entryRel : obsObj.getEntryRelationshipArray()) {
                if (entryRel.isSetObservation()) {
                    if (ArrayUtils.isNotEmpty(entryRel.getObservation().getTemplateIdArray()) && entryRel.getObservation().getTemplateIdArray(0) != null) {
                        String root = entryRel.getObservation().getTemplateIdArray(0).getRoot();
                        if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.143")) {
                            parsePriorityPreference(entryRel.getObservation(), ob.getId(), ob.getPreferences(), sectionLogs);
                        }
                    }
                } else if (entryRel.isSetAct() && ArrayUtils.isNotEmpty(entryRel.getAct().getTemplateIdArray()) && entryRel.getAct().getTemplateIdArray(0) != null) {
                    String root = entryRel.getAct().getTemplateIdArray(0).getRoot();
                    if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.122")) {
                        parseEntryReference(entryRel.getAct(), ob.getId(), ob.getReferences(), sectionLogs);
                    }
                }
            }
        }
        if (ArrayUtils.isNotEmpty(obsObj.getAuthorArray())) {
            for (POCDMT000040Author author : obsObj.getAuthorArray()) {
                Author a = new Author();
                ob.getAuthor().add(a);
                parseAuthor(author, a, false, sectionLogs, SectionName.GOAL_OBS);
            }
        }
        goalObservations.add(ob);
        SectionLog sectionLog = PtfSectionLogUtil.validateSection(ob, SectionName.GOAL_OBS);
        if (sectionLog != null) {
            sectionLog.setSectionContents(obsObj != null ? obsObj.toString() : null);
            sectionLogs.add(sectionLog);
        }
    }


    public static void parsePriorityPreference(POCDMT000040Observation obsObj, Long parentID, List<PriorityPreference> preferences, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<>(0);
        PriorityPreference pp = new PriorityPreference();
        pp.setId(KeyGenerator.generateKey());
        pp.setParentId(parentID);
        if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
            pp.setIdList(parseIdArray(obsObj.getIdArray()));
        }
        //parse Observation value
        pp.setValueCode(setResultValue(obsObj.getValueArray(), errorList));
        // Parse Effective Time
        if (obsObj.isSetEffectiveTime()) {
            IVLTS effTime = obsObj.getEffectiveTime();
            try {
                GenericEntity time = setEffectiveTime(effTime);
                pp.setLowTime(time.getLowTime());
                pp.setHighTime(time.getHighTime());
            } catch (Exception e) {
                logger.error("parseGoals ---> Goals Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
            }
        }
        if (ArrayUtils.isNotEmpty(obsObj.getAuthorArray())) {
            for (POCDMT000040Author author : obsObj.getAuthorArray()) {
                Author a = new Author();
                pp.getAuthor().add(a);
                parseAuthor(author, a, false, sectionLogs, SectionName.GOAL_OBS);
            }
        }
        preferences.add(pp);
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.GOAL_OBS);
    }

    public static void parseEntryReference(POCDMT000040Act obsAct, Long parentID, List<EntryReference> references, List<SectionLog> sectionLogs) throws Exception {
        EntryReference ob = new EntryReference();
        ob.setId(KeyGenerator.generateKey());
        ob.setParentId(parentID);
        if (ArrayUtils.isNotEmpty(obsAct.getIdArray())) {
            ob.setIdList(parseIdArray(obsAct.getIdArray()));
        }
        references.add(ob);
    }

    public static void parseSelfCareActivities(POCDMT000040Observation obsObj, Long parentID, List<SelfCareActivities> selfCareActivities, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<>(0);
        SelfCareActivities ob = new SelfCareActivities();
        ob.setId(KeyGenerator.generateKey());
        ob.setParentId(parentID);
        if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
            ob.setIdList(parseIdArray(obsObj.getIdArray()));
        }
        if (obsObj.getCode() != null && obsObj.getCode().isSetCode()) {
            hl7OrgV3.CD code = obsObj.getCode();
            if (code.isSetCode() && StringUtils.isNotBlank(code.getCode()))
                ob.setCode(code.getCode());
            if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem()))
                ob.setCodeSystem(code.getCodeSystem());
            if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName()))
                ob.setCodeSystemName(code.getCodeSystemName());
            if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName()))
                ob.setDisplayName(code.getDisplayName());
        }
        if (!ArrayUtils.isEmpty(obsObj.getValueArray())) {
            hl7OrgV3.CD valCD = (hl7OrgV3.CD) obsObj.getValueArray(0).changeType(hl7OrgV3.CD.type);
            if (!valCD.isSetNullFlavor() && valCD.isSetCode()) {
                com.altedor.ptf.common.ts.entity.CD cd = new com.altedor.ptf.common.ts.entity.CD();
                if (valCD.isSetCode() && StringUtils.isNotBlank(valCD.getCode()))
                    cd.setCode(valCD.getCode());
                if (valCD.isSetCodeSystem() && StringUtils.isNotBlank(valCD.getCodeSystem()))
                    cd.setCodeSystem(valCD.getCodeSystem());
                if (valCD.isSetCodeSystemName() && StringUtils.isNotBlank(valCD.getCodeSystemName()))
                    cd.setCodeSystemName(valCD.getCodeSystemName());
                if (valCD.isSetDisplayName() && StringUtils.isNotBlank(valCD.getDisplayName()))
                    cd.setDisplayName(valCD.getDisplayName());
                ob.setValueCode(cd);
            }
        }
        if (obsObj.isSetEffectiveTime()) {
            IVLTS effTime = obsObj.getEffectiveTime();
            try {
                GenericEntity time = setEffectiveTime(effTime);
                ob.setLowTime(time.getLowTime());
                ob.setHighTime(time.getHighTime());
            } catch (Exception e) {
                logger.error("parseSelfCareActivities ---> Self Care Activities ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
            }
        }
        selfCareActivities.add(ob);
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
    }

    public static void parseAssessmentScaleObservation(POCDMT000040Observation obsObj, Long parentID, List<AssessmentScaleObservation> assessmentScaleObservations, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<>(0);
        if (obsObj.getCode() != null) {
            hl7OrgV3.CD codeCD = obsObj.getCode();
            if (!codeCD.isSetNullFlavor() && codeCD.isSetCode()) {
                AssessmentScaleObservation assessScalOBS = new AssessmentScaleObservation();
                assessScalOBS.setId(KeyGenerator.generateKey());
                assessScalOBS.setMentalStatusId(parentID);
                if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                    assessScalOBS.setIdList(parseIdArray(obsObj.getIdArray()));
                }
                if (codeCD.isSetCode() && StringUtils.isNotBlank(codeCD.getCode()))
                    assessScalOBS.setCode(codeCD.getCode());
                if (codeCD.isSetCodeSystem() && StringUtils.isNotBlank(codeCD.getCodeSystem()))
                    assessScalOBS.setCodeSystem(codeCD.getCodeSystem());
                if (codeCD.isSetCodeSystemName() && StringUtils.isNotBlank(codeCD.getCodeSystemName()))
                    assessScalOBS.setCodeSystemName(codeCD.getCodeSystemName());
                if (codeCD.isSetDisplayName() && StringUtils.isNotBlank(codeCD.getDisplayName()))
                    assessScalOBS.setDisplayName(codeCD.getDisplayName());
                if (obsObj.isSetEffectiveTime()) {
                    IVLTS effTime = obsObj.getEffectiveTime();
                    try {
                        GenericEntity time = setEffectiveTime(effTime);
                        assessScalOBS.setLowTime(time.getLowTime());
                        assessScalOBS.setHighTime(time.getHighTime());
                    } catch (Exception e) {
                        logger.error("parseMentalStatus ---> Assessment Scale Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                        errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                    }
                }
                if (obsObj.isSetStatusCode()) {
                    assessScalOBS.setStatus(obsObj.getStatusCode().getCode());
                }
                assessScalOBS.setValue(setResultValue(obsObj.getValueArray(), errorList));
                // Interpretation Observation Code
                if (ArrayUtils.isNotEmpty(obsObj.getInterpretationCodeArray())) {
                    for (CE interpretationCode : obsObj.getInterpretationCodeArray()) {
                        com.altedor.ptf.common.ts.entity.CodeBean codeBean = new com.altedor.ptf.common.ts.entity.CodeBean();
                        com.altedor.ptf.common.ts.entity.CD code = new com.altedor.ptf.common.ts.entity.CD();

                        if (interpretationCode.isSetCode() && StringUtils.isNotBlank(interpretationCode.getCode()))
                            code.setCode(interpretationCode.getCode());
                        if (interpretationCode.isSetCodeSystem() && StringUtils.isNotBlank(interpretationCode.getCodeSystem()))
                            code.setCodeSystem(interpretationCode.getCodeSystem());
                        if (interpretationCode.isSetCodeSystemName() && StringUtils.isNotBlank(interpretationCode.getCodeSystemName()))
                            code.setCodeSystemName(interpretationCode.getCodeSystemName());
                        if (interpretationCode.isSetDisplayName() && StringUtils.isNotBlank(interpretationCode.getDisplayName()))
                            code.setDisplayName(interpretationCode.getDisplayName());

                        //Parse interpretation Code(translation)
                        if (ArrayUtils.isNotEmpty(interpretationCode.getTranslationArray())) {
                            for (hl7OrgV3.CD transCode : interpretationCode.getTranslationArray()) {
                                com.altedor.ptf.common.ts.entity.CD translationCode = new com.altedor.ptf.common.ts.entity.CD();
                                if (transCode.isSetCode() && StringUtils.isNotBlank(transCode.getCode()))
                                    translationCode.setCode(transCode.getCode());
                                if (transCode.isSetCodeSystem() && StringUtils.isNotBlank(transCode.getCodeSystem()))
                                    translationCode.setCodeSystem(transCode.getCodeSystem());
                                if (transCode.isSetCodeSystemName() && StringUtils.isNotBlank(transCode.getCodeSystemName()))
                                    translationCode.setCodeSystemName(transCode.getCodeSystemName());
                                if (transCode.isSetDisplayName() && StringUtils.isNotBlank(transCode.getDisplayName()))
                                    translationCode.setDisplayName(transCode.getDisplayName());
                                codeBean.getTranslation().add(translationCode);
                            }
                        }
                        codeBean.setCode(code);
                        assessScalOBS.getInterpretationCode().add(codeBean);
                    }
                }
                if (ArrayUtils.isNotEmpty(obsObj.getAuthorArray())) {
                    for (POCDMT000040Author author : obsObj.getAuthorArray()) {
                        Author a = new Author();
                        assessScalOBS.getAuthor().add(a);
                        parseAuthor(author, a, false, sectionLogs, SectionName.Mental_STATUS_OBS);
                    }
                }
                //Parse EntryRelationship (Template ID = 2.16.840.1.113883.10.20.22.4.86)
                if (ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray())) {
                    for (POCDMT000040EntryRelationship entryRel : obsObj.getEntryRelationshipArray()) {
                        // Ass Scale Supporting Observation (Template ID = 2.16.840.1.113883.10.20.22.4.86)
                        if (entryRel.isSetObservation() && ArrayUtils.isNotEmpty(entryRel.getObservation().getTemplateIdArray()) && entryRel.getObservation().getTemplateIdArray(0).getRoot().equals("2.16.840.1.113883.10.20.22.4.86")) {
                            parseAssessmentScaleSupportingObservation(entryRel.getObservation(), assessScalOBS.getId(), assessScalOBS.getAssObs(), sectionLogs);
                        }
                    }
                }
                //Parse Reference Range
                parseReferenceRange(obsObj, assessScalOBS.getReferenceRange(), sectionLogs);
                assessmentScaleObservations.add(assessScalOBS);
                SectionLog sectionLog = PtfSectionLogUtil.validateSection(assessScalOBS, SectionName.Mental_STATUS_OBS);
                if (sectionLog != null) {
                    sectionLog.setSectionContents(obsObj != null ? obsObj.toString() : null);
                    sectionLogs.add(sectionLog);
                }
            }
        }
    }


    /**
     * Identify and parse the assessment scale supporting observations
     *
     * @param obsObj
     * @param assessmentScaleSupObservations
     */
    public static void parseAssessmentScaleSupportingObservation(POCDMT000040Observation obsObj, Long parentID, List<AssessmentScaleSupportingObservation> assessmentScaleSupObservations,
                                                                 List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        if (obsObj != null && obsObj.getCode() != null) {
            hl7OrgV3.CD codeCD = obsObj.getCode();
            if (!codeCD.isSetNullFlavor() && codeCD.isSetCode()) {
                AssessmentScaleSupportingObservation assessScalSupOBS = new AssessmentScaleSupportingObservation();
                assessScalSupOBS.setId(KeyGenerator.generateKey());
                assessScalSupOBS.setAssessmentScaleObservationId(parentID);
                if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                    assessScalSupOBS.setIdList(parseIdArray(obsObj.getIdArray()));
                }
                if (codeCD.isSetCode() && StringUtils.isNotBlank(codeCD.getCode())) {
                    assessScalSupOBS.setCode(codeCD.getCode());
                }
                if (codeCD.isSetCodeSystem() && StringUtils.isNotBlank(codeCD.getCodeSystem())) {
                    assessScalSupOBS.setCodeSystem(codeCD.getCodeSystem());
                }
                if (codeCD.isSetCodeSystemName() && StringUtils.isNotBlank(codeCD.getCodeSystemName())) {
                    assessScalSupOBS.setCodeSystemName(codeCD.getCodeSystemName());
                }
                if (codeCD.isSetDisplayName() && StringUtils.isNotBlank(codeCD.getDisplayName())) {
                    assessScalSupOBS.setDisplayName(codeCD.getDisplayName());
                }
                assessScalSupOBS.setValue(setResultValue(obsObj.getValueArray(), errorList));
                assessmentScaleSupObservations.add(assessScalSupOBS);
                SectionLog sectionLog = PtfSectionLogUtil.validateSection(assessScalSupOBS, SectionName.Mental_STATUS_OBS);
                if (sectionLog != null) {
                    sectionLog.setSectionContents(obsObj.toString());
                    sectionLogs.add(sectionLog);
                }
            }
        }
    }


    public static ValueBean setResultValue(ANY[] valueArr, List<String> errorList) {
        ValueBean value = null;
        if (ArrayUtils.isNotEmpty(valueArr) && valueArr[0] != null) {
            value = new ValueBean();
            ANY valueObj = valueArr[0];
            String resultType = valueObj.schemaType().getShortJavaName();
            value.setResultType(resultType);
            if ("CD".equals(resultType) || "CE".equals(resultType)) {
                hl7OrgV3.CD valueXml = (hl7OrgV3.CD) valueObj.changeType(hl7OrgV3.CD.type);
                if (valueXml.isSetCode() && StringUtils.isNotBlank(valueXml.getCode())) {
                    value.setResultCode(valueXml.getCode());
                }
                if (valueXml.isSetCodeSystem() && StringUtils.isNotBlank(valueXml.getCodeSystem())) {
                    value.setResultCodeSystem(valueXml.getCodeSystem());
                }
                if (valueXml.isSetCodeSystemName() && StringUtils.isNotBlank(valueXml.getCodeSystemName())) {
                    value.setResultCodeSystemName(valueXml.getCodeSystemName());
                }
                if (valueXml.isSetDisplayName() && StringUtils.isNotBlank(valueXml.getDisplayName())) {
                    value.setResultDisplayName(valueXml.getDisplayName());
                }
            } else if ("PQ".equals(resultType)) {
                PQ valueXml = (PQ) valueObj.changeType(PQ.type);
                try {
                    if (valueXml.isSetValue() && valueXml.getValue() != null) {
                        value.setResultValue(valueXml.getValue().toString());
                    }
                } catch (Exception e) {
                    logger.error("parseResults ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
                }
                if (valueXml.isSetUnit() && StringUtils.isNotBlank(valueXml.getUnit())) {
                    value.setResultUnit(valueXml.getUnit());
                }
            } else if ("REAL".equals(resultType)) {
                REAL valueXml = (REAL) valueObj.changeType(REAL.type);
                try {
                    if (valueXml.isSetValue() && valueXml.getValue() != null) {
                        value.setResultValue(valueXml.getValue().toString());
                    }
                } catch (Exception e) {
                    logger.error("parseResults ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
                }
            } else if ("INT".equals(resultType)) {
                INT valueXml = (INT) valueObj.changeType(INT.type);
                try {
                    if (valueXml.isSetValue() && valueXml.getValue() != null) {
                        value.setResultValue(valueXml.getValue().toString());
                    }
                } catch (Exception e) {
                    logger.error("parseResults ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
                }
            } else if ("ST".equals(resultType)) {
                ST valueXml = (ST) valueObj.changeType(ST.type);
                if (valueXml != null && valueXml.toString().contains("xml-fragment")) {
                    value.setResultText(normalizeValue(valueXml.toString()));
                }
            } else if ("IVLPQ".equals(resultType)) {
                IVLPQ valueIVLPQ = (IVLPQ) valueObj.changeType(IVLPQ.type);
                if (valueIVLPQ.isSetLow() || valueIVLPQ.isSetHigh()) {
                    if (valueIVLPQ.getHigh() != null) {
                        if (valueIVLPQ.getHigh().isSetValue()) {
                            value.setHighValue(valueIVLPQ.getHigh().getValue().toString());
                        }
                        if (valueIVLPQ.getHigh().isSetUnit()) {
                            value.setHighUnit(valueIVLPQ.getHigh().getUnit());
                        }
                    }
                    if (valueIVLPQ.getLow() != null) {
                        if (valueIVLPQ.getLow().isSetValue()) {
                            value.setLowValue(valueIVLPQ.getLow().getValue().toString());

                        }
                        if (valueIVLPQ.getLow().isSetUnit()) {
                            value.setLowUnit(valueIVLPQ.getLow().getUnit());
                        }
                    }
                }
            }
        }
        return value;
    }


    /**
     * Identify and parse the functionalStatus section
     *
     * @param section
     * @param patientEntity
     */
    public static void parseFunctionalStatus(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        if (!section.isSetNullFlavor()) {
            try {
                FunctionalStatus functionalStatus = null;
                if (ArrayUtils.isNotEmpty(section.getEntryArray())) {
                    functionalStatus = new FunctionalStatus();
                    functionalStatus.setId(KeyGenerator.generateKey());
                    for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                        errorList = new ArrayList<String>(0);
                        if (entryObj.isSetObservation()) {
                            POCDMT000040Observation obsObj = entryObj.getObservation();
                            if (ArrayUtils.isNotEmpty(obsObj.getTemplateIdArray()) && obsObj.getTemplateIdArray(0) != null && StringUtils.isNotBlank(obsObj.getTemplateIdArray(0).getRoot())) {
                                obsObj.getTemplateIdArray(0).getRoot();
                                String obsTempRoot = obsObj.getTemplateIdArray(0).getRoot();
                                if (obsTempRoot.equals("2.16.840.1.113883.10.20.22.4.67")) {
                                    parseFunctionalStatusObservation(obsObj, functionalStatus.getId(), functionalStatus.getFunctionalStatusObservations(), sectionLogs);
                                } else if (obsTempRoot.equals("2.16.840.1.113883.10.20.22.4.73")) {
                                    parseFunctionalStatusObservation(obsObj, functionalStatus.getId(), functionalStatus.getCognitiveStatusObservations(), sectionLogs);
                                } else if (obsTempRoot.equals("2.16.840.1.113883.10.20.22.4.68")) {
                                    parseFunctionalStatusObservation(obsObj, functionalStatus.getId(), functionalStatus.getFunctionalStatusProbObservations(), sectionLogs);
                                }
                            }
                        } else if (entryObj.isSetOrganizer()) {
                            POCDMT000040Organizer organizer = entryObj.getOrganizer();
                            parseFunctionalStatusOrganizers(organizer, functionalStatus.getId(), functionalStatus.getFunctionalStatusOrganizers(), sectionLogs);
                        }
                    }
                    patientEntity.setFunctionalStatus(functionalStatus);
                }
            } catch (Exception e) {
                logger.error("parseFunctionalStatus ---> {}", PTFUtils.getStackTrace(e));
                errorList.add("parseFunctionalStatus ---> " + PTFUtils.getStackTrace(e));
            } finally {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.FUNCTIONAL_STATUS);
            }
        }
    }


    /**
     * Identify and parse the assessment section
     *
     * @param section
     * @param patientEntity
     */
    public static void parseAssessment(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            errorList = new ArrayList<String>(0);
            if (section.isSetText()) {
                String titleStr = null;
                if (section.isSetTitle()) {
                    ST title = section.getTitle();
                    if (StringUtils.isNotBlank(title.xmlText())) {
                        titleStr = normalizeValue(title.xmlText());
                    }
                }
                StrucDocText txt = section.getText();
                if (txt != null) {
                    if (ArrayUtils.isNotEmpty(txt.getTableArray())) {
                        List<String> colHeaderList =null;
                        List<Assessment> assessementList = new ArrayList<Assessment>(0);
                        Assessment assessment = null;
                        StrucDocTable table = txt.getTableArray(0);
                        if(table.isSetThead() && ArrayUtils.isNotEmpty(table.getThead().getTrArray())){
                            colHeaderList = new ArrayList<String>(0);
                            StrucDocTr tr = table.getThead().getTrArray(0);
                            if(ArrayUtils.isNotEmpty(tr.getThArray())){
                                for(StrucDocTh th : tr.getThArray()){
                                    String colHeader = normalizeValue(th.xmlText()).trim();
                                    colHeaderList.add(colHeader);
                                }
                            }
                            if(CollectionUtils.isNotEmpty(colHeaderList) && ArrayUtils.isNotEmpty(table.getTbodyArray())){
                                StrucDocTbody tBody = table.getTbodyArray(0);
                                if(ArrayUtils.isNotEmpty(tBody.getTrArray())){
                                    List<CustomAssessment> customAssessmentList = new ArrayList<CustomAssessment>(0);
                                    Date previousDate = null;
                                    for(StrucDocTr bodyTr : tBody.getTrArray()){
                                        if(ArrayUtils.isNotEmpty(bodyTr.getTdArray())){
                                            int columnNumber = 0;
                                            CustomAssessment customAssessment = null;
                                            for(StrucDocTd bodyTd : bodyTr.getTdArray()){
                                                if(columnNumber<colHeaderList.size()){
                                                    TableContent td = new TableContent();
                                                    String data = bodyTd.toString();
                                                    data = data.replace("xmlns:urn=\"urn:hl7-org:v3\"","");
                                                    data = data.replace("urn:","");
                                                    String columnContent = removeHtmlTags(data);
                                                    if(StringUtils.isNotBlank(columnContent)){
                                                        if("Encounter Date".equalsIgnoreCase(colHeaderList.get(columnNumber))){
                                                            Date encDate = DateParser.getDate(columnContent);
                                                            previousDate = encDate;
                                                            if(assessment == null){
                                                                assessment = new Assessment();
                                                            }
                                                            if(!encDate.equals(assessment.getAssessmentDate())){
                                                                if(CollectionUtils.isNotEmpty(customAssessmentList)){
                                                                    assessment.setTitle(titleStr);
                                                                    assessment.getCustomAssessment().addAll(customAssessmentList);
                                                                    assessementList.add(assessment);
                                                                    customAssessmentList = new ArrayList<CustomAssessment>(0);
                                                                }
                                                                assessment = new Assessment();
                                                                assessment.setTitle(titleStr);
                                                                assessment.setAssessmentDate(encDate);
                                                            }
                                                            td.setHeader("Encounter Date");
                                                            td.setData(columnContent);
                                                            if(customAssessment == null){
                                                                customAssessment = new CustomAssessment();
                                                            }
                                                            customAssessment.setEncounterDate(td);
                                                        }else if("Diagnosis".equalsIgnoreCase(colHeaderList.get(columnNumber))){
                                                            td.setHeader("Diagnosis");
                                                            td.setData(columnContent);
                                                            if(customAssessment == null){
                                                                customAssessment = new CustomAssessment();
                                                            }
                                                            customAssessment.setDiagnosis(td);
                                                        }else if("Notes".equalsIgnoreCase(colHeaderList.get(columnNumber))){
                                                            td.setHeader("Notes");
                                                            td.setData(columnContent);
                                                            if(customAssessment == null){
                                                                customAssessment = new CustomAssessment();
                                                            }
                                                            customAssessment.setNotes(td);
                                                        }
                                                    }else{
                                                        if("Encounter Date".equalsIgnoreCase(colHeaderList.get(columnNumber)) && previousDate != null && StringUtils.isBlank(columnContent)){
                                                            if(CollectionUtils.isNotEmpty(customAssessmentList)){
                                                                assessment.setTitle(titleStr);
                                                                assessment.getCustomAssessment().addAll(customAssessmentList);
                                                                assessementList.add(assessment);
                                                                customAssessmentList = new ArrayList<CustomAssessment>(0);
                                                            }
                                                            assessment = new Assessment();
                                                            assessment.setTitle(titleStr);
                                                            previousDate = null;
                                                        }
                                                    }
                                                    columnNumber++;
                                                }
                                            }
                                            if(customAssessment != null && (customAssessment.getDiagnosis() != null || customAssessment.getNotes() != null)){
                                                customAssessmentList.add(customAssessment);
                                            }
                                        }
                                    }
                                    if(assessment == null){
                                        assessment = new Assessment();
                                        assessment.setTitle(titleStr);
                                    }
                                    assessment.getCustomAssessment().addAll(customAssessmentList);
                                    assessementList.add(assessment);
                                }
                            }
                        }
                        patientEntity.getAssessmentList().addAll(assessementList);
                    } else {
                        String text = null;
                        if (ArrayUtils.isNotEmpty(txt.getListArray())) {
                            for (StrucDocList list : txt.getListArray()) {
                                if (list != null && ArrayUtils.isNotEmpty(list.getItemArray())) {
                                    Assessment assessment = new Assessment();
                                    for (StrucDocItem item : list.getItemArray()) {
                                        if (item != null) {
                                            text = normalizeValue(item.toString());
                                            if (StringUtils.isNotBlank(text)) {
                                                assessment.setTitle(titleStr);
                                                if (StringUtils.isNotBlank(assessment.getText())) {
                                                    assessment.setText(assessment.getText() + "\n" + text);
                                                } else {
                                                    assessment.setText(text);
                                                }
                                            }
                                        }
                                    }
                                    if (StringUtils.isNotBlank(assessment.getText())) {
                                        patientEntity.getAssessmentList().add(assessment);
                                    }
                                }
                            }
                        } else {
                            text = normalizeValue(txt.toString());
                            if (StringUtils.isNotBlank(text)) {
                                Assessment assessment = new Assessment();
                                assessment.setTitle(titleStr);
                                assessment.setText(normalizeValue(txt.toString()));
                                patientEntity.getAssessmentList().add(assessment);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseAssessment ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseAssessment ---> " + PTFUtils.getStackTrace(e));
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ASSESSMENT);
        }
    }


    /**
     * Identify and parse the functional status supporting observations
     *
     * @param obsObj
     * @param parentID
     * @param functionalStatusObservations
     * @throws Exception
     */
    public static void parseFunctionalStatusObservation(POCDMT000040Observation obsObj, Long parentID, List<FunctionalStatusObservation> functionalStatusObservations, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<String>(0);
        FunctionalStatusObservation functionalStatusObs = new FunctionalStatusObservation();
        functionalStatusObs.setId(KeyGenerator.generateKey());
        functionalStatusObs.setFunctionalStatusId(parentID);
        if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
            functionalStatusObs.setIdList(parseIdArray(obsObj.getIdArray()));
        }
        if (obsObj != null && obsObj.getIdArray() != null && ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
            if (obsObj.getIdArray().length > 0) {
                for (int i = 0; i < obsObj.getIdArray().length; i++) {
                    if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension())) {
                        if (StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                            if (Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
                                functionalStatusObs.setCustomRoot("2.16.840.1.113883.3.6418");
                                functionalStatusObs.setCustomExtension(obsObj.getIdArray(i).getExtension());
                            }
                        }
                    }
                }
            }
        }
        if (obsObj.getCode() != null && obsObj.getCode().isSetCode() && StringUtils.isNotBlank(obsObj.getCode().getCode())) {
            hl7OrgV3.CD code = obsObj.getCode();
            functionalStatusObs.setCode(code.getCode());
            if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                functionalStatusObs.setCodeSystem(code.getCodeSystem());
            }
            if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                functionalStatusObs.setCodeSystemName(code.getCodeSystemName());
            }
            if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                functionalStatusObs.setDisplayName(code.getDisplayName());
            }
        }
        if (obsObj.isSetStatusCode()) {
            functionalStatusObs.setStatus(obsObj.getStatusCode().getCode());
        }
        functionalStatusObs.setValue(setResultValue(obsObj.getValueArray(), errorList));
        if (obsObj.isSetEffectiveTime()) {
            IVLTS effTime = obsObj.getEffectiveTime();
            try {
                GenericEntity time = setEffectiveTime(effTime);
                functionalStatusObs.setLowTime(time.getLowTime());
                functionalStatusObs.setHighTime(time.getHighTime());
            } catch (Exception e) {
                logger.error("parseFunctionalStatus ---> Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
            }
        }
        functionalStatusObservations.add(functionalStatusObs);
        SectionLog sectionLog = PtfSectionLogUtil.validateSection(functionalStatusObs, SectionName.FUNCTIONAL_STATUS_OBS);
        if (sectionLog != null) {
            sectionLog.setSectionContents(obsObj != null ? obsObj.toString() : null);
            sectionLogs.add(sectionLog);
        }
    }

    public static void parseCognitiveStatusProblemObservation(POCDMT000040Observation obsObj, Long parentID, List<FunctionalStatusObservation> functionalStatusObservations, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<String>(0);
        FunctionalStatusObservation functionalStatusObs = new FunctionalStatusObservation();
        functionalStatusObs.setId(KeyGenerator.generateKey());
        functionalStatusObs.setFunctionalStatusId(parentID);
        if (obsObj != null && obsObj.getIdArray() != null && (ArrayUtils.isNotEmpty(obsObj.getIdArray()))) {
            if (obsObj.getIdArray() != null && obsObj.getIdArray().length > 0) {
                for (int i = 0; i < obsObj.getIdArray().length; i++) {
                    if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension()) && StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
                        functionalStatusObs.setCustomRoot("2.16.840.1.113883.3.6418");
                        functionalStatusObs.setCustomExtension(obsObj.getIdArray(i).getExtension());
                    }
                }
            }
        }

        if ((!(ArrayUtils.isEmpty(obsObj.getValueArray())))) {
            hl7OrgV3.CD valCD = (hl7OrgV3.CD) obsObj.getValueArray(0).changeType(hl7OrgV3.CD.type);

            if (!valCD.isSetNullFlavor() && valCD.isSetCode()) {
                if(valCD.isSetCode()) {
                    functionalStatusObs.setCode(valCD.getCode());
                }
                if(valCD.isSetCodeSystem()) {
                    functionalStatusObs.setCodeSystem(valCD.getCodeSystem());
                }
                if(valCD.isSetCodeSystemName()) {
                    functionalStatusObs.setCodeSystemName(valCD.getCodeSystemName());
                }
                if(valCD.isSetDisplayName()) {
                    functionalStatusObs.setDisplayName(valCD.getDisplayName());
                }
            }
        }

        if (obsObj.isSetEffectiveTime()) {
            IVLTS effTime = obsObj.getEffectiveTime();
            try {
                GenericEntity time = setEffectiveTime(effTime);
                functionalStatusObs.setLowTime(time.getLowTime());
                functionalStatusObs.setHighTime(time.getHighTime());
            } catch (Exception e) {
                logger.error("parseFunctionalStatus ---> Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
            }
        }

        functionalStatusObservations.add(functionalStatusObs);
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.FUNCTIONAL_STATUS_COG_OBS);
    }

    public static void parseFunctionalStatusOrganizers(POCDMT000040Organizer organizer, Long parentID, List<FunctionalStatusOrganizer> funcStatusOrganizers, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<String>(0);
        if (organizer.getCode() != null) {
            hl7OrgV3.CD codeCD = organizer.getCode();
            if (!codeCD.isSetNullFlavor() && codeCD.isSetCode()) {
                FunctionalStatusOrganizer fsOrganizer = new FunctionalStatusOrganizer();
                if (ArrayUtils.isNotEmpty(organizer.getIdArray())) {
                    fsOrganizer.setIdList(parseIdArray(organizer.getIdArray()));
                }
                fsOrganizer.setId(KeyGenerator.generateKey());
                fsOrganizer.setFunctionalStatusId(parentID);
                
                if(codeCD.isSetCode() && StringUtils.isNotBlank(codeCD.getCode())) {
                    fsOrganizer.setCode(codeCD.getCode());
                }
                if(codeCD.isSetCodeSystem() && StringUtils.isNotBlank(codeCD.getCodeSystem())) {
                    fsOrganizer.setCodeSystem(codeCD.getCodeSystem());
                }
                if(codeCD.isSetCodeSystemName() && StringUtils.isNotBlank(codeCD.getCodeSystemName())) {
                    fsOrganizer.setCodeSystemName(codeCD.getCodeSystemName());
                }
                if(codeCD.isSetDisplayName() && StringUtils.isNotBlank(codeCD.getDisplayName())) {
                    fsOrganizer.setDisplayName(codeCD.getDisplayName());
                }

                if (ArrayUtils.isNotEmpty(organizer.getComponentArray())) {
                    POCDMT000040Component4[] subComponents = organizer.getComponentArray();
                    List<FunctionalStatusObservation> fsObservations = new ArrayList<>(0);
                    List<SelfCareActivities> selfCareActivities = new ArrayList<SelfCareActivities>(0);
                    for (POCDMT000040Component4 component : subComponents) {
                        if (component.isSetObservation()) {
                            POCDMT000040Observation compObs = component.getObservation();
                            if (ArrayUtils.isNotEmpty(compObs.getTemplateIdArray()) && compObs.getTemplateIdArray(0) != null && StringUtils.isNotBlank(compObs.getTemplateIdArray(0).getRoot())) {
                                POCDMT000040InfrastructureRootTemplateId tempId = compObs.getTemplateIdArray(0);
                                if (tempId.getRoot().equals("2.16.840.1.113883.10.20.22.4.67")) {
                                    parseFunctionalStatusObservation(component.getObservation(), fsOrganizer.getId(), fsObservations, sectionLogs);
                                } else if (tempId.getRoot().equals("2.16.840.1.113883.10.20.22.4.128")) {
                                    parseSelfCareActivities(component.getObservation(), fsOrganizer.getId(), selfCareActivities, sectionLogs);
                                }
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(fsObservations)) {
                        fsOrganizer.setFunctionalStatusObservations(new HashSet<FunctionalStatusObservation>(fsObservations));
                    }
                    if (CollectionUtils.isNotEmpty(selfCareActivities)) {
                        fsOrganizer.setSelfCareActivities(new HashSet<SelfCareActivities>(selfCareActivities));
                    }
                }
                funcStatusOrganizers.add(fsOrganizer);
                SectionLog sectionLog = PtfSectionLogUtil.validateSection(fsOrganizer, SectionName.FUNCTIONAL_STATUS_ORG);
                if (sectionLog != null) {
                    sectionLog.setSectionContents(organizer != null? organizer.toString() : null);
                    sectionLogs.add(sectionLog);
                }
            }
        }


    }

    /**
     * Parses the HL7V3 medical equipment section
     */
    protected void parseMedicalEquipment(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            if (ArrayUtils.isNotEmpty(section.getEntryArray())) {
                MedicalEquipment medEquipObj = new MedicalEquipment(KeyGenerator.generateKey());
                for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                    errorList = new ArrayList<String>(0);

                    if (entryObj.isSetProcedure()) {
                        POCDMT000040Procedure entryProcedure = entryObj.getProcedure();
                        Procedure procEntity = new Procedure(KeyGenerator.generateKey());
                        setProcedureEntry(entryProcedure, procEntity, sectionLogs);
                        medEquipObj.getProcedureActivities().add(procEntity);
                        SectionLog sectionLog = PtfSectionLogUtil.validateSection(procEntity, SectionName.PROCEDURE);
                        if (sectionLog != null) {
                            sectionLog.setSectionContents(entryProcedure != null? entryProcedure.toString() : null);
                            sectionLogs.add(sectionLog);
                        }
                    }

                    if (entryObj.isSetSupply()) {
                        NonMedicinalSupplyActivity nonMedSupplyActivity = new NonMedicinalSupplyActivity(KeyGenerator.generateKey(),
                                patientEntity.getRecords().iterator().next().getId());
                        POCDMT000040Supply entrySupplyObj = entryObj.getSupply();
                        if (entrySupplyObj != null && entrySupplyObj.getIdArray() != null && (ArrayUtils.isNotEmpty(entrySupplyObj.getIdArray()))) {
                            if (entrySupplyObj.getIdArray() != null && entrySupplyObj.getIdArray().length > 0) {
                                for (int i = 0; i < entrySupplyObj.getIdArray().length; i++) {
                                    if (StringUtils.isNotBlank(entrySupplyObj.getIdArray(i).getExtension()) && StringUtils.equals(entrySupplyObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(entrySupplyObj.getIdArray(i).getExtension())) {
                                        nonMedSupplyActivity.setCustomRoot("2.16.840.1.113883.3.6418");
                                        nonMedSupplyActivity.setCustomExtension(entrySupplyObj.getIdArray(i).getExtension());
                                    }
                                }
                            }
                        }
                        if (entrySupplyObj.getIdArray() != null) {
                            nonMedSupplyActivity.setIdList(parseIdArray(entrySupplyObj.getIdArray()));
                        }
                        if (ArrayUtils.isNotEmpty(entrySupplyObj.getEffectiveTimeArray())) {
                            IVLTS effTime = (IVLTS) entrySupplyObj.getEffectiveTimeArray(0).changeType(IVLTS.type);
                            try {
                                GenericEntity time = setEffectiveTime(effTime);
                                nonMedSupplyActivity.setLowTime(time.getLowTime());
                                nonMedSupplyActivity.setHighTime(time.getHighTime());
                            } catch (Exception e) {
                                logger.error("parseMedicalEquipment ---> Supply --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                            }
                        }
                        if (entrySupplyObj.isSetQuantity() && entrySupplyObj.getQuantity().isSetValue()) {
                            nonMedSupplyActivity.setQuantity(Double.parseDouble(entrySupplyObj.getQuantity().getValue().toString()));
                        }
                        if (entrySupplyObj.isSetStatusCode() && entrySupplyObj.getStatusCode().isSetCode()) {

                            CD code = new CD();
                            if(entrySupplyObj.getStatusCode().isSetCode() && StringUtils.isNotBlank(entrySupplyObj.getStatusCode().getCode())) {
                                code.setCode(entrySupplyObj.getStatusCode().getCode());
                            }
                            if(entrySupplyObj.getStatusCode().isSetCodeSystem() && StringUtils.isNotBlank(entrySupplyObj.getStatusCode().getCodeSystem())) {
                                code.setCodeSystem(entrySupplyObj.getStatusCode().getCodeSystem());
                            }
                            if(entrySupplyObj.getStatusCode().isSetCodeSystemName() && StringUtils.isNotBlank(entrySupplyObj.getStatusCode().getCodeSystemName())) {
                                code.setCodeSystemName(entrySupplyObj.getStatusCode().getCodeSystemName());
                            }
                            if(entrySupplyObj.getStatusCode().isSetDisplayName() && StringUtils.isNotBlank(entrySupplyObj.getStatusCode().getDisplayName())) {
                                code.setDisplayName(entrySupplyObj.getStatusCode().getDisplayName());
                            }
                            nonMedSupplyActivity.setStatusCode(code);
                        }
                        if (ArrayUtils.isNotEmpty(entrySupplyObj.getParticipantArray()) && (entrySupplyObj.getParticipantArray(0).getParticipantRole() != null)) {
                            ProductInstance productInstance = new ProductInstance(KeyGenerator.generateKey(), nonMedSupplyActivity.getId());
                            POCDMT000040ParticipantRole supplyParticipantRoleObj = entrySupplyObj.getParticipantArray(0).getParticipantRole();
                            if (supplyParticipantRoleObj.getIdArray() != null) {
                                productInstance.setIdList(parseIdArray(supplyParticipantRoleObj.getIdArray()));
                            }
                            if (supplyParticipantRoleObj.isSetPlayingDevice()) {
                                POCDMT000040Device prPlayingDeviceObj = supplyParticipantRoleObj.getPlayingDevice();
                                if (prPlayingDeviceObj.isSetCode() && prPlayingDeviceObj.getCode().isSetCode()) {

                                    CD code = new CD();
                                    if(prPlayingDeviceObj.getCode().isSetCode() && StringUtils.isNotBlank(prPlayingDeviceObj.getCode().getCode())) {
                                        code.setCode(prPlayingDeviceObj.getCode().getCode());
                                    }
                                    if(prPlayingDeviceObj.getCode().isSetCodeSystem() && StringUtils.isNotBlank(prPlayingDeviceObj.getCode().getCodeSystem())) {
                                        code.setCodeSystem(prPlayingDeviceObj.getCode().getCodeSystem());
                                    }
                                    if(prPlayingDeviceObj.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(prPlayingDeviceObj.getCode().getCodeSystemName())) {
                                        code.setCodeSystemName(prPlayingDeviceObj.getCode().getCodeSystemName());
                                    }
                                    if(prPlayingDeviceObj.getCode().isSetDisplayName() && StringUtils.isNotBlank(prPlayingDeviceObj.getCode().getDisplayName())) {
                                        code.setDisplayName(prPlayingDeviceObj.getCode().getDisplayName());
                                    }
                                    productInstance.setCode(code);

                                    for (hl7OrgV3.CD transObj : prPlayingDeviceObj.getCode().getTranslationArray()) {
                                        Translation medEquipTransObj = new Translation(KeyGenerator.generateKey(),
                                                nonMedSupplyActivity.getId());
                                        CD translationCode = new CD();
                                        if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                            translationCode.setCode(transObj.getCode());
                                        }
                                        if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                            translationCode.setCodeSystem(transObj.getCodeSystem());
                                        }
                                        if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                            translationCode.setCodeSystemName(transObj.getCodeSystemName());
                                        }
                                        if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                            translationCode.setDisplayName(transObj.getDisplayName());
                                        }
                                        medEquipTransObj.setTranslationCode(translationCode);

                                        nonMedSupplyActivity.getNonMedSplyTranslations().add(medEquipTransObj);
                                    }
                                }
                            }
                            if (supplyParticipantRoleObj.isSetScopingEntity()) {
                                if (supplyParticipantRoleObj.getScopingEntity().getIdArray() != null) {
                                    productInstance.setScopingEntityIds(parseIdArray(supplyParticipantRoleObj.getScopingEntity().getIdArray()));
                                }
                                if (supplyParticipantRoleObj.getScopingEntity().isSetDesc()) {
                                    productInstance.setScopingEntityDesc(normalizeValue(supplyParticipantRoleObj.getScopingEntity().getDesc().toString()));
                                }
                            }
                            nonMedSupplyActivity.setProductInstance(productInstance);
                        }
                        if (ArrayUtils.isNotEmpty(entrySupplyObj.getEntryRelationshipArray()) && entrySupplyObj.getEntryRelationshipArray(0).isSetAct()) {
                            POCDMT000040Act entryAct = entrySupplyObj.getEntryRelationshipArray(0).getAct();
                            if (entryAct.getCode().isSetCode()) {
                                Instructions intstruction = new Instructions();
                                if(entryAct.getCode().isSetCode() && StringUtils.isNotBlank(entryAct.getCode().getCode())) {
                                    intstruction.setCode(entryAct.getCode().getCode());
                                }
                                if(entryAct.getCode().isSetCodeSystem() && StringUtils.isNotBlank(entryAct.getCode().getCodeSystem())) {
                                    intstruction.setCodeSystem(entryAct.getCode().getCodeSystem());
                                }
                                if(entryAct.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(entryAct.getCode().getCodeSystemName())) {
                                    intstruction.setCodeSystemName(entryAct.getCode().getCodeSystemName());
                                }
                                if(entryAct.getCode().isSetDisplayName() && StringUtils.isNotBlank(entryAct.getCode().getDisplayName())) {
                                    intstruction.setDisplayName(entryAct.getCode().getDisplayName());
                                }

                                nonMedSupplyActivity.setInstruction(intstruction);
                            }
                        }
                        medEquipObj.getNonMedicinalSupplyActivities().add(nonMedSupplyActivity);
                        SectionLog sectionLog = PtfSectionLogUtil.validateSection(nonMedSupplyActivity, SectionName.NON_MED_SPLY_ACTIVITY);
                        if (sectionLog != null) {
                            sectionLog.setSectionContents(nonMedSupplyActivity != null? nonMedSupplyActivity.toString() : null);
                            sectionLogs.add(sectionLog);
                        }
                    }
                }
                patientEntity.getMedicalEquipmentList().add(medEquipObj);
            }
        } catch (Exception e) {
            logger.error("parseMedicalEquipment ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseMedicalEquipment ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parseMedicalEquipment ---> " + PTFUtils.getStackTrace(e), SectionName.MEDICALEQUIPMENT, SectionStatus.EXCEPTION);
        }
    }

protected void parseInsuranceProvider(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
		List<String> errorList = new ArrayList<String>(0);
		try {
			for (POCDMT000040Entry entry : section.getEntryArray()) {
				if (entry.isSetAct()) {
					POCDMT000040Act actObj = entry.getAct();
					// Coverage activity (payment sources)
					if (actObj.getCode() != null && actObj.getCode().isSetCode()
							&& ("48768-6".equalsIgnoreCase(actObj.getCode().getCode()))) {
						if (ArrayUtils.isNotEmpty(actObj.getEntryRelationshipArray())) {
							for (POCDMT000040EntryRelationship entryRelationship : actObj
									.getEntryRelationshipArray()) {
								Payer payer = new Payer();
								payer.setId(KeyGenerator.generateKey());
								if (entryRelationship.isSetSequenceNumber()
										&& entryRelationship.getSequenceNumber().isSetValue()) {
									try {
										payer.setSequenceNumber(
												entryRelationship.getSequenceNumber().getValue().intValue());
									} catch (Exception e) {
										payer.setSequenceNumber(0);
										logger.error(
												"parseInsuranceProvider ---> Invalid SequenceNumber  : {}",
												PTFUtils.getStackTrace(e));
										errorList.add("Invalid SequenceNumber  : " + PTFUtils.getStackTrace(e));
									}
								}
								if (entryRelationship.isSetAct()) {
									POCDMT000040Act innerActObj = entryRelationship.getAct();
									if (innerActObj != null
											&& innerActObj.getIdArray() != null
											&& ArrayUtils.isNotEmpty(innerActObj.getIdArray())
											&& innerActObj.getIdArray().length > 0) {
										for (int i=0; i<innerActObj.getIdArray().length; i++) {
											if (StringUtils.isNotBlank(innerActObj.getIdArray(i).getExtension())
													&& StringUtils.equals(innerActObj.getIdArray(i).getRoot(),
															"2.16.840.1.113883.3.6418")
													&& Product.PRODUCTS.getValue()
															.contains(innerActObj.getIdArray(i).getExtension())) {
												payer.setCustomRoot("2.16.840.1.113883.3.6418");
												payer.setCustomExtension(
														innerActObj.getIdArray(i).getExtension());
											}
										}
									}
									if (ArrayUtils.isNotEmpty(innerActObj.getIdArray())
											&& innerActObj.getIdArray()[0] != null) {
										II id = innerActObj.getIdArray()[0];
										if (id.isSetExtension()) {
											payer.setActIdExt(id.getExtension());
										}
										if (id.isSetRoot()) {
											payer.setActIdRoot(id.getRoot());
										}
									}
									if (ArrayUtils.isNotEmpty(innerActObj.getIdArray())) {
										payer.setIdList(parseIdArray(innerActObj.getIdArray()));
									}
									if (innerActObj.getCode() != null) {
										hl7OrgV3.CD insuranceTypeCode = innerActObj.getCode();
										if (insuranceTypeCode.isSetCode()
												&& StringUtils.isNotBlank(insuranceTypeCode.getCode())) {
											payer.setInsuranceTypeCode(insuranceTypeCode.getCode());
										}
										if (insuranceTypeCode.isSetCodeSystem() && StringUtils
												.isNotBlank(insuranceTypeCode.getCodeSystem())) {
											payer.setInsuranceTypeCodeSystem(insuranceTypeCode.getCodeSystem());
										}
										if (insuranceTypeCode.isSetCodeSystemName()
												&& StringUtils.isNotBlank(
														insuranceTypeCode.getCodeSystemName())) {
											payer.setInsuranceTypeCodeSystemName(
													insuranceTypeCode.getCodeSystemName());
										}
										if (insuranceTypeCode.isSetDisplayName()
												&& StringUtils.isNotBlank(
														insuranceTypeCode.getDisplayName())) {
											payer.setInsuranceTypeDisplayName(
													insuranceTypeCode.getDisplayName());
										}
										boolean isSetEntityCode = false;
										for (hl7OrgV3.CD transObj : innerActObj.getCode().getTranslationArray()) {
											PayerTranslation payerTransObj = new PayerTranslation(
													KeyGenerator.generateKey(), payer.getId());
											if (transObj.isSetCode()
													&& StringUtils.isNotBlank(transObj.getCode())) {
												payerTransObj.setCode(transObj.getCode());
											}
											if (transObj.isSetCodeSystem()
													&& StringUtils.isNotBlank(transObj.getCodeSystem())) {
												payerTransObj.setCodeSystem(transObj.getCodeSystem());
											}
											if (transObj.isSetCodeSystemName()
													&& StringUtils
															.isNotBlank(transObj.getCodeSystemName())) {
												payerTransObj.setCodeSystemName(transObj.getCodeSystemName());
											}
											if (transObj.isSetDisplayName()
													&& StringUtils.isNotBlank(transObj.getDisplayName())) {
												payerTransObj.setDisplayName(transObj.getDisplayName());
											}
											if (!PTFUtils.isNotBlank(payer.getInsuranceTypeCode())
													&& StringUtils
															.isBlank(payer.getInsuranceTypeDisplayName())
													&& PTFUtils.isNotBlank(payerTransObj.getCode())
													&& !isSetEntityCode) {
												payerTransObj.setCode(transObj.getCode());
												payerTransObj.setCodeSystem(transObj.getCodeSystem());
												payerTransObj.setCodeSystemName(transObj.getCodeSystemName());
												payerTransObj.setDisplayName(transObj.getDisplayName());
												isSetEntityCode = true;
											} else {
												payer.getPayerTranslations().add(payerTransObj);
											}
										}
									}

									if (ArrayUtils.isNotEmpty(innerActObj.getPerformerArray())
											&& innerActObj.getPerformerArray()[0] != null) {
										POCDMT000040Performer2 performer = innerActObj.getPerformerArray()[0];
										if (performer.getAssignedEntity() != null) {
											POCDMT000040AssignedEntity assignedEntity = performer
													.getAssignedEntity();
											if (ArrayUtils
													.isNotEmpty(assignedEntity.getIdArray())
													&& assignedEntity.getIdArray()[0] != null) {
												II id = assignedEntity.getIdArray()[0];
												if (id.isSetExtension()) {
													payer.setPerformerIdExt(id.getExtension());
												}
												if (id.isSetRoot()) {
													payer.setPerformerIdRoot(id.getRoot());
												}
											}
											if (assignedEntity.isSetCode()) {
												hl7OrgV3.CD payerCode = assignedEntity.getCode();
												if (payerCode.isSetCode()) {
													payer.setFinancialRespCode(
															CommonSectionParserUtil.parseCDSec(payerCode));
												}
											}
											if (ArrayUtils.isNotEmpty(assignedEntity.getAddrArray())
													&& assignedEntity.getAddrArray()[0] != null) {
												payer.setFinancialRespAddress(
														getAddress(assignedEntity.getAddrArray()[0], payer.getId()));
												if (assignedEntity.getAddrArray()[0].isSetUse() &&
													CollectionUtils.isNotEmpty(assignedEntity.getAddrArray()[0].getUse()))
												{
													payer.getFinancialRespAddress().setUse(assignedEntity.getAddrArray()[0].getUse().get(0).toString());
												}
											}
											if (ArrayUtils.isNotEmpty(assignedEntity.getTelecomArray())) {
												payer.setFinancialRespTelecom(parseTelecomList(
														assignedEntity.getTelecomArray(), payer.getId()));
											}
											if (assignedEntity.isSetRepresentedOrganization()) {
												POCDMT000040Organization repOrg = assignedEntity
														.getRepresentedOrganization();
												if (ArrayUtils.isNotEmpty(repOrg.getNameArray())
														&& repOrg.getNameArray()[0] != null) {
													ON orgName = repOrg.getNameArray()[0];
													payer.setFinancialRespName(
															normalizeValue(orgName.xmlText()));
												}
											}
										}
									}
									if (ArrayUtils.isNotEmpty(innerActObj.getParticipantArray())) {
										for (POCDMT000040Participant2 participantObj : innerActObj
												.getParticipantArray()) {
											if ("COV".equalsIgnoreCase(participantObj.getTypeCode())) {
												if (participantObj.isSetTime()) {
													IVLTS coverageTime = participantObj.getTime();
													try {
														GenericEntity time = setEffectiveTime(coverageTime);
														payer.setCoverageStartDate(time.getLowTime());
														payer.setCoverageEndDate(time.getHighTime());
													} catch (Exception e) {
														logger.error(
																"parseInsuranceProvider ---> Act --->  "
																		+ "Invalid Time : {}",
																PTFUtils.getStackTrace(e));
														errorList.add(
																"Invalid Time : " + PTFUtils.getStackTrace(e));
													}
												}
												POCDMT000040ParticipantRole participantRoleObj = participantObj
														.getParticipantRole();
												if (participantRoleObj != null) {
													if (ArrayUtils.isNotEmpty(
															participantRoleObj.getIdArray())
															&& participantRoleObj.getIdArray()[0] != null) {
														II coverageId = participantRoleObj.getIdArray()[0];
														if (coverageId.isSetRoot()) {
															payer.setCoverageRoot(coverageId.getRoot());
														}
														if (coverageId.isSetExtension()) {
															payer.setCoverageId(coverageId.getExtension());
														}
													}
													if (participantRoleObj.isSetCode()
															&& participantRoleObj.getCode().isSetCode()) {
														payer.setCoverageType(CommonSectionParserUtil
																.parseCESec(participantRoleObj.getCode()));
													}
													if (ArrayUtils
															.isNotEmpty(participantRoleObj.getAddrArray())
															&& participantRoleObj.getAddrArray()[0] != null) {
														payer.setPatientAddress(getAddress(
																participantRoleObj.getAddrArray()[0], payer.getId()));
														if (participantRoleObj.getAddrArray()[0].isSetUse() &&
															CollectionUtils.isNotEmpty(participantRoleObj.getAddrArray()[0].getUse()))
															{
																payer.getPatientAddress().setUse(participantRoleObj.getAddrArray()[0].getUse().get(0).toString());
															}
													}
													if (participantRoleObj.isSetPlayingEntity()) {
														POCDMT000040PlayingEntity playingEntity = participantRoleObj
																.getPlayingEntity();
														if (ArrayUtils.isNotEmpty(
																playingEntity.getNameArray())
																&& playingEntity.getNameArray()[0] != null) {
															PN nameObj = playingEntity.getNameArray()[0];
															if (ArrayUtils.isNotEmpty(nameObj.getPrefixArray())) {
																payer.setPatientPrefixName(
																		normalizeValue(nameObj.getPrefixArray()[0]
																				.xmlText()));
															}
															if (ArrayUtils.isNotEmpty(nameObj.getGivenArray())) {
																payer.setPatientFirstName(
																		normalizeValue(nameObj.getGivenArray()[0]
																				.xmlText()));
															}
															if (ArrayUtils.isNotEmpty(nameObj.getFamilyArray())) {
																payer.setPatientLastName(
																		normalizeValue(nameObj.getFamilyArray()[0]
																				.xmlText()));
															}
															if (playingEntity.getBirthTime() != null) {
																payer.setBirthTime(
																		playingEntity.getBirthTime().getValue());
															}
														}
													}
												}
											} else if ("HLD".equalsIgnoreCase(participantObj.getTypeCode())) {
												POCDMT000040ParticipantRole participantRoleObj = participantObj
														.getParticipantRole();
												if (participantRoleObj != null
														&& ArrayUtils
																.isNotEmpty(participantRoleObj.getIdArray())
														&& participantRoleObj.getIdArray()[0] != null) {
													II subscriberId = participantRoleObj.getIdArray()[0];
													if (subscriberId.isSetExtension()) {
														payer.setSubscriberId(subscriberId.getExtension());
													}
												}
											}


											if (ArrayUtils.isNotEmpty(innerActObj.getEntryRelationshipArray())) {
												for (POCDMT000040EntryRelationship authorizationActivity : innerActObj.getEntryRelationshipArray()) {
													if (authorizationActivity.isSetAct()) {
														POCDMT000040Act actAuthorizationActivity = authorizationActivity.getAct();
														if (ArrayUtils.isNotEmpty(actAuthorizationActivity.getEntryRelationshipArray())) {
															for (POCDMT000040EntryRelationship entryAuthorizationActivity : actAuthorizationActivity.getEntryRelationshipArray()) {
																POCDMT000040Procedure procedure = entryAuthorizationActivity.getProcedure();
																if (procedure != null && procedure.isSetCode()) {
																	AuthorizationActivity authActivity = new AuthorizationActivity();
																	if (procedure.getCode().isSetCode() && StringUtils.isNotBlank(procedure.getCode().getCode())) {
																		authActivity.setCode(procedure.getCode().getCode());
																	}
																	if (procedure.getCode().isSetCodeSystem() && StringUtils.isNotBlank(procedure.getCode().getCodeSystem())) {
																		authActivity.setCodeSystem(procedure.getCode().getCodeSystem());
																	}
																	if (procedure.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(procedure.getCode().getCodeSystemName())) {
																		authActivity.setCodeSystemName(procedure.getCode().getCodeSystemName());
																	}
																	if (procedure.getCode().isSetDisplayName() && StringUtils.isNotBlank(procedure.getCode().getDisplayName())) {
																		authActivity.setDisplayName(procedure.getCode().getDisplayName());
																	}
																	payer.getActAuthorizationActivity().add(authActivity);
																}
															}
														}
													}
												}
											}
										}
									}
								}
								patientEntity.getPayerList().add(payer);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("parseInsuranceProvider ---> {}", PTFUtils.getStackTrace(e));
			errorList.add("parseInsuranceProvider ---> " + PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs,
					"parseInsuranceProvider ---> " + PTFUtils.getStackTrace(e), SectionName.PAYER,
					SectionStatus.EXCEPTION);
		}
	}

    protected void parsePlanOfCare(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            for(POCDMT000040Entry entry: section.getEntryArray()) {
                errorList = new ArrayList<String>(0);
                if(entry.isSetEncounter()) {
                    POCDMT000040Encounter encounter = entry.getEncounter();
                    PocEncounter pocEncounterObj = new PocEncounter(KeyGenerator.generateKey());

                    if(encounter!=null && ArrayUtils.isNotEmpty(encounter.getIdArray()) && encounter.getIdArray().length>0) {
                        for(int i=0; i<encounter.getIdArray().length; i++) {
                            if(StringUtils.isNotBlank(encounter.getIdArray(i).getExtension()) && StringUtils.equals(encounter.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                                if(Product.PRODUCTS.getValue().contains(encounter.getIdArray(i).getExtension())) {
                                    pocEncounterObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                    pocEncounterObj.setCustomExtension(encounter.getIdArray(i).getExtension());
                                }
                            }
                        }
                    }


                    if(encounter.getIdArray()!=null)
                        pocEncounterObj.setIdList(parseIdArray(encounter.getIdArray()));
                    if(encounter.getMoodCode()!=null) {
                        pocEncounterObj.setMoodCode(CommonSectionParserUtil.parseModCode(encounter.getMoodCode().toString()));
                    }

                    if(encounter.isSetCode()) {
                        if(encounter.getCode().isSetCode() && StringUtils.isNotBlank(encounter.getCode().getCode())) {
                            pocEncounterObj.setCode(encounter.getCode().getCode());
                        }
                        if(encounter.getCode().isSetCodeSystem() && StringUtils.isNotBlank(encounter.getCode().getCodeSystem())) {
                            pocEncounterObj.setCodeSystem(encounter.getCode().getCodeSystem());
                        }
                        if(encounter.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(encounter.getCode().getCodeSystemName())) {
                            pocEncounterObj.setCodeSystemName(encounter.getCode().getCodeSystemName());
                        }
                        if(encounter.getCode().isSetDisplayName() && StringUtils.isNotBlank(encounter.getCode().getDisplayName())) {
                            pocEncounterObj.setDisplayName(encounter.getCode().getDisplayName());
                        }
                        boolean isSetEntityCode = false;

                        for(hl7OrgV3.CD transObj: encounter.getCode().getTranslationArray()) {
                            PocEncounterTranslation pocEncTransObj = new PocEncounterTranslation(KeyGenerator.generateKey(), pocEncounterObj.getId());
                            if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                pocEncTransObj.setCode(transObj.getCode());
                            }
                            if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                pocEncTransObj.setCodeSystem(transObj.getCodeSystem());
                            }
                            if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                pocEncTransObj.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                pocEncTransObj.setDisplayName(transObj.getDisplayName());
                            }
                            if(!PTFUtils.isNotBlank(pocEncounterObj.getCode()) && StringUtils.isBlank(pocEncounterObj.getDisplayName()) &&
                                    PTFUtils.isNotBlank(transObj.getCode()) && !isSetEntityCode) {
                                pocEncounterObj.setCode(transObj.getCode());
                                pocEncounterObj.setCodeSystem(transObj.getCodeSystem());
                                pocEncounterObj.setCodeSystemName(transObj.getCodeSystemName());
                                pocEncounterObj.setDisplayName(transObj.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                pocEncounterObj.getPocEncounterTranslations().add(pocEncTransObj);
                            }
                        }
                    }

                    if(encounter.isSetEffectiveTime()) {
                        IVLTS effTime = encounter.getEffectiveTime();
                        try{
                            GenericEntity time = setEffectiveTime(effTime);
                            pocEncounterObj.setLowTime(time.getLowTime());
                            pocEncounterObj.setHighTime(time.getHighTime());
                        } catch(Exception e) {
                            logger.error("parsePlanOfCare ---> Encounter --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time :"+PTFUtils.getStackTrace(e));
                        }
                    }
                    for(POCDMT000040Performer2 performer: encounter.getPerformerArray()) {
                        if(performer.getAssignedEntity()!=null) {
                            POCDMT000040AssignedEntity assignedEntinty = performer.getAssignedEntity();
                            EncounterPerformer encPerformer = new EncounterPerformer(KeyGenerator.generateKey(), pocEncounterObj.getId());
                            if(ArrayUtils.isNotEmpty(assignedEntinty.getIdArray())) {
                                boolean isSet = false;
                                for(II idElement: assignedEntinty.getIdArray()) {
                                    if(!isSet || "2.16.840.1.113883.4.6".equals(idElement.getRoot())) {
                                        if(!"2.16.840.1.113883.4.6".equals(idElement.getRoot()) || idElement.isSetExtension()) {
                                            if(idElement.isSetRoot()) {
                                                encPerformer.setRoot(idElement.getRoot());
                                            }
                                            if(idElement.isSetExtension()) {
                                                encPerformer.setExtension(idElement.getExtension());
                                            }
                                            setPerformerValue(encPerformer.getRoot(), encPerformer.getExtension(), encPerformer);
                                            isSet = true;
                                        }
                                    }
                                }
                            }
                            if(assignedEntinty.isSetCode()) {
                                CE codeObj = assignedEntinty.getCode();

                                if(codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) {
                                    encPerformer.setCode(codeObj.getCode());
                                }
                                if(codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) {
                                    encPerformer.setCodeSystem(codeObj.getCodeSystem());
                                }
                                if(codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) {
                                    encPerformer.setCodeSystemName(codeObj.getCodeSystemName());
                                }
                                if(codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) {
                                    encPerformer.setDisplayName(codeObj.getDisplayName());
                                }
                            }
                            for(AD authAddress: assignedEntinty.getAddrArray()) {
                                encPerformer.getAddressList().add(getAddress(authAddress, encPerformer.getId()));
                            }
                            if(ArrayUtils.isNotEmpty(assignedEntinty.getTelecomArray())) {
                                encPerformer.setTelecomList(parseTelecomList(assignedEntinty.getTelecomArray(), encPerformer.getId()));
                            }

                            if(assignedEntinty.isSetAssignedPerson() && ArrayUtils.isNotEmpty(assignedEntinty.getAssignedPerson().getNameArray())) {
                                PN nameObj = assignedEntinty.getAssignedPerson().getNameArray()[0];
                                if(ArrayUtils.isNotEmpty(nameObj.getGivenArray())) {
                                    encPerformer.setPersonGivenName(normalizeValue(nameObj.getGivenArray()[0].xmlText()));
                                }
                                if(ArrayUtils.isNotEmpty(nameObj.getFamilyArray())) {
                                    encPerformer.setPersonLastName(normalizeValue(nameObj.getFamilyArray()[0].xmlText()));
                                }
                            }
                            if(assignedEntinty.isSetRepresentedOrganization()) {
                                POCDMT000040Organization repOrgObj = assignedEntinty.getRepresentedOrganization();
                                if(ArrayUtils.isNotEmpty(repOrgObj.getIdArray())) {
                                    int counter = 0;

                                    for(II idElement: repOrgObj.getIdArray()) {
                                        if(counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                                            if(idElement.isSetRoot()) {
                                                encPerformer.setOrgIdRoot(idElement.getRoot());
                                            }
                                            if(idElement.isSetExtension()) {
                                                encPerformer.setOrgIdExtension(idElement.getExtension());
                                            }
                                        }
                                        counter++;
                                    }
                                }
                                if(ArrayUtils.isNotEmpty(repOrgObj.getNameArray())) {
                                    encPerformer.setOrgName(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                                }
                            }
                            pocEncounterObj.getEncounterPerformers().add(encPerformer);
                        }
                    }
                    for(POCDMT000040Participant2 participant: encounter.getParticipantArray()) {
//						PARTICIPANT
                        if(participant.getParticipantRole() != null && participant.getParticipantRole().isSetCode()) {
                            EncounterLocation encLocation = new EncounterLocation(KeyGenerator.generateKey(), pocEncounterObj.getId());
                            CE codeObj = participant.getParticipantRole().getCode();
                            if(codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) {
                                encLocation.setCode(codeObj.getCode());
                            }
                            if(codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) {
                                encLocation.setCodeSystem(codeObj.getCodeSystem());
                            }
                            if(codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) {
                                encLocation.setCodeSystemName(codeObj.getCodeSystemName());
                            }
                            if(codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) {
                                encLocation.setDisplayName(codeObj.getDisplayName());
                            }

                            AssignedEntity participantRoleObj = new AssignedEntity();
                            parseParticipantRole(participant.getParticipantRole(), participantRoleObj, sectionLogs);
                            encLocation.setParticipantRole(participantRoleObj);
                            pocEncounterObj.getEncounterLocations().add(encLocation);
                        }
                    }
                    for(POCDMT000040EntryRelationship entryRelationship: encounter.getEntryRelationshipArray()) {
					/*
					Encounter Indication: observation with template root 2.16.840.1.113883.10.20.22.4.19
					 */
                        if(entryRelationship.isSetObservation() && ArrayUtils.isNotEmpty(entryRelationship.getObservation().getTemplateIdArray()) && entryRelationship.getObservation().getTemplateIdArray(0)!=null &&
                                StringUtils.equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.19", entryRelationship.getObservation().getTemplateIdArray(0).getRoot())) {
                            EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(), pocEncounterObj.getId());
                            encIndication.setIdList(parseIdArray(entryRelationship.getObservation().getIdArray()));
                            if(entryRelationship.getObservation().getCode()!=null) {
                                hl7OrgV3.CD codeObj = entryRelationship.getObservation().getCode();
                                if(codeObj.isSetCode()) {
                                    encIndication.setProblemTypeCode(CommonSectionParserUtil.parseCDSec(codeObj));
                                }
                                if(ArrayUtils.isNotEmpty(entryRelationship.getObservation().getCode().getTranslationArray())) {
                                    for(hl7OrgV3.CD translation: entryRelationship.getObservation().getCode().getTranslationArray()) {
                                        encIndication.getEncounterIndicationTranslations().add(CommonSectionParserUtil.parseCDSec(translation));
                                    }
                                }
                            }
                            if(ArrayUtils.isNotEmpty(entryRelationship.getObservation().getValueArray()) && entryRelationship.getObservation().getValueArray(0)!=null) {
                                hl7OrgV3.CD valueObj = (hl7OrgV3.CD)entryRelationship.getObservation().getValueArray(0).changeType(hl7OrgV3.CD.type);
                                if(valueObj.isSetCode() && StringUtils.isNotBlank(valueObj.getCode())) {
                                    encIndication.setCode(valueObj.getCode());
                                }
                                if(valueObj.isSetCodeSystem() && StringUtils.isNotBlank(valueObj.getCodeSystem())) {
                                    encIndication.setCodeSystem(valueObj.getCodeSystem());
                                }
                                if(valueObj.isSetCodeSystemName() && StringUtils.isNotBlank(valueObj.getCodeSystemName())) {
                                    encIndication.setCodeSystemName(valueObj.getCodeSystemName());
                                }
                                if(valueObj.isSetDisplayName() && StringUtils.isNotBlank(valueObj.getDisplayName())) {
                                    encIndication.setDisplayName(valueObj.getDisplayName());
                                }
                            }

                            if(entryRelationship.getObservation().isSetEffectiveTime()) {
                                try {
                                    IVLTS effTime = entryRelationship.getObservation().getEffectiveTime();
                                    GenericEntity time = setEffectiveTime(effTime);
                                    encIndication.setLowTime(time.getLowTime());
                                    encIndication.setHighTime(time.getHighTime());
                                } catch(Exception e) {
                                    logger.error("parsePOCEncounters ---> Encounter Indication --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                                }
                            }
                            pocEncounterObj.getEncounterIndications().add(encIndication);
                        }
                    }
                    patientEntity.getPocEncounterList().add(pocEncounterObj);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(pocEncounterObj, SectionName.POC_ENCOUNTER);
                    if(sectionLog != null) {
                        sectionLog.setSectionContents(encounter != null ? encounter.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }

                if(entry.isSetProcedure()) {
                    POCDMT000040Procedure procedure = entry.getProcedure();
                    PocProcedure pocProcecureObj = new PocProcedure(KeyGenerator.generateKey());

                    if(procedure!=null && ArrayUtils.isNotEmpty(procedure.getIdArray()) && procedure.getIdArray().length>0) {
                        for(int i=0; i<procedure.getIdArray().length; i++) {
                            if(StringUtils.isNotBlank(procedure.getIdArray(i).getExtension()) && StringUtils.equals(procedure.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                                if(Product.PRODUCTS.getValue().contains(procedure.getIdArray(i).getExtension())) {
                                    pocProcecureObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                    pocProcecureObj.setCustomExtension(procedure.getIdArray(i).getExtension());
                                }
                            }
                        }
                    }
                    if(procedure.getIdArray()!=null)
                        pocProcecureObj.setIdList(parseIdArray(procedure.getIdArray()));
                    pocProcecureObj.setNegationInd(procedure.getNegationInd());
                    if(procedure.getMoodCode()!=null) {
                        pocProcecureObj.setMoodCode(CommonSectionParserUtil.parseModCode(procedure.getMoodCode().toString()));
                    }

                    if(procedure.isSetCode()) {
                        if(procedure.getCode().isSetCode() && StringUtils.isNotBlank(procedure.getCode().getCode())) {
                            pocProcecureObj.setCode(procedure.getCode().getCode());
                        }
                        if(procedure.getCode().isSetCodeSystem() && StringUtils.isNotBlank(procedure.getCode().getCodeSystem())) {
                            pocProcecureObj.setCodeSystem(procedure.getCode().getCodeSystem());
                        }
                        if(procedure.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(procedure.getCode().getCodeSystemName())) {
                            pocProcecureObj.setCodeSystemName(procedure.getCode().getCodeSystemName());
                        }
                        if(procedure.getCode().isSetDisplayName() && StringUtils.isNotBlank(procedure.getCode().getDisplayName())) {
                            pocProcecureObj.setDisplayName(procedure.getCode().getDisplayName());
                        }
                        boolean isSetEntityCode = false;

                        for(hl7OrgV3.CD transObj: procedure.getCode().getTranslationArray()) {
                            PocProcedureTranslation pocProcTransObj = new PocProcedureTranslation(KeyGenerator.generateKey(), pocProcecureObj.getId());
                            if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                pocProcTransObj.setCode(transObj.getCode());
                            }
                            if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                pocProcTransObj.setCodeSystem(transObj.getCodeSystem());
                            }
                            if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                pocProcTransObj.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                pocProcTransObj.setDisplayName(transObj.getDisplayName());
                            }
                            if(!PTFUtils.isNotBlank(pocProcecureObj.getCode()) && StringUtils.isBlank(pocProcecureObj.getDisplayName()) &&
                                    PTFUtils.isNotBlank(transObj.getCode()) && !isSetEntityCode) {
                                pocProcecureObj.setCode(transObj.getCode());
                                pocProcecureObj.setCodeSystem(transObj.getCodeSystem());
                                pocProcecureObj.setCodeSystemName(transObj.getCodeSystemName());
                                pocProcecureObj.setDisplayName(transObj.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                pocProcecureObj.getPocProcTranslations().add(pocProcTransObj);
                            }
                        }
                    }
                    if(procedure.isSetEffectiveTime()) {
                        IVLTS effTime = procedure.getEffectiveTime();
                        try{
                            GenericEntity time = setEffectiveTime(effTime);
                            pocProcecureObj.setLowTime(time.getLowTime());
                            pocProcecureObj.setHighTime(time.getHighTime());
                        } catch(Exception e) {
                            logger.error("parsePlanOfCare ---> Procedure --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time :"+PTFUtils.getStackTrace(e));
                        }
                    }
                    if(procedure.getEntryRelationshipArray()!=null && procedure.getEntryRelationshipArray().length>0)
                        pocProcecureObj.setReasonCode(parseReasonEntryRelationShip(procedure.getEntryRelationshipArray(0)));
                    patientEntity.getPocProcedureList().add(pocProcecureObj);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(pocProcecureObj, SectionName.POC_PROCEDURE);
                    if(sectionLog != null) {
                        sectionLog.setSectionContents(procedure != null ? procedure.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }

                if(entry.isSetObservation()) {
                    POCDMT000040Observation observation = entry.getObservation();
                    PocObservation pocObsObj = new PocObservation(KeyGenerator.generateKey());

                    if(ArrayUtils.isNotEmpty(observation.getTemplateIdArray())) {
                        for(POCDMT000040InfrastructureRootTemplateId tempId:  observation.getTemplateIdArray()) {
                            if(StringUtils.isNotBlank(tempId.getExtension())) {
                                pocObsObj.setTemplateIdExtension(tempId.getExtension());
                                pocObsObj.setTemplateIdRoot(tempId.getRoot());
                            } else {
                                pocObsObj.setTemplateIdRoot(tempId.getRoot());
                            }
                        }
                    }
                    if(observation!=null && ArrayUtils.isNotEmpty(observation.getIdArray()) && observation.getIdArray().length>0) {
                        for(int i=0; i<observation.getIdArray().length; i++) {
                            if(StringUtils.isNotBlank(observation.getIdArray(i).getExtension()) && StringUtils.equals(observation.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                                if(Product.PRODUCTS.getValue().contains(observation.getIdArray(i).getExtension())) {
                                    pocObsObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                    pocObsObj.setCustomExtension(observation.getIdArray(i).getExtension());
                                }
                            }
                        }
                    }
                    if(observation.getIdArray()!=null) {
                        pocObsObj.setIdList(parseIdArray(observation.getIdArray()));
                    }
                    if(observation.getMoodCode()!=null) {
                        pocObsObj.setMoodCode(CommonSectionParserUtil.parseModCode(observation.getMoodCode().toString()));
                    }

                    if(observation.getCode()!=null) {
                        if(observation.getCode().isSetCode()  && StringUtils.isNotBlank(observation.getCode().getCode())) {
                            pocObsObj.setCode(observation.getCode().getCode());
                        }
                        if(observation.getCode().isSetCodeSystem() && StringUtils.isNotBlank(observation.getCode().getCodeSystem())) {
                            pocObsObj.setCodeSystem(observation.getCode().getCodeSystem());
                        }
                        if(observation.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(observation.getCode().getCodeSystemName())) {
                            pocObsObj.setCodeSystemName(observation.getCode().getCodeSystemName());
                        }
                        if(observation.getCode().isSetDisplayName() &&  StringUtils.isNotBlank(observation.getCode().getDisplayName())) {
                            pocObsObj.setDisplayName(observation.getCode().getDisplayName());
                        }
                        boolean isSetEntityCode = false;

                        for(hl7OrgV3.CD transObj: observation.getCode().getTranslationArray()) {
                            PocObservationTranslation pocObsTransObj = new PocObservationTranslation(KeyGenerator.generateKey(), pocObsObj.getId());
                            if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                pocObsTransObj.setCode(transObj.getCode());
                            }
                            if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                pocObsTransObj.setCodeSystem(transObj.getCodeSystem());
                            }
                            if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                pocObsTransObj.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                pocObsTransObj.setDisplayName(transObj.getDisplayName());
                            }
                            if(!PTFUtils.isNotBlank(pocObsObj.getCode()) && StringUtils.isBlank(pocObsObj.getDisplayName()) &&
                                    PTFUtils.isNotBlank(transObj.getCode()) && !isSetEntityCode) {
                                pocObsObj.setCode(transObj.getCode());
                                pocObsObj.setCodeSystem(transObj.getCodeSystem());
                                pocObsObj.setCodeSystemName(transObj.getCodeSystemName());
                                pocObsObj.setDisplayName(transObj.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                pocObsObj.getPocObsTranslations().add(pocObsTransObj);
                            }
                        }
                    }

                    if(observation.isSetEffectiveTime()) {
                        try{
                            IVLTS effTime = observation.getEffectiveTime();
                            GenericEntity time = setEffectiveTime(effTime);
                            pocObsObj.setLowTime(time.getLowTime());
                            pocObsObj.setHighTime(time.getHighTime());
                        } catch (Exception e) {
                            logger.error("parsePlanOfCare ---> Observation --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time :"+PTFUtils.getStackTrace(e));
                        }
                    }
                    if(ArrayUtils.isNotEmpty(observation.getTargetSiteCodeArray())) {
                        CD targetSiteCode = null;
                        for(int index = 0; index < observation.getTargetSiteCodeArray().length; index++) {
                            targetSiteCode = new CD();
                            if(StringUtils.isNotBlank(observation.getTargetSiteCodeArray(index).getCode()) && observation.getTargetSiteCodeArray(index).isSetCode()) {
                                targetSiteCode.setCode(observation.getTargetSiteCodeArray(index).getCode());
                            }
                            if(StringUtils.isNotBlank(observation.getTargetSiteCodeArray(index).getCodeSystem()) && observation.getTargetSiteCodeArray(index).isSetCodeSystem()) {
                                targetSiteCode.setCodeSystem(observation.getTargetSiteCodeArray(index).getCodeSystem());
                            }
                            if(StringUtils.isNotBlank(observation.getTargetSiteCodeArray(index).getCodeSystemName()) && observation.getTargetSiteCodeArray(index).isSetCodeSystemName()) {
                                targetSiteCode.setCodeSystemName(observation.getTargetSiteCodeArray(index).getCodeSystemName());
                            }
                            if(StringUtils.isNotBlank(observation.getTargetSiteCodeArray(index).getDisplayName()) && observation.getTargetSiteCodeArray(index).isSetDisplayName()) {
                                targetSiteCode.setDisplayName(observation.getTargetSiteCodeArray(index).getDisplayName());
                            }
                            pocObsObj.getTargetSiteCodes().add(targetSiteCode);
                        }
                    }
                    pocObsObj.setNegationInd(observation.getNegationInd());
                    if(observation.getEntryRelationshipArray()!=null && observation.getEntryRelationshipArray().length>0)
                        pocObsObj.setReasonCode(parseReasonEntryRelationShip(observation.getEntryRelationshipArray(0)));
                    patientEntity.getPocObservationList().add(pocObsObj);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(pocObsObj, SectionName.POC_OBSERVATION);
                    if(sectionLog != null) {
                        sectionLog.setSectionContents(observation != null ? observation.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }

                if(entry.isSetSubstanceAdministration()) {
                    POCDMT000040SubstanceAdministration subAdmin = entry.getSubstanceAdministration();
                    PocSubstanceAdministration pocSubAdminObj = new PocSubstanceAdministration(KeyGenerator.generateKey());
                    if(subAdmin.getMoodCode()!=null) {
                        pocSubAdminObj.setMoodCode(CommonSectionParserUtil.parseModCode(subAdmin.getMoodCode().toString()));
                    }

                    if(subAdmin.getConsumable()!=null && subAdmin.getConsumable().getManufacturedProduct()!=null &&
                            ArrayUtils.isNotEmpty(subAdmin.getConsumable().getManufacturedProduct().getIdArray()) && subAdmin.getConsumable().getManufacturedProduct().getIdArray().length>0) {
                        for(int i=0; i<subAdmin.getConsumable().getManufacturedProduct().getIdArray().length; i++) {
                            if(StringUtils.isNotBlank(subAdmin.getConsumable().getManufacturedProduct().getIdArray(i).getExtension()) &&
                                    StringUtils.equals(subAdmin.getConsumable().getManufacturedProduct().getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                                if(Product.PRODUCTS.getValue().contains(subAdmin.getConsumable().getManufacturedProduct().getIdArray(i).getExtension())) {
                                    pocSubAdminObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                    pocSubAdminObj.setCustomExtension(subAdmin.getConsumable().getManufacturedProduct().getIdArray(i).getExtension());
                                }
                            }
                        }
                    }

                    if(subAdmin.getIdArray()!=null) {
                        pocSubAdminObj.setIdList(parseIdArray(subAdmin.getIdArray()));
                    }
                    setStartEndDate(pocSubAdminObj, subAdmin, sectionLogs);
                    setDosageAndRoute(pocSubAdminObj, subAdmin, sectionLogs);
                    if(subAdmin.isSetRepeatNumber() && subAdmin.getRepeatNumber().isSetValue()) {
                        pocSubAdminObj.setRepeatNumber(subAdmin.getRepeatNumber().getValue().byteValue());
                    }

                    if(subAdmin.getConsumable()!=null && subAdmin.getConsumable().getManufacturedProduct()!=null &&
                            subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial()!=null && subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                        if(subAdmin.getConsumable().getManufacturedProduct().getIdArray()!=null) {
                            pocSubAdminObj.setMaufacturedProductIdList(parseIdArray(subAdmin.getConsumable().getManufacturedProduct().getIdArray()));
                        }
                        CE code= subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().getCode();
                        if(code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                            pocSubAdminObj.setCode(code.getCode());
                        }
                        if(code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                            pocSubAdminObj.setCodeSystem(code.getCodeSystem());
                        }
                        if(code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                            pocSubAdminObj.setCodeSystemName(code.getCodeSystemName());
                        }
                        if(code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                            pocSubAdminObj.setDisplayName(code.getDisplayName());
                        }
                        boolean isSetEntityCode = false;

                        for(hl7OrgV3.CD transObj: code.getTranslationArray()) {
                            PocSubAdminTranslation pocSubAdmTransObj = new PocSubAdminTranslation(KeyGenerator.generateKey(), pocSubAdminObj.getId());
                            if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                pocSubAdmTransObj.setCode(transObj.getCode());
                            }
                            if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                pocSubAdmTransObj.setCodeSystem(transObj.getCodeSystem());
                            }
                            if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                pocSubAdmTransObj.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                pocSubAdmTransObj.setDisplayName(transObj.getDisplayName());
                            }
                            if(!PTFUtils.isNotBlank(pocSubAdminObj.getCode()) && StringUtils.isBlank(pocSubAdminObj.getDisplayName()) &&
                                    PTFUtils.isNotBlank(transObj.getCode()) && !isSetEntityCode) {
                                pocSubAdminObj.setCode(transObj.getCode());
                                pocSubAdminObj.setCodeSystem(transObj.getCodeSystem());
                                pocSubAdminObj.setCodeSystemName(transObj.getCodeSystemName());
                                pocSubAdminObj.setDisplayName(transObj.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                pocSubAdminObj.getPocSubAdminTranslation().add(pocSubAdmTransObj);
                            }
                        }
                    }
                    if(ArrayUtils.isNotEmpty(subAdmin.getEffectiveTimeArray())) {
                        try{
                            IVLTS effTime = (IVLTS)subAdmin.getEffectiveTimeArray(0).changeType(IVLTS.type);
                            GenericEntity time = setEffectiveTime(effTime);
                            pocSubAdminObj.setLowTime(time.getLowTime());
                            pocSubAdminObj.setHighTime(time.getHighTime());
                        } catch (Exception e) {
                            logger.error("parsePlanOfCare ---> SubstanceAdministration --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time :"+PTFUtils.getStackTrace(e));
                        }
                    }
                    patientEntity.getPocSubstanceAdministration().add(pocSubAdminObj);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(pocSubAdminObj, SectionName.POC_SUB_ADMIN);
                    if(sectionLog != null) {
                        sectionLog.setSectionContents(subAdmin != null ? subAdmin.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }

                if(entry.isSetAct()) {
                    POCDMT000040Act act = entry.getAct();
                    PocAct pocActObj = new PocAct(KeyGenerator.generateKey());
                    if(act!=null && ArrayUtils.isNotEmpty(act.getIdArray()) && act.getIdArray().length>0) {
                        for(int i=0; i<act.getIdArray().length; i++) {
                            if(StringUtils.isNotBlank(act.getIdArray(i).getExtension()) && StringUtils.equals(act.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") &&
                                    Product.PRODUCTS.getValue().contains(act.getIdArray(i).getExtension())) {
                                pocActObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                pocActObj.setCustomExtension(act.getIdArray(i).getExtension());
                            }
                        }
                    }
                    if(act.getIdArray()!=null) {
                        pocActObj.setIdList(parseIdArray(act.getIdArray()));
                    }
                    if(ArrayUtils.isNotEmpty(act.getTemplateIdArray())) {
                        for(POCDMT000040InfrastructureRootTemplateId tempId:  act.getTemplateIdArray()) {
                            if(StringUtils.isNotBlank(tempId.getExtension())) {
                                pocActObj.setTemplateIdExtension(tempId.getExtension());
                                pocActObj.setTemplateIdRoot(tempId.getRoot());
                            } else {
                                pocActObj.setTemplateIdRoot(tempId.getRoot());
                            }
                        }

                        if(pocActObj.getTemplateIdRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.141")) {
                            for(POCDMT000040Author author: act.getAuthorArray()){
                                Author authorObj = new Author();
                                authorObj.setId(KeyGenerator.generateKey());
                                parseAuthor(author, authorObj, false, sectionLogs, SectionName.POC_ACT);
                                pocActObj.getAuthors().add(authorObj);
                            }
                        }
                    }
                    if(act.getMoodCode()!=null) {
                        pocActObj.setMoodCode(CommonSectionParserUtil.parseModCode(act.getMoodCode().toString()));
                    }
                    if(act.getCode()!=null) {
                        if(act.getCode().isSetCode()  && StringUtils.isNotBlank(act.getCode().getCode())) {
                            pocActObj.setCode(act.getCode().getCode());
                        }
                        if(act.getCode().isSetCodeSystem() && StringUtils.isNotBlank(act.getCode().getCodeSystem())) {
                            pocActObj.setCodeSystem(act.getCode().getCodeSystem());
                        }
                        if(act.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(act.getCode().getCodeSystemName())) {
                            pocActObj.setCodeSystemName(act.getCode().getCodeSystemName());
                        }
                        if(act.getCode().isSetDisplayName() && StringUtils.isNotBlank(act.getCode().getDisplayName())) {
                            pocActObj.setDisplayName(act.getCode().getDisplayName());
                        }

                        boolean isSetEntityCode = false;

                        for(hl7OrgV3.CD transObj: act.getCode().getTranslationArray()) {
                            PocActTranslation pocActTransObj = new PocActTranslation(KeyGenerator.generateKey(), pocActObj.getId());
                            if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                pocActTransObj.setCode(transObj.getCode());
                            }
                            if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                pocActTransObj.setCodeSystem(transObj.getCodeSystem());
                            }
                            if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                pocActTransObj.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                pocActTransObj.setDisplayName(transObj.getDisplayName());
                            }
                            if(!PTFUtils.isNotBlank(pocActObj.getCode()) && StringUtils.isBlank(pocActObj.getDisplayName()) &&
                                    PTFUtils.isNotBlank(transObj.getCode()) && !isSetEntityCode) {
                                pocActObj.setCode(transObj.getCode());
                                pocActObj.setCodeSystem(transObj.getCodeSystem());
                                pocActObj.setCodeSystemName(transObj.getCodeSystemName());
                                pocActObj.setDisplayName(transObj.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                pocActObj.getPocActTranslations().add(pocActTransObj);
                            }
                        }
                    }
                    if(act.isSetEffectiveTime()) {
                        try{
                            IVLTS effTime = act.getEffectiveTime();
                            GenericEntity time = setEffectiveTime(effTime);
                            pocActObj.setLowTime(time.getLowTime());
                            pocActObj.setHighTime(time.getHighTime());
                        } catch (Exception e) {
                            logger.error("parsePlanOfCare ---> Act --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time : "+PTFUtils.getStackTrace(e));
                        }
                    }
                    patientEntity.getPocActList().add(pocActObj);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(pocActObj, SectionName.POC_ACT);
                    if(sectionLog != null) {
                        sectionLog.setSectionContents(act != null ? act.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }

                if(entry.isSetSupply()) {
                    POCDMT000040Supply supply = entry.getSupply();
                    PocSupply pocSupplyObj = new PocSupply(KeyGenerator.generateKey());

                    if(supply!=null && ArrayUtils.isNotEmpty(supply.getIdArray()) && supply.getIdArray().length>0) {
                        for(int i=0; i<supply.getIdArray().length; i++) {
                            if(StringUtils.isNotBlank(supply.getIdArray(i).getExtension()) && StringUtils.equals(supply.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                                if(Product.PRODUCTS.getValue().contains(supply.getIdArray(i).getExtension())) {
                                    pocSupplyObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                    pocSupplyObj.setCustomExtension(supply.getIdArray(i).getExtension());
                                }
                            }
                        }
                    }
                    if(supply.getIdArray()!=null) {
                        pocSupplyObj.setIdList(parseIdArray(supply.getIdArray()));
                    }
                    if(supply.getMoodCode()!=null) {
                        pocSupplyObj.setMoodCode(CommonSectionParserUtil.parseModCode(supply.getMoodCode().toString()));
                    }
                    if(supply.getCode()!=null) {
                        if(supply.getCode().isSetCode() && StringUtils.isNotBlank(supply.getCode().getCode())) {
                            pocSupplyObj.setCode(supply.getCode().getCode());
                        }
                        if(supply.getCode().isSetCodeSystem() && StringUtils.isNotBlank(supply.getCode().getCodeSystem())) {
                            pocSupplyObj.setCodeSystem(supply.getCode().getCodeSystem());
                        }
                        if(supply.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(supply.getCode().getCodeSystemName())) {
                            pocSupplyObj.setCodeSystemName(supply.getCode().getCodeSystemName());
                        }
                        if(supply.getCode().isSetDisplayName() && StringUtils.isNotBlank(supply.getCode().getDisplayName())) {
                            pocSupplyObj.setDisplayName(supply.getCode().getDisplayName());
                        }
                        boolean isSetEntityCode = false;

                        for(hl7OrgV3.CD transObj: supply.getCode().getTranslationArray()) {
                            PocSupplyTranslation pocSupTransObj = new PocSupplyTranslation(KeyGenerator.generateKey(), pocSupplyObj.getId());
                            if(transObj.isSetCode()  && StringUtils.isNotBlank(transObj.getCode())) {
                                pocSupTransObj.setCode(transObj.getCode());
                            }
                            if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                pocSupTransObj.setCodeSystem(transObj.getCodeSystem());
                            }
                            if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                pocSupTransObj.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                pocSupTransObj.setDisplayName(transObj.getDisplayName());
                            }
                            if(!PTFUtils.isNotBlank(pocSupplyObj.getCode()) && StringUtils.isBlank(pocSupplyObj.getDisplayName()) &&
                                    PTFUtils.isNotBlank(transObj.getCode()) && !isSetEntityCode) {
                                pocSupplyObj.setCode(transObj.getCode());
                                pocSupplyObj.setCodeSystem(transObj.getCodeSystem());
                                pocSupplyObj.setCodeSystemName(transObj.getCodeSystemName());
                                pocSupplyObj.setDisplayName(transObj.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                pocSupplyObj.getPocSupplyTranslations().add(pocSupTransObj);
                            }
                        }
                    }
                    if(ArrayUtils.isNotEmpty(supply.getEffectiveTimeArray())) {
                        IVLTS effTime = (IVLTS)supply.getEffectiveTimeArray(0).changeType(IVLTS.type);
                        try{
                            GenericEntity time = setEffectiveTime(effTime);
                            pocSupplyObj.setLowTime(time.getLowTime());
                            pocSupplyObj.setHighTime(time.getHighTime());
                        } catch (Exception e) {
                            logger.error("parsePlanOfCare ---> Supply --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time : "+PTFUtils.getStackTrace(e));
                        }
                    }
                    patientEntity.getPocSupplyList().add(pocSupplyObj);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(pocSupplyObj, SectionName.POC_SUPPLY);
                    if(sectionLog != null) {
                        sectionLog.setSectionContents(supply != null ? supply.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parsePlanOfCare ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parsePlanOfCare ---> "+PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parsePlanOfCare ---> "+PTFUtils.getStackTrace(e), SectionName.POC_SUPPLY, SectionStatus.EXCEPTION);
        }
    }

    protected void parseInstructions(POCDMT000040Section section,Patient patientEntity, List<SectionLog> sectionLogs){

        List<String> errorList= new ArrayList<String>(0);

        com.altedor.ptf.common.ts.entity.Instructions instruction;
        try{


            POCDMT000040Entry[] entries = section.getEntryArray();

            for(POCDMT000040Entry entry : entries){
                errorList= new ArrayList<String>(0);

                if(entry.isSetAct()){
                    POCDMT000040Act actObj= entry.getAct();
                    if(actObj.isSetText() && !actObj.getText().isSetNullFlavor()){
                        instruction = new Instructions();
                        instruction.setId(KeyGenerator.generateKey());
                        if(actObj.getCode()!=null && !actObj.getCode().isSetNullFlavor()) {
                            if (actObj.getCode().isSetCode() && StringUtils.isNotBlank(actObj.getCode().getCode())) {
                                instruction.setCode(actObj.getCode().getCode());
                            }
                            if (actObj.getCode().isSetCodeSystem() && StringUtils.isNotBlank(actObj.getCode().getCodeSystem())) {
                                instruction.setCodeSystem(actObj.getCode().getCodeSystem());
                            }
                            if (actObj.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(actObj.getCode().getCodeSystemName())) {
                                instruction.setCodeSystemName(actObj.getCode().getCodeSystemName());
                            }
                            if (actObj.getCode().isSetDisplayName() && StringUtils.isNotBlank(actObj.getCode().getDisplayName())) {
                                instruction.setDisplayName(actObj.getCode().getDisplayName());
                            }
                        }
                        instruction.setText(normalizeRefValue(actObj.getText().xmlText()));
                        if(actObj.getText().isSetReference() && !actObj.getText().getReference().isSetNullFlavor() && actObj.getText().getReference().isSetValue() && StringUtils.isNotBlank(actObj.getText().getReference().getValue())){
                            instruction.setRefValue(actObj.getText().getReference().getValue());
                        }
                        if(actObj.isSetEffectiveTime() && !actObj.getEffectiveTime().isSetNullFlavor()){
                            try{
                                GenericEntity time = setEffectiveTime(actObj.getEffectiveTime());
                                instruction.setLowTime(time.getLowTime());
                            }catch(Exception e){
                                logger.error("parseInstructions ---> Act --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                            }
                        }

                        patientEntity.getInstructionsList().add(instruction);
                    }else if(section.isSetText() && section.getText() != null){

                        instruction = new Instructions();
                        instruction.setId(KeyGenerator.generateKey());
                        StrucDocText txt=null;
                        if(actObj.isSetText() && actObj.getText() != null){
                            txt=(StrucDocText) actObj.getText();
                        }else {
                            txt=section.getText();
                        }
                        if(actObj.getCode()!=null && !actObj.getCode().isSetNullFlavor()) {
                            if (actObj.getCode().isSetCode() && StringUtils.isNotBlank(actObj.getCode().getCode())) {
                                instruction.setCode(actObj.getCode().getCode());
                            }
                            if (actObj.getCode().isSetCodeSystem() && StringUtils.isNotBlank(actObj.getCode().getCodeSystem())) {
                                instruction.setCodeSystem(actObj.getCode().getCodeSystem());
                            }
                            if (actObj.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(actObj.getCode().getCodeSystemName())) {
                                instruction.setCodeSystemName(actObj.getCode().getCodeSystemName());
                            }
                            if (actObj.getCode().isSetDisplayName() && StringUtils.isNotBlank(actObj.getCode().getDisplayName())) {
                                instruction.setDisplayName(actObj.getCode().getDisplayName());
                            }
                        }
                        if(ArrayUtils.isNotEmpty(txt.getParagraphArray())) {
                            for (StrucDocParagraph par : txt.getParagraphArray()) {
                                if (par != null){
                                    if(StringUtils.isNotBlank(instruction.getText())) {
                                        instruction.setText(instruction.getText() + "\n" + normalizeValue(par.toString()));
                                    }else{
                                        instruction.setText(normalizeValue(par.toString()));
                                    }

                                }
                            }
                        }
                        else if(ArrayUtils.isNotEmpty(txt.getListArray())){
                            for(StrucDocList list : txt.getListArray()){
                                if(list!=null && ArrayUtils.isNotEmpty(list.getItemArray())) {
                                    for(StrucDocItem item : list.getItemArray()) {
                                        if (item != null){
                                            if(StringUtils.isNotBlank(instruction.getText())) {
                                                instruction.setText(instruction.getText() + "\n" + normalizeValue(item.toString()));
                                            }else{
                                                instruction.setText(normalizeValue(item.toString()));
                                            }
                                        }
                                    }
                                }
                            }
                        }else{
                            instruction.setText(normalizeRefValue(section.getText().xmlText()));
                        }

                        if(actObj.isSetEffectiveTime() && !actObj.getEffectiveTime().isSetNullFlavor()){
                            try{
                                GenericEntity time = setEffectiveTime(actObj.getEffectiveTime());
                                instruction.setLowTime(time.getLowTime());
                            }catch(Exception e){
                                logger.error("parseInstructions ---> Act --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                            }
                        }
                        patientEntity.getInstructionsList().add(instruction);
                        SectionLog sectionLog=PtfSectionLogUtil.validateSection(instruction, SectionName.INSTRUCTION);
                        if(sectionLog!=null){
                            sectionLog.setSectionContents(actObj!=null ? actObj.toString() : null);
                            sectionLogs.add(sectionLog);
                        }
                    }
                }

            }
        }catch(Exception e){
            logger.error("parseInstructions : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseInstructions : " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs,"parseInstructions : " + PTFUtils.getStackTrace(e), SectionName.INSTRUCTION,SectionStatus.EXCEPTION);
        }
    }

    protected com.altedor.ptf.common.ts.entity.CD parseReasonEntryRelationShip(POCDMT000040EntryRelationship entryRelationship) throws Exception {
        com.altedor.ptf.common.ts.entity.CD reasonCode = null;
        if(("RSON").equalsIgnoreCase(entryRelationship.getTypeCode().toString()) && entryRelationship.getObservation() !=null) {
            POCDMT000040Observation observation = entryRelationship.getObservation();
            if(observation.getValueArray() != null && observation.getValueArray().length>0) {
                reasonCode = new com.altedor.ptf.common.ts.entity.CD();
                ANY anyObj = observation.getValueArray(0);
                hl7OrgV3.CD cd = (hl7OrgV3.CD) anyObj.changeType(hl7OrgV3.CD.type);
                reasonCode.setCode(cd.getCode());
                reasonCode.setCodeSystem(cd.getCodeSystem());
                reasonCode.setCodeSystemName(cd.getCodeSystemName());
                reasonCode.setDisplayName(cd.getDisplayName());
            }
        }
        return reasonCode;
    }

    protected void parseProcedures(POCDMT000040Section section,Patient patientEntity, List<SectionLog> sectionLogs){

        List<String> errorList= new ArrayList<String>(0);

        try{
            if(!section.isSetNullFlavor()) {
                POCDMT000040Entry[] entries = section.getEntryArray();
                for (POCDMT000040Entry entry : entries) {
                    if (entry.isSetProcedure()) {
                        POCDMT000040Procedure pro = entry.getProcedure();
                        Procedure procEntity = new Procedure(KeyGenerator.generateKey());
                        setProcedureEntry(pro, procEntity, sectionLogs);
                        patientEntity.getProcedures().add(procEntity);
                    }

                    if (entry.isSetObservation()) {
                        POCDMT000040Observation obs = entry.getObservation();
                        com.altedor.ptf.common.ts.entity.Procedure procEntity = new com.altedor.ptf.common.ts.entity.Procedure(KeyGenerator.generateKey());
                        setProcedureObsEntry(obs,procEntity, sectionLogs);
                        patientEntity.getProcedures().add(procEntity);
                    }

                    if (entry.isSetAct()) {
                        POCDMT000040Act pro = entry.getAct();
                        com.altedor.ptf.common.ts.entity.Procedure procEntity = new com.altedor.ptf.common.ts.entity.Procedure(KeyGenerator.generateKey());
                        setProcedureActEntry(pro,procEntity, sectionLogs);
                        patientEntity.getProcedures().add(procEntity);
                    }
                }
            }
        }catch(Exception e){
            logger.error("parseProcedures ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseProcedures ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs,"parseProcedures ---> " + PTFUtils.getStackTrace(e), SectionName.PROCEDURE,SectionStatus.EXCEPTION);
        }
    }

    protected void parseReasonForReferral(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        String textValue = null;
        try {
            if (section.isSetText()) {
                ReasonForReferral reasonForReferral = new ReasonForReferral();
                StrucDocText text = section.getText();
                textValue = normalizeValue(text.toString());
                if (StringUtils.isNotBlank(textValue)) {
                    reasonForReferral.setText(textValue);
                } else if (ArrayUtils.isNotEmpty(text.getParagraphArray())) {
                    reasonForReferral.setParagraphText(normalizeValue(text.getParagraphArray(0).toString()));
                }
                if (ArrayUtils.isNotEmpty(section.getEntryArray())) {
                    List<ReasonForReferralAct> reasonRefActList = new ArrayList<>(0);
                    for (POCDMT000040Entry entry : section.getEntryArray()) {
                        if (entry.isSetAct()) {
                            ReasonForReferralAct reasonRefAct = new ReasonForReferralAct();
                            POCDMT000040Act reasonAct = entry.getAct();
                            if (reasonAct.getMoodCode() != null) {
                                reasonRefAct.setMoodCode(reasonAct.getMoodCode().toString());
                            }

                            if (reasonAct.getIdArray() != null) {
                                reasonRefAct.setIdList(parseIdArray(reasonAct.getIdArray()));
                            }

                            if (reasonAct.getCode() != null) {
                                hl7OrgV3.CD code = reasonAct.getCode();
                                if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                                    reasonRefAct.setCode(code.getCode());
                                }
                                if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                                    reasonRefAct.setCodeSystem(code.getCodeSystem());
                                }
                                if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                                    reasonRefAct.setCodeSystemName(code.getCodeSystemName());
                                }
                                if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                                    reasonRefAct.setDisplayName(code.getDisplayName());
                                }
                            }

                            if (reasonAct.isSetStatusCode() && StringUtils.isNotEmpty(reasonAct.getStatusCode().getCode())) {
                                hl7OrgV3.CD statusCode = reasonAct.getStatusCode();
                                CD statusCode1 = new CD();
                                if (statusCode.isSetCode() && StringUtils.isNotBlank(statusCode.getCode())) {
                                    statusCode1.setCode(statusCode.getCode());
                                }
                                if (statusCode.isSetCodeSystem() && StringUtils.isNotBlank(statusCode.getCodeSystem())) {
                                    statusCode1.setCodeSystem(statusCode.getCodeSystem());
                                }
                                if (statusCode.isSetCodeSystemName() && StringUtils.isNotBlank(statusCode.getCodeSystemName())) {
                                    statusCode1.setCodeSystemName(statusCode.getCodeSystemName());
                                }
                                if (statusCode.isSetDisplayName() && StringUtils.isNotBlank(statusCode.getDisplayName())) {
                                    statusCode1.setDisplayName(statusCode.getDisplayName());
                                }
                                reasonRefAct.setStatusCode(statusCode1);
                            }
                            if (reasonAct.isSetEffectiveTime()) {
                                IVLTS effTime = reasonAct.getEffectiveTime();
                                try {
                                    GenericEntity time = PlatCCDAParser_2_1.setEffectiveTime(effTime);
                                    reasonRefAct.setLowTime(time.getLowTime());
                                    reasonRefAct.setHighTime(time.getHighTime());
                                } catch (Exception e) {
                                    logger.error("parseReasonForReferral ---> : {}", PTFUtils.getStackTrace(e));
                                    errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                                }
                            }
                            if (reasonAct.isSetPriorityCode()) {
                                hl7OrgV3.CD priorityCode = reasonAct.getPriorityCode();
                                if (StringUtils.isNotBlank(priorityCode.getCode())) {
                                    CD priorityCode1 = new CD();
                                    if (priorityCode.isSetCode() && StringUtils.isNotBlank(priorityCode.getCode())) {
                                        priorityCode1.setCode(priorityCode.getCode());
                                    }
                                    if (priorityCode.isSetCodeSystem() && StringUtils.isNotBlank(priorityCode.getCodeSystem())) {
                                        priorityCode1.setCodeSystem(priorityCode.getCodeSystem());
                                    }
                                    if (priorityCode.isSetCodeSystemName() && StringUtils.isNotBlank(priorityCode.getCodeSystemName())) {
                                        priorityCode1.setCodeSystemName(priorityCode.getCodeSystemName());
                                    }
                                    if (priorityCode.isSetDisplayName() && StringUtils.isNotBlank(priorityCode.getDisplayName())) {
                                        priorityCode1.setDisplayName(priorityCode.getDisplayName());
                                    }
                                    reasonRefAct.setPriorityCode(priorityCode1);
                                }
                            }
                            if (ArrayUtils.isNotEmpty(reasonAct.getAuthorArray())) {
                                for (POCDMT000040Author author : reasonAct.getAuthorArray()) {
                                    Author authorEntity = new Author();
                                    reasonRefAct.getAuthors().add(authorEntity);
                                    try {
                                        parseAuthor(author, authorEntity, true, sectionLogs, SectionName.HEADER);
                                    } catch (Exception e) {
                                        logger.error("parseReasonForReferral ---> Author : {}", PTFUtils.getStackTrace(e));
                                        errorList.add("parseReasonForReferral ---> Author : " + PTFUtils.getStackTrace(e));
                                    }
                                }
                            }
                            if (ArrayUtils.isNotEmpty(reasonAct.getParticipantArray())) {
                                for (POCDMT000040Participant2 participant : reasonAct.getParticipantArray()) {
                                    if (participant.getParticipantRole() != null) {
                                        POCDMT000040ParticipantRole participantRole = participant.getParticipantRole();
                                        if (participantRole.isSetCode() && StringUtils.isNotBlank(participantRole.getCode().getCode())) {
                                            CD pariticpantCode = new CD();
                                            if (participantRole.getCode().isSetCode() && StringUtils.isNotBlank(participantRole.getCode().getCode())) {
                                                pariticpantCode.setCode(participantRole.getCode().getCode());
                                            }
                                            if (participantRole.getCode().isSetCodeSystem() && StringUtils.isNotBlank(participantRole.getCode().getCodeSystem())) {
                                                pariticpantCode.setCodeSystem(participantRole.getCode().getCodeSystem());
                                            }
                                            if (participantRole.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(participantRole.getCode().getCodeSystemName())) {
                                                pariticpantCode.setCodeSystemName(participantRole.getCode().getCodeSystemName());
                                            }
                                            if (participantRole.getCode().isSetDisplayName() && StringUtils.isNotBlank(participantRole.getCode().getDisplayName())) {
                                                pariticpantCode.setDisplayName(participantRole.getCode().getDisplayName());
                                            }
                                            reasonRefAct.getParticipantCode().add(pariticpantCode);
                                        }
                                    }
                                }
                            }
                            if (ArrayUtils.isNotEmpty(reasonAct.getEntryRelationshipArray())) {
                                List<Observation> obsList = new ArrayList<>(0);
                                List<Indication> obsIndicationList = new ArrayList<>(0);
                                for (POCDMT000040EntryRelationship entryRelationShip : reasonAct.getEntryRelationshipArray()) {
                                    if (entryRelationShip.isSetObservation()) {
                                        POCDMT000040Observation entryObs = entryRelationShip.getObservation();
                                        // Observations with template ids are indications; the rest are care-model observations
                                        if (ArrayUtils.isNotEmpty(entryObs.getTemplateIdArray())) {
                                            Indication obsIndication = new Indication();
                                            if (entryObs.getIdArray() != null) {
                                                obsIndication.setIdList(parseIdArray(entryObs.getIdArray()));
                                            }
                                            if (entryObs.getCode() != null) {
                                                hl7OrgV3.CD code = entryObs.getCode();
                                                if (StringUtils.isNotBlank(code.getCode())) {
                                                    if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                                                        obsIndication.setCode(code.getCode());
                                                    }
                                                    if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                                                        obsIndication.setCodeSystem(code.getCodeSystem());
                                                    }
                                                    if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                                                        obsIndication.setCodeSystemName(code.getCodeSystemName());
                                                    }
                                                    if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                                                        obsIndication.setDisplayName(code.getDisplayName());
                                                    }
                                                }
                                            }
                                            if (entryObs.isSetEffectiveTime()) {
                                                IVLTS effTime = entryObs.getEffectiveTime();
                                                try {
                                                    GenericEntity time = PlatCCDAParser_2_1.setEffectiveTime(effTime);
                                                    obsIndication.setLowTime(time.getLowTime());
                                                    obsIndication.setHighTime(time.getHighTime());
                                                } catch (Exception e) {
                                                    logger.error("parseReasonForReferral ---> Observation : {}", PTFUtils.getStackTrace(e));
                                                    errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                                                }
                                            }
                                            if (entryObs.getValueArray() != null && entryObs.getValueArray().length > 0) {
                                                for (ANY value : entryObs.getValueArray()) {
                                                    if (value != null) {
                                                        hl7OrgV3.CD code = (hl7OrgV3.CD) value.changeType(hl7OrgV3.CD.type);
                                                        if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                                                            String codeValue = code.getCode();
                                                            obsIndication.setValueCode(codeValue);
                                                        }
                                                        if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                                                            obsIndication.setValueCodeSystem(code.getCodeSystem());
                                                        }
                                                        if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                                                            obsIndication.setValueDisplayName(code.getDisplayName());
                                                        }
                                                        if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                                                            obsIndication.setValueCodeSystemName(code.getCodeSystemName());
                                                        }

                                                    }
                                                }
                                            }
                                            obsIndicationList.add(obsIndication);
                                        } else {
                                            Observation obs = new Observation();

                                            if (entryObs.isSetPriorityCode()) {
                                                hl7OrgV3.CD priorityCode = entryObs.getPriorityCode();
                                                if (StringUtils.isNotBlank(priorityCode.getCode())) {
                                                    CD priorityCode1 = new CD();
                                                    if (priorityCode.isSetCode() && StringUtils.isNotBlank(priorityCode.getCode())) {
                                                        priorityCode1.setCode(priorityCode.getCode());
                                                    }
                                                    if (priorityCode.isSetCodeSystem() && StringUtils.isNotBlank(priorityCode.getCodeSystem())) {
                                                        priorityCode1.setCodeSystem(priorityCode.getCodeSystem());
                                                    }
                                                    if (priorityCode.isSetCodeSystemName() && StringUtils.isNotBlank(priorityCode.getCodeSystemName())) {
                                                        priorityCode1.setCodeSystemName(priorityCode.getCodeSystemName());
                                                    }
                                                    if (priorityCode.isSetDisplayName() && StringUtils.isNotBlank(priorityCode.getDisplayName())) {
                                                        priorityCode1.setDisplayName(priorityCode.getDisplayName());
                                                    }
                                                    obs.setPriorityCode(priorityCode1);
                                                }
                                            }

                                            if (entryObs.getValueArray() != null && entryObs.getValueArray().length > 0) {
                                                for (ANY value : entryObs.getValueArray()) {
                                                    if (value != null) {
                                                        hl7OrgV3.CD code = (hl7OrgV3.CD) value.changeType(hl7OrgV3.CD.type);
                                                        ValueBean valueBean = new ValueBean();
                                                        String resultType = value.schemaType().getShortJavaName();
                                                        valueBean.setResultType(resultType);
                                                        if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                                                            valueBean.setResultCode(code.getCode());
                                                        }
                                                        if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                                                            valueBean.setResultCodeSystem(code.getCodeSystem());
                                                        }
                                                        if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                                                            valueBean.setResultDisplayName(code.getDisplayName());
                                                        }
                                                        if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                                                            valueBean.setResultCodeSystemName(code.getCodeSystemName());
                                                        }
                                                        obs.setValue(valueBean);
                                                    }
                                                }
                                            }
                                            obsList.add(obs);
                                        }
                                    }
                                    reasonRefAct.setCareModel(obsList);
                                    reasonRefAct.setIndication(obsIndicationList);
                                }

                            }
                            reasonRefActList.add(reasonRefAct);
                        }
                    }
                    reasonForReferral.setReasonAct(reasonRefActList);
                }
                patientEntity.getReasonForReferral().add(reasonForReferral);
            }
        } catch (Exception e) {
            logger.error("parseReasonForReferral  : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseReasonForReferral  : " + PTFUtils.getStackTrace(e));
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    private Encounters convertProcedureToEncounter(Procedure procObj, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        Encounters encounter = new Encounters(KeyGenerator.generateKey(), procObj.getRecordId());
        try {
            if (procObj.getLowTime() == null) {
                return null;
            }
            encounter.setCode(procObj.getCode());
            encounter.setCodeSystem(procObj.getCodeSystem());
            encounter.setCodeSystemName(procObj.getCodeSystemName());
            encounter.setDisplayName(procObj.getDisplayName());

            for (ProcedureTranslation procTranslation : procObj.getProcedureTranslations()) {
                EncounterTranslation encTranslation = new EncounterTranslation(KeyGenerator.generateKey(), encounter.getId());
                encTranslation.setCode(procTranslation.getCode());
                encTranslation.setCodeSystem(procTranslation.getCodeSystem());
                encTranslation.setCodeSystemName(procTranslation.getCodeSystemName());
                encTranslation.setDisplayName(procTranslation.getDisplayName());
                encounter.getEncounterTranslation().add(encTranslation);
            }

            encounter.setLowTime(procObj.getLowTime());
            encounter.setHighTime(procObj.getHighTime());
            encounter.setNegationInd(procObj.getNegationInd() == 1);

            if (CollectionUtils.isNotEmpty(procObj.getProcedureLocations())) {
                for (ProcedureLocation proLocation : procObj.getProcedureLocations()) {
                    EncounterLocation encLocation = new EncounterLocation(KeyGenerator.generateKey(), encounter.getId());
                    encLocation.setCode(proLocation.getCode());
                    encLocation.setCodeSystem(proLocation.getCodeSystem());
                    encLocation.setCodeSystemName(proLocation.getCodeSystemName());
                    encLocation.setDisplayName(proLocation.getDisplayName());
                    encounter.getEncounterLocations().add(encLocation);
                }
            }

            for (ProcedurePerformer procPerformer : procObj.getProcedurePerformerList()) {
                EncounterPerformer encPerformer = new EncounterPerformer(KeyGenerator.generateKey(), encounter.getId());
                encPerformer.setRoot(procPerformer.getRoot());
                encPerformer.setExtension(procPerformer.getExtension());
                encPerformer.setCode(procPerformer.getCode());
                encPerformer.setCodeSystem(procPerformer.getCodeSystem());
                encPerformer.setCodeSystemName(procPerformer.getCodeSystemName());
                encPerformer.setDisplayName(procPerformer.getDisplayName());
                encPerformer.setOrgName(procPerformer.getOrgName());
                encPerformer.setOrgIdRoot(procPerformer.getOrgIdRoot());
                encPerformer.setOrgIdExtension(procPerformer.getOrgIdExtension());
                encPerformer.setPersonGivenName(procPerformer.getPersonGivenName());
                encPerformer.setPersonLastName(procPerformer.getPersonLastName());
                encPerformer.setAddressList(procPerformer.getAddressList());
                encPerformer.setTelecomList(procPerformer.getTelecomList());
                encounter.getEncounterPerformers().add(encPerformer);
            }

            for (ProcedureIndication procIndication : procObj.getProcedureIndications()) {
                EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(), encounter.getId());
                encIndication.setCode(procIndication.getCode());
                encIndication.setCodeSystem(procIndication.getCodeSystem());
                encIndication.setCodeSystemName(procIndication.getCodeSystemName());
                encIndication.setDisplayName(procIndication.getDisplayName());
                encIndication.setProblemTypeCode(new CD(procIndication.getProblemTypeCode()));
                encounter.getEncounterIndications().add(encIndication);
            }
        } catch (Exception e) {
            logger.error("parseProcedures ---> convertProcedureToEncounter : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseProcedures ---> convertProcedureToEncounter : " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ENCOUNTERS);
        }
        return encounter;
    }

    protected void parsePatient(POCDMT000040Section section, Patient patientEntity)
    {

    }

    private void setEntryRelationData(Medication medicationBean, POCDMT000040SubstanceAdministration subsAdmin, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        try {
            for (POCDMT000040EntryRelationship entryRelationship : subsAdmin.getEntryRelationshipArray()) {
                if ("RSON".equalsIgnoreCase(entryRelationship.getTypeCode().toString())
                        && entryRelationship.isSetObservation() && entryRelationship.getObservation() != null) {
                    setMedicationIndication(medicationBean, entryRelationship.getObservation());
                } else if ("REFR".equalsIgnoreCase(entryRelationship.getTypeCode().toString())) {
                    if (entryRelationship.getSupply() != null
                            && entryRelationship.getSupply().getTemplateIdArray() != null && entryRelationship.getSupply().getTemplateIdArray().length > 0) {
                        POCDMT000040InfrastructureRootTemplateId templateId = entryRelationship.getSupply().getTemplateIdArray(0);
                        if (templateId != null && "2.16.840.1.113883.10.20.22.4.17".equals(templateId.getRoot())) {//Medication order
                            POCDMT000040Supply supply = entryRelationship.getSupply();

                            MedicationOrder medicationOrder = new MedicationOrder(KeyGenerator.generateKey(), medicationBean.getId());

                            if (entryRelationship.getSupply().getIdArray() != null) {
                                medicationOrder.setIdList(parseIdArray(entryRelationship.getSupply().getIdArray()));
                            }
                            if (supply.getStatusCode() != null && StringUtils.isNotBlank(supply.getStatusCode().getCode())) {
                                medicationOrder.setStatusCode(supply.getStatusCode().getCode());
                            }

                            if (ArrayUtils.isNotEmpty(supply.getEffectiveTimeArray()) && supply.getEffectiveTimeArray()[0] != null) {
                                SXCMTS sxcmts = supply.getEffectiveTimeArray()[0];
                                IVLTS medTime = (IVLTS) sxcmts.changeType(IVLTS.type);
                                if (medTime.isSetHigh() && medTime.getHigh().isSetValue()) {
                                    try {
                                        Date highTime = FormatVal.parseHL7Date(medTime.getHigh().getValue());
                                        medicationOrder.setHightime(highTime);
                                    } catch (Exception e) {
                                        logger.error("parseMedications ---> setEntryRelationData -->Invalid HighTime : {}", medTime.getHigh().getValue());
                                        errorList.add("Invalid HighTime : " + medTime.getHigh().getValue());
                                    }
                                    if (medTime.getWidth() != null) {
                                        PQ pq = medTime.getWidth();
                                        if (pq.isSetValue()) {
                                            medicationOrder.setWidthValue(Integer.parseInt(pq.getValue().toString()));
                                        }
                                        if (pq.isSetUnit()) {
                                            medicationOrder.setWidthUnit(pq.getUnit());
                                        }
                                    }
                                    if (medicationOrder.getWidthUnit() != null && medicationOrder.getWidthValue() != null && medicationOrder.getHightime() != null) {
                                        try {
                                            Date lowTime = CommonSectionParserUtil.calculateLowTime(medicationOrder.getWidthValue(),
                                                    medicationOrder.getWidthUnit(), medicationOrder.getHightime());
                                            medicationOrder.setLowTime(lowTime);
                                        } catch (java.text.ParseException e) {
                                            logger.error("parseMedications ---> setEntryRelationData --> Invalid LowTime  : {}", PTFUtils.getStackTrace(e));
                                            errorList.add("Invalid LowTime : " + PTFUtils.getStackTrace(e));
                                        }
                                    }
                                }
                            }
                            if (supply.isSetRepeatNumber() && supply.getRepeatNumber().isSetValue()) {
                                medicationOrder.setRepeatNumber(supply.getRepeatNumber().getValue().byteValue());
                            }
                            if (supply.isSetQuantity() && !supply.getQuantity().isSetNullFlavor()) {
                                medicationOrder.setQuantity(Double.parseDouble(supply.getQuantity().getValue().toString()));
                            }
                            if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct() != null
                                    && supply.getProduct().getManufacturedProduct().getManufacturedMaterial() != null
                                    && ArrayUtils.isNotEmpty(supply.getProduct().getManufacturedProduct().getTemplateIdArray())
                                    && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.23")
                                    && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                MedicationInformation medInfo = setSupplyMediationInformation(supply, medicationBean.getId(), false, "2.16.840.1.113883.10.20.22.4.23");
                                medicationOrder.setMedicationInformation(medInfo);
                            } else if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getManufacturedMaterial() != null
                                    && ArrayUtils.isNotEmpty(supply.getProduct().getManufacturedProduct().getTemplateIdArray())
                                    && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.54")
                                    && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                MedicationInformation medInfo = setSupplyMediationInformation(supply, medicationBean.getId(), true, "2.16.840.1.113883.10.20.22.4.54");
                                medicationOrder.setMedicationInformation(medInfo);
                            }
                            if (supply.getAuthorArray() != null && supply.getAuthorArray().length > 0
                                    && supply.getAuthorArray(0) != null && supply.getAuthorArray(0).getTime() != null) {
                                parseAuthor(supply.getAuthorArray(0), medicationOrder.getAuthor(), false, sectionLogs, SectionName.MEDICATION);
                                try {
                                    Date prescriptionDate = FormatVal.parseHL7Date(supply.getAuthorArray(0).getTime().getValue());
                                    medicationOrder.setPrescriptionDate(prescriptionDate);
                                } catch (Exception e) {
                                    logger.error("parseMedications ---> setEntryRelationData --> Invalid Prescription Date : {}",
                                            supply.getAuthorArray(0).getTime().getValue());
                                    errorList.add("Invalid Prescription Date : " + supply.getAuthorArray(0).getTime().getValue());
                                }
                            }

                            if (ArrayUtils.isNotEmpty(supply.getEntryRelationshipArray())
                                    && supply.getEntryRelationshipArray(0) != null
                                    && supply.getEntryRelationshipArray(0).isSetAct()) {
                                POCDMT000040Act act = supply.getEntryRelationshipArray(0).getAct();
                                if (ArrayUtils.isNotEmpty(act.getTemplateIdArray())
                                        && act.getTemplateIdArray()[0] != null && "2.16.840.1.113883.10.20.22.4.20"
                                        .equals(act.getTemplateIdArray()[0].getRoot())) {
                                    medicationOrder.setInstruction(parseActInstructions(act, medicationOrder.getId()));
                                }
                            }

                            medicationBean.getMedicationOrders().add(medicationOrder);
                        } else if (templateId != null && "2.16.840.1.113883.10.20.22.4.18".equals(templateId.getRoot())) {//Dispense
                            POCDMT000040Supply supply = entryRelationship.getSupply();
                            MedicationDispense dispense = new MedicationDispense();
                            dispense.setId(KeyGenerator.generateKey());
                            dispense.setMedicationId(medicationBean.getId());
                            medicationBean.getMedicationDispenses().add(dispense);
                            if (supply.getIdArray() != null) {
                                dispense.setIdList(parseIdArray(supply.getIdArray()));
                            }

                            if (supply.getStatusCode() != null && StringUtils.isNotBlank(supply.getStatusCode().getCode())) {
                                dispense.setStatusCode(supply.getStatusCode().getCode());
                            }

                            if (supply.getEffectiveTimeArray() != null && supply.getEffectiveTimeArray().length > 0
                                    && supply.getEffectiveTimeArray(0) != null
                                    && StringUtils.isNotBlank(supply.getEffectiveTimeArray(0).getValue())) {
                                try {
                                    Date dispenseDate = FormatVal.parseHL7Date(supply.getEffectiveTimeArray(0).getValue());
                                    dispense.setDispenseDate(dispenseDate);
                                } catch (Exception e) {
                                    logger.error("parseMedications ---> setEntryRelationData --> Invalid Dispense Date : {}",
                                            supply.getEffectiveTimeArray(0).getValue());
                                    errorList.add("Invalid Dispense Date : " + supply.getEffectiveTimeArray(0).getValue());
                                }
                            }

                            if (supply.isSetRepeatNumber() && supply.getRepeatNumber().isSetValue()) {
                                dispense.setRepeatNumber(supply.getRepeatNumber().getValue().byteValue());
                            }
                            if (supply.isSetQuantity() && supply.getQuantity().isSetValue()) {
                                dispense.setQuantity(Double.parseDouble(supply.getQuantity().getValue().toString()));
                            }

                            if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.23")
                                    && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                MedicationInformation medInfo = setSupplyMediationInformation(supply, medicationBean.getId(), false, "2.16.840.1.113883.10.20.22.4.23");
                                dispense.setMedicationInformation(medInfo);
                            } else if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.54")
                                    && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                MedicationInformation medInfo = setSupplyMediationInformation(supply, medicationBean.getId(), true, "2.16.840.1.113883.10.20.22.4.54");
                                dispense.setMedicationInformation(medInfo);
                            }

                            if (ArrayUtils.isNotEmpty(supply.getPerformerArray())
                                    && supply.getPerformerArray(0) != null) {
                                parsePerformerAssignedEntity(supply.getPerformerArray(0).getAssignedEntity(), dispense.getAssignedEntity(), sectionLogs);
                            }

                        }
                    }
                } else if ("SUBJ".equalsIgnoreCase(entryRelationship.getTypeCode().toString())) {
                    if (entryRelationship.getAct() != null) {
                        POCDMT000040Act act = entryRelationship.getAct();
                        if (ArrayUtils.isNotEmpty(act.getTemplateIdArray()) && act.getTemplateIdArray()[0] != null &&
                                "2.16.840.1.113883.10.20.22.4.20".equals(act.getTemplateIdArray()[0].getRoot())) {
                            medicationBean.setInstruction(parseActInstructions(act, medicationBean.getId()));
                        }
                    }

                } else if ("COMP".equalsIgnoreCase(entryRelationship.getTypeCode().toString())) {
                    if (entryRelationship.getSubstanceAdministration() != null &&
                            entryRelationship.getSubstanceAdministration().getTemplateIdArray(0).getRoot() != null &&
                            StringUtils.equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.147", entryRelationship.getSubstanceAdministration()
                                    .getTemplateIdArray(0).getRoot())) {
                        Instructions freeTexSigIns = new Instructions(KeyGenerator.generateKey(), medicationBean.getId());
                        freeTexSigIns.setInstructionIdList(parseIdArray(entryRelationship.getSubstanceAdministration().getTemplateIdArray()));
                        hl7OrgV3.CD actCodeObj = entryRelationship.getSubstanceAdministration().getCode();
                        if (actCodeObj.isSetCode() && StringUtils.isNotBlank(actCodeObj.getCode())) {
                            freeTexSigIns.setCode(actCodeObj.getCode());
                        }
                        if (actCodeObj.isSetCodeSystem() && StringUtils.isNotBlank(actCodeObj.getCodeSystem())) {
                            freeTexSigIns.setCodeSystem(actCodeObj.getCodeSystem());
                        }
                        if (actCodeObj.isSetCodeSystemName() && StringUtils.isNotBlank(actCodeObj.getCodeSystemName())) {
                            freeTexSigIns.setCodeSystemName(actCodeObj.getCodeSystemName());
                        }
                        if (actCodeObj.isSetDisplayName() && StringUtils.isNotBlank(actCodeObj.getDisplayName())) {
                            freeTexSigIns.setDisplayName(actCodeObj.getDisplayName());
                        }
                        if (entryRelationship.getSubstanceAdministration().getText() != null) {
                            freeTexSigIns.setText(normalizeValue(entryRelationship.getSubstanceAdministration().getText().toString()).trim());
                            if (entryRelationship.getSubstanceAdministration().getText().getReference() != null
                                    && entryRelationship.getSubstanceAdministration().getText().getReference().isSetValue()) {
                                freeTexSigIns.setRefValue(entryRelationship.getSubstanceAdministration().getText().getReference().getValue());
                            }
                        }
                        freeTexSigIns.setResourceId(KeyGenerator.generateKey());
                        medicationBean.getFreeTextSig().add(freeTexSigIns);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseMedications ---> setEntryRelationData : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseMedications ---> setEntryRelationData : " + PTFUtils.getStackTrace(e));
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION);
        }
    }

    private void setMedicationIndication(Medication medicationBean, POCDMT000040Observation observation) throws Exception {
        MedicationIndication indication = new MedicationIndication();
        indication.setId(KeyGenerator.generateKey());
        indication.setMedicationId(medicationBean.getId());

        if (observation.getIdArray() != null) {
            indication.setIdList(parseIdArray(observation.getIdArray()));
        }

        hl7OrgV3.CD cd = (hl7OrgV3.CD) observation.getCode().changeType(hl7OrgV3.CD.type);
        if (cd.isSetCode() && StringUtils.isNotBlank(cd.getCode())) {
            indication.setProblemTypeCode(cd.getCode());
            String codeValue = cd.getCode();
            indication.setCode(codeValue);
        }
        if (cd.isSetCodeSystem() && StringUtils.isNotBlank(cd.getCodeSystem())) {
            indication.setCodeSystem(cd.getCodeSystem());
        }
        if (cd.isSetDisplayName() && StringUtils.isNotBlank(cd.getDisplayName())) {
            indication.setDisplayName(cd.getDisplayName());
        }
        if (cd.isSetCodeSystemName() && StringUtils.isNotBlank(cd.getCodeSystemName())) {
            indication.setCodeSystemName(cd.getCodeSystemName());
        }


        if (observation.getEffectiveTime() != null && observation.isSetEffectiveTime()) {
            IVLTS effTime = observation.getEffectiveTime();
            GenericEntity time = setEffectiveTime(effTime);
            indication.setLowTime(time.getLowTime());
            indication.setHighTime(time.getHighTime());
        }

        if (ArrayUtils.isNotEmpty(observation.getValueArray())) {
            for (ANY value : observation.getValueArray()) {
                if (value != null) {
                    hl7OrgV3.CD code = (hl7OrgV3.CD) value.changeType(hl7OrgV3.CD.type);
                    ValueBean valueObj = new ValueBean();
                    if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                        String codeValue = code.getCode();
                        valueObj.setResultCode(codeValue);
                    }
                    if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                        valueObj.setResultCodeSystem(code.getCodeSystem());
                    }
                    if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                        valueObj.setResultDisplayName(code.getDisplayName());
                    }
                    if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                        valueObj.setResultCodeSystemName(code.getCodeSystemName());
                    }
                    indication.setValue(valueObj);
                }
            }
        }
        medicationBean.getMedicationIndications().add(indication);
    }

    private Instructions parseActInstructions(POCDMT000040Act act, long parentId) {
        Instructions instruction = new Instructions(KeyGenerator.generateKey(), parentId);
        if (act.getIdArray() != null) {
            instruction.setInstructionIdList(parseIdArray(act.getIdArray()));
        }
        hl7OrgV3.CD actCodeObj = act.getCode();
        if (actCodeObj.isSetCode() && StringUtils.isNotBlank(actCodeObj.getCode())) {
            instruction.setCode(actCodeObj.getCode());
        }
        if (actCodeObj.isSetCodeSystem() && StringUtils.isNotBlank(actCodeObj.getCodeSystem())) {
            instruction.setCodeSystem(actCodeObj.getCodeSystem());
        }
        if (actCodeObj.isSetCodeSystemName() && StringUtils.isNotBlank(actCodeObj.getCodeSystemName())) {
            instruction.setCodeSystemName(actCodeObj.getCodeSystemName());
        }
        if (actCodeObj.isSetDisplayName() && StringUtils.isNotBlank(actCodeObj.getDisplayName())) {
            instruction.setDisplayName(actCodeObj.getDisplayName());
        }
        if (act.getText() != null) {
            instruction.setText(normalizeValue(act.getText().toString()));
            if (act.getText().getReference() != null && act.getText().getReference().isSetValue()) {
                instruction.setRefValue(act.getText().getReference().getValue());
            }
        }
        return instruction;
    }
	/**
	 * This method will parse the supplied product and build its medication information
	 * @param supply
	 * @param medicationId
	 * @param isImmunizationInfo
	 * @param templateIdExtension
	 */
	
	private MedicationInformation setSupplyMediationInformation(POCDMT000040Supply supply, long medicationId, boolean isImmunizationInfo, String templateIdExtension){
		MedicationInformation medInfo = new MedicationInformation();
		if (ArrayUtils.isNotEmpty(supply.getProduct().getManufacturedProduct().getIdArray())) {
			medInfo.setIdList(parseIdArray(supply.getProduct().getManufacturedProduct().getIdArray()));
		}
		medInfo.setTemplateIdRoot(templateIdExtension);
		CE code = supply.getProduct().getManufacturedProduct().getManufacturedMaterial().getCode();
		if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) medInfo.setCode(code.getCode());
		if(code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) medInfo.setCodeSystem(code.getCodeSystem());
		if(code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) medInfo.setDisplayName(code.getDisplayName());
		if(code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) medInfo.setCodeSystemName(code.getCodeSystemName());
		if(ArrayUtils.isNotEmpty(code.getTranslationArray())){
			boolean isSetEntityCode = false;
			for(hl7OrgV3.CD transObj : code.getTranslationArray()){
				Translation medTransObj = new Translation(KeyGenerator.generateKey(), medicationId);
				CD translationCode = new CD();
				if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) translationCode.setCode(transObj.getCode());
				if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) translationCode.setCodeSystem(transObj.getCodeSystem());
				if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) translationCode.setCodeSystemName(transObj.getCodeSystemName());
				if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) translationCode.setDisplayName(transObj.getDisplayName());
				medTransObj.setTranslationCode(translationCode);
				// Without a primary code and display name, the first coded translation becomes the primary code
				if(!PTFUtils.isNotBlank(medInfo.getCode()) && StringUtils.isBlank(medInfo.getDisplayName()) &&
						PTFUtils.isNotBlank(medTransObj.getTranslationCode().getCode()) && !isSetEntityCode){
					medInfo.setCode(medTransObj.getTranslationCode().getCode());
					medInfo.setCodeSystem(medTransObj.getTranslationCode().getCodeSystem());
					medInfo.setCodeSystemName(medTransObj.getTranslationCode().getCodeSystemName());
					medInfo.setDisplayName(medTransObj.getTranslationCode().getDisplayName());
					isSetEntityCode = true;
				}else{
					medInfo.getTranslations().add(medTransObj);
				}
			}
		}
		if(isImmunizationInfo && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetLotNumberText())
			medInfo.setLotNumberText(normalizeValue(supply.getProduct().getManufacturedProduct().getManufacturedMaterial().getLotNumberText().toString()));
		POCDMT000040Organization organization = supply.getProduct().getManufacturedProduct().getManufacturerOrganization();
		if (organization!=null && ArrayUtils.isNotEmpty(organization.getNameArray()) && organization.getNameArray(0)!=null) {
			List<String> names = new ArrayList<>();
			names.add(normalizeValue(organization.getNameArray(0).toString()));
			medInfo.setName(names);
		}
		return medInfo;
	}
	
	private MedicationInformation setSupplyMediationInformationForImmunization(POCDMT000040Supply supply, long medicationId, boolean isImmunizationInfo, String templateIdExtension) {
		
		MedicationInformation medInfo = new MedicationInformation();
		if (ArrayUtils.isNotEmpty(supply.getProduct().getManufacturedProduct().getIdArray())) {
			medInfo.setIdList(parseIdArray(supply.getProduct().getManufacturedProduct().getIdArray()));
		}
		medInfo.setTemplateIdRoot(templateIdExtension);
		CE code = supply.getProduct().getManufacturedProduct().getManufacturedMaterial().getCode();
		if(code.isSetCode() && StringUtils.isNotBlank(code.getCode())) medInfo.setCode(code.getCode());
		if(code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) medInfo.setCodeSystem(code.getCodeSystem());
		if(code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) medInfo.setDisplayName(code.getDisplayName());
		if(code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) medInfo.setCodeSystemName(code.getCodeSystemName());
		if(ArrayUtils.isNotEmpty(code.getTranslationArray())){
			boolean isSetEntityCode = false;
			for(hl7OrgV3.CD transObj : code.getTranslationArray()){
				Translation immTransObj = new Translation(KeyGenerator.generateKey(), medicationId);
				CD translationCode = new CD();
				if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) translationCode.setCode(transObj.getCode());
				if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) translationCode.setCodeSystem(transObj.getCodeSystem());
				if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) translationCode.setCodeSystemName(transObj.getCodeSystemName());
				if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) translationCode.setDisplayName(transObj.getDisplayName());
				immTransObj.setTranslationCode(translationCode);
				if(!PTFUtils.isNotBlank(medInfo.getCode()) && StringUtils.isBlank(medInfo.getDisplayName()) && 
						PTFUtils.isNotBlank(immTransObj.getTranslationCode().getCode()) && !isSetEntityCode){
					medInfo.setCode(immTransObj.getTranslationCode().getCode());
					medInfo.setCodeSystem(immTransObj.getTranslationCode().getCodeSystem());
					medInfo.setCodeSystemName(immTransObj.getTranslationCode().getCodeSystemName());
					medInfo.setDisplayName(immTransObj.getTranslationCode().getDisplayName());
					isSetEntityCode = true;
				}else{
					medInfo.getTranslations().add(immTransObj);
				}
			}
		}
		if(isImmunizationInfo && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetLotNumberText())
			medInfo.setLotNumberText(supply.getProduct().getManufacturedProduct().getManufacturedMaterial().getLotNumberText().toString());
		POCDMT000040Organization organization = supply.getProduct().getManufacturedProduct().getManufacturerOrganization();
		if (organization!=null && ArrayUtils.isNotEmpty(organization.getNameArray()) && organization.getNameArray(0)!=null) {
			List<String> names = new ArrayList<>();
			names.add(normalizeValue(organization.getNameArray(0).toString()));
			medInfo.setName(names);
		}
		return medInfo;
	}

	
	/**
	 * This method will parse and set dosage and route information in the Medication object
	 * @param medicationBean
	 * @param subsAdmin
	 */
	private void setDosageAndRoute(Medication medicationBean, POCDMT000040SubstanceAdministration subsAdmin, List<SectionLog> sectionLogs) {
		List<String> errorList = new ArrayList<>(0);
		try {
			if (subsAdmin.isSetDoseQuantity() && subsAdmin.getDoseQuantity().isSetValue() && subsAdmin.getDoseQuantity().getValue()!=null) {
				try {
					medicationBean.setDoseValue(new BigDecimal(subsAdmin.getDoseQuantity().getValue().toString()));
				} catch (Exception e) {
					medicationBean.setDoseValue(null);
					logger.error("parseMedications --->setDosageAndRoute --> Invalid Dose Quantity : {}", subsAdmin.getDoseQuantity().getValue().toString());
					errorList.add("Invalid Dose Quantity : " + subsAdmin.getDoseQuantity().getValue().toString());
				}
				
				if(StringUtils.isNotBlank(subsAdmin.getDoseQuantity().getUnit())){
					String unitQ=subsAdmin.getDoseQuantity().getUnit();
					medicationBean.setDoseUnit(unitQ);
				}
			}
			if (subsAdmin.isSetRouteCode() && subsAdmin.getRouteCode().isSetCode()) {
				medicationBean.setRouteCode(CommonSectionParserUtil.parseCESec(subsAdmin.getRouteCode()));
			}
			if (subsAdmin.isSetRateQuantity() && subsAdmin.getRateQuantity().isSetValue()) {
				String rateQuantity = "";
					try {
						rateQuantity = subsAdmin.getRateQuantity().getValue().toString();
					}catch(Exception e) {
						logger.error("parseMedications --->setDosageAndRoute --> Invalid RateQuantity : {}", subsAdmin.getRateQuantity().getValue().toString());
						errorList.add("Invalid RateQuantity : " + subsAdmin.getRateQuantity().getValue().toString());
					}
				String rateQuantityUnit = subsAdmin.getRateQuantity().getUnit();
				if(StringUtils.isNotBlank(rateQuantity))
				medicationBean.setRateValue(rateQuantity);
				if(StringUtils.isNotBlank(rateQuantityUnit))
				medicationBean.setRateUnit(rateQuantityUnit);
			}
			
			if (subsAdmin.isSetAdministrationUnitCode()) {
				String code = subsAdmin.getAdministrationUnitCode().getCode();
				if(StringUtils.isNotBlank(code))
					medicationBean.setAdministrationCode(CommonSectionParserUtil.parseCESec(subsAdmin.getAdministrationUnitCode()));
			}
			
			if (subsAdmin.isSetMaxDoseQuantity()) {
				if(subsAdmin.getMaxDoseQuantity().getNumerator().isSetValue()
						&& StringUtils.isNotBlank(subsAdmin.getMaxDoseQuantity().getNumerator().getValue().toString())) {
					medicationBean.setMaxDoseQuanitityNumerator(subsAdmin.getMaxDoseQuantity().getNumerator().getValue().toString());
				}
				if(subsAdmin.getMaxDoseQuantity().getDenominator().isSetValue()
						&& StringUtils.isNotBlank(subsAdmin.getMaxDoseQuantity().getDenominator().getValue().toString())) {
					medicationBean.setMaxDoseQuanitityDenominator(subsAdmin.getMaxDoseQuantity().getDenominator().getValue().toString());
				}
			}
			
		} catch (Exception e) {
			logger.error("parseMedications ---> setDosageAndRoute : {}", PTFUtils.getStackTrace(e));
			errorList.add("parseMedications ---> setDosageAndRoute : " + PTFUtils.getStackTrace(e));
			return;
		}finally{
			PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION);
		}
	}
	/**
	 * This method will parse and set dosage and rate in PocSubstanceAdministration object
	 * @param pocSubAdmin
	 * @param subsAdmin
	 */
	private void setDosageAndRoute(PocSubstanceAdministration pocSubAdmin, POCDMT000040SubstanceAdministration subsAdmin, List<SectionLog> sectionLogs) {
		List<String> errorList = new ArrayList<>(0);
		try {
			if (subsAdmin.isSetDoseQuantity() && subsAdmin.getDoseQuantity().isSetValue() && subsAdmin.getDoseQuantity().getValue()!=null) {
				try {
					pocSubAdmin.setDoseValue(new BigDecimal(subsAdmin.getDoseQuantity().getValue().toString()));
				} catch (Exception e) {
					pocSubAdmin.setDoseValue(null);
					logger.error("pocSubAdmin --->setDosageAndRoute --> Invalid Dose Quantity : {}", subsAdmin.getDoseQuantity().getValue().toString());
					errorList.add("Invalid Dose Quantity : " + subsAdmin.getDoseQuantity().getValue().toString());
				}
				
				if(StringUtils.isNotBlank(subsAdmin.getDoseQuantity().getUnit())){
					String unitQ=subsAdmin.getDoseQuantity().getUnit();
					pocSubAdmin.setDoseUnit(unitQ);
				}
			} 
			if (subsAdmin.isSetRateQuantity() && subsAdmin.getRateQuantity().isSetValue()) {
				String rateQuantity = "";
					try {
						rateQuantity = subsAdmin.getRateQuantity().getValue().toString();
					}catch(Exception e) {
						logger.error("pocSubAdmin --->setDosageAndRoute --> Invalid RateQuantity : {}", subsAdmin.getRateQuantity().getValue().toString());
						errorList.add("Invalid RateQuantity : " + subsAdmin.getRateQuantity().getValue().toString());
					}
				String rateQuantityUnit = subsAdmin.getRateQuantity().getUnit();
				if(StringUtils.isNotBlank(rateQuantity))
					pocSubAdmin.setRateValue(rateQuantity);
				if(StringUtils.isNotBlank(rateQuantityUnit))
					pocSubAdmin.setRateUnit(rateQuantityUnit);
			}
		} catch (Exception e) {
			logger.error("pocSubAdmin ---> setDosageAndRoute : {}", PTFUtils.getStackTrace(e));
			errorList.add("pocSubAdmin ---> setDosageAndRoute : " + PTFUtils.getStackTrace(e));
			return;
		}finally{
			PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_SUB_ADMIN);
		}
	}
	
	/**
	 * This method will parse and set start and end date in medications information
	 * @param medicationBean
	 * @param subsAdmin
	 */
	private  void setStartEndDate(Medication medicationBean, POCDMT000040SubstanceAdministration subsAdmin, List<SectionLog> sectionLogs) {
		List<String> errorList = new ArrayList<>(0);
		try {
			if (subsAdmin.getEffectiveTimeArray() != null && subsAdmin.getEffectiveTimeArray().length>0) {
				for(int i=0;i<subsAdmin.getEffectiveTimeArray().length;i++){
					if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("IVLTS")) {
						SXCMTS sxcmts = subsAdmin.getEffectiveTimeArray(i);
						IVLTS medTime=(IVLTS)sxcmts.changeType(IVLTS.type);
						GenericEntity time = setEffectiveTime(medTime);
						medicationBean.setLowTime(time.getLowTime());
						medicationBean.setHighTime(time.getHighTime());
					} else if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("PIVLTS")){
						PIVLTS pivlts = (PIVLTS) subsAdmin.getEffectiveTimeArray(i).changeType(PIVLTS.type);
						if(pivlts.getOperator() != null 
								&& pivlts.getPeriod() != null
								&& pivlts.getPeriod().getValue() != null
								&& pivlts.getPeriod().getUnit() != null) {
							EffectiveTime effTime = new EffectiveTime("PIVLTS", pivlts.getOperator().toString(), 
									pivlts.getInstitutionSpecified(), pivlts.getPeriod().getValue().toString(), pivlts.getPeriod().getUnit());
							medicationBean.setAdvanceEffectiveTime(effTime);
						}
					} else if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("EIVLTS")){
						EIVLTS eivlts = (EIVLTS) subsAdmin.getEffectiveTimeArray(i).changeType(EIVLTS.type);
						if(eivlts.getOperator() != null 
								&& eivlts.getEvent() != null
								&& eivlts.getEvent().getCode() != null) {
							EffectiveTime effTime = new EffectiveTime("EIVLTS", eivlts.getOperator().toString(), eivlts.getEvent().getCode());
							
							if(eivlts.getOffset() != null && eivlts.getOffset().getLow() != null) {
								if(eivlts.getOffset().getLow().getUnit() != null) {
									effTime.setLowUnit(eivlts.getOffset().getLow().getUnit());
								}
								if(eivlts.getOffset().getLow().getValue() != null) {
									effTime.setLowValue(eivlts.getOffset().getLow().getValue().toString());
								}
							}
							medicationBean.setAdvanceEffectiveTime(effTime);
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("parseMedications ---> setStartEndDate : {}", PTFUtils.getStackTrace(e));
			errorList.add("parseMedications ---> setStartEndDate : " + PTFUtils.getStackTrace(e));
			return;
		}finally{
			PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION);
		}
	}
	
	/**
	 * This method will parse and set start and end date in POCSubstance Administration
	 * @param pocSubAdmin
	 * @param subsAdmin
	 */
	private  void setStartEndDate(PocSubstanceAdministration pocSubAdmin, POCDMT000040SubstanceAdministration subsAdmin, List<SectionLog> sectionLogs) {
		List<String> errorList = new ArrayList<>(0);
		try {
			if (subsAdmin.getEffectiveTimeArray() != null && subsAdmin.getEffectiveTimeArray().length>0) {
				for(int i=0;i<subsAdmin.getEffectiveTimeArray().length;i++){
					if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("SXCMTS")) {
						SXCMTS sxcmts = subsAdmin.getEffectiveTimeArray(i);
						IVLTS medTime=(IVLTS)sxcmts.changeType(IVLTS.type);
						GenericEntity time = setEffectiveTime(medTime);
						pocSubAdmin.setLowTime(time.getLowTime());
						pocSubAdmin.setHighTime(time.getHighTime());
					} 
					else if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("IVLTS")){
						IVLTS effTime=((IVLTS)subsAdmin.getEffectiveTimeArray(i));
						GenericEntity time = setEffectiveTime(effTime);
						pocSubAdmin.setLowTime(time.getLowTime());
						pocSubAdmin.setHighTime(time.getHighTime());
						
					} else if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("PIVLTS")){
						PIVLTS pivlts = (PIVLTS) subsAdmin.getEffectiveTimeArray(i).changeType(PIVLTS.type);
						if(pivlts.getOperator() != null 
								&& pivlts.getPeriod() != null
								&& pivlts.getPeriod().getValue() != null
								&& pivlts.getPeriod().getUnit() != null) {
							EffectiveTime effTime = new EffectiveTime("PIVLTS", pivlts.getOperator().toString(), 
									pivlts.getInstitutionSpecified(), pivlts.getPeriod().getValue().toString(), pivlts.getPeriod().getUnit());
							pocSubAdmin.setAdvanceEffectiveTime(effTime);
						}
					} else if(subsAdmin.getEffectiveTimeArray(i).schemaType().getShortJavaName().equals("EIVLTS")){
						EIVLTS eivlts = (EIVLTS) subsAdmin.getEffectiveTimeArray(i).changeType(EIVLTS.type);
						if(eivlts.getOperator() != null 
								&& eivlts.getEvent() != null
								&& eivlts.getEvent().getCode() != null) {
							EffectiveTime effTime = new EffectiveTime("EIVLTS", eivlts.getOperator().toString(), eivlts.getEvent().getCode());
							
							if(eivlts.getOffset() != null && eivlts.getOffset().getLow() != null) {
								if(eivlts.getOffset().getLow().getUnit() != null) {
									effTime.setLowUnit(eivlts.getOffset().getLow().getUnit());
								}
								if(eivlts.getOffset().getLow().getValue() != null) {
									effTime.setLowValue(eivlts.getOffset().getLow().getValue().toString());
								}
							}
							pocSubAdmin.setAdvanceEffectiveTime(effTime);
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("pocSubAdmin ---> setStartEndDate : {}", PTFUtils.getStackTrace(e));
			errorList.add("pocSubAdmin ---> setStartEndDate : " + PTFUtils.getStackTrace(e));
			return;
		}finally{
			PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_SUB_ADMIN);
		}
	}

	private void setCodeSystem(Medication medicationBean, 
			POCDMT000040Material medMat, 
			POCDMT000040ManufacturedProduct mfgProd,
			List<SectionLog> sectionLogs)
	{
		List<String> errorList = new ArrayList<>(0);
		CE ceCode = null;
		try
		{
			POCDMT000040Material material = mfgProd.getManufacturedMaterial();
			ceCode = material.getCode();
			boolean isDisplayNameEmpty = false;
			if (ceCode != null) {
				if(ceCode.isSetCodeSystem() && StringUtils.isNotBlank(ceCode.getCodeSystem())) {
					medicationBean.setCodeSystem(ceCode.getCodeSystem());
				}
				if(ceCode.isSetCode() && StringUtils.isNotBlank(ceCode.getCode()) )
				{
					String value = ceCode.getCode();
					medicationBean.setCode(value);
				}
				
				if(ceCode.isSetDisplayName() && StringUtils.isNotBlank(ceCode.getDisplayName())) {
					medicationBean.setDisplayName(ceCode.getDisplayName());
				}
				if(ceCode.isSetCodeSystemName() && StringUtils.isNotBlank(ceCode.getCodeSystemName())) {
					medicationBean.setCodeSystemName(ceCode.getCodeSystemName());
					if(StringUtils.isNotEmpty(medicationBean.getCodeSystemName())){
						medicationBean.setCodeSystem(D1Constants.getCodeId(medicationBean.getCodeSystemName()));
					}

					if(StringUtils.isEmpty(medicationBean.getCodeSystem()) &&
							StringUtils.isNotEmpty(ceCode.getCodeSystem())){
						medicationBean.setCodeSystem(ceCode.getCodeSystem());
					}
				}


				if(ArrayUtils.isNotEmpty(ceCode.getTranslationArray())) 
				{
					boolean isSetEntityCode = false;
					for (hl7OrgV3.CD translationCode : ceCode.getTranslationArray()) {
						if(translationCode!=null && StringUtils.isNotBlank(translationCode.getCode())) {

							MedicationTranslation medicationTranslation = new MedicationTranslation(KeyGenerator.generateKey(), medicationBean.getId());
							if(translationCode.isSetCode() && StringUtils.isNotBlank(translationCode.getCode())) {
								medicationTranslation.setCode(translationCode.getCode());
							}
							if(translationCode.isSetCodeSystem() && StringUtils.isNotBlank(translationCode.getCodeSystem())) {
								medicationTranslation.setCodeSystem(translationCode.getCodeSystem());
							}
							if(translationCode.isSetCodeSystemName() && StringUtils.isNotBlank(translationCode.getCodeSystemName())) {
								medicationTranslation.setCodeSystemName(translationCode.getCodeSystemName());
							}
							if(translationCode.isSetDisplayName() && StringUtils.isNotBlank(translationCode.getDisplayName())) {
								medicationTranslation.setDisplayName(translationCode.getDisplayName());
							}
							if(!PTFUtils.isNotBlank(medicationBean.getCode()) && StringUtils.isBlank(medicationBean.getDisplayName()) && PTFUtils.isNotBlank(medicationTranslation.getCode()) && !isSetEntityCode)
							{
								medicationBean.setCode(medicationTranslation.getCode());
								medicationBean.setCodeSystem(medicationTranslation.getCodeSystem());
								medicationBean.setCodeSystemName(medicationTranslation.getCodeSystemName()); 
								medicationBean.setDisplayName(medicationTranslation.getDisplayName());
								isSetEntityCode = true;
								continue;
							}
							else
							{
								medicationBean.getMedicationTranslations().add(medicationTranslation);
							}
						}
						isDisplayNameEmpty = setDisplayNameEmpty(medicationBean, translationCode,
								isDisplayNameEmpty);	
					}
				}
			}

			POCDMT000040Organization organization = mfgProd.getManufacturerOrganization();
			if(organization != null && ArrayUtils.isNotEmpty(organization.getNameArray()))
			{
				if(organization.getNameArray(0) != null)
				{
					List<String> names = new ArrayList<>();
					names.add(normalizeValue(organization.getNameArray(0).toString()));
					medicationBean.setMaunfacturedOrganizationName(names );
				}

			}
		} catch (Exception e) {
			logger.error("parseMedications --> setCodeSystem() : {}", PTFUtils.getStackTrace(e));
			errorList.add("parseMedications --> setCodeSystem() : "+PTFUtils.getStackTrace(e));
		}
		finally {
			PtfSectionLogUtil.addSectionLog(sectionLogs,errorList,SectionName.MEDICATION);
		}
	}
	
	private void setDrugVehicle(Medication medicationBean,
			POCDMT000040Participant2[] participant2,
			List<SectionLog> sectionLogs) 
	{
		List<String> errorList = new ArrayList<>(0);
		try
		{
			if(participant2!=null && participant2.length > 0)
			{
				for(POCDMT000040Participant2 part2: participant2)
				{
					if(part2!=null && part2.getTypeCode()!=null 
							&&  "CSM".equals(part2.getTypeCode()) &&
							part2.getParticipantRole() != null &&
							part2.getParticipantRole().getPlayingEntity() != null &&
							part2.getParticipantRole().getPlayingEntity().isSetCode())
					{
						ParticipantDrugVehicle participantDrug = new ParticipantDrugVehicle();
						if(ArrayUtils.isNotEmpty(part2.getParticipantRole().getPlayingEntity().getNameArray()))
						{
							participantDrug.setParticipantName(normalizeValue(part2.getParticipantRole().getPlayingEntity().getNameArray(0).toString()));
						}
						hl7OrgV3.CD cd = part2.getParticipantRole().getPlayingEntity().getCode();
	
						if(cd.isSetCode() && StringUtils.isNotBlank(cd.getCode())) {
							participantDrug.setDrugVehicleCode(cd.getCode());
						}
						if(cd.isSetCodeSystem() && StringUtils.isNotBlank(cd.getCodeSystem())) {
							participantDrug.setDrugVehicleCodeSystem(cd.getCodeSystem());
						}
						if(cd.isSetCodeSystemName() && StringUtils.isNotBlank(cd.getCodeSystemName())) {
							participantDrug.setDrugVehicleCodeSystemName(cd.getCodeSystemName());
						}
						if(cd.isSetDisplayName() && StringUtils.isNotBlank(cd.getDisplayName())) {
							participantDrug.setDrugVehicleDisplayName(cd.getDisplayName());
						}
						
						medicationBean.getParticipantDrugVehicle().add(participantDrug);
	
					}
				}
			}
		} catch (Exception e) {
			logger.error("parseMedications--->setDrugVehicle : {}", PTFUtils.getStackTrace(e));
			errorList.add("parseMedications--->setDrugVehicle : "+PTFUtils.getStackTrace(e));
		}
		finally {
			PtfSectionLogUtil.addSectionLog(sectionLogs,errorList,SectionName.MEDICATION);
		}
	}

    private void setProcedureEntry(POCDMT000040Procedure procedure, Procedure procEntity, List<SectionLog> sectionLogs)  {
        List<String> errorList = new ArrayList<>(0);
        try {
            if (StringUtils.isNotEmpty(procedure.getClassCode()) && "PROC".equalsIgnoreCase(procedure.getClassCode())){
                procEntity.setProcedureType(procedure.getClassCode());
            } else {
                procEntity.setProcedureType("PROC");
            }

            if (procedure != null && ArrayUtils.isNotEmpty(procedure.getIdArray()) && procedure.getIdArray().length > 0){
                for (int i=0;i<procedure.getIdArray().length;i++){
                    if (StringUtils.isNotBlank(procedure.getIdArray(i).getExtension()) && StringUtils.equals(procedure.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(procedure.getIdArray(i).getExtension())){
                        procEntity.setCustomRoot("2.16.840.1.113883.3.6418");
                        procEntity.setCustomExtension(procedure.getIdArray(i).getExtension());
                    }
                }
            }

            if (ArrayUtils.isNotEmpty(procedure.getIdArray())) {
                procEntity.setIdList(parseIdArray(procedure.getIdArray()));
            }

            // Set Negation Indicator
            procEntity.setNegationInd(procedure.getNegationInd() ? (short) 1 : (short) 0);

            if (procedure.getCode() != null) {
                hl7OrgV3.CD procCode = procedure.getCode();
                if (procCode.isSetCode() && StringUtils.isNotBlank(procCode.getCode())) procEntity.setCode(procCode.getCode());
                if (procCode.isSetCodeSystem() && StringUtils.isNotBlank(procCode.getCodeSystem())) procEntity.setCodeSystem(procCode.getCodeSystem());
                if (procCode.isSetDisplayName() && StringUtils.isNotBlank(procCode.getDisplayName())) procEntity.setDisplayName(procCode.getDisplayName());
                if (procCode.isSetCodeSystemName() && StringUtils.isNotBlank(procCode.getCodeSystemName())) procEntity.setCodeSystemName(procCode.getCodeSystemName());

                if (ArrayUtils.isNotEmpty(procCode.getTranslationArray())) {
                    boolean isSetEntityCode = false;
                    boolean isDisplayNameEmpty = false;
                    for (hl7OrgV3.CD transObj : procCode.getTranslationArray()) {
                        ProcedureTranslation procTransObj = new ProcedureTranslation(KeyGenerator.generateKey(), procEntity.getId());
                        if (transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) procTransObj.setCode(transObj.getCode());
                        if (transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) procTransObj.setCodeSystem(transObj.getCodeSystem());
                        if (transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) procTransObj.setCodeSystemName(transObj.getCodeSystemName());
                        if (transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) procTransObj.setDisplayName(transObj.getDisplayName());

                        if(!PTFUtils.isNotBlank(procEntity.getCode()) && StringUtils.isBlank(procEntity.getDisplayName()) && PTFUtils.isNotBlank(procTransObj.getCode()) && !isSetEntityCode){
                            procEntity.setCode(procTransObj.getCode());
                            procEntity.setCodeSystem(procTransObj.getCodeSystem());
                            procEntity.setCodeSystemName(procTransObj.getCodeSystemName());
                            procEntity.setDisplayName(procTransObj.getDisplayName());
                            isSetEntityCode = true;
                        }else {
                            procEntity.getProcedureTranslations().add(procTransObj);
                            isDisplayNameEmpty = setDisplayNameEmpty(procEntity,transObj,isDisplayNameEmpty);
                        }
                    }
                }
            }

            // Set Time
            if (procedure.isSetEffectiveTime())  {
                try {
                    IVLTS effTime = procedure.getEffectiveTime();
                    GenericEntity time = setEffectiveTime(effTime);
                    procEntity.setLowTime(time.getLowTime());
                    procEntity.setHighTime(time.getHighTime());
                }catch (Exception e){
                    logger.error("parseProcedures ---> setProcedureEntry --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                }
            }

            if (procedure.isSetPriorityCode() && procedure.getPriorityCode().isSetCode() && StringUtils.isNotBlank(procedure.getPriorityCode().getCode())){
                CD cd = new CD();
                cd.setCode(procedure.getPriorityCode().getCode());
                if (procedure.getPriorityCode().isSetCodeSystem() && StringUtils.isNotBlank(procedure.getPriorityCode().getCodeSystem())) cd.setCodeSystem(procedure.getPriorityCode().getCodeSystem());
                if (procedure.getPriorityCode().isSetCodeSystemName() && StringUtils.isNotBlank(procedure.getPriorityCode().getCodeSystemName())) cd.setCodeSystemName(procedure.getPriorityCode().getCodeSystemName());
                if (procedure.getPriorityCode().isSetDisplayName() && StringUtils.isNotBlank(procedure.getPriorityCode().getDisplayName())) cd.setDisplayName(procedure.getPriorityCode().getDisplayName());
                procEntity.setPriorityCode(cd);
            }

            if (ArrayUtils.isNotEmpty(procedure.getMethodCodeArray())) {
                if (procedure.getMethodCodeArray(0).isSetCode() && StringUtils.isNotBlank(procedure.getMethodCodeArray(0).getCode())) procEntity.setMethodCode(procedure.getMethodCodeArray(0).getCode());
                if (procedure.getMethodCodeArray(0).isSetCodeSystem() && StringUtils.isNotBlank(procedure.getMethodCodeArray(0).getCodeSystem())) procEntity.setMethodCodeSystem(procedure.getMethodCodeArray(0).getCodeSystem());
                if (procedure.getMethodCodeArray(0).isSetCodeSystemName() && StringUtils.isNotBlank(procedure.getMethodCodeArray(0).getCodeSystemName())) procEntity.setMethodCodeSystemName(procedure.getMethodCodeArray(0).getCodeSystemName());
                if (procedure.getMethodCodeArray(0).isSetDisplayName() && StringUtils.isNotBlank(procedure.getMethodCodeArray(0).getDisplayName())) procEntity.setMethodDisplayName(procedure.getMethodCodeArray(0).getDisplayName());
            }

            if (ArrayUtils.isNotEmpty(procedure.getTargetSiteCodeArray()) && procedure.getTargetSiteCodeArray(0).isSetCode()) {
                procEntity.setBodySiteCode(CommonSectionParserUtil.parseCDSec(procedure.getTargetSiteCodeArray(0)));
            }

            if (procedure.isSetStatusCode()) {
                CE docStatusCode = procedure.getStatusCode();
                CD newStatusCode  = new CD();
                setStatusCode(docStatusCode, newStatusCode);
                procEntity.setStatusCode(newStatusCode);
            }

            // Procedure Performer
            if (ArrayUtils.isNotEmpty(procedure.getPerformerArray())) {
                for (POCDMT000040Performer2 performer : procedure.getPerformerArray()) {
                    if (performer.getAssignedEntity() != null) {
                        ProcedurePerformer procPerformer = new ProcedurePerformer(KeyGenerator.generateKey(), procEntity.getId());
                        if (ArrayUtils.isNotEmpty(performer.getAssignedEntity().getIdArray())) {

                            boolean isSet = false;
                            for (II idElement : performer.getAssignedEntity().getIdArray()) {
                                // The first id is taken; a later one only replaces it when it is an NPI with an extension
                                if (isSet && !"2.16.840.1.113883.4.6".equals(idElement.getRoot())){
                                    continue;
                                }
                                if ("2.16.840.1.113883.4.6".equals(idElement.getRoot()) && !idElement.isSetExtension()){
                                    continue;
                                }
                                if (idElement.isSetRoot()) procPerformer.setRoot(idElement.getRoot());
                                if (idElement.isSetExtension()) procPerformer.setExtension((idElement.getExtension()));
                                isSet = true;
                            }
                        }

                        if (performer.getAssignedEntity().isSetCode()) {
                            CE codeObj = performer.getAssignedEntity().getCode();
                            if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) procPerformer.setCode(codeObj.getCode());
                            if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) procPerformer.setCodeSystem(codeObj.getCodeSystem());
                            if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) procPerformer.setCodeSystemName(codeObj.getCodeSystemName());
                            if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) procPerformer.setDisplayName(codeObj.getDisplayName());
                        }

                        POCDMT000040AssignedEntity assignedEntinty = performer.getAssignedEntity();
                        for (AD authAddress : assignedEntinty.getAddrArray()) {
                            procPerformer.getAddressList().add(getAddress(authAddress, procPerformer.getId()));
                        }

                        if (ArrayUtils.isNotEmpty(assignedEntinty.getTelecomArray())) {
                            procPerformer.setTelecomList(parseTelecomList(assignedEntinty.getTelecomArray(), procPerformer.getId()));
                        }

                        if (assignedEntinty.isSetAssignedPerson() && ArrayUtils.isNotEmpty(assignedEntinty.getAssignedPerson().getNameArray())) {
                            PN nameObj = assignedEntinty.getAssignedPerson().getNameArray()[0];
                            if (ArrayUtils.isNotEmpty(nameObj.getGivenArray())) {
                                procPerformer.setPersonGivenName(normalizeValue(nameObj.getGivenArray()[0].xmlText()));
                            }

                            if (ArrayUtils.isNotEmpty(nameObj.getFamilyArray())) {
                                procPerformer.setPersonLastName(normalizeValue(nameObj.getFamilyArray()[0].xmlText()));
                            }
                        }

                        if (assignedEntinty.isSetRepresentedOrganization()) {
                            POCDMT000040Organization repOrgObj = assignedEntinty.getRepresentedOrganization();
                            int counter = 0;
                            for (II idElement : repOrgObj.getIdArray()) {
                                if (counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())){
                                    if (idElement.isSetRoot()) procPerformer.setOrgIdRoot(idElement.getRoot());
                                    if (idElement.isSetExtension()) procPerformer.setOrgIdExtension((idElement.getExtension()));

                                }
                                counter++;
                            }

                            if (ArrayUtils.isNotEmpty(repOrgObj.getNameArray())) {
                                procPerformer.setOrgName(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                            }

                            for (AD authAddress : repOrgObj.getAddrArray()) {
                                procPerformer.getOrgAddressList().add(getAddress(authAddress, procPerformer.getId()));
                            }

                            if (ArrayUtils.isNotEmpty(repOrgObj.getTelecomArray())) {
                                procPerformer.setOrgTelecomList(parseTelecomList(repOrgObj.getTelecomArray(), procPerformer.getId()));
                            }
                        }
                        procEntity.getProcedurePerformerList().add(procPerformer);
                    }
                }
            }

            // Author Parsing
            if (ArrayUtils.isNotEmpty(procedure.getAuthorArray()))  {
                for (POCDMT000040Author author : procedure.getAuthorArray()) {
                    Author authorEntity = new Author();
                    procEntity.getAuthor().add(authorEntity);
                    parseAuthor(author, authorEntity, false,sectionLogs, SectionName.PROCEDURE);
                }
            }

            // Participant Parsing
            if (ArrayUtils.isNotEmpty(procedure.getParticipantArray())) {
                for (POCDMT000040Participant2 participant : procedure.getParticipantArray()) {
                    // Product Section
                    if ("DEV".equalsIgnoreCase(participant.getTypeCode())) {
                        if (participant.getParticipantRole() != null && participant.getParticipantRole().isSetPlayingDevice()  && participant.getParticipantRole().getPlayingDevice().isSetCode() ) {
                            ProcedureProduct procProductObj = new ProcedureProduct(KeyGenerator.generateKey(), procEntity.getId());
                            if (ArrayUtils.isNotEmpty(participant.getParticipantRole().getIdArray())) {
                                procProductObj.setIdList(parseIdArray(participant.getParticipantRole().getIdArray()));
                            }
                            hl7OrgV3.CD productCode = participant.getParticipantRole().getPlayingDevice().getCode();

                            if (productCode.isSetCode() && StringUtils.isNotBlank(productCode.getCode())) procProductObj.setCode(productCode.getCode());
                            if (productCode.isSetCodeSystem() && StringUtils.isNotBlank(productCode.getCodeSystem())) procProductObj.setCodeSystem(productCode.getCodeSystem());
                            if (productCode.isSetCodeSystemName() && StringUtils.isNotBlank(productCode.getCodeSystemName())) procProductObj.setCodeSystemName(productCode.getCodeSystemName());
                            if (productCode.isSetDisplayName() && StringUtils.isNotBlank(productCode.getDisplayName())) procProductObj.setDisplayName(productCode.getDisplayName());

                            if (participant.getParticipantRole().isSetScopingEntity()) {
                                POCDMT000040Entity scopingEntity = participant.getParticipantRole().getScopingEntity();

                                if (scopingEntity != null && ArrayUtils.isNotEmpty(scopingEntity.getIdArray())) {
                                    procProductObj.setScopingEntityIds(parseIdArray(scopingEntity.getIdArray()));
                                }
                            }
                            procEntity.getProcedureProducts().add(procProductObj);
                        }

                        // Location Section
                    } else if ("LOC".equalsIgnoreCase(participant.getTypeCode())) {
                        if (participant.getParticipantRole() != null && participant.getParticipantRole().isSetCode()) {
                            ProcedureLocation procLocObj = new ProcedureLocation(KeyGenerator.generateKey(), procEntity.getId());
                            hl7OrgV3.CD locCode = participant.getParticipantRole().getCode();
                            if (locCode.isSetCode() && StringUtils.isNotBlank(locCode.getCode())) procLocObj.setCode(locCode.getCode());
                            if (locCode.isSetCodeSystem() && StringUtils.isNotBlank(locCode.getCodeSystem())) procLocObj.setCodeSystem(locCode.getCodeSystem());
                            if (locCode.isSetCodeSystemName() && StringUtils.isNotBlank(locCode.getCodeSystemName())) procLocObj.setCodeSystemName(locCode.getCodeSystemName());
                            if (locCode.isSetDisplayName() && StringUtils.isNotBlank(locCode.getDisplayName())) procLocObj.setDisplayName(locCode.getDisplayName());
                            if (ArrayUtils.isNotEmpty(participant.getParticipantRole().getAddrArray())) {
                                try{
                                    for (AD authAddress : participant.getParticipantRole().getAddrArray()) {
                                        procLocObj.getAddressList().add(getAddress(authAddress, procLocObj.getId()));
                                    }
                                } catch (XmlException e){
                                    logger.error("parseAuthor ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                                    errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                                }
                            }

                            if (ArrayUtils.isNotEmpty(participant.getParticipantRole().getTelecomArray())) {
                                procLocObj.setTelecomList(parseTelecomList(participant.getParticipantRole().getTelecomArray(), procLocObj.getId()));
                            }

                            if(participant.getParticipantRole().getPlayingEntity() != null && participant.getParticipantRole().getPlayingEntity().getClassCode().equals("PLC")){
                                POCDMT000040PlayingEntity playingEntity = participant.getParticipantRole().getPlayingEntity();
                                if(ArrayUtils.isNotEmpty(playingEntity.getNameArray()) && playingEntity.getNameArray(0)!=null && playingEntity.toString().contains("xml-fragment")){
                                    procLocObj.setPlayingEntityName(normalizeValue(playingEntity.getNameArray(0).toString()));
                                }
                            }
                            procEntity.getProcedureLocations().add(procLocObj);
                        }
                    }
                }
            }

            // Entry Relationship Parsing
            if (ArrayUtils.isNotEmpty(procedure.getEntryRelationshipArray())) {
                for (POCDMT000040EntryRelationship entryRel : procedure.getEntryRelationshipArray()) {
                    if (entryRel.isSetAct() && entryRel.getAct().getCode() != null) {
                        hl7OrgV3.CD actCodeObj = entryRel.getAct().getCode();
                        if (actCodeObj.isSetCode() && StringUtils.isNotBlank(actCodeObj.getCode())) procEntity.setInstructionCode(actCodeObj.getCode());
                        if (actCodeObj.isSetCodeSystem() && StringUtils.isNotBlank(actCodeObj.getCodeSystem())) procEntity.setInstructionCodeSystem(actCodeObj.getCodeSystem());
                        if (actCodeObj.isSetCodeSystemName() && StringUtils.isNotBlank(actCodeObj.getCodeSystemName())) procEntity.setInstructionCodeSystemName(actCodeObj.getCodeSystemName());
                        if (actCodeObj.isSetDisplayName() && StringUtils.isNotBlank(actCodeObj.getDisplayName())) procEntity.setInstructionDisplayName(actCodeObj.getDisplayName());
                    }

                    if (entryRel.isSetObservation() && entryRel.getTypeCode().toString().equalsIgnoreCase("RSON")) {
                        POCDMT000040Observation obsObj = entryRel.getObservation();
                        hl7OrgV3.CD obsCodeObj = obsObj.getCode();
                        ProcedureIndication procIndication = new ProcedureIndication(KeyGenerator.generateKey(), procEntity.getId());

                        if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                            procIndication.setIdList(parseIdArray(obsObj.getIdArray()));
                        }

                        if ((obsCodeObj != null) && obsCodeObj.isSetCode()) {
                            procIndication.setProblemTypeCode(obsCodeObj.getCode());
                        }

                        if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && ((hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type)).isSetCode()) {
                            hl7OrgV3.CD codeObj = (hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type);
                            if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) procIndication.setCode(codeObj.getCode());
                            if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) procIndication.setCodeSystem(codeObj.getCodeSystem());
                            if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) procIndication.setCodeSystemName(codeObj.getCodeSystemName());
                            if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) procIndication.setDisplayName(codeObj.getDisplayName());
                        }

                        procEntity.getProcedureIndications().add(procIndication);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseProcedures ---> setProcedureEntry : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseProcedures ---> setProcedureEntry : " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROCEDURE);
        }
    }

    private void setProcedureObsEntry(POCDMT000040Observation observation,
                                      Procedure procEntity,
                                      List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            if (StringUtils.isNotEmpty(observation.getClassCode()) && "OBS".equalsIgnoreCase(observation.getClassCode())) {
                procEntity.setProcedureType(observation.getClassCode());
            } else {
                procEntity.setProcedureType("OBS");
            }
            if (observation != null && ArrayUtils.isNotEmpty(observation.getIdArray()) && observation.getIdArray().length > 0) {
                for (int i = 0; i < observation.getIdArray().length; i++) {
                    if (StringUtils.isNotBlank(observation.getIdArray(i).getExtension()) && StringUtils.equals
                            (observation.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains((observation.getIdArray(i).getExtension()))) {
                        procEntity.setCustomRoot("2.16.840.1.113883.3.6418");
                        procEntity.setCustomExtension(observation.getIdArray(i).getExtension());
                    }
                }
            }

            if (ArrayUtils.isNotEmpty(observation.getIdArray())) {
                procEntity.setIdList(parseIdArray(observation.getIdArray()));
            }

            procEntity.setNegationInd(observation.getNegationInd() ? (short) 1 : (short) 0);

            if (observation.getCode() != null) {
                hl7OrgV3.CD procCode = observation.getCode();
                if (procCode.isSetCode()) {
                    procEntity.setCode(procCode.getCode());
                }

                if (procCode.isSetCodeSystem()) {
                    procEntity.setCodeSystem(procCode.getCodeSystem());
                }

                if (procCode.isSetCodeSystemName()) {
                    procEntity.setCodeSystemName(procCode.getCodeSystemName());
                }

                if (procCode.isSetDisplayName()) {
                    procEntity.setDisplayName(procCode.getDisplayName());
                }

                if (ArrayUtils.isNotEmpty(procCode.getTranslationArray())) {
                    boolean isSetEntityCode = false;
                    boolean isDisplayNameEmpty = false;
                    for (hl7OrgV3.CD transObj : procCode.getTranslationArray()) {
                        ProcedureTranslation procTransObj = new ProcedureTranslation(KeyGenerator.generateKey(), procEntity.getId());
                        if (transObj.isSetCode()) {
                            procTransObj.setCode(transObj.getCode());
                        }
                        if (transObj.isSetCodeSystem()) {
                            procTransObj.setCodeSystem(transObj.getCodeSystem());
                        }
                        if (transObj.isSetCodeSystemName()) {
                            procTransObj.setCodeSystemName(transObj.getCodeSystemName());
                        }
                        if (transObj.isSetDisplayName()) {
                            procTransObj.setDisplayName(transObj.getDisplayName());
                        }
                        if (!PTFUtils.isNotBlank(procEntity.getCode()) && StringUtils.isBlank(procEntity.getDisplayName()) && PTFUtils.isNotBlank(procTransObj.getCode()) && !isSetEntityCode) {
                            procEntity.setCode(procTransObj.getCode());
                            procEntity.setCodeSystem(procTransObj.getCodeSystem());
                            procEntity.setCodeSystemName(procTransObj.getCodeSystemName());
                            procEntity.setDisplayName(procTransObj.getDisplayName());
                            isSetEntityCode = true;
                        } else {
                            procEntity.getProcedureTranslations().add(procTransObj);
                            isDisplayNameEmpty = setDisplayNameEmpty(procEntity, transObj, isDisplayNameEmpty);
                        }

                    }
                }
            }


            if (observation.isSetEffectiveTime()) {
                IVLTS effTime = observation.getEffectiveTime();
                try {
                    GenericEntity time = setEffectiveTime(effTime);
                    procEntity.setLowTime(time.getLowTime());
                    procEntity.setHighTime(time.getHighTime());
                } catch (Exception e) {
                    logger.error("parseProcedures ---> setProcedureObsEntry ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                }
            }

            if (observation.isSetPriorityCode() && observation.getPriorityCode().isSetCode()) {
                procEntity.setPriorityCode(CommonSectionParserUtil.parseCESec(observation.getPriorityCode()));
            }

            if (ArrayUtils.isNotEmpty(observation.getValueArray())) {
                ANY valueObj = observation.getValueArray()[0];
                String resultType = valueObj.schemaType().getShortJavaName();
                procEntity.setValueType(resultType);

                if ("CD".equals(resultType) || "CE".equals(resultType)) {
                    hl7OrgV3.CD valueXml = (hl7OrgV3.CD) valueObj.changeType(hl7OrgV3.CD.type);
                    procEntity.setValueCode(CommonSectionParserUtil.parseCDSec(valueXml));
                } else if ("PQ".equals(resultType)) {
                    PQ valueXml = (PQ) valueObj.changeType(PQ.type);
                    try {
                        if (valueXml.isSetValue() && valueXml.getValue() != null) {
                            procEntity.setValue(valueXml.getValue().toString());
                        }
                    } catch (Exception e) {
                        logger.error("parseProcedures --->setProcedureObsEntry--> Invalid Value : {}", PTFUtils.getStackTrace(e));
                    }
                    if (valueXml.isSetUnit() && StringUtils.isNotBlank(valueXml.getUnit())) {
                        procEntity.setValueUnit(valueXml.getUnit());
                    }

                } else if ("REAL".equals(resultType)) {
                    REAL valueXml = (REAL) valueObj.changeType(REAL.type);
                    try {
                        if (valueXml.isSetValue() && valueXml.getValue() != null) {
                            procEntity.setValue(valueXml.getValue().toString());
                        }
                    } catch (Exception e) {
                        logger.error("parseProcedures --->setProcedureObsEntry--> Invalid Value : {}", PTFUtils.getStackTrace(e));
                    }
                } else if ("INT".equals(resultType)) {
                    INT valueXml = (INT) valueObj.changeType(INT.type);
                    try {
                        if (valueXml.isSetValue() && valueXml.getValue() != null) {
                            procEntity.setValue(valueXml.getValue().toString());
                        }
                    } catch (Exception e) {
                        logger.error("parseProcedures --->setProcedureObsEntry--> Invalid Value : {}", PTFUtils.getStackTrace(e));
                    }
                } else if ("ST".equals(resultType)) {
                    ST valueXml = (ST) valueObj.changeType(ST.type);
                    if (valueXml != null && valueXml.toString().contains("xml-fragment")) {
                        procEntity.setValueText(normalizeValue(valueXml.toString()));
                    }
                }
            }

            if (ArrayUtils.isNotEmpty(observation.getMethodCodeArray())) {
                if (observation.getMethodCodeArray(0).isSetCode()) {
                    procEntity.setMethodCode(observation.getMethodCodeArray(0).getCode());
                }

                if (observation.getMethodCodeArray(0).isSetCodeSystem()) {
                    procEntity.setMethodCodeSystem(observation.getMethodCodeArray(0).getCodeSystem());
                }

                if (observation.getMethodCodeArray(0).isSetCodeSystemName()) {
                    procEntity.setMethodCodeSystemName(observation.getMethodCodeArray(0).getCodeSystemName());
                }

                if (observation.getMethodCodeArray(0).isSetDisplayName()) {
                    procEntity.setMethodDisplayName(observation.getMethodCodeArray(0).getDisplayName());
                }
            }

            if (ArrayUtils.isNotEmpty(observation.getTargetSiteCodeArray()) && observation.getTargetSiteCodeArray(0).isSetCode()) {
                procEntity.setBodySiteCode(CommonSectionParserUtil.parseCDSec(observation.getTargetSiteCodeArray(0)));
            }

            if (observation.isSetStatusCode()) {
                CE docStatusCode = observation.getStatusCode();
                CD newStatusCode = new CD();
                setStatusCode(docStatusCode, newStatusCode);
                procEntity.setStatusCode(newStatusCode);
            }

            if (ArrayUtils.isNotEmpty(observation.getPerformerArray())) {
                for (POCDMT000040Performer2 performer : observation.getPerformerArray()) {
                    if (performer.getAssignedEntity() != null) {
                        ProcedurePerformer procPerformer = new ProcedurePerformer(KeyGenerator.generateKey(), procEntity.getId());
                        if (ArrayUtils.isNotEmpty(performer.getAssignedEntity().getIdArray())) {
                            boolean isSet = false;
                            for (II idElement : performer.getAssignedEntity().getIdArray()) {
                                if (!isSet || "2.16.840.1.113883.4.6".equals(idElement.getRoot())) {
                                    if (!("2.16.840.1.113883.4.6".equals(idElement.getRoot()) && !idElement.isSetExtension())) {
                                        if (idElement.isSetRoot()) {
                                            procPerformer.setRoot(idElement.getRoot());
                                        }
                                        if (idElement.isSetExtension()) {
                                            procPerformer.setExtension(idElement.getExtension());
                                        }
                                        isSet = true;
                                    }
                                }
                            }
                        }

                        if (performer.getAssignedEntity().isSetCode()) {
                            hl7OrgV3.CE codeObj = performer.getAssignedEntity().getCode();
                            if (codeObj.isSetCode()) {
                                procPerformer.setCode(codeObj.getCode());
                            }
                            if (codeObj.isSetCodeSystem()) {
                                procPerformer.setCodeSystem(codeObj.getCodeSystem());
                            }
                            if (codeObj.isSetCodeSystemName()) {
                                procPerformer.setCodeSystemName(codeObj.getCodeSystemName());
                            }
                            if (codeObj.isSetDisplayName()) {
                                procPerformer.setDisplayName(codeObj.getDisplayName());
                            }
                        }

                        POCDMT000040AssignedEntity assignedEntinty = performer.getAssignedEntity();

                        for (AD authAddress : assignedEntinty.getAddrArray()) {
                            procPerformer.getAddressList().add(getAddress(authAddress, procPerformer.getId()));
                        }


                        if (ArrayUtils.isNotEmpty(assignedEntinty.getTelecomArray())) {
                            procPerformer.setTelecomList(parseTelecomList(assignedEntinty.getTelecomArray(), procPerformer.getId()));
                        }

                        if (assignedEntinty.isSetAssignedPerson() && ArrayUtils.isNotEmpty(assignedEntinty.getAssignedPerson().getNameArray())) {
                            hl7OrgV3.PN nameObj = assignedEntinty.getAssignedPerson().getNameArray()[0];
                            if (ArrayUtils.isNotEmpty(nameObj.getGivenArray())) {
                                procPerformer.setPersonGivenName(normalizeValue(nameObj.getGivenArray()[0].xmlText()));
                            }
                            if (ArrayUtils.isNotEmpty(nameObj.getFamilyArray())) {
                                procPerformer.setPersonLastName(normalizeValue(nameObj.getFamilyArray()[0].xmlText()));
                            }
                        }

                        if (assignedEntinty.isSetRepresentedOrganization()) {
                            POCDMT000040Organization repOrgObj = assignedEntinty.getRepresentedOrganization();
                            int counter = 0;
                            for (II idElement : repOrgObj.getIdArray()) {
                                if (counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                                    if (idElement.isSetRoot()) {
                                        procPerformer.setOrgIdRoot(idElement.getRoot());
                                    }
                                    if (idElement.isSetExtension()) {
                                        procPerformer.setOrgIdExtension(idElement.getExtension());
                                    }
                                }
                                counter++;
                            }

                            if (ArrayUtils.isNotEmpty(repOrgObj.getNameArray())) {
                                procPerformer.setOrgName(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                            }

                            for (AD authAddress : repOrgObj.getAddrArray()) {
                                procPerformer.getOrgAddressList().add(getAddress(authAddress, procPerformer.getId()));
                            }

                            if (ArrayUtils.isNotEmpty(repOrgObj.getTelecomArray())) {
                                procPerformer.setOrgTelecomList(parseTelecomList(repOrgObj.getTelecomArray(), procPerformer.getId()));
                            }
                        }
                        procEntity.getProcedurePerformerList().add(procPerformer);
                    }
                }
            }

            if (ArrayUtils.isNotEmpty(observation.getAuthorArray())) {
                for (POCDMT000040Author author : observation.getAuthorArray()) {
                    Author authorEntity = new Author();
                    procEntity.getAuthor().add(authorEntity);
                    parseAuthor(author, authorEntity, false, sectionLogs, SectionName.PROCEDURE);
                }
            }

            if (ArrayUtils.isNotEmpty(observation.getParticipantArray())) {
                for (POCDMT000040Participant2 participant : observation.getParticipantArray()) {
                    if ("DEV".equalsIgnoreCase(participant.getTypeCode())) {
                        if (participant.getParticipantRole() != null && participant.getParticipantRole().isSetPlayingDevice() && participant.getParticipantRole().getPlayingDevice().isSetCode()) {
                            ProcedureProduct procProductObj = new ProcedureProduct(KeyGenerator.generateKey(), procEntity.getId());
                            hl7OrgV3.CD productCode = participant.getParticipantRole().getPlayingDevice().getCode();

                            if (productCode.isSetCode()) {
                                procProductObj.setCode(productCode.getCode());
                            }
                            if (productCode.isSetCodeSystem()) {
                                procProductObj.setCodeSystem(productCode.getCodeSystem());
                            }
                            if (productCode.isSetCodeSystemName()) {
                                procProductObj.setCodeSystemName(productCode.getCodeSystemName());
                            }
                            if (productCode.isSetDisplayName()) {
                                procProductObj.setDisplayName(productCode.getDisplayName());
                            }

                            if (participant.getParticipantRole().isSetScopingEntity()) {
                                POCDMT000040Entity scopingEntity = participant.getParticipantRole().getScopingEntity();
                                if (scopingEntity != null && ArrayUtils.isNotEmpty(scopingEntity.getIdArray())) {
                                    procProductObj.setScopingEntityIds(parseIdArray(scopingEntity.getIdArray()));
                                }
                            }

                            procEntity.getProcedureProducts().add(procProductObj);
                        }
                    } else if ("LOC".equalsIgnoreCase(participant.getTypeCode()) && participant.getParticipantRole() != null
                            && participant.getParticipantRole().isSetCode()) {
                        ProcedureLocation procLocObj = new ProcedureLocation(KeyGenerator.generateKey(), procEntity.getId());
                        hl7OrgV3.CD locCode = participant.getParticipantRole().getCode();

                        if (locCode.isSetCode()) {
                            procLocObj.setCode(locCode.getCode());
                        }
                        if (locCode.isSetCodeSystem()) {
                            procLocObj.setCodeSystem(locCode.getCodeSystem());
                        }
                        if (locCode.isSetCodeSystemName()) {
                            procLocObj.setCodeSystemName(locCode.getCodeSystemName());
                        }
                        if (locCode.isSetDisplayName()) {
                            procLocObj.setDisplayName(locCode.getDisplayName());
                        }

                        if (ArrayUtils.isNotEmpty(participant.getParticipantRole().getAddrArray())) {
                            try {
                                for (AD authAddress : participant.getParticipantRole().getAddrArray()) {
                                    procLocObj.getAddressList().add(getAddress(authAddress, procLocObj.getId()));
                                }
                            } catch (XmlException e) {
                                logger.error("parseAuthor ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                                errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                            }
                        }

                        if (ArrayUtils.isNotEmpty(participant.getParticipantRole().getTelecomArray())) {
                            procLocObj.setTelecomList(parseTelecomList(participant.getParticipantRole().getTelecomArray(), procLocObj.getId()));
                        }

                        if (participant.getParticipantRole().getPlayingEntity() != null && participant.getParticipantRole().getPlayingEntity().getClassCode().equals("PLC")) {
                            POCDMT000040PlayingEntity playingEntity = participant.getParticipantRole().getPlayingEntity();
                            if (ArrayUtils.isNotEmpty(playingEntity.getNameArray()) && playingEntity.getNameArray(0) != null && playingEntity.toString().contains("xml-fragment")) {
                                procLocObj.setPlayingEntityName(normalizeValue(playingEntity.getNameArray(0).toString()));
                            }
                        }

                        procEntity.getProcedureLocations().add(procLocObj);

                    }
                }
            }

            if (ArrayUtils.isNotEmpty(observation.getEntryRelationshipArray())) {
                for (POCDMT000040EntryRelationship entryRel : observation.getEntryRelationshipArray()) {
                    if (entryRel.isSetAct() && entryRel.getAct().getCode() != null) {
                        hl7OrgV3.CD actCodeObj = entryRel.getAct().getCode();

                        if (actCodeObj.isSetCode()) {
                            procEntity.setInstructionCode(actCodeObj.getCode());
                        }
                        if (actCodeObj.isSetCodeSystem()) {
                            procEntity.setInstructionCodeSystem(actCodeObj.getCodeSystem());
                        }
                        if (actCodeObj.isSetCodeSystemName()) {
                            procEntity.setInstructionCodeSystemName(actCodeObj.getCodeSystemName());
                        }
                        if (actCodeObj.isSetDisplayName()) {
                            procEntity.setInstructionDisplayName(actCodeObj.getDisplayName());
                        }

                    }
                    if (entryRel.isSetObservation()) {
                        POCDMT000040Observation obsObj = entryRel.getObservation();

                        if (ArrayUtils.isNotEmpty(obsObj.getTemplateIdArray()) && obsObj.getTemplateIdArray()[0].isSetRoot()) {
                            hl7OrgV3.CD obsCodeObj = obsObj.getCode();
                            obsObj.getTemplateIdArray()[0].getRoot();

                            if (entryRel.getTypeCode().toString().equalsIgnoreCase("RSON")) {
                                ProcedureIndication procIndication = new ProcedureIndication(KeyGenerator.generateKey(), procEntity.getId());
                                if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                                    procIndication.setIdList(parseIdArray(obsObj.getIdArray()));
                                }

                                if (obsCodeObj != null && obsCodeObj.isSetCode()) {
                                    procIndication.setProblemTypeCode(obsCodeObj.getCode());
                                }

                                if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && ((hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type)).isSetCode()) {
                                    hl7OrgV3.CD codeObj = (hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type);
                                    if (codeObj.isSetCode()) {
                                        procIndication.setCode(codeObj.getCode());
                                    }
                                    if (codeObj.isSetCodeSystem()) {
                                        procIndication.setCodeSystem(codeObj.getCodeSystem());
                                    }
                                    if (codeObj.isSetCodeSystemName()) {
                                        procIndication.setCodeSystemName(codeObj.getCodeSystemName());
                                    }
                                    if (codeObj.isSetDisplayName()) {
                                        procIndication.setDisplayName(codeObj.getDisplayName());
                                    }
                                }
                                procEntity.getProcedureIndications().add(procIndication);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseProcedures --->setProcedureObsEntry : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseProcedures --->setProcedureObsEntry : " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROCEDURE);
        }
    }


    private void setProcedureActEntry(POCDMT000040Act act, Procedure procEntity,List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();

        try {
            if (act.getClassCode() != null && "ACT".equalsIgnoreCase(act.getClassCode().toString())) {
                procEntity.setProcedureType(act.getClassCode().toString());
            } else {
                procEntity.setProcedureType("ACT");
            }
            if(act != null && ArrayUtils.isNotEmpty(act.getIdArray()) && act.getIdArray().length > 0) {
                for(int i=0;i< act.getIdArray().length;i++) {
                    if(StringUtils.isNotBlank(act.getIdArray(i).getExtension()) && StringUtils.equals(act.getIdArray(i).getRoot(),"2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(act.getIdArray(i).getExtension())  ) {
                        procEntity.setCustomRoot("2.16.840.1.113883.3.6418");
                        procEntity.setCustomExtension(act.getIdArray(i).getExtension());
                    }
                }
            }
            if (ArrayUtils.isNotEmpty(act.getIdArray())) {
                procEntity.setIdList(parseIdArray(act.getIdArray()));
            }

            procEntity.setNegationInd(act.getNegationInd() ? (short) 1 : (short) 0);

            if (act.getCode() != null) {
                hl7OrgV3.CD procCode = act.getCode();
                if (procCode.isSetCode())
                    procEntity.setCode(procCode.getCode());
                if (procCode.isSetCodeSystem())
                    procEntity.setCodeSystem(procCode.getCodeSystem());
                if (procCode.isSetCodeSystemName())
                    procEntity.setCodeSystemName(procCode.getCodeSystemName());
                if (procCode.isSetDisplayName())
                    procEntity.setDisplayName(procCode.getDisplayName());

                if (ArrayUtils.isNotEmpty(procCode.getTranslationArray())) {
                    boolean isSetEntityCode = false;
                    boolean isDisplayNameEmpty = false;
                    for (hl7OrgV3.CD transObj : procCode.getTranslationArray()) {
                        ProcedureTranslation procTransObj = new ProcedureTranslation(KeyGenerator.generateKey(), procEntity.getId());

                        if (transObj.isSetCode())
                            procTransObj.setCode(transObj.getCode());
                        if (transObj.isSetCodeSystem())
                            procTransObj.setCodeSystem(transObj.getCodeSystem());
                        if (transObj.isSetCodeSystemName())
                            procTransObj.setCodeSystemName(transObj.getCodeSystemName());
                        if (transObj.isSetDisplayName())
                            procTransObj.setDisplayName(transObj.getDisplayName());

                        if (!PTFUtils.isNotBlank(procEntity.getCode()) && StringUtils.isBlank(
                                procEntity.getDisplayName()) && PTFUtils.isNotBlank(procTransObj.getCode()) && !isSetEntityCode) {
                            procEntity.setCode(procTransObj.getCode());
                            procEntity.setCodeSystem(procTransObj.getCodeSystem());
                            procEntity.setCodeSystemName(procTransObj.getCodeSystemName());
                            procEntity.setDisplayName(procTransObj.getDisplayName());
                            isSetEntityCode = true;
                        } else {
                            procEntity.getProcedureTranslations().add(procTransObj);
                            isDisplayNameEmpty = setDisplayNameEmpty(procEntity, transObj, isDisplayNameEmpty);

                        }
                    }
                }
            }

            if (act.isSetEffectiveTime()) {
                IVLTS effTime = act.getEffectiveTime();
                try {
                    GenericEntity time = setEffectiveTime(effTime);
                    procEntity.setLowTime(time.getLowTime());
                    procEntity.setHighTime(time.getHighTime());
                } catch (Exception e) {
                    logger.error("parseProcedures --->setProcedureActEntry : {}",
                            PTFUtils.getStackTrace(e));
                    errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                }
            }

            if (act.isSetPriorityCode() && act.getPriorityCode().isSetCode()) {
                procEntity.setPriorityCode(CommonSectionParserUtil.parseCESec(act.getPriorityCode()));
            }

            if (act.isSetStatusCode()) {
                CE docStatusCode = act.getStatusCode();
                CD newStatusCode = new CD();
                setStatusCode(docStatusCode, newStatusCode);
                procEntity.setStatusCode(newStatusCode);
            }

            if (ArrayUtils.isNotEmpty(act.getPerformerArray())) {
                for (POCDMT000040Performer2 performer : act.getPerformerArray()) {
                    if (performer.getAssignedEntity() != null) {
                        ProcedurePerformer procPerformer = new ProcedurePerformer(KeyGenerator.generateKey(), procEntity.getId());

                        if (ArrayUtils.isNotEmpty(performer.getAssignedEntity().getIdArray())) {
                            boolean isSet = false;
                            for (II idElement : performer.getAssignedEntity().getIdArray()) {
                                if ((!isSet || ("2.16.840.1.113883.4.6".equals(idElement.getRoot()))) && (!"2.16.840.1.113883.4.6".equals(idElement.getRoot()) || idElement.isSetExtension())) {
                                    if (idElement.isSetRoot())
                                        procPerformer.setRoot(idElement.getRoot());
                                    if (idElement.isSetExtension())
                                        procPerformer.setExtension(idElement.getExtension());
                                    isSet = true;
                                }
                            }
                        }

                        if (performer.getAssignedEntity().isSetCode()) {
                            CE codeObj = performer.getAssignedEntity().getCode();
                            if (codeObj.isSetCode())
                                procPerformer.setCode(codeObj.getCode());
                            if (codeObj.isSetCodeSystem())
                                procPerformer.setCodeSystem(codeObj.getCodeSystem());
                            if (codeObj.isSetCodeSystemName())
                                procPerformer.setCodeSystemName(codeObj.getCodeSystemName());
                            if (codeObj.isSetDisplayName())
                                procPerformer.setDisplayName(codeObj.getDisplayName());
                        }

                        POCDMT000040AssignedEntity assignedEntinty = performer.getAssignedEntity();
                        for (AD authAddress : assignedEntinty.getAddrArray()) {
                            procPerformer.getAddressList().add(getAddress(authAddress, procPerformer.getId()));
                        }

                        if (ArrayUtils.isNotEmpty(assignedEntinty.getTelecomArray())) {
                            procPerformer.setTelecomList(
                                    parseTelecomList(assignedEntinty.getTelecomArray(), procPerformer.getId()));
                        }

                        if (assignedEntinty.isSetAssignedPerson() && ArrayUtils.isNotEmpty(
                                assignedEntinty.getAssignedPerson().getNameArray())) {
                            PN nameObj = assignedEntinty.getAssignedPerson().getNameArray()[0];
                            if (ArrayUtils.isNotEmpty(nameObj.getGivenArray()))
                                procPerformer.setPersonGivenName(normalizeValue(nameObj.getGivenArray()[0].xmlText()));
                            if (ArrayUtils.isNotEmpty(nameObj.getFamilyArray()))
                                procPerformer.setPersonLastName(normalizeValue(nameObj.getFamilyArray()[0].xmlText()));
                        }

                        if (assignedEntinty.isSetRepresentedOrganization()) {
                            POCDMT000040Organization repOrgObj = assignedEntinty.getRepresentedOrganization();
                            int counter = 0;
                            for (II idElement : repOrgObj.getIdArray()) {
                                if (counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                                    if (idElement.isSetRoot())
                                        procPerformer.setOrgIdRoot(idElement.getRoot());
                                    if (idElement.isSetExtension())
                                        procPerformer.setOrgIdRoot(idElement.getExtension());
                                }
                                counter++;
                            }

                            if (ArrayUtils.isNotEmpty(repOrgObj.getNameArray()))
                                procPerformer.setOrgName(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));

                            for (AD authAddress : repOrgObj.getAddrArray()) {
                                procPerformer.getOrgAddressList().add(getAddress(authAddress, procPerformer.getId()));
                            }

                            if (ArrayUtils.isNotEmpty(repOrgObj.getTelecomArray())) {
                                procPerformer.setOrgTelecomList(
                                        parseTelecomList(repOrgObj.getTelecomArray(), procPerformer.getId()));
                            }
                        }
                        procEntity.getProcedurePerformerList().add(procPerformer);
                    }
                }
            }

            if (ArrayUtils.isNotEmpty(act.getAuthorArray())) {
                for (POCDMT000040Author author : act.getAuthorArray()) {
                    Author authorEntity = new Author();
                    procEntity.getAuthor().add(authorEntity);
                    parseAuthor(author, authorEntity, false,sectionLogs, SectionName.PROCEDURE);
                }
            }

            if (ArrayUtils.isNotEmpty(act.getParticipantArray())) {
                for (POCDMT000040Participant2 participant : act.getParticipantArray()) {
                    if ("DEV".equalsIgnoreCase(participant.getTypeCode())) {
                        if (participant.getParticipantRole() != null && participant.getParticipantRole().isSetPlayingDevice() && participant.getParticipantRole().getPlayingDevice().isSetCode()) {
                            ProcedureProduct procProductObj = new ProcedureProduct(KeyGenerator.generateKey(), procEntity.getId());

                            hl7OrgV3.CD productCode = participant.getParticipantRole().getPlayingDevice().getCode();

                            if (productCode.isSetCode())
                                procProductObj.setCode(productCode.getCode());
                            if (productCode.isSetCodeSystem())
                                procProductObj.setCodeSystem(productCode.getCodeSystem());
                            if (productCode.isSetCodeSystemName())
                                procProductObj.setCodeSystemName(productCode.getCodeSystemName());
                            if (productCode.isSetDisplayName())
                                procProductObj.setDisplayName(productCode.getDisplayName());

                            if (participant.getParticipantRole().isSetScopingEntity()) {
                                POCDMT000040Entity scopingEntity = participant.getParticipantRole().getScopingEntity();
                                if (scopingEntity != null) {
                                    if (ArrayUtils.isNotEmpty(scopingEntity.getIdArray())) {
                                        procProductObj.setScopingEntityIds(parseIdArray(scopingEntity.getIdArray()));
                                    }
                                }
                            }
                            procEntity.getProcedureProducts().add(procProductObj);
                        }
                    } else if ("LOC".equalsIgnoreCase(participant.getTypeCode())) {
                        if (participant.getParticipantRole() != null && participant.getParticipantRole().isSetCode()) {
                            ProcedureLocation procLocObj = new ProcedureLocation(KeyGenerator.generateKey(), procEntity.getId());

                            hl7OrgV3.CD locCode = participant.getParticipantRole().getCode();

                            if (locCode.isSetCode())
                                procLocObj.setCode(locCode.getCode());
                            if (locCode.isSetCodeSystem())
                                procLocObj.setCodeSystem(locCode.getCodeSystem());
                            if (locCode.isSetCodeSystemName())
                                procLocObj.setCodeSystemName(locCode.getCodeSystemName());
                            if (locCode.isSetDisplayName())
                                procLocObj.setDisplayName(locCode.getDisplayName());

                            if (ArrayUtils.isNotEmpty(participant.getParticipantRole().getAddrArray())) {
                                try {
                                    for (AD authAddress : participant.getParticipantRole().getAddrArray()) {
                                        procLocObj.getAddressList().add(getAddress(authAddress, procLocObj.getId()));
                                    }
                                } catch (XmlException e) {
                                    logger.error("parseAuthor ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                                    errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                                }
                            }

                            if (ArrayUtils.isNotEmpty(participant.getParticipantRole().getTelecomArray())) {
                                procLocObj.setTelecomList(parseTelecomList(participant.getParticipantRole().getTelecomArray(), procLocObj.getId()));
                            }
                            if (participant.getParticipantRole().getPlayingEntity() != null && participant.getParticipantRole().getPlayingEntity().getClassCode().equals("PLC")) {
                                POCDMT000040PlayingEntity playingEntity = participant.getParticipantRole().getPlayingEntity();
                                if (ArrayUtils.isNotEmpty(playingEntity.getNameArray()) && playingEntity.getNameArray(0) != null && (playingEntity.toString().contains("xml-fragment"))) {
                                    procLocObj.setPlayingEntityName(normalizeValue(playingEntity.getNameArray(0).toString()));
                                }
                            }
                            procEntity.getProcedureLocations().add(procLocObj);
                        }
                    }
                }
            }

            if (ArrayUtils.isNotEmpty(act.getEntryRelationshipArray())) {
                for (POCDMT000040EntryRelationship entryRel : act.getEntryRelationshipArray()) {
                    if (entryRel.isSetAct() && entryRel.getAct().getCode() != null) {
                        hl7OrgV3.CD actCodeObj = entryRel.getAct().getCode();

                        if (actCodeObj.isSetCode())
                            procEntity.setInstructionCode(actCodeObj.getCode());
                        if (actCodeObj.isSetCodeSystem())
                            procEntity.setInstructionCodeSystem(actCodeObj.getCodeSystem());
                        if (actCodeObj.isSetCodeSystemName())
                            procEntity.setInstructionCodeSystemName(actCodeObj.getCodeSystemName());
                        if (actCodeObj.isSetDisplayName())
                            procEntity.setInstructionDisplayName(actCodeObj.getDisplayName());
                    }
                    if (entryRel.isSetObservation()) {
                        POCDMT000040Observation obsObj = entryRel.getObservation();

                        if (ArrayUtils.isNotEmpty(obsObj.getTemplateIdArray()) && obsObj.getTemplateIdArray()[0].isSetRoot()) {
                            hl7OrgV3.CD obsCodeObj = obsObj.getCode();
                            String templateId = obsObj.getTemplateIdArray()[0].getRoot();
                            if (entryRel.getTypeCode().toString().equalsIgnoreCase("RSON")) {
                                ProcedureIndication procIndication = new ProcedureIndication(KeyGenerator.generateKey(), procEntity.getId());
                                if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                                    procIndication.setIdList(parseIdArray(obsObj.getIdArray()));
                                }

                                if (obsCodeObj != null && obsCodeObj.isSetCode())
                                    procIndication.setProblemTypeCode(obsCodeObj.getCode());

                                if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && ((hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type)).isSetCode()) {
                                    hl7OrgV3.CD codeObj = (hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type);
                                    if (codeObj.isSetCode())
                                        procIndication.setCode(codeObj.getCode());
                                    if (codeObj.isSetCodeSystem())
                                        procIndication.setCodeSystem(codeObj.getCodeSystem());
                                    if (codeObj.isSetCodeSystemName())
                                        procIndication.setCodeSystemName(codeObj.getCodeSystemName());
                                    if (codeObj.isSetDisplayName())
                                        procIndication.setDisplayName(codeObj.getDisplayName());
                                }
                                procEntity.getProcedureIndications().add(procIndication);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseProcedures --->setProcedureActEntry : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseProcedures --->setProcedureActEntry : " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs,errorList,SectionName.PROCEDURE);
        }
    }

    public static void parseChiefComplaint(POCDMT000040Section section, Patient patientEntity,List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        try {
            String text = null, title = null;
            if (section.isSetText()) {
                StrucDocText txt = section.getText();
                if (txt != null)
                    text = normalizeValue(txt.toString());
            }
            if (section.isSetTitle()) {
                ST titl = section.getTitle();
                if (StringUtils.isNotBlank(titl.xmlText()))
                    title = normalizeValue(titl.xmlText());
            }
            if (StringUtils.isNotBlank(text)) {
                ChiefComplaint chiefComplaint = new ChiefComplaint();
                chiefComplaint.setTitle(title);
                patientEntity.setChiefComplaint(Collections.singletonList(chiefComplaint));
            }
        } catch (Exception e) {
            logger.error("parseChiefComplaint ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseChiefComplaint ---> " + PTFUtils.getStackTrace(e));
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs,errorList,SectionName.HEADER);
        }
    }

    protected List<GenericCCDANote> parseCCDANote(POCDMT000040Section section, List<SectionLog> sectionLogs, String sectionCode) {
        List<String> errorList = new ArrayList<>(0);
        //parse sections that have CCDA note in text with elements
        List<GenericCCDANote> ccdaNoteList = new ArrayList<>(0);
        SectionName sectionName = null;
        try {
            if (section.isSetText()) {
                StrucDocText text = section.getText();

                //parse section title if available
                String titleString = null;
                if (section.isSetTitle()) {
                    ST title = section.getTitle();
                    if (StringUtils.isNotBlank(title.xmlText())) {
                        titleString = normalizeValue(title.xmlText());
                    }
                }
                if (ArrayUtils.isNotEmpty(text.getListArray())) {

                    //parse all items
                    StrucDocItem[] itemList = text.getListArray(0).getItemArray();
                    for (StrucDocItem item : itemList) {
                        try {
                            Date dateTime = null;
                            String noteType = null;
                            String senderName = null;
                            //parse notes with caption
                            if (item.getCaption() != null) {
                                String caption = normalizeValue(item.getCaption().toString());
                                String parseArray[] = caption.split("[-]");
                                if (StringUtils.equalsIgnoreCase("34109-9", sectionCode)) {
                                    //parse notes type
                                    if (parseArray.length > 1) {
                                        noteType = StringUtils.trim(parseArray[0]);
                                        senderName = StringUtils.trim(parseArray[1]);
                                    }
                                    dateTime = parseDateFromCaption(caption);
                                } else {
                                    senderName = (parseArray.length > 0) ? StringUtils.trim(parseArray[0]) : null;
                                }

                                GenericCCDANote note = null;
                                switch (sectionCode) {

                                    case "10164-2":
                                        //parse history of present illness
                                        note = new CCDAHistoryOfPresentIllnessNote();
                                        noteType = "History of Present Illness";
                                        sectionName = SectionName.HOPI_NOTE;
                                        break;

                                    case "34746-8":
                                        //parse nursing note
                                        note = new CCDANursingNote();
                                        noteType = "Nursing Note";
                                        sectionName = SectionName.NURSING_NOTE;
                                        break;

                                    case "34117-2":
                                        //parse H&P note
                                        note = new CCDAHistoryAndPhysicalNote();
                                        noteType = "History and Physical Note";
                                        sectionName = SectionName.HP_NOTE;
                                        break;

                                    case "34111-5":
                                        //parse ED note
                                        note = new CCDAEmergencyDepartmentNote();
                                        noteType = "Emergency Department Note";
                                        sectionName = SectionName.ED_NOTE;
                                        break;

                                    case "34109-9":
                                        //parse misc note
                                        note = new CCDAMiscellaneousNote();
                                        sectionName = SectionName.MISCELLANEOUS_NOTE;
                                        break;
                                    default:
                                        break;
                                }

                                dateTime = parseDateFromCaption(caption);
                                if (dateTime == null) {
                                    String errMsg = "Time is missing";
                                    logger.error(errMsg);
                                } else if (note != null) {
                                    note.setDateTime(dateTime);
                                    note.setText(normalizeNoteValue(item.xmlText()));
                                    note.setTitle(titleString);
                                    note.setSenderName(senderName);
                                    note.setNoteType(noteType);
                                    ccdaNoteList.add(note);
                                }

                            }
                        } catch (Exception e) {
                            logger.error("parseCCDANote ---> error occured while parsing item ", e);
                            errorList.add("Error occured while parsing item" + PTFUtils.getStackTrace(e));
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, sectionName);
                        }
                    }

                }
            }
        } catch (Exception e) {
            logger.error("parseCCDANote ---> ", e);
            errorList.add("parseCCDANote ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, sectionName);
        }
        return ccdaNoteList;

    }

    protected void parsePlanAndAssessment(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        
        List<String> errorList = new ArrayList<>(0);
        
        if (section != null && ArrayUtils.isNotEmpty(section.getEntryArray())) 
        {
            //iterate on each entry in section
            for (POCDMT000040Entry entry : section.getEntryArray()) 
            {
                 if (entry.isSetAct()) 
                 {
                     if (entry.getAct() != null && entry.getAct().getText() != null && entry.getAct().getText().getReference() != null && entry.getAct().getText().getReference().getValue() != null) 
                     {
                         // parse plan and assessment
                         PlanAndAssessment planAndAssessment = new PlanAndAssessment();

                         String reference = entry.getAct().getText().getReference().getValue();
                         
                         //code elements
                         setCode( entry.getAct().getCode(), planAndAssessment);
                         
                         try {
                            //set effective time
                            GenericEntity time = setEffectiveTime(entry.getAct().getEffectiveTime());
                            planAndAssessment.setLowTime(time.getLowTime());
                            planAndAssessment.setHighTime(time.getHighTime());
                         } catch (Exception e) {
                            logger.error("PlanAndAssessment ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                         }
                         
                         if (section.isSetTitle()) {
                             //set title
                             ST title = section.getTitle();
                             if (StringUtils.isNotBlank(title.xmlText())) {
                                 planAndAssessment.setTitle(normalizeValue(title.xmlText()));
                             }
                         }

                         if (section.getText() != null && ArrayUtils.isNotEmpty(section.getText().getTableArray()) && section.getText().getTableArray(0) != null && ArrayUtils.isNotEmpty(section.getText().getTableArray(0).getTbodyArray()) && section.getText().getTableArray(0).getTbodyArray(0) != null) 
                         {
                            //iterate through table rows to find the referenced one
                            for (StrucDocTr dataRow : section.getText().getTableArray(0).getTbodyArray(0).getTrArray()) 
                            {
                                if(StringUtils.equalsIgnoreCase(reference.replace("#", ""), dataRow.getID())) 
                                {
                                    //iterate through data columns
                                     for (StrucDocTd dataColumn : dataRow.getTdArray()) 
                                     {
                                        tokenizePlanAndAssessment(dataColumn, planAndAssessment);
                                     }

                                     if(StringUtils.isNotBlank(planAndAssessment.getPlanAndAssessmentText()))
                                        patientEntity.getPlanAndAssessmentList().add(planAndAssessment);

                                     SectionLog sectionLog = PtfSectionLogUtil.validateSection(planAndAssessment, SectionName.PLAN_AND_ASSESSMENT);
                                     if (sectionLog != null) 
                                     {
                                          sectionLog.setSectionContents(entry.getAct() != null ? entry.getAct().toString() : null);
                                          sectionLogs.add(sectionLog);
                                     }

                                     break;
                                }
                            }
                         }
                     } else {
                         logger.error("PlanAndAssessment: Either text or reference object is not provided");
                     }
                } else {
                    logger.error("PlanAndAssessment: No act object found against section entry");
                }
            }
        } else {
            logger.info("PlanAndAssessment: No Plans indicated");
        }
    }
    
    private void tokenizePlanAndAssessment(StrucDocTd dataColumn, PlanAndAssessment planAndAssessment) {
        if (dataColumn != null) {
            planAndAssessment.setEncounterDate(planAndAssessment.getLowTime());
            String data = dataColumn.xmlText();
            data = data.replace("xmlns:urn=\"urn:hl7-org:v3\"", "");
            data = data.replace("urn:", "");
            data = removeHtmlTags(data);
            planAndAssessment.setPlanAndAssessmentText(StringUtils.trim(data));
        }
    }
    
    private static String removeHtmlTags(String data) {
        data = data.replaceAll("<xml-fragment[\\s\\S]*?>", "");
        data = data.replaceAll("</xml-fragment>", "");
        data = data.replace("&nbsp;", " ");
        data = data.replace("&amp;", "&");
        data = data.replaceAll("&.*?;", "");
        return data;
    }
    
    public static GenericEntity setEffectiveTime(IVLTS effectiveTime) throws Exception {
        GenericEntity genericEntity = new GenericEntity();

        if (effectiveTime.isSetValue()) {
            genericEntity.setLowTime(FormatVal.parseHL7Date(effectiveTime.getValue()));
        } else {
            if (effectiveTime.isSetLow() && effectiveTime.getLow().isSetValue()) {
                genericEntity.setLowTime(FormatVal.parseHL7Date(effectiveTime.getLow().getValue()));
            }

            if (effectiveTime.isSetHigh() && effectiveTime.getHigh().isSetValue()) {
                genericEntity.setHighTime(FormatVal.parseHL7Date(effectiveTime.getHigh().getValue()));
            }

            if (effectiveTime.isSetCenter() && effectiveTime.getCenter().isSetValue()) {
                genericEntity.setLowTime(FormatVal.parseHL7Date(effectiveTime.getCenter().getValue()));
            }
        }
        if (genericEntity.getLowTime() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(genericEntity.getLowTime());
            if (cal.get(Calendar.YEAR) < 1753) {
                genericEntity.setLowTime(null);
            }
        }
        if (genericEntity.getHighTime() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(genericEntity.getHighTime());
            if (cal.get(Calendar.YEAR) < 1753) {
                genericEntity.setHighTime(null);
            }
        }
        return genericEntity;
    }
    
    private void setStatusCode( CE docStatusCode, CD newStatusCode) throws Exception {
        if (docStatusCode.isSetCode() && StringUtils.isNotBlank(docStatusCode.getCode())) {
            newStatusCode.setCode(docStatusCode.getCode());
        }
        
        if (docStatusCode.isSetCodeSystem() && StringUtils.isNotBlank(docStatusCode.getCodeSystem())) {
            newStatusCode.setCodeSystem(docStatusCode.getCodeSystem());
        }

        if (docStatusCode.isSetCodeSystemName() && StringUtils.isNotBlank(docStatusCode.getCodeSystemName())) {
            newStatusCode.setCodeSystemName(docStatusCode.getCodeSystemName());
        }

        if (docStatusCode.isSetDisplayName() && StringUtils.isNotBlank(docStatusCode.getDisplayName())) {
            newStatusCode.setDisplayName(docStatusCode.getDisplayName());
        }
    }
    
    private static void setPerformerValue(String root, String ext, EncounterPerformer performer) {
        if (StringUtils.isBlank(root)) {
            performer.setPerformer(null);
        } else {
            if (StringUtils.isNotBlank(root) && StringUtils.isBlank(ext)) {
                performer.setPerformer(root);
            } else {
                if (StringUtils.isNotBlank(root) && StringUtils.isNotBlank(ext)) {
                    performer.setPerformer(root + "." + ext);
                }
            }
        }
    }
    
    private static void setCode(hl7OrgV3.CD code, GenericEntity genericEntity) {        
        if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
            genericEntity.setCode(code.getCode());
        }
        
        if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
            genericEntity.setCodeSystem(code.getCodeSystem());
        }
        
        if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
            genericEntity.setCodeSystemName(code.getCodeSystemName());
        }
        
        if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
            genericEntity.setDisplayName(code.getDisplayName());
        }
    }
    
    /**
     * check if the seed data for proc code exists, if yes then build encounter
     * from procedure
     *
     * @param patientEntity
     * @param procEntity
     * @param sectionLogs
     * @return true if encounter seed data exists for the procedure code
     */
    private boolean generateEncFromProc(Patient patientEntity, Procedure procEntity, List<SectionLog> sectionLogs) {
        CD encounterSeedData = getPtfUtilService().getSeedDataService().getEncounterSeedData(procEntity.getCode());
        if (encounterSeedData != null) {
            // generate encounter from procedure based on seed data
            Encounters encounter = convertProcedureToEncounter(procEntity, sectionLogs);

            if (encounter != null) {
                patientEntity.getEncounters().add(encounter);
            }
            return true;
        }
        return false;

    }
    
    private static boolean setDisplayNameEmpty(GenericEntity entity, hl7OrgV3.CD translation, boolean isDisplayNameEmpty) {
        if(!isDisplayNameEmpty){
            if (PTFUtils.isNotBlank(entity.getCode()) && StringUtils.isBlank(entity.getDisplayName())) {
                if(translation != null && StringUtils.isNotBlank(translation.getDisplayName())){
                    entity.setDisplayName(translation.getDisplayName());
                    return true;
                }
            }
        }
        return isDisplayNameEmpty;
    }
    
    private Date parseDateFromCaption(String caption) throws Exception{
        Date date = null;
        if (StringUtils.isNotBlank(caption)) {
            String dateRegex = "(\\d{2}[/]\\d{2}[/]\\d{4})";
            Pattern pattern = Pattern.compile(dateRegex);
            Matcher matcher = pattern.matcher(caption);
                
                    
            String tregex = "(\\d{1,2}:\\d{2}[\\s]{1,}[AM,PM,am,pm]{2})";  
            Pattern tpattern = Pattern.compile(tregex);
            Matcher tmatcher = tpattern.matcher(caption);                

            if (matcher.find() && tmatcher.find()) {
                String time = StringUtils.deleteWhitespace(tmatcher.group(1));  
                String[] timeArray = time.split("[:]");
                if(timeArray != null && timeArray.length > 1 && StringUtils.indexOf(timeArray[0], "0") < 0){
                    time = StringUtils.leftPad(timeArray[0], 2, "0") + ":" + timeArray[1];
                }
                String datetime = matcher.group(1) + " " + time;
                date = DateParser.getDate(datetime);
            }
           
        } 
        return date;
    }




}
