/*
 * Stand-in for firebase-storage (not served): uploads a file over HTTP to the storage service's
 * upload endpoint for the reference's bucket and path, on a background thread.
 */
package com.google.firebase.storage;

import android.content.ContentResolver;
import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    public class TaskSnapshot {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }

        public StorageReference getStorage() {
            return storageRef;
        }
    }

    private final StorageReference storageRef;
    private final StorageMetadata metadata;
    private final Uri uri;

    UploadTask(StorageReference storageRef, StorageMetadata metadata, Uri uri) {
        this.storageRef = storageRef;
        this.metadata = metadata;
        this.uri = uri;
    }

    void start() {
        new Thread(this::run, "FirebaseStorage-Upload").start();
    }

    /** The upload endpoint of the storage service for the reference's bucket and path. */
    String uploadUrl() throws IOException {
        return "https://firebasestorage.googleapis.com/v0/b/" + storageRef.getBucket()
                + "/o?uploadType=media&name=" + URLEncoder.encode(storageRef.getPath(), "UTF-8");
    }

    private void run() {
        try {
            FirebaseApp app = storageRef.getStorage().getApp();
            ContentResolver resolver = app.getApplicationContext().getContentResolver();
            HttpURLConnection connection = (HttpURLConnection) new URL(unnamed.ServerConfig.resolve(uploadUrl())).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (metadata != null && metadata.getContentType() != null) {
                connection.setRequestProperty("Content-Type", metadata.getContentType());
            }
            long sent = 0;
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    sent += n;
                    progress(new TaskSnapshot(sent));
                }
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code / 100 == 2) {
                completion.setResult(new TaskSnapshot(sent));
            } else {
                completion.setException(new IOException("Upload failed with HTTP " + code));
            }
        } catch (Exception e) {
            completion.setException(e);
        }
    }
}
