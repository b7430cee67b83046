package com.quatezo.ecplibrary.doa;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import org.json.JSONObject;

public class DBAdapter {

    public SQLiteDatabase db;

    /**
     * Binds nine positional parameters, so InsertQuery must list its nine placeholders in this
     * order. A missing or non-numeric id becomes 0 through optInt, and a missing text key becomes
     * an empty string. The return value is the new row id, or -1 if the insert failed.
     */
    public long InsertQueryPrepareDoctor_POB_Details(String InsertQuery, JSONObject jsonObjectTemp) {
        // Compiling fails with an exception if InsertQuery is not valid SQL for the open database.
        // Nothing is bound until that step succeeds.
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindLong(2, jsonObjectTemp.optInt("fk_DrPOBGlCode"));
        stmtTmp.bindLong(3, jsonObjectTemp.optInt("fk_ProductGlCode"));
        // The quantities are bound as text, not numbers, so the column keeps whatever string form
        // the JSON held, for example "2.50".
        stmtTmp.bindString(4, jsonObjectTemp.optString("decOrderQty"));
        stmtTmp.bindString(5, jsonObjectTemp.optString("decFreeQty"));
        stmtTmp.bindString(6, jsonObjectTemp.optString("dtEntryDate"));
        stmtTmp.bindString(7, jsonObjectTemp.optString("chrDeleteFlag"));
        stmtTmp.bindString(8, jsonObjectTemp.optString("chrSyncFlag"));
        stmtTmp.bindLong(9, jsonObjectTemp.optInt("fk_EmpGlCode_SyncBy"));
        return stmtTmp.executeInsert();
    }

