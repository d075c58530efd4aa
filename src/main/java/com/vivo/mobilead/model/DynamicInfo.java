/*
 * Pairs a VafContext with the view built from it, and tears that view down on destroy. Teardown
 * runs only when the view is an IContainer. An exception from the container's destroy is caught
 * and logged as a warning with its message appended, so destroy itself does not throw.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.mobilead.util.VOpenLog;

import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.codec.codec.StringDecoder3;

public class DynamicInfo {
    public static final String TAG = null;
    private VafContext mVafContext;
    private View mDynamicView;

    public DynamicInfo(VafContext mVafContext, View mDynamicView) {
        this.mVafContext = mVafContext;
        this.mDynamicView = mDynamicView;
    }

    public void destroy() {
        // A null view fails the instanceof check, so destroy does nothing for it.
        if (mDynamicView instanceof IContainer) {
            IContainer container = (IContainer) mDynamicView;
            try {
                container.destroy();
            } catch (Exception e) {
                VOpenLog.w(StringDecoder.client(new byte[]{}, 253), StringDecoder3.timer(new byte[]{}, 76) + e.getMessage());
            }
        }
    }

    public View getDynamicView() {
        return mDynamicView;
    }

    public VafContext getVafContext() {
        return mVafContext;
    }
}
