/*
 * Holds one shared set of splash-screen settings, builds the splash view from them, and runs the
 * hand-off from the splash to the next step. showSplash calls loadConfig first, so the fields are
 * filled from an XML asset, then calls createView, which reads those fields to choose the image,
 * the text rows, the icon and the ID label. loadConfig reads a config asset, decodes it, puts each
 * child element of the XML root into valueMap, and copies the entries into typed fields through
 * the parse helpers. All state lives on the single static instance, and getInstance() supplies it
 * to every method. Settings that loadConfig does not reach keep the defaults set in the field
 * declarations.
 */
package app.launch.splash;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dw.wzsjkthk.vivo.R;
import com.zicexh.AdIdHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.asset.loader.AssetLoader;
import app.asset.loader.DeviceUtils;
import app.asset.loader.HttpResponse;
import app.asset.loader.LogHelper;
import app.asset.loader.MainThreadRunner;
import app.boot.core.base.splash.callback.LoadCallback;
import app.boot.core.base.splash.service.SplashLoader;
import core.app.runtime.services.registry.Services;
import app.storage.ConfigStore;
import app.config.remote.ResponseListener;
import ads.bridge.core.impl.sdk.ActivityTracker;
import widget.autosize.AutoSizeTextView;
import app.toast.DimenUtils;
import app.text.codec.StringDecoder2;
import app.text.codec.TextDecoder;
import app.debug.ToastHelper;

public class StringDecoder {

    /**
     * Shared instance created by getInstance(); every method reads settings through it rather than
     * through this.
     */
    public static StringDecoder instance;
    @RequiresApi(api =  Build.VERSION_CODES.KITKAT)
    public ArrayMap<String, String> valueMap = new ArrayMap<>();
    public List<String> itemList;
    public int splashMode;
    public boolean defaultFlag = false;
    public String subtitle;
    public String headline;
    public String sourceText;
    public String firstLine;
    public String secondLine;
    public String thirdLine;
    public String bottomText;
    public int adStyle;
    public String channel;
    public String cacheKey = "";
    public boolean showTitle = true;
    public boolean showBrand = true;
    public boolean autoplay = true;
    public boolean useCache = false;
    public boolean hasPolicy = false;
    public boolean clickable = false;
    public boolean backEnabled = true;
    /**
     * Milliseconds showSplash waits before its time-based hand-off call; loadConfig can replace
     * it, and the current value serves as the default.
     */
    public int timeout = 1000;
    public boolean enabledAd = true;
    public boolean showLayout = false;
    public boolean showCloseBtn = true;
    public boolean loading = false;
    public boolean splashShown = false;
    public String adPath = "";
    public boolean fullscreen = false;
    public boolean hideOnLoad = false;
    public boolean skipAllowed = false;
    public int imageType;
    public int adCount;
    public String label = "";
    public String[] tags;
    public boolean immersive;
    /**
     * Bottom margin in pixels for the text block; -1 (the loadConfig default) makes createView use
     * its own 30 dp margin.
     */
    public int bottomMargin;
    /**
     * Starts at 0 (fully transparent) until loadConfig sets it, with opaque black as the default
     * when the key is absent.
     */
    public int textColor;
    /**
     * Creates the instance lazily on the first call. There is no locking, so the first call should
     * come from a single thread.
     */
    public static StringDecoder getInstance() {
        if (instance == null) {
            instance = new StringDecoder();
        }
        return instance;
    }

