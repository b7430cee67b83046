package com.quatezo.ecp.photoCapture;

import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides a photo page's progress bar once Glide has loaded the photo or failed to. Returns false
 * either way, so Glide still shows the photo or the error image. (The name unnamed.ProgressListener
 * belongs to an upload-progress interface of a library.)
 */
public class ProgressListener implements RequestListener<Object> {

    public final ProgressBar progressBar;

    public ProgressListener(Object page, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
