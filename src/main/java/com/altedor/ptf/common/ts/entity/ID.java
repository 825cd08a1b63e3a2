/*
 * Holds an identifier as a root and extension pair with an optional assigning authority name.
 * Equality and hashing use the pair alone.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Objects;

public class ID {

	private String assigningAuthorityName;
	private String extension;
	private String root;

	public ID() {
	}

	/**
	 * Leaves assigningAuthorityName null.
	 */
	public ID(String root, String extension) {
		this.root = root;
		this.extension = extension;
	}

	public String getAssigningAuthorityName() {
		return assigningAuthorityName;
	}

	public void setAssigningAuthorityName(String assigningAuthorityName) {
		this.assigningAuthorityName = assigningAuthorityName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	/** Equal when root and extension match, so a set of MRNs holds each identifier once. */
	@Override
	public boolean equals(Object obj) {
		// assigningAuthorityName is ignored, so ("r", "e") named A equals ("r", "e") named B, and
		// Objects.equals makes two null roots count as a match.
		return obj instanceof ID && Objects.equals(root, ((ID) obj).root) && Objects.equals(extension, ((ID) obj).extension);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the two fields that equals compares, so IDs that are equal always get
		// equal hash codes.
		return Objects.hash(root, extension);
	}
}
