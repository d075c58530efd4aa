/*
 * Extends the install-button view so that a click on the end-card button first calls addDownload
 * with the held ad item and then reports the click to the listener. The report is an Analysis
 * record built from the touch coordinates kept by the parent class, plus the view's area and jump
 * parameters looked up through NativeManager. If building that record throws, a blank Analysis is
 * sent instead. A click does nothing while no listener is set.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

/**
 * Dedicated view class for end-card button: ad install
 */
public class EndingCardBtnAdInstallView extends AdInstallView implements S4View {

    /**
     * Each constructor assigns all three fields from its own decode calls, so the values depend on
     * which constructor built the view.
     */
    private String firstText, secondText, thirdText;

    public EndingCardBtnAdInstallView(Context context) {
        super(context);
        firstText = StringDecoder.decode(new byte[]{-21}, 218);
        secondText = StringDecoder2.decode(new byte[]{}, 65);
        thirdText = StringDecoder2.decode(new byte[]{}, 20);
    }

    public EndingCardBtnAdInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = StringDecoder.decode(new byte[]{-21}, 218);
        secondText = StringDecoder.decode(new byte[]{-48}, 226);
        thirdText = StringDecoder.decode(new byte[]{-1}, 204);
    }

    public EndingCardBtnAdInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = StringDecoder2.decode(new byte[]{}, 84);
        secondText = StringDecoder2.decode(new byte[]{}, 255);
        thirdText = StringDecoder.decode(new byte[]{103}, 84);
    }

    @Override
    public void onClick(View view) {
        // Both addDownload and the listener call sit behind this check, so with no listener the
        // click neither adds a download nor is reported.
        if (mListener != null) {
            addDownload(mAdItemData);
            Analysis analysis = new Analysis();
            try {
                // The flag passed here is true, while the card-area views in this package pass
                // false. If any step of the chain throws, the assignment never happens and the
                // blank Analysis created above is what reaches the listener.
                analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                        .setAngle(-1.0).setSpeed(-1.0).setBtnClickArea(1)
                        .setArea(NativeManager.from().getArea(view))
                        .setStoreParam(NativeManager.from().handlerJump(view));
            } catch (Throwable t) {
            }
            // The click still reaches the listener after a failed lookup, only with less detail.
            mListener.onClick(view, analysis);
        }
    }
}
