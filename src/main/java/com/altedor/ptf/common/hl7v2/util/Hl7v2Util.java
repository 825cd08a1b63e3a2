/*
 * Static helpers that turn parsed HAPI HL7 v2.3 and v2.6 datatypes into the program's entities:
 * XAD addresses become Address objects added to a caller's List or Set, and CE, CWE and CNE coded
 * elements fill the code, display name and code-system fields. Free-text demographic values are
 * normalized to short codes, and unmatched text passes through. Raw message text is read with
 * HAPI's PreParser to pull MSH fields without a full parse, and split backs replaceMSH9WholeField.
 * SectionLog helpers create, fill and collect log entries. The message-reading and log helpers
 * print the failures they catch and then return null or leave the input unchanged.
 */
package com.altedor.ptf.common.hl7v2.util;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.v23.datatype.CE;
import ca.uhn.hl7v2.model.v23.datatype.XAD;
import ca.uhn.hl7v2.model.v26.datatype.CNE;
import ca.uhn.hl7v2.model.v26.datatype.CWE;
import ca.uhn.hl7v2.preparser.PreParser;

import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Has no fields; every member is static.
 */
public class Hl7v2Util {

    /**
     * Adds one Address for each XAD that is non-null and not empty, giving each a fresh key from
     * KeyGenerator and the given fk; null or empty entries add nothing. Both xads and addressList
     * must be non-null, or the loop or the add throws. Unlike the Set variants, the street also
     * goes into the address's street collection.
     */
    public static void setAddresses(long fk, List<Address> addressList, XAD[] xads) throws HL7Exception{
        for (XAD xad: xads) {
            if(xad!=null && !xad.isEmpty()){
                Address address = new Address();
                address.setId(KeyGenerator.generateKey());
                address.setFk(fk);
                // Each component is copied only when its value is non-blank, so a whitespace-only
                // city leaves city unset rather than storing spaces.
                if(xad.getStreetAddress()!=null && StringUtils.isNotBlank(xad.getStreetAddress().getValue())) {
                    address.setAddress1(xad.getStreetAddress().getValue());
                    address.getStreet().add(xad.getStreetAddress().getValue());
                }
                if(xad.getCity()!=null && StringUtils.isNotBlank(xad.getCity().getValue()))
                    address.setCity(xad.getCity().getValue());
                if(xad.getStateOrProvince()!=null && StringUtils.isNotBlank(xad.getStateOrProvince().getValue()))
                    address.setState(xad.getStateOrProvince().getValue());
                if(xad.getXad5_ZipOrPostalCode()!=null && StringUtils.isNotBlank(xad.getXad5_ZipOrPostalCode().getValue()))
                    address.setPostalCode(xad.getXad5_ZipOrPostalCode().getValue());
                if(xad.getXad6_Country()!=null && StringUtils.isNotBlank(xad.getXad6_Country().getValue()))
                    address.setCountry(xad.getXad6_Country().getValue());
                if(xad.getXad7_AddressType()!=null && StringUtils.isNotBlank(xad.getXad7_AddressType().getValue()))
                    address.setUse(xad.getXad7_AddressType().getValue());
                addressList.add(address);
            }
        }
    }

    /**
     * Maps v2.6 XADs the same way, with two differences. The street text comes from the first
     * subcomponent of the street composite. A non-null XAD is added even when it is empty, so an
     * all-blank XAD yields an Address holding only its key and fk.
     */
    public static void setAddresses(long fk, List<Address> addressList, ca.uhn.hl7v2.model.v26.datatype.XAD[] xads) {
        for (ca.uhn.hl7v2.model.v26.datatype.XAD xad: xads) {
            Address address = new Address();
            address.setId(KeyGenerator.generateKey());
            address.setFk(fk);
            if(xad!=null){
                if(xad.getStreetAddress()!=null && StringUtils.isNotBlank(xad.getStreetAddress().getStreetOrMailingAddress().getValue())){
                    address.setAddress1(xad.getStreetAddress().getStreetOrMailingAddress().getValue());
                    address.getStreet().add(xad.getStreetAddress().getStreetOrMailingAddress().getValue());
                }
                if(xad.getCity()!=null && StringUtils.isNotBlank(xad.getCity().getValue()))
                    address.setCity(xad.getCity().getValue());
                if(xad.getStateOrProvince()!=null && StringUtils.isNotBlank(xad.getStateOrProvince().getValue()))
                    address.setState(xad.getStateOrProvince().getValue());
                if(xad.getXad5_ZipOrPostalCode()!=null && StringUtils.isNotBlank(xad.getXad5_ZipOrPostalCode().getValue()))
                    address.setPostalCode(xad.getXad5_ZipOrPostalCode().getValue());
                if(xad.getXad6_Country()!=null && StringUtils.isNotBlank(xad.getXad6_Country().getValue()))
                    address.setCountry(xad.getXad6_Country().getValue());
                if(xad.getXad7_AddressType()!=null && StringUtils.isNotBlank(xad.getXad7_AddressType().getValue()))
                    address.setUse(xad.getXad7_AddressType().getValue());
                addressList.add(address);
            }
        }
    }

