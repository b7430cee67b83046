package com.quatezo.ecplibrary.doa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import unnamed.AppConstants;
import unnamed.AppState;
import unnamed.StringUtils;

/**
 * The only fields are final SQL strings, so an instance holds no changing state. The same constant
 * text defines a table on a fresh install and also when an upgrade step rebuilds that table.
 * Editing a constant therefore changes both paths at once, and it can also change what a later
 * ALTER TABLE step finds already present.
 */
public class CreateQueries {
	/**
	 * intGlCode is declared Integer Primary Key, so in SQLite it is an alias of the rowid. An
	 * insert that leaves it out gets one more than the current largest key, and a non-integer
	 * value is rejected. Every table below that repeats this declaration works the same way.
	 */
	public final String TABLE_CREATE_LoginDetails = "CREATE TABLE LoginDetails (intGlCode Integer Primary Key,"
			+ "dtLogIn Text ,dtLogOut Text ,fk_PersonGlCode Integer ,varVersion Text)";

	/**
	 * Label_Mst has no key column, so nothing prevents duplicate rows. upgradeDBVER34 inserts one
	 * new row each time it runs and does not check for an existing one.
	 */
	public final String TABLE_CREATE_LABEL_MST = "CREATE TABLE Label_Mst ( varType Text ,"
			+ "varDisplayName Text ,varShortName Text )";

	/**
	 * upgradeDBVER25 and upgradeDBVER27 rebuild Doctor_Details from this exact text. A database
	 * that passes through them therefore already has every column listed here, including
	 * fk_DrClassGlCode_1 to 3, chrVisitAllowed, chrReportingScreenVisibility and
	 * varInstitutionName, which later steps also add. That is why upgradeDBVER38, 45 and 49 ask
	 * isColumnExists first. Any column appended here needs the same guard in whichever step adds
	 * it with ALTER TABLE.
	 */
	public final String TABLE_CREATE_Doctor_Details = "CREATE TABLE Doctor_Details (intGlCode Integer Primary Key ,"
			+ "varDrCode Text ,varDrName Text ,varSMSCode Text ,fk_GmGlCode INTEGER ,fk_DCGlCode INTEGER ,"
			+ "fk_MedSpecGlCode INTEGER ,fk_CityGlCode INTEGER ,fk_EmpGlCode_BE INTEGER ,varAddressClinic Text ,"
			+ "varAddressResi Text ,varPhoneClinic Text ,varMobile Text ,varQualification Text ,"
			+ "varLocationLatitude Text,varLocationLongitude Text,hasLocation INTEGER,dtEntryDate Text,"
			+ "CurrentMonthVisit Text,PreviousMonthVisit Text,varAddress3 Text,varPinCode Text,"
			+ "varPreferedDayTime Text,varChemistGlCode Text,varVisualAidNotDisplay Text,"
			+ "fk_DrClassGlCode_1 INTEGER, fk_DrClassGlCode_2 INTEGER, fk_DrClassGlCode_3 INTEGER, "
			+ "varServiceGlCode Text, chrVisitAllowed Text, chrReportingScreenVisibility Text, "
			+ "varInstitutionName Text)";

	/**
	 * createAllTables drops City_Mst just before running this statement. That makes City_Mst one
	 * of only two tables there whose creation still succeeds when a table of the same name already
	 * exists; any old rows in it are lost.
	 */
	public final String TABLE_CREATE_City_Mst = "CREATE TABLE City_Mst (intGlCode Integer Primary Key ,"
			+ "varCityCode Text,fk_StateGlCode Integer,varCityName Text)";

	/**
	 * upgradeDBVER27 rebuilds Employee_Mst from this text but copies only 13 of these 16 columns.
	 * chrJointWork, varDesignation and intDesiOrder come out NULL on every copied row.
	 */
	public final String TABLE_CREATE_Employee_Mst = "CREATE TABLE Employee_Mst (intGlCode Integer Primary Key,"
			+ "varEmpCode Text ,varEmpName Text ,varEmail Text ,fk_EmpGlCode_ABM INTEGER ,fk_EmpGlCode_RBM INTEGER ,"
			+ "fk_EmpGlCode_ZBM INTEGER ,varPhone_SMS Text ,chrVacant Char ,fk_PersonGlCode INTEGER ,"
			+ "dtEntryDate Text , fk_DesiGlCode INTEGER  , chrJointWork Text  , varDesignation Text  , "
			+ "intDesiOrder INTEGER  , fk_RepCityGlCode INTEGER )";

	public final String TABLE_CREATE_Division_Mst = "CREATE TABLE Division_Mst (intGlCode Integer Primary Key,"
			+ "varDivisionName Text ,intOrder INTEGER)";

	public final String TABLE_CREATE_Geo_Mst = "CREATE TABLE Geo_Mst (intGlCode Integer Primary Key ,"
			+ "varGeoName Text ,fk_GTGlCode INTEGER ,fk_StateGlCode INTEGER ,ref_GMGlCode_Parent INTEGER ,"
			+ "fk_DivisionGlCode INTEGER)";

	/**
	 * upgradeDBVER46 also adds varMappedGift with an unguarded ALTER TABLE. That step therefore
	 * needs a Dr_Category table that does not have this column yet.
	 */
	public final String TABLE_CREATE_Dr_Category = "CREATE TABLE Dr_Category (intGlCode Integer Primary Key ,"
			+ "varCategory Text,varMappedGift Text)";

	public final String CREATE_TABLE_APP_Version_Mst = "CREATE TABLE APP_Version_Mst (intGlCode Integer Primary Key ,"
			+ "varVersion Text,chrActive Text,varMessageToDisplay Text)";

	public final String TABLE_CREATE_Medical_Speciality = "CREATE TABLE Medical_Speciality (intGlCode Integer Primary Key ,"
			+ "varSpeciality Text,chrMapped Text)";

	public final String TABLE_CREATE_Designation_Mst = "CREATE TABLE Designation_Mst (intGlCode Integer Primary Key ,"
			+ "Designation Text , varDisplayname Text,intDesiOrder Integer  )";

	public final String TABLE_CREATE_Visit_Date_Setting = "CREATE TABLE Visit_Date_Setting (intGlCode Integer Primary Key,"
			+ "varVisitType Text ,intPrevDays Integer ,intNextDays Integer ,chrVisible Text  )";

	public final String CREATE_TABLE_Emp_Child_Employees = "CREATE TABLE Emp_Child_Employees (intGlCode Integer Primary Key ,"
			+ "fk_EmpGlCode INTEGER ,fk_EmpGlCode_Jr INTEGER ,intLevel INTEGER ,fk_DesiGlCode INTEGER ,"
			+ "fk_DesiglCode_Jr INTEGER,fk_DivisionGlCode INTEGER,chrLeaf TEXT,fk_GmGlCode_HQ INTEGER,"
			+ "fk_GmGlCode_HQ_Jr INTEGER,varDesiCode TEXT,varDesiCode_Jr TEXT)";

	/**
	 * The key is spelled intGLCode here. SQLite compares column names without regard to case, so
	 * queries that write intGlCode reach the same column.
	 */
	public final String CREATE_TABLE_State_Mst = "CREATE TABLE State_Mst (intGLCode Integer Primary Key ,"
			+ "varStateName TEXT,varStateCode TEXT,varShortName TEXT )";

	/**
	 * upgradeDBVER24 overwrites IsAuthorised with 'N' on every row of this table, because its
	 * update has no WHERE clause.
	 */
	public final String TABLE_CREATE_LOGIN = "CREATE TABLE Login (intGlCode Integer Primary Key,"
			+ "varUsername Text ,varPassword Text ,varPersonName Text ,fk_PersonGlCode Integer ,"
			+ "fk_EmpGlCode Integer ,varMobileNumber Text ,varLastSyncTime Text ,varClientName Text,"
			+ "IsAuthorised Text ,IsSMSOn Text ,Imei Text )";

	public final String CREATE_TABLE_Android_Corp_Doctor_Details = "CREATE TABLE Corp_Doctor_Details ( "
			+ "intGlCode Integer Primary Key AUTOINCREMENT ,fk_EmpGlCode Integer ,fk_DrGlCode Integer ,"
			+ "varType Text ,varName_Sug Text ,varMobile_Sug Text ,varEmailID_Sug Text ,varAddress_Sug Text ,"
			+ "varPinCode_Sug Text ,varName Text ,varMobile Text ,varEmailID Text ,varAddress Text ,"
			+ "varPinCode Text ,dtDOBDate Text ,dtDOADate Text ,dtDOCDate Text ,chrDOBDateProvideByDr Text ,"
			+ "chrDOADateProvideByDr Text ,chrDOCDateProvideByDr Text ,varFileName Text ,chrStatus Text ,"
			+ "dtSubmitDate Text ,dtFinalizedDate Text ,fk_EmpGlCode_FinalizedBy Integer ,chrEntryFrom Text ,"
			+ "fk_EmpGlCode_SyncBy Integer ,chrDeleteFlag Text ,chrSyncFlag Text ,dtEntryDate Text ,"
			+ "chrSubmit Text ,varName_Final Text ,varMobile_Final Text ,varEmailID_Final Text ,"
			+ "varAddress_Final Text ,varPinCode_Final Text ,dtDOBDate_Final Text ,dtDOADate_Final Text ,"
			+ "chrDOBDate_Final Text ,chrDOADate_Final Text ,chrDOCDate_Final Text ,dtDOCDate_Final Text ,"
			+ "chrUpload Text,varScanDetails Text,chrEmailID Text,chrPinCode Text,chrEmailID_Final Text,"
			+ "chrPinCode_Final Text,varDegreeName Text,chrDegreeProvideByDr Text,varDegreeName_Final Text,"
			+ "chrDegreeProvideByDr_Final Text,dtLastUpdateDate Text )";

	/**
	 * upgradeDBVER30 creates this table from this text, which already contains chrDisable. For
	 * that reason upgradeDBVER37 adds chrDisable only after isColumnExists reports it missing.
	 * With no key, several rows may share the same varModuleName and varCode.
	 */
	public final String TABLE_CREATE_Dr_Request_Parameter_Config = "CREATE TABLE Dr_Request_Parameter_Config ( "
			+ "varModuleName Text ,varCode Text ,chrCompulsory Text ,chrDisable Text ,chrDisableOnDrAddition Text )";

	/**
	 * AUTOINCREMENT adds a rule on top of the rowid alias: keys only grow and are never reused,
	 * even after the row with the highest key is deleted. SQLite tracks the last key used in its
	 * sqlite_sequence table.
	 */
	public final String TABLE_CREATE_Holiday_Mst = "CREATE TABLE Holiday_Mst ( "
			+ "intGlCode Integer Primary Key AUTOINCREMENT ,dtHolidayDate Text ,varHolidayName Text  )";

	public final String TABLE_CREATE_Various_Type_Mst = "CREATE TABLE Various_Type_Mst ( "
			+ "intGlCode Integer Primary Key AUTOINCREMENT ,varModuleName Text ,varTypeName Text )";

	public final String TABLE_CREATE_ReportingDatesWithCriteria = "CREATE TABLE ReportingDatesWithCriteria ( "
			+ "dtVisitDate Text ,chrLock Text ,varMessage Text )";

	public final String TABLE_CREATE_TourPlan_Doctor = "CREATE TABLE TourPlan_Doctor (intGlCode Integer Primary Key ,"
			+ "fk_EmpGlCode INTEGER ,fk_DrGlCode INTEGER ,fk_CityGlCode INTEGER ,ref_SMSReasonGlCode INTEGER ,"
			+ "dtPlannedDate Text ,dtPlannedMonth Text ,varPlanRemarks Text ,varPlanRemarks_Sr Text ,"
			+ "fk_EmpGlCode_BE INTEGER ,dtEntryDate Text)";

	/**
	 * upgradeDBVER26 and then upgradeDBVER30 each rebuild SMS_System from this text. The result
	 * already holds ref_DivisionGLCode, ref_DesiGLCode and dtNextFollowUpDate, so upgradeDBVER35
	 * and 36 add those only when they are absent. varTime is copied by neither rebuild and starts
	 * NULL on upgraded rows.
	 */
	public final String TABLE_CREATE_SMS_System = "CREATE TABLE SMS_System (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_EmpGlCode INTEGER ,ref_SMSReasonGlCode INTEGER ,ref_DrGlCode INTEGER ,dtMsgDate Text ,"
			+ "chrEntryFrom Char ,varRemarks Text ,dtEntryDate Text ,chrDeleteFlag Char ,chrSyncFlag Char ,"
			+ "fk_PersonGlCode INTEGER ,varVisitRegisterPlace Text ,chrRegisterPlaceUpdate Text ,"
			+ "varLocationLatitude Text ,varLocationLongitude Text ,chrLocationType Char,chrForceVisit Text,"
			+ "chrStandLocation Text,ref_CampaignGlCode INTEGER, ref_DivisionGLCode INTEGER, "
			+ "ref_DesiGLCode INTEGER, dtNextFollowUpDate Text, varTime Text)";

	/**
	 * Declared types that contain CHAR, such as Char here, get TEXT affinity in SQLite, exactly as
	 * Text does. A single-letter flag such as 'Y' is stored as a text value.
	 */
	public final String TABLE_CREATE_Dr_GiftSample = "CREATE TABLE Dr_GiftSample (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_EmpGlCode INTEGER ,ref_DrGlCode INTEGER ,ref_ProductGlCode INTEGER ,ref_GiftGlCode INTEGER ,"
			+ "intQty INTEGER ,varRemarks Text ,dtGivenDate Text ,chrType Char ,dtEntryDate Text ,"
			+ "chrDeleteFlag Char ,chrSyncFlag Char)";

	/**
	 * The SQL table is Chemist_GiftSample. Unquoted SQLite names ignore case, so the lowercase
	 * chemist in the constant's name makes no difference to queries.
	 */
	public final String TABLE_CREATE_chemist_GiftSample = "CREATE TABLE Chemist_GiftSample (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_EmpGlCode INTEGER ,ref_ProductGlCode INTEGER ,fk_ChannelGlCode INTEGER ,ref_GiftGlCode INTEGER ,"
			+ "intQty INTEGER ,varRemarks Text ,dtGivenDate Text ,chrType Char ,dtEntryDate Text ,"
			+ "chrDeleteFlag Char ,chrSyncFlag Char)";

