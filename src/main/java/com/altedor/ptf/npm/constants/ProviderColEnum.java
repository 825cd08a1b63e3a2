/*
 * Maps each provider column constant to its exact column label, read through getValue. Lookup
 * works only by constant name: valueOf("NPI") succeeds, but valueOf("ProviderID") throws
 * IllegalArgumentException because that string is a label, not a constant name; code holding a
 * label must scan values() and compare getValue.
 */
package com.altedor.ptf.npm.constants;

public enum ProviderColEnum {
    /**
     * values() and ordinal() follow this declaration order, so inserting or moving a constant
     * changes both.
     */
    ID ("ID"),
    PROVIDER_ID ("ProviderID"),
    NPI ("NPI"),
    ORG_OR_INDIVIDUAL_INDICATOR ("OrgOrIndividualIndicator"),
    PREFIX_NAME ("PrefixName"),
    FIRST_NAME ("FirstName"),
    MIDDLE_NAME ("MiddleName"),
    LAST_NAME ("LastName"),
    SUFFIX_NAME ("SuffixName"),
    DEGREE ("Degree"),
    ORG_NAME ("OrgName"),
    AFFILIATED_GROUP ("AffiliatedGroup"),
    ADDRESS_1 ("Address1"),
    ADDRESS_2 ("Address2"),
    CITY ("City"),
    STATE ("State"),
    ZIP ("Zip"),
    ZIP_4 ("Zip4"),
    PHONE ("Phone"),
    TIN ("TIN"),
    TIN_TYPE_CODE ("TINTypeCode"),
    DEA_NUMBER ("DEANumber"),
    SPECIALTY_CODE_1 ("SpecialtyCode1"),
    SPECIALTY_CODE_2 ("SpecialtyCode2"),
    SPECIALTY_CODE_3 ("SpecialtyCode3"),
    SPECIALTY_CODE_4 ("SpecialtyCode4"),
    SPECIALTY_CODE_5 ("SpecialtyCode5"),
    STATE_LICENSE_NUMBER_1 ("StateLicenseNumber1"),
    STATE_LICENSE_NUMBER_2 ("StateLicenseNumber2"),
    STATE_LICENSE_NUMBER_3 ("StateLicenseNumber3"),
    STATE_LICENSE_NUMBER_4 ("StateLicenseNumber4"),
    STATE_LICENSE_NUMBER_5 ("StateLicenseNumber5"),
    PROVIDER_TYPE_CODE_1 ("ProviderTypeCode1"),
    PROVIDER_TYPE_CODE_2 ("ProviderTypeCode2"),
    PROVIDER_TYPE_CODE_3 ("ProviderTypeCode3"),
    PROVIDER_TYPE_CODE_4 ("ProviderTypeCode4"),
    PROVIDER_TYPE_CODE_5 ("ProviderTypeCode5"),
    CUSTOM_FIELD_1 ("CustomField1"),
    CUSTOM_FIELD_2 ("CustomField2"),
    CUSTOM_FIELD_3 ("CustomField3"),
    CUSTOM_FIELD_4 ("CustomField4"),
    CUSTOM_FIELD_5 ("CustomField5"),
    CUSTOM_FIELD_6 ("CustomField6"),
    CUSTOM_FIELD_7 ("CustomField7"),
    CUSTOM_FIELD_8 ("CustomField8"),
    CUSTOM_FIELD_9 ("CustomField9"),
    CUSTOM_FIELD_10 ("CustomField10"),
    CUSTOM_FIELD_11 ("CustomField11"),
    CUSTOM_FIELD_12 ("CustomField12"),
    CUSTOM_FIELD_13 ("CustomField13"),
    CUSTOM_FIELD_14 ("CustomField14"),
    CUSTOM_FIELD_15 ("CustomField15"),
    LOAD_DATE ("LoadDate"),
    PROCESSED_DATE ("ProcessedDate"),
    MODIFY_FLAG ("ModifyFlag"),
    SSA_COUNTRY_CODE ("SSACountryCode"),
    PROXY_VALUE_BPA_FACTOR ("ProxyValueBPAFactor"),
    /**
     * The label splits words differently from the constant name: READMISADJUST_FACTOR yields
     * ReAdmisAdjustFactor.
     */
    READMISADJUST_FACTOR ("ReAdmisAdjustFactor"),
    PROVIDER_NAME_TITLE ("ProviderNameTitle"),
    PROVIDER_LICENSE_STATE ("ProviderLicenseState"),
    /**
     * The label keeps an underscore inside it, unlike the plain camel case used by most labels.
     */
    PROVIDER_UPIN_ID ("ProviderUPIN_ID"),
    PROVIDER_OSCAR ("ProviderOSCAR"),
    PROVIDER_PHONE_NO ("ProviderPhoneNo"),
    PROVIDER_MOBILE_NO ("ProviderMobileNo"),
    PROVIDER_WORK_EMAIL ("ProviderWorkEMail"),
    /**
     * These labels keep an uppercase prefix and an underscore instead of the camel case used
     * above.
     */
    ORG1_WORKCOUNTRY ("ORG1_WorkCountry"),
    ORG1_FAXNUMBER ("ORG1_FaxNumber"),
    ORG1_EMAIL ("ORG1_Email"),
    LOAD_SOURCE ("LoadSource"),
    AUDIT_BATCH_ID ("AuditBatchID"),
    NETWORK_FLAG ("NetworkFlag"),
    /**
     * Unlike the others, this label starts lowercase; getValue returns it exactly as written, so a
     * case-sensitive comparison must use isProcessed.
     */
    IS_PROCESSED("isProcessed")
    ;
    /**
     * Set only by the constructor and never changed afterwards, since no setter exists.
     */
    private String value;

    ProviderColEnum(String _value) {
        value = _value;
    }

    public String getValue() {
        return value;
    }
}
