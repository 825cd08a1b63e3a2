/*
 * Looks up default program status rows through PortDao and turns them into either a raw status
 * string or an XML fragment of ProgramDefaultStatusListBean. For list results, rows are filtered
 * by program family and by a comma-separated list of eligible names. Each row then gets its id
 * from the caller's name-to-id map, rows sharing an id are collapsed by filterDuplicateData, and
 * getXMLFromObject marshals the result. filterPortalStatusReasonListForEpisodePrograms reverses
 * that step: it unmarshals such XML, keeps the entries whose ids appear in a given list, and
 * marshals the narrowed list again.
 */
package com.brasania.cm.service;

import com.brasania.beans.episodic.ProgramDefaultStatusBean;
import com.brasania.beans.episodic.ProgramDefaultStatusListBean;
import com.brasania.cm.dao.PortDao;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("portalService")
public class PortService {
    @Autowired
    PortDao portalDao;

    /**
     * Returns "" when the DAO finds no rows, and also when the program is not ccm or cjr and
     * eligibleProgramNames is blank. program must be non-null, since its equalsIgnoreCase runs
     * before any other check on it.
     */
    public String getDefaultProgramStatusReason(String enterpriseId,
		    				String facilityId,
					    	String program,
					    	String eligibleProgramNames,
					    	Map<String,String> reverselistAllPrograms) throws Exception {
	// Only the list branches fill and marshal this wrapper; the ccm branch returns a plain string
	// and never touches it.
	ProgramDefaultStatusListBean finalList = new ProgramDefaultStatusListBean();
	List<ProgramDefaultStatusBean> outputList = portalDao.getDefaultProgramStatusReason(
				enterpriseId, facilityId, program);
	List<ProgramDefaultStatusBean> uniqueEntriesList = new ArrayList<ProgramDefaultStatusBean>();
		    	
	if(!outputList.isEmpty()) {		    		
	    	// For ccm the result is the first row's default status as plain text, not XML, and any
	    	// further rows are ignored.
	    	if (program.equalsIgnoreCase("ccm")) {
    			return outputList.get(0).getDefaultStatus();
	    	} else if (program.equalsIgnoreCase("cjr")) {
    			// The cjr branch keeps every row without looking at eligibleProgramNames; a row
    			// whose name is not a key of reverselistAllPrograms gets a null id.
    			for (ProgramDefaultStatusBean object: outputList ) {    
    				object.setId(reverselistAllPrograms.get(object.getName()));
				}
		    // Deduplication keys on the id, so it has to run after the ids are assigned above.
		    uniqueEntriesList = filterDuplicateData(outputList);
    			finalList.setDefaultStatusList(uniqueEntriesList);
    			return getXMLFromObject(finalList, ProgramDefaultStatusListBean.class);
    		} else if (program.equalsIgnoreCase("bpci") && StringUtils.isNotBlank(eligibleProgramNames)) {
    			List<ProgramDefaultStatusBean> output = new ArrayList<ProgramDefaultStatusBean>();
    			for (ProgramDefaultStatusBean obj: outputList ) {
    				// A row is added once per matching entry, so "BPCI-A,bpci-a" adds a row named
    				// "bpci-a" twice; both copies end up with the same id and filterDuplicateData
    				// collapses them into one.
    				for (String programCode:eligibleProgramNames.split(",")) {
    					if((obj.getName().equalsIgnoreCase(programCode))
    					  && obj.getName().toLowerCase().startsWith("bpci")) {
    						output.add(obj);
    					}
				    }
			    }
    			for (ProgramDefaultStatusBean object: output ) {
    				object.setId(reverselistAllPrograms.get(object.getName()));
			    }
    			uniqueEntriesList = filterDuplicateData(output);
			finalList.setDefaultStatusList(uniqueEntriesList);
    			return getXMLFromObject(finalList, ProgramDefaultStatusListBean.class);
		    } else if (StringUtils.isNotBlank(eligibleProgramNames)) {
    			List<ProgramDefaultStatusBean> output = new ArrayList<>();
    			for (ProgramDefaultStatusBean obj: outputList ) {
    				for (String programCode:eligibleProgramNames.split(",")) {
    					if((obj.getName().equalsIgnoreCase(programCode))
    					  && !obj.getName().toLowerCase().startsWith("bpci")
    					  && !obj.getName().toLowerCase().startsWith("cjr")) {
    						output.add(obj);
    					}
				    }
			    }
    			for (ProgramDefaultStatusBean object: output ) {    
    				object.setId(reverselistAllPrograms.get(object.getName()));
			    }
    			uniqueEntriesList = filterDuplicateData(output);
			finalList.setDefaultStatusList(uniqueEntriesList);
    			return getXMLFromObject(finalList, ProgramDefaultStatusListBean.class);
    		} else {
    			return "";
    		}
	} else {
		return "";
	}
    }

