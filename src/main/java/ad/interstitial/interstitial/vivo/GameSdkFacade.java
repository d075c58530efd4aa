/*
 * Loads vivo native express ads and shows a loaded one inside an inflated splash layout with a
 * four-second countdown. loadMsg may hold back the first load until the SDK has been initialised
 * for three seconds. loadModelMsg then works out a pixel size with geModelSize and passes this
 * facade, the slot and that size to a NativeAdCallback. openSplash takes the stored view
 * (splashView for slot id -1, otherwise the mNativeViews entry for the slot id), wraps it, reports
 * the show and calls register, which records showingView for onPause and onResume and adjusts the
 * close button and width once layout has happened. closeSplash and clearTimeOutAd tear down splash
 * layouts and stored views, and slot id -1 marks the launch splash throughout, which reports
 * through AdEvent.reportEvent instead of slot methods.
 */
package ad.interstitial.interstitial.vivo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dw.wzsjkthk.vivo.R;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.CommonHelper;
import com.widget.AdFrameLayout;

import java.util.HashMap;

import ad.common.common.vivo.vivo.StringDecoder;
import ad.common.common.vivo.vivo.TextDecoder;
import ad.interstitial.vivo.cache.NativeAdCallback;
import ads.base.AdContext;
import ads.base.AdEvent;
import ads.base.NativeAdBridge3;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.ads.common.util.view.ViewUtils;
import app.ads.sdk.init.SdkInitCheck;
import app.asset.loader.KvStore;
import app.asset.loader.LogHelper;
import app.asset.loader.MainThreadRunner;
import app.asset.store.zip.device.AdData;
import app.asset.store.zip.device.ScreenSize;
import app.sdk.core.common.ads.BannerController;
import com.vivo.mobilead.util.DensityUtils;

public class GameSdkFacade {

    private final String TAG = StringDecoder.decode(new byte[]{}, 149);


    /**
     * The ad most recently passed to register; onPause and onResume forward to this view.
     */
    VivoNativeExpressView showingView;
    /**
     * Loaded ad views keyed by slot id; openSplash shows from here, and clearTimeOutAd and
     * onDestroy destroy and remove entries.
     */
    public SparseArray<VivoNativeExpressView> mNativeViews = new SparseArray<>();
    /**
     * Ad sizes keyed by slot id; register reads the height of the slot's entry when the
     * container-sizing config flag matches.
     */
    public SparseArray<ScreenSize> mSizes = new SparseArray<>();
    /**
     * Only the first loadMsg call checks how recently the SDK was initialised.
     */
    private boolean isFirstTime = true;
    int showAdId = -2;
    private int backCount = 0;

    /**
     * The inflated splash layout now on screen; openSplash replaces it and closeSplash and
     * clearTimeOutAd null it.
     */
    private ViewGroup splashViewGroup;
    /**
     * The loaded ad for the launch splash (slot id -1), kept apart from mNativeViews.
     */
    public VivoNativeExpressView splashView = null;

    private ViewGroup mClickView;

    /**
     * Created anew by each openSplash, so it refers to the latest splash only.
     */
    private CountDownTimer countDownTimer ;
    private int lastShowId = 0;
    public int lastClickId = 0;
    /**
     * Screen size of the application, read when the facade is constructed and used as the bound
     * for computed widths.
     */
    private ScreenSize size = AdData.getScreenSize(ActivityTracker.getInstance().getApplication());


