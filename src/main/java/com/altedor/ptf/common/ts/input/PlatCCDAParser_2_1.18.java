package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.AuthorizationActivity;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PayerTranslation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.II;
import hl7OrgV3.IVLTS;
import hl7OrgV3.ON;
import hl7OrgV3.PN;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040AssignedEntity;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040Participant2;
import hl7OrgV3.POCDMT000040ParticipantRole;
import hl7OrgV3.POCDMT000040Performer2;
import hl7OrgV3.POCDMT000040PlayingEntity;
import hl7OrgV3.POCDMT000040Procedure;
import hl7OrgV3.POCDMT000040Section;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {
  private static final Logger logger = LoggerFactory
		  .getLogger(PlatCCDAParser_2_1.class);

protected void parseInsuranceProvider(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
		List<String> errorList = new ArrayList<String>(0);
		try {
			for (POCDMT000040Entry entry : section.getEntryArray()) {
				if (entry.isSetAct()) {
					POCDMT000040Act actObj = entry.getAct();
					// Coverage activity (payment sources)
					if (actObj.getCode() != null && actObj.getCode().isSetCode()
							&& ("48768-6".equalsIgnoreCase(actObj.getCode().getCode()))) {
						if (ArrayUtils.isNotEmpty(actObj.getEntryRelationshipArray())) {
							for (POCDMT000040EntryRelationship entryRelationship : actObj
									.getEntryRelationshipArray()) {
								Payer payer = new Payer();
								payer.setId(KeyGenerator.generateKey());
								if (entryRelationship.isSetSequenceNumber()
										&& entryRelationship.getSequenceNumber().isSetValue()) {
									try {
										payer.setSequenceNumber(
												entryRelationship.getSequenceNumber().getValue().intValue());
									} catch (Exception e) {
										payer.setSequenceNumber(0);
										logger.error(
												"parseInsuranceProvider ---> Invalid SequenceNumber  : {}",
												PTFUtils.getStackTrace(e));
										errorList.add("Invalid SequenceNumber  : " + PTFUtils.getStackTrace(e));
									}
								}
								if (entryRelationship.isSetAct()) {
									POCDMT000040Act innerActObj = entryRelationship.getAct();
									if (innerActObj != null
											&& innerActObj.getIdArray() != null
											&& ArrayUtils.isNotEmpty(innerActObj.getIdArray())
											&& innerActObj.getIdArray().length > 0) {
										for (int i=0; i<innerActObj.getIdArray().length; i++) {
											if (StringUtils.isNotBlank(innerActObj.getIdArray(i).getExtension())
													&& StringUtils.equals(innerActObj.getIdArray(i).getRoot(),
															"2.16.840.1.113883.3.6418")
													&& Product.PRODUCTS.getValue()
															.contains(innerActObj.getIdArray(i).getExtension())) {
												payer.setCustomRoot("2.16.840.1.113883.3.6418");
												payer.setCustomExtension(
														innerActObj.getIdArray(i).getExtension());
											}
										}
									}
									if (ArrayUtils.isNotEmpty(innerActObj.getIdArray())
											&& innerActObj.getIdArray()[0] != null) {
										II id = innerActObj.getIdArray()[0];
										if (id.isSetExtension()) {
											payer.setActIdExt(id.getExtension());
										}
										if (id.isSetRoot()) {
											payer.setActIdRoot(id.getRoot());
										}
									}
									if (ArrayUtils.isNotEmpty(innerActObj.getIdArray())) {
										payer.setIdList(parseIdArray(innerActObj.getIdArray()));
									}
									if (innerActObj.getCode() != null) {
										hl7OrgV3.CD insuranceTypeCode = innerActObj.getCode();
										if (insuranceTypeCode.isSetCode()
												&& StringUtils.isNotBlank(insuranceTypeCode.getCode())) {
											payer.setInsuranceTypeCode(insuranceTypeCode.getCode());
										}
										if (insuranceTypeCode.isSetCodeSystem() && StringUtils
												.isNotBlank(insuranceTypeCode.getCodeSystem())) {
											payer.setInsuranceTypeCodeSystem(insuranceTypeCode.getCodeSystem());
										}
										if (insuranceTypeCode.isSetCodeSystemName()
												&& StringUtils.isNotBlank(
														insuranceTypeCode.getCodeSystemName())) {
											payer.setInsuranceTypeCodeSystemName(
													insuranceTypeCode.getCodeSystemName());
										}
										if (insuranceTypeCode.isSetDisplayName()
												&& StringUtils.isNotBlank(
														insuranceTypeCode.getDisplayName())) {
											payer.setInsuranceTypeDisplayName(
													insuranceTypeCode.getDisplayName());
										}
										boolean isSetEntityCode = false;
										for (hl7OrgV3.CD transObj : innerActObj.getCode().getTranslationArray()) {
											PayerTranslation payerTransObj = new PayerTranslation(
													KeyGenerator.generateKey(), payer.getId());
											if (transObj.isSetCode()
													&& StringUtils.isNotBlank(transObj.getCode())) {
												payerTransObj.setCode(transObj.getCode());
											}
											if (transObj.isSetCodeSystem()
													&& StringUtils.isNotBlank(transObj.getCodeSystem())) {
												payerTransObj.setCodeSystem(transObj.getCodeSystem());
											}
											if (transObj.isSetCodeSystemName()
													&& StringUtils
															.isNotBlank(transObj.getCodeSystemName())) {
												payerTransObj.setCodeSystemName(transObj.getCodeSystemName());
											}
											if (transObj.isSetDisplayName()
													&& StringUtils.isNotBlank(transObj.getDisplayName())) {
												payerTransObj.setDisplayName(transObj.getDisplayName());
											}
											if (!PTFUtils.isNotBlank(payer.getInsuranceTypeCode())
													&& StringUtils
															.isBlank(payer.getInsuranceTypeDisplayName())
													&& PTFUtils.isNotBlank(payerTransObj.getCode())
													&& !isSetEntityCode) {
												payerTransObj.setCode(transObj.getCode());
												payerTransObj.setCodeSystem(transObj.getCodeSystem());
												payerTransObj.setCodeSystemName(transObj.getCodeSystemName());
												payerTransObj.setDisplayName(transObj.getDisplayName());
												isSetEntityCode = true;
											} else {
												payer.getPayerTranslations().add(payerTransObj);
											}
										}
									}

									if (ArrayUtils.isNotEmpty(innerActObj.getPerformerArray())
											&& innerActObj.getPerformerArray()[0] != null) {
										POCDMT000040Performer2 performer = innerActObj.getPerformerArray()[0];
										if (performer.getAssignedEntity() != null) {
											POCDMT000040AssignedEntity assignedEntity = performer
													.getAssignedEntity();
											if (ArrayUtils
													.isNotEmpty(assignedEntity.getIdArray())
													&& assignedEntity.getIdArray()[0] != null) {
												II id = assignedEntity.getIdArray()[0];
												if (id.isSetExtension()) {
													payer.setPerformerIdExt(id.getExtension());
												}
												if (id.isSetRoot()) {
													payer.setPerformerIdRoot(id.getRoot());
												}
											}
											if (assignedEntity.isSetCode()) {
												hl7OrgV3.CD payerCode = assignedEntity.getCode();
												if (payerCode.isSetCode()) {
													payer.setFinancialRespCode(
															CommonSectionParserUtil.parseCDSec(payerCode));
												}
											}
											if (ArrayUtils.isNotEmpty(assignedEntity.getAddrArray())
													&& assignedEntity.getAddrArray()[0] != null) {
												payer.setFinancialRespAddress(
														getAddress(assignedEntity.getAddrArray()[0], payer.getId()));
												if (assignedEntity.getAddrArray()[0].isSetUse() &&
													CollectionUtils.isNotEmpty(assignedEntity.getAddrArray()[0].getUse()))
												{
													payer.getFinancialRespAddress().setUse(assignedEntity.getAddrArray()[0].getUse().get(0).toString());
												}
											}
											if (ArrayUtils.isNotEmpty(assignedEntity.getTelecomArray())) {
												payer.setFinancialRespTelecom(parseTelecomList(
														assignedEntity.getTelecomArray(), payer.getId()));
											}
											if (assignedEntity.isSetRepresentedOrganization()) {
												POCDMT000040Organization repOrg = assignedEntity
														.getRepresentedOrganization();
												if (ArrayUtils.isNotEmpty(repOrg.getNameArray())
														&& repOrg.getNameArray()[0] != null) {
													ON orgName = repOrg.getNameArray()[0];
													payer.setFinancialRespName(
															normalizeValue(orgName.xmlText()));
												}
											}
										}
									}
									if (ArrayUtils.isNotEmpty(innerActObj.getParticipantArray())) {
										for (POCDMT000040Participant2 participantObj : innerActObj
												.getParticipantArray()) {
											if ("COV".equalsIgnoreCase(participantObj.getTypeCode())) {
												if (participantObj.isSetTime()) {
													IVLTS coverageTime = participantObj.getTime();
													try {
														GenericEntity time = setEffectiveTime(coverageTime);
														payer.setCoverageStartDate(time.getLowTime());
														payer.setCoverageEndDate(time.getHighTime());
													} catch (Exception e) {
														logger.error(
																"parseInsuranceProvider ---> Act --->  "
																		+ "Invalid Time : {}",
																PTFUtils.getStackTrace(e));
														errorList.add(
																"Invalid Time : " + PTFUtils.getStackTrace(e));
													}
												}
												POCDMT000040ParticipantRole participantRoleObj = participantObj
														.getParticipantRole();
												if (participantRoleObj != null) {
													if (ArrayUtils.isNotEmpty(
															participantRoleObj.getIdArray())
															&& participantRoleObj.getIdArray()[0] != null) {
														II coverageId = participantRoleObj.getIdArray()[0];
														if (coverageId.isSetRoot()) {
															payer.setCoverageRoot(coverageId.getRoot());
														}
														if (coverageId.isSetExtension()) {
															payer.setCoverageId(coverageId.getExtension());
														}
													}
													if (participantRoleObj.isSetCode()
															&& participantRoleObj.getCode().isSetCode()) {
														payer.setCoverageType(CommonSectionParserUtil
																.parseCESec(participantRoleObj.getCode()));
													}
													if (ArrayUtils
															.isNotEmpty(participantRoleObj.getAddrArray())
															&& participantRoleObj.getAddrArray()[0] != null) {
														payer.setPatientAddress(getAddress(
																participantRoleObj.getAddrArray()[0], payer.getId()));
														if (participantRoleObj.getAddrArray()[0].isSetUse() &&
															CollectionUtils.isNotEmpty(participantRoleObj.getAddrArray()[0].getUse()))
															{
																payer.getPatientAddress().setUse(participantRoleObj.getAddrArray()[0].getUse().get(0).toString());
															}
													}
													if (participantRoleObj.isSetPlayingEntity()) {
														POCDMT000040PlayingEntity playingEntity = participantRoleObj
																.getPlayingEntity();
														if (ArrayUtils.isNotEmpty(
																playingEntity.getNameArray())
																&& playingEntity.getNameArray()[0] != null) {
															PN nameObj = playingEntity.getNameArray()[0];
															if (ArrayUtils.isNotEmpty(nameObj.getPrefixArray())) {
																payer.setPatientPrefixName(
																		normalizeValue(nameObj.getPrefixArray()[0]
																				.xmlText()));
															}
															if (ArrayUtils.isNotEmpty(nameObj.getGivenArray())) {
																payer.setPatientFirstName(
																		normalizeValue(nameObj.getGivenArray()[0]
																				.xmlText()));
															}
															if (ArrayUtils.isNotEmpty(nameObj.getFamilyArray())) {
																payer.setPatientLastName(
																		normalizeValue(nameObj.getFamilyArray()[0]
																				.xmlText()));
															}
															if (playingEntity.getBirthTime() != null) {
																payer.setBirthTime(
																		playingEntity.getBirthTime().getValue());
															}
														}
													}
												}
											} else if ("HLD".equalsIgnoreCase(participantObj.getTypeCode())) {
												POCDMT000040ParticipantRole participantRoleObj = participantObj
														.getParticipantRole();
												if (participantRoleObj != null
														&& ArrayUtils
																.isNotEmpty(participantRoleObj.getIdArray())
														&& participantRoleObj.getIdArray()[0] != null) {
													II subscriberId = participantRoleObj.getIdArray()[0];
													if (subscriberId.isSetExtension()) {
														payer.setSubscriberId(subscriberId.getExtension());
													}
												}
											}


											if (ArrayUtils.isNotEmpty(innerActObj.getEntryRelationshipArray())) {
												for (POCDMT000040EntryRelationship authorizationActivity : innerActObj.getEntryRelationshipArray()) {
													if (authorizationActivity.isSetAct()) {
														POCDMT000040Act actAuthorizationActivity = authorizationActivity.getAct();
														if (ArrayUtils.isNotEmpty(actAuthorizationActivity.getEntryRelationshipArray())) {
															for (POCDMT000040EntryRelationship entryAuthorizationActivity : actAuthorizationActivity.getEntryRelationshipArray()) {
																POCDMT000040Procedure procedure = entryAuthorizationActivity.getProcedure();
																if (procedure != null && procedure.isSetCode()) {
																	AuthorizationActivity authActivity = new AuthorizationActivity();
																	if (procedure.getCode().isSetCode() && StringUtils.isNotBlank(procedure.getCode().getCode())) {
																		authActivity.setCode(procedure.getCode().getCode());
																	}
																	if (procedure.getCode().isSetCodeSystem() && StringUtils.isNotBlank(procedure.getCode().getCodeSystem())) {
																		authActivity.setCodeSystem(procedure.getCode().getCodeSystem());
																	}
																	if (procedure.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(procedure.getCode().getCodeSystemName())) {
																		authActivity.setCodeSystemName(procedure.getCode().getCodeSystemName());
																	}
																	if (procedure.getCode().isSetDisplayName() && StringUtils.isNotBlank(procedure.getCode().getDisplayName())) {
																		authActivity.setDisplayName(procedure.getCode().getDisplayName());
																	}
																	payer.getActAuthorizationActivity().add(authActivity);
																}
															}
														}
													}
												}
											}
										}
									}
								}
								patientEntity.getPayerList().add(payer);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("parseInsuranceProvider ---> {}", PTFUtils.getStackTrace(e));
			errorList.add("parseInsuranceProvider ---> " + PTFUtils.getStackTrace(e));
			PtfSectionLogUtil.addSectionLog(sectionLogs,
					"parseInsuranceProvider ---> " + PTFUtils.getStackTrace(e), SectionName.PAYER,
					SectionStatus.EXCEPTION);
		}
	}

}
