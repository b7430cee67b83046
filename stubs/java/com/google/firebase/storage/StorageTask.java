/*
 * Stand-in for firebase-storage (not served): a storage operation whose outcome is handed to the
 * success and failure listeners on the main thread.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class StorageTask<ResultT> {

    protected final TaskCompletionSource<ResultT> completion = new TaskCompletionSource<>();

    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        completion.getTask().addOnSuccessListener(listener);
        return this;
    }

    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        completion.getTask().addOnFailureListener(listener);
        return this;
    }

    public boolean isComplete() {
        return completion.getTask().isComplete();
    }

    public boolean isSuccessful() {
        return completion.getTask().isSuccessful();
    }
}
