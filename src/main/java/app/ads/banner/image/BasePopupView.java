/*
 * Abstract FrameLayout base for a popup built from an OverlayLayout config, whose pages supply the
 * AdEvent that the popup reports through. The constructor keeps the config and, only when it has
 * pages, takes that event and calls the subclass's initView. show checks that the event exists and
 * that the view has no parent, then hands the ad data to the subclass's postDownload. dismiss
 * always runs dismissWithCode(1), which stops the animator, empties the view, notifies the close
 * listener, reports through the event and drops the config, listener, content layer and event
 * references. Subclasses supply layout, snapshot drawing and overlay binding.
 */
package app.ads.banner.image;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ads.base.AdEvent;
import ads.base.NativeAdBridge3;
import ads.video.view.overlay.AdOverlay;
import ads.video.view.overlay.OverlayLayout;
import app.asset.loader.LogHelper;
import app.ads.sdk.common.ui.ActivityLauncher;
import app.core.util.text.codec.StringDecoder;
import app.core.util.text.codec.StringDecoder2;

public abstract class BasePopupView extends FrameLayout implements PopupController {
    public OverlayLayout popupConfig;
    public ActivityStartHook closeListener;
    public Bitmap snapshot;
    /**
     * Cleared on every dismissal, whatever the code.
     */
    public List<View> childViews = new ArrayList<>();
    public AdEvent pageTransaction;
    public Animator animator;
    public List<AdEvent> pageTransactions;
    public AdOverlay.Builder contentLayer;
    public boolean dismissed;
    public List<OverlayLayout> popupConfigs;

    public BasePopupView(@NonNull Context context, OverlayLayout popupConfig) {
        this(context, null, popupConfig);
    }

    public BasePopupView(@NonNull Context context, @Nullable AttributeSet attrs, OverlayLayout popupConfig) {
        this(context, attrs, 0, popupConfig);
    }

    /**
     * initView runs inside this constructor, so a subclass's own field initializers have not run
     * yet when it is called.
     */
    public BasePopupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, OverlayLayout popupConfig) {
        super(context, attrs, defStyleAttr);
        this.popupConfig = popupConfig;
        // With no config or no pages, initView is skipped and pageTransaction stays null, so a
        // later show logs and returns without posting.
        if (popupConfig == null || popupConfig.getPages() == null) return;
        this.popupConfig = popupConfig;
        this.pageTransaction = popupConfig.getPages();
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setCloseListener(ActivityStartHook listener) {
        closeListener = listener;
    }

    // code 1 additionally notifies listeners and releases the popup's references
    public void dismissWithCode(int code) {
        // Each cleanup step has its own try block, so an exception in one is logged and the later
        // steps still run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception ex) {
            LogHelper.logDebugWithThrowable(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 113), ex);
        }
        try {
            removeAllViews();
            ActivityLauncher.showDialog(this);
            childViews.clear();
        } catch (Exception ex) {
            LogHelper.logDebugWithThrowable(StringDecoder.decode(new byte[]{}, 237), StringDecoder2.decode(new byte[]{}, 153), ex);
        }

        // The reference is dropped only when the bitmap has not already been recycled.
        if (snapshot != null && !snapshot.isRecycled()) {
            snapshot = null;
        }

        if (code == 1) {
            try {
                // The listener fires before the event is committed and before any reference is
                // nulled, so it can still read this popup's state.
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (pageTransaction != null) {
                    // An event with a real id is committed. An id of -1 instead records three
                    // separate actions against the event's container id. In both cases the event
                    // is cleared afterwards.
                    if (pageTransaction.getId() != -1) {
                        pageTransaction.commit();
                    } else {
                        AdEvent.add(pageTransaction.findFragment(StringDecoder2.decode(new byte[]{}, 29)), AdEvent.Action.postDownload, pageTransaction.getContainerId());
                        AdEvent.add(pageTransaction.findFragment(StringDecoder2.decode(new byte[]{}, 97)), AdEvent.Action.refreshButtonState, pageTransaction.getContainerId());
                        AdEvent.add(pageTransaction.findFragment(StringDecoder2.decode(new byte[]{}, 26)), AdEvent.Action.scheduleDownload, pageTransaction.getContainerId());
                    }
                    pageTransaction.clear();
                }
            } catch (Exception ex) {
                LogHelper.logDebugWithThrowable(StringDecoder2.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 111), ex);
            }
            try {
                // After this block, pageTransaction is null, so a later show on the same instance
                // returns early.
                if (popupConfig != null) {
                    popupConfig.dismiss();
                    popupConfig = null;
                }
                closeListener = null;
                contentLayer = null;
                pageTransaction = null;
            } catch (Exception ex) {
                LogHelper.logDebugWithThrowable(StringDecoder2.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 65), ex);
            }
        }
    }

    @Override
    public void show(NativeAdBridge3 nativeAdBridge3) {
        if (pageTransaction == null) {
            LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 53));
            return;
        }
        // A view that already has a parent is not attached a second time. The event is marked
        // through attach, and postDownload is skipped.
        if (getParent() != null) {
            LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 203) + this);
            pageTransaction.attach(StringDecoder2.decode(new byte[]{}, 189), StringDecoder2.decode(new byte[]{}, 87), "", "");
            return;
        }
        postDownload(nativeAdBridge3);
    }

    @Override
    public void dismiss() {
        // Always takes the full path: listener, event reporting and release of references.
        dismissWithCode(1);
    }

    @Override
    public void onClick() {
    }

    public abstract boolean canDismiss();

    /**
     * Called by show only when the event exists and the view is not yet attached.
     */
    public abstract void postDownload(NativeAdBridge3 nativeAdBridge3);

    public abstract void addContentView(View view);

    public abstract void drawSnapshot(Bitmap snapshot);

    public abstract void bindOverlay(AdOverlay layer);

    public abstract String getPageName();

    /**
     * Called from the constructor, and only when the config has pages.
     */
    public abstract void initView();

    public abstract void checkUpdate(NativeAdBridge3 predicate);

    public abstract void dialogType(NativeAdBridge3 popupConfig, String entityId);
}
