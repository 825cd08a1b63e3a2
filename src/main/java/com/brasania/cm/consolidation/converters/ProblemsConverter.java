package com.brasania.cm.consolidation.converters;

import java.util.List;

import org.springframework.beans.BeanUtils;

import com.brasania.cm.consolidation.entities.Problems;

/**
 * Turns the platform's problems into the consolidation's and back. Each method appends to the
 * target list and returns it; the properties both classes hold under the same name and type are
 * copied by BeanUtils.
 */
public class ProblemsConverter {

	/**
	 * A null platform list adds nothing. Each problem becomes a new entry appended in source
	 * order, so the target list must not be null.
	 */
	public List<Problems> convertPTFToCMProblems(List<Problems> cmProblems,
			List<com.altedor.ptf.common.ts.entity.Problems> ptfProblems) {
		if (ptfProblems != null) {
			for (com.altedor.ptf.common.ts.entity.Problems ptf : ptfProblems) {
				Problems cm = new Problems();
				BeanUtils.copyProperties(ptf, cm);
				cmProblems.add(cm);
			}
		}
		return cmProblems;
	}

	/**
	 * The same rules hold in this direction: a null source adds nothing.
	 */
	public List<com.altedor.ptf.common.ts.entity.Problems> convertCMToPTFProblems(List<Problems> cmProblems,
			List<com.altedor.ptf.common.ts.entity.Problems> ptfProblems) {
		if (cmProblems != null) {
			for (Problems cm : cmProblems) {
				com.altedor.ptf.common.ts.entity.Problems ptf = new com.altedor.ptf.common.ts.entity.Problems();
				BeanUtils.copyProperties(cm, ptf);
				ptfProblems.add(ptf);
			}
		}
		return ptfProblems;
	}
}
