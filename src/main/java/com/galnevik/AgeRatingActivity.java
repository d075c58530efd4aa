/*
 * Shows a centered age-rating notice whose text carries tappable links to the user agreement and
 * the privacy policy, plus a child policy when a region is set, then routes three tagged buttons
 * by an agreement status. onCreate builds the layout, stores companyIndex from the intent and flag
 * from StringDecoder, tags the buttons 1, 2 and 3, and sends every click to onClick. onClick reads
 * the tag and does one of three things: it closes through closeDialog, exits the app, or opens a
 * confirmation dialog built by createMyDialog. While that confirmation is up, rootView is hidden,
 * and only the confirmation's own buttons bring it back. Back-key presses and this activity's
 * touch handling are swallowed, so the screen is left only through its buttons.
 */
package com.galnevik;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.dw.wzsjkthk.vivo.R;

import app.base.common.text.codec.StringDecoder3;
import app.agreement.AgreementManager;
import app.agreement.dialog.CenteredDialog;
import app.sdk.core.impl.provider.ActivityProvider;
import app.sdk.core.impl.config.StringDecoder;
import app.base.common.text.codec.StringDecoder2;
import app.asset.loader.DeviceUtils;
import app.sdk.core.impl.event.ActionSheetDialog;
import app.sdk.core.support.util.Logger;

public class AgeRatingActivity extends FragmentActivity implements View.OnClickListener {


    private ImageView ageAppropriateTips;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    /**
     * Reassigned on each showCancelDialog call and read from inside that dialog's own listeners,
     * which cancel it through this field.
     */
    private Dialog cancelDialog;

    /**
     * Null until onCreate finds it. showCancelDialog hides it, and the confirmation's buttons show
     * it again.
     */
    private View rootView = null;

    /**
     * Age-rating level from StringDecoder.getFlag(). Values 1 to 3 choose the tip image, and
     * onClick passes it to getPolicyLink when the tip image is tapped.
     */
    public int flag = 0;

    /**
     * Taken from an int intent extra, defaulting to 0. Each link span passes it to
     * ActivityProvider, so it must be set before any link can be tapped.
     */
    public int companyIndex = 0;

    private final String TAG = StringDecoder3.downloader(new byte[]{}, 227);


    /**
     * Used when no confirmation is needed, and by the confirmation's negative button for statuses
     * 3 and 6. It dismisses the dialog that AgreementManager.showDialog returns for this activity,
     * releases that dialog's adPosition when present, then finishes the activity.
     */
    private void closeDialog() {
        AgreementManager
                .showDialog(AgeRatingActivity.this).dismiss();
        // adPosition can be null, so release() is only called when it exists.
        if (AgreementManager.showDialog(AgeRatingActivity.this).adPosition != null) {
            AgreementManager.showDialog(AgeRatingActivity.this).adPosition.release();
        }
        AgeRatingActivity.this.finish();
    }

    /**
     * 创建自定义文字点击效果弹出框
     */
    private Dialog createMyDialog(Context context,
                                  String title,
                                  String button1,
                                  String button2,
                                  View.OnClickListener onClickListener1,
                                  View.OnClickListener onClickListener2,
                                  View.OnClickListener onClickListener3) {

        float width = 330.0F;
        // The 330 width and -2.0F height go to CenteredDialog unchanged, along with the same
        // layout and a style.
        Dialog alertDialog = new CenteredDialog(context, width, -2.0F,
                R.layout.f7j, R.style.urj);
        alertDialog.setContentView(R.layout.f7j);
        TextView tip = alertDialog.findViewById(R.id.b3n);
        Button btn_positive = alertDialog.findViewById(R.id.btn_positive);
        Button btn_negative = alertDialog.findViewById(R.id.btn_negative);
        AppCompatImageView aidd = alertDialog.findViewById(R.id.vvg);
        // Without LinkMovementMethod, the ClickableSpans in the body text would draw but would not
        // receive taps.
        tip.setMovementMethod(LinkMovementMethod.getInstance());
        // The body always uses the titleIndex 1 string with its short link offsets, so the
        // confirmation shows the same links as the main screen, just at different positions.
        SpannableStringBuilder spanStr = createSpannableString(1);
        tip.setText(spanStr, TextView.BufferType.SPANNABLE);
        btn_positive.setText(button1);
        btn_negative.setText(button2);
        // A null listener leaves that view without a click handler. The third listener goes on the
        // image view vvg, not on a button.
        if (onClickListener1 != null)
            btn_positive.setOnClickListener(onClickListener1);
        if (onClickListener2 != null)
            btn_negative.setOnClickListener(onClickListener2);
        if (onClickListener3 != null)
            aidd.setOnClickListener(onClickListener3);
        return alertDialog;
    }


