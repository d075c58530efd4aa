/*
 * Holds one ad's data (texts, bitmaps, a payload, a list of item strings), the AdEvent player that
 * reports and plays it, and the listeners a host registers. Both layout methods work the same way:
 * they pass the views and params to the registered layout listener, then, if a player with an id
 * other than -1 is set, send one tracking event and call play(). release() resets the player,
 * drops or recycles what the container holds and finally clears the player.
 */
package ads.video.view.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ads.core.util.text.codec.StringDecoder;
import ads.core.util.text.codec.TextDecoder;
import app.asset.loader.LogHelper;
import ads.base.AdEvent;

public class AdContainer {
    /**
     * Drives tracking and playback; when it is null or its id is -1, the layout methods only
     * notify their listener.
     */
    public AdEvent player;
    public View view;
    public Bitmap thumbnail;
    public Bitmap cover;
    public String description;
    public String url;
    public String title;
    public String caption;
    public String label;
    public String name;
    public Object payload;
    public AdTag adTag;
    /**
     * Starts as an empty list so items can be appended at once; release() clears it and sets it to
     * null, after which getItems() returns null.
     */
    public List<String> items = new ArrayList<>();
    public GroupLayoutListener groupLayoutListener;
    public ChildLayoutListener childLayoutListener;
    public VideoAdListener videoAdListener;
    public AdMarker adMarker;

    public AdContainer() {
    }

    /**
     * Only the player is stored; the context is not kept.
     */
    public AdContainer(Context context, AdEvent player) {
        this.player = player;
    }

    public AdEvent getPlayer() {
        return player;
    }

    public View getView() {
        return view;
    }

    public void layoutAd(ViewGroup adContainer, List<View> viewsWithOptions, ViewGroup.LayoutParams params) {
        // The params must be a FrameLayout.LayoutParams; any other subclass throws
        // ClassCastException before a listener is called.
        layoutWithParams(adContainer, viewsWithOptions, (FrameLayout.LayoutParams) params);
    }

    public String getDescription() {
        return description;
    }

    public List<String> getItems() {
        return items;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public void setMarker(AdMarker adMarker) {
        this.adMarker = adMarker;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public void layoutWithParams(ViewGroup adContainer, List<View> viewsWithOptions, FrameLayout.LayoutParams params) {
        // The listener runs before the player is told, so its layout work is done before play() is
        // called.
        if (groupLayoutListener != null) {
            groupLayoutListener.onGroupLayout(adContainer, viewsWithOptions, params);
        }

        // Report the layout to the player and start playback
        if (player != null && player.getId() != -1) {
            String event;
            String detail;
            // isReady() only chooses which event and detail pair is sent; play() follows in both
            // branches.
            if (player.isReady()) {
                event = StringDecoder.decode(new byte[]{}, 142);
                detail = TextDecoder.decode(new byte[]{}, 23);
            } else {
                event = StringDecoder.decode(new byte[]{}, 57);
                detail = TextDecoder.decode(new byte[]{}, 29);
            }
            player.track(event, detail);
            player.play();
        }
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    /**
     * The player is reset first, then references are dropped, and player.clear() runs last.
     */
    public void release() {
        if (player != null) {
            player.reset();
        }

        LogHelper.logDebugDetail(TextDecoder.decode(new byte[]{}, 42),
                StringDecoder.decode(new byte[]{}, 188));

        // The isRecycled() check skips the recycle() call when the bitmap is already recycled, for
        // example on a second release(); cover is only dropped, not recycled.
        if ((thumbnail != null) && (!thumbnail.isRecycled())) {
            thumbnail.recycle();
        }
        thumbnail = null;
        cover = null;

        if (payload != null) {
            payload = null;
        }

        if (items != null) {
            items.clear();
            items = null;
        }

        if (adTag != null) {
            adTag = null;
        }

        if (groupLayoutListener != null) {
            groupLayoutListener = null;
        }

        if (adMarker != null) {
            adMarker = null;
        }

        if (videoAdListener != null) {
            videoAdListener = null;
        }

        // The player reference itself is kept, so getPlayer() still returns it after release().
        if (player != null) {
            player.clear();
        }

        if (view != null) {
            view = null;
        }
    }

    public String getCaption() {
        return caption;
    }

    /**
     * Matches layoutWithParams, except that it takes an AdOverlay, calls the child listener and
     * sends a different event pair.
     */
    public void layoutWithOverlay(AdOverlay adOverlay, List<View> viewsWithOptions, FrameLayout.LayoutParams params) {
        if (childLayoutListener != null) {
            childLayoutListener.onChildLayout(adOverlay, viewsWithOptions, params);
        }

        // Report the layout to the player and start playback
        if (player != null && player.getId() != -1) {
            String event;
            String detail;
            if (player.isReady()) {
                event = StringDecoder.decode(new byte[]{}, 81);
                detail = StringDecoder.decode(new byte[]{}, 37);
            } else {
                event = TextDecoder.decode(new byte[]{}, 253);
                detail = StringDecoder.decode(new byte[]{}, 171);
            }
            player.track(event, detail);
            player.play();
        }
    }

    public interface GroupLayoutListener {
        void onGroupLayout(ViewGroup adContainer, List<View> viewsWithOptions, FrameLayout.LayoutParams params);
    }

    public interface ChildLayoutListener {
        void onChildLayout(AdOverlay adOverlay, List<View> viewsWithOptions, FrameLayout.LayoutParams params);
    }

    /**
     * Stored in videoAdListener and read through OverlayLayout's getters; release() drops it.
     */
    public interface VideoAdListener {
        void onVideoAdStartPlay();

        void onVideoAdError(int errorCode, String errorMessage);

        void onVideoLoad();

        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();
    }

    /** 模板控制广告视频的播放 */
    public interface MediaCallback {
        void pause();

        void resume();
    }

    /** 模板关闭广告 */
    public interface ActionCallback {
        void close();
    }

    /**
     * Marker type with no methods, set through setMarker() and dropped by release().
     */
    public interface AdMarker {
    }

    public interface AdTag {
    }
}
