package com.brasania.cm.consolidation.converters;

import java.util.LinkedHashSet;
import java.util.List;

import org.springframework.beans.BeanUtils;

import com.brasania.cm.consolidation.entities.Procedure;

/**
 * Turns the platform's procedures into the consolidation's and back. Each method appends to the
 * target list and returns it; the properties both classes hold under the same name and type are
 * copied by BeanUtils; so are the start time, the negation (none is 0), the locations and the
 * indications (a list on the platform, a set in the consolidation).
 */
public class ProcedureConverter {

	public List<Procedure> convertPTFToCMProcedures(List<Procedure> cmProcedures,
			List<com.altedor.ptf.common.ts.entity.Procedure> ptfProcedures) {
		if (ptfProcedures != null) {
			for (com.altedor.ptf.common.ts.entity.Procedure ptf : ptfProcedures) {
				Procedure cm = new Procedure();
				BeanUtils.copyProperties(ptf, cm);
				// The property names differ (lowTime, lowtime), so BeanUtils leaves the start time
				// out.
				cm.setLowtime(ptf.getLowTime());
				// Locations are appended to the list the new entry already holds.
				cm.getProcedureLocations().addAll(ptf.getProcedureLocations());
				cm.setProcedureIndications(new LinkedHashSet<>(ptf.getProcedureIndications()));
				cmProcedures.add(cm);
			}
		}
		return cmProcedures;
	}

	public List<com.altedor.ptf.common.ts.entity.Procedure> convertCMToPTFProcedures(List<Procedure> cmProcedures,
			List<com.altedor.ptf.common.ts.entity.Procedure> ptfProcedures) {
		if (cmProcedures != null) {
			for (Procedure cm : cmProcedures) {
				com.altedor.ptf.common.ts.entity.Procedure ptf = new com.altedor.ptf.common.ts.entity.Procedure();
				// Negation is excluded from the copy so that a missing value is written as 0 below
				// instead of being copied as null.
				BeanUtils.copyProperties(cm, ptf, "negationInd");
				ptf.setLowTime(cm.getLowtime());
				ptf.setNegationInd(cm.getNegationInd() == null ? (short) 0 : cm.getNegationInd());
				if (cm.getProcedureIndications() != null) {
					ptf.getProcedureIndications().addAll(cm.getProcedureIndications());
				}
				ptfProcedures.add(ptf);
			}
		}
		return ptfProcedures;
	}
}
