package com.altedor.ptf.common.util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.utils.D1Constants;

/**
 * Rules on a patient's resources shared by the parsers and the CM synchronisation.
 */
public class PTFPatientUtil {

	/**
	 * The key a resource's documents are filed under: its code in upper case and its start time
	 * (yyyyMMddHHmmss), joined by "|". Resources of one section with the same code and start time
	 * share a key.
	 */
	public static String getKey(GenericEntity entity) {
		// Trimming before upper-casing makes " abc " and "ABC" give the same code part.
		// defaultString turns a null from the formatter into an empty time part, so the key is
		// still built.
		return StringUtils.upperCase(StringUtils.trimToEmpty(entity.getCode())) + "|"
				+ StringUtils.defaultString(FormatVal.formatHL7TsDateTime(entity.getLowTime()));
	}

	/**
	 * Adds the identifier to the patient's MRNs, creating the set when there is none, and returns
	 * the set. An identifier without root or extension is not added.
	 */
	public static Set<ID> populateMultipleMRN(String root, String extension, Set<ID> mrnList) {
		// When mrnList is null, the new set can only be reached through the return value, so the
		// caller must keep what is returned.
		Set<ID> mrns = mrnList != null ? mrnList : new HashSet<>();
		if (StringUtils.isNotBlank(root) && StringUtils.isNotBlank(extension)) {
			// Root and extension are stored trimmed. Whether a repeated identifier is added twice
			// depends on ID's equals and hashCode.
			mrns.add(new ID(root.trim(), extension.trim()));
		}
		return mrns;
	}

	/** Removes the resources CM itself wrote (see isCMOwned), which CM must not get back. */
	public static void deleteCMSections(List<? extends GenericEntity> entities) {
		if (entities != null) {
			// removeIf needs a modifiable list. A fixed-size or unmodifiable list throws once an
			// entry matches.
			entities.removeIf(entity -> isCMOwned(entity.getCustomRoot(), entity.getCustomExtension()));
		}
	}

	/**
	 * Removes the observations CM wrote from each family history; a history left without
	 * observations is then not saved.
	 */
	public static void deleteCMFamilyHistory(List<FamilyHistory> familyHistories) {
		if (familyHistories != null) {
			for (FamilyHistory familyHistory : familyHistories) {
				if (familyHistory.getFamilyHistoryObservations() != null) {
					// Only the observations are removed. A family history left with an empty list
					// stays in familyHistories.
					familyHistory.getFamilyHistoryObservations().removeIf(
							(FamilyHistoryObservation obs) -> isCMOwned(obs.getCustomRoot(), obs.getCustomExtension()));
				}
			}
		}
	}

	/** A resource is CM's own when its id has the platform root and the product CM as extension. */
	private static boolean isCMOwned(String customRoot, String customExtension) {
		// The constants are the receivers, so a null root or extension gives false rather than
		// failing.
		return D1Constants.d1Oid.equalsIgnoreCase(customRoot) && Product.CM.name().equalsIgnoreCase(customExtension);
	}
}
