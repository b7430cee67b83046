package com.quatezo.ecplibrary.doa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.HospitalDataListFilter;
import com.quatezo.ecplibrary.models.InputRequiredModel;
import com.quatezo.ecplibrary.models.JointWorkModel;
import com.quatezo.ecplibrary.models.LastCoverage;
import java.util.ArrayList;
import java.util.Date;
import unnamed.Utility;

/**
 * Query helpers over the app's SQLite database. Every method uses the shared db field, which must
 * be open before any call. Methods returning a Cursor hand ownership to the caller, who must close
 * it.
 */
public class DBAdapter {
    public SQLiteDatabase db;

    /**
     * Returns the distinct employee codes with visits for the given designation and customer type,
     * ordered by employee name. varCustType1 is used twice: quoted, as the joined table name, and
     * bound, as the DV.varCustType filter. Returns null, not an empty list, when no row matches.
     * All of empArea, grpType and varCustType1 must be non-null, or equalsIgnoreCase throws.
     */
    public ArrayList<clsVisitedMedSpe> getFirstLevelRelationId(String empArea,
            String grpType, int desiOrder, String varCustType1) {
        String queryString1 = null;
        Cursor cursor = null;

        Utility.printLog(5, "varCustType1", "--> " + varCustType1);

        // Bound against DV.dtDate, so the stored dates must use the same text format as
        // Utility.formatDate for the "Today" branches to match.
        String todayDate = Utility.formatDate(new Date());

        // With "Today" the visits are limited to today's date. Any other value drops the date
        // filter and only binds the customer type.
        if (empArea.equalsIgnoreCase("Today")) {
            if (grpType.equalsIgnoreCase("Speciality")
                    && varCustType1.equalsIgnoreCase("DR")) {
                // desiOrder is an int, so concatenating it cannot change the statement's shape.
                // GROUP BY fk_EmpGlCode gives one row per employee.
                queryString1 = "SELECT DISTINCT "
                        + "EM.intGlCode"
                        + " AS code FROM "
                        + "Doctor_Visit"
                        + " AS DV  INNER JOIN "
                        + quoteIdentifier(varCustType1)
                        + " AS DD ON DD."
                        + "intGlCode"
                        + " = DV."
                        + "fk_DrGlCode"
                        + " INNER JOIN "
                        + "Employee_Mst"
                        + " AS EM ON EM.intGLCode = DV."
                        + "fk_EmpGlCode"
                        + " where DV."
                        + "fk_DesiGlCode"
                        + " = "
                        + desiOrder
                        + " and DV."
                        + "dtDate"
                        + " = ?"
                        + " AND DV." + "varCustType" + " = ?"
                        + "  GROUP BY DV." + "fk_EmpGlCode"
                        + " ORDER BY EM." + "varEmpName";
                cursor = db.rawQuery(queryString1, new String[] { todayDate,
                        varCustType1 });
                Utility.printLog(5, "queryString1", "--> " + queryString1);
            } else if (grpType.equalsIgnoreCase("Category")
                    && !varCustType1.equalsIgnoreCase("ST")) {

                queryString1 = "SELECT DISTINCT "
                        + "EM.intGlCode"
                        + " AS code FROM "
                        + "Doctor_Visit"
                        + " AS DV  INNER JOIN "
                        + quoteIdentifier(varCustType1)
                        + " AS DD ON DD."
                        + "intGlCode"
                        + " = DV."
                        + "fk_DrGlCode"
                        + " INNER JOIN "
                        + "Employee_Mst"
                        + " AS EM ON EM.intGLCode = DV."
                        + "fk_EmpGlCode"
                        + " where DV."
                        + "fk_DesiGlCode"
                        + " = "
                        + desiOrder
                        + " and DV."
                        + "dtDate"
                        + " = ?"
                        + " AND DV." + "varCustType" + " = ?"
                        + "  GROUP BY DV." + "fk_EmpGlCode"
                        + " ORDER BY EM." + "varEmpName";
                cursor = db.rawQuery(queryString1, new String[] { todayDate,
                        varCustType1 });
                Utility.printLog(5, "queryString1", "--> " + queryString1);
            } else {
                queryString1 = "SELECT DISTINCT "
                        + "EM.intGlCode"
                        + " AS code FROM "
                        + "Doctor_Visit"
                        + " AS DV  INNER JOIN "
                        + quoteIdentifier(varCustType1)
                        + " AS DD ON DD."
                        + "intGlCode"
                        + " = DV."
                        + "fk_DrGlCode"
                        + " INNER JOIN "
                        + "Employee_Mst"
                        + " AS EM ON EM.intGLCode = DV."
                        + "fk_EmpGlCode"
                        + " where DV."
                        + "fk_DesiGlCode"
                        + " = "
                        + desiOrder
                        + " and DV."
                        + "dtDate"
                        + " = ?"
                        + " AND DV." + "varCustType" + " = ?"
                        + "  GROUP BY DV." + "fk_EmpGlCode"
                        + " ORDER BY EM." + "varEmpName";
                cursor = db.rawQuery(queryString1, new String[] { todayDate,
                        varCustType1 });
                Utility.printLog(5, "queryString1", "--> " + queryString1);
            }
        } else {

            if (grpType.equalsIgnoreCase("Speciality")
                    && varCustType1.equalsIgnoreCase("DR")) {
                queryString1 = "SELECT DISTINCT "
                        + "EM.intGlCode"
                        + " AS code FROM "
                        + "Doctor_Visit"
                        + " AS DV  INNER JOIN "
                        + quoteIdentifier(varCustType1)
                        + " AS DD ON DD."
                        + "intGlCode"
                        + " = DV."
                        + "fk_DrGlCode"
                        + " INNER JOIN "
                        + "Employee_Mst"
                        + " AS EM ON EM.intGLCode = DV."
                        + "fk_EmpGlCode"
                        + " where DV."
                        + "fk_DesiGlCode"
                        + " = "
                        + desiOrder
                        + " AND DV.varCustType = ?"
                        + "  GROUP BY DV."
                        + "fk_EmpGlCode"
                        + " ORDER BY EM."
                        + "varEmpName";
                cursor = db.rawQuery(queryString1, new String[] { varCustType1 });
                Utility.printLog(5, "queryString1", "--> " + queryString1);
            } else if (grpType.equalsIgnoreCase("Category")
                    && !varCustType1.equalsIgnoreCase("ST")) {
                queryString1 = "SELECT DISTINCT "
                        + "EM.intGlCode"
                        + " AS code FROM "
                        + "Doctor_Visit"
                        + " AS DV  INNER JOIN "
                        + quoteIdentifier(varCustType1)
                        + " AS DD ON DD."
                        + "intGlCode"
                        + " = DV."
                        + "fk_DrGlCode"
                        + " INNER JOIN "
                        + "Employee_Mst"
                        + " AS EM ON EM.intGLCode = DV."
                        + "fk_EmpGlCode"
                        + " where DV."
                        + "fk_DesiGlCode"
                        + " = "
                        + desiOrder
                        + " AND DV.varCustType = ?"
                        + "  GROUP BY DV."
                        + "fk_EmpGlCode"
                        + " ORDER BY EM."
                        + "varEmpName";
                cursor = db.rawQuery(queryString1, new String[] { varCustType1 });
                Utility.printLog(5, "queryString1", "--> " + queryString1);
            } else {
                queryString1 = "SELECT DISTINCT "
                        + "EM.intGlCode"
                        + " AS code FROM "
                        + "Doctor_Visit"
                        + " AS DV  INNER JOIN "
                        + quoteIdentifier(varCustType1)
                        + " AS DD ON DD."
                        + "intGlCode"
                        + " = DV."
                        + "fk_DrGlCode"
                        + " INNER JOIN "
                        + "Employee_Mst"
                        + " AS EM ON  EM.intGLCode = DV."
                        + "fk_EmpGlCode"
                        + " where DV."
                        + "fk_DesiGlCode"
                        + " = "
                        + desiOrder
                        + " AND DV.varCustType = ?"
                        + "  GROUP BY DV."
                        + "fk_EmpGlCode"
                        + " ORDER BY EM."
                        + "varEmpName";
                cursor = db.rawQuery(queryString1, new String[] { varCustType1 });
                Utility.printLog(5, "queryString1", "--> " + queryString1);
            }
        }
        ArrayList<clsVisitedMedSpe> list = null;
        // rawQuery returns a cursor for an empty result too. The count check is what makes an
        // empty result return null.
        int count = (cursor != null) ? cursor.getCount() : 0;
        if (cursor != null && count > 0) {
            list = new ArrayList<clsVisitedMedSpe>();
            if (cursor.moveToFirst()) {
                do {
                    clsVisitedMedSpe VisitedSpecaltity = new clsVisitedMedSpe();
                    VisitedSpecaltity.setCode(cursor.getInt(cursor
                            .getColumnIndex("code")));
                    list.add(VisitedSpecaltity);
                } while (cursor.moveToNext());
            }
            // Closed only when rows exist. An empty cursor is left open.
            cursor.close();
        }
        return list;

    }

