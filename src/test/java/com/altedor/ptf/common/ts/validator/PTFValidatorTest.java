package com.altedor.ptf.common.ts.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.input.PlatCCDAParser_2_1Test;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.MissingElement;

import hl7OrgV3.ClinicalDocumentDocument1;

/** Validation of the C-CDA and QRDA I test documents (src/test/resources/ccda), valid and with required parts removed. */
public class PTFValidatorTest {

	/**
	 * Calls the validator directly with an empty internal-id map; "I12-FILE-ENT" is the enterprise
	 * used when the document names none, as practiceAndEnterpriseSources shows.
	 */
	static ValidatorResponse validate(String xml, boolean isQrda1) throws Exception {
		ValidatorResponse response = new ValidatorResponse();
		PTFValidator.validateDocumentRequest(ClinicalDocumentDocument1.Factory.parse(xml), isQrda1, response, new HashMap<String, String>(), "I12-FILE-ENT");
		return response;
	}

	/**
	 * The missing elements of the first section log as a list string, so tests compare both
	 * content and order.
	 */
	static String missing(ValidatorResponse response) {
		return response.getSectionLogList().get(0).getMissingElementList().toString();
	}

	@Test
	public void poValidateRequestAcceptsTheCcdaAndRatesItsSections() throws Exception {
		ValidatorResponse response = new ValidatorResponse();
		// Goes through the service entry point with a null final argument and an empty internal-id
		// map.
		PTFUtilServiceImpl.getInstance().poValidateRequest(ClinicalDocumentDocument1.Factory.parse(PlatCCDAParser_2_1Test.ccda()), false, response,
				new HashMap<String, String>(), null);
		assertTrue(response.isValidDocument());
		assertEquals("I12-MRN-1", response.getMrn());
		// Practice and enterprise ids are reported as root and extension joined by a dot.
		assertEquals("2.16.840.1.113883.4.2.I12-PRAC", response.getPracticeId());
		assertEquals("2.16.840.1.113883.19.5.I12-ENT", response.getEnterpriseId());
		assertEquals(1, response.getDataQualitySummary().get("Problem").getTotalCount());
	}

	@Test
	public void aDocumentWithoutBirthTimeIsInvalid() throws Exception {
		// The document loses its birthTime element.
		ValidatorResponse response = validate(PlatCCDAParser_2_1Test.ccda("<birthTime value=\"19750501\"/>", ""), false);
		assertFalse(response.isValidDocument());
		assertEquals("[" + MissingElement.DOB.getValue() + "]", missing(response));
		// An invalid document gets no data-quality summary.
		assertTrue(response.getDataQualitySummary().isEmpty());
	}

	@Test
	public void practiceAndEnterpriseSources() throws Exception {
		// no provider organization and no author organization: the enterprise comes from the file name, no practice is found
		String ccda = PlatCCDAParser_2_1Test.ccda("<providerOrganization>", "<!--", "</providerOrganization>", "-->",
				"<representedOrganization><id root=\"2.16.840.1.113883.4.2\" extension=\"I12-PRAC\"/><name>Good Health Clinic</name></representedOrganization>", "",
				"<effectiveTime value=\"20200315103000\"/>", "<effectiveTime value=\"March 2020\"/>");
		ValidatorResponse response = validate(ccda, false);
		assertEquals("I12-FILE-ENT", response.getEnterpriseId());
		assertEquals("[" + MissingElement.DOCUMENT_DATE.getValue() + ", " + MissingElement.PRACTICE.getValue() + "]", missing(response));
		// a QRDA I takes the practice from an Encounter Performed in any section
		response = validate(PlatCCDAParser_2_1Test.read("qrda1.xml"), true);
		assertTrue(response.isValidDocument());
		assertEquals("I12-FILE-ENT", response.getEnterpriseId());
		assertEquals("2.16.840.1.113883.4.2.I12-QPRAC", response.getPracticeId());
		// The same QRDA document validated with isQrda1 false finds no practice and is invalid.
		assertFalse(validate(PlatCCDAParser_2_1Test.read("qrda1.xml"), false).isValidDocument());
	}

	@Test
	public void portalIdsFoundInValidationReplaceTheDocumentsIdsInParsing() throws Exception {
		PTFUtilService ptf = PTFUtilServiceImpl.getInstance();
		// The feed ids are the root.extension ids of the test C-CDA, so validation can map them to
		// I12E and I12P.
		ptf.getSeedDataService().getSeedDataDAO().getJdbcTemplate().update("INSERT INTO DBO.Enterprise_Hierarchy VALUES "
				+ "('I12E', 'E', NULL, 1, 'Enterprise', '2.16.840.1.113883.19.5.I12-ENT'), ('I12P', 'P', 'I12E', 2, 'Practice', '2.16.840.1.113883.4.2.I12-PRAC')");
		Map<String, String> internalIds = new HashMap<>();
		String ccda = PlatCCDAParser_2_1Test.ccda();
		ptf.poValidateRequest(ClinicalDocumentDocument1.Factory.parse(ccda), false, new ValidatorResponse(), internalIds, null);
		// Keys are the document id plus _ENT or _PRAC, and values are the internal ids.
		assertEquals("I12E", internalIds.get("2.16.840.1.113883.19.5.I12-ENT_ENT"));
		assertEquals("I12P", internalIds.get("2.16.840.1.113883.4.2.I12-PRAC_PRAC"));
		// Passing the filled map as INTERNAL_ID_MAP makes parsing use the internal ids as roots,
		// with no practice extension.
		ProviderOrganization organization = ptf.parseCCDA_2_1(ccda, new java.util.ArrayList<SectionLog>(),
				Collections.<MessageParameterKey, Object>singletonMap(MessageParameterKey.INTERNAL_ID_MAP, internalIds)).getProviderOrganization();
		assertEquals("I12E", organization.getEnterpriseRoot());
		assertEquals("I12P", organization.getPracticeRoot());
		assertEquals(null, organization.getPracticeExtension());
	}
}
