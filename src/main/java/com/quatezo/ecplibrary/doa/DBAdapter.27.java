package com.quatezo.ecplibrary.doa;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.quatezo.ecplibrary.models.WorkingDaysFLObject;
import com.quatezo.ecplibrary.models.WorkingDaysSLObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CalendarDate;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.DateFormats;

public class DBAdapter {

    public SQLiteDatabase db;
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
        if (AppConstants.isGroupFilterEnabled && !AppConstants.selectedGroupName.equalsIgnoreCase("")) {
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
        if (AppConstants.isGroupFilterEnabled && !AppConstants.selectedGroupName.equalsIgnoreCase("")) {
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

        if (AppConstants.isGroupFilterEnabled && !AppConstants.selectedGroupName.equalsIgnoreCase("")) {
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

        NetworkUtils.log(5, "varCustType33", "--> " + varCustType);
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
        NetworkUtils.log(5, "queryString33", "--> " + queryString);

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
}