    /**
     * Most ids here are bound as text, unlike the POB methods, so an id sent as 15 is stored as
     * "15". Only fk_EmpGlCode goes through optInt.
     */
    public long InsertQueryPrepareDrJointVisit(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("fk_EmpGlCode"));
        stmtTmp.bindString(2, jsonObjectTemp.optString("fk_DrGlCode"));
        stmtTmp.bindString(3, jsonObjectTemp.optString("fk_DivisionGlCode"));
        stmtTmp.bindString(4, jsonObjectTemp.optString("fk_DesiGlcode"));
        stmtTmp.bindString(5, jsonObjectTemp.optString("dtDate"));
        stmtTmp.bindString(6, jsonObjectTemp.optString("fk_EmpGlCode_VisitWith"));
        stmtTmp.bindString(7, jsonObjectTemp.optString("dtEntryDate"));
        stmtTmp.bindString(8, jsonObjectTemp.optString("chrEntryFrom"));
        stmtTmp.bindString(9, jsonObjectTemp.optString("fk_PersonGlCode"));
        stmtTmp.bindString(10, jsonObjectTemp.optString("chrDeleteFlag"));
        stmtTmp.bindString(11, jsonObjectTemp.optString("fk_EmpGlCode_SyncBy"));
        stmtTmp.bindString(12, jsonObjectTemp.optString("chrSyncFlag"));
        return stmtTmp.executeInsert();
    }

    /**
     * varRemarks is checked with isNull first because optString on a JSON null returns the text
     * "null". The check means a null remark is stored as an empty string instead.
     */
    public long InsertQueryPrepareDrPOB(String InsertQuery, JSONObject jsonObjectTemp) {
        String varRemarks = "";
        if (!jsonObjectTemp.isNull("varRemarks")) {
            varRemarks = jsonObjectTemp.optString("varRemarks");
        }

        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        // The sixteen binds must follow the placeholder order of InsertQuery. Position 11 takes
        // the remark already cleaned above, not the raw field.
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindString(2, jsonObjectTemp.optString("varOrderNo"));
        stmtTmp.bindLong(3, jsonObjectTemp.optInt("fk_EmpGlCode"));
        stmtTmp.bindLong(4, jsonObjectTemp.optInt("fk_DesiGlCode"));
        stmtTmp.bindLong(5, jsonObjectTemp.optInt("fk_GMGlCode"));
        stmtTmp.bindLong(6, jsonObjectTemp.optInt("fk_DivisionGlCode"));
        stmtTmp.bindLong(7, jsonObjectTemp.optInt("fk_DrGlCode"));
        stmtTmp.bindLong(8, jsonObjectTemp.optInt("fk_StockistGlCode"));
        stmtTmp.bindString(9, jsonObjectTemp.optString("dtOrderDate"));
        stmtTmp.bindString(10, jsonObjectTemp.optString("dtExpDeliveryDate"));
        stmtTmp.bindString(11, varRemarks);
        stmtTmp.bindString(12, jsonObjectTemp.optString("chrEntryFrom"));
        stmtTmp.bindString(13, jsonObjectTemp.optString("dtEntryDate"));
        stmtTmp.bindString(14, jsonObjectTemp.optString("chrDeleteFlag"));
        stmtTmp.bindString(15, jsonObjectTemp.optString("chrSyncFlag"));
        stmtTmp.bindLong(16, jsonObjectTemp.optInt("fk_EmpGlCode_SyncBy"));
        return stmtTmp.executeInsert();
    }

    /**
     * Only five values are bound. If InsertQuery has more placeholders, the rest stay unbound and
     * SQLite treats them as NULL.
     */
    public long InsertQueryPrepareDr_Cat_Restriction(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("fk_CatGlCode"));
        stmtTmp.bindLong(2, jsonObjectTemp.optInt("intMaxDrs"));
        stmtTmp.bindLong(3, jsonObjectTemp.optInt("intDays"));
        stmtTmp.bindString(4, jsonObjectTemp.optString("varDayType"));
        stmtTmp.bindString(5, jsonObjectTemp.optString("varCatGroup"));
        return stmtTmp.executeInsert();
    }

    public long InsertQueryPrepareDr_Cat_Restriction_DayTypeWise(
            String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("fk_CatGlCode"));    //fk_CatGlCode
        stmtTmp.bindLong(2, jsonObjectTemp.optInt("intDays"));    //intDays
        stmtTmp.bindString(3, jsonObjectTemp.optString("varDayType"));    //varDayType

        return stmtTmp.executeInsert();
    }

    /**
     * This differs from the DrPOB layout: there is no varOrderNo, and positions 15 to 18 carry the
     * request's approval fields. A query written for the DrPOB layout will not line up with these
     * binds.
     */
    public long InsertQueryPrepareDrPOBRequest(String InsertQuery, JSONObject jsonObjectTemp) {
        String varRemarks = "";
        if (!jsonObjectTemp.isNull("varRemarks")) {
            varRemarks = jsonObjectTemp.optString("varRemarks");
        }

        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));    //intGlCode
        stmtTmp.bindLong(2, jsonObjectTemp.optInt("fk_EmpGlCode"));    //fk_EmpGlCode
        stmtTmp.bindLong(3, jsonObjectTemp.optInt("fk_DesiGlCode"));    //fk_DesiGlCode
        stmtTmp.bindLong(4, jsonObjectTemp.optInt("fk_GMGlCode"));    //fk_GMGlCode
        stmtTmp.bindLong(5, jsonObjectTemp.optInt("fk_DivisionGlCode"));    //fk_DivisionGlCode
        stmtTmp.bindLong(6, jsonObjectTemp.optInt("fk_DrGlCode"));    //fk_DrGlCode
        stmtTmp.bindLong(7, jsonObjectTemp.optInt("fk_StockistGlCode"));    //fk_StockistGlCode
        // The toString call has no effect on the value, because optString already returns a String
        // and never null.
        stmtTmp.bindString(8, jsonObjectTemp.optString("dtOrderDate").toString());    //dtOrderDate
        stmtTmp.bindString(9, jsonObjectTemp.optString("dtExpDeliveryDate").toString());    //dtExpDeliveryDate
        stmtTmp.bindString(10, varRemarks);    //varRemarks
        stmtTmp.bindString(11, jsonObjectTemp.optString("chrEntryFrom").toString());    //chrEntryFrom
        stmtTmp.bindString(12, jsonObjectTemp.optString("dtEntryDate").toString());    //dtEntryDate
        stmtTmp.bindString(13, jsonObjectTemp.optString("chrDeleteFlag").toString());    //chrDeleteFlag
        stmtTmp.bindString(14, jsonObjectTemp.optString("chrSyncFlag").toString());    //chrSyncFlag
        stmtTmp.bindLong(15, jsonObjectTemp.optInt("fk_EmpGlCode_Sub"));    //fk_EmpGlCode_Sub
        // A JSON null approval date or reject reason is not filtered here, so it is stored as the
        // text "null". Only varRemarks gets the isNull check.
        stmtTmp.bindString(16, jsonObjectTemp.optString("dtApprovedDate").toString());    //dtApprovedDate
        stmtTmp.bindString(17, jsonObjectTemp.optString("varRejectReason").toString());    //varRejectReason
        stmtTmp.bindString(18, jsonObjectTemp.optString("chrStatus").toString());    //chrStatus
        return stmtTmp.executeInsert();
    }

    /**
     * Which key fills parameter 3 depends on customerType. The other ten binds are the same for
     * both kinds.
     */
    public long InsertQueryPrepareDr_GiftSample(String InsertQuery, JSONObject jsonObjectTemp, int customerType) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindLong(2, jsonObjectTemp.optInt("fk_EmpGlCode"));
        // type 1 is a doctor, anything else a channel
        if (customerType == 1) {
            stmtTmp.bindLong(3, jsonObjectTemp.optInt("ref_DrGlCode"));
        } else {
            stmtTmp.bindLong(3, jsonObjectTemp.optInt("fk_ChannelGlCode"));
        }
        stmtTmp.bindLong(4, jsonObjectTemp.optInt("ref_ProductGlCode"));
        stmtTmp.bindLong(5, jsonObjectTemp.optInt("ref_GiftGlCode"));
        stmtTmp.bindLong(6, jsonObjectTemp.optInt("intQty"));
        // Unlike the visit methods, varRemarks is not checked with isNull, so a JSON null remark
        // is stored as "null".
        stmtTmp.bindString(7, jsonObjectTemp.optString("varRemarks"));
        stmtTmp.bindString(8, jsonObjectTemp.optString("dtGivenDate"));
        stmtTmp.bindString(9, jsonObjectTemp.optString("chrType"));
        stmtTmp.bindString(10, jsonObjectTemp.optString("dtEntryDate"));
        stmtTmp.bindString(11, jsonObjectTemp.optString("chrDeleteFlag"));
        stmtTmp.bindString(12, jsonObjectTemp.optString("chrSyncFlag"));
        return stmtTmp.executeInsert();
    }

    public long InsertQueryPrepareDr_POB_Details_Request(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindLong(2, jsonObjectTemp.optInt("fk_DrGlCode"));
        stmtTmp.bindLong(3, jsonObjectTemp.optInt("fk_EmpGlCode"));
        stmtTmp.bindString(4, jsonObjectTemp.optString("dtOrderDate"));
        stmtTmp.bindLong(5, jsonObjectTemp.optInt("fk_ProductGlCode"));
        stmtTmp.bindString(6, jsonObjectTemp.optString("decOrderQty"));
        stmtTmp.bindString(7, jsonObjectTemp.optString("decFreeQty"));
        stmtTmp.bindString(8, jsonObjectTemp.optString("dtEntryDate"));
        stmtTmp.bindString(9, jsonObjectTemp.optString("chrDeleteFlag"));
        stmtTmp.bindString(10, jsonObjectTemp.optString("chrSyncFlag"));
        return stmtTmp.executeInsert();
    }

    /**
     * This has no intGlCode, so the query alone decides how rows are keyed. Every value is bound
     * as text.
     */
    public long InsertQueryPrepareDr_Request_Parameter_Config(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindString(1, jsonObjectTemp.optString("varModuleName"));
        stmtTmp.bindString(2, jsonObjectTemp.optString("varCode"));
        stmtTmp.bindString(3, jsonObjectTemp.optString("chrCompulsory"));
        stmtTmp.bindString(4, jsonObjectTemp.optString("chrDisableOnDrAddition"));
        stmtTmp.bindString(5, jsonObjectTemp.optString("chrDisable"));
        return stmtTmp.executeInsert();
    }

    /**
     * The ids after intGlCode are bound as text, so their stored type follows the JSON string
     * form, not an integer.
     */
    public long InsertQueryPrepareEmp_Visited_City(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindString(2, jsonObjectTemp.optString("fk_EmpGlCode"));
        stmtTmp.bindString(3, jsonObjectTemp.optString("fk_SMSReasonGlCode"));
        stmtTmp.bindString(4, jsonObjectTemp.optString("dtMsgDate"));
        stmtTmp.bindString(5, jsonObjectTemp.optString("fk_CityGlCode"));
        stmtTmp.bindString(6, jsonObjectTemp.optString("varCityName"));
        stmtTmp.bindString(7, jsonObjectTemp.optString("varStateName"));
        stmtTmp.bindString(8, jsonObjectTemp.optString("chrVisit"));
        stmtTmp.bindString(9, jsonObjectTemp.optString("dtEntryDate"));
        stmtTmp.bindString(10, jsonObjectTemp.optString("fk_PersonGlCode"));
        stmtTmp.bindString(11, jsonObjectTemp.optString("dtLastUpdateDate"));
        stmtTmp.bindString(12, jsonObjectTemp.optString("fk_PersonGlCode_Updated"));
        stmtTmp.bindString(13, jsonObjectTemp.optString("fk_SoGlCode"));
        stmtTmp.bindString(14, jsonObjectTemp.optString("chrDeleteFlag"));
        stmtTmp.bindString(15, jsonObjectTemp.optString("chrSyncFlag"));
        return stmtTmp.executeInsert();
    }

    /**
     * Remarks pass through the same null guard as DrPOB. Latitude and longitude are kept as text,
     * so no precision is lost through parsing.
     */
    public long InsertQueryPrepareExtraVisit(String InsertQuery, JSONObject jsonObjectTemp) {
        String varRemarks = "";
        if (!jsonObjectTemp.isNull("varRemarks")) {
            varRemarks = jsonObjectTemp.optString("varRemarks");
        }

        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindString(2, jsonObjectTemp.optString("varDrName"));
        stmtTmp.bindString(3, varRemarks);
        stmtTmp.bindString(4, jsonObjectTemp.optString("dtMsgDate"));
        stmtTmp.bindLong(5, jsonObjectTemp.optInt("fk_EmpGlCode"));
        stmtTmp.bindString(6, jsonObjectTemp.optString("chrEntryFrom"));
        stmtTmp.bindString(7, jsonObjectTemp.optString("dtEntryDate"));
        stmtTmp.bindString(8, jsonObjectTemp.optString("varCustomerType"));
        stmtTmp.bindString(9, jsonObjectTemp.optString("dtLastUpdateDate"));
        stmtTmp.bindString(10, jsonObjectTemp.optString("varLocationLatitude"));
        stmtTmp.bindString(11, jsonObjectTemp.optString("varLocationLongitude"));
        stmtTmp.bindString(12, jsonObjectTemp.optString("chrLocationType"));
        stmtTmp.bindString(13, jsonObjectTemp.optString("chrDeleteFlag"));
        stmtTmp.bindString(14, jsonObjectTemp.optString("chrSyncFlag"));
        return stmtTmp.executeInsert();
    }

    /**
     * The order here is not the same as in HospGroup. Position 12 is the sync-by id and 13 the
     * prescriber date.
     */
    public long InsertQueryPrepareGroup_Change(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindLong(2, jsonObjectTemp.optInt("fk_DrGlCode"));
        stmtTmp.bindLong(3, jsonObjectTemp.optInt("fk_DivisionGlCode"));
        stmtTmp.bindLong(4, jsonObjectTemp.optInt("fk_DGMGlCode"));
        stmtTmp.bindLong(5, jsonObjectTemp.optInt("fk_ProLineGlCode"));
        stmtTmp.bindString(6, jsonObjectTemp.optString("chrPrescriber"));
        stmtTmp.bindString(7, jsonObjectTemp.optString("dtTargetDate"));
        stmtTmp.bindString(8, jsonObjectTemp.optString("dtEntryDate"));
        stmtTmp.bindString(9, jsonObjectTemp.optString("dtLastUpdatedDate"));
        stmtTmp.bindString(10, jsonObjectTemp.optString("chrDeleteFlag"));
        stmtTmp.bindString(11, jsonObjectTemp.optString("chrSyncFlag"));
        stmtTmp.bindLong(12, jsonObjectTemp.optInt("fk_EmpGlCode_SyncBy"));
        stmtTmp.bindString(13, jsonObjectTemp.optString("dtPrescriberDate"));
        return stmtTmp.executeInsert();
    }

    /**
     * chrLocationType sits between latitude and longitude, at 19. chrSyncFlag comes before
     * chrDeleteFlag, the reverse of most other methods, so the query's column list must match that
     * exact order.
     */
    public long InsertQueryPrepareHospGroup(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindLong(2, jsonObjectTemp.optInt("fk_EmpGlCode"));
        stmtTmp.bindLong(3, jsonObjectTemp.optInt("fk_DrGlCode"));
        stmtTmp.bindLong(4, jsonObjectTemp.optInt("fk_DGMGlCode"));
        stmtTmp.bindString(5, jsonObjectTemp.optString("dtFollowupDate"));
        stmtTmp.bindString(6, jsonObjectTemp.optString("dtVisitDate"));
        stmtTmp.bindString(7, jsonObjectTemp.optString("varGeneralFeedback"));
        stmtTmp.bindString(8, jsonObjectTemp.optString("varParamedicalName"));
        stmtTmp.bindString(9, jsonObjectTemp.optString("varParaQualification"));
        stmtTmp.bindLong(10, jsonObjectTemp.optInt("fk_InputRequiredGlCode"));
        stmtTmp.bindLong(11, jsonObjectTemp.optInt("fk_StageGlCode"));
        stmtTmp.bindLong(12, jsonObjectTemp.optInt("fk_PurposeGlCode"));
        stmtTmp.bindLong(13, jsonObjectTemp.optInt("fk_ProLineGlCode"));
        stmtTmp.bindString(14, jsonObjectTemp.optString("dtTargetDate"));
        stmtTmp.bindString(15, jsonObjectTemp.optString("chrPrescriber"));
        stmtTmp.bindString(16, jsonObjectTemp.optString("dtEntryDate"));
        // The key is spelled dtLastupdatedDate with a lower-case u. JSON keys are case-sensitive,
        // so another spelling reads as missing and stores an empty string.
        stmtTmp.bindString(17, jsonObjectTemp.optString("dtLastupdatedDate"));
        stmtTmp.bindString(18, jsonObjectTemp.optString("varLocationLatitude"));
        stmtTmp.bindString(19, jsonObjectTemp.optString("chrLocationType"));
        stmtTmp.bindString(20, jsonObjectTemp.optString("varLocationLongitude"));
        stmtTmp.bindString(21, jsonObjectTemp.optString("chrSyncFlag"));
        stmtTmp.bindString(22, jsonObjectTemp.optString("chrDeleteFlag"));
        stmtTmp.bindLong(23, jsonObjectTemp.optInt("fk_EmpGlCode_SyncBy"));
        return stmtTmp.executeInsert();
    }

    public long InsertQueryPrepareLabelMaster(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindString(1, jsonObjectTemp.optString("varType"));
        stmtTmp.bindString(2, jsonObjectTemp.optString("varDisplayName"));
        stmtTmp.bindString(3, jsonObjectTemp.optString("varShortName"));
        return stmtTmp.executeInsert();
    }

    public long InsertQueryPrepareLockingDaysLimit(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindString(1, jsonObjectTemp.optString("dtMonth"));
        stmtTmp.bindString(2, jsonObjectTemp.optString("chrLockType"));
        stmtTmp.bindString(3, jsonObjectTemp.optString("varMessage"));
        stmtTmp.bindString(4, jsonObjectTemp.optString("chrAllowToUpload"));
        stmtTmp.bindString(5, jsonObjectTemp.optString("varModuleName"));
        return stmtTmp.executeInsert();
    }

    public long InsertQueryPrepareReportingDatesWithCriteria(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindString(1, jsonObjectTemp.optString("dtVisitDate"));
        stmtTmp.bindString(2, jsonObjectTemp.optString("chrLock"));
        stmtTmp.bindString(3, jsonObjectTemp.optString("varMessage"));
        return stmtTmp.executeInsert();
    }

    /**
     * optInt turns a missing or non-numeric day bound into 0, which gives a range limit of 0, not
     * an absent one.
     */
    public long InsertQueryPrepareSecondaryDaysLimit(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindLong(2, jsonObjectTemp.optInt("intSecondaryDay_From"));
        stmtTmp.bindLong(3, jsonObjectTemp.optInt("intSupportDay_From"));
        stmtTmp.bindLong(4, jsonObjectTemp.optInt("intSecondaryDay_To"));
        stmtTmp.bindLong(5, jsonObjectTemp.optInt("intSupportDay_To"));
        stmtTmp.bindString(6, jsonObjectTemp.optString("varApprovalType"));
        return stmtTmp.executeInsert();
    }

    /**
     * Parameter 9 binds fk_PersonGlCode as an integer. A missing value stores 0, not NULL.
     */
    public long InsertQueryPrepareStockistVisit(String InsertQuery, JSONObject jsonObjectTemp) {
        String varRemarks = "";
        if (!jsonObjectTemp.isNull("varRemarks")) {
            varRemarks = jsonObjectTemp.optString("varRemarks");
        }

        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindLong(2, jsonObjectTemp.optInt("fk_StockistGlCode"));
        stmtTmp.bindLong(3, jsonObjectTemp.optInt("fk_EmpGlCode"));
        stmtTmp.bindString(4, jsonObjectTemp.optString("dtMsgDate"));
        stmtTmp.bindString(5, varRemarks);
        stmtTmp.bindString(6, jsonObjectTemp.optString("dtEntryDate"));
        stmtTmp.bindString(7, jsonObjectTemp.optString("chrDeleteFlag"));
        stmtTmp.bindString(8, jsonObjectTemp.optString("chrSyncFlag"));
        stmtTmp.bindLong(9, jsonObjectTemp.optInt("fk_PersonGlCode"));
        stmtTmp.bindString(10, jsonObjectTemp.optString("varVisitRegisterPlace"));
        stmtTmp.bindString(11, jsonObjectTemp.optString("chrRegisterPlaceUpdate"));
        stmtTmp.bindString(12, jsonObjectTemp.optString("varLocationLatitude"));
        stmtTmp.bindString(13, jsonObjectTemp.optString("varLocationLongitude"));
        stmtTmp.bindString(14, jsonObjectTemp.optString("chrLocationType"));
        stmtTmp.bindString(15, jsonObjectTemp.optString("varTime"));
        return stmtTmp.executeInsert();
    }

    /**
     * dtExpDelDate gets the same null guard as the remark, so a null expected date is stored as an
     * empty string, not "null".
     */
    public long InsertQueryPrepareStockistVisitPOB(String InsertQuery, JSONObject jsonObjectTemp) {
        String varRemarks = "";
        if (!jsonObjectTemp.isNull("varRemarks")) {
            varRemarks = jsonObjectTemp.optString("varRemarks");
        }

        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindLong(2, jsonObjectTemp.optInt("fk_ChannelGlCode"));
        stmtTmp.bindLong(3, jsonObjectTemp.optInt("fk_EmpGlCode"));
        stmtTmp.bindString(4, jsonObjectTemp.optString("dtOrderDate"));
        stmtTmp.bindString(5, !jsonObjectTemp.isNull("dtExpDelDate") ? jsonObjectTemp.optString("dtExpDelDate") : "");
        stmtTmp.bindString(6, jsonObjectTemp.optString("varOrderNo"));
        stmtTmp.bindString(7, varRemarks);
        stmtTmp.bindString(8, jsonObjectTemp.optString("dtEntryDate"));
        stmtTmp.bindString(9, jsonObjectTemp.optString("chrDeleteFlag"));
        stmtTmp.bindString(10, jsonObjectTemp.optString("chrSyncFlag"));
        return stmtTmp.executeInsert();
    }

    public long InsertQueryPrepareTourPlan_SubmitEmpConfig(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindLong(2, jsonObjectTemp.optInt("fk_EmpGlCode"));
        stmtTmp.bindLong(3, jsonObjectTemp.optInt("fk_PersonGlCode"));
        stmtTmp.bindString(4, jsonObjectTemp.optString("chrCanSubmit"));
        stmtTmp.bindString(5, jsonObjectTemp.optString("chrToSubmit"));
        stmtTmp.bindString(6, jsonObjectTemp.optString("chrTPType"));
        return stmtTmp.executeInsert();
    }

    public long InsertQueryPrepareTourPlan_SubmitEmpList(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("fk_EmpGlCode"));
        stmtTmp.bindString(2, jsonObjectTemp.optString("varEmpName"));
        return stmtTmp.executeInsert();
    }

    public long InsertQueryPrepareUpload_DisplayColumn_Config(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindLong(2, jsonObjectTemp.optInt("intOrder"));
        stmtTmp.bindString(3, jsonObjectTemp.optString("varModuleName"));
        stmtTmp.bindString(4, jsonObjectTemp.optString("varColumnName"));
        stmtTmp.bindString(5, jsonObjectTemp.optString("varDescription"));
        stmtTmp.bindString(6, jsonObjectTemp.optString("varTableColumnName"));
        stmtTmp.bindString(7, jsonObjectTemp.optString("varAliasName"));
        stmtTmp.bindString(8, jsonObjectTemp.optString("chrNegativeQtyAllow"));
        return stmtTmp.executeInsert();
    }

    public long InsertQueryPrepareVarious_Type_Mst(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        stmtTmp.bindLong(1, jsonObjectTemp.optInt("intGlCode"));
        stmtTmp.bindString(2, jsonObjectTemp.optString("varModuleName"));
        stmtTmp.bindString(3, jsonObjectTemp.optString("varTypeName"));
        return stmtTmp.executeInsert();
    }

    /**
     * Every field is guarded with isNull, so neither JSON null nor a missing key can put the text
     * "null" or NaN into the row.
     */
    public long InsertQuerySecondary_Data_PreApproved(String InsertQuery, JSONObject jsonObjectTemp) {
        SQLiteStatement stmtTmp = db.compileStatement(InsertQuery);
        // null values fall back to 0 or an empty string
        stmtTmp.bindLong(1, !jsonObjectTemp.isNull("fk_ChannelGlCode_Stk") ? jsonObjectTemp.optInt("fk_ChannelGlCode_Stk") : 0L);
        stmtTmp.bindLong(2, !jsonObjectTemp.isNull("fk_ProductGlCode") ? jsonObjectTemp.optInt("fk_ProductGlCode") : 0L);
        // Without the isNull guard, optDouble would return NaN for a null value. The guard stores
        // 0.0 instead; for example, {"decQuantity":null} binds 0.0.
        stmtTmp.bindDouble(3, !jsonObjectTemp.isNull("decQuantity") ? jsonObjectTemp.optDouble("decQuantity") : 0.0);
        stmtTmp.bindDouble(4, !jsonObjectTemp.isNull("decAmt") ? jsonObjectTemp.optDouble("decAmt") : 0.0);
        stmtTmp.bindString(5, !jsonObjectTemp.isNull("dtDate") ? jsonObjectTemp.optString("dtDate") : "");
        stmtTmp.bindDouble(6, !jsonObjectTemp.isNull("decOpening") ? jsonObjectTemp.optDouble("decOpening") : 0.0);
        stmtTmp.bindDouble(7, !jsonObjectTemp.isNull("decClosing") ? jsonObjectTemp.optDouble("decClosing") : 0.0);
        stmtTmp.bindDouble(8, !jsonObjectTemp.isNull("decPTS") ? jsonObjectTemp.optDouble("decPTS") : 0.0);
        stmtTmp.bindString(9, !jsonObjectTemp.isNull("chrApproved") ? jsonObjectTemp.optString("chrApproved") : "");
        stmtTmp.bindLong(10, !jsonObjectTemp.isNull("fk_EmpGlCode_BE") ? jsonObjectTemp.optInt("fk_EmpGlCode_BE") : 0L);
        stmtTmp.bindLong(11,
                !jsonObjectTemp.isNull("fk_PersonGlCode_EnterBy") ? jsonObjectTemp.optInt("fk_PersonGlCode_EnterBy") : 0L);
        stmtTmp.bindString(12, !jsonObjectTemp.isNull("dtEntryDate") ? jsonObjectTemp.optString("dtEntryDate") : "");
        stmtTmp.bindLong(13,
                !jsonObjectTemp.isNull("fk_PersonGlCode_UpdateBy") ? jsonObjectTemp.optInt("fk_PersonGlCode_UpdateBy") : 0L);
        stmtTmp.bindString(14, !jsonObjectTemp.isNull("dtLastupdatedDate") ? jsonObjectTemp.optString("dtLastupdatedDate") : "");
        stmtTmp.bindString(15, !jsonObjectTemp.isNull("chrEntryType") ? jsonObjectTemp.optString("chrEntryType") : "");
        stmtTmp.bindDouble(16,
                !jsonObjectTemp.isNull("decActualStockRcvdQty") ? jsonObjectTemp.optDouble("decActualStockRcvdQty") : 0.0);
        stmtTmp.bindDouble(17, !jsonObjectTemp.isNull("decSITQty") ? jsonObjectTemp.optDouble("decSITQty") : 0.0);
        stmtTmp.bindDouble(18, !jsonObjectTemp.isNull("decFreeQty") ? jsonObjectTemp.optDouble("decFreeQty") : 0.0);
        stmtTmp.bindLong(19, !jsonObjectTemp.isNull("fk_GmGlCode") ? jsonObjectTemp.optInt("fk_GmGlCode") : 0L);
        stmtTmp.bindDouble(20, !jsonObjectTemp.isNull("decReturnQty") ? jsonObjectTemp.optDouble("decReturnQty") : 0.0);
        // The key here is chrSynch, not chrSyncFlag as in the other methods. A payload that uses
        // chrSyncFlag leaves this column empty.
        stmtTmp.bindString(21, !jsonObjectTemp.isNull("chrSynch") ? jsonObjectTemp.optString("chrSynch") : "");
        return stmtTmp.executeInsert();
    }

    /**
     * Inserts a row when the count from CustomerVisit_Ptoto is zero or less, otherwise updates.
     * The employee id comes from getFkEmpGlCode, not from the caller.
     */
    public void InsertUpdateCustomerPhoto(int drcode, String varpath, String Date) {
        boolean isInsert = false;
        int emp_gl_code = this.getFkEmpGlCode();

        int checkCount=CustomerVisit_Ptoto(drcode,emp_gl_code,Date);
        if (checkCount<=0) {
            isInsert = true;
        }

        ContentValues values = new ContentValues();
        values.put("fk_EmpGlCode", emp_gl_code);
        values.put("fk_DrGlCode", drcode);
        values.put("varPath", varpath);
        values.put("dtDate", Date);
        // Both the insert and the update write N for the delete flag and Y for the sync flag on
        // every call.
        values.put("chrDeleteFlag", "N");
        values.put("chrSyncFlag", "Y");
        StringBuilder sb = new StringBuilder();
        if (isInsert) {
            sb.append("TABLE_Customer_Visit_File_Details").append(":").append(db.insert("Customer_Visit_File_Details", null, values));
        } else {
            // The update passes no where clause or arguments, so it applies to every row of
            // Customer_Visit_File_Details, not just the one counted above.
            sb.append("TABLE_Customer_Visit_File_Details").append(":").append(db.update("Customer_Visit_File_Details", values, null, null));
        }
        String tm = sb.toString();
    }

    /**
     * Inserts or updates one DrVisit_PostCall row, keyed by doctor, employee and date. Whether to
     * insert depends on the count from checkDrVisit_PostCall for those three values.
     */
    public void InsertUpdateCustomerRemonder(String reminder_text, int drcode, String dt, String entry_from, String entrydate) {
        boolean isInsert = false;
        int emp_gl_code = this.getFkEmpGlCode();

        int checkCount = this.checkDrVisit_PostCall(dt, drcode, emp_gl_code);
        if (checkCount <= 0) {
            isInsert = true;
        }

        ContentValues values = new ContentValues();
        values.put("fk_EmpGlCode", emp_gl_code);
        values.put("fk_DrGlCode", drcode);
        values.put("dtDate", dt);
        values.put("chrReminder", reminder_text);
        values.put("chrEntryFrom", entry_from);
        values.put("chrDeleteFlag", "N");
        values.put("chrSyncFlag", "Y");
        // The sync-by id is the same employee id used as the row owner.
        values.put("fk_EmpGlCode_SyncBy", emp_gl_code);

        // Only a new row gets dtEntryDate. An existing row keeps its entry date, and entrydate
        // goes into dtLastUpdateDate instead.
        if (isInsert == true) {
            values.put("dtEntryDate", entrydate);
            // Passing intGlCode as the null column hack only matters when values is empty, which
            // never happens here.
            db.insert("DrVisit_PostCall", "intGlCode", values);
        } else {
            values.put("dtLastUpdateDate", entrydate);
            // The date is bound as a parameter, and the two ints are placed into the text
            // directly. The filter must match the same three keys the count check used, or the
            // update can miss the row it found.
            String strFilter = "fk_DrGlCode = " + drcode + " AND fk_EmpGlCode = " + emp_gl_code + " AND dtDate = ? ";
            db.update("DrVisit_PostCall", values, strFilter, new String[]{dt});
        }
    }

}
