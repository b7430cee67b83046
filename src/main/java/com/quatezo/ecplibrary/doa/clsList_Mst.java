/*
 * Holds one list row's numbers, texts and display flags as public mutable fields, with accessors
 * that read or assign them unchanged. Apart from plain get and set, only toggleChecked changes
 * state on its own, by flipping the checked flag. Because intQty is a String while intQty1 is an
 * int, callers moving a quantity between them must convert it themselves.
 */
package com.quatezo.ecplibrary.doa;

public class clsList_Mst {
	public int intGLCode,qtyPotential,ourQty,qtyComp1,qtyComp2,intQty1,idComp1,idComp2;
	/**
	 * Unlike the int quantities above, intfreeQty and intQty hold text, so an empty or non-numeric
	 * value is stored without complaint.
	 */
	public String VarName,intfreeQty,intQty,vidType,nameComp1,nameComp2;
	/**
	 * IsChange backs isChange and setIsChange despite the different capitalisation, and all three
	 * booleans here start as false.
	 */
	public boolean IsChange,showVid;
	public int itemPosition;
	public boolean checked;
	public boolean isShowFree;

	/**
	 * Inverts checked in place, so false becomes true and true becomes false, and two calls
	 * restore the original value.
	 */
	public void toggleChecked() {
	    checked = checked == true ? false : true;
	}


	public int getIntGLCode() {
		return intGLCode;
	}
	public void setIntGLCode(int intGLCode) {
		this.intGLCode = intGLCode;
	}
	public int getQtyPotential() {
		return qtyPotential;
	}
	public void setQtyPotential(int qtyPotential) {
		this.qtyPotential = qtyPotential;
	}
	public int getOurQty() {
		return ourQty;
	}
	public void setOurQty(int ourQty) {
		this.ourQty = ourQty;
	}
	public int getQtyComp1() {
		return qtyComp1;
	}
	public void setQtyComp1(int qtyComp1) {
		this.qtyComp1 = qtyComp1;
	}
	public int getQtyComp2() {
		return qtyComp2;
	}
	public void setQtyComp2(int qtyComp2) {
		this.qtyComp2 = qtyComp2;
	}
	public String getVarName() {
		return VarName;
	}
	/**
	 * Assigns the field VarName. The parameter name differs in case, so no this qualifier is
	 * needed to tell them apart.
	 */
	public void setVarName(String varName) {
		VarName = varName;
	}
	public String getIntfreeQty() {
		return intfreeQty;
	}
	public void setIntfreeQty(String intfreeQty) {
		this.intfreeQty = intfreeQty;
	}
	public String getIntQty() {
		return intQty;
	}
	public void setIntQty(String intQty) {
		this.intQty = intQty;
	}
	public boolean isChange() {
		return IsChange;
	}
	public void setIsChange(boolean isChange) {
		IsChange = isChange;
	}
	public int getIntQty1() {
		return intQty1;
	}
	public void setIntQty1(int intQty1) {
		this.intQty1 = intQty1;
	}


	public int getItemPosition() {
		return itemPosition;
	}


	public void setItemPosition(int itemPosition) {
		this.itemPosition = itemPosition;
	}


	public boolean isChecked() {
		return checked;
	}


	public void setChecked(boolean checked) {
		this.checked = checked;
	}


	public int getIdComp1() {
		return idComp1;
	}


	public void setIdComp1(int idComp1) {
		this.idComp1 = idComp1;
	}


	public int getIdComp2() {
		return idComp2;
	}


	public void setIdComp2(int idComp2) {
		this.idComp2 = idComp2;
	}


	public String getVidType() {
		return vidType;
	}


	public void setVidType(String vidType) {
		this.vidType = vidType;
	}


	public String getNameComp1() {
		return nameComp1;
	}


	public void setNameComp1(String nameComp1) {
		this.nameComp1 = nameComp1;
	}


	public String getNameComp2() {
		return nameComp2;
	}


	public void setNameComp2(String nameComp2) {
		this.nameComp2 = nameComp2;
	}


	public boolean isShowVid() {
		return showVid;
	}


	public void setShowVid(boolean showVid) {
		this.showVid = showVid;
	}


	public boolean isShowFree() {
		return isShowFree;
	}


	public void setIsShowFree(boolean isShowFree) {
		this.isShowFree = isShowFree;
	}

	
	
}