    /**
     * Wraps a name in double quotes so it can be used as a table name, which rawQuery cannot bind
     * as a parameter. Embedded quotes are doubled, so DR becomes "DR" and a"b becomes "a""b". A
     * null name throws NullPointerException.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Reads the employee code from the Login table. It takes the first row only and returns 0 when
     * the table is empty.
     */
    public int getFkEmpGlCode() {
        String query = "SELECT fk_EmpGlCode FROM " + "Login";
        int fkEmpGlCode = 0;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            fkEmpGlCode = cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode"));
        }
        if (cursor != null)
            cursor.close();
        return fkEmpGlCode;
    }

    /**
     * Same as getFkEmpGlCode but for the person code. It returns 0 when Login has no row.
     */
    public int getFkPersonGlCode() {
        Cursor c = null;
        int a = 0;
        c = db.rawQuery("Select fk_PersonGLCode from " + "Login",
                null);
        if (c.moveToFirst()) {
            a = c.getInt(c.getColumnIndex("fk_PersonGlCode"));
        }
        c.close();
        return a;
    }

    /**
     * Lists geographies with fk_GTGlCode = 3, ordered by name. It returns null when none exist.
     */
    public ArrayList<Supportdrawerdata> getGeoName() {
        Cursor c = null;
        int geoCode = 0;
        String geoName = "";
        c = db.rawQuery("SELECT " + "intGLCode" + " AS code , "
                + "varGeoName" + " as geoname" + " FROM "
                + "Geo_Mst" + " where fk_GTGlCode = 3"
                + " ORDER BY varGeoName;", null);
        if (c != null && c.getCount() > 0) {
            ArrayList<Supportdrawerdata> list = new ArrayList<Supportdrawerdata>();
            if (c.moveToFirst()) {
                do {
                    Supportdrawerdata s = new Supportdrawerdata();
                    geoCode = c.getInt(c.getColumnIndex("code"));
                    geoName = c.getString(c.getColumnIndex("geoname"));
                    s.setGeocode(geoCode);
                    s.setGeoname(geoName);
                    list.add(s);
                } while (c.moveToNext());
            }
            c.close();
            return list;
        } else {
            if (c != null)
                c.close();
            return null;
        }

    }

    /**
     * Builds the gift SMS strings for one doctor. Each string is the gift's SMS code, a space,
     * then the given quantity, so a code with a quantity of 5 yields "<code> 5".
     */
    public ArrayList<SMSCode> getGiftCodes(boolean isCurrent,
            boolean isDeleted, int drId) {
        CreateQueries queries = new CreateQueries();
        String dateType = (isCurrent) ? queries.currentDays()
                : queries.previousDays();
        // isDeleted true matches messages with chrDeleteFlag 'N'. isDeleted false matches 'Y'.
        String deleteFlag = (isDeleted == true) ? "N" : "Y";

        SQLiteDatabase db = this.db;
        // dateType is used as a LIKE prefix on dtMsgDate, so any message whose date text starts
        // with it matches. Only synced ('Y') gift rows of type 'G' given on the message date, for
        // gifts active for DR, are joined.
        String sqlQuery = "SELECT GM.varSMSCode" + " || ' ' || " + "DG."
                + "intQty" + " AS giftCode" + " FROM " + "SMS_System"
                + " AS SS" + " INNER JOIN " + "Dr_GiftSample"
                + " AS DG" + " ON DG.ref_DrGlCode = SS.ref_DrGlCode"
                + " INNER JOIN " + "Gift_Mst" + " AS GM"
                + " ON DG.ref_GiftGlCode = GM.intGlCode" + " AND DG."
                + "dtGivenDate" + " = SS." + "dtMsgDate"
                + " AND DG." + "chrType" + " = 'G' AND SS."
                + "chrDeleteFlag" + " = '" + deleteFlag + "'" + " AND DG."
                + "chrSyncFlag" + " = 'Y'" + " AND GM." + "chrActiveForDR"
                + " = 'Y'" + " WHERE SS." + "dtMsgDate" + " Like '"
                + dateType + "%'" + " AND SS.ref_DrGlCode = " + drId;

        Cursor cursor = db.rawQuery(sqlQuery, null);
        String giftCode = "";
        ArrayList<SMSCode> smscode = null;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                smscode = new ArrayList<SMSCode>();
                do {
                    giftCode = cursor.getString(cursor
                            .getColumnIndex("giftCode"));
                    SMSCode sms = new SMSCode();
                    sms.setGiftSMSCode(giftCode);
                    smscode.add(sms);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Null when nothing matches.
        return smscode;
    }

    /**
     * Active gifts ordered by name. designationGlCode 1, 2 and 3 add the DR, CH or ST activity
     * filter. Any other value returns every active gift. The cursor is already moved to the first
     * row and must be closed by the caller.
     */
    public Cursor getGifts(int designationGlCode) {
        String condition = "";
        String query = "";
        String orderBy = "";
        query = "select intGlCode , " + "varGiftName" + " as Name"
                + " from " + "Gift_Mst" + "" + "  where "
                + "chrActive" + " = 'Y' ";

        // limit the list to gifts active for the given customer type
        switch (designationGlCode) {
        case 1:
            condition = " AND " + "chrActiveForDR" + " = 'Y'";
            query = query + condition;
            break;
        case 2:
            condition = " AND " + "chrActiveForCH" + " = 'Y'";
            query = query + condition;
            break;
        case 3:
            condition = " AND " + "chrActiveForST" + " = 'Y'";
            query = query + condition;
            break;
        default:
            break;
        }
        orderBy = " order by " + "varGiftName" + " asc ";
        query += orderBy;

        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * All gifts active for the customer type picked by empId (1 DR, 2 CH, 3 ST), left joined to
     * the quantity given to drId on the given date. The left join keeps gifts that have no
     * matching sample row, and their intQty is null. The returned cursor is at the first row and
     * must be closed by the caller.
     */
    public Cursor getGiftssAndQty(int drId, String date, int empId) {
        String condition = "";
        String query = "";
        String orderBy = "";
        String[] args = null;
        switch (empId) {
        case 1:
            condition = " where " + "GM." + "chrActive" + " = 'Y' AND "
                    + "chrActiveForDR" + " = 'Y'";
            query = "SELECT GM." + "intGlCode" + " as Code ," + "GM."
                    + "varGiftName" + " as Name," + "DG."
                    + "intQty"
                    + " FROM " + "Gift_Mst" + " as GM "
                    + " left join " + "Dr_GiftSample"
                    + " as DG on ref_GiftGlCode = GM." + "intGlCode"
                    + " " + " and  DG." + "dtGivenDate" + "=?"
                    + " and " + "DG." + "chrType" + "='G' " + " and "
                    + "ref_DrGlCode" + " = " + drId + condition;
            orderBy = " order  by GM." + "varGiftName" + " ASC";
            args = new String[] { date };
            break;
        case 2:
            condition = " where " + "GM." + "chrActive" + " = 'Y' AND "
                    + "chrActiveForCH" + " = 'Y'";
            query = "SELECT GM." + "intGlCode" + " as Code ," + "GM."
                    + "varGiftName" + " as Name," + "DG."
                    + "intQty"
                    + " FROM " + "Gift_Mst" + " as GM "
                    + " left join " + "Dr_GiftSample"
                    + " as DG on ref_GiftGlCode = GM." + "intGlCode"
                    + " " + " and  DG." + "dtGivenDate" + "=?"
                    + " and " + "DG." + "chrType" + "='G' " + " and "
                    + "ref_DrGlCode" + " = " + drId + condition;
            orderBy = " order  by GM." + "varGiftName" + " ASC";
            args = new String[] { date };
            break;
        case 3:
            condition = " where GM." + "chrActive" + " = 'Y' AND "
                    + "chrActiveForST" + " = 'Y'";
            query = "SELECT GM." + "intGlCode" + " as Code ," + "GM."
                    + "varGiftName" + " as Name," + "DG."
                    + "intQty"
                    + " FROM " + "Gift_Mst" + " as GM "
                    + " left join " + "Dr_GiftSample"
                    + " as DG on ref_GiftGlCode = GM." + "intGlCode"
                    + " " + " and  DG." + "dtGivenDate" + "=?"
                    + " and " + "DG." + "chrType" + "='G' " + " and "
                    + "ref_DrGlCode" + " = " + drId + condition;
            orderBy = " order  by GM." + "varGiftName" + " ASC";
            args = new String[] { date };
            break;
        default:
            break;
        }
        query += orderBy;
        Cursor cursor = db.rawQuery(query, args);
        cursor.moveToFirst();

        return cursor;
    }

    /**
     * The first entry is always a placeholder: "All" for filters or "Select group" for the drawer.
     * The list is therefore never empty or null, and real group names start at index 1.
     */
    public ArrayList<String> getGroups(boolean isDrawer) {
        Cursor c = null;
        ArrayList<String> list = new ArrayList<String>();
        if (!isDrawer)
            list.add("All");
        else
            list.add("Select group");
        c = db.rawQuery("select DISTINCT " + "varGroupName"
                + " from Tour_Plan_Group where chrDeleteFlag = 'N'"
                + " order by " + "varGroupName", null);
        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(c.getColumnIndex("varGroupName")));
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }

    /**
     * Returns the doctors of the named group, preceded by a header entry. Returns null when the
     * group has no members.
     */
    public ArrayList<clsDoctor_List> getGroupsMember(String grpName) {
        String strChk = "";
        strChk = "SELECT " + "dd." + "varDrName" + " AS "
                + "varDrName" + "," + "\n       " + "dd." + "intGlCode"
                + " AS " + "fk_DrGlCode" + "," + "\n       " + "dd."
                + "varDrCode" + " AS " + "varDrCode" + ", "
                + "TPG." + "intGlCode" + " AS " + "intGlCode" + "," +
                "TPG." + "intGlCode" + " AS " + "intGlCode" + "," + "CM."
                + "varCityName" + " AS " + "varCityName" + "," + "DC."
                + "varCategory" + " AS " + "varCategory" + "," + "MS."
                + "varSpeciality" + " AS " + "varSpeciality"
                + ",\n       " + "CASE" + "\n            " + "WHEN TPG."
                + "intGlCode" + " IS NOT NULL THEN 'Y' " + "\n            "
                + "ELSE 'N' " + "\n       " + "END AS " + "chrChkFlag\n "
                + " FROM " + "Doctor_Details" + " AS DD INNER JOIN "
                + "City_Mst AS CM ON CM.intGlCode = DD.fk_CityGlCode"
                + " INNER JOIN Dr_Category AS DC ON DC." + "intGlCode"
                + " = DD." + "fk_DCGlCode" + " INNER JOIN Medical_Speciality AS MS"
                + "\n ON MS." + "intGlCode" + " = dd." + "fk_MedSpecGlCode" + "\n "
                + "      LEFT JOIN " + "Tour_Plan_Group" + " AS TPG"
                + "\n              " + "ON TPG." + "fk_DrGlCode" + " = DD."
                + "intGlCode" + " AND TPG." + "chrDeleteFlag" + " = 'N'"
                + "\n WHERE TPG." + "varGroupName" + " = ? "
                + "\n ORDER BY dd." + "varDrName" + ";";
        Utility.printLog("--->", strChk);
        Cursor c = db.rawQuery(strChk, new String[] { grpName });
        ArrayList<clsDoctor_List> list = null;
        if (c != null && c.getCount() > 0) {
            list = new ArrayList<clsDoctor_List>();
            // first row is the group header with the member count
            clsDoctor_List doctor = new clsDoctor_List();
            doctor.setIntGLCode(0);
            doctor.setVarDrName(grpName);
            doctor.setVarDrCode("Total " + c.getCount() + " members");
            doctor.setIschecked(true);
            list.add(doctor);

            if (c.moveToFirst()) {
                do {
                    doctor = new clsDoctor_List();
                    doctor.setIntGLCode(c.getInt(c
                            .getColumnIndex("fk_DrGlCode")));
                    doctor.setVarDrName(c.getString(c
                            .getColumnIndex("varDrName")));
                    doctor.setVarDrCode(c.getString(c
                            .getColumnIndex("varDrCode")));
                    // TPG.intGlCode is selected twice under the same alias, so this reads the
                    // group row's own code.
                    doctor.setIntGroupGLCode(c.getInt(c
                            .getColumnIndex("intGlCode")));
                    doctor.setVarCityName(c.getString(c
                            .getColumnIndex("varCityName")));
                    doctor.setVarCategory(c.getString(c
                            .getColumnIndex("varCategory")));
                    doctor.setVarSpeciality(c.getString(c
                            .getColumnIndex("varSpeciality")));
                    doctor.setIschecked(false);
                    list.add(doctor);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }

    /**
     * Both bounds are inclusive, and strftime normalizes each side to year-month-day before
     * comparing. Only the day of the month is kept, so a holiday on the 5th of any month adds 5. A
     * range spanning months can therefore yield repeated or ambiguous days.
     */
    public ArrayList<Integer> getHolidayTourPlan(String fromDate, String toDate) {
        ArrayList<Integer> alHoliday = new ArrayList<Integer>();
        String query = "SELECT " + "strftime( '%d',"
                + " hm.dtHolidayDate ) AS day,\n"
                + "       hm.dtHolidayDate as dtHolidayDate\n"
                + "  FROM Holiday_Mst AS hm\n"
                + " WHERE strftime( '%Y-%m-%d', hm.dtHolidayDate ) >= strftime( '%Y-%m-%d', "
                + "?"
                + " )  \n"
                + "       AND\n"
                + "       strftime( '%Y-%m-%d', hm.dtHolidayDate ) <= strftime( '%Y-%m-%d', "
                + "?" + " );";
        Utility.printLog("", query);
        Cursor c = db.rawQuery(query, new String[] { fromDate, toDate });
        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    int d = convertToJodaTime(
                            c.getString(c.getColumnIndex("dtHolidayDate")))
                            .getDayOfMonth();
                    alHoliday.add(d);
                } while (c.moveToNext());
            }

        }
        // Closed here for both the empty and the non-empty case.
        if (c != null)
            c.close();
        return alHoliday;
    }

    /**
     * The list always starts with an "All" entry coded 0, followed by the group types ordered by
     * name.
     */
    public ArrayList<HospitalDataListFilter> getHospitalType() {
        Cursor c = null;
        HospitalDataListFilter hdlFilter = null;
        ArrayList<HospitalDataListFilter> list = new ArrayList<HospitalDataListFilter>();
        hdlFilter = new HospitalDataListFilter();
        hdlFilter.setIntGlCode(0);
        hdlFilter.setVarGroupTypeName("All");
        list.add(hdlFilter);
        String query = "SELECT DGT." + "intGlCode" + ",\n       " + "DGT."
                + "varGroupTypeName" + "\n  " + "FROM "
                + "Dr_Group_Type" + " AS DGT\n "
                + "ORDER BY DGT.varGroupTypeName;";
        c = db.rawQuery(query, null);
        if (c != null && c.getCount() > 0) {

            if (c.moveToFirst()) {
                do {
                    hdlFilter = new HospitalDataListFilter();
                    hdlFilter.setIntGlCode(c.getInt(c
                            .getColumnIndex("intGlCode")));
                    hdlFilter.setVarGroupTypeName(c.getString(c
                            .getColumnIndex("varGroupTypeName")));
                    list.add(hdlFilter);
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }

    /**
     * Returns the HQ code of the first matching child-employee row, or 0 when there is none.
     */
    public int getHqofEmployee(String strEmpGlCode) {

        String query = "SELECT " + "fk_GmGlCode_HQ" + "\n  FROM "
                + "Emp_Child_Employees"
                + "\n WHERE " + "fk_EmpGlCode" + " = ?" + ";";
        int strEmpGlCodeHq = 0;
        Cursor cursor = db.rawQuery(query, new String[] { strEmpGlCode });
        if (cursor.moveToFirst()) {
            strEmpGlCodeHq = cursor.getInt(cursor
                    .getColumnIndex("fk_GmGlCode_HQ"));
        }
        cursor.close();
        return strEmpGlCodeHq;
    }

    /**
     * The list starts with a "Select Input" placeholder coded 0. On a query error, the stack trace
     * is printed and the rows read so far are returned, so the result is never null.
     */
    public ArrayList<InputRequiredModel> getInputRequired() {

        String sqlQuery = "SELECT intGlCode,"
                + "\n        varInputName"
                + "\n   " + "FROM "
                + "Input_Required_Mst"
                + " AS DGVPM"
                + "\n  ORDER BY varInputName";

        ArrayList<InputRequiredModel> list = new ArrayList<InputRequiredModel>();
        InputRequiredModel input = new InputRequiredModel();
        input.setIntGlCode(0);
        input.setVarInputName("Select Input");
        list.add(input);

        try {
            Cursor cursor = db.rawQuery(sqlQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        input = new InputRequiredModel();
                        input.setIntGlCode(cursor.getInt(cursor
                                .getColumnIndex("intGlCode")));
                        input.setVarInputName(cursor.getString(cursor
                                .getColumnIndex("varInputName")));
                        list.add(input);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Counts the joint-work rows for the date that are not deleted. COUNT always returns one row,
     * so the result is 0 when there are none.
     */
    public int getJointVisitCount(String date) {

        String sqlQuery = "select count(intGlCode) as jointVisit from Emp_Joint_Work_Detail where dtDate = ?"
                + " and chrDeleteFlag = 'N'";
        Cursor cursor = db.rawQuery(sqlQuery, new String[] { date });
        int jointvisit = 0;

        Utility.printLog("-->>", sqlQuery);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                jointvisit = cursor.getInt(cursor.getColumnIndex("jointVisit"));
            }
        }
        cursor.close();
        return jointvisit;
    }

    /**
     * Distinct employees who joined the given doctor visit on that date, excluding rows flagged
     * 'Y' as deleted. The cursor is unpositioned, and the caller must close it.
     */
    public Cursor getJointVisitEmpData(int drGlCode, String date) {
        String query = "Select DISTINCT " + "fk_EmpGlCode_VisitWith"
                + " from " + "Emp_DR_Joint_Visit_Detail" + " where "
                + "fk_DrGlCode" + " = " + drGlCode + " and  "
                + "chrDeleteFlag" + " != 'Y' AND " + "dtDate" + " = ?";
        return db.rawQuery(query, new String[] { date });
    }

    /**
     * Employees allowed joint work, ordered by designation order. Returns null when there are
     * none.
     */
    public ArrayList<JointWorkModel> getJointWorkEmployee(String visitDate) {

        String query = "SELECT EM.fk_DesiGlCode AS desiCode,\n       EM.intGlCode AS empCode,\n       EM.varEmpCode AS varEmpCode,\n       EM.varEmpName AS name,\n       EM.varDesignation AS varDesignation\n  FROM Employee_Mst AS EM\n WHERE EM.chrJointWork = 'Y'\n ORDER BY em.intDesiOrder ASC;";
        Cursor accurateCursor = db.rawQuery(query, null);
        ArrayList<JointWorkModel> list = null;
        if (accurateCursor != null && accurateCursor.getCount() > 0) {
            list = new ArrayList<JointWorkModel>();

            if (accurateCursor.moveToFirst()) {
                do {
                    JointWorkModel employee = new JointWorkModel();
                    String empName = accurateCursor.getString(accurateCursor
                            .getColumnIndex("name"));
                    String designation = accurateCursor.getString(accurateCursor
                            .getColumnIndex("varDesignation"));
                    int empCode = accurateCursor.getInt(accurateCursor
                            .getColumnIndex("empCode"));
                    String empCodeText = "" + empCode;
                    employee.setEmpGlCode(empCode);
                    employee.setDesiGlCode(accurateCursor.getInt(accurateCursor
                            .getColumnIndex("desiCode")));
                    // The display name is formatted as "name (designation)".
                    employee.setName(empName + " (" + designation + ")");
                    // employees already joined for this date start unchecked
                    if (isJointWorkEmp(getFkEmpGlCode(), visitDate, empCode)) {
                        employee.setChecked(false);
                        employee.setDChecked(false);
                    } else {
                        employee.setChecked(true);
                        employee.setDChecked(true);
                    }
                    list.add(employee);
                } while (accurateCursor.moveToNext());
            }
            accurateCursor.close();
        }
        return list;
    }

    /**
     * Returns the display name for the label type. If several rows match, the last one read wins.
     * If none match, it returns "".
     */
    public String getLableName(String Type) {
        String Display_Name = "";
        Cursor c = db.rawQuery("select * FROM " + "Label_Mst" + " Where "
                + "varType" + "=?", new String[] { Type });

        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    Display_Name = c.getString(c
                            .getColumnIndex("varDisplayName"));
                } while (c.moveToNext());
            }
        }
        c.close();
        return Display_Name;
    }

    /**
     * Returns at most one entry: the stage with the highest intStageOrder for this group, doctor
     * and product line. The list is empty, not null, when nothing matches or the query fails.
     */
    public ArrayList<LastCoverage> getLastCoverage(int varTourPlanGlCode,
            int varDrCode, int varProPri) {

        ArrayList<LastCoverage> list = new ArrayList<LastCoverage>();
        LastCoverage lastCoverage = null;
        try {
            String query = "SELECT " + "fk_StageGlCode" + " AS "
                    + "fk_StageGlCode" + ",\n       " + "SM."
                    + "varStageName" + "\n  " + "FROM "
                    + "Dr_Group_Hosp_Visit" + " AS DGHV\n"
                    + "       INNER JOIN " + "Stage_Mst" + " AS SM\n"
                    + "               ON SM." + "intGlCode" + " = DGHV."
                    + "fk_StageGlCode" + "\n WHERE DGHV."
                    + "fk_DGMGlCode" + " = " + varTourPlanGlCode
                    + "       AND\n       " + "fk_DrGlCode" + " ="
                    + varDrCode + "       AND\n       " + "DGHV."
                    + "fk_ProLineGlCode" + " =" + varProPri
                    + " ORDER BY intStageOrder DESC LIMIT 1;";

            Cursor c = db.rawQuery(query, null);
            list.clear();
            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        lastCoverage = new LastCoverage();
                        lastCoverage.setFkStageGlCode(c.getInt(c
                                .getColumnIndex("fk_StageGlCode")));
                        lastCoverage.set_varStageName(c.getString(c
                                .getColumnIndex("varStageName")));
                        list.add(lastCoverage);
                    } while (c.moveToNext());
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
