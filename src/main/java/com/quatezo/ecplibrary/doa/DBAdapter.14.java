package com.quatezo.ecplibrary.doa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import com.quatezo.ecplibrary.models.HospitalDataModel;
import com.quatezo.ecplibrary.models.HospitalDetailModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBAdapter {

    public SQLiteDatabase db;
    public DatabaseHelper DBHelper;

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
}
