/*
 * Stand-in for droidninja filepicker (not served): the settings of the next pick and the paths picked so far.
 */
package droidninja.filepicker;

import droidninja.filepicker.models.FileType;
import droidninja.filepicker.models.sort.SortingTypes;

import java.util.ArrayList;

public final class PickerManager {

    public static final PickerManager INSTANCE = new PickerManager();

    private int maxCount = -1;
    private int theme;
    private boolean docSupport = true;
    private SortingTypes sortingType = SortingTypes.NONE;
    private final ArrayList<FileType> fileTypes = new ArrayList<>();
    private boolean showVideos;
    private boolean enableCamera = true;
    private boolean showGif;
    private boolean showFolderView = true;
    private boolean showImages = true;
    private boolean enableSelectAll;
    private int cameraDrawable;
    private int orientation = -1;
    private final ArrayList<String> mediaFiles = new ArrayList<>();
    private final ArrayList<String> docFiles = new ArrayList<>();

    private PickerManager() {
    }

    /** Clears the picked paths and the document types before a new pick. */
    public void reset() {
        mediaFiles.clear();
        docFiles.clear();
        fileTypes.clear();
        maxCount = -1;
    }

    public void setMaxCount(int count) {
        maxCount = count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }

    public void setDocSupport(boolean docSupport) {
        this.docSupport = docSupport;
    }

    public void setSortingType(SortingTypes sortingType) {
        this.sortingType = sortingType;
    }

    public SortingTypes getSortingType() {
        return sortingType;
    }

    public void addFileType(FileType fileType) {
        fileTypes.add(fileType);
    }

    public ArrayList<FileType> getFileTypes() {
        return fileTypes;
    }

    public void setShowVideos(boolean showVideos) {
        this.showVideos = showVideos;
    }

    public boolean showVideo() {
        return showVideos;
    }

    public void setEnableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    public boolean isShowGif() {
        return showGif;
    }

    public void setShowFolderView(boolean showFolderView) {
        this.showFolderView = showFolderView;
    }

    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
    }

    public void setEnableSelectAll(boolean enableSelectAll) {
        this.enableSelectAll = enableSelectAll;
    }

    public boolean showImages() {
        return showImages;
    }

    public void setCameraDrawable(int cameraDrawable) {
        this.cameraDrawable = cameraDrawable;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    /** Whether another path may still be picked. */
    public boolean shouldAdd() {
        return maxCount == -1 || mediaFiles.size() + docFiles.size() < maxCount;
    }

    public void addPath(String path, int type) {
        if (path != null && shouldAdd()) {
            (type == FilePickerConst.FILE_TYPE_MEDIA ? mediaFiles : docFiles).add(path);
        }
    }

    public void removePath(String path, int type) {
        (type == FilePickerConst.FILE_TYPE_MEDIA ? mediaFiles : docFiles).remove(path);
    }

    public ArrayList<String> getSelectedPhotos() {
        return mediaFiles;
    }

    public ArrayList<String> getSelectedFiles() {
        return docFiles;
    }
}