    /**
     * retrieves XMl from a java object. 
     */
    private String getXMLFromObject(Object targetObj, Class classToBound) throws JAXBException {
	JAXBContext jaxbContext = JAXBContextFactory.getInstance().createJAXBContext(classToBound);
	Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

	// With JAXB_FRAGMENT set, the marshaller leaves out the XML declaration, so the output is a
	// bare element that can be embedded in a larger document.
	jaxbMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);

	StringWriter strWriter = new StringWriter();
	jaxbMarshaller.marshal(targetObj, strWriter);

	return strWriter.toString();
    }

    /**
     * Returns "" if either argument is blank. The output keeps the order of programIds rather than
     * the order in the XML: with ids 3 and 7 in the XML and programIds "7, 3", the result lists 7
     * and then 3.
     */
    public String filterPortalStatusReasonListForEpisodePrograms(String xml, String programIds) throws JAXBException {
    	
    	String result = "";
    	
    	if (StringUtils.isNotBlank(xml) && StringUtils.isNotBlank(programIds)) {
    		
        	JAXBContext jaxbContext = JAXBContextFactory.getInstance().createJAXBContext(ProgramDefaultStatusListBean.class);
		Unmarshaller jaxUnmarshaller = jaxbContext.createUnmarshaller();
		
		// DTDs and external entities are disabled before parsing
		XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
		// Parsing goes through a StAX reader with DTD support and external entities switched off,
		// instead of handing the raw string to the unmarshaller.
		xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		XMLStreamReader xmlReader;
		try {
			xmlReader = xmlInputFactory.createXMLStreamReader(new StringReader(xml));
		} catch (XMLStreamException e) {
			// A StAX parse failure is wrapped in JAXBException, so callers see only the method's
			// declared exception.
			throw new JAXBException(e);
		}
		
		// The same bean is marshalled again with only its list replaced, so any other fields read
		// from the input XML pass through unchanged.
		ProgramDefaultStatusListBean bean = (ProgramDefaultStatusListBean) jaxUnmarshaller.unmarshal(xmlReader);    		
		List<ProgramDefaultStatusBean> currentDefaultStatusList = bean.getDefaultStatusList();
		
		List<ProgramDefaultStatusBean> defaultStatusList = new ArrayList<ProgramDefaultStatusBean>();
		
		String[] programs = programIds.split(",");
		for (int i = 0; i < programs.length; i++){
			
			// The break keeps at most one bean for each requested id. An id that appears twice in
			// programIds adds the same bean twice, and ids with no match are skipped.
			for (ProgramDefaultStatusBean programBean : currentDefaultStatusList) {
				
				// A bean with a null id never matches; the id is compared case-insensitively against
				// the trimmed entry.
				if (programs[i].trim().equalsIgnoreCase(programBean.getId())){
					defaultStatusList.add(programBean);
					break;
				}
			}    			
		}
		
		bean.setDefaultStatusList(defaultStatusList);
		
		result = getXMLFromObject(bean, ProgramDefaultStatusListBean.class);
    	}    	
	    		
    	return result;
}
    
    /**
     * The first bean seen for each id wins, and later beans with that id are dropped. HashMap
     * accepts a null key, so all beans without an id collapse into a single entry. The returned
     * order follows HashMap iteration, not the input order.
     */
    private List<ProgramDefaultStatusBean> filterDuplicateData(List<ProgramDefaultStatusBean> output) {
	Map<String, ProgramDefaultStatusBean> programDefaultStatusMap = new HashMap<>();
	for (ProgramDefaultStatusBean object : output) {
		if (! programDefaultStatusMap.containsKey(object.getId())){
			programDefaultStatusMap.put(object.getId(),object);
		}
	}
	List<ProgramDefaultStatusBean> outputList = new ArrayList<>();
	for (Map.Entry<String, ProgramDefaultStatusBean> entry : programDefaultStatusMap.entrySet()){
		ObjectMapper oMapper = new ObjectMapper();
		// Each kept bean goes through Jackson's convertValue into ProgramDefaultStatusBean, which
		// maps the value by its bean properties.
		ProgramDefaultStatusBean defaultStatusObject = oMapper.convertValue(entry.getValue(), ProgramDefaultStatusBean.class);
		outputList.add(defaultStatusObject);
	}
	
	return outputList;
    }
}
