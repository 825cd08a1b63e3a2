package com.brasania.cm.consolidation.converters;

import java.util.LinkedHashSet;
import java.util.List;

import org.springframework.beans.BeanUtils;

import com.brasania.cm.consolidation.entities.Medication;

/**
 * Turns the platform's medications into the consolidation's and back. Each method appends to the
 * target list and returns it; the properties both classes hold under the same name and type are
 * copied by BeanUtils; so are the dispenses, indications and orders (a list on the platform, a set in
 * the consolidation) and the advanced effective time.
 */
public class MedicationsConverter {

	/**
	 * A null platform list adds nothing; the target list must not be null.
	 */
	public List<Medication> convertPTFToCMMedications(List<Medication> cmMedications,
			List<com.altedor.ptf.common.ts.entity.Medication> ptfMedications) {
		if (ptfMedications != null) {
			for (com.altedor.ptf.common.ts.entity.Medication ptf : ptfMedications) {
				Medication cm = new Medication();
				BeanUtils.copyProperties(ptf, cm);
				// The two property names differ, so BeanUtils leaves this value out and it is set
				// by hand.
				cm.setAdvancedeffectiveTime(ptf.getAdvanceEffectiveTime());
				// Each set keeps the platform order and drops any element equal to an earlier one.
				cm.setMedicationDispenses(new LinkedHashSet<>(ptf.getMedicationDispenses()));
				cm.setMedicationIndications(new LinkedHashSet<>(ptf.getMedicationIndications()));
				cm.setMedicationOrders(new LinkedHashSet<>(ptf.getMedicationOrders()));
				cmMedications.add(cm);
			}
		}
		return cmMedications;
	}

	public List<com.altedor.ptf.common.ts.entity.Medication> convertCMToPTFMedications(List<Medication> cmMedications,
			List<com.altedor.ptf.common.ts.entity.Medication> ptfMedications) {
		if (cmMedications != null) {
			for (Medication cm : cmMedications) {
				com.altedor.ptf.common.ts.entity.Medication ptf = new com.altedor.ptf.common.ts.entity.Medication();
				BeanUtils.copyProperties(cm, ptf);
				ptf.setAdvanceEffectiveTime(cm.getAdvancedeffectiveTime());
				// A null set leaves the platform list as the new object already holds it.
				if (cm.getMedicationDispenses() != null) {
					ptf.getMedicationDispenses().addAll(cm.getMedicationDispenses());
				}
				if (cm.getMedicationIndications() != null) {
					ptf.getMedicationIndications().addAll(cm.getMedicationIndications());
				}
				if (cm.getMedicationOrders() != null) {
					ptf.getMedicationOrders().addAll(cm.getMedicationOrders());
				}
				ptfMedications.add(ptf);
			}
		}
		return ptfMedications;
	}
}
