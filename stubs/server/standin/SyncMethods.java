// Stand-in web service (test code, not the app's): the full database sync and the upload of local rows.
package standin;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SynchroniseDatabase takes the app's database (zipped, Base64 in FileArray), refills the master
 * tables from the store (SyncDb), and answers a link to the new zip, which the stand-in serves.
 * synChronizeData_OnFinalSave merges the posted rows of each table into the store under the
 * employee, and answers the employee's rows of the activity's tables: the server's copy.
 */
final class SyncMethods {

    private SyncMethods() {
    }

    /** The device columns of the tables that travel in row uploads: every answered row carries all of them. */
    static final Map<String, String> COLUMNS = new LinkedHashMap<>();

    /** The tables answered for each varActivityName. */
    static final Map<String, List<String>> ACTIVITY_TABLES = new LinkedHashMap<>();

    static {
        initColumns();
        List<String> doctor = List.of("SMS_System", "Dr_GiftSample", "Doctor_POB", "Doctor_POB_Details", "Dr_POB_Request", "Dr_POB_Details_Request",
                "Customer_Collection_Details", "DayPunch_Location", "Emp_DR_Joint_Visit_Detail", "Emp_Visited_City", "DrVisit_PostCall",
                "Dr_Competitor_Survey", "Customer_Visit_File_Details");
        ACTIVITY_TABLES.put("DRVISIT", doctor);
        ACTIVITY_TABLES.put("CUSTVISIT", doctor);
        ACTIVITY_TABLES.put("CHKVISIT", List.of("Chemist_Visits", "Chemist_GiftSample", "Chemist_POB", "Chemist_POB_Details",
                "Customer_Collection_Details", "Chemist_Product_Stock", "DayPunch_Location"));
        ACTIVITY_TABLES.put("STKVISIT", List.of("Stockist_Visits", "Stockist_GiftSample", "Stockiest_POB", "Stockiest_POB_Details",
                "Customer_Collection_Details", "DayPunch_Location"));
        ACTIVITY_TABLES.put("HPVISIT", List.of("Dr_GiftSample", "SMS_System", "Doctor_POB", "Doctor_POB_Details", "Customer_Collection_Details",
                "DayPunch_Location", "Dr_Group_Change_Prescriber", "Dr_Group_Hosp_Visit", "Dr_Group_Visit_Brand_Camp_Details", "Emp_Visited_City"));
        ACTIVITY_TABLES.put("SECONDARY", List.of("Secondary_Data", "Secondary_Data_PreApproved", "Secondary_Data_Approval_Details"));
        ACTIVITY_TABLES.put("LEAVE", List.of("SMS_System", "DayPunch_Location", "Emp_Visited_City"));
        ACTIVITY_TABLES.put("NW", List.of("SMS_System", "DayPunch_Location", "Emp_Visited_City"));
        ACTIVITY_TABLES.put("EXTRADRVISIT", List.of("SMS_Extra_Dr_Visit", "DayPunch_Location"));
        ACTIVITY_TABLES.put("CONFIGURATION", List.of("TourPlan_SubmitEmpConfig", "SecondaryDaysLimit", "Upload_DisplayColumn_Config", "Label_Mst",
                "LockingDaysLimit", "TourPlan_SubmitEmpList", "ReportingDatesWithCriteria", "Various_Type_Mst", "Dr_Cat_Restriction",
                "Dr_Cat_Restriction_DayTypeWise", "Dr_Request_Parameter_Config"));
        ACTIVITY_TABLES.put("OTHER", List.of());
        ACTIVITY_TABLES.put("POB", List.of("Chemist_POB", "Chemist_POB_Details", "Chemist_Visits"));
        ACTIVITY_TABLES.put("DEMO", List.of("Dr_Group_Hosp_Visit", "Dr_Group_Visit_Brand_Camp_Details", "SMS_System", "Dr_GiftSample"));
    }