	public final String TABLE_CREATE_Stockist_GiftSample = "CREATE TABLE Stockist_GiftSample (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_EmpGlCode INTEGER ,ref_ProductGlCode INTEGER ,fk_ChannelGlCode INTEGER ,ref_GiftGlCode INTEGER ,"
			+ "intQty INTEGER ,varRemarks Text ,dtGivenDate Text ,chrType Char ,dtEntryDate Text ,"
			+ "chrDeleteFlag Char ,chrSyncFlag Char)";

	public final String TABLE_CREATE_Tour_Plan_Group = "CREATE TABLE Tour_Plan_Group (intGlCode Integer Primary Key,"
			+ "varGroupName Text ,fk_DivisionGlCode INTEGER ,fk_DrGlCode INTEGER ,fk_EmpGlCode INTEGER ,"
			+ "dtEntryDate Text ,dtLastUpdateDate Text ,chrDeleteFlag Char ,chrSyncFlag Char)";

	/**
	 * The statement creates Modules_Error_Log, with an s, so queries must use that table name
	 * rather than the singular form in the constant's name.
	 */
	public final String TABLE_CREATE_Module_Error_Log = "CREATE TABLE Modules_Error_Log (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "varModuleName Text,varLocation Text,varPageName Text,varEventName Text,varErrorMessage Text,"
			+ "dtEntryDate Text,varPurposeCode Text)";

	public final String TABLE_CREATE_SMS_Extra_Dr_Visit = "CREATE TABLE SMS_Extra_Dr_Visit (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "varDrName Text,varRemarks Text,dtMsgDate Text,fk_EmpGlCode Integer,chrEntryFrom Text,"
			+ "dtEntryDate Text,varCustomerType Text,dtLastUpdateDate Text,varLocationLatitude Text,"
			+ "varLocationLongitude Text,chrLocationType Text,chrSyncFlag Text,varPlace Text,chrDeleteFlag Text)";

	/**
	 * Decimal is not a SQLite storage type; it gets NUMERIC affinity. Text that reads as a number
	 * is converted on write: '12.50' is stored as the REAL 12.5 and '40' as the INTEGER 40.
	 */
	public final String TABLE_CREATE_Product_Mst = "CREATE TABLE Product_Mst (intGlCode Integer Primary Key ,"
			+ "varProductCode Text ,fk_PGGlCode Integer ,varProductShortCode Text ,varProductName Text ,"
			+ "decPTS Decimal ,varProductGroup Text ,fk_ProLineGlCode Integer ,dtEntryDate Text)";

	public final String TABLE_CREATE_Gift_Mst = "CREATE TABLE Gift_Mst (intGlCode Integer Primary Key ,"
			+ "varGiftName Text    ,varSMSCode Text ,decGiftPrice Decimal ,chrActive Char ,chrActiveForDR Char ,"
			+ "chrActiveForST Char ,chrActiveForCH Char ,dtEntryDate Text)";

	/**
	 * upgradeDBVER42 adds chrAllowNWCity to an existing SMS_ReasonCode without a guard. This table
	 * is never rebuilt by any step.
	 */
	public final String TABLE_CREATE_SMS_ReasonCode = "CREATE TABLE SMS_ReasonCode (intGlCode Integer Primary Key ,"
			+ "varSMSReasonCode Text ,varRemarks Text ,chrStatus Char ,chrNWType Char ,chrAllowNWCity Char ,"
			+ "dtEntryDate Text)";

	public final String TABLE_CREATE_Stockist_Mst = "CREATE TABLE Stockist_Mst (intGlCode Integer Primary Key, "
			+ "varStockistCode Text, varStockistName Text, varPlace Text, varState Text, chrMappedWithEmp Text, "
			+ "fk_EmpGlCode Integer, fk_StateGlCode Integer, fk_GmGlCode Integer, chrFollowUpSalesUpdation Text )";

	/**
	 * upgradeDBVER30 rebuilds this table and copies 14 of its 15 columns. varTime is left NULL on
	 * the copied rows.
	 */
	public final String TABLE_CREATE_Stockist_Visits = "CREATE TABLE Stockist_Visits (intGlCode Integer Primary Key ,"
			+ "fk_StockistGlCode Integer ,fk_EmpGlCode Integer ,dtMsgDate Text ,varRemarks Text ,dtEntryDate Text ,"
			+ "chrDeleteFlag Char ,chrSyncFlag Char ,fk_PersonGlCode Integer ,varVisitRegisterPlace Text ,"
			+ "chrRegisterPlaceUpdate Text ,varLocationLatitude Text ,varLocationLongitude Text ,"
			+ "chrLocationType Char, varTime Text)";

	public final String TABLE_CREATE_Chemist_Category = "CREATE TABLE Chemist_Category (intGlCode Integer Primary Key ,"
			+ "varCatCode Text ,varCatName Text )";

	/**
	 * Chemist_Mst is never rebuilt from this text. upgradeDBVER45 therefore adds chrVisitAllowed
	 * and chrReportingScreenVisibility without checking, and relies on the version-44 table
	 * lacking them.
	 */
	public final String TABLE_CREATE_Chemist_Mst = "CREATE TABLE Chemist_Mst (intGlCode Integer Primary Key ,"
			+ "varChemistCode Text ,varChemistName Text ,fk_CityGlCode Integer ,fk_ChemistCatGlCode Integer  ,"
			+ "fk_EmpGlCode Integer,fk_ChemistTypeGlCode Integer,varAddress Text, varAddress2 Text,"
			+ "varAddress3 Text,varPinCode Text,chrVisitAllowed Text,chrReportingScreenVisibility Text)";

	/**
	 * Rebuilt in upgradeDBVER30 in the same way as Stockist_Visits: every column except varTime is
	 * carried over.
	 */
	public final String TABLE_CREATE_Chemist_Visits = "CREATE TABLE Chemist_Visits (intGlCode Integer Primary Key ,"
			+ "fk_ChemistGlCode Integer ,fk_EmpGlCode Integer ,dtMsgDate Text ,varRemarks Text ,dtEntryDate Text ,"
			+ "chrDeleteFlag Char ,chrSyncFlag Char ,fk_PersonGlCode Integer ,varVisitRegisterPlace Text ,"
			+ "chrRegisterPlaceUpdate Text ,varLocationLatitude Text ,varLocationLongitude Text ,"
			+ "chrLocationType Char, varTime Text)";

	public final String TABLE_CREATE_Chemist_POB = "CREATE TABLE Chemist_POB (intGlCode Integer Primary Key ,"
			+ "fk_ChemistGlCode Integer ,fk_EmpGlCode Integer ,dtOrderDate Text ,dtExpDelDate Text ,"
			+ "varOrderNo Text ,varRemarks Text ,dtEntryDate Text ,chrDeleteFlag Char ,chrSyncFlag Char,"
			+ "fk_StockistGlCode Integer )";

	/**
	 * decQty and decFreeQty are declared Text, so quantities are stored as text. ORDER BY on them
	 * compares characters, not numbers: '9' sorts after '10' unless the query casts. No table in
	 * this class declares a FOREIGN KEY, so fk_ columns such as fk_ChemistPOBGlCode are plain
	 * integers that SQLite never checks.
	 */
	public final String TABLE_CREATE_Chemist_POB_Details = "CREATE TABLE Chemist_POB_Details (intGlCode Integer Primary Key ,"
			+ "fk_ChemistPOBGlCode Integer ,fk_ProductGlCode Integer ,decQty Text ,decFreeQty Text ,"
			+ "dtEntryDate Text ,chrDeleteFlag Char ,chrSyncFlag Char )";

	/**
	 * The SQL table name is Stockiest_POB, spelled differently from the constant. Queries must use
	 * Stockiest_POB, and its detail table below is Stockiest_POB_Details.
	 */
	public final String TABLE_CREATE_Stockist_POB = "CREATE TABLE Stockiest_POB (intGlCode Integer Primary Key ,"
			+ "fk_ChannelGlCode Integer ,fk_EmpGlCode Integer ,dtOrderDate Text ,dtExpDelDate Text ,"
			+ "varOrderNo Text ,varRemarks Text ,dtEntryDate Text ,chrDeleteFlag Char ,chrSyncFlag Char )";

	public final String TABLE_CREATE_Stockist_POB_Details = "CREATE TABLE Stockiest_POB_Details (intGlCode Integer Primary Key ,"
			+ "fk_StockiestPOBGlCode Integer ,fk_ProductGlCode Integer ,decQty Text ,decFreeQty Text ,"
			+ "dtEntryDate Text ,chrDeleteFlag Char ,chrSyncFlag Char )";

	public final String TABLE_CREATE_Customer_Collection_Details = "CREATE TABLE Customer_Collection_Details (intGlCode Integer Primary Key ,"
			+ "fk_EmpGlCode Integer ,fk_DrGlCode Integer ,fk_ChannelGlCode_Stk Integer ,fk_ChemistGlCode Integer ,"
			+ "dtVisitDate Text ,decPOBValue Decimal ,decCollectionValue Decimal ,dtEntryDate Text ,"
			+ "chrDeleteFlag Char ,chrSyncFlag Char )";

	/**
	 * upgradeDBVER41 adds varCustType to an existing Doctor_Visit without a guard. The step only
	 * succeeds on a table that lacks this column.
	 */
	public final String TABLE_CREATE_Doctor_Visit = "CREATE TABLE Doctor_Visit (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_DrGlCode Integer ,dtDate Text ,fk_DesiGlCode Integer ,fk_EmpGlCode Integer, varCustType Text )";

	/**
	 * intGlCode here has no key constraint. Rows may repeat a code or leave it NULL, and the
	 * column is not a rowid alias. TourPlan_Type and TourPlan_SubmitEmpConfig below are declared
	 * the same way.
	 */
	public final String TABLE_CREATE_TourPlan_Set = "CREATE TABLE TourPlan_Set (intGlCode Integer,"
			+ "varSetCode Text,varSetName Text,intSetNo Integer,chrActive Char )";

	public final String TABLE_CREATE_TourPlan_Type = "CREATE TABLE TourPlan_Type (intGlCode Integer,"
			+ "varCode Text,varType Text,chrActive Char )";

	/**
	 * upgradeDBVER26 rebuilds this table from this text. The rebuilt table gains varRejectReason
	 * and fk_EmpGlCode_Appr, both left NULL. upgradeDBVER49 checks isColumnExists before adding
	 * fk_EmpGlCode_Appr for that reason.
	 */
	public final String TABLE_CREATE_TourPlan_SubmitSet = "CREATE TABLE TourPlan_SubmitSet (intGLCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_TPSetGlCode Integer,dtPlannedMonth Text,fk_EmpGlCode_Planned Integer,fk_EmpGlCode Integer,"
			+ "dtSubmitDate Text,fk_EmpGlCode_Sub Integer,dtApprovedDate Text,chrApproved Char,"
			+ "varRejectReason Text,fk_EmpGlCode_Appr Integer,chrSyncFlag Char )";

	public final String TABLE_CREATE_TourPlan_SubmitEmpConfig = "CREATE TABLE TourPlan_SubmitEmpConfig (intGlCode Integer,"
			+ "fk_EmpGlCode Integer,fk_PersonGlCode Integer,chrCanSubmit Char,chrToSubmit Char,chrTPType Char )";

	public final String TABLE_CREATE_TourPlan_SetDetails = "CREATE TABLE TourPlan_SetDetails (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_TPSetGlCode Integer,dtPlannedMonth Text,fk_EmpGlCode_Planned Integer,fk_EmpGlCode Integer,"
			+ "ref_TPTGlCode Integer,chrTPType Char,fk_CityGlCode Integer,fk_AreaGlCode Integer,"
			+ "fk_CustGlCode Integer,fk_CTGlCode Integer,fk_NWTypeGlCode Integer,dtPlannedDate Text,"
			+ "varPlanRemarks Text,varPlanRemarks_Sr Text,fk_PersonGlCode Integer,chrEntryFrom Char,"
			+ "dtEntryDate Text,dtLastUpdateDate Text,chrDeleted Char,fk_EmpGlCode_With Integer,chrSyncFlag Char )";

	public final String TABLE_CREATE_TourPlan_SetDetails_Android = "CREATE TABLE TourPlan_SetDetails_Android (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_TPSetGlCode Integer,dtPlannedMonth Text,fk_EmpGlCode_Planned Integer,fk_EmpGlCode Integer,"
			+ "ref_TPTGlCode Integer,chrTPType Char,fk_CityGlCode Integer,fk_AreaGlCode Integer,"
			+ "fk_CustGlCode Integer,fk_CTGlCode Integer,fk_NWTypeGlCode Integer,dtPlannedDate Text,"
			+ "varPlanRemarks Text,varPlanRemarks_Sr Text,fk_PersonGlCode Integer,chrEntryFrom Char,"
			+ "dtEntryDate Text,dtLastUpdateDate Text,chrDeleted Char,fk_EmpGlCode_With Integer,"
			+ "dtPlannedFullDate Text,chrSyncFlag Char )";

	public final String TABLE_CREATE_TourPlan_Final = "CREATE TABLE TourPlan_Final (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_TPSetGlCode Integer,dtPlannedMonth Text,fk_EmpGlCode_Planned Integer,fk_EmpGlCode Integer,"
			+ "ref_TPTGlCode Integer,chrTPType Char,fk_CityGlCode Integer,fk_AreaGlCode Integer,"
			+ "fk_CustGlCode Integer,fk_CTGlCode Integer,fk_NWTypeGlCode Integer,dtPlannedDate Text,"
			+ "varPlanRemarks Text,varPlanRemarks_Sr Text,fk_PersonGlCode Integer,chrEntryFrom Char,"
			+ "dtEntryDate Text,dtLastUpdateDate Text,chrReplan Char,chrDeleted Char,fk_EmpGlCode_With Integer,"
			+ "chrSyncFlag Char )";

	/**
	 * The primary key is fk_EmpGlCode itself, so at most one row exists per employee code. A
	 * second plain INSERT with the same code fails with a constraint error.
	 */
	public final String TABLE_CREATE_TourPlan_SubmitEmpList = "CREATE TABLE TourPlan_SubmitEmpList (fk_EmpGlCode Integer Primary Key,"
			+ "varEmpName Text)";

