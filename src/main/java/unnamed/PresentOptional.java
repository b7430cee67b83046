/*
 * An optional that always holds a value: isPresent is true, get returns the stored reference, and
 * equality and hashing follow that value.
 */
package unnamed;

public final class PresentOptional<T> extends OptionalBase<T> {
  public PresentOptional(T reference) {
    this.value = reference;
  }

  @Override
  public final boolean isPresent() {
    return true;
  }

  @Override
  public final T get() {
    return value;
  }

  @Override
  public final boolean equals(Object object) {
    // Only another PresentOptional with an equal value matches; any other type gives false.
    if (object instanceof PresentOptional) {
      PresentOptional<?> other = (PresentOptional<?>) object;
      return value.equals(other.value);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return 0x598df91c + value.hashCode();
  }

  @Override
  public final String toString() {
    return "Optional.of(" + value + ")";
  }

  public final T value;

}
