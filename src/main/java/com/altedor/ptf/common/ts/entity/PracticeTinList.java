/*
 * Indexes PracticeTin rows by root and extension so a TIN can be found from those two strings.
 * addPracticeTin builds the map key, and getTIN rebuilds it the same way for the lookup.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.HashMap;
import java.util.Map;

public class PracticeTinList {

	private final Map<String, PracticeTin> practiceTins = new HashMap<>();

	public void addPracticeTin(PracticeTin practiceTin) {
		// The key is the root, a "|" and the extension, so root R with extension E gives "R|E";
		// adding a second row with the same pair replaces the first.
		practiceTins.put(practiceTin.root + "|" + practiceTin.extension, practiceTin);
	}

	/** The TIN of the row with this root and extension (blank extension: ""), or null. */
	public String getTIN(String root, String extension) {
		PracticeTin practiceTin = practiceTins.get(root + "|" + extension);
		return practiceTin != null ? practiceTin.tin : null;
	}

	public static class PracticeTin {
		private final String root;
		private final String extension;
		private final String name;
		private final String tin;

		public PracticeTin(String root, String extension, String name, String tin) {
			this.root = root;
			// A null extension is stored as "", so a row built with (R, null) has key "R|" and is
			// found by getTIN(R, "").
			this.extension = extension == null ? "" : extension;
			this.name = name;
			this.tin = tin;
		}

	}
}
