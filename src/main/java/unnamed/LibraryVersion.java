/*
 * Immutable pair of non-null library name and version strings compared by value: equals compares
 * both fields with another instance, hashCode mixes both string hashes, and toString prints both
 * fields.
 */
package unnamed;

public final class LibraryVersion extends LibraryVersionBase {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        // libraryName is checked first, so when both are null the exception names libraryName.
        if (libraryName == null) throw new NullPointerException("Null libraryName");

        this.libraryName = libraryName;
        if (version == null) throw new NullPointerException("Null version");

        this.version = version;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersionBase) {
            LibraryVersionBase libraryVersion = (LibraryVersionBase) obj;
            if (!(this.libraryName.equals(((LibraryVersion) libraryVersion).libraryName) && this.version.equals(((LibraryVersion) libraryVersion).version))) {
                z = false;
            }
            return z;
        }
        return false;
    }

    public int hashCode() {
        // The name's hash is XORed with 1000003 and multiplied by it before the version hash is
        // XORed in; int overflow in the multiply wraps.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public String toString() {
        StringBuilder builder = StringUtils2.newBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        return StringUtils2.appendAndBuild(builder, this.version, "}");
    }
}
