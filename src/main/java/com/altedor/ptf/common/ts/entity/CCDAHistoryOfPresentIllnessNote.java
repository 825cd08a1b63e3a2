/*
 * Extends GenericCCDANote unchanged; it declares no fields or methods.
 */
package com.altedor.ptf.common.ts.entity;

public class CCDAHistoryOfPresentIllnessNote extends GenericCCDANote {
}
