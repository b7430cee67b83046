package com.quatezo.ecplibrary.doa;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;
import unnamed.CalendarDate;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.StringResources;
import unnamed.DateFormats;
import android.util.Log;
import com.quatezo.ecplibrary.models.LoginDataModel;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;
import org.json.JSONObject;
import com.quatezo.ecplibrary.models.VisualAidObject;
import com.quatezo.ecplibrary.models.BrandModel;
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.ModelStateDetails;
import com.quatezo.ecplibrary.models.TPLeaveObject;
import com.quatezo.ecplibrary.models.EmpChildEmployees;
import com.quatezo.ecplibrary.models.HospitalBrandModel;
import org.json.JSONArray;
import org.json.JSONException;
import com.quatezo.ecplibrary.models.ChemistType;
import com.quatezo.ecplibrary.models.WorkingDaysFLObject;
import java.util.List;
import unnamed.UtilClass;
import android.os.Build;
import com.quatezo.ecplibrary.models.HospitalDataModel;
import com.quatezo.ecplibrary.models.HospitalDetailModel;
import java.text.ParseException;
import java.util.Date;
import com.quatezo.ecplibrary.models.DocCheModel;
import com.quatezo.ecplibrary.models.RegionModel;
import com.quatezo.ecplibrary.models.ModelDrSpeciality;
import unnamed.AppUtils;
import com.quatezo.ecplibrary.models.HospitalDataListFilter;
import com.quatezo.ecplibrary.models.InputRequiredModel;
import com.quatezo.ecplibrary.models.JointWorkModel;
import com.quatezo.ecplibrary.models.LastCoverage;
import unnamed.Utility;
import com.quatezo.ecplibrary.models.clsCampagn;
import java.util.HashMap;
import com.quatezo.ecplibrary.models.MeetingStageModel;
import com.quatezo.ecplibrary.models.NoListedCustomerTypeModel;
import com.quatezo.ecplibrary.models.UploadDisplayColumnConfigModel;
import com.quatezo.ecplibrary.models.HospitalProductLine;
import com.quatezo.ecplibrary.models.HospitalPPurpose;
import com.quatezo.ecplibrary.models.HeaderModel;
import com.quatezo.ecplibrary.models.ProductModel;
import java.math.BigDecimal;
import com.quatezo.ecplibrary.models.GenericModel;
import com.quatezo.ecplibrary.models.TPAFLObject;
import com.quatezo.ecplibrary.models.TPASLObject;
import com.quatezo.ecplibrary.models.TPATLObject;
import com.quatezo.ecplibrary.models.WorkingDaysSLObject;
import android.text.TextUtils;
import android.annotation.SuppressLint;
import com.quatezo.ecplibrary.models.RightObject;
import unnamed.CommonUtils;

/**
 * A caller must set db before any method runs. All queries go straight to that SQLiteDatabase.
 */
public class DBAdapter {

    public DatabaseHelper DBHelper;
    public SQLiteDatabase db;
    public Context context;

    public DBAdapter() {}

    /**
     * Geo Location
     * 1. Record insert into database table GPSLocation_Log
     * 2. @param varLatitude
     * 3. @param varLongitude
     * 4. @param varLocationProvider
     * 5. @param varDatetime
     */

    private void InsertInLocationDetails(String varLatitude, String varLongitude, String varLocationProvider, String varDatetime) {
        // The row is skipped only when both coordinates are empty; if just one is empty, the row
        // is still written with the other value.
        if (varLatitude.equalsIgnoreCase("") && varLongitude.equalsIgnoreCase("")) {
        } else {
            // The employee code is looked up on each call, so every location row carries the
            // employee current at insert time.
            int iGlCode = getFkEmpGlCode();
            ContentValues initialValues = new ContentValues();
            initialValues.put("fk_EmpGlCode", iGlCode);
            initialValues.put("varLatitude", varLatitude);
            initialValues.put("varLongitude", varLongitude);
            initialValues.put("varLocationProvider", varLocationProvider);
            initialValues.put("varDatetime", varDatetime);
            // Every row written here is tagged with the source marker "V".
            initialValues.put("isFrom", "V");
            db.insert("GPSLocation_Log", "intGlCode", initialValues);
        }
    }

    /**
     * Returns true when the code is not yet in the camp list.
     */

    private boolean checkAlreadyCamp(String code) {
        if (AppConstants.campCodes.size() > 0) {
            int i;
            for (i = 0; i < AppConstants.campCodes.size(); i++) {
                if (AppConstants.campCodes.get(i).equalsIgnoreCase(code))
                    break;
            }
            return i >= AppConstants.campCodes.size();
        }
        // With an empty camp list, every code counts as new.
        return true;
    }

    /**
     * Returns how many Chemist_POB rows match the chemist, employee and date. 0 means no order
     * yet.
     */
    private int checkChePOBOrder(int iChemistCode, String DatePob, int iEmpGlCode) {
        int totalRecords;
        String strSql = "select count(*) as RowCount from Chemist_POB where fk_ChemistGlCode = " + iChemistCode + " and fk_EmpGlCode = " + iEmpGlCode + " and dtOrderDate = ?";//check P.O.B In table
        Cursor cursor = db.rawQuery(strSql, new String[]{DatePob});

        if (cursor != null) {
            // if record already present get Count of Records.
            if (cursor.moveToFirst()) {
                totalRecords = cursor.getInt(cursor.getColumnIndex("RowCount"));
            } else {

                totalRecords = 0;
            }
            cursor.close();
        } else {
            totalRecords = 0;
        }
        return totalRecords;
    }

    /**
     * The intGlCode column is aliased as RowCount, but the value is the first matching row's code,
     * not a count. 0 means no order exists for that date.
     */
    private int checkChePOBOrdergetINT(int iChemistCode, String DatePob, int iEmpGlCode) {
        int intGlCode;
        String strSql = "select intGlCode as RowCount from Chemist_POB where fk_ChemistGlCode = " + iChemistCode + " and fk_EmpGlCode = " + iEmpGlCode + " and dtOrderDate = ?";//check P.O.B In table
        Cursor cursor = db.rawQuery(strSql, new String[]{DatePob});

        if (cursor != null) {
            // if record already present get its intGlCode.
            if (cursor.moveToFirst()) {
                intGlCode = cursor.getInt(cursor.getColumnIndex("RowCount"));
            } else {

                intGlCode = 0;
            }
            cursor.close();
        } else {
            intGlCode = 0;
        }
        return intGlCode;
    }

    /**
     * Returns how many Doctor_POB rows match the doctor, employee and date. 0 means no order yet.
     */
    private int checkDocPOBOrder(int iDrCode, String DatePob, int iEmpGlCode) {
        int totalRecords;
        String strSql = "select count(*) as RowCount from Doctor_POB where fk_DrGlCode = " + iDrCode + " and fk_EmpGlCode = " + iEmpGlCode + " and dtOrderDate = ?";//check P.O.B In table
        Cursor cursor = db.rawQuery(strSql, new String[]{DatePob});

        if (cursor != null) {
            // if record already present get Count of Records.
            if (cursor.moveToFirst()) {
                totalRecords = cursor.getInt(cursor.getColumnIndex("RowCount"));
            } else {

                totalRecords = 0;
            }
            cursor.close();
        } else {
            totalRecords = 0;
        }
        return totalRecords;
    }

    /**
     * Same lookup for Doctor_POB. When there is no row, the result is 0.
     */
    private int checkDocPOBOrdergetINT(int iDrCode, String currentDate, int iEmpGlCode) {
        int intGlCode;
        String strSql = "select intGlCode as RowCount from Doctor_POB where fk_DrGlCode = " + iDrCode + " and fk_EmpGlCode = " + iEmpGlCode + " and dtOrderDate = ? ";//check P.O.B In table
        Cursor cursor = db.rawQuery(strSql, new String[]{currentDate});

        if (cursor != null) {
            // if record already present get its intGlCode.
            if (cursor.moveToFirst()) {
                intGlCode = cursor.getInt(cursor.getColumnIndex("RowCount"));
            } else {

                intGlCode = 0;
            }
            cursor.close();
        } else {
            intGlCode = 0;
        }
        return intGlCode;
    }

    /**
     * Same lookup for Stockiest_POB. Here the passed code is matched against fk_ChannelGlCode.
     */
    private int checkStPOBOrdergetINT(int iDrCode, String currentDate, int iEmpGlCode) {

        int intGlCode;
        String strSql = "select intGlCode as RowCount from Stockiest_POB where fk_ChannelGlCode = " + iDrCode + " and fk_EmpGlCode = " + iEmpGlCode + " and dtOrderDate = ?";//check P.O.B In table
        Cursor cursor = db.rawQuery(strSql, new String[]{currentDate});

        if (cursor != null) {
            // if record already present get its intGlCode.
            if (cursor.moveToFirst()) {
                intGlCode = cursor.getInt(cursor.getColumnIndex("RowCount"));
            } else {

                intGlCode = 0;
            }
            cursor.close();
        } else {
            intGlCode = 0;
        }
        return intGlCode;
    }

    /**
     * Returns how many Stockiest_POB rows match the channel, employee and date. 0 means no order
     * yet.
     */
    private int checkStockistPOBOrder(int iDrCode, String DatePob, int iEmpGlCode) {
        int totalRecords;
        String strSql = "select count(*) as RowCount from Stockiest_POB where fk_ChannelGlCode = " + iDrCode + " and fk_EmpGlCode = " + iEmpGlCode + " and dtOrderDate = ?";//check P.O.B In table
        Cursor cursor = db.rawQuery(strSql, new String[]{DatePob});

        if (cursor != null) {
            // if record already present get Count of Records.
            if (cursor.moveToFirst()) {
                totalRecords = cursor.getInt(cursor.getColumnIndex("RowCount"));
            } else {

                totalRecords = 0;
            }
            cursor.close();
        } else {
            totalRecords = 0;
        }
        return totalRecords;
    }


    /**
     * The month must be two digits, such as "03", because strftime('%m') pads with zero; "3" would
     * never match. The date must be yyyy-MM-dd, the same form as the third strftime. The month and
     * year checks are implied by the full-date check, so the date alone decides the result.
     */
    private boolean checkinHoliday(String month, int year, String date) {
        boolean flagHoliday = false;
        String strSQL = " SELECT COUNT( DISTINCT dtHolidayDate ) as COUNT \n" +
                "  FROM Holiday_Mst AS HM\n" +
                " WHERE strftime( '%m', dtHolidayDate ) = ? AND\n" +
                "   strftime( '%Y', dtHolidayDate ) = ? AND\n" +
                "   strftime( '%Y-%m-%d', dtHolidayDate ) = ?;";
        Cursor cursor;
        cursor = db.rawQuery(strSQL, new String[]{month, String.valueOf(year), date});
        if (cursor != null) {
            // An aggregate COUNT always returns one row, so moveToFirst succeeds even when there
            // is no holiday, and the count is then 0.
            cursor.moveToFirst();
            int recordCount = cursor.getInt(cursor.getColumnIndex("COUNT"));
            if (recordCount > 0) {
                flagHoliday = true;
            }
            cursor.close();
        }
        return flagHoliday;
    }

    /**
     * The date must be in yyyy-MM-dd form, the same form the SQL date filters in this class use.
     */
    private CalendarDate convertToJodaTime(String dateString) {
        return DateFormats.forPattern("yyyy-MM-dd").parse(dateString);
    }

    /**
     * Adding 0 months leaves the date unchanged. The result is in "yyyy-MM" form, such as
     * "<year>-03", with US digits whatever the device locale.
     */
    private String currentMonths() {
        String FirstDate = null;
        String MonthNumbers;
        try {
            Calendar calendar = new GregorianCalendar();
            calendar.add(Calendar.MONTH, 0);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
            MonthNumbers = dateFormat.format(calendar.getTime());
            FirstDate = MonthNumbers;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return FirstDate;
    }

    private int getCountSecondaryData(int iEmpGlCode, String date) {


        int iTotalRecord, iDrCount;

        String strSQL = "SELECT    * \n" +
                "              FROM      Secondary_Data_Approval_Details AS SDAD\n" +
                "              WHERE     SDAD.fk_EmpGlCode_BE = " + iEmpGlCode + "\n" +
                "                        AND SDAD.dtDate = ?\n" +
                "                        AND SDAD.chrStatus = 'A' ";
        Cursor cursor;
        cursor = db.rawQuery(strSQL, new String[]{date});
        if (cursor != null) {
            // The rows are counted with getCount rather than COUNT(*), so every matching row is
            // loaded only to be counted.
            iTotalRecord = cursor.getCount();
            iDrCount = iTotalRecord;
            cursor.close();
        } else {
            iDrCount = 0;
        }

        return iDrCount;
    }

    /**
     * This is the same query as getCountSecondaryData, plus the rule that the approver designation
     * is null, empty or 0.
     */
    private int getCountSecondaryDataHO(int iEmpGlCode, String date) {


        int iTotalRecord, iDrCount;

        String strSQL = "SELECT    * \n" +
                "              FROM      Secondary_Data_Approval_Details AS SDAD\n" +
                "              WHERE     SDAD.fk_EmpGlCode_BE = " + iEmpGlCode + "\n" +
                "                        AND SDAD.dtDate = ?\n" +
                "                        AND SDAD.chrStatus = 'A'  AND ( ifnull( SDAD.fk_DesiGlCode_ApprovalBy, '' ) = '' OR SDAD.fk_DesiGlCode_ApprovalBy = 0 )";
        Cursor cursor;
        cursor = db.rawQuery(strSQL, new String[]{date});
        if (cursor != null) {
            iTotalRecord = cursor.getCount();
            iDrCount = iTotalRecord;
            cursor.close();
        } else {
            iDrCount = 0;
        }

        return iDrCount;
    }


    private int getPlanDoctorCount(int igroupGlCode, String date) {
        int intPlanCount = 0;       // Return value

        StringBuilder str = new StringBuilder();
        str.append("SELECT count( DISTINCT fk_DrGlCode ) AS intPlanDrCount\n");
        str.append("  FROM Dr_Group_TPPlan AS DGTP\n");
        str.append("  WHERE DGTP.fk_DGMGlCode = " + igroupGlCode + "       AND\n");
        str.append("       DGTP.dtPlanDate = ?;");

        Cursor cursor = db.rawQuery(str.toString(), new String[]{date});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // The query is an aggregate and yields one row, so the loop runs once. Had it
                // returned several rows, the last one would win.
                do {
                    intPlanCount = cursor.getInt(cursor.getColumnIndex("intPlanDrCount"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            cursor.close();
            intPlanCount = 0;   // Return 0 If no record found
        }

        return intPlanCount;
    }

    /**
     * ids is put into the SQL as given, so it must already be a comma-separated list of codes,
     * such as "4,9". An empty string adds no filter.
     */
    private String getRegionSkip(String ids) {
        return !ids.equalsIgnoreCase("") ? " AND VAM.intGlCode NOT IN(" + ids + ")" : "";
    }

    /**
     * Count of approved secondary data entries of an employee on a date;
     * for HO only those without an approving designation.
     * 1. @param iEmpGlCode
     * 2. @param date
     * 3. @param Degignation
     * 4. @return iTotalRecord
     */

    private int getSecondaryStatusNEW(int iEmpGlCode, String date, String Degignation) {
        int iTotalRecord = 0;
        String strSQL = "SELECT count(*) as count\n" +
                "  FROM Secondary_Data_Approval_Details\n" +
                " WHERE fk_EmpGlCode_BE = " + iEmpGlCode + " \n" +
                "       AND\n" +
                "       dtDate = ?\n" +
                "       AND\n" +
                "       chrStatus = 'A' \n" +
                "       AND\n" +
                "       intDataCount = 1";
        // For HO, only rows with a NULL approver count. getCountSecondaryDataHO also treats an
        // empty approver or 0 as unapproved.
        if (Degignation.equalsIgnoreCase("HO")) {
            strSQL += " AND fk_DesiGlCode_ApprovalBy IS NULL";
        }
        Cursor cursor;
        cursor = db.rawQuery(strSQL, new String[]{date});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                iTotalRecord = cursor.getInt(cursor.getColumnIndex("count"));
            }
            // return count
            cursor.close();
        }
        return iTotalRecord;

    }

    private int getTotalDoctorCount(int igroupGlCode, String date, int iEMPGlCode) {
        int intPlanCount = 0;       // Return value

        StringBuilder str = new StringBuilder();
        str.append("");
        str.append(" SELECT count( DISTINCT DGM.fk_DrGlCode ) AS intVisitedDrCount\n");
        str.append("  FROM Dr_Group_Hosp_Visit AS DGM\n");
        // Doctor codes that are 0, null or empty are excluded, as are rows with chrDeleteFlag
        // other than 'N'. Each doctor counts once per day.
        str.append("  WHERE DGM.fk_DrGlCode != 0 and ifnull(DGM.fk_DrGlCode,'') <> '' \n");
        str.append("       AND\n");
        str.append("       DGM.fk_DGMGlCode = " + igroupGlCode + "       AND\n");
        str.append("       DGM.dtVisitDate = ? \n");
        str.append("       AND\n");
        str.append("       DGM.fk_EmpGlCode =  " + iEMPGlCode + " AND \n");
        str.append("       DGM.chrDeleteFlag = 'N';");

        Cursor cursor = db.rawQuery(str.toString(), new String[]{date});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    intPlanCount = cursor.getInt(cursor.getColumnIndex("intVisitedDrCount"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            cursor.close();
            intPlanCount = 0;   // Return 0 If no record found
        }

        return intPlanCount;

    }

    /**
     * Counts every distinct doctor mapped to the group, with no date or employee filter.
     */
    private int getVisitedDoctorCount(int igroupGlCode) {
        int intPlanCount = 0;       // Return value
        String str = "SELECT count( DISTINCT fk_DrGlCode ) AS intDrCount\n" +
                " FROM Dr_Group_Mapping AS DGM\n" +
                " WHERE DGM.fk_DGMGlCode = " + igroupGlCode + ";";

        Cursor cursor = db.rawQuery(str, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    intPlanCount = cursor.getInt(cursor.getColumnIndex("intDrCount"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            cursor.close();
            intPlanCount = 0;   // Return 0 If no record found
        }

        return intPlanCount;

    }

    private boolean hasLocation(String table, int code, String dtMsgDate) {
        boolean ret = false;
        String query;
        String config = "";
        // The date and code filters apply only to the three known tables. Any other table name
        // binds no arguments and returns true if any row has both coordinates.
        if (table.equalsIgnoreCase("SMS_System")) {
            config = " AND " + "dtMsgDate" + "= ? AND " + "ref_DrGlCode" + " = " + code;

        } else if (table.equalsIgnoreCase("Stockist_Visits")) {
            config = " AND " + "dtMsgDate" + "= ? AND " + "fk_StockistGlCode" + " = " + code;

        } else if (table.equalsIgnoreCase("Chemist_Visits")) {
            config = " AND " + "dtMsgDate" + "= ? AND " + "fk_ChemistGlCode" + " = " + code;
        }
        query = "SELECT " + "intGlCode" + " FROM " + table + " WHERE " +
                "varLocationLatitude" + " is not null AND " + "varLocationLatitude" + " != '' AND " +
                "varLocationLongitude" + " is not null AND " + "varLocationLongitude" + " != ''" + config;
        // Arguments are bound only when a filter was added, because a query with no placeholder
        // cannot take arguments.
        String[] args = config.isEmpty() ? null : new String[]{dtMsgDate};
        Cursor cursor = db.rawQuery(query, args);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            ret = true; // Return true If record found
            cursor.close();
        }
        return ret;
    }

    /**
     * True when there is no matching row, or when the first row's chrDeleteFlag is "Y". False only
     * when a row exists and is not marked deleted.
     */
    private boolean isJointWorkEmp(int iEmpGlCode, String DTDATE, int iVisitWith) {

        String Str1;
        boolean ret = true;

        Str1 = "SELECT chrDeleteFlag FROM Emp_Joint_Work_Detail WHERE fk_EmpGlCode = " + iEmpGlCode + " AND " +
                "dtDate = ? AND fk_EmpGlCode_VisitWith = " + iVisitWith;

        Cursor cursor = db.rawQuery(Str1, new String[]{DTDATE});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                ret = StringUtils2.columnEquals(cursor, "chrDeleteFlag", "Y");
            }
            cursor.close();
        }

        return ret;
    }

    /**
     * True when no joint-work row exists for this employee, date and companion, whatever its
     * delete flag. False when one exists.
     */
    private boolean isJointWorkEmpCheckRecord(int iEmpGlCode, String DTDATE, int iVisitWith) {

        String Str1;
        boolean ret = true;

        Str1 = "SELECT * FROM Emp_Joint_Work_Detail WHERE fk_EmpGlCode = " + iEmpGlCode + " AND " +
                "dtDate = ? AND fk_EmpGlCode_VisitWith = " + iVisitWith;

        Cursor cursor = db.rawQuery(Str1, new String[]{DTDATE});
        if (cursor != null && cursor.getCount() > 0) {
            ret = !cursor.moveToFirst();
            cursor.close();
        }

        return ret;
    }

    /**
     * Return the count of tourplan
     * 1. @param iDistributorGlCode
     * 2. @param iTPSetGlCode
     * 3. @param monthDate
     * 4. @param currYear
     * 5. @param todayDate
     * 6. @return int data count for check tourplan if not exits
     */

    public int CheckCountTourplanNewNotHoliday(int iDistributorGlCode, int iTPSetGlCode, String monthDate, int currYear, String todayDate) {

        ArrayList<String> m = new ArrayList<>();
        StringBuilder strSQL = new StringBuilder();
        strSQL.append("SELECT DISTINCT TPSDA.dtPlannedDate AS dtPlannedDate ");
        strSQL.append("  FROM TourPlan_SetDetails AS TPSDA\n ");
        // monthDate is matched against the zero-padded strftime('%m'), so it must be two digits.
        // The year is not filtered, so the same month in other years is counted.
        strSQL.append("WHERE strftime( '%m', TPSDA.dtPlannedMonth ) = ? AND\n ");
        strSQL.append("      TPSDA.fk_EmpGlCode = " + iDistributorGlCode + "       AND\n");
        strSQL.append("       TPSDA.fk_EmpGlCode_Planned = " + iTPSetGlCode + " \n");
        strSQL.append("       AND\n");
        strSQL.append("       TPSDA.chrDeleted = 'N' \n");
        strSQL.append("       AND\n");
        // todayDate must be yyyy-MM-dd. The comparison is a string comparison and is inclusive, so
        // today's plan counts.
        strSQL.append("       strftime( '%Y-%m-%d', dtPlannedDate ) >= ?;");

        Cursor cursor;
        cursor = db.rawQuery(strSQL.toString(), new String[]{monthDate, todayDate});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String dtPlannedDateNew1 = cursor.getString(cursor.getColumnIndex("dtPlannedDate"));
                    // The list is compared as a whole against a single string, so this check
                    // passes for every row. Dates are kept unique only by SELECT DISTINCT in the
                    // query.
                    if (!Objects.equals(m, dtPlannedDateNew1)) {
                        // Each planned date triggers one more query against Holiday_Mst, so cost
                        // grows with the number of distinct dates.
                        boolean flagHoliday = checkinHoliday(monthDate, currYear, dtPlannedDateNew1);
                        if (!flagHoliday) {
                            m.add(dtPlannedDateNew1);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return m.size();
    }

    public int CheckCountTourplanNewNotHolidayMonthCycle(int iDistributorGlCode, int iTPSetGlCode, String monthDate, int currYear, String todayDate, String CycleFromDate) {

        ArrayList<String> m = new ArrayList<>();
        // Unlike the monthly version, this query filters by the inclusive range
        // CycleFromDate..todayDate instead of by month, so a cycle may span months.
        String strSQL = "SELECT DISTINCT TPSDA.dtPlannedDate AS dtPlannedDate\n" +
                "           FROM TourPlan_SetDetails AS TPSDA\n" +
                "          WHERE TPSDA.fk_EmpGlCode = " + iDistributorGlCode + "                AND\n" +
                "                TPSDA.fk_EmpGlCode_Planned = " + iTPSetGlCode + " \n" +
                "                AND\n" +
                "                TPSDA.chrDeleted = 'N' \n" +
                "                AND\n" +
                "                strftime( '%Y-%m-%d', dtPlannedDate ) >= ? \n" +
                "                AND\n" +
                "                strftime( '%Y-%m-%d', dtPlannedDate ) <= ?;";
        Cursor cursor;
        cursor = db.rawQuery(strSQL, new String[]{CycleFromDate, todayDate});
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    String dtPlannedDateNew1 = cursor.getString(cursor.getColumnIndex("dtPlannedDate"));
                    if (!Objects.equals(m, dtPlannedDateNew1)) {
                        // A cycle may span months, so each date is checked against the holidays of
                        // its own month and year.
                        boolean flagHoliday = checkinHoliday(dtPlannedDateNew1.substring(5, 7), Integer.parseInt(dtPlannedDateNew1.substring(0, 4)), dtPlannedDateNew1);
                        if (!flagHoliday) {
                            m.add(dtPlannedDateNew1);

                        }

                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        }
        return m.size();
    }

    /**
     * The query already limits rows to chrVisible 'Y', so only a "DSL" row is needed. The scan
     * stops at the first "DSL" row.
     */
    public boolean CheckFlagBdaySpecial() {
        boolean ret = false;

        String strSQL = "select * FROM Visit_Date_Setting Where chrVisible='Y'";
        Cursor cursor = db.rawQuery(strSQL, null);

        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    if (StringUtils2.columnEquals(cursor, "varVisitType", "DSL")) {
                        if (StringUtils2.columnEquals(cursor, "chrVisible", "Y")) {
                            ret = true;
                        }
                        break;
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return ret;
    }

    public boolean CheckFlagLabelMaster(String strType) {
        boolean ret = false;

        String strSQL = "select * FROM Label_Mst Where varType=?";
        Cursor cursor = db.rawQuery(strSQL, new String[]{strType});

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // The first matching row decides the flag. Only a display name of exactly "Y"
                    // (any case) returns true.
                    if (StringUtils2.columnEquals(cursor, "varType", strType)) {
                        if (StringUtils2.columnEquals(cursor, "varDisplayName", "Y")) {
                            ret = true;
                        }
                        break;
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return ret;
    }

    public String CheckFlagLabelMasterGetValue(String strType) {

        String strSQL = "select varDisplayName,varType FROM Label_Mst Where varType=?";
        Cursor cursor = db.rawQuery(strSQL, new String[]{strType});
        String ret1 = "";

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // No break here, so the last row with a matching varType gives the display
                    // name. When no row matches, the result is "".
                    if (StringUtils2.columnEquals(cursor, "varType", strType)) {
                        ret1 = cursor.getString(cursor.getColumnIndex("varDisplayName"));
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return ret1;
    }

    public String CheckFlagLabelMasterShortName(String strType) {
        String ret = "";

        String strSQL = "select * FROM Label_Mst Where varType=?";
        Cursor cursor = db.rawQuery(strSQL, new String[]{strType});

        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    if (StringUtils2.columnEquals(cursor, "varType", strType)) {
                        String varDisplayName = cursor.getString(cursor.getColumnIndex("varDisplayName"));
                        String varShortName = cursor.getString(cursor.getColumnIndex("varShortName"));
                        // The short name is returned only when varDisplayName is "Y". A null
                        // display name in the first matching row would throw here.
                        if (varDisplayName.equalsIgnoreCase("Y")) {
                            ret = varShortName;
                        }
                        break;
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return ret;
    }

    /**
     * Copies the tourplan of a selected set into a new set
     * 1. @param selectedsetplancode
     * 2. @param iEmpGlCode
     * 3. @param monthDate
     * 4. @param currYear
     * 5. @param iTPSetGlCode
     * 6. @param dayDate
     * 7. @param activity
     */

    public void CopyTourplanSetdetials(int selectedsetplancode, int iEmpGlCode, String monthDate, int currYear, int iTPSetGlCode, String dayDate, Activity activity) {

        // Copy the selected set's plan within TourPlan_SetDetails
        StringBuilder str1 = new StringBuilder();
        // The first copy reads from and writes to TourPlan_SetDetails. Only the set code, the
        // entry and update dates, and chrSyncFlag change. Deleted rows ('N' filter) are not
        // copied.
        str1.append("INSERT INTO TourPlan_SetDetails (fk_TPSetGlCode,dtPlannedMonth,fk_EmpGlCode_Planned,fk_EmpGlCode,ref_TPTGlCode,  chrTPType,fk_CityGlCode,fk_AreaGlCode,fk_CustGlCode,fk_CTGlCode,fk_NWTypeGlCode,dtPlannedDate,varPlanRemarks,  varPlanRemarks_Sr,fk_PersonGlCode,chrEntryFrom,dtEntryDate,dtLastUpdateDate,chrDeleted,fk_EmpGlCode_With,  chrSyncFlag) ");
        str1.append(" SELECT  " + iTPSetGlCode + " AS fk_TPSetGlCode,dtPlannedMonth,fk_EmpGlCode_Planned,fk_EmpGlCode,ref_TPTGlCode,  chrTPType,fk_CityGlCode,fk_AreaGlCode,fk_CustGlCode,fk_CTGlCode,fk_NWTypeGlCode,dtPlannedDate,varPlanRemarks,  varPlanRemarks_Sr,fk_PersonGlCode,chrEntryFrom,? AS dtEntryDate,? AS dtLastUpdateDate,chrDeleted,fk_EmpGlCode_With,  'Y' AS chrSyncFlag FROM TourPlan_SetDetails ");
        str1.append(" WHERE  fk_TPSetGlCode = " + selectedsetplancode + " AND  fk_EmpGlCode_Planned = " + iEmpGlCode + " AND  dtPlannedMonth = ? AND  chrDeleted = 'N'");
        StringUtils2.log("", str1.toString());
        // The first argument fills dtEntryDate and the second fills dtLastUpdateDate. The month
        // key is built as currYear-monthDate-01, so monthDate must be two digits: "07" gives
        // "<year>-07-01", while "7" would match no stored month.
        db.execSQL(str1.toString(), new Object[]{dayDate, dayDate, currYear + "-" + monthDate + "-01"});


        // Copy the selected set's plan within TourPlan_SetDetails_Android
        StringBuilder str2 = new StringBuilder();
        // The same copy is repeated on TourPlan_SetDetails_Android, whose rows are read only from
        // that table. The two tables are copied independently, and a failure in the second leaves
        // the first copy in place.
        str2.append("INSERT INTO TourPlan_SetDetails_Android (fk_TPSetGlCode,dtPlannedMonth,fk_EmpGlCode_Planned,fk_EmpGlCode,ref_TPTGlCode,  chrTPType,fk_CityGlCode,fk_AreaGlCode,fk_CustGlCode,fk_CTGlCode,fk_NWTypeGlCode,dtPlannedDate,varPlanRemarks,  varPlanRemarks_Sr,fk_PersonGlCode,chrEntryFrom,dtEntryDate,dtLastUpdateDate,chrDeleted,fk_EmpGlCode_With,  chrSyncFlag) ");
        str2.append(" SELECT  " + iTPSetGlCode + " AS fk_TPSetGlCode,dtPlannedMonth,fk_EmpGlCode_Planned,fk_EmpGlCode,ref_TPTGlCode,  chrTPType,fk_CityGlCode,fk_AreaGlCode,fk_CustGlCode,fk_CTGlCode,fk_NWTypeGlCode,dtPlannedDate,varPlanRemarks,  varPlanRemarks_Sr,fk_PersonGlCode,chrEntryFrom,? AS dtEntryDate,? AS dtLastUpdateDate,chrDeleted,fk_EmpGlCode_With,  'Y' AS chrSyncFlag FROM TourPlan_SetDetails_Android ");
        str2.append(" WHERE  fk_TPSetGlCode = " + selectedsetplancode + " AND  fk_EmpGlCode_Planned = " + iEmpGlCode + " AND  dtPlannedMonth = ? AND  chrDeleted = 'N'");
        StringUtils2.log("", str2.toString());
        db.execSQL(str2.toString(), new Object[]{dayDate, dayDate, currYear + "-" + monthDate + "-01"});


        // The success message is shown once both inserts have run.
        NetworkUtils.showMessage("", activity.getString(StringResources.copy_set_success), activity);

    }

    /**
     * Only TourPlan_SetDetails_Android is counted here. Its month key uses the same
     * currYear-monthDate-01 form as the copy.
     */
    public int Copysetcount(int iEmpGlCode, String monthDate, int currYear, int iTPSetGlCode) {
        int ret = 0;
        String strSQL = "SELECT count(*) AS rowData FROM TourPlan_SetDetails_Android AS Tpsd  WHERE  Tpsd.fk_TPSetGlCode = " + iTPSetGlCode + " AND  Tpsd.dtPlannedMonth = ? AND  Tpsd.fk_EmpGlCode_Planned = " + iEmpGlCode + " ";
        Cursor cursor = db.rawQuery(strSQL, new String[]{currYear + "-" + monthDate + "-01"});

        if (cursor != null) {
            // The count is read with StringUtils2.getIntColumn.
            ret = StringUtils2.getIntColumn(cursor, "rowData");
        }

        return ret;
    }

/**
 * Helper over a shared SQLiteDatabase; nearly every "delete" here is a soft delete that sets
 * chrDeleteFlag = 'Y' and chrSyncFlag = 'Y' so the row is kept and marked to be synced, rather
 * than removed.
 */



	/**
	 * Soft-deletes a doctor visit for one date. When IsNW is true, only the POB rows are cleared,
	 * and the SMS_System, gift/sample and joint-visit rows are kept.
	 */
	public void Delete_Visit_All_Data(int DrGlCode,String VisitDate,boolean IsNW) {

		// The flag is read before any update, so both POB branches below see the same setting for
		// the whole call.
		boolean isUseDocPobRequest = checkFlagLableMst(AppConstants.FLAG_DOCTOR_POB_REQUEST);
		
		if (!IsNW) {
			try {
				ContentValues updatevalues = new ContentValues();
				updatevalues.put("chrSyncFlag","Y");
				updatevalues.put("chrDeleteFlag","Y");
				// The stored location is blanked along with the delete flag, so a deleted visit
				// row keeps no coordinates.
				updatevalues.put("varLocationLatitude","");
				updatevalues.put("varLocationLongitude","");
				updatevalues.put("chrLocationType","");
				String strWhereClause="dtMsgDate=?  and ref_DrGlCode = "+ DrGlCode;
				// Each update is in its own try block, so a failure on SMS_System still lets the
				// Dr_GiftSample update run.
				db.update("SMS_System", updatevalues, strWhereClause, new String[]{VisitDate});
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				ContentValues updatevalues = new ContentValues();
				updatevalues.put("chrSyncFlag","Y");
				updatevalues.put("chrDeleteFlag","Y");
				String strWhereClause="dtGivenDate=?  and ref_DrGlCode = "+ DrGlCode;
				db.update("Dr_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Passing 0 leaves out the fk_EmpGlCode_VisitWith filter, so every joint-visit row for
			// this doctor and date is marked.
			DeleteJointVisit(DrGlCode, VisitDate, 0);
		}

		if(isUseDocPobRequest){
			deletePOBVisitDoc_Dr_POB_Request(DrGlCode,VisitDate);
		}else {
			deletePOBVisitDoc(DrGlCode, VisitDate);
		}

		// Runs whether or not IsNW is set; "DR" picks the doctor entry for deletePOBValue.
		deletePOBValue("DR",VisitDate,DrGlCode);
	}

	/**
	 * SyncFlag comes from the caller here, unlike most methods in this class, which always write
	 * "Y".
	 */
	public void DeleteNWDayCityData(String MsgDate,int SMSReasonGLCode,String SyncFlag) {
		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag",SyncFlag);
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause="dtMsgDate=?"+" AND  fk_SMSReasonGlCode = "+SMSReasonGLCode;
		db.update("Emp_Visited_City", updatevalues, strWhereClause, new String[]{MsgDate});
	}

	public void DeleteNWDayData(String MsgDate,int SMSReasonGLCode,String SyncFlag) {
		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag",SyncFlag);
		updatevalues.put("chrDeleteFlag","Y");
		// Matches only day-level rows with no doctor attached, where ref_DrGlCode is null or 0, so
		// doctor visits on the same date stay as they are.
		String strWhereClause="dtMsgDate=?"+" AND (ref_DrGlCode is null OR ref_DrGlCode is 0) AND  ref_SMSReasonGlCode is "+SMSReasonGLCode;
		db.update("SMS_System", updatevalues, strWhereClause, new String[]{MsgDate});
	}

	public void Delete_Chemist_POB_Details(int iIntGlCode) {
		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause = "fk_ChemistPOBGlCode"
				+ " = " + iIntGlCode;
		db.update("Chemist_POB_Details", updatevalues, strWhereClause, null);
	}

	public void Delete_Chemist_POB(int iIntGlCode) {
		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause = "intGlCode" + " = " + iIntGlCode;
		db.update("Chemist_POB", updatevalues, strWhereClause, null);
	}

	/**
	 * Same steps as Delete_Visit_All_Data, but the caller supplies the POB-request flag, joint
	 * visits are left alone, and the RCPA, post-call and photo rows are also marked.
	 */
	public void Delete_Visit_All_DataCustomerVisit(int DrGlCode,String VisitDate,boolean IsNW,boolean isUseDocPobRequest) {

		if (!IsNW) {
			try {
				ContentValues updatevalues = new ContentValues();
				updatevalues.put("chrSyncFlag","Y");
				updatevalues.put("chrDeleteFlag","Y");
				updatevalues.put("varLocationLatitude","");
				updatevalues.put("varLocationLongitude","");
				updatevalues.put("chrLocationType","");
				String strWhereClause="dtMsgDate=?  and ref_DrGlCode = "+ DrGlCode;
				db.update("SMS_System", updatevalues, strWhereClause, new String[]{VisitDate});
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				ContentValues updatevalues = new ContentValues();
				updatevalues.put("chrSyncFlag","Y");
				updatevalues.put("chrDeleteFlag","Y");
				String strWhereClause="dtGivenDate=?  and ref_DrGlCode = "+ DrGlCode;
				db.update("Dr_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(isUseDocPobRequest){
			deletePOBVisitDoc_Dr_POB_Request(DrGlCode,VisitDate);
		}else {
			deletePOBVisitDoc(DrGlCode, VisitDate);
		}

		// Passing 0 leaves out the product filter, so every product's competitor survey row for
		// this doctor and date is marked.
		DeleteAllRCPAData(DrGlCode,VisitDate,0);
		DeleteDrVisit_PostCall(VisitDate,DrGlCode,getFkEmpGlCode());
		// No date filter: every photo row for this doctor and the current employee is marked, not
		// just this visit's.
		DeleteAllPtotoData(DrGlCode);
	}

	public void DeleteAllRCPAData(int varDrGlCode, String VisitDate, int varProGlCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		int empglcode = getFkEmpGlCode();
		String strWhereClause =
				"fk_DrGlCode" + " = " + varDrGlCode + " AND " +
						"fk_EmpGlCode" + " = " + empglcode + " AND " +
						"dtDate" + " = ?";
		// A product code of 0 or below means all products.
		if (varProGlCode > 0) { strWhereClause = strWhereClause + " AND fk_ProductGlCode = "+varProGlCode; }
		Log.e(":", strWhereClause);
		db.update("Dr_Competitor_Survey", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	public void DeleteAllPtotoData(int varDrGlCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause =
				"fk_DrGlCode" + " = " + varDrGlCode + " AND " +
						"fk_EmpGlCode" + " = " + getFkEmpGlCode();
		db.update("Customer_Visit_File_Details", updatevalues, strWhereClause, null);

	}

	/**
	 * Stockist version of the visit soft delete. The visit and gift rows are skipped when IsNW is
	 * true, while the POB rows are always cleared.
	 */
	public void Delete_StockistVisit(int iIntGlCode, String VisitDate,boolean IsNW) {

		int EmpGlCode = getFkEmpGlCode();

		if (!IsNW) {
			ContentValues updatevalues = new ContentValues();
			updatevalues.put("chrSyncFlag","Y");
			updatevalues.put("chrDeleteFlag","Y");
			updatevalues.put("varLocationLatitude","");
			updatevalues.put("varLocationLongitude","");
			updatevalues.put("chrLocationType","");
			String strWhereClause="dtMsgDate=?"+" AND fk_StockistGlCode = "+ iIntGlCode;
			db.update("Stockist_Visits", updatevalues, strWhereClause, new String[]{VisitDate});

			// Gift rows are also limited to the current employee; the Stockist_Visits update above
			// has no employee filter.
			String whereClause = "fk_ChannelGlCode"+" = "+iIntGlCode+" and "+" "+"dtGivenDate"+" = ? and "+" "+"fk_EmpGlCode"+" = "+EmpGlCode;

			ContentValues values = new ContentValues();
			values.put("chrSyncFlag", "Y");
			values.put("chrDeleteFlag", "Y");

			db.update("Stockist_GiftSample", values, whereClause,new String[]{VisitDate});
		}

		deletePOBVisitSt(iIntGlCode,VisitDate);

		deletePOBValue("ST",VisitDate,iIntGlCode);
	}


	/**
	 * Chemist version of Delete_StockistVisit, with the same IsNW rule and the same order of
	 * steps.
	 */
	public void Delete_ChemistVisit(int iIntGlCode, String VisitDate,boolean IsNW) {

		int EmpGlCode = getFkEmpGlCode();

		if(!IsNW) {
			ContentValues updatevalues = new ContentValues();
			updatevalues.put("chrSyncFlag", "Y");
			updatevalues.put("chrDeleteFlag", "Y");
			updatevalues.put("varLocationLatitude", "");
			updatevalues.put("varLocationLongitude", "");
			updatevalues.put("chrLocationType", "");
			String strWhereClause = "dtMsgDate=?" + " AND fk_ChemistGlCode = " + iIntGlCode;
			db.update("Chemist_Visits", updatevalues, strWhereClause, new String[]{VisitDate});

			String whereClause = "fk_ChannelGlCode" + " = " + iIntGlCode + " and " + " " + "dtGivenDate" + " = ? and " + " " + "fk_EmpGlCode" + " = " + EmpGlCode;

			ContentValues values = new ContentValues();
			values.put("chrSyncFlag", "Y");
			values.put("chrDeleteFlag", "Y");

			db.update("Chemist_GiftSample", values, whereClause, new String[]{VisitDate});
		}

		deletePOBVisitChe(iIntGlCode,VisitDate);

		deletePOBValue("CH",VisitDate,iIntGlCode);
	}

	/**
	 * Marks one hospital group visit: brand/camp details first, then the doctor's gifts for the
	 * date, then the group visit row itself, then the doctor's SMS_System row.
	 */
	public void Delete_Visit_All_Data_Hospital(int iDRGL, String visitDate,int EmpGlCode,int iDGGl,int iDGHVGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag", "Y");
		updatevalues.put("chrDeleteFlag", "Y");
		String strWhereClause =
				" fk_EmpGlCode" + " = " + EmpGlCode + " AND " +
						"fk_DrGlCode" + " = " + iDRGL + " AND " +
						"fk_DGMGlCode" + " = " + iDGGl + " AND " +
						"dtVisitDate" + " = ? AND "+
						"fk_DGHVGlCode" + " = " + iDGHVGLCode;
		db.update("Dr_Group_Visit_Brand_Camp_Details", updatevalues, strWhereClause, new String[]{visitDate});

		{
			ContentValues values = new ContentValues();
			values.put("chrSyncFlag", "Y");
			values.put("chrDeleteFlag", "Y");


			// Only rows not yet deleted are touched, so rows already marked keep their current
			// sync flag.
			String whereClause = "dtGivenDate" + "=? AND " + "chrDeleteFlag" + " = 'N'" + " and " + "ref_DrGlCode" + " = " + iDRGL;

			db.update("Dr_GiftSample", values, whereClause, new String[]{visitDate});
		}

		ContentValues Updatevalues = new ContentValues();
		Updatevalues.put("chrSyncFlag", "Y");
		Updatevalues.put("chrDeleteFlag", "Y");
		// Unlike the details update above, this has no fk_DGHVGlCode filter, so every group visit
		// row for this doctor, group and date is marked.
		String strWhereClauses =
				" fk_EmpGlCode" + " = " + EmpGlCode + " AND " +
						"fk_DrGlCode" + " = " + iDRGL + " AND " +
						"fk_DGMGlCode" + " = " + iDGGl + " AND " +
						"dtVisitDate" + " = ? ;";
		db.update("Dr_Group_Hosp_Visit", Updatevalues, strWhereClauses, new String[]{visitDate});

		ContentValues updatevalue = new ContentValues();
		updatevalue.put("chrSyncFlag","Y");
		updatevalue.put("chrDeleteFlag","Y");
		updatevalue.put("varLocationLatitude","");
		updatevalue.put("varLocationLongitude","");
		updatevalue.put("chrLocationType","");
		String strWhereClauseD="dtMsgDate=?"+" AND "+"chrDeleteFlag"+" = 'N'"+" and "+"ref_DrGlCode"+" = "+iDRGL;
		db.update("SMS_System", updatevalue, strWhereClauseD, new String[]{visitDate});
	}

	/**
	 * Marks every leave entry ('L' reason type) on the date except those with the given reason, so
	 * only the chosen leave stays.
	 */
	public void Delete_All_Anothers_Leave(int ReaSonGlCode,String MonthMsgDate) {

		ContentValues Updatevalues = new ContentValues();
		Updatevalues.put("chrSyncFlag","Y");
		Updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause="dtMsgDate=?"+" AND (ref_DrGlCode is null OR ref_DrGlCode is 0) AND "+"chrDeleteFlag"+" = 'N'  AND ref_SMSReasonGlCode != "+ReaSonGlCode+" AND ref_SMSReasonGlCode in (Select intGlCode from "+"SMS_ReasonCode"+" where "+ "chrNWType" + " = 'L')";

		db.update("SMS_System", Updatevalues, strWhereClause, new String[]{MonthMsgDate});

	}

	/**
	 * Same as Delete_All_Anothers_Leave with no reason kept: every leave entry on the date is
	 * marked.
	 */
	public void Delete_All_Leave(String MonthMsgDate) {

		ContentValues Updatevalues = new ContentValues();
		Updatevalues.put("chrSyncFlag","Y");
		Updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause="dtMsgDate=?"+" AND (ref_DrGlCode is null OR ref_DrGlCode is 0) AND "+"chrDeleteFlag"+" = 'N'  AND ref_SMSReasonGlCode in (Select intGlCode from "+"SMS_ReasonCode"+" where "+ "chrNWType" + " = 'L')";

		db.update("SMS_System", Updatevalues, strWhereClause, new String[]{MonthMsgDate});

	}

	/**
	 * Same filter as Delete_All_Leave, but for reason codes of type 'N'.
	 */
	public void Delete_All_NWDay(String MonthMsgDate) {

		ContentValues Updatevalues = new ContentValues();
		Updatevalues.put("chrSyncFlag","Y");
		Updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause="dtMsgDate=?"+" AND (ref_DrGlCode is null OR ref_DrGlCode is 0) AND "+"chrDeleteFlag"+" = 'N'  AND ref_SMSReasonGlCode in (Select intGlCode from "+"SMS_ReasonCode"+" where "+ "chrNWType" + " = 'N')";

		db.update("SMS_System", Updatevalues, strWhereClause, new String[]{MonthMsgDate});

	}

	public void DeleteSample(int DrGlCode, String VisitDate,int ProductGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");

		// chrType picks the row kind: 'S' sample, 'G' gift, 'P' product. The code is matched as a
		// quoted string and SQLite's affinity makes it compare with an integer column.
		String strWhereClause="dtGivenDate"+"=?"+" AND chrType = 'S' and "+"chrDeleteFlag"+" = 'N' and " +"ref_ProductGlCode"+" = '"+ProductGLCode+"' " +
				"and " +"ref_DrGlCode"+" = "+DrGlCode;

		db.update("Dr_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	public void DeleteSampleChemist(int DrGlCode, String VisitDate,int ProductGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag", "Y");
		updatevalues.put("chrDeleteFlag", "Y");
		String strWhereClause= "dtGivenDate"+"=?"+" AND chrType = 'S' and "+"chrDeleteFlag"+" = 'N' and " +"ref_ProductGlCode"+" = '"+ProductGLCode+"' "+
				"and "+"fk_ChannelGlCode"+" = "+DrGlCode;
		db.update("Chemist_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	public void DeleteGift(int DrGlCode, String VisitDate,int GiftGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause="dtGivenDate"+"=?"+" AND chrType = 'G' and "+"chrDeleteFlag"+" = 'N' and " +"ref_GiftGlCode"+" = '"+GiftGLCode+"' " +
				"and " +"ref_DrGlCode"+" = "+DrGlCode;
		db.update("Dr_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	public void DeleteGiftChemist(int DrGlCode, String VisitDate,int GiftGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag", "Y");
		updatevalues.put("chrDeleteFlag", "Y");
		String strWhereClause= "dtGivenDate"+"=?"+" AND chrType = 'G' and "+"chrDeleteFlag"+" = 'N' and " +"ref_GiftGlCode"+" = '"+GiftGLCode+"' "+
				"and "+"fk_ChannelGlCode"+" = "+DrGlCode;
		db.update("Chemist_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	public void DeleteGiftStockist(int DrGlCode, String VisitDate,int GiftGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause="dtGivenDate"+"=?"+" AND chrType = 'G' and "+"chrDeleteFlag"+" = 'N' and " +"ref_GiftGlCode"+" = '"+GiftGLCode+"' "+
				"and "+"fk_ChannelGlCode"+" = "+DrGlCode;
		// The number of rows changed is only logged; callers get nothing back.
		int rrrr = db.update("Stockist_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
		NetworkUtils.log(Log.DEBUG,"Stockist_GiftSample--->",String.valueOf(rrrr));
	}


	public void DeleteProduct(int DrGlCode, String VisitDate,int ProductGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");

		String strWhereClause="dtGivenDate"+"=?"+" AND chrType = 'P' and "+"chrDeleteFlag"+" = 'N' and " +"ref_ProductGlCode"+" = '"+ProductGLCode+"' " +
				"and " +"ref_DrGlCode"+" = "+DrGlCode;
		db.update("Dr_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	/**
	 * Loads the profile, designation, and HQ/region/zone names for one employee. HQ's parent is
	 * the region, and the region's parent is the zone.
	 */
	public ArrayList<LoginDataModel> GetLoginAllData(int Empglcode) {
		ArrayList<LoginDataModel> loginDataModels = new ArrayList<>();
		// Inner joins mean an employee with no full three-level geo chain returns no row. DISTINCT
		// removes duplicates from the child-employee table.
		String Query = "SELECT DISTINCT Em.varEmpCode as varEmpCode,\n" +
				"                em.varEmpName as varEmpName,\n" +
				"                ece.fk_DesiGlCode as fk_DesiGlCode,\n" +
				"                ece.varDesiCode as varDesiCode,\n" +
				"                GM_Zone.varGeoName as varGeoZone,\n" +
				"                GM_Region.varGeoName as varGeoRegion,\n" +
				"                GM_HQ.varGeoName as varGeoCity\n" +
				"           FROM Emp_Child_Employees AS ece\n" +
				"                INNER JOIN Geo_Mst AS GM_HQ\n" +
				"                        ON GM_HQ.intGlCode = ECE.fk_GmGlCode_HQ\n" +
				"                INNER JOIN Geo_Mst AS GM_Region\n" +
				"                        ON GM_Region.intGlCode = GM_HQ.ref_GMGlCode_Parent\n" +
				"                INNER JOIN Geo_Mst AS GM_Zone\n" +
				"                        ON GM_Zone.intGlCode = GM_Region.ref_GMGlCode_Parent\n" +
				"                INNER JOIN employee_mst AS em\n" +
				"                        ON em.intGlCode = ece.fk_EmpGlCode \n" +
				"AND\n" +
				"em.intglcode = " + Empglcode;
		Cursor cursor = db.rawQuery(Query, null);
		// An empty or null cursor gives back an empty list, never null.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					LoginDataModel loginDataModel = new LoginDataModel();
					loginDataModel.setVarEmpCode(cursor.getString(cursor.getColumnIndex("varEmpCode")));
					loginDataModel.setVarEmpName(cursor.getString(cursor.getColumnIndex("varEmpName")));
					loginDataModel.setFk_DesiGlCode(cursor.getInt(cursor.getColumnIndex("fk_DesiGlCode")));
					loginDataModel.setVarDesiCode(cursor.getString(cursor.getColumnIndex("varDesiCode")));
					loginDataModel.setVarGeoZone(cursor.getString(cursor.getColumnIndex("varGeoZone")));
					loginDataModel.setVarGeoRegion(cursor.getString(cursor.getColumnIndex("varGeoRegion")));
					loginDataModel.setVarGeoCity(cursor.getString(cursor.getColumnIndex("varGeoCity")));


					loginDataModels.add(loginDataModel);
					NetworkUtils.log(Log.WARN,"GetLoginAllData","-->>"+loginDataModel.getVarEmpName());
				} while (cursor.moveToNext());
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return loginDataModels;
	}

	/**
	 * Errors are caught and printed here, so the customer-visit cleanup that calls this carries on
	 * to the photo step.
	 */
	public void DeleteDrVisit_PostCall(String DATE,int iDrGlCode,int iEmpGlcode) {
		//Delete Method For customer Visit
		try {
			ContentValues updatevalues = new ContentValues();
			updatevalues.put("chrSyncFlag", "Y");
			updatevalues.put("chrDeleteFlag","Y");


			String strWhereClause = "fk_DrGlCode" + " = " + iDrGlCode + " AND "
					+ "fk_EmpGlCode" + " = " + iEmpGlcode + " AND "
					+ "dtDate" + " = ? ";

			db.update("DrVisit_PostCall", updatevalues, strWhereClause, new String[]{DATE});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hard delete: removes every row in the table with no sync marking. A null where clause in
	 * SQLiteDatabase.delete means all rows, and the count of rows removed is returned.
	 */
	public void DeleteTableRecords(String strTable) {
		int count = db.delete(strTable, null, null);
		if(count >0)
			NetworkUtils.log(Log.WARN,strTable," DELETE");
		else
			NetworkUtils.log(Log.WARN,strTable,"NOT DELETE");
	}

	public void Delete_Table(String strTable) {
		db.delete(strTable, null, null);
	}

	/**
	 * Clears the saved password on every Login row while keeping the rest of each row.
	 */
	public void DeletePassword() {
		ContentValues values = new ContentValues();
		values.put("varPassword","");

		int i = db.update("Login", values,null ,null);
		NetworkUtils.log(Log.DEBUG,"-->",String.valueOf(i));
	}

	/**
	 * Counts extra-visit rows for a date and employee; the parameter called Date carries the
	 * employee code. When ChkAll is false, it also matches the name without case and the customer
	 * type.
	 */
	public int GetExtraVisitCount(String DocChem, String VisitDt,int Date,String type,boolean ChkAll) {

		String ReptType="";
		// The type is normalised so it matches the stored form, for example "DOCTOR" becomes
		// "Doctor". An empty type stays empty, which avoids substring(0,1) failing.
		if (!type.equalsIgnoreCase(""))
			ReptType = type.substring(0,1).toUpperCase() + type.substring(1).toLowerCase();

		int CountRow=0;
		String query = "Select count(*) RowCount from "+"SMS_Extra_Dr_Visit"+" where ";
		query=query+"dtMsgDate"+" = ? ";
		query=query+" AND fk_EmpGlCode = '"+Date+"' ";
		String[] selectionArgs = new String[]{VisitDt};
		if(!ChkAll)
		{
			query=query+" AND lower(varDrName) = ? ";
			query=query+" AND " +"varCustomerType"+" = ?";
			// The arguments must follow the order of the ? marks: date, lowercased name, type.
			selectionArgs = new String[]{VisitDt, DocChem.toLowerCase(), ReptType};
		}
		Cursor cursor = db.rawQuery(query, selectionArgs);
		if (cursor.moveToFirst()) {
			do {
				CountRow = cursor.getInt(cursor.getColumnIndex("RowCount"));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return CountRow;
	}

	public void DeleteExtraVisit(String type, String DocChem, String VisitDt,int Date) {
		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrDeleteFlag","Y");
		updatevalues.put("chrSyncFlag","Y");
		// An empty type here makes substring(0,1) throw, because this method has no empty check
		// like GetExtraVisitCount.
		String ReptType = type.substring(0,1).toUpperCase() + type.substring(1).toLowerCase();

		// The type is compared with both sides lowercased, but varDrName must match exactly,
		// unlike the count query.
		String strWhereClause = "lower("+"varCustomerType"+") = lower(?) and ";
		strWhereClause = strWhereClause + "varDrName"+" = ? and ";
		strWhereClause = strWhereClause + "dtMsgDate"+" = ? and ";
		strWhereClause = strWhereClause +"fk_EmpGlCode"+" = "+Date;

		db.update("SMS_Extra_Dr_Visit", updatevalues, strWhereClause, new String[]{ReptType, String.valueOf(DocChem), VisitDt});

	}

	public void DeleteJointVisit(int DrGlCode, String VisitDate,int EmpGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause = "dtDate"+"=? AND  "+"chrDeleteFlag"+" = 'N' AND "+"fk_DrGlCode"+" = "+DrGlCode;

		// A code of 0 or below matches every visit-with employee.
		if(EmpGLCode>0)
			strWhereClause = strWhereClause +" AND fk_EmpGlCode_VisitWith"+" = '"+EmpGLCode+"'";

		db.update("Emp_DR_Joint_Visit_Detail", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	public void DeleteStockChemist(int iGlCode, String dtSelectedDate,
								   int iProductGLCode) {

		ContentValues values = new ContentValues();
		values.put("chrSyncFlag", "Y");
		values.put("chrDeleteFlag", "Y");
		String strWhereClause = "dtMsgDate"+"=? AND "+ "chrDeleteFlag"+" = 'N' and "+"ref_ProductGLCode"+" = '"+iProductGLCode+"' "+
				"and "+"fk_ChemistGlCode"+" = "+iGlCode;

		db.update("Chemist_Product_Stock", values, strWhereClause, new String[]{dtSelectedDate});

	}

	/**
	 * Gives back an open cursor, already on the first row if there is one; the caller must close
	 * it.
	 */
	public Cursor Emp_toSubmit()
	{
		Cursor cursor1 = null;
		String query = "select fk_EmpGlCode,varEmpName from TourPlan_SubmitEmpList ORDER BY varEmpName";
		cursor1 = db.rawQuery(query, null);

		if (cursor1 != null && cursor1.getCount() > 0)
		{
			cursor1.moveToFirst();
		}
		return cursor1;
	}

	/**
	 * Hard delete with no sync marking, limited to the current employee and the order date.
	 */
	public void DeleteAllSample_Dr_POB_Details_Request(int iDrGlCode, String OrderDate) {
		int EmpGlCode = getFkEmpGlCode();
		String query = "Delete From " + "Dr_POB_Details_Request" + " where fk_DrGlCode = " + iDrGlCode
				+ " and fk_EmpGlCode = " + EmpGlCode + " and dtOrderDate = ?";
		db.execSQL(query, new Object[]{OrderDate});
	}

	/**
	 * These three methods remove POB detail rows outright, unlike Delete_Chemist_POB_Details,
	 * which only marks them.
	 */
	public void DeleteAllSample_FromOrderChe(int iChemistPOBGlCode) {
		String strWhereClause = "fk_ChemistPOBGlCode" + " = " + iChemistPOBGlCode;
		db.delete("Chemist_POB_Details", strWhereClause, null);
	}

	public void DeleteAllSample_FromOrderDoc(int iDrPOBGlCode) {
		String strWhereClause = "fk_DrPOBGlCode" + " = " + iDrPOBGlCode;
		db.delete("Doctor_POB_Details", strWhereClause, null);
	}

	public void DeleteAllSample_FromOrderSt(int iStockiestPOBGlCode) {
		String strWhereClause = "fk_StockiestPOBGlCode" + " = " + iStockiestPOBGlCode;
		db.delete("Stockiest_POB_Details", strWhereClause, null);
	}

	/**
	 * Counts the photo rows for one doctor, employee and date; returns 0 when there are none.
	 */
	public int CustomerVisit_Ptoto(int DrGlCode,int EmpGlCode,String TodaysDate) {
		int i = 0;
		String strPromoCount="SELECT count( * ) AS count ";
		strPromoCount = strPromoCount +"FROM "+"Customer_Visit_File_Details"+ " AS VADF ";
		strPromoCount = strPromoCount +"WHERE VADF.fk_DrGlCode = "+DrGlCode+" ";
		strPromoCount = strPromoCount +"AND "+"VADF.fk_EmpGlCode"+" = "+EmpGlCode+" ";
		strPromoCount = strPromoCount +"AND "+" VADF.dtDate"+" = ?";

		Cursor localCursor =  db.rawQuery(strPromoCount, new String[]{TodaysDate});
		if ((localCursor == null) || (localCursor.getCount() <= 0)) {

		} else {
			if (localCursor.moveToFirst()) {
				i = localCursor.getInt(localCursor.getColumnIndex("count"));
			}

			localCursor.close();
		}
		return i;
	}




    /**
     * This method upserts one competitor survey row keyed by doctor, employee, date and product.
     * The employee, division and designation codes are always looked up here, never passed in.
     */
    public void InsertCompSurvey(clsList_Mst mst,
                                 int fk_DrGlCode, String strdtDate, String chrEntryType,
                                 String dtEntryDate) {
        ContentValues initialValues = new ContentValues();
        int fk_EmpGlCode = getFkEmpGlCode();
        int fk_DivisionGlCode = get_DivisionCode();
        int fk_DesiGlcode = getDesignationNameFromEmpMst(fk_EmpGlCode);
        boolean flag = false;
        // When no row exists yet for this doctor, date, employee and product, the method inserts.
        // Otherwise it updates that row.
        int count = checkRCPACount(strdtDate, fk_DrGlCode,
                fk_EmpGlCode, mst.getIntGLCode());
        if (count <= 0)
            flag = true;

        initialValues.put("fk_EmpGlCode", fk_EmpGlCode);
        initialValues.put("fk_DrGlCode", fk_DrGlCode);
        initialValues.put("fk_DivisionGlCode", fk_DivisionGlCode);
        initialValues.put("fk_DesiGlcode", fk_DesiGlcode);
        initialValues.put("dtDate", strdtDate);
        initialValues.put("fk_ProductGlCode", mst.getIntGLCode());
        initialValues.put("fk_ProductGlCode_Comp1", mst.getIdComp1());
        initialValues.put("fk_ProductGlCode_Comp2", mst.getIdComp2());
        // A potential of 0 is stored as an empty string, not "0".
        initialValues.put(
                "intPotential",
                mst.getQtyPotential() == 0 ? "" : new StringBuilder().append(
                        mst.getQtyPotential()).toString());
        // For quantities, -1 marks "not entered" and is stored as an empty string, while 0 is kept
        // as "0". Potential uses 0 as its empty marker instead.
        initialValues
                .put("intQty_Our",
                        mst.getOurQty() == -1 ? "" : new StringBuilder().append(
                                mst.getOurQty()).toString());
        initialValues.put(
                "intQty_Comp1",
                mst.getQtyComp1() == -1 ? "" : new StringBuilder().append(
                        mst.getQtyComp1()).toString());
        initialValues.put(
                "intQty_Comp2",
                mst.getQtyComp2() == -1 ? "" : new StringBuilder().append(
                        mst.getQtyComp2()).toString());

        initialValues.put("chrEntryType", chrEntryType);
        initialValues.put("chrDeleteFlag", "N");
        initialValues.put("chrSyncFlag", "Y");
        // Only a new row gets dtEntryDate. An update sets dtLastUpdateDate, so the original entry
        // date is kept.
        if (flag) {
            initialValues.put("dtEntryDate", dtEntryDate);

            long a = db.insert("Dr_Competitor_Survey", "intGlCode",
                    initialValues);
            String id = "";
            id += ":" + a;
            String str = "Dr_Competitor_Survey" + id;
        } else {
            initialValues.put("dtLastUpdateDate", dtEntryDate);
            String where11 = "";
            // Only dtDate is passed as a bound argument. The integer codes are written into the
            // SQL text.
            where11 +=
                    "fk_DrGlCode = " + fk_DrGlCode
                            + " AND fk_EmpGlCode = " + fk_EmpGlCode
                            + " AND dtDate = ?"
                            + "  AND fk_ProductGlCode = " + mst.getIntGLCode()
                            + " ";
            String a1 = "";
            a1 += ":"
                    + db.update("Dr_Competitor_Survey", initialValues,
                    where11, new String[]{strdtDate});
            String str = "Dr_Competitor_Survey" + a1;
            where11 = "where11:" + where11;
        }
    }


    /**
     * isFirst chooses insert or update. On update the row is matched by employee, DGM code and
     * visit date, plus either the doctor and product line or, when no doctor is given, the
     * paramedical name.
     */
    public void InsertDataDrGroupHospitalVisit(boolean isFirst,
                                               boolean IsDrBlank, int fk_EmpGlCode, int fk_DrGlCode,
                                               int fk_DGMGlCode, String dtFollowupDate, String dtVisitDate,
                                               String varGeneralFeedback, String varParamedicalName,
                                               String varParaQualification, int fk_InputRequiredGlCode,
                                               int fk_StageGlCode, int fk_PurposeGlCode,
                                               String dtEntryDate, String chrSyncFlag, String chrDeleteFlag,
                                               int fk_ProLineGlCode,
                                               String dtTargetDate,
                                               String chrPrescriber,
                                               String varLocationLatitude,
                                               String varLocationLongitude,
                                               String chrLocationType) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("fk_EmpGlCode", fk_EmpGlCode);
        initialValues.put("fk_DrGlCode", fk_DrGlCode);
        initialValues.put("fk_DGMGlCode", fk_DGMGlCode);
        initialValues.put("dtFollowupDate", dtFollowupDate);
        initialValues.put("dtVisitDate", dtVisitDate);
        initialValues.put("varGeneralFeedback", varGeneralFeedback);
        initialValues.put("varParamedicalName", varParamedicalName);
        initialValues.put("varParaQualification", varParaQualification);
        initialValues.put("fk_InputRequiredGlCode", fk_InputRequiredGlCode);
        initialValues.put("fk_StageGlCode", fk_StageGlCode);
        initialValues.put("fk_PurposeGlCode", fk_PurposeGlCode);
        initialValues.put("dtEntryDate", dtEntryDate);
        initialValues.put("chrSyncFlag", chrSyncFlag);
        initialValues.put("chrDeleteFlag", chrDeleteFlag);
        initialValues.put("fk_EmpGlCode_SyncBy", fk_EmpGlCode);
        initialValues.put("fk_ProLineGlCode", fk_ProLineGlCode);
        initialValues.put("dtTargetDate", dtTargetDate);
        initialValues.put("chrPrescriber", chrPrescriber);
        initialValues.put("varLocationLatitude", varLocationLatitude);
        initialValues.put("varLocationLongitude", varLocationLongitude);
        initialValues.put("chrLocationType", chrLocationType);
        boolean flag = isFirst;
        // On insert the table receives no dtLastupdatedDate. That column is only set on update,
        // from dtEntryDate.
        if (flag) {
            long a = db.insert("Dr_Group_Hosp_Visit", null, initialValues);
            String id = "";
            id += a;
            String str = id;
        } else {
            initialValues.put("dtLastupdatedDate", dtEntryDate);
            String where = "";
            where +=
                    "fk_EmpGlCode = " + fk_EmpGlCode + "\n"
                            + "       AND\n"
                            + "       fk_DGMGlCode = " + fk_DGMGlCode + "\n"
                            + "       AND\n"
                            + "       dtVisitDate = ?"
                            + "  ";
            String[] whereArgs = new String[]{dtVisitDate};
            // A blank doctor matches rows whose fk_DrGlCode is NULL, '' or 0. The paramedical name
            // then tells those rows apart.
            if (IsDrBlank) {
                where +=
                        "       AND\n"
                                + "       ( ifnull(fk_DrGlCode,'') = '' or fk_DrGlCode = 0) and varParamedicalName = ? ";
                // whereArgs is replaced so its order matches the two "?" marks: visit date first,
                // then paramedical name.
                whereArgs = new String[]{dtVisitDate, varParamedicalName};
            } else {
                where +=
                        " AND fk_DrGlCode = " + fk_DrGlCode
                                + " AND fk_ProLineGlCode = " + fk_ProLineGlCode;
            }

            int a1 = db.update("Dr_Group_Hosp_Visit", initialValues, where,
                    whereArgs);
            String id = "";
            id += a1;
            String str = id;

        }
    }

    /**
     * On update the row is found by division and DGM code. A non-blank doctor also narrows by
     * doctor and product line.
     */
    public void InsertDrGroupChangePrescriber(boolean IsInsert,
                                              boolean IsDrBlank, int fk_DrGlCode, int fk_DivisionGlCode,
                                              int fk_DGMGlCode, int fk_ProLineGlCode, String chrPrescriber,
                                              String dtTargetDate, String dtEntryDate,
                                              String chrDeleteFlag, String chrSyncFlag,
                                              int fk_EmpGlCode_SyncBy, String dtPrescriberDate) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("fk_DrGlCode", fk_DrGlCode);
        initialValues.put("fk_DivisionGlCode", fk_DivisionGlCode);
        initialValues.put("fk_DGMGlCode", fk_DGMGlCode);
        initialValues.put("fk_ProLineGlCode", fk_ProLineGlCode);
        initialValues.put("chrPrescriber", chrPrescriber);
        initialValues.put("dtTargetDate", dtTargetDate);
        initialValues.put("dtEntryDate", dtEntryDate);
        initialValues.put("chrDeleteFlag", chrDeleteFlag);
        initialValues.put("chrSyncFlag", chrSyncFlag);
        initialValues.put("fk_EmpGlCode_SyncBy", fk_EmpGlCode_SyncBy);
        initialValues.put("dtPrescriberDate", dtPrescriberDate);
        if (IsInsert) {
            db.insert("Dr_Group_Change_Prescriber", "intGlCode",
                    initialValues);
        } else {
            initialValues.put("dtLastUpdatedDate", dtEntryDate);
            String where = "";
            where +=
                    " fk_DivisionGlCode = " + fk_DivisionGlCode + " \n"
                            + "       AND\n"
                            + "       fk_DGMGlCode = '" + fk_DGMGlCode
                            + "'";
            if (IsDrBlank) {
                where +=
                        "       AND\n"
                                + "       (fk_DrGlCode = "
                                + fk_DrGlCode + " or fk_DrGlCode IS NULL) \n";
            } else {
                where +=
                        " AND fk_DrGlCode = " + fk_DrGlCode
                                + " AND fk_ProLineGlCode = " + fk_ProLineGlCode;
            }

            db.update("Dr_Group_Change_Prescriber", initialValues,
                    where, null);
        }
    }


    /**
     * chrDataType picks the record kind. B sets the product group, C sets the campaign service,
     * and T sets competitor order and name. Any other value stores neither kind's fields, nor
     * chrDetailed.
     */
    public void InsertDrGroupVisitBrandCompititorDetails(
            boolean IsInsert, boolean IsDrBlank, int fk_EmpGlCode,
            int fk_DrGlCode, int fk_DGMGlCode,
            int fk_PGGlCode,
            int fk_ServiceGlCode_Camp,
            String varCompetitor, String chrDataType,
            String varFeedback, String dtVisitDate, String chrDetailed,
            int fk_DGHVGlCode, String dtEntryDate,
            String dtLastupdatedDate,
            String chrSyncFlag, String chrDeleteFlag,
            int fk_EmpGlCode_SyncBy, int intCompetitorOrder) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("fk_EmpGlCode", fk_EmpGlCode);
        initialValues.put("fk_DrGlCode", fk_DrGlCode);
        initialValues.put("fk_DGMGlCode", fk_DGMGlCode);
        initialValues.put("chrDataType", chrDataType);
        initialValues.put("varFeedback", varFeedback);
        initialValues.put("dtVisitDate", dtVisitDate);
        initialValues.put("fk_DGHVGlCode", fk_DGHVGlCode);
        initialValues.put("dtEntryDate", dtEntryDate);
        initialValues.put("dtLastupdatedDate", dtLastupdatedDate);
        initialValues.put("chrSyncFlag", chrSyncFlag);
        initialValues.put("chrDeleteFlag", chrDeleteFlag);
        initialValues.put("fk_EmpGlCode_SyncBy", fk_EmpGlCode_SyncBy);

        // An empty chrDetailed becomes "Y" for the B and C kinds. T always stores a single space
        // instead.
        if (chrDetailed.equalsIgnoreCase("")) {
            chrDetailed = "Y";
        }


        if (chrDataType.equalsIgnoreCase("B")) {
            initialValues.put("fk_PGGlCode", fk_PGGlCode);
            initialValues.put("chrDetailed", chrDetailed);
        }
        if (chrDataType.equalsIgnoreCase("C")) {
            initialValues.put("fk_ServiceGlCode_Camp", fk_ServiceGlCode_Camp);
            initialValues.put("chrDetailed", chrDetailed);
        }

        if (chrDataType.equalsIgnoreCase("T")) {
            initialValues.put("intCompetitorOrder", intCompetitorOrder);
            initialValues.put("varCompetitor", varCompetitor);
            initialValues.put("chrDetailed", " ");
        }

        if (IsInsert) {
            long l = db.insert("Dr_Group_Visit_Brand_Camp_Details", null,
                    initialValues);
            String id = "";
            id += l;
            String str = chrDataType + ":" + id;
        } else {
            String where = "";
            where +=
                    "fk_EmpGlCode = " + fk_EmpGlCode + " AND  dtVisitDate = ?"
                            + " and chrDataType = ?"
                            + " AND fk_DGMGlCode =  "
                            + fk_DGMGlCode + "";
            // The blank-doctor case also matches rows whose fk_DrGlCode is NULL.
            if (IsDrBlank)
                where +=
                        " AND  ( fk_DrGlCode = " + fk_DrGlCode + "  OR  fk_DrGlCode IS NULL ) ";
            else
                where +=
                        " AND fk_DrGlCode = " + fk_DrGlCode;

            // The extra key column depends on the kind, so each B, C or T row is updated
            // independently of the others for the same visit.
            if (chrDataType.equalsIgnoreCase("B"))
                where += " AND fk_PGGlCode =  "
                        + fk_PGGlCode;

            if (chrDataType.equalsIgnoreCase("C"))
                where += " AND fk_ServiceGlCode_Camp =  "
                        + fk_ServiceGlCode_Camp;

            if (chrDataType.equalsIgnoreCase("T"))
                where += " AND intCompetitorOrder =  "
                        + intCompetitorOrder;
            // The argument order matches the two "?" marks: visit date, then data type.
            db.update("Dr_Group_Visit_Brand_Camp_Details",
                    initialValues, where, new String[]{dtVisitDate, chrDataType});

        }
    }

    /**
     * On update the row is matched by doctor name, message date and employee. Only the editable
     * columns are rewritten, and the name, date, employee and entry date stay as stored.
     */
    public void InsertExtraVisit(String varDrName, String varRemarks,
                                 String dtMsgDate, int FkEmpGLCode, String chrEntryFrom,
                                 String dtEntryDate, String varCustomerType, String dtLastUpdateDate,
                                 String varLocationLatitude, String varLocationLongitude,
                                 String chrLocationType, String chrSyncFlag, String chrDeleteFlag,
                                 boolean isInsert, String place) {
        try {

            ContentValues initialValues = new ContentValues();
            // This capitalises the customer type, for example "DOCTOR" becomes "Doctor". An empty
            // string throws StringIndexOutOfBoundsException, which the SQLException catch below
            // does not handle.
            String newCustomerType = varCustomerType.substring(0, 1).toUpperCase() + varCustomerType.substring(1).toLowerCase();
            if (isInsert) {
                initialValues.put("varDrName", varDrName);
                initialValues.put("varRemarks", varRemarks);
                initialValues.put("dtMsgDate", dtMsgDate);
                initialValues.put("fk_EmpGlCode", FkEmpGLCode);
                initialValues.put("chrEntryFrom", chrEntryFrom);
                initialValues.put("dtEntryDate", dtEntryDate);
                initialValues.put("varCustomerType", newCustomerType);
                initialValues.put("dtLastUpdateDate", dtLastUpdateDate);
                initialValues.put("varLocationLatitude", varLocationLatitude);
                initialValues.put("varLocationLongitude", varLocationLongitude);
                initialValues.put("chrLocationType", chrLocationType);
                initialValues.put("chrSyncFlag", chrSyncFlag);
                initialValues.put("chrDeleteFlag", chrDeleteFlag);
                initialValues.put("varPlace", place);
                db.insert("SMS_Extra_Dr_Visit",
                        "intGlCode", initialValues);
            } else {
                initialValues.put("varRemarks", varRemarks);
                initialValues.put("chrEntryFrom", chrEntryFrom);
                initialValues.put("varCustomerType", newCustomerType);
                initialValues.put("dtLastUpdateDate", dtLastUpdateDate);
                initialValues.put("varLocationLatitude", varLocationLatitude);
                initialValues.put("varLocationLongitude", varLocationLongitude);
                initialValues.put("chrLocationType", chrLocationType);
                initialValues.put("chrSyncFlag", chrSyncFlag);
                initialValues.put("chrDeleteFlag", chrDeleteFlag);
                initialValues.put("varPlace", place);
                String where = "";
                where += "varDrName=? AND dtMsgDate=? AND fk_EmpGlCode='" + FkEmpGLCode + "'";
                db.update("SMS_Extra_Dr_Visit", initialValues,
                        where, new String[]{varDrName, dtMsgDate});
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored employee and person come from the login lookups, not from fk_EmpGlCode. The
     * update WHERE clause, however, uses the fk_EmpGlCode parameter.
     */
    public void InsertHospitalSMSSytem(boolean IsInsert, int fk_EmpGlCode,
                                       String ref_SMSReasonGlCode, int fk_DrGlCode, String strTodayDate,
                                       String chrEntryFrom, String varRemarks, String dtEntryDate,
                                       String varVisitRegisterPlace, String chrRegisterPlaceUpdate,
                                       String varLocationLatitude, String varLocationLongitude,
                                       String chrLocationType, String CampaignGlCode, int DesiGLCode, int DivCode) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("fk_EmpGlCode", getFkEmpGlCode());
        initialValues.put("fk_PersonGlCode", getFkPersonGlCode());
        initialValues.put("ref_SMSReasonGlCode", ref_SMSReasonGlCode);
        initialValues.put("dtMsgDate", strTodayDate);
        initialValues.put("chrEntryFrom", chrEntryFrom);
        initialValues.put("varRemarks", varRemarks);
        initialValues.put("chrDeleteFlag", "N");
        initialValues.put("chrSyncFlag", "Y");
        initialValues.put("ref_CampaignGlCode", CampaignGlCode);
        initialValues.put("varVisitRegisterPlace", varVisitRegisterPlace);
        initialValues.put("chrRegisterPlaceUpdate", chrRegisterPlaceUpdate);
        initialValues.put("varLocationLatitude", varLocationLatitude);
        initialValues.put("varLocationLongitude", varLocationLongitude);
        initialValues.put("chrLocationType", chrLocationType);
        // This repeats the put from above with the same key and value, so it has no further
        // effect.
        initialValues.put("ref_CampaignGlCode", CampaignGlCode);
        initialValues.put("ref_DesiGLCode", DesiGLCode);
        initialValues.put("ref_DivisionGLCode", DivCode);
        // ref_DrGlCode and dtEntryDate are written only on insert. An update keeps the doctor and
        // the first entry time.
        if (IsInsert) {
            initialValues.put("ref_DrGlCode", fk_DrGlCode);
            initialValues.put("dtEntryDate", dtEntryDate);
            db.insert("SMS_System",
                    "intGlCode", initialValues);
        } else {
            String where = "";
            where +=
                    "fk_EmpGlCode = " + fk_EmpGlCode + " \n"
                            + "       AND\n"
                            + "       ref_DrGlCode = " + fk_DrGlCode + " \n"
                            + "       AND\n"
                            + "       dtMsgDate = ?"
                            + ";";

            db.update("SMS_System", initialValues, where, new String[]{strTodayDate});
        }
    }


    /**
     * intGlCode is taken from the model, so inserting an id that is already present fails. insert
     * returns -1 and that result is discarded.
     */
    public void InsertLogin(clsLogin mLogin) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("intGlCode", mLogin.getIntGLCode());
        initialValues.put("varUsername", mLogin.getVarUsername());
        initialValues.put("varPassword", mLogin.getVarPassword());
        initialValues.put("varPersonName", mLogin.getVarPersonName());
        initialValues.put("fk_PersonGlCode", mLogin.getFk_PersonGLCode());
        initialValues.put("fk_EmpGlCode", mLogin.getFk_EmpGlCode());
        initialValues.put("varMobileNumber", mLogin.getVarMobileNumber());
        initialValues.put("varClientName", mLogin.getVarClientName());
        initialValues.put("IsAuthorised", mLogin.getIsauthorise());
        initialValues.put("IsSMSOn", mLogin.getIssmson());
        initialValues.put("Imei", mLogin.getImei());
        long inssult = db.insert("Login", "intGlCode", initialValues);
        String id = "";
        id += inssult;
    }

    public void InsertLoginDetails(clsLoginDetails mLoginDetails) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("dtLogIn", mLoginDetails.getDtLogIn());
            initialValues.put("dtLogOut", mLoginDetails.getDtLogOut());
            // This column takes the employee code from the model, stored as text.
            initialValues.put("fk_PersonGlCode",
                    String.valueOf(mLoginDetails.getfk_EmpGLCode()));
            initialValues.put("varVersion", mLoginDetails.getVarVersion());
            db.insert("LoginDetails", "intGlCode", initialValues);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void InsertModules_Error_Log(clsModules_Error_Log mModules_Error_Log) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("varModuleName", mModules_Error_Log.getVarModuleName());
        initialValues.put("varLocation", mModules_Error_Log.getVarLocation());
        initialValues.put("varPageName", mModules_Error_Log.getVarPageName());
        initialValues.put("varEventName", mModules_Error_Log.getVarEventName());
        initialValues.put("varErrorMessage", mModules_Error_Log.getVarErrorMessage());
        initialValues.put("dtEntryDate", mModules_Error_Log.getDtEntryDate());
        initialValues.put("varPurposeCode", mModules_Error_Log.getVarPurposeCode());
        db.insert("Modules_Error_Log", "intGlCode", initialValues);
    }

    /**
     * This is an upsert keyed by message date, employee and SMS reason. The row is updated first,
     * and dtEntryDate is added only when nothing matched.
     */
    public long InsertNWDayCityData(int fkEmpGlCode, int ref_SMSReason,
                                    String strMsgDate, int cityCode, String varStateName, String varCityName,
                                    String chrDeleteFlag, String chrSyncFlag, boolean isExisted) {
        int loginPersonCode = getFkPersonGlCode();
        ContentValues initialValues = new ContentValues();
        initialValues.put("fk_EmpGlCode", fkEmpGlCode);
        initialValues.put("fk_SMSReasonGlCode", ref_SMSReason);
        initialValues.put("dtMsgDate", strMsgDate);
        initialValues.put("fk_CityGlCode", cityCode);
        initialValues.put("varStateName", varStateName);
        initialValues.put("varCityName", varCityName);
        initialValues.put("chrVisit", "NW");
        initialValues.put("fk_PersonGlCode", loginPersonCode);
        initialValues.put("fk_PersonGlCode_Updated", loginPersonCode);
        initialValues.put("fk_SoGlCode", 0);
        initialValues.put("chrDeleteFlag", chrDeleteFlag);
        initialValues.put("chrSyncFlag", chrSyncFlag);
        // The timestamp format is "yyyy-MM-dd HH:mm:ss", for example "2024-01-05 09:30:00".
        initialValues.put("dtLastUpdateDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        String whereClause = "";
        whereClause += "dtMsgDate=?";
        whereClause += " AND " + "fk_EmpGlCode" + " = " + fkEmpGlCode + "";
        whereClause += " AND " + "fk_SMSReasonGlCode" + " = " + ref_SMSReason + "";
        long result = db.update("Emp_Visited_City", initialValues, whereClause, new String[]{strMsgDate});
        // no existing row was updated, so insert a new one
        if (result <= 0) {

            initialValues.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
            result = db.insert("Emp_Visited_City", "intGlCode", initialValues);
        }
        // Returns the number of updated rows when a row existed. Otherwise it returns the new
        // rowid, or -1 if the insert failed.
        return result;
    }

    /**
     * Returns the rowid on insert, or the updated row count on update. The location fields and
     * dtEntryDate are written only on insert.
     */
    public long InsertNWDayData(clsSMS_Systems mSms_Systems, boolean isNewRecord, String visitType) {
        ContentValues initialValues = new ContentValues();
        int fkEmpGlCode = getFkEmpGlCode();
        initialValues.put("fk_EmpGlCode", fkEmpGlCode);
        initialValues.put("ref_SMSReasonGlCode", mSms_Systems.getRef_SMSReasonGlCode());
        initialValues.put("dtMsgDate", mSms_Systems.getDtMsgDate());
        initialValues.put("chrEntryFrom", mSms_Systems.getChrEntryFrom());
        initialValues.put("chrDeleteFlag", mSms_Systems.getChrDeleteFlag());
        initialValues.put("chrSyncFlag", mSms_Systems.getChrSyncFlag());
        initialValues.put("varRemarks", mSms_Systems.getVarRemarks());
        initialValues.put("ref_DesiGLCode", mSms_Systems.getRef_DesiGLCode());
        initialValues.put("ref_DivisionGLCode", mSms_Systems.getRef_DivisionGLCode());
        if (isNewRecord) {
            initialValues.put("dtEntryDate", mSms_Systems.getDtEntryDate());
            initialValues.put("varLocationLatitude", mSms_Systems.getVarLocationLatitude());
            initialValues.put("varLocationLongitude", mSms_Systems.getVarLocationLongitude());
            initialValues.put("chrLocationType", mSms_Systems.getChrLocationType());
            long inssult = db.insert("SMS_System", "intGlCode", initialValues);
            return inssult;
        } else {
            String whereClause = "";
            whereClause += "dtMsgDate" + "=?";
            whereClause += " AND " + "fk_EmpGlCode" + " = " + fkEmpGlCode + "";
            // Only the "NW" visit type narrows the update to the same SMS reason. Any other type
            // updates every SMS_System row for that employee and date.
            if (visitType.equalsIgnoreCase("NW"))
                whereClause += " AND ref_SMSReasonGlCode = " + mSms_Systems.getRef_SMSReasonGlCode();
            long inssult = db.update("SMS_System", initialValues,
                    whereClause, new String[]{String.valueOf(mSms_Systems.getDtMsgDate())});
            return inssult;
        }
    }

    /**
     * Runs any SQL text as given and returns nothing.
     */
    public void InsertQuery(String query) {
        db.execSQL(query);
    }

    public long InsertQueryPrepare(String query, JSONObject assObj) {
        String varRemarks = "";
        // An explicit JSON null in varRemarks would otherwise be bound as the string "null". Here
        // it becomes an empty string.
        if (!assObj.isNull("varRemarks")) {
            varRemarks = assObj.optString("varRemarks");
        }

        // The positions 1 to 23 must match the placeholder order in the caller's INSERT statement
        // exactly. A query with fewer placeholders throws when a higher index is bound.
        SQLiteStatement p = db
                .compileStatement(query);
        // optInt returns 0 for a missing or non-numeric key, so an absent intGlCode is bound as 0
        // rather than left NULL.
        p.bindLong(1, assObj.optInt("intGlCode"));
        p.bindLong(2, assObj.optInt("fk_EmpGlCode"));
        p.bindLong(3, assObj.optInt("ref_SMSReasonGlCode"));
        p.bindLong(4, assObj.optInt("ref_DrGlCode"));
        // optString returns "" for a missing key. A JSON null is bound as the text "null", except
        // for varRemarks, which is handled above.
        p.bindString(5, assObj.optString("dtMsgDate"));
        p.bindString(6, assObj.optString("chrEntryFrom"));
        p.bindString(7, varRemarks);
        p.bindString(8, assObj.optString("dtEntryDate"));
        p.bindString(9, assObj.optString("chrDeleteFlag"));
        p.bindString(10, assObj.optString("chrSyncFlag"));
        p.bindLong(11, assObj.optInt("fk_PersonGlCode"));
        p.bindString(12, assObj.optString("varVisitRegisterPlace"));
        p.bindString(13, assObj.optString("chrRegisterPlaceUpdate"));
        p.bindString(14, assObj.optString("varLocationLatitude"));
        p.bindString(15, assObj.optString("varLocationLongitude"));
        p.bindString(16, assObj.optString("chrLocationType"));
        p.bindString(17, assObj.optString("ref_CampaignGlCode"));
        p.bindString(18, assObj.optString("chrForceVisit"));
        p.bindString(19, assObj.optString("chrStandLocation"));
        p.bindString(20, assObj.optString("ref_DivisionGLCode"));
        p.bindString(21, assObj.optString("ref_DesiGLCode"));
        p.bindString(22, assObj.optString("dtNextFollowUpDate"));
        p.bindString(23, assObj.optString("varTime"));
        // executeInsert returns the new rowid, or -1 if the insert fails. The compiled statement
        // is not closed here.
        long result = p.executeInsert();

        return result;
    }

    public long InsertQueryPrepareChemistVisit(String query, JSONObject assObj) {
        String varRemarks = "";
        // This mirrors InsertQueryPrepare, so a JSON null in varRemarks is stored as "" rather
        // than "null".
        if (!assObj.isNull("varRemarks")) {
            varRemarks = assObj.optString("varRemarks");
        }

        SQLiteStatement p = db
                .compileStatement(query);
        // The bind order 1 to 15 must match the placeholders in the caller's chemist visit INSERT.
        p.bindLong(1, assObj.optInt("intGlCode"));
        p.bindLong(2, assObj.optInt("fk_ChemistGlCode"));
        p.bindLong(3, assObj.optInt("fk_EmpGlCode"));
        p.bindString(4, assObj.optString("dtMsgDate"));
        p.bindString(5, varRemarks);
        p.bindString(6, assObj.optString("dtEntryDate"));
        p.bindString(7, assObj.optString("chrDeleteFlag"));
        p.bindString(8, assObj.optString("chrSyncFlag"));
        p.bindLong(9, assObj.optInt("fk_PersonGlCode"));
        p.bindString(10, assObj.optString("varVisitRegisterPlace"));
        p.bindString(11, assObj.optString("chrRegisterPlaceUpdate"));
        p.bindString(12, assObj.optString("varLocationLatitude"));
        p.bindString(13, assObj.optString("varLocationLongitude"));
        p.bindString(14, assObj.optString("chrLocationType"));
        p.bindString(15, assObj.optString("varTime"));
        long result = p.executeInsert();

        return result;
    }

    public long InsertQueryPrepareChemistVisitPOB(String query, JSONObject assObj) {
        // As in the other prepared inserts, a null varRemarks is bound as an empty string.
        String varRemarks = "";
        if (!assObj.isNull("varRemarks")) {
            varRemarks = assObj.optString("varRemarks");
        }

        SQLiteStatement p = db
                .compileStatement(query);
        // The bind order 1 to 11 must match the caller's POB INSERT. A missing fk_StockistGlCode
        // is bound as 0.
        p.bindLong(1, assObj.optInt("intGlCode"));
        p.bindLong(2, assObj.optInt("fk_ChemistGlCode"));
        p.bindLong(3, assObj.optInt("fk_EmpGlCode"));
        p.bindString(4, assObj.optString("dtOrderDate"));
        p.bindString(5, assObj.optString("dtExpDelDate"));
        p.bindString(6, assObj.optString("varOrderNo"));
        p.bindString(7, varRemarks);
        p.bindString(8, assObj.optString("dtEntryDate"));
        p.bindString(9, assObj.optString("chrDeleteFlag"));
        p.bindString(10, assObj.optString("chrSyncFlag"));
        p.bindLong(11, assObj.optInt("fk_StockistGlCode"));
        long result = p.executeInsert();

        return result;
    }

    /**
     * This method takes no varRemarks. Every text field comes from optString, so a missing key
     * stores "".
     */
    public long InsertQueryPrepareDayPunch(String query, JSONObject mData) {
        SQLiteStatement p = db
                .compileStatement(query);
        // The twelve binds must match the caller's day punch INSERT in the same order.
        p.bindLong(1, mData.optInt("fk_EmpGlCode"));
        p.bindString(2, mData.optString("dtDate"));
        p.bindString(3, mData.optString("dtStartDate"));
        p.bindString(4, mData.optString("varLatitude_Start"));
        p.bindString(5, mData.optString("varLongitude_Start"));
        p.bindString(6, mData.optString("dtEndDate"));
        p.bindString(7, mData.optString("varLatitude_End"));
        p.bindString(8, mData.optString("varLongitude_End"));
        p.bindString(9, mData.optString("chrEntryFrom"));
        p.bindString(10, mData.optString("dtEntryDate"));
        p.bindString(11, mData.optString("dtLastUpdateDate"));
        p.bindString(12, mData.optString("chrSyncFlag"));
        long result = p.executeInsert();

        return result;
    }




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
            // The update is limited to the doctor, employee and date counted above.
            sb.append("TABLE_Customer_Visit_File_Details").append(":").append(db.update("Customer_Visit_File_Details", values, "fk_DrGlCode = ? AND fk_EmpGlCode = ? AND dtDate = ?", new String[]{"" + drcode, "" + emp_gl_code, Date}));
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




    public void InsertVisitRegisterDirect(
            clsSMS_Systems oclsOclsSMS_Systems, boolean isFromSurveyIns) {
        // The existing-row count decides insert versus update, so at most one SMS_System row per
        // doctor and message date is kept by this method.
        int count = getCountRecordsVisitSmsSystem(
                oclsOclsSMS_Systems.getRef_DrGlCode(),
                oclsOclsSMS_Systems.getDtMsgDate(), false);
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("fk_PersonGlCode", getFkPersonGlCode());
        _cv.put("ref_DrGlCode", oclsOclsSMS_Systems.getRef_DrGlCode());
        _cv.put("dtMsgDate", oclsOclsSMS_Systems.getDtMsgDate());
        _cv.put("chrEntryFrom", oclsOclsSMS_Systems.getChrEntryFrom());

        _cv.put("dtEntryDate", oclsOclsSMS_Systems.getDtEntryDate());
        _cv.put("chrDeleteFlag", oclsOclsSMS_Systems.getChrDeleteFlag());
        _cv.put("chrSyncFlag", oclsOclsSMS_Systems.getChrSyncFlag());
        _cv.put("ref_CampaignGlCode", oclsOclsSMS_Systems.getRef_CampaignGlCode());
        _cv.put("ref_DesiGLCode", oclsOclsSMS_Systems.getRef_DesiGLCode());
        _cv.put("ref_DivisionGLCode", oclsOclsSMS_Systems.getRef_DivisionGLCode());
        // This key is already set above; ContentValues keeps one value per key, so the second put
        // just writes the same value again.
        _cv.put("ref_CampaignGlCode", oclsOclsSMS_Systems.getRef_CampaignGlCode());
        // The stand-location and force-visit columns are written only for survey entries;
        // otherwise an update leaves their stored values untouched.
        if (isFromSurveyIns) {
            _cv.put("chrStandLocation", oclsOclsSMS_Systems.getChrStandLocation());
            _cv.put("chrForceVisit", oclsOclsSMS_Systems.getChrForceVisit());
        }
        _cv.put("varTime", oclsOclsSMS_Systems.getVarTime());
        _cv.put("dtNextFollowUpDate", oclsOclsSMS_Systems.getDtNextFollowUpDate());

        // A count of zero or less means no row matched, so a new row is inserted.
        if (count <= 0) {
            db.insert("SMS_System", "intGlCode", _cv);

        } else {
            // The date is bound as a parameter while the doctor code is concatenated into the SQL;
            // the code is numeric text, so no quoting is added around it.
            String where = "dtMsgDate" + "=? AND  "
                    + "ref_DrGlCode" + " = "
                    + oclsOclsSMS_Systems.getRef_DrGlCode();
            db.update("SMS_System", _cv, where,
                    new String[]{String.valueOf(oclsOclsSMS_Systems.getDtMsgDate())});
        }

    }

    public void InsertVisit_Chemist_DrGiftSample_Gifts(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("fk_ChannelGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_GiftGlCode", oclsDrGiftSample.getRef_GiftGlCode());
        _cv.put("intQty", oclsDrGiftSample.intQty);
        _cv.put("varRemarks", oclsDrGiftSample.getVarRemarks());
        _cv.put("dtGivenDate", oclsDrGiftSample.getDtGivenDate());
        _cv.put("chrType", "G");
        _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");

        // Callers choose insert or update; nothing here checks whether a matching row already
        // exists, so inserting twice creates duplicate rows.
        if (isInsert) {
            db.insert("Chemist_GiftSample", "intGlCode", _cv);
        } else {
            // A gift row is identified by given date, type 'G', gift code and channel code, so the
            // same gift to the same channel on one date is one row.
            String where = "dtGivenDate" + "=? AND "
                    + "chrType"
                    + " = 'G' and " + "ref_GiftGlCode"
                    + " = " + oclsDrGiftSample.getRef_GiftGlCode()
                    + " and " + "fk_ChannelGlCode" + " = "
                    + oclsDrGiftSample.getRef_DrGlCode();
            db.update("Chemist_GiftSample", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
        }
    }

    public void InsertVisit_Chemist_DrGiftSample_Samples(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("fk_ChannelGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_ProductGlCode", oclsDrGiftSample.getRef_ProductGlCode());
        _cv.put("intQty", oclsDrGiftSample.intQty);
        _cv.put("varRemarks", oclsDrGiftSample.getVarRemarks());
        _cv.put("dtGivenDate", oclsDrGiftSample.getDtGivenDate());
        _cv.put("chrType", "S");
        _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        if (isInsert) {
            db.insert("Chemist_GiftSample", "intGlCode", _cv);
        } else {
            // Sample rows share the table with gifts and are told apart by chrType 'S' and the
            // product code instead of the gift code.
            String where = "dtGivenDate" + "=? AND "
                    + "ref_ProductGlCode" + " = "
                    + oclsDrGiftSample.getRef_ProductGlCode()
                    + " and " + "chrType" + " = 'S' and "
                    + "fk_ChannelGlCode" + " = "
                    + oclsDrGiftSample.getRef_DrGlCode();
            db.update("Chemist_GiftSample", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
        }
    }

    public void InsertVisit_Chemist_Stock(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode_SyncBy", getFkEmpGlCode());
        _cv.put("fk_ChemistGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_ProductGlCode", oclsDrGiftSample.getRef_ProductGlCode());
        _cv.put("intQty", oclsDrGiftSample.intQty);
        _cv.put("dtMsgDate", oclsDrGiftSample.getDtGivenDate());
        _cv.put("ref_DivisionGLCode", get_DivisionCode());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        // The entry date goes to dtEntryDate only on insert; an update records it in
        // dtLastupdatedDate so the original entry date is kept.
        if (isInsert) {
            _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
            db.insert("Chemist_Product_Stock", "intGlCode", _cv);
        } else {
            _cv.put("dtLastupdatedDate", oclsDrGiftSample.getDtEntryDate());
            // A stock row is matched by message date, product and chemist; the given date of the
            // source object fills the dtMsgDate column.
            String where = "dtMsgDate=?"
                    + " AND " + "ref_ProductGlCode" + " = "
                    + oclsDrGiftSample.getRef_ProductGlCode()
                    + " and " + "fk_ChemistGlCode" + " =" + oclsDrGiftSample.getRef_DrGlCode();
            db.update("Chemist_Product_Stock", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
        }
    }

    public void InsertVisit_Screen_DrGiftSample_Gifts(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("ref_DrGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_GiftGlCode", oclsDrGiftSample.getRef_GiftGlCode());
        _cv.put("intQty", oclsDrGiftSample.intQty);
        _cv.put("varRemarks", oclsDrGiftSample.getVarRemarks());
        _cv.put("dtGivenDate", oclsDrGiftSample.getDtGivenDate());
        _cv.put("chrType", "G");
        _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        if (isInsert) {
            db.insert("Dr_GiftSample", "intGlCode", _cv);
        } else {
            String where = "dtGivenDate" + "=? AND "
                    + "chrType"
                    + " = 'G' and " + "ref_GiftGlCode"
                    + " = " + oclsDrGiftSample.getRef_GiftGlCode()
                    + " and " + "ref_DrGlCode" + " = "
                    + oclsDrGiftSample.getRef_DrGlCode();
            db.update("Dr_GiftSample", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
        }
    }

    public void InsertVisit_Screen_DrGiftSample_Products(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("ref_DrGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_ProductGlCode", oclsDrGiftSample.getRef_ProductGlCode());
        _cv.put("varRemarks", oclsDrGiftSample.getVarRemarks());
        _cv.put("dtGivenDate", oclsDrGiftSample.getDtGivenDate());
        // Product rows carry type 'P' and, unlike gift and sample rows, no quantity column is
        // written.
        _cv.put("chrType", "P");
        _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        if (isInsert) {
            db.insert("Dr_GiftSample", "intGlCode", _cv);
        } else {
            String where = "dtGivenDate" + "=? AND "
                    + "ref_ProductGlCode" + " = "
                    + oclsDrGiftSample.getRef_ProductGlCode()
                    + " and " + "chrType" + " = 'P' and "
                    + "ref_DrGlCode" + " = "
                    + oclsDrGiftSample.getRef_DrGlCode();
            db.update("Dr_GiftSample", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
        }

    }

    public void InsertVisit_Screen_DrGiftSample_Samples(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("ref_DrGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_ProductGlCode", oclsDrGiftSample.getRef_ProductGlCode());
        _cv.put("intQty", oclsDrGiftSample.intQty);
        _cv.put("varRemarks", oclsDrGiftSample.getVarRemarks());
        _cv.put("dtGivenDate", oclsDrGiftSample.getDtGivenDate());
        _cv.put("chrType", "S");
        _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        if (isInsert) {
            db.insert("Dr_GiftSample", "intGlCode", _cv);
        } else {
            String where = "dtGivenDate" + "=? AND "
                    + "ref_ProductGlCode" + " = "
                    + oclsDrGiftSample.getRef_ProductGlCode()
                    + " and " + "chrType" + " = 'S' and "
                    + "ref_DrGlCode" + " = "
                    + oclsDrGiftSample.getRef_DrGlCode();
            db.update("Dr_GiftSample", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
        }
    }

    /**
     * The employee on the joint visit is also written as the syncing employee.
     */
    public void InsertVisit_Screen_DrJointVisitEmp(
            clsDr_JointVisit oclsDrJointVisit, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", oclsDrJointVisit.getFk_EmpGlCode());
        _cv.put("fk_DrGlCode", oclsDrJointVisit.getFk_DrGlCode());
        _cv.put("fk_DivisionGlCode", oclsDrJointVisit.getFk_DivisionGlCode());
        _cv.put("fk_DesiGlcode", oclsDrJointVisit.getFk_DesiGlcode());
        _cv.put("dtDate", oclsDrJointVisit.getDtDate());
        _cv.put("fk_EmpGlCode_VisitWith",
                oclsDrJointVisit.getFk_EmpGlCode_VisitWith());
        _cv.put("dtEntryDate", oclsDrJointVisit.getDtEntryDate());
        _cv.put("chrEntryFrom", "A");
        _cv.put("fk_PersonGlCode", oclsDrJointVisit.getFk_PersonGlCode());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        _cv.put("fk_EmpGlCode_SyncBy", oclsDrJointVisit.getFk_EmpGlCode());
        if (isInsert) {
            db.insert("Emp_DR_Joint_Visit_Detail", "intGlCode", _cv);
        } else {
            // A joint visit is matched by date, accompanying employee and doctor; the primary
            // employee is not part of the match.
            String where = "dtDate" + "=? AND  "
                    + "fk_EmpGlCode_VisitWith" + " = "
                    + oclsDrJointVisit.getFk_EmpGlCode_VisitWith()
                    + " AND " + "fk_DrGlCode"
                    + " = " + oclsDrJointVisit.getFk_DrGlCode();
            db.update("Emp_DR_Joint_Visit_Detail", _cv, where,
                    new String[]{String.valueOf(oclsDrJointVisit.getDtDate())});
        }

    }

    public void InsertVisit_Screen_Sms_System(
            clsSMS_Systems oclsOclsSMS_Systems, boolean isInsert,
            boolean isFromSurveyIns) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("fk_PersonGlCode", getFkPersonGlCode());
        _cv.put("dtMsgDate", oclsOclsSMS_Systems.getDtMsgDate());
        _cv.put("chrEntryFrom", oclsOclsSMS_Systems.getChrEntryFrom());
        _cv.put("varRemarks", oclsOclsSMS_Systems.getVarRemarks());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        _cv.put("ref_CampaignGlCode", oclsOclsSMS_Systems.getRef_CampaignGlCode());
        _cv.put("ref_DesiGLCode", oclsOclsSMS_Systems.getRef_DesiGLCode());
        _cv.put("ref_DivisionGLCode", oclsOclsSMS_Systems.getRef_DivisionGLCode());
        if (isFromSurveyIns) {
            _cv.put("chrForceVisit",
                    oclsOclsSMS_Systems.getChrForceVisit());
            _cv.put("chrStandLocation",
                    oclsOclsSMS_Systems.getChrStandLocation());
        }
        _cv.put("dtNextFollowUpDate", oclsOclsSMS_Systems.getDtNextFollowUpDate());
        _cv.put("varTime", oclsOclsSMS_Systems.getVarTime());
        // The doctor code and entry date are written only on insert, so an update never moves a
        // row to another doctor or resets its entry date.
        if (isInsert) {
            _cv.put("ref_DrGlCode",
                    oclsOclsSMS_Systems.getRef_DrGlCode());
            _cv.put("dtEntryDate", oclsOclsSMS_Systems.getDtEntryDate());
            db.insert("SMS_System", "intGlCode", _cv);
        } else {
            String where = "dtMsgDate" + "=? AND  "
                    + "ref_DrGlCode" + " = "
                    + oclsOclsSMS_Systems.getRef_DrGlCode();
            db.update("SMS_System", _cv, where,
                    new String[]{String.valueOf(oclsOclsSMS_Systems.getDtMsgDate())});
        }
    }

    public void InsertVisit_Stockist_GiftSample_Gifts(
            clsDr_GiftSample oclsDrGiftSample, Boolean isInsert) {
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", getFkEmpGlCode());
        _cv.put("fk_ChannelGlCode", oclsDrGiftSample.getRef_DrGlCode());
        _cv.put("ref_GiftGlCode", oclsDrGiftSample.getRef_GiftGlCode());
        _cv.put("intQty", oclsDrGiftSample.intQty);
        _cv.put("varRemarks", oclsDrGiftSample.getVarRemarks());
        _cv.put("dtGivenDate", oclsDrGiftSample.getDtGivenDate());
        _cv.put("chrType", "G");
        _cv.put("dtEntryDate", oclsDrGiftSample.getDtEntryDate());
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");

        if (isInsert) {
            // The returned row id, or -1 on failure, is only put into a local string and is not
            // returned to the caller.
            long i = db.insert(
                    "Stockist_GiftSample", "intGlCode", _cv);
            String strRes = "Stockist_GiftSample--->" + i;
        } else {
            String where = "dtGivenDate" + "=? AND "
                    + "chrType"
                    + " = 'G' and " + "ref_GiftGlCode"
                    + " = " + oclsDrGiftSample.getRef_GiftGlCode()
                    + " and " + "fk_ChannelGlCode" + " = "
                    + oclsDrGiftSample.getRef_DrGlCode();
            long i = db.update("Stockist_GiftSample", _cv, where,
                    new String[]{String.valueOf(oclsDrGiftSample.getDtGivenDate())});
            String strRes = "Stockist_GiftSample--->" + i;
        }
    }

    public void Insert_ChePOB_Details(int chemistPOBGlCode,
                                            int ProductGlCode, int decQty, int decFreeQty) {
        try {
            ContentValues _cv = new ContentValues();
            _cv.put("chrDeleteFlag", "N");
            _cv.put("chrSyncFlag", "Y");
            _cv.put("fk_ChemistPOBGlCode", chemistPOBGlCode);
            _cv.put("fk_ProductGlCode", ProductGlCode);
            _cv.put("decQty", decQty);
            _cv.put("decFreeQty", decFreeQty);
            // The entry timestamp is taken from the device clock at the moment of the insert, in
            // "yyyy-MM-dd HH:mm:ss" form.
            _cv.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));

            // A null column hack is passed here; with these values always set, the row is never
            // empty, so it has no effect.
            db.insert("Chemist_POB_Details", null, _cv);

        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller gets no sign that the detail line
            // was not stored.
            e.printStackTrace();
        }
    }

    // Returns the order's row id, or the update count when an existing order could not be updated.
    public int Insert_ChemistPOB(int fk_ChemistGlCode,
                                       String dtOrderDate, String dtExpDelDate, String varRemarks, int stockistGlCode) {
        int inserted_id = 0;
        int fk_EmpGlCode = getFkEmpGlCode();
        ContentValues _cv = new ContentValues();
        _cv.put("fk_EmpGlCode", fk_EmpGlCode);
        _cv.put("dtOrderDate", dtOrderDate);
        _cv.put("dtExpDelDate", dtExpDelDate);
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        _cv.put("varRemarks", varRemarks);
        _cv.put("fk_ChemistGlCode", fk_ChemistGlCode);
        _cv.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        _cv.put("fk_StockistGlCode", stockistGlCode);
        // An existing order is keyed by chemist, employee and order date; when one matches, its
        // row is updated in place instead of a second order being inserted for the same day.
        if (checkChePOBOrder(fk_ChemistGlCode, dtOrderDate, fk_EmpGlCode) > 0) {
            String where = "fk_ChemistGlCode" + " = "
                    + fk_ChemistGlCode + " and fk_EmpGlCode = "
                    + fk_EmpGlCode + " and dtOrderDate = ?";
            int n1 = db.update("Chemist_POB", _cv, where,
                    new String[]{String.valueOf(dtOrderDate)});
            if (n1 > 0) {
                // A successful update returns a row count, not a row id, so the id of the matched
                // order is looked up again to return the same kind of value as the insert branch.
                inserted_id = checkChePOBOrdergetINT(fk_ChemistGlCode, dtOrderDate, fk_EmpGlCode);
            } else {
                // No row was updated although a match was counted, so 0 is returned; callers
                // cannot tell this apart from a failed lookup by the value alone.
                inserted_id = n1;
            }
        } else {
            // SQLiteDatabase.insert returns a long row id, or -1 on failure; the cast keeps -1 as
            // -1, and ids above the int range would wrap.
            inserted_id = (int) db.insert("Chemist_POB", "intGlCode", _cv);
        }
        return inserted_id;
    }

    public void Insert_ChemistVisit(int fk_ChemistGlCode,
                                          String dtSubmitDate, boolean isInsert, String varRemarks,
                                          String meetingTime, boolean isFromScreenIns) {

        try {
            ContentValues _cv = new ContentValues();
            _cv.put("fk_EmpGlCode", getFkEmpGlCode());
            _cv.put("dtMsgDate", dtSubmitDate);
            _cv.put("chrDeleteFlag", "N");
            _cv.put("chrSyncFlag", "Y");
            _cv.put("fk_PersonGlCode", getFkPersonGlCode());
            _cv.put("varRemarks", varRemarks);

            // Meeting time is written only for screen entries; otherwise an update keeps the
            // stored time.
            if (isFromScreenIns) {
                _cv.put("varTime", meetingTime);
            }

            if (isInsert) {
                _cv.put("fk_ChemistGlCode", fk_ChemistGlCode);
                _cv.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
                db.insert("Chemist_Visits", "intGlCode", _cv);
            } else {
                // Only non-deleted visits for the chemist on that date are updated; a soft-deleted
                // row with the same date is left as is.
                String where = "dtMsgDate" + "=?"
                        + " AND chrDeleteFlag = 'N'  AND " + "fk_ChemistGlCode" + " = "
                        + fk_ChemistGlCode;
                db.update("Chemist_Visits", _cv, where,
                        new String[]{String.valueOf(dtSubmitDate)});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Insert_ChemistVisit_Location(int locId, String pVisitDate,
                                                   String pVisitLatitude, String pVisitLongitude,
                                                   String locationType) {
        // Skipped only when both coordinates are empty
        if (!pVisitLatitude.equalsIgnoreCase("")
                || !pVisitLongitude.equalsIgnoreCase("")) {

            // Coordinates are stored once per visit; a visit that already has a location is not
            // overwritten.
            if (!hasLocation("Chemist_Visits", locId,
                    pVisitDate)) {
                ContentValues contentValues = new ContentValues();

                contentValues.put("varLocationLatitude",
                        pVisitLatitude);
                contentValues.put("varLocationLongitude",
                        pVisitLongitude);
                contentValues.put("chrLocationType",
                        locationType);

                // The location is added to an existing visit row; if no visit exists for that
                // chemist and date, the update affects nothing.
                String where = "dtMsgDate" + "=? AND "
                        + "fk_ChemistGlCode" + " = "
                        + locId;

                db.update("Chemist_Visits", contentValues,
                        where, new String[]{String.valueOf(pVisitDate)});
            }

        }
    }

    public int Insert_DocPOB(int fk_DrGlCode,
                                   String dtOrderDate, String dtExpDelDate, String varRemarks, int stockistGlCode) {
        int inserted_id = 0;
        try {
            int fk_EmpGlCode = getFkEmpGlCode();
            ContentValues _cv = new ContentValues();
            _cv.put("fk_EmpGlCode", fk_EmpGlCode);
            _cv.put("dtOrderDate", dtOrderDate);
            _cv.put("dtExpDeliveryDate", dtExpDelDate);
            _cv.put("chrDeleteFlag", "N");
            _cv.put("chrSyncFlag", "Y");
            _cv.put("varRemarks", varRemarks);
            _cv.put("fk_DrGlCode", fk_DrGlCode);
            _cv.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
            _cv.put("fk_StockistGlCode", stockistGlCode);
            // Same rule as the chemist order: one order per doctor, employee and order date,
            // updated when it already exists.
            if (checkDocPOBOrder(fk_DrGlCode, dtOrderDate, fk_EmpGlCode) > 0) {
                String where = "fk_DrGlCode" + " = "
                        + fk_DrGlCode + " and fk_EmpGlCode = "
                        + fk_EmpGlCode + " and dtOrderDate = ?";
                int n1 = db.update("Doctor_POB", _cv, where,
                        new String[]{String.valueOf(dtOrderDate)});
                if (n1 > 0) {
                    // The update count is replaced by the matched order's id so both branches
                    // return an id.
                    inserted_id = checkDocPOBOrdergetINT(fk_DrGlCode,
                            dtOrderDate, fk_EmpGlCode);
                } else {
                    inserted_id = n1;
                }
            } else {
                inserted_id = (int) db.insert("Doctor_POB",
                        "intGlCode", _cv);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, including one from the insert or update, yields 0, so callers see 0
            // both for "nothing updated" and for an error.
            inserted_id = 0;
        }
        return inserted_id;
    }

    public void Insert_DocPOB_Details(int fk_POBGlCode,
                                            int fk_ProductGlCode, int decOrderQty, int decFreeQty) {
        try {
            ContentValues _cv = new ContentValues();
            _cv.put("chrDeleteFlag", "N");
            _cv.put("chrSyncFlag", "Y");
            _cv.put("fk_DrPOBGlCode", fk_POBGlCode);
            _cv.put("fk_ProductGlCode", fk_ProductGlCode);
            _cv.put("decOrderQty", decOrderQty);
            _cv.put("decFreeQty", decFreeQty);
            _cv.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
            db.insert("Doctor_POB_Details", null, _cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Insert_Dr_POB_Details_Request(int DrKey,
                                                    int ProductKey, int qty, int free, String Submitdate) {
        int fkEmpGlCode = getFkEmpGlCode();
        ContentValues _cv = new ContentValues();
        _cv.put("fk_DrGlCode", DrKey);
        _cv.put("fk_EmpGlCode", fkEmpGlCode);
        _cv.put("fk_ProductGlCode", ProductKey);
        _cv.put("decOrderQty", qty);
        _cv.put("decFreeQty", free);
        _cv.put("dtOrderDate", Submitdate);
        _cv.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        _cv.put("chrDeleteFlag", "N");
        _cv.put("chrSyncFlag", "Y");
        // SQLiteDatabase.insert returns the new row id or -1 on failure.
        long isInserted = db.insert(
                "Dr_POB_Details_Request", null, _cv);
        int res ;
        // The result is mapped to -1, 0 or 1 but kept in a local only, so callers get no status
        // from this method.
        if(isInserted < 0){
            res = -1 ;
        }else if(isInserted == 0){
            res = 0 ;
        }else{
            res = 1 ;
        }
    }



    // DB

    public void Insert_Dr_POB_Request(String orderDate, String expDelDate
            , String remarks, int stockistCode, int drCode, int desiCode, int gmCode, int divisonCode, String entryFrom, String POBStatus) {
        // The existing-row check uses the same doctor, employee and order date as the update's
        // WHERE, so a request is updated in place rather than duplicated.
        int fkEmpGlcode = getFkEmpGlCode();
        int row = 0;
        row = checkDr_POB_Request(drCode, orderDate, fkEmpGlcode);

        boolean isExits = false;
        if (row > 0) {
            isExits = true;
        }

        ContentValues values = new ContentValues();
        values.put("fk_EmpGlCode", fkEmpGlcode);
        values.put("fk_DrGlCode", drCode);

        values.put("dtOrderDate", orderDate);
        values.put("dtExpDeliveryDate", expDelDate);
        values.put("chrDeleteFlag", "N");
        values.put("chrSyncFlag", "Y");
        values.put("varRemarks", remarks);
        values.put("fk_DesiGlCode", desiCode);
        values.put("fk_GMGlCode", gmCode);
        values.put("fk_DivisionGlCode", divisonCode);


        values.put("chrEntryFrom", entryFrom);
        values.put("fk_EmpGlCode_Sub", fkEmpGlcode);
        values.put("chrStatus", POBStatus);
        values.put("fk_StockistGlCode", stockistCode);

        // dtEntryDate is set only on insert, so an update keeps the original entry time.
        if (!isExits) {
            values.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        }
        // update the existing request, otherwise insert a new one
        if (isExits) {
            String where = " fk_DrGlCode = " + drCode
                    + " AND fk_EmpGlCode"
                    + " = " + fkEmpGlcode
                    + " and dtOrderDate = ?";
            db.update("Dr_POB_Request", values, where, new String[]{orderDate});
        } else {
            db.insert("Dr_POB_Request", null, values);

        }
    }

    public int Insert_StockistPOB(int fk_ChannelGlCode, String orderDate, String expDelDate, String remarks) {
        int row = 0;
        int longid = 0;
        int fkEmpGlCode = getFkEmpGlCode();
        ContentValues values = new ContentValues();
        values.put("fk_EmpGlCode", fkEmpGlCode);
        values.put("dtOrderDate", orderDate);
        values.put("dtExpDelDate", expDelDate);
        values.put("chrDeleteFlag", "N");
        values.put("chrSyncFlag", "Y");
        values.put("varRemarks", remarks);
        values.put("fk_ChannelGlCode", fk_ChannelGlCode);
        values.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // The match key is channel, employee and order date. On update the row id is looked up
        // again, because db.update returns a count, not an id.
        if (checkStockistPOBOrder(fk_ChannelGlCode, orderDate, fkEmpGlCode) > 0) {
            String where = "fk_ChannelGlCode" + " = " + fk_ChannelGlCode + " and fk_EmpGlCode = " + fkEmpGlCode +
                    " and  dtOrderDate = ?";
            row = db.update("Stockiest_POB", values, where, new String[]{orderDate});
            if (row > 0) {
                longid = checkStPOBOrdergetINT(fk_ChannelGlCode, orderDate, fkEmpGlCode);
            } else {
                // If the update touched no rows, this returns 0 as the id.
                longid = row;
            }
        } else {
            // db.insert returns -1 on failure, and that -1 is passed back to the caller after the
            // cast.
            longid = (int) db.insert("Stockiest_POB", "intGlCode", values);
        }
        return longid;
    }

    public void Insert_STPOB_Details(int stockiestPOBGlCode, int fkproductGlcode, int prod_Qty, int freeQty) {
        try {
            ContentValues values = new ContentValues();
            values.put("chrDeleteFlag", "N");
            values.put("chrSyncFlag", "Y");
            values.put("fk_StockiestPOBGlCode", stockiestPOBGlCode);
            values.put("fk_ProductGlCode", fkproductGlcode);
            values.put("decQty", prod_Qty);
            values.put("decFreeQty", freeQty);
            values.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
            // Each call inserts a new detail row, so calling it twice for the same product stores
            // two rows.
            db.insert("Stockiest_POB_Details", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

//Stockiest Visit Entry

    public void Insert_StockistVisit(int stockistCode, String msgdate, boolean newVisit
            , String varRemarks, String visitTime, boolean isTimeConsider) {
        ContentValues values = new ContentValues();
        values.put("fk_EmpGlCode", getFkEmpGlCode());
        values.put("dtMsgDate", msgdate);
        values.put("chrDeleteFlag", "N");
        values.put("chrSyncFlag", "Y");
        values.put("fk_PersonGlCode", getFkPersonGlCode());
        values.put("varRemarks", varRemarks);
        // When isTimeConsider is false, varTime is left out, so an update keeps the stored time.
        if (isTimeConsider) {
            values.put("varTime", visitTime);
        }
        // Only new visits set the stockist and dtEntryDate. An update matches the existing
        // non-deleted visit by date and stockist and leaves those fields alone.
        if (newVisit) {
            values.put("fk_StockistGlCode", stockistCode);
            values.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
            db.insert("Stockist_Visits", "intGlCode", values);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("dtMsgDate");
            sb.append(" = ?");
            sb.append(" AND ");
            sb.append("chrDeleteFlag = 'N'  AND ");
            sb.append("fk_StockistGlCode");
            sb.append(" = ");
            sb.append(stockistCode);

            db.update("Stockist_Visits", values, sb.toString(), new String[]{msgdate});
        }
    }

    public void Insert_StockistVisit_Location(int stockistCode, String msgdate,
                                              String Location_Latitude, String Location_Longitude, String locationType) {
        // When both coordinates are empty, nothing is written. A null latitude or longitude throws
        // here.
        if ((Location_Latitude.equalsIgnoreCase("")) && (Location_Longitude.equalsIgnoreCase(""))) {
            return;
        } else {
            // Location is written only once per visit. A visit that already has one keeps it. This
            // call never inserts, so it needs an existing visit row.
            if (!hasLocation("Stockist_Visits", stockistCode, msgdate)) {
                ContentValues values = new ContentValues();
                values.put("varLocationLatitude", Location_Latitude);
                values.put("varLocationLongitude", Location_Longitude);
                values.put("chrLocationType", locationType);

                StringBuffer sb = new StringBuffer();
                sb.append("dtMsgDate");
                sb.append(" = ?");
                sb.append(" AND ");
                sb.append("fk_StockistGlCode");
                sb.append(" = ");
                sb.append(stockistCode);
                // Unlike the visit update, this WHERE does not skip rows flagged deleted.
                db.update("Stockist_Visits", values, sb.toString(), new String[]{msgdate});
            }

        }
    }

    // Number of child employees other than the logged-in employee
    public int IsHoUser() {
        int fkEmpGlcode = getFkEmpGlCode();
        int row = 0;
        StringBuffer sb = new StringBuffer();
        sb.append("select count(fk_EmpGlCode) as count")
                .append(" from Emp_Child_Employees where fk_EmpGlCode != ").append(fkEmpGlcode);
        Cursor cursor = db.rawQuery(sb.toString(), null);
        // A count query returns one row, so the loop reads a single value.
        if (cursor.moveToFirst()) {
            do {
                row = cursor.getInt(cursor.getColumnIndex("count"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return row;

    }

    //Doctor Support Count

    public ArrayList<Support> SupportFirstleveldata(int angGlCode, int fKEmpGlBeCode) {
        ArrayList<Support> helpers = null;
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT DISTINCT GM.varGeoName as City ").
                append(", GM.intGlCode AS CityCode ").
                append(" FROM    Doctor_Details AS DD ").
                append(" INNER JOIN Geo_Mst AS GM ON DD.fk_GmGlCode = GM.intGlCode ").
                append(" WHERE   DD.fk_EmpGlCode_BE = ").
                append(fKEmpGlBeCode).
                append("  AND DD.fk_DCGlCode = ").
                append(angGlCode).
                append(" ORDER by GM.varGeoName");

        Cursor cursor = db.rawQuery(sb.toString(), null);

        // Returns null when no rows match. In that case the cursor is not closed here.
        if (cursor != null && cursor.getCount() > 0) {
            // Only CityCode is copied into each Support; the City column is selected but not read.
            helpers = new ArrayList<Support>();
            if (cursor.moveToFirst()) {
                do {
                    Support helper = new Support();
                    helper.setCityCode(cursor.getInt(cursor.getColumnIndex("CityCode")));
                    helpers.add(helper);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return helpers;
    }

    //Second level data for support

    public ArrayList<Supportsecondlevel> SupportSecondleveldata(String month, String year
            , int angGlCode, int fKEmpGlBeCode, int fkGmGlCode, String Value) {
        ArrayList<Supportsecondlevel> helpers = null;
        StringBuffer sb = new StringBuffer();
        // "Support" reads one value per doctor, with a missing entry shown as ''. Any other Value
        // sums product quantities per doctor, with a missing entry shown as 0.
        if (Value.equalsIgnoreCase("Support")) {

            sb.append("SELECT  DD.varDrName AS [DrName] ")
                    .append(",  DD.intGlCode AS [code]")
                    .append(",  ifnull(DPS.decSupportValue,'') as Supportcount ").
                    append(" FROM    Doctor_Details AS DD ").
                    append(" LEFT JOIN Dr_Support_Entry AS DPS ON DPS.fk_DrGlCode = DD.intGlCode ").
                    append(" AND DPS.dtSupportMonth = ").
                    append("?").
                    append("  WHERE   DD.fk_EmpGlCode_BE = ").append(fKEmpGlBeCode).
                    append("  AND DD.fk_DCGlCode = ").append(angGlCode)
                    .append("  AND DD.fk_GmGlCode = ").append(fkGmGlCode).
                    append("  ORDER BY DD.varDrName ");
        } else {

            sb.append("SELECT  DD.varDrName AS [DrName] ")
                    .append(",  DD.intGlCode AS [code]")
                    .append(",  sum(ifnull(DPS.decSupportQty,0)) as Supportcount ").
                    append(" FROM    Doctor_Details AS DD ").
                    append(" LEFT JOIN Dr_Product_Support AS DPS ON DPS.fk_DrGlCode = DD.intGlCode ").
                    append(" AND DPS.dtSupportMonth = ").
                    append("?").
                    append("  WHERE   DD.fk_EmpGlCode_BE = ").append(fKEmpGlBeCode).
                    append("  AND DD.fk_DCGlCode = ").append(angGlCode)
                    .append("  AND DD.fk_GmGlCode = ").append(fkGmGlCode).
                    append("  GROUP BY DD.varDrName , DD.intGlCode ").
                    append(" ORDER BY DD.varDrName ");
        }

        // The month bound is built as "year-month-01". For example, "2023" and "04" give
        // "2023-04-01". A one-digit month such as "4" gives "2023-4-01", which will not equal a
        // stored "2023-04-01".
        Cursor cursor = db.rawQuery(sb.toString(), new String[]{year + "-" + month + "-01"});

        if (cursor != null && cursor.getCount() > 0) {
            helpers = new ArrayList<Supportsecondlevel>();
            if (cursor.moveToFirst()) {
                do {
                    Supportsecondlevel helper = new Supportsecondlevel();
                    helper.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                    // Read as a string because the first query can return '' where no support
                    // entry exists.
                    helper.setSupport_count(cursor.getString(cursor.getColumnIndex("Supportcount")));
                    helpers.add(helper);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return helpers;
    }

    //Tourplan Lock

    public LockModule TourPlanlockModule(String smallBuddy, String yearMOnth) {
        LockModule module = null;
        String lockModule = "select * from LockingDaysLimit where  chrLockType = "
                + "?" + " AND dtMonth = " + "?";
        // Only the first matching lock row is used. Returns null when none exists.
        Cursor cursor = db.rawQuery(lockModule, new String[]{smallBuddy, yearMOnth});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                module = new LockModule();
                module.setDtMonth(cursor.getString(cursor.getColumnIndex("dtMonth")));
                module.setChrLockType(cursor.getString(cursor.getColumnIndex("chrLockType")));
                module.setVarMessage(cursor.getString(cursor.getColumnIndex("varMessage")));
                module.setChrAllowToUpload(cursor.getString(cursor.getColumnIndex("chrAllowToUpload")));
                module.setVarModuleName(cursor.getString(cursor.getColumnIndex("varModuleName")));
            }
            cursor.close();
        }
        return module;
    }

    public void UpdateLoginDetails(String Logout_Time, int intGlcode) {
        try {
            ContentValues values = new ContentValues();
            values.put("dtLogOut", Logout_Time);
            // Failures are only printed; the caller gets no signal.
            db.update("LoginDetails", values, "intGlCode=" + intGlcode, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<VisualAidObject> allSelectedAidItemsNew(String aidType, String vATDGlCodes,
                                                             int aidGlCode, String dataOnMapping, String chrPreAid) {
        String regionSkip = getRegionSkip(chrPreAid);

        ArrayList<String> args = new ArrayList<>();
        args.add(aidType);
        args.add(aidType);
        StringBuffer sb = new StringBuffer();
        // Bind order matters: the args list must match the "?" marks in text order. That order is
        // the first-branch aidType, the second-branch aidType, the vATDGlCodes items, the optional
        // dataOnMapping items, then the third-branch aidType added afterwards. Reordering the
        // appends without reordering the args shifts every value.
        sb.append(" SELECT VAM.intGlCode AS code,\n" +
                "       VAM.varAidName AS name,\n" +
                "       VAM.varFileName AS fileName,\n" +
                "       VAM.varDescription AS description,\n" +
                "       VAM.varWebLink AS webLink,\n" +
                "       'PR' AS disType,\n" +
                "       'AAAAAA' AS dispOrder, 1 as disTypeOrder, \n" +
                "       1 AS iOrder, VAM.varDownloadLink AS varDownloadLink \n" +
                "  FROM Visual_Aids_Mst AS VAM\n" +
                " WHERE VAM.chrAidType = ?").append(" \n" +
                "       AND\n" +
                "       VAM.chrPreAid = 'Y' ").
                append(regionSkip).
                append(" UNION\n")
                .append(" SELECT VAM.intGlCode AS code,\n" +
                        "       VAM.varAidName AS name,\n" +
                        "       VAM.varFileName AS fileName,\n" +
                        "       VAM.varDescription AS description,\n" +
                        "       VAM.varWebLink AS webLink,\n" +
                        "       'MD' AS disType, 2 as disTypeOrder, \n" +
                        "       upper( VATD.varVATName ) AS dispOrder,\n" +
                        "       VAMWT.intDisplayOrder AS iOrder, VAM.varDownloadLink AS varDownloadLink \n" +
                        "  FROM Visual_Aids_Mst AS VAM\n" +
                        "       INNER JOIN Visual_Aids_MappingWithType AS VAMWT\n" +
                        "               ON VAMWT.fk_VAMGlCode = VAM.intGlCode\n" +
                        "       INNER JOIN Visual_Aids_Type_Details AS VATD\n" +
                        "               ON VATD.intGlCode = VAMWT.fk_VATDGlCode\n" +
                        " WHERE VAM.chrAidType = ?").append(" \n" +
                "       AND\n" +
                "       VATD.fk_VATGlCode = ").append(aidGlCode).append(" \n" +
                "       AND\n" +
                "       VAMWT.fk_VATDGlCode IN ( ").append(inListPlaceholders(vATDGlCodes, args)).append(" ) ").append(regionSkip).
                append(" \n");
        // This filter is appended only to the second UNION branch, so it limits the mapped 'MD'
        // aids and never the pre or post aids.
        if (!dataOnMapping.equalsIgnoreCase("")) {
            sb.append(" AND VAM.intGlCode IN ( ").append(inListPlaceholders(dataOnMapping, args)).append(" ) ");
        }
        // This must be added after any dataOnMapping items, because its "?" comes later in the
        // SQL.
        args.add(aidType);
        sb.append(" UNION\n" + " SELECT VAM.intGlCode AS code,\n"
                + "       VAM.varAidName AS name,\n" +
                "       VAM.varFileName AS fileName,\n" +
                "       VAM.varDescription AS description,\n" +
                "       VAM.varWebLink AS webLink,\n" +
                "       'PO' AS disType, 3 as disTypeOrder, \n" +
                "       'ZZZZZZ' AS dispOrder,\n" +
                "       3 AS iOrder, VAM.varDownloadLink AS varDownloadLink \n" +
                "  FROM Visual_Aids_Mst AS VAM\n" +
                " WHERE VAM.chrAidType = ?").append(" \n" +
                "       AND\n" +
                "       VAM.chrPostAid = 'Y' ").append(regionSkip);
        sb.append(" \n");
        // disTypeOrder 1, 2 and 3 put the pre ('PR'), mapped ('MD') and post ('PO') aids in that
        // order. 'AAAAAA' and 'ZZZZZZ' are fixed text sort keys for the unmapped branches. In the
        // mapped branch they sit against the upper-cased type name.
        sb.append(" ORDER BY disTypeOrder,dispOrder,\n" +
                "           iOrder;");
        NetworkUtils.log(13, "allSelectedAidItemsNew", "-->" + sb.toString());
        ArrayList<VisualAidObject> arrayList = null;
        // UNION removes duplicate rows, but the same aid can still appear once per branch and once
        // per mapped type, because disType and the order columns differ.
        Cursor cursor = db.rawQuery(sb.toString(), args.toArray(new String[0]));
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                arrayList = new ArrayList<>();
                do {
                    VisualAidObject obj = new VisualAidObject();
                    obj.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                    int iOrder = cursor.getInt(cursor.getColumnIndex("iOrder"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    obj.setVatName(name);
                    obj.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                    obj.setDispType(cursor.getString(cursor.getColumnIndex("disType")));
                    // dispOrder holds text in every branch, so getInt here takes SQLite's numeric
                    // conversion of that text rather than the sort key itself.
                    obj.setDispOrder(cursor.getInt(cursor.getColumnIndex("dispOrder")));
                    obj.setiOrder(iOrder);
                    obj.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    obj.setWebLink(cursor.getString(cursor.getColumnIndex("webLink")));
                    obj.setDownloadLink(cursor.getString(cursor.getColumnIndex("varDownloadLink")));

                    arrayList.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Returns null, not an empty list, when nothing matches.
        return arrayList;
    }

    /**
     * Adds one "?" per non-blank comma-separated item and appends that item to args in the same
     * order. For example, "5, 7,,9" yields "?,?,?" and adds 5, 7 and 9. Blank items are dropped.
     * An empty or all-blank csv yields "", which leaves "IN (  )" in the SQL.
     */
    private static String inListPlaceholders(String csv, ArrayList<String> args) {
        StringBuilder placeholders = new StringBuilder();
        for (String part : csv.split(",")) {
            String item = part.trim();
            if (item.isEmpty()) {
                continue;
            }
            if (placeholders.length() > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            args.add(item);
        }
        return placeholders.toString();
    }

    public Cursor calendarEmployeeWith(int intGlCode) {
        Cursor cursor;
        String employeeDesmayId = " SELECT fk_DesiGlCode  FROM  Employee_Mst Where intGlCode= " + intGlCode;
        Cursor cursorEmployeeCode = db.rawQuery(employeeDesmayId, null);
        int desiCode = 0;
        if (cursorEmployeeCode != null && cursorEmployeeCode.getCount() > 0) {
            // A missing employee leaves desiCode at 0, which falls through to all employees with
            // designation 4 and no manager filter.
            desiCode = StringUtils2.getCursorInt(cursorEmployeeCode, "fk_DesiGlCode");
        }
        String phyEmployees = " SELECT intGLCode as code , varEmpName  FROM  Employee_Mst ";
        // A designation-4 employee sees only themselves. Designations 2, 3 and 1 see the
        // designation-4 employees under them through the matching manager column. Any other
        // designation sees every designation-4 employee.
        if (desiCode == 4) {
            phyEmployees = phyEmployees + " Where intGLCode = " + intGlCode;
        } else {
            phyEmployees = phyEmployees + " Where fk_DesiGlCode=4";
        }
        if (desiCode == 2) {//RBM
            phyEmployees = phyEmployees + " AND fk_EmpGlCode_RBM = " + intGlCode;
        } else if (desiCode == 3) {//ABM
            phyEmployees = phyEmployees + " AND fk_EmpGlCode_ABM = " + intGlCode;
        } else if (desiCode == 1) {//ZBM
            phyEmployees = phyEmployees + " AND fk_EmpGlCode_ZBM = " + intGlCode;

        }
        // The designation lookup cursor is never closed here. The returned cursor belongs to the
        // caller, who must close it. It is moved to the first row only when it has rows.
        cursor = db.rawQuery(phyEmployees, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }

        return cursor;
    }




    /**
     * Day-by-day count of tour-plan entries for one employee and month; the employee's chrTPType
     * picks what is counted: "C" counts distinct cities and "D" counts distinct customers per day.
     * Any other type, or no config row, returns null. A query with no rows also returns null and
     * never an empty list, so callers must null-check.
     */
    public ArrayList<Daycountcell> calendardisplayQuery(int empGlCode, int TPSetGlCode, String str_Months, int Year, boolean SetDiff, int monthC, int yearC, int item, int int_CudDate) {

        ArrayList<Daycountcell> lstDayCount;
        String TP_Type = "";
        // The config lookup is logged before it runs. Only the first config row is read.
        StringUtils2.log("", "SELECT chrTPType FROM TourPlan_SubmitEmpConfig where fk_EmpGlCode = " + empGlCode);
        Cursor sysQRyCursor1 = db.rawQuery("SELECT chrTPType FROM TourPlan_SubmitEmpConfig where fk_EmpGlCode = " + empGlCode, null);

        if (sysQRyCursor1 != null && sysQRyCursor1.getCount() > 0) {

            if (sysQRyCursor1.moveToFirst()) {

                TP_Type = sysQRyCursor1.getString(sysQRyCursor1.getColumnIndex("chrTPType"));
            }
            sysQRyCursor1.close();
        }

        // The length check is redundant with equalsIgnoreCase, but an empty TP_Type fails both
        // branches and falls through to null.
        if (TP_Type.trim().length() > 0 && TP_Type.equalsIgnoreCase("C")) {
            String UserQryNew;
            // A non-negative TPSetGlCode reads the draft set (TourPlan_SetDetails) for that set;
            // -1 or lower reads the finalised plan (TourPlan_Final), where a NULL chrDeleted also
            // counts as not deleted.
            if (TPSetGlCode > -1) {
                // daycount is characters 9-10 of dtPlannedDate, the day of the month for
                // "YYYY-MM-DD" strings, e.g. "2024-03-07" gives "07". str_Months must already be
                // two digits to match the "-01" month key.
                UserQryNew = "SELECT substr( dtPlannedDate, 9, 2 ) as daycount, count( DISTINCT fk_CityGlCode ) as Cont FROM TourPlan_SetDetails as TPSD "
                        + " WHERE fk_TPSetGlCode = " + TPSetGlCode
                        + "  AND chrDeleted = 'N' "
                        + " AND dtPlannedMonth = '" + Year + "-" + str_Months + "-01' AND  fk_EmpGlCode_Planned = " + empGlCode
                        + " AND fk_CityGlCode != 0 AND ifnull( fk_CityGlCode, '' ) != '' ";

            } else {
                UserQryNew = "SELECT substr( dtPlannedDate, 9, 2 ) AS daycount, COUNT( DISTINCT fk_CityGlCode ) AS Cont FROM TourPlan_Final "
                        + " WHERE (chrDeleted IS NULL OR chrDeleted = 'N') "
                        + " AND dtPlannedMonth = '" + Year + "-" + str_Months + "-01' AND  fk_EmpGlCode_Planned = " + empGlCode
                        + " AND fk_CityGlCode != 0 AND ifnull( fk_CityGlCode, '' ) != '' ";
            }

            // SetDiff narrows the month to part of the calendar month given by yearC/monthC. item
            // 2 keeps the first of the month up to the day before int_CudDate, e.g. int_CudDate 15
            // gives 01-14. Any other item keeps int_CudDate through the month end.
            if (SetDiff == true) {
                if (item == 2) {
                    // With int_CudDate 1 the upper bound becomes day "00", so SQLite strftime
                    // yields NULL and no rows match.
                    UserQryNew = UserQryNew + " and strftime( '%Y-%m-%d', dtPlannedDate ) >= " +
                            "strftime( '%Y-%m-%d', '" + (yearC) + "-" + NetworkUtils.twoDigits(monthC) + "-01' ) and " +
                            " strftime( '%Y-%m-%d', dtPlannedDate ) <= strftime( '%Y-%m-%d', '" + (yearC) + "-" + NetworkUtils.twoDigits(monthC) + "-" + NetworkUtils.twoDigits(int_CudDate - 1) + "' )  ";
                } else {
                    UserQryNew = UserQryNew + " and strftime( '%Y-%m-%d', dtPlannedDate ) >= " +
                            "strftime( '%Y-%m-%d', '" + (yearC) + "-" + NetworkUtils.twoDigits(monthC) + "-" + NetworkUtils.twoDigits(int_CudDate) + "' ) and " +
                            " strftime( '%Y-%m-%d', dtPlannedDate ) <= strftime( '%Y-%m-%d', '" + (yearC) + "-" + NetworkUtils.twoDigits(monthC) + "-" + NetworkUtils.lastDayOfMonth(Year, monthC) + "' )  ";
                }
            }
            // Grouping by the full date gives one row per planned day, sorted ascending, so the
            // list follows calendar order.
            UserQryNew = UserQryNew + " Group BY dtPlannedDate ORDER BY dtPlannedDate";
            StringUtils2.log("", UserQryNew);
            Cursor sysQRyCursorMine = db.rawQuery(UserQryNew, null);
            if (sysQRyCursorMine != null && sysQRyCursorMine.getCount() > 0) {

                lstDayCount = new ArrayList<>();

                if (sysQRyCursorMine.moveToFirst()) {

                    do {

                        final Daycountcell mState = new Daycountcell();
                        mState.setDay(sysQRyCursorMine.getString(sysQRyCursorMine.getColumnIndex("daycount")));
                        // Dayscompare holds the numeric day for comparisons. parseInt throws if
                        // dtPlannedDate is shorter than 10 characters or not zero-padded.
                        mState.setDayscompare(Integer.parseInt((sysQRyCursorMine.getString(sysQRyCursorMine.getColumnIndex("daycount")))));
                        mState.setCount(sysQRyCursorMine.getString(sysQRyCursorMine.getColumnIndex("Cont")));
                        lstDayCount.add(mState);

                    } while (sysQRyCursorMine.moveToNext());
                }
                sysQRyCursorMine.close();
            } else {
                lstDayCount = null;
            }
        } else if (TP_Type.trim().length() > 0 && TP_Type.equalsIgnoreCase("D")) {
            String UserQryOld;
            if (TPSetGlCode > -1) {
                // Counts distinct customers, but still filters on a non-zero city, so customer
                // rows with no city are excluded.
                UserQryOld = "SELECT substr(dtPlannedDate,9,2) as daycount , count( DISTINCT fk_CustGlCode ) as Cont FROM TourPlan_SetDetails as TPSD "
                        + " WHERE fk_TPSetGlCode = " + TPSetGlCode
                        + "  AND chrDeleted = 'N' "
                        + " AND dtPlannedMonth = '" + Year + "-" + str_Months + "-01' AND  fk_EmpGlCode_Planned = " + empGlCode
                        + "  AND fk_CityGlCode != 0 AND ifnull( fk_CityGlCode, '' ) != '' ";
            } else {
                UserQryOld = "SELECT substr(dtPlannedDate,9,2) as daycount, COUNT(DISTINCT fk_CustGlCode) AS Cont FROM TourPlan_Final "
                        + " WHERE (chrDeleted IS NULL OR chrDeleted = 'N') "
                        + " AND dtPlannedMonth = '" + Year + "-" + str_Months + "-01' AND  fk_EmpGlCode_Planned = " + empGlCode
                        + "  AND fk_CityGlCode != 0 AND ifnull( fk_CityGlCode, '' ) != '' ";
            }

            if (SetDiff == true) {
                // Unlike the "C" branch, item 2 here includes int_CudDate itself as the upper
                // bound.
                if (item == 2) {
                    UserQryOld = UserQryOld + " and strftime( '%Y-%m-%d', dtPlannedDate ) >= " +
                            "strftime( '%Y-%m-%d', '" + (yearC) + "-" + NetworkUtils.twoDigits(monthC) + "-01' ) and " +
                            " strftime( '%Y-%m-%d', dtPlannedDate ) <= strftime( '%Y-%m-%d', '" + (yearC) + "-" + NetworkUtils.twoDigits(monthC) + "-" + NetworkUtils.twoDigits(int_CudDate) + "' )  ";
                } else {
                    UserQryOld = UserQryOld + " and strftime( '%Y-%m-%d', dtPlannedDate ) >= " +
                            "strftime( '%Y-%m-%d', '" + (yearC) + "-" + NetworkUtils.twoDigits(monthC) + "-" + NetworkUtils.twoDigits(int_CudDate) + "' ) and " +
                            " strftime( '%Y-%m-%d', dtPlannedDate ) <= strftime( '%Y-%m-%d', '" + (yearC) + "-" + NetworkUtils.twoDigits(monthC) + "-" + NetworkUtils.lastDayOfMonth(Year, monthC) + "' )  ";
                }
            }
            UserQryOld = UserQryOld + " Group BY dtPlannedDate ORDER BY dtPlannedDate";

            Cursor sysQRyCursorOld = db.rawQuery(UserQryOld, null);
            if (sysQRyCursorOld != null && sysQRyCursorOld.getCount() > 0) {

                lstDayCount = new ArrayList<>();

                if (sysQRyCursorOld.moveToFirst()) {

                    do {

                        final Daycountcell mState = new Daycountcell();
                        mState.setDay(sysQRyCursorOld.getString(sysQRyCursorOld.getColumnIndex("daycount")));
                        mState.setCount(sysQRyCursorOld.getString(sysQRyCursorOld.getColumnIndex("Cont")));
                        mState.setDayscompare(Integer.parseInt((sysQRyCursorOld.getString(sysQRyCursorOld.getColumnIndex("daycount")))));
                        lstDayCount.add(mState);

                    } while (sysQRyCursorOld.moveToNext());
                }
                sysQRyCursorOld.close();
            } else {
                lstDayCount = null;
            }
        } else {
            lstDayCount = null;
        }

        return lstDayCount;
    }

    /**
     * Returns the chrLock value for a visit date, "N" as the default, and "K" when no row exists
     * for that date, so callers can tell "no row" apart from "unlocked". Only the first matching
     * row is read.
     */
    public String checkDateReport(String args) {
        String query = "select chrLock from ReportingDatesWithCriteria where dtVisitDate = ?";
        Cursor mCursor = db.rawQuery(query, new String[]{args});
        String lock = "N";
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                lock = mCursor.getString(mCursor.getColumnIndex("chrLock"));
            }
        } else {
            // no row for this date
            lock = "K";
        }

        if (mCursor != null) {
            mCursor.close();
        }
        return lock;
    }

    /**
     * Returns the message of the first row for the date, or "" when none exists.
     */
    public String checkDateReportMessage(String args) {
        String query = "select varMessage from ReportingDatesWithCriteria where dtVisitDate = ?";
        Cursor mCursor = db.rawQuery(query, new String[]{args});
        String varMessage = "";
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                varMessage = mCursor.getString(mCursor.getColumnIndex("varMessage"));
            }
        }

        if (mCursor != null) {
            mCursor.close();
        }
        return varMessage;
    }

    /**
     * Enabled unless the decFreeQuantity label's display name is "N" (case-insensitive). An empty
     * name counts as enabled, and with several rows the last one wins. No row at all means
     * disabled.
     */
    public boolean checkDrPobFreeQTY() {
        String selectQuery = "select * FROM Label_Mst Where varType='decFreeQuantity'";
        Cursor cursor = db.rawQuery(selectQuery, null);

        boolean isEnable = false;
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    if (StringUtils2.columnEquals(cursor, "varType", "decFreeQuantity")) {
                        String label = cursor.getString(cursor.getColumnIndex("varDisplayName"));

                        if (label.equalsIgnoreCase("")) {
                            isEnable = true;
                        } else if (label.equalsIgnoreCase("N")) {
                            isEnable = false;
                        } else {
                            isEnable = true;
                        }
                    }
                } while (cursor.moveToNext());
            }
        }
        // close() is called unguarded, so a null cursor would throw here.
        cursor.close();
        return isEnable;
    }

    /**
     * Looks up the config row for one code and module. With flag set it reports whether
     * chrCompulsory is "Y"; otherwise it reports whether chrDisableOnDrAddition is "N". The last
     * matching row decides, and no row gives false.
     */
    public boolean checkDrReqPera(String module_name, String cmp, boolean flag) {
        String selectQuery = "select * FROM Dr_Request_Parameter_Config Where varCode=? AND " + "varModuleName=? ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{cmp, module_name});

        boolean isEnable = false;
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    isEnable = true;
                    if (flag) {
                        String label = cursor.getString(cursor.getColumnIndex("chrCompulsory"));

                        if (label.equalsIgnoreCase("")) {
                            isEnable = false;
                        } else if (label.equalsIgnoreCase("Y")) {
                            isEnable = true;
                        } else {
                            isEnable = false;
                        }
                    } else {
                        String label = cursor.getString(cursor.getColumnIndex("chrDisableOnDrAddition"));

                        if (label.equalsIgnoreCase("")) {
                            isEnable = false;
                        } else if (label.equalsIgnoreCase("N")) {
                            isEnable = true;
                        } else {
                            isEnable = false;
                        }
                    }

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return isEnable;
    }

    /**
     * Builds a map keyed by varCode for the request module. Each code gets a compulsory flag
     * (chrCompulsory is "Y") and a "<code>_enable" flag (chrDisable is "N"). A repeated varCode
     * keeps the later row. The label flag from Label_Mst is added only when at least one row
     * exists.
     */
    public JSONObject checkDrReqPera_JSON() {
        JSONObject jsonObject = new JSONObject();
        String selectQuery = "select * FROM Dr_Request_Parameter_Config Where varModuleName='" + AppConstants.DR_REQUEST_MODULE + "' ";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                try {
                    do {

                        boolean isEnableJ = true;

                        String label = cursor.getString(cursor.getColumnIndex("chrCompulsory"));
                        if (label.equalsIgnoreCase("")) {
                            isEnableJ = false;
                        } else if (label.equalsIgnoreCase("Y")) {
                            isEnableJ = true;
                        } else {
                            isEnableJ = false;
                        }

                        String varCode = cursor.getString(cursor.getColumnIndex("varCode"));
                        jsonObject.put(varCode, isEnableJ);

                        isEnableJ = false;
                        label = cursor.getString(cursor.getColumnIndex("chrDisable"));
                        if (label.equalsIgnoreCase("")) {
                            isEnableJ = false;
                        } else if (label.equalsIgnoreCase("N")) {
                            isEnableJ = true;
                        } else {
                            isEnableJ = false;
                        }
                        jsonObject.put(varCode + "_enable", isEnableJ);

                    } while (cursor.moveToNext());

                    jsonObject.put(AppConstants.DR_REQUEST_LABEL_FLAG, checkFlagLableMst(AppConstants.DR_REQUEST_LABEL_FLAG));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        cursor.close();
        return jsonObject;
    }

    /**
     * Number of post-call rows for a doctor, employee and date. Returns 0 when the query yields
     * nothing.
     */
    public int checkDrVisit_PostCall(String varDate, int fk_Dr, int fk_Emp) {

        String query = "SELECT count( * ) AS count FROM DrVisit_PostCall AS VADF WHERE VADF.fk_DrGlCode = " + fk_Dr + " AND " +
                "VADF.fk_EmpGlCode = " + fk_Emp + " AND VADF.dtDate = ? ";

        Cursor cursor = db.rawQuery(query, new String[]{varDate});
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
        }

        return count;
    }

    /**
     * i is the doctor key. Returns the number of POB requests on that order date.
     */
    public int checkDr_POB_Request(int i, String date, int FK_EmpGlCode) {
        String query = "select count(*) as RowCount from Dr_POB_Request where fk_DrGlCode = "
                + i + " and fk_EmpGlCode = " + FK_EmpGlCode + " and dtOrderDate = ?";
        Cursor mcursor = db.rawQuery(query, new String[]{date});
        int count = 0;
        if (mcursor != null && mcursor.getCount() > 0) {
            if (mcursor.moveToFirst()) {
                count = mcursor.getInt(mcursor.getColumnIndex("RowCount"));
            }

            mcursor.close();

        }
        return count;
    }

    /**
     * True once Employee_Mst holds at least one row.
     */
    public boolean checkEmpMst() {
        Cursor cursor = db.rawQuery("select * from Employee_Mst", null);
        boolean isFilled = false;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                isFilled = true;
            }
            cursor.close();
        }
        return isFilled;
    }

    /**
     * The row count is read by a helper; the cursor is not closed in this method.
     */
    public boolean checkFkEmpGlCode(int FkSpCode) {
        String query = "SELECT count(*) as RowCount FROM Login where fk_EmpGlCode = " +
                FkSpCode;

        Cursor cursor = db.rawQuery(query, null);
        int count = StringUtils2.readIntColumn(cursor, "RowCount");

        return count > 0;

    }

    /**
     * Same rule as the free-quantity check for any varType: an empty name or any value other than
     * "N" enables it, the last row wins, and no row means false.
     */
    public boolean checkFlagLableMst(String flag) {
        String selectQuery = "select * FROM " + "Label_Mst" + " Where varType=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{flag});

        boolean isEnable = false;
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    if (StringUtils2.columnEquals(cursor, "varType", flag)) {
                        String label = cursor.getString(cursor.getColumnIndex("varDisplayName"));

                        if (label.equalsIgnoreCase("")) {
                            isEnable = true;
                        } else if (label.equalsIgnoreCase("N")) {
                            isEnable = false;
                        } else {
                            isEnable = true;
                        }
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return isEnable;
    }

    /**
     * Only a display name of exactly "Y", ignoring case, enables it.
     */
    public boolean checkForceVisitFlag() {

        boolean isEnabled = false;

        String DisplayName = getTAGName("ForceVisit");

        if (DisplayName.equalsIgnoreCase("Y")) {
            isEnabled = true;
        }

        return isEnabled;
    }

    /**
     * Also sets the global GPS flags as a side effect: "Y" allows GPS, "C" requires it, and "F"
     * requires and forces it. Any other value turns all of them off. With no GPS row the globals
     * keep their previous values.
     */
    public boolean checkGPSFlag() {
        String selectQuery = "select * FROM Label_Mst Where varType='GPS'";
        Cursor cursor = db.rawQuery(selectQuery, null);

        boolean isLatLong = false;
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    if (StringUtils2.columnEquals(cursor, "varType", "GPS")) {
                        String label = cursor.getString(cursor.getColumnIndex("varDisplayName"));

                        // only the first GPS row is used
                        if (label.equalsIgnoreCase("Y")) {
                            isLatLong = true;
                            AppConstants.isGpsRequired = false;
                            AppConstants.isGpsForced = false;
                        } else if (label.equalsIgnoreCase("C")) {
                            isLatLong = true;
                            AppConstants.isGpsRequired = true;
                            AppConstants.isGpsForced = false;
                        } else if (label.equalsIgnoreCase("F")) {
                            isLatLong = true;
                            AppConstants.isGpsRequired = true;
                            AppConstants.isGpsForced = true;
                        } else {
                            isLatLong = false;
                            AppConstants.isGpsRequired = false;
                            AppConstants.isGpsForced = false;
                        }
                        // Stops at the first GPS row, so later rows are ignored.
                        break;
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();


        return isLatLong;
    }

    /**
     * Counts distinct holidays in one month of Year on or after Start_Date. dtMonth must be two
     * digits ("03") to equal strftime's '%m' output.
     */
    public int checkHolidaysNew(String dtMonth, int Year, String Start_Date) {
        String selectQuery = " SELECT COUNT( DISTINCT dtHolidayDate ) as COUNT \n" +
                "  FROM Holiday_Mst AS HM\n" +
                " WHERE strftime( '%m', dtHolidayDate ) = ? AND\n" +
                "   strftime( '%Y', dtHolidayDate ) = '" + Year + "' AND\n" +
                "   strftime( '%Y-%m-%d', dtHolidayDate ) >= ?;";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{dtMonth, Start_Date});
        int count = 0;
        if (cursor != null) {
            count = StringUtils2.readIntColumn(cursor, "COUNT");
        }
        return count;
    }

    /**
     * Inclusive date range; the arguments are passed as From then To even though the parameters
     * are declared in the other order.
     */
    public int checkHolidaysNewMonthCycle(String toValue, String FromValue) {
        String selectQuery = " SELECT COUNT( DISTINCT dtHolidayDate ) as COUNT \n" +
                "  FROM Holiday_Mst AS HM\n" +
                " WHERE    strftime( '%Y-%m-%d', dtHolidayDate ) >= ? AND\n" +
                "   strftime( '%Y-%m-%d', dtHolidayDate ) <= ?;";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{FromValue, toValue});
        int count = 0;
        if (cursor != null) {
            count = StringUtils2.readIntColumn(cursor, "COUNT");
        }
        return count;
    }

    /**
     * i == 0 searches all doctors. Any other value limits the check to that doctor key. The cursor
     * stays open when no row matches.
     */
    public boolean checkInTableGroup(String GroupName, int i) {
        String query = "";
        if (i == 0) {
            query = "select * from " + "Tour_Plan_Group" + " where " + "varGroupName" + " = " +
                    "? and chrDeleteFlag = 'N'";
        } else {
            query = "select * from " + "Tour_Plan_Group" + " where " + "varGroupName" + " = " +
                    "? and chrDeleteFlag = 'N' and " + "fk_DrGlCode" + " = " + i;
        }

        Cursor mCursor = db.rawQuery(query, new String[]{GroupName});

        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.close();
            return true;
        }

        return false;
    }

    /**
     * Counts survey rows for one product as well as doctor, employee and date, including deleted
     * rows.
     */
    public int checkRCPACount(String varDate, int Dr_Id, int Emp_Id, int Pd_Id) {
        int count = 0;

        String query = "SELECT count( * ) AS count FROM Dr_Competitor_Survey AS VADF WHERE VADF.fk_DrGlCode = " + Dr_Id + " " +
                "AND VADF.fk_EmpGlCode = " + Emp_Id + " AND VADF.dtDate = ? AND VADF.fk_ProductGlCode = " + Pd_Id + " ";

        Cursor mCursor = db.rawQuery(query, new String[]{varDate});

        if (mCursor != null && mCursor.getCount() > 0) {

            if (mCursor.moveToFirst()) {
                count = mCursor.getInt(mCursor.getColumnIndex("count"));
            }
            mCursor.close();
        }

        return count;
    }

    /**
     * Excludes rows flagged deleted 'Y'. A NULL chrDeleteFlag also fails the != test, so those
     * rows are not counted either.
     */
    public int checkRCPASavedOrNot(String varDate, int Dr_Id, int Emp_Id) {

        String query = "SELECT count( * ) AS count FROM Dr_Competitor_Survey AS VADF WHERE VADF.fk_DrGlCode = " + Dr_Id + " " +
                "AND VADF.fk_EmpGlCode = " + Emp_Id + " AND VADF.dtDate = ?  AND VADF.chrDeleteFlag != 'Y' ";

        Cursor mCursor = db.rawQuery(query, new String[]{varDate});

        int count = 0;

        if (mCursor != null && mCursor.getCount() > 0) {

            if (mCursor.moveToFirst()) {
                count = mCursor.getInt(mCursor.getColumnIndex("count"));
            }
            mCursor.close();
        }

        return count;
    }

    /**
     * Counts punch rows for the logged-in employee on the date. The loop keeps the last value, but
     * the aggregate gives only one row.
     */
    public int checkStartTime(String current_Date) {

        String query = "SELECT count( * ) AS count\n" +
                "  FROM DayPunch_Location\n" +
                " WHERE dtDate = ? \n" +
                "       AND\n" +
                "       fk_EmpGlCode = " + getFkEmpGlCode();

        Cursor mCursor = db.rawQuery(query, new String[]{current_Date});

        int count = 0;
        if (mCursor != null && mCursor.getCount() > 0) {

            if (mCursor.moveToFirst()) {
                do {
                    count = mCursor.getInt(mCursor.getColumnIndex("count"));
                } while (mCursor.moveToNext());
            }
        }
        if (mCursor != null) {
            mCursor.close();
        }

        return count;
    }

    public boolean checkTPDFlag() {

        boolean isEnabled = false;

        String DisplayName = getTAGName("TPDEVIATION");

        if (DisplayName.equalsIgnoreCase("Y")) {
            isEnabled = true;
        }

        return isEnabled;
    }

    /**
     * Enabled whenever the UnlockDate tag has any non-empty display name.
     */
    public boolean checkUnlockDatesFlag() {
        boolean val = false;

        if (!getTAGName("UnlockDate").equalsIgnoreCase("")) {
            val = true;
        }


        return val;
    }

    public boolean checkVFlag() {

        boolean isEnabled = false;

        String DisplayName = getTAGName("MainVisitAllowed");

        if (DisplayName.equalsIgnoreCase("Y")) {
            isEnabled = true;
        }

        return isEnabled;
    }

    /**
     * True when the version's chrActive is "N", which marks it inactive. An unknown version gives
     * "" and returns false.
     */
    public boolean checkVersionActive(String Version) {
        String query = "SELECT AVM.chrActive as chrActive FROM App_Version_Mst AS AVM where AVM.varVersion = ?;";
        Cursor cursor = db.rawQuery(query, new String[]{Version});
        String Status = "";
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    Status = cursor.getString(cursor.getColumnIndex("chrActive"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return Status.equalsIgnoreCase("N");
    }

    /**
     * True as soon as any VACompulsory row has the display name "Y".
     */
    public boolean checkVisualAddFlag() {
        String selectQuery = "select * FROM Label_Mst Where varType='VACompulsory'";
        Cursor cursor = db.rawQuery(selectQuery, null);

        boolean isEnable = false;
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    if (StringUtils2.columnEquals(cursor, "varType", "VACompulsory")) {
                        if (StringUtils2.columnEquals(cursor, "varDisplayName", "Y")) {
                            isEnable = true;
                            break;
                        } else {
                            isEnable = false;
                        }
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return isEnable;
    }

    /**
     * Both start and end must fall on varDate, so sessions that cross midnight are not counted.
     */
    public int checkVisualAidSavedOrNot(String varDate, int Dr_Id, int Emp_Id) {

        String query = "SELECT count( * ) AS count FROM Visual_Aids_Dr_Feedback AS VADF WHERE VADF.fk_DrGlCode = " + Dr_Id + " " +
                "AND VADF.fk_EmpGlCode = " + Emp_Id + " AND strftime( '%Y-%m-%d', VADF.dtStartDateTime ) = ? AND " +
                "strftime( '%Y-%m-%d', VADF.dtEndDateTime ) = ? ";

        Cursor mCursor = db.rawQuery(query, new String[]{varDate, varDate});

        int count = 0;

        if (mCursor != null && mCursor.getCount() > 0) {

            if (mCursor.moveToFirst()) {
                count = mCursor.getInt(mCursor.getColumnIndex("count"));
            }
            mCursor.close();
        }

        return count;
    }

    /**
     * Same rule as checkFlagLableMst for the DrProductMapping type.
     */
    public boolean checkVisualManual() {
        String selectQuery = "select * FROM Label_Mst Where varType='" + "DrProductMapping" + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);

        boolean isEnable = false;
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    if (StringUtils2.columnEquals(cursor, "varType", "DrProductMapping")) {
                        String label = cursor.getString(cursor.getColumnIndex("varDisplayName"));

                        if (label.equalsIgnoreCase("")) {
                            isEnable = true;
                        } else if (label.equalsIgnoreCase("N")) {
                            isEnable = false;
                        } else {
                            isEnable = true;
                        }
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return isEnable;
    }

    /**
     * True when the employee's designation code is "BE". With no employee or designation row, the
     * result is false.
     */
    public boolean checkisUserisBEFlagbool(int FK_EmpGlCode) {
        String selectQuery = "SELECT DM.varDisplayname AS varDisplayname, DM.Designation as Designation  FROM Employee_Mst AS EM INNER JOIN "
                + "Designation_Mst AS DM ON EM.fk_DesiGlCode = DM.intGlCode WHERE EM.intGlCode = " + FK_EmpGlCode;

        Cursor mcursor = db.rawQuery(selectQuery, null);

        boolean isBE = false;
        if (mcursor != null && mcursor.getCount() > 0) {
            if (mcursor.moveToFirst()) {
                do {
                    if (StringUtils2.columnEquals(mcursor, "Designation", "BE")) {
                        isBE = true;
                    }
                } while (mcursor.moveToNext());
            }
        }

        mcursor.close();
        return isBE;
    }




	public Tp_approval_Childchilddata chlidchildinfo(String months, int year,
			int deginamecodeint, int empcodeintcode, String approvestate, int intcode,
			int finalfkcode) {
		Tp_approval_Childchilddata m_Tp_approval_Childchilddata = null;
		String m_ApproC = "select TPSS.fk_TpSetGlCode as fk_TpSetGlCode,TPSS.chrApproved AS approveStatus, " +
				" Em.varEmpName as varEmpName, " +
				" TPSS.dtApprovedDate as dtApprovedDate, " +
				" TPSS.dtSubmitDate as dtSubmitDate, " +
				" TPSS.varRejectReason as varRejectReason, " +
				" EmAppRej.varEmpName as varAppRejBy " +
				" from TourPlan_SubmitSet as TPSS " +
				" inner join TourPlan_Set as TPS on " +
				" TPS.intGlCode  = TPSS.fk_TPSetGlCode " +
				" inner join Employee_Mst as EM on EM.intGlCode=TPSS.fk_EmpGlCode_Sub " +
				" inner join Employee_Mst as EM_Frm on EM_Frm.intGlCode=TPSS.fk_EmpGlCode_Planned " +
				" inner join Employee_Mst as EmAppRej on EmAppRej.intGlCode = TPSS.fk_EmpGlCode_Appr " +
				" where " +
				" TPSS.dtPlannedMonth=? " +
				" and EM_Frm.fk_DesiGlCode =" + deginamecodeint + " " +
				" AND TPSS.fk_EmpGlCode_Sub=" + empcodeintcode + " " +
				" and  ( TPSS.chrApproved=? " +
				" or ? = 'L' ) " +
				" and TPSS.fk_EmpGlCode=" + intcode + " " +
				"  and tpss.fk_TpSetGlCode=" + finalfkcode + " ";
		Cursor mCursor = db.rawQuery(m_ApproC, new String[] {
				year + "-" + months + "-01", approvestate, approvestate });
		if (mCursor != null && mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				m_Tp_approval_Childchilddata = new Tp_approval_Childchilddata();
				do {
					{
						// Dates are stored as yyyy-MM-dd and shown as dd-MM-yyyy
						String appr_date = mCursor.getString(mCursor
								.getColumnIndex("dtApprovedDate"));
						if (appr_date != null
								&& !appr_date.equalsIgnoreCase("")) {
							String[] arr = appr_date.split("-");
							appr_date = arr[2] + "-" + arr[1] + "-" + arr[0];
						}
						m_Tp_approval_Childchilddata.setDtApproveDate(appr_date);
					}
					{
						String submit_date = mCursor.getString(mCursor
								.getColumnIndex("dtSubmitDate"));
						if (submit_date != null
								&& !submit_date.equalsIgnoreCase("")) {
							String[] arr = submit_date.split("-");
							submit_date = arr[2] + "-" + arr[1] + "-" + arr[0];
						}
						m_Tp_approval_Childchilddata.setDtSubmitDate(submit_date);
					}
					{
						String ename = mCursor.getString(mCursor
								.getColumnIndex("varEmpName"));
						m_Tp_approval_Childchilddata.setVarEmpName(ename);
					}
					{
						String estus = mCursor.getString(mCursor
								.getColumnIndex("approveStatus"));
						m_Tp_approval_Childchilddata.setApproveStatus(estus);
					}
					{
						String docreject = mCursor.getString(mCursor
								.getColumnIndex("varRejectReason"));
						m_Tp_approval_Childchilddata.setVarRejectReason(docreject);
					}
					{
						String owncode = mCursor.getString(mCursor
								.getColumnIndex("varAppRejBy"));
						m_Tp_approval_Childchilddata.setVarAppRejBy(owncode);
					}

				} while (mCursor.moveToNext());
			}
			mCursor.close();
		}
		return m_Tp_approval_Childchilddata;
	}

	public void closeCursor(Cursor cursor) {
		if (cursor != null) cursor.close();
	}

	public void copySecondaryData(String pDate, int fkEmpGLCode, int fkPersonGlCodeUpdate, String strDate){
		
		String uSql = "INSERT INTO Secondary_Data\n"+
				  "(fk_ChannelGlCode_Stk,\n"+
				  " fk_ProductGlCode,\n"+
				  " decQuantity,\n"+
				  " decAmt,\n"+
				  " dtDate,\n"+
				  " decOpening,\n"+
				  " decClosing,\n"+
				  " decPTS,\n"+
				  " dtLastupdatedDate,\n"+
				  " chrEntryType,\n"+
				  " decActualStockRcvdQty,\n"+
				  " decsitqty,\n"+
				  " decfreeqty,\n"+
				  " fk_GMGlCode,\n"+
				  " decReturnQty,\n"+
				  " chrSynch, fk_PersonGlCode\n"+
				 ")\n"+
				  "  SELECT\n"+
				  "    SDP.fk_channelglcode_stk,\n"+
				  "    SDP.fk_ProductGlCode,\n"+
				  "    SDP.decQuantity,\n"+
				  "    SDP.decAmt,\n"+
				  "    SDP.dtDate,\n"+
				  "    SDP.decOpening,\n"+
				  "    SDP.decClosing,\n"+
				  "    SDP.decPTS,\n"+
				  "    SDP.dtLastupdatedDate,\n"+
				  "    SDP.chrEntryType,\n"+
				  "    SDP.decActualStockRcvdQty,\n"+
				  "    SDP.decsitqty,\n"+
				  "    SDP.decfreeqty,\n"+
				  "    SDP.fk_GMGlCode,\n"+
				  "    SDP.decReturnQty,\n"+
				  "    'Y', SDP.fk_PersonGlCode_UpdateBy\n"+
				  "  FROM Secondary_Data_PreApproved AS SDP\n"+
				  "    LEFT JOIN Secondary_Data AS SD ON SD.fk_ChannelGlCode_Stk = SDP.fk_ChannelGlCode_Stk\n"+
				  "                                      AND SD.fk_ProductGlCode = SDP.fk_ProductGlCode\n"+
				  "                                      AND SD.dtDate = SDP.dtDate\n"+
				  "  WHERE SDP.dtDate = ?\n"+
				  "        AND SDP.fk_EmpGlCode_BE = "+fkEmpGLCode+"\n"+
				  "        AND ifnull(SDP.chrApproved, 'N') <> 'A'\n"+
				  "        AND SD.intGLCode IS NULL;";
		db.execSQL(uSql, new Object[] { pDate });		
		
		String preAppSql = "UPDATE Secondary_Data_PreApproved\n"+
							"SET chrApproved            = 'A',\n"+
							" chrSynch            = 'Y',\n"+
							"  fk_PersonGlCode_UpdateBy = "+fkPersonGlCodeUpdate+",\n"+
							"  dtLastupdatedDate        = ?\n"+ 
							"WHERE dtDate = ?\n"+ 
							"      AND fk_EmpGlCode_BE = "+fkEmpGLCode+"\n"+
							"      AND IFNULL(chrApproved, 'N') <> 'A';   "; 
		db.execSQL(preAppSql, new Object[] { strDate, pDate });
	}
	
	public void deleteFromTourPlanSet(int fkTpSetGlCode, String dtPlannedMonth,
			int fkEmpGlCode_Planned) {
		String strWhereClouse = new StringBuilder()
				.append("fk_TPSetGlCode").append("='").append(fkTpSetGlCode)
				.append("' AND ").append("dtPlannedMonth").append(" = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned").append(" =")
				.append(fkEmpGlCode_Planned).toString();
		db.delete("TourPlan_SetDetails", strWhereClouse, new String[] { dtPlannedMonth });
	}

	public void deleteFromTourPlanSetAndroid(int fkTpSetGlCode,
			String dtPlannedMonth, int fkEmpGlCode_Planned) {
		String strWhereClouse = new StringBuilder()
				.append("fk_TPSetGlCode").append("='").append(fkTpSetGlCode)
				.append("' AND ").append("dtPlannedMonth").append(" = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned").append(" =")
				.append(fkEmpGlCode_Planned).toString();
		db.delete("TourPlan_SetDetails_Android", strWhereClouse, new String[] { dtPlannedMonth });
	}

	public long deleteGroup(String groupName, int glCode, int codeType) {
		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleteFlag", "Y");
		updateValues.put("chrSyncFlag", "Y");

		// Without a code the whole group is matched by name; otherwise codeType 0 means a doctor code
		String strWhereClouse = glCode == 0 ? "varGroupName" + " = ?"
				: codeType == 0 ? "varGroupName" + " = ? and " + "fk_DrGlCode" + " = " + glCode
				: "varGroupName" + " = ? and " + "intGlCode" + " = " + glCode;
		return db.update("Tour_Plan_Group", updateValues, strWhereClouse, new String[] { groupName });
	}

	public void deleteLableMstDetails(String lblType) {
		long mRet = db.delete("Label_Mst", "varType = ?", new String[] { lblType });
		String result = mRet + "";
	}

	public void deleteLogin() {

		long mRet = db.delete("Login", null, null);
		String result = mRet + "";
	}

	public void deletePOBValue(String customerType, String visitDate, int customerCode) {
		String strWhereClouse = "fk_EmpGlCode = " + getFkEmpGlCode()
				+ " and dtVisitDate = ?";
		// DR = doctor, ST = stockist, CH = chemist
		if (customerType.equalsIgnoreCase("DR")) {
			strWhereClouse = strWhereClouse + " and fk_DrGlCode = " + customerCode;
		} else if (customerType.equalsIgnoreCase("ST")) {
			strWhereClouse = strWhereClouse + " and fk_ChannelGlCode_Stk = " + customerCode;
		} else if (customerType.equalsIgnoreCase("CH")) {
			strWhereClouse = strWhereClouse + " and fk_ChemistGlCode = " + customerCode;
		}
		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleteFlag", "Y");
		updateValues.put("chrSyncFlag", "Y");
		db.update("Customer_Collection_Details", updateValues, strWhereClouse, new String[] { visitDate });
	}

	public void deletePOBVisitChe(int fkChemistGlCode, String dtOrderDate) {
		int fkEmpGlCode = getFkEmpGlCode();
		String strWhereClouse = "fk_ChemistGlCode" + " = " + fkChemistGlCode + " and  "
				+ "fk_EmpGlCode" + " = " + fkEmpGlCode + " and  "
				+ "dtOrderDate" + " = ?";
		String query = "Select intGlCode from Chemist_POB where " + strWhereClouse;
		Cursor mCursor = db.rawQuery(query, new String[] { dtOrderDate });
		int pobGlCode = 0;
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				pobGlCode = mCursor.getInt(mCursor.getColumnIndex("intGlCode"));
			}
			mCursor.close();
		}
		if (pobGlCode > 0) {
			DeleteAllSample_FromOrderChe(pobGlCode);
		}
		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleteFlag", "Y");
		updateValues.put("chrSyncFlag", "Y");
		db.update("Chemist_POB", updateValues, "intGlCode = " + pobGlCode, null);
	}

	public void deletePOBVisitDoc(int fkDrGlCode, String dtOrderDate) {
		int fkEmpGlCode = getFkEmpGlCode();
		String strWhereClouse = "fk_DrGlCode" + " = " + fkDrGlCode + " and  "
				+ "fk_EmpGlCode" + " = " + fkEmpGlCode + " and  "
				+ "dtOrderDate" + " = ?";
		String query = "Select intGlCode from Doctor_POB where " + strWhereClouse;
		Cursor mCursor = db.rawQuery(query, new String[] { dtOrderDate });
		int pobGlCode = 0;
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				pobGlCode = mCursor.getInt(mCursor.getColumnIndex("intGlCode"));
			}
			mCursor.close();
		}
		if (pobGlCode > 0) {
			DeleteAllSample_FromOrderDoc(pobGlCode);
		}
		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleteFlag", "Y");
		updateValues.put("chrSyncFlag", "Y");
		db.update("Doctor_POB", updateValues, "intGlCode = " + pobGlCode, null);
	}

	public void deletePOBVisitDoc_Dr_POB_Request(int fkDrGlCode, String dtOrderDate) {
		int fkEmpGlCode = getFkEmpGlCode();
		String strWhereClouse = "fk_DrGlCode" + " = " + fkDrGlCode + " and  "
				+ "fk_EmpGlCode" + " = " + fkEmpGlCode + " and  "
				+ "dtOrderDate" + " = ?";
		String query = "Select intGlCode from Dr_POB_Request where " + strWhereClouse;
		Cursor mCursor = db.rawQuery(query, new String[] { dtOrderDate });
		int requestGlCode = 0;
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				requestGlCode = mCursor.getInt(mCursor.getColumnIndex("intGlCode"));
			}
			mCursor.close();
		}
		if (requestGlCode > 0) {
			db.delete("Dr_POB_Details_Request", strWhereClouse, new String[] { dtOrderDate });
		}
		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleteFlag", "Y");
		updateValues.put("chrSyncFlag", "Y");
		db.update("Dr_POB_Request", updateValues, "intGlCode = " + requestGlCode, null);
	}

	public void deletePOBVisitSt(int fkChannelGlCode, String dtOrderDate) {
		int fkEmpGlCode = getFkEmpGlCode();
		String strWhereClouse = "fk_ChannelGlCode" + " = " + fkChannelGlCode + " and  "
				+ "fk_EmpGlCode" + " = " + fkEmpGlCode + " and  "
				+ "dtOrderDate" + " = ?";
		String query = "Select intGlCode from Stockiest_POB where " + strWhereClouse;
		Cursor mCursor = db.rawQuery(query, new String[] { dtOrderDate });
		int pobGlCode = 0;
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				pobGlCode = mCursor.getInt(mCursor.getColumnIndex("intGlCode"));
			}
			mCursor.close();
		}
		if (pobGlCode > 0) {
			DeleteAllSample_FromOrderSt(pobGlCode);
		}
		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleteFlag", "Y");
		updateValues.put("chrSyncFlag", "Y");
		db.update("Stockiest_POB", updateValues, "intGlCode = " + pobGlCode, null);
	}

	public void deleteRecordFor(int fkCustGlCode, int fkCityGlCode, int fkTPSetGlCode,
			String dtPlannedMonth, int fkEmpGlCode_planned, int fkEmpGlCode_with,
			String tableName) {


		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleted", "Y");
		updateValues.put("chrSyncFlag", "Y");

		updateValues.put("dtLastUpdateDate", NetworkUtils
				.getFormattedDate("yyyy-MM-dd HH:mm:ss"));
		StringBuilder whereClouse = new StringBuilder();
		whereClouse.append("fk_CustGlCode = ").append(fkCustGlCode);
		whereClouse.append(" AND fk_CityGlCode = ").append(fkCityGlCode);
		whereClouse.append(" AND fk_TPSetGlCode = ").append(fkTPSetGlCode);
		whereClouse.append(" AND dtPlannedMonth = ?");
		whereClouse.append(" AND chrDeleted = 'N' AND fk_EmpGlCode_With = ")
				.append(fkEmpGlCode_with);
		whereClouse.append(" AND fk_EmpGlCode_Planned = ")
				.append(fkEmpGlCode_planned).append(" ");
		db.update(tableName, updateValues, whereClouse.toString(), new String[] { dtPlannedMonth });

	}

	public void deleteRecordForNWL(int fkNWTypeGlCode, int fkTPSetGlCode,
			String dtPlannedMonth, String chrTPType, int fkEmpGlCode_planned,
			String tableName) {


		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleted", "Y");
		updateValues.put("chrSyncFlag", "Y");

		updateValues.put("dtLastUpdateDate", NetworkUtils.getFormattedDate("yyyy-MM-dd HH:mm:ss"));
		StringBuilder whereClouse = new StringBuilder();
		whereClouse.append("fk_NWTypeGlCode = ").append(fkNWTypeGlCode);
		whereClouse.append("  AND fk_TPSetGlCode = ").append(fkTPSetGlCode);
		whereClouse.append("  AND dtPlannedMonth = ?");
		whereClouse.append("  AND fk_EmpGlCode_Planned = ").append(fkEmpGlCode_planned);
		whereClouse.append(" AND chrTPType = ?");
		whereClouse.append("  AND chrDeleted = 'N'");
		db.update(tableName, updateValues, whereClouse.toString(),
				new String[] { dtPlannedMonth, chrTPType });

	}

	public EmpDatapass empcode() {
		Cursor mCursor;
		String EmpCode = "SELECT fk_EmpGlCode , fk_PersonGlCode FROM Login";
		EmpDatapass m_EmpDatapass = new EmpDatapass();
		mCursor = db.rawQuery(EmpCode, null);
		if (mCursor != null && mCursor.getCount() > 0) {

			mCursor.moveToFirst();
			{
				int Fk_empcode = mCursor.getInt(mCursor
						.getColumnIndex("fk_EmpGlCode"));
				m_EmpDatapass.setFk_EmpGlCode(Fk_empcode);
			}

			{
				int fk_personGlcode = mCursor.getInt(mCursor
						.getColumnIndex("fk_PersonGlCode"));
				m_EmpDatapass.setFk_personalGlcode(fk_personGlcode);
			}

			{
				int fk_personGlcode = mCursor.getInt(mCursor
						.getColumnIndex("fk_EmpGlCode"));
				m_EmpDatapass.setEmp_planned(fk_personGlcode);
			}

			mCursor.close();
		}

		return m_EmpDatapass;

	}

	public Cursor dynamicLabel() {
		Cursor mCursor = db.rawQuery("SELECT * FROM Label_Mst", null);
		if (mCursor != null && mCursor.getCount() > 0) {

			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public int countDrGroupChangePrescriber(int pFkDrGLCode, int pFkDGMGLCode,
											int pfkProLineGlCode)

	{
		int mRowCount = 0;
		String CountQuery = "SELECT count(*) AS RowCount"
				+ "\n"
				+ "  FROM Dr_Group_Change_Prescriber"
				+ "\n"
				+ "  WHERE fk_DrGlCode = "
				+ pFkDrGLCode
				+ " \n"
				+ "       AND"
				+ "\n"
				+ "       fk_DGMGlCode = "
				+ pFkDGMGLCode
				+ " AND chrDeleteFlag = 'N' AND fk_ProLineGlCode = "
				+ pfkProLineGlCode + "";
		Cursor mCursor = db.rawQuery(CountQuery, null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {

					mRowCount = mCursor
							.getInt(mCursor.getColumnIndex("RowCount"));
				} while (mCursor.moveToNext());
			}

			mCursor.close();
		}

		return mRowCount;
	}

	public Support firlevelinfoadapter(int intGlCodeinval, int fkdc_code, int ownercode) {
		Cursor mCursor;
		Support m_support = null;
		String m_Selectedappqry = "SELECT DISTINCT GM.varGeoName as City , GM.intGlCode AS CityCode" +
				"  FROM    Doctor_Details AS DD" +
				"  INNER JOIN Geo_Mst AS GM ON DD.fk_GmGlCode = GM.intGlCode" +
				"  WHERE   DD.fk_EmpGlCode_BE = " + ownercode +
				"  AND DD.fk_DCGlCode = " + fkdc_code + " AND GM.intGlCode = "
				+ intGlCodeinval + "";
		mCursor = db.rawQuery(m_Selectedappqry, null);
		if (mCursor != null && mCursor.getCount() > 0) {

			if (mCursor.moveToFirst()) {
				m_support = new Support();
				{
					String csname = mCursor.getString(mCursor
							.getColumnIndex("City"));
					m_support.setCityname(csname);
				}
			}

			mCursor.close();
		}

		return m_support;

	}

	public int countHospitalSMSSytem(int pFkEmpGLCode, int pFkDrGLCode,
									 String myFormatDate)

	{

		int mRowCount = 0;

		String CountQuery = "SELECT count(*) AS RowCount"
				+ "\n"
				+ "  FROM SMS_System"
				+ "\n"
				+ "  WHERE fk_EmpGlCode = "
				+ pFkEmpGLCode
				+ " \n"
				+ "       AND"
				+ "\n"
				+ "       ref_DrGlCode = "
				+ pFkDrGLCode
				+ " \n"
				+ "       AND"
				+ "\n"
				+ "       dtMsgDate = ?"
				+ ";" + "\n\n";

		Cursor mCursor = db.rawQuery(CountQuery, new String[] { myFormatDate });
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {

					mRowCount = mCursor
							.getInt(mCursor.getColumnIndex("RowCount"));
				} while (mCursor.moveToNext());
			}

			mCursor.close();
		}

		return mRowCount;
	}

	public void deleteDataPrescriber(int pFkDrGLCode, int pFkDGMGLCode,
									 int pfkProLineGlCode)

	{

		ContentValues updateValues = new ContentValues();
		updateValues.put("chrSyncFlag", "Y");
		updateValues.put("chrDeleteFlag", "Y");

		String strFilter = " fk_DivisionGlCode = " + get_DivisionCode()
				+ " AND fk_DrGlCode = " + pFkDrGLCode + " AND fk_DGMGlCode = "
				+ pFkDGMGLCode + " AND fk_ProLineGlCode = "
				+ pfkProLineGlCode + "";
		db.update("Dr_Group_Change_Prescriber", updateValues, strFilter, null);

	}

	public ArrayList<VisualAidObject> getAllAidFileNames() {
		Cursor mCursor;

		VisualAidObject m_Visual_Aids_Mst_fileObj = null;
		ArrayList<VisualAidObject> m_Visual_Aids_Mst_fileObj_Array_Details = null;
		String query = "SELECT DISTINCT intGlCode, varFileName, varDownloadLink, varAidName " +
				"FROM Visual_Aids_Mst ORDER BY intGlCode";
		mCursor = db.rawQuery(query, null);

		if (mCursor != null && mCursor.getCount() > 0) {

			if (mCursor.moveToFirst()) {
				m_Visual_Aids_Mst_fileObj_Array_Details = new ArrayList<VisualAidObject>();
				do {
					m_Visual_Aids_Mst_fileObj = new VisualAidObject();

					{
						int int_code = mCursor.getInt(mCursor
								.getColumnIndex("intGlCode"));
						m_Visual_Aids_Mst_fileObj.setCode(int_code);

					}

					{
						String fileName = mCursor.getString(mCursor
								.getColumnIndex("varFileName"));
						m_Visual_Aids_Mst_fileObj.setFileName(fileName);

					}

					{
						String downloadLink = mCursor.getString(mCursor
								.getColumnIndex("varDownloadLink"));
						m_Visual_Aids_Mst_fileObj.setDownloadLink(downloadLink);

					}

					{
						String aidName = mCursor.getString(mCursor
								.getColumnIndex("varAidName"));
						m_Visual_Aids_Mst_fileObj.setAidName(aidName);

					}

					m_Visual_Aids_Mst_fileObj_Array_Details
							.add(m_Visual_Aids_Mst_fileObj);
				} while (mCursor.moveToNext());
			}

			mCursor.close();
		}

		return m_Visual_Aids_Mst_fileObj_Array_Details;
	}

	public ArrayList<VisualAidObject> getAllAidItems(String aidType, int vatCode,
													 int type, String mdTypeIds, String tpRegion) {

		Cursor mCursor;
		VisualAidObject m_VatObj = null;
		ArrayList<VisualAidObject> m_VatObj_Array_DetailsName = null;
		String regionClause = getRegionSkip(tpRegion);

		// Pre-call aids, then aids mapped to the selected type, then post-call aids
		String orderString = "SELECT VAM.intGlCode AS code, VAM.varAidName AS name, VAM.varFileName AS fileName, VAM.varDescription AS description, VAM.varWebLink AS webLink, 'PR' AS disType, VAM.intDisplayOrder AS dispOrder, 1 AS iOrder"
				+ " FROM Visual_Aids_Mst AS VAM"
				+ " WHERE VAM.chrAidType = ? "
				+ "AND VAM.chrPreAid = 'Y' "
				+ regionClause
				+ "UNION "
				+ "SELECT VAM.intGlCode AS code, VAM.varAidName AS name, VAM.varFileName AS fileName, VAM.varDescription AS description, VAM.varWebLink AS webLink, 'MD' as disType, Min(VAMWT.intDisplayOrder) AS dispOrder, 2 AS iOrder"
				+ " FROM Visual_Aids_Mst AS VAM "
				+ "INNER JOIN Visual_Aids_MappingWithType AS VAMWT ON VAMWT.fk_VAMGlCode = VAM.intGlCode "
				+ "INNER JOIN Visual_Aids_Type_Details AS VATD ON VATD.intGlCode = VAMWT.fk_VATDGlCode AND VATD.fk_VATGlCode = "
				+ vatCode
				+ " "
				+ (type != 999999 ? "AND VAMWT.fk_VATDGlCode IN (" + mdTypeIds
				+ ") " : "") + "WHERE VAM.chrAidType = ? "
				+ regionClause

				+ "GROUP BY VAM.intGlCode, VAM.varAidName, VAM.chrPreAid, VAM.chrPostAid "
				+ "UNION "
				+ "SELECT VAM.intGlCode AS code, VAM.varAidName AS name, VAM.varFileName AS fileName, VAM.varDescription AS description, VAM.varWebLink AS webLink, 'PO' AS disType, VAM.intDisplayOrder AS dispOrder, 3 AS iOrder"
				+ " FROM Visual_Aids_Mst AS VAM "
				+ "WHERE VAM.chrAidType = ?"
				+ " AND VAM.chrPostAid='Y' "
				+ regionClause + " ORDER BY iOrder, VAM.intDisplayOrder";

		mCursor = db.rawQuery(orderString, new String[] { aidType, aidType, aidType });
		if (mCursor != null && mCursor.getCount() > 0) {

			if (mCursor.moveToFirst()) {
				m_VatObj_Array_DetailsName = new ArrayList<VisualAidObject>();
				do {
					m_VatObj = new VisualAidObject();

					{
						int code = mCursor.getInt(mCursor
								.getColumnIndex("code"));
						m_VatObj.setCode(code);

					}

					{
						String VatName = mCursor.getString(mCursor
								.getColumnIndex("name"));
						m_VatObj.setVatName(VatName);

					}

					{
						String fileName = mCursor.getString(mCursor
								.getColumnIndex("fileName"));
						m_VatObj.setFileName(fileName);

					}

					{
						String disType = mCursor.getString(mCursor
								.getColumnIndex("disType"));
						m_VatObj.setDispType(disType);

					}

					{
						int dispOrder = mCursor.getInt(mCursor
								.getColumnIndex("dispOrder"));
						m_VatObj.setDispOrder(dispOrder);

					}

					{
						int iOrder = mCursor.getInt(mCursor
								.getColumnIndex("iOrder"));
						m_VatObj.setiOrder(iOrder);

					}

					{
						String description = mCursor.getString(mCursor
								.getColumnIndex("description"));
						m_VatObj.setDescription(description);

					}

					{
						String webLink = mCursor.getString(mCursor
								.getColumnIndex("webLink"));
						m_VatObj.setWebLink(webLink);

					}

					m_VatObj_Array_DetailsName.add(m_VatObj);
				} while (mCursor.moveToNext());
			}

			mCursor.close();
		}

		return m_VatObj_Array_DetailsName;
	}




    /**
     * Returns the visual aids of one type group, sorted by type name and then display order.
     * Returns null, not an empty list, when no row matches.
     */
    public ArrayList<VisualAidObject> getAllAidItemsDisplay(String aidTypes,
                                                            int aidTypeGroupCode, int aidTypeCode,
                                                            String aidTypeCodes,String regionCode) {

        ArrayList<VisualAidObject> AidObjectList = null;
        ArrayList<String> args = new ArrayList<>();
        String query = "SELECT VAM.intGlCode AS code," +
                "  VAM.varAidName AS name, " +
                "  VAM.varFileName AS fileName, 'MD' as disType," +
                " VAMWT.intDisplayOrder AS dispOrder," +
                "  VAM.varDescription AS description," +
                " VAM.varWebLink AS webLink " +
                "FROM Visual_Aids_Mst AS VAM " +
                "INNER JOIN Visual_Aids_MappingWithType AS VAMWT " +
                "ON VAMWT.fk_VAMGlCode = VAM.intGlCode " +
                "INNER JOIN Visual_Aids_Type_Details AS VATD " +
                "ON VATD.intGlCode = VAMWT.fk_VATDGlCode "
                + "AND VATD.fk_VATGlCode = " + aidTypeGroupCode
                + " ";

        String regionSkip = getRegionSkip(regionCode);

        // The value 999999 means every type in the group, so no type filter is added. Any other
        // value filters by the codes in aidTypeCodes; aidTypeCode itself is never bound.
        if (aidTypeCode != 999999) {//if type code =999999 so then coding for all types
            // The IN list's placeholders come before the chrAidType placeholder in the SQL. That
            // is why their values go into args before aidTypes is appended below.
            query += "AND VAMWT.fk_VATDGlCode In (" + inPlaceholders(aidTypeCodes, args) + ") ";
        }
        // The region condition is pasted in as text after the WHERE clause. Whatever getRegionSkip
        // returns must read as a valid continuation there.
        query += "WHERE VAM.chrAidType = ? " +regionSkip+
                " ORDER BY VATD.varVATName , VAMWT.intDisplayOrder";
        // Added last so its position in args matches the "?" in the WHERE clause, after any type
        // codes bound above.
        args.add(aidTypes);

        Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                AidObjectList = new ArrayList<>();
                do {
                    VisualAidObject AidObject = new VisualAidObject();
                    AidObject.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                    AidObject.setVatName(cursor.getString(cursor.getColumnIndex("name")));
                    AidObject.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                    AidObject.setDispType(cursor.getString(cursor.getColumnIndex("disType")));
                    AidObject.setDispOrder(cursor.getInt(cursor.getColumnIndex("dispOrder")));
                    AidObject.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    AidObject.setWebLink(cursor.getString(cursor.getColumnIndex("webLink")));
                    AidObjectList.add(AidObject);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return AidObjectList;
    }

    /**
     * Returns the distinct type details in a type group that have at least one aid of the given
     * kind, ordered by name regardless of case. Returns null when nothing matches.
     */
    public ArrayList<VisualAidObject> getAllAidsTypes(int aidTypeCode, String aidTypes,
                                                      boolean isProductMapped, String BrandCodes, String regionCode) {
        ArrayList<VisualAidObject> AidObjectList = null;
        String query = "";
        ArrayList<String> args = new ArrayList<>();
        // The chrAidType placeholder sits in the JOIN in both query variants, before any IN list.
        // So aidTypes has to be the first bound argument.
        args.add(aidTypes);

        String regionSkip = getRegionSkip(regionCode);

        // When product mapping is on, only types whose ref_MstGlCode is one of BrandCodes are
        // kept. If BrandCodes is null or holds only blanks, the list renders as "in()".
        if (isProductMapped) {
            //query For Product Mapped -->
            query = "SELECT DISTINCT VATD.intGlCode AS intGlCode, " +
                    "VATD.varVATCode AS varVATCode, " +
                    "VATD.varVATName AS varVATName " +
                    "FROM Visual_Aids_Type_Details VATD " +
                    "INNER JOIN Visual_Aids_MappingWithType AS VAMWT " +
                    "ON VATD.intGlCode = VAMWT.fk_VATDGlCode " +
                    "INNER JOIN Visual_Aids_Mst AS VAM " +
                    "ON VAM.intGlCode = VAMWT.fk_VAMGlCode " +
                    " INNER JOIN Product_Mst AS PM " +
                    " ON PM.intGlCode = VATD.ref_MstGlCode AND VAM.chrAidType = ? " +
                    "WHERE VATD.fk_VATGlCode = " + aidTypeCode + " " +
                    " and PM.intGlCode in(" + inPlaceholders(BrandCodes, args) + ")" +
                    regionSkip +
                    " ORDER BY upper(VATD.varVATName) ";

        } else {
            query = "SELECT DISTINCT VATD.intGlCode AS intGlCode, " +
                    "VATD.varVATCode AS varVATCode, " +
                    "VATD.varVATName AS varVATName " +
                    "FROM Visual_Aids_Type_Details VATD " +
                    "INNER JOIN Visual_Aids_MappingWithType AS VAMWT " +
                    "ON VATD.intGlCode = VAMWT.fk_VATDGlCode " +
                    "INNER JOIN Visual_Aids_Mst AS VAM " +
                    "ON VAM.intGlCode = VAMWT.fk_VAMGlCode AND VAM.chrAidType = ? " +
                    "WHERE VATD.fk_VATGlCode = " + aidTypeCode + " " +
                    regionSkip +
                    " ORDER BY upper(VATD.varVATName) ";
        }


        Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                AidObjectList = new ArrayList<>();

                do {
                    VisualAidObject AidObject = new VisualAidObject();
                    AidObject.setCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    AidObject.setVatCode(cursor.getString(cursor.getColumnIndex("varVATCode")));
                    AidObject.setVatName(cursor.getString(cursor.getColumnIndex("varVATName")));
                    // Every row from this query is tagged "MD", the same literal that
                    // getAllAidItemsDisplay selects as disType.
                    AidObject.setDispType("MD");
                    AidObjectList.add(AidObject);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return AidObjectList;
    }

    /**
     * Returns the product groups sorted by name. When there is at least one row, the list starts
     * with an "All" entry whose code is 0. Returns null when the table is empty.
     */
    public ArrayList<BrandModel> getAllBrand() {
        ArrayList<BrandModel> brands = null;
        String query = "select intGlCode,varPGName,chrFocus from Product_Group order by varPGName;";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {

            brands = new ArrayList<>();
            // The "All" row is added only when real rows exist. An empty table yields null, not a
            // list holding only "All".
            BrandModel firstRow = new BrandModel();
            firstRow.setIntGlCode(0);
            firstRow.setName("All");
            firstRow.setRemark("");
            firstRow.setChecked(false);
            brands.add(firstRow);

            if (cursor.moveToFirst()) {

                do {
                    BrandModel BrandModel = new BrandModel();
                    BrandModel.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    BrandModel.setName(cursor.getString(cursor.getColumnIndex("varPGName")));
                    BrandModel.setRemark(cursor.getString(cursor.getColumnIndex("chrFocus")));
                    BrandModel.setChecked(false);
                    brands.add(BrandModel);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        return brands;
    }

    /**
     * Returns the cities of one state, headed by a "Select City" entry with code 0. Never returns
     * null; with no matching city the list is empty and has no header.
     */
    public ArrayList<ModelStateDetails> getAllCityByState(int intStateCode) {
        ArrayList<ModelStateDetails> arrayCity = new ArrayList<ModelStateDetails>();
        String strQuery = "SELECT DISTINCT intGlCode AS code," +
                "varCityName AS name " +
                "FROM City_Mst WHERE " +
                "fk_StateGlCode = " + intStateCode + " " +
                "ORDER BY varCityName;";

        Cursor cursor = db.rawQuery(strQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            ModelStateDetails defaultValue = new ModelStateDetails();
            defaultValue.setIntGLCode(0);
            defaultValue.setStateName("Select City");
            defaultValue.setStateSortName("");
            arrayCity.add(defaultValue);

            if (cursor.moveToFirst()) {
                do {
                    ModelStateDetails State = new ModelStateDetails();
                    State.setIntGLCode(cursor.getInt(cursor.getColumnIndex("code")));
                    // City names are stored in the state-name field of ModelStateDetails, which
                    // this list reuses for cities.
                    State.setStateName(cursor.getString(cursor.getColumnIndex("name")));
                    State.setStateSortName("");
                    arrayCity.add(State);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return arrayCity;
    }

    /**
     * Builds the employee picker for the given employee. A designation-4 employee sees only
     * themselves. Designations 1, 2 and 3 see the designation-4 employees whose ZBM, RBM or ABM
     * column points to them. Any other designation, including 0 when the employee is not found,
     * sees every designation-4 employee.
     */
    public ArrayList<EmployeeObject> getAllEmployee(int EmpCode) {
        ArrayList<EmployeeObject> empList = null;

        int DesiCode = 0;
        int emp_Desi = 4;

        String getDesi = " SELECT fk_DesiGlCode "
                +" FROM  Employee_Mst Where intGlCode= "+EmpCode;
        Cursor cursor = db.rawQuery(getDesi, null);
        if (cursor != null && cursor.getCount() > 0) {
            // DesiCode stays 0 when the employee row is missing, so the unfiltered branch is
            // taken.
            DesiCode = StringUtils2.getFirstInt(cursor, "fk_DesiGlCode");//designation code of the given employee
        }

        String query = " SELECT intGlCode, varEmpCode, varEmpName  " +
                " FROM  Employee_Mst ";
        // For a designation-4 employee the switch below adds nothing, so the result is that single
        // row.
        if (DesiCode == emp_Desi) {
            query += " Where intGLCode = " + EmpCode;
        } else {
            query += " Where fk_DesiGlCode=" + emp_Desi;
        }

        switch (DesiCode) {
            case 1://Zonal Business Manager
                query += " AND fk_EmpGlCode_ZBM = " + EmpCode;
                break;
            case 2://Regional Business Manager
                query += " AND fk_EmpGlCode_RBM = " + EmpCode;
                break;
            case 3://Area Business Manager
                query += " AND fk_EmpGlCode_ABM = " + EmpCode;
                break;
        }
        query += " order by lower(varEmpName) ";
        cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            int getCount = cursor.getCount();
            if (cursor.moveToFirst()) {
                empList = new ArrayList<EmployeeObject>();
                // The header entry with code 0 and "00000" is added only when there is more than
                // one choice. A single row is returned alone, so it can be used as it is.
                if (getCount > 1) {
                    EmployeeObject empDetails = new EmployeeObject();
                    empDetails.setIntGlCode(0);
                    empDetails.setVarEmpCode("00000");
                    empDetails.setVarEmpName(context.getString(StringResources.select));
                    empList.add(empDetails);
                }
                do {
                    EmployeeObject empDetails = new EmployeeObject();
                    empDetails.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    empDetails.setVarEmpCode(cursor.getString(cursor.getColumnIndex("varEmpCode")));
                    empDetails.setVarEmpName(cursor.getString(cursor.getColumnIndex("varEmpName")));
                    empList.add(empDetails);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        return empList;
    }

    /**
     * Returns the distinct designation-4 juniors of the given employee from Emp_Child_Employees,
     * sorted by name. When there is more than one, a "Select Employee" entry with code 0 comes
     * first. Returns null when none are found.
     */
    public ArrayList<EmployeeObject> getAllEmployeeHospitalTP(int intGlCode, String strEmpName) {
        ArrayList<EmployeeObject> empList = null;
        int intOmsEmpCode = intGlCode;
        String QueryEmp =
                " SELECT DISTINCT em.intGLCode AS fk_EmpGlCode_BE,\n" +
                        "                EM.varEmpName\n" +
                        "           FROM Emp_Child_Employees AS ECE\n" +
                        "                INNER JOIN Employee_Mst AS EM\n" +
                        "                        ON EM.intGLCode = ECE.fk_EmpGlCode_Jr\n" +
                        "          WHERE ECE.fk_DesiglCode_Jr = 4 \n" +
                        "                AND\n" +
                        "                ece.fk_EmpGlCode = " + intOmsEmpCode +
                        "          ORDER BY em.varEmpName; ";

        Cursor cursor = db.rawQuery(QueryEmp, null);
        if (cursor != null && cursor.getCount() > 0) {
            int getCount = cursor.getCount();
            if (cursor.moveToFirst()) {
                empList = new ArrayList<EmployeeObject>();
                if (getCount > 1) {
                    EmployeeObject empDetails = new EmployeeObject();
                    empDetails.setIntGlCode(0);
                    empDetails.setVarEmpName("Select Employee");
                    empList.add(empDetails);
                }
                do {
                    EmployeeObject empDetails = new EmployeeObject();
                    empDetails.setIntGlCode(cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode_BE")));
                    empDetails.setVarEmpName(cursor.getString(cursor.getColumnIndex("varEmpName")));
                    empList.add(empDetails);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        return empList;
    }

    /**
     * Same rules as getAllEmployee, but for the employee code returned by getFkEmpGlCode. Its
     * header row uses a fixed "Select Employee" label instead of the string resource.
     */
    public ArrayList<EmployeeObject> getAllEmployeeNew() {
        ArrayList<EmployeeObject> empList = null;

        int DesiCode = 0;
        int emp_Desi = 4;

        int intCode = getFkEmpGlCode();

        String getDesi = " SELECT fk_DesiGlCode " +" FROM  Employee_Mst Where intGlCode= "+intCode;
        Cursor cursor = db.rawQuery(getDesi, null);
        if (cursor != null && cursor.getCount() > 0) {
            DesiCode = StringUtils2.getFirstInt(cursor, "fk_DesiGlCode");//get Desi code of logged empcode_
        }

        String query = " SELECT intGlCode, varEmpCode, varEmpName  " +
                " FROM  Employee_Mst ";
        if (DesiCode == emp_Desi) {
            query += " Where intGLCode = " + intCode;
        } else {
            query += " Where fk_DesiGlCode=" + emp_Desi;
        }

        switch (DesiCode) {
            case 1://Zonal Business Manager
                query += " AND fk_EmpGlCode_ZBM = " + intCode;
                break;
            case 2://Regional Business Manager
                query += " AND fk_EmpGlCode_RBM = " + intCode;
                break;
            case 3://Area Business Manager
                query += " AND fk_EmpGlCode_ABM = " + intCode;
                break;
        }
        query += " order by lower(varEmpName) ";
        cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            int getCount = cursor.getCount();
            if (cursor.moveToFirst()) {
                empList = new ArrayList<EmployeeObject>();
                if (getCount > 1) {
                    EmployeeObject empDetails = new EmployeeObject();
                    empDetails.setIntGlCode(0);
                    empDetails.setVarEmpCode("00000");
                    empDetails.setVarEmpName("Select Employee");
                    empList.add(empDetails);
                }
                do {
                    EmployeeObject empDetails = new EmployeeObject();
                    empDetails.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    empDetails.setVarEmpCode(cursor.getString(cursor.getColumnIndex("varEmpCode")));
                    empDetails.setVarEmpName(cursor.getString(cursor.getColumnIndex("varEmpName")));
                    empList.add(empDetails);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        return empList;
    }

    /**
     * Lists every active reason code of the given NW type. The LEFT JOIN keeps reasons that have
     * no plan row for the set, month, employee and TP type; for those, dates come back as null.
     */
    public ArrayList<TPLeaveObject> getAllNWLeaveTP(int TPSetGLCode, String MonthYearName, int EmpGlCode, String strTPType) {
        ArrayList<TPLeaveObject> TPLeaveList = null;
        String query = "SELECT DISTINCT SR.intGlCode AS code," +
                " SR.varSMSReasonCode AS reasonCode," +
                " (SR.varSMSReasonCode ||' - '|| SR.varRemarks) AS displaySMSReason," +
                " TPSDA.dtPlannedDate AS dbDates," +
                "TPSDA.dtPlannedFullDate AS dtPlannedFullDate " +
                "  FROM SMS_ReasonCode AS SR" +
                " LEFT JOIN TourPlan_SetDetails_Android AS TPSDA" +
                " ON SR.intGlCode = TPSDA.fk_NWTypeGlCode AND  TPSDA.fk_TPSetGlCode = " + TPSetGLCode + " " +
                "AND TPSDA.dtPlannedMonth = ? " +
                "AND TPSDA.fk_EmpGlCode_Planned = " + EmpGlCode + "  " +
                "AND TPSDA.chrTPType = ? " +
                "AND (TPSDA.fk_NWTypeGlCode IS NOT NULL  OR TPSDA.fk_NWTypeGlCode != 0) " +
                "AND TPSDA.chrDeleted = 'N' " +
                "WHERE chrNWType = ? AND chrStatus = 'Y'";

        // The order must follow the placeholders: month, then chrTPType, then chrNWType. strTPType
        // fills both of the last two.
        Cursor cursor = db.rawQuery(query, new String[]{MonthYearName, strTPType, strTPType});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                TPLeaveList = StringUtils2.newList();
                do {
                    TPLeaveObject TPLeaveObject = new TPLeaveObject();
                    TPLeaveObject.setIntGlCode(cursor.getInt(cursor.getColumnIndex("code")));
                    TPLeaveObject.setVarSMSReasonCode(cursor.getString(cursor.getColumnIndex("reasonCode")));
                    TPLeaveObject.setDisplaySMSReason(cursor.getString(cursor.getColumnIndex("displaySMSReason")));

                    String dtPlannedFullDate = cursor.getString(cursor.getColumnIndex("dtPlannedFullDate"));
                    TPLeaveObject.setDtPlannedFullDate(dtPlannedFullDate);

                    String dates = cursor.getString(cursor.getColumnIndex("dbDates"));
                    // Null or blank planned dates become "", so callers always get a non-null
                    // string.
                    if (dates != null && dates.trim().length() > 0) {
                        TPLeaveObject.setSelectedDates(dates);
                    } else {
                        TPLeaveObject.setSelectedDates("");
                    }

                    TPLeaveObject.setPlannedMonth(MonthYearName);
                    TPLeaveObject.setChrNWType(strTPType);
                    TPLeaveObject.setChecked(false);
                    TPLeaveList.add(TPLeaveObject);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return TPLeaveList;
    }

    /**
     * Lists active 'N'-type reasons together with any non-deleted plan rows for the given set,
     * month and employee. Only plan rows with city and customer code 0 and a NW type in the NWType
     * list are joined.
     */
    public ArrayList<TPLeaveObject> getAllNWTPA(int TPSetGLCode, String MonthYearName, int EmpGlCode, String NWType) {
        ArrayList<TPLeaveObject> arrTPLeave = null;
        ArrayList<String> args = new ArrayList<>();
        // The month placeholder comes before the IN list in the SQL, so it must be bound first.
        args.add(MonthYearName);
        String query = "SELECT DISTINCT SR.varSMSReasonCode AS reasonCode," +
                " (SR.varSMSReasonCode ||' - '|| SR.varRemarks) AS displaySMSReason," +
                " TPSDA.dtPlannedDate AS dbDates ," +
                "TPSDA.dtPlannedFullDate AS dtPlannedFullDate " +
                "FROM SMS_ReasonCode AS SR" +
                " LEFT JOIN TourPlan_SetDetails_Android AS TPSDA" +
                " ON SR.intGlCode = TPSDA.fk_NWTypeGlCode AND TPSDA.fk_TPSetGlCode = " + TPSetGLCode + " " +
                "AND TPSDA.dtPlannedMonth = ? " +
                "AND TPSDA.fk_EmpGlCode_Planned = " + EmpGlCode + " " +
                "AND TPSDA.fk_CityGlCode = 0 " +
                "AND TPSDA.fk_CustGlCode = 0 " +
                "AND TPSDA.fk_NWTypeGlCode IN (" + inPlaceholders(NWType, args) + ") " +
                "AND TPSDA.chrDeleted = 'N' " +
                "WHERE SR.chrNWType = 'N' AND SR.chrStatus = 'Y'";

        Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                arrTPLeave = StringUtils2.newList();
                do {
                    TPLeaveObject tpModel = new TPLeaveObject();
                    tpModel.setVarSMSReasonCode(cursor.getString(cursor.getColumnIndex("reasonCode")));
                    tpModel.setDisplaySMSReason(cursor.getString(cursor.getColumnIndex("displaySMSReason")));

                    String dtPlannedFullDate = cursor.getString(cursor.getColumnIndex("dtPlannedFullDate"));
                    tpModel.setDtPlannedFullDate(dtPlannedFullDate);

                    String dates = cursor.getString(cursor.getColumnIndex("dbDates"));
                    if (dates != null && dates.trim().length() > 0) {
                        tpModel.setSelectedDates(dates);
                    } else {
                        tpModel.setSelectedDates("");
                    }
                    arrTPLeave.add(tpModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return arrTPLeave;
    }

    /**
     * Returns the distinct non-zero NW type codes planned in TourPlan_SetDetails for the set,
     * month and employee. Only rows with city and customer code 0 count. Returns null when there
     * are none.
     */
    public ArrayList<Integer> getAllNWTPACount(int HQTPSetGlCode,String MonthYearName, int EmpLoginCode,String dateplan) {
        ArrayList<Integer> arrTPLeave = null;
        ArrayList<String> args = new ArrayList<>();
        args.add(MonthYearName);
        String query = "SELECT DISTINCT TPSDA.fk_NWTypeGlCode AS nwCode " +
                "FROM SMS_ReasonCode AS SR " +
                "INNER JOIN TourPlan_SetDetails AS TPSDA ON " +
                "SR.intGlCode = TPSDA.fk_NWTypeGlCode " +
                "AND TPSDA.fk_TPSetGlCode = " + HQTPSetGlCode + " " +
                "AND TPSDA.dtPlannedMonth = ? " +
                "AND TPSDA.fk_EmpGlCode_Planned = " + EmpLoginCode + " " +
                "AND TPSDA.fk_CityGlCode = 0 " +
                "AND TPSDA.fk_CustGlCode = 0 " +
                "AND TPSDA.fk_NWTypeGlCode != 0 " +
                "AND TPSDA.chrDeleted = 'N' " ;

        // The date filter is optional. With a null or blank dateplan, every planned date in the
        // month counts. Its values are bound after the month, in list order.
        if (dateplan!=null && dateplan.trim().length() > 0) {
            query += "AND TPSDA.dtPlannedDate IN (" + inPlaceholders(dateplan, args) + ") ";
        }
        query += "WHERE SR.chrNWType = 'N' " +
                "AND SR.chrStatus = 'Y'";

        Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                arrTPLeave = StringUtils2.newList();
                do {
                    int nwCode= cursor.getInt(cursor.getColumnIndex("nwCode"));
                    arrTPLeave.add(nwCode);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return arrTPLeave;
    }


    /**
     * Returns the Geo_Mst rows whose fk_GTGlCode is 2, headed by an "All" entry with code 0. A
     * positive fkRegionCode limits them to children of that parent. Returns null when nothing
     * matches.
     */
    public ArrayList<clsDesignation> getAllRegion(int fkRegionCode) {
        ArrayList<clsDesignation> regList = null;
        // Side effect: the shared AppConstants.regionNames list is rebuilt on every call. It
        // always starts with "All region", even when the query finds nothing. After a successful
        // call it lines up index for index with the returned list.
        AppConstants.regionNames.clear();
        AppConstants.regionNames.add("All region");

        String SQLQuery = "";
        if (fkRegionCode > 0) {
            SQLQuery = "SELECT intGlCode, varGeoName " +
                    "FROM Geo_Mst " +
                    "where fk_GTGlCode = " + 2 +
                    " and ref_GMGlCode_Parent = " + fkRegionCode + " ";
        } else {
            SQLQuery = "SELECT intGlCode, varGeoName " +
                    "FROM Geo_Mst " +
                    "where fk_GTGlCode = " + 2 + " ";
        }
        SQLQuery += "order by varGeoName;";
        Cursor cursor = db.rawQuery(SQLQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            regList = new ArrayList<clsDesignation>();
            if (cursor.moveToFirst()) {
                clsDesignation empDetails = new clsDesignation();
                empDetails.setIntGlCode(0);
                empDetails.setVarDisplayName("All");
                regList.add(empDetails);

                do {
                    empDetails = new clsDesignation();
                    empDetails.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    String varCatName = cursor.getString(cursor.getColumnIndex("varGeoName"));
                    empDetails.setVarDisplayName(varCatName);
                    AppConstants.regionNames.add(varCatName);
                    regList.add(empDetails);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return regList;
    }


    /**
     * Turns a comma-separated list into "?,?,..." and appends each value to args in the same
     * order. Blank items are skipped, and one pair of surrounding single quotes is removed. For
     * example, "'12', 15,,'7'" gives "?,?,?" and adds 12, 15 and 7. Null or all-blank input gives
     * "", which leaves an empty IN ().
     */
    private static String inPlaceholders(String values, ArrayList<String> args) {
        StringBuilder sb = new StringBuilder();
        if (values == null) {
            return "";
        }
        for (String part : values.split(",")) {
            String v = part.trim();
            if (v.isEmpty()) {
                continue;
            }
            // The length check keeps a lone "'" from being stripped to an empty value.
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1);
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("?");
            args.add(v);
        }
        return sb.toString();
    }

    /**
     * Returns all states sorted by name, headed by a "Select State" entry with code 0. Never
     * returns null; an empty table gives an empty list.
     */
    public ArrayList<ModelStateDetails> getAllState() {
        ArrayList<ModelStateDetails> arrayState = new ArrayList<ModelStateDetails>();
        String strQuery = "SELECT Distinct intGlCode as code, varStateName as name, varStateCode as sort FROM State_Mst Order By varStateName;";

        Cursor cursor = db.rawQuery(strQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            ModelStateDetails defaultValue = new ModelStateDetails();
            defaultValue.setIntGLCode(0);
            defaultValue.setStateName("Select State");
            defaultValue.setStateSortName("");
            arrayState.add(defaultValue);

            if (cursor.moveToFirst()) {
                do {
                    ModelStateDetails State = new ModelStateDetails();
                    State.setIntGLCode(cursor.getInt(cursor.getColumnIndex("code")));
                    State.setStateName(cursor.getString(cursor.getColumnIndex("name")));
                    State.setStateSortName("");
                    // The state code column is read with getInt into the fk_StateGLCode field. The
                    // short-name field is left as "".
                    State.setFk_StateGLCode(cursor.getInt(cursor.getColumnIndex("sort")));
                    arrayState.add(State);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return arrayState;
    }



	/**
	 * Refills the shared AppConstants.stockistList. The first entry is always a hint item with
	 * code 0 and stockist code "0", so the list is never empty, even when the query finds no rows.
	 * An empGlcode of "0" means no employee filter.
	 */
	public void getAllStockistListSpinnerNew(String txtHint, boolean ismappedWithEmp, String empGlcode) {
		AppConstants.stockistList.clear();

		Cursor cursor;
		String strsql = "";
		String[] selectionArgs = null;

		int HQGlcode = 0;
		// The HQ code is looked up only for a real employee. It is used only in the mapped branch,
		// where stockists are filtered by fk_GmGlCode instead of fk_EmpGlCode.
		if(!empGlcode.equalsIgnoreCase("0")) {
			HQGlcode = getHqofEmployee(empGlcode);
		}

		if (ismappedWithEmp==false) {
			strsql = "SELECT DISTINCT intGlCode AS code, \n" +
					"       varStockistCode AS Scode, \n" +
					"       varStockistName AS name \n" +
					"           FROM Stockist_Mst AS SM";
			if (!empGlcode.equalsIgnoreCase("0")){
				strsql = strsql + " where SM.fk_EmpGlCode = ?";
				selectionArgs = new String[] { empGlcode };
			}
			strsql = strsql + (selectionArgs == null ? " where" : " AND") + " chrMappedWithEmp = 'Y' ORDER BY LOWER(varStockistName);";
		} else {
			strsql = "SELECT DISTINCT intGlCode AS code, \n" +
					"       varStockistCode AS Scode, \n" +
					"       varStockistName AS name \n" +
					"           FROM Stockist_Mst AS SM";
			if (!empGlcode.equalsIgnoreCase("0")){
				strsql = strsql + " where SM.fk_GmGlCode = " + HQGlcode;
			}
			strsql = strsql + " ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		}

		cursor = db.rawQuery(strsql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			// first entry is the hint shown in the spinner
			StockistModel objecttestdate = new StockistModel();
			objecttestdate.setIntGlCode(0);
			objecttestdate.setStockistCode("0");
			objecttestdate.setStockistName("" + txtHint);
			AppConstants.stockistList.add(objecttestdate);

			if (cursor.moveToFirst()) {

				do {
					StockistModel objecttestdate2 = new StockistModel();
					objecttestdate2.setIntGlCode(cursor.getInt(cursor
							.getColumnIndex("code")));
					objecttestdate2.setStockistCode(cursor.getString(cursor
							.getColumnIndex("Scode")));
					objecttestdate2.setStockistName(cursor.getString(cursor
							.getColumnIndex("name")));
					AppConstants.stockistList.add(objecttestdate2);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} else {
			StockistModel objecttestdate = new StockistModel();
			objecttestdate.setIntGlCode(0);
			objecttestdate.setStockistCode("0");
			objecttestdate.setStockistName("" + txtHint);
			AppConstants.stockistList.add(objecttestdate);

		}

	}

	/**
	 * Same query and hint-first layout as getAllStockistListSpinnerNew, but the result goes into a
	 * new list that is returned, so the shared AppConstants.stockistList is left untouched.
	 */
	public ArrayList<StockistModel> getAllStockistListSpinnerNewPOB(String txtHint, boolean ismappedWithEmp, String empGlcode) {
		Cursor cursor;
		String strsql = "";
		String[] selectionArgs = null;

		int HQGlcode = 0;
		if(!empGlcode.equalsIgnoreCase("0")) {
			HQGlcode = getHqofEmployee(empGlcode);
		}

		if (ismappedWithEmp==false) {
			strsql = "SELECT DISTINCT intGlCode AS code, \n" +
					"       varStockistCode AS Scode, \n" +
					"       varStockistName AS name \n" +
					"           FROM Stockist_Mst AS SM";
			if (!empGlcode.equalsIgnoreCase("0")){
				strsql = strsql + " where SM.fk_EmpGlCode = ?";
				selectionArgs = new String[] { empGlcode };
			}
			strsql = strsql + (selectionArgs == null ? " where" : " AND") + " chrMappedWithEmp = 'Y' ORDER BY LOWER(varStockistName);";
		} else {
			strsql = "SELECT DISTINCT intGlCode AS code, \n" +
					"       varStockistCode AS Scode, \n" +
					"       varStockistName AS name \n" +
					"           FROM Stockist_Mst AS SM";
			if (!empGlcode.equalsIgnoreCase("0")){
				strsql = strsql + " where SM.fk_GmGlCode = " + HQGlcode;
			}
			strsql = strsql + " ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		}

		ArrayList<StockistModel> stockistList=new ArrayList<StockistModel>();
		cursor = db.rawQuery(strsql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			StockistModel objecttestdate = new StockistModel();
			objecttestdate.setIntGlCode(0);
			objecttestdate.setStockistCode("0");
			objecttestdate.setStockistName("" + txtHint);
			stockistList.add(objecttestdate);

			if (cursor.moveToFirst()) {

				do {
					StockistModel objecttestdate2 = new StockistModel();
					objecttestdate2.setIntGlCode(cursor.getInt(cursor
							.getColumnIndex("code")));
					objecttestdate2.setStockistCode(cursor.getString(cursor
							.getColumnIndex("Scode")));
					objecttestdate2.setStockistName(cursor.getString(cursor
							.getColumnIndex("name")));
					stockistList.add(objecttestdate2);

				} while (cursor.moveToNext());
			}
			cursor.close();

		} else {
			StockistModel objecttestdate = new StockistModel();
			objecttestdate.setIntGlCode(0);
			objecttestdate.setStockistCode("0");
			objecttestdate.setStockistName("" + txtHint);
			stockistList.add(objecttestdate);

		}

		return(stockistList);
	}

	/**
	 * Returns null when Geo_Mst has no rows with fk_GTGlCode = 1. Otherwise index 0 of the
	 * returned list is "All" with code 0, and index 0 of zoneNameList is "All Zone". Each later
	 * index of the returned list matches the same index of zoneNameList.
	 */
	public ArrayList<clsDesignation> getAllZone() {
		AppConstants.zoneNameList.clear();
		AppConstants.zoneNameList.add("All Zone");
		ArrayList<clsDesignation> selected_area = null;
		Cursor cursor;

		cursor = db.rawQuery("SELECT intGlCode, varGeoName FROM Geo_Mst where fk_GTGlCode = 1 order by varGeoName;", null);

		if(cursor != null && cursor.getCount() > 0){
			selected_area = new ArrayList<clsDesignation>();
			if(cursor.moveToFirst())	{
				clsDesignation objclsState = new clsDesignation();
				objclsState.setIntGlCode(0);
				objclsState.setVarDisplayName("All");
				selected_area.add(objclsState);
				do
				{
					objclsState = new clsDesignation();
					objclsState.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
					String strStateName = cursor.getString(cursor.getColumnIndex("varGeoName"));
					objclsState.setVarDisplayName(strStateName);
					AppConstants.zoneNameList.add(strStateName);
					selected_area.add(objclsState);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
		}
		return selected_area;
	}

	/**
	 * Reads varApprovalType from the first SecondaryDaysLimit row. Returns "" when the table is
	 * empty.
	 */
	public String getApprovalType() {
		String sRet = "";
		Cursor cursor = db.rawQuery("SELECT * FROM SecondaryDaysLimit", null);
		if(cursor != null && cursor.getCount() > 0){
			if(cursor.moveToFirst()) {
				sRet = cursor.getString(cursor.getColumnIndex("varApprovalType"));
			}
			cursor.close();
		}
		return sRet;
	}

	/**
	 * Returns an empty list, never null, when Medical_Speciality has no rows. The speciality name
	 * is stored through setVarDesiCode.
	 */
	public ArrayList<EmpChildEmployees> getBE() {
		ArrayList<EmpChildEmployees> arr = new ArrayList<EmpChildEmployees>();
		Cursor cursor;
		ArrayList<EmpChildEmployees> selected_area = null;

		cursor = db
				.rawQuery(
						"SELECT DISTINCT intGlCode, varSpeciality from Medical_Speciality;",
						null);
		if (cursor != null && cursor.getCount() > 0) {
			selected_area = new ArrayList<EmpChildEmployees>();
			if (cursor.moveToFirst()) {
				do {
					EmpChildEmployees objclsState = new EmpChildEmployees();
					objclsState.setIntGlCode(cursor.getInt(cursor
							.getColumnIndex("intGlCode")));
					objclsState.setVarDesiCode(cursor.getString(cursor
							.getColumnIndex("varSpeciality")));
					selected_area.add(objclsState);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} else {
			cursor.close();
			return (arr);
		}
		return selected_area;
	}

	/**
	 * Returns null when FeedbackRemarks is neither "Brand" nor "Campaign" (case-insensitive) or
	 * when the table has no rows. Otherwise every item starts unchecked.
	 */
	public ArrayList<BrandModel> getBrandCampaign(String FeedbackRemarks) {
		ArrayList<BrandModel> a0 = null;
		Cursor cursor;
		if (FeedbackRemarks.equalsIgnoreCase("Brand")) {
			String strsql = "SELECT DISTINCT PG.intglcode AS fk_PgGlCode,\n" +
					"  varPGName\n" +
					"FROM Product_Group AS PG  order by pg.varPGName asc";

			cursor = db.rawQuery(strsql, null);
			if ((cursor != null) && (cursor.getCount() > 0)) {
				if (cursor.moveToFirst()) {
					a0 = new ArrayList<BrandModel>();
					do {
						BrandModel objBestemplateModel = new BrandModel();
						objBestemplateModel.setIntGlCode(cursor.getInt(cursor.getColumnIndex("fk_PgGlCode")));
						objBestemplateModel.setName(cursor.getString(cursor.getColumnIndex("varPGName")));
						objBestemplateModel.setChecked(false);
						a0.add(objBestemplateModel);
					} while (cursor.moveToNext());

				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}else if(FeedbackRemarks.equalsIgnoreCase("Campaign")){
			String strsql = "SELECT DISTINCT CM.intglcode AS fk_CmGlCode,\n" +
					"  varServiceName\n" +
					"FROM Campaign_Mst AS CM  order by CM.varServiceName asc";
			cursor = db.rawQuery(strsql, null);
			if ((cursor != null) && (cursor.getCount() > 0)) {
				if (cursor.moveToFirst()) {
					a0 = new ArrayList<BrandModel>();
					do {
						BrandModel objBestemplateModel = new BrandModel();
						objBestemplateModel.setIntGlCode(cursor.getInt(cursor.getColumnIndex("fk_CmGlCode")));
						objBestemplateModel.setName(cursor.getString(cursor.getColumnIndex("varServiceName")));
						objBestemplateModel.setChecked(false);
						a0.add(objBestemplateModel);
					} while (cursor.moveToNext());
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return a0;
	}

	/**
	 * Lists product groups that have products on product line 32. Detailed is 1 only when a
	 * matching visit detail row has chrDetailed = 'Y'. varFeedback and Detailed come from this
	 * employee's group hospital visits with brand data ('B'); groups with no such row get 0 and a
	 * null feedback. Any exception is swallowed, and whatever rows were read so far are returned.
	 */
	public ArrayList<HospitalBrandModel> getBrandList() {
		ArrayList<HospitalBrandModel> arr_temp = new ArrayList<HospitalBrandModel>();
		try {
			Cursor cursor;
			String strsql = "SELECT DISTINCT PG.intGLCode AS fk_PGGlCode,\n" +
					"                PG.varPGName,\n" +
					"                CASE\n" +
					"                     WHEN PGT.chrDetailed = 'Y' THEN 1 \n" +
					"                     ELSE 0 \n" +
					"                END AS Detailed,\n" +
					"                PGT.varFeedback\n" +
					"           FROM Product_Group AS PG\n" +
					"                INNER JOIN Product_Mst AS PM\n" +
					"                        ON PG.intGlCode = PM.fk_PGGlCode \n" +
					"AND\n" +
					"PM.fk_ProLineGlCode = 32\n" +
					"                LEFT JOIN ( \n" +
					"    SELECT DGVBCD.fk_PGGlCode,\n" +
					"           DGVBCD.varFeedback,\n" +
					"           DGVBCD.chrDetailed\n" +
					"      FROM Dr_Group_Hosp_Visit AS DGHV\n" +
					"           INNER JOIN Dr_Group_Visit_Brand_Camp_Details AS DGVBCD\n" +
					"                   ON DGVBCD.fk_EmpGlCode = DGHV.fk_EmpGlCode \n" +
					"    AND\n" +
					"    DGVBCD.dtVisitDate = DGHV.dtVisitDate \n" +
					"    AND\n" +
					"    DGHV.intGlCode = DGVBCD.fk_DGHVGlCode \n" +
					"    AND\n" +
					"    DGVBCD.chrDataType = 'B'\n" +
					"     WHERE DGHV.fk_EmpGlCode = " + getFkEmpGlCode() + " \n" +
					") \n" +
					"AS PGT\n" +
					"                       ON PGT.fk_PGGlCode = PG.intGLCode\n" +
					"          ORDER BY PG.varPGName";

			cursor = db.rawQuery(strsql, null);

			if ((cursor != null) && (cursor.getCount() > 0)) {
				if (cursor.moveToFirst()) {
					do {
						HospitalBrandModel objBestemplateModel = new HospitalBrandModel();
						objBestemplateModel.setFkPGGlCode(cursor.getString(cursor.getColumnIndex("fk_PGGlCode")));
						objBestemplateModel.setPgvarPGName(cursor.getString(cursor.getColumnIndex("varPGName")));
						objBestemplateModel.setDetailed(cursor.getString(cursor.getColumnIndex("Detailed")));
						objBestemplateModel.setPgtvarFeedback(cursor.getString(cursor.getColumnIndex("varFeedback")));
						arr_temp.add(objBestemplateModel);
					} while (cursor.moveToNext());
				}
			}
			closeCursor(cursor);
		} catch (Exception e) {
			e.toString();
		}
		return (arr_temp);
	}

	/**
	 * Returns decCollectionValue from the first non-deleted row for this employee, date and
	 * customer, or 0.0 when there is none. The customer filter is applied only for "DR", "ST" or
	 * "CH". Any other type matches all of the employee's collections on that date.
	 */
	public double getCOLValue(String CustomerType, String strCurrentDateYYYYMMDD, int iCustId){
		String strsql = "select decCollectionValue as RowCount from Customer_Collection_Details where " +
				"fk_EmpGlCode = " + getFkEmpGlCode() + " and dtVisitDate = ? and chrDeleteFlag = 'N' ";

		if(CustomerType.equalsIgnoreCase("DR")){
			strsql = strsql + " and fk_DrGlCode = " + iCustId;
		} else if(CustomerType.equalsIgnoreCase("ST")){
			strsql = strsql + " and fk_ChannelGlCode_Stk = " + iCustId;
		} else if(CustomerType.equalsIgnoreCase("CH")){
			strsql = strsql + " and fk_ChemistGlCode = " + iCustId;
		}

		Cursor cursor = db.rawQuery(strsql, new String[] { strCurrentDateYYYYMMDD });
		double dRet = 0.0;
		if(cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
			dRet = cursor.getDouble(cursor.getColumnIndex("RowCount"));
			cursor.close();
		}
		return dRet;
	}

	/**
	 * Parses the config value as comma-separated integers. For example, "2,7" gives [2, 7] and "4"
	 * gives [4]. An empty value gives an empty list. A part that is not an integer, including one
	 * with spaces, throws NumberFormatException.
	 */
	public ArrayList<Integer> getCategoryConfing(String field, String HeaderText) {
		ArrayList<Integer> data = new ArrayList<Integer>();
		String strTemp = getCustomerConfing(field, HeaderText);
		if(!strTemp.equalsIgnoreCase("")) {
			if(strTemp.contains(",")){
				String[] arr_check  = strTemp.split(",");
				for (int i = 0; i < arr_check.length; i++) {
					data.add(Integer.parseInt(arr_check[i]));
				}
			} else{
				data.add(Integer.parseInt(strTemp));
			}
		}
		return data;
	}

	/**
	 * Returns the owning employee code of the chemist, or 0 when no chemist has that code.
	 */
	public int getChemistBE(int Fk_ChemistGlCode){
		Cursor cursor;
		String strsql = "";
		int iRet = 0;

		strsql = "select fk_EmpGlCode from Chemist_Mst where intGlCode = " + Fk_ChemistGlCode;
		cursor = db.rawQuery(strsql, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				iRet = cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode"));
			}
			cursor.close();
		}

		return iRet;
	}

	/**
	 * Returns null when no rows have chrSyncFlag = 'Y'. Otherwise there is one object per row in
	 * intGlCode order. Null text columns are sent as "" instead of being left out.
	 */
	public JSONArray getChemistGiftSampleJson() {
		JSONArray arrJsonArray=null;
		Cursor cursor;
		cursor = db.rawQuery("select * from Chemist_GiftSample where chrSyncFlag = 'Y' ORDER BY intGlCode;", null);
		if (cursor != null && cursor.getCount() > 0) {
			int noofrows = cursor.getCount();
			arrJsonArray = new JSONArray();
			if (noofrows > 0) {
				if (cursor.moveToFirst())
					for (int i = 0; i < noofrows; i++) {
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject();

							jsonObject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
							jsonObject.put("fk_EmpGlCode", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
							jsonObject.put("ref_ProductGlCode", cursor.getInt(cursor.getColumnIndex("ref_ProductGlCode")));
							jsonObject.put("fk_ChannelGlCode", cursor.getInt(cursor.getColumnIndex("fk_ChannelGlCode")));
							jsonObject.put("ref_GiftGlCode", cursor.getInt(cursor.getColumnIndex("ref_GiftGlCode")));
							jsonObject.put("intQty", cursor.getInt(cursor.getColumnIndex("intQty")));

							String varRemarks = cursor.getString(cursor.getColumnIndex("varRemarks"));
							jsonObject.put("varRemarks", varRemarks != null ? cursor.getString(cursor.getColumnIndex("varRemarks")) : "");

							varRemarks = cursor.getString(cursor.getColumnIndex("dtGivenDate"));
							jsonObject.put("dtGivenDate", varRemarks != null ? cursor.getString(cursor.getColumnIndex("dtGivenDate")) : "");

							varRemarks = cursor.getString(cursor.getColumnIndex("chrType"));
							jsonObject.put("chrType", varRemarks != null ? cursor.getString(cursor.getColumnIndex("chrType")) : "");

							varRemarks = cursor.getString(cursor.getColumnIndex("dtEntryDate"));
							jsonObject.put("dtEntryDate", varRemarks != null ? cursor.getString(cursor.getColumnIndex("dtEntryDate")) : "");

							varRemarks = cursor.getString(cursor.getColumnIndex("chrDeleteFlag"));
							jsonObject.put("chrDeleteFlag", varRemarks != null ? cursor.getString(cursor.getColumnIndex("chrDeleteFlag")) : "");

							varRemarks = cursor.getString(cursor.getColumnIndex("chrSyncFlag"));
							jsonObject.put("chrSyncFlag", varRemarks != null ? cursor.getString(cursor.getColumnIndex("chrSyncFlag")) : "");

							// The cursor advances only after the whole row has been put into the
							// object.
							cursor.moveToNext();
						} catch (JSONException e) {
							e.printStackTrace();
							jsonObject = null;
						}
						if (jsonObject != null) {
							arrJsonArray.put(jsonObject);
						}
					}
			}
			cursor.close();
		}
		return arrJsonArray;
	}

	public Cursor getChemistListDataAll(String strCurrentDateYYYYMMDD, String strAEGlcode, String arrCat) {
		Cursor cursor;
		ArrayList<String> args = new ArrayList<String>();
		String strsql = "SELECT DISTINCT CM.intGlCode,\n" +
				"                CM.varChemistName,\n" +
				"                CM.varChemistCode,\n" +
				"                CG.varCatName,\n" +
				"                CIM.varCityName,\n" +
				"                CV.varRemarks,\n" +
				"                CM.chrVisitAllowed,\n" +
				"                CASE\n" +
				"                     WHEN CV.fk_ChemistGlCode IS NULL THEN 'N' \n" +
				"                     WHEN CV.fk_ChemistGlCode IS NOT NULL THEN 'R' \n" +
				"                END AS VisitRegister\n" +
				"           FROM Chemist_Mst AS CM\n" +
				"                INNER JOIN Chemist_Category AS CG\n" +
				"                        ON CG.intGlCode = CM.fk_ChemistCatGlCode  ";

		if (arrCat.trim().length()>0){
			// The category placeholders come first in the SQL text, so their args are added before
			// the employee, plan date and visit date args.
			strsql = strsql + "AND CG.intGlCode IN (" + inPlaceholders(arrCat, args) + ") ";
		}

		if (strAEGlcode.equalsIgnoreCase("0")) {
			strsql = strsql + "" ;
		} else {
			strsql = strsql + "and CM.fk_EmpGlCode = ?" ;
			args.add(strAEGlcode);
		}

		strsql = strsql + "                 INNER JOIN City_Mst AS CIM\n" +
				"                        ON CIM.intGlCode = CM.fk_CityGlCode\n";

		// When this flag is set, only chemists with a Daily_Call_Plan row for the given date are
		// kept. That date arg must be added here, between the employee arg and the visit date arg,
		// to line up with the placeholder order.
		if(checkFlagLableMst("chrDPCVisitAllowBasedOnPlan")) {
			strsql = strsql + " INNER JOIN Daily_Call_Plan AS DCP ON DCP.fk_ChemistGlCode = CM.intGlCode " +
					"     AND DCP.dtPlanDate = ? ";
			args.add(strCurrentDateYYYYMMDD);
		}

		// The LEFT JOIN keeps chemists with no visit on that date. VisitRegister is then 'N' for
		// them and 'R' for chemists with a non-deleted visit on that date.
		strsql = strsql + "                LEFT JOIN Chemist_Visits AS CV\n" +
				"                       ON CV.fk_ChemistGlCode = CM.intGlCode \n" +
				"AND\n" +
				"CV.chrDeleteFlag = 'N' \n" +
				"AND\n" +
				"CV.dtMsgDate = ? " +
				" WHERE " +
				" CM.chrReportingScreenVisibility = 'Y' ";
		args.add(strCurrentDateYYYYMMDD);

		strsql = strsql + " ORDER BY CM.varChemistName COLLATE NOCASE ASC;";

		// The cursor is returned already moved to the first row and open, so the caller must close
		// it.
		cursor = db.rawQuery(strsql, args.toArray(new String[0]));
		cursor.moveToFirst();

		return (cursor);
	}

	public Cursor getChemistListDataAllPOB(String strCurrentDateYYYYMMDD, String strAEGlcode, String arrCat) {
		Cursor cursor;
		ArrayList<String> args = new ArrayList<String>();
		String strsql = "SELECT DISTINCT CM.intGlCode,\n" +
				"                CM.varChemistCode,\n" +
				"                CM.varChemistName,\n" +
				"                CG.varCatName,\n" +
				"                CIM.varCityName,\n" +
				"                CV.varRemarks,\n" +
				"                CASE\n" +
				"                     WHEN CV.fk_ChemistGlCode IS NULL THEN 'N' \n" +
				"                     WHEN CV.fk_ChemistGlCode IS NOT NULL THEN 'R' \n" +
				"                END AS VisitRegister\n" +
				"           FROM Chemist_Mst AS CM\n" +
				"                INNER JOIN Chemist_Category AS CG\n" +
				"                        ON CG.intGlCode = CM.fk_ChemistCatGlCode  ";

		if (arrCat.trim().length()>0){
			strsql = strsql + "AND CG.intGlCode IN (" + inPlaceholders(arrCat, args) + ") ";
		}

		if (strAEGlcode.equalsIgnoreCase("0")) {
			strsql = strsql + "" ;
		} else {
			strsql = strsql + "and CM.fk_EmpGlCode = ?" ;
			args.add(strAEGlcode);
		}

		// The POB list joins Chemist_POB on the order date and has no plan or reporting-screen
		// visibility filter. Its args are only the categories, the employee, then the order date.
		strsql = strsql + "                 INNER JOIN City_Mst AS CIM\n" +
				"                        ON CIM.intGlCode = CM.fk_CityGlCode\n" +
				"                LEFT JOIN Chemist_POB AS CV\n" +
				"                       ON CV.fk_ChemistGlCode = CM.intGlCode \n" +
				"AND\n" +
				"CV.chrDeleteFlag = 'N' \n" +
				"AND\n" +
				"CV.dtOrderDate = ? ";
		args.add(strCurrentDateYYYYMMDD);

		strsql = strsql + " ORDER BY CM.varChemistName COLLATE NOCASE ASC;";

		cursor = db.rawQuery(strsql, args.toArray(new String[0]));
		cursor.moveToFirst();

		return (cursor);
	}

	/**
	 * Same filters and argument order as getChemistListDataAll, but limited to chemists visited on
	 * the given date.
	 */
	public Cursor getChemistListDataVisit(String strCurrentDateYYYYMMDD, String strAEGlcode, String arrCat) {
		Cursor cursor;
		ArrayList<String> args = new ArrayList<String>();
		String strsql = "SELECT DISTINCT CM.intGlCode,\n" +
				"                CM.varChemistCode,\n" +
				"                CM.varChemistName,\n" +
				"                CG.varCatName,\n" +
				"                CIM.varCityName,\n" +
				"                CV.varRemarks,\n" +
				"                CM.chrVisitAllowed,\n" +
				"                CASE\n" +
				"                     WHEN CV.fk_ChemistGlCode IS NULL THEN 'N' \n" +
				"                     WHEN CV.fk_ChemistGlCode IS NOT NULL THEN 'R' \n" +
				"                END AS VisitRegister\n" +
				"           FROM Chemist_Mst AS CM\n" +
				"                INNER JOIN Chemist_Category AS CG\n" +
				"                        ON CG.intGlCode = CM.fk_ChemistCatGlCode  ";

		if (arrCat.trim().length()>0){
			strsql = strsql + "AND CG.intGlCode IN (" + inPlaceholders(arrCat, args) + ") ";
		}

		if (strAEGlcode.equalsIgnoreCase("0")) {
			strsql = strsql + "" ;
		} else {
			strsql = strsql + " and CM.fk_EmpGlCode = ?" ;
			args.add(strAEGlcode);
		}

		strsql = strsql + "                  INNER JOIN City_Mst AS CIM\n" +
				"                        ON CIM.intGlCode = CM.fk_CityGlCode\n";

		if(checkFlagLableMst("chrDPCVisitAllowBasedOnPlan")) {
			strsql = strsql + " INNER JOIN Daily_Call_Plan AS DCP ON DCP.fk_ChemistGlCode = CM.intGlCode " +
					"     AND DCP.dtPlanDate = ? ";
			args.add(strCurrentDateYYYYMMDD);
		}

		// This is an INNER JOIN, unlike getChemistListDataAll, so only chemists with a non-deleted
		// visit on that date are returned, and VisitRegister is always 'R'.
		strsql = strsql + "                INNER JOIN Chemist_Visits AS CV\n" +
				"                       ON CV.fk_ChemistGlCode = CM.intGlCode \n" +
				"AND\n" +
				"CV.chrDeleteFlag = 'N' \n" +
				"AND\n" +
				"CV.dtMsgDate = ? " +
				" WHERE " +
				" CM.chrReportingScreenVisibility = 'Y' ";
		args.add(strCurrentDateYYYYMMDD);

		strsql = strsql + " ORDER BY CM.varChemistName COLLATE NOCASE ASC;";

		cursor = db.rawQuery(strsql, args.toArray(new String[0]));
		cursor.moveToFirst();

		return (cursor);
	}


/**
 * Reads the device SQLite tables and shapes rows into JSON arrays for upload or into list models
 * for screens. The db field must be set and open before any method is called, because each method
 * uses it directly.
 */


    
	
	/**
	 * Collects every Chemist_POB_Details row with chrSyncFlag 'Y' as one JSON object per row,
	 * ordered by intGlCode. It returns null both when no row matches and when any row fails to
	 * convert, so callers cannot tell those two cases apart by the result alone.
	 */
	public JSONArray getChemistPOBDetailsJsonRecords() {
		Cursor cursor = null;
		JSONArray productsArray = null;
		JSONObject addObj = null;
		int totalRecords = 0;
		String sql = "SELECT * FROM Chemist_POB_Details"
				+ " WHERE chrSyncFlag"
				+ " = 'Y' ORDER BY intGlCode"
				+ " ASC";
		cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				totalRecords = cursor.getCount();
				cursor.moveToFirst();
				productsArray = new JSONArray();
				// The loop runs exactly getCount() times and moves the cursor in the update
				// clause. The first row therefore depends on the moveToFirst call above.
				for (int i = 0; i < totalRecords; i++, cursor.moveToNext()) {
					int intGlCode = cursor.getInt(cursor
							.getColumnIndex("intGlCode"));
					int fk_ChemistPOBGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_ChemistPOBGlCode"));
					int fk_ProductGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_ProductGlCode"));
					String decQty = cursor
							.getString(cursor
									.getColumnIndex("decQty"));
					String decFreeQty = cursor
							.getString(cursor
									.getColumnIndex("decFreeQty"));
					String dtEntryDate = cursor.getString(cursor
							.getColumnIndex("dtEntryDate"));
					String chrDeleteFlag = cursor.getString(cursor
							.getColumnIndex("chrDeleteFlag"));
					String chrSyncFlag = cursor.getString(cursor
							.getColumnIndex("chrSyncFlag"));

					try {
						addObj = new JSONObject();
						addObj.put("intGlCode",
								intGlCode);
						addObj.put(
								"fk_ChemistPOBGlCode",
								fk_ChemistPOBGlCode);
						addObj.put("fk_ProductGlCode",
								fk_ProductGlCode);
						// A SQL NULL and the literal text "null", in any letter case, are both
						// sent as an empty string, so the receiver never sees a missing key for
						// these columns.
						if (decQty != null
								&& !decQty.equalsIgnoreCase("null"))
							addObj.put("decQty", decQty);
						else
							addObj.put("decQty", "");

						if (decFreeQty != null
								&& !decFreeQty.equalsIgnoreCase("null"))
							addObj.put("decFreeQty",
									decFreeQty);
						else
							addObj.put("decFreeQty", "");

						if (dtEntryDate != null
								&& !dtEntryDate.equalsIgnoreCase("null"))
							addObj.put("dtEntryDate",
									dtEntryDate);
						else
							addObj.put("dtEntryDate",
									"");

						if (chrDeleteFlag != null
								&& !chrDeleteFlag.equalsIgnoreCase("null"))
							addObj.put("chrDeleteFlag",
									chrDeleteFlag);
						else
							addObj.put("chrDeleteFlag",
									"");

						if (chrSyncFlag != null
								&& !chrSyncFlag.equalsIgnoreCase("null"))
							addObj.put("chrSyncFlag",
									chrSyncFlag);
						else
							addObj.put("chrSyncFlag",
									"");

						productsArray.put(addObj);
					} catch (JSONException err) {
						err.printStackTrace();
						// One bad row discards the whole batch rather than sending a partial
						// array.
						return null;
					}

				}
			} else {
				productsArray = null;
			}
			cursor.close();
		}
		return productsArray;
	}

	/**
	 * This has the same contract as the POB details export, applied to Chemist_POB header rows. It
	 * returns null on no rows or on a conversion failure.
	 */
	public JSONArray getChemistPOBVisitJsonRecords() {
		Cursor cursor = null;
		JSONArray productsArray = null;
		JSONObject addObj = null;
		int totalRecords = 0;
		String sql = "SELECT * FROM Chemist_POB"
				+ " WHERE chrSyncFlag"
				+ " = 'Y' ORDER BY intGlCode" + " ASC";
		cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				totalRecords = cursor.getCount();
				cursor.moveToFirst();
				productsArray = new JSONArray();

				for (int i = 0; i < totalRecords; i++, cursor.moveToNext()) {
					int intGlCode = cursor.getInt(
							cursor.getColumnIndex("intGlCode"));
					
					// The foreign keys are read with getInt, so a NULL in these columns is sent as
					// 0, not as an empty string.
					int fk_StockistGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_StockistGlCode"));
					int fk_ChemistGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_ChemistGlCode"));
					int fk_EmpGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_EmpGlCode"));
					
					String dtOrderDate = cursor.getString(cursor
							.getColumnIndex("dtOrderDate"));
					String dtExpDelDate = cursor.getString(cursor
							.getColumnIndex("dtExpDelDate"));
					String varOrderNo = cursor.getString(cursor
							.getColumnIndex("varOrderNo"));
					String varRemarks = cursor.getString(cursor
							.getColumnIndex("varRemarks"));
					String dtEntryDate = cursor.getString(cursor
							.getColumnIndex("dtEntryDate"));
					String chrDeleteFlag = cursor.getString(cursor
							.getColumnIndex("chrDeleteFlag"));
					String chrSyncFlag = cursor.getString(cursor
							.getColumnIndex("chrSyncFlag"));

					try {
						addObj = new JSONObject();
						addObj.put("intGlCode", intGlCode);
						
						addObj.put("fk_StockistGlCode",
								fk_StockistGlCode);
						addObj.put("fk_ChemistGlCode",
								fk_ChemistGlCode);
						addObj.put("fk_EmpGlCode",
								fk_EmpGlCode);
						
						if (dtOrderDate != null
								&& !dtOrderDate.equalsIgnoreCase("null"))
							addObj.put("dtOrderDate",
									dtOrderDate);
						else
							addObj.put("dtOrderDate", "");
						if (dtExpDelDate != null
								&& !dtExpDelDate.equalsIgnoreCase("null"))
							addObj.put("dtExpDelDate",
									dtExpDelDate);
						else
							addObj.put("dtExpDelDate", "");

						if (varOrderNo != null
								&& !varOrderNo.equalsIgnoreCase("null"))
							addObj.put("varOrderNo",
									varOrderNo);
						else
							addObj.put("varOrderNo", "");
						if (varRemarks != null
								&& !varRemarks.equalsIgnoreCase("null"))
							addObj.put("varRemarks", varRemarks);
						else
							addObj.put("varRemarks", "");
						if (dtEntryDate != null
								&& !dtEntryDate.equalsIgnoreCase("null"))
							addObj.put("dtEntryDate",
									dtEntryDate);
						else
							addObj.put("dtEntryDate", "");
						if (chrDeleteFlag != null
								&& !chrDeleteFlag.equalsIgnoreCase("null"))
							addObj.put("chrDeleteFlag",
									chrDeleteFlag);
						else
							addObj.put("chrDeleteFlag", "");
						if (chrSyncFlag != null
								&& !chrSyncFlag.equalsIgnoreCase("null"))
							addObj.put("chrSyncFlag",
									chrSyncFlag);
						else
							addObj.put("chrSyncFlag", "");

						productsArray.put(addObj);
					} catch (JSONException err) {
						err.printStackTrace();
						return null;
					}

				}
			} else {
				productsArray = null;
			}
			cursor.close();
		}
		return productsArray;
	}
	
	/**
	 * This exports Chemist_Product_Stock rows with chrSyncFlag 'Y'. Unlike the other exports, a
	 * row whose JSON building throws is dropped and the loop goes on, so the array can hold fewer
	 * entries than the cursor count. It returns null only when no row matches.
	 */
	public JSONArray getChemistStockQtyJson() {
		Cursor cursor = null;
		JSONArray productsArray = null;
		int totalRecords = 0;
		cursor = db.rawQuery("select * from "
				+ "Chemist_Product_Stock"
				+ " where " + "chrSyncFlag"
				+ " = 'Y' ORDER BY " + "intGlCode"
				+ ";", null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				totalRecords = cursor.getCount();
			
				productsArray = new JSONArray();

				// This repeats the count check above, so it always holds at this point.
				if (totalRecords > 0) {
					if (cursor.moveToFirst()) {
						for (int i = 0; i < totalRecords; i++) {
							JSONObject productsJsonObj = null;
							try {
								productsJsonObj = new JSONObject();
								productsJsonObj
								.put("intGlCode",
										cursor.getInt(cursor
												.getColumnIndex("intGlCode")));
								productsJsonObj
										.put("ref_DivisionGLCode",
												cursor.getInt(cursor
														.getColumnIndex("ref_DivisionGLCode")));
								productsJsonObj
										.put("fk_ChemistGlCode",
												cursor.getInt(cursor
														.getColumnIndex("fk_ChemistGlCode")));
								productsJsonObj
								.put("dtMsgDate",
										cursor.getString(cursor
												.getColumnIndex("dtMsgDate")));

								productsJsonObj
								.put("ref_ProductGLCode",
										cursor.getInt(cursor
												.getColumnIndex("ref_ProductGLCode")));
								productsJsonObj
								.put("intQty",
										cursor.getInt(cursor
												.getColumnIndex("intQty")));
								
								// Only a SQL NULL is replaced with "" here. Text stored as "null"
								// is passed through unchanged, which differs from the other
								// exports.
								productsJsonObj
								.put("dtEntryDate",
										cursor.getString(cursor
														.getColumnIndex("dtEntryDate")) != null ? cursor
												.getString(cursor
														.getColumnIndex("dtEntryDate"))
												: "");
								productsJsonObj
										.put("dtLastUpdatedDate",
												cursor.getString(cursor
														.getColumnIndex("dtLastUpdatedDate")) != null ? cursor
														.getString(cursor
																.getColumnIndex("dtLastUpdatedDate"))
														: "");
								productsJsonObj
										.put("chrDeleteFlag",
												cursor.getString(cursor
														.getColumnIndex("chrDeleteFlag")) != null ? cursor
														.getString(cursor
																.getColumnIndex("chrDeleteFlag"))
														: "");

								productsJsonObj
										.put("chrSyncFlag",
												cursor.getString(cursor
														.getColumnIndex("chrSyncFlag")) != null ? cursor
														.getString(cursor
																.getColumnIndex("chrSyncFlag"))
														: "");
								// This column is sent as a string, even though its name matches
								// the integer employee codes elsewhere.
								productsJsonObj
										.put("fk_EmpGlCode_SyncBy",
												cursor.getString(cursor
														.getColumnIndex("fk_EmpGlCode_SyncBy")) != null ? cursor
														.getString(cursor
																.getColumnIndex("fk_EmpGlCode_SyncBy"))
														: "");

								// The cursor advances inside the try, after all puts have
								// succeeded for the current row.
								cursor.moveToNext();
							} catch (JSONException err) {
								err.printStackTrace();
								productsJsonObj = null;
							}

							if (productsJsonObj != null) {
								productsArray.put(productsJsonObj);
							}
						}
					}
				}
			} else {
				productsArray = null;
			}
			cursor.close();
		}
		return productsArray;
	}// end function getChemistStockQtyJson

	/**
	 * This builds the chemist type list for a picker. When the table has rows, the first entry is
	 * a placeholder with code 0 labelled by selectString, followed by the real types. When the
	 * table is empty, the list is empty with no placeholder, and null is never returned.
	 */
	public ArrayList<ChemistType> getChemistTypeData(String selectString) {
		Cursor cursor = null;
		ArrayList<ChemistType> chemisttypelist = new ArrayList<ChemistType>();

		String sql = "SELECT DISTINCT intGlCode, "
				+ "varTypeName"
				+ " FROM Various_Type_Mst ORDER BY lower(" + "varTypeName"
				+ ") ASC ;";
		cursor = db.rawQuery(sql, null);

		if (cursor != null) {
			if (cursor.getCount() > 0) {

				ChemistType chemisttypsobj = new ChemistType();

				chemisttypsobj.setIntGlCode(0);
				// Appending "" turns a null selectString into the text "null" instead of storing
				// null.
				chemisttypsobj.setVarTypeName(selectString + "");
				chemisttypelist.add(chemisttypsobj);

				if (cursor.moveToFirst()) {
					do {
						chemisttypsobj = new ChemistType();
						chemisttypsobj
								.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
						chemisttypsobj
								.setVarTypeName(cursor.getString(cursor
										.getColumnIndex("varTypeName")));
						chemisttypelist.add(chemisttypsobj);

					} while (cursor.moveToNext());

				}

			}

		}

		if (cursor != null)
			cursor.close();

		return chemisttypelist;
	}

	public JSONArray getChemistVisitJsonRecords() {
		Cursor cursor = null;
		JSONArray productsArray = null;
		JSONObject addObj = null;
		int totalRecords = 0;
		String sql = "SELECT * FROM Chemist_Visits"
				+ " WHERE chrSyncFlag"
				+ " = 'Y' ORDER BY intGlCode" + " ASC";
		cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				totalRecords = cursor.getCount();
				cursor.moveToFirst();
				productsArray = new JSONArray();

				for (int i = 0; i < totalRecords; i++, cursor.moveToNext()) {
					int intGlCode = cursor
							.getInt(cursor
									.getColumnIndex("intGlCode"));
					int fk_ChemistGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_ChemistGlCode"));
					int fk_EmpGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_EmpGlCode"));
					String dtMsgDate = cursor.getString(cursor
							.getColumnIndex("dtMsgDate"));
					String varRemarks = cursor.getString(cursor
							.getColumnIndex("varRemarks"));
					String dtEntryDate = cursor.getString(cursor
							.getColumnIndex("dtEntryDate"));
					String chrDeleteFlag = cursor.getString(cursor
							.getColumnIndex("chrDeleteFlag"));
					String chrSyncFlag = cursor.getString(cursor
							.getColumnIndex("chrSyncFlag"));
					int fk_PersonGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_PersonGlCode"));
					
					String varLocationLatitude = cursor.getString(cursor
							.getColumnIndex("varLocationLatitude"));
					String varLocationLongitude = cursor.getString(cursor
							.getColumnIndex("varLocationLongitude"));
					String chrLocationType = cursor.getString(cursor
							.getColumnIndex("chrLocationType"));

					String varVisitRegisterPlace = cursor.getString(cursor.getColumnIndex("varVisitRegisterPlace"));
					String chrRegisterPlaceUpdate = cursor.getString(cursor.getColumnIndex("chrRegisterPlaceUpdate"));

					
					String varTime = cursor.getString(cursor
							.getColumnIndex("varTime"));

					try {
						addObj = new JSONObject();
						addObj.put("intGlCode", intGlCode);
						addObj.put("fk_ChemistGlCode",
								fk_ChemistGlCode);
						addObj.put("fk_EmpGlCode",
								fk_EmpGlCode);

						if (dtMsgDate != null
								&& !dtMsgDate.equalsIgnoreCase("null"))
							addObj.put("dtMsgDate",
									dtMsgDate);
						else
							addObj.put("dtMsgDate", "");
						if (varRemarks != null
								&& !varRemarks.equalsIgnoreCase("null"))
							addObj.put("varRemarks",
									varRemarks);
						else
							addObj.put("varRemarks", "");
						if (dtEntryDate != null
								&& !dtEntryDate.equalsIgnoreCase("null"))
							addObj.put("dtEntryDate",
									dtEntryDate);
						else
							addObj.put("dtEntryDate", "");
						if (chrDeleteFlag != null
								&& !chrDeleteFlag.equalsIgnoreCase("null"))
							addObj.put("chrDeleteFlag",
									chrDeleteFlag);
						else
							addObj.put("chrDeleteFlag", "");
						if (chrSyncFlag != null
								&& !chrSyncFlag.equalsIgnoreCase("null"))
							addObj.put("chrSyncFlag",
									chrSyncFlag);
						else
							addObj.put("chrSyncFlag", "");

						addObj.put("fk_PersonGlCode",
								fk_PersonGlCode);
						if (varLocationLatitude != null
								&& !varLocationLatitude
										.equalsIgnoreCase("null"))
							addObj.put(
									"varLocationLatitude",
									varLocationLatitude);
						else
							addObj.put("varLocationLatitude", "");

						if (varLocationLongitude != null
								&& !varLocationLongitude
										.equalsIgnoreCase("null"))
							addObj.put(
									"varLocationLongitude",
									varLocationLongitude);
						else
							addObj.put(
									"varLocationLongitude", "");

						if (chrLocationType != null
								&& !chrLocationType
										.equalsIgnoreCase("null"))
							addObj.put(
									"chrLocationType",
									chrLocationType);
						else
							addObj.put(
									"chrLocationType", "");

						if (varVisitRegisterPlace != null
								&& !varVisitRegisterPlace
										.equalsIgnoreCase("null"))
							addObj.put("varVisitRegisterPlace", varVisitRegisterPlace);
						else
							addObj.put("varVisitRegisterPlace", "");

						if (chrRegisterPlaceUpdate != null
								&& !chrRegisterPlaceUpdate
										.equalsIgnoreCase("null"))
							addObj.put("chrRegisterPlaceUpdate", chrRegisterPlaceUpdate);
						else
							addObj.put("chrRegisterPlaceUpdate", "");
						if (varTime != null
								&& !varTime.equalsIgnoreCase("null"))
							addObj.put("varTime", varTime);
						else
							addObj.put("varTime", "");
						
						productsArray.put(addObj);
					} catch (JSONException err) {
						err.printStackTrace();
						return null;
					}

				}
			} else {
				productsArray = null;
			}
			cursor.close();
		}
		return productsArray;
	}
	
	/**
	 * Returns null, not an empty list, when Chemist_Category has no rows. Every category starts
	 * checked.
	 */
	public ArrayList<clsVisitedMedSpe> getChemist_Category() {
		Cursor cursor = null;
		ArrayList<clsVisitedMedSpe> msList = null;
		String query = "SELECT Distinct " + "intGlCode" + " as code, "
				+ "varCatName" + " as name FROM "
				+ "Chemist_Category" + " Order By " + "varCatName";
		cursor = db.rawQuery(query, null);
		if (cursor != null && cursor.getCount() > 0) {
			msList = new ArrayList<clsVisitedMedSpe>();
			if (cursor.moveToFirst()) {
				do {
					clsVisitedMedSpe msObj = new clsVisitedMedSpe();
					msObj.setCode(cursor.getInt(cursor.getColumnIndex("code")));
					msObj.setName(cursor.getString(cursor.getColumnIndex("name")));
					msObj.setChecked(true);
					msList.add(msObj);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return msList;
	}

	/**
	 * Counts doctors in the given city and returns the count as text. A COUNT query always yields
	 * one row, so the result is the count itself, and "0" when none match.
	 */
	public String getCityCount(int cityGLCode) {
		String cityCount = "0";
		Cursor cursor = null;
		
		String sql = "SELECT Count(DD.intGlCode) AS cityCount FROM Doctor_Details AS DD WHERE DD.fk_CityGlCode = "+cityGLCode;
		cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					int cityCnt = cursor.getInt(cursor.getColumnIndex("cityCount"));
					if(cityCnt > 0){
						cityCount = String.valueOf(cityCnt);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return cityCount;
	}
	
	/**
	 * Returns the city name, or "" when the code matches no row. If several rows match, only the
	 * first is used.
	 */
	public String getCityName(int cityGLCode) {
		String cityName = "";
		Cursor cursor = null;
		
		String sql = "select "+"varCityName"+" FROM "+ "City_Mst" +" Where "+"intGlCode"+"="+cityGLCode;
		cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			cityName += cursor.getString(cursor.getColumnIndex("varCityName"));
		}
		cursor.close();
		return cityName;
	}
	
	
	/**
	 * This works in two passes. First it finds the distinct cities planned on selectedDates. Then,
	 * for each city, it loads that city's name and the planned days in the given month for the
	 * planned employee. Each city yields at most one entry, and cities with no matching plan rows
	 * are left out.
	 */
	public ArrayList<WorkingDaysFLObject> getCityNameTPViewFinal(int fk_EmpGlCode_Planned, int fk_EmpGlCode_With, String dtPlannedMonth, int dtPlannedYear, String selectedDates){
		ArrayList<WorkingDaysFLObject> listCityNames = new ArrayList<WorkingDaysFLObject>();
		List<Integer> listCityGLCodes = new ArrayList<Integer>();
		
		
		listCityNames.clear();
		listCityGLCodes.clear();
		
		Cursor cursor = null;
		String sql;
		
		sql = "select distinct TF.fk_CityGlCode as cityCode from TourPlan_Final AS TF where  TF.dtPlannedDate = ?";
		// selectedDates is bound as a parameter, so it must match the stored dtPlannedDate text
		// exactly.
		cursor = db.rawQuery(sql, new String[] { String.valueOf(selectedDates) });
	
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				int cityCode = cursor.getInt(cursor.getColumnIndex("cityCode"));
				// Codes of 0 or below, including a NULL read as 0, are skipped before the per-city
				// queries run.
				if(cityCode > 0){
					listCityGLCodes.add(cursor.getInt(cursor.getColumnIndex("cityCode")));
				}
				cursor.moveToNext();
			}
		}
		
		if(cursor != null) {
			cursor.close();
		}
		
		if(listCityGLCodes.size() > 0){
			for(int j=0;j<listCityGLCodes.size();j++){
				// A positive fk_EmpGlCode_With narrows the plans to that companion. Otherwise
				// plans with any companion of the planned employee are included.
				if (fk_EmpGlCode_With > 0) {
					// substr(dtPlannedDate, 9, 2) takes characters 9 and 10, which is the day in a
					// yyyy-MM-dd value. The inner query gives one row per city and planned date,
					// and the outer group_concat joins the days with commas. For example, days 07
					// and 15 give "07,15". The inner DISTINCT keeps several doctors in the same
					// city from repeating a day.
					sql = "Select code,cityName, group_concat(datesDb,',') AS datesDb FROM (\n"
							+ "SELECT DISTINCT \n"
							+ "  CM.intGlCode  AS code,\n"
							+ "  CM.varCityName AS cityName,\n"
							+ "  ifnull(substr(TF.dtPlannedDate, 9, 2), '') AS datesDb \n"
							+ "FROM Doctor_Details AS DD\n"
							+ "  INNER JOIN City_Mst AS CM ON DD.fk_CityGlCode = CM.intGlCode\n"
							+ "  INNER JOIN TourPlan_Final AS TF ON DD.fk_EmpGlCode_BE = TF.fk_EmpGlCode_With\n"
							+ "                                     AND TF.fk_EmpGlCode_Planned = " + fk_EmpGlCode_Planned + "\n"
							+ "                               AND TF.fk_EmpGlCode_With = " + fk_EmpGlCode_With + "\n"
							+ "                                     AND TF.fk_CityGlCode = CM.intGlCode\n"
							+ "                                     AND (TF.chrDeleted = 'N'\n"
							+ "                                          OR TF.chrDeleted IS NULL\n"
							+ "                                          OR TF.chrDeleted = '')\n"
							+ "                                     AND TF.dtPlannedMonth = ?\n"
							+ "                                     AND TF.fk_CityGlCode = " + listCityGLCodes.get(j) +  "\n" 
							+ "GROUP BY CM.intGlCode, CM.varCityName, TF.dtPlannedDate\n"
							+ "ORDER BY CM.varCityName)";
					
					
				} else {
					
					
					// This is the same query as above without the fk_EmpGlCode_With filter.
					sql = "Select code,cityName, group_concat(datesDb,',') AS datesDb FROM (\n"
							+ "SELECT DISTINCT \n"
							+ "  CM.intGlCode  AS code,\n"
							+ "  CM.varCityName AS cityName,\n"
							+ "  ifnull(substr(TF.dtPlannedDate, 9, 2), '') AS datesDb \n"
							+ "FROM Doctor_Details AS DD\n"
							+ "  INNER JOIN City_Mst AS CM ON DD.fk_CityGlCode = CM.intGlCode\n"
							+ "  INNER JOIN TourPlan_Final AS TF ON DD.fk_EmpGlCode_BE = TF.fk_EmpGlCode_With\n"
							+ "                                     AND TF.fk_EmpGlCode_Planned = " + fk_EmpGlCode_Planned + "\n"
							+ "                                     AND TF.fk_CityGlCode = CM.intGlCode\n"
							+ "                                     AND (TF.chrDeleted = 'N'\n"
							+ "                                          OR TF.chrDeleted IS NULL\n"
							+ "                                          OR TF.chrDeleted = '')\n"
							+ "                                     AND TF.dtPlannedMonth = ?\n"
							+ "                                     AND TF.fk_CityGlCode = " + listCityGLCodes.get(j) +  "\n" 
							+ "GROUP BY CM.intGlCode, CM.varCityName, TF.dtPlannedDate\n"
							+ "ORDER BY CM.varCityName)";
					
				}

				// planned month is bound as "year-month-01"
				cursor = db.rawQuery(sql, new String[] { dtPlannedYear + "-" + dtPlannedMonth + "-01" });
				// dtPlannedMonth is joined in as given, so it must already carry the stored form
				// of the month. For example, "5" and "05" produce different bound strings, and
				// only one of them can match.
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							int cityCode = cursor.getInt(cursor.getColumnIndex("code"));
							String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
							String selectedDts = cursor.getString(cursor.getColumnIndex("datesDb"));
							// The outer query has no GROUP BY, so it returns one row even when
							// nothing matches. In that case code, cityName and datesDb are NULL.
							// cityCode is then read as 0, and because that check comes first, the
							// equalsIgnoreCase calls are never reached with a null name or null
							// dates.
							if(cityCode > 0 && !cityName.equalsIgnoreCase("") && !selectedDts.equalsIgnoreCase("")){
								
								WorkingDaysFLObject WorkingDaysFLObj = new WorkingDaysFLObject();
								
								WorkingDaysFLObj.setIntGlCode(cityCode);
								WorkingDaysFLObj.setCityName(cityName);
								// Dates that hold only whitespace are stored as "".
								if(selectedDts.trim().length() > 0){
									WorkingDaysFLObj.setSelectedDates(selectedDts);
								} else {
									WorkingDaysFLObj.setSelectedDates("");
								}
									
								// Every returned city starts unchecked.
								WorkingDaysFLObj.setChecked(false);
								
								listCityNames.add(WorkingDaysFLObj);
								
							}
						} while (cursor.moveToNext());
					
					}

				}

				// The cursor is closed on each pass, because the next city's query reassigns it.
				if (cursor != null)
					cursor.close();
			
			}
		}
		
		return listCityNames;
	}

/**
 * Builds the doctor lists for a planned date from the local SQLite tables. Both query methods
 * return an open Cursor and leave closing it to the caller.
 */


    /**
     * Both query methods use this handle directly, so it must be set before either is called.
     */

    /**
     * Returns one row per doctor for the date, chosen by doctor, city or class plan. table "D"
     * matches the tour plan by doctor, "C" by city, and any other value by doctor class.
     * mChrPlannedOrAll 'P' keeps only doctors matched by the plan and 'A' keeps all. Any other
     * character makes both WHERE branches false, so the cursor comes back empty. flag is compared
     * with both the planning employee of the tour plan and the employee of the sms rows.
     */
    public Cursor getCityOrDrWiseData(char mChrPlannedOrAll, String mForDate, int mFkEmpGlCode_With, String drList, String table, int flag) {
        String strAdditionalCondition = "";
        String strAdditionalCondition1 = "";
        String strWithEmpQuery = "";
        List<String> drArgs = new ArrayList<>();

        // drList must not be null, or trim() throws. A blank list adds no category filter. The
        // filter sits in the ON clause of the inner join with Dr_Category, so it still removes
        // doctors whose category is not listed. Its placeholders come before both date
        // placeholders in the SQL text, which is why drArgs is copied first into the argument list
        // below.
        if (drList.trim().length() > 0) {
            strAdditionalCondition += "AND DC.intGlCode IN (" + buildInPlaceholders(drList, drArgs) + ") ";
        }

        // Zero or a negative value means no accompanying employee, and neither condition is added.
        // A positive value limits the tour plan rows to that accompanying employee. It also limits
        // the doctors to those whose fk_EmpGlCode_BE equals it.
        if (mFkEmpGlCode_With > 0) {
            strWithEmpQuery = "AND TF.fk_EmpGlCode_With = " + mFkEmpGlCode_With + " ";
            strAdditionalCondition1 = "AND DM.fk_EmpGlCode_BE = " + mFkEmpGlCode_With + " ";
        }
        String strSql = "";

        // Doctor-wise plan: a tour plan row counts only if its customer is this doctor and it has
        // no non-working type. With 'P', doctors without such a row drop out because
        // TF.fk_CustGlCode is NULL after the left join.
        if (table.equalsIgnoreCase("D")) {
            strSql = "SELECT\n" +
                    " DISTINCT   DM.intGlCode " +
                    "                                                            AS intGlCode, DM.varDrCode AS varDrCode, \n" +
                    "  DM.varDrName                                                             AS varDrName,\n" +
                    "  DM.varSMSCode                                                            AS varSMSCode,\n" +
                    "  MS.varSpeciality                                                         AS varSpeciality,\n" +
                    "  DC.varCategory                                                           AS varCategory,\n" +
                    "  CM.varCityName                                                           AS varCityName,\n" +
                    "  SS.ref_DrGlCOde,\n " +
                    " DM.intGlCode,\n" +
                    "  DM.varLocationLatitude                                                   AS varLocationLatitude,\n" +
                    "  DM.varLocationLongitude                                                  AS varLocationLongitude,\n" +
                    "  DM.hasLocation                                                           AS hasLocation," +
                    "DM.varServiceGlCode as varServiceGlCode, DM.varVisualAidNotDisplay as varVisualAidNotDisplay, \n" +
                    "  CASE WHEN (SS.ref_DrGlCode IS NULL OR SS.ref_DrGlCode = 0) THEN 'N'\n" +
                    "  WHEN (SS.ref_DrGlCode IS NOT NULL AND SS.ref_DrGlCode != 0) THEN 'R' END AS VisitRegister" +
                    "\n\n" +
                    "FROM doctor_details AS DM\n" +
                    "  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DM.fk_MedSpecGlCode\n" +
                    "  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DM.fk_DcGlCode\n" +
                    "  " + strAdditionalCondition + "\n" +
                    "  INNER JOIN City_Mst AS CM ON CM.intGLCode = DM.fk_CityGlCOde\n" +
                    "  LEFT JOIN TourPlan_Final AS TF ON TF.fk_CustGlCode = DM.intGlCode\n" +
                    "                                    AND ifnull(TF.fk_NWTypeGlCode, 0) = 0 AND TF.dtPlannedDate = ?\n" +
                    "                                    AND TF.fk_EmpGlCode_Planned = " + flag + " AND ifnull(TF.fk_CustGlCode, 0) != 0 " + strWithEmpQuery + "\n" +
                    "  LEFT JOIN sms_system AS SS\n" +
                    "    ON SS.ref_drGlCode = DM.intGlCode AND SS.chrDeleteFlag = 'N' AND SS.dtMsgDate = ?\n" +
                    "  AND SS.fk_EmpGlCode = " + flag + " WHERE (('" + mChrPlannedOrAll + "' = 'P' AND DM.intGlCode = TF.fk_CustGlCode) OR ('" + mChrPlannedOrAll + "' = 'A')) " + strAdditionalCondition1 + "\n" +
                    " and MS.chrMapped = 'Y'" +
                    " ORDER BY DM.varDrName COLLATE NOCASE\n" +
                    "  ASC;";

        } else if (table.equalsIgnoreCase("C")) {
            // City-wise plan: only tour plan rows with no customer set are joined, and they are
            // matched on the doctor's city. Several plan rows can match one city, and DISTINCT
            // collapses the repeated doctor rows.
            strSql = "SELECT\n" +
                    " DISTINCT   DM.intGlCode " +
                    "                                                            AS intGlCode, DM.varDrCode AS varDrCode, \n" +

                    "  DM.varDrName                                                             AS varDrName,\n" +
                    "  DM.varSMSCode                                                            AS varSMSCode,\n" +

                    "  MS.varSpeciality                                                         AS varSpeciality,\n" +
                    "  DC.varCategory                                                           AS varCategory,\n" +

                    "  CM.varCityName                                                           AS varCityName,\n" +

                    "  SS.ref_DrGlCOde,\n" +
                    "  DM.intGlCode,\n" +
                    "  DM.varLocationLatitude                                                   AS varLocationLatitude,\n" +
                    "  DM.varLocationLongitude                                                  AS varLocationLongitude,\n" +
                    "  DM.hasLocation                                                           AS hasLocation," +
                    " DM.varServiceGlCode as varServiceGlCode,DM.varVisualAidNotDisplay as varVisualAidNotDisplay,\n" +
                    "  CASE WHEN (SS.ref_DrGlCode IS NULL OR SS.ref_DrGlCode = 0) THEN 'N'\n" +
                    "  WHEN (SS.ref_DrGlCode IS NOT NULL AND SS.ref_DrGlCode != 0) THEN 'R' END AS VisitRegister\n" +
                    "FROM doctor_details AS DM\n" +
                    "  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DM.fk_MedSpecGlCode\n" +
                    "  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DM.fk_DcGlCode\n" +
                    "  " + strAdditionalCondition + "\n" +
                    "  INNER JOIN City_Mst AS CM ON CM.intGLCode = DM.fk_CityGlCOde\n" +
                    "  LEFT JOIN TourPlan_Final AS TF ON TF.fk_CityGlCode = DM.fk_CityGlCode\n" +
                    "                                    AND ifnull(TF.fk_NWTypeGlCode, 0) = 0 AND TF.dtPlannedDate = ?\n" +
                    "                                    AND TF.fk_EmpGlCode_Planned = " + flag + "\n" +
                    "                                    AND ifnull(TF.fk_CustGlCode, 0) == 0  " + strWithEmpQuery + " \n" +
                    "  LEFT JOIN sms_system AS SS\n" +
                    "    ON SS.ref_drGlCode = DM.intGlCode AND SS.chrDeleteFlag = 'N' AND SS.dtMsgDate = ?\n" +
                    "  AND SS.fk_EmpGlCode = " + flag + " WHERE (('" + mChrPlannedOrAll + "' = 'P' AND DM.fk_CityGlCode = TF.fk_CityGlCode) OR ('" + mChrPlannedOrAll + "' = 'A'))  " + strAdditionalCondition1 + " \n" +
                    " and MS.chrMapped = 'Y'" +
                    " ORDER BY DM.varDrName COLLATE NOCASE\n" +
                    "  ASC;";

        } else {
            // Class-wise plan: doctors match through their class code against
            // TourPlan_Class_Final. DCM supplies the class name as varCategoryNameDCM, a column
            // only this branch returns.
            strSql = "SELECT\n" +
                    " DISTINCT   DM.intGlCode " +
                    "                                                            AS intGlCode, DM.varDrCode AS varDrCode, \n" +
                    "  DM.varDrName                                                             AS varDrName,\n" +
                    "  DM.varSMSCode                                                            AS varSMSCode,\n" +
                    "  MS.varSpeciality                                                         AS varSpeciality,\n" +
                    "  DC.varCategory                                                           AS varCategory,\n" +
                    "  CM.varCityName                                                           AS varCityName,\n" +
                    "  SS.ref_DrGlCOde,\n" +
                    "  DM.intGlCode,\n" +
                    "  DM.varLocationLatitude                                                   AS varLocationLatitude,\n" +
                    "  DM.varLocationLongitude                                                  AS varLocationLongitude,\n" +
                    "  DM.hasLocation                                                           AS hasLocation," +
                    " DM.varServiceGlCode as varServiceGlCode,DM.varVisualAidNotDisplay as varVisualAidNotDisplay,\n" +
                    "  CASE WHEN (SS.ref_DrGlCode IS NULL OR SS.ref_DrGlCode = 0) THEN 'N'\n" +
                    "  WHEN (SS.ref_DrGlCode IS NOT NULL AND SS.ref_DrGlCode != 0) THEN 'R' END AS VisitRegister," +
                    "   DCM.varCategoryName AS varCategoryNameDCM " +
                    "  FROM doctor_details AS DM\n" +
                    "  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DM.fk_MedSpecGlCode\n" +
                    "  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DM.fk_DcGlCode\n" +
                    "  " + strAdditionalCondition + "\n" +
                    "  INNER JOIN City_Mst AS CM ON CM.intGLCode = DM.fk_CityGlCOde\n" +
                    "  LEFT JOIN Dr_Class_Mst AS DCM ON DCM.intGlCode = DM.fk_DrClassGlCode_3 " +
                    "  LEFT JOIN TourPlan_Class_Final AS TF ON TF.fk_DrClassGlCode = DM.fk_DrClassGlCode_3" +
                    " AND TF.dtPlannedDate = ?\n" +
                    "                                    AND TF.fk_EmpGlCode_Planned = " + flag + "\n" +
                    "  LEFT JOIN sms_system AS SS\n" +
                    "    ON SS.ref_drGlCode = DM.intGlCode AND SS.chrDeleteFlag = 'N' AND SS.dtMsgDate = ?\n" +
                    "  AND SS.fk_EmpGlCode = " + flag + " WHERE (('" + mChrPlannedOrAll + "' = 'P' AND TF.fk_DrClassGlCode = DM.fk_DrClassGlCode_3) OR ('" + mChrPlannedOrAll + "' = 'A'))  " + strAdditionalCondition1 + " \n" +
                    " and MS.chrMapped = 'Y'" +
                    " ORDER BY DM.varDrName COLLATE NOCASE\n" +
                    "  ASC;";

        }

        // Prints the full SQL text, with its ? placeholders still unfilled.
        System.out.println(LibConstants.LOGTAG + "-->" + strSql);
        // The argument order must follow the ? order in the SQL. It is the category codes first,
        // then the tour plan date, then the sms date. Both dates are mForDate, so only the
        // category codes must stay ahead.
        List<String> args = new ArrayList<>(drArgs);
        args.add(mForDate);
        args.add(mForDate);
        // VisitRegister is 'R' when a live sms row exists for the doctor, employee and date with a
        // non-zero doctor code, otherwise 'N'.
        return db.rawQuery(strSql, args.toArray(new String[0]));
    }

    /**
     * Same selection as getCityOrDrWiseData, with extra columns: institution name, category code
     * as intGlCodeDC, and chrVisitAllowed. It also joins Employee_Mst on the doctor's
     * fk_EmpGlCode_BE, so doctors without a matching employee are dropped. temp 1 or 3, when the
     * vacant-employee flag is on, keeps only doctors of vacant employees. temp 1 also keeps only
     * doctors with chrReportingScreenVisibility 'Y'.
     */
    public Cursor getCityOrDrWiseDataList(char mChrPlannedOrAll, String mForDate, int mFkEmpGlCode_With, String drList, String table, int flag, int temp) {


        String strAdditionalCondition = "";
        String strAdditionalCondition1 = "";
        String strWithEmpQuery = "";
        List<String> drArgs = new ArrayList<>();

        // Same category filter and placeholder order as in getCityOrDrWiseData. A blank list adds
        // nothing, and a null list throws.
        if (drList.trim().length() > 0) {
            strAdditionalCondition += "AND DC.intGlCode IN (" + buildInPlaceholders(drList, drArgs) + ") ";
        }

        // The accompanying-employee filter applies to every branch through
        // strAdditionalCondition1. strWithEmpQuery is used only by the doctor-wise and city-wise
        // branches.
        if (mFkEmpGlCode_With > 0) {
            strWithEmpQuery = "AND TF.fk_EmpGlCode_With = " + mFkEmpGlCode_With + " ";
            strAdditionalCondition1 = "AND DM.fk_EmpGlCode_BE = " + mFkEmpGlCode_With + " ";
        }
        String strSql = "";
        // When visits are allowed only on plan, list the doctors from the daily call plan of the date
        boolean chrVacantEmpFlag = checkFlagLableMst("chrDPCVisitAllowBasedOnPlan");
        // This branch ignores table and mChrPlannedOrAll. Doctors come only from Daily_Call_Plan
        // rows of mForDate, and the inner join removes everyone else. Its two placeholders are the
        // plan date and then the sms date, so the same argument list still fits. The vacant
        // condition is written as the negation of the one in the other branches but gives the same
        // result: it is added only when the flag is on and temp is 1 or 3.
        if (chrVacantEmpFlag) {
            strSql = "SELECT\n" +
                    " DISTINCT   DM.intGlCode " +
                    "                                                            AS intGlCode, DM.varDrCode AS varDrCode, \n" +
                    "  DM.varDrName                                                             AS varDrName,\n" +
                    "  DM.varSMSCode                                                            AS varSMSCode,\n" +
                    "  DM.varInstitutionName                                                    AS varInstitutionName,\n" +
                    "  MS.varSpeciality                                                         AS varSpeciality,\n" +
                    "  DC.varCategory                                                           AS varCategory,\n" +
                    "  CM.varCityName                                                           AS varCityName,\n" +
                    "  DC.intGlCode                                                             AS intGlCodeDC,\n" +
                    "  SS.ref_DrGlCOde,\n" +
                    "  DM.intGlCode,\n" +
                    "  DM.varLocationLatitude                                                   AS varLocationLatitude,\n" +
                    "  DM.varLocationLongitude                                                  AS varLocationLongitude,\n" +
                    "  DM.hasLocation                                                           AS hasLocation," +
                    " DM.varServiceGlCode as varServiceGlCode,DM.varVisualAidNotDisplay as varVisualAidNotDisplay," +
                    "  DM.chrVisitAllowed AS chrVisitAllowed, " +
                    "  CASE WHEN (SS.ref_DrGlCode IS NULL OR SS.ref_DrGlCode = 0) THEN 'N'\n" +
                    "  WHEN (SS.ref_DrGlCode IS NOT NULL AND SS.ref_DrGlCode != 0) THEN 'R' END AS VisitRegister," +
                    "   DCM.varCategoryName AS varCategoryNameDCM " +
                    "\nFROM doctor_details AS DM\n" +
                    " inner join Employee_Mst as em on em.intGlCode = DM.fk_EmpGlCode_BE\n" +
                    ((!checkFlagLableMst(AppConstants.CHR_VACANT_EMP_FLAG) || temp != 1 && temp != 3) ? "" : " and em.chrVacant= 'Y' ") +
                    "  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DM.fk_MedSpecGlCode\n" +
                    "  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DM.fk_DcGlCode\n" +
                    "  " + strAdditionalCondition + "\n" +
                    "  INNER JOIN City_Mst AS CM ON CM.intGLCode = DM.fk_CityGlCOde\n" +
                    "  INNER JOIN Daily_Call_Plan AS DCP ON DCP.fk_DrGlCode = DM.intGlCode " +
                    "  AND DCP.dtPlanDate = ? " +
                    "  LEFT JOIN Dr_Class_Mst AS DCM ON DCM.intGlCode = DM.fk_DrClassGlCode_3 \n" +
                    "  LEFT JOIN sms_system AS SS\n" +
                    "    ON SS.ref_drGlCode = DM.intGlCode AND SS.chrDeleteFlag = 'N' AND SS.dtMsgDate = ?\n" +
                    "  AND SS.fk_EmpGlCode = " + flag + " WHERE MS.chrMapped = 'Y' " +
                    strAdditionalCondition1 + " \n" +
                    (temp == 1 ? " and DM.chrReportingScreenVisibility = 'Y' " : "") +
                    "ORDER BY DM.varDrName COLLATE NOCASE\n" +
                    "  ASC;";


        } else if (table.equalsIgnoreCase("D")) {
            // Doctor-wise branch. The vacant-employee condition is joined to the Employee_Mst ON
            // clause, so on an inner join it acts as a filter.
            strSql = "SELECT\n" +
                    " DISTINCT   DM.intGlCode " +
                    "                                                            AS intGlCode, DM.varDrCode AS varDrCode, \n" +
                    "  DM.varDrName                                                             AS varDrName,\n" +
                    "  DM.varSMSCode                                                            AS varSMSCode,\n" +
                    "  DM.varInstitutionName                                                    AS varInstitutionName,\n" +
                    "  MS.varSpeciality                                                         AS varSpeciality,\n" +
                    "  DC.varCategory                                                           AS varCategory,\n" +
                    "  DC.intGlCode                                                             AS intGlCodeDC,\n" +
                    "  CM.varCityName                                                           AS varCityName,\n" +
                    "  SS.ref_DrGlCOde,\n" +
                    "  DM.intGlCode,\n" +
                    "  DM.varLocationLatitude                                                   AS varLocationLatitude,\n" +
                    "  DM.varLocationLongitude                                                  AS varLocationLongitude,\n" +
                    "  DM.hasLocation                                                           AS hasLocation,DM.varServiceGlCode as varServiceGlCode, DM.varVisualAidNotDisplay as varVisualAidNotDisplay, DM.chrVisitAllowed AS chrVisitAllowed, " +

                    "  CASE WHEN (SS.ref_DrGlCode IS NULL OR SS.ref_DrGlCode = 0) THEN 'N'\n" +
                    "  WHEN (SS.ref_DrGlCode IS NOT NULL AND SS.ref_DrGlCode != 0) THEN 'R' END AS VisitRegister\n" +
                    "\n" +
                    "FROM doctor_details AS DM\n" +
                    " inner join Employee_Mst as em on em.intGlCode = DM.fk_EmpGlCode_BE\n" +
                    ((checkFlagLableMst(AppConstants.CHR_VACANT_EMP_FLAG) && (temp == 1 || temp == 3)) ? " and em.chrVacant= 'Y' " : "") +
                    "  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DM.fk_MedSpecGlCode\n" +
                    "  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DM.fk_DcGlCode\n" +
                    "  " + strAdditionalCondition + "\n" +
                    "  INNER JOIN City_Mst AS CM ON CM.intGLCode = DM.fk_CityGlCOde\n" +
                    "  LEFT JOIN TourPlan_Final AS TF ON TF.fk_CustGlCode = DM.intGlCode\n" +
                    "                                    AND ifnull(TF.fk_NWTypeGlCode, 0) = 0 AND TF.dtPlannedDate = ?\n" +
                    "                                    AND TF.fk_EmpGlCode_Planned = " + flag + " AND ifnull(TF.fk_CustGlCode, 0) != 0 " + strWithEmpQuery + "\n" +
                    "  LEFT JOIN sms_system AS SS\n" +
                    "    ON SS.ref_drGlCode = DM.intGlCode AND SS.chrDeleteFlag = 'N' AND SS.dtMsgDate = ?\n" +
                    "  AND SS.fk_EmpGlCode = " + flag + " WHERE (('" + mChrPlannedOrAll + "' = 'P' AND DM.intGlCode = TF.fk_CustGlCode) OR ('" + mChrPlannedOrAll + "' = 'A')) " + strAdditionalCondition1 + "\n" +
                    " and MS.chrMapped = 'Y'" +
                    (temp == 1 ? " and DM.chrReportingScreenVisibility = 'Y' " : "") +
                    " ORDER BY DM.varDrName COLLATE NOCASE\n" +
                    "  ASC;";

        } else if (table.equalsIgnoreCase("C")) {
            // City-wise branch. Plan rows without a customer are matched by city, and DISTINCT
            // collapses the doubles when several rows match.
            strSql = "SELECT\n" +
                    " DISTINCT   DM.intGlCode " +
                    "                                                            AS intGlCode, DM.varDrCode AS varDrCode, \n" +

                    "  DM.varDrName                                                             AS varDrName,\n" +
                    "  DM.varSMSCode                                                            AS varSMSCode,\n" +
                    "  DM.varInstitutionName                                                    AS varInstitutionName,\n" +


                    "  MS.varSpeciality                                                         AS varSpeciality,\n" +
                    "  DC.varCategory                                                           AS varCategory,\n" +
                    "  DC.intGlCode                                                             AS intGlCodeDC,\n" +

                    "  CM.varCityName                                                           AS varCityName,\n" +

                    "  SS.ref_DrGlCOde,\n" +
                    "  DM.intGlCode,\n" +
                    "  DM.varLocationLatitude                                                   AS varLocationLatitude,\n" +
                    "  DM.varLocationLongitude                                                  AS varLocationLongitude,\n" +
                    "  DM.hasLocation                                                           AS hasLocation," +
                    " DM.varServiceGlCode as varServiceGlCode,DM.varVisualAidNotDisplay as varVisualAidNotDisplay, DM.chrVisitAllowed AS chrVisitAllowed, " +
                    "  CASE WHEN (SS.ref_DrGlCode IS NULL OR SS.ref_DrGlCode = 0) THEN 'N'\n" +
                    "  WHEN (SS.ref_DrGlCode IS NOT NULL AND SS.ref_DrGlCode != 0) THEN 'R' END AS VisitRegister" +
                    "   FROM doctor_details AS DM\n" +
                    " inner join Employee_Mst as em on em.intGlCode = DM.fk_EmpGlCode_BE\n" +
                    ((checkFlagLableMst(AppConstants.CHR_VACANT_EMP_FLAG) && (temp == 1 || temp == 3)) ? " and em.chrVacant= 'Y' " : "") +
                    "  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DM.fk_MedSpecGlCode\n" +
                    "  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DM.fk_DcGlCode\n" +
                    "  " + strAdditionalCondition + "\n" +
                    "  INNER JOIN City_Mst AS CM ON CM.intGLCode = DM.fk_CityGlCOde\n" +
                    "  LEFT JOIN TourPlan_Final AS TF ON TF.fk_CityGlCode = DM.fk_CityGlCode\n" +
                    "                                    AND ifnull(TF.fk_NWTypeGlCode, 0) = 0 AND TF.dtPlannedDate = ?\n" +
                    "                                    AND TF.fk_EmpGlCode_Planned = " + flag + "\n" +
                    "                                    AND ifnull(TF.fk_CustGlCode, 0) == 0  " + strWithEmpQuery + " \n" +
                    "  LEFT JOIN sms_system AS SS\n" +
                    "    ON SS.ref_drGlCode = DM.intGlCode AND SS.chrDeleteFlag = 'N' AND SS.dtMsgDate = ?\n" +
                    "  AND SS.fk_EmpGlCode = " + flag + " WHERE (('" + mChrPlannedOrAll + "' = 'P' AND DM.fk_CityGlCode = TF.fk_CityGlCode) OR ('" + mChrPlannedOrAll + "' = 'A'))  " + strAdditionalCondition1 + " \n" +
                    " and MS.chrMapped = 'Y' " +
                    (temp == 1 ? " and DM.chrReportingScreenVisibility = 'Y' " : "") +
                    " ORDER BY DM.varDrName COLLATE NOCASE\n" +
                    "  ASC;";

        } else {
            // Class-wise branch. The class name is returned as varCategoryNameDCM, and with 'P'
            // only doctors whose class is planned for the date remain.
            strSql = "SELECT\n" +
                    " DISTINCT   DM.intGlCode " +
                    "                                                            AS intGlCode, DM.varDrCode AS varDrCode, \n" +
                    "  DM.varDrName                                                             AS varDrName,\n" +
                    "  DM.varSMSCode                                                            AS varSMSCode,\n" +
                    "  DM.varInstitutionName                                                    AS varInstitutionName,\n" +
                    "  MS.varSpeciality                                                         AS varSpeciality,\n" +
                    "  DC.varCategory                                                           AS varCategory,\n" +
                    "  CM.varCityName                                                           AS varCityName,\n" +
                    "  DC.intGlCode                                                             AS intGlCodeDC,\n" +
                    "  SS.ref_DrGlCOde,\n" +
                    "  DM.intGlCode,\n" +
                    "  DM.varLocationLatitude                                                   AS varLocationLatitude,\n" +
                    "  DM.varLocationLongitude                                                  AS varLocationLongitude,\n" +
                    "  DM.hasLocation                                                           AS hasLocation," +
                    " DM.varServiceGlCode as varServiceGlCode,DM.varVisualAidNotDisplay as varVisualAidNotDisplay," +
                    "  DM.chrVisitAllowed AS chrVisitAllowed, " +
                    "  CASE WHEN (SS.ref_DrGlCode IS NULL OR SS.ref_DrGlCode = 0) THEN 'N'\n" +
                    "  WHEN (SS.ref_DrGlCode IS NOT NULL AND SS.ref_DrGlCode != 0) THEN 'R' END AS VisitRegister," +
                    "   DCM.varCategoryName AS varCategoryNameDCM " +
                    "\nFROM doctor_details AS DM\n" +
                    " inner join Employee_Mst as em on em.intGlCode = DM.fk_EmpGlCode_BE\n" +
                    ((checkFlagLableMst(AppConstants.CHR_VACANT_EMP_FLAG) && (temp == 1 || temp == 3)) ? " and em.chrVacant= 'Y' " : "") +
                    "  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DM.fk_MedSpecGlCode\n" +
                    "  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DM.fk_DcGlCode\n" +
                    "  " + strAdditionalCondition + "\n" +
                    "  INNER JOIN City_Mst AS CM ON CM.intGLCode = DM.fk_CityGlCOde\n" +
                    "  LEFT JOIN Dr_Class_Mst AS DCM ON DCM.intGlCode = DM.fk_DrClassGlCode_3 \n" +
                    "  LEFT JOIN TourPlan_Class_Final AS TF ON TF.fk_DrClassGlCode = DM.fk_DrClassGlCode_3 \n" +
                    "                                    AND TF.dtPlannedDate = ?\n" +
                    "                                    AND TF.fk_EmpGlCode_Planned = " + flag + "\n" +
                    "  LEFT JOIN sms_system AS SS\n" +
                    "    ON SS.ref_drGlCode = DM.intGlCode AND SS.chrDeleteFlag = 'N' AND SS.dtMsgDate = ?\n" +
                    "  AND SS.fk_EmpGlCode = " + flag + " WHERE (('" + mChrPlannedOrAll + "' = 'P' AND TF.fk_DrClassGlCode = DM.fk_DrClassGlCode_3) OR ('" + mChrPlannedOrAll + "' = 'A'))  " + strAdditionalCondition1 + " \n" +
                    " and MS.chrMapped = 'Y' " +
                    (temp == 1 ? " and DM.chrReportingScreenVisibility = 'Y' " : "") +

                    "ORDER BY DM.varDrName COLLATE NOCASE\n" +
                    "  ASC;";
        }


        // Prints the SQL text before it runs; the argument values are not included.
        System.out.println(LibConstants.LOGTAG + "-->" + strSql);
        // Category codes first, then the two copies of mForDate, in the order the ? marks appear
        // in every branch.
        List<String> args = new ArrayList<>(drArgs);
        args.add(mForDate);
        args.add(mForDate);
        return db.rawQuery(strSql, args.toArray(new String[0]));
    }

    /**
     * Adds one "?" per comma-separated item of list and appends the trimmed item to args. The
     * result lines up the placeholders with their values. Example: "5, 7,9" gives "?,?,?" and
     * appends "5", "7", "9".
     */
    private static String buildInPlaceholders(String list, List<String> args) {
        StringBuilder placeholders = new StringBuilder();
        // split drops trailing empty items, so "5,7," gives two placeholders. Empty items in the
        // middle remain, so "5,,7" gives three placeholders, with "" as the middle value.
        for (String item : list.split(",")) {
            if (placeholders.length() > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            // Values are bound as strings. Each placeholder here gets exactly one entry, so the
            // count of ? and of args stays equal.
            args.add(item.trim());
        }
        return placeholders.toString();
    }




    // Visit type "D" matches the tour plan per doctor, any other type matches it per city
    public Cursor getCityOrDrWiseDataPOB(char flag, String workingDate, int empGlCode,
                                         String divisionMapInclude, String visitType, int Fk_EmpGlCode_Planned) {

        String strOnAllFilter = "";
        String strBeFilter = "";
        String Query = "";

        // Blank or whitespace-only divisionMapInclude drops the category filter; otherwise it is
        // pasted verbatim as a comma list inside IN (...), so it must already be valid SQL list
        // text.
        if (divisionMapInclude.trim().length() > 0) {
            // This text lands right after the Dr_Category join, so it becomes part of that join's
            // ON condition and filters rows like an inner-join restriction.
            divisionMapInclude = "AND DC.intGlCode IN (" + divisionMapInclude + ") ";
        } else {
            divisionMapInclude = "";
        }

        // Zero or negative empGlCode applies no employee filter, so every doctor in scope is
        // returned regardless of who accompanies or owns the visit.
        if (empGlCode > 0) {
            strOnAllFilter = "AND TF.fk_EmpGlCode_With = " + empGlCode + " ";
            strBeFilter = "AND DM.fk_EmpGlCode_BE = " + empGlCode + " ";
        }

        // The comparison ignores case, so "d" also selects the per-doctor plan; any other value,
        // including empty, falls to the per-city query.
        if (visitType.equalsIgnoreCase("D")) {

            // Flag 'P' keeps only doctors with a matching tour-plan row for the date; 'A' keeps
            // all doctors, with TF left null where unplanned. Any other flag returns no rows.
            Query = "SELECT\n" +
                    " DISTINCT   DM.intGlCode                                                             AS intGlCode, DM.varDrCode AS varDrCode, \n" +
                    "  DM.varDrName                                                             AS varDrName,\n" +
                    "  DM.varSMSCode                                                            AS varSMSCode,\n" +
                    "  MS.varSpeciality                                                         AS varSpeciality,\n" +
                    "  DC.varCategory                                                           AS varCategory,\n" +
                    "  CM.varCityName                                                           AS varCityName,\n" +
                    "  SS.fk_DrGlCode,\n" +
                    "  DM.intGlCode,\n" +
                    "  DM.varLocationLatitude                                                   AS varLocationLatitude,\n" +
                    "  DM.varLocationLongitude                                                  AS varLocationLongitude,\n" +
                    "  DM.hasLocation                                                           AS hasLocation,DM.varServiceGlCode as varServiceGlCode,DM.varVisualAidNotDisplay as varVisualAidNotDisplay, \n" +
                    "  CASE WHEN (SS.fk_DrGlCode IS NULL OR SS.fk_DrGlCode = 0) THEN 'N'\n" +
                    "  WHEN (SS.fk_DrGlCode IS NOT NULL AND SS.fk_DrGlCode != 0) THEN 'R' END AS VisitRegister\n" +
                    "\n" +
                    "FROM doctor_details AS DM\n" +
                    "  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DM.fk_MedSpecGlCode\n" +
                    "  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DM.fk_DcGlCode\n" +
                    "  " + divisionMapInclude + "\n" +
                    "  INNER JOIN City_Mst AS CM ON CM.intGLCode = DM.fk_CityGlCOde\n" +
                    "  LEFT JOIN TourPlan_Final AS TF ON TF.fk_CustGlCode = DM.intGlCode\n" +
                    "                                    AND ifnull(TF.fk_NWTypeGlCode, 0) = 0 AND TF.dtPlannedDate = ?\n" +
                    "                                    AND TF.fk_EmpGlCode_Planned = " + Fk_EmpGlCode_Planned + " AND ifnull(TF.fk_CustGlCode, 0) != 0 " + strOnAllFilter + "\n" +
                    "  LEFT JOIN Doctor_POB AS SS\n" +
                    "    ON SS.fk_DrGlCode = DM.intGlCode AND SS.chrDeleteFlag = 'N' AND SS.dtOrderDate = ?\n" +
                    "  AND SS.fk_EmpGlCode = " + Fk_EmpGlCode_Planned + " WHERE (('" + flag + "' = 'P' AND DM.intGlCode = TF.fk_CustGlCode) OR ('" + flag + "' = 'A')) "
                    + strBeFilter + "\n and MS.chrMapped = 'Y' ORDER BY DM.varDrName COLLATE NOCASE\n" +
                    "  ASC;";
        } else {

            // Here the plan row matches on city and must have no customer code, so every doctor in
            // a planned city counts as planned; per-doctor plan rows are excluded.
            Query = "SELECT DISTINCT \n" +
                    "  DM.intGlCode                                                             AS intGlCode, DM.varDrCode AS varDrCode, \n" +
                    "  DM.varDrName                                                             AS varDrName,\n" +
                    "  DM.varSMSCode                                                            AS varSMSCode,\n" +
                    "  MS.varSpeciality                                                         AS varSpeciality,\n" +
                    "  DC.varCategory                                                           AS varCategory,\n" +
                    "  CM.varCityName                                                           AS varCityName,\n" +
                    "  SS.fk_DrGlCode,\n" +
                    "  DM.intGlCode,\n" +
                    "  DM.varLocationLatitude                                                   AS varLocationLatitude,\n" +
                    "  DM.varLocationLongitude                                                  AS varLocationLongitude,\n" +
                    "  DM.hasLocation                                                           AS hasLocation, DM.varServiceGlCode as varServiceGlCode,DM.varVisualAidNotDisplay as varVisualAidNotDisplay,\n" +
                    "  CASE WHEN (SS.fk_DrGlCode IS NULL OR SS.fk_DrGlCode = 0) THEN 'N'\n" +
                    "  WHEN (SS.fk_DrGlCode IS NOT NULL AND SS.fk_DrGlCode != 0) THEN 'R' END AS VisitRegister\n" +
                    "FROM doctor_details AS DM\n" +
                    "  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DM.fk_MedSpecGlCode\n" +
                    "  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DM.fk_DcGlCode\n" +
                    "  " + divisionMapInclude + "\n" +
                    "  INNER JOIN City_Mst AS CM ON CM.intGLCode = DM.fk_CityGlCOde\n" +
                    "  LEFT JOIN TourPlan_Final AS TF ON TF.fk_CityGlCode = DM.fk_CityGlCode\n" +
                    "                                    AND ifnull(TF.fk_NWTypeGlCode, 0) = 0 AND TF.dtPlannedDate = ?\n" +
                    "                                    AND TF.fk_EmpGlCode_Planned = " + Fk_EmpGlCode_Planned + "\n" +
                    "                                    AND ifnull(TF.fk_CustGlCode, 0) == 0  " + strOnAllFilter + " \n" +
                    "  LEFT JOIN Doctor_POB AS SS\n" +
                    "    ON SS.fk_DrGlCode = DM.intGlCode AND SS.chrDeleteFlag = 'N' AND SS.dtOrderDate = ?\n" +
                    "  AND SS.fk_EmpGlCode = " + Fk_EmpGlCode_Planned + " WHERE (('" + flag + "' = 'P' AND DM.fk_CityGlCode = TF.fk_CityGlCode) OR ('" + flag + "' = 'A'))  "
                    + strBeFilter + " \n and MS.chrMapped = 'Y' ORDER BY DM.varDrName COLLATE NOCASE\n" +
                    "  ASC;";
        }


        UtilClass.printLog("-->", Query);
        // The two ? placeholders are, in order, the tour-plan date and the POB order date; both
        // receive workingDate.
        Cursor cursor = db.rawQuery(Query, new String[]{workingDate, workingDate});
        // The cursor is returned already on its first row (or past the end when empty); the caller
        // owns it and must close it.
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Reads only the first Login row; returns an empty string when the table is empty or the value
     * is null.
     */
    public String getClientName() {
        String strclientName = "";

        String qry = "SELECT varClientName FROM " + "Login";
        Cursor LoginCursor = db.rawQuery(qry, null);
        if (LoginCursor != null && LoginCursor.moveToFirst()) {
            strclientName = LoginCursor.getString(LoginCursor.getColumnIndex("varClientName"));
        }

        if (LoginCursor != null) {
            LoginCursor.close();
        }


        if (strclientName != null) {
            return strclientName;
        } else {
            return "";
        }

    }

    /**
     * When several rows share a type, the last one read wins. An empty table yields " - A division
     * of " with both names blank.
     */
    public String getCompanyName() {
        String companyName = "";
        String divisionName = "";
        Cursor LoginCursor = db.rawQuery("select * FROM Label_Mst", null);
        if (LoginCursor != null && LoginCursor.getCount() > 0) {
            if (LoginCursor.moveToFirst()) {
                do {
                    // A row with a null varType would throw here, since equalsIgnoreCase is called
                    // on it.
                    String TYPE = LoginCursor.getString(LoginCursor.getColumnIndex("varType"));

                    if (TYPE.equalsIgnoreCase("Division Name")) {
                        divisionName = LoginCursor.getString(LoginCursor.getColumnIndex("varDisplayName"));
                    }
                    if (TYPE.equalsIgnoreCase("Company Name")) {
                        companyName = LoginCursor.getString(LoginCursor.getColumnIndex("varDisplayName"));
                    }
                } while (LoginCursor.moveToNext());

            }

        }
        // Called without the null check above, so a null cursor would throw here.
        LoginCursor.close();
        return divisionName + " - A division of " + companyName;
    }

    /**
     * The caller owns the returned cursor, already moved to the first row; names are in ascending
     * order.
     */
    public Cursor getCompititorProducts(int ProductGlCode) {

        String SelectQuery = "select intGlCode as intGlCode ," +
                                    " varCompProName as Name  from Competitor_Product_Details " +
                                    "where fk_ProductGlCode = " + ProductGlCode + " order by varCompProName asc";

        Cursor cursor = db.rawQuery(SelectQuery, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Every product is returned; survey columns are null for products with no non-deleted survey
     * for this doctor, employee and date. The cursor is not positioned and must be closed by the
     * caller.
     */
    public Cursor getCompititorProductsQuery(int DrGlCode, String surveyDate) {

        String SelectQuery = "SELECT PM.intglcode as intglcode, \n" +
                "       pm.varproductname as varproductname, \n" +
                "       DCS.fk_productglcode_comp1 as fk_productglcode_comp1, \n" +
                "       DCS.fk_productglcode_comp2 as fk_productglcode_comp2, \n" +
                "       DCS.intPotential as intpotential, \n" +
                "       DCS.intqty_our as intqty_our, \n" +
                "       DCS.intqty_comp1 as intqty_comp1, \n" +
                "       DCS.intqty_comp2 as intqty_comp2, \n" +
                "       CPD.varcompproname as varcompproname, \n" +
                "       CPD2.varcompproname as varcompproname2 \n" +
                "FROM   product_mst AS PM \n" +
                "       LEFT JOIN dr_competitor_survey AS DCS \n" +
                "              ON PM.intglcode = DCS.fk_productglcode \n" +
                "                 AND DCS.fk_drglcode = " + DrGlCode + " \n" +
                "                 AND DCS.fk_empglcode = " + getFkEmpGlCode() + " \n" +
                "                 AND DCS.dtDate = ? \n" +
                "                 AND DCS.chrDeleteFlag = 'N' \n" +
                "       LEFT JOIN competitor_product_details AS CPD \n" +
                "              ON CPD.intglcode = DCS.fk_productglcode_comp1 \n" +
                "       LEFT JOIN competitor_product_details AS CPD2 \n" +
                "              ON CPD2.intglcode = DCS.fk_productglcode_comp2 \n" +
                "ORDER  BY PM.varproductname ";
        UtilClass.printLog("", SelectQuery);
        Cursor cursor = db.rawQuery(SelectQuery, new String[]{surveyDate});
        return cursor;
    }

    /**
     * Paramedical visits match on name with no doctor (null, empty or 0) and ignore the product
     * line; doctor visits match on doctor and product line instead.
     */
    public int getCountDrGroupHospitalVisit(boolean isparamedical, int Fk_EmpGlCode, int fk_DrGlCode, int fk_DgmGlCode, String dtVisitDate, String varParamedicalName, int fk_ProLineGlCode)

    {
        int count = 0;
        String selectQuery = "SELECT count(*) AS RowCount\n" +
                "  FROM Dr_Group_Hosp_Visit\n" +
                "  WHERE fk_EmpGlCode = "
                + Fk_EmpGlCode + " \n" +
                "       AND\n" +
                "       fk_DGMGlCode = "
                + fk_DgmGlCode + " \n" +
                "       AND\n" +
                "       dtVisitDate = ?";
        String[] selectionArgs;


        if (isparamedical) {
            selectQuery += " AND "
                    + "     ( ifnull(fk_DrGlCode,'') = '' or fk_DrGlCode = 0) and varParamedicalName = ? ";
            // Argument order follows placeholder order: visit date first, then paramedical name.
            selectionArgs = new String[]{dtVisitDate, varParamedicalName};

        } else {
            selectionArgs = new String[]{dtVisitDate};
            selectQuery += " AND "
                    + " fk_DrGlCode"
                    + " = "
                    + fk_DrGlCode
                    + " AND "
                    + "fk_ProLineGlCode"
                    + " = "
                    + fk_ProLineGlCode;
        }
        UtilClass.printLog("getCountDrGroupHospitalVisit: ", selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                count = cursor.getInt(cursor
                        .getColumnIndex("RowCount"));

            }
            cursor.close();
        }
        return count;
    }

    /**
     * Runs the query and closes the cursor at once; nothing is counted or returned.
     */
    public void getCountGiftSample() {
        String SelectQuery = "select * from Dr_GiftSample";
        Cursor cursor = db.rawQuery(SelectQuery, null);
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The employee code is compared as a quoted string here, so it relies on SQLite type affinity
     * to match a numeric column.
     */
    public int getCountJointVisitEmpGivenDate(int fk_DrGlCode, String dtdate, String FK_EmpGlCode_VisitWith) {

        String selectQuery = "Select count(*) as RowCount from " + "Emp_DR_Joint_Visit_Detail"
                + " where "
                + "fk_DrGlCode"
                + " = "
                + fk_DrGlCode
                + " and  "
                + "dtDate"
                + " = ?"
                + " and "
                + "fk_EmpGlCode"
                + " = '"
                + getFkEmpGlCode()
                + "' and "
                + "fk_EmpGlCode_VisitWith"
                + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{dtdate, FK_EmpGlCode_VisitWith});

        int count = UtilClass.getIntValue(cursor, "RowCount");

        return count;

    }

    public int getCountLogin() {
        Cursor cursor = db.rawQuery("Select count(*) as CountData from " + "Login", null);
        cursor.moveToFirst();
        int data = cursor.getInt(cursor.getColumnIndex("CountData"));
        cursor.close();
        return data;
    }

    /**
     * Only "P", "S" and "G" (case ignored) build a query; other types leave the cursor null, and
     * the result then depends on how UtilClass.getIntValue handles null.
     */
    public int getCountRecSampleGivenDate(int fk_DrGlCode, String dtdate, String chrType, String ref) {
        Cursor cursor = null;
        String selectQuery;
        if (chrType.equalsIgnoreCase("P")) {
            selectQuery =
                    "Select count(*) as RowCount from " + "Dr_GiftSample"
                            + " where " + "ref_DrGlCode" + " = " + fk_DrGlCode
                            + " and chrType = ?  and  "
                            + "dtGivenDate" + " = " + "?" + " and "
                            + "ref_ProductGlCode" + " = " + "?";
            // chrType is bound as passed, so a lowercase "p" passes the Java check but then must
            // match the stored value exactly.
            cursor = db.rawQuery(selectQuery, new String[]{chrType, dtdate, ref});
        } else if (chrType.equalsIgnoreCase("S")) {
            selectQuery =
                    "Select count(*) as RowCount from " + "Dr_GiftSample"
                            + " where " + "ref_DrGlCode" + " = " + fk_DrGlCode
                            + " and chrType = ? "
                            + " and " + "dtGivenDate" + " = " + "?" + " and "
                            + "ref_ProductGlCode" + " = " + "?";
            cursor = db.rawQuery(selectQuery, new String[]{chrType, dtdate, ref});
        } else if (chrType.equalsIgnoreCase("G")) {
            selectQuery =
                    "Select count(*) as RowCount from " + "Dr_GiftSample"
                            + " where " + "ref_DrGlCode" + " = " + fk_DrGlCode
                            + " and chrType = ?  and "
                            + "dtGivenDate" + " = " + "?" + " and "
                            + "ref_GiftGlCode" + " = " + "?";
            cursor = db.rawQuery(selectQuery, new String[]{chrType, dtdate, ref});
        }

        int count = UtilClass.getIntValue(cursor, "RowCount");

        return count;
    }

    /**
     * Despite its name, fk_EmpGlCode is bound to dtMsgDate, so callers must pass the message date
     * there. When only is true, deleted rows are excluded.
     */
    public int getCountRecordsVisitSmsSystem(int drGlCode, String fk_EmpGlCode, boolean only) {

        String query =
                "Select count(*) RowCount from " + "SMS_System"
                        + " where " + "ref_DrGlCode" + " = " + drGlCode + " " + " and " + "dtMsgDate" + " = " + "?";
        if (only)
            query = query + " and chrDeleteFlag = 'N' ";

        Cursor cursor = db.rawQuery(query, new String[]{fk_EmpGlCode});

        int count = UtilClass.getIntValue(cursor, "RowCount");

        return count;
    }

    public int getCountSampleGivenDateChemist(int fk_ChannelGlCode, String dtdate, String chrType, String ref) {
        Cursor cursor = null;
        String selectQuery;
        if (chrType.equalsIgnoreCase("P")) {
            selectQuery =
                    "Select count(*) as RowCount from " + "Chemist_GiftSample"
                            + " where " + "fk_ChannelGlCode" + " = " + fk_ChannelGlCode
                            + " and chrType = ?  and  "
                            + "dtGivenDate" + " = " + "?" + " and "
                            + "ref_ProductGlCode" + " = " + "?";
            cursor = db.rawQuery(selectQuery, new String[]{chrType, dtdate, ref});
        } else if (chrType.equalsIgnoreCase("S")) {
            selectQuery =
                    "Select count(*) as RowCount from " + "Chemist_GiftSample"
                            + " where " + "fk_ChannelGlCode" + " = " + fk_ChannelGlCode
                            + " and chrType = ? "
                            + " and " + "dtGivenDate" + " = " + "?" + " and "
                            + "ref_ProductGlCode" + " = " + "?";
            cursor = db.rawQuery(selectQuery, new String[]{chrType, dtdate, ref});
        } else if (chrType.equalsIgnoreCase("G")) {
            selectQuery =
                    "Select count(*) as RowCount from " + "Chemist_GiftSample"
                            + " where " + "fk_ChannelGlCode" + " = " + fk_ChannelGlCode
                            + " and chrType = ?  and "
                            + "dtGivenDate" + " = " + "?" + " and "
                            + "ref_GiftGlCode" + " = " + "?";
            cursor = db.rawQuery(selectQuery, new String[]{chrType, dtdate, ref});
        } else if (chrType.equalsIgnoreCase("PP")) {
            selectQuery =
                    "Select count(*) as RowCount from " + "Chemist_Product_Stock"
                            + " where " + "fk_ChemistGlCode" + " = " + fk_ChannelGlCode
                            + " and " + "dtMsgDate" + " = " + "?" + " and "
                            + "ref_ProductGLCode" + " = " + "?";
            cursor = db.rawQuery(selectQuery, new String[]{dtdate, ref});
        }


        int count = UtilClass.getIntValue(cursor, "RowCount");

        return count;
    }

    /**
     * Same type rules as the chemist variant but without "PP"; other types leave the cursor null.
     */
    public int getCountSampleGivenDateStockist(int fk_ChannelGlCode, String dtdate, String chrType, String ref) {
        Cursor cursor = null;
        String selectQuery;
        if (chrType.equalsIgnoreCase("P")) {
            selectQuery =
                    "Select count(*) as RowCount from " + "Stockist_GiftSample"
                            + " where " + "fk_ChannelGlCode" + " = " + fk_ChannelGlCode
                            + " and chrType = ?  and  "
                            + "dtGivenDate" + " = " + "?" + " and "
                            + "ref_ProductGlCode" + " = " + "?";
            cursor = db.rawQuery(selectQuery, new String[]{chrType, dtdate, ref});
        } else if (chrType.equalsIgnoreCase("S")) {
            selectQuery =
                    "Select count(*) as RowCount from " + "Stockist_GiftSample"
                            + " where " + "fk_ChannelGlCode" + " = " + fk_ChannelGlCode
                            + " and chrType = ? "
                            + " and " + "dtGivenDate" + " = " + "?" + " and "
                            + "ref_ProductGlCode" + " = " + "?";
            cursor = db.rawQuery(selectQuery, new String[]{chrType, dtdate, ref});
        } else if (chrType.equalsIgnoreCase("G")) {
            selectQuery =
                    "Select count(*) as RowCount from " + "Stockist_GiftSample"
                            + " where " + "fk_ChannelGlCode" + " = " + fk_ChannelGlCode
                            + " and chrType = ?  and "
                            + "dtGivenDate" + " = " + "?" + " and "
                            + "ref_GiftGlCode" + " = " + "?";
            cursor = db.rawQuery(selectQuery, new String[]{chrType, dtdate, ref});
        }

        int count = UtilClass.getIntValue(cursor, "RowCount");
        return count;
    }

    /**
     * Runs the query and closes the cursor at once; nothing is counted or returned.
     */
    public void getCountSecondary() {
        String SelectQuery = "select * from Secondary_Data";
        Cursor cursor = db.rawQuery(SelectQuery, null);
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Despite its name, drGlCode is matched against the chemist code; deleted visits are not
     * counted.
     */
    public int getCount_ChemistVisit(int drGlCode, String dtdate) {

        int count = 0;

        String query =
                "Select count(*) RowCount from " + "Chemist_Visits"
                        + " where " + "fk_ChemistGlCode" + " = " + drGlCode
                        + " and chrDeleteFlag = 'N' and " + "dtMsgDate" + " = " + "?";

        Cursor cursor = db.rawQuery(query, new String[]{dtdate});

        if (cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex("RowCount"));
        }
        cursor.close();
        return count;
    }

    public int getCount_StockistVisit(int drGlCode, String dtdate) {
        int count = 0;

        String query =
                "Select count(*) RowCount from " + "Stockist_Visits"
                        + " where " + "fk_StockistGlCode" + " = " + drGlCode
                        + " and chrDeleteFlag = 'N' and " + "dtMsgDate" + " = " + "?";

        Cursor cursor = db.rawQuery(query, new String[]{dtdate});

        if (cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex("RowCount"));
        }
        cursor.close();
        return count;
    }

    /**
     * Returns the last SYNCDATE display value, or an empty string when none exists.
     */
    public String getCurrentDateDb() {
        String dateTime = "";
        Cursor LoginCursor = db.rawQuery("select * FROM Label_Mst where varType='SYNCDATE'", null);
        if (LoginCursor != null && LoginCursor.getCount() > 0) {
            if (LoginCursor.moveToFirst()) {
                do {
                    if (UtilClass.columnMatches(LoginCursor, "varType", "SYNCDATE")) {
                        dateTime = LoginCursor.getString(LoginCursor.getColumnIndex("varDisplayName"));
                    }
                } while (LoginCursor.moveToNext());

            }

        }

        LoginCursor.close();
        return dateTime;

    }

    /**
     * FieldName is pasted into the SQL as a column name, so it must be an existing column of
     * Customer_Visit_Configuration; an empty result returns "".
     */
    public String getCustomerConfing(String FieldName, String visitmodulecode) {
        String query =
                "select " + FieldName + " from " + "Customer_Visit_Configuration" + " where " + "varModuleCode" + " = ?";

        Cursor c = db.rawQuery(query, new String[]{visitmodulecode});
        String value = "";
        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                value = c.getString(c.getColumnIndex(FieldName));
            }
            c.close();
        }
        return value;
    }

    /**
     * chrType is bound to dtDate, so callers pass the visit date there; fieldName is pasted as a
     * column name. With no match, "" is returned.
     */
    public String getCustomerVisitPhoto(int tpglcode, String fieldName, String chrType) {
        String FileName = "";
        int Fk_EmpGlCode = getFkEmpGlCode();
        String qry = "SELECT " + fieldName + "   FROM Customer_Visit_File_Details AS VADF WHERE VADF.fk_DrGlCode = " + tpglcode + " AND VADF.fk_EmpGlCode = " + Fk_EmpGlCode + " AND VADF.dtDate = ?";
        Cursor cursor = db.rawQuery(qry, new String[]{chrType});

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                FileName = cursor.getString(cursor.getColumnIndex(fieldName));

            }
            cursor.close();
        }

        return FileName;
    }




    /**
     * Every query method reads the shared db field, so this method (or open()) has to run before
     * any of them.
     */
    public SQLiteDatabase getDBObj() {
        db = DBHelper.getWritableDatabase();
        // Write-ahead logging is turned off only above Android 8.1 (API 27), so on those versions
        // this connection uses the rollback journal. Older versions keep whatever journal mode the
        // helper set up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            db.disableWriteAheadLogging();
        }
        return db;
    }

    /**
     * Builds one JSON object per collection row, ordered by intGlCode. Returns null both when the
     * table is empty and when JSON building fails.
     */
    public JSONArray getCustomer_Collection_Details_json() {
        String qry = "SELECT * FROM " + "Customer_Collection_Details" + "   ORDER BY " + "intGlCode" + " ASC";
        Cursor cursor = db.rawQuery(qry, null);
        if (cursor != null && cursor.getCount() > 0) {
            try {

                cursor.moveToFirst();
                JSONArray jsonarray = new JSONArray();
                for (int i = 0; i < cursor.getCount(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    jsonObject.put("fk_EmpGlCode", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
                    jsonObject.put("fk_DrGlCode", cursor.getInt(cursor.getColumnIndex("fk_DrGlCode")));
                    jsonObject.put("fk_ChannelGlCode_Stk", cursor.getInt(cursor.getColumnIndex("fk_ChannelGlCode_Stk")));
                    jsonObject.put("fk_ChemistGlCode", cursor.getInt(cursor.getColumnIndex("fk_ChemistGlCode")));
                    String dtVisitDate = cursor.getString(cursor.getColumnIndex("dtVisitDate"));
                    // A stored text value of "null" is treated the same as SQL NULL, and both are
                    // sent as an empty string.
                    if (dtVisitDate != null && !dtVisitDate.equalsIgnoreCase("null")) {
                        jsonObject.put("dtVisitDate", dtVisitDate);
                    } else {
                        jsonObject.put("dtVisitDate", "");
                    }
                    // Numeric columns are read directly, so a NULL there comes out as 0 rather
                    // than an empty string.
                    jsonObject.put("decPOBValue", cursor.getDouble(cursor.getColumnIndex("decPOBValue")));
                    jsonObject.put("decCollectionValue", cursor.getDouble(cursor.getColumnIndex("decCollectionValue")));
                    String dtEntryDate = cursor.getString(cursor.getColumnIndex("dtEntryDate"));
                    if (dtEntryDate != null && !dtEntryDate.equalsIgnoreCase("null")) {
                        jsonObject.put("dtEntryDate", dtEntryDate);
                    } else {
                        jsonObject.put("dtEntryDate", "");
                    }
                    String chrDeleteFlag = cursor.getString(cursor.getColumnIndex("chrDeleteFlag"));
                    if (chrDeleteFlag != null && !chrDeleteFlag.equalsIgnoreCase("null")) {
                        jsonObject.put("chrDeleteFlag", chrDeleteFlag);
                    } else {
                        jsonObject.put("chrDeleteFlag", "");
                    }
                    String chrSyncFlag = cursor.getString(cursor.getColumnIndex("chrSyncFlag"));
                    if (chrSyncFlag != null && !chrSyncFlag.equalsIgnoreCase("null")) {
                        jsonObject.put("chrSyncFlag", chrSyncFlag);
                    } else {
                        jsonObject.put("chrSyncFlag", "");
                    }
                    jsonarray.put(jsonObject);
                    cursor.moveToNext();
                }
                cursor.close();
                return jsonarray;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Lists the doctors of one doctor group along with visited/planned flags for a single date.
     * The flags are scoped to the current employee and product line.
     */
    public ArrayList<HospitalDetailModel> getDataHospitalDetails(String date, int drGroup, String section, String strVisitDrNo, int intProdline, String strCategories) {
        ArrayList<HospitalDetailModel> onj = new ArrayList<>();
        String strSql = "";
        Date dtDateDate = null;
        try {
            // The incoming date is expected as dd-MMM-yyyy with English month abbreviations
            // (Locale.US). It is reformatted to yyyy-MM-dd because the visit and plan tables are
            // compared against dates in that text form.
            dtDateDate = (new SimpleDateFormat("dd-MMM-yyyy", Locale.US)).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String strDate = sqlDateFormat.format(dtDateDate);

        // Visits and plans are LEFT JOINed so that doctors in the group with no visit or plan
        // still appear. The CASE columns turn a missing match into 'N' (or 0 for intGlCodeHosp)
        // instead of NULL. The visit and plan filters sit in the ON clauses, not in WHERE, so they
        // narrow the match without dropping doctors.
        strSql = "SELECT DISTINCT DD.intGlCode,\n" +
                "                DD.varDrName,\n" +
                "                DD.varSMSCode,\n" +
                "                CM.varCityName,\n" +
                "                DC.varCategory,\n" +
                "                MS.varSpeciality,\n" +
                "                CASE\n" +
                "                     WHEN DGHV.intGlCode IS NULL THEN 'N' \n" +
                "                     ELSE 'Y' \n" +
                "                END AS chrVisited,\n" +
                "                CASE\n" +
                "                     WHEN DGTP.fk_DrGlCode IS NULL THEN 'N' \n" +
                "                     ELSE 'Y' \n" +
                "                END AS chrPlanned, CASE WHEN DGHV.intGlCode IS NULL THEN 0" +
                "                   ELSE DGHV.intGlCode END AS" +
                "                   intGlCodeHosp\n" +
                "           FROM Dr_Group_Mapping AS DGM\n" +
                "                INNER JOIN Doctor_Details AS DD\n" +
                "                        ON DD.intGlCode = DGM.fk_DrGlCode\n" +
                "                INNER JOIN City_Mst AS CM\n" +
                "                        ON CM.intGlCode = DD.fk_CityGlCode\n" +
                "                INNER JOIN Medical_Speciality AS MS\n" +
                "                        ON Ms.intGlCode = Dd.fk_MedSpecGlCode\n" +
                "                INNER JOIN Dr_Category AS DC\n" +
                "                        ON DC.intGlCode = DD.fk_DCGlCode\n" +
                "                LEFT JOIN Dr_Group_Hosp_Visit AS DGHV\n" +
                "                       ON DGHV.fk_DrGlCode = DD.intGlCode \n AND\n DGHV.dtVisitDate = '" + strDate + "' \n AND\n " +
                "dghv.fk_DGMGlCode = " + drGroup + " AND\n" +
                " dghv.fk_EmpGlCode = " + getFkEmpGlCode() + " AND dghv.chrDeleteFlag = 'N' AND \n" +
                " dghv.fk_ProLineGlCode = " + intProdline +
                " LEFT JOIN Dr_Group_TPPlan AS DGTP\n" +
                "                       ON DGTP.fk_DrGlCode = dd.intGlCOde \n AND\n " +
                "DGTP.fk_DGMGlCode = " + drGroup + " AND\n DGTP.dtPlanDate = '" + strDate + "'\n" +
                "          WHERE DGM.fk_DGMGlCode = " + drGroup + "";

        ArrayList<String> args = new ArrayList<>();
        // An empty section or "0" means no filter on the business executive.
        if (!section.equalsIgnoreCase("") && !section.equalsIgnoreCase("0")) {

            strSql = strSql + " AND DD.fk_EmpGlCode_BE = ?";
            args.add(section);
        }

        // "V" keeps only doctors with a matching visit and "P" only doctors with a matching plan.
        // Any other value returns every doctor in the group.
        if (strVisitDrNo.equalsIgnoreCase("V")) {
            strSql = strSql + " AND DGHV.intGlCode IS NOT NULL ";
        }
        if (strVisitDrNo.equalsIgnoreCase("P")) {
            strSql = strSql + " AND DGTP.fk_DrGlCode IS NOT NULL ";
        }
        // strCategories is a comma-separated list of category codes. For example, "3, 5" becomes
        // "in (?,?)" with the trimmed arguments "3" and "5". Each value is bound separately, not
        // concatenated into the SQL.
        if (!strCategories.equalsIgnoreCase("")) {
            StringBuilder placeholders = new StringBuilder();
            for (String category : strCategories.split(",")) {
                if (placeholders.length() > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                args.add(category.trim());
            }
            strSql = strSql + " AND DC.intGlCode in (" + placeholders + ") ";
        }

        strSql = strSql + " ORDER BY DD.varDrName;";


        // The bind arguments must stay in the same order as the placeholders: the section value
        // comes first, then one value per category.
        Cursor cursor = db.rawQuery(strSql, args.toArray(new String[0]));

        // When there are no rows, an empty list is returned, never null.
        if (cursor != null && cursor.getCount() > 0) {
            HospitalDetailModel hospitalDetailModel;
            onj = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    hospitalDetailModel = new HospitalDetailModel();

                    hospitalDetailModel.setDrGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    // intGlCodeHosp is 0 when the doctor has no visit row for this date, group,
                    // employee and product line.
                    hospitalDetailModel.setParentTableGlCode(cursor.getInt(cursor.getColumnIndex("intGlCodeHosp")));
                    hospitalDetailModel.setVarDrName(cursor.getString(cursor.getColumnIndex("varDrName")));
                    hospitalDetailModel.setVarSMSCode(cursor.getString(cursor.getColumnIndex("varSMSCode")));
                    hospitalDetailModel.setVarCityName(cursor.getString(cursor.getColumnIndex("varCityName")));
                    hospitalDetailModel.setVarCategory(cursor.getString(cursor.getColumnIndex("varCategory")));
                    hospitalDetailModel.setVarSpeciality(cursor.getString(cursor.getColumnIndex("varSpeciality")));
                    hospitalDetailModel.setChrVisited(cursor.getString(cursor.getColumnIndex("chrVisited")));
                    hospitalDetailModel.setChrPlanned(cursor.getString(cursor.getColumnIndex("chrPlanned")));
                    onj.add(hospitalDetailModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return onj;
        }
        cursor.close();

        return onj;
    }

    /**
     * Lists the doctor groups, optionally filtered by group type and by the doctors' business
     * executive. For both filters, "0" means unfiltered. Each returned group also gets its total,
     * planned and visited doctor counts.
     */
    public ArrayList<HospitalDataModel> getDataHospitalNew(String section, String strdrGrpType, String flag, int intProdlineVisited) {
        ArrayList<HospitalDataModel> onj = new ArrayList<>();


        String strsql = "SELECT DISTINCT DGm.intGlCode,\n" +
                "                DGm.varGroupName,\n" +
                "                DGT.varGroupTypeName,\n" +
                "                DGM.varCityName\n" +
                "           FROM Dr_Group_Mst AS DGm\n" +
                "                INNER JOIN Dr_Group_Type AS DGT\n" +
                "                        ON DGT.intGlCode = DGM.fk_DGTGlCode\n" +
                "                INNER JOIN Dr_Group_Mapping AS DGmP\n" +
                "                        ON DGmP.fk_DGMGlCode = DGM.intGlCode\n" +
                "                INNER JOIN Doctor_Details AS DD\n" +
                "                        ON DD.intGlCode = DGMP.fk_DrGlCode\n";

        String drGroupCode = " DGT.intGlCode = ?";
        String BeCode = " DD.fk_EmpGlCode_BE = ?";
        ArrayList<String> args = new ArrayList<>();

        // Exactly one of these four branches builds the WHERE clause. The arguments are added in
        // the same order as their placeholders: group type first, then section.
        if (!strdrGrpType.equalsIgnoreCase("0") && !section.equalsIgnoreCase("0")) {
            strsql = strsql + " WHERE " + drGroupCode + " AND " + BeCode + " ORDER BY DGm.varGroupName;";
            args.add(strdrGrpType);
            args.add(section);
        } else if (!strdrGrpType.equalsIgnoreCase("0")) {
            strsql = strsql + " WHERE DGT.intGlCode = ? ORDER BY DGm.varGroupName;";
            args.add(strdrGrpType);
        } else if (!section.equalsIgnoreCase("0")) {
            strsql = strsql + " WHERE DD.fk_EmpGlCode_BE = ? ORDER BY DGm.varGroupName;";
            args.add(section);
        } else {
            strsql = strsql + " ORDER BY DGm.varGroupName;";
        }
        Cursor cursor = db.rawQuery(strsql, args.toArray(new String[0]));

        if (cursor != null && cursor.getCount() > 0) {
            HospitalDataModel hospitalDataModel;
            onj = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    hospitalDataModel = new HospitalDataModel();
                    int intDrGroup = cursor.getInt(cursor.getColumnIndex("intGlCode"));

                    hospitalDataModel.setIntGlCode(intDrGroup);
                    hospitalDataModel.setVarGroupName(cursor.getString(cursor.getColumnIndex("varGroupName")));
                    hospitalDataModel.setVarGroupTypeName(cursor.getString(cursor.getColumnIndex("varGroupTypeName")));
                    hospitalDataModel.setVarCityName(cursor.getString(cursor.getColumnIndex("varCityName")));
                    // These counts run extra queries for every group row, so the cost grows with
                    // the number of groups returned.
                    int intCount = getTotalDoctorCount(intDrGroup, flag, intProdlineVisited);
                    hospitalDataModel.setIntDrCount(intCount);
                    int intPlannedCount = getPlanDoctorCount(intDrGroup, flag);
                    hospitalDataModel.setIntPlanCount(intPlannedCount);
                    int intVisitedCount = getVisitedDoctorCount(intDrGroup);
                    hospitalDataModel.setIntVisitedCount(intVisitedCount);
                    onj.add(hospitalDataModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return onj;
        }
        cursor.close();

        return onj;
    }

    /**
     * Returns the planned dates of the matching tour plan set rows. Returns null, not an empty
     * list, when nothing matches, so callers must check for null.
     */
    public ArrayList<String> getDatesForLessThanCurrentDateCheck(
            int intCustGlCode, int intCityGlCode, int intSetGlCode,
            String month, String strTPType, int PlannedEmpGLCode, int WithEmpGlCode,
            int intTPTGlCode) {
        String strQry = "";
        ArrayList<String> dateListString = null;

        strQry = "SELECT dtPlannedDate AS dbAndroidDates FROM TourPlan_SetDetails" +
                " WHERE " +
                "fk_CustGlCode = " + intCustGlCode + " AND " +
                "fk_CityGlCode = " + intCityGlCode + " AND " +
                "fk_TPSetGlCode = " + intSetGlCode + " AND " +
                "dtPlannedMonth = ? AND " +
                "chrDeleted = 'N' AND " +
                "ref_TPTGlCode = " + intTPTGlCode + " AND " +
                "chrTPType = ? AND " +
                "fk_EmpGlCode_With = " + WithEmpGlCode + " " +
                "AND fk_EmpGlCode_Planned = " + PlannedEmpGLCode + " ";

        // Only the month and the tour plan type are bound as arguments. The integer codes are
        // written directly into the SQL text.
        Cursor cursor = db.rawQuery(strQry, new String[]{String.valueOf(month), String.valueOf(strTPType)});
        if (cursor != null && cursor.getCount() > 0) {
            dateListString = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    dateListString.add(cursor.getString(cursor.getColumnIndex("dbAndroidDates")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return dateListString;
    }

    /**
     * Same contract as the method above, but matched on the non-working type instead of customer,
     * city and accompanying employee. Returns null when nothing matches.
     */
    public ArrayList<String> getDatesForLessThanCurrentDateCheckForLNW(
            int intNWtypeGlCode, int intSetGlCode,
            String month, String strTPType, int PlannedEmpGLCode) {
        String strQry = "";
        ArrayList<String> dateListString = null;

        strQry = "SELECT dtPlannedDate AS dbAndroidDates FROM TourPlan_SetDetails" +
                " WHERE " +
                "fk_TPSetGlCode = " + intSetGlCode + " AND " +
                "dtPlannedMonth = ? AND " +
                "fk_EmpGlCode_Planned = " + PlannedEmpGLCode + " AND " +
                "chrTPType = ? AND " +
                "fk_NWTypeGlCode = " + intNWtypeGlCode + " AND " +
                "chrDeleted = 'N'";

        Cursor cursor = db.rawQuery(strQry, new String[]{String.valueOf(month), String.valueOf(strTPType)});
        if (cursor != null && cursor.getCount() > 0) {
            dateListString = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    dateListString.add(cursor.getString(cursor.getColumnIndex("dbAndroidDates")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return dateListString;
    }

    /**
     * Only rows with chrSyncFlag 'Y' are exported. Returns null when there are none or when JSON
     * building fails.
     */
    public JSONArray getDayPunchData() {
        String qry = "SELECT * FROM " + "DayPunch_Location" + " WHERE " + "chrSyncFlag" + " = 'Y' ";
        Cursor cursor = db.rawQuery(qry, null);
        if (cursor != null && cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                JSONArray jsonarray = new JSONArray();

                for (int i = 0; i < cursor.getCount(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    jsonObject.put("fk_EmpGlCode", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
                    // dtDate and dtStartDate are passed through as they are, so a NULL here is not
                    // replaced by an empty string.
                    jsonObject.put("dtDate", cursor.getString(cursor.getColumnIndex("dtDate")));
                    jsonObject.put("dtStartDate", cursor.getString(cursor.getColumnIndex("dtStartDate")));

                    String latitude_start = cursor.getString(cursor.getColumnIndex("varLatitude_Start"));
                    if (latitude_start != null && !latitude_start.equalsIgnoreCase("null")) {
                        jsonObject.put("varLatitude_Start", latitude_start);
                    } else {
                        jsonObject.put("varLatitude_Start", "");
                    }

                    String longitude_start = cursor.getString(cursor.getColumnIndex("varLongitude_Start"));
                    if (longitude_start != null && !longitude_start.equalsIgnoreCase("null")) {
                        jsonObject.put("varLongitude_Start", longitude_start);
                    } else {
                        jsonObject.put("varLongitude_Start", "");
                    }

                    String dtEndDate = cursor.getString(cursor.getColumnIndex("dtEndDate"));
                    if (dtEndDate != null && !dtEndDate.equalsIgnoreCase("null")) {
                        jsonObject.put("dtEndDate", dtEndDate);
                    } else {
                        jsonObject.put("dtEndDate", "");
                    }

                    String latitude_end = cursor.getString(cursor.getColumnIndex("varLatitude_End"));
                    if (latitude_end != null && !latitude_end.equalsIgnoreCase("null")) {
                        jsonObject.put("varLatitude_End", latitude_end);
                    } else {
                        jsonObject.put("varLatitude_End", "");
                    }

                    String longitude_end = cursor.getString(cursor.getColumnIndex("varLongitude_End"));
                    if (longitude_end != null && !longitude_end.equalsIgnoreCase("null")) {
                        jsonObject.put("varLongitude_End", longitude_end);
                    } else {
                        jsonObject.put("varLongitude_End", "");
                    }

                    String chrEntryFrom = cursor.getString(cursor.getColumnIndex("chrEntryFrom"));
                    if (chrEntryFrom != null && !chrEntryFrom.equalsIgnoreCase("null")) {
                        jsonObject.put("chrEntryFrom", chrEntryFrom);
                    } else {
                        jsonObject.put("chrEntryFrom", "");
                    }


                    String dtEntryDate = cursor.getString(cursor.getColumnIndex("dtEntryDate"));
                    if (dtEntryDate != null && !dtEntryDate.equalsIgnoreCase("null")) {
                        jsonObject.put("dtEntryDate", dtEntryDate);
                    } else {
                        jsonObject.put("dtEntryDate", "");
                    }

                    String dtLastUpdateDate = cursor.getString(cursor.getColumnIndex("dtLastUpdateDate"));
                    if (dtLastUpdateDate != null && !dtLastUpdateDate.equalsIgnoreCase("null")) {
                        jsonObject.put("dtLastUpdateDate", dtLastUpdateDate);
                    } else {
                        jsonObject.put("dtLastUpdateDate", "");
                    }

                    // The flag is written as a constant because the query already limits the rows
                    // to 'Y'.
                    jsonObject.put("chrSyncFlag", "Y");

                    jsonarray.put(jsonObject);
                    cursor.moveToNext();

                }
                cursor.close();
                return jsonarray;
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return null;
    }

    /**
     * The cursor is returned open and already moved to its first row, and the caller is
     * responsible for closing it. If nothing matches, the cursor is empty and its position is not
     * on a row.
     */
    public Cursor getDaysCalData(String strVisitType) {
        String qry = "SELECT * From " + "Visit_Date_Setting" + " where " + "varVisitType" + " = ?";
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(strVisitType)});
        cursor.moveToFirst();
        return cursor;
    }


    /**
     * Unlike the other queries, this one opens and closes the database itself. Only the first row
     * of APK_Details is read, and an empty string is returned when the table has no rows.
     */
    public String getDbAppVersion() {
        String appVersion = "";
        open();

        String strsql = "SELECT " + "varCurrentVersion" + " FROM " + "APK_Details";

        Cursor cursor = db.rawQuery(strsql, null);

        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                appVersion = cursor.getString(cursor.getColumnIndex("varCurrentVersion"));
            }
            cursor.close();
        }
        close();

        return appVersion;
    }

    /**
     * Follows the same open/read-first-row/close pattern as getDbAppVersion. Returns an empty
     * string when the table is empty.
     */
    public String getDbAppVersionWeb() {
        String appVersion = "";
        open();

        String strsql = "SELECT " + "chrUpdatedWeb" + " FROM " + "APK_Details";

        Cursor cursor = db.rawQuery(strsql, null);

        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                appVersion = cursor.getString(cursor.getColumnIndex("chrUpdatedWeb"));
            }
            cursor.close();
        }
        close();

        return appVersion;
    }

    /**
     * Returns 0 when no designation named 'BE' exists.
     */
    public int getDesignationCode() {
        String strSQL = "select intGlCode from Designation_Mst WHERE Designation = 'BE'";
        int code = 0;
        Cursor cursor = db.rawQuery(strSQL, null);

        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                code = cursor.getInt(cursor.getColumnIndex("intGlCode"));

            }
            cursor.close();
        }
        return code;
    }

    /**
     * Returns the intGlCode of the first row the query yields, or 0 when there are no rows.
     */
    public int getDesignationCodeSelf() {
        String strSQL = "select intGlCode from Designation_Mst WHERE (varDisplayname = 'Self' OR varDisplayname != 'self')";
        int code = 0;
        Cursor cursor = db.rawQuery(strSQL, null);

        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                code = cursor.getInt(cursor.getColumnIndex("intGlCode"));

            }
            cursor.close();
        }
        return code;
    }

    /**
     * Returns an empty string when no designation has this code.
     */
    public String getDesignationName(int desiCode) {
        String designationName = "";
        String strsql = "SELECT * FROM Designation_Mst WHERE intGlCode = " + desiCode;

        Cursor cursor = db.rawQuery(strsql, null);
        Log.i("---", strsql);
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                designationName = cursor.getString(cursor.getColumnIndex("Designation"));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return designationName;
    }

    /**
     * Returns the employee's designation code (fk_DesiGlCode), not a name. Returns 0 when the
     * employee is not found.
     */
    public int getDesignationNameFromEmpMst(int empCode) {
        int designationName = 0;
        String strsql = "SELECT * FROM Employee_Mst WHERE intGlCode = " + empCode;

        Cursor cursor = db.rawQuery(strsql, null);
        Log.i("---", strsql);
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                designationName = cursor.getInt(cursor.getColumnIndex("fk_DesiGlCode"));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return designationName;
    }

    /**
     * A designation order that is NULL or an empty string maps to -1. -1 is also returned when the
     * employee or their designation row does not exist.
     */
    public int getDesignationOrderByEmpCode(int empCode) {
        String strSQL = "SELECT CASE WHEN (DM.intDesiOrder IS NULL OR DM.intDesiOrder = '') THEN -1 " +
                "ELSE DM.intDesiOrder END AS DesiOrder FROM Employee_Mst AS EM " +
                "INNER JOIN Designation_Mst AS DM ON EM.fk_DesiGlCode = DM.intGlCode " +
                "WHERE EM.intGlCode = " + empCode;
        int code = -1;
        Cursor cursor = db.rawQuery(strSQL, null);

        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                code = cursor.getInt(cursor.getColumnIndex("DesiOrder"));

            }
            cursor.close();
        }
        return code;
    }

    /**
     * Returns null, not an empty list, when Designation_Mst has no rows.
     */
    public ArrayList<clsDesignation> getDesignations() {
        String query = "SELECT * FROM Designation_Mst Order by intGlCode";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            ArrayList<clsDesignation> arrData = new ArrayList<>();
            clsDesignation clsRowData;

            if (cursor.moveToFirst()) {
                do {
                    clsRowData = new clsDesignation();

                    clsRowData.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    clsRowData.setDesignation(cursor.getString(cursor.getColumnIndex("Designation")));
                    clsRowData.setVarDisplayName(cursor.getString(cursor.getColumnIndex("varDisplayname")));

                    arrData.add(clsRowData);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return arrData;
        }
        cursor.close();

        return null;
    }

    /**
     * Same as getDesignations, but sorted by intDesiOrder instead of intGlCode. Also returns null
     * when the table is empty.
     */
    public ArrayList<clsDesignation> getDesignationsFlutter() {
        String query = "SELECT * FROM Designation_Mst Order by intDesiOrder";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            ArrayList<clsDesignation> arrData = new ArrayList<>();
            clsDesignation clsRowData;

            if (cursor.moveToFirst()) {
                do {
                    clsRowData = new clsDesignation();

                    clsRowData.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    clsRowData.setDesignation(cursor.getString(cursor.getColumnIndex("Designation")));
                    clsRowData.setVarDisplayName(cursor.getString(cursor.getColumnIndex("varDisplayname")));

                    arrData.add(clsRowData);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return arrData;
        }
        cursor.close();

        return null;
    }

    /**
     * Excludes the 'Self' and 'self' display names, which are the only two spellings this query
     * checks. Returns null when nothing remains.
     */
    public ArrayList<clsDesignation> getDesignationsSelfRemove() {
        String query = "SELECT * FROM Designation_Mst where (varDisplayname != 'Self' and varDisplayname != 'self') Order by intGlCode";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            ArrayList<clsDesignation> arrData = new ArrayList<>();
            clsDesignation clsRowData;

            if (cursor.moveToFirst()) {
                do {
                    clsRowData = new clsDesignation();

                    clsRowData.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    clsRowData.setDesignation(cursor.getString(cursor.getColumnIndex("Designation")));
                    clsRowData.setVarDisplayName(cursor.getString(cursor.getColumnIndex("varDisplayname")));

                    arrData.add(clsRowData);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return arrData;
        }
        cursor.close();

        return null;
    }



    public ArrayList<RegionModel> getDetailsZoneRegion(String cat, int id, int zone, int hq) {
        String query = "";
        if (cat.equalsIgnoreCase("Z")) {
            query = "SELECT GM.intGlCode AS intGlCode,\n" +
                    "       GM.varGeoName AS name\n" +
                    "  FROM Geo_Mst AS GM\n" +
                    " WHERE GM.fk_GTGlCode = 1 ORDER BY GM.varGeoName;";
        } else if (cat.equalsIgnoreCase("R")) {
            query = "SELECT GM.intGlCode AS intGlCode,\n" +
                    "       GM.varGeoName AS name\n" +
                    "  FROM Geo_Mst AS GM\n" +
                    " WHERE ( GM.ref_GMGlCode_Parent = " + id + " \n           OR\n       0 = " + id + " ) AND GM.fk_GTGlCode = 2 ORDER BY GM.varGeoName;";
        } else if (cat.equalsIgnoreCase("H")) {
            query = " SELECT tt.intGlCode AS intGlCode,\n" +
                    "       tt.varGeoName AS name\n" +
                    "  FROM ( \n" +
                    "    SELECT *\n" +
                    "      FROM Geo_Mst AS GM\n" +
                    "     WHERE gm.ref_GMGlCode_Parent IN ( \n" +
                    "               SELECT gmr.intGlCode\n" +
                    "                 FROM Geo_Mst gmr\n" +
                    "                WHERE ( gmr.ref_GMGlCode_Parent = " + zone + " \n" +
                    "                          OR\n" +
                    "                      " + zone + " = 0 ) \n" +
                    "                      AND\n" +
                    "                      gmr.fk_GTGlCode = 2 \n" +
                    "           ) \n" +
                    "            \n" +
                    ") \n" +
                    "AS tt\n" +
                    " WHERE ( tt.ref_GMGlCode_Parent = " + id + " \n           OR\n       " + id + " = 0 ) ORDER BY tt.varGeoName;\n" +
                    "\n";
        } else if (cat.equalsIgnoreCase("E")) {
            String condition;
            if (hq == 0) {
                condition = "SELECT tt.intGlCode FROM ( SELECT *\n" +
                        "                          FROM Geo_Mst AS GM\n" +
                        "                         WHERE gm.ref_GMGlCode_Parent IN ( \n" +
                        "                                   SELECT gmr.intGlCode\n" +
                        "                                    FROM Geo_Mst gmr\n" +
                        "                                    WHERE ( gmr.ref_GMGlCode_Parent = " + zone + " \n" +
                        "                                              OR\n" +
                        "                                         " + zone + " = 0 ) \n" +
                        "                                          AND\n" +
                        "                                         gmr.fk_GTGlCode = 2 \n" +
                        "                               ) \n" +
                        "                    ) \n" +
                        "                    AS tt\n" +
                        "                     WHERE ( tt.ref_GMGlCode_Parent = " + id + " \n" +
                        "                               OR\n" +
                        "                           " + id + " = 0 ) ";
            } else {
                condition = hq + "";
            }

            query = " SELECT EM.intGlCode AS intGlCode,\n" +
                    "       EM.varEmpName AS name\n" +
                    "  FROM Emp_Child_Employees AS ECE\n" +
                    "       INNER JOIN Employee_Mst AS EM\n" +
                    "               ON EM.intGlCode = ECE.fk_EmpGlCode_Jr\n" +
                    " WHERE ECE.fk_EmpGlCode = " + getFkEmpGlCode() + " \n" +
                    "       AND\n" +
                    "       ECE.fk_DesiglCode_Jr = 4 \n" +
                    "       AND\n" +
                    "       ECE.fk_GmGlCode_HQ_Jr IN ( " + condition + " ) \n" +
                    " ORDER BY EM.varEmpName;\n\n";
        }
        Log.e("getDetailsZoneRegion::", cat + "-->" + query);
        Cursor cursor = db.rawQuery(query, null);
        ArrayList<RegionModel> regionModels;
        if (cursor != null && cursor.getCount() > 0) {
            regionModels = new ArrayList<>();
            RegionModel model = new RegionModel();
            model.setIntGlCode(0);
            model.setName("All");
            regionModels.add(model);
            if (cursor.moveToFirst()) {
                do {
                    model = new RegionModel();
                    model.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    model.setName(cursor.getString(cursor.getColumnIndex("name")));
                    regionModels.add(model);
                } while (cursor.moveToNext());

            }
            cursor.close();
        } else {
            regionModels = new ArrayList<>();
            RegionModel model = new RegionModel();
            model.setIntGlCode(0);
            model.setName("No Data");
            regionModels.add(model);
        }
        Log.e("getDetailsZoneRegion::", regionModels.toString());
        return regionModels;
    }


    public ArrayList<clsDesignation> getDivision() {
        ArrayList<clsDesignation> basicList = new ArrayList<>();
        String _query = "select * from Division_Mst";
        Cursor cursor = db.rawQuery(_query, null);

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("intGlCode"));
                    String name = cursor.getString(cursor.getColumnIndex("varDivisionName"));

                    clsDesignation obj = new clsDesignation();
                    obj.setIntGlCode(id);
                    obj.setVarDisplayName(name);
                    basicList.add(obj);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        return basicList;
    }

    public ArrayList<String> getDivisionName() {
        ArrayList<String> basicList = new ArrayList<>();
        String _query = "select * from Division_Mst";
        Cursor cursor = db.rawQuery(_query, null);
        basicList.add("Select Division");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("intGlCode"));
                    String name = cursor.getString(cursor.getColumnIndex("varDivisionName"));

                    clsDesignation obj = new clsDesignation();
                    obj.setIntGlCode(id);
                    obj.setVarDisplayName(name);

                    basicList.add(name);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        return basicList;
    }

    public int getDocBE(int doctor) {
        String _query = "select fk_EmpGlCode_BE from Doctor_Details where intGlCode = " + doctor;
        int se = 0;
        Cursor cursor = db.rawQuery(_query, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                se = cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode_BE"));
            }
            cursor.close();
        }
        return se;
    }


    public ArrayList<DocCheModel> getDocCheListData(String char_DOC_CHE, String doc_Cat_Items, String doc_Cat_category, String doc_cat_SE) {
        String _query;
        ArrayList<DocCheModel> _dcList = new ArrayList<DocCheModel>();
        Cursor cursor_temp;
        ArrayList<String> queryArgs = new ArrayList<String>();
        ArrayList<String> categoryArgs = new ArrayList<String>();

        int length = doc_Cat_category.trim().length();
        String doc_category = length > 0 ? " AND dc.intGlCode IN (" + bindList(doc_Cat_category, categoryArgs) + ") " : "";
        String se = doc_cat_SE.length() > 0 && Integer.parseInt(doc_cat_SE) > 0 ? " AND dd.fk_EmpGlCode_BE = " + doc_cat_SE + " " : "";

        if (char_DOC_CHE.equalsIgnoreCase("D")) {
            _query = "SELECT dd.intGlCode AS intGlCode,\n" +
                    "       dd.varDrCode AS drCode,\n" +
                    "       trim(dd.varDrName) AS drName,\n" +
                    "       trim(cm.varCityName) AS cityName,\n" +
                    "       ms.varSpeciality AS speciality,\n" +
                    "       dc.varCategory AS category,dd.fk_EmpGlCode_BE AS fk_EmpGlCode_BE\n" +
                    "  FROM Doctor_Details AS dd\n" +
                    "       INNER JOIN Dr_Category AS dc\n" +
                    "               ON dc.intGlCode = dd.fk_DCGlCode\n" +
                    "       INNER JOIN City_Mst AS cm\n" +
                    "               ON cm.intGlCode = dd.fk_CityGlCode\n" +
                    "       INNER JOIN Medical_Speciality AS ms\n" +
                    "               ON ms.intGlCode = dd.fk_MedSpecGlCode " + doc_category + " " + se + " order by dd.varDrName;\n";
            queryArgs.addAll(categoryArgs);
        } else {
            _query = "SELECT cm.intGlCode AS intGlCode,\n" +
                    "       cm.varChemistCode  AS drCode,\n" +
                    "       trim(cm.varChemistName) AS drName,\n" +
                    "       trim(cms.varCityName) AS cityName\n" +
                    "  FROM Chemist_Mst AS cm\n" +
                    "       INNER JOIN City_Mst AS cms\n" +
                    "               ON cms.intGlCode = cm.fk_CityGlCode\n" +
                    " WHERE cm.intGlCode IN ( " + bindList(doc_Cat_Items, queryArgs) + " ) order by cm.varChemistName;";
        }

        Log.d(":::", _query);
        cursor_temp = db.rawQuery(_query, queryArgs.toArray(new String[0]));

        if (cursor_temp != null && cursor_temp.getCount() > 0) {
            if (cursor_temp.moveToFirst()) {
                DocCheModel dcObject;
                do {
                    dcObject = new DocCheModel();
                    dcObject.setIntGlCode(cursor_temp.getInt(cursor_temp.getColumnIndex("intGlCode")));
                    dcObject.setDrCode(cursor_temp.getString(cursor_temp.getColumnIndex("drCode")));
                    dcObject.setDrName(cursor_temp.getString(cursor_temp.getColumnIndex("drName")));
                    dcObject.setCity(cursor_temp.getString(cursor_temp.getColumnIndex("cityName")));

                    if (char_DOC_CHE.equalsIgnoreCase("D")) {
                        dcObject.setCategory(cursor_temp.getString(cursor_temp.getColumnIndex("category")));
                        dcObject.setSpeciality(cursor_temp.getString(cursor_temp.getColumnIndex("speciality")));
                        dcObject.setFk_EmpGlCode_BE(cursor_temp.getInt(cursor_temp.getColumnIndex("fk_EmpGlCode_BE")));
                    } else {
                        dcObject.setFk_EmpGlCode_BE(0);
                    }
                    _dcList.add(dcObject);
                } while (cursor_temp.moveToNext());
            }
        }
        if (cursor_temp != null) {
            cursor_temp.close();
        }
        return _dcList;
    }

    private static String bindList(String csv, ArrayList<String> args) {
        StringBuilder placeholders = new StringBuilder();
        for (String part : csv.split(",")) {
            if (placeholders.length() > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            args.add(part.trim());
        }
        return placeholders.toString();
    }

    public ArrayList<EmployeeObject> getDocSecondaryEmployee(String doc_cat_HQ, int le, boolean isVisitor) {
        String _query;
        ArrayList<EmployeeObject> e_list = null;
        if (doc_cat_HQ.equalsIgnoreCase("All")) {
            _query = "SELECT DISTINCT EM.varEmpName as varEmpName ,EM.intGlCode as intGlCode, ECE.fk_EmpGlCode as code1 FROM Emp_Child_Employees AS ECE INNER JOIN Employee_Mst AS EM ON ECE.fk_EmpGlCode = EM.intGlCode";
            _query += " WHERE ECE.fk_DesiGlCode = 4";
        } else {
            _query = "SELECT DISTINCT EM.varEmpName as varEmpName ,EM.intGlCode as intGlCode, ECE.fk_EmpGlCode as code1 FROM Emp_Child_Employees AS ECE INNER JOIN Employee_Mst AS EM ON ECE.fk_EmpGlCode = EM.intGlCode WHERE ECE.fk_GmGlCode_HQ = " + le + " ";
            _query += " AND ECE.fk_DesiGlCode = 4";
        }
        _query += " order by EM.varEmpName;";
        Cursor cursor = db.rawQuery(_query, null);

        if (cursor != null && cursor.getCount() > 0) {
            e_list = new ArrayList<EmployeeObject>();
            EmployeeObject eObject;
            if (cursor.moveToFirst()) {
                if (isVisitor) {
                    eObject = new EmployeeObject();
                    eObject.setIntGlCode(0);
                    eObject.setVarEmpName("Select Employee");
                    e_list.add(eObject);
                } else {
                    eObject = new EmployeeObject();
                    eObject.setIntGlCode(0);
                    eObject.setVarEmpName("All");
                    e_list.add(eObject);
                }
                do {
                    eObject = new EmployeeObject();
                    eObject.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    eObject.setVarEmpName(cursor.getString(cursor.getColumnIndex("varEmpName")));
                    e_list.add(eObject);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return e_list;
    }

    public String getDoctorLocation(int doctorId, String address) {
        String _query = "SELECT " + address + " FROM Doctor_Details AS dd WHERE dd.intGlCode = " + doctorId;
        String temp = "";
        Cursor cursor = db.rawQuery(_query, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    temp = cursor.getString(cursor.getColumnIndex(address));
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        return temp;
    }

    public JSONArray getDoctorPOBDetailsJsonRecords() {

        String _query = "SELECT * FROM " + "Doctor_POB_Details" + " WHERE chrSyncFlag = 'Y'  ORDER BY intGlCode ASC";
        Cursor cursor = db.rawQuery(_query, null);

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject;
                    int totalRows = cursor.getCount();

                    for (int i = 0; i < totalRows; i++) {
                        jsonObject = new JSONObject();
                        jsonObject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        jsonObject.put("fk_DrPOBGlCode", cursor.getInt(cursor.getColumnIndex("fk_DrPOBGlCode")));
                        jsonObject.put("fk_ProductGlCode", cursor.getInt(cursor.getColumnIndex("fk_ProductGlCode")));
                        jsonObject.put("decOrderQty", cursor.getInt(cursor.getColumnIndex("decOrderQty")));
                        jsonObject.put("decFreeQty", cursor.getInt(cursor.getColumnIndex("decFreeQty")));


                        String dtEntryDate = cursor.getString(cursor.getColumnIndex("dtEntryDate"));
                        if (dtEntryDate != null && !dtEntryDate.equalsIgnoreCase("null")) {
                            jsonObject.put("dtEntryDate", dtEntryDate);
                        } else {
                            jsonObject.put("dtEntryDate", "");
                        }

                        String chrDeleteFlag = cursor.getString(cursor.getColumnIndex("chrDeleteFlag"));
                        if (chrDeleteFlag != null && !chrDeleteFlag.equalsIgnoreCase("null")) {
                            jsonObject.put("chrDeleteFlag", chrDeleteFlag);
                        } else {
                            jsonObject.put("chrDeleteFlag", "");
                        }
                        String chrSyncFlag = cursor.getString(cursor.getColumnIndex("chrSyncFlag"));

                        if (chrSyncFlag != null && !chrSyncFlag.equalsIgnoreCase("null")) {
                            jsonObject.put("chrSyncFlag", chrSyncFlag);
                        } else {
                            jsonObject.put("chrSyncFlag", "");
                        }
                        jsonObject.put("fk_EmpGlCode_SyncBy", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode_SyncBy")));
                        jsonArray.put(jsonObject);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    return jsonArray;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    public JSONArray getDoctorPOBDetailsRequestJsonRecords() {

        String _query = "SELECT * FROM " + "Dr_POB_Details_Request" + " WHERE chrSyncFlag = 'Y'  ORDER BY intGlCode ASC";
        Cursor cursor = db.rawQuery(_query, null);

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject;
                    int totalRows = cursor.getCount();

                    for (int i = 0; i < totalRows; i++) {
                        jsonObject = new JSONObject();
                        jsonObject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        jsonObject.put("fk_DrGlCode", cursor.getInt(cursor.getColumnIndex("fk_DrGlCode")));
                        jsonObject.put("fk_EmpGlCode", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
                        jsonObject.put("fk_ProductGlCode", cursor.getInt(cursor.getColumnIndex("fk_ProductGlCode")));
                        String dtOrderDate = cursor.getString(cursor.getColumnIndex("dtOrderDate"));
                        if (dtOrderDate != null && !dtOrderDate.equalsIgnoreCase("null")) {
                            jsonObject.put("dtOrderDate", dtOrderDate);
                        } else {
                            jsonObject.put("dtOrderDate", "");
                        }
                        jsonObject.put("decOrderQty", cursor.getInt(cursor.getColumnIndex("decOrderQty")));
                        jsonObject.put("decFreeQty", cursor.getInt(cursor.getColumnIndex("decFreeQty")));
                        String dtEntryDate = cursor.getString(cursor.getColumnIndex("dtEntryDate"));
                        if (dtEntryDate != null && !dtEntryDate.equalsIgnoreCase("null")) {
                            jsonObject.put("dtEntryDate", dtEntryDate);
                        } else {
                            jsonObject.put("dtEntryDate", "");
                        }

                        String chrDeleteFlag = cursor.getString(cursor.getColumnIndex("chrDeleteFlag"));
                        if (chrDeleteFlag != null && !chrDeleteFlag.equalsIgnoreCase("null")) {
                            jsonObject.put("chrDeleteFlag", chrDeleteFlag);
                        } else {
                            jsonObject.put("chrDeleteFlag", "");
                        }
                        String chrSyncFlag = cursor.getString(cursor.getColumnIndex("chrSyncFlag"));

                        if (chrSyncFlag != null && !chrSyncFlag.equalsIgnoreCase("null")) {
                            jsonObject.put("chrSyncFlag", chrSyncFlag);
                        } else {
                            jsonObject.put("chrSyncFlag", "");
                        }
                        jsonArray.put(jsonObject);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    return jsonArray;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public JSONArray getDoctorPOBJsonRecords() {

        String _query = "SELECT * FROM " + "Doctor_POB" + " WHERE chrSyncFlag = 'Y'  ORDER BY intGlCode ASC";
        Cursor cursor = db.rawQuery(_query, null);

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject;
                    int totalRows = cursor.getCount();

                    for (int i = 0; i < totalRows; i++) {
                        jsonObject = new JSONObject();
                        jsonObject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        String varOrderNo = cursor.getString(cursor.getColumnIndex("varOrderNo"));
                        if (varOrderNo != null && !varOrderNo.equalsIgnoreCase("null")) {
                            jsonObject.put("varOrderNo", varOrderNo);
                        } else {
                            jsonObject.put("varOrderNo", "");
                        }
                        jsonObject.put("fk_EmpGlCode", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
                        jsonObject.put("fk_DesiGlCode", cursor.getInt(cursor.getColumnIndex("fk_DesiGlCode")));
                        jsonObject.put("fk_GMGlCode", cursor.getInt(cursor.getColumnIndex("fk_GMGlCode")));
                        jsonObject.put("fk_DivisionGlCode", cursor.getInt(cursor.getColumnIndex("fk_DivisionGlCode")));
                        jsonObject.put("fk_DrGlCode", cursor.getInt(cursor.getColumnIndex("fk_DrGlCode")));
                        jsonObject.put("fk_StockistGlCode", cursor.getInt(cursor.getColumnIndex("fk_StockistGlCode")));
                        String dtOrderDate = cursor.getString(cursor.getColumnIndex("dtOrderDate"));
                        if (dtOrderDate != null && !dtOrderDate.equalsIgnoreCase("null")) {
                            jsonObject.put("dtOrderDate", dtOrderDate);
                        } else {
                            jsonObject.put("dtOrderDate", "");
                        }

                        String dtExpDeliveryDate = cursor.getString(cursor.getColumnIndex("dtExpDeliveryDate"));
                        if (dtExpDeliveryDate != null && !dtExpDeliveryDate.equalsIgnoreCase("null")) {
                            jsonObject.put("dtExpDeliveryDate", dtExpDeliveryDate);
                        } else {
                            jsonObject.put("dtExpDeliveryDate", "");
                        }

                        String varRemarks = cursor.getString(cursor.getColumnIndex("varRemarks"));
                        if (varRemarks != null && !varRemarks.equalsIgnoreCase("null")) {
                            jsonObject.put("varRemarks", varRemarks);
                        } else {
                            jsonObject.put("varRemarks", "");
                        }

                        String chrEntryFrom = cursor.getString(cursor.getColumnIndex("chrEntryFrom"));
                        if (chrEntryFrom != null && !chrEntryFrom.equalsIgnoreCase("null")) {
                            jsonObject.put("chrEntryFrom", chrEntryFrom);
                        } else {
                            jsonObject.put("chrEntryFrom", "");
                        }

                        String dtEntryDate = cursor.getString(cursor.getColumnIndex("dtEntryDate"));
                        if (dtEntryDate != null && !dtEntryDate.equalsIgnoreCase("null")) {
                            jsonObject.put("dtEntryDate", dtEntryDate);
                        } else {
                            jsonObject.put("dtEntryDate", "");
                        }

                        String chrDeleteFlag = cursor.getString(cursor.getColumnIndex("chrDeleteFlag"));
                        if (chrDeleteFlag != null && !chrDeleteFlag.equalsIgnoreCase("null")) {
                            jsonObject.put("chrDeleteFlag", chrDeleteFlag);
                        } else {
                            jsonObject.put("chrDeleteFlag", "");
                        }
                        String chrSyncFlag = cursor.getString(cursor.getColumnIndex("chrSyncFlag"));

                        if (chrSyncFlag != null && !chrSyncFlag.equalsIgnoreCase("null")) {
                            jsonObject.put("chrSyncFlag", chrSyncFlag);
                        } else {
                            jsonObject.put("chrSyncFlag", "");
                        }
                        jsonObject.put("fk_EmpGlCode_SyncBy", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode_SyncBy")));
                        jsonArray.put(jsonObject);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    return jsonArray;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }



	/**
	 * Collects every pending row (chrSyncFlag 'Y') as JSON in ascending intGlCode order. Returns
	 * null both when nothing is pending and on a JSON error, so callers cannot tell those cases
	 * apart.
	 */
	public JSONArray getDoctorPOBRequestJsonRecords(){
		String sql = "SELECT * FROM Dr_POB_Request WHERE chrSyncFlag = 'Y' "
				+ " ORDER BY intGlCode ASC";

		Cursor cursor = db.rawQuery(sql, null);

		if (cursor != null) {

			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					JSONArray arrayList = new JSONArray();
					JSONObject jsonItem = null;

					int intGlCodeIndex = cursor
							.getColumnIndex("intGlCode");
					int fk_EmpGlCodeIndex = cursor
							.getColumnIndex("fk_EmpGlCode");
					int fk_DesiGlCodeIndex = cursor
							.getColumnIndex("fk_DesiGlCode");
					int fk_GMGlCodeIndex = cursor
							.getColumnIndex("fk_GMGlCode");
					int fk_DivisionGlCodeIndex = cursor
							.getColumnIndex("fk_DivisionGlCode");
					int fk_DrGlCodeIndex = cursor
							.getColumnIndex("fk_DrGlCode");
					int fk_StockistGlCodeIndex = cursor
							.getColumnIndex("fk_StockistGlCode");
					int dtOrderDateIndex = cursor
							.getColumnIndex("dtOrderDate");
					int dtExpDeliveryDateIndex = cursor
							.getColumnIndex("dtExpDeliveryDate");
					int varRemarksIndex = cursor
							.getColumnIndex("varRemarks");
					int chrEntryFromIndex = cursor
							.getColumnIndex("chrEntryFrom");
					int dtEntryDateIndex = cursor
							.getColumnIndex("dtEntryDate");
					int chrDeleteFlagIndex = cursor
							.getColumnIndex("chrDeleteFlag");
					int chrSyncFlagIndex = cursor
							.getColumnIndex("chrSyncFlag");
					int fk_EmpGlCode_SubIndex = cursor
							.getColumnIndex("fk_EmpGlCode_Sub");
					int dtApprovedDateIndex = cursor
							.getColumnIndex("dtApprovedDate");
					int varRejectReasonIndex = cursor
							.getColumnIndex("varRejectReason");
					int chrStatusIndex = cursor
							.getColumnIndex("chrStatus");

					// The loop runs getCount() times and advances once per pass, so it relies on
					// the cursor starting at the first row.
					for (int index = 0; index < cursor.getCount(); index++) {
						jsonItem = new JSONObject();

						jsonItem.put("intGlCode",
								cursor.getInt(intGlCodeIndex));
						jsonItem.put("fk_EmpGlCode",
								cursor.getInt(fk_EmpGlCodeIndex));
						jsonItem.put("fk_DesiGlCode",
								cursor.getInt(fk_DesiGlCodeIndex));
						jsonItem.put("fk_GMGlCode",
								cursor.getInt(fk_GMGlCodeIndex));
						jsonItem.put(
								"fk_DivisionGlCode",
								cursor.getInt(fk_DivisionGlCodeIndex));
						jsonItem.put("fk_DrGlCode",
								cursor.getInt(fk_DrGlCodeIndex));
						jsonItem.put(
								"fk_StockistGlCode",
								cursor.getInt(fk_StockistGlCodeIndex));
						String dtOrderDate = cursor
								.getString(dtOrderDateIndex);
						// NULL columns and the literal text "null" (any case) are both sent as "",
						// so the receiver never sees JSON null for these string fields.
						if (dtOrderDate != null
								&& !dtOrderDate.equalsIgnoreCase("null")) {
							jsonItem.put(
									"dtOrderDate",
									dtOrderDate);
						} else {
							jsonItem.put(
									"dtOrderDate",
									"");
						}

						String dtExpDeliveryDate = cursor
								.getString(dtExpDeliveryDateIndex);
						if (dtExpDeliveryDate != null
								&& !dtExpDeliveryDate.equalsIgnoreCase("null")) {
							jsonItem.put(
									"dtExpDeliveryDate",
									dtExpDeliveryDate);
						} else {
							jsonItem.put(
									"dtExpDeliveryDate",
									"");
						}

						String varRemarks = cursor
								.getString(varRemarksIndex);
						if (varRemarks != null
								&& !varRemarks.equalsIgnoreCase("null")) {
							jsonItem.put(
									"varRemarks",
									varRemarks);
						} else {
							jsonItem.put(
									"varRemarks",
									"");
						}

						String chrEntryFrom = cursor
								.getString(chrEntryFromIndex);
						if (chrEntryFrom != null
								&& !chrEntryFrom.equalsIgnoreCase("null")) {
							jsonItem.put(
									"chrEntryFrom",
									chrEntryFrom);
						} else {
							jsonItem.put(
									"chrEntryFrom",
									"");
						}

						String dtEntryDate = cursor
								.getString(dtEntryDateIndex);
						if (dtEntryDate != null
								&& !dtEntryDate.equalsIgnoreCase("null")) {
							jsonItem.put(
									"dtEntryDate",
									dtEntryDate);
						} else {
							jsonItem.put(
									"dtEntryDate",
									"");
						}

						String chrDeleteFlag = cursor
								.getString(chrDeleteFlagIndex);
						if (chrDeleteFlag != null
								&& !chrDeleteFlag.equalsIgnoreCase("null")) {
							jsonItem.put(
									"chrDeleteFlag",
									chrDeleteFlag);
						} else {
							jsonItem.put(
									"chrDeleteFlag",
									"");
						}

						String chrSyncFlag = cursor
								.getString(chrSyncFlagIndex);
						if (chrSyncFlag != null
								&& !chrSyncFlag.equalsIgnoreCase("null")) {
							jsonItem.put(
									"chrSyncFlag",
									chrSyncFlag);
						} else {
							jsonItem.put(
									"chrSyncFlag",
									"");
						}

						// getInt returns 0 for a NULL column, so missing integer keys go out as 0
						// rather than empty.
						jsonItem.put(
								"fk_EmpGlCode_Sub",
								cursor.getInt(fk_EmpGlCode_SubIndex));

						String dtApprovedDate = cursor
								.getString(dtApprovedDateIndex);
						if (dtApprovedDate != null
								&& !dtApprovedDate.equalsIgnoreCase("null")) {
							jsonItem.put(
									"dtApprovedDate",
									dtApprovedDate);
						} else {
							jsonItem.put(
									"dtApprovedDate",
									"");
						}

						String varRejectReason = cursor
								.getString(varRejectReasonIndex);
						if (varRejectReason != null
								&& !varRejectReason.equalsIgnoreCase("null")) {
							jsonItem.put(
									"varRejectReason",
									varRejectReason);
						} else {
							jsonItem.put(
									"varRejectReason",
									"");
						}

						String chrStatus = cursor
								.getString(chrStatusIndex);
						if (chrStatus != null
								&& !chrStatus.equalsIgnoreCase("null")) {
							jsonItem.put(
									"chrStatus",
									chrStatus);
						} else {
							jsonItem.put(
									"chrStatus",
									"");
						}

						arrayList.put(jsonItem);
						cursor.moveToNext();
					}
					// The cursor is closed only on the success path; an empty result or a
					// JSONException returns without closing it.
					cursor.close();
					return arrayList;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Joins the non-empty clinic, residence and third address fields with ", ". Example: "A",
	 * empty, "C" gives "A, C". Returns "" when the doctor is not found.
	 */
	public String getDrAddress(int drCode) {
		StringBuilder address = new StringBuilder();
		Cursor cur = null;

		String sql = "select varAddressClinic, varAddressResi, varAddress3"
				+ " from Doctor_Details where intGlCode = '" + drCode + "'";

		cur = db.rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				String addressClin, addressResi, address3;
				while (true) {
					addressClin = cur.getString(cur
							.getColumnIndex("varAddressClinic"));
					addressResi = cur.getString(cur
							.getColumnIndex("varAddressResi"));
					address3 = cur.getString(cur.getColumnIndex("varAddress3"));
					if (addressClin != null && !addressClin.equalsIgnoreCase("")) {
						// Replacing the builder rather than appending means that with several
						// matching rows a later clinic address discards text gathered from earlier
						// rows.
						address = new StringBuilder(addressClin);
					}

					if (addressResi != null && !addressResi.equalsIgnoreCase("")) {
						// The separator is added only when something precedes it, so the result
						// never starts with ", ".
						if (address.length() != 0) {
							addressResi = StringUtils2.concat(", ", addressResi);
						}
						address.append(addressResi);
					}

					if (address3 != null && !address3.equalsIgnoreCase("")) {
						if (address.length() != 0) {
							address3 = StringUtils2.concat(", ", address3);
						}
						address.append(address3);
					}
					if (!cur.moveToNext())
						break;
				}
			}
		}
		// cur is closed without a null check, unlike getDrAllSpeciality.
		cur.close();
		return address.toString().trim();
	}

    public ArrayList<ModelDrSpeciality> getDrAllSpeciality(
            String spnParentLabel) {
        Cursor dtCur = null;
        ModelDrSpeciality specialityData = null;
        ArrayList<ModelDrSpeciality> arrSpclData = new ArrayList<ModelDrSpeciality>();

        // Sorting on LOWER(varSpeciality) makes the list order case-insensitive.
        String query = "SELECT Distinct intGlCode as code, varSpeciality as name FROM Medical_Speciality Order By LOWER(varSpeciality)";

        dtCur = db.rawQuery(query, null);

        // The placeholder entry with code 0 is added only when at least one speciality exists, so
        // an empty table yields an empty list rather than a list holding just the placeholder.
        if (dtCur != null && dtCur.getCount() > 0) {

            specialityData = new ModelDrSpeciality();
            specialityData.setIntGlCode(0);
            // Example: spnParentLabel "Speciality" gives "Select Speciality" as the first spinner
            // item.
            specialityData.setVarSpeciality("Select " + spnParentLabel);
            arrSpclData.add(specialityData);

            if (dtCur.moveToFirst()) {
                do {
                    specialityData = new ModelDrSpeciality();

                    specialityData.setIntGlCode(dtCur.getInt(dtCur.getColumnIndex("code")));
                    specialityData.setVarSpeciality(dtCur.getString(dtCur.getColumnIndex("name")));

                    arrSpclData.add(specialityData);
                } while (dtCur.moveToNext());
            }
        }

        if (dtCur != null)
            dtCur.close();
        return arrSpclData;
    }

	public ArrayList<SMSCode> getDrCodeGiftSample(boolean isCurrentMonth,
			boolean isSendMSG, String smsType) {

		String date;
		CreateQueries objCreateQueries = new CreateQueries();
		if (isCurrentMonth) {
			date = objCreateQueries.currentDays();
		} else {
			date = objCreateQueries.previousDays();
		}

		String sendMSGFlag = "Y";
		if (isSendMSG)
			sendMSGFlag = "N";

		String sql = "SELECT Distinct SS.ref_DrGlCode AS drGlCode, DD.varSMSCode AS varSMSCode FROM SMS_System AS SS INNER JOIN Doctor_Details DD on DD.intGlCode = SS.ref_DrGlCode INNER JOIN Dr_GiftSample AS DG ON DG.ref_DrGlCode = SS.ref_DrGlCode AND DG.dtGivenDate Like ?"
				+ " AND SS.chrDeleteFlag = ?"
				+ " AND DG.chrType = ?"
				+ " AND DG.chrSyncFlag = 'Y'";

		ArrayList<SMSCode> arrCode = null;
		// The trailing "%" turns the LIKE into a prefix match, so any dtGivenDate starting with
		// the date string from CreateQueries matches, whatever time part follows it.
		Cursor doctorCursor = db.rawQuery(sql, new String[] { date + "%", sendMSGFlag, smsType });

		int drGlCodeIndex;
		int drSMSCodeIndex;
		if (doctorCursor != null && doctorCursor.getCount() > 0) {
			SMSCode objCode;
			if (doctorCursor.moveToFirst()) {
				arrCode = StringUtils2.newList();
				while (true) {
					drGlCodeIndex = doctorCursor.getColumnIndex("drGlCode");
					drSMSCodeIndex = doctorCursor.getColumnIndex("varSMSCode");
					objCode = new SMSCode();
					objCode.setCode(doctorCursor.getInt(drGlCodeIndex));
					objCode.setDrSMSCode(doctorCursor.getString(drSMSCodeIndex));
					arrCode.add(objCode);
					if (!doctorCursor.moveToNext())
						break;
				}
			}
			doctorCursor.close();
		}
		// Returns null, not an empty list, when no row matches; callers must check for null before
		// iterating.
		return arrCode;
	}

	public int getDrGMGlCode(int drGlCode){

		// The column is aliased RowCount although it holds fk_GmGlCode, not a count; the lookup
		// below must use the alias. Returns 0 when the doctor is not found.
		String sql = "select fk_GmGlCode as RowCount from Doctor_Details where intGlCode = " + drGlCode;

		Cursor cursor = db.rawQuery(sql, null);
		int index;
		int gmGlCode = 0;

		if (cursor != null && cursor.getCount() > 0){

			if (cursor.moveToFirst()){

				index = cursor.getColumnIndex("RowCount");
				gmGlCode = cursor.getInt(index);
			}
			cursor.close();
		}

		return gmGlCode;
	}

	/**
	 * Same pending-row export as getDoctorPOBRequestJsonRecords, but an empty result returns an
	 * empty array rather than null; null is returned only on a JSONException.
	 */
	public JSONArray getDrGiftSampleJsonRecords(){

		String sql = "SELECT * FROM Dr_GiftSample WHERE chrSyncFlag = 'Y' ORDER BY intGlCode ASC";

		Cursor cursor = db.rawQuery(sql, null);

		JSONArray arrayList = null;

		JSONObject jsonItem = null;


		try{

			int intGlCodeIndex, fk_EmpGlCodeIndex, ref_DrGlCodeIndex, ref_ProductGlCode,
					ref_GiftGlCodeIndex, intQtyIndex, varRemarksIndex, dtGivenDateIndex, chrTypeIndex,
					dtEntryDateIndex, chrDeleteFlagIndex, chrSyncFlagIndex;

			if (cursor != null && cursor.getCount() > 0) {


				cursor.moveToFirst();

				arrayList = new JSONArray();

				intGlCodeIndex = cursor.getColumnIndex("intGlCode");
				fk_EmpGlCodeIndex=cursor.getColumnIndex("fk_EmpGlCode");
				ref_DrGlCodeIndex=cursor.getColumnIndex("ref_DrGlCode");
				ref_ProductGlCode=cursor.getColumnIndex("ref_ProductGlCode");
				ref_GiftGlCodeIndex=cursor.getColumnIndex("ref_GiftGlCode");
				intQtyIndex=cursor.getColumnIndex("intQty");
				varRemarksIndex=cursor.getColumnIndex("varRemarks");
				dtGivenDateIndex=cursor.getColumnIndex("dtGivenDate");
				chrTypeIndex=cursor.getColumnIndex("chrType");
				dtEntryDateIndex=cursor.getColumnIndex("dtEntryDate");
				chrDeleteFlagIndex=cursor.getColumnIndex("chrDeleteFlag");
				chrSyncFlagIndex=cursor.getColumnIndex("chrSyncFlag");

				String strFieldValue;

				for (int index = 0; index < cursor.getCount(); index++) {

					jsonItem = new JSONObject();
					jsonItem.put("intGlCode", cursor.getInt(intGlCodeIndex));
					jsonItem.put("fk_EmpGlCode", cursor.getInt(fk_EmpGlCodeIndex));
					jsonItem.put("ref_DrGlCode", cursor.getInt(ref_DrGlCodeIndex));
					jsonItem.put("ref_ProductGlCode", cursor.getInt(ref_ProductGlCode));
					jsonItem.put("ref_GiftGlCode", cursor.getInt(ref_GiftGlCodeIndex));
					jsonItem.put("intQty", cursor.getInt(intQtyIndex));

					strFieldValue = cursor.getString(varRemarksIndex);
					if (strFieldValue != null && !strFieldValue.equalsIgnoreCase("null")) {
						jsonItem.put("varRemarks", strFieldValue);
					} else {
						jsonItem.put("varRemarks", "");
					}

					strFieldValue = cursor.getString(dtGivenDateIndex);
					if (strFieldValue != null && !strFieldValue.equalsIgnoreCase("null")) {
						jsonItem.put("dtGivenDate", strFieldValue);
					} else {
						jsonItem.put("dtGivenDate", "");
					}

					strFieldValue = cursor.getString(chrTypeIndex);
					if (strFieldValue != null && !strFieldValue.equalsIgnoreCase("null")) {
						jsonItem.put("chrType", strFieldValue);
					} else {
						jsonItem.put("chrType", "");
					}

					strFieldValue = cursor.getString(dtEntryDateIndex);
					if (strFieldValue != null && !strFieldValue.equalsIgnoreCase("null")) {
						jsonItem.put("dtEntryDate", strFieldValue);
					} else {
						jsonItem.put("dtEntryDate", "");
					}

					strFieldValue = cursor.getString(chrDeleteFlagIndex);
					if (strFieldValue != null && !strFieldValue.equalsIgnoreCase("null")) {
						jsonItem.put("chrDeleteFlag", strFieldValue);
					} else {
						jsonItem.put("chrDeleteFlag", "");
					}

					strFieldValue = cursor.getString(chrSyncFlagIndex);
					if (strFieldValue != null && !strFieldValue.equalsIgnoreCase("null")) {
						jsonItem.put("chrSyncFlag", strFieldValue);
					} else {
						jsonItem.put("chrSyncFlag", "");
					}

					arrayList.put(jsonItem);

					cursor.moveToNext();
				}
			}

			// Not reached when a JSONException is thrown, so the cursor stays open in that case.
			if(cursor != null)
				cursor.close();

		}catch(JSONException e){
			e.printStackTrace();
			arrayList = null;
		}

		return arrayList;
	}

	public int getDrGroupVisitBrandCompititorDetails(boolean isGenericCamp, int deviceEmpGlCode, int drGlCode, int dgmGlCode, String currentDate, String dataType, int sampleOrPOPGlCode, int intCompetitorOrder, int popBrandGlCode, int dghvGlCode){

		int drCount = 0;

		// deviceEmpGlCode, dgmGlCode, drGlCode and dghvGlCode are appended as ints, while only
		// currentDate and dataType are bound; the two bind values must stay in this order to match
		// the two "?" placeholders.
		String query =  "SELECT count(*) AS RowCount\n  FROM Dr_Group_Visit_Brand_Camp_Details\n  WHERE fk_EmpGlCode = " + deviceEmpGlCode
		+ " AND  dtVisitDate = ?"
		+ " and chrDataType = ?"
		+ " AND fk_DGMGlCode =  " + dgmGlCode;

		// A generic camp row has no doctor: fk_DrGlCode is NULL, empty or 0, so drGlCode is
		// ignored here and only dghvGlCode narrows the match.
		if (isGenericCamp) {
			query = StringUtils2.concat(query,
					" AND  ( ifnull(fk_DrGlCode,'')=''  OR  fk_DrGlCode = 0 ) AND  fk_DGHVGlCode = ",
					dghvGlCode);
		} else{
			query = query + " AND fk_DrGlCode = " + drGlCode
					+ " AND  fk_DGHVGlCode = " + dghvGlCode;
		}

		// Only "B", "C" and "T" add an extra filter; any other dataType counts rows on the base
		// conditions alone. Comparison is case-insensitive here, but chrDataType in SQL is
		// compared exactly against the bound dataType.
		if (dataType.equalsIgnoreCase("B"))
			query = StringUtils2.concat(query,
					" AND fk_PGGlCode =  ", popBrandGlCode);
		if (dataType.equalsIgnoreCase("C"))
			query = StringUtils2.concat(query,
					" AND fk_ServiceGlCode_Camp =  ", sampleOrPOPGlCode);
		if (dataType.equalsIgnoreCase("T"))
			query = StringUtils2.concat(query,
					" AND intCompetitorOrder =  ",
							intCompetitorOrder);

		StringUtils2.logDebug("", query);



		// count(*) always yields one row, so drCount is 0 only when no row matches or the cursor
		// is null.
		Cursor cur = db.rawQuery(query, new String[] { currentDate, dataType });

		int index;

		if (cur != null) {
			if (cur.moveToFirst()) {
				index = cur.getColumnIndex("RowCount");
				drCount = cur.getInt(index);
			}
			cur.close();
		}
return drCount;
	}

	/**
	 * No ORDER BY is given, so row order is whatever SQLite returns. String columns are sent as
	 * read, so a NULL column becomes a missing key instead of "".
	 */
	public JSONArray getDrJointVisitData(){

		String sql = "SELECT * FROM Emp_DR_Joint_Visit_Detail WHERE chrSyncFlag = 'Y' ";

		Cursor cursor = db.rawQuery(sql, null);

		if (cursor != null) {

			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					JSONArray arrayList = new JSONArray();
					JSONObject jsonItem = null;

					int intGlCodeIndex = cursor.getColumnIndex("intGlCode");
					int fk_EmpGlCodeIndex = cursor.getColumnIndex("fk_EmpGlCode");
					int fk_DrGlCodeIndex = cursor.getColumnIndex("fk_DrGlCode");
					int fk_DivisionGlCodeIndex = cursor.getColumnIndex("fk_DivisionGlCode");
					// The column name is spelled fk_DesiGlcode with a lowercase c; the lookup and
					// the JSON key must keep that spelling.
					int fk_DesiGlCodeIndex = cursor.getColumnIndex("fk_DesiGlcode");
					int dtDateIndex = cursor.getColumnIndex("dtDate");
					int fk_EmpGlCode_VisitWithIndex = cursor.getColumnIndex("fk_EmpGlCode_VisitWith");
					int chrEntryFromIndex = cursor.getColumnIndex("chrEntryFrom");
					int dtEntryDateIndex = cursor.getColumnIndex("dtEntryDate");
					int fk_PersonGlCodeIndex = cursor.getColumnIndex("fk_PersonGlCode");
					int chrDeleteFlagIndex = cursor.getColumnIndex("chrDeleteFlag");
					int fk_EmpGlCode_SyncByIndex = cursor.getColumnIndex("fk_EmpGlCode_SyncBy");

					for (int index = 0; index < cursor.getCount(); index++) {
						jsonItem = new JSONObject();


						jsonItem.put("intGlCode", cursor.getInt(intGlCodeIndex));
						jsonItem.put("fk_EmpGlCode", cursor.getInt(fk_EmpGlCodeIndex));
						jsonItem.put("fk_DrGlCode", cursor.getInt(fk_DrGlCodeIndex));
						jsonItem.put("fk_DivisionGlCode", cursor.getInt(fk_DivisionGlCodeIndex));
						jsonItem.put("fk_DesiGlcode", cursor.getInt(fk_DesiGlCodeIndex));
						jsonItem.put("dtDate", cursor.getString(dtDateIndex));
						jsonItem.put("fk_EmpGlCode_VisitWith", cursor.getInt(fk_EmpGlCode_VisitWithIndex));
						jsonItem.put("chrEntryFrom", cursor.getString(chrEntryFromIndex));
						jsonItem.put("dtEntryDate", cursor.getString(dtEntryDateIndex));
						jsonItem.put("fk_PersonGlCode", cursor.getInt(fk_PersonGlCodeIndex));
						jsonItem.put("chrDeleteFlag", cursor.getString(chrDeleteFlagIndex));
						jsonItem.put("fk_EmpGlCode_SyncBy", cursor.getInt(fk_EmpGlCode_SyncByIndex));
						// Every row here was selected with chrSyncFlag 'Y', so the constant
						// matches the stored value.
						jsonItem.put("chrSyncFlag", "Y");




						arrayList.put(jsonItem);
						cursor.moveToNext();
					}
					cursor.close();
					return arrayList;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Appends the qualification of every matching row with no separator; a null column is appended
	 * as the text "null" by StringBuilder.
	 */
	public String getDrQualification(int drGlCode){
		StringBuilder qualification = new StringBuilder();
		Cursor cur = null;

		String sql = "select varQualification from Doctor_Details where intGlCode = '" + drGlCode + "'";

		cur = db.rawQuery(sql, null);
		int qualificationIndex;
		if (cur != null && cur.getCount() > 0){
			if (cur.moveToFirst()){
				String qualificationStr;
				while (true){
					qualificationIndex = cur.getColumnIndex("varQualification");
					qualificationStr = cur.getString(qualificationIndex);

					qualification.append(qualificationStr);

					if (!cur.moveToNext())
						break;
				}
			}
		}
		cur.close();
		return qualification.toString().trim();
	}

	/**
	 * The caller owns the returned cursor and must close it. It is already positioned on the first
	 * row; with no rows moveToFirst leaves it past the end. currentDate is bound twice, first for
	 * DG.dtgivendate and then for SS.dtmsgdate.
	 */
	public Cursor getDrVisitData(int drGlCode, String currentDate){
		//Visit details
		String sql = "SELECT  SS.dtNextFollowUpDate, SS.varTime, SS.varRemarks ,SS.intglCode, DG.chrtype , PM.intGlcode AS Product_intGlcode , PM.varProductname ,  SM.intglcode AS Sample_intGlcode ,    SM.varProductname AS Samples , DG.intqty ,  GM.intglcode AS Gift_intGlcode ,   GM.vargiftname, SS.ref_CampaignGlCode AS ref_CampaignGlCode  FROM    SMS_System AS SS  LEFT JOIN Dr_GiftSample AS DG ON DG.ref_Drglcode = "
				+ drGlCode
				+ " AND DG.ref_DrGlCode = SS.ref_DrGlCode AND DG.dtgivendate = ?"
				+ "  AND DG.chrdeleteflag = 'N' LEFT JOIN Product_Mst AS PM ON DG.ref_Productglcode = PM.intglcode  and DG.chrType='P' LEFT JOIN Product_Mst AS SM ON DG.ref_Productglcode = SM.intglcode  and DG.chrType='S' LEFT JOIN Gift_Mst AS GM ON DG.ref_giftglcode = GM.intglcode  and DG.chrType='G' AND GM.chrActive = 'Y' AND GM.chrActiveForDR = 'Y' WHERE   SS.ref_Drglcode = "
				+ drGlCode + " AND SS.dtmsgdate = ? AND SS.chrdeleteflag = 'N'";

		StringUtils2.logDebug("--> ", sql);

		Cursor c = db.rawQuery(sql, new String[] { currentDate, currentDate });
		c.moveToFirst();
		return c;
	}

	/**
	 * Distinct query over the listed columns, ordered by dtEntryDate, with no WHERE clause, so
	 * every stored location row is exported, not just pending ones.
	 */
	public JSONArray getEmp_LocationTrackRecords(){
		Cursor cursor = db.query(true,
				"Emp_LocationTrack",
				new String []{"intGlCode",
					"fk_EmpGlCode",
					"dtDate",
					"varLatitude",
					"varLongitude",
					"dtEntryDate",
					"chrEntryFrom"},
				null,
				null,
				"dtEntryDate",
				null,
				null,
				null);

		if (cursor != null){

			try{
				if (cursor.getCount() > 0){

					cursor.moveToFirst();

					JSONArray arrayList = new JSONArray();
					JSONObject jsonItem = null;

					int intGlCodeIndex = cursor.getColumnIndex("intGlCode");
					int fk_EmpGlCodeIndex = cursor.getColumnIndex("fk_EmpGlCode");
					int dtDateIndex = cursor.getColumnIndex("dtDate");
					int varLatitudeIndex = cursor.getColumnIndex("varLatitude");
					int varLongitudeIndex = cursor.getColumnIndex("varLongitude");
					int dtEntryDateIndex = cursor.getColumnIndex("dtEntryDate");
					int chrEntryFromIndex = cursor.getColumnIndex("chrEntryFrom");

					for (int index = 0; index < cursor.getCount(); index++){
						jsonItem = new JSONObject();

						jsonItem.put("intGlCode", cursor.getInt(intGlCodeIndex));
						jsonItem.put("fk_EmpGlCode", cursor.getInt(fk_EmpGlCodeIndex));
						String strDate = cursor.getString(dtDateIndex);
						if (strDate != null && !strDate.equalsIgnoreCase("null")){
							jsonItem.put("dtDate", strDate);
						} else {
							jsonItem.put("dtDate", "");
						}
						// strDate is reused for the coordinates and chrEntryFrom; each value is
						// written before the variable is overwritten.
						strDate = cursor.getString(varLatitudeIndex);
						if (strDate != null && !strDate.equalsIgnoreCase("null")){
							jsonItem.put("varLatitude", strDate);
						} else {
							jsonItem.put("varLatitude", "");
						}
						strDate = cursor.getString(varLongitudeIndex);
						if (strDate != null && !strDate.equalsIgnoreCase("null")){
							jsonItem.put("varLongitude", strDate);
						} else {
							jsonItem.put("varLongitude", "");
						}
						strDate = cursor.getString(dtEntryDateIndex);
						if (strDate != null && !strDate.equalsIgnoreCase("null")){
							jsonItem.put("dtEntryDate", strDate);
						} else {
							jsonItem.put("dtEntryDate", "");
						}
						strDate = cursor.getString(chrEntryFromIndex);
						if (strDate != null && !strDate.equalsIgnoreCase("null")){
							jsonItem.put("chrEntryFrom", strDate);
						} else {
							jsonItem.put("chrEntryFrom", "");
						}


						arrayList.put(jsonItem);
						cursor.moveToNext();
					}
					cursor.close();
					return arrayList;
				}
			} catch (JSONException e){
				e.printStackTrace();
				return null;
			}
		}

		return null;
	}




	/**
	 * Builds the upload payload of city-visit rows marked for sync. Returns null when no row
	 * matches or a JSONException is thrown, never an empty array.
	 */
	public JSONArray getEmp_Visited_CityData() {
		// The filter guarantees every row read has chrSyncFlag 'Y', which is why that key is
		// written as a constant below.
		String query = "SELECT * FROM Emp_Visited_City WHERE chrSyncFlag = 'Y' ";
		Cursor mCursor = null;
		mCursor = db.rawQuery(query, null);
		if (mCursor != null) {
			try {
				if (mCursor.getCount() > 0) {
					mCursor.moveToFirst();
					String str = "";
					int recCount = 0;
					JSONArray jsonarray = new JSONArray();
					JSONObject jsonObj = null;
					recCount = mCursor.getCount();

					// Walks by the count taken up front rather than by the result of moveToNext,
					// so exactly getCount() objects are produced.
					for (int i = 0; i < recCount; i++) {
						jsonObj = new JSONObject();
						jsonObj.put("intGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("intGlCode")));
						jsonObj.put(
								"fk_EmpGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("fk_EmpGlCode")));
						jsonObj.put(
								"fk_SMSReasonGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("fk_SMSReasonGlCode")));
						jsonObj.put(
								"fk_PersonGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("fk_PersonGlCode")));
						jsonObj.put("fk_PersonGlCode_Updated", mCursor
								.getInt(mCursor
										.getColumnIndex("fk_PersonGlCode_Updated")));
						jsonObj.put(
								"fk_SoGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("fk_SoGlCode")));
						jsonObj.put(
								"dtMsgDate",
								mCursor.getString(mCursor
										.getColumnIndex("dtMsgDate")));
						jsonObj.put(
								"fk_CityGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("fk_CityGlCode")));
						str = mCursor.getString(mCursor
								.getColumnIndex("varCityName"));
						// A SQL NULL and the literal text "null" (any case) both become "", so the
						// server never receives the word null for these text fields.
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varCityName", str);
						} else {
							jsonObj.put("varCityName", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("varStateName"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varStateName", str);
						} else {
							jsonObj.put("varStateName", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("chrVisit"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("chrVisit", str);
						} else {
							jsonObj.put("chrVisit", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("dtEntryDate"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("dtEntryDate", str);
						} else {
							jsonObj.put("dtEntryDate", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("dtLastUpdateDate"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("dtLastUpdateDate", str);
						} else {
							jsonObj.put("dtLastUpdateDate", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("chrDeleteFlag"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("chrDeleteFlag", str);
						} else {
							jsonObj.put("chrDeleteFlag", str);
						}
						// Taken from the WHERE clause rather than read from the row.
						jsonObj.put("chrSyncFlag", "Y");
						jsonarray.put(jsonObj);
						mCursor.moveToNext();
					}
					mCursor.close();
					return jsonarray;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns a list headed by a placeholder with code 0, or null when no matching employee
	 * exists. With isCommonData the shared AppConstants.employeeNames list is rebuilt in the same
	 * order, so index n in both lists refers to the same entry.
	 */
	public ArrayList<EmployeeObject> getEmployee(boolean isCommonData,
			boolean isVacantEmp) {
		ArrayList<EmployeeObject> arrayListEmployee = null;
		EmployeeObject employeeObject;
		Cursor cursor = null;
		// Cleared even when the query later returns no rows, which leaves the shared name list
		// empty.
		if (isCommonData)
			AppConstants.employeeNames.clear();

		StringBuilder query = new StringBuilder();
		// The vacant-only restriction applies only when the caller asks for it and the
		// chrAllowVisitOnlyForVacantBE flag is set. Otherwise all employees with fk_DesiGlCode 4
		// are listed.
		if (isVacantEmp && checkFlagLableMst("chrAllowVisitOnlyForVacantBE")) {
			query.append("SELECT intGlCode, varEmpName FROM Employee_Mst WHERE fk_DesiGlCode = 4 AND chrVacant = 'Y' ORDER BY varEmpName");
		} else {
			query.append("SELECT intGlCode, varEmpName FROM Employee_Mst WHERE fk_DesiGlCode = 4 ORDER BY varEmpName");
		}

		cursor = db.rawQuery(query.toString(), null);
		if (cursor != null && (cursor.getCount() > 0)) {
			arrayListEmployee = new ArrayList<EmployeeObject>();

			if (cursor.moveToFirst()) {
				employeeObject = new EmployeeObject();
				// Code 0 marks the placeholder entry; real rows carry their intGlCode.
				employeeObject.setIntGlCode(0);
				if (isCommonData) {
					employeeObject.setVarEmpName("Select Employee");
					AppConstants.employeeNames.add("Select Employee");
				} else {
					employeeObject.setVarEmpName("All");
				}
				arrayListEmployee.add(employeeObject);

				do {
					employeeObject = new EmployeeObject();
					employeeObject
							.setIntGlCode(cursor.getInt(cursor
									.getColumnIndex("intGlCode")));
					String empName = cursor.getString(cursor
							.getColumnIndex("varEmpName"));
					employeeObject.setVarEmpName(empName);
					if (isCommonData) {
						AppConstants.employeeNames.add(empName);
					}
					arrayListEmployee.add(employeeObject);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arrayListEmployee;
	}

	/**
	 * Same employee set as the unfiltered branch of getEmployee, but with no placeholder entry.
	 * Returns null when empty.
	 */
	public ArrayList<EmployeeObject> getEmployeeBEAll() {
		ArrayList<EmployeeObject> arrayListEmployee = null;
		EmployeeObject employeeObject;
		Cursor cursor = null;
		int intEmpGlCode;
		cursor = db.rawQuery(
				"SELECT intGlCode, varEmpName FROM Employee_Mst WHERE fk_DesiGlCode = 4 ORDER BY varEmpName",
				null);
		if (cursor != null && (cursor.getCount() > 0)) {
			arrayListEmployee = new ArrayList<EmployeeObject>();

			if (cursor.moveToFirst()) {
				do {
					intEmpGlCode = cursor.getInt(cursor
							.getColumnIndex("intGlCode"));
					employeeObject = new EmployeeObject();
					employeeObject.setIntGlCode(intEmpGlCode);
					String empName = cursor.getString(cursor
							.getColumnIndex("varEmpName"));
					employeeObject.setVarEmpName(empName);
					arrayListEmployee.add(employeeObject);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arrayListEmployee;
	}

	/**
	 * intType is matched against designation_mst.intDesiOrder, not against a designation code.
	 * Names are sorted case-insensitively, so "anil" sorts next to "Anil". Returns null when
	 * empty, otherwise a list headed by a code-0 placeholder.
	 */
	public ArrayList<EmployeeObject> getEmployeeDetails(int intType,
			boolean isSelectEmp) {
		ArrayList<EmployeeObject> arrayListEmployee = null;
		EmployeeObject employeeObject;
		Cursor cursor = null;
		int intEmpGlCode;

		StringBuilder query = new StringBuilder();
		query.append("SELECT EM.intGlCode as intGlCode,\n       ");
		query.append("EM.varEmpName as varEmpName FROM Employee_Mst AS EM INNER JOIN designation_mst AS DM\n               ");
		query.append("ON DM.intGlCode = Em.fk_DesiGlCode WHERE DM.intDesiOrder = "
				+ intType + " ORDER BY LOWER(EM.varEmpName);");
		StringUtils2.log("", query.toString());
		cursor = db.rawQuery(query.toString(), null);
		if (cursor != null && (cursor.getCount() > 0)) {
			arrayListEmployee = new ArrayList<EmployeeObject>();

			if (cursor.moveToFirst()) {
				employeeObject = new EmployeeObject();
				employeeObject.setIntGlCode(0);
				if (isSelectEmp) {
					employeeObject.setVarEmpName("Select Emp Name");
				} else {
					employeeObject.setVarEmpName("All");
				}
				arrayListEmployee.add(employeeObject);

				do {
					intEmpGlCode = cursor.getInt(cursor
							.getColumnIndex("intGlCode"));
					employeeObject = new EmployeeObject();
					employeeObject.setIntGlCode(intEmpGlCode);
					String empName = cursor.getString(cursor
							.getColumnIndex("varEmpName"));
					employeeObject.setVarEmpName(empName);
					arrayListEmployee.add(employeeObject);

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arrayListEmployee;
	}

	/**
	 * Returns the open cursor. Closing it is the caller's job. Lists non-vacant ('N') employees
	 * with a non-zero designation, excluding the code returned by getFkEmpGlCode, ordered by
	 * intDesiOrder.
	 */
	public Cursor getEmployeeJointVisit() {
		StringBuilder query = new StringBuilder();
		query.append("SELECT ");
		query.append("intGlCode").append(", ");
		query.append("varEmpName").append(", ");
		query.append("fk_DesiGlCode").append(", ");
		query.append("varDesignation");
		query.append(" from ").append("Employee_Mst");
		query.append(" WHERE ").append("fk_DesiGlCode != 0");
		query.append(" AND ").append("chrVacant=").append("'N'");
		query.append(" AND ").append("intGlCode != ")
				.append(getFkEmpGlCode());
		query.append(" ORDER BY intDesiOrder ASC");
		Cursor mCursor = db.rawQuery(query.toString(), null);
		return mCursor;
	}

	/**
	 * empGlCode is inserted verbatim inside IN (...), so it must be a comma-separated list of
	 * codes such as "12,15". The caller must close the returned cursor.
	 */
	public Cursor getEmployeeJointVisitFilter(String empGlCode) {
		StringBuilder query = new StringBuilder();
		query.append("SELECT ");
		query.append("intGlCode").append(", ");
		query.append("varEmpName").append(", ");
		query.append("fk_DesiGlCode").append(", ");
		query.append("varDesignation");
		query.append(" from ").append("Employee_Mst");
		query.append(" WHERE ").append("intGlCode IN ")
				.append("(").append(empGlCode).append(")");

		Cursor mCursor = db.rawQuery(query.toString(), null);
		return mCursor;
	}

	/**
	 * Lists every employee whose chrVacant is not 'Y', ordered by designation order and then by
	 * name. Returns null when the query yields nothing.
	 */
	public ArrayList<EmployeeObject> getEmployeeNEW(boolean isCommonData) {
		ArrayList<EmployeeObject> arrayListEmployee = null;
		EmployeeObject employeeObject;
		Cursor cursor = null;
		int intEmpGlCode;

		// Read once before the loop and used to drop the current employee's own row from the
		// result.
		final int intFkEmpGlCode = getFkEmpGlCode();

		if (isCommonData)
			AppConstants.employeeNames.clear();

		final String queryString = "SELECT em.intGlCOde as intGlCode,\n"
				+ "       Em.varEmpName as varEmpName ,\n"
				+ "       dm.varDisplayname as varDisplayname\n"
				+ "  FROM Employee_Mst AS em\n"
				+ "       INNER JOIN Designation_Mst AS DM\n"
				+ "               ON DM.intGlCode = em.fk_DesiGlCode\n"
				+ " WHERE em.chrVacant != 'Y'\n"
				+ " ORDER BY dm.intDesiOrder,\n"
				+ "           em.varEmpName;";
		cursor = db.rawQuery(queryString, null);
		if (cursor != null && (cursor.getCount() > 0)) {

			arrayListEmployee = new ArrayList<EmployeeObject>();
			if (cursor.moveToFirst()) {
				employeeObject = new EmployeeObject();
				employeeObject.setIntGlCode(0);
				if (isCommonData) {
					employeeObject.setVarEmpName("Select Employee");
					AppConstants.employeeNames.add("Select Employee");
				} else {
					// Without isCommonData the code-0 entry stands for the current employee
					// ("Self"), the row that the loop below skips.
					employeeObject.setIntGlCode(0);
					employeeObject.setVarEmpName("Self");
				}
				arrayListEmployee.add(employeeObject);

				do {
					intEmpGlCode = cursor.getInt(cursor
							.getColumnIndex("intGlCode"));
					// The skip applies to both lists, so the shared names stay index-aligned with
					// arrayListEmployee.
					if (intFkEmpGlCode != intEmpGlCode) {
						employeeObject = new EmployeeObject();
						employeeObject.setIntGlCode(intEmpGlCode);
						String empName = cursor.getString(cursor
								.getColumnIndex("varEmpName"));
						// The display text gets the designation in brackets, e.g. "Ravi (MR)",
						// while employeeNames receives only the bare name.
						employeeObject.setVarEmpName(empName
								+ " ("
								+ cursor.getString(cursor
										.getColumnIndex("varDisplayname")) + ")");
						if (isCommonData) {
							AppConstants.employeeNames.add(empName);
						}
						arrayListEmployee.add(employeeObject);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arrayListEmployee;
	}

	/**
	 * Like getEmployeeBEAll but keeps only chrVacant 'H' or 'N', and is headed by an "All" entry
	 * with code 0. Returns null when empty.
	 */
	public ArrayList<EmployeeObject> getEmployeeWithoutVacant() {
		ArrayList<EmployeeObject> arrayListEmployee = null;
		EmployeeObject employeeObject;
		Cursor cursor = null;
		int intEmpGlCode;
		cursor = db.rawQuery(
				"SELECT intGlCode, varEmpName FROM Employee_Mst WHERE fk_DesiGlCode = 4 AND chrVacant IN ('H','N') ORDER BY varEmpName   ",
				null);
		if (cursor != null && (cursor.getCount() > 0)) {
			arrayListEmployee = new ArrayList<EmployeeObject>();
			if (cursor.moveToFirst()) {
				employeeObject = new EmployeeObject();
				employeeObject.setIntGlCode(0);
				employeeObject.setVarEmpName("All");
				arrayListEmployee.add(employeeObject);

				do {
					intEmpGlCode = cursor.getInt(cursor
							.getColumnIndex("intGlCode"));
					employeeObject = new EmployeeObject();
					employeeObject.setIntGlCode(intEmpGlCode);
					String empName = cursor.getString(cursor
							.getColumnIndex("varEmpName"));
					employeeObject.setVarEmpName(empName);
					arrayListEmployee.add(employeeObject);

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arrayListEmployee;
	}

	/**
	 * Builds the upload payload of extra doctor visits marked for sync, ordered by intGlCode.
	 * Returns null when nothing matches or a JSONException is thrown.
	 */
	public JSONArray getExtraVisitDoctor() {
		String query = "SELECT * FROM SMS_Extra_Dr_Visit WHERE chrSyncFlag = 'Y'  ORDER BY intGlCode ASC";
		Cursor mCursor = null;
		mCursor = db.rawQuery(query, null);

		if (mCursor != null) {
			try {
				if (mCursor.getCount() > 0) {
					mCursor.moveToFirst();
					String str = "";
					int recCount = 0;
					JSONArray jsonarray = new JSONArray();
					JSONObject jsonObj = null;
					recCount = mCursor.getCount();

					for (int i = 0; i < recCount; i++) {
						jsonObj = new JSONObject();
						jsonObj.put("intGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("intGlCode")));
						jsonObj.put(
								"varDrName",
								mCursor.getString(mCursor
										.getColumnIndex("varDrName")));
						// This raw value is replaced further down by the normalized varRemarks
						// put, so the final key never holds null.
						jsonObj.put(
								"varRemarks",
								mCursor.getString(mCursor
										.getColumnIndex("varRemarks")));
						jsonObj.put(
								"fk_EmpGlCode",
								mCursor.getInt(mCursor
										.getColumnIndex("fk_EmpGlCode")));
						str = mCursor.getString(mCursor
								.getColumnIndex("dtMsgDate"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("dtMsgDate", str);
						} else {
							jsonObj.put("dtMsgDate", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("dtEntryDate"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("dtEntryDate", str);
						} else {
							jsonObj.put("dtEntryDate", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("varCustomerType"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varCustomerType", str);
						} else {
							jsonObj.put("varCustomerType", str);
						}
						str = mCursor.getString(mCursor
								.getColumnIndex("varRemarks"));
						// Overwrites the earlier varRemarks entry; JSONObject.put keeps only the
						// last value for a key.
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varRemarks", str);
						} else {
							jsonObj.put("varRemarks", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("dtLastUpdateDate"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("dtLastUpdateDate", str);
						} else {
							jsonObj.put("dtLastUpdateDate", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("varLocationLatitude"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varLocationLatitude", str);
						} else {
							jsonObj.put("varLocationLatitude", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("varLocationLongitude"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varLocationLongitude", str);
						} else {
							jsonObj.put("varLocationLongitude", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("chrLocationType"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("chrLocationType", str);
						} else {
							jsonObj.put("chrLocationType", str);
						}

						// Read from the row here, unlike the city-visit payload, which writes a
						// constant.
						str = mCursor.getString(mCursor
								.getColumnIndex("chrSyncFlag"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("chrSyncFlag", str);
						} else {
							jsonObj.put("chrSyncFlag", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("chrDeleteFlag"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("chrDeleteFlag", str);
						} else {
							jsonObj.put("chrDeleteFlag", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("chrEntryFrom"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("chrEntryFrom", str);
						} else {
							jsonObj.put("chrEntryFrom", str);
						}

						str = mCursor.getString(mCursor
								.getColumnIndex("varPlace"));
						if (str == null || str.equalsIgnoreCase("null")) {
							str = "";
							jsonObj.put("varPlace", str);
						} else {
							jsonObj.put("varPlace", str);
						}

						jsonarray.put(jsonObj);
						mCursor.moveToNext();
					}
					mCursor.close();
					return jsonarray;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns a visit count for one employee and designation, or null when no branch matches the
	 * option and customer type, or when the query returns no row. "Today" restricts the count to
	 * DV.dtDate equal to today's date. Any other filter value counts across all dates.
	 */
	public clsVisitedMedSpe getFirstLevelRelationData(String chrFilterType,
			String chrOption, int fk_DesiGlCode, int fk_EmpGlCode,
			String varCustType) {
		AppUtils.log(Log.WARN, "varCustType11", "--> " + varCustType);
		AppUtils.log(Log.WARN, "option11", "--> " + chrOption);
		StringBuilder query = new StringBuilder();
		String queryString = "";
		clsVisitedMedSpe visitedMedSpe = null;

		Cursor mCursor = null;

		// Compared as text with dtDate, so this format must match how visit dates are stored.
		String todayDate = AppUtils.formatDate(new Date());

		if (chrFilterType.equalsIgnoreCase("Today")) {
			// The Speciality and Category queries for DR are currently the same SQL. Only the join
			// table differs between DR, CH and ST.
			if (chrOption.equalsIgnoreCase("Speciality")
					&& varCustType.equalsIgnoreCase("DR")) {
				String query1 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " and DV.dtDate = '" + todayDate
						+ "' AND EM.intGlCode = " + fk_EmpGlCode
						+ "  AND DV.varCustType = '" + varCustType + "'"
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query1, null);
				query.append(query1);

			} else if (chrOption.equalsIgnoreCase("Category")
					&& varCustType.equalsIgnoreCase("DR")) {
				String query2 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " and DV.dtDate = '" + todayDate
						+ "' AND EM.intGlCode = " + fk_EmpGlCode
						+ "  AND DV.varCustType = '" + varCustType + "'"
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query2, null);
				query.append(query2);

			} else if (chrOption.equalsIgnoreCase("Category")
					&& varCustType.equalsIgnoreCase("CH")) {
				String query3 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Chemist_Mst AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " and DV.dtDate = '" + todayDate
						+ "' AND EM.intGlCode = " + fk_EmpGlCode
						+ "  AND DV.varCustType = '" + varCustType + "'"
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query3, null);
				query.append(query3);

			} else if (varCustType.equalsIgnoreCase("ST")) {
				String query4 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Stockist_Mst AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " and DV.dtDate = '" + todayDate
						+ "' AND EM.intGlCode = " + fk_EmpGlCode
						+ "  AND DV.varCustType = '" + varCustType + "'"
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query4, null);
				query.append(query4);
			}

			// Kept only for the log line below; the cursor has already been opened.
			queryString = query.toString();

		}

		else {
			if (chrOption.equalsIgnoreCase("Speciality")
					&& varCustType.equalsIgnoreCase("DR")) {
				String query5 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " AND EM.intGlCode = " + fk_EmpGlCode
						+ " AND DV.varCustType = '" + varCustType + "' "
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query5, null);
				query.append(query5);

			} else if (chrOption.equalsIgnoreCase("Category")
					&& varCustType.equalsIgnoreCase("DR")) {
				String query6 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " AND EM.intGlCode = " + fk_EmpGlCode
						+ " AND DV.varCustType = '" + varCustType + "' "
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query6, null);
				query.append(query6);

			} else if (chrOption.equalsIgnoreCase("Category")
					&& varCustType.equalsIgnoreCase("CH")) {
				String query7 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Chemist_Mst AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " AND EM.intGlCode = " + fk_EmpGlCode
						+ " AND DV.varCustType = '" + varCustType + "' "
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query7, null);
				query.append(query7);

			} else if (varCustType.equalsIgnoreCase("ST")) {
				String query8 = "SELECT EM.varEmpName AS name, Count( DISTINCT DV.intGlCode ) AS count FROM Doctor_Visit AS DV "
						+ " INNER JOIN Stockist_Mst AS DD ON DD.intGlCode = DV.fk_DrGlCode"
						+ " INNER JOIN Employee_Mst AS EM ON EM.intGLCode = DV.fk_EmpGlCode"
						+ " where DV.fk_DesiGlCode = " + fk_DesiGlCode
						+ " AND EM.intGlCode = " + fk_EmpGlCode
						+ " AND DV.varCustType = '" + varCustType + "' "
						+ "GROUP BY DV.fk_EmpGlCode ORDER BY EM.varEmpName";

				visitedMedSpe = null;
				mCursor = db.rawQuery(query8, null);
				query.append(query8);
			}
			queryString = query.toString();

		}
		AppUtils.log(Log.WARN, "queryString11", "--> " + queryString);

		// Grouping by employee while fixing one employee code gives at most one row. If more ever
		// came back, the last row would win.
		if (mCursor != null && mCursor.getCount() > 0) {
			visitedMedSpe = new clsVisitedMedSpe();

			if (mCursor.moveToFirst()) {
				do {
					visitedMedSpe.setName(mCursor.getString(mCursor
							.getColumnIndex("name")));
					visitedMedSpe.setCount(mCursor.getInt(mCursor
							.getColumnIndex("count")));
				} while (mCursor.moveToNext());
			}
		}
		// The cursor is closed here, on both the empty path and the filled path.
		if (mCursor != null) {
			mCursor.close();
		}
		return visitedMedSpe;
	}

/**
 * Query helpers over the app's SQLite database. Every method uses the shared db field, which must
 * be open before any call. Methods returning a Cursor hand ownership to the caller, who must close
 * it.
 */


    /**
     * Returns the distinct employee codes with visits for the given designation and customer type,
     * ordered by employee name. varCustType1 is used twice: mapped to its master table
     * (getTableNameFromCustType) and quoted, as the joined table, and bound, as the DV.varCustType
     * filter. Returns null, not an empty list, when no row matches.
     * All of empArea, grpType and varCustType1 must be non-null, or equalsIgnoreCase throws.
     */
    public ArrayList<clsVisitedMedSpe> getFirstLevelRelationId(String empArea,
            String grpType, int desiOrder, String varCustType1) {
        String queryString1 = null;
        Cursor cursor = null;

        Utility.printLog(Log.WARN, "varCustType1", "--> " + varCustType1);

        // Bound against DV.dtDate, so the stored dates must use the same text format as
        // Utility.formatDate for the "Today" branches to match.
        String todayDate = Utility.formatDate(new Date());

        // With "Today" the visits are limited to today's date. Any other value drops the date
        // filter and only binds the customer type.
        if (empArea.equalsIgnoreCase("Today")) {
            if (grpType.equalsIgnoreCase("Speciality")
                    && varCustType1.equalsIgnoreCase("DR")) {
                // desiOrder is an int, so concatenating it cannot change the statement's shape.
                // GROUP BY fk_EmpGlCode gives one row per employee.
                queryString1 = "SELECT DISTINCT "
                        + "EM.intGlCode"
                        + " AS code FROM "
                        + "Doctor_Visit"
                        + " AS DV  INNER JOIN "
                        + quoteIdentifier(getTableNameFromCustType(varCustType1))
                        + " AS DD ON DD."
                        + "intGlCode"
                        + " = DV."
                        + "fk_DrGlCode"
                        + " INNER JOIN "
                        + "Employee_Mst"
                        + " AS EM ON EM.intGLCode = DV."
                        + "fk_EmpGlCode"
                        + " where DV."
                        + "fk_DesiGlCode"
                        + " = "
                        + desiOrder
                        + " and DV."
                        + "dtDate"
                        + " = ?"
                        + " AND DV." + "varCustType" + " = ?"
                        + "  GROUP BY DV." + "fk_EmpGlCode"
                        + " ORDER BY EM." + "varEmpName";
                cursor = db.rawQuery(queryString1, new String[] { todayDate,
                        varCustType1 });
                Utility.printLog(Log.WARN, "queryString1", "--> " + queryString1);
            } else if (grpType.equalsIgnoreCase("Category")
                    && !varCustType1.equalsIgnoreCase("ST")) {

                queryString1 = "SELECT DISTINCT "
                        + "EM.intGlCode"
                        + " AS code FROM "
                        + "Doctor_Visit"
                        + " AS DV  INNER JOIN "
                        + quoteIdentifier(getTableNameFromCustType(varCustType1))
                        + " AS DD ON DD."
                        + "intGlCode"
                        + " = DV."
                        + "fk_DrGlCode"
                        + " INNER JOIN "
                        + "Employee_Mst"
                        + " AS EM ON EM.intGLCode = DV."
                        + "fk_EmpGlCode"
                        + " where DV."
                        + "fk_DesiGlCode"
                        + " = "
                        + desiOrder
                        + " and DV."
                        + "dtDate"
                        + " = ?"
                        + " AND DV." + "varCustType" + " = ?"
                        + "  GROUP BY DV." + "fk_EmpGlCode"
                        + " ORDER BY EM." + "varEmpName";
                cursor = db.rawQuery(queryString1, new String[] { todayDate,
                        varCustType1 });
                Utility.printLog(Log.WARN, "queryString1", "--> " + queryString1);
            } else {
                queryString1 = "SELECT DISTINCT "
                        + "EM.intGlCode"
                        + " AS code FROM "
                        + "Doctor_Visit"
                        + " AS DV  INNER JOIN "
                        + quoteIdentifier(getTableNameFromCustType(varCustType1))
                        + " AS DD ON DD."
                        + "intGlCode"
                        + " = DV."
                        + "fk_DrGlCode"
                        + " INNER JOIN "
                        + "Employee_Mst"
                        + " AS EM ON EM.intGLCode = DV."
                        + "fk_EmpGlCode"
                        + " where DV."
                        + "fk_DesiGlCode"
                        + " = "
                        + desiOrder
                        + " and DV."
                        + "dtDate"
                        + " = ?"
                        + " AND DV." + "varCustType" + " = ?"
                        + "  GROUP BY DV." + "fk_EmpGlCode"
                        + " ORDER BY EM." + "varEmpName";
                cursor = db.rawQuery(queryString1, new String[] { todayDate,
                        varCustType1 });
                Utility.printLog(Log.WARN, "queryString1", "--> " + queryString1);
            }
        } else {

            if (grpType.equalsIgnoreCase("Speciality")
                    && varCustType1.equalsIgnoreCase("DR")) {
                queryString1 = "SELECT DISTINCT "
                        + "EM.intGlCode"
                        + " AS code FROM "
                        + "Doctor_Visit"
                        + " AS DV  INNER JOIN "
                        + quoteIdentifier(getTableNameFromCustType(varCustType1))
                        + " AS DD ON DD."
                        + "intGlCode"
                        + " = DV."
                        + "fk_DrGlCode"
                        + " INNER JOIN "
                        + "Employee_Mst"
                        + " AS EM ON EM.intGLCode = DV."
                        + "fk_EmpGlCode"
                        + " where DV."
                        + "fk_DesiGlCode"
                        + " = "
                        + desiOrder
                        + " AND DV.varCustType = ?"
                        + "  GROUP BY DV."
                        + "fk_EmpGlCode"
                        + " ORDER BY EM."
                        + "varEmpName";
                cursor = db.rawQuery(queryString1, new String[] { varCustType1 });
                Utility.printLog(Log.WARN, "queryString1", "--> " + queryString1);
            } else if (grpType.equalsIgnoreCase("Category")
                    && !varCustType1.equalsIgnoreCase("ST")) {
                queryString1 = "SELECT DISTINCT "
                        + "EM.intGlCode"
                        + " AS code FROM "
                        + "Doctor_Visit"
                        + " AS DV  INNER JOIN "
                        + quoteIdentifier(getTableNameFromCustType(varCustType1))
                        + " AS DD ON DD."
                        + "intGlCode"
                        + " = DV."
                        + "fk_DrGlCode"
                        + " INNER JOIN "
                        + "Employee_Mst"
                        + " AS EM ON EM.intGLCode = DV."
                        + "fk_EmpGlCode"
                        + " where DV."
                        + "fk_DesiGlCode"
                        + " = "
                        + desiOrder
                        + " AND DV.varCustType = ?"
                        + "  GROUP BY DV."
                        + "fk_EmpGlCode"
                        + " ORDER BY EM."
                        + "varEmpName";
                cursor = db.rawQuery(queryString1, new String[] { varCustType1 });
                Utility.printLog(Log.WARN, "queryString1", "--> " + queryString1);
            } else {
                queryString1 = "SELECT DISTINCT "
                        + "EM.intGlCode"
                        + " AS code FROM "
                        + "Doctor_Visit"
                        + " AS DV  INNER JOIN "
                        + quoteIdentifier(getTableNameFromCustType(varCustType1))
                        + " AS DD ON DD."
                        + "intGlCode"
                        + " = DV."
                        + "fk_DrGlCode"
                        + " INNER JOIN "
                        + "Employee_Mst"
                        + " AS EM ON  EM.intGLCode = DV."
                        + "fk_EmpGlCode"
                        + " where DV."
                        + "fk_DesiGlCode"
                        + " = "
                        + desiOrder
                        + " AND DV.varCustType = ?"
                        + "  GROUP BY DV."
                        + "fk_EmpGlCode"
                        + " ORDER BY EM."
                        + "varEmpName";
                cursor = db.rawQuery(queryString1, new String[] { varCustType1 });
                Utility.printLog(Log.WARN, "queryString1", "--> " + queryString1);
            }
        }
        ArrayList<clsVisitedMedSpe> list = null;
        // rawQuery returns a cursor for an empty result too. The count check is what makes an
        // empty result return null.
        int count = (cursor != null) ? cursor.getCount() : 0;
        if (cursor != null && count > 0) {
            list = new ArrayList<clsVisitedMedSpe>();
            if (cursor.moveToFirst()) {
                do {
                    clsVisitedMedSpe VisitedSpecaltity = new clsVisitedMedSpe();
                    VisitedSpecaltity.setCode(cursor.getInt(cursor
                            .getColumnIndex("code")));
                    list.add(VisitedSpecaltity);
                } while (cursor.moveToNext());
            }
            // Closed only when rows exist. An empty cursor is left open.
            cursor.close();
        }
        return list;

    }

    /**
     * Wraps a name in double quotes so it can be used as a table name, which rawQuery cannot bind
     * as a parameter. Embedded quotes are doubled, so DR becomes "DR" and a"b becomes "a""b". A
     * null name throws NullPointerException.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Reads the employee code from the Login table. It takes the first row only and returns 0 when
     * the table is empty.
     */
    public int getFkEmpGlCode() {
        String query = "SELECT fk_EmpGlCode FROM " + "Login";
        int fkEmpGlCode = 0;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            fkEmpGlCode = cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode"));
        }
        if (cursor != null)
            cursor.close();
        return fkEmpGlCode;
    }

    /**
     * Same as getFkEmpGlCode but for the person code. It returns 0 when Login has no row.
     */
    public int getFkPersonGlCode() {
        Cursor c = null;
        int a = 0;
        c = db.rawQuery("Select fk_PersonGLCode from " + "Login",
                null);
        if (c.moveToFirst()) {
            a = c.getInt(c.getColumnIndex("fk_PersonGlCode"));
        }
        c.close();
        return a;
    }

    /**
     * Lists geographies with fk_GTGlCode = 3, ordered by name. It returns null when none exist.
     */
    public ArrayList<Supportdrawerdata> getGeoName() {
        Cursor c = null;
        int geoCode = 0;
        String geoName = "";
        c = db.rawQuery("SELECT " + "intGLCode" + " AS code , "
                + "varGeoName" + " as geoname" + " FROM "
                + "Geo_Mst" + " where fk_GTGlCode = 3"
                + " ORDER BY varGeoName;", null);
        if (c != null && c.getCount() > 0) {
            ArrayList<Supportdrawerdata> list = new ArrayList<Supportdrawerdata>();
            if (c.moveToFirst()) {
                do {
                    Supportdrawerdata s = new Supportdrawerdata();
                    geoCode = c.getInt(c.getColumnIndex("code"));
                    geoName = c.getString(c.getColumnIndex("geoname"));
                    s.setGeocode(geoCode);
                    s.setGeoname(geoName);
                    list.add(s);
                } while (c.moveToNext());
            }
            c.close();
            return list;
        } else {
            if (c != null)
                c.close();
            return null;
        }

    }

    /**
     * Builds the gift SMS strings for one doctor. Each string is the gift's SMS code, a space,
     * then the given quantity, so a code with a quantity of 5 yields "<code> 5".
     */
    public ArrayList<SMSCode> getGiftCodes(boolean isCurrent,
            boolean isDeleted, int drId) {
        CreateQueries queries = new CreateQueries();
        String dateType = (isCurrent) ? queries.currentDays()
                : queries.previousDays();
        // isDeleted true matches messages with chrDeleteFlag 'N'. isDeleted false matches 'Y'.
        String deleteFlag = (isDeleted == true) ? "N" : "Y";

        SQLiteDatabase db = this.db;
        // dateType is used as a LIKE prefix on dtMsgDate, so any message whose date text starts
        // with it matches. Only synced ('Y') gift rows of type 'G' given on the message date, for
        // gifts active for DR, are joined.
        String sqlQuery = "SELECT GM.varSMSCode" + " || ' ' || " + "DG."
                + "intQty" + " AS giftCode" + " FROM " + "SMS_System"
                + " AS SS" + " INNER JOIN " + "Dr_GiftSample"
                + " AS DG" + " ON DG.ref_DrGlCode = SS.ref_DrGlCode"
                + " INNER JOIN " + "Gift_Mst" + " AS GM"
                + " ON DG.ref_GiftGlCode = GM.intGlCode" + " AND DG."
                + "dtGivenDate" + " = SS." + "dtMsgDate"
                + " AND DG." + "chrType" + " = 'G' AND SS."
                + "chrDeleteFlag" + " = '" + deleteFlag + "'" + " AND DG."
                + "chrSyncFlag" + " = 'Y'" + " AND GM." + "chrActiveForDR"
                + " = 'Y'" + " WHERE SS." + "dtMsgDate" + " Like '"
                + dateType + "%'" + " AND SS.ref_DrGlCode = " + drId;

        Cursor cursor = db.rawQuery(sqlQuery, null);
        String giftCode = "";
        ArrayList<SMSCode> smscode = null;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                smscode = new ArrayList<SMSCode>();
                do {
                    giftCode = cursor.getString(cursor
                            .getColumnIndex("giftCode"));
                    SMSCode sms = new SMSCode();
                    sms.setGiftSMSCode(giftCode);
                    smscode.add(sms);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Null when nothing matches.
        return smscode;
    }

    /**
     * Active gifts ordered by name. designationGlCode 1, 2 and 3 add the DR, CH or ST activity
     * filter. Any other value returns every active gift. The cursor is already moved to the first
     * row and must be closed by the caller.
     */
    public Cursor getGifts(int designationGlCode) {
        String condition = "";
        String query = "";
        String orderBy = "";
        query = "select intGlCode , " + "varGiftName" + " as Name"
                + " from " + "Gift_Mst" + "" + "  where "
                + "chrActive" + " = 'Y' ";

        // limit the list to gifts active for the given customer type
        switch (designationGlCode) {
        case 1:
            condition = " AND " + "chrActiveForDR" + " = 'Y'";
            query = query + condition;
            break;
        case 2:
            condition = " AND " + "chrActiveForCH" + " = 'Y'";
            query = query + condition;
            break;
        case 3:
            condition = " AND " + "chrActiveForST" + " = 'Y'";
            query = query + condition;
            break;
        default:
            break;
        }
        orderBy = " order by " + "varGiftName" + " asc ";
        query += orderBy;

        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * All gifts active for the customer type picked by empId (1 DR, 2 CH, 3 ST), left joined to
     * the quantity given to drId on the given date. The left join keeps gifts that have no
     * matching sample row, and their intQty is null. The returned cursor is at the first row and
     * must be closed by the caller.
     */
    public Cursor getGiftssAndQty(int drId, String date, int empId) {
        String condition = "";
        String query = "";
        String orderBy = "";
        String[] args = null;
        switch (empId) {
        case 1:
            condition = " where " + "GM." + "chrActive" + " = 'Y' AND "
                    + "chrActiveForDR" + " = 'Y'";
            query = "SELECT GM." + "intGlCode" + " as Code ," + "GM."
                    + "varGiftName" + " as Name," + "DG."
                    + "intQty"
                    + " FROM " + "Gift_Mst" + " as GM "
                    + " left join " + "Dr_GiftSample"
                    + " as DG on ref_GiftGlCode = GM." + "intGlCode"
                    + " " + " and  DG." + "dtGivenDate" + "=?"
                    + " and " + "DG." + "chrType" + "='G' " + " and "
                    + "ref_DrGlCode" + " = " + drId + condition;
            orderBy = " order  by GM." + "varGiftName" + " ASC";
            args = new String[] { date };
            break;
        case 2:
            condition = " where " + "GM." + "chrActive" + " = 'Y' AND "
                    + "chrActiveForCH" + " = 'Y'";
            query = "SELECT GM." + "intGlCode" + " as Code ," + "GM."
                    + "varGiftName" + " as Name," + "DG."
                    + "intQty"
                    + " FROM " + "Gift_Mst" + " as GM "
                    + " left join " + "Dr_GiftSample"
                    + " as DG on ref_GiftGlCode = GM." + "intGlCode"
                    + " " + " and  DG." + "dtGivenDate" + "=?"
                    + " and " + "DG." + "chrType" + "='G' " + " and "
                    + "ref_DrGlCode" + " = " + drId + condition;
            orderBy = " order  by GM." + "varGiftName" + " ASC";
            args = new String[] { date };
            break;
        case 3:
            condition = " where GM." + "chrActive" + " = 'Y' AND "
                    + "chrActiveForST" + " = 'Y'";
            query = "SELECT GM." + "intGlCode" + " as Code ," + "GM."
                    + "varGiftName" + " as Name," + "DG."
                    + "intQty"
                    + " FROM " + "Gift_Mst" + " as GM "
                    + " left join " + "Dr_GiftSample"
                    + " as DG on ref_GiftGlCode = GM." + "intGlCode"
                    + " " + " and  DG." + "dtGivenDate" + "=?"
                    + " and " + "DG." + "chrType" + "='G' " + " and "
                    + "ref_DrGlCode" + " = " + drId + condition;
            orderBy = " order  by GM." + "varGiftName" + " ASC";
            args = new String[] { date };
            break;
        default:
            break;
        }
        query += orderBy;
        Cursor cursor = db.rawQuery(query, args);
        cursor.moveToFirst();

        return cursor;
    }

    /**
     * The first entry is always a placeholder: "All" for filters or "Select group" for the drawer.
     * The list is therefore never empty or null, and real group names start at index 1.
     */
    public ArrayList<String> getGroups(boolean isDrawer) {
        Cursor c = null;
        ArrayList<String> list = new ArrayList<String>();
        if (!isDrawer)
            list.add("All");
        else
            list.add("Select group");
        c = db.rawQuery("select DISTINCT " + "varGroupName"
                + " from Tour_Plan_Group where chrDeleteFlag = 'N'"
                + " order by " + "varGroupName", null);
        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(c.getColumnIndex("varGroupName")));
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }

    /**
     * Returns the doctors of the named group, preceded by a header entry. Returns null when the
     * group has no members.
     */
    public ArrayList<clsDoctor_List> getGroupsMember(String grpName) {
        String strChk = "";
        strChk = "SELECT " + "dd." + "varDrName" + " AS "
                + "varDrName" + "," + "\n       " + "dd." + "intGlCode"
                + " AS " + "fk_DrGlCode" + "," + "\n       " + "dd."
                + "varDrCode" + " AS " + "varDrCode" + ", "
                + "TPG." + "intGlCode" + " AS " + "intGlCode" + "," +
                "TPG." + "intGlCode" + " AS " + "intGlCode" + "," + "CM."
                + "varCityName" + " AS " + "varCityName" + "," + "DC."
                + "varCategory" + " AS " + "varCategory" + "," + "MS."
                + "varSpeciality" + " AS " + "varSpeciality"
                + ",\n       " + "CASE" + "\n            " + "WHEN TPG."
                + "intGlCode" + " IS NOT NULL THEN 'Y' " + "\n            "
                + "ELSE 'N' " + "\n       " + "END AS " + "chrChkFlag\n "
                + " FROM " + "Doctor_Details" + " AS DD INNER JOIN "
                + "City_Mst AS CM ON CM.intGlCode = DD.fk_CityGlCode"
                + " INNER JOIN Dr_Category AS DC ON DC." + "intGlCode"
                + " = DD." + "fk_DCGlCode" + " INNER JOIN Medical_Speciality AS MS"
                + "\n ON MS." + "intGlCode" + " = dd." + "fk_MedSpecGlCode" + "\n "
                + "      LEFT JOIN " + "Tour_Plan_Group" + " AS TPG"
                + "\n              " + "ON TPG." + "fk_DrGlCode" + " = DD."
                + "intGlCode" + " AND TPG." + "chrDeleteFlag" + " = 'N'"
                + "\n WHERE TPG." + "varGroupName" + " = ? "
                + "\n ORDER BY dd." + "varDrName" + ";";
        Utility.printLog("--->", strChk);
        Cursor c = db.rawQuery(strChk, new String[] { grpName });
        ArrayList<clsDoctor_List> list = null;
        if (c != null && c.getCount() > 0) {
            list = new ArrayList<clsDoctor_List>();
            // first row is the group header with the member count
            clsDoctor_List doctor = new clsDoctor_List();
            doctor.setIntGLCode(0);
            doctor.setVarDrName(grpName);
            doctor.setVarDrCode("Total " + c.getCount() + " members");
            doctor.setIschecked(true);
            list.add(doctor);

            if (c.moveToFirst()) {
                do {
                    doctor = new clsDoctor_List();
                    doctor.setIntGLCode(c.getInt(c
                            .getColumnIndex("fk_DrGlCode")));
                    doctor.setVarDrName(c.getString(c
                            .getColumnIndex("varDrName")));
                    doctor.setVarDrCode(c.getString(c
                            .getColumnIndex("varDrCode")));
                    // TPG.intGlCode is selected twice under the same alias, so this reads the
                    // group row's own code.
                    doctor.setIntGroupGLCode(c.getInt(c
                            .getColumnIndex("intGlCode")));
                    doctor.setVarCityName(c.getString(c
                            .getColumnIndex("varCityName")));
                    doctor.setVarCategory(c.getString(c
                            .getColumnIndex("varCategory")));
                    doctor.setVarSpeciality(c.getString(c
                            .getColumnIndex("varSpeciality")));
                    doctor.setIschecked(false);
                    list.add(doctor);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }

    /**
     * Both bounds are inclusive, and strftime normalizes each side to year-month-day before
     * comparing. Only the day of the month is kept, so a holiday on the 5th of any month adds 5. A
     * range spanning months can therefore yield repeated or ambiguous days.
     */
    public ArrayList<Integer> getHolidayTourPlan(String fromDate, String toDate) {
        ArrayList<Integer> alHoliday = new ArrayList<Integer>();
        String query = "SELECT " + "strftime( '%d',"
                + " hm.dtHolidayDate ) AS day,\n"
                + "       hm.dtHolidayDate as dtHolidayDate\n"
                + "  FROM Holiday_Mst AS hm\n"
                + " WHERE strftime( '%Y-%m-%d', hm.dtHolidayDate ) >= strftime( '%Y-%m-%d', "
                + "?"
                + " )  \n"
                + "       AND\n"
                + "       strftime( '%Y-%m-%d', hm.dtHolidayDate ) <= strftime( '%Y-%m-%d', "
                + "?" + " );";
        Utility.printLog("", query);
        Cursor c = db.rawQuery(query, new String[] { fromDate, toDate });
        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    int d = convertToJodaTime(
                            c.getString(c.getColumnIndex("dtHolidayDate")))
                            .getDayOfMonth();
                    alHoliday.add(d);
                } while (c.moveToNext());
            }

        }
        // Closed here for both the empty and the non-empty case.
        if (c != null)
            c.close();
        return alHoliday;
    }

    /**
     * The list always starts with an "All" entry coded 0, followed by the group types ordered by
     * name.
     */
    public ArrayList<HospitalDataListFilter> getHospitalType() {
        Cursor c = null;
        HospitalDataListFilter hdlFilter = null;
        ArrayList<HospitalDataListFilter> list = new ArrayList<HospitalDataListFilter>();
        hdlFilter = new HospitalDataListFilter();
        hdlFilter.setIntGlCode(0);
        hdlFilter.setVarGroupTypeName("All");
        list.add(hdlFilter);
        String query = "SELECT DGT." + "intGlCode" + ",\n       " + "DGT."
                + "varGroupTypeName" + "\n  " + "FROM "
                + "Dr_Group_Type" + " AS DGT\n "
                + "ORDER BY DGT.varGroupTypeName;";
        c = db.rawQuery(query, null);
        if (c != null && c.getCount() > 0) {

            if (c.moveToFirst()) {
                do {
                    hdlFilter = new HospitalDataListFilter();
                    hdlFilter.setIntGlCode(c.getInt(c
                            .getColumnIndex("intGlCode")));
                    hdlFilter.setVarGroupTypeName(c.getString(c
                            .getColumnIndex("varGroupTypeName")));
                    list.add(hdlFilter);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }

    /**
     * Returns the HQ code of the first matching child-employee row, or 0 when there is none.
     */
    public int getHqofEmployee(String strEmpGlCode) {

        String query = "SELECT " + "fk_GmGlCode_HQ" + "\n  FROM "
                + "Emp_Child_Employees"
                + "\n WHERE " + "fk_EmpGlCode" + " = ?" + ";";
        int strEmpGlCodeHq = 0;
        Cursor cursor = db.rawQuery(query, new String[] { strEmpGlCode });
        if (cursor.moveToFirst()) {
            strEmpGlCodeHq = cursor.getInt(cursor
                    .getColumnIndex("fk_GmGlCode_HQ"));
        }
        cursor.close();
        return strEmpGlCodeHq;
    }

    /**
     * The list starts with a "Select Input" placeholder coded 0. On a query error, the stack trace
     * is printed and the rows read so far are returned, so the result is never null.
     */
    public ArrayList<InputRequiredModel> getInputRequired() {

        String sqlQuery = "SELECT intGlCode,"
                + "\n        varInputName"
                + "\n   " + "FROM "
                + "Input_Required_Mst"
                + " AS DGVPM"
                + "\n  ORDER BY varInputName";

        ArrayList<InputRequiredModel> list = new ArrayList<InputRequiredModel>();
        InputRequiredModel input = new InputRequiredModel();
        input.setIntGlCode(0);
        input.setVarInputName("Select Input");
        list.add(input);

        try {
            Cursor cursor = db.rawQuery(sqlQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        input = new InputRequiredModel();
                        input.setIntGlCode(cursor.getInt(cursor
                                .getColumnIndex("intGlCode")));
                        input.setVarInputName(cursor.getString(cursor
                                .getColumnIndex("varInputName")));
                        list.add(input);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Counts the joint-work rows for the date that are not deleted. COUNT always returns one row,
     * so the result is 0 when there are none.
     */
    public int getJointVisitCount(String date) {

        String sqlQuery = "select count(intGlCode) as jointVisit from Emp_Joint_Work_Detail where dtDate = ?"
                + " and chrDeleteFlag = 'N'";
        Cursor cursor = db.rawQuery(sqlQuery, new String[] { date });
        int jointvisit = 0;

        Utility.printLog("-->>", sqlQuery);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                jointvisit = cursor.getInt(cursor.getColumnIndex("jointVisit"));
            }
        }
        cursor.close();
        return jointvisit;
    }

    /**
     * Distinct employees who joined the given doctor visit on that date, excluding rows flagged
     * 'Y' as deleted. The cursor is unpositioned, and the caller must close it.
     */
    public Cursor getJointVisitEmpData(int drGlCode, String date) {
        String query = "Select DISTINCT " + "fk_EmpGlCode_VisitWith"
                + " from " + "Emp_DR_Joint_Visit_Detail" + " where "
                + "fk_DrGlCode" + " = " + drGlCode + " and  "
                + "chrDeleteFlag" + " != 'Y' AND " + "dtDate" + " = ?";
        return db.rawQuery(query, new String[] { date });
    }

    /**
     * Employees allowed joint work, ordered by designation order. Returns null when there are
     * none.
     */
    public ArrayList<JointWorkModel> getJointWorkEmployee(String visitDate) {

        String query = "SELECT EM.fk_DesiGlCode AS desiCode,\n       EM.intGlCode AS empCode,\n       EM.varEmpCode AS varEmpCode,\n       EM.varEmpName AS name,\n       EM.varDesignation AS varDesignation\n  FROM Employee_Mst AS EM\n WHERE EM.chrJointWork = 'Y'\n ORDER BY em.intDesiOrder ASC;";
        Cursor accurateCursor = db.rawQuery(query, null);
        ArrayList<JointWorkModel> list = null;
        if (accurateCursor != null && accurateCursor.getCount() > 0) {
            list = new ArrayList<JointWorkModel>();

            if (accurateCursor.moveToFirst()) {
                do {
                    JointWorkModel employee = new JointWorkModel();
                    String empName = accurateCursor.getString(accurateCursor
                            .getColumnIndex("name"));
                    String designation = accurateCursor.getString(accurateCursor
                            .getColumnIndex("varDesignation"));
                    int empCode = accurateCursor.getInt(accurateCursor
                            .getColumnIndex("empCode"));
                    String empCodeText = "" + empCode;
                    employee.setEmpGlCode(empCode);
                    employee.setDesiGlCode(accurateCursor.getInt(accurateCursor
                            .getColumnIndex("desiCode")));
                    // The display name is formatted as "name (designation)".
                    employee.setName(empName + " (" + designation + ")");
                    // employees already joined for this date start unchecked
                    if (isJointWorkEmp(getFkEmpGlCode(), visitDate, empCode)) {
                        employee.setChecked(false);
                        employee.setDChecked(false);
                    } else {
                        employee.setChecked(true);
                        employee.setDChecked(true);
                    }
                    list.add(employee);
                } while (accurateCursor.moveToNext());
            }
            accurateCursor.close();
        }
        return list;
    }

    /**
     * Returns the display name for the label type. If several rows match, the last one read wins.
     * If none match, it returns "".
     */
    public String getLableName(String Type) {
        String Display_Name = "";
        Cursor c = db.rawQuery("select * FROM " + "Label_Mst" + " Where "
                + "varType" + "=?", new String[] { Type });

        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    Display_Name = c.getString(c
                            .getColumnIndex("varDisplayName"));
                } while (c.moveToNext());
            }
        }
        c.close();
        return Display_Name;
    }

    /**
     * Returns at most one entry: the stage with the highest intStageOrder for this group, doctor
     * and product line. The list is empty, not null, when nothing matches or the query fails.
     */
    public ArrayList<LastCoverage> getLastCoverage(int varTourPlanGlCode,
            int varDrCode, int varProPri) {

        ArrayList<LastCoverage> list = new ArrayList<LastCoverage>();
        LastCoverage lastCoverage = null;
        try {
            String query = "SELECT " + "fk_StageGlCode" + " AS "
                    + "fk_StageGlCode" + ",\n       " + "SM."
                    + "varStageName" + "\n  " + "FROM "
                    + "Dr_Group_Hosp_Visit" + " AS DGHV\n"
                    + "       INNER JOIN " + "Stage_Mst" + " AS SM\n"
                    + "               ON SM." + "intGlCode" + " = DGHV."
                    + "fk_StageGlCode" + "\n WHERE DGHV."
                    + "fk_DGMGlCode" + " = " + varTourPlanGlCode
                    + "       AND\n       " + "fk_DrGlCode" + " ="
                    + varDrCode + "       AND\n       " + "DGHV."
                    + "fk_ProLineGlCode" + " =" + varProPri
                    + " ORDER BY intStageOrder DESC LIMIT 1;";

            Cursor c = db.rawQuery(query, null);
            list.clear();
            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        lastCoverage = new LastCoverage();
                        lastCoverage.setFkStageGlCode(c.getInt(c
                                .getColumnIndex("fk_StageGlCode")));
                        lastCoverage.set_varStageName(c.getString(c
                                .getColumnIndex("varStageName")));
                        list.add(lastCoverage);
                    } while (c.moveToNext());
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }




    public String getLastEntryDateLocationTrack() {
        // SQLite's 'now' is in UTC, so "today" here is the UTC date, compared on the date part
        // only. Ordering by intGlCode DESC with LIMIT 1 picks the most recently inserted entry of
        // that day.
        String strquery = "SELECT dtEntryDate From Emp_LocationTrack where strftime('%Y-%m-%d',dtEntryDate) = strftime('%Y-%m-%d', 'now') " +
                " Order by intGlCode DESC limit 1";
        StringUtils2.logcat("", strquery);
        Cursor lastlocationdatetime = db.rawQuery(strquery, null);
        String date = "";
        if (lastlocationdatetime != null) {
            if (lastlocationdatetime.getCount() > 0) {
                if (lastlocationdatetime.moveToFirst()) {
                    // The loop keeps the value of the last row read. With LIMIT 1 that is the
                    // single row, and an empty string is returned when nothing was tracked today.
                    do {
                        date = lastlocationdatetime.getString
                                (lastlocationdatetime.getColumnIndex("dtEntryDate"));
                    } while (lastlocationdatetime.moveToNext());
                }
            }
            lastlocationdatetime.close();
        }
        return date;
    }

    /**
     * Counts only active leave reasons on messages that are not deleted and not tied to a doctor,
     * for the given date and the current employee.
     */
    public int getLeaveDayCount(String strCurrentDate) {
        String strquerynew = "Select count(*) RowCount from SMS_System as SS " +
                "inner join SMS_ReasonCode as SR on SR.chrStatus = 'Y' and SS.ref_SMSReasonGlCode = SR.intGlCode and SR.chrNWType = 'L' " +
                "where  SS.dtMsgDate = ? AND SS.chrDeleteFlag = 'N' and (SS.ref_DrGlCode is null OR SS.ref_DrGlCode is 0) and SS.fk_EmpGlCode = " + getFkEmpGlCode();

        return StringUtils2.readInt(db.rawQuery(strquerynew, new String[]{strCurrentDate}), "RowCount");
    }

    /**
     * Unlike getLeaveDayCount, this count ignores the reason status, the delete flag and the
     * doctor link.
     */
    public int getLeaveDayCountNew(String strCurrentDate) {
        String strquerynew = "Select count(*) RowCount from SMS_System as SS " +
                "inner join SMS_ReasonCode as SR on SS.ref_SMSReasonGlCode = SR.intGlCode and SR.chrNWType = 'L' " +
                "where  SS.dtMsgDate = ? AND SS.fk_EmpGlCode = " + getFkEmpGlCode();
        StringUtils2.logcat(": ", strquerynew);

        return StringUtils2.readInt(db.rawQuery(strquerynew, new String[]{strCurrentDate}), "RowCount");
    }

    public ArrayList<String> getLeaveNWSmsCode(boolean mnth, boolean flag, boolean systemFlag) {
        CreateQueries objCreateQueries = new CreateQueries();
		/*RETURN CURRENT DAYS OF CURRENT MONTH IF "mnth"=true */
        String daysofword = mnth ? objCreateQueries.currentDays() : objCreateQueries.previousDays();
        // When flag is true, only rows not marked deleted are read; when it is false, only deleted
        // rows are read. systemFlag chooses between reason type 'L' and 'N'.
        String deleteflag = flag ? "N" : "Y";
        String daysearch = systemFlag ? "L" : "N";
        String query = "SELECT SR.varSMSReasonCode AS code FROM SMS_System AS SS" +
                " INNER JOIN SMS_ReasonCode AS SR ON SR.intGlcode = SS.ref_SMSReasonGlCode " +
                "AND SR.chrStatus = 'Y' AND SR.chrNWType = '" + daysearch + "'" +
                " WHERE SS.dtMsgDate Like '" + daysofword + "%' AND SS.chrDeleteFlag = '" + deleteflag + "' AND SS.chrSyncFlag = 'Y' AND (SS.ref_DrGlCode IS NULL OR SS.ref_DrGlCode IS 0)";
        // Stays null when no rows match, so callers get null instead of an empty list.
        ArrayList<String> leavelist = null;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    leavelist = StringUtils2.newList();
                    do {
                        leavelist.add(cursor.getString(cursor.getColumnIndex("code")));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return leavelist;
    }

    /* Tour plan type of each planned date of the set, optionally limited to a date range */
    public HashMap<Integer, String> getLeaveNWTourPlan(String activeSetCycle, String empcode, String tpsetgl, int flag, String fromdate, String todate) {
        HashMap<Integer, String> mapTourPlanDays = new HashMap<>();
        String query = "SELECT dtPlannedDate AS plandate, SMS.varSMSReasonCode AS smscode, TPSD.ChrtpType AS type " +
                "FROM TourPlan_SetDetails AS TPSD " +
                "INNER JOIN SMS_ReasonCode AS SMS ON TPSD.fk_NWTypeGlCode = SMS.intGlCode " +
                "WHERE fk_TPSetGlCode = ? AND chrDeleted = 'N' AND dtPlannedMonth = ? AND fk_EmpGlCode_Planned = ?";
        ArrayList<String> args = new ArrayList<>();
        args.add(tpsetgl);
        args.add(activeSetCycle);
        args.add(empcode);

        // A positive flag limits the rows to plan dates between fromdate and todate. Both bounds
        // are compared on the date part and are inclusive. The two extra arguments are appended in
        // the same order as their placeholders.
        if (flag > 0) {
            query = query + " AND        strftime( '%Y-%m-%d', dtPlannedDate ) >= strftime( '%Y-%m-%d', ? )" +
                    "        AND        strftime( '%Y-%m-%d', dtPlannedDate ) <= strftime( '%Y-%m-%d', ? ) ";
            args.add(fromdate);
            args.add(todate);
        }

        StringUtils2.logcat("", query);
        Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Keys are the plan date converted to an int. If two rows share a
                            // date, the later row overwrites the earlier one's type. Any exception
                            // during reading is logged and ends the loop, so the map may be
                            // partial.
                            mapTourPlanDays.put(convertToJodaTime(cursor.getString(cursor.getColumnIndex("plandate"))).toInt(),
                                    cursor.getString(cursor.getColumnIndex("type")));
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mapTourPlanDays;
    }


    public ArrayList<clsCampagn> getListofCampagn(String arrayMappedCampaign, String fromDate) {
        int month = 0;
        try {

            // An empty fromDate leaves month at 0. A value that is not a number is logged and also
            // leaves month at 0.
            if (!fromDate.equalsIgnoreCase("")) {
                month = Integer.parseInt(fromDate);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // campaignNames is shared, static state. It is rebuilt here so that its entries stay
        // parallel to listCampagn. "Select campaign" sits beside the blank campaign with code 0 at
        // index 0.
        AppConstants.campaignNames.clear();
        AppConstants.campaignNames.add("Select campaign");

        ArrayList<clsCampagn> listCampagn = new ArrayList<>();
        clsCampagn objclsCampagn = new clsCampagn();
        objclsCampagn.setVarRemarks("");
        objclsCampagn.setVarServiceCod("");
        objclsCampagn.setIntGlCode(0);
        listCampagn.add(objclsCampagn);
        // These values are bound in order to the placeholders of the IN list in the second SELECT.
        // The array and the placeholder count both come from this one split, so they always match.
        String[] mappedCampaignArgs = splitCodes(arrayMappedCampaign);
        String query = "SELECT DISTINCT intGlCode," +
                "\n                varServiceName," +
                "\n                varRemarks," +
                "\n                varServiceCode, varMonth" +
                "\n           FROM Campaign_Mst" +
                "\n          WHERE chrCampaignActive = 'Y' " +
                "\n                AND" +
                "\n                chrCampaignVisible = 'Y' " +
                "\n                AND" +
                "\n                chrCampaignVisibleOnReporting = 'Y' " +
                "\n                AND" +
                "\n                chrCampaignUnmappedDr = 'Y'" +
                "\nUNION ALL" +
                "\nSELECT intGlCode," +
                "\n       varServiceName," +
                "\n       varRemarks," +
                "\n       varServiceCode, varMonth" +
                "\n  FROM Campaign_Mst" +
                "\n WHERE intGlCode IN ( " + placeholders(mappedCampaignArgs.length) + " ) ORDER BY varServiceName;";

        StringUtils2.logcat("", query);
        Cursor cursor = db.rawQuery(query, mappedCampaignArgs);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        objclsCampagn = new clsCampagn();
                        objclsCampagn.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        String serviceName = cursor.getString(cursor.getColumnIndex("varServiceName"));
                        objclsCampagn.setVarServiceName(serviceName);
                        objclsCampagn.setVarRemarks(cursor.getString(cursor.getColumnIndex("varRemarks")));
                        objclsCampagn.setVarServiceCod(cursor.getString(cursor.getColumnIndex("varServiceCode")));
                        String strMonth = cursor.getString(cursor.getColumnIndex("varMonth"));

                        // varMonth holds one month or a comma separated list of months
                        if (strMonth.contains(",")) {

                            String[] arrayMonth = strMonth.split(",");
                            if (arrayMonth.length > 0) {
                                for (String eachMonth : arrayMonth) {
                                    if (Integer.parseInt(eachMonth) == month) {
                                        // Rows can come from both halves of the UNION ALL.
                                        // checkAlreadyCamp decides by service name whether this
                                        // row is added, and every add goes to both lists together.
                                        if (checkAlreadyCamp(serviceName)) {
                                            listCampagn.add(objclsCampagn);
                                            AppConstants.campaignNames.add(serviceName);
                                        }
                                        break;
                                    }
                                }

                            }
                        } else if (!strMonth.equalsIgnoreCase("") && Integer.parseInt(strMonth) == month) {
                            if (checkAlreadyCamp(serviceName)) {
                                listCampagn.add(objclsCampagn);
                                AppConstants.campaignNames.add(serviceName);
                            }

                        }
                    } while (cursor.moveToNext());
                }
            }
        }
        cursor.close();
        return listCampagn;
    }


    public Cursor getLoginData() {
        // The _id alias is the column name CursorAdapter requires. The cursor is returned
        // positioned on its first row, and the caller owns it and must close it.
        String query = "Select intGLCode as _id, * from Login";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        return cursor;
    }

    // Get logged in designation from DB
    public int getLoginDesignaiton() {
        int strqry = -1;
        String strloginDesignation = "SELECT EM.fk_DesiGlCode AS loginDesignation FROM Employee_Mst AS EM " +
                "INNER JOIN Login AS LN ON EM.intGlCode = LN.fk_EmpGlCode AND LN.IsAuthorised = 'Y'";
        Cursor cursor = db.rawQuery(strloginDesignation, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {

                    if (cursor.moveToFirst()) {
                        strqry = cursor.getInt(cursor.getColumnIndex("loginDesignation"));
                    }
                    cursor.close();
            }
        }
        return strqry;

    }


    // Get MSL first level relation data
    public String getMSLFirstLevelRelationData(int categoryGlCode) {
        // Returns null when the category code is not found. If several names match, the last one
        // read wins.
        String strqry = null;
        String queryCalender = "SELECT Distinct varCategory as name FROM Dr_Category WHERE intGlCode = " + categoryGlCode;
        Cursor CursorCalender = db.rawQuery(queryCalender, null);
        if (CursorCalender != null) {
            if (CursorCalender.getCount() > 0) {
                if (CursorCalender.moveToFirst()) {
                    do {
                        strqry = CursorCalender.getString(CursorCalender.getColumnIndex("name"));
                    } while (CursorCalender.moveToNext());
                }
            }
        }
        if (CursorCalender != null) {
            CursorCalender.close();
        }
        return strqry;
    }

    // Get MSL first level relation ID

    public ArrayList<clsVisitedMedSpe> getMSLFirstLevelRelationId(boolean falg, int getCategoryType) {
        ArrayList<clsVisitedMedSpe> arrayMSLFirstLevelRelationId = null;
        String queryMSLFirstLevelRelation = "SELECT Distinct intGlCode as code, varCategory as name FROM Dr_Category Order By varCategory";
        Cursor cursorMSLFirstLevelRelation = db.rawQuery(queryMSLFirstLevelRelation, null);
        if (cursorMSLFirstLevelRelation != null) {
            if (cursorMSLFirstLevelRelation.getCount() > 0) {
                // The list stays null when the category table is empty. When it is not empty, the
                // header rows below come before the category rows.
                arrayMSLFirstLevelRelationId = new ArrayList<>();
                if (falg) {
                    clsVisitedMedSpe objclsSpecText = new clsVisitedMedSpe();
                    objclsSpecText.setCode(0);
                    if (getCategoryType == 1) {
                        objclsSpecText.setName("Select All");
                    } else {
                        objclsSpecText.setName("Select Category");
                    }

                    objclsSpecText.setChecked(true);
                    arrayMSLFirstLevelRelationId.add(objclsSpecText);
                }
                // For type 1, a "Select All" row with code 0 is added. This happens even after
                // falg has already added a header row. categoryNames is rebuilt only for this
                // type, and it receives one name per category row, after its own "Select All".
                if (getCategoryType == 1) {
                    AppConstants.categoryNames.clear();
                    AppConstants.categoryNames.add("Select All");
                    clsVisitedMedSpe objclsSpecText = new clsVisitedMedSpe();
                    objclsSpecText.setCode(0);
                    objclsSpecText.setName("Select All");
                    objclsSpecText.setChecked(true);
                    arrayMSLFirstLevelRelationId.add(objclsSpecText);
                }
                if (cursorMSLFirstLevelRelation.moveToFirst()) {
                    do {
                        clsVisitedMedSpe objclsSpecText = new clsVisitedMedSpe();
                        objclsSpecText.setCode(cursorMSLFirstLevelRelation.getInt(cursorMSLFirstLevelRelation.getColumnIndex("code")));
                        String categoryName = cursorMSLFirstLevelRelation.getString(cursorMSLFirstLevelRelation.getColumnIndex("name"));
                        objclsSpecText.setName(categoryName);
                        if (getCategoryType == 1) {
                            AppConstants.categoryNames.add(categoryName);
                        }
                        objclsSpecText.setChecked(true);
                        arrayMSLFirstLevelRelationId.add(objclsSpecText);
                    } while (cursorMSLFirstLevelRelation.moveToNext());
                }
            }
        }
        if (cursorMSLFirstLevelRelation != null) {
            cursorMSLFirstLevelRelation.close();
        }
        return arrayMSLFirstLevelRelationId;
    }

    // Get MSL first level relation ID
    public ArrayList<clsDesignation> getMSLFirstLevelRelationId1(boolean falg, int getCategoryType) {
        ArrayList<clsDesignation> arrayMSLFirstLevelRelationId = null;
        String queryMSLFirstLevelRelation = "SELECT Distinct intGlCode as code, varCategory as name FROM Dr_Category Order By varCategory";
        Cursor cursorMSLFirstLevelRelation = db.rawQuery(queryMSLFirstLevelRelation, null);
        if (cursorMSLFirstLevelRelation != null) {
            if (cursorMSLFirstLevelRelation.getCount() > 0) {
                arrayMSLFirstLevelRelationId = new ArrayList<>();
                // Only falg adds a header row here, with code 0. This method never touches
                // categoryNames.
                if (falg) {
                    clsDesignation objclsSpecText = new clsDesignation();
                    objclsSpecText.setIntGlCode(0);
                    if (getCategoryType == 1) {
                        objclsSpecText.setVarDisplayName("Select Category");
                    } else {
                        objclsSpecText.setVarDisplayName("All");
                    }
                    objclsSpecText.setIsChecked(true);
                    arrayMSLFirstLevelRelationId.add(objclsSpecText);
                }

                if (cursorMSLFirstLevelRelation.moveToFirst()) {
                    do {
                        clsDesignation objclsSpecText = new clsDesignation();
                        objclsSpecText.setIntGlCode(cursorMSLFirstLevelRelation.getInt(cursorMSLFirstLevelRelation.getColumnIndex("code")));
                        objclsSpecText.setVarDisplayName(cursorMSLFirstLevelRelation.getString(cursorMSLFirstLevelRelation.getColumnIndex("name")));
                        objclsSpecText.setIsChecked(true);
                        arrayMSLFirstLevelRelationId.add(objclsSpecText);
                    } while (cursorMSLFirstLevelRelation.moveToNext());
                }
            }
        }
        if (cursorMSLFirstLevelRelation != null) {
            cursorMSLFirstLevelRelation.close();
        }
        return arrayMSLFirstLevelRelationId;
    }

    // Get MSL first level relation ID for chemist categories
    public ArrayList<clsVisitedMedSpe> getMSLFirstLevelRelationIdChemist(boolean falg, int getCategoryType) {
        ArrayList<clsVisitedMedSpe> arrayMSLFirstLevelRelationId = null;
        // This is the same construction as getMSLFirstLevelRelationId, but built from
        // Chemist_Category.
        String queryMSLFirstLevelRelation = "SELECT Distinct intGlCode as code, varCatName as name FROM Chemist_Category Order By varCatName";
        Cursor cursorMSLFirstLevelRelation = db.rawQuery(queryMSLFirstLevelRelation, null);
        if (cursorMSLFirstLevelRelation != null) {
            if (cursorMSLFirstLevelRelation.getCount() > 0) {
                arrayMSLFirstLevelRelationId = new ArrayList<>();
                if (falg) {
                    clsVisitedMedSpe objclsSpecText = new clsVisitedMedSpe();
                    objclsSpecText.setCode(0);
                    if (getCategoryType == 1) {
                        objclsSpecText.setName("Select All");
                    } else {
                        objclsSpecText.setName("Select Category");
                    }

                    objclsSpecText.setChecked(true);
                    arrayMSLFirstLevelRelationId.add(objclsSpecText);
                }
                if (getCategoryType == 1) {
                    AppConstants.categoryNames.clear();
                    AppConstants.categoryNames.add("Select All");
                    clsVisitedMedSpe objclsSpecText = new clsVisitedMedSpe();
                    objclsSpecText.setCode(0);
                    objclsSpecText.setName("Select All");
                    objclsSpecText.setChecked(true);
                    arrayMSLFirstLevelRelationId.add(objclsSpecText);
                }
                if (cursorMSLFirstLevelRelation.moveToFirst()) {
                    do {
                        clsVisitedMedSpe objclsSpecText = new clsVisitedMedSpe();
                        objclsSpecText.setCode(cursorMSLFirstLevelRelation.getInt(cursorMSLFirstLevelRelation.getColumnIndex("code")));
                        String categoryName = cursorMSLFirstLevelRelation.getString(cursorMSLFirstLevelRelation.getColumnIndex("name"));
                        objclsSpecText.setName(categoryName);
                        if (getCategoryType == 1) {
                            AppConstants.categoryNames.add(categoryName);
                        }
                        objclsSpecText.setChecked(true);
                        arrayMSLFirstLevelRelationId.add(objclsSpecText);
                    } while (cursorMSLFirstLevelRelation.moveToNext());
                }
            }
        }
        if (cursorMSLFirstLevelRelation != null) {
            cursorMSLFirstLevelRelation.close();
        }
        return arrayMSLFirstLevelRelationId;
    }

    // Get MSL first level relation ID, optionally limited to the given category codes
    public ArrayList<clsVisitedMedSpe> getMSLFirstLevelRelationIdNew(boolean flag, int getCategoryType, String visit_PlanningCode) {
        ArrayList<clsVisitedMedSpe> arrayMSLFirstLevelRelationId = null;
        String queryMSLFirstLevelRelation = "SELECT Distinct intGlCode as code, varCategory as name FROM Dr_Category ";
        String[] planningCodeArgs = new String[0];

        // An empty code list means no filter, so all categories are returned. Otherwise only the
        // listed codes are returned, bound one placeholder each.
        if (!visit_PlanningCode.equalsIgnoreCase("")) {
            planningCodeArgs = splitCodes(visit_PlanningCode);
            queryMSLFirstLevelRelation = queryMSLFirstLevelRelation + " where intGlCode in (" + placeholders(planningCodeArgs.length) + ")";
        }
        queryMSLFirstLevelRelation = queryMSLFirstLevelRelation + " Order By varCategory ";

        Cursor cursorMSLFirstLevelRelation = db.rawQuery(queryMSLFirstLevelRelation, planningCodeArgs);
        if (cursorMSLFirstLevelRelation != null) {
            if (cursorMSLFirstLevelRelation.getCount() > 0) {
                arrayMSLFirstLevelRelationId = new ArrayList<>();
                if (flag) {
                    clsVisitedMedSpe objclsSpecText = new clsVisitedMedSpe();
                    objclsSpecText.setCode(0);
                    if (getCategoryType == 1) {
                        objclsSpecText.setName("Select All");
                    } else {
                        objclsSpecText.setName("Select Category");
                    }

                    objclsSpecText.setChecked(true);
                    arrayMSLFirstLevelRelationId.add(objclsSpecText);
                }
                if (getCategoryType == 1) {
                    AppConstants.categoryNames.clear();
                    AppConstants.categoryNames.add("Select All");
                    clsVisitedMedSpe objclsSpecText = new clsVisitedMedSpe();
                    objclsSpecText.setCode(0);
                    objclsSpecText.setName("Select All");
                    objclsSpecText.setChecked(true);
                    arrayMSLFirstLevelRelationId.add(objclsSpecText);
                }
                if (cursorMSLFirstLevelRelation.moveToFirst()) {
                    do {
                        clsVisitedMedSpe objclsSpecText = new clsVisitedMedSpe();
                        objclsSpecText.setCode(cursorMSLFirstLevelRelation.getInt(cursorMSLFirstLevelRelation.getColumnIndex("code")));
                        String categoryName = cursorMSLFirstLevelRelation.getString(cursorMSLFirstLevelRelation.getColumnIndex("name"));
                        objclsSpecText.setName(categoryName);
                        if (getCategoryType == 1) {
                            AppConstants.categoryNames.add(categoryName);
                        }
                        objclsSpecText.setChecked(true);
                        arrayMSLFirstLevelRelationId.add(objclsSpecText);
                    } while (cursorMSLFirstLevelRelation.moveToNext());
                }
            }
        }
        if (cursorMSLFirstLevelRelation != null) {
            cursorMSLFirstLevelRelation.close();
        }
        return arrayMSLFirstLevelRelationId;
    }

    // Get MSL second level relation data

    public ArrayList<clsVisitedMedSpe> getMSLSecondLevelRelationData(String checkMonth, int categoryType) {
        ArrayList<clsVisitedMedSpe> arrayMSLSecondLevelRelation = null;
        // This is the shared FROM, WHERE and ORDER BY tail. The month choice below only picks
        // which visit column is read. Only doctors in mapped specialities with a matching city are
        // included, because all joins are inner joins.
        String querycount = "From Doctor_Details as DD " +
                "inner join Dr_Category as DC on DC.intGlCode = DD.fk_DcGlCode " +
                "inner join Medical_Speciality as MS on MS.intGlCode = DD.fk_MedSpecGlCode " +
                "inner join City_Mst as CM on CM.intGlCode = DD.fk_CityGlCode " +
                "where DC.intGlCode = " + categoryType + " " +
                "and MS.chrMapped = 'Y' " +
                "Order By DD.varDrName";


        String queryMSLSecondLevelRelation = null;

        if (checkMonth.equalsIgnoreCase("Current Month")) {
            queryMSLSecondLevelRelation = "SELECT Distinct DD.intGlCode as _id, " +
                    "DD.varDrName as name, " +
                    "(MS.varSpeciality || ', ' || CM.varCityName) as city, " +
                    "DD.CurrentMonthVisit as visits " +
                    querycount;
        } else {
            queryMSLSecondLevelRelation = "SELECT Distinct DD.intGlCode as _id, " +
                    "DD.varDrName as name, " +
                    "(MS.varSpeciality || ', ' || CM.varCityName) as city, " +
                    "DD.PreviousMonthVisit as visits " +
                    querycount;
        }

        Cursor cursorMSLSecondLevelRelation = db.rawQuery(queryMSLSecondLevelRelation, null);
        if (cursorMSLSecondLevelRelation != null) {
            if (cursorMSLSecondLevelRelation.getCount() > 0) {
                arrayMSLSecondLevelRelation = StringUtils2.newList();
                if (cursorMSLSecondLevelRelation.moveToFirst()) {
                    do {
                        clsVisitedMedSpe objclsDoctorReport = new clsVisitedMedSpe();
                        objclsDoctorReport.setCode(cursorMSLSecondLevelRelation.getInt(cursorMSLSecondLevelRelation.getColumnIndex("_id")));
                        objclsDoctorReport.setName(cursorMSLSecondLevelRelation.getString(cursorMSLSecondLevelRelation.getColumnIndex("name")));
                        objclsDoctorReport.setCity(cursorMSLSecondLevelRelation.getString(cursorMSLSecondLevelRelation.getColumnIndex("city")));
                        // The visit count is stored through setCategory.
                        objclsDoctorReport.setCategory(cursorMSLSecondLevelRelation.getString(cursorMSLSecondLevelRelation.getColumnIndex("visits")));
                        arrayMSLSecondLevelRelation.add(objclsDoctorReport);
                    } while (cursorMSLSecondLevelRelation.moveToNext());
                }
            }
        }
        if (cursorMSLSecondLevelRelation != null) {
            cursorMSLSecondLevelRelation.close();
        }
        return arrayMSLSecondLevelRelation;
    }

    /**
     * Both branches run the same query. The caller owns the returned cursor and must close it.
     */
    public Cursor getMSLSecondLevelRelationId(String checkMonth, int realtionCategoryCode) {
        Cursor qryCursor = null;
        String queryMSLSecondLevelRelation = "SELECT Distinct DD.intGlCode as code From Doctor_Details as DD " +
                "inner join Dr_Category as DC on DC.intGlCode = DD.fk_DcGlCode " +
                "where DC.intGlCode = " + realtionCategoryCode + " order by DD.varDrName";
        if (checkMonth.equalsIgnoreCase("Current Month")) {
            qryCursor = db.rawQuery(queryMSLSecondLevelRelation, null);
        } else {
            qryCursor = db.rawQuery(queryMSLSecondLevelRelation, null);
        }
        return qryCursor;
    }

    // Get MSL third level relation data
    public ArrayList<ReportPopUpObjectModel> getMSLThirdLevelRelationData(String checkMonth, int drCode) {
        String queryMSLThirdLevelRelation = null;
        if (checkMonth.equalsIgnoreCase("Current Month")) {
            // The left join keeps every designation, even one with no report. A missing report
            // gives an empty dates string and a null count, and the count is read with getInt.
            // Reports are counted from the first day of the chosen month onward.
            queryMSLThirdLevelRelation =
                    "SELECT DM.Designation as desg, MR.intTotalVisit as count, Case when MR.varDates is NULL THEN '' else MR.varDates end as dates FROM Designation_Mst as DM Left join MSL_Report as MR on DM.intGlCode = MR.fk_DesiGlCode  And MR.fk_DrGlCode = " + drCode + " And strftime('%Y-%m-%d', MR.dtDate) >= strftime('%Y-%m-%d', '" + currentMonths() + "-01') Order by DM.intGlCode DESC";
        } else {
            CreateQueries objCreateQueries = new CreateQueries();
            queryMSLThirdLevelRelation =
                    "SELECT DM.Designation as desg, MR.intTotalVisit as count, Case when MR.varDates is NULL THEN '' else MR.varDates end as dates FROM Designation_Mst as DM Left join MSL_Report as MR on DM.intGlCode = MR.fk_DesiGlCode  And MR.fk_DrGlCode = " + drCode + " And strftime('%Y-%m-%d', MR.dtDate) >= strftime('%Y-%m-%d', '" + objCreateQueries.previousMonths() + "-01') Order by DM.intGlCode DESC";
        }
        Cursor cursorMSLThirdLevelRelation = db.rawQuery(queryMSLThirdLevelRelation, null);
        ArrayList<ReportPopUpObjectModel> arrayPopUpData = null;
        if (cursorMSLThirdLevelRelation != null) {
            if (cursorMSLThirdLevelRelation.getCount() > 0) {
                arrayPopUpData = StringUtils2.newList();
                if (cursorMSLThirdLevelRelation.moveToFirst()) {
                    do {
                        ReportPopUpObjectModel objmodelPopUpReport = new ReportPopUpObjectModel();
                        objmodelPopUpReport.setDesignation(cursorMSLThirdLevelRelation.getString(cursorMSLThirdLevelRelation.getColumnIndex("desg")));
                        objmodelPopUpReport.setVisitCount(cursorMSLThirdLevelRelation.getInt(cursorMSLThirdLevelRelation.getColumnIndex("count")));
                        objmodelPopUpReport.setVisitDates(cursorMSLThirdLevelRelation.getString(cursorMSLThirdLevelRelation.getColumnIndex("dates")));
                        arrayPopUpData.add(objmodelPopUpReport);
                    } while (cursorMSLThirdLevelRelation.moveToNext());
                }
            }
        }
        if (cursorMSLThirdLevelRelation != null) {
            cursorMSLThirdLevelRelation.close();
        }
        return arrayPopUpData;
    }

    // Get main screen
    public String getMainScreen() {
        String strMainScreen = null;
        // LIMIT 1 returns a single setting even when several login rows join. The method returns
        // null when there is no config.
        String strQRY = "SELECT DISTINCT TPSEC.chrTPType AS mainScreenSelection  "
                + "FROM TourPlan_SubmitEmpConfig AS TPSEC "
                + "INNER JOIN Login AS LN ON TPSEC.fk_EmpGlCode = LN.fk_EmpGlCode LIMIT 1";
        Cursor countcursor = db.rawQuery(strQRY, null);
        if (countcursor != null) {
            if (countcursor.getCount() > 0) {
                if (countcursor.moveToFirst()) {
                    strMainScreen = countcursor.getString(countcursor.getColumnIndex("mainScreenSelection"));
                }
                countcursor.close();
            }
        }
        return strMainScreen;
    }

    public int getMaxDesignationOrder() {
        String query = "select max(intDesiOrder) as intDesiOrder  from Designation_Mst";

        Cursor cur = db.rawQuery(query, null);
        // The value stays -1 only if the query gives no row. An aggregate max always yields one
        // row, even on an empty table.
        int code = -1;
        if (cur != null) {
            if (cur.getCount() > 0) {
                if (cur.moveToFirst()) {
                    code = cur.getInt(cur.getColumnIndex("intDesiOrder"));
                }
                cur.close();
            }
        }
        return code;

    }

    public int getMaxLoginDetails() {
        String strquery = "Select max(intGlCode) as intGLCode from LoginDetails";
        Cursor cursor = db.rawQuery(strquery, null);
        // max() always returns exactly one row, so moveToFirst succeeds even when LoginDetails is
        // empty. In that case the column is null.
        cursor.moveToFirst();
        int countloginDetails = cursor.getInt(cursor.getColumnIndex("intGLCode"));
        cursor.close();
        return countloginDetails;
    }

    /**
     * Splits a comma-separated code list into bind arguments, trimming each part and dropping
     * empty ones. For example, " 4, ,7" becomes ["4","7"]. A null input gives an empty array.
     */
    private static String[] splitCodes(String codes) {
        ArrayList<String> list = new ArrayList<>();
        if (codes != null) {
            for (String code : codes.split(",")) {
                String trimmed = code.trim();
                if (!trimmed.isEmpty()) {
                    list.add(trimmed);
                }
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Builds one bind marker per value, in the form the IN lists here need. For example, a count
     * of 3 gives "?,?,?", and a count of 0 gives an empty string. The marker count must equal the
     * length of the argument array passed to rawQuery.
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }




	/**
	 * Returns the meeting stages for a dropdown, always headed by a "Select Meeting Stage" entry
	 * with glCode 0 and order 0. If the query fails or finds nothing, only that entry is returned.
	 * A start order above 0 with an end of 0 means no upper bound. With start 2 and end 5, stages
	 * with orders 2 to 5 inclusive are returned. A start of 0 or below returns every stage of the
	 * product line.
	 */
	public ArrayList<MeetingStageModel> getMeetingStage(int intStageOrderStart,
			int intStageOrderEnd, int productLineGlCode,
			boolean isActualMeetingLimitAllow) {

		ArrayList<MeetingStageModel> mstrArrMeetingStages = new ArrayList<MeetingStageModel>();

		MeetingStageModel mstrSpecialty = new MeetingStageModel();
		mstrSpecialty.setIntGlCode(0);
		mstrSpecialty.setVarStageName("Select Meeting Stage");
		mstrSpecialty.setIntStageOrder(0);
		mstrArrMeetingStages.add(mstrSpecialty);

		try {

			String strQuery = "";

			// When this flag is set, the stage bounds and the product line are ignored and every
			// stage in Stage_Mst is listed.
			if (isActualMeetingLimitAllow) {
				strQuery = "SELECT  SM.intGlCode ,\n"
						+ "                 SM.varStageName ,\n"
						+ "                 SM.intStageOrder\n"
						+ "                 FROM Stage_Mst AS SM\n"
						+ " ORDER BY SM.intStageOrder ;";
			} else {
				if (intStageOrderStart > 0 && intStageOrderEnd == 0) {
					strQuery = "SELECT SM.intGlCode ,\n"
							+ "            SM.varStageName ,\n"
							+ "            SM.intStageOrder\n"
							+ "    FROM    Stage_Mst AS SM\n"
							+ "    WHERE   SM.intStageOrder >= "
							+ intStageOrderStart
							+ "            AND SM.fk_ProLineGlCode = "
							+ productLineGlCode
							+ " \n"
							+ "    ORDER BY SM.intStageOrder ;";
				} else if (intStageOrderStart > 0) {
					strQuery = "SELECT  SM.intGlCode ,\n"
							+ "                    SM.varStageName ,\n"
							+ "                    SM.intStageOrder\n"
							+ "            FROM    Stage_Mst AS SM\n"
							+ "            WHERE   SM.intStageOrder >= "
							+ intStageOrderStart
							+ "                    AND SM.intStageOrder <= "
							+ intStageOrderEnd
							+ "                    AND SM.fk_ProLineGlCode = "
							+ productLineGlCode
							+ " \n"
							+ " ORDER BY SM.intStageOrder;";
				} else {
					strQuery = "SELECT  SM.intGlCode ,\n"
							+ "                 SM.varStageName ,\n"
							+ "                 SM.intStageOrder\n"
							+ "                 FROM Stage_Mst AS SM\n"
							+ "                 WHERE SM.fk_ProLineGlCode = "
							+ productLineGlCode + " \n"
							+ " ORDER BY SM.intStageOrder ;";
				}
			}
			Cursor cursor = db.rawQuery(strQuery, null);

			// Rows are appended after the placeholder, so index 0 of the result is never a real
			// stage.
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						MeetingStageModel mstrMeetingStage = new MeetingStageModel();
						mstrMeetingStage.setIntGlCode(cursor.getInt(cursor
								.getColumnIndex("intGlCode")));
						mstrMeetingStage.setVarStageName(cursor
								.getString(cursor
										.getColumnIndex("varStageName")));
						mstrMeetingStage.setIntStageOrder(cursor.getInt(cursor
								.getColumnIndex("intStageOrder")));
						mstrArrMeetingStages.add(mstrMeetingStage);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mstrArrMeetingStages;
	}

	/**
	 * Returns the stage order of the first visit after the given visit date.
	 * 
	 * @param intGlCodeDoctorGroup
	 *            int : glCode of doctor group
	 * @param intGlCodeDoctor
	 *            int : glCode of doctor
	 * @param intProductLineGlCode
	 *            int : glCode of product line
	 * @param strVisitDate
	 *            String : visit date of which record has to be fetch
	 * @return int : End order as int
	 */
	public int getMeetingStageIntStageOrderEnd(int intGlCodeDoctorGroup,
			int intGlCodeDoctor, int intProductLineGlCode, String strVisitDate) {

		// Stays 0 when there is no later visit or the query fails, and getMeetingStage reads an
		// end of 0 as "no upper bound".
		int intStageOrderEnd = 0;

		try {
			// The comparison is strictly greater, so a visit on the same date is not counted.
			// Dates are compared as text, so they only order correctly if they are stored in a
			// format that sorts the same way lexically.
			String strQuery = "SELECT  SM.intStageOrder\n"
					+ "                  FROM Dr_Group_Hosp_Visit AS DGHV\n"
					+ "  INNER JOIN Stage_Mst AS SM\n"
					+ "  ON SM.intGlCode = DGHV.fk_StageGlCode\n"
					+ "                      WHERE   DGHV.fk_DGMGlCode = "
					+ intGlCodeDoctorGroup
					+ "                              AND fk_DrGlCode = "
					+ intGlCodeDoctor
					+ "                              AND dtVisitDate > ?"
					+ "                              AND DGHV.fk_ProLineGlCode = "
					+ intProductLineGlCode
					+ "                      ORDER BY DGHV.dtVisitDate ASC    \n"
					+ "                      LIMIT 1;";
			Cursor cursor = db.rawQuery(strQuery,
					new String[] { String.valueOf(strVisitDate) });

			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					// LIMIT 1 gives at most one row, so this loop runs at most once.
					do {
						intStageOrderEnd = cursor
								.getInt(cursor.getColumnIndex("intStageOrder"));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intStageOrderEnd;
	}

	/**
	 * Returns the stage order of the visit on the given date, or else of the
	 * last visit before it.
	 * 
	 * @param intGlLCodeDoctorGroup
	 *            int : glCode of doctor group
	 * @param intGlCodeDoctor
	 *            int : glCode of doctor
	 * @param intProductLineGlCode
	 *            int : glCode of product line
	 * @param strVisitDate
	 *            String : visit date of which record has to be fetch
	 * @return int : Start order as int
	 */
	public int getMeetingStageIntStageOrderStart(int intGlLCodeDoctorGroup,
			int intGlCodeDoctor, int intProductLineGlCode, String strVisitDate) {

		// Stays 0 when neither an exact-date visit nor an earlier visit exists.
		int intStageOrderStart = 0;

		try {
			String strQuery = "SELECT SM.intStageOrder\n"
					+ "  FROM   Dr_Group_Hosp_Visit AS DGHV\n"
					+ " INNER JOIN Stage_Mst AS SM\n"
					+ " ON SM.intGlCode = DGHV.fk_StageGlCode\n"
					+ "  WHERE DGHV.fk_DGMGlCode =  "
					+ intGlLCodeDoctorGroup
					+ "  AND\n"
					+ "  DGHV.fk_DrGlCode = "
					+ intGlCodeDoctor
					+ "  AND\n"
					+ "  DGHV.dtVisitDate = ?"
					+ "  AND\n"
					+ "  DGHV.fk_ProLineGlCode = "
					+ intProductLineGlCode
					+ ";";

			Cursor cursor = db.rawQuery(strQuery,
					new String[] { String.valueOf(strVisitDate) });

			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {

					// When several visits share the date, the last row read wins.
					do {
						intStageOrderStart = cursor.getInt(cursor
								.getColumnIndex("intStageOrder"));

					} while (cursor.moveToNext());
				}
			}
			// The fallback also runs when the matched stage itself has order 0, because 0 is used
			// to mean "not found".
			if (intStageOrderStart == 0) {
				// Takes the most recent visit strictly before the date, matching the previous
				// stage order for that doctor and product line.
				String query = "SELECT SM.intStageOrder\n FROM Dr_Group_Hosp_Visit AS DGHV \n INNER JOIN Stage_Mst AS SM \n ON SM.intGlCode = DGHV.fk_StageGlCode \n WHERE DGHV.fk_DGMGlCode = "
						+ intGlLCodeDoctorGroup
						+ " AND DGHV.fk_DrGlCode = "
						+ intGlCodeDoctor
						+ " AND DGHV.dtVisitDate < ?"
						+ " AND DGHV.fk_ProLineGlCode = "
						+ intProductLineGlCode
						+ " ORDER BY DGHV.dtVisitDate DESC \n"
						+ " LIMIT 1;";

				Cursor cursor2 = db.rawQuery(query,
						new String[] { String.valueOf(strVisitDate) });

				if (cursor2 != null && cursor2.getCount() > 0) {
					if (cursor2.moveToFirst()) {
						do {
							intStageOrderStart = cursor2.getInt(cursor2
									.getColumnIndex("intStageOrder"));
						} while (cursor2.moveToNext());
					}
					cursor2.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return intStageOrderStart;
	}

	/**
	 * Reads only the first Login row. Returns an empty string when the table is empty.
	 */
	public String getMobileNum() {
		String num = null;
		Cursor cr = db.rawQuery("Select varMobileNumber from " + "Login",
				null);
		if (cr != null && cr.getCount() > 0) {
			cr.moveToFirst();
			num = cr.getString(cr.getColumnIndex("varMobileNumber"));
		} else {
			num = "";
		}
		if (cr != null) {
			cr.close();
		}
		return num;
	}

	/**
	 * Returns an empty string when the doctor has no non-empty mobile number.
	 */
	public String getMobileofDr(int drGlCode) {
		String mobile = "";
		String query = "select varMobile from Doctor_Details where intGlCode = '"
				+ drGlCode + "'";
		Cursor cursor = db.rawQuery(query, null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				// If several rows match, the last non-empty number wins.
				do {
					String varMobile = cursor.getString(cursor
							.getColumnIndex("varMobile"));
					if (varMobile != null && !varMobile.equalsIgnoreCase("")) {
						mobile = varMobile;
					}
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		return mobile;
	}

	
	/**
	 * The caller owns the returned cursor and must close it. The cursor is already moved to its
	 * first row, so check isAfterLast or getCount before reading.
	 */
	public Cursor getNWCityData(String date, int EmpglCode, int nwReasonGlCode) {

		String sql = "SELECT EVC.fk_CityGlCode,"
				+ "  EVC.varCityName,"
				+ "  EVC.varStateName"
				+ "   FROM Emp_Visited_City AS EVC WHERE EVC.dtMsgDate = ?"
				+ "        AND EVC.chrDeleteFlag = 'N'"
				+ "        AND EVC.fk_EmpGlCode = "
				+ EmpglCode
				+ "       AND EVC.fk_SMSReasonGlCode = "
				+ nwReasonGlCode + " ;";
		NetworkUtils.log(Log.WARN, "NWCityData", sql);
		Cursor mCursor = db.rawQuery(sql, new String[] { String.valueOf(date) });
		mCursor.moveToFirst();
		return mCursor;
	}

	/**
	 * get non working days or Leave day depends on the given type
	 */
	public Cursor getNWDayAndLeaveData(char NWLDType) {

		// The _id alias is needed because Android CursorAdapter requires a column with that name.
		// Only reason codes with chrStatus 'Y' are returned. The caller must close the cursor.
		String query = "Select intGLCode as _id,* from " + "SMS_ReasonCode"
				+ " where " + "chrNWType" + " = '" + NWLDType
				+ "' and " + "chrStatus" + " = 'Y'  order by "
				+ "varRemarks" + " ASC ";

		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Counts only day-level non-working entries, meaning rows with no doctor (ref_DrGlCode null or
	 * 0) whose active reason code has chrNWType 'N'. Deleted rows are excluded.
	 */
	public int getNWDayCount(String date) {

		String sql = "Select count(*) RowCount from SMS_System"
				+ " as SS inner join SMS_ReasonCode as SR on SR."
				+ "chrStatus" + " = 'Y' and SS."
				+ "ref_SMSReasonGlCode" + " = SR."
				+ "intGlCode" + " and SR." + "chrNWType"
				+ " = 'N' where  SS." + "dtMsgDate" + " = ?"
				+ " AND SS." + "chrDeleteFlag" + " = 'N' and "
				+ "(SS." + "ref_DrGlCode" + " is null OR SS."
				+ "ref_DrGlCode" + " is 0) ";

		// count(*) always yields exactly one row, so reading without checking moveToFirst is sound
		// here.
		Cursor mCursor = db.rawQuery(sql, new String[] { String.valueOf(date) });
		mCursor.moveToFirst();
		int count = mCursor.getInt(mCursor.getColumnIndex("RowCount"));
		mCursor.close();
		return count;
	}

	/**
	 * Get non working day when NW occurs
	 * 
	 * @param date
	 *            message date
	 * @return cursor positioned on its first row
	 */
	public Cursor getNWDayData(String date) {

		// Same filters as getNWDayCount, but returns the rows themselves. The SS.varRemarks alias
		// "remarks" keeps it apart from the reason's own varRemarks, which is exposed as
		// varReason.
		String subQuery = "SELECT SS.intGlCode, "
				+ "SS.ref_SMSReasonGlCode,"
				+ " SR.varSMSReasonCode,"
				+ " SR.varRemarks as varReason,  "
				+ "SS.varRemarks AS remarks "
				+ "  FROM SMS_System"
				+ " AS SS\n"
				+ "       INNER JOIN sms_reasoncode AS SR\n"
				+ "               ON SR.intGlcode = SS."
				+ "ref_SMSReasonGlCode" + " \n"
				+ "AND\n"
				+ "SR.chrStatus = 'Y' \n"
				+ "AND\n"
				+ "SR.chrNWType"
				+ " = 'N'\n"
				+ " WHERE SS.dtMsgDate = ?"
				+ "        AND \n" + "       SS."
				+ "chrDeleteFlag" + " = 'N' \n"
				+ "       AND\n" + "       ( SS."
				+ "ref_DrGlCode" + " IS NULL \n"
				+ "           OR\n" + "       SS."
				+ "ref_DrGlCode" + " IS 0 );";
		NetworkUtils.log(Log.WARN, "NWDayData", subQuery);

		Cursor mCursor = db.rawQuery(subQuery, new String[] { String.valueOf(date) });
		mCursor.moveToFirst();
		return mCursor;
	}

	/**
	 * This method getting Leave code details depends on NW and Leave
	 * 
	 * @param date
	 *            message date
	 * @param leaveType
	 *            non working type of the reason code
	 * @return cursor positioned on its first row
	 */
	public Cursor getNWLeaveDay(String date, char leaveType) {
		// Like getNWDayData, but the reason code type is set by leaveType instead of being fixed
		// to 'N'.
		String subQuery = "SELECT SS."
				+ "ref_SMSReasonGlCode" + ","
				+ "SS." + "varRemarks"
				+ " AS remarks\n" + "  FROM SMS_System"
				+ " AS SS\n" + "       INNER JOIN sms_reasoncode AS SR\n"
				+ "               ON SR.intGlcode = SS."
				+ "ref_SMSReasonGlCode" + " \n"
				+ "AND\n" + "SR." + "chrStatus"
				+ " = 'Y' \n" + "AND\n" + "SR." + "chrNWType"
				+ " = '" + leaveType + "'\n"
				+ " WHERE SS." + "dtMsgDate" + " = ?"
				+ " \n" + "       AND\n" + "       SS."
				+ "chrDeleteFlag" + " = 'N' \n"
				+ "       AND\n" + "       ( SS."
				+ "ref_DrGlCode" + " IS NULL \n"
				+ "           OR\n" + "       SS."
				+ "ref_DrGlCode" + " IS 0 );";

		Cursor mCursor = db.rawQuery(subQuery, new String[] { String.valueOf(date) });
		mCursor.moveToFirst();
		return mCursor;
	}

	/**
	 * The reason filter is applied only when the last argument equals "NW", ignoring case. For any
	 * other value, every day-level SMS_System row on the date is counted, whatever its reason.
	 * This count does not filter on chrDeleteFlag.
	 */
	public int getNWLeaveDayDataCount(String dtDate, int reason, String string) {

		String query = "Select count(*) RowCount from " + "SMS_System"
				+ " where " + "dtMsgDate" + " = ?"
				+ " and (" + "ref_DrGlCode"
				+ " is null OR " + "ref_DrGlCode"
				+ " is 0)";

		if (string.equalsIgnoreCase("NW")) {
			query += " and " + "ref_SMSReasonGlCode"
					+ " = " + reason;
		}

		Cursor mCursor = db.rawQuery(query, new String[] { String.valueOf(dtDate) });
		// The cursor is handed to StringUtils2.readInt and is not closed in this method.
		int count = StringUtils2.readInt(mCursor, "RowCount");
		return count;
	}

	/*
	 * Generate the news-feed from database
	 */
	public String getNewsFeed() {
		// Display names are joined in varShortName order, each followed by a space. For example,
		// rows "A" and "B" give "A B ". Returns an empty string when there is no NEWSFEED label.
		String news = "";
		Cursor cursor = db
				.rawQuery(
						"select * FROM "
								+ "Label_Mst"
								+ " Where "
								+ "varType"
								+ "='"
								+ "NEWSFEED"
								+ "' ORDER BY varShortName",
						null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					news += cursor.getString(cursor
							.getColumnIndex("varDisplayName"))
							+ " ";
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		return news;
	}

	/**
	 * Get the dynamic name of non listed customer
	 * 
	 * @param SAPCode
	 *            tdm sap code
	 * @return dynamic name of customer
	 */
	public String getNoListedCustomerDynamicName(String SAPCode) {
		String strDynamicName = "";
		// LIKE with no wildcard acts as an equality test. In SQLite it is case-insensitive for
		// ASCII letters. A null SAPCode throws at toUpperCase before the query runs.
		String sql = "SELECT " + "varTypeName"
				+ " FROM " + "NoListedCustomerType_Mst" + " WHERE "
				+ "varSAPCode" + " LIKE ?";
		Cursor cursor = db.rawQuery(sql, new String[] { SAPCode.toUpperCase() });
		if (cursor != null && cursor.getCount() > 0) {
			// Only the first matching row is used.
			if (cursor.moveToFirst()) {
				strDynamicName = cursor.getString(cursor
						.getColumnIndex("varTypeName"));
			}
			cursor.close();
		}
		return strDynamicName;
	}

	/**
	 * This method returns list of NonListed customer type available in system
	 * 
	 * @return list headed by a "Select Customer Type" entry
	 * @see NoListedCustomerTypeModel
	 */
	public ArrayList<NoListedCustomerTypeModel> getNoListedCustomerTypeList() {
		// The list always starts with a "Select Customer Type" placeholder with glCode 0. Real
		// types follow, sorted by varTypeName.
		ArrayList<NoListedCustomerTypeModel> noListedCustomerTypeModels = new ArrayList<NoListedCustomerTypeModel>();
		NoListedCustomerTypeModel noListedCustomerTypeModel = new NoListedCustomerTypeModel();
		noListedCustomerTypeModel.setIntGlCode(0);
		noListedCustomerTypeModel.setVarTypeName("Select Customer Type");
		noListedCustomerTypeModels.add(noListedCustomerTypeModel);
		Cursor cursor = db.rawQuery(
				"SELECT * FROM NoListedCustomerType_Mst ORDER BY varTypeName ",
				null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					int intGlLCode = cursor.getInt(cursor
							.getColumnIndex("intGlCode"));
					noListedCustomerTypeModel = new NoListedCustomerTypeModel();
					noListedCustomerTypeModel.setIntGlCode(intGlLCode);
					noListedCustomerTypeModel.setVarSAPCode(cursor
							.getString(cursor
									.getColumnIndex("varSAPCode")));
					noListedCustomerTypeModel.setVarTypeName(cursor
							.getString(cursor
									.getColumnIndex("varTypeName")));
					noListedCustomerTypeModel.setVarDescription(cursor
							.getString(cursor
									.getColumnIndex("varDescription")));
					noListedCustomerTypeModels.add(noListedCustomerTypeModel);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return noListedCustomerTypeModels;
	}

	public ArrayList<UploadDisplayColumnConfigModel> getOCRSecondaryColumns() {
		String strQuery = "SELECT varModuleName, "
				+ "varColumnName,"
				+ "varDescription, "
				+ "varTableColumnName, "
				+ "chrNegativeQtyAllow, "
				+ "varAliasName "
				+ "FROM Upload_DisplayColumn_Config " + "where "
				+ "varModuleName = 'OCR' " + "ORDER BY "
				+ "intOrder";
		Cursor mcursor = db.rawQuery(strQuery, null);
		UploadDisplayColumnConfigModel objModel;
		// Returns null, not an empty list, when no OCR columns are configured, so callers must
		// check for null.
		ArrayList<UploadDisplayColumnConfigModel> arrDisplayColumns = null;
		if (mcursor != null && mcursor.getCount() > 0) {
			arrDisplayColumns = new ArrayList<UploadDisplayColumnConfigModel>();
			if (mcursor.moveToFirst()) {
				do {
					objModel = new UploadDisplayColumnConfigModel();
					objModel.setVarModuleName(mcursor.getString(mcursor.getColumnIndex("varModuleName")));
					objModel.setVarColumnName(mcursor.getString(mcursor.getColumnIndex("varColumnName")));
					objModel.setVarDescription(mcursor.getString(mcursor.getColumnIndex("varDescription")));
					objModel.setVarAliasName(mcursor.getString(mcursor.getColumnIndex("varAliasName")));
					objModel.setVarTableColumnName(mcursor.getString(mcursor.getColumnIndex("varTableColumnName")));
					objModel.setChrNegativeQtyAllow(mcursor.getString(mcursor.getColumnIndex("chrNegativeQtyAllow")));
					arrDisplayColumns.add(objModel);
				} while (mcursor.moveToNext());
			}
			mcursor.close();
		}
		return arrDisplayColumns;
	}

	/**
	 * Get the SMS codes of the visited Chemists.
	 * 
	 * @param isCurrentDay
	 *            current days if true, else previous days
	 * @param isActive
	 *            visits not deleted if true, else deleted ones
	 * @return list of SMS codes, or null if none
	 */
	public ArrayList<SMSCode> getOnlyVisitChemists(boolean isCurrentDay,
			boolean isActive) {
		// Stays null when no rows are found. A list is created only once at least one row exists.
		ArrayList<SMSCode> alsmsCodeModels = null;
		CreateQueries query = new CreateQueries();
		String strDate;
		if (isCurrentDay) {
			strDate = query.currentDays();
		} else {
			strDate = query.previousDays();
		}

		String strDeleteFlag = "Y";
		if (isActive) {
			strDeleteFlag = "N";
		}

		// LIKE 'date%' matches any dtMsgDate that starts with strDate, so stored timestamps with a
		// time part still match. Only synced visits with the chosen delete flag are included.
		// DISTINCT removes repeated chemists.
		String sql = "SELECT Distinct CM.varChemistCode AS chemistSMSCode "
				+ "FROM Chemist_Visits AS CV "
				+ "INNER JOIN Chemist_Mst AS CM ON CM.intGlCode = CV.fk_ChemistGlCode "
				+ "WHERE CV.dtMsgDate Like '"
				+ strDate
				+ "%' "
				+ "AND CV.chrDeleteFlag = '"
				+ strDeleteFlag
				+ "' "
				+ "AND CV.chrSyncFlag = 'Y'";

		Cursor cursor = db.rawQuery(sql, null);

		SMSCode smsCodeModel;
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				alsmsCodeModels = StringUtils2.newArrayList();
				do {
					String strSMSCode = cursor.getString(cursor
							.getColumnIndex("chemistSMSCode"));
					smsCodeModel = new SMSCode();
					smsCodeModel.setDrSMSCode(strSMSCode);
					alsmsCodeModels.add(smsCodeModel);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return alsmsCodeModels;
	}

	/**
	 * Get the SMS codes of the visited Doctors that have no gift or sample
	 * entry on the visit date.
	 * 
	 * @param isCurrentDay
	 *            current days if true, else previous days
	 * @param isActive
	 *            visits not deleted if true, else deleted ones
	 * @return list of SMS codes, or null if none
	 */
	public ArrayList<SMSCode> getOnlyVisitDoctors(boolean isCurrentDay,
			boolean isActive) {
		ArrayList<SMSCode> alsmsCodeModels = null;
		CreateQueries query = new CreateQueries();
		String strDate;
		if (isCurrentDay) {
			strDate = query.currentDays();
		} else {
			strDate = query.previousDays();
		}

		String strDeleteFlag = "Y";
		if (isActive) {
			strDeleteFlag = "N";
		}

		// The LEFT JOIN combined with "DG.intGlCode is NULL" keeps only doctors with no gift or
		// sample row (other than type 'P') for the same doctor on the exact same dtMsgDate.
		String sql = "SELECT Distinct DD.varSMSCode AS drSMSCode "
				+ "FROM SMS_System AS SS "
				+ "INNER JOIN Doctor_Details DD on DD.intGlCode = SS.ref_DrGlCode "
				+ "LEFT JOIN Dr_GiftSample AS DG ON DG.ref_DrGlCode = SS.ref_DrGlCode AND DG.dtGivenDate = SS.dtMsgDate AND DG.chrType != 'P' "
				+ "WHERE SS.dtMsgDate Like '"
				+ strDate
				+ "%' "
				+ "AND SS.chrDeleteFlag = '"
				+ strDeleteFlag
				+ "' "
				+ "AND SS.chrSyncFlag = 'Y' "
				+ "AND DG.intGlCode is NULL";

		Cursor cursor = db.rawQuery(sql, null);

		SMSCode smsCodeModel;
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				alsmsCodeModels = StringUtils2.newArrayList();
				do {
					String strSMSCode = cursor.getString(cursor
							.getColumnIndex("drSMSCode"));
					smsCodeModel = new SMSCode();
					smsCodeModel.setDrSMSCode(strSMSCode);
					alsmsCodeModels.add(smsCodeModel);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return alsmsCodeModels;
	}

	/**
	 * Get the list of Stockists Which are visited.
	 * 
	 * @param isCurrentDay
	 *            current days if true, else previous days
	 * @param isActive
	 *            visits not deleted if true, else deleted ones
	 * @return list of SMS codes, or null if none
	 */
	public ArrayList<SMSCode> getOnlyVisitStockists(boolean isCurrentDay,
			boolean isActive) {
		ArrayList<SMSCode> alsmsCodeModels = null;
		CreateQueries query = new CreateQueries();
		String strDate;
		if (isCurrentDay) {
			strDate = query.currentDays();
		} else {
			strDate = query.previousDays();
		}

		String strDeleteFlag = "Y";
		if (isActive) {
			strDeleteFlag = "N";
		}

		// Unlike the chemist query, there is no DISTINCT here, so a stockist visited more than
		// once in the period appears once per visit. Only stockists with chrMappedWithEmp 'Y' are
		// included.
		String sql = "SELECT SM.varStockistCode AS stockistSMSCode "
				+ "FROM Stockist_Visits AS SV "
				+ "INNER JOIN Stockist_Mst AS SM ON SM.intGlCode = SV.fk_StockistGlCode "
				+ "WHERE SV.dtMsgDate Like '"
				+ strDate
				+ "%' "
				+ "AND SV.chrDeleteFlag = '"
				+ strDeleteFlag
				+ "' "
				+ "AND SV.chrSyncFlag = 'Y' "
				+ "AND SM.chrMappedWithEmp = 'Y'";

		Cursor cursor = db.rawQuery(sql, null);

		SMSCode smsCodeModel;
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				alsmsCodeModels = StringUtils2.newArrayList();
				do {
					String strSMSCode = cursor.getString(cursor
							.getColumnIndex("stockistSMSCode"));
					smsCodeModel = new SMSCode();
					// The stockist code is stored through setDrSMSCode, the same setter used for
					// doctors and chemists.
					smsCodeModel.setDrSMSCode(strSMSCode);
					alsmsCodeModels.add(smsCodeModel);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return alsmsCodeModels;
	}

	/**
	 * Retrieve Chemist order details
	 * 
	 * @param intGLCode
	 *            : Chemist Code
	 * @param strDoctorOrderDate
	 *            :Order Date
	 * @return Cursor
	 */
	public Cursor getOrderChePOBDetails(int intGLCode, String strDoctorOrderDate) {

		// This query exposes the quantity as decQty. The chemist branch of getOrderDOCPOBDetails
		// exposes the same column as decOrderQty. The caller must close the returned cursor.
		String subQuery = "SELECT CP.varRemarks" + ",\n"
				+ "       CPD.fk_ProductGlCode" + ",\n" + "       PM."
				+ "varProductName"
				+ " "
				+ " as varProductName" + ",\n" + "       CPD."
				+ "decQty" + " AS decQty" + ",\n"
				+ "       CPD." + "decFreeQty"
				+ " AS decFreeQty" + ",\n"
				+ "       CP.fk_StockistGlCode AS fk_StockistGlCode,\n"
				+ "       CP.dtExpDelDate AS dtExpDeliveryDate\n"
				+ "  FROM Chemist_POB" + " AS CP" + "\n"
				+ "       INNER JOIN Chemist_POB_Details"
				+ " AS CPD" + "\n" + "               ON CPD."
				+ "fk_ChemistPOBGlCode"
				+ " = CP." + "intGlCode" + "\n"
				+ "       INNER JOIN Product_Mst" + " AS PM"
				+ "\n" + "               ON PM." + "intGlCode"
				+ " = CPD." + "fk_ProductGlCode"
				+ "\n" + " WHERE " + "CP."
				+ "fk_ChemistGlCode"
				+ " = " + intGLCode + " \n" + "       AND\n"
				+ "       " + "CP." + "dtOrderDate"
				+ " = ?" + " AND " + "CP."
				+ "chrDeleteFlag"
				+ " = 'N' " + ";";

		StringUtils2.log("-->", subQuery);

		Cursor mCursor = db.rawQuery(subQuery,
				new String[] { String.valueOf(strDoctorOrderDate) });
		mCursor.moveToFirst();
		return mCursor;
	}

	/**
	 * Retrieve Doctors order details According to Doctor order Date
	 * 
	 * @param type
	 *            DOCTOR, STOCKIST, or else chemist orders
	 * @param intGLCode
	 *            : Doctor GLcode
	 * @param strDoctorOrderDate
	 *            : Doctors Order Date
	 * 
	 * @return Cursor
	 **/
	public Cursor getOrderDOCPOBDetails(int intGLCode,
			String strDoctorOrderDate, String type) {

		// A null type throws. Any type other than DOCTOR or STOCKIST returns chemist orders. Every
		// branch uses the same aliases (decOrderQty, decFreeQty, fk_StockistGlCode,
		// dtExpDeliveryDate), so callers can read the cursor the same way for each type.
		String subQuery = "";

		if (type.equalsIgnoreCase("DOCTOR")) {
			subQuery = "SELECT CP.varRemarks" + " ,  "
					+ "CPD.fk_ProductGlCode"
					+ " , PM.varProductName"
					+ " " + ", CPD."
					+ "decOrderQty"
					+ " as decOrderQty" + ","
					+ "CPD." + "decFreeQty"
					+ " as decFreeQty" + " ,"
					+ " CP." + "fk_StockistGlCode"
					+ " AS " + "fk_StockistGlCode"
					+ ", CP."
					+ "dtExpDeliveryDate"
					+ " as dtExpDeliveryDate" + " FROM "
					+ "Doctor_POB" + " AS CP" + " INNER JOIN "
					+ "Doctor_POB_Details" + " AS CPD" + " ON CPD."
					+ "fk_DrPOBGlCode" + " = CP."
					+ "intGlCode" + " INNER JOIN "
					+ "Product_Mst" + " AS PM"
					+ " ON PM." + "intGlCode"
					+ " = CPD."
					+ "fk_ProductGlCode"
					+ " WHERE "
					+ "CP." + "fk_DrGlCode"
					+ " =" + intGLCode + " and " + "CP."
					+ "dtOrderDate"
					+ " = ?" + " AND "
					+ "CP." + "chrDeleteFlag"
					+ " = 'N'";
		} else if (type.equalsIgnoreCase("STOCKIST")) {
			// For stockist orders, fk_ChannelGlCode serves both as the filter and as the value
			// returned under the fk_StockistGlCode alias.
			subQuery = "SELECT CP." + "varRemarks"
					+ ",\n" + "       CPD."
					+ "fk_ProductGlCode"
					+ ",\n" + "       PM."
					+ "varProductName" + ",\n"
					+ "       CPD." + "decQty"
					+ " AS decOrderQty" + ",\n"
					+ "       CPD." + "decFreeQty"
					+ " AS decFreeQty" + ",\n"
					+ "       CP." + "fk_ChannelGlCode"
					+ " AS " + "fk_StockistGlCode"
					+ ",\n" + "       CP."
					+ "dtExpDelDate"
					+ " AS dtExpDeliveryDate\n" + "  FROM "
					+ "Stockiest_POB" + " AS CP\n"
					+ "       INNER JOIN "
					+ "Stockiest_POB_Details"
					+ " AS CPD\n" + "               ON CPD."
					+ "fk_StockiestPOBGlCode"
					+ " = CP."
					+ "intGlCode" + "\n"
					+ "       INNER JOIN "
					+ "Product_Mst" + " AS PM\n"
					+ "               ON PM."
					+ "intGlCode" + " = CPD."
					+ "fk_ProductGlCode"
					+ "\n" + " WHERE "
					+ "CP."
					+ "fk_ChannelGlCode"
					+ " = " + intGLCode + " \n"
					+ "       AND\n"
					+ "       " + "CP."
					+ "dtOrderDate"
					+ " = ?" + " \n"
					+ "       AND\n"
					+ "       CP."
					+ "chrDeleteFlag"
					+ " = 'N';\n";

		} else {
			subQuery = "SELECT CP."
					+ "varRemarks"
					+ ",\n"
					+ "       CPD."
					+ "fk_ProductGlCode"
					+ ",\n"
					+ "       PM."
					+ "varProductName"
					+ ",\n"
					+ "       CPD."
					+ "decQty"
					+ " AS decOrderQty"
					+ ",\n"
					+ "       CPD."
					+ "decFreeQty"
					+ " AS decFreeQty"
					+ ",\n"
					+ "       CP."
					+ "fk_StockistGlCode"
					+ " AS "
					+ "fk_StockistGlCode"
					+ ",\n"
					+ "       CP."
					+ "dtExpDelDate"
					+ " AS dtExpDeliveryDate\n"
					+ "  FROM "
					+ "Chemist_POB"
					+ " AS CP\n"
					+ "       INNER JOIN "
					+ "Chemist_POB_Details"
					+ " AS CPD\n"
					+ "               ON CPD."
					+ "fk_ChemistPOBGlCode"
					+ " = CP."
					+ "intGlCode"
					+ "\n"
					+ "       INNER JOIN "
					+ "Product_Mst"
					+ " AS PM\n"
					+ "               ON PM."
					+ "intGlCode"
					+ " = CPD."
					+ "fk_ProductGlCode"
					+ "\n"
					+ " WHERE "
					+ "CP."
					+ "fk_ChemistGlCode"
					+ " = "
					+ intGLCode
					+ " \n"
					+ "       AND\n"
					+ "       "
					+ "CP."
					+ "dtOrderDate"
					+ " = ?"
					+ " AND "
					+ "CP."
					+ "chrDeleteFlag"
					+ " = 'N' "
					+ ";\n";
		}

		// The cursor is returned open and already on its first row. The caller must close it.
		Cursor mCursor = db.rawQuery(subQuery,
				new String[] { String.valueOf(strDoctorOrderDate) });
		mCursor.moveToFirst();

		return mCursor;

	}



    /**
     * Only Type "DOCTOR" (case-insensitive) builds a query. The request header and its detail rows
     * are paired by doctor, order date and employee together, not by a single key.
     */
    public Cursor getOrderDOCPOBDetails_Dr_Req(int Dr, String Date, String Type)
    {
        String strsqlorddetails;

        if(Type.equalsIgnoreCase("DOCTOR"))
        {
            strsqlorddetails = (new StringBuilder()).append ("SELECT CP.varRemarks, CPD.fk_ProductGlCode, PM.varProductName, ").
                    append ("CPD.decOrderQty as decOrderQty, CPD.decFreeQty as decFreeQty, CP.fk_StockistGlCode AS fk_StockistGlCode, ").
                    append ("CP.dtExpDeliveryDate as dtExpDeliveryDate").
                    append (" FROM Dr_POB_Request AS CP").
                    append (" INNER JOIN Dr_POB_Details_Request AS CPD ON CPD.fk_DrGlCode = CP.fk_DrGlCode and CP.dtOrderDate = CPD.dtOrderDate and CP.fk_EmpGlCode = CPD.fk_EmpGlCode").
                    append (" INNER JOIN Product_Mst AS PM ON PM.intGlCode = CPD.fk_ProductGlCode").
                    append (" WHERE CP.fk_DrGlCode =").
                    append(Dr).
                    append(" and CP.dtOrderDate = ?").
                    append(" AND CP.chrDeleteFlag = 'N'").
                    toString();
        }
        else
        {
            strsqlorddetails = "";
        }

        // The Date argument is supplied only when a query string was built, since only that string
        // contains the "?" placeholder.
        Cursor cursor = db.rawQuery(strsqlorddetails, strsqlorddetails.length() > 0 ? new String[]{Date} : null);
        // The cursor is returned already positioned on its first row, if there is one. The caller
        // owns it and must close it.
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Returns the undeleted stockist POB lines for one channel on Date, with each line's product
     * name. dtExpDelDate is aliased to dtExpDeliveryDate so callers can read the same column name
     * as in the doctor query.
     */
    public Cursor getOrderStPOBDetails(int Channel, String Date)
    {
        String strsqlorddetails;
        strsqlorddetails = (new StringBuilder()).append ("SELECT CP.varRemarks,\n").
                append ("       CPD.fk_ProductGlCode,\n").
                append ("       PM.varProductName  as varProductName,\n").
                append ("       CPD.decQty AS decQty,\n").
                append ("       CPD.decFreeQty AS decFreeQty,\n").
                append ("       CP.dtExpDelDate AS dtExpDeliveryDate\n").
                append ("  FROM Stockiest_POB AS CP\n").
                append ("       INNER JOIN Stockiest_POB_Details AS CPD\n").
                append ("               ON CPD.fk_StockiestPOBGlCode = CP.intGlCode\n").
                append ("       INNER JOIN Product_Mst AS PM\n").
                append ("               ON PM.intGlCode = CPD.fk_ProductGlCode\n").
                append (" WHERE CP.fk_ChannelGlCode = ").
                append(Channel).
                append(" \n       AND\n").
                append("       CP.dtOrderDate = ?").
                append(" AND CP.chrDeleteFlag = 'N' ;").
                toString();

        // Logs the full SQL text, with the date still shown as "?".
        StringUtils2.log("-->", strsqlorddetails);

        Cursor cursor = db.rawQuery(strsqlorddetails, new String[]{Date});
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Returns decPOBValue from the first matching row only, or 0 when there is no row. CallFrom
     * "DR", "ST" or "CH" picks the column that GLCode is matched against. Any other CallFrom value
     * adds no entity filter, so only the employee and date limit the rows.
     */
    public double getPOBValue(String CallFrom, String VisitDate, int GLCode)
    {
        double Result = 0;
        String sqllerd;

        sqllerd = "select decPOBValue as RowCount from Customer_Collection_Details where fk_EmpGlCode = " + getFkEmpGlCode() + " and dtVisitDate = ?"
                + " and chrDeleteFlag = 'N' ";

        if (CallFrom.equalsIgnoreCase("DR"))
        {
            sqllerd += " and fk_DrGlCode = "+ GLCode;
        }
        else if (CallFrom.equalsIgnoreCase("ST"))
        {
            sqllerd += " and fk_ChannelGlCode_Stk = "+ GLCode;
        }
        else if (CallFrom.equalsIgnoreCase("CH"))
        {
            sqllerd += " and fk_ChemistGlCode = "+ GLCode;
        }

        // The visit date is bound as a parameter, while GLCode is an int appended directly into
        // the SQL.
        Cursor cursor = db.rawQuery(sqllerd, new String[]{VisitDate});

        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int indexReward = cursor.getColumnIndex("RowCount");

            Result = cursor.getDouble(indexReward);
            cursor.close();
        }
        return Result;

    }

	/**
	 * Counts collection rows for the employee, date and entity. This query has no chrDeleteFlag
	 * test, so rows with any flag are counted. That means the count can differ from the rows
	 * getPOBValue looks at.
	 */
	public int getPOBValueCount(String CallFrom, String VisitDate, int GLCode)
	{
        int Result;
        String sqllerd;

        sqllerd =   "select count(*) as RowCount from Customer_Collection_Details where fk_EmpGlCode = " + getFkEmpGlCode() +
                        " and dtVisitDate = ?  ";

        if (CallFrom.equalsIgnoreCase("DR"))
        {
            sqllerd += " and fk_DrGlCode = "+ GLCode;
        }
        else if (CallFrom.equalsIgnoreCase("ST"))
        {
            sqllerd += " and fk_ChannelGlCode_Stk = "+ GLCode;
        }
        else if (CallFrom.equalsIgnoreCase("CH"))
        {
            sqllerd += " and fk_ChemistGlCode = "+ GLCode;
        }

        Cursor cursor  = db.rawQuery(sqllerd, new String[]{VisitDate});
        Result = StringUtils2.readInt(cursor,"RowCount");
        return Result;
	}

    /**
     * Reads varPassword from the first Login row. It returns "" when there is no row or the value
     * is null, and never returns null.
     */
    public String getPassword()
    {
        String loc="";
        Cursor cursor  = StringUtils2.rawQuery("SELECT varPassword FROM ", "Login",db,null);

        if (cursor!= null && cursor.moveToFirst())
        {
            int intcomp = cursor.getColumnIndex("varPassword");
            loc      =   cursor.getString(intcomp);
        }
        if (cursor != null){cursor.close();}
        return loc ==null ? "":loc;
    }

    /**
     * Reads varPersonName from the first Login row. It returns "" when there is no row or the
     * value is null.
     */
    public String  getPersonName()
    {
        String loc="";
        Cursor cursor  = StringUtils2.rawQuery("SELECT varPersonName FROM ", "Login",db,null);

        if (cursor!= null && cursor.moveToFirst())
        {
            int intcomp = cursor.getColumnIndex("varPersonName");
            loc      =   cursor.getString(intcomp);
        }
        if (cursor != null){cursor.close();}
        return loc ==null ? "":loc;
    }

    /**
     * Returns the distinct product ids mapped to the given visual-aid ids through a type named
     * 'Product'. An empty input list returns an empty list and never reaches the database.
     */
    public ArrayList<Integer> getProductFromVisualAid(ArrayList<Integer> VAMGlCode)
    {
        ArrayList<Integer> Productlist = new ArrayList<Integer>();
        String AStr = "";
        for (int i : VAMGlCode)
        {
            // The ids are ints, so they are written straight into the IN list. For example, [4, 9,
            // 12] becomes "4,9,12," before the trailing comma is trimmed.
            AStr +=i+",";
        }

        // drop the trailing comma
        if(AStr.length()>0)
            AStr =StringUtils2.trimEnd(new StringBuilder(AStr), -1,0);

        // If nothing was collected, the query is skipped entirely, so an empty "IN ( )" is never
        // sent.
        if(!AStr.equalsIgnoreCase(""))
        {
            String sql = StringUtils2.concat("SELECT DISTINCT ref_MstGlCode\n" +
                    "           FROM Visual_Aids_Type_Details AS VATD\n" +
                    "                INNER JOIN Visual_Aids_Type_Mst AS VATM\n" +
                    "                        ON VATM.intGlCode = VATD.fk_VATGlCode\n" +
                    "                INNER JOIN Visual_Aids_MappingWithType AS VAMWT\n" +
                    "                        ON VAMWT.fk_VATDGlCode = VATD.intGlCode\n" +
                    "          WHERE VATM.varTypeName = 'Product' \n" +
                    "                AND\n" +
                    "                fk_VAMGlCode IN ( ",AStr," );");

            StringUtils2.log("", sql);

            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                do
                {
                    Productlist.add(cursor.getInt(cursor.getColumnIndex("ref_MstGlCode")));
                } while (cursor.moveToNext());
            }
            if (cursor != null){cursor.close();}
        }

        return Productlist;
    }

    /**
     * Returns product lines sorted by name. Any exception is printed and swallowed, so the caller
     * gets whatever rows were read before the failure, possibly none.
     */
    public ArrayList<HospitalProductLine> getProductLine(int intConfrenceGlCode)
    {
        ArrayList<HospitalProductLine> Objs = new ArrayList<>();

        try
        {
            String strSql = "";
            String strOderBy = "";

            // When the HVSG flag is set, only product lines that have a stage in the given
            // division are listed. The division test sits in the JOIN condition, which for an
            // INNER JOIN filters the same way a WHERE would.
            if(checkFlagLableMst("HVSG"))
            {
                strSql =    "SELECT DISTINCT plm.intGlCode,\n" +
                            "                plm.varProLineName\n" +
                            "           FROM Product_Line_Mst AS plm \n" +
                            "                INNER JOIN Stage_Mst AS SM\n" +
                            "                        ON plm.intGlCode = SM.fk_ProLineGlCode \n" +
                            "AND\n" +
                            "SM.fk_DivisionGlCode = " + intConfrenceGlCode;
            }
            else
            {
                strSql =    "SELECT DISTINCT plm.intGlCode,\n" +
                            "                plm.varProLineName\n" +
                            "           FROM Product_Line_Mst AS plm \n";
            }

            // ORDER BY is appended after both query forms so that both branches sort by name.
            strOderBy = " ORDER BY plm.varProLineName";

            Cursor cursor = db.rawQuery(strSql + strOderBy, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        HospitalProductLine Obj = new HospitalProductLine();
                        Obj.setPlmintGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        Obj.setPlmvarProLineName(cursor.getString(cursor.getColumnIndex("varProLineName")));
                        Objs.add(Obj);

                    }while(cursor.moveToNext());
                }
                cursor.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return Objs;
    }

    /**
     * Same as getProductLine, but it always puts a placeholder entry with code 0 at index 0.
     * Callers can therefore rely on at least one element, and real product lines start at index 1.
     */
    public ArrayList<HospitalProductLine> getProductLinePara(int intDivion)
    {
        ArrayList<HospitalProductLine> Objs = new ArrayList<>();

        HospitalProductLine Obj = new HospitalProductLine();
        Obj.setPlmintGlCode(0);
        Obj.setPlmvarProLineName("Select Product line");
        Objs.add(0, Obj);

        try
        {
            String strSql = "";
            String strOderBy = "";

            if(checkFlagLableMst("HVSG"))
            {
                strSql =    "SELECT DISTINCT plm.intGlCode,\n" +
                        "                plm.varProLineName\n" +
                        "           FROM Product_Line_Mst AS plm \n" +
                        "                INNER JOIN Stage_Mst AS SM\n" +
                        "                        ON plm.intGlCode = SM.fk_ProLineGlCode \n" +
                        " AND\n" +
                        " SM.fk_DivisionGlCode = " + intDivion;
            }
            else
            {
                strSql =    "SELECT DISTINCT plm.intGlCode,\n" +
                        "                plm.varProLineName\n" +
                        "           FROM Product_Line_Mst AS plm \n";
            }

            strOderBy = " ORDER BY plm.varProLineName";

            Cursor cursor = db.rawQuery(strSql + strOderBy, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        Obj = new HospitalProductLine();
                        Obj.setPlmintGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        Obj.setPlmvarProLineName(cursor.getString(cursor.getColumnIndex("varProLineName")));
                        Objs.add(Obj);

                    }while(cursor.moveToNext());
                }
                cursor.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return Objs;
    }

    /**
     * Lists all products by name with intGlCode and Name columns. The cursor starts on its first
     * row and must be closed by the caller.
     */
    public Cursor getProducts()
    {
        Cursor cursor = db.rawQuery("select intGlCode , varProductName as Name  from Product_Mst  order by varProductName asc", null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Lists every product, with the sample quantity given to this doctor on Date. The date and
     * type conditions sit in the LEFT JOIN's ON clause, so products with no sample still appear,
     * with a null intQty.
     */
    public Cursor getProductsAndQty(int DoctorCode, String Date)
    {
        Cursor cursor = db.rawQuery("SELECT PM.intGlCode as Code ,PM.varProductName as Name,DG.intQty FROM Product_Mst as PM " +
                " left join Dr_GiftSample as DG on ref_ProductGlCode = PM.intGlCode "
                + " and  DG.dtGivenDate=? and DG.chrType='S'" + "  and ref_DrGlCode = "
                + DoctorCode  + " order  by PM.varProductName ASC" , new String[]{Date});

        cursor.moveToFirst();

        return cursor;
    }

    public Cursor getProductsQtyDOC(int Dr, String Date)
    {
        String strSql = "";
        String strOderBy = "";

        if(AppConstants.productListFilter.equalsIgnoreCase("All"))
        {
            // All products in a product group, with this doctor's order and free quantity for Date
            // where they exist. Products without an order come back with null code, qty and fqty,
            // so callers should read the product id from code1.
            strSql =

                    (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode as code,\n").
                            append ("                PM.intGlCode as code1,\n").
                            append ("                PM.varProductName as name,\n").
                            append ("                TT.decOrderQty as qty,\n").
                            append ("                TT.decFreeQty as fqty\n").
                            append ("           FROM Product_Mst AS pm\n").
                            append ("                INNER JOIN Product_Group AS PG\n").
                            append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                            append ("                LEFT JOIN ( \n").
                            append ("    SELECT dpd.fk_ProductGlCode,\n").
                            append ("           dpd.decOrderQty,\n").
                            append ("           dpd.decFreeQty\n").
                            append ("      FROM Doctor_POB AS DP\n").
                            append ("           INNER JOIN Doctor_POB_Details AS DPD\n").
                            append ("                   ON DPD.fk_DrPOBGlCode = DP.intGlCode\n").
                            append ("     WHERE DP.fk_DrGlCode = ").
                            append (Dr).
                            append (" and DP.dtOrderDate = ?").
                            append (" AND DP.chrDeleteFlag = 'N' ) \n").
                            append ("AS TT\n").
                            append ("                       ON tt.fk_ProductGlCode = pm.intGlCOde\n").
                            append ("                       \n").
                            append ("          ").
                            toString();

            // The "All" query has no WHERE clause yet, so the group filter must start one. It is
            // added before ORDER BY, which has to stay last.
            if(AppConstants.productGroupCode > 0)
                strSql += " WHERE PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";
        }
        else if(AppConstants.productListFilter.equalsIgnoreCase("Planned"))
        {
            // Planned products: the INNER JOIN keeps only products that have an undeleted POB line
            // for this doctor on Date. The group filter below can therefore start a WHERE.
            strSql = (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode as code,\n").
                    append ("                PM.intGlCode as code1,\n").
                    append ("                PM.varProductName as name,\n").
                    append ("                TT.decOrderQty as qty,\n").
                    append ("                TT.decFreeQty as fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                INNER JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decOrderQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Doctor_POB AS DP\n").
                    append ("           INNER JOIN Doctor_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_DrPOBGlCode = DP.intGlCode      WHERE DP.fk_DrGlCode = ").
                    append (Dr).
                    append (" and DP.dtOrderDate = ?").
                    append (" AND DP.chrDeleteFlag = 'N' ) AS TT").
                    append ("                         ON tt.fk_ProductGlCode = pm.intGlCOde           ").
                    toString();

            if(AppConstants.productGroupCode > 0)
                strSql += " WHERE PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";
        }
        else if(AppConstants.productListFilter.equalsIgnoreCase("UnPlanned"))
        {
            // Unplanned products: the LEFT JOIN keeps every product, and the IS NULL test then
            // keeps only those with no undeleted POB line for this doctor and date. Because of
            // that, code, qty and fqty are always null in these rows, and code1 carries the
            // product id.
            strSql = (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode as code,\n").
                    append ("                PM.intGlCode as code1,\n").
                    append ("                PM.varProductName as name,\n").
                    append ("                TT.decOrderQty as qty,\n").
                    append ("                TT.decFreeQty as fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                LEFT JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decOrderQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Doctor_POB AS DP\n").
                    append ("           INNER JOIN Doctor_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_DrPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_DrGlCode = ").
                    append (Dr).
                    append (" and DP.dtOrderDate = ?").
                    append (" AND DP.chrDeleteFlag = 'N' ) \n").
                    append ("AS TT\n").
                    append ("                       ON tt.fk_ProductGlCode = pm.intGlCOde\n").
                    append ("          WHERE TT.fk_ProductGlCode IS NULL\n").
                    append ("         ").
                    toString();

            // The "UnPlanned" query already ends in "WHERE TT.fk_ProductGlCode IS NULL", so the
            // group filter is joined with AND. Using WHERE here would produce two WHERE clauses.
            if(AppConstants.productGroupCode > 0)
                strSql += " AND PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";
        }
        else
        {
            strSql = "";
            strOderBy = "";
        }

        // Only the three filter values build a query, and the single Date argument is passed only
        // when a query was built, because the one "?" placeholder exists only in the built SQL.
        // The caller owns the returned cursor and must close it.
        Cursor cursor = db.rawQuery(strSql + strOderBy , strSql.length() > 0 ? new String[]{Date} : null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Stockist version of getProductsQtyDOC. It uses the same three filters and column aliases,
     * but quantities come from Stockiest_POB_Details.decQty and rows are matched by channel.
     */
    public Cursor getProductsQtySt(int Channel, String Date)
    {
        String strSql = "";
        String strOderBy = "";

        if(AppConstants.productListFilter.equalsIgnoreCase("All"))
        {

            strSql =     (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode AS code,\n").
                    append ("                PM.intGlCode AS code1,\n").
                    append ("                PM.varProductName AS name,\n").
                    append ("                TT.decQty AS qty,\n").
                    append ("                TT.decFreeQty AS fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                LEFT JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Stockiest_POB AS DP\n").
                    append ("           INNER JOIN Stockiest_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_StockiestPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_ChannelGlCode = ").
                    append (Channel).
                    append (" \n").
                    append ("           AND\n").
                    append ("           DP.dtOrderDate = ? \n").
                    append ("           AND\n").
                    append ("           DP.chrDeleteFlag = 'N' \n").
                    append (") \n").
                    append ("AS TT\n").
                    append ("                       ON tt.fk_ProductGlCode = pm.intGlCOde").
                    toString();

            if(AppConstants.productGroupCode > 0)
                strSql += " WHERE PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";

        }
        else if(AppConstants.productListFilter.equalsIgnoreCase("Planned"))
        {

            strSql =     (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode AS code,\n").
                    append ("                PM.intGlCode AS code1,\n").
                    append ("                PM.varProductName AS name,\n").
                    append ("                TT.decQty AS qty,\n").
                    append ("                TT.decFreeQty AS fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                INNER JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Stockiest_POB AS DP\n").
                    append ("           INNER JOIN Stockiest_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_StockiestPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_ChannelGlCode = ").
                    append (Channel).
                    append (" \n").
                    append ("           AND\n").
                    append ("           DP.dtOrderDate = ? \n").
                    append ("           AND\n").
                    append ("           DP.chrDeleteFlag = 'N' \n").
                    append (") \n").
                    append ("AS TT\n").
                    append ("                        ON tt.fk_ProductGlCode = pm.intGlCOde").
                    toString();

            if(AppConstants.productGroupCode > 0)
                strSql += " WHERE PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";

        }
        else if(AppConstants.productListFilter.equalsIgnoreCase("UnPlanned"))
        {

            strSql =     (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode AS code,\n").
                    append ("                PM.intGlCode AS code1,\n").
                    append ("                PM.varProductName AS name,\n").
                    append ("                TT.decQty AS qty,\n").
                    append ("                TT.decFreeQty AS fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                LEFT JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Stockiest_POB AS DP\n").
                    append ("           INNER JOIN Stockiest_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_StockiestPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_ChannelGlCode = ").
                    append (Channel).
                    append (" \n").
                    append ("           AND\n").
                    append ("           DP.dtOrderDate = ? \n").
                    append ("           AND\n").
                    append ("           DP.chrDeleteFlag = 'N' \n").
                    append (") \n").
                    append ("AS TT\n").
                    append ("                       ON tt.fk_ProductGlCode = pm.intGlCOde\n").
                    append ("          WHERE TT.fk_ProductGlCode IS NULL").
                    toString();

            // As in the other UnPlanned branches, a WHERE clause already exists, so the group
            // filter is joined with AND.
            if(AppConstants.productGroupCode > 0)
                strSql += " AND PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";
        }
        else
        {
            strSql = "";
            strOderBy = "";
        }

        Cursor cursor = db.rawQuery(strSql + strOderBy , strSql.length() > 0 ? new String[]{Date} : null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Chemist version of getProductsQtyDOC. It uses the same three filters and column aliases, but
     * rows are matched by fk_ChemistGlCode.
     */
    public Cursor getProductsQtyChe(int Chemist, String Date)
    {
        String strSql = "";
        String strOderBy = "";

        if(AppConstants.productListFilter.equalsIgnoreCase("All"))
        {

            strSql =    (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode AS code,\n").
                    append ("                PM.intGlCode AS code1,\n").
                    append ("                PM.varProductName AS name,\n").
                    append ("                TT.decQty AS qty,\n").
                    append ("                TT.decFreeQty AS fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                LEFT JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Chemist_POB AS DP\n").
                    append ("           INNER JOIN Chemist_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_ChemistPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_ChemistGlCode = ").
                    append (Chemist).
                    append (" \n").
                    append ("           AND\n").
                    append ("           DP.dtOrderDate = ?").
                    append (" AND DP.chrDeleteFlag = 'N' \n").
                    append (") \n").
                    append ("AS TT\n").
                    append ("                       ON tt.fk_ProductGlCode = pm.intGlCOde ").
                    toString();

            if(AppConstants.productGroupCode > 0)
                strSql += " WHERE PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";

        }
        else if(AppConstants.productListFilter.equalsIgnoreCase("Planned"))
        {

            strSql =    (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode AS code,\n").
                    append ("                PM.intGlCode AS code1,\n").
                    append ("                PM.varProductName AS name,\n").
                    append ("                TT.decQty AS qty,\n").
                    append ("                TT.decFreeQty AS fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                INNER JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Chemist_POB AS DP\n").
                    append ("           INNER JOIN Chemist_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_ChemistPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_ChemistGlCode = ").
                    append (Chemist).
                    append (" \n").
                    append ("           AND\n").
                    append ("           DP.dtOrderDate = ?").
                    append (" AND DP.chrDeleteFlag = 'N' \n").
                    append (") \n").
                    append ("AS TT\n").
                    append ("                        ON tt.fk_ProductGlCode = pm.intGlCOde ").
                    toString();

            if(AppConstants.productGroupCode > 0)
                strSql += " WHERE PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";

        }
        else if(AppConstants.productListFilter.equalsIgnoreCase("UnPlanned"))
        {

            strSql =    (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode AS code,\n").
                    append ("                PM.intGlCode AS code1,\n").
                    append ("                PM.varProductName AS name,\n").
                    append ("                TT.decQty AS qty,\n").
                    append ("                TT.decFreeQty AS fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                LEFT JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Chemist_POB AS DP\n").
                    append ("           INNER JOIN Chemist_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_ChemistPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_ChemistGlCode = ").
                    append (Chemist).
                    append (" \n").
                    append ("           AND\n").
                    append ("           DP.dtOrderDate = ?").
                    append (" AND DP.chrDeleteFlag = 'N' \n").
                    append (") \n").
                    append ("AS TT\n").
                    append ("                       ON tt.fk_ProductGlCode = pm.intGlCOde\n").
                    append ("          WHERE TT.fk_ProductGlCode IS NULL ").
                    toString();

            // A WHERE clause already exists from the IS NULL test, so the group filter is joined
            // with AND.
            if(AppConstants.productGroupCode > 0)
                strSql += " AND PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";
        }
        else
        {
            strSql = "";
            strOderBy = "";
        }

        Cursor cursor = db.rawQuery(strSql + strOderBy , strSql.length() > 0 ? new String[]{Date} : null);
        cursor.moveToFirst();
        return cursor;
    }



	/**
	 * The result always has at least one entry: the placeholder with code 0. An empty table or a
	 * query error still returns a list of size 1.
	 */
	public ArrayList<HospitalPPurpose> getPurposeList() {
		ArrayList<HospitalPPurpose> list = new ArrayList<HospitalPPurpose>();
		// first entry is the "Select Purpose" placeholder
		HospitalPPurpose purpose = new HospitalPPurpose();
		purpose.setDgvpmintGlCode(0);
		purpose.setDgvpmvarPurpose("Select Purpose");
		list.add(purpose);
		try {
			// Purposes follow the placeholder in alphabetical order of varPurpose.
			Cursor cursor = db.rawQuery("SELECT intGlCode,\n        varPurpose\n   FROM Dr_Group_Visit_Purpose_Mst AS DGVPM\n  ORDER BY varPurpose",
					null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					HospitalPPurpose pro;
					do {
						pro = new HospitalPPurpose();
						pro.setDgvpmintGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
						pro.setDgvpmvarPurpose(cursor.getString(cursor
								.getColumnIndex("varPurpose")));
						list.add(pro);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			// Errors are swallowed, so callers get the list built up to that point.
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Returns null, not an empty list, when Geo_Mst has no rows with fk_GTGlCode 2. Callers must
	 * check for null.
	 */
	public ArrayList<Supportdrawerdata> getRegionName() {
		Cursor cursor = db
				.rawQuery("SELECT intGLCode AS code , varGeoName as geoname FROM Geo_Mst where fk_GTGlCode = 2 Order by intGlCode",
						null);
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
		ArrayList<Supportdrawerdata> list = new ArrayList<Supportdrawerdata>();
		if (cursor.moveToFirst()) {
			Supportdrawerdata pro;
			do {
				pro = new Supportdrawerdata();
				// The column aliases code and geoname in the query must match these lookups, or
				// getColumnIndex returns -1.
				pro.setGeocode(cursor.getInt(cursor.getColumnIndex("code")));
				pro.setGeoname(cursor.getString(cursor
						.getColumnIndex("geoname")));
				list.add(pro);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	/**
	 * The caller owns the returned cursor and must close it. The int id is compared as quoted
	 * text, which SQLite's type affinity still matches against an integer column.
	 */
	public Cursor getSMSCode_ServiceGlCode_VisualAidNotDisplay_ofDr(int intGLCodeOfDr){
		SQLiteDatabase sdb = db;
		return sdb.rawQuery("select varSMSCode, varServiceGlCode, varVisualAidNotDisplay from Doctor_Details where intGlCode = '"+intGLCodeOfDr+"'", null);
	}
	/*SMS System*/
	public JSONArray getSMSSystemJsonRecords() {
		SQLiteDatabase sdb = db;
		Cursor cursor = StringUtils2.rawQueryJoined("SELECT * FROM ", "SMS_System",
				" WHERE chrSyncFlag = 'Y'  ORDER BY intGlCode ASC", sdb, null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					// The loop moves by row count and not by moveToNext's result, so every row
					// from first to last is read exactly once.
					cursor.moveToFirst();
					JSONArray jsonArrayBalance = new JSONArray();
					for (int i = 0; i < cursor.getCount(); i++) {
						JSONObject jObjSales = new JSONObject();
						// Integer columns are read with getInt, so a NULL in those columns is sent
						// as 0 and not as an empty value.
						jObjSales.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
						jObjSales.put("fk_EmpGlCode",cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
						jObjSales.put("ref_SMSReasonGlCode", cursor.getInt(cursor.getColumnIndex("ref_SMSReasonGlCode")));
						jObjSales.put("ref_DrGlCode", cursor.getInt(cursor.getColumnIndex("ref_DrGlCode")));
						String msgDate = cursor.getString(cursor.getColumnIndex("dtMsgDate"));
						// A text column that is SQL NULL or the literal text "null" in any case is
						// sent as an empty string, so the receiver never gets a JSON null for
						// these keys.
						if (msgDate != null && !msgDate.equalsIgnoreCase("null")) {jObjSales.put("dtMsgDate", msgDate);} else {
							jObjSales.put("dtMsgDate", "");
						}
						String entryFrom = cursor.getString(cursor.getColumnIndex("chrEntryFrom"));
						if (entryFrom != null && !entryFrom.equalsIgnoreCase("null")) {jObjSales.put("chrEntryFrom", entryFrom);} else {
							jObjSales.put("chrEntryFrom", "");
						}
						String remarks = cursor.getString(cursor.getColumnIndex("varRemarks"));
						if (remarks != null && !remarks.equalsIgnoreCase("null")) {
							jObjSales.put("varRemarks", remarks);
						} else {
							jObjSales.put("varRemarks", "");
						}
						String entryDate = cursor.getString(cursor.getColumnIndex("dtEntryDate"));
						if (entryDate != null && !entryDate.equalsIgnoreCase("null")) {jObjSales.put("dtEntryDate", entryDate);} else {
							jObjSales.put("dtEntryDate", "");
						}
						String deleteFlag = cursor.getString(cursor.getColumnIndex("chrDeleteFlag"));
						if (deleteFlag != null && !deleteFlag.equalsIgnoreCase("null")) {jObjSales.put("chrDeleteFlag", deleteFlag);} else {
							jObjSales.put("chrDeleteFlag", "");
						}
						String syncFlag = cursor.getString(cursor.getColumnIndex("chrSyncFlag"));
						if (syncFlag != null && !syncFlag.equalsIgnoreCase("null")) {jObjSales.put("chrSyncFlag", syncFlag);} else {
							jObjSales.put("chrSyncFlag", "");
						}
						jObjSales.put("fk_PersonGlCode", cursor.getInt(cursor.getColumnIndex("fk_PersonGlCode")));
						String varLocationLatitude = cursor.getString(cursor.getColumnIndex("varLocationLatitude"));
						if (varLocationLatitude != null && !varLocationLatitude.equalsIgnoreCase("null")) {jObjSales.put("varLocationLatitude", varLocationLatitude);} else {
							jObjSales.put("varLocationLatitude", "");
						}
						String varLocationLongitude = cursor.getString(cursor.getColumnIndex("varLocationLongitude"));
						if (varLocationLongitude != null && !varLocationLongitude.equalsIgnoreCase("null")) {jObjSales.put("varLocationLongitude", varLocationLongitude);} else {
							jObjSales.put("varLocationLongitude", "");
						}
						String chrLocationType = cursor.getString(cursor.getColumnIndex("chrLocationType"));
						if (chrLocationType != null && !chrLocationType.equalsIgnoreCase("null")) {jObjSales.put("chrLocationType", chrLocationType);} else {
							jObjSales.put("chrLocationType", "");
						}
						String varVisitRegisterPlace = cursor.getString(cursor.getColumnIndex("varVisitRegisterPlace"));
						if (varVisitRegisterPlace != null && !varVisitRegisterPlace.equalsIgnoreCase("null")) {jObjSales.put("varVisitRegisterPlace", varVisitRegisterPlace);} else {
							jObjSales.put("varVisitRegisterPlace", "");
						}
						String chrRegisterPlaceUpdate = cursor.getString(cursor.getColumnIndex("chrRegisterPlaceUpdate"));
						if (chrRegisterPlaceUpdate != null && !chrRegisterPlaceUpdate.equalsIgnoreCase("null")) {jObjSales.put("chrRegisterPlaceUpdate", chrRegisterPlaceUpdate);} else {
							jObjSales.put("chrRegisterPlaceUpdate", "");
						}
						String chrStandLocation = cursor.getString(cursor.getColumnIndex("chrStandLocation"));
						if (chrStandLocation != null && !chrStandLocation.equalsIgnoreCase("null")) {jObjSales.put("chrStandLocation", chrStandLocation);} else {
							jObjSales.put("chrStandLocation", "");
						}
						String chrIsFroceVisit = cursor.getString(cursor.getColumnIndex("chrForceVisit"));
						if (chrIsFroceVisit != null && !chrIsFroceVisit.equalsIgnoreCase("null")) {jObjSales.put("chrForceVisit", chrIsFroceVisit);} else {
							jObjSales.put("chrForceVisit", "");
						}
						jObjSales.put("ref_CampaignGlCode", cursor.getInt(cursor.getColumnIndex("ref_CampaignGlCode")));
						jObjSales.put("ref_DivisionGLCode", cursor.getInt(cursor.getColumnIndex("ref_DivisionGLCode")));

						jObjSales.put("ref_DesiGLCode", cursor.getInt(cursor.getColumnIndex("ref_DesiGLCode")));
						String VarTime = cursor.getString(cursor
								.getColumnIndex("varTime"));
						if (VarTime != null && !VarTime.equalsIgnoreCase("null")) {
							jObjSales.put("varTime", VarTime);
						} else {
							jObjSales.put("varTime", "");
						}
						String dtNextFollowUpDate = cursor.getString(cursor
								.getColumnIndex("dtNextFollowUpDate"));
						if (dtNextFollowUpDate != null && !dtNextFollowUpDate.equalsIgnoreCase("null")) {
							jObjSales.put("dtNextFollowUpDate", dtNextFollowUpDate);
						} else {
							jObjSales.put("dtNextFollowUpDate", "");
						}
						jsonArrayBalance.put(jObjSales);
						cursor.moveToNext();
					}
					// The cursor is closed only on the path with rows. When the count is zero the
					// method falls through and returns null.
					cursor.close();
					return jsonArrayBalance;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public ArrayList<SMSCode> getSampleCodes(boolean isToday, boolean deleteFlag, int doctorGLCode) {

		ArrayList<SMSCode> lstSMSCode = null;
		final SQLiteDatabase sdb = db;

		CreateQueries queries = new CreateQueries();
		String subQuery = isToday ? queries.currentDays() : queries.previousDays();
		// The flag is inverted: deleteFlag true matches rows whose chrDeleteFlag is 'N', and false
		// matches 'Y'.
		String flag = deleteFlag ? "N" : "Y";
		String getSampleCode_Query = StringUtils2.newBuilderOfStrings(
				"SELECT PM.varProductCode || ' ' || DG.intQty AS sampleCode FROM SMS_System AS SS INNER JOIN Dr_GiftSample AS DG ON DG.ref_DrGlCode = SS.ref_DrGlCode INNER JOIN Product_Mst AS PM ON DG.ref_ProductGlCode = PM.intGlCode AND DG.dtGivenDate = SS.dtMsgDate AND DG.chrType = 'S' AND DG.chrSyncFlag = 'Y' AND SS.chrDeleteFlag = '",
				flag, "' WHERE SS.dtMsgDate Like '", subQuery, "%' AND SS.ref_DrGlCode = ")
				.append(doctorGLCode).toString();

		Cursor cur = sdb.rawQuery(getSampleCode_Query, null);
		if (cur != null && cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				// The list is created only once the cursor has a first row, so null means no
				// matching samples and a non-empty list means at least one.
				lstSMSCode = StringUtils2.newArrayList();
				do {
					String sampleCode = cur.getString(cur
							.getColumnIndex("sampleCode"));
					SMSCode smsCode = new SMSCode();
					smsCode.setGiftSMSCode(sampleCode);
					lstSMSCode.add(smsCode);

				} while (cur.moveToNext());
			}
			cur.close();
		}

		return lstSMSCode;

	}
	/**
	 * Returns null when no branch matches or no rows come back. When rows do come back, the record
	 * holds the name and count of the row read last.
	 */
	public clsVisitedMedSpe getSecondLevelRelationData(String period,String viewBy, int desiid,int selectedemp, 
			int subRoleId, String custType) {

		NetworkUtils.log(Log.WARN, "varCustType22", "--> "
				+ custType);
		// Today's date comes from NetworkUtils.formatDate. Its text format must equal the one
		// stored in Doctor_Visit.dtDate, or the Today queries match nothing.
		String todaysDate = NetworkUtils.formatDate(new Date());
		clsVisitedMedSpe objRecord = null;
		String queryString;
		Cursor cur;

		// "Today" limits the visits to the current date
		if (period.equalsIgnoreCase("Today")) {
			// Only the Speciality view filters on selectedemp when period is "Today". The Today
			// Category branches do not filter on the employee.
			if (viewBy.equalsIgnoreCase("Speciality")) {
				StringBuilder builder = StringUtils2.newBuilderOfParts(
						"SELECT MS.VarSpeciality AS name, COUNT( DISTINCT DV.intGlCode ) AS count  FROM Doctor_Visit AS DV  INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DD.fk_MedSpecGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid, "  AND DV.fk_EmpGlCode = ", selectedemp, "  AND MS.intGLCode = ");
				StringUtils2.appendIntAndStrings(builder, subRoleId, "  AND DV.dtDate = '", todaysDate,
						"'  AND DV.varCustType = '");
				queryString = StringUtils2.finishWithTwo(builder, custType,
						"' and MS.chrMapped = 'Y' GROUP BY MS.intglCode ORDER BY MS.varSpeciality");
				cur = db.rawQuery(queryString, null);
			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("DR")) {
				queryString = StringUtils2.finishWithFour(StringUtils2.newBuilderOfParts(
						"SELECT DC.varCategory AS name, COUNT( DISTINCT DV.intGlCode ) AS count  FROM Doctor_Visit AS DV  INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DCGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid, " AND DC.intGlCode = ", subRoleId, " AND DV.dtDate = '"), todaysDate,
						"'   AND DV.varCustType = '", custType, "' GROUP BY DC.intglCode ORDER BY DC.varCategory");
				cur = db.rawQuery(queryString, null);
			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("CH")) {
				queryString = StringUtils2.finishWithFour(StringUtils2.newBuilderOfParts(
						"SELECT DC.varCatName AS name, COUNT( DISTINCT DV.intGlCode ) AS count  FROM Doctor_Visit AS DV  INNER JOIN Chemist_Mst AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Chemist_Category AS DC ON DC.intGLCode = DD.fk_ChemistCatGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid, " AND DC.intGlCode = ", subRoleId, " AND DV.dtDate = '"), todaysDate,
						"'   AND DV.varCustType = '", custType, "' GROUP BY DC.intglCode ORDER BY DC.varCatName");
				cur = db.rawQuery(queryString, null);
			} else {
				queryString = "";
				cur = null;
			}
		} else {
			if (viewBy.equalsIgnoreCase("Speciality")) {
				queryString = StringUtils2.finishWithIntAndStrings(StringUtils2.newBuilderOfParts(
						"SELECT MS.VarSpeciality AS name, COUNT(DISTINCT DV.intGlCode) AS count  FROM Doctor_Visit AS DV  INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DD.fk_MedSpecGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid, "  AND DV.fk_EmpGlCode = ", selectedemp, "  AND MS.intGLCode = "), subRoleId,
						"  AND DV.varCustType = '", custType,
						"' and MS.chrMapped = 'Y' GROUP BY MS.intglCode ORDER BY MS.varSpeciality");
				cur = db.rawQuery(queryString, null);
			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("DR")) {
				queryString = StringUtils2.finishWithIntAndStrings(StringUtils2.newBuilderOfParts(
						"SELECT DC.varCategory AS name, COUNT( DISTINCT DV.intGlCode ) AS count  FROM Doctor_Visit AS DV  INNER JOIN Doctor_Details AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DCGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid, "  AND DC.intGlCode = ", subRoleId, "  AND DV.fk_EmpGlCode = "), selectedemp,
						"  AND DV.varCustType = '", custType,
						"'  GROUP BY DC.intglCode ORDER BY DC.varCategory");
				cur = db.rawQuery(queryString, null);
			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("CH")) {
				queryString = StringUtils2.finishWithIntAndStrings(StringUtils2.newBuilderOfParts(
						"SELECT DC.varCatName AS name, COUNT( DISTINCT DV.intGlCode ) AS count  FROM Doctor_Visit AS DV  INNER JOIN Chemist_Mst AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Chemist_Category AS DC ON DC.intGLCode = DD.fk_ChemistCatGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid, "  AND DC.intGlCode = ", subRoleId, "  AND DV.fk_EmpGlCode = "), selectedemp,
						"  AND DV.varCustType = '", custType,
						"'  GROUP BY DC.intglCode ORDER BY DC.varCatName");
				cur = db.rawQuery(queryString, null);
			} else {
				queryString = "";
				cur = null;
			}
		}

		NetworkUtils.log(Log.WARN, "queryString22",
				"--> " + queryString);
		if (cur != null && cur.getCount() > 0) {
			objRecord = new clsVisitedMedSpe();
			if (cur.moveToFirst()) {
				do {
					String item = cur.getString(cur
							.getColumnIndex("name"));
					int count = cur.getInt(cur.getColumnIndex("count"));
					objRecord.setName(item);
					objRecord.setCount(count);
				} while (cur.moveToNext());
			}
		}
		// This close runs whether or not rows were found, so the cursor is released on the empty
		// path too.
		if (cur != null) {
			cur.close();
		}
		return objRecord;
	}

	/**
	 * The caller owns the returned cursor and must close it. It is null when the period, view and
	 * customer type give no query.
	 */
	public Cursor getSecondLevelRelationId(String period,String viewBy, int 
			desiid,int selectedemp, String custType) {

		NetworkUtils.log(Log.WARN, "varCustType2", "--> " 
		+ custType);
		String todaysDate = NetworkUtils.formatDate(new Date());
		String queryString;
		Cursor cur;

		// When period is "Today", rows are limited to today's dtDate. Any other period string
		// drops the date filter completely.
		if (period.equalsIgnoreCase("Today")) {
			if (viewBy
					.equalsIgnoreCase("Speciality")
					&& custType.equalsIgnoreCase("DR")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT MS.intGlCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				// The table joined as DD is chosen by appendTableJoin from custType. The rest of
				// the join assumes that table has the columns DD.intGlCode and DD.fk_MedSpecGlCode
				// or DD.fk_DCGlCode.
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DD.fk_MedSpecGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, "  AND DV.fk_EmpGlCode = ", selectedemp, "  AND DV.dtDate = '", todaysDate);
				queryString = StringUtils2.finishWithThree(builder, "' AND MS.chrMapped = 'Y'  AND DV.varCustType = '", custType,
						"'   GROUP BY MS.intglCode ORDER BY MS.varSpeciality");
				cur = db.rawQuery(queryString, null);

			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("DR")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT DC.intglCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DCGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, "  AND DV.fk_EmpGlCode = ", selectedemp, "  AND DV.dtDate = '", todaysDate);
				queryString = StringUtils2.finishWithThree(builder, "'  AND DV.varCustType = '", custType,
						"'   GROUP BY DC.intglCode ORDER BY DC.varCategory");
				cur = db.rawQuery(queryString, null);

			} else if (viewBy.equalsIgnoreCase("Category") && custType.equalsIgnoreCase("CH")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT DC.intglCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Chemist_Category AS DC ON DC.intGLCode = DD.fk_ChemistCatGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, "  AND DV.fk_EmpGlCode = ", selectedemp, "  AND DV.dtDate = '", todaysDate);
				queryString = StringUtils2.finishWithThree(builder, "'  AND DV.varCustType = '", custType,
						"'   GROUP BY DC.intglCode ORDER BY DC.varCatName");
				cur = db.rawQuery(queryString, null);

			} else {
				cur = null;
				queryString = "";
			}
		} else {
			if (viewBy
					.equalsIgnoreCase("Speciality")
					&& custType.equalsIgnoreCase("DR")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT MS.intGlCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DD.fk_MedSpecGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, " AND DV.fk_EmpGlCode = ", selectedemp, " AND DV.varCustType = '", custType);
				queryString = builder.append("'  AND MS.chrMapped = 'Y' GROUP BY MS.intglCode ORDER BY MS.varSpeciality").toString();
				cur = db.rawQuery(queryString, null);

			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("DR")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT DC.intglCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DCGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, "  AND DV.fk_EmpGlCode = ", selectedemp, " AND DV.varCustType = '", custType);
				queryString = builder.append("'   GROUP BY DC.intglCode ORDER BY DC.varCategory").toString();
				cur = db.rawQuery(queryString, null);

			} else if (viewBy.equalsIgnoreCase("Category")
					&& custType.equalsIgnoreCase("CH")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT DC.intglCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Chemist_Category AS DC ON DC.intGLCode = DD.fk_ChemistCatGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, "  AND DV.fk_EmpGlCode = ", selectedemp, " AND DV.varCustType = '", custType);
				queryString = builder.append("'   GROUP BY DC.intglCode ORDER BY DC.varCatName").toString();
				cur = db.rawQuery(queryString, null);

			} else if (custType.equalsIgnoreCase("ST")) {

				StringBuilder builder = StringUtils2.newBuilder("SELECT DISTINCT DC.intglCode AS code  FROM Doctor_Visit AS DV  INNER JOIN ");
				StringUtils2.appendTableJoin(this, custType, builder,
						" AS DD ON DD.intGlCode = DV.fk_DrGlCode  INNER JOIN Chemist_Category AS DC ON DC.intGLCode = DD.fk_ChemistCatGlCode  WHERE DV.fk_DesiGlCode = ",
						desiid);
				StringUtils2.appendStringIntStrings(builder, "  AND DV.fk_EmpGlCode = ", selectedemp, " AND DV.varCustType = '", custType);
				queryString = builder.append("'   GROUP BY DC.intglCode ORDER BY DC.varCatName").toString();
				cur = db.rawQuery(queryString, null);

			} else {
				cur = null;
				queryString = "";
			}
		}

		// The logged query is empty when no branch matched, so an empty log line means a null
		// cursor was returned.
		NetworkUtils.log(Log.WARN, "queryString2", "--> "
				+ queryString);

		return cur;
	}
	public int getSecondaryApprovalDesignation(int userId, String date) {
		SQLiteDatabase sdb = db;

		String query = "SELECT intDesiOrder FROM Secondary_Data_Approval_Details WHERE dtDate = ?"
				+ " AND chrStatus = 'A' AND intDataCount = 1 AND fk_EmpGlCode_BE = "
				+ userId;

		// The date is passed as a bound argument, so it is compared as given. The user id is
		// joined into the text as an int.
		Cursor cur = sdb.rawQuery(query, new String[] { String.valueOf(date) });
		// -1 is returned when no approved row exists for that employee and date, so callers can
		// tell "not found" apart from a real order value.
		int designationID = -1;
		if (cur != null && cur.getCount() > 0) {
			// Only the first matching row is read. Any further matches are ignored.
			if (cur.moveToFirst()) {
				designationID = cur.getInt(cur
						.getColumnIndex("intDesiOrder"));
			}
			cur.close();
		}
		return designationID;
	}




	/**
	 * Returns "A" when the single-count approval row for the employee and date is approved.
	 * Returns "P" when no row matches, or when the status is null, empty or "P".
	 */
	public String getSecondaryApprovalStatus(int empGlCode, String date) {
        // approval status: P-Pending, A-Approve
        String status = "P";
        // Only rows with intDataCount = 1 are checked. For any chrStatus other than null, '', 'P'
        // or 'A', the CASE yields NULL, and the method returns that null.
        String query = "SELECT CASE WHEN (SDAD.chrStatus IS NULL OR SDAD.chrStatus = '' OR SDAD.chrStatus = 'P') THEN 'P' WHEN SDAD.chrStatus = 'A' THEN 'A' END AS chrStatus FROM Secondary_Data_Approval_Details AS SDAD " +
                "WHERE SDAD.fk_EmpGlCode_BE = " + empGlCode + " AND SDAD.dtDate = ? AND SDAD.intDataCount = 1";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date)});
        if (cursor!=null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                status = cursor.getString(cursor.getColumnIndex("chrStatus"));
            }
            cursor.close();
        }
        return status;
    }
    /**
     * Despite its name, this returns a count and not a status. getSecondaryRows treats any value
     * above 0 as meaning the final data already exists in Secondary_Data.
     */
    public int getSecondaryApprovalStatusHO(int empGlCode, String date) {
        // counts approved entries that have no approving designation
        int status = 0;
        String query = "SELECT count(*) as count FROM Secondary_Data_Approval_Details AS SDAD " +
                "WHERE SDAD.fk_EmpGlCode_BE = " + empGlCode + " AND SDAD.dtDate = ?" +
                " AND  ( ifnull( SDAD.fk_DesiGlCode_ApprovalBy, '' ) = '' OR SDAD.fk_DesiGlCode_ApprovalBy = 0 ) and SDAD.chrStatus = 'A'";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date)});
        if (cursor!=null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
        }
        return status;
    }

    /**
     * Returns the display columns for the Secondary module in intOrder order, or null when none
     * are configured. intGlCode is selected but never read.
     */
    public ArrayList<HeaderModel> getSecondaryColumns() {
        ArrayList<HeaderModel> headers = null;
        String query = "SELECT intGlCode, varColumnName, varTableColumnName, chrNegativeQtyAllow  FROM Upload_DisplayColumn_Config where varModuleName = 'Secondary' ORDER BY intOrder";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor!=null && cursor.getCount() > 0) {
            headers = new ArrayList<HeaderModel>();
            if (cursor.moveToFirst()) {
                do {
                    HeaderModel hm = new HeaderModel();
                    hm.setHeaderName(cursor.getString(cursor.getColumnIndex("varColumnName")));
                    hm.setHeaderTableColumnName(cursor.getString(cursor.getColumnIndex("varTableColumnName")));
                    hm.setChrNegativeQtyAllow(cursor.getString(cursor.getColumnIndex("chrNegativeQtyAllow")));
                    headers.add(hm);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return headers;
    }

    /**
     * Serialises every Secondary_Data_Approval_Details row marked chrSynch = 'Y' in intGlCode
     * order. Returns null when there are no such rows or a JSONException occurs, and callers must
     * handle that null.
     */
    public JSONArray getSecondaryDataApprovalDetailsJsonRecords() {
        Cursor cursor2 = db
                .rawQuery("SELECT * FROM " + "Secondary_Data_Approval_Details" + " WHERE chrSynch = 'Y'  ORDER BY intGlCode ASC", null);
        if (cursor2 != null) {
            try {
                // When the count is 0, the cursor is not closed before falling through to return
                // null.
                if (cursor2.getCount() > 0)
                {
                    cursor2.moveToFirst();
                    JSONArray jsonArray = new JSONArray();
                    int totRowCavs = cursor2.getCount();
                    if (totRowCavs > 0) {
                        for (int z = 0; z < totRowCavs; z++) {
                            JSONObject json = new JSONObject();
                            json.put("intGlCode",cursor2.getInt(cursor2.getColumnIndex("intGlCode")));
                            json.put("fk_EmpGlCode_BE",cursor2.getInt(cursor2.getColumnIndex("fk_EmpGlCode_BE")));
                            json.put("fk_EmpGlcode_ApprovalBy",cursor2.getInt(cursor2.getColumnIndex("fk_EmpGlcode_ApprovalBy")));
                            json.put("fk_DesiGlCode_ApprovalBy",cursor2.getInt(cursor2.getColumnIndex("fk_DesiGlCode_ApprovalBy")));
                            String varchalname =cursor2.getString(cursor2.getColumnIndex("dtDate"));
                            // A date stored as null, or as the literal text "null" in any case, is
                            // sent as "" so the JSON field is always a string.
                            if (varchalname != null&& !varchalname.equalsIgnoreCase("null")) {
                                json.put("dtDate", varchalname);
                            } else {
                                json.put("dtDate", "");
                            }
                            json.put("chrStatus",cursor2.getString(cursor2.getColumnIndex("chrStatus")));
                            json.put("intDataCount",cursor2.getInt(cursor2.getColumnIndex("intDataCount")));
                            String varchalname1 =cursor2.getString(cursor2.getColumnIndex("dtEntryDate"));
                            if (varchalname1 != null && !varchalname1.equalsIgnoreCase("null")) {
                                json.put("dtEntryDate", varchalname1);
                            } else {
                                json.put("dtEntryDate", "");
                            }
                            json.put("chrSynch",cursor2.getString(cursor2.getColumnIndex("chrSynch")));
                            json.put("intDesiOrder", cursor2.getInt(cursor2.getColumnIndex("intDesiOrder")));
                            jsonArray.put(json);
                            cursor2.moveToNext();
                        }
                    }
                    cursor2.close();

                    return jsonArray;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Serialises Secondary_Data rows pending sync (chrSynch = 'Y'). Returns null when there are
     * none or on a JSONException, and the cursor is left open on those paths.
     */
    public JSONArray getSecondaryDataJsonRecords() {

        Cursor cursor2 = db
                .rawQuery("SELECT * FROM Secondary_Data WHERE chrSynch = 'Y'  " +
                        "ORDER BY intGlCode ASC", null);
        if (cursor2 != null) {
            try {
                if (cursor2.getCount() > 0)
                {
                    cursor2.moveToFirst();
                    JSONArray jsonArray = new JSONArray();
                    int totRowCavs = cursor2.getCount();
                    if (totRowCavs > 0) {
                        for (int z = 0; z < totRowCavs; z++) {
                            JSONObject json = new JSONObject();
                            json.put("fk_ChannelGlCode_Stk",cursor2.getInt(cursor2.getColumnIndex("fk_ChannelGlCode_Stk")));
                            json.put("fk_ProductGlCode",cursor2.getInt(cursor2.getColumnIndex("fk_ProductGlCode")));
                            // Both branches put the same value, so a zero quantity is still sent
                            // as 0. The same holds for the other quantity fields below.
                            float qty = cursor2.getFloat(cursor2.getColumnIndex("decQuantity"));
                            if (qty != 0) {
                                json.put("decQuantity",qty);
                            } else {
                                json.put("decQuantity",qty);
                            }
                            json.put("decAmt",cursor2.getFloat(cursor2.getColumnIndex("decAmt")));
                            String varchalname =cursor2.getString(cursor2.getColumnIndex("dtDate"));
                            if (varchalname != null&& !varchalname.equalsIgnoreCase("null")) {
                                json.put("dtDate", varchalname);
                            } else {
                                json.put("dtDate", "");
                            }
                            String varchalname1 =cursor2.getString(cursor2.getColumnIndex("dtLastupdatedDate"));
                            if (varchalname1 != null && !varchalname1.equalsIgnoreCase("null")) {
                                json.put("dtLastupdatedDate", varchalname1);
                            } else {
                                json.put("dtLastupdatedDate", "");
                            }
                            float open = cursor2.getFloat(cursor2.getColumnIndex("decOpening"));
                            if (open != 0) {
                                json.put("decOpening",open);
                            } else {
                                json.put("decOpening",open);
                            }
                            float close = cursor2.getFloat(cursor2.getColumnIndex("decClosing"));
                            if (close != 0) {
                                json.put("decClosing",close);
                            } else {
                                json.put("decClosing",close);
                            }
                            json.put("fk_PersonGlCode",cursor2.getInt(cursor2.getColumnIndex("fk_PersonGlCode")));
                            String varchalname2 =cursor2.getString(cursor2.getColumnIndex("chrEntryType"));
                            if (varchalname2 != null && !varchalname2.equalsIgnoreCase("null")) {
                                json.put("chrEntryType", varchalname2);
                            } else {
                                json.put("chrEntryType", "");
                            }
                            json.put("decPTS",cursor2.getFloat(cursor2.getColumnIndex("decPTS")));
                            // fk_GMGlCode is read as a double here, while the pre-approved export
                            // reads the similar fk_GmGlCode as an int.
                            json.put("fk_GMGlCode",cursor2.getDouble(cursor2.getColumnIndex("fk_GMGlCode")));
                            float actual = cursor2.getFloat(cursor2.getColumnIndex("decActualStockRcvdQty"));
                            if (actual != 0) {
                                json.put("decActualStockRcvdQty",actual);
                            } else {
                                json.put("decActualStockRcvdQty",actual);
                            }
                            float sit = cursor2.getFloat(cursor2.getColumnIndex("decSITQty"));
                            if (sit != 0) {
                                json.put("decSITQty",sit);
                            } else {
                                json.put("decSITQty",sit);
                            }
                            float free = cursor2.getFloat(cursor2.getColumnIndex("decFreeQty"));
                            if (free != 0) {
                                json.put("decFreeQty",free);
                            } else {
                                json.put("decFreeQty",free);
                            }
                            float re = cursor2.getFloat(cursor2.getColumnIndex("decReturnQty"));
                            if (re != 0) {
                                json.put("decReturnQty",re);
                            } else {
                                json.put("decReturnQty",re);
                            }
                            float exp= cursor2.getFloat(cursor2.getColumnIndex("decExpiryQty"));
                            if (exp != 0) {
                                json.put("decExpiryQty",exp);
                            } else {
                                json.put("decExpiryQty",exp);
                            }

                            float ne = cursor2.getFloat(cursor2.getColumnIndex("decNearByExpiry"));
                            if (ne != 0) {
                                json.put("decNearByExpiry",ne);
                            } else {
                                json.put("decNearByExpiry",ne);
                            }
                            json.put("intNearByExpiryMonth",cursor2.getInt(cursor2.getColumnIndex("intNearByExpiryMonth")));
                            json.put("intNearByExpiryYear",cursor2.getInt(cursor2.getColumnIndex("intNearByExpiryYear")));
                            json.put("chrSynch",cursor2.getString(cursor2.getColumnIndex("chrSynch")));

                            jsonArray.put(json);
                            cursor2.moveToNext();
                        }
                    }
                    cursor2.close();

                    return jsonArray;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Serialises Secondary_Data_PreApproved rows pending sync. Unlike the Secondary_Data export,
     * this one includes intGlCode, approval and entry/update person fields. It also sends
     * decExpiryQty and decNearByExpiry straight through without the zero check.
     */
    public JSONArray getSecondaryDataPreApprovedJsonRecords() {

        Cursor cursor2 = db
                .rawQuery("SELECT * FROM " + "Secondary_Data_PreApproved" + " WHERE chrSynch = 'Y' " +
                        " ORDER BY intGlCode ASC", null);
        if (cursor2 != null) {
            try {
                if (cursor2.getCount() > 0)
                {
                    cursor2.moveToFirst();
                    JSONArray jsonArray = new JSONArray();
                    int totRowCavs = cursor2.getCount();
                    if (totRowCavs > 0) {
                        for (int z = 0; z < totRowCavs; z++)
                        {
                            JSONObject json = new JSONObject();

                            json.put("intGlCode", cursor2.getInt(cursor2.getColumnIndex("intGlCode")));
                            json.put("fk_ChannelGlCode_Stk", cursor2.getInt(cursor2.getColumnIndex("fk_ChannelGlCode_Stk")));
                            json.put("fk_ProductGlCode", cursor2.getInt(cursor2.getColumnIndex("fk_ProductGlCode")));
                            float qty = cursor2.getFloat(cursor2.getColumnIndex("decQuantity"));
                            if (qty != 0) {
                                json.put("decQuantity",qty);
                            } else {
                                json.put("decQuantity",qty);
                            }
                            json.put("decAmt", cursor2.getFloat(cursor2.getColumnIndex("decAmt")));

                            String varchalname =cursor2.getString(cursor2.getColumnIndex("dtDate"));
                            if (varchalname != null&& !varchalname.equalsIgnoreCase("null")) {
                                json.put("dtDate", varchalname);
                            } else {
                                json.put("dtDate", "");
                            }

                            float open = cursor2.getFloat(cursor2.getColumnIndex("decOpening"));
                            if (open != 0) {
                                json.put("decOpening",open);
                            } else {
                                json.put("decOpening",open);
                            }
                            float close = cursor2.getFloat(cursor2.getColumnIndex("decClosing"));
                            if (close != 0) {
                                json.put("decClosing",close);
                            } else {
                                json.put("decClosing",close);
                            }
                            // decPTS is read as a double here but as a float in the Secondary_Data
                            // export, so the same stored value can serialise with different
                            // precision.
                            json.put("decPTS", cursor2.getDouble(cursor2.getColumnIndex("decPTS")));
                            json.put("chrApproved", cursor2.getString(cursor2.getColumnIndex("chrApproved")));
                            json.put("fk_EmpGlCode_BE", cursor2.getInt(cursor2.getColumnIndex("fk_EmpGlCode_BE")));
                            json.put("fk_PersonGlCode_EnterBy", cursor2.getInt(cursor2.getColumnIndex("fk_PersonGlCode_EnterBy")));
                            String varchalname1 =cursor2.getString(cursor2.getColumnIndex("dtEntryDate"));
                            if (varchalname1 != null && !varchalname1.equalsIgnoreCase("null")) {
                                json.put("dtEntryDate", varchalname1);
                            } else {
                                json.put("dtEntryDate", "");
                            }
                            json.put("fk_PersonGlCode_UpdateBy", cursor2.getInt(cursor2.getColumnIndex("fk_PersonGlCode_UpdateBy")));
                            String varchalname2 =cursor2.getString(cursor2.getColumnIndex("dtLastupdatedDate"));
                            if (varchalname2 != null && !varchalname2.equalsIgnoreCase("null")) {
                                json.put("dtLastupdatedDate", varchalname2);
                            } else {
                                json.put("dtLastupdatedDate", "");
                            }

                            String varchalname3 =cursor2.getString(cursor2.getColumnIndex("chrEntryType"));
                            if (varchalname3 != null && !varchalname3.equalsIgnoreCase("null")) {
                                json.put("chrEntryType", varchalname3);
                            } else {
                                json.put("chrEntryType", "");
                            }
                            float actual = cursor2.getFloat(cursor2.getColumnIndex("decActualStockRcvdQty"));
                            if (actual != 0) {
                                json.put("decActualStockRcvdQty",actual);
                            } else {
                                json.put("decActualStockRcvdQty",actual);
                            }
                            float sit = cursor2.getFloat(cursor2.getColumnIndex("decSITQty"));
                            if (sit != 0) {
                                json.put("decSITQty",sit);
                            } else {
                                json.put("decSITQty",sit);
                            }
                            float free = cursor2.getFloat(cursor2.getColumnIndex("decFreeQty"));
                            if (free != 0) {
                                json.put("decFreeQty",free);
                            } else {
                                json.put("decFreeQty",free);
                            }

                            json.put("fk_GmGlCode", cursor2.getInt(cursor2.getColumnIndex("fk_GmGlCode")));
                            float re = cursor2.getFloat(cursor2.getColumnIndex("decReturnQty"));
                            if (re != 0) {
                                json.put("decReturnQty",re);
                            } else {
                                json.put("decReturnQty",re);
                            }
                            json.put("decExpiryQty", cursor2.getFloat(cursor2.getColumnIndex("decExpiryQty")));
                            json.put("decNearByExpiry", cursor2.getFloat(cursor2.getColumnIndex("decNearByExpiry")));
                            json.put("intNearByExpiryMonth", cursor2.getInt(cursor2.getColumnIndex("intNearByExpiryMonth")));
                            json.put("intNearByExpiryYear", cursor2.getInt(cursor2.getColumnIndex("intNearByExpiryYear")));
                            json.put("chrSynch", cursor2.getString(cursor2.getColumnIndex("chrSynch")));

                            jsonArray.put(json);
                            cursor2.moveToNext();
                        }
                    }
                    cursor2.close();

                    return jsonArray;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns employees with fk_DesiGlCode = 4 sorted by name. A placeholder "Select" entry with
     * intGlCode 0 is always put at index 0, so real employees start at index 1. Returns null when
     * the query finds no rows, and in that case the placeholder is absent too.
     */
    public ArrayList<EmployeeObject> getSecondaryEmployee() {
        ArrayList<EmployeeObject> employees = null;
        String query = "SELECT intGlCode, varEmpName FROM Employee_Mst WHERE fk_DesiGlCode = 4 order by varEmpName";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor!=null && cursor.getCount() > 0) {
            employees = new ArrayList<EmployeeObject>();
            if (cursor.moveToFirst()) {
                EmployeeObject te = new EmployeeObject();
                te.setIntGlCode(0);
                te.setVarEmpName("Select");
                employees.add(te);
                do {
                    te = new EmployeeObject();
                    te.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    te.setVarEmpName(cursor.getString(cursor.getColumnIndex("varEmpName")));
                    employees.add(te);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return employees;
    }

    /**
     * Looks up the PTS for a product in a state that is in effect on saleDate. A null dtToDate
     * means the rate is open-ended.
     */
    public double getSecondaryPTS(int productId, int regionId, String saleDate) {
        // returns PTS value.
        double pts = 0;
        // Returns 0 when no rate matches or when the stored value is NULL or ''. Callers cannot
        // tell a missing rate from a zero rate.
        String query = "SELECT CASE WHEN (decPTS IS NULL OR decPTS = '') THEN 0 ELSE decPTS END AS PTS FROM State_Wise_PTS " +
                "WHERE fk_ProductGlCode = " + productId + " AND fk_StateGlCode = " + regionId + " " +
                "AND dtFromDate <= ? AND (dtToDate IS NULL OR dtToDate >= ?)";
        // The sale date is bound twice, once for each "?" in the query.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(saleDate), String.valueOf(saleDate)});
        if (cursor != null && cursor.getCount() > 0) {
            // If several rates overlap the date, only the first row the cursor returns is used,
            // and the query has no ORDER BY.
            if (cursor.moveToFirst()) {
                pts = cursor.getDouble(cursor.getColumnIndex("PTS"));
            }
            cursor.close();
        }
        return pts;
    }

    /**
     * Returns geographies with fk_GTGlCode = 3 sorted by name, with an "All" entry (intGlCode 0)
     * at index 0. Returns null when there are none.
     */
    public ArrayList<clsDesignation> getSecondaryRegions() {
        ArrayList<clsDesignation> regions = null;
        String query = "SELECT intGlCode, varGeoName FROM Geo_Mst where fk_GTGlCode = 3 order by varGeoName;";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor!=null && cursor.getCount() > 0) {
            regions = new ArrayList<clsDesignation>();
            if (cursor.moveToFirst()) {
                clsDesignation dm = new clsDesignation();
                dm.setIntGlCode(0);
                dm.setVarDisplayName("All");
                regions.add(dm);
                do {
                    dm = new clsDesignation();
                    dm.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    dm.setVarDisplayName(cursor.getString(cursor.getColumnIndex("varGeoName")));
                    regions.add(dm);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return regions;
    }

    /**
     * Builds one of several product-quantity queries and maps every Product_Mst row to a
     * ProductModel. requestFor "HO" and "All" are matched case-insensitively, and any other value
     * takes the approval-status branch. The result is null when the query returns no rows.
     */
    public ArrayList<ProductModel> getSecondaryRows(String requestFor, int channelId, int empId, String saleDate, String approveStatus, String qtyColumn) {
        String query = "";
        String[] args = null;
        // The HO branch reads Secondary_Data when at least one approved record for this employee
        // and date has no approving designation. Otherwise it reads Secondary_Data_PreApproved,
        // filtered by employee.
        if (requestFor.equalsIgnoreCase("HO")) {
            int divPendingCount = getSecondaryApprovalStatusHO(empId, saleDate);
            if (divPendingCount>0) {
                // qtyColumn is concatenated into the SQL as a column name, so it must be one of
                // the table's actual column names, for example a varTableColumnName from
                // getSecondaryColumns. A NULL or '' value comes back as 0.
                query = "SELECT PM.intGlCode AS productCode, PM.varProductName" +
                        " AS product, CASE WHEN (SD." + qtyColumn + " IS NULL " +
                        "OR SD." + qtyColumn + " = '') THEN 0 ELSE SD." + qtyColumn + " " +
                        "END AS quantity FROM Product_Mst AS PM " +
                        "LEFT JOIN Secondary_Data AS SD ON PM.intGlCode = SD.fk_ProductGlCode " +
                        "AND SD.dtDate = ? AND SD.fk_ChannelGlCode_Stk = " +
                        channelId + "  order by PM.varProductName";
            } else {
                query = "SELECT PM.intGlCode AS productCode, PM.varProductName" +
                        " AS product, CASE WHEN (SD." + qtyColumn + " IS NULL " +
                        "OR SD." + qtyColumn + " = '') THEN 0 ELSE SD." + qtyColumn + " " +
                        "END AS quantity FROM Product_Mst AS PM " +
                        "LEFT JOIN Secondary_Data_PreApproved AS SD ON PM.intGlCode = SD.fk_ProductGlCode " +
                        "AND SD.dtDate = ? AND SD.fk_EmpGlCode_BE = " + empId +
                        " AND SD.fk_ChannelGlCode_Stk = " + channelId + "  order by PM.varProductName";
            }
            // Every branch binds exactly one "?", the sale date. channelId and empId are
            // concatenated into the SQL as ints.
            args = new String[]{String.valueOf(saleDate)};
        }else if (requestFor.equalsIgnoreCase("All")) {
            query = "SELECT PM.intGlCode AS productCode, PM.varProductName" +
                    " AS product, CASE WHEN (SD." + qtyColumn + " IS NULL " +
                    "OR SD." + qtyColumn + " = '') THEN 0 ELSE SD." + qtyColumn + " " +
                    "END AS quantity FROM Product_Mst AS PM " +
                    "LEFT JOIN Secondary_Data AS SD ON PM.intGlCode = SD.fk_ProductGlCode " +
                    "AND SD.dtDate = ? AND SD.fk_ChannelGlCode_Stk = " +
                    channelId + "  order by PM.varProductName";
            args = new String[]{String.valueOf(saleDate)};
        }
        else if (!requestFor.equalsIgnoreCase("All") && !requestFor.equalsIgnoreCase("HO") ) {
            if (approveStatus.equalsIgnoreCase("P")) {
                query = "SELECT PM.intGlCode AS productCode, PM.varProductName" +
                        " AS product, CASE WHEN (SD." + qtyColumn + " IS NULL " +
                        "OR SD." + qtyColumn + " = '') THEN 0 ELSE SD." + qtyColumn + " " +
                        "END AS quantity FROM Product_Mst AS PM " +
                        "LEFT JOIN Secondary_Data_PreApproved AS SD ON PM.intGlCode = SD.fk_ProductGlCode " +
                        "AND SD.dtDate = ? AND SD.fk_EmpGlCode_BE = " + empId +
                        " AND SD.fk_ChannelGlCode_Stk = " + channelId + "  order by PM.varProductName";
                args = new String[]{String.valueOf(saleDate)};
            } else if (approveStatus.equalsIgnoreCase("A")) {
                query = "SELECT PM.intGlCode AS productCode, PM.varProductName" +
                        " AS product, CASE WHEN (SD." + qtyColumn + " IS NULL " +
                        "OR SD." + qtyColumn + " = '') THEN 0 ELSE SD." + qtyColumn + " " +
                        "END AS quantity FROM Product_Mst AS PM " +
                        "LEFT JOIN Secondary_Data AS SD ON PM.intGlCode = SD.fk_ProductGlCode " +
                        "AND SD.dtDate = ? AND SD.fk_ChannelGlCode_Stk = " +
                        channelId + "  order by PM.varProductName";
                args = new String[]{String.valueOf(saleDate)};
            }
        }
        // The result list stays null unless the query returns at least one row.
        ArrayList<ProductModel> arraySecondaryTransactions = null;
        Cursor cursor = db.rawQuery(query, args);
        if (cursor!=null && cursor.getCount() > 0) {
            arraySecondaryTransactions = new ArrayList<ProductModel>();
            if (cursor.moveToFirst()) {
                do {
                    ProductModel pm = new ProductModel();
                    pm.setProductId(cursor.getInt(cursor.getColumnIndex("productCode")));
                    pm.setProductName(cursor.getString(cursor.getColumnIndex("product")));
                    BigDecimal bd;
                    // A zero quantity is shown as "0" and not "0.00". Any other value is rounded
                    // half-up to two places, so 3.005 becomes "3.01" and 2.5 becomes "2.50".
                    if(cursor.getDouble(cursor.getColumnIndex("quantity"))==0.0){
                        pm.setProductQty("0");
                    }else {
                        // Double.toString is passed to BigDecimal so the decimal text is rounded,
                        // not the binary expansion. new BigDecimal(0.1) would carry the long
                        // binary tail into the rounding.
                        bd = new BigDecimal(Double.toString(cursor.getDouble(cursor.getColumnIndex("quantity"))));
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        pm.setProductQty("" + bd);
                    }
                    // Rows start out as not updated. The flag marks only edits made after loading.
                    pm.setUpdated(false);
                    arraySecondaryTransactions.add(pm);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return arraySecondaryTransactions;
    }



	/**
	 * Looks up who last acted on the secondary data for empGLCode on date. For "All", Name1 is the
	 * employee behind the newest Secondary_Data row of a mapped stockist. Otherwise Name1 is the
	 * latest approver ('A') and Name2 the latest pending actor ('P').
	 */
	public GenericModel getSecondaryStatus(String strPerGroupGLCode, int empGLCode, String date) {
		String SQL = "";
		String[] args = null;

		if (strPerGroupGLCode.equalsIgnoreCase("All")) {
			args = new String[]{date};
			SQL = "SELECT EM.varEmpName AS approvedBy2 FROM Employee_Mst AS EM " +
					"INNER JOIN Secondary_Data AS SD ON SD.fk_PersonGlCode = EM.fk_PersonGlCode AND SD.dtDate = ? " +
					"INNER JOIN Stockist_Mst SM ON SM.intGlCode = SD.fk_ChannelGlCode_Stk AND SM.fk_EmpGlCode = " + empGLCode + " AND SM.chrMappedWithEmp = 'Y' " +
					"ORDER BY SD.intGlCode DESC LIMIT 1";
		} else {
			// This inner test always holds here, since the outer branch already excludes "All";
			// args and SQL are therefore always set before the query runs.
			if (!strPerGroupGLCode.equalsIgnoreCase("All")) {
				args = new String[]{date, date};
				// Both subqueries take the latest row of the day for this employee, one for status
				// 'P' and one for 'A'. Each is wrapped in IfNULL so a missing row yields '' rather
				// than NULL, and the query always returns exactly one row.
				SQL = "      SELECT    IfNULL(( SELECT \n                                ifnull(em.varEmpName,'HO') as varEmpName\n                         FROM   Secondary_Data_Approval_Details AS SDAD\n                                left JOIN Employee_Mst AS EM ON EM.intGLCode = SDAD.fk_EmpGlcode_ApprovalBy\n                         WHERE  SDAD.fk_EmpGlCode_BE = " + empGLCode + "\n" +
						"                                AND SDAD.dtDate = ?\n" +
						"                                AND SDAD.chrStatus = 'P' ORDER BY SDAD.intDataCount, SDAD.intGlCode DESC limit 1\n" +
						"                       ), '') AS [updatedBy] ,\n" +
						"                IfNULL(( SELECT \n                                ifnull(em.varEmpName,'HO') as varEmpName\n                         FROM   Secondary_Data_Approval_Details AS SDAD\n                                left JOIN Employee_Mst AS EM ON EM.intGLCode = SDAD.fk_EmpGlcode_ApprovalBy\n                         WHERE  SDAD.fk_EmpGlCode_BE = " + empGLCode + "\n" +
						"                                AND SDAD.dtDate = ?\n" +
						"                                AND SDAD.chrStatus = 'A' ORDER BY SDAD.intDataCount , SDAD.intGlCode DESC limit 1 \n" +
						"                       ), '') AS [approvedBy2] ";
			}
		}
		Cursor cursor = this.db.rawQuery(SQL, args);
		// Returns null when no row matches. With "All" that happens when no secondary data exists
		// for the date.
		GenericModel genericModel = null;
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				genericModel = new GenericModel();
				// Only the non-"All" query selects updatedBy. getColumnIndex returns -1 for the
				// "All" query, so reading it there would fail.
				if (!strPerGroupGLCode.equalsIgnoreCase("All")) {
					genericModel.setName2(cursor.getString(cursor.getColumnIndex("updatedBy")));
				}
				genericModel.setName1(cursor.getString(cursor.getColumnIndex("approvedBy2")));
			}
			cursor.close();
		}
		return genericModel;
	}

	/**
	 * Lists this employee's mapped follow-up stockists with their summed amount for date. The
	 * amount is read from Secondary_Data when approved data exists, else from
	 * Secondary_Data_PreApproved. Returns null, not an empty list, when no stockist matches.
	 */
	public ArrayList<StockistModel> getSecondaryStockist(String strPerGroupGlCode, int empGLCode, int HqGlCode, String date) {
		String sql;
		// "All" always reads the approved secondary data
		boolean isSecondary = true;
		// "HO" and other groups choose the source by counting existing rows. A count of zero or
		// less falls back to the pre-approved table.
		if (strPerGroupGlCode.equalsIgnoreCase("HO")) {
			if (getCountSecondaryDataHO(empGLCode, date) <= 0) {
				isSecondary = false;
			} else {
				isSecondary = true;
			}
		}
		else if (!strPerGroupGlCode.equalsIgnoreCase("All")) {
			if (getCountSecondaryData(empGLCode, date) <= 0) {
				isSecondary = false;
			} else {
				isSecondary = true;
			}
		}
		if (isSecondary) {
			sql = "SELECT  SM.intGlCode AS intCode ,\n" +
					"                SM.varStockistCode AS stockistCode ,\n" +
					"                SM.fk_StateGlCode AS stateCode ,\n" +
					"                SM.varStockistName AS stockistName ,\n" +
					"                SM.varPlace AS place ,\n" +
					"                IFNULL(SD.decAmt, 0) AS amount\n" +
					"        FROM    Stockist_Mst AS SM\n" +
					"                  LEFT JOIN Secondary_Data_Approval_Details AS SDAD ON SDAD.fk_EmpGlCode_BE = " + empGLCode + "\n" +
					"                                                              AND SDAD.dtDate = ?\n" +
					"                                                              AND SDAD.intDataCount = 1\n";

			// The subquery sums decAmt per stockist before joining, so several entries for one
			// stockist on the date give a single total. For example, 100 + 250 gives 350.
			sql += "LEFT JOIN ( SELECT DISTINCT SS.fk_ChannelGlCode_stk ,\n" +
					"                                    SUM(SS.decAmt) AS decAmt\n" +
					"                            FROM    Secondary_Data SS\n" +
					"                            WHERE   SS.dtDate = ?\n" +
					"                            GROUP BY SS.fk_ChannelGlCode_stk\n" +
					"                          ) AS SD ON SM.intGlCode = SD.fk_ChannelGlCode_stk\n" +
					"        WHERE   SM.chrFollowUpSalesUpdation = 'Y' and SM.fk_EmpGlCode = " + empGLCode +
					" AND SM.chrMappedWithEmp = 'Y' ";

			// HqGlCode of 0 or less means no headquarters filter.
			if (HqGlCode > 0) {
				sql += "AND SM.fk_GmGlCode = " + HqGlCode;
			}
			sql += " GROUP BY SM.intGlCode,SM.varStockistCode,SM.fk_StateGlCode,SM.varStockistName,SM.varPlace"
					+ " ORDER BY SM.varStockistName";

		} else {
			sql = "SELECT  SM.intGlCode AS intCode ,\n" +
					"                SM.varStockistCode AS stockistCode ,\n" +
					"                SM.fk_StateGlCode AS stateCode ,\n" +
					"                SM.varStockistName AS stockistName ,\n" +
					"                SM.varPlace AS place ,\n" +
					"                IFNULL(SDP.decAmt, 0) AS amount\n" +
					"        FROM    Stockist_Mst AS SM\n" +
					"                LEFT JOIN Secondary_Data_Approval_Details AS SDAD ON SDAD.fk_EmpGlCode_BE = " + empGLCode + "                                                               AND SDAD.dtDate = ?\n" +
					"                                                              AND SDAD.intDataCount = 1\n";
			sql += "                LEFT JOIN ( SELECT DISTINCT SS.fk_ChannelGlCode_stk ,\n" +
					"                                    SUM(SS.decAmt) AS decAmt\n" +
					"                            FROM    Secondary_Data_PreApproved SS\n" +
					"                            WHERE   SS.dtDate = ?\n" +
					"                            GROUP BY SS.fk_ChannelGlCode_stk\n" +
					"                          ) AS SDP ON SM.intGlCode = SDP.fk_ChannelGlCode_stk\n" +
					"        WHERE   SM.chrFollowUpSalesUpdation = 'Y'  and SM.fk_EmpGlCode = " + empGLCode +
					" AND SM.chrMappedWithEmp = 'Y' ";

			if (HqGlCode > 0) {
				sql += "AND SM.fk_GmGlCode = " + HqGlCode;
			}

			sql += " GROUP BY SM.intGlCode,SM.varStockistCode,SM.fk_StateGlCode,SM.varStockistName,SM.varPlace"
					+ " ORDER BY SM.varStockistName";
		}

		// Both branches use exactly two placeholders, one in the SDAD join and one in the
		// subquery, so the same two-element args fits either SQL.
		Cursor cursor = this.db.rawQuery(sql, new String[]{date, date});

		ArrayList<StockistModel> stockistSecondaryData = null;
		if (cursor != null && cursor.getCount() > 0) {
			stockistSecondaryData = new ArrayList<>();
			if (cursor.moveToFirst()) {
				do {
					StockistModel stockistModel = new StockistModel();
					stockistModel.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intCode")));
					stockistModel.setStockistCode(cursor.getString(cursor.getColumnIndex("stockistCode")));
					stockistModel.setStockistName(cursor.getString(cursor.getColumnIndex("stockistName")));
					stockistModel.setStockistPlace(cursor.getString(cursor.getColumnIndex("place")));
					// The amount is read with getInt, so a fractional sum such as 350.75 is
					// truncated to 350.
					stockistModel.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
					stockistModel.setStateGlCode(cursor.getInt(cursor.getColumnIndex("stateCode")));
					stockistSecondaryData.add(stockistModel);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return stockistSecondaryData;
	}

	/**
	 * The caller owns the returned cursor and must close it. It is positioned on the first row
	 * only when rows exist.
	 */
	public Cursor getSetInfo(int intEmpGlCode, String month, int year) {
		String SQL = "SELECT  TPS.intGlCode AS fk_TPSetGlCode ,  TPS.varSetName AS SetName ,  CASE WHEN TPSS.chrApproved IS NULL THEN 'N'  ELSE TPSS.chrApproved  END AS varStatus,  TPSS.dtSubmitDate AS dtSubmitDate  FROM    TourPlan_Set AS TPS  LEFT JOIN TourPlan_SubmitSet AS TPSS ON TPSS.fk_TPSetGlCode = TPS.intGlCode  AND TPSS.fk_EmpGlCode_Planned = "
				+ intEmpGlCode + "  AND TPSS.dtPlannedMonth = ?  ORDER BY TPS.intGlCode ASC";

		// dtPlannedMonth is matched as "year-month-01", so month must already carry the stored
		// form. For example, "05" with 2024 gives "2024-05-01".
		Cursor cursor = this.db.rawQuery(SQL, new String[]{year + "-" + month + "-01"});

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	/**
	 * Returns 0 when no row matches, and also when decPTS is NULL or an empty string.
	 */
	public double getStockiest_Wise_PTS(int ProductGLCode, int SelectedStockistGlCOde, String month) {
		double myPTS = 0;
		String SQL = "SELECT CASE WHEN (decPTS IS NULL OR decPTS = '') THEN 0 ELSE decPTS END AS PTS FROM Stockiest_Wise_PTS WHERE fk_ProductGlCode = "
				+ ProductGLCode + " AND fk_ChannelGlCode_Stk = " + SelectedStockistGlCOde + " AND dtMonth = ? ";

		Cursor cursor = this.db.rawQuery(SQL, new String[]{month});
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				myPTS = cursor.getDouble(cursor.getColumnIndex("PTS"));
			}
			cursor.close();
		}
		return myPTS;
	}

	/**
	 * Builds JSON for gift/sample rows flagged for sync. Returns null when there are none. Text
	 * columns that are NULL become "".
	 */
	public JSONArray getStockistGiftSampleJson() {
		String sql = "select * from Stockist_GiftSample where chrSyncFlag = 'Y' ORDER BY intGlCode;";

		Cursor cursor = this.db.rawQuery(sql, null);
		JSONArray Jarray = null;
		if (cursor != null && cursor.getCount() > 0) {
			final int count = cursor.getCount();
			Jarray = new JSONArray();

			if (count > 0) {
				if (cursor.moveToFirst()) {
					for (int i = 0; i < count; i++) {
						JSONObject Jobject = null;
						try {
							Jobject = new JSONObject();
							Jobject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
							Jobject.put("fk_EmpGlCode", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
							Jobject.put("ref_ProductGlCode", cursor.getInt(cursor.getColumnIndex("ref_ProductGlCode")));
							Jobject.put("fk_ChannelGlCode", cursor.getInt(cursor.getColumnIndex("fk_ChannelGlCode")));
							Jobject.put("ref_GiftGlCode", cursor.getInt(cursor.getColumnIndex("ref_GiftGlCode")));
							Jobject.put("intQty", cursor.getInt(cursor.getColumnIndex("intQty")));
							Jobject.put("varRemarks", cursor.getString(cursor.getColumnIndex("varRemarks")) != null ?
									cursor.getString(cursor.getColumnIndex("varRemarks")) : "");
							Jobject.put("dtGivenDate", cursor.getString(cursor.getColumnIndex("dtGivenDate")) != null ?
									cursor.getString(cursor.getColumnIndex("dtGivenDate")) : "");
							Jobject.put("chrType", cursor.getString(cursor.getColumnIndex("chrType")) != null ?
									cursor.getString(cursor.getColumnIndex("chrType")) : "");
							Jobject.put("dtEntryDate", cursor.getString(cursor.getColumnIndex("dtEntryDate")) != null ?
									cursor.getString(cursor.getColumnIndex("dtEntryDate")) : "");
							Jobject.put("chrDeleteFlag", cursor.getString(cursor.getColumnIndex("chrDeleteFlag")) != null ?
									cursor.getString(cursor.getColumnIndex("chrDeleteFlag")) : "");
							Jobject.put("chrSyncFlag", cursor.getString(cursor.getColumnIndex("chrSyncFlag")) != null ?
									cursor.getString(cursor.getColumnIndex("chrSyncFlag")) : "");
							// moveToNext sits inside the try. If put throws, the cursor is not
							// advanced, so the next pass rereads the same row and that row is
							// dropped again.
							cursor.moveToNext();
						} catch (JSONException e) {
							Jobject = null;
						}
						if (Jobject != null) {
							Jarray.put(Jobject);
						}
					}
				}
			}
			cursor.close();

		}
		return Jarray;
	}

	/**
	 * The caller owns the returned cursor. An empCode of "0" means no employee or headquarters
	 * filter. In that case hqid stays 0 and getHqofEmployee is not called.
	 */
	public Cursor getStockistListDataAll(String vistDate, String empCode, boolean blnGMRequest) {
		int hqid = 0;
		if (!empCode.equalsIgnoreCase("0")) {
			hqid = getHqofEmployee(empCode);
		}

		String sql;
		ArrayList<String> args = new ArrayList<>();
		sql = "SELECT DISTINCT SM.intGlCode,                SM.varStockistCode,                SM.varStockistName,                SM.varPlace,                SM.varState,                SV.varRemarks,                CASE                     WHEN SV.fk_StockistGlCode IS NULL THEN 'N'                      WHEN SV.fk_StockistGlCode IS NOT NULL THEN 'R' \n                END AS VisitRegister           FROM Stockist_Mst AS SM                LEFT JOIN Stockist_Visits AS SV                       ON SV.fk_StockistGlCode = SM.intGlCode AND SV.chrDeleteFlag = 'N' AND  SV.dtMsgDate = ? ";
		args.add(vistDate);


		// When plan-based visits are enabled, only stockists planned for vistDate are listed. This
		// adds a second date placeholder, so args order must follow the SQL text order.
		if (checkFlagLableMst("chrDPCVisitAllowBasedOnPlan")) {
			sql += " INNER JOIN Daily_Call_Plan AS DCP ON DCP.fk_StockistGlCode = SM.intGlCode      AND DCP.dtPlanDate = ? ";
			args.add(vistDate);
		}
		if (!blnGMRequest) {
			if (!empCode.equalsIgnoreCase("0")) {
				// empCode is bound as text and cast in SQL so it compares against the integer
				// column.
				sql = sql + "where SM.fk_EmpGlCode = CAST(? AS INTEGER)";
				args.add(empCode);
			}
			// This AND clause follows directly after the JOIN condition when empCode is "0", so it
			// then narrows the join rather than the WHERE.
			sql = sql + " AND SM.chrMappedWithEmp = 'Y' ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		} else {
			if (!empCode.equalsIgnoreCase("0")) {
				// The GM path filters by the employee's headquarters, not by the employee. It
				// skips the chrMappedWithEmp check.
				sql = sql + "where SM.fk_GmGlCode = " + hqid;
			}
			sql = sql + "  ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		}
		System.out.println(":: " + sql);

		Cursor cursor = this.db.rawQuery(sql, args.toArray(new String[0]));
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Same listing as getStockistListDataAll, but the visit state comes from POB orders on
	 * vistDate. It has no daily-plan restriction. The caller owns the cursor.
	 */
	public Cursor getStockistListDataAllPOB(String vistDate, String empCode, boolean blnGMRequest) {
		int hqid = 0;
		if (!empCode.equalsIgnoreCase("0")) {
			hqid = getHqofEmployee(empCode);
		}

		String sql;

		ArrayList<String> args = new ArrayList<>();
		sql = "SELECT DISTINCT SM.intGlCode,                SM.varStockistCode,                SM.varStockistName,                SM.varPlace,                SM.varState,                SV.varRemarks,                CASE                     WHEN SV.fk_ChannelGlCode IS NULL THEN 'N'                      WHEN SV.fk_ChannelGlCode IS NOT NULL THEN 'R' \n                END AS VisitRegister           FROM Stockist_Mst AS SM                LEFT JOIN Stockiest_POB AS SV                       ON SV.fk_ChannelGlCode = SM.intGlCode AND SV.chrDeleteFlag = 'N' AND  SV.dtOrderDate = ? ";
		args.add(vistDate);

		if (!blnGMRequest) {
			if (!empCode.equalsIgnoreCase("0")) {
				sql += "where SM.fk_EmpGlCode = CAST(? AS INTEGER)";
				args.add(empCode);
			}
			sql = sql + " AND SM.chrMappedWithEmp = 'Y' ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		} else {
			if (!empCode.equalsIgnoreCase("0")) {
				sql = sql + "where SM.fk_GmGlCode = " + hqid;
			}
			sql = sql + "  ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		}

		Cursor cursor = this.db.rawQuery(sql, args.toArray(new String[0]));
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Lists only stockists with an undeleted visit on vistDate, because of the inner join.
	 * VisitRegister is therefore always 'R'. The caller owns the cursor.
	 */
	public Cursor getStockistListDataVisited(String vistDate, String empCode, boolean blnGMRequest) {
		int hqid = 0;
		if (!empCode.equalsIgnoreCase("0")) {
			hqid = getHqofEmployee(empCode);
		}
		String sql;

		sql = "SELECT DISTINCT SM.intGlCode,\n" +
				"                SM.varStockistCode,\n" +
				"                SM.varStockistName,\n" +
				"                SM.varPlace,\n" +
				"                SM.varState,\n" +
				"                SV.varRemarks,\n" +
				"                CASE\n" +
				"                     WHEN SV.fk_StockistGlCode IS NULL THEN 'N' \n" +
				"                     WHEN SV.fk_StockistGlCode IS NOT NULL THEN 'R' \n" +
				"                END AS VisitRegister\n" +
				"           FROM Stockist_Mst AS SM\n" +
				"                INNER JOIN Stockist_Visits AS SV\n" +
				"                        ON SV.fk_StockistGlCode = SM.intGlCode \n" +
				"AND  SV.chrDeleteFlag = 'N'  AND  SV.dtMsgDate = ? ";
		ArrayList<String> args = new ArrayList<>();
		args.add(vistDate);

		if (checkFlagLableMst("chrDPCVisitAllowBasedOnPlan")) {
			sql += " INNER JOIN Daily_Call_Plan AS DCP ON DCP.fk_StockistGlCode = SM.intGlCode      AND DCP.dtPlanDate = ? ";
			args.add(vistDate);
		}

		if (!blnGMRequest) {
			if (!empCode.equalsIgnoreCase("0")) {
				sql = sql + "where SM.fk_EmpGlCode = CAST(? AS INTEGER)";
				args.add(empCode);
			}
			sql = sql + " AND SM.chrMappedWithEmp = 'Y' ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		} else {
			if (!empCode.equalsIgnoreCase("0")) {
				sql= sql + "where SM.fk_GmGlCode = " + hqid;
			}
			sql = sql + "  ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		}

		Cursor cursor = this.db.rawQuery(sql, args.toArray(new String[0]));
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Returns POB detail rows flagged for sync as JSON, or null when there are none or a put
	 * fails. NULL values and the literal text "null" both become "".
	 */
	public JSONArray getStockistPOBDetailsJsonRecords() {
		String RawQuery = "SELECT * FROM " + "Stockiest_POB_Details" + " WHERE chrSyncFlag = 'Y' ORDER BY intGlCode ASC";
		Cursor cursor = this.db.rawQuery(RawQuery, null);

		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToFirst()) {
					JSONArray Jarray = new JSONArray();
					final int count = cursor.getCount();
					for (int i = 0; i < count; i++) {
						JSONObject Jobject = new JSONObject();
						Jobject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
						Jobject.put("fk_StockiestPOBGlCode", cursor.getInt(cursor.getColumnIndex("fk_StockiestPOBGlCode")));
						Jobject.put("fk_ProductGlCode", cursor.getInt(cursor.getColumnIndex("fk_ProductGlCode")));
						String Qty = cursor.getString(cursor.getColumnIndex("decQty"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("decQty", Qty);
						} else {
							Jobject.put("decQty", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("decFreeQty"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("decFreeQty", Qty);
						} else {
							Jobject.put("decFreeQty", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("dtEntryDate"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("dtEntryDate", Qty);
						} else {
							Jobject.put("dtEntryDate", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("chrDeleteFlag"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("chrDeleteFlag", Qty);
						} else {
							Jobject.put("chrDeleteFlag", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("chrSyncFlag"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("chrSyncFlag", Qty);
						} else {
							Jobject.put("chrSyncFlag", "");
						}
						Jarray.put(Jobject);
						cursor.moveToNext();
					}
					// The cursor is closed only on the success path. Early returns on
					// JSONException leave it open.
					cursor.close();
					return Jarray;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns POB header rows flagged for sync as JSON, using the same null and "null" handling as
	 * the detail export.
	 */
	public JSONArray getStockistPOBVisitJsonRecords() {
		String RawQuery = "SELECT * FROM " + "Stockiest_POB" + " WHERE chrSyncFlag = 'Y' ORDER BY intGlCode ASC";
		Cursor cursor = this.db.rawQuery(RawQuery, null);

		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToFirst()) {
					JSONArray Jarray = new JSONArray();
					final int count = cursor.getCount();
					for (int i = 0; i < count; i++) {
						JSONObject Jobject = new JSONObject();
						Jobject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
						Jobject.put("fk_ChannelGlCode", cursor.getInt(cursor.getColumnIndex("fk_ChannelGlCode")));
						Jobject.put("fk_EmpGlCode", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
						String Qty = cursor.getString(cursor.getColumnIndex("dtOrderDate"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("dtOrderDate", Qty);
						} else {
							Jobject.put("dtOrderDate", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("dtExpDelDate"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("dtExpDelDate", Qty);
						} else {
							Jobject.put("dtExpDelDate", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("varOrderNo"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("varOrderNo", Qty);
						} else {
							Jobject.put("varOrderNo", "");
						}

						Qty = cursor.getString(cursor.getColumnIndex("varRemarks"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("varRemarks", Qty);
						} else {
							Jobject.put("varRemarks", "");
						}


						Qty = cursor.getString(cursor.getColumnIndex("dtEntryDate"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("dtEntryDate", Qty);
						} else {
							Jobject.put("dtEntryDate", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("chrDeleteFlag"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("chrDeleteFlag", Qty);
						} else {
							Jobject.put("chrDeleteFlag", "");
						}
						Qty = cursor.getString(cursor.getColumnIndex("chrSyncFlag"));
						if (Qty != null && !Qty.equalsIgnoreCase("null")) {
							Jobject.put("chrSyncFlag", Qty);
						} else {
							Jobject.put("chrSyncFlag", "");
						}
						Jarray.put(Jobject);
						cursor.moveToNext();
					}
					cursor.close();
					return Jarray;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

/**
 * Read-only queries over the local tour-plan, employee, city and doctor tables. db must be opened
 * and assigned before any method is called. Methods that return lists or objects return null when
 * nothing matches.
 */


    /**
     * Builds the JSON payload of stockist visits whose chrSyncFlag is 'Y', in intGlCode order.
     * Returns null when no row matches or a JSONException occurs. On an exception the cursor is
     * not closed.
     */
    public JSONArray getStockistVisitJsonRecords() {
        String strQry = "SELECT * FROM " + "Stockist_Visits"
                + " WHERE chrSyncFlag = 'Y' ORDER BY intGlCode ASC";
        Cursor c = db.rawQuery(strQry, null);
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0, count = c.getCount(); i < count; i++) {
                        JSONObject json = new JSONObject();
                        json.put("intGlCode",
                                c.getInt(c.getColumnIndex("intGlCode")));
                        json.put("fk_StockistGlCode",
                                c.getInt(c.getColumnIndex("fk_StockistGlCode")));
                        json.put("fk_EmpGlCode",
                                c.getInt(c.getColumnIndex("fk_EmpGlCode")));
                        // Text columns holding null or "null" are sent as empty strings
                        String data = c.getString(c.getColumnIndex("dtMsgDate"));
                        if (data != null && !data.equalsIgnoreCase("null"))
                            json.put("dtMsgDate", data);
                        else
                            json.put("dtMsgDate", "");

                        data = c.getString(c.getColumnIndex("varRemarks"));
                        if (data != null && !data.equalsIgnoreCase("null"))
                            json.put("varRemarks", data);
                        else
                            json.put("varRemarks", "");

                        data = c.getString(c.getColumnIndex("dtEntryDate"));
                        if (data != null && !data.equalsIgnoreCase("null"))
                            json.put("dtEntryDate", data);
                        else
                            json.put("dtEntryDate", "");

                        data = c.getString(c.getColumnIndex("chrDeleteFlag"));
                        if (data != null && !data.equalsIgnoreCase("null"))
                            json.put("chrDeleteFlag", data);
                        else
                            json.put("chrDeleteFlag", "");

                        data = c.getString(c.getColumnIndex("chrSyncFlag"));
                        if (data != null && !data.equalsIgnoreCase("null"))
                            json.put("chrSyncFlag", data);
                        else
                            json.put("chrSyncFlag", "");

                        json.put("fk_PersonGlCode",
                                c.getInt(c.getColumnIndex("fk_PersonGlCode")));

                        data = c.getString(c.getColumnIndex("varLocationLatitude"));
                        if (data != null && !data.equalsIgnoreCase("null"))
                            json.put("varLocationLatitude", data);
                        else
                            json.put("varLocationLatitude", "");

                        data = c.getString(c.getColumnIndex("varLocationLongitude"));
                        if (data != null && !data.equalsIgnoreCase("null"))
                            json.put("varLocationLongitude", data);
                        else
                            json.put("varLocationLongitude", "");

                        data = c.getString(c.getColumnIndex("chrLocationType"));
                        if (data != null && !data.equalsIgnoreCase("null"))
                            json.put("chrLocationType", data);
                        else
                            json.put("chrLocationType", "");

                        data = c.getString(c.getColumnIndex("varVisitRegisterPlace"));
                        if (data != null && !data.equalsIgnoreCase("null"))
                            json.put("varVisitRegisterPlace", data);
                        else
                            json.put("varVisitRegisterPlace", "");

                        data = c.getString(c.getColumnIndex("chrRegisterPlaceUpdate"));
                        if (data != null && !data.equalsIgnoreCase("null"))
                            json.put("chrRegisterPlaceUpdate", data);
                        else
                            json.put("chrRegisterPlaceUpdate", "");

                        data = c.getString(c.getColumnIndex("varTime"));
                        if (data != null && !data.equalsIgnoreCase("null"))
                            json.put("varTime", data);
                        else
                            json.put("varTime", "");

                        jsonArray.put(json);
                        // The loop runs exactly getCount() times from the first row, so moveToNext
                        // never runs past the last row.
                        c.moveToNext();
                    }
                    c.close();
                    return jsonArray;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Cursor getStockists() {
        String strQry = "SELECT varStockistCode, varStockistName from Stockist_Mst";
        return db.rawQuery(strQry, null);
    }

    /**
     * Returns the open cursor, already on its first row when there are rows; the caller must close
     * it. The form code is concatenated into the SQL, which is safe here only because it is an
     * int.
     */
    public Cursor getSupportSpinnerEmp(int nFormBEGLCode) {
        String strQry = "SELECT DISTINCT EM.intGLCode"
                + " AS code,\n       EM.varEmpName as "
                + "varEmpName" + " \n"
                + "  FROM Employee_Mst EM\n"
                + "       INNER JOIN Doctor_Details AS DD\n"
                + "               ON DD.fk_EmpGlCode_BE = "
                + "EM.intGlCode\n"
                + " WHERE DD.fk_GMGlCode = "
                + nFormBEGLCode;
        Cursor cursor = db.rawQuery(strQry, null);
        // Logs the full SQL text for each call.
        StringUtils2.log("---", strQry);
        if (cursor != null)
            if (cursor.getCount() > 0)
                cursor.moveToFirst();
        return cursor;
    }

    /**
     * Looks up the display label for a tag in Label_Mst. Returns "" when no row matches. If a row
     * exists but its varType does not match case-insensitively, the last varType read is returned
     * instead of varDisplayName.
     */
    public String getTAGName(String strTAGName) {
        String tagDisplayName = "";
        String strQry = "select * FROM Label_Mst as LM where LM.varType = ?";
        Cursor cursor = db.rawQuery(strQry, new String[]{String.valueOf(strTAGName)});
        if (cursor != null)
            if (cursor.getCount() > 0)
                if (cursor.moveToFirst())
                    do {
                        String varType = cursor.getString(cursor.getColumnIndex("varType"));
                        tagDisplayName = varType;
                        if (varType.equalsIgnoreCase(strTAGName)) {
                            tagDisplayName = cursor.getString(cursor.getColumnIndex("varDisplayName"));
                            break;
                        }
                    } while (cursor.moveToNext());
        // Closed outside the null checks, so a null cursor here throws.
        cursor.close();
        return tagDisplayName;
    }

    /**
     * Juniors planned with no customer and no non-working type (fk_CustGlCode = 0), that is
     * city-level entries, ordered by name.
     */
    public ArrayList<TPAFLObject> getTPAFLCityWiseJuniorId(int nFormBEGlCode,
                                                           String strPlannedMonth, int nPlannedEmpGLCode, String strPlannedDates) {
        ArrayList<TPAFLObject> tpaflObjectsList = null;
        TPAFLObject tpaflObject;

        // Getting Milti Junior Id
        String strQry = "SELECT DISTINCT EM.intGlCode"
                + " AS juniorCode FROM TourPlan_SetDetails"
                + " AS TPSD INNER JOIN Employee_Mst"
                + " AS EM ON TPSD.fk_EmpGlCode_With"
                + " = EM.intGlCode WHERE TPSD."
                + "fk_TPSetGlCode = "
                + nFormBEGlCode + " AND TPSD."
                + "dtPlannedMonth = ?"
                + " AND TPSD."
                + "fk_EmpGlCode_Planned = "
                + nPlannedEmpGLCode + " AND TPSD."
                + "fk_NWTypeGlCode = 0 AND TPSD."
                + "fk_CustGlCode = 0 AND TPSD."
                + "chrDeleted = 'N' ";
        // Bind values must be in the same order as the "?" marks: the month first, then any dates
        // from appendDatePlaceholders.
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(strPlannedMonth));

        // The date filter is added only for a non-blank list; with null or blank input every
        // planned date in the month is kept. args already holds the month, so date values bind
        // after it, matching the order of "?" in the SQL.
        if (strPlannedDates != null && strPlannedDates.trim().length() > 0)
            strQry += "AND TPSD.dtPlannedDate IN (" + appendDatePlaceholders(strPlannedDates, args) + ") ";

        // The IN clause ends with a space, so this ORDER BY can follow with or without the date
        // filter.
        strQry += "ORDER BY EM.varEmpName";

        // Returns null, not an empty list, when no row matches, so callers must check for null.
        Cursor juniorIdCursor = db.rawQuery(strQry, args.toArray(new String[0]));
        if (juniorIdCursor != null)
            if (juniorIdCursor.getCount() > 0) {
                if (juniorIdCursor.moveToFirst()) {
                    tpaflObjectsList = new ArrayList<>();
                    do {
                        tpaflObject = new TPAFLObject();
                        tpaflObject.setJuniorCode(juniorIdCursor.getInt(juniorIdCursor
                                .getColumnIndex("juniorCode")));
                        tpaflObjectsList.add(tpaflObject);
                    } while (juniorIdCursor.moveToNext());
                }
                // Closed only when rows exist; an empty cursor is left open.
                juniorIdCursor.close();
            }
        return tpaflObjectsList;
    }

    /**
     * Returns the junior's name. When several rows match, the object from the last row is kept.
     * Returns null when none match.
     */
    public TPAFLObject getTPAFLJuniorData(int juniorCode) {
        TPAFLObject tpaflObject = null;
        Cursor cursor = db.rawQuery("SELECT varEmpName"
                + " AS name FROM Employee_Mst WHERE "
                + "intGlCode = " + juniorCode, null);
        if (cursor != null)
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst())
                    do {
                        tpaflObject = new TPAFLObject();
                        tpaflObject.setJuniorName(cursor.getString(cursor.getColumnIndex("name")));
                    } while (cursor.moveToNext());
                cursor.close();
            }
        return tpaflObject;
    }

    /**
     * Same as getTPAFLCityWiseJuniorId, but keeps only rows with a customer (fk_CustGlCode != 0).
     */
    public ArrayList<TPAFLObject> getTPAFLJuniorId(int nFormBEGlCode,
                                                   String strPlannedMonth, int nPlannedEmpGLCode, String strPlannedDates) {
        ArrayList<TPAFLObject> tpaflObjectsList = null;
        TPAFLObject tpaflObject;

        // Getting Milti Junior Id
        String strQry = "SELECT DISTINCT EM.intGlCode"
                + " AS juniorCode FROM TourPlan_SetDetails"
                + " AS TPSD INNER JOIN Employee_Mst"
                + " AS EM ON TPSD.fk_EmpGlCode_With"
                + " = EM.intGlCode WHERE TPSD."
                + "fk_TPSetGlCode = "
                + nFormBEGlCode + " AND TPSD."
                + "dtPlannedMonth = ?"
                + " AND TPSD."
                + "fk_EmpGlCode_Planned = "
                + nPlannedEmpGLCode + " AND TPSD."
                + "fk_NWTypeGlCode = 0 AND TPSD."
                + "fk_CustGlCode != 0 AND TPSD."
                + "chrDeleted = 'N' ";
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(strPlannedMonth));

        if (strPlannedDates != null && strPlannedDates.trim().length() > 0)
            strQry += "AND TPSD.dtPlannedDate IN (" + appendDatePlaceholders(strPlannedDates, args) + ") ";

        strQry += "ORDER BY EM.varEmpName";

        Cursor juniorIdCursor = db.rawQuery(strQry, args.toArray(new String[0]));
        if (juniorIdCursor != null)
            if (juniorIdCursor.getCount() > 0) {
                if (juniorIdCursor.moveToFirst()) {
                    tpaflObjectsList = new ArrayList<>();
                    do {
                        tpaflObject = new TPAFLObject();
                        tpaflObject.setJuniorCode(juniorIdCursor.getInt(juniorIdCursor
                                .getColumnIndex("juniorCode")));
                        tpaflObjectsList.add(tpaflObject);
                    } while (juniorIdCursor.moveToNext());
                }
                juniorIdCursor.close();
            }
        return tpaflObjectsList;
    }

    /**
     * Returns the city name and the number of distinct customers planned there. The COUNT
     * aggregate always yields one row, so when nothing matches the name is null and the count is
     * 0. No chrDeleted filter is applied here.
     */
    public TPASLObject getTPASLCityData(int nWithEmpCode, int cityId, String strPlannedMonth, int nFormBEGlCode, int nPlannedEmpGLCode) {
        String strQry;
        TPASLObject tpaslObject = null;

        // Getting City Name and its Count
        strQry = "SELECT CM.varCityName"
                + " AS cityName, COUNT(DISTINCT TPSD."
                + "fk_CustGlCode"
                + ") AS drCount FROM "
                + "TourPlan_SetDetails AS TPSD INNER JOIN "
                + "City_Mst AS CM ON TPSD."
                + "fk_CityGlCode = CM."
                + "intGlCode WHERE TPSD."
                + "fk_EmpGlCode_With = "
                + nWithEmpCode + " AND TPSD."
                + "fk_TPSetGlCode = "
                + nFormBEGlCode + " AND TPSD."
                + "fk_CityGlCode = "
                + cityId + " AND TPSD."
                + "fk_EmpGlCode_Planned = "
                + nPlannedEmpGLCode + " AND TPSD."
                + "dtPlannedMonth = ?"
                + " ORDER BY CM."
                + "varCityName";
        Cursor cityCursor = db.rawQuery(strQry, new String[]{String.valueOf(strPlannedMonth)});
        if (cityCursor != null)
            if (cityCursor.getCount() > 0) {
                if (cityCursor.moveToFirst())
                    do {
                        tpaslObject = new TPASLObject();
                        tpaslObject.setCityName(cityCursor.getString(cityCursor.getColumnIndex("cityName")));
                        tpaslObject.setCityCount(cityCursor.getInt(cityCursor.getColumnIndex("drCount")));
                    } while (cityCursor.moveToNext());
                cityCursor.close();
            }
        return tpaslObject;
    }

    /**
     * Cities visited with customers for one accompanying employee, one row per city, ordered by
     * city id.
     */
    public ArrayList<TPASLObject> getTPASLCityId(int nFormBEGlCode,
                                                 String strPlannedMonth, int nPlannedEmpGLCode, String strPlannedDates, int nWithEmpCode) {
        ArrayList<TPASLObject> tPASLObjectList = null;
        TPASLObject tPASLObject;

        // Getting City Ids
        String strQry = "SELECT CM.intGlCode"
                + " AS cityCode FROM TourPlan_SetDetails"
                + " AS TPSD INNER JOIN City_Mst"
                + " AS CM ON TPSD.fk_CityGlCode"
                + " = CM.intGlCode WHERE TPSD."
                + "fk_TPSetGlCode = "
                + nFormBEGlCode + " AND TPSD."
                + "dtPlannedMonth = ?"
                + " AND TPSD."
                + "fk_EmpGlCode_Planned = "
                + nPlannedEmpGLCode + " AND TPSD."
                + "fk_NWTypeGlCode = 0 AND TPSD."
                + "fk_CustGlCode != 0 AND TPSD."
                + "chrDeleted = 'N' AND TPSD."
                + "fk_EmpGlCode_With = "
                + nWithEmpCode + " ";
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(strPlannedMonth));

        // With no dates the query ends after the fk_EmpGlCode_With term, whose trailing space lets
        // GROUP BY follow directly.
        if (strPlannedDates != null && strPlannedDates.trim().length() > 0)
            strQry += "AND TPSD.dtPlannedDate"
                    + " IN (" + appendDatePlaceholders(strPlannedDates, args) + ") ";

        // Grouping by city id gives one row per city even when the city appears on many planned
        // dates.
        strQry += "GROUP BY CM.intGlCode"
                + " ORDER BY CM.intGlCode";

        Cursor juniorIdCursor = db.rawQuery(strQry, args.toArray(new String[0]));
        if (juniorIdCursor != null)
            if (juniorIdCursor.getCount() > 0) {
                if (juniorIdCursor.moveToFirst()) {
                    tPASLObjectList = new ArrayList<>();
                    do {
                        tPASLObject = new TPASLObject();
                        tPASLObject.setCityCode(juniorIdCursor.getInt(juniorIdCursor.getColumnIndex("cityCode")));
                        tPASLObjectList.add(tPASLObject);
                    } while (juniorIdCursor.moveToNext());
                }
                juniorIdCursor.close();
            }
        return tPASLObjectList;
    }

    /**
     * Reads TourPlan_SetDetails_Android city-level rows, one per city and date. Because each row
     * overwrites the object, only the last row's date is returned.
     */
    public TPASLObject getTPASLCityWiseCityData(int nPlannedEmpGLCode, int nFormBEGlCode,
                                                String strPlannedMonth, int nWithEmpCode, int cityId) {
        String strQry;
        TPASLObject tpaslObject = null;

        // Getting  City List
        strQry = "SELECT CM.varCityName"
                + " AS cityName, TPSDA."
                + "dtPlannedDate"
                + " AS datesDb,TPSDA."
                + "dtPlannedFullDate"
                + " AS dtPlannedFullDate FROM "
                + "TourPlan_SetDetails_Android AS TPSDA INNER JOIN "
                + "City_Mst AS CM ON TPSDA."
                + "fk_CityGlCode"
                + " = CM.intGlCode"
                + " WHERE TPSDA."
                + "fk_EmpGlCode_Planned = "
                + nPlannedEmpGLCode + " AND TPSDA."
                + "fk_TPSetGlCode = "
                + nFormBEGlCode + " AND TPSDA."
                + "dtPlannedMonth = ?"
                + " AND TPSDA."
                + "fk_CustGlCode = 0 AND TPSDA."
                + "fk_NWTypeGlCode = 0 AND TPSDA."
                + "chrDeleted = 'N' AND TPSDA."
                + "fk_EmpGlCode_With = "
                + nWithEmpCode + " AND TPSDA."
                + "fk_CityGlCode"
                + " = " + cityId
                + " GROUP BY CM.varCityName, TPSDA."
                + "dtPlannedDate"
                + " ORDER BY CM.varCityName ";

        Cursor cityCursor = db.rawQuery(strQry, new String[]{String.valueOf(strPlannedMonth)});
        if (cityCursor != null)
            if (cityCursor.getCount() > 0) {
                if (cityCursor.moveToFirst())
                    do {
                        tpaslObject = new TPASLObject();
                        tpaslObject.setCityName(cityCursor.getString(cityCursor.getColumnIndex("cityName")));
                        tpaslObject.setDrDates(cityCursor.getString(cityCursor.getColumnIndex("datesDb")));
                        tpaslObject.setDtPlannedFullDate(cityCursor.getString(cityCursor.getColumnIndex("dtPlannedFullDate")));
                    } while (cityCursor.moveToNext());
                cityCursor.close();
            }
        return tpaslObject;
    }

    /**
     * Cities from city-level plan rows that also have at least one doctor in Doctor_Details.
     */
    public ArrayList<TPASLObject> getTPASLCityWiseCityId(int nFormBEGlCode,
                                                         String strPlannedMonth, int nPlannedEmpGLCode, String strPlannedDates, int nWithEmpCode) {
        ArrayList<TPASLObject> tPASLObjectList = null;
        TPASLObject tPASLObject;

        // Getting City Ids
        String strQry = "SELECT DISTINCT CM.intGlCode"
                + " AS cityCode FROM Doctor_Details"
                + " AS DD INNER JOIN City_Mst"
                + " AS CM ON DD.fk_CityGlCode"
                + " = CM.intGlCode INNER JOIN "
                + "TourPlan_SetDetails AS TPSD ON "
                + "TPSD.fk_CityGlCode = "
                + "DD.fk_CityGlCode"
                + " WHERE TPSD.fk_TPSetGlCode"
                + " = " + nFormBEGlCode + " AND TPSD."
                + "fk_EmpGlCode_Planned = "
                + nPlannedEmpGLCode + " AND TPSD.dtPlannedMonth"
                + " = ? AND TPSD."
                + "fk_NWTypeGlCode = 0 AND TPSD."
                + "fk_CustGlCode = 0 AND TPSD."
                + "chrDeleted = 'N' AND TPSD."
                + "fk_EmpGlCode_With = "
                + nWithEmpCode + " ";
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(strPlannedMonth));

        // The placeholders bind after the month value, which is the first "?" in the query.
        if (strPlannedDates != null && strPlannedDates.trim().length() > 0)
            strQry += "AND TPSD.dtPlannedDate IN ("
                    + appendDatePlaceholders(strPlannedDates, args) + ") ";

        // The DISTINCT and the GROUP BY both collapse repeated cities from the Doctor_Details join
        // to one row each.
        strQry += "GROUP BY CM.intGlCode"
                + " ORDER BY CM.intGlCode";

        Cursor juniorIdCursor = db.rawQuery(strQry, args.toArray(new String[0]));
        if (juniorIdCursor != null)
            if (juniorIdCursor.getCount() > 0) {
                if (juniorIdCursor.moveToFirst()) {
                    tPASLObjectList = new ArrayList<>();
                    do {
                        tPASLObject = new TPASLObject();
                        tPASLObject.setCityCode(juniorIdCursor.getInt(juniorIdCursor.getColumnIndex("cityCode")));
                        tPASLObjectList.add(tPASLObject);
                    } while (juniorIdCursor.moveToNext());
                }
                juniorIdCursor.close();
            }
        return tPASLObjectList;
    }

    /**
     * Gets one doctor's details from the Android plan table. If the doctor is planned on several
     * dates, only the last row's dates are kept. The INNER JOINs on category and speciality drop
     * doctors whose lookup rows are missing.
     */
    public TPATLObject getTPATLDoctorData(int nFormBEGlCode, String strPlannedMonth, int nPlannedEmpGLCode,
                                          int nWithEmpCode, int nFkCity, int doctorCode) {
        String strQry;
        TPATLObject tpatlObject = null;

        // Getting Doctor Data List
        strQry = "SELECT DISTINCT DD.varDrName"
                + " AS drName, DC.varCategory AS drCategory, MS.varSpeciality AS drSpeciality, TPSD."
                + "dtPlannedDate"
                + " AS drDates,TPSD."
                + "dtPlannedFullDate"
                + " AS PlannedFullDate FROM "
                + "TourPlan_SetDetails_Android AS TPSD INNER JOIN "
                + "Doctor_Details AS DD ON TPSD."
                + "fk_CustGlCode = DD."
                + "intGlCode"
                + " AND DD.intGlCode"
                + " = " + doctorCode
                + " INNER JOIN Dr_Category AS DC ON DD."
                + "fk_DCGlCode = DC."
                + "intGlCode INNER JOIN Medical_Speciality"
                + " AS MS ON DD.fk_MedSpecGlCode = MS."
                + "intGlCode"
                + " WHERE TPSD.fk_TPSetGlCode = "
                + nFormBEGlCode + " AND TPSD.dtPlannedMonth"
                + " = ?" + " AND TPSD."
                + "fk_EmpGlCode_Planned"
                + " = " + nPlannedEmpGLCode + " AND TPSD."
                + "fk_NWTypeGlCode = 0 AND TPSD."
                + "fk_CustGlCode != 0 AND TPSD."
                + "chrDeleted = 'N' AND TPSD."
                + "fk_EmpGlCode_With = "
                + nWithEmpCode + " AND TPSD.fk_CityGlCode"
                + " = " + nFkCity + " and MS."
                + "chrMapped = 'Y' ORDER BY DD."
                + "varDrName";

        Cursor doctorRecordsCursor = db.rawQuery(strQry, new String[]{String.valueOf(strPlannedMonth)});
        if (doctorRecordsCursor != null)
            if (doctorRecordsCursor.getCount() > 0) {
                if (doctorRecordsCursor.moveToFirst())
                    do {
                        tpatlObject = new TPATLObject();
                        tpatlObject.setDrName(doctorRecordsCursor.getString(doctorRecordsCursor.getColumnIndex("drName")));
                        tpatlObject.setDrCategory(doctorRecordsCursor.getString(doctorRecordsCursor.getColumnIndex("drCategory")));
                        tpatlObject.setDrSpeciality(doctorRecordsCursor.getString(doctorRecordsCursor.getColumnIndex("drSpeciality")));
                        tpatlObject.setDrDates(doctorRecordsCursor.getString(doctorRecordsCursor.getColumnIndex("drDates")));
                        tpatlObject.setPlannedFullDate(doctorRecordsCursor.getString(doctorRecordsCursor.getColumnIndex("PlannedFullDate")));

                    } while (doctorRecordsCursor.moveToNext());
                doctorRecordsCursor.close();
            }
        return tpatlObject;
    }

    /**
     * Doctor ids for one city and accompanying employee, limited to specialities with chrMapped =
     * 'Y' and ordered by id. Returns null when none match.
     */
    public ArrayList<TPATLObject> getTPATLDoctorId(int nFormBEGlCode,
                                                   String strPlannedMonth, int nPlannedEmpGLCode, String strPlannedDates, int nWithEmpCode, int nFkCity) {
        ArrayList<TPATLObject> tPATLObjectList = null;
        TPATLObject tPATLObject;

        // Getting Doctor Ids
        String strQry = "SELECT DISTINCT DD.intGlCode"
                + " AS drCode FROM TourPlan_SetDetails"
                + " AS TPSD INNER JOIN Doctor_Details"
                + " AS DD ON TPSD.fk_CustGlCode"
                + " = DD.intGlCode"
                + " INNER JOIN Dr_Category AS DC ON DD."
                + "fk_DCGlCode = DC.intGlCode"
                + " INNER JOIN Medical_Speciality"
                + " AS MS ON DD.fk_MedSpecGlCode"
                + " = MS.intGlCode"
                + " WHERE TPSD.fk_TPSetGlCode"
                + " = " + nFormBEGlCode + " AND TPSD.dtPlannedMonth = ?"
                + " AND TPSD.fk_EmpGlCode_Planned = "
                + nPlannedEmpGLCode + " AND TPSD.fk_NWTypeGlCode"
                + " = 0 AND TPSD.fk_CustGlCode != 0 AND TPSD."
                + "chrDeleted = 'N' AND TPSD."
                + "fk_EmpGlCode_With = "
                + nWithEmpCode + " AND TPSD.fk_CityGlCode = "
                + nFkCity + " ";
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(strPlannedMonth));

        // Same rule as the other list queries: the date filter is added only for a non-blank list,
        // and its values bind after the month.
        if (strPlannedDates != null && strPlannedDates.trim().length() > 0)
            strQry += "AND TPSD.dtPlannedDate IN (" + appendDatePlaceholders(strPlannedDates, args) + ") ";

        // Starts with a space because the WHERE text may or may not end with the date filter;
        // chrMapped is tested after the IN list either way.
        strQry += " and MS.chrMapped = 'Y' ORDER BY DD."
                + "intGlCode";

        Cursor juniorIdCursor = db.rawQuery(strQry, args.toArray(new String[0]));
        if (juniorIdCursor != null)
            if (juniorIdCursor.getCount() > 0) {
                if (juniorIdCursor.moveToFirst()) {
                    tPATLObjectList = new ArrayList<>();
                    do {
                        tPATLObject = new TPATLObject();
                        tPATLObject.setDrCode(juniorIdCursor.getInt(juniorIdCursor.getColumnIndex("drCode")));
                        tPATLObjectList.add(tPATLObject);
                    } while (juniorIdCursor.moveToNext());
                }
                juniorIdCursor.close();
            }
        return tPATLObjectList;
    }

    /**
     * Turns a comma-separated date list into "?,?,..." and appends each date to args in the same
     * order, so placeholder positions match bind values. Example: " '2024-01-05', '2024-01-06' "
     * yields "?,?" and adds 2024-01-05 and 2024-01-06 to args.
     */
    private static String appendDatePlaceholders(String strPlannedDates, ArrayList<String> args) {
        StringBuilder placeholders = new StringBuilder();
        // Every piece is bound, including empty ones from ",," or a trailing comma, which become
        // an empty-string argument and match no date.
        for (String date : strPlannedDates.split(",")) {
            String value = date.trim();
            // A value wrapped in single quotes has them removed and doubled quotes collapsed, so a
            // list written as SQL literals binds the bare date. A lone "'" (length 1) is kept as
            // is.
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'"))
                value = value.substring(1, value.length() - 1).replace("''", "'");
            else if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
                value = value.substring(1, value.length() - 1);
            // Commas go only between placeholders, so one date yields "?" and never a leading or
            // trailing comma.
            if (placeholders.length() > 0)
                placeholders.append(",");
            placeholders.append("?");
            args.add(value);
        }
        return placeholders.toString();
    }




    /**
     * Builds one row per city, planned date and doctor count for an employee's month. It returns
     * null, not an empty list, when the query yields no rows. strPlannedMonth is bound as a
     * parameter, and the int arguments are concatenated directly as numbers.
     */
    public ArrayList<WorkingDaysFLObject> getTPCityWiseData(int childEmpId,
                                                            int parentEmpId, String strPlannedMonth, String plannedFilter,
                                                            String docCats, int defaultCity) {
        ArrayList<WorkingDaysFLObject> lstWorDays = null;
        String query =
                "SELECT CM.intGlCode AS code, "
                        + "CM.varCityName AS cityName, "
                        + "TPSDA.dtPlannedDate AS datesDb, "
                        + "Count(DISTINCT DD.intGlCode) AS cityCount "
                        + "FROM Doctor_Details AS DD "
                        + "INNER JOIN City_Mst AS CM "
                        + "ON DD.fk_CityGlCode = CM.intGlCode AND DD.fk_EmpGlCode_BE = "
                        + defaultCity
                        + "  LEFT JOIN TourPlan_SetDetails_Android AS TPSDA "
                        + "ON DD.fk_EmpGlCode_BE = TPSDA.fk_EmpGlCode_With "
                        + "AND TPSDA.fk_EmpGlCode_Planned = "
                        + childEmpId
                        + "  AND TPSDA.fk_TPSetGlCode = "
                        + parentEmpId
                        + " AND TPSDA.chrTPType = 'M' AND (TPSDA.fk_CustGlCode IS NULL OR TPSDA.fk_CustGlCode = 0 OR TPSDA.fk_CustGlCode = '' ) "
                        + "AND TPSDA.fk_CityGlCode = CM.intGlCode "
                        + "AND TPSDA.chrDeleted = 'N' "
                        + "AND TPSDA.dtPlannedMonth = ? ";

        // plannedFilter selects the WHERE clause: "Planned", "UnPlanned", or "All"/other for no
        // date filter. Only "Planned" and "UnPlanned" open a WHERE here.
        if (plannedFilter != null && plannedFilter.trim().length() > 0) {
            if (plannedFilter.equals("Planned")) {
                query += "WHERE (TPSDA.dtPlannedDate IS NOT NULL OR TPSDA.dtPlannedDate != '') ";
            } else if (plannedFilter.equals("UnPlanned")) {
                query += "WHERE (TPSDA.dtPlannedDate IS NULL OR TPSDA.dtPlannedDate == '') ";
            }
        }

        // The doctor-category filter must join whatever clause exists. With "All" it opens the
        // WHERE itself. With "Planned" or "UnPlanned" it is appended with AND. The ids pass
        // through toIdList, so a bad id throws instead of altering the SQL.
        if (docCats != null && docCats.trim().length() > 0) {
            if (plannedFilter.equals("All")) {
                query += "WHERE ";
            }
            if (plannedFilter.trim().length() > 0 && !plannedFilter.equals("All")) {
                query += "AND DD.fk_DCGlCode IN (" + toIdList(docCats) + ") ";
            } else {
                query += "DD.fk_DCGlCode IN (" + toIdList(docCats) + ") ";
            }
        }

        // GROUP BY includes the planned date, so one city can appear on several rows, one per
        // planned date, plus a row with a null date.
        query += "GROUP BY CM.intGlCode, CM.varCityName, TPSDA.dtPlannedDate ORDER BY CM.varCityName ";
        Cursor mCur = db.rawQuery(query, new String[]{strPlannedMonth});
        if (mCur != null && mCur.getCount() > 0) {
            if (mCur.moveToFirst()) {
                lstWorDays = StringUtils2.newList();
                do {
                    WorkingDaysFLObject obj = new WorkingDaysFLObject();
                    obj.setIntGlCode(mCur.getInt(mCur.getColumnIndex("code")));
                    obj.setCityName(mCur.getString(mCur
                            .getColumnIndex("cityName")));
                    String dates = mCur.getString(mCur
                            .getColumnIndex("datesDb"));
                    // A null or blank date is stored as an empty string, so callers always receive
                    // a non-null selected-dates value.
                    if (dates != null && dates.trim().length() > 0) {
                        obj.setSelectedDates(dates);
                    } else {
                        obj.setSelectedDates("");
                    }
                    obj.setDtPlannedMonth(strPlannedMonth);
                    obj.setCityCount(mCur.getString(mCur
                            .getColumnIndex("cityCount")));
                    obj.setChecked(false);
                    lstWorDays.add(obj);
                } while (mCur.moveToNext());
            }
            mCur.close();
        }
        return lstWorDays;
    }

    /**
     * Returns the first matching doctor with a comma-separated list of day numbers planned in
     * TourPlan_Final, or null when nothing matches. When isSingleDigit is true, the month part of
     * the bound date is the unpadded number from single. For example, year Y with single 5 binds
     * "Y-5-01", and it matches only rows stored in that same form.
     */
    public WorkingDaysSLObject getTPFinalViewDisplaySecondLevel(int childEmpId, int parentEmpId, String strPlannedMonth,
                                                                int plannedNextYear, int cityId, int drCode, boolean isSingleDigit, int single) {
        WorkingDaysSLObject tpLeaveObj = null;

        if (isSingleDigit) {
            strPlannedMonth = StringUtils2.concat("", single);
        }
        String query =
                "SELECT DISTINCT\n" +
                        "  DD.intGlCode                                 AS doctorGlCode,\n" +
                        "  DD.varDrName AS drName,\n" +
                        "  DC.varCategory                               AS drCategory,\n" +
                        "  MS.varSpeciality                             AS drSpeciality,\n" +
                        "  group_concat(substr(TF.dtPlannedDate, 9, 2)) AS selectedDates\n" +
                        "FROM Doctor_Details AS DD\n" +
                        "  INNER JOIN Dr_Category AS DC ON DD.fk_DCGlCode = DC.intGlCode\n" +
                        "  INNER JOIN Medical_Speciality AS MS ON DD.fk_MedSpecGlCode = MS.intGlCode\n" +
                        "  INNER JOIN TourPlan_Final AS TF ON DD.fk_EmpGlCode_BE = TF.fk_EmpGlCode_With\n" +
                        "                                     AND DD.intGlCode = TF.fk_CustGlCode\n" +
                        "                                     AND TF.fk_EmpGlCode_Planned = " + childEmpId + "\n" +
                        "                                     AND TF.dtPlannedMonth = ?";
        query += "\n" +
                "                                     AND DD.fk_CityGlCode = " + cityId + "\n" +
                "                                     AND DD.intGlCode = ";
        query += drCode + " and MS.chrMapped = 'Y' ";

        // A parentEmpId of zero or less means any accompanying employee.
        if (parentEmpId > 0) {
            query += " AND TF.fk_EmpGlCode_With = " + parentEmpId;
        }
        // Select data from the Table
        Cursor mCur = db.rawQuery(query, new String[]{plannedNextYear + "-" + strPlannedMonth + "-01"});

        if (mCur != null && mCur.getCount() > 0) {
            if (mCur.moveToFirst()) {
                tpLeaveObj = new WorkingDaysSLObject();
                tpLeaveObj.setDrName(mCur.getString(mCur
                        .getColumnIndex("drName")));
                tpLeaveObj.setDrCategory(mCur.getString(mCur
                        .getColumnIndex("drCategory")));
                tpLeaveObj.setDrSpeciality(mCur.getString(mCur
                        .getColumnIndex("drSpeciality")));
                tpLeaveObj.setSelectedDates(mCur.getString(mCur
                        .getColumnIndex("selectedDates")));
            }
            mCur.close();
        }
        return tpLeaveObj;
    }

    /**
     * Lists active reason codes of one type and marks those already planned for dateView.
     * isSMSType picks type "L", otherwise "N". The same letter filters both the reason table and
     * the plan rows.
     */
    public ArrayList<TPLeaveObject> getTPFinalViewPlanLeave(int empGLCode,
                                                            String dateView, boolean isSMSType, int PlannedMonth,
                                                            int PlannedYear) {
        ArrayList<TPLeaveObject> arrNW = null;
        String chrNWType = "";

        if (isSMSType) {
            chrNWType = "L";
        } else {
            chrNWType = "N";
        }

        String query = "SELECT distinct SR.intGlCode AS code, "
                + "SR.varSMSReasonCode AS reasonCode, "
                + "(SR.varSMSReasonCode ||' - '|| SR.varRemarks) AS displaySMSReason, "
                + "ifnull(substr(TPF.dtPlannedDate, 9, 2), '') AS dbDates "
                + "FROM SMS_ReasonCode AS SR "
                + "LEFT JOIN TourPlan_Final AS TPF "
                + "ON SR.intGlCode = TPF.fk_NWTypeGlCode "
                + "AND (TPF.fk_NWTypeGlCode IS NOT NULL OR TPF.fk_NWTypeGlCode != 0) "
                + "AND TPF.dtPlannedMonth = '"
                + PlannedYear
                + "-"
                + NetworkUtils.formatMonth(PlannedMonth);

        query += "-01'" + " AND TPF.dtPlannedDate = ?"
                + " AND TPF.fk_EmpGlCode_Planned = " + empGLCode + " ";
        query += "AND TPF.chrTPType = '" + chrNWType;
        query += "' AND (TPF.chrDeleted IS NULL OR TPF.chrDeleted = 'N')" + " WHERE SR.chrNWType = '" + chrNWType + "'"
                + " AND SR.chrStatus = 'Y'";

        Cursor mCur = db.rawQuery(query, new String[]{dateView});
        if (mCur != null && mCur.getCount() > 0) {
            arrNW = new ArrayList<TPLeaveObject>();
            if (mCur.moveToFirst()) {
                do {
                    TPLeaveObject obj = new TPLeaveObject();
                    obj.setIntGlCode(mCur.getInt(mCur.getColumnIndex("code")));
                    obj.setVarSMSReasonCode(mCur.getString(mCur
                            .getColumnIndex("reasonCode")));
                    obj.setDisplaySMSReason(mCur.getString(mCur
                            .getColumnIndex("displaySMSReason")));

                    String dates = mCur.getString(mCur
                            .getColumnIndex("dbDates"));
                    // A null day leaves the item unchecked. A non-blank day checks it. A blank
                    // day, the usual unmatched case after ifnull, leaves the checked flag at the
                    // object's default.
                    if (dates == null) {
                        dates = "";
                        obj.setChecked(false);
                    } else if (dates.trim().length() > 0) {
                        obj.setChecked(true);
                    }

                    obj.setSelectedDates(dates);
                    arrNW.add(obj);
                } while (mCur.moveToNext());
            }

            mCur.close();
        }
        return arrNW;
    }

    /**
     * Returns an "All" entry with code 0 followed by every doctor category by name, or null when
     * the table is empty. It also refills the shared AppConstants.categoryNames list.
     */
    public ArrayList<BrandModel> getTPGroupCategory() {
        ArrayList<BrandModel> data = null;
        // The shared names list is cleared and given its "All" label before the query. Index 0 of
        // the names therefore lines up with the "All" model at index 0 of the returned list. The
        // names list keeps only that label when no rows are found, while the method returns null.
        AppConstants.categoryNames.clear();
        AppConstants.categoryNames.add("All category");
        String query = "SELECT dc.intGLCode AS code, dc.varCategory AS name "
                + "FROM Dr_Category AS dc "
                + "ORDER BY dc.varCategory;";
        Cursor mCur = db.rawQuery(query, null);
        if (mCur != null && mCur.getCount() > 0) {
            data = new ArrayList<BrandModel>();
            {
                BrandModel model = new BrandModel();
                model.setIntGlCode(0);
                model.setName("All");
                model.setRemark("");
                model.setChecked(false);
                data.add(model);
            }
            if (mCur.moveToFirst()) {
                do {
                    BrandModel model = new BrandModel();
                    model.setIntGlCode(mCur.getInt(mCur.getColumnIndex("code")));
                    String strName = mCur.getString(mCur.getColumnIndex("name"));
                    model.setName(strName);
                    AppConstants.categoryNames.add(strName);
                    model.setRemark("");
                    model.setChecked(false);
                    data.add(model);
                } while (mCur.moveToNext());
            }
            mCur.close();
        }
        return data;
    }

    /**
     * Cities of doctors belonging to the junior employees of ydEmpGLCode with designation
     * desigGLCode. It follows the same "All"-first layout and shared-list refill as
     * getTPGroupCategory.
     */
    public ArrayList<BrandModel> getTPGroupCity(int ydEmpGLCode,
                                                int desigGLCode) {
        ArrayList<BrandModel> data = null;
        AppConstants.cityNames.clear();
        AppConstants.cityNames.add("All city");
        String query =
                "SELECT DISTINCT CM.varCityName AS city,CM.intGlCode AS code" +
                        " FROM Doctor_Details AS DD" +
                        " INNER JOIN Emp_Child_Employees AS ECE" +
                        " ON ECE.fk_EmpGlCode_Jr = DD.fk_EmpGlCode_BE" +
                        " AND ECE.fk_DesiglCode_Jr = " + desigGLCode +
                        "  AND ECE.fk_EmpGlCode = " + ydEmpGLCode +
                        " INNER JOIN City_Mst AS CM ON CM.intGLCode = DD.fk_CityGlCode" +
                        " ORDER BY CM.varCityName;";
        StringUtils2.log("--->", query);

        Cursor mCur = db.rawQuery(query, null);
        if (mCur != null && mCur.getCount() > 0) {
            data = new ArrayList<BrandModel>();
            {
                BrandModel model = new BrandModel();
                model.setIntGlCode(0);
                model.setName("All");
                model.setRemark("");
                model.setChecked(false);
                data.add(model);
            }
            if (mCur.moveToFirst()) {
                do {
                    BrandModel model = new BrandModel();
                    model.setIntGlCode(mCur.getInt(mCur.getColumnIndex("code")));
                    String strName = mCur.getString(mCur.getColumnIndex("city"));
                    model.setName(strName);
                    AppConstants.cityNames.add(strName);
                    model.setRemark("");
                    model.setChecked(false);
                    data.add(model);
                } while (mCur.moveToNext());
            }
            mCur.close();
        }
        return data;
    }

    /**
     * Doctors with their city, category and speciality. Each is flagged checked when a non-deleted
     * Tour_Plan_Group row matches. This method always returns a list, empty when nothing matches,
     * never null.
     */
    public ArrayList<clsDoctor_List> getTPGroupDoctor(int intemp, int intgrpid,
                                                      int intcityid, int intDoctorcatid, String varGroupName) {

        ArrayList<clsDoctor_List> doctordata = new ArrayList<clsDoctor_List>();

        String query =
                "SELECT DISTINCT dd.varDrName as varDrName,\n" +
                        "       dd.intGlCode as fk_DrGlCode,dd.varDrCode as varDrCode,TPG.intGlCode AS intGlCode,CM.varCityName AS varCityName,DC.varCategory AS varCategory,MS.varSpeciality AS varSpeciality,\n" +
                        "       CASE\n" +
                        "            WHEN TPG.intGlCode IS NOT NULL THEN 'Y' \n" +
                        "            ELSE 'N' \n" +
                        "       END as chrChkFlag\n" +
                        "  FROM Doctor_Details AS DD INNER JOIN City_Mst AS CM ON CM.intGlCode = DD.fk_CityGlCode INNER JOIN Dr_Category AS DC ON DC.intGlCode = DD.fk_DCGlCode INNER JOIN Medical_Speciality AS MS\n" +
                        " ON MS.intGlCode = dd.fk_MedSpecGlCode\n" +
                        "       LEFT JOIN Tour_Plan_Group AS TPG\n" +
                        "              ON TPG.fk_DrGlCode = DD.intGlCode and TPG.chrDeleteFlag = 'N'\n";
        // A non-empty group name rebuilds the query with an extra ON condition, so only that
        // group's rows can mark a doctor as checked. Doctors outside the group are still listed,
        // unchecked.
        if (!varGroupName.equalsIgnoreCase(""))
            // single quotes are doubled so the group name stays inside the SQL literal
            query = StringUtils2.concat("SELECT DISTINCT dd.varDrName as varDrName,\n" +
                            "       dd.intGlCode as fk_DrGlCode,dd.varDrCode as varDrCode,TPG.intGlCode AS intGlCode,CM.varCityName AS varCityName,DC.varCategory AS varCategory,MS.varSpeciality AS varSpeciality,\n" +
                            "       CASE\n" +
                            "            WHEN TPG.intGlCode IS NOT NULL THEN 'Y' \n" +
                            "            ELSE 'N' \n" +
                            "       END as chrChkFlag\n" +
                            "  FROM Doctor_Details AS DD INNER JOIN City_Mst AS CM ON CM.intGlCode = DD.fk_CityGlCode INNER JOIN Dr_Category AS DC ON DC.intGlCode = DD.fk_DCGlCode INNER JOIN Medical_Speciality AS MS\n" +
                            " ON MS.intGlCode = dd.fk_MedSpecGlCode\n" +
                            "       LEFT JOIN Tour_Plan_Group AS TPG\n" +
                            "              ON TPG.fk_DrGlCode = DD.intGlCode and TPG.chrDeleteFlag = 'N'\n",
                    " AND TPG.varGroupName = '", varGroupName.replace("'", "''"), "' ");
        // Tracks whether WHERE has been written. The first active filter opens it and each later
        // one is joined with AND. An argument of zero or less skips that filter.
        boolean flag_sql_where = false;

        if (intemp > 0) {
            query += " WHERE dd.fk_EmpGlCode_BE = " + intemp;
            flag_sql_where = true;
        }

        if (intgrpid > 0) {
            if (!flag_sql_where) {
                query += " WHERE ";
            }

            if (flag_sql_where == true) {
                query += " AND TPG.intGlCode = " + intgrpid;
            } else {
                query += "  TPG.intGlCode = " + intgrpid;
                flag_sql_where = true;
            }
        }

        if (intcityid > 0) {
            if (!flag_sql_where) {
                query = StringUtils2.concat(query, " WHERE ");
            }
            if (flag_sql_where == true) {
                query += " AND  dd.fk_CityGlCode = " + intcityid;
            } else {
                query += "   dd.fk_CityGlCode = " + intcityid;
                flag_sql_where = true;
            }
        }
        if (intDoctorcatid > 0) {
            if (!flag_sql_where) {
                query = StringUtils2.concat(query, " WHERE ");
            }
            if (flag_sql_where == true) {
                query += " AND dd.fk_DCGlCode = " + intDoctorcatid;
            } else {
                query += "  dd.fk_DCGlCode = " + intDoctorcatid;
            }
        }
        query += " ORDER BY dd.varDrName;";
        StringUtils2.log("--->", query);
        Cursor mCur = db.rawQuery(query, null);
        if (mCur != null && mCur.getCount() > 0) {
            if (mCur.moveToFirst()) {
                do {
                    clsDoctor_List objDoctordata = new clsDoctor_List();
                    objDoctordata.setIntGLCode(
                            mCur.getInt(mCur.getColumnIndex("fk_DrGlCode")));
                    objDoctordata.setVarDrName(mCur.getString(
                            mCur.getColumnIndex("varDrName")));
                    objDoctordata.setVarDrCode(mCur.getString(
                            mCur.getColumnIndex("varDrCode")));
                    objDoctordata.setVarCityName(
                            mCur.getString(mCur.getColumnIndex("varCityName")));
                    objDoctordata.setVarCategory(mCur.getString(
                            mCur.getColumnIndex("varCategory")));
                    objDoctordata.setVarSpeciality(
                            mCur.getString(mCur.getColumnIndex("varSpeciality")));

                    // Any chrChkFlag other than "N" counts as checked. The CASE expression only
                    // yields "Y" or "N".
                    if (StringUtils2.columnEquals(mCur, "chrChkFlag", "N")) {
                        objDoctordata.setIschecked(false);
                    } else {
                        objDoctordata.setIschecked(true);
                    }
                    doctordata.add(objDoctordata);
                } while (mCur.moveToNext());
            }
            mCur.close();
        }
        return doctordata;
    }

    /**
     * Junior employees of currentlogin with designation desgcode, ordered by name. It follows the
     * same "All"-first layout and AppConstants.mrNames refill as the other group lists.
     */
    public ArrayList<BrandModel> getTPMR(int currentlogin, int desgcode) {
        ArrayList<BrandModel> data = null;
        AppConstants.mrNames.clear();
        AppConstants.mrNames.add("All MR");
        String query =
                "SELECT EM.intGLCode AS fk_EmpGlCode_BE, em.varEmpName AS BEName" +
                " FROM Emp_Child_Employees AS ECE" +
                " INNER JOIN Employee_Mst AS EM ON ECE.fk_EmpGlCode_Jr = EM.intGLCode" +
                " WHERE ECE.fk_EmpGlCode = " + currentlogin + " \n" +
                "       AND ECE.fk_DesiglCode_Jr = " + desgcode + " ORDER BY em.varEmpName;";
        StringUtils2.log("", query);

        Cursor mCur = db.rawQuery(query, null);
        if (mCur != null && mCur.getCount() > 0) {
            data = new ArrayList<BrandModel>();
            {
                BrandModel model = new BrandModel();
                model.setIntGlCode(0);
                model.setName("All");
                model.setRemark("");
                model.setChecked(false);
                data.add(model);
            }
            if (mCur.moveToFirst()) {
                do {
                    BrandModel model = new BrandModel();
                    model.setIntGlCode(mCur.getInt(
                            mCur.getColumnIndex("fk_EmpGlCode_BE")));
                    String strName = mCur.getString(mCur.getColumnIndex("BEName"));
                    model.setName(strName);
                    AppConstants.mrNames.add(strName);
                    model.setRemark("");
                    model.setChecked(false);
                    data.add(model);
                } while (mCur.moveToNext());
            }
            mCur.close();
        }
        return data;
    }

    /**
     * Name of the city defaultCityId if the employee has a final plan on strSelectedDate in the
     * given month. It returns null otherwise. The month binds as year-month-01, with the month
     * unpadded when isSingleDigit is true.
     */
    public WorkingDaysFLObject getTPViewFinalFirstCityDisplay(int empId,
                                                              int parEmpId, int defaultCityId, String preTourPlanfinalTitle,
                                                              int nextPlannedYear, String strSelectedDate, boolean isSingleDigit,
                                                              int nextPlannedMonth) {
        WorkingDaysFLObject ret = null;

        if (isSingleDigit) {
            preTourPlanfinalTitle = StringUtils2.concat("", nextPlannedMonth);
        }

        String query = "SELECT DISTINCT\n"
                + " CM.varCityName AS cityName\n"
                + "FROM doctor_details AS DD INNER JOIN city_mst AS CM\n"
                + "    ON DD.fk_CityGlCode = CM.intGlCode\n"
                + "  INNER JOIN TourPlan_Final AS TF ON DD.fk_EmpGlCode_BE = TF.fk_EmpGlCode_With\n"
                + "                                     AND DD.intGlCode = TF.fk_CustGlCode\n"
                + "                                     AND TF.fk_EmpGlCode_Planned = " + empId;
        query += "\n                                     AND TF.dtPlannedDate = ?\n                                     AND TF.dtPlannedMonth = ?"
                + "\n                                     AND (TF.fk_CustGlCode IS NULL OR TF.fk_CustGlCode != 0 OR TF.fk_CTGlCode = '')"
                + "\n  AND CM.intGlCode = " + defaultCityId;

        if (parEmpId > 0) {
            query = StringUtils2.concat(query, " AND TF.fk_EmpGlCode_With = ", parEmpId);
        }

        // Select data from the Table
        Cursor mCur = db.rawQuery(query, new String[]{strSelectedDate,
                nextPlannedYear + "-" + preTourPlanfinalTitle + "-01"});
        if (mCur != null && mCur.getCount() > 0) {
            if (mCur.moveToFirst()) {
                // Each row replaces ret, so when several rows match, the last one returned wins.
                do {
                    ret = new WorkingDaysFLObject();
                    ret.setCityName(mCur.getString(mCur.getColumnIndex("cityName")));
                } while (mCur.moveToNext());
            }
            mCur.close();
        }
        return ret;
    }


    /**
     * Ids of all cities with a final plan on strSelectedDate in the given month. It returns null
     * when there are none.
     */
    public ArrayList<WorkingDaysFLObject> getTPViewFinalFirstCityId(
            int MobEmpGLCode, int parEmpId, String preTourPlanfinalTitle,
            int nextPlannedYear, String strSelectedDate, boolean isSingleDigit,
            int nextPlannedMonth) {
        ArrayList<WorkingDaysFLObject> months = null;
        String query = "SELECT DISTINCT\n" +
                "  CM.intGlCode AS cityCode\n" +
                "FROM doctor_details AS DD INNER JOIN city_mst AS CM\n" +
                "    ON DD.fk_CityGlCode = CM.intGlCode\n" +
                "  INNER JOIN TourPlan_Final AS TF ON DD.fk_EmpGlCode_BE = TF.fk_EmpGlCode_With\n" +
                "                                     AND DD.intGlCode = TF.fk_CustGlCode\n" +
                "                                     AND TF.fk_EmpGlCode_Planned = " + MobEmpGLCode + "\n" +
                "                                     AND TF.dtPlannedDate = ?\n" +
                "                                     AND TF.dtPlannedMonth = '" + nextPlannedYear + "-";
        String preTourPlanfinalTitle1 = "";

        // The month text is parsed with Integer.parseInt, so a non-numeric preTourPlanfinalTitle
        // throws NumberFormatException when isSingleDigit is false. formatMonth is then applied,
        // unlike the unpadded month bound in the sibling methods.
        if (isSingleDigit) {
            preTourPlanfinalTitle1 = "" + nextPlannedMonth;
        } else {
            preTourPlanfinalTitle1 = preTourPlanfinalTitle;
        }
        query += NetworkUtils.formatMonth(Integer.parseInt(preTourPlanfinalTitle1))
                + "-01'\n"
                + "                                     AND (TF.fk_CustGlCode IS NULL OR TF.fk_CustGlCode != 0 OR TF.fk_CTGlCode = '')";

        if (parEmpId > 0) {
            query = StringUtils2.concat(query, " AND TF.fk_EmpGlCode_With = ", parEmpId);
        }

        // Select data from the Table
        Cursor mCur = db.rawQuery(query, new String[]{strSelectedDate});

        if (mCur != null && mCur.getCount() > 0) {
            if (mCur.moveToFirst()) {
                months = StringUtils2.newList();
                do {
                    WorkingDaysFLObject daymod = new WorkingDaysFLObject();
                    daymod.setIntGlCode(mCur.getInt(mCur.getColumnIndex("cityCode")));
                    months.add(daymod);
                } while (mCur.moveToNext());
            }
            mCur.close();
        }
        return months;
    }

    /**
     * Ids of doctors in cityId with a final plan on strDateSelected in the month. It returns null
     * when none match. The first parameter is the month as year-month-01, and the second is the
     * date.
     */
    public ArrayList<WorkingDaysSLObject> getTPViewFinalSecondLevelData(
            int fk_EmpGlCode_Planned, int par_EmpId,
            String preTourPlanfinalTitle, int nextPlannedYear, int cityId,
            String strDateSelected, boolean isSingleDigit, int nextPlannedMonth) {

        ArrayList<WorkingDaysSLObject> arrWorkingDaysSLObjects = null;

        if (isSingleDigit) {
            preTourPlanfinalTitle = StringUtils2.concat("", nextPlannedMonth);
        }
        String query = "SELECT DISTINCT\n" +
                "  DD.intGlCode AS doctorGlCode\n" +
                "FROM Doctor_Details AS DD\n" +
                "  INNER JOIN TourPlan_Final AS TF ON DD.fk_EmpGlCode_BE = TF.fk_EmpGlCode_With\n" +
                "                                     AND DD.intGlCode = TF.fk_CustGlCode\n" +
                "                                     AND TF.fk_EmpGlCode_Planned = " + fk_EmpGlCode_Planned + "\n" +
                "                                     AND TF.dtPlannedMonth = ?";
        query += "\n                                     AND TF.dtPlannedDate = ?\n" +
                "                                     AND DD.fk_CityGlCode = ";
        query += cityId + "";

        if (par_EmpId > 0) {
            query = StringUtils2.concat(query, " AND TF.fk_EmpGlCode_With = ", par_EmpId);
        }

        Cursor mCur = db.rawQuery(query, new String[]{
                nextPlannedYear + "-" + preTourPlanfinalTitle + "-01", strDateSelected});
        if (mCur != null && mCur.getCount() > 0) {
            if (mCur.moveToFirst()) {
                arrWorkingDaysSLObjects = StringUtils2.newList();
                do {
                    WorkingDaysSLObject daymod = new WorkingDaysSLObject();
                    daymod.setCode(
                            mCur.getInt(mCur.getColumnIndex("doctorGlCode")));
                    arrWorkingDaysSLObjects.add(daymod);
                } while (mCur.moveToNext());
            }
            mCur.close();
        }
        return arrWorkingDaysSLObjects;
    }

    /**
     * Turns a comma-separated id string into a list of plain numbers for an SQL IN clause. Each
     * piece is trimmed and parsed as a long, so " 3, 7" becomes "3,7". A piece that is empty or
     * not numeric throws NumberFormatException before any SQL runs. This includes a trailing comma
     * as in "3,", and a non-numeric piece means no text from the input reaches the query.
     */
    private static String toIdList(String ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(Long.parseLong(id.trim()));
        }
        return sb.toString();
    }



    /**
     * Returns the name and distinct-doctor count of the first city row for one city, filtered by
     * month, TP set, group, plan state and categories. Returns null when no row matches. Because
     * grouping is by city name for a single city code, at most one row is expected.
     */
    public WorkingDaysFLObject getTPWorkingDaysFirstLevelData(int loggedInEmpGlCode, int cityGlCode, String drCategoryIds, String selectedFilterValue, String selectedMonth, int beEmpGlCode, int selectedTpSetGlCode) {
        WorkingDaysFLObject sample = null;
        Cursor cursor;
        String queryString = "";
        List<String> queryArgs = new ArrayList<>();

        queryString = "SELECT DISTINCT CM.varCityName AS cityName, " +
                "Count(DISTINCT DD.intGlCode) AS cityCount " +
                "FROM Doctor_Details AS DD " +
                "INNER JOIN City_Mst AS CM ON DD.fk_CityGlCode = CM.intGlCode " +
                " LEFT JOIN Tour_Plan_Group AS TPG ON TPG.fk_DrGlCode = DD.intGlCode " +
                "and TPG.chrDeleteFlag = 'N'" +
                "LEFT JOIN TourPlan_SetDetails AS TPSDA " +
                "ON DD.fk_EmpGlCode_BE = TPSDA.fk_EmpGlCode_With " +
                "AND DD.intGlCode = TPSDA.fk_CustGlCode " +
                "AND TPSDA.fk_EmpGlCode_Planned = " + loggedInEmpGlCode + " " +
                " AND TPSDA.chrDeleted = 'N' " +
                "AND (TPSDA.fk_CustGlCode IS NULL OR TPSDA.fk_CustGlCode != 0) " +
                "AND TPSDA.dtPlannedMonth = ? " +
                "AND TPSDA.fk_TPSetGlCode = " + selectedTpSetGlCode + " " +
                "WHERE DD.fk_EmpGlCode_BE = " + beEmpGlCode + " " +
                "AND CM.intGlCode = " + cityGlCode + " ";
        // The month is added first because its "?" sits in the LEFT JOIN condition, ahead of the
        // group-name and category placeholders appended below; the order of queryArgs must follow
        // the order of "?" in the final SQL.
        queryArgs.add(String.valueOf(selectedMonth));

        // The group filter is applied only when the flag is on and a group name is set. Its
        // conditions go in the WHERE clause, so doctors without a matching Tour_Plan_Group row are
        // removed even though that table is left-joined.
        if (AppConstants.labelFlag && !AppConstants.selectedGroupName.equalsIgnoreCase("")) {
            queryString += " and TPG.fk_EmpGlCOde = " + loggedInEmpGlCode + " ";
            queryString += " and TPG.varGroupName = ? and TPG.intGlCode is not null  ";
            queryArgs.add(AppConstants.selectedGroupName);
        }
        if (selectedFilterValue != null && selectedFilterValue.trim().length() > 0) {
            // Any value other than "All", "Planned" or "UnPlanned" falls through with no extra
            // condition, so it behaves the same as "All".
            switch (selectedFilterValue) {
                case "All":
                    break;
                case "Planned":
                    // This test is applied to the left-joined row, so it needs no extra null
                    // check; an unmatched join gives NULL for dtPlannedDate, and "NULL != ''" is
                    // NULL in SQLite, so rows without a plan are dropped.
                    queryString += "AND (TPSDA.dtPlannedDate IS NOT NULL OR TPSDA.dtPlannedDate != '') ";
                    break;
                case "UnPlanned":
                    // A NULL intGlCode on the left-joined plan table means no plan row matched the
                    // join conditions, which is what selects doctors without a plan for the month
                    // and set.
                    queryString += "AND TPSDA.intGlCode IS NULL ";
                    break;
            }
        }

        if (drCategoryIds != null) {
            if (drCategoryIds.trim().length() > 0) {
                queryString += "AND DD.fk_DCGlCode IN (" + toInPlaceholders(drCategoryIds, queryArgs) + ") ";
            }
        }

        queryString += "GROUP BY CM.varCityName ORDER BY CM.varCityName";

        cursor = db.rawQuery(queryString, queryArgs.toArray(new String[0]));

        if (cursor != null) {
            // Only the first row is read; any further rows are ignored.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    sample = new WorkingDaysFLObject();
                    sample.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                    sample.setCityCount(cursor.getString(cursor.getColumnIndex("cityCount")));
                }
            }
            cursor.close();
        }

        return sample;
    }
    /**
     * Returns the codes of the distinct cities that have doctors under the given BE employee,
     * using the same filters as the first-level data query. Returns null rather than an empty list
     * when nothing matches.
     */
    public ArrayList<WorkingDaysFLObject> getTPWorkingDaysFirstLevelId(int loggedInEmpGlCode, String drCategoryIds, String selectedFilterValue, String selectedMonth, int beEmpGlCode, int selectedTpSetGlCode) {
        ArrayList<WorkingDaysFLObject> arrSamples = null;
        WorkingDaysFLObject sample;
        Cursor cursor;
        List<String> queryArgs = new ArrayList<>();
        String queryString = "SELECT DISTINCT CM.intGlCode AS code  " +
                "FROM Doctor_Details AS DD  " +
                "INNER JOIN City_Mst AS CM ON DD.fk_CityGlCode = CM.intGlCode " +
                " LEFT JOIN Tour_Plan_Group AS TPG " +
                "ON TPG.fk_DrGlCode = DD.intGlCode  " +
                "and TPG.chrDeleteFlag = 'N'  " +
                "LEFT JOIN TourPlan_SetDetails AS TPSDA " +
                "ON DD.fk_EmpGlCode_BE = TPSDA.fk_EmpGlCode_With " +
                " AND DD.intGlCode = TPSDA.fk_CustGlCode " +
                " AND TPSDA.fk_EmpGlCode_Planned = " + loggedInEmpGlCode + "   " +
                "AND TPSDA.chrDeleted = 'N'  " +
                "AND (TPSDA.fk_CustGlCode IS NULL OR TPSDA.fk_CustGlCode != 0)  " +
                "AND TPSDA.dtPlannedMonth = ?  " +
                "AND TPSDA.fk_TPSetGlCode = " + selectedTpSetGlCode + " " +
                "WHERE DD.fk_EmpGlCode_BE = " + beEmpGlCode + " ";
        queryArgs.add(String.valueOf(selectedMonth));
        if (AppConstants.labelFlag && !AppConstants.selectedGroupName.equalsIgnoreCase("")) {
            queryString += " and TPG.fk_EmpGlCOde = " + loggedInEmpGlCode;
            queryString += " and TPG.varGroupName = ? and TPG.intGlCode is not null  ";
            queryArgs.add(AppConstants.selectedGroupName);
        }
        if (selectedFilterValue != null && selectedFilterValue.trim().length() > 0) {
            switch (selectedFilterValue) {
                case "All":
                    break;
                case "Planned":
                    queryString += "AND (TPSDA.dtPlannedDate IS NOT NULL OR TPSDA.dtPlannedDate != '') ";
                    break;
                case "UnPlanned":
                    queryString += "AND TPSDA.intGlCode IS NULL ";
                    break;
            }
        }

        if (drCategoryIds != null) {
            if (drCategoryIds.trim().length() > 0) {
                queryString += "AND DD.fk_DCGlCode IN (" + toInPlaceholders(drCategoryIds, queryArgs) + ") ";
            }
        }

        queryString += "GROUP BY CM.intGlCode";
        // This holds a copy of the SQL labelled for tracing and does not affect the query that is
        // run.
        String tpQuery = "FirstLevelId-->" + queryString;

        cursor = db.rawQuery(queryString, queryArgs.toArray(new String[0]));

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    arrSamples = StringUtils2.newArrayList();
                    do {
                        sample = new WorkingDaysFLObject();
                        sample.setIntGlCode(cursor.getInt(cursor.getColumnIndex("code")));
                        arrSamples.add(sample);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }

        return arrSamples;
    }
    /**
     * Returns details for one doctor in one city, including the planned dates from
     * TourPlan_SetDetails_Android. This query applies no group filter, unlike the id lookups.
     * Returns null when no row matches.
     */
    public WorkingDaysSLObject getTPWorkingDaysSecondLevelData(int loggedInEmpGlCode, int cityGlCode, int doctorGlCode, String drCategoryIds, String selectedFilterValue, String selectedMonth, int beEmpGlCode, int selectedTpSetGlCode) {
        WorkingDaysSLObject sample = null;
        Cursor cursor;
        String queryString = "";
        List<String> queryArgs = new ArrayList<>();
        // The month is bound before any other argument because its "?" is the only placeholder in
        // the base query; the category ids added later follow it in the same order as their
        // placeholders.
        queryArgs.add(String.valueOf(selectedMonth));

        queryString = "SELECT DISTINCT DD.varDrName AS drName, " +
                "DC.varCategory AS drCategory, " +
                "MS.varSpeciality AS drSpeciality, " +
                "TPSDA.dtPlannedDate AS selectedDates," +
                "TPSDA.dtPlannedFullDate AS dtPlannedFullDate, " +
                "TPSDA.dtPlannedMonth AS plannedMonth " +
                "FROM Doctor_Details AS DD " +
                "INNER JOIN Dr_Category AS DC ON DD.fk_DCGlCode = DC.intGlCode " +
                "INNER JOIN Medical_Speciality AS MS ON DD.fk_MedSpecGlCode = MS.intGlCode " +
                "LEFT JOIN TourPlan_SetDetails_Android AS TPSDA " +
                "ON DD.intGlCode = TPSDA.fk_CustGlCode " +
                "AND TPSDA.fk_EmpGlCode_Planned = " + loggedInEmpGlCode + " " +
                "AND TPSDA.chrDeleted = 'N' " +
                "AND TPSDA.dtPlannedMonth = ? " +
                "AND TPSDA.fk_TPSetGlCode = " + selectedTpSetGlCode + " " +
                "WHERE DD.fk_EmpGlCode_BE = " + beEmpGlCode + " " +
                "AND DD.fk_CityGlCode = " + cityGlCode + " " +
                "AND DD.intGlCode = " + doctorGlCode + " and MS.chrMapped = 'Y'";

        // The base query ends with "'Y'" and no trailing space, so each appended clause has to
        // supply its own leading separator to stay valid SQL.
        if (selectedFilterValue != null && selectedFilterValue.trim().length() > 0) {
            switch (selectedFilterValue) {
                case "All":
                    break;
                case "Planned":
                    queryString += "AND (TPSDA.dtPlannedDate IS NOT NULL OR TPSDA.dtPlannedDate != '') ";
                    break;
                case "UnPlanned":
                    queryString += "AND TPSDA.intGlCode IS NULL ";
                    break;
            }
        }

        if (drCategoryIds != null) {
            if (drCategoryIds.trim().length() > 0) {
                queryString += "AND DD.fk_DCGlCode IN (" + toInPlaceholders(drCategoryIds, queryArgs) + ") ";
            }
        }

        StringUtils2.concat("SecondLevelData-->", queryString);
        // ORDER BY has to come after every filter clause, so it is appended last.
        queryString += "ORDER BY DD.varDrName";

        cursor = db.rawQuery(queryString, queryArgs.toArray(new String[0]));

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    sample = new WorkingDaysSLObject();
                    sample.setDrName(cursor.getString(cursor.getColumnIndex("drName")));
                    sample.setDrCategory(cursor.getString(cursor.getColumnIndex("drCategory")));
                    sample.setDrSpeciality(cursor.getString(cursor.getColumnIndex("drSpeciality")));
                    sample.setDtPlannedFullDate(cursor.getString(cursor.getColumnIndex("dtPlannedFullDate")));
                    String selectedDates = cursor.getString(cursor.getColumnIndex("selectedDates"));
                    // A NULL here means the left join found no plan row. It is stored as "" so
                    // callers always get a non-null string.
                    if (selectedDates != null) {
                        sample.setSelectedDates(selectedDates);
                    } else {
                        sample.setSelectedDates("");
                    }

                    String selectedPlannedMonth = cursor.getString(cursor.getColumnIndex("plannedMonth"));
                    if (selectedPlannedMonth != null) {
                        sample.setSelectedPlannedMonth(selectedPlannedMonth);
                    } else {
                        sample.setSelectedPlannedMonth("");
                    }
                }
            }
            cursor.close();
        }

        return sample;
    }
    /**
     * Returns the codes of the distinct doctors in one city for the BE employee, filtered by
     * month, TP set, group, plan state and categories. Unlike the first-level queries, this one
     * does not join City_Mst. Returns null when nothing matches.
     */
    public ArrayList<WorkingDaysSLObject> getTPWorkingDaysSecondLevelId(int loggedInEmpGlCode, int cityGlCode, String drCategoryIds, String selectedFilterValue, String selectedMonth, int beEmpGlCode, int selectedTpSetGlCode) {
        ArrayList<WorkingDaysSLObject> sampleSLDetails = null;
        Cursor cursor;
        WorkingDaysSLObject sample;
        String queryString = "";
        List<String> queryArgs = new ArrayList<>();

        queryString = "SELECT DISTINCT DD.intGlCode AS doctorGlCode " +
                "FROM Doctor_Details AS DD " +
                "LEFT JOIN Tour_Plan_Group AS TPG " +
                "ON TPG.fk_DrGlCode = DD.intGlCode " +
                "and TPG.chrDeleteFlag = 'N' " +
                "LEFT JOIN TourPlan_SetDetails AS TPSDA " +
                "ON DD.fk_EmpGlCode_BE = TPSDA.fk_EmpGlCode_With " +
                "AND DD.intGlCode = TPSDA.fk_CustGlCode " +
                "AND TPSDA.fk_EmpGlCode_Planned = " + loggedInEmpGlCode + " " +
                "AND TPSDA.chrDeleted = 'N' " +
                "AND TPSDA.dtPlannedMonth = ? " +
                "AND TPSDA.fk_TPSetGlCode = " + selectedTpSetGlCode + " " +
                "WHERE DD.fk_EmpGlCode_BE = " + beEmpGlCode + " AND DD.fk_CityGlCode = " + cityGlCode + " ";
        // Added after the base query text but still before the group and category arguments,
        // matching the position of the month "?" in the LEFT JOIN.
        queryArgs.add(String.valueOf(selectedMonth));

        if (AppConstants.labelFlag && !AppConstants.selectedGroupName.equalsIgnoreCase("")) {
            queryString += " and TPG.fk_EmpGlCOde = " + loggedInEmpGlCode + "  ";

            queryString += " and TPG.varGroupName = ? and TPG.intGlCode is not null  ";
            queryArgs.add(AppConstants.selectedGroupName);
        }

        if (selectedFilterValue != null && selectedFilterValue.trim().length() > 0) {
            switch (selectedFilterValue) {
                case "All":
                    break;
                case "Planned":
                    queryString += "AND (TPSDA.dtPlannedDate IS NOT NULL OR TPSDA.dtPlannedDate != '') ";
                    break;
                case "UnPlanned":
                    queryString += "AND TPSDA.intGlCode IS NULL ";
                    break;
            }
        }

        if (drCategoryIds != null) {
            if (drCategoryIds.trim().length() > 0) {
                queryString += "AND DD.fk_DCGlCode IN (" + toInPlaceholders(drCategoryIds, queryArgs) + ")";
            }
        }

        StringUtils2.concat("", queryString);
        cursor = db.rawQuery(queryString, queryArgs.toArray(new String[0]));

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    sampleSLDetails = StringUtils2.newArrayList();
                    do {
                        sample = new WorkingDaysSLObject();

                        sample.setCode(cursor.getInt(cursor.getColumnIndex("doctorGlCode")));

                        sampleSLDetails.add(sample);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }

        return sampleSLDetails;
    }
    /**
     * Builds the placeholder list for an IN clause and appends the bound values to args. Because
     * args is appended in place, this must be called after every earlier "?" in the query has had
     * its value added, or the bindings shift onto the wrong placeholders.
     */
    private static String toInPlaceholders(String commaSeparatedIds, List<String> args) {
        StringBuilder placeholders = new StringBuilder();
        for (String id : commaSeparatedIds.split(",")) {
            String value = id.trim();
            if (value.isEmpty()) {
                continue;
            }
            if (placeholders.length() > 0) {
                placeholders.append(',');
            }
            // Splits on commas, trims each piece and drops empty ones, appending one "?" per kept
            // id and adding the id to args in the same order. For " 3, ,7," the result is "?,?"
            // and args gains "3" and "7". An input of only commas or spaces yields "", which would
            // leave "IN ()" in the caller's SQL, so callers only reach here after their own
            // trim-length check.
            placeholders.append('?');
            args.add(value);
        }
        return placeholders.toString();
    }
    /**
     * Maps a customer type code, case-insensitively, to its master table name. Unknown codes give
     * "". custType must not be null because equalsIgnoreCase is called on it.
     */
    public String getTableNameFromCustType(String custType) {
        String table = "";
        if (custType.equalsIgnoreCase("DR")) {
            table = "Doctor_Details";
        } else if (custType.equalsIgnoreCase("CH")) {
            table = "Chemist_Mst";
        } else if (custType.equalsIgnoreCase("ST")) {
            table = "Stockist_Mst";
        }
        return table;
    }
    /**
     * Builds one visit summary for a customer, branching on the date mode, the tab and the
     * customer type. medSpecGlCode is matched against speciality, doctor category or chemist
     * category depending on the branch. "Today" limits visits to the current date as formatted by
     * NetworkUtils. Any other selectedDate value means no date limit. Returns null when no branch
     * matches or no row is found.
     */
    public clsVisitedMedSpe getThirdLevelRelationData(String selectedDate, String selectedTabText, int desigGlCode, int loggedInEmpGlCode, int medSpecGlCode, int custGlCode, String varCustType) {

        clsVisitedMedSpe visitedMedSpes = null;
        Cursor cursor;
        String queryString = "";

        NetworkUtils.log(Log.WARN, "varCustType33", "--> " + varCustType);
        String txCurrentDate = NetworkUtils.formatDate(new Date());

        if (selectedDate.equalsIgnoreCase("Today")) {
            if (selectedTabText.equalsIgnoreCase("Speciality")) {
                queryString = "SELECT Distinct DD.varDrName as name, CM.varCityName as city, DC.varCategory as category, "
                        + "GROUP_CONCAT (DV.dtDate) as dtVisitDate, "
                        + " Count(Distinct DV.intGlCode) as count "
                        + "FROM Doctor_Visit as DV "
                        + "inner join Doctor_Details as DD on DD.intGlCode = DV.fk_DrGlCode "
                        + "inner join City_Mst as CM on CM.intGlCode = DD.fk_CityGlCode "
                        + "inner join Dr_Category as DC on DC.intGlCode = DD.fk_DCGlCode "
                        + "where DD.fk_MedSpecGlCode  = " + medSpecGlCode + " and DV.dtDate = '" + txCurrentDate + "' and DD.intGlCode = " + custGlCode + " "
                        + "and DV.fk_DesiGlCode = " + desigGlCode + " and DV.fk_EmpGlCode = " + loggedInEmpGlCode + " "
                        + "order by DD.varDrName";
            } else if (selectedTabText.equalsIgnoreCase("Category") && varCustType.equalsIgnoreCase("DR")) {
                queryString = "SELECT Distinct DD.varDrName as name, CM.varCityName as city, MS.varSpeciality as category, "
                        + " GROUP_CONCAT (DV.dtDate) as dtVisitDate, "
                        + " Count(Distinct DV.intGlCode) as count "
                        + "FROM Doctor_Visit as DV "
                        + "inner join Doctor_Details as DD on DD.intGlCode = DV.fk_DrGlCode "
                        + "inner join City_Mst as CM on CM.intGlCode = DD.fk_CityGlCode "
                        + "inner join Medical_Speciality as MS on MS.intGlCode = DD.fk_MedSpecGlCode "
                        + "where DD.fk_DCGlCode  = " + medSpecGlCode + " and DV.dtDate = '" + txCurrentDate + "' and DD.intGlCode = " + custGlCode + " "
                        + "and DV.fk_DesiGlCode = " + desigGlCode + " and DV.fk_EmpGlCode = " + loggedInEmpGlCode + " and MS.chrMapped = 'Y' "
                        + "order by DD.varDrName";
            } else if (selectedTabText.equalsIgnoreCase("Category") && varCustType.equalsIgnoreCase("CH")) {
                queryString = "SELECT Distinct DD.varChemistName as name, CM.varCityName as city, CC.varCatName as category, "
                        + "GROUP_CONCAT (DV.dtDate) as dtVisitDate, "
                        + " Count(Distinct DV.intGlCode) as count "
                        + "FROM Doctor_Visit as DV "
                        + "inner join Chemist_Mst as DD on DD.intGlCode = DV.fk_DrGlCode "
                        + "inner join City_Mst as CM on CM.intGlCode = DD.fk_CityGlCode "
                        + "inner join Chemist_Category as CC on CC.intGlCode = DD.fk_ChemistCatGlCode "
                        + "where DD.fk_ChemistCatGlCode  = " + medSpecGlCode + " and DV.dtDate = '" + txCurrentDate + "' and DD.intGlCode = " + custGlCode + " "
                        + "and DV.fk_DesiGlCode = " + desigGlCode + " and DV.fk_EmpGlCode = " + loggedInEmpGlCode + " "
                        + "order by DD.varChemistName";
            } else if (varCustType.equalsIgnoreCase("ST")) {
                // Stockists have no city join, so varPlace is returned as category and varState as
                // city to fill the same column names that the reader below expects.
                queryString = "SELECT Distinct DD.varStockistName as name, DD.varPlace as category, DD.varState as city, "
                        + "GROUP_CONCAT (DV.dtDate) as dtVisitDate, "
                        + " Count(Distinct DV.intGlCode) as count "
                        + "FROM Doctor_Visit as DV "
                        + "inner join  Stockist_Mst  as DD on DD.intGlCode = DV.fk_DrGlCode "
                        + "where DV.dtDate = '" + txCurrentDate + "' and DD.intGlCode = " + custGlCode + " "
                        + "and DV.fk_DesiGlCode = " + desigGlCode + " and DV.fk_EmpGlCode = " + loggedInEmpGlCode + " "
                        + "order by DD.varStockistName";
            }
        } else {
            if (selectedTabText.equalsIgnoreCase("Speciality")) {
                queryString = "SELECT Distinct DD.varDrName as name, CM.varCityName as city, DC.varCategory as category "
                        + ", GROUP_CONCAT (DV.dtDate) as dtVisitDate, "
                        + " Count(Distinct DV.intGlCode) as count "
                        + " FROM Doctor_Visit as DV "
                        + "inner join Doctor_Details as DD on DD.intGlCode = DV.fk_DrGlCode "
                        + "inner join City_Mst as CM on CM.intGlCode = DD.fk_CityGlCode "
                        + "inner join Dr_Category as DC on DC.intGlCode = DD.fk_DCGlCode "
                        + "where DD.fk_MedSpecGlCode  = " + medSpecGlCode + " and DD.intGlCode = " + custGlCode + " "
                        + "and DV.fk_DesiGlCode = " + desigGlCode + " and DV.fk_EmpGlCode = " + loggedInEmpGlCode + " "
                        + "order by DD.varDrName";
            } else if (selectedTabText.equalsIgnoreCase("Category") && varCustType.equalsIgnoreCase("DR")) {
                queryString = "SELECT Distinct DD.varDrName as name, CM.varCityName as city, MS.varSpeciality as category, "
                        + " GROUP_CONCAT (DV.dtDate) as dtVisitDate, "
                        + " Count(Distinct DV.intGlCode) as count "
                        + " FROM Doctor_Visit as DV "
                        + "inner join Doctor_Details as DD on DD.intGlCode = DV.fk_DrGlCode "
                        + "inner join City_Mst as CM on CM.intGlCode = DD.fk_CityGlCode "
                        + "inner join Medical_Speciality as MS on MS.intGlCode = DD.fk_MedSpecGlCode "
                        + "where DD.fk_DCGlCode  = " + medSpecGlCode + " and DD.intGlCode = " + custGlCode + " "
                        + "and DV.fk_DesiGlCode = " + desigGlCode + " and DV.fk_EmpGlCode = " + loggedInEmpGlCode + " "
                        + "and MS.chrMapped = 'Y' "
                        + "order by DD.varDrName";
            } else if (selectedTabText.equalsIgnoreCase("Category") && varCustType.equalsIgnoreCase("CH")) {
                queryString = "SELECT Distinct DD.varChemistName as name, CM.varCityName as city, CC.varCatName as category, "
                        + "GROUP_CONCAT (DV.dtDate) as dtVisitDate, "
                        + " Count(Distinct DV.intGlCode) as count "
                        + " FROM Doctor_Visit as DV "
                        + "inner join  Chemist_Mst  as DD on DD.intGlCode = DV.fk_DrGlCode "
                        + "inner join Chemist_Category as CC on CC.intGlCode = DD.fk_ChemistCatGlCode "
                        + "inner join City_Mst as CM on CM.intGlCode = DD.fk_CityGlCode  "
                        + "where DD.fk_ChemistCatGlCode  = " + medSpecGlCode + " and DD.intGlCode = " + custGlCode + " "
                        + "and DV.fk_DesiGlCode = " + desigGlCode + " and DV.fk_EmpGlCode = " + loggedInEmpGlCode + " "
                        + "order by DD.varChemistName";
            } else if (varCustType.equalsIgnoreCase("ST")) {
                queryString = "SELECT Distinct DD.varStockistName as name, "
                        + " DD.varPlace as category, "
                        + " DD.varState as city, "
                        + " GROUP_CONCAT (DV.dtDate) as dtVisitDate, "
                        + " Count(Distinct DV.intGlCode) as count "
                        + " FROM Doctor_Visit as DV "
                        + "inner join  Stockist_Mst  as DD on DD.intGlCode = DV.fk_DrGlCode "
                        + "where DD.intGlCode = " + custGlCode + " "
                        + "and DV.fk_DesiGlCode = " + desigGlCode + " and DV.fk_EmpGlCode = " + loggedInEmpGlCode + " "
                        + "order by DD.varStockistName";
            }
        }

        // No query is run when no tab/customer-type combination matched
        if (queryString.isEmpty()) {
            cursor = null;
        } else {
            // No arguments are bound because all values are concatenated directly into the SQL
            // text.
            cursor = db.rawQuery(queryString, null);
        }
        NetworkUtils.log(Log.WARN, "queryString33", "--> " + queryString);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // A single object is reused for every row, so when the cursor has several rows
                // only the values from the last row remain.
                visitedMedSpes = new clsVisitedMedSpe();
                if (cursor.moveToFirst()) {
                    do {

                        visitedMedSpes.setName(cursor.getString(cursor.getColumnIndex("name")));
                        visitedMedSpes.setCity(cursor.getString(cursor.getColumnIndex("city")));
                        visitedMedSpes.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                        visitedMedSpes.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                        String dates = cursor.getString(cursor.getColumnIndex("dtVisitDate"));
                        List<String> strings = new ArrayList<>();
                        // GROUP_CONCAT joins the visit dates with commas, which is why they are
                        // split on "," here. Each date is reformatted from yyyy-MM-dd to
                        // dd-MMM-yyyy. If a date fails to parse, it is kept unchanged and not
                        // dropped.
                        if (dates != null && !dates.isEmpty()) {
                            String[] split = dates.split(",");
                            for (String date : split) {
                                try {
                                    CalendarDate parsedDate = DateFormats.ofPattern("yyyy-MM-dd").parse(date);
                                    date = DateFormats.ofPattern("dd-MMM-yyyy").format(parsedDate);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                strings.add(date);
                            }

                        }
                        // An empty list or a NULL concatenation gives "" rather than null.
                        // Otherwise the dates are joined with ", ".
                        if (strings.isEmpty()) {
                            visitedMedSpes.setDtVisitDate("");
                        } else {
                            visitedMedSpes.setDtVisitDate("" + TextUtils.join(", ", strings));
                        }

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }
        return visitedMedSpes;
    }


	


	/* Get data For Third Level Relation Filter */
	public Cursor getThirdLevelRelationId(String parentRelation, String childRelation, int itemId, int itemName,int itemDesignation, String itemType ) {
		Cursor mCursor = null;
		String queryString = "";
		String[] queryArgs;

		String varCustType3 = itemType;
		CommonUtils.log(Log.WARN, "varCustType3", "-->" + " " + varCustType3);

		final String todayDate = CommonUtils.formatDate(new Date());

		if (parentRelation.equalsIgnoreCase("Today")) {
			// The order of the bound values must match the order of the "?" marks in every Today
			// query: visit date first, then customer type.
			queryArgs = new String[]{todayDate, varCustType3};

			// itemDesignation holds the speciality or category code for the child filter, itemId
			// the designation and itemName the employee. The Stockist branch ignores
			// itemDesignation.
			if (childRelation.equalsIgnoreCase("Speciality")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DD.fk_MedSpecGlCode  = "
						+ itemDesignation +" and DV.dtDate = ? and DV.fk_DesiGlCode = "
						+ itemId + " and DV.fk_EmpGlCode = " + itemName
						 + " AND DV.varCustType = ?  order by DD.varDrName";

			} else if (childRelation.equalsIgnoreCase("Category") && varCustType3.equalsIgnoreCase("DR")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DD.fk_DCGlCode  = "
						+ itemDesignation + " and DV.dtDate = ? and DV.fk_DesiGlCode = "
						+ itemId + " and DV.fk_EmpGlCode = " + itemName
						+ " AND DV.varCustType = ?  order by DD.varDrName";

			} else if (childRelation.equalsIgnoreCase("Category") && varCustType3.equalsIgnoreCase("CH")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DD.fk_ChemistCatGlCode  = "
						+ itemDesignation + " and DV.dtDate = ? and DV.fk_DesiGlCode = "
						+ itemId + " and DV.fk_EmpGlCode = " + itemName
						+ " AND DV.varCustType = ?  order by DD.varChemistName";

			} else if (varCustType3.equalsIgnoreCase("ST")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DV.dtDate = ? and DV.fk_DesiGlCode =" + itemId
						+ " and DV.fk_EmpGlCode = " + itemName
						+ " AND DV.varCustType = ?  order by DD.varStockistName";

			}

		} else {
			// Only the customer type is bound here because none of the non-Today queries filter on
			// the visit date.
			queryArgs = new String[]{varCustType3};

			if (childRelation.equalsIgnoreCase("Speciality")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DD.fk_MedSpecGlCode  = "
						+ itemDesignation + " and DV.fk_DesiGlCode = "
						+ itemId + " and DV.fk_EmpGlCode = " + itemName
						+ " AND DV.varCustType = ?  order by DD.varDrName";

			} else if (childRelation.equalsIgnoreCase("Category") && varCustType3.equalsIgnoreCase("DR")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DD.fk_DCGlCode  = "
						+ itemDesignation + " and DV.fk_DesiGlCode = "
						+ itemId + " and DV.fk_EmpGlCode = " + itemName
						+ " AND DV.varCustType = ?  order by DD.varDrName";

			} else if (childRelation.equalsIgnoreCase("Category") && varCustType3.equalsIgnoreCase("CH")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DD.fk_ChemistCatGlCode  = "
						+ itemDesignation + " and DV.fk_DesiGlCode = "
						+ itemId + " and DV.fk_EmpGlCode = " + itemName
						+ " AND DV.varCustType = ?  order by DD.varChemistName";

			} else if (varCustType3.equalsIgnoreCase("ST")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DV.fk_DesiGlCode = " + itemId
						+ " AND DV.fk_EmpGlCode = " + itemName + " AND DV.varCustType = ?  order by DD.varStockistName";

			}

		}

		// If no branch matched, the query stays empty and the method returns null instead of a
		// cursor, so callers must check for null.
		if (!queryString.equalsIgnoreCase("")) {
			mCursor = db.rawQuery(queryString, queryArgs);
		}

		CommonUtils.log(Log.WARN, "queryString3", "-->" + " " + queryString);

		return mCursor;
	}
	// A flag of 1 reads the punch-in column and any other value reads the punch-out column. The
	// result is an empty string when there is no punch row for the date.
	public String getTime(String date, final int flag) {
		String elapsedTime = "";
		String columnName;
		if(flag == 1)
		{
			columnName = "dtStartDate";
		}
		else
		{
			columnName = "dtEndDate";
		}

		int fkEmpCode = getFkEmpGlCode();
		String query = "SELECT " + columnName + " FROM DayPunch_Location\n WHERE dtDate = ?"
				+ "  AND  fk_EmpGlCode = " + fkEmpCode;
		Cursor mCursor = db.rawQuery(query, new String[]{date});
		if (mCursor != null && mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				// If several rows match, the value from the last row is the one returned.
				do {
					elapsedTime = mCursor.getString(mCursor.getColumnIndex(columnName));
				} while (mCursor.moveToNext());
			}
		}
		if (mCursor != null)
			mCursor.close();
		return elapsedTime;
	}

	public int getTotalVisitCountChemist(String fullDate) {
		int visitCount = 0;
		String query = "select count(*) as Total_Visit " + " from "
				+ "Chemist_Visits" + " where "
				+ "dtMsgDate" + " = ?"
				+ " and " + "chrDeleteFlag"
				+ " = 'N' " ;
		Cursor crs = db.rawQuery(query, new String[]{fullDate});
		int loopCount = crs.getCount();
		if (loopCount > 0) {
			if (crs.moveToFirst()) {
				do {
					// count(*) yields a single row, so this loop runs once.
					visitCount = crs.getInt(crs.getColumnIndex("Total_Visit"));
				} while (crs.moveToNext());
			}
		}
		crs.close();
		return visitCount;
	}

	public int getTotalVisitCountDoctor(String fullDate) {
		int visitCount = 0;
		// Only plain doctor visits are counted: rows with no reason code (null or 0) and a
		// non-empty doctor reference.
		String query = "select count(*) as Total_Visit " + " from "
				+ "SMS_System" + " where " +"(ref_SMSReasonGlCode is null OR ref_SMSReasonGlCode is 0) and "
				+ "dtMsgDate" + " = ?"
				+ " and (ref_DrGlCode is not null and ref_DrGlCode != '') " +"and " + "chrDeleteFlag"
				+ " = 'N' " ;
		Cursor crs = db.rawQuery(query, new String[]{fullDate});
		int loopCount = crs.getCount();
		if (loopCount > 0) {
			if (crs.moveToFirst()) {
				do {
					visitCount = crs.getInt(crs.getColumnIndex("Total_Visit"));
				} while (crs.moveToNext());
			}
		}
		crs.close();
		return visitCount;
	}

	public int getTotalVisitCountStockist(String fullDate) {
		int visitCount = 0;
		String query = "select count(*) as Total_Visit " + " from "
				+ "Stockist_Visits" + " where "
				+ "dtMsgDate" + " = ?"
				+ " and " + "chrDeleteFlag"
				+ " = 'N' " ;

		Cursor crs = db.rawQuery(query, new String[]{fullDate});
		// count(*) always returns exactly one row, so moving to the first row without a check is
		// enough here.
		crs.moveToFirst();
		visitCount = crs.getInt(crs.getColumnIndex("Total_Visit"));
		crs.close();

		return visitCount;
	}


	public String getUserName() {

		String query = "SELECT varUsername FROM " + "Login";
		Cursor mCursor = db.rawQuery(query, null);
		String userName = "";

		// Only the first Login row is read. A missing row or a null name returns an empty string.
		if (mCursor != null && mCursor.moveToFirst()) {
			userName = mCursor.getString(mCursor.getColumnIndex("varUsername"));
		}
		if (mCursor != null)
			mCursor.close();

		return (userName == null ? "" : userName);
	}

	/* Get Vacant Employee Ids */
	public String getVacantEmployeeIds() {
		ArrayList<Integer> vacantEmpIds = new ArrayList<Integer>();

		// Only employees with designation code 4 that are marked vacant are included.
		final String query = "SELECT intGlCode, varEmpName" + " FROM "
				+ "Employee_Mst" + " WHERE " + "fk_DesiGlCode" + " = "
				+ 4 + " AND "  + "chrVacant" + " = '"
				+ "Y"  + "'" + " ORDER BY "
				+ "varEmpName";
		final Cursor mCursor = db.rawQuery(query, null);
		if (mCursor != null && mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				do {
					vacantEmpIds.add(mCursor.getInt(mCursor
							.getColumnIndex("intGlCode")));
				} while (mCursor.moveToNext());
			}
			mCursor.close();
		}
		final StringBuilder builder = new StringBuilder();
		if(vacantEmpIds.size() > 0){
			builder.append(vacantEmpIds.toString().replaceAll("[\\[\\]]", ""));
		}
		return builder.toString();
	}


	public Cursor getVisitDataChemist(int iGLCode, String date) {

		Cursor mCursor = null;

		// Both "?" marks take the same date: the first filters the gift/sample date in the join,
		// the second the visit date. The product, sample and gift joins are split by chrType, so
		// each row fills only one of those column groups.
		String query = "SELECT SS.varTime, SS.varRemarks,\n"
				+ "       SS.intglCode,\n"
				+ "       DG.chrtype,\n"
				+ "       PM.intGlcode AS Product_intGlcode,\n"
				+ "       PM.varProductname,\n"
				+ "       SM.intglcode AS Sample_intGlcode,\n"
				+ "       SM.varProductname AS Samples,\n"
				+ "       DG.intqty,\n"
				+ "       GM.intglcode AS Gift_intGlcode,\n"
				+ "       GM.vargiftname\n"
				+ "  FROM Chemist_Visits AS SS\n"
				+ "       LEFT JOIN Chemist_GiftSample AS DG\n"
				+ "              ON DG.fk_ChannelGlCode = "
				+ iGLCode
				+ " \n"
				+ "AND\n"
				+ "DG.fk_ChannelGlCode = SS.fk_ChemistGlCode \n"
				+ "AND\n"
				+ "DG.dtgivendate = ? \n"
				+ "AND\n"
				+ "DG.chrdeleteflag = 'N'\n"
				+ "       LEFT JOIN Product_Mst AS PM\n"
				+ "              ON DG.ref_Productglcode = PM.intglcode \n"
				+ "AND\n"
				+ "DG.chrType = 'P'\n"
				+ "       LEFT JOIN Product_Mst AS SM\n"
				+ "              ON DG.ref_Productglcode = SM.intglcode \n"
				+ "AND\n"
				+ "DG.chrType = 'S'\n"
				+ "       LEFT JOIN Gift_Mst AS GM\n"
				+ "              ON DG.ref_giftglcode = GM.intglcode AND GM.chrActiveForCH = 'Y' \n"
				+ "AND\n" + "DG.chrType = 'G' \n" + "AND\n"
				+ "GM.chrActive = 'Y'\n" + " WHERE SS.fk_ChemistGlCode = "
				+ iGLCode + " \n" + "       AND\n"
				+ "       SS.dtmsgdate = ? \n"
				+ "       AND\n" + "       SS.chrdeleteflag = 'N';\n";

		// The cursor is returned already on its first row; the caller reads from it and closes it.
		mCursor = db.rawQuery(query, new String[]{date, date});
		mCursor.moveToFirst();

		return mCursor;

	}
	public Cursor getVisitDataChemistStock(int iGLCode,String date){

		Cursor mCursor = null;

		// This uses an INNER JOIN, so a visit with no stock rows for that date returns no rows at
		// all.
		String query = "SELECT SS.varRemarks,\n" + "       SS.intglCode,\n"
				+ "       SM.intglcode AS Sample_intGlcode,\n"
				+ "       SM.varProductname AS Samples,\n"
				+ "       DG.intQty\n" + "  FROM Chemist_Visits AS SS\n"
				+ "       INNER JOIN Chemist_Product_Stock AS DG\n"
				+ "              ON DG.fk_ChemistGlCode = " + iGLCode + " \n"
				+ "AND\n"
				+ "DG.fk_ChemistGlCode = SS.fk_ChemistGlCode \n"
				+ "AND\n"
				+ "DG.dtMsgDate = ? \n"
				+ "AND\n"
				+ "DG.chrdeleteflag = 'N'\n"
				+ "       LEFT JOIN Product_Mst AS SM\n"
				+ "              ON DG.ref_Productglcode = SM.intglcode\n"
				+ " WHERE SS.fk_ChemistGlCode = " + iGLCode + " \n"
				+ "       AND\n"
				+ "       SS.dtmsgdate = ? \n"
				+ "       AND\n" + "       SS.chrdeleteflag = 'N';";

		mCursor = db.rawQuery(query, new String[]{date, date});
		mCursor.moveToFirst();

		return mCursor;
	}
	public Cursor getVisitDataStockist(int iGLCode, String date) {
		
		Cursor mCursor = null;
		
		// This matches the chemist query but filters gifts on chrActiveForST. The two bound dates
		// are the given date and the visit date.
		final String query = "SELECT SS.varTime, SS.varRemarks,\n"
				+ "       SS.intglCode,\n"
				+ "       DG.chrtype,\n"
				+ "       PM.intGlcode AS Product_intGlcode,\n"
				+ "       PM.varProductname,\n"
				+ "       SM.intglcode AS Sample_intGlcode,\n"
				+ "       SM.varProductname AS Samples,\n"
				+ "       DG.intqty AS intqty,\n"
				+ "       GM.intglcode AS Gift_intGlcode,\n"
				+ "       GM.vargiftname AS vargiftname\n"
				+ "  FROM Stockist_Visits AS SS\n"
				+ "       LEFT JOIN Stockist_GiftSample AS DG\n"
				+ "              ON DG.fk_ChannelGlCode = " + iGLCode + " \n"
				+ "AND\n"
				+ "DG.fk_ChannelGlCode = SS.fk_StockistGlCode \n"
				+ "AND\n" + "DG.dtgivendate = ? \n"
				+ "AND\n" + "DG.chrdeleteflag = 'N'\n"
				+ "       LEFT JOIN Product_Mst AS PM\n"
				+ "              ON DG.ref_Productglcode = PM.intglcode \n"
				+ "AND\n" + "DG.chrType = 'P'\n"
				+ "       LEFT JOIN Product_Mst AS SM\n"
				+ "              ON DG.ref_Productglcode = SM.intglcode \n"
				+ "AND\n" + "DG.chrType = 'S'\n"
				+ "       LEFT JOIN Gift_Mst AS GM\n"
				+ "              ON DG.ref_giftglcode = GM.intglcode AND GM.chrActiveForST = 'Y' \n"
				+ "AND\n" + "DG.chrType = 'G' \n" + "AND\n"
				+ "GM.chrActive = 'Y'\n"
				+ " WHERE SS.fk_StockistGlCode = " + iGLCode + " \n"
				+ "       AND\n" + "       SS.dtmsgdate = ? \n"
				+ "       AND\n" + "       SS.chrdeleteflag = 'N';\n";
		
		mCursor = db.rawQuery(query, new String[]{date, date});
		mCursor.moveToFirst();
		return mCursor;
	}

	public Cursor getVisitSettingData() {
		Cursor mCursor = null;

		final String query = "SELECT DISTINCT * From "
				+ "Visit_Date_Setting" + " ";

		mCursor = db.rawQuery(query, null);
		// The cursor is moved to its first row only when it has rows. The caller must check the
		// count and close the cursor.
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public boolean getVisitSettingDatabyName(String selectedas) {
		Cursor mCursor = null;

		final String query = "SELECT DISTINCT T.chrVisible as chrVisible From "
				+ "Visit_Date_Setting" + " as T where T.varVisitType = ? ";

		boolean chrVisible = false;

		mCursor = db.rawQuery(query, new String[]{selectedas});
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();

			String valChrVisible = mCursor.getString(mCursor.getColumnIndex("chrVisible"));

			// Only a value of "Y" in any letter case counts as visible. A missing row gives false.
			if(!valChrVisible.equalsIgnoreCase("") && valChrVisible.equalsIgnoreCase("Y"))
				chrVisible = true;

		}
		if (mCursor != null)
			mCursor.close();

		return chrVisible;
	}

	/* Get Visit Data Of Doctor Visit List */
	public Cursor getVisitedDoctorListData(String fullDate, int fkEmpLevel,
										   String drCatGlCodes, int fkDesiGlCode) {
		Cursor mCursor = null;
		String drCatFilterId = "";
		final ArrayList<String> queryArgs = new ArrayList<String>();
		// Placeholders are built in the same order as their values: the category ids, then the
		// plan date, then the LIKE date. This follows the order of the "?" marks in the SQL text.
		// For example, "2, 5" gives "?, ?" with the arguments ["2", "5"].
		if (!drCatGlCodes.trim().equalsIgnoreCase("")) {
			final StringBuilder placeholders = new StringBuilder();
			for (String drCatId : drCatGlCodes.split(",")) {
				if (placeholders.length() > 0)
					placeholders.append(", ");
				placeholders.append("?");
				queryArgs.add(drCatId.trim());
			}
			drCatFilterId = "AND DC.intGlCode IN (" + placeholders + ") ";
		}

		String varEmpGlCodeBE = "";

		// A level of 0 or less adds no business-executive filter.
		varEmpGlCodeBE = (fkEmpLevel > 0) ? "AND DD.fk_EmpGlCode_BE = " + fkEmpLevel + " " : "";

		String dcpSubQuery = "";
		// When this flag is set, only doctors planned for fullDate are listed. The plan date must
		// be added after the category ids and before the LIKE date.
		if (checkFlagLableMst("chrDPCVisitAllowBasedOnPlan")) {
			dcpSubQuery = " INNER JOIN Daily_Call_Plan AS DCP ON DCP.fk_DrGlCode = DD.intGlCode "
					+ "     AND DCP.dtPlanDate = ? ";
			queryArgs.add(fullDate);
		}


		String query = "SELECT DD.intGlCode AS intGlCode, DD.varDrName AS varDrName,DD.varDrCode AS varDrCode, DD.varSMSCode AS varSMSCode, DD.varInstitutionName AS varInstitutionName, MS.varSpeciality AS varSpeciality, DC.varCategory AS varCategory, DC.intGlCode AS intGlCodeDC, CM.varCityName AS varCityName,"
				+ "SS.ref_DrGlCOde, DD.varLocationLatitude AS varLocationLatitude, DD.varLocationLongitude AS varLocationLongitude, DD.hasLocation AS hasLocation, DD.varServiceGlCode as varServiceGlCode,"
				+ "DD.varVisualAidNotDisplay as varVisualAidNotDisplay,DD.chrVisitAllowed as chrVisitAllowed,"
				+ "CASE WHEN (SS.ref_DrGlCode is null OR SS.ref_DrGlCode = 0) THEN 'N' WHEN (SS.ref_DrGlCode is not null AND SS.ref_DrGlCode != 0) THEN 'R' "
				+ "END AS VisitRegister,  "
				+ " DCM.varCategoryName AS varCategoryNameDCM "
				+ "\n  FROM "
				+ "doctor_details" + " AS DD  inner join Employee_Mst as em on em.intGlCode = DD.fk_EmpGlCode_BE\n"
				+ (checkFlagLableMst(AppConstants.VACANT_EMPLOYEE_FLAG) ? " and em.chrVacant= 'Y' " : "")
				+ "INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DD.fk_MedSpecGlCode INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DcGlCode " + drCatFilterId
				+ "INNER JOIN City_Mst AS CM ON CM.intGLCode = DD.fk_CityGlCOde "
				+  dcpSubQuery +
				" LEFT JOIN Dr_Class_Mst AS DCM ON DCM.intGlCode = DD.fk_DrClassGlCode_3 "
				+ "\nLEFT JOIN sms_system AS SS ON SS.ref_drGlCode = DD.intGlCode  "
				+ " AND SS.fk_EmpGlCode = " + fkDesiGlCode + " WHERE SS.chrDeleteFlag = 'N' AND MS.chrMapped = 'Y' AND DD.chrReportingScreenVisibility = 'Y' AND SS.dtMsgDate like ? "
				+ varEmpGlCodeBE + "ORDER BY DD.varDrName";
		// The date is wrapped in "%" so that any dtMsgDate containing it matches, for example a
		// stored value with a time part.
		queryArgs.add("%" + fullDate + "%");

		// The caller owns the returned cursor and must close it.
		mCursor = db.rawQuery(query, queryArgs.toArray(new String[0]));
		return mCursor;
	}

	// Check Visual Aid Feedback by Fk Gls
	public String getVisualAidFeedBack(final String date, final int fkvamGl,
									   final int fkEmpGl, final int fkDrGl) {
		String FeedBack = "";
		final String query = "SELECT"
				+ "\n  varFeedback"
				+ "\nFROM Visual_Aids_Dr_Feedback_DayWise"
				+ "\nWHERE dtDate = ?"
				+ " AND fk_DrGlCode = "
				+ fkDrGl
				+ " AND fk_VAMGlCode = "
				+ fkvamGl
				+ " AND fk_EmpGlCode = " + fkEmpGl;
		final Cursor mCursor = db.rawQuery(query, new String[]{date});
		// The first matching feedback is returned, or an empty string when there is none.
		if (null != mCursor && mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				FeedBack = mCursor.getString(mCursor
						.getColumnIndex("varFeedback"));
			}
			mCursor.close();
		}
		return FeedBack;
	}
	// Check Visual Aid Feedback Count by Fk Gls
	public int getVisualAidFeedBackCount(final String date, final int fkvamGl,
									  final int fkEmpGl, final int fkDrGl) {
		int Count = 0;
		final String query = "SELECT"
				+ "\n  count(intGlCode) as Count"
				+ "\nFROM Visual_Aids_Dr_Feedback_DayWise"
				+ "\nWHERE dtDate = ?"
				+ " AND fk_DrGlCode = "
				+ fkDrGl
				+ " AND fk_VAMGlCode = "
				+ fkvamGl
				+ " AND fk_EmpGlCode = " + fkEmpGl;
		final Cursor mCursor = db.rawQuery(query, new String[]{date});
		// The count query always returns one row, so Count stays 0 only when nothing matches.
		if (null != mCursor && mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				Count = mCursor.getInt(mCursor
						.getColumnIndex("Count"));
			}
			mCursor.close();
		}
		return Count;
	}
	// The isShowPrdOnly flag limits the list to the PRD type. With requiredCustomization, a
	// synthetic entry is added last.
	public ArrayList<RightObject> getVisualAidType(boolean requiredCustomization, boolean isShowPrdOnly) {
		// For the Eris client, the TAG type row shows the TAG setting as its name instead of
		// varTypeName.
		final boolean isClientEris = getTAGName("Client Name").equalsIgnoreCase("eris");
		ArrayList<RightObject> showToDrVAType;
		String code ="";
		if(isClientEris){
			code = getTAGName("TAG");
		}
		String whereClause = isShowPrdOnly?" WHERE varTypeCode = 'PRD' ":"";
		ArrayList<RightObject> list = new ArrayList<>();
		final String query = "SELECT intGlCode, varTypeCode, varTypeName FROM Visual_Aids_Type_Mst " + whereClause
				+ " ORDER BY intGlCode";
		final Cursor mCursor = db.rawQuery(query, null);
		if (null != mCursor && mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				do {
					RightObject va = new RightObject();
					if(isClientEris){
						// The "TAG" type takes its display name from the client's TAG setting
						if(mCursor.getString(mCursor.getColumnIndex("varTypeCode")).equalsIgnoreCase("TAG")){
							va.setId(mCursor.getInt(mCursor.getColumnIndex("intGlCode")));
							va.setCode(mCursor.getString(mCursor.getColumnIndex("varTypeCode")));
							va.setName(code);
						}else
						{
							va.setId(mCursor.getInt(mCursor.getColumnIndex("intGlCode")));
							va.setCode(mCursor.getString(mCursor.getColumnIndex("varTypeCode")));
							va.setName(mCursor.getString(mCursor.getColumnIndex("varTypeName")));
						}
					}
					else {
						va.setId(mCursor.getInt(mCursor.getColumnIndex("intGlCode")));
						va.setCode(mCursor.getString(mCursor.getColumnIndex("varTypeCode")));
						va.setName(mCursor.getString(mCursor.getColumnIndex("varTypeName")));
					}
					list.add(va);

				} while (mCursor.moveToNext());
			}
			mCursor.close();
		}
		if (requiredCustomization) {
			RightObject va = new RightObject();
			va.setChecked(false);
			// The Customization entry uses the fixed id and code 111. It is not a table row, so it
			// comes after all rows from Visual_Aids_Type_Mst.
			va.setId(111);
			va.setCode("111");
			va.setName("Customization");
			list.add(va);
		}
		showToDrVAType = list;
		return showToDrVAType;

	}

	public Cursor getWelcomeInfo(){
		// Returns the login row positioned on its first record when one exists. The caller closes
		// the cursor.
		Cursor  mCursor =
				db.rawQuery("select varPersonName , varUsername, varLastSyncTime from Login;", null);

		if(mCursor != null && mCursor.getCount() > 0)
			mCursor.moveToFirst();

		return mCursor;
	}









	/**
	 * Returns a map from day of month to the count of distinct cities (doctortype 1) or customers
	 * (any other value) planned that day. Errors while reading are printed and yield a partial or
	 * empty map; the cursor is always closed.
	 */
	public HashMap<Integer, String> getWorkingDaysTP(int doctortype,String key, String empGLcode,
			String setglcode, int todatecheck,String fromdate,
			String todate) {
		HashMap<Integer, String> InfovalValue = new HashMap<Integer, String>();
		String selectQuery = "";
		ArrayList<String> args = new ArrayList<String>();

		if(doctortype==1){
			// The trailing "?" closes the fk_EmpGlCode_Planned comparison opened at the end of the
			// select text, so the bound arguments must follow the order set code, month key,
			// employee code.
			String check="? AND fk_CityGlCode != 0 AND ifnull(fk_CityGlCode, '' ) != '' ";
			selectQuery = "SELECT dtPlannedDate AS dtDate,count(DISTINCT fk_CityGlCode ) AS CountDt FROM TourPlan_SetDetails "
					+ "AS TPSD"
					+ " WHERE fk_TPSetGlCode = ?"
					+ " AND chrDeleted = 'N' "
					+ ""
					+ "AND dtPlannedMonth = ? AND fk_EmpGlCode_Planned = "
					+ check + "";
			args.add(setglcode);
			args.add(key);
			args.add(empGLcode);
					

			// When todatecheck is positive, two more placeholders are appended after the employee
			// one; fromdate and todate must be added in that order so they line up with the >= and
			// <= bounds.
			if (todatecheck > 0) {
				selectQuery += " AND        strftime( '%Y-%m-%d', dtPlannedDate ) >= strftime( '%Y-%m-%d', ? )        AND        strftime( '%Y-%m-%d', dtPlannedDate ) <= strftime( '%Y-%m-%d', ? ) ";
				args.add(fromdate);
				args.add(todate);
			}
			selectQuery += " GROUP BY dtPlannedDate ORDER BY dtPlannedDate";

			
		}else{
			// Same shape as the city branch, but it counts distinct customers instead of cities;
			// rows with a zero or empty customer code are left out of the count.
			String check="? AND fk_CustGlCode != 0 AND ifnull(fk_CustGlCode, '' ) != '' ";
			selectQuery = "SELECT dtPlannedDate AS dtDate,count(DISTINCT fk_CustGlCode ) AS CountDt FROM TourPlan_SetDetails "
					+ "AS TPSD"
					+ " WHERE fk_TPSetGlCode = ?"
					+ " AND chrDeleted = 'N' "
					+ ""
					+ "AND dtPlannedMonth = ? AND fk_EmpGlCode_Planned = "
					+ check + "";
			args.add(setglcode);
			args.add(key);
			args.add(empGLcode);
					

			if (todatecheck > 0) {
				selectQuery += " AND        strftime( '%Y-%m-%d', dtPlannedDate ) >= strftime( '%Y-%m-%d', ? )        AND        strftime( '%Y-%m-%d', dtPlannedDate ) <= strftime( '%Y-%m-%d', ? ) ";
				args.add(fromdate);
				args.add(todate);
			}
			selectQuery += " GROUP BY dtPlannedDate ORDER BY dtPlannedDate";

			
			
		}
		
		
		
		
		
		StringUtils2.logQuery("", selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, args.toArray(new String[args.size()]));
		try {
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						// Keyed by day of month, so two rows on the same day in different months
						// would overwrite each other; the month filter on dtPlannedMonth keeps
						// every row within one month. CountDt is stored as its string form, for
						// example "3".
						InfovalValue.put(convertToJodaTime(cursor.getString(cursor.getColumnIndex("dtDate"))).getDayOfMonth(),
								cursor.getString(cursor.getColumnIndex("CountDt")));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return InfovalValue;
	}
	
	public ArrayList<clsDesignation> get_AllDivisions() {

		ArrayList<clsDesignation> DesiList = new ArrayList<clsDesignation>();

		Cursor cursor = db.rawQuery("select * from Division_Mst", null);

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					clsDesignation desi = new clsDesignation();
					desi.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
					// The order number is turned into text with a "0" appended, so an order of 4
					// is stored as "40".
					desi.setDesignation(cursor.getInt(cursor.getColumnIndex("intOrder")) + "0");
					desi.setVarDisplayName(cursor.getString(cursor.getColumnIndex("varDivisionName")));
					DesiList.add(desi);
				} while (cursor.moveToNext());
			}

			cursor.close();
		}

		return DesiList;

	}
	
	/**
	 * Returns the first non-zero division code in table order, or 0 when the table is empty or
	 * every code is 0. The loop stops as soon as a non-zero value is read.
	 */
	public int get_DivisionCode(){
		
		int divisionGlcode = 0;
		
		Cursor cursor = db.rawQuery("select intGlCode from Division_Mst", null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					
					divisionGlcode = cursor.getInt(cursor.getColumnIndex("intGlCode"));
					
				} while (divisionGlcode == 0 && cursor.moveToNext());
			}
			cursor.close();
		}
		
		return divisionGlcode;
		
	}
	
	/**
	 * A SetGlCode of -1 or less reads from TourPlan_Final instead of TourPlan_SetDetails. Returns
	 * null, not an empty list, when no rows match.
	 */
	public ArrayList<Integer> getdotdates(int selectedEmpGLcode, int WithEmpGLcod,int SetGlCode,String month, int year,boolean israngeselected,int rangefromMonth,int rangefromYear,int rangeSelectionType,int rangetoDate) {
		ArrayList<Integer> dotdatelist = null;

		String qry ="";
		
		if(SetGlCode> -1){
			
			// Characters 9 and 10 of a date such as "2020-03-15" give "15", the day of month,
			// which is later parsed as an integer.
			qry = "SELECT substr( dtPlannedDate, 9, 2 ) AS plannedDate FROM TourPlan_SetDetails AS TPSD "
					+ " WHERE fk_TPSetGlCode = "
					+ SetGlCode
					+ "  AND chrDeleted = 'N' "
					+ " AND dtPlannedMonth = ? AND  fk_EmpGlCode_Planned = "
					+ selectedEmpGLcode
					+ " AND  fk_EmpGlCode_With = " + WithEmpGLcod + "";
			
		}else{
			
			qry = "SELECT substr( dtPlannedDate, 9, 2 ) AS plannedDate FROM TourPlan_Final AS TPF "
					+ "WHERE (chrDeleted IS NULL OR chrDeleted = 'N') AND dtPlannedMonth = ? "
					+ "AND fk_EmpGlCode_Planned = " + selectedEmpGLcode + " AND fk_EmpGlCode_With = " + WithEmpGLcod + "";
			
		}
		
		

		if (israngeselected) {
			// Type 2 keeps days from the 1st up to the day before rangetoDate; for example,
			// rangetoDate 10 gives the 1st through the 9th. Any other type keeps days from
			// rangetoDate through the last day of the month.
			if (rangeSelectionType == 2) {
				qry += " and strftime( '%Y-%m-%d', dtPlannedDate ) >= strftime( '%Y-%m-%d', '"
						+ rangefromYear
						+ "-"
						+ NetworkUtils.twoDigit(rangefromMonth)
						+ "-01' ) and  strftime( '%Y-%m-%d', dtPlannedDate ) <= strftime( '%Y-%m-%d', '"
						+ rangefromYear
						+ "-"
						+ NetworkUtils.twoDigit(rangefromMonth)
						+ "-" + NetworkUtils.twoDigit(rangetoDate-1)+"' )  ";
			} else {
				qry += " and strftime( '%Y-%m-%d', dtPlannedDate ) >= strftime( '%Y-%m-%d', '"
						+ rangefromYear
						+ "-"
						+ NetworkUtils.twoDigit(rangefromMonth)
						+ "-"
						+ NetworkUtils.twoDigit(rangetoDate)
						+ "' ) and  strftime( '%Y-%m-%d', dtPlannedDate ) <= strftime( '%Y-%m-%d', '"
						+ rangefromYear
						+ "-"
						+ NetworkUtils.twoDigit(rangefromMonth)
						+ "-"
						+ NetworkUtils.getLastDayOfMonth(year,rangefromMonth) + "' )  ";
			}
		}

		StringUtils2.logQuery("---> ", qry);

		// The single placeholder is the planned month, built as year-month-01; month must already
		// be two digits to match stored values such as "2020-03-01".
		Cursor cursor = db.rawQuery(qry, new String[] { year + "-" + month + "-01" });

		if (cursor != null && cursor.getCount() > 0) {
			dotdatelist = new ArrayList<Integer>();

			if (cursor.moveToFirst()) {
				do {
					dotdatelist.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("plannedDate"))));

				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return dotdatelist;
	}

	/**
	 * Returns null when no row matches. When several names match, the last row read overwrites the
	 * earlier ones.
	 */
	public Tp_approval_parentdata getemp_name(String month, int year,int designation, int divisionGlcode, String chrapprove, int EmpGlCode) {
		String query = ""
				+ "select DISTINCT  EM_Frm.varEmpName as varEmpName "
				
				+ " from TourPlan_SubmitSet as TPSS "
				+ " inner join Employee_Mst as EM_Frm on EM_Frm.intGlCode=TPSS.fk_EmpGlCode_Planned " 
				+ " where  TPSS.dtPlannedMonth= ? "
				+ " and EM_Frm.fk_DesiGlCode ="	+ designation + " " 
				+ " AND TPSS.fk_EmpGlCode_Sub=" + divisionGlcode + " "
				+ " and  ( TPSS.chrApproved= ? "
				+ " or ? = 'L' )  and TPSS.fk_EmpGlCode="+ EmpGlCode + " ";
		Tp_approval_parentdata parent_data=null;
		Cursor cursor = db.rawQuery(query, new String[] { year + "-" + month + "-01", chrapprove, chrapprove });

		if (cursor != null && cursor.getCount() > 0) {
			
			parent_data= new Tp_approval_parentdata();
			if (cursor.moveToFirst()) {
				do {
					parent_data.setEmpname(cursor.getString(cursor.getColumnIndex("varEmpName")));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
	return parent_data;
	}




	
	/**
	 * Only the first row is read, and the cursor is closed only when a row exists. The parameter
	 * named designation is compared with fk_EmpGlCode_Planned, and chrapprove is bound to
	 * fk_TPSetGlCode.
	 */
	public TreeChilddata getset_childinfo(int designation,String month, int year, String chrapprove) {
		TreeChilddata child_data = new TreeChilddata();

		String qry = "";
		
		qry = "SELECT TPS.varSetCode AS setcode,\n"
                + "       TPS.varSetName AS setname,\n"
                + "       EM.varEmpCode AS empcode,\n"
                + "       TPSS.chrApproved AS chrApproved,\n"
                + "       TPSS.fk_EmpGlCode_Planned AS empPlanned,\n"
                + "       CASE\n"
                + "            WHEN ifnull( TPSS.chrApproved, '' ) != '' \n"
                + "       AND\n"
                + "       TP_Sub.fk_EmpGlCode IS NOT NULL THEN TP_SUB.varEmpName \n"
                + "            WHEN ifnull( TPSS.chrApproved, '' ) != '' \n"
                + "       AND\n"
                + "       EM_Sub.intglcode IS NULL THEN 'HO' \n"
                + "            ELSE EM_Sub.varEmpName \n"
                + "       END AS EmpSub,\n"
                + "       TPSS.dtSubmitDate AS submitdate,\n"
                + "       TPSS.dtApprovedDate AS approveDate,        TPSS.varRejectReason as varRejectReason, \n"
                + "       EM_AppRej.varEmpName AS varAppRejBy \n"
                + "  FROM TourPlan_SubmitSet AS TPSS\n"
                + "       INNER JOIN TourPlan_Set AS TPS\n"
                + "               ON TPS.intGlCode = TPSS.fk_TPSetGlCode\n"
                + "       INNER JOIN Employee_Mst AS EM\n"
                + "               ON EM.intGLCode = TPSS.fk_EmpGlCode_Planned\n"
                + "       LEFT JOIN Employee_Mst AS EM_Sub\n"
                + "              ON EM_Sub.intGLCode = TPSS.fk_EmpGlCode_Sub\n"
                + "       LEFT JOIN Employee_Mst AS EM_AppRej\n"
                + "              ON EM_AppRej.intGLCode = TPSS.fk_EmpGlCode_Appr\n"
                + "       LEFT JOIN TourPlan_SubmitEmpList AS TP_Sub\n"
                + "              ON TP_Sub.fk_EmpGlCode = TPSS.fk_EmpGlCode_Sub\n"
                + " WHERE fk_EmpGlCode_Planned = " + designation + " \n"
                + "       AND\n"
                + "       fk_TPSetGlCode = ? \n"
                + "       AND\n"
                + "       dtPlannedMonth = ?" + "";
		
		
		
		

		// The argument order follows the placeholders: set code first, then the month date.
		Cursor cursor = db.rawQuery(qry, new String[] { chrapprove, year + "-" + month + "-01" });

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			child_data.setChrApprove(cursor.getString(cursor.getColumnIndex("chrApproved")));
			child_data.setDateApprove(cursor.getString(cursor.getColumnIndex("approveDate")));
			child_data.setDateSubmit(cursor.getString(cursor.getColumnIndex("submitdate")));
			child_data.setEmpSub(cursor.getString(cursor.getColumnIndex("EmpSub")));
			child_data.setVarRejectReason(cursor.getString(cursor.getColumnIndex("varRejectReason")));
			child_data.setVarAppRejBy(cursor.getString(cursor.getColumnIndex("varAppRejBy")));
			
			cursor.close();
		}

		return child_data;
	}

	
	public int getset_childinfocount(int designation,String month, int year, int chrapprove) {
		String qry = "";
		
		qry = "SELECT Count(*) as rowCount "
				+ "FROM TourPlan_SubmitSet AS TPSS "
				+ "INNER JOIN TourPlan_Set AS TPS "
				+ "ON TPS.intGlCode = TPSS.fk_TPSetGlCode "
				+ "INNER JOIN Employee_Mst AS EM "
				+ "ON EM.intGLCode = TPSS.fk_EmpGlCode_Planned "
				+ "LEFT JOIN Employee_Mst AS EM_Sub "
				+ "ON EM_Sub.intGLCode = TPSS.fk_EmpGlCode_Sub "
				+ "WHERE    fk_EmpGlCode_Planned = " + designation + " "
				+ "AND fk_TPSetGlCode = " + chrapprove + " "
				+ "AND dtPlannedMonth = ?" + "";
		
		int count = 0;
		
		Cursor cursor = db.rawQuery(qry, new String[] { year + "-" + month + "-01" });

		if (cursor != null ) {
			count = StringUtils2.getFirstInt(cursor, "rowCount");
		}

		return count;
	}

	/**
	 * The filters on employee and month sit in the LEFT JOIN condition rather than in WHERE, so
	 * the set row is still returned with status 'N' when nothing has been submitted for that
	 * month.
	 */
	public Tp_set getsetdatainfo(int designation,String month, int year, int chrapprove) {
		Tp_set set_data = new Tp_set();

		String qry = "";
		
		qry = "SELECT TPS.intGlCode AS fk_TPSetGlCode, "
				+ " TPS.varSetName AS setName, "
				+ " CASE WHEN TPSS.chrApproved IS NULL THEN 'N' "
				+ " ELSE TPSS.chrApproved " + " END AS varStatus, "
				+ " TPSS.dtSubmitDate AS submitDate "
				+ " FROM TourPlan_Set AS TPS "
				+ " LEFT JOIN TourPlan_SubmitSet AS TPSS ON TPSS.fk_TPSetGlCode = TPS.intGlCode "
				+ " AND TPSS.fk_EmpGlCode_Planned = " + designation + " "
				+ " AND TPSS.dtPlannedMonth = ? "
				+ " WHERE TPS.intGlCode = " + chrapprove + ""
				+ " ORDER BY TPS.intGlCode ASC";
		Cursor cursor = db.rawQuery(qry, new String[] { year + "-" + month + "-01" });
		StringUtils2.logQuery("2::->", qry);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			set_data.setIntGlcode(cursor.getInt(cursor.getColumnIndex("fk_TPSetGlCode")));
			set_data.setVarSetName(cursor.getString(cursor.getColumnIndex("setName")));
			set_data.setStatus(cursor.getString(cursor.getColumnIndex("varStatus")));
			set_data.setDatesubmit(cursor.getString(cursor.getColumnIndex("submitDate")));
			cursor.close();
		}

		return set_data;
	}

	/**
	 * Returns the display value of the last UnlockDate label, or "" when there is none.
	 */
	public String gteUnlockDates(){
		
		String udate ="";
		String insertLbl = "select * FROM Label_Mst Where varType='UnlockDate'";
		Cursor cursor = db.rawQuery(insertLbl, null);
		
		
		if (cursor != null && cursor.getCount() > 0) {
							
			if (cursor.moveToFirst()) {
				do {
					String labelType = cursor.getString(cursor.getColumnIndex("varType"));
					if (labelType.equalsIgnoreCase("UnlockDate")) {
						udate = cursor.getString(cursor.getColumnIndex("varDisplayName"));
						if(udate.equalsIgnoreCase("")){
							udate="";
						}
					}
				} while (cursor.moveToNext());
			}
		}
		
		cursor.close();
		return udate;
	
	}
	
	
	/**
	 * Writes POB and collection amounts for one visit. The code chooses which customer key is set:
	 * DR for doctor, ST for stockist, CH for chemist. On update, the same choice narrows the row
	 * match; an unknown code matches on employee and date only.
	 */
	public void insertPobValue(boolean flag_update, String code, int codeGlCode, String fullDate, double pobAmt,
			double collAmt) {
		int fkEmpGlCode = getFkEmpGlCode();

		ContentValues _values = new ContentValues();
		_values.put("fk_EmpGlCode", fkEmpGlCode);
		if (code.equalsIgnoreCase("DR")) {
			_values.put("fk_DrGlCode", codeGlCode);
		}  
		else if (code.equalsIgnoreCase("ST")) {
			_values.put("fk_ChannelGlCode_Stk", codeGlCode);
		}
		else if (code.equalsIgnoreCase("CH")) {
			_values.put("fk_ChemistGlCode", codeGlCode);
		}
		
		_values.put("dtVisitDate", fullDate);

		_values.put("decPOBValue", pobAmt);
		_values.put("decCollectionValue", collAmt);

		// The entry date is set only on insert, so an update keeps the original creation time.
		if (!flag_update)
			_values.put("dtEntryDate", NetworkUtils.getCurrentDate( "yyyy-MM-dd HH:mm:ss"));

		_values.put("chrDeleteFlag", "N");
		_values.put("chrSyncFlag", "Y");

		if (flag_update) {
			String whereClause = " fk_EmpGlCode = "	+ getFkEmpGlCode() + " and dtVisitDate = ?";
			if(code.equalsIgnoreCase("DR")){
				whereClause+=" and fk_DrGlCode = "+codeGlCode;
			}else if(code.equalsIgnoreCase("ST")){
				whereClause+=" and fk_ChannelGlCode_Stk = "+codeGlCode;
			}
			else if(code.equalsIgnoreCase("CH")){
				whereClause+=" and fk_ChemistGlCode = " + codeGlCode;
			}
			db.update("Customer_Collection_Details", _values,whereClause, new String[] { fullDate });
		} 
		else {
			db.insert("Customer_Collection_Details", null, _values);
		}
	}
	
	public void insertEndDay(String fullDate, String dayEndDate,String latitude_End, String longitude_End, String LastUpdateDate, String iSyncFlag) {
		
		// Skips the write only when both coordinates are empty; a single empty value is still
		// stored.
		if ((latitude_End.equalsIgnoreCase("") && longitude_End.equalsIgnoreCase(""))) {
			return;
		}
		int fkEmpGlCode = getFkEmpGlCode();

		ContentValues _values = new ContentValues();

		_values.put("dtEndDate", dayEndDate);
		_values.put("varLatitude_End", latitude_End);
		_values.put("varLongitude_End", longitude_End);
		_values.put("chrEntryFrom", "M");
		_values.put("dtLastUpdateDate", LastUpdateDate);
		_values.put("chrSyncFlag", iSyncFlag);

		String whereClause = "fk_EmpGlCode" + " = " + fkEmpGlCode + " AND "
				+ "dtDate" + " = ? ";
		db.update("DayPunch_Location", _values, whereClause, new String[] { fullDate });

	}
	
	public void insertLiveTracking(String dateOfMonth, String latitude_new, String longitude_new, String todaysDate) {
		
		if ((latitude_new.equalsIgnoreCase("") && longitude_new.equalsIgnoreCase(""))) {
			return;
		}
		
		int fkEmpGlCode = getFkEmpGlCode();

		ContentValues _values = new ContentValues();
		_values.put("fk_EmpGlCode", fkEmpGlCode);
		_values.put("dtDate", dateOfMonth);
		_values.put("varLatitude", latitude_new);
		_values.put("varLongitude", longitude_new);
		_values.put("dtEntryDate", todaysDate);
		_values.put("chrEntryFrom", "M");

		db.insert("Emp_LocationTrack", null, _values);

	}
	


	public void insertGroupMember(String groupName, int DivisionGlCode,int DrGlCode, int CurrentEmpGlCode, String CurrentDate) {
		
		ContentValues _values = new ContentValues();
				
		_values.put("varGroupName", groupName);
		_values.put("fk_DivisionGlCode", DivisionGlCode);
		_values.put("fk_DrGlCode", DrGlCode);
		_values.put("fk_EmpGlCode", CurrentEmpGlCode);
		_values.put("dtEntryDate", CurrentDate);
		_values.put("dtLastUpdateDate", CurrentDate);
		_values.put("chrDeleteFlag", "N");
		_values.put("chrSyncFlag", "Y");
	
		// Updates instead of inserting when the group and doctor pair already exists, which avoids
		// duplicate group rows.
		if(!checkInTableGroup(groupName, DrGlCode)){
			db.insert("Tour_Plan_Group", null, _values);
		}else{
			// the group name is bound as an argument so quotes in it are safe
			String whereClause = "varGroupName" + " = ? and "
					+ "fk_DrGlCode"	+ " = " + DrGlCode;

			db.update("Tour_Plan_Group", _values, whereClause, new String[] { groupName });
		}
		
	}
	
	
	public void insertProcessLog(int processId, String CurrentDate, String ProcessName) {
		
		ContentValues _values = new ContentValues();
				
		_values.put("fk_EmpGlCode", processId);
		_values.put("varProcessName", ProcessName);
		_values.put("dtEntryDate", CurrentDate);
		_values.put("chrEntryFrom", "M");
		
		db.insert("Mobile_Process_Log", null, _values);
	}
	
	public void insertSecondary(boolean updatetable, int ChannelGLCode, int ProductGLCode, double Amt, String Date,
			double PTS, int UserID, String CurrentDate,	String entryType, int GMGLCode, String SynchFlag, String qty,float qtyVal) {

		ContentValues cv = new ContentValues();

		// A true updatetable value inserts a new row, while false updates the existing row for
		// that date, stockist and product. The column named by qty receives qtyVal, and the amount
		// is written only when that column is decQuantity.
		if (updatetable) {
			
			cv.put("fk_ChannelGlCode_Stk", ChannelGLCode);
			cv.put("fk_ProductGlCode", ProductGLCode);
			
			if (qty.equalsIgnoreCase("decQuantity"))
				cv.put("decAmt", Amt);

			cv.put("dtDate", Date);
			cv.put("decPTS", PTS);
			cv.put("fk_PersonGlCode", UserID);
			cv.put("dtLastupdatedDate", CurrentDate);
			cv.put("chrEntryType", entryType);
			cv.put("fk_GMGlCode", GMGLCode);
			cv.put("chrSynch", SynchFlag);
			cv.put(qty, qtyVal);
			
			
			db.insert("Secondary_Data", null, cv);
			
		} else {
			
			cv.put(qty, qtyVal);
			if (qty.equalsIgnoreCase("decQuantity"))
				cv.put("decAmt", Amt);
			cv.put("decPTS", PTS);
			cv.put("chrSynch", SynchFlag);
			cv.put("dtLastupdatedDate", CurrentDate);
			String whereClause = "dtDate = ? AND "
					+ "fk_ChannelGlCode_Stk" + " = " + ChannelGLCode + " AND "
					+ "fk_ProductGlCode" + " = " + ProductGLCode;
			db.update("Secondary_Data", cv, whereClause, new String[] { Date });
			
		}
	}
	
	public void insertJointWorkEmpDetails(int empGlCode,int divisionGlCode, int DesiGlcode, String date, int visitedEmpGLcode, String currentDate,String deleteFlag,String syncFlag) {
		
		int fk_PersonGlcode = getFkPersonGlCode();
		ContentValues _values = new ContentValues();

		// A true result from the check leads to an insert. Otherwise only the entry date and flags
		// are updated on the row matched by employee, visit-with employee and date.
		if (isJointWorkEmpCheckRecord(empGlCode, date,visitedEmpGLcode)) {

			_values.put("fk_EmpGlCode", empGlCode);
			_values.put("fk_DivisionGlCode", divisionGlCode);
			_values.put("fk_DesiGlcode", DesiGlcode);
			_values.put("dtDate", date);
			_values.put("fk_EmpGlCode_VisitWith", visitedEmpGLcode);
			_values.put("dtEntryDate", currentDate);
			
			_values.put("fk_PersonGlCode", fk_PersonGlcode);
			_values.put("chrDeleteFlag", deleteFlag);
			_values.put("chrSyncFlag", syncFlag);
			
			db.insert("Emp_Joint_Work_Detail", null, _values);
		} else {
			
			_values.put("dtEntryDate", currentDate);
			_values.put("chrDeleteFlag", deleteFlag);
			_values.put("chrSyncFlag", syncFlag);
			
			String whereClause = "fk_EmpGlcode" + " = " + empGlCode + " And "+ "fk_EmpGlCode_VisitWith"+ " = " + visitedEmpGLcode
					+ " And " + "dtDate" + " = ?";

			db.update("Emp_Joint_Work_Detail", _values, whereClause, new String[] { date });

		}
		
	}
	
	public void insertDoctorVisitLocation(int drGlCode, String dateForInsert,String latitude, String longitude, String locationType) {
		
		if ((latitude.equalsIgnoreCase("") && longitude.equalsIgnoreCase("")))
			return;

		// The coordinates are written to SMS_System only when hasLocation returns false for that
		// doctor and date.
		if (!hasLocation("SMS_System", drGlCode, dateForInsert)) {

			ContentValues cv = StringUtils2.contentValuesOf("varLocationLatitude", latitude,
					"varLocationLongitude", longitude);
			cv.put("chrLocationType", locationType);
			String whereClause = "dtMsgDate" + "= ? AND "
					+ "ref_DrGlCode" + " = " + drGlCode;
			db.update("SMS_System", cv, whereClause, new String[] { dateForInsert });
		}

		Calendar calendar = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		String LocationDate = sdf.format(calendar.getTime());
		
		// Failures in the location-details write are printed and otherwise ignored, so the
		// SMS_System update above is kept.
		try {
			if(checkFlagLableMst(AppConstants.LOCATION_DETAILS_FLAG)){
				InsertInLocationDetails(latitude, longitude, locationType,LocationDate);
				String locationLog = "*******" + latitude+"=="+longitude+"=="+locationType+"=="+LocationDate;
			}
			
		} catch (Exception e) {

			e.printStackTrace();
		}

	}




	public void insertSecondaryDataApprovals(int empGlCodeBe, int approvalByEmpGlCode, int approvalByDesiGlCode, String date,
											 String status, int dataCount, String entryDate, String syncFlag, int desiOrder) {

		ContentValues contentValues = new ContentValues();

		contentValues.put("fk_EmpGlCode_BE", empGlCodeBe);
		contentValues.put("fk_EmpGlcode_ApprovalBy", approvalByEmpGlCode);
		contentValues.put("fk_DesiGlCode_ApprovalBy", approvalByDesiGlCode);
		contentValues.put("dtDate", date);
		contentValues.put("chrStatus", status);
		contentValues.put("intDataCount", dataCount);
		contentValues.put("dtEntryDate", entryDate);
		contentValues.put("chrSynch", syncFlag);
		contentValues.put("intDesiOrder", desiOrder);

		db.insert("Secondary_Data_Approval_Details", null, contentValues);
	}

	/**
	 * Inserts a new pre-approved secondary row, or updates the existing one for the same date, channel and product.
	 * The value goes into the column named by valueColumn; decAmt is only written for the decQuantity column.
	 */
	public void insertSecondaryPreApproval(boolean isInsert, int channelGlCodeStk, int productGlCode, double amount,
										   String date, double pts, String approved, int empGlCodeBe,
										   int enterByPersonGlCode, String entryDate, int updateByPersonGlCode,
										   String lastUpdatedDate, String entryType, int gmGlCode, String syncFlag,
										   String valueColumn, float value) {

		ContentValues contentValues = new ContentValues();

		if (isInsert) {
			contentValues.put("fk_ChannelGlCode_Stk", channelGlCodeStk);
			contentValues.put("fk_ProductGlCode", productGlCode);
			// decAmt is written only when valueColumn is decQuantity, ignoring case. For any other
			// value column, amount is ignored on insert and on update.
			if (valueColumn.equalsIgnoreCase("decQuantity")) {
				contentValues.put("decAmt", amount);
			}
			contentValues.put("dtDate", date);
			contentValues.put("decPTS", pts);
			contentValues.put("chrApproved", approved);
			contentValues.put("fk_EmpGlCode_BE", empGlCodeBe);
			contentValues.put("fk_PersonGlCode_EnterBy", enterByPersonGlCode);
			contentValues.put("dtEntryDate", entryDate);
			contentValues.put("fk_PersonGlCode_UpdateBy", updateByPersonGlCode);
			contentValues.put("dtLastupdatedDate", lastUpdatedDate);
			contentValues.put("chrEntryType", entryType);
			contentValues.put("fk_GmGlCode", gmGlCode);
			contentValues.put("chrSynch", syncFlag);
			// valueColumn is used as a column name as given. It must name a real column of
			// Secondary_Data_PreApproved, or the insert fails.
			contentValues.put(valueColumn, value);
			db.insert("Secondary_Data_PreApproved", null, contentValues);
		} else {
			contentValues.put(valueColumn, value);
			if (valueColumn.equalsIgnoreCase("decQuantity")) {
				contentValues.put("decAmt", amount);
			}
			contentValues.put("decPTS", pts);
			contentValues.put("chrSynch", syncFlag);
			contentValues.put("fk_PersonGlCode_UpdateBy", updateByPersonGlCode);
			contentValues.put("dtLastupdatedDate", lastUpdatedDate);
			// The update matches on date, channel and product only, not on fk_EmpGlCode_BE. Every
			// pre-approved row for that combination is overwritten, whichever employee it belongs
			// to.
			String where = "dtDate = ? AND fk_ChannelGlCode_Stk = " + channelGlCodeStk
					+ " AND fk_ProductGlCode = " + productGlCode + " ";
			db.update("Secondary_Data_PreApproved", contentValues, where, new String[]{date});
		}
	}

	/**
	 * Adds an approval row for the day unless an approved row with a lower designation order already exists.
	 * Managers and HO approve directly once secondary data is present; everyone else leaves it pending.
	 */
	public void insertSecondayOnSave(int empGlCodeBe, int approvalByEmpGlCode, int approvalByDesiGlCode, String date,
									 String entryDate, String designation, int desiOrder) {

		// Status is "A" only when the designation is Manager or HO, compared without regard to
		// case, and getSecondaryStatusNEW returns more than zero. Every other designation, and a
		// Manager or HO with a result of zero or less, gets "P".
		String status = !designation.equalsIgnoreCase("Manager") && !designation.equalsIgnoreCase("HO")
				|| getSecondaryStatusNEW(empGlCodeBe, date, designation) <= 0 ? "P" : "A";

		// INSERT ... SELECT ... WHERE NOT EXISTS inserts nothing if this employee already has an
		// approved row for the date with intDataCount 1 and a lower intDesiOrder. So a lower-order
		// approval stops a higher-order approver from adding a row. A pending row, or an approved
		// row of equal or higher order, does not stop the insert.
		String query = "INSERT INTO Secondary_Data_Approval_Details ( \n    fk_EmpGlCode_BE,\n    fk_EmpGlcode_ApprovalBy,\n    fk_DesiGlCode_ApprovalBy,\n    dtDate,\n    chrStatus,\n    intDataCount,\n    dtEntryDate,\n    chrSynch, \n    intDesiOrder \n) \nSELECT "
				+ empGlCodeBe + ",\n       " + approvalByEmpGlCode + ",\n       "
				+ approvalByDesiGlCode + ",\n       ?,\n       '"
				+ status + "',\n       1,\n       ?,\n       'Y',\n       "
				+ desiOrder
				+ "\n WHERE NOT EXISTS ( \n           SELECT NULL\n             FROM Secondary_Data_Approval_Details AS SDAD\n            WHERE intDataCount = 1 AND fk_EmpGlCode_BE = "
				+ empGlCodeBe + " \n                  AND\n                  dtDate = ?"
				+ " \n                   AND\n                  chrStatus = 'A' \n                  AND intDesiOrder < "
				+ desiOrder + " )";

		StringUtils2.logInfo("", query);

		// Bind order follows the three '?' in the text: the inserted dtDate, then dtEntryDate,
		// then the date inside the NOT EXISTS check. The same date is passed twice because it
		// fills two placeholders.
		db.execSQL(query, new Object[]{date, entryDate, date});
	}

	public void insertStartDay(String date, String startDate, String latitude, String longitude, String entryDate, String syncFlag) {

		// A row is written when either coordinate is non-empty; it is skipped only when both are
		// empty strings. A null latitude throws here; a null longitude throws only when latitude
		// is empty.
		if (!latitude.equalsIgnoreCase("")
				|| !longitude.equalsIgnoreCase("")) {

			int empGlCode = getFkEmpGlCode();
			ContentValues contentValues = new ContentValues();
			contentValues.put("fk_EmpGlCode", empGlCode);
			contentValues.put("dtDate", date);
			contentValues.put("dtStartDate", startDate);
			contentValues.put("varLatitude_Start", latitude);
			contentValues.put("varLongitude_Start", longitude);
			contentValues.put("dtEntryDate", entryDate);
			contentValues.put("chrEntryFrom", "M");
			contentValues.put("chrSyncFlag", syncFlag);
			db.insert("DayPunch_Location", null, contentValues);
		}
	}

	public void insertUpdateDrWiseDataSetDetailsAndroid(int tourPlanSetGlCode, String plannedMonth, int empGlCodePlanned, int empGlCode, int refTPTGlCode, String tpType, int cityGlCode, int customerGlCode, int networkTypeGlCode, String plannedDate, String planRemarks, String planRemarksSr, int personGlCode, String entryFrom, String entryDate, String lastUpdatedDate, String deleted, String syncFlag, int empGlCodeWith, boolean TP_Insert, String tableName, String fullDateTime, boolean isFullDate) {

		ContentValues contentValues = new ContentValues();

		// dtPlannedFullDate is set on both the insert and the update path, so an update with
		// isFullDate true also overwrites it.
		if(isFullDate){
			contentValues.put("dtPlannedFullDate", fullDateTime);
		}

		if (TP_Insert) {
			contentValues.put("fk_TPSetGlCode", tourPlanSetGlCode);
			contentValues.put("dtPlannedMonth", plannedMonth);
			contentValues.put("fk_EmpGlCode_Planned", empGlCodePlanned);
			contentValues.put("fk_EmpGlCode", empGlCode);
			contentValues.put("ref_TPTGlCode", refTPTGlCode);
			contentValues.put("chrTPType", tpType);
			contentValues.put("fk_CityGlCode", cityGlCode);
			contentValues.put("fk_AreaGlCode", 0);
			contentValues.put("fk_CustGlCode", customerGlCode);
			contentValues.put("fk_CTGlCode", 1);
			contentValues.put("fk_NWTypeGlCode", networkTypeGlCode);
			contentValues.put("dtPlannedDate", plannedDate);
			contentValues.put("varPlanRemarks", planRemarks);
			contentValues.put("varPlanRemarks_Sr", planRemarksSr);
			contentValues.put("fk_PersonGlCode", personGlCode);
			contentValues.put("chrEntryFrom", entryFrom);
			contentValues.put("dtEntryDate", entryDate);
			contentValues.put("dtLastUpdateDate", lastUpdatedDate);
			contentValues.put("chrDeleted", deleted);
			contentValues.put("fk_EmpGlCode_With", empGlCodeWith);

			contentValues.put("chrSyncFlag", syncFlag);

			db.insert(tableName, null, contentValues);

		} else {

			// The update changes only the planned date and last-update date, plus the full date
			// when isFullDate is set. It matches rows that are not deleted, on customer, city,
			// set, month, type, companion and planned employee.
			contentValues.put("dtPlannedDate", plannedDate);
			contentValues.put("dtLastUpdateDate", lastUpdatedDate);
			StringBuilder where = new StringBuilder();

			where.append("fk_CustGlCode = ").append(customerGlCode);
			where.append(" AND fk_CityGlCode = " + cityGlCode);
			where.append(" AND fk_TPSetGlCode = " + tourPlanSetGlCode);
			where.append(" AND dtPlannedMonth = ?");
			where.append(" AND chrDeleted = 'N'");
			where.append(" AND ref_TPTGlCode = " + refTPTGlCode);
			where.append(" AND chrTPType = ?");
			where.append(" AND fk_EmpGlCode_With = " + empGlCodeWith);
			where.append(" AND fk_EmpGlCode_Planned = " + empGlCodePlanned);

			db.update(tableName, contentValues, where.toString(), new String[]{plannedMonth, tpType});
		}
	}


	public void insertUpdateDrWiseDataSetDetailsAndroidForNWL(int tourPlanSetGlCode, String plannedMonth, int empGlCodePlanned,
															  int empGlCode, int refTPTGlCode, String tpType, int cityGlCode,
															  int customerGlCode, int networkTypeGlCode, String plannedDate, 
															  String planRemarks, String planRemarksSr, int personGlCode, 
															  String entryFrom, String entryDate, String lastUpdatedDate, 
															  String deleted, String syncFlag, int empGlCodeWith, boolean TP_Insert,
															  String tableName, String fullDateTime, boolean isFullDate) {

		ContentValues contentValues = new ContentValues();

		if(isFullDate){
			contentValues.put("dtPlannedFullDate", fullDateTime);
		}

		if (TP_Insert) {
			contentValues.put("fk_TPSetGlCode", tourPlanSetGlCode);
			contentValues.put("dtPlannedMonth", plannedMonth);
			contentValues.put("fk_EmpGlCode_Planned", empGlCodePlanned);
			contentValues.put("fk_EmpGlCode", empGlCode);
			contentValues.put("ref_TPTGlCode", refTPTGlCode);
			contentValues.put("chrTPType", tpType);
			contentValues.put("fk_CityGlCode", cityGlCode);
			contentValues.put("fk_AreaGlCode", 0);
			contentValues.put("fk_CustGlCode", customerGlCode);
			contentValues.put("fk_CTGlCode", 1);
			contentValues.put("fk_NWTypeGlCode", networkTypeGlCode);
			contentValues.put("dtPlannedDate", plannedDate);
			contentValues.put("varPlanRemarks", planRemarks);
			contentValues.put("varPlanRemarks_Sr", planRemarksSr);
			contentValues.put("fk_PersonGlCode", personGlCode);
			contentValues.put("chrEntryFrom", entryFrom);
			contentValues.put("dtEntryDate", entryDate);
			contentValues.put("dtLastUpdateDate", lastUpdatedDate);
			contentValues.put("chrDeleted", deleted);
			contentValues.put("fk_EmpGlCode_With", empGlCodeWith);
			contentValues.put("chrSyncFlag", syncFlag);

			db.insert(tableName, null, contentValues);

		} else {

			// This update matches on network type, set, month, planned employee and type, but not
			// on customer or city. Every non-deleted row with that key gets the new date.
			contentValues.put("dtPlannedDate", plannedDate);
			contentValues.put("dtLastUpdateDate", lastUpdatedDate);

			// The match key here has to agree with isDataAlreadyInsertedForLNW, so that the
			// existence check and this update find the same rows.
			StringBuilder where = new StringBuilder();
			where.append("fk_NWTypeGlCode = ").append(networkTypeGlCode);
			where.append(" AND fk_TPSetGlCode = ").append(tourPlanSetGlCode);
			where.append(" AND dtPlannedMonth = ?");
			where.append(" AND fk_EmpGlCode_Planned = ").append(empGlCodePlanned);
			where.append("  AND chrTPType = ?");
			where.append(" AND chrDeleted = 'N'");
			db.update(tableName, contentValues, where.toString(), new String[]{plannedMonth, tpType});
		}

	}



	public void insertUpdateVisualAidFeedback(String date, int vamGlCode, int empGlCode, int drGlCode, String feedBack, boolean TP_Insert ) {

		ContentValues contentValues = new ContentValues();

		if(TP_Insert){

			contentValues.put("dtDate", date);
			contentValues.put("fk_EmpGlCode", empGlCode);
			contentValues.put("varFeedback", feedBack);
			contentValues.put("fk_VAMGlCode", vamGlCode);
			contentValues.put("fk_DrGlCode", drGlCode);
			contentValues.put("chrSyncFlag", "Y");
			db.insert("Visual_Aids_Dr_Feedback_DayWise", null, contentValues);

		}else{
			String whereClause = "dtDate = ? "
					+ " And fk_DrGlCode = " + drGlCode
					+ " And fk_VAMGlCode = " + vamGlCode
					+ " And fk_EmpGlCode = " + empGlCode;

			contentValues.put("dtDate", date);
			contentValues.put("fk_EmpGlCode", empGlCode);
			contentValues.put("varFeedback", feedBack);
			contentValues.put("fk_VAMGlCode", vamGlCode);
			contentValues.put("fk_DrGlCode", drGlCode);
			contentValues.put("chrSyncFlag", "Y");

			db.update("Visual_Aids_Dr_Feedback_DayWise", contentValues, whereClause, new String[]{date});

		}
	}


	public long insertVisualAdDrFeeedbackData(int doctorGlcode, int visualAidGLcode, String currentDateTime, int empGlCode, String syncFlag ) {

		ContentValues contentValues = new ContentValues();

		contentValues.put("fk_DrGlCode", doctorGlcode);
		contentValues.put("ref_VAMGlCode_Start", visualAidGLcode);
		contentValues.put("dtStartDateTime", currentDateTime);
		contentValues.put("fk_EmpGlCode", empGlCode);
		contentValues.put("chrSyncFlag", syncFlag);

		long i = db.insert("Visual_Aids_Dr_Feedback", null, contentValues);

		return i;
	}

	public void insert_Set_Submit(int tourPlanSetGlCode, String plannedMonth, int empGlCodePlanned,
								  int empGlCode, String setDate, int setGlcode, String approved, String syncFlag) {

		ContentValues contentValues = new ContentValues();

		contentValues.put("fk_TPSetGlCode", tourPlanSetGlCode);
		contentValues.put("dtPlannedMonth", plannedMonth);
		contentValues.put("fk_EmpGlCode_Planned", empGlCodePlanned);
		contentValues.put("fk_EmpGlCode", empGlCode);
		contentValues.put("dtSubmitDate", setDate);
		contentValues.put("fk_EmpGlCode_Sub", setGlcode);
		contentValues.put("dtApprovedDate", "");
		contentValues.put("chrApproved", approved);
		contentValues.put("chrSyncFlag", syncFlag);

		db.insert("TourPlan_SubmitSet", null, contentValues);
	}


	/**
	 * Returns the number of matching non-deleted rows, or 0 when none match. The match key is the
	 * same as the update path of insertUpdateDrWiseDataSetDetailsAndroid, except that chrTPType is
	 * not checked.
	 */
	public int isDataAlreadyInsertedFor(int customerGlCode, int cityGlCode,
										int tpSetGlCode, String plannedMonth, int empGlCodePlanned, 
										int empGlCodeWith) {

		StringBuilder sqlQuery = new StringBuilder();

		sqlQuery.append("SELECT")
				.append(" *")
				.append(" FROM ")
				.append("TourPlan_SetDetails")
				.append(" WHERE ")
				.append("fk_CustGlCode").append(" = ").append(customerGlCode)
				.append(" AND ")
				.append("fk_CityGlCode").append(" = ").append(cityGlCode)
				.append(" AND ")
				.append("fk_TPSetGlCode").append(" = ").append(tpSetGlCode)
				.append(" AND ")
				.append("dtPlannedMonth").append(" = ?")
				.append(" AND ")
				.append("chrDeleted = 'N'")
				.append(" AND ")
				.append("fk_EmpGlCode_With").append(" = ").append(empGlCodeWith)
				.append(" AND ")
				.append("fk_EmpGlCode_Planned").append(" = ").append(empGlCodePlanned).append(" ");

		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{plannedMonth});

		int count = 0;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				count = cursor.getCount();
			}

			cursor.close();
		}

		return count;
	}


	public int isDataAlreadyInsertedForLNW(int networkTypeGlCode, int tpSetGlCode, String plannedMonth,
										   String tpType, int empGlCodePlanned) {

		StringBuilder sqlQuery = new StringBuilder();
		sqlQuery.append("SELECT")
				.append(" * ")
				.append("FROM")
				.append(" TourPlan_SetDetails ")
				.append("WHERE ")
				.append("fk_TPSetGlCode = ").append(tpSetGlCode)
				.append(" AND ")
				.append("dtPlannedMonth = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned = ").append(empGlCodePlanned)
				.append(" AND ")
				.append("chrTPType = ?")
				.append(" AND ")
				.append("fk_NWTypeGlCode = ").append(networkTypeGlCode)
				.append(" AND ")
				.append("chrDeleted = 'N'");

		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{plannedMonth, tpType});

		int count = 0;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				count = cursor.getCount();
			}

			cursor.close();
		}

		return count;
	}


	/**
	 * Returns false only when chrVacant is "N", ignoring case. An unknown employee, or a chrVacant
	 * of any other value, counts as vacant. A null chrVacant throws at the comparison.
	 */
	public boolean isEmpVacant(String empglcode) {
		String query = "SELECT chrVacant FROM Employee_Mst WHERE intGlCode = ?;";

		Cursor cursor = db.rawQuery(query, new String[]{empglcode});

		String data = "";

		if (cursor != null && cursor.moveToFirst()) {
			data = cursor.getString(cursor.getColumnIndex("chrVacant"));
		}

		if (cursor != null) {
			cursor.close();
		}

		if (data.equalsIgnoreCase("N")) {
			return false;
		}

		return true;
	}

	/**
	 * Leave rows are recognised by ref_TPTGlCode 4 and type 'L', with no city or customer and a
	 * non-zero network type. isLeavePlannedForDay runs the identical query.
	 */
	public boolean isLeavePlanned(int tpSetGlCode, String plannedMonth, String plannedDate, int empGlCodePlanned) {

		StringBuilder sqlQuery = new StringBuilder();

		sqlQuery.append("SELECT")
				.append(" *")
				.append(" FROM ")
				.append("TourPlan_SetDetails")
				.append(" WHERE ")
				.append("fk_TPSetGlCode = ").append(tpSetGlCode)
				.append(" AND ")
				.append("dtPlannedMonth = ?")
				.append(" AND ")
				.append("dtPlannedDate = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned = ").append(empGlCodePlanned)
				.append(" AND ")
				.append("ref_TPTGlCode = ").append("4")
				.append(" AND ")
				.append("chrTPType = 'L'")
				.append(" AND ")
				.append("chrDeleted = 'N'")
				.append(" AND ")
				.append("fk_CityGlCode = ").append("0")
				.append(" AND ")
				.append("fk_NWTypeGlCode != ").append("0")
				.append(" AND ")
				.append("fk_CustGlCode = ").append("0");


		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{plannedMonth, plannedDate});

		boolean result = false;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				if (cursor.getCount() > 0) {
					result = true;
				}
			}

			cursor.close();
		}

		return result;
	}


	public boolean isLeavePlannedForDay(int tpSetGlCode, String plannedMonth, String plannedDate, int empGlCodePlanned) {

		StringBuilder sqlQuery = new StringBuilder();

		sqlQuery.append("SELECT")
				.append(" *")
				.append(" FROM ")
				.append("TourPlan_SetDetails")
				.append(" WHERE ")
				.append("fk_TPSetGlCode = ").append(tpSetGlCode)
				.append(" AND ")
				.append("dtPlannedMonth = ?")
				.append(" AND ")
				.append("dtPlannedDate = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned = ").append(empGlCodePlanned)
				.append(" AND ")
				.append("ref_TPTGlCode = ").append("4")
				.append(" AND ")
				.append("chrTPType = 'L'")
				.append(" AND ")
				.append("chrDeleted = 'N'")
				.append(" AND ")
				.append("fk_CityGlCode = ").append("0")
				.append(" AND ")
				.append("fk_NWTypeGlCode != ").append("0")
				.append(" AND ")
				.append("fk_CustGlCode = ").append("0");

		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{plannedMonth, plannedDate});
		boolean result = false;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				if (cursor.getCount() > 0) {
					result = true;
				}
			}

			cursor.close();
		}

		return result;

	}


	/**
	 * Network days use ref_TPTGlCode 3 and type 'N', with the same zero-city, zero-customer,
	 * non-zero network-type shape as leave rows.
	 */
	public boolean isNWPlanned(int tpSetGlCode, String plannedMonth, String plannedDate, int empGlCodePlanned) {

		StringBuilder sqlQuery = new StringBuilder();

		sqlQuery.append("SELECT")
				.append(" *")
				.append(" FROM ")
				.append("TourPlan_SetDetails")
				.append(" WHERE ")
				.append("fk_TPSetGlCode = ").append(tpSetGlCode)
				.append(" AND ")
				.append("dtPlannedMonth = ?")
				.append(" AND ")
				.append("dtPlannedDate = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned = ").append(empGlCodePlanned)
				.append(" AND ")
				.append("ref_TPTGlCode = ").append("3")
				.append(" AND ")
				.append("chrTPType = 'N'")
				.append(" AND ")
				.append("chrDeleted = 'N'")
				.append(" AND ")
				.append("fk_CityGlCode = ").append("0")
				.append(" AND ")
				.append("fk_NWTypeGlCode != ").append("0")
				.append(" AND ")
				.append("fk_CustGlCode = ").append("0");

		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{plannedMonth, plannedDate});
		boolean result = false;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				if (cursor.getCount() > 0) {
					result = true;
				}
			}

			cursor.close();
		}

		return result;

	}


	/**
	 * Online reporting is on only when the "ReportinOnline" tag is "Y", ignoring case. A null tag
	 * value throws here.
	 */
	public Boolean isOnlineVisit(){

		Boolean online = false;

		String reportingOnlineVisit = getTAGName("ReportinOnline");

		if(reportingOnlineVisit.equalsIgnoreCase("Y")) {
			online = true;
		}

		return online;
	}




	public boolean isSecondaryDataInserted( String entryDate, int channelGlCode, int productGlCode)
	{
		String cntQuery = "SELECT Count(*) AS rowCount FROM Secondary_Data WHERE dtDate = ? AND fk_ChannelGlCode_Stk = "+channelGlCode+" AND fk_ProductGlCode = "+productGlCode;

		StringUtils2.logInfo("-->>>", cntQuery);


		Cursor cursor = db.rawQuery(cntQuery, new String[]{entryDate});

		boolean result = false;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				int rowCount = cursor.getInt(cursor.getColumnIndex("rowCount"));
				if (rowCount > 0) {
					result = true;
				}
			}

			cursor.close();
		}

		return result;

	}


	public boolean isSecondaryPreADataInserted( int empGlCodeBe, String entryDate, int channelGlCode, int productGlCode)
	{

		StringBuilder sqlQuery = new StringBuilder();
		sqlQuery.append("SELECT Count(*) AS rowCount FROM Secondary_Data_PreApproved WHERE dtDate = ?")
				.append(" AND fk_ChannelGlCode_Stk = ").append(channelGlCode)
				.append(" AND fk_ProductGlCode").append(" = ").append(productGlCode)
				.append(" AND fk_EmpGlCode_BE").append(" = ").append(empGlCodeBe)
				.append(" ");

		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{entryDate});

		boolean result = false;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				int rowCount = cursor.getInt(cursor.getColumnIndex("rowCount"));
				if (rowCount > 0) {
					result = true;
				}
			}

			cursor.close();
		}

		return result;

	}


	/**
	 * Working days use ref_TPTGlCode 1 and type 'M' with a city set and no network type. isCust
	 * chooses whether a customer must be set (true) or must be absent (false).
	 */
	public boolean isWorkingPlanned(int tpSetGlCode, String plannedMonth, String plannedDate, int empGlCodePlanned, boolean isCust) {

		StringBuilder sqlQuery = new StringBuilder();

		sqlQuery.append("SELECT")
				.append(" *")
				.append(" FROM ")
				.append("TourPlan_SetDetails")
				.append(" WHERE ")
				.append("fk_TPSetGlCode = ").append(tpSetGlCode)
				.append(" AND ")
				.append("dtPlannedMonth = ?")
				.append(" AND ")
				.append("dtPlannedDate = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned = ").append(empGlCodePlanned)
				.append(" AND ")
				.append("ref_TPTGlCode = ").append("1")
				.append(" AND ")
				.append("chrTPType = 'M'")
				.append(" AND ")
				.append("chrDeleted = 'N'")
				.append(" AND ")
				.append("fk_CityGlCode != ").append("0")
				.append(" AND ")
				.append("fk_NWTypeGlCode = ").append("0")
				.append(" ");

		if (isCust) {
			sqlQuery.append("AND ")
					.append("fk_CustGlCode != ").append("0");
		} else {
			sqlQuery.append("AND ")
					.append("fk_CustGlCode = ").append("0");
		}

		Cursor cursor = db.rawQuery(sqlQuery.toString(), new String[]{plannedMonth, plannedDate});

		boolean result = false;

		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				if (cursor.getCount() > 0) {
					result = true;
				}
			}

			cursor.close();
		}

		return result;
	}

	/**
	 * Returns "" when Login has no rows or the query fails, and null when the stored value is
	 * NULL. With several rows, only the first is read.
	 */
	public String lastSyncTimeValidation(){
		String lastSyncTime = "";

		try{

			String query = "select varLastSyncTime from Login";

			Cursor cursor = db.rawQuery(query, null);

			if (cursor != null && cursor.getCount() > 0) {

				if (cursor.moveToFirst()) {

					lastSyncTime = cursor.getString(cursor.getColumnIndex("varLastSyncTime"));
				}
			}

			/* Close Cursor */
			if (cursor != null) {
				cursor.close();
			}

		}catch (Exception e){
			e.printStackTrace();
		}

		return lastSyncTime;
	}


	public ArrayList<NwkLeave> leaveDataNwinfo( int fkempglcode, int tpsetglcode, String planmonth, 
			int planyear, boolean dayWise, int month, int year,
			int dayWiseMode, int date ) {

		String wherequery="";
		// A tpsetglcode of -1 or lower reads the final plan, TourPlan_Final, instead of one set.
		// There a NULL chrDeleted counts as not deleted, and DISTINCT removes repeated dates.
		if(tpsetglcode > -1){
			
			// substr(dtPlannedDate, 9, 2) is the day part of a yyyy-MM-dd date; for "2020-03-07"
			// it gives "07", which parses to 7 further down.
			wherequery = "SELECT substr( dtPlannedDate, 9, 2 ) as plandate, SMS.varSMSReasonCode as smscode " + " FROM " +
					"TourPlan_SetDetails" + " AS TPSD "+
					" inner join SMS_ReasonCode as SMS on "
							+ " TPSD.fk_NWTypeGlCode = SMS.intGlCode " 
							+ " WHERE fk_TPSetGlCode = " + tpsetglcode 
							+ " " + " AND chrDeleted = 'N' "
						    + " AND dtPlannedMonth = ?"
						    + " AND "
						    + " fk_EmpGlCode_Planned = " + fkempglcode;
			
		}else{
			wherequery = "SELECT distinct substr( dtPlannedDate, 9, 2 ) as plandate, SMS.varSMSReasonCode as smscode " + " FROM " +
					"TourPlan_Final" + " AS TPSD "+
					" inner join SMS_ReasonCode as SMS on "
							+ " TPSD.fk_NWTypeGlCode = SMS.intGlCode " 
							+ " WHERE (chrDeleted IS NULL OR chrDeleted = 'N') "
							+ " AND dtPlannedMonth = ?"
						    + " AND "
						    + " fk_EmpGlCode_Planned = " + fkempglcode;
			
		}
		
		if(dayWise)
		{

			// Mode 2 covers the month up to the day before the given date, otherwise from the date to month end
			if(dayWiseMode == 2)
			{
				// Mode 2 runs from day 1 up to date - 1; for month 3 and date 10 it covers 03-01
				// to 03-09. With date 1 the upper bound becomes day 00, so no row matches.
				wherequery += " and strftime( '%Y-%m-%d', dtPlannedDate ) >= strftime( '%Y-%m-%d', '" + year + "-" + NetworkUtils.twoDigits
						( month ) + "-01" + "' ) and  strftime( '%Y-%m-%d', dtPlannedDate )"
						+ " <= strftime( '%Y-%m-%d', '" + year + "-" + NetworkUtils.twoDigits( month ) + "-" + NetworkUtils.twoDigits( date - 1 ) + "' )  ";
			}
			else
			{
				// Other modes run from the given day to the day returned by twoDigits(planyear,
				// month). The upper bound is built from planyear, but the lower bound uses year.
				wherequery += " and strftime( '%Y-%m-%d', dtPlannedDate ) >= strftime( '%Y-%m-%d', '" + year + "-" + NetworkUtils.twoDigits
						( month ) + "-" + NetworkUtils.twoDigits( date ) + "' ) and  strftime( '%Y-%m-%d', dtPlannedDate )"
						+ " <= strftime( '%Y-%m-%d', '" + year + "-" + NetworkUtils.twoDigits( month ) + "-" + NetworkUtils.twoDigits( planyear, month ) + "' )  ";
			}

		}

		StringUtils2.logInfo( "---> ", wherequery );
		// dtPlannedMonth is matched as planyear-planmonth-01. So planmonth must already be two
		// digits, such as "03", and the stored month must use that exact text.
		Cursor cursor = db.rawQuery( wherequery, new String[]{ planyear + "-" + planmonth + "-01" } );

		// The result is null, not an empty list, when no rows match, so callers must check for
		// null.
		ArrayList<NwkLeave> nwkleavearr = null;

		if( cursor != null && cursor.getCount( ) > 0 )
		{
			nwkleavearr = new ArrayList<NwkLeave>( );
			if( cursor.moveToFirst( ) )
			{
				do
				{
					NwkLeave nwtemp = new NwkLeave( );
					// parseInt throws if the day part is not numeric, for example when
					// dtPlannedDate is shorter than ten characters.
					nwtemp.setDates( Integer.parseInt( cursor.getString( cursor.getColumnIndex( "plandate" ) ) ) );
					nwtemp.setNekleave( cursor.getString( cursor.getColumnIndex( "smscode" ) ) );

					nwkleavearr.add( nwtemp );
				} while( cursor.moveToNext( ) );

			}
			cursor.close( );
		}

		return nwkleavearr;

	}



    public ArrayList<Product_Support_Data> list_of_Products(int gl_code, String support_month, String support_year) {
        // An empty-string or null decSupportQty reads as 0. A product linked to the doctor but
        // with no support row that month still appears, because of the LEFT JOIN.
        String sqlSelectQuery = "SELECT DISTINCT PM.intGlCode AS Code,\n                PM.varProductName AS ProductName,\n                CASE\n                     WHEN DPS.decSupportQty = '' THEN 0 \n                     ELSE ifnull( DPS.decSupportQty, 0 ) \n                END AS productValue\n           FROM Product_Mst AS PM\n                INNER JOIN Doctor_Product AS DP\n                        ON dp.fk_ProductGlCode = PM.intGlCode\n                LEFT JOIN Dr_Product_Support AS DPS\n                       ON dp.fk_ProductGlCode = DPS.fk_ProductGlCode \nAND\nDPS.fk_DrGlCode = DP.fk_DrGlCode \nAND\nDPS.dtSupportMonth = ?\n          WHERE DP.fk_DrGlCode = "
                + gl_code + "\n          ORDER BY PM.varProductName;\n";
        // The bound month key is plain text and must equal the stored dtSupportMonth exactly.
        // Month "3" gives "yyyy-3-01", which is a different string from "yyyy-03-01", so callers
        // must pass the month in the stored form.
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{support_year + "-" + support_month + "-01"});
        ArrayList<Product_Support_Data> data_product = null;
        // With no rows, this returns null rather than an empty list, so callers must check for
        // null.
        if (cursor != null && cursor.getCount() > 0) {
            data_product = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    Product_Support_Data prd_detail = new Product_Support_Data();
                    int code = cursor.getInt(cursor.getColumnIndex("Code"));
                    String productName = cursor.getString(cursor.getColumnIndex("ProductName"));
                    String productValue = cursor.getString(cursor.getColumnIndex("productValue"));
                    prd_detail.setCode(code);
                    prd_detail.setProductName(productName);
                    prd_detail.setProductValue(productValue);
                    data_product.add(prd_detail);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return data_product;
    }

    public ArrayList<Support_mainlistdata> loadlistviewSupport(String month, String year, int desiGlCode, int empGlCode, String frm_screen) {

        String sqlSelectQuery;
        // The arguments of equalsParts are passed as they stand. The first branch totals
        // Dr_Support_Entry.decSupportValue, the other totals Dr_Product_Support.decSupportQty.
        if (StringUtils2.equalsParts("Screen come from ", frm_screen, "Support")) {
            // desiGlCode is matched against fk_EmpGlCode_BE and empGlCode against fk_GmGlCode. The
            // LEFT JOIN keeps categories with no entries in that month, with RxCount 0 and Support
            // Value 0.
            sqlSelectQuery = "SELECT  DC.varCategory AS Category ,DC.intGlCode AS Code,  COUNT(DISTINCT DD.intGlCode) AS DrCount ,  COUNT(DISTINCT DSE.fk_DrGlCode) AS [RxCount] ,  SUM(Ifnull(DSE.decSupportValue,0)) AS [Support Value]  FROM    Doctor_Details AS DD  INNER JOIN Dr_Category AS DC ON DD.fk_DCGlCode = DC.intGlCode  LEFT JOIN Dr_Support_Entry AS DSE ON DSE.fk_DrGlCode = DD.intGlCode  AND DSE.dtSupportMonth = ?  WHERE   DD.fk_EmpGlCode_BE = "
                    + desiGlCode + "  AND DD.fk_GmGlCode = " + empGlCode
                    + "  GROUP BY DC.varCategory  , DC.intGlCode";
        } else {
            sqlSelectQuery = "SELECT  DC.varCategory AS Category ,DC.intGlCode AS Code,  COUNT(DISTINCT DD.intGlCode) AS DrCount ,  COUNT(DISTINCT DPS.fk_DrGlCode) AS [RxCount] ,  SUM(Ifnull(DPS.decSupportQty,0)) AS [Support Value]  FROM    Doctor_Details AS DD  INNER JOIN Dr_Category AS DC ON DD.fk_DCGlCode = DC.intGlCode  LEFT JOIN Dr_Product_Support AS DPS ON DPS.fk_DrGlCode = DD.intGlCode  AND DPS.dtSupportMonth = ?  WHERE   DD.fk_EmpGlCode_BE = "
                    + desiGlCode + "  AND DD.fk_GmGlCode = " + empGlCode
                    + "  GROUP BY DC.varCategory ,DC.intGlCode";
        }
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{year + "-" + month + "-01"});
        ArrayList<Support_mainlistdata> mainlistdataArrayList = null;
        // With no rows, this returns null, not an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            mainlistdataArrayList = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    String category = cursor.getString(cursor.getColumnIndex("Category"));
                    String drcount = cursor.getString(cursor.getColumnIndex("DrCount"));
                    String rx_count = cursor.getString(cursor.getColumnIndex("RxCount"));
                    // The alias contains a space, so the lookup name must match it exactly, space
                    // included.
                    String Support_Value = cursor.getString(cursor.getColumnIndex("Support Value"));
                    Support_mainlistdata data = new Support_mainlistdata();
                    int listcode = cursor.getInt(cursor.getColumnIndex("Code"));
                    data.setCategory(category);
                    data.setDrcount(drcount);
                    data.setRxcount(rx_count);
                    data.setSupportvalue(Support_Value);
                    data.setListcode(listcode);
                    mainlistdataArrayList.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return mainlistdataArrayList;
    }

    public LockModule lockModule(String module_name) {
        // Only the first matching row is read. null is returned when the module has no row.
        Cursor cursor = db.rawQuery("select * from LockingDaysLimit where  varModuleName = ?", new String[]{module_name});
        LockModule lockMst = null;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                lockMst = new LockModule();
                lockMst.setDtMonth(cursor.getString(cursor.getColumnIndex("dtMonth")));
                lockMst.setChrLockType(cursor.getString(cursor.getColumnIndex("chrLockType")));
                lockMst.setVarMessage(cursor.getString(cursor.getColumnIndex("varMessage")));
                lockMst.setChrAllowToUpload(cursor.getString(cursor.getColumnIndex("chrAllowToUpload")));
                lockMst.setVarModuleName(cursor.getString(cursor.getColumnIndex("varModuleName")));
            }
            cursor.close();
        }
        return lockMst;
    }


    /**
     * DBHelper must be assigned before this call, and db stays null until it runs, so every query
     * method depends on open() first. It returns this so the call can be chained.
     */
    public DBAdapter open() {
        db = DBHelper.getWritableDatabase();
        // The check is strictly greater than 27, so write-ahead logging is turned off only from
        // API 28 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            db.disableWriteAheadLogging();
        }
        return this;
    }

    public double productPTSValue(int get_fk_ProductGlCode, int get_fkStateGlcode) {
        // A blank or null decPTS counts as 1. When no row exists for the product and state, the
        // method returns 0.0 instead, so callers see 0 and 1 as different cases.
        String sqlSelectQuery = "SELECT\n  CASE\n  WHEN PM.decPTS = '' THEN 1\n  WHEN PM.decPTS IS NULL THEN 1\n  ELSE\n    pm.decPTS\n  END\n    AS decValue\nFROM State_Wise_PTS AS PM\nWHERE pm.fk_ProductGlCode = " + get_fk_ProductGlCode +
                "  and pm.fk_StateGlCode = " + get_fkStateGlcode;
        Cursor cursor = db.rawQuery(sqlSelectQuery, null);
        double decimal = 0.0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                decimal = cursor.getDouble(cursor.getColumnIndex("decValue"));
            }
            cursor.close();
        }
        return decimal;
    }

    public int productStateGlCode(int fkCityGlCOde) {
        // The argument is compared with DD.intGlCode, the doctor row, and the state comes from
        // that doctor's geo_mst row. It returns 0 when nothing matches.
        String sqlSelectQuery =  StringUtils2.concat("SELECT\n  GM.fk_StateGlCode AS stateGlCode\nFROM doctor_details AS DD INNER JOIN geo_mst AS GM ON dd.fk_GmGlCode = GM.intGlCode\nWHERE DD.intGlCode = ",fkCityGlCOde,"");
        Cursor cursor = db.rawQuery(sqlSelectQuery, null);
        int stateGlCode = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                stateGlCode = cursor.getInt(cursor.getColumnIndex("stateGlCode"));
            }
            cursor.close();
        }
        return stateGlCode;
    }

    public int product_supportSaveCount(String month, String year, int fkDrGlCode, int fk_productGlCode) {
        // COUNT always yields one row, so this returns 0 rather than failing when no entry exists
        // for that doctor, product and month.
        String sqlSelectQuery = "SELECT count(DPS.intGlCode) AS [supportCount] FROM   Dr_Product_Support  AS [DPS]  WHERE DPS.fk_DrGlCode  = " + fkDrGlCode + " AND  DPS.fk_ProductGlCode = " + fk_productGlCode + " AND  DPS.dtSupportMonth  = ?";
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{year + "-" + month + "-01"});
        int supportCount = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                supportCount = cursor.getInt(cursor.getColumnIndex("supportCount"));
            }
            cursor.close();
        }
        return supportCount;
    }

    public void product_support_saveInsertvalue(int dr_gl_code, int fk_productGlCode, String support_month, String support_year, int patient_value
            , String doy, boolean update_flag, double support_value) {
        ContentValues contentValues = new ContentValues();
        // true inserts a new row, false updates the doctor's existing row for the product
        if (update_flag) {
            contentValues.put("fk_DrGlCode", dr_gl_code);
            contentValues.put("fk_ProductGlCode", fk_productGlCode);
            contentValues.put("dtSupportMonth", support_year + "-" + support_month + "-01");
            // patient_value is an int stored as decSupportQty, while support_value goes to
            // decSupportValue.
            contentValues.put("decSupportQty", patient_value);
            contentValues.put("decSupportValue",support_value);
            contentValues.put("dtEntryDate", doy);
            // New rows start not deleted and flagged for sync. The update path re-sets chrSyncFlag
            // to "Y" as well.
            contentValues.put("chrDeleted", "N");
            contentValues.put("chrSyncFlag", "Y");
            db.insert("Dr_Product_Support", null, contentValues);
        } else {
            contentValues.put("decSupportQty", patient_value);
            contentValues.put("decSupportValue",support_value);
            contentValues.put("chrSyncFlag", "Y");
            contentValues.put("dtEntryDate", doy);
            String where = "fk_DrGlCode = " + dr_gl_code + " And fk_ProductGlCode =" + fk_productGlCode + " And dtSupportMonth = ?";
            db.update("Dr_Product_Support", contentValues, where, new String[]{support_year + "-" + support_month + "-01"});
        }
    }

    public String reminderDrVisit_PostCall(String date, int drGlCode) {
        String sqlSelectQuery =  "SELECT chrReminder  as count FROM DrVisit_PostCall AS VADF WHERE VADF.fk_DrGlCode = " + drGlCode + " AND VADF.fk_EmpGlCode = " + this.getFkEmpGlCode() + " AND VADF.dtDate = ? AND chrDeleteFlag = 'N'";
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{date});
        // When no row matches, this returns "", which callers cannot tell apart from a stored
        // empty chrReminder.
        String counts = "";
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                counts = cursor.getString(cursor.getColumnIndex("count"));
            }
            cursor.close();
        }
        return counts;
    }

    public int secondaryUpdateCountBE(int empGlCode, String date, int desiOrder) {
        // The LEFT JOIN with IfNULL treats an approval without a matching designation as order 0.
        // Such rows are counted whenever desiOrder is above 0.
        String sqlSelectQuery =  "SELECT COUNT( SDAD.intGlCode ) as count \n  FROM Secondary_Data_Approval_Details AS SDAD\n       LEFT JOIN Designation_Mst AS DM\n              ON Dm.intGLCode = SDAD.fk_DesiGlCode_ApprovalBy\n WHERE fk_EmpGlCode_BE = "
                + empGlCode + " \n       AND\n       SDAD.dtDate = ?"
                + " \n       AND\n       chrStatus = 'A' \n       AND\n       IfNULL( DM.intDesiOrder, 0 ) < "
                + desiOrder;
        // The logged text still holds the "?" placeholder, not the date.
        StringUtils2.logDebug("-->>",sqlSelectQuery);
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{date});
        int counts = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                counts = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
        }
        return counts;
    }

    public Supportsecondlevel  secondlevelinfoadapter(int drGlCode, String month, String year , int glCode, int empGlCode, int FK_DesiGlCode, String frm_srn) {
        String sqlSelectQuery;
        Supportsecondlevel secondlevel;
        // frm_srn must not be null, since equalsIgnoreCase is called on it. "Support" in any
        // letter case reads Dr_Support_Entry; any other value reads the per-product table.
        if (frm_srn.equalsIgnoreCase("Support")) {
            // This branch has no aggregate, so zero rows give a null result. If several rows
            // match, only the first is read.
            sqlSelectQuery = "SELECT  DD.varDrName AS [DrName] ,DD.varSMSCode as smsCode,MS.varSpeciality AS speciality,  DD.intGlCode AS [code],CM.varCityName AS cityName,DC.varCategory AS category,  ifnull(DPS.decSupportValue,0) as Supportcount  FROM Doctor_Details AS DD  LEFT JOIN Dr_Support_Entry AS DPS ON DPS.fk_DrGlCode = DD.intGlCode  AND DPS.dtSupportMonth = ?"
                    + "  INNER JOIN Medical_Speciality AS MS ON DD.fk_MedSpecGlCode = MS.intGlCode  INNER JOIN City_Mst AS CM  ON CM.intGLCode = DD.fk_CityGlCOde  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DcGlCode  WHERE   DD.fk_EmpGlCode_BE = "
                    + empGlCode + "  AND DD.fk_DCGlCode = " + glCode + "  AND DD.fk_GmGlCode = "
                    + FK_DesiGlCode + "  AND DD.intGlCode = " + drGlCode + " and MS.chrMapped = 'Y'";
        } else {
            // SUM with no GROUP BY always gives exactly one row, even when no doctor matches. In
            // that case the result is non-null, but the name and other fields are null and
            // Supportcount is 0.
            sqlSelectQuery = "SELECT  DD.varDrName AS [DrName] ,DD.varSMSCode as smsCode,MS.varSpeciality AS speciality,  DD.intGlCode AS [code],CM.varCityName AS cityName,DC.varCategory AS category,  sum(ifnull(DPS.decSupportQty,0)) as Supportcount  FROM Doctor_Details AS DD  LEFT JOIN Dr_Product_Support AS DPS ON DPS.fk_DrGlCode = DD.intGlCode  AND DPS.dtSupportMonth = ?"
                    + "  INNER JOIN Medical_Speciality AS MS ON DD.fk_MedSpecGlCode = MS.intGlCode  INNER JOIN City_Mst AS CM  ON CM.intGLCode = DD.fk_CityGlCOde  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DcGlCode  WHERE   DD.fk_EmpGlCode_BE = "
                    + empGlCode + "  AND DD.fk_DCGlCode = " + glCode + "  AND DD.fk_GmGlCode = "
                    + FK_DesiGlCode + "  AND DD.intGlCode = " + drGlCode + " and MS.chrMapped = 'Y'";
        }
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{year + "-" + month + "-01"});
        secondlevel = null;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                secondlevel = new Supportsecondlevel();
                String drName = cursor.getString(cursor.getColumnIndex("DrName"));
                String suppoertcount = cursor.getString(cursor.getColumnIndex("Supportcount"));
                String smsCode = cursor.getString(cursor.getColumnIndex("smsCode"));
                String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                String speciality = cursor.getString(cursor.getColumnIndex("speciality"));
                String category =cursor.getString(cursor.getColumnIndex("category"));

                secondlevel.setDrname(drName);
                secondlevel.setSupport_count(suppoertcount);
                secondlevel.setSmscode(smsCode);
                secondlevel.setCityname(cityName);
                secondlevel.setSpeciality(speciality);
                secondlevel.setCategory(category);

            }
            cursor.close();
        }
        return secondlevel;
    }

    public int selectBrandImages(){
        String sqlSelectQuery = "SELECT intGlCode\n" +
                "  FROM Visual_Aids_Type_Mst\n" +
                " WHERE varTypeCode = 'BRD'\n" +
                " ORDER BY intGlCode;";
        Cursor cursor = db.rawQuery(sqlSelectQuery, null);
        int code=0;
        // It returns 0 when no 'BRD' type exists.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // keeps the code of the last (highest) row
                do {
                    code = cursor.getInt(cursor.getColumnIndex("intGlCode"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return code;
    }

    public int setisSubmitorNot(int fkEmpGlCode, String select_month, int year, int fkTPSetGlCode) {
        // CASE folds the count to 1 when any submitted set exists and 0 otherwise. The method also
        // returns 0 when the cursor is null.
        String query = "SELECT CASE WHEN Count(*) > 0 THEN 1  ELSE 0 END AS rowCount  FROM TourPlan_SubmitSet  WHERE fk_TPSetGlCode = "
                + fkTPSetGlCode
                + "  AND dtPlannedMonth = ?"
                + "   AND fk_EmpGlCode_Planned = " + fkEmpGlCode;
        Cursor cursor = db.rawQuery(query, new String[]{year + "-" + select_month + "-01"});
        return cursor != null ? StringUtils2.firstInt(cursor,"rowCount") : 0;
    }

    public int submit_Set_Count(int regionGlCode, int setGlCode, String select_month, int year, int reporting_gl_code) {
        // The arguments map to columns of different names: reporting_gl_code to fk_TPSetGlCode,
        // regionGlCode to fk_EmpGlCode, and setGlCode to fk_EmpGlCode_Planned.
        String query = "SELECT Count(DISTINCT TPSDA.intGlCode) AS dataCount  FROM TourPlan_SetDetails AS TPSDA  WHERE TPSDA.dtPlannedMonth = ?"
                + "  AND TPSDA.fk_TPSetGlCode = "
                + reporting_gl_code + "  AND TPSDA.fk_EmpGlCode = " + regionGlCode + "  AND TPSDA.fk_EmpGlCode_Planned = "
                + setGlCode + " AND chrDeleted = 'N'";
        StringUtils2.logDebug("1::->",query);
        Cursor cursor = db.rawQuery(query, new String[]{year + "-" + select_month + "-01"});
        int setCount = 0;
        if (cursor != null) {
            setCount = StringUtils2.firstInt(cursor,"dataCount");
        }
        return setCount;
    }

    public void supportInsertvalue(int dr_gl_code, String support_month, String support_year, float patient_value, String doy, boolean update_flag) {
        ContentValues contentValues = new ContentValues();
        // true inserts a new row, false updates the doctor's existing row
        if (update_flag) {
            contentValues.put("fk_DrGlCode", dr_gl_code);
            contentValues.put("dtSupportMonth", support_year + "-" + support_month + "-01");
            // patient_value is a float here, unlike the int quantity in the per-product table.
            contentValues.put("decSupportValue", patient_value);
            contentValues.put("dtEntryDate", doy);
            contentValues.put("chrDeleted", "N");
            contentValues.put("chrSyncFlag", "Y");
            db.insert("Dr_Support_Entry", null, contentValues);
        } else {
            contentValues.put("decSupportValue", patient_value);
            contentValues.put("chrSyncFlag", "Y");
            contentValues.put("dtEntryDate", doy);
            String where = "fk_DrGlCode = " + dr_gl_code + " And dtSupportMonth = ?";
            db.update("Dr_Support_Entry", contentValues, where, new String[]{support_year + "-" + support_month + "-01"});
        }
    }

    public int supportSaveCount(String month, String year, int fkDrGlCode) {
        // One row is always returned, so the result is 0 when the doctor has no entry for the
        // month.
        String query = "SELECT count( DSE.intGlCode) AS [countData] FROM Dr_Support_Entry AS DSE  WHERE DSE.fk_DrGlCode = "+fkDrGlCode+  " AND  DSE.dtSupportMonth = ?";
        Cursor cursor = db.rawQuery(query, new String[]{year + "-" + month + "-01"});
        int prdCount = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                prdCount = cursor.getInt(cursor.getColumnIndex("countData"));
            }
            cursor.close();
        }
        return prdCount;
    }

    public ArrayList<Tp_approval_parentdata> tp_Approval_Parentdata(String selected_month, int year, int BEDest_code , int EmpGlCode, String app_code2) {
        // 'L' as the approval code lists every state
        String sqlSelectQuery = "select DISTINCT TPSS.fk_EmpGlCode as fk_EmpGlCode,  EM_Frm.varEmpName as varEmpName  from TourPlan_SubmitSet as TPSS  inner join Employee_Mst as EM_Frm on EM_Frm.intGlCode=TPSS.fk_EmpGlCode_Planned  where  TPSS.dtPlannedMonth=?"
                + "  and EM_Frm.fk_DesiGlCode =" + BEDest_code
                + "  AND TPSS.fk_EmpGlCode_Sub= " + EmpGlCode
                + "  and ( TPSS.chrApproved=? or ? = 'L' ) ";

        // The argument order follows the three "?" in the query: month key, then app_code2 twice,
        // once for chrApproved and once for the 'L' test.
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{year + "-" + selected_month + "-01", app_code2, app_code2});
        ArrayList<Tp_approval_parentdata> parentdataArrayList = null;
        if (cursor != null && cursor.getCount() > 0) {
            parentdataArrayList = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    Tp_approval_parentdata parentdata = new Tp_approval_parentdata();
                    // Only fk_EmpGlCode is read, although varEmpName is selected too. DISTINCT
                    // makes each employee appear once. With no rows, the result is null.
                    int fk_empglcode = cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode"));
                    parentdata.setFk_empglcode( fk_empglcode);

                    parentdataArrayList.add(parentdata);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return parentdataArrayList;
    }


	
	/**
	 * Marks the month's existing final plan rows as deleted, copies the set
	 * details into the final plan and marks the submitted set as approved.
	 * Returns the codes of the rows marked deleted, or null when there were none.
	 **/
	public ArrayList<Integer> tp_Approval_onclickApprove(String pstrMonth,
			int piYear, int piSubEmp, int piTPSetGlCode, String pstrSysDate) {
		ArrayList<Integer> arrInt = null;
		StringBuilder lstrTPSGlCode = new StringBuilder();
		// The month is stored as the first day of the month, for example year 2024 and month "03"
		// give "2024-03-01". pstrMonth must already be two digits, or the string will not match
		// stored dates.
		String lstrPlannedMonth = piYear + "-" + pstrMonth + "-01";
		String mstrQuery = StringUtils2.build(
						"SELECT DISTINCT TPF.intGlCode AS code "
								+ " FROM TourPlan_Final AS TPF "
								+ " INNER JOIN TourPlan_SetDetails AS TPSD "
								+ " on TPF.dtPlannedDate = TPSD.dtPlannedDate AND "
								+ " TPF.fk_EmpGlCode_Planned  = TPSD.fk_EmpGlCode_Planned "
								+ " WHERE TPSD.fk_TPSetGlCode = ", piTPSetGlCode,
						" AND  TPSD.fk_EmpGlCode_Planned = ", piSubEmp,
						" AND  TPSD.dtPlannedMonth = ?    ");
		Cursor pCursor = db.rawQuery(mstrQuery, new String[] { lstrPlannedMonth });
		if (pCursor != null && pCursor.getCount() > 0) {
			arrInt = new ArrayList<Integer>();
			if (pCursor.moveToFirst()) {
				do {
					arrInt.add(pCursor.getInt(pCursor
							.getColumnIndex("code")));
				} while (pCursor.moveToNext());
			}
			pCursor.close();
		}
		// The list is either null or non-empty here, because it is created only after getCount
		// reported rows.
		if (arrInt != null && arrInt.size() > 0) {
			for (int i = 0; i < arrInt.size(); i++) {
				lstrTPSGlCode.append(arrInt.get(i)).append(", ");
			}
			String lstrTpstgl = lstrTPSGlCode.toString();
			if (lstrTpstgl.trim().length() > 0) {
				// Drops the trailing ", " left by the loop, so codes 4 and 9 give "4, 9" for the
				// IN list.
				lstrTpstgl = StringUtils2.build(lstrTpstgl, -2, 0);
			}
			if (lstrTpstgl.trim().length() > 0) {
				// Old final rows for the same planned dates and employee are soft-deleted before
				// the insert below, so each date keeps one live row afterwards; the two steps must
				// stay in this order.
				mstrQuery = "UPDATE TourPlan_Final "
						+ "SET chrDeleted = 'Y', "
						+ "chrSyncFlag = 'Y' "
						+ "WHERE intGlCode IN (" + lstrTpstgl + ")";
				db.execSQL(mstrQuery);
			}
		}
		
		StringBuilder lstrInsf = new StringBuilder();
		// Copies only set-detail rows that are not deleted, and stamps each with the given entry
		// date, sync flag 'Y' and deleted flag 'N'.
		lstrInsf.append("INSERT  INTO TourPlan_Final ")
				.append(" ( fk_TPSetGlCode , ")
				.append("   dtPlannedMonth , ")
				.append(" fk_EmpGlCode_Planned , ")
				.append("   fk_EmpGlCode , ").append(" ref_TPTGlCode , ")
				.append(" chrTPType , ").append(" fk_CityGlCode , ")
				.append(" fk_AreaGlCode , ").append(" fk_CustGlCode , ")
				.append(" fk_CTGlCode , ").append(" fk_NWTypeGlCode , ")
				.append(" dtPlannedDate , ")
				.append(" varPlanRemarks , ")
				.append(" varPlanRemarks_Sr , ")
				.append(" fk_PersonGlCode , ").append(" chrEntryFrom , ")
				.append(" dtEntryDate , ")
				.append(" fk_EmpGlCode_With , ")
				.append(" chrSyncFlag , ").append(" chrDeleted ")
				.append(" )  SELECT  fk_TPSetGlCode , ")
				.append(" dtPlannedMonth , ")
				.append("      fk_EmpGlCode_Planned , ")
				.append("      fk_EmpGlCode , ")
				.append("      ref_TPTGlCode , ").append("      chrTPType , ")
				.append("      fk_CityGlCode , ")
				.append("      fk_AreaGlCode , ")
				.append("      fk_CustGlCode , ").append("      fk_CTGlCode , ")
				.append("      fk_NWTypeGlCode , ")
				.append("      dtPlannedDate , ")
				.append("      varPlanRemarks , ")
				.append("      varPlanRemarks_Sr , ")
				.append("      fk_PersonGlCode , ")
				.append("      chrEntryFrom , ").append("     ");
		lstrInsf.append("? dtEntryDate , ")
				.append("      fk_EmpGlCode_With , ")
				.append("      'Y' AS chrSyncFlag, ")
				.append("      'N' AS chrDeleted ")
				.append("  FROM    TourPlan_SetDetails  ")
				.append("WHERE   fk_TPSetGlCode = ")
				.append(piTPSetGlCode).append("      AND fk_EmpGlCode_Planned = ");
		lstrInsf.append(piSubEmp)
				.append("             AND dtPlannedMonth = ?")
				.append("       AND chrDeleted = 'N' ");
		mstrQuery = lstrInsf.toString();
		// Bind order follows the placeholders: the entry date goes first in the SELECT list, then
		// the planned month in the WHERE clause.
		db.execSQL(mstrQuery, new Object[] { pstrSysDate, lstrPlannedMonth });
		StringBuilder lstrUpds = new StringBuilder();
		// The submitted set is marked approved only after the final rows are written. The approver
		// code and today's date come from this adapter and SQLite.
		lstrUpds.append("UPDATE TourPlan_SubmitSet ")
				.append("SET ")
				.append("chrApproved = 'A' ")
				.append(", chrSyncFlag = 'Y' ").append(",  fk_EmpGlCode_Appr = ")
				.append(this.getFkEmpGlCode()).append(",").append("dtApprovedDate = ")
				.append("strftime('%Y-%m-%d', 'now') ")
				.append("WHERE fk_TPSetGlCode = ").append(piTPSetGlCode)
				.append(" AND  dtPlannedMonth = ?")
				.append(" AND  fk_EmpGlCode_Planned = ").append(piSubEmp).append(" ");
		mstrQuery = lstrUpds.toString();
		db.execSQL(mstrQuery, new Object[] { lstrPlannedMonth });
		// Returns the codes soft-deleted above so the caller can act on them, or null when no
		// earlier final rows matched.
		return arrInt;

	}

	public Cursor tp_Approval_secondleveRelation(String pstrMonth,
			int pstrYear, int lstrDesiGlCode, int lstrSubEmp, String lstrApprove,
			int lstrEmp) {

		// 'L' as approval code lists every set
		String mstrQuery = "select  TPSS.fk_TPSetGlCode as fk_TPSetGlCode,  "
				+ "TPS.varSetName AS varSetName "
				+ " from TourPlan_SubmitSet as TPSS "
				+ " inner join TourPlan_Set as TPS on  TPS.intGlCode  = TPSS.fk_TPSetGlCode "
				+ " inner join Employee_Mst as EM_Frm on EM_Frm.intGlCode=TPSS.fk_EmpGlCode_Planned "
				+ " where  TPSS.dtPlannedMonth= ? "
				+ "  and EM_Frm.fk_DesiGlCode =" + lstrDesiGlCode
				+ "  AND TPSS.fk_EmpGlCode_Sub= " + lstrSubEmp
				+ "  and (TPSS.chrApproved= ?  or ? = 'L'  ) "
				+ " and TPSS.fk_EmpGlCode= " + lstrEmp + "  ";

		Cursor mCursor = db.rawQuery(mstrQuery, new String[] {
				pstrYear + "-" + pstrMonth + "-01", lstrApprove, lstrApprove });
		// The cursor is returned open, positioned on its first row when there is one. The caller
		// owns it and must close it.
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public void tp_approval_onclickreject(String pstrMonth, int pstryear,
			int lstrEmpCode, int lstrSetCode, String lstrReason2) {
		// A rejection uses the same key as approval: set, planned month and planned employee. The
		// reason is bound rather than concatenated, so quotes in it are kept.
		String mstrQuery = "UPDATE TourPlan_SubmitSet "
				+ "SET chrApproved = 'R' " + ", chrSyncFlag = 'Y' "
				+ ", fk_EmpGlCode_Appr = " + this.getFkEmpGlCode()
				+ ", dtApprovedDate = "
				+ "strftime('%Y-%m-%d', 'now')" + ", varRejectReason = ?"
				+ " WHERE fk_TPSetGlCode = " + lstrSetCode + " AND "
				+ " dtPlannedMonth = ?"
				+ " AND  fk_EmpGlCode_Planned = " + lstrEmpCode + " ";
				
		db.execSQL(mstrQuery, new Object[] { lstrReason2,
				pstryear + "-" + pstrMonth + "-01" });
	}

	public Cursor tp_approval_thirdlevelrelation(String pstrMonth,
			int pstrYear, int lstrDesiGlCode, int lstrSubEmp, String lstrCode,
			int lstrEmp, int lstrTpSetGlcode) {

		String mstrQuery = "select TPSS.fk_TpSetGlCode as fk_TpSetGlCode,  Em.varEmpName as varEmpName,  " +
				"TPSS.dtApprovedDate as dtApprovedDate  from TourPlan_SubmitSet as TPSS " + 
				" inner join TourPlan_Set as TPS on  TPS.intGlCode  = TPSS.fk_TPSetGlCode " + 
				" inner join Employee_Mst as EM on EM.intGlCode=TPSS.fk_EmpGlCode_Sub " + 
				" inner join Employee_Mst as EM_Frm on EM_Frm.intGlCode=TPSS.fk_EmpGlCode_Planned " + 
				" where  TPSS.dtPlannedMonth= ? "+ 
				" and EM_Frm.fk_DesiGlCode =" + lstrDesiGlCode+ "  "+ 
				" AND TPSS.fk_EmpGlCode_Sub=" + lstrSubEmp+ " " + 
				" and  ( TPSS.chrApproved= ? or ? = 'L'" + " ) " + 
				" and TPSS.fk_EmpGlCode=" + lstrEmp+ " " + 
				" and tpss.fk_TpSetGlCode=" + lstrTpSetGlcode + " ";

		Cursor mCursor = db.rawQuery(mstrQuery, new String[] {
				pstrYear + "-" + pstrMonth + "-" + "01", lstrCode, lstrCode });
		// Same contract as the second-level query: an open cursor on its first row, closed by the
		// caller.
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Tp_approval_parentchild tp_parent_childinfo (String pstrMonth,
			int pstrYear, int lstrDesiGlCode, int lstrSubEmp, String lstrCode,
			String plstrEmpCode, String plstrSetCode) {

		Tp_approval_parentchild lstricriteria_visitplanning_hq_outside_hq_allowance_data = null;

		String mstrQuery = "select TPSS.fk_TPSetGlCode as fk_TPSetGlCode,EM_Frm.varEmpName as varEmpName,  "
				+ "TPS.varSetName AS varSetName, "
				+ " TPSS.dtSubmitDate as dtSubmitDate,TPSS.chrApproved as chrApprove "
				+ " from TourPlan_SubmitSet as TPSS "
		+ " inner join TourPlan_Set as TPS on  TPS.intGlCode  = TPSS.fk_TPSetGlCode "
		+ " inner join Employee_Mst as EM_Frm on EM_Frm.intGlCode=TPSS.fk_EmpGlCode_Planned "
		+ " where  TPSS.dtPlannedMonth= ? "
		+ "  and EM_Frm.fk_DesiGlCode =" + lstrDesiGlCode
		+ "  AND TPSS.fk_EmpGlCode_Sub= " + lstrSubEmp
		+ "  and ( TPSS.chrApproved= ?  or ? = 'L'  ) "
		+ " and TPSS.fk_EmpGlCode= ?  "
		+ " AND tpss.fk_TPSetGlCode= ? ";
		
		Cursor mCursor = db.rawQuery(mstrQuery, new String[] {
				pstrYear + "-" + pstrMonth + "-01", lstrCode, lstrCode,
				plstrEmpCode, plstrSetCode });
		if (mCursor != null && mCursor.getCount() > 0) {
			// With several matching rows each loop overwrites the fields, so the result holds the
			// last row; null means no match.
			lstricriteria_visitplanning_hq_outside_hq_allowance_data = new Tp_approval_parentchild();
			if (mCursor.moveToFirst()) {
				do {
					
					lstricriteria_visitplanning_hq_outside_hq_allowance_data
					.setDtsubmitDate(mCursor.getString(mCursor
					.getColumnIndex("dtSubmitDate")));
					lstricriteria_visitplanning_hq_outside_hq_allowance_data
					.setSetname(mCursor.getString(mCursor
					.getColumnIndex("varSetName")));
					lstricriteria_visitplanning_hq_outside_hq_allowance_data
					.setChrApprove(mCursor.getString(mCursor.getColumnIndex("chrApprove")));
					lstricriteria_visitplanning_hq_outside_hq_allowance_data
					.setEmname(mCursor.getString(mCursor
					.getColumnIndex("varEmpName")));
				
				} while (mCursor.moveToNext());
			}
			mCursor.close();
		}
		return lstricriteria_visitplanning_hq_outside_hq_allowance_data;
	}
	
	
	public void updateAPKDetails(String date, String time, String status,
			boolean isInsert) {
		// Opens and closes the database itself, unlike the other methods, which expect db to be
		// open already.
		open();
		ContentValues values = new ContentValues();
		if (isInsert) {
			values.put("varCurrentVersion", date);
			values.put("dtUpdatedDate", time);
			values.put("chrUpdatedWeb", status);
			
			db.insert("APK_Details", null, values);
		} else {
			values.put("varCurrentVersion", date);
			values.put("dtUpdatedDate", time);
			values.put("chrUpdatedWeb", status);
			String where = null;
			// A null where clause updates every row in APK_Details. The table is kept as a single
			// version record.
			db.update("APK_Details", values, where, null);
		}

		close();
	}
	
	/// function to Delete Data
		public void updateAllGroupFlag(String varGroupName) {
			ContentValues cv = new ContentValues();
			String where = "varGroupName = ?";

			cv.put("chrDeleteFlag", "Y");
			cv.put("chrSyncFlag", "Y");

			db.update( "Tour_Plan_Group", cv, where, new String[] { String.valueOf(varGroupName) });
			
		}
		
		public void updateAuthoriseFlag() {

			ContentValues cv = new ContentValues();
			
			cv.put("IsAuthorised", "N");
			// Clears the authorisation flag for every Login row.
			db.update("Login", cv,null, null);
		}
		
		public void updateLocationDoctorDetails(int doctorGLcode,
				String Latitude, String Longitude) {
			StringBuilder loc = new StringBuilder();
			// skipped only when both coordinates are empty
			if (!Latitude.equalsIgnoreCase("") || !Longitude.equalsIgnoreCase("")) {

				ContentValues cv = new ContentValues();
				cv.put("varLocationLatitude", Latitude);
				cv.put("varLocationLongitude", Longitude);
				String where = loc.append("intGlCode = ").append(doctorGLcode).toString();
				db.update("Doctor_Details", cv, where, null);
			}

		}
		
		public void updatePassword(int userGLCode, String newPassword, String isAuth) {

			ContentValues cv = new ContentValues();
			cv.put("varPassword", newPassword);
			cv.put("IsAuthorised", isAuth);
			String where = StringUtils2.build("intGlCode","=",userGLCode);
			// Sets the password and the authorisation state together, so a password change always
			// carries its auth flag.
			db.update("Login", cv, where, null);
		}
		
		public void updateSecondaryDataCount (int GLCode , String Date){
			
		    StringBuilder updsecondary = new StringBuilder();
		    updsecondary.append("UPDATE Secondary_Data_Approval_Details ")
		    .append("SET intDataCount = intDataCount + 1 ")
		    .append(" WHERE dtDate = ?")
		    .append(" AND fk_EmpGlCode_BE = ").append(GLCode);
		    String lstrUpdatesecondary = updsecondary.toString();
		    // the update runs when the cursor is counted
		    Cursor pCursor = db.rawQuery(lstrUpdatesecondary, new String[] { Date });

		    if(pCursor != null && pCursor.getCount() > 0)
		    {
		        pCursor.moveToFirst();
		        pCursor.close();
		    }
		}
		
		public void updateSecondayOnSave(int GlCode, String Date) {
			StringBuilder lstrsales = new StringBuilder();

			lstrsales.append("UPDATE Secondary_Data_Approval_Details ")
			.append("SET intDataCount = intDataCount + 1 ")
			.append("WHERE dtDate = ?")
			.append(" AND chrStatus = 'P' AND fk_EmpGlCode_BE = ").append(GlCode);
			String lstrUpdatesecondarysales = lstrsales.toString();
			// As with the secondary count update, the UPDATE runs only when getCount is called on
			// the returned cursor; the count is the trigger, not a row check.
			Cursor mCursor = db.rawQuery(lstrUpdatesecondarysales, new String[] { Date });
			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				mCursor.close();
			}

		}
		
		public void updateVisualAdAllFileSyncData() {
			Cursor Cursor = null;

			StringBuilder lstrVADownload = new StringBuilder();

			lstrVADownload.append("UPDATE Visual_Aids_Mst ")
					.append("SET chrFileDownloaded = 'Y'");
			String mstrQueryVADownload = lstrVADownload.toString();

			// The UPDATE through rawQuery takes effect when getCount steps the cursor, so the
			// count call must stay even though no rows are read.
			Cursor = db.rawQuery(mstrQueryVADownload, null);
			if (Cursor != null && Cursor.getCount() > 0) {
				Cursor.moveToFirst();
				Cursor.close();
			}
		}
		
		public void updateVisualAdDrFeeedbackData(int GLcode, int AdEndGLCode,
				String date, String feeback) {

			ContentValues cv = new ContentValues();
			String where;
			where = StringUtils2.build("intGlCode"," = ",GLcode);
			cv.put("ref_VAMGlCode_End", AdEndGLCode);
			cv.put("dtEndDateTime", date);
			cv.put("varFeedback", feeback);
			db.update("Visual_Aids_Dr_Feedback", cv, where, null);

		}
		
		public void updateVisualAdFileSyncData(int GLCode, String status) {
			ContentValues cv = new ContentValues();
			String where;
			where = StringUtils2.build("intGlCode"," = ",GLCode);

			cv.put("chrFileDownloaded", status);
			db.update("Visual_Aids_Mst", cv, where, null);
		}
	
		public DBAdapter(Context context) {
			this.context = context;
			// A null context leaves DBHelper null; db is never set by this constructor.
			if(context != null)
			DBHelper = DatabaseHelper.getInstance(context.getApplicationContext(),false);
		}

		public void close() {

		}
		
		  public long InsertQuery(String TableName, ContentValues cv) {
			    // insertOrThrow raises a SQLException on a constraint failure instead of returning
			    // -1.
			    return db.insertOrThrow(TableName, null, cv);
			  }
	
	public DBAdapter(Context context, boolean isPending) {
		this.context = context;
		if(context != null)
		DBHelper = DatabaseHelper.getInstance(context.getApplicationContext(),isPending);
	}
	
	public String getGeoName(int plngGeoCode) {
		String lstrName = "";
		// Returns an empty string when the code has no matching row.
		String query="SELECT varGeoName as geoname FROM Geo_Mst where intGlCode = "+plngGeoCode+";";
		Cursor mCursor = db.rawQuery(query,null);
			   
		if (mCursor != null && mCursor.getCount() > 0) {

			if (mCursor.moveToFirst()) {
				lstrName = mCursor.getString(mCursor
						.getColumnIndex("geoname"));
			}

		}
		if(mCursor != null)
			mCursor.close();
		
		return lstrName;
	}
	public clsVisitedMedSpe getMSLSecondLevelRelationData(String pstrCriteria,
			int pplngDesCatGLCode, int pplngDoctorGLCode) {

		clsVisitedMedSpe lclsMedSpena = null;
		Cursor mCursor = null;
		Cursor mCursor1 = null;
		String lstrQuery = "";
		String lstrQuery2 = "";
	
		// "Current Month" counts visits from the first day of the current month; any other
		// criteria counts from the first day of the month returned by previousMonths.
		if (pstrCriteria.equalsIgnoreCase("Current Month")) {
			String lstrCurrMon = currentMonths();
			StringBuilder lstrDR_DETAILS = new StringBuilder();
			lstrDR_DETAILS
					.append("SELECT Distinct DD.varDrName as name, MS.varSpeciality as spec, CM.varCityName as city From ")
					.append("Doctor_Details").append(" as DD ")
					.append("inner join ").append("Dr_Category")
					.append(" as DC on DC.intGlCode = DD.fk_DcGlCode ").append("inner join ")
					.append("Medical_Speciality").append(" as MS on MS.intGlCode = DD.fk_MedSpecGlCode ")
					.append("inner join ").append("City_Mst").append(" as CM on CM.intGlCode = DD.fk_CityGlCode ")
					.append("where DC.intGlCode = ").append(pplngDesCatGLCode).append(" ")
					.append("And DD.intGlCode = ").append(pplngDoctorGLCode).append(" ")
					.append("and MS.chrMapped = 'Y' ");

			lstrQuery = lstrDR_DETAILS.toString();

			StringBuilder lstrMsl = new StringBuilder();
					lstrMsl.append("SELECT DM.Designation as desg, Case ")
					.append("when MR.intTotalVisit is NULL THEN 0 else MR.intTotalVisit end as visits FROM ")
					.append("Designation_Mst").append(" as DM ")
					.append("Left join ").append("MSL_Report")
					.append(" as MR on DM.intGlCode = MR.fk_DesiGlCode ")
					.append(" And MR.fk_DrGlCode = ")
					.append(pplngDoctorGLCode).append(" ")
					.append("And strftime('%Y-%m-%d', MR.dtDate) >= strftime('%Y-%m-%d', '")
					.append(lstrCurrMon).append("-01') ").append("Order by Dm.intGlCode DESC");

			lstrQuery2 = lstrMsl.toString();
		} else {
			CreateQueries lclsCreateQueries = new CreateQueries();
			StringBuilder lstrDR_DETAILS = new StringBuilder();
			lstrDR_DETAILS
					.append("SELECT Distinct DD.varDrName as name, MS.varSpeciality as spec, CM.varCityName as city From ")
					.append("Doctor_Details").append(" as DD ")
					.append("inner join ").append("Dr_Category")
					.append(" as DC on DC.intGlCode = DD.fk_DcGlCode ").append("inner join ")
					.append("Medical_Speciality")
					.append(" as MS on MS.intGlCode = DD.fk_MedSpecGlCode ")
					.append("inner join ").append("City_Mst").append(" as CM on CM.intGlCode = DD.fk_CityGlCode ")
					.append("where DC.intGlCode = ").append(pplngDesCatGLCode).append(" ")
					.append("And DD.intGlCode = ").append(pplngDoctorGLCode).append(" ")
					.append("and MS.chrMapped = 'Y'");

			lstrQuery = lstrDR_DETAILS.toString();

			StringBuilder Msl1 = new StringBuilder();

			Msl1.append("SELECT DM.Designation as desg, Case ")
					.append("when MR.intTotalVisit is NULL THEN 0 ")
					.append("else MR.intTotalVisit end as visits FROM ")
					.append("Designation_Mst").append(" as DM ")
					.append("Left join ").append("MSL_Report")
					.append(" as MR on DM.intGlCode = MR.fk_DesiGlCode ")
					.append(" And MR.fk_DrGlCode = ")
					.append(pplngDoctorGLCode).append(" ")
					.append("And strftime('%Y-%m-%d', MR.dtDate) >= strftime('%Y-%m-%d', '")
					.append(lclsCreateQueries.previousMonths()).append("-01') ")
					.append("Order by Dm.intGlCode DESC");

			lstrQuery2 = Msl1.toString();
		}

		mCursor = db.rawQuery(lstrQuery, null);
		if (mCursor != null && mCursor.getCount() > 0) {

			lclsMedSpena = new clsVisitedMedSpe();
			if (mCursor.moveToFirst()) {
				do {

					lclsMedSpena.setName(mCursor.getString(mCursor
							.getColumnIndex("name")));

					// The city field holds "speciality, city"; when more than one row matches, the
					// last row wins.
					lclsMedSpena.setCity(mCursor.getString(mCursor
							.getColumnIndex("spec")) + ", " + mCursor
							.getString(mCursor.getColumnIndex("city")));

				} while (mCursor.moveToNext());
			}

			// Visit counts are loaded only when the doctor row exists, so a null result means the
			// doctor was not found.
			mCursor1 = db.rawQuery(lstrQuery2, null);

			if (mCursor1 != null && mCursor1.getCount() > 0) {

				if (mCursor1.moveToFirst()) {
					StringBuilder lstrcat = new StringBuilder();
					do {

						String desg = mCursor1.getString(mCursor1
								.getColumnIndex("desg"));
						int visit = mCursor1.getInt(mCursor1
								.getColumnIndex("visits"));

						lstrcat.append(desg).append(": ").append(visit).append(" ");

					} while (mCursor1.moveToNext());

					lclsMedSpena.setCategory(lstrcat.toString());
				}
			}
			if (mCursor1 != null) {
				mCursor1.close();
			}

		} else {
			lclsMedSpena = null;
		}
		if (mCursor != null) {
			mCursor.close();
		}

		return lclsMedSpena;
	}
}
