/*
 * Saves a patient contact and then its address and telecom lists, each through its own DAO. Each
 * list call passes a table constant that selects the contact address or contact telecom table. The
 * contact is written first, and its DAO result is what save returns. The child lists are passed
 * with null, null and 0 for the remaining arguments.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.ts.dao.AddressDAO;
import com.altedor.ptf.common.ts.dao.PatientContactDAO;
import com.altedor.ptf.common.ts.dao.TelecomDAO;
import com.altedor.ptf.common.ts.entity.PatientContact;
import com.altedor.ptf.common.utils.QueryConstants;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * PatientContactService provides services that provide functionality related to
 *Patient Contacts.
 * 
 * 
 */
@Service("patientContactService")
public class PatientContactService{

	@Autowired
	private PatientContactDAO patientContactDAO;

	@Autowired
	private AddressDAO addressDAO;

	@Autowired
	private TelecomDAO telecomDAO;

	/**
	 * This method saves the patient contact in database.
	 * 
	 * @param objParam
	 * @return
	 */
	public long save(PatientContact objParam) {
		// objParam must be non-null, because getAddresses is called on it right after the contact
		// is saved.
		long retVal = patientContactDAO.save(objParam);

		// A null or empty list skips its DAO call, so nothing is written for it; the telecom check
		// below works the same way.
		if (objParam.getAddresses() != null && objParam.getAddresses().size() > 0) {
			addressDAO.save(QueryConstants.TABLE_PATIENT_CONTACT_ADDRESS, objParam.getAddresses(), null, null, 0);
		}

		if (objParam.getTelecoms() != null && objParam.getTelecoms().size() > 0) {
			telecomDAO.save(QueryConstants.TABLE_PATIENT_CONTACT_TELECOM, objParam.getTelecoms(), null, null, 0);
		}
		return retVal;
	}

	public PatientContactDAO getPatientContactDAO() {
		return patientContactDAO;
	}

	public void setPatientContactDAO(PatientContactDAO patientContactDAO) {
		this.patientContactDAO = patientContactDAO;
	}

	public AddressDAO getAddressDAO() {
		return addressDAO;
	}

	public void setAddressDAO(AddressDAO addressDAO) {
		this.addressDAO = addressDAO;
	}

	public TelecomDAO getTelecomDAO() {
		return telecomDAO;
	}

	public void setTelecomDAO(TelecomDAO telecomDAO) {
		this.telecomDAO = telecomDAO;
	}

}
