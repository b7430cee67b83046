/*
 * Adds nothing to BaseTaskHolder; it only passes its constructor arguments to the superclass.
 */
package unnamed;

public final class HolderFeature extends BaseTaskHolder {

    public HolderFeature(TaskHolderArgs args) {
        super(args);
    }
}
