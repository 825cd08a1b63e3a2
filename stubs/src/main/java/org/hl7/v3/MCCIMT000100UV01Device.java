// Stand-in for the JAXB class that HL7 V3 schema binding generates in org.hl7.v3 (no served package holds it): only the members the PES client and its stand-in use.
package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MCCI_MT000100UV01.Device")
public class MCCIMT000100UV01Device {

	private AllInfrastructureRootTypeId typeId;

	public void setTypeId(AllInfrastructureRootTypeId typeId) {
		this.typeId = typeId;
	}

}
