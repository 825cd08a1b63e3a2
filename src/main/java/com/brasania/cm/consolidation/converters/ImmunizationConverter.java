package com.brasania.cm.consolidation.converters;

import java.util.List;

import org.springframework.beans.BeanUtils;

import com.brasania.cm.consolidation.entities.Immunization;

/**
 * Turns the platform's immunizations into the consolidation's and back. Each method appends to the
 * target list and returns it; the properties both classes hold under the same name and type are
 * copied by BeanUtils.
 */
public class ImmunizationConverter {

	/**
	 * A null platform list adds nothing. Otherwise each entry is appended in source order, so the
	 * target list must not be null.
	 */
	public List<Immunization> convertPTFToCMImmunizations(List<Immunization> cmImmunizations,
			List<com.altedor.ptf.common.ts.entity.Immunization> ptfImmunizations) {
		if (ptfImmunizations != null) {
			for (com.altedor.ptf.common.ts.entity.Immunization ptf : ptfImmunizations) {
				Immunization cm = new Immunization();
				// Any nested value copied here is shared with the platform object, not cloned.
				BeanUtils.copyProperties(ptf, cm);
				cmImmunizations.add(cm);
			}
		}
		return cmImmunizations;
	}

	public List<com.altedor.ptf.common.ts.entity.Immunization> convertCMToPTFImmunizations(List<Immunization> cmImmunizations,
			List<com.altedor.ptf.common.ts.entity.Immunization> ptfImmunizations) {
		if (cmImmunizations != null) {
			for (Immunization cm : cmImmunizations) {
				com.altedor.ptf.common.ts.entity.Immunization ptf = new com.altedor.ptf.common.ts.entity.Immunization();
				BeanUtils.copyProperties(cm, ptf);
				ptfImmunizations.add(ptf);
			}
		}
		return ptfImmunizations;
	}
}
