/*
 * Turns a Lottie animation view into an interactive ad button inside the virtual-view tree. The
 * attribute setters fill fields from template keys; each key is matched against an id that the
 * constructor looks up once through the string loader. onParseValueFinished packs these fields
 * into an ActiveButton with a TriggerThreshold, schedules a one-time background download of the
 * button material, and creates a ShakeManager for shake types. setAnimationRes must run
 * afterwards: it loads the local animation, wires the shake listener, installs a touch listener
 * that tells taps from drags, and for slide types attaches a DynamicSlideManager to a second view.
 * The max-distance, speed and angle getters report what those managers recorded, or 0 if a manager
 * was never created.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AreaSize;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.view.CustomLottieAnimationView;
import com.vivo.ad.view.ShakeListenerImpl;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.net.ActiveButtonStyleRequest;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.unified.base.dynamic.DynamicInteractionListener;
import com.vivo.mobilead.unified.base.dynamic.DynamicSlideManager;
import com.vivo.mobilead.unified.base.dynamic.util.DynamicStyleUtil;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import strings.strings.strings.codec.codec.StringCipher;
import strings.strings.strings.codec.codec.StringCodec;

/**
 * Reports taps, slides and shakes to a DynamicInteractionListener, and reads the recorded values
 * back from the shake and slide managers.
 */
public class NAnim extends NativeViewBase {
    public static final String TAG = null;

    /**
     * Rebuilt on every onParseValueFinished call, and read later by the download task and by
     * setAnimationRes.
     */
    private ActiveButton mActiveButton;
    /**
     * Each field ending in Id holds the string id that the loader returned for one attribute key.
     * The setAttribute overloads compare the incoming key against these ids.
     */
    private int mClickZoneId;
    private AreaSize mClickZone;

    private int mUrlId;
    private String mUrl;

    private int mAnimTypeId;
    /**
     * Stays at -1 until the template supplies a type, and every type predicate below is decided
     * from this value.
     */
    private int mAnimType = -1;

    private int mAngleSamplingIntervalId;
    /**
     * The shake fields below hold defaults that apply when the template does not set them, and are
     * copied into the TriggerThreshold unchanged.
     */
    private long mAngleSamplingInterval = 500;

    private int mSpeedSamplingIntervalId;
    private long mSpeedSamplingInterval = 500;

    private int mSpeedThresholdId;
    private float mSpeedThreshold = 10f;

    private int mAngleThresholdId;
    private float mAngleThreshold = 15f;

    private int mDistanceId;
    /**
     * Kept in pixels: a float value is passed through dp2px, a PX value is stored as is, and an RP
     * value goes through rp2px.
     */
    private float mDistance = 10f;

    private int mAngleBackId;
    private float mAngleBack = 5f;

    private int mSpeedBackId;
    private float mSpeedBack = 5f;

    /**
     * Makes sure the download task is scheduled at most once per instance, even if values are
     * parsed again.
     */
    private boolean mDownloaded;

    private CustomLottieAnimationView mAnimationView;
    private ADItemData mADItemData;
    private ShakeManager mShakeManager;
    /**
     * Stays null unless the type is a slide type and setAnimationRes received a non-null animBase,
     * so every use checks for null first.
     */
    private DynamicSlideManager mSlideManager;
    private DynamicInteractionListener mInteractionListener;


    public NAnim(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mAnimationView = new CustomLottieAnimationView(context.forViewConstruction());
        // The base class uses __mNative as the rendered view, so the Lottie view becomes this
        // node's on-screen view.
        __mNative = mAnimationView;
        StringLoader stringLoader = context.getStringLoader();
        // Key ids are looked up once here. Setters can only recognise a key after these
        // assignments have run.
        mAnimTypeId = stringLoader.getStringId(StringCodec.decode(new byte[]{}, 107), false);
        mUrlId = stringLoader.getStringId(StringCodec.decode(new byte[]{}, 234), false);
        mAngleSamplingIntervalId = stringLoader.getStringId(StringCodec.decode(new byte[]{}, 103), false);
        mSpeedSamplingIntervalId = stringLoader.getStringId(StringCipher.decode(new byte[]{}, 38), false);
        mSpeedThresholdId = stringLoader.getStringId(StringCipher.decode(new byte[]{}, 220), false);
        mAngleThresholdId = stringLoader.getStringId(StringCodec.decode(new byte[]{}, 227), false);
        mDistanceId = stringLoader.getStringId(StringCodec.decode(new byte[]{}, 235), false);
        mClickZoneId = stringLoader.getStringId(StringCodec.decode(new byte[]{}, 10), false);
        mAngleBackId = stringLoader.getStringId(StringCodec.decode(new byte[]{}, 3), false);
        mSpeedBackId = stringLoader.getStringId(StringCipher.decode(new byte[]{}, 119), false);
    }

