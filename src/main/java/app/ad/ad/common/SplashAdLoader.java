/*
 * Loads vivo splash ads and shows them in a container view. Each SDK callback goes one of two
 * ways: with no item, or an item whose id is -1, it reports a static AdEvent under adId; otherwise
 * it goes through the item's own methods. loadSplash holds back only the first request until three
 * seconds after SDK init, then fetchSplashAD builds the request and attaches the listener.
 * onAdReady stores the view and calls openAd, while a skip, time-over or failure ends in closeAd,
 * which clears the container and releases the item.
 */
package app.ad.ad.common;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import app.asset.loader.LogHelper;
import ads.base.AdContext;
import ads.base.AdEvent;
import ads.base.NativeAdBridge3;
import app.ads.sdk.init.SdkInitCheck;
import app.asset.loader.MainThreadRunner;
import app.app.app.common.common.StringDecoder;
import app.app.app.common.common.StringDecoder2;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.store.zip.device.AdData;

public class SplashAdLoader {


    /**
     * Cleared on the first loadSplash call before the delay check, so only that call can be
     * postponed.
     */
    private boolean isFirstTime = true;
    /**
     * Ad view of the item-less path; openAd attaches it when there is no bridge, and closeAd
     * leaves it null.
     */
    private View mAdView;
    private UnifiedVivoSplashAd vivoSplashAd;

