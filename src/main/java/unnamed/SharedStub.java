/*
 * Holds one shared instance whose reset and release methods do nothing.
 */
package unnamed;

@Deprecated
public class SharedStub {
    public static SharedStub instance = new SharedStub();

    public void reset() {

    }

    public void release() {

    }
}