    public static class Builder implements IBuilder {
        public static final int VIEW_ID = 8006;

        public Builder() {
        }

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            // The framework calls this factory each time a template node of this kind is
            // instantiated.
            return new NAnim(context, viewCache);
        }
    }

    @Override
    public void onParseValueFinished(float scale) {
        // Runs after all attributes are set, so the fields now hold template values or their
        // defaults.
        super.onParseValueFinished(scale);
        ActiveButton activeButton = new ActiveButton();
        activeButton.setType(mAnimType);
        activeButton.setUrl(mUrl);

        AreaSize areaZone = this.mClickZone;
        if (areaZone != null) {
            // The click zone is scaled by mScaleFactor before it is attached. Touch handling later
            // compares against its converted position and size.
            areaZone.setModules(mScaleFactor);
            activeButton.setClickArea(areaZone);
        }
        TriggerThreshold shakeParameters = new TriggerThreshold();
        // The modulus is the scale factor, and the converted getters such as getConvertedSpeed may
        // depend on it.
        shakeParameters.setModulus(mScaleFactor);
        shakeParameters.setAngle(mAngleThreshold);
        shakeParameters.setAngleSamplingInterval(mAngleSamplingInterval);
        shakeParameters.setSpeed(mSpeedThreshold);
        shakeParameters.setSpeedSamplingInterval(mSpeedSamplingInterval);
        shakeParameters.setDistance(mDistance);
        shakeParameters.setAngleBack(mAngleBack);
        shakeParameters.setSpeedBack(mSpeedBack);
        activeButton.setTriggerThreshold(shakeParameters);
        this.mActiveButton = activeButton;

        if (!mDownloaded) {
            mDownloaded = true;
            // The task reads mActiveButton when it runs, not the local variable, so it uses
            // whichever button was assigned last.
            WorkerThread.runOnWorkerThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ActiveButton activeButton = mActiveButton;
                    if (activeButton == null) {
                        return;
                    }
                    String url = activeButton.getUrl();
                    boolean needDownload = false;

                    // A download starts only when the URL is non-empty and MaterialHelper reports
                    // that the material has not been downloaded yet.
                    if (activeButton != null && !TextUtils.isEmpty(url)) {
                        if (!MaterialHelper.from().isActionButtonDownload(url)) {
                            needDownload = true;
                        }
                    }
                    if (needDownload) {
                        ActiveButtonStyleRequest activeButtonStyleRequest = new ActiveButtonStyleRequest(url, null);
                        AdHttpExecutor activeExecutor = new AdHttpExecutor(activeButtonStyleRequest);
                        // A DataLoadError is caught and dropped, so a failed request does not
                        // escape the worker task.
                        try {
                            activeExecutor.doRequest();
                        } catch (DataLoadError e) {}
                    }
                }
            });
        }

        mAnimationView.setType(activeButton.getType());
        // Shake types get a ShakeManager. Its speed threshold comes from getConvertedSpeed, while
        // the angle and back values are passed as stored.
        if (isShakeType()) {
            mShakeManager = new ShakeManager(mContext.forViewConstruction());
            mShakeManager.setAngleSamplingInterval(shakeParameters.getAngleSamplingInterval());
            mShakeManager.setSpeedSamplingInterval(shakeParameters.getSpeedSamplingInterval());
            mShakeManager.setSpeedThreshold(shakeParameters.getConvertedSpeed());
            mShakeManager.setAngleThreshold(shakeParameters.getAngle());
            mShakeManager.setBackAngleThreshold(shakeParameters.getAngleBack());
            mShakeManager.setBackSpeedThreshold(shakeParameters.getSpeedBack());
            mAnimationView.setShakeManager(mShakeManager);
        }
    }

    /**
     * The type predicates all delegate to ActiveButton using mAnimType, so they are only
     * meaningful after a type attribute has been set.
     */
    public boolean isShakeType() {
        return ActiveButton.isShakeType(mAnimType);
    }

    public boolean isSlideType() {
        return ActiveButton.isSlideType(mAnimType);
    }

    public boolean isHandType() {
        return ActiveButton.isHandType(mAnimType);
    }

    public boolean allowClick() {
        return ActiveButton.allowClick(mAnimType);
    }

    private AreaSize toAreaZone(String s) {
        // Turns the click-zone string into an AreaSize using the view context. It is scaled later,
        // in onParseValueFinished.
        return DynamicStyleUtil.toAreaSize(mContext, s);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // The base class gets the key first. A key is checked here only if the base did not handle
        // it, and true is returned once the key is consumed.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == mAnimTypeId) {
                ret = true;
                mAnimType = value;
            } else if (key == mAngleSamplingIntervalId) {
                ret = true;
                mAngleSamplingInterval = value;
            } else if (key == mSpeedSamplingIntervalId) {
                ret = true;
                mSpeedSamplingInterval = value;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == mSpeedThresholdId) {
                ret = true;
                mSpeedThreshold = value;
            } else if (key == mAngleThresholdId) {
                ret = true;
                mAngleThreshold = value;
            } else if (key == mDistanceId) {
                ret = true;
                // A float distance is treated as dp and converted to pixels, unlike the PX and RP
                // overloads below.
                mDistance = Utils.dp2px(value);
            }  else if (key == mSpeedBackId) {
                ret = true;
                mSpeedBack = value;
            } else if (key == mAngleBackId) {
                ret = true;
                mAngleBack = value;
            }
        }
        return ret;
    }

    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean ret = super.setPXAttribute(key, value);
        if (!ret) {
            if(key == mDistanceId){
                ret = true;
                // A PX distance is already in pixels, so it is stored without conversion.
                mDistance = value;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if(key == mDistanceId){
                ret = true;
                // An RP value is converted with the base class's rp2px before it is stored.
                mDistance = rp2px(value);
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if(key == mDistanceId){
                ret = true;
                mDistance = rp2px(value);
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // String values that are expressions (Utils.isEL) are registered in mViewCache with a
        // code: 0 for keys that have an int setter, 1 for float keys and 2 for the URL. A literal
        // string is stored only for the URL and the click zone.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == mAnimTypeId) {
                ret = true;
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mAnimTypeId, value, 0);
                }
            } else if (key == mUrlId) {
                ret = true;
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mUrlId, value, 2);
                } else {
                    mUrl = value;
                }
            } else if (key == mAngleSamplingIntervalId) {
                ret = true;
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mAngleSamplingIntervalId, value, 0);
                }
            } else if (key == mSpeedSamplingIntervalId) {
                ret = true;
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mSpeedSamplingIntervalId, value, 0);
                }
            } else if (key == mSpeedThresholdId) {
                ret = true;
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mSpeedThresholdId, value, 1);
                }
            } else if (key == mAngleThresholdId) {
                ret = true;
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mAngleThresholdId, value, 1);
                }
            } else if(key == mClickZoneId){
                // The click zone is parsed right away whether or not the value is an expression.
                mClickZone = toAreaZone(value);
               }else if (key == mAngleBackId) {
                ret = true;
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mAngleBackId, value, 1);
                }
            } else if (key == mSpeedBackId) {
                ret = true;
                if (Utils.isEL(value)) {
                    mViewCache.put(this, mSpeedBackId, value, 1);
                }
            }
        }
        return ret;
    }

    public void pauseAnimation() {
        // The pause, resume and release calls go straight to the wrapped animation view.
        mAnimationView.pauseAnimation();
    }

    public void resumeAnimation() {
        mAnimationView.resumeAnimation();
    }

    public void release(){
        mAnimationView.release();
    }

    public double getMaxSlideDistance() {
        // Returns 0 when no slide manager exists, for example for non-slide types.
        if (mSlideManager != null) {
            return mSlideManager.getCurrentMaxSlideDistance();
        }
        return 0;
    }

    public double getMaxSpeed() {
        // The speed and angle getters return 0 when no shake manager was created.
        if (mShakeManager != null) {
            return mShakeManager.getMaxSpeed();
        }
        return 0;
    }

    public double getMaxAngle() {
        if (mShakeManager != null) {
            return mShakeManager.getMaxAngle();
        }
        return 0;
    }

    public String getUrl(){
        return mUrl;
    }

    private int getAnimType() {
        return mAnimType;
    }

    public void setInteractionListener(DynamicInteractionListener listener){
        this.mInteractionListener = listener;
    }

    /**
     * Expects onParseValueFinished to have run so that mUrl, mActiveButton and mShakeManager are
     * set. A null adItemData is stored and the method returns at once.
     */
    public void setAnimationRes(final ADItemData adItemData, final ViewBase animBase){
        try {
            this.mADItemData = adItemData;
            if(adItemData == null){
                return;
            }
            // Loads the animation from the local path that MaterialHelper gives for mUrl, so it
            // depends on material already on disk.
            mAnimationView.setAnimationFromLocal(MaterialHelper.from().getActiveButtonPath(mContext.forViewConstruction(),
                    mUrl),
                    mUrl);

            // Type 7 plays once; every other type, and a missing button, loops.
            if(mActiveButton != null && mActiveButton.getType() == 7){
                mAnimationView.loop(false);
            }else {
                mAnimationView.loop(true);
            }

            // Only shake types have a manager here, so only they get a shake listener tied to this
            // node and the current interaction listener.
            if (mShakeManager != null) {
                mShakeManager.setOnShakeListener(new ShakeListenerImpl(mContext.forViewConstruction(),
                        mShakeManager,
                        mAnimationView,
                        null,
                        this,
                        mInteractionListener,
                        false));
            }
            //全局配置文字 需cache文字
            TextDelegate textDelegate = new TextDelegate(mAnimationView);
            mAnimationView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);

            mAnimationView.setOnTouchListener(new View.OnTouchListener() {
                // The start coordinates live in the anonymous listener, so a down event's values
                // are still there when the matching up event arrives.
                private float startRawX;
                private float startRawY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //判断是否是拖动
                    if (getAnimType() == 5) {
                        return false;
                    }
                    if (getAnimType() == 3 && adItemData.getAdType() != 2) {
                        return false;
                    }
                    // A down event resets the slide manager's recorded path and starts it at the
                    // touch point.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        if (mSlideManager != null) {
                            mSlideManager.clearCoordinateArray();
                            mSlideManager.addCoordinateArray(new Pair<Float, Float>(startRawX, startRawY));
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float endRawX = event.getRawX();
                        float endRawY = event.getRawY();
                        if(mSlideManager != null){
                            mSlideManager.addCoordinateArray(new Pair<Float, Float>(endRawX, endRawY));
                        }
                        float dX = endRawX - startRawX;
                        float dY = endRawY - startRawY;
                        // A straight-line movement of 24 px or less counts as a tap. For example,
                        // dX 12 and dY 16 give 20, a tap, while dX 18 and dY 18 give about 25.5, a
                        // drag.
                        double distance = Math.sqrt(Math.pow(dX, 2) + Math.pow(dY, 2));
                        if (distance <= 24) {
                            if (!allowClick()) {
                                // A tap on a type that does not allow clicks is consumed and not
                                // reported.
                                return true;
                            }

                            // The local x and y must lie inside the scaled zone and also inside
                            // the measured size. For example, posY 10, height 50 and measured
                            // height 40 accept y from 10 to 40.
                            if (mClickZone != null) {
                                boolean inZone = false;
                                float x = event.getX();
                                float y = event.getY();
                                if (y >= mClickZone.getConvertedPosY() && y <= getComMeasuredHeight()
                                        && y <= (mClickZone.getConvertedHeight() + mClickZone.getConvertedPosY())) {
                                    if (x >= mClickZone.getConvertedPosX() && x <= getComMeasuredWidth()
                                            && x <= (mClickZone.getConvertedWidth() + mClickZone.getConvertedPosX())) {
                                        inZone = true;
                                    }
                                }
                                if (!inZone) {
                                    return true;
                                }
                            }
                            if (mInteractionListener != null) {
                                DynamicInteractionListener listener = NAnim.this.mInteractionListener;
                                NativeViewBase animView = NAnim.this;
                                // The click reports both raw screen coordinates and view-local
                                // coordinates, along with the click area and the auto-download
                                // flag.
                                listener.onClick(animView, animView.isAutoDL(), DynamicStyleUtil.getClickArea(NAnim.this),
                                        (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                            }
                        } else {
                            // A drag on a non-slide type is consumed without any callback.
                            if (!isSlideType()) {
                                return true;
                            }
                            if (mSlideManager != null) {
                                // The decision uses the manager's largest slide distance over the
                                // recorded path, not the straight-line distance computed above.
                                double distance2 = mSlideManager.getCurrentMaxSlideDistance();

                                if (!mSlideManager.isSlideDistanceReached(distance2)) {
                                    return true;
                                }

                                // Direction is 1 for types 1 and 2 and -1 for all other slide
                                // types.
                                int direction = -1;
                                if (getAnimType() == 1 || getAnimType() == 2) {
                                    direction = 1;
                                }

                                if (mInteractionListener != null) {
                                    DynamicInteractionListener listener = NAnim.this.mInteractionListener;
                                    NativeViewBase animView = NAnim.this;
                                    listener.onSlide(animView, animView.isAutoDL(), DynamicStyleUtil.getClickArea(NAnim.this), direction, distance2,
                                            (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                }
                            }
                        }
                    }else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Every move event adds a point, so the slide manager sees the whole path
                        // between down and up.
                        float endRawX = event.getRawX();
                        float endRawY = event.getRawY();
                        if(mSlideManager != null){
                            mSlideManager.addCoordinateArray(new Pair<Float, Float>(endRawX, endRawY));
                        }
                    }
                    // Returning true keeps this view receiving the gesture, so the up event
                    // arrives here.
                    return true;
                }
            });

            if (isSlideType()) {
                if (animBase != null) {
                    final View slideView = animBase.getNativeView();
                    // The slide manager listens on animBase's native view. It takes the
                    // auto-download flag, click area and type from this node.
                    DynamicSlideManager slideManager = new DynamicSlideManager(this, slideView, adItemData);
                    slideManager.setAutoDownload(isAutoDL());
                    slideManager.setClickArea(DynamicStyleUtil.getClickArea(NAnim.this));
                    slideManager.setType(mAnimType);
                    if(this.mActiveButton != null){
                        TriggerThreshold threshold = this.mActiveButton.getTriggerThreshold();
                        if(threshold != null){
                            // The threshold is the stored pixel distance times mScaleFactor. For
                            // example, 30 px at scale 1.5 gives 45.
                            slideManager.setDistanceThreshold(threshold.getDistance() * mScaleFactor);
                        }
                    }

                    if (slideView != null) {
                        slideView.setOnTouchListener(slideManager);
                    }
                    slideManager.setInteractionListener(mInteractionListener);
                    mSlideManager = slideManager;

                } else {
                    // With no second view to attach to, the same visibility value 2 that the
                    // failure path uses is applied to this node.
                    this.setVisibility(2);
                }
            }

            if (!isSlideType()) {
                if (animBase != null) {
                    // For non-slide types the second view gets visibility value 2.
                    animBase.setVisibility(2);
                }
            }
            // Runs only when every step above completed without throwing.
            adItemData.setNewActiveButton(true);
        }catch (Exception e){
            // On any exception, both this node and animBase are set to visibility value 2.
            if(animBase != null){
                animBase.setVisibility(2);
            }
            this.setVisibility(2);
        }
    }
}
