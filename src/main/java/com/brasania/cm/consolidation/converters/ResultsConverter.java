package com.brasania.cm.consolidation.converters;

import java.util.List;

import org.springframework.beans.BeanUtils;

import com.brasania.cm.consolidation.entities.Results;

/**
 * Turns the platform's result panels (with their observations) into the consolidation's and back.
 * Each method appends to the target list and returns it; the properties both classes hold under the
 * same name and type are copied by BeanUtils.
 */
public class ResultsConverter {

	/**
	 * A null platform list adds nothing. Each panel becomes a new entry in source order, so the
	 * target list must not be null. Whatever BeanUtils copies, including any nested list, is
	 * shared with the source.
	 */
	public List<Results> convertPTFToCMResults(List<Results> cmResults,
			List<com.altedor.ptf.common.ts.entity.Results> ptfResults) {
		if (ptfResults != null) {
			for (com.altedor.ptf.common.ts.entity.Results ptf : ptfResults) {
				Results cm = new Results();
				BeanUtils.copyProperties(ptf, cm);
				cmResults.add(cm);
			}
		}
		return cmResults;
	}

	public List<com.altedor.ptf.common.ts.entity.Results> convertCMToPTFResults(List<Results> cmResults,
			List<com.altedor.ptf.common.ts.entity.Results> ptfResults) {
		if (cmResults != null) {
			for (Results cm : cmResults) {
				com.altedor.ptf.common.ts.entity.Results ptf = new com.altedor.ptf.common.ts.entity.Results();
				BeanUtils.copyProperties(cm, ptf);
				ptfResults.add(ptf);
			}
		}
		return ptfResults;
	}
}
