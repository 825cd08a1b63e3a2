package com.altedor.ptf.common.ts.output;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.util.FormatVal;

/**
 * An element of a CDA document being generated (urn:hl7-org:v3), with the HL7 data types the
 * generators write; a text XML cannot carry is refused, so that the entry holding it is left out.
 */
final class CdaXml {

	/** A part of a document built from one value of the patient; it may fail. */
	interface Part<T> {
		/**
		 * Returning null leaves the value out without an error, as parts shows; throwing leaves it
		 * out with an error.
		 */
		CdaXml of(T value) throws Exception;
	}

	/**
	 * The LOINC code system OID, used for document, section and status codes.
	 */
	static final String LOINC = "2.16.840.1.113883.6.1";
	static final String UNK = "UNK";

	private final String name;
	private final StringBuilder attributes = new StringBuilder();
	private final List<Object> content = new ArrayList<>();

	CdaXml(String name) {
		this.name = name;
	}

	/** Sets an attribute; a null or empty value is left out. */
	CdaXml attr(String attribute, Object value) {
		if (value != null && !value.toString().isEmpty()) {
			// The value goes through escape, so a control character in an attribute throws as well
			// and the part holding it is left out. A double quote becomes &quot; because the value
			// is quoted with it.
			attributes.append(' ').append(attribute).append("=\"").append(escape(value.toString()).replace("\"", "&quot;")).append('"');
		}
		return this;
	}

	/** Adds a new child element and returns it. */
	CdaXml child(String element) {
		CdaXml child = new CdaXml(element);
		content.add(child);
		return child;
	}

	CdaXml add(CdaXml child) {
		content.add(child);
		return this;
	}

	/**
	 * Only children and text count; attributes such as use or nullFlavor do not.
	 */
	boolean isEmpty() {
		return content.isEmpty();
	}

	CdaXml text(String text) {
		// The text is stored already escaped and write appends it as it is. A null text fails in
		// escape.
		content.add(escape(text));
		return this;
	}

	/** Adds a child holding the text, unless the text is blank. */
	CdaXml leaf(String element, String text) {
		if (StringUtils.isNotBlank(text)) {
			child(element).text(text);
		}
		return this;
	}

	/** Builds a part of each value; a value whose part fails is left out and its error kept. */
	static <T> List<CdaXml> parts(Collection<T> values, String what, List<String> errors, Part<T> part) {
		List<CdaXml> parts = new ArrayList<>();
		for (T value : values) {
			try {
				CdaXml built = part.of(value);
				// A part that returns null is skipped without an error, as an empty vital signs
				// organizer is.
				if (built != null) {
					parts.add(built);
				}
			} catch (Exception e) {
				// The error is kept as text and the loop goes on with the next value, so the parts
				// keep the order of the values.
				errors.add(what + " left out: " + e);
			}
		}
		return parts;
	}

	CdaXml templateId(String root, String extension) {
		child("templateId").attr("root", root).attr("extension", extension);
		return this;
	}

	CdaXml id(String root, String extension) {
		if (StringUtils.isNotBlank(root)) {
			child("id").attr("root", root).attr("extension", extension);
		}
		return this;
	}

	/** An id nullFlavor UNK if the element has no id (nor other content) yet. */
	CdaXml idOrUnknown() {
		// Any earlier child, not only an id, keeps the UNK id out, so this must come right after
		// the ids.
		if (content.isEmpty()) {
			child("id").attr("nullFlavor", UNK);
		}
		return this;
	}

	/** The ids, then the platform's own id if set. */
	CdaXml ids(List<ID> ids, String customRoot, String customExtension) {
		for (ID id : ids) {
			id(id.getRoot(), id.getExtension());
		}
		return id(customRoot, customExtension);
	}

	/** A coded element; with neither code nor display name it is nullFlavor UNK. */
	CdaXml code(String element, String code, String codeSystem, String codeSystemName, String displayName) {
		// Returns the new element, not this, so translations can be added to it. cdValue and time
		// likewise return what they write.
		return child(element).coded(code, codeSystem, codeSystemName, displayName);
	}

	private CdaXml coded(String code, String codeSystem, String codeSystemName, String displayName) {
		return StringUtils.isBlank(code) && StringUtils.isBlank(displayName) ? attr("nullFlavor", UNK)
				: attr("code", code).attr("codeSystem", codeSystem).attr("codeSystemName", codeSystemName).attr("displayName", displayName);
	}

	CdaXml code(String element, CD cd) {
		return cd == null ? child(element).attr("nullFlavor", UNK) : code(element, cd.getCode(), cd.getCodeSystem(), cd.getCodeSystemName(), cd.getDisplayName());
	}

	/** A coded element only if the code is held. */
	CdaXml optional(String element, CD cd) {
		if (cd != null && StringUtils.isNotBlank(cd.getCode())) {
			code(element, cd);
		}
		return this;
	}

	/** A coded value (xsi:type CD), returned. */
	CdaXml cdValue(String code, String codeSystem, String codeSystemName, String displayName) {
		return child("value").attr("xsi:type", "CD").coded(code, codeSystem, codeSystemName, displayName);
	}

	CdaXml cdValue(CD cd) {
		return cd == null ? child("value").attr("xsi:type", "CD").attr("nullFlavor", UNK) : cdValue(cd.getCode(), cd.getCodeSystem(), cd.getCodeSystemName(), cd.getDisplayName());
	}

	CdaXml status(String code) {
		child("statusCode").attr("code", code);
		return this;
	}

