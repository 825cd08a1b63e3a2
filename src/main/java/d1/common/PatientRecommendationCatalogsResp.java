/*
 * JAXB wrapper holding a list of patient recommendation catalogs. The list starts empty and is
 * handed out live by the getter.
 */
package d1.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "PatientRecommendationCatalogsResp", propOrder = { "patientRecommendationCatalogsList" })
public class PatientRecommendationCatalogsResp {
	
	List<PatientRecommendationCatalogs>patientRecommendationCatalogsList = new ArrayList<PatientRecommendationCatalogs>();

	public List<PatientRecommendationCatalogs> getPatientRecommendationCatalogsList() {
		return patientRecommendationCatalogsList;
	}

	
	@XmlElement
	public void setPatientRecommendationCatalogsList(
			List<PatientRecommendationCatalogs> patientRecommendationCatalogsList) {
		// Replaces the list reference without copying, so later changes to the passed list show up
		// in this response.
		this.patientRecommendationCatalogsList = patientRecommendationCatalogsList;
	}
	

}
