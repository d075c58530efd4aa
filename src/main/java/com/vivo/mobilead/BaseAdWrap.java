package com.vivo.mobilead;

import android.app.Activity;

import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.util.ResponseBean;

import java.util.HashMap;
import java.util.UUID;

/**
 * 自渲染广告一个广告源的公共部分：请求 id、token 和向筛选任务回报结果
 */
public abstract class BaseAdWrap {
    public final Activity mActivity;
    public final String mPosId;
    public String reqId;
    public String token;
    public String puuid;
    public IExtendCallback extendCallback;
    public HashMap<Integer, String> testMap = new HashMap<>();

    public BaseAdWrap(Activity activity, String posId, IExtendCallback extendCallback) {
        this.mActivity = activity;
        this.mPosId = posId;
        this.extendCallback = extendCallback;
        this.reqId = UUID.randomUUID().toString();
        testMap.put(ParserField.MediaSource.VIVO, String.valueOf(ParserField.MediaSource.VIVO));
        testMap.put(ParserField.MediaSource.TT, String.valueOf(ParserField.MediaSource.TT));
        testMap.put(ParserField.MediaSource.GDT, String.valueOf(ParserField.MediaSource.GDT));
        testMap.put(ParserField.MediaSource.KS, String.valueOf(ParserField.MediaSource.KS));
    }

    public void setExtendCallback(IExtendCallback extendCallback) {
        this.extendCallback = extendCallback;
    }

    public void notifyExtend(ResponseBean responseBean) {
        if (extendCallback != null) {
            extendCallback.onAdLoad(responseBean);
        }
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