    private static void initColumns() {
        COLUMNS.put("SMS_System", "intGlCode,fk_EmpGlCode,ref_SMSReasonGlCode,ref_DrGlCode,dtMsgDate,chrEntryFrom,varRemarks,dtEntryDate,chrDeleteFlag,chrSyncFlag,fk_PersonGlCode,varVisitRegisterPlace,chrRegisterPlaceUpdate,varLocationLatitude,varLocationLongitude,chrLocationType,chrForceVisit,chrStandLocation,ref_CampaignGlCode,ref_DivisionGLCode,ref_DesiGLCode,dtNextFollowUpDate,varTime");
        COLUMNS.put("Dr_GiftSample", "intGlCode,fk_EmpGlCode,ref_DrGlCode,ref_ProductGlCode,ref_GiftGlCode,intQty,varRemarks,dtGivenDate,chrType,dtEntryDate,chrDeleteFlag,chrSyncFlag");
        COLUMNS.put("Doctor_POB", "intGlCode,varOrderNo,fk_EmpGlCode,fk_DesiGlCode,fk_GMGlCode,fk_DivisionGlCode,fk_DrGlCode,fk_StockistGlCode,dtOrderDate,dtExpDeliveryDate,varRemarks,chrEntryFrom,dtEntryDate,chrDeleteFlag,chrSyncFlag,fk_EmpGlCode_SyncBy");
        COLUMNS.put("Doctor_POB_Details", "intGlCode,fk_DrPOBGlCode,fk_ProductGlCode,decOrderQty,decFreeQty,dtEntryDate,chrDeleteFlag,chrSyncFlag,fk_EmpGlCode_SyncBy");
        COLUMNS.put("Dr_POB_Request", "intGlCode,fk_EmpGlCode,fk_DesiGlCode,fk_GMGlCode,fk_DivisionGlCode,fk_DrGlCode,fk_StockistGlCode,dtOrderDate,dtExpDeliveryDate,varRemarks,chrEntryFrom,dtEntryDate,chrDeleteFlag,chrSyncFlag,fk_EmpGlCode_Sub,dtApprovedDate,varRejectReason,chrStatus");
        COLUMNS.put("Dr_POB_Details_Request", "intGlCode,fk_DrGlCode,fk_EmpGlCode,dtOrderDate,fk_ProductGlCode,decOrderQty,decFreeQty,dtEntryDate,chrDeleteFlag,chrSyncFlag");
        COLUMNS.put("Customer_Collection_Details", "intGlCode,fk_EmpGlCode,fk_DrGlCode,fk_ChannelGlCode_Stk,fk_ChemistGlCode,dtVisitDate,decPOBValue,decCollectionValue,dtEntryDate,chrDeleteFlag,chrSyncFlag");
        COLUMNS.put("DayPunch_Location", "intGlCode,fk_EmpGlCode,dtDate,dtStartDate,varLatitude_Start,varLongitude_Start,dtEndDate,varLatitude_End,varLongitude_End,chrEntryFrom,dtEntryDate,dtLastUpdateDate,chrSyncFlag");
        COLUMNS.put("Emp_DR_Joint_Visit_Detail", "intGlCode,fk_EmpGlCode,fk_DrGlCode,fk_DivisionGlCode,fk_DesiGlcode,dtDate,fk_EmpGlCode_VisitWith,chrEntryFrom,dtEntryDate,fk_PersonGlCode,chrDeleteFlag,fk_EmpGlCode_SyncBy,chrSyncFlag");
        COLUMNS.put("Emp_Visited_City", "intGlCode,fk_EmpGlCode,fk_SMSReasonGlCode,dtMsgDate,fk_CityGlCode,varCityName,varStateName,chrVisit,dtEntryDate,fk_PersonGlCode,dtLastUpdateDate,fk_PersonGlCode_Updated,fk_SoGlCode,chrDeleteFlag,chrSyncFlag");
        COLUMNS.put("DrVisit_PostCall", "intGlCode,fk_EmpGlCode,fk_DrGlCode,dtDate,varWorkWith,fk_PurposeGlCode,fk_CampGlCode,chrAchieved,chrFollowUpPlan,chrReminder,dtAcqisitionDate,intVisitFreq,chrEntryFrom,chrSyncFlag,chrDeleteFlag,fk_EmpGlCode_SyncBy,dtEntryDate,varSpecialFollowUpTask,varSendMessage,varLatitude,varLongitude,chrLocationType,chrJointWork,varRemarks,dtLastUpdateDate");
        COLUMNS.put("Dr_Competitor_Survey", "intGlCode,fk_EmpGlCode,fk_DrGlCode,fk_DivisionGlCode,fk_DesiGlcode,dtDate,fk_ProductGlCode,fk_ProductGlCode_Comp1,fk_ProductGlCode_Comp2,intPotential,intQty_Our,intQty_Comp1,intQty_Comp2,chrEntryType,dtEntryDate,dtLastUpdateDate,chrDeleteFlag,chrSyncFlag");
        COLUMNS.put("Customer_Visit_File_Details", "intGlCode,fk_DrGlCode,fk_EmpGlCode,varPath,varFullPath,varFileName,dtDate,chrDeleteFlag,chrSyncFlag");
        COLUMNS.put("Chemist_Visits", "intGlCode,fk_ChemistGlCode,fk_EmpGlCode,dtMsgDate,varRemarks,dtEntryDate,chrDeleteFlag,chrSyncFlag,fk_PersonGlCode,varVisitRegisterPlace,chrRegisterPlaceUpdate,varLocationLatitude,varLocationLongitude,chrLocationType,varTime");
        COLUMNS.put("Chemist_GiftSample", "intGlCode,fk_EmpGlCode,ref_ProductGlCode,fk_ChannelGlCode,ref_GiftGlCode,intQty,varRemarks,dtGivenDate,chrType,dtEntryDate,chrDeleteFlag,chrSyncFlag");
        COLUMNS.put("Chemist_POB", "intGlCode,fk_ChemistGlCode,fk_EmpGlCode,dtOrderDate,dtExpDelDate,varOrderNo,varRemarks,dtEntryDate,chrDeleteFlag,chrSyncFlag,fk_StockistGlCode");
        COLUMNS.put("Chemist_POB_Details", "intGlCode,fk_ChemistPOBGlCode,fk_ProductGlCode,decQty,decFreeQty,dtEntryDate,chrDeleteFlag,chrSyncFlag");
        COLUMNS.put("Chemist_Product_Stock", "intGlCode,ref_DivisionGLCode,fk_ChemistGlCode,dtMsgDate,ref_ProductGLCode,intQty,dtEntryDate,dtLastUpdatedDate,chrDeleteFlag,chrSyncFlag,fk_EmpGlCode_SyncBy");
        COLUMNS.put("Stockist_Visits", "intGlCode,fk_StockistGlCode,fk_EmpGlCode,dtMsgDate,varRemarks,dtEntryDate,chrDeleteFlag,chrSyncFlag,fk_PersonGlCode,varVisitRegisterPlace,chrRegisterPlaceUpdate,varLocationLatitude,varLocationLongitude,chrLocationType,varTime");
        COLUMNS.put("Stockist_GiftSample", "intGlCode,fk_EmpGlCode,ref_ProductGlCode,fk_ChannelGlCode,ref_GiftGlCode,intQty,varRemarks,dtGivenDate,chrType,dtEntryDate,chrDeleteFlag,chrSyncFlag");
        COLUMNS.put("Stockiest_POB", "intGlCode,fk_ChannelGlCode,fk_EmpGlCode,dtOrderDate,dtExpDelDate,varOrderNo,varRemarks,dtEntryDate,chrDeleteFlag,chrSyncFlag");
        COLUMNS.put("Stockiest_POB_Details", "intGlCode,fk_StockiestPOBGlCode,fk_ProductGlCode,decQty,decFreeQty,dtEntryDate,chrDeleteFlag,chrSyncFlag");
        COLUMNS.put("Dr_Group_Change_Prescriber", "intGlCode,fk_DrGlCode,fk_DivisionGlCode,fk_DGMGlCode,fk_ProLineGlCode,chrPrescriber,dtTargetDate,dtEntryDate,dtLastUpdatedDate,chrDeleteFlag,chrSyncFlag,fk_EmpGlCode_SyncBy,dtPrescriberDate");
        COLUMNS.put("Dr_Group_Hosp_Visit", "intGlCode,fk_EmpGlCode,fk_DrGlCode,fk_DGMGlCode,dtFollowupDate,dtVisitDate,varGeneralFeedback,varParamedicalName,varParaQualification,fk_InputRequiredGlCode,fk_StageGlCode,fk_PurposeGlCode,fk_ProLineGlCode,dtTargetDate,chrPrescriber,dtEntryDate,dtLastupdatedDate,varLocationLatitude,chrLocationType,varLocationLongitude,chrSyncFlag,chrDeleteFlag,fk_EmpGlCode_SyncBy");
        COLUMNS.put("Dr_Group_Visit_Brand_Camp_Details", "intGlCode,fk_EmpGlCode,fk_DrGlCode,fk_DGMGlCode,fk_PGGlCode,fk_ServiceGlCode_Camp,varCompetitor,chrDataType,varFeedback,dtVisitDate,chrDetailed,intCompetitorOrder,fk_DGHVGlCode,dtEntryDate,dtLastupdatedDate,chrSyncFlag,chrDeleteFlag,fk_EmpGlCode_SyncBy");
        COLUMNS.put("Secondary_Data", "intGLCode,fk_ChannelGlCode_Stk,fk_ProductGlCode,decQuantity,decAmt,dtDate,decOpening,decClosing,dtLastupdatedDate,fk_PersonGlCode,chrEntryType,decPTS,fk_GMGlCode,decActualStockRcvdQty,decSITQty,decFreeQty,decReturnQty,decExpiryQty,decNearByExpiry,intNearByExpiryMonth,intNearByExpiryYear,chrSynch");
        COLUMNS.put("Secondary_Data_PreApproved", "intGlCode,fk_ChannelGlCode_Stk,fk_ProductGlCode,decQuantity,decAmt,dtDate,decOpening,decClosing,decPTS,chrApproved,fk_EmpGlCode_BE,fk_PersonGlCode_EnterBy,dtEntryDate,fk_PersonGlCode_UpdateBy,dtLastupdatedDate,chrEntryType,decActualStockRcvdQty,decSITQty,decFreeQty,fk_GmGlCode,decReturnQty,decExpiryQty,decNearByExpiry,intNearByExpiryMonth,intNearByExpiryYear,chrSynch");
        COLUMNS.put("Secondary_Data_Approval_Details", "intGlCode,fk_EmpGlCode_BE,fk_EmpGlcode_ApprovalBy,fk_DesiGlCode_ApprovalBy,dtDate,chrStatus,intDataCount,dtEntryDate,chrSynch,intDesiOrder");
        COLUMNS.put("SMS_Extra_Dr_Visit", "intGlCode,varDrName,varRemarks,dtMsgDate,fk_EmpGlCode,chrEntryFrom,dtEntryDate,varCustomerType,dtLastUpdateDate,varLocationLatitude,varLocationLongitude,chrLocationType,chrSyncFlag,varPlace,chrDeleteFlag");
        COLUMNS.put("Emp_LocationTrack", "intGlCode,fk_EmpGlCode,dtDate,varLatitude,varLongitude,dtEntryDate,chrEntryFrom");
    }

