package com.quatezo.ecplibrary.doa;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.HospitalProductLine;
import java.util.ArrayList;
import unnamed.AppConstants;
import unnamed.StringUtils2;

public class DBAdapter
{
    public SQLiteDatabase db;

    /**
     * Only Type "DOCTOR" (case-insensitive) builds a query. The request header and its detail rows
     * are paired by doctor, order date and employee together, not by a single key.
     */
    public Cursor getOrderDOCPOBDetails_Dr_Req(int Dr, String Date, String Type)
    {
        String strsqlorddetails;

        if(Type.equalsIgnoreCase("DOCTOR"))
        {
            strsqlorddetails = (new StringBuilder()).append ("SELECT CP.varRemarks, CPD.fk_ProductGlCode, PM.varProductName, ").
                    append ("CPD.decOrderQty as decOrderQty, CPD.decFreeQty as decFreeQty, CP.fk_StockistGlCode AS fk_StockistGlCode, ").
                    append ("CP.dtExpDeliveryDate as dtExpDeliveryDate").
                    append (" FROM Dr_POB_Request AS CP").
                    append (" INNER JOIN Dr_POB_Details_Request AS CPD ON CPD.fk_DrGlCode = CP.fk_DrGlCode and CP.dtOrderDate = CPD.dtOrderDate and CP.fk_EmpGlCode = CPD.fk_EmpGlCode").
                    append (" INNER JOIN Product_Mst AS PM ON PM.intGlCode = CPD.fk_ProductGlCode").
                    append (" WHERE CP.fk_DrGlCode =").
                    append(Dr).
                    append(" and CP.dtOrderDate = ?").
                    append(" AND CP.chrDeleteFlag = 'N'").
                    toString();
        }
        else
        {
            strsqlorddetails = "";
        }

        // The Date argument is supplied only when a query string was built, since only that string
        // contains the "?" placeholder.
        Cursor cursor = db.rawQuery(strsqlorddetails, strsqlorddetails.length() > 0 ? new String[]{Date} : null);
        // The cursor is returned already positioned on its first row, if there is one. The caller
        // owns it and must close it.
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Returns the undeleted stockist POB lines for one channel on Date, with each line's product
     * name. dtExpDelDate is aliased to dtExpDeliveryDate so callers can read the same column name
     * as in the doctor query.
     */
    public Cursor getOrderStPOBDetails(int Channel, String Date)
    {
        String strsqlorddetails;
        strsqlorddetails = (new StringBuilder()).append ("SELECT CP.varRemarks,\n").
                append ("       CPD.fk_ProductGlCode,\n").
                append ("       PM.varProductName  as varProductName,\n").
                append ("       CPD.decQty AS decQty,\n").
                append ("       CPD.decFreeQty AS decFreeQty,\n").
                append ("       CP.dtExpDelDate AS dtExpDeliveryDate\n").
                append ("  FROM Stockiest_POB AS CP\n").
                append ("       INNER JOIN Stockiest_POB_Details AS CPD\n").
                append ("               ON CPD.fk_StockiestPOBGlCode = CP.intGlCode\n").
                append ("       INNER JOIN Product_Mst AS PM\n").
                append ("               ON PM.intGlCode = CPD.fk_ProductGlCode\n").
                append (" WHERE CP.fk_ChannelGlCode = ").
                append(Channel).
                append(" \n       AND\n").
                append("       CP.dtOrderDate = ?").
                append(" AND CP.chrDeleteFlag = 'N' ;").
                toString();

        // Logs the full SQL text, with the date still shown as "?".
        StringUtils2.log("-->", strsqlorddetails);

        Cursor cursor = db.rawQuery(strsqlorddetails, new String[]{Date});
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Returns decPOBValue from the first matching row only, or 0 when there is no row. CallFrom
     * "DR", "ST" or "CH" picks the column that GLCode is matched against. Any other CallFrom value
     * adds no entity filter, so only the employee and date limit the rows.
     */
    public double getPOBValue(String CallFrom, String VisitDate, int GLCode)
    {
        double Result = 0;
        String sqllerd;

        sqllerd = "select decPOBValue as RowCount from Customer_Collection_Details where fk_EmpGlCode = " + getFkEmpGlCode() + " and dtVisitDate = ?"
                + " and chrDeleteFlag = 'N' ";

        if (CallFrom.equalsIgnoreCase("DR"))
        {
            sqllerd += " and fk_DrGlCode = "+ GLCode;
        }
        else if (CallFrom.equalsIgnoreCase("ST"))
        {
            sqllerd += " and fk_ChannelGlCode_Stk = "+ GLCode;
        }
        else if (CallFrom.equalsIgnoreCase("CH"))
        {
            sqllerd += " and fk_ChemistGlCode = "+ GLCode;
        }

        // The visit date is bound as a parameter, while GLCode is an int appended directly into
        // the SQL.
        Cursor cursor = db.rawQuery(sqllerd, new String[]{VisitDate});

        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int indexReward = cursor.getColumnIndex("RowCount");

            Result = cursor.getDouble(indexReward);
            cursor.close();
        }
        return Result;

    }

	/**
	 * Counts collection rows for the employee, date and entity. This query has no chrDeleteFlag
	 * test, so rows with any flag are counted. That means the count can differ from the rows
	 * getPOBValue looks at.
	 */
	public int getPOBValueCount(String CallFrom, String VisitDate, int GLCode)
	{
        int Result;
        String sqllerd;

        sqllerd =   "select count(*) as RowCount from Customer_Collection_Details where fk_EmpGlCode = " + getFkEmpGlCode() +
                        " and dtVisitDate = ?  ";

        if (CallFrom.equalsIgnoreCase("DR"))
        {
            sqllerd += " and fk_DrGlCode = "+ GLCode;
        }
        else if (CallFrom.equalsIgnoreCase("ST"))
        {
            sqllerd += " and fk_ChannelGlCode_Stk = "+ GLCode;
        }
        else if (CallFrom.equalsIgnoreCase("CH"))
        {
            sqllerd += " and fk_ChemistGlCode = "+ GLCode;
        }

        Cursor cursor  = db.rawQuery(sqllerd, new String[]{VisitDate});
        Result = StringUtils2.readInt(cursor,"RowCount");
        return Result;
	}

    /**
     * Reads varPassword from the first Login row. It returns "" when there is no row or the value
     * is null, and never returns null.
     */
    public String getPassword()
    {
        String loc="";
        Cursor cursor  = StringUtils2.rawQuery("SELECT varPassword FROM ", "Login",db,null);

        if (cursor!= null && cursor.moveToFirst())
        {
            int intcomp = cursor.getColumnIndex("varPassword");
            loc      =   cursor.getString(intcomp);
        }
        if (cursor != null){cursor.close();}
        return loc ==null ? "":loc;
    }

    /**
     * Reads varPersonName from the first Login row. It returns "" when there is no row or the
     * value is null.
     */
    public String  getPersonName()
    {
        String loc="";
        Cursor cursor  = StringUtils2.rawQuery("SELECT varPersonName FROM ", "Login",db,null);

        if (cursor!= null && cursor.moveToFirst())
        {
            int intcomp = cursor.getColumnIndex("varPersonName");
            loc      =   cursor.getString(intcomp);
        }
        if (cursor != null){cursor.close();}
        return loc ==null ? "":loc;
    }

    /**
     * Returns the distinct product ids mapped to the given visual-aid ids through a type named
     * 'Product'. An empty input list returns an empty list and never reaches the database.
     */
    public ArrayList<Integer> getProductFromVisualAid(ArrayList<Integer> VAMGlCode)
    {
        ArrayList<Integer> Productlist = new ArrayList<Integer>();
        String AStr = "";
        for (int i : VAMGlCode)
        {
            // The ids are ints, so they are written straight into the IN list. For example, [4, 9,
            // 12] becomes "4,9,12," before the trailing comma is trimmed.
            AStr +=i+",";
        }

        // drop the trailing comma
        if(AStr.length()>0)
            AStr =StringUtils2.trimEnd(new StringBuilder(AStr), -1,0);

        // If nothing was collected, the query is skipped entirely, so an empty "IN ( )" is never
        // sent.
        if(!AStr.equalsIgnoreCase(""))
        {
            String sql = StringUtils2.concat("SELECT DISTINCT ref_MstGlCode\n" +
                    "           FROM Visual_Aids_Type_Details AS VATD\n" +
                    "                INNER JOIN Visual_Aids_Type_Mst AS VATM\n" +
                    "                        ON VATM.intGlCode = VATD.fk_VATGlCode\n" +
                    "                INNER JOIN Visual_Aids_MappingWithType AS VAMWT\n" +
                    "                        ON VAMWT.fk_VATDGlCode = VATD.intGlCode\n" +
                    "          WHERE VATM.varTypeName = 'Product' \n" +
                    "                AND\n" +
                    "                fk_VAMGlCode IN ( ",AStr," );");

            StringUtils2.log("", sql);

            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                do
                {
                    Productlist.add(cursor.getInt(cursor.getColumnIndex("ref_MstGlCode")));
                } while (cursor.moveToNext());
            }
            if (cursor != null){cursor.close();}
        }

        return Productlist;
    }