    private static final String TAG = null;
    /**
     * Ready ad views keyed by item id: filled in onAdReady, read by openSplash, and the entry is
     * removed in closeAd.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();


    /**
     * 请求获取广告
     */
    public void loadSplash(final String adId, final AdEvent item, final NativeAdBridge3 bridge) {
        if (isFirstTime) {
            LogHelper.logDebugMessage(StringDecoder2.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 126));
            isFirstTime = false;
            // Example: init at time T and this call at T+1200 gives difTime 1200, so the fetch is
            // posted with a delay of 1800 and runs 3000 ms after init. A difference of zero, a
            // negative one or one of 3000 or more fetches at once.
            long difTime = System.currentTimeMillis() - SdkInitCheck.getInstance().getInitTime();
            // 初始化后不足3秒时，延迟到满3秒再加载
            if (difTime < 3000 && difTime > 0) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 121));
                        // The activity is looked up when the delayed task runs, not when
                        // loadSplash was called.
                        fetchSplashAD(ActivityTracker.getInstance().getActivity(),adId,item,bridge);
                    }
                }, 3000 - difTime);
            } else {

                fetchSplashAD(ActivityTracker.getInstance().getActivity(),adId,item,bridge);
            }
        } else {

            fetchSplashAD(ActivityTracker.getInstance().getActivity(),adId,item,bridge);
        }
    }


    private void fetchSplashAD(Activity activity, final String adId, final AdEvent item, final NativeAdBridge3 bridge) {

        // On the item-less path, a view from createView is added to fill a named container before
        // the request starts.
        if(item==null||item.getId()==-1){
            View view = app.launch.splash.StringDecoder.getInstance().createView(activity, true);
            AdContext.getContainer().findView(StringDecoder.decode(new byte[]{}, 247)).addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }

        LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 190) + (item != null ? item.getId() : -1));
        AdParams.Builder adParamsBuilder = new AdParams.Builder(adId);
        // The request gives up after 3000 ms.
        adParamsBuilder.setFetchTimeout(3000);
        // The orientation value depends only on whether AdData.isLandscape reports the current
        // activity as landscape.
        if (!AdData.isLandscape(activity)) {
            adParamsBuilder.setSplashOrientation(2);
        } else {

            adParamsBuilder.setSplashOrientation(1);
        }
        // A new listener is built for each request and captures that request's adId, item and
        // bridge, while vivoSplashAd keeps only the newest ad object.
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {

                LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 221));
                if(item==null||item.getId()==-1){
                    mAdView = view;
                    AdEvent.reportEvent(StringDecoder2.decode(new byte[]{}, 106), AdEvent.EventType.ready,adId);
                    // The bridge is passed as null, so openAd takes the branch that attaches
                    // mAdView.
                    openAd(view,item,null);
                }else{
                    // The view is cached under the item id before openAd runs, so openSplash can
                    // show it again later.
                    mAdViewArray.put(item.getId(),view);
                    item.markReady();
                    openAd(view, item, bridge);
                }
            }

            @Override
            public void onAdShow() {
                LogHelper.logDebugMessage(StringDecoder2.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 188));
                if(item==null||item.getId()==-1){
                    AdEvent.reportEvent(StringDecoder.decode(new byte[]{}, 139), AdEvent.EventType.showed,adId);
                }else{
                    item.reportShow();
                }
            }


            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogHelper.logDebugMessage(StringDecoder2.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 30) + vivoAdError.getCode() + StringDecoder2.decode(new byte[]{}, 41) + vivoAdError.getMsg());
                if(item==null||item.getId()==-1){
                    AdEvent.reportEvent(StringDecoder2.decode(new byte[]{}, 58), AdEvent.EventType.failed,adId);
                }else{
                    item.reportFailure(StringDecoder.decode(new byte[]{}, 234), "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
                }
                // A failure ends like a skip: the item is released and the container is cleared.
                closeAd(adId,item);

            }

            @Override
            public void onAdClick() {
                LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 112));
                if(item==null||item.getId()==-1){
                    AdEvent.reportEvent(StringDecoder2.decode(new byte[]{}, 230), AdEvent.EventType.adClick,adId);
                }else{
                    item.handleClick();
                }

            }

            @Override
            public void onAdSkip() {
                LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 69));
                if(item==null||item.getId()==-1){
                    AdEvent.reportEvent(StringDecoder.decode(new byte[]{}, 53), AdEvent.EventType.skipped,adId);
                    // The item-less path reports both skipped and skipTime, and onAdTimeOver below
                    // reports the same pair.
                    AdEvent.reportEvent(StringDecoder2.decode(new byte[]{}, 65), AdEvent.EventType.skipTime,adId);
                }else{
                    item.reportSkip();
                }
                closeAd(adId,item);
            }

            @Override
            public void onAdTimeOver() {
                LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 229), StringDecoder2.decode(new byte[]{}, 233));
                if(item==null||item.getId()==-1){
                    AdEvent.reportEvent(StringDecoder2.decode(new byte[]{}, 55), AdEvent.EventType.skipped,adId);
                    AdEvent.reportEvent(StringDecoder.decode(new byte[]{}, 250), AdEvent.EventType.skipTime,adId);
                }else{
                    item.reportSkip();
                }
                closeAd(adId,item);
            }
        }, adParamsBuilder.build());

        vivoSplashAd.loadAd();
    }

    /**
     * 打开广告
     */
    private void openAd(final View view, final AdEvent item, final NativeAdBridge3 bridge) {
        // The container is emptied first. With both item and bridge present the bridge shows the
        // view; otherwise the stored mAdView, not the view argument, is attached.
        LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 109),StringDecoder2.decode(new byte[]{}, 226) + (item != null ? item.getId() : -1));
        AdContext.getContainer().findView(StringDecoder.decode(new byte[]{}, 53)).removeAllViews();
        if(item!=null&&bridge!=null){
            bridge.showAd(view,StringDecoder.decode(new byte[]{}, 73));
        }else if(mAdView!=null){
            // Any exception from the lookup or addView is caught and printed, so a failed attach
            // leaves the cleared container empty.
            try {
                AdContext.getContainer().findView(StringDecoder2.decode(new byte[]{}, 209)).addView(mAdView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            LogHelper.logDebugDetail(StringDecoder.decode(new byte[]{}, 63),StringDecoder.decode(new byte[]{}, 86));
        }
    }

    public void onPause() {
    }

    public void onResume() {

    }


    public void clearTimeOutAd(AdEvent item) {
    }

    public void openSplash(AdEvent item, NativeAdBridge3 bridge) {
        // item must not be null, since getId is called on it directly. A cached view is reopened,
        // and a missing one is logged as a failure through the item.
        View view = mAdViewArray.get(item.getId());
        if(view!=null){
            openAd(view,item,bridge);
        }else{
            item.logFailure(StringDecoder2.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 208), "", "");
        }
    }


    /**
     * The item-less path reports shownTag. The item path drops the cached view for the id and
     * releases the item. In both cases the container is emptied and mAdView ends up null.
     */
    private void closeAd(String adId,AdEvent item) {
        LogHelper.logDebugMessage(StringDecoder.decode(new byte[]{}, 203), StringDecoder2.decode(new byte[]{}, 224));
        if(item==null||item.getId()==-1){
            AdEvent.reportEvent(StringDecoder.decode(new byte[]{}, 50), AdEvent.EventType.shownTag,adId);
        }else{
           mAdView = mAdViewArray.get(item.getId());
           mAdViewArray.remove(item.getId());
           item.release();
        }
        AdContext.getContainer().findView(StringDecoder.decode(new byte[]{}, 235)).removeAllViews();
        mAdView = null;
    }
}
