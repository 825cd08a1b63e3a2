/*
 * GenericCCDANote subclass with an empty body and nothing added.
 */
package com.altedor.ptf.common.ts.entity;

public class CCDAMiscellaneousNote extends GenericCCDANote {
}
