/*
 * Stand-in for firebase-storage (not served): hears the progress of a storage operation.
 */
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
