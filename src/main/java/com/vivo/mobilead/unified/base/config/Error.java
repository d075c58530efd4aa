/*
 * Holds the SDK's error code tables and the helpers that turn a raw code into a prefixed code or a
 * display message. Each converter glues a decoded prefix in front of the code's decimal digits and
 * parses the result back to an int, returning the raw code when parsing fails. Server messages
 * live in a static SparseArray that is filled on the first message lookup, and a code with no
 * entry falls back to other text. The nested interfaces only declare constants: numeric codes and
 * message constant names.
 */
package com.vivo.mobilead.unified.base.config;

import android.text.TextUtils;
import android.util.SparseArray;

import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.text.text.StringDecoder3;

public class Error {

    /**
     * These prefixes are decoded once, when the class is first loaded, and do not change
     * afterwards.
     */
    public static final String VIVO_PRE = StringDecoder3.decode(new byte[]{}, 85);
    public static final String VIVO_SERVER_PRE = StringDecoder3.decode(new byte[]{}, 77);
    public static final String VIVO_CLIENT_PRE = StringDecoder3.decode(new byte[]{}, 28);
    public static final String VIVO_CLIENT_AD_PRE = StringDecoder.decode(new byte[]{}, 244);
    public static final String VIVO_CLIENT_VIDEO_PRE = StringDecoder3.decode(new byte[]{}, 206);
    public static final String TT_PRE = StringDecoder.decode(new byte[]{}, 18);
    public static final String GDT_PRE = StringDecoder3.decode(new byte[]{}, 84);
    public static final String KS_PRE = StringDecoder3.decode(new byte[]{}, 29);

    /**
     * Builds a string of the prefix followed by the digits, for example the prefix plus "20001",
     * and parses it. Integer.parseInt rejects values above 2147483647 and a minus sign anywhere
     * but the first character. So a result longer than ten digits, or a negative code after a
     * non-empty prefix, makes this return codeServer unchanged.
     */
    public static int vivoServerCodeConvert(int codeServer) {
        try {
            return Integer.parseInt(StringDecoder3.decode(new byte[]{}, 138) + codeServer);
        } catch (Exception e) {
            return codeServer;
        }
    }

    /**
     * Uses the same prefix-and-parse scheme as the server converter, but keeps the result in a
     * local so one return serves both paths.
     */
    public static int vivoVideoCodeConvert(int codeServer) {
        int i;
        try {
            i = Integer.parseInt(StringDecoder.decode(new byte[]{}, 231) + codeServer);
        } catch (Exception e) {
            i = codeServer;
        }
        return i;
    }