    /**
     * Returns product lines sorted by name. Any exception is printed and swallowed, so the caller
     * gets whatever rows were read before the failure, possibly none.
     */
    public ArrayList<HospitalProductLine> getProductLine(int intConfrenceGlCode)
    {
        ArrayList<HospitalProductLine> Objs = new ArrayList<>();

        try
        {
            String strSql = "";
            String strOderBy = "";

            // When the HVSG flag is set, only product lines that have a stage in the given
            // division are listed. The division test sits in the JOIN condition, which for an
            // INNER JOIN filters the same way a WHERE would.
            if(checkFlagLableMst("HVSG"))
            {
                strSql =    "SELECT DISTINCT plm.intGlCode,\n" +
                            "                plm.varProLineName\n" +
                            "           FROM Product_Line_Mst AS plm \n" +
                            "                INNER JOIN Stage_Mst AS SM\n" +
                            "                        ON plm.intGlCode = SM.fk_ProLineGlCode \n" +
                            "AND\n" +
                            "SM.fk_DivisionGlCode = " + intConfrenceGlCode;
            }
            else
            {
                strSql =    "SELECT DISTINCT plm.intGlCode,\n" +
                            "                plm.varProLineName\n" +
                            "           FROM Product_Line_Mst AS plm \n";
            }

            // ORDER BY is appended after both query forms so that both branches sort by name.
            strOderBy = " ORDER BY plm.varProLineName";

            Cursor cursor = db.rawQuery(strSql + strOderBy, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        HospitalProductLine Obj = new HospitalProductLine();
                        Obj.setPlmintGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        Obj.setPlmvarProLineName(cursor.getString(cursor.getColumnIndex("varProLineName")));
                        Objs.add(Obj);

                    }while(cursor.moveToNext());
                }
                cursor.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return Objs;
    }

