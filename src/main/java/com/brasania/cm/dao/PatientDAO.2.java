package com.brasania.cm.dao;

import com.brasania.cm.consolidation.converters.AllergiesConverter;
import com.brasania.cm.consolidation.entities.Allergies;
import com.brasania.cm.util.D1Constants;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.RepresentedOrganization;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO
{

    /**
     * Merges the patient's visits from the stored procedure into the given patient, then returns a
     * one-entry map from that patient to the result of getExpiredEncounterFromPatient. Rows with
     * status "scheduled" become planned PocEncounters, every other row with a non-null status
     * becomes an Encounters, and rows with a null status are skipped entirely.
     */
    public Map<Patient, Encounters> getAndConsolidatePatientVisits(long orgID, long groupID, String conType,
                                                                   int Patient_Key, Patient lasteNonConsolidatedPatient)
            throws Exception
    {
        Map<Patient, Encounters> expiredCheckMap = new HashMap<>();
        List<Encounters> addEncounters = new ArrayList<Encounters>();
        List<PocEncounter> addPocEncounters = new ArrayList<PocEncounter>();

        SqlRowSet rowSet = this.getJdbcTemplate().queryForRowSet("uspGetPatientConsolidatedVisits @PatientID=?",
                                                                 Patient_Key);

        if (rowSet != null)
        {
            while (rowSet.next())
            {
                // A null status fails this test and also fails the scheduled test in the else
                // branch, so such a row produces nothing.
                if ((rowSet.getString("Status") != null) && !rowSet.getString("Status")
                        .equalsIgnoreCase("scheduled"))
                {
                    Encounters bean = new Encounters();

                    if (rowSet.getDate("IsInformationAvailableDate") != null)
                    {
                        bean.setIsInformationAvailableDate(rowSet.getDate("IsInformationAvailableDate"));
                    }

                    if (StringUtils.isNotBlank(rowSet.getString("IsInformationAvailable")))
                    {
                        bean.setIsInformationAvailable(Boolean.valueOf(rowSet.getString("IsInformationAvailable")));
                    }

                    if (rowSet.getString("CODE_NAME") != null)
                    {
                        // CODE_NAME holds "displayName::code"
                        String codeWithDisplayName = rowSet.getString("CODE_NAME");

                        // The value is split on "::" as display name then code. For example,
                        // "Office visit::99213" gives the display name "Office visit" and the code
                        // "99213". Any segments after the second are ignored.
                        if (codeWithDisplayName.contains("::"))
                        {
                            bean.setCode(codeWithDisplayName.split("::")[1]);
                            bean.setDisplayName(codeWithDisplayName.split("::")[0]);
                        }
                        else
                        {
                            bean.setDisplayName(codeWithDisplayName);
                        }

                        // The separate Code column is used only when CODE_NAME gave no code.
                        if ((bean.getCode() == null) && (rowSet.getString("Code") != null))
                        {
                            bean.setCode(rowSet.getString("Code"));
                        }
                        // Rows from the product's own source get the fixed custom root and the CM
                        // product as extension, so they can be recognized as locally created.
                        if ((rowSet.getString("Source") != null) && rowSet.getString("Source")
                                .equalsIgnoreCase("Altedor"))
                        {
                            bean.setCustomRoot("2.16.840.1.113883.3.6418");
                            bean.setCustomExtension(Product.CM.toString());
                        }
                    }

                    if (rowSet.getString("TYPESOURCE") != null)
                    {
                        String codeSystemAbbreviation = rowSet.getString("TYPESOURCE");
                        String codeSystemName = null;
                        // Unknown abbreviations leave the code system unset instead of failing.
                        // The name is upper-cased before the id lookup.
                        if ((D1Constants.reverseEncounterCS.get(codeSystemAbbreviation)) != null)
                        {
                            codeSystemName = D1Constants.reverseEncounterCS.get(codeSystemAbbreviation);
                            bean.setCodeSystemName(codeSystemName);

                            String codeSystem = D1Constants.getCodeId(codeSystemName.toUpperCase());
                            bean.setCodeSystem(codeSystem);
                        }
                    }

                    if (rowSet.getString("DischargeTypeCode") != null)
                    {

                        CD dischargeDisposition = new CD();
                        dischargeDisposition.setCode(rowSet.getString("DischargeTypeCode"));
                        dischargeDisposition.setDisplayName(rowSet.getString("DischargeTypeCodeDisplayName"));
                        dischargeDisposition.setCodeSystem(rowSet.getString("DischargeTypeCodeSystem"));
                        dischargeDisposition.setCodeSystemName(rowSet.getString("DischargeTypeCodeSystemName"));
                        bean.setDischargeDisposition(dischargeDisposition);
                    }

                    // Any non-null Location adds a complaint-type indication. With "::" the
                    // indication code is the part after the separator; otherwise it is "UNK". The
                    // problem type is the same in both branches.
                    if (rowSet.getString("Location") != null)
                    {
                        EncounterIndication objEncounterIndication = new EncounterIndication();
                        String locationCodeWithDisplayName = rowSet.getString("Location");
                        if (locationCodeWithDisplayName.contains("::"))
                        {
                            CD problemType = new CD();
                            problemType.setCode("409586006");
                            problemType.setDisplayName("Complaint");
                            problemType.setCodeSystemName(D1Constants.SnomedSystemName);
                            problemType.setCodeSystem(D1Constants.SnomedSystemCode);
                            objEncounterIndication.setCode(locationCodeWithDisplayName.split("::")[1]);

                            objEncounterIndication.setCodeSystemName(D1Constants.SnomedSystemName);
                            objEncounterIndication.setCodeSystem(D1Constants.SnomedSystemCode);
                            objEncounterIndication.setProblemTypeCode(problemType);
                        }
                        else
                        {
                            CD problemType = new CD();
                            problemType.setCode("409586006");
                            problemType.setDisplayName("Complaint");
                            problemType.setCodeSystemName(D1Constants.SnomedSystemName);
                            problemType.setCodeSystem(D1Constants.SnomedSystemCode);

                            objEncounterIndication.setCode("UNK");
                            objEncounterIndication.setCodeSystemName(D1Constants.SnomedSystemName);
                            objEncounterIndication.setCodeSystem(D1Constants.SnomedSystemCode);
                            objEncounterIndication.setProblemTypeCode(problemType);
                        }
                        bean.getEncounterIndications().add(objEncounterIndication);

                    }

                    // A whitespace-only Location still gets an indication above but no service
                    // location here, because this test uses isNotBlank.
                    if (StringUtils.isNotBlank(rowSet.getString("Location")))
                    {

                        EncounterLocation serviceLoc = new EncounterLocation();
                        serviceLoc.setCode("UNK");
                        serviceLoc.setCodeSystem(D1Constants.NHSN_Loc_CodeSystemCode);
                        AssignedEntity participantRole = new AssignedEntity();
                        RepresentedOrganization representedOrganization = new RepresentedOrganization();
                        List<String> names = new ArrayList<>();
                        names.add(rowSet.getString("Location"));
                        representedOrganization.setName(names);
                        participantRole.setRepresentedOrganization(representedOrganization);

                        serviceLoc.setParticipantRole(participantRole);

                        bean.getEncounterLocations().add(serviceLoc);
                    }

                    // Copying through the time in milliseconds stores a plain java.util.Date
                    // rather than the row set's SQL date.
                    if (rowSet.getDate("STARTDATE") != null)
                    {
                        Calendar cal1 = Calendar.getInstance();
                        long timeInMils = rowSet.getDate("STARTDATE").getTime();
                        cal1.setTimeInMillis(timeInMils);
                        bean.setLowTime(cal1.getTime());
                    }

                    if (rowSet.getDate("ENDDATE") != null)
                    {
                        Calendar cal1 = Calendar.getInstance();

                        long timeInMils = rowSet.getDate("ENDDATE").getTime();
                        cal1.setTimeInMillis(timeInMils);
                        bean.setHighTime(cal1.getTime());
                    }

                    // Performer details are attached only for the product's own source rows that
                    // have a provider id, and they replace any existing performer set.
                    if (StringUtils.isNotBlank(rowSet.getString("ProviderID")) && (rowSet.getString("Source") != null)
                            && rowSet.getString("Source").equalsIgnoreCase("Altedor"))
                    {
                        //Adding encounter performer information for visit history
                        Set<EncounterPerformer> encounterPerformerSet = new HashSet<EncounterPerformer>();
                        EncounterPerformer encounterPerformer = new EncounterPerformer();

                        if (StringUtils.isNotBlank(rowSet.getString("GivenName")))
                        {
                            encounterPerformer.setPersonGivenName(rowSet.getString("GivenName"));
                        }

                        if (StringUtils.isNotBlank(rowSet.getString("LastName")))
                        {
                            encounterPerformer.setPersonLastName(rowSet.getString("LastName"));
                        }

                        // ProviderName is used as the given name only when both name parts are
                        // blank.
                        if (StringUtils.isBlank(rowSet.getString("GivenName")) &&
                                StringUtils.isBlank(rowSet.getString("LastName")) &&
                                StringUtils.isNotBlank(rowSet.getString("ProviderName")))
                        {
                            encounterPerformer.setPersonGivenName(rowSet.getString("ProviderName"));
                        }

                        if (StringUtils.isNotBlank(rowSet.getString("ProviderSpeciality")))
                        {
                            encounterPerformer.setDisplayName(rowSet.getString("ProviderSpeciality"));
                        }

                        if (StringUtils.isNotBlank(rowSet.getString("ProviderID")))
                        {
                            encounterPerformer.setRoot(rowSet.getString("ProviderID"));
                        }else{
                            encounterPerformer.setCode("UNK");
                        }
                        encounterPerformerSet.add(encounterPerformer);

                        bean.setEncounterPerformers(encounterPerformerSet);
                    }

                    if (StringUtils.isNotBlank(rowSet.getString("visitId")))
                    {
                        String visitId = rowSet.getString("visitId");
                        // The returned bean replaces the local one, so all fields set above must
                        // be carried over by that call.
                        bean = this.generateEncounterDiagnosis(orgID, groupID, conType, Patient_Key, bean, visitId);
                    }

                    // Duplicate rows in one result set collapse here by equals. This check comes
                    // after the diagnosis step, so it compares fully built beans.
                    if (!addEncounters.contains(bean))
                    {
                        addEncounters.add(bean);
                    }
                }
                else
                {
                    if ((rowSet.getString("Status") != null) && rowSet.getString("Status")
                            .equalsIgnoreCase("scheduled"))
                    {
                        PocEncounter bean = new PocEncounter();
                        // The INT mood code marks this encounter as planned rather than one that
                        // took place.
                        bean.setMoodCode(new CD("INT"));
                        if (rowSet.getString("CODE_NAME") != null)
                        {
                            String codeWithDisplayName = rowSet.getString("CODE_NAME");

                            if (codeWithDisplayName.contains("::"))
                            {
                                bean.setCode(codeWithDisplayName.split("::")[1]);
                                bean.setDisplayName(codeWithDisplayName.split("::")[0]);

                                if (bean.getCode() == null && rowSet.getString("Code") != null)
                                {
                                    bean.setCode(rowSet.getString("Code"));
                                }
                            }
                            else
                            {
                                bean.setDisplayName(codeWithDisplayName);
                            }

                            if ((rowSet.getString("Source") != null) && rowSet.getString("Source")
                                    .equalsIgnoreCase("Altedor"))
                            {
                                bean.setCustomRoot("2.16.840.1.113883.3.6418");
                                bean.setCustomExtension(Product.CM.toString());
                            }
                        }

                        if (StringUtils.isNotBlank(rowSet.getString("ProviderID")) &&
                                (rowSet.getString("Source") != null
                                && rowSet.getString("Source").equalsIgnoreCase("Altedor")))
                        {

                            Set<EncounterPerformer> encounterPerformerSet = new HashSet<EncounterPerformer>();
                            EncounterPerformer encounterPerformer = new EncounterPerformer();

                            if (StringUtils.isNotBlank(rowSet.getString("GivenName")))
                            {
                                encounterPerformer.setPersonGivenName(rowSet.getString("GivenName"));
                            }

                            if (StringUtils.isNotBlank(rowSet.getString("LastName")))
                            {
                                encounterPerformer.setPersonLastName(rowSet.getString("LastName"));
                            }

                            if (StringUtils.isBlank(rowSet.getString("GivenName")) &&
                                    StringUtils.isBlank(rowSet.getString("LastName")) &&
                                    StringUtils.isNotBlank(rowSet.getString("ProviderName")))
                            {
                                encounterPerformer.setPersonGivenName(rowSet.getString("ProviderName"));
                            }

                            if (StringUtils.isNotBlank(rowSet.getString("ProviderSpeciality")))
                            {
                                encounterPerformer.setDisplayName(rowSet.getString("ProviderSpeciality"));
                            }

                            if (StringUtils.isNotBlank(rowSet.getString("ProviderID")))
                            {
                                encounterPerformer.setRoot(rowSet.getString("ProviderID"));
                            }
                            // Planned encounters always carry the code "UNK" for the performer,
                            // even when a provider id is set as root.
                            encounterPerformer.setCode("UNK");
                            encounterPerformerSet.add(encounterPerformer);

                            bean.setEncounterPerformers(encounterPerformerSet);
                        }

                        if (rowSet.getString("TYPESOURCE") != null)
                        {
                            String codeSystemAbbreviation = rowSet.getString("TYPESOURCE");
                            String codeSystemName = null;
                            if ((D1Constants.reverseEncounterCS.get(codeSystemAbbreviation)) != null)
                            {
                                codeSystemName = D1Constants.reverseEncounterCS.get(codeSystemAbbreviation);
                                bean.setCodeSystemName(codeSystemName);

                                String codeSystem = D1Constants.getCodeId(codeSystemName.toUpperCase());
                                bean.setCodeSystem(codeSystem);
                            }
                        }

                        if (rowSet.getDate("STARTDATE") != null)
                        {
                            Calendar cal1 = Calendar.getInstance();
                            long timeInMils = rowSet.getDate("STARTDATE").getTime();
                            cal1.setTimeInMillis(timeInMils);
                            bean.setLowTime(cal1.getTime());
                        }

                        if (rowSet.getDate("ENDDATE") != null)
                        {
                            Calendar cal1 = Calendar.getInstance();

                            long timeInMils = rowSet.getDate("ENDDATE").getTime();
                            cal1.setTimeInMillis(timeInMils);
                            bean.setHighTime(cal1.getTime());
                        }

                        // Duplicate scheduled rows collapse here by equals before the merge.
                        if (!addPocEncounters.contains(bean))
                        {
                            addPocEncounters.add(bean);
                        }
                    }
                }
            }
        }

        // Fresh rows replace stored ones: removeAll drops every stored entry equal to a fresh one,
        // then addAll appends the fresh list. Matching depends on the beans' equals, and replaced
        // entries move to the end of the list.
        if (addPocEncounters.size() > 0)
        {

            lasteNonConsolidatedPatient.getPocEncounterList().removeAll(addPocEncounters);
            lasteNonConsolidatedPatient.getPocEncounterList().addAll(addPocEncounters);

        }
        // Same replace-then-append merge as for planned encounters, so a database row wins over an
        // equal encounter already on the patient.
        if (addEncounters.size() > 0)
        {
            lasteNonConsolidatedPatient.getEncounters().removeAll(addEncounters);
            lasteNonConsolidatedPatient.getEncounters().addAll(addEncounters);
        }

        // The expiry check sees the merged encounter and planned lists.
        Encounters expiredEncounter = this.getExpiredEncounterFromPatient(lasteNonConsolidatedPatient);

        expiredCheckMap.put(lasteNonConsolidatedPatient, expiredEncounter);

        return expiredCheckMap;
    }

    /* Allergies */
    public Patient getAndConsolidatePatientAllergies(long orgID, long groupID, String conType, int Patient_Key,
                                                     Patient lasteNonConsolidatedPatient) throws Exception
    {
        // Dates in the allergy columns must be in MM/dd/yyyy form. A value that cannot be parsed
        // throws ParseException out of this method. The formatter is local, so it is not shared
        // across calls.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
        AllergiesConverter objAllergiesConverter = new AllergiesConverter();
        List<Allergies> convertedCMAllergies = new ArrayList<Allergies>();
        convertedCMAllergies = objAllergiesConverter.convertPTFToCMAllergies(convertedCMAllergies,
                                                                             lasteNonConsolidatedPatient
                                                                                     .getAllergies());
        List<Allergies> addAllergies = new ArrayList<Allergies>();

        SqlRowSet rowSet = this.getJdbcTemplate()
                .queryForRowSet("uspGetConsolidatedClinicalAllergies @PatientID=?", Patient_Key);

        // A null row set leaves addAllergies empty, so only the existing allergies are rewritten.
        if (rowSet != null)
        {
            Allergies bean = null;
            while (rowSet.next())
            {

                // A new bean for each row, so no field from a previous row carries over.
                bean = new Allergies();
                if ((rowSet.getString("Source") != null) && rowSet.getString("Source")
                        .equalsIgnoreCase("Altedor"))
                {
                    bean.setCustomRoot("2.16.840.1.113883.3.6418");
                    bean.setCustomExtension(Product.CM.toString());
                }
                if (rowSet.getString("AllergyType") != null)
                {
                    bean.setTypeDisplayName(rowSet.getString("AllergyType"));
                    bean.setTypeCodeSystem(D1Constants.SnomedSystemCode);
                    bean.setTypeCodeSystemName(D1Constants.SnomedSystemName);
                }
                if (rowSet.getString("AllergyTypeCode") != null)
                {
                    bean.setTypeCode(rowSet.getString("AllergyTypeCode"));
                }
                if (rowSet.getString("CodeSystem") != null)
                {

                    String codeSystemAbbriviation = rowSet.getString("CodeSystem");
                    if ((D1Constants.reverseAllergiesTypeSource.get(codeSystemAbbriviation)) != null)
                    {
                        String codeSystemName = D1Constants.reverseAllergiesTypeSource.get(codeSystemAbbriviation);
                        bean.setCodeSystemName(codeSystemName);
                        // The name is looked up as stored, not upper-cased as in the encounter
                        // lookup. A missing id leaves the code system unset.
                        if ((D1Constants.getCodeId(codeSystemName)) != null)
                        {
                            bean.setCodeSystem(D1Constants.getCodeId(codeSystemName));
                        }
                    }

                }
                if (StringUtils.isNotBlank(rowSet.getString("Code")))
                {
                    bean.setCode(rowSet.getString("Code"));
                }
                if (StringUtils.isNotBlank(rowSet.getString("CodeDisplayName")))
                {
                    bean.setDisplayName(rowSet.getString("CodeDisplayName"));
                }

                // The reaction is added only when a reaction code exists. It reuses the allergy
                // start and end dates as its own time range.
                if (StringUtils.isNotBlank(rowSet.getString("ReactionCode")))
                {
                    AllergyReactionObservation obsReaction = new AllergyReactionObservation();
                    List<ID> listIds = new ArrayList<ID>();
                    ID reactionId = new ID("2.16.840.1.113883.3.6418", Product.CM.toString());
                    listIds.add(reactionId);
                    obsReaction.setIdList(listIds);
                    obsReaction.setCode(rowSet.getString("ReactionCode"));
                    if (StringUtils.isNotBlank(rowSet.getString("ReactionCodeDisplayName")))
                    {
                        obsReaction.setDisplayName(rowSet.getString("ReactionCodeDisplayName"));
                    }
                    obsReaction.setCodeSystemName(D1Constants.SnomedSystemName);
                    obsReaction.setCodeSystem(D1Constants.SnomedSystemCode);

                    if (StringUtils.isNotBlank(rowSet.getString("AllergyStartDate")))
                    {
                        obsReaction.setLowtime(dateFormatter.parse(rowSet.getString("AllergyStartDate")));
                    }
                    if (StringUtils.isNotBlank(rowSet.getString("AllergyEndDate")))
                    {
                        obsReaction.setHightime(dateFormatter.parse(rowSet.getString("AllergyEndDate")));
                    }
                    bean.getAllergyReactionObservations().add(obsReaction);
                }

                if (StringUtils.isNotBlank(rowSet.getString("AllergySeverityCode")))
                {
                    CD severity = new CD();
                    severity.setCode(rowSet.getString("AllergySeverityCode"));
                    if (StringUtils.isNotBlank(rowSet.getString("AllergySeverityCodeDisplayName")))
                    {
                        severity.setDisplayName(rowSet.getString("AllergySeverityCodeDisplayName"));
                    }
                    severity.setCodeSystemName(D1Constants.SnomedSystemName);
                    severity.setCodeSystem(D1Constants.SnomedSystemCode);
                    bean.setSeverityCode(severity);
                }
                // The start date fills both the adverse event and the act low time. The end date
                // below does the same for the high time.
                if ((rowSet.getString("AllergyStartDate") != null) && !rowSet.getString("AllergyStartDate")
                        .isEmpty())
                {
                    bean.setAdverseEventLowtime(dateFormatter.parse(rowSet.getString("AllergyStartDate")));
                    bean.setActLowtime(dateFormatter.parse(rowSet.getString("AllergyStartDate")));
                }
                if ((rowSet.getString("AllergyEndDate") != null) && !rowSet.getString("AllergyEndDate")
                        .isEmpty())
                {
                    bean.setAdverseEventHightime(dateFormatter.parse(rowSet.getString("AllergyEndDate")));
                    bean.setActHightime(dateFormatter.parse(rowSet.getString("AllergyEndDate")));
                }
                if (rowSet.getString("Status") != null)
                {

                    String status = rowSet.getString("Status");
                    // The status lookup ignores case. An unmapped status leaves both the status
                    // code and the act status unset.
                    if ((D1Constants.DiagnosisStatus.get(status.toUpperCase())) != null)
                    {
                        bean.setStatusCode(D1Constants.DiagnosisStatus.get(status.toUpperCase()));
                        CD actStatus = new CD(bean.getStatusCode(), D1Constants.SnomedSystemCode, null, status);
                        bean.setActStatus(actStatus);
                    }
                }

                // Equal rows within one result set are kept once.
                if (!addAllergies.contains(bean))
                {
                    addAllergies.add(bean);
                }

            }
        }

        // Fresh allergies replace equal converted ones and are appended at the end.
        if (addAllergies.size() > 0)
        {
            convertedCMAllergies.removeAll(addAllergies);
            convertedCMAllergies.addAll(addAllergies);
        }

        // The patient's list is cleared only when there is something to write back. When both
        // sources are empty, the existing list is left as it was.
        if (convertedCMAllergies.size() > 0)
        {
            // The clear must come before the conversion back, otherwise the old entries would stay
            // next to their converted copies.
            lasteNonConsolidatedPatient.getAllergies().clear();
            objAllergiesConverter.convertCMToPTFAllergies(convertedCMAllergies,
                                                          lasteNonConsolidatedPatient.getAllergies());
        }

        return lasteNonConsolidatedPatient;
    }

}