    public static int ttCodeConvert(int code) {
        try {
            return Integer.parseInt(StringDecoder.decode(new byte[]{}, 28) + code);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Same scheme with its own prefix; on any parse failure the caller's code comes back as is.
     */
    public static int kwaiCodeConvert(int code) {
        try {
            return Integer.parseInt(StringDecoder3.decode(new byte[]{}, 218) + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int gdtCodeConvert(int code) {
        try {
            return Integer.parseInt(StringDecoder3.decode(new byte[]{}, 92) + code);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Shared by both message lookups. It stays empty until the first lookup, and that emptiness is
     * the signal to run initServerMsg.
     */
    private static SparseArray<String> serverMsg = new SparseArray<String>();

    /**
     * Registers nine of the ten ServerErrorCode values; CODE_20240401 gets no entry, so looking it
     * up takes the fallback path. Running this twice only overwrites the same nine keys.
     */
    private static void initServerMsg() {
        serverMsg.put(ServerErrorCode.CODE_2,
                StringDecoder3.decode(new byte[]{}, 3));
        serverMsg.put(ServerErrorCode.CODE_4,
                StringDecoder3.decode(new byte[]{}, 99));
        serverMsg.put(ServerErrorCode.CODE_5,
                StringDecoder3.decode(new byte[]{}, 247));
        serverMsg.put(ServerErrorCode.CODE_20001,
                StringDecoder3.decode(new byte[]{}, 227));
        serverMsg.put(ServerErrorCode.CODE_20002,
                StringDecoder3.decode(new byte[]{}, 116));
        serverMsg.put(ServerErrorCode.CODE_20003,
                StringDecoder.decode(new byte[]{}, 228));
        serverMsg.put(ServerErrorCode.CODE_20005,
                StringDecoder.decode(new byte[]{}, 86));
        serverMsg.put(ServerErrorCode.CODE_20006,
                StringDecoder3.decode(new byte[]{}, 45));
        serverMsg.put(ServerErrorCode.CODE_20007,
                StringDecoder3.decode(new byte[]{}, 200));
    }

    public static String vivoServerMsgConvert(int code) {
        if (serverMsg.size() == 0) {
            initServerMsg();
        }
        // SparseArray.get returns null for an absent key, and TextUtils.isEmpty treats null and ""
        // alike, so both cases return the fixed default text.
        String msg = serverMsg.get(code);
        return TextUtils.isEmpty(msg) ? StringDecoder.decode(new byte[]{}, 219) : msg;
    }

    /**
     * Same lookup, but an unmapped code returns the caller's msg. For example, code 20240401 was
     * never registered, so msg comes back unchanged.
     */
    public static String vivoServerMsgConvert(int code, String msg) {
        if (serverMsg.size() == 0) {
            initServerMsg();
        }
        String msgStr = serverMsg.get(code);
        return TextUtils.isEmpty(msgStr) ? msg : msgStr;
    }


    // 服务端错误码
    public interface ServerErrorCode {
        int CODE_2 = 2;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_20001 = 20001;
        int CODE_20002 = 20002;
        int CODE_20003 = 20003;
        int CODE_20005 = 20005;
        int CODE_20006 = 20006;
        int CODE_20007 = 20007;
        int CODE_20240401 = 20240401;
    }

    /**
     * Every field here is null; the readable texts for these codes come from serverMsg instead.
     */
    public interface ServerErrorMsg {
        String CODE_2 = null;
        String CODE_4 = null;
        String CODE_5 = null;
        String CODE_20001 = null;
        String CODE_20002 = null;
        String CODE_20003 = null;
        String CODE_20005 = null;
        String CODE_20006 = null;
        String CODE_20007 = null;
    }

    /**
     * 40221 differs from every client ad code below, including the five-digit run from 40211 to
     * 40219.
     */
    public interface ClientVideoErrorCode {
        // 视频播放失败
        int PLAY_ERROR = 40221;
    }

    public interface ClientVideoErrorMsg {
        // 视频播放失败
        String PLAY_ERROR = null;
    }

    // 客户端错误码
    public interface ClientAdErrorCode {

        // 素材请求超时
        int MATERIAL_REQUEST_TIMEOUT = 402110;

        // sdk没有已初始化
        int SDK_NOT_INIT = 402111;

        // 初始化错误
        int INIT_ERROR = 40211;

        /**
         * Codes in this interface are either five digits (40211 to 40219) or six digits (every
         * value from 402110 to 402140), and no two constants share a value.
         */
        int CONFIG_ERROR = 40212;

        // 请求超时
        int REQUEST_TIMEOUT = 40213;

        // 素材下载失败
        int MATERIAL_DOWNLOAD_ERROR = 40214;

        // 其他错误，程序异常
        int UNKNOWN_ERROR = 40215;

        // 无网络
        int NET_ERROR = 40216;

        // 广告加载频繁
        int FETCH_AD_FREQUENT = 40217;

        // 无广告
        int NO_AD = 40218;

        // 无素材
        int NO_MATERIAL = 40219;

        // gdt广告过期
        int GDT_AD_EXPIRE = 402113;
        // tt 无广告
        int TT_NO_AD = 402114;
        // gdt 无广告
        int GDT_NO_AD = 402116;
        // tt 超时
        int TT_TIMEOUT = 402117;
        // 初始化超时
        int INIT_TIMEOUT = 402133;
        // tt sdk 未初始化
        int TT_NO_INIT = 402118;
        // tt 视频错误
        int TT_VIDEO_ERROR = 402119;
        // 数据解析失败
        int DATA_PARSE_ERROR = 402120;
        // 数据解析异常
        int DATA_PARSE_EXCEPTION = 402121;
        // 无logo图片
        int NO_LOGO = 402122;
        // 无数据
        int NO_DATA = 402123;
        // 热启动开屏广告错误
        int HOT_SPLASH_ERROR = 402124;
        int ICON_FREQUENCY = 402125;
        // 渲染错误
        int RENDER_ERROR = 402126;
        // 密文解析失败
        int CIPER_ERROR = 402127;
        // union 播放视频失败
        int UNION_VIDEO_ERROR = 402128;
        // vivo播放视频失败
        int VIVO_VIDEO_ERROR = 402129;
        // ks 无广告
        int KS_NO_AD = 402130;
        // sdk初始化失败
        int INIT_FAILED = 402131;
        // sdk初始化成功
        int INIT_SUCCESS = 402132;
        // 广告显示超时
        int SHOW_AD_TIMEOUT = 402134;
        //交互广告加载异常
        int INTERACTIVE_LOAD_ERROR = 402135;
        //bidding价格无效
        int BIDDING_PRICE_INVALID = 402136;
        int VIVO_AD_UNABLE = 402137;
        // ks 视频播放失败
        int KS_VIDEO_ERROR = 402138;
        //WebView出现SSL证书错误异常
        int WEBVIEW_SSL_ERROR = 402139;
        //激励广告打开或者显示失败
        int REWARD_SHOW_ERROR = 402140;
        //采集超时
        int GATHER_TIMEOUT = 402115;
        //APP状态异常码
        int APP_STATUS_ERROR = 402112;

    }

    /**
     * Message names mostly mirror ClientAdErrorCode, though DATA_PASE_ERROR and
     * VIDEO_PLAY_STUCK_ERROR have no code of the same name, and every value is null.
     */
    public interface ClientAdErrorMsg {
        String MATERIAL_REQUEST_TIMEOUT = null;
        String SDK_NOT_INIT = null;
        String CONFIG_ERROR = null;
        String REQUEST_TIMEOUT = null;
        String MATERIAL_DOWNLOAD_ERROR = null;
        String UNKNOWN_ERROR = null;
        String NET_ERROR = null;
        String FETCH_AD_FREQUENT = null;
        String NO_AD = null;
        String NO_MATERIAL = null;
        String GDT_NO_AD = null;
        String GDT_AD_EXPIRE = null;
        String TT_NO_AD = null;
        String KS_NO_AD = null;
        String TT_TIMEOUT = null;
        String INIT_ERROR = null;
        String INIT_TIMEOUT = null;
        String TT_NO_INIT = null;
        String TT_VIDEO_ERROR = null;
        String DATA_PASE_ERROR = null;
        String DATA_PARSE_EXCEPTION = null;
        String NO_LOGO = null;
        String NO_DATA = null;
        String HOT_SPLASH_ERROR = null;
        String ICON_FREQUENCY = null;
        String RENDER_ERROR = null;
        String CIPER_ERROR = null;
        String UNION_VIDEO_ERROR = null;
        String VIVO_VIDEO_ERROR = null;
        String INIT_FAILED = null;
        String INIT_SUCCESS = null;

        String SHOW_AD_TIMEOUT = null;

        String INTERACTIVE_LOAD_ERROR = null;

        String BIDDING_PRICE_INVALID = null;
        String KS_VIDEO_ERROR = null;
        String VIDEO_PLAY_STUCK_ERROR = null;
        String VIVO_AD_UNABLE = null;
        String WEBVIEW_SSL_ERROR = null;
        String REWARD_SHOW_ERROR = null;
        String GATHER_TIMEOUT = null;

        String APP_STATUS_ERROR = null;

    }
}
