package com.quatezo.ecplibrary.doa;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quatezo.ecplibrary.models.VisualAidObject;
import java.util.ArrayList;
import unnamed.NetworkUtils;

public class DBAdapter {

	public SQLiteDatabase db;

	public Tp_approval_Childchilddata chlidchildinfo(String months, int year,
			int deginamecodeint, int empcodeintcode, String approvestate, int intcode,
			int finalfkcode) {
		Tp_approval_Childchilddata m_Tp_approval_Childchilddata = null;
		String m_ApproC = "select TPSS.fk_TpSetGlCode as fk_TpSetGlCode,TPSS.chrApproved AS approveStatus, " +
				" Em.varEmpName as varEmpName, " +
				" TPSS.dtApprovedDate as dtApprovedDate, " +
				" TPSS.dtSubmitDate as dtSubmitDate, " +
				" TPSS.varRejectReason as varRejectReason, " +
				" EmAppRej.varEmpName as varAppRejBy " +
				" from TourPlan_SubmitSet as TPSS " +
				" inner join TourPlan_Set as TPS on " +
				" TPS.intGlCode  = TPSS.fk_TPSetGlCode " +
				" inner join Employee_Mst as EM on EM.intGlCode=TPSS.fk_EmpGlCode_Sub " +
				" inner join Employee_Mst as EM_Frm on EM_Frm.intGlCode=TPSS.fk_EmpGlCode_Planned " +
				" inner join Employee_Mst as EmAppRej on EmAppRej.intGlCode = TPSS.fk_EmpGlCode_Appr " +
				" where " +
				" TPSS.dtPlannedMonth=? " +
				" and EM_Frm.fk_DesiGlCode =" + deginamecodeint + " " +
				" AND TPSS.fk_EmpGlCode_Sub=" + empcodeintcode + " " +
				" and  ( TPSS.chrApproved=? " +
				" or ? = 'L' ) " +
				" and TPSS.fk_EmpGlCode=" + intcode + " " +
				"  and tpss.fk_TpSetGlCode=" + finalfkcode + " ";
		Cursor mCursor = db.rawQuery(m_ApproC, new String[] {
				year + "-" + months + "-01", approvestate, approvestate });
		if (mCursor != null && mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				m_Tp_approval_Childchilddata = new Tp_approval_Childchilddata();
				do {
					{
						// Dates are stored as yyyy-MM-dd and shown as dd-MM-yyyy
						String appr_date = mCursor.getString(mCursor
								.getColumnIndex("dtApprovedDate"));
						if (appr_date != null
								&& !appr_date.equalsIgnoreCase("")) {
							String[] arr = appr_date.split("-");
							appr_date = arr[2] + "-" + arr[1] + "-" + arr[0];
						}
						m_Tp_approval_Childchilddata.setDtApproveDate(appr_date);
					}
					{
						String submit_date = mCursor.getString(mCursor
								.getColumnIndex("dtSubmitDate"));
						if (submit_date != null
								&& !submit_date.equalsIgnoreCase("")) {
							String[] arr = submit_date.split("-");
							submit_date = arr[2] + "-" + arr[1] + "-" + arr[0];
						}
						m_Tp_approval_Childchilddata.setDtSubmitDate(submit_date);
					}
					{
						String ename = mCursor.getString(mCursor
								.getColumnIndex("varEmpName"));
						m_Tp_approval_Childchilddata.setVarEmpName(ename);
					}
					{
						String estus = mCursor.getString(mCursor
								.getColumnIndex("approveStatus"));
						m_Tp_approval_Childchilddata.setApproveStatus(estus);
					}
					{
						String docreject = mCursor.getString(mCursor
								.getColumnIndex("varRejectReason"));
						m_Tp_approval_Childchilddata.setVarRejectReason(docreject);
					}
					{
						String owncode = mCursor.getString(mCursor
								.getColumnIndex("varAppRejBy"));
						m_Tp_approval_Childchilddata.setVarAppRejBy(owncode);
					}

				} while (mCursor.moveToNext());
			}
			mCursor.close();
		}
		return m_Tp_approval_Childchilddata;
	}

	public void closeCursor(Cursor cursor) {
		if (cursor != null) cursor.close();
	}

	public void copySecondaryData(String pDate, int fkEmpGLCode, int fkPersonGlCodeUpdate, String strDate){
		
		String uSql = "INSERT INTO Secondary_Data\n"+
				  "(fk_ChannelGlCode_Stk,\n"+
				  " fk_ProductGlCode,\n"+
				  " decQuantity,\n"+
				  " decAmt,\n"+
				  " dtDate,\n"+
				  " decOpening,\n"+
				  " decClosing,\n"+
				  " decPTS,\n"+
				  " dtLastupdatedDate,\n"+
				  " chrEntryType,\n"+
				  " decActualStockRcvdQty,\n"+
				  " decsitqty,\n"+
				  " decfreeqty,\n"+
				  " fk_GMGlCode,\n"+
				  " decReturnQty,\n"+
				  " chrSynch, fk_PersonGlCode\n"+
				 ")\n"+
				  "  SELECT\n"+
				  "    SDP.fk_channelglcode_stk,\n"+
				  "    SDP.fk_ProductGlCode,\n"+
				  "    SDP.decQuantity,\n"+
				  "    SDP.decAmt,\n"+
				  "    SDP.dtDate,\n"+
				  "    SDP.decOpening,\n"+
				  "    SDP.decClosing,\n"+
				  "    SDP.decPTS,\n"+
				  "    SDP.dtLastupdatedDate,\n"+
				  "    SDP.chrEntryType,\n"+
				  "    SDP.decActualStockRcvdQty,\n"+
				  "    SDP.decsitqty,\n"+
				  "    SDP.decfreeqty,\n"+
				  "    SDP.fk_GMGlCode,\n"+
				  "    SDP.decReturnQty,\n"+
				  "    'Y', SDP.fk_PersonGlCode_UpdateBy\n"+
				  "  FROM Secondary_Data_PreApproved AS SDP\n"+
				  "    LEFT JOIN Secondary_Data AS SD ON SD.fk_ChannelGlCode_Stk = SDP.fk_ChannelGlCode_Stk\n"+
				  "                                      AND SD.fk_ProductGlCode = SDP.fk_ProductGlCode\n"+
				  "                                      AND SD.dtDate = SDP.dtDate\n"+
				  "  WHERE SDP.dtDate = ?\n"+
				  "        AND SDP.fk_EmpGlCode_BE = "+fkEmpGLCode+"\n"+
				  "        AND ifnull(SDP.chrApproved, 'N') <> 'A'\n"+
				  "        AND SD.intGLCode IS NULL;";
		db.execSQL(uSql, new Object[] { pDate });		
		
		String preAppSql = "UPDATE Secondary_Data_PreApproved\n"+
							"SET chrApproved            = 'A',\n"+
							" chrSynch            = 'Y',\n"+
							"  fk_PersonGlCode_UpdateBy = "+fkPersonGlCodeUpdate+",\n"+
							"  dtLastupdatedDate        = ?\n"+ 
							"WHERE dtDate = ?\n"+ 
							"      AND fk_EmpGlCode_BE = "+fkEmpGLCode+"\n"+
							"      AND IFNULL(chrApproved, 'N') <> 'A';   "; 
		db.execSQL(preAppSql, new Object[] { strDate, pDate });
	}
	
	public void deleteFromTourPlanSet(int fkTpSetGlCode, String dtPlannedMonth,
			int fkEmpGlCode_Planned) {
		String strWhereClouse = new StringBuilder()
				.append("fk_TPSetGlCode").append("='").append(fkTpSetGlCode)
				.append("' AND ").append("dtPlannedMonth").append(" = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned").append(" =")
				.append(fkEmpGlCode_Planned).toString();
		db.delete("TourPlan_SetDetails", strWhereClouse, new String[] { dtPlannedMonth });
	}

	public void deleteFromTourPlanSetAndroid(int fkTpSetGlCode,
			String dtPlannedMonth, int fkEmpGlCode_Planned) {
		String strWhereClouse = new StringBuilder()
				.append("fk_TPSetGlCode").append("='").append(fkTpSetGlCode)
				.append("' AND ").append("dtPlannedMonth").append(" = ?")
				.append(" AND ")
				.append("fk_EmpGlCode_Planned").append(" =")
				.append(fkEmpGlCode_Planned).toString();
		db.delete("TourPlan_SetDetails_Android", strWhereClouse, new String[] { dtPlannedMonth });
	}

	public long deleteGroup(String groupName, int glCode, int codeType) {
		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleteFlag", "Y");
		updateValues.put("chrSyncFlag", "Y");

		// Without a code the whole group is matched by name; otherwise codeType 0 means a doctor code
		String strWhereClouse = glCode == 0 ? "varGroupName" + " = ?"
				: codeType == 0 ? "varGroupName" + " = ? and " + "fk_DrGlCode" + " = " + glCode
				: "varGroupName" + " = ? and " + "intGlCode" + " = " + glCode;
		return db.update("Tour_Plan_Group", updateValues, strWhereClouse, new String[] { groupName });
	}

	public void deleteLableMstDetails(String lblType) {
		long mRet = db.delete("Label_Mst", "varType = ?", new String[] { lblType });
		String result = mRet + "";
	}

	public void deleteLogin() {

		long mRet = db.delete("Login", null, null);
		String result = mRet + "";
	}

	public void deletePOBValue(String customerType, String visitDate, int customerCode) {
		String strWhereClouse = "fk_EmpGlCode = " + getFkEmpGlCode()
				+ " and dtVisitDate = ?";
		// DR = doctor, ST = stockist, CH = chemist
		if (customerType.equalsIgnoreCase("DR")) {
			strWhereClouse = strWhereClouse + " and fk_DrGlCode = " + customerCode;
		} else if (customerType.equalsIgnoreCase("ST")) {
			strWhereClouse = strWhereClouse + " and fk_ChannelGlCode_Stk = " + customerCode;
		} else if (customerType.equalsIgnoreCase("CH")) {
			strWhereClouse = strWhereClouse + " and fk_ChemistGlCode = " + customerCode;
		}
		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleteFlag", "Y");
		updateValues.put("chrSyncFlag", "Y");
		db.update("Customer_Collection_Details", updateValues, strWhereClouse, new String[] { visitDate });
	}

	public void deletePOBVisitChe(int fkChemistGlCode, String dtOrderDate) {
		int fkEmpGlCode = getFkEmpGlCode();
		String strWhereClouse = "fk_ChemistGlCode" + " = " + fkChemistGlCode + " and  "
				+ "fk_EmpGlCode" + " = " + fkEmpGlCode + " and  "
				+ "dtOrderDate" + " = ?";
		String query = "Select intGlCode from Chemist_POB where " + strWhereClouse;
		Cursor mCursor = db.rawQuery(query, new String[] { dtOrderDate });
		int pobGlCode = 0;
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				pobGlCode = mCursor.getInt(mCursor.getColumnIndex("intGlCode"));
			}
			mCursor.close();
		}
		if (pobGlCode > 0) {
			DeleteAllSample_FromOrderChe(pobGlCode);
		}
		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleteFlag", "Y");
		updateValues.put("chrSyncFlag", "Y");
		db.update("Chemist_POB", updateValues, "intGlCode = " + pobGlCode, null);
	}

	public void deletePOBVisitDoc(int fkDrGlCode, String dtOrderDate) {
		int fkEmpGlCode = getFkEmpGlCode();
		String strWhereClouse = "fk_DrGlCode" + " = " + fkDrGlCode + " and  "
				+ "fk_EmpGlCode" + " = " + fkEmpGlCode + " and  "
				+ "dtOrderDate" + " = ?";
		String query = "Select intGlCode from Doctor_POB where " + strWhereClouse;
		Cursor mCursor = db.rawQuery(query, new String[] { dtOrderDate });
		int pobGlCode = 0;
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				pobGlCode = mCursor.getInt(mCursor.getColumnIndex("intGlCode"));
			}
			mCursor.close();
		}
		if (pobGlCode > 0) {
			DeleteAllSample_FromOrderDoc(pobGlCode);
		}
		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleteFlag", "Y");
		updateValues.put("chrSyncFlag", "Y");
		db.update("Doctor_POB", updateValues, "intGlCode = " + pobGlCode, null);
	}

	public void deletePOBVisitDoc_Dr_POB_Request(int fkDrGlCode, String dtOrderDate) {
		int fkEmpGlCode = getFkEmpGlCode();
		String strWhereClouse = "fk_DrGlCode" + " = " + fkDrGlCode + " and  "
				+ "fk_EmpGlCode" + " = " + fkEmpGlCode + " and  "
				+ "dtOrderDate" + " = ?";
		String query = "Select intGlCode from Dr_POB_Request where " + strWhereClouse;
		Cursor mCursor = db.rawQuery(query, new String[] { dtOrderDate });
		int requestGlCode = 0;
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				requestGlCode = mCursor.getInt(mCursor.getColumnIndex("intGlCode"));
			}
			mCursor.close();
		}
		if (requestGlCode > 0) {
			String detailsWhereClouse = "fk_DrGlCode" + " = " + requestGlCode;
			db.delete("Dr_POB_Details_Request", detailsWhereClouse, null);
		}
		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleteFlag", "Y");
		updateValues.put("chrSyncFlag", "Y");
		db.update("Dr_POB_Request", updateValues, "intGlCode = " + requestGlCode, null);
	}

	public void deletePOBVisitSt(int fkChannelGlCode, String dtOrderDate) {
		int fkEmpGlCode = getFkEmpGlCode();
		String strWhereClouse = "fk_ChannelGlCode" + " = " + fkChannelGlCode + " and  "
				+ "fk_EmpGlCode" + " = " + fkEmpGlCode + " and  "
				+ "dtOrderDate" + " = ?";
		String query = "Select intGlCode from Stockiest_POB where " + strWhereClouse;
		Cursor mCursor = db.rawQuery(query, new String[] { dtOrderDate });
		int pobGlCode = 0;
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				pobGlCode = mCursor.getInt(mCursor.getColumnIndex("intGlCode"));
			}
			mCursor.close();
		}
		if (pobGlCode > 0) {
			DeleteAllSample_FromOrderSt(pobGlCode);
		}
		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleteFlag", "Y");
		updateValues.put("chrSyncFlag", "Y");
		db.update("Stockiest_POB", updateValues, "intGlCode = " + pobGlCode, null);
	}

	public void deleteRecordFor(int fkCustGlCode, int fkCityGlCode, int fkTPSetGlCode,
			String dtPlannedMonth, int fkEmpGlCode_planned, int fkEmpGlCode_with,
			String tableName) {


		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleted", "Y");
		updateValues.put("chrSyncFlag", "Y");

		updateValues.put("dtLastUpdateDate", NetworkUtils
				.getFormattedDate("yyyy-MM-dd HH:mm:ss"));
		StringBuilder whereClouse = new StringBuilder();
		whereClouse.append("fk_CustGlCode = ").append(fkCustGlCode);
		whereClouse.append(" AND fk_CityGlCode = ").append(fkCityGlCode);
		whereClouse.append(" AND fk_TPSetGlCode = ").append(fkTPSetGlCode);
		whereClouse.append(" AND dtPlannedMonth = ?");
		whereClouse.append(" AND chrDeleted = 'N' AND fk_EmpGlCode_With = ")
				.append(fkEmpGlCode_with);
		whereClouse.append(" AND fk_EmpGlCode_Planned = ")
				.append(fkEmpGlCode_planned).append(" ");
		db.update(tableName, updateValues, whereClouse.toString(), new String[] { dtPlannedMonth });

	}

	public void deleteRecordForNWL(int fkNWTypeGlCode, int fkTPSetGlCode,
			String dtPlannedMonth, String chrTPType, int fkEmpGlCode_planned,
			String tableName) {


		ContentValues updateValues = new ContentValues();
		updateValues.put("chrDeleted", "Y");
		updateValues.put("chrSyncFlag", "Y");

		updateValues.put("dtLastUpdateDate", NetworkUtils.getFormattedDate("yyyy-MM-dd HH:mm:ss"));
		StringBuilder whereClouse = new StringBuilder();
		whereClouse.append("fk_NWTypeGlCode = ").append(fkNWTypeGlCode);
		whereClouse.append("  AND fk_TPSetGlCode = ").append(fkTPSetGlCode);
		whereClouse.append("  AND dtPlannedMonth = ?");
		whereClouse.append("  AND fk_EmpGlCode_Planned = ").append(fkEmpGlCode_planned);
		whereClouse.append(" AND chrTPType = ?");
		whereClouse.append("  AND chrDeleted = 'N'");
		db.update(tableName, updateValues, whereClouse.toString(),
				new String[] { dtPlannedMonth, chrTPType });

	}

	public EmpDatapass empcode() {
		Cursor mCursor;
		String EmpCode = "SELECT fk_EmpGlCode , fk_PersonGlCode FROM Login";
		EmpDatapass m_EmpDatapass = new EmpDatapass();
		mCursor = db.rawQuery(EmpCode, null);
		if (mCursor != null && mCursor.getCount() > 0) {

			mCursor.moveToFirst();
			{
				int Fk_empcode = mCursor.getInt(mCursor
						.getColumnIndex("fk_EmpGlCode"));
				m_EmpDatapass.setFk_EmpGlCode(Fk_empcode);
			}

			{
				int fk_personGlcode = mCursor.getInt(mCursor
						.getColumnIndex("fk_PersonGlCode"));
				m_EmpDatapass.setFk_personalGlcode(fk_personGlcode);
			}

			{
				int fk_personGlcode = mCursor.getInt(mCursor
						.getColumnIndex("fk_EmpGlCode"));
				m_EmpDatapass.setEmp_planned(fk_personGlcode);
			}

			mCursor.close();
		}

		return m_EmpDatapass;

	}

	public Cursor dynamicLabel() {
		Cursor mCursor = db.rawQuery("SELECT * FROM Label_Mst", null);
		if (mCursor != null && mCursor.getCount() > 0) {

			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public int countDrGroupChangePrescriber(int pFkDrGLCode, int pFkDGMGLCode,
											int pfkProLineGlCode)

	{
		int mRowCount = 0;
		String CountQuery = "SELECT count(*) AS RowCount"
				+ "\n"
				+ "  FROM Dr_Group_Change_Prescriber"
				+ "\n"
				+ "  WHERE fk_DrGlCode = "
				+ pFkDrGLCode
				+ " \n"
				+ "       AND"
				+ "\n"
				+ "       fk_DGMGlCode = "
				+ pFkDGMGLCode
				+ " AND chrDeleteFlag = 'N' AND fk_ProLineGlCode = "
				+ pfkProLineGlCode + "";
		Cursor mCursor = db.rawQuery(CountQuery, null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {

					mRowCount = mCursor
							.getInt(mCursor.getColumnIndex("RowCount"));
				} while (mCursor.moveToNext());
			}

			mCursor.close();
		}

		return mRowCount;
	}

	public Support firlevelinfoadapter(int intGlCodeinval, int fkdc_code, int ownercode) {
		Cursor mCursor;
		Support m_support = null;
		String m_Selectedappqry = "SELECT DISTINCT GM.varGeoName as City , GM.intGlCode AS CityCode" +
				"  FROM    Doctor_Details AS DD" +
				"  INNER JOIN Geo_Mst AS GM ON DD.fk_GmGlCode = GM.intGlCode" +
				"  WHERE   DD.fk_EmpGlCode_BE = " + ownercode +
				"  AND DD.fk_DCGlCode = " + fkdc_code + " AND GM.intGlCode = "
				+ intGlCodeinval + "";
		mCursor = db.rawQuery(m_Selectedappqry, null);
		if (mCursor != null && mCursor.getCount() > 0) {

			if (mCursor.moveToFirst()) {
				m_support = new Support();
				{
					String csname = mCursor.getString(mCursor
							.getColumnIndex("City"));
					m_support.setCityname(csname);
				}
			}

			mCursor.close();
		}

		return m_support;

	}

	public int countHospitalSMSSytem(int pFkEmpGLCode, int pFkDrGLCode,
									 String myFormatDate)

	{

		int mRowCount = 0;

		String CountQuery = "SELECT count(*) AS RowCount"
				+ "\n"
				+ "  FROM SMS_System"
				+ "\n"
				+ "  WHERE fk_EmpGlCode = "
				+ pFkEmpGLCode
				+ " \n"
				+ "       AND"
				+ "\n"
				+ "       ref_DrGlCode = "
				+ pFkDrGLCode
				+ " \n"
				+ "       AND"
				+ "\n"
				+ "       dtMsgDate = ?"
				+ ";" + "\n\n";

		Cursor mCursor = db.rawQuery(CountQuery, new String[] { myFormatDate });
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {

					mRowCount = mCursor
							.getInt(mCursor.getColumnIndex("RowCount"));
				} while (mCursor.moveToNext());
			}

			mCursor.close();
		}

		return mRowCount;
	}

	public void deleteDataPrescriber(int pFkDrGLCode, int pFkDGMGLCode,
									 int pfkProLineGlCode)

	{

		ContentValues updateValues = new ContentValues();
		updateValues.put("chrSyncFlag", "Y");
		updateValues.put("chrDeleteFlag", "Y");

		String strFilter = " fk_DivisionGlCode = " + get_DivisionCode()
				+ " AND fk_DrGlCode = " + pFkDrGLCode + " AND fk_DGMGlCode = "
				+ pFkDGMGLCode + " AND fk_ProLineGlCode = "
				+ pfkProLineGlCode + "";
		db.update("Dr_Group_Change_Prescriber", updateValues, strFilter, null);

	}

	public ArrayList<VisualAidObject> getAllAidFileNames() {
		Cursor mCursor;

		VisualAidObject m_Visual_Aids_Mst_fileObj = null;
		ArrayList<VisualAidObject> m_Visual_Aids_Mst_fileObj_Array_Details = null;
		String query = "SELECT DISTINCT intGlCode, varFileName, varDownloadLink, varAidName " +
				"FROM Visual_Aids_Mst ORDER BY intGlCode";
		mCursor = db.rawQuery(query, null);

		if (mCursor != null && mCursor.getCount() > 0) {

			if (mCursor.moveToFirst()) {
				m_Visual_Aids_Mst_fileObj_Array_Details = new ArrayList<VisualAidObject>();
				do {
					m_Visual_Aids_Mst_fileObj = new VisualAidObject();

					{
						int int_code = mCursor.getInt(mCursor
								.getColumnIndex("intGlCode"));
						m_Visual_Aids_Mst_fileObj.setCode(int_code);

					}

					{
						String fileName = mCursor.getString(mCursor
								.getColumnIndex("varFileName"));
						m_Visual_Aids_Mst_fileObj.setFileName(fileName);

					}

					{
						String downloadLink = mCursor.getString(mCursor
								.getColumnIndex("varDownloadLink"));
						m_Visual_Aids_Mst_fileObj.setDownloadLink(downloadLink);

					}

					{
						String aidName = mCursor.getString(mCursor
								.getColumnIndex("varAidName"));
						m_Visual_Aids_Mst_fileObj.setAidName(aidName);

					}

					m_Visual_Aids_Mst_fileObj_Array_Details
							.add(m_Visual_Aids_Mst_fileObj);
				} while (mCursor.moveToNext());
			}

			mCursor.close();
		}

		return m_Visual_Aids_Mst_fileObj_Array_Details;
	}

	public ArrayList<VisualAidObject> getAllAidItems(String aidType, int vatCode,
													 int type, String mdTypeIds, String tpRegion) {

		Cursor mCursor;
		VisualAidObject m_VatObj = null;
		ArrayList<VisualAidObject> m_VatObj_Array_DetailsName = null;
		String regionClause = getRegionSkip(tpRegion);

		// Pre-call aids, then aids mapped to the selected type, then post-call aids
		String orderString = "SELECT VAM.intGlCode AS code, VAM.varAidName AS name, VAM.varFileName AS fileName, VAM.varDescription AS description, VAM.varWebLink AS webLink, 'PR' AS disType, VAM.intDisplayOrder AS dispOrder, 1 AS iOrder"
				+ " FROM Visual_Aids_Mst AS VAM"
				+ " WHERE VAM.chrAidType = ? "
				+ "AND VAM.chrPreAid = 'Y' "
				+ regionClause
				+ "UNION "
				+ "SELECT VAM.intGlCode AS code, VAM.varAidName AS name, VAM.varFileName AS fileName, VAM.varDescription AS description, VAM.varWebLink AS webLink, 'MD' as disType, Min(VAMWT.intDisplayOrder) AS dispOrder, 2 AS iOrder"
				+ " FROM Visual_Aids_Mst AS VAM "
				+ "INNER JOIN Visual_Aids_MappingWithType AS VAMWT ON VAMWT.fk_VAMGlCode = VAM.intGlCode "
				+ "INNER JOIN Visual_Aids_Type_Details AS VATD ON VATD.intGlCode = VAMWT.fk_VATDGlCode AND VATD.fk_VATGlCode = "
				+ vatCode
				+ " "
				+ (type != 999999 ? "AND VAMWT.fk_VATDGlCode IN (" + mdTypeIds
				+ ") " : "") + "WHERE VAM.chrAidType = ? "
				+ regionClause

				+ "GROUP BY VAM.intGlCode, VAM.varAidName, VAM.chrPreAid, VAM.chrPostAid "
				+ "UNION "
				+ "SELECT VAM.intGlCode AS code, VAM.varAidName AS name, VAM.varFileName AS fileName, VAM.varDescription AS description, VAM.varWebLink AS webLink, 'PO' AS disType, VAM.intDisplayOrder AS dispOrder, 3 AS iOrder"
				+ " FROM Visual_Aids_Mst AS VAM "
				+ "WHERE VAM.chrAidType = ?"
				+ " AND VAM.chrPostAid='Y' "
				+ regionClause + " ORDER BY iOrder, VAM.intDisplayOrder";

		mCursor = db.rawQuery(orderString, new String[] { aidType, aidType, aidType });
		if (mCursor != null && mCursor.getCount() > 0) {

			if (mCursor.moveToFirst()) {
				m_VatObj_Array_DetailsName = new ArrayList<VisualAidObject>();
				do {
					m_VatObj = new VisualAidObject();

					{
						int code = mCursor.getInt(mCursor
								.getColumnIndex("code"));
						m_VatObj.setCode(code);

					}

					{
						String VatName = mCursor.getString(mCursor
								.getColumnIndex("name"));
						m_VatObj.setVatName(VatName);

					}

					{
						String fileName = mCursor.getString(mCursor
								.getColumnIndex("fileName"));
						m_VatObj.setFileName(fileName);

					}

					{
						String disType = mCursor.getString(mCursor
								.getColumnIndex("disType"));
						m_VatObj.setDispType(disType);

					}

					{
						int dispOrder = mCursor.getInt(mCursor
								.getColumnIndex("dispOrder"));
						m_VatObj.setDispOrder(dispOrder);

					}

					{
						int iOrder = mCursor.getInt(mCursor
								.getColumnIndex("iOrder"));
						m_VatObj.setiOrder(iOrder);

					}

					{
						String description = mCursor.getString(mCursor
								.getColumnIndex("description"));
						m_VatObj.setDescription(description);

					}

					{
						String webLink = mCursor.getString(mCursor
								.getColumnIndex("webLink"));
						m_VatObj.setWebLink(webLink);

					}

					m_VatObj_Array_DetailsName.add(m_VatObj);
				} while (mCursor.moveToNext());
			}

			mCursor.close();
		}

		return m_VatObj_Array_DetailsName;
	}
}