    static void register(Map<String, StandInServer.Method> m) {
        m.put("SynchroniseDatabase", SyncMethods::synchroniseDatabase);
        m.put("synChronizeData_OnFinalSave", SyncMethods::onFinalSave);
        m.put("Android_MainSyncLogCapture", r -> {
            Store s = r.store;
            Row log = s.first("Srv_SyncLog", "ID", r.p("ID"));
            if (log == null || r.n("ID") == 0) {
                log = s.insert("Srv_SyncLog", Row.of("fk_EmpGlCode", String.valueOf(r.emp()), "dtStart", s.now()), "ID");
            }
            log.set("dtLast", s.now()).set("varVersion", r.p("varVersion")).set("chrSyncType", r.p("chrSyncType")).set("varIMEInumber", r.p("varIMEInumber"));
            return Answer.ok().status("ID", log.s("ID"));
        });
        m.put("InsertAppSynceDetail", r -> {
            r.store.insert("Srv_AppSyncDetail", Row.of("fk_EmpGlCode", String.valueOf(r.emp()), "chrStatus", r.p("chrStatus"),
                    "varLogDetails", r.p("varLogDetails"), "varAppVersion", r.p("varAppVersion"), "varAppType", r.p("varAppType"), "dtEntryDate", r.store.now()));
            return Answer.ok();
        });
    }

