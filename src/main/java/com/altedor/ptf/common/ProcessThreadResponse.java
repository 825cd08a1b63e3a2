package com.altedor.ptf.common;

/**
 * Result of an audit process thread.
 */
public class ProcessThreadResponse {
}
