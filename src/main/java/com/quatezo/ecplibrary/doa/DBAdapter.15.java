package com.quatezo.ecplibrary.doa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.quatezo.ecplibrary.models.DocCheModel;
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.RegionModel;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"deprecation", "unused", "UnusedReturnValue"})
public class DBAdapter {
    public SQLiteDatabase db;

    public ArrayList<RegionModel> getDetailsZoneRegion(String cat, int id, int zone, int hq) {
        String query = "";
        if (cat.equalsIgnoreCase("Z")) {
            query = "SELECT GM.intGlCode AS intGlCode,\n" +
                    "       GM.varGeoName AS name\n" +
                    "  FROM Geo_Mst AS GM\n" +
                    " WHERE GM.fk_GTGlCode = 1 ORDER BY GM.varGeoName;";
        } else if (cat.equalsIgnoreCase("R")) {
            query = "SELECT GM.intGlCode AS intGlCode,\n" +
                    "       GM.varGeoName AS name\n" +
                    "  FROM Geo_Mst AS GM\n" +
                    " WHERE ( GM.ref_GMGlCode_Parent = " + id + " \n           OR\n       0 = " + id + " ) AND GM.fk_GTGlCode = 2 ORDER BY GM.varGeoName;";
        } else if (cat.equalsIgnoreCase("H")) {
            query = " SELECT tt.intGlCode AS intGlCode,\n" +
                    "       tt.varGeoName AS name\n" +
                    "  FROM ( \n" +
                    "    SELECT *\n" +
                    "      FROM Geo_Mst AS GM\n" +
                    "     WHERE gm.ref_GMGlCode_Parent IN ( \n" +
                    "               SELECT gmr.intGlCode\n" +
                    "                 FROM Geo_Mst gmr\n" +
                    "                WHERE ( gmr.ref_GMGlCode_Parent = " + zone + " \n" +
                    "                          OR\n" +
                    "                      " + zone + " = 0 ) \n" +
                    "                      AND\n" +
                    "                      gmr.fk_GTGlCode = 2 \n" +
                    "           ) \n" +
                    "            \n" +
                    ") \n" +
                    "AS tt\n" +
                    " WHERE ( tt.ref_GMGlCode_Parent = " + id + " \n           OR\n       " + id + " = 0 ) ORDER BY tt.varGeoName;\n" +
                    "\n";
        } else if (cat.equalsIgnoreCase("E")) {
            String condition;
            if (hq == 0) {
                condition = "SELECT tt.intGlCode FROM ( SELECT *\n" +
                        "                          FROM Geo_Mst AS GM\n" +
                        "                         WHERE gm.ref_GMGlCode_Parent IN ( \n" +
                        "                                   SELECT gmr.intGlCode\n" +
                        "                                    FROM Geo_Mst gmr\n" +
                        "                                    WHERE ( gmr.ref_GMGlCode_Parent = " + zone + " \n" +
                        "                                              OR\n" +
                        "                                         " + zone + " = 0 ) \n" +
                        "                                          AND\n" +
                        "                                         gmr.fk_GTGlCode = 2 \n" +
                        "                               ) \n" +
                        "                    ) \n" +
                        "                    AS tt\n" +
                        "                     WHERE ( tt.ref_GMGlCode_Parent = " + id + " \n" +
                        "                               OR\n" +
                        "                           " + id + " = 0 ) ";
            } else {
                condition = hq + "";
            }

            query = " SELECT EM.intGlCode AS intGlCode,\n" +
                    "       EM.varEmpName AS name\n" +
                    "  FROM Emp_Child_Employees AS ECE\n" +
                    "       INNER JOIN Employee_Mst AS EM\n" +
                    "               ON EM.intGlCode = ECE.fk_EmpGlCode_Jr\n" +
                    " WHERE ECE.fk_EmpGlCode = " + getFkEmpGlCode() + " \n" +
                    "       AND\n" +
                    "       ECE.fk_DesiglCode_Jr = 4 \n" +
                    "       AND\n" +
                    "       ECE.fk_GmGlCode_HQ_Jr IN ( " + condition + " ) \n" +
                    " ORDER BY EM.varEmpName;\n\n";
        }
        Log.e("getDetailsZoneRegion::", cat + "-->" + query);
        Cursor cursor = db.rawQuery(query, null);
        ArrayList<RegionModel> regionModels;
        if (cursor != null && cursor.getCount() > 0) {
            regionModels = new ArrayList<>();
            RegionModel model = new RegionModel();
            model.setIntGlCode(0);
            model.setName("All");
            regionModels.add(model);
            if (cursor.moveToFirst()) {
                do {
                    model = new RegionModel();
                    model.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    model.setName(cursor.getString(cursor.getColumnIndex("name")));
                    regionModels.add(model);
                } while (cursor.moveToNext());

            }
            cursor.close();
        } else {
            regionModels = new ArrayList<>();
            RegionModel model = new RegionModel();
            model.setIntGlCode(0);
            model.setName("No Data");
            regionModels.add(model);
        }
        Log.e("getDetailsZoneRegion::", regionModels.toString());
        return regionModels;
    }


