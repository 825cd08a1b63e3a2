package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.data_quality.entity.SectionLog;

import java.util.List;
import java.util.Map;

/**
 * General parser interface.
 */
public interface Parser<Input, Output> {

	/**
	 * To check whether the parser can parse the input.
	 * 
	 * @param input
	 * @param submissionFormat
	 * @param additionalHandling
	 */
	public ValidatorResponse canParse(Input input,String submissionFormat, Map<String,String> additionalHandling);

	/**
	 * Parses the document into Output, appending section problems to sectionLogList. The list must
	 * be mutable.
	 */
	public Output parse(Input document, List<SectionLog> sectionLogList) throws ParseException;

	/**
	 * Same as the two-argument parse, with extra message parameters. Implementations may accept
	 * null here.
	 */
	public Output parse(Input document, List<SectionLog> sectionLogList, Map<MessageParameterKey, Object> certificationMap) throws ParseException;
	
	
}
