/*
 * Reacts to a media item's checkbox being toggled. It flips the item's selection in the adapter,
 * then shows or hides the holder's selection and overlay views and adds or removes the item's path
 * in the shared PhotoPickerConfig. Finally it notifies the adapter's selection listener if one is
 * set.
 */
package unnamed;

import android.view.View;

import droidninja.filepicker.models.Media;
import droidninja.filepicker.views.SmoothCheckBox;

public final class MediaCheckListener implements SmoothCheckBox.OnCheckedChangeListener {

    public final Media media;
    public final MediaGridAdapter.ViewHolder holder;
    public final MediaGridAdapter adapter;

    public MediaCheckListener(MediaGridAdapter adapter, Media media, MediaGridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.media = media;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        KotlinIntrinsics.checkParameterIsNotNull(checkBox, "checkBox");
        // This runs on both branches, so each checkbox change flips the adapter state exactly
        // once, before the views and the config are touched.
        this.adapter.toggleSelection(this.media);
        if (isChecked) {
            this.holder.selectionView.setVisibility(View.VISIBLE);
            this.holder.overlayView.setVisibility(View.VISIBLE);
            PhotoPickerConfig.INSTANCE.addPath(this.media.getPath(), 1);
        } else {
            this.holder.selectionView.setVisibility(View.GONE);
            this.holder.overlayView.setVisibility(View.GONE);
            PhotoPickerConfig config = PhotoPickerConfig.INSTANCE;
            String path = this.media.getPath();
            KotlinIntrinsics.checkExpressionValueIsNotNull(path, "media.path");
            config.removePath(path, 1);
        }

        // The listener is read from the adapter at event time and may be null, in which case no
        // notification is sent.
        SelectionListener listener = this.adapter.selectionListener;
        if (listener != null) {
            listener.onSelectionChanged();
        }

    }
}
