package unnamed;

/**
 * Display settings for a toast message. Use the {@link Builder} to set the values of a Configuration.
 *
 */
public class ToastConfiguration {
    /**
     * Shared default with a 3000 ms duration and no custom animations (resource id 0).
     */
    public static final ToastConfiguration DEFAULT;
    private static final int DURATION = 3000;

    public final int durationInMilliseconds;
    public final int inAnimationResId;
    public final int outAnimationResId;

    static {
        Builder tConfig = new Builder();
        tConfig.durationInMilliseconds = DURATION;

        DEFAULT = new ToastConfiguration(tConfig);
    }

    /**
     * The constructor of the Configuration - requires a Builder.
     *
     * @param builder The builder used to create the Configuration.
     */
    public ToastConfiguration(Builder builder) {
        durationInMilliseconds = builder.durationInMilliseconds;
        inAnimationResId = builder.inAnimationResId;
        outAnimationResId = builder.outAnimationResId;
    }

    @Override
    public String toString() {
        return "Configuration{" +
                "durationInMilliseconds=" + durationInMilliseconds +
                ", inAnimationResId=" + inAnimationResId +
                ", outAnimationResId=" + outAnimationResId +
                '}';
    }

    /**
     * A builder used to create a Configuration.
     */
    public static class Builder {
        /**
         * Fields start at the defaults and can be set directly before the builder is passed to the
         * constructor.
         */
        public int durationInMilliseconds = DURATION;
        public int inAnimationResId = 0;
        public int outAnimationResId = 0;
    }
}
