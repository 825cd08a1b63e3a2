-- Stands in for Microsoft SQL Server: the CM database's tables and procedures that the platform's CM
-- DAOs run (CMDAO, EncountersDAO, MedicationDAO and the section DAOs CMService saves through).
-- Format as in schema.sql and procedures.sql. A section save deletes the row of the same key and,
-- unless its ActionFlag is DELETE, inserts the new one; IsLatest_Key marks the rows CM reads as current.

CREATE SCHEMA IF NOT EXISTS DR;
CREATE SCHEMA IF NOT EXISTS PAT;
CREATE SCHEMA IF NOT EXISTS SECURITY;

-- CMDAO
CREATE TABLE IF NOT EXISTS dbo.D_PATIENT_CURRENTDim (
	Patient_Key INT IDENTITY(1,1) PRIMARY KEY, AltedorPatientID VARCHAR(50), MRN VARCHAR(255), FirstName NVARCHAR(255),
	MiddleName NVARCHAR(255), LastName NVARCHAR(255), Suffix NVARCHAR(50), Gender VARCHAR(50), Race VARCHAR(50),
	Religion VARCHAR(50), MaritalStatus VARCHAR(50), Ethnicity VARCHAR(50), DOB DATE, EnterpriseID VARCHAR(50),
	PracticeID VARCHAR(MAX), HICN VARCHAR(50), SSN VARCHAR(50), PatientRoot VARCHAR(255), Address NVARCHAR(MAX),
	City NVARCHAR(255), Zip VARCHAR(50), StateCode VARCHAR(50), CountryCode VARCHAR(50), PhoneHome VARCHAR(50),
	PhoneWork VARCHAR(50), PhoneMobile VARCHAR(50), PreferredPhone VARCHAR(50), Email NVARCHAR(255),
	BirthCity NVARCHAR(255), BirthStateCode VARCHAR(50), BirthCountryCode VARCHAR(50), BirthName NVARCHAR(255),
	DocumentDate DATETIME, PatientStatus INT, IsNewPatient BIT);
CREATE TABLE IF NOT EXISTS DR.PatientExtension (
	Patient_Key INT PRIMARY KEY, AttributedProviderID VARCHAR(50), AttributedProviderName NVARCHAR(255),
	AttributedProviderType VARCHAR(50), AttributedProviderStatus VARCHAR(50), AttributedProgram NVARCHAR(255),
	AttributedProgramType NVARCHAR(255));
CREATE TABLE IF NOT EXISTS dbo.PatientLanguage (Patient_Key INT, LanguageCode VARCHAR(50), IsPreferred BIT);
CREATE TABLE IF NOT EXISTS dbo.PatientRace (Patient_Key INT, RaceCode VARCHAR(50));
CREATE TABLE IF NOT EXISTS dbo.PatientEthnicity (Patient_Key INT, EthnicityCode VARCHAR(50));
CREATE TABLE IF NOT EXISTS dbo.PatientMRN (Patient_Key INT, MRN VARCHAR(255));
CREATE TABLE IF NOT EXISTS dbo.PatientPhoneNumberHistory (
	Patient_Key INT, PhoneType VARCHAR(50), PhoneNumber VARCHAR(50), UserID INT, ModifiedDate DATETIME);
CREATE TABLE IF NOT EXISTS dbo.PatientFacility (
	PPID BIGINT, Patient_Key INT, EnterpriseId VARCHAR(50), FacilityId VARCHAR(50), IsAttributed BIT, IsLatest BIT);
CREATE TABLE IF NOT EXISTS dbo.RealtimeSchedule (Patient_Key INT, ScheduledDate DATETIME);
CREATE TABLE IF NOT EXISTS dbo.PatientAccessPoint (
	Patient_Key INT PRIMARY KEY, PPID VARCHAR(50), ParentPPID VARCHAR(50), IsLatestEncounter BIT, IsEligibleForPSS BIT,
	SynchronizedDate DATETIME);
CREATE TABLE IF NOT EXISTS DR.PatientDischargedetail_cc (
	DischargeDetailId INT IDENTITY(1,1) PRIMARY KEY, Patient_Key INT, EnterpriseId VARCHAR(50), PracticeId VARCHAR(50),
	ResourceId BIGINT, IsExternalEncounter BIT, EncounterStartDate DATE, EncounterEndDate DATE,
	EpisodeCareTypeIdsLst VARCHAR(255), EpisodeEndDate DATE, EpisodeConditions NVARCHAR(MAX), EpisodeStatusId INT,
	EpisodeCreatedDate DATETIME, EpisodeModifiedDate DATETIME, EpisodeIsDeletedFlag BIT DEFAULT 0, isBPCIProgram BIT,
	isCJRProgram BIT);
CREATE TABLE IF NOT EXISTS dbo.PACEnrollment (
	EnterpriseId VARCHAR(50), PracticeId VARCHAR(50), PACPracticeId VARCHAR(50), PACEnterpriseId VARCHAR(50));
CREATE TABLE IF NOT EXISTS dbo.PatientReferralDocument (
	DocumentSetId VARCHAR(255), DocumentVersion INT, PPID BIGINT, SenderEmail NVARCHAR(255), SenderName NVARCHAR(255),
	ReceiverEmail NVARCHAR(255), ReceiverName NVARCHAR(255), Document VARBINARY(MAX), DocumentTypeCode VARCHAR(50),
	TypeName NVARCHAR(255), StatusName NVARCHAR(255), SourceName NVARCHAR(255), RecordDate DATETIME,
	CreatedByID VARCHAR(50), IsLatestVersion BIT, IsElectronicallySubmitted BIT);
CREATE TABLE IF NOT EXISTS dbo.ReferralNotification (
	ReferralNotificationId INT IDENTITY(1,1) PRIMARY KEY, SenderEmail NVARCHAR(255), SenderName NVARCHAR(255),
	ReceiverEmail NVARCHAR(255), ReceiverName NVARCHAR(255));
CREATE TABLE IF NOT EXISTS SECURITY.app_conf (id INT IDENTITY(1,1) PRIMARY KEY, property VARCHAR(255), [value] NVARCHAR(MAX));
CREATE TABLE IF NOT EXISTS dbo.D_ENTERPRISEDim (Enterprise_Key INT IDENTITY(1,1) PRIMARY KEY, EnterpriseID VARCHAR(50));
CREATE TABLE IF NOT EXISTS dbo.D_ORGANIZATIONDim (Organization_Key INT IDENTITY(1,1) PRIMARY KEY, Id VARCHAR(50), Enterprise INT);
CREATE TABLE IF NOT EXISTS PAT.DISCHARGE_CASE_QUEUE (
	PARENT_ENT_ID VARCHAR(50), PARENT_PRACTICE_ID VARCHAR(50), PARENT_PPID VARCHAR(50), CHILD_ENT_ID VARCHAR(50),
	CHILD_PRACTICE_ID VARCHAR(50), CHILD_PPID VARCHAR(50));

-- EncountersDAO
CREATE TABLE IF NOT EXISTS PAT.ENCOUNTER (
	ID BIGINT PRIMARY KEY, RECORD_ID BIGINT, EXTERNAL_RESOURCE_ID VARCHAR(255), CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255),
	CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX), LOWTIME DATETIME, HIGHTIME DATETIME, NEGATION_IND BIT,
	REASON_CODE VARCHAR(50), REASON_CODE_SYSTEM VARCHAR(255), REASON_CODE_SYSTEM_NAME VARCHAR(255),
	REASON_DISPLAY_NAME NVARCHAR(MAX), CLASS VARCHAR(50), RE_ADMISSION_INDICATOR VARCHAR(50), ADMIT_SOURCE VARCHAR(50),
	PATIENT_TYPE VARCHAR(50), DISCHARGE_DISPOSITION VARCHAR(50), SERVICING_FACILITY VARCHAR(255), BED_STATUS VARCHAR(50),
	ALTERNATE_EXTERNAL_RESOURCE_ID VARCHAR(255), HOSPITAL_SERVICE VARCHAR(50), ADMISSION_TYPE VARCHAR(50));
CREATE TABLE IF NOT EXISTS DR.INPATIENTENCOUNTERCODES (ID INT PRIMARY KEY, CODE VARCHAR(50));
CREATE TABLE IF NOT EXISTS DR.OUTPATIENTENCOUNTERCODES (ID INT PRIMARY KEY, CODE VARCHAR(50));

-- MedicationDAO
CREATE TABLE IF NOT EXISTS PAT.MEDICATION (
	ID BIGINT PRIMARY KEY, RECORD_ID BIGINT, EXTERNAL_RESOURCE_ID VARCHAR(255), CODE VARCHAR(50), CODE_SYSTEM VARCHAR(255),
	CODE_SYSTEM_NAME VARCHAR(255), DISPLAY_NAME NVARCHAR(MAX), LOWTIME DATETIME, HIGHTIME DATETIME, ROUTE_CODE VARCHAR(50),
	ROUTE_CODE_SYSTEM VARCHAR(255), ROUTE_CODE_SYSTEM_NAME VARCHAR(255), ROUTE_DISPLAY_NAME NVARCHAR(255),
	ROUTE_VALUE_SET VARCHAR(255), DOSE_VALUE DECIMAL(18, 4), DOSE_UNIT VARCHAR(50), ADMINISTRATION_CODE VARCHAR(50),
	ADMINISTRATION_CODE_SYSTEM VARCHAR(255), ADMINISTRATION_CODE_SYSTEM_NAME VARCHAR(255),
	ADMINISTRATION_DISPLAY_NAME NVARCHAR(255), ADMINISTRATION_VALUE_SET VARCHAR(255), RATE_VALUE VARCHAR(50),
	RATE_UNIT VARCHAR(50), INSTRUCTION_CODE VARCHAR(50), INSRTUCTION_CODE_SYSTEM VARCHAR(255),
	INSRTUCTION_CODE_SYSTEM_NAME VARCHAR(255), INSTRUCTION_DISPLAY_NAME NVARCHAR(255), DRUG_VEHICLE_CODE VARCHAR(50),
	DRUG_VEHICLE_CODE_SYSTEM VARCHAR(255), DRUG_VEHICLE_CODE_SYSTEM_NAME VARCHAR(255),
	DRUG_VEHICLE_DISPLAY_NAME NVARCHAR(255), NEGATION_IND BIT, REASON_CODE VARCHAR(50), REASON_CODE_SYSTEM VARCHAR(255),
	REASON_CODE_SYSTEM_NAME VARCHAR(255), REASON_DISPLAY_NAME NVARCHAR(255), MEDICATION_STATUS VARCHAR(50),
	ADMINISTERED BIT, EP_MEDICATION_ORDER BIT);

-- Section tables

-- ProblemsDAO.saveProblemsInCM
CREATE TABLE IF NOT EXISTS dbo.F_PatientProblemList_FactLess (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	NegationInd BIT, DiagnosisStartDate DATE, DiagnosisStartTime TIME, DiagnosisEndDate DATE,
	DiagnosisEndTime TIME, ProblemTypeCode VARCHAR(50), ProblemTypeCodeSystem VARCHAR(255),
	ProblemTypeDisplayName NVARCHAR(255), Code VARCHAR(50), CodeSystem VARCHAR(255),
	CodeSystemName VARCHAR(255), DisplayName NVARCHAR(MAX), StatusCode VARCHAR(50), HealthStatus NVARCHAR(255),
	SeverityCode VARCHAR(50), PriorityCode VARCHAR(50), DiagnosisType VARCHAR(50),
	AssociatedEncounter VARCHAR(255), AgeAtOnset VARCHAR(50), ResourceId BIGINT, IsLatest_Key INT DEFAULT 1,
	Source VARCHAR(50) DEFAULT 'External EHR');

