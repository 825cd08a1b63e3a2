-- Stands in for Microsoft SQL Server: tables and procedures (format as in schema.sql and procedures.sql).
-- Tables and procedures of the platform DAOs in com.altedor.ptf.common.ts.dao: the seed-data loaders
-- (SeedDataDAO), patient contacts, care providers and guarantors, addresses and telecoms of service
-- event organizations, the workflow-by-enrollment and SIU event logs, and the CM saves of
-- appointments, supporting persons, guardians, insurances, providers and section documents.

CREATE SCHEMA IF NOT EXISTS PAT;
CREATE SCHEMA IF NOT EXISTS SIU;
CREATE SCHEMA IF NOT EXISTS DR;

-- SeedDataDAO: code tables of QueryConstants.TABLE_SEED_DATA, read by loadCDData
CREATE TABLE PAT.FINANCIAL_RESPONSIBLE_PARTY (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.ETHNICITY (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.GENDER (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.MARITALSTATUS (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.RELIGIOUSAFFILIATION (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.PARTICIPATION_FUNCTION (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.RACE (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.PROCEDURE_BODY_SITE (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.COVERAGE_TYPE (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.PROBLEM_TYPE (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.RESULT_STATUS (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.SEVERITY (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.ACT_PRIORITY (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.FAMILY_HISTORY_RELATED_SUBJECT (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.IMMUNIZATION_REASON (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.MEDICATION_ADMINISTRATION_UNIT (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.MEDICATION_ROUTE (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.POC_MOOD_CODE (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.PROBLEM_STATUS (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.VITALSIGN_CODE (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.D1_HL7ASSESSMENT (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.D1_HL7ENCOUNTERS (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));
CREATE TABLE PAT.D1_HL7_DEVICEAPPLIED (CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255), CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX));

-- SeedDataDAO: the other reference tables
CREATE TABLE PAT.PRACTICEID_TIN (ROOT VARCHAR(255), EXTENSION VARCHAR(255), NAME NVARCHAR(255), TIN VARCHAR(50));
CREATE TABLE PAT.PROVIDERID_NPI (ROOT VARCHAR(255), EXTENSION VARCHAR(255), NAME NVARCHAR(255), NPI VARCHAR(50));
CREATE TABLE PAT.HL7v2AddressUse_CCDMap (HL7v2Code VARCHAR(50), HL7v2Label NVARCHAR(255), CCDCode VARCHAR(50));
CREATE TABLE PAT.HL7v2TelecomUse_CCDMap (HL7v2Code VARCHAR(50), HL7v2Label NVARCHAR(255), CCDCode VARCHAR(50));
CREATE TABLE PAT.HL7v2AppointmentStatus_CCDMap (ID INT PRIMARY KEY, HL7v2Code VARCHAR(50), CMCode VARCHAR(50));
CREATE TABLE PAT.EventTypeMapping (EventType VARCHAR(50), NotificationTypeId INT, isDeleted BIT);
CREATE TABLE PAT.HL7v2AllergyCode_CCDMap (HL7v2Code VARCHAR(50), HL7v2Label NVARCHAR(255), CCDCode VARCHAR(50), CCDPrintName NVARCHAR(255));
-- also read by com.brasania.cm.dao.PlatDao (IF NOT EXISTS: shared)
CREATE TABLE IF NOT EXISTS PAT.MiHIN_Facility_Crosswalk (
	MiHIN_EnterpriseId VARCHAR(50),
	MiHIN_EnterpriseName NVARCHAR(255),
	MiHIN_FaiclityID VARCHAR(50),
	MiHIN_FaiclityName NVARCHAR(255),
	MiHIN_FacilityType VARCHAR(50),
	MiHIN_Facility_InternalID VARCHAR(50)
);
CREATE TABLE PAT.HL7V2_WORKFLOW (
	ID INT PRIMARY KEY,
	SERVICE VARCHAR(50),
	WORKFLOWTYPE VARCHAR(50),
	ENTERPRISEID VARCHAR(50),
	PRACTICEID VARCHAR(50),
	SERVINGFACILITY VARCHAR(50),
	EVENTTYPE VARCHAR(50),
	ISELIGIBLEFORPSS BIT,
	ISELIGIBLEFORTCM BIT,
	ISELIGIBLEFORPQRS BIT
);
CREATE TABLE PAT.HL7V2_TCM_ACTION (ID INT PRIMARY KEY, WFID INT, ENCOUNTERTYPE VARCHAR(50), ELIGIBLE BIT, LACE BIT);
CREATE TABLE PAT.HL7v2_EVENTS_CONFIGURATION (MSH_9_1 VARCHAR(10), MSH_9_2 VARCHAR(10), MSH_9_3 VARCHAR(20), PrefferedEVENT VARCHAR(20));
CREATE TABLE PAT.RESTRICTED_MRN (MRN VARCHAR(255));
CREATE TABLE PAT.HL7V2_SERVING_FACILITY_TYPES (TYPE VARCHAR(50), TYPE_DESC NVARCHAR(255));

-- PatientContactDAO, AddressDAO and TelecomDAO (QueryConstants.TABLE_PATIENT_CONTACT_*)
CREATE TABLE PAT.PATIENT_CONTACT (
	ID BIGINT PRIMARY KEY,
	RECORD_ID BIGINT,
	PATIENT_ID BIGINT,
	ID_EXTENSION VARCHAR(255),
	NAME NVARCHAR(255),
	GENDER VARCHAR(50),
	BIRTH_DATE DATETIME,
	RELATIONSHIP_CODE VARCHAR(50),
	RELATIONSHIP_CODE_SYSTEM VARCHAR(255),
	RELATIONSHIP_CODE_SYSTEM_NAME VARCHAR(255),
	RELATIONSHIP_DISPLAY_NAME NVARCHAR(255),
	ROLE_CODE VARCHAR(50),
	ROLE_CODE_SYSTEM VARCHAR(255),
	ROLE_CODE_SYSTEM_NAME VARCHAR(255),
	ROLE_DISPLAY_NAME NVARCHAR(255),
	LOWTIME DATETIME,
	HIGHTIME DATETIME,
	CREATE_DATE DATETIME
);
CREATE TABLE PAT.PATIENT_CONTACT_ADDRESS (
	ID BIGINT PRIMARY KEY, CONTACT_ID BIGINT, COUNTRY NVARCHAR(255), STATE NVARCHAR(255), CITY NVARCHAR(255),
	COUNTY NVARCHAR(255), STREET NVARCHAR(MAX), POSTALCODE NVARCHAR(50), ADDRESS_1 NVARCHAR(MAX), ADDRESS_2 NVARCHAR(MAX),
	EMAIL NVARCHAR(255), [USE] VARCHAR(50), ENTERPRISEID VARCHAR(50), PRACTICEID VARCHAR(MAX), PATIENTID BIGINT
);
CREATE TABLE PAT.PATIENT_CONTACT_TELECOM (
	ID BIGINT PRIMARY KEY, CONTACT_ID BIGINT, PHONE NVARCHAR(255), [USE] VARCHAR(50),
	ENTERPRISEID VARCHAR(50), PRACTICEID VARCHAR(MAX), PATIENTID BIGINT
);

-- ServiceEventOrganizatonDAO, AddressDAO and TelecomDAO (QueryConstants.TABLE_SRVEVENT_ORGNIZATION_*)
CREATE TABLE PAT.SERVICE_EVENT_ORGNIZATION (
	ID BIGINT PRIMARY KEY, SERVICE_EVENT_ID BIGINT, ID_ROOT VARCHAR(255), ID_EXTENSION VARCHAR(255), NAME NVARCHAR(255)
);
CREATE TABLE PAT.SERVICE_EVENT_ORGNIZATION_ADDRESS (
	ID BIGINT PRIMARY KEY, SERVICE_EVENT_ORGNIZATION_ID BIGINT, COUNTRY NVARCHAR(255), STATE NVARCHAR(255),
	CITY NVARCHAR(255), COUNTY NVARCHAR(255), STREET NVARCHAR(MAX), POSTALCODE NVARCHAR(50), ADDRESS_1 NVARCHAR(MAX),
	ADDRESS_2 NVARCHAR(MAX), EMAIL NVARCHAR(255), [USE] VARCHAR(50), ENTERPRISEID VARCHAR(50), PRACTICEID VARCHAR(MAX),
	PATIENTID BIGINT
);
CREATE TABLE PAT.SERVICE_EVENT_ORGNIZATION_TELECOM (
	ID BIGINT PRIMARY KEY, SERVICE_EVENT_ORGNIZATION_ID BIGINT, PHONE NVARCHAR(255), [USE] VARCHAR(50),
	ENTERPRISEID VARCHAR(50), PRACTICEID VARCHAR(MAX), PATIENTID BIGINT
);

-- PatientCareProviderDAO
CREATE TABLE PAT.PATIENT_CARE_PROVIDER (
	ID BIGINT PRIMARY KEY, RECORD_ID BIGINT, NAME NVARCHAR(255), GENDER VARCHAR(50), DATE_OF_BIRTH DATETIME,
	IS_ORGANIZATION BIT, ORGANIZATION_TYPE NVARCHAR(255), CREATE_DATE DATETIME
);

-- PatientGuarantorDAO
CREATE TABLE PAT.PATIENT_GUARANTOR (
	ID BIGINT PRIMARY KEY,
	RECORD_ID BIGINT,
	ID_EXTENSION VARCHAR(255),
	NAME NVARCHAR(255),
	SPOUSE_NAME NVARCHAR(255),
	SSN VARCHAR(50),
	GENDER VARCHAR(50),
	BIRTH_DATE DATETIME,
	TYPE VARCHAR(50),
	RELATIONSHIP_CODE VARCHAR(50),
	RELATIONSHIP_CODE_SYSTEM VARCHAR(255),
	RELATIONSHIP_CODE_SYSTEM_NAME VARCHAR(255),
	RELATIONSHIP_DISPLAY_NAME NVARCHAR(255),
	LOWTIME DATETIME,
	HIGHTIME DATETIME,
	IS_DECEASED BIT,
	DECEASED_DATE DATETIME,
	CREATE_DATE DATETIME
);
CREATE TABLE PAT.PATIENT_GUARANTOR_ADDRESS (
	ID BIGINT PRIMARY KEY, GUARANTOR_ID BIGINT, COUNTRY NVARCHAR(255), STATE NVARCHAR(255), CITY NVARCHAR(255),
	COUNTY NVARCHAR(255), STREET NVARCHAR(MAX), POSTALCODE NVARCHAR(50), ADDRESS_1 NVARCHAR(MAX), ADDRESS_2 NVARCHAR(MAX),
	EMAIL NVARCHAR(255), [USE] VARCHAR(50)
);
CREATE TABLE PAT.PATIENT_GUARANTOR_TELECOM (ID BIGINT PRIMARY KEY, GUARANTOR_ID BIGINT, PHONE NVARCHAR(255), [USE] VARCHAR(50));

-- WorkflowByEnrollmentLoggingDAO: CM and QUALITY hold ENROLLED, NOT_ENROLLED, NOT_ELIGIBLE or PROCESSED
CREATE TABLE PAT.WORKFLOW_BY_ENROLLMENT_LOG (
	ID BIGINT IDENTITY(1,1) PRIMARY KEY,
	ENTERPRISE_ID VARCHAR(50),
	PRACTICE_ID VARCHAR(MAX),
	PATIENT_ID BIGINT,
	LOGTIME DATETIME,
	CM VARCHAR(20),
	QUALITY VARCHAR(20),
	PROCESSEDON DATETIME
);

-- SIUEventLoggingDAO
CREATE TABLE SIU.SIU_EVENT_LOG (
	ID BIGINT IDENTITY(1,1) PRIMARY KEY,
	MRN VARCHAR(255),
	ENTERPRISE_ID VARCHAR(50),
	PRACTICE_ID VARCHAR(MAX),
	FIRST_NAME NVARCHAR(255),
	LAST_NAME NVARCHAR(255),
	MIDDLE_NAME NVARCHAR(255),
	DATE_OF_BIRTH VARCHAR(50),
	GENDER VARCHAR(50),
	EVENT VARCHAR(20),
	APPOINTMENT_ID VARCHAR(255),
	APPOINTMENT_STATUS VARCHAR(50),
	LOG_DATE DATETIME
);

-- AppointmentsDAO (CM)
CREATE TABLE dbo.PatientAppointment (
	ID BIGINT IDENTITY(1,1) PRIMARY KEY,
	EnterpriseID VARCHAR(50),
	PracticeID VARCHAR(MAX),
	Patient_Key INT,
	AppointmentID VARCHAR(255),
	ResourceId BIGINT,
	StartDate DATETIME,
	EndDate DATETIME,
	Duration VARCHAR(50),
	DurationUnit VARCHAR(50),
	Status INT,
	StatusCode VARCHAR(50),
	StatusDisplayName NVARCHAR(255),
	TypeCode VARCHAR(50),
	TypeCodeSystem VARCHAR(255),
	TypeDisplayName NVARCHAR(255),
	ReasonCode VARCHAR(50),
	ReasonCodeSystem VARCHAR(255),
	ReasonDisplayName NVARCHAR(255),
	EventReasonCode VARCHAR(50),
	EventReasonDisplayName NVARCHAR(255),
	ProviderIdRoot VARCHAR(255),
	ProviderIdExtension VARCHAR(255),
	ProviderFirstName NVARCHAR(255),
	ProviderLastName NVARCHAR(255),
	ProviderOrgName NVARCHAR(255),
	ModifiedDate DATETIME
);

-- ParticipantDAO (CM)
CREATE TABLE dbo.PatientSupportPerson (
	Patient_Key INT,
	DocumentId VARCHAR(255),
	PatientSupportPersonExt_Key BIGINT,
	LastName NVARCHAR(255),
	FirstName NVARCHAR(255),
	RelationCode VARCHAR(50),
	StartDate DATETIME,
	EndDate DATETIME,
	PrimaryPhone VARCHAR(50),
	AlternatePhone VARCHAR(50),
	Email NVARCHAR(255),
	ModifiedDate DATETIME
);

-- GuardianDAO (CM)
CREATE TABLE dbo.PatientGuardian (
	Patient_Key INT,
	DocumentId VARCHAR(255),
	PatientGuardianExt_Key BIGINT,
	LastName NVARCHAR(255),
	FirstName NVARCHAR(255),
	RelationCode VARCHAR(50),
	RelationDisplayName NVARCHAR(255),
	PrimaryPhone VARCHAR(50),
	AlternatePhone VARCHAR(50),
	Email NVARCHAR(255),
	ModifiedDate DATETIME
);

-- PayerDAO (CM); CMDAO also deletes a patient's rows by Patient_Key (IF NOT EXISTS: shared)
CREATE TABLE IF NOT EXISTS dbo.F_PatientInsurance_FactLess (
	Patient_Key INT,
	MRN VARCHAR(255),
	DocumentId VARCHAR(255),
	PayerExt_Key BIGINT,
	InsuranceRank INT,
	InsuranceTypeCode VARCHAR(50),
	InsuranceTypeCodeSystem VARCHAR(255),
	InsuranceTypeDisplayName NVARCHAR(255),
	FinancialRespCode VARCHAR(50),
	FinancialRespDisplayName NVARCHAR(255),
	PayerName NVARCHAR(255),
	PayerIdRoot VARCHAR(255),
	PayerId VARCHAR(255),
	StreetAddressLine NVARCHAR(MAX),
	City NVARCHAR(255),
	State NVARCHAR(255),
	Zip NVARCHAR(50),
	Country NVARCHAR(255),
	Phone VARCHAR(50),
	Fax VARCHAR(50),
	PolicyID VARCHAR(255),
	StartDate DATETIME,
	EndDate DATETIME,
	SubscriberId VARCHAR(255),
	CoverageTypeCode VARCHAR(50),
	CoverageTypeDisplayName NVARCHAR(255),
	PatientFirstName NVARCHAR(255),
	PatientLastName NVARCHAR(255),
	PatientPrefixName NVARCHAR(50),
	PatientBirthTime VARCHAR(50),
	AuthorizationIdRoot VARCHAR(255),
	AuthorizationId VARCHAR(255),
	ModifiedDate DATETIME,
	Source VARCHAR(50) DEFAULT 'External EHR',
	UpdateStatus VARCHAR(50)
);

-- ServiceEventPerformerDAO (CM)
CREATE TABLE dbo.PatientProvider (
	Patient_Key INT,
	MRN VARCHAR(255),
	DocumentId VARCHAR(255),
	EnterpriseId VARCHAR(50),
	PracticeId VARCHAR(MAX),
	ProviderIdRoot VARCHAR(255),
	ProviderId VARCHAR(255),
	FirstName NVARCHAR(255),
	LastName NVARCHAR(255),
	Prefix NVARCHAR(50),
	Suffix NVARCHAR(50),
	EntityCode VARCHAR(50),
	EntityCodeSystem VARCHAR(255),
	EntityCodeSystemName VARCHAR(255),
	EntityDisplayName NVARCHAR(255),
	FunctionCode VARCHAR(50),
	FunctionCodeSystem VARCHAR(255),
	FunctionCodeSystemName VARCHAR(255),
	FunctionDisplayName NVARCHAR(255),
	EncounterId VARCHAR(255),
	OrganizationRoot VARCHAR(255),
	OrganizationId VARCHAR(255),
	OrganizationName NVARCHAR(255),
	StreetAddressLine NVARCHAR(MAX),
	City NVARCHAR(255),
	State NVARCHAR(255),
	Zip NVARCHAR(50),
	Country NVARCHAR(255),
	Phone VARCHAR(50),
	Email NVARCHAR(255),
	ModifiedDate DATETIME
);

-- DocumentDAO (CM)
CREATE TABLE DR.CMSectionLookup (PlatformSectionKey VARCHAR(100), CMSectionId INT);
CREATE TABLE dbo.PatientClinicalSectionDocument (
	Patient_Key INT,
	SectionId INT,
	PracticeId VARCHAR(MAX),
	PatientId BIGINT,
	RecordId BIGINT,
	ResourceId BIGINT,
	ResourceKey NVARCHAR(MAX),
	SectionName VARCHAR(100),
	ContentType VARCHAR(100),
	Document VARBINARY(MAX),
	DocumentName NVARCHAR(255),
	DateOfService DATETIME,
	Provider NVARCHAR(255),
	Source VARCHAR(50),
	UserID INT,
	SuperAdminId INT,
	ModifiedDate DATETIME
);
GO

-- PatientContactDAO: the contact's patient is its record's patient

CREATE PROCEDURE PAT.USP_Insert_PATIENT_CONTACT
	@ID BIGINT, @RECORD_ID BIGINT, @ID_EXTENSION VARCHAR(255), @NAME NVARCHAR(255), @GENDER VARCHAR(50),
	@BIRTH_DATE DATETIME, @RELATIONSHIP_CODE VARCHAR(50), @RELATIONSHIP_CODE_SYSTEM VARCHAR(255),
	@RELATIONSHIP_CODE_SYSTEM_NAME VARCHAR(255), @RELATIONSHIP_DISPLAY_NAME NVARCHAR(255), @ROLE_CODE VARCHAR(50),
	@ROLE_CODE_SYSTEM VARCHAR(255), @ROLE_CODE_SYSTEM_NAME VARCHAR(255), @ROLE_DISPLAY_NAME NVARCHAR(255),
	@LOWTIME DATETIME, @HIGHTIME DATETIME, @CREATE_DATE DATETIME
AS
INSERT INTO PAT.PATIENT_CONTACT (ID, RECORD_ID, PATIENT_ID, ID_EXTENSION, NAME, GENDER, BIRTH_DATE, RELATIONSHIP_CODE,
	RELATIONSHIP_CODE_SYSTEM, RELATIONSHIP_CODE_SYSTEM_NAME, RELATIONSHIP_DISPLAY_NAME, ROLE_CODE, ROLE_CODE_SYSTEM,
	ROLE_CODE_SYSTEM_NAME, ROLE_DISPLAY_NAME, LOWTIME, HIGHTIME, CREATE_DATE)
VALUES (@ID, @RECORD_ID, (SELECT PATIENT_ID FROM PAT.RECORD WHERE ID = @RECORD_ID), @ID_EXTENSION, @NAME, @GENDER,
	@BIRTH_DATE, @RELATIONSHIP_CODE, @RELATIONSHIP_CODE_SYSTEM, @RELATIONSHIP_CODE_SYSTEM_NAME, @RELATIONSHIP_DISPLAY_NAME,
	@ROLE_CODE, @ROLE_CODE_SYSTEM, @ROLE_CODE_SYSTEM_NAME, @ROLE_DISPLAY_NAME, @LOWTIME, @HIGHTIME, @CREATE_DATE)
GO

-- PatientCareProviderDAO

CREATE PROCEDURE PAT.USP_Insert_PATIENT_CARE_PROVIDER
	@ID BIGINT, @RECORD_ID BIGINT, @NAME NVARCHAR(255), @GENDER VARCHAR(50), @DATE_OF_BIRTH DATETIME,
	@IS_ORGANIZATION BIT, @ORGANIZATION_TYPE NVARCHAR(255), @CREATE_DATE DATETIME
AS
INSERT INTO PAT.PATIENT_CARE_PROVIDER (ID, RECORD_ID, NAME, GENDER, DATE_OF_BIRTH, IS_ORGANIZATION, ORGANIZATION_TYPE, CREATE_DATE)
VALUES (@ID, @RECORD_ID, @NAME, @GENDER, @DATE_OF_BIRTH, @IS_ORGANIZATION, @ORGANIZATION_TYPE, @CREATE_DATE)
GO

-- PatientGuarantorDAO

CREATE PROCEDURE PAT.USP_Insert_PATIENT_GUARANTOR
	@ID BIGINT, @RECORD_ID BIGINT, @ID_EXTENSION VARCHAR(255), @NAME NVARCHAR(255), @SPOUSE_NAME NVARCHAR(255),
	@SSN VARCHAR(50), @GENDER VARCHAR(50), @BIRTH_DATE DATETIME, @TYPE VARCHAR(50), @RELATIONSHIP_CODE VARCHAR(50),
	@RELATIONSHIP_CODE_SYSTEM VARCHAR(255), @RELATIONSHIP_CODE_SYSTEM_NAME VARCHAR(255),
	@RELATIONSHIP_DISPLAY_NAME NVARCHAR(255), @LOWTIME DATETIME, @HIGHTIME DATETIME, @IS_DECEASED BIT,
	@DECEASED_DATE DATETIME, @CREATE_DATE DATETIME
AS
INSERT INTO PAT.PATIENT_GUARANTOR (ID, RECORD_ID, ID_EXTENSION, NAME, SPOUSE_NAME, SSN, GENDER, BIRTH_DATE, TYPE,
	RELATIONSHIP_CODE, RELATIONSHIP_CODE_SYSTEM, RELATIONSHIP_CODE_SYSTEM_NAME, RELATIONSHIP_DISPLAY_NAME, LOWTIME,
	HIGHTIME, IS_DECEASED, DECEASED_DATE, CREATE_DATE)
VALUES (@ID, @RECORD_ID, @ID_EXTENSION, @NAME, @SPOUSE_NAME, @SSN, @GENDER, @BIRTH_DATE, @TYPE, @RELATIONSHIP_CODE,
	@RELATIONSHIP_CODE_SYSTEM, @RELATIONSHIP_CODE_SYSTEM_NAME, @RELATIONSHIP_DISPLAY_NAME, @LOWTIME, @HIGHTIME,
	@IS_DECEASED, @DECEASED_DATE, @CREATE_DATE)
GO

CREATE PROCEDURE PAT.USP_Insert_PATIENT_GUARANTOR_ADDRESS
	@ID BIGINT, @GUARANTOR_ID BIGINT, @COUNTRY NVARCHAR(255), @STATE NVARCHAR(255), @CITY NVARCHAR(255),
	@COUNTY NVARCHAR(255), @STREET NVARCHAR(MAX), @POSTALCODE NVARCHAR(50), @ADDRESS_1 NVARCHAR(MAX),
	@ADDRESS_2 NVARCHAR(MAX), @EMAIL NVARCHAR(255), @USE VARCHAR(50)
AS
INSERT INTO PAT.PATIENT_GUARANTOR_ADDRESS (ID, GUARANTOR_ID, COUNTRY, STATE, CITY, COUNTY, STREET, POSTALCODE,
	ADDRESS_1, ADDRESS_2, EMAIL, [USE])
VALUES (@ID, @GUARANTOR_ID, @COUNTRY, @STATE, @CITY, @COUNTY, @STREET, @POSTALCODE, @ADDRESS_1, @ADDRESS_2, @EMAIL, @USE)
GO

CREATE PROCEDURE PAT.USP_Insert_PATIENT_GUARANTOR_TELECOM @ID BIGINT, @GUARANTOR_ID BIGINT, @PHONE NVARCHAR(255), @USE VARCHAR(50)
AS
INSERT INTO PAT.PATIENT_GUARANTOR_TELECOM (ID, GUARANTOR_ID, PHONE, [USE]) VALUES (@ID, @GUARANTOR_ID, @PHONE, @USE)
GO

-- WorkflowByEnrollmentLoggingDAO: a feed's log row is found by its Logtime

CREATE PROCEDURE PAT.USP_Insert_Workflow_By_Enrollment_Log
	@Enterprise_ID VARCHAR(50), @Practice_ID VARCHAR(MAX), @Patient_ID BIGINT, @Logtime DATETIME,
	@CM VARCHAR(20), @QUALITY VARCHAR(20), @ProcessedOn DATETIME
AS
INSERT INTO PAT.WORKFLOW_BY_ENROLLMENT_LOG (ENTERPRISE_ID, PRACTICE_ID, PATIENT_ID, LOGTIME, CM, QUALITY, PROCESSEDON)
VALUES (@Enterprise_ID, @Practice_ID, @Patient_ID, @Logtime, @CM, @QUALITY, @ProcessedOn)
GO

CREATE PROCEDURE PAT.USP_UPDATE_Workflow_By_Enrolment_Log
	@Logtime DATETIME, @columnName VARCHAR(20), @status VARCHAR(20), @ProcessedOn DATETIME
AS
UPDATE PAT.WORKFLOW_BY_ENROLLMENT_LOG
SET CM = CASE WHEN UPPER(@columnName) = 'CM' THEN @status ELSE CM END,
	QUALITY = CASE WHEN UPPER(@columnName) = 'QUALITY' THEN @status ELSE QUALITY END,
	PROCESSEDON = @ProcessedOn
WHERE LOGTIME = @Logtime
GO

CREATE PROCEDURE PAT.USP_GET_PROCESSED_FILE_COUNT
	@EnterpriseID VARCHAR(50), @FileStatus VARCHAR(20), @From DATETIME, @To DATETIME
AS
SELECT COUNT(*) AS FILE_COUNT FROM PAT.WORKFLOW_BY_ENROLLMENT_LOG
WHERE ENTERPRISE_ID = @EnterpriseID AND (CM = @FileStatus OR QUALITY = @FileStatus) AND LOGTIME BETWEEN @From AND @To
GO

CREATE PROCEDURE PAT.USP_GET_PROCESSED_FILE_LOGTIME
	@EnterpriseID VARCHAR(50), @FileStatus VARCHAR(20), @From DATETIME, @To DATETIME
AS
SELECT LOGTIME AS Logtime FROM PAT.WORKFLOW_BY_ENROLLMENT_LOG
WHERE ENTERPRISE_ID = @EnterpriseID AND (CM = @FileStatus OR QUALITY = @FileStatus) AND LOGTIME BETWEEN @From AND @To
ORDER BY LOGTIME
GO

-- SIUEventLoggingDAO

CREATE PROCEDURE SIU.USP_Insert_SIU_Event_Log
	@MRN VARCHAR(255), @EnterpriseID VARCHAR(50), @PracticeID VARCHAR(MAX), @FirstName NVARCHAR(255),
	@LastName NVARCHAR(255), @MiddleName NVARCHAR(255), @DateOfBirth VARCHAR(50), @Gender VARCHAR(50),
	@Event VARCHAR(20), @AppointmentID VARCHAR(255), @AppointmentStatus VARCHAR(50)
AS
INSERT INTO SIU.SIU_EVENT_LOG (MRN, ENTERPRISE_ID, PRACTICE_ID, FIRST_NAME, LAST_NAME, MIDDLE_NAME, DATE_OF_BIRTH,
	GENDER, EVENT, APPOINTMENT_ID, APPOINTMENT_STATUS, LOG_DATE)
VALUES (@MRN, @EnterpriseID, @PracticeID, @FirstName, @LastName, @MiddleName, @DateOfBirth, @Gender, @Event,
	@AppointmentID, @AppointmentStatus, GETDATE())
GO

-- AppointmentsDAO: one row per patient and resource; the DELETE action removes it

CREATE PROCEDURE dbo.uspPlatSaveAppointment
	@EnterpriseID VARCHAR(50), @PracticeID VARCHAR(MAX), @Patient_Key INT, @AppointmentID VARCHAR(255),
	@ResourceId BIGINT, @ActionFlag VARCHAR(10), @StartDate DATETIME, @EndDate DATETIME, @Duration VARCHAR(50),
	@DurationUnit VARCHAR(50), @Status INT, @StatusCode VARCHAR(50), @StatusDisplayName NVARCHAR(255),
	@TypeCode VARCHAR(50), @TypeCodeSystem VARCHAR(255), @TypeDisplayName NVARCHAR(255), @ReasonCode VARCHAR(50),
	@ReasonCodeSystem VARCHAR(255), @ReasonDisplayName NVARCHAR(255), @EventReasonCode VARCHAR(50),
	@EventReasonDisplayName NVARCHAR(255), @ProviderIdRoot VARCHAR(255), @ProviderIdExtension VARCHAR(255),
	@ProviderFirstName NVARCHAR(255), @ProviderLastName NVARCHAR(255), @ProviderOrgName NVARCHAR(255)
AS
DELETE FROM dbo.PatientAppointment WHERE @ActionFlag = 'DELETE' AND Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
MERGE INTO dbo.PatientAppointment T
USING (SELECT @Patient_Key AS Patient_Key, @ResourceId AS ResourceId WHERE COALESCE(@ActionFlag, '') <> 'DELETE') S
ON T.Patient_Key = S.Patient_Key AND T.ResourceId = S.ResourceId
WHEN MATCHED THEN UPDATE SET EnterpriseID = @EnterpriseID, PracticeID = @PracticeID, AppointmentID = @AppointmentID,
	StartDate = @StartDate, EndDate = @EndDate, Duration = @Duration, DurationUnit = @DurationUnit, Status = @Status,
	StatusCode = @StatusCode, StatusDisplayName = @StatusDisplayName, TypeCode = @TypeCode,
	TypeCodeSystem = @TypeCodeSystem, TypeDisplayName = @TypeDisplayName, ReasonCode = @ReasonCode,
	ReasonCodeSystem = @ReasonCodeSystem, ReasonDisplayName = @ReasonDisplayName, EventReasonCode = @EventReasonCode,
	EventReasonDisplayName = @EventReasonDisplayName, ProviderIdRoot = @ProviderIdRoot,
	ProviderIdExtension = @ProviderIdExtension, ProviderFirstName = @ProviderFirstName,
	ProviderLastName = @ProviderLastName, ProviderOrgName = @ProviderOrgName, ModifiedDate = GETDATE()
WHEN NOT MATCHED THEN INSERT (EnterpriseID, PracticeID, Patient_Key, AppointmentID, ResourceId, StartDate, EndDate,
	Duration, DurationUnit, Status, StatusCode, StatusDisplayName, TypeCode, TypeCodeSystem, TypeDisplayName, ReasonCode,
	ReasonCodeSystem, ReasonDisplayName, EventReasonCode, EventReasonDisplayName, ProviderIdRoot, ProviderIdExtension,
	ProviderFirstName, ProviderLastName, ProviderOrgName, ModifiedDate)
VALUES (@EnterpriseID, @PracticeID, S.Patient_Key, @AppointmentID, S.ResourceId, @StartDate, @EndDate, @Duration,
	@DurationUnit, @Status, @StatusCode, @StatusDisplayName, @TypeCode, @TypeCodeSystem, @TypeDisplayName, @ReasonCode,
	@ReasonCodeSystem, @ReasonDisplayName, @EventReasonCode, @EventReasonDisplayName, @ProviderIdRoot,
	@ProviderIdExtension, @ProviderFirstName, @ProviderLastName, @ProviderOrgName, GETDATE())
GO

-- ParticipantDAO

CREATE PROCEDURE dbo.uspPlatSavePatientSupportPerson
	@Patient_Key INT, @DocumentId VARCHAR(255), @PatientSupportPersonExt_Key BIGINT, @LastName NVARCHAR(255),
	@FirstName NVARCHAR(255), @RelationCode VARCHAR(50), @StartDate DATETIME, @EndDate DATETIME,
	@PrimaryPhone VARCHAR(50), @AlternatePhone VARCHAR(50), @Email NVARCHAR(255)
AS
MERGE INTO dbo.PatientSupportPerson T
USING (SELECT @Patient_Key AS Patient_Key, @PatientSupportPersonExt_Key AS Ext_Key) S
ON T.Patient_Key = S.Patient_Key AND T.PatientSupportPersonExt_Key = S.Ext_Key
WHEN MATCHED THEN UPDATE SET DocumentId = @DocumentId, LastName = @LastName, FirstName = @FirstName,
	RelationCode = @RelationCode, StartDate = @StartDate, EndDate = @EndDate, PrimaryPhone = @PrimaryPhone,
	AlternatePhone = @AlternatePhone, Email = @Email, ModifiedDate = GETDATE()
WHEN NOT MATCHED THEN INSERT (Patient_Key, DocumentId, PatientSupportPersonExt_Key, LastName, FirstName, RelationCode,
	StartDate, EndDate, PrimaryPhone, AlternatePhone, Email, ModifiedDate)
VALUES (S.Patient_Key, @DocumentId, S.Ext_Key, @LastName, @FirstName, @RelationCode, @StartDate, @EndDate,
	@PrimaryPhone, @AlternatePhone, @Email, GETDATE())
GO

-- GuardianDAO

CREATE PROCEDURE dbo.uspPlatSavePatientGuardian
	@Patient_Key INT, @DocumentId VARCHAR(255), @PatientGuardianExt_Key BIGINT, @LastName NVARCHAR(255),
	@FirstName NVARCHAR(255), @RelationCode VARCHAR(50), @RelationDisplayName NVARCHAR(255),
	@PrimaryPhone VARCHAR(50), @AlternatePhone VARCHAR(50), @Email NVARCHAR(255)
AS
MERGE INTO dbo.PatientGuardian T
USING (SELECT @Patient_Key AS Patient_Key, @PatientGuardianExt_Key AS Ext_Key) S
ON T.Patient_Key = S.Patient_Key AND T.PatientGuardianExt_Key = S.Ext_Key
WHEN MATCHED THEN UPDATE SET DocumentId = @DocumentId, LastName = @LastName, FirstName = @FirstName,
	RelationCode = @RelationCode, RelationDisplayName = @RelationDisplayName, PrimaryPhone = @PrimaryPhone,
	AlternatePhone = @AlternatePhone, Email = @Email, ModifiedDate = GETDATE()
WHEN NOT MATCHED THEN INSERT (Patient_Key, DocumentId, PatientGuardianExt_Key, LastName, FirstName, RelationCode,
	RelationDisplayName, PrimaryPhone, AlternatePhone, Email, ModifiedDate)
VALUES (S.Patient_Key, @DocumentId, S.Ext_Key, @LastName, @FirstName, @RelationCode, @RelationDisplayName,
	@PrimaryPhone, @AlternatePhone, @Email, GETDATE())
GO

-- PayerDAO

CREATE PROCEDURE dbo.uspPlatSavePatientInsurance
	@Patient_Key INT, @MRN VARCHAR(255), @DocumentId VARCHAR(255), @PayerExt_Key BIGINT, @InsuranceRank INT,
	@InsuranceTypeCode VARCHAR(50), @InsuranceTypeCodeSystem VARCHAR(255), @InsuranceTypeDisplayName NVARCHAR(255),
	@FinancialRespCode VARCHAR(50), @FinancialRespDisplayName NVARCHAR(255), @PayerName NVARCHAR(255),
	@PayerIdRoot VARCHAR(255), @PayerId VARCHAR(255), @StreetAddressLine NVARCHAR(MAX), @City NVARCHAR(255),
	@State NVARCHAR(255), @Zip NVARCHAR(50), @Country NVARCHAR(255), @Phone VARCHAR(50), @Fax VARCHAR(50),
	@PolicyID VARCHAR(255), @StartDate DATETIME, @EndDate DATETIME, @SubscriberId VARCHAR(255),
	@CoverageTypeCode VARCHAR(50), @CoverageTypeDisplayName NVARCHAR(255), @PatientFirstName NVARCHAR(255),
	@PatientLastName NVARCHAR(255), @PatientPrefixName NVARCHAR(50), @PatientBirthTime VARCHAR(50),
	@AuthorizationIdRoot VARCHAR(255), @AuthorizationId VARCHAR(255)
AS
MERGE INTO dbo.F_PatientInsurance_FactLess T
USING (SELECT @Patient_Key AS Patient_Key, @PayerExt_Key AS Ext_Key) S
ON T.Patient_Key = S.Patient_Key AND T.PayerExt_Key = S.Ext_Key
WHEN MATCHED THEN UPDATE SET MRN = @MRN, DocumentId = @DocumentId, InsuranceRank = @InsuranceRank,
	InsuranceTypeCode = @InsuranceTypeCode, InsuranceTypeCodeSystem = @InsuranceTypeCodeSystem,
	InsuranceTypeDisplayName = @InsuranceTypeDisplayName, FinancialRespCode = @FinancialRespCode,
	FinancialRespDisplayName = @FinancialRespDisplayName, PayerName = @PayerName, PayerIdRoot = @PayerIdRoot,
	PayerId = @PayerId, StreetAddressLine = @StreetAddressLine, City = @City, State = @State, Zip = @Zip,
	Country = @Country, Phone = @Phone, Fax = @Fax, PolicyID = @PolicyID, StartDate = @StartDate, EndDate = @EndDate,
	SubscriberId = @SubscriberId, CoverageTypeCode = @CoverageTypeCode, CoverageTypeDisplayName = @CoverageTypeDisplayName,
	PatientFirstName = @PatientFirstName, PatientLastName = @PatientLastName, PatientPrefixName = @PatientPrefixName,
	PatientBirthTime = @PatientBirthTime, AuthorizationIdRoot = @AuthorizationIdRoot, AuthorizationId = @AuthorizationId,
	ModifiedDate = GETDATE()
WHEN NOT MATCHED THEN INSERT (Patient_Key, MRN, DocumentId, PayerExt_Key, InsuranceRank, InsuranceTypeCode,
	InsuranceTypeCodeSystem, InsuranceTypeDisplayName, FinancialRespCode, FinancialRespDisplayName, PayerName,
	PayerIdRoot, PayerId, StreetAddressLine, City, State, Zip, Country, Phone, Fax, PolicyID, StartDate, EndDate,
	SubscriberId, CoverageTypeCode, CoverageTypeDisplayName, PatientFirstName, PatientLastName, PatientPrefixName,
	PatientBirthTime, AuthorizationIdRoot, AuthorizationId, ModifiedDate)
VALUES (S.Patient_Key, @MRN, @DocumentId, S.Ext_Key, @InsuranceRank, @InsuranceTypeCode, @InsuranceTypeCodeSystem,
	@InsuranceTypeDisplayName, @FinancialRespCode, @FinancialRespDisplayName, @PayerName, @PayerIdRoot, @PayerId,
	@StreetAddressLine, @City, @State, @Zip, @Country, @Phone, @Fax, @PolicyID, @StartDate, @EndDate, @SubscriberId,
	@CoverageTypeCode, @CoverageTypeDisplayName, @PatientFirstName, @PatientLastName, @PatientPrefixName,
	@PatientBirthTime, @AuthorizationIdRoot, @AuthorizationId, GETDATE())
GO

-- ServiceEventPerformerDAO: one row per patient and provider ID

CREATE PROCEDURE dbo.uspPlatSavePatientProvider
	@Patient_Key INT, @MRN VARCHAR(255), @DocumentId VARCHAR(255), @EnterpriseId VARCHAR(50), @PracticeId VARCHAR(MAX),
	@ProviderIdRoot VARCHAR(255), @ProviderId VARCHAR(255), @FirstName NVARCHAR(255), @LastName NVARCHAR(255),
	@Prefix NVARCHAR(50), @Suffix NVARCHAR(50), @EntityCode VARCHAR(50), @EntityCodeSystem VARCHAR(255),
	@EntityCodeSystemName VARCHAR(255), @EntityDisplayName NVARCHAR(255), @FunctionCode VARCHAR(50),
	@FunctionCodeSystem VARCHAR(255), @FunctionCodeSystemName VARCHAR(255), @FunctionDisplayName NVARCHAR(255),
	@EncounterId VARCHAR(255), @OrganizationRoot VARCHAR(255), @OrganizationId VARCHAR(255),
	@OrganizationName NVARCHAR(255), @StreetAddressLine NVARCHAR(MAX), @City NVARCHAR(255), @State NVARCHAR(255),
	@Zip NVARCHAR(50), @Country NVARCHAR(255), @Phone VARCHAR(50), @Email NVARCHAR(255)
AS
MERGE INTO dbo.PatientProvider T
USING (SELECT @Patient_Key AS Patient_Key, @ProviderIdRoot AS ProviderIdRoot, @ProviderId AS ProviderId) S
ON T.Patient_Key = S.Patient_Key AND T.ProviderIdRoot = S.ProviderIdRoot AND T.ProviderId = S.ProviderId
WHEN MATCHED THEN UPDATE SET MRN = @MRN, DocumentId = @DocumentId, EnterpriseId = @EnterpriseId,
	PracticeId = @PracticeId, FirstName = @FirstName, LastName = @LastName, Prefix = @Prefix, Suffix = @Suffix,
	EntityCode = @EntityCode, EntityCodeSystem = @EntityCodeSystem, EntityCodeSystemName = @EntityCodeSystemName,
	EntityDisplayName = @EntityDisplayName, FunctionCode = @FunctionCode, FunctionCodeSystem = @FunctionCodeSystem,
	FunctionCodeSystemName = @FunctionCodeSystemName, FunctionDisplayName = @FunctionDisplayName,
	EncounterId = @EncounterId, OrganizationRoot = @OrganizationRoot, OrganizationId = @OrganizationId,
	OrganizationName = @OrganizationName, StreetAddressLine = @StreetAddressLine, City = @City, State = @State,
	Zip = @Zip, Country = @Country, Phone = @Phone, Email = @Email, ModifiedDate = GETDATE()
WHEN NOT MATCHED THEN INSERT (Patient_Key, MRN, DocumentId, EnterpriseId, PracticeId, ProviderIdRoot, ProviderId,
	FirstName, LastName, Prefix, Suffix, EntityCode, EntityCodeSystem, EntityCodeSystemName, EntityDisplayName,
	FunctionCode, FunctionCodeSystem, FunctionCodeSystemName, FunctionDisplayName, EncounterId, OrganizationRoot,
	OrganizationId, OrganizationName, StreetAddressLine, City, State, Zip, Country, Phone, Email, ModifiedDate)
VALUES (S.Patient_Key, @MRN, @DocumentId, @EnterpriseId, @PracticeId, S.ProviderIdRoot, S.ProviderId, @FirstName,
	@LastName, @Prefix, @Suffix, @EntityCode, @EntityCodeSystem, @EntityCodeSystemName, @EntityDisplayName,
	@FunctionCode, @FunctionCodeSystem, @FunctionCodeSystemName, @FunctionDisplayName, @EncounterId, @OrganizationRoot,
	@OrganizationId, @OrganizationName, @StreetAddressLine, @City, @State, @Zip, @Country, @Phone, @Email, GETDATE())
GO

-- DocumentDAO: one document per patient, section and resource

CREATE PROCEDURE dbo.uspPlatSavePatientClinicalSectionDocument
	@Patient_Key INT, @SectionId INT, @PracticeId VARCHAR(MAX), @PatientId BIGINT, @RecordId BIGINT, @ResourceId BIGINT,
	@ResourceKey NVARCHAR(MAX), @SectionName VARCHAR(100), @ContentType VARCHAR(100), @Document VARBINARY(MAX),
	@DocumentName NVARCHAR(255), @DateOfService DATETIME, @Provider NVARCHAR(255), @Source VARCHAR(50), @UserID INT,
	@SuperAdminId INT
AS
MERGE INTO dbo.PatientClinicalSectionDocument T
USING (SELECT @Patient_Key AS Patient_Key, @SectionId AS SectionId, @ResourceId AS ResourceId) S
ON T.Patient_Key = S.Patient_Key AND T.SectionId = S.SectionId AND T.ResourceId = S.ResourceId
WHEN MATCHED THEN UPDATE SET PracticeId = @PracticeId, PatientId = @PatientId, RecordId = @RecordId,
	ResourceKey = @ResourceKey, SectionName = @SectionName, ContentType = @ContentType, Document = @Document,
	DocumentName = @DocumentName, DateOfService = @DateOfService, Provider = @Provider, Source = @Source,
	UserID = @UserID, SuperAdminId = @SuperAdminId, ModifiedDate = GETDATE()
WHEN NOT MATCHED THEN INSERT (Patient_Key, SectionId, PracticeId, PatientId, RecordId, ResourceId, ResourceKey,
	SectionName, ContentType, Document, DocumentName, DateOfService, Provider, Source, UserID, SuperAdminId, ModifiedDate)
VALUES (S.Patient_Key, S.SectionId, @PracticeId, @PatientId, @RecordId, S.ResourceId, @ResourceKey, @SectionName,
	@ContentType, @Document, @DocumentName, @DateOfService, @Provider, @Source, @UserID, @SuperAdminId, GETDATE())
GO
