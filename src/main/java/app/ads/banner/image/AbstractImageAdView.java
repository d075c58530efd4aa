/*
 * An abstract ad view that shows one image ad. bindAd picks the first source that is available: a
 * ready view from downloader, then a cached thumbnail, then an image loaded from a URL; load
 * failures are reported. Once something is displayed it sets scheduleDownload, and refreshAd
 * checks that flag before repeating the overlay layout and the show report. The fields downloader,
 * bindDownloadProgress, refreshButtonState and showDialogForType come from the superclass and are
 * shared by every method. The four-argument constructor runs bindAd(null) right away when
 * isDownloading() is true.
 */
package app.ads.banner.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dw.wzsjkthk.vivo.R;

import java.util.List;

import sdk.ads.common.util.display.Dimens;
import sdk.ads.common.util.image.ImageLoader;
import app.asset.loader.LogHelper;
import sdk.ads.core.api.AdConfig;
import sdk.ads.core.api.AdManager;
import sdk.ads.core.api.ViewBinder;
import ads.video.view.overlay.AdContainer;
import sdk.ads.core.view.AdData;
import sdk.ads.core.view.AdViewListener;
import sdk.base.internal.crypt.strings.StringCipher;
import sdk.base.internal.crypt.strings.TextCipher;

public abstract class AbstractImageAdView extends StringDecoder {

    /**
     * Delegates with null attributes, ending in the four-argument constructor.
     */
    public AbstractImageAdView(@NonNull Context context, AdViewListener listener) {
        this(context,null,listener);
    }

    public void setTitleView(TextView titleView) {
        downloader.bindDownloadProgress(new AdData.AdOverlay() {
        });
    }

    @Override
    public void bindAd(ViewBinder viewBinder) {
        // A view that downloader supplies is used as is, with no image load. A View can have only
        // one parent, so it is first detached from any current one; addView would otherwise throw
        // IllegalStateException.
        View view = downloader.getView();
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            scheduleDownload = true;
            setMarker(view);
            return;
        }
        // The URL is the first non-empty entry of downloader.getItems(), or downloader.getUrl() if
        // there is none.
        String url = getPreferredLabel();
        // A cached thumbnail is drawn without reloading. This branch returns before showDialog, so
        // the show is reported only by a later refreshAd.
        if (downloader.getThumbnail() != null) {
            scheduleDownload = true;
            drawSnapshot(downloader.getThumbnail());
            return;
        }
        // With no URL, the failure goes to setLabel when getItems() is not -1. Otherwise it is
        // logged as an ERROR event.
        if (TextUtils.isEmpty(url)) {
            if (bindDownloadProgress.getItems() != -1) {
                bindDownloadProgress.setLabel(StringCipher.decode(new byte[]{}, 86), TextCipher.decode(new byte[]{}, 70),"","");
            } else {
                AdConfig.logDebug(bindDownloadProgress.getTitle(TextCipher.decode(new byte[]{}, 104)), AdConfig.Event.ERROR, bindDownloadProgress.getDescription());
            }
            return;
        }

        loadBitmap(url, new ImageLoader.LoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                // The callback can arrive after bindDownloadProgress has been cleared, so it
                // checks for null before any reporting.
                if(bindDownloadProgress == null){
                    LogHelper.logDebugDetail(StringCipher.decode(new byte[]{}, 109), StringCipher.decode(new byte[]{}, 96));
                    return;
                }

                if (bitmap == null) {
                    bindDownloadProgress.setLabel(TextCipher.decode(new byte[]{}, 120), StringCipher.decode(new byte[]{}, 194),"","");
                    return;
                }

                // A recycled bitmap cannot be drawn, so it is reported as a failure instead of
                // being cached.
                if (bitmap.isRecycled()) {
                    bindDownloadProgress.setLabel(StringCipher.decode(new byte[]{}, 184), StringCipher.decode(new byte[]{}, 228),"","");
                    return;
                }
                // The bitmap is cached first so that a later bindAd takes the thumbnail branch.
                // Then the flag is set, the image is drawn, overlays are laid out, and the show is
                // reported, as refreshAd does.
                downloader.setThumbnail(bitmap);
                scheduleDownload = true;
                drawSnapshot(bitmap);
                if(refreshButtonState != null) {
                    scheduleDownload(refreshButtonState.getPayload());
                }
                showDialog(viewBinder, getPayload());
            }