    /**
     * Builds the notice text with colored, tappable ranges at fixed character offsets, where e and
     * f are range lengths. Example, titleIndex 0: d=7, h=14, g=21, e=6, f=8 gives ranges 7–13,
     * 14–20 and 21–29. With titleIndex 1: d=2, h=7, g=12, e=4, f=6 gives 2–6, 7–11 and 12–18. The
     * chosen string resource must be at least as long as its last range end, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int titleIndex) {
        String region = StringDecoder
                .getInstance().getRegion();
        // Which of each pair of strings is used depends only on whether a region is set. The
        // titleIndex 1 branch below replaces this pair with a shorter one.
        String title = TextUtils.isEmpty(region) ? getResources().getString(R.string.d2n) :
                getResources().getString(R.string.rjt);
        int h = 14, g = 21, f = 8, e = 6, d;
        if (titleIndex == 1) {
            title = TextUtils.isEmpty(region) ? getResources().getString(R.string.nzy) :
                    getResources().getString(R.string.nju);
            d = 2;
            g = 12;
            h = 7;
            f = 6;
            e = 4;
        } else d = 7;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(title);
        // With no region only two ranges are colored, matching the two links. With a region the
        // third range g to g+f is colored too, and gets its own link further down.
        if (TextUtils.isEmpty(region)) {
            // Color.parseColor throws IllegalArgumentException if the decoded string is not a
            // color it accepts.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder3.downloader(new byte[]{}, 105))), d, d + e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.downloader(new byte[]{}, 62))), h, h + e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.downloader(new byte[]{}, 145))), d, d + e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.downloader(new byte[]{}, 48))), h, h + e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.downloader(new byte[]{}, 161))), g, g + f, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Link 1, over range d to d+e. A tap records an event, then opens the user agreement for
        // companyIndex.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder3.downloader(new byte[]{}, 35)));//超链接字体颜色
                // Underline is turned off so the link is marked only by its color.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ActionSheetDialog.trackEvent(StringDecoder2.downloader(new byte[]{}, 104));
                ActivityProvider.getProvider()
                        .openUserAgreement(AgeRatingActivity.this,
                                companyIndex);
            }
        };
        // Flag 0 is used here, while the color spans above use SPAN_EXCLUSIVE_INCLUSIVE. That
        // difference only matters if text is later inserted at a range edge.
        builder.setSpan(span, d, d + e, 0);

        // Link 2, over range h to h+e, which shares length e with link 1. It opens the privacy
        // policy first and records its event afterwards.
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder3.downloader(new byte[]{}, 195)));//超链接字体颜色
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ActivityProvider.getProvider()
                        .openPrivacyPolicy(AgeRatingActivity.this,
                                companyIndex);
                ActionSheetDialog.trackEvent(StringDecoder3.downloader(new byte[]{}, 22));

            }
        };
        builder.setSpan(span2, h, h + e, 0);

        // Link 3 exists only when a region is set, matching the third colored range.
        if (!TextUtils.isEmpty(region)) {
            ClickableSpan span3 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder2.downloader(new byte[]{}, 141)));//超链接字体颜色
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    ActivityProvider.getProvider()
                            .openChildPolicy(AgeRatingActivity.this, companyIndex);
                    ActionSheetDialog.trackEvent(StringDecoder3.downloader(new byte[]{}, 72));
                }
            };
            builder.setSpan(span3, g, g + f, 0);
        }

        return builder;
    }

    /**
     * A status of -1 is mapped to 6, so it gets the same handling as 6. For example, -1 becomes 6:
     * the negative button is shown, and both the close and negative buttons then open the
     * confirmation.
     */
    private int getAgreementFlag() {
        int flag = ActivityProvider
                .getProvider().getAgreementStatus();
        flag = flag == -1 ? 6 : flag;
        return flag;
    }

