package com.quatezo.ecplibrary.doa;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.ChemistType;
import com.quatezo.ecplibrary.models.WorkingDaysFLObject;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the device SQLite tables and shapes rows into JSON arrays for upload or into list models
 * for screens. The db field must be set and open before any method is called, because each method
 * uses it directly.
 */
public class DBAdapter {

	public SQLiteDatabase db;
    
	
	/**
	 * Collects every Chemist_POB_Details row with chrSyncFlag 'Y' as one JSON object per row,
	 * ordered by intGlCode. It returns null both when no row matches and when any row fails to
	 * convert, so callers cannot tell those two cases apart by the result alone.
	 */
	public JSONArray getChemistPOBDetailsJsonRecords() {
		Cursor cursor = null;
		JSONArray productsArray = null;
		JSONObject addObj = null;
		int totalRecords = 0;
		String sql = "SELECT * FROM Chemist_POB_Details"
				+ " WHERE chrSyncFlag"
				+ " = 'Y' ORDER BY intGlCode"
				+ " ASC";
		cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				totalRecords = cursor.getCount();
				cursor.moveToFirst();
				productsArray = new JSONArray();
				// The loop runs exactly getCount() times and moves the cursor in the update
				// clause. The first row therefore depends on the moveToFirst call above.
				for (int i = 0; i < totalRecords; i++, cursor.moveToNext()) {
					int intGlCode = cursor.getInt(cursor
							.getColumnIndex("intGlCode"));
					int fk_ChemistPOBGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_ChemistPOBGlCode"));
					int fk_ProductGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_ProductGlCode"));
					String decQty = cursor
							.getString(cursor
									.getColumnIndex("decQty"));
					String decFreeQty = cursor
							.getString(cursor
									.getColumnIndex("decFreeQty"));
					String dtEntryDate = cursor.getString(cursor
							.getColumnIndex("dtEntryDate"));
					String chrDeleteFlag = cursor.getString(cursor
							.getColumnIndex("chrDeleteFlag"));
					String chrSyncFlag = cursor.getString(cursor
							.getColumnIndex("chrSyncFlag"));

					try {
						addObj = new JSONObject();
						addObj.put("intGlCode",
								intGlCode);
						addObj.put(
								"fk_ChemistPOBGlCode",
								fk_ChemistPOBGlCode);
						addObj.put("fk_ProductGlCode",
								fk_ProductGlCode);
						// A SQL NULL and the literal text "null", in any letter case, are both
						// sent as an empty string, so the receiver never sees a missing key for
						// these columns.
						if (decQty != null
								&& !decQty.equalsIgnoreCase("null"))
							addObj.put("decQty", decQty);
						else
							addObj.put("decQty", "");

						if (decFreeQty != null
								&& !decFreeQty.equalsIgnoreCase("null"))
							addObj.put("decFreeQty",
									decFreeQty);
						else
							addObj.put("decFreeQty", "");

						if (dtEntryDate != null
								&& !dtEntryDate.equalsIgnoreCase("null"))
							addObj.put("dtEntryDate",
									dtEntryDate);
						else
							addObj.put("dtEntryDate",
									"");

						if (chrDeleteFlag != null
								&& !chrDeleteFlag.equalsIgnoreCase("null"))
							addObj.put("chrDeleteFlag",
									chrDeleteFlag);
						else
							addObj.put("chrDeleteFlag",
									"");

						if (chrSyncFlag != null
								&& !chrSyncFlag.equalsIgnoreCase("null"))
							addObj.put("chrSyncFlag",
									chrSyncFlag);
						else
							addObj.put("chrSyncFlag",
									"");

						productsArray.put(addObj);
					} catch (JSONException err) {
						err.printStackTrace();
						// One bad row discards the whole batch rather than sending a partial
						// array.
						return null;
					}

				}
			} else {
				productsArray = null;
			}
			cursor.close();
		}
		return productsArray;
	}

	/**
	 * This has the same contract as the POB details export, applied to Chemist_POB header rows. It
	 * returns null on no rows or on a conversion failure.
	 */
	public JSONArray getChemistPOBVisitJsonRecords() {
		Cursor cursor = null;
		JSONArray productsArray = null;
		JSONObject addObj = null;
		int totalRecords = 0;
		String sql = "SELECT * FROM Chemist_POB"
				+ " WHERE chrSyncFlag"
				+ " = 'Y' ORDER BY intGlCode" + " ASC";
		cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				totalRecords = cursor.getCount();
				cursor.moveToFirst();
				productsArray = new JSONArray();

				for (int i = 0; i < totalRecords; i++, cursor.moveToNext()) {
					int intGlCode = cursor.getInt(
							cursor.getColumnIndex("intGlCode"));
					
					// The foreign keys are read with getInt, so a NULL in these columns is sent as
					// 0, not as an empty string.
					int fk_StockistGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_StockistGlCode"));
					int fk_ChemistGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_ChemistGlCode"));
					int fk_EmpGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_EmpGlCode"));
					
					String dtOrderDate = cursor.getString(cursor
							.getColumnIndex("dtOrderDate"));
					String dtExpDelDate = cursor.getString(cursor
							.getColumnIndex("dtExpDelDate"));
					String varOrderNo = cursor.getString(cursor
							.getColumnIndex("varOrderNo"));
					String varRemarks = cursor.getString(cursor
							.getColumnIndex("varRemarks"));
					String dtEntryDate = cursor.getString(cursor
							.getColumnIndex("dtEntryDate"));
					String chrDeleteFlag = cursor.getString(cursor
							.getColumnIndex("chrDeleteFlag"));
					String chrSyncFlag = cursor.getString(cursor
							.getColumnIndex("chrSyncFlag"));

					try {
						addObj = new JSONObject();
						addObj.put("intGlCode", intGlCode);
						
						addObj.put("fk_StockistGlCode",
								fk_StockistGlCode);
						addObj.put("fk_ChemistGlCode",
								fk_ChemistGlCode);
						addObj.put("fk_EmpGlCode",
								fk_EmpGlCode);
						
						if (dtOrderDate != null
								&& !dtOrderDate.equalsIgnoreCase("null"))
							addObj.put("dtOrderDate",
									dtOrderDate);
						else
							addObj.put("dtOrderDate", "");
						if (dtExpDelDate != null
								&& !dtExpDelDate.equalsIgnoreCase("null"))
							addObj.put("dtExpDelDate",
									dtExpDelDate);
						else
							addObj.put("dtExpDelDate", "");

						if (varOrderNo != null
								&& !varOrderNo.equalsIgnoreCase("null"))
							addObj.put("varOrderNo",
									varOrderNo);
						else
							addObj.put("varOrderNo", "");
						if (varRemarks != null
								&& !varRemarks.equalsIgnoreCase("null"))
							addObj.put("varRemarks", varRemarks);
						else
							addObj.put("varRemarks", "");
						if (dtEntryDate != null
								&& !dtEntryDate.equalsIgnoreCase("null"))
							addObj.put("dtEntryDate",
									dtEntryDate);
						else
							addObj.put("dtEntryDate", "");
						if (chrDeleteFlag != null
								&& !chrDeleteFlag.equalsIgnoreCase("null"))
							addObj.put("chrDeleteFlag",
									chrDeleteFlag);
						else
							addObj.put("chrDeleteFlag", "");
						if (chrSyncFlag != null
								&& !chrSyncFlag.equalsIgnoreCase("null"))
							addObj.put("chrSyncFlag",
									chrSyncFlag);
						else
							addObj.put("chrSyncFlag", "");

						productsArray.put(addObj);
					} catch (JSONException err) {
						err.printStackTrace();
						return null;
					}

				}
			} else {
				productsArray = null;
			}
			cursor.close();
		}
		return productsArray;
	}
	
	/**
	 * This exports Chemist_Product_Stock rows with chrSyncFlag 'Y'. Unlike the other exports, a
	 * row whose JSON building throws is dropped and the loop goes on, so the array can hold fewer
	 * entries than the cursor count. It returns null only when no row matches.
	 */
	public JSONArray getChemistStockQtyJson() {
		Cursor cursor = null;
		JSONArray productsArray = null;
		int totalRecords = 0;
		cursor = db.rawQuery("select * from "
				+ "Chemist_Product_Stock"
				+ " where " + "chrSyncFlag"
				+ " = 'Y' ORDER BY " + "intGlCode"
				+ ";", null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				totalRecords = cursor.getCount();
			
				productsArray = new JSONArray();

				// This repeats the count check above, so it always holds at this point.
				if (totalRecords > 0) {
					if (cursor.moveToFirst()) {
						for (int i = 0; i < totalRecords; i++) {
							JSONObject productsJsonObj = null;
							try {
								productsJsonObj = new JSONObject();
								productsJsonObj
								.put("intGlCode",
										cursor.getInt(cursor
												.getColumnIndex("intGlCode")));
								productsJsonObj
										.put("ref_DivisionGLCode",
												cursor.getInt(cursor
														.getColumnIndex("ref_DivisionGLCode")));
								productsJsonObj
										.put("fk_ChemistGlCode",
												cursor.getInt(cursor
														.getColumnIndex("fk_ChemistGlCode")));
								productsJsonObj
								.put("dtMsgDate",
										cursor.getString(cursor
												.getColumnIndex("dtMsgDate")));

								productsJsonObj
								.put("ref_ProductGLCode",
										cursor.getInt(cursor
												.getColumnIndex("ref_ProductGLCode")));
								productsJsonObj
								.put("intQty",
										cursor.getInt(cursor
												.getColumnIndex("intQty")));
								
								// Only a SQL NULL is replaced with "" here. Text stored as "null"
								// is passed through unchanged, which differs from the other
								// exports.
								productsJsonObj
								.put("dtEntryDate",
										cursor.getString(cursor
														.getColumnIndex("dtEntryDate")) != null ? cursor
												.getString(cursor
														.getColumnIndex("dtEntryDate"))
												: "");
								productsJsonObj
										.put("dtLastUpdatedDate",
												cursor.getString(cursor
														.getColumnIndex("dtLastUpdatedDate")) != null ? cursor
														.getString(cursor
																.getColumnIndex("dtLastUpdatedDate"))
														: "");
								productsJsonObj
										.put("chrDeleteFlag",
												cursor.getString(cursor
														.getColumnIndex("chrDeleteFlag")) != null ? cursor
														.getString(cursor
																.getColumnIndex("chrDeleteFlag"))
														: "");

								productsJsonObj
										.put("chrSyncFlag",
												cursor.getString(cursor
														.getColumnIndex("chrSyncFlag")) != null ? cursor
														.getString(cursor
																.getColumnIndex("chrSyncFlag"))
														: "");
								// This column is sent as a string, even though its name matches
								// the integer employee codes elsewhere.
								productsJsonObj
										.put("fk_EmpGlCode_SyncBy",
												cursor.getString(cursor
														.getColumnIndex("fk_EmpGlCode_SyncBy")) != null ? cursor
														.getString(cursor
																.getColumnIndex("fk_EmpGlCode_SyncBy"))
														: "");

								// The cursor advances inside the try, after all puts have
								// succeeded for the current row.
								cursor.moveToNext();
							} catch (JSONException err) {
								err.printStackTrace();
								productsJsonObj = null;
							}

							if (productsJsonObj != null) {
								productsArray.put(productsJsonObj);
							}
						}
					}
				}
			} else {
				productsArray = null;
			}
			cursor.close();
		}
		return productsArray;
	}// end function getChemistStockQtyJson

	/**
	 * This builds the chemist type list for a picker. When the table has rows, the first entry is
	 * a placeholder with code 0 labelled by selectString, followed by the real types. When the
	 * table is empty, the list is empty with no placeholder, and null is never returned.
	 */
	public ArrayList<ChemistType> getChemistTypeData(String selectString) {
		Cursor cursor = null;
		ArrayList<ChemistType> chemisttypelist = new ArrayList<ChemistType>();

		String sql = "SELECT DISTINCT intGlCode, "
				+ "varTypeName"
				+ " FROM Various_Type_Mst ORDER BY lower(" + "varTypeName"
				+ ") ASC ;";
		cursor = db.rawQuery(sql, null);

		if (cursor != null) {
			if (cursor.getCount() > 0) {

				ChemistType chemisttypsobj = new ChemistType();

				chemisttypsobj.setIntGlCode(0);
				// Appending "" turns a null selectString into the text "null" instead of storing
				// null.
				chemisttypsobj.setVarTypeName(selectString + "");
				chemisttypelist.add(chemisttypsobj);

				if (cursor.moveToFirst()) {
					do {
						chemisttypsobj = new ChemistType();
						chemisttypsobj
								.setIntGlCode(cursor.getInt(cursor.getColumnIndex("intGlCode")));
						chemisttypsobj
								.setVarTypeName(cursor.getString(cursor
										.getColumnIndex("varTypeName")));
						chemisttypelist.add(chemisttypsobj);

					} while (cursor.moveToNext());

				}

			}

		}

		if (cursor != null)
			cursor.close();

		return chemisttypelist;
	}

	public JSONArray getChemistVisitJsonRecords() {
		Cursor cursor = null;
		JSONArray productsArray = null;
		JSONObject addObj = null;
		int totalRecords = 0;
		String sql = "SELECT * FROM Chemist_Visits"
				+ " WHERE chrSyncFlag"
				+ " = 'Y' ORDER BY intGlCode" + " ASC";
		cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				totalRecords = cursor.getCount();
				cursor.moveToFirst();
				productsArray = new JSONArray();

				for (int i = 0; i < totalRecords; i++, cursor.moveToNext()) {
					int intGlCode = cursor
							.getInt(cursor
									.getColumnIndex("intGlCode"));
					int fk_ChemistGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_ChemistGlCode"));
					int fk_EmpGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_EmpGlCode"));
					String dtMsgDate = cursor.getString(cursor
							.getColumnIndex("dtMsgDate"));
					String varRemarks = cursor.getString(cursor
							.getColumnIndex("varRemarks"));
					String dtEntryDate = cursor.getString(cursor
							.getColumnIndex("dtEntryDate"));
					String chrDeleteFlag = cursor.getString(cursor
							.getColumnIndex("chrDeleteFlag"));
					String chrSyncFlag = cursor.getString(cursor
							.getColumnIndex("chrSyncFlag"));
					int fk_PersonGlCode = cursor
							.getInt(cursor
									.getColumnIndex("fk_PersonGlCode"));
					
					String varLocationLatitude = cursor.getString(cursor
							.getColumnIndex("varLocationLatitude"));
					String varLocationLongitude = cursor.getString(cursor
							.getColumnIndex("varLocationLongitude"));
					String chrLocationType = cursor.getString(cursor
							.getColumnIndex("chrLocationType"));

					String varVisitRegisterPlace = cursor.getString(cursor.getColumnIndex("varVisitRegisterPlace"));
					String chrRegisterPlaceUpdate = cursor.getString(cursor.getColumnIndex("chrRegisterPlaceUpdate"));

					
					String varTime = cursor.getString(cursor
							.getColumnIndex("varTime"));

					try {
						addObj = new JSONObject();
						addObj.put("intGlCode", intGlCode);
						addObj.put("fk_ChemistGlCode",
								fk_ChemistGlCode);
						addObj.put("fk_EmpGlCode",
								fk_EmpGlCode);

						if (dtMsgDate != null
								&& !dtMsgDate.equalsIgnoreCase("null"))
							addObj.put("dtMsgDate",
									dtMsgDate);
						else
							addObj.put("dtMsgDate", "");
						if (varRemarks != null
								&& !varRemarks.equalsIgnoreCase("null"))
							addObj.put("varRemarks",
									varRemarks);
						else
							addObj.put("varRemarks", "");
						if (dtEntryDate != null
								&& !dtEntryDate.equalsIgnoreCase("null"))
							addObj.put("dtEntryDate",
									dtEntryDate);
						else
							addObj.put("dtEntryDate", "");
						if (chrDeleteFlag != null
								&& !chrDeleteFlag.equalsIgnoreCase("null"))
							addObj.put("chrDeleteFlag",
									chrDeleteFlag);
						else
							addObj.put("chrDeleteFlag", "");
						if (chrSyncFlag != null
								&& !chrSyncFlag.equalsIgnoreCase("null"))
							addObj.put("chrSyncFlag",
									chrSyncFlag);
						else
							addObj.put("chrSyncFlag", "");

						addObj.put("fk_PersonGlCode",
								fk_PersonGlCode);
						if (varLocationLatitude != null
								&& !varLocationLatitude
										.equalsIgnoreCase("null"))
							addObj.put(
									"varLocationLatitude",
									varLocationLatitude);
						else
							addObj.put("varLocationLatitude", "");

						if (varLocationLongitude != null
								&& !varLocationLongitude
										.equalsIgnoreCase("null"))
							addObj.put(
									"varLocationLongitude",
									varLocationLongitude);
						else
							addObj.put(
									"varLocationLongitude", "");

						if (chrLocationType != null
								&& !chrLocationType
										.equalsIgnoreCase("null"))
							addObj.put(
									"chrLocationType",
									chrLocationType);
						else
							addObj.put(
									"chrLocationType", "");

						if (varVisitRegisterPlace != null
								&& !varVisitRegisterPlace
										.equalsIgnoreCase("null"))
							addObj.put("varVisitRegisterPlace", varVisitRegisterPlace);
						else
							addObj.put("varVisitRegisterPlace", "");

						if (chrRegisterPlaceUpdate != null
								&& !chrRegisterPlaceUpdate
										.equalsIgnoreCase("null"))
							addObj.put("chrRegisterPlaceUpdate", chrRegisterPlaceUpdate);
						else
							addObj.put("chrRegisterPlaceUpdate", "");
						if (varTime != null
								&& !varTime.equalsIgnoreCase("null"))
							addObj.put("varTime", varTime);
						else
							addObj.put("varTime", "");
						
						productsArray.put(addObj);
					} catch (JSONException err) {
						err.printStackTrace();
						return null;
					}

				}
			} else {
				productsArray = null;
			}
			cursor.close();
		}
		return productsArray;
	}
	
	/**
	 * Returns null, not an empty list, when Chemist_Category has no rows. Every category starts
	 * checked.
	 */
	public ArrayList<clsVisitedMedSpe> getChemist_Category() {
		Cursor cursor = null;
		ArrayList<clsVisitedMedSpe> msList = null;
		String query = "SELECT Distinct " + "intGlCode" + " as code, "
				+ "varCatName" + " as name FROM "
				+ "Chemist_Category" + " Order By " + "varCatName";
		cursor = db.rawQuery(query, null);
		if (cursor != null && cursor.getCount() > 0) {
			msList = new ArrayList<clsVisitedMedSpe>();
			if (cursor.moveToFirst()) {
				do {
					clsVisitedMedSpe msObj = new clsVisitedMedSpe();
					msObj.setCode(cursor.getInt(cursor.getColumnIndex("code")));
					msObj.setName(cursor.getString(cursor.getColumnIndex("name")));
					msObj.setChecked(true);
					msList.add(msObj);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return msList;
	}

	/**
	 * Counts doctors in the given city and returns the count as text. A COUNT query always yields
	 * one row, so the result is the count itself, and "0" when none match.
	 */
	public String getCityCount(int cityGLCode) {
		String cityCount = "0";
		Cursor cursor = null;
		
		String sql = "SELECT Count(DD.intGlCode) AS cityCount FROM Doctor_Details AS DD WHERE DD.fk_CityGlCode = "+cityGLCode;
		cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					int cityCnt = cursor.getInt(cursor.getColumnIndex("cityCount"));
					if(cityCnt > 0){
						cityCount = String.valueOf(cityCnt);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return cityCount;
	}
	
	/**
	 * Returns the city name, or "" when the code matches no row. If several rows match, only the
	 * first is used.
	 */
	public String getCityName(int cityGLCode) {
		String cityName = "";
		Cursor cursor = null;
		
		String sql = "select "+"varCityName"+" FROM "+ "City_Mst" +" Where "+"intGlCode"+"="+cityGLCode;
		cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			cityName += cursor.getString(cursor.getColumnIndex("varCityName"));
		}
		cursor.close();
		return cityName;
	}
	
	
	/**
	 * This works in two passes. First it finds the distinct cities planned on selectedDates. Then,
	 * for each city, it loads that city's name and the planned days in the given month for the
	 * planned employee. Each city yields at most one entry, and cities with no matching plan rows
	 * are left out.
	 */
	public ArrayList<WorkingDaysFLObject> getCityNameTPViewFinal(int fk_EmpGlCode_Planned, int fk_EmpGlCode_With, String dtPlannedMonth, int dtPlannedYear, String selectedDates){
		ArrayList<WorkingDaysFLObject> listCityNames = new ArrayList<WorkingDaysFLObject>();
		List<Integer> listCityGLCodes = new ArrayList<Integer>();
		
		
		listCityNames.clear();
		listCityGLCodes.clear();
		
		Cursor cursor = null;
		String sql;
		
		sql = "select distinct TF.fk_CityGlCode as cityCode from TourPlan_Final AS TF where  TF.dtPlannedDate = ?";
		// selectedDates is bound as a parameter, so it must match the stored dtPlannedDate text
		// exactly.
		cursor = db.rawQuery(sql, new String[] { String.valueOf(selectedDates) });
	
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				int cityCode = cursor.getInt(cursor.getColumnIndex("cityCode"));
				// Codes of 0 or below, including a NULL read as 0, are skipped before the per-city
				// queries run.
				if(cityCode > 0){
					listCityGLCodes.add(cursor.getInt(cursor.getColumnIndex("cityCode")));
				}
				cursor.moveToNext();
			}
		}
		
		if(cursor != null) {
			cursor.close();
		}
		
		if(listCityGLCodes.size() > 0){
			for(int j=0;j<listCityGLCodes.size();j++){
				// A positive fk_EmpGlCode_With narrows the plans to that companion. Otherwise
				// plans with any companion of the planned employee are included.
				if (fk_EmpGlCode_With > 0) {
					// substr(dtPlannedDate, 9, 2) takes characters 9 and 10, which is the day in a
					// yyyy-MM-dd value. The inner query gives one row per city and planned date,
					// and the outer group_concat joins the days with commas. For example, days 07
					// and 15 give "07,15". The inner DISTINCT keeps several doctors in the same
					// city from repeating a day.
					sql = "Select code,cityName, group_concat(datesDb,',') AS datesDb FROM (\n"
							+ "SELECT DISTINCT \n"
							+ "  CM.intGlCode  AS code,\n"
							+ "  CM.varCityName AS cityName,\n"
							+ "  ifnull(substr(TF.dtPlannedDate, 9, 2), '') AS datesDb \n"
							+ "FROM Doctor_Details AS DD\n"
							+ "  INNER JOIN City_Mst AS CM ON DD.fk_CityGlCode = CM.intGlCode\n"
							+ "  INNER JOIN TourPlan_Final AS TF ON DD.fk_EmpGlCode_BE = TF.fk_EmpGlCode_With\n"
							+ "                                     AND TF.fk_EmpGlCode_Planned = " + fk_EmpGlCode_Planned + "\n"
							+ "                               AND TF.fk_EmpGlCode_With = " + fk_EmpGlCode_With + "\n"
							+ "                                     AND TF.fk_CityGlCode = CM.intGlCode\n"
							+ "                                     AND (TF.chrDeleted = 'N'\n"
							+ "                                          OR TF.chrDeleted IS NULL\n"
							+ "                                          OR TF.chrDeleted = '')\n"
							+ "                                     AND TF.dtPlannedMonth = ?\n"
							+ "                                     AND TF.fk_CityGlCode = " + listCityGLCodes.get(j) +  "\n" 
							+ "GROUP BY CM.intGlCode, CM.varCityName, TF.dtPlannedDate\n"
							+ "ORDER BY CM.varCityName)";
					
					
				} else {
					
					
					// This is the same query as above without the fk_EmpGlCode_With filter.
					sql = "Select code,cityName, group_concat(datesDb,',') AS datesDb FROM (\n"
							+ "SELECT DISTINCT \n"
							+ "  CM.intGlCode  AS code,\n"
							+ "  CM.varCityName AS cityName,\n"
							+ "  ifnull(substr(TF.dtPlannedDate, 9, 2), '') AS datesDb \n"
							+ "FROM Doctor_Details AS DD\n"
							+ "  INNER JOIN City_Mst AS CM ON DD.fk_CityGlCode = CM.intGlCode\n"
							+ "  INNER JOIN TourPlan_Final AS TF ON DD.fk_EmpGlCode_BE = TF.fk_EmpGlCode_With\n"
							+ "                                     AND TF.fk_EmpGlCode_Planned = " + fk_EmpGlCode_Planned + "\n"
							+ "                                     AND TF.fk_CityGlCode = CM.intGlCode\n"
							+ "                                     AND (TF.chrDeleted = 'N'\n"
							+ "                                          OR TF.chrDeleted IS NULL\n"
							+ "                                          OR TF.chrDeleted = '')\n"
							+ "                                     AND TF.dtPlannedMonth = ?\n"
							+ "                                     AND TF.fk_CityGlCode = " + listCityGLCodes.get(j) +  "\n" 
							+ "GROUP BY CM.intGlCode, CM.varCityName, TF.dtPlannedDate\n"
							+ "ORDER BY CM.varCityName)";
					
				}

				// planned month is bound as "year-month-01"
				cursor = db.rawQuery(sql, new String[] { dtPlannedYear + "-" + dtPlannedMonth + "-01" });
				// dtPlannedMonth is joined in as given, so it must already carry the stored form
				// of the month. For example, "5" and "05" produce different bound strings, and
				// only one of them can match.
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							int cityCode = cursor.getInt(cursor.getColumnIndex("code"));
							String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
							String selectedDts = cursor.getString(cursor.getColumnIndex("datesDb"));
							// The outer query has no GROUP BY, so it returns one row even when
							// nothing matches. In that case code, cityName and datesDb are NULL.
							// cityCode is then read as 0, and because that check comes first, the
							// equalsIgnoreCase calls are never reached with a null name or null
							// dates.
							if(cityCode > 0 && !cityName.equalsIgnoreCase("") && !selectedDts.equalsIgnoreCase("")){
								
								WorkingDaysFLObject WorkingDaysFLObj = new WorkingDaysFLObject();
								
								WorkingDaysFLObj.setIntGlCode(cityCode);
								WorkingDaysFLObj.setCityName(cityName);
								// Dates that hold only whitespace are stored as "".
								if(selectedDts.trim().length() > 0){
									WorkingDaysFLObj.setSelectedDates(selectedDts);
								} else {
									WorkingDaysFLObj.setSelectedDates("");
								}
									
								// Every returned city starts unchecked.
								WorkingDaysFLObj.setChecked(false);
								
								listCityNames.add(WorkingDaysFLObj);
								
							}
						} while (cursor.moveToNext());
					
					}

				}

				// The cursor is closed on each pass, because the next city's query reassigns it.
				if (cursor != null)
					cursor.close();
			
			}
		}
		
		return listCityNames;
	}
	
}
