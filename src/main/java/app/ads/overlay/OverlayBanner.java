/*
 * Builds an image-and-text overlay ad view whose children are positioned from a JSON layout
 * config. initView creates a background view, a text label, a badge frame and a horizontal row,
 * nests the first three in contentFrame and hands their ids to an AdOverlay.Builder. canDismiss
 * reads the config through bindDownloadProgress, sizes this view to the bounding box of the image,
 * text and container rectangles, and places each child at its offset inside that box.
 * addContentView and drawSnapshot put their view into badgeFrame, so they rely on initView having
 * created it.
 */
package app.ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dw.wzsjkthk.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.manager.SyncService.LogHelper;
import ads.video.view.overlay.AdOverlay;
import ads.video.view.overlay.OverlayLayout;
import app.ads.banner.image.AbstractImageAdView;
import app.base.common.text.codec.StringDecoder;
import app.base.common.text.codec.StringDecoder2;

/**
 * 贴片广告-【文字+图片】
 */
public class OverlayBanner extends AbstractImageAdView {
    // 图片素材内容
    public FrameLayout badgeFrame;
    /**
     * Takes the image entry's background color and rectangle; initView starts it transparent.
     */
    public View backgroundView;
    // 文字标签内容
    public TextView labelView;
    // 内容布局
    public FrameLayout contentFrame;

    /**
     * Horizontal row that canDismiss attaches to the bottom-right of badgeFrame and then passes to
     * configureRow.
     */
    public LinearLayout rowLayout;


    public OverlayBanner(@NonNull Context context, OverlayLayout parent) {
        super(context, parent);
        LogHelper.logDebug(StringDecoder.name(new byte[]{}, 50)
                , StringDecoder.name(new byte[]{}, 237) + parent);
    }

    @Override
    public boolean canDismiss() {
        try {
            // Malformed config text makes the JSONObject constructor throw JSONException, which
            // skips all layout below but still reaches the row and drawBanner steps.
            String configInfo = bindDownloadProgress.read(StringDecoder.name(new byte[]{}, 196));
            JSONObject layout = new JSONObject(configInfo);
            LogHelper.logDebug(StringDecoder.name(new byte[]{}, 143),
                    StringDecoder.name(new byte[]{}, 183) + configInfo);

            JSONObject container = layout.optJSONObject(StringDecoder.name(new byte[]{}, 125));
            // Index 0 of this array is the image entry, and an optional index 1 is the text entry;
            // layout runs only when the array is non-empty and the container object exists.
            JSONArray adMainInfo = layout.optJSONArray(StringDecoder2.name(new byte[]{}, 106));

            // 存在 配置、素材内容，继续执行
            if (adMainInfo != null && adMainInfo.length() > 0 && container != null) {
                JSONObject image = adMainInfo.optJSONObject(0);
                // 解析文本内容的配置位置，若存在
                JSONObject text;
                if (adMainInfo.length() > 1) {
                    text = adMainInfo.optJSONObject(1);
                    // 文字背景内容
                    if (text != null) {
                        String textBgColor = text.optString(StringDecoder.name(new byte[]{}, 228));
                        // The color is applied only when the string is non-empty and contains the
                        // checked substring; Color.parseColor throws IllegalArgumentException for
                        // an unknown format, and this method does not catch it.
                        if (!TextUtils.isEmpty(textBgColor) && textBgColor.contains(StringDecoder.name(new byte[]{}, 134))) {
                            labelView.setBackgroundColor(Color.parseColor(textBgColor));
                        }
                    }
                } else {
                    // With a single array entry there is no text rectangle, so the branch below
                    // copies the image rectangle.
                    text = null;
                }

                String imageBgColor = image.optString(StringDecoder2.name(new byte[]{}, 51));
                if (!TextUtils.isEmpty(imageBgColor) && imageBgColor.contains(StringDecoder2.name(new byte[]{}, 180))) {
                    backgroundView.setBackgroundColor(Color.parseColor(imageBgColor));
                }

                // optInt yields 0 for a missing or non-numeric key, so an absent field places or
                // sizes that rectangle at zero.
                int imageX = image.optInt(StringDecoder2.name(new byte[]{}, 59));
                int imageY = image.optInt(StringDecoder2.name(new byte[]{}, 144));
                int imageWidth = image.optInt(StringDecoder.name(new byte[]{}, 29));
                int imageHeight = image.optInt(StringDecoder2.name(new byte[]{}, 167));

                // Right and bottom edges are origin plus size, e.g. x 10 with width 100 gives
                // right 110.
                int right1 = imageWidth + imageX;
                int bottom1 = imageHeight + imageY;

                int textX;
                int textY;
                int right2;
                int bottom2;
                int textHeight;
                int textWidth;
                // 设置文字位置以及宽高
                if (text != null) {
                    textX = text.optInt(StringDecoder.name(new byte[]{}, 202));
                    textY = text.optInt(StringDecoder.name(new byte[]{}, 6));
                    textWidth = text.optInt(StringDecoder2.name(new byte[]{}, 195));
                    textHeight = text.optInt(StringDecoder2.name(new byte[]{}, 40));
                    right2 = textWidth + textX;
                    bottom2 = textHeight + textY;
                } else {
                    // 若文字不存在，则等于图片的位置与宽高
                    textX = imageX;
                    textHeight = imageHeight;
                    textWidth = imageWidth;
                    right2 = right1;
                    textY = imageY;
                    bottom2 = bottom1;
                }

                // 容器位置与宽高
                int logoLeft = container.optInt(StringDecoder2.name(new byte[]{}, 111));
                int logoTop = container.optInt(StringDecoder.name(new byte[]{}, 176));
                int logoWidth = container.optInt(StringDecoder2.name(new byte[]{}, 40));
                int logoHeight = container.optInt(StringDecoder2.name(new byte[]{}, 151));

                // Bounding box of all three rectangles, e.g. image (10,20,100x50), text
                // (0,80,60x30), container (40,0,80x40) give left 0, top 0, right
                // max(110,60,120)=120, bottom max(70,110,40)=110.
                int minX = Math.min(Math.min(imageX, textX), logoLeft);
                int minTop = Math.min(Math.min(imageY, textY), logoTop);

                int left3 = minX;
                int top3 = minTop;
                int right3 = Math.max(Math.max(right1, right2), logoWidth + logoLeft);
                int bottom3 = Math.max(Math.max(bottom1, bottom2), logoHeight + logoTop);

                // This view becomes exactly the box size, 120x110 in the example, and its margins
                // place it at the box's top-left corner in the parent.
                FrameLayout.LayoutParams lp0 = new FrameLayout.LayoutParams(right3 - left3, bottom3 - top3);

                lp0.topMargin = top3;
                lp0.leftMargin = left3;
                this.setLayoutParams(lp0);

                // Child margins are offsets from the box origin, so in the example the background
                // view sits 10 from the left and 20 from the top.
                FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                lp1.topMargin = imageY - top3;
                lp1.leftMargin = imageX - left3;

                backgroundView.setLayoutParams(lp1);

                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(textWidth, textHeight);
                lp2.topMargin = textY - top3;
                lp2.leftMargin = textX - left3;
                labelView.setLayoutParams(lp2);

                // badgeFrame takes the container rectangle, so any content or snapshot added to it
                // fills that area.
                FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(logoWidth, logoHeight);
                lp3.topMargin = logoTop - top3;
                lp3.leftMargin = logoLeft - left3;
                badgeFrame.setLayoutParams(lp3);
            }
        } catch (JSONException e) {
            // On a parse error the children keep whatever layout params they already had.
            e.printStackTrace();
        }

        // The row is pinned to the bottom-right corner of badgeFrame and sized to its own content.
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        badgeFrame.addView(rowLayout, lp3);
        configureRow(rowLayout);

        // drawBanner receives the background, badge and label views in that order, and the method
        // returns true on every path that completes.
        drawBanner.add(backgroundView);
        drawBanner.add(badgeFrame);
        drawBanner.add(labelView);

        return true;
    }

