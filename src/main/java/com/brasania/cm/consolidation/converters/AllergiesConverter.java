package com.brasania.cm.consolidation.converters;

import java.util.List;

import org.springframework.beans.BeanUtils;

import com.brasania.cm.consolidation.entities.Allergies;

/**
 * Turns the platform's allergies into the consolidation's and back. Each method appends to the
 * target list and returns it; the properties both classes hold under the same name and type are
 * copied by BeanUtils; so are the reactions.
 */
public class AllergiesConverter {

	/**
	 * A null platform list adds nothing. Otherwise each entry is appended in source order, so the
	 * target list must not be null.
	 */
	public List<Allergies> convertPTFToCMAllergies(List<Allergies> cmAllergies,
			List<com.altedor.ptf.common.ts.entity.Allergies> ptfAllergies) {
		if (ptfAllergies != null) {
			for (com.altedor.ptf.common.ts.entity.Allergies ptf : ptfAllergies) {
				Allergies cm = new Allergies();
				BeanUtils.copyProperties(ptf, cm);
				// The reaction list has no setter, so BeanUtils cannot fill it. The reactions are
				// appended by hand onto the list the new entry already holds.
				cm.getAllergyReactionObservations().addAll(ptf.getAllergyReactionObservations());
				cmAllergies.add(cm);
			}
		}
		return cmAllergies;
	}

	public List<com.altedor.ptf.common.ts.entity.Allergies> convertCMToPTFAllergies(List<Allergies> cmAllergies,
			List<com.altedor.ptf.common.ts.entity.Allergies> ptfAllergies) {
		if (cmAllergies != null) {
			for (Allergies cm : cmAllergies) {
				com.altedor.ptf.common.ts.entity.Allergies ptf = new com.altedor.ptf.common.ts.entity.Allergies();
				BeanUtils.copyProperties(cm, ptf);
				ptfAllergies.add(ptf);
			}
		}
		return ptfAllergies;
	}
}