    public ArrayList<clsDesignation> getDivision() {
        ArrayList<clsDesignation> basicList = new ArrayList<>();
        String _query = "select * from Division_Mst";
        Cursor cursor = db.rawQuery(_query, null);

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("intGlCode"));
                    String name = cursor.getString(cursor.getColumnIndex("varDivisionName"));

                    clsDesignation obj = new clsDesignation();
                    obj.setIntGlCode(id);
                    obj.setVarDisplayName(name);
                    basicList.add(obj);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        return basicList;
    }

    public ArrayList<String> getDivisionName() {
        ArrayList<String> basicList = new ArrayList<>();
        String _query = "select * from Division_Mst";
        Cursor cursor = db.rawQuery(_query, null);
        basicList.add("Select Division");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("intGlCode"));
                    String name = cursor.getString(cursor.getColumnIndex("varDivisionName"));

                    clsDesignation obj = new clsDesignation();
                    obj.setIntGlCode(id);
                    obj.setVarDisplayName(name);

                    basicList.add(name);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        return basicList;
    }

    public int getDocBE(int doctor) {
        String _query = "select fk_EmpGlCode_BE from Doctor_Details where intGlCode = " + doctor;
        int se = 0;
        Cursor cursor = db.rawQuery(_query, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                se = cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode_BE"));
            }
            cursor.close();
        }
        return se;
    }


    public ArrayList<DocCheModel> getDocCheListData(String char_DOC_CHE, String doc_Cat_Items, String doc_Cat_category, String doc_cat_SE) {
        String _query;
        ArrayList<DocCheModel> _dcList = new ArrayList<DocCheModel>();
        Cursor cursor_temp;
        ArrayList<String> queryArgs = new ArrayList<String>();
        ArrayList<String> categoryArgs = new ArrayList<String>();

        int length = doc_Cat_category.trim().length();
        String doc_category = length > 0 ? " AND dc.intGlCode IN (" + bindList(doc_Cat_category, categoryArgs) + ") " : "";
        String se = doc_cat_SE.length() > 0 && Integer.parseInt(doc_cat_SE) > 0 ? " AND dd.fk_EmpGlCode_BE = " + doc_cat_SE + " " : "";

        if (char_DOC_CHE.equalsIgnoreCase("D")) {
            _query = "SELECT dd.intGlCode AS intGlCode,\n" +
                    "       dd.varDrCode AS drCode,\n" +
                    "       trim(dd.varDrName) AS drName,\n" +
                    "       trim(cm.varCityName) AS cityName,\n" +
                    "       ms.varSpeciality AS speciality,\n" +
                    "       dc.varCategory AS category,dd.fk_EmpGlCode_BE AS fk_EmpGlCode_BE\n" +
                    "  FROM Doctor_Details AS dd\n" +
                    "       INNER JOIN Dr_Category AS dc\n" +
                    "               ON dc.intGlCode = dd.fk_DCGlCode\n" +
                    "       INNER JOIN City_Mst AS cm\n" +
                    "               ON cm.intGlCode = dd.fk_CityGlCode\n" +
                    "       INNER JOIN Medical_Speciality AS ms\n" +
                    "               ON ms.intGlCode = dd.fk_MedSpecGlCode " + doc_category + " " + se + " order by dd.varDrName;\n";
            queryArgs.addAll(categoryArgs);
        } else {
            _query = "SELECT cm.intGlCode AS intGlCode,\n" +
                    "       cm.varChemistCode  AS drCode,\n" +
                    "       trim(cm.varChemistName) AS drName,\n" +
                    "       trim(cms.varCityName) AS cityName\n" +
                    "  FROM Chemist_Mst AS cm\n" +
                    "       INNER JOIN City_Mst AS cms\n" +
                    "               ON cms.intGlCode = cm.fk_CityGlCode\n" +
                    " WHERE cm.intGlCode IN ( " + bindList(doc_Cat_Items, queryArgs) + " ) order by cm.varChemistName;";
        }

        Log.d(":::", _query);
        cursor_temp = db.rawQuery(_query, queryArgs.toArray(new String[0]));

        if (cursor_temp != null && cursor_temp.getCount() > 0) {
            if (cursor_temp.moveToFirst()) {
                DocCheModel dcObject;
                do {
                    dcObject = new DocCheModel();
                    dcObject.setIntGlCode(cursor_temp.getInt(cursor_temp.getColumnIndex("intGlCode")));
                    dcObject.setDrCode(cursor_temp.getString(cursor_temp.getColumnIndex("drCode")));
                    dcObject.setDrName(cursor_temp.getString(cursor_temp.getColumnIndex("drName")));
                    dcObject.setCity(cursor_temp.getString(cursor_temp.getColumnIndex("cityName")));

                    if (char_DOC_CHE.equalsIgnoreCase("D")) {
                        dcObject.setCategory(cursor_temp.getString(cursor_temp.getColumnIndex("category")));
                        dcObject.setSpeciality(cursor_temp.getString(cursor_temp.getColumnIndex("speciality")));
                        dcObject.setFk_EmpGlCode_BE(cursor_temp.getInt(cursor_temp.getColumnIndex("fk_EmpGlCode_BE")));
                    } else {
                        dcObject.setFk_EmpGlCode_BE(0);
                    }
                    _dcList.add(dcObject);
                } while (cursor_temp.moveToNext());
            }
        }
        if (cursor_temp != null) {
            cursor_temp.close();
        }
        return _dcList;
    }

    private static String bindList(String csv, ArrayList<String> args) {
        StringBuilder placeholders = new StringBuilder();
        for (String part : csv.split(",")) {
            if (placeholders.length() > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            args.add(part.trim());
        }
        return placeholders.toString();
    }

    public ArrayList<EmployeeObject> getDocSecondaryEmployee(String doc_cat_HQ, int le, boolean isVisitor) {
        String _query;
        ArrayList<EmployeeObject> e_list = null;
        if (doc_cat_HQ.equalsIgnoreCase("All")) {
            _query = "SELECT DISTINCT EM.varEmpName as varEmpName ,EM.intGlCode as intGlCode, ECE.fk_EmpGlCode as code1 FROM Emp_Child_Employees AS ECE INNER JOIN Employee_Mst AS EM ON ECE.fk_EmpGlCode = EM.intGlCode";
            _query += " WHERE ECE.fk_DesiGlCode = 4";
        } else {
            _query = "SELECT DISTINCT EM.varEmpName as varEmpName ,EM.intGlCode as intGlCode, ECE.fk_EmpGlCode as code1 FROM Emp_Child_Employees AS ECE INNER JOIN Employee_Mst AS EM ON ECE.fk_EmpGlCode = EM.intGlCode WHERE ECE.fk_GmGlCode_HQ = " + le + " ";
            _query += " AND ECE.fk_DesiGlCode = 4";
        }
        _query += " order by EM.varEmpName;";
        Cursor cursor = db.rawQuery(_query, null);

        if (cursor != null && cursor.getCount() > 0) {
            e_list = new ArrayList<EmployeeObject>();
            EmployeeObject eObject;
            if (cursor.moveToFirst()) {
                if (isVisitor) {
                    eObject = new EmployeeObject();
                    eObject.setIntGlCode(0);
                    eObject.setVarEmpName("Select Employee");
                    e_list.add(eObject);
                } else {
                    eObject = new EmployeeObject();
                    eObject.setIntGlCode(0);
                    eObject.setVarEmpName("All");
                    e_list.add(eObject);
                }
                do {
                    eObject = new EmployeeObject();
                    eObject.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    eObject.setVarEmpName(cursor.getString(cursor.getColumnIndex("varEmpName")));
                    e_list.add(eObject);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return e_list;
    }

    public String getDoctorLocation(int doctorId, String address) {
        String _query = "SELECT " + address + " FROM Doctor_Details AS dd WHERE dd.intGlCode = " + doctorId;
        String temp = "";
        Cursor cursor = db.rawQuery(_query, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    temp = cursor.getString(cursor.getColumnIndex(address));
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        return temp;
    }

    public JSONArray getDoctorPOBDetailsJsonRecords() {

        String _query = "SELECT * FROM " + "Doctor_POB_Details" + " WHERE chrSyncFlag = 'Y'  ORDER BY intGlCode ASC";
        Cursor cursor = db.rawQuery(_query, null);

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject;
                    int totalRows = cursor.getCount();

                    for (int i = 0; i < totalRows; i++) {
                        jsonObject = new JSONObject();
                        jsonObject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        jsonObject.put("fk_DrPOBGlCode", cursor.getInt(cursor.getColumnIndex("fk_DrPOBGlCode")));
                        jsonObject.put("fk_ProductGlCode", cursor.getInt(cursor.getColumnIndex("fk_ProductGlCode")));
                        jsonObject.put("decOrderQty", cursor.getInt(cursor.getColumnIndex("decOrderQty")));
                        jsonObject.put("decFreeQty", cursor.getInt(cursor.getColumnIndex("decFreeQty")));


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
                        jsonObject.put("fk_EmpGlCode_SyncBy", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode_SyncBy")));
                        jsonArray.put(jsonObject);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    return jsonArray;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    public JSONArray getDoctorPOBDetailsRequestJsonRecords() {

        String _query = "SELECT * FROM " + "Dr_POB_Details_Request" + " WHERE chrSyncFlag = 'Y'  ORDER BY intGlCode ASC";
        Cursor cursor = db.rawQuery(_query, null);

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject;
                    int totalRows = cursor.getCount();

                    for (int i = 0; i < totalRows; i++) {
                        jsonObject = new JSONObject();
                        jsonObject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        jsonObject.put("fk_DrGlCode", cursor.getInt(cursor.getColumnIndex("fk_DrGlCode")));
                        jsonObject.put("fk_EmpGlCode", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
                        jsonObject.put("fk_ProductGlCode", cursor.getInt(cursor.getColumnIndex("fk_ProductGlCode")));
                        String dtOrderDate = cursor.getString(cursor.getColumnIndex("dtOrderDate"));
                        if (dtOrderDate != null && !dtOrderDate.equalsIgnoreCase("null")) {
                            jsonObject.put("dtOrderDate", dtOrderDate);
                        } else {
                            jsonObject.put("dtOrderDate", "");
                        }
                        jsonObject.put("decOrderQty", cursor.getInt(cursor.getColumnIndex("decOrderQty")));
                        jsonObject.put("decFreeQty", cursor.getInt(cursor.getColumnIndex("decFreeQty")));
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
                        jsonArray.put(jsonObject);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    return jsonArray;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public JSONArray getDoctorPOBJsonRecords() {

        String _query = "SELECT * FROM " + "Doctor_POB" + " WHERE chrSyncFlag = 'Y'  ORDER BY intGlCode ASC";
        Cursor cursor = db.rawQuery(_query, null);

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject;
                    int totalRows = cursor.getCount();

                    for (int i = 0; i < totalRows; i++) {
                        jsonObject = new JSONObject();
                        jsonObject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        String varOrderNo = cursor.getString(cursor.getColumnIndex("varOrderNo"));
                        if (varOrderNo != null && !varOrderNo.equalsIgnoreCase("null")) {
                            jsonObject.put("varOrderNo", varOrderNo);
                        } else {
                            jsonObject.put("varOrderNo", "");
                        }
                        jsonObject.put("fk_EmpGlCode", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
                        jsonObject.put("fk_DesiGlCode", cursor.getInt(cursor.getColumnIndex("fk_DesiGlCode")));
                        jsonObject.put("fk_GMGlCode", cursor.getInt(cursor.getColumnIndex("fk_GMGlCode")));
                        jsonObject.put("fk_DivisionGlCode", cursor.getInt(cursor.getColumnIndex("fk_DivisionGlCode")));
                        jsonObject.put("fk_DrGlCode", cursor.getInt(cursor.getColumnIndex("fk_DrGlCode")));
                        jsonObject.put("fk_StockistGlCode", cursor.getInt(cursor.getColumnIndex("fk_StockistGlCode")));
                        String dtOrderDate = cursor.getString(cursor.getColumnIndex("dtOrderDate"));
                        if (dtOrderDate != null && !dtOrderDate.equalsIgnoreCase("null")) {
                            jsonObject.put("dtOrderDate", dtOrderDate);
                        } else {
                            jsonObject.put("dtOrderDate", "");
                        }

                        String dtExpDeliveryDate = cursor.getString(cursor.getColumnIndex("dtExpDeliveryDate"));
                        if (dtExpDeliveryDate != null && !dtExpDeliveryDate.equalsIgnoreCase("null")) {
                            jsonObject.put("dtExpDeliveryDate", dtExpDeliveryDate);
                        } else {
                            jsonObject.put("dtExpDeliveryDate", "");
                        }

                        String varRemarks = cursor.getString(cursor.getColumnIndex("varRemarks"));
                        if (varRemarks != null && !varRemarks.equalsIgnoreCase("null")) {
                            jsonObject.put("varRemarks", varRemarks);
                        } else {
                            jsonObject.put("varRemarks", "");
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
                        jsonObject.put("fk_EmpGlCode_SyncBy", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode_SyncBy")));
                        jsonArray.put(jsonObject);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    return jsonArray;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
