/*
 * Integrity error codes, each paired with an integer code; fromCode maps an integer back to its
 * constant.
 */
package unnamed;

public enum IntegrityErrorCode {
    DEFAULT(0),
    UNKNOWN_CERT(1),
    TEST_KEYS_REJECTED(2),
    PACKAGE_NOT_FOUND(3),
    GENERIC_ERROR(4);

    public final int code;

    IntegrityErrorCode(int i) {
        this.code = i;
    }

    public static IntegrityErrorCode fromCode(int i) {
        for (IntegrityErrorCode integrityErrorCode : values()) {
            if (integrityErrorCode.code == i) {
                return integrityErrorCode;
            }
        }
        // Unmatched codes, for example 9 or -1, fall back to DEFAULT.
        return DEFAULT;
    }
}
