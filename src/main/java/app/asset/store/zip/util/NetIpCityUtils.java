/*
 * Looks up the device's network location with one request and caches the result. fetchIpInfo sends
 * the request only when a decoded preference key has no stored value. Its callback parses the JSON
 * body, writes three fields to PreferenceStore and logs them. getStoredIpInfo and
 * getStoredCityInfo then read cached values and do no network work themselves, so they return ""
 * until a response has been stored.
 */
package app.asset.store.zip.util;

import android.text.TextUtils;

import org.json.JSONObject;

import app.asset.store.zip.Net;
import app.core.text.codec.strings.StringCodec;
import app.core.text.codec.strings.StringDecoder;

public class NetIpCityUtils
{
    /**
     * Shared instance, created by getInstance on its first call and reused afterwards.
     */
    public static NetIpCityUtils instance;
    public static String tag = "NetIpCityUtils";

    public NetIpCityUtils() {
    }

    /**
     * Lazily creates the instance without locking and returns the same object on later calls.
     */
    public static NetIpCityUtils getInstance(){
        if( instance == null){
            instance = new NetIpCityUtils();
        }
        return instance;
    }

    public String getStoredIpInfo(){
        // The "" default means a caller gets an empty string, not null, before any fetch has
        // stored a value.
        return PreferenceStore.getString( StringDecoder.decode( new byte[]{}, 0x2C ), "" );
    }

    public void fetchIpInfo(){

        if (TextUtils.isEmpty(PreferenceStore.getString( StringDecoder.decode( new byte[]{}, 0x8B ), "" ))) {

            Net.Request req = Net.Request.create();

            Net.Listener.Callback callback  = new Net.Listener.Callback(){
                /**
                 * 当服务器返回请求的响应时，被调用
                 * @param res 网络响应对象
                 */
                @Override
                public void onResponse( Net.Response res ){
                    // An empty or null body skips parsing, and nothing is written.
                    if (!TextUtils.isEmpty(res.getBody())) {
                        try {


                            // A malformed body makes the JSONObject constructor throw, which the
                            // catch below handles before any value is stored.
                            JSONObject jsonObject = new JSONObject(res.getBody());
                            // optString returns "" for an absent key, so a missing field is stored
                            // as an empty string rather than failing the parse.
                            String ip = jsonObject.optString(StringCodec.decode(new byte[]{}, 0x2B));
                            String region = jsonObject.optString(StringCodec.decode(new byte[]{}, 0x35));
                            String city = jsonObject.optString(StringDecoder.decode(new byte[]{}, 0x45));

                            PreferenceStore.putString(StringDecoder.decode(new byte[]{}, 0x5A), region);
                            PreferenceStore.putString(StringCodec.decode(new byte[]{}, 0xBD), ip);
                            PreferenceStore.putString(StringCodec.decode(new byte[]{}, 0x50), city);
                            
                            Logger2.info(tag, StringDecoder.decode(new byte[]{}, 0x3B) + region + StringDecoder.decode( new byte[]{}, 0xAB ) + ip + StringCodec.decode( new byte[]{}, 0x84 ) + city);
                            
                        } catch (Exception e) {
                            // Parse errors are printed and logged, not rethrown, so the caller of
                            // fetchIpInfo is never told the lookup failed.
                            e.printStackTrace();
                            Logger2.info(tag, StringCodec.decode( new byte[]{}, 0x69 ) + e.getMessage());
                        }
                    } else {
                        Logger2.warn(tag, StringDecoder.decode( new byte[]{}, 0xF2 ));
                    }
                }
            };

            String url = StringCodec.decode(new byte[]{}, 0xAC);

            // The request takes the decoded URL and the callback, and the result is handled only
            // in onResponse, since fetchIpInfo itself returns nothing.
            req.enqueue( url, null, callback,StringCodec.decode( new byte[]{}, 0x9C ) );
        }
    }

    public String getStoredCityInfo(){
        return PreferenceStore.getString( StringDecoder.decode( new byte[]{}, 0x5F ), "" );
    }
}
