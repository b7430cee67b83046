package com.quatezo.ecplibrary.doa;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quatezo.ecplibrary.models.BrandModel;
import com.quatezo.ecplibrary.models.EmpChildEmployees;
import com.quatezo.ecplibrary.models.HospitalBrandModel;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AppConstants;

public class DBAdapter {
	public SQLiteDatabase db;

	/**
	 * Refills the shared AppConstants.stockistList. The first entry is always a hint item with
	 * code 0 and stockist code "0", so the list is never empty, even when the query finds no rows.
	 * An empGlcode of "0" means no employee filter.
	 */
	public void getAllStockistListSpinnerNew(String txtHint, boolean ismappedWithEmp, String empGlcode) {
		AppConstants.stockistList.clear();

		Cursor cursor;
		String strsql = "";
		String[] selectionArgs = null;

		int HQGlcode = 0;
		// The HQ code is looked up only for a real employee. It is used only in the mapped branch,
		// where stockists are filtered by fk_GmGlCode instead of fk_EmpGlCode.
		if(!empGlcode.equalsIgnoreCase("0")) {
			HQGlcode = getHqofEmployee(empGlcode);
		}

		if (ismappedWithEmp==false) {
			strsql = "SELECT DISTINCT intGlCode AS code, \n" +
					"       varStockistCode AS Scode, \n" +
					"       varStockistName AS name \n" +
					"           FROM Stockist_Mst AS SM";
			if (!empGlcode.equalsIgnoreCase("0")){
				strsql = strsql + " where SM.fk_EmpGlCode = ?";
				selectionArgs = new String[] { empGlcode };
			}
			strsql = strsql + " AND chrMappedWithEmp = 'Y' ORDER BY LOWER(varStockistName);";
		} else {
			strsql = "SELECT DISTINCT intGlCode AS code, \n" +
					"       varStockistCode AS Scode, \n" +
					"       varStockistName AS name \n" +
					"           FROM Stockist_Mst AS SM";
			if (!empGlcode.equalsIgnoreCase("0")){
				strsql = strsql + " where SM.fk_GmGlCode = " + HQGlcode;
			}
			strsql = strsql + " ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		}

		cursor = db.rawQuery(strsql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			// first entry is the hint shown in the spinner
			StockistModel objecttestdate = new StockistModel();
			objecttestdate.setIntGlCode(0);
			objecttestdate.setStockistCode("0");
			objecttestdate.setStockistName("" + txtHint);
			AppConstants.stockistList.add(objecttestdate);

			if (cursor.moveToFirst()) {

				do {
					StockistModel objecttestdate2 = new StockistModel();
					objecttestdate2.setIntGlCode(cursor.getInt(cursor
							.getColumnIndex("code")));
					objecttestdate2.setStockistCode(cursor.getString(cursor
							.getColumnIndex("Scode")));
					objecttestdate2.setStockistName(cursor.getString(cursor
							.getColumnIndex("name")));
					AppConstants.stockistList.add(objecttestdate2);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} else {
			StockistModel objecttestdate = new StockistModel();
			objecttestdate.setIntGlCode(0);
			objecttestdate.setStockistCode("0");
			objecttestdate.setStockistName("" + txtHint);
			AppConstants.stockistList.add(objecttestdate);

		}

	}

	/**
	 * Same query and hint-first layout as getAllStockistListSpinnerNew, but the result goes into a
	 * new list that is returned, so the shared AppConstants.stockistList is left untouched.
	 */
	public ArrayList<StockistModel> getAllStockistListSpinnerNewPOB(String txtHint, boolean ismappedWithEmp, String empGlcode) {
		Cursor cursor;
		String strsql = "";
		String[] selectionArgs = null;

		int HQGlcode = 0;
		if(!empGlcode.equalsIgnoreCase("0")) {
			HQGlcode = getHqofEmployee(empGlcode);
		}

		if (ismappedWithEmp==false) {
			strsql = "SELECT DISTINCT intGlCode AS code, \n" +
					"       varStockistCode AS Scode, \n" +
					"       varStockistName AS name \n" +
					"           FROM Stockist_Mst AS SM";
			if (!empGlcode.equalsIgnoreCase("0")){
				strsql = strsql + " where SM.fk_EmpGlCode = ?";
				selectionArgs = new String[] { empGlcode };
			}
			strsql = strsql + " AND chrMappedWithEmp = 'Y' ORDER BY LOWER(varStockistName);";
		} else {
			strsql = "SELECT DISTINCT intGlCode AS code, \n" +
					"       varStockistCode AS Scode, \n" +
					"       varStockistName AS name \n" +
					"           FROM Stockist_Mst AS SM";
			if (!empGlcode.equalsIgnoreCase("0")){
				strsql = strsql + " where SM.fk_GmGlCode = " + HQGlcode;
			}
			strsql = strsql + " ORDER BY SM.varStockistName COLLATE NOCASE ASC;";
		}

		ArrayList<StockistModel> stockistList=new ArrayList<StockistModel>();
		cursor = db.rawQuery(strsql, selectionArgs);

		if (cursor != null && cursor.getCount() > 0) {
			StockistModel objecttestdate = new StockistModel();
			objecttestdate.setIntGlCode(0);
			objecttestdate.setStockistCode("0");
			objecttestdate.setStockistName("" + txtHint);
			stockistList.add(objecttestdate);

			if (cursor.moveToFirst()) {

				do {
					StockistModel objecttestdate2 = new StockistModel();
					objecttestdate2.setIntGlCode(cursor.getInt(cursor
							.getColumnIndex("code")));
					objecttestdate2.setStockistCode(cursor.getString(cursor
							.getColumnIndex("Scode")));
					objecttestdate2.setStockistName(cursor.getString(cursor
							.getColumnIndex("name")));
					stockistList.add(objecttestdate2);

				} while (cursor.moveToNext());
			}
			cursor.close();

		} else {
			StockistModel objecttestdate = new StockistModel();
			objecttestdate.setIntGlCode(0);
			objecttestdate.setStockistCode("0");
			objecttestdate.setStockistName("" + txtHint);
			stockistList.add(objecttestdate);

		}

		return(stockistList);
	}

	/**
	 * Returns null when Geo_Mst has no rows with fk_GTGlCode = 1. Otherwise index 0 of the
	 * returned list is "All" with code 0, and index 0 of zoneNameList is "All Zone". Each later
	 * index of the returned list matches the same index of zoneNameList.
	 */
	public ArrayList<clsDesignation> getAllZone() {
		AppConstants.zoneNameList.clear();
		AppConstants.zoneNameList.add("All Zone");
		ArrayList<clsDesignation> selected_area = null;
		Cursor cursor;

		cursor = db.rawQuery("SELECT intGlCode, varGeoName FROM Geo_Mst where fk_GTGlCode = 1 order by varGeoName;", null);

		if(cursor != null && cursor.getCount() > 0){
			selected_area = new ArrayList<clsDesignation>();
			if(cursor.moveToFirst())	{
				clsDesignation objclsState = new clsDesignation();
				objclsState.setIntGlCode(0);
				objclsState.setVarDisplayName("All");
				selected_area.add(objclsState);
				do
				{
					objclsState = new clsDesignation();
					objclsState.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
					String strStateName = cursor.getString(cursor.getColumnIndex("varGeoName"));
					objclsState.setVarDisplayName(strStateName);
					AppConstants.zoneNameList.add(strStateName);
					selected_area.add(objclsState);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
		}
		return selected_area;
	}

	/**
	 * Reads varApprovalType from the first SecondaryDaysLimit row. Returns "" when the table is
	 * empty.
	 */
	public String getApprovalType() {
		String sRet = "";
		Cursor cursor = db.rawQuery("SELECT * FROM SecondaryDaysLimit", null);
		if(cursor != null && cursor.getCount() > 0){
			if(cursor.moveToFirst()) {
				sRet = cursor.getString(cursor.getColumnIndex("varApprovalType"));
			}
			cursor.close();
		}
		return sRet;
	}

	/**
	 * Returns an empty list, never null, when Medical_Speciality has no rows. The speciality name
	 * is stored through setVarDesiCode.
	 */
	public ArrayList<EmpChildEmployees> getBE() {
		ArrayList<EmpChildEmployees> arr = new ArrayList<EmpChildEmployees>();
		Cursor cursor;
		ArrayList<EmpChildEmployees> selected_area = null;

		cursor = db
				.rawQuery(
						"SELECT DISTINCT intGlCode, varSpeciality from Medical_Speciality;",
						null);
		if (cursor != null && cursor.getCount() > 0) {
			selected_area = new ArrayList<EmpChildEmployees>();
			if (cursor.moveToFirst()) {
				do {
					EmpChildEmployees objclsState = new EmpChildEmployees();
					objclsState.setIntGlCode(cursor.getInt(cursor
							.getColumnIndex("intGlCode")));
					objclsState.setVarDesiCode(cursor.getString(cursor
							.getColumnIndex("varSpeciality")));
					selected_area.add(objclsState);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} else {
			cursor.close();
			return (arr);
		}
		return selected_area;
	}

	/**
	 * Returns null when FeedbackRemarks is neither "Brand" nor "Campaign" (case-insensitive) or
	 * when the table has no rows. Otherwise every item starts unchecked.
	 */
	public ArrayList<BrandModel> getBrandCampaign(String FeedbackRemarks) {
		ArrayList<BrandModel> a0 = null;
		Cursor cursor;
		if (FeedbackRemarks.equalsIgnoreCase("Brand")) {
			String strsql = "SELECT DISTINCT PG.intglcode AS fk_PgGlCode,\n" +
					"  varPGName\n" +
					"FROM Product_Group AS PG  order by pg.varPGName asc";

			cursor = db.rawQuery(strsql, null);
			if ((cursor != null) && (cursor.getCount() > 0)) {
				if (cursor.moveToFirst()) {
					a0 = new ArrayList<BrandModel>();
					do {
						BrandModel objBestemplateModel = new BrandModel();
						objBestemplateModel.setIntGlCode(cursor.getInt(cursor.getColumnIndex("fk_PgGlCode")));
						objBestemplateModel.setName(cursor.getString(cursor.getColumnIndex("varPGName")));
						objBestemplateModel.setChecked(false);
						a0.add(objBestemplateModel);
					} while (cursor.moveToNext());

				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}else if(FeedbackRemarks.equalsIgnoreCase("Campaign")){
			String strsql = "SELECT DISTINCT CM.intglcode AS fk_CmGlCode,\n" +
					"  varServiceName\n" +
					"FROM Campaign_Mst AS CM  order by CM.varServiceName asc";
			cursor = db.rawQuery(strsql, null);
			if ((cursor != null) && (cursor.getCount() > 0)) {
				if (cursor.moveToFirst()) {
					a0 = new ArrayList<BrandModel>();
					do {
						BrandModel objBestemplateModel = new BrandModel();
						objBestemplateModel.setIntGlCode(cursor.getInt(cursor.getColumnIndex("fk_CmGlCode")));
						objBestemplateModel.setName(cursor.getString(cursor.getColumnIndex("varServiceName")));
						objBestemplateModel.setChecked(false);
						a0.add(objBestemplateModel);
					} while (cursor.moveToNext());
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return a0;
	}

	/**
	 * Lists product groups that have products on product line 32. Detailed is 1 only when a
	 * matching visit detail row has chrDetailed = 'Y'. varFeedback and Detailed come from this
	 * employee's group hospital visits with brand data ('B'); groups with no such row get 0 and a
	 * null feedback. Any exception is swallowed, and whatever rows were read so far are returned.
	 */
	public ArrayList<HospitalBrandModel> getBrandList() {
		ArrayList<HospitalBrandModel> arr_temp = new ArrayList<HospitalBrandModel>();
		try {
			Cursor cursor;
			String strsql = "SELECT DISTINCT PG.intGLCode AS fk_PGGlCode,\n" +
					"                PG.varPGName,\n" +
					"                CASE\n" +
					"                     WHEN PGT.chrDetailed = 'Y' THEN 1 \n" +
					"                     ELSE 0 \n" +
					"                END AS Detailed,\n" +
					"                PGT.varFeedback\n" +
					"           FROM Product_Group AS PG\n" +
					"                INNER JOIN Product_Mst AS PM\n" +
					"                        ON PG.intGlCode = PM.fk_PGGlCode \n" +
					"AND\n" +
					"PM.fk_ProLineGlCode = 32\n" +
					"                LEFT JOIN ( \n" +
					"    SELECT DGVBCD.fk_PGGlCode,\n" +
					"           DGVBCD.varFeedback,\n" +
					"           DGVBCD.chrDetailed\n" +
					"      FROM Dr_Group_Hosp_Visit AS DGHV\n" +
					"           INNER JOIN Dr_Group_Visit_Brand_Camp_Details AS DGVBCD\n" +
					"                   ON DGVBCD.fk_EmpGlCode = DGHV.fk_EmpGlCode \n" +
					"    AND\n" +
					"    DGVBCD.dtVisitDate = DGHV.dtVisitDate \n" +
					"    AND\n" +
					"    DGHV.intGlCode = DGVBCD.fk_DGHVGlCode \n" +
					"    AND\n" +
					"    DGVBCD.chrDataType = 'B'\n" +
					"     WHERE DGHV.fk_EmpGlCode = " + getFkEmpGlCode() + " \n" +
					") \n" +
					"AS PGT\n" +
					"                       ON PGT.fk_PGGlCode = PG.intGLCode\n" +
					"          ORDER BY PG.varPGName";

			cursor = db.rawQuery(strsql, null);

			if ((cursor != null) && (cursor.getCount() > 0)) {
				if (cursor.moveToFirst()) {
					do {
						HospitalBrandModel objBestemplateModel = new HospitalBrandModel();
						objBestemplateModel.setFkPGGlCode(cursor.getString(cursor.getColumnIndex("fk_PGGlCode")));
						objBestemplateModel.setPgvarPGName(cursor.getString(cursor.getColumnIndex("varPGName")));
						objBestemplateModel.setDetailed(cursor.getString(cursor.getColumnIndex("Detailed")));
						objBestemplateModel.setPgtvarFeedback(cursor.getString(cursor.getColumnIndex("varFeedback")));
						arr_temp.add(objBestemplateModel);
					} while (cursor.moveToNext());
				}
			}
			closeCursor(cursor);
		} catch (Exception e) {
			e.toString();
		}
		return (arr_temp);
	}

	/**
	 * Returns decCollectionValue from the first non-deleted row for this employee, date and
	 * customer, or 0.0 when there is none. The customer filter is applied only for "DR", "ST" or
	 * "CH". Any other type matches all of the employee's collections on that date.
	 */
	public double getCOLValue(String CustomerType, String strCurrentDateYYYYMMDD, int iCustId){
		String strsql = "select decCollectionValue as RowCount from Customer_Collection_Details where " +
				"fk_EmpGlCode = " + getFkEmpGlCode() + " and dtVisitDate = ? and chrDeleteFlag = 'N' ";

		if(CustomerType.equalsIgnoreCase("DR")){
			strsql = strsql + " and fk_DrGlCode = " + iCustId;
		} else if(CustomerType.equalsIgnoreCase("ST")){
			strsql = strsql + " and fk_ChannelGlCode_Stk = " + iCustId;
		} else if(CustomerType.equalsIgnoreCase("CH")){
			strsql = strsql + " and fk_ChemistGlCode = " + iCustId;
		}

		Cursor cursor = db.rawQuery(strsql, new String[] { strCurrentDateYYYYMMDD });
		double dRet = 0.0;
		if(cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
			dRet = cursor.getDouble(cursor.getColumnIndex("RowCount"));
			cursor.close();
		}
		return dRet;
	}

	/**
	 * Parses the config value as comma-separated integers. For example, "2,7" gives [2, 7] and "4"
	 * gives [4]. An empty value gives an empty list. A part that is not an integer, including one
	 * with spaces, throws NumberFormatException.
	 */
	public ArrayList<Integer> getCategoryConfing(String field, String HeaderText) {
		ArrayList<Integer> data = new ArrayList<Integer>();
		String strTemp = getCustomerConfing(field, HeaderText);
		if(!strTemp.equalsIgnoreCase("")) {
			if(strTemp.contains(",")){
				String[] arr_check  = strTemp.split(",");
				for (int i = 0; i < arr_check.length; i++) {
					data.add(Integer.parseInt(arr_check[i]));
				}
			} else{
				data.add(Integer.parseInt(strTemp));
			}
		}
		return data;
	}

	/**
	 * Returns the owning employee code of the chemist, or 0 when no chemist has that code.
	 */
	public int getChemistBE(int Fk_ChemistGlCode){
		Cursor cursor;
		String strsql = "";
		int iRet = 0;

		strsql = "select fk_EmpGlCode from Chemist_Mst where intGlCode = " + Fk_ChemistGlCode;
		cursor = db.rawQuery(strsql, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				iRet = cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode"));
			}
			cursor.close();
		}

		return iRet;
	}

	/**
	 * Returns null when no rows have chrSyncFlag = 'Y'. Otherwise there is one object per row in
	 * intGlCode order. Null text columns are sent as "" instead of being left out.
	 */
	public JSONArray getChemistGiftSampleJson() {
		JSONArray arrJsonArray=null;
		Cursor cursor;
		cursor = db.rawQuery("select * from Chemist_GiftSample where chrSyncFlag = 'Y' ORDER BY intGlCode;", null);
		if (cursor != null && cursor.getCount() > 0) {
			int noofrows = cursor.getCount();
			arrJsonArray = new JSONArray();
			if (noofrows > 0) {
				if (cursor.moveToFirst())
					for (int i = 0; i < noofrows; i++) {
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject();

							jsonObject.put("intGlCode", cursor.getInt(cursor.getColumnIndex("intGlCode")));
							jsonObject.put("fk_EmpGlCode", cursor.getInt(cursor.getColumnIndex("fk_EmpGlCode")));
							jsonObject.put("ref_ProductGlCode", cursor.getInt(cursor.getColumnIndex("ref_ProductGlCode")));
							jsonObject.put("fk_ChannelGlCode", cursor.getInt(cursor.getColumnIndex("fk_ChannelGlCode")));
							jsonObject.put("ref_GiftGlCode", cursor.getInt(cursor.getColumnIndex("ref_GiftGlCode")));
							jsonObject.put("intQty", cursor.getInt(cursor.getColumnIndex("intQty")));

							String varRemarks = cursor.getString(cursor.getColumnIndex("varRemarks"));
							jsonObject.put("varRemarks", varRemarks != null ? cursor.getString(cursor.getColumnIndex("varRemarks")) : "");

							varRemarks = cursor.getString(cursor.getColumnIndex("dtGivenDate"));
							jsonObject.put("dtGivenDate", varRemarks != null ? cursor.getString(cursor.getColumnIndex("dtGivenDate")) : "");

							varRemarks = cursor.getString(cursor.getColumnIndex("chrType"));
							jsonObject.put("chrType", varRemarks != null ? cursor.getString(cursor.getColumnIndex("chrType")) : "");

							varRemarks = cursor.getString(cursor.getColumnIndex("dtEntryDate"));
							jsonObject.put("dtEntryDate", varRemarks != null ? cursor.getString(cursor.getColumnIndex("dtEntryDate")) : "");

							varRemarks = cursor.getString(cursor.getColumnIndex("chrDeleteFlag"));
							jsonObject.put("chrDeleteFlag", varRemarks != null ? cursor.getString(cursor.getColumnIndex("chrDeleteFlag")) : "");

							varRemarks = cursor.getString(cursor.getColumnIndex("chrSyncFlag"));
							jsonObject.put("chrSyncFlag", varRemarks != null ? cursor.getString(cursor.getColumnIndex("chrSyncFlag")) : "");

							// The cursor advances only after the whole row has been put into the
							// object.
							cursor.moveToNext();
						} catch (JSONException e) {
							e.printStackTrace();
							jsonObject = null;
						}
						if (jsonObject != null) {
							arrJsonArray.put(jsonObject);
						}
					}
			}
			cursor.close();
		}
		return arrJsonArray;
	}

	public Cursor getChemistListDataAll(String strCurrentDateYYYYMMDD, String strAEGlcode, String arrCat) {
		Cursor cursor;
		ArrayList<String> args = new ArrayList<String>();
		String strsql = "SELECT DISTINCT CM.intGlCode,\n" +
				"                CM.varChemistName,\n" +
				"                CM.varChemistCode,\n" +
				"                CG.varCatName,\n" +
				"                CIM.varCityName,\n" +
				"                CV.varRemarks,\n" +
				"                CM.chrVisitAllowed,\n" +
				"                CASE\n" +
				"                     WHEN CV.fk_ChemistGlCode IS NULL THEN 'N' \n" +
				"                     WHEN CV.fk_ChemistGlCode IS NOT NULL THEN 'R' \n" +
				"                END AS VisitRegister\n" +
				"           FROM Chemist_Mst AS CM\n" +
				"                INNER JOIN Chemist_Category AS CG\n" +
				"                        ON CG.intGlCode = CM.fk_ChemistCatGlCode  ";

		if (arrCat.trim().length()>0){
			// The category placeholders come first in the SQL text, so their args are added before
			// the employee, plan date and visit date args.
			strsql = strsql + "AND CG.intGlCode IN (" + inPlaceholders(arrCat, args) + ") ";
		}

		if (strAEGlcode.equalsIgnoreCase("0")) {
			strsql = strsql + "" ;
		} else {
			strsql = strsql + "and CM.fk_EmpGlCode = ?" ;
			args.add(strAEGlcode);
		}

		strsql = strsql + "                 INNER JOIN City_Mst AS CIM\n" +
				"                        ON CIM.intGlCode = CM.fk_CityGlCode\n";

		// When this flag is set, only chemists with a Daily_Call_Plan row for the given date are
		// kept. That date arg must be added here, between the employee arg and the visit date arg,
		// to line up with the placeholder order.
		if(checkFlagLableMst("chrDPCVisitAllowBasedOnPlan")) {
			strsql = strsql + " INNER JOIN Daily_Call_Plan AS DCP ON DCP.fk_ChemistGlCode = CM.intGlCode " +
					"     AND DCP.dtPlanDate = ? ";
			args.add(strCurrentDateYYYYMMDD);
		}

		// The LEFT JOIN keeps chemists with no visit on that date. VisitRegister is then 'N' for
		// them and 'R' for chemists with a non-deleted visit on that date.
		strsql = strsql + "                LEFT JOIN Chemist_Visits AS CV\n" +
				"                       ON CV.fk_ChemistGlCode = CM.intGlCode \n" +
				"AND\n" +
				"CV.chrDeleteFlag = 'N' \n" +
				"AND\n" +
				"CV.dtMsgDate = ? " +
				" WHERE " +
				" CM.chrReportingScreenVisibility = 'Y' ";
		args.add(strCurrentDateYYYYMMDD);

		strsql = strsql + " ORDER BY CM.varChemistName COLLATE NOCASE ASC;";

		// The cursor is returned already moved to the first row and open, so the caller must close
		// it.
		cursor = db.rawQuery(strsql, args.toArray(new String[0]));
		cursor.moveToFirst();

		return (cursor);
	}

	public Cursor getChemistListDataAllPOB(String strCurrentDateYYYYMMDD, String strAEGlcode, String arrCat) {
		Cursor cursor;
		ArrayList<String> args = new ArrayList<String>();
		String strsql = "SELECT DISTINCT CM.intGlCode,\n" +
				"                CM.varChemistCode,\n" +
				"                CM.varChemistName,\n" +
				"                CG.varCatName,\n" +
				"                CIM.varCityName,\n" +
				"                CV.varRemarks,\n" +
				"                CASE\n" +
				"                     WHEN CV.fk_ChemistGlCode IS NULL THEN 'N' \n" +
				"                     WHEN CV.fk_ChemistGlCode IS NOT NULL THEN 'R' \n" +
				"                END AS VisitRegister\n" +
				"           FROM Chemist_Mst AS CM\n" +
				"                INNER JOIN Chemist_Category AS CG\n" +
				"                        ON CG.intGlCode = CM.fk_ChemistCatGlCode  ";

		if (arrCat.trim().length()>0){
			strsql = strsql + "AND CG.intGlCode IN (" + inPlaceholders(arrCat, args) + ") ";
		}

		if (strAEGlcode.equalsIgnoreCase("0")) {
			strsql = strsql + "" ;
		} else {
			strsql = strsql + "and CM.fk_EmpGlCode = ?" ;
			args.add(strAEGlcode);
		}

		// The POB list joins Chemist_POB on the order date and has no plan or reporting-screen
		// visibility filter. Its args are only the categories, the employee, then the order date.
		strsql = strsql + "                 INNER JOIN City_Mst AS CIM\n" +
				"                        ON CIM.intGlCode = CM.fk_CityGlCode\n" +
				"                LEFT JOIN Chemist_POB AS CV\n" +
				"                       ON CV.fk_ChemistGlCode = CM.intGlCode \n" +
				"AND\n" +
				"CV.chrDeleteFlag = 'N' \n" +
				"AND\n" +
				"CV.dtOrderDate = ? ";
		args.add(strCurrentDateYYYYMMDD);

		strsql = strsql + " ORDER BY CM.varChemistName COLLATE NOCASE ASC;";

		cursor = db.rawQuery(strsql, args.toArray(new String[0]));
		cursor.moveToFirst();

		return (cursor);
	}

	/**
	 * Same filters and argument order as getChemistListDataAll, but limited to chemists visited on
	 * the given date.
	 */
	public Cursor getChemistListDataVisit(String strCurrentDateYYYYMMDD, String strAEGlcode, String arrCat) {
		Cursor cursor;
		ArrayList<String> args = new ArrayList<String>();
		String strsql = "SELECT DISTINCT CM.intGlCode,\n" +
				"                CM.varChemistCode,\n" +
				"                CM.varChemistName,\n" +
				"                CG.varCatName,\n" +
				"                CIM.varCityName,\n" +
				"                CV.varRemarks,\n" +
				"                CM.chrVisitAllowed,\n" +
				"                CASE\n" +
				"                     WHEN CV.fk_ChemistGlCode IS NULL THEN 'N' \n" +
				"                     WHEN CV.fk_ChemistGlCode IS NOT NULL THEN 'R' \n" +
				"                END AS VisitRegister\n" +
				"           FROM Chemist_Mst AS CM\n" +
				"                INNER JOIN Chemist_Category AS CG\n" +
				"                        ON CG.intGlCode = CM.fk_ChemistCatGlCode  ";

		if (arrCat.trim().length()>0){
			strsql = strsql + "AND CG.intGlCode IN (" + inPlaceholders(arrCat, args) + ") ";
		}

		if (strAEGlcode.equalsIgnoreCase("0")) {
			strsql = strsql + "" ;
		} else {
			strsql = strsql + " and CM.fk_EmpGlCode = ?" ;
			args.add(strAEGlcode);
		}

		strsql = strsql + "                  INNER JOIN City_Mst AS CIM\n" +
				"                        ON CIM.intGlCode = CM.fk_CityGlCode\n";

		if(checkFlagLableMst("chrDPCVisitAllowBasedOnPlan")) {
			strsql = strsql + " INNER JOIN Daily_Call_Plan AS DCP ON DCP.fk_ChemistGlCode = CM.intGlCode " +
					"     AND DCP.dtPlanDate = ? ";
			args.add(strCurrentDateYYYYMMDD);
		}

		// This is an INNER JOIN, unlike getChemistListDataAll, so only chemists with a non-deleted
		// visit on that date are returned, and VisitRegister is always 'R'.
		strsql = strsql + "                INNER JOIN Chemist_Visits AS CV\n" +
				"                       ON CV.fk_ChemistGlCode = CM.intGlCode \n" +
				"AND\n" +
				"CV.chrDeleteFlag = 'N' \n" +
				"AND\n" +
				"CV.dtMsgDate = ? " +
				" WHERE " +
				" CM.chrReportingScreenVisibility = 'Y' ";
		args.add(strCurrentDateYYYYMMDD);

		strsql = strsql + " ORDER BY CM.varChemistName COLLATE NOCASE ASC;";

		cursor = db.rawQuery(strsql, args.toArray(new String[0]));
		cursor.moveToFirst();

		return (cursor);
	}

	/**
	 * Builds one "?" per comma-separated part and appends each trimmed part to args in the same
	 * order. Callers must call this before adding any later args, because SQLite binds
	 * placeholders by position. For example, "3, 5" returns "?,?" and adds "3" and "5". Java's
	 * split drops trailing empty parts, so "3,5," gives two placeholders. An inner empty part, as
	 * in "3,,5", is bound as "".
	 */
	private static String inPlaceholders(String csv, ArrayList<String> args) {
		StringBuilder sb = new StringBuilder();
		for (String part : csv.split(",")) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("?");
			args.add(part.trim());
		}
		return sb.toString();
	}

}
