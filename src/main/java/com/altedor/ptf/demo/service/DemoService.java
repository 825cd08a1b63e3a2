/*
 * Declares the read operations over patient data, each filtered by a timePeriod string and
 * returning either one aggregate object or a list of popup rows. The aggregates cover data counts,
 * clinical and patient data quality, and per-category patient summaries. The popup methods narrow
 * their rows by a data name, a sub-element name or both, and two of them also take an extra fetch
 * string.
 */
package com.altedor.ptf.demo.service;

import com.altedor.ptf.demo.entity.ClinicalDataQuality;
import com.altedor.ptf.demo.entity.DataCount;
import com.altedor.ptf.demo.entity.DataCountPopUp;
import com.altedor.ptf.demo.entity.GenderCount;
import com.altedor.ptf.demo.entity.PatientDataQuality;
import com.altedor.ptf.demo.entity.PatientPopUp;
import com.altedor.ptf.demo.entity.PatientsWithEncounters;
import com.altedor.ptf.demo.entity.PatientsWithImmunization;
import com.altedor.ptf.demo.entity.PatientsWithLabs;
import com.altedor.ptf.demo.entity.PatientsWithMedications;
import com.altedor.ptf.demo.entity.PatientsWithProblems;
import com.altedor.ptf.demo.entity.PatientsWithProcedures;
import com.altedor.ptf.demo.entity.PatientsWithSocialHistory;
import com.altedor.ptf.demo.entity.PatientsWithVitals;
import com.altedor.ptf.demo.entity.QualityPopUp;
import com.altedor.ptf.demo.entity.RawData;

import java.util.List;

public interface DemoService {



     /**
      * The only method here that takes an enterprise identifier in addition to the period.
      */
     DataCount dataCount(String enterpriseId,String timePeriod);

     /**
      * Paired with getDataCountSubElementDetailPopUp below: both return DataCountPopUp rows and
      * accept the same fetch string, one keyed by data name and the other by sub-element name.
      */
     List<DataCountPopUp> getDataCountDetailPopUp(String dataName, String timePeriod,String fetch);

     List<DataCountPopUp> getDataCountSubElementDetailPopUp(String subElementName, String timePeriod,String fetch);

     List<PatientPopUp> getPatientPopUp(String dataName, String subElementName,String timePeriod);

     List<RawData> getPatientMainGrid(String timePeriod);

     ClinicalDataQuality getClinicalDataQuality(String timePeriod);

     PatientDataQuality getPatientDataQuality(String timePeriod);

     PatientsWithProblems getPatientsWithProblems(String timePeriod);

     PatientsWithEncounters getPatientsWithEncounters(String timePeriod);

     PatientsWithProcedures getPatientsWithProcedures(String timePeriod);

     PatientsWithMedications getPatientsWithMedications(String timePeriod);

     PatientsWithImmunization getPatientsWithImmunizations(String timePeriod);

     PatientsWithLabs getPatientsWithLabs(String timePeriod);

     GenderCount getAgeCount(String timePeriod);

     PatientsWithVitals getPatientsWithVitals(String timePeriod);

     PatientsWithSocialHistory getPatientsWithSocialHistory(String timePeriod);

     /**
      * The sub-element variant below takes the same data name plus a sub-element, narrowing the
      * same kind of QualityPopUp list.
      */
     List<QualityPopUp> getQualityPopUp(String dataName, String timePeriod);

     List<QualityPopUp> getQualityBySubElementPopUp(String dataName, String subElement,String timePeriod);
}
