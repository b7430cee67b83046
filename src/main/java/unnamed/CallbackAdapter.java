/*
 * Holds a ServiceConfig for a CallbackHost.Callback implementation and adds no behavior.
 */
package unnamed;

public class CallbackAdapter implements CallbackHost.Callback {

    public CallbackAdapter(ServiceConfig source) {
        this.source = source;
    }

    public final ServiceConfig source;


}
