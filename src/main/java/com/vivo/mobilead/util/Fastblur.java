package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * 背景模糊：按比例缩小后做盒式模糊（三次），结果在工作线程回调
 */
public class Fastblur {

    public interface FastBlurListener {
        void onReady(Bitmap bitmap);

        void onError();
    }

    /**
     * 按目标宽高比居中裁剪
     */
    public static Bitmap centerCrop(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cropWidth = Math.min(source.getWidth(), Math.round(width / scale));
        int cropHeight = Math.min(source.getHeight(), Math.round(height / scale));
        return Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2, (source.getHeight() - cropHeight) / 2,
                cropWidth, cropHeight);
    }

    public static void fastBlur(final Bitmap source, final float scale, final int radius, final FastBlurListener listener) {
        WorkerThread.runOnExecutor(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (source == null || source.isRecycled() || radius < 1) {
                    listener.onError();
                    return;
                }
                int width = Math.max(1, Math.round(source.getWidth() * scale));
                int height = Math.max(1, Math.round(source.getHeight() * scale));
                Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, false).copy(Bitmap.Config.ARGB_8888, true);
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                int r = Math.max(1, radius / 3);
                for (int i = 0; i < 3; i++) {
                    boxBlur(pixels, width, height, r, true);
                    boxBlur(pixels, width, height, r, false);
                }
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                listener.onReady(bitmap);
            }
        });
    }

    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int[] out = new int[pixels.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = pixels[horizontal ? line * width + k : k * width + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    green += (p >> 8) & 0xFF;
                    blue += p & 0xFF;
                    count++;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        (a / count) << 24 | (red / count) << 16 | (green / count) << 8 | (blue / count);
            }
        }
        System.arraycopy(out, 0, pixels, 0, pixels.length);
    }
}