-- ProblemsDAO.saveTranslationsInCM
CREATE TABLE IF NOT EXISTS dbo.PatientDiagnosisTranslation (
	Patient_Key INT, ResourceId BIGINT, Code VARCHAR(50), CodeSystem VARCHAR(255), CodeSystemName VARCHAR(255),
	DisplayName NVARCHAR(MAX));

-- AllergiesDAO
CREATE TABLE IF NOT EXISTS dbo.F_PatientAllergiesAndAdverseReaction_FactLess (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	NegationInd BIT, OnsetDate DATE, OnsetTime TIME, ResolvedDate DATE, ResolvedTime TIME,
	AllergyTypeCode VARCHAR(50), AllergyTypeCodeSystem VARCHAR(255), AllergyTypeDisplayName NVARCHAR(255),
	AllergenCode VARCHAR(50), AllergenCodeSystem VARCHAR(255), AllergenCodeSystemName VARCHAR(255),
	AllergenDisplayName NVARCHAR(MAX), ReactionCode VARCHAR(50), ReactionCodeSystem VARCHAR(255),
	ReactionDisplayName NVARCHAR(255), SeverityCode VARCHAR(50), SeverityDisplayName NVARCHAR(255),
	StatusCode VARCHAR(50), ClinicalStatusCode VARCHAR(50), ClinicalStatusDisplayName NVARCHAR(255),
	ResourceId BIGINT, IsLatest_Key INT DEFAULT 1, Source VARCHAR(50) DEFAULT 'External EHR');

-- ImmunizationDAO
CREATE TABLE IF NOT EXISTS dbo.F_PatientHistoryOfImmunization_FactLess (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	NegationInd BIT, ImmunizationDate DATE, ImmunizationTime TIME, Code VARCHAR(50), CodeSystem VARCHAR(255),
	CodeSystemName VARCHAR(255), DisplayName NVARCHAR(MAX), RouteCode VARCHAR(50),
	RouteDisplayName NVARCHAR(255), DoseValue VARCHAR(50), DoseUnit VARCHAR(50), LotNumber VARCHAR(255),
	Manufacturer NVARCHAR(255), StatusCode VARCHAR(50), RefusalReasonCode VARCHAR(50), ResourceId BIGINT,
	IsLatest_Key INT DEFAULT 1, Source VARCHAR(50) DEFAULT 'External EHR');

-- VitalsignsDAO
CREATE TABLE IF NOT EXISTS dbo.F_PatientVitalSign_Fact (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	NegationInd BIT, ObservationDate DATE, ObservationTime TIME, Code VARCHAR(50), CodeSystem VARCHAR(255),
	CodeSystemName VARCHAR(255), DisplayName NVARCHAR(MAX), ObservationValue VARCHAR(50),
	ObservationUnit VARCHAR(50), ResourceId BIGINT, IsLatest_Key INT DEFAULT 1, Source VARCHAR(50) DEFAULT 'External EHR');

-- FamilyHistoryDAO: one row per relative and condition
CREATE TABLE IF NOT EXISTS dbo.F_PatientFamilyHistory_FactLess (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	NegationInd BIT, RelationshipCode VARCHAR(50), RelationshipCodeSystem VARCHAR(255),
	RelationshipDisplayName NVARCHAR(255), GenderCode VARCHAR(50), BirthDate DATE, IsDeceased BIT,
	ProblemTypeCode VARCHAR(50), Code VARCHAR(50), CodeSystem VARCHAR(255), CodeSystemName VARCHAR(255),
	DisplayName NVARCHAR(MAX), OnsetDate DATE, AgeAtOnset VARCHAR(50), AgeAtOnsetUnit VARCHAR(50),
	IsDeathCause BIT, ResourceId BIGINT, DeceasedDate DATE, IsLatest_Key INT DEFAULT 1, Source VARCHAR(50) DEFAULT 'External EHR');

-- SocialHistoryDAO
CREATE TABLE IF NOT EXISTS dbo.F_PatientSocialHistory_FactLess (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	NegationInd BIT, StartDate DATE, StartTime TIME, EndDate DATE, EndTime TIME, Code VARCHAR(50),
	CodeSystem VARCHAR(255), CodeSystemName VARCHAR(255), DisplayName NVARCHAR(MAX), ResultType VARCHAR(50),
	ResultValue VARCHAR(255), ResultUnit VARCHAR(50), ResultCode VARCHAR(50), ResultCodeSystem VARCHAR(255),
	ResultCodeSystemName VARCHAR(255), ResultDisplayName NVARCHAR(255), ResultText NVARCHAR(MAX),
	TranslationCode VARCHAR(50), TranslationCodeSystem VARCHAR(255), ExpectedDeliveryDate DATE,
	ResourceId BIGINT, IsLatest_Key INT DEFAULT 1, Source VARCHAR(50) DEFAULT 'External EHR');

-- ProcedureDAO
CREATE TABLE IF NOT EXISTS dbo.F_PatientProceduresAndInterventions_FactLess (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	NegationInd BIT, ProcedureDate DATE, ProcedureTime TIME, ProcedureEndDate DATE, ProcedureEndTime TIME,
	Code VARCHAR(50), CodeSystem VARCHAR(255), CodeSystemName VARCHAR(255), DisplayName NVARCHAR(MAX),
	ProcedureType VARCHAR(50), StatusCode VARCHAR(50), BodySiteCode VARCHAR(50),
	BodySiteCodeSystem VARCHAR(255), BodySiteDisplayName NVARCHAR(255), MethodCode VARCHAR(50),
	MethodCodeSystem VARCHAR(255), MethodDisplayName NVARCHAR(255), PriorityCode VARCHAR(50),
	ValueType VARCHAR(50), ResultValue VARCHAR(255), ResultUnit VARCHAR(50), ResultCode VARCHAR(50),
	ResultText NVARCHAR(MAX), PerformerId VARCHAR(255), PerformerFirstName NVARCHAR(255),
	PerformerLastName NVARCHAR(255), PerformerOrganization NVARCHAR(255), IndicationCode VARCHAR(50),
	IndicationDisplayName NVARCHAR(255), ResourceId BIGINT, IsLatest_Key INT DEFAULT 1, Source VARCHAR(50) DEFAULT 'External EHR');

-- MedicalEquipmentDAO
CREATE TABLE IF NOT EXISTS dbo.F_PatientImplant_FactLess (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	NegationInd BIT, ImplantDate DATE, ImplantTime TIME, Code VARCHAR(50), CodeSystem VARCHAR(255),
	CodeSystemName VARCHAR(255), DisplayName NVARCHAR(MAX), StatusCode VARCHAR(50), BodySiteCode VARCHAR(50),
	BodySiteDisplayName NVARCHAR(255), DeviceId VARCHAR(255), DeviceName NVARCHAR(255), ResourceId BIGINT);

-- FunctionalStatusDAO
CREATE TABLE IF NOT EXISTS dbo.F_PatientFunctionalStatus_FactLess (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	StatusDate DATE, StatusTime TIME, Code VARCHAR(50), CodeSystem VARCHAR(255), CodeSystemName VARCHAR(255),
	DisplayName NVARCHAR(MAX), Status VARCHAR(50), ValueCode VARCHAR(50), ValueDisplayName NVARCHAR(255),
	ResourceId BIGINT, IsLatest_Key INT DEFAULT 1);

-- MentalStatusDAO
CREATE TABLE IF NOT EXISTS dbo.F_PatientMentalStatus_FactLess (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	StartDate DATE, StartTime TIME, EndDate DATE, EndTime TIME, Code VARCHAR(50), CodeSystem VARCHAR(255),
	CodeSystemName VARCHAR(255), DisplayName NVARCHAR(MAX), Status VARCHAR(50), ValueType VARCHAR(50),
	ResultValue VARCHAR(255), ResultUnit VARCHAR(50), ValueCode VARCHAR(50), ValueCodeSystem VARCHAR(255),
	ValueDisplayName NVARCHAR(255), ResourceId BIGINT, IsLatest_Key INT DEFAULT 1);

-- GoalsDAO
CREATE TABLE IF NOT EXISTS dbo.PatientGoal (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255), GoalDate DATE,
	GoalTime TIME, GoalEndDate DATE, GoalEndTime TIME, Code VARCHAR(50), CodeSystem VARCHAR(255),
	CodeSystemName VARCHAR(255), DisplayName NVARCHAR(MAX), ValueType VARCHAR(50), ResultValue VARCHAR(255),
	ResultUnit VARCHAR(50), ValueCode VARCHAR(50), ValueDisplayName NVARCHAR(255), ValueText NVARCHAR(MAX),
	ResourceId BIGINT);

-- PocEncounterDAO
CREATE TABLE IF NOT EXISTS dbo.PatientPlanOfCare (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	PlannedDate DATE, PlannedTime TIME, PlannedEndDate DATE, PlannedEndTime TIME, Code VARCHAR(50),
	CodeSystem VARCHAR(255), CodeSystemName VARCHAR(255), DisplayName NVARCHAR(MAX), MoodCode VARCHAR(50),
	IndicationCode VARCHAR(50), IndicationDisplayName NVARCHAR(255), LocationName NVARCHAR(255),
	LocationCode VARCHAR(50), ProviderId VARCHAR(255), ProviderFirstName NVARCHAR(255),
	ProviderLastName NVARCHAR(255), ResourceId BIGINT);

-- ResultsDAO.saveLabResultsInCM: one row per result observation of a panel
CREATE TABLE IF NOT EXISTS dbo.F_PatientResults_Fact (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	NegationInd BIT, PanelCode VARCHAR(50), PanelCodeSystem VARCHAR(255), PanelCodeSystemName VARCHAR(255),
	PanelDisplayName NVARCHAR(MAX), PanelEffectiveDate DATE, PanelEffectiveTime TIME, ResultDate DATE,
	ResultTime TIME, Code VARCHAR(50), CodeSystem VARCHAR(255), CodeSystemName VARCHAR(255),
	DisplayName NVARCHAR(MAX), ResultType VARCHAR(50), ResultValue VARCHAR(255), ResultUnit VARCHAR(50),
	ResultCode VARCHAR(50), ResultCodeSystem VARCHAR(255), ResultCodeSystemName VARCHAR(255),
	ResultDisplayName NVARCHAR(255), ResultText NVARCHAR(MAX), ReferenceRange VARCHAR(255),
	InterpretationCode VARCHAR(50), InterpretationDisplayName NVARCHAR(255), StatusCode VARCHAR(50),
	MethodCode VARCHAR(50), MethodDisplayName NVARCHAR(255), BodySiteCode VARCHAR(50), ResourceId BIGINT,
	IsLatest_Key INT DEFAULT 1, Source VARCHAR(50) DEFAULT 'External EHR');

