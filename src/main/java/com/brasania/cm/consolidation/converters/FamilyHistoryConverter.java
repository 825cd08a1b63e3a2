package com.brasania.cm.consolidation.converters;

import java.util.LinkedHashSet;
import java.util.List;

import org.springframework.beans.BeanUtils;

import com.brasania.cm.consolidation.entities.FamilyHistory;

/**
 * Turns the platform's family members into the consolidation's and back. Each method appends to the
 * target list and returns it; the properties both classes hold under the same name and type are
 * copied by BeanUtils; so are the observations (a list on the platform, a set in the consolidation); a
 * consolidation entry without ids keeps the platform's empty id list.
 */
public class FamilyHistoryConverter {

	/**
	 * A null platform list adds nothing; the target list must not be null.
	 */
	public List<FamilyHistory> convertPTFToCMFamilyHistory(List<FamilyHistory> cmFamilyHistory,
			List<com.altedor.ptf.common.ts.entity.FamilyHistory> ptfFamilyHistory) {
		if (ptfFamilyHistory != null) {
			for (com.altedor.ptf.common.ts.entity.FamilyHistory ptf : ptfFamilyHistory) {
				FamilyHistory cm = new FamilyHistory();
				BeanUtils.copyProperties(ptf, cm);
				// The LinkedHashSet keeps the platform order and drops any observation equal to
				// one before it.
				cm.setFamilyHistoryObservations(new LinkedHashSet<>(ptf.getFamilyHistoryObservations()));
				cmFamilyHistory.add(cm);
			}
		}
		return cmFamilyHistory;
	}

	public List<com.altedor.ptf.common.ts.entity.FamilyHistory> convertCMToPTFFamilyHistory(List<FamilyHistory> cmFamilyHistory,
			List<com.altedor.ptf.common.ts.entity.FamilyHistory> ptfFamilyHistory) {
		if (cmFamilyHistory != null) {
			for (FamilyHistory cm : cmFamilyHistory) {
				com.altedor.ptf.common.ts.entity.FamilyHistory ptf = new com.altedor.ptf.common.ts.entity.FamilyHistory();
				// The id list is skipped so the platform entry keeps its own list and the ids are
				// added to it. Copying it would share the consolidation's list, or set it to null.
				BeanUtils.copyProperties(cm, ptf, "idList");
				if (cm.getIdList() != null) {
					ptf.getIdList().addAll(cm.getIdList());
				}
				if (cm.getFamilyHistoryObservations() != null) {
					ptf.getFamilyHistoryObservations().addAll(cm.getFamilyHistoryObservations());
				}
				ptfFamilyHistory.add(ptf);
			}
		}
		return ptfFamilyHistory;
	}
}
