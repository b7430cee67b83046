/*
 * Holds integer resource identifiers for card view dimensions as static final constants.
 */
package unnamed;

public final class CardViewDimens {
    public static final int cardview_compat_inset_shadow;
    public static final int cardview_default_elevation = 2131165931;
    public static final int cardview_default_radius = 2131165932;

    static {
        cardview_compat_inset_shadow = 2131165930;
    }
}