-- ResultsDAO.saveLabDocumentInCM
CREATE TABLE IF NOT EXISTS dbo.PatientDocument (
	Patient_Key INT, PatientMRN VARCHAR(255), Document VARBINARY(MAX), ResourceID BIGINT,
	DateOfService DATETIME, Provider NVARCHAR(255), DocumentType VARCHAR(50));

-- AssessmentDAO
CREATE TABLE IF NOT EXISTS dbo.PatientAssessment (
	Patient_Key INT, DocumentId VARCHAR(255), MRN VARCHAR(255), AssessmentDate DATETIME, Title NVARCHAR(255),
	AssessmentText NVARCHAR(MAX), ResourceId BIGINT);

-- PlanAndAssessmentDAO
CREATE TABLE IF NOT EXISTS dbo.PatientAssessmentAndPlan (
	Patient_Key INT, DocumentId VARCHAR(255), MRN VARCHAR(255), EncounterDate DATETIME, Title NVARCHAR(255),
	PlanText NVARCHAR(MAX), ResourceId BIGINT);

-- NoteEntityDAO (11 arguments) and InstructionsDAO (the first 4): notes without a resource id are added
CREATE TABLE IF NOT EXISTS DR.PatientNotes (
	Patient_Key INT, PatientMRN VARCHAR(255), DocumentId VARCHAR(255), Note NVARCHAR(MAX), NoteDate DATETIME,
	NoteType VARCHAR(50), Title NVARCHAR(255), SenderName NVARCHAR(255), RecipientName NVARCHAR(255),
	ResourceId BIGINT);

-- MedicationDAO.saveMedicationsInCM
CREATE TABLE IF NOT EXISTS dbo.F_PatientMedications_FactLess (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	NegationInd BIT, Comments NVARCHAR(MAX), EndDate DATE, EndTime TIME, StartDate DATE, StartTime TIME,
	DoseUnit VARCHAR(50), DoseValue VARCHAR(50), FrequencyUnit VARCHAR(50), FrequencyValue VARCHAR(50),
	EffectiveDate DATETIME, MedEnteredDate DATETIME, Quantity VARCHAR(50), Refills VARCHAR(50),
	Status VARCHAR(50), Code VARCHAR(50), CodeSystem VARCHAR(255), CodeSystemName VARCHAR(255),
	DisplayName NVARCHAR(MAX), RouteCode VARCHAR(50), RouteCodeSystemName VARCHAR(255),
	RouteCodeSystem VARCHAR(255), RouteDisplayName NVARCHAR(255), IndicationCode VARCHAR(50),
	IndicationCodeSystem VARCHAR(255), IndicationCodeSystemName VARCHAR(255),
	IndicationDisplayName NVARCHAR(255), PrescriberLastName NVARCHAR(255), PrescriberFirstName NVARCHAR(255),
	PrescriberSuffix VARCHAR(50), Sig NVARCHAR(MAX), RecordDateTime DATETIME, ResourceId BIGINT,
	WasTransmittedElectronically BIT, DaysSupply VARCHAR(50), PrescriptionServiceId VARCHAR(255),
	FrequencyType VARCHAR(50), FrequencyTypeDetails VARCHAR(255), IsInstitutionSpecified BIT,
	PharmacyName NVARCHAR(255), PharmacyAddress NVARCHAR(255), PharmacyPhone VARCHAR(50),
	PharmacyFax VARCHAR(50), IsLatest_Key INT DEFAULT 1, Source VARCHAR(50) DEFAULT 'External EHR');

-- EncountersDAO.saveEncountersInCM
CREATE TABLE IF NOT EXISTS dbo.F_PatientHistoryOfEncounter_FactLess (
	Patient_Key INT, RecordDate DATE, RecordTime TIME, DocumentId VARCHAR(255), MRN VARCHAR(255),
	NegationInd BIT, AdmitDate DATE, AdmitTime TIME, DischargeDate DATE, DischargeTime TIME,
	ProviderId VARCHAR(255), Code VARCHAR(50), CodeSystem VARCHAR(255), CodeSystemName VARCHAR(255),
	DisplayName NVARCHAR(MAX), IndicationCode VARCHAR(50), IndicationCodeSystem VARCHAR(255),
	IndicationCodeSystemName VARCHAR(255), IndicationDisplayName NVARCHAR(255), LocationName NVARCHAR(255),
	LocationCode VARCHAR(50), LocationDisplayName NVARCHAR(255), LocationCodeSystem VARCHAR(255),
	LocationCodeSystemName VARCHAR(255), DischargeDispositionCode VARCHAR(50),
	DischargeDispositionDisplayName NVARCHAR(255), DischargeDispositionCodeSystem VARCHAR(255),
	DischargeDispositionCodeSystemName VARCHAR(255), EncounterId VARCHAR(255), ExternalResourceId VARCHAR(255),
	ResourceId BIGINT, DischargeFacilityEnterprise VARCHAR(50), DischargeFacilityId VARCHAR(50),
	DischargeDestination NVARCHAR(255), ServingFacilityId VARCHAR(255), ServingFacilityName NVARCHAR(255),
	NotificationTypeId INT, EventType VARCHAR(50), AttributedPracticeId VARCHAR(50),
	AttributedPracticeName NVARCHAR(255), AttributedProviderId VARCHAR(50),
	AttributedProviderName NVARCHAR(255), AttributedProviderGroup NVARCHAR(255),
	AttributedProviderStatus VARCHAR(50), AttributedProgram NVARCHAR(255), AttributedProgramType NVARCHAR(255),
	AdmitSourceCode VARCHAR(50), AdmitSourceValue NVARCHAR(255), IsLatest_Key INT DEFAULT 1, Source VARCHAR(50) DEFAULT 'External EHR',
	Status VARCHAR(50) DEFAULT 'completed');

-- EncountersDAO.saveEncountersDiagnosisInCM: one row per encounter record and diagnosis code
CREATE TABLE IF NOT EXISTS dbo.PatientEncounterDiagnosis (
	RecordId VARCHAR(50), ProblemTypeCode VARCHAR(50), ProblemTypeCodeSystem VARCHAR(255),
	ProblemTypeCodeSystemName VARCHAR(255), ProblemTypeDisplayName NVARCHAR(255), Code VARCHAR(50),
	CodeSystem VARCHAR(255), CodeSystemName VARCHAR(255), DisplayName NVARCHAR(MAX), DiagnosisStartDate DATE,
	DiagnosisStartTime TIME, DiagnosisEndDate DATE, DiagnosisEndTime TIME, Source VARCHAR(50) DEFAULT 'External EHR');

-- EncounterPerformerDAO.saveEncPerformersInCM
CREATE TABLE IF NOT EXISTS dbo.PatientEncounterProvider (
	Patient_Key INT, ResourceId BIGINT, ProviderId VARCHAR(255), EnterpriseId VARCHAR(50),
	PracticeId VARCHAR(MAX));

GO

-- CMDAO

CREATE PROCEDURE dbo.uspPlatCreatePatient
	@PPID VARCHAR(50), @MRN VARCHAR(255), @FirstName NVARCHAR(255), @MiddleName NVARCHAR(255), @LastName NVARCHAR(255),
	@Suffix NVARCHAR(50), @Gender VARCHAR(50), @Race VARCHAR(50), @Religion VARCHAR(50), @MaritalStatus VARCHAR(50),
	@Ethnicity VARCHAR(50), @DOB DATE, @EnterpriseID VARCHAR(50), @PracticeID VARCHAR(MAX), @HICN VARCHAR(50)
AS
UPDATE dbo.D_PATIENT_CURRENTDim SET IsNewPatient = 0 WHERE AltedorPatientID = @PPID;
IF @@ROWCOUNT = 0 INSERT INTO dbo.D_PATIENT_CURRENTDim (AltedorPatientID, MRN, FirstName, MiddleName, LastName, Suffix,
	Gender, Race, Religion, MaritalStatus, Ethnicity, DOB, EnterpriseID, PracticeID, HICN, IsNewPatient)
VALUES (@PPID, @MRN, @FirstName, @MiddleName, @LastName, @Suffix, @Gender, @Race, @Religion, @MaritalStatus, @Ethnicity,
	@DOB, @EnterpriseID, @PracticeID, @HICN, 1);
SELECT Patient_Key, IsNewPatient FROM dbo.D_PATIENT_CURRENTDim WHERE AltedorPatientID = @PPID
GO

CREATE PROCEDURE dbo.uspPlatUpdatePatient
	@Patient_Key INT, @Address NVARCHAR(MAX), @City NVARCHAR(255), @Zip VARCHAR(50), @StateCode VARCHAR(50),
	@CountryCode VARCHAR(50), @PhoneHome VARCHAR(50), @PhoneWork VARCHAR(50), @PhoneMobile VARCHAR(50),
	@PreferredPhone VARCHAR(50), @BirthCity NVARCHAR(255), @BirthStateCode VARCHAR(50), @BirthCountryCode VARCHAR(50),
	@SSN VARCHAR(50), @BirthName NVARCHAR(255), @PatientRoot VARCHAR(255), @Email NVARCHAR(255), @PPID VARCHAR(50),
	@MRN VARCHAR(255), @FirstName NVARCHAR(255), @MiddleName NVARCHAR(255), @LastName NVARCHAR(255), @Suffix NVARCHAR(50),
	@Gender VARCHAR(50), @Race VARCHAR(50), @Religion VARCHAR(50), @MaritalStatus VARCHAR(50), @Ethnicity VARCHAR(50),
	@DOB DATE, @HICN VARCHAR(50), @DocumentDate DATETIME, @AttributedProviderID VARCHAR(50),
	@AttributedProviderName NVARCHAR(255), @AttributedProviderType VARCHAR(50), @AttributedProviderStatus VARCHAR(50),
	@AttributedProgram NVARCHAR(255), @AttributedProgramType NVARCHAR(255), @PatientStatus INT
AS
UPDATE dbo.D_PATIENT_CURRENTDim SET Address = @Address, City = @City, Zip = @Zip, StateCode = @StateCode,
	CountryCode = @CountryCode, PhoneHome = @PhoneHome, PhoneWork = @PhoneWork, PhoneMobile = @PhoneMobile,
	PreferredPhone = @PreferredPhone, BirthCity = @BirthCity, BirthStateCode = @BirthStateCode,
	BirthCountryCode = @BirthCountryCode, SSN = @SSN, BirthName = @BirthName, PatientRoot = @PatientRoot, Email = @Email,
	AltedorPatientID = @PPID, MRN = @MRN, FirstName = @FirstName, MiddleName = @MiddleName, LastName = @LastName,
	Suffix = @Suffix, Gender = @Gender, Race = @Race, Religion = @Religion, MaritalStatus = @MaritalStatus,
	Ethnicity = @Ethnicity, DOB = @DOB, HICN = @HICN, DocumentDate = @DocumentDate, PatientStatus = @PatientStatus
WHERE Patient_Key = @Patient_Key;
DELETE FROM DR.PatientExtension WHERE Patient_Key = @Patient_Key;
INSERT INTO DR.PatientExtension (Patient_Key, AttributedProviderID, AttributedProviderName, AttributedProviderType,
	AttributedProviderStatus, AttributedProgram, AttributedProgramType)
VALUES (@Patient_Key, @AttributedProviderID, @AttributedProviderName, @AttributedProviderType, @AttributedProviderStatus,
	@AttributedProgram, @AttributedProgramType)
