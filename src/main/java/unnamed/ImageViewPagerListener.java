/*
 * Photo tap listener for an ImageDetailFragment. A tap on the photo toggles the bars of the
 * hosting ImageViewPagerActivitySelectImages, and a tap outside the photo does nothing.
 */
package unnamed;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.quatezo.ecp.views.ImageViewPagerActivitySelectImages;

public class ImageViewPagerListener implements PhotoViewAttacher.OnPhotoTapListener {
    public final ImageDetailFragment host;

    public ImageViewPagerListener(ImageDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        ((ImageViewPagerActivitySelectImages) host.activity).toggleBars();
    }

    public void onOutsidePhotoTap() {

    }
}
