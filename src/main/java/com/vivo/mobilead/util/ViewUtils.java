package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ImageRequest;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ViewUtils {

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * 弹窗背景：白色圆角
     */
    public static Drawable dynamicDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtils.dip2px(context, 16));
        return drawable;
    }

    /**
     * 下载广告标识图片
     */
    public static void fetchADMarkLogo(ADItemData adItemData, RequestTaskUtil.ADMarkLogoLoadListener listener) {
        fetchImage(adItemData, adItemData == null ? null : adItemData.getAdLogo(), PositionHelper.getTimeout(0), listener);
    }

    /**
     * 预先下载广告物料图片
     */
    public static void fetchMaterial(ADItemData adItemData) {
        if (adItemData == null || adItemData.getAdMaterial() == null) {
            return;
        }
        List<String> urls = adItemData.getAdMaterial().getImageUrls();
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            fetchImage(adItemData, url, PositionHelper.getTimeout(0), null);
        }
    }

    /**
     * 下载一张图片到素材缓存，在主线程回调结果
     */
    public static void fetchImage(final ADItemData adItemData, final String url, final long timeout,
                                  final RequestTaskUtil.ADMarkLogoLoadListener listener) {
        if (TextUtils.isEmpty(url) || MaterialHelper.from().isMaterialDownload(url)) {
            notifyResult(listener, null);
            return;
        }
        WorkerThread.runOnExecutor(new SafeRunnable() {
            @Override
            public void safelyRun() {
                final CountDownLatch latch = new CountDownLatch(1);
                final AdError[] error = new AdError[1];
                WorkerThread.runOnExecutor(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        try {
                            new AdHttpExecutor(new ImageRequest(url, null)).doRequest(1);
                        } catch (DataLoadError e) {
                            error[0] = new AdError(e.getErrorCode(), e.getErrorMsg(),
                                    adItemData == null ? null : adItemData.getRequestID(), null, null);
                        } finally {
                            latch.countDown();
                        }
                    }
                });
                try {
                    if (!latch.await(timeout, TimeUnit.MILLISECONDS)) {
                        error[0] = new AdError(40214, "material timeout",
                                adItemData == null ? null : adItemData.getRequestID(), null, null);
                    }
                } catch (InterruptedException e) {
                    error[0] = new AdError(402110, "material interrupted", null, null, null);
                }
                notifyResult(listener, error[0]);
            }
        });
    }

    private static void notifyResult(final RequestTaskUtil.ADMarkLogoLoadListener listener, final AdError error) {
        if (listener == null) {
            return;
        }
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (error == null) {
                    listener.onSuccess();
                } else {
                    listener.onFail(error);
                }
            }
        });
    }
}
