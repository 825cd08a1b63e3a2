package com.altedor.ptf.common.enums;

/**
 * Application a web service call is addressed to.
 */
public enum CalleeApp {
}
