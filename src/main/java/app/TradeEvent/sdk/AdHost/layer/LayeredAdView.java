/*
 * Builds a layered ad container and positions its layers from a JSON layout description. initViews
 * creates a body frame, a title view and a text content view, stacks them in one summary frame,
 * gives them resource ids and binds those ids into a ConfigStore. loadContent then reads the
 * layout JSON from fallbackList, takes the bounding box of all three rectangles to size and place
 * this view, and offsets each layer inside it. Finally it attaches the close button to the body
 * and registers the layers in trackedViews, so initViews must run before loadContent.
 */
package app.TradeEvent.sdk.AdHost.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dw.wzsjkthk.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.TradeEvent.common.util.log.Logger2;
import app.TradeEvent.sdk.AdHost.AdConfig;
import app.TradeEvent.sdk.AdHost.OfflineSyncManager;
import app.TradeEvent.sdk.AdHost.base.AdViewBase;
import app.guard.text.codec.impl.AltStringDecoder;
import app.guard.text.codec.impl.StringDecoder;

/* 按 JSON 布局定位各层子视图的容器 */
public class LayeredAdView extends AdViewBase {
    /**
     * Text layer. It stays transparent unless the second style entry supplies a background colour.
     */
    public TextView adContentView;
    /**
     * Horizontal close container, later pinned to the bottom-right corner of bodyView.
     */
    public LinearLayout closeButton;
    /**
     * Plain view whose size and background come entirely from the first style entry.
     */
    public View titleView;
    /**
     * Layer that receives the ad image or content view through addImage and addContent.
     */
    public FrameLayout bodyView;
    /**
     * Common parent of all three layers, added to this view at wrap_content size.
     */
    public FrameLayout summaryView;

    public LayeredAdView(Context context, AdConfig adConfig) {
        super(context, adConfig);
        // Logs the supplied config under decoded tag and prefix strings.
        Logger2.put(StringDecoder.decode(new byte[]{ }, 251), AltStringDecoder.decode(new byte[]{ }, 238) + adConfig);
    }

