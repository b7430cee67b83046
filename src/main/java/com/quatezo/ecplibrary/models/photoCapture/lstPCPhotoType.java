/*
 * Describes one photo type for capture: its code and name, flag strings for camera, gallery,
 * location and compulsory use, a maximum count, a numeric key and the list of detail entries under
 * it. Every field is public and also has a plain getter and setter, so callers may read or write
 * either way with the same effect.
 */
package com.quatezo.ecplibrary.models.photoCapture;

import java.util.ArrayList;

public class lstPCPhotoType {

    public String chrCameraAllowed;
    public String chrCompulsory;
    public String chrGalleryAllowed;
    public String chrLocationRequired;
    /**
     * Primitive int fields such as this one and intMaxCount read 0 until set, while the String and
     * list fields read null.
     */
    public int fk_PhotoTypeGlCode;
    public int intMaxCount;
    public ArrayList<lstPCPhotoTypeDetail> lstPCPhotoTypeDetail;
    public String varPhotoTypeCode;
    public String varPhotoTypeName;

    public String getChrCameraAllowed() {
        return this.chrCameraAllowed;
    }

    public String getChrCompulsory() {
        return this.chrCompulsory;
    }

    public String getChrGalleryAllowed() {
        return this.chrGalleryAllowed;
    }

    public String getChrLocationRequired() {
        return this.chrLocationRequired;
    }

    public int getFk_PhotoTypeGlCode() {
        return this.fk_PhotoTypeGlCode;
    }

    public int getIntMaxCount() {
        return this.intMaxCount;
    }

    public ArrayList<lstPCPhotoTypeDetail> getLstPCPhotoTypeDetail() {
        return this.lstPCPhotoTypeDetail;
    }

    public String getVarPhotoTypeCode() {
        return this.varPhotoTypeCode;
    }

    public String getVarPhotoTypeName() {
        return this.varPhotoTypeName;
    }

    public void setChrCameraAllowed(String chrCameraAllowed) {
        this.chrCameraAllowed = chrCameraAllowed;
    }

    public void setChrCompulsory(String chrCompulsory) {
        this.chrCompulsory = chrCompulsory;
    }

    public void setChrGalleryAllowed(String chrGalleryAllowed) {
        this.chrGalleryAllowed = chrGalleryAllowed;
    }

    public void setChrLocationRequired(String chrLocationRequired) {
        this.chrLocationRequired = chrLocationRequired;
    }

    public void setFk_PhotoTypeGlCode(int fk_PhotoTypeGlCode) {
        this.fk_PhotoTypeGlCode = fk_PhotoTypeGlCode;
    }

    public void setIntMaxCount(int intMaxCount) {
        this.intMaxCount = intMaxCount;
    }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show through
     * this object, and the getter hands back that same list.
     */
    public void setLstPCPhotoTypeDetail(ArrayList<lstPCPhotoTypeDetail> lstPCPhotoTypeDetail) {
        this.lstPCPhotoTypeDetail = lstPCPhotoTypeDetail;
    }

    public void setVarPhotoTypeCode(String varPhotoTypeCode) {
        this.varPhotoTypeCode = varPhotoTypeCode;
    }

    public void setVarPhotoTypeName(String varPhotoTypeName) {
        this.varPhotoTypeName = varPhotoTypeName;
    }
}