	public final String TABLE_CREATE_SecondaryDaysLimit = "CREATE TABLE SecondaryDaysLimit (intGlCode Integer Primary Key, "
			+ "intSecondaryDay_From Integer, intSupportDay_From Integer, intSecondaryDay_To Integer, "
			+ "intSupportDay_To Integer, varApprovalType Text )";

	/**
	 * chrNegativeQtyAllow is also the column that upgradeDBVER35 adds unconditionally to an
	 * existing table.
	 */
	public final String TABLE_CREATE_Upload_DisplayColumn_Config = "CREATE TABLE Upload_DisplayColumn_Config (intGlCode Integer Primary Key, "
			+ "varModuleName Text, varColumnName Text, varDescription Text, intOrder Integer, "
			+ "varTableColumnName Text, varAliasName Text, chrNegativeQtyAllow Text )";

	public final String TABLE_CREATE_State_Wise_PTS = "CREATE TABLE State_Wise_PTS (intGLCode Integer Primary Key, "
			+ "fk_ProductGlCode Integer, decPTS Decimal, dtFromDate Text, dtToDate Text, fk_StateGlCode Integer )";

	/**
	 * upgradeDBVER23 rebuilds this table without copying intGlCode or intDesiOrder. Copied rows
	 * receive newly assigned keys, and intDesiOrder is NULL.
	 */
	public final String TABLE_CREATE_Secondary_Data_Approval_Details = "CREATE TABLE Secondary_Data_Approval_Details (intGlCode Integer Primary Key AUTOINCREMENT, "
			+ "fk_EmpGlCode_BE Integer, fk_EmpGlcode_ApprovalBy Integer, fk_DesiGlCode_ApprovalBy Integer, "
			+ "dtDate Text, chrStatus Char, intDataCount Integer, dtEntryDate Text, chrSynch Char, "
			+ "intDesiOrder Integer)";

	/**
	 * Secondary_Data and Secondary_Data_PreApproved are never rebuilt. decExpiryQty is added in
	 * upgradeDBVER44, decNearByExpiry in upgradeDBVER48, and the two NearByExpiry month and year
	 * columns in upgradeDBVER49. None of these steps check first, so each needs the table as it
	 * stood one version earlier.
	 */
	public final String TABLE_CREATE_Secondary_Data = "CREATE TABLE Secondary_Data (intGLCode Integer Primary Key AUTOINCREMENT, "
			+ "fk_ChannelGlCode_Stk Integer, fk_ProductGlCode Integer, decQuantity Decimal, decAmt Decimal, "
			+ "dtDate Text, decOpening Decimal, decClosing Decimal, dtLastupdatedDate Text, fk_PersonGlCode Integer, "
			+ "chrEntryType Char, decPTS Decimal, fk_GMGlCode Integer, decActualStockRcvdQty Decimal, "
			+ "decSITQty Decimal, decFreeQty Decimal, decReturnQty Decimal, decExpiryQty Decimal, "
			+ "decNearByExpiry Decimal, intNearByExpiryMonth Integer, intNearByExpiryYear Integer, chrSynch Char )";

	public final String TABLE_CREATE_Secondary_Data_PreApproved = "CREATE TABLE Secondary_Data_PreApproved (intGlCode Integer Primary Key AUTOINCREMENT, "
			+ "fk_ChannelGlCode_Stk Integer, fk_ProductGlCode Integer, decQuantity Decimal, decAmt Decimal, "
			+ "dtDate Text, decOpening Decimal, decClosing Decimal, decPTS Decimal, chrApproved Char, "
			+ "fk_EmpGlCode_BE Integer, fk_PersonGlCode_EnterBy Integer, dtEntryDate Text, "
			+ "fk_PersonGlCode_UpdateBy Integer, dtLastupdatedDate Text, chrEntryType Char, "
			+ "decActualStockRcvdQty Decimal, decSITQty Decimal, decFreeQty Decimal, fk_GmGlCode Integer, "
			+ "decReturnQty Decimal,decExpiryQty Decimal, decNearByExpiry Decimal, intNearByExpiryMonth Integer, "
			+ "intNearByExpiryYear Integer, chrSynch Char )";

	public final String TABLE_CREATE_Visual_Aids_Type_Mst = "CREATE TABLE Visual_Aids_Type_Mst(intGlCode Integer Primary Key, "
			+ "varTypeCode Text, varTypeName Text, dtLastUpdateDate Text)";

	public final String TABLE_CREATE_Visual_Aids_Type_Details = "CREATE TABLE Visual_Aids_Type_Details(intGlCode Integer Primary Key, "
			+ "fk_VATGlCode Integer, varVATCode Text, varVATName Text, ref_MstGlCode Integer, dtLastUpdateDate Text)";

	public final String TABLE_CREATE_Visual_Aids_Mst = "CREATE TABLE Visual_Aids_Mst(intGlCode Integer Primary Key, "
			+ "varAidName Text, varFileName Text, varWebLink Text, varDescription Text, chrAidType Char, "
			+ "chrPostAid Char, chrPreAid Char, intDisplayOrder Integer, chrFileDownloaded Char, "
			+ "varDownloadLink Text, dtLastUpdateDate Text)";

	public final String TABLE_CREATE_Visual_Aids_MappingWithType = "CREATE TABLE Visual_Aids_MappingWithType(intGlCode Integer Primary Key, "
			+ "fk_VATDGlCode Integer, fk_VAMGlCode Integer, intDisplayOrder Integer, dtSynchedOn Text )";

	public final String TABLE_CREATE_Visual_Aids_Dr_Feedback = "CREATE TABLE Visual_Aids_Dr_Feedback(intGlCode Integer Primary Key AUTOINCREMENT, "
			+ "fk_DrGlCode Integer, ref_VAMGlCode_Start Integer, dtStartDateTime Text, varFeedback Text, "
			+ "ref_VAMGlCode_End Integer, dtEndDateTime Text, fk_EmpGlCode Integer, chrSyncFlag Char)";

	public final String TABLE_CREATE_Emp_Joint_Work_Detail = "CREATE TABLE Emp_Joint_Work_Detail(intGlCode Integer Primary Key AUTOINCREMENT, "
			+ "fk_EmpGlCode Integer, fk_DivisionGlCode Integer, fk_DesiGlcode Integer, dtDate Text, "
			+ "fk_EmpGlCode_VisitWith Integer, dtEntryDate Text, fk_PersonGlCode Integer, chrDeleteFlag Char, "
			+ "chrSyncFlag Char)";

	/**
	 * dtMonth is declared date, which gives NUMERIC affinity. varModuleName has no declared type,
	 * so it has no affinity and keeps each value in the form it was written. The table has no key.
	 */
	public final String TABLE_CREATE_LOCKINGDAYSLIMIT = "CREATE TABLE LockingDaysLimit( dtMonth date, "
			+ "chrLockType Char, varMessage Text, chrAllowToUpload Char, varModuleName ) ";

	/**
	 * chrSyncFlag has no declared type, so unlike the Char flags elsewhere it gets no TEXT
	 * affinity. Values stay whatever type the caller binds.
	 */
	public final String TABLE_CREATE_VISUAL_AIDS_DR_FEEDBACK_DAYWISE = "CREATE TABLE Visual_Aids_Dr_Feedback_DayWise( "
			+ "intGlCode Integer Primary Key AUTOINCREMENT, dtDate date, fk_DrGlCode Integer, fk_VAMGlCode Integer, "
			+ "fk_EmpGlCode Integer, varFeedback Text, chrSyncFlag ) ";

	/**
	 * intGlCode is a plain Integer column with no key, so codes can repeat. The same holds for
	 * Dr_Group_Mst, Product_Group, Campaign_Mst, Dr_Group_Visit_Purpose_Mst, Stage_Mst,
	 * Input_Required_Mst and TourPlan_Class_Final below.
	 */
	public final String TABLE_CREATE_Dr_Group_Type = "CREATE TABLE Dr_Group_Type( intGlCode Integer , "
			+ "varGroupTypeCode Text, varGroupTypeName Text ) ";

	public final String TABLE_CREATE_Dr_Group_Mst = "CREATE TABLE Dr_Group_Mst( intGlCode Integer , "
			+ "fk_DGTGlCode Integer, varGroupCode Text, varGroupName Text, varCityName Text, fk_CityGlCode Integer ) ";

	public final String TABLE_CREATE_Dr_Group_Mapping = "CREATE TABLE Dr_Group_Mapping( "
			+ "intGlCode Integer Primary Key AUTOINCREMENT , fk_DrGlCode Integer, fk_DGMGlCode Integer ) ";

	public final String TABLE_CREATE_Product_Group = "CREATE TABLE Product_Group( intGlCode Integer , "
			+ "varPGCode Text, varSAPCode Text, varPGName Text,chrFocus Text) ";

	/**
	 * chrCampaignVisibleOnReporting is Text here, while upgradeDBVER42 adds it as Char. Both names
	 * give TEXT affinity, so created and upgraded tables store it the same way.
	 */
	public final String TABLE_CREATE_Campaign_Mst = "CREATE TABLE Campaign_Mst( intGlCode Integer , "
			+ "varServiceCode Text, varSAPCode Text, varServiceName Text, varRemarks Text, varServicePoolCode Text, "
			+ "chrCampaignActive Text,chrCampaignReporting Text,chrCampaignUnmappedDr Text,chrCampaignVisible Text, "
			+ "varMonth Text, chrCampaignVisibleOnReporting Text ) ";

	public final String TABLE_CREATE_Dr_Group_TPPlan = "CREATE TABLE Dr_Group_TPPlan( fk_DGMGlCode Integer , "
			+ "dtPlanDate Text, fk_DrGlCode Integer ) ";

	public final String TABLE_CREATE_Dr_Group_Visit_Purpose_Mst = "CREATE TABLE Dr_Group_Visit_Purpose_Mst( intGlCode Integer , "
			+ "varPurposeCode Text, varPurpose Text, varDescription Text ) ";

	public final String TABLE_CREATE_Stage_Mst = "CREATE TABLE Stage_Mst( intGlCode Integer , "
			+ "fk_DivisionGlCode Integer , varStageCode Text, varStageName Text, varShortName Text, "
			+ "varDescription Text, intStageOrder Integer , fk_ProLineGlCode Integer ) ";

	public final String TABLE_CREATE_Input_Required_Mst = "CREATE TABLE Input_Required_Mst( intGlCode Integer , "
			+ "varInputCode Text, varInputName Text, varInputShortName Text, varDescription Text, "
			+ "intStageOrder Integer ) ";

	/**
	 * intPlannedDays is declared Text despite its prefix, so it has TEXT affinity. intApprovedDays
	 * beside it is Integer.
	 */
	public final String TABLE_CREATE_TourPlan_MTP_SetDetails = "CREATE TABLE TourPlan_MTP_SetDetails( "
			+ "fk_EmpGlCode_Planned Integer , fk_CityGlCode Integer, intPlannedDays Text, intApprovedDays Integer ) ";

	public final String TABLE_CREATE_Dr_Cat_Restriction_DayTypeWise = "CREATE TABLE Dr_Cat_Restriction_DayTypeWise( "
			+ "fk_CatGlCode Integer , varDayType Text, intDays Integer ) ";

	public final String TABLE_CREATE_Dr_Cat_Restriction = "CREATE TABLE Dr_Cat_Restriction( fk_CatGlCode Integer , "
			+ "varDayType Text, varCatGroup Text, intMaxDrs Integer, intDays Integer ) ";

	public final String TABLE_CREATE_Product_Line_Mst = "CREATE TABLE Product_Line_Mst( "
			+ "intGlCode Integer Primary Key AUTOINCREMENT, varProLineCode Text, varProLineName Text, "
			+ "intProLineOrder Integer ) ";

	public final String TABLE_CREATE_Dr_Group_Visit_Brand_Camp_Details = "CREATE TABLE Dr_Group_Visit_Brand_Camp_Details( "
			+ "intGlCode Integer Primary Key AUTOINCREMENT, fk_EmpGlCode Integer, fk_DrGlCode Integer, "
			+ "fk_DGMGlCode Integer, fk_PGGlCode Integer, fk_ServiceGlCode_Camp Integer, varCompetitor text, "
			+ "chrDataType Char, varFeedback text, dtVisitDate text, chrDetailed Char, intCompetitorOrder Integer, "
			+ "fk_DGHVGlCode Integer, dtEntryDate text, dtLastupdatedDate text, chrSyncFlag Char, "
			+ "chrDeleteFlag Char, fk_EmpGlCode_SyncBy Integer ) ";

	public final String TABLE_CREATE_Dr_Group_Change_Prescriber = "CREATE TABLE Dr_Group_Change_Prescriber( "
			+ "intGlCode Integer Primary Key AUTOINCREMENT, fk_DrGlCode Integer, fk_DivisionGlCode Integer, "
			+ "fk_DGMGlCode Integer, fk_ProLineGlCode Integer, chrPrescriber text, dtTargetDate text, "
			+ "dtEntryDate text, dtLastUpdatedDate text, chrDeleteFlag text, chrSyncFlag text, "
			+ "fk_EmpGlCode_SyncBy Integer, dtPrescriberDate text ) ";

	public final String TABLE_CREATE_Doctor_POB = "CREATE TABLE Doctor_POB ( intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "varOrderNo Text ,fk_EmpGlCode INTEGER ,fk_DesiGlCode INTEGER ,fk_GMGlCode INTEGER ,"
			+ "fk_DivisionGlCode INTEGER ,fk_DrGlCode INTEGER ,fk_StockistGlCode INTEGER ,dtOrderDate Text ,"
			+ "dtExpDeliveryDate Text ,varRemarks Text ,chrEntryFrom Text ,dtEntryDate Text ,chrDeleteFlag Text ,"
			+ "chrSyncFlag Text ,fk_EmpGlCode_SyncBy INTEGER)";

	public final String TABLE_CREATE_Doctor_POB_Details = "CREATE TABLE Doctor_POB_Details (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_DrPOBGlCode Integer ,fk_ProductGlCode Integer ,decOrderQty Integer ,decFreeQty Integer ,"
			+ "dtEntryDate Text ,chrDeleteFlag Text ,chrSyncFlag Text ,fk_EmpGlCode_SyncBy INTEGER)";

