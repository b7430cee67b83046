/*
 * Indexes a fixed set of X.509 certificates by subject name. Given a certificate, it finds the
 * indexed certificate whose subject equals that certificate's issuer and whose public key verifies
 * its signature. The constructor fills the map once, lookups only read it, and equality and
 * hashing both delegate to the same map.
 */
package unnamed;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;
import okhttp3.internal.tls.TrustRootIndex;

public final class IssuerCertificateIndex
implements TrustRootIndex {
    /**
     * Linked map and set keep insertion order, so certificates sharing a subject are tried in the
     * order they were passed to the constructor; a certificate equal to one already in the set is
     * not added twice.
     */
    public final Map<X500Principal, Set<X509Certificate>> certificatesBySubject = new LinkedHashMap<>();

    public IssuerCertificateIndex(X509Certificate... arrx) {
        int n = arrx.length;
        int n2 = 0;
        while (n2 < n) {
            X509Certificate x509Certificate = arrx[n2];
            X500Principal x500Principal = x509Certificate.getSubjectX500Principal();
            Set<X509Certificate> set = this.certificatesBySubject.get(x500Principal);
            if (set == null) {
                set = new LinkedHashSet<>(1);
                this.certificatesBySubject.put(x500Principal, set);
            }
            set.add(x509Certificate);
            ++n2;
        }
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate x509Certificate) {
        X500Principal x500Principal = x509Certificate.getIssuerX500Principal();
        // No indexed certificate carries the issuer's name as its subject, so no candidate can
        // have signed it.
        Set<X509Certificate> set = this.certificatesBySubject.get(x500Principal);
        if (set == null) {
            return null;
        }
        Iterator<X509Certificate> iterator = set.iterator();
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            X509Certificate candidate = iterator.next();
            PublicKey publicKey = candidate.getPublicKey();
            try {
                // verify throws when the candidate's key did not produce the signature; any
                // exception just moves on to the next candidate, so the first candidate that
                // verifies is returned, or null once the set is exhausted.
                x509Certificate.verify(publicKey);
                return candidate;
            }
            catch (Exception exception) {
            }
        } while (true);
    }

    @Override
    public boolean equals(Object object) {
        boolean bl;
        boolean bl2 = true;
        if (object == this) {
            return bl2;
        }
        if (!(object instanceof IssuerCertificateIndex)) return false;
        // Map and set equality ignore order, so two indexes built from the same certificates in
        // different orders compare equal.
        if (!((IssuerCertificateIndex)object).certificatesBySubject.equals(this.certificatesBySubject)) {
            bl = false;
            return bl;
        }
        bl = bl2;
        return bl;
    }

    @Override
    public int hashCode() {
        return this.certificatesBySubject.hashCode();
    }
}
