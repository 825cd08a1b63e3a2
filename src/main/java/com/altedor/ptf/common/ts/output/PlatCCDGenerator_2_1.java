/*
 * Builds a C-CDA document as an in-memory CdaXml tree and then parses its XML text into a
 * ClinicalDocumentDocument1. generate writes the header in a fixed order, ending with the record
 * target, authors, custodian, legal authenticator, service events and encompassing encounter, and
 * then fills the structured body through sections. Every header part and every entry is built
 * through CdaXml.parts, so a value that throws drops only that part and appends a message to the
 * shared error list. Subclasses pass another template id, code and title through the protected
 * constructor and may override sections.
 */
package com.altedor.ptf.common.ts.output;

import static com.altedor.ptf.common.ts.output.CdaXml.LOINC;
import static com.altedor.ptf.common.ts.output.CdaXml.UNK;
import static com.altedor.ptf.common.ts.output.CdaXml.parts;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.AllergyTranslation;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Custodian;
import com.altedor.ptf.common.ts.entity.EncompassingEncounter;
import com.altedor.ptf.common.ts.entity.EncounterTranslation;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.GenericCCDANote;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.ImmunizationTranslation;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.LegalAuthenticator;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationTranslation;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureTranslation;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.RepresentedOrganization;
import com.altedor.ptf.common.ts.entity.ResultObservationTranslation;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsInterpretation;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ResultsTranslation;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventOrganization;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.SocialHistoryTranslation;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.entity.VitalSignsTranslation;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.entity.VitalsignsInterpretation;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.utils.DateParser;

import hl7OrgV3.ClinicalDocumentDocument1;

/**
 * Writes a patient as a C-CDA 2.1 Continuity of Care Document: the US Realm header and a section
 * with entries for each kind of clinical data the patient holds, as PlatCCDAParser_2_1 reads them.
 */
public class PlatCCDGenerator_2_1 {

	private static final Logger logger = LoggerFactory.getLogger(PlatCCDGenerator_2_1.class);
	/**
	 * Root under which the patient's own numeric id is written in recordTarget; an incoming
	 * patient id already under this root is not written a second time.
	 */
	private static final String CUSTOM_ROOT = "2.16.840.1.113883.3.6418";
	/**
	 * Prefix of every C-CDA template id here; callers append a suffix, so "4.30" gives
	 * 2.16.840.1.113883.10.20.22.4.30.
	 */
	private static final String TEMPLATE = "2.16.840.1.113883.10.20.22.";

	/**
	 * Template id, code, display name and title of the document type, set once per instance and
	 * written into every document header.
	 */
	private final String templateId;
	private final String code;
	private final String displayName;
	private final String title;

	public PlatCCDGenerator_2_1() {
		this(TEMPLATE + "1.2", "34133-9", "Summarization of Episode Note", "Continuity of Care Document");
	}

	/** A generator of another C-CDA 2.1 document type: its template id, LOINC code and title. */
	protected PlatCCDGenerator_2_1(String templateId, String code, String displayName, String title) {
		this.templateId = templateId;
		this.code = code;
		this.displayName = displayName;
		this.title = title;
	}

	public ClinicalDocumentDocument1 generate(Patient patient) throws XmlException {
		// Null parameters keep the whole organization, and errors are only logged.
		return generate(patient, null);
	}

	/** The document; the values that could not be written are logged. */
	public ClinicalDocumentDocument1 generate(Patient patient, Map<MessageParameterKey, Object> parameters) throws XmlException {
		// The document is returned even when parts were left out; each message is logged on its
		// own.
		List<String> errors = new ArrayList<>();
		ClinicalDocumentDocument1 document = generate(patient, parameters, errors);
		for (String error : errors) {
			logger.error("generate ---> {}", error);
		}
		return document;
	}

	/**
	 * The document; a part holding a value that can't be written is left out and the error added
	 * to errorList. GENERATE_AS_ORGANIZATION_PART_OF false leaves out the provider organization's
	 * whole organization.
	 */
	public ClinicalDocumentDocument1 generate(Patient patient, Map<MessageParameterKey, Object> parameters, List<String> errorList) throws XmlException {
		return generate(patient, parameters, errorList, null);
	}