    /**
     * Set form of the v2.3 mapping. Non-null XADs are added even when empty, and the street is
     * stored only as address1, not in the street collection. Whether two addresses with the same
     * values both stay depends on how Address defines equality.
     */
    public static void setAddresses(long fk, Set<Address> addressList, XAD[] xads) {
        for (XAD xad : xads) {
            Address address = new Address();
            address.setId(KeyGenerator.generateKey());
            address.setFk(fk);
            if (xad != null) {
                if (xad.getStreetAddress() != null
                        && StringUtils.isNotBlank(xad.getStreetAddress().getValue())) {
                    address.setAddress1(xad.getStreetAddress().getValue());
                }
                if (xad.getCity() != null && StringUtils.isNotBlank(xad.getCity().getValue())) {
                    address.setCity(xad.getCity().getValue());
                }
                if (xad.getStateOrProvince() != null
                        && StringUtils.isNotBlank(xad.getStateOrProvince().getValue())) {
                    address.setState(xad.getStateOrProvince().getValue());
                }
                if (xad.getXad5_ZipOrPostalCode() != null
                        && StringUtils.isNotBlank(xad.getXad5_ZipOrPostalCode().getValue())) {
                    address.setPostalCode(xad.getXad5_ZipOrPostalCode().getValue());
                }
                if (xad.getXad6_Country() != null
                        && StringUtils.isNotBlank(xad.getXad6_Country().getValue())) {
                    address.setCountry(xad.getXad6_Country().getValue());
                }
                if (xad.getXad7_AddressType() != null
                        && StringUtils.isNotBlank(xad.getXad7_AddressType().getValue())) {
                    address.setUse(xad.getXad7_AddressType().getValue());
                }
                addressList.add(address);
            }
        }
    }

    /**
     * Set form of the v2.6 mapping. It reads the street from the first subcomponent of the street
     * composite and, like the other Set variant, leaves the street collection untouched.
     */
    public static void setAddresses(long fk, Set<Address> addressList, ca.uhn.hl7v2.model.v26.datatype.XAD[] xads) {
        for (ca.uhn.hl7v2.model.v26.datatype.XAD xad : xads) {
            Address address = new Address();
            address.setId(KeyGenerator.generateKey());
            address.setFk(fk);
            if (xad != null) {
                if (xad.getStreetAddress() != null
                        && StringUtils.isNotBlank(xad.getStreetAddress().getStreetOrMailingAddress().getValue())) {
                    address.setAddress1(xad.getStreetAddress().getStreetOrMailingAddress().getValue());
                }
                if (xad.getCity() != null && StringUtils.isNotBlank(xad.getCity().getValue())) {
                    address.setCity(xad.getCity().getValue());
                }
                if (xad.getStateOrProvince() != null
                        && StringUtils.isNotBlank(xad.getStateOrProvince().getValue())) {
                    address.setState(xad.getStateOrProvince().getValue());
                }
                if (xad.getXad5_ZipOrPostalCode() != null
                        && StringUtils.isNotBlank(xad.getXad5_ZipOrPostalCode().getValue())) {
                    address.setPostalCode(xad.getXad5_ZipOrPostalCode().getValue());
                }
                if (xad.getXad6_Country() != null
                        && StringUtils.isNotBlank(xad.getXad6_Country().getValue())) {
                    address.setCountry(xad.getXad6_Country().getValue());
                }
                if (xad.getXad7_AddressType() != null
                        && StringUtils.isNotBlank(xad.getXad7_AddressType().getValue())) {
                    address.setUse(xad.getXad7_AddressType().getValue());
                }
                addressList.add(address);
            }
        }
    }

