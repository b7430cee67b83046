package com.quatezo.ecplibrary.doa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.clsCampagn;
import java.util.ArrayList;
import java.util.HashMap;
import unnamed.AppConstants;
import unnamed.StringUtils2;

public class DBAdapter {

    public SQLiteDatabase db;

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


}
