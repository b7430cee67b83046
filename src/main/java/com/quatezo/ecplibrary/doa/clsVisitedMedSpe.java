/*
 * Carries a visited entry with a name, city, category, date, count and two check flags, and can be
 * passed between Android components as a Parcelable. Only code and name go through the parcel, so
 * a copy rebuilt by CREATOR keeps those two and leaves the other fields at their defaults (null, 0
 * or false).
 */
package com.quatezo.ecplibrary.doa;

import android.os.Parcel;
import android.os.Parcelable;

public class clsVisitedMedSpe implements Parcelable {
    public String dtVisitDate,name;
    public String category,city;
    public int count,code;
    /**
     * The isChecked field and the dataIsChecked field are separate flags; setChecked and
     * setDataIsChecked each change only their own field.
     */
    public boolean isChecked,dataIsChecked;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isDataIsChecked() {
        return dataIsChecked;
    }

    public void setDataIsChecked(boolean dataIsChecked) {
        this.dataIsChecked = dataIsChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The no-argument constructor leaves every field at its default value for callers that fill
     * the fields later.
     */
    public clsVisitedMedSpe() {
    }


    public String getDtVisitDate() {
        return dtVisitDate;
    }

    public void setDtVisitDate(String dtVisitDate) {
        this.dtVisitDate = dtVisitDate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (code first, then name) must match the read order in the Parcel
        // constructor, or the values are read back into the wrong fields.
        dest.writeInt(getCode());
        dest.writeString(getName());
    }

    /**
     * The constructor reads the int and then the string in the same order writeToParcel wrote
     * them; city, category, date, count and both flags are not restored.
     */
    public clsVisitedMedSpe(Parcel in) {
        this.code = in.readInt();
        this.name = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a parcel, and it also
     * creates typed arrays of the given size.
     */
    public static final Creator<clsVisitedMedSpe> CREATOR = new Creator<clsVisitedMedSpe>() {
        @Override
        public clsVisitedMedSpe createFromParcel(Parcel source) {
            return new clsVisitedMedSpe(source);
        }
        @Override
        public clsVisitedMedSpe[] newArray(int size) {
            return new clsVisitedMedSpe[size];
        } };
}
