/*
 * Feeds pipe-delimited USMM text through the shared PTFUtilService and checks what becomes a
 * Patient and what is reported instead. The demographics test builds 69-column rows with row() and
 * expects good rows back as patients and bad ones as ValidatorResponse entries in a set the caller
 * supplies. The section test expects rows grouped per member MRN, with problems collected in a map
 * keyed by MRN or, when the MRN is blank, by line label. Both depend on the portal rows loaded
 * once in seed(), which let practice P14M under enterprise E14M be mapped.
 */
package com.altedor.ptf.common.ts.input.usmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.input.PPDFFParserTest;
import com.altedor.ptf.common.usmm.enums.USMMFileTypeEnum;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.data_quality.enums.MissingElement;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** USMM demographics files (USMMDemoGraphicsParser) and section files (USMMSectionParser) through PTFUtilServiceImpl. */
public class USMMParsersTest {

	/**
	 * One service instance is shared by both tests, so it carries whatever the class-level seed
	 * loaded.
	 */
	private static final PTFUtilService PTF = PTFUtilServiceImpl.getInstance();

	@BeforeClass
	public static void seed() throws Exception {
		PPDFFParserTest.seed(); // the portal rows: practice P14M of enterprise E14M is I14-PRAC
	}

	/** A demographics row of 69 columns with the given column/value pairs. */
	static String row(Object... columnsAndValues) {
		// Every one of the 69 columns starts empty so unset positions still get a separator;
		// joining 69 entries gives 68 pipes, the width the first data row is accepted with.
		String[] row = new String[69];
		Arrays.fill(row, "");
		// Arguments are read in pairs, column index then value; an odd count makes the i + 1 read
		// throw ArrayIndexOutOfBoundsException, as does a column outside 0..68.
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			row[(Integer) columnsAndValues[i]] = (String) columnsAndValues[i + 1];
		}
		return String.join("|", row);
	}

	@Test
	public void demographicsRowsBecomePatientsOrErrors() {
		// The first line is a header and is counted neither as a patient nor as a rejection. The
		// Babbage row has no first name (column 10), and the last line has 3 columns instead of
		// 69.
		String file = "RunDate|Payer|Plan|ClientMemberId\n"
				+ row(0, "20240105", 1, "BLUE_CROSS", 3, "MRN14-U1", 5, "MEDICARE", 9, "Lovelace", 10, "Ada", 12, "F", 13, "01/15/1970",
						22, "Grace", 27, "NPI14", 67, "Practice 14", 68, "P14M") + "\n"
				+ row(3, "MRN14-U2", 9, "Babbage", 12, "M", 13, "01/15/1971", 68, "P14") + "\nRunDate|MRN14-U3|x\n";
		Set<ValidatorResponse> rejected = new HashSet<>();
		Map<MessageParameterKey, Object> params = new HashMap<>();
		params.put(MessageParameterKey.ENTERPRISE_ID, "E14M");
		// parseUSMMFile returns the accepted patients and adds one ValidatorResponse per rejected
		// row to the set passed in.
		List<Patient> patients = PTF.parseUSMMFile(file, params, rejected);

		assertEquals(1, patients.size());
		Patient patient = patients.get(0);
		assertEquals("MRN14-U1", patient.getIdExtension());
		// Birth date 01/15/1970 from column 13 is expected back reordered as 19700115.
		assertEquals("19700115", patient.getDateOfBirth());
		assertEquals("I14-PRAC", patient.getProviderOrganization().getPracticeId()); // mapped through the portal
		assertEquals("E14M", patient.getProviderOrganization().getEnterpriseId());
		// Column 5 MEDICARE is expected to become insurance type code MB, and column 1 BLUE_CROSS
		// the payer name BLUE CROSS, underscore turned into a space.
		assertEquals("MB", patient.getPayerList().get(0).getInsuranceTypeCode());
		assertEquals("BLUE CROSS", patient.getPayerList().get(0).getFinancialRespName());
		assertEquals("NPI14", patient.getServiceEventList().get(0).getServiceEventPerformerList().get(0).getRoot());

		assertEquals(2, rejected.size());
		for (ValidatorResponse response : rejected) {
			List<String> missing = response.getSectionLogList().get(0).getMissingElementList();
			// The first missing element names the cause: the Babbage row lacks FIRST_NAME, and the
			// three-column line fails INVALID_ELEMENT_COUNT.
			assertEquals("MRN14-U2".equals(response.getMrn()) ? MissingElement.FIRST_NAME.getValue()
					: MissingElement.INVALID_ELEMENT_COUNT.getValue(), missing.get(0));
		}
	}

	@Test
	public void sectionRowsAreGroupedByMemberAndCheckedForIdsCodesAndDates() {
		String file = "RunDate|ClientMemberId|FacilityID|Code|CodeSystem|DisplayName|StartDate|EndDate|Value|Unit\n"
				+ "20240105|MRN14-S1|P14M|4548-4|2.16.840.1.113883.6.1|HbA1c|20240105||7.1|%\n"
				+ "20240105|MRN14-S1|P14M|2345-7||Glucose|2024-13-05||high|\n"
				+ "20240105|MRN14-S2|P14M|||||||\n"
				+ "20240105||P14M|4548-4||HbA1c|20240105|||\n";
		Map<String, List<String>> errors = new HashMap<>();
		// parseUSMMSectionFile fills errors keyed by member MRN, or by the line label when the MRN
		// itself is blank.
		List<Patient> patients = PTF.parseUSMMSectionFile(file, USMMFileTypeEnum.RESULT, "E14M", errors);

		// MRN14-S2's only row has neither code nor display name, so only MRN14-S1 yields a
		// patient.
		assertEquals(1, patients.size());
		Patient patient = patients.get(0);
		assertEquals("I14-PRAC", patient.getProviderOrganization().getPracticeRoot());
		// Each row of MRN14-S1 becomes its own Results entry; the numeric value 7.1 gives result
		// type PQ with its unit.
		ResultsObservation number = patient.getResultsLst().get(0).getResultsObservations().get(0);
		assertEquals("PQ", number.getResultType());
		assertEquals("%", number.getResultUnit());
		ResultsObservation text = patient.getResultsLst().get(1).getResultsObservations().get(0);
		assertEquals("high", text.getResultText());
		// The row with the unparseable StartDate is still kept, as text with no low time, while
		// the date error is reported separately.
		assertNull(text.getLowTime());
		assertEquals(Collections.singletonList("line No:3 StartDate is unparseable : 2024-13-05"), errors.get("MRN14-S1"));
		assertEquals(Collections.singletonList("line No:4 Code and DisplayName are missing"), errors.get("MRN14-S2"));
		// Only the end of the message is checked; the text before ClientMemberId is not asserted.
		assertTrue(errors.get("line No:5").get(0).endsWith("ClientMemberId/ MRN is missing"));
	}
}
