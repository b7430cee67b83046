/*
 * Replaces local reference tables with rows delivered as JSON arrays, and gathers locally stored
 * records into JSON objects keyed by table name. Each save method opens the DBAdapter, empties its
 * table, then inserts one row per array element, either through a table-specific prepared insert
 * on the adapter or, for SMS_Extra_Dr_Visit, through ContentValues. The first failed insert ends a
 * save method with false. Each build method opens the adapter, reads several record sets, puts
 * every non-null set into one JSONObject under a fixed key, closes the adapter and returns the
 * object. The adapter passed in is the only state the methods share, and every method calls open()
 * on it before any other use.
 */
package unnamed;

import android.content.ContentValues;
import android.database.SQLException;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so each call depends only on the adapter and array it is given, and one
 * instance can serve any number of calls.
 */
public class SyncPayloadManager {

    /**
     * Replaces the contents of Dr_Cat_Restriction with the elements of inputVal and returns true,
     * or returns false once an insert fails or anything inside the try throws. The delete runs
     * before the null and length checks, so a null or empty array leaves the table empty and still
     * returns true.
     */
    public boolean saveDrCatRestriction(DBAdapter dbAdapter, JSONArray inputVal){
        // open() and Delete_Table sit outside the try, so an exception from either reaches the
        // caller directly instead of becoming a false result.
        dbAdapter.open();
        dbAdapter.Delete_Table("Dr_Cat_Restriction");
        try{
            if (inputVal != null){
                if (inputVal.length() > 0) {
                    int len = inputVal.length();
                    ECPApplication.isLegacyApi();
                    // Built once and reused for every element; the text comes out as INSERT INTO
                    // Dr_Cat_Restriction ( fk_CatGlCode, intMaxDrs, intDays, varDayType,
                    // varCatGroup)  values(?,?,?,?,?), and SQL pairs the five columns with the
                    // five placeholders by position.
                    StringBuilder query = new StringBuilder();
                    query.append("INSERT INTO " + "Dr_Cat_Restriction" +" ( ");
                    query.append("fk_CatGlCode" +", ");
                    query.append("intMaxDrs" +", ");
                    query.append("intDays" +", ");
                    query.append("varDayType" +", ");
                    query.append("varCatGroup" +") ");
                    query.append(" values(?,?,?,?,?)");
                    for (int i = 0; i < len; i++) {
                        // optJSONObject returns null for an element that is not a JSON object, and
                        // that null is handed to the adapter unchanged.
                        JSONObject jsonObject = inputVal.optJSONObject(i);
                        // The adapter gets the SQL text and the whole element; any result of zero
                        // or below counts as a failed insert.
                        long ret = dbAdapter.InsertQueryPrepareDr_Cat_Restriction(query.toString(), jsonObject);
                        // Throwing routes the failure into the catch, so the loop stops at the
                        // first bad row; this method opens no transaction, so rows inserted
                        // earlier in the same call are not removed here.
                        if (ret <= 0)
                            throw new SQLException("Failed to insert row into " + "Dr_Cat_Restriction");
                    }
                }
            }
        }catch(Exception ex){
            // Only this failure path calls close(); the success path returns true with the adapter
            // still open.
            dbAdapter.close();
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Same delete-then-insert flow as saveDrCatRestriction, for Dr_Cat_Restriction_DayTypeWise;
     * null or empty input ends with an empty table and true.
     */
    public boolean saveDrCatRestrictionDayTypeWise(DBAdapter dbAdapter, JSONArray inputVal) {
        dbAdapter.open();
        dbAdapter.Delete_Table("Dr_Cat_Restriction_DayTypeWise");
        try {
            if (inputVal != null) {
                if (inputVal.length() > 0) {
                    int len = inputVal.length();
                    ECPApplication.isLegacyApi();
                    StringBuilder query = new StringBuilder();
                    // Produces INSERT INTO Dr_Cat_Restriction_DayTypeWise ( fk_CatGlCode, intDays,
                    // varDayType)  values(?,?,?), three columns matched by position to three
                    // placeholders.
                    query.append("INSERT INTO " + "Dr_Cat_Restriction_DayTypeWise" + " ( ");
                    query.append("fk_CatGlCode" + ", ");
                    query.append("intDays" + ", ");
                    query.append("varDayType" + ") ");
                    query.append(" values(?,?,?)");
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = inputVal.optJSONObject(i);
                        long ret = dbAdapter.InsertQueryPrepareDr_Cat_Restriction_DayTypeWise(query.toString(), jsonObject);
                        // A result of zero or below ends the loop through the catch, which closes
                        // the adapter and returns false.
                        if (ret <= 0)
                            throw new SQLException("Failed to insert row into " + "Dr_Cat_Restriction_DayTypeWise");
                    }
                }
            }
        } catch (Exception ex) {
            dbAdapter.close();
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds Dr_Request_Parameter_Config from inputVal with the same clear, insert and
     * stop-at-first-failure rules as the other prepared-insert save methods.
     */
    public boolean saveDrRequestParameterConfig(DBAdapter dbAdapter, JSONArray inputVal) {
        dbAdapter.open();
        dbAdapter.Delete_Table("Dr_Request_Parameter_Config");
        try {
            if (inputVal != null) {
                if (inputVal.length() > 0) {
                    int len = inputVal.length();
                    ECPApplication.isLegacyApi();
                    StringBuilder query = new StringBuilder();
                    // Column order here is varModuleName, varCode, chrCompulsory,
                    // chrDisableOnDrAddition, chrDisable; reordering the columns changes which
                    // placeholder each one receives.
                    query.append("INSERT INTO " + "Dr_Request_Parameter_Config" + " ( ");
                    query.append("varModuleName" + ", ");
                    query.append("varCode" + ", ");
                    query.append("chrCompulsory" + ", ");
                    query.append("chrDisableOnDrAddition" + ", ");
                    query.append("chrDisable" + ") ");
                    query.append(" values(?,?,?,?,?)");
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = inputVal.optJSONObject(i);
                        long ret = dbAdapter.InsertQueryPrepareDr_Request_Parameter_Config(query.toString(), jsonObject);
                        if (ret <= 0)
                            throw new SQLException("Failed to insert row into " + "Dr_Request_Parameter_Config");
                    }
                }
            }
        } catch (Exception ex) {
            dbAdapter.close();
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds SMS_Extra_Dr_Visit, but maps each element's fields itself into ContentValues
     * instead of handing the element and SQL text to a table-specific adapter method. Clearing and
     * the true/false result follow the same rules as the other save methods.
     */
    public boolean saveSmsExtraDrVisit(DBAdapter dbAdapter, JSONArray inputVal) {
        dbAdapter.open();
        dbAdapter.Delete_Table("SMS_Extra_Dr_Visit");
        try {
            if (inputVal != null) {
                if (inputVal.length() > 0) {
                    int arrLen = inputVal.length();
                    for (int j = 0; j < arrLen; j++) {
                        // A non-object element gives null here, and the getInt call below then
                        // throws NullPointerException, which the catch turns into false.
                        JSONObject jsonObject1 = inputVal.optJSONObject(j);
                        // A fresh ContentValues per element keeps values from one row from leaking
                        // into the next.
                        ContentValues cv = new ContentValues();
                        // All fifteen keys read below must be present: getInt and getString throw
                        // JSONException for a missing key, which also ends the method with false,
                        // so one incomplete element stops the whole load.
                        cv.put("intGlCode", jsonObject1.getInt("intGlCode"));
                        cv.put("varDrName", jsonObject1.getString("varDrName"));
                        cv.put("varRemarks", jsonObject1.getString("varRemarks"));
                        cv.put("dtMsgDate", jsonObject1.getString("dtMsgDate"));
                        cv.put("fk_EmpGlCode", jsonObject1.getInt("fk_EmpGlCode"));
                        cv.put("chrEntryFrom", jsonObject1.getString("chrEntryFrom"));
                        cv.put("dtEntryDate", jsonObject1.getString("dtEntryDate"));
                        cv.put("varCustomerType", jsonObject1.getString("varCustomerType"));
                        cv.put("dtLastUpdateDate", jsonObject1.getString("dtLastUpdateDate"));
                        cv.put("varLocationLatitude", jsonObject1.getString("varLocationLatitude"));
                        cv.put("varLocationLongitude", jsonObject1.getString("varLocationLongitude"));
                        cv.put("chrLocationType", jsonObject1.getString("chrLocationType"));
                        cv.put("chrDeleteFlag", jsonObject1.getString("chrDeleteFlag"));
                        cv.put("chrSyncFlag", jsonObject1.getString("chrSyncFlag"));
                        cv.put("varPlace", jsonObject1.getString("varPlace"));
                        // InsertQuery takes the table name and the column map; a result of zero or
                        // below is treated as failure.
                        long ret = dbAdapter.InsertQuery("SMS_Extra_Dr_Visit", cv);
                        if (ret <= 0)
                            throw new SQLException("Failed to insert row into TABLE_SMS_Extra_Dr_Visit");
                    }
                }
            }
        } catch (Exception ex) {
            dbAdapter.close();
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds Label_Mst from inputVal; null or empty input leaves the table empty and returns
     * true.
     */
    public boolean saveLabelMst(DBAdapter dbAdapter, JSONArray inputVal) {
        dbAdapter.open();
        dbAdapter.Delete_Table("Label_Mst");
        try {
            if (inputVal != null) {
                if (inputVal.length() > 0) {
                    int len = inputVal.length();
                    ECPApplication.isLegacyApi();
                    StringBuilder query = new StringBuilder();
                    // Produces INSERT INTO Label_Mst ( varType, varDisplayName, varShortName)
                    // values(?,?,?).
                    query.append("INSERT INTO " + "Label_Mst" + " ( ");
                    query.append("varType" + ", ");
                    query.append("varDisplayName" + ", ");
                    query.append("varShortName" + ") ");
                    query.append(" values(?,?,?)");
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = inputVal.optJSONObject(i);
                        long ret = dbAdapter.InsertQueryPrepareLabelMaster(query.toString(), jsonObject);
                        if (ret <= 0)
                            throw new SQLException("Failed to insert row into " + "Label_Mst");
                    }
                }
            }
        } catch (Exception ex) {
            dbAdapter.close();
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds LockingDaysLimit from inputVal under the same clear-then-insert rules; only the
     * failure path closes the adapter.
     */
    public boolean saveLockingDaysLimit(DBAdapter dbAdapter, JSONArray inputVal) {
        dbAdapter.open();
        dbAdapter.Delete_Table("LockingDaysLimit");
        try {
            if (inputVal != null) {
                if (inputVal.length() > 0) {
                    int len = inputVal.length();
                    ECPApplication.isLegacyApi();
                    StringBuilder query = new StringBuilder();
                    // Five columns, dtMonth through varModuleName, matched in order to the five
                    // placeholders.
                    query.append("INSERT INTO " + "LockingDaysLimit" + " ( ");
                    query.append("dtMonth" + ", ");
                    query.append("chrLockType" + ", ");
                    query.append("varMessage" + ", ");
                    query.append("chrAllowToUpload" + ", ");
                    query.append("varModuleName" + ") ");
                    query.append(" values(?,?,?,?,?)");
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = inputVal.optJSONObject(i);
                        long ret = dbAdapter.InsertQueryPrepareLockingDaysLimit(query.toString(), jsonObject);
                        if (ret <= 0)
                            throw new SQLException("Failed to insert row into " + "LockingDaysLimit");
                    }
                }
            }
        } catch (Exception ex) {
            dbAdapter.close();
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds ReportingDatesWithCriteria from inputVal; a null or empty array leaves it empty and
     * returns true.
     */
    public boolean saveReportingDatesWithCriteria(DBAdapter dbAdapter, JSONArray inputVal) {
        dbAdapter.open();
        dbAdapter.Delete_Table("ReportingDatesWithCriteria");
        try {
            if (inputVal != null) {
                if (inputVal.length() > 0) {
                    int len = inputVal.length();
                    ECPApplication.isLegacyApi();
                    StringBuilder query = new StringBuilder();
                    // Produces INSERT INTO ReportingDatesWithCriteria ( dtVisitDate, chrLock,
                    // varMessage)  values(?,?,?).
                    query.append("INSERT INTO " + "ReportingDatesWithCriteria" + " ( ");
                    query.append("dtVisitDate" + ", ");
                    query.append("chrLock" + ", ");
                    query.append("varMessage" + ") ");
                    query.append(" values(?,?,?)");
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = inputVal.optJSONObject(i);
                        long ret = dbAdapter.InsertQueryPrepareReportingDatesWithCriteria(query.toString(), jsonObject);
                        if (ret <= 0)
                            throw new SQLException("Failed to insert row into " + "ReportingDatesWithCriteria");
                    }
                }
            }
        } catch (Exception ex) {
            dbAdapter.close();
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds SecondaryDaysLimit from inputVal with the same clear, insert and
     * stop-at-first-failure rules.
     */
    public boolean saveSecondaryDaysLimit(DBAdapter dbAdapter, JSONArray inputVal) {
        dbAdapter.open();
        dbAdapter.Delete_Table("SecondaryDaysLimit");
        try {
            if (inputVal != null) {
                if (inputVal.length() > 0) {
                    int len = inputVal.length();
                    ECPApplication.isLegacyApi();
                    StringBuilder query = new StringBuilder();
                    // The From and To columns are interleaved (intSecondaryDay_From,
                    // intSupportDay_From, intSecondaryDay_To, intSupportDay_To), and placeholders
                    // bind by position, so this order has to match the order in which values are
                    // supplied.
                    query.append("INSERT INTO " + "SecondaryDaysLimit" + " ( ");
                    query.append("intGlCode" + ", ");
                    query.append("intSecondaryDay_From" + ", ");
                    query.append("intSupportDay_From" + ", ");
                    query.append("intSecondaryDay_To" + ", ");
                    query.append("intSupportDay_To" + ", ");
                    query.append("varApprovalType" + ") ");
                    query.append(" values(?,?,?,?,?,?)");
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = inputVal.optJSONObject(i);
                        long ret = dbAdapter.InsertQueryPrepareSecondaryDaysLimit(query.toString(), jsonObject);
                        if (ret <= 0)
                            throw new SQLException("Failed to insert row into " + "SecondaryDaysLimit");
                    }
                }
            }
        } catch (Exception ex) {
            dbAdapter.close();
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds TourPlan_SubmitEmpConfig from inputVal; the first insert returning zero or below
     * ends the call with false.
     */
    public boolean saveTourPlanSubmitEmpConfig(DBAdapter dbAdapter, JSONArray inputVal) {
        dbAdapter.open();
        dbAdapter.Delete_Table("TourPlan_SubmitEmpConfig");
        try {
            if (inputVal != null) {
                if (inputVal.length() > 0) {
                    int len = inputVal.length();
                    ECPApplication.isLegacyApi();
                    StringBuilder query = new StringBuilder();
                    // Six columns, intGlCode through chrTPType, paired with six placeholders.
                    query.append("INSERT INTO " + "TourPlan_SubmitEmpConfig" + " ( ");
                    query.append("intGlCode" + ", ");
                    query.append("fk_EmpGlCode" + ", ");
                    query.append("fk_PersonGlCode" + ", ");
                    query.append("chrCanSubmit" + ", ");
                    query.append("chrToSubmit" + ", ");
                    query.append("chrTPType" + ") ");
                    query.append(" values(?,?,?,?,?,?)");
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = inputVal.optJSONObject(i);
                        long ret = dbAdapter.InsertQueryPrepareTourPlan_SubmitEmpConfig(query.toString(), jsonObject);
                        if (ret <= 0)
                            throw new SQLException("Failed to insert row into " + "TourPlan_SubmitEmpConfig");
                    }
                }
            }
        } catch (Exception ex) {
            dbAdapter.close();
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds TourPlan_SubmitEmpList from inputVal, two columns per row.
     */
    public boolean saveTourPlanSubmitEmpList(DBAdapter dbAdapter, JSONArray inputVal) {
        dbAdapter.open();
        dbAdapter.Delete_Table("TourPlan_SubmitEmpList");
        try {
            if (inputVal != null) {
                if (inputVal.length() > 0) {
                    int len = inputVal.length();
                    ECPApplication.isLegacyApi();
                    StringBuilder query = new StringBuilder();
                    // Produces INSERT INTO TourPlan_SubmitEmpList ( fk_EmpGlCode, varEmpName)
                    // values(?,?).
                    query.append("INSERT INTO " + "TourPlan_SubmitEmpList" + " ( ");
                    query.append("fk_EmpGlCode" + ", ");
                    query.append("varEmpName" + ") ");
                    query.append(" values(?,?)");
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = inputVal.optJSONObject(i);
                        long ret = dbAdapter.InsertQueryPrepareTourPlan_SubmitEmpList(query.toString(), jsonObject);
                        if (ret <= 0)
                            throw new SQLException("Failed to insert row into " + "TourPlan_SubmitEmpList");
                    }
                }
            }
        } catch (Exception ex) {
            dbAdapter.close();
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds Upload_DisplayColumn_Config from inputVal, the widest of these tables at eight
     * columns per row.
     */
    public boolean saveUploadDisplayColumnConfig(DBAdapter dbAdapter, JSONArray inputVal) {
        dbAdapter.open();
        dbAdapter.Delete_Table("Upload_DisplayColumn_Config");
        try {
            if (inputVal != null) {
                if (inputVal.length() > 0) {
                    int len = inputVal.length();
                    ECPApplication.isLegacyApi();
                    StringBuilder query = new StringBuilder();
                    // Eight columns, intGlCode through chrNegativeQtyAllow, and eight
                    // placeholders; adding a column means adding a placeholder as well.
                    query.append("INSERT INTO " + "Upload_DisplayColumn_Config" + " ( ");
                    query.append("intGlCode" + ", ");
                    query.append("intOrder" + ", ");
                    query.append("varModuleName" + ", ");
                    query.append("varColumnName" + ", ");
                    query.append("varDescription" + ", ");
                    query.append("varTableColumnName" + ", ");
                    query.append("varAliasName" + ", ");
                    query.append("chrNegativeQtyAllow" + ") ");
                    query.append(" values(?,?,?,?,?,?,?,?)");
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = inputVal.optJSONObject(i);
                        long ret = dbAdapter.InsertQueryPrepareUpload_DisplayColumn_Config(query.toString(), jsonObject);
                        if (ret <= 0)
                            throw new SQLException("Failed to insert row into " + "Upload_DisplayColumn_Config");
                    }
                }
            }
        } catch (Exception ex) {
            dbAdapter.close();
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds Various_Type_Mst from inputVal; null or empty input leaves the table empty and
     * returns true.
     */
    public boolean saveVariousTypeMst(DBAdapter dbAdapter, JSONArray inputVal) {
        dbAdapter.open();
        dbAdapter.Delete_Table("Various_Type_Mst");
        try {
            if (inputVal != null) {
                if (inputVal.length() > 0) {
                    int len = inputVal.length();
                    ECPApplication.isLegacyApi();
                    StringBuilder query = new StringBuilder();
                    // Produces INSERT INTO Various_Type_Mst ( intGlCode, varModuleName,
                    // varTypeName)  values(?,?,?).
                    query.append("INSERT INTO " + "Various_Type_Mst" + " ( ");
                    query.append("intGlCode" + ", ");
                    query.append("varModuleName" + ", ");
                    query.append("varTypeName" + ") ");
                    query.append(" values(?,?,?)");
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = inputVal.optJSONObject(i);
                        long ret = dbAdapter.InsertQueryPrepareVarious_Type_Mst(query.toString(), jsonObject);
                        if (ret <= 0)
                            throw new SQLException("Failed to insert row into " + "Various_Type_Mst");
                    }
                }
            }
        } catch (Exception ex) {
            dbAdapter.close();
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Builds the doctor upload object: every record set is read while the adapter is open, then
     * each non-null set is added under its key, and the adapter is closed. A null set leaves its
     * key out, so the result is an empty object when every read returns null.
     */
    public JSONObject buildDrSyncJson(DBAdapter dbAdapter) {
        JSONObject jsonObject = new JSONObject();
        dbAdapter.open();
        JSONArray drGiftSampleArray = dbAdapter.getDrGiftSampleJsonRecords();
        JSONArray smsSystemArray = dbAdapter.getSMSSystemJsonRecords();

        JSONArray drPOBArray = null;
        JSONArray pobDetailArray = null;
        // This one flag decides both which POB tables are read and which keys they are stored
        // under: false reads the Doctor_POB pair, true reads the request pair.
        boolean podRequest = dbAdapter.checkFlagLableMst(AppConstants.POB_REQUEST_LABEL);
        if (!podRequest) {
            drPOBArray = dbAdapter.getDoctorPOBJsonRecords();
            pobDetailArray = dbAdapter.getDoctorPOBDetailsJsonRecords();
        } else {
            drPOBArray = dbAdapter.getDoctorPOBRequestJsonRecords();
            pobDetailArray = dbAdapter.getDoctorPOBDetailsRequestJsonRecords();
        }

        JSONArray dayPunchArray = dbAdapter.getDayPunchData();
        // The DBAdapterNew reads are given the same dbAdapter, which is still open at this point.
        DBAdapterNew dbAdapterNew = new DBAdapterNew();
        JSONArray drVisit_PostCallArray = dbAdapterNew.getDrVisit_PostCallData(dbAdapter);
        JSONArray dr_Competitor_SurveyArray = dbAdapterNew.getDr_Competitor_SurveyData(dbAdapter);
        JSONArray Customer_Visit_File_Details = dbAdapterNew.getCustomer_Visit_File_DetailsData(dbAdapter);
        // These three sets are logged as full JSON text before being added; a null set is neither
        // logged nor added.
        if (drVisit_PostCallArray != null) {
            WebServiceHelper.logValue(15, "DrVisit_PostCallArray", drVisit_PostCallArray.toString());
        }
        if (dr_Competitor_SurveyArray != null) {
            WebServiceHelper.logValue(15, "Dr_Competitor_SurveyArray", dr_Competitor_SurveyArray.toString());
        }
        if (Customer_Visit_File_Details != null) {
            WebServiceHelper.logValue(15, "Customer_Visit_File_Details", Customer_Visit_File_Details.toString());
        }
        JSONArray empVisitedCityArray = dbAdapter.getEmp_Visited_CityData();

        if (drGiftSampleArray != null) {
            // Each put has its own try, so a JSONException on one key is printed and the remaining
            // keys are still added.
            try {
                jsonObject.put("Dr_GiftSample", drGiftSampleArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (smsSystemArray != null) {
            try {
                jsonObject.put("SMS_System", smsSystemArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reuses podRequest instead of checking again, so the key names stay matched to the tables
        // actually read: false gives Doctor_POB and Doctor_POB_Details, true gives Dr_POB_Request
        // and Dr_POB_Details_Request.
        if (!podRequest) {
            if (drPOBArray != null) {
                try {
                    jsonObject.put("Doctor_POB", drPOBArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (pobDetailArray != null) {
                try {
                    jsonObject.put("Doctor_POB_Details", pobDetailArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (drPOBArray != null) {
                try {
                    jsonObject.put("Dr_POB_Request", drPOBArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (pobDetailArray != null) {
                try {
                    jsonObject.put("Dr_POB_Details_Request", pobDetailArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (drVisit_PostCallArray != null) {
            try {
                jsonObject.put("DrVisit_PostCall", drVisit_PostCallArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (dayPunchArray != null) {
            try {
                jsonObject.put("DayPunch_Location", dayPunchArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (dr_Competitor_SurveyArray != null) {
            try {
                jsonObject.put("Dr_Competitor_Survey", dr_Competitor_SurveyArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (Customer_Visit_File_Details != null) {
            try {
                jsonObject.put("Customer_Visit_File_Details", Customer_Visit_File_Details);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (empVisitedCityArray != null) {
            try {
                jsonObject.put("Emp_Visited_City", empVisitedCityArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The reads above sit outside any try, so an exception from one of them leaves the method
        // before this close() runs.
        dbAdapter.close();
        return jsonObject;
    }

    /**
     * Builds the stockist upload object with the same open, read, add-if-non-null and close
     * sequence; it has no POB flag and no DBAdapterNew reads.
     */
    public JSONObject buildStockistSyncJson(DBAdapter dbAdapter) {
        JSONObject jsonObject = new JSONObject();
        dbAdapter.open();
        JSONArray stockistVisitArray = dbAdapter.getStockistVisitJsonRecords();
        JSONArray stockistGiftSampleArray = dbAdapter.getStockistGiftSampleJson();
        JSONArray stockistPOBArray = dbAdapter.getStockistPOBVisitJsonRecords();
        JSONArray pobDetailArray = dbAdapter.getStockistPOBDetailsJsonRecords();
        JSONArray customerCollectionArray = dbAdapter.getCustomer_Collection_Details_json();
        JSONArray dayPunchArray = dbAdapter.getDayPunchData();

        if (stockistVisitArray != null) {
            try {
                jsonObject.put("Stockist_Visits", stockistVisitArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (stockistGiftSampleArray != null) {
            try {
                jsonObject.put("Stockist_GiftSample", stockistGiftSampleArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The keys Stockiest_POB and Stockiest_POB_Details are spelled differently from the
        // Stockist_ keys; changing the spelling changes the keys in the payload.
        if (stockistPOBArray != null) {
            try {
                jsonObject.put("Stockiest_POB", stockistPOBArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (pobDetailArray != null) {
            try {
                jsonObject.put("Stockiest_POB_Details", pobDetailArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (customerCollectionArray != null) {
            try {
                jsonObject.put("Customer_Collection_Details", customerCollectionArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // DayPunch_Location is added by every build method, each time from getDayPunchData.
        if (dayPunchArray != null) {
            try {
                jsonObject.put("DayPunch_Location", dayPunchArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        dbAdapter.close();
        return jsonObject;
    }

    /**
     * Builds the chemist upload object with the same sequence as buildStockistSyncJson, plus the
     * chemist stock set.
     */
    public JSONObject buildChemistSyncJson(DBAdapter dbAdapter) {
        JSONObject jsonObject = new JSONObject();
        dbAdapter.open();
        JSONArray chemistVisitArray = dbAdapter.getChemistVisitJsonRecords();
        JSONArray chemistGiftSampleArray = dbAdapter.getChemistGiftSampleJson();
        JSONArray chemistPOBArray = dbAdapter.getChemistPOBVisitJsonRecords();
        JSONArray pobDetailArray = dbAdapter.getChemistPOBDetailsJsonRecords();
        JSONArray customerCollectionArray = dbAdapter.getCustomer_Collection_Details_json();

        // The stock quantities are stored under Chemist_Product_Stock, not under a key matching
        // the getter name.
        JSONArray chemistStockArray = dbAdapter.getChemistStockQtyJson();

        JSONArray dayPunchArray = dbAdapter.getDayPunchData();

        if (chemistVisitArray != null) {
            try {
                jsonObject.put("Chemist_Visits", chemistVisitArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (chemistGiftSampleArray != null) {
            try {
                jsonObject.put("Chemist_GiftSample", chemistGiftSampleArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (chemistPOBArray != null) {
            try {
                jsonObject.put("Chemist_POB", chemistPOBArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (pobDetailArray != null) {
            try {
                jsonObject.put("Chemist_POB_Details", pobDetailArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (customerCollectionArray != null) {
            try {
                jsonObject.put("Customer_Collection_Details", customerCollectionArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (chemistStockArray != null) {
            try {
                jsonObject.put("Chemist_Product_Stock", chemistStockArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (dayPunchArray != null) {
            try {
                jsonObject.put("DayPunch_Location", dayPunchArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The object is returned after close(), which does not matter because all sets were read
        // into arrays beforehand.
        dbAdapter.close();

        return jsonObject;
    }

    /**
     * Builds the doctor joint-visit upload object: like buildDrSyncJson it picks the POB tables by
     * the same flag, but it has no DBAdapterNew reads or logging, and it adds
     * Customer_Collection_Details and Emp_DR_Joint_Visit_Detail.
     */
    public JSONObject buildDrJointSyncJson(DBAdapter dbAdapter) {
        JSONObject jsonObject = new JSONObject();
        dbAdapter.open();
        JSONArray drGiftSampleArray = dbAdapter.getDrGiftSampleJsonRecords();
        JSONArray smsSystemArray = dbAdapter.getSMSSystemJsonRecords();

        JSONArray drPOBArray = null;
        JSONArray pobDetailArray = null;
        // As in buildDrSyncJson, false reads and stores the Doctor_POB pair, true the request
        // pair, and the same value is reused when the keys are chosen below.
        boolean podRequest = dbAdapter.checkFlagLableMst(AppConstants.POB_REQUEST_LABEL);
        if (!podRequest) {
            drPOBArray = dbAdapter.getDoctorPOBJsonRecords();
            pobDetailArray = dbAdapter.getDoctorPOBDetailsJsonRecords();
        } else {
            drPOBArray = dbAdapter.getDoctorPOBRequestJsonRecords();
            pobDetailArray = dbAdapter.getDoctorPOBDetailsRequestJsonRecords();
        }

        JSONArray customerCollectionArray = dbAdapter.getCustomer_Collection_Details_json();
        JSONArray dayPunchArray = dbAdapter.getDayPunchData();
        JSONArray JointVisitArray = dbAdapter.getDrJointVisitData();
        JSONArray empVisitedCityArray = dbAdapter.getEmp_Visited_CityData();

        if (drGiftSampleArray != null) {
            try {
                jsonObject.put("Dr_GiftSample", drGiftSampleArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (smsSystemArray != null) {
            try {
                jsonObject.put("SMS_System", smsSystemArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Branches on the stored flag so the key names match the tables read above.
        if (!podRequest) {
            if (drPOBArray != null) {
                try {
                    jsonObject.put("Doctor_POB", drPOBArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (pobDetailArray != null) {
                try {
                    jsonObject.put("Doctor_POB_Details", pobDetailArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (drPOBArray != null) {
                try {
                    jsonObject.put("Dr_POB_Request", drPOBArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (pobDetailArray != null) {
                try {
                    jsonObject.put("Dr_POB_Details_Request", pobDetailArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (customerCollectionArray != null) {
            try {
                jsonObject.put("Customer_Collection_Details", customerCollectionArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (dayPunchArray != null) {
            try {
                jsonObject.put("DayPunch_Location", dayPunchArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Joint-visit rows come from getDrJointVisitData; a null result leaves
        // Emp_DR_Joint_Visit_Detail out.
        if (JointVisitArray != null) {
            try {
                jsonObject.put("Emp_DR_Joint_Visit_Detail", JointVisitArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (empVisitedCityArray != null) {
            try {
                jsonObject.put("Emp_Visited_City", empVisitedCityArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        dbAdapter.close();
        return jsonObject;
    }

    /**
     * Builds the doctor group upload object. It always reads the Doctor_POB pair without checking
     * the POB request flag, so the request tables never appear here. Three more sets come from
     * DBAdapterNew after the adapter has been closed.
     */
    public JSONObject buildDrGroupSyncJson(DBAdapter dbAdapter) {
        JSONObject jsonObject = new JSONObject();
        dbAdapter.open();
        JSONArray drGiftSampleArray = dbAdapter.getDrGiftSampleJsonRecords();
        JSONArray smsSystemArray = dbAdapter.getSMSSystemJsonRecords();

        JSONArray drPOBArray = null;
        JSONArray pobDetailArray = null;
        // No flag check here: the Doctor_POB and Doctor_POB_Details tables are read on every call.
        drPOBArray = dbAdapter.getDoctorPOBJsonRecords();
        pobDetailArray = dbAdapter.getDoctorPOBDetailsJsonRecords();

        JSONArray customerCollectionArray = dbAdapter.getCustomer_Collection_Details_json();
        JSONArray dayPunchArray = dbAdapter.getDayPunchData();
        JSONArray empVisitedCityArray = dbAdapter.getEmp_Visited_CityData();

        if (drGiftSampleArray != null) {
            try {
                jsonObject.put("Dr_GiftSample", drGiftSampleArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (smsSystemArray != null) {
            try {
                jsonObject.put("SMS_System", smsSystemArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (drPOBArray != null) {
            try {
                jsonObject.put("Doctor_POB", drPOBArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (pobDetailArray != null) {
            try {
                jsonObject.put("Doctor_POB_Details", pobDetailArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (customerCollectionArray != null) {
            try {
                jsonObject.put("Customer_Collection_Details", customerCollectionArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (dayPunchArray != null) {
            try {
                jsonObject.put("DayPunch_Location", dayPunchArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // close() runs before the three DBAdapterNew reads below, which are still passed this
        // dbAdapter; all earlier sets, including empVisitedCityArray, were read before the close.
        dbAdapter.close();
        DBAdapterNew dbAdapterNew = new DBAdapterNew();
        // Each DBAdapterNew set is added right after it is read, with the same skip-on-null rule
        // as the sets above.
        JSONArray empDrPrescriberChangeArray = dbAdapterNew.getJsonRecordsDr_Group_Change_Prescriber(dbAdapter);
        if (empDrPrescriberChangeArray != null) {
            try {
                jsonObject.put("Dr_Group_Change_Prescriber", empDrPrescriberChangeArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray empDrGroupHospArray = dbAdapterNew.getJsonRecordsDr_Group_Hosp_Visit(dbAdapter);
        if (empDrGroupHospArray != null) {
            try {
                jsonObject.put("Dr_Group_Hosp_Visit", empDrGroupHospArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray empDrGroupBrandArray = dbAdapterNew.getJsonRecordsDr_Group_Visit_Brand_Camp_Details(dbAdapter);
        if (empDrGroupBrandArray != null) {
            try {
                jsonObject.put("Dr_Group_Visit_Brand_Camp_Details", empDrGroupBrandArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // empVisitedCityArray was read while the adapter was open but is added last, after the
        // DBAdapterNew sets.
        if (empVisitedCityArray != null) {
            try {
                jsonObject.put("Emp_Visited_City", empVisitedCityArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Unlike the other build methods, close() is not the last call here: the DBAdapterNew
        // reads come after it.
        return jsonObject;
    }


}
