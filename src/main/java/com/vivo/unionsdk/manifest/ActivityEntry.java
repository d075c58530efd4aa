/*
 * Holds one activity read from the app's package: the name passed to the ComponentInfo parent, its
 * theme resource value and the intent filters that ManifestLoader collects, and prints them as
 * text.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import java.util.ArrayList;

import shield.runtime.strings.codec.decoder.StringDecoder;
import shield.runtime.strings.codec.decoder.StringDecoder2;

public class ActivityEntry extends ComponentInfo {

    /**
     * Starts empty and grows only through addFilter, which drops null filters; getFilters returns
     * this same list, so callers can change it.
     */
    private ArrayList<IntentFilter> filters = new ArrayList<>();

    private int theme;

    public ActivityEntry(String entryName) {
        super(entryName);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(StringDecoder.instance(new byte[]{}, 216));
        result.append(getName());
        result.append(StringDecoder2.timer(new byte[]{}, 106));
        result.append(filters);
        result.append(StringDecoder2.timer(new byte[]{}, 204));
        return result.toString();
    }

    public ArrayList<IntentFilter> getFilters() {
        return filters;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void addFilter(IntentFilter filter) {
        if (filter != null) filters.add(filter);
    }
}
