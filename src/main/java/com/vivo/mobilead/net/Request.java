/*
 * Base for a network request. It holds the URL, method code and listener, and subclasses supply
 * parameters and turn a DataLoadResponse into their result type. performRequest hands the request
 * to an HttpExecutor unless cancel was called, and results come back through deliveryResponse or
 * deliveryError. Cancelling clears the listener, so later deliveries do nothing unless mListener
 * is set again.
 */
package com.vivo.mobilead.net;

import android.os.Handler;

import java.util.Map;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public abstract class Request<T> extends RequestConstants {

    public DataLoadListener mListener;

    private final String mUrl;
    private final int mMethod;
    private boolean mIsCancel = false;

    private static final String DEFAULT_PARAMS_ENCODING = null;
    private int mConnectTimeout = 10000;
    /**
     * Volatile so that a flag set on one thread is seen by the thread that reads it.
     */
    volatile private boolean needCiper = false;
    volatile private boolean ciperSuccess = false;

    public Request(int method, String url, DataLoadListener listener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
    }


    public abstract T parseNetworkResponse(DataLoadResponse response) throws DataLoadError;

    public abstract Map<String, String> getParams();

    public void cancel() {
        mIsCancel = true;
        mListener = null;
    }

    public void deliveryError(final DataLoadError error) {
        // Copied to a local so that a concurrent cancel, which nulls mListener between the check
        // and the call, cannot cause a NullPointerException.
        DataLoadListener listener = mListener;
        if (listener != null) {
            listener.onDataLoadFailed(error);
        }
    }

    public void deliveryResponse(T response) {
        DataLoadListener listener = mListener;
        if (listener != null) {
            listener.onDataLoadSucceeded(response);
        }
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getParamsEncoding() {
        return StringDecoder.client(new byte[]{}, 189);
    }


    public String getUrl() {
        return mUrl;
    }

    public boolean isCiperSuccess() {
        return ciperSuccess;
    }

    public boolean isNeedCiper() {
        return needCiper;
    }

    public void performRequest(final Handler targetHandler) {
        performRequest(targetHandler,false);
    }

    public void performRequest(final Handler targetHandler,boolean isSyn) {

        //当前的request已经取消，回调错误
        if (mIsCancel) {
            // This error goes through deliveryError, so it reaches only a listener assigned to the
            // public mListener after cancel.
            deliveryError(new DataLoadError(40215, StringDecoder3.timer(new byte[]{}, 1)));
            return;
        }
        HttpExecutor httpExecutor = new HttpExecutor(this, targetHandler);
        httpExecutor.performRequest(isSyn);
    }

    public void setCiperSuccess(boolean ciperSuccess) {
        this.ciperSuccess = ciperSuccess;
    }

    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }


    public void setNeedCiper(boolean needCiper) {
        this.needCiper = needCiper;
    }

}
