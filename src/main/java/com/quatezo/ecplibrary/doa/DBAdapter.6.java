package com.quatezo.ecplibrary.doa;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.VisualAidObject;
import java.util.ArrayList;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;

public class DBAdapter {

    // DB
    public SQLiteDatabase db;

    public void Insert_Dr_POB_Request(String orderDate, String expDelDate
            , String remarks, int stockistCode, int drCode, int desiCode, int gmCode, int divisonCode, String entryFrom, String POBStatus) {
        // The existing-row check uses the same doctor, employee and order date as the update's
        // WHERE, so a request is updated in place rather than duplicated.
        int fkEmpGlcode = getFkEmpGlCode();
        int row = 0;
        row = checkDr_POB_Request(drCode, orderDate, fkEmpGlcode);

        boolean isExits = false;
        if (row > 0) {
            isExits = true;
        }

        ContentValues values = new ContentValues();
        values.put("fk_EmpGlCode", fkEmpGlcode);
        values.put("fk_DrGlCode", drCode);

        values.put("dtOrderDate", orderDate);
        values.put("dtExpDeliveryDate", expDelDate);
        values.put("chrDeleteFlag", "N");
        values.put("chrSyncFlag", "Y");
        values.put("varRemarks", remarks);
        values.put("fk_DesiGlCode", desiCode);
        values.put("fk_GMGlCode", gmCode);
        values.put("fk_DivisionGlCode", divisonCode);


        values.put("chrEntryFrom", entryFrom);
        values.put("fk_EmpGlCode_Sub", fkEmpGlcode);
        values.put("chrStatus", POBStatus);
        values.put("fk_StockistGlCode", stockistCode);

        // dtEntryDate is set only on insert, so an update keeps the original entry time.
        if (!isExits) {
            values.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        }
        // update the existing request, otherwise insert a new one
        if (isExits) {
            String where = " fk_DrGlCode = " + drCode
                    + " AND fk_EmpGlCode"
                    + " = " + fkEmpGlcode
                    + " and dtOrderDate = ?";
            db.update("Dr_POB_Request", values, where, new String[]{orderDate});
        } else {
            db.insert("Dr_POB_Request", null, values);

        }
    }

    public int Insert_StockistPOB(int fk_ChannelGlCode, String orderDate, String expDelDate, String remarks) {
        int row = 0;
        int longid = 0;
        int fkEmpGlCode = getFkEmpGlCode();
        ContentValues values = new ContentValues();
        values.put("fk_EmpGlCode", fkEmpGlCode);
        values.put("dtOrderDate", orderDate);
        values.put("dtExpDelDate", expDelDate);
        values.put("chrDeleteFlag", "N");
        values.put("chrSyncFlag", "Y");
        values.put("varRemarks", remarks);
        values.put("fk_ChannelGlCode", fk_ChannelGlCode);
        values.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // The match key is channel, employee and order date. On update the row id is looked up
        // again, because db.update returns a count, not an id.
        if (checkStockistPOBOrder(fk_ChannelGlCode, orderDate, fkEmpGlCode) > 0) {
            String where = "fk_ChannelGlCode" + " = " + fk_ChannelGlCode + " and fk_EmpGlCode = " + fkEmpGlCode +
                    " and  dtOrderDate = ?";
            row = db.update("Stockiest_POB", values, where, new String[]{orderDate});
            if (row > 0) {
                longid = checkStPOBOrdergetINT(fk_ChannelGlCode, orderDate, fkEmpGlCode);
            } else {
                // If the update touched no rows, this returns 0 as the id.
                longid = row;
            }
        } else {
            // db.insert returns -1 on failure, and that -1 is passed back to the caller after the
            // cast.
            longid = (int) db.insert("Stockiest_POB", "intGlCode", values);
        }
        return longid;
    }

