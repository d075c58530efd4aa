/*
 * Install button for an ad that both starts the download step and reports the click. onClick acts
 * only when the listener inherited from AdInstallView is set. It first passes the ad data to
 * addDownload, then builds a button CLICK Analysis from the inherited touch coordinates. The
 * record gets speed and angle -1.0 plus the NativeManager jump parameters and area for the view,
 * and finally goes to the listener.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder2.StringDecoder2.StringDecoder3;

public class BtnAdInstallView extends AdInstallView implements S9View {

    private String primaryText;
    private String secondaryText;
    private String tertiaryText;

    public BtnAdInstallView(Context context) {
        super(context);
        primaryText = StringDecoder3.decode(new byte[]{}, 33);
        secondaryText = StringDecoder.decode(new byte[]{104}, 92);
        tertiaryText = StringDecoder.decode(new byte[]{-87}, 156);
    }

    public BtnAdInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryText = StringDecoder.decode(new byte[]{34}, 16);
        secondaryText = StringDecoder3.decode(new byte[]{}, 25);
        tertiaryText = StringDecoder.decode(new byte[]{-96}, 149);
    }

    public BtnAdInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryText = StringDecoder3.decode(new byte[]{}, 1);
        secondaryText = StringDecoder3.decode(new byte[]{}, 79);
        tertiaryText = StringDecoder3.decode(new byte[]{}, 170);
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // addDownload runs before the record is built, so it happens even if building the
            // Analysis fails. With no listener set, neither the download step nor the report
            // happens.
            addDownload(mAdItemData);
            // This empty record is sent to the listener if the chain below throws.
            Analysis analysis = new Analysis();
            try {
                analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                        .setSpeed(-1.0)
                        .setAngle(-1.0)
                        .setStoreParam(NativeManager.from().handlerJump(view))
                        .setArea(NativeManager.from().getArea(view));
            } catch (Throwable e) {
            }
            // Any Throwable from the chain has been caught above, so this call is reached every
            // time the listener is set.
            mListener.onClick(view, analysis);
        }
    }
}