            @Override
            public void onLoadFailed(String url, String error) {
                if(bindDownloadProgress == null){
                    LogHelper.logDebugDetail(StringCipher.decode(new byte[]{}, 66), TextCipher.decode(new byte[]{}, 54));
                    return;
                }

                // Same split as the empty-URL case, but the loader's error text is passed to
                // setLabel.
                if (bindDownloadProgress.getItems() != -1)
                   bindDownloadProgress.setLabel(StringCipher.decode(new byte[]{}, 177), error,"","");
                else {
                    AdConfig.logDebug(bindDownloadProgress.getTitle(StringCipher.decode(new byte[]{}, 111)), AdConfig.Event.ERROR, bindDownloadProgress.getDescription());
                }
            }
        });
    }

    @Override
    public void scheduleDownload(AdContainer listener) {
        // The two layout steps are in separate try blocks, so a failure in the first still lets
        // layoutAd run. One such failure is a ClassCastException when the layout params are not
        // FrameLayout.LayoutParams.
        try {
            downloader.layoutWithOverlay(listener, showDialogForType, (FrameLayout.LayoutParams) listener.getView().getLayoutParams());
        } catch (Exception e) {
            LogHelper.logDebugWithThrowable(StringCipher.decode(new byte[]{}, 182), TextCipher.decode(new byte[]{}, 159), e);
        }
        try {
            // If the container's view is not a ViewGroup, the cast throws and the exception is
            // only logged.
            downloader.layoutAd((ViewGroup) listener.getView(), showDialogForType, listener.getView().getLayoutParams());
        } catch (Exception e) {
            LogHelper.logDebugWithThrowable(StringCipher.decode(new byte[]{}, 205), TextCipher.decode(new byte[]{}, 20), e);
        }
    }

    @Override
    public void showDialog(ViewBinder viewBinder, String parent) {
        // When bindDownloadProgress exists, it is logged and started. If getItems() is not -1,
        // dismissPending runs unless the title matches either of two fixed values, ignoring case.
        // If getItems() is -1, a SHOW event is logged instead.
        if(bindDownloadProgress != null){
            bindDownloadProgress.logVerbose();
            bindDownloadProgress.startDownload();
            if(bindDownloadProgress.getItems() != -1) {
                if(!TextCipher.decode(new byte[]{}, 135).equalsIgnoreCase(bindDownloadProgress.getTitle(StringCipher.decode(new byte[]{}, 157))) && !StringCipher.decode(new byte[]{}, 85).equalsIgnoreCase(bindDownloadProgress.getTitle(StringCipher.decode(new byte[]{}, 110)))){
                    bindDownloadProgress.dismissPending();
                }
            } else {
                AdConfig.logDebug(bindDownloadProgress.getTitle(TextCipher.decode(new byte[]{}, 1)), AdConfig.Event.SHOW, bindDownloadProgress.getDescription());
            }
        }
        // Exceptions from the binder or the manager are logged and not rethrown, so a reporting
        // failure never breaks display.
        try {
            // without a binder the shown ad is reported to the shared manager
            if (viewBinder != null) {
                viewBinder.bindAd(this, parent);
            } else {
                AdManager.getInstance().scheduleDownload(this, parent);
            }
        } catch (Exception e) {
            LogHelper.logDebugWithThrowable(StringCipher.decode(new byte[]{}, 26), TextCipher.decode(new byte[]{}, 23), e);
        }
    }

    public void loadBitmap(String url, ImageLoader.LoadCallback callback) {
        // Results come back through the callback built in bindAd.
        ImageLoader.sharedInstance().writeFile(getContext(), url, callback);
    }

    public void addSourceViews(LinearLayout container) {
        if(downloader == null) {
            return;
        }
        // mw is the fixed logo height. It scales the logo width and is also the default width
        // before the branch below.
        int mw = Dimens.decode(getContext(), 15);
        // The source label is added only when the payload is non-empty, and it goes before the
        // logo in the container.
        if (!TextUtils.isEmpty(downloader.getPayload())) {
            TextView tvSource = new TextView(getContext());
            tvSource.setId(R.id.tv_source);
            tvSource.setBackgroundColor(Color.parseColor(TextCipher.decode(new byte[]{}, 160)));
            tvSource.setText(downloader.getPayload());
            int padding =  Dimens.decode(getContext(), 5f);
            tvSource.setPadding(padding, 0, padding,0);
            tvSource.setGravity(Gravity.CENTER);
            tvSource.setTextColor(Color.WHITE);
            tvSource.setTextSize(10f);
            tvSource.setText(downloader.getPayload());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(tvSource, params);
        }
        ImageView imageView = new ImageView(getContext());
        int width = mw;
        if(downloader.getLogo() != null) {
            // keep the logo's aspect ratio at the fixed height
            width = downloader.getLogo().getWidth() * mw / downloader.getLogo().getHeight();
            imageView.setImageBitmap(downloader.getLogo());
        } else {
            // Without a logo, the bundled drawable is shown at a width of Dimens.decode(30),
            // against the height of Dimens.decode(15).
            width = Dimens.decode(getContext(), 30);
            imageView.setImageResource(R.drawable.ypy);
        }
        imageView.setId(R.id.rpy);
        LinearLayout.LayoutParams infoLayout = new LinearLayout.LayoutParams(width, Dimens.decode(getContext(), 15));
        infoLayout.leftMargin = Dimens.decode(getContext(), 10);
        container.addView(imageView, infoLayout);
    }

    public ImageView createImageView(Context context, Bitmap thumbnail) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the view and crops the overflow. Without a thumbnail, a solid
        // background color is shown instead.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(StringCipher.decode(new byte[]{}, 215));
        if (thumbnail != null) imageView.setImageBitmap(thumbnail);
        else imageView.setBackgroundColor(Color.parseColor(StringCipher.decode(new byte[]{}, 105)));
        return imageView;
    }

    public int resolveTimeout(AdConfig index) {
       // Example: -1 returns 1000, while 0 is returned as 0, since only negative values fall back.
       int timeout = index.getTimeout(StringCipher.decode(new byte[]{}, 162));
       // negative means unset; fall back to 1000
       if (timeout < 0) return 1000;
       return timeout;
    }

    @Override
    public void refreshAd(ViewBinder viewBinder) {
        // Until bindAd has displayed something, refresh does nothing. After that it repeats the
        // overlay layout and the show report.
        if(scheduleDownload){
            if(refreshButtonState != null) {
                scheduleDownload(refreshButtonState.getPayload());
            }
            showDialog(viewBinder, getPayload());
        }
    }


    /**
     * Example: items ["", null, "b"] returns "b". A null, empty or all-blank list falls back to
     * downloader.getUrl(), and a null downloader gives null.
     */
    public String getPreferredLabel() {
        if(downloader != null) {
            List<String> items = downloader.getItems();
            if(items != null && items.size() > 0){
                for (int i = 0; i < items.size(); i++) {
                    if (!TextUtils.isEmpty(items.get(i))) {
                        return items.get(i);
                    }
                }
            }
            return downloader.getUrl();
        }
        return null;
    }

    public AbstractImageAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdViewListener overly) {
        // Passes 0 as layoutId.
        this(context, attrs, 0, overly);
    }

    /**
     * @param context  The context.
     * @param attrs    An attribute set.
     */
    public AbstractImageAdView(@NonNull Context context, @Nullable AttributeSet attrs, int layoutId, AdViewListener overly) {
        // The superclass must run first so the shared fields exist before bindAd uses them. Called
        // with a null binder, bindAd's show report goes through AdManager.
        super(context, attrs, layoutId, overly);
        if (isDownloading()) {
            bindAd(null);
        }
    }
}