    public void Insert_STPOB_Details(int stockiestPOBGlCode, int fkproductGlcode, int prod_Qty, int freeQty) {
        try {
            ContentValues values = new ContentValues();
            values.put("chrDeleteFlag", "N");
            values.put("chrSyncFlag", "Y");
            values.put("fk_StockiestPOBGlCode", stockiestPOBGlCode);
            values.put("fk_ProductGlCode", fkproductGlcode);
            values.put("decQty", prod_Qty);
            values.put("decFreeQty", freeQty);
            values.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
            // Each call inserts a new detail row, so calling it twice for the same product stores
            // two rows.
            db.insert("Stockiest_POB_Details", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

//Stockiest Visit Entry

    public void Insert_StockistVisit(int stockistCode, String msgdate, boolean newVisit
            , String varRemarks, String visitTime, boolean isTimeConsider) {
        ContentValues values = new ContentValues();
        values.put("fk_EmpGlCode", getFkEmpGlCode());
        values.put("dtMsgDate", msgdate);
        values.put("chrDeleteFlag", "N");
        values.put("chrSyncFlag", "Y");
        values.put("fk_PersonGlCode", getFkPersonGlCode());
        values.put("varRemarks", varRemarks);
        // When isTimeConsider is false, varTime is left out, so an update keeps the stored time.
        if (isTimeConsider) {
            values.put("varTime", visitTime);
        }
        // Only new visits set the stockist and dtEntryDate. An update matches the existing
        // non-deleted visit by date and stockist and leaves those fields alone.
        if (newVisit) {
            values.put("fk_StockistGlCode", stockistCode);
            values.put("dtEntryDate", NetworkUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
            db.insert("Stockist_Visits", "intGlCode", values);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("dtMsgDate");
            sb.append(" = ?");
            sb.append(" AND ");
            sb.append("chrDeleteFlag = 'N'  AND ");
            sb.append("fk_StockistGlCode");
            sb.append(" = ");
            sb.append(stockistCode);

            db.update("Stockist_Visits", values, sb.toString(), new String[]{msgdate});
        }
    }

    public void Insert_StockistVisit_Location(int stockistCode, String msgdate,
                                              String Location_Latitude, String Location_Longitude, String locationType) {
        // When both coordinates are empty, nothing is written. A null latitude or longitude throws
        // here.
        if ((Location_Latitude.equalsIgnoreCase("")) && (Location_Longitude.equalsIgnoreCase(""))) {
            return;
        } else {
            // Location is written only once per visit. A visit that already has one keeps it. This
            // call never inserts, so it needs an existing visit row.
            if (!hasLocation("Stockist_Visits", stockistCode, msgdate)) {
                ContentValues values = new ContentValues();
                values.put("varLocationLatitude", Location_Latitude);
                values.put("varLocationLongitude", Location_Longitude);
                values.put("chrLocationType", locationType);

                StringBuffer sb = new StringBuffer();
                sb.append("dtMsgDate");
                sb.append(" = ?");
                sb.append(" AND ");
                sb.append("fk_StockistGlCode");
                sb.append(" = ");
                sb.append(stockistCode);
                // Unlike the visit update, this WHERE does not skip rows flagged deleted.
                db.update("Stockist_Visits", values, sb.toString(), new String[]{msgdate});
            }

        }
    }

    // Number of child employees other than the logged-in employee
    public int IsHoUser() {
        int fkEmpGlcode = getFkEmpGlCode();
        int row = 0;
        StringBuffer sb = new StringBuffer();
        sb.append("select count(fk_EmpGlCode) as count")
                .append(" from Emp_Child_Employees where fk_EmpGlCode != ").append(fkEmpGlcode);
        Cursor cursor = db.rawQuery(sb.toString(), null);
        // A count query returns one row, so the loop reads a single value.
        if (cursor.moveToFirst()) {
            do {
                row = cursor.getInt(cursor.getColumnIndex("count"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return row;

    }

    //Doctor Support Count

    public ArrayList<Support> SupportFirstleveldata(int angGlCode, int fKEmpGlBeCode) {
        ArrayList<Support> helpers = null;
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT DISTINCT GM.varGeoName as City ").
                append(", GM.intGlCode AS CityCode ").
                append(" FROM    Doctor_Details AS DD ").
                append(" INNER JOIN Geo_Mst AS GM ON DD.fk_GmGlCode = GM.intGlCode ").
                append(" WHERE   DD.fk_EmpGlCode_BE = ").
                append(fKEmpGlBeCode).
                append("  AND DD.fk_DCGlCode = ").
                append(angGlCode).
                append(" ORDER by GM.varGeoName");

        Cursor cursor = db.rawQuery(sb.toString(), null);

        // Returns null when no rows match. In that case the cursor is not closed here.
        if (cursor != null && cursor.getCount() > 0) {
            // Only CityCode is copied into each Support; the City column is selected but not read.
            helpers = new ArrayList<Support>();
            if (cursor.moveToFirst()) {
                do {
                    Support helper = new Support();
                    helper.setCityCode(cursor.getInt(cursor.getColumnIndex("CityCode")));
                    helpers.add(helper);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return helpers;
    }

    //Second level data for support

    public ArrayList<Supportsecondlevel> SupportSecondleveldata(String month, String year
            , int angGlCode, int fKEmpGlBeCode, int fkGmGlCode, String Value) {
        ArrayList<Supportsecondlevel> helpers = null;
        StringBuffer sb = new StringBuffer();
        // "Support" reads one value per doctor, with a missing entry shown as ''. Any other Value
        // sums product quantities per doctor, with a missing entry shown as 0.
        if (Value.equalsIgnoreCase("Support")) {

            sb.append("SELECT  DD.varDrName AS [DrName] ")
                    .append(",  DD.intGlCode AS [code]")
                    .append(",  ifnull(DPS.decSupportValue,'') as Supportcount ").
                    append(" FROM    Doctor_Details AS DD ").
                    append(" LEFT JOIN Dr_Support_Entry AS DPS ON DPS.fk_DrGlCode = DD.intGlCode ").
                    append(" AND DPS.dtSupportMonth = ").
                    append("?").
                    append("  WHERE   DD.fk_EmpGlCode_BE = ").append(fKEmpGlBeCode).
                    append("  AND DD.fk_DCGlCode = ").append(angGlCode)
                    .append("  AND DD.fk_GmGlCode = ").append(fkGmGlCode).
                    append("  ORDER BY DD.varDrName ");
        } else {

            sb.append("SELECT  DD.varDrName AS [DrName] ")
                    .append(",  DD.intGlCode AS [code]")
                    .append(",  sum(ifnull(DPS.decSupportQty,0)) as Supportcount ").
                    append(" FROM    Doctor_Details AS DD ").
                    append(" LEFT JOIN Dr_Product_Support AS DPS ON DPS.fk_DrGlCode = DD.intGlCode ").
                    append(" AND DPS.dtSupportMonth = ").
                    append("?").
                    append("  WHERE   DD.fk_EmpGlCode_BE = ").append(fKEmpGlBeCode).
                    append("  AND DD.fk_DCGlCode = ").append(angGlCode)
                    .append("  AND DD.fk_GmGlCode = ").append(fkGmGlCode).
                    append("  GROUP BY DD.varDrName , DD.intGlCode ").
                    append(" ORDER BY DD.varDrName ");
        }

        // The month bound is built as "year-month-01". For example, "2023" and "04" give
        // "2023-04-01". A one-digit month such as "4" gives "2023-4-01", which will not equal a
        // stored "2023-04-01".
        Cursor cursor = db.rawQuery(sb.toString(), new String[]{year + "-" + month + "-01"});

        if (cursor != null && cursor.getCount() > 0) {
            helpers = new ArrayList<Supportsecondlevel>();
            if (cursor.moveToFirst()) {
                do {
                    Supportsecondlevel helper = new Supportsecondlevel();
                    helper.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                    // Read as a string because the first query can return '' where no support
                    // entry exists.
                    helper.setSupport_count(cursor.getString(cursor.getColumnIndex("Supportcount")));
                    helpers.add(helper);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return helpers;
    }

    //Tourplan Lock

    public LockModule TourPlanlockModule(String smallBuddy, String yearMOnth) {
        LockModule module = null;
        String lockModule = "select * from LockingDaysLimit where  chrLockType = "
                + "?" + " AND dtMonth = " + "?";
        // Only the first matching lock row is used. Returns null when none exists.
        Cursor cursor = db.rawQuery(lockModule, new String[]{smallBuddy, yearMOnth});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                module = new LockModule();
                module.setDtMonth(cursor.getString(cursor.getColumnIndex("dtMonth")));
                module.setChrLockType(cursor.getString(cursor.getColumnIndex("chrLockType")));
                module.setVarMessage(cursor.getString(cursor.getColumnIndex("varMessage")));
                module.setChrAllowToUpload(cursor.getString(cursor.getColumnIndex("chrAllowToUpload")));
                module.setVarModuleName(cursor.getString(cursor.getColumnIndex("varModuleName")));
            }
            cursor.close();
        }
        return module;
    }

    public void UpdateLoginDetails(String Logout_Time, int intGlcode) {
        try {
            ContentValues values = new ContentValues();
            values.put("dtLogOut", Logout_Time);
            // Failures are only printed; the caller gets no signal.
            db.update("LoginDetails", values, "intGlCode=" + intGlcode, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<VisualAidObject> allSelectedAidItemsNew(String aidType, String vATDGlCodes,
                                                             int aidGlCode, String dataOnMapping, String chrPreAid) {
        String regionSkip = getRegionSkip(chrPreAid);

        ArrayList<String> args = new ArrayList<>();
        args.add(aidType);
        args.add(aidType);
        StringBuffer sb = new StringBuffer();
        // Bind order matters: the args list must match the "?" marks in text order. That order is
        // the first-branch aidType, the second-branch aidType, the vATDGlCodes items, the optional
        // dataOnMapping items, then the third-branch aidType added afterwards. Reordering the
        // appends without reordering the args shifts every value.
        sb.append(" SELECT VAM.intGlCode AS code,\n" +
                "       VAM.varAidName AS name,\n" +
                "       VAM.varFileName AS fileName,\n" +
                "       VAM.varDescription AS description,\n" +
                "       VAM.varWebLink AS webLink,\n" +
                "       'PR' AS disType,\n" +
                "       'AAAAAA' AS dispOrder, 1 as disTypeOrder, \n" +
                "       1 AS iOrder, VAM.varDownloadLink AS varDownloadLink \n" +
                "  FROM Visual_Aids_Mst AS VAM\n" +
                " WHERE VAM.chrAidType = ?").append(" \n" +
                "       AND\n" +
                "       VAM.chrPreAid = 'Y' ").
                append(regionSkip).
                append(" UNION\n")
                .append(" SELECT VAM.intGlCode AS code,\n" +
                        "       VAM.varAidName AS name,\n" +
                        "       VAM.varFileName AS fileName,\n" +
                        "       VAM.varDescription AS description,\n" +
                        "       VAM.varWebLink AS webLink,\n" +
                        "       'MD' AS disType, 2 as disTypeOrder, \n" +
                        "       upper( VATD.varVATName ) AS dispOrder,\n" +
                        "       VAMWT.intDisplayOrder AS iOrder, VAM.varDownloadLink AS varDownloadLink \n" +
                        "  FROM Visual_Aids_Mst AS VAM\n" +
                        "       INNER JOIN Visual_Aids_MappingWithType AS VAMWT\n" +
                        "               ON VAMWT.fk_VAMGlCode = VAM.intGlCode\n" +
                        "       INNER JOIN Visual_Aids_Type_Details AS VATD\n" +
                        "               ON VATD.intGlCode = VAMWT.fk_VATDGlCode\n" +
                        " WHERE VAM.chrAidType = ?").append(" \n" +
                "       AND\n" +
                "       VATD.fk_VATGlCode = ").append(aidGlCode).append(" \n" +
                "       AND\n" +
                "       VAMWT.fk_VATDGlCode IN ( ").append(inListPlaceholders(vATDGlCodes, args)).append(" ) ").append(regionSkip).
                append(" \n");
        // This filter is appended only to the second UNION branch, so it limits the mapped 'MD'
        // aids and never the pre or post aids.
        if (!dataOnMapping.equalsIgnoreCase("")) {
            sb.append(" AND VAM.intGlCode IN ( ").append(inListPlaceholders(dataOnMapping, args)).append(" ) ");
        }
        // This must be added after any dataOnMapping items, because its "?" comes later in the
        // SQL.
        args.add(aidType);
        sb.append(" UNION\n" + " SELECT VAM.intGlCode AS code,\n"
                + "       VAM.varAidName AS name,\n" +
                "       VAM.varFileName AS fileName,\n" +
                "       VAM.varDescription AS description,\n" +
                "       VAM.varWebLink AS webLink,\n" +
                "       'PO' AS disType, 3 as disTypeOrder, \n" +
                "       'ZZZZZZ' AS dispOrder,\n" +
                "       3 AS iOrder, VAM.varDownloadLink AS varDownloadLink \n" +
                "  FROM Visual_Aids_Mst AS VAM\n" +
                " WHERE VAM.chrAidType = ?").append(" \n" +
                "       AND\n" +
                "       VAM.chrPostAid = 'Y' ").append(regionSkip);
        sb.append(" \n");
        // disTypeOrder 1, 2 and 3 put the pre ('PR'), mapped ('MD') and post ('PO') aids in that
        // order. 'AAAAAA' and 'ZZZZZZ' are fixed text sort keys for the unmapped branches. In the
        // mapped branch they sit against the upper-cased type name.
        sb.append(" ORDER BY disTypeOrder,dispOrder,\n" +
                "           iOrder;");
        NetworkUtils.log(13, "allSelectedAidItemsNew", "-->" + sb.toString());
        ArrayList<VisualAidObject> arrayList = null;
        // UNION removes duplicate rows, but the same aid can still appear once per branch and once
        // per mapped type, because disType and the order columns differ.
        Cursor cursor = db.rawQuery(sb.toString(), args.toArray(new String[0]));
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                arrayList = new ArrayList<>();
                do {
                    VisualAidObject obj = new VisualAidObject();
                    obj.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                    int iOrder = cursor.getInt(cursor.getColumnIndex("iOrder"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    obj.setVatName(name);
                    obj.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                    obj.setDispType(cursor.getString(cursor.getColumnIndex("disType")));
                    // dispOrder holds text in every branch, so getInt here takes SQLite's numeric
                    // conversion of that text rather than the sort key itself.
                    obj.setDispOrder(cursor.getInt(cursor.getColumnIndex("dispOrder")));
                    obj.setiOrder(iOrder);
                    obj.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    obj.setWebLink(cursor.getString(cursor.getColumnIndex("webLink")));
                    obj.setDownloadLink(cursor.getString(cursor.getColumnIndex("varDownloadLink")));

                    arrayList.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Returns null, not an empty list, when nothing matches.
        return arrayList;
    }

    /**
     * Adds one "?" per non-blank comma-separated item and appends that item to args in the same
     * order. For example, "5, 7,,9" yields "?,?,?" and adds 5, 7 and 9. Blank items are dropped.
     * An empty or all-blank csv yields "", which leaves "IN (  )" in the SQL.
     */
    private static String inListPlaceholders(String csv, ArrayList<String> args) {
        StringBuilder placeholders = new StringBuilder();
        for (String part : csv.split(",")) {
            String item = part.trim();
            if (item.isEmpty()) {
                continue;
            }
            if (placeholders.length() > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            args.add(item);
        }
        return placeholders.toString();
    }

    public Cursor calendarEmployeeWith(int intGlCode) {
        Cursor cursor;
        String employeeDesmayId = " SELECT fk_DesiGlCode  FROM  Employee_Mst Where intGlCode= " + intGlCode;
        Cursor cursorEmployeeCode = db.rawQuery(employeeDesmayId, null);
        int desiCode = 0;
        if (cursorEmployeeCode != null && cursorEmployeeCode.getCount() > 0) {
            // A missing employee leaves desiCode at 0, which falls through to all employees with
            // designation 4 and no manager filter.
            desiCode = StringUtils2.getCursorInt(cursorEmployeeCode, "fk_DesiGlCode");
        }
        String phyEmployees = " SELECT intGLCode as code , varEmpName  FROM  Employee_Mst ";
        // A designation-4 employee sees only themselves. Designations 2, 3 and 1 see the
        // designation-4 employees under them through the matching manager column. Any other
        // designation sees every designation-4 employee.
        if (desiCode == 4) {
            phyEmployees = phyEmployees + " Where intGLCode = " + intGlCode;
        } else {
            phyEmployees = phyEmployees + " Where fk_DesiGlCode=4";
        }
        if (desiCode == 2) {//RBM
            phyEmployees = phyEmployees + " AND fk_EmpGlCode_RBM = " + intGlCode;
        } else if (desiCode == 3) {//ABM
            phyEmployees = phyEmployees + " AND fk_EmpGlCode_ABM = " + intGlCode;
        } else if (desiCode == 1) {//ZBM
            phyEmployees = phyEmployees + " AND fk_EmpGlCode_ZBM = " + intGlCode;

        }
        // The designation lookup cursor is never closed here. The returned cursor belongs to the
        // caller, who must close it. It is moved to the first row only when it has rows.
        cursor = db.rawQuery(phyEmployees, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }

        return cursor;
    }

}
