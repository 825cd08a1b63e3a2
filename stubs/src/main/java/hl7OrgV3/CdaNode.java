// Stand-in for the XMLBeans base of the types compiled from HL7's CDA schema (urn:hl7-org:v3): each type wraps one node of a document parsed by the served XMLBeans library.
package hl7OrgV3;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlValueOutOfRangeException;

public abstract class CdaNode {

	static final String NS = "urn:hl7-org:v3";
	private static final String SDTC = "urn:hl7-org:sdtc";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private XmlObject node;
	private String typeName;

	/** The node as an instance of c whose schema type is named typeName. */
	static <T extends CdaNode> T as(XmlObject node, Class<T> c, String typeName) {
		try {
			T t = c.getDeclaredConstructor().newInstance();
			CdaNode n = t;
			n.node = node;
			n.typeName = typeName;
			return t;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** An element of the declared type c; an xsi:type names a derived type, as XMLBeans reads it. */
	static <T extends CdaNode> T wrap(XmlObject node, Class<T> c) {
		String xsiType = collapse(text(node.selectAttribute(XSI, "type")));
		if (xsiType == null) {
			return as(node, c, c.getSimpleName());
		}
		String name = xsiType.substring(xsiType.indexOf(':') + 1).replaceAll("[_.]", "");
		try {
			Class<?> k = Class.forName(CdaNode.class.getPackage().getName() + "." + name);
			return CdaNode.class.isAssignableFrom(k) && c.isAssignableFrom(k) ? as(node, k.asSubclass(c), name)
					: as(node, c, c.getSimpleName());
		} catch (ClassNotFoundException e) {
			// a schema type with no stand-in of its own (CV, ED...): read through the declared type
			return as(node, c, name);
		}
	}

	private static String text(XmlObject simple) {
		return simple == null ? null : ((SimpleValue) simple).getStringValue();
	}

	public CdaType schemaType() {
		// Each call makes a new CdaType, which has no equals, so the result never equals a static
		// type field; XMLBeans returns its one shared SchemaType.
		return new CdaType(typeName, getClass());
	}

	/** The same node read as type t. */
	public CdaNode changeType(CdaType t) {
		return as(node, t.getJavaClass(), t.getShortJavaName());
	}

	public String xmlText() {
		return node.xmlText();
	}

	@Override
	public String toString() {
		return node.toString();
	}

	/** XMLBeans' isNil: xsi:nil is true. */
	public boolean isNil() {
		String nil = text(node.selectAttribute(XSI, "nil"));
		return nil != null && ("true".equals(nil.trim()) || "1".equals(nil.trim()));
	}

	/** The child elements of that name; "sdtc:name" names one of HL7's extensions (urn:hl7-org:sdtc). */
	protected XmlObject[] nodes(String name) {
		return name.startsWith("sdtc:") ? node.selectChildren(SDTC, name.substring(5)) : node.selectChildren(NS, name);
	}

	protected <T extends CdaNode> T child(String name, Class<T> c) {
		XmlObject[] found = nodes(name);
		return found.length == 0 ? null : wrap(found[0], c);
	}

	@SuppressWarnings("unchecked")
	protected <T extends CdaNode> T[] children(String name, Class<T> c) {
		XmlObject[] found = nodes(name);
		T[] all = (T[]) Array.newInstance(c, found.length);
		for (int i = 0; i < found.length; i++) {
			all[i] = wrap(found[i], c);
		}
		return all;
	}

	/** XMLBeans' setter of the child elements of that name: copies of values take their place. */
	protected void set(String name, CdaNode... values) {
		for (XmlObject old : nodes(name)) {
			try (XmlCursor c = old.newCursor()) {
				c.removeXml();
			}
		}
		try (XmlCursor c = node.newCursor()) {
			// The copies go after all other children here, whatever their place in the schema's
			// sequence; XMLBeans inserts them in schema order.
			c.toEndToken();
			for (CdaNode value : values) {
				c.beginElement(name, NS);
				try (XmlCursor from = value.node.newCursor()) {
					from.copyXmlContents(c);
				}
				c.toNextToken();
			}
		}
	}

	protected boolean has(String name) {
		return nodes(name).length > 0;
	}

	protected int count(String name) {
		return nodes(name).length;
	}

	/** An attribute of string type, as written. */
	protected String attr(String name) {
		return text(node.selectAttribute("", name));
	}

	/** An attribute of token type (codes, ids, times): whitespace collapsed. */
	protected String token(String name) {
		return collapse(attr(name));
	}

	/** A token attribute whose schema gives a default (or fixed) value. */
	protected String token(String name, String dflt) {
		return hasAttr(name) ? token(name) : dflt;
	}

	/** A boolean attribute: true or 1; absent, the schema's default. */
	protected boolean bool(String name, boolean dflt) {
		String value = token(name);
		// Any other value gives false in this stub; XMLBeans throws XmlValueOutOfRangeException
		// for an invalid boolean.
		return value == null ? dflt : "true".equals(value) || "1".equals(value);
	}

	private static String collapse(String value) {
		return value == null ? null : value.trim().replaceAll("\\s+", " ");
	}

	protected boolean hasAttr(String name) {
		return node.selectAttribute("", name) != null;
	}

	/** An attribute holding a list of tokens; null if absent, as XMLBeans gives it. */
	protected List<String> tokens(String name) {
		String value = token(name);
		return value == null ? null : value.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(value.split(" ")));
	}

	protected BigInteger integer(String name) {
		String value = token(name);
		try {
			return value == null ? null : new BigInteger(value);
		} catch (NumberFormatException e) {
			throw new XmlValueOutOfRangeException("invalid integer: " + value);
		}
	}

	/** An attribute of HL7's type real, a union of xs:decimal and xs:double: BigDecimal or Double, as XMLBeans reads it. */
	protected Object number(String name) {
		String value = token(name);
		if (value == null || value.matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)")) {
			return value == null ? null : new BigDecimal(value);
		}
		try {
			return Double.valueOf(value.replace("INF", "Infinity"));
		} catch (NumberFormatException e) {
			throw new XmlValueOutOfRangeException("invalid real: " + value);
		}
	}
}
