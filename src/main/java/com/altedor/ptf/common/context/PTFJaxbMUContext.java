package com.altedor.ptf.common.context;

import com.altedor.ptf.common.pqrs.entity.MUEncounter;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The JAXB context of the EP XML (PQRS) entities, rooted at MUEncounter. It is created once; when
 * it cannot be created it stays null and the callers skip what needs it.
 */
public class PTFJaxbMUContext {

	private static final Logger logger = LoggerFactory.getLogger(PTFJaxbMUContext.class);
	private static JAXBContext muEncJAXBContext;

	static {
		try {
			// A JAXBContext can be shared between threads, while an Unmarshaller cannot, so one
			// context serves all calls.
			muEncJAXBContext = JAXBContext.newInstance(MUEncounter.class);
		} catch (JAXBException e) {
			// Only the message is logged, not the stack trace.
			logger.error("PTFJaxbMUContext --> can not create the JAXB context of MUEncounter : {}", e.getMessage());
		}
	}

	private PTFJaxbMUContext() {
	}

	public static JAXBContext getMuEncJAXBContext() {
		return muEncJAXBContext;
	}

	/**
	 * Reads an EP XML document into its MUEncounter.
	 */
	public static MUEncounter convertToModel(String epXMLInput) throws JAXBException {
		// A new Unmarshaller for each call keeps calls from different threads apart. When the
		// context could not be created, this throws NullPointerException, so check
		// getMuEncJAXBContext() for null first.
		return (MUEncounter) muEncJAXBContext.createUnmarshaller().unmarshal(new StringReader(epXMLInput));
	}
}
