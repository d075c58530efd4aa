/*
 * Key/value pair filled through a chaining Builder, whose build copies its current key and value
 * into a new Label.
 */
package app.boot.model;

import app.shared.text.codec.strings.StringDecoder2;

public class Label {

    public String key;
    public String value;

    public Label(Builder builder) {
        this.key = builder.key;
        this.value = builder.value;
    }

    @Override
    public String toString() {
        // Renders the key and then the value, each in single quotes after a decoded prefix, and
        // ends with a closing brace.
        return StringDecoder2.decode(new byte[] {}, 246) + key + '\'' +
                StringDecoder2.decode(new byte[] {}, 112) + value + '\'' +
                '}';
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static class Builder {
        public String key;
        public String value;

        /**
         * Static accessors read a builder's fields directly and throw NullPointerException when
         * given a null builder.
         */
        public static String valueOf(Builder builder) {
            return builder.value;
        }

        public static String keyOf(Builder builder) {
            return builder.key;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Label build() {
            return new Label(this);
        }
    }

}
