package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.AuthoringDevice;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Performer;
import com.altedor.ptf.common.ts.entity.RepresentedOrganization;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import hl7OrgV3.AD;
import hl7OrgV3.CE;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.II;
import hl7OrgV3.PN;
import hl7OrgV3.POCDMT000040AssignedAuthor;
import hl7OrgV3.POCDMT000040AssignedEntity;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040ManufacturedProduct;
import hl7OrgV3.POCDMT000040Material;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040Participant2;
import hl7OrgV3.POCDMT000040Performer2;
import hl7OrgV3.POCDMT000040Precondition;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.POCDMT000040SubstanceAdministration;
import hl7OrgV3.TS;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {

    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);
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

}
