package unnamed;

/**
 * Attribute ids and indexes for the CircleImageView styleable.
 */
public final class CircleImageViewStyleable {
    public static final int[] CircleImageView = {2130968774, 2130968775, 2130968776, 2130968777};
    /**
     * Each index below is a position in the CircleImageView array.
     */
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
}