    @Override
    public void initViews() {
        bodyView = new FrameLayout(this.getContext());
        titleView = new View(this.getContext());
        adContentView = new TextView(this.getContext());
        summaryView = new FrameLayout(this.getContext());
        closeButton = new LinearLayout(this.getContext());
        closeButton.setOrientation(LinearLayout.HORIZONTAL);

        // Adding order sets z-order, so bodyView is at the bottom and adContentView is drawn on
        // top.
        summaryView.addView(bodyView);
        summaryView.addView(titleView);
        summaryView.addView(adContentView);
        this.addView(summaryView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // These ids must match the ones bound into the ConfigStore below, since it locates the
        // layers by id inside summaryView.
        bodyView.setId(R.id.l30);
        titleView.setId(R.id.dpz);
        adContentView.setId(R.id.o6l);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        adContentView.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setId(R.id.y1p);
        OfflineSyncManager.ConfigStore adConfig = new OfflineSyncManager.ConfigStore(summaryView);
        adConfig.bindContent(R.id.o6l);
        adConfig.bindBody(R.id.l30);
        adConfig.bindClose(R.id.y1p);
        this.configStore = adConfig;
    }

    @Override
    public boolean loadContent() {
        try {
            // Layout JSON is looked up in fallbackList under a decoded key; a JSONException from
            // here or from parsing skips all positioning but not the close-button setup.
            String adData = fallbackList.get(StringDecoder.decode(new byte[]{ }, 127));
            JSONObject adObject = new JSONObject(adData);
            Logger2.put(AltStringDecoder.decode(new byte[]{ }, 89), AltStringDecoder.decode(new byte[]{ }, 100) + adData);
            JSONObject def = adObject.optJSONObject(StringDecoder.decode(new byte[]{ }, 9));
            JSONArray list = adObject.optJSONArray(StringDecoder.decode(new byte[]{ }, 4));

            // Positioning runs only when the style array is non-empty and the body rectangle
            // object exists; otherwise the layers keep their default params.
            if (null != list && list.length() > 0 && null != def) {
                final JSONObject defTitleStyle = list.optJSONObject(0);
                JSONObject defContentStyle = null;
                // A second style entry describes the content layer; with only one entry, the
                // content layer reuses the title geometry.
                if (list.length() > 1) {
                    defContentStyle = list.optJSONObject(1);
                    if(defContentStyle != null){
                        String bgColor = defContentStyle.optString(StringDecoder.decode(new byte[]{ }, 68));
                        // The colour is applied only when it is non-empty and contains the decoded
                        // marker, which guards Color.parseColor against bare values.
                        if (!TextUtils.isEmpty(bgColor) && bgColor.contains(AltStringDecoder.decode(new byte[]{ }, 136)) ) {
                            adContentView.setBackgroundColor(Color.parseColor(bgColor));
                        }
                    }
                }

                String bgColor = defTitleStyle.optString(StringDecoder.decode(new byte[]{ }, 245));
                if (!TextUtils.isEmpty(bgColor) && bgColor.contains(StringDecoder.decode(new byte[]{ }, 194)) ) {
                    titleView.setBackgroundColor(Color.parseColor(bgColor));
                }

                // The first two values are treated as a top-left origin and the next two as width
                // and height, as the sums below show.
                int defTitleX = defTitleStyle.optInt(AltStringDecoder.decode(new byte[]{ }, 85));
                int defTitleY = defTitleStyle.optInt(StringDecoder.decode(new byte[]{ }, 79));
                int remTitleX = defTitleStyle.optInt(StringDecoder.decode(new byte[]{ }, 110));
                int remTitleY = defTitleStyle.optInt(AltStringDecoder.decode(new byte[]{ }, 98));

                // Right and bottom edges are origin plus size, used to find the union box.
                int defTitleRight = defTitleX + remTitleX;
                int defTitleBottom = defTitleY + remTitleY;
                int defCntRight = defTitleRight;
                int defCntBottom = defTitleBottom;
                int defCntX = defTitleX;
                int defCntY = defTitleY;
                int remCntX = remTitleX;
                int remCntY = remTitleY;

                if (defContentStyle != null) {
                    defCntX = defContentStyle.optInt(StringDecoder.decode(new byte[]{ }, 72));
                    defCntY = defContentStyle.optInt(AltStringDecoder.decode(new byte[]{ }, 84));
                    remCntX = defContentStyle.optInt(AltStringDecoder.decode(new byte[]{ }, 118));
                    remCntY = defContentStyle.optInt(StringDecoder.decode(new byte[]{ }, 83));
                    defCntRight = defCntX + remCntX;
                    defCntBottom = defCntY + remCntY;
                }

                // Rectangle of the body layer, taken from the separate object rather than the
                // style array.
                int defContentX = def.optInt(AltStringDecoder.decode(new byte[]{ }, 116));
                int defContentY = def.optInt(StringDecoder.decode(new byte[]{ }, 111));
                int remContentX = def.optInt(AltStringDecoder.decode(new byte[]{ }, 215));
                int remContentY = def.optInt(StringDecoder.decode(new byte[]{ }, 153));

                int defContentRight = defContentX + remContentX;
                int defContentBottom = defContentY + remContentY;
                // Union of the three rectangles. Example: title (10,20, 100x50) with content
                // defaulting to it, and body (0,40, 200x100), give left 0, top 20, right 200 and
                // bottom 140, so the box is 200x120.
                int leftMostX = Math.min(Math.min(defTitleX, defCntX), defContentX);
                int topMostY = Math.min(Math.min(defTitleY, defCntY), defContentY);
                int rightMostX = Math.max(Math.max(defTitleRight, defCntRight), defContentRight);
                int bottomMostY = Math.max(Math.max(defTitleBottom, defCntBottom), defContentBottom);
                int spaceXToSplit = rightMostX - leftMostX;
                int spaceYToSplit = bottomMostY - topMostY;

                // 整体容器重新定位
                FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(spaceXToSplit, spaceYToSplit);
                // This view is placed at the union's corner, so with the example above it sits at
                // (0,20).
                adContainerParams.topMargin = topMostY;
                adContainerParams.leftMargin = leftMostX;
                this.setLayoutParams(adContainerParams);

                // 标题重定位
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(remTitleX, remTitleY);
                // Child margins are made relative to the union corner; the example title gets left
                // 10 and top 0.
                params.topMargin = defTitleY - topMostY;
                params.leftMargin = defTitleX - leftMostX;
                titleView.setLayoutParams(params);

                // 内容层重定位
                params = new FrameLayout.LayoutParams(remCntX, remCntY);
                // Content layer offsets use its own origin, or the title's origin when there was
                // no second style entry.
                params.topMargin = defCntY - topMostY;
                params.leftMargin = defCntX - leftMostX;
                adContentView.setLayoutParams(params);

                // 整图重定位
                params = new FrameLayout.LayoutParams(remContentX, remContentY);
                // In the example the body layer gets left 0 and top 20 inside the container.
                params.topMargin = defContentY - topMostY;
                params.leftMargin = defContentX - leftMostX;
                bodyView.setLayoutParams(params);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even when the JSON was missing or failed to parse, so the close control is always
        // attached.
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Adding the button to bodyView keeps it inside the body rectangle rather than the whole
        // union box.
        bodyView.addView(closeButton, closeParams);
        this.attachCloseButton(closeButton);
        // All three layers are registered with the base class's tracked list after positioning.
        this.trackedViews.add(titleView);
        this.trackedViews.add(bodyView);
        this.trackedViews.add(adContentView);
        return true;
    }

    @Override
    public String getLayoutType() {
        // Layout type name is produced by the decoder rather than held as a literal.
        return AltStringDecoder.decode(new byte[]{ }, 239);
    }

    @Override
    public void addContent(View view) {
        // Content fills bodyView, so its size follows the body rectangle set in loadContent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.bodyView.addView(view, params);
    }

    @Override
    public void addImage(Bitmap bitmap) {
        // Each call adds a new ImageView to bodyView, all with the same id, and FIT_CENTER keeps
        // the bitmap's aspect ratio.
        ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.sil);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.bodyView.addView(imageView, params);
    }
}
