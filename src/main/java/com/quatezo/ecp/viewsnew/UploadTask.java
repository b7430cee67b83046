package com.quatezo.ecp.viewsnew;

import com.quatezo.ecp.views.BaseActivityPhotoCapture;

/**
 * The photo upload of the chemist addition form: the upload task of
 * BaseActivityPhotoCapture, which ends in onUploadComplete.
 */
public class UploadTask extends BaseActivityPhotoCapture.UploadTask {

    public UploadTask(AddChemistMasterDetailsActivity activity) {
        super(activity);
    }
}
