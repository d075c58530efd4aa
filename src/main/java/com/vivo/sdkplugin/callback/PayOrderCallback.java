/*
 * Handles callback command 50203 by reading its string parameters into a VivoPayInfo and passing
 * the result to the UnionManager pay listener. doExec calls buildPayInfo, which logs a status
 * parameter and builds the info only when that status equals one fixed value. Otherwise it returns
 * null, and the listener receives null instead of a partly filled order. Parameter values go into
 * the builder exactly as getParam returns them.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.UnionManager;
import com.vivo.unionsdk.utils.Logger;

import obfuscation.runtime.strings.cipher.decoder.StringDecoder;
import obfuscation.runtime.strings.cipher.decoder.StringDecoder2;

public class PayOrderCallback extends Callback {

  public PayOrderCallback() {
    super(50203);
  }

  private VivoPayInfo buildPayInfo() {
    String status = getParam(StringDecoder.decode(new byte[]{}, 74));
    StringBuilder message = new StringBuilder(StringDecoder2.decode(new byte[]{}, 162));
    message.append(status);
    Logger.info(StringDecoder2.decode(new byte[]{}, 218), message.toString());
    // Any status other than the expected value stops the build here, so notifyPayListener has to
    // accept a null info.
    if (TextUtils.equals(status, StringDecoder.decode(new byte[]{}, 183)) == false) return null;

    VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
    builder.setAppId(getParam(StringDecoder2.decode(new byte[]{}, 87)));
    builder.setCpOrderNo(getParam(StringDecoder2.decode(new byte[]{}, 114)));
    builder.setProductName(getParam(StringDecoder.decode(new byte[]{}, 31)));
    builder.setProductDesc(getParam(StringDecoder2.decode(new byte[]{}, 26)));
    builder.setOrderAmount(getParam(StringDecoder.decode(new byte[]{}, 116)));
    builder.setVivoSignature(getParam(StringDecoder2.decode(new byte[]{}, 16)));
    builder.setExtUid(getParam(StringDecoder2.decode(new byte[]{}, 103)));
    builder.setNotifyUrl(getParam(StringDecoder.decode(new byte[]{}, 252)));
    builder.setExpireTime(getParam(StringDecoder.decode(new byte[]{}, 236)));
    // This extension pair uses a fixed key and a fixed value, so it does not depend on the
    // command's parameters.
    builder.appendExtParams(StringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 108));
    String accountId = getParam(StringDecoder2.decode(new byte[]{}, 19));
    // The account id has no setter of its own and is carried as an extension parameter under its
    // own key.
    builder.appendExtParams(StringDecoder2.decode(new byte[]{}, 17), accountId);
    builder.setExtInfo(getParam(StringDecoder.decode(new byte[]{}, 56)));
    return builder.build();
  }

  @Override
  public void doExec(Context context, boolean timeout) {
    VivoPayInfo info = buildPayInfo();
    // The timeout flag is not read, so the info or null is forwarded whether or not the command
    // timed out.
    UnionManager.getInstance().notifyPayListener(info);
  }
}
