/*
 * Stand-in for droidninja filepicker (not served): request codes, extras and picker types.
 */
package droidninja.filepicker;

public final class FilePickerConst {
    public static final int REQUEST_CODE_PHOTO = 233;
    public static final int REQUEST_CODE_DOC = 234;
    public static final int MEDIA_PICKER = 17;
    public static final int DOC_PICKER = 18;
    public static final int FILE_TYPE_MEDIA = 1;
    public static final int FILE_TYPE_DOCUMENT = 2;
    public static final String EXTRA_PICKER_TYPE = "EXTRA_PICKER_TYPE";
    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    private FilePickerConst() {
    }
}
