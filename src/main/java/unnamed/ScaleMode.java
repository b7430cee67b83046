package unnamed;

/**
 * How BitmapUtils fits a picture into a box: FIT keeps all of it inside the box, CROP fills the
 * box and cuts off what is outside.
 */
public enum ScaleMode {
    FIT,
    CROP
}
