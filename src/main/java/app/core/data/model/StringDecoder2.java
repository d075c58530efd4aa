/*
 * Holds two strings, set through the nested AdCallback builder and read back through getters, with
 * a toString for display.
 */
package app.core.data.model;

import app.common.text.codec.impl.TextCipher;

public class StringDecoder2 {

    public String primaryList;
    public String fallbackList;

    /**
     * Takes AdCallback as its builder and copies both strings from it.
     */
    public StringDecoder2(AdCallback builder) {
        primaryList = builder.primaryList;
        fallbackList = builder.fallbackList;
    }

    @Override
    public String toString() {
        // Each value sits between a decoded label and a closing quote, and the text ends with a
        // brace.
        return TextCipher.decode(new byte[]{}, 189)
                + primaryList + "'"
                + TextCipher.decode(new byte[]{}, 228) + fallbackList + "'}";
    }

    public String getPrimaryList() {
        return primaryList;
    }

    public String getFallbackList() {
        return fallbackList;
    }

    /**
     * Works as the builder for StringDecoder2. Its setters return this so calls can be chained
     * before build.
     */
    public static class AdCallback {
        public String fallbackList;
        public String primaryList;

        public AdCallback setPrimaryList(String primaryList) {
            this.primaryList = primaryList;
            return this;
        }

        public AdCallback setFallbackList(String fallbackList) {
            this.fallbackList = fallbackList;
            return this;
        }

        public StringDecoder2 build() {
            return new StringDecoder2(this);
        }
    }
}
