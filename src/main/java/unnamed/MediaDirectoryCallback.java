/*
 * Receives a list of photo directories, copies it and hands the copy to the activity, skipping the
 * hand-off only when the activity is both finishing and destroyed.
 */
package unnamed;

import droidninja.filepicker.MediaDetailsActivity;
import droidninja.filepicker.models.PhotoDirectory;

import java.util.List;

public final class MediaDirectoryCallback implements ResultCallback<PhotoDirectory> {
    public final MediaDetailsActivity activity;

    public MediaDirectoryCallback(MediaDetailsActivity mediaDetailsActivity) {
        this.activity = mediaDetailsActivity;
    }

    @Override
    public void onResult(List<? extends PhotoDirectory> files) {
        // A null list throws here before the activity is touched.
        Intrinsics.checkNotNullParameter(files, "files");
        if (!this.activity.isFinishing() || !this.activity.isDestroyed()) {
            MediaDetailsActivity.a(this.activity, ListUtils.copyOf(files));
        }
    }
}
