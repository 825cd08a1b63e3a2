-- Stands in for Microsoft SQL Server: tables and procedures (format as in schema.sql and procedures.sql).
-- The care-management program's databases (com.brasania.cm): its own (DI_BI_DW: schedules, the
-- consolidated views of the patient data CMService keeps there, eligibility, alerts, episodes,
-- readmissions, lookups), PES's (D1PES_DROOL: documents, programs, catalogs, rule variables) and the
-- portal's (program status reasons). Dates the DAOs read as text come as they parse them.

CREATE SCHEMA IF NOT EXISTS DR;
CREATE SCHEMA IF NOT EXISTS RX;

-- PatientDAO: the schedule queue (Status_Id 1 new, 2 running, 3 done, 4 error, 5 suspended)
CREATE TABLE IF NOT EXISTS DR.Scheduler_Evaluation_Queue (
	Schedule_Id INT IDENTITY(1,1) PRIMARY KEY, ClientId VARCHAR(50), Patient_Key INT, Status_Id INT DEFAULT 1,
	Comments NVARCHAR(MAX), RequestSource VARCHAR(50), BatchID VARCHAR(50), TimeTakenInConsolidation BIGINT,
	TimeTakenInCheckingEligibility BIGINT, TimeTakenInFetchingAlerts BIGINT, CreateDate DATETIME DEFAULT CURRENT_TIMESTAMP,
	LastModifiedOn DATETIME);
CREATE TABLE IF NOT EXISTS dbo.D_PATIENT_CURRENTDim (
	Patient_Key INT IDENTITY(1,1) PRIMARY KEY, AltedorPatientID VARCHAR(50), MRN VARCHAR(255), FirstName NVARCHAR(255),
	MiddleName NVARCHAR(255), LastName NVARCHAR(255), Suffix NVARCHAR(50), Gender VARCHAR(50), Race VARCHAR(50),
	Religion VARCHAR(50), MaritalStatus VARCHAR(50), Ethnicity VARCHAR(50), DOB DATE, EnterpriseID VARCHAR(50),
	PracticeID VARCHAR(MAX), HICN VARCHAR(50), SSN VARCHAR(50), PatientRoot VARCHAR(255), Address NVARCHAR(MAX),
	City NVARCHAR(255), Zip VARCHAR(50), StateCode VARCHAR(50), CountryCode VARCHAR(50), PhoneHome VARCHAR(50),
	PhoneWork VARCHAR(50), PhoneMobile VARCHAR(50), PreferredPhone VARCHAR(50), Email NVARCHAR(255),
	BirthCity NVARCHAR(255), BirthStateCode VARCHAR(50), BirthCountryCode VARCHAR(50), BirthName NVARCHAR(255),
	DocumentDate DATETIME, PatientStatus INT, IsNewPatient BIT);
CREATE TABLE IF NOT EXISTS dbo.PatientAccessPoint (
	Patient_Key INT PRIMARY KEY, PPID VARCHAR(50), ParentPPID VARCHAR(50), IsLatestEncounter BIT, IsEligibleForPSS BIT,
	SynchronizedDate DATETIME);
-- Care-management events of a patient: one makes the next run consolidate the patient's document
CREATE TABLE IF NOT EXISTS DR.CRPatientEventLog (Patient_Key INT, LogDateTime DATETIME, EventType VARCHAR(100));
-- Care-management data of the consolidation that CMService does not keep
CREATE TABLE IF NOT EXISTS DR.PatientAssessmentAnswer (
	PatientAssessmentID INT, Patient_Key INT, QuestionCode VARCHAR(50), QuestionText NVARCHAR(MAX),
	AnswerCode VARCHAR(50), AnswerText NVARCHAR(MAX), CreateDate DATETIME);
CREATE TABLE IF NOT EXISTS DR.PatientCareTeam (
	Patient_Key INT, ProviderSuffix NVARCHAR(50), ProviderFirstName NVARCHAR(255), ProviderLastName NVARCHAR(255),
	Speciality NVARCHAR(255), SpecialityCode VARCHAR(50), SpecialityCodeSystem VARCHAR(255),
	SpecialityCodeSystemName VARCHAR(255), PhoneNo VARCHAR(50), OrganizationName NVARCHAR(255));
CREATE TABLE IF NOT EXISTS DR.PatientGoals (
	GoalId INT IDENTITY(1,1) PRIMARY KEY, Patient_Key INT, GoalName NVARCHAR(255), Code VARCHAR(50), CodeSystem VARCHAR(255),
	StartDate DATE, EndDate DATE, TargetType VARCHAR(50), TargetLowValue VARCHAR(50), TargetHighValue VARCHAR(50),
	TargetValue VARCHAR(50), TargetTypeUnit VARCHAR(50), PriorityCode VARCHAR(50), PriorityDisplayName NVARCHAR(255));
CREATE TABLE IF NOT EXISTS DR.PatientCustomAssessment (Patient_Key INT, AssessmentTitle NVARCHAR(255), Comments NVARCHAR(MAX));
CREATE TABLE IF NOT EXISTS DR.PatientHealthStatus (Patient_Key INT, Code VARCHAR(50), CodeDisplayName NVARCHAR(255));
CREATE TABLE IF NOT EXISTS DR.PatientHealthConcern (
	HealthConcernId INT IDENTITY(1,1) PRIMARY KEY, Patient_Key INT, ConcernStatus VARCHAR(50), ConcernDate VARCHAR(50),
	ConcernOwner NVARCHAR(255), ConcernPriority VARCHAR(50), RiskStatus VARCHAR(50), RiskDate VARCHAR(50),
	RiskOwner NVARCHAR(255), RiskPriority VARCHAR(50), ReferenceId VARCHAR(50), ReferenceSection VARCHAR(50),
	Property VARCHAR(50));
CREATE TABLE IF NOT EXISTS DR.PatientTreatmentPlan (
	POTId INT IDENTITY(1,1) PRIMARY KEY, Patient_Key INT, Title NVARCHAR(255), AddedDate DATETIME);
-- Medication routes (code and name)
CREATE TABLE IF NOT EXISTS RX.D1_ROUTE_OF_ADMINISTRATION (CODE VARCHAR(50), VALUE NVARCHAR(255));
-- Eligibility and alerts
CREATE TABLE IF NOT EXISTS DR.PatientCCMEligibility (
	Patient_Key INT PRIMARY KEY, PatientID VARCHAR(255), PracticeId VARCHAR(50), EnterpriseId VARCHAR(50),
	EnterpriseChronicConditionIds VARCHAR(MAX), PayerEligibilityStatus BIT, EnrollmentStatus NVARCHAR(255),
	ModifiedDate DATETIME);
