/*
 * Extends AdContainer with setters that fill its inherited fields, plus two template callbacks for
 * pausing or resuming the ad video and for closing the ad. Several members are aliases: setSource
 * stores into payload, setExpressView stores into view, getType reads caption, and three getters
 * return the same video listener. Fields and listeners are meant to be set before the inherited
 * layout methods and release() are called.
 */
package ads.video.view.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ads.base.AdEvent;

public class OverlayLayout extends AdContainer {
    /**
     * release() in AdContainer does not clear these two callbacks, so they outlive it.
     */
    public MediaCallback mediaCallback;
    public ActionCallback actionCallback;

    public OverlayLayout(Context context, AdEvent player) {
        super(context, player);
    }

    public AdEvent getCurrentPlayer() {
        return player;
    }

    @Override
    public View getView() {
        return view;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Object getPayload() {
        return payload;
    }

    /**
     * Read by layoutWithParams() before it reports to the player.
     */
    public void setGroupLayoutListener(GroupLayoutListener listener) {
        this.groupLayoutListener = listener;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 素材的种类（图片、多图、视频），加载时记在 caption 里
     */
    public String getType() {
        return caption;
    }

    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * The source string is stored as the payload, so getPayload() returns it typed as Object.
     */
    public void setSource(String source) {
        setPayload(source);
    }

    public void setExpressView(View view) {
        setView(view);
    }

    /**
     * This getter, getListener() and getVideoAdListener() all return the same field.
     */
    public VideoAdListener getVideoListener() {
        return videoAdListener;
    }

    public VideoAdListener getListener() {
        return videoAdListener;
    }

    public VideoAdListener getVideoAdListener() {
        return videoAdListener;
    }

    /**
     * Read by layoutWithOverlay() before it reports to the player.
     */
    public void setChildLayoutListener(ChildLayoutListener listener) {
        this.childLayoutListener = listener;
    }

    public void setCover(Bitmap cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Appends in order and keeps duplicates; it needs items to be non-null, which holds until
     * release().
     */
    public void addItems(List<String> options) {
        items.addAll(options);
    }
}