GO

CREATE PROCEDURE dbo.uspPlatSavePatientLanguage @Patient_Key INT, @LanguageCode VARCHAR(50), @IsPreferred BIT
AS
DELETE FROM dbo.PatientLanguage WHERE Patient_Key = @Patient_Key AND LanguageCode = @LanguageCode;
INSERT INTO dbo.PatientLanguage (Patient_Key, LanguageCode, IsPreferred) VALUES (@Patient_Key, @LanguageCode, @IsPreferred)
GO

CREATE PROCEDURE dbo.uspPlatSavePatientRace @Patient_Key INT, @RaceCode VARCHAR(50)
AS
DELETE FROM dbo.PatientRace WHERE Patient_Key = @Patient_Key AND RaceCode = @RaceCode;
INSERT INTO dbo.PatientRace (Patient_Key, RaceCode) VALUES (@Patient_Key, @RaceCode)
GO

CREATE PROCEDURE dbo.uspPlatSavePatientEthnicity @Patient_Key INT, @EthnicityCode VARCHAR(50)
AS
DELETE FROM dbo.PatientEthnicity WHERE Patient_Key = @Patient_Key AND EthnicityCode = @EthnicityCode;
INSERT INTO dbo.PatientEthnicity (Patient_Key, EthnicityCode) VALUES (@Patient_Key, @EthnicityCode)
GO

CREATE PROCEDURE dbo.uspPlatSavePatientMRN @Patient_Key INT, @MRN VARCHAR(255)
AS
DELETE FROM dbo.PatientMRN WHERE Patient_Key = @Patient_Key AND MRN = @MRN;
INSERT INTO dbo.PatientMRN (Patient_Key, MRN) VALUES (@Patient_Key, @MRN)
GO

CREATE PROCEDURE dbo.uspSavePlatPatientPhoneNumberHistory
	@Patient_Key INT, @PhoneType VARCHAR(50), @PhoneNumber VARCHAR(50), @UserID INT
AS
DELETE FROM dbo.PatientPhoneNumberHistory WHERE Patient_Key = @Patient_Key AND PhoneType = @PhoneType AND PhoneNumber = @PhoneNumber;
INSERT INTO dbo.PatientPhoneNumberHistory (Patient_Key, PhoneType, PhoneNumber, UserID, ModifiedDate)
VALUES (@Patient_Key, @PhoneType, @PhoneNumber, @UserID, GETDATE())
GO

CREATE PROCEDURE dbo.uspAddPatientFacility
	@PPID BIGINT, @Patient_Key INT, @EnterpriseId VARCHAR(50), @FacilityId VARCHAR(50), @IsAttributed BIT, @IsLatest BIT
AS
DELETE FROM dbo.PatientFacility WHERE Patient_Key = @Patient_Key AND FacilityId = @FacilityId;
INSERT INTO dbo.PatientFacility (PPID, Patient_Key, EnterpriseId, FacilityId, IsAttributed, IsLatest)
VALUES (@PPID, @Patient_Key, @EnterpriseId, @FacilityId, @IsAttributed, @IsLatest)
GO

-- @IsDelete 1 deletes the patient's attributed facilities, 0 keeps them as not attributed.
CREATE PROCEDURE dbo.uspRemoveAttributedPatientFacility @Patient_Key INT, @IsDelete BIT
AS
DELETE FROM dbo.PatientFacility WHERE Patient_Key = @Patient_Key AND IsAttributed = 1 AND @IsDelete = 1;
UPDATE dbo.PatientFacility SET IsAttributed = 0 WHERE Patient_Key = @Patient_Key AND IsAttributed = 1 AND @IsDelete = 0
GO

CREATE PROCEDURE dbo.uspAddRealtimeSchedule @Patient_Key INT
AS
INSERT INTO dbo.RealtimeSchedule (Patient_Key, ScheduledDate) VALUES (@Patient_Key, GETDATE())
GO

-- Deletes the patient's rows of one section (a platform section key, as SectionName names them) or of all.
CREATE PROCEDURE dbo.uspPlatDeleteClinicalSections @Patient_Key INT, @SectionName VARCHAR(100)
AS
DELETE FROM dbo.F_PatientProblemList_FactLess WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'PROBLEM');
DELETE FROM dbo.F_PatientMedications_FactLess WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'MEDICATION');
DELETE FROM dbo.F_PatientProceduresAndInterventions_FactLess
WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'PROCEDURE');
DELETE FROM dbo.F_PatientResults_Fact WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'RESULT');
DELETE FROM dbo.F_PatientAllergiesAndAdverseReaction_FactLess
WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'ALLERGY');
DELETE FROM dbo.F_PatientHistoryOfImmunization_FactLess
WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'IMMUNIZATION');
DELETE FROM dbo.F_PatientSocialHistory_FactLess WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'SOCIALHISTORY');
DELETE FROM dbo.F_PatientFamilyHistory_FactLess WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'FAMILYHISTORY');
DELETE FROM dbo.F_PatientVitalSign_Fact WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'VITALSIGN');
DELETE FROM dbo.F_PatientHistoryOfEncounter_FactLess WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'ENCOUNTER');
DELETE FROM dbo.F_PatientFunctionalStatus_FactLess
WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'FUNCTIONALSTATUS');
DELETE FROM dbo.F_PatientMentalStatus_FactLess WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'MENTALSTATUS');
DELETE FROM dbo.F_PatientImplant_FactLess WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'MEDICALEQUIPMENT');
DELETE FROM dbo.PatientGoal WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'GOAL');
DELETE FROM dbo.PatientPlanOfCare WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'POCENCOUNTER');
DELETE FROM dbo.PatientAssessment WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'ASSESSMENT');
DELETE FROM dbo.PatientAssessmentAndPlan WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'PLANANDASSESSMENT');
DELETE FROM DR.PatientNotes WHERE Patient_Key = @Patient_Key AND UPPER(@SectionName) IN ('ALL', 'NOTE', 'INSTRUCTION')
GO

-- successFlag: the number of access points the patient has once synchronized.
CREATE PROCEDURE dbo.uspSynchronizeCMAccessPoints
	@Patient_Key INT, @PPID VARCHAR(50), @ParentPPID VARCHAR(50), @IsLatestEncounter BIT, @IsEligibleForPSS BIT
AS
DELETE FROM dbo.PatientAccessPoint WHERE Patient_Key = @Patient_Key;
INSERT INTO dbo.PatientAccessPoint (Patient_Key, PPID, ParentPPID, IsLatestEncounter, IsEligibleForPSS, SynchronizedDate)
VALUES (@Patient_Key, @PPID, @ParentPPID, @IsLatestEncounter, @IsEligibleForPSS, GETDATE());
SELECT COUNT(*) AS successFlag FROM dbo.PatientAccessPoint WHERE Patient_Key = @Patient_Key
GO

-- One discharge detail per encounter, with the encounter's admit and discharge dates when CM has the encounter.
CREATE PROCEDURE dbo.uspCreatePatientEncounterDischarged
	@EnterpriseId VARCHAR(50), @PracticeId VARCHAR(50), @Patient_Key INT, @ResourceId BIGINT, @IsExternalEncounter BIT
AS
INSERT INTO DR.PatientDischargedetail_cc (Patient_Key, EnterpriseId, PracticeId, ResourceId, IsExternalEncounter,
	EncounterStartDate, EncounterEndDate, EpisodeCreatedDate)
SELECT @Patient_Key, @EnterpriseId, @PracticeId, @ResourceId, @IsExternalEncounter, E.AdmitDate, E.DischargeDate, GETDATE()
FROM (VALUES (1)) V (X) LEFT JOIN dbo.F_PatientHistoryOfEncounter_FactLess E
	ON E.Patient_Key = @Patient_Key AND E.ResourceId = @ResourceId AND E.IsLatest_Key = 1
WHERE NOT EXISTS (SELECT 1 FROM DR.PatientDischargedetail_cc D WHERE D.Patient_Key = @Patient_Key AND D.ResourceId = @ResourceId);
SELECT DischargeDetailId FROM DR.PatientDischargedetail_cc WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId
GO

CREATE PROCEDURE dbo.uspGetPACEnterpriseByPactice @EnterpriseID VARCHAR(50), @PracticeId VARCHAR(50), @PACPracticeId VARCHAR(50)
AS
SELECT PACEnterpriseId FROM dbo.PACEnrollment
WHERE EnterpriseId = @EnterpriseID AND PracticeId = @PracticeId AND PACPracticeId = @PACPracticeId
GO

CREATE PROCEDURE dbo.uspSavePatientReferralDocument
	@DocumentSetId VARCHAR(255), @DocumentVersion INT, @PPID BIGINT, @SenderEmail NVARCHAR(255), @SenderName NVARCHAR(255),
	@ReceiverEmail NVARCHAR(255), @ReceiverName NVARCHAR(255), @Document VARBINARY(MAX), @DocumentTypeCode VARCHAR(50),
	@TypeName NVARCHAR(255), @StatusName NVARCHAR(255), @SourceName NVARCHAR(255), @RecordDate DATETIME,
	@CreatedByID VARCHAR(50), @IsLatestVersion BIT, @IsElectronicallySubmitted BIT
AS
DELETE FROM dbo.PatientReferralDocument WHERE DocumentSetId = @DocumentSetId AND DocumentVersion = @DocumentVersion;
INSERT INTO dbo.PatientReferralDocument (DocumentSetId, DocumentVersion, PPID, SenderEmail, SenderName, ReceiverEmail,
	ReceiverName, Document, DocumentTypeCode, TypeName, StatusName, SourceName, RecordDate, CreatedByID, IsLatestVersion,
	IsElectronicallySubmitted)
VALUES (@DocumentSetId, @DocumentVersion, @PPID, @SenderEmail, @SenderName, @ReceiverEmail, @ReceiverName, @Document,
	@DocumentTypeCode, @TypeName, @StatusName, @SourceName, @RecordDate, @CreatedByID, @IsLatestVersion,
	@IsElectronicallySubmitted)
GO

CREATE PROCEDURE dbo.uspGetReferralNotification @ReferralNotificationId INT
AS
SELECT ReceiverEmail, ReceiverName, SenderEmail, SenderName FROM dbo.ReferralNotification
WHERE ReferralNotificationId = @ReferralNotificationId
GO

-- EncountersDAO.save

CREATE PROCEDURE PAT.USP_Insert_ENCOUNTER
	@ID BIGINT, @RECORD_ID BIGINT, @EXTERNAL_RESOURCE_ID VARCHAR(255), @CODE VARCHAR(50), @CODE_SYSTEM VARCHAR(255),
	@CODE_SYSTEM_NAME VARCHAR(255), @DISPLAY_NAME NVARCHAR(MAX), @LOWTIME DATETIME, @HIGHTIME DATETIME, @NEGATION_IND BIT,
	@REASON_CODE VARCHAR(50), @REASON_CODE_SYSTEM VARCHAR(255), @REASON_DISPLAY_NAME NVARCHAR(MAX), @CLASS VARCHAR(50),
	@RE_ADMISSION_INDICATOR VARCHAR(50), @ADMIT_SOURCE VARCHAR(50), @PATIENT_TYPE VARCHAR(50),
	@DISCHARGE_DISPOSITION VARCHAR(50), @SERVICING_FACILITY VARCHAR(255), @BED_STATUS VARCHAR(50),
	@ALTERNATE_EXTERNAL_RESOURCE_ID VARCHAR(255), @HOSPITAL_SERVICE VARCHAR(50), @ADMISSION_TYPE VARCHAR(50),
	@REASON_CODE_SYSTEM_NAME VARCHAR(255)
