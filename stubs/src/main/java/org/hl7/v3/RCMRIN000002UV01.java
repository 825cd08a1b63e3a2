// Stand-in for the JAXB class that HL7 V3 schema binding generates in org.hl7.v3 (no served package holds it): only the members the PES client and its stand-in use.
package org.hl7.v3;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The request message; its control act process carries the document as text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RCMR_IN000002UV01", propOrder = { "realmCode", "typeId", "templateId", "id", "creationTime",
		"interactionId", "processingCode", "processingModeCode", "acceptAckCode", "receiver", "sender",
		"controlActProcess" })
public class RCMRIN000002UV01 {

	private List<CS> realmCode;
	private AllInfrastructureRootTypeId typeId;
	private List<AllInfrastructureRootTemplateId> templateId;
	private II id;
	private TS creationTime;
	private II interactionId;
	private CS processingCode;
	private CS processingModeCode;
	private CS acceptAckCode;
	private List<MCCIMT000100UV01Receiver> receiver;
	private MCCIMT000100UV01Sender sender;
	private RCMRIN000002UV01MCAIMT700201UV01ControlActProcess controlActProcess;
	@XmlAttribute(name = "ITSVersion")
	private String itsVersion;

	public List<CS> getRealmCode() {
		if (realmCode == null) {
			realmCode = new ArrayList<CS>();
		}
		return realmCode;
	}

	public void setTypeId(AllInfrastructureRootTypeId typeId) {
		this.typeId = typeId;
	}

	public List<AllInfrastructureRootTemplateId> getTemplateId() {
		if (templateId == null) {
			templateId = new ArrayList<AllInfrastructureRootTemplateId>();
		}
		return templateId;
	}

	public void setId(II id) {
		this.id = id;
	}

	public void setCreationTime(TS creationTime) {
		this.creationTime = creationTime;
	}

	public void setInteractionId(II interactionId) {
		this.interactionId = interactionId;
	}

	public void setProcessingCode(CS processingCode) {
		this.processingCode = processingCode;
	}

	public void setProcessingModeCode(CS processingModeCode) {
		this.processingModeCode = processingModeCode;
	}

	public void setAcceptAckCode(CS acceptAckCode) {
		this.acceptAckCode = acceptAckCode;
	}

	public List<MCCIMT000100UV01Receiver> getReceiver() {
		if (receiver == null) {
			receiver = new ArrayList<MCCIMT000100UV01Receiver>();
		}
		return receiver;
	}

	public void setSender(MCCIMT000100UV01Sender sender) {
		this.sender = sender;
	}

	public RCMRIN000002UV01MCAIMT700201UV01ControlActProcess getControlActProcess() {
		return controlActProcess;
	}

	public void setControlActProcess(RCMRIN000002UV01MCAIMT700201UV01ControlActProcess controlActProcess) {
		this.controlActProcess = controlActProcess;
	}

	public void setITSVersion(String itsVersion) {
		this.itsVersion = itsVersion;
	}

}
