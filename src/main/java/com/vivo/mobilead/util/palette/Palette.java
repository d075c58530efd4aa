package com.vivo.mobilead.util.palette;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * 取图片的主色：把像素按每通道 16 级量化后计数，出现最多的一格即主色
 */
public class Palette {
    private final Integer dominantColor;

    private Palette(Integer dominantColor) {
        this.dominantColor = dominantColor;
    }

    public int getDominantColor(int defaultColor) {
        return dominantColor == null ? defaultColor : dominantColor;
    }

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    public static class Builder {
        private final Bitmap bitmap;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void generate(final PaletteAsyncListener listener) {
            WorkerThread.runOnExecutor(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    final Palette palette = new Palette(dominant(bitmap));
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onGenerated(palette);
                        }
                    });
                }
            });
        }

        private static Integer dominant(Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 64);
            Map<Integer, Integer> counts = new HashMap<>();
            Integer best = null;
            int bestCount = 0;
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                for (int y = 0; y < bitmap.getHeight(); y += step) {
                    int pixel = bitmap.getPixel(x, y);
                    if (Color.alpha(pixel) < 128) {
                        continue;
                    }
                    int key = Color.rgb(Color.red(pixel) & 0xF0, Color.green(pixel) & 0xF0, Color.blue(pixel) & 0xF0);
                    Integer count = counts.get(key);
                    int value = count == null ? 1 : count + 1;
                    counts.put(key, value);
                    if (value > bestCount) {
                        bestCount = value;
                        best = key;
                    }
                }
            }
            return best;
        }
    }
}
