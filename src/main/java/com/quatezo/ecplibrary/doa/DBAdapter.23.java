package com.quatezo.ecplibrary.doa;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.HeaderModel;
import com.quatezo.ecplibrary.models.ProductModel;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBAdapter {

    public SQLiteDatabase db;

	/**
	 * Returns "A" when the single-count approval row for the employee and date is approved.
	 * Returns "P" when no row matches, or when the status is null, empty or "P".
	 */
	public String getSecondaryApprovalStatus(int empGlCode, String date) {
        // approval status: P-Pending, A-Approve
        String status = "P";
        // Only rows with intDataCount = 1 are checked. For any chrStatus other than null, '', 'P'
        // or 'A', the CASE yields NULL, and the method returns that null.
        String query = "SELECT CASE WHEN (SDAD.chrStatus IS NULL OR SDAD.chrStatus = '' OR SDAD.chrStatus = 'P') THEN 'P' WHEN SDAD.chrStatus = 'A' THEN 'A' END AS chrStatus FROM Secondary_Data_Approval_Details AS SDAD " +
                "WHERE SDAD.fk_EmpGlCode_BE = " + empGlCode + " AND SDAD.dtDate = ? AND SDAD.intDataCount = 1";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date)});
        if (cursor!=null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                status = cursor.getString(cursor.getColumnIndex("chrStatus"));
            }
            cursor.close();
        }
        return status;
    }
    /**
     * Despite its name, this returns a count and not a status. getSecondaryRows treats any value
     * above 0 as meaning the final data already exists in Secondary_Data.
     */
    public int getSecondaryApprovalStatusHO(int empGlCode, String date) {
        // counts approved entries that have no approving designation
        int status = 0;
        String query = "SELECT count(*) as count FROM Secondary_Data_Approval_Details AS SDAD " +
                "WHERE SDAD.fk_EmpGlCode_BE = " + empGlCode + " AND SDAD.dtDate = ?" +
                " AND  ( ifnull( SDAD.fk_DesiGlCode_ApprovalBy, '' ) = '' OR SDAD.fk_DesiGlCode_ApprovalBy = 0 ) and SDAD.chrStatus = 'A'";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date)});
        if (cursor!=null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
        }
        return status;
    }

    /**
     * Returns the display columns for the Secondary module in intOrder order, or null when none
     * are configured. intGlCode is selected but never read.
     */
    public ArrayList<HeaderModel> getSecondaryColumns() {
        ArrayList<HeaderModel> headers = null;
        String query = "SELECT intGlCode, varColumnName, varTableColumnName, chrNegativeQtyAllow  FROM Upload_DisplayColumn_Config where varModuleName = 'Secondary' ORDER BY intOrder";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor!=null && cursor.getCount() > 0) {
            headers = new ArrayList<HeaderModel>();
            if (cursor.moveToFirst()) {
                do {
                    HeaderModel hm = new HeaderModel();
                    hm.setHeaderName(cursor.getString(cursor.getColumnIndex("varColumnName")));
                    hm.setHeaderTableColumnName(cursor.getString(cursor.getColumnIndex("varTableColumnName")));
                    hm.setChrNegativeQtyAllow(cursor.getString(cursor.getColumnIndex("chrNegativeQtyAllow")));
                    headers.add(hm);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return headers;
    }

    /**
     * Serialises every Secondary_Data_Approval_Details row marked chrSynch = 'Y' in intGlCode
     * order. Returns null when there are no such rows or a JSONException occurs, and callers must
     * handle that null.
     */
    public JSONArray getSecondaryDataApprovalDetailsJsonRecords() {
        Cursor cursor2 = db
                .rawQuery("SELECT * FROM " + "Secondary_Data_Approval_Details" + " WHERE chrSynch = 'Y'  ORDER BY intGlCode ASC", null);
        if (cursor2 != null) {
            try {
                // When the count is 0, the cursor is not closed before falling through to return
                // null.
                if (cursor2.getCount() > 0)
                {
                    cursor2.moveToFirst();
                    JSONArray jsonArray = new JSONArray();
                    int totRowCavs = cursor2.getCount();
                    if (totRowCavs > 0) {
                        for (int z = 0; z < totRowCavs; z++) {
                            JSONObject json = new JSONObject();
                            json.put("intGlCode",cursor2.getInt(cursor2.getColumnIndex("intGlCode")));
                            json.put("fk_EmpGlCode_BE",cursor2.getInt(cursor2.getColumnIndex("fk_EmpGlCode_BE")));
                            json.put("fk_EmpGlcode_ApprovalBy",cursor2.getInt(cursor2.getColumnIndex("fk_EmpGlcode_ApprovalBy")));
                            json.put("fk_DesiGlCode_ApprovalBy",cursor2.getInt(cursor2.getColumnIndex("fk_DesiGlCode_ApprovalBy")));
                            String varchalname =cursor2.getString(cursor2.getColumnIndex("dtDate"));
                            // A date stored as null, or as the literal text "null" in any case, is
                            // sent as "" so the JSON field is always a string.
                            if (varchalname != null&& !varchalname.equalsIgnoreCase("null")) {
                                json.put("dtDate", varchalname);
                            } else {
                                json.put("dtDate", "");
                            }
                            json.put("chrStatus",cursor2.getString(cursor2.getColumnIndex("chrStatus")));
                            json.put("intDataCount",cursor2.getInt(cursor2.getColumnIndex("intDataCount")));
                            String varchalname1 =cursor2.getString(cursor2.getColumnIndex("dtEntryDate"));
                            if (varchalname1 != null && !varchalname1.equalsIgnoreCase("null")) {
                                json.put("dtEntryDate", varchalname1);
                            } else {
                                json.put("dtEntryDate", "");
                            }
                            json.put("chrSynch",cursor2.getString(cursor2.getColumnIndex("chrSynch")));
                            json.put("intDesiOrder", cursor2.getInt(cursor2.getColumnIndex("intDesiOrder")));
                            jsonArray.put(json);
                            cursor2.moveToNext();
                        }
                    }
                    cursor2.close();

                    return jsonArray;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Serialises Secondary_Data rows pending sync (chrSynch = 'Y'). Returns null when there are
     * none or on a JSONException, and the cursor is left open on those paths.
     */
    public JSONArray getSecondaryDataJsonRecords() {

        Cursor cursor2 = db
                .rawQuery("SELECT * FROM Secondary_Data WHERE chrSynch = 'Y'  " +
                        "ORDER BY intGlCode ASC", null);
        if (cursor2 != null) {
            try {
                if (cursor2.getCount() > 0)
                {
                    cursor2.moveToFirst();
                    JSONArray jsonArray = new JSONArray();
                    int totRowCavs = cursor2.getCount();
                    if (totRowCavs > 0) {
                        for (int z = 0; z < totRowCavs; z++) {
                            JSONObject json = new JSONObject();
                            json.put("fk_ChannelGlCode_Stk",cursor2.getInt(cursor2.getColumnIndex("fk_ChannelGlCode_Stk")));
                            json.put("fk_ProductGlCode",cursor2.getInt(cursor2.getColumnIndex("fk_ProductGlCode")));
                            // Both branches put the same value, so a zero quantity is still sent
                            // as 0. The same holds for the other quantity fields below.
                            float qty = cursor2.getFloat(cursor2.getColumnIndex("decQuantity"));
                            if (qty != 0) {
                                json.put("decQuantity",qty);
                            } else {
                                json.put("decQuantity",qty);
                            }
                            json.put("decAmt",cursor2.getFloat(cursor2.getColumnIndex("decAmt")));
                            String varchalname =cursor2.getString(cursor2.getColumnIndex("dtDate"));
                            if (varchalname != null&& !varchalname.equalsIgnoreCase("null")) {
                                json.put("dtDate", varchalname);
                            } else {
                                json.put("dtDate", "");
                            }
                            String varchalname1 =cursor2.getString(cursor2.getColumnIndex("dtLastupdatedDate"));
                            if (varchalname1 != null && !varchalname1.equalsIgnoreCase("null")) {
                                json.put("dtLastupdatedDate", varchalname1);
                            } else {
                                json.put("dtLastupdatedDate", "");
                            }
                            float open = cursor2.getFloat(cursor2.getColumnIndex("decOpening"));
                            if (open != 0) {
                                json.put("decOpening",open);
                            } else {
                                json.put("decOpening",open);
                            }
                            float close = cursor2.getFloat(cursor2.getColumnIndex("decClosing"));
                            if (close != 0) {
                                json.put("decClosing",close);
                            } else {
                                json.put("decClosing",close);
                            }
                            json.put("fk_PersonGlCode",cursor2.getInt(cursor2.getColumnIndex("fk_PersonGlCode")));
                            String varchalname2 =cursor2.getString(cursor2.getColumnIndex("chrEntryType"));
                            if (varchalname2 != null && !varchalname2.equalsIgnoreCase("null")) {
                                json.put("chrEntryType", varchalname2);
                            } else {
                                json.put("chrEntryType", "");
                            }
                            json.put("decPTS",cursor2.getFloat(cursor2.getColumnIndex("decPTS")));
                            // fk_GMGlCode is read as a double here, while the pre-approved export
                            // reads the similar fk_GmGlCode as an int.
                            json.put("fk_GMGlCode",cursor2.getDouble(cursor2.getColumnIndex("fk_GMGlCode")));
                            float actual = cursor2.getFloat(cursor2.getColumnIndex("decActualStockRcvdQty"));
                            if (actual != 0) {
                                json.put("decActualStockRcvdQty",actual);
                            } else {
                                json.put("decActualStockRcvdQty",actual);
                            }
                            float sit = cursor2.getFloat(cursor2.getColumnIndex("decSITQty"));
                            if (sit != 0) {
                                json.put("decSITQty",sit);
                            } else {
                                json.put("decSITQty",sit);
                            }
                            float free = cursor2.getFloat(cursor2.getColumnIndex("decFreeQty"));
                            if (free != 0) {
                                json.put("decFreeQty",free);
                            } else {
                                json.put("decFreeQty",free);
                            }
                            float re = cursor2.getFloat(cursor2.getColumnIndex("decReturnQty"));
                            if (re != 0) {
                                json.put("decReturnQty",re);
                            } else {
                                json.put("decReturnQty",re);
                            }
                            float exp= cursor2.getFloat(cursor2.getColumnIndex("decExpiryQty"));
                            if (exp != 0) {
                                json.put("decExpiryQty",exp);
                            } else {
                                json.put("decExpiryQty",exp);
                            }

                            float ne = cursor2.getFloat(cursor2.getColumnIndex("decNearByExpiry"));
                            if (ne != 0) {
                                json.put("decNearByExpiry",ne);
                            } else {
                                json.put("decNearByExpiry",ne);
                            }
                            json.put("intNearByExpiryMonth",cursor2.getInt(cursor2.getColumnIndex("intNearByExpiryMonth")));
                            // intNearByExpiryYear is filled from the intNearByExpiryMonth column,
                            // so the year field in this export always equals the month.
                            json.put("intNearByExpiryYear",cursor2.getInt(cursor2.getColumnIndex("intNearByExpiryMonth")));
                            json.put("chrSynch",cursor2.getString(cursor2.getColumnIndex("chrSynch")));

                            jsonArray.put(json);
                            cursor2.moveToNext();
                        }
                    }
                    cursor2.close();

                    return jsonArray;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Serialises Secondary_Data_PreApproved rows pending sync. Unlike the Secondary_Data export,
     * this one includes intGlCode, approval and entry/update person fields. It also sends
     * decExpiryQty and decNearByExpiry straight through without the zero check.
     */
    public JSONArray getSecondaryDataPreApprovedJsonRecords() {

        Cursor cursor2 = db
                .rawQuery("SELECT * FROM " + "Secondary_Data_PreApproved" + " WHERE chrSynch = 'Y' " +
                        " ORDER BY intGlCode ASC", null);
        if (cursor2 != null) {
            try {
                if (cursor2.getCount() > 0)
                {
                    cursor2.moveToFirst();
                    JSONArray jsonArray = new JSONArray();
                    int totRowCavs = cursor2.getCount();
                    if (totRowCavs > 0) {
                        for (int z = 0; z < totRowCavs; z++)
                        {
                            JSONObject json = new JSONObject();

                            json.put("intGlCode", cursor2.getInt(cursor2.getColumnIndex("intGlCode")));
                            json.put("fk_ChannelGlCode_Stk", cursor2.getInt(cursor2.getColumnIndex("fk_ChannelGlCode_Stk")));
                            json.put("fk_ProductGlCode", cursor2.getInt(cursor2.getColumnIndex("fk_ProductGlCode")));
                            float qty = cursor2.getFloat(cursor2.getColumnIndex("decQuantity"));
                            if (qty != 0) {
                                json.put("decQuantity",qty);
                            } else {
                                json.put("decQuantity",qty);
                            }
                            json.put("decAmt", cursor2.getFloat(cursor2.getColumnIndex("decAmt")));

                            String varchalname =cursor2.getString(cursor2.getColumnIndex("dtDate"));
                            if (varchalname != null&& !varchalname.equalsIgnoreCase("null")) {
                                json.put("dtDate", varchalname);
                            } else {
                                json.put("dtDate", "");
                            }

                            float open = cursor2.getFloat(cursor2.getColumnIndex("decOpening"));
                            if (open != 0) {
                                json.put("decOpening",open);
                            } else {
                                json.put("decOpening",open);
                            }
                            float close = cursor2.getFloat(cursor2.getColumnIndex("decClosing"));
                            if (close != 0) {
                                json.put("decClosing",close);
                            } else {
                                json.put("decClosing",close);
                            }
                            // decPTS is read as a double here but as a float in the Secondary_Data
                            // export, so the same stored value can serialise with different
                            // precision.
                            json.put("decPTS", cursor2.getDouble(cursor2.getColumnIndex("decPTS")));
                            json.put("chrApproved", cursor2.getString(cursor2.getColumnIndex("chrApproved")));
                            json.put("fk_EmpGlCode_BE", cursor2.getInt(cursor2.getColumnIndex("fk_EmpGlCode_BE")));
                            json.put("fk_PersonGlCode_EnterBy", cursor2.getInt(cursor2.getColumnIndex("fk_PersonGlCode_EnterBy")));
                            String varchalname1 =cursor2.getString(cursor2.getColumnIndex("dtEntryDate"));
                            if (varchalname1 != null && !varchalname1.equalsIgnoreCase("null")) {
                                json.put("dtEntryDate", varchalname1);
                            } else {
                                json.put("dtEntryDate", "");
                            }
                            json.put("fk_PersonGlCode_UpdateBy", cursor2.getInt(cursor2.getColumnIndex("fk_PersonGlCode_UpdateBy")));
                            String varchalname2 =cursor2.getString(cursor2.getColumnIndex("dtLastupdatedDate"));
                            if (varchalname2 != null && !varchalname2.equalsIgnoreCase("null")) {
                                json.put("dtLastupdatedDate", varchalname2);
                            } else {
                                json.put("dtLastupdatedDate", "");
                            }

                            String varchalname3 =cursor2.getString(cursor2.getColumnIndex("chrEntryType"));
                            if (varchalname3 != null && !varchalname3.equalsIgnoreCase("null")) {
                                json.put("chrEntryType", varchalname3);
                            } else {
                                json.put("chrEntryType", "");
                            }
                            float actual = cursor2.getFloat(cursor2.getColumnIndex("decActualStockRcvdQty"));
                            if (actual != 0) {
                                json.put("decActualStockRcvdQty",actual);
                            } else {
                                json.put("decActualStockRcvdQty",actual);
                            }
                            float sit = cursor2.getFloat(cursor2.getColumnIndex("decSITQty"));
                            if (sit != 0) {
                                json.put("decSITQty",sit);
                            } else {
                                json.put("decSITQty",sit);
                            }
                            float free = cursor2.getFloat(cursor2.getColumnIndex("decFreeQty"));
                            if (free != 0) {
                                json.put("decFreeQty",free);
                            } else {
                                json.put("decFreeQty",free);
                            }

                            json.put("fk_GmGlCode", cursor2.getInt(cursor2.getColumnIndex("fk_GmGlCode")));
                            float re = cursor2.getFloat(cursor2.getColumnIndex("decReturnQty"));
                            if (re != 0) {
                                json.put("decReturnQty",re);
                            } else {
                                json.put("decReturnQty",re);
                            }
                            json.put("decExpiryQty", cursor2.getFloat(cursor2.getColumnIndex("decExpiryQty")));
                            json.put("decNearByExpiry", cursor2.getFloat(cursor2.getColumnIndex("decNearByExpiry")));
                            json.put("intNearByExpiryMonth", cursor2.getInt(cursor2.getColumnIndex("intNearByExpiryMonth")));
                            json.put("intNearByExpiryYear", cursor2.getInt(cursor2.getColumnIndex("intNearByExpiryYear")));
                            json.put("chrSynch", cursor2.getString(cursor2.getColumnIndex("chrSynch")));

                            jsonArray.put(json);
                            cursor2.moveToNext();
                        }
                    }
                    cursor2.close();

                    return jsonArray;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns employees with fk_DesiGlCode = 4 sorted by name. A placeholder "Select" entry with
     * intGlCode 0 is always put at index 0, so real employees start at index 1. Returns null when
     * the query finds no rows, and in that case the placeholder is absent too.
     */
    public ArrayList<EmployeeObject> getSecondaryEmployee() {
        ArrayList<EmployeeObject> employees = null;
        String query = "SELECT intGlCode, varEmpName FROM Employee_Mst WHERE fk_DesiGlCode = 4 order by varEmpName";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor!=null && cursor.getCount() > 0) {
            employees = new ArrayList<EmployeeObject>();
            if (cursor.moveToFirst()) {
                EmployeeObject te = new EmployeeObject();
                te.setIntGlCode(0);
                te.setVarEmpName("Select");
                employees.add(te);
                do {
                    te = new EmployeeObject();
                    te.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    te.setVarEmpName(cursor.getString(cursor.getColumnIndex("varEmpName")));
                    employees.add(te);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return employees;
    }

    /**
     * Looks up the PTS for a product in a state that is in effect on saleDate. A null dtToDate
     * means the rate is open-ended.
     */
    public double getSecondaryPTS(int productId, int regionId, String saleDate) {
        // returns PTS value.
        double pts = 0;
        // Returns 0 when no rate matches or when the stored value is NULL or ''. Callers cannot
        // tell a missing rate from a zero rate.
        String query = "SELECT CASE WHEN (decPTS IS NULL OR decPTS = '') THEN 0 ELSE decPTS END AS PTS FROM State_Wise_PTS " +
                "WHERE fk_ProductGlCode = " + productId + " AND fk_StateGlCode = " + regionId + " " +
                "AND dtFromDate <= ? AND (dtToDate IS NULL OR dtToDate >= ?)";
        // The sale date is bound twice, once for each "?" in the query.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(saleDate), String.valueOf(saleDate)});
        if (cursor != null && cursor.getCount() > 0) {
            // If several rates overlap the date, only the first row the cursor returns is used,
            // and the query has no ORDER BY.
            if (cursor.moveToFirst()) {
                pts = cursor.getDouble(cursor.getColumnIndex("PTS"));
            }
            cursor.close();
        }
        return pts;
    }

    /**
     * Returns geographies with fk_GTGlCode = 3 sorted by name, with an "All" entry (intGlCode 0)
     * at index 0. Returns null when there are none.
     */
    public ArrayList<clsDesignation> getSecondaryRegions() {
        ArrayList<clsDesignation> regions = null;
        String query = "SELECT intGlCode, varGeoName FROM Geo_Mst where fk_GTGlCode = 3 order by varGeoName;";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor!=null && cursor.getCount() > 0) {
            regions = new ArrayList<clsDesignation>();
            if (cursor.moveToFirst()) {
                clsDesignation dm = new clsDesignation();
                dm.setIntGlCode(0);
                dm.setVarDisplayName("All");
                regions.add(dm);
                do {
                    dm = new clsDesignation();
                    dm.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    dm.setVarDisplayName(cursor.getString(cursor.getColumnIndex("varGeoName")));
                    regions.add(dm);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return regions;
    }

    /**
     * Builds one of several product-quantity queries and maps every Product_Mst row to a
     * ProductModel. requestFor "HO" and "All" are matched case-insensitively, and any other value
     * takes the approval-status branch. The result is null when the query returns no rows.
     */
    public ArrayList<ProductModel> getSecondaryRows(String requestFor, int channelId, int empId, String saleDate, String approveStatus, String qtyColumn) {
        String query = "";
        String[] args = null;
        // The HO branch reads Secondary_Data when at least one approved record for this employee
        // and date has no approving designation. Otherwise it reads Secondary_Data_PreApproved,
        // filtered by employee.
        if (requestFor.equalsIgnoreCase("HO")) {
            int divPendingCount = getSecondaryApprovalStatusHO(empId, saleDate);
            if (divPendingCount>0) {
                // qtyColumn is concatenated into the SQL as a column name, so it must be one of
                // the table's actual column names, for example a varTableColumnName from
                // getSecondaryColumns. A NULL or '' value comes back as 0.
                query = "SELECT PM.intGlCode AS productCode, PM.varProductName" +
                        " AS product, CASE WHEN (SD." + qtyColumn + " IS NULL " +
                        "OR SD." + qtyColumn + " = '') THEN 0 ELSE SD." + qtyColumn + " " +
                        "END AS quantity FROM Product_Mst AS PM " +
                        "LEFT JOIN Secondary_Data AS SD ON PM.intGlCode = SD.fk_ProductGlCode " +
                        "AND SD.dtDate = ? AND SD.fk_ChannelGlCode_Stk = " +
                        channelId + "  order by PM.varProductName";
            } else {
                query = "SELECT PM.intGlCode AS productCode, PM.varProductName" +
                        " AS product, CASE WHEN (SD." + qtyColumn + " IS NULL " +
                        "OR SD." + qtyColumn + " = '') THEN 0 ELSE SD." + qtyColumn + " " +
                        "END AS quantity FROM Product_Mst AS PM " +
                        "LEFT JOIN Secondary_Data_PreApproved AS SD ON PM.intGlCode = SD.fk_ProductGlCode " +
                        "AND SD.dtDate = ? AND SD.fk_EmpGlCode_BE = " + empId +
                        " AND SD.fk_ChannelGlCode_Stk = " + channelId + "  order by PM.varProductName";
            }
            // Every branch binds exactly one "?", the sale date. channelId and empId are
            // concatenated into the SQL as ints.
            args = new String[]{String.valueOf(saleDate)};
        }else if (requestFor.equalsIgnoreCase("All")) {
            query = "SELECT PM.intGlCode AS productCode, PM.varProductName" +
                    " AS product, CASE WHEN (SD." + qtyColumn + " IS NULL " +
                    "OR SD." + qtyColumn + " = '') THEN 0 ELSE SD." + qtyColumn + " " +
                    "END AS quantity FROM Product_Mst AS PM " +
                    "LEFT JOIN Secondary_Data AS SD ON PM.intGlCode = SD.fk_ProductGlCode " +
                    "AND SD.dtDate = ? AND SD.fk_ChannelGlCode_Stk = " +
                    channelId + "  order by PM.varProductName";
            args = new String[]{String.valueOf(saleDate)};
        }
        else if (!requestFor.equalsIgnoreCase("All") && !requestFor.equalsIgnoreCase("HO") ) {
            if (approveStatus.equalsIgnoreCase("P")) {
                query = "SELECT PM.intGlCode AS productCode, PM.varProductName" +
                        " AS product, CASE WHEN (SD." + qtyColumn + " IS NULL " +
                        "OR SD." + qtyColumn + " = '') THEN 0 ELSE SD." + qtyColumn + " " +
                        "END AS quantity FROM Product_Mst AS PM " +
                        "LEFT JOIN Secondary_Data_PreApproved AS SD ON PM.intGlCode = SD.fk_ProductGlCode " +
                        "AND SD.dtDate = ? AND SD.fk_EmpGlCode_BE = " + empId +
                        " AND SD.fk_ChannelGlCode_Stk = " + channelId + "  order by PM.varProductName";
                args = new String[]{String.valueOf(saleDate)};
            } else if (approveStatus.equalsIgnoreCase("A")) {
                query = "SELECT PM.intGlCode AS productCode, PM.varProductName" +
                        " AS product, CASE WHEN (SD." + qtyColumn + " IS NULL " +
                        "OR SD." + qtyColumn + " = '') THEN 0 ELSE SD." + qtyColumn + " " +
                        "END AS quantity FROM Product_Mst AS PM " +
                        "LEFT JOIN Secondary_Data AS SD ON PM.intGlCode = SD.fk_ProductGlCode " +
                        "AND SD.dtDate = ? AND SD.fk_ChannelGlCode_Stk = " +
                        channelId + "  order by PM.varProductName";
                args = new String[]{String.valueOf(saleDate)};
            }
        }
        // The result list stays null unless the query returns at least one row.
        ArrayList<ProductModel> arraySecondaryTransactions = null;
        Cursor cursor = db.rawQuery(query, args);
        if (cursor!=null && cursor.getCount() > 0) {
            arraySecondaryTransactions = new ArrayList<ProductModel>();
            if (cursor.moveToFirst()) {
                do {
                    ProductModel pm = new ProductModel();
                    pm.setProductId(cursor.getInt(cursor.getColumnIndex("productCode")));
                    pm.setProductName(cursor.getString(cursor.getColumnIndex("product")));
                    BigDecimal bd;
                    // A zero quantity is shown as "0" and not "0.00". Any other value is rounded
                    // half-up to two places, so 3.005 becomes "3.01" and 2.5 becomes "2.50".
                    if(cursor.getDouble(cursor.getColumnIndex("quantity"))==0.0){
                        pm.setProductQty("0");
                    }else {
                        // Double.toString is passed to BigDecimal so the decimal text is rounded,
                        // not the binary expansion. new BigDecimal(0.1) would carry the long
                        // binary tail into the rounding.
                        bd = new BigDecimal(Double.toString(cursor.getDouble(cursor.getColumnIndex("quantity"))));
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        pm.setProductQty("" + bd);
                    }
                    // Rows start out as not updated. The flag marks only edits made after loading.
                    pm.setUpdated(false);
                    arraySecondaryTransactions.add(pm);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return arraySecondaryTransactions;
    }

	}
