/*
 * Indexes provider rows by root and extension so the NPI can be looked up from that pair; rows go
 * in through addProviderNpi and come back out through getNPI.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.HashMap;
import java.util.Map;

public class ProviderNpiList {

	private final Map<String, ProviderNpi> providerNpis = new HashMap<>();

	public void addProviderNpi(ProviderNpi providerNpi) {
		// The key is root, then "|", then extension, and the constructor has already turned a null
		// extension into "". So root "A" with no extension is stored as "A|", and a second row
		// with the same pair replaces the first.
		providerNpis.put(providerNpi.root + "|" + providerNpi.extension, providerNpi);
	}

	/** The NPI of the row with this root and extension (blank extension: ""), or null. */
	public String getNPI(String root, String extension) {
		ProviderNpi providerNpi = providerNpis.get(root + "|" + extension);
		return providerNpi != null ? providerNpi.npi : null;
	}

	public static class ProviderNpi {
		private final String root;
		private final String extension;
		private final String name;
		private final String npi;

		public ProviderNpi(String root, String extension, String name, String npi) {
			this.root = root;
			this.extension = extension == null ? "" : extension;
			this.name = name;
			this.npi = npi;
		}

	}
}