    /**
     * Ignoring case, maps home or p to HP and work or main to WP. Any other value, null or blank
     * included, is returned unchanged, so "H" stays "H" and "  " stays "  ".
     */
    public static String normalizeAddressUse(String addressUseParam) {
        String retVal = addressUseParam;
        if(StringUtils.isNotBlank(addressUseParam)){
            if("home".equalsIgnoreCase(addressUseParam) || "p".equalsIgnoreCase(addressUseParam)){
                retVal = "HP";
            }else if("work".equalsIgnoreCase(addressUseParam) || "main".equalsIgnoreCase(addressUseParam)){
                retVal = "WP";
            }
        }
        return retVal;
    }

    /**
     * Copies components 1 to 3 (identifier, text, coding system name) into code, displayName and
     * codeSystemName; a null component gives null. A null ceParam leaves the entity untouched.
     */
    public static void setCE(CWE ceParam, GenericEntity entity){
        if(ceParam != null){
            entity.setCode(ceParam.getCwe1_Identifier()!=null?ceParam.getCwe1_Identifier().getValue():null);
            entity.setDisplayName(ceParam.getCwe2_Text()!=null?ceParam.getCwe2_Text().getValue():null);
            entity.setCodeSystemName(ceParam.getCwe3_NameOfCodingSystem()!=null?ceParam.getCwe3_NameOfCodingSystem().getValue():null);
            // The code-system id is looked up only for a non-blank name; otherwise codeSystem is
            // not cleared and keeps whatever value the entity already had.
            if(StringUtils.isNotBlank(entity.getCodeSystemName())){
                entity.setCodeSystem(D1Constants.getCodeId(entity.getCodeSystemName()));
            }
        }
    }

    /**
     * v2.3 CE form of the same copy, writing into a ResultsObservation.
     */
    public static void setCE(CE ceParam, ResultsObservation resObs) {
        if(ceParam != null){
            resObs.setCode(ceParam.getCe1_Identifier()!=null?ceParam.getCe1_Identifier().getValue():null);
            resObs.setDisplayName(ceParam.getCe2_Text()!=null?ceParam.getCe2_Text().getValue():null);
            resObs.setCodeSystemName(ceParam.getCe3_NameOfCodingSystem()!=null?ceParam.getCe3_NameOfCodingSystem().getValue():null);
            if(StringUtils.isNotBlank(resObs.getCodeSystemName())){
                resObs.setCodeSystem(D1Constants.getCodeId(resObs.getCodeSystemName()));
            }
        }
    }

    /**
     * v2.6 CWE form for a ResultsObservation, with the same null and lookup rules as the
     * GenericEntity form.
     */
    public static void setCE(CWE ceParam, ResultsObservation resObs) {
        if(ceParam != null){
            resObs.setCode(ceParam.getCwe1_Identifier()!=null?ceParam.getCwe1_Identifier().getValue():null);
            resObs.setDisplayName(ceParam.getCwe2_Text()!=null?ceParam.getCwe2_Text().getValue():null);
            resObs.setCodeSystemName(ceParam.getCwe3_NameOfCodingSystem()!=null?ceParam.getCwe3_NameOfCodingSystem().getValue():null);
            if(StringUtils.isNotBlank(resObs.getCodeSystemName())){
                resObs.setCodeSystem(D1Constants.getCodeId(resObs.getCodeSystemName()));
            }
        }
    }

    /**
     * v2.6 CNE form for a GenericEntity; CNE components 1 to 3 map the same way as CWE.
     */
    public static void setCE(CNE ceParam, GenericEntity entity){
        if(ceParam != null){
            entity.setCode(ceParam.getCne1_Identifier()!=null?ceParam.getCne1_Identifier().getValue():null);
            entity.setDisplayName(ceParam.getCne2_Text()!=null?ceParam.getCne2_Text().getValue():null);
            entity.setCodeSystemName(ceParam.getCne3_NameOfCodingSystem()!=null?ceParam.getCne3_NameOfCodingSystem().getValue():null);
            if(StringUtils.isNotBlank(entity.getCodeSystemName())){
                entity.setCodeSystem(D1Constants.getCodeId(entity.getCodeSystemName()));
            }
        }
    }

