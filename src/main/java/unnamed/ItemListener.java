package unnamed;

/**
 * Notified when a LifecycleListener item is added or removed.
 */
public interface ItemListener
{
    void onItemAdded(LifecycleListener innerItem);

    void onItemRemoved(LifecycleListener innerItem);
}