    private static Object synchroniseDatabase(Req r) throws Exception {
        Store s = r.store;
        int emp = r.emp();
        Row u = LoginMethods.userOfEmp(s, emp);
        if (u == null || !u.s("chrActive").equalsIgnoreCase("Y")) return Answer.fail("Unknown or inactive user.");
        if (!LoginMethods.deviceAllowed(s, emp, r.p("varIMEINumber", "varIMEInumber"), false)) return Answer.fail("This device is not registered for the user.");
        String versionProblem = LoginMethods.versionRefusal(s, r.p("strVersion", "varVersion"));
        if (versionProblem != null) return Answer.fail(versionProblem);
        String zipName = r.p("Filename");
        byte[] zip = r.uploads.containsKey("FileArray") ? r.uploads.get("FileArray").bytes : Req.decode(r.p("FileArray"));
        if (zipName.isEmpty() || zip.length == 0) return Answer.fail("No database received.");
        byte[] answer = SyncDb.refill(s, emp, zip, zipName);
        String name = zipName.replaceAll("[\\\\/]", "_");
        s.files.put(name, answer);
        s.insert("Srv_SyncLog", Row.of("fk_EmpGlCode", String.valueOf(emp), "dtStart", s.now(), "varFileName", name), "ID");
        return Answer.ok(s.baseUrl + "/ECPMobileWebService_Ver820/DownloadDB/" + name);
    }