    /**
     * v2.3 CE form for a GenericEntity.
     */
    public static void setCE(CE ceParam, GenericEntity entity){
        if(ceParam != null){
            entity.setCode(ceParam.getCe1_Identifier()!=null?ceParam.getCe1_Identifier().getValue():null);
            entity.setDisplayName(ceParam.getCe2_Text()!=null?ceParam.getCe2_Text().getValue():null);
            entity.setCodeSystemName(ceParam.getCe3_NameOfCodingSystem()!=null?ceParam.getCe3_NameOfCodingSystem().getValue():null);
            if(StringUtils.isNotBlank(entity.getCodeSystemName())){
                entity.setCodeSystem(D1Constants.getCodeId(entity.getCodeSystemName()));
            }
        }
    }

    /**
     * Builds a new CD from a v2.3 CE using the same component mapping. A null input still returns
     * a non-null CD with none of these fields set, so callers need no null check.
     */
    public static CD getCDVariable(CE ceParam){
        CD retVal = new CD();
        if(ceParam != null){
            retVal.setCode(ceParam.getCe1_Identifier()!=null?ceParam.getCe1_Identifier().getValue():null);
            retVal.setDisplayName(ceParam.getCe2_Text()!=null?ceParam.getCe2_Text().getValue():null);
            retVal.setCodeSystemName(ceParam.getCe3_NameOfCodingSystem()!=null?ceParam.getCe3_NameOfCodingSystem().getValue():null);
            if(StringUtils.isNotBlank(retVal.getCodeSystemName())){
                retVal.setCodeSystem(D1Constants.getCodeId(retVal.getCodeSystemName()));
            }
        }
        return retVal;
    }

    /**
     * v2.6 CWE counterpart; it also never returns null.
     */
    public static CD getCDVariable(CWE ceParam){
        CD retVal = new CD();
        if(ceParam != null){
            retVal.setCode(ceParam.getCwe1_Identifier()!=null?ceParam.getCwe1_Identifier().getValue():null);
            retVal.setDisplayName(ceParam.getCwe2_Text()!=null?ceParam.getCwe2_Text().getValue():null);
            retVal.setCodeSystemName(ceParam.getCwe3_NameOfCodingSystem()!=null?ceParam.getCwe3_NameOfCodingSystem().getValue():null);
            if(StringUtils.isNotBlank(retVal.getCodeSystemName())){
                retVal.setCodeSystem(D1Constants.getCodeId(retVal.getCodeSystemName()));
            }
        }
        return retVal;
    }

    /**
     * Ignoring case, returns F for f or female and M for m or male. Other non-blank text passes
     * through as given, and null or blank returns null, so "Unknown" stays "Unknown" while " "
     * becomes null.
     */
    public static String normalizeGender(String genderParam){
        String retVal = null;
        if(StringUtils.isNotBlank(genderParam)) {
            if (genderParam.equalsIgnoreCase("f") || genderParam.equalsIgnoreCase("female")) {
                retVal = "F";
            } else if (genderParam.equalsIgnoreCase("m") || genderParam.equalsIgnoreCase("male")) {
                retVal = "M";
            } else {
                retVal = genderParam;
            }
        }
        return retVal;
    }

    /**
     * Ignoring case, maps single letters or full words to M, S, L, W, D or T; L comes from
     * separated, and T from both domestic partnr and domestic partner. Unmatched text passes
     * through and blank returns null, so "Divorced" gives "D" and "annulled" stays "annulled".
     */
    public static String normalizeMaritalStatus(String maritalStatusParam) {
        String retVal = null;
        if(StringUtils.isNotBlank(maritalStatusParam)) {
            if (maritalStatusParam.equalsIgnoreCase("m") || maritalStatusParam.equalsIgnoreCase("married")) {
                retVal = "M";
            } else if (maritalStatusParam.equalsIgnoreCase("s") || maritalStatusParam.equalsIgnoreCase("single")) {
                retVal = "S";
            } else if (maritalStatusParam.equalsIgnoreCase("l") || maritalStatusParam.equalsIgnoreCase("separated")) {
                retVal = "L";
            } else if (maritalStatusParam.equalsIgnoreCase("w") || maritalStatusParam.equalsIgnoreCase("widowed")) {
                retVal = "W";
            } else if (maritalStatusParam.equalsIgnoreCase("d") || maritalStatusParam.equalsIgnoreCase("divorced")) {
                retVal = "D";
            } else if (maritalStatusParam.equalsIgnoreCase("t") || maritalStatusParam.equalsIgnoreCase("domestic partnr") || maritalStatusParam.equalsIgnoreCase("domestic partner")) {
                retVal = "T";
            } else {
                retVal = maritalStatusParam;
            }
        }
        return retVal;
    }

