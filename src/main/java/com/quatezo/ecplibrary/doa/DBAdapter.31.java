package com.quatezo.ecplibrary.doa;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import java.util.ArrayList;
import unnamed.StringUtils2;

public class DBAdapter {
    public SQLiteDatabase db;
    public DatabaseHelper DBHelper;

    public ArrayList<Product_Support_Data> list_of_Products(int gl_code, String support_month, String support_year) {
        // An empty-string or null decSupportQty reads as 0. A product linked to the doctor but
        // with no support row that month still appears, because of the LEFT JOIN.
        String sqlSelectQuery = "SELECT DISTINCT PM.intGlCode AS Code,\n                PM.varProductName AS ProductName,\n                CASE\n                     WHEN DPS.decSupportQty = '' THEN 0 \n                     ELSE ifnull( DPS.decSupportQty, 0 ) \n                END AS productValue\n           FROM Product_Mst AS PM\n                INNER JOIN Doctor_Product AS DP\n                        ON dp.fk_ProductGlCode = PM.intGlCode\n                LEFT JOIN Dr_Product_Support AS DPS\n                       ON dp.fk_ProductGlCode = DPS.fk_ProductGlCode \nAND\nDPS.fk_DrGlCode = DP.fk_DrGlCode \nAND\nDPS.dtSupportMonth = ?\n          WHERE DP.fk_DrGlCode = "
                + gl_code + "\n          ORDER BY PM.varProductName;\n";
        // The bound month key is plain text and must equal the stored dtSupportMonth exactly.
        // Month "3" gives "yyyy-3-01", which is a different string from "yyyy-03-01", so callers
        // must pass the month in the stored form.
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{support_year + "-" + support_month + "-01"});
        ArrayList<Product_Support_Data> data_product = null;
        // With no rows, this returns null rather than an empty list, so callers must check for
        // null.
        if (cursor != null && cursor.getCount() > 0) {
            data_product = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    Product_Support_Data prd_detail = new Product_Support_Data();
                    int code = cursor.getInt(cursor.getColumnIndex("Code"));
                    String productName = cursor.getString(cursor.getColumnIndex("ProductName"));
                    String productValue = cursor.getString(cursor.getColumnIndex("productValue"));
                    prd_detail.setCode(code);
                    prd_detail.setProductName(productName);
                    prd_detail.setProductValue(productValue);
                    data_product.add(prd_detail);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return data_product;
    }

