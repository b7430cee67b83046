/*
 * Stand-in for firebase-storage (not served): told the snapshot of a storage operation as it
 * goes on.
 */
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