    /**
     * Returns its input unchanged, blank and null included, unlike the other normalizers, which
     * turn blank into null.
     */
    public static String normalizeEthnicityCode(String ethnicityCodeParam) {
        return ethnicityCodeParam;
    }

    /**
     * "Black/African" returns "2056-0" and "Asian" "2028-9". Unmatched input passes through.
     */
    public static String normalizeRaceCode(String raceCodeParam) {
        String retVal = null;
        // Blank input returns null instead of passing through. Matching is on the whole string, so
        // "asian indian" reaches the third branch and is not caught by the "Asian" test.
        if(StringUtils.isNotBlank(raceCodeParam)) {
            if (raceCodeParam.equalsIgnoreCase("Black/African")) {
                retVal = "2056-0";
            } else if (raceCodeParam.equalsIgnoreCase("Asian")) {
                retVal = "2028-9";
            } else if (raceCodeParam.equalsIgnoreCase("Asian Indian")) {
                retVal = "2029-7";
            } else if (raceCodeParam.equalsIgnoreCase("Other Race")) {
                retVal = "2131-1";
            } else {
                retVal = raceCodeParam;
            }
        }
        return retVal;
    }

    /**
     * Maps six religion names, matched case-insensitively on the whole string, to fixed numeric
     * codes; the apostrophe in Jehovah's Witness must be present to match. Other text passes
     * through and blank returns null.
     */
    public static String normalizeReligionCode(String religionCodeParam) {
        String retVal = null;
        if(StringUtils.isNotBlank(religionCodeParam)) {
            if (religionCodeParam.equalsIgnoreCase("Muslim")) {
                retVal = "1023";
            } else if (religionCodeParam.equalsIgnoreCase("Baptist")) {
                retVal = "1009";
            } else if (religionCodeParam.equalsIgnoreCase("Christian")) {
                retVal = "1013";
            } else if (religionCodeParam.equalsIgnoreCase("Pentecostal")) {
                retVal = "1038";
            } else if (religionCodeParam.equalsIgnoreCase("Hindu")) {
                retVal = "1020";
            } else if (religionCodeParam.equalsIgnoreCase("Jehovah's Witness")) {
                retVal = "1025";
            }else {
                retVal = religionCodeParam;
            }
        }
        return retVal;
    }

    /**
     * Reads MSH-9-1, the message type component such as ADT, straight from the raw text. A missing
     * or blank value, or an HL7Exception from the preparser, gives null.
     */
    public static String getMsgStructureName(String msgStr) {
        String structureName = null;
        String[] fieldSpecs = new String[]{"MSH-9-1"};
        try {
            // PreParser extracts just the listed fields without building a full message model;
            // with one spec, only fields[0] is read.
            String[] fields = PreParser.getFields(msgStr, fieldSpecs);
            if(ArrayUtils.isNotEmpty(fields) && StringUtils.isNotBlank(fields[0])) {
                structureName = fields[0];
            }
        } catch (HL7Exception e) {
            e.printStackTrace();
        }
        return structureName;
    }

    /**
     * Same as getMsgStructureName but reads MSH-9-2, the trigger event component such as A01.
     */
    public static String getMsgSubStructureName(String msgStr) {
        String structureName = null;
        String[] fieldSpecs = new String[]{"MSH-9-2"};
        try {
            String[] fields = PreParser.getFields(msgStr, fieldSpecs);
            if(ArrayUtils.isNotEmpty(fields) && StringUtils.isNotBlank(fields[0])) {
                structureName = fields[0];
            }
        } catch (HL7Exception e) {
            e.printStackTrace();
        }
        return structureName;
    }

