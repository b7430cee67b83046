/*
 * Holds one entry built from a name, an int drawable value, a rating, a link with its flag and a
 * lstPCPhotoTypeDetail item, and reads each back through a getter. The fields are public, so
 * callers can also change them directly after construction.
 */
package com.quatezo.ecp.databind;

import com.quatezo.ecplibrary.models.photoCapture.lstPCPhotoTypeDetail;

public class App {
    public String mName;
    public int mDrawable;
    public float mRating;
    public String mlink;
    public boolean misLink;
    public lstPCPhotoTypeDetail items;

    /**
     * Stores each argument as given, with no checks, so a null name, link or lst stays null and
     * its getter returns null.
     */
    public App(String name, int drawable, float rating,String link,boolean Islink,lstPCPhotoTypeDetail lst) {
        mName = name;
        mDrawable = drawable;
        mRating = rating;
        mlink = link;
        misLink = Islink;
        items = lst;
    }

    public int getDrawable() {
        return mDrawable;
    }

    public boolean getIsLink() {
        return misLink;
    }

    public String getLink() {
        return mlink;
    }

    public String getName() {
        return mName;
    }

    public float getRating() {
        return mRating;
    }

    public lstPCPhotoTypeDetail getlstPCPhotoTypeDetail() {
        return items;
    }

}
