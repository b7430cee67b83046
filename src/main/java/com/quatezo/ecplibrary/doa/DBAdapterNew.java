/*
 * Reads and writes a local SQLite store for field visit reporting. It covers customised image
 * sets, brand, campaign and competitor details of visits, paramedical visits, and the offline
 * rules on whether a doctor may be visited. Every query runs as raw SQL through the handle from
 * the DBAdapter passed in. Many methods open that adapter first and close it before they return,
 * so a caller that chains them must reopen it between calls, as checkVisitCriteria does. Deletes
 * on visit and image rows are mostly soft: they set a delete flag and a sync flag to 'Y'. The sync
 * exporters turn rows whose chrSyncFlag is 'Y' into JSON arrays, and getDates builds the JSON list
 * of selectable visit dates.
 */
package com.quatezo.ecplibrary.doa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quatezo.ecplibrary.models.CompagnModel;
import com.quatezo.ecplibrary.models.CustomisationMasterBean;
import com.quatezo.ecplibrary.models.CustomisedImageBean;
import com.quatezo.ecplibrary.models.ParamedicalDetailModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CalendarDate;
import unnamed.NetworkUtils;
import unnamed.AppConstants;
import unnamed.StringResources;
import unnamed.DateFormats;

/**
 * Each method works on the DBAdapter given as a parameter rather than on this instance. getDates
 * builds its own DBAdapter from the Context. The two pure helpers, checkDate and getDayFromDate,
 * touch no database.
 */
@SuppressWarnings({"ALL",
        "Duplicates", "DefaultLocale"})

public class DBAdapterNew extends DBAdapter {

    // Returns true when no entry of the list equals the given text, ignoring case, so true means
    // the text may still be appended. An empty list gives true. getDates calls it before each add
    // so that a date appears only once.
    private boolean checkDate(ArrayList<String> list, String currentDateDDMMYYYY) {
        boolean flag = true;

        // An empty list skips the loop and keeps flag true.
        if (list.size() > 0) {

            for (int x = 0; x < list.size(); x++) {
                if (list.get(x).equalsIgnoreCase(currentDateDDMMYYYY)) {

                    flag = false;
                    break;
                }
            }

        }

        return flag;

    }

    // Counts image rows for refId whose imagepath matches the bound path, whatever their
    // chardelete state. It neither opens nor closes the adapter, so the caller (insertBrandImages)
    // must already hold it open and keeps it open afterwards.
    private int checkHaveImagesNew(DBAdapter db, int refId,String imagePath) {
        int ids=0;
        try {
            // refId is written into the SQL text, while the path is bound as an argument.
            String sql="Select count(*) as count from customisation_image where ref_id = "+refId + " And imagepath = ?";
            sql=""+sql;
            Cursor cursor= db.getDBObj().rawQuery(sql,new String[]{String.valueOf(imagePath)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ids= cursor.getInt(cursor.getColumnIndex("count"));
                } while (cursor.moveToNext());
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ids;
    }

    // Gets the approved-days limit from the MTP set details of the doctor's city by joining
    // Doctor_Details on fk_CityGlCode. If several rows match, the last one read wins. If none
    // match, the result is 0, and checkVisitCriteria reads 0 as no limit.
    private int checkIntApprovedDays(DBAdapter db, int DrGlcode) {
        db.open();
        int approveDays = 0;
        String sql = "SELECT intApprovedDays FROM TourPlan_MTP_SetDetails AS TP INNER JOIN Doctor_Details AS DM ON DM.fk_CityGlCode = Tp.fk_CityGlCode WHERE Dm.intGlCode = " + DrGlcode;
        Cursor cursor = db.getDBObj().rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                approveDays = cursor.getInt(cursor.getColumnIndex("intApprovedDays"));
            } while (cursor.moveToNext());
        }
        // The adapter is closed here, so checkVisitCriteria must reopen it before its next flag
        // lookup.
        db.closeCursor(cursor);
        db.close();
        return approveDays;
    }

    // Gets the day-type visit limit (intDays) for the doctor's category and the given day type
    // ("HQ", "OTHER" or ""). When no row matches, it returns -1, which checkVisitCriteria reads as
    // no day-type restriction.
    private int checkIntDayType(DBAdapter db, int doctorGlcode, String dayType) {
        db.open();
        int dayTypeVisit = -1;
        String qry = "SELECT  intDays FROM    Dr_Cat_Restriction_DayTypeWise AS CR INNER JOIN Doctor_Details as DM ON DM.fk_DCGlCode = CR.fk_CatGlCode WHERE  DM.intGlCode = " + doctorGlcode + " and CR.varDayType = ?";
        Cursor cursor = db.getDBObj().rawQuery(qry, new String[]{String.valueOf(dayType)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                dayTypeVisit = cursor.getInt(cursor.getColumnIndex("intDays"));
            } while (cursor.moveToNext());
        }
        db.closeCursor(cursor);
        db.close();
        return dayTypeVisit;
    }