    /**
     * Same as getProductLine, but it always puts a placeholder entry with code 0 at index 0.
     * Callers can therefore rely on at least one element, and real product lines start at index 1.
     */
    public ArrayList<HospitalProductLine> getProductLinePara(int intDivion)
    {
        ArrayList<HospitalProductLine> Objs = new ArrayList<>();

        HospitalProductLine Obj = new HospitalProductLine();
        Obj.setPlmintGlCode(0);
        Obj.setPlmvarProLineName("Select Product line");
        Objs.add(0, Obj);

        try
        {
            String strSql = "";
            String strOderBy = "";

            if(checkFlagLableMst("HVSG"))
            {
                strSql =    "SELECT DISTINCT plm.intGlCode,\n" +
                        "                plm.varProLineName\n" +
                        "           FROM Product_Line_Mst AS plm \n" +
                        "                INNER JOIN Stage_Mst AS SM\n" +
                        "                        ON plm.intGlCode = SM.fk_ProLineGlCode \n" +
                        " AND\n" +
                        " SM.fk_DivisionGlCode = " + intDivion;
            }
            else
            {
                strSql =    "SELECT DISTINCT plm.intGlCode,\n" +
                        "                plm.varProLineName\n" +
                        "           FROM Product_Line_Mst AS plm \n";
            }

            strOderBy = " ORDER BY plm.varProLineName";

            Cursor cursor = db.rawQuery(strSql + strOderBy, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        Obj = new HospitalProductLine();
                        Obj.setPlmintGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
                        Obj.setPlmvarProLineName(cursor.getString(cursor.getColumnIndex("varProLineName")));
                        Objs.add(Obj);

                    }while(cursor.moveToNext());
                }
                cursor.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return Objs;
    }

