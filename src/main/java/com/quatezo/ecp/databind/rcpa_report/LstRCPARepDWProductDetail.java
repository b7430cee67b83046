/*
 * Holds one of our own product rows of an RCPA report: the product key and name, plus a quantity
 * and value kept as text. Only the quantity and value setters announce changes through
 * notifyPropertyChanged.
 */
package com.quatezo.ecp.databind.rcpa_report;

import androidx.databinding.BaseObservable;

public class LstRCPARepDWProductDetail extends BaseObservable
{

	public String decVal_Our;
	public int fk_ProductGlCode;
	public String intQty_Our;
	public String varProductName;

	public String getDecVal_Our()
	{
		return this.decVal_Our;
	}

	public int getFk_ProductGlCode()
	{
		return this.fk_ProductGlCode;
	}

	public String getIntQty_Our()
	{
		return this.intQty_Our;
	}

	public String getVarProductName()
	{
		return this.varProductName;
	}

	public void setDecVal_Our(String decVal_Our)
	{
		this.decVal_Our = decVal_Our;
		this.notifyPropertyChanged(159);
	}

	public void setFk_ProductGlCode(int fk_ProductGlCode)
	{
		// setFk_ProductGlCode and setVarProductName only store their values; no change is
		// announced for either.
		this.fk_ProductGlCode = fk_ProductGlCode;
	}

	public void setIntQty_Our(String intQty_Our)
	{
		this.intQty_Our = intQty_Our;
		this.notifyPropertyChanged(98);
	}

	public void setVarProductName(String varProductName)
	{
		this.varProductName = varProductName;
	}
}
