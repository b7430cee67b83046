/*
 * Holds one doctor row of an RCPA report for data binding. It keeps the doctor's key, code, name,
 * speciality, category and city, our own quantity and value as text, and two concatenated strings.
 * Most setters store the value and then call notifyPropertyChanged with a fixed id for that
 * property, so anyone listening on that id hears of the change.
 */
package com.quatezo.ecp.databind.rcpa_report;

import androidx.databinding.BaseObservable;

public class LstRCPARepDWDoctorDetail extends BaseObservable
{

	/**
	 * RcpaConcated and stringConcated are two independent fields. Neither is built from the other
	 * fields here; whatever fills the row supplies them through their setters.
	 */
	public String RcpaConcated;
	public String decVal_Our;
	public int fk_DrGlCode;
	public String intQty_Our;
	public String stringConcated;
	public String varCategory;
	public String varCityName;
	public String varDrCode;
	public String varDrName;
	public String varSpeciality;

	public String getDecVal_Our()
	{
		return this.decVal_Our;
	}

	public int getFk_DrGlCode()
	{
		return this.fk_DrGlCode;
	}

	public String getIntQty_Our()
	{
		return this.intQty_Our;
	}

	public String getRcpaConcated()
	{
		return this.RcpaConcated;
	}

	public String getStringConcated()
	{
		return this.stringConcated;
	}

	public String getVarCategory()
	{
		return this.varCategory;
	}

	public String getVarCityName()
	{
		return this.varCityName;
	}

	public String getVarDrCode()
	{
		return this.varDrCode;
	}

	public String getVarDrName()
	{
		return this.varDrName;
	}

	public String getVarSpeciality()
	{
		return this.varSpeciality;
	}

	public void setDecVal_Our(String decVal_Our)
	{
		this.decVal_Our = decVal_Our;
		// The ids passed for decVal_Our and intQty_Our are the same numbers the setters of the
		// same name use in LstRCPARepDWProductDetail. Both classes therefore announce these two
		// properties under one shared id.
		this.notifyPropertyChanged(159);
	}

	public void setFk_DrGlCode(int fk_DrGlCode)
	{
		this.fk_DrGlCode = fk_DrGlCode;
		this.notifyPropertyChanged(123);
	}

	public void setIntQty_Our(String intQty_Our)
	{
		this.intQty_Our = intQty_Our;
		this.notifyPropertyChanged(98);
	}

	public void setRcpaConcated(String rcpaConcated)
	{
		// This setter only stores the value and makes no notifyPropertyChanged call, so nothing is
		// announced when RcpaConcated changes.
		this.RcpaConcated = rcpaConcated;
	}

	public void setStringConcated(String stringConcated)
	{
		this.stringConcated = stringConcated;
		this.notifyPropertyChanged(225);
	}

	public void setVarCategory(String varCategory)
	{
		this.varCategory = varCategory;
		this.notifyPropertyChanged(49);
	}

	public void setVarCityName(String varCityName)
	{
		this.varCityName = varCityName;
		this.notifyPropertyChanged(8);
	}

	public void setVarDrCode(String varDrCode)
	{
		this.varDrCode = varDrCode;
		this.notifyPropertyChanged(69);
	}

	public void setVarDrName(String varDrName)
	{
		this.varDrName = varDrName;
		this.notifyPropertyChanged(16);
	}

	public void setVarSpeciality(String varSpeciality)
	{
		this.varSpeciality = varSpeciality;
		this.notifyPropertyChanged(39);
	}
}
