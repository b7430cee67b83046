package com.quatezo.ecplibrary.doa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import unnamed.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the doctor lists for a planned date from the local SQLite tables. Both query methods
 * return an open Cursor and leave closing it to the caller.
 */
public class DBAdapter {

    /**
     * Both query methods use this handle directly, so it must be set before either is called.
     */
    public SQLiteDatabase db;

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

}
