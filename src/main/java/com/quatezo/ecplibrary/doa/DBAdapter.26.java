package com.quatezo.ecplibrary.doa;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quatezo.ecplibrary.models.BrandModel;
import com.quatezo.ecplibrary.models.TPLeaveObject;
import com.quatezo.ecplibrary.models.WorkingDaysFLObject;
import com.quatezo.ecplibrary.models.WorkingDaysSLObject;
import java.util.ArrayList;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.AppConstants;

public class DBAdapter {

    public SQLiteDatabase db;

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
}
