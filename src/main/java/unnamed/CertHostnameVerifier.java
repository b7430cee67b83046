/*
 * Decides whether a TLS peer's certificate covers the host that was requested, by comparing the
 * host with the certificate's subject alternative names. verify takes the first peer certificate
 * from the session and passes it to matchesCertificate. IP literals are compared exactly against
 * IP-address entries. Other hosts are compared, ignoring case, against DNS entries, and a DNS
 * entry may use a wildcard for a single label. getSubjectAltNamesByType extracts the entries for
 * both cases, and the class keeps no state, so the shared INSTANCE can be reused.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import okhttp3.internal.Util;

public final class CertHostnameVerifier implements HostnameVerifier {

	public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

	public CertHostnameVerifier() {
	}

	@Override
	public boolean verify(String host, SSLSession session) {
		try {
			Certificate[] peerCertificates = session.getPeerCertificates();
			// The first peer certificate is the peer's own certificate. An SSLException, including
			// a peer that was not verified, yields false instead of propagating.
			return matchesCertificate(host, (X509Certificate) peerCertificates[0]);
		} catch (SSLException e) {
			return false;
		}
	}

//	checks the host against the IP address or DNS subject alternative names of the certificate
	public boolean matchesCertificate(String host, X509Certificate certificate) {
        // if the string is an IP address
		if (Util.verifyAsIpAddress(host)) {
			// Type 7 is the entry type getSubjectAlternativeNames uses for IP addresses. No
			// wildcard handling applies on this path, and an empty list falls through to false.
			List<String> ipAddresses = getSubjectAltNamesByType(certificate, 7);
			for (int i = 0, size = ipAddresses.size(); i < size; i++) {
				if (host.equalsIgnoreCase(ipAddresses.get(i))) {
					return true;
				}
			}
		} else {
			String hostName = host.toLowerCase(Locale.US);
			for (String name : getSubjectAltNamesByType(certificate, 2)) {
				boolean matches = false;
				// If either side is empty, starts with "." or ends with "..", matches stays false
				// and the next name is tried.
				if (hostName != null && hostName.length() != 0 && !hostName.startsWith(".") && !hostName.endsWith("..")
						&& name != null && name.length() != 0 && !name.startsWith(".") && !name.endsWith("..")) {
					String absoluteHost = hostName;
					// Both sides get a trailing dot, so "host" and "host." compare equal.
					if (!(absoluteHost.endsWith("."))) {
						absoluteHost = absoluteHost + ".";
					}
					if (!(name.endsWith("."))) {
						name = name + ".";
					}
					name = name.toLowerCase(Locale.US);
					if (!(name.contains("*"))) {
						matches = absoluteHost.equals(name);
					} else if (name.startsWith("*.") && name.indexOf('*', 1) == -1
							&& absoluteHost.length() >= name.length() && !"*.".equals(name)) {
						// This branch is reached only for names of the form "*.rest" with a single
						// star, where the host is at least as long as the name. For example,
						// "*.example.com." gives the suffix ".example.com.".
						String suffix = name.substring(1);
						if (absoluteHost.endsWith(suffix)) {
							// the wildcard may only cover a single label
							int suffixStart = absoluteHost.length() - suffix.length();
							// Worked example: "a.example.com." (14 chars) with the suffix
							// ".example.com." (13) gives suffixStart 1, and there is no dot before
							// index 1, so it matches. "b.a.example.com." gives suffixStart 3 and
							// finds a dot at 1, so it is rejected.
							matches = suffixStart <= 0 || absoluteHost.lastIndexOf('.', suffixStart - 1) == -1;
						}
					}
				}
				if (matches) {
					return true;
				}
			}
		}
		return false;
	}

//	get all IP address and DNS subject alternative names of the certificate
	public static List<String> getAllSubjectAltNames(X509Certificate certificate) {
		// IP-address entries come first, then DNS entries. Each list is fetched with a separate
		// parse of the extension.
		List<String> list1 = getSubjectAltNamesByType(certificate, 7);
		List<String> list2 = getSubjectAltNamesByType(certificate, 2);
		int i = list1.size();
		List<String> arrayList = new ArrayList<>(i + list2.size());
		arrayList.addAll(list1);
		arrayList.addAll(list2);
		return arrayList;
	}

//	get all subject alternative names of the certificate by types
	public static List<String> getSubjectAltNamesByType(X509Certificate certificate, int type) {
		List<String> arrayList = new ArrayList<>();

		try {
			Collection<List<?>> collection = certificate.getSubjectAlternativeNames();
			if (collection == null) {
                return Collections.emptyList();
			}
			// Each entry is a list holding an Integer type and then a value. Entries that are
			// short, of another type, or have a null value are skipped. A missing extension or a
			// parse failure gives an empty list.
			for (List<?> entry : collection) {
				if (entry != null && entry.size() >= 2) {
					Integer altNameType = (Integer) entry.get(0);
					if (altNameType == null || altNameType.intValue() != type) {
						continue;
					}
					String altName = (String) entry.get(1);
					if (altName != null) {
						arrayList.add(altName);
					}
				}
			}
			return arrayList;
		} catch (CertificateParsingException e) {
			return Collections.emptyList();
		}
	}
}
