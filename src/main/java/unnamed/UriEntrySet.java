/*
 * Holds a mutable set of (Uri, flag) pairs with value-based equality, so two sets with the same
 * pairs are equal and one Uri may appear once with each flag value.
 */
package unnamed;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public final class UriEntrySet {


    public static final class UriEntry {

        public final Uri uri;
        public final boolean flag;

        public UriEntry(Uri uri, boolean flag) {
            this.uri = uri;
            this.flag = flag;
        }

        public Uri getUri() {
            return uri;
        }

        public boolean getFlag() {
            return flag;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || UriEntry.class != obj.getClass()) {
                return false;
            }

            UriEntry other = (UriEntry) obj;

            if (flag != other.flag) {
                return false;
            }
            return uri.equals(other.uri);
        }

        @Override
        public int hashCode() {
            // Combines the uri hash with the flag so that entries equal under equals hash equally;
            // a null uri makes both equals and hashCode throw.
            int result = uri.hashCode();
            result = 31 * result + (flag ? 1 : 0);
            return result;
        }
    }

    public final Set<UriEntry> uris = new HashSet<>();

    /**
     * Returns the live backing set, not a copy, so adding to it changes getCount, equals and
     * hashCode here.
     */
    public Set<UriEntry> getUris() {
        return uris;
    }

    public int getCount() {
        return uris.size();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || UriEntrySet.class != obj.getClass()) {
            return false;
        }

        UriEntrySet other = (UriEntrySet) obj;

        return uris.equals(other.uris);
    }

    @Override
    public int hashCode() {
        // Set hash is the sum of the element hashes, so insertion order never matters.
        return uris.hashCode();
    }
}