    // Gets the monthly visit limit for the doctor's category from Dr_Cat_Restriction. It returns
    // -1 when the category has no restriction row, and the caller skips the check on -1.
    private int checkIntDaysCategory(DBAdapter db, int doctorGlcode) {
        db.open();
        int daysCategory = -1;
        String qry = "SELECT intDays FROM Dr_Cat_Restriction AS CR INNER JOIN Doctor_Details as DM ON DM.fk_DCGlCode = CR.fk_CatGlCode WHERE  DM.intGlCode = " + doctorGlcode;
        Cursor cursor = db.getDBObj().rawQuery(qry, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                daysCategory = cursor.getInt(cursor.getColumnIndex("intDays"));
            } while (cursor.moveToNext());
        }
        db.closeCursor(cursor);
        db.close();
        return daysCategory;
    }

    // Counts the distinct message dates of non-deleted SMS_System rows for this doctor, employee,
    // designation and division in the given month and year. Several entries on one day count once:
    // three rows on two dates give 2.
    private int checkIntVisitCount(DBAdapter db, int doctorGlcode, String month, int year, int empGlcode, int desiGlcode, int divGlcode, boolean isCheckCampaign) {
        db.open();
        int visitCount = 0;
        // month arrives as text and is parsed back to an int, so a non-numeric month throws
        // NumberFormatException. checkVisitCriteria catches that and returns "notDone". The text
        // that getMonthString returns is compared with strftime('%m'), so it must match that
        // column format.
        String monthYear = NetworkUtils.getMonthString(Integer.parseInt(month));
        String campCond = "";
        // Without the campaign flag, only rows with no campaign (null or 0) are counted. The
        // condition ends in "and" because it sits before the next predicate in the WHERE clause.
        if (!isCheckCampaign) {
            campCond = " IFNULL( ss.ref_CampaignGlCode, 0 ) = 0 and ";
        }

        String qry = "SELECT count( DISTINCT dtMsgDate ) AS intVistCount FROM (SELECT dtMsgDate FROM SMS_System AS ss WHERE " + campCond + " ss.fk_empglcode = " + empGlcode + " AND strftime( '%m', ss.dtMsgDate ) = '" + monthYear + "' AND strftime( '%Y', ss.dtMsgDate ) = '" + year + "' AND ss.ref_DrGlCode = " + doctorGlcode + " and ss.chrDeleteFlag = 'N' AND ss.ref_DesiGLCode = " + desiGlcode + " AND ss.ref_DivisionGLCode = " + divGlcode + ") AS TT";
        qry = "" + qry;
        Cursor cursor = db.getDBObj().rawQuery(qry, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                visitCount = cursor.getInt(cursor.getColumnIndex("intVistCount"));
            } while (cursor.moveToNext());
        }
        db.closeCursor(cursor);
        db.close();
        return visitCount;
    }

    // Like checkIntVisitCount, but it counts the distinct dates of this employee's SMS_System rows
    // for every doctor in the given doctor's city, whatever their chrDeleteFlag.
    // checkVisitCriteria compares this city-wide count with the approved MTP days.
    private int checkIntVisitCountNew(DBAdapter db, int doctorGlcode, String month, int year, int empGlcode, int desiGlcode, int divGlcode, boolean isCheckCampaign) {
        db.open();
        int visitCount = 0;
        String monthYear = NetworkUtils.getMonthString(Integer.parseInt(month));
        String campCond = "";
        // Here the campaign condition begins with AND, because it is inserted between two other
        // predicates rather than before them.
        if (!isCheckCampaign) {
            campCond = " AND IFNULL( ss.ref_CampaignGlCode, 0 ) = 0 ";
        }

        String qry = "SELECT count( DISTINCT dtMsgDate ) AS intVistCount FROM (" +
                "SELECT dtMsgDate FROM SMS_System AS ss INNER JOIN Doctor_Details AS DM ON DM.intGlCode = ss.ref_DrGlCode " +
                "WHERE ss.fk_empglcode = " + empGlcode + " AND strftime( '%m', ss.dtMsgDate ) = '"+monthYear+"' AND strftime( '%Y', ss.dtMsgDate ) = '" +
                year + "' AND dm.fk_CityGlCode IN (SELECT DD.fk_CityGlCode FROM Doctor_Details AS DD WHERE DD.intglcode = " + doctorGlcode + ") " +
                campCond + " AND ss.ref_DesiGLCode = " + desiGlcode + " AND ss.ref_DivisionGLCode = " + divGlcode + " ) AS TT;";
        qry = "" + qry;
        Cursor cursor = db.getDBObj().rawQuery(qry, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                visitCount = cursor.getInt(cursor.getColumnIndex("intVistCount"));
            } while (cursor.moveToNext());
        }
        db.closeCursor(cursor);
        db.close();
        return visitCount;
    }

    // Counts the non-deleted SMS_System rows for this doctor and employee whose dtMsgDate equals
    // the given text exactly. count(*) always yields one row, so the -1 start value is replaced by
    // the real count, 0 or more.
    private int checkVisit(DBAdapter db, int doctorGlcode, String currentDateDDMMYYYY, int empGlcode) {
        db.open();
        int visitCount = -1;
        String qry = "SELECT  count(*) as count FROM SMS_System AS DM WHERE  DM.ref_DrGlCode = " + doctorGlcode + " and DM.dtMsgDate = ? and DM.fk_EmpGlCode = " + empGlcode + " and DM.chrDeleteFlag = 'N'";
        Cursor cursor = db.getDBObj().rawQuery(qry, new String[]{String.valueOf(currentDateDDMMYYYY)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                visitCount = cursor.getInt(cursor.getColumnIndex("count"));
            } while (cursor.moveToNext());
        }
        db.closeCursor(cursor);
        db.close();
        return visitCount;
    }

    // Rep city of the given employee
    private int getCityBEFromEmp(DBAdapter db, int empGlCode) {
        db.open();
        int cityGLcode = -1;
        String sql = "SELECT ece.fk_RepCityGlCode AS fk_RepCityGlCode FROM Employee_Mst AS ece WHERE ece.intGlCode =  " + empGlCode;
        Cursor cursor = db.getDBObj().rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                cityGLcode = cursor.getInt(cursor.getColumnIndex("fk_RepCityGlCode"));
            } while (cursor.moveToNext());
        }
        db.closeCursor(cursor);
        db.close();
        return cityGLcode;
    }

    // Parses a date in dd-MMM-yyyy form and returns the first three letters of its US English
    // weekday name, so "Monday" becomes "Mon". That matches the day suffix getDates puts on its
    // own range entries.
    private String getDayFromDate(String date) {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.US);
        CalendarDate cal = CalendarDate.parse(date, DateFormats.ofPattern("dd-MMM-yyyy"));
        String dayOfTheWeek = simpleDateformat.format(cal.toDate());
        dayOfTheWeek = dayOfTheWeek.substring(0, 3);
        return dayOfTheWeek;
    }

    // Get Doctor City
    private int getDrCity(DBAdapter db, int doctorGlcode) {
        db.open();
        int drCity = 0;
        String qry = "SELECT  fk_CityGlCode FROM   Doctor_Details  AS DM WHERE  DM.intGlCode = " + doctorGlcode;
        Cursor cursor = db.getDBObj().rawQuery(qry, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                drCity = cursor.getInt(cursor.getColumnIndex("fk_CityGlCode"));
            } while (cursor.moveToNext());
        }
        db.closeCursor(cursor);
        db.close();
        return drCity;
    }

    // Returns varDisplayName for the Label_Mst row whose varType matches key, or "" when there is
    // none. Each matching row overwrites value, so with duplicates the last row read wins.
    private String getFromLableMaster(DBAdapter db, String key) {
        db.open();
        String value = "";
        String sql = "select * from Label_Mst where varType = ?";
        Cursor cursor = db.getDBObj().rawQuery(sql, new String[]{String.valueOf(key)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String type = cursor.getString(cursor.getColumnIndex("varType"));
                // value takes the type first and then the display name, because the query has
                // already matched varType to the key.
                value = type;
                if (type.equalsIgnoreCase(key))
                    value = cursor.getString(cursor.getColumnIndex("varDisplayName"));
            } while (cursor.moveToNext());
        }
        db.closeCursor(cursor);
        db.close();
        return value;
    }

    // Inserts a live, unsynced master row ('N','N') holding the bound name. Errors are printed and
    // swallowed, so the caller cannot tell whether the insert worked; checkCustomizeName can be
    // used first to avoid duplicates.
    public void addCustomisedMaster(DBAdapter db, String name) {
        db.open();
        try {
            String sql ="Insert into customisation_master(name,chardelete,charsync) Values(?,'N','N')";
            db.getDBObj().execSQL(sql, new Object[]{String.valueOf(name)});
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
        db.close();
    }

    // Counts master rows with exactly this name, including soft-deleted ones. A result above 0
    // means the name is already in use. Returns 0 on error.
    public int checkCustomizeName(DBAdapter db,String name) {
        db.open();
        int count=0;
        try {
            String  qry=" select  count(*) as count from customisation_master where name = ?;";
            Cursor cursor= db.getDBObj().rawQuery(qry,new String[]{String.valueOf(name)});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        count= cursor.getInt(cursor.getColumnIndex("count"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return count;
    }

    // Counts every image row for refId, whatever its chardelete flag. It returns 0 when the set
    // has no images or the query fails.
    public int checkHaveImages(DBAdapter db, int refId) {
        db.open();
        int ids=0;
        try {
            String sql="Select count(*) as count from customisation_image where ref_id = "+refId;
                sql=""+sql;
            Cursor cursor= db.getDBObj().rawQuery(sql,null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ids= cursor.getInt(cursor.getColumnIndex("count"));
                } while (cursor.moveToNext());
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return ids;
    }

    // Checks whether the given date is in the holiday list
    public boolean checkHoliday(DBAdapter db, String date) {
        boolean isHoliday = false;
        db.open();
        String sql=" SELECT COUNT( DISTINCT dtHolidayDate) as COUNT \n" +
                "  FROM Holiday_Mst AS HM\n" +
                " WHERE  strftime( '%Y-%m-%d', dtHolidayDate ) = ?;";
        Cursor cursor = db.getDBObj().rawQuery(sql, new String[]{String.valueOf(date)});
        // COUNT always returns one row, so moving to the first row and reading it needs no count
        // check.
        if (cursor != null) {
            cursor.moveToFirst();
            isHoliday = cursor.getInt(cursor.getColumnIndex("COUNT")) > 0;
            cursor.close();
        }
        db.close();
        return isHoliday;
    }

    // Returns the chrVisible text of the last Visit_Date_Setting row for the module. It returns ""
    // when there is no row or the query fails, so callers must not treat "" as "N".
    public String checkModuleAvilable(DBAdapter db,String moduleName) {
        db.open();
        String visible="";
        try {
            String qry ="SELECT DISTINCT * From Visit_Date_Setting where varVisitType = ?";
            Cursor cursor = db.getDBObj().rawQuery(qry, new String[]{String.valueOf(moduleName)});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        visible = cursor.getString(cursor.getColumnIndex("chrVisible"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return visible;
    }

    // Does not open or close the adapter, so the caller must hold it open. It returns true only
    // when at least one setting row for the visit type has chrVisible 'Y'.
    public boolean checkModuleVisible(DBAdapter db,String visittype) {
        String qry="SELECT DISTINCT count(*) as count From Visit_Date_Setting where varVisitType = ? and chrVisible = 'Y'";
        Cursor cursor = db.getDBObj().rawQuery(qry, new String[]{String.valueOf(visittype)});
        boolean isVisible=false;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    isVisible= cursor.getInt(cursor.getColumnIndex("count"))>0;
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return isVisible;
    }

    // Checks the offline visit restrictions for a doctor; returns "done" when the visit is allowed
    public String checkVisitCriteria(Context mContext, DBAdapter db, int drGlCode, int presenseType, String currentDateDDMMYYYY) {
        db.open();
        // The employee code comes from the adapter itself, so every count below concerns the
        // logged-in employee.
        int empGlCode = db.getFkEmpGlCode();
        String errorMessage = "";
        int visitAllow = 0, checkMTPDays = 0;

        // When the offline criteria flag is off, no check runs and the method returns "done".
        if (db.checkFlagLableMst("CheckRepCriteriaOffline")) {
            try {
                int month ,year ;
                if (!currentDateDDMMYYYY.equalsIgnoreCase("")) {
                    // The date text is split on "-", taking the first part as the year and the
                    // second as the month, so it must be year first, as in yyyy-MM-dd. Splitting
                    // "2000-07-15" this way gives year 2000 and month 7.
                    String[] parts = currentDateDDMMYYYY.split("-");
                    year = Integer.parseInt(parts[0]); // year
                    month = Integer.parseInt(parts[1]); // month
                }else {
                    // An empty date leaves month and year at 0, so the counts look for month "0"
                    // of year 0, and checkVisit matches an empty dtMsgDate.
                    year = month = 0;
                }
                int isVisitDuplicate = checkVisit(db, drGlCode, currentDateDDMMYYYY, empGlCode);
                // A visit already stored for this doctor, date and employee skips every limit and
                // returns "done" (see the final else). That lets an existing visit be reopened
                // even after a limit is reached.
                if (isVisitDuplicate <= 0) {

                    int desiGlcode = db.getDesignationNameFromEmpMst(empGlCode);
                    int divGlcode = db.get_DivisionCode();
                    boolean isCheckCampaign = db.checkFlagLableMst("chrCheckDrCatRestWithCampaign");

                    // v is the doctor's own visit-day count for the month, and checkMTPDays is the
                    // city-wide count used against the MTP limit. Both helpers close the adapter.
                    int v = checkIntVisitCount(db, drGlCode, String.valueOf(month), year, empGlCode, desiGlcode, divGlcode, isCheckCampaign);
                    checkMTPDays = checkIntVisitCountNew(db, drGlCode, String.valueOf(month), year, empGlCode, desiGlcode, divGlcode, isCheckCampaign);

                    int categoryVist = 0;
                    // The adapter is reopened because the helpers above closed it and
                    // checkFlagLableMst needs it open.
                    db.open();
                    if (db.checkFlagLableMst("chrDrCatRestVisit")) {
                        categoryVist = checkIntDaysCategory(db, drGlCode);
                        // A limit is broken when one more visit would exceed it: with a limit of 2
                        // and v = 2, 2 < 3 fails. With the campaign flag set, this applies
                        // whatever presenseType is; otherwise it applies only when presenseType is
                        // 0 or less.
                        if (isCheckCampaign && categoryVist != -1 && categoryVist < (v + 1)) {
                            errorMessage = mContext.getString(StringResources.visit_max_criteria);
                        } else if (presenseType <= 0 && categoryVist != -1 && categoryVist < (v + 1)) {
                            errorMessage = mContext.getString(StringResources.visit_max_criteria);
                        } else {
                            errorMessage = "done";
                        }

                        // After the category check passes, a "y" from checkDateReport replaces
                        // "done" with the message from checkDateReportMessage. Any result other
                        // than "done" then skips all later checks.
                        if (errorMessage.equalsIgnoreCase("done")) {
                            db.open();
                            String message = db.checkDateReport(currentDateDDMMYYYY);
                            if (message.equalsIgnoreCase("y")) {
                                db.open();
                                errorMessage = db.checkDateReportMessage(currentDateDDMMYYYY);
                            }
                        }
                    } else {
                        // Without the category restriction flag, the category limit and the
                        // date-report check are both skipped.
                        errorMessage = "done";
                    }

                    if (errorMessage.equalsIgnoreCase("done")) {
                        db.open();
                        if (db.checkFlagLableMst("MTPLockAllowForVisit")) {
                            // With an approved limit of 3 and checkMTPDays 3, 3 < 4 sets the MTP
                            // message. A limit of 0 means none is configured and never blocks.
                            visitAllow = checkIntApprovedDays(db, drGlCode);
                            if (visitAllow != 0 && visitAllow < checkMTPDays + 1)
                                errorMessage = mContext.getString(StringResources.visit_exceed_mtp_days);
                        }
                    }

                    if (errorMessage.equalsIgnoreCase("done")) {
                        // The day-type limit, like the non-campaign category limit, applies only
                        // when presenseType is 0 or less.
                        if (presenseType <= 0) {
                            // check day-type wise restriction
                            db.open();
                            if (db.checkFlagLableMst("chrDrCatRestDayTypeWise")) {
                                // The HQ and BE city codes are read as text from Label_Mst and
                                // parsed as ints. An empty value matches no city; any other
                                // non-numeric value throws, and the catch below returns "notDone".
                                String HqCityBE = getFromLableMaster(db, "fk_RepCityGlCode");
                                String checkBE_HQ = getFromLableMaster(db, "chrDrCatRestCheckBEHQ");
                                String HqCityHQ = getFromLableMaster(db, "fk_HQCityGlCode");
                                int drCity = getDrCity(db, drGlCode);
                                String dayType = "";
                                int dayTypeVisit = -1;

                                // With the BE/HQ check on, a doctor is "HQ" when their city equals
                                // a non-empty label city or the employee's rep city. Any other
                                // non-zero city is "OTHER", and city 0 keeps "".
                                if (checkBE_HQ.equalsIgnoreCase("Y")) {
                                    int cityBEGLcode = getCityBEFromEmp(db, empGlCode);
                                    if ((!HqCityBE.equalsIgnoreCase("") && drCity == Integer.parseInt(HqCityBE)) || (!HqCityHQ.equalsIgnoreCase("") && drCity == Integer.parseInt(HqCityHQ)) || drCity == cityBEGLcode) {
                                        dayType = "HQ";
                                    } else if (drCity != 0) {
                                        dayType = "OTHER";
                                    }
                                } else if (HqCityHQ.equalsIgnoreCase("") || HqCityBE.equalsIgnoreCase("")) {
                                    dayType = "";
                                } else if (drCity == Integer.parseInt(HqCityBE) || drCity == Integer.parseInt(HqCityHQ)) {
                                    dayType = "HQ";
                                } else if (drCity != 0) {
                                    dayType = "OTHER";
                                }
                                // The day type is passed to checkIntDayType even when it is "", so
                                // a Dr_Cat_Restriction_DayTypeWise row with an empty varDayType
                                // would still apply. Without such a row, the -1 result lets the
                                // visit through.
                                dayTypeVisit = checkIntDayType(db, drGlCode, dayType);
                                // The day-type limit is checked against v, the doctor's own
                                // monthly count. For example, intDays 1 with v = 1 gives 1 < 2,
                                // and the visit is refused.
                                if (dayTypeVisit != -1 && dayTypeVisit < (v + 1))
                                    errorMessage = mContext.getString(StringResources.visit_max_criteria);
                            }
                        }
                    }
                } else {
                    errorMessage = "done";
                }
            } catch (Exception e) {
                e.printStackTrace();
                String target = "" + "crite.text";
                String toSee = "crash while critearia : \n" + e.getMessage() + " \n";
                String logDir = "" + AppConstants.getStoragePath(mContext) + "/crite_logs";
                NetworkUtils.writeToFile(target, toSee, logDir);
                errorMessage = "notDone";
            }
        } else {
            errorMessage = "done";
        }
        // The adapter is closed once at the end, after the many reopenings above.
        db.close();
        return errorMessage;
    }

    // Physically removes a master row, but only one not already soft-deleted. Its image rows in
    // customisation_image are left as they are.
    public void deleteCustomMaterData(DBAdapter db,int id) {
        db.open();
        try {
            String sql="delete from customisation_master where Id = "+id+" and chardelete = 'N';";
            db.getDBObj().execSQL(sql);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
        db.close();
    }

    // Physically removes every image row of the set refId, whether deleted or not. Errors are
    // printed and swallowed.
    public void deleteCustomised(DBAdapter db, int refId) {
        db.open();
        String logId="";
        logId=""+refId;
        try {
            String sql="Delete from customisation_image where ref_id = "+refId+";";
            db.getDBObj().execSQL(sql);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
        db.close();
    }

    // Physically removes the single image row matching both the set refId and the row Id.
    public void deleteCustomisedImage(DBAdapter db, int refId, long id) {
        db.open();
        String logId="";
        logId=""+refId;
        logId=""+id;
        try {
            String sql="Delete from customisation_image where ref_id = "+refId+" and Id = "+id;
            db.getDBObj().execSQL(sql);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
        db.close();
    }

    // Soft-deletes live images of set refId by setting chardelete and charsync to 'Y', so the next
    // sync can report them. When notIn is false, the rows whose ids appear in s are kept; when it
    // is true, every live image of the set is marked.
    public void deleteMultipleCustomization(DBAdapter db, String s, int refId, boolean notIn) {
        db.open();
        String logId="";
        try {
            ContentValues cv=new ContentValues();
            cv.put("chardelete","Y");
            cv.put("charsync","Y");
            String whereCause=" ref_id = "+refId + " And chardelete = 'N'";
            if (!notIn) {
               // s is inserted into the SQL as it stands, so it must be a comma-separated list of
               // numeric ids such as "4,7,9".
               whereCause+= " and id NOT IN ( "+s+" ) ";
            }
            // The table name differs in case from other queries, but SQLite table names are
            // case-insensitive, so this is the same customisation_image table.
            long l=db.getDBObj().update("Customisation_Image",cv,whereCause,null);
            logId=""+"update:"+l;



        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
        db.close();
    }

    // Soft-deletes one Dr_Group_Hosp_Visit row, found by its intGlCode, visit date, group and
    // employee. It sets both flags to 'Y' and stamps dtLastUpdatedDate, so the row is sent by
    // getJsonRecordsDr_Group_Hosp_Visit with its delete flag. Only the date is bound.
    public void deleteParamedicalData(DBAdapter db, int intGLcodeParent, String currentDate, int groupMasterGlcode, String lastUpdatedDate, int empGlcode) {
        db.open();
        String q = "";
        ContentValues cv = new ContentValues();
        cv.put("chrSyncFlag", "Y");
        cv.put("chrDeleteFlag", "Y");
        cv.put("dtLastUpdatedDate", lastUpdatedDate);
        String whereCause = "dtVisitDate=? AND fk_DGMGlCode = " + groupMasterGlcode + " AND intGlCode = " + intGLcodeParent + " AND fk_EmpGlCode = " + empGlcode;
        long ins = db.getDBObj().update("Dr_Group_Hosp_Visit", cv, whereCause, new String[]{String.valueOf(currentDate)});
        q = "" + ins;
        db.close();
    }

    // Soft-deletes the brand, campaign and competitor detail rows of the paramedical visit
    // intGLcodeParent that have no doctor (fk_DrGlCode 0 or null). The group filter uses
    // groupMasterGlcd.
    public void deletePeramedicalDetails(DBAdapter db, int groupMasterGlcode, String currentDate, int groupMasterGlcd, String lastUpdatedDate, int intGLcodeParent) {
        db.open();
        String q = "";
        ContentValues cv = new ContentValues();
        cv.put("chrSyncFlag", "Y");
        cv.put("chrDeleteFlag", "Y");
        cv.put("dtLastUpdatedDate", lastUpdatedDate);
        String whereCause = "dtVisitDate=? AND fk_DGMGlCode = " + groupMasterGlcd + " AND fk_DGHVGLCode = " + intGLcodeParent + " AND (fk_DrGlCode = 0 or fk_DrGlCode IS NULL)";
        long ins = db.getDBObj().update("Dr_Group_Visit_Brand_Camp_Details", cv, whereCause, new String[]{String.valueOf(currentDate)});
        q = "" + ins;

        db.close();
    }

    /* Marks the previous brand, campaign or competitor entries of a visit as deleted */
    public void deletePrevDetails_Brand(DBAdapter db, boolean noDoctor, int empGlcode, int drGlcode, int groupMasterGlcode, String currentDateDDMMYYYY, String varDetailType, int intGLcodeParent, String s) {
        db.open();
        String q = "";
        String whereCause = "";
        // With noDoctor, rows whose doctor is null match as well as rows with drGlcode. Otherwise
        // only rows with that exact doctor code match.
        if (noDoctor) {
            whereCause = "fk_EmpGlCode = " + empGlcode + " AND  dtVisitDate = ? and chrDataType = ? AND fk_DGMGlCode =  " + groupMasterGlcode;
            whereCause += " AND  ( fk_DrGlCode = " + drGlcode + "  OR  fk_DrGlCode IS NULL ) AND  fk_DGHVGlCode = " + intGLcodeParent + " ";
        } else {
            whereCause = "fk_EmpGlCode = " + empGlcode + " AND  dtVisitDate = ? and chrDataType = ? AND fk_DGMGlCode =  " + groupMasterGlcode;
            whereCause += " AND fk_DrGlCode = " + drGlcode + " AND  fk_DGHVGlCode = " + intGLcodeParent + " ";
        }

        // "B", "C" and "T" each add a condition on their own key column (brand group, campaign,
        // competitor order). Any other type adds none, so every row of that chrDataType for the
        // visit is marked.
        if (varDetailType.equalsIgnoreCase("B")) {
            whereCause += " AND (fk_PGGlCode != 0 or  fk_PGGlCode != null) ";
        }
        if (varDetailType.equalsIgnoreCase("C")) {
            whereCause += " AND (fk_ServiceGlCode_Camp !=  0 or fk_ServiceGlCode_Camp != null) ";
        }
        if (varDetailType.equalsIgnoreCase("T")) {
            whereCause += " AND (intCompetitorOrder != 0 or  intCompetitorOrder != null) ";
        }

        whereCause = "" + whereCause;
        ContentValues cv = new ContentValues();
        cv.put("chrSyncFlag", "Y");
        cv.put("chrDeleteFlag", "Y");
        // Competitor rows keep their chrDetailed value. Brand and campaign rows are reset to 'N'
        // as well as marked deleted.
        if (!varDetailType.equalsIgnoreCase("T"))
            cv.put("chrDetailed", "N");
        cv.put("dtLastUpdatedDate", s);
        long ins = db.getDBObj().update("Dr_Group_Visit_Brand_Camp_Details", cv, whereCause, new String[]{String.valueOf(currentDateDDMMYYYY), String.valueOf(varDetailType)});
        q = varDetailType + "  : " + ins;
        db.close();
    }

    // Returns the live customisation masters sorted by name, each with checked set to false so a
    // selection list starts unticked. The list is empty when there are none.
    public ArrayList<CustomisationMasterBean> getAllCustomData(DBAdapter db) {
        db.open();
        ArrayList<CustomisationMasterBean> customList = new ArrayList<>();
        Cursor cursor = db.getDBObj().rawQuery("Select * from customisation_master where chardelete = 'N' order by name", null);
        if (cursor != null && cursor.getCount() > 0) {
            // moveToNext from the cursor's start position also reads the first row, so no
            // moveToFirst is needed.
            while (cursor.moveToNext()) {
                CustomisationMasterBean customisationMasterBean = new CustomisationMasterBean();
                customisationMasterBean.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                customisationMasterBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                customisationMasterBean.setCharDelete(cursor.getString(cursor.getColumnIndex("chardelete")));
                customisationMasterBean.setCharSync(cursor.getString(cursor.getColumnIndex("charsync")));
                customisationMasterBean.setChecked(false);
                customList.add(customisationMasterBean);
            }
            db.closeCursor(cursor);
        }
        String q = "";
        for (int i = 0; i < customList.size(); i++) {
            q = "" + customList.get(i).getId();

        }
        db.close();
        return customList;
    }


    // Lists every product group joined to a product, with its detailed flag and feedback from this
    // doctor's visit intGlCodeParent on dtVisitDate. Because of the LEFT JOIN, groups not recorded
    // for the visit still appear, with Detailed 0 and null feedback.
    public ArrayList<CompagnModel> getBandDetails(DBAdapter db,int productLineGlCode,boolean byDefault,int drGlcode,int groupMasterGlCode,int empGlCode,String dtVisitDate,int intGlCodeParent) {
        ArrayList<CompagnModel> arlisProd = new ArrayList<CompagnModel>();
        db.open();
        String query = "SELECT DISTINCT PG.intGLCode AS fk_PGGlCode,\n                PG.varPGName as varPGName,\n                CASE\n                     WHEN PGT.chrDetailed = 'Y' THEN 1 \n                     ELSE 0 \n                END AS Detailed,\n                PGT.varFeedback as varFeedback \n           FROM Product_Group AS PG\n                INNER JOIN Product_Mst AS PM\n                        ON PG.intGlCode = PM.fk_PGGlCode \n    ";
        // Restrict to the given product line
        if (productLineGlCode > 0) {
            // The product-line filter is added to the INNER JOIN's ON clause, which limits the
            // groups the same way a WHERE would. A value of 0 or less lists groups from all
            // product lines.
            query += " AND PM.fk_ProLineGlCode =  " + productLineGlCode;
        }

        query += " LEFT JOIN ( \n    SELECT DGVBCD.fk_PGGlCode,\n           DGVBCD.varFeedback,\n           DGVBCD.chrDetailed\n      FROM Dr_Group_Hosp_Visit AS DGHV\n           INNER JOIN Dr_Group_Visit_Brand_Camp_Details AS DGVBCD\n                   ON DGVBCD.fk_EmpGlCode = DGHV.fk_EmpGlCode \n    AND\n    DGVBCD.dtVisitDate = DGHV.dtVisitDate \n    AND\n    DGHV.intGlCode = DGVBCD.fk_DGHVGlCode \n    AND\n    DGVBCD.chrDataType = 'B' ";

        // The visit filters sit inside the joined subquery, so they pick which recorded details
        // attach to a group; they do not remove groups from the list.
        query += " WHERE DGHV.fk_DrGlCode =  " + drGlcode + " and DGHV.fk_DGMGlCode = " + groupMasterGlCode +
                " and DGHV.fk_EmpGlCode = " + empGlCode + " and DGHV.dtVisitDate = ? and DGHV.chrDeleteFlag = 'N'";
        query += " And DGHV.intGlCode = " + intGlCodeParent + "";

        query += ")AS PGT ON PGT.fk_PGGlCode = PG.intGLCode ORDER BY PG.varPGName";


        query = "" + query;
        Cursor crsProd = db.getDBObj().rawQuery(query, new String[]{String.valueOf(dtVisitDate)});
        if (crsProd != null && crsProd.getCount() > 0) {
            arlisProd.clear();
            if (crsProd.moveToFirst()) {
                do {
                    int fk_PGGlCode = crsProd.getInt(crsProd.getColumnIndex("fk_PGGlCode"));
                    // Detailed is the integer 1 or 0 from the CASE, read as text, so callers get
                    // "1" or "0". The Fetch methods return 'Y' or 'N' instead.
                    String detailedFlag = crsProd.getString(crsProd.getColumnIndex("Detailed"));
                    String brandName = crsProd.getString(crsProd.getColumnIndex("varPGName"));
                    String varFeedBAck = crsProd.getString(crsProd.getColumnIndex("varFeedback"));
                    String q = "" + brandName;
                    CompagnModel compagnModel = new CompagnModel();
                    compagnModel.setDetailed(detailedFlag);
                    // The brand group code goes into the campaign-code field, so one model type
                    // serves brands, campaigns and competitors.
                    compagnModel.setFk_ServiceGlCode_Camp(fk_PGGlCode);
                    compagnModel.setVarFeedback(varFeedBAck);
                    compagnModel.setVarServiceName(brandName);
                    arlisProd.add(compagnModel);
                } while (crsProd.moveToNext());

            }
            crsProd.close();
        }
        if (crsProd != null) {
            crsProd.close();
        }

        db.close();
        return arlisProd;
    }

    // Returns only the product groups that already have live brand details ('B', not deleted) for
    // visit intGLcodeParent, because the INNER JOIN drops groups with none. Detailed is 'Y' or
    // 'N'.
    public ArrayList<CompagnModel> getBandDetailsFetch(DBAdapter db, int ProAutoID, boolean byDefault, int drCode, int dr_group_code, int saveUserCode, final String currentDate, int intGLcodeParent, final boolean noDoctor) {
        ArrayList<CompagnModel> arlisCompagn = new ArrayList<CompagnModel>();
        db.open();
        String query = "";
        query = "SELECT DISTINCT PG.intGLCode AS fk_PGGlCode,\n                PG.varPGName as varPGName,\n                CASE\n                     WHEN PGT.chrDetailed = 'Y' THEN 'Y' \n                     ELSE 'N' \n                END AS Detailed,\n                PGT.varFeedback as varFeedback \n           FROM Product_Group AS PG\n                INNER JOIN Product_Mst AS PM\n                        ON PG.intGlCode = PM.fk_PGGlCode \n    ";
        // Restrict to the given product line
        if (ProAutoID > 0) {
            query += " AND PM.fk_ProLineGlCode =  " + ProAutoID;
        }

        query += " INNER JOIN ( \n    SELECT DGVBCD.fk_PGGlCode,\n           DGVBCD.varFeedback,\n           DGVBCD.chrDetailed\n      FROM Dr_Group_Hosp_Visit AS DGHV\n           INNER JOIN Dr_Group_Visit_Brand_Camp_Details AS DGVBCD\n                   ON DGVBCD.fk_EmpGlCode = DGHV.fk_EmpGlCode \n    AND\n    DGVBCD.dtVisitDate = DGHV.dtVisitDate \n    AND\n    DGHV.intGlCode = DGVBCD.fk_DGHVGlCode \n    AND\n    DGVBCD.chrDataType = 'B' AND DGVBCD.chrDeleteFlag = 'N' ";

        // filter by group, employee and visit date
        if (byDefault) {
            // When byDefault is false, no WHERE is added. The doctor conditions that follow then
            // extend the subquery's ON clause, and no date is bound, so details from any date and
            // group can match.
            query += " WHERE  DGHV.fk_DGMGlCode = " + dr_group_code +
                    " and DGHV.fk_EmpGlCode = " + saveUserCode + " and DGHV.dtVisitDate = ? and DGHV.chrDeleteFlag = 'N'";
        }
        if (noDoctor) {
            // noDoctor matches visits whose doctor is null, empty or 0, which is how paramedical
            // visits are stored. Otherwise the doctor and product line must both match.
            query += " AND (ifnull(DGHV.fk_DrGlCode,'') = '' or DGHV.fk_DrGlCode = 0) ";
        } else {
            query += " AND DGHV.fk_DrGlCode =  " + drCode + " AND DGHV.fk_ProLineGlCode =  " + ProAutoID;
        }

        query += " And DGHV.intGlCode = " + intGLcodeParent + " )" +
                        "AS PGT ON PGT.fk_PGGlCode = PG.intGLCode ORDER BY PG.varPGName";

        query = "" + query;
        // The date is bound only when byDefault added the "dtVisitDate = ?" placeholder. Binding
        // it without the placeholder would make rawQuery fail.
        String[] queryArgs = byDefault ? new String[]{String.valueOf(currentDate)} : null;
        Cursor crsProd = db.getDBObj().rawQuery(query, queryArgs);
        if (crsProd != null && crsProd.getCount() > 0) {
            arlisCompagn.clear();
            if (crsProd.moveToFirst()) {
                do {
                    int fk_PGGlCode = crsProd.getInt(crsProd.getColumnIndex("fk_PGGlCode"));
                    String detailedFlag = crsProd.getString(crsProd.getColumnIndex("Detailed"));
                    String brandName = crsProd.getString(crsProd.getColumnIndex("varPGName"));
                    String varFeedBAck = crsProd.getString(crsProd.getColumnIndex("varFeedback"));
                    String q = "" + brandName;
                    CompagnModel compagnBean = new CompagnModel();
                    compagnBean.setDetailed(detailedFlag);
                    compagnBean.setFk_ServiceGlCode_Camp(fk_PGGlCode);
                    compagnBean.setVarFeedback(varFeedBAck);
                    compagnBean.setVarServiceName(brandName);
                    arlisCompagn.add(compagnBean);
                } while (crsProd.moveToNext());

            }
            crsProd.close();
        }
        if (crsProd != null) {
            crsProd.close();
        }
        db.close();
        return arlisCompagn;
    }

    // Lists campaigns from Campaign_Mst whose varServicePoolCode is 'Campaign', with the detailed
    // flag and feedback recorded for visit drGroupDetailCode. byDefault true (INNER) keeps only
    // campaigns already recorded; false (LEFT) lists all campaigns, and unrecorded ones get
    // Detailed 'N'.
    public ArrayList<CompagnModel> getCampaignDetails(DBAdapter db, boolean byDefault,int drCode,int dr_group_code,int saveUserCode,final String dtVisitDateDDMMYYYY,int drGroupDetailCode, final boolean noDoctor) {
        ArrayList<CompagnModel> arlisComp = new ArrayList<CompagnModel>();
        db.open();
        String query = "";
        query = "SELECT DISTINCT SM.intGlCode AS fk_ServiceGlCode_Camp,\n                SM.varServiceName as varServiceName,\n                CASE\n                     WHEN PGT.chrDetailed = 'Y' THEN 'Y' \n                     ELSE 'N' \n                END AS Detailed,\n                PGT.varFeedback as varFeedback \n           FROM Campaign_Mst AS SM \n";
        if (byDefault) {
            query+=" INNER ";
        }else{
            query+=" LEFT ";
        }
        query +="                 JOIN ( \n    SELECT DGVBCD.fk_ServiceGlCode_Camp,\n           DGVBCD.varFeedback,\n           DGVBCD.chrDetailed\n      FROM Dr_Group_Hosp_Visit AS DGHV           INNER JOIN Dr_Group_Visit_Brand_Camp_Details AS DGVBCD\n                   ON DGVBCD.fk_EmpGlCode = DGHV.fk_EmpGlCode \n    AND\n    DGVBCD.dtVisitDate = DGHV.dtVisitDate \n    AND\n    DGHV.intGlCode = DGVBCD.fk_DGHVGlCode \n    AND\n    DGVBCD.chrDataType = 'C' AND DGVBCD.chrDeleteFlag = 'N' ";

        // filter by group, employee and visit date
        query += " WHERE DGHV.fk_DGMGlCode = " + dr_group_code +
                " and DGHV.fk_EmpGlCode = " + saveUserCode + " and DGHV.dtVisitDate = ? and DGHV.chrDeleteFlag = 'N'";

        // noDoctor selects paramedical visits stored with no doctor; otherwise only the given
        // doctor's visits match.
        if (noDoctor) {
            query += " AND (ifnull(DGHV.fk_DrGlCode,'') = '' or DGHV.fk_DrGlCode = 0) ";
        } else {
            query += " AND DGHV.fk_DrGlCode =  " + drCode + " ";
        }

        query += " And DGHV.intGlCode = " + drGroupDetailCode + " )" +
                " AS PGT  ON PGT.fk_ServiceGlCode_Camp = SM.intGLCode WHERE SM.varServicePoolCode = 'Campaign' ORDER BY SM.varServiceName";
        query = "" + query;

        Cursor crsCampagn = db.getDBObj().rawQuery(query, new String[]{String.valueOf(dtVisitDateDDMMYYYY)});
        if (crsCampagn != null && crsCampagn.getCount() > 0) {
            arlisComp.clear();
            if (crsCampagn.moveToFirst()) {
                do {
                    int fk_ServiceGlCode_Camp = crsCampagn.getInt(crsCampagn.getColumnIndex("fk_ServiceGlCode_Camp"));
                    String detailedFlag = crsCampagn.getString(crsCampagn.getColumnIndex("Detailed"));
                    String name = crsCampagn.getString(crsCampagn.getColumnIndex("varServiceName"));
                    String varFeedBAck = crsCampagn.getString(crsCampagn.getColumnIndex("varFeedback"));
                    String q = "" + name;
                    CompagnModel compagnBean = new CompagnModel();
                    compagnBean.setDetailed(detailedFlag);
                    compagnBean.setFk_ServiceGlCode_Camp(fk_ServiceGlCode_Camp);
                    compagnBean.setVarFeedback(varFeedBAck);
                    compagnBean.setVarServiceName(name);
                    arlisComp.add(compagnBean);
                } while (crsCampagn.moveToNext());

            }
            crsCampagn.close();
        }
        if (crsCampagn != null) {
            crsCampagn.close();
        }
        db.close();
        return arlisComp;
    }

    // Reads the live competitor details ('T') of a visit straight from the detail table with no
    // master join. Each entry holds intCompetitorOrder in the code field, varCompetitor as its
    // name, and chrDetailed unchanged.
    public ArrayList<CompagnModel> getCompititorDetailsFetch(DBAdapter db, int ProAutoID, boolean byDefault, int drCode, int dr_group_code, int saveUserCode, final String currentDate, int intGLcodeParent, final boolean noDoctor) {
        ArrayList<CompagnModel> arlisCompagn = new ArrayList<CompagnModel>();
        db.open();
        String q = "";
        q = "SELECT DISTINCT DGVBCD.intCompetitorOrder as intCompetitorOrder ,DGVBCD.varFeedback as varFeedback,DGVBCD.chrDetailed as chrDetailed,DGVBCD.varCompetitor as varCompetitor FROM Dr_Group_Hosp_Visit AS DGHV" +
                " INNER JOIN Dr_Group_Visit_Brand_Camp_Details AS DGVBCD" +
                "  ON DGVBCD.fk_EmpGlCode = DGHV.fk_EmpGlCode " +
                "AND  " +
                "DGVBCD.dtVisitDate = DGHV.dtVisitDate " +
                "  AND DGHV.intGlCode = DGVBCD.fk_DGHVGlCode " +
                "AND  DGVBCD.chrDataType = 'T' AND DGVBCD.chrDeleteFlag = 'N' ";

        // filter by group, employee and visit date
        if (byDefault) {
            // As in getBandDetailsFetch, a false byDefault leaves out the WHERE. The doctor
            // conditions then join the ON clause, and no date is bound.
            q += " WHERE  DGHV.fk_DGMGlCode = " + dr_group_code +
                    " and DGHV.fk_EmpGlCode = " + saveUserCode + " and DGHV.dtVisitDate = ? and DGHV.chrDeleteFlag = 'N'";
        }

        if (noDoctor) {
            q += " AND (ifnull(DGHV.fk_DrGlCode,'') = '' or DGHV.fk_DrGlCode = 0) ";
        } else {
            q += " AND DGHV.fk_DrGlCode =  " + drCode + " AND DGHV.fk_ProLineGlCode = " + ProAutoID;
        }

        // A parent code of 0 or less drops the visit filter, so details from every matching visit
        // are returned.
        if (intGLcodeParent > 0) {
            q += " And DGHV.intGlCode = " + intGLcodeParent;
        }
        q = "" + q;
        String[] queryArgs = byDefault ? new String[]{String.valueOf(currentDate)} : null;
        Cursor crsComp = db.getDBObj().rawQuery(q, queryArgs);
        if (crsComp != null && crsComp.getCount() > 0) {
            arlisCompagn.clear();
            if (crsComp.moveToFirst()) {
                do {
                    int competitorOrderId = crsComp.getInt(crsComp.getColumnIndex("intCompetitorOrder"));
                    String detailedFlag = crsComp.getString(crsComp.getColumnIndex("chrDetailed"));
                    String str_competitorName = crsComp.getString(crsComp.getColumnIndex("varCompetitor"));
                    String varFeedBAck = crsComp.getString(crsComp.getColumnIndex("varFeedback"));
                    String qword = "" + str_competitorName;
                    CompagnModel compagnModel = new CompagnModel();
                    compagnModel.setDetailed(detailedFlag);
                    compagnModel.setFk_ServiceGlCode_Camp(competitorOrderId);
                    compagnModel.setVarFeedback(varFeedBAck);
                    compagnModel.setVarServiceName(str_competitorName);
                    arlisCompagn.add(compagnModel);
                } while (crsComp.moveToNext());

            }
            crsComp.close();
        }
        if (crsComp != null) {
            crsComp.close();
        }
        db.close();
        return arlisCompagn;
    }

    /**
     * Returns number of records in a table.
     */
    public int getCountRecordsTableName(DBAdapter db, String dbTable_Name) {
        String countQuery = "Select count(*) RowCount from " + dbTable_Name;
        Cursor cursor = db.getDBObj().rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count = cursor.getInt(cursor.getColumnIndex("RowCount"));
        cursor.close();
        return count;
    }

    // Returns the live images of set refId ordered by position, or an empty list when there are
    // none or the query fails.
    public ArrayList<CustomisedImageBean> getCustomData(DBAdapter db, int refId, String s) {
        db.open();
        ArrayList<CustomisedImageBean> customisedImageBeanArrayList=new ArrayList<>();
        try {
            String sql="Select * from customisation_image where chardelete = 'N' and ref_id =  "+refId+" order by  position;";
                sql=""+sql;
            Cursor cursor= db.getDBObj().rawQuery(sql,null);
            if (cursor != null && cursor.getCount() > 0) {
                customisedImageBeanArrayList.clear();
                if (cursor.moveToFirst()) {
                    do {
                        CustomisedImageBean customisedImageBean = new CustomisedImageBean();
                        customisedImageBean.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                        customisedImageBean.setRef_id(cursor.getInt(cursor.getColumnIndex("ref_id")));
                        customisedImageBean.setImagepath(cursor.getString(cursor.getColumnIndex("imagepath")));
                        customisedImageBean.setCharDelete(cursor.getString(cursor.getColumnIndex("chardelete")));
                        customisedImageBean.setCharSync(cursor.getString(cursor.getColumnIndex("charsync")));
                        customisedImageBean.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
                        customisedImageBeanArrayList.add(customisedImageBean);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return customisedImageBeanArrayList;
    }

    // Builds one JSON object per Customer_Visit_File_Details row waiting for sync (chrSyncFlag
    // 'Y'). It returns null, not an empty array, when there are no rows or a JSONException occurs.
    // The adapter must already be open.
    public JSONArray getCustomer_Visit_File_DetailsData(DBAdapter db) {
        JSONArray jArray = null;
        String sql = "SELECT * FROM Customer_Visit_File_Details WHERE chrSyncFlag = 'Y' ";
        Cursor c = db.getDBObj().rawQuery(sql, null);
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    jArray = new JSONArray();
                    int count = c.getCount();
                    for (int i = 0; i < count; i++) {
                        JSONObject json_obj = new JSONObject();

                        int intGlCode = c.getInt(c
                                .getColumnIndex("intGlCode"));
                        int fk_EmpGlCode = c.getInt(c
                                .getColumnIndex("fk_EmpGlCode"));
                        int fk_DrGlCode = c.getInt(c
                                .getColumnIndex("fk_DrGlCode"));

                        String dtDate = c.getString(c.getColumnIndex("dtDate"));
                        String varPath = c.getString(c.getColumnIndex("varPath"));
                        String varFullPath = c.getString(c.getColumnIndex("varFullPath"));
                        String varFileName =c.getString(c.getColumnIndex("varFileName"));
                        String chrDeleteFlag = c.getString(c.getColumnIndex("chrDeleteFlag"));

                        json_obj.put("intGlCode", intGlCode);
                        json_obj.put("fk_EmpGlCode", fk_EmpGlCode);
                        json_obj.put("fk_DrGlCode", fk_DrGlCode);
                        json_obj.put("dtDate", dtDate);
                        json_obj.put("varPath", varPath);
                        json_obj.put("varFullPath", varFullPath);
                        json_obj.put("varFileName", varFileName);
                        json_obj.put("chrDeleteFlag", chrDeleteFlag);
                        // chrSyncFlag is always sent as "Y", matching the selection filter.
                        json_obj.put("chrSyncFlag", "Y");
                        jArray.put(json_obj);
                        c.moveToNext();
                    }
                    c.close();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                jArray = null;
            } finally {
                c.close();
            }
        }
        return jArray;
    }


    // Returns a JSON array text of selectable visit dates, each in the form "dd-MMM-yyyy:Ddd" with
    // a three-letter US weekday. The past days and today come first, oldest first, and the future
    // days follow only for type "other". Configured unlock dates come first when the unlock
    // feature is active. It returns "" when the list is empty.
    public String getDates(Context mContext, String type) {
        int prevDays = 0, nextDays = 0;
        DBAdapter adapter = new DBAdapter(mContext);
        adapter.open();
        Cursor c = adapter.getDaysCalData(type);
        // With no row for this type, both counts stay 0, so the list holds only today.
        if (c.moveToFirst()) {
            prevDays = c.getInt(c.getColumnIndex("intPrevDays"));
            nextDays = c.getInt(c.getColumnIndex("intNextDays"));
        }
        c.close();

        boolean checkUnlockdate = adapter.checkUnlockDatesFlag();
        String datesUnlock = "";
        // Unlocking stays active only if the unlock-dates text is not empty.
        if (checkUnlockdate) {
            datesUnlock = adapter.gteUnlockDates();
            if (datesUnlock.equalsIgnoreCase("")) {
                checkUnlockdate = false;
            }
        }

        ArrayList<String> datArr = new ArrayList<>();
        ArrayList<String> datArr1 = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        SimpleDateFormat dayf = new SimpleDateFormat("EEEE", Locale.US);

        // totalDays counts the past days, today and the future days: 2 previous and 3 next give 6
        // entries.
        int totalDays = prevDays + nextDays + 1;
        int tempDays = 0, tempNext = 0;


        // Fills datArr1 newest first: offsets -1, -2 and so on, until it holds prevDays entries.
        // With prevDays 2, it holds yesterday and then the day before.
        while (datArr1.size() < prevDays) {
            Calendar c1 = Calendar.getInstance();
            c1.add(Calendar.DAY_OF_YEAR, -(++tempDays));
            Date d = c1.getTime();
            String datSt = sdf.format(d);
            String day = dayf.format(d);
            day = day.substring(0, 3);
            datArr1.add(datSt + ":" + day);
        }

        Date d = Calendar.getInstance().getTime();
        String day = dayf.format(d);
        day = day.substring(0, 3);
        String currentDay = sdf.format(d) + ":" + day;
        boolean isAdded = false;

        // Copies datArr1 backwards into datArr, so the past days run oldest first. isAdded
        // compares each entry with today, but every entry is at least one day before today, so
        // today is appended after them.
        for (int i = datArr1.size() - 1; i >= 0; i--) {
            datArr.add(datArr1.get(i));
            isAdded = currentDay.equalsIgnoreCase(datArr1.get(i));
        }
        if (!isAdded) {
            datArr.add(currentDay);
        }


        // Only type "other" gets future days. checkDate stops a second copy of today, and the loop
        // then appends tomorrow, the day after, and so on until the list reaches totalDays
        // entries.
        if (type.equalsIgnoreCase("other")) {
            d = Calendar.getInstance().getTime();
            if (checkDate(datArr, sdf.format(d) + ":" + dayf.format(d).substring(0, 3)))
                datArr.add(sdf.format(d) + ":" + dayf.format(d).substring(0, 3));

            while (datArr.size() < totalDays) {
                Calendar c1 = Calendar.getInstance();
                c1.add(Calendar.DAY_OF_YEAR, ++tempNext);
                d = c1.getTime();
                String datSt = sdf.format(d);
                day = dayf.format(d);
                day = day.substring(0, 3);
                datArr.add(datSt + ":" + day);
            }
        }

        // With unlocking active, datArr1 becomes the range list newest first and datArr is
        // cleared. The unlock dates are then added first, followed by the range dates that are not
        // already present.
        if (checkUnlockdate) {
            datArr1.clear();
            for (int i = datArr.size() - 1; i >= 0; i--) {
                datArr1.add(datArr.get(i));
            }
            datArr.clear();

            // Several unlock dates are separated by "$". Each must be in dd-MMM-yyyy form, because
            // getDayFromDate parses that pattern to build its weekday suffix.
            if (!datesUnlock.equalsIgnoreCase("") && datesUnlock.contains("$")) {
                String[] datesUnlockQ = datesUnlock.split("\\$");
                for (String dte : datesUnlockQ) {

                    // Whether an unlock date is added is decided by checkDate, which skips a date
                    // already in the list. Repeating a date in the unlock text therefore adds it
                    // only once.
                    if (!Objects.equals(datArr, dte + ":" + getDayFromDate(dte))) {
                        if (checkDate(datArr, dte + ":" + getDayFromDate(dte)))
                            datArr.add(dte + ":" + getDayFromDate(dte));
                    }
                }
                String holidaydate;
                // Walking datArr1 from its end restores the range to oldest-first order after the
                // unlock dates, and checkDate drops range dates that were unlocked already.
                for (int ij = datArr1.size() - 1; ij >= 0; ij--) {
                    holidaydate = datArr1.get(ij);
                    if (checkDate(datArr, holidaydate)) {
                        datArr.add(datArr1.get(ij));
                    }
                }
            } else {
                if (!datesUnlock.equalsIgnoreCase("")) {
                    // A single unlock date, with no "$", goes through the same add-then-merge
                    // steps as each entry of a list.
                    if (!Objects.equals(datArr, datesUnlock + ":" + getDayFromDate(datesUnlock))) {
                        if (checkDate(datArr, datesUnlock + ":" + getDayFromDate(datesUnlock)))
                            datArr.add(datesUnlock + ":" + getDayFromDate(datesUnlock));
                    }

                    String holidaydate;
                    for (int ij = datArr1.size() - 1; ij >= 0; ij--) {
                        // Each stored entry already carries its day suffix and is appended as it
                        // is.
                        holidaydate = datArr1.get(ij);
                        if (checkDate(datArr, holidaydate)) {
                            datArr.add(datArr1.get(ij));
                        }
                    }
                    datArr1.clear();
                }

            }
        }
        // JSONArray built from the list gives a text such as ["d1:Mon","d2:Tue"].
        if (!datArr.isEmpty()) {
            JSONArray jArray = new JSONArray(datArr);
            return jArray.toString();
        } else {
            return "";
        }

    }

    // Puts the ids of the live images of set refId into the shared AppConstants.deleteItemIds
    // list, which is cleared first; when notIn is false, the ids listed in s are left out. It uses
    // the same filter as deleteMultipleCustomization, so calling it first gives the ids that call
    // will mark as deleted.
    public void getDeleteItemID(DBAdapter db, String s, int refId, boolean notIn) {
        db.open();
        String f1ID="";
        AppConstants.deleteItemIds.clear();
        String sql="SELECT id as counts FROM Customisation_Image WHERE ref_id = " + refId + " And chardelete = 'N'";
        if (!notIn) {
            // s is inserted into the SQL as it stands and must be a comma-separated list of
            // numeric ids.
            sql+=" and id NOT IN ( "+s+" )";
            }

        sql=""+sql;
        Cursor cursor= db.getDBObj().rawQuery(sql,null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("counts"));
                    f1ID=""+id;
                    AppConstants.deleteItemIds.add(id);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();
    }


    // DrVisit_PostCall records waiting for sync
    public JSONArray getDrVisit_PostCallData(DBAdapter db) {
        JSONArray jArray = null;
        String sql = "SELECT * FROM DrVisit_PostCall WHERE chrSyncFlag = 'Y' ";
        Cursor c = db.getDBObj().rawQuery(sql, null);
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    jArray = new JSONArray();
                    int count = c.getCount();
                    for (int i = 0; i < count; i++) {
                        JSONObject json_obj = new JSONObject();

                        int intGlCode = c.getInt(c
                                .getColumnIndex("intGlCode"));
                        int fk_EmpGlCode = c.getInt(c
                                .getColumnIndex("fk_EmpGlCode"));
                        int fk_DrGlCode = c.getInt(c
                                .getColumnIndex("fk_DrGlCode"));
                        String dtDate = c.getString(c.getColumnIndex("dtDate"));
                        int fk_PurposeGlCode = c.getInt(c
                                .getColumnIndex("fk_PurposeGlCode"));
                        int fk_CampGlCode = c.getInt(c
                                .getColumnIndex("fk_CampGlCode"));
                        String chrAchieved =c.getString(c.getColumnIndex("chrAchieved"));
                        String chrFollowUpPlan = c.getString(c.getColumnIndex("chrFollowUpPlan"));
                        String chrReminder = c.getString(c.getColumnIndex("chrReminder"));
                        String dtAcqisitionDate = c.getString(c.getColumnIndex("dtAcqisitionDate"));
                        String intVisitFreq = c.getString(c.getColumnIndex("intVisitFreq"));
                        String chrDeleteFlag = c.getString(c.getColumnIndex("chrDeleteFlag"));
                        String varSpecialFollowUpTask = c.getString(c.getColumnIndex("varSpecialFollowUpTask"));
                        String varSendMessage =c.getString(c.getColumnIndex("varSendMessage"));
                        String varLatitude = c.getString(c.getColumnIndex("varLatitude"));
                        String varLongitude = c.getString(c.getColumnIndex("varLongitude"));
                        String chrLocationType = c.getString(c.getColumnIndex("chrLocationType"));
                        String chrJointWork = c.getString(c.getColumnIndex("chrJointWork"));
                        String chrEntryFrom = c.getString(c.getColumnIndex("chrEntryFrom"));
                        String varRemarks = c.getString(c.getColumnIndex("varRemarks"));
                        String dtEntryDate = c.getString(c.getColumnIndex("dtEntryDate"));
                        String dtLastUpdateDate = c.getString(c.getColumnIndex("dtLastUpdateDate"));
                        int fk_EmpGlCode_SyncBy = c.getInt(c.getColumnIndex("fk_EmpGlCode_SyncBy"));
                        String varWorkWith =c.getString(c.getColumnIndex("varWorkWith"));

                        json_obj.put("intGlCode", intGlCode);
                        json_obj.put("fk_EmpGlCode", fk_EmpGlCode);
                        json_obj.put("fk_DrGlCode", fk_DrGlCode);
                        json_obj.put("dtDate", dtDate);
                        json_obj.put("fk_PurposeGlCode", fk_PurposeGlCode);
                        json_obj.put("fk_CampGlCode",fk_CampGlCode);
                        // Text columns put without a null check are dropped from the object when
                        // the column is null, because org.json's put removes the key for a null
                        // value. Only the four fields checked below always appear, as "" when
                        // missing.
                        json_obj.put("chrAchieved", chrAchieved);
                        json_obj.put("chrFollowUpPlan", chrFollowUpPlan);
                        json_obj.put("chrReminder", chrReminder);
                        json_obj.put("dtAcqisitionDate", dtAcqisitionDate);
                        json_obj.put("intVisitFreq", intVisitFreq);
                        json_obj.put("chrDeleteFlag", chrDeleteFlag);
                        json_obj.put("varSpecialFollowUpTask", varSpecialFollowUpTask);
                        json_obj.put("varSendMessage", varSendMessage);
                        json_obj.put("varLatitude",varLatitude);
                        json_obj.put("varLongitude", varLongitude);
                        json_obj.put("chrLocationType", chrLocationType);
                        json_obj.put("chrJointWork", chrJointWork);
                        json_obj.put("varRemarks",varRemarks);
                        json_obj.put("fk_EmpGlCode_SyncBy", fk_EmpGlCode_SyncBy);

                        // Both a real null and the literal text "null" are sent as "", since
                        // either may be stored.
                        if (varWorkWith == null || varWorkWith.equalsIgnoreCase("null")) {
                            json_obj.put("varWorkWith", "");
                        } else {
                            json_obj.put("varWorkWith", varWorkWith);
                        }

                        if (chrEntryFrom == null || chrEntryFrom.equalsIgnoreCase("null")) {
                            json_obj.put("chrEntryFrom", "");
                        } else {
                            json_obj.put("chrEntryFrom",chrEntryFrom);
                        }

                        if (dtEntryDate == null || dtEntryDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtEntryDate", "");
                        } else {
                            json_obj.put("dtEntryDate", dtEntryDate);
                        }

                        if (dtLastUpdateDate == null || dtLastUpdateDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtLastUpdateDate", "");
                        } else {
                            json_obj.put("dtLastUpdateDate", dtLastUpdateDate);
                        }

                        json_obj.put("chrSyncFlag", "Y");
                        jArray.put(json_obj);
                        c.moveToNext();
                    }
                    c.close();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                jArray = null;
            } finally {
                c.close();
            }
        }
        return jArray;
    }



    // Builds the sync payload for Dr_Competitor_Survey rows whose chrSyncFlag is 'Y', or returns
    // null when there are none or on a JSONException. The potential and quantity columns are read
    // and sent as text, not numbers.
    public JSONArray getDr_Competitor_SurveyData(DBAdapter db) {
        JSONArray jArray = null;
        String sql = "SELECT * FROM Dr_Competitor_Survey WHERE chrSyncFlag = 'Y' ";
        Cursor c = db.getDBObj().rawQuery(sql, null);
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    jArray = new JSONArray();
                    int count = c.getCount();
                    for (int i = 0; i < count; i++) {
                        JSONObject json_obj = new JSONObject();

                        int intGlCode = c.getInt(c
                                .getColumnIndex("intGlCode"));
                        int fk_EmpGlCode = c.getInt(c
                                .getColumnIndex("fk_EmpGlCode"));
                        int fk_DrGlCode = c.getInt(c
                                .getColumnIndex("fk_DrGlCode"));
                        int fk_DivisionGlCode = c.getInt(c
                                .getColumnIndex("fk_DivisionGlCode"));
                        int fk_DesiGlcode = c.getInt(c
                                .getColumnIndex("fk_DesiGlcode"));
                        int fk_ProductGlCode = c.getInt(c
                                .getColumnIndex("fk_ProductGlCode"));
                        int fk_ProductGlCode_Comp1 = c.getInt(c
                                .getColumnIndex("fk_ProductGlCode_Comp1"));
                        int fk_ProductGlCode_Comp2 = c.getInt(c
                                .getColumnIndex("fk_ProductGlCode_Comp2"));


                        String intPotential =c.getString(c.getColumnIndex("intPotential"));
                        String intQty_Our = c.getString(c.getColumnIndex("intQty_Our"));
                        String intQty_Comp1 = c.getString(c.getColumnIndex("intQty_Comp1"));
                        String intQty_Comp2 = c.getString(c.getColumnIndex("intQty_Comp2"));
                        String dtDate = c.getString(c.getColumnIndex("dtDate"));
                        String chrDeleteFlag = c.getString(c.getColumnIndex("chrDeleteFlag"));
                        String chrEntryType = c.getString(c.getColumnIndex("chrEntryType"));
                        String dtEntryDate = c.getString(c.getColumnIndex("dtEntryDate"));
                        String dtLastUpdateDate = c.getString(c.getColumnIndex("dtLastUpdateDate"));

                        json_obj.put("intGlCode", intGlCode);
                        json_obj.put("fk_EmpGlCode", fk_EmpGlCode);
                        json_obj.put("fk_DrGlCode", fk_DrGlCode);
                        json_obj.put("fk_DivisionGlCode", fk_DivisionGlCode);
                        json_obj.put("fk_DesiGlcode", fk_DesiGlcode);
                        json_obj.put("fk_ProductGlCode",fk_ProductGlCode);
                        json_obj.put("fk_ProductGlCode_Comp1", fk_ProductGlCode_Comp1);
                        json_obj.put("fk_ProductGlCode_Comp2", fk_ProductGlCode_Comp2);
                        json_obj.put("intPotential", intPotential);
                        json_obj.put("intQty_Our", intQty_Our);
                        json_obj.put("intQty_Comp1",intQty_Comp1);
                        json_obj.put("intQty_Comp2", intQty_Comp2);
                        json_obj.put("dtDate", dtDate);
                        json_obj.put("chrDeleteFlag", chrDeleteFlag);
                        // Only chrEntryType and the two date columns are normalised to "". Any
                        // other null text column is left out of the object.
                        if (chrEntryType == null || chrEntryType.equalsIgnoreCase("null")) {
                            json_obj.put("chrEntryType", "");
                        } else {
                            json_obj.put("chrEntryType",chrEntryType);
                        }

                        if (dtEntryDate == null || dtEntryDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtEntryDate", "");
                        } else {
                            json_obj.put("dtEntryDate", dtEntryDate);
                        }

                        if (dtLastUpdateDate == null || dtLastUpdateDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtLastUpdateDate", "");
                        } else {
                            json_obj.put("dtLastUpdateDate", dtLastUpdateDate);
                        }

                        json_obj.put("chrSyncFlag", "Y");
                        jArray.put(json_obj);
                        c.moveToNext();
                    }
                    c.close();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                jArray = null;
            } finally {
                c.close();
            }
        }
        return jArray;
    }


    // Returns the varMappedGift text of the doctor category with this code, "" when the category
    // is unknown, or null when the column itself is null.
    public String getGiftMappedDrWithCategory(DBAdapter db, int drCatagory) {
        String mappedGift="";
        db.open();
        try {
            String sql="SELECT * From Dr_Category where intGlCode = "+drCatagory;
                sql=""+sql;
            Cursor cursor= db.getDBObj().rawQuery(sql,null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        mappedGift=cursor.getString(cursor.getColumnIndex("varMappedGift"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return mappedGift;
    }

    // Lists the live paramedical visits (no doctor: null, empty or 0) of one group on one date for
    // the employee, sorted by paramedical name. The list is empty when there are none or the query
    // fails.
    public ArrayList<ParamedicalDetailModel> getHospitalNameDesignationData(DBAdapter db, int drGroupMasterGlcode,String currentDate,int empGlcode) {
        db.open();
        ArrayList<ParamedicalDetailModel> arHospitalParaName=new ArrayList<ParamedicalDetailModel>();
        try {
            String sql="SELECT DISTINCT DGHV.intGlCode, DGHV.varParamedicalName, DGHV.varParaQualification FROM Dr_Group_Hosp_Visit AS DGHV where " +
                    "DGHV.fk_DGMGlCode = "+drGroupMasterGlcode+" AND DGHV.dtVisitDate = ? AND fk_EmpGlCode = " +
                    empGlcode+" AND ( ifnull(DGHV.fk_DrGlCode,'') = ''  OR  DGHV.fk_DrGlCode = 0 ) AND chrDeleteFlag = 'N' ORDER BY DGHV.varParamedicalName;";
                sql=""+sql;
            Cursor cursor= db.getDBObj().rawQuery(sql,new String[]{String.valueOf(currentDate)});
            if (cursor != null && cursor.getCount() > 0) {
                arHospitalParaName.clear();
                if (cursor.moveToFirst()) {
                    do {
                        ParamedicalDetailModel paramedicalDetailModel=new ParamedicalDetailModel();
                        paramedicalDetailModel.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        paramedicalDetailModel.setVarParamedicalName(cursor.getString(cursor.getColumnIndex("varParamedicalName")));
                        paramedicalDetailModel.setVarParaQualification(cursor.getString(cursor.getColumnIndex("varParaQualification")));
                        arHospitalParaName.add(paramedicalDetailModel);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return arHospitalParaName;
    }

    // Returns the Id of the last row the cursor yields for set refId, counting soft-deleted rows,
    // or 0 when there is none. Without ORDER BY, SQLite does not guarantee which row comes last.
    public int getIdImages1(DBAdapter db, int refId) {
        db.open();
        int id = 0;
        try {
            String sql="Select * from customisation_image where ref_id = "+refId+" ;";
                sql=""+sql;
            Cursor cursor= db.getDBObj().rawQuery(sql,null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        CustomisedImageBean customisedImageBean=new CustomisedImageBean();
                         id= cursor.getInt(cursor.getColumnIndex("Id"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return id;
    }
    // Returns the Id of the live image row with this path in set refId, or 0 when there is none.
    // If duplicates exist, the last row read wins.
    public int getIdImagesID(DBAdapter db, int refId,String imagepath) {
        db.open();
        int id = 0;
        try {
            String sql="Select id from customisation_image where ref_id = "+refId+" and  imagepath = ? and chardelete = 'N'";
                sql=""+sql;
            Cursor cursor= db.getDBObj().rawQuery(sql,new String[]{String.valueOf(imagepath)});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        id= cursor.getInt(cursor.getColumnIndex("Id"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return id;
    }

    // Returns the imagepath of the last live image across all sets, or "" when there is none. No
    // set or order is specified.
    public String getImagePath(DBAdapter db) {
        db.open();
        String imagePath="";
        try {
            String sql="Select * from customisation_image where chardelete = 'N' ;";
                sql=""+sql;
            Cursor cursor= db.getDBObj().rawQuery(sql,null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        imagePath= cursor.getString(cursor.getColumnIndex("imagepath"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return imagePath;
    }



    // Finds the intGlCode of an existing Dr_Group_Hosp_Visit for the employee, date and group, so
    // that detail rows can be tied to it. It returns 0 when no visit exists yet, and the detail
    // fetches then use 0 as their parent code.
    public int getIntGlcodeParent(DBAdapter db, boolean byDefault, int empGlCode, int drglCode, int groupMastreGlCode, String curdate,String presecribe_FLAG,int ProGlcode) {
        db.open();
        int mintGLCode = 0;
        String sql="SELECT intGlCode \n" +
                "  FROM Dr_Group_Hosp_Visit\n" +
                "  WHERE fk_EmpGlCode = "+empGlCode+" \n" +
                "       AND\n" +
                "       dtVisitDate = ? And fk_DGMGlCode = "+groupMastreGlCode+" ";
        String[] sqlArgs;
        // byDefault selects a doctor-less visit whose paramedical name equals presecribe_FLAG, and
        // both the date and that name are bound. Otherwise the doctor and product line are matched
        // and only the date is bound.
        if (byDefault) {
            sql+=" And (ifnull(fk_DrGlCode,'') = '' or fk_DrGlCode = 0) ";
            sql+=" AND varParamedicalName = ? ";
            sqlArgs = new String[]{String.valueOf(curdate), String.valueOf(presecribe_FLAG)};
        }else{
            sql+="  AND fk_DrGlCode = "+drglCode+" AND fk_ProLineGlCode = "+ProGlcode;
            sqlArgs = new String[]{String.valueOf(curdate)};
            }

        Cursor cursor= db.getDBObj().rawQuery(sql,sqlArgs);
        if (cursor != null) {
            // Only the first matching row is used if several visits match.
            if (cursor.moveToFirst()) {
                mintGLCode= cursor.getInt(cursor.getColumnIndex("intGlCode"));
            }
            cursor.close();
        }
        db.close();
        return mintGLCode;
    }

    // Builds the sync payload for Dr_Group_Change_Prescriber rows waiting for sync, in ascending
    // intGlCode order. Every text column is sent as "" when it is null or holds the text "null".
    // It returns null when there are no rows or on a JSONException.
    public JSONArray getJsonRecordsDr_Group_Change_Prescriber(DBAdapter db) {
        JSONArray jArray = null;
        db.open();
        String sql = "SELECT * FROM Dr_Group_Change_Prescriber WHERE chrSyncFlag = 'Y'  ORDER BY intGlCode ASC";
        Cursor c = db.getDBObj().rawQuery(sql, null);
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    jArray = new JSONArray();
                    int count = c.getCount();
                    for (int i = 0; i < count; i++) {
                        JSONObject json_obj = new JSONObject();

                        int intGlCode = c.getInt(c.getColumnIndex("intGlCode"));
                        int fk_DivisionGlCode = c.getInt(c.getColumnIndex("fk_DivisionGlCode"));
                        int fk_DGMGlCode = c.getInt(c.getColumnIndex("fk_DGMGlCode"));
                        int fk_DrGlCode = c.getInt(c.getColumnIndex("fk_DrGlCode"));
                        int fk_ProLineGlCode = c.getInt(c.getColumnIndex("fk_ProLineGlCode"));

                        String chrPrescriber = c.getString(c.getColumnIndex("chrPrescriber"));
                        String dtTargetDate = c.getString(c.getColumnIndex("dtTargetDate"));
                        String dtEntryDate = c.getString(c.getColumnIndex("dtEntryDate"));
                        String chrDeleteFlag = c.getString(c.getColumnIndex("chrDeleteFlag"));
                        String chrSyncFlag = c.getString(c.getColumnIndex("chrSyncFlag"));
                        int fk_EmpGlCode_SyncBy = c.getInt(c.getColumnIndex("fk_EmpGlCode_SyncBy"));
                        String dtPrescriberDate = c.getString(c.getColumnIndex("dtPrescriberDate"));

                        json_obj.put("intGlCode", intGlCode);
                        json_obj.put("fk_DivisionGlCode", fk_DivisionGlCode);
                        json_obj.put("fk_DGMGlCode", fk_DGMGlCode);
                        json_obj.put("fk_DrGlCode", fk_DrGlCode);
                        json_obj.put("fk_ProLineGlCode",fk_ProLineGlCode);
                        if (chrPrescriber == null || chrPrescriber.equalsIgnoreCase("null")) {
                            json_obj.put("chrPrescriber", "");
                        } else {
                            json_obj.put("chrPrescriber", chrPrescriber);
                        }
                        if (dtTargetDate == null || dtTargetDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtTargetDate", "");
                        } else {
                            json_obj.put("dtTargetDate", dtTargetDate);
                        }
                        if (dtEntryDate == null || dtEntryDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtEntryDate", "");
                        } else {
                            json_obj.put("dtEntryDate",dtEntryDate);
                        }
                        if (chrDeleteFlag == null || chrDeleteFlag.equalsIgnoreCase("null")) {
                            json_obj.put("chrDeleteFlag","");
                        } else {
                            json_obj.put("chrDeleteFlag", chrDeleteFlag);
                        }
                        if (chrSyncFlag == null || chrSyncFlag.equalsIgnoreCase("null")) {
                            json_obj.put("chrSyncFlag", "");
                        } else {
                            json_obj.put("chrSyncFlag", chrSyncFlag);
                        }
                        json_obj.put("fk_EmpGlCode_SyncBy", fk_EmpGlCode_SyncBy);

                        if (dtPrescriberDate == null || dtPrescriberDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtPrescriberDate", "");
                        } else {
                            json_obj.put("dtPrescriberDate", dtPrescriberDate);
                        }

                        jArray.put(json_obj);
                        c.moveToNext();
                    }
                    c.close();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                jArray = null;
            } finally {
                c.close();
            }
        }
        db.close();
        return jArray;
    }

    // Builds the sync payload for Dr_Group_Hosp_Visit rows whose chrSyncFlag is 'Y', ordered by
    // intGlCode. Soft-deleted visits are included, so the server receives their delete flag. It
    // returns null when there are none or on a JSONException.
    public JSONArray getJsonRecordsDr_Group_Hosp_Visit(DBAdapter db) {
        JSONArray jArray = null;
        db.open();
        String sql = "SELECT * FROM Dr_Group_Hosp_Visit WHERE chrSyncFlag = 'Y'  ORDER BY intGlCode ASC";
        Cursor c = db.getDBObj().rawQuery(sql, null);
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    jArray = new JSONArray();
                    int count = c.getCount();
                    for (int i = 0; i < count; i++) {
                        JSONObject json_obj = new JSONObject();

                        int intGlCode = c.getInt(c.getColumnIndex("intGlCode"));
                        int fk_EmpGlCode = c.getInt(c.getColumnIndex("fk_EmpGlCode"));
                        int fk_DGMGlCode = c.getInt(c.getColumnIndex("fk_DGMGlCode"));
                        int fk_DrGlCode = c.getInt(c.getColumnIndex("fk_DrGlCode"));
                        int fk_ProLineGlCode = c.getInt(c.getColumnIndex("fk_ProLineGlCode"));
                        int fk_InputRequiredGlCode = c.getInt(c.getColumnIndex("fk_InputRequiredGlCode"));
                        int fk_StageGlCode = c.getInt(c.getColumnIndex("fk_StageGlCode"));
                        int fk_PurposeGlCode = c.getInt(c.getColumnIndex("fk_PurposeGlCode"));
                        int fk_EmpGlCode_SyncBy = c.getInt(c.getColumnIndex("fk_EmpGlCode_SyncBy"));
                        String dtFollowupDate = c.getString(c.getColumnIndex("dtFollowupDate"));
                        String dtVisitDate = c.getString(c.getColumnIndex("dtVisitDate"));
                        String varParaQualification = c.getString(c.getColumnIndex("varParaQualification"));
                        String varParamedicalName = c.getString(c.getColumnIndex("varParamedicalName"));
                        String varGeneralFeedback = c.getString(c.getColumnIndex("varGeneralFeedback"));
                        String dtLastupdatedDate = c.getString(c.getColumnIndex("dtLastupdatedDate"));
                        String varLocationLatitude = c.getString(c.getColumnIndex("varLocationLatitude"));
                        String varLocationLongitude = c.getString(c.getColumnIndex("varLocationLongitude"));
                        String chrLocationType = c.getString(c.getColumnIndex("chrLocationType"));
                        String dtEntryDate = c.getString(c.getColumnIndex("dtEntryDate"));
                        String chrDeleteFlag = c.getString(c.getColumnIndex("chrDeleteFlag"));
                        String chrSyncFlag = c.getString(c.getColumnIndex("chrSyncFlag"));
                        String dtTargetDate =  c.getString(c.getColumnIndex("dtTargetDate"));
                        String chrPrescriber =  c.getString(c.getColumnIndex("chrPrescriber"));

                        json_obj.put("intGlCode", intGlCode);
                        json_obj.put("fk_EmpGlCode", fk_EmpGlCode);
                        json_obj.put("fk_DGMGlCode", fk_DGMGlCode);
                        json_obj.put("fk_DrGlCode", fk_DrGlCode);
                        json_obj.put("fk_ProLineGlCode",fk_ProLineGlCode);
                        json_obj.put("fk_InputRequiredGlCode", fk_InputRequiredGlCode);
                        json_obj.put("fk_StageGlCode", fk_StageGlCode);
                        json_obj.put("fk_PurposeGlCode", fk_PurposeGlCode);
                        json_obj.put("fk_EmpGlCode_SyncBy", fk_EmpGlCode_SyncBy);
                        // Each text column is normalised from null or the text "null" to "", so
                        // every key is present in each object.
                        if (dtFollowupDate == null || dtFollowupDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtFollowupDate", "");
                        } else {
                            json_obj.put("dtFollowupDate", dtFollowupDate);
                        }
                        if (dtVisitDate == null || dtVisitDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtVisitDate", "");
                        } else {
                            json_obj.put("dtVisitDate", dtVisitDate);
                        }
                        if (varParaQualification == null || varParaQualification.equalsIgnoreCase("null")) {
                            json_obj.put("varParaQualification", "");
                        } else {
                            json_obj.put("varParaQualification", varParaQualification);
                        }
                        if (varParamedicalName == null || varParamedicalName.equalsIgnoreCase("null")) {
                            json_obj.put("varParamedicalName","");
                        } else {
                            json_obj.put("varParamedicalName", varParamedicalName);
                        }
                        if (varGeneralFeedback == null || varGeneralFeedback.equalsIgnoreCase("null")) {
                            json_obj.put("varGeneralFeedback", "");
                        } else {
                            json_obj.put("varGeneralFeedback", varGeneralFeedback);
                        }
                        if (dtLastupdatedDate == null || dtLastupdatedDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtLastupdatedDate", "");
                        } else {
                            json_obj.put("dtLastupdatedDate", dtLastupdatedDate);
                        }
                        if (varLocationLatitude == null || varLocationLatitude.equalsIgnoreCase("null")) {
                            json_obj.put("varLocationLatitude", "");
                        } else {
                            json_obj.put("varLocationLatitude", varLocationLatitude);
                        }
                        if (varLocationLongitude == null || varLocationLongitude.equalsIgnoreCase("null")) {
                            json_obj.put("varLocationLongitude", "");
                        } else {
                            json_obj.put("varLocationLongitude", varLocationLongitude);
                        }
                        if (chrLocationType == null || chrLocationType.equalsIgnoreCase("null")) {
                            json_obj.put("chrLocationType", "");
                        } else {
                            json_obj.put("chrLocationType", chrLocationType);
                        }
                        if (dtEntryDate == null || dtEntryDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtEntryDate", "");
                        } else {
                            json_obj.put("dtEntryDate", dtEntryDate);
                        }
                        if (chrDeleteFlag == null || chrDeleteFlag.equalsIgnoreCase("null")) {
                            json_obj.put("chrDeleteFlag","");
                        } else {
                            json_obj.put("chrDeleteFlag", chrDeleteFlag);
                        }
                        if (chrSyncFlag == null || chrSyncFlag.equalsIgnoreCase("null")) {
                            json_obj.put("chrSyncFlag", "");
                        } else {
                            json_obj.put("chrSyncFlag", chrSyncFlag);
                        }
                        if (dtTargetDate == null || dtTargetDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtTargetDate", "");
                        } else {
                            json_obj.put("dtTargetDate", dtTargetDate);
                        }
                        if (chrPrescriber == null || chrPrescriber.equalsIgnoreCase("null")) {
                            json_obj.put("chrPrescriber", "");
                        } else {
                            json_obj.put("chrPrescriber", chrPrescriber);
                        }
                        json_obj.put("fk_EmpGlCode_SyncBy", fk_EmpGlCode_SyncBy);

                        jArray.put(json_obj);
                        c.moveToNext();
                    }
                    c.close();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                jArray = null;
            } finally {
                c.close();
            }
        }
        db.close();
        return jArray;
    }

    // Builds the sync payload for brand, campaign and competitor detail rows whose chrSyncFlag is
    // 'Y', ordered by intGlCode. The kind of each row is given by chrDataType ('B', 'C' or 'T'),
    // and the integer codes go out as read (0 for a null column).
    public JSONArray getJsonRecordsDr_Group_Visit_Brand_Camp_Details(DBAdapter db) {
        JSONArray jArray = null;
        db.open();
        String sql = "SELECT * FROM Dr_Group_Visit_Brand_Camp_Details WHERE chrSyncFlag = 'Y'  ORDER BY intGlCode ASC";
        Cursor c = db.getDBObj().rawQuery(sql, null);
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    jArray = new JSONArray();
                    int count = c.getCount();
                    for (int i = 0; i < count; i++) {
                        JSONObject json_obj = new JSONObject();

                        int intGlCode = c.getInt(c.getColumnIndex("intGlCode"));
                        int fk_EmpGlCode = c.getInt(c.getColumnIndex("fk_EmpGlCode"));
                        int fk_DGMGlCode = c.getInt(c.getColumnIndex("fk_DGMGlCode"));
                        int fk_DrGlCode = c.getInt(c.getColumnIndex("fk_DrGlCode"));
                        int fk_PGGlCode = c.getInt(c.getColumnIndex("fk_PGGlCode"));
                        int fk_ServiceGlCode_Camp = c.getInt(c.getColumnIndex("fk_ServiceGlCode_Camp"));
                        int intCompetitorOrder = c.getInt(c.getColumnIndex("intCompetitorOrder"));
                        int fk_DGHVGlCode = c.getInt(c.getColumnIndex("fk_DGHVGlCode"));
                        int fk_EmpGlCode_SyncBy = c.getInt(c.getColumnIndex("fk_EmpGlCode_SyncBy"));

                        String varCompetitor = c.getString(c.getColumnIndex("varCompetitor"));
                        String chrDataType = c.getString(c.getColumnIndex("chrDataType"));
                        String varFeedback = c.getString(c.getColumnIndex("varFeedback"));
                        String dtVisitDate = c.getString(c.getColumnIndex("dtVisitDate"));
                        String chrDetailed = c.getString(c.getColumnIndex("chrDetailed"));
                        String dtLastupdatedDate = c.getString(c.getColumnIndex("dtLastupdatedDate"));
                        String dtEntryDate = c.getString(c.getColumnIndex("dtEntryDate"));
                        String chrDeleteFlag = c.getString(c.getColumnIndex("chrDeleteFlag"));
                        String chrSyncFlag = c.getString(c.getColumnIndex("chrSyncFlag"));

                        json_obj.put("intGlCode", intGlCode);
                        json_obj.put("fk_EmpGlCode", fk_EmpGlCode);
                        json_obj.put("fk_DGMGlCode", fk_DGMGlCode);
                        json_obj.put("fk_DrGlCode", fk_DrGlCode);
                        json_obj.put("fk_PGGlCode",fk_PGGlCode);
                        json_obj.put("fk_ServiceGlCode_Camp", fk_ServiceGlCode_Camp);
                        json_obj.put("intCompetitorOrder", intCompetitorOrder);
                        json_obj.put("fk_DGHVGlCode", fk_DGHVGlCode);
                        json_obj.put("fk_EmpGlCode_SyncBy", fk_EmpGlCode_SyncBy);
                        if (varCompetitor == null || varCompetitor.equalsIgnoreCase("null")) {
                            json_obj.put("varCompetitor", "");
                        } else {
                            json_obj.put("varCompetitor", varCompetitor);
                        }
                        if (chrDataType == null || chrDataType.equalsIgnoreCase("null")) {
                            json_obj.put("chrDataType", "");
                        } else {
                            json_obj.put("chrDataType", chrDataType);
                        }
                        if (varFeedback == null || varFeedback.equalsIgnoreCase("null")) {
                            json_obj.put("varFeedback", "");
                        } else {
                            json_obj.put("varFeedback", varFeedback);
                        }
                        if (dtVisitDate == null || dtVisitDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtVisitDate", "");
                        } else {
                            json_obj.put("dtVisitDate", dtVisitDate);
                        }
                        if (chrDetailed == null || chrDetailed.equalsIgnoreCase("null")) {
                            json_obj.put("chrDetailed", "");
                        } else {
                            json_obj.put("chrDetailed", chrDetailed);
                        }
                        if (dtLastupdatedDate == null || dtLastupdatedDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtLastupdatedDate", "");
                        } else {
                            json_obj.put("dtLastupdatedDate", dtLastupdatedDate);
                        }
                        if (dtEntryDate == null || dtEntryDate.equalsIgnoreCase("null")) {
                            json_obj.put("dtEntryDate", "");
                        } else {
                            json_obj.put("dtEntryDate", dtEntryDate);
                        }
                        if (chrDeleteFlag == null || chrDeleteFlag.equalsIgnoreCase("null")) {
                            json_obj.put("chrDeleteFlag","");
                        } else {
                            json_obj.put("chrDeleteFlag", chrDeleteFlag);
                        }
                        if (chrSyncFlag == null || chrSyncFlag.equalsIgnoreCase("null")) {
                            json_obj.put("chrSyncFlag", "");
                        } else {
                            json_obj.put("chrSyncFlag", chrSyncFlag);
                        }
                        jArray.put(json_obj);
                        c.moveToNext();
                    }
                    c.close();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                jArray = null;
            } finally {
                c.close();
            }
        }
        db.close();
        return jArray;
    }

    // Returns every Language_Master row as JSON. Unlike the sync exporters, it returns an empty
    // array, never null, when there are no rows. The adapter must already be open.
    public JSONArray getLanguageList(DBAdapter db) {
        JSONArray jArray=new JSONArray();
        String sql = "SELECT * FROM Language_Master";
        Cursor cursor = db.getDBObj().rawQuery(sql,null);
        if(cursor!=null) {
            try {
                if(cursor.getCount()>0) {
                    cursor.moveToFirst();
                    int count = cursor.getCount();
                    for (int i = 0; i < count; i++) {
                        JSONObject json_obj=new JSONObject();
                        int intGlCode=cursor.getInt(cursor.getColumnIndex("intGlCode"));
                        String varLanguageCode=cursor.getString(cursor.getColumnIndex("varLanguageCode"));
                        String varLanguageName=cursor.getString(cursor.getColumnIndex("varLanguageName"));
                        String varDescription=cursor.getString(cursor.getColumnIndex("varDescription"));
                        int intOrder=cursor.getInt(cursor.getColumnIndex("intOrder"));
                        json_obj.put("intGlCode",intGlCode);
                        json_obj.put("varLanguageCode",varLanguageCode);
                        json_obj.put("varLanguageName",varLanguageName);
                        json_obj.put("varDescription",varDescription);
                        json_obj.put("intOrder",intOrder);
                        jArray.put(json_obj);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return jArray;
    }

    // Returns the position of the last live image read across all sets, or 0 when there is none.
    public int getPositionImages(DBAdapter db) {
        db.open();
        int position = 0;
        try {
            String sql="Select * from customisation_image where chardelete = 'N' ;";
                sql=""+sql;
            Cursor cursor= db.getDBObj().rawQuery(sql,null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        CustomisedImageBean customisedImageBean=new CustomisedImageBean();
                        position= cursor.getInt(cursor.getColumnIndex("position"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return position;
    }

    // Stores one image path for a set. If a row with this path already exists under
    // refIdOtherShow, that row is revived (chardelete 'N'), marked for sync and given the new
    // position. Otherwise a new unsynced row is inserted under refIdOtherShow.
    public void insertBrandImages(DBAdapter db, String item, int refid, int position, int refIdOtherShow) {
        db.open();
        // checkHaveImagesNew leaves the adapter open, so the update or insert below runs on the
        // same open handle.
        if (checkHaveImagesNew(db, refIdOtherShow,item)>0) {
            // The update matches rows on refid, while the existence check and the insert use
            // refIdOtherShow.
            String whereClause="ref_id = "+refid + " And imagepath = ?";
            ContentValues cv=new ContentValues();
            cv.put("chardelete","N");
            cv.put("charsync","Y");
            cv.put("position",position);
            long l=db.getDBObj().update("Customisation_Image",cv,whereClause,new String[]{String.valueOf(item)});
        }else {
            try {
                // The path is bound as an argument, while refIdOtherShow and position are written
                // into the SQL. Insert errors are printed and swallowed.
                String sql = "Insert into customisation_image ( ref_id , imagepath , chardelete ,charsync , position ) Values(" + refIdOtherShow + ",?,'N','N'," + position + ")";
                db.getDBObj().execSQL(sql, new Object[]{String.valueOf(item)});
            } catch (Exception e) {
                e.toString();
                e.printStackTrace();
            }
        }
        db.close();

    }

    // Writes a new position into a single image row chosen by Id, leaving its chardelete and
    // charsync flags unchanged.
    public void interchangeUpdate(DBAdapter db, int id, int position) {
        String logId="Update"+id;
        db.open();
        try {
            String sql="Update customisation_image set position="+position + " where Id="+id;
            db.getDBObj().execSQL(sql);

        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
        db.close();
    }

}
