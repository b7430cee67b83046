/*
 * Immutable set of visual settings for a toast-style message, covering colors, size, gravity,
 * image, text shadow, padding and font, and built only through Builder. The static block makes
 * three shared styles that differ only in background color. Every public constant is an alias of
 * one of those three objects, so identity comparison between aliases holds.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class MessageType {
    /**
     * Red alert style
     */
    public static final MessageType redStyle;

    /**
     * Green confirmation style
     */
    public static final MessageType greenStyle;

    /**
     * Blue info style
     */
    public static final MessageType blueStyle;

    /**
     * Several settings appear twice, once as a resource id and once as a direct value; the
     * constructor copies both exactly as given.
     */
    public final ToastConfiguration configuration;
    public final int backgroundColorResourceId;
    public final int backgroundDrawableResourceId;
    @ColorInt
    public final int backgroundColorValue;
    public final boolean isTileEnabled;
    public final int textColorResourceId;
    @ColorInt
    public final int textColorValue;
    public final int widthInPixels;
    public final int widthDimensionResId;
    public final int heightInPixels;
    public final int heightDimensionResId;
    public final int gravity;
    public final Drawable imageDrawable;
    public final int imageResId;
    public final ImageView.ScaleType imageScaleType;
    public final int textAppearanceResId;
    public final int textSize;
    public final float textShadowRadius;
    public final float textShadowDy;
    public final float textShadowDx;
    public final int textShadowColorResId;
    public final int paddingInPixels;
    public final int paddingDimensionResId;
    public final String fontName;
    public final int fontNameResId;

    static {
        // This block runs before the alias constants below, because static initializers run in
        // textual order; declaring those aliases above this block would leave them null.
        Builder styleBuilder;

        // Each style starts from a fresh Builder, so every field except backgroundColorValue keeps
        // the Builder defaults.
        styleBuilder = new Builder();
        styleBuilder.backgroundColorValue = 0xffFF4444;
        redStyle = styleBuilder.build();

        styleBuilder = new Builder();
        styleBuilder.backgroundColorValue = 0xff99CC00;
        greenStyle = styleBuilder.build();

        styleBuilder = new Builder();
        styleBuilder.backgroundColorValue = 0xff33B5E5;
        blueStyle = styleBuilder.build();
    }

    /**
     * The names callers use for the three styles: red for alerts, errors, warnings and missing
     * network, green for success, blue for information. z, A and B are the short names of the
     * red, green and blue styles.
     */
    public static final MessageType ERROR = redStyle, ALERT = redStyle, WARNING = redStyle,
            Warning = redStyle, WIFI = redStyle, NO_NETWORK = redStyle, NO_CONNECTION = redStyle,
            z = redStyle;
    public static final MessageType SUCCESS = greenStyle, A = greenStyle;
    public static final MessageType INFO = blueStyle, DEFAULT = blueStyle, GENERAL = blueStyle,
            VIEW = blueStyle, B = blueStyle;


    /**
     * Private, so instances come only from Builder.build. Each field is copied from the builder at
     * that moment, so later builder changes do not affect a built style, although imageDrawable
     * refers to the same object.
     */
    private MessageType(Builder builder) {
        configuration = builder.configuration;
        backgroundColorResourceId = builder.backgroundColorResourceId;
        backgroundDrawableResourceId = builder.backgroundDrawableResourceId;
        isTileEnabled = builder.isTileEnabled;
        textColorResourceId = builder.textColorResourceId;
        textColorValue = builder.textColorValue;
        heightInPixels = builder.heightInPixels;
        heightDimensionResId = builder.heightDimensionResId;
        widthInPixels = builder.widthInPixels;
        widthDimensionResId = builder.widthDimensionResId;
        gravity = builder.gravity;
        imageDrawable = builder.imageDrawable;
        textSize = builder.textSize;
        textShadowColorResId = builder.textShadowColorResId;
        textShadowRadius = builder.textShadowRadius;
        textShadowDx = builder.textShadowDx;
        textShadowDy = builder.textShadowDy;
        textAppearanceResId = builder.textAppearanceResId;
        imageResId = builder.imageResId;
        imageScaleType = builder.imageScaleType;
        paddingInPixels = builder.paddingInPixels;
        paddingDimensionResId = builder.paddingDimensionResId;
        backgroundColorValue = builder.backgroundColorValue;
        fontName = builder.fontName;
        fontNameResId = builder.fontNameResId;
    }


    /**
     * Lists every field in the form "Style{name=value, ...}"; color ints print as signed decimals.
     */
    @Override
    public String toString() {
        return "Style{" +
                "configuration=" + configuration +
                ", backgroundColorResourceId=" + backgroundColorResourceId +
                ", backgroundDrawableResourceId=" + backgroundDrawableResourceId +
                ", backgroundColorValue=" + backgroundColorValue +
                ", isTileEnabled=" + isTileEnabled +
                ", textColorResourceId=" + textColorResourceId +
                ", textColorValue=" + textColorValue +
                ", heightInPixels=" + heightInPixels +
                ", heightDimensionResId=" + heightDimensionResId +
                ", widthInPixels=" + widthInPixels +
                ", widthDimensionResId=" + widthDimensionResId +
                ", gravity=" + gravity +
                ", imageDrawable=" + imageDrawable +
                ", imageResId=" + imageResId +
                ", imageScaleType=" + imageScaleType +
                ", textSize=" + textSize +
                ", textShadowColorResId=" + textShadowColorResId +
                ", textShadowRadius=" + textShadowRadius +
                ", textShadowDy=" + textShadowDy +
                ", textShadowDx=" + textShadowDx +
                ", textAppearanceResId=" + textAppearanceResId +
                ", paddingInPixels=" + paddingInPixels +
                ", paddingDimensionResId=" + paddingDimensionResId +
                ", fontName=" + fontName +
                ", fontNameResId=" + fontNameResId +
                '}';
    }


    /**
     * A mutable builder with public fields: set the fields directly, then call build, which
     * returns a new instance on every call.
     */
    public static class Builder {
        public ToastConfiguration configuration = ToastConfiguration.DEFAULT;

        /**
         * Defaults: 10 pixels of padding, full width, content height, centered, FIT_XY images and
         * white text.
         */
        public int paddingInPixels = 10;

        public int paddingDimensionResId;

        public int backgroundColorResourceId = android.R.color.holo_blue_light;
        public int backgroundDrawableResourceId = 0;
        public boolean isTileEnabled = false;

        public int textColorResourceId = android.R.color.white;
        public int textColorValue = Color.WHITE;

        public int heightInPixels = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int heightDimensionResId;
        public int widthInPixels = ViewGroup.LayoutParams.MATCH_PARENT;
        public int widthDimensionResId;
        public int gravity = Gravity.CENTER;

        @Nullable
        public Drawable imageDrawable = null;
        public int imageResId = 0;
        public ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;

        public int textAppearanceResId;
        /**
         * Int and float fields without an initializer start at 0 and are copied to the style as 0.
         */
        public int textSize;
        public int textShadowColorResId;
        public float textShadowRadius;
        public float textShadowDx;
        public float textShadowDy;

        /**
         * -1 is the ARGB int 0xFFFFFFFF; each shared style overrides it in the static block.
         */
        @ColorInt
        public int backgroundColorValue = -1;

        public String fontName = null;
        public int fontNameResId = 0;

        
        public MessageType build() {
            return new MessageType(this);
        }
    }
}
