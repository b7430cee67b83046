package com.quatezo.ecplibrary.doa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.TPAFLObject;
import com.quatezo.ecplibrary.models.TPASLObject;
import com.quatezo.ecplibrary.models.TPATLObject;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.StringUtils2;

/**
 * Read-only queries over the local tour-plan, employee, city and doctor tables. db must be opened
 * and assigned before any method is called. Methods that return lists or objects return null when
 * nothing matches.
 */
public class DBAdapter {
    public SQLiteDatabase db;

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
}
