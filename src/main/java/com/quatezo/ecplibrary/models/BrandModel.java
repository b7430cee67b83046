/*
 * Holds a named, selectable entry with a remark and an int code, and is Serializable so that it
 * can be passed whole. The name and remark start as empty strings rather than null, and checked
 * starts as false.
 */
package com.quatezo.ecplibrary.models;

import java.io.Serializable;

public class BrandModel implements Serializable {
    public String name = "";
    public String remark = "";
    public boolean checked = false;
    public int intGlCode ;


    public int getIntGlCode() {
        return intGlCode;
    }

    public void setIntGlCode(int intGlCode) {
        this.intGlCode = intGlCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Flips the selection, so two calls in a row restore the original state.
     */
    public void toggleChecked() {
        checked = !checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