    /**
     * Closes the splash for either kind of slot, then drops all references to the layout and
     * releases the slot.
     */
    public final void closeSplash(AdEvent slot) {
        // The timer is cancelled first so that onFinish cannot run closeSplash a second time after
        // a manual close.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //不是启动页
        if (slot.getSlotId() != -1) {
            // Normal slots report the close through their own callback.
            slot.onClosed();
        } else {
            // The launch splash has no slot callback, so it reports close, dismiss and finish as
            // three separate events.
            AdEvent.reportEvent(slot.getConfig(StringDecoder.decode(new byte[]{}, 72)), AdEvent.Event.SPLASH_CLOSE, slot.getPosId());
            AdEvent.reportEvent(slot.getConfig(StringDecoder.decode(new byte[]{}, 131)), AdEvent.Event.SPLASH_DISMISS, slot.getPosId());
            AdEvent.reportEvent(slot.getConfig(StringDecoder.decode(new byte[]{}, 138)), AdEvent.Event.SPLASH_FINISH, slot.getPosId());
        }
        // The layout is detached before the fields are nulled; once they are cleared, nothing else
        // could remove it from the screen.
        ViewUtils.removeFromParent(splashViewGroup);

        splashViewGroup = null;
        splashView = null;
        // The slot is released last, after every use of it in this method.
        slot.release();
    }

    /**
     * Resolves the ad size in pixels: configured width and height when both are present and
     * nonzero, otherwise values stored in KvStore under the model name, otherwise defaults chosen
     * by model name. Example: screen 1080x2340 and the first named model give width 19*1080/20 =
     * 1026 and height 1026*3/4 = 769 with integer division.
     */
    private ScreenSize geModelSize(AdEvent slot) {
        String modelSize = slot.getConfig(StringDecoder.decode(new byte[]{}, 22));

        // A slot with no model name falls back to a default name, so the KvStore keys below always
        // have a model prefix.
        if(TextUtils.isEmpty(modelSize)){
            modelSize = TextDecoder.decode(new byte[]{}, 212);
        }
        int width = 0;
        int height = 0;
        String w = slot.getConfig(StringDecoder.decode(new byte[]{}, 194));
        if (!TextUtils.isEmpty(w)) {
            width = Integer.parseInt(slot.getConfig(StringDecoder.decode(new byte[]{}, 161)));
        }
        String h = slot.getConfig(StringDecoder.decode(new byte[]{}, 33));
        if (!TextUtils.isEmpty(h)) {
            height = Integer.parseInt(slot.getConfig(TextDecoder.decode(new byte[]{}, 251)));
        }
        // If either dimension is zero, both are re-read from KvStore, so a configured value for
        // only one of them is discarded.
        if (width == 0 || height == 0) {
            width = KvStore.getInt(modelSize + TextDecoder.decode(new byte[]{}, 73), 0);
            height = KvStore.getInt(modelSize + TextDecoder.decode(new byte[]{}, 72), 0);
            // Default widths are 95% of the shorter screen side, the full shorter side, the full
            // screen width, or a fixed 240 dp on wide screens and 200 dp elsewhere.
            if (width == 0) {
                if (TextUtils.equals(modelSize, TextDecoder.decode(new byte[]{}, 125))) {
                    width = 19 * Math.min(size.getHeight(), size.getWidth()) / 20;
                } else if (TextUtils.equals(modelSize, TextDecoder.decode(new byte[]{}, 80))) {
                    width = Math.min(size.getHeight(), size.getWidth());
                } else if (TextUtils.equals(modelSize, TextDecoder.decode(new byte[]{}, 190))) {
                    width = size.getWidth();
                } else if(ViewUtils.isWideScreen(ActivityTracker.getInstance().getActivity())){
                    width = DensityUtils.dip2px(ActivityTracker.getInstance().getActivity(), 240.0F);
                } else {
                    width = DensityUtils.dip2px(ActivityTracker.getInstance().getActivity(), 200.0F);
                }
            }
            // One model gets a fixed 100 dp height; the rest use a 4:3 shape, e.g. 200 dp at
            // density 3 is 600 px wide and 450 px tall.
            if (height == 0) {
                if (TextUtils.equals(modelSize, TextDecoder.decode(new byte[]{}, 202))) {
                    height = DensityUtils.dip2px(ActivityTracker.getInstance().getActivity(), 100.0F);
                } else {
                    height = width *3/4;
                }
            }

            // The computed pair is written back into the slot config as decimal strings.
            slot.putConfig(StringDecoder.decode(new byte[]{}, 248), width+"");
            slot.putConfig(TextDecoder.decode(new byte[]{}, 51), height +"");
        }
        LogHelper.i(StringDecoder.decode(new byte[]{}, 151), TextDecoder.decode(new byte[]{}, 192) + modelSize + StringDecoder.decode(new byte[]{}, 137) + width + TextDecoder.decode(new byte[]{}, 39) + height);
        return new ScreenSize(width, height);
    }