AS
INSERT INTO PAT.ENCOUNTER (ID, RECORD_ID, EXTERNAL_RESOURCE_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME,
	HIGHTIME, NEGATION_IND, REASON_CODE, REASON_CODE_SYSTEM, REASON_DISPLAY_NAME, CLASS, RE_ADMISSION_INDICATOR,
	ADMIT_SOURCE, PATIENT_TYPE, DISCHARGE_DISPOSITION, SERVICING_FACILITY, BED_STATUS, ALTERNATE_EXTERNAL_RESOURCE_ID,
	HOSPITAL_SERVICE, ADMISSION_TYPE, REASON_CODE_SYSTEM_NAME)
VALUES (@ID, @RECORD_ID, @EXTERNAL_RESOURCE_ID, @CODE, @CODE_SYSTEM, @CODE_SYSTEM_NAME, @DISPLAY_NAME, @LOWTIME, @HIGHTIME,
	@NEGATION_IND, @REASON_CODE, @REASON_CODE_SYSTEM, @REASON_DISPLAY_NAME, @CLASS, @RE_ADMISSION_INDICATOR, @ADMIT_SOURCE,
	@PATIENT_TYPE, @DISCHARGE_DISPOSITION, @SERVICING_FACILITY, @BED_STATUS, @ALTERNATE_EXTERNAL_RESOURCE_ID,
	@HOSPITAL_SERVICE, @ADMISSION_TYPE, @REASON_CODE_SYSTEM_NAME)
GO

-- MedicationDAO.save

CREATE PROCEDURE PAT.USP_Insert_MEDICATION
	@ID BIGINT, @RECORD_ID BIGINT, @EXTERNAL_RESOURCE_ID VARCHAR(255), @CODE VARCHAR(50), @CODE_SYSTEM VARCHAR(255),
	@CODE_SYSTEM_NAME VARCHAR(255), @DISPLAY_NAME NVARCHAR(MAX), @LOWTIME DATETIME, @HIGHTIME DATETIME,
	@ROUTE_CODE VARCHAR(50), @ROUTE_CODE_SYSTEM VARCHAR(255), @ROUTE_CODE_SYSTEM_NAME VARCHAR(255),
	@ROUTE_DISPLAY_NAME NVARCHAR(255), @ROUTE_VALUE_SET VARCHAR(255), @DOSE_VALUE DECIMAL(18, 4), @DOSE_UNIT VARCHAR(50),
	@ADMINISTRATION_CODE VARCHAR(50), @ADMINISTRATION_CODE_SYSTEM VARCHAR(255), @ADMINISTRATION_CODE_SYSTEM_NAME VARCHAR(255),
	@ADMINISTRATION_DISPLAY_NAME NVARCHAR(255), @ADMINISTRATION_VALUE_SET VARCHAR(255), @RATE_VALUE VARCHAR(50),
	@RATE_UNIT VARCHAR(50), @INSTRUCTION_CODE VARCHAR(50), @INSRTUCTION_CODE_SYSTEM VARCHAR(255),
	@INSRTUCTION_CODE_SYSTEM_NAME VARCHAR(255), @INSTRUCTION_DISPLAY_NAME NVARCHAR(255), @DRUG_VEHICLE_CODE VARCHAR(50),
	@DRUG_VEHICLE_CODE_SYSTEM VARCHAR(255), @DRUG_VEHICLE_CODE_SYSTEM_NAME VARCHAR(255),
	@DRUG_VEHICLE_DISPLAY_NAME NVARCHAR(255), @NEGATION_IND BIT, @REASON_CODE VARCHAR(50), @REASON_CODE_SYSTEM VARCHAR(255),
	@REASON_CODE_SYSTEM_NAME VARCHAR(255), @REASON_DISPLAY_NAME NVARCHAR(255), @MEDICATION_STATUS VARCHAR(50),
	@ADMINISTERED BIT, @EP_MEDICATION_ORDER BIT
AS
INSERT INTO PAT.MEDICATION (ID, RECORD_ID, EXTERNAL_RESOURCE_ID, CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME, LOWTIME,
	HIGHTIME, ROUTE_CODE, ROUTE_CODE_SYSTEM, ROUTE_CODE_SYSTEM_NAME, ROUTE_DISPLAY_NAME, ROUTE_VALUE_SET, DOSE_VALUE,
	DOSE_UNIT, ADMINISTRATION_CODE, ADMINISTRATION_CODE_SYSTEM, ADMINISTRATION_CODE_SYSTEM_NAME,
	ADMINISTRATION_DISPLAY_NAME, ADMINISTRATION_VALUE_SET, RATE_VALUE, RATE_UNIT, INSTRUCTION_CODE, INSRTUCTION_CODE_SYSTEM,
	INSRTUCTION_CODE_SYSTEM_NAME, INSTRUCTION_DISPLAY_NAME, DRUG_VEHICLE_CODE, DRUG_VEHICLE_CODE_SYSTEM,
	DRUG_VEHICLE_CODE_SYSTEM_NAME, DRUG_VEHICLE_DISPLAY_NAME, NEGATION_IND, REASON_CODE, REASON_CODE_SYSTEM,
	REASON_CODE_SYSTEM_NAME, REASON_DISPLAY_NAME, MEDICATION_STATUS, ADMINISTERED, EP_MEDICATION_ORDER)
VALUES (@ID, @RECORD_ID, @EXTERNAL_RESOURCE_ID, @CODE, @CODE_SYSTEM, @CODE_SYSTEM_NAME, @DISPLAY_NAME, @LOWTIME, @HIGHTIME,
	@ROUTE_CODE, @ROUTE_CODE_SYSTEM, @ROUTE_CODE_SYSTEM_NAME, @ROUTE_DISPLAY_NAME, @ROUTE_VALUE_SET, @DOSE_VALUE, @DOSE_UNIT,
	@ADMINISTRATION_CODE, @ADMINISTRATION_CODE_SYSTEM, @ADMINISTRATION_CODE_SYSTEM_NAME, @ADMINISTRATION_DISPLAY_NAME,
	@ADMINISTRATION_VALUE_SET, @RATE_VALUE, @RATE_UNIT, @INSTRUCTION_CODE, @INSRTUCTION_CODE_SYSTEM,
	@INSRTUCTION_CODE_SYSTEM_NAME, @INSTRUCTION_DISPLAY_NAME, @DRUG_VEHICLE_CODE, @DRUG_VEHICLE_CODE_SYSTEM,
	@DRUG_VEHICLE_CODE_SYSTEM_NAME, @DRUG_VEHICLE_DISPLAY_NAME, @NEGATION_IND, @REASON_CODE, @REASON_CODE_SYSTEM,
	@REASON_CODE_SYSTEM_NAME, @REASON_DISPLAY_NAME, @MEDICATION_STATUS, @ADMINISTERED, @EP_MEDICATION_ORDER)
GO

-- EncounterPerformerDAO.saveEncPerformersInCM

CREATE PROCEDURE dbo.uspPlatDeletePatientEncounterProvider @Patient_Key INT, @ResourceId BIGINT
AS
DELETE FROM dbo.PatientEncounterProvider WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId
GO

-- Section saves

-- ProblemsDAO.saveProblemsInCM
CREATE PROCEDURE dbo.uspPlatSetPatientDiagnosis
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@NegationInd BIT, @DiagnosisStartDate DATE, @DiagnosisStartTime TIME, @DiagnosisEndDate DATE,
	@DiagnosisEndTime TIME, @ProblemTypeCode VARCHAR(50), @ProblemTypeCodeSystem VARCHAR(255),
	@ProblemTypeDisplayName NVARCHAR(255), @Code VARCHAR(50), @CodeSystem VARCHAR(255),
	@CodeSystemName VARCHAR(255), @DisplayName NVARCHAR(MAX), @StatusCode VARCHAR(50),
	@HealthStatus NVARCHAR(255), @SeverityCode VARCHAR(50), @PriorityCode VARCHAR(50),
	@DiagnosisType VARCHAR(50), @AssociatedEncounter VARCHAR(255), @AgeAtOnset VARCHAR(50), @ResourceId BIGINT,
	@ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.F_PatientProblemList_FactLess
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.F_PatientProblemList_FactLess (Patient_Key, RecordDate, RecordTime, DocumentId, MRN,
	NegationInd, DiagnosisStartDate, DiagnosisStartTime, DiagnosisEndDate, DiagnosisEndTime, ProblemTypeCode,
	ProblemTypeCodeSystem, ProblemTypeDisplayName, Code, CodeSystem, CodeSystemName, DisplayName, StatusCode,
	HealthStatus, SeverityCode, PriorityCode, DiagnosisType, AssociatedEncounter, AgeAtOnset, ResourceId)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @NegationInd, @DiagnosisStartDate,
	@DiagnosisStartTime, @DiagnosisEndDate, @DiagnosisEndTime, @ProblemTypeCode, @ProblemTypeCodeSystem,
	@ProblemTypeDisplayName, @Code, @CodeSystem, @CodeSystemName, @DisplayName, @StatusCode, @HealthStatus,
	@SeverityCode, @PriorityCode, @DiagnosisType, @AssociatedEncounter, @AgeAtOnset, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- ProblemsDAO.saveTranslationsInCM
CREATE PROCEDURE dbo.uspPlatSetPatientDiagnosisTranslation
	@Patient_Key INT, @ResourceId BIGINT, @Code VARCHAR(50), @CodeSystem VARCHAR(255),
	@CodeSystemName VARCHAR(255), @DisplayName NVARCHAR(MAX), @ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.PatientDiagnosisTranslation
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId AND (Code = @Code OR Code IS NULL AND @Code IS NULL);
INSERT INTO dbo.PatientDiagnosisTranslation (Patient_Key, ResourceId, Code, CodeSystem, CodeSystemName,
	DisplayName)
