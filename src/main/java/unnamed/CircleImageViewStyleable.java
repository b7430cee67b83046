/*
 * Copies the CircleImageView styleable array from the app's generated R class into public
 * constants, along with its four attribute indexes: border color, border overlay, border width and
 * circle background color.
 */
package unnamed;

import com.quatezo.ecp.R;

public final class CircleImageViewStyleable {
    public static final int[] CircleImageView = R.styleable.CircleImageView;
    public static final int CircleImageView_civ_border_color = R.styleable.CircleImageView_civ_border_color;
    public static final int CircleImageView_civ_border_overlay = R.styleable.CircleImageView_civ_border_overlay;
    public static final int CircleImageView_civ_border_width = R.styleable.CircleImageView_civ_border_width;
    public static final int CircleImageView_civ_circle_background_color = R.styleable.CircleImageView_civ_circle_background_color;
}
