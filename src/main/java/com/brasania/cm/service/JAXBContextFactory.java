package com.brasania.cm.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Hands out one JAXBContext per bound class: a context is costly to build and safe to share, so it
 * is made on the first request and reused.
 */
public class JAXBContextFactory {

	/**
	 * Built eagerly when the class loads, so getInstance needs no locking.
	 */
	private static final JAXBContextFactory instance = new JAXBContextFactory();
	private final Map<Class<?>, JAXBContext> contexts = new ConcurrentHashMap<>();

	public static JAXBContextFactory getInstance() {
		return instance;
	}

	public JAXBContext createJAXBContext(Class<?> classToBound) throws JAXBException {
		// get and put are separate calls. Two threads asking for the same class at once may each
		// build a context, and the later put is the one kept.
		JAXBContext context = contexts.get(classToBound);
		if (context == null) {
			context = JAXBContext.newInstance(classToBound);
			contexts.put(classToBound, context);
		}
		return context;
	}
}
