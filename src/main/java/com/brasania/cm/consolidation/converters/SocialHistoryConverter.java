package com.brasania.cm.consolidation.converters;

import java.util.List;

import org.springframework.beans.BeanUtils;

import com.brasania.cm.consolidation.entities.SocialHistory;

/**
 * Turns the platform's social history observations into the consolidation's and back. Each method
 * appends to the target list and returns it; the properties both classes hold under the same name
 * and type are copied by BeanUtils.
 */
public class SocialHistoryConverter {

	/**
	 * A null platform list adds nothing. Each observation becomes a new entry appended in source
	 * order, so the target list must not be null.
	 */
	public List<SocialHistory> convertPTFToCMSocialHistory(List<SocialHistory> cmSocialHistory,
			List<com.altedor.ptf.common.ts.entity.SocialHistory> ptfSocialHistory) {
		if (ptfSocialHistory != null) {
			for (com.altedor.ptf.common.ts.entity.SocialHistory ptf : ptfSocialHistory) {
				SocialHistory cm = new SocialHistory();
				BeanUtils.copyProperties(ptf, cm);
				cmSocialHistory.add(cm);
			}
		}
		return cmSocialHistory;
	}

	/**
	 * The same rules hold in reverse. Properties with no counterpart of the same name and type
	 * keep the new platform object's defaults.
	 */
	public List<com.altedor.ptf.common.ts.entity.SocialHistory> convertCMToPTFSocialHistory(List<SocialHistory> cmSocialHistory,
			List<com.altedor.ptf.common.ts.entity.SocialHistory> ptfSocialHistory) {
		if (cmSocialHistory != null) {
			for (SocialHistory cm : cmSocialHistory) {
				com.altedor.ptf.common.ts.entity.SocialHistory ptf = new com.altedor.ptf.common.ts.entity.SocialHistory();
				BeanUtils.copyProperties(cm, ptf);
				ptfSocialHistory.add(ptf);
			}
		}
		return ptfSocialHistory;
	}
}
