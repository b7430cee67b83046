package unnamed;

import okio.Source;
import okio.Timeout;

/**
 * Forwards timeout() to another Source, so subclasses override only what they change.
 */
public abstract class ForwardingSource implements Source {
  public final Source delegate;

  public ForwardingSource(Source delegate) {
    // Rejected up front so a null delegate fails here and not on first use.
    if (delegate == null) throw new IllegalArgumentException("delegate == null");
    this.delegate = delegate;
  }

  @Override public Timeout timeout() {
    return delegate.timeout();
  }

  @Override public String toString() {
    return getClass().getSimpleName() + "(" + delegate.toString() + ")";
  }
}