    /**
     * Reads MSH-12, the version id such as 2.6; blank, missing or unreadable input gives null.
     */
    public static String getMsgVersion(String msgStr) {
        String version = null;
        String[] fieldSpecs = new String[]{"MSH-12"};
        try {
            String[] fields = PreParser.getFields(msgStr, fieldSpecs);
            if(ArrayUtils.isNotEmpty(fields) && StringUtils.isNotBlank(fields[0])) {
                version = fields[0];
            }
            // Runs after every successful preparse and prints null when the field is blank or
            // absent.
            System.out.println("Message Structure: " + version);
        } catch (HL7Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Starts a log entry with only a fresh row id; the other helpers fill in the errors, status,
     * level and section.
     */
    public static SectionLog getSectionLogObject() {
        SectionLog sectionLog = new SectionLog();
        sectionLog.setRowId(KeyGenerator.generateKey());
        return sectionLog;
    }

    /**
     * Appends errorMsg to the entry's error list and sets its status, so repeated calls collect
     * every message while the last status wins. A null entry or a null error list throws inside
     * the try; the exception is printed and ignored, and the entry is left unchanged.
     */
    public static void fillSectionLog(SectionLog sectionLog, String errorMsg, SectionStatus rowStatus) {
        try{
            sectionLog.getErrorList().add(errorMsg);
            sectionLog.setRowStatus(rowStatus);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the level and section name, then adds the entry to the list. The list holds a reference
     * to the entry, so later fillSectionLog calls on it still show in the list. Any exception is
     * printed and ignored.
     */
    public static void addSectionLogInList(List<SectionLog> sectionLogList, SectionLog sectionLog,  SectionName sectionName, LogLevel logError) {
        try{
            sectionLog.setLogLevel(logError);
            sectionLog.setSectionName(sectionName);
            sectionLogList.add(sectionLog);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces MSH-9 in the first segment with msh9Field and rejoins the message. It returns null
     * when the first segment has fewer than nine fields or when anything throws, and it assumes
     * the first segment is MSH.
     */
    public static String replaceMSH9WholeField(String message, String msh9Field) {
        String newMessage = null;
        try{
            // split keeps empty fields, so joining with the same separator rebuilds every
            // untouched field and segment in its original position.
            String[] segments = split(message,D1Constants.HL7V2SegSeparator);
            if(segments!=null && ArrayUtils.isNotEmpty(segments)){
                String[] mshFields = split(segments[0],D1Constants.HL7V2FieldSeparator);//0 for MSH segment in D1 message structure
                // Index 8 is MSH-9 because the field separator itself is MSH-1 and is not a split
                // element. With | as the separator, MSH|^~\&|A|B|C|D|T||ADT^A01 gives index 0 MSH,
                // index 1 MSH-2 and index 8 ADT^A01.
                if(mshFields!=null && mshFields.length>8 && ArrayUtils.isNotEmpty(mshFields)){
                    mshFields[8] = msh9Field;
                    // Only the first segment is rebuilt; the others are rejoined exactly as split
                    // returned them.
                    segments[0] = Arrays.asList(mshFields).stream().collect(Collectors.joining(D1Constants.HL7V2FieldSeparator));
                    newMessage = Arrays.asList(segments).stream().collect(Collectors.joining(D1Constants.HL7V2SegSeparator));
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return newMessage;
    }

    /**
     * Keeps empty fields: each delimiter that follows another delimiter or starts the string adds
     * an empty string, and so does a trailing delimiter. Example: "a||b|" with "|" gives
     * [a, "", b, ""].
     */
    public static String[] split(String composite, String delim) {
        ArrayList<String> components = new ArrayList<String>();
        // Starts as true so a delimiter at the very start yields a leading empty field: "|a" with
        // "|" gives ["", a].
        boolean previousTokenWasDelim = true;
        String[] ret = null;
        try{
            // Null input is treated as empty. An empty composite produces no tokens and returns an
            // empty array, not [""].
            if (composite == null) composite = "";
            if (delim == null) delim = "";
            // With returnDelims true, each separator character comes back as its own token.
            // Because a token is compared with the whole delim string, delim is expected to be a
            // single character. An empty delim leaves the string as one field.
            StringTokenizer tok = new StringTokenizer(composite, delim,true);
            while (tok.hasMoreTokens()) {
                String thisTok = tok.nextToken();
                if (thisTok.equals(delim)) {
                    if (previousTokenWasDelim) {
                        components.add("");
                    }
                    previousTokenWasDelim = true;
                } else {
                    components.add(thisTok);
                    previousTokenWasDelim = false;
                }
            }
            // A trailing delimiter leaves the flag set, so "a|" gives [a, ""]; the isEmpty test
            // keeps an empty input from becoming [""].
            if (previousTokenWasDelim && !composite.isEmpty()) {
                components.add("");
            }
            ret = new String[components.size()];
            for (int i = 0; i < components.size(); i++) {
                ret[i] = components.get(i);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return ret;
    }
}