SELECT @Patient_Key, @ResourceId, @Code, @CodeSystem, @CodeSystemName, @DisplayName
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- AllergiesDAO
CREATE PROCEDURE dbo.uspPlatSavePatientAllergies
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@NegationInd BIT, @OnsetDate DATE, @OnsetTime TIME, @ResolvedDate DATE, @ResolvedTime TIME,
	@AllergyTypeCode VARCHAR(50), @AllergyTypeCodeSystem VARCHAR(255), @AllergyTypeDisplayName NVARCHAR(255),
	@AllergenCode VARCHAR(50), @AllergenCodeSystem VARCHAR(255), @AllergenCodeSystemName VARCHAR(255),
	@AllergenDisplayName NVARCHAR(MAX), @ReactionCode VARCHAR(50), @ReactionCodeSystem VARCHAR(255),
	@ReactionDisplayName NVARCHAR(255), @SeverityCode VARCHAR(50), @SeverityDisplayName NVARCHAR(255),
	@StatusCode VARCHAR(50), @ClinicalStatusCode VARCHAR(50), @ClinicalStatusDisplayName NVARCHAR(255),
	@ResourceId BIGINT, @ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.F_PatientAllergiesAndAdverseReaction_FactLess
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.F_PatientAllergiesAndAdverseReaction_FactLess (Patient_Key, RecordDate, RecordTime,
	DocumentId, MRN, NegationInd, OnsetDate, OnsetTime, ResolvedDate, ResolvedTime, AllergyTypeCode,
	AllergyTypeCodeSystem, AllergyTypeDisplayName, AllergenCode, AllergenCodeSystem, AllergenCodeSystemName,
	AllergenDisplayName, ReactionCode, ReactionCodeSystem, ReactionDisplayName, SeverityCode,
	SeverityDisplayName, StatusCode, ClinicalStatusCode, ClinicalStatusDisplayName, ResourceId)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @NegationInd, @OnsetDate, @OnsetTime,
	@ResolvedDate, @ResolvedTime, @AllergyTypeCode, @AllergyTypeCodeSystem, @AllergyTypeDisplayName,
	@AllergenCode, @AllergenCodeSystem, @AllergenCodeSystemName, @AllergenDisplayName, @ReactionCode,
	@ReactionCodeSystem, @ReactionDisplayName, @SeverityCode, @SeverityDisplayName, @StatusCode,
	@ClinicalStatusCode, @ClinicalStatusDisplayName, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- ImmunizationDAO
CREATE PROCEDURE dbo.uspPlatSavePatientImmunization
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@NegationInd BIT, @ImmunizationDate DATE, @ImmunizationTime TIME, @Code VARCHAR(50),
	@CodeSystem VARCHAR(255), @CodeSystemName VARCHAR(255), @DisplayName NVARCHAR(MAX), @RouteCode VARCHAR(50),
	@RouteDisplayName NVARCHAR(255), @DoseValue VARCHAR(50), @DoseUnit VARCHAR(50), @LotNumber VARCHAR(255),
	@Manufacturer NVARCHAR(255), @StatusCode VARCHAR(50), @RefusalReasonCode VARCHAR(50), @ResourceId BIGINT,
	@ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.F_PatientHistoryOfImmunization_FactLess
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.F_PatientHistoryOfImmunization_FactLess (Patient_Key, RecordDate, RecordTime, DocumentId,
	MRN, NegationInd, ImmunizationDate, ImmunizationTime, Code, CodeSystem, CodeSystemName, DisplayName,
	RouteCode, RouteDisplayName, DoseValue, DoseUnit, LotNumber, Manufacturer, StatusCode, RefusalReasonCode,
	ResourceId)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @NegationInd, @ImmunizationDate,
	@ImmunizationTime, @Code, @CodeSystem, @CodeSystemName, @DisplayName, @RouteCode, @RouteDisplayName,
	@DoseValue, @DoseUnit, @LotNumber, @Manufacturer, @StatusCode, @RefusalReasonCode, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- VitalsignsDAO
CREATE PROCEDURE dbo.uspPlatSavePatientVitalSigns
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@NegationInd BIT, @ObservationDate DATE, @ObservationTime TIME, @Code VARCHAR(50), @CodeSystem VARCHAR(255),
	@CodeSystemName VARCHAR(255), @DisplayName NVARCHAR(MAX), @ObservationValue VARCHAR(50),
	@ObservationUnit VARCHAR(50), @ResourceId BIGINT, @ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.F_PatientVitalSign_Fact
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.F_PatientVitalSign_Fact (Patient_Key, RecordDate, RecordTime, DocumentId, MRN, NegationInd,
	ObservationDate, ObservationTime, Code, CodeSystem, CodeSystemName, DisplayName, ObservationValue,
	ObservationUnit, ResourceId)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @NegationInd, @ObservationDate,
	@ObservationTime, @Code, @CodeSystem, @CodeSystemName, @DisplayName, @ObservationValue, @ObservationUnit,
	@ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- FamilyHistoryDAO
CREATE PROCEDURE dbo.uspPlatSavePatientFamilyHistory
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@NegationInd BIT, @RelationshipCode VARCHAR(50), @RelationshipCodeSystem VARCHAR(255),
	@RelationshipDisplayName NVARCHAR(255), @GenderCode VARCHAR(50), @BirthDate DATE, @IsDeceased BIT,
	@ProblemTypeCode VARCHAR(50), @Code VARCHAR(50), @CodeSystem VARCHAR(255), @CodeSystemName VARCHAR(255),
	@DisplayName NVARCHAR(MAX), @OnsetDate DATE, @AgeAtOnset VARCHAR(50), @AgeAtOnsetUnit VARCHAR(50),
	@IsDeathCause BIT, @ResourceId BIGINT, @DeceasedDate DATE
AS
DELETE FROM dbo.F_PatientFamilyHistory_FactLess
WHERE Patient_Key = @Patient_Key
	AND (RelationshipCode = @RelationshipCode OR RelationshipCode IS NULL AND @RelationshipCode IS NULL)
	AND (Code = @Code OR Code IS NULL AND @Code IS NULL);
INSERT INTO dbo.F_PatientFamilyHistory_FactLess (Patient_Key, RecordDate, RecordTime, DocumentId, MRN,
	NegationInd, RelationshipCode, RelationshipCodeSystem, RelationshipDisplayName, GenderCode, BirthDate,
	IsDeceased, ProblemTypeCode, Code, CodeSystem, CodeSystemName, DisplayName, OnsetDate, AgeAtOnset,
	AgeAtOnsetUnit, IsDeathCause, ResourceId, DeceasedDate)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @NegationInd, @RelationshipCode,
	@RelationshipCodeSystem, @RelationshipDisplayName, @GenderCode, @BirthDate, @IsDeceased, @ProblemTypeCode,
	@Code, @CodeSystem, @CodeSystemName, @DisplayName, @OnsetDate, @AgeAtOnset, @AgeAtOnsetUnit, @IsDeathCause,
	@ResourceId, @DeceasedDate
GO

-- SocialHistoryDAO
CREATE PROCEDURE dbo.uspPlatSaveSocialHistory
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@NegationInd BIT, @StartDate DATE, @StartTime TIME, @EndDate DATE, @EndTime TIME, @Code VARCHAR(50),
	@CodeSystem VARCHAR(255), @CodeSystemName VARCHAR(255), @DisplayName NVARCHAR(MAX), @ResultType VARCHAR(50),
	@ResultValue VARCHAR(255), @ResultUnit VARCHAR(50), @ResultCode VARCHAR(50), @ResultCodeSystem VARCHAR(255),
	@ResultCodeSystemName VARCHAR(255), @ResultDisplayName NVARCHAR(255), @ResultText NVARCHAR(MAX),
	@TranslationCode VARCHAR(50), @TranslationCodeSystem VARCHAR(255), @ExpectedDeliveryDate DATE,
	@ResourceId BIGINT, @ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.F_PatientSocialHistory_FactLess
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.F_PatientSocialHistory_FactLess (Patient_Key, RecordDate, RecordTime, DocumentId, MRN,
	NegationInd, StartDate, StartTime, EndDate, EndTime, Code, CodeSystem, CodeSystemName, DisplayName,
	ResultType, ResultValue, ResultUnit, ResultCode, ResultCodeSystem, ResultCodeSystemName, ResultDisplayName,
	ResultText, TranslationCode, TranslationCodeSystem, ExpectedDeliveryDate, ResourceId)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @NegationInd, @StartDate, @StartTime,
	@EndDate, @EndTime, @Code, @CodeSystem, @CodeSystemName, @DisplayName, @ResultType, @ResultValue,
	@ResultUnit, @ResultCode, @ResultCodeSystem, @ResultCodeSystemName, @ResultDisplayName, @ResultText,
	@TranslationCode, @TranslationCodeSystem, @ExpectedDeliveryDate, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- ProcedureDAO
CREATE PROCEDURE dbo.uspPlatSavePatientProcedures
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@NegationInd BIT, @ProcedureDate DATE, @ProcedureTime TIME, @ProcedureEndDate DATE, @ProcedureEndTime TIME,
	@Code VARCHAR(50), @CodeSystem VARCHAR(255), @CodeSystemName VARCHAR(255), @DisplayName NVARCHAR(MAX),
	@ProcedureType VARCHAR(50), @StatusCode VARCHAR(50), @BodySiteCode VARCHAR(50),
	@BodySiteCodeSystem VARCHAR(255), @BodySiteDisplayName NVARCHAR(255), @MethodCode VARCHAR(50),
	@MethodCodeSystem VARCHAR(255), @MethodDisplayName NVARCHAR(255), @PriorityCode VARCHAR(50),
	@ValueType VARCHAR(50), @ResultValue VARCHAR(255), @ResultUnit VARCHAR(50), @ResultCode VARCHAR(50),
	@ResultText NVARCHAR(MAX), @PerformerId VARCHAR(255), @PerformerFirstName NVARCHAR(255),
	@PerformerLastName NVARCHAR(255), @PerformerOrganization NVARCHAR(255), @IndicationCode VARCHAR(50),
	@IndicationDisplayName NVARCHAR(255), @ResourceId BIGINT, @ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.F_PatientProceduresAndInterventions_FactLess
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.F_PatientProceduresAndInterventions_FactLess (Patient_Key, RecordDate, RecordTime,
	DocumentId, MRN, NegationInd, ProcedureDate, ProcedureTime, ProcedureEndDate, ProcedureEndTime, Code,
	CodeSystem, CodeSystemName, DisplayName, ProcedureType, StatusCode, BodySiteCode, BodySiteCodeSystem,
	BodySiteDisplayName, MethodCode, MethodCodeSystem, MethodDisplayName, PriorityCode, ValueType, ResultValue,
	ResultUnit, ResultCode, ResultText, PerformerId, PerformerFirstName, PerformerLastName,
	PerformerOrganization, IndicationCode, IndicationDisplayName, ResourceId)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @NegationInd, @ProcedureDate,
	@ProcedureTime, @ProcedureEndDate, @ProcedureEndTime, @Code, @CodeSystem, @CodeSystemName, @DisplayName,
	@ProcedureType, @StatusCode, @BodySiteCode, @BodySiteCodeSystem, @BodySiteDisplayName, @MethodCode,
	@MethodCodeSystem, @MethodDisplayName, @PriorityCode, @ValueType, @ResultValue, @ResultUnit, @ResultCode,
	@ResultText, @PerformerId, @PerformerFirstName, @PerformerLastName, @PerformerOrganization, @IndicationCode,
	@IndicationDisplayName, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- MedicalEquipmentDAO
CREATE PROCEDURE dbo.uspPlatSavePatientImplant
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@NegationInd BIT, @ImplantDate DATE, @ImplantTime TIME, @Code VARCHAR(50), @CodeSystem VARCHAR(255),
	@CodeSystemName VARCHAR(255), @DisplayName NVARCHAR(MAX), @StatusCode VARCHAR(50),
	@BodySiteCode VARCHAR(50), @BodySiteDisplayName NVARCHAR(255), @DeviceId VARCHAR(255),
	@DeviceName NVARCHAR(255), @ResourceId BIGINT, @ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.F_PatientImplant_FactLess
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.F_PatientImplant_FactLess (Patient_Key, RecordDate, RecordTime, DocumentId, MRN, NegationInd,
	ImplantDate, ImplantTime, Code, CodeSystem, CodeSystemName, DisplayName, StatusCode, BodySiteCode,
	BodySiteDisplayName, DeviceId, DeviceName, ResourceId)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @NegationInd, @ImplantDate, @ImplantTime,
	@Code, @CodeSystem, @CodeSystemName, @DisplayName, @StatusCode, @BodySiteCode, @BodySiteDisplayName,
	@DeviceId, @DeviceName, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- FunctionalStatusDAO
