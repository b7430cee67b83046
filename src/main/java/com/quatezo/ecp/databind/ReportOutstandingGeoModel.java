package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;


/**
 * Geographic outstanding row. The numeric bucket getters return raw fields, which may be null.
 */
public class ReportOutstandingGeoModel extends BaseObservable {
        public String GeoName;
    public String Geo_ID;
    public String GeoPath;
    public String GeoType_ID;
    public String NotDue;
    public String M1;
    public String M2;
    public String M3;
    public String M4;
    public String M5;
    public String M6;
    public String OverDue;
    public String OSValue;
    public int Type;

    public String getGeoName() {
        return GeoName;
    }
 /**
  * Indents the name by geo type. Type 2 adds 4 spaces and type 3 adds 8, so for example type 3
  * with "East" gives "        East". Any other type, including the default "1", gives the bare
  * name. A non-numeric or empty GeoType_ID also gives the bare name.
  */
 public String getGeoNameWithSpace() {
   int  gvType;
   try {
       gvType=Integer.parseInt(getGeoType_ID());
   } catch (NumberFormatException e) {
       return GeoName;
   }
     switch (gvType) {
         case 2:
             return "    "+GeoName;
         case 3:
             return  "        "+GeoName;
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
             return  GeoName;

     }
    return GeoName;
    }

    public void setGeoName(String GeoName) {

        this.GeoName = GeoName;
        notifyPropertyChanged(124);
        // Id 218 is sent as well, so views bound to getGeoNameWithSpace refresh when the name
        // changes.
        notifyPropertyChanged(218);
    }

    public String getGeo_ID() {
        return Geo_ID;
    }

    public void setGeo_ID(String Geo_ID) {
        this.Geo_ID = Geo_ID;
        notifyPropertyChanged(133);
    }

    public String getGeoPath() {
        return GeoPath;
    }

    public void setGeoPath(String GeoPath) {
        this.GeoPath = GeoPath;
        notifyPropertyChanged(111);
    }

    public String getGeoType_ID() {
        // A null or "null" type becomes "1"; an empty string is returned as it is, and
        // getGeoNameWithSpace gives the bare name for it.
        return GeoType_ID==null || GeoType_ID.equalsIgnoreCase("null") ?"1":GeoType_ID;
    }

    public void setGeoType_ID(String GeoType_ID) {
        this.GeoType_ID = GeoType_ID;
        // Id 218 is sent as well, so views bound to getGeoNameWithSpace refresh when the type
        // changes.
        notifyPropertyChanged(100);
        notifyPropertyChanged(218);
    }

    public String getNotDue() {
        return NotDue;
    }

    public void setNotDue(String notDue) {
        NotDue = notDue;
        notifyPropertyChanged(102);
    }

    public String getM1() {
        return M1;
    }

    public void setM1(String m1) {
        M1 = m1;
        notifyPropertyChanged(151);
    }

    public String getM2() {
        return M2;
    }

    public void setM2(String m2) {
        M2 = m2;
        notifyPropertyChanged(152);
    }

    public String getM3() {
        return M3;
    }

    public void setM3(String m3) {
        M3 = m3;
        notifyPropertyChanged(153);
    }

    public String getM4() {
        return M4;
    }

    public void setM4(String m4) {
        M4 = m4;
        notifyPropertyChanged(155);
    }

    public String getM5() {
        return M5;
    }

    public void setM5(String m5) {
        M5 = m5;
        notifyPropertyChanged(156);
    }

    public String getM6() {
        return M6;
    }

    public void setM6(String m6) {
        M6 = m6;
        notifyPropertyChanged(157);
    }

    public String getOverDue() {
        return OverDue;
    }

    public void setOverDue(String overDue) {
        OverDue = overDue;
        notifyPropertyChanged(162);
    }

    public String getOSValue() {
        return OSValue;
    }

    public void setOSValue(String OSValue) {
        this.OSValue = OSValue;
        notifyPropertyChanged(137);
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
        notifyPropertyChanged(89);
    }
}