	/** A time stamp; unknown, nullFlavor UNK. */
	CdaXml ts(String element, Date time) {
		child(element).attr(time == null ? "nullFlavor" : "value", time == null ? UNK : FormatVal.formatHL7TsDateTime(time));
		return this;
	}

	/** An interval of time: its low (unknown, nullFlavor UNK) and its high if held. */
	CdaXml time(String element, Date low, Date high) {
		CdaXml time = child(element);
		time.ts("low", low);
		if (high != null) {
			time.ts("high", high);
		}
		return time;
	}

	/** A value of the type given (CD, CE, CO, PQ, REAL, INT, ST) or, if none, of the type the data held call for. */
	CdaXml value(String type, String code, String codeSystem, String codeSystemName, String displayName, String value, String unit, String text) {
		if (StringUtils.isBlank(type)) {
			// Example: with a code the type is CD. With only a value such as "120" it is PQ, and
			// with only text it is ST. With none of them nothing is written.
			type = StringUtils.isNotBlank(code) ? "CD" : StringUtils.isNotBlank(value) ? "PQ" : StringUtils.isNotBlank(text) ? "ST" : null;
		}
		if (type == null) {
			return this;
		}
		// The value is built apart and added only at the end, so a failed conversion adds nothing
		// to this element.
		CdaXml v = new CdaXml("value").attr("xsi:type", type);
		switch (type) {
		case "CD":
		case "CE":
		case "CO":
			v.coded(code, codeSystem, codeSystemName, displayName);
			break;
		case "PQ":
		case "REAL":
			// Example: " 1.50 " trims to 1.50 and is written "1.50", and "1E+3" is written "1000".
			// REAL carries no unit.
			v.attr("value", number(value).toPlainString()).attr("unit", "PQ".equals(type) ? unit : null);
			break;
		case "INT":
			// "12.0" is written 12; "12.5" throws ArithmeticException, which fails the part.
			v.attr("value", number(value).toBigIntegerExact());
			break;
		case "ST":
			// The text, or the value if the text is null.
			v.text(StringUtils.defaultString(text, value));
			break;
		default:
			throw new IllegalArgumentException("a value of type " + type + " is not written");
		}
		return add(v);
	}

	static BigDecimal number(String value) {
		try {
			// A null or blank value fails too and is reported as no number.
			return new BigDecimal(StringUtils.trim(value));
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("value '" + value + "' is no number");
		}
	}

	CdaXml addr(Address address) {
		CdaXml addr = child("addr").attr("use", address.getUse());
		// Address1 and address2 stand in only when no street lines are held; leaf skips blank
		// lines.
		for (String line : address.getStreet().isEmpty() ? Arrays.asList(address.getAddress1(), address.getAddress2()) : address.getStreet()) {
			addr.leaf("streetAddressLine", line);
		}
		addr.leaf("city", address.getCity()).leaf("county", address.getCounty()).leaf("state", address.getState())
				.leaf("postalCode", address.getPostalCode()).leaf("country", address.getCountry());
		// Returns this, not the addr element.
		return this;
	}

	CdaXml addrs(Collection<Address> addresses) {
		for (Address address : addresses) {
			addr(address);
		}
		return this;
	}

	CdaXml telecoms(Collection<Telecom> telecoms) {
		for (Telecom telecom : telecoms) {
			if (StringUtils.isNotBlank(telecom.getPhone())) {
				child("telecom").attr("use", telecom.getUse()).attr("value", telecom.getPhone());
			}
		}
		return this;
	}

	/** A person's name; with no part held it is nullFlavor UNK. */
	CdaXml name(String element, Name name) {
		CdaXml n = child(element).attr("use", name.getUse());
		nameParts(n, "prefix", name.getPrefixArray());
		nameParts(n, "given", name.getGivenArray());
		nameParts(n, "family", name.getFamilyArray());
		nameParts(n, "suffix", name.getSuffixArray());
		if (n.isEmpty()) {
			n.attr("nullFlavor", UNK);
		}
		return this;
	}

	private static void nameParts(CdaXml name, String element, List<NameElement> parts) {
		for (NameElement part : parts) {
			if (StringUtils.isNotBlank(part.getValue())) {
				name.child(element).attr("qualifier", part.getQualifier()).text(part.getValue());
			}
		}
	}

	/** The element as XML text. */
	String xml() {
		StringBuilder xml = new StringBuilder();
		write(xml);
		return xml.toString();
	}

	private void write(StringBuilder xml) {
		xml.append('<').append(name).append(attributes);
		// An element with no content is written self-closing, whatever its attributes.
		if (content.isEmpty()) {
			xml.append("/>");
			return;
		}
		xml.append('>');
		for (Object part : content) {
			if (part instanceof CdaXml) {
				((CdaXml) part).write(xml);
			} else {
				xml.append(part);
			}
		}
		xml.append("</").append(name).append('>');
	}

	/** The text escaped for XML; a character XML 1.0 cannot carry is refused. */
	private static String escape(String text) {
		StringBuilder escaped = new StringBuilder(text.length());
		// Code points are checked, so a surrogate pair passes as one supplementary character while
		// a lone surrogate is refused. Only &, < and > are escaped here; attr handles the double
		// quote. Example: "a<b & c" becomes "a&lt;b &amp; c".
		text.codePoints().forEach(c -> {
			if (c < 0x20 && c != 0x9 && c != 0xA && c != 0xD || c >= 0xD800 && c <= 0xDFFF || c == 0xFFFE || c == 0xFFFF) {
				throw new IllegalArgumentException("a text holds a character XML cannot carry (U+" + String.format("%04X", c) + ")");
			}
			escaped.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;" : new String(Character.toChars(c)));
		});
		return escaped.toString();
	}
}
