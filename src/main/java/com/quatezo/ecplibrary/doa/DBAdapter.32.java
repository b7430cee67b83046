package com.quatezo.ecplibrary.doa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import unnamed.StringUtils2;

public class DBAdapter {
	public Context context;
	public DatabaseHelper DBHelper;
	public SQLiteDatabase db;
	
	/**
	 * Marks the month's existing final plan rows as deleted, copies the set
	 * details into the final plan and marks the submitted set as approved.
	 * Returns the codes of the rows marked deleted, or null when there were none.
	 **/
	public ArrayList<Integer> tp_Approval_onclickApprove(String pstrMonth,
			int piYear, int piSubEmp, int piTPSetGlCode, String pstrSysDate) {
		ArrayList<Integer> arrInt = null;
		StringBuilder lstrTPSGlCode = new StringBuilder();
		// The month is stored as the first day of the month, for example year 2024 and month "03"
		// give "2024-03-01". pstrMonth must already be two digits, or the string will not match
		// stored dates.
		String lstrPlannedMonth = piYear + "-" + pstrMonth + "-01";
		String mstrQuery = StringUtils2.build(
						"SELECT DISTINCT TPF.intGlCode AS code "
								+ " FROM TourPlan_Final AS TPF "
								+ " INNER JOIN TourPlan_SetDetails AS TPSD "
								+ " on TPF.dtPlannedDate = TPSD.dtPlannedDate AND "
								+ " TPF.fk_EmpGlCode_Planned  = TPSD.fk_EmpGlCode_Planned "
								+ " WHERE TPSD.fk_TPSetGlCode = ", piTPSetGlCode,
						" AND  TPSD.fk_EmpGlCode_Planned = ", piSubEmp,
						" AND  TPSD.dtPlannedMonth = ?    ");
		Cursor pCursor = db.rawQuery(mstrQuery, new String[] { lstrPlannedMonth });
		if (pCursor != null && pCursor.getCount() > 0) {
			arrInt = new ArrayList<Integer>();
			if (pCursor.moveToFirst()) {
				do {
					arrInt.add(pCursor.getInt(pCursor
							.getColumnIndex("code")));
				} while (pCursor.moveToNext());
			}
			pCursor.close();
		}
		// The list is either null or non-empty here, because it is created only after getCount
		// reported rows.
		if (arrInt != null && arrInt.size() > 0) {
			for (int i = 0; i < arrInt.size(); i++) {
				lstrTPSGlCode.append(arrInt.get(i)).append(", ");
			}
			String lstrTpstgl = lstrTPSGlCode.toString();
			if (lstrTpstgl.trim().length() > 0) {
				// Drops the trailing ", " left by the loop, so codes 4 and 9 give "4, 9" for the
				// IN list.
				lstrTpstgl = StringUtils2.build(lstrTpstgl, -2, 0);
			}
			if (lstrTpstgl.trim().length() > 0) {
				// Old final rows for the same planned dates and employee are soft-deleted before
				// the insert below, so each date keeps one live row afterwards; the two steps must
				// stay in this order.
				mstrQuery = "UPDATE TourPlan_Final "
						+ "SET chrDeleted = 'Y', "
						+ "chrSyncFlag = 'Y' "
						+ "WHERE intGlCode IN (" + lstrTpstgl + ")";
				db.execSQL(mstrQuery);
			}
		}
		
		StringBuilder lstrInsf = new StringBuilder();
		// Copies only set-detail rows that are not deleted, and stamps each with the given entry
		// date, sync flag 'Y' and deleted flag 'N'.
		lstrInsf.append("INSERT  INTO TourPlan_Final ")
				.append(" ( fk_TPSetGlCode , ")
				.append("   dtPlannedMonth , ")
				.append(" fk_EmpGlCode_Planned , ")
				.append("   fk_EmpGlCode , ").append(" ref_TPTGlCode , ")
				.append(" chrTPType , ").append(" fk_CityGlCode , ")
				.append(" fk_AreaGlCode , ").append(" fk_CustGlCode , ")
				.append(" fk_CTGlCode , ").append(" fk_NWTypeGlCode , ")
				.append(" dtPlannedDate , ")
				.append(" varPlanRemarks , ")
				.append(" varPlanRemarks_Sr , ")
				.append(" fk_PersonGlCode , ").append(" chrEntryFrom , ")
				.append(" dtEntryDate , ")
				.append(" fk_EmpGlCode_With , ")
				.append(" chrSyncFlag , ").append(" chrDeleted ")
				.append(" )  SELECT  fk_TPSetGlCode , ")
				.append(" dtPlannedMonth , ")
				.append("      fk_EmpGlCode_Planned , ")
				.append("      fk_EmpGlCode , ")
				.append("      ref_TPTGlCode , ").append("      chrTPType , ")
				.append("      fk_CityGlCode , ")
				.append("      fk_AreaGlCode , ")
				.append("      fk_CustGlCode , ").append("      fk_CTGlCode , ")
				.append("      fk_NWTypeGlCode , ")
				.append("      dtPlannedDate , ")
				.append("      varPlanRemarks , ")
				.append("      varPlanRemarks_Sr , ")
				.append("      fk_PersonGlCode , ")
				.append("      chrEntryFrom , ").append("     ");
		lstrInsf.append("? dtEntryDate , ")
				.append("      fk_EmpGlCode_With , ")
				.append("      'Y' AS chrSyncFlag, ")
				.append("      'N' AS chrDeleted ")
				.append("  FROM    TourPlan_SetDetails  ")
				.append("WHERE   fk_TPSetGlCode = ")
				.append(piTPSetGlCode).append("      AND fk_EmpGlCode_Planned = ");
		lstrInsf.append(piSubEmp)
				.append("             AND dtPlannedMonth = ?")
				.append("       AND chrDeleted = 'N' ");
		mstrQuery = lstrInsf.toString();
		// Bind order follows the placeholders: the entry date goes first in the SELECT list, then
		// the planned month in the WHERE clause.
		db.execSQL(mstrQuery, new Object[] { pstrSysDate, lstrPlannedMonth });
		StringBuilder lstrUpds = new StringBuilder();
		// The submitted set is marked approved only after the final rows are written. The approver
		// code and today's date come from this adapter and SQLite.
		lstrUpds.append("UPDATE TourPlan_SubmitSet ")
				.append("SET ")
				.append("chrApproved = 'A' ")
				.append(", chrSyncFlag = 'Y' ").append(",  fk_EmpGlCode_Appr = ")
				.append(this.getFkEmpGlCode()).append(",").append("dtApprovedDate = ")
				.append("strftime('%Y-%m-%d', 'now') ")
				.append("WHERE fk_TPSetGlCode = ").append(piTPSetGlCode)
				.append(" AND  dtPlannedMonth = ?")
				.append(" AND  fk_EmpGlCode_Planned = ").append(piSubEmp).append(" ");
		mstrQuery = lstrUpds.toString();
		db.execSQL(mstrQuery, new Object[] { lstrPlannedMonth });
		// Returns the codes soft-deleted above so the caller can act on them, or null when no
		// earlier final rows matched.
		return arrInt;

	}

