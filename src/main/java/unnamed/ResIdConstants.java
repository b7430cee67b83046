/*
 * Holds one int constant named dataBinding for shared use.
 */
package unnamed;

public final class ResIdConstants {

  public static final int dataBinding = 2131296678;
}