	/* customisation table create */
	public final String TABLE_CREATE_Customisation_Master = " CREATE TABLE customisation_master ( "
			+ "Id Integer Primary Key AUTOINCREMENT ,name Text ,chardelete Text ,charsync Text )";

	/**
	 * ref_id is an unchecked integer. Nothing in the schema ties it to customisation_master.Id,
	 * and deleting a master row leaves its image rows in place.
	 */
	public final String TABLE_CREATE_Customisation_Image = "CREATE TABLE Customisation_Image ( "
			+ "Id Integer Primary Key AUTOINCREMENT ,ref_id Integer ,imagepath Text ,chardelete Text ,"
			+ "charsync Text ,position Integer )";

	/**
	 * Integer Primary Key without AUTOINCREMENT: once the row with the highest key is deleted,
	 * SQLite may hand out that key again. AUTOINCREMENT tables such as Emp_LocationTrack never
	 * reuse a key.
	 */
	public final String CREATE_TABLE_GPSLocation_Log = "CREATE TABLE GPSLocation_Log (intGlCode Integer Primary Key ,"
			+ "fk_EmpGlCode Integer,varLatitude TEXT,varLongitude TEXT,varLocationProvider TEXT,"
			+ "varDatetime TEXT,isFrom TEXT )";

	/**
	 * fk_EmpGlCode_SyncBy is declared TEXT here but Integer in other tables. Comparisons across
	 * tables may need a cast.
	 */
	public final String CREATE_TABLE_Chemist_Product_Stock = "CREATE TABLE Chemist_Product_Stock (intGlCode Integer Primary Key ,"
			+ "ref_DivisionGLCode Integer,fk_ChemistGlCode Integer,dtMsgDate TEXT,ref_ProductGLCode Integer,"
			+ "intQty Integer,dtEntryDate TEXT,dtLastUpdatedDate TEXT,chrDeleteFlag TEXT,chrSyncFlag TEXT,"
			+ "fk_EmpGlCode_SyncBy TEXT )";

	/**
	 * upgradeDBVER22 rebuilds this table from this text. varLocationLatitude, varLocationLongitude
	 * and chrLocationType are not copied, so upgraded rows hold NULL there.
	 */
	public final String TABLE_CREATE_Dr_Group_Hosp_Visit = "CREATE TABLE Dr_Group_Hosp_Visit( "
			+ "intGlCode Integer Primary Key AUTOINCREMENT, fk_EmpGlCode Integer, fk_DrGlCode Integer, "
			+ "fk_DGMGlCode Integer, dtFollowupDate text, dtVisitDate text, varGeneralFeedback text, "
			+ "varParamedicalName text, varParaQualification text, fk_InputRequiredGlCode Integer, "
			+ "fk_StageGlCode Integer, fk_PurposeGlCode Integer, fk_ProLineGlCode Integer, dtTargetDate text, "
			+ "chrPrescriber text, dtEntryDate TEXT, dtLastupdatedDate TEXT, varLocationLatitude TEXT, "
			+ "chrLocationType Char, varLocationLongitude TEXT, chrSyncFlag Char, chrDeleteFlag Char, "
			+ "fk_EmpGlCode_SyncBy Integer ) ";

	public final String CREATE_TABLE_Emp_LocationTrack = "CREATE TABLE Emp_LocationTrack ( "
			+ "intGlCode Integer Primary Key AUTOINCREMENT ,fk_EmpGlCode Integer ,dtDate Text ,varLatitude Text ,"
			+ "varLongitude Text ,dtEntryDate Text ,chrEntryFrom Text )";

	public final String CREATE_TABLE_Mobile_Process_Log = "CREATE TABLE Mobile_Process_Log ( "
			+ "intGlCode Integer Primary Key AUTOINCREMENT ,fk_EmpGlCode Integer ,varProcessName Text ,"
			+ "dtEntryDate Text ,chrEntryFrom Text )";

	public final String CREATE_TABLE_DayPunch_Location = "CREATE TABLE DayPunch_Location ( "
			+ "intGlCode Integer Primary Key AUTOINCREMENT ,fk_EmpGlCode Integer ,dtDate Text ,dtStartDate Text ,"
			+ "varLatitude_Start Text ,varLongitude_Start Text ,dtEndDate Text ,varLatitude_End Text ,"
			+ "varLongitude_End Text ,chrEntryFrom Text ,dtEntryDate Text ,dtLastUpdateDate Text ,chrSyncFlag Text )";

	public final String CREATE_TABLE_Mobile_Menu_AccessLog = "CREATE TABLE Mobile_Menu_AccessLog ( "
			+ "intGlCode Integer Primary Key AUTOINCREMENT ,fk_EmpGlCode Integer ,varModuleCode Text ,"
			+ "varAppType Text ,dtEntryDate Text ,chrSyncFlag Text )";

	/**
	 * Created with no guard by upgradeDBVER32, so that step fails if this table already exists.
	 */
	public final String TABLE_CREATE_Stockiest_Wise_PTS = "CREATE TABLE Stockiest_Wise_PTS (intGLCode Integer Primary Key ,"
			+ "fk_ProductGlCode Integer ,decPTS Decimal ,dtMonth Text ,fk_ChannelGlCode_Stk Integer )";

	/**
	 * Created together with Dr_POB_Details_Request by upgradeDBVER33. Neither statement uses IF
	 * NOT EXISTS.
	 */
	public final String TABLE_CREATE_Dr_POB_Request = "CREATE TABLE Dr_POB_Request ( intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_EmpGlCode INTEGER ,fk_DesiGlCode INTEGER ,fk_GMGlCode INTEGER ,fk_DivisionGlCode INTEGER ,"
			+ "fk_DrGlCode INTEGER ,fk_StockistGlCode INTEGER ,dtOrderDate Text ,dtExpDeliveryDate Text ,"
			+ "varRemarks Text ,chrEntryFrom Text ,dtEntryDate Text ,chrDeleteFlag Text ,chrSyncFlag Text ,"
			+ "fk_EmpGlCode_Sub INTEGER ,dtApprovedDate Text ,varRejectReason Text ,chrStatus Text)";

	public final String TABLE_CREATE_Dr_POB_Details_Request = "CREATE TABLE Dr_POB_Details_Request (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_DrGlCode Integer ,fk_EmpGlCode Integer ,dtOrderDate Text ,fk_ProductGlCode Integer ,"
			+ "decOrderQty Integer ,decFreeQty Integer ,dtEntryDate Text ,chrDeleteFlag Text ,chrSyncFlag Text )";

	/**
	 * Created with no guard by upgradeDBVER36, after that step's column check on SMS_System.
	 */
	public final String TABLE_CREATE_Emp_DR_Joint_Visit_Detail = "CREATE TABLE Emp_DR_Joint_Visit_Detail (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_EmpGlCode Integer ,fk_DrGlCode Integer ,fk_DivisionGlCode Integer ,fk_DesiGlcode Integer ,"
			+ "dtDate Text ,fk_EmpGlCode_VisitWith Integer ,chrEntryFrom Text ,dtEntryDate Text ,"
			+ "fk_PersonGlCode Integer ,chrDeleteFlag Text ,fk_EmpGlCode_SyncBy Integer ,chrSyncFlag Text )";

	public final String TABLE_CREATE_Dr_Class_Mst = "CREATE TABLE Dr_Class_Mst( intGlCode Integer , "
			+ "varCategoryCode Text, varCategoryName Text, intOrder IntegervarDescriptionText ) ";

	public final String TABLE_CREATE_TourPlan_Class_Final = "CREATE TABLE TourPlan_Class_Final( intGlCode Integer , "
			+ "fk_EmpGlCode_Planned Integer, dtPlannedDate Text, fk_DrClassGlCode Integer ) ";

	/**
	 * upgradeDBVER40 creates this table. upgradeDBVER49 then rebuilds it, or drops and recreates
	 * it, from this same text. intPotential and the intQty_ columns are declared Text and so have
	 * TEXT affinity.
	 */
	public final String TABLE_CREATE_Dr_Competitor_Survey = "CREATE TABLE Dr_Competitor_Survey (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_EmpGlCode Integer ,fk_DrGlCode Integer ,fk_DivisionGlCode Integer ,fk_DesiGlcode Integer ,"
			+ "dtDate Text ,fk_ProductGlCode Integer ,fk_ProductGlCode_Comp1 Integer ,fk_ProductGlCode_Comp2 Integer ,"
			+ "intPotential Text ,intQty_Our Text ,intQty_Comp1 Text ,intQty_Comp2 Text ,chrEntryType Text ,"
			+ "dtEntryDate Text ,dtLastUpdateDate Text ,chrDeleteFlag Text ,chrSyncFlag Text )";

	public final String TABLE_CREATE_Competitor_Product_Details = "CREATE TABLE Competitor_Product_Details (intGlCode Integer Primary Key ,"
			+ "varCompProCode Text ,varCompProName Text ,fk_ProductGlCode Integer )";

	/**
	 * upgradeDBVER40 creates it with no guard. upgradeDBVER46 and 47 create it only when
	 * isTableExists reports it missing, which lets them run on paths that skipped upgradeDBVER40.
	 */
	public final String TABLE_CREATE_Customer_Visit_Configuration = "CREATE TABLE Customer_Visit_Configuration (intGlCode Integer Primary Key ,"
			+ "varModuleCode Text ,varDCGlCode Text ,chrCompulsory Text ,chrActive Text )";

	public final String TABLE_CREATE_DrVisit_PostCall = "CREATE TABLE DrVisit_PostCall (intGlCode Integer Primary Key AUTOINCREMENT ,"
			+ "fk_EmpGlCode Integer,fk_DrGlCode INTEGER,dtDate TEXT ,varWorkWith TEXT ,fk_PurposeGlCode INTEGER,"
			+ "fk_CampGlCode INTEGER,chrAchieved TEXT  ,chrFollowUpPlan TEXT ,chrReminder TEXT ,"
			+ "dtAcqisitionDate TEXT ,intVisitFreq TEXT ,chrEntryFrom TEXT ,chrSyncFlag TEXT ,chrDeleteFlag TEXT,"
			+ "fk_EmpGlCode_SyncBy INTEGER,dtEntryDate TEXT,varSpecialFollowUpTask  TEXT,varSendMessage TEXT,"
			+ "varLatitude TEXT,varLongitude TEXT,chrLocationType TEXT,chrJointWork TEXT,varRemarks TEXT,"
			+ "dtLastUpdateDate TEXT )";

	public final String TABLE_CREATE_Customer_Visit_File_Details = "CREATE TABLE Customer_Visit_File_Details (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_DrGlCode Integer ,fk_EmpGlCode Integer ,varPath TEXT ,varFullPath TEXT ,varFileName TEXT ,"
			+ "dtDate TEXT ,chrDeleteFlag TEXT ,chrSyncFlag TEXT )";

