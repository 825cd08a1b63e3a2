package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of an EP XML document, {@code <MUEncounter><pqrsModel>...</pqrsModel></MUEncounter>}. Elements
 * carry the names of the fields they fill; a repeated element fills a list.
 */
@XmlRootElement(name = "MUEncounter")
@XmlAccessorType(XmlAccessType.FIELD)
public class MUEncounter {

	/**
	 * With FIELD access the element takes this field's name, so renaming the field renames the XML
	 * element.
	 */
	private PQRSModel pqrsModel;

	public PQRSModel getPqrsModel() {
		return pqrsModel;
	}
	public void setPqrsModel(PQRSModel pqrsModel) {
		this.pqrsModel = pqrsModel;
	}
}
