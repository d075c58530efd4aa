/*
 * Builds a full-screen, transparent, undimmed dialog from a layout resource looked up by name at
 * runtime, then finds its child views by ids resolved the same way and sizes them from the screen
 * metrics. All of this happens in initView, which the constructor calls, so the views exist before
 * any setter runs. The three setters store click listeners that the views' click handlers forward
 * to later, and two of them also show or hide the matching view. A layout mode read from
 * preferences decides the vertical order of the button and detail sections.
 */
package app.pay.order;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.core.internal.text.codec.StringDecoder;
import app.core.internal.text.codec.StringDecoder2;
import sdk.game.common.util.display.DisplayUtils;
import app.asset.loader.LogHelper;
import app.asset.loader.PrefsHelper;

public class PayFailDialog extends Dialog {
    /**
     * Central container. Its resource id, rlAllId, also anchors the icon, which is placed above
     * it.
     */
    public LinearLayout layoutContainer;
    public ImageView ivIcon;
    public ImageView ivClose;
    public View.OnClickListener listener = null;
    public View.OnClickListener initListener = null;
    public View.OnClickListener bindListener = null;
    public View layoutDownApkView;
    public View layoutDetailView;
    /**
     * Resource id of linearLayoutButton. Mode 0 uses it as the anchor that places the detail
     * section below the buttons.
     */
    public int id;
    /**
     * Resource id of linearLayoutDetailView. Mode 1 uses it as the anchor that places the buttons
     * below the detail section.
     */
    public int id1;
    public LinearLayout linearLayoutButton;
    public LinearLayout linearLayoutDetailView;
    /**
     * Read through PrefsHelper with 0 as the fallback. Values 0 and 1 reorder the sections, and
     * any other value keeps the order from the layout file.
     */
    public int layoutMode = 0;

    public PayFailDialog(Context context) {
        super(context);
        this.initView(context);
    }

