/*
 * A final TransitionHolder subtype that adds no fields or methods, giving TransitionHolder a
 * concrete form that cannot be extended.
 */
package unnamed;

public final class DefaultTransitionHolder extends TransitionHolder {
}
