package com.brasania.cm.dao;

import com.brasania.beans.healthconcern.DiagnosisBean;
import com.brasania.beans.healthconcern.DiagnosisTypeBean;
import com.brasania.beans.healthconcern.DtoSocialHistory;
import com.brasania.beans.healthconcern.DtoSocialHistoryObservation;
import com.brasania.beans.healthconcern.SocialHistoryBean;
import com.brasania.beans.healthconcern.VitalSectionsBean;
import com.brasania.beans.pot.POTEventBean;
import com.brasania.beans.pot.POTEventEncounterBean;
import com.brasania.beans.pot.POTEventLabTestBean;
import com.brasania.beans.pot.POTEventMedicationBean;
import com.brasania.beans.pot.POTEventObservationBean;
import com.brasania.cm.util.CMConstants;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {
	
	private final Logger logger = LoggerFactory.getLogger(PatientDAO.class);
	
	private DiagnosisBean getClinicalDiagnosisForHealthConcern(String patientId, String enterpriseId, Boolean isActive,
			Integer problemId) throws Exception {
		
		logger.info("uspGetClinicalActiveDiagnosisList @PatientID= " + patientId + ", @EnterpriseID= " + enterpriseId
				+ ",@Srcflag= " + null + ",@IsActive= " + isActive + ", @ProblemId= " + problemId);
		
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"uspGetClinicalActiveDiagnosisList @PatientID=?,@EnterpriseID=?,@Srcflag=?,@IsActive=?, @ProblemId = ?", patientId, enterpriseId,
				null, isActive, problemId);
		
		DiagnosisBean diagnosis = null;
		DiagnosisTypeBean diagnosisTypeBean;
		
		if (rowSet != null) {
			while (rowSet.next()) {
				diagnosis = new DiagnosisBean();
				diagnosisTypeBean = new DiagnosisTypeBean();
				diagnosis.setCodeSystem(
						new AbstractMap.SimpleEntry<>(rowSet.getString("CodeSystem"), rowSet.getString("CodeSystem")));
				diagnosis.setCode(new AbstractMap.SimpleEntry<>(rowSet.getString("Code"), rowSet.getString("Code")));
				
				diagnosis.setStartDate(rowSet.getString("STARTDATE"));
				diagnosis.setEndDate(rowSet.getString("ENDDATE"));
				
				diagnosis.setSeverityType(new AbstractMap.SimpleEntry<>(rowSet.getString("SeverityType"),
						rowSet.getString("SeverityType")));
				diagnosis.setStatus(new AbstractMap.SimpleEntry<>(rowSet.getString("Status"), rowSet.getString("Status")));
				
				diagnosis.setNegation(rowSet.getBoolean("Negation"));
				
				//set problem id
				diagnosis.setId(rowSet.getInt("ID"));
				
				//set source
				diagnosis.setSource(rowSet.getString("Source"));
				
				//set note
				diagnosis.setTextNote(rowSet.getString("Comments"));
				
				if (StringUtils.isNotBlank(rowSet.getString("TypeCode"))) {
					diagnosisTypeBean.setTypeCode(rowSet.getString("TypeCode"));
				} else {
					diagnosisTypeBean.setTypeCode("");
				}
				
				if (StringUtils.isNotBlank(rowSet.getString("TypeCodeDisplayName"))) {
					diagnosisTypeBean.setTypeCodeDisplayName(rowSet.getString("TypeCodeDisplayName"));
				} else {
					diagnosisTypeBean.setTypeCodeDisplayName("");
				}
				
				diagnosis.setType(diagnosisTypeBean);

				// set isApproved indicator
				if (StringUtils.isNotBlank(rowSet.getString("IsApproved"))) {
					diagnosis.setApproved(rowSet.getBoolean("IsApproved") ? true : false);
				} else {
					diagnosis.setApproved(null);
				}
				
			}
		}
		return diagnosis;
	}
	
	private VitalSectionsBean getHealthConcernVitalSigns(Integer patientId, String enterpriseId, Integer vitalSignsId,
			String property) {
		
		logger.info("uspGetClinicalVitalSigns @PatientID= " + patientId + ",@EnterpriseID= " + enterpriseId
				+ ",@UnitSystem= 1,@IsLastUpdated= " + false + ", @Srcflag= " + "" + ",@VitalSignsId= " + vitalSignsId);
		
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"uspGetClinicalVitalSigns @PatientID=?,@EnterpriseID=?,@UnitSystem=?,@IsLastUpdated=?, @Srcflag = ?,@VitalSignIdList = ?",
				patientId, enterpriseId, "1", false, "", vitalSignsId);
		
		VitalSectionsBean vitalSectionsBean = null;
		
		if (rowSet != null) {
			while (rowSet.next()) {
				vitalSectionsBean = new VitalSectionsBean();
				switch (property) {
					case "temp":
						if (StringUtils.isNotBlank(rowSet.getString("Temperature"))) {
							vitalSectionsBean.setValue(rowSet.getString("Temperature"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "pulse":
						if (StringUtils.isNotBlank(rowSet.getString("HeartRate"))) {
							vitalSectionsBean.setValue(rowSet.getString("HeartRate"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "resp":
						if (StringUtils.isNotBlank(rowSet.getString("Respiration"))) {
							vitalSectionsBean.setValue(rowSet.getString("Respiration"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "bp":
						if (StringUtils.isNotBlank(rowSet.getString("Systolic"))
								&& StringUtils.isNotBlank(rowSet.getString("Diastolic"))) {
							vitalSectionsBean.setValue(rowSet.getString("Systolic") + "/" + rowSet.getString("Diastolic"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "height":
						if (StringUtils.isNotBlank(rowSet.getString("Height"))) {
							vitalSectionsBean.setValue(rowSet.getString("Height"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "bmi":
						if (StringUtils.isNotBlank(rowSet.getString("BMI"))) {
							vitalSectionsBean.setValue(rowSet.getString("BMI"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "bsa":
						if (StringUtils.isNotBlank(rowSet.getString("BSA"))) {
							vitalSectionsBean.setValue(rowSet.getString("BSA"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
					case "o2Sats":
						if (StringUtils.isNotBlank(rowSet.getString("InhaledOxygenConcen"))) {
							vitalSectionsBean.setValue(rowSet.getString("InhaledOxygenConcen"));
							if (StringUtils.isNotBlank(rowSet.getString("ObservationDate"))) {
								vitalSectionsBean.setObservationDate(rowSet.getString("ObservationDate"));
							} else {
								vitalSectionsBean.setObservationDate("");
							}
							return vitalSectionsBean;
						}
						return vitalSectionsBean;
				}//end switch
			}
		}
		return vitalSectionsBean;
	}
	
	private SocialHistoryBean getClinicalSocialHistoryForHealthConcern(String patientId, String enterpriseId,
			Integer pageSize, String srcFlag, Integer socialHistoryId) throws Exception {
		
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"uspGetSocialHistory @PatientID=?,@EnterpriseID=?,@Top=?, @Srcflag = ?, @SocialHistoryId = ?", patientId,
				enterpriseId, pageSize, srcFlag, socialHistoryId);
		SocialHistoryBean bean = null;
		DtoSocialHistory historyType;
		DtoSocialHistoryObservation observation;
		if (rowSet != null) {
			while (rowSet.next()) {
				if (!StringUtils.isEmpty(rowSet.getString("SocialHistoryTypeId"))) {
					bean = new SocialHistoryBean();
					bean.setId(rowSet.getInt("Id"));
					bean.setObservationDate(rowSet.getString("ObservationDate"));
					bean.setDeliveryDate(rowSet.getString("DeliveryDate"));
					bean.setPatientId(rowSet.getInt("Patient_Key"));
					bean.setSource(rowSet.getString("SysSource"));
					historyType = new DtoSocialHistory();
					historyType.setId(rowSet.getInt("SocialHistoryTypeId"));
					if (StringUtils.isNotBlank(rowSet.getString("SocialHistoryTypeCode"))) {
						historyType.setCode(rowSet.getString("SocialHistoryTypeCode"));
					}
					historyType.setDisplayName(rowSet.getString("SocialHistoryType"));
					if (StringUtils.isNotBlank(rowSet.getString("TemplateId"))) {
						historyType.setCodeSystem(rowSet.getString("TemplateId"));
					}
					bean.setHistoryType(historyType);
					observation = new DtoSocialHistoryObservation();
					observation.setId(rowSet.getInt("ObservationId"));
					observation.setCode(rowSet.getString("ObservationCode"));
					observation
							.setDisplayName(rowSet.getString("ObservationTxt") + "::" + rowSet.getString("ObservationCode"));
					if (StringUtils.isNotBlank(rowSet.getString("ObservationCodeSystem"))) {
						observation.setCodeSystem(rowSet.getString("ObservationCodeSystem"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("ObservationCodeSystemName"))) {
						observation.setCodeSystemName(rowSet.getString("ObservationCodeSystemName"));
					}
					bean.setObservation(observation);
					
					if (StringUtils.isNotBlank(rowSet.getString("ENDDATE"))) {
						bean.setEndDate(rowSet.getString("ENDDATE"));
					} else {
						bean.setEndDate("");
					}
					
					if (StringUtils.isNotBlank(rowSet.getString("STARTDATE"))) {
						bean.setStartDate(rowSet.getString("STARTDATE"));
					} else {
						bean.setStartDate("");
					}
					
					// set isApproved indicator
					if (StringUtils.isNotBlank(rowSet.getString("IsApproved"))) {
						bean.setApproved(rowSet.getBoolean("IsApproved") ? true : false);
					} else {
						bean.setApproved(null);
					}
				}
			}
		}
		return bean;
	}

	public Patient generatePOTSection(long orgId, long groupId, String connectionType, int patient_Key, Patient patient)
			throws Exception {
		
		List<POTEventBean> listPlanOfTreatment = getPatientTreatmentPlan(patient_Key);
		
		if (CollectionUtils.isNotEmpty(listPlanOfTreatment)) {
			for (POTEventBean pot : listPlanOfTreatment) {
				//labs
				if (CollectionUtils.isNotEmpty(pot.getLabTests())) {
					for (POTEventLabTestBean potLab : pot.getLabTests()) {
						PocObservation obs = new PocObservation();
						List<ID> idList = new ArrayList<>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						Product product = Product.PRODUCTS;
						dataEntererId.setExtension(Product.CM.toString());
						idList.add(dataEntererId);
						obs.setIdList(idList);
						obs.setTemplateIdRoot("2.16.840.1.113883.10.20.22.4.44");
						obs.setTemplateIdExtension("2014-06-09");
						obs.setMoodCode(new CD("RQO"));
						
						if (StringUtils.isNotBlank(potLab.getCode())) {
							obs.setCode(potLab.getCode());
						}
						if (StringUtils.isNotBlank(potLab.getDisplayName())) {
							obs.setDisplayName(potLab.getDisplayName());
						}
						if (StringUtils.isNotBlank(potLab.getCodeSystem())) {
							obs.setCodeSystem(potLab.getCodeSystem());
						}
						if (StringUtils.isNotBlank(potLab.getSystemName())) {
							obs.setCodeSystemName(potLab.getSystemName());
						}
						
						if (StringUtils.isNotBlank(potLab.getStartDate())) {
							obs.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(potLab.getStartDate()));
						}
						patient.getPocObservationList().add(obs);
					}
				}
				
				//observations
				if (CollectionUtils.isNotEmpty(pot.getObservations())) {
					for (POTEventObservationBean potObs : pot.getObservations()) {
						PocObservation obs = new PocObservation();
						List<ID> idList = new ArrayList<>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						Product product = Product.PRODUCTS;
						dataEntererId.setExtension(Product.CM.toString());
						idList.add(dataEntererId);
						obs.setIdList(idList);
						obs.setMoodCode(new CD("INT"));
						obs.setTemplateIdRoot("2.16.840.1.113883.10.20.22.4.44");
						obs.setTemplateIdExtension("2014-06-09");
						
						if (StringUtils.isNotBlank(potObs.getCode())) {
							obs.setCode(potObs.getCode());
						}
						if (StringUtils.isNotBlank(potObs.getDisplayName())) {
							obs.setDisplayName(potObs.getDisplayName());
						}
						if (StringUtils.isNotBlank(potObs.getCodeSystem())) {
							obs.setCodeSystem(potObs.getCodeSystem());
						}
						if (StringUtils.isNotBlank(potObs.getSystemName())) {
							obs.setCodeSystemName(potObs.getSystemName());
						}
						
						if (StringUtils.isNotBlank(potObs.getStartDate())) {
							obs.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(potObs.getStartDate()));
						}
						
						if (StringUtils.isNotBlank(potObs.getTargetCode())) {
							List<CD> targetSiteCodes = new ArrayList<>();
							CD targetSite = new CD();
							targetSite.setCode(potObs.getTargetCode());
							if (StringUtils.isNotBlank(potObs.getTargetDisplayName())) {
								targetSite.setDisplayName(potObs.getTargetDisplayName());
							}
							if (StringUtils.isNotBlank(potObs.getTargetCodeSystem())) {
								targetSite.setCodeSystem(potObs.getTargetCodeSystem());
							}
							if (StringUtils.isNotBlank(potObs.getTargetSystemName())) {
								targetSite.setCodeSystemName(potObs.getTargetSystemName());
							}
							targetSiteCodes.add(targetSite);
							obs.setTargetSiteCodes(targetSiteCodes);
						}
						patient.getPocObservationList().add(obs);
					}
				}
				
				//medication
				if (CollectionUtils.isNotEmpty(pot.getMedications())) {
					for (POTEventMedicationBean potMedObs : pot.getMedications()) {
						PocSubstanceAdministration obs = new PocSubstanceAdministration();
						List<ID> idList = new ArrayList<>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						Product product = Product.PRODUCTS;
						dataEntererId.setExtension(Product.CM.toString());
						idList.add(dataEntererId);
						obs.setIdList(idList);
						obs.setMaufacturedProductIdList(idList);
						
						obs.setMoodCode(new CD("INT"));
						
						if (StringUtils.isNotBlank(potMedObs.getCode())) {
							obs.setCode(potMedObs.getCode());
						}
						if (StringUtils.isNotBlank(potMedObs.getDisplayName())) {
							obs.setDisplayName(potMedObs.getDisplayName());
						}
						if (StringUtils.isNotBlank(potMedObs.getCodeSystem())) {
							obs.setCodeSystem(potMedObs.getCodeSystem());
						}
						if (StringUtils.isNotBlank(potMedObs.getSystemName())) {
							obs.setCodeSystemName(potMedObs.getSystemName());
						}
						
						if (StringUtils.isNotBlank(potMedObs.getStartDate())) {
							obs.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(potMedObs.getStartDate()));
						}
						patient.getPocSubstanceAdministration().add(obs);
					}
				}
				
				//encounter
				if (CollectionUtils.isNotEmpty(pot.getEncounters())) {
					for (POTEventEncounterBean potMedObs : pot.getEncounters()) {
						PocEncounter obs = new PocEncounter();
						List<ID> idList = new ArrayList<>();
						ID dataEntererId = new ID();
						dataEntererId.setRoot("2.16.840.1.113883.3.6418");
						Product product = Product.PRODUCTS;
						dataEntererId.setExtension(Product.CM.toString());
						idList.add(dataEntererId);
						obs.setIdList(idList);
						
						obs.setMoodCode(new CD("INT"));
						
						if (StringUtils.isNotBlank(potMedObs.getCode())) {
							obs.setCode(potMedObs.getCode());
						}
						if (StringUtils.isNotBlank(potMedObs.getDisplayName())) {
							obs.setDisplayName(potMedObs.getDisplayName());
						}
						if (StringUtils.isNotBlank(potMedObs.getCodeSystem())) {
							obs.setCodeSystem(potMedObs.getCodeSystem());
						}
						if (StringUtils.isNotBlank(potMedObs.getSystemName())) {
							obs.setCodeSystemName(potMedObs.getSystemName());
						}
						
						if (StringUtils.isNotBlank(potMedObs.getStartDate())) {
							obs.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(potMedObs.getStartDate()));
						}
						patient.getPocEncounterList().add(obs);
					}
				}
			}
		}
		return patient;
	}
}
