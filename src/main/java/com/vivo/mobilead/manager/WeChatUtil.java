/*
 * Wraps the WeChat OpenSDK so the app can open a WeChat mini program. The IWXAPI is created
 * lazily, and only when PackageCheckUtil reports a suitable SDK. getWXAppSupportMiniProgram is the
 * only caller that creates it, so it must run before isWXAppInstalled or sendReq, which return
 * false while no API exists. Every SDK call catches its exceptions, logs them and reports false.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.ad.model.AdMiniProgram;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.VADLog;

import obfuscation.runtime.strings.decode.impl.StringDecoder;
import obfuscation.runtime.strings.decode.impl.StringDecoder3;

public class WeChatUtil {

    private static final String TAG = null;
    /**
     * A single instance is shared through getInstance. The constructor is public, though, so
     * separately built instances keep their own API and cached support flag.
     */
    private static volatile WeChatUtil mInstance;
    private IWXAPI mWxApi;
    private Context mApplicationContext;
    /**
     * Null means not yet checked. Once set, it is never recomputed.
     */
    private Boolean mWxSdkSupport;//判断sdkVer>=620756993是否支持小程序

    public WeChatUtil(Context context) {
        if (context != null) {
            // Only the application context is kept, so an Activity passed in is not retained by
            // the singleton.
            mApplicationContext = context.getApplicationContext();
        }
    }

    private void createWXAPI(String appId) {
        try {
            if (mWxApi == null) {
                // When the SDK check fails, mWxApi stays null and every later call finds no API.
                if (isWxSdkVersion()) {
                    mWxApi = WXAPIFactory.createWXAPI(mApplicationContext, appId, true);
                    mWxApi.registerApp(appId);
                }
            }
        } catch (Exception e) {
            VADLog.e(StringDecoder3.decode(new byte[]{}, 218), e.getMessage());
        }
    }


    /**
     * Only the context from the first call is used. Later calls return the existing instance and
     * ignore their argument.
     */
    public static WeChatUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (WeChatUtil.class) {
                if (mInstance == null) {
                    mInstance = new WeChatUtil(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 判断微信版本是否支持小程序
     */
    public boolean getWXAppSupportMiniProgram(String appId) {
        if (mWxApi == null) {
            createWXAPI(appId);
        }
        try {
            //结果缓存在 mWxSdkSupport 中
            if (mWxSdkSupport == null) {
                if (mWxApi != null) {
                    // The result is cached on the first call. If the API could not be created
                    // then, the answer stays false even if a later call creates it.
                    mWxSdkSupport = mWxApi.getWXAppSupportAPI() >= 620756993;
                } else {
                    mWxSdkSupport = false;
                }
            }
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 187), e.getMessage());
            mWxSdkSupport = false;
        }
        return mWxSdkSupport;
    }

    /**
     * 判断是否安装微信APP
     */

    public boolean isWXAppInstalled() {
        try {
            return mWxApi != null && mWxApi.isWXAppInstalled();
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 106), e.getMessage());
            return false;
        }
    }


    /**
     * 判断返回是否是小程序的SDK版本
     */
    public boolean isWxSdkVersion() {
        return PackageCheckUtil.isWxSdkVersion();
    }

    /**
     * A null adMiniProgram throws NullPointerException, which is caught and reported as false.
     * Otherwise the result is whatever the SDK returns from sendReq.
     */
    public boolean sendReq(AdMiniProgram adMiniProgram) {
        try {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = adMiniProgram.originId; //填小程序原始id
            req.path = adMiniProgram.path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
            req.miniprogramType = 0;
            //当 miniprogramType 为 0（正式版）、1（测试版）、2（体验版）时，进入对应版本的小程序；
            if (mWxApi != null) {
                return mWxApi.sendReq(req);
            }
        } catch (Exception e) {
            VADLog.e(StringDecoder3.decode(new byte[]{}, 5), e.getMessage());
        }
        return false;
    }

}
