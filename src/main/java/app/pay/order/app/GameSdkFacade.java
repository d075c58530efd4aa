/*
 * Builds a borderless full-screen dialog from a layout found by resource name, then sizes its body
 * image, summary image and close button from the screen's dimensions. Construction runs initViews,
 * which resolves each view and id through getIdentifier, repositions one of two linear layouts by
 * a cached mode value, wires three click handlers and makes the window transparent without
 * dimming. Those handlers forward to listener fields that callers fill later through the setters,
 * so clicks made before a listener is set do nothing. Only the close handler also dismisses the
 * dialog.
 */
package app.pay.order.app;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.core.core.sdk.sdk.StringDecoder;
import app.core.core.sdk.sdk.TextDecoder;
import app.pay.core.sdk.cache.CacheStore;
import app.pay.order.DebugLog;
import app.pay.core.sdk.util.ResourceDecoder;

/**
 * Full-screen transparent dialog with an image body, a close button and two optional action views.
 */
public class GameSdkFacade extends Dialog {
    public LinearLayout bodyView;
    public ImageView summaryView;
    public View instance;
    public View adListeners;
    public ImageView closeButton;
    /**
     * Listener behind the view held in instance; a null value hides that view once
     * setAdSlotsListener runs and makes its clicks no-ops.
     */
    public View.OnClickListener adSlots = null;
    /**
     * Listener behind the adListeners view, with the same null rule as adSlots.
     */
    public View.OnClickListener primaryList = null;
    /**
     * Run by the close button just before the dialog dismisses; may stay null.
     */
    public View.OnClickListener callbacks = null;
    public LinearLayout headerLayout;
    public LinearLayout listLayout;
    /**
     * Ids looked up by name; headerId locates listLayout and listId locates headerLayout, and each
     * id also anchors a BELOW rule in the mode switch.
     */
    public int headerId;
    public int listId;
    /**
     * Mode read through CacheStore with 0 passed as the last argument; 0 and 1 each move one
     * layout, and any other value keeps the inflated arrangement.
     */
    public int titleView;
    public GameSdkFacade(Context context) {
        super(context);
        // initViews runs here, so every setter relies on the fields it assigns.
        initViews(context);
    }

