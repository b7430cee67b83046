/*
 * Holds one competitor product row of an RCPA report for data binding: the competitor and product
 * names, the product key, and a quantity and value kept as text. Each setter stores its field and
 * then calls notifyPropertyChanged with a fixed id for that property. The getters just return the
 * fields.
 */
package com.quatezo.ecp.databind.rcpa_report;

import androidx.databinding.BaseObservable;

public class LstRCPARepDWCompetitorProductDetail extends BaseObservable
{

	public String decVal_Comp;
	/**
	 * Only the product key is an int. Quantity and value stay strings, so no number parsing or
	 * format check happens in this class.
	 */
	public int fk_ProductGlCode_Comp;
	public String intQty_Comp;
	public String varCompProName;
	public String varCompetitorName;

	public String getDecVal_Comp()
	{
		return this.decVal_Comp;
	}

	public int getFk_ProductGlCode_Comp()
	{
		return this.fk_ProductGlCode_Comp;
	}

	public String getIntQty_Comp()
	{
		return this.intQty_Comp;
	}

	public String getVarCompProName()
	{
		return this.varCompProName;
	}

	public String getVarCompetitorName()
	{
		return this.varCompetitorName;
	}

	public void setDecVal_Comp(String decVal_Comp)
	{
		this.decVal_Comp = decVal_Comp;
		this.notifyPropertyChanged(214);
	}

	public void setFk_ProductGlCode_Comp(int fk_ProductGlCode_Comp)
	{
		this.fk_ProductGlCode_Comp = fk_ProductGlCode_Comp;
		this.notifyPropertyChanged(154);
	}

	public void setIntQty_Comp(String intQty_Comp)
	{
		this.intQty_Comp = intQty_Comp;
		this.notifyPropertyChanged(215);
	}

	public void setVarCompProName(String varCompProName)
	{
		this.varCompProName = varCompProName;
		this.notifyPropertyChanged(116);
	}

	public void setVarCompetitorName(String varCompetitorName)
	{
		this.varCompetitorName = varCompetitorName;
		this.notifyPropertyChanged(189);
	}
}