CREATE TABLE IF NOT EXISTS DR.PatientProgramEligibility (
	Patient_Key INT PRIMARY KEY, PracticeId VARCHAR(50), EnterpriseId VARCHAR(50), IneligibleProgramsIds VARCHAR(MAX),
	EligibleProgramIdStatusXml NVARCHAR(MAX), ModifiedDate DATETIME);
CREATE TABLE IF NOT EXISTS DR.PatientAlerts (
	AlertId INT IDENTITY(1,1) PRIMARY KEY, Patient_Key INT, Catalog_Code VARCHAR(100), ProgramName NVARCHAR(255),
	ChronicConditionId INT, ResponseXML NVARCHAR(MAX), Rule_Key INT, RuleId VARCHAR(100), RuleCode VARCHAR(100),
	SeverityID INT, AlertsReferences NVARCHAR(MAX), CreateDate DATETIME DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE IF NOT EXISTS DR.PatientExtProcessedData (Patient_Key INT PRIMARY KEY, ProcessedDate DATETIME);
-- Episodes and readmissions
CREATE TABLE IF NOT EXISTS DR.PatientEpisode (
	EpisodeId INT IDENTITY(1,1) PRIMARY KEY, Patient_Key INT, DischargeDetailId INT, AnchorAdmitDate DATETIME,
	AnchorDischargeDate DATETIME, EncounterCode VARCHAR(50), EncounterCodeSystem VARCHAR(255),
	EncounterCodeSystemName VARCHAR(255), EncounterCodeDisplayName NVARCHAR(255), EligibleProgramsIds VARCHAR(MAX),
	EpisodeStatusId INT, EpisodeProgram NVARCHAR(255), EligibleProgramIdStatusXml NVARCHAR(MAX), EpisodeEndDate DATETIME,
	IsLatestEpisode BIT, IsCovidPatient BIT, DRGDescription NVARCHAR(MAX), IsCovidEncounter BIT, IsDeleted BIT DEFAULT 0);
CREATE TABLE IF NOT EXISTS DR.PatientEpisodeDiagnosisProcedure (
	EpisodeId INT, Patient_Key INT, DiagnosisStartDate DATE, DiagnosisEndDate DATE, DiagnosisCodeDisplayName NVARCHAR(255),
	DiagnosisCode VARCHAR(50), DiagnosisCodeSystem VARCHAR(255), DiagnosisCodeSystemName VARCHAR(255),
	ProcedureStartDate DATE, ProcedureEndDate DATE, ProcedureCodeDisplayName NVARCHAR(255), ProcedureCode VARCHAR(50),
	ProcedureCodeSystem VARCHAR(255), ProcedureCodeSystemName VARCHAR(255));
CREATE TABLE IF NOT EXISTS DR.PatientReAdmission (
	Patient_Key INT, ResourceId BIGINT, ActualDischargeDetailId INT, EncounterCode VARCHAR(50), ReAdmitStartDate DATETIME,
	ReAdmitEndDate DATETIME, IsEpisodeReAdmission BIT, ReAdmitTypeId INT, IsAllCauseReAdmission BIT,
	Is30DaysReAdmission BIT, DRGDescription NVARCHAR(MAX), IsCovidEncounter BIT, IsCovidEpisode BIT);
-- Lookups (VariableSupport, CMCache)
CREATE TABLE IF NOT EXISTS DR.CareType (
	CareTypeID INT PRIMARY KEY, CareTypeDescription NVARCHAR(255), HeaderId INT, IsCareProgram BIT DEFAULT 1);
CREATE TABLE IF NOT EXISTS DR.BlockedPracticesforProgramEnrollment (
	EnterpriseId VARCHAR(50), FacilityId VARCHAR(50), CareTypeHeaderID INT, IsDeleted BIT DEFAULT 0);
CREATE TABLE IF NOT EXISTS DR.AlertsSeverity (SeverityId INT PRIMARY KEY, SeverityName VARCHAR(50));
CREATE TABLE IF NOT EXISTS DR.DRGCodes (DRGCode VARCHAR(50), description NVARCHAR(255));
CREATE TABLE IF NOT EXISTS DR.ReAdmissionTypes (ReAdmitTypeId INT PRIMARY KEY, DisplayName VARCHAR(50));
CREATE TABLE IF NOT EXISTS DR.RuleAlertDetails (
	Rule_Key INT PRIMARY KEY, RuleId VARCHAR(100), RuleCode VARCHAR(100), CategoryCode VARCHAR(100), [References] NVARCHAR(MAX),
	Elink NVARCHAR(MAX));
CREATE TABLE IF NOT EXISTS DR.BPCIProgramCatalog (
	CareTypeId VARCHAR(50), careTypeDescription NVARCHAR(255), eligibilityCatalogName NVARCHAR(255),
	eligibilityCatalogCode VARCHAR(100), usualRuleName NVARCHAR(255), usualRuleCode VARCHAR(100),
	probableRuleName NVARCHAR(255), probableRuleCode VARCHAR(100), probableCareTypeDescription NVARCHAR(255),
	variableName VARCHAR(255));
CREATE TABLE IF NOT EXISTS DR.PSSConfiguration (
	EnterpriseId VARCHAR(50), PracticeId VARCHAR(50), configurationId VARCHAR(50), configurationFor VARCHAR(100),
	description NVARCHAR(255), EligibleForAllEnterprises BIT, IseligibleforBPCI BIT, IseligibleforBPCIPrabable BIT);

-- PesDao: PES's documents (Data is GZIP of the C-CDA text), programs, catalogs and rule variables
CREATE TABLE IF NOT EXISTS dbo.D1_REQ_CD_PAT (
	ID VARCHAR(50) PRIMARY KEY, PPID VARCHAR(50), PatientID VARCHAR(255), PracticeID VARCHAR(50), Data VARBINARY(MAX),
	CreatedOn DATETIME DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE IF NOT EXISTS dbo.D1_REQ_CD_PAT_Consolidated (
	ID VARCHAR(50) PRIMARY KEY, PPID VARCHAR(50), PatientID VARCHAR(255), PracticeID VARCHAR(50), ProviderID VARCHAR(MAX),
	EnterpriseRoot VARCHAR(255), EnterpriseExtension VARCHAR(255), PracticeRoot VARCHAR(255), ProviderRoot VARCHAR(255),
	PatientRoot VARCHAR(255), BatchId VARCHAR(50), UserId VARCHAR(50), Data VARBINARY(MAX),
	CreatedOn DATETIME DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE IF NOT EXISTS dbo.D1_ENTERPRISE_PROGRAMS (
	EnterpriseId VARCHAR(50), PracticeId VARCHAR(50), Program NVARCHAR(255), CatalogCode VARCHAR(100), AutoEnrollFlag VARCHAR(10));
CREATE TABLE IF NOT EXISTS dbo.D1_RECOMMENDATION_CATALOGS (
	EnterpriseId VARCHAR(50), CatalogCode VARCHAR(100), ProgramName NVARCHAR(255), ChronicConditionId INT DEFAULT 0);
CREATE TABLE IF NOT EXISTS dbo.D1_VARIABLES (ID VARCHAR(50) PRIMARY KEY, NAME VARCHAR(255));
CREATE TABLE IF NOT EXISTS dbo.D1_VAR_TIME_VALUES (VariableId VARCHAR(50), EnterpriseId VARCHAR(50), PracticeId VARCHAR(50), [Value] VARCHAR(50));
CREATE TABLE IF NOT EXISTS dbo.D1_VAR_CD_VALUES (VariableId VARCHAR(50), Code VARCHAR(MAX));

-- PortDao: the portal's program status reasons (Program: ccm, cjr, bpci or simpleprogram)
CREATE TABLE IF NOT EXISTS dbo.ProgramStatusReason (
	EnterpriseId VARCHAR(50), FacilityId VARCHAR(50), Program VARCHAR(50), Code NVARCHAR(255),
	ProgramStatusName NVARCHAR(255), IsDefault BIT);
GO

-- PatientDAO: schedules. A run at service start also takes the rows a stopped run left running.

CREATE PROCEDURE dbo.uspGetRealtimeSchedulesInfo @Is_ServiceStart INT, @ClientId VARCHAR(50)
AS
SELECT Q.Schedule_Id, Q.Status_Id, Q.Patient_Key, A.PPID AS ppId, D.MRN, D.PracticeID AS PracticeId,
	NULL AS practiceTypeId, NULL AS PracticeStateName, D.EnterpriseID AS EnterpriseId, Q.CreateDate, Q.RequestSource
FROM DR.Scheduler_Evaluation_Queue Q JOIN dbo.D_PATIENT_CURRENTDim D ON D.Patient_Key = Q.Patient_Key
LEFT JOIN dbo.PatientAccessPoint A ON A.Patient_Key = Q.Patient_Key
WHERE Q.ClientId = @ClientId AND (Q.Status_Id = 1 OR @Is_ServiceStart = 1 AND Q.Status_Id = 2)
ORDER BY Q.CreateDate, Q.Schedule_Id
GO

CREATE PROCEDURE dbo.uspUpdateRealtimeScheduleByStatus
	@Schedule_Id INT, @Status_Id INT, @Comment NVARCHAR(MAX), @BatchID VARCHAR(50), @TimeTakenInConsolidation BIGINT,
	@TimeTakenInCheckingEligibility BIGINT, @TimeTakenInFetchingAlerts BIGINT
AS
UPDATE DR.Scheduler_Evaluation_Queue SET Status_Id = @Status_Id, Comments = @Comment, BatchID = @BatchID,
	TimeTakenInConsolidation = @TimeTakenInConsolidation, TimeTakenInCheckingEligibility = @TimeTakenInCheckingEligibility,
	TimeTakenInFetchingAlerts = @TimeTakenInFetchingAlerts, LastModifiedOn = GETDATE()
WHERE Schedule_Id = @Schedule_Id;
SELECT Schedule_Id, Status_Id FROM DR.Scheduler_Evaluation_Queue WHERE Schedule_Id = @Schedule_Id
GO

-- PatientDAO: the consolidated views of the patient's care-management data. The rows' Source (Altedor or
-- External EHR), a payer's UpdateStatus and a visit's Status pick the caller's branch. Rows the platform's
-- section saves write (CMService, from an external EHR's documents) take Source 'External EHR' and Status
-- 'completed' by default (cm_sections.sql).

CREATE PROCEDURE dbo.uspGetConsolidatedPatientInfoDetails @PatientID INT
AS
SELECT CAST(D.Patient_Key AS VARCHAR(50)) AS PatientID, D.DocumentDate AS PatientCreateDateTime,
	FORMATDATETIME(D.DOB, 'MM/dd/yyyy') AS DOB, A.PPID, D.PatientRoot AS patientidroot, D.Gender AS GenderCode,
	D.Address AS address, D.City, D.StateCode AS State, D.Zip AS ZIP, D.CountryCode AS Country, D.BirthName,
	D.FirstName AS PatientFirstName, D.LastName AS PatientLastName, D.MiddleName AS PatientMiddleName, D.Suffix,
	D.PhoneHome AS phoneHome, D.PhoneWork AS phoneWork, D.PhoneMobile AS phoneMobile, D.PreferredPhone AS prefferedPhone,
	D.Email AS email, D.MaritalStatus, D.Race AS RaceCode, NULL AS GranularRaceCode, NULL AS GranularRace,
	NULL AS GranularEthnicityCode, NULL AS GranularEthnicity, NULL AS RaceName, D.Religion AS ReligionCode,
	NULL AS ReligionName, D.BirthCity AS BirthPlace, D.BirthStateCode AS PlcBirState, D.BirthCountryCode AS PlcBirCountry,
	NULL AS LanguageName, L.LanguageCode, L.IsPreferred AS PreferedLanguageFlag, D.Ethnicity AS EthnicCode,
	NULL AS EthnicName
FROM dbo.D_PATIENT_CURRENTDim D LEFT JOIN dbo.PatientAccessPoint A ON A.Patient_Key = D.Patient_Key
LEFT JOIN dbo.PatientLanguage L ON L.Patient_Key = D.Patient_Key
WHERE D.Patient_Key = @PatientID
GO

CREATE PROCEDURE dbo.uspGetPatientInsuranceConsolidatedInformation @PatientKey INT
AS
SELECT Source, PayerName, InsuranceTypeCode AS PolicyTypeId, FinancialRespCode AS Relationship,
	PolicyID AS PolicyId, SubscriberId AS PatientID, FinancialRespDisplayName AS FinanciallyResponsibleParty,
	StreetAddressLine, City, State, State AS StateCode, Zip AS ZIP, Country, Country AS CountryCode, Phone,
	FORMATDATETIME(StartDate, 'MM/dd/yyyy') AS EffectiveFrom, FORMATDATETIME(EndDate, 'MM/dd/yyyy') AS EffectiveTo,
	CAST(InsuranceRank AS VARCHAR(10)) AS InsuranceRank, UpdateStatus
FROM dbo.F_PatientInsurance_FactLess WHERE Patient_Key = @PatientKey ORDER BY InsuranceRank
GO

CREATE PROCEDURE dbo.uspGetClinicalConsolidatedDiagnosis @PatientID INT
AS
SELECT Code AS CODESYSTEM_CODE, Source, DisplayName AS CODESYSTEM_NAME,
	FORMATDATETIME(DiagnosisStartDate, 'MM/dd/yyyy') AS STARTDATE, FORMATDATETIME(DiagnosisEndDate, 'MM/dd/yyyy') AS ENDDATE,
	CodeSystemName AS CodeSystem, SeverityCode AS SeverityType, StatusCode AS Status, PriorityCode AS RankCode,
	NULL AS RankCodeDisplayName, ProblemTypeCode, ProblemTypeDisplayName AS ProblemTypeCodeDisplayName,
	ProblemTypeCodeSystem, NULL AS ProblemTypeCodeSystemName, NULL AS TranslationCode,
	NULL AS TranslationCodeDisplayName, NULL AS TranslationCodeSystem, NULL AS TranslationCodeSystemName
FROM dbo.F_PatientProblemList_FactLess WHERE Patient_Key = @PatientID AND IsLatest_Key = 1
GO

CREATE PROCEDURE dbo.uspGetConsolidatedMedicationHistory @PatientID INT
AS
SELECT CodeSystemName AS CodeSystem, Code, Source, FORMATDATETIME(StartDate, 'MM/dd/yyyy') AS STARTDATE,
	FORMATDATETIME(EndDate, 'MM/dd/yyyy') AS ENDDATE, Status, DoseUnit AS dosageUnit, DoseValue AS dosage,
	RouteDisplayName AS routeDisplayName, NULL AS RefillDate, CAST(Quantity AS DOUBLE) AS refillQuantity,
	CAST(Refills AS INT) AS numberofRefills, FrequencyValue AS frequency, FrequencyUnit, IndicationCode AS reasonCode,
	IndicationCodeSystem AS reasonCodeSystem, FORMATDATETIME(MedEnteredDate, 'MM/dd/yyyy') AS PrescriptionDate,
	NULL AS IsDrugFormulary, PrescriberFirstName AS prescribedByGivenName, PrescriberLastName AS prescribedByFamilyName,
	Comments
FROM dbo.F_PatientMedications_FactLess WHERE Patient_Key = @PatientID AND IsLatest_Key = 1
GO

CREATE PROCEDURE dbo.uspGetConsolidatedClinicalLabResults @PatientID INT
AS
SELECT Code, Source, CodeSystemName, DisplayName AS CodeDisplayName, PanelDisplayName AS PanelName,
	PanelCodeSystem, PanelCode, FORMATDATETIME(PanelEffectiveDate, 'yyyy-MM-dd HH:mm:ss') AS PanelEffectiveDate,
	FORMATDATETIME(ResultDate, 'yyyy-MM-dd HH:mm:ss') AS ResultDate, ResultType, ResultValue AS SourceValue,
	ResultUnit AS Units, StatusCode AS Status, ResultText AS Comments, ReferenceRange AS Range, InterpretationCode,
	InterpretationDisplayName, NULL AS InterpretationCodeSystem
FROM dbo.F_PatientResults_Fact WHERE Patient_Key = @PatientID AND IsLatest_Key = 1
GO

CREATE PROCEDURE dbo.uspGetConsolidatedClinicalVacines @PatientID INT
AS
SELECT CodeSystemName AS CodeSystem, Code, Source, FORMATDATETIME(ImmunizationDate, 'MM/dd/yyyy') AS VaccineDate,
	StatusCode AS ImmunizationStatus, LotNumber, Manufacturer AS ManufacturerName, NULL AS Comments,
	RefusalReasonCode AS RefusalReason
FROM dbo.F_PatientHistoryOfImmunization_FactLess WHERE Patient_Key = @PatientID AND IsLatest_Key = 1
GO

CREATE PROCEDURE dbo.uspGetConsolidatedSocialHistory @PatientID INT
AS
SELECT Source, CodeSystemName AS CodeSystem, ResultCodeSystemName AS ObservationCodeSystem,
	ResultCode AS Code, Code AS SocialHistoryTypeCode, DisplayName AS SocialHistoryType, ResultDisplayName AS ObservationTxt,
	FORMATDATETIME(RecordDate, 'yyyy-MM-dd HH:mm:ss') AS ObservationDate, FORMATDATETIME(StartDate, 'MM/dd/yyyy') AS STARTDATE,
	FORMATDATETIME(EndDate, 'MM/dd/yyyy') AS ENDDATE, NULL AS TemplateId, CAST(NegationInd AS VARCHAR(5)) AS Negation,
	FORMATDATETIME(ExpectedDeliveryDate, 'yyyy-MM-dd HH:mm:ss') AS DeliveryDate
FROM dbo.F_PatientSocialHistory_FactLess WHERE Patient_Key = @PatientID AND IsLatest_Key = 1
GO

CREATE PROCEDURE dbo.uspGetConsolidatedFamilyHistory @PatientID INT
AS
SELECT Source, CodeSystemName AS CodeSystem, Code, FORMATDATETIME(OnsetDate, 'MM/dd/yyyy') AS STARTDATE,
	NULL AS ENDDATE, CAST(IsDeceased AS VARCHAR(5)) AS Deceased, GenderCode AS Gender, RelationshipDisplayName AS Relationship
FROM dbo.F_PatientFamilyHistory_FactLess WHERE Patient_Key = @PatientID AND IsLatest_Key = 1
GO

CREATE PROCEDURE dbo.uspGetConsolidatedClinicalProcedures @PatientID INT
AS
SELECT Source, CodeSystemName AS CodeSystem, Code, IndicationCode AS reasonCode,
	NULL AS reasonCodeSystem, StatusCode AS Status, PriorityCode AS Priority,
	FORMATDATETIME(ProcedureDate, 'MM/dd/yyyy') AS ProcedureDate, CAST(NegationInd AS VARCHAR(5)) AS NEGATION,
	BodySiteCode AS TargetSiteCode, BodySiteDisplayName AS TargetSiteCodeDisplayName, NULL AS ServiceDeliveryLocation
FROM dbo.F_PatientProceduresAndInterventions_FactLess WHERE Patient_Key = @PatientID AND IsLatest_Key = 1
GO

-- One row per observation time, a column per vital sign (LOINC codes of the C-CDA vital signs)
CREATE PROCEDURE dbo.uspGetConsolidatedVitalSigns @PatientID INT
AS
SELECT Source AS VitalSignSource, FORMATDATETIME(CAST(ObservationDate AS TIMESTAMP), 'MM/dd/yyyy HH:mm:ss') AS ObservationDate,
	MAX(CASE WHEN Code = '3150-0' THEN ObservationValue END) AS InhaledOxygenConcen,
	MAX(CASE WHEN Code = '8310-5' THEN ObservationValue END) AS Temperature,
	MAX(CASE WHEN Code = '8310-5' THEN ObservationUnit END) AS TemperatureUnit,
	MAX(CASE WHEN Code = '8867-4' THEN ObservationValue END) AS HeartRate,
	MAX(CASE WHEN Code = '9279-1' THEN ObservationValue END) AS Respiration,
	MAX(CASE WHEN Code = '8480-6' THEN ObservationValue END) AS Systolic,
	MAX(CASE WHEN Code = '8462-4' THEN ObservationValue END) AS Diastolic,
	MAX(CASE WHEN Code = '29463-7' THEN ObservationValue END) AS Weight,
	MAX(CASE WHEN Code = '29463-7' THEN ObservationUnit END) AS WeightUnit,
	MAX(CASE WHEN Code = '8302-2' THEN ObservationValue END) AS Height,
	MAX(CASE WHEN Code = '8302-2' THEN ObservationUnit END) AS HeightUnit,
	MAX(CASE WHEN Code = '39156-5' THEN ObservationValue END) AS BMI,
	MAX(CASE WHEN Code = '3140-1' THEN ObservationValue END) AS BSA,
	MAX(CASE WHEN Code = '2710-2' THEN ObservationValue END) AS O2Saturation
FROM dbo.F_PatientVitalSign_Fact WHERE Patient_Key = @PatientID AND IsLatest_Key = 1 GROUP BY ObservationDate, Source
GO

CREATE PROCEDURE dbo.uspGetPatientConsolidatedVisits @PatientID INT
AS
SELECT Status, DischargeDispositionCode AS DischargeTypeCode,
	DischargeDispositionDisplayName AS DischargeTypeCodeDisplayName, DischargeDispositionCodeSystem AS DischargeTypeCodeSystem,
	DischargeDispositionCodeSystemName AS DischargeTypeCodeSystemName, NULL AS IsInformationAvailableDate,
	NULL AS IsInformationAvailable, DisplayName AS CODE_NAME, Code, Source, CodeSystemName AS TYPESOURCE,
	LocationName AS Location, AdmitDate AS STARTDATE, DischargeDate AS ENDDATE, ProviderId AS ProviderID, NULL AS GivenName,
	NULL AS LastName, NULL AS ProviderName, NULL AS ProviderSpeciality, EncounterId AS visitId
FROM dbo.F_PatientHistoryOfEncounter_FactLess WHERE Patient_Key = @PatientID AND IsLatest_Key = 1
GO

CREATE PROCEDURE dbo.uspGetPatientConsolidatedVisitDiagnosis @VisitId VARCHAR(255), @Patient_Key INT
AS
SELECT Code AS ProblemCode, Source, DisplayName AS ProblemCodeDisplayName,
	FORMATDATETIME(DiagnosisStartDate, 'yyyy-MM-dd HH:mm:ss.SSS') AS STARTDATE,
	FORMATDATETIME(DiagnosisEndDate, 'yyyy-MM-dd HH:mm:ss.SSS') AS ENDDATE, CodeSystemName AS ProblemCodeSystem,
	NULL AS SeverityType, NULL AS Status, ProblemTypeCode, ProblemTypeDisplayName AS ProblemTypeCodeDisplayName,
	ProblemTypeCodeSystem, ProblemTypeCodeSystemName, NULL AS TranslationCode, NULL AS TranslationCodeDisplayName,
	NULL AS TranslationCodeSystem, NULL AS TranslationCodeSystemName
FROM dbo.PatientEncounterDiagnosis WHERE RecordId = @VisitId
GO

CREATE PROCEDURE dbo.uspGetConsolidatedClinicalAllergies @PatientID INT
AS
SELECT Source, AllergyTypeDisplayName AS AllergyType, AllergyTypeCode, AllergenCodeSystemName AS CodeSystem,
	AllergenCode AS Code, AllergenDisplayName AS CodeDisplayName, ReactionCode, ReactionDisplayName AS ReactionCodeDisplayName,
	FORMATDATETIME(OnsetDate, 'MM/dd/yyyy') AS AllergyStartDate, FORMATDATETIME(ResolvedDate, 'MM/dd/yyyy') AS AllergyEndDate,
	SeverityCode AS AllergySeverityCode, SeverityDisplayName AS AllergySeverityCodeDisplayName, ClinicalStatusDisplayName AS Status
FROM dbo.F_PatientAllergiesAndAdverseReaction_FactLess WHERE Patient_Key = @PatientID AND IsLatest_Key = 1
GO

CREATE PROCEDURE dbo.uspGetConsolidatedAssessments @PatientID INT
AS
SELECT CAST(PatientAssessmentID AS VARCHAR(50)) AS PatientAssessmentID, QuestionCode, QuestionText, CreateDate, AnswerCode,
	AnswerText
FROM DR.PatientAssessmentAnswer WHERE Patient_Key = @PatientID ORDER BY PatientAssessmentID
GO

CREATE PROCEDURE dbo.uspGetListPatientCareTeam @PatientID INT
AS
SELECT ProviderSuffix, ProviderFirstName, ProviderLastName, Speciality, SpecialityCodeSystem AS ProviderSpecialityCodeSystem,
	SpecialityCodeSystemName AS ProviderSpecialityCodeSystemName, SpecialityCode AS ProviderSpecialityCode, PhoneNo,
	OrganizationName
FROM DR.PatientCareTeam WHERE Patient_Key = @PatientID
GO

CREATE PROCEDURE dbo.uspGetConsolidatedPatientGoals @PatientID INT
AS
SELECT GoalId, GoalName, Code, CodeSystem, StartDate AS STARTDATE, EndDate AS ENDDATE, TargetType, TargetLowValue,
	TargetTypeUnit, TargetHighValue, TargetValue, PriorityDisplayName, PriorityCode
FROM DR.PatientGoals WHERE Patient_Key = @PatientID
GO

CREATE PROCEDURE dbo.uspGetConsolidatedCustomAssessments @PatientID INT
AS
SELECT Comments, AssessmentTitle FROM DR.PatientCustomAssessment WHERE Patient_Key = @PatientID
GO

CREATE PROCEDURE dbo.uspGetConsolidatedPatientImplant @Patient_Key INT
AS
SELECT Code AS DeviceCode, DisplayName AS DeviceCodeDisplayName, CodeSystemName AS DeviceCodeSystemName,
	CodeSystem AS DeviceCodeSystem, BodySiteCode AS TargetSiteCode, BodySiteDisplayName AS TargetSiteCodeDisplayName,
	NULL AS TargetSiteCodeSystemName, NULL AS TargetSiteCodeSystem, DeviceId AS UDI, NULL AS AssigningAuthorityName,
	NULL AS ScopingEntityRoot, DeviceName AS ScopingEntityName
FROM dbo.F_PatientImplant_FactLess WHERE Patient_Key = @Patient_Key
GO

CREATE PROCEDURE dbo.uspGetConsolidatedPatientFunctionalStatus @Patient_Key INT
AS
SELECT Code AS ObsCode, DisplayName AS ObsCodeDisplayName, CodeSystemName AS ObsCodeSystemName, CodeSystem AS ObsCodeSystem,
	StatusDate AS ObsDate
FROM dbo.F_PatientFunctionalStatus_FactLess WHERE Patient_Key = @Patient_Key AND IsLatest_Key = 1
GO

CREATE PROCEDURE dbo.uspGetConsolidatedPatientMentalStatus @Patient_Key INT
AS
SELECT Code AS ObsCode, DisplayName AS ObsCodeDisplayName, CodeSystemName AS ObsCodeSystemName, CodeSystem AS ObsCodeSystem,
	StartDate AS ObsDate
FROM dbo.F_PatientMentalStatus_FactLess WHERE Patient_Key = @Patient_Key AND IsLatest_Key = 1
GO

CREATE PROCEDURE dbo.uspGetPatientHealthStatus @Patient_Key INT
AS
SELECT Code, CodeDisplayName FROM DR.PatientHealthStatus WHERE Patient_Key = @Patient_Key
GO

CREATE PROCEDURE dbo.uspGetPatientHealthConcern @Patient_Key INT
AS
SELECT CAST(HealthConcernId AS VARCHAR(50)) AS HealthConcernId, ConcernStatus, ConcernDate, ConcernOwner, ConcernPriority,
	RiskStatus, RiskDate, RiskOwner, RiskPriority, ReferenceId, ReferenceSection, Property
FROM DR.PatientHealthConcern WHERE Patient_Key = @Patient_Key
GO

CREATE PROCEDURE dbo.uspGetPatientTreatmentPlan @Patient_Key INT
AS
SELECT POTId, Patient_Key, Title, FORMATDATETIME(AddedDate, 'MM/dd/yyyy hh:mm:ss a') AS AddedDate
FROM DR.PatientTreatmentPlan WHERE Patient_Key = @Patient_Key
GO

-- PatientDAO: eligibility, alerts and the lookups

CREATE PROCEDURE dbo.usp_UpdatePatientEligibilityforCCM
	@Patient_Key INT, @PatientID VARCHAR(255), @PracticeId VARCHAR(50), @EnterpriseId VARCHAR(50),
	@EnterpriseChronicCondtionIds VARCHAR(MAX), @PayerEligibilityStaus BIT, @EnrollmentStatus NVARCHAR(255)
AS
SELECT COUNT(*) AS noOfRowsUpdated FROM FINAL TABLE (MERGE INTO DR.PatientCCMEligibility KEY (Patient_Key)
	VALUES (@Patient_Key, @PatientID, @PracticeId, @EnterpriseId, @EnterpriseChronicCondtionIds, @PayerEligibilityStaus,
	@EnrollmentStatus, GETDATE()))
GO

CREATE PROCEDURE dbo.usp_UpdatePatientEligibilityforSimplePrograms
	@Patient_Key INT, @PracticeID VARCHAR(50), @EnterpriseID VARCHAR(50), @IneligibleProgramsIds VARCHAR(MAX),
	@EligibleProgramIdStatusxmlString NVARCHAR(MAX)
AS
SELECT COUNT(*) AS noOfRowsUpdated FROM FINAL TABLE (MERGE INTO DR.PatientProgramEligibility KEY (Patient_Key)
	VALUES (@Patient_Key, @PracticeID, @EnterpriseID, @IneligibleProgramsIds, @EligibleProgramIdStatusxmlString, GETDATE()))
GO

-- A catalog's new evaluation replaces the patient's earlier alerts of that catalog
CREATE PROCEDURE dbo.usp_SaveAlertsByPatient
	@Patient_Key INT, @Catalog_Code VARCHAR(100), @ProgramName NVARCHAR(255), @ResponseXML NVARCHAR(MAX),
	@ChronicConditionId INT
AS
INSERT INTO DR.PatientAlerts (Patient_Key, Catalog_Code, ProgramName, ChronicConditionId, ResponseXML)
VALUES (@Patient_Key, @Catalog_Code, @ProgramName, @ChronicConditionId, @ResponseXML);
SELECT 0 AS Output_Status, 1 AS Output_NewRows, COUNT(*) AS Output_DeletedRows FROM OLD TABLE (DELETE FROM DR.PatientAlerts
	WHERE Patient_Key = @Patient_Key AND Catalog_Code = @Catalog_Code AND AlertId < (SELECT MAX(AlertId) FROM DR.PatientAlerts
	WHERE Patient_Key = @Patient_Key AND Catalog_Code = @Catalog_Code))
GO

CREATE PROCEDURE dbo.usp_SaveAlertsByPatientPSS
	@Patient_Key INT, @Catalog_Code VARCHAR(100), @ProgramName NVARCHAR(255), @ChronicConditionId INT, @Rule_Key INT,
	@RuleId VARCHAR(100), @RuleCode VARCHAR(100), @SeverityID INT, @AlertsReferences NVARCHAR(MAX)
AS
INSERT INTO DR.PatientAlerts (Patient_Key, Catalog_Code, ProgramName, ChronicConditionId, Rule_Key, RuleId, RuleCode,
	SeverityID, AlertsReferences)
VALUES (@Patient_Key, @Catalog_Code, @ProgramName, @ChronicConditionId, @Rule_Key, @RuleId, @RuleCode, @SeverityID,
	@AlertsReferences)
GO

CREATE PROCEDURE dbo.uspDeletePatientAlerts @Patient_Key INT
AS
DELETE FROM DR.PatientAlerts WHERE Patient_Key = @Patient_Key;
SELECT 1 AS SuccessFlag
GO

CREATE PROCEDURE dbo.uspPopulatePatientExtProcessedData @Patient_Key INT
AS
SELECT Patient_Key, ProcessedDate FROM FINAL TABLE (MERGE INTO DR.PatientExtProcessedData KEY (Patient_Key)
	VALUES (@Patient_Key, GETDATE()))
GO

CREATE PROCEDURE dbo.uspGetListCarePrograms
AS
SELECT CareTypeID, CareTypeDescription FROM DR.CareType WHERE IsCareProgram = 1 ORDER BY CareTypeID
GO

CREATE PROCEDURE dbo.uspGetRuleDetailsforAlerts
AS
SELECT RuleCode, CategoryCode, Rule_Key, RuleId, [References], Elink FROM DR.RuleAlertDetails ORDER BY Rule_Key
GO

CREATE PROCEDURE dbo.uspGetReAdmissionTypes
AS
SELECT DisplayName, ReAdmitTypeId FROM DR.ReAdmissionTypes
GO

CREATE PROCEDURE dbo.uspGetBPCIProgramCatalogInfo
AS
SELECT * FROM DR.BPCIProgramCatalog
GO

CREATE PROCEDURE dbo.uspGetPSSConfigurations
AS
SELECT * FROM DR.PSSConfiguration
GO

-- PatientDAO: episodes (EpisodeStatusId 1 active, 2 completed) and readmissions

CREATE PROCEDURE dbo.uspManageBPCIEpisodesAndEligibility
	@Patient_Key INT, @AnchorAdmitDate DATETIME, @AnchorDischargeDate DATETIME, @EncounterCode VARCHAR(50),
	@EncounterCodeSystem VARCHAR(255), @EncounterCodeSystemName VARCHAR(255), @EncounterCodeDisplayName NVARCHAR(255),
	@EligibleProgramsIds VARCHAR(MAX), @EpisodeStatusId INT, @EpisodeProgram NVARCHAR(255),
	@EligibleProgramIdStatusxmlString NVARCHAR(MAX), @EpisodeEndDate DATETIME, @IslatestEpisode BIT, @IsCovidPatient BIT,
	@DRGDescription NVARCHAR(MAX), @IsCovidEncounter BIT, @DischargeDetailId INT
AS
SELECT EpisodeId FROM FINAL TABLE (INSERT INTO DR.PatientEpisode (Patient_Key, DischargeDetailId, AnchorAdmitDate,
	AnchorDischargeDate, EncounterCode, EncounterCodeSystem, EncounterCodeSystemName, EncounterCodeDisplayName,
	EligibleProgramsIds, EpisodeStatusId, EpisodeProgram, EligibleProgramIdStatusXml, EpisodeEndDate, IsLatestEpisode,
	IsCovidPatient, DRGDescription, IsCovidEncounter)
	VALUES (@Patient_Key, @DischargeDetailId, @AnchorAdmitDate, @AnchorDischargeDate, @EncounterCode, @EncounterCodeSystem,
	@EncounterCodeSystemName, @EncounterCodeDisplayName, @EligibleProgramsIds, @EpisodeStatusId, @EpisodeProgram,
	@EligibleProgramIdStatusxmlString, @EpisodeEndDate, @IslatestEpisode, @IsCovidPatient, @DRGDescription, @IsCovidEncounter))
GO

CREATE PROCEDURE dbo.uspManageBPCIEpisodeProcedureAndDiagnosis
	@EpisodeId INT, @Patient_Key INT, @DiagnosisStartDate DATE, @DiagnosisEndDate DATE, @DiagnosisCodeDisplayName NVARCHAR(255),
	@DiagnosisCode VARCHAR(50), @DiagnosisCodeSystem VARCHAR(255), @DiagnosisCodeSystemName VARCHAR(255),
	@ProcedureStartDate DATE, @ProcedureEndDate DATE, @ProcedureCodeDisplayName NVARCHAR(255), @ProcedureCode VARCHAR(50),
	@ProcedureCodeSystem VARCHAR(255), @ProcedureCodeSystemName VARCHAR(255)
AS
INSERT INTO DR.PatientEpisodeDiagnosisProcedure VALUES (@EpisodeId, @Patient_Key, @DiagnosisStartDate, @DiagnosisEndDate,
	@DiagnosisCodeDisplayName, @DiagnosisCode, @DiagnosisCodeSystem, @DiagnosisCodeSystemName, @ProcedureStartDate,
	@ProcedureEndDate, @ProcedureCodeDisplayName, @ProcedureCode, @ProcedureCodeSystem, @ProcedureCodeSystemName)
GO

CREATE PROCEDURE dbo.uspGetBPCIActiveEpisode @Patientkey INT
AS
SELECT EpisodeId FROM DR.PatientEpisode WHERE Patient_Key = @Patientkey AND EpisodeStatusId = 1 AND IsDeleted = 0
GO

CREATE PROCEDURE dbo.uspGetBPCILatestCompletedEpisode @Patientkey INT
AS
SELECT TOP 1 EpisodeId, AnchorAdmitDate, AnchorDischargeDate, EpisodeEndDate FROM DR.PatientEpisode
WHERE Patient_Key = @Patientkey AND EpisodeStatusId = 2 AND IsDeleted = 0 ORDER BY EpisodeEndDate DESC
GO

CREATE PROCEDURE dbo.uspSavePatientReAdmissionEncounters
	@Patient_Key INT, @ResourceId BIGINT, @ActualDischargeDetailId INT, @EncounterCode VARCHAR(50), @ReAdmitStartDate DATETIME,
	@ReAdmitEndDate DATETIME, @IsEpisodeReAdmission BIT, @ReAdmitTypeId INT, @IsAllCauseReAdmission BIT,
	@Is30DaysReAdmission BIT, @DRGDescription NVARCHAR(MAX), @IsCovidEncounter BIT, @IsCovidEpisode BIT
AS
INSERT INTO DR.PatientReAdmission VALUES (@Patient_Key, @ResourceId, @ActualDischargeDetailId, @EncounterCode,
	@ReAdmitStartDate, @ReAdmitEndDate, @IsEpisodeReAdmission, @ReAdmitTypeId, @IsAllCauseReAdmission, @Is30DaysReAdmission,
	@DRGDescription, @IsCovidEncounter, @IsCovidEpisode)
GO

CREATE PROCEDURE dbo.uspGetReAdmissionData @Patient_key INT
AS
SELECT R.ReAdmitStartDate AS ReAdmitDate, T.DisplayName AS ReAdmitType, R.EncounterCode
FROM DR.PatientReAdmission R LEFT JOIN DR.ReAdmissionTypes T ON T.ReAdmitTypeId = R.ReAdmitTypeId
WHERE R.Patient_Key = @Patient_key ORDER BY R.ReAdmitStartDate
GO

-- PesDao (PES database)

CREATE PROCEDURE dbo.USP_GETLatestNonConsolidatedCCD @PPID VARCHAR(50)
AS
SELECT TOP 1 Data AS PatientCCD FROM dbo.D1_REQ_CD_PAT WHERE PPID = @PPID ORDER BY CreatedOn DESC
GO

CREATE PROCEDURE dbo.USP_GETLatestConsolidatedCCD @PPID VARCHAR(50)
AS
SELECT TOP 1 Data AS PatientCCD FROM dbo.D1_REQ_CD_PAT_Consolidated WHERE PPID = @PPID ORDER BY CreatedOn DESC
GO

CREATE PROCEDURE dbo.USP_MovePlatCCDAsConsolidated @PPID VARCHAR(50)
AS
SELECT '1' AS SuccessFlag FROM FINAL TABLE (INSERT INTO dbo.D1_REQ_CD_PAT_Consolidated (ID, PPID, PatientID, PracticeID, Data)
	SELECT TOP 1 NEWID(), PPID, PatientID, PracticeID, Data FROM dbo.D1_REQ_CD_PAT WHERE PPID = @PPID ORDER BY CreatedOn DESC)
GO

-- Stores the document in the table named (the stand-in keeps it unencrypted)
CREATE PROCEDURE dbo.D1_SecureInsert_Bin_Batch_consolidation
	@Key VARCHAR(50), @Certificate VARCHAR(50), @ID VARCHAR(50), @TableName VARCHAR(100), @BatchId VARCHAR(50),
	@UserId VARCHAR(50), @Data VARBINARY(MAX), @PatientID VARCHAR(255), @PracticeID VARCHAR(50), @ProviderID VARCHAR(MAX),
	@EnterpriseRoot VARCHAR(255), @EnterpriseExtension VARCHAR(255), @PracticeRoot VARCHAR(255), @ProviderRoot VARCHAR(255),
	@PatientRoot VARCHAR(255), @PPID VARCHAR(50)
AS
INSERT INTO dbo.D1_REQ_CD_PAT_Consolidated (ID, PPID, PatientID, PracticeID, ProviderID, EnterpriseRoot, EnterpriseExtension,
	PracticeRoot, ProviderRoot, PatientRoot, BatchId, UserId, Data)
SELECT @ID, @PPID, @PatientID, @PracticeID, @ProviderID, @EnterpriseRoot, @EnterpriseExtension, @PracticeRoot, @ProviderRoot,
	@PatientRoot, @BatchId, @UserId, @Data
WHERE @TableName = 'D1_REQ_CD_PAT_Consolidated'
GO

CREATE PROCEDURE dbo.usp_GetPatientProgramsForEligibilityEvaluation
	@Patient_Key VARCHAR(50), @PPID VARCHAR(50), @PracticeId VARCHAR(50), @EnterpriseId VARCHAR(50)
AS
SELECT @Patient_Key AS Patient_Key, @PPID AS ppId, @PracticeId AS PracticeId, EnterpriseId, CatalogCode, Program,
	AutoEnrollFlag
FROM dbo.D1_ENTERPRISE_PROGRAMS WHERE EnterpriseId = @EnterpriseId AND (PracticeId IS NULL OR PracticeId = @PracticeId)
GO

-- The catalogs of the eligible chronic conditions (ids joined by #_#) and simple programs (names joined by ,)
CREATE PROCEDURE dbo.usp_GetRecommendationCatalogsForPatient
	@Patient_Key VARCHAR(50), @PPID VARCHAR(50), @PracticeID VARCHAR(50), @EnterpriseID VARCHAR(50),
	@EligibleChronicConditions VARCHAR(MAX), @EligibleSimpleProgramsList VARCHAR(MAX)
AS
SELECT @Patient_Key AS Patient_Key, @PPID AS ppId, @PracticeID AS PracticeId, EnterpriseId, CatalogCode, ProgramName,
	CAST(ChronicConditionId AS VARCHAR(10)) AS chronicConditionId
FROM dbo.D1_RECOMMENDATION_CATALOGS WHERE EnterpriseId = @EnterpriseID
	AND (CHARINDEX('#_#' || CAST(ChronicConditionId AS VARCHAR(10)) || '#_#', '#_#' || @EligibleChronicConditions || '#_#') > 0
	OR CHARINDEX(',' || ProgramName || ',', ',' || @EligibleSimpleProgramsList || ',') > 0)
GO

-- PortDao (portal database)

CREATE PROCEDURE dbo.uspGetProgramStatusReason @EnterpriseId VARCHAR(50), @FacilityId VARCHAR(50), @Program VARCHAR(50)
AS
SELECT Code, ProgramStatusName, IsDefault FROM dbo.ProgramStatusReason
WHERE EnterpriseId = @EnterpriseId AND (FacilityId IS NULL OR FacilityId = @FacilityId) AND Program = @Program
GO
