/*
 * Gives an ad item a fresh random id when its content has a nonzero skip duration or second skip
 * duration, or when it still has no id and its first control entry has a type above 10. A null
 * item or an item without content is left unchanged.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdCtrl;
import com.vivo.ad.model.AdItem2;

import java.util.List;
import java.util.UUID;

import u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2;

/**
 * AdId的辅助类
 */
public class AdIdHelper {

    public static String generateId() {
        // Takes the random UUID text and deletes every occurrence of the looked-up string from it.
        return UUID.randomUUID().toString().replace(u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070_2.襵矘欚襵聰欚聰纒欚聰(new byte[]{}, 116), "");
    }

    public static void ensureAdId(AdItem2 adItem) {
        if (adItem == null) {
            return;
        }
        AdContent adContent = adItem.getAdContent();
        if (adContent == null) {
            return;
        }
        int skipDuration = adContent.getSkipDuration();
        int skipDuration2 = adContent.getSecondSkipDuration();
        // Any nonzero skip value replaces an existing id. For example, skip 5 and second skip 0
        // gets a new id, while 0 and 0 keeps the current one.
        if (!(skipDuration == 0 && skipDuration2 == 0)) {
            adItem.setAdId(AdIdHelper.generateId());
        }

        // This is the fallback for a null or empty id. Only index 0 of the control list is
        // checked, so a type of 11 there earns an id and a type of 10 does not.
        if (TextUtils.isEmpty(adItem.getAdId())) {
            List<AdCtrl> adCtrls = adItem.getAdContent().getAdCtrls();
            if (adCtrls != null && adCtrls.size() > 0) {
                AdCtrl adControl = adCtrls.get(0);
                if (adControl != null && adControl.getType() > 10) {
                    adItem.setAdId(generateId());
                }
            }
        }
    }
}
