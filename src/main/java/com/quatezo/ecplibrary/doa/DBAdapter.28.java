package com.quatezo.ecplibrary.doa;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.RightObject;
import java.util.ArrayList;
import java.util.Date;
import unnamed.CommonUtils;
import unnamed.AppConstants;

@SuppressWarnings({"WeakerAccess", "unused"})
@SuppressLint("Range")
public class DBAdapter {
	
	public SQLiteDatabase db;


	/* Get data For Third Level Relation Filter */
	public Cursor getThirdLevelRelationId(String parentRelation, String childRelation, int itemId, int itemName,int itemDesignation, String itemType ) {
		Cursor mCursor = null;
		String queryString = "";
		String[] queryArgs;

		String varCustType3 = itemType;
		CommonUtils.log(5, "varCustType3", "-->" + " " + varCustType3);

		final String todayDate = CommonUtils.formatDate(new Date());

		if (parentRelation.equalsIgnoreCase("Today")) {
			// The order of the bound values must match the order of the "?" marks in every Today
			// query: visit date first, then customer type.
			queryArgs = new String[]{todayDate, varCustType3};

			// itemDesignation holds the speciality or category code for the child filter, itemId
			// the designation and itemName the employee. The Stockist branch ignores
			// itemDesignation.
			if (childRelation.equalsIgnoreCase("Speciality")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DD.fk_MedSpecGlCode  = "
						+ itemDesignation +" and DV.dtDate = ? and DV.fk_DesiGlCode = "
						+ itemId + " and DV.fk_EmpGlCode = " + itemName
						 + " AND DV.varCustType = ?  order by DD.varDrName";

			} else if (childRelation.equalsIgnoreCase("Category") && varCustType3.equalsIgnoreCase("DR")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DD.fk_DCGlCode  = "
						+ itemDesignation + " and DV.dtDate = ? and DV.fk_DesiGlCode = "
						+ itemId + " and DV.fk_EmpGlCode = " + itemName
						+ " AND DV.varCustType = ?  order by DD.varDrName";

			} else if (childRelation.equalsIgnoreCase("Category") && varCustType3.equalsIgnoreCase("CH")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DD.fk_ChemistCatGlCode  = "
						+ itemDesignation + " and DV.dtDate = ? and DV.fk_DesiGlCode = "
						+ itemId + " and DV.fk_EmpGlCode = " + itemName
						+ " AND DV.varCustType = ?  order by DD.varChemistName";

			} else if (varCustType3.equalsIgnoreCase("ST")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DV.dtDate = ? and DV.fk_DesiGlCode =" + itemId
						+ " and DV.fk_EmpGlCode = " + itemName
						+ " AND DV.varCustType = ?  order by DD.varStockistName";

			}

		} else {
			// Only the customer type is bound here because none of the non-Today queries filter on
			// the visit date.
			queryArgs = new String[]{varCustType3};

			if (childRelation.equalsIgnoreCase("Speciality")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DD.fk_MedSpecGlCode  = "
						+ itemDesignation + " and DV.fk_DesiGlCode = "
						+ itemId + " and DV.fk_EmpGlCode = " + itemName
						+ " AND DV.varCustType = ?  order by DD.varDrName";

			} else if (childRelation.equalsIgnoreCase("Category") && varCustType3.equalsIgnoreCase("DR")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DD.fk_DCGlCode  = "
						+ itemDesignation + " and DV.fk_DesiGlCode = "
						+ itemId + " and DV.fk_EmpGlCode = " + itemName
						+ " AND DV.varCustType = ?  order by DD.varDrName";

			} else if (childRelation.equalsIgnoreCase("Category") && varCustType3.equalsIgnoreCase("CH")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DD.fk_ChemistCatGlCode  = "
						+ itemDesignation + " and DV.fk_DesiGlCode = "
						+ itemId + " and DV.fk_EmpGlCode = " + itemName
						+ " AND DV.varCustType = ?  order by DD.varChemistName";

			} else if (varCustType3.equalsIgnoreCase("ST")) {
				queryString = "SELECT Distinct DD.intGlCode as code FROM Doctor_Visit as DV inner join " + getTableNameFromCustType(varCustType3) + " as DD on DD.intGlCode = DV.fk_DrGlCode where DV.fk_DesiGlCode = " + itemId
						+ " AND DV.fk_EmpGlCode = " + itemName + " AND DV.varCustType = ?  order by DD.varStockistName";

			}

		}

		// If no branch matched, the query stays empty and the method returns null instead of a
		// cursor, so callers must check for null.
		if (!queryString.equalsIgnoreCase("")) {
			mCursor = db.rawQuery(queryString, queryArgs);
		}

		CommonUtils.log(5, "queryString3", "-->" + " " + queryString);

		return mCursor;
	}
	// A flag of 1 reads the punch-in column and any other value reads the punch-out column. The
	// result is an empty string when there is no punch row for the date.
	public String getTime(String date, final int flag) {
		String elapsedTime = "";
		String columnName;
		if(flag == 1)
		{
			columnName = "dtStartDate";
		}
		else
		{
			columnName = "dtEndDate";
		}

		int fkEmpCode = getFkEmpGlCode();
		String query = "SELECT " + columnName + " FROM DayPunch_Location\n WHERE dtDate = ?"
				+ "  AND  fk_EmpGlCode = " + fkEmpCode;
		Cursor mCursor = db.rawQuery(query, new String[]{date});
		if (mCursor != null && mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				// If several rows match, the value from the last row is the one returned.
				do {
					elapsedTime = mCursor.getString(mCursor.getColumnIndex(columnName));
				} while (mCursor.moveToNext());
			}
		}
		if (mCursor != null)
			mCursor.close();
		return elapsedTime;
	}

	public int getTotalVisitCountChemist(String fullDate) {
		int visitCount = 0;
		String query = "select count(*) as Total_Visit " + " from "
				+ "Chemist_Visits" + " where "
				+ "dtMsgDate" + " = ?"
				+ " and " + "chrDeleteFlag"
				+ " = 'N' " ;
		Cursor crs = db.rawQuery(query, new String[]{fullDate});
		int loopCount = crs.getCount();
		if (loopCount > 0) {
			if (crs.moveToFirst()) {
				do {
					// count(*) yields a single row, so this loop runs once.
					visitCount = crs.getInt(crs.getColumnIndex("Total_Visit"));
				} while (crs.moveToNext());
			}
		}
		crs.close();
		return visitCount;
	}

	public int getTotalVisitCountDoctor(String fullDate) {
		int visitCount = 0;
		// Only plain doctor visits are counted: rows with no reason code (null or 0) and a
		// non-empty doctor reference.
		String query = "select count(*) as Total_Visit " + " from "
				+ "SMS_System" + " where " +"(ref_SMSReasonGlCode is null OR ref_SMSReasonGlCode is 0) and "
				+ "dtMsgDate" + " = ?"
				+ " and (ref_DrGlCode is not null and ref_DrGlCode != '') " +"and " + "chrDeleteFlag"
				+ " = 'N' " ;
		Cursor crs = db.rawQuery(query, new String[]{fullDate});
		int loopCount = crs.getCount();
		if (loopCount > 0) {
			if (crs.moveToFirst()) {
				do {
					visitCount = crs.getInt(crs.getColumnIndex("Total_Visit"));
				} while (crs.moveToNext());
			}
		}
		crs.close();
		return visitCount;
	}

	public int getTotalVisitCountStockist(String fullDate) {
		int visitCount = 0;
		String query = "select count(*) as Total_Visit " + " from "
				+ "Stockist_Visits" + " where "
				+ "dtMsgDate" + " = ?"
				+ " and " + "chrDeleteFlag"
				+ " = 'N' " ;

		Cursor crs = db.rawQuery(query, new String[]{fullDate});
		// count(*) always returns exactly one row, so moving to the first row without a check is
		// enough here.
		crs.moveToFirst();
		visitCount = crs.getInt(crs.getColumnIndex("Total_Visit"));
		crs.close();

		return visitCount;
	}


	public String getUserName() {

		String query = "SELECT varUsername FROM " + "Login";
		Cursor mCursor = db.rawQuery(query, null);
		String userName = "";

		// Only the first Login row is read. A missing row or a null name returns an empty string.
		if (mCursor != null && mCursor.moveToFirst()) {
			userName = mCursor.getString(mCursor.getColumnIndex("varUsername"));
		}
		if (mCursor != null)
			mCursor.close();

		return (userName == null ? "" : userName);
	}

	/* Get Vacant Employee Ids */
	public String getVacantEmployeeIds() {
		ArrayList<Integer> vacantEmpIds = new ArrayList<Integer>();

		// Only employees with designation code 4 that are marked vacant are included.
		final String query = "SELECT intGlCode, varEmpName" + " FROM "
				+ "Employee_Mst" + " WHERE " + "fk_DesiGlCode" + " = "
				+ 4 + " AND "  + "chrVacant" + " = '"
				+ "Y"  + "'" + " ORDER BY "
				+ "varEmpName";
		final Cursor mCursor = db.rawQuery(query, null);
		if (mCursor != null && mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				do {
					vacantEmpIds.add(mCursor.getInt(mCursor
							.getColumnIndex("intGlCode")));
				} while (mCursor.moveToNext());
			}
			mCursor.close();
		}
		final StringBuilder builder = new StringBuilder();
		if(vacantEmpIds.size() > 0){
			builder.append(vacantEmpIds.toString().replaceAll("[\\[\\]]", ""));
		}
		return builder.toString();
	}


	public Cursor getVisitDataChemist(int iGLCode, String date) {

		Cursor mCursor = null;

		// Both "?" marks take the same date: the first filters the gift/sample date in the join,
		// the second the visit date. The product, sample and gift joins are split by chrType, so
		// each row fills only one of those column groups.
		String query = "SELECT SS.varTime, SS.varRemarks,\n"
				+ "       SS.intglCode,\n"
				+ "       DG.chrtype,\n"
				+ "       PM.intGlcode AS Product_intGlcode,\n"
				+ "       PM.varProductname,\n"
				+ "       SM.intglcode AS Sample_intGlcode,\n"
				+ "       SM.varProductname AS Samples,\n"
				+ "       DG.intqty,\n"
				+ "       GM.intglcode AS Gift_intGlcode,\n"
				+ "       GM.vargiftname\n"
				+ "  FROM Chemist_Visits AS SS\n"
				+ "       LEFT JOIN Chemist_GiftSample AS DG\n"
				+ "              ON DG.fk_ChannelGlCode = "
				+ iGLCode
				+ " \n"
				+ "AND\n"
				+ "DG.fk_ChannelGlCode = SS.fk_ChemistGlCode \n"
				+ "AND\n"
				+ "DG.dtgivendate = ? \n"
				+ "AND\n"
				+ "DG.chrdeleteflag = 'N'\n"
				+ "       LEFT JOIN Product_Mst AS PM\n"
				+ "              ON DG.ref_Productglcode = PM.intglcode \n"
				+ "AND\n"
				+ "DG.chrType = 'P'\n"
				+ "       LEFT JOIN Product_Mst AS SM\n"
				+ "              ON DG.ref_Productglcode = SM.intglcode \n"
				+ "AND\n"
				+ "DG.chrType = 'S'\n"
				+ "       LEFT JOIN Gift_Mst AS GM\n"
				+ "              ON DG.ref_giftglcode = GM.intglcode AND GM.chrActiveForCH = 'Y' \n"
				+ "AND\n" + "DG.chrType = 'G' \n" + "AND\n"
				+ "GM.chrActive = 'Y'\n" + " WHERE SS.fk_ChemistGlCode = "
				+ iGLCode + " \n" + "       AND\n"
				+ "       SS.dtmsgdate = ? \n"
				+ "       AND\n" + "       SS.chrdeleteflag = 'N';\n";

		// The cursor is returned already on its first row; the caller reads from it and closes it.
		mCursor = db.rawQuery(query, new String[]{date, date});
		mCursor.moveToFirst();

		return mCursor;

	}
	public Cursor getVisitDataChemistStock(int iGLCode,String date){

		Cursor mCursor = null;

		// This uses an INNER JOIN, so a visit with no stock rows for that date returns no rows at
		// all.
		String query = "SELECT SS.varRemarks,\n" + "       SS.intglCode,\n"
				+ "       SM.intglcode AS Sample_intGlcode,\n"
				+ "       SM.varProductname AS Samples,\n"
				+ "       DG.intQty\n" + "  FROM Chemist_Visits AS SS\n"
				+ "       INNER JOIN Chemist_Product_Stock AS DG\n"
				+ "              ON DG.fk_ChemistGlCode = " + iGLCode + " \n"
				+ "AND\n"
				+ "DG.fk_ChemistGlCode = SS.fk_ChemistGlCode \n"
				+ "AND\n"
				+ "DG.dtMsgDate = ? \n"
				+ "AND\n"
				+ "DG.chrdeleteflag = 'N'\n"
				+ "       LEFT JOIN Product_Mst AS SM\n"
				+ "              ON DG.ref_Productglcode = SM.intglcode\n"
				+ " WHERE SS.fk_ChemistGlCode = " + iGLCode + " \n"
				+ "       AND\n"
				+ "       SS.dtmsgdate = ? \n"
				+ "       AND\n" + "       SS.chrdeleteflag = 'N';";

		mCursor = db.rawQuery(query, new String[]{date, date});
		mCursor.moveToFirst();

		return mCursor;
	}
	public Cursor getVisitDataStockist(int iGLCode, String date) {
		
		Cursor mCursor = null;
		
		// This matches the chemist query but filters gifts on chrActiveForST. The two bound dates
		// are the given date and the visit date.
		final String query = "SELECT SS.varTime, SS.varRemarks,\n"
				+ "       SS.intglCode,\n"
				+ "       DG.chrtype,\n"
				+ "       PM.intGlcode AS Product_intGlcode,\n"
				+ "       PM.varProductname,\n"
				+ "       SM.intglcode AS Sample_intGlcode,\n"
				+ "       SM.varProductname AS Samples,\n"
				+ "       DG.intqty AS intqty,\n"
				+ "       GM.intglcode AS Gift_intGlcode,\n"
				+ "       GM.vargiftname AS vargiftname\n"
				+ "  FROM Stockist_Visits AS SS\n"
				+ "       LEFT JOIN Stockist_GiftSample AS DG\n"
				+ "              ON DG.fk_ChannelGlCode = " + iGLCode + " \n"
				+ "AND\n"
				+ "DG.fk_ChannelGlCode = SS.fk_StockistGlCode \n"
				+ "AND\n" + "DG.dtgivendate = ? \n"
				+ "AND\n" + "DG.chrdeleteflag = 'N'\n"
				+ "       LEFT JOIN Product_Mst AS PM\n"
				+ "              ON DG.ref_Productglcode = PM.intglcode \n"
				+ "AND\n" + "DG.chrType = 'P'\n"
				+ "       LEFT JOIN Product_Mst AS SM\n"
				+ "              ON DG.ref_Productglcode = SM.intglcode \n"
				+ "AND\n" + "DG.chrType = 'S'\n"
				+ "       LEFT JOIN Gift_Mst AS GM\n"
				+ "              ON DG.ref_giftglcode = GM.intglcode AND GM.chrActiveForST = 'Y' \n"
				+ "AND\n" + "DG.chrType = 'G' \n" + "AND\n"
				+ "GM.chrActive = 'Y'\n"
				+ " WHERE SS.fk_StockistGlCode = " + iGLCode + " \n"
				+ "       AND\n" + "       SS.dtmsgdate = ? \n"
				+ "       AND\n" + "       SS.chrdeleteflag = 'N';\n";
		
		mCursor = db.rawQuery(query, new String[]{date, date});
		mCursor.moveToFirst();
		return mCursor;
	}

	public Cursor getVisitSettingData() {
		Cursor mCursor = null;

		final String query = "SELECT DISTINCT * From "
				+ "Visit_Date_Setting" + " ";

		mCursor = db.rawQuery(query, null);
		// The cursor is moved to its first row only when it has rows. The caller must check the
		// count and close the cursor.
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
		}

		return mCursor;
	}

	public boolean getVisitSettingDatabyName(String selectedas) {
		Cursor mCursor = null;

		final String query = "SELECT DISTINCT T.chrVisible as chrVisible From "
				+ "Visit_Date_Setting" + " as T where T.varVisitType = ? ";

		boolean chrVisible = false;

		mCursor = db.rawQuery(query, new String[]{selectedas});
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();

			String valChrVisible = mCursor.getString(mCursor.getColumnIndex("chrVisible"));

			// Only a value of "Y" in any letter case counts as visible. A missing row gives false.
			if(!valChrVisible.equalsIgnoreCase("") && valChrVisible.equalsIgnoreCase("Y"))
				chrVisible = true;

		}
		if (mCursor != null)
			mCursor.close();

		return chrVisible;
	}

	/* Get Visit Data Of Doctor Visit List */
	public Cursor getVisitedDoctorListData(String fullDate, int fkEmpLevel,
										   String drCatGlCodes, int fkDesiGlCode) {
		Cursor mCursor = null;
		String drCatFilterId = "";
		final ArrayList<String> queryArgs = new ArrayList<String>();
		// Placeholders are built in the same order as their values: the category ids, then the
		// plan date, then the LIKE date. This follows the order of the "?" marks in the SQL text.
		// For example, "2, 5" gives "?, ?" with the arguments ["2", "5"].
		if (!drCatGlCodes.trim().equalsIgnoreCase("")) {
			final StringBuilder placeholders = new StringBuilder();
			for (String drCatId : drCatGlCodes.split(",")) {
				if (placeholders.length() > 0)
					placeholders.append(", ");
				placeholders.append("?");
				queryArgs.add(drCatId.trim());
			}
			drCatFilterId = "AND DC.intGlCode IN (" + placeholders + ") ";
		}

		String varEmpGlCodeBE = "";

		// A level of 0 or less adds no business-executive filter.
		varEmpGlCodeBE = (fkEmpLevel > 0) ? "AND DD.fk_EmpGlCode_BE = " + fkEmpLevel + " " : "";

		String dcpSubQuery = "";
		// When this flag is set, only doctors planned for fullDate are listed. The plan date must
		// be added after the category ids and before the LIKE date.
		if (checkFlagLableMst("chrDPCVisitAllowBasedOnPlan")) {
			dcpSubQuery = " INNER JOIN Daily_Call_Plan AS DCP ON DCP.fk_DrGlCode = DD.intGlCode "
					+ "     AND DCP.dtPlanDate = ? ";
			queryArgs.add(fullDate);
		}


		String query = "SELECT DD.intGlCode AS intGlCode, DD.varDrName AS varDrName,DD.varDrCode AS varDrCode, DD.varSMSCode AS varSMSCode, DD.varInstitutionName AS varInstitutionName, MS.varSpeciality AS varSpeciality, DC.varCategory AS varCategory, DC.intGlCode AS intGlCodeDC, CM.varCityName AS varCityName,"
				+ "SS.ref_DrGlCOde, DD.varLocationLatitude AS varLocationLatitude, DD.varLocationLongitude AS varLocationLongitude, DD.hasLocation AS hasLocation, DD.varServiceGlCode as varServiceGlCode,"
				+ "DD.varVisualAidNotDisplay as varVisualAidNotDisplay,DD.chrVisitAllowed as chrVisitAllowed,"
				+ "CASE WHEN (SS.ref_DrGlCode is null OR SS.ref_DrGlCode = 0) THEN 'N' WHEN (SS.ref_DrGlCode is not null AND SS.ref_DrGlCode != 0) THEN 'R' "
				+ "END AS VisitRegister,  "
				+ " DCM.varCategoryName AS varCategoryNameDCM "
				+ "\n  FROM "
				+ "doctor_details" + " AS DD  inner join Employee_Mst as em on em.intGlCode = DD.fk_EmpGlCode_BE\n"
				+ (checkFlagLableMst(AppConstants.VACANT_EMPLOYEE_FLAG) ? " and em.chrVacant= 'Y' " : "")
				+ "INNER JOIN Medical_Speciality AS MS ON MS.intGLCode = DD.fk_MedSpecGlCode INNER JOIN Dr_Category AS DC ON DC.intGLCode = DD.fk_DcGlCode " + drCatFilterId
				+ "INNER JOIN City_Mst AS CM ON CM.intGLCode = DD.fk_CityGlCOde "
				+  dcpSubQuery +
				" LEFT JOIN Dr_Class_Mst AS DCM ON DCM.intGlCode = DD.fk_DrClassGlCode_3 "
				+ "\nLEFT JOIN sms_system AS SS ON SS.ref_drGlCode = DD.intGlCode  "
				+ " AND SS.fk_EmpGlCode = " + fkDesiGlCode + " WHERE SS.chrDeleteFlag = 'N' AND MS.chrMapped = 'Y' AND DD.chrReportingScreenVisibility = 'Y' AND SS.dtMsgDate like ? "
				+ varEmpGlCodeBE + "ORDER BY DD.varDrName";
		// The date is wrapped in "%" so that any dtMsgDate containing it matches, for example a
		// stored value with a time part.
		queryArgs.add("%" + fullDate + "%");

		// The caller owns the returned cursor and must close it.
		mCursor = db.rawQuery(query, queryArgs.toArray(new String[0]));
		return mCursor;
	}

	// Check Visual Aid Feedback by Fk Gls
	public String getVisualAidFeedBack(final String date, final int fkvamGl,
									   final int fkEmpGl, final int fkDrGl) {
		String FeedBack = "";
		final String query = "SELECT"
				+ "\n  varFeedback"
				+ "\nFROM Visual_Aids_Dr_Feedback_DayWise"
				+ "\nWHERE dtDate = ?"
				+ " AND fk_DrGlCode = "
				+ fkDrGl
				+ " AND fk_VAMGlCode = "
				+ fkvamGl
				+ " AND fk_EmpGlCode = " + fkEmpGl;
		final Cursor mCursor = db.rawQuery(query, new String[]{date});
		// The first matching feedback is returned, or an empty string when there is none.
		if (null != mCursor && mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				FeedBack = mCursor.getString(mCursor
						.getColumnIndex("varFeedback"));
			}
			mCursor.close();
		}
		return FeedBack;
	}
	// Check Visual Aid Feedback Count by Fk Gls
	public int getVisualAidFeedBackCount(final String date, final int fkvamGl,
									  final int fkEmpGl, final int fkDrGl) {
		int Count = 0;
		final String query = "SELECT"
				+ "\n  count(intGlCode) as Count"
				+ "\nFROM Visual_Aids_Dr_Feedback_DayWise"
				+ "\nWHERE dtDate = ?"
				+ " AND fk_DrGlCode = "
				+ fkDrGl
				+ " AND fk_VAMGlCode = "
				+ fkvamGl
				+ " AND fk_EmpGlCode = " + fkEmpGl;
		final Cursor mCursor = db.rawQuery(query, new String[]{date});
		// The count query always returns one row, so Count stays 0 only when nothing matches.
		if (null != mCursor && mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				Count = mCursor.getInt(mCursor
						.getColumnIndex("Count"));
			}
			mCursor.close();
		}
		return Count;
	}
	// The isShowPrdOnly flag limits the list to the PRD type. With requiredCustomization, a
	// synthetic entry is added last.
	public ArrayList<RightObject> getVisualAidType(boolean requiredCustomization, boolean isShowPrdOnly) {
		// For the Eris client, the TAG type row shows the TAG setting as its name instead of
		// varTypeName.
		final boolean isClientEris = getTAGName("Client Name").equalsIgnoreCase("eris");
		ArrayList<RightObject> showToDrVAType;
		String code ="";
		if(isClientEris){
			code = getTAGName("TAG");
		}
		String whereClause = isShowPrdOnly?" WHERE varTypeCode = 'PRD' ":"";
		ArrayList<RightObject> list = new ArrayList<>();
		final String query = "SELECT intGlCode, varTypeCode, varTypeName FROM Visual_Aids_Type_Mst " + whereClause
				+ " ORDER BY intGlCode";
		final Cursor mCursor = db.rawQuery(query, null);
		if (null != mCursor && mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				do {
					RightObject va = new RightObject();
					if(isClientEris){
						// The "TAG" type takes its display name from the client's TAG setting
						if(mCursor.getString(mCursor.getColumnIndex("varTypeCode")).equalsIgnoreCase("TAG")){
							va.setId(mCursor.getInt(mCursor.getColumnIndex("intGlCode")));
							va.setCode(mCursor.getString(mCursor.getColumnIndex("varTypeCode")));
							va.setName(code);
						}else
						{
							va.setId(mCursor.getInt(mCursor.getColumnIndex("intGlCode")));
							va.setCode(mCursor.getString(mCursor.getColumnIndex("varTypeCode")));
							va.setName(mCursor.getString(mCursor.getColumnIndex("varTypeName")));
						}
					}
					else {
						va.setId(mCursor.getInt(mCursor.getColumnIndex("intGlCode")));
						va.setCode(mCursor.getString(mCursor.getColumnIndex("varTypeCode")));
						va.setName(mCursor.getString(mCursor.getColumnIndex("varTypeName")));
					}
					list.add(va);

				} while (mCursor.moveToNext());
			}
			mCursor.close();
		}
		if (requiredCustomization) {
			RightObject va = new RightObject();
			va.setChecked(false);
			// The Customization entry uses the fixed id and code 111. It is not a table row, so it
			// comes after all rows from Visual_Aids_Type_Mst.
			va.setId(111);
			va.setCode("111");
			va.setName("Customization");
			list.add(va);
		}
		showToDrVAType = list;
		return showToDrVAType;

	}

	public Cursor getWelcomeInfo(){
		// Returns the login row positioned on its first record when one exists. The caller closes
		// the cursor.
		Cursor  mCursor =
				db.rawQuery("select varPersonName , varUsername, varLastSyncTime from Login;", null);

		if(mCursor != null && mCursor.getCount() > 0)
			mCursor.moveToFirst();

		return mCursor;
	}
}
