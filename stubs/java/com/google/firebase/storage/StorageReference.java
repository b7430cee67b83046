/*
 * Stand-in for firebase-storage (not served): a path in the storage bucket.
 */
package com.google.firebase.storage;

import android.net.Uri;
import android.text.TextUtils;

public class StorageReference {

    private final Uri storageUri;
    private final FirebaseStorage storage;

    StorageReference(Uri storageUri, FirebaseStorage storage) {
        this.storageUri = storageUri;
        this.storage = storage;
    }

    /** The reference to pathString below this one; repeated and outer slashes are dropped. */
    public StorageReference child(String pathString) {
        if (TextUtils.isEmpty(pathString)) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        Uri.Builder builder = storageUri.buildUpon();
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                builder.appendPath(segment);
            }
        }
        return new StorageReference(builder.build(), storage);
    }

    public String getBucket() {
        return storageUri.getAuthority();
    }

    /** The path below the bucket, without the leading slash. */
    public String getPath() {
        String path = storageUri.getPath();
        return path == null ? "" : path.replaceFirst("^/", "");
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /** Starts uploading the file at uri to this path with the given metadata. */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        UploadTask task = new UploadTask(this, metadata, uri);
        task.start();
        return task;
    }
}