    public ArrayList<Support_mainlistdata> loadlistviewSupport(String month, String year, int desiGlCode, int empGlCode, String frm_screen) {

        String sqlSelectQuery;
        // The arguments of equalsParts are passed as they stand. The first branch totals
        // Dr_Support_Entry.decSupportValue, the other totals Dr_Product_Support.decSupportQty.
        if (StringUtils2.equalsParts("Screen come from ", frm_screen, "Support")) {
            // desiGlCode is matched against fk_EmpGlCode_BE and empGlCode against fk_GmGlCode. The
            // LEFT JOIN keeps categories with no entries in that month, with RxCount 0 and Support
            // Value 0.
            sqlSelectQuery = "SELECT  DC.varCategory AS Category ,DC.intGlCode AS Code,  COUNT(DISTINCT DD.intGlCode) AS DrCount ,  COUNT(DISTINCT DSE.fk_DrGlCode) AS [RxCount] ,  SUM(Ifnull(DSE.decSupportValue,0)) AS [Support Value]  FROM    Doctor_Details AS DD  INNER JOIN Dr_Category AS DC ON DD.fk_DCGlCode = DC.intGlCode  LEFT JOIN Dr_Support_Entry AS DSE ON DSE.fk_DrGlCode = DD.intGlCode  AND DSE.dtSupportMonth = ?  WHERE   DD.fk_EmpGlCode_BE = "
                    + desiGlCode + "  AND DD.fk_GmGlCode = " + empGlCode
                    + "  GROUP BY DC.varCategory  , DC.intGlCode";
        } else {
            sqlSelectQuery = "SELECT  DC.varCategory AS Category ,DC.intGlCode AS Code,  COUNT(DISTINCT DD.intGlCode) AS DrCount ,  COUNT(DISTINCT DPS.fk_DrGlCode) AS [RxCount] ,  SUM(Ifnull(DPS.decSupportQty,0)) AS [Support Value]  FROM    Doctor_Details AS DD  INNER JOIN Dr_Category AS DC ON DD.fk_DCGlCode = DC.intGlCode  LEFT JOIN Dr_Product_Support AS DPS ON DPS.fk_DrGlCode = DD.intGlCode  AND DPS.dtSupportMonth = ?  WHERE   DD.fk_EmpGlCode_BE = "
                    + desiGlCode + "  AND DD.fk_GmGlCode = " + empGlCode
                    + "  GROUP BY DC.varCategory ,DC.intGlCode";
        }
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{year + "-" + month + "-01"});
        ArrayList<Support_mainlistdata> mainlistdataArrayList = null;
        // With no rows, this returns null, not an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            mainlistdataArrayList = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    String category = cursor.getString(cursor.getColumnIndex("Category"));
                    String drcount = cursor.getString(cursor.getColumnIndex("DrCount"));
                    String rx_count = cursor.getString(cursor.getColumnIndex("RxCount"));
                    // The alias contains a space, so the lookup name must match it exactly, space
                    // included.
                    String Support_Value = cursor.getString(cursor.getColumnIndex("Support Value"));
                    Support_mainlistdata data = new Support_mainlistdata();
                    int listcode = cursor.getInt(cursor.getColumnIndex("Code"));
                    data.setCategory(category);
                    data.setDrcount(drcount);
                    data.setRxcount(rx_count);
                    data.setSupportvalue(Support_Value);
                    data.setListcode(listcode);
                    mainlistdataArrayList.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return mainlistdataArrayList;
    }

    public LockModule lockModule(String module_name) {
        // Only the first matching row is read. null is returned when the module has no row.
        Cursor cursor = db.rawQuery("select * from LockingDaysLimit where  varModuleName = ?", new String[]{module_name});
        LockModule lockMst = null;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                lockMst = new LockModule();
                lockMst.setDtMonth(cursor.getString(cursor.getColumnIndex("dtMonth")));
                lockMst.setChrLockType(cursor.getString(cursor.getColumnIndex("chrLockType")));
                lockMst.setVarMessage(cursor.getString(cursor.getColumnIndex("varMessage")));
                lockMst.setChrAllowToUpload(cursor.getString(cursor.getColumnIndex("chrAllowToUpload")));
                lockMst.setVarModuleName(cursor.getString(cursor.getColumnIndex("varModuleName")));
            }
            cursor.close();
        }
        return lockMst;
    }


    /**
     * DBHelper must be assigned before this call, and db stays null until it runs, so every query
     * method depends on open() first. It returns this so the call can be chained.
     */
    public DBAdapter open() {
        db = DBHelper.getWritableDatabase();
        // The check is strictly greater than 27, so write-ahead logging is turned off only from
        // API 28 upward.
        if (Build.VERSION.SDK_INT > 27) {
            db.disableWriteAheadLogging();
        }
        return this;
    }

    public double productPTSValue(int get_fk_ProductGlCode, int get_fkStateGlcode) {
        // A blank or null decPTS counts as 1. When no row exists for the product and state, the
        // method returns 0.0 instead, so callers see 0 and 1 as different cases.
        String sqlSelectQuery = "SELECT\n  CASE\n  WHEN PM.decPTS = '' THEN 1\n  WHEN PM.decPTS IS NULL THEN 1\n  ELSE\n    pm.decPTS\n  END\n    AS decValue\nFROM State_Wise_PTS AS PM\nWHERE pm.fk_ProductGlCode = " + get_fk_ProductGlCode +
                "  and pm.fk_StateGlCode = " + get_fkStateGlcode;
        Cursor cursor = db.rawQuery(sqlSelectQuery, null);
        double decimal = 0.0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                decimal = cursor.getDouble(cursor.getColumnIndex("decValue"));
            }
            cursor.close();
        }
        return decimal;
    }

    public int productStateGlCode(int fkCityGlCOde) {
        // The argument is compared with DD.intGlCode, the doctor row, and the state comes from
        // that doctor's geo_mst row. It returns 0 when nothing matches.
        String sqlSelectQuery =  StringUtils2.concat("SELECT\n  GM.fk_StateGlCode AS stateGlCode\nFROM doctor_details AS DD INNER JOIN geo_mst AS GM ON dd.fk_GmGlCode = GM.intGlCode\nWHERE DD.intGlCode = ",fkCityGlCOde,"");
        Cursor cursor = db.rawQuery(sqlSelectQuery, null);
        int stateGlCode = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                stateGlCode = cursor.getInt(cursor.getColumnIndex("stateGlCode"));
            }
            cursor.close();
        }
        return stateGlCode;
    }

    public int product_supportSaveCount(String month, String year, int fkDrGlCode, int fk_productGlCode) {
        // COUNT always yields one row, so this returns 0 rather than failing when no entry exists
        // for that doctor, product and month.
        String sqlSelectQuery = "SELECT count(DPS.intGlCode) AS [supportCount] FROM   Dr_Product_Support  AS [DPS]  WHERE DPS.fk_DrGlCode  = " + fkDrGlCode + " AND  DPS.fk_ProductGlCode = " + fk_productGlCode + " AND  DPS.dtSupportMonth  = ?";
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{year + "-" + month + "-01"});
        int supportCount = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                supportCount = cursor.getInt(cursor.getColumnIndex("supportCount"));
            }
            cursor.close();
        }
        return supportCount;
    }

    public void product_support_saveInsertvalue(int dr_gl_code, int fk_productGlCode, String support_month, String support_year, int patient_value
            , String doy, boolean update_flag, double support_value) {
        ContentValues contentValues = new ContentValues();
        // true inserts a new row, false updates the doctor's existing row for the product
        if (update_flag) {
            contentValues.put("fk_DrGlCode", dr_gl_code);
            contentValues.put("fk_ProductGlCode", fk_productGlCode);
            contentValues.put("dtSupportMonth", support_year + "-" + support_month + "-01");
            // patient_value is an int stored as decSupportQty, while support_value goes to
            // decSupportValue.
            contentValues.put("decSupportQty", patient_value);
            contentValues.put("decSupportValue",support_value);
            contentValues.put("dtEntryDate", doy);
            // New rows start not deleted and flagged for sync. The update path re-sets chrSyncFlag
            // to "Y" as well.
            contentValues.put("chrDeleted", "N");
            contentValues.put("chrSyncFlag", "Y");
            db.insert("Dr_Product_Support", null, contentValues);
        } else {
            contentValues.put("decSupportQty", patient_value);
            contentValues.put("decSupportValue",support_value);
            contentValues.put("chrSyncFlag", "Y");
            contentValues.put("dtEntryDate", doy);
            // The filter has no dtSupportMonth term, so every month's row for this doctor and
            // product pair gets the new quantity, value and entry date.
            String where = "fk_DrGlCode = " + dr_gl_code + " And fk_ProductGlCode =" + fk_productGlCode;
            db.update("Dr_Product_Support", contentValues, where, null);
        }
    }

    public String reminderDrVisit_PostCall(String date, int drGlCode) {
        String sqlSelectQuery =  "SELECT chrReminder  as count FROM DrVisit_PostCall AS VADF WHERE VADF.fk_DrGlCode = " + drGlCode + " AND VADF.fk_EmpGlCode = " + this.getFkEmpGlCode() + " AND VADF.dtDate = ? AND chrDeleteFlag = 'N'";
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{date});
        // When no row matches, this returns "", which callers cannot tell apart from a stored
        // empty chrReminder.
        String counts = "";
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                counts = cursor.getString(cursor.getColumnIndex("count"));
            }
            cursor.close();
        }
        return counts;
    }

    public int secondaryUpdateCountBE(int empGlCode, String date, int desiOrder) {
        // The LEFT JOIN with IfNULL treats an approval without a matching designation as order 0.
        // Such rows are counted whenever desiOrder is above 0.
        String sqlSelectQuery =  "SELECT COUNT( SDAD.intGlCode ) as count \n  FROM Secondary_Data_Approval_Details AS SDAD\n       LEFT JOIN Designation_Mst AS DM\n              ON Dm.intGLCode = SDAD.fk_DesiGlCode_ApprovalBy\n WHERE fk_EmpGlCode_BE = "
                + empGlCode + " \n       AND\n       SDAD.dtDate = ?"
                + " \n       AND\n       chrStatus = 'A' \n       AND\n       IfNULL( DM.intDesiOrder, 0 ) < "
                + desiOrder;
        // The logged text still holds the "?" placeholder, not the date.
        StringUtils2.logDebug("-->>",sqlSelectQuery);
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{date});
        int counts = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                counts = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
        }
        return counts;
    }

    public Supportsecondlevel  secondlevelinfoadapter(int drGlCode, String month, String year , int glCode, int empGlCode, int FK_DesiGlCode, String frm_srn) {
        String sqlSelectQuery;
        Supportsecondlevel secondlevel;
        // frm_srn must not be null, since equalsIgnoreCase is called on it. "Support" in any
        // letter case reads Dr_Support_Entry; any other value reads the per-product table.
        if (frm_srn.equalsIgnoreCase("Support")) {
            // This branch has no aggregate, so zero rows give a null result. If several rows
            // match, only the first is read.
            sqlSelectQuery = "SELECT  DD.varDrName AS [DrName] ,DD.varSMSCode as smsCode,MS.varSpeciality AS speciality,  DD.intGlCode AS [code],CM.varCityName AS cityName,DC.varCategory AS category,  ifnull(DPS.decSupportValue,0) as Supportcount  FROM Doctor_Details AS DD  LEFT JOIN Dr_Support_Entry AS DPS ON DPS.fk_DrGlCode = DD.intGlCode  AND DPS.dtSupportMonth = ?"
                    + "  INNER JOIN Medical_Speciality AS MS ON DD.fk_MedSpecGlCode = MS.intGlCode  INNER JOIN City_Mst AS CM  ON CM.intGLCode = DD.fk_CityGlCOde  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DcGlCode  WHERE   DD.fk_EmpGlCode_BE = "
                    + empGlCode + "  AND DD.fk_DCGlCode = " + glCode + "  AND DD.fk_GmGlCode = "
                    + FK_DesiGlCode + "  AND DD.intGlCode = " + drGlCode + " and MS.chrMapped = 'Y'";
        } else {
            // SUM with no GROUP BY always gives exactly one row, even when no doctor matches. In
            // that case the result is non-null, but the name and other fields are null and
            // Supportcount is 0.
            sqlSelectQuery = "SELECT  DD.varDrName AS [DrName] ,DD.varSMSCode as smsCode,MS.varSpeciality AS speciality,  DD.intGlCode AS [code],CM.varCityName AS cityName,DC.varCategory AS category,  sum(ifnull(DPS.decSupportQty,0)) as Supportcount  FROM Doctor_Details AS DD  LEFT JOIN Dr_Product_Support AS DPS ON DPS.fk_DrGlCode = DD.intGlCode  AND DPS.dtSupportMonth = ?"
                    + "  INNER JOIN Medical_Speciality AS MS ON DD.fk_MedSpecGlCode = MS.intGlCode  INNER JOIN City_Mst AS CM  ON CM.intGLCode = DD.fk_CityGlCOde  INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DcGlCode  WHERE   DD.fk_EmpGlCode_BE = "
                    + empGlCode + "  AND DD.fk_DCGlCode = " + glCode + "  AND DD.fk_GmGlCode = "
                    + FK_DesiGlCode + "  AND DD.intGlCode = " + drGlCode + " and MS.chrMapped = 'Y'";
        }
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{year + "-" + month + "-01"});
        secondlevel = null;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                secondlevel = new Supportsecondlevel();
                String drName = cursor.getString(cursor.getColumnIndex("DrName"));
                String suppoertcount = cursor.getString(cursor.getColumnIndex("Supportcount"));
                String smsCode = cursor.getString(cursor.getColumnIndex("smsCode"));
                String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                String speciality = cursor.getString(cursor.getColumnIndex("speciality"));
                String category =cursor.getString(cursor.getColumnIndex("category"));

                secondlevel.setDrname(drName);
                secondlevel.setSupport_count(suppoertcount);
                secondlevel.setSmscode(smsCode);
                secondlevel.setCityname(cityName);
                secondlevel.setSpeciality(speciality);
                secondlevel.setCategory(category);

            }
            cursor.close();
        }
        return secondlevel;
    }

    public int selectBrandImages(){
        String sqlSelectQuery = "SELECT intGlCode\n" +
                "  FROM Visual_Aids_Type_Mst\n" +
                " WHERE varTypeCode = 'BRD'\n" +
                " ORDER BY intGlCode;";
        Cursor cursor = db.rawQuery(sqlSelectQuery, null);
        int code=0;
        // It returns 0 when no 'BRD' type exists.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // keeps the code of the last (highest) row
                do {
                    code = cursor.getInt(cursor.getColumnIndex("intGlCode"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return code;
    }

    public int setisSubmitorNot(int fkEmpGlCode, String select_month, int year, int fkTPSetGlCode) {
        // CASE folds the count to 1 when any submitted set exists and 0 otherwise. The method also
        // returns 0 when the cursor is null.
        String query = "SELECT CASE WHEN Count(*) > 0 THEN 1  ELSE 0 END AS rowCount  FROM TourPlan_SubmitSet  WHERE fk_TPSetGlCode = "
                + fkTPSetGlCode
                + "  AND dtPlannedMonth = ?"
                + "   AND fk_EmpGlCode_Planned = " + fkEmpGlCode;
        Cursor cursor = db.rawQuery(query, new String[]{year + "-" + select_month + "-01"});
        return cursor != null ? StringUtils2.firstInt(cursor,"rowCount") : 0;
    }

    public int submit_Set_Count(int regionGlCode, int setGlCode, String select_month, int year, int reporting_gl_code) {
        // The arguments map to columns of different names: reporting_gl_code to fk_TPSetGlCode,
        // regionGlCode to fk_EmpGlCode, and setGlCode to fk_EmpGlCode_Planned.
        String query = "SELECT Count(DISTINCT TPSDA.intGlCode) AS dataCount  FROM TourPlan_SetDetails AS TPSDA  WHERE TPSDA.dtPlannedMonth = ?"
                + "  AND TPSDA.fk_TPSetGlCode = "
                + reporting_gl_code + "  AND TPSDA.fk_EmpGlCode = " + regionGlCode + "  AND TPSDA.fk_EmpGlCode_Planned = "
                + setGlCode + " AND chrDeleted = 'N'";
        StringUtils2.logDebug("1::->",query);
        Cursor cursor = db.rawQuery(query, new String[]{year + "-" + select_month + "-01"});
        int setCount = 0;
        if (cursor != null) {
            setCount = StringUtils2.firstInt(cursor,"dataCount");
        }
        return setCount;
    }

    public void supportInsertvalue(int dr_gl_code, String support_month, String support_year, float patient_value, String doy, boolean update_flag) {
        ContentValues contentValues = new ContentValues();
        // true inserts a new row, false updates the doctor's existing row
        if (update_flag) {
            contentValues.put("fk_DrGlCode", dr_gl_code);
            contentValues.put("dtSupportMonth", support_year + "-" + support_month + "-01");
            // patient_value is a float here, unlike the int quantity in the per-product table.
            contentValues.put("decSupportValue", patient_value);
            contentValues.put("dtEntryDate", doy);
            contentValues.put("chrDeleted", "N");
            contentValues.put("chrSyncFlag", "Y");
            db.insert("Dr_Support_Entry", null, contentValues);
        } else {
            contentValues.put("decSupportValue", patient_value);
            contentValues.put("chrSyncFlag", "Y");
            contentValues.put("dtEntryDate", doy);
            // The filter is the doctor code alone, so every Dr_Support_Entry row of the doctor is
            // rewritten, whatever its month.
            String where = "fk_DrGlCode = " + dr_gl_code;
            db.update("Dr_Support_Entry", contentValues, where, null);
        }
    }

    public int supportSaveCount(String month, String year, int fkDrGlCode) {
        // One row is always returned, so the result is 0 when the doctor has no entry for the
        // month.
        String query = "SELECT count( DSE.intGlCode) AS [countData] FROM Dr_Support_Entry AS DSE  WHERE DSE.fk_DrGlCode = "+fkDrGlCode+  " AND  DSE.dtSupportMonth = ?";
        Cursor cursor = db.rawQuery(query, new String[]{year + "-" + month + "-01"});
        int prdCount = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                prdCount = cursor.getInt(cursor.getColumnIndex("countData"));
            }
            cursor.close();
        }
        return prdCount;
    }

    public ArrayList<Tp_approval_parentdata> tp_Approval_Parentdata(String selected_month, int year, int BEDest_code , int EmpGlCode, String app_code2) {
        // 'L' as the approval code lists every state
        String sqlSelectQuery = "select DISTINCT TPSS.fk_EmpGlCode as fk_EmpGlCode,  EM_Frm.varEmpName as varEmpName  from TourPlan_SubmitSet as TPSS  inner join Employee_Mst as EM_Frm on EM_Frm.intGlCode=TPSS.fk_EmpGlCode_Planned  where  TPSS.dtPlannedMonth=?"
                + "  and EM_Frm.fk_DesiGlCode =" + BEDest_code
                + "  AND TPSS.fk_EmpGlCode_Sub= " + EmpGlCode
                + "  and ( TPSS.chrApproved=? or ? = 'L' ) ";

        // The argument order follows the three "?" in the query: month key, then app_code2 twice,
        // once for chrApproved and once for the 'L' test.
        Cursor cursor = db.rawQuery(sqlSelectQuery, new String[]{year + "-" + selected_month + "-01", app_code2, app_code2});
        ArrayList<Tp_approval_parentdata> parentdataArrayList = null;
        if (cursor != null && cursor.getCount() > 0) {
            parentdataArrayList = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    Tp_approval_parentdata parentdata = new Tp_approval_parentdata();
                    // Only fk_EmpGlCode is read, although varEmpName is selected too. DISTINCT
                    // makes each employee appear once. With no rows, the result is null.
                    int fk_empglcode = cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode"));
                    parentdata.setFk_empglcode( fk_empglcode);

                    parentdataArrayList.add(parentdata);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return parentdataArrayList;
    }
}