	/**
	 * The document with only the sections named (a SectionName constant or its platform key, in any
	 * case; null names all).
	 */
	public ClinicalDocumentDocument1 generate(Patient patient, Map<MessageParameterKey, Object> parameters, List<String> errorList, List<String> sections)
			throws XmlException {
		// True unless the map holds Boolean.FALSE under the key: a missing key, a null value or
		// the string "false" all keep the whole organization.
		boolean wholeOrganization = parameters == null || !Boolean.FALSE.equals(parameters.get(MessageParameterKey.GENERATE_AS_ORGANIZATION_PART_OF));
		// The sdtc and xsi prefixes are declared on the root because later elements such as
		// sdtc:raceCode and attributes such as xsi:type use them.
		CdaXml doc = new CdaXml("ClinicalDocument").attr("xmlns", "urn:hl7-org:v3").attr("xmlns:sdtc", "urn:hl7-org:sdtc")
				.attr("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		doc.child("realmCode").attr("code", "US");
		doc.child("typeId").attr("root", "2.16.840.1.113883.1.3").attr("extension", "POCD_HD000040");
		// Both header template ids carry the same extension; the document id is a fresh random
		// UUID root without extension, so each call writes a new id.
		doc.templateId(TEMPLATE + "1.1", "2015-08-01").templateId(templateId, "2015-08-01").id(UUID.randomUUID().toString(), null);
		doc.code("code", code, LOINC, "LOINC", displayName);
		// effectiveTime is the time of generation, not of any clinical data; a null
		// confidentiality code becomes nullFlavor UNK.
		doc.leaf("title", title).ts("effectiveTime", new Date()).code("confidentialityCode", patient.getConfidentialityCode());
		doc.child("languageCode").attr("code", "en-US");
		// The patient is wrapped in a one-element list so that a throw in recordTarget is caught
		// by parts: the document then has no recordTarget and errorList gets "Record target left
		// out: ...".
		add(doc, parts(Collections.singletonList(patient), "Record target", errorList, p -> recordTarget(p, wholeOrganization, errorList)));
		add(doc, parts(patient.getAuthorList(), "Author", errorList, this::author));
		add(doc, parts(Collections.singletonList(patient), "Custodian", errorList, p -> custodian(p.getCustodian())));
		// present turns a null legal authenticator or encompassing encounter into an empty list,
		// so no element is written for it.
		add(doc, parts(present(patient.getLegalAuthenticator()), "Legal authenticator", errorList, this::legalAuthenticator));
		add(doc, parts(patient.getServiceEventList(), "Service event", errorList, this::documentationOf));
		add(doc, parts(present(patient.getEncompassingEncounter()), "Encompassing encounter", errorList, this::componentOf));
		// Each requested name selects the SectionName whose constant name or platform key equals
		// it in any case, and keys holds the platform keys of those matches. For example
		// ["allergy", "xyz"] gives only ALLERGY's key, with "xyz" ignored. An empty list gives an
		// empty set, so no clinical section is written, while null sections leaves keys null and
		// selects all.
		Set<String> keys = sections == null ? null : Arrays.stream(SectionName.values()).filter(n -> sections.stream()
				.anyMatch(name -> n.name().equalsIgnoreCase(name) || n.getPlatformSectionKey().equalsIgnoreCase(name))).map(SectionName::getPlatformSectionKey).collect(Collectors.toSet());
		// structuredBody is always written, even when no section has entries.
		sections(doc.child("component").child("structuredBody"), patient, errorList, keys);
		// The tree is serialized to text and parsed back with XMLBeans; an XmlException from that
		// parse reaches the caller instead of being collected.
		return ClinicalDocumentDocument1.Factory.parse(doc.xml());
	}

	private static <T> List<T> present(T value) {
		return value == null ? Collections.<T>emptyList() : Collections.singletonList(value);
	}

	private static void add(CdaXml parent, List<CdaXml> children) {
		for (CdaXml child : children) {
			parent.add(child);
		}
	}

	private CdaXml recordTarget(Patient p, boolean wholeOrganization, List<String> errors) {
		CdaXml recordTarget = new CdaXml("recordTarget");
		CdaXml role = recordTarget.child("patientRole");
		// The patient's own id root is skipped when it equals CUSTOM_ROOT, because that id is
		// written from getId below; the getMrnList entries are copied into a list for ids.
		role.id(CUSTOM_ROOT.equals(p.getIdRoot()) ? null : p.getIdRoot(), p.getIdExtension()).ids(new ArrayList<>(p.getMrnList()), null, null);
		// Each id is written only when its root is non-blank, so an extension without a root is
		// dropped.
		role.id(p.getSsnRoot(), p.getSsnExt()).id(p.getItinRoot(), p.getItinExt()).id(p.getDlnRoot(), p.getDlnExt()).id(p.getHicRoot(), p.getHicExt());
		// A zero id is not written; for id 42 this writes root CUSTOM_ROOT with extension "42".
		// idOrUnknown then adds an id with nullFlavor UNK only if patientRole has no id yet.
		role.id(p.getId() == 0 ? null : CUSTOM_ROOT, String.valueOf(p.getId())).idOrUnknown();
		// The address list wins; only when it is empty is the latest address used, and with
		// neither, no addr is written.
		role.addrs(p.getAddresses().isEmpty() ? present(p.getLatestAddress()) : p.getAddresses());
		// Likewise the telecom list wins over the latest HP, WP and MC phones and email, with
		// nulls dropped; telecoms then writes only entries that hold a phone.
		role.telecoms(p.getTelecoms().isEmpty() ? Arrays.asList(p.getLatestHPPhone(), p.getLatestWPPhone(), p.getLatestMCPhone(), p.getLatestEmail())
				.stream().filter(Objects::nonNull).collect(Collectors.toList()) : p.getTelecoms());
		CdaXml patient = role.child("patient");
		// With no name list, one name of use L is built from the flat fields, the middle name
		// becoming a second given part; if all are blank, CdaXml.name writes nullFlavor UNK.
		for (Name name : p.getNameList().isEmpty() ? Collections.singletonList(name("L", p.getPrefix(), p.getGivenName(), p.getMiddleName(), p.getLastName(), p.getSuffix())) : p.getNameList()) {
			patient.name("name", name);
		}
		patient.code("administrativeGenderCode", p.getGender());
		Date birth = birthDate(p, errors);
		// A null date writes nullFlavor UNK; a parse failure was already recorded by birthDate and
		// does not drop the record target.
		patient.child("birthTime").attr(birth == null ? "nullFlavor" : "value", birth == null ? UNK : FormatVal.formatDateyymmdd(birth));
		// The deceased indicator is written when either the flag is set or a date is held; the
		// time is written only with a date.
		if (p.isDeceased() || p.getDeceasedDate() != null) {
			patient.child("sdtc:deceasedInd").attr("value", "true");
			if (p.getDeceasedDate() != null) {
				patient.ts("sdtc:deceasedTime", p.getDeceasedDate());
			}
		}
		// Marital status and religion appear only with a code, whereas raceCode is always written,
		// as nullFlavor UNK when the patient has none.
		patient.optional("maritalStatusCode", p.getMaritalStatus()).optional("religiousAffiliationCode", p.getReilgion()).code("raceCode", p.getRace());
		// Further races and ethnicities go into the sdtc extension elements, each with its own UNK
		// fallback.
		for (CD race : p.getSdtcRaceList()) {
			patient.code("sdtc:raceCode", race);
		}
		patient.code("ethnicGroupCode", p.getEthnicity());
		for (CD ethnicity : p.getSdtcEthnicityList()) {
			patient.code("sdtc:ethnicGroupCode", ethnicity);
		}
		if (p.getPlaceOfBirth() != null) {
			patient.child("birthplace").child("place").addr(p.getPlaceOfBirth());
		}
		for (LanguageCommunication language : p.getLangCommunication()) {
			CdaXml communication = patient.child("languageCommunication");
			// A language whose getLanguageCode is null throws here, and parts then leaves the
			// whole record target out.
			communication.child("languageCode").attr("code", language.getLanguageCode().getCode());
			communication.optional("modeCode", language.getModeCode()).optional("proficiencyLevelCode", language.getProficiencyLevelCode());
			// preferenceInd is always written, as "true" or "false".
			communication.child("preferenceInd").attr("value", String.valueOf(language.isPreferenceInd()));
		}
		ProviderOrganization provider = p.getProviderOrganization();
		if (provider != null) {
			// The practice id element is dropped when its root is blank, while name, telecoms and
			// addresses are still written.
			CdaXml organization = role.child("providerOrganization").id(provider.getPracticeRoot(), provider.getPracticeExtension())
					.leaf("name", provider.getPracticeName()).telecoms(provider.getTelecomList()).addrs(provider.getAddressList());
			// The enclosing organization needs both the flag and a non-blank enterprise root.
			if (wholeOrganization && StringUtils.isNotBlank(provider.getEnterpriseRoot())) {
				organization.child("asOrganizationPartOf").child("wholeOrganization").id(provider.getEnterpriseRoot(), provider.getEnterpriseExtension())
						.leaf("name", provider.getEnterpriseName());
			}
		}
		return recordTarget;
	}

	/** The date of birth, or null if unknown; a text that is no date is an error. */
	private static Date birthDate(Patient p, List<String> errors) {
		// A held Date wins over the text; any ParseException or RuntimeException from parsing the
		// text becomes an error message and a null date.
		try {
			return p.getDob() != null ? p.getDob() : DateParser.getDate(p.getDateOfBirth());
		} catch (ParseException | RuntimeException e) {
			errors.add("Birth time left out: " + e);
			return null;
		}
	}

	private static Name name(String use, String prefix, String given, String middle, String family, String suffix) {
		// Blank fields are skipped; a null use writes no use attribute.
		Name name = new Name();
		name.setUse(use);
		part(name.getPrefixArray(), prefix);
		part(name.getGivenArray(), given);
		part(name.getGivenArray(), middle);
		part(name.getFamilyArray(), family);
		part(name.getSuffixArray(), suffix);
		return name;
	}

	private static void part(List<NameElement> parts, String value) {
		if (StringUtils.isNotBlank(value)) {
			// The qualifier is null, so these parts carry no qualifier attribute.
			parts.add(new NameElement(value, null));
		}
	}

	private CdaXml author(Author a) {
		// A null time writes nullFlavor UNK.
		CdaXml author = new CdaXml("author").ts("time", a.getTime());
		CdaXml assigned = entity(author.child("assignedAuthor"), a.getAssignedAuthor());
		if (a.getAuthoringDevice() != null) {
			assigned.child("assignedAuthoringDevice").leaf("manufacturerModelName", a.getAuthoringDevice().getDeviceModelName())
					.leaf("softwareName", a.getAuthoringDevice().getDeviceSoftName());
		}
		// The represented organization is looked up only when an assigned author exists; entity
		// already wrote an UNK id for a missing one.
		if (a.getAssignedAuthor() != null) {
			organization(assigned, a.getAssignedAuthor().getRepresentedOrganization());
		}
		return author;
	}

	/** An assigned entity's ids (unknown, nullFlavor UNK), code, addresses, telecoms and person. */
	private static CdaXml entity(CdaXml x, AssignedEntity e) {
		// A missing entity still yields the id element with nullFlavor UNK.
		if (e == null) {
			return x.idOrUnknown();
		}
		// idOrUnknown runs right after the ids, so the UNK id appears only when neither the id
		// list nor the custom root gave an id.
		x.ids(e.getIdList(), e.getCustomRoot(), e.getCustomExtension()).idOrUnknown().optional("code", e.getCode()).addrs(e.getAddresses()).telecoms(e.getTelecoms());
		// assignedPerson is written only when the person has at least one name.
		if (e.getAssociatedPerson() != null && !e.getAssociatedPerson().getNameArray().isEmpty()) {
			CdaXml person = x.child("assignedPerson");
			for (Name name : e.getAssociatedPerson().getNameArray()) {
				person.name("name", name);
			}
		}
		return x;
	}

	private static void organization(CdaXml x, RepresentedOrganization o) {
		if (o != null) {
			// Names are written one per name element, blank ones skipped; a null organization
			// writes nothing.
			CdaXml organization = x.child("representedOrganization").ids(o.getIdList(), null, null);
			for (String name : o.getName()) {
				organization.leaf("name", name);
			}
			organization.telecoms(o.getTelecoms()).addrs(o.getAddresses());
		}
	}

	private CdaXml custodian(Custodian c) {
		CdaXml custodian = new CdaXml("custodian");
		CdaXml organization = custodian.child("assignedCustodian").child("representedCustodianOrganization");
		// Without a custodian, the organization is written with nullFlavor UNK and no other
		// content.
		if (c == null) {
			organization.attr("nullFlavor", UNK);
		} else {
			organization.ids(c.getIdList(), c.getCustomRoot(), c.getCustomExtension()).leaf("name", c.getName());
			// Only the first telecom and the first address are kept.
			organization.telecoms(c.getTelecomList().stream().limit(1).collect(Collectors.toList())).addrs(c.getAddressList().stream().limit(1).collect(Collectors.toList()));
		}
		return custodian;
	}

	private CdaXml legalAuthenticator(LegalAuthenticator l) {
		CdaXml legal = new CdaXml("legalAuthenticator").ts("time", l.getTime());
		// A missing signature code defaults to S.
		legal.child("signatureCode").attr("code", l.getSignatureCode() == null ? "S" : l.getSignatureCode().getCode());
		CdaXml entity = legal.child("assignedEntity").id(l.getRoot(), l.getExtension()).idOrUnknown();
		entity.optional("code", l.getAssignedEntityCode()).addrs(l.getAddressList()).telecoms(l.getTelecomList());
		// The person name comes from given and last name only; with both blank it is nullFlavor
		// UNK.
		entity.child("assignedPerson").name("name", name(null, null, l.getGivenName(), null, l.getLastName(), null));
		// The organization appears when either its id root or its name is present; a blank root
		// writes it without an id.
		if (StringUtils.isNotBlank(l.getOrgIdRoot()) || StringUtils.isNotBlank(l.getOrgName())) {
			entity.child("representedOrganization").id(l.getOrgIdRoot(), null).leaf("name", l.getOrgName());
		}
		return legal;
	}

	private CdaXml documentationOf(ServiceEvent s) {
		CdaXml documentationOf = new CdaXml("documentationOf");
		CdaXml event = documentationOf.child("serviceEvent").attr("classCode", "PCPR").id(s.getCustomRoot(), s.getCustomExtension());
		// The event code is written only when a code is held, so a display name alone is dropped.
		if (StringUtils.isNotBlank(s.getCode())) {
			event.code("code", s.getCode(), s.getCodeSystem(), s.getCodeSystemName(), s.getDisplayName());
		}
		// A null low time writes nullFlavor UNK; a null high time writes no high.
		event.time("effectiveTime", s.getLowTime(), s.getHighTime());
		for (ServiceEventPerformer sp : s.getServiceEventPerformerList()) {
			CdaXml performer = event.child("performer").attr("typeCode", "PRF").optional("functionCode", sp.getFunctionCode());
			// Each performer gets an UNK id when its root is blank.
			CdaXml entity = performer.child("assignedEntity").id(sp.getRoot(), sp.getExtension()).idOrUnknown();
			if (StringUtils.isNotBlank(sp.getEntityCode())) {
				entity.code("code", sp.getEntityCode(), sp.getEntityCodeSystem(), sp.getEntityCodeSystemName(), sp.getEntityDisplayName());
			}
			entity.addrs(sp.getAddressList()).telecoms(sp.getTelecomList());
			entity.child("assignedPerson").name("name", name(null, sp.getPrefix(), sp.getGivenName(), null, sp.getLastName(), sp.getSuffix()));
			ServiceEventOrganization o = sp.getServiceEventOrganization();
			if (o != null) {
				entity.child("representedOrganization").id(o.getRoot(), o.getExtension()).leaf("name", o.getName()).telecoms(o.getTelecomList()).addrs(o.getAddressList());
			}
		}
		return documentationOf;
	}

	private CdaXml componentOf(EncompassingEncounter e) {
		CdaXml componentOf = new CdaXml("componentOf");
		CdaXml encounter = componentOf.child("encompassingEncounter").ids(e.getIdList(), e.getCustomRoot(), e.getCustomExtension()).idOrUnknown();
		if (StringUtils.isNotBlank(e.getCode())) {
			encounter.code("code", e.getCode(), e.getCodeSystem(), e.getCodeSystemName(), e.getDisplayName());
		}
		encounter.time("effectiveTime", e.getLowTime(), e.getHighTime());
		if (e.getResponsibleParty() != null) {
			organization(entity(encounter.child("responsibleParty").child("assignedEntity"), e.getResponsibleParty()), e.getResponsibleParty().getRepresentedOrganization());
		}
		for (AssignedEntity participant : e.getEncounterParticipantList()) {
			// Participants without a type code default to ATND.
			CdaXml encounterParticipant = encounter.child("encounterParticipant").attr("typeCode", StringUtils.defaultIfBlank(participant.getTypeCode(), "ATND"));
			organization(entity(encounterParticipant.child("assignedEntity"), participant), participant.getRepresentedOrganization());
		}
		// The location is written only when facility ids exist.
		if (!e.getHealthCareFacilityIdList().isEmpty()) {
			encounter.child("location").child("healthCareFacility").ids(e.getHealthCareFacilityIdList(), null, null);
		}
		return componentOf;
	}

	/**
	 * A section for each kind of clinical data the patient holds, in the order of a CCD; only those
	 * whose SectionName platform key is in keys, unless keys is null.
	 */
	protected void sections(CdaXml body, Patient p, List<String> errors, Set<String> keys) {
		// Sections follow a fixed order; each is filtered by its SectionName through only, and
		// section drops any that end up with no entries.
		section(body, "2.6.1", "2015-08-01", "48765-2", "Allergies and adverse reactions", parts(only(keys, SectionName.ALLERGY, p.getAllergies()), "Allergy", errors, this::allergy));
		// Medications are split by isAdministered: the others go here, and the administered ones
		// go to the Medications administered section written after the plan.
		section(body, "2.1.1", "2014-06-09", "10160-0", "Medications", parts(only(keys, SectionName.MEDICATION,
				p.getMedications().stream().filter(m -> !m.isAdministered()).collect(Collectors.toList())), "Medication", errors, this::medication));
		section(body, "2.5.1", "2015-08-01", "11450-4", "Problems", parts(only(keys, SectionName.PROBLEMS, p.getProblems()), "Problem", errors, this::problem));
		section(body, "2.7.1", "2014-06-09", "47519-4", "Procedures", parts(only(keys, SectionName.PROCEDURE, p.getProcedures()), "Procedure", errors, this::procedure));
		section(body, "2.3.1", "2015-08-01", "30954-2", "Results", parts(only(keys, SectionName.RESULTS, p.getResultsLst()), "Result", errors, r -> result(r, errors)));
		// Vital signs are grouped by their pair of vitals low and high times, compared by Date
		// equality and kept in first-seen order. For example, two vitals sharing one time and one
		// at a later time give two organizers; null times group together too.
		Map<List<Date>, List<Vitalsigns>> organizers = new LinkedHashMap<>();
		for (Vitalsigns v : only(keys, SectionName.VITALSIGNS, p.getVitalSignsList())) {
			organizers.computeIfAbsent(Arrays.asList(v.getVitalsLowTime(), v.getVitalsHighTime()), k -> new ArrayList<>()).add(v);
		}
		section(body, "2.4.1", "2015-08-01", "8716-3", "Vital signs", parts(organizers.values(), "Vital signs", errors, v -> vitalSigns(v, errors)));
		section(body, "2.2.1", "2015-08-01", "11369-6", "Immunizations", parts(only(keys, SectionName.IMMUNIZATION, p.getImmunizationsLst()), "Immunization", errors, this::immunization));
		section(body, "2.22.1", "2015-08-01", "46240-8", "Encounters", parts(only(keys, SectionName.ENCOUNTERS, p.getEncounters()), "Encounter", errors, this::encounter));
		section(body, "2.17", "2015-08-01", "29762-2", "Social history", parts(only(keys, SectionName.SOCIALHISTORY, p.getSocialHistoryList()), "Social history", errors, this::socialHistory));
		// A missing or unselected functional status is replaced by an empty one, so its lists give
		// no entries and the section is skipped.
		FunctionalStatus f = p.getFunctionalStatus() == null || !in(keys, SectionName.FUNCTIONAL_STATUS) ? new FunctionalStatus() : p.getFunctionalStatus();
		// The three observation lists share one section, each written under its own template
		// suffix appended to "4.".
		List<CdaXml> functional = parts(f.getFunctionalStatusObservations(), "Functional status", errors, o -> functional(o, "67"));
		functional.addAll(parts(f.getCognitiveStatusObservations(), "Cognitive status", errors, o -> functional(o, "73")));
		functional.addAll(parts(f.getFunctionalStatusProbObservations(), "Functional status problem", errors, o -> functional(o, "68")));
		section(body, "2.14", "2014-06-09", "47420-5", "Functional status", functional);
		// All six planned kinds merge into one section in this order; planned observations and
		// acts may carry their own template root.
		List<CdaXml> plan = parts(only(keys, SectionName.POC_ENCOUNTER, p.getPocEncounterList()), "Planned encounter", errors, e -> planned(e, e.getMoodCode(), "encounter", "ENC", "40", null));
		plan.addAll(parts(only(keys, SectionName.POC_PROCEDURE, p.getPocProcedureList()), "Planned procedure", errors, e -> planned(e, e.getMoodCode(), "procedure", "PROC", "41", null)));
		plan.addAll(parts(only(keys, SectionName.POC_OBSERVATION, p.getPocObservationList()), "Planned observation", errors, e -> planned(e, e.getMoodCode(), "observation", "OBS", "44", e.getTemplateIdRoot())));
		plan.addAll(parts(only(keys, SectionName.POC_SUB_ADMIN, p.getPocSubstanceAdministration()), "Planned medication", errors, e -> planned(e, e.getMoodCode(), "substanceAdministration", "SBADM", "42", null)));
		plan.addAll(parts(only(keys, SectionName.POC_ACT, p.getPocActList()), "Planned act", errors, e -> planned(e, e.getMoodCode(), "act", "ACT", "39", e.getTemplateIdRoot())));
		plan.addAll(parts(only(keys, SectionName.POC_SUPPLY, p.getPocSupplyList()), "Planned supply", errors, e -> planned(e, e.getMoodCode(), "supply", "SPLY", "43", null)));
		section(body, "2.10", "2014-06-09", "18776-5", "Plan of treatment", plan);
		section(body, "2.38", "2014-06-09", "29549-3", "Medications administered",
				parts(only(keys, SectionName.MEDICATION, p.getMedications().stream().filter(Medication::isAdministered).collect(Collectors.toList())), "Medication administered",
						errors, this::medication));
		// Note sections come last and have no template id; notes describes their layout.
		notes(body, only(keys, SectionName.HOPI_NOTE, p.getCcdaHistoryPresentIllnessNotes()), "10164-2", "History of present illness", errors);
		notes(body, only(keys, SectionName.NURSING_NOTE, p.getCcdaNursingNotes()), "34746-8", "Nursing note", errors);
		notes(body, only(keys, SectionName.HP_NOTE, p.getCcdaHPNotes()), "34117-2", "History and physical note", errors);
		notes(body, only(keys, SectionName.ED_NOTE, p.getCcdaEDNotes()), "34111-5", "Emergency department note", errors);
		notes(body, only(keys, SectionName.MISCELLANEOUS_NOTE, p.getCcdaMiscNotes()), "34109-9", "Note", errors);
	}

	private static boolean in(Set<String> keys, SectionName section) {
		// Null keys select every section; otherwise a SectionName is selected by its platform key.
		return keys == null || keys.contains(section.getPlatformSectionKey());
	}

	private static <T> List<T> only(Set<String> keys, SectionName section, List<T> values) {
		return in(keys, section) ? values : Collections.<T>emptyList();
	}

	/** The section with its entries, left out if it has none. */
	private static void section(CdaXml body, String template, String extension, String code, String title, List<CdaXml> entries) {
		// An empty entry list writes no section at all; the title doubles as the section code's
		// display name.
		if (!entries.isEmpty()) {
			CdaXml section = body.child("component").child("section").templateId(TEMPLATE + template, extension);
			section.code("code", code, LOINC, "LOINC", title);
			add(section.leaf("title", title), entries);
		}
	}

	private static CdaXml statement(CdaXml parent, String element, String classCode, String moodCode, String template, String extension) {
		// The element is added to the parent and then returned, so callers continue inside it.
		return parent.child(element).attr("classCode", classCode).attr("moodCode", moodCode).templateId(template, extension);
	}

	private static CdaXml observation(CdaXml parent, String template, String extension) {
		return statement(parent, "observation", "OBS", "EVN", TEMPLATE + template, extension);
	}

	private static CdaXml related(CdaXml statement, String typeCode, boolean inversion) {
		// inversionInd is written only when true, as a null value leaves the attribute out.
		return statement.child("entryRelationship").attr("typeCode", typeCode).attr("inversionInd", inversion ? "true" : null);
	}

	private static String negation(boolean negationInd) {
		// False gives null, so the attribute is omitted rather than written as "false".
		return negationInd ? "true" : null;
	}

	private static void severity(CdaXml observation, CD severity) {
		// A null severity writes nothing; otherwise the severity sits in an inverted SUBJ
		// relationship under the given observation.
		if (severity != null) {
			CdaXml s = observation(related(observation, "SUBJ", true), "4.8", "2014-06-09");
			s.code("code", "SEV", "2.16.840.1.113883.5.4", "ActCode", "Severity Observation");
			s.status("completed").cdValue(severity);
		}
	}

	private static void statusObservation(CdaXml observation, String template, CD status) {
		// The status observation is linked with REFR and not inverted; null writes nothing.
		if (status != null) {
			CdaXml s = observation(related(observation, "REFR", false), template, "2014-06-09");
			s.code("code", "33999-4", LOINC, "LOINC", "Status");
			s.status("completed").cdValue(status);
		}
	}

	private static CdaXml concern(CdaXml entry, String template, List<ID> ids, String status, Date low, Date high) {
		// Only the id list is used; the concern act gets no custom id.
		CdaXml act = statement(entry, "act", "ACT", "EVN", TEMPLATE + template, "2015-08-01").ids(ids, null, null);
		act.code("code", "CONC", "2.16.840.1.113883.5.6", "HL7ActClass", "Concern");
		act.status(status).time("effectiveTime", low, high);
		return act;
	}

	private CdaXml allergy(Allergies a) {
		CdaXml entry = new CdaXml("entry");
		// A blank act status defaults to active.
		CdaXml act = concern(entry, "4.30", a.getIdList(), StringUtils.defaultIfBlank(a.getStatusCode(), "active"), a.getActLowtime(), a.getActHightime());
		CdaXml obs = observation(related(act, "SUBJ", false), "4.7", "2014-06-09").attr("negationInd", negation(a.isNegationInd()))
				.ids(a.getObsIdList(), a.getCustomRoot(), a.getCustomExtension());
		obs.code("code", "ASSERTION", "2.16.840.1.113883.5.4", "ActCode", null);
		obs.status("completed").time("effectiveTime", a.getAdverseEventLowtime(), a.getAdverseEventHightime());
		// The observation value holds the allergy type, while the substance code goes to the
		// participant's playingEntity, with its translations nested under it.
		obs.cdValue(a.getTypeCode(), a.getTypeCodeSystem(), a.getTypeCodeSystemName(), a.getTypeDisplayName());
		CdaXml substance = obs.child("participant").attr("typeCode", "CSM").child("participantRole").attr("classCode", "MANU").child("playingEntity")
				.attr("classCode", "MMAT").code("code", a.getCode(), a.getCodeSystem(), a.getCodeSystemName(), a.getDisplayName());
		for (AllergyTranslation t : a.getAllergyTranslation()) {
			substance.code("translation", t.getCode(), t.getCodeSystem(), t.getCodeSystemName(), t.getDisplayName());
		}
		statusObservation(obs, "4.28", a.getActStatus());
		// Each reaction sits under an inverted MFST relationship and carries its own severity; the
		// allergy's own severity is added after all reactions.
		for (AllergyReactionObservation r : a.getAllergyReactionObservations()) {
			CdaXml reaction = observation(related(obs, "MFST", true), "4.9", "2014-06-09").ids(r.getIdList(), null, null);
			reaction.code("code", "ASSERTION", "2.16.840.1.113883.5.4", "ActCode", null);
			reaction.status("completed").time("effectiveTime", r.getLowtime(), r.getHightime());
			reaction.cdValue(r.getCode(), r.getCodeSystem(), r.getCodeSystemName(), r.getDisplayName());
			severity(reaction, r.getSeverityCode());
		}
		severity(obs, a.getSeverityCode());
		return entry;
	}

	private CdaXml problem(Problems pr) {
		CdaXml entry = new CdaXml("entry");
		// The concern is completed once it has an act high time, and active otherwise.
		CdaXml act = concern(entry, "4.3", pr.getIdList(), pr.getActHighTime() == null ? "active" : "completed", pr.getActLowTime(), pr.getActHighTime());
		act.optional("priorityCode", pr.getPriorityCode());
		CdaXml obs = observation(related(act, "SUBJ", false), "4.4", "2015-08-01").attr("negationInd", negation(pr.isNegationInd()))
				.ids(pr.getEntryRelObsIDs(), pr.getCustomRoot(), pr.getCustomExtension());
		// A null problem type writes a code element with nullFlavor UNK, and its translations are
		// nested under that element.
		CdaXml type = obs.code("code", pr.getProblemTypeCode());
		for (CD t : pr.getProblemTypeCodeTranslations()) {
			type.code("translation", t);
		}
		obs.status("completed").time("effectiveTime", pr.getLowTime(), pr.getHighTime());
		CdaXml value = obs.cdValue(pr.getCode(), pr.getCodeSystem(), pr.getCodeSystemName(), pr.getDisplayName());
		for (ProblemTranslation t : pr.getProblemTranslations()) {
			value.code("translation", t.getCode(), t.getCodeSystem(), t.getCodeSystemName(), t.getDisplayName());
		}
		severity(obs, pr.getSeverityCode());
		statusObservation(obs, "4.6", pr.getStatusCode());
		return entry;
	}

	/** A substance administration's mood, ids, status, time, route and dose; its product follows. */
	private static CdaXml administration(CdaXml entry, GenericEntity e, String moodCode, boolean negationInd, String template, String extension,
			String status, CD route, BigDecimal dose, String doseUnit) {
		// Unlike other statements here, negationInd is always written, as "true" or "false"; a
		// blank mood code becomes EVN.
		CdaXml sa = statement(entry, "substanceAdministration", "SBADM", StringUtils.defaultIfBlank(moodCode, "EVN"), TEMPLATE + template, extension)
				.attr("negationInd", String.valueOf(negationInd)).ids(e.getIdList(), e.getCustomRoot(), e.getCustomExtension());
		// time returns the effectiveTime element, so xsi:type IVL_TS is set on it and not on the
		// substance administration.
		sa.status(status).time("effectiveTime", e.getLowTime(), e.getHighTime()).attr("xsi:type", "IVL_TS");
		sa.optional("routeCode", route);
		if (dose != null) {
			// toPlainString avoids exponent notation, so a dose of 1E+1 is written as "10".
			sa.child("doseQuantity").attr("value", dose.toPlainString()).attr("unit", doseUnit);
		}
		return sa;
	}

	/** The product of a substance administration; its material's code is returned. */
	private static CdaXml product(CdaXml sa, String template, String extension, List<ID> ids, GenericEntity e, String lotNumber) {
		// Only the manufactured product carries the ids; the material's code element is returned
		// so that translations nest inside it.
		CdaXml material = sa.child("consumable").child("manufacturedProduct").attr("classCode", "MANU").templateId(TEMPLATE + template, extension)
				.ids(ids, null, null).child("manufacturedMaterial");
		CdaXml code = material.code("code", e.getCode(), e.getCodeSystem(), e.getCodeSystemName(), e.getDisplayName());
		material.leaf("lotNumberText", lotNumber);
		return code;
	}

	private CdaXml medication(Medication m) {
		CdaXml entry = new CdaXml("entry");
		CdaXml sa = administration(entry, m, m.getMoodCode(), m.isNegationInd(), "4.16", "2014-06-09",
				StringUtils.defaultIfBlank(m.getStatusCode(), StringUtils.defaultIfBlank(m.getMedicationStatus(), "active")), m.getRouteCode(), m.getDoseValue(), m.getDoseUnit());
		if (StringUtils.isNotBlank(m.getRateValue())) {
			// A rate that is not a number makes CdaXml.number throw, and parts leaves the whole
			// medication out.
			sa.child("rateQuantity").attr("value", CdaXml.number(m.getRateValue()).toPlainString()).attr("unit", m.getRateUnit());
		}
		sa.optional("administrationUnitCode", m.getAdministrationCode());
		CdaXml code = product(sa, "4.23", "2014-06-09", m.getMedicationInformationIdList(), m, null);
		for (MedicationTranslation t : m.getMedicationTranslations()) {
			code.code("translation", t.getCode(), t.getCodeSystem(), t.getCodeSystemName(), t.getDisplayName());
		}
		return entry;
	}

	private CdaXml immunization(Immunization im) {
		CdaXml entry = new CdaXml("entry");
		// A blank status defaults to completed.
		CdaXml sa = administration(entry, im, im.getMoodCode(), im.isNegationInd(), "4.52", "2015-08-01", StringUtils.defaultIfBlank(im.getStatusCode(), "completed"),
				im.getRouteCode(), im.getDoseValue(), im.getDoseUnit());
		sa.optional("administrationUnitCode", im.getAdministrationCode());
		// The immunization product has no ids but may carry a lot number.
		CdaXml code = product(sa, "4.54", "2014-06-09", Collections.<ID>emptyList(), im, im.getLotNumberText());
		for (ImmunizationTranslation t : im.getImmunizationTranslations()) {
			code.code("translation", t.getCode(), t.getCodeSystem(), t.getCodeSystemName(), t.getDisplayName());
		}
		return entry;
	}

	/** A procedure written as the act, observation or procedure its type names. */
	private CdaXml procedure(Procedure pr) {
		// OBS gives an observation, ACT an act, and any other type, blank included, a procedure
		// with class PROC; each kind has its own template suffix.
		String type = StringUtils.defaultIfBlank(pr.getProcedureType(), "PROC");
		String element = "OBS".equals(type) ? "observation" : "ACT".equals(type) ? "act" : "procedure";
		CdaXml entry = new CdaXml("entry");
		CdaXml x = statement(entry, element, "OBS".equals(type) || "ACT".equals(type) ? type : "PROC", "EVN",
				TEMPLATE + ("OBS".equals(type) ? "4.13" : "ACT".equals(type) ? "4.12" : "4.14"), "2014-06-09")
				.attr("negationInd", negation(pr.getNegationInd() == 1)).ids(pr.getIdList(), pr.getCustomRoot(), pr.getCustomExtension());
		CdaXml code = x.code("code", pr.getCode(), pr.getCodeSystem(), pr.getCodeSystemName(), pr.getDisplayName());
		for (ProcedureTranslation t : pr.getProcedureTranslations()) {
			code.code("translation", t.getCode(), t.getCodeSystem(), t.getCodeSystemName(), t.getDisplayName());
		}
		// A null or blank status code writes completed.
		x.status(pr.getStatusCode() == null || StringUtils.isBlank(pr.getStatusCode().getCode()) ? "completed" : pr.getStatusCode().getCode());
		x.time("effectiveTime", pr.getLowTime(), pr.getHighTime());
		return entry;
	}

	/** A result organizer; an observation that can't be written is left out of it. */
	private CdaXml result(Results r, List<String> errors) {
		CdaXml entry = new CdaXml("entry");
		// Results are BATTERY organizers carrying both the id list and the custom id.
		CdaXml organizer = statement(entry, "organizer", "BATTERY", "EVN", TEMPLATE + "4.1", "2015-08-01").ids(r.getIdList(), r.getCustomRoot(), r.getCustomExtension());
		CdaXml code = organizer.code("code", r.getCode(), r.getCodeSystem(), r.getCodeSystemName(), r.getDisplayName());
		for (ResultsTranslation t : r.getResultsTranslations()) {
			code.code("translation", t.getCode(), t.getCodeSystem(), t.getCodeSystemName(), t.getDisplayName());
		}
		organizer.status(r.getResultStatusCode() == null || StringUtils.isBlank(r.getResultStatusCode().getCode()) ? "completed" : r.getResultStatusCode().getCode());
		organizer.time("effectiveTime", r.getLowTime(), r.getHighTime());
		// Each observation goes through parts, so one that throws is left out with an error while
		// the organizer is kept, even with no components at all.
		for (CdaXml observation : parts(r.getResultsObservations(), "Result observation", errors, this::resultObservation)) {
			organizer.child("component").add(observation);
		}
		return entry;
	}

	private CdaXml resultObservation(ResultsObservation o) {
		// The observation is created under a throwaway component; only the returned observation
		// element is kept, and the caller attaches it.
		CdaXml obs = observation(new CdaXml("component"), "4.2", "2015-08-01").attr("negationInd", negation(o.isNegationInd()))
				.ids(o.getIdList(), o.getCustomRoot(), o.getCustomExtension());
		CdaXml code = obs.code("code", o.getCode(), o.getCodeSystem(), o.getCodeSystemName(), o.getDisplayName());
		for (ResultObservationTranslation t : o.getResultObservationTranslations()) {
			code.code("translation", t.getCode(), t.getCodeSystem(), t.getCodeSystemName(), t.getDisplayName());
		}
		obs.status(StringUtils.defaultIfBlank(o.getResultStatusCode(), "completed")).time("effectiveTime", o.getLowTime(), o.getHighTime());
		// The value type is taken from getResultType or derived: a code gives CD, else a value
		// gives PQ, else a text gives ST; so value "5" with no type and no code writes PQ 5.
		obs.value(o.getResultType(), o.getResultCode(), o.getResultCodeSystem(), o.getResultCodeSystemName(), o.getResultDisplayName(), o.getResultValue(),
				o.getResultUnit(), o.getResultText());
		for (ResultsInterpretation i : o.getResultsInterpretations()) {
			obs.code("interpretationCode", i.getCode(), i.getCodeSystem(), i.getCodeSystemName(), i.getDisplayName());
		}
		if (StringUtils.isNotBlank(o.getMethodCode())) {
			obs.code("methodCode", o.getMethodCode(), o.getMethodCodeSystem(), o.getMethodCodeSystemName(), o.getMethodDisplayName());
		}
		if (StringUtils.isNotBlank(o.getBodySiteCode())) {
			// The body site is written with its code only.
			obs.child("targetSiteCode").attr("code", o.getBodySiteCode());
		}
		return obs;
	}

	/** A vital signs organizer of the vital signs taken at one time. */
	private CdaXml vitalSigns(List<Vitalsigns> vitals, List<String> errors) {
		CdaXml entry = new CdaXml("entry");
		CdaXml organizer = statement(entry, "organizer", "CLUSTER", "EVN", TEMPLATE + "4.26", "2015-08-01");
		organizer.code("code", "46680005", "2.16.840.1.113883.6.96", "SNOMED CT", "Vital signs");
		// The organizer takes the vitals times of the first vital sign, which all vitals of the
		// group share.
		organizer.status("completed").time("effectiveTime", vitals.get(0).getVitalsLowTime(), vitals.get(0).getVitalsHighTime());
		List<CdaXml> observations = parts(vitals, "Vital sign", errors, this::vitalSign);
		for (CdaXml observation : observations) {
			organizer.child("component").add(observation);
		}
		// When every observation failed, the method returns null, and parts skips null, so no
		// empty organizer is written.
		return observations.isEmpty() ? null : entry;
	}

	private CdaXml vitalSign(Vitalsigns v) {
		CdaXml obs = observation(new CdaXml("component"), "4.27", "2014-06-09").attr("negationInd", negation(v.isNegationInd()))
				.ids(v.getIdListObs(), v.getCustomRoot(), v.getCustomExtension());
		// A null type code writes nullFlavor UNK.
		CdaXml code = obs.code("code", v.getVitalsignsTypeCode());
		for (VitalSignsTranslation t : v.getVitalsignsTranslations()) {
			code.code("translation", t.getCode(), t.getCodeSystem(), t.getCodeSystemName(), t.getDisplayName());
		}
		obs.status("completed").time("effectiveTime", v.getLowTime(), v.getHighTime());
		// A blank value writes no value; any other is written as PQ, so "abc" makes CdaXml.number
		// throw and this vital sign is left out.
		obs.value(StringUtils.isBlank(v.getValue()) ? null : "PQ", null, null, null, null, v.getValue(), v.getUnit(), null);
		// Only the first interpretation is written.
		for (VitalsignsInterpretation i : v.getVitalsignsInterpretations().stream().limit(1).collect(Collectors.toList())) {
			obs.code("interpretationCode", i.getCode(), i.getCodeSystem(), i.getCodeSystemName(), i.getDisplayName());
		}
		// Method and target site appear only when their code is held.
		return obs.optional("methodCode", v.getMethodCode()).optional("targetSiteCode", v.getTargetSiteCode());
	}

	private CdaXml encounter(Encounters e) {
		CdaXml entry = new CdaXml("entry");
		// Encounters get no statusCode element.
		CdaXml encounter = statement(entry, "encounter", "ENC", "EVN", TEMPLATE + "4.49", "2015-08-01").ids(e.getIdList(), e.getCustomRoot(), e.getCustomExtension());
		CdaXml code = encounter.code("code", e.getCode(), e.getCodeSystem(), e.getCodeSystemName(), e.getDisplayName());
		for (EncounterTranslation t : e.getEncounterTranslation()) {
			code.code("translation", t.getCode(), t.getCodeSystem(), t.getCodeSystemName(), t.getDisplayName());
		}
		encounter.time("effectiveTime", e.getLowTime(), e.getHighTime());
		encounter.optional("sdtc:dischargeDispositionCode", e.getDischargeDisposition());
		return entry;
	}

	/** A social history observation under the template it was read with (social history observation if none). */
	private CdaXml socialHistory(SocialHistory s) {
		CdaXml entry = new CdaXml("entry");
		// The template id has no extension, whether it is the stored one or the default.
		CdaXml obs = statement(entry, "observation", "OBS", "EVN", StringUtils.defaultIfBlank(s.getSocialHistoryObsTempID(), TEMPLATE + "4.38"), null)
				.attr("negationInd", negation(s.isNegationInd())).ids(s.getIdList(), s.getCustomRoot(), s.getCustomExtension());
		CdaXml code = obs.code("code", s.getCode(), s.getCodeSystem(), s.getCodeSystemName(), s.getDisplayName());
		for (SocialHistoryTranslation t : s.getSocialHistoryCodeTranslation()) {
			code.code("translation", t.getCode(), t.getCodeSystem(), t.getCodeSystemName(), t.getDisplayName());
		}
		obs.status("completed").time("effectiveTime", s.getLowTime(), s.getHighTime());
		obs.value(s.getResultType(), s.getResultCode(), s.getResultCodeSystem(), s.getResultCodeSystemName(), s.getResultDisplayName(), s.getResultValue(),
				s.getResultUnit(), s.getResultText());
		return entry;
	}

	private CdaXml functional(FunctionalStatusObservation o, String template) {
		CdaXml entry = new CdaXml("entry");
		// The template is "4." plus the suffix given by sections, without extension.
		CdaXml obs = observation(entry, "4." + template, null).ids(o.getIdList(), o.getCustomRoot(), o.getCustomExtension());
		obs.code("code", o.getCode(), o.getCodeSystem(), o.getCodeSystemName(), o.getDisplayName());
		obs.status(StringUtils.defaultIfBlank(o.getStatus(), "completed")).time("effectiveTime", o.getLowTime(), o.getHighTime());
		// A missing value is replaced by an empty ValueBean, which writes no value element.
		ValueBean v = o.getValue() == null ? new ValueBean() : o.getValue();
		obs.value(v.getResultType(), v.getResultCode(), v.getResultCodeSystem(), v.getResultCodeSystemName(), v.getResultDisplayName(), v.getResultValue(),
				v.getResultUnit(), v.getResultText());
		return entry;
	}

	/** A planned act, encounter, observation, procedure, substance administration or supply of the plan of treatment. */
	private CdaXml planned(GenericEntity e, CD moodCode, String element, String classCode, String template, String templateRoot) {
		CdaXml entry = new CdaXml("entry");
		// A blank mood code becomes INT. A given template root is used without extension;
		// otherwise the root is TEMPLATE plus "4." and the suffix, with a fixed extension. A blank
		// but non-null root therefore gets the default root and no extension.
		CdaXml x = statement(entry, element, classCode, moodCode == null || StringUtils.isBlank(moodCode.getCode()) ? "INT" : moodCode.getCode(),
				StringUtils.defaultIfBlank(templateRoot, TEMPLATE + "4." + template), templateRoot == null ? "2014-06-09" : null)
				.ids(e.getIdList(), e.getCustomRoot(), e.getCustomExtension());
		// A substance administration gets no code of its own; its code goes to the consumable
		// material below.
		boolean administration = "SBADM".equals(classCode);
		if (!administration) {
			x.code("code", e.getCode(), e.getCodeSystem(), e.getCodeSystemName(), e.getDisplayName());
		}
		// Every planned entry is written with status active.
		CdaXml time = x.status("active").time("effectiveTime", e.getLowTime(), e.getHighTime());
		if (administration || "SPLY".equals(classCode)) {
			time.attr("xsi:type", "IVL_TS");
		}
		if (administration) {
			x.child("consumable").child("manufacturedProduct").child("manufacturedMaterial").code("code", e.getCode(), e.getCodeSystem(), e.getCodeSystemName(),
					e.getDisplayName());
		}
		return entry;
	}

	/** A notes section: an item per note, its caption naming the sender (for other notes, first the note type) and the time. */
	private static void notes(CdaXml body, List<GenericCCDANote> notes, String code, String title, List<String> errors) {
		// Only notes written with code 34109-9 get the note type in their captions.
		List<CdaXml> items = parts(notes, title, errors, n -> note(n, "34109-9".equals(code)));
		if (!items.isEmpty()) {
			CdaXml section = body.child("component").child("section");
			section.code("code", code, LOINC, "LOINC", title);
			// The section title is the first note's title when non-blank; the notes become list
			// items of the section text, and no entries or template id are written.
			add(section.leaf("title", StringUtils.defaultIfBlank(notes.get(0).getTitle(), title)).child("text").child("list"), items);
		}
	}

	private static CdaXml note(GenericCCDANote n, boolean withType) {
		// The time uses a 12-hour clock with AM or PM in US locale; a note without time throws
		// NullPointerException with that message, and parts leaves that note out.
		String time = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(Objects.requireNonNull(n.getDateTime(), "the note has no time"));
		// The caption is "<sender> - <time>", or "<type> - <sender> - <time>" with the type; a
		// missing type or sender leaves empty text between the dashes.
		String caption = (withType ? StringUtils.defaultString(n.getNoteType()) + " - " : "") + StringUtils.defaultString(n.getSenderName()) + " - " + time;
		// The item holds the caption element first, then the escaped note text; a null text gives
		// an empty text after the caption.
		return new CdaXml("item").add(new CdaXml("caption").text(caption)).text(StringUtils.defaultString(n.getText()));
	}
}