	public Cursor tp_Approval_secondleveRelation(String pstrMonth,
			int pstrYear, int lstrDesiGlCode, int lstrSubEmp, String lstrApprove,
			int lstrEmp) {

		// 'L' as approval code lists every set
		String mstrQuery = "select  TPSS.fk_TPSetGlCode as fk_TPSetGlCode,  "
				+ "TPS.varSetName AS varSetName "
				+ " from TourPlan_SubmitSet as TPSS "
				+ " inner join TourPlan_Set as TPS on  TPS.intGlCode  = TPSS.fk_TPSetGlCode "
				+ " inner join Employee_Mst as EM_Frm on EM_Frm.intGlCode=TPSS.fk_EmpGlCode_Planned "
				+ " where  TPSS.dtPlannedMonth= ? "
				+ "  and EM_Frm.fk_DesiGlCode =" + lstrDesiGlCode
				+ "  AND TPSS.fk_EmpGlCode_Sub= " + lstrSubEmp
				+ "  and (TPSS.chrApproved= ?  or ? = 'L'  ) "
				+ " and TPSS.fk_EmpGlCode= " + lstrEmp + "  ";

		Cursor mCursor = db.rawQuery(mstrQuery, new String[] {
				pstrYear + "-" + pstrMonth + "-01", lstrApprove, lstrApprove });
		// The cursor is returned open, positioned on its first row when there is one. The caller
		// owns it and must close it.
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public void tp_approval_onclickreject(String pstrMonth, int pstryear,
			int lstrEmpCode, int lstrSetCode, String lstrReason2) {
		// A rejection uses the same key as approval: set, planned month and planned employee. The
		// reason is bound rather than concatenated, so quotes in it are kept.
		String mstrQuery = "UPDATE TourPlan_SubmitSet "
				+ "SET chrApproved = 'R' " + ", chrSyncFlag = 'Y' "
				+ ", fk_EmpGlCode_Appr = " + this.getFkEmpGlCode()
				+ ", dtApprovedDate = "
				+ "strftime('%Y-%m-%d', 'now')" + ", varRejectReason = ?"
				+ " WHERE fk_TPSetGlCode = " + lstrSetCode + " AND "
				+ " dtPlannedMonth = ?"
				+ " AND  fk_EmpGlCode_Planned = " + lstrEmpCode + " ";
				
		db.execSQL(mstrQuery, new Object[] { lstrReason2,
				pstryear + "-" + pstrMonth + "-01" });
	}

	public Cursor tp_approval_thirdlevelrelation(String pstrMonth,
			int pstrYear, int lstrDesiGlCode, int lstrSubEmp, String lstrCode,
			int lstrEmp, int lstrTpSetGlcode) {

		String mstrQuery = "select TPSS.fk_TpSetGlCode as fk_TpSetGlCode,  Em.varEmpName as varEmpName,  " +
				"TPSS.dtApprovedDate as dtApprovedDate  from TourPlan_SubmitSet as TPSS " + 
				" inner join TourPlan_Set as TPS on  TPS.intGlCode  = TPSS.fk_TPSetGlCode " + 
				" inner join Employee_Mst as EM on EM.intGlCode=TPSS.fk_EmpGlCode_Sub " + 
				" inner join Employee_Mst as EM_Frm on EM_Frm.intGlCode=TPSS.fk_EmpGlCode_Planned " + 
				" where  TPSS.dtPlannedMonth= ? "+ 
				" and EM_Frm.fk_DesiGlCode =" + lstrDesiGlCode+ "  "+ 
				" AND TPSS.fk_EmpGlCode_Sub=" + lstrSubEmp+ " " + 
				" and  ( TPSS.chrApproved= ? or ? = 'L'" + " ) " + 
				" and TPSS.fk_EmpGlCode=" + lstrEmp+ " " + 
				" and tpss.fk_TpSetGlCode=" + lstrTpSetGlcode + " ";

		Cursor mCursor = db.rawQuery(mstrQuery, new String[] {
				pstrYear + "-" + pstrMonth + "-" + "01", lstrCode, lstrCode });
		// Same contract as the second-level query: an open cursor on its first row, closed by the
		// caller.
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Tp_approval_parentchild tp_parent_childinfo (String pstrMonth,
			int pstrYear, int lstrDesiGlCode, int lstrSubEmp, String lstrCode,
			String plstrEmpCode, String plstrSetCode) {

		Tp_approval_parentchild lstricriteria_visitplanning_hq_outside_hq_allowance_data = null;

		String mstrQuery = "select TPSS.fk_TPSetGlCode as fk_TPSetGlCode,EM_Frm.varEmpName as varEmpName,  "
				+ "TPS.varSetName AS varSetName, "
				+ " TPSS.dtSubmitDate as dtSubmitDate,TPSS.chrApproved as chrApprove "
				+ " from TourPlan_SubmitSet as TPSS "
		+ " inner join TourPlan_Set as TPS on  TPS.intGlCode  = TPSS.fk_TPSetGlCode "
		+ " inner join Employee_Mst as EM_Frm on EM_Frm.intGlCode=TPSS.fk_EmpGlCode_Planned "
		+ " where  TPSS.dtPlannedMonth= ? "
		+ "  and EM_Frm.fk_DesiGlCode =" + lstrDesiGlCode
		+ "  AND TPSS.fk_EmpGlCode_Sub= " + lstrSubEmp
		+ "  and ( TPSS.chrApproved= ?  or ? = 'L'  ) "
		+ " and TPSS.fk_EmpGlCode= ?  "
		+ " AND tpss.fk_TPSetGlCode= ? ";
		
		Cursor mCursor = db.rawQuery(mstrQuery, new String[] {
				pstrYear + "-" + pstrMonth + "-01", lstrCode, lstrCode,
				plstrEmpCode, plstrSetCode });
		if (mCursor != null && mCursor.getCount() > 0) {
			// With several matching rows each loop overwrites the fields, so the result holds the
			// last row; null means no match.
			lstricriteria_visitplanning_hq_outside_hq_allowance_data = new Tp_approval_parentchild();
			if (mCursor.moveToFirst()) {
				do {
					
					lstricriteria_visitplanning_hq_outside_hq_allowance_data
					.setDtsubmitDate(mCursor.getString(mCursor
					.getColumnIndex("dtSubmitDate")));
					lstricriteria_visitplanning_hq_outside_hq_allowance_data
					.setSetname(mCursor.getString(mCursor
					.getColumnIndex("varSetName")));
					lstricriteria_visitplanning_hq_outside_hq_allowance_data
					.setChrApprove(mCursor.getString(mCursor.getColumnIndex("chrApprove")));
					lstricriteria_visitplanning_hq_outside_hq_allowance_data
					.setEmname(mCursor.getString(mCursor
					.getColumnIndex("varEmpName")));
				
				} while (mCursor.moveToNext());
			}
			mCursor.close();
		}
		return lstricriteria_visitplanning_hq_outside_hq_allowance_data;
	}
	
	
	public void updateAPKDetails(String date, String time, String status,
			boolean isInsert) {
		// Opens and closes the database itself, unlike the other methods, which expect db to be
		// open already.
		open();
		ContentValues values = new ContentValues();
		if (isInsert) {
			values.put("varCurrentVersion", date);
			values.put("dtUpdatedDate", time);
			values.put("chrUpdatedWeb", status);
			
			db.insert("APK_Details", null, values);
		} else {
			values.put("varCurrentVersion", date);
			values.put("dtUpdatedDate", time);
			values.put("chrUpdatedWeb", status);
			String where = null;
			// A null where clause updates every row in APK_Details. The table is kept as a single
			// version record.
			db.update("APK_Details", values, where, null);
		}

		close();
	}
	
	/// function to Delete Data
		public void updateAllGroupFlag(String varGroupName) {
			ContentValues cv = new ContentValues();
			String where = "varGroupName = ?";

			cv.put("chrDeleteFlag", "Y");
			cv.put("chrSyncFlag", "Y");

			db.update( "Tour_Plan_Group", cv, where, new String[] { String.valueOf(varGroupName) });
			
		}
		
		public void updateAuthoriseFlag() {

			ContentValues cv = new ContentValues();
			
			cv.put("IsAuthorised", "N");
			// Clears the authorisation flag for every Login row.
			db.update("Login", cv,null, null);
		}
		
		public void updateLocationDoctorDetails(int doctorGLcode,
				String Latitude, String Longitude) {
			StringBuilder loc = new StringBuilder();
			// skipped only when both coordinates are empty
			if (!Latitude.equalsIgnoreCase("") || !Longitude.equalsIgnoreCase("")) {

				ContentValues cv = new ContentValues();
				cv.put("varLocationLatitude", Latitude);
				cv.put("varLocationLongitude", Longitude);
				String where = loc.append("intGlCode = ").append(doctorGLcode).toString();
				db.update("Doctor_Details", cv, where, null);
			}

		}
		
		public void updatePassword(int userGLCode, String newPassword, String isAuth) {

			ContentValues cv = new ContentValues();
			cv.put("varPassword", newPassword);
			cv.put("IsAuthorised", isAuth);
			String where = StringUtils2.build("intGlCode","=",userGLCode);
			// Sets the password and the authorisation state together, so a password change always
			// carries its auth flag.
			db.update("Login", cv, where, null);
		}
		
		public void updateSecondaryDataCount (int GLCode , String Date){
			
		    StringBuilder updsecondary = new StringBuilder();
		    updsecondary.append("UPDATE Secondary_Data_Approval_Details ")
		    .append("SET intDataCount = intDataCount + 1 ")
		    .append(" WHERE dtDate = ?")
		    .append(" AND fk_EmpGlCode_BE = ").append(GLCode);
		    String lstrUpdatesecondary = updsecondary.toString();
		    // the update runs when the cursor is counted
		    Cursor pCursor = db.rawQuery(lstrUpdatesecondary, new String[] { Date });

		    if(pCursor != null && pCursor.getCount() > 0)
		    {
		        pCursor.moveToFirst();
		        pCursor.close();
		    }
		}
		
		public void updateSecondayOnSave(int GlCode, String Date) {
			StringBuilder lstrsales = new StringBuilder();

			lstrsales.append("UPDATE Secondary_Data_Approval_Details ")
			.append("SET intDataCount = intDataCount + 1 ")
			.append("WHERE dtDate = ?")
			.append(" AND chrStatus = 'P' AND fk_EmpGlCode_BE = ").append(GlCode);
			String lstrUpdatesecondarysales = lstrsales.toString();
			// As with the secondary count update, the UPDATE runs only when getCount is called on
			// the returned cursor; the count is the trigger, not a row check.
			Cursor mCursor = db.rawQuery(lstrUpdatesecondarysales, new String[] { Date });
			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				mCursor.close();
			}

		}
		
		public void updateVisualAdAllFileSyncData() {
			Cursor Cursor = null;

			StringBuilder lstrVADownload = new StringBuilder();

			lstrVADownload.append("UPDATE Visual_Aids_Mst ")
					.append("SET chrFileDownloaded = 'Y'");
			String mstrQueryVADownload = lstrVADownload.toString();

			// The UPDATE through rawQuery takes effect when getCount steps the cursor, so the
			// count call must stay even though no rows are read.
			Cursor = db.rawQuery(mstrQueryVADownload, null);
			if (Cursor != null && Cursor.getCount() > 0) {
				Cursor.moveToFirst();
				Cursor.close();
			}
		}
		
		public void updateVisualAdDrFeeedbackData(int GLcode, int AdEndGLCode,
				String date, String feeback) {

			ContentValues cv = new ContentValues();
			String where;
			where = StringUtils2.build("intGlCode"," = ",GLcode);
			cv.put("ref_VAMGlCode_End", AdEndGLCode);
			cv.put("dtEndDateTime", date);
			cv.put("varFeedback", feeback);
			db.update("Visual_Aids_Dr_Feedback", cv, where, null);

		}
		
		public void updateVisualAdFileSyncData(int GLCode, String status) {
			ContentValues cv = new ContentValues();
			String where;
			where = StringUtils2.build("intGlCode"," = ",GLCode);

			cv.put("chrFileDownloaded", status);
			db.update("Visual_Aids_Mst", cv, where, null);
		}
	
		public DBAdapter(Context context) {
			this.context = context;
			// A null context leaves DBHelper null; db is never set by this constructor.
			if(context != null)
			DBHelper = DatabaseHelper.getInstance(context.getApplicationContext(),false);
		}

		public void close() {

		}
		
		  public long InsertQuery(String TableName, ContentValues cv) {
			    // insertOrThrow raises a SQLException on a constraint failure instead of returning
			    // -1.
			    return db.insertOrThrow(TableName, null, cv);
			  }
	
	public DBAdapter(Context context, boolean isPending) {
		this.context = context;
		if(context != null)
		DBHelper = DatabaseHelper.getInstance(context.getApplicationContext(),isPending);
	}
	
	public String getGeoName(int plngGeoCode) {
		String lstrName = "";
		// Returns an empty string when the code has no matching row.
		String query="SELECT varGeoName as geoname FROM Geo_Mst where intGlCode = "+plngGeoCode+";";
		Cursor mCursor = db.rawQuery(query,null);
			   
		if (mCursor != null && mCursor.getCount() > 0) {

			if (mCursor.moveToFirst()) {
				lstrName = mCursor.getString(mCursor
						.getColumnIndex("geoname"));
			}

		}
		if(mCursor != null)
			mCursor.close();
		
		return lstrName;
	}
	public clsVisitedMedSpe getMSLSecondLevelRelationData(String pstrCriteria,
			int pplngDesCatGLCode, int pplngDoctorGLCode) {

		clsVisitedMedSpe lclsMedSpena = null;
		Cursor mCursor = null;
		Cursor mCursor1 = null;
		String lstrQuery = "";
		String lstrQuery2 = "";
	
		// "Current Month" counts visits from the first day of the current month; any other
		// criteria counts from the first day of the month returned by previousMonths.
		if (pstrCriteria.equalsIgnoreCase("Current Month")) {
			String lstrCurrMon = currentMonths();
			StringBuilder lstrDR_DETAILS = new StringBuilder();
			lstrDR_DETAILS
					.append("SELECT Distinct DD.varDrName as name, MS.varSpeciality as spec, CM.varCityName as city From ")
					.append("Doctor_Details").append(" as DD ")
					.append("inner join ").append("Dr_Category")
					.append(" as DC on DC.intGlCode = DD.fk_DcGlCode ").append("inner join ")
					.append("Medical_Speciality").append(" as MS on MS.intGlCode = DD.fk_MedSpecGlCode ")
					.append("inner join ").append("City_Mst").append(" as CM on CM.intGlCode = DD.fk_CityGlCode ")
					.append("where DC.intGlCode = ").append(pplngDesCatGLCode).append(" ")
					.append("And DD.intGlCode = ").append(pplngDoctorGLCode).append(" ")
					.append("and MS.chrMapped = 'Y' ");

			lstrQuery = lstrDR_DETAILS.toString();

			StringBuilder lstrMsl = new StringBuilder();
					lstrMsl.append("SELECT DM.Designation as desg, Case ")
					.append("when MR.intTotalVisit is NULL THEN 0 else MR.intTotalVisit end as visits FROM ")
					.append("Designation_Mst").append(" as DM ")
					.append("Left join ").append("MSL_Report")
					.append(" as MR on DM.intGlCode = MR.fk_DesiGlCode ")
					.append(" And MR.fk_DrGlCode = ")
					.append(pplngDoctorGLCode).append(" ")
					.append("And strftime('%Y-%m-%d', MR.dtDate) >= strftime('%Y-%m-%d', '")
					.append(lstrCurrMon).append("-01') ").append("Order by Dm.intGlCode DESC");

			lstrQuery2 = lstrMsl.toString();
		} else {
			CreateQueries lclsCreateQueries = new CreateQueries();
			StringBuilder lstrDR_DETAILS = new StringBuilder();
			lstrDR_DETAILS
					.append("SELECT Distinct DD.varDrName as name, MS.varSpeciality as spec, CM.varCityName as city From ")
					.append("Doctor_Details").append(" as DD ")
					.append("inner join ").append("Dr_Category")
					.append(" as DC on DC.intGlCode = DD.fk_DcGlCode ").append("inner join ")
					.append("Medical_Speciality")
					.append(" as MS on MS.intGlCode = DD.fk_MedSpecGlCode ")
					.append("inner join ").append("City_Mst").append(" as CM on CM.intGlCode = DD.fk_CityGlCode ")
					.append("where DC.intGlCode = ").append(pplngDesCatGLCode).append(" ")
					.append("And DD.intGlCode = ").append(pplngDoctorGLCode).append(" ")
					.append("and MS.chrMapped = 'Y'");

			lstrQuery = lstrDR_DETAILS.toString();

			StringBuilder Msl1 = new StringBuilder();

			Msl1.append("SELECT DM.Designation as desg, Case ")
					.append("when MR.intTotalVisit is NULL THEN 0 ")
					.append("else MR.intTotalVisit end as visits FROM ")
					.append("Designation_Mst").append(" as DM ")
					.append("Left join ").append("MSL_Report")
					.append(" as MR on DM.intGlCode = MR.fk_DesiGlCode ")
					.append(" And MR.fk_DrGlCode = ")
					.append(pplngDoctorGLCode).append(" ")
					.append("And strftime('%Y-%m-%d', MR.dtDate) >= strftime('%Y-%m-%d', '")
					.append(lclsCreateQueries.previousMonths()).append("-01') ")
					.append("Order by Dm.intGlCode DESC");

			lstrQuery2 = Msl1.toString();
		}

		mCursor = db.rawQuery(lstrQuery, null);
		if (mCursor != null && mCursor.getCount() > 0) {

			lclsMedSpena = new clsVisitedMedSpe();
			if (mCursor.moveToFirst()) {
				do {

					lclsMedSpena.setName(mCursor.getString(mCursor
							.getColumnIndex("name")));

					// The city field holds "speciality, city"; when more than one row matches, the
					// last row wins.
					lclsMedSpena.setCity(mCursor.getString(mCursor
							.getColumnIndex("spec")) + ", " + mCursor
							.getString(mCursor.getColumnIndex("city")));

				} while (mCursor.moveToNext());
			}

			// Visit counts are loaded only when the doctor row exists, so a null result means the
			// doctor was not found.
			mCursor1 = db.rawQuery(lstrQuery2, null);

			if (mCursor1 != null && mCursor1.getCount() > 0) {

				if (mCursor1.moveToFirst()) {
					StringBuilder lstrcat = new StringBuilder();
					do {

						String desg = mCursor1.getString(mCursor1
								.getColumnIndex("desg"));
						int visit = mCursor1.getInt(mCursor1
								.getColumnIndex("visits"));

						lstrcat.append(desg).append(": ").append(visit).append(" ");

					} while (mCursor1.moveToNext());

					lclsMedSpena.setCategory(lstrcat.toString());
				}
			}
			if (mCursor1 != null) {
				mCursor1.close();
			}

		} else {
			lclsMedSpena = null;
		}
		if (mCursor != null) {
			mCursor.close();
		}

		return lclsMedSpena;
	}
}
