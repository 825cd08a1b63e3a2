package com.brasania.cm.dao;
import com.brasania.beans.healthconcern.Vital;
import com.brasania.beans.healthconcern.VitalSectionsBean;
import com.brasania.cm.consolidation.entities.Vitalsigns;
import com.brasania.cm.util.CMConstants;
import com.brasania.cm.util.D1Constants;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Patient;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository under the bean name "cmPatientDao".
 */
@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {

	/**
	 * Generates the vital sign entries (LOINC coded) for the vitals of a concern.
	 *
	 * @return List of Vitals
	 */
	public List<com.altedor.ptf.common.ts.entity.Vitalsigns> generateConcernVitals(Vital vitalComponent, Patient patient)
			throws Exception {
		// The output order follows the input groups: temperature, pulse, respiratory, systolic and
		// diastolic pairs, height, BMI, body surface area, then oxygen saturation. Within each
		// group the input order is kept.
		List<com.altedor.ptf.common.ts.entity.Vitalsigns> vitals = new ArrayList<com.altedor.ptf.common.ts.entity.Vitalsigns>();

		// Process Temp
		for (VitalSectionsBean vital : vitalComponent.getTemp()) {

			// The flag is always true here, so every entry built below carries the CM data-enterer
			// ID.
			boolean isCMRecord = true;
			// Rows whose date or value is blank are skipped without any message, so an input with
			// only blank rows gives an empty list, not an error.
			if (StringUtils.isNotBlank(vital.getObservationDate()) && StringUtils.isNotBlank(vital.getValue())) {
				// A date that fails to parse is not caught here, so it ends the method and no list
				// is returned for any vital type.
				Date observationDate =  CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
				bean.setLowTime(observationDate);
				bean.setValue(vital.getValue());
				// A blank unit falls back to "F"; any unit that is not blank is copied as given,
				// with no conversion of the value.
				if (StringUtils.isNotBlank(vital.getUnit())) {
					bean.setUnit(vital.getUnit());
				} else {
					bean.setUnit("F");
				}
				// The same LOINC code is set both on the entry and on its type code, so any change
				// to the code has to be made in both places.
				bean.setCode("8310-5");
				CD vitalsignsTypeCode = new CD();
				vitalsignsTypeCode.setCode("8310-5");
				vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
				vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
				vitalsignsTypeCode.setDisplayName("Body temperature");
				bean.setVitalsignsTypeCode(vitalsignsTypeCode);

				// Each entry gets its own new ID list holding one ID with this root and the CM
				// product name as its extension, so no list is shared between entries.
				if (isCMRecord) {
					List<ID> dataEntererIdIdList = new ArrayList<ID>();
					ID dataEntererId = new ID();
					dataEntererId.setRoot("2.16.840.1.113883.3.6418");
					dataEntererId.setExtension(Product.CM.toString());
					dataEntererIdIdList.add(dataEntererId);
					bean.setIdList(dataEntererIdIdList);
				}
				vitals.add(bean);
			}
		}

		// Process Pulse
		for (VitalSectionsBean vital : vitalComponent.getPulse()) {

			boolean isCMRecord = true;
			if (StringUtils.isNotBlank(vital.getObservationDate()) && StringUtils.isNotBlank(vital.getValue())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
				bean.setLowTime(observationDate);
				bean.setValue(vital.getValue());
				// Pulse and respiratory entries always get the unit "min", whatever unit the input
				// row carries.
				bean.setUnit("min");
				bean.setCode("8867-4");
				CD vitalsignsTypeCode = new CD();
				vitalsignsTypeCode.setCode("8867-4");
				vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
				vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
				vitalsignsTypeCode.setDisplayName("Heart rate");
				bean.setVitalsignsTypeCode(vitalsignsTypeCode);

				if (isCMRecord) {
					List<ID> dataEntererIdIdList = new ArrayList<ID>();
					ID dataEntererId = new ID();
					dataEntererId.setRoot("2.16.840.1.113883.3.6418");
					dataEntererId.setExtension(Product.CM.toString());
					dataEntererIdIdList.add(dataEntererId);
					bean.setIdList(dataEntererIdIdList);
				}
				vitals.add(bean);
			}
		}

		// Process Respiratory
		for (VitalSectionsBean vital : vitalComponent.getResp()) {

			boolean isCMRecord = true;
			if (StringUtils.isNotBlank(vital.getObservationDate()) && StringUtils.isNotBlank(vital.getValue())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
				bean.setLowTime(observationDate);
				bean.setValue(vital.getValue());
				bean.setUnit("min");
				bean.setCode("9279-1");
				CD vitalsignsTypeCode = new CD();
				vitalsignsTypeCode.setCode("9279-1");
				vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
				vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
				vitalsignsTypeCode.setDisplayName("Respiratory rate");
				bean.setVitalsignsTypeCode(vitalsignsTypeCode);

				if (isCMRecord) {
					List<ID> dataEntererIdIdList = new ArrayList<ID>();
					ID dataEntererId = new ID();
					dataEntererId.setRoot("2.16.840.1.113883.3.6418");
					dataEntererId.setExtension(Product.CM.toString());
					dataEntererIdIdList.add(dataEntererId);
					bean.setIdList(dataEntererIdIdList);
				}
				vitals.add(bean);
			}
		}

		// Process BP
		for (VitalSectionsBean vital : vitalComponent.getBp()) {

			boolean isCMRecord = true;
			// Systolic
			if (StringUtils.isNotBlank(vital.getObservationDate()) && StringUtils.isNotBlank(vital.getValue())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
				bean.setLowTime(observationDate);
				// The systolic part is the text before the first "/", so "120/80" gives "120", and
				// a value with no "/" is used whole as systolic.
				bean.setValue(vital.getValue().split("/")[0]);
				bean.setUnit("mmHg");
				bean.setCode("8480-6");
				CD vitalsignsTypeCode = new CD();
				vitalsignsTypeCode.setCode("8480-6");
				vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
				vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
				vitalsignsTypeCode.setDisplayName("Systolic BP");
				bean.setVitalsignsTypeCode(vitalsignsTypeCode);

				if (isCMRecord) {
					List<ID> dataEntererIdIdList = new ArrayList<ID>();
					ID dataEntererId = new ID();
					dataEntererId.setRoot("2.16.840.1.113883.3.6418");
					dataEntererId.setExtension(Product.CM.toString());
					dataEntererIdIdList.add(dataEntererId);
					bean.setIdList(dataEntererIdIdList);
				}
				vitals.add(bean);
			}

			// Diastolic
			if (StringUtils.isNotBlank(vital.getObservationDate())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				// The diastolic entry is added only when the value holds a second part after "/";
				// a value such as "120" yields a systolic entry and no diastolic one.
				if (StringUtils.isNotBlank(vital.getValue()) && vital.getValue().split("/").length > 1) {
					com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
					bean.setLowTime(observationDate);
					bean.setValue(vital.getValue().split("/")[1]);
					bean.setUnit("mmHg");
					bean.setCode("8462-4");
					CD vitalsignsTypeCode = new CD();
					vitalsignsTypeCode.setCode("8462-4");
					vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
					vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
					vitalsignsTypeCode.setDisplayName("Diastolic BP");
					bean.setVitalsignsTypeCode(vitalsignsTypeCode);

					if (isCMRecord) {
						List<ID> dataEntererIdIdList = new ArrayList<ID>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						dataEntererId.setExtension(Product.CM.toString());
						dataEntererIdIdList.add(dataEntererId);
						bean.setIdList(dataEntererIdIdList);
					}
					vitals.add(bean);

				}
			}
		}

		// Process Height
		for (VitalSectionsBean vital : vitalComponent.getHeight()) {

			boolean isCMRecord = true;
			// The date is parsed before the value is checked, so a row with a date and a blank
			// value still runs the parser and can still throw.
			if (StringUtils.isNotBlank(vital.getObservationDate())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				if (StringUtils.isNotBlank(vital.getValue())) {
					com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
					bean.setLowTime(observationDate);
					bean.setValue(vital.getValue());
					// A blank unit falls back to "in"; any other unit is copied as given and the
					// value is left unchanged.
					if (StringUtils.isNotBlank(vital.getUnit())) {
						bean.setUnit(vital.getUnit());
					} else {
						bean.setUnit("in");
					}
					bean.setCode("8302-2");
					CD vitalsignsTypeCode = new CD();
					vitalsignsTypeCode.setCode("8302-2");
					vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
					vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
					vitalsignsTypeCode.setDisplayName("Body height measure");
					bean.setVitalsignsTypeCode(vitalsignsTypeCode);

					if (isCMRecord) {
						List<ID> dataEntererIdIdList = new ArrayList<ID>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						dataEntererId.setExtension(Product.CM.toString());
						dataEntererIdIdList.add(dataEntererId);
						bean.setIdList(dataEntererIdIdList);
					}
					vitals.add(bean);
				}
			}
		}

		// Process BMI
		for (VitalSectionsBean vital : vitalComponent.getBmi()) {

			boolean isCMRecord = true;
			// As with height, the date is parsed ahead of the value check, so a row with a blank
			// value can still fail on a bad date.
			if (StringUtils.isNotBlank(vital.getObservationDate())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				if (StringUtils.isNotBlank(vital.getValue())) {
					com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
					bean.setLowTime(observationDate);
					bean.setValue(vital.getValue());
					// The BMI value is copied as given and never computed from height or weight,
					// and the input unit is ignored.
					bean.setUnit("kg/m2");
					bean.setCode("39156-5");
					CD vitalsignsTypeCode = new CD();
					vitalsignsTypeCode.setCode("39156-5");
					vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
					vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
					vitalsignsTypeCode.setDisplayName("Body mass index");
					bean.setVitalsignsTypeCode(vitalsignsTypeCode);

					if (isCMRecord) {
						List<ID> dataEntererIdIdList = new ArrayList<ID>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						dataEntererId.setExtension(Product.CM.toString());
						dataEntererIdIdList.add(dataEntererId);
						bean.setIdList(dataEntererIdIdList);
					}
					vitals.add(bean);
				}
			}
		}

		// Process Body Surface Area
		for (VitalSectionsBean vital : vitalComponent.getBsa()) {

			boolean isCMRecord = true;
			if (StringUtils.isNotBlank(vital.getObservationDate()) && StringUtils.isNotBlank(vital.getValue())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
				bean.setLowTime(observationDate);
				bean.setValue(vital.getValue());
				bean.setUnit("m2");
				bean.setCode("8277-6");
				CD vitalsignsTypeCode = new CD();
				vitalsignsTypeCode.setCode("8277-6");
				vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
				vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
				vitalsignsTypeCode.setDisplayName("Body surface area");
				bean.setVitalsignsTypeCode(vitalsignsTypeCode);

				if (isCMRecord) {
					List<ID> dataEntererIdIdList = new ArrayList<ID>();
					ID dataEntererId = new ID();
					dataEntererId.setRoot("2.16.840.1.113883.3.6418");
					dataEntererId.setExtension(Product.CM.toString());
					dataEntererIdIdList.add(dataEntererId);
					bean.setIdList(dataEntererIdIdList);
				}
				vitals.add(bean);
			}
		}

		// Process Oxygen Saturation
		for (VitalSectionsBean vital : vitalComponent.getO2Sats()) {

			boolean isCMRecord = true;
			if (StringUtils.isNotBlank(vital.getObservationDate()) && StringUtils.isNotBlank(vital.getValue())) {
				Date observationDate = CMConstants.dateTimeFormatter24hr_parseDate(vital.getObservationDate());
				com.altedor.ptf.common.ts.entity.Vitalsigns bean = new com.altedor.ptf.common.ts.entity.Vitalsigns();
				bean.setLowTime(observationDate);
				bean.setValue(vital.getValue());
				bean.setUnit("%");
				bean.setCode("59408-5");
				CD vitalsignsTypeCode = new CD();
				vitalsignsTypeCode.setCode("59408-5");
				vitalsignsTypeCode.setCodeSystem(D1Constants.LoincSystemCode);
				vitalsignsTypeCode.setCodeSystemName(D1Constants.LoincSystemName);
				vitalsignsTypeCode.setDisplayName("O2 % BldC Oximetry");
				bean.setVitalsignsTypeCode(vitalsignsTypeCode);

				if (isCMRecord) {
					List<ID> dataEntererIdIdList = new ArrayList<ID>();
					ID dataEntererId = new ID();
					dataEntererId.setRoot("2.16.840.1.113883.3.6418");
					dataEntererId.setExtension(Product.CM.toString());
					dataEntererIdIdList.add(dataEntererId);
					bean.setIdList(dataEntererIdIdList);
				}
				vitals.add(bean);
			}
		}

		// The result never holds null entries; the patient argument is never read by this method.
		return vitals;
	}
}
