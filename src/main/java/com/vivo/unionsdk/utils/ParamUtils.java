package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import protect.strings.runtime.codec.decoder.StringDecoder;
import protect.strings.runtime.codec.decoder.StringDecoder2;

public class ParamUtils {

  public static String stripQuery(String url) throws URISyntaxException {
    URI u = new URI(url);
    return new URI(u.getScheme(), u.getAuthority(), u.getPath(), null, u.getFragment())
            .toString();
  }

  public static void putDeviceInfo(Context context, HashMap params) {
    if (params == null) return;
    String deviceId = DeviceIds.getDeviceId(context);
    params.put(StringDecoder2.decode(new byte[]{}, 3), deviceId);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      MiitHelper.IdInfo deviceIds = DeviceIds.loadMiitIds(context);
      if (deviceIds != null) {
        String vaid = deviceIds.getVaid();
        params.put(StringDecoder2.decode(new byte[]{}, 114), vaid);
        String udid = deviceIds.getUdid();
        params.put(StringDecoder.instance(new byte[]{}, 82), udid);
        String oaid = deviceIds.getOaid();
        params.put(StringDecoder2.decode(new byte[]{}, 228), oaid);
      } else {
        params.put(StringDecoder.instance(new byte[]{}, 9), "");
        params.put(StringDecoder2.decode(new byte[]{}, 96), "");
        params.put(StringDecoder.instance(new byte[]{}, 143), "");
      }
    }
  }

  private static String appendParam(String url, String name, String value) {
    if (name == null) return url;
    try {
      name = URLEncoder.encode(name, StringDecoder.instance(new byte[]{}, 105));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    if (value != null) {
      try {
        value = URLEncoder.encode(value, StringDecoder.instance(new byte[]{}, 19));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    } else {
      value = "";
    }
    return url + StringDecoder2.decode(new byte[]{}, 74) + name + StringDecoder.instance(new byte[]{}, 77) + value;
  }

  public static String buildUrl(String url, Map params) {
    if (url == null) return null;
    if (params == null) return url;
    Set<Map.Entry> entries = params.entrySet();
    for (Map.Entry<String, String> entry : entries) {
      String key = entry.getKey();
      String value = entry.getValue();
      if (key != null) {
        url = appendParam(url, key, value);
      }
    }
    if (url.contains(StringDecoder2.decode(new byte[]{}, 97))) {
      return url;
    } else {
      return url.replaceFirst(StringDecoder.instance(new byte[]{}, 223),
              StringDecoder2.decode(new byte[]{}, 62));
    }
  }

  public static HashMap parseParams(String url) {
    HashMap<String, String> data = new HashMap<>();
    if (!TextUtils.isEmpty(url)) {
      String[] uriAndQuery = url.split(StringDecoder.instance(new byte[]{}, 33));
      String query;
      if (uriAndQuery.length > 1) {
        query = uriAndQuery[1];
      } else {
        query = uriAndQuery[0];
      }
      String[] pairs = query.split(StringDecoder.instance(new byte[]{}, 116));
      for (String param : pairs) {
        String[] paramsAndValue = param.split(StringDecoder.instance(new byte[]{}, 163));
        String key;
        String value;
        if (paramsAndValue.length > 1) {
          value = paramsAndValue[1];
          if (!TextUtils.isEmpty(value)) {
            try {
              value = URLDecoder.decode(value, StringDecoder.instance(new byte[]{}, 143));
            } catch (UnsupportedEncodingException ignore) {
            }
          }
          key = paramsAndValue[0];
        } else {
          key = paramsAndValue[0];
          value = "";
        }
        data.put(key, value);
      }
    }
    return data;
  }

  public static void fillParams(Context context, HashMap timeParams) {
    if (timeParams == null) {
      timeParams = new HashMap();
    }
    String deviceId = DeviceIds.getDeviceId(context);
    timeParams.put(StringDecoder.instance(new byte[]{}, 212), deviceId);
    String udid = DeviceIds.getUdid();
    timeParams.put(StringDecoder.instance(new byte[]{}, 183), udid);
    String sdk = String.valueOf(Build.VERSION.SDK_INT);
    timeParams.put(StringDecoder2.decode(new byte[]{}, 80), sdk);
  }

  public static String[] firstEntry(HashMap timeParams) {
    String secretKey = StringDecoder.instance(new byte[]{}, 236);
    ArrayList<String> paramArray = new ArrayList<>();
    if (timeParams != null) {
      Set<Map.Entry> entries = timeParams.entrySet();
      for (Map.Entry<String, String> entry : entries) {
        String value = entry.getValue();
        if (value == null) value = "";
        paramArray.add(value);
      }
    }
    String data = com.vivo.unionsdk.Wave.join(paramArray);
    try {
      data = URLDecoder.decode(data, StringDecoder.instance(new byte[]{}, 58));
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      e.printStackTrace();
    }
    return new String[]{secretKey, data};
  }
}
