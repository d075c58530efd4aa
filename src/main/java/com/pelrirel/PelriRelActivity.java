/*
 * Shows a consent screen for the privacy policy and user agreement, and ends with a decision
 * recorded through PrivacyPrefs. onCreate builds the screen, tags its three buttons 1, 2 and 3,
 * and routes their clicks through onClick. The value from getAgreementFlag decides whether the
 * negative button shows and whether declining first opens a confirmation dialog built by
 * createMyDialog. Accepting calls grantConsent and the listener's onAccept, declining calls
 * clearConsent and onDecline, and each path then finishes the activity. Both screens use
 * createSpannableString for text whose character ranges open the policy, agreement or company
 * pages for companyIndex.
 */
package com.pelrirel;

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

import gamesdk.core.core.util.util.StringDecoder;
import gamesdk.core.core.util.util.TextDecoder;
import gamesdk.platform.core.core.agreement.AgreementManager;
import gamesdk.platform.core.core.manager.SdkManager;
import gamesdk.platform.core.core.util.GameSdkFacade;
import app.asset.loader.DeviceUtils;
import app.asset.loader.LogHelper;
import app.ui.PrivacyPrefs;
import app.ui.dialog.SizedDialog;

public class PelriRelActivity extends FragmentActivity implements View.OnClickListener {

    private Button closeBtn;

    private Button positiveBtn;

    private Dialog cancelDialog;

    private Button nagativeBtn;
    private ImageView ageAppropriateTips;
    private View rootView = null;
    /**
     * Holds the getFlagId result set in onCreate; it picks the rating image and is passed to
     * getUrl when that image is clicked.
     */
    public int flag = 0;
    /**
     * Read from the launching intent, defaulting to 0, and handed to each AgreementManager open
     * call made from the clickable text ranges.
     */
    public int companyIndex = 0;
    private final String TAG = StringDecoder.decode(new byte[]{}, 213);

    /**
     * 退出弹窗
     */
    private void closeDialog() {
        // Clears stored consent, then notifies the optional listener, then closes the activity;
        // this is the only decline path, used by onClick and by the confirmation dialog.
        PrivacyPrefs.getInstance(this).clearConsent();
        if (PrivacyPrefs.getInstance(this).listener != null) {
            PrivacyPrefs.getInstance(this).listener.onDecline();
        }
        finish();
    }

