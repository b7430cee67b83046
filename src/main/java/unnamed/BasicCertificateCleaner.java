package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import okhttp3.internal.tls.TrustRootIndex;

/**
 * Walks the certificate chain presented by the server, checking signature and
 * signed-by relationships, and rebuilds a chain that ends in a trusted certificate.
 * 基本证书链清除
 */
public final class BasicCertificateCleaner extends CertificateChainCleaner {
    public final TrustRootIndex trustRootIndex;

    public BasicCertificateCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException {
        // The first certificate is the leaf and seeds the result. An empty chain throws
        // NoSuchElementException, and a certificate that is not X509 throws ClassCastException.
        Deque<Certificate> queue = new ArrayDeque<Certificate>(chain);
        List<Certificate> result = new ArrayList<Certificate>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        checkChain:
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            //查找这个证书签名者的证书
            X509Certificate trustedCert = trustRootIndex.findByIssuerAndSignature(toVerify);
            if (trustedCert != null) {
                // The issuer is trusted; a self-signed one ends the chain.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // Only a self-signed trusted certificate ends the walk. Otherwise its own signer
                // is sought, in the index first and then in the queue.
                if (signedBy(trustedCert, trustedCert)) {
                    return result;
                }
                // Keep looking for the trusted certificate's own signer.
                foundTrustedCertificate = true;
                continue;
            }
            // Queue order does not matter: the first remaining certificate that verifies is taken.
            // Certificates that never verify are left out of the result.
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                X509Certificate signingCert = (X509Certificate) i.next();
                if (signedBy(toVerify, signingCert)) {
                    // Move the signing certificate from the queue into the result.
                    i.remove();
                    result.add(signingCert);
                    continue checkChain;
                }
            }
            // In the chain thus far, no subjects match issuers.
            // That is only acceptable once a trusted certificate has been reached.
            if (foundTrustedCertificate) {
                return result;
            } else {
                throw new SSLPeerUnverifiedException(
                        "Failed to find a trusted cert that signed " + toVerify);
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof BasicCertificateCleaner
                && ((BasicCertificateCleaner) o).trustRootIndex.equals(trustRootIndex);

    }

    @Override
    public int hashCode() {
        return trustRootIndex.hashCode();
    }

    /**
     * Returns true if 'toVerify' was signed by 'signingCert'
     * 确定子证书能否被父证书签名
     */
    public final boolean signedBy(X509Certificate toVerify, X509Certificate signingCert) {
        // The names are compared first, so verify only runs on a match. Any
        // GeneralSecurityException counts as not signed.
        if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
            return false;
        }
        try {
            toVerify.verify(signingCert.getPublicKey());
            return true;
        } catch (GeneralSecurityException verifyFailed) {
            return false;
        }
    }
}