    private static Object onFinalSave(Req r) {
        Store s = r.store;
        int emp = r.emp();
        String activity = r.p("varActivityName").toUpperCase();
        List<String> tables = ACTIVITY_TABLES.get(activity);
        if (tables == null) return Answer.fail("Unknown activity " + r.p("varActivityName"));
        if (LoginMethods.userOfEmp(s, emp) == null) return Answer.fail("Unknown employee.");
        JsonElement jds = r.json("JsonDataString", "JDS");
        if (jds != null && jds.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : jds.getAsJsonObject().entrySet()) {
                merge(s, e.getKey(), emp, Req.rowsOf(jds, e.getKey()));
            }
        }
        Answer a = Answer.ok();
        for (String t : tables) {
            if (activity.equals("CONFIGURATION")) a.list(t, t.equals("Label_Mst") ? LoginMethods.labels(s) : s.table(t));
            else a.list(t, serverCopy(s, t, emp));
        }
        return a;
    }

    /** Stores uploaded rows under the employee: same id replaces, rows flagged deleted go, the rest are added; all marked synced. */
    static void merge(Store s, String table, int emp, List<Row> rows) {
        String canonical = table;
        for (String t : COLUMNS.keySet()) if (t.equalsIgnoreCase(table)) canonical = t;
        List<Row> stored = s.table(canonical);
        for (Row in : rows) {
            Row row = in.copy();
            row.set("_emp", emp);
            int id = row.i("intGlCode");
            if (id > 0) stored.removeIf(x -> x.i("_emp") == emp && x.i("intGlCode") == id);
            if (row.s("chrDeleteFlag").equalsIgnoreCase("Y")) continue;
            if (id <= 0) row.set("intGlCode", nextOwnId(stored, emp));
            if (row.has("chrSynch")) row.set("chrSynch", "Y");
            else row.set("chrSyncFlag", "Y");
            stored.add(row);
        }
    }

    static int nextOwnId(List<Row> stored, int emp) {
        int max = 0;
        for (Row x : stored) if (x.i("_emp") == emp) max = Math.max(max, x.i("intGlCode"));
        return max + 1;
    }

    /** The employee's rows of a table, each with every device column of the table. */
    static List<Row> serverCopy(Store s, String table, int emp) {
        List<Row> out = new ArrayList<>();
        String cols = COLUMNS.get(table);
        for (Row x : s.table(table)) {
            if (x.i("_emp") != emp) continue;
            if (cols == null) {
                out.add(x);
                continue;
            }
            Row full = new Row();
            for (String c : cols.split(",")) full.put(c, x.s(c));
            out.add(full);
        }
        return out;
    }

    /** Adds one row for the employee as if uploaded (used by the online visit writes). */
    static Row addOwn(Store s, String table, int emp, Row row) {
        Row r = new Row();
        String cols = COLUMNS.get(table);
        if (cols != null) for (String c : cols.split(",")) r.put(c, "");
        r.putAll(row);
        r.set("_emp", emp);
        if (r.i("intGlCode") <= 0) r.set("intGlCode", nextOwnId(s.table(table), emp));
        if (r.has("chrSyncFlag")) r.set("chrSyncFlag", "Y");
        if (r.s("chrDeleteFlag").isEmpty() && r.has("chrDeleteFlag")) r.set("chrDeleteFlag", "N");
        if (r.has("dtEntryDate") && r.s("dtEntryDate").isEmpty()) r.set("dtEntryDate", s.now());
        s.table(table).add(r);
        return r;
    }
}
