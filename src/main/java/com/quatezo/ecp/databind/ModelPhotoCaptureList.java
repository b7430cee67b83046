/*
 * Holds one photo-type entry for a photo capture screen as an observable data-binding model. The
 * display fields CodeName, Name, imageCount and image call notifyPropertyChanged with a numeric
 * property id from their setters, so bound views re-read them. The capture rules, counts and list
 * of detail items are plain fields whose setters raise no change event. All fields are public, so
 * writing one directly skips notification even for the observed ones.
 */
package com.quatezo.ecp.databind;

import androidx.databinding.BaseObservable;
import com.quatezo.ecplibrary.models.photoCapture.lstPCPhotoTypeDetail;

import java.util.ArrayList;


public class ModelPhotoCaptureList extends BaseObservable {

    public String CodeName;
    public String Name;
    /**
     * imageCount is an int, unlike the String currentCount below, and no code here keeps the two
     * or maxCount in step.
     */
    public int imageCount;
    public int image;

    public int fk_PhotoTypeGlCode;
    /**
     * The four chr fields are kept as raw Strings with no parsing or validation, and a null is
     * stored unchanged.
     */
    public String chrCompulsory;
    public String chrLocationRequired;
    public String chrCameraAllowed;
    public String chrGalleryAllowed;
    public String currentCount;
    public int maxCount;
    public ArrayList<lstPCPhotoTypeDetail> imageItems;


    public String getCodeName() {
        return CodeName;
    }

    public void setCodeName(String codeName) {
        CodeName = codeName;
        // The notice fires after the assignment, so an observer that calls getCodeName in response
        // sees the new value.
        notifyPropertyChanged(145);

    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
        notifyPropertyChanged(33);
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
        notifyPropertyChanged(82);
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
        notifyPropertyChanged(181);
    }

    public int getFk_PhotoTypeGlCode() {
        return fk_PhotoTypeGlCode;
    }

    public void setFk_PhotoTypeGlCode(int fk_PhotoTypeGlCode) {
        // This setter and every one after it in this class only store the value, so a view bound
        // to these fields does not refresh on its own.
        this.fk_PhotoTypeGlCode = fk_PhotoTypeGlCode;
    }

    public String getChrCompulsory() {
        return chrCompulsory;
    }

    public void setChrCompulsory(String chrCompulsory) {
        this.chrCompulsory = chrCompulsory;
    }

    public String getChrLocationRequired() {
        return chrLocationRequired;
    }

    public void setChrLocationRequired(String chrLocationRequired) {
        this.chrLocationRequired = chrLocationRequired;
    }

    public String getChrCameraAllowed() {
        return chrCameraAllowed;
    }

    public void setChrCameraAllowed(String chrCameraAllowed) {
        this.chrCameraAllowed = chrCameraAllowed;
    }

    public String getChrGalleryAllowed() {
        return chrGalleryAllowed;
    }

    public void setChrGalleryAllowed(String chrGalleryAllowed) {
        this.chrGalleryAllowed = chrGalleryAllowed;
    }

    public String getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public ArrayList<lstPCPhotoTypeDetail> getImageItems() {
        return imageItems;
    }

    public void setImageItems(ArrayList<lstPCPhotoTypeDetail> imageItems) {
        // Stores the caller's list reference without copying it, so later changes to that list
        // show through getImageItems and raise no event.
        this.imageItems = imageItems;
    }
}
