/*
 * Holds one integer resource identifier as a constant, set in a static initializer.
 */
package unnamed;

public final class BadgeResources {
  public static final int mtrl_badge_content_description;

  static {
    mtrl_badge_content_description = 2131689472;
  }
}
