package com.brasania.cm.consolidation.converters;

import java.util.List;

import org.springframework.beans.BeanUtils;

import com.brasania.cm.consolidation.entities.Vitalsigns;

/**
 * Turns the platform's vital signs into the consolidation's and back. Each method appends to the
 * target list and returns it; the properties both classes hold under the same name and type are
 * copied by BeanUtils. A platform vital sign read from a document names what it measures only in
 * its type code, so that code stands in for a missing code: the consolidation matches readings by
 * code and time.
 */
public class VitalsignsConverter {

	/**
	 * A null platform list adds nothing; the target list must not be null.
	 */
	public List<Vitalsigns> convertPTFToCMVitalsigns(List<Vitalsigns> cmVitalsigns,
			List<com.altedor.ptf.common.ts.entity.Vitalsigns> ptfVitalsigns) {
		if (ptfVitalsigns != null) {
			for (com.altedor.ptf.common.ts.entity.Vitalsigns ptf : ptfVitalsigns) {
				Vitalsigns cm = new Vitalsigns();
				BeanUtils.copyProperties(ptf, cm);
				// This runs after the copy, so a code BeanUtils already filled wins. The type code
				// only fills a gap, and is skipped when it is absent too.
				if (cm.getCode() == null && ptf.getVitalsignsTypeCode() != null) {
					cm.setCode(ptf.getVitalsignsTypeCode().getCode());
				}
				cmVitalsigns.add(cm);
			}
		}
		return cmVitalsigns;
	}

	public List<com.altedor.ptf.common.ts.entity.Vitalsigns> convertCMToPTFVitalsigns(List<Vitalsigns> cmVitalsigns,
			List<com.altedor.ptf.common.ts.entity.Vitalsigns> ptfVitalsigns) {
		if (cmVitalsigns != null) {
			for (Vitalsigns cm : cmVitalsigns) {
				com.altedor.ptf.common.ts.entity.Vitalsigns ptf = new com.altedor.ptf.common.ts.entity.Vitalsigns();
				BeanUtils.copyProperties(cm, ptf);
				ptfVitalsigns.add(ptf);
			}
		}
		return ptfVitalsigns;
	}
}
