// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), CD: only the members the project calls.
package hl7OrgV3;

/**
 * Reads codes, originalText and translations from the wrapped node; unlike XMLBeans' CD, no
 * qualifier, setters or adders are offered.
 */
public class CD extends ANY {
	public static final CdaType type = new CdaType(CD.class);

	public static final CdaFactory<CD> Factory = new CdaFactory<>(CD.class, null);

	public ED getOriginalText() {
		return child("originalText", ED.class);
	}

	public boolean isSetOriginalText() {
		return has("originalText");
	}

	public CD[] getTranslationArray() {
		return children("translation", CD.class);
	}

	public String getCode() {
		return token("code");
	}

	public boolean isSetCode() {
		return hasAttr("code");
	}

	public String getCodeSystem() {
		return token("codeSystem");
	}

	public boolean isSetCodeSystem() {
		return hasAttr("codeSystem");
	}

	public String getCodeSystemName() {
		return attr("codeSystemName");
	}

	public boolean isSetCodeSystemName() {
		return hasAttr("codeSystemName");
	}

	public String getDisplayName() {
		return attr("displayName");
	}

	public boolean isSetDisplayName() {
		return hasAttr("displayName");
	}
}