    public void initViews(final Context context) {
        int imgViewRes = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 103), TextDecoder.decode(new byte[]{}, 79), context.getPackageName());
        titleView = CacheStore.instance(TextDecoder.decode(new byte[]{}, 8), TextDecoder.decode(new byte[]{}, 193), 0);

        // Everything below, including the window setup, happens only in this branch; when it is
        // skipped the view fields stay null and setContentView is never called.
        if (imgViewRes != -1) {
            RelativeLayout close_rl  = (RelativeLayout) LayoutInflater.from(context).inflate(imgViewRes, null);
            int imgBdRes = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 99), TextDecoder.decode(new byte[]{}, 70), context.getPackageName());
            int imgRes = context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 130), context.getPackageName());
            bodyView = close_rl.findViewById(imgBdRes);
            summaryView = close_rl.findViewById(imgRes);
            instance = close_rl
                    .findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 165), context.getPackageName()));
            adListeners = close_rl
                    .findViewById(context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 133), TextDecoder.decode(new byte[]{}, 175), context.getPackageName()));
            closeButton = close_rl
                    .findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 16), TextDecoder.decode(new byte[]{}, 198), context.getPackageName()));
            headerId =getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 154), TextDecoder.decode(new byte[]{}, 168), getContext().getPackageName());
            listId = getContext().getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 140), getContext().getPackageName());
            listLayout = close_rl.findViewById(headerId);
            headerLayout = close_rl.findViewById(listId);
            // Mode 0 places headerLayout 20 below the headerId view; mode 1 places listLayout
            // below the listId view, so only one layout is moved per construction.
            if (titleView == 0) {
                RelativeLayout.LayoutParams  params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.BELOW, headerId);
                params1.topMargin = ResourceDecoder.dp(context, 20);
                headerLayout.setLayoutParams(params1);
            }else if(titleView == 1){
                RelativeLayout.LayoutParams  params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.BELOW, listId);
                params1.topMargin = ResourceDecoder.dp(context, 20);
                listLayout.setLayoutParams(params1);
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fade from transparent to opaque starts on the tapped view, then the
                    // callback runs and dismiss follows, so the callback sees the dialog still
                    // showing.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(v,View.ALPHA,0f,1f);
                    animator.setDuration(300).start();
                    if (callbacks != null) {
                        callbacks.onClick(v);
                    }
                    dismiss();
                }
            });

            instance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adSlots != null) {
                        adSlots.onClick(v);
                    }
                }
            });

            adListeners.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (primaryList != null) {
                        primaryList.onClick(v);
                    }
                }
            });

            // Screen size picks the branch: wider than tall takes the landscape one, anything
            // else, a square screen included, takes the portrait one.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            int closeViewSize = ResourceDecoder.dp(context, 60);

            int tempHeight = ResourceDecoder.dp(context, 340);
            DebugLog.log(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 57) + tempHeight + TextDecoder.decode(new byte[]{}, 16) + screenWidth + TextDecoder.decode(new byte[]{}, 2) + screenHeight);
            if (screenWidth > screenHeight) {
                // Body height is capped at the screen height, then reduced by the close-area size;
                // with dp(340)=680 and dp(60)=120 on a 1200x600 screen this gives finalHeight 600,
                // finalWidth 480 and a body 480 wide by 480 minus dp(10) tall.
                int finalHeight = tempHeight <= screenHeight ? tempHeight : screenHeight;
                int finalWidth = finalHeight - closeViewSize;
                RelativeLayout.LayoutParams  params1 = new RelativeLayout.LayoutParams(finalWidth, finalWidth - ResourceDecoder.dp(context, 10));
                params1.bottomMargin = -closeViewSize;
                params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                bodyView.setLayoutParams(params1);

                DebugLog.log(TextDecoder.decode(new byte[]{}, 25), TextDecoder.decode(new byte[]{}, 155) + finalHeight);
                DebugLog.log(StringDecoder.decode(new byte[]{}, 176), TextDecoder.decode(new byte[]{}, 74) + closeViewSize);

                final int margin =ResourceDecoder.dp(context, 70);
                // Summary width is finalHeight less a 70 margin on each side, so 600 - 2*140 = 320
                // with the numbers above; the negative bottom margin makes it overlap the body it
                // sits above.
                RelativeLayout.LayoutParams  params2 = new RelativeLayout.LayoutParams(finalHeight - margin * 2, closeViewSize);
                params2.bottomMargin = ResourceDecoder.dp(context, -34);
                params2.topMargin = ResourceDecoder.dp(context, 10);
                params2.addRule(RelativeLayout.ABOVE, imgBdRes);
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                summaryView.setLayoutParams(params2);

                // closeViewSize is reused for a smaller square here; the summary image has already
                // taken the larger value.
                closeViewSize = ResourceDecoder.dp(context, 40);
                RelativeLayout.LayoutParams  params3 = new RelativeLayout.LayoutParams(closeViewSize, closeViewSize);
                // The close button sits to the right of the summary image, offset 10 from it and
                // 18 down.
                params3.addRule(RelativeLayout.RIGHT_OF, imgRes);
                params3.leftMargin = ResourceDecoder.dp(context, 10);
                params3.topMargin = ResourceDecoder.dp(context, 18);
                closeButton.setLayoutParams(params3);
            } else {
                // Portrait sizing: the body spans the width less 30 on each side at the fixed 340
                // height, and the summary spans the width less 70 on each side at the 60 height,
                // overlapping the body top by 22.
                int margin = ResourceDecoder.dp(context, 30);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tempHeight);
                params1.rightMargin = margin;
                params1.leftMargin = margin;
                params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                bodyView.setLayoutParams(params1);

                margin = ResourceDecoder.dp(context, 70);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, closeViewSize);
                params2.rightMargin = margin;
                params2.leftMargin = margin;
                params2.bottomMargin = ResourceDecoder.dp(context, -22);
                params2.addRule(RelativeLayout.ABOVE, imgBdRes);
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                summaryView.setLayoutParams(params2);
            }

            // requestWindowFeature must come before setContentView, since Android rejects feature
            // requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(close_rl, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            Window window = getWindow();
            if (window != null) {
                // Clearing the dim flag, zeroing decor padding, a transparent background and a
                // MATCH_PARENT size together let the inflated layout cover the whole screen with
                // whatever is behind it still visible.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0);
            }
        }
    }


    public void setAdSlotsListener(View.OnClickListener clickListener) {
        // Visibility follows the listener: null hides the view with GONE so it takes no layout
        // space. instance is assigned only when initViews found the layout.
        instance.setVisibility(clickListener == null ? View.GONE : View.VISIBLE);
        this.adSlots = clickListener;
    }

    public void setPrimaryListener(View.OnClickListener clickListener) {
        // Same rule as setAdSlotsListener, applied to the adListeners view.
        adListeners.setVisibility(clickListener == null ? View.GONE : View.VISIBLE);
        this.primaryList = clickListener;
    }

    public void setCallbackListener(View.OnClickListener clickListener) {
        // Unlike the other setters this changes no visibility, because the close button is shown
        // whether or not a callback is set.
        this.callbacks = clickListener;
    }
}
