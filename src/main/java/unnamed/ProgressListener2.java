/*
 * Receives progress updates of a type, ProgressT, chosen by the caller.
 */
package unnamed;

public interface ProgressListener2<ProgressT> {
    public void onProgress(ProgressT progress);
}
