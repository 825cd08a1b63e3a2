package com.altedor.ptf.enrichdata.service;

import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.enrichdata.dao.EnrichDataDAO;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Fills in codes missing from incoming data, looked up by display name (setting
 * enrichdata.ecqm.enabled turns the eCQM lookup on), and records each code so filled in.
 */
@Service("enrichDataService")
public class EnrichDataService {

	/**
	 * Injected by field, so the field stays null when the class is built outside Spring.
	 */
	@Autowired
	private EnrichDataDAO enrichDataDAO;

	/**
	 * The placeholder has no default, so the setting must be present for the bean to be created.
	 */
	@Value("${enrichdata.ecqm.enabled}")
	private boolean ecqmEnabled;

	public boolean isEcqmEnabled() {
		return ecqmEnabled;
	}

	/**
	 * The code of the display name in the code set (e.g. "HCC_ECQM/Problem/"), or null when it has
	 * none or the lookup fails; a failure is added to errorList.
	 */
	public String getCodeFromDisplayName(String codeSet, String displayName, List<String> errorList) {
		// Every exception is caught. A null return alone can't tell a failure from a display name
		// with no code; only a new errorList entry shows the failure.
		try {
			return enrichDataDAO.findCode(codeSet, displayName);
		} catch (Exception e) {
			// errorList must not be null, or this add throws from inside the catch.
			errorList.add(PTFUtils.getStackTrace(e));
			return null;
		}
	}

	/**
	 * Unlike the lookup, nothing is caught here, so an insert failure reaches the caller.
	 */
	public void saveEnrichData(String enterpriseRoot, String practiceRoot, UUID id, String displayName, String code, String sourceType) {
		enrichDataDAO.saveEnrichData(enterpriseRoot, practiceRoot, id, displayName, code, sourceType);
	}
}
