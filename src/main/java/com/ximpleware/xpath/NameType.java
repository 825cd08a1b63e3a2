/*
 * Mutable holder for one XML name's qualified form, prefix and local part.
 */
package com.ximpleware.xpath;

public class NameType {
	public String qname=null;
	public String prefix=null;
	public String localname=null;
}
