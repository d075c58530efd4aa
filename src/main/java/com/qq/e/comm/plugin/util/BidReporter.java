/*
 * Sends bid-result and load notices to URLs carried by ad info, encoding the price with
 * PayloadCodec before it is put into the URL. reportBidWin and reportLoadResult first log an event
 * through ReportDispatcher. When a remote integer setting equals 1, they then skip any key already
 * recorded in reportedKeys; otherwise they send the request and record the key. reportedKeys and
 * idMap are static, so they last for the life of the process and are shared by every caller. idMap
 * holds encoded prices by id until removeMapping takes them out.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.ReportCallback;
import com.qq.e.comm.plugin.report.ReportDispatcher;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import strings.encoded.runtime.decoder.impl.StringDecoder;
import strings.encoded.runtime.decoder.impl.StringDecoder2;

public class BidReporter {

    /**
     * Maps a caller id to its encoded price; reportWithIdMapping fills it and removeMapping drains
     * it.
     */
    private static final Map<String, String> idMap = new HashMap<String, String>();
    /**
     * Keys from bidKey for reports already handled; nothing here removes entries, so a key stays
     * until the process ends.
     */
    private static final Set<String> reportedKeys = new HashSet<String>();
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 46);

    /**
     * Appends the decimal hash code to the string, so "p1" with a hash of 42 gives "p142".
     */
    private static String bidKey(String extKey, IBidding bidding) {
        return extKey + bidding.hashCode();
    }

    /**
     * Encodes the decimal text of the value, so 150 becomes the encoded form of "150"; cipher
     * failures are thrown to the caller.
     */
    public static String encryptInt(int v) throws CipherUtil.CryptoException {
        return PayloadCodec.encodeGzipBase64(String.valueOf(v));
    }

    /**
     * Returns and removes the stored value, or returns null when the id has no entry.
     */
    public static String removeMapping(String id) {
        return idMap.remove(id);
    }

    public static void reportBidWin(int price, int level, String extKey, String placementId, BaseAdInfo bidAdm, ReportCallback parentReport, IBidding bidding) {
        // Logged before the duplicate check, so every call is counted even when the notice is
        // skipped.
        ReportDispatcher.report(1408005, parentReport, level);
        // The duplicate check applies only when the setting is on; the key is still recorded at
        // the end either way.
        if (isBiddingEnabled() && isBidReported(placementId, bidding)) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 147));
            return;
        }

        Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 234), new Object[]{price, level, extKey, placementId});
        // Level 1 sends the bid notice URL when ad info exists; levels 2, 3, 4 and 10001 report an
        // error code only when ad info is missing; any other level sends nothing.
        switch (level) {
            case 1: {
                if (bidAdm != null) {
                    reportUrlWithParams(bidAdm.getBidNoticeUrl(), extKey, price);
                }
                break;
            }
            case 2: {
                if (bidAdm == null)
                    reportErrorCode(placementId, 0x13bb);
                break;
            }
            case 3:
            case 4:
            case 10001: {
                if (bidAdm == null)
                    reportErrorCode(placementId, 0x13bc);
                break;
            }
        }
        // Recorded under placementId, while reportLoadResult records under extKey, so both methods
        // share one set but build keys from different strings.
        reportedKeys.add(bidKey(placementId, bidding));
    }

    public static void reportLoadResult(int price, BaseAdInfo bidAdm, String extKey, ReportCallback parentReport, IBidding bidding) {
        ReportDispatcher.report(1408004, parentReport);
        // Same guard as reportBidWin, but keyed by extKey.
        if (isBiddingEnabled() && isBidReported(extKey, bidding)) {
            Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 111));
            return;
        }
        if (bidAdm != null) {
            reportUrl(bidAdm.getLoadNoticeUrl(), price);
        }
        reportedKeys.add(bidKey(extKey, bidding));
    }

    public static void reportWithIdMapping(String id, int price) {
        // An empty or null id stores nothing; an encoding failure is logged and leaves any earlier
        // entry for the id unchanged.
        if (!TextUtils.isEmpty(id)) {
            try {
                final String i = encryptInt(price);
                Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 99), new Object[]{i});
                idMap.put(id, i);
            } catch (CipherUtil.CryptoException i) {
                Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 186) + i.getMessage(), i);
            }
        }
    }

    public static void reportUrlWithParams(String url, String params, int price) {
        if (!TextUtils.isEmpty(url)) {
            try {
                final String winPrisEncrypt = encryptInt(price);
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 243), new Object[]{price, winPrisEncrypt, params});
                // Three fixed markers are replaced in order: one with the encoded price, one with
                // params and one with a fixed string; replace leaves the URL unchanged where a
                // marker is absent.
                GetRequester.request(url.replace(StringDecoder2.decode(new byte[]{}, 130), winPrisEncrypt).replace(StringDecoder2.decode(new byte[]{}, 50), params).replace(StringDecoder.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 135)), true);
            } catch (CipherUtil.CryptoException winPrisEncrypt) {
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 242) + winPrisEncrypt.getMessage(), winPrisEncrypt);
            }
        }
    }

    private static boolean isBiddingEnabled() {
        // Reads an integer setting with default 0, so an absent setting turns the duplicate check
        // off.
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 54), 0) == 1;
    }

    public static void reportUrl(String winPriceUrl, int price) {
        if (!TextUtils.isEmpty(winPriceUrl)) {
            try {
                final String winPrisEncrypt = encryptInt(price);
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 39), new Object[]{price, winPrisEncrypt});
                // Only one marker is substituted here, with the encoded price.
                GetRequester.request(winPriceUrl.replace(StringDecoder.decode(new byte[]{}, 94), winPrisEncrypt), true);
            } catch (CipherUtil.CryptoException winPrisEncrypt) {
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 143) + winPrisEncrypt.getMessage(), winPrisEncrypt);
            }
        }
    }

    private static boolean isBidReported(String extKey, IBidding bidding) {
        return reportedKeys.contains(bidKey(extKey, bidding));
    }

    private static void reportErrorCode(String placementId, int ec) {
        // Builds a fixed base URL with two appended parameters: the placement id and the error
        // code as decimal text.
        String url = StringUtil2.appendParam(StringUtil2.appendParam(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 73), placementId), StringDecoder2.decode(new byte[]{}, 7), String.valueOf(ec));
        Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 218), new Object[]{url});
        GetRequester.request(url, true);
    }
}
