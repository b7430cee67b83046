package unnamed;

/**
 * Told when a visual aid thumbnail is chosen.
 */
public interface ThumbnailSelectListener {
    void onThumbnailSelected(String path, int position);
}
