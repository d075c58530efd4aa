/*
 * A banner install button that reacts to a click only when the inherited listener is set. It first
 * calls addDownload with the inherited ad data. It then builds an Analysis record marked as a
 * button click from the inherited touch coordinates and gives it to that listener. All
 * constructors funnel into the three-argument one.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class BannerBtnAdInstallView extends AdInstallView implements S2View {

    private String primaryText = StringDecoder.decode(new byte[]{31}, 46);
    private String labelText = StringDecoder.decode(new byte[]{74}, 126);
    private String actionText = StringDecoder3.decode(new byte[]{}, 21);

    /**
     * Passes null attributes, which then become a 0 default style in the next constructor.
     */
    public BannerBtnAdInstallView(Context context) {
        this(context, null);
    }

    public BannerBtnAdInstallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerBtnAdInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, a click does nothing: no download call and no record.
        if (mListener != null) {
            // Runs before the record is built, so the download call happens even if building
            // fails.
            addDownload(mAdItemData);

            Analysis analysis = new Analysis();
            try {
                // The true flag and button click area 1 set this apart from the plain widget
                // views; speed is fixed at -1.0. Catching Throwable means even errors leave the
                // empty record.
                analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK).setBtnClickArea(1)
                                .setSpeed(-1.0)
                                .setSpeed(-1.0).setArea(NativeManager.from().getArea(view))
                                .setStoreParam(NativeManager.from().handlerJump(view));
            } catch (Throwable t) {
            }

            // Gets the empty record if building failed.
            mListener.onClick(view, analysis);
        }
    }

}