    /**
     * Lists all products by name with intGlCode and Name columns. The cursor starts on its first
     * row and must be closed by the caller.
     */
    public Cursor getProducts()
    {
        Cursor cursor = db.rawQuery("select intGlCode , varProductName as Name  from Product_Mst  order by varProductName asc", null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Lists every product, with the sample quantity given to this doctor on Date. The date and
     * type conditions sit in the LEFT JOIN's ON clause, so products with no sample still appear,
     * with a null intQty.
     */
    public Cursor getProductsAndQty(int DoctorCode, String Date)
    {
        Cursor cursor = db.rawQuery("SELECT PM.intGlCode as Code ,PM.varProductName as Name,DG.intQty FROM Product_Mst as PM " +
                " left join Dr_GiftSample as DG on ref_ProductGlCode = PM.intGlCode "
                + " and  DG.dtGivenDate=? and DG.chrType='S'" + "  and ref_DrGlCode = "
                + DoctorCode  + " order  by PM.varProductName ASC" , new String[]{Date});

        cursor.moveToFirst();

        return cursor;
    }

    public Cursor getProductsQtyDOC(int Dr, String Date)
    {
        String strSql = "";
        String strOderBy = "";

        if(AppConstants.productListFilter.equalsIgnoreCase("All"))
        {
            // All products in a product group, with this doctor's order and free quantity for Date
            // where they exist. Products without an order come back with null code, qty and fqty,
            // so callers should read the product id from code1.
            strSql =

                    (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode as code,\n").
                            append ("                PM.intGlCode as code1,\n").
                            append ("                PM.varProductName as name,\n").
                            append ("                TT.decOrderQty as qty,\n").
                            append ("                TT.decFreeQty as fqty\n").
                            append ("           FROM Product_Mst AS pm\n").
                            append ("                INNER JOIN Product_Group AS PG\n").
                            append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                            append ("                LEFT JOIN ( \n").
                            append ("    SELECT dpd.fk_ProductGlCode,\n").
                            append ("           dpd.decOrderQty,\n").
                            append ("           dpd.decFreeQty\n").
                            append ("      FROM Doctor_POB AS DP\n").
                            append ("           INNER JOIN Doctor_POB_Details AS DPD\n").
                            append ("                   ON DPD.fk_DrPOBGlCode = DP.intGlCode\n").
                            append ("     WHERE DP.fk_DrGlCode = ").
                            append (Dr).
                            append (" and DP.dtOrderDate = ?").
                            append (" AND DP.chrDeleteFlag = 'N' ) \n").
                            append ("AS TT\n").
                            append ("                       ON tt.fk_ProductGlCode = pm.intGlCOde\n").
                            append ("                       \n").
                            append ("          ").
                            toString();

            // The "All" query has no WHERE clause yet, so the group filter must start one. It is
            // added before ORDER BY, which has to stay last.
            if(AppConstants.productGroupCode > 0)
                strSql += " WHERE PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";
        }
        else if(AppConstants.productListFilter.equalsIgnoreCase("Planned"))
        {
            // Planned products: the INNER JOIN keeps only products that have an undeleted POB line
            // for this doctor on Date. The group filter below can therefore start a WHERE.
            strSql = (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode as code,\n").
                    append ("                PM.intGlCode as code1,\n").
                    append ("                PM.varProductName as name,\n").
                    append ("                TT.decOrderQty as qty,\n").
                    append ("                TT.decFreeQty as fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                INNER JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decOrderQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Doctor_POB AS DP\n").
                    append ("           INNER JOIN Doctor_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_DrPOBGlCode = DP.intGlCode      WHERE DP.fk_DrGlCode = ").
                    append (Dr).
                    append (" and DP.dtOrderDate = ?").
                    append (" AND DP.chrDeleteFlag = 'N' ) AS TT").
                    append ("                         ON tt.fk_ProductGlCode = pm.intGlCOde           ").
                    toString();

            if(AppConstants.productGroupCode > 0)
                strSql += " WHERE PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";
        }
        else if(AppConstants.productListFilter.equalsIgnoreCase("UnPlanned"))
        {
            // Unplanned products: the LEFT JOIN keeps every product, and the IS NULL test then
            // keeps only those with no undeleted POB line for this doctor and date. Because of
            // that, code, qty and fqty are always null in these rows, and code1 carries the
            // product id.
            strSql = (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode as code,\n").
                    append ("                PM.intGlCode as code1,\n").
                    append ("                PM.varProductName as name,\n").
                    append ("                TT.decOrderQty as qty,\n").
                    append ("                TT.decFreeQty as fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                LEFT JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decOrderQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Doctor_POB AS DP\n").
                    append ("           INNER JOIN Doctor_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_DrPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_DrGlCode = ").
                    append (Dr).
                    append (" and DP.dtOrderDate = ?").
                    append (" AND DP.chrDeleteFlag = 'N' ) \n").
                    append ("AS TT\n").
                    append ("                       ON tt.fk_ProductGlCode = pm.intGlCOde\n").
                    append ("          WHERE TT.fk_ProductGlCode IS NULL\n").
                    append ("         ").
                    toString();

            // The "UnPlanned" query already ends in "WHERE TT.fk_ProductGlCode IS NULL", so the
            // group filter is joined with AND. Using WHERE here would produce two WHERE clauses.
            if(AppConstants.productGroupCode > 0)
                strSql += " AND PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";
        }
        else
        {
            strSql = "";
            strOderBy = "";
        }

        // Only the three filter values build a query, and the single Date argument is passed only
        // when a query was built, because the one "?" placeholder exists only in the built SQL.
        // The caller owns the returned cursor and must close it.
        Cursor cursor = db.rawQuery(strSql + strOderBy , strSql.length() > 0 ? new String[]{Date} : null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Stockist version of getProductsQtyDOC. It uses the same three filters and column aliases,
     * but quantities come from Stockiest_POB_Details.decQty and rows are matched by channel.
     */
    public Cursor getProductsQtySt(int Channel, String Date)
    {
        String strSql = "";
        String strOderBy = "";

        if(AppConstants.productListFilter.equalsIgnoreCase("All"))
        {

            strSql =     (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode AS code,\n").
                    append ("                PM.intGlCode AS code1,\n").
                    append ("                PM.varProductName AS name,\n").
                    append ("                TT.decQty AS qty,\n").
                    append ("                TT.decFreeQty AS fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                LEFT JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Stockiest_POB AS DP\n").
                    append ("           INNER JOIN Stockiest_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_StockiestPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_ChannelGlCode = ").
                    append (Channel).
                    append (" \n").
                    append ("           AND\n").
                    append ("           DP.dtOrderDate = ? \n").
                    append ("           AND\n").
                    append ("           DP.chrDeleteFlag = 'N' \n").
                    append (") \n").
                    append ("AS TT\n").
                    append ("                       ON tt.fk_ProductGlCode = pm.intGlCOde").
                    toString();

            if(AppConstants.productGroupCode > 0)
                strSql += " WHERE PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";

        }
        else if(AppConstants.productListFilter.equalsIgnoreCase("Planned"))
        {

            strSql =     (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode AS code,\n").
                    append ("                PM.intGlCode AS code1,\n").
                    append ("                PM.varProductName AS name,\n").
                    append ("                TT.decQty AS qty,\n").
                    append ("                TT.decFreeQty AS fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                INNER JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Stockiest_POB AS DP\n").
                    append ("           INNER JOIN Stockiest_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_StockiestPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_ChannelGlCode = ").
                    append (Channel).
                    append (" \n").
                    append ("           AND\n").
                    append ("           DP.dtOrderDate = ? \n").
                    append ("           AND\n").
                    append ("           DP.chrDeleteFlag = 'N' \n").
                    append (") \n").
                    append ("AS TT\n").
                    append ("                        ON tt.fk_ProductGlCode = pm.intGlCOde").
                    toString();

            if(AppConstants.productGroupCode > 0)
                strSql += " WHERE PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";

        }
        else if(AppConstants.productListFilter.equalsIgnoreCase("UnPlanned"))
        {

            strSql =     (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode AS code,\n").
                    append ("                PM.intGlCode AS code1,\n").
                    append ("                PM.varProductName AS name,\n").
                    append ("                TT.decQty AS qty,\n").
                    append ("                TT.decFreeQty AS fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                LEFT JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Stockiest_POB AS DP\n").
                    append ("           INNER JOIN Stockiest_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_StockiestPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_ChannelGlCode = ").
                    append (Channel).
                    append (" \n").
                    append ("           AND\n").
                    append ("           DP.dtOrderDate = ? \n").
                    append ("           AND\n").
                    append ("           DP.chrDeleteFlag = 'N' \n").
                    append (") \n").
                    append ("AS TT\n").
                    append ("                       ON tt.fk_ProductGlCode = pm.intGlCOde\n").
                    append ("          WHERE TT.fk_ProductGlCode IS NULL").
                    toString();

            // As in the other UnPlanned branches, a WHERE clause already exists, so the group
            // filter is joined with AND.
            if(AppConstants.productGroupCode > 0)
                strSql += " AND PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";
        }
        else
        {
            strSql = "";
            strOderBy = "";
        }

        Cursor cursor = db.rawQuery(strSql + strOderBy , strSql.length() > 0 ? new String[]{Date} : null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Chemist version of getProductsQtyDOC. It uses the same three filters and column aliases, but
     * rows are matched by fk_ChemistGlCode.
     */
    public Cursor getProductsQtyChe(int Chemist, String Date)
    {
        String strSql = "";
        String strOderBy = "";

        if(AppConstants.productListFilter.equalsIgnoreCase("All"))
        {

            strSql =    (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode AS code,\n").
                    append ("                PM.intGlCode AS code1,\n").
                    append ("                PM.varProductName AS name,\n").
                    append ("                TT.decQty AS qty,\n").
                    append ("                TT.decFreeQty AS fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                LEFT JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Chemist_POB AS DP\n").
                    append ("           INNER JOIN Chemist_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_ChemistPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_ChemistGlCode = ").
                    append (Chemist).
                    append (" \n").
                    append ("           AND\n").
                    append ("           DP.dtOrderDate = ?").
                    append (" AND DP.chrDeleteFlag = 'N' \n").
                    append (") \n").
                    append ("AS TT\n").
                    append ("                       ON tt.fk_ProductGlCode = pm.intGlCOde ").
                    toString();

            if(AppConstants.productGroupCode > 0)
                strSql += " WHERE PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";

        }
        else if(AppConstants.productListFilter.equalsIgnoreCase("Planned"))
        {

            strSql =    (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode AS code,\n").
                    append ("                PM.intGlCode AS code1,\n").
                    append ("                PM.varProductName AS name,\n").
                    append ("                TT.decQty AS qty,\n").
                    append ("                TT.decFreeQty AS fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                INNER JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Chemist_POB AS DP\n").
                    append ("           INNER JOIN Chemist_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_ChemistPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_ChemistGlCode = ").
                    append (Chemist).
                    append (" \n").
                    append ("           AND\n").
                    append ("           DP.dtOrderDate = ?").
                    append (" AND DP.chrDeleteFlag = 'N' \n").
                    append (") \n").
                    append ("AS TT\n").
                    append ("                        ON tt.fk_ProductGlCode = pm.intGlCOde ").
                    toString();

            if(AppConstants.productGroupCode > 0)
                strSql += " WHERE PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";

        }
        else if(AppConstants.productListFilter.equalsIgnoreCase("UnPlanned"))
        {

            strSql =    (new StringBuilder()).append ("SELECT DISTINCT TT.fk_ProductGlCode AS code,\n").
                    append ("                PM.intGlCode AS code1,\n").
                    append ("                PM.varProductName AS name,\n").
                    append ("                TT.decQty AS qty,\n").
                    append ("                TT.decFreeQty AS fqty\n").
                    append ("           FROM Product_Mst AS pm\n").
                    append ("                INNER JOIN Product_Group AS PG\n").
                    append ("                        ON PG.intGLCOde = pm.fk_PGGlCode\n").
                    append ("                LEFT JOIN ( \n").
                    append ("    SELECT dpd.fk_ProductGlCode,\n").
                    append ("           dpd.decQty,\n").
                    append ("           dpd.decFreeQty\n").
                    append ("      FROM Chemist_POB AS DP\n").
                    append ("           INNER JOIN Chemist_POB_Details AS DPD\n").
                    append ("                   ON DPD.fk_ChemistPOBGlCode = DP.intGlCode\n").
                    append ("     WHERE DP.fk_ChemistGlCode = ").
                    append (Chemist).
                    append (" \n").
                    append ("           AND\n").
                    append ("           DP.dtOrderDate = ?").
                    append (" AND DP.chrDeleteFlag = 'N' \n").
                    append (") \n").
                    append ("AS TT\n").
                    append ("                       ON tt.fk_ProductGlCode = pm.intGlCOde\n").
                    append ("          WHERE TT.fk_ProductGlCode IS NULL ").
                    toString();

            // A WHERE clause already exists from the IS NULL test, so the group filter is joined
            // with AND.
            if(AppConstants.productGroupCode > 0)
                strSql += " AND PG.intGLCOde = " + AppConstants.productGroupCode;

            strOderBy = " ORDER BY PM.varProductName;";
        }
        else
        {
            strSql = "";
            strOderBy = "";
        }

        Cursor cursor = db.rawQuery(strSql + strOderBy , strSql.length() > 0 ? new String[]{Date} : null);
        cursor.moveToFirst();
        return cursor;
    }

}
