package com.altedor.ptf.enrichdata.service;

import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Hands the enrichment service of the platform context to code that is not a bean (the parsers).
 */
@Component
public class PTFEnrichdataService implements ApplicationContextAware {

	/**
	 * Static so code outside Spring can reach the beans. It stays null until Spring calls
	 * setApplicationContext.
	 */
	private static ApplicationContext context;

	/**
	 * Creates the platform context first if no one has yet.
	 */
	public static EnrichDataService getEnrichdataService() {
		// Must run before context is read, since it creates the platform context; otherwise
		// context may still be null here.
		PTFUtilServiceImpl.getInstance();
		return (EnrichDataService) context.getBean("enrichDataService");
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		// An instance call writes the static field, so the context set last wins.
		context = applicationContext;
	}
}
