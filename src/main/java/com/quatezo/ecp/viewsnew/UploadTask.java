package com.quatezo.ecp.viewsnew;

import com.quatezo.ecp.views.BaseActivityPhotoCapture;

/**
 * The photo upload of the chemist addition form: the compress-and-upload task of
 * BaseActivityPhotoCapture, which ends in onUploadComplete.
 */
public class UploadTask extends BaseActivityPhotoCapture.PhotoCompressTask {

    public UploadTask(AddChemistMasterDetailsActivity activity) {
        super(activity);
    }
}
