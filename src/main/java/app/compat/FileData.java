/*
 * Holds a file's path, name, URI identifier, size and optional contents, and turns them into a
 * string-keyed map through toMap. Instances are filled in through the fluent Builder, whose
 * setters each return the same builder so calls can be chained before build. Builder fields left
 * unset stay null, and size stays 0.
 */
package app.compat;

import android.net.Uri;

import java.util.HashMap;

public class FileData {

    final String path;
    final String name;
    final long size;
    final byte[] bytes;
    final Uri identifier;

    public FileData(String path, String name, Uri identifier, long size, byte[] bytes) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.bytes = bytes;
        this.identifier = identifier;
    }

    /**
     * Keys match the field names, and size is boxed as a Long. The URI is turned into its string
     * form, so identifier must be non-null here, while the other values may be null.
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("path", path);
        map.put("name", name);
        map.put("size", size);
        map.put("bytes", bytes);
        map.put("identifier", identifier.toString());
        return map;
    }


    public static class Builder {
        private String path;
        private String name;
        private Uri identifier;
        private long size;
        private byte[] bytes;


        public FileData build() {
            return new FileData(path, name, identifier, size, bytes);
        }

        public Builder setBytes(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public Builder setIdentifier(Uri identifier) {
            this.identifier = identifier;
            return this;
        }

    }
}
