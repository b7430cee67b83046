/*
 * Holds a token with its expiry timestamp and response code as final fields, plus a builder that
 * creates it. Equality and hashing cover all three fields. build() requires only the expiration
 * timestamp, while token and responseCode come from the builder's public fields and may be null.
 */
package unnamed;

public final class TokenResult extends TokenResultBase {

    public final String token;
    public final long expirationTimestamp;

    public final ResponseCode responseCode;

    private TokenResult(String token, long expirationTimestamp, ResponseCode responseCode) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;

        this.responseCode = responseCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenResultBase) {
            TokenResultBase that = (TokenResultBase) o;
            // The token and response code are compared with null-aware equals, and the timestamp
            // is compared by value.
            return (this.token == null ? ((TokenResult) that).token == null : this.token.equals(((TokenResult) that).token)) && this.expirationTimestamp == ((TokenResult) that).expirationTimestamp && (this.responseCode == null ? ((TokenResult) that).responseCode == null : this.responseCode.equals(((TokenResult) that).responseCode));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field's hash is mixed in by multiplying by 1000003 and XOR-ing. The long timestamp
        // is folded by XOR with its upper 32 bits, and only the low 32 bits survive the int cast.
        // For example, 2^32 + 5 contributes 1 ^ 5 = 4.
        return (((int) (((1000003 ^ (this.token == null ? 0 : this.token.hashCode())) * 1000003) ^ (expirationTimestamp ^ (expirationTimestamp >>> 32)))) * 1000003) ^ (this.responseCode == null ? 0 : this.responseCode.hashCode());
    }

    @Override
    public String toString() {
        return "TokenResult{token=" + token + ", tokenExpirationTimestamp=" + expirationTimestamp + ", responseCode=" + responseCode + "}";
    }


    public static final class TokenResultBuilder extends TokenResultBaseBuilder {

        public String token;
        /**
         * A boxed Long lets null mean "not set", which build() checks.
         */
        public Long expirationTimestamp;
        public ResponseCode responseCode;

        @Override
        public TokenResultBaseBuilder setExpirationTimestamp(long expirationTimestamp) {
            this.expirationTimestamp = expirationTimestamp;
            return this;
        }

        @Override
        public TokenResultBase build() {
            String str = "";
            // An unset timestamp makes build() throw IllegalStateException with "Missing required
            // properties: tokenExpirationTimestamp".
            if (this.expirationTimestamp == null) {
                str = str + " tokenExpirationTimestamp";
            }
            if (str.isEmpty()) {
                return new TokenResult(this.token, this.expirationTimestamp, this.responseCode);
            }
            throw new IllegalStateException("Missing required properties:" + str);
        }
    }

}
