package unnamed;

/**
 * Forwards f() to another i44, so subclasses override only what they change.
 */
public abstract class v34 implements i44 {
  public final i44 delegate;

  public v34(i44 delegate) {
    // Rejected up front so a null delegate fails here and not on first use.
    if (delegate == null) throw new IllegalArgumentException("delegate == null");
    this.delegate = delegate;
  }

  @Override public j44 f() {
    return delegate.f();
  }

  @Override public String toString() {
    return getClass().getSimpleName() + "(" + delegate.toString() + ")";
  }
}
