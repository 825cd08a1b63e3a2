/*
 * Tests canParseEPXML and parseEPXML against ep.xml, an XML document whose root is MUEncounter.
 * They follow the flat-file tests: validation fills a ValidatorResponse and an id map, and parsing
 * builds a Patient and logs per section. The class reuses PPDFFParserTest's seed and its read
 * helper, so both classes depend on the same Enterprise_Hierarchy rows and resource folder.
 */
package com.altedor.ptf.common.ts.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** EP XML documents (root MUEncounter) through PTFUtilServiceImpl. */
public class PlatEPParserTest {

	private static final PTFUtilService PTF = PTFUtilServiceImpl.getInstance();
	private static String ep;

	@BeforeClass
	public static void read() throws Exception {
		PPDFFParserTest.seed(); // the portal rows of the alias ids
		// Read once for the class; tests derive variants with replace and never change this
		// string.
		ep = PPDFFParserTest.read("/flatfile/ep.xml");
	}

	@Test
	public void epDocumentIsCheckedThenParsed() {
		// Unlike canParseFlatFile, no enterprise id is passed; the map receives any resolved
		// aliases.
		ValidatorResponse response = PTF.canParseEPXML(ep, new HashMap<>());
		assertTrue(response.isValidDocument());
		assertEquals("MRN14-EP", response.getMrn());
		assertTrue(response.getSectionLogList().isEmpty());
		assertEquals(1, response.getDataQualitySummary().get("Result").getTotalCount());
		// containsAll allows the summary to hold further section keys.
		assertTrue(response.getDataQualitySummary().keySet().containsAll(Arrays.asList("Encounter", "Problem", "Medication", "VitalSign")));

		List<SectionLog> logs = new ArrayList<>();
		// Null params carry no id map, so P14 stays the practice root.
		Patient patient = PTF.parseEPXML(ep, logs, null);
		assertEquals("MRN14-EP", patient.getIdExtension());
		assertEquals("Ada", patient.getGivenName());
		assertEquals("Marie", patient.getMiddleName());
		assertEquals("P14", patient.getProviderOrganization().getPracticeRoot());
		assertEquals("99213", patient.getEncounters().get(0).getCode());
		assertEquals("44054006", patient.getProblems().get(0).getCode());
		assertEquals("197361", patient.getMedications().get(0).getCode());
		assertEquals("7.1", patient.getResultsLst().get(0).getResultsObservations().get(0).getResultValue());
		assertEquals("128", patient.getVitalSignsList().get(0).getValue());
		assertTrue(logs.isEmpty());
	}

	@Test
	public void headerFieldsAreCheckedAndUnreadableXmlIsAnException() {
		// Removes the gender element, shortens the birth date to six digits and writes the
		// document date with dashes.
		ValidatorResponse response = PTF.canParseEPXML(ep.replace("<gender>F</gender>", "")
				.replace("19700115", "197001").replace("20240105</documentDate>", "2024-01-05</documentDate>"), new HashMap<>());
		assertFalse(response.isValidDocument());
		List<String> errors = response.getSectionLogList().get(0).getErrorList();
		assertEquals("[birth.date] should be valid length", errors.get(0));
		assertEquals("Should be exactly 1 -- [gender] <1..1>", errors.get(1));
		// Errors are checked in order: birth date length first, gender second; a third error is
		// counted but its text not checked.
		assertEquals(3, errors.size());

		// Truncated XML with unclosed elements is reported in the response with EXCEPTION status
		// rather than thrown.
		response = PTF.canParseEPXML("<MUEncounter><pqrsModel>", new HashMap<>());
		assertFalse(response.isValidDocument());
		assertEquals(SectionStatus.EXCEPTION, response.getSectionLogList().get(0).getRowStatus());
	}

	@Test
	public void enterpriseAndPracticeAliasesAreMappedThroughThePortal() {
		// Matching >E14< and >P14< changes only elements whose entire text is that id.
		String doc = ep.replace(">E14<", ">E14M<").replace(">P14<", ">P14M<");
		Map<String, String> internalIdMap = new HashMap<>();
		assertTrue(PTF.canParseEPXML(doc, internalIdMap).isValidDocument());
		// Only the practice key is checked here; the enterprise mapping is checked through the
		// parsed organization below.
		assertEquals("I14-PRAC", internalIdMap.get("P14M_PRAC"));

		Map<MessageParameterKey, Object> params = new HashMap<>();
		params.put(MessageParameterKey.INTERNAL_ID_MAP, internalIdMap);
		// The map from validation reaches the parser through INTERNAL_ID_MAP, which replaces both
		// aliases with internal ids.
		Patient patient = PTF.parseEPXML(doc, new ArrayList<>(), params);
		assertEquals("I14-ENT", patient.getProviderOrganization().getEnterpriseRoot());
		assertEquals("I14-PRAC", patient.getProviderOrganization().getPracticeRoot());
	}
}
