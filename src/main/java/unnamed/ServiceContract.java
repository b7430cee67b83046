/*
 * Extends BaseContract with an empty nested Callback interface.
 */
package unnamed;

public interface ServiceContract extends BaseContract {
    interface Callback {
    }
}
