package com.quatezo.ecp.master_request_approval;

import com.quatezo.ecp.views.BaseActivityPhotoCapture;

/**
 * The photo upload of the chemist request approval: the upload task of
 * BaseActivityPhotoCapture, which ends in onUploadComplete.
 */
public class UploadTask extends BaseActivityPhotoCapture.UploadTask {

    public UploadTask(MasterRequestApprovalChDetails activity) {
        super(activity);
    }
}
