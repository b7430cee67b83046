/*
 * Stand-in for droidninja filepicker (not served): sets up the PickerManager and opens the picker screen for
 * photos or documents; the picked paths come back to onActivityResult.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import droidninja.filepicker.models.FileType;
import droidninja.filepicker.models.sort.SortingTypes;

public class FilePickerBuilder {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public FilePickerBuilder getInstance() {
            return new FilePickerBuilder();
        }
    }

    private final Bundle mPickerOptionsBundle = new Bundle();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        PickerManager.INSTANCE.setMaxCount(maxCount);
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        PickerManager.INSTANCE.setTheme(theme);
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean status) {
        PickerManager.INSTANCE.setDocSupport(status);
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes type) {
        PickerManager.INSTANCE.setSortingType(type);
        return this;
    }

    public FilePickerBuilder addFileSupport(String title, String[] extensions, int drawable) {
        PickerManager.INSTANCE.addFileType(new FileType(title, extensions, drawable));
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean status) {
        PickerManager.INSTANCE.setShowVideos(status);
        return this;
    }

    public FilePickerBuilder enableImagePicker(boolean status) {
        PickerManager.INSTANCE.setShowImages(status);
        return this;
    }

    public FilePickerBuilder enableSelectAll(boolean status) {
        PickerManager.INSTANCE.setEnableSelectAll(status);
        return this;
    }

    public FilePickerBuilder enableCameraSupport(boolean status) {
        PickerManager.INSTANCE.setEnableCamera(status);
        return this;
    }

    public FilePickerBuilder showGifs(boolean status) {
        PickerManager.INSTANCE.setShowGif(status);
        return this;
    }

    public FilePickerBuilder showFolderView(boolean status) {
        PickerManager.INSTANCE.setShowFolderView(status);
        return this;
    }

    public FilePickerBuilder setCameraPlaceholder(int drawable) {
        PickerManager.INSTANCE.setCameraDrawable(drawable);
        return this;
    }

    public FilePickerBuilder withOrientation(int orientation) {
        PickerManager.INSTANCE.setOrientation(orientation);
        return this;
    }

    public void pickPhoto(Activity context) {
        pickPhoto(context, FilePickerConst.REQUEST_CODE_PHOTO);
    }

    public void pickPhoto(Activity context, int requestCode) {
        mPickerOptionsBundle.putInt(FilePickerConst.EXTRA_PICKER_TYPE, FilePickerConst.MEDIA_PICKER);
        start(context, requestCode);
    }

    public void pickFile(Activity context) {
        pickFile(context, FilePickerConst.REQUEST_CODE_DOC);
    }

    public void pickFile(Activity context, int requestCode) {
        mPickerOptionsBundle.putInt(FilePickerConst.EXTRA_PICKER_TYPE, FilePickerConst.DOC_PICKER);
        start(context, requestCode);
    }

    private void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtras(mPickerOptionsBundle);
        context.startActivityForResult(intent, requestCode);
    }
}
