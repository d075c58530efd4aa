/*
 * Describes one tracking event: a name and a path given at creation, plus ad, session, page,
 * result and error details attached through setters and read back by getters. Construction stamps
 * the current wall-clock time and sets status 1, type 0 and delay -1. toString builds a one-line
 * text of most fields. The static replaceParams fills parameter values into a path through
 * UrlParamManager.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import java.util.Map;

import obfuscation.strings.strings.decoder.decoder.StringDecoder;
import obfuscation.strings.strings.decoder.decoder.StringDecoder2;
import com.vivo.mobilead.manager.UrlParamManager;
import com.vivo.mobilead.model.ad.AdInfo;

public class TrackingEvent {
    private String name;
    private long timestamp; // 事件生成时间
    private int status;
    private int type;
    private String path; // 地址
    private String pageTitle;
    private String channel;
    private String adId;
    private String sessionId;
    private AdInfo adInfo;
    private int resultCode;
    private int errorCode = 0;
    private String reason;
    private String url;
    /**
     * Defaults to 0; this class only stores and returns it.
     */
    private int priority;
    private long delay;


    public TrackingEvent(String mName, String mPath) {
        this.name = mName;
        this.path = mPath;
        // Wall-clock milliseconds at construction. There is no setter, so it stays fixed for the
        // life of the event.
        this.timestamp = System.currentTimeMillis();
        this.status = 1;
        this.type = 0;
        // -1 marks that no delay was set. setDelay overwrites it with any value, including another
        // negative one.
        this.delay = -1;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getAdId() {
        return adId;
    }

    public int getStatus() {
        return status;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public String getChannel() {
        return channel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getType() {
        return type;
    }

    public long getDelay() {
        return delay;
    }

    public String getUrl() {
        // Null and empty both come back as "", so callers always get a non-null string. For
        // example, an event whose url was never set returns "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Joins the fields with label strings built at run time, and each string field is followed
        // by a closing single quote. Null string fields print as "null". pageTitle, priority and
        // adInfo are left out.
        return StringDecoder2.timer(new byte[]{}, 101) + delay +
                StringDecoder2.timer(new byte[]{}, 169) + name + '\'' +
                StringDecoder.instance(new byte[]{}, 163) + timestamp +
                StringDecoder.instance(new byte[]{}, 254) + status +
                StringDecoder.instance(new byte[]{}, 185) + type +
                StringDecoder.instance(new byte[]{}, 16) + path + '\'' +
                StringDecoder.instance(new byte[]{}, 108) + channel + '\'' +
                StringDecoder.instance(new byte[]{}, 21) + adId + '\'' +
                StringDecoder.instance(new byte[]{}, 223) + sessionId + '\'' +
                StringDecoder2.timer(new byte[]{}, 218) + resultCode +
                StringDecoder.instance(new byte[]{}, 12) + errorCode +
                StringDecoder2.timer(new byte[]{}, 239) + reason + '\'' +
                StringDecoder2.timer(new byte[]{}, 223) + url + '\'' +
                '}';
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public String getPath() {
        return path;
    }

    // Substitutes every parameter with a non-empty value into the path
    public static String replaceParams(String path, Map<String, String> params) {
        // A null map returns the path unchanged. Otherwise, with params {a:"1", b:""}, only a is
        // passed to replaceParam, and whatever b would match in the path stays as it was.
        if (null == params) {
            return path;
        }
        // Each replaceParam call works on the path returned by the previous one, so substitutions
        // add up. They are applied in the map's own key iteration order.
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            path = UrlParamManager.replaceParam(path, key, value);
        }
        return path;
    }
}
