/*
 * Forwards native and embedded ad operations to one NativeDispatcher held in blockedList, shared
 * through the lazily created instance returned by instance(). The constructor only prints a
 * construction failure and leaves the field null, so every forwarding method checks for null
 * before using it. Each one also catches any Throwable, so dispatcher errors never reach the
 * caller. Lookups and opens report trouble by returning null or false.
 */
package ad.agent.base.proxy;

import ad.agent.base.nativead.EmbeddedAdInfo;
import ad.agent.base.nativead.dispatch.NativeDispatcher;
import ad.agent.core.util.log.Logger2;
import ad.core.util.text.decode.StringDecoder;
import ad.core.util.text.decode.StringDecoder2;

/**
 * Singleton that forwards native ad calls to the dispatcher and swallows its errors.
 */
public class AdManager2 {
    /**
     * Shared instance, created on the first call to instance() and reused afterwards.
     */
    public static AdManager2 secondaryList;
    /**
     * Tag passed to Logger2 for this class's log lines.
     */
    public static String primaryList = "NativeDispachProxy";
    /**
     * Stays null when NativeDispatcher construction throws, and every method below then does
     * nothing or returns null or false.
     */
    public NativeDispatcher blockedList = null;

    public static AdManager2 instance() {
        if (secondaryList == null) {
            secondaryList = new AdManager2();
        }
        return secondaryList;
    }

    public AdManager2() {
        try {
            this.blockedList = new NativeDispatcher();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false on every path: after a dispatch, after a caught error and when no dispatcher
     * exists.
     */
    public boolean fallbackList(AdInfo adInfo, AdContainer adContainer) {
        if (this.blockedList != null) {
            try {
                this.blockedList.dispatchNativeAd(adInfo, adContainer);
            } catch (Throwable throwable) {
                // The logged text ends with the throwable's message.
                Logger2.blockedList(primaryList, StringDecoder.blockedList(new byte[]{}, 162) + throwable.getMessage());
                throwable.printStackTrace();
            }
            return false;
        }
        return false;
    }

    /**
     * Null comes back both when there is no dispatcher and when the lookup throws, so a null
     * result alone cannot tell missing data from a failure.
     */
    public Object get(int adId) {
        Object obj;
        if (this.blockedList == null) {
            return null;
        }
        try {
            obj = this.blockedList.getNativeDataById(adId);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }

    /**
     * Errors from the dispatcher are dropped without logging.
     */
    public void put(int adId, Object nativeAdData) {
        if (this.blockedList != null) {
            try {
                this.blockedList.putNativeData(adId, nativeAdData);
            } catch (Throwable e) {
            }
        }
    }

    public void blockedList(int adId) {
        // The log line is written before the null check, so it appears even when no removal
        // happens.
        Logger2.blockedList(primaryList, StringDecoder2.blockedList(new byte[]{}, 242));
        if (this.blockedList != null) {
            try {
                this.blockedList.removeNativeData(adId);
            } catch (Throwable e) {
            }
        }
    }

    public void secondaryList(String adUnitId) {
        if (this.blockedList != null) {
            try {
                this.blockedList.closeNativeAD(adUnitId);
            } catch (Throwable e) {
            }
        }
    }

    public void removeProductId(int nativeAdId) {
        if (this.blockedList != null) {
            try {
                this.blockedList.closeNativeAdById(nativeAdId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes on the dispatcher's own result, and gives false when the dispatcher is absent or
     * throws.
     */
    public boolean blockedList(EmbeddedAdInfo adInfo, AdContainer containerId) {
        if (this.blockedList != null) {
            try {
                return this.blockedList.openEmbeddedAd(adInfo, containerId);
            } catch (Throwable throwable) {
                return false;
            }
        }
        return false;
    }

    public boolean fallbackList(AdInfo adInfo) {
        if (this.blockedList == null) {
            return false;
        }
        try {
            return this.blockedList.closeEmbeddedAd(adInfo);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public void triggerEventCallback(int nativeAdId) {
        if (this.blockedList != null) {
            try {
                // Always sends event code 1 with a null third argument.
                this.blockedList.eventCallBack(nativeAdId, 1, null);
            } catch (Throwable e) {
            }
        }
    }
}
