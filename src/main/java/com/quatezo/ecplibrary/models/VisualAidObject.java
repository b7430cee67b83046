/*
 * Models one visual aid as a serializable record of public fields whose checked state, unlike the
 * rest, is gated by the static AppConstants.forceChecked flag. setChecked and toggleChecked read
 * that flag on each call, while isChecked returns whatever is stored.
 */
package com.quatezo.ecplibrary.models;

import java.io.Serializable;

import unnamed.AppConstants;

public class VisualAidObject implements Serializable{
    /**
     * A fixed serialVersionUID lets Java serialization read back instances written earlier while
     * the fields stay compatible; changing the number makes previously serialized data fail to
     * load with InvalidClassException.
     */
    public static final long serialVersionUID = 9051700108715043367L;
    public String aidName;
    public String description;
    public int code;
    public String webLink;
    public String downloadLink;
    public String fileName;
    /**
     * Starts as true, so a new aid counts as checked before any setter runs; assigning this public
     * field directly skips the forceChecked test.
     */
    public boolean checked = true;
    public String vatCode;
    public String vatName;
    public int dispOrder;
    public String dispType;
    public int iOrder;

    public String getAidName() {
        return aidName;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public int getDispOrder() {
        return dispOrder;
    }

    public String getDispType() {
        return dispType;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVatCode() {
        return vatCode;
    }

    public String getVatName() {
        return vatName;
    }

    public String getWebLink() {
        return webLink;
    }

    public int getiOrder() {
        return iOrder;
    }

    public void setAidName(String aidName) {
        this.aidName = aidName;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDispOrder(int dispOrder) {
        this.dispOrder = dispOrder;
    }

    public void setDispType(String dispType) {
        this.dispType = dispType;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setVatCode(String vatCode) {
        this.vatCode = vatCode;
    }

    public void setVatName(String vatName) {
        this.vatName = vatName;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public void setiOrder(int iOrder) {
        this.iOrder = iOrder;
    }

    public boolean isChecked() {
        return checked;
    }

    // While the global flag is set, an aid always stays checked.
    public void setChecked(boolean chk) {
        checked = AppConstants.forceChecked ? true : chk;
    }

    /**
     * With the flag false, each call flips checked, so true becomes false and then true again;
     * turning the flag on later does not alter a stored false until this method or setChecked
     * runs.
     */
    public void toggleChecked() {
        checked = AppConstants.forceChecked ? true : !checked;
    }
}
