/*
 * Produces a random non-negative long key from two thread-local random draws.
 */
package com.altedor.ptf.common.ts.util;

import java.util.concurrent.ThreadLocalRandom;

public class KeyGenerator {

	public static long generateKey() {
	    Long value1 = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
	    Long value2 = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
	    // Halving both draws before adding keeps the sum below Long.MAX_VALUE, so it cannot
	    // overflow.
	    return (value1 / 2) + (value2 / 2);
	}
}