	public final String TABLE_CREATE_NoListedCustomerType_Mst = "CREATE TABLE NoListedCustomerType_Mst (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "varSAPCode TEXT ,varTypeName TEXT ,varDescription TEXT )";

	/**
	 * Created with no guard by upgradeDBVER42, alongside NoListedCustomerType_Mst.
	 */
	public final String TABLE_CREATE_Emp_Visited_City = "CREATE TABLE Emp_Visited_City (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "fk_EmpGlCode Integer ,fk_SMSReasonGlCode Integer ,dtMsgDate TEXT ,fk_CityGlCode Integer ,"
			+ "varCityName TEXT ,varStateName TEXT ,chrVisit TEXT ,dtEntryDate TEXT ,fk_PersonGlCode Integer ,"
			+ "dtLastUpdateDate TEXT ,fk_PersonGlCode_Updated Integer ,fk_SoGlCode Integer ,chrDeleteFlag TEXT ,"
			+ "chrSyncFlag TEXT )";

	public final String TABLE_CREATE_Language_Master = "CREATE TABLE Language_Master (intGlCode Integer Primary Key AUTOINCREMENT,"
			+ "varLanguageCode TEXT ,varLanguageName TEXT ,varDescription TEXT ,intOrder Integer )";

	/**
	 * Daily_Call_Plan has no key column. upgradeDBVER47 creates it with no guard, so that step
	 * needs the table to be absent.
	 */
	public final String TABLE_CREATE_Daily_Call_Plan = "CREATE TABLE Daily_Call_Plan (fk_EmpGlCode_Planned Integer,"
			+ "fk_DrGlCode Integer ,fk_ChemistGlCode Integer ,fk_StockistGlCode Integer ,dtPlanDate TEXT )";

	/**
	 * Runs one CREATE statement per table in sequence. execSQL throws on the first statement that
	 * fails, and the tables after it are not created. Only APK_Details uses IF NOT EXISTS, and
	 * only City_Mst and APK_Details are dropped first. Every other table must therefore be absent
	 * beforehand. No statement declares a FOREIGN KEY, so the order carries no dependency between
	 * tables.
	 */
	public void createAllTables(SQLiteDatabase mDatabase) {
		mDatabase.execSQL(TABLE_CREATE_LOGIN);
		mDatabase.execSQL(TABLE_CREATE_LABEL_MST);
		mDatabase.execSQL(TABLE_CREATE_LoginDetails);
		mDatabase.execSQL(TABLE_CREATE_Doctor_Details);
		mDatabase.execSQL(TABLE_CREATE_TourPlan_Doctor);
		mDatabase.execSQL(TABLE_CREATE_SMS_System);
		mDatabase.execSQL(TABLE_CREATE_Dr_GiftSample);
		mDatabase.execSQL(TABLE_CREATE_Module_Error_Log);
		// DROP TABLE IF EXISTS runs quietly when City_Mst is absent. It lets the CREATE below
		// succeed when an earlier City_Mst remains, at the cost of its rows.
		mDatabase.execSQL("DROP TABLE IF EXISTS City_Mst");
		mDatabase.execSQL(TABLE_CREATE_City_Mst);
		mDatabase.execSQL(TABLE_CREATE_Employee_Mst);
		mDatabase.execSQL(TABLE_CREATE_Division_Mst);
		mDatabase.execSQL(TABLE_CREATE_Geo_Mst);
		mDatabase.execSQL(TABLE_CREATE_Dr_Category);
		mDatabase.execSQL(TABLE_CREATE_Medical_Speciality);
		mDatabase.execSQL(TABLE_CREATE_Product_Mst);
		mDatabase.execSQL(TABLE_CREATE_Gift_Mst);
		mDatabase.execSQL(TABLE_CREATE_SMS_ReasonCode);
		mDatabase.execSQL(TABLE_CREATE_Designation_Mst);
		mDatabase.execSQL(TABLE_CREATE_Stockist_Mst);
		mDatabase.execSQL(TABLE_CREATE_Stockist_Visits);
		mDatabase.execSQL(TABLE_CREATE_Chemist_Category);
		mDatabase.execSQL(TABLE_CREATE_Chemist_Mst);
		mDatabase.execSQL(TABLE_CREATE_Chemist_Visits);
		mDatabase.execSQL(TABLE_CREATE_Chemist_POB);
		mDatabase.execSQL(TABLE_CREATE_Chemist_POB_Details);
		mDatabase.execSQL(TABLE_CREATE_Visit_Date_Setting);
		mDatabase.execSQL(TABLE_CREATE_Doctor_Visit);
		mDatabase.execSQL(TABLE_CREATE_TourPlan_Set);
		mDatabase.execSQL(TABLE_CREATE_TourPlan_Type);
		mDatabase.execSQL(TABLE_CREATE_TourPlan_SubmitSet);
		mDatabase.execSQL(TABLE_CREATE_TourPlan_SubmitEmpConfig);
		mDatabase.execSQL(TABLE_CREATE_TourPlan_SetDetails);
		mDatabase.execSQL(TABLE_CREATE_TourPlan_SetDetails_Android);
		mDatabase.execSQL(TABLE_CREATE_TourPlan_Final);
		mDatabase.execSQL(TABLE_CREATE_SecondaryDaysLimit);
		mDatabase.execSQL(TABLE_CREATE_Upload_DisplayColumn_Config);
		mDatabase.execSQL(TABLE_CREATE_State_Wise_PTS);
		mDatabase.execSQL(TABLE_CREATE_Secondary_Data_Approval_Details);
		mDatabase.execSQL(TABLE_CREATE_Secondary_Data);
		mDatabase.execSQL(TABLE_CREATE_Secondary_Data_PreApproved);
		mDatabase.execSQL(TABLE_CREATE_Visual_Aids_Type_Mst);
		mDatabase.execSQL(TABLE_CREATE_Visual_Aids_Type_Details);
		mDatabase.execSQL(TABLE_CREATE_Visual_Aids_Mst);
		mDatabase.execSQL(TABLE_CREATE_Visual_Aids_MappingWithType);
		mDatabase.execSQL(TABLE_CREATE_Visual_Aids_Dr_Feedback);
		mDatabase.execSQL(TABLE_CREATE_Emp_Joint_Work_Detail);
		mDatabase.execSQL(TABLE_CREATE_LOCKINGDAYSLIMIT);
		mDatabase.execSQL(TABLE_CREATE_VISUAL_AIDS_DR_FEEDBACK_DAYWISE);
		mDatabase.execSQL(TABLE_CREATE_Dr_Group_Type);
		mDatabase.execSQL(TABLE_CREATE_Dr_Group_Mst);
		mDatabase.execSQL(TABLE_CREATE_Dr_Group_Mapping);
		mDatabase.execSQL(TABLE_CREATE_Product_Group);
		mDatabase.execSQL(TABLE_CREATE_Campaign_Mst);
		mDatabase.execSQL(CREATE_TABLE_Emp_Child_Employees);
		mDatabase.execSQL(CREATE_TABLE_State_Mst);
		mDatabase.execSQL(TABLE_CREATE_Doctor_POB);
		mDatabase.execSQL(TABLE_CREATE_Doctor_POB_Details);
		mDatabase.execSQL(TABLE_CREATE_chemist_GiftSample);
		mDatabase.execSQL(TABLE_CREATE_Tour_Plan_Group);
		mDatabase.execSQL(TABLE_CREATE_TourPlan_SubmitEmpList);
		mDatabase.execSQL(TABLE_CREATE_Stockist_POB);
		mDatabase.execSQL(TABLE_CREATE_Stockist_POB_Details);
		mDatabase.execSQL(TABLE_CREATE_Stockist_GiftSample);
		mDatabase.execSQL(TABLE_CREATE_Customer_Collection_Details);
		mDatabase.execSQL(TABLE_CREATE_ReportingDatesWithCriteria);
		mDatabase.execSQL(TABLE_CREATE_SMS_Extra_Dr_Visit);
		mDatabase.execSQL(TABLE_CREATE_Various_Type_Mst);
		mDatabase.execSQL(TABLE_CREATE_Holiday_Mst);
		mDatabase.execSQL(TABLE_CREATE_Dr_Group_Visit_Purpose_Mst);
		mDatabase.execSQL(TABLE_CREATE_Stage_Mst);
		mDatabase.execSQL(TABLE_CREATE_Input_Required_Mst);
		mDatabase.execSQL(TABLE_CREATE_Product_Line_Mst);
		mDatabase.execSQL(TABLE_CREATE_Dr_Group_Hosp_Visit);
		mDatabase.execSQL(TABLE_CREATE_Dr_Group_Visit_Brand_Camp_Details);
		mDatabase.execSQL(TABLE_CREATE_Dr_Group_Change_Prescriber);
		mDatabase.execSQL(TABLE_CREATE_Dr_Group_TPPlan);
		mDatabase.execSQL(TABLE_CREATE_Dr_Cat_Restriction);
		mDatabase.execSQL(TABLE_CREATE_Dr_Cat_Restriction_DayTypeWise);
		mDatabase.execSQL(TABLE_CREATE_TourPlan_MTP_SetDetails);

		// customisation_master and Customisation_Image are created as a pair. Their link through
		// ref_id is not enforced by the schema.
		mDatabase.execSQL(TABLE_CREATE_Customisation_Master);
		mDatabase.execSQL(TABLE_CREATE_Customisation_Image);

		// The logging and location tables from here down match the ones that upgradeDBVER27 to 29
		// add to older databases, so fresh and upgraded schemas end with the same set.
		mDatabase.execSQL(CREATE_TABLE_GPSLocation_Log);
		mDatabase.execSQL(CREATE_TABLE_Chemist_Product_Stock);
		mDatabase.execSQL(CREATE_TABLE_APP_Version_Mst);

		mDatabase.execSQL(CREATE_TABLE_Emp_LocationTrack);
		mDatabase.execSQL(CREATE_TABLE_DayPunch_Location);
		mDatabase.execSQL(CREATE_TABLE_Mobile_Process_Log);

		mDatabase.execSQL(CREATE_TABLE_Mobile_Menu_AccessLog);
		mDatabase.execSQL(TABLE_CREATE_Dr_Request_Parameter_Config);
		mDatabase.execSQL(TABLE_CREATE_Dr_POB_Request);
		mDatabase.execSQL(TABLE_CREATE_Dr_POB_Details_Request);
		// Dropping first means the definition built below is always the one in place. With the
		// drop, the IF NOT EXISTS that follows never skips, and any old APK_Details rows are
		// discarded.
		mDatabase.execSQL("DROP TABLE IF EXISTS APK_Details");
		StringBuilder crete_Table_Apk_Deteils = new StringBuilder();
		// DATETIME gets NUMERIC affinity, like the date and Decimal columns. intGlCode INTEGER
		// PRIMARY KEY is again a rowid alias.
		crete_Table_Apk_Deteils.append("CREATE TABLE IF NOT EXISTS APK_Details( ")
				.append("intGlCode INTEGER PRIMARY KEY, ")
				.append("varCurrentVersion TEXT, ")
				.append("dtUpdatedDate DATETIME, ")
				.append("chrUpdatedWeb CHAR )");

		mDatabase.execSQL(crete_Table_Apk_Deteils.toString());
		mDatabase.execSQL(TABLE_CREATE_Stockiest_Wise_PTS);
		mDatabase.execSQL(TABLE_CREATE_Emp_DR_Joint_Visit_Detail);
		mDatabase.execSQL(TABLE_CREATE_Dr_Class_Mst);
		mDatabase.execSQL(TABLE_CREATE_TourPlan_Class_Final);
		mDatabase.execSQL(TABLE_CREATE_Dr_Competitor_Survey);
		mDatabase.execSQL(TABLE_CREATE_Competitor_Product_Details);
		mDatabase.execSQL(TABLE_CREATE_Customer_Visit_Configuration);
		mDatabase.execSQL(TABLE_CREATE_DrVisit_PostCall);
		mDatabase.execSQL(TABLE_CREATE_Customer_Visit_File_Details);
		mDatabase.execSQL(TABLE_CREATE_NoListedCustomerType_Mst);
		mDatabase.execSQL(TABLE_CREATE_Emp_Visited_City);
		mDatabase.execSQL(TABLE_CREATE_Language_Master);
		// Daily_Call_Plan is the last table created. upgradeDBVER47 adds the same table to older
		// databases.
		mDatabase.execSQL(TABLE_CREATE_Daily_Call_Plan);
	}

	/**
	 * Reads the device clock in the default time zone and formats it as dd-MM-yyyy: two-digit day,
	 * two-digit month, four-digit year. Day 5 of month 3 gives a string starting 05-03-. Locale.US
	 * keeps the digits ASCII whatever the device language.
	 */
	public String currentDays() {
		String currentDate = null;
		try {
			Calendar calendar = new GregorianCalendar();
			// Adding 0 days leaves the calendar on the current moment, so the result is today's
			// date.
			calendar.add(Calendar.DATE, 0);
			// A new SimpleDateFormat is built on each call. That class is not thread-safe, and a
			// local instance is never shared between threads.
			SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
			currentDate = format1.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentDate;
	}

	/**
	 * Same format as currentDays, one day earlier. Calendar.add carries across month and year: on
	 * the first of a month the result is the last day of the previous month, and on the first of
	 * January it is 31-12 of the previous year.
	 */
	public String previousDays() {
		String previousDate = null;
		try {
			Calendar calendar = new GregorianCalendar();
			calendar.add(Calendar.DATE, -1);
			SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
			previousDate = format1.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return previousDate;
	}

	/**
	 * Formats the previous calendar month as yyyy-MM. In January the year drops by one and the
	 * month becomes 12. Calendar clamps the day when the earlier month is shorter, for example the
	 * 31st becoming the 30th. The day is not printed, so clamping never changes the result.
	 */
	public String previousMonths() {
		String previousMonth = null;
		try {
			Calendar calendar = new GregorianCalendar();
			calendar.add(Calendar.MONTH, -1);
			SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM", Locale.US);
			previousMonth = format1.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return previousMonth;
	}

	/**
	 * Looks up sqlite_master rows whose tbl_name equals the given name. Indexes and triggers carry
	 * their table's name in tbl_name, so DISTINCT collapses them into one row. The comparison uses
	 * SQLite's default binary collation, so the case must match: 'dr_competitor_survey' does not
	 * find Dr_Competitor_Survey.
	 */
	private boolean isTableExists(String table_Name, SQLiteDatabase mDatabase) {
		Cursor vCursor = mDatabase.rawQuery(
				"select DISTINCT tbl_name from sqlite_master where tbl_name = '" + table_Name + "'", null);
		// A null cursor is treated as not found. Both exit paths close the cursor before
		// returning.
		if (vCursor != null) {
			if (vCursor.getCount() > 0) {
				vCursor.close();
				return true;
			}
			vCursor.close();
		}
		return false;
	}

	/**
	 * Returns true when the table already has a column with this name. The table name goes
	 * directly into the SQL.
	 */
	private boolean isColumnExists(SQLiteDatabase mDatabase, String table_Name, String column_Name) {
		boolean found = false;
		Cursor vCursor = mDatabase.rawQuery("PRAGMA table_info(" + table_Name + ")", null);
		if (vCursor != null) {
			while (vCursor.moveToNext()) {
				// equalsIgnoreCase matches SQLite's own case-insensitive column names, so asking
				// for ref_divisionglcode finds ref_DivisionGLCode. column_Name must not be null.
				// The loop stops at the first match.
				if (column_Name.equalsIgnoreCase(vCursor.getString(vCursor.getColumnIndex("name")))) {
					found = true;
					break;
				}
			}
			vCursor.close();
		}
		return found;
	}

	/**
	 * Rebuilds Dr_Group_Hosp_Visit into the current definition in four steps: rename the old
	 * table, create the new one from the constant, copy rows, drop the old one. Of the 23 current
	 * columns, 20 are copied, including intGlCode, so existing keys survive. The three location
	 * columns are not listed and come out NULL. The SELECT fails unless the old table has all 20
	 * listed columns.
	 */
	private void upgradeDBVER22(SQLiteDatabase mDatabase) {
		// Renaming first frees the name for the new CREATE, which has no IF NOT EXISTS. It also
		// keeps the old rows readable for the copy that follows.
		mDatabase.execSQL("ALTER TABLE Dr_Group_Hosp_Visit RENAME TO Dr_Group_Hosp_Visit_Obsolete");
		mDatabase.execSQL(TABLE_CREATE_Dr_Group_Hosp_Visit);
		// The newlines and runs of spaces inside the column lists are plain whitespace to SQLite.
		// The two lists must stay the same length and in the same order, because values are
		// matched by position, not by name.
		mDatabase.execSQL("INSERT INTO Dr_Group_Hosp_Visit"
				+ "(intGlCode, fk_EmpGlCode, fk_DrGlCode                ,\n    fk_DGMGlCode                ,\n    dtFollowupDate              ,\n    dtVisitDate                ,\n    varGeneralFeedback ,\n    varParamedicalName             ,\n    varParaQualification                     ,\n    fk_InputRequiredGlCode                    ,\n    fk_StageGlCode         ,\n    fk_PurposeGlCode           ,\n    fk_ProLineGlCode           ,\n    dtTargetDate     ,\n    chrPrescriber    ,\n    dtEntryDate                ,\n    dtLastupdatedDate           ,\n    chrSyncFlag        ,\n    chrDeleteFlag              ,\n    \n    fk_EmpGlCode_SyncBy )  SELECT intGlCode,fk_EmpGlCode, fk_DrGlCode                ,\n    fk_DGMGlCode                ,\n    dtFollowupDate              ,\n    dtVisitDate                ,\n    varGeneralFeedback ,\n    varParamedicalName             ,\n    varParaQualification                     ,\n    fk_InputRequiredGlCode                    ,\n    fk_StageGlCode         ,\n    fk_PurposeGlCode           ,\n    fk_ProLineGlCode           ,\n    dtTargetDate     ,\n    chrPrescriber    ,\n    dtEntryDate                ,\n    dtLastupdatedDate           ,\n    chrSyncFlag        ,\n    chrDeleteFlag              ,\n    \n    fk_EmpGlCode_SyncBy FROM "
				+ "Dr_Group_Hosp_Visit_Obsolete");
		// The old table is dropped only after the copy, so a failure in the INSERT leaves the
		// _Obsolete table in place.
		mDatabase.execSQL("DROP TABLE IF EXISTS Dr_Group_Hosp_Visit_Obsolete");
	}

	/**
	 * Rebuilds Secondary_Data_Approval_Details with the same rename, create, copy, drop pattern.
	 * intGlCode is not copied, so the AUTOINCREMENT key gives every copied row a new value, and
	 * the old key values are gone. intDesiOrder, which is also missing from the list, is NULL.
	 */
	private void upgradeDBVER23(SQLiteDatabase mDatabase) {
		mDatabase.execSQL(
				"ALTER TABLE Secondary_Data_Approval_Details RENAME TO Secondary_Data_Approval_Details_Obsolete");
		mDatabase.execSQL(TABLE_CREATE_Secondary_Data_Approval_Details);
		mDatabase.execSQL("INSERT INTO Secondary_Data_Approval_Details"
				+ "(fk_EmpGlCode_BE, fk_EmpGlcode_ApprovalBy, fk_DesiGlCode_ApprovalBy, dtDate, chrStatus, intDataCount, dtEntryDate, chrSynch)  SELECT fk_EmpGlCode_BE, fk_EmpGlcode_ApprovalBy, fk_DesiGlCode_ApprovalBy, dtDate, chrStatus, intDataCount, dtEntryDate, chrSynch  FROM "
				+ "Secondary_Data_Approval_Details_Obsolete");
		mDatabase.execSQL("DROP TABLE IF EXISTS Secondary_Data_Approval_Details_Obsolete");
	}

	/**
	 * A ContentValues update with null selection and null arguments touches every Login row. Each
	 * stored login ends with IsAuthorised = 'N', whatever it held before.
	 */
	private void upgradeDBVER24(SQLiteDatabase mDatabase) {
		ContentValues values = new ContentValues();
		values.put("IsAuthorised", "N");
		mDatabase.update("Login", values, null, null);
	}

	/**
	 * Rebuilds Doctor_Details. The copy covers 24 of the 32 current columns. varChemistGlCode,
	 * varVisualAidNotDisplay, the three fk_DrClassGlCode columns, chrVisitAllowed,
	 * chrReportingScreenVisibility and varInstitutionName are NULL afterwards. Because the new
	 * table already has these columns, upgradeDBVER27 can select varChemistGlCode from it.
	 */
	private void upgradeDBVER25(SQLiteDatabase mDatabase) {
		mDatabase.execSQL("ALTER TABLE Doctor_Details RENAME TO Doctor_Details_Obsolete");
		mDatabase.execSQL(TABLE_CREATE_Doctor_Details);
		mDatabase.execSQL("INSERT INTO Doctor_Details"
				+ "( intGlCode, varDrCode, varDrName, varSMSCode, fk_GmGlCode, fk_DCGlCode, fk_MedSpecGlCode, fk_CityGlCode, fk_EmpGlCode_BE, varAddressClinic, varAddressResi, varPhoneClinic, varMobile, varQualification, varLocationLatitude, varLocationLongitude, hasLocation, dtEntryDate,CurrentMonthVisit, PreviousMonthVisit, varAddress3, varPinCode, varPreferedDayTime, varServiceGlCode)  SELECT intGlCode, varDrCode, varDrName, varSMSCode, fk_GmGlCode, fk_DCGlCode, fk_MedSpecGlCode, fk_CityGlCode, fk_EmpGlCode_BE, varAddressClinic, varAddressResi, varPhoneClinic, varMobile, varQualification, varLocationLatitude, varLocationLongitude, hasLocation, dtEntryDate,CurrentMonthVisit, PreviousMonthVisit, varAddress3, varPinCode, varPreferedDayTime, varServiceGlCode  FROM "
				+ "Doctor_Details_Obsolete");
		mDatabase.execSQL("DROP TABLE IF EXISTS Doctor_Details_Obsolete");
	}

	/**
	 * Rebuilds TourPlan_SubmitSet, then SMS_System, each in the rename, create, copy, drop order.
	 * TourPlan_SubmitSet copies 10 columns and leaves varRejectReason and fk_EmpGlCode_Appr NULL.
	 */
	private void upgradeDBVER26(SQLiteDatabase mDatabase) {
		mDatabase.execSQL("ALTER TABLE TourPlan_SubmitSet RENAME TO TourPlan_SubmitSet_Obsolete");
		mDatabase.execSQL(TABLE_CREATE_TourPlan_SubmitSet);
		mDatabase.execSQL("INSERT INTO TourPlan_SubmitSet"
				+ "( intGlCode, fk_TPSetGlCode, dtPlannedMonth, fk_EmpGlCode_Planned, fk_EmpGlCode, dtSubmitDate, fk_EmpGlCode_Sub, dtApprovedDate, chrApproved, chrSyncFlag)  SELECT intGlCode, fk_TPSetGlCode, dtPlannedMonth, fk_EmpGlCode_Planned, fk_EmpGlCode, dtSubmitDate, fk_EmpGlCode_Sub, dtApprovedDate, chrApproved, chrSyncFlag  FROM "
				+ "TourPlan_SubmitSet_Obsolete");
		mDatabase.execSQL("DROP TABLE IF EXISTS TourPlan_SubmitSet_Obsolete");

		// SMS_System copies 16 of its 23 current columns. chrRegisterPlaceUpdate, chrForceVisit,
		// chrStandLocation, ref_DivisionGLCode, ref_DesiGLCode, dtNextFollowUpDate and varTime
		// start NULL. upgradeDBVER30 relies on the first three existing when it copies them.
		mDatabase.execSQL("ALTER TABLE SMS_System RENAME TO SMS_System_Obsolete");
		mDatabase.execSQL(TABLE_CREATE_SMS_System);
		mDatabase.execSQL("INSERT INTO SMS_System"
				+ "( intGlCode, fk_EmpGlCode, ref_SMSReasonGlCode, ref_DrGlCode, dtMsgDate, chrEntryFrom, varRemarks, dtEntryDate, chrDeleteFlag, chrSyncFlag,fk_PersonGlCode,varVisitRegisterPlace,varLocationLatitude,varLocationLongitude,chrLocationType,ref_CampaignGlCode)  SELECT intGlCode, fk_EmpGlCode, ref_SMSReasonGlCode, ref_DrGlCode, dtMsgDate, chrEntryFrom, varRemarks, dtEntryDate, chrDeleteFlag, chrSyncFlag ,fk_PersonGlCode,varVisitRegisterPlace,varLocationLatitude,varLocationLongitude,chrLocationType,ref_CampaignGlCode  FROM "
				+ "SMS_System_Obsolete");
		mDatabase.execSQL("DROP TABLE IF EXISTS SMS_System_Obsolete");

	}

	/**
	 * Rebuilds Employee_Mst, copying 13 columns, then rebuilds Doctor_Details a second time. This
	 * pass also carries varChemistGlCode, so 25 of 32 columns survive.
	 */
	private void upgradeDBVER27(SQLiteDatabase mDatabase) {
		mDatabase.execSQL("ALTER TABLE Employee_Mst RENAME TO Employee_Mst_Obsolete");
		mDatabase.execSQL(TABLE_CREATE_Employee_Mst);
		mDatabase.execSQL("INSERT INTO Employee_Mst"
				+ "( intGlCode, varEmpCode, varEmpName, varEmail, fk_EmpGlCode_ABM, fk_EmpGlCode_RBM, fk_EmpGlCode_ZBM, varPhone_SMS, chrVacant, fk_PersonGlCode,dtEntryDate,fk_DesiGlCode,fk_RepCityGlCode)  SELECT intGlCode, varEmpCode, varEmpName, varEmail, fk_EmpGlCode_ABM, fk_EmpGlCode_RBM, fk_EmpGlCode_ZBM, varPhone_SMS, chrVacant, fk_PersonGlCode,dtEntryDate,fk_DesiGlCode,fk_RepCityGlCode  FROM "
				+ "Employee_Mst_Obsolete");
		mDatabase.execSQL("DROP TABLE IF EXISTS Employee_Mst_Obsolete");

		mDatabase.execSQL("ALTER TABLE Doctor_Details RENAME TO Doctor_Details_Obsolete");
		mDatabase.execSQL(TABLE_CREATE_Doctor_Details);
		mDatabase.execSQL("INSERT INTO Doctor_Details"
				+ "( intGlCode, varDrCode, varDrName, varSMSCode, fk_GmGlCode, fk_DCGlCode, fk_MedSpecGlCode, fk_CityGlCode, fk_EmpGlCode_BE, varAddressClinic, varAddressResi, varPhoneClinic, varMobile, varQualification, varLocationLatitude, varLocationLongitude, hasLocation, dtEntryDate,CurrentMonthVisit, PreviousMonthVisit, varAddress3, varPinCode, varPreferedDayTime, varServiceGlCode,varChemistGlCode)  SELECT intGlCode, varDrCode, varDrName, varSMSCode, fk_GmGlCode, fk_DCGlCode, fk_MedSpecGlCode, fk_CityGlCode, fk_EmpGlCode_BE, varAddressClinic, varAddressResi, varPhoneClinic, varMobile, varQualification, varLocationLatitude, varLocationLongitude, hasLocation, dtEntryDate,CurrentMonthVisit, PreviousMonthVisit, varAddress3, varPinCode, varPreferedDayTime, varServiceGlCode,varChemistGlCode  FROM "
				+ "Doctor_Details_Obsolete");
		mDatabase.execSQL("DROP TABLE IF EXISTS Doctor_Details_Obsolete");

		// Created with no guard, so the step fails if APP_Version_Mst already exists.
		mDatabase.execSQL(CREATE_TABLE_APP_Version_Mst);

	}

	/**
	 * Adds three new tables. None of the statements uses IF NOT EXISTS, so each table must be
	 * absent.
	 */
	private void upgradeDBVER28(SQLiteDatabase mDatabase) {
		mDatabase.execSQL(CREATE_TABLE_Emp_LocationTrack);
		mDatabase.execSQL(CREATE_TABLE_DayPunch_Location);
		mDatabase.execSQL(CREATE_TABLE_Mobile_Process_Log);
	}

	/**
	 * Adds Mobile_Menu_AccessLog, which must not exist yet.
	 */
	private void upgradeDBVER29(SQLiteDatabase mDatabase) {
		mDatabase.execSQL(CREATE_TABLE_Mobile_Menu_AccessLog);

	}

	/**
	 * Rebuilds SMS_System, then Chemist_Visits, then Stockist_Visits. SMS_System copies 19
	 * columns. Any values already held in ref_DivisionGLCode, ref_DesiGLCode, dtNextFollowUpDate
	 * or varTime in the old table are not carried over and become NULL.
	 */
	private void upgradeDBVER30(SQLiteDatabase mDatabase) {
		mDatabase.execSQL("ALTER TABLE SMS_System RENAME TO SMS_System_Obsolete");
		mDatabase.execSQL(TABLE_CREATE_SMS_System);
		mDatabase.execSQL("INSERT INTO SMS_System"
				+ "( intGlCode, fk_EmpGlCode, ref_SMSReasonGlCode, ref_DrGlCode, dtMsgDate, chrEntryFrom, varRemarks, dtEntryDate, chrDeleteFlag, chrSyncFlag, fk_PersonGlCode, varVisitRegisterPlace, chrRegisterPlaceUpdate, varLocationLatitude, varLocationLongitude, chrLocationType, chrForceVisit, chrStandLocation, ref_CampaignGlCode)SELECT intGlCode, fk_EmpGlCode, ref_SMSReasonGlCode, ref_DrGlCode, dtMsgDate, chrEntryFrom, varRemarks, dtEntryDate, chrDeleteFlag, chrSyncFlag, fk_PersonGlCode, varVisitRegisterPlace, chrRegisterPlaceUpdate, varLocationLatitude, varLocationLongitude, chrLocationType, chrForceVisit, chrStandLocation, ref_CampaignGlCode FROM "
				+ "SMS_System_Obsolete");
		mDatabase.execSQL("DROP TABLE IF EXISTS SMS_System_Obsolete");

		// Copies 14 of the 15 Chemist_Visits columns. varTime is the one left NULL.
		mDatabase.execSQL("ALTER TABLE Chemist_Visits RENAME TO Chemist_Visits_Obsolete");
		mDatabase.execSQL(TABLE_CREATE_Chemist_Visits);
		mDatabase.execSQL("INSERT INTO Chemist_Visits"
				+ "( intGlCode, fk_ChemistGlCode, fk_EmpGlCode, dtMsgDate, varRemarks, dtEntryDate, chrDeleteFlag, chrSyncFlag, fk_PersonGlCode, varVisitRegisterPlace, chrRegisterPlaceUpdate, varLocationLatitude, varLocationLongitude, chrLocationType)SELECT intGlCode, fk_ChemistGlCode, fk_EmpGlCode, dtMsgDate, varRemarks, dtEntryDate, chrDeleteFlag, chrSyncFlag, fk_PersonGlCode, varVisitRegisterPlace, chrRegisterPlaceUpdate, varLocationLatitude, varLocationLongitude, chrLocationType FROM "
				+ "Chemist_Visits_Obsolete");
		mDatabase.execSQL("DROP TABLE IF EXISTS Chemist_Visits_Obsolete");

		// The same 14-column copy for Stockist_Visits, with varTime left NULL.
		mDatabase.execSQL("ALTER TABLE Stockist_Visits RENAME TO Stockist_Visits_Obsolete");
		mDatabase.execSQL(TABLE_CREATE_Stockist_Visits);
		mDatabase.execSQL("INSERT INTO Stockist_Visits"
				+ "( intGlCode, fk_StockistGlCode, fk_EmpGlCode, dtMsgDate, varRemarks, dtEntryDate, chrDeleteFlag, chrSyncFlag, fk_PersonGlCode, varVisitRegisterPlace, chrRegisterPlaceUpdate, varLocationLatitude, varLocationLongitude, chrLocationType)SELECT intGlCode, fk_StockistGlCode, fk_EmpGlCode, dtMsgDate, varRemarks, dtEntryDate, chrDeleteFlag, chrSyncFlag, fk_PersonGlCode, varVisitRegisterPlace, chrRegisterPlaceUpdate, varLocationLatitude, varLocationLongitude, chrLocationType FROM "
				+ "Stockist_Visits_Obsolete");
		mDatabase.execSQL("DROP TABLE IF EXISTS Stockist_Visits_Obsolete");

		// Dr_Request_Parameter_Config comes from the current constant, so it already includes
		// chrDisable and chrDisableOnDrAddition.
		mDatabase.execSQL(TABLE_CREATE_Dr_Request_Parameter_Config);

	}

	/**
	 * Empties thirteen tables and then drops them. DROP TABLE here has no IF EXISTS, and the
	 * DELETE statements also fail on a missing table. The step therefore needs all thirteen tables
	 * present, or the whole upgrade throws at the first missing one.
	 */
	private void upgradeDBVER31(SQLiteDatabase mDatabase) {
		mDatabase.execSQL("delete from MSL_Report");
		mDatabase.execSQL("delete from Dr_Support");
		mDatabase.execSQL("delete from Last_Dr_Visit");
		mDatabase.execSQL("delete from Last_Dr_VisitRemarks");
		mDatabase.execSQL("delete from Last_Dr_GiftSample");
		mDatabase.execSQL("delete from Dr_Support_Entry");
		mDatabase.execSQL("delete from Dr_Product_Support");
		mDatabase.execSQL("delete from Doctor_Product");
		mDatabase.execSQL("delete from Weekly_ProductGroup_Secondary");

		mDatabase.execSQL("delete from GlucoMeter_Plan");
		mDatabase.execSQL("delete from GlucoMeter_Visit");
		mDatabase.execSQL("delete from GlucoMeter_Visit_Details");
		mDatabase.execSQL("delete from GlucoMeter_Visit_IportDetails");

		mDatabase.execSQL("DROP TABLE MSL_Report");
		mDatabase.execSQL("DROP TABLE Dr_Support");
		mDatabase.execSQL("DROP TABLE Last_Dr_Visit");
		mDatabase.execSQL("DROP TABLE Last_Dr_VisitRemarks");
		mDatabase.execSQL("DROP TABLE Last_Dr_GiftSample");
		mDatabase.execSQL("DROP TABLE Dr_Support_Entry");
		mDatabase.execSQL("DROP TABLE Dr_Product_Support");
		mDatabase.execSQL("DROP TABLE Doctor_Product");
		mDatabase.execSQL("DROP TABLE Weekly_ProductGroup_Secondary");

		mDatabase.execSQL("DROP TABLE GlucoMeter_Plan");
		mDatabase.execSQL("DROP TABLE GlucoMeter_Visit");
		mDatabase.execSQL("DROP TABLE GlucoMeter_Visit_Details");
		mDatabase.execSQL("DROP TABLE GlucoMeter_Visit_IportDetails");

	}

	/**
	 * Adds Stockiest_Wise_PTS, which must not exist yet.
	 */
	private void upgradeDBVER32(SQLiteDatabase mDatabase) {
		mDatabase.execSQL(TABLE_CREATE_Stockiest_Wise_PTS);
	}

	/**
	 * Adds the two request tables, header first and then detail. Neither statement is guarded.
	 */
	private void upgradeDBVER33(SQLiteDatabase mDatabase) {
		mDatabase.execSQL(TABLE_CREATE_Dr_POB_Request);
		mDatabase.execSQL(TABLE_CREATE_Dr_POB_Details_Request);
	}

	/**
	 * Builds the INSERT text from AppState.labelType as read at the time the step runs. The row
	 * gets 'Y' for both display and short name. Since Label_Mst has no key, running this twice
	 * adds two identical rows.
	 */
	private void upgradeDBVER34(SQLiteDatabase mDatabase) {

		String LabelH2 = "insert into Label_Mst(varType,varDisplayName,varShortName) values('" + AppState.labelType
				+ "','Y','Y')";
		mDatabase.execSQL(LabelH2);
	}

	/**
	 * ADD COLUMN throws if the column already exists, so the SMS_System columns are added only
	 * when missing, and the other column can be added only once.
	 */
	private void upgradeDBVER35(SQLiteDatabase mDatabase) {
		String alterUploadDisplayColumnConfig = "ALTER TABLE Upload_DisplayColumn_Config ADD COLUMN chrNegativeQtyAllow Text";
		String alterSMSSystem = "ALTER TABLE SMS_System ADD COLUMN ref_DivisionGLCode INTEGER";
		String alterSMSSystem2 = "ALTER TABLE SMS_System ADD COLUMN ref_DesiGLCode INTEGER";

		mDatabase.execSQL(alterUploadDisplayColumnConfig);
		if (!isColumnExists(mDatabase, "SMS_System", "ref_DivisionGLCode")) {
			mDatabase.execSQL(alterSMSSystem);
		}
		if (!isColumnExists(mDatabase, "SMS_System", "ref_DesiGLCode")) {
			mDatabase.execSQL(alterSMSSystem2);
		}
		// IF EXISTS makes this drop succeed whether or not Call_Average is present.
		mDatabase.execSQL("DROP TABLE IF EXISTS Call_Average");

	}

	/**
	 * Adds dtNextFollowUpDate only when it is absent, because an SMS_System rebuilt by
	 * upgradeDBVER26 or 30 already has it. The new table is created with no guard.
	 */
	private void upgradeDBVER36(SQLiteDatabase mDatabase) {
		String alterSMSSystem = "ALTER TABLE SMS_System ADD COLUMN dtNextFollowUpDate TEXT";
		if (!isColumnExists(mDatabase, "SMS_System", "dtNextFollowUpDate")) {
			mDatabase.execSQL(alterSMSSystem);
		}

		mDatabase.execSQL(TABLE_CREATE_Emp_DR_Joint_Visit_Detail);

	}

	/**
	 * Dr_Request_Parameter_Config created by upgradeDBVER30 already has chrDisable, so the ALTER
	 * runs only when the column is missing.
	 */
	private void upgradeDBVER37(SQLiteDatabase mDatabase) {
		String alterSMSSystem = "ALTER TABLE Dr_Request_Parameter_Config ADD COLUMN chrDisable TEXT";
		if (!isColumnExists(mDatabase, "Dr_Request_Parameter_Config", "chrDisable")) {
			mDatabase.execSQL(alterSMSSystem);
		}
	}

	/**
	 * Creates two tables with no guard, then adds each fk_DrClassGlCode column to Doctor_Details
	 * only when it is missing. A rebuild in upgradeDBVER25 or 27 would already have added them.
	 */
	private void upgradeDBVER38(SQLiteDatabase mDatabase) {
		String alterSMSSystem;
		mDatabase.execSQL(TABLE_CREATE_Dr_Class_Mst);
		mDatabase.execSQL(TABLE_CREATE_TourPlan_Class_Final);

		alterSMSSystem = "ALTER TABLE Doctor_Details ADD COLUMN fk_DrClassGlCode_1 INTEGER";
		if (!isColumnExists(mDatabase, "Doctor_Details", "fk_DrClassGlCode_1")) {
			mDatabase.execSQL(alterSMSSystem);
		}

		alterSMSSystem = "ALTER TABLE Doctor_Details ADD COLUMN fk_DrClassGlCode_2 INTEGER";
		if (!isColumnExists(mDatabase, "Doctor_Details", "fk_DrClassGlCode_2")) {
			mDatabase.execSQL(alterSMSSystem);
		}

		alterSMSSystem = "ALTER TABLE Doctor_Details ADD COLUMN fk_DrClassGlCode_3 INTEGER";
		if (!isColumnExists(mDatabase, "Doctor_Details", "fk_DrClassGlCode_3")) {
			mDatabase.execSQL(alterSMSSystem);
		}
	}

	/**
	 * Touches files only, not the database. It moves one fixed-name entry to another fixed name
	 * under the same base directory. The app files directory is the base when
	 * AppConstants.isMigratedToAppStorage returns true; otherwise the base is
	 * AppConstants.getStorageRoot. The file move is outside SQLite, so rolling back the database
	 * transaction does not undo it.
	 */
	private void upgradeDBVER39(Context appcontext) {
		String oldPath;
		if (AppConstants.isMigratedToAppStorage(appcontext)) {
			oldPath = appcontext.getFilesDir().getAbsolutePath() + "/.Ev380p01k12cP16";
		} else {
			oldPath = AppConstants.getStorageRoot(appcontext) + "/.Ev380p01k12cP16";
		}
		File oldFile = new File(oldPath);
		String newPath;

		if (AppConstants.isMigratedToAppStorage(appcontext)) {
			newPath = appcontext.getFilesDir().getAbsolutePath() + "/6E249C060P2020";
		} else {
			newPath = AppConstants.getStorageRoot(appcontext) + "/" + "6E249C060P2020";
		}
		File newFile = new File(newPath);
		// File.renameTo signals failure only through its boolean result, and that result is not
		// checked. A missing source entry leaves the upgrade running.
		oldFile.renameTo(newFile);
	}

	/**
	 * Creates five tables with no guard. upgradeDBVER46 and 47 later create the same tables only
	 * when missing, so versions that skip this step still end up with them.
	 */
	private void upgradeDBVER40(SQLiteDatabase mDatabase) {
		mDatabase.execSQL(TABLE_CREATE_Dr_Competitor_Survey);
		mDatabase.execSQL(TABLE_CREATE_Competitor_Product_Details);
		mDatabase.execSQL(TABLE_CREATE_Customer_Visit_Configuration);
		mDatabase.execSQL(TABLE_CREATE_DrVisit_PostCall);
		mDatabase.execSQL(TABLE_CREATE_Customer_Visit_File_Details);
	}

	/**
	 * Unguarded ADD COLUMN. SQLite rejects adding a column that already exists, so this needs a
	 * Doctor_Visit table still without varCustType.
	 */
	private void upgradeDBVER41(SQLiteDatabase mDatabase) {
		String alterSMSSystem = "ALTER TABLE Doctor_Visit ADD COLUMN varCustType TEXT";
		mDatabase.execSQL(alterSMSSystem);

	}

	/**
	 * Creates two tables and adds one column each to SMS_ReasonCode and Campaign_Mst. No statement
	 * is guarded, and neither altered table is ever rebuilt.
	 */
	private void upgradeDBVER42(SQLiteDatabase mDatabase) {
		String alterSMSSystem;
		mDatabase.execSQL(TABLE_CREATE_NoListedCustomerType_Mst);
		mDatabase.execSQL(TABLE_CREATE_Emp_Visited_City);

		alterSMSSystem = "ALTER TABLE SMS_ReasonCode ADD COLUMN chrAllowNWCity Char";
		mDatabase.execSQL(alterSMSSystem);

		alterSMSSystem = "ALTER TABLE Campaign_Mst ADD COLUMN chrCampaignVisibleOnReporting Char";
		mDatabase.execSQL(alterSMSSystem);

	}

	/**
	 * Adds Language_Master, which must not exist yet.
	 */
	private void upgradeDBVER43(SQLiteDatabase mDatabase) {
		mDatabase.execSQL(TABLE_CREATE_Language_Master);

	}

	/**
	 * Adds three columns with no checks. None of these tables is rebuilt by any step, so each
	 * still lacks the column at version 43.
	 */
	private void upgradeDBVER44(SQLiteDatabase mDatabase) {
		String alterSMSSystem;

		alterSMSSystem = "ALTER TABLE SMS_Extra_Dr_Visit ADD COLUMN varPlace TEXT";
		mDatabase.execSQL(alterSMSSystem);

		alterSMSSystem = "ALTER TABLE Secondary_Data ADD COLUMN decExpiryQty Decimal";
		mDatabase.execSQL(alterSMSSystem);

		alterSMSSystem = "ALTER TABLE Secondary_Data_PreApproved ADD COLUMN decExpiryQty Decimal";
		mDatabase.execSQL(alterSMSSystem);
	}

	/**
	 * The two Doctor_Details columns are guarded, because a rebuild from the current constant
	 * already adds them. The two Chemist_Mst columns are not guarded, because Chemist_Mst is never
	 * rebuilt.
	 */
	private void upgradeDBVER45(SQLiteDatabase mDatabase) {
		String alterSMSSystem;
		alterSMSSystem = "ALTER TABLE Doctor_Details ADD COLUMN chrVisitAllowed TEXT";
		if (!isColumnExists(mDatabase, "Doctor_Details", "chrVisitAllowed")) {
			mDatabase.execSQL(alterSMSSystem);
		}

		alterSMSSystem = "ALTER TABLE Doctor_Details ADD COLUMN chrReportingScreenVisibility TEXT";
		if (!isColumnExists(mDatabase, "Doctor_Details", "chrReportingScreenVisibility")) {
			mDatabase.execSQL(alterSMSSystem);
		}

		alterSMSSystem = "ALTER TABLE Chemist_Mst ADD COLUMN chrVisitAllowed TEXT";
		mDatabase.execSQL(alterSMSSystem);

		alterSMSSystem = "ALTER TABLE Chemist_Mst ADD COLUMN chrReportingScreenVisibility TEXT";
		mDatabase.execSQL(alterSMSSystem);
	}

	/**
	 * varMappedGift is added without a check. Customer_Visit_Configuration is created only when
	 * missing, since upgradeDBVER40 may already have made it on this path.
	 */
	private void upgradeDBVER46(SQLiteDatabase mDatabase) {

		String alterSMSSystem = "ALTER TABLE Dr_Category ADD COLUMN varMappedGift TEXT";
		mDatabase.execSQL(alterSMSSystem);

		if (!isTableExists("Customer_Visit_Configuration", mDatabase)) {
			mDatabase.execSQL(TABLE_CREATE_Customer_Visit_Configuration);
		}

	}

	/**
	 * Daily_Call_Plan is new at this step and is created outright. The other five tables come from
	 * upgradeDBVER40 when the chain started at 39 or earlier, so each is created only when
	 * isTableExists reports it absent.
	 */
	private void upgradeDBVER47(SQLiteDatabase mDatabase) {
		mDatabase.execSQL(TABLE_CREATE_Daily_Call_Plan);

		if (!isTableExists("Dr_Competitor_Survey", mDatabase)) {
			mDatabase.execSQL(TABLE_CREATE_Dr_Competitor_Survey);
		}

		if (!isTableExists("Competitor_Product_Details", mDatabase)) {
			mDatabase.execSQL(TABLE_CREATE_Competitor_Product_Details);
		}

		if (!isTableExists("Customer_Visit_Configuration", mDatabase)) {
			mDatabase.execSQL(TABLE_CREATE_Customer_Visit_Configuration);
		}

		if (!isTableExists("DrVisit_PostCall", mDatabase)) {
			mDatabase.execSQL(TABLE_CREATE_DrVisit_PostCall);
		}

		if (!isTableExists("Customer_Visit_File_Details", mDatabase)) {
			mDatabase.execSQL(TABLE_CREATE_Customer_Visit_File_Details);
		}

	}

	/**
	 * Adds decNearByExpiry to both secondary-data tables with no check, extending the columns
	 * added in upgradeDBVER44.
	 */
	private void upgradeDBVER48(SQLiteDatabase mDatabase) {
		String alterSMSSystem = "ALTER TABLE Secondary_Data ADD COLUMN decNearByExpiry Decimal";
		mDatabase.execSQL(alterSMSSystem);

		alterSMSSystem = "ALTER TABLE Secondary_Data_PreApproved ADD COLUMN decNearByExpiry Decimal";
		mDatabase.execSQL(alterSMSSystem);

	}

	/**
	 * varInstitutionName and fk_EmpGlCode_Appr are guarded because earlier rebuilds already create
	 * them. The four NearByExpiry columns go onto tables that are never rebuilt, so they are added
	 * directly.
	 */
	private void upgradeDBVER49(SQLiteDatabase mDatabase) {
		String alterSMSSystem = "ALTER TABLE Doctor_Details ADD COLUMN varInstitutionName Text";
		if (!isColumnExists(mDatabase, "Doctor_Details", "varInstitutionName")) {
			mDatabase.execSQL(alterSMSSystem);
		}

		alterSMSSystem = "ALTER TABLE Secondary_Data ADD COLUMN intNearByExpiryMonth Integer";
		mDatabase.execSQL(alterSMSSystem);

		alterSMSSystem = "ALTER TABLE Secondary_Data ADD COLUMN intNearByExpiryYear Integer";
		mDatabase.execSQL(alterSMSSystem);

		alterSMSSystem = "ALTER TABLE Secondary_Data_PreApproved ADD COLUMN intNearByExpiryMonth Integer";
		mDatabase.execSQL(alterSMSSystem);

		alterSMSSystem = "ALTER TABLE Secondary_Data_PreApproved ADD COLUMN intNearByExpiryYear Integer";
		mDatabase.execSQL(alterSMSSystem);

		alterSMSSystem = "ALTER TABLE TourPlan_SubmitSet ADD COLUMN fk_EmpGlCode_Appr Integer";
		if (!isColumnExists(mDatabase, "TourPlan_SubmitSet", "fk_EmpGlCode_Appr")) {
			mDatabase.execSQL(alterSMSSystem);
		}

		// Competitor Survey
		if (getCountRecordsTableName(mDatabase, "Dr_Competitor_Survey") > 0) {
			mDatabase.execSQL("ALTER TABLE Dr_Competitor_Survey RENAME TO Dr_Competitor_Survey_Obsolete");
			mDatabase.execSQL(TABLE_CREATE_Dr_Competitor_Survey);
			mDatabase.execSQL("INSERT INTO Dr_Competitor_Survey"
					+ "(intGlCode, fk_EmpGlCode, fk_DrGlCode, fk_DivisionGlCode, fk_DesiGlcode, dtDate, fk_ProductGlCode, fk_ProductGlCode_Comp1, fk_ProductGlCode_Comp2, intPotential, intQty_Our, intQty_Comp1, intQty_Comp2, chrEntryType, dtEntryDate, dtLastUpdateDate, chrDeleteFlag, chrSyncFlag)SELECT intGlCode, fk_EmpGlCode, fk_DrGlCode, fk_DivisionGlCode, fk_DesiGlcode, dtDate, fk_ProductGlCode, fk_ProductGlCode_Comp1, fk_ProductGlCode_Comp2, intPotential, intQty_Our, intQty_Comp1, intQty_Comp2, chrEntryType, dtEntryDate, dtLastUpdateDate, chrDeleteFlag,  chrSyncFlag FROM "
					+ "Dr_Competitor_Survey_Obsolete");
			mDatabase.execSQL("DROP TABLE IF EXISTS Dr_Competitor_Survey_Obsolete");
		} else {
			// DROP TABLE with no IF EXISTS is safe to reach here only because the count query
			// above has already shown the table exists and is empty.
			mDatabase.execSQL("DROP TABLE Dr_Competitor_Survey");
			mDatabase.execSQL(TABLE_CREATE_Dr_Competitor_Survey);
		}

	}

	/**
	 * Runs SELECT count(*) on the named table. That query always returns exactly one row, so
	 * moveToFirst succeeds and an empty table yields 0. The table name is joined into the SQL text
	 * as given. A table that does not exist makes rawQuery throw SQLiteException instead of
	 * returning a count.
	 */
	public int getCountRecordsTableName(SQLiteDatabase mDatabase, String table_Name) {
		String Query = "Select count(*) RowCount from " + table_Name;
		Cursor cur = mDatabase.rawQuery(Query, null);
		cur.moveToFirst();
		int count = cur.getInt(cur.getColumnIndex("RowCount"));
		cur.close();
		return count;
	}

	/**
	 * Runs the upgrade chain for one stored version. newVersion only goes to
	 * StringUtils.commitUpgrade; it does not choose the steps, which always end at upgradeDBVER49.
	 * Any oldVersion handled by a case opens a transaction first, then runs every step from
	 * oldVersion + 1 up to 49 in ascending order.
	 */
	public void upgradeProcess(SQLiteDatabase mDatabase, int oldVersion, int newVersion, Context appContext) {
		// When oldVersion is equal to or above newVersion, nothing runs and no transaction is
		// opened.
		if (oldVersion < newVersion) {
			// Every case ends in break, so no case falls through; each lists its whole chain
			// explicitly. A new step upgradeDBVER50 would have to be appended to every case, and a
			// new case 49 added. The labels appear out of order, with 22 to 25 after 26, but
			// switch matches labels by value, so the order has no effect.
			switch (oldVersion) {
			case 48:
				// The transaction is opened here and is not ended anywhere in this method. Ending
				// it is left to whatever follows the last step. The database is passed straight to
				// StringUtils.commitUpgrade with newVersion.
				mDatabase.beginTransaction();
				upgradeDBVER49(mDatabase);
				// commitUpgrade receives newVersion as passed in, even though the steps above
				// always stop at 49.
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;
			case 47:
				mDatabase.beginTransaction();
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;
			case 46:

				mDatabase.beginTransaction();
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 45:

				mDatabase.beginTransaction();
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 44:

				mDatabase.beginTransaction();
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 43:

				mDatabase.beginTransaction();
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 42:

				mDatabase.beginTransaction();
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 41:

				mDatabase.beginTransaction();
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 40:

				mDatabase.beginTransaction();
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 39:

				mDatabase.beginTransaction();
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 38:

				mDatabase.beginTransaction();
				// upgradeDBVER39 is the only step that takes the Context rather than the database.
				// It runs inside the open transaction, but its file move is not part of it.
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 37:

				mDatabase.beginTransaction();
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 36:
				mDatabase.beginTransaction();
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;
			case 35:
				mDatabase.beginTransaction();
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 34:
				mDatabase.beginTransaction();
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 33:
				mDatabase.beginTransaction();
				upgradeDBVER34(mDatabase);
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 32:
				mDatabase.beginTransaction();
				upgradeDBVER33(mDatabase);
				upgradeDBVER34(mDatabase);
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 31:
				mDatabase.beginTransaction();
				upgradeDBVER32(mDatabase);
				upgradeDBVER33(mDatabase);
				upgradeDBVER34(mDatabase);
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 30:
				mDatabase.beginTransaction();
				upgradeDBVER31(mDatabase);
				upgradeDBVER32(mDatabase);
				upgradeDBVER33(mDatabase);
				upgradeDBVER34(mDatabase);
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;
			case 29:
				mDatabase.beginTransaction();
				upgradeDBVER30(mDatabase);
				upgradeDBVER31(mDatabase);
				upgradeDBVER32(mDatabase);
				upgradeDBVER33(mDatabase);
				upgradeDBVER34(mDatabase);
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;
			case 28:
				mDatabase.beginTransaction();
				upgradeDBVER29(mDatabase);
				upgradeDBVER30(mDatabase);
				upgradeDBVER31(mDatabase);
				upgradeDBVER32(mDatabase);
				upgradeDBVER33(mDatabase);
				upgradeDBVER34(mDatabase);
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;
			case 27:
				mDatabase.beginTransaction();
				upgradeDBVER28(mDatabase);
				upgradeDBVER29(mDatabase);
				upgradeDBVER30(mDatabase);
				upgradeDBVER31(mDatabase);
				upgradeDBVER32(mDatabase);
				upgradeDBVER33(mDatabase);
				upgradeDBVER34(mDatabase);
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;
			case 26:
				mDatabase.beginTransaction();
				upgradeDBVER27(mDatabase);
				upgradeDBVER28(mDatabase);
				upgradeDBVER29(mDatabase);
				upgradeDBVER30(mDatabase);
				upgradeDBVER31(mDatabase);
				upgradeDBVER32(mDatabase);
				upgradeDBVER33(mDatabase);
				upgradeDBVER34(mDatabase);
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;
			// The chain for 22 starts with upgradeDBVER23. upgradeDBVER24 then marks every Login
			// row unauthorised and upgradeDBVER25 rebuilds Doctor_Details, before the common steps
			// from 26 onward.
			case 22:
				mDatabase.beginTransaction();
				upgradeDBVER23(mDatabase);
				upgradeDBVER24(mDatabase);
				upgradeDBVER25(mDatabase);
				upgradeDBVER26(mDatabase);
				upgradeDBVER27(mDatabase);
				upgradeDBVER28(mDatabase);
				upgradeDBVER29(mDatabase);
				upgradeDBVER30(mDatabase);
				upgradeDBVER31(mDatabase);
				upgradeDBVER32(mDatabase);
				upgradeDBVER33(mDatabase);
				upgradeDBVER34(mDatabase);
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;
			case 23:
				mDatabase.beginTransaction();
				upgradeDBVER24(mDatabase);
				upgradeDBVER25(mDatabase);
				upgradeDBVER26(mDatabase);
				upgradeDBVER27(mDatabase);
				upgradeDBVER28(mDatabase);
				upgradeDBVER29(mDatabase);
				upgradeDBVER30(mDatabase);
				upgradeDBVER31(mDatabase);
				upgradeDBVER32(mDatabase);
				upgradeDBVER33(mDatabase);
				upgradeDBVER34(mDatabase);
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			case 24:
				mDatabase.beginTransaction();
				upgradeDBVER25(mDatabase);
				upgradeDBVER26(mDatabase);
				upgradeDBVER27(mDatabase);
				upgradeDBVER28(mDatabase);
				upgradeDBVER29(mDatabase);
				upgradeDBVER30(mDatabase);
				upgradeDBVER31(mDatabase);
				upgradeDBVER32(mDatabase);
				upgradeDBVER33(mDatabase);
				upgradeDBVER34(mDatabase);
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;
			case 25:
				mDatabase.beginTransaction();
				upgradeDBVER26(mDatabase);
				upgradeDBVER27(mDatabase);
				upgradeDBVER28(mDatabase);
				upgradeDBVER29(mDatabase);
				upgradeDBVER30(mDatabase);
				upgradeDBVER31(mDatabase);
				upgradeDBVER32(mDatabase);
				upgradeDBVER33(mDatabase);
				upgradeDBVER34(mDatabase);
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;

			// Versions 20 and 21 share one body starting at upgradeDBVER22, since this class has
			// no upgradeDBVER21. For both, the first change is the Dr_Group_Hosp_Visit rebuild.
			case 20:
			case 21:
				mDatabase.beginTransaction();
				upgradeDBVER22(mDatabase);
				upgradeDBVER23(mDatabase);
				upgradeDBVER24(mDatabase);
				upgradeDBVER25(mDatabase);
				upgradeDBVER26(mDatabase);
				upgradeDBVER27(mDatabase);
				upgradeDBVER28(mDatabase);
				upgradeDBVER29(mDatabase);
				upgradeDBVER30(mDatabase);
				upgradeDBVER31(mDatabase);
				upgradeDBVER32(mDatabase);
				upgradeDBVER33(mDatabase);
				upgradeDBVER34(mDatabase);
				upgradeDBVER35(mDatabase);
				upgradeDBVER36(mDatabase);
				upgradeDBVER37(mDatabase);
				upgradeDBVER38(mDatabase);
				upgradeDBVER39(appContext);
				upgradeDBVER40(mDatabase);
				upgradeDBVER41(mDatabase);
				upgradeDBVER42(mDatabase);
				upgradeDBVER43(mDatabase);
				upgradeDBVER44(mDatabase);
				upgradeDBVER45(mDatabase);
				upgradeDBVER46(mDatabase);
				upgradeDBVER47(mDatabase);
				upgradeDBVER48(mDatabase);
				upgradeDBVER49(mDatabase);
				StringUtils.commitUpgrade(mDatabase, newVersion);
				break;
			// Any other oldVersion, such as 19 or lower, or 49 and above, runs no step and opens
			// no transaction. A database at 49 facing a newer newVersion is left unchanged here.
			default:
				break;
			}
		}
	}
}
