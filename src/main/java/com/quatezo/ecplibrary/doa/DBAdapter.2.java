package com.quatezo.ecplibrary.doa;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.quatezo.ecplibrary.models.LoginDataModel;
import java.util.ArrayList;
import unnamed.AppConstants;
import unnamed.NetworkUtils;

/**
 * Helper over a shared SQLiteDatabase; nearly every "delete" here is a soft delete that sets
 * chrDeleteFlag = 'Y' and chrSyncFlag = 'Y' so the row is kept and marked to be synced, rather
 * than removed.
 */
public class DBAdapter {

	public SQLiteDatabase db;

	/**
	 * Soft-deletes a doctor visit for one date. When IsNW is true, only the POB rows are cleared,
	 * and the SMS_System, gift/sample and joint-visit rows are kept.
	 */
	public void Delete_Visit_All_Data(int DrGlCode,String VisitDate,boolean IsNW) {

		// The flag is read before any update, so both POB branches below see the same setting for
		// the whole call.
		boolean isUseDocPobRequest = checkFlagLableMst(AppConstants.FLAG_DOCTOR_POB_REQUEST);
		
		if (!IsNW) {
			try {
				ContentValues updatevalues = new ContentValues();
				updatevalues.put("chrSyncFlag","Y");
				updatevalues.put("chrDeleteFlag","Y");
				// The stored location is blanked along with the delete flag, so a deleted visit
				// row keeps no coordinates.
				updatevalues.put("varLocationLatitude","");
				updatevalues.put("varLocationLongitude","");
				updatevalues.put("chrLocationType","");
				String strWhereClause="dtMsgDate=?  and ref_DrGlCode = "+ DrGlCode;
				// Each update is in its own try block, so a failure on SMS_System still lets the
				// Dr_GiftSample update run.
				db.update("SMS_System", updatevalues, strWhereClause, new String[]{VisitDate});
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				ContentValues updatevalues = new ContentValues();
				updatevalues.put("chrSyncFlag","Y");
				updatevalues.put("chrDeleteFlag","Y");
				String strWhereClause="dtGivenDate=?  and ref_DrGlCode = "+ DrGlCode;
				db.update("Dr_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Passing 0 leaves out the fk_EmpGlCode_VisitWith filter, so every joint-visit row for
			// this doctor and date is marked.
			DeleteJointVisit(DrGlCode, VisitDate, 0);
		}

		if(isUseDocPobRequest){
			deletePOBVisitDoc_Dr_POB_Request(DrGlCode,VisitDate);
		}else {
			deletePOBVisitDoc(DrGlCode, VisitDate);
		}

		// Runs whether or not IsNW is set; "DR" picks the doctor entry for deletePOBValue.
		deletePOBValue("DR",VisitDate,DrGlCode);
	}

	/**
	 * SyncFlag comes from the caller here, unlike most methods in this class, which always write
	 * "Y".
	 */
	public void DeleteNWDayCityData(String MsgDate,int SMSReasonGLCode,String SyncFlag) {
		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag",SyncFlag);
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause="dtMsgDate=?"+" AND  fk_SMSReasonGlCode = "+SMSReasonGLCode;
		db.update("Emp_Visited_City", updatevalues, strWhereClause, new String[]{MsgDate});
	}

	public void DeleteNWDayData(String MsgDate,int SMSReasonGLCode,String SyncFlag) {
		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag",SyncFlag);
		updatevalues.put("chrDeleteFlag","Y");
		// Matches only day-level rows with no doctor attached, where ref_DrGlCode is null or 0, so
		// doctor visits on the same date stay as they are.
		String strWhereClause="dtMsgDate=?"+" AND (ref_DrGlCode is null OR ref_DrGlCode is 0) AND  ref_SMSReasonGlCode is "+SMSReasonGLCode;
		db.update("SMS_System", updatevalues, strWhereClause, new String[]{MsgDate});
	}

	public void Delete_Chemist_POB_Details(int iIntGlCode) {
		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause = "fk_ChemistPOBGlCode"
				+ " = " + iIntGlCode;
		db.update("Chemist_POB_Details", updatevalues, strWhereClause, null);
	}

	public void Delete_Chemist_POB(int iIntGlCode) {
		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause = "intGlCode" + " = " + iIntGlCode;
		db.update("Chemist_POB", updatevalues, strWhereClause, null);
	}

	/**
	 * Same steps as Delete_Visit_All_Data, but the caller supplies the POB-request flag, joint
	 * visits are left alone, and the RCPA, post-call and photo rows are also marked.
	 */
	public void Delete_Visit_All_DataCustomerVisit(int DrGlCode,String VisitDate,boolean IsNW,boolean isUseDocPobRequest) {

		if (!IsNW) {
			try {
				ContentValues updatevalues = new ContentValues();
				updatevalues.put("chrSyncFlag","Y");
				updatevalues.put("chrDeleteFlag","Y");
				updatevalues.put("varLocationLatitude","");
				updatevalues.put("varLocationLongitude","");
				updatevalues.put("chrLocationType","");
				String strWhereClause="dtMsgDate=?  and ref_DrGlCode = "+ DrGlCode;
				db.update("SMS_System", updatevalues, strWhereClause, new String[]{VisitDate});
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				ContentValues updatevalues = new ContentValues();
				updatevalues.put("chrSyncFlag","Y");
				updatevalues.put("chrDeleteFlag","Y");
				String strWhereClause="dtGivenDate=?  and ref_DrGlCode = "+ DrGlCode;
				db.update("Dr_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(isUseDocPobRequest){
			deletePOBVisitDoc_Dr_POB_Request(DrGlCode,VisitDate);
		}else {
			deletePOBVisitDoc(DrGlCode, VisitDate);
		}

		// Passing 0 leaves out the product filter, so every product's competitor survey row for
		// this doctor and date is marked.
		DeleteAllRCPAData(DrGlCode,VisitDate,0);
		DeleteDrVisit_PostCall(VisitDate,DrGlCode,getFkEmpGlCode());
		// No date filter: every photo row for this doctor and the current employee is marked, not
		// just this visit's.
		DeleteAllPtotoData(DrGlCode);
	}

	public void DeleteAllRCPAData(int varDrGlCode, String VisitDate, int varProGlCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		int empglcode = getFkEmpGlCode();
		String strWhereClause =
				"fk_DrGlCode" + " = " + varDrGlCode + " AND " +
						"fk_EmpGlCode" + " = " + empglcode + " AND " +
						"dtDate" + " = ?";
		// A product code of 0 or below means all products.
		if (varProGlCode > 0) { strWhereClause = strWhereClause + " AND fk_ProductGlCode = "+varProGlCode; }
		Log.e(":", strWhereClause);
		db.update("Dr_Competitor_Survey", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	public void DeleteAllPtotoData(int varDrGlCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause =
				"fk_DrGlCode" + " = " + varDrGlCode + " AND " +
						"fk_EmpGlCode" + " = " + getFkEmpGlCode();
		db.update("Customer_Visit_File_Details", updatevalues, strWhereClause, null);

	}

	/**
	 * Stockist version of the visit soft delete. The visit and gift rows are skipped when IsNW is
	 * true, while the POB rows are always cleared.
	 */
	public void Delete_StockistVisit(int iIntGlCode, String VisitDate,boolean IsNW) {

		int EmpGlCode = getFkEmpGlCode();

		if (!IsNW) {
			ContentValues updatevalues = new ContentValues();
			updatevalues.put("chrSyncFlag","Y");
			updatevalues.put("chrDeleteFlag","Y");
			updatevalues.put("varLocationLatitude","");
			updatevalues.put("varLocationLongitude","");
			updatevalues.put("chrLocationType","");
			String strWhereClause="dtMsgDate=?"+" AND fk_StockistGlCode = "+ iIntGlCode;
			db.update("Stockist_Visits", updatevalues, strWhereClause, new String[]{VisitDate});

			// Gift rows are also limited to the current employee; the Stockist_Visits update above
			// has no employee filter.
			String whereClause = "fk_ChannelGlCode"+" = "+iIntGlCode+" and "+" "+"dtGivenDate"+" = ? and "+" "+"fk_EmpGlCode"+" = "+EmpGlCode;

			ContentValues values = new ContentValues();
			values.put("chrSyncFlag", "Y");
			values.put("chrDeleteFlag", "Y");

			db.update("Stockist_GiftSample", values, whereClause,new String[]{VisitDate});
		}

		deletePOBVisitSt(iIntGlCode,VisitDate);

		deletePOBValue("ST",VisitDate,iIntGlCode);
	}


	/**
	 * Chemist version of Delete_StockistVisit, with the same IsNW rule and the same order of
	 * steps.
	 */
	public void Delete_ChemistVisit(int iIntGlCode, String VisitDate,boolean IsNW) {

		int EmpGlCode = getFkEmpGlCode();

		if(!IsNW) {
			ContentValues updatevalues = new ContentValues();
			updatevalues.put("chrSyncFlag", "Y");
			updatevalues.put("chrDeleteFlag", "Y");
			updatevalues.put("varLocationLatitude", "");
			updatevalues.put("varLocationLongitude", "");
			updatevalues.put("chrLocationType", "");
			String strWhereClause = "dtMsgDate=?" + " AND fk_ChemistGlCode = " + iIntGlCode;
			db.update("Chemist_Visits", updatevalues, strWhereClause, new String[]{VisitDate});

			String whereClause = "fk_ChannelGlCode" + " = " + iIntGlCode + " and " + " " + "dtGivenDate" + " = ? and " + " " + "fk_EmpGlCode" + " = " + EmpGlCode;

			ContentValues values = new ContentValues();
			values.put("chrSyncFlag", "Y");
			values.put("chrDeleteFlag", "Y");

			db.update("Chemist_GiftSample", values, whereClause, new String[]{VisitDate});
		}

		deletePOBVisitChe(iIntGlCode,VisitDate);

		deletePOBValue("CH",VisitDate,iIntGlCode);
	}

	/**
	 * Marks one hospital group visit: brand/camp details first, then the doctor's gifts for the
	 * date, then the group visit row itself, then the doctor's SMS_System row.
	 */
	public void Delete_Visit_All_Data_Hospital(int iDRGL, String visitDate,int EmpGlCode,int iDGGl,int iDGHVGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag", "Y");
		updatevalues.put("chrDeleteFlag", "Y");
		String strWhereClause =
				" fk_EmpGlCode" + " = " + EmpGlCode + " AND " +
						"fk_DrGlCode" + " = " + iDRGL + " AND " +
						"fk_DGMGlCode" + " = " + iDGGl + " AND " +
						"dtVisitDate" + " = ? AND "+
						"fk_DGHVGlCode" + " = " + iDGHVGLCode;
		db.update("Dr_Group_Visit_Brand_Camp_Details", updatevalues, strWhereClause, new String[]{visitDate});

		{
			ContentValues values = new ContentValues();
			values.put("chrSyncFlag", "Y");
			values.put("chrDeleteFlag", "Y");


			// Only rows not yet deleted are touched, so rows already marked keep their current
			// sync flag.
			String whereClause = "dtGivenDate" + "=? AND " + "chrDeleteFlag" + " = 'N'" + " and " + "ref_DrGlCode" + " = " + iDRGL;

			db.update("Dr_GiftSample", values, whereClause, new String[]{visitDate});
		}

		ContentValues Updatevalues = new ContentValues();
		Updatevalues.put("chrSyncFlag", "Y");
		Updatevalues.put("chrDeleteFlag", "Y");
		// Unlike the details update above, this has no fk_DGHVGlCode filter, so every group visit
		// row for this doctor, group and date is marked.
		String strWhereClauses =
				" fk_EmpGlCode" + " = " + EmpGlCode + " AND " +
						"fk_DrGlCode" + " = " + iDRGL + " AND " +
						"fk_DGMGlCode" + " = " + iDGGl + " AND " +
						"dtVisitDate" + " = ? ;";
		db.update("Dr_Group_Hosp_Visit", Updatevalues, strWhereClauses, new String[]{visitDate});

		ContentValues updatevalue = new ContentValues();
		updatevalue.put("chrSyncFlag","Y");
		updatevalue.put("chrDeleteFlag","Y");
		updatevalue.put("varLocationLatitude","");
		updatevalue.put("varLocationLongitude","");
		updatevalue.put("chrLocationType","");
		String strWhereClauseD="dtMsgDate=?"+" AND "+"chrDeleteFlag"+" = 'N'"+" and "+"ref_DrGlCode"+" = "+iDRGL;
		db.update("SMS_System", updatevalue, strWhereClauseD, new String[]{visitDate});
	}

	/**
	 * Marks every leave entry ('L' reason type) on the date except those with the given reason, so
	 * only the chosen leave stays.
	 */
	public void Delete_All_Anothers_Leave(int ReaSonGlCode,String MonthMsgDate) {

		ContentValues Updatevalues = new ContentValues();
		Updatevalues.put("chrSyncFlag","Y");
		Updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause="dtMsgDate=?"+" AND (ref_DrGlCode is null OR ref_DrGlCode is 0) AND "+"chrDeleteFlag"+" = 'N'  AND ref_SMSReasonGlCode != "+ReaSonGlCode+" AND ref_SMSReasonGlCode in (Select intGlCode from "+"SMS_ReasonCode"+" where "+ "chrNWType" + " = 'L')";

		db.update("SMS_System", Updatevalues, strWhereClause, new String[]{MonthMsgDate});

	}

	/**
	 * Same as Delete_All_Anothers_Leave with no reason kept: every leave entry on the date is
	 * marked.
	 */
	public void Delete_All_Leave(String MonthMsgDate) {

		ContentValues Updatevalues = new ContentValues();
		Updatevalues.put("chrSyncFlag","Y");
		Updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause="dtMsgDate=?"+" AND (ref_DrGlCode is null OR ref_DrGlCode is 0) AND "+"chrDeleteFlag"+" = 'N'  AND ref_SMSReasonGlCode in (Select intGlCode from "+"SMS_ReasonCode"+" where "+ "chrNWType" + " = 'L')";

		db.update("SMS_System", Updatevalues, strWhereClause, new String[]{MonthMsgDate});

	}

	/**
	 * Same filter as Delete_All_Leave, but for reason codes of type 'N'.
	 */
	public void Delete_All_NWDay(String MonthMsgDate) {

		ContentValues Updatevalues = new ContentValues();
		Updatevalues.put("chrSyncFlag","Y");
		Updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause="dtMsgDate=?"+" AND (ref_DrGlCode is null OR ref_DrGlCode is 0) AND "+"chrDeleteFlag"+" = 'N'  AND ref_SMSReasonGlCode in (Select intGlCode from "+"SMS_ReasonCode"+" where "+ "chrNWType" + " = 'N')";

		db.update("SMS_System", Updatevalues, strWhereClause, new String[]{MonthMsgDate});

	}

	public void DeleteSample(int DrGlCode, String VisitDate,int ProductGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");

		// chrType picks the row kind: 'S' sample, 'G' gift, 'P' product. The code is matched as a
		// quoted string and SQLite's affinity makes it compare with an integer column.
		String strWhereClause="dtGivenDate"+"=?"+" AND chrType = 'S' and "+"chrDeleteFlag"+" = 'N' and " +"ref_ProductGlCode"+" = '"+ProductGLCode+"' " +
				"and " +"ref_DrGlCode"+" = "+DrGlCode;

		db.update("Dr_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	public void DeleteSampleChemist(int DrGlCode, String VisitDate,int ProductGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag", "Y");
		updatevalues.put("chrDeleteFlag", "Y");
		String strWhereClause= "dtGivenDate"+"=?"+" AND chrType = 'S' and "+"chrDeleteFlag"+" = 'N' and " +"ref_ProductGlCode"+" = '"+ProductGLCode+"' "+
				"and "+"fk_ChannelGlCode"+" = "+DrGlCode;
		db.update("Chemist_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	public void DeleteGift(int DrGlCode, String VisitDate,int GiftGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause="dtGivenDate"+"=?"+" AND chrType = 'G' and "+"chrDeleteFlag"+" = 'N' and " +"ref_GiftGlCode"+" = '"+GiftGLCode+"' " +
				"and " +"ref_DrGlCode"+" = "+DrGlCode;
		db.update("Dr_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	public void DeleteGiftChemist(int DrGlCode, String VisitDate,int GiftGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag", "Y");
		updatevalues.put("chrDeleteFlag", "Y");
		String strWhereClause= "dtGivenDate"+"=?"+" AND chrType = 'G' and "+"chrDeleteFlag"+" = 'N' and " +"ref_GiftGlCode"+" = '"+GiftGLCode+"' "+
				"and "+"fk_ChannelGlCode"+" = "+DrGlCode;
		db.update("Chemist_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	public void DeleteGiftStockist(int DrGlCode, String VisitDate,int GiftGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause="dtGivenDate"+"=?"+" AND chrType = 'G' and "+"chrDeleteFlag"+" = 'N' and " +"ref_GiftGlCode"+" = '"+GiftGLCode+"' "+
				"and "+"fk_ChannelGlCode"+" = "+DrGlCode;
		// The number of rows changed is only logged; callers get nothing back.
		int rrrr = db.update("Stockist_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
		NetworkUtils.log(3,"Stockist_GiftSample--->",String.valueOf(rrrr));
	}


	public void DeleteProduct(int DrGlCode, String VisitDate,int ProductGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");

		String strWhereClause="dtGivenDate"+"=?"+" AND chrType = 'P' and "+"chrDeleteFlag"+" = 'N' and " +"ref_ProductGlCode"+" = '"+ProductGLCode+"' " +
				"and " +"ref_DrGlCode"+" = "+DrGlCode;
		db.update("Dr_GiftSample", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	/**
	 * Loads the profile, designation, and HQ/region/zone names for one employee. HQ's parent is
	 * the region, and the region's parent is the zone.
	 */
	public ArrayList<LoginDataModel> GetLoginAllData(int Empglcode) {
		ArrayList<LoginDataModel> loginDataModels = new ArrayList<>();
		// Inner joins mean an employee with no full three-level geo chain returns no row. DISTINCT
		// removes duplicates from the child-employee table.
		String Query = "SELECT DISTINCT Em.varEmpCode as varEmpCode,\n" +
				"                em.varEmpName as varEmpName,\n" +
				"                ece.fk_DesiGlCode as fk_DesiGlCode,\n" +
				"                ece.varDesiCode as varDesiCode,\n" +
				"                GM_Zone.varGeoName as varGeoZone,\n" +
				"                GM_Region.varGeoName as varGeoRegion,\n" +
				"                GM_HQ.varGeoName as varGeoCity\n" +
				"           FROM Emp_Child_Employees AS ece\n" +
				"                INNER JOIN Geo_Mst AS GM_HQ\n" +
				"                        ON GM_HQ.intGlCode = ECE.fk_GmGlCode_HQ\n" +
				"                INNER JOIN Geo_Mst AS GM_Region\n" +
				"                        ON GM_Region.intGlCode = GM_HQ.ref_GMGlCode_Parent\n" +
				"                INNER JOIN Geo_Mst AS GM_Zone\n" +
				"                        ON GM_Zone.intGlCode = GM_Region.ref_GMGlCode_Parent\n" +
				"                INNER JOIN employee_mst AS em\n" +
				"                        ON em.intGlCode = ece.fk_EmpGlCode \n" +
				"AND\n" +
				"em.intglcode = " + Empglcode;
		Cursor cursor = db.rawQuery(Query, null);
		// An empty or null cursor gives back an empty list, never null.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					LoginDataModel loginDataModel = new LoginDataModel();
					loginDataModel.setVarEmpCode(cursor.getString(cursor.getColumnIndex("varEmpCode")));
					loginDataModel.setVarEmpName(cursor.getString(cursor.getColumnIndex("varEmpName")));
					loginDataModel.setFk_DesiGlCode(cursor.getInt(cursor.getColumnIndex("fk_DesiGlCode")));
					loginDataModel.setVarDesiCode(cursor.getString(cursor.getColumnIndex("varDesiCode")));
					loginDataModel.setVarGeoZone(cursor.getString(cursor.getColumnIndex("varGeoZone")));
					loginDataModel.setVarGeoRegion(cursor.getString(cursor.getColumnIndex("varGeoRegion")));
					loginDataModel.setVarGeoCity(cursor.getString(cursor.getColumnIndex("varGeoCity")));


					loginDataModels.add(loginDataModel);
					NetworkUtils.log(5,"GetLoginAllData","-->>"+loginDataModel.getVarEmpName());
				} while (cursor.moveToNext());
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return loginDataModels;
	}

	/**
	 * Errors are caught and printed here, so the customer-visit cleanup that calls this carries on
	 * to the photo step.
	 */
	public void DeleteDrVisit_PostCall(String DATE,int iDrGlCode,int iEmpGlcode) {
		//Delete Method For customer Visit
		try {
			ContentValues updatevalues = new ContentValues();
			updatevalues.put("chrSyncFlag", "Y");
			updatevalues.put("chrDeleteFlag","Y");


			String strWhereClause = "fk_DrGlCode" + " = " + iDrGlCode + " AND "
					+ "fk_EmpGlCode" + " = " + iEmpGlcode + " AND "
					+ "dtDate" + " = ? ";

			db.update("DrVisit_PostCall", updatevalues, strWhereClause, new String[]{DATE});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hard delete: removes every row in the table with no sync marking. A null where clause in
	 * SQLiteDatabase.delete means all rows, and the count of rows removed is returned.
	 */
	public void DeleteTableRecords(String strTable) {
		int count = db.delete(strTable, null, null);
		if(count >0)
			NetworkUtils.log(5,strTable," DELETE");
		else
			NetworkUtils.log(5,strTable,"NOT DELETE");
	}

	public void Delete_Table(String strTable) {
		db.delete(strTable, null, null);
	}

	/**
	 * Clears the saved password on every Login row while keeping the rest of each row.
	 */
	public void DeletePassword() {
		ContentValues values = new ContentValues();
		values.put("varPassword","");

		int i = db.update("Login", values,null ,null);
		NetworkUtils.log(3,"-->",String.valueOf(i));
	}

	/**
	 * Counts extra-visit rows for a date and employee; the parameter called Date carries the
	 * employee code. When ChkAll is false, it also matches the name without case and the customer
	 * type.
	 */
	public int GetExtraVisitCount(String DocChem, String VisitDt,int Date,String type,boolean ChkAll) {

		String ReptType="";
		// The type is normalised so it matches the stored form, for example "DOCTOR" becomes
		// "Doctor". An empty type stays empty, which avoids substring(0,1) failing.
		if (!type.equalsIgnoreCase(""))
			ReptType = type.substring(0,1).toUpperCase() + type.substring(1).toLowerCase();

		int CountRow=0;
		String query = "Select count(*) RowCount from "+"SMS_Extra_Dr_Visit"+" where ";
		query=query+"dtMsgDate"+" = ? ";
		query=query+" AND fk_EmpGlCode = '"+Date+"' ";
		String[] selectionArgs = new String[]{VisitDt};
		if(!ChkAll)
		{
			query=query+" AND lower(varDrName) = ? ";
			query=query+" AND " +"varCustomerType"+" = ?";
			// The arguments must follow the order of the ? marks: date, lowercased name, type.
			selectionArgs = new String[]{VisitDt, DocChem.toLowerCase(), ReptType};
		}
		Cursor cursor = db.rawQuery(query, selectionArgs);
		if (cursor.moveToFirst()) {
			do {
				CountRow = cursor.getInt(cursor.getColumnIndex("RowCount"));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return CountRow;
	}

	public void DeleteExtraVisit(String type, String DocChem, String VisitDt,int Date) {
		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrDeleteFlag","Y");
		updatevalues.put("chrSyncFlag","Y");
		// An empty type here makes substring(0,1) throw, because this method has no empty check
		// like GetExtraVisitCount.
		String ReptType = type.substring(0,1).toUpperCase() + type.substring(1).toLowerCase();

		// The type is compared with both sides lowercased, but varDrName must match exactly,
		// unlike the count query.
		String strWhereClause = "lower("+"varCustomerType"+") = lower(?) and ";
		strWhereClause = strWhereClause + "varDrName"+" = ? and ";
		strWhereClause = strWhereClause + "dtMsgDate"+" = ? and ";
		strWhereClause = strWhereClause +"fk_EmpGlCode"+" = "+Date;

		db.update("SMS_Extra_Dr_Visit", updatevalues, strWhereClause, new String[]{ReptType, String.valueOf(DocChem), VisitDt});

	}

	public void DeleteJointVisit(int DrGlCode, String VisitDate,int EmpGLCode) {

		ContentValues updatevalues = new ContentValues();
		updatevalues.put("chrSyncFlag","Y");
		updatevalues.put("chrDeleteFlag","Y");
		String strWhereClause = "dtDate"+"=? AND  "+"chrDeleteFlag"+" = 'N' AND "+"fk_DrGlCode"+" = "+DrGlCode;

		// A code of 0 or below matches every visit-with employee.
		if(EmpGLCode>0)
			strWhereClause = strWhereClause +" AND fk_EmpGlCode_VisitWith"+" = '"+EmpGLCode+"'";

		db.update("Emp_DR_Joint_Visit_Detail", updatevalues, strWhereClause, new String[]{VisitDate});
	}

	public void DeleteStockChemist(int iGlCode, String dtSelectedDate,
								   int iProductGLCode) {

		ContentValues values = new ContentValues();
		values.put("chrSyncFlag", "Y");
		values.put("chrDeleteFlag", "Y");
		String strWhereClause = "dtMsgDate"+"=? AND "+ "chrDeleteFlag"+" = 'N' and "+"ref_ProductGLCode"+" = '"+iProductGLCode+"' "+
				"and "+"fk_ChemistGlCode"+" = "+iGlCode;

		db.update("Chemist_Product_Stock", values, strWhereClause, new String[]{dtSelectedDate});

	}

	/**
	 * Gives back an open cursor, already on the first row if there is one; the caller must close
	 * it.
	 */
	public Cursor Emp_toSubmit()
	{
		Cursor cursor1 = null;
		String query = "select fk_EmpGlCode,varEmpName from TourPlan_SubmitEmpList ORDER BY varEmpName";
		cursor1 = db.rawQuery(query, null);

		if (cursor1 != null && cursor1.getCount() > 0)
		{
			cursor1.moveToFirst();
		}
		return cursor1;
	}

	/**
	 * Hard delete with no sync marking, limited to the current employee and the order date.
	 */
	public void DeleteAllSample_Dr_POB_Details_Request(int iDrGlCode, String OrderDate) {
		int EmpGlCode = getFkEmpGlCode();
		String query = "Delete From " + "Dr_POB_Details_Request" + " where fk_DrGlCode = " + iDrGlCode
				+ " and fk_EmpGlCode = " + EmpGlCode + " and dtOrderDate = ?";
		db.execSQL(query, new Object[]{OrderDate});
	}

	/**
	 * These three methods remove POB detail rows outright, unlike Delete_Chemist_POB_Details,
	 * which only marks them.
	 */
	public void DeleteAllSample_FromOrderChe(int iChemistPOBGlCode) {
		String strWhereClause = "fk_ChemistPOBGlCode" + " = " + iChemistPOBGlCode;
		db.delete("Chemist_POB_Details", strWhereClause, null);
	}

	public void DeleteAllSample_FromOrderDoc(int iDrPOBGlCode) {
		String strWhereClause = "fk_DrPOBGlCode" + " = " + iDrPOBGlCode;
		db.delete("Doctor_POB_Details", strWhereClause, null);
	}

	public void DeleteAllSample_FromOrderSt(int iStockiestPOBGlCode) {
		String strWhereClause = "fk_StockiestPOBGlCode" + " = " + iStockiestPOBGlCode;
		db.delete("Stockiest_POB_Details", strWhereClause, null);
	}

	/**
	 * Counts the photo rows for one doctor, employee and date; returns 0 when there are none.
	 */
	public int CustomerVisit_Ptoto(int DrGlCode,int EmpGlCode,String TodaysDate) {
		int i = 0;
		String strPromoCount="SELECT count( * ) AS count ";
		strPromoCount = strPromoCount +"FROM "+"Customer_Visit_File_Details"+ " AS VADF ";
		strPromoCount = strPromoCount +"WHERE VADF.fk_DrGlCode = "+DrGlCode+" ";
		strPromoCount = strPromoCount +"AND "+"VADF.fk_EmpGlCode"+" = "+EmpGlCode+" ";
		strPromoCount = strPromoCount +"AND "+" VADF.dtDate"+" = ?";

		Cursor localCursor =  db.rawQuery(strPromoCount, new String[]{TodaysDate});
		if ((localCursor == null) || (localCursor.getCount() <= 0)) {

		} else {
			if (localCursor.moveToFirst()) {
				i = localCursor.getInt(localCursor.getColumnIndex("count"));
			}

			localCursor.close();
		}
		return i;
	}
}
