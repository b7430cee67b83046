package com.quatezo.ecplibrary.doa;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quatezo.ecplibrary.models.BrandModel;
import com.quatezo.ecplibrary.models.EmployeeObject;
import com.quatezo.ecplibrary.models.ModelStateDetails;
import com.quatezo.ecplibrary.models.TPLeaveObject;
import com.quatezo.ecplibrary.models.VisualAidObject;
import java.util.ArrayList;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.StringResources;

public class DBAdapter  {
    public SQLiteDatabase db;
    public Context context;


    /**
     * Returns the visual aids of one type group, sorted by type name and then display order.
     * Returns null, not an empty list, when no row matches.
     */
    public ArrayList<VisualAidObject> getAllAidItemsDisplay(String aidTypes,
                                                            int aidTypeGroupCode, int aidTypeCode,
                                                            String aidTypeCodes,String regionCode) {

        ArrayList<VisualAidObject> AidObjectList = null;
        ArrayList<String> args = new ArrayList<>();
        String query = "SELECT VAM.intGlCode AS code," +
                "  VAM.varAidName AS name, " +
                "  VAM.varFileName AS fileName, 'MD' as disType," +
                " VAMWT.intDisplayOrder AS dispOrder," +
                "  VAM.varDescription AS description," +
                " VAM.varWebLink AS webLink " +
                "FROM Visual_Aids_Mst AS VAM " +
                "INNER JOIN Visual_Aids_MappingWithType AS VAMWT " +
                "ON VAMWT.fk_VAMGlCode = VAM.intGlCode " +
                "INNER JOIN Visual_Aids_Type_Details AS VATD " +
                "ON VATD.intGlCode = VAMWT.fk_VATDGlCode "
                + "AND VATD.fk_VATGlCode = " + aidTypeGroupCode
                + " ";

        String regionSkip = getRegionSkip(regionCode);

        // The value 999999 means every type in the group, so no type filter is added. Any other
        // value filters by the codes in aidTypeCodes; aidTypeCode itself is never bound.
        if (aidTypeCode != 999999) {//if type code =999999 so then coding for all types
            // The IN list's placeholders come before the chrAidType placeholder in the SQL. That
            // is why their values go into args before aidTypes is appended below.
            query += "AND VAMWT.fk_VATDGlCode In (" + inPlaceholders(aidTypeCodes, args) + ") ";
        }
        // The region condition is pasted in as text after the WHERE clause. Whatever getRegionSkip
        // returns must read as a valid continuation there.
        query += "WHERE VAM.chrAidType = ? " +regionSkip+
                " ORDER BY VATD.varVATName , VAMWT.intDisplayOrder";
        // Added last so its position in args matches the "?" in the WHERE clause, after any type
        // codes bound above.
        args.add(aidTypes);

        Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                AidObjectList = new ArrayList<>();
                do {
                    VisualAidObject AidObject = new VisualAidObject();
                    AidObject.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                    AidObject.setVatName(cursor.getString(cursor.getColumnIndex("name")));
                    AidObject.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
                    AidObject.setDispType(cursor.getString(cursor.getColumnIndex("disType")));
                    AidObject.setDispOrder(cursor.getInt(cursor.getColumnIndex("dispOrder")));
                    AidObject.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    AidObject.setWebLink(cursor.getString(cursor.getColumnIndex("webLink")));
                    AidObjectList.add(AidObject);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return AidObjectList;
    }

    /**
     * Returns the distinct type details in a type group that have at least one aid of the given
     * kind, ordered by name regardless of case. Returns null when nothing matches.
     */
    public ArrayList<VisualAidObject> getAllAidsTypes(int aidTypeCode, String aidTypes,
                                                      boolean isProductMapped, String BrandCodes, String regionCode) {
        ArrayList<VisualAidObject> AidObjectList = null;
        String query = "";
        ArrayList<String> args = new ArrayList<>();
        // The chrAidType placeholder sits in the JOIN in both query variants, before any IN list.
        // So aidTypes has to be the first bound argument.
        args.add(aidTypes);

        String regionSkip = getRegionSkip(regionCode);

        // When product mapping is on, only types whose ref_MstGlCode is one of BrandCodes are
        // kept. If BrandCodes is null or holds only blanks, the list renders as "in()".
        if (isProductMapped) {
            //query For Product Mapped -->
            query = "SELECT DISTINCT VATD.intGlCode AS intGlCode, " +
                    "VATD.varVATCode AS varVATCode, " +
                    "VATD.varVATName AS varVATName " +
                    "FROM Visual_Aids_Type_Details VATD " +
                    "INNER JOIN Visual_Aids_MappingWithType AS VAMWT " +
                    "ON VATD.intGlCode = VAMWT.fk_VATDGlCode " +
                    "INNER JOIN Visual_Aids_Mst AS VAM " +
                    "ON VAM.intGlCode = VAMWT.fk_VAMGlCode " +
                    " INNER JOIN Product_Mst AS PM " +
                    " ON PM.intGlCode = VATD.ref_MstGlCode AND VAM.chrAidType = ? " +
                    "WHERE VATD.fk_VATGlCode = " + aidTypeCode + " " +
                    " and PM.intGlCode in(" + inPlaceholders(BrandCodes, args) + ")" +
                    regionSkip +
                    " ORDER BY upper(VATD.varVATName) ";

        } else {
            query = "SELECT DISTINCT VATD.intGlCode AS intGlCode, " +
                    "VATD.varVATCode AS varVATCode, " +
                    "VATD.varVATName AS varVATName " +
                    "FROM Visual_Aids_Type_Details VATD " +
                    "INNER JOIN Visual_Aids_MappingWithType AS VAMWT " +
                    "ON VATD.intGlCode = VAMWT.fk_VATDGlCode " +
                    "INNER JOIN Visual_Aids_Mst AS VAM " +
                    "ON VAM.intGlCode = VAMWT.fk_VAMGlCode AND VAM.chrAidType = ? " +
                    "WHERE VATD.fk_VATGlCode = " + aidTypeCode + " " +
                    regionSkip +
                    " ORDER BY upper(VATD.varVATName) ";
        }


        Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                AidObjectList = new ArrayList<>();

                do {
                    VisualAidObject AidObject = new VisualAidObject();
                    AidObject.setCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    AidObject.setVatCode(cursor.getString(cursor.getColumnIndex("varVATCode")));
                    AidObject.setVatName(cursor.getString(cursor.getColumnIndex("varVATName")));
                    // Every row from this query is tagged "MD", the same literal that
                    // getAllAidItemsDisplay selects as disType.
                    AidObject.setDispType("MD");
                    AidObjectList.add(AidObject);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return AidObjectList;
    }

    /**
     * Returns the product groups sorted by name. When there is at least one row, the list starts
     * with an "All" entry whose code is 0. Returns null when the table is empty.
     */
    public ArrayList<BrandModel> getAllBrand() {
        ArrayList<BrandModel> brands = null;
        String query = "select intGlCode,varPGName,chrFocus from Product_Group order by varPGName;";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {

            brands = new ArrayList<>();
            // The "All" row is added only when real rows exist. An empty table yields null, not a
            // list holding only "All".
            BrandModel firstRow = new BrandModel();
            firstRow.setIntGlCode(0);
            firstRow.setName("All");
            firstRow.setRemark("");
            firstRow.setChecked(false);
            brands.add(firstRow);

            if (cursor.moveToFirst()) {

                do {
                    BrandModel BrandModel = new BrandModel();
                    BrandModel.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    BrandModel.setName(cursor.getString(cursor.getColumnIndex("varPGName")));
                    BrandModel.setRemark(cursor.getString(cursor.getColumnIndex("chrFocus")));
                    BrandModel.setChecked(false);
                    brands.add(BrandModel);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        return brands;
    }

    /**
     * Returns the cities of one state, headed by a "Select City" entry with code 0. Never returns
     * null; with no matching city the list is empty and has no header.
     */
    public ArrayList<ModelStateDetails> getAllCityByState(int intStateCode) {
        ArrayList<ModelStateDetails> arrayCity = new ArrayList<ModelStateDetails>();
        String strQuery = "SELECT DISTINCT intGlCode AS code," +
                "varCityName AS name " +
                "FROM City_Mst WHERE " +
                "fk_StateGlCode = " + intStateCode + " " +
                "ORDER BY varCityName;";

        Cursor cursor = db.rawQuery(strQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            ModelStateDetails defaultValue = new ModelStateDetails();
            defaultValue.setIntGLCode(0);
            defaultValue.setStateName("Select City");
            defaultValue.setStateSortName("");
            arrayCity.add(defaultValue);

            if (cursor.moveToFirst()) {
                do {
                    ModelStateDetails State = new ModelStateDetails();
                    State.setIntGLCode(cursor.getInt(cursor.getColumnIndex("code")));
                    // City names are stored in the state-name field of ModelStateDetails, which
                    // this list reuses for cities.
                    State.setStateName(cursor.getString(cursor.getColumnIndex("name")));
                    State.setStateSortName("");
                    arrayCity.add(State);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return arrayCity;
    }

    /**
     * Builds the employee picker for the given employee. A designation-4 employee sees only
     * themselves. Designations 1, 2 and 3 see the designation-4 employees whose ZBM, RBM or ABM
     * column points to them. Any other designation, including 0 when the employee is not found,
     * sees every designation-4 employee.
     */
    public ArrayList<EmployeeObject> getAllEmployee(int EmpCode) {
        ArrayList<EmployeeObject> empList = null;

        int DesiCode = 0;
        int emp_Desi = 4;

        String getDesi = " SELECT fk_DesiGlCode "
                +" FROM  Employee_Mst Where intGlCode= "+EmpCode;
        Cursor cursor = db.rawQuery(getDesi, null);
        if (cursor != null && cursor.getCount() > 0) {
            // DesiCode stays 0 when the employee row is missing, so the unfiltered branch is
            // taken.
            DesiCode = StringUtils2.getFirstInt(cursor, "fk_DesiGlCode");//designation code of the given employee
        }

        String query = " SELECT intGlCode, varEmpCode, varEmpName  " +
                " FROM  Employee_Mst ";
        // For a designation-4 employee the switch below adds nothing, so the result is that single
        // row.
        if (DesiCode == emp_Desi) {
            query += " Where intGLCode = " + EmpCode;
        } else {
            query += " Where fk_DesiGlCode=" + emp_Desi;
        }

        switch (DesiCode) {
            case 1://Zonal Business Manager
                query += " AND fk_EmpGlCode_ZBM = " + EmpCode;
                break;
            case 2://Regional Business Manager
                query += " AND fk_EmpGlCode_RBM = " + EmpCode;
                break;
            case 3://Area Business Manager
                query += " AND fk_EmpGlCode_ABM = " + EmpCode;
                break;
        }
        query += " order by lower(varEmpName) ";
        cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            int getCount = cursor.getCount();
            if (cursor.moveToFirst()) {
                empList = new ArrayList<EmployeeObject>();
                // The header entry with code 0 and "00000" is added only when there is more than
                // one choice. A single row is returned alone, so it can be used as it is.
                if (getCount > 1) {
                    EmployeeObject empDetails = new EmployeeObject();
                    empDetails.setIntGlCode(0);
                    empDetails.setVarEmpCode("00000");
                    empDetails.setVarEmpName(context.getString(StringResources.select));
                    empList.add(empDetails);
                }
                do {
                    EmployeeObject empDetails = new EmployeeObject();
                    empDetails.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    empDetails.setVarEmpCode(cursor.getString(cursor.getColumnIndex("varEmpCode")));
                    empDetails.setVarEmpName(cursor.getString(cursor.getColumnIndex("varEmpName")));
                    empList.add(empDetails);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        return empList;
    }

    /**
     * Returns the distinct designation-4 juniors of the given employee from Emp_Child_Employees,
     * sorted by name. When there is more than one, a "Select Employee" entry with code 0 comes
     * first. Returns null when none are found.
     */
    public ArrayList<EmployeeObject> getAllEmployeeHospitalTP(int intGlCode, String strEmpName) {
        ArrayList<EmployeeObject> empList = null;
        int intOmsEmpCode = intGlCode;
        String QueryEmp =
                " SELECT DISTINCT em.intGLCode AS fk_EmpGlCode_BE,\n" +
                        "                EM.varEmpName\n" +
                        "           FROM Emp_Child_Employees AS ECE\n" +
                        "                INNER JOIN Employee_Mst AS EM\n" +
                        "                        ON EM.intGLCode = ECE.fk_EmpGlCode_Jr\n" +
                        "          WHERE ECE.fk_DesiglCode_Jr = 4 \n" +
                        "                AND\n" +
                        "                ece.fk_EmpGlCode = " + intOmsEmpCode +
                        "          ORDER BY em.varEmpName; ";

        Cursor cursor = db.rawQuery(QueryEmp, null);
        if (cursor != null && cursor.getCount() > 0) {
            int getCount = cursor.getCount();
            if (cursor.moveToFirst()) {
                empList = new ArrayList<EmployeeObject>();
                if (getCount > 1) {
                    EmployeeObject empDetails = new EmployeeObject();
                    empDetails.setIntGlCode(0);
                    empDetails.setVarEmpName("Select Employee");
                    empList.add(empDetails);
                }
                do {
                    EmployeeObject empDetails = new EmployeeObject();
                    empDetails.setIntGlCode(cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode_BE")));
                    empDetails.setVarEmpName(cursor.getString(cursor.getColumnIndex("varEmpName")));
                    empList.add(empDetails);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        return empList;
    }

    /**
     * Same rules as getAllEmployee, but for the employee code returned by getFkEmpGlCode. Its
     * header row uses a fixed "Select Employee" label instead of the string resource.
     */
    public ArrayList<EmployeeObject> getAllEmployeeNew() {
        ArrayList<EmployeeObject> empList = null;

        int DesiCode = 0;
        int emp_Desi = 4;

        int intCode = getFkEmpGlCode();

        String getDesi = " SELECT fk_DesiGlCode " +" FROM  Employee_Mst Where intGlCode= "+intCode;
        Cursor cursor = db.rawQuery(getDesi, null);
        if (cursor != null && cursor.getCount() > 0) {
            DesiCode = StringUtils2.getFirstInt(cursor, "fk_DesiGlCode");//get Desi code of logged empcode_
        }

        String query = " SELECT intGlCode, varEmpCode, varEmpName  " +
                " FROM  Employee_Mst ";
        if (DesiCode == emp_Desi) {
            query += " Where intGLCode = " + intCode;
        } else {
            query += " Where fk_DesiGlCode=" + emp_Desi;
        }

        switch (DesiCode) {
            case 1://Zonal Business Manager
                query += " AND fk_EmpGlCode_ZBM = " + intCode;
                break;
            case 2://Regional Business Manager
                query += " AND fk_EmpGlCode_RBM = " + intCode;
                break;
            case 3://Area Business Manager
                query += " AND fk_EmpGlCode_ABM = " + intCode;
                break;
        }
        query += " order by lower(varEmpName) ";
        cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            int getCount = cursor.getCount();
            if (cursor.moveToFirst()) {
                empList = new ArrayList<EmployeeObject>();
                if (getCount > 1) {
                    EmployeeObject empDetails = new EmployeeObject();
                    empDetails.setIntGlCode(0);
                    empDetails.setVarEmpCode("00000");
                    empDetails.setVarEmpName("Select Employee");
                    empList.add(empDetails);
                }
                do {
                    EmployeeObject empDetails = new EmployeeObject();
                    empDetails.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    empDetails.setVarEmpCode(cursor.getString(cursor.getColumnIndex("varEmpCode")));
                    empDetails.setVarEmpName(cursor.getString(cursor.getColumnIndex("varEmpName")));
                    empList.add(empDetails);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        return empList;
    }

    /**
     * Lists every active reason code of the given NW type. The LEFT JOIN keeps reasons that have
     * no plan row for the set, month, employee and TP type; for those, dates come back as null.
     */
    public ArrayList<TPLeaveObject> getAllNWLeaveTP(int TPSetGLCode, String MonthYearName, int EmpGlCode, String strTPType) {
        ArrayList<TPLeaveObject> TPLeaveList = null;
        String query = "SELECT DISTINCT SR.intGlCode AS code," +
                " SR.varSMSReasonCode AS reasonCode," +
                " (SR.varSMSReasonCode ||' - '|| SR.varRemarks) AS displaySMSReason," +
                " TPSDA.dtPlannedDate AS dbDates," +
                "TPSDA.dtPlannedFullDate AS dtPlannedFullDate " +
                "  FROM SMS_ReasonCode AS SR" +
                " LEFT JOIN TourPlan_SetDetails_Android AS TPSDA" +
                " ON SR.intGlCode = TPSDA.fk_NWTypeGlCode AND  TPSDA.fk_TPSetGlCode = " + TPSetGLCode + " " +
                "AND TPSDA.dtPlannedMonth = ? " +
                "AND TPSDA.fk_EmpGlCode_Planned = " + EmpGlCode + "  " +
                "AND TPSDA.chrTPType = ? " +
                "AND (TPSDA.fk_NWTypeGlCode IS NOT NULL  OR TPSDA.fk_NWTypeGlCode != 0) " +
                "AND TPSDA.chrDeleted = 'N' " +
                "WHERE chrNWType = ? AND chrStatus = 'Y'";

        // The order must follow the placeholders: month, then chrTPType, then chrNWType. strTPType
        // fills both of the last two.
        Cursor cursor = db.rawQuery(query, new String[]{MonthYearName, strTPType, strTPType});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                TPLeaveList = StringUtils2.newList();
                do {
                    TPLeaveObject TPLeaveObject = new TPLeaveObject();
                    TPLeaveObject.setIntGlCode(cursor.getInt(cursor.getColumnIndex("code")));
                    TPLeaveObject.setVarSMSReasonCode(cursor.getString(cursor.getColumnIndex("reasonCode")));
                    TPLeaveObject.setDisplaySMSReason(cursor.getString(cursor.getColumnIndex("displaySMSReason")));

                    String dtPlannedFullDate = cursor.getString(cursor.getColumnIndex("dtPlannedFullDate"));
                    TPLeaveObject.setDtPlannedFullDate(dtPlannedFullDate);

                    String dates = cursor.getString(cursor.getColumnIndex("dbDates"));
                    // Null or blank planned dates become "", so callers always get a non-null
                    // string.
                    if (dates != null && dates.trim().length() > 0) {
                        TPLeaveObject.setSelectedDates(dates);
                    } else {
                        TPLeaveObject.setSelectedDates("");
                    }

                    TPLeaveObject.setPlannedMonth(MonthYearName);
                    TPLeaveObject.setChrNWType(strTPType);
                    TPLeaveObject.setChecked(false);
                    TPLeaveList.add(TPLeaveObject);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return TPLeaveList;
    }

    /**
     * Lists active 'N'-type reasons together with any non-deleted plan rows for the given set,
     * month and employee. Only plan rows with city and customer code 0 and a NW type in the NWType
     * list are joined.
     */
    public ArrayList<TPLeaveObject> getAllNWTPA(int TPSetGLCode, String MonthYearName, int EmpGlCode, String NWType) {
        ArrayList<TPLeaveObject> arrTPLeave = null;
        ArrayList<String> args = new ArrayList<>();
        // The month placeholder comes before the IN list in the SQL, so it must be bound first.
        args.add(MonthYearName);
        String query = "SELECT DISTINCT SR.varSMSReasonCode AS reasonCode," +
                " (SR.varSMSReasonCode ||' - '|| SR.varRemarks) AS displaySMSReason," +
                " TPSDA.dtPlannedDate AS dbDates ," +
                "TPSDA.dtPlannedFullDate AS dtPlannedFullDate " +
                "FROM SMS_ReasonCode AS SR" +
                " LEFT JOIN TourPlan_SetDetails_Android AS TPSDA" +
                " ON SR.intGlCode = TPSDA.fk_NWTypeGlCode AND TPSDA.fk_TPSetGlCode = " + TPSetGLCode + " " +
                "AND TPSDA.dtPlannedMonth = ? " +
                "AND TPSDA.fk_EmpGlCode_Planned = " + EmpGlCode + " " +
                "AND TPSDA.fk_CityGlCode = 0 " +
                "AND TPSDA.fk_CustGlCode = 0 " +
                "AND TPSDA.fk_NWTypeGlCode IN (" + inPlaceholders(NWType, args) + ") " +
                "AND TPSDA.chrDeleted = 'N' " +
                "WHERE SR.chrNWType = 'N' AND SR.chrStatus = 'Y'";

        Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                arrTPLeave = StringUtils2.newList();
                do {
                    TPLeaveObject tpModel = new TPLeaveObject();
                    tpModel.setVarSMSReasonCode(cursor.getString(cursor.getColumnIndex("reasonCode")));
                    tpModel.setDisplaySMSReason(cursor.getString(cursor.getColumnIndex("displaySMSReason")));

                    String dtPlannedFullDate = cursor.getString(cursor.getColumnIndex("dtPlannedFullDate"));
                    tpModel.setDtPlannedFullDate(dtPlannedFullDate);

                    String dates = cursor.getString(cursor.getColumnIndex("dbDates"));
                    if (dates != null && dates.trim().length() > 0) {
                        tpModel.setSelectedDates(dates);
                    } else {
                        tpModel.setSelectedDates("");
                    }
                    arrTPLeave.add(tpModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return arrTPLeave;
    }

    /**
     * Returns the distinct non-zero NW type codes planned in TourPlan_SetDetails for the set,
     * month and employee. Only rows with city and customer code 0 count. Returns null when there
     * are none.
     */
    public ArrayList<Integer> getAllNWTPACount(int HQTPSetGlCode,String MonthYearName, int EmpLoginCode,String dateplan) {
        ArrayList<Integer> arrTPLeave = null;
        ArrayList<String> args = new ArrayList<>();
        args.add(MonthYearName);
        String query = "SELECT DISTINCT TPSDA.fk_NWTypeGlCode AS nwCode " +
                "FROM SMS_ReasonCode AS SR " +
                "INNER JOIN TourPlan_SetDetails AS TPSDA ON " +
                "SR.intGlCode = TPSDA.fk_NWTypeGlCode " +
                "AND TPSDA.fk_TPSetGlCode = " + HQTPSetGlCode + " " +
                "AND TPSDA.dtPlannedMonth = ? " +
                "AND TPSDA.fk_EmpGlCode_Planned = " + EmpLoginCode + " " +
                "AND TPSDA.fk_CityGlCode = 0 " +
                "AND TPSDA.fk_CustGlCode = 0 " +
                "AND TPSDA.fk_NWTypeGlCode != 0 " +
                "AND TPSDA.chrDeleted = 'N' " ;

        // The date filter is optional. With a null or blank dateplan, every planned date in the
        // month counts. Its values are bound after the month, in list order.
        if (dateplan!=null && dateplan.trim().length() > 0) {
            query += "AND TPSDA.dtPlannedDate IN (" + inPlaceholders(dateplan, args) + ") ";
        }
        query += "WHERE SR.chrNWType = 'N' " +
                "AND SR.chrStatus = 'Y'";

        Cursor cursor = db.rawQuery(query, args.toArray(new String[0]));
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                arrTPLeave = StringUtils2.newList();
                do {
                    int nwCode= cursor.getInt(cursor.getColumnIndex("nwCode"));
                    arrTPLeave.add(nwCode);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return arrTPLeave;
    }


    /**
     * Returns the Geo_Mst rows whose fk_GTGlCode is 2, headed by an "All" entry with code 0. A
     * positive fkRegionCode limits them to children of that parent. Returns null when nothing
     * matches.
     */
    public ArrayList<clsDesignation> getAllRegion(int fkRegionCode) {
        ArrayList<clsDesignation> regList = null;
        // Side effect: the shared AppConstants.regionNames list is rebuilt on every call. It
        // always starts with "All region", even when the query finds nothing. After a successful
        // call it lines up index for index with the returned list.
        AppConstants.regionNames.clear();
        AppConstants.regionNames.add("All region");

        String SQLQuery = "";
        if (fkRegionCode > 0) {
            SQLQuery = "SELECT intGlCode, varGeoName " +
                    "FROM Geo_Mst " +
                    "where fk_GTGlCode = " + 2 +
                    " and ref_GMGlCode_Parent = " + fkRegionCode + " ";
        } else {
            SQLQuery = "SELECT intGlCode, varGeoName " +
                    "FROM Geo_Mst " +
                    "where fk_GTGlCode = " + 2 + " ";
        }
        SQLQuery += "order by varGeoName;";
        Cursor cursor = db.rawQuery(SQLQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            regList = new ArrayList<clsDesignation>();
            if (cursor.moveToFirst()) {
                clsDesignation empDetails = new clsDesignation();
                empDetails.setIntGlCode(0);
                empDetails.setVarDisplayName("All");
                regList.add(empDetails);

                do {
                    empDetails = new clsDesignation();
                    empDetails.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                    String varCatName = cursor.getString(cursor.getColumnIndex("varGeoName"));
                    empDetails.setVarDisplayName(varCatName);
                    AppConstants.regionNames.add(varCatName);
                    regList.add(empDetails);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return regList;
    }


    /**
     * Turns a comma-separated list into "?,?,..." and appends each value to args in the same
     * order. Blank items are skipped, and one pair of surrounding single quotes is removed. For
     * example, "'12', 15,,'7'" gives "?,?,?" and adds 12, 15 and 7. Null or all-blank input gives
     * "", which leaves an empty IN ().
     */
    private static String inPlaceholders(String values, ArrayList<String> args) {
        StringBuilder sb = new StringBuilder();
        if (values == null) {
            return "";
        }
        for (String part : values.split(",")) {
            String v = part.trim();
            if (v.isEmpty()) {
                continue;
            }
            // The length check keeps a lone "'" from being stripped to an empty value.
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1);
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("?");
            args.add(v);
        }
        return sb.toString();
    }

    /**
     * Returns all states sorted by name, headed by a "Select State" entry with code 0. Never
     * returns null; an empty table gives an empty list.
     */
    public ArrayList<ModelStateDetails> getAllState() {
        ArrayList<ModelStateDetails> arrayState = new ArrayList<ModelStateDetails>();
        String strQuery = "SELECT Distinct intGlCode as code, varStateName as name, varStateCode as sort FROM State_Mst Order By varStateName;";

        Cursor cursor = db.rawQuery(strQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            ModelStateDetails defaultValue = new ModelStateDetails();
            defaultValue.setIntGLCode(0);
            defaultValue.setStateName("Select State");
            defaultValue.setStateSortName("");
            arrayState.add(defaultValue);

            if (cursor.moveToFirst()) {
                do {
                    ModelStateDetails State = new ModelStateDetails();
                    State.setIntGLCode(cursor.getInt(cursor.getColumnIndex("code")));
                    State.setStateName(cursor.getString(cursor.getColumnIndex("name")));
                    State.setStateSortName("");
                    // The state code column is read with getInt into the fk_StateGLCode field. The
                    // short-name field is left as "".
                    State.setFk_StateGLCode(cursor.getInt(cursor.getColumnIndex("sort")));
                    arrayState.add(State);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return arrayState;
    }
}
