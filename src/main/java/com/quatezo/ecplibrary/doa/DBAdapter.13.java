package com.quatezo.ecplibrary.doa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import unnamed.UtilClass;

public class DBAdapter {

    public SQLiteDatabase db;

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


}
