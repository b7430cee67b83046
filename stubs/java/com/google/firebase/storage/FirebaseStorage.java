/*
 * Stand-in for firebase-storage (not served): the storage bucket of a FirebaseApp.
 */
package com.google.firebase.storage;

import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {

    private final FirebaseApp app;
    private final String bucketName;

    private FirebaseStorage(FirebaseApp app, String bucketName) {
        this.app = app;
        this.bucketName = bucketName;
    }

    public static FirebaseStorage getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseStorage getInstance(FirebaseApp app) {
        return new FirebaseStorage(app, app.getOptions().getStorageBucket());
    }

    public FirebaseApp getApp() {
        return app;
    }

    /** The reference to the bucket's root. */
    public StorageReference getReference() {
        if (TextUtils.isEmpty(bucketName)) {
            throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
        }
        return new StorageReference(new Uri.Builder().scheme("gs").authority(bucketName).path("/").build(), this);
    }
}
