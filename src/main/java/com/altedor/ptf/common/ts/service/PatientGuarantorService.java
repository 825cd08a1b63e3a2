/*
 * Saves a patient guarantor and then its address and telecom lists, in that order, all through the
 * single PatientGuarantorDAO.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.ts.dao.PatientGuarantorDAO;
import com.altedor.ptf.common.ts.entity.PatientGuarantor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * PatientGuarantorService provides services that provide functionality related
 * to Patient Guarantor.
 * 
 * 
 */
@Service("patientGuarantorService")
public class PatientGuarantorService {

	@Autowired
	private PatientGuarantorDAO patientGuarantorDAO;

	/**
	 * This method saves the patient guarantor in database.
	 * 
	 * @param objParam
	 * @return
	 */
	public long save(PatientGuarantor objParam) {

		// A null guarantor writes nothing and returns 0. Otherwise the id from the DAO's save is
		// returned, and any list that is null or empty is skipped.
		long retVal = 0;
		if (objParam != null) {
			retVal = patientGuarantorDAO.save(objParam);

			if (objParam.getAddressList() != null && objParam.getAddressList().size() > 0) {
				patientGuarantorDAO.saveAddress(objParam.getAddressList());
			}

			if (objParam.getTelecomList() != null && objParam.getTelecomList().size() > 0) {
				patientGuarantorDAO.saveTelecom(objParam.getTelecomList());
			}

		}
		return retVal;
	}

	public PatientGuarantorDAO getPatientGuarantorDAO() {
		return patientGuarantorDAO;
	}

	public void setPatientGuarantorDAO(PatientGuarantorDAO patientGuarantorDAO) {
		this.patientGuarantorDAO = patientGuarantorDAO;
	}

}
