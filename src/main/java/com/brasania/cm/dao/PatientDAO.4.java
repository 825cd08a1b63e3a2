package com.brasania.cm.dao;
import com.brasania.cm.consolidation.converters.MedicationsConverter;
import com.brasania.cm.consolidation.entities.Medication;
import com.brasania.cm.util.D1Constants;
import com.altedor.ptf.common.enums.MoodCode;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EffectiveTime;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationInformation;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Patient;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {
    /**
     * Rebuilds the patient's medication list by merging rows from the consolidated medication
     * history procedure into the medications already on the given patient. The same Patient object
     * is modified in place and returned. Exceptions from the query, the route lookups or date
     * parsing outside the prescription block propagate to the caller.
     */
    public Patient getAndConsolidatePatientMedication(long orgId, long groupId, String connectionType,
                                                      int patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {

        // SimpleDateFormat is not thread-safe, so one instance is created per call and shared only
        // within this method. Date columns must be in MM/dd/yyyy form, e.g. "03/15/2021"; other
        // text makes parse throw and aborts the whole call.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
        //Generate CM Medications from PTF Medications so that we can compare later if any new medication is added or not
        List<Medication> cmMedications = new ArrayList<>();
        MedicationsConverter objMedicationsConverter = new MedicationsConverter();
        cmMedications = objMedicationsConverter.convertPTFToCMMedications(cmMedications, lastestNonConsolidatedPatient.getMedications());

        //These are the medications which are consolidated from D1 which will be added to CM Medications
        List<Medication> medicationAdd = new ArrayList<>();

        // The procedure takes the patient key as its only parameter, so every returned row belongs
        // to that patient.
        SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetConsolidatedMedicationHistory @PatientID=?", patient_Key);

        // Two lookup maps are fetched: routeList maps an upper-cased route name to a code, and the
        // reversed map is used to turn a value containing "C3" back into a name.
        Map<String, String> routeList = this

                .getRouteList(
                        orgId, groupId,
                        connectionType, false);
        Map<String, String> revesedRouteList = this.getRouteList(
                orgId, groupId, connectionType, true);

        if (null != rowSet) {
            Medication bean = null;
            while (rowSet.next()) {
                bean = new Medication();

                if (rowSet.getString("CodeSystem") != null) {
                    String codeSystemAbbreviation = rowSet.getString("CodeSystem");
                    // A known abbreviation is replaced by its full source name from
                    // medicationSource; an unknown value is kept as is and used as the name.
                    String codeSystemName = (D1Constants.medicationSource
                            .get(codeSystemAbbreviation) != null) ? D1Constants.medicationSource
                            .get(codeSystemAbbreviation) : codeSystemAbbreviation;
                    String codeSystem = D1Constants.getCodeId(codeSystemName);
                    bean.setCodeSystem(codeSystem);
                    bean.setCodeSystemName(codeSystemName);
                }

                if (rowSet.getString("Code") != null) {
                    String codeWithDisplayName = rowSet.getString("Code");
                    // Coded values arrive as "display::code". For example, "Aspirin::1191" gives
                    // display "Aspirin" and code "1191". Without "::" the whole value becomes the
                    // display name and the code stays unset.
                    if (codeWithDisplayName.contains("::")) {
                        bean.setCode(codeWithDisplayName.split("::")[1]);
                        bean.setDisplayName(codeWithDisplayName.split("::")[0]);

                    } else {
                        bean.setDisplayName(codeWithDisplayName);
                    }

                    // Rows whose source is Altedor, in any letter case, get a custom root and
                    // extension. This only happens when Code is non-null.
                    if (rowSet.getString("Source") != null && rowSet.getString("Source").equalsIgnoreCase("Altedor")) {
                        bean.setCustomRoot("2.16.840.1.113883.3.6418");
                        Product product = Product.PRODUCTS;
                        bean.setCustomExtension(Product.CM.toString());
                    }
                }

                if (rowSet.getString("STARTDATE") != null && !rowSet.getString("STARTDATE").isEmpty()) {
                    bean.setLowTime(dateFormatter.parse(rowSet.getString("STARTDATE")));
                }
                if (rowSet.getString("ENDDATE") != null && !rowSet.getString("ENDDATE").isEmpty()) {
                    bean.setHighTime(dateFormatter.parse(rowSet.getString("ENDDATE")));
                }
                if (StringUtils.isNotBlank(rowSet.getString("Status"))) {
                    bean.setStatusCode(rowSet.getString("Status").toLowerCase());
                    // An administered status copies the medication's own code, display name and
                    // code system into the administration code. This is why those fields must be
                    // set before this step.
                    if (bean.getStatusCode().equalsIgnoreCase("administered")) {
                        bean.setAdministered(true);
                        //Setting administration code if status is administered
                        CD admininsteredCD = new CD();
                        admininsteredCD.setCode(bean.getCode());
                        admininsteredCD.setDisplayName(bean.getDisplayName());
                        admininsteredCD.setCodeSystem(bean.getCodeSystem());
                        admininsteredCD.setCodeSystemName(bean.getCodeSystemName());
                        bean.setAdministrationCode(admininsteredCD);
                    }
                }
                // Dose value is read only when dosageUnit is empty, so a row never carries both a
                // unit and a value. Non-numeric dosage text makes the BigDecimal constructor
                // throw.
                if (rowSet.getString("dosageUnit") != null && !rowSet.getString("dosageUnit").isEmpty()) {
                    bean.setDoseUnit(rowSet.getString("dosageUnit"));
                } else {
                    if (rowSet.getString("dosage") != null && !rowSet.getString("dosage").isEmpty()) {
                        bean.setDoseValue(new BigDecimal(rowSet.getString("dosage")));
                    }
                }
                if (rowSet.getString("routeDisplayName") != null) {
                    String routeDisplayName = rowSet.getString("routeDisplayName");
                    // The reverse lookup result is upper-cased directly, so a "C3" value missing
                    // from the reversed map throws a NullPointerException.
                    if (routeDisplayName != null && routeDisplayName.contains("C3")) {
                        routeDisplayName = revesedRouteList.get(routeDisplayName)
                                .toUpperCase();
                    }
                    String routeCode = null;
                    // A route name with no entry in routeList still produces a route CD, but with
                    // a null code and only the display name set.
                    if (routeDisplayName != null
                            && routeList.get(routeDisplayName.toUpperCase()) != null) {
                        routeCode = routeList.get(routeDisplayName
                                .toUpperCase());
                    }
                    CD routeCD = new CD();
                    routeCD.setCode(routeCode);
                    routeCD.setDisplayName(routeDisplayName);
                    routeCD.setCodeSystem(D1Constants.NCICodeSystemCode);
                    routeCD.setCodeSystemName("NCI Thesauraus");


                    bean.setRouteCode(routeCD);
                }

                //Populating Medication Dispense
                Set<MedicationDispense> medDisp = new HashSet<MedicationDispense>();
                MedicationDispense objMedicationDispense = new MedicationDispense();
                List<ID> listIds = new ArrayList<>();
                //Generating custom Id for medication dispense
                Product product = Product.PRODUCTS;
                // The same ID list instance is shared by the dispense, its medication information,
                // its assigned entity, and later the order's assigned entity.
                ID reactionId = new ID("2.16.840.1.113883.3.6418", Product.CM.toString());
                listIds.add(reactionId);
                objMedicationDispense.setIdList(listIds);

                objMedicationDispense.setStatusCode("completed");
                if (rowSet.getString("RefillDate") != null && !rowSet.getString("RefillDate").isEmpty()) {
                    objMedicationDispense.setDispenseDate(dateFormatter.parse(rowSet.getString("RefillDate")));
                }
                // getDouble and getInt return 0 for SQL NULL, so missing refill data becomes a
                // quantity and repeat number of 0. The cast to byte wraps values above 127.
                objMedicationDispense.setQuantity(rowSet.getDouble("refillQuantity"));
                objMedicationDispense.setRepeatNumber((byte) rowSet.getInt("numberofRefills"));

                medDisp.add(objMedicationDispense);

                MedicationInformation medInfo = new MedicationInformation();
                medInfo.setTemplateIdRoot("2.16.840.1.113883.10.20.22.4.23");
                medInfo.setTemplateIdExtension("2014-06-09");
                medInfo.setIdList(listIds);
                AssignedEntity entity = new AssignedEntity();
                entity.setIdList(listIds);
                objMedicationDispense.setAssignedEntity(entity);
                objMedicationDispense.setMedicationInformation(medInfo);
                bean.setMedicationDispenses(medDisp);

                if (StringUtils.isNotBlank(rowSet.getString("frequency")) && StringUtils.isNotBlank(rowSet.getString("FrequencyUnit"))) {
                    // A periodic effective time is set only when both frequency and its unit are
                    // present.
                    EffectiveTime advancedeffectiveTime = new EffectiveTime("PIVLTS", "A", true, rowSet.getString("frequency"), rowSet.getString("FrequencyUnit"));
                    bean.setAdvancedeffectiveTime(advancedeffectiveTime);
                }

                //Populating Medication Indication
                Set<MedicationIndication> setMedIndications = new HashSet<MedicationIndication>();
                // An indication object is always attached to the medication, even when reasonCode
                // and reasonCodeSystem are both null, in which case it is empty.
                MedicationIndication objMedicationIndication = new MedicationIndication();

                if (rowSet.getString("reasonCode") != null) {
                    String reasonCodeWithDisplayName = rowSet.getString("reasonCode");

                    if (reasonCodeWithDisplayName.contains("::")) {
                        objMedicationIndication.setCode(reasonCodeWithDisplayName.split("::")[1]);
                        objMedicationIndication.setDisplayName(reasonCodeWithDisplayName.split("::")[0]);

                    } else {
                        objMedicationIndication.setDisplayName(reasonCodeWithDisplayName);
                    }
                }
                if (rowSet.getString("reasonCodeSystem") != null) {
                    String reasonCodeSystem = rowSet.getString("reasonCodeSystem");
                    // The code system is set only for values known to reverseDiagnosisCode; any
                    // other reasonCodeSystem value is dropped.
                    if (D1Constants.reverseDiagnosisCode.get(reasonCodeSystem) != null) {
                        objMedicationIndication.setCodeSystem(D1Constants.getCodeId(D1Constants.reverseDiagnosisCode
                                .get(reasonCodeSystem)));
                        objMedicationIndication.setCodeSystemName(D1Constants.reverseDiagnosisCode
                                .get(reasonCodeSystem));
                    }
                }


                if (StringUtils.isNotBlank(rowSet.getString("PrescriptionDate"))) {
                    // Any failure here, such as a bad PrescriptionDate, is printed and swallowed.
                    // The medication is still kept, just without an order.
                    try {
                        Set<MedicationOrder> medicationOrders = new HashSet<MedicationOrder>();
                        MedicationOrder objMedOrder = new MedicationOrder();
                        objMedOrder.setPrescriptionDate(dateFormatter.parse(rowSet.getString("PrescriptionDate")));
                        // The order's high time equals its prescription date.
                        objMedOrder.setHightime(objMedOrder.getPrescriptionDate());
                        objMedOrder.setQuantity(rowSet.getDouble("refillQuantity"));
                        objMedOrder.setRepeatNumber((byte) rowSet.getInt("numberofRefills"));
                        objMedOrder.setMedicationInformation(medInfo);
                        if (rowSet.getString("IsDrugFormulary") != null) {
                            objMedOrder.setWasQueriedDrugFormularyBoolean(Boolean.valueOf(rowSet.getString("IsDrugFormulary")));
                        }

                        //Populating author details
                        Author author = new Author();
                        author.setTime(objMedOrder.getPrescriptionDate());
                        List<Name> nameArray = new ArrayList<>();
                        List<NameElement> givenArray = new ArrayList<>();
                        List<NameElement> familyArray = new ArrayList<>();
                        AssignedEntity assignedEntity = new AssignedEntity();

                        //Populating custom Id for assigned entity
                        List<ID> entityIds = new ArrayList<>();
                        Product product1 = Product.PRODUCTS;
                        ID entityId = new ID("2.16.840.1.113883.3.6418", Product.CM.toString());
                        entityIds.add(entityId);
                        assignedEntity.setIdList(listIds);


                        AssociatedPerson associatedPerson = new AssociatedPerson();
                        Name names = new Name();

                        if (StringUtils.isNotBlank(rowSet.getString("prescribedByGivenName"))) {
                            givenArray.add(new NameElement(rowSet.getString("prescribedByGivenName"), null));
                            names.setGivenArray(givenArray);
                        }
                        if (StringUtils.isNotBlank(rowSet.getString("prescribedByFamilyName"))) {
                            familyArray.add(new NameElement(rowSet.getString("prescribedByFamilyName"), null));
                            names.setFamilyArray(familyArray);
                        }

                        // The prescriber name and assigned author are attached only when a given
                        // name exists. A family name alone is built but never attached.
                        if (CollectionUtils.isNotEmpty(givenArray)) {
                            nameArray.add(names);
                            associatedPerson.setNameArray(nameArray);
                            assignedEntity.setAssociatedPerson(associatedPerson);
                            author.setAssignedAuthor(assignedEntity);
                        }
                        objMedOrder.setAuthor(author);
                        medicationOrders.add(objMedOrder);
                        bean.setMedicationOrders(medicationOrders);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (StringUtils.isNotBlank(rowSet.getString("Comments"))) {
                    Instructions objInstruction = new Instructions();
                    objInstruction.setCode("311401005");
                    objInstruction.setCodeSystem(D1Constants.SnomedSystemCode);
                    objInstruction.setCodeSystemName(D1Constants.SnomedSystemName);
                    objInstruction.setDisplayName("Patient Education");
                    objInstruction.setText(rowSet.getString("Comments"));
                    bean.setInstruction(objInstruction);
                }
                bean.setMoodCode(MoodCode.EVN.toString());
                setMedIndications.add(objMedicationIndication);
                bean.setMedicationIndications(setMedIndications);
                // Duplicate detection relies on Medication.equals; a row equal to one already
                // collected is skipped.
                if (!medicationAdd.contains(bean)) {
                    medicationAdd.add(bean);
                }
            }
        }

        // Removing before adding lets consolidated rows replace equal CM medications instead of
        // duplicating them. Consolidated entries end up after the remaining originals.
        if (medicationAdd.size() > 0) {
            //Remove all consolidated medications from CM medication object if it is already there
            cmMedications.removeAll(medicationAdd);
            //Add consolidated medications into CM medications
            cmMedications.addAll(medicationAdd);
        }

        // When the merged list is empty, the patient's medications are left untouched rather than
        // cleared.
        if (cmMedications.size() > 0) {
            //Now we will set all CM medications into latest fetched non consolidated patient object
            lastestNonConsolidatedPatient.getMedications().clear();
            objMedicationsConverter.convertCMToPTFMedications(cmMedications, lastestNonConsolidatedPatient.getMedications());
        }

        return lastestNonConsolidatedPatient;
    }
}
