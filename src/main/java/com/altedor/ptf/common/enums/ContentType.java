package com.altedor.ptf.common.enums;

/**
 * Media types a document attached to a resource may have: those C-CDA allows for a non-XML body.
 */
public enum ContentType {
	/**
	 * getContentTypeByValue compares these strings exactly.
	 */
	MSWORD("application/msword"),
	PDF("application/pdf"),
	TEXT("text/plain"),
	RTF("text/rtf"),
	HTML("text/html"),
	GIF("image/gif"),
	TIFF("image/tiff"),
	JPEG("image/jpeg"),
	PNG("image/png");

	private final String value;

	ContentType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The type with exactly this media type (callers pass it trimmed and in lower case), or null.
	 */
	public static ContentType getContentTypeByValue(String value) {
		for (ContentType type : values()) {
			// Exact and case-sensitive. "PDF", "application/pdf " and "text/plain; charset=utf-8"
			// match nothing, and null gives null.
			if (type.value.equals(value)) {
				return type;
			}
		}
		return null;
	}
}