    /**
     * Loads the config, then adds a full-screen splash view over the activity's content. It
     * removes the view and calls next only after two events: the SplashLoader reports that it has
     * finished, and the timeout has elapsed.
     */
    public static void showSplash(final Activity activity, final LoadCallback next) {
        getInstance().loadConfig(activity);
        final View view = getInstance().createView(activity, false);
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        // Countdown gate shared by the loader callback and the delayed timer; whichever call
        // arrives second does the removal.
        final Runnable handOver = new Runnable() {
            public int pending = 2;
            @Override
            public void run() {
                // Example with a timeout of 1000 ms: if the loader finishes at 300 ms, pending
                // drops to 1 and nothing happens; at 1000 ms it drops to 0 and the view is
                // removed. If the loader takes 2000 ms, removal happens at 2000 ms. Any later call
                // takes pending below zero and does nothing.
                if (--pending == 0) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    if (next != null) {
                        next.onFinish();
                    }
                }
            }
        };
        // The loader has to get the application before load and initialize are called, so keep
        // this order.
        SplashLoader loader = Services.get(SplashLoader.class);
        loader.attachApplication(activity.getApplication());
        loader.load(new LoadCallback() {
            @Override
            public void onFinish() {
                handOver.run();
            }
        });
        loader.initialize(activity);
        // Schedules the timer's share of the countdown with the timeout that loadConfig may just
        // have set.
        MainThreadRunner.runOnMainDelayed(handOver, getInstance().getTimeout());
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
    public final int parseHexOrDefault(String str, int defaultVal) {
        // Reads the text as hexadecimal into a long and narrows it to int, so ARGB colours above
        // 0x7FFFFFFF still fit. For example, FF000000 gives 4278190080, which becomes -16777216
        // (opaque black). Text that is not valid hex throws NumberFormatException.
        return !TextUtils.isEmpty(str) ? (int) Long.parseLong(str, 16) : defaultVal;
    }
    public boolean isSplashShown() {
        return splashShown;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public void setSecondLine(String secondLine) {
        this.secondLine = secondLine;
    }

    public String getDefaultText() {
        return ResponseListener.getInstance().getDefaultText();
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }
    public boolean isShowLayout() {
        return showLayout;
    }
    public String getCacheKey() {
        return cacheKey;
    }
    public boolean isBackEnabled() {
        return backEnabled;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }
    public int getTextColor() {
        return textColor;
    }

    /**
     * Only when ads are enabled: makes the window fullscreen, extends it into the display cutout
     * if backEnabled is set, and hides the system bars.
     */
    public void applyFullscreen(final Activity activity) {
        if (getInstance().isEnabledAd()) {
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, set in both the value and the
            // mask, so only that flag changes.
            activity.getWindow().setFlags(1024, 1024);
            if(getInstance().isBackEnabled()) {
                applyCutoutMode(activity);
            }
            hideSystemUi(activity);
        }
    }

    /**
     * Empty or null text gives the default. Any other text is true only if it equals "true",
     * ignoring case; everything else gives false.
     */
    public final boolean parseBooleanOrDefault(String str, boolean defaultVal) {
        boolean z = defaultVal;
        return !TextUtils.isEmpty(str) ? Boolean.parseBoolean(str) : z;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }
    /**
     * On API 28 and above, lets content draw into the short-edge cutout when the screen is
     * elongated. It measures the shorter side against the longer side, so the test gives the same
     * answer in portrait and landscape.
     */
    public void applyCutoutMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            String screenResolution = StringDecoder2.decode(new byte[]{}, 210)+width+StringDecoder2.decode(new byte[]{}, 59)+height;
            LogHelper.logDebugDetail(TextDecoder.decode(new byte[]{}, 34), screenResolution);
            // Always divides the shorter dimension by the longer one, so the ratio is at most 1
            // whatever the orientation.
            double aspectRatio = width < height ? DeviceUtils.divide2((double) width, (double) height, 1) : DeviceUtils.divide2((double)height, (double)width, 1);
            String ratioStr = StringDecoder2.decode(new byte[]{}, 87)+aspectRatio;
            LogHelper.logDebugDetail(TextDecoder.decode(new byte[]{}, 238), ratioStr);
            if (aspectRatio < 0.8d) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES. The attributes are written back,
                // because changing the copy alone has no effect.
                lp.layoutInDisplayCutoutMode = 1;
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Shorthand that leaves the info icon allowed, with stateFlag set to true.
     */
    public View createView(final Context context, boolean onlyImage) {
        return createView(context, onlyImage, true);
    }

    public boolean isClickable() {
        return clickable;
    }


    public void setSkipAllowed(boolean skipAllowed) {
        this.skipAllowed = skipAllowed;
    }

    /**
     * Stores the list exactly as given, without copying it, and logs its contents.
     */
    public void setItemList(List<String> prohibitList) {
        this.itemList = prohibitList;
        LogHelper.logList(prohibitList);
    }

    /**
     * Reads hideOnLoad, which setHideOnLoad sets; the hasPolicy flag is read through isHasPolicy2.
     */
    public boolean isHasPolicy() {
        return hideOnLoad;
    }

    /**
     * Stores the text in adPath, which getAdPath returns.
     */
    public void setTimeoutText(String labelText) {
        this.adPath = labelText;
    }

    public String getChannel() {
        return channel;
    }

    public ArrayMap<String, String> getValueMap() {
        return valueMap;
    }

    public boolean isSkipAllowed() {
        return skipAllowed;
    }
    public void setBottomMargin(int pixEntity) {
        this.bottomMargin = pixEntity;
    }
    /**
     * Builds the splash root view in one of three ways. If viewType is true, it returns a plain
     * black full-screen ImageView. If viewType is false and useCache is set, the view stays null
     * and null is returned with no touch listener. Otherwise it inflates either a host-supplied
     * layout found by name or the built-in layout, which it then fills in. stateFlag false hides
     * the info icon.
     */
    public View createView(final Context context, boolean viewType, boolean stateFlag) {
        LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 114));
        View view = null;
        if (viewType) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            // -16777216 is 0xFF000000, opaque black in ARGB.
            imageView.setBackgroundColor(-16777216);
            view = imageView;
        } else if (!getInstance().isUseCache()) {
            // Reads the scale mode from the app's manifest metadata. Values that match none of the
            // three compared strings leave FIT_XY.
            String mode = DeviceUtils.getMetaData(context, StringDecoder2.decode(new byte[]{}, 34));
            ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
            if (mode.equals(TextDecoder.decode(new byte[]{}, 181))) {
                scaleType = ImageView.ScaleType.FIT_CENTER;
            } else if (mode.equals(StringDecoder2.decode(new byte[]{}, 85))) {
                scaleType = ImageView.ScaleType.FIT_XY;
            } else if (mode.equals(StringDecoder2.decode(new byte[]{}, 227))) {
                scaleType = ImageView.ScaleType.CENTER_CROP;
            }
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // getIdentifier returns 0 when no such resource exists in this package. A found layout
            // is inflated as is, and none of the image, text or ID setup below is applied to it.
            int id = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 195), TextDecoder.decode(new byte[]{}, 127), packageName);
            if (id > 0) {
                // 如果找到所定的layout，则inflateLayout
                view = View.inflate(context, id, null);
            } else {
                // 找不到所定的layout，则采用内置的默认值
                view = View.inflate(context, R.layout.u91, null);
                ImageView imageView = view.findViewById(R.id.w22);
                imageView.setScaleType(scaleType);
                // Under FIT_XY the image fills its whole frame, so its layout params are forced to
                // match the parent in both directions.
                if (scaleType == ImageView.ScaleType.FIT_XY) {
                    view.findViewById(R.id.w22).setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                }
                // An asset named by the config wins over the built-in drawables. If opening or
                // reading it throws IOException, the trace is printed and the ImageView is left
                // without an image.
                if(!TextUtils.isEmpty(getInstance().getSourceText())) {
                    try {
                        InputStream is =  context.getAssets().open(getInstance().getSourceText());
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        imageView.setImageBitmap(bitmap);

                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                } else {
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    int height = context.getResources().getDisplayMetrics().heightPixels;
                    String screenResolution = TextDecoder.decode(new byte[]{}, 168)+width+StringDecoder2.decode(new byte[]{}, 96)+height;
                    LogHelper.logDebugDetail(TextDecoder.decode(new byte[]{}, 208), screenResolution);
                    double aspectRatio;
                    if (width < height) {
                        aspectRatio = DeviceUtils.divide2(width, height, 1);
                    } else {
                        aspectRatio = DeviceUtils.divide2(height, width, 1);
                    }
                    String ratioStr = StringDecoder2.decode(new byte[]{}, 4)+aspectRatio;
                    LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 19), ratioStr);
                    int drawable;
                    // Elongated screens, where the short side is under 0.8 of the long side, get
                    // one built-in drawable; squarer screens get the other.
                    if (aspectRatio < 0.8d) {
                        drawable = R.drawable.w8d;
                    } else {
                        drawable = R.drawable.qwn;
                    }
                    if (drawable > 0) {
                        imageView.setImageResource(drawable);
                    }
                }
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.q7p);
                // Side margins of 6 dp, and a fallback bottom margin of 30 dp used when the
                // configured bottomMargin is -1.
                int leftMargin = DimenUtils.dpToPx(context, 6.0f);
                int bottomMargin = DimenUtils.dpToPx(context, 30.0f);
                int orientation = context.getResources().getConfiguration().orientation;
                // Line text is 12 sp in portrait and 14 sp in landscape. The AutoSizeTextView min
                // and max bounds below can still change the size in use.
                int fontSize = 12;
                if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    fontSize = 14;
                }
                // The text block is built only when showLayout is set. Otherwise the built-in
                // layout's text container keeps whatever the XML gives it.
                if(getInstance().isShowLayout()) {	//展示layout

                    // A configured bottom margin in pixels replaces the 30 dp fallback; -1 means
                    // not configured.
                    if(getInstance().getBottomMargin() != -1) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                        layoutParams.setMargins(leftMargin,0,leftMargin,getInstance().getBottomMargin());
                        linearLayout.setLayoutParams(layoutParams);
                    } else {

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                        layoutParams.setMargins(leftMargin,0,leftMargin,bottomMargin);
                        linearLayout.setLayoutParams(layoutParams);
                    }

                    // Fixed bold 16 sp heading from a string resource. It gets no delayed reveal,
                    // so only the vi check below decides whether it shows.
                    TextView dpTextView = new TextView(context);
                    dpTextView.setMaxLines(1);
                    dpTextView.setGravity(Gravity.CENTER);
                    dpTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    dpTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                    dpTextView.setText(context.getResources().getString(R.string.j1m));
                    dpTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                    // Each AutoSizeTextView here is single-line and centred, with pixel bounds of
                    // 8 to 14 dp on its size. Each one posts a runnable that makes it visible 100
                    // ms after creation.
                    final AutoSizeTextView titleView = new AutoSizeTextView(context);
                    titleView.setMaxLines(1);
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setTextColor(context.getResources().getColor(android.R.color.black));
                    titleView.setmMaxTextSize(DimenUtils.dpToPx(context, 14));
                    titleView.setmMinTextSize(DimenUtils.dpToPx(context, 8));
                    titleView.setmMargin(DimenUtils.dpToPx(context, 6));
                    titleView.setVisibility(View.GONE);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    titleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setVisibility(View.VISIBLE);
                        }
                    }, 100);


                    final AutoSizeTextView secondLineTextView = new AutoSizeTextView(context);
                    secondLineTextView.setMaxLines(1);
                    secondLineTextView.setGravity(Gravity.CENTER);
                    secondLineTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                    secondLineTextView.setmMaxTextSize(DimenUtils.dpToPx(context, 14));
                    secondLineTextView.setmMinTextSize(DimenUtils.dpToPx(context, 8));
                    secondLineTextView.setmMargin(DimenUtils.dpToPx(context, 6));
                    secondLineTextView.setVisibility(View.GONE);
                    secondLineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    secondLineTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            secondLineTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView adImageListener = new AutoSizeTextView(context);
                    adImageListener.setMaxLines(1);
                    adImageListener.setGravity(Gravity.CENTER);
                    adImageListener.setTextColor(context.getResources().getColor(android.R.color.black));
                    adImageListener.setmMaxTextSize(DimenUtils.dpToPx(context, 14));
                    adImageListener.setmMinTextSize(DimenUtils.dpToPx(context, 8));
                    adImageListener.setmMargin(DimenUtils.dpToPx(context, 6));
                    adImageListener.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    adImageListener.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adImageListener.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView thirdLineTextView = new AutoSizeTextView(context);
                    thirdLineTextView.setMaxLines(1);
                    thirdLineTextView.setGravity(Gravity.CENTER);
                    thirdLineTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                    thirdLineTextView.setmMaxTextSize(DimenUtils.dpToPx(context, 14));
                    thirdLineTextView.setmMinTextSize(DimenUtils.dpToPx(context, 8));
                    thirdLineTextView.setmMargin(DimenUtils.dpToPx(context, 6));
                    thirdLineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    thirdLineTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            thirdLineTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView bottomTextView = new AutoSizeTextView(context);
                    bottomTextView.setMaxLines(1);
                    bottomTextView.setGravity(Gravity.CENTER);
                    bottomTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                    bottomTextView.setmMaxTextSize(DimenUtils.dpToPx(context, 14));
                    bottomTextView.setmMinTextSize(DimenUtils.dpToPx(context, 8));
                    bottomTextView.setmMargin(DimenUtils.dpToPx(context, 6));
                    bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    bottomTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView channelTextView = new AutoSizeTextView(context);
                    channelTextView.setMaxLines(1);
                    channelTextView.setGravity(Gravity.CENTER);
                    channelTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                    channelTextView.setmMaxTextSize(DimenUtils.dpToPx(context, 14));
                    channelTextView.setmMinTextSize(DimenUtils.dpToPx(context, 8));
                    channelTextView.setmMargin(DimenUtils.dpToPx(context, 6));
                    channelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    channelTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            channelTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    String str = context.getResources().getString(R.string.lwh);
                    titleView.setText(str);

                    secondLineTextView.setText(R.string.q1p);
                    // First text row: firstLine, then a separator string, then the subtitle. The
                    // concatenation always contains the separator.
                    String firstLine = getInstance().getFirstLine() + TextDecoder.decode(new byte[]{}, 179) +getInstance().getSubtitle();
                    if(!TextUtils.isEmpty(firstLine)) {
                        // letters and digits count as half width when centering against the title
                        int firstLineLength = firstLine.length();
                        float tempFirstLen = 0;
                        while (--firstLineLength >= 0) {
                            // Only ASCII letters and any Unicode digits count as half a unit;
                            // every other character, such as CJK or punctuation, counts as one.
                            // The result estimates the visual width of the row in units of title
                            // characters.
                            if (Character.isDigit(firstLine.charAt(firstLineLength)) || (firstLine.charAt(firstLineLength) >= 'A' && firstLine.charAt(firstLineLength) <= 'Z') || (firstLine.charAt(firstLineLength) >= 'a' && firstLine.charAt(firstLineLength) <= 'z')) {
                                tempFirstLen += 0.5;
                            } else {
                                tempFirstLen += 1;
                            }
                        }
                        if (str.length() > tempFirstLen) {
                            // Pads both sides with equal copies of the padding string so the row
                            // centres under the title. Example: with a title 10 characters long
                            // and a row weight of 1.5, (10 - 1.5) / 2 + 1 = 5.25, which truncates
                            // to 5 copies on each side. No padding is added when the row is as
                            // wide as the title or wider.
                            int firstSpace = (int) ((str.length() - tempFirstLen) / 2.0f + 1);
                            if(firstSpace > 0) {
                                StringBuffer spaceSb = new StringBuffer();
                                for (int i = 0; i < firstSpace; i++) {
                                    spaceSb.append(StringDecoder2.decode(new byte[]{}, 188));
                                }
                                adImageListener.setText(spaceSb.toString() + firstLine + spaceSb.toString());
                            } else {
                                adImageListener.setText(firstLine);
                            }
                        } else {
                            adImageListener.setText(firstLine);
                        }
                    }

                    // Second text row: bottomText, a separator string, then secondLine, padded
                    // with the same width rule as the first row. The result goes into
                    // thirdLineTextView.
                    String secondLine = getInstance().getBottomText() + TextDecoder.decode(new byte[]{}, 145) + getInstance().getSecondLine();
                    if(!TextUtils.isEmpty(secondLine)) {
                        int firstLineLength = secondLine.length();
                        float tempFirstLen = 0;
                        while (--firstLineLength >= 0) {
                            if (Character.isDigit(secondLine.charAt(firstLineLength)) || (secondLine.charAt(firstLineLength) >= 'A' && secondLine.charAt(firstLineLength) <= 'Z') || (secondLine.charAt(firstLineLength) >= 'a' && secondLine.charAt(firstLineLength) <= 'z')) {
                                tempFirstLen += 0.5;
                            } else {
                                tempFirstLen += 1;
                            }
                        }
                        if (str.length() > tempFirstLen) {
                            int firstSpace = (int) ((str.length() - tempFirstLen) / 2.0f + 1);
                            if(firstSpace > 0) {
                                StringBuffer spaceSb = new StringBuffer();
                                for(int i = 0; i < firstSpace; i++){
                                    spaceSb.append(TextDecoder.decode(new byte[]{}, 203));
                                }
                                secondLine = spaceSb.toString() + secondLine + spaceSb.toString();
                            }
                        }
                        thirdLineTextView.setText(secondLine);
                    }

                    // Third row: thirdLine alone, padded by the same rule. It shows in
                    // bottomTextView only if non-empty.
                    String thirdLine = getInstance().getThirdLine();
                    if(!TextUtils.isEmpty(thirdLine)) {
                        int thirdLineLength = thirdLine.length();
                        float tempThirdLen = 0;
                        while (--thirdLineLength >= 0) {
                            if (Character.isDigit(thirdLine.charAt(thirdLineLength)) || (thirdLine.charAt(thirdLineLength) >= 'A' && thirdLine.charAt(thirdLineLength) <= 'Z') || (thirdLine.charAt(thirdLineLength) >= 'a' && thirdLine.charAt(thirdLineLength) <= 'z')) {
                                tempThirdLen += 0.5;
                            } else {
                                tempThirdLen += 1;
                            }
                        }
                        if (str.length() > tempThirdLen) {
                            int thirdSpace = (int) ((str.length() - tempThirdLen) / 2.0f + 1);
                            String spaceCount = StringDecoder2.decode(new byte[]{}, 179) + thirdSpace;
                            LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 0),spaceCount);
                            if(thirdSpace > 0) {
                                StringBuffer thirdSpaceSb = new StringBuffer();
                                for (int i = 0; i < thirdSpace; i++) {
                                    thirdSpaceSb.append(StringDecoder2.decode(new byte[]{}, 73));
                                }
                                thirdLine = thirdSpaceSb.toString() + thirdLine + thirdSpaceSb.toString();
                            }
                        }
                        bottomTextView.setText(thirdLine);
                    }

                    // The configured text colour overrides the black set on each view above, so
                    // the colour from loadConfig (opaque black by default) is the one that shows.
                    dpTextView.setTextColor(getInstance().getTextColor());
                    titleView.setTextColor(getInstance().getTextColor());
                    secondLineTextView.setTextColor(getInstance().getTextColor());
                    adImageListener.setTextColor(getInstance().getTextColor());
                    thirdLineTextView.setTextColor(getInstance().getTextColor());
                    bottomTextView.setTextColor(getInstance().getTextColor());
                    channelTextView.setTextColor(getInstance().getTextColor());
                    // The heading, title and fixed second line start visible only if the title
                    // resource is non-empty and showCloseBtn is set; otherwise they start GONE.
                    int vi = View.GONE;
                    if(titleView.getText().length() > 0) {
                        if(getInstance().isShowCloseBtn()) {
                            vi = View.VISIBLE;
                        }
                    }
                    dpTextView.setVisibility(vi);
                    titleView.setVisibility(vi);
                    secondLineTextView.setVisibility(vi);
                    // Every text row spans the full width and wraps its height.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    // Clears the container's children from the inflated layout, so only the views
                    // added below appear in it, in the order they are added.
                    linearLayout.removeAllViews();
                    // The icon depends on the mode from getConfiguredMode: 1, 2 and 3 each pick a
                    // drawable, and any other value hides the icon.
                    int imageType = getInstance().getConfiguredMode();
                    final ImageView adListener = new ImageView(context);
                    if (imageType == 1) {
                        adListener.setVisibility(View.VISIBLE);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.b8c);
                        adListener.setImageDrawable(drawable);

                    } else if (imageType == 2) {
                        adListener.setVisibility(View.VISIBLE);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.hx3);
                        adListener.setImageDrawable(drawable);

                    } else if (imageType == 3) {
                        adListener.setVisibility(View.VISIBLE);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.asd);
                        adListener.setImageDrawable(drawable);

                    } else {
                        adListener.setVisibility(View.GONE);
                    }
                    if(!stateFlag) {
                        adListener.setVisibility(View.GONE);
                    }
                    // Tapping the icon resolves the text for the current mode. A dialog opens only
                    // when that text is non-empty.
                    adListener.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = resolveText(context, imageType);
                            if (!TextUtils.isEmpty(text)) {
                                showTextDialog(context, text);
                            }
                        }
                    });
                    //添加图标
                    int ivLayoutWidth = DimenUtils.dpToPx(context, 40.0F);
                    // The icon box is 40 by 50 dp, centred horizontally, with 20 dp below it.
                    int ivLayoutHeight = DimenUtils.dpToPx(context, 50.0F);
                    LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(ivLayoutWidth, ivLayoutHeight);
                    ivLayoutParams.bottomMargin = DimenUtils.dpToPx(context, 20.0F);
                    ivLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout.addView(adListener, ivLayoutParams);
                    linearLayout.addView(dpTextView, layoutParams);
                    linearLayout.addView(titleView, layoutParams);
                    linearLayout.addView(secondLineTextView, layoutParams);
                    // Each optional row is added only if it has content, so empty rows take no
                    // space in the container.
                    if(TextUtils.isEmpty(getInstance().getFirstLine()) && TextUtils.isEmpty(getInstance().getSubtitle())) {
                        adImageListener.setVisibility(View.GONE);
                    } else {
                        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 204));
                        linearLayout.addView(adImageListener, layoutParams);
                    }
                    if(TextUtils.isEmpty(getInstance().getBottomText()) && TextUtils.isEmpty(getInstance().getSecondLine())) {
                        thirdLineTextView.setVisibility(View.GONE);
                    } else {
                        linearLayout.addView(thirdLineTextView, layoutParams);
                    }
                    if(!TextUtils.isEmpty(getInstance().getThirdLine())) {
                        linearLayout.addView(bottomTextView, layoutParams);
                    } else {
                        bottomTextView.setVisibility(View.GONE);
                    }
                    String displayTag = getInstance().getChannel();
                    if(!TextUtils.isEmpty(displayTag)) {
                        // The channel row is the prefix string plus the trimmed channel value.
                        channelTextView.setText(TextDecoder.decode(new byte[]{}, 187)+displayTag.trim());
                        linearLayout.addView(channelTextView, layoutParams);
                    } else {
                        channelTextView.setVisibility(View.GONE);
                    }
                }

                // The bottom ID label shows the hashed ID from AdIdHelper and is hidden when that
                // ID is empty.
                String idString = AdIdHelper.getHashedId();
                TextView managedIdTextView = (TextView) view.findViewById(R.id.soa);
                if(!TextUtils.isEmpty(idString)){
                    managedIdTextView.setText(idString);
                    managedIdTextView.setVisibility(View.VISIBLE);
                } else {
                    managedIdTextView.setVisibility(View.GONE);
                }
            }
        }
        if(view != null) {
            // three taps in the top-left corner trigger the helper once
            view.setOnTouchListener(new View.OnTouchListener() {
                // Counts down-presses within the 200 by 200 pixel top-left corner. Presses
                // elsewhere neither add to the count nor reset it.
                public int tapCount = 0;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        final float touchX = event.getX();
                        final float touchY = event.getY();
                        String tapText = StringDecoder2.decode(new byte[]{}, 77)+ tapCount;
                        LogHelper.logDebugDetail(TextDecoder.decode(new byte[]{}, 245), tapText);
                        if (touchX < 200 && touchY < 200) {
                            ++tapCount;
                            if (tapCount >= 3) {
                                // Jumping to -1000 after the third tap means a further 1003 corner
                                // taps are needed before the helper fires again on this view.
                                tapCount = -1000;
                                try {
                                    ToastHelper.show(ActivityTracker.getInstance().getContext());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String ss = StringDecoder2.decode(new byte[]{}, 182)+ AdIdHelper.getStoredMode();
                                LogHelper.logDebugDetail(StringDecoder2.decode(new byte[]{}, 162), ss);
                            }
                        }
                    }
                    // Consumes every touch that reaches the root, so touches not taken by a child,
                    // such as the icon, do not pass to the activity content underneath.
                    return true;
                }
            });
        }
        return view;
    }

    public void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            // 5894 is the combination of IMMERSIVE_STICKY, LAYOUT_STABLE, LAYOUT_HIDE_NAVIGATION,
            // LAYOUT_FULLSCREEN, HIDE_NAVIGATION and FULLSCREEN. The bars stay hidden and reappear
            // only briefly after a swipe.
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
    public void onCodeChanged(int i) {
    }

    public void onMessage(String str) {
    }

    public int getSplashMode() {
        return splashMode;
    }

    /**
     * Shows a modal dialog with a fixed title and the given text, which scrolls. Only the OK view
     * closes it: back presses and outside touches are turned off.
     */
    public  void showTextDialog(Context context, String textContent) {
        final Dialog dialog = new Dialog(context, R.style.wmh);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.tio, null);
        final TextView dialogTitle = dialogView.findViewById(R.id.tbr);
        dialogTitle.setText(context.getResources().getString(R.string.syt));

        final TextView dialogText = (TextView) dialogView.findViewById(R.id.r7y);
        dialogText.setScrollbarFadingEnabled(false);
        int contextHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Caps the text at half the screen height. Longer text scrolls inside the view through
        // ScrollingMovementMethod, with the scrollbar kept visible.
        dialogText.setMaxHeight((int)(0.5 * contextHeight));
        dialogText.setMovementMethod(ScrollingMovementMethod.getInstance());
        dialogText.setText(textContent);
        TextView okTextView = (TextView) dialogView.findViewById(R.id.jz1);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts an alpha animation on the pressed view and then dismisses the dialog at
                // once, without waiting for the animation.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F, 300.0F).start();
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window size is set after show(), to 80% of the screen width with wrap-content
        // height. Attributes written back to a showing window take effect immediately.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        lp.width = (int)(0.8 * screenWidth);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
    public String getFirstLine() {
        return firstLine;
    }
    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }
    public void setShowLayout(boolean showLayout) {
        this.showLayout = showLayout;
    }
    public void setHideOnLoad(boolean hideOnLoad) {
        this.hideOnLoad = hideOnLoad;
    }
    /**
     * Returns the default below API 19, where ArrayMap is unavailable, and also when the key is
     * missing or maps to null. So a present key with empty text returns that empty text, not the
     * default.
     */
    public final String getValueOrDefault(String key, String defaultValue) {
        return (Build.VERSION.SDK_INT < 19 || !getValueMap().containsKey(key) || getValueMap().get(key) == null) ? defaultValue : getValueMap().get(key);
    }

    /**
     * Runs only once per process. The loading flag is set before any work and never cleared, so a
     * failed load is not retried and leaves the remaining settings at their current values. The
     * path of the config asset comes from ConfigStore.
     */
    public void loadConfig(Context context) {
        String configPath;
        InputStream is;
        if(!loading) {
            loading = true;
            try {
                configPath = ConfigStore.store().getString(StringDecoder2.decode(new byte[]{}, 255));
                // Prefers an asset read through AssetLoader. Its text is decoded twice with
                // HttpResponse.decode; if either pass throws, the undecoded text is parsed as XML
                // directly.
                String encryptedData = AssetLoader.readAsset(context, configPath);
                if(!TextUtils.isEmpty(encryptedData)) {
                    try {
                        String reEncrypted = new String(HttpResponse.decode(new String(HttpResponse.decode(encryptedData))));
                        is = new ByteArrayInputStream(reEncrypted.getBytes(StringDecoder2.decode(new byte[]{}, 31)));
                    } catch (Throwable t) {
                        is = new ByteArrayInputStream(encryptedData.getBytes(TextDecoder.decode(new byte[]{}, 244)));
                    }
                } else {
                    // No readable content from AssetLoader. An empty path, or one equal to the
                    // reserved value, opens a fixed bundled asset and parses it without decoding.
                    if (TextUtils.isEmpty(configPath) || configPath.equals(StringDecoder2.decode(new byte[]{}, 141))) {
                        is = context.getAssets().open(StringDecoder2.decode(new byte[]{}, 45));
                    } else {
                        // Otherwise it reads the named asset line by line. The line breaks are
                        // dropped before the two decoding passes, so the encoded text must not
                        // depend on them.
                        InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open(configPath));
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        StringBuffer sb = new StringBuffer();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line);
                        }
                        bufferedReader.close();
                        encryptedData = sb.toString();
                        String key = TextDecoder.decode(new byte[]{}, 94);
                        String v = new String(HttpResponse.decode(new String(HttpResponse.decode(encryptedData))));
                        LogHelper.logDebugDetail(key, StringDecoder2.decode(new byte[]{}, 13)+v);
                        is = new ByteArrayInputStream(v.getBytes(StringDecoder2.decode(new byte[]{}, 72)));
                    }
                }
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                try {
                    // refuse DOCTYPE declarations so no external entities are resolved
                    documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // parser does not support the feature
                }
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                // Any parse failure is caught by the outer handler, which returns silently and
                // leaves every field unchanged.
                Document document = documentBuilder.parse(is);
                Element dataElement = document.getDocumentElement();
                if(dataElement != null) {
                    NodeList dataList = dataElement.getChildNodes();
                    if(dataList != null) {
                        // Only element children of the root are stored, by tag name and full text
                        // content; text and comment nodes are skipped. If a tag repeats, the later
                        // element overwrites the earlier one.
                        for (int i = 0; i < dataList.getLength(); i++) {
                            if (dataList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                                getValueMap().put(dataList.item(i).getNodeName(), dataList.item(i).getTextContent());
                            }
                        }
                    }
                    // If the cached ID matches, clickable becomes true first. setClickable below
                    // then keeps it true unless the config gives an explicit value.
                    if(AdIdHelper.getCachedId().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 128))) {
                        clickable = true;
                    }
                    // splashMode is 0 only when the config value equals the compared string
                    // (ignoring case); every other value gives 1.
                    int splashShowResume = !getValueOrDefault(TextDecoder.decode(new byte[]{}, 19), "").equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 33)) ? 1 : 0;
                    setSplashMode(splashShowResume);
                    // Each boolean setting falls back to the field's current value when its key is
                    // missing or empty, so defaults from the declarations survive. Order matters:
                    // a NumberFormatException from any int or hex parse below jumps to the catch
                    // and skips every later setting.
                    setDefaultFlag(parseBooleanOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 126), ""), this.defaultFlag));
                    setHeadline(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 122), ""));
                    setSourceText(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 251), ""));
                    onMessage(getValueOrDefault(TextDecoder.decode(new byte[]{}, 252), ""));
                    setShowBrand(parseBooleanOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 85), ""), showBrand));
                    setShowTitle(parseBooleanOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 125), ""), showTitle));
                    setAutoplay2(parseBooleanOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 52), ""), autoplay));
                    setUseCache(parseBooleanOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 227), ""), useCache));
                    setHasPolicy(parseBooleanOrDefault(getValueOrDefault(TextDecoder.decode(new byte[]{}, 206), ""), hasPolicy));
                    setBackEnabled(parseBooleanOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 18), ""), backEnabled));
                    setClickable(parseBooleanOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 129), ""), clickable));
                    setEnabledAd(parseBooleanOrDefault(getValueOrDefault(TextDecoder.decode(new byte[]{}, 163), ""), enabledAd));
                    // When the key is missing, imageType defaults to 3000, not to the field's
                    // zero.
                    setImageType(parseIntOrDefault(getValueOrDefault(TextDecoder.decode(new byte[]{}, 35), ""), 3000));
                    // Falls back to the current timeout, which is 1000 ms unless it was changed
                    // before this call.
                    setTimeout(parseIntOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 172), ""), getInstance().getTimeout()));
                    onCodeChanged(parseIntOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 151), ""), 0));
                    setAdCount(parseIntOrDefault(getValueOrDefault(TextDecoder.decode(new byte[]{}, 42), ""), 0));
                    setAdStyle(parseIntOrDefault(getValueOrDefault(TextDecoder.decode(new byte[]{}, 53), ""), -1));
                    setImmersive(parseBooleanOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 15), ""), false));
                    setShowLayout(parseBooleanOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 200), ""), showLayout));
                    setShowCloseBtn(parseBooleanOrDefault(getValueOrDefault(TextDecoder.decode(new byte[]{}, 211), ""), showCloseBtn));
                    setFirstLine(getValueOrDefault(TextDecoder.decode(new byte[]{}, 132), ""));
                    setSubtitle(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 13), ""));
                    setBottomText(getValueOrDefault(TextDecoder.decode(new byte[]{}, 2), ""));
                    setSecondLine(getValueOrDefault(TextDecoder.decode(new byte[]{}, 200), ""));
                    setThirdLine(getValueOrDefault(TextDecoder.decode(new byte[]{}, 7), ""));
                    setChannel(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 151), ""));
                    // The colour is parsed as hex; the default is -16777216, opaque black.
                    setTextColor(parseHexOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 165), ""), -16777216));
                    setBottomMargin(parseIntOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 41), ""), -1));
                    setSplashShown(parseBooleanOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 234), ""), splashShown));
                    setFullscreen(parseBooleanOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 154), ""), fullscreen));
                    setHideOnLoad(parseBooleanOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 190), ""), hideOnLoad));
                    setSkipAllowed(parseBooleanOrDefault(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 226), ""), skipAllowed));
                    setTimeoutText(getValueOrDefault(TextDecoder.decode(new byte[]{}, 133), ""));
                    setCacheKey(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 31), ""));
                    onReserved(parseIntOrDefault(getValueOrDefault(TextDecoder.decode(new byte[]{}, 99), ""), 0));
                    onEvent(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 254), ""));
                    setLabel(getValueOrDefault(StringDecoder2.decode(new byte[]{}, 139), ""));
                    if (getValueOrDefault(StringDecoder2.decode(new byte[]{}, 253), "") != null) {
                        // split never returns null. A missing key gives "", which splits to one
                        // empty string, so itemList then holds a single empty entry.
                        String[] items = getValueOrDefault(StringDecoder2.decode(new byte[]{}, 232), "").split(TextDecoder.decode(new byte[]{}, 70));
                        if (items != null && items.length > 0) {
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < items.length; i++) {
                                list.add(items[i]);
                            }
                            setItemList(list);
                        }
                    }
                    // Passing null as the default tells an absent key apart from an empty one. If
                    // the key is absent, tags becomes an empty array; if it is present but empty,
                    // tags keeps its previous value.
                    if (getValueOrDefault(TextDecoder.decode(new byte[]{}, 33), null) != null) {
                        String tagValue = getValueOrDefault(StringDecoder2.decode(new byte[]{}, 84), "");
                        if (!TextUtils.isEmpty(tagValue)) {
                            setTags(tagValue.split(TextDecoder.decode(new byte[]{}, 193)));
                        }
                    } else {
                        setTags(new String[]{});
                    }
                }
            } catch (Exception e) {
                // Any failure while reading or parsing ends the load quietly; settings already
                // applied before the failure stay applied.
                return;
            }
        }
    }

    public boolean isShowBrand() {
        return showBrand;
    }

    public void setThirdLine(String thirdLine) {
        this.thirdLine = thirdLine;
    }

    public void setSplashMode(int splashMode) {
        this.splashMode = splashMode;
    }

    /**
     * Reads the hasPolicy flag that loadConfig sets through setHasPolicy.
     */
    public boolean isHasPolicy2() {
        return hasPolicy;
    }

    public void setShowBrand(boolean showBrand) {
        this.showBrand = showBrand;
    }

    public void onEvent(String str) {

    }
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public String getSecondLine() {
        return secondLine;
    }

    public void setAutoplay2(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public String getValueOrEmpty(String key) {
        // Unlike getValueOrDefault, this has no API-level check, and it returns a stored null
        // value as it is.
        return valueMap != null && valueMap.containsKey(key) ? valueMap.get(key) : "";
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setHasPolicy(boolean hasPolicy) {
        this.hasPolicy = hasPolicy;
    }
    /**
     * Chooses the text for the icon's dialog. For any type other than 2, or when type 2 matches
     * the configured mode, it uses the text stored in ConfigStore, falling back to the default
     * text. Type 2 falls back to a string resource when that text is empty or when the configured
     * mode differs. Example: type 2 with mode 1 returns the resource string, while type 1 with
     * nothing stored and no default returns an empty string, and the click handler then shows
     * nothing.
     */
    public String resolveText(Context context, int type)
    {
        String ss = TextDecoder.decode(new byte[]{}, 120)+type;
        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 68), ss);
        int configuredMode = StringDecoder.getInstance().getConfiguredMode();
        String ss2;
        if ((type != 2) || (configuredMode == type))
        {
            ss2 = ConfigStore.store().getString(StringDecoder2.decode(new byte[]{}, 210));
            if (TextUtils.isEmpty(ss2)) {
                ss2 = StringDecoder.getInstance().getDefaultText();
            }
            LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 54), TextDecoder.decode(new byte[]{}, 241)+ss2);
            if ((type != 2) || !TextUtils.isEmpty(ss2)) {
                return ss2;
            }
        }
        return context.getResources().getString(R.string.x6r);
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getBottomText() {
        return bottomText;
    }

    public String[] getTags() {
        return tags;
    }

    public String getHeadline() {
        return headline;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getThirdLine() {
        return thirdLine;
    }

    public void setSplashShown(boolean splashShown) {
        this.splashShown = splashShown;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public int getAdCount() {
        return adCount;
    }

    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    /**
     * Empty or null text gives the default. Non-numeric text throws NumberFormatException, which
     * in loadConfig stops every later setting from being applied.
     */
    public final int parseIntOrDefault(String str, int defaultVal) {
        return !TextUtils.isEmpty(str) ? Integer.parseInt(str) : defaultVal;
    }

    public void onFlagChanged(boolean z) {
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public String getSourceText() {
        return sourceText;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public void setDefaultFlag(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    /**
     * A value stored in ConfigStore wins and is parsed as a decimal int; non-numeric text throws
     * NumberFormatException. When nothing is stored, the value comes from ResponseListener. This
     * is read each time it is called, not cached, so createView and resolveText always see the
     * current stored value.
     */
    public int getConfiguredMode() {
        int value = 0;
        String keyValue = ConfigStore.store().getString(TextDecoder.decode(new byte[]{}, 224));
        if(TextUtils.isEmpty(keyValue)) {
            value = ResponseListener.getInstance().getDefaultValue();
        } else {
            value = Integer.parseInt(keyValue);
        }
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void onReserved(int paramInt) {}

    public void setEnabledAd(boolean enabledAd) {
        this.enabledAd = enabledAd;
    }
    public boolean isEnabledAd() {
        return enabledAd;
    }

    public int getImageType() {
        return imageType;
    }

    public String getAdPath() {
        return adPath;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }
}
