/*
 * Implements DemoService as a Spring bean that hands each call to a method of a DemoDAOImpl and
 * returns that result as is. Only getPatientMainGrid adds behaviour of its own, by catching
 * exceptions; every other method lets DAO exceptions propagate to the caller. The DAO is injected
 * once and shared by all calls, and the service keeps no per-call state.
 */
package com.altedor.ptf.demo.service;

import com.altedor.ptf.demo.dao.DemoDAOImpl;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Lazy defers creating this singleton until it is first requested instead of at context startup;
 * the Service annotation registers it under the name demoService, which any lookup by name must
 * match.
 */
@Lazy
@Service(value = "demoService")
public class DemoServiceImpl implements DemoService {
    private final Logger logger = LoggerFactory.getLogger(DemoServiceImpl.class);

    /**
     * Field injection of the concrete DemoDAOImpl class rather than an interface, so Spring must
     * find a bean assignable to that class; with no setter or constructor for it, tests must
     * supply it through a Spring context or reflection.
     */
    @Autowired
    private DemoDAOImpl demoDao;

    @Override
    public DataCount dataCount(String enterpriseId, String timePeriod) {
        return demoDao.getDataCount(timePeriod);
    }

    @Override
    public List<DataCountPopUp> getDataCountDetailPopUp(String dataName, String timePeriod,String fetch) {
        return demoDao.getDataCountPopUp(dataName, timePeriod,fetch);
    }

    @Override
    public List<DataCountPopUp> getDataCountSubElementDetailPopUp(String subElementName, String timePeriod,String fetch) {
        return demoDao.getDataCountSubElementDetailPopUp(subElementName, timePeriod,fetch);
    }

    @Override
    public List<PatientPopUp> getPatientPopUp(String dataName,String subElementName, String timePeriod) {
        return demoDao.getPatientPopUp(dataName, subElementName,timePeriod);
    }

    @Override
    public List<RawData> getPatientMainGrid(String timePeriod) {
        // Starts as null and stays null if the DAO throws, because the catch only prints the stack
        // trace; callers therefore get null rather than an empty list on any exception, while
        // whatever list the DAO returns is passed back unchanged.
        List<RawData> list=null;
        try {
            list= demoDao.getPatientMainGrid(timePeriod);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public ClinicalDataQuality getClinicalDataQuality(String timePeriod) {
        return demoDao.getClinicalDataQuality(timePeriod);
    }

    @Override
    public PatientDataQuality getPatientDataQuality(String timePeriod) {
        return demoDao.getPatientDataQuality(timePeriod);
    }

    @Override
    public PatientsWithProblems getPatientsWithProblems(String timePeriod) {
        return demoDao.getPatientsWithProblems(timePeriod);
    }

    @Override
    public PatientsWithEncounters getPatientsWithEncounters(String timePeriod) {
        return demoDao.getPatientsWithEncounters(timePeriod);
    }

    @Override
    public PatientsWithProcedures getPatientsWithProcedures(String timePeriod) {
        return demoDao.getPatientsWithProcedures(timePeriod);
    }

    @Override
    public PatientsWithMedications getPatientsWithMedications(String timePeriod) {
        return demoDao.getPatientsWithMedications(timePeriod);
    }

    @Override
    public PatientsWithImmunization getPatientsWithImmunizations(String timePeriod) {
        return demoDao.getPatientsWithImmunizations(timePeriod);
    }

    @Override
    public PatientsWithLabs getPatientsWithLabs(String timePeriod) {
        return demoDao.getPatientsWithLabs(timePeriod);
    }

    @Override
    public GenderCount getAgeCount(String timePeriod) {
        return demoDao.getAgeCount(timePeriod);
    }

    @Override
    public PatientsWithVitals getPatientsWithVitals(String timePeriod) {
        return demoDao.getPatientsWithVitals(timePeriod);
    }

    @Override
    public PatientsWithSocialHistory getPatientsWithSocialHistory(String timePeriod) {
        return demoDao.getPatientsWithSocialHistory(timePeriod);
    }

    /**
     * Delegates to the DAO's getClinicalPopUp, so changes to how that DAO method builds its rows
     * also change this result.
     */
    @Override
    public List<QualityPopUp> getQualityPopUp(String dataElement, String timePeriod) {
        return demoDao.getClinicalPopUp(dataElement, timePeriod);
    }

    @Override
    public List<QualityPopUp> getQualityBySubElementPopUp(String dataElement, String subElement,String timePeriod) {
        return demoDao.getQualityBySubElementPopUp(dataElement, subElement, timePeriod);
    }
}
