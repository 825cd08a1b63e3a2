/*
 * Saves care provider entries for a patient through PatientCareProviderDAO. When a non-blank
 * living will code is supplied, both save overloads first write that code onto the patient through
 * PatientDAO, before any provider is saved.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.ts.dao.PatientCareProviderDAO;
import com.altedor.ptf.common.ts.dao.PatientDAO;
import com.altedor.ptf.common.ts.entity.PatientCareProvider;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * CareProviderService provides services that provide functionality related to
 * Patient Care Providers.
 * 
 * 
 */

@Service("patientCareProviderService")
public class PatientCareProviderService {


	@Autowired
	private PatientDAO patientDAO;
	@Autowired
	private PatientCareProviderDAO patientCareProviderDAO;

	/**
	 * The living will code is updated even when the list is null or empty. Null elements in the
	 * list are skipped, so no DAO call is made for them.
	 */
	public void save(List<PatientCareProvider> careProviders, long patientID,
			String livingWillCode) {
		if (StringUtils.isNotBlank(livingWillCode))
			this.updateLivingWillCode(livingWillCode, patientID);
		if (careProviders != null && careProviders.size() > 0) {
			for (PatientCareProvider patientCareProvider : careProviders) {
				if (patientCareProvider != null) patientCareProviderDAO.save(patientCareProvider);
			}
		}
	}

	/**
	 * The null check guards only the living will update. objParam is handed to the DAO as given,
	 * and the DAO's return value is passed back.
	 */
	public long save(PatientCareProvider objParam, long patientID) {
		if (objParam != null && StringUtils.isNotBlank(objParam.getLivingWillCode())) 
			this.updateLivingWillCode(objParam.getLivingWillCode(), patientID);
		return patientCareProviderDAO.save(objParam);
	}

	/**
	 * Returns the int result of PatientDAO.updateLivingWillCode unchanged; neither save overload
	 * reads it.
	 */
	public int updateLivingWillCode(String livingWillCode, long patientID) {
		return patientDAO.updateLivingWillCode(livingWillCode, patientID);
	}

	public PatientDAO getPatientDAO() {
		return patientDAO;
	}

	public void setPatientDAO(PatientDAO patientDAO) {
		this.patientDAO = patientDAO;
	}

	public PatientCareProviderDAO getPatientCareProviderDAO() {
		return patientCareProviderDAO;
	}

	public void setPatientCareProviderDAO(
			PatientCareProviderDAO patientCareProviderDAO) {
		this.patientCareProviderDAO = patientCareProviderDAO;
	}

}
