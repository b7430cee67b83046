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
                        // The holiday check still uses monthDate and currYear. A date in the cycle
                        // whose month or year differs from those is never seen as a holiday.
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



}
