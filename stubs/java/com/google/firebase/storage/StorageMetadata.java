/*
 * Stand-in for firebase-storage (not served): the metadata stored with an uploaded file.
 */
package com.google.firebase.storage;

public class StorageMetadata {

    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public static class Builder {
        private final StorageMetadata metadata = new StorageMetadata();

        public Builder setContentType(String contentType) {
            metadata.contentType = contentType;
            return this;
        }

        public StorageMetadata build() {
            return metadata;
        }
    }
}