CREATE PROCEDURE dbo.uspPlatSavePatientFunctionalStatus
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@StatusDate DATE, @StatusTime TIME, @Code VARCHAR(50), @CodeSystem VARCHAR(255),
	@CodeSystemName VARCHAR(255), @DisplayName NVARCHAR(MAX), @Status VARCHAR(50), @ValueCode VARCHAR(50),
	@ValueDisplayName NVARCHAR(255), @ResourceId BIGINT, @ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.F_PatientFunctionalStatus_FactLess
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.F_PatientFunctionalStatus_FactLess (Patient_Key, RecordDate, RecordTime, DocumentId, MRN,
	StatusDate, StatusTime, Code, CodeSystem, CodeSystemName, DisplayName, Status, ValueCode, ValueDisplayName,
	ResourceId)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @StatusDate, @StatusTime, @Code,
	@CodeSystem, @CodeSystemName, @DisplayName, @Status, @ValueCode, @ValueDisplayName, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- MentalStatusDAO
CREATE PROCEDURE dbo.uspPlatSavePatientMentalStatus
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@StartDate DATE, @StartTime TIME, @EndDate DATE, @EndTime TIME, @Code VARCHAR(50), @CodeSystem VARCHAR(255),
	@CodeSystemName VARCHAR(255), @DisplayName NVARCHAR(MAX), @Status VARCHAR(50), @ValueType VARCHAR(50),
	@ResultValue VARCHAR(255), @ResultUnit VARCHAR(50), @ValueCode VARCHAR(50), @ValueCodeSystem VARCHAR(255),
	@ValueDisplayName NVARCHAR(255), @ResourceId BIGINT, @ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.F_PatientMentalStatus_FactLess
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.F_PatientMentalStatus_FactLess (Patient_Key, RecordDate, RecordTime, DocumentId, MRN,
	StartDate, StartTime, EndDate, EndTime, Code, CodeSystem, CodeSystemName, DisplayName, Status, ValueType,
	ResultValue, ResultUnit, ValueCode, ValueCodeSystem, ValueDisplayName, ResourceId)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @StartDate, @StartTime, @EndDate, @EndTime,
	@Code, @CodeSystem, @CodeSystemName, @DisplayName, @Status, @ValueType, @ResultValue, @ResultUnit,
	@ValueCode, @ValueCodeSystem, @ValueDisplayName, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- GoalsDAO
CREATE PROCEDURE dbo.uspPlatAddPatientGoal
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@GoalDate DATE, @GoalTime TIME, @GoalEndDate DATE, @GoalEndTime TIME, @Code VARCHAR(50),
	@CodeSystem VARCHAR(255), @CodeSystemName VARCHAR(255), @DisplayName NVARCHAR(MAX), @ValueType VARCHAR(50),
	@ResultValue VARCHAR(255), @ResultUnit VARCHAR(50), @ValueCode VARCHAR(50), @ValueDisplayName NVARCHAR(255),
	@ValueText NVARCHAR(MAX), @ResourceId BIGINT, @ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.PatientGoal
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.PatientGoal (Patient_Key, RecordDate, RecordTime, DocumentId, MRN, GoalDate, GoalTime,
	GoalEndDate, GoalEndTime, Code, CodeSystem, CodeSystemName, DisplayName, ValueType, ResultValue, ResultUnit,
	ValueCode, ValueDisplayName, ValueText, ResourceId)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @GoalDate, @GoalTime, @GoalEndDate,
	@GoalEndTime, @Code, @CodeSystem, @CodeSystemName, @DisplayName, @ValueType, @ResultValue, @ResultUnit,
	@ValueCode, @ValueDisplayName, @ValueText, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- PocEncounterDAO
CREATE PROCEDURE dbo.uspPlatAddPatientPlanOfCare
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@PlannedDate DATE, @PlannedTime TIME, @PlannedEndDate DATE, @PlannedEndTime TIME, @Code VARCHAR(50),
	@CodeSystem VARCHAR(255), @CodeSystemName VARCHAR(255), @DisplayName NVARCHAR(MAX), @MoodCode VARCHAR(50),
	@IndicationCode VARCHAR(50), @IndicationDisplayName NVARCHAR(255), @LocationName NVARCHAR(255),
	@LocationCode VARCHAR(50), @ProviderId VARCHAR(255), @ProviderFirstName NVARCHAR(255),
	@ProviderLastName NVARCHAR(255), @ResourceId BIGINT, @ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.PatientPlanOfCare
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.PatientPlanOfCare (Patient_Key, RecordDate, RecordTime, DocumentId, MRN, PlannedDate,
	PlannedTime, PlannedEndDate, PlannedEndTime, Code, CodeSystem, CodeSystemName, DisplayName, MoodCode,
	IndicationCode, IndicationDisplayName, LocationName, LocationCode, ProviderId, ProviderFirstName,
	ProviderLastName, ResourceId)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @PlannedDate, @PlannedTime,
	@PlannedEndDate, @PlannedEndTime, @Code, @CodeSystem, @CodeSystemName, @DisplayName, @MoodCode,
	@IndicationCode, @IndicationDisplayName, @LocationName, @LocationCode, @ProviderId, @ProviderFirstName,
	@ProviderLastName, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- ResultsDAO.saveLabResultsInCM
CREATE PROCEDURE dbo.uspPlatSetClinicalLabResult
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@NegationInd BIT, @PanelCode VARCHAR(50), @PanelCodeSystem VARCHAR(255), @PanelCodeSystemName VARCHAR(255),
	@PanelDisplayName NVARCHAR(MAX), @PanelEffectiveDate DATE, @PanelEffectiveTime TIME, @ResultDate DATE,
	@ResultTime TIME, @Code VARCHAR(50), @CodeSystem VARCHAR(255), @CodeSystemName VARCHAR(255),
	@DisplayName NVARCHAR(MAX), @ResultType VARCHAR(50), @ResultValue VARCHAR(255), @ResultUnit VARCHAR(50),
	@ResultCode VARCHAR(50), @ResultCodeSystem VARCHAR(255), @ResultCodeSystemName VARCHAR(255),
	@ResultDisplayName NVARCHAR(255), @ResultText NVARCHAR(MAX), @ReferenceRange VARCHAR(255),
	@InterpretationCode VARCHAR(50), @InterpretationDisplayName NVARCHAR(255), @StatusCode VARCHAR(50),
	@MethodCode VARCHAR(50), @MethodDisplayName NVARCHAR(255), @BodySiteCode VARCHAR(50), @ResourceId BIGINT,
	@ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.F_PatientResults_Fact
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.F_PatientResults_Fact (Patient_Key, RecordDate, RecordTime, DocumentId, MRN, NegationInd,
	PanelCode, PanelCodeSystem, PanelCodeSystemName, PanelDisplayName, PanelEffectiveDate, PanelEffectiveTime,
	ResultDate, ResultTime, Code, CodeSystem, CodeSystemName, DisplayName, ResultType, ResultValue, ResultUnit,
	ResultCode, ResultCodeSystem, ResultCodeSystemName, ResultDisplayName, ResultText, ReferenceRange,
	InterpretationCode, InterpretationDisplayName, StatusCode, MethodCode, MethodDisplayName, BodySiteCode,
	ResourceId)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @NegationInd, @PanelCode, @PanelCodeSystem,
	@PanelCodeSystemName, @PanelDisplayName, @PanelEffectiveDate, @PanelEffectiveTime, @ResultDate, @ResultTime,
	@Code, @CodeSystem, @CodeSystemName, @DisplayName, @ResultType, @ResultValue, @ResultUnit, @ResultCode,
	@ResultCodeSystem, @ResultCodeSystemName, @ResultDisplayName, @ResultText, @ReferenceRange,
	@InterpretationCode, @InterpretationDisplayName, @StatusCode, @MethodCode, @MethodDisplayName,
	@BodySiteCode, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- ResultsDAO.saveLabDocumentInCM
CREATE PROCEDURE dbo.uspAddPatientDocumentPlatForm
	@Patient_Key INT, @PatientMRN VARCHAR(255), @Document VARBINARY(MAX), @ResourceID BIGINT,
	@ActionFlag VARCHAR(10), @DateOfService DATETIME, @Provider NVARCHAR(255), @DocumentType VARCHAR(50)
AS
DELETE FROM dbo.PatientDocument
WHERE Patient_Key = @Patient_Key AND ResourceID = @ResourceID;
INSERT INTO dbo.PatientDocument (Patient_Key, PatientMRN, Document, ResourceID, DateOfService, Provider,
	DocumentType)
SELECT @Patient_Key, @PatientMRN, @Document, @ResourceID, @DateOfService, @Provider, @DocumentType
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- AssessmentDAO
CREATE PROCEDURE dbo.uspPlatAddPatientAssessment
	@Patient_Key INT, @DocumentId VARCHAR(255), @MRN VARCHAR(255), @AssessmentDate DATETIME,
	@Title NVARCHAR(255), @AssessmentText NVARCHAR(MAX), @ResourceId BIGINT, @ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.PatientAssessment
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.PatientAssessment (Patient_Key, DocumentId, MRN, AssessmentDate, Title, AssessmentText,
	ResourceId)
SELECT @Patient_Key, @DocumentId, @MRN, @AssessmentDate, @Title, @AssessmentText, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- PlanAndAssessmentDAO
CREATE PROCEDURE dbo.uspPlatAddPatientAssessmentAndPlan
	@Patient_Key INT, @DocumentId VARCHAR(255), @MRN VARCHAR(255), @EncounterDate DATETIME,
	@Title NVARCHAR(255), @PlanText NVARCHAR(MAX), @ResourceId BIGINT, @ActionFlag VARCHAR(10)
AS
DELETE FROM dbo.PatientAssessmentAndPlan
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.PatientAssessmentAndPlan (Patient_Key, DocumentId, MRN, EncounterDate, Title, PlanText,
	ResourceId)
SELECT @Patient_Key, @DocumentId, @MRN, @EncounterDate, @Title, @PlanText, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- NoteEntityDAO (11 arguments) and InstructionsDAO (the first 4)
CREATE PROCEDURE dbo.uspPlatAddPatientNote
	@Patient_Key INT, @PatientMRN VARCHAR(255), @DocumentId VARCHAR(255), @Note NVARCHAR(MAX),
	@NoteDate DATETIME, @NoteType VARCHAR(50), @Title NVARCHAR(255), @SenderName NVARCHAR(255),
	@RecipientName NVARCHAR(255), @ResourceId BIGINT, @ActionFlag VARCHAR(10)
AS
DELETE FROM DR.PatientNotes
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO DR.PatientNotes (Patient_Key, PatientMRN, DocumentId, Note, NoteDate, NoteType, Title,
	SenderName, RecipientName, ResourceId)
