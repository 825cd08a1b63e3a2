package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ReferenceRange;
import com.altedor.ptf.common.ts.entity.ResultObservationTranslation;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsInterpretation;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import hl7OrgV3.ANY;
import hl7OrgV3.CO;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.II;
import hl7OrgV3.INT;
import hl7OrgV3.IVLPQ;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040Component4;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040ReferenceRange;
import hl7OrgV3.PQ;
import hl7OrgV3.REAL;
import hl7OrgV3.ST;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {
	private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

	private void parseResultsObservation(Patient patientEntity, com.altedor.ptf.common.ts.entity.Results objResult, POCDMT000040Component4 compObj, List<SectionLog> sectionLogs) throws Exception {
		List<String> errorList = new ArrayList<>(0);
		try {
			boolean panelCodeEmpty = false;
			Results panelObj = new Results();
			if(StringUtils.isBlank(objResult.getCode())) {
				panelObj.setId(KeyGenerator.generateKey());
				panelCodeEmpty = true;
			}
			// Result Observation
			POCDMT000040Observation compObsObj = compObj.getObservation();
			if(compObsObj != null) {
				ResultsObservation resultObs = new ResultsObservation(KeyGenerator.generateKey(), objResult.getId());
				if(compObsObj != null && compObsObj.getIdArray() != null) {
					if(ArrayUtils.isNotEmpty(compObsObj.getIdArray()) && compObsObj.getIdArray().length > 0) {
						for(int i = 0; i < compObsObj.getIdArray().length; i++) {
							if(StringUtils.isNotBlank(compObsObj.getIdArray(i).getExtension())) {
								if(StringUtils.equals(compObsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(compObsObj.getIdArray(i).getExtension())) {
									resultObs.setCustomRoot("2.16.840.1.113883.3.6418");
									resultObs.setCustomExtension(compObsObj.getIdArray(i).getExtension());
									if(panelCodeEmpty) {
										panelObj.setCustomRoot("2.16.840.1.113883.3.6418");
										panelObj.setCustomExtension(compObsObj.getIdArray(i).getExtension());
									}
								}
							}
						}
					}
				}
				if(ArrayUtils.isNotEmpty(compObsObj.getIdArray()) && compObsObj.getIdArray()[0] != null) {
					II oid = compObsObj.getIdArray()[0];
					if(oid.isSetRoot())
						resultObs.setD1Oid(oid.getRoot());
				}
				if(compObsObj.getIdArray() != null) {
					resultObs.setIdList(parseIdArray(compObsObj.getIdArray()));
				}
				if(compObsObj.getCode() != null) {
					if(compObsObj.getCode().isSetCode() && StringUtils.isNotBlank(compObsObj.getCode().getCode()))
						resultObs.setCode(compObsObj.getCode().getCode());
					if(compObsObj.getCode().isSetCodeSystem() && StringUtils.isNotBlank(compObsObj.getCode().getCodeSystem()))
						resultObs.setCodeSystem(compObsObj.getCode().getCodeSystem());
					if(compObsObj.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(compObsObj.getCode().getCodeSystemName()))
						resultObs.setCodeSystemName(compObsObj.getCode().getCodeSystemName());
					if(compObsObj.getCode().isSetDisplayName() && StringUtils.isNotBlank(compObsObj.getCode().getDisplayName()))
						resultObs.setDisplayName(compObsObj.getCode().getDisplayName());
				}
				if(StringUtils.isBlank(resultObs.getCode()) && StringUtils.isNotBlank(resultObs.getDisplayName())) {
					resultObs.setCode("UNK");
				}
				if(compObsObj.isSetStatusCode() && StringUtils.isNotEmpty(compObsObj.getStatusCode().getCode()))
					resultObs.setResultStatusCode(compObsObj.getStatusCode().getCode());
				if(compObsObj.isSetEffectiveTime()) {
					try {
						IVLTS effTime = compObsObj.getEffectiveTime();
						GenericEntity time = setEffectiveTime(effTime);
						resultObs.setLowTime(time.getLowTime());
						resultObs.setHighTime(time.getHighTime());
					} catch (Exception e) {
						logger.error("parseResults ---> Observation --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
						errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
					}
				}
				// Value
				if(ArrayUtils.isNotEmpty(compObsObj.getValueArray())) {
					ANY valueObj = compObsObj.getValueArray()[0];
					String resultType = valueObj.schemaType().getShortJavaName();
					resultObs.setResultType(resultType);
					if("CD".equals(resultType)  || "CE".equals(resultType) || "CO".equals(resultType)) {
						hl7OrgV3.CD valueXml = (hl7OrgV3.CD) valueObj.changeType(hl7OrgV3.CD.type);
						String valueCode = valueXml.getCode();
						if (StringUtils.isNotBlank(valueCode))
							resultObs.setResultCode(valueCode);
						String valueCodeSystem = valueXml.getCodeSystem();
						if (valueCodeSystem != null)
							resultObs.setResultCodeSystem(valueCodeSystem);
						String valueCodeSystemName = valueXml.getCodeSystemName();
						if (valueCodeSystemName != null)
							resultObs.setResultCodeSystemName(valueCodeSystemName);
						String valueName = valueXml.getDisplayName();
						if (valueName != null)
							resultObs.setResultDisplayName(valueName);
					} else if("PQ".equals(resultType)) {
						PQ valueXml = (PQ) valueObj.changeType(PQ.type);
						try {
							if(valueXml.isSetValue() && valueXml.getValue() != null) {
								resultObs.setResultValue(valueXml.getValue().toString());
							}
						} catch (Exception e) {
							logger.error("parseResults ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
							errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
						}
						if(valueXml.isSetUnit() && StringUtils.isNotBlank(valueXml.getUnit())) {
							resultObs.setResultUnit(valueXml.getUnit());
						}
					} else if("REAL".equals(resultType)) {
						REAL valueXml = (REAL) valueObj.changeType(REAL.type);
						try {
							if(valueXml.isSetValue() && valueXml.getValue() != null) {
								resultObs.setResultValue(valueXml.getValue().toString());
							}
						} catch (Exception e) {
							logger.error("parseResults ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
							errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
						}
					} else if("INT".equals(resultType)) {
						INT valueXml = (INT) valueObj.changeType(INT.type);
						try {
							if(valueXml.isSetValue() && valueXml.getValue() != null) {
								resultObs.setResultValue(valueXml.getValue().toString());
							}
						} catch (Exception e) {
							logger.error("parseResults ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
							errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
						}
					} else if("ST".equals(resultType)) {
						ST valueXml = (ST) valueObj.changeType(ST.type);
						if (valueXml != null && valueXml.toString().contains("xml-fragment")) {
							resultObs.setResultText(normalizeValue(valueXml.toString()));
						}
					} 
				} 
				if(ArrayUtils.isNotEmpty(compObsObj.getMethodCodeArray())) {
					if(compObsObj.getMethodCodeArray(0).isSetCode() && StringUtils.isNotBlank(compObsObj.getMethodCodeArray(0).getCode())) {
						resultObs.setMethodCode(compObsObj.getMethodCodeArray(0).getCode());
					}
					if(compObsObj.getMethodCodeArray(0).isSetCodeSystem() && StringUtils.isNotBlank(compObsObj.getMethodCodeArray(0).getCodeSystem())) {
						resultObs.setMethodCodeSystem(compObsObj.getMethodCodeArray(0).getCodeSystem());
					}
					if(compObsObj.getMethodCodeArray(0).isSetCodeSystemName() && StringUtils.isNotBlank(compObsObj.getMethodCodeArray(0).getCodeSystemName())) {
						resultObs.setMethodCodeSystemName(compObsObj.getMethodCodeArray(0).getCodeSystemName());
					}
					if(compObsObj.getMethodCodeArray(0).isSetDisplayName() && StringUtils.isNotBlank(compObsObj.getMethodCodeArray(0).getDisplayName())) {
						resultObs.setMethodDisplayName(compObsObj.getMethodCodeArray(0).getDisplayName());
					}
				}
				// interpretationCode
				for(hl7OrgV3.CD intrptnCode : compObsObj.getInterpretationCodeArray()) {
					if(intrptnCode.getCode() != null) {
						ResultsInterpretation resultIntrprtn = new ResultsInterpretation(KeyGenerator.generateKey(), resultObs.getId());
						if(intrptnCode.isSetCode() && StringUtils.isNotBlank(intrptnCode.getCode()))
							resultIntrprtn.setCode(intrptnCode.getCode());
						if(intrptnCode.isSetCodeSystem() && StringUtils.isNotBlank(intrptnCode.getCodeSystem()))
							resultIntrprtn.setCodeSystem(intrptnCode.getCodeSystem());
						if(intrptnCode.isSetCodeSystemName() && StringUtils.isNotBlank(intrptnCode.getCodeSystemName()))
							resultIntrprtn.setCodeSystemName(intrptnCode.getCodeSystemName());
						if(intrptnCode.isSetDisplayName() && StringUtils.isNotBlank(intrptnCode.getDisplayName()))
							resultIntrprtn.setDisplayName(intrptnCode.getDisplayName());
						
						resultObs.getResultsInterpretations().add(resultIntrprtn);
					}
				}
				// Author
				if(ArrayUtils.isNotEmpty(compObsObj.getAuthorArray())) {
					for(POCDMT000040Author author : compObsObj.getAuthorArray()) {
						Author authorObj = new Author();
						parseAuthor(author, authorObj, false, sectionLogs, SectionName.IMMUNIZATION);
						resultObs.getAuthors().add(authorObj);
					}
				}
				// Target Site Code
				if(ArrayUtils.isNotEmpty(compObsObj.getTargetSiteCodeArray()) && compObsObj.getTargetSiteCodeArray(0).isSetCode() && StringUtils.isNotBlank(compObsObj.getTargetSiteCodeArray(0).getCode())) {
					resultObs.setBodySiteCode(compObsObj.getTargetSiteCodeArray(0).getCode());
				}
				resultObs.setNegationInd(compObsObj.getNegationInd());
				if(compObsObj.getEntryRelationshipArray() != null && compObsObj.getEntryRelationshipArray().length > 0)
					resultObs.setReasonCode(parseReasonEntryRelationShip(compObsObj.getEntryRelationshipArray(0)));
				// observation ----> Translation
				boolean isSetResultObsCode = false;
				boolean isDisplayNameEmpty = false;
				for(hl7OrgV3.CD resultObsTrans : compObsObj.getCode().getTranslationArray()) {
					if(resultObsTrans.getCode() != null) {
						ResultObservationTranslation objResultObsTrans = new ResultObservationTranslation(KeyGenerator.generateKey(), resultObs.getId());
						if(resultObsTrans.isSetCode() && StringUtils.isNotBlank(resultObsTrans.getCode()))
							objResultObsTrans.setCode(resultObsTrans.getCode());
						if(resultObsTrans.isSetCodeSystem() && StringUtils.isNotBlank(resultObsTrans.getCodeSystem()))
							objResultObsTrans.setCodeSystem(resultObsTrans.getCodeSystem());
						if(resultObsTrans.isSetCodeSystemName() && StringUtils.isNotBlank(resultObsTrans.getCodeSystemName()))
							objResultObsTrans.setCodeSystemName(resultObsTrans.getCodeSystemName());
						if(resultObsTrans.isSetDisplayName() && StringUtils.isNotBlank(resultObsTrans.getDisplayName()))
							objResultObsTrans.setDisplayName(resultObsTrans.getDisplayName());
						if(!PTFUtils.isNotBlank(resultObs.getCode()) && StringUtils.isBlank(resultObs.getDisplayName()) && PTFUtils.isNotBlank(objResultObsTrans.getCode()) && !isSetResultObsCode) {
							resultObs.setCode(objResultObsTrans.getCode());
							resultObs.setCodeSystem(objResultObsTrans.getCodeSystem());
							resultObs.setCodeSystemName(objResultObsTrans.getCodeSystemName());
							resultObs.setDisplayName(objResultObsTrans.getDisplayName());
							isSetResultObsCode = true;
							continue;
						}
						resultObs.getResultObservationTranslations().add(objResultObsTrans);
					}
					if(!isDisplayNameEmpty && PTFUtils.isNotBlank(resultObs.getCode()) && StringUtils.isBlank(resultObs.getDisplayName())) {
						if(resultObsTrans != null && StringUtils.isNotBlank(resultObsTrans.getDisplayName())) {
							resultObs.setDisplayName(resultObsTrans.getDisplayName());
							isDisplayNameEmpty = true;
						}
				  }
				}
				try {
					List<ReferenceRange> refRangeList = new ArrayList<>();
					parseReferenceRange(compObsObj, refRangeList, sectionLogs);
					if(CollectionUtils.isNotEmpty(refRangeList))
						resultObs.setObsReferenceRange(refRangeList);
				} catch (Exception e) {
					logger.error("parseResults ---> Reference Range ---> : {}", PTFUtils.getStackTrace(e));
					errorList.add("Reference Range : " + PTFUtils.getStackTrace(e));
				}
				// Result entity
				if(StringUtils.isNotBlank(resultObs.getCode())) {
					if(StringUtils.isNotBlank(objResult.getCode())) {
						objResult.getResultsObservations().add(resultObs);
					} else {
						panelObj.setCode(resultObs.getCode());
						panelObj.setCodeSystem(resultObs.getCodeSystem());
						panelObj.setCodeSystemName(resultObs.getCodeSystemName());
						panelObj.setDisplayName(resultObs.getDisplayName());
						panelObj.setLowTime(resultObs.getLowTime());
						panelObj.getResultsObservations().add(resultObs);
						patientEntity.getResultsLst().add(panelObj);
					}
				}
			} 
		} catch (Exception e) {
			logger.error("parseResultS ---> {}", PTFUtils.getStackTrace(e));
			errorList.add("parseResultS ---> " + PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs, "parseResultS ---> " + PTFUtils.getStackTrace(e), SectionName.RESULT_OBS, SectionStatus.EXCEPTION);
		}
	}
	
	public static List<ReferenceRange> parseReferenceRange(POCDMT000040Observation obs, List<ReferenceRange> referenceRanges, List<SectionLog> sectionLogs) {
		if(ArrayUtils.isNotEmpty(obs.getReferenceRangeArray())) {
			for(POCDMT000040ReferenceRange refRange : obs.getReferenceRangeArray()) {
				if(refRange.getObservationRange() != null) {
					ReferenceRange referenceRange = null;
					if(refRange.getObservationRange().getText() != null) {
						referenceRange = new ReferenceRange();
						referenceRange.setText(normalizeRefValue(refRange.getObservationRange().getText().toString()));
					}
					if(refRange.getObservationRange().getValue() != null) {
						String refValueType = refRange.getObservationRange().getValue().schemaType().getShortJavaName();
							switch (refValueType) {
							case "ST":
								if(referenceRange == null) referenceRange = new ReferenceRange();
								referenceRange.setRefValueType(refValueType);
								ST valueXml = (ST) refRange.getObservationRange().getValue().changeType(ST.type);
								if (valueXml != null && valueXml.toString().contains("xml-fragment")) {
									referenceRange.setValue(normalizeValue(valueXml.toString()));
									referenceRanges.add(referenceRange);
								}
								break;
							case "IVLPQ":
								if(referenceRange == null) referenceRange = new ReferenceRange();
								referenceRange.setRefValueType(refValueType);
								IVLPQ value = (IVLPQ)refRange.getObservationRange().getValue().changeType(IVLPQ.type);
								if (!value.isSetHigh() && !value.isSetLow())
									break;
								if (value.getHigh() != null) {
									if(value.getHigh().isSetValue())
										referenceRange.setHighValue(value.getHigh().getValue().toString());
									if(value.getHigh().isSetUnit())
										referenceRange.setHighUnit(value.getHigh().getUnit());
								}
								if (value.getLow() != null) {
									if(value.getLow().isSetValue())
										referenceRange.setLowValue(value.getLow().getValue().toString());
									if(value.getLow().isSetUnit())
										referenceRange.setLowUnit(value.getLow().getUnit());
								}
								referenceRanges.add(referenceRange);
								break;
							case "CO":
								if(referenceRange == null) referenceRange = new ReferenceRange();
								CO valueCO = (CO) refRange.getObservationRange().getValue().changeType(CO.type);
								referenceRange.setRefValueType(refValueType);
								if (valueCO.isSetCode()) {
									if(StringUtils.isNotBlank(valueCO.getCode())) {
										referenceRange.setCode(valueCO.getCode());
									}
									if(valueCO.isSetCodeSystem() && StringUtils.isNotBlank(valueCO.getCodeSystem())) {
										referenceRange.setCodeSystem(valueCO.getCodeSystem());
									}
									if(valueCO.isSetCodeSystemName() && StringUtils.isNotBlank(valueCO.getCodeSystemName())) {
										referenceRange.setCodeSystemName(valueCO.getCodeSystemName());
									}
									if(valueCO.isSetDisplayName() && StringUtils.isNotBlank(valueCO.getDisplayName())) {
										referenceRange.setDisplayName(valueCO.getDisplayName());
									}
									referenceRanges.add(referenceRange);
								} 
								break;
							}
						} else {
							if(referenceRange != null)
								referenceRanges.add(referenceRange);
						}
				}
			}
		}
		return referenceRanges;
	}
}