    /**
     * Every resource is resolved by name with getIdentifier against the app's package, and the
     * findViewById results are cast without checks. A view missing from the layout therefore
     * surfaces as a NullPointerException when its listener or layout params are set.
     */
    public void initView(Context context) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        int dialogLayout = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 51), StringDecoder2.decode(new byte[]{}, 36), packageName);
        this.layoutMode = PrefsHelper.getInt(StringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 144), 0);
        if (dialogLayout != -1) {
            RelativeLayout rlAll = (RelativeLayout)LayoutInflater.from(context).inflate(dialogLayout, null);
            resources = context.getResources();
            packageName = context.getPackageName();
            int rlAllId = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 36), packageName);
            resources = context.getResources();
            packageName = context.getPackageName();
            int iconId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 176), packageName);
            this.layoutContainer = (LinearLayout)rlAll.findViewById(rlAllId);
            this.ivIcon = (ImageView)rlAll.findViewById(iconId);
            resources = context.getResources();
            packageName = context.getPackageName();
            this.layoutDownApkView = rlAll.findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 80), packageName));
            resources = context.getResources();
            packageName = context.getPackageName();
            this.layoutDetailView = rlAll.findViewById(resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 172), packageName));
            resources = context.getResources();
            packageName = context.getPackageName();
            this.ivClose = (ImageView)rlAll.findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 56), packageName));
            resources = this.getContext().getResources();
            packageName = this.getContext().getPackageName();
            this.id = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 134), packageName);
            resources = this.getContext().getResources();
            packageName = this.getContext().getPackageName();
            this.id1 = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 0), packageName);
            this.linearLayoutButton = (LinearLayout)rlAll.findViewById(this.id);
            this.linearLayoutDetailView = (LinearLayout)rlAll.findViewById(this.id1);
            // The stored layout mode decides which section is placed below the other
            RelativeLayout.LayoutParams params;
            if (this.layoutMode == 0) {
                params = new RelativeLayout.LayoutParams(-1, -2);
                // Rule 3 is RelativeLayout.BELOW. The -1 width and -2 height are MATCH_PARENT and
                // WRAP_CONTENT.
                params.addRule(3, this.id);
                params.topMargin = DisplayUtils.dp(context, 20.0F);
                this.linearLayoutDetailView.setLayoutParams(params);
            } else if (this.layoutMode == 1) {
                params = new RelativeLayout.LayoutParams(-1, -2);
                params.addRule(3, this.id1);
                params.topMargin = DisplayUtils.dp(context, 20.0F);
                this.linearLayoutButton.setLayoutParams(params);
            }

            this.ivClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The close view fades from alpha 0 to 1 over 300 ms. The listener runs before
                    // dismiss, so it sees the dialog still open.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L);
                    animator.start();
                    if (PayFailDialog.this.listener != null) {
                        PayFailDialog.this.listener.onClick(view);
                    }

                    PayFailDialog.this.dismiss();
                }
            });
            // Forwards to initListener, which setBindListener assigns. While it is null, a click
            // does nothing.
            this.layoutDownApkView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (PayFailDialog.this.initListener != null) {
                        PayFailDialog.this.initListener.onClick(view);
                    }

                }
            });
            // Forwards to bindListener, which setDownloadListener assigns. While it is null, a
            // click does nothing.
            this.layoutDetailView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (PayFailDialog.this.bindListener != null) {
                        PayFailDialog.this.bindListener.onClick(view);
                    }

                }
            });
            DisplayMetrics dm = new DisplayMetrics();
            // These metrics are in pixels, and the DisplayUtils.dp results below are used directly
            // as pixel sizes next to them.
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            int buttonsHeight = DisplayUtils.dp(context, 60.0F);
            int defaultDialogHeight = DisplayUtils.dp(context, 340.0F);
            String paramsMsg = StringDecoder.decode(new byte[]{}, 11) + defaultDialogHeight + StringDecoder2.decode(new byte[]{}, 112) + screenWidth + StringDecoder2.decode(new byte[]{}, 20) + screenHeight;
            LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 250), paramsMsg);
            RelativeLayout.LayoutParams llRecProgress;
            // Width greater than height counts as landscape, so a square screen takes the portrait
            // branch.
            if (screenWidth > screenHeight) {
                // Landscape: size the dialog from the smaller of screen height and default height
                if (defaultDialogHeight <= screenHeight) {
                    screenHeight = defaultDialogHeight;
                }

                // With 2 px per dp, the default height is 680 and buttonsHeight is 120. On a
                // 1920x1080 screen, screenHeight is capped to 680, so the container is 560 px wide
                // and 540 px tall (680 - 120 - 20).
                llRecProgress = new RelativeLayout.LayoutParams(screenHeight - buttonsHeight, screenHeight - buttonsHeight - DisplayUtils.dp(context, 10.0F));
                llRecProgress.bottomMargin = buttonsHeight * -1;
                // Rule 13 is CENTER_IN_PARENT.
                llRecProgress.addRule(13);
                this.layoutContainer.setLayoutParams(llRecProgress);
                String message = StringDecoder2.decode(new byte[]{}, 243) + screenHeight;
                LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 236), message);
                message = StringDecoder2.decode(new byte[]{}, 56) + buttonsHeight;
                LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 250), message);
                int distance = DisplayUtils.dp(context, 70.0F);
                // The icon's width is the capped height minus 140 dp, which is 680 - 280 = 400 px
                // in the example, and its height is 120 px. It sits above the container (rule 2,
                // ABOVE) and is centred horizontally (rule 14), and its negative bottom margin
                // pulls it down over the container's top edge.
                RelativeLayout.LayoutParams paramsIcon = new RelativeLayout.LayoutParams(screenHeight - distance * 2, buttonsHeight);
                paramsIcon.bottomMargin = DisplayUtils.dp(context, -34.0F);
                paramsIcon.topMargin = DisplayUtils.dp(context, 10.0F);
                paramsIcon.addRule(2, rlAllId);
                paramsIcon.addRule(14);
                this.ivIcon.setLayoutParams(paramsIcon);
                int newSize = DisplayUtils.dp(context, 40.0F);
                // A 40 dp square close view sits to the right of the icon (rule 1, RIGHT_OF) and
                // is offset 18 dp from the top.
                RelativeLayout.LayoutParams llRecButton = new RelativeLayout.LayoutParams(newSize, newSize);
                llRecButton.addRule(1, iconId);
                llRecButton.leftMargin = DisplayUtils.dp(context, 10.0F);
                llRecButton.topMargin = DisplayUtils.dp(context, 18.0F);
                this.ivClose.setLayoutParams(llRecButton);
            } else {
                // Portrait keeps the full width minus 30 dp on each side at the fixed default
                // height, centred. With 2 px per dp on a 1080-px-wide screen, that is 960 x 680
                // px.
                llRecProgress = new RelativeLayout.LayoutParams(-1, defaultDialogHeight);
                int distanceDialogWidth = DisplayUtils.dp(context, 30.0F);
                llRecProgress.rightMargin = distanceDialogWidth;
                llRecProgress.leftMargin = distanceDialogWidth;
                llRecProgress.addRule(13);
                this.layoutContainer.setLayoutParams(llRecProgress);
                int distance = DisplayUtils.dp(context, 70.0F);
                // The icon spans the width less 70 dp on each side and overlaps the container top
                // by 22 dp through its negative bottom margin. In this branch the close view keeps
                // its layout-file params.
                RelativeLayout.LayoutParams llRecBtn = new RelativeLayout.LayoutParams(-1, buttonsHeight);
                llRecBtn.rightMargin = distance;
                llRecBtn.leftMargin = distance;
                llRecBtn.bottomMargin = DisplayUtils.dp(context, -22.0F);
                llRecBtn.addRule(2, rlAllId);
                llRecBtn.addRule(14);
                this.ivIcon.setLayoutParams(llRecBtn);
            }

            // Feature 1 is FEATURE_NO_TITLE. Android accepts window features only before
            // setContentView, so this order is required.
            this.requestWindowFeature(1);
            this.setContentView(rlAll, new FrameLayout.LayoutParams(-1, -1));
            Window window = this.getWindow();
            if (window != null) {
                // Flag 2 is FLAG_DIM_BEHIND. Clearing it, together with zero dim, a transparent
                // background, no decor padding and a MATCH_PARENT window, leaves only the inflated
                // views visible over the screen.
                window.clearFlags(2);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setDimAmount(0.0F);
            }

        }
    }

    public void setBindListener(View.OnClickListener listener) {
        // Visibility 8 is GONE and 0 is VISIBLE. Passing null hides layoutDownApkView and clears
        // initListener, so its clicks do nothing. The view comes from initView, so this must run
        // after construction.
        this.layoutDownApkView.setVisibility(listener == null ? 8 : 0);
        this.initListener = listener;
    }

    public void setDownloadListener(View.OnClickListener listener) {
        // Same pattern for layoutDetailView: null hides it and clears bindListener, which its
        // click handler forwards to.
        this.layoutDetailView.setVisibility(listener == null ? 8 : 0);
        this.bindListener = listener;
    }

    public void setApkListener(View.OnClickListener listener) {
        // Only stores the listener that the close view calls before dismissing. No view's
        // visibility changes.
        this.listener = listener;
    }
}
