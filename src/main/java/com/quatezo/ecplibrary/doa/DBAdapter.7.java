package com.quatezo.ecplibrary.doa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import org.json.JSONObject;
import unnamed.AppConstants;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;

public class DBAdapter{

    public SQLiteDatabase db;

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
}
