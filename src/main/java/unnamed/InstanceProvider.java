/*
 * Provider that returns Instance.instance after Preconditions.checkNotNull rejects null;
 * InstanceHolder holds one shared provider.
 */
package unnamed;

public final class InstanceProvider implements Provider {
  public static final class InstanceHolder {
    public static final InstanceProvider instance = new InstanceProvider();
  }

  @Override public Object get() {
    Instance instance = Instance.instance;
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
