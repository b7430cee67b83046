package unnamed;

/**
 * The shared static state under another name: every AppState field is the AppConstants field of
 * the same name, so a value set through one class is read through the other.
 */
public class AppState extends AppConstants {
}