    @Override
    public String getPageName() {
        // Returns a fixed string from StringDecoder.
        return StringDecoder.name(new byte[]{}, 176);
    }


    @Override
    public void initView() {
        badgeFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        labelView = new TextView(getContext());

        contentFrame = new FrameLayout(getContext());

        rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);


        // FrameLayout draws children in add order, so badgeFrame is at the bottom, backgroundView
        // above it and labelView on top.
        contentFrame.addView(badgeFrame);
        contentFrame.addView(backgroundView);
        contentFrame.addView(labelView);
        this.addView(contentFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));


        // Ids let AdOverlay.Builder refer to these children; the same ids are passed to the
        // builder below.
        badgeFrame.setId(R.id.po1);
        backgroundView.setId(R.id.f9l);
        labelView.setId(R.id.m9a);
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        labelView.setBackgroundColor(Color.TRANSPARENT);
        rowLayout.setId(R.id.nuf);


        // The builder wraps contentFrame and is kept in overlayBuilder for use outside this
        // method.
        AdOverlay.Builder builder = new AdOverlay.Builder(contentFrame);
        builder.setGravity(R.id.m9a);
        builder.setMarginBottom(R.id.po1);
        builder.setMarginRight(R.id.nuf);
        overlayBuilder = builder;
    }

    @Override
    public void addContentView(View contentView) {
        // Content fills badgeFrame and is centered in it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        badgeFrame.addView(contentView, lp);
    }

    @Override
    public void drawSnapshot(Bitmap bitmap) {
        // FIT_CENTER scales the bitmap to fit inside badgeFrame while keeping its aspect ratio.
        ImageView snapshotView = new ImageView(getContext());
        snapshotView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        snapshotView.setId(R.id.kkf);
        snapshotView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        badgeFrame.addView(snapshotView, lp);
    }
}
