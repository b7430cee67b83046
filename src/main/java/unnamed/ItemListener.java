package unnamed;

/**
 * Notified when a ServiceInterface item is added or removed.
 */
public interface ItemListener
{
    void onItemAdded(ServiceInterface innerItem);

    void onItemRemoved(ServiceInterface innerItem);
}
