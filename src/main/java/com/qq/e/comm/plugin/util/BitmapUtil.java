/*
 * Turns base64 text into bitmaps, optionally resizing them to an exact size, and looks up drawable
 * resources by name in the caller's package.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder2;

public class BitmapUtil {
  public static Bitmap decodeBitmap(String base64) {
    Bitmap bitmap = null;
    // Empty or null input, and input that decodes to zero bytes, both give null without calling
    // BitmapFactory.
    if (!TextUtils.isEmpty(base64)) {
      byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
      if (bytes != null && bytes.length > 0) {
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      }
    }
    return bitmap;
  }

  public static Bitmap decodeScaledBitmap(String base64, int width, int height) {
    Bitmap bitmap = decodeBitmap(base64);
    // Non-positive target sizes skip scaling and return the decoded bitmap as is.
    if (bitmap != null && width > 0 && height > 0) {
      if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // The source is recycled only when a distinct scaled copy came back; recycling a returned
        // object that is the same bitmap would hand the caller an unusable bitmap.
        if (newBitmap != bitmap) {
          bitmap.recycle();
          bitmap = newBitmap;
        }
      }
    }
    return bitmap;
  }

  public static Drawable getDrawableByName(Context context, String name) {
    if (context != null && !TextUtils.isEmpty(name)) {
      Resources resources = context.getResources();
      if (resources != null) {
        try {
          // An unknown name yields identifier 0, and getDrawable then throws; the catch turns that
          // into a null result.
          int resourceId = resources.getIdentifier(name, StringDecoder2.instance(new byte[] {},186), context.getPackageName());
          return resources.getDrawable(resourceId);
        } catch (Exception e) {
          Logger2.log(StringDecoder.instance(new byte[] {},160));
        }
      }
    }

    return null;
  }
}
