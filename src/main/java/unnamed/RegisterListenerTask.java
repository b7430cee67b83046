/*
 * Carries a q80 registration. In d it passes the wrapper's client and this task's ad1 source to
 * the accept method reached through registration.a, then stores the registration in wrapper.f
 * under the listener key when that key is non-null. b and c return values read from
 * registration.a, and a has an empty body.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;

public final class RegisterListenerTask extends u80<Void> {
    public final q80 registration;

    public RegisterListenerTask(q80 registration, ad1<Void> source) {
        super(3, source);

        this.registration = registration;
    }

    @Override // unnamed.u80
    public final Feature[] b(u60.a<?> wrapper) {
        return this.registration.a.b;
    }

    @Override // unnamed.u80
    public final boolean c(u60.a<?> wrapper) {
        return this.registration.a.c;
    }

    @Override // unnamed.u80
    public final void d(u60.a<?> wrapper) {
        y60 method = this.registration.a;
        Api.Client client = wrapper.b;
        ad1<Void> taskSource = this.b;
        ((t80) method).e.a.accept(client, taskSource);
        ListenerHolder.ListenerKey key = this.registration.a.a.c;
        if (key != null) {
            wrapper.f.put(key, this.registration);
        }
    }

    @Override // unnamed.u80
    public final void a(z90 result, boolean success) {
    }
}
