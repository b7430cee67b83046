/*
 * Base type for anything that reports a text label through getLabel.
 */
package unnamed;

public abstract class Labeled {
	public abstract String getLabel();
}
