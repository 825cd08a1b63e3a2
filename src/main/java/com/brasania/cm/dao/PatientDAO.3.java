package com.brasania.cm.dao;

import com.brasania.cm.consolidation.converters.ProblemsConverter;
import com.brasania.cm.consolidation.entities.Problems;
import com.brasania.cm.util.D1Constants;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.Telecom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {

    /**
     * Invokes the procedure which gets the patient insurance consolidated
     * information.
     */
    public Patient getAndConsolidatePatientInsurance(long orgId, long groupId, String connectionType,
            int patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {

        List<Payer> insuranceAdd = new ArrayList<>();

        SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
                "uspGetPatientInsuranceConsolidatedInformation @PatientKey=?", patient_Key);

        if (rowSet != null) {
            Payer payer = null;

            while (rowSet.next()) {
                // Rows whose Source is "External EHR" are skipped entirely and never produce a
                // payer.
                if ("External EHR".equalsIgnoreCase(rowSet.getString("Source"))) {
                    continue;
                }
                payer = new Payer();

                Address address = new Address();
                CD cd = null;
                Telecom telecom = new Telecom();
                // The date pattern is month first, so "03/04/2020" parses as March 4. Unparseable
                // text throws ParseException out of the method and abandons the whole patient.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");

                if (rowSet.getString("PayerName") != null && !rowSet.getString("PayerName").isEmpty()) {
                    payer.setFinancialRespName(rowSet.getString("PayerName"));
                }

                if (StringUtils.isNotBlank(rowSet.getString("PolicyTypeId"))) {
                    payer.setInsuranceTypeCode(rowSet.getString("PolicyTypeId"));
                    // The display name comes from a reverse lookup and is null when the
                    // PolicyTypeId has no entry.
                    payer.setInsuranceTypeDisplayName(D1Constants.reverseInsurancePolicyType.get(rowSet.getString("PolicyTypeId")));
                }

                // Only rows from the "Altedor" source (case-insensitive) get the custom root and
                // CM extension.
                if (rowSet.getString("Source") != null
                        && rowSet.getString("Source").equalsIgnoreCase("Altedor")) {
                    payer.setCustomRoot("2.16.840.1.113883.3.6418");
                    Product product = Product.PRODUCTS;
                    payer.setCustomExtension(Product.CM.toString());
                }

                if (rowSet.getString("Relationship") != null && !rowSet.getString("Relationship").isEmpty()) {
                    // A new CD is needed here because cd is reused below for the
                    // financial-responsibility code; sharing one instance would overwrite the
                    // coverage type.
                    cd = new CD();
                    cd.setCode(rowSet.getString("Relationship"));
                    cd.setCodeSystem(D1Constants.PH_RoleCode_HL7_V3);
                    cd.setDisplayName(D1Constants.reverseInsuranceRelationship.get(rowSet.getString("Relationship")));
                    cd.setCodeSystemName("RoleCode");

                    payer.setCoverageType(cd);
                }

                if (rowSet.getString("PolicyId") != null && !rowSet.getString("PolicyId").isEmpty()) {
                    payer.setSubscriberId(rowSet.getString("PolicyId"));
                }

                if (rowSet.getString("PatientID") != null && !rowSet.getString("PatientID").isEmpty()) {
                    payer.setCoverageId(rowSet.getString("PatientID"));
                }

                // The payor role code is always set, and only its display name depends on
                // FinanciallyResponsibleParty.
                cd = new CD();
                cd.setCode("PAYOR");
                cd.setCodeSystem(D1Constants.HL7_CODE_SYSTEM_ROLECLASS);
                cd.setCodeSystemName("HL7 RoleClassRelationship");

                if (rowSet.getString("FinanciallyResponsibleParty") != null
                        && !rowSet.getString("FinanciallyResponsibleParty").isEmpty()) {
                    cd.setDisplayName(rowSet.getString("FinanciallyResponsibleParty"));
                }
                payer.setFinancialRespCode(cd);

                payer.setInsuranceTypeCodeSystem(D1Constants.HL7_CODE_SYSTEM_ROLECLASS);
                payer.setInsuranceTypeCodeSystemName("HL7 RoleClassRelationship");

                // Start of the address
                if (rowSet.getString("StreetAddressLine") != null && !rowSet.getString("StreetAddressLine").isEmpty()) {
                    List<String> street = new ArrayList<>();
                    street.add(rowSet.getString("StreetAddressLine"));
                    address.setStreet(street);
                }

                if (rowSet.getString("City") != null && !rowSet.getString("City").isEmpty()) {
                    address.setCity(rowSet.getString("City"));
                }

                if (rowSet.getString("State") != null && !rowSet.getString("State").isEmpty()) {
                    address.setState(rowSet.getString("State"));
                    if (rowSet.getString("StateCode") != null && !rowSet.getString("StateCode").isEmpty()) {
                        // When both are present, state is stored as "code::name", e.g. StateCode
                        // "MA" and State "Massachusetts" give "MA::Massachusetts". StateCode alone
                        // without State is ignored.
                        address.setState(rowSet.getString("StateCode") + "::" + address.getState());
                    }
                }

                if (rowSet.getString("ZIP") != null && !rowSet.getString("ZIP").isEmpty()) {
                    address.setPostalCode(rowSet.getString("ZIP"));
                }

                if (rowSet.getString("Country") != null && !rowSet.getString("Country").isEmpty()) {
                    address.setCountry(rowSet.getString("Country"));
                    if (rowSet.getString("CountryCode") != null && !rowSet.getString("CountryCode").isEmpty()) {
                        // Country follows the same "code::name" form as state, and CountryCode is
                        // only used when Country is present.
                        address.setCountry(rowSet.getString("CountryCode") + "::" + address.getCountry());
                    }
                }
                // End of the address
                // Set the telecom from the Phone
                if (rowSet.getString("Phone") != null && !rowSet.getString("Phone").isEmpty()) {
                    telecom.setPhone(rowSet.getString("Phone"));
                }

                if (rowSet.getString("EffectiveFrom") != null && !rowSet.getString("EffectiveFrom").isEmpty()) {
                    payer.setCoverageStartDate(dateFormatter.parse(rowSet.getString("EffectiveFrom")));
                }

                if (rowSet.getString("EffectiveTo") != null && !rowSet.getString("EffectiveTo").isEmpty()) {
                    payer.setCoverageEndDate(dateFormatter.parse(rowSet.getString("EffectiveTo")));
                }

                payer.setFinancialRespAddress(address);

                // The telecom is always attached, even when Phone was empty, so each payer carries
                // one telecom entry.
                List<Telecom> financialRespTelecoms = new ArrayList<>(0);
                financialRespTelecoms.add(telecom);

                payer.setFinancialRespTelecom(financialRespTelecoms);

                // Rank is matched case-insensitively. An unrecognised rank gives sequence 0, and a
                // blank rank leaves the sequence number unset.
                if (StringUtils.isNotBlank(rowSet.getString("InsuranceRank"))) {
                    String insuranceRank = rowSet.getString("InsuranceRank").toUpperCase();
                    switch (insuranceRank) {
                        case "PRIMARY":
                            payer.setSequenceNumber(1);
                            break;
                        case "SECONDARY":
                            payer.setSequenceNumber(2);
                            break;
                        case "TERTIARY":
                            payer.setSequenceNumber(3);
                            break;
                        default:
                            payer.setSequenceNumber(0);
                            break;
                    }
                }

                // A payer is only added when the row has a non-null UpdateStatus, and a payer
                // equal to one already collected is skipped.
                if (rowSet.getString("UpdateStatus") != null && !insuranceAdd.contains(payer)) {
                    // add the new insurance
                    insuranceAdd.add(payer);
                }
            }
        }
        // Add all the collected insurance to the patient bean in one shot
        if (insuranceAdd.size() > 0) {
            // Collected payers are appended to the patient's payer list; existing payers are kept,
            // and nothing is removed or replaced.
            lastestNonConsolidatedPatient.getPayerList().addAll(insuranceAdd);
        }
        return lastestNonConsolidatedPatient;
    }

    /**
     * Invokes the procedure which gets the patient diagnosis consolidated
     * information.
     */
    public Patient getAndConsolidatePatientDiagnosis(long orgId, long groupId, String connectionType,
            int patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {

        List<Problems> convertedProblemsList = new ArrayList<>();

        ProblemsConverter problemsConverter = new ProblemsConverter();
        // The patient's existing problems are converted into CM Problems first so they can be
        // merged with the row-set results before being converted back.
        convertedProblemsList = problemsConverter.convertPTFToCMProblems(convertedProblemsList,
                lastestNonConsolidatedPatient.getProblems());

        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");

        List<Problems> problemsAdd = new ArrayList<>();

        SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
                "uspGetClinicalConsolidatedDiagnosis @PatientID=?",
                patient_Key);

        if (rowSet != null) {
            Problems bean = null;
            while (rowSet.next()) {
                bean = new Problems();

                // The custom root and extension are only applied when the row has a code; a null
                // CODESYSTEM_CODE with a "Altedor" source gets neither.
                if (rowSet.getString("CODESYSTEM_CODE") != null) {
                    bean.setCode(rowSet.getString("CODESYSTEM_CODE"));
                    if (rowSet.getString("Source") != null
                            && rowSet.getString("Source").equalsIgnoreCase("Altedor")) {
                        bean.setCustomRoot("2.16.840.1.113883.3.6418");
                        Product product = Product.PRODUCTS;
                        bean.setCustomExtension(Product.CM.toString());
                    }
                }

                if (rowSet.getString("CODESYSTEM_NAME") != null) {
                    bean.setDisplayName(rowSet.getString("CODESYSTEM_NAME"));
                }

                if (StringUtils.isNotBlank(rowSet.getString("STARTDATE"))) {
                    bean.setLowTime(dateFormatter.parse(rowSet.getString("STARTDATE")));
                }

                if (rowSet.getString("ENDDATE") != null && !rowSet.getString("ENDDATE").isEmpty()) {
                    bean.setHighTime(dateFormatter.parse(rowSet.getString("ENDDATE")));
                }

                if (rowSet.getString("CodeSystem") != null) {
                    String ccmcodeSystem = rowSet.getString("CodeSystem");
                    if (D1Constants.reverseDiagnosisCode.get(ccmcodeSystem) != null) {
                        String codeSystemName = D1Constants.reverseDiagnosisCode.get(ccmcodeSystem);
                        String codeSystem = null;
                        // ICD9CM uses a dedicated system code, and every other name is resolved
                        // through getCodeId. A CodeSystem with no reverse mapping leaves both code
                        // system fields unset.
                        if (codeSystemName.equalsIgnoreCase("ICD9CM")) {
                            codeSystem = D1Constants.IcdDiagSystemCode;
                        } else {
                            codeSystem = D1Constants.getCodeId(codeSystemName);
                        }
                        bean.setCodeSystem(codeSystem);
                        bean.setCodeSystemName(codeSystemName);
                    }
                }

                if (rowSet.getString("SeverityType") != null) {
                    String displayName = rowSet.getString("SeverityType");
                    String severityCode = null;
                    // Severity display names without a mapping still produce a CD, but with a null
                    // code.
                    if (D1Constants.DiagnosisSeverity.get(displayName) != null) {
                        severityCode = D1Constants.DiagnosisSeverity.get(displayName);
                    }
                    CD severityCD = new CD(severityCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, displayName);
                    bean.setSeverityCode(severityCD);
                }

                if (rowSet.getString("Status") != null) {
                    String displayName = rowSet.getString("Status");
                    String statusCode = rowSet.getString("Status");
                    // Status is looked up in upper case; when there is no mapping, the raw status
                    // text is used as the code as well as the display name.
                    if (D1Constants.DiagnosisStatus.get(displayName.toUpperCase()) != null) {
                        statusCode = D1Constants.DiagnosisStatus.get(displayName.toUpperCase());
                    }
                    CD statusCD = new CD(statusCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, displayName);
                    bean.setStatusCode(statusCD);
                }

                if (rowSet.getString("RankCode") != null) {
                    // The display name may be null; only RankCode decides whether a priority CD is
                    // built.
                    String displayName = rowSet.getString("RankCodeDisplayName");
                    String priorityCode = rowSet.getString("RankCode");
                    CD priorityCD = new CD(priorityCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, displayName);
                    bean.setPriorityCode(priorityCD);
                }

                if (StringUtils.isNotBlank(rowSet.getString("ProblemTypeCode"))) {

                    CD problemType = new CD();
                    problemType.setCode(rowSet.getString("ProblemTypeCode"));

                    if (StringUtils.isNotBlank(rowSet.getString("ProblemTypeCodeDisplayName"))) {
                        problemType.setDisplayName(rowSet.getString("ProblemTypeCodeDisplayName"));
                    }

                    if (StringUtils.isNotBlank(rowSet.getString("ProblemTypeCodeSystem"))) {
                        problemType.setCodeSystem(rowSet.getString("ProblemTypeCodeSystem"));
                    }

                    if (StringUtils.isNotBlank(rowSet.getString("ProblemTypeCodeSystemName"))) {
                        problemType.setCodeSystemName(rowSet.getString("ProblemTypeCodeSystemName"));
                    }
                    bean.setProblemTypeCode(problemType);

                    // A translation entry is always added when a problem type exists, even if
                    // TranslationCode is null.
                    List<CD> problemTypeCodeTranslations = new ArrayList<>();
                    CD problemTranslation = new CD();
                    problemTranslation.setCode(rowSet.getString("TranslationCode"));

                    if (StringUtils.isNotBlank(rowSet.getString("TranslationCodeDisplayName"))) {
                        problemTranslation.setDisplayName(rowSet.getString("TranslationCodeDisplayName"));
                    }

                    if (StringUtils.isNotBlank(rowSet.getString("TranslationCodeSystem"))) {
                        problemTranslation.setCodeSystem(rowSet.getString("TranslationCodeSystem"));
                    }

                    if (StringUtils.isNotBlank(rowSet.getString("TranslationCodeSystemName"))) {
                        problemTranslation.setCodeSystemName(rowSet.getString("TranslationCodeSystemName"));
                    }
                    problemTypeCodeTranslations.add(problemTranslation);
                    bean.setProblemTypeCodeTranslations(problemTypeCodeTranslations);
                }

                // Rows producing a bean equal to one already collected are dropped, so duplicates
                // in the result set collapse to the first occurrence.
                if (!problemsAdd.contains(bean)) {
                    problemsAdd.add(bean);
                }
            }
        }
        // add the consolidated diagnosis to the consolidated problem list,
        // replacing any equal entries already there.
        if (problemsAdd.size() > 0) {
            // Equal entries already present from the patient's own problems are removed first, so
            // each row-set problem replaces its match instead of appearing twice; which entries
            // count as equal depends on Problems.equals.
            convertedProblemsList.removeAll(problemsAdd);
            convertedProblemsList.addAll(problemsAdd);
        }
        // Now that we have the consolidated list of problems add it to the
        // patient bean
        if (convertedProblemsList.size() > 0) {
            // The patient's problem list is emptied and rebuilt from the merged list, so it ends
            // up holding only what the converter produces from convertedProblemsList.
            lastestNonConsolidatedPatient.getProblems().clear();
            problemsConverter.convertCMToPTFProblems(convertedProblemsList, lastestNonConsolidatedPatient.getProblems());
        }

        return lastestNonConsolidatedPatient;
    }
}
