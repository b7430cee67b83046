/*
 * Passes each Play services success result, uncast, to the delegate through delegate.a.a.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ForwardingSuccessListener implements OnSuccessListener {
    public final ad1 delegate;

    public ForwardingSuccessListener(ad1 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object obj) {
        this.delegate.a.a(obj);
    }
}
