/*
 * Mutable value holder for one numeric setting, one flag and three strings, assembled through its
 * nested Builder. Values are set on the Builder, which the constructor copies once. After that,
 * only instance and fallbackList can be changed through setters, though every field is public and
 * writable. toString joins decoded labels with the current field values.
 */
package app.core.data.model;

import app.common.text.codec.impl.StringCipher;
import app.common.text.codec.impl.TextCipher;

public class StringDecoder {

    /**
     * -1 is the default, both here and in the Builder, when no value is set.
     */
    public int blockedList = -1;
    public boolean secondaryList = false;
    public String primaryList;
    public String fallbackList;
    public String instance;

    /**
     * Copies the builder's fields. Later changes to the builder do not reach this object.
     */
    public StringDecoder(Builder builder) {
        blockedList = builder.blockedList;
        primaryList = builder.primaryList;
        secondaryList = builder.secondaryList;
        fallbackList = builder.fallbackList;
        instance = builder.instance;
    }

    @Override
    public String toString() {
        // Each label comes from a cipher call on an empty byte array with a fixed key. The string
        // fields are wrapped in single quotes, and the numeric and boolean values are not.
        return StringCipher.decode(new byte[]{}, 113) + blockedList
                + StringCipher.decode(new byte[]{}, 216) + primaryList
                + "'"
                + StringCipher.decode(new byte[]{}, 204) + secondaryList
                + StringCipher.decode(new byte[]{}, 105) + fallbackList + "'"
                + TextCipher.decode(new byte[]{}, 41) + instance + "'}";
    }

    public int getBlockedList() {
        return blockedList;
    }

    public String getPrimaryList() {
        return primaryList;
    }

    public boolean isSecondaryList() {
        return secondaryList;
    }

    public String getFallbackList() {
        return fallbackList;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public void setFallbackList(String fallbackList) {
        this.fallbackList = fallbackList;
    }

    /**
     * The Builder has no setter for instance, so instance stays null unless its public field is
     * assigned directly.
     */
    public static class Builder {
        public String primaryList;
        public String instance;
        public String fallbackList;
        public int blockedList = -1;
        public boolean secondaryList = false;

        public Builder setBlockedList(int blockedList) {
            this.blockedList = blockedList;
            return this;
        }

        public Builder setPrimaryList(String primaryList) {
            this.primaryList = primaryList;
            return this;
        }

        public Builder setFallbackList(String fallbackList) {
            this.fallbackList = fallbackList;
            return this;
        }

        public Builder setSecondaryList(boolean secondaryList) {
            this.secondaryList = secondaryList;
            return this;
        }

        /**
         * Each call returns a new object, so one builder can produce several independent copies.
         */
        public StringDecoder build() {
            return new StringDecoder(this);
        }
    }
}
