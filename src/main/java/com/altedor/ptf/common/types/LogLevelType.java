/*
 * Log severities bound to XML through JAXB, each carrying an integer level that rises from DEBUG 1
 * to ERROR 4.
 */
package com.altedor.ptf.common.types;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum LogLevelType {
	DEBUG(1),INFO(2),WARN(3),ERROR(4);
	
	final int level;
	
	private LogLevelType(int value) {
		this.level = value;
	}
	
	public final int getLevel(){
		return this.level;
	}
}
