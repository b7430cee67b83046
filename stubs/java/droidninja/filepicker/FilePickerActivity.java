/*
 * Stand-in for droidninja filepicker (not served): the picker screen. It lists the device's photos (and
 * videos, if asked) or its documents of the added file types from MediaStore, lets up to the
 * maximum count be checked, and returns the checked paths.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import droidninja.filepicker.models.BaseFile;
import droidninja.filepicker.models.Document;
import droidninja.filepicker.models.FileType;
import droidninja.filepicker.models.Media;
import droidninja.filepicker.views.SmoothCheckBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends Activity {

    private final List<BaseFile> files = new ArrayList<>();
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PickerManager manager = PickerManager.INSTANCE;
        if (manager.getTheme() != 0) {
            setTheme(manager.getTheme());
        }
        super.onCreate(savedInstanceState);
        if (manager.getOrientation() != -1) {
            setRequestedOrientation(manager.getOrientation());
        }
        type = getIntent().getIntExtra(FilePickerConst.EXTRA_PICKER_TYPE, FilePickerConst.MEDIA_PICKER);
        if (type == FilePickerConst.MEDIA_PICKER) {
            loadMedia(manager);
        } else {
            loadDocuments(manager);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        list.setAdapter(new FileAdapter());
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> returnData());
        layout.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private void loadMedia(PickerManager manager) {
        if (manager.showImages()) {
            queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                    manager.isShowGif() ? null : MediaStore.MediaColumns.MIME_TYPE + "!='image/gif'");
        }
        if (manager.showVideo()) {
            queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, null);
        }
    }

    private void queryMedia(Uri uri, int mediaType, String selection) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(uri, projection, selection, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                files.add(new Media(cursor.getLong(0), cursor.getString(1), cursor.getString(2), mediaType));
            }
        }
    }

    private void loadDocuments(PickerManager manager) {
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(2);
                FileType fileType = fileTypeOf(manager, path);
                if (fileType != null) {
                    String name = cursor.getString(1);
                    files.add(new Document(cursor.getLong(0), name != null ? name : path.substring(path.lastIndexOf('/') + 1), path, fileType));
                }
            }
        }
        if (manager.getSortingType().comparator != null) {
            List<Document> documents = new ArrayList<>();
            for (BaseFile file : files) {
                documents.add((Document) file);
            }
            Collections.sort(documents, manager.getSortingType().comparator);
            files.clear();
            files.addAll(documents);
        }
    }

    private static FileType fileTypeOf(PickerManager manager, String path) {
        if (path == null) {
            return null;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (FileType fileType : manager.getFileTypes()) {
            for (String extension : fileType.extensions) {
                if (lower.endsWith(extension.toLowerCase(Locale.ROOT))) {
                    return fileType;
                }
            }
        }
        return null;
    }

    private void returnData() {
        Intent intent = new Intent();
        if (type == FilePickerConst.MEDIA_PICKER) {
            intent.putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, new ArrayList<>(PickerManager.INSTANCE.getSelectedPhotos()));
        } else {
            intent.putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, new ArrayList<>(PickerManager.INSTANCE.getSelectedFiles()));
        }
        setResult(RESULT_OK, intent);
        PickerManager.INSTANCE.reset();
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        PickerManager.INSTANCE.reset();
        finish();
    }

    private class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public BaseFile getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return files.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseFile file = getItem(position);
            int fileType = type == FilePickerConst.MEDIA_PICKER ? FilePickerConst.FILE_TYPE_MEDIA : FilePickerConst.FILE_TYPE_DOCUMENT;
            List<String> picked = fileType == FilePickerConst.FILE_TYPE_MEDIA ? PickerManager.INSTANCE.getSelectedPhotos() : PickerManager.INSTANCE.getSelectedFiles();
            SmoothCheckBox checkBox = new SmoothCheckBox(FilePickerActivity.this);
            checkBox.setText(file.getName());
            checkBox.setChecked(picked.contains(file.getPath()));
            checkBox.setOnCheckedChangeListener((SmoothCheckBox.OnCheckedChangeListener) (box, isChecked) -> {
                if (isChecked && !PickerManager.INSTANCE.shouldAdd()) {
                    box.setChecked(false);
                } else if (isChecked) {
                    PickerManager.INSTANCE.addPath(file.getPath(), fileType);
                } else {
                    PickerManager.INSTANCE.removePath(file.getPath(), fileType);
                }
            });
            return checkBox;
        }
    }
}
