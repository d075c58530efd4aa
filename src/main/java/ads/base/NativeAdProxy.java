/*
 * Passes native ad calls on to one shared NativeAdBridge, reached through getInstance. Each method
 * first checks that the bridge exists and catches any Throwable, so a failing call never reaches
 * the caller. Failures are ignored or printed, and methods that return a value fall back to null
 * or false.
 */
package ads.base;

import app.asset.loader.LogHelper;
import ads.video.view.overlay.AdContainer;
import ads.nativead.manager.NativeAdBridge;
import ads.support.shared.text.codec.TextDecoder;

public class NativeAdProxy {

	public NativeAdBridge bridge = null;

	public static NativeAdProxy instance;

	public static String logTag = "NativeDispachProxy";

	/**
	 * If the bridge cannot be built, bridge stays null, and every method below does nothing and
	 * returns null or false.
	 */
	public NativeAdProxy() {

		try {
			this.bridge = new NativeAdBridge();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the proxy on the first call and returns that same object on later calls.
	 */
	public static NativeAdProxy getInstance() {
		if (instance == null) {
			instance = new NativeAdProxy();
		}
		return instance;
	}

	public void closeNativeAd(String adId) {
		try {
			if (bridge != null)
				bridge.closeNativeAD(adId);

		} catch (Throwable thrown) {

		}
	}

	public void removeNativeData(int videoId) {
		LogHelper.logDebugMessage(logTag, TextDecoder.decode(new byte[]{}, 158));
		try {
			if (bridge != null)
				bridge.removeNativeData(videoId);

		} catch (Throwable thrown) {

		}
	}


	public void storeNativeData(int videoId, Object dataObj) {
		try {
			if (bridge != null)
				bridge.putNativeData(videoId, dataObj);

		} catch (Throwable thrown) {

		}
	}





	/**
	 * Returns null both when the bridge is missing and when it throws, so callers cannot tell
	 * these cases apart from the bridge returning null.
	 */
	public Object getNativeData(int videoId) {

		try {
			if (bridge != null) {
				return bridge.getNativeDataById(videoId);
			}
		} catch (Throwable thrown) {
			thrown.printStackTrace();
		}

		return null;
	}

	/**
	 * Passes the video id to the bridge's event callback, together with the fixed arguments 1 and
	 * null.
	 */
	public void sendEvent(int videoId) {
		try {
			if (bridge != null)
				bridge.eventCallBack(videoId, 1, null);

		} catch (Throwable thrown) {

		}
	}

	public void closeAdById(int adId) {

		try {
			if (bridge != null)
				bridge.closeNativeAdById(adId);

		} catch (Throwable thrown) {
			thrown.printStackTrace();
		}
	}

	/**
	 * Returns the bridge's answer, or false when the bridge is missing or throws.
	 */
	public boolean closeEmbeddedAd(NativeAd ad) {
		try {
			if (bridge != null)
				return bridge.closeEmbeddedAd(ad);

		} catch (Throwable thrown) {
			thrown.printStackTrace();
		}
		return false;
	}

	public boolean openAd(AdContainer overlayAdView, NativeAdBridge3 adListener) {
		try {
			if (bridge != null) {
				return bridge.openEmbeddedAd(overlayAdView, adListener);
			}
		} catch (Throwable thrown) {

		}
		return false;
	}

	// The bridge's dispatch result is not passed on; this always returns false.
	public boolean dispatchAd(NativeAd ad, NativeAdBridge3 adListener) {
		try {
			if (bridge != null) {
				bridge.dispatchNativeAd(ad, adListener);
			}
		} catch (Throwable thrown) {
			LogHelper.logDebugMessage(logTag, TextDecoder.decode(new byte[]{}, 17) + thrown.getMessage());
			thrown.printStackTrace();
		}
		return false;
	}

}
