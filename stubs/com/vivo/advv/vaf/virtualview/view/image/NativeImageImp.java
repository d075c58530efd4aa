package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in for the ad SDK's virtual-view template engine (the shaded `com.vivo.advv` library, not in the tree and
 * not served): its native image view, an ImageView that decodes the picture it is given.
 */
public class NativeImageImp extends ImageView {

    public NativeImageImp(Context context) {
        super(context);
    }

    public void decode2Src(byte[] bytes, File file) {
        Bitmap bitmap = null;
        if (bytes != null && bytes.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        setImageBitmap(bitmap);
    }
}
