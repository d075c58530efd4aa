/*
 * Describes an advertised app built from a JSONObject. The id is read as a long, the version code
 * as an int, and the name, package, icon URL and description as strings, each under a key produced
 * at runtime by a decoder call. Once built, the values are read through getters, and toString
 * renders all six.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.util.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.util.strings.StringDecoder2;

public class AppAdInfo implements Serializable {
    private long id;
    private String name;
    private String appPackage;
    private String iconUrl;
    private int versionCode;
    private String description;

    /**
     * Each JsonParserUtil call is chosen to match its field's type: getLong for the id and getInt
     * for the version code. Changing a field's type means changing its getter call too.
     */
    public AppAdInfo(JSONObject jsonObject) {
        this.id = JsonParserUtil.getLong(StringDecoder.client(new byte[0], 139), jsonObject);
        this.name = JsonParserUtil.getString(StringDecoder.client(new byte[0], 186), jsonObject);
        this.appPackage = JsonParserUtil.getString(StringDecoder2.timer(new byte[0], 71), jsonObject);
        this.iconUrl = JsonParserUtil.getString(StringDecoder.client(new byte[0], 44), jsonObject);
        this.versionCode = JsonParserUtil.getInt(StringDecoder2.timer(new byte[0], 156), jsonObject);
        this.description = JsonParserUtil.getString(StringDecoder.client(new byte[0], 192), jsonObject);
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String toString() {
        // Numeric fields are appended bare, while name, package and icon URL each get a trailing
        // quote.
        return StringDecoder2.timer(new byte[0], 136) + id +
                StringDecoder2.timer(new byte[0], 82) + name + '\'' +
                StringDecoder.client(new byte[0], 23) + appPackage + '\'' +
                StringDecoder.client(new byte[0], 253) + iconUrl + '\'' +
                StringDecoder2.timer(new byte[0], 212) + versionCode +
                StringDecoder2.timer(new byte[0], 122) + description +
                '}';
    }
}
