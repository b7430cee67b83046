/*
 * Holds fixed integer ids for four menu resources under readable names.
 */
package unnamed;

public final class MenuIds {

    public static final int doc_picker_menu = 2131558400;

    public static final int media_detail_menu = 2131558404;

    public static final int picker_menu = 2131558425;

    public static final int select_menu = 2131558426;
}
