package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.MPIUtil;

import java.sql.BatchUpdateException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;

/**
 * What the DAOs share: the values the CM saves send (names, phones, street, times) and the way a
 * failed batch is reported into the caller's error list.
 */
final class CMDAOUtil {

	private CMDAOUtil() {
	}

	/**
	 * One entry per row the driver marks EXECUTE_FAILED, else one entry for the patient.
	 */
	static <T> void collect(Logger logger, List<String> errorList, String method, Exception ex, List<T> rows,
			Function<T, String> row, String patient) {
		// The trace is built once and appended to every message this call adds.
		String trace = PTFUtils.getStackTrace(ex);
		boolean reported = false;
		// Only a BatchUpdateException cause carries per-row counts; any other failure falls
		// through to the patient-level entry.
		if (ex.getCause() instanceof BatchUpdateException) {
			int[] counts = ((BatchUpdateException) ex.getCause()).getUpdateCounts();
			// Count i is paired with rows.get(i); counts past the end of rows are ignored, and a
			// null array names no row. For example, counts {1, EXECUTE_FAILED, 1} name only the
			// second row.
			for (int index = 0; counts != null && index < counts.length && index < rows.size(); index++) {
				if (counts[index] == Statement.EXECUTE_FAILED) {
					add(logger, errorList, method + " --> " + row.apply(rows.get(index)) + " not saved in CM DB \n" + trace);
					reported = true;
				}
			}
		}
		// A driver that stops at the first failing row returns only the counts before it, none
		// marked EXECUTE_FAILED, so this single entry is what gets written.
		if (!reported) {
			add(logger, errorList, method + " --> Patient's " + patient + " not saved in CM DB \n" + trace);
		}
	}

	private static void add(Logger logger, List<String> errorList, String message) {
		// Each message is both logged and kept in the caller's list.
		logger.error(message);
		errorList.add(message);
	}

	/** The first family (or given) name of the person's first name, else null. */
	static String name(AssociatedPerson person, boolean family) {
		if (person == null || CollectionUtils.isEmpty(person.getNameArray()) || person.getNameArray().get(0) == null) {
			return null;
		}
		Name name = person.getNameArray().get(0);
		List<NameElement> parts = family ? name.getFamilyArray() : name.getGivenArray();
		return CollectionUtils.isNotEmpty(parts) && parts.get(0) != null ? parts.get(0).getValue() : null;
	}

	/**
	 * {primary phone, alternate phone, e-mail}: the phones normalized, in list order with the first
	 * home (HP) phone first; the e-mail from the first mailto entry.
	 */
	static String[] phones(Collection<Telecom> telecoms, Function<Telecom, String> use) {
		List<String> numbers = new ArrayList<>();
		String email = null;
		boolean home = false;
		if (telecoms != null) {
			for (Telecom telecom : telecoms) {
				if (telecom == null || StringUtils.isBlank(telecom.getPhone())) {
					continue;
				}
				// A value with "mailto" or "@" is never taken as a phone; only the first such
				// value is kept, with the first "mailto:" removed and the rest trimmed.
				if (telecom.getPhone().contains("mailto") || telecom.getPhone().contains("@")) {
					email = email != null ? email : telecom.getPhone().replaceFirst("mailto:", "").trim();
					continue;
				}
				// A number that normalizes to null is dropped.
				String number = MPIUtil.normalizePhoneNumber(telecom.getPhone());
				// Only the first HP phone moves to the front; later ones keep list order. For
				// example, work W, home H1, home H2 give primary H1 and alternate W.
				if (number != null && !home && "HP".equalsIgnoreCase(use.apply(telecom))) {
					numbers.add(0, number);
					home = true;
				} else if (number != null) {
					numbers.add(number);
				}
			}
		}
		// A third or later number is not returned.
		return new String[] { numbers.size() > 0 ? numbers.get(0) : null, numbers.size() > 1 ? numbers.get(1) : null, email };
	}

	/** The street lines joined by spaces, else null. */
	static String street(Address address) {
		// Lines that join to only blanks give null through trimToNull.
		return address != null && CollectionUtils.isNotEmpty(address.getStreet())
				? StringUtils.trimToNull(StringUtils.join(address.getStreet(), ' ')) : null;
	}

	static Timestamp timestamp(Date date) {
		return date != null ? new Timestamp(date.getTime()) : null;
	}
}