SELECT @Patient_Key, @PatientMRN, @DocumentId, @Note, @NoteDate, @NoteType, @Title, @SenderName,
	@RecipientName, @ResourceId
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- MedicationDAO.saveMedicationsInCM
CREATE PROCEDURE dbo.uspPlatSaveMedicationHistory
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@NegationInd BIT, @Comments NVARCHAR(MAX), @EndDate DATE, @EndTime TIME, @StartDate DATE, @StartTime TIME,
	@DoseUnit VARCHAR(50), @DoseValue VARCHAR(50), @FrequencyUnit VARCHAR(50), @FrequencyValue VARCHAR(50),
	@EffectiveDate DATETIME, @MedEnteredDate DATETIME, @Quantity VARCHAR(50), @Refills VARCHAR(50),
	@Status VARCHAR(50), @Code VARCHAR(50), @CodeSystem VARCHAR(255), @CodeSystemName VARCHAR(255),
	@DisplayName NVARCHAR(MAX), @RouteCode VARCHAR(50), @RouteCodeSystemName VARCHAR(255),
	@RouteCodeSystem VARCHAR(255), @RouteDisplayName NVARCHAR(255), @IndicationCode VARCHAR(50),
	@IndicationCodeSystem VARCHAR(255), @IndicationCodeSystemName VARCHAR(255),
	@IndicationDisplayName NVARCHAR(255), @PrescriberLastName NVARCHAR(255), @PrescriberFirstName NVARCHAR(255),
	@PrescriberSuffix VARCHAR(50), @Sig NVARCHAR(MAX), @RecordDateTime DATETIME, @ResourceId BIGINT,
	@ActionFlag VARCHAR(10), @WasTransmittedElectronically BIT, @DaysSupply VARCHAR(50),
	@PrescriptionServiceId VARCHAR(255), @FrequencyType VARCHAR(50), @FrequencyTypeDetails VARCHAR(255),
	@IsInstitutionSpecified BIT, @PharmacyName NVARCHAR(255), @PharmacyAddress NVARCHAR(255),
	@PharmacyPhone VARCHAR(50), @PharmacyFax VARCHAR(50)
AS
DELETE FROM dbo.F_PatientMedications_FactLess
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.F_PatientMedications_FactLess (Patient_Key, RecordDate, RecordTime, DocumentId, MRN,
	NegationInd, Comments, EndDate, EndTime, StartDate, StartTime, DoseUnit, DoseValue, FrequencyUnit,
	FrequencyValue, EffectiveDate, MedEnteredDate, Quantity, Refills, Status, Code, CodeSystem, CodeSystemName,
	DisplayName, RouteCode, RouteCodeSystemName, RouteCodeSystem, RouteDisplayName, IndicationCode,
	IndicationCodeSystem, IndicationCodeSystemName, IndicationDisplayName, PrescriberLastName,
	PrescriberFirstName, PrescriberSuffix, Sig, RecordDateTime, ResourceId, WasTransmittedElectronically,
	DaysSupply, PrescriptionServiceId, FrequencyType, FrequencyTypeDetails, IsInstitutionSpecified,
	PharmacyName, PharmacyAddress, PharmacyPhone, PharmacyFax)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @NegationInd, @Comments, @EndDate,
	@EndTime, @StartDate, @StartTime, @DoseUnit, @DoseValue, @FrequencyUnit, @FrequencyValue, @EffectiveDate,
	@MedEnteredDate, @Quantity, @Refills, @Status, @Code, @CodeSystem, @CodeSystemName, @DisplayName,
	@RouteCode, @RouteCodeSystemName, @RouteCodeSystem, @RouteDisplayName, @IndicationCode,
	@IndicationCodeSystem, @IndicationCodeSystemName, @IndicationDisplayName, @PrescriberLastName,
	@PrescriberFirstName, @PrescriberSuffix, @Sig, @RecordDateTime, @ResourceId, @WasTransmittedElectronically,
	@DaysSupply, @PrescriptionServiceId, @FrequencyType, @FrequencyTypeDetails, @IsInstitutionSpecified,
	@PharmacyName, @PharmacyAddress, @PharmacyPhone, @PharmacyFax
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- EncountersDAO.saveEncountersInCM
CREATE PROCEDURE dbo.uspPlatSetPatientVisits
	@Patient_Key INT, @RecordDate DATE, @RecordTime TIME, @DocumentId VARCHAR(255), @MRN VARCHAR(255),
	@NegationInd BIT, @AdmitDate DATE, @AdmitTime TIME, @DischargeDate DATE, @DischargeTime TIME,
	@ProviderId VARCHAR(255), @Code VARCHAR(50), @CodeSystem VARCHAR(255), @CodeSystemName VARCHAR(255),
	@DisplayName NVARCHAR(MAX), @IndicationCode VARCHAR(50), @IndicationCodeSystem VARCHAR(255),
	@IndicationCodeSystemName VARCHAR(255), @IndicationDisplayName NVARCHAR(255), @LocationName NVARCHAR(255),
	@LocationCode VARCHAR(50), @LocationDisplayName NVARCHAR(255), @LocationCodeSystem VARCHAR(255),
	@LocationCodeSystemName VARCHAR(255), @DischargeDispositionCode VARCHAR(50),
	@DischargeDispositionDisplayName NVARCHAR(255), @DischargeDispositionCodeSystem VARCHAR(255),
	@DischargeDispositionCodeSystemName VARCHAR(255), @EncounterId VARCHAR(255),
	@ExternalResourceId VARCHAR(255), @ResourceId BIGINT, @ActionFlag VARCHAR(10),
	@DischargeFacilityEnterprise VARCHAR(50), @DischargeFacilityId VARCHAR(50),
	@DischargeDestination NVARCHAR(255), @ServingFacilityId VARCHAR(255), @ServingFacilityName NVARCHAR(255),
	@NotificationTypeId INT, @EventType VARCHAR(50), @AttributedPracticeId VARCHAR(50),
	@AttributedPracticeName NVARCHAR(255), @AttributedProviderId VARCHAR(50),
	@AttributedProviderName NVARCHAR(255), @AttributedProviderGroup NVARCHAR(255),
	@AttributedProviderStatus VARCHAR(50), @AttributedProgram NVARCHAR(255),
	@AttributedProgramType NVARCHAR(255), @AdmitSourceCode VARCHAR(50), @AdmitSourceValue NVARCHAR(255)
AS
DELETE FROM dbo.F_PatientHistoryOfEncounter_FactLess
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId;
INSERT INTO dbo.F_PatientHistoryOfEncounter_FactLess (Patient_Key, RecordDate, RecordTime, DocumentId, MRN,
	NegationInd, AdmitDate, AdmitTime, DischargeDate, DischargeTime, ProviderId, Code, CodeSystem,
	CodeSystemName, DisplayName, IndicationCode, IndicationCodeSystem, IndicationCodeSystemName,
	IndicationDisplayName, LocationName, LocationCode, LocationDisplayName, LocationCodeSystem,
	LocationCodeSystemName, DischargeDispositionCode, DischargeDispositionDisplayName,
	DischargeDispositionCodeSystem, DischargeDispositionCodeSystemName, EncounterId, ExternalResourceId,
	ResourceId, DischargeFacilityEnterprise, DischargeFacilityId, DischargeDestination, ServingFacilityId,
	ServingFacilityName, NotificationTypeId, EventType, AttributedPracticeId, AttributedPracticeName,
	AttributedProviderId, AttributedProviderName, AttributedProviderGroup, AttributedProviderStatus,
	AttributedProgram, AttributedProgramType, AdmitSourceCode, AdmitSourceValue)
SELECT @Patient_Key, @RecordDate, @RecordTime, @DocumentId, @MRN, @NegationInd, @AdmitDate, @AdmitTime,
	@DischargeDate, @DischargeTime, @ProviderId, @Code, @CodeSystem, @CodeSystemName, @DisplayName,
	@IndicationCode, @IndicationCodeSystem, @IndicationCodeSystemName, @IndicationDisplayName, @LocationName,
	@LocationCode, @LocationDisplayName, @LocationCodeSystem, @LocationCodeSystemName,
	@DischargeDispositionCode, @DischargeDispositionDisplayName, @DischargeDispositionCodeSystem,
	@DischargeDispositionCodeSystemName, @EncounterId, @ExternalResourceId, @ResourceId,
	@DischargeFacilityEnterprise, @DischargeFacilityId, @DischargeDestination, @ServingFacilityId,
	@ServingFacilityName, @NotificationTypeId, @EventType, @AttributedPracticeId, @AttributedPracticeName,
	@AttributedProviderId, @AttributedProviderName, @AttributedProviderGroup, @AttributedProviderStatus,
	@AttributedProgram, @AttributedProgramType, @AdmitSourceCode, @AdmitSourceValue
WHERE COALESCE(@ActionFlag, '') <> 'DELETE'
GO

-- EncountersDAO.saveEncountersDiagnosisInCM
CREATE PROCEDURE dbo.uspPlatAddPatientEncounterDiagnosis
	@RecordId VARCHAR(50), @ProblemTypeCode VARCHAR(50), @ProblemTypeCodeSystem VARCHAR(255),
	@ProblemTypeCodeSystemName VARCHAR(255), @ProblemTypeDisplayName NVARCHAR(255), @Code VARCHAR(50),
	@CodeSystem VARCHAR(255), @CodeSystemName VARCHAR(255), @DisplayName NVARCHAR(MAX),
	@DiagnosisStartDate DATE, @DiagnosisStartTime TIME, @DiagnosisEndDate DATE, @DiagnosisEndTime TIME
AS
DELETE FROM dbo.PatientEncounterDiagnosis
WHERE RecordId = @RecordId AND (Code = @Code OR Code IS NULL AND @Code IS NULL);
INSERT INTO dbo.PatientEncounterDiagnosis (RecordId, ProblemTypeCode, ProblemTypeCodeSystem,
	ProblemTypeCodeSystemName, ProblemTypeDisplayName, Code, CodeSystem, CodeSystemName, DisplayName,
	DiagnosisStartDate, DiagnosisStartTime, DiagnosisEndDate, DiagnosisEndTime)
SELECT @RecordId, @ProblemTypeCode, @ProblemTypeCodeSystem, @ProblemTypeCodeSystemName,
	@ProblemTypeDisplayName, @Code, @CodeSystem, @CodeSystemName, @DisplayName, @DiagnosisStartDate,
	@DiagnosisStartTime, @DiagnosisEndDate, @DiagnosisEndTime
GO

-- EncounterPerformerDAO.saveEncPerformersInCM
CREATE PROCEDURE dbo.uspPlatSavePatientEncounterProvider
	@Patient_Key INT, @ResourceId BIGINT, @ProviderId VARCHAR(255), @EnterpriseId VARCHAR(50),
	@PracticeId VARCHAR(MAX)
AS
DELETE FROM dbo.PatientEncounterProvider
WHERE Patient_Key = @Patient_Key AND ResourceId = @ResourceId
	AND (ProviderId = @ProviderId OR ProviderId IS NULL AND @ProviderId IS NULL);
INSERT INTO dbo.PatientEncounterProvider (Patient_Key, ResourceId, ProviderId, EnterpriseId, PracticeId)
SELECT @Patient_Key, @ResourceId, @ProviderId, @EnterpriseId, @PracticeId
GO
