/*
 * Stand-in for com.ceylonlabs.imageviewpopup (not served): shows an image in a dialog, sized and
 * coloured as set, closed by its close icon or, if set, by a tap on the image.
 */
package com.ceylonlabs.imageviewpopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public class ImagePopup extends ImageView {

    private final Context context;
    private int windowWidth = 0;
    private int windowHeight = 0;
    private int backgroundColor = Color.parseColor("#99000000");
    private boolean imageOnClickClose;
    private boolean hideCloseIcon;
    private boolean fullScreen;
    private Dialog dialog;

    public ImagePopup(Context context) {
        super(context);
        this.context = context;
    }

    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setImageOnClickClose(boolean imageOnClickClose) {
        this.imageOnClickClose = imageOnClickClose;
    }

    public void setHideCloseIcon(boolean hideCloseIcon) {
        this.hideCloseIcon = hideCloseIcon;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Builds the popup around the image decoded from the file. */
    public void initiatePopupWithPicasso(File imageFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        initiatePopup(new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap));
    }

    /** Builds the popup around the drawable. */
    public void initiatePopup(Drawable drawable) {
        dialog = fullScreen ? new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(backgroundColor);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ScaleType.FIT_CENTER);
        layout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (imageOnClickClose) {
            imageView.setOnClickListener(v -> dialog.dismiss());
        }
        if (!hideCloseIcon) {
            ImageView closeIcon = new ImageView(context);
            closeIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            closeIcon.setOnClickListener(v -> dialog.dismiss());
            layout.addView(closeIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        dialog.setContentView(layout);
        if (!fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows the popup built before, at the set window size unless it is full screen. */
    public void viewPopup() {
        dialog.show();
        if (!fullScreen && windowWidth > 0 && windowHeight > 0 && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(windowWidth, windowHeight);
        }
    }
}