    /**
     * 取消授权，退出弹窗
     */
    private void showCancelDialog(int agreementFlag) {
        // The passed value decides what the dialog's negative button does: for 3 or 6 it declines
        // outright, and for the other values that reach here (2 or 5) it only returns to the main
        // screen.
        GameSdkFacade.handleOkCallback(StringDecoder.decode(new byte[]{}, 153));
        // The yes button mirrors the main positive button: it grants consent, notifies onAccept
        // and finishes, so accepting from either screen ends the same way.
        cancelDialog = createMyDialog(this, "", getString(R.string.t8b),
                getString(R.string.pqq),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameSdkFacade.handleOkCallback(TextDecoder.decode(new byte[]{}, 172));
                        cancelDialog.cancel();
                        PrivacyPrefs.getInstance(PelriRelActivity.this).grantConsent();
                        if (PrivacyPrefs.getInstance(PelriRelActivity.this).listener != null) {
                            PrivacyPrefs.getInstance(PelriRelActivity.this).listener.onAccept();
                        }
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameSdkFacade.handleOkCallback(TextDecoder.decode(new byte[]{}, 55));
                        // Example: with an agreement value of -1, getAgreementFlag gives 6, so the
                        // close button opens this dialog and its negative button goes straight to
                        // closeDialog; with value 5 the same tap only dismisses the dialog and
                        // shows the main content again.
                        if (agreementFlag == 3 || agreementFlag == 6) {
                            closeDialog();
                        } else {
                            //弹窗消失
                            cancelDialog.cancel();
                            // Back to the main screen without a decision; the next
                            // showCancelDialog call builds a new dialog and replaces the one held
                            // in cancelDialog.
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The corner close icon returns to the main screen without a decision,
                        // whatever the agreement value.
                        GameSdkFacade.handleOkCallback(StringDecoder.decode(new byte[]{}, 26));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // With both cancel options off, the back key and outside taps can't dismiss the dialog, so
        // it ends only through one of its three click handlers.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The main content is hidden, not removed, while the dialog is up; each dialog path that
        // does not finish the activity sets it back to VISIBLE.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons carry an Integer tag (1 close, 2 positive, 3 negative, set in
        // onCreate); the untagged rating image falls through to the else branch.
        if (v.getTag() != null) {
            switch ((Integer) v.getTag()) {
                case 1:
                    GameSdkFacade.handleOkCallback(TextDecoder.decode(new byte[]{}, 112));
                    int agreementFlag = getAgreementFlag();
                    // Close button: values 2, 3, 5 and 6 ask for confirmation first; any other
                    // value, such as 1 or 4, declines at once.
                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    GameSdkFacade.handleOkCallback(TextDecoder.decode(new byte[]{}, 170));
                    PrivacyPrefs.getInstance(this).grantConsent();
                    if (PrivacyPrefs.getInstance(this).listener != null) {
                        PrivacyPrefs.getInstance(this).listener.onAccept();
                    }
                    finish();
                    break;
                case 3:
                    GameSdkFacade.handleOkCallback(StringDecoder.decode(new byte[]{}, 235));
                    int agreementFlag2 = getAgreementFlag();
                    // Negative button, visible only for values 4, 5 and 6: 5 and 6 ask for
                    // confirmation, while 4 declines at once.
                    if (agreementFlag2 == 5 || agreementFlag2 == 6) {
                        showCancelDialog(agreementFlag2);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            if (v.getId() == R.id.qhg) {
                // Uses the flag field from getFlagId, not the agreement value; a null or empty URL
                // is skipped, since TextUtils.isEmpty treats both as empty.
                String aimUrl = SdkManager.getManager().getUrl(this, flag);
                if (!TextUtils.isEmpty(aimUrl)) {
                    SdkManager.getManager().openUrl(this, aimUrl);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26 and 27, when the app targets 28 or higher, the orientation is not requested
        // and a log line is written instead; every other combination applies SdkManager's
        // orientation.
        if (getApplicationInfo().targetSdkVersion >= 28 &&
                Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            LogHelper.log(TextDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 155));
        } else {
            setRequestedOrientation(SdkManager.getManager().getOrientation());
        }
        // SdkManager is initialised before super.onCreate, so it is ready before the layout is
        // inflated and before the getPackageNames, getFlagId and getCompanyName calls that follow.
        SdkManager.getManager().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g2w);
        rootView = findViewById(R.id.lkb);
        // Sizes the window to full width and content height, centred, so the activity shows as a
        // panel rather than a full screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView tipsPrefix2 = findViewById(R.id.ah0);
        TextView tipsPrefix = findViewById(R.id.wke);
        TextView tipsPrefix3 = findViewById(R.id.tyn);
        // All three prefix lines start hidden; each is shown only when some package name contains
        // its matching substring, so zero, one or several may appear.
        tipsPrefix2.setVisibility(View.GONE);
        tipsPrefix.setVisibility(View.GONE);
        tipsPrefix3.setVisibility(View.GONE);
        String[] packageNames = SdkManager.getManager().getPackageNames();
        // With a null or empty list, the first prefix line is shown by default; a non-empty list
        // in which no name matches leaves all three hidden.
        if (packageNames != null && packageNames.length > 0) {
            // Every package name is checked against all three substrings, so a single name can
            // reveal more than one line.
            for (int i = 0; i < SdkManager.getManager().getPackageNames().length; i++) {
                String packageName = SdkManager.getManager().getPackageNames()[i];
                if (packageName.contains(TextDecoder.decode(new byte[]{},
                        27))) {
                    tipsPrefix.setVisibility(View.VISIBLE);
                    tipsPrefix.setText(getResources().getString(R.string.ggy) + getResources().getString(R.string.h8r));
                }
                if (packageName.contains(StringDecoder.decode(new byte[]{},
                        166))) {
                    tipsPrefix2.setVisibility(View.VISIBLE);
                    tipsPrefix2.setText(getResources().getString(R.string.v82) + getResources().getString(R.string.uz0));
                }
                if (packageName.contains(StringDecoder.decode(new byte[]{},
                        4))) {
                    tipsPrefix3.setVisibility(View.VISIBLE);
                    tipsPrefix3.setText(getResources().getString(R.string.qrr) + getResources().getString(R.string.p56));
                }
            }
        } else {
            tipsPrefix.setVisibility(View.VISIBLE);
            tipsPrefix.setText(getResources().getString(R.string.ggy) + getResources().getString(R.string.h8r));
        }
        companyIndex = getIntent().getIntExtra(TextDecoder.decode(new byte[]{}, 195), 0);

        TextView tv = findViewById(R.id.ztj);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Mode 0 builds the main-screen text; LinkMovementMethod, set just before, is what makes
        // its ClickableSpans respond to taps.
        tv.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = (Button) findViewById(R.id.vti);
        // These tags are the keys onClick switches on, so changing one means changing its case
        // there.
        closeBtn.setTag(1);
        nagativeBtn = (Button) findViewById(R.id.n5v);
        nagativeBtn.setTag(3);
        positiveBtn = (Button) findViewById(R.id.r4q);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.qhg);
        LogHelper.log(StringDecoder.decode(new byte[]{}, 124),
                TextDecoder.decode(new byte[]{}, 184) + SdkManager.getManager().getFlagId());
        // Stored in the field for the later image click; values 1, 2 and 3 each pick a rating
        // drawable, and any other value hides the image.
        flag = SdkManager.getManager().getFlagId();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.cwh));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.t2v));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.j59));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        // This local shadows the field: it holds the agreement value, while the field flag keeps
        // the getFlagId result that onClick uses.
        int flag = getAgreementFlag();
        // Values 4, 5 and 6 (including -1, mapped to 6) show the negative button; any other value
        // hides it, leaving only close and positive.
        if (flag == 4 || flag == 5 || flag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceUtils.setImmersiveMode(this);
        GameSdkFacade.handleOkCallback(TextDecoder.decode(new byte[]{}, 171));
    }

    /**
     * Builds the confirmation dialog; its message is the mode 1 span text, so it carries the same
     * policy, agreement and company links as the main screen. A null listener leaves that button
     * or the close icon without a handler.
     */
    private Dialog createMyDialog(Context ctx, String title, String yes, String no, View.OnClickListener yesListener, View.OnClickListener noListener,View.OnClickListener closeListener) {
        SizedDialog dialog = new SizedDialog(ctx, 330.0F, -2.0F, R.layout.ltg, R.style.v1v);
        dialog.setContentView(R.layout.ltg);

        TextView tvContent = dialog.findViewById(R.id.nj0);
        Button btnPositive = (Button) dialog.findViewById(R.id.btn_positive);
        Button btnNegative = (Button) dialog.findViewById(R.id.btn_negative);
        AppCompatImageView close = dialog.findViewById(R.id.sqa);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btnPositive.setText(yes);
        btnNegative.setText(no);
        if (yesListener != null) btnPositive.setOnClickListener(yesListener);
        if (noListener != null) btnNegative.setOnClickListener(noListener);
        if (closeListener != null) close.setOnClickListener(closeListener);
        return dialog;
    }

    /**
     * Places clickable ranges at fixed character offsets into string resources, so these offsets
     * must match the resource text; an end past the text length makes setSpan throw
     * IndexOutOfBoundsException. The resource is chosen by mode and by whether a company name is
     * set.
     */
    private SpannableStringBuilder createSpannableString(int mode) {
        String companyName = SdkManager.getManager().getCompanyName();
        // protocolIndex1 and privacyIndex2 are lengths, not positions: each range runs from its
        // start index to start plus length. In mode 0 that gives policy [7,13), agreement [14,20)
        // and company [21,29).
        int privacyIndex2 = 8;
        String iKnowStr = TextUtils.isEmpty(companyName) ? getResources().getString(R.string.l5m) : getResources().getString(R.string.a7j);
        int startIndex1 = 7;
        int startIndex2 = 14;
        int protocolIndex1 = 6;
        int startIndex3 = 21;
        // Mode 1, used by the confirmation dialog, switches to shorter offsets: policy [2,6),
        // agreement [7,11) and company [12,18).
        if (mode == 1) {
            iKnowStr = TextUtils.isEmpty(companyName) ? getResources().getString(R.string.x0_) : getResources().getString(R.string.tb5);
            startIndex1 = 2;
            startIndex2 = 7;
            startIndex3 = 12;
            privacyIndex2 = 6;
            protocolIndex1 = 4;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(iKnowStr);
        // Colour spans cover the first two ranges when there is no company name and all three when
        // there is one; Color.parseColor throws IllegalArgumentException on a colour string it
        // can't parse.
        if (TextUtils.isEmpty(companyName)) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 181))),
                    startIndex1,
                    startIndex1 + protocolIndex1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 255))),
                    startIndex2,
                    startIndex2 + protocolIndex1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 173))),
                    startIndex1,
                    startIndex1 + protocolIndex1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 139))),
                    startIndex2,
                    startIndex2 + protocolIndex1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 183))),
                    startIndex3,
                    startIndex3 + privacyIndex2,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The first range opens the privacy policy for companyIndex and the second opens the user
        // agreement.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GameSdkFacade.handleOkCallback(TextDecoder.decode(new byte[]{}, 172));
                AgreementManager manager = AgreementManager.getInstance();
                manager.openPrivacyPolicy(PelriRelActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//去掉默认下划线
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 86)));//字体颜色
                ds.setUnderlineText(false);
            }
        }, startIndex1, startIndex1 + protocolIndex1, 0);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementManager manager = AgreementManager.getInstance();
                manager.openUserAgreement(PelriRelActivity.this, companyIndex);
                GameSdkFacade.handleOkCallback(StringDecoder.decode(new byte[]{}, 29));
            }

            @Override
            public void updateDrawState(TextPaint ds) {//去掉默认下划线
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 14)));//字体颜色
                ds.setUnderlineText(false);
            }
        }, startIndex2, startIndex2 + protocolIndex1, 0);
        // The third range and its company-detail link exist only when a company name is set,
        // matching the resource picked for that case.
        if (!TextUtils.isEmpty(companyName)) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AgreementManager manager = AgreementManager.getInstance();
                    manager.openCompanyDetail(PelriRelActivity.this, companyIndex);
                    GameSdkFacade.handleOkCallback(StringDecoder.decode(new byte[]{}, 95));
                }

                @Override
                public void updateDrawState(TextPaint ds) {//去掉默认下划线
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 117)));//字体颜色
                    ds.setUnderlineText(false);
                }
            }, startIndex3, startIndex3 + privacyIndex2, 0);
        }
        return spannableString;
    }

    /**
     * 获取协议配置
     */
    private int getAgreementFlag() {
        int value = AgreementManager.getInstance().getAgreementValue();
        // A value of -1 is mapped to 6, so the negative button shows, both close and negative ask
        // for confirmation, and the dialog's negative choice declines outright.
        if (value == -1) {
            value = 6;
        }
        return value;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; returning true consumes it, so back can't close the screen
        // without a choice, while other keys get the default handling.
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touch events that reach the activity unconsumed.
        return false;
    }
}
