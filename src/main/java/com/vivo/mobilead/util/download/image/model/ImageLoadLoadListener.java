package com.vivo.mobilead.util.download.image.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public interface ImageLoadLoadListener {
    void onSuccess(String url, Bitmap bitmap);

    void onSuccess(String url, byte[] gifData, File file);

    void onFail(VivoAdError error);
}
