/*
 * Builds a space-separated key string of name/version pairs. The pairs from the given set are
 * fixed at construction, and the registry's current versions are appended each time the key is
 * read.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public class CompositeKey implements KeyStringProvider
{
    public final String keyPairs;
    public final VersionRegistry suffix;

    public CompositeKey(final Set<LibraryVersionBase> set, final VersionRegistry suffix) {
        this.keyPairs = serializeSet(set);
        this.suffix = suffix;
    }

    @Override
    public String toKeyString() {
        // The registry is read on each call, so versions registered later change the key; for
        // example keyPairs "a/1" with registry {b/2} gives "a/1 b/2".
        return this.suffix.getVersions().isEmpty() ? this.keyPairs : (this.keyPairs + " " + serializeSet(this.suffix.getVersions()));
    }

    public static String serializeSet(final Set<LibraryVersionBase> set) {
        final StringBuilder sb = new StringBuilder();
        final Iterator<LibraryVersionBase> iterator = set.iterator();
        while (iterator.hasNext()) {
            final LibraryVersionBase libraryVersion = iterator.next();
            // Each element is cast to LibraryVersion, so another LibraryVersionBase subtype throws
            // here. Pairs follow the set's iteration order, and an empty set yields an empty
            // string.
            sb.append(((LibraryVersion) libraryVersion).libraryName);
            sb.append('/');
            sb.append(((LibraryVersion) libraryVersion).version);
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static KeyStringProvider fromContainer(final DependencyContainer container) {
        return new CompositeKey(container.getAll(LibraryVersionBase.class), VersionRegistry.getInstance());
    }
}
