package unnamed;

/**
 * How a bitmap is fitted into a target size: FIT keeps the whole image inside it.
 */
public enum ScaleMode {
    FIT
}