    /**
     * Depth-first search for the first TextView whose text contains any of three marker strings
     * and is shorter than 6 characters; returns null when no view matches.
     */
    private TextView getClickButtonView(ViewGroup mViewBinder) {
        for (int i = 0; i < mViewBinder.getChildCount(); i++) {
            View childView = mViewBinder.getChildAt(i);
            if (childView instanceof TextView) {
                TextView textView = (TextView)childView;
                childView.getContentDescription();

                LogHelper.d(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 247) + textView.getText());
                if ((textView.getText().toString().contains(StringDecoder.decode(new byte[]{}, 56)) || textView.getText().toString().contains(StringDecoder.decode(new byte[]{}, 66)) || textView.getText().toString().contains(StringDecoder.decode(new byte[]{}, 171))) && textView.getText().toString().length() < 6) {
                    return textView;
                }
                continue;
            }
            if (childView instanceof ViewGroup) {
                TextView l_btn = getClickButtonView((ViewGroup)childView);
                if (l_btn != null) {
                    return l_btn;
                }
                continue;
            }
        }
        return null;
    }



    /**
     * Depth-first search for the first RelativeLayout whose content description equals a marker. A
     * RelativeLayout that does not match is skipped, not searched into, because of the continue.
     */
    public final RelativeLayout getCloseView(ViewGroup mViewBinder) {
        RelativeLayout imageView;
        for (int i = 0; i < mViewBinder.getChildCount(); i++) {
            View childView = mViewBinder.getChildAt(i);
            if (childView instanceof RelativeLayout) {
                imageView = (RelativeLayout)childView;
                CharSequence des = imageView.getContentDescription();
                if (TextUtils.equals(TextDecoder.decode(new byte[]{}, 7), des)) {
                    return imageView;
                }
                continue;
            }
            if (childView instanceof ViewGroup) {
                RelativeLayout relativeLayout = getCloseView((ViewGroup)childView);
                if (relativeLayout != null) {
                    return relativeLayout;
                }
                continue;
            }
        }
        return null;
    }

    /**
     * Checks direct RelativeLayout children against its own content-description marker and skips a
     * non-matching RelativeLayout without descending into it.
     */
    private RelativeLayout getImageView(ViewGroup mViewBinder) {
        RelativeLayout imageView;
        for (int i = 0; i < mViewBinder.getChildCount(); i++) {
            View childView = mViewBinder.getChildAt(i);

            if (childView instanceof RelativeLayout) {
                imageView = (RelativeLayout)childView;

                CharSequence des = imageView.getContentDescription();

                if (TextUtils.equals(TextDecoder.decode(new byte[]{}, 155), des)) {
                    return imageView;
                }
                continue;
            }
            if (childView instanceof ViewGroup) {
                RelativeLayout relativeLayout = getCloseView((ViewGroup)childView);
                if (relativeLayout != null) {
                    return relativeLayout;
                }
                continue;
            }
        }
        return null;
    }





    /**
     * True only when the path is in the map with a non-empty package name that is not installed.
     * The entry is removed once checked, so a second call for the same path returns false; an
     * empty package name leaves the entry in place.
     */
    private boolean getIsDownloadType(String localpath, HashMap<String, String> localDownloadMap) {
        if (localDownloadMap.containsKey(localpath)) {
            try {
                String packageName = localDownloadMap.get(localpath);
                LogHelper.d(TextDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 128) + packageName);
                if (!TextUtils.isEmpty(packageName)) {
                    boolean isInstalls = CommonHelper.isAppInstalled(ActivityTracker.getInstance().getContext(), packageName);
                    localDownloadMap.remove(localpath);
                    return !isInstalls;
                }

                return false;
            } catch (Exception e) {
                return false;
            }
        }
        LogHelper.d(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 215));
        return false;

    }

    private void loadModelMsg(AdEvent slot) {
        LogHelper.i(TextDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 30) + slot.getPosId());
        // The request is built from the slot's position id.
        AdParams.Builder builder = new AdParams.Builder(slot.getPosId());
        ScreenSize modelSize = geModelSize(slot);
        // 广告宽度按 dp 传给 SDK
        int expressWidth = DensityUtils.px2dip(ActivityTracker.getInstance().getApplication(), modelSize.getWidth());
        LogHelper.d(TextDecoder.decode(new byte[]{}, 25), TextDecoder.decode(new byte[]{}, 158) + expressWidth);
        builder.setNativeExpressWidth(expressWidth);
        builder.setVideoPolicy(1);
        // The callback receives the pixel size, not the dp width, along with this facade and the
        // slot.
        new UnifiedVivoNativeExpressAd(ActivityTracker.getInstance().getActivity(), builder.build(),
                new NativeAdCallback(this, slot, modelSize)).loadAd();
    }

    private boolean isVivoAd(ViewGroup vivoAdContainer) {
        return true;
    }

    /**
     * Records the ad as showingView, optionally sizes the container, and defers the close-button
     * and width adjustments until the ad's parent has a real size.
     */
    final void register(VivoNativeExpressView ad, ViewGroup adContainer, AdEvent slot) {
        backCount = 0;
        // This only logs when a view already exists under the slot's container key; registration
        // goes on either way.
        if (AdContext.getContainer().findView(slot.getContainerKey()) != null) {
            LogHelper.d(StringDecoder.decode(new byte[]{}, 112), TextDecoder.decode(new byte[]{}, 52) + slot.getContainerKey());
        }

        showingView = ad;

        final VivoNativeExpressView cpad = ad;
        // When this config flag matches, the container takes its height from mSizes for the slot
        // and 80% of the screen width, e.g. 1080 px gives 864 px.
        if (TextUtils.equals(slot.getConfig(StringDecoder.decode(new byte[]{}, 168)), TextDecoder.decode(new byte[]{}, 74)) ) {
            ViewGroup.LayoutParams params = adContainer.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.height = mSizes.get(slot.getSlotId()).getHeight();
            params.width = 8 * size.getWidth() / 10;
            adContainer.setLayoutParams(params);
        } else {
            if (cpad.getLayoutParams() == null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }


        // The listener runs on every layout pass until the parent is wider and taller than 1 px,
        // then removes itself so the adjustments happen only once.
        cpad.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                try {
                    View parentView = (View) cpad.getParent();
                    if (parentView != null && parentView.getWidth() > 1 && parentView.getHeight() > 1) {
                        // 移除监听器
                        cpad.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // 父控件已经设置好尺寸
                        int width = parentView.getWidth();
                        int height = parentView.getHeight();

                        LogHelper.i(TextDecoder.decode(new byte[]{}, 113), TextDecoder.decode(new byte[]{}, 141) + slot.getConfig(TextDecoder.decode(new byte[]{}, 204)) + StringDecoder.decode(new byte[]{}, 39) + width + StringDecoder.decode(new byte[]{}, 73) + height);
                        ViewGroup.LayoutParams params;
                        if (cpad.getChildCount() > 0) {
                            View firstChild = cpad.getChildAt(0);

                            // The close button and width are adjusted only when the ad has a
                            // ViewGroup first child that itself has a child, and a second config
                            // flag matches.
                            if (firstChild != null && firstChild instanceof ViewGroup
                                    && ((ViewGroup)firstChild).getChildAt(0) != null
                                    && TextUtils.equals(slot.getConfig(StringDecoder.decode(new byte[]{}, 18)), StringDecoder.decode(new byte[]{}, 228))) {
                                RelativeLayout imageView = getCloseView(cpad);
                                if (imageView != null) {
                                    // 获取LayoutParams，根据其具体类型进行转换
                                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams;

                                        // 关闭按钮尺寸限制在 10~20 dp
                                        int closeButtonSize = slot.getInt(StringDecoder.decode(new byte[]{}, 79));
                                        // Example: a configured size of 0 or 25 becomes 20 dp, 5
                                        // becomes 10 dp, and 14 stays 14 dp.
                                        if (closeButtonSize > 20 || closeButtonSize == 0) {
                                            closeButtonSize = 20;
                                        } else if (closeButtonSize < 10) {
                                            closeButtonSize = 10;
                                        }

                                        linearParams.height = linearParams.width = DensityUtils.dip2px(ActivityTracker.getInstance().getApplication(), closeButtonSize);

                                        LogHelper.d(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 61) + closeButtonSize);
                                        // 上下居中
                                        linearParams.gravity = Gravity.CENTER_VERTICAL;
                                        // The right margin is half the space left in a 20 dp slot,
                                        // e.g. (20-14)/2 = 3 dp; integer division turns 15 into 2
                                        // dp.
                                        linearParams.rightMargin = DensityUtils.dip2px(ActivityTracker.getInstance().getApplication(), (20 - closeButtonSize) / 2);
                                    }
                                    // Padding is cleared and the button's first child is centred,
                                    // so the resized box does not crop or offset the icon.
                                    imageView.setPadding(0, 0, 0, 0);

                                    int childCount = imageView.getChildCount();
                                    if ( childCount > 0) {
                                        View _view = imageView.getChildAt(0);
                                        params = _view.getLayoutParams();
                                        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) params;
                                        linearLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    }
                                }

                                int limit;
                                // The limit is the model width; if geModelSize throws, for example
                                // on a config that is not a number, the shorter screen side is
                                // used instead.
                                try {
                                    limit = geModelSize(slot).getWidth();
                                } catch (Exception e) {
                                    limit = Math.min(size.getHeight(), size.getWidth());
                                }
                                // A capped width also becomes the width saved below.
                                if (width > limit) {
                                    //强制设置宽度
                                    params = cpad.getLayoutParams();
                                    params.width = limit;
                                    cpad.setLayoutParams(params);
                                    width = limit;
                                }
                            }
                        }
                        // On screens that are not wide, the final width is saved per model name
                        // through setModelMsgWidth.
                        if (!ViewUtils.isWideScreen(ActivityTracker.getInstance().getActivity())) {
                            setModelMsgWidth(slot.getConfig(TextDecoder.decode(new byte[]{}, 153)), width);
                        }
                    }
                } catch (Exception e) {

                }

            }
        });

    }

    /**
     * Does nothing when BannerController.adManager is null; otherwise sends a four-field map built
     * from the arguments.
     */
    private void reportX5Click(boolean vivo, String ad_pkg, String r_w, String r_h) {
        if (BannerController.adManager != null) {
            HashMap<String,String> maps = new HashMap<>();
            maps.put(StringDecoder.decode(new byte[]{}, 99), vivo ? TextDecoder.decode(new byte[]{}, 19) : StringDecoder.decode(new byte[]{}, 137));

            maps.put(StringDecoder.decode(new byte[]{}, 157), ad_pkg);
            maps.put(StringDecoder.decode(new byte[]{}, 39), r_w);
            maps.put(TextDecoder.decode(new byte[]{}, 83), r_h);
            BannerController.adManager.report(ActivityTracker.getInstance().getContext(), TextDecoder.decode(new byte[]{}, 117), maps);
        }
    }

    /**
     * Centres the view in a FrameLayout or RelativeLayout parent; other parameter types and a null
     * view or null parameters leave it unchanged.
     */
    private void setLayoutParamsCenter(View content) {
        if (content == null || content.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        if (contentParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentParams;
            params.gravity = Gravity.CENTER;
            content.setLayoutParams(params);
        } else if (contentParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentParams;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            content.setLayoutParams(params);
        }
    }


    /**
     * A height of zero or less is saved as 180.
     */
    private void setModelMsgHeight(String modelSize, int height) {
        if (height <= 0) {
            height = 180;
        }
        KvStore.putInt(modelSize + TextDecoder.decode(new byte[]{}, 141), height);
    }

    /**
     * A width of zero or less is saved as 240.
     */
    private void setModelMsgWidth(String modelSize, int width) {
        if (width <= 0) {
            width = 240;
        }
        KvStore.putInt(modelSize + StringDecoder.decode(new byte[]{}, 243), width);
    }

    /**
     * Removes an ad left behind by a load that came too late: the launch splash ad together with
     * the contents of its container, or the stored view for a normal slot.
     */
    public void clearTimeOutAd(AdEvent slot){
        if (slot.getSlotId() == -1) {
            if (splashView != null) {
                splashView.destroy();
                splashView = null;
                splashViewGroup = null;
                AdContext.getContainer().findView(TextDecoder.decode(new byte[]{}, 213)).removeAllViews();
            }
        } else {
            VivoNativeExpressView ad = mNativeViews.get(slot.getSlotId());
            if (ad != null) {
                ad.destroy();
                mNativeViews.remove(slot.getSlotId());
            }
        }
    }

    /**
     * Starts loading an ad for the slot, at once or after a delay on the first call.
     */
    public void loadMsg(final AdEvent slot) {
        LogHelper.i(TextDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 138) + slot.getSlotId());
        if (isFirstTime) {
            LogHelper.d(TextDecoder.decode(new byte[]{}, 61), TextDecoder.decode(new byte[]{}, 80));
            isFirstTime = false;


//第一次尝试是否有初始化完毕，没有就延迟几秒
            long sub = (System.currentTimeMillis() - SdkInitCheck.getInstance().getInitTime());
            // Example: initialisation 1200 ms ago delays the load by 1800 ms. A gap of zero or
            // less, or of 3000 ms or more, loads at once, and isFirstTime is already false, so
            // later calls never wait.
            if (sub < 3000 && sub >0) {
                MainThreadRunner.runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogHelper.d(TextDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 15));
                        loadModelMsg(slot);
                    }
                }, 3000-sub);
                return;
            }
        }
        loadModelMsg(slot);
    }


    /**
     * Destroys every stored slot view and empties the map; splashView and showingView are not
     * touched here.
     */
    public void onDestroy() {
        for (int i = 0; i < mNativeViews.size(); i++) {
            VivoNativeExpressView ad = mNativeViews.valueAt(i);
            if (ad != null) {
                ad.destroy();
            }
        }
        mNativeViews.clear();
    }

    public void onPause() {
        if (showingView != null) {
            LogHelper.i(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 2));
            showingView.pause();
        }
    }


    /**
     * A failure in resume is printed and not rethrown, so lifecycle handling goes on.
     */
    public void onResume() {
        if (showingView != null) {
            LogHelper.i(TextDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 22));
            try {
                showingView.resume();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Shows the loaded ad for the slot in the splash layout, or reports that no ad is ready.
     */
    public void openSplash(final AdEvent slot, final NativeAdBridge3 mSdkConfig) {
        VivoNativeExpressView ad = null;
        if (slot.getSlotId() == -1) {
            ad = splashView;
        } else {
            ad = mNativeViews.get(slot.getSlotId());
        }
        if (ad != null) {
            Context context = ActivityTracker.getInstance().getApplication();
            // The previous splash layout is removed first so that two splash layers never stack.
            if(splashViewGroup != null) {
                ViewUtils.removeFromParent(splashViewGroup);
            }

            // The layout is chosen by the current orientation.
            if (DensityUtils.getOrientation(context) == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                splashViewGroup = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.vivo_splash_land, null);
            } else {
                splashViewGroup = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.vivo_splash, null);
            }

            AdFrameLayout customView = splashViewGroup.findViewById(R.id.l30);
            customView.setStyle(0);

            TextView appName = splashViewGroup.findViewById(R.id.lv4);
            TextView versionName = splashViewGroup.findViewById(R.id.pl0);
            ImageView imageView = splashViewGroup.findViewById(R.id.up4);
            final TextView btCountNum = splashViewGroup.findViewById(R.id.l_o);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.gravity = Gravity.CENTER;
            // The ad is centred inside the custom frame, which becomes its parent for the layout
            // listener in register.
            customView.addView(ad,layoutParams);

            // If the package lookup fails, the app name, version and icon stay unset, but the ad
            // is still shown.
            try {
                //获取包管理器
                PackageManager pm = context.getPackageManager();
                //获取包信息
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                //获取应用名称
                int labelRes = packageInfo.applicationInfo.labelRes;
                appName.setText(context.getResources().getString(labelRes));
                versionName.setText(packageInfo.versionName);
                imageView.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The count label doubles as a skip button that closes at once.
            btCountNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeSplash(slot);
                }
            });


            // Ticks every 100 ms for 4 s; the label shows whole seconds plus one, e.g. 3999 ms
            // gives 3+1 = 4 and 950 ms gives 0+1 = 1. A tick at 4000 ms or more leaves the label
            // unchanged.
            countDownTimer = new CountDownTimer(4000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long countNum = millisUntilFinished / 1000;
                    if (null != btCountNum && countNum < 4) {
                        btCountNum.setVisibility(View.VISIBLE);
                        btCountNum.setText(StringDecoder.decode(new byte[]{}, 62)+(countNum + 1) +TextDecoder.decode(new byte[]{}, 26));
                    }
                }
                @Override
                public void onFinish() {
                    btCountNum.setText(TextDecoder.decode(new byte[]{}, 1));
                    // When the countdown ends, the splash closes the same way as a tap on the skip
                    // button.
                    closeSplash(slot);
                }
            };

            // Normal slots mark, report and count the show, while the launch splash reports a
            // single event.
            if (slot.getSlotId() != -1) {
                slot.markShown();
                slot.reportShow();
                slot.countShow();
            } else {
                AdEvent.reportEvent(TextDecoder.decode(new byte[]{}, 100), AdEvent.Event.SPLASH_SHOW, slot.getPosId());
            }

            // register runs after the ad is inside the frame, so its listener measures that frame;
            // the splash layout is passed as the container to size.
            register(ad, splashViewGroup, slot);
            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            splashViewGroup.setLayoutParams(lp);


            // The splash is shown through the bridge when one is given, otherwise through
            // AdContext.
            if (mSdkConfig != null) {
                mSdkConfig.show(splashViewGroup, StringDecoder.decode(new byte[]{}, 137));
            } else {
                AdContext.getInstance().show(splashViewGroup, StringDecoder.decode(new byte[]{}, 238));
            }
            // The timer starts only after the layout is handed off for display, so the countdown
            // covers the time the splash is shown.
            countDownTimer.start();

        } else {
            //当前无广告
            if (slot.getSlotId() == -1) {//广告没有加载好
                // A launch splash with no loaded ad reports not ready, and a normal slot reports a
                // failed show.
                AdEvent.reportEvent(StringDecoder.decode(new byte[]{}, 153), AdEvent.Event.SPLASH_NOT_READY, slot.getPosId());
            } else {
                slot.reportShowFailed(TextDecoder.decode(new byte[]{}, 225), TextDecoder.decode(new byte[]{}, 164), "", "");
            }

        }
    }


}