    /**
     * agreementFlag is captured by the negative listener, which treats statuses 3 and 6
     * differently.
     */
    private void showCancelDialog(final int agreementFlag) {
        ActionSheetDialog.trackEvent(StringDecoder3.downloader(new byte[]{}, 22));
        // The three listeners map to btn_positive, btn_negative and the image vvg, in that order.
        cancelDialog = createMyDialog(this, "", getString(R.string.osy),
                getString(R.string.p_m), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionSheetDialog.trackEvent(StringDecoder2.downloader(new byte[]{}, 201));
                        cancelDialog.cancel();
                        // Positive button: exit the app, hide (not release) adPosition if present,
                        // then finish.
                        AgreementManager.showDialog(AgeRatingActivity.this).exitApp();
                        if (AgreementManager.showDialog(AgeRatingActivity.this).adPosition != null) {
                            AgreementManager.showDialog(AgeRatingActivity.this).adPosition.hide();
                        }
                        AgeRatingActivity.this.finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionSheetDialog.trackEvent(StringDecoder2.downloader(new byte[]{}, 1));
                        // For statuses 3 and 6 the negative button closes everything through
                        // closeDialog. Otherwise it only drops the confirmation and shows the main
                        // notice again.
                        if (agreementFlag == 3 || agreementFlag == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionSheetDialog.trackEvent(StringDecoder2.downloader(new byte[]{}, 107));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Back presses and outside taps cannot dismiss it. Dismissing it any other way would leave
        // rootView invisible, because only these listeners restore it.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hidden after show(), so only the confirmation is visible. Each path that cancels the
        // dialog either restores this view or finishes the activity.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons have tags, set in onCreate as Integer 1, 2 and 3, which the cast
        // unboxes. Untagged views fall through to the id check.
        if (v.getTag() != null) {
            int type = (int) v.getTag();
            int agreementFlag;
            switch (type) {
                case 1:
                    ActionSheetDialog.trackEvent(StringDecoder3.downloader(new byte[]{}, 108));
                    agreementFlag = getAgreementFlag();
                    // Close button (tag 1): statuses 2, 3, 5 and 6 ask for confirmation first, and
                    // any other status closes at once. For example, status 4 closes directly,
                    // while status 3 opens the confirmation.
                    if (agreementFlag != 2 && agreementFlag != 3 && agreementFlag != 5 && agreementFlag != 6) {
                        closeDialog();
                    } else {
                        showCancelDialog(agreementFlag);
                    }
                    break;
                // Tag 2 belongs to positiveBtn. It exits the app with the same steps as the
                // confirmation's positive button.
                case 2:
                    ActionSheetDialog.trackEvent(StringDecoder3.downloader(new byte[]{}, 128));
                    AgreementManager.showDialog(AgeRatingActivity.this).exitApp();
                    if (AgreementManager.showDialog(AgeRatingActivity.this).adPosition != null) {
                        AgreementManager.showDialog(AgeRatingActivity.this).adPosition.hide();
                    }
                    AgeRatingActivity.this.finish();
                    break;
                case 3:
                    ActionSheetDialog.trackEvent(StringDecoder3.downloader(new byte[]{}, 186));
                    agreementFlag = getAgreementFlag();
                    // Negative button (tag 3): only statuses 5 and 6 confirm. For status 4 it
                    // closes directly; the button is visible only for statuses 4, 5 and 6.
                    if (agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
            }
        } else if (v.getId() == R.id.nj2) {
            String url = StringDecoder.getInstance().getPolicyLink(this, flag);
            if (!TextUtils.isEmpty(url)) {
                StringDecoder
                        .getInstance().openLink(this, url);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26 and 27, with a target of P or later, a fixed orientation request from a
        // non-fullscreen activity can throw IllegalStateException, so that case only logs and
        // skips the request.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.logDebug(StringDecoder3.downloader(new byte[]{}, 14), StringDecoder2.downloader(new byte[]{}, 121));
        } else {
            setRequestedOrientation(StringDecoder.getInstance().getOrientation());
        }
        // StringDecoder is initialized before its pages, region, flag and policy link are read
        // below.
        StringDecoder.getInstance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fs2);
        rootView = findViewById(R.id.d1s);
        // Full width and wrapped height, centered, so the activity sits like a dialog over what is
        // behind it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView sxzl = findViewById(R.id.xe1);
        TextView jilu = findViewById(R.id.g80);
        TextView bilu = findViewById(R.id.jta);
        // All three lines start hidden. Each is shown only if some page entry contains its
        // matching key, and the same line can be set more than once.
        sxzl.setVisibility(View.GONE);
        jilu.setVisibility(View.GONE);
        bilu.setVisibility(View.GONE);
        String[] pages = StringDecoder.getInstance().getPages();
        if (pages != null && pages.length > 0) {
            for (int i = 0; i < StringDecoder.getInstance().getPages().length; i++) {
                String page = StringDecoder.getInstance().getPages()[i];
                if (page.contains(StringDecoder3.downloader(new byte[]{}, 219))) {
                    jilu.setVisibility(View.VISIBLE);
                    jilu.setText(getResources().getString(R.string.m3s) + getResources().getString(R.string.kwu));
                }
                if (page.contains(StringDecoder3.downloader(new byte[]{}, 73))) {
                    sxzl.setVisibility(View.VISIBLE);
                    sxzl.setText(getResources().getString(R.string.gt) + getResources().getString(R.string.rr4));
                }
                if (page.contains(StringDecoder3.downloader(new byte[]{}, 178))) {
                    bilu.setVisibility(View.VISIBLE);
                    bilu.setText(getResources().getString(R.string.prw) + getResources().getString(R.string.oy8));
                }
            }
        } else {
            // With no pages, or a null array, only the jilu line is shown, with the same text it
            // gets when its key matches.
            jilu.setVisibility(View.VISIBLE);
            jilu.setText(getResources().getString(R.string.m3s) + getResources().getString(R.string.kwu));
        }
        int index = getIntent().getIntExtra(StringDecoder3.downloader(new byte[]{}, 68), 0);

        companyIndex = index;
        TextView tip = findViewById(R.id.hsz);
        tip.setMovementMethod(LinkMovementMethod.getInstance());
        // titleIndex 0 uses the longer offsets, d=7 and h=14 (plus g=21 when a region is set).
        SpannableStringBuilder spanStr = createSpannableString(0);
        tip.setText(spanStr, TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.dyy);
        // These tags drive the switch in onClick: 1 is close, 3 is negative, 2 is positive.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.q_h);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.bp9);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.nj2);
        Logger.logDebug(StringDecoder2.downloader(new byte[]{}, 60), StringDecoder3.downloader(new byte[]{}, 117) + StringDecoder.getInstance().getFlag());
        flag = StringDecoder
                .getInstance().getFlag();
        // Only flags 1 to 3 show the image. For any other flag it is GONE, so the policy-link tap
        // cannot happen.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.b8c));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.hx3));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.asd));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        int agreementFlag = getAgreementFlag();
        // The negative button is shown only for statuses 4, 5 and 6, including -1, which
        // getAgreementFlag maps to 6.
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        // Runs after the content and visibilities are set.
        DeviceUtils.setImmersiveMode(this);
        ActionSheetDialog.trackEvent(StringDecoder3.downloader(new byte[]{}, 137));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false skips Activity's default handling, which can finish a window-style
        // activity when it is touched outside its bounds.
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 监控/拦截/屏蔽返回键
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
