/*
 * Declares an abstract selection contract: subclasses report their size, return items by index,
 * and select or deselect index ranges.
 */
package unnamed;

public abstract class BaseCustomAdapter {
    public static abstract class SelectionItem {
    }

    public abstract void deselect(int index);

    public abstract void deselectRange(int start, int end);

    public abstract SelectionItem getItemAt(int index);

    public abstract int getSize();

    public abstract void select(int start, int end);
}
