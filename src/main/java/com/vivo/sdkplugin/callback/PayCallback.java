/*
 * Handles the callback command built with 50203. It reads the command's parameters and, when a
 * result parameter matches an expected value, copies further parameters into a VivoPayInfo through
 * its Builder. It then hands that object to UnionSdkCore.notifyPayInfo. On a mismatch, null is
 * handed over instead.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder3;

/**
 * 处理订单信息和通知订单状态
 */
public class PayCallback extends Callback
{
	public PayCallback()
	{
		// The number passed to the Callback base constructor differs per subclass; ReportCallback
		// passes 50202.
		super(50203);
	}
	
    // 构造订单信息
    private VivoPayInfo buildPayInfo()
    {
        // The result parameter is checked before anything else is built, so on a mismatch no other
        // parameter is read and the method returns null.
        String orderResult = getParam(StringDecoder3.timer(new byte[]{}, 150));
        String entry = StringDecoder.client(new byte[]{}, 83);
        String logStr = entry + orderResult;
        Logger.debug(StringDecoder3.timer(new byte[]{}, 27), logStr);
        // TextUtils.equals accepts null on either side, so a missing result parameter reaches the
        // null return without throwing.
        if (!TextUtils.equals(orderResult, StringDecoder.client(new byte[]{}, 4)))
        {
            // 构造付费信息错误, 返回空
            return null;
        }

        // Each setter receives the parameter whose name is decoded just before it; the values are
        // passed through without any checks.
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        String key = StringDecoder3.timer(new byte[]{}, 232);
        builder.setAppId(getParam(key));
        key = StringDecoder3.timer(new byte[]{}, 157);
        builder.setCpOrderNo(getParam(key));
        key = StringDecoder.client(new byte[]{}, 27);
        builder.setProductName(getParam(key));
        key = StringDecoder.client(new byte[]{}, 173);
        builder.setProductDesc(getParam(key));
        key = StringDecoder.client(new byte[]{}, 168);
        builder.setOrderAmount(getParam(key));
        key = StringDecoder.client(new byte[]{}, 153);
        builder.setVivoSignature(getParam(key));
        key = StringDecoder.client(new byte[]{}, 81);
        builder.setExtUid(getParam(key));
        key = StringDecoder.client(new byte[]{}, 146);
        builder.setNotifyUrl(getParam(key));
        key = StringDecoder3.timer(new byte[]{}, 8);
        builder.setExpireTime(getParam(key));
        key = StringDecoder.client(new byte[]{}, 107);
        // Unlike the other fields, this extra parameter's value is a fixed decoded string rather
        // than something read from the command.
        String value = StringDecoder.client(new byte[]{}, 163);
        builder.appendExtParams(key, value);
        // The value read here is stored under a different name in the ext params, so the source
        // parameter name and the appended key differ.
        key = StringDecoder3.timer(new byte[]{}, 99);
        value = getParam(key);
        key = StringDecoder.client(new byte[]{}, 14);
        builder.appendExtParams(key, value);

        key = StringDecoder.client(new byte[]{}, 87);
        builder.setExtInfo(getParam(key));
        return builder.build();
    }

    @Override
    public void doExec(Context context, boolean paramWakeUpStatus)
    {
        // paramWakeUpStatus is ignored here, and a null from buildPayInfo is still passed on to
        // notifyPayInfo.
        VivoPayInfo payInfo = buildPayInfo();
        UnionSdkCore.getInstance().notifyPayInfo(payInfo);
    }

}
