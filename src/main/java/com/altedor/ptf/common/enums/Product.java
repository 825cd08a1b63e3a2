package com.altedor.ptf.common.enums;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Products of the platform. An id with the platform root and a product name as extension marks
 * a resource that product wrote; PRODUCTS stands for all of them at once.
 */
public enum Product {
	CM,
	PRODUCTS;

	/**
	 * The product names this constant stands for: its own name, or for PRODUCTS the names of every
	 * product.
	 */
	public List<String> getValue() {
		if (this != PRODUCTS) {
			// A single product gives an immutable list; PRODUCTS gives a fresh, mutable one.
			return Collections.singletonList(name());
		}
		List<String> names = new ArrayList<>();
		for (Product product : values()) {
			// PRODUCTS leaves itself out, so with only CM defined it returns ["CM"].
			if (product != PRODUCTS) {
				names.add(product.name());
			}
		}
		return names;
	}
}
