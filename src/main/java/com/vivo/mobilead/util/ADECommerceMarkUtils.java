/*
 * Decorates ad views with e-commerce corner marks taken from the ad's config map of ECommerce
 * entries keyed by target type. setECommerceMark looks up keys 1, 2 and 3 and dispatches each
 * entry on its own target type: 1 prefixes a TextView's text with an icon span, 2 paints a
 * gradient background bitmap with the icon at its top right onto a View, and 3 hands an icon to an
 * AdInstallView. Each path first tries the entry's remote image URL through the image loader and
 * falls back to a bundled asset when the URL is empty or loading fails. Scaled and merged bitmaps
 * are recycled as soon as a derived bitmap replaces them, so callers must not reuse bitmaps they
 * pass in.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.ECommerce;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.unified.base.view.CornerMarkImageSpan;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.ImageLoadLoadListener;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import strings.decoder.runtime.text.codec.StringDecoder;
import strings.decoder.runtime.text.codec.StringDecoder2;

public class ADECommerceMarkUtils {
    /**
     * Replaces a null colour array with an empty one so that later code reading getColors gets a
     * non-null array.
     */
    private static void checkECommerceColors(ECommerce eCommerce) {
        int[] colors = eCommerce.getColors();
        if (colors == null || colors.length == 0)
            eCommerce.setColors(new int[] {});
    }

    /**
     * Recycles bitmap2 unless it is the very same instance as bitmap1; this matters because
     * imageScale returns its input unchanged when no scaling is needed, and recycling it then
     * would destroy the result.
     */
    public static void equalsRecycleBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        if (bitmap1 != bitmap2 && bitmap2 != null && !bitmap2.isRecycled())
            bitmap2.recycle();
    }

    /**
     * Returns null unless there is a context, non-empty text, a live icon and positive sizes;
     * callers pass the result to setText, which ignores null, so the text already shown stays.
     */
    private static SpannableStringBuilder getADCornerMarkSpannable(Context context, String text, Bitmap icon, float iconWidth, float iconHeight, float paddingLeft, float paddingRight) {
        if (context != null && !TextUtils.isEmpty(text) && icon != null && !icon.isRecycled() && !(iconWidth <= 0.0F) && !(iconHeight <= 0.0F)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(StringDecoder2.decode(new byte[] {}, 37) + text);
            // Sizes are given in dp and converted to pixels. The unscaled source icon is recycled
            // once a new scaled copy exists.
            Bitmap bitmap = imageScale(icon, DensityUtils.dp2px(context, iconWidth), DensityUtils.dp2px(context, iconHeight));
            equalsRecycleBitmap(bitmap, icon);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; the icon span covers only the first character
            // of the combined string.
            spannableStringBuilder.setSpan(new CornerMarkImageSpan(context, bitmap, DensityUtils.dp2px(context, paddingLeft), DensityUtils.dp2px(context, paddingRight)), 0, 1, 33);
            return spannableStringBuilder;
        }
        return null;
    }

    /**
     * Returns pixel insets used to place the icon: [0] is the gap from the right edge and [1] the
     * gap from the top. iconSize 0 and 1 share values; any other iconSize or type leaves both at
     * 0.
     */
    private static int[] getADECommercialLT(Context context, ECommerce eCommerce, int iconSize) {
        int[] offsets = new int[2];
        if (eCommerce.getType() == 2) {
            if (2 == iconSize) {
                offsets[0] = DensityUtils.dip2px(context, 30.0F);
                offsets[1] = DensityUtils.dip2px(context, 23.0F);
            } else if (1 == iconSize || iconSize == 0) {
                offsets[0] = DensityUtils.dip2px(context, 20.79F);
                offsets[1] = DensityUtils.dip2px(context, 11.04F);
            }
        } else if (eCommerce.getType() == 1) {
            if (2 == iconSize) {
                offsets[0] = DensityUtils.dip2px(context, 25.0F);
                offsets[1] = DensityUtils.dip2px(context, 24.0F);
            } else if (1 == iconSize || iconSize == 0) {
                offsets[0] = DensityUtils.dip2px(context, 20.77F);
                offsets[1] = DensityUtils.dip2px(context, 11.0F);
            }
        }
        return offsets;
    }

    /**
     * Picks the bundled asset path for the icon by type and iconSize, using the same cases as the
     * size and offset tables; an unmatched case yields an empty path.
     */
    private static String getADECommercialPath(ECommerce eCommerce, int iconSize) {
        if (eCommerce.getType() == 2) {
            if (2 == iconSize)
                return StringDecoder.decode(new byte[] {}, 204);
            if (1 == iconSize || iconSize == 0)
                return StringDecoder.decode(new byte[] {}, 255);
        } else if (eCommerce.getType() == 1) {
            if (2 == iconSize)
                return StringDecoder.decode(new byte[] {}, 199);
            if (1 == iconSize || iconSize == 0)
                return StringDecoder2.decode(new byte[] {}, 197);
        }
        return "";
    }

    /**
     * Target icon size in raw pixels (width, height), not dp, for the background mark. Unmatched
     * type or iconSize gives 0 by 0.
     */
    private static int[] getADECommercialWH(ECommerce eCommerce, int iconSize) {
        int[] size = new int[2];
        if (eCommerce.getType() == 2) {
            if (2 == iconSize) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == iconSize || iconSize == 0) {
                size[0] = 206;
                size[1] = 90;
            }
        } else if (eCommerce.getType() == 1) {
            if (2 == iconSize) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == iconSize || iconSize == 0) {
                size[0] = 207;
                size[1] = 90;
            }
        }
        return size;
    }

    /**
     * Looks up the entry stored under targetType; returns null when the config or its map is
     * missing or empty.
     */
    private static ECommerce getECommerce(ADItemData adItemData, int targetType) {
        HashMap<Integer, ECommerce> hashMap = getECommerceList(adItemData);
        if (hashMap == null || hashMap.size() == 0)
            return null;
        return hashMap.get(Integer.valueOf(targetType));
    }

    private static HashMap<Integer, ECommerce> getECommerceList(ADItemData adItemData) {
        if (adItemData != null) {
            AdConfig adConfig = adItemData.getAdConfig();
            if (adConfig != null)
                return adConfig.getECommerceList();
        }
        return null;
    }

    // Joined target types of all entries, and the type of the first entry.
    private static String[] getECommercel(ADItemData adItemData) {
        // stringBuilder1 collects the target types joined by a decoded separator; stringBuilder2
        // holds the type of the first non-null entry met in HashMap iteration order.
        StringBuilder stringBuilder1 = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getECommerceList() != null) {
            Iterator<ECommerce> iterator = adItemData.getAdConfig().getECommerceList().values().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    // Drops the last character appended after the final entry. Example: entries
                    // with target types 1 and 3 give "1", separator, "3".
                    if (stringBuilder1.length() != 0)
                        stringBuilder1.deleteCharAt(stringBuilder1.length() - 1);
                    break;
                }
                ECommerce eCommerce = iterator.next();
                if (eCommerce == null)
                    continue;
                stringBuilder1.append(eCommerce.getTargetType());
                stringBuilder1.append(StringDecoder.decode(new byte[] {}, 203));
                if (stringBuilder2.length() == 0)
                    stringBuilder2.append(eCommerce.getType());
            }
        }
        // Null when no non-null entry was found, so putReportECommercel then adds nothing to the
        // map.
        return (stringBuilder1.length() != 0) ? new String[] { stringBuilder1.toString(), stringBuilder2.toString() } : null;
    }

    /**
     * Scales by independent x and y factors, so the aspect ratio can change. Example: a 100 by 50
     * bitmap to 285 by 127 uses scaleX 2.85 and scaleY 2.54. Returns the same instance when the
     * size already matches.
     */
    public static Bitmap imageScale(Bitmap bitmap, float targetWidth, float targetHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float widthFloat = width;
        if (widthFloat == targetWidth && height == targetHeight)
            return bitmap;
        float scaleX = targetWidth / widthFloat;
        float scaleY = targetHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * True only when the map exists and has no entries; a missing config or map gives false, so
     * callers still need their own null check.
     */
    private static boolean isADECommerceEmpty(ADItemData adItemData) {
        return (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getECommerceList() != null && adItemData.getAdConfig().getECommerceList().size() == 0);
    }

    private static void loadImage(String url, ImageLoadLoadListener listener) {
        VivoImageloader.get().loadImage(url, listener);
    }

    /**
     * Overload that passes a null icon, so the merge loads the bundled asset for the type and
     * iconSize.
     */
    private static Bitmap mergeECommerceBackgroup(final Context context, final View viewGroup, final float mRadianTB, final ECommerce eCommerce, int iconSize) {
        return mergeECommerceBackgroup(context, viewGroup, mRadianTB, eCommerce, null, iconSize);
    }

    public static void putReportECommercel(ADItemData adItemData, Map<String, String> map) {
        String[] values = getECommercel(adItemData);
        if (values != null) {
            map.put(StringDecoder2.decode(new byte[] {}, 250), values[0]);
            map.put(StringDecoder2.decode(new byte[] {}, 129), values[1]);
        }
    }

    /**
     * Clears the drawable's callback, then recycles both bitmaps; null or already recycled bitmaps
     * are skipped.
     */
    private static void recycleBitmap(Drawable drawable, Canvas canvas, Bitmap bitmap1, Bitmap bitmap2) {
        if (drawable != null)
            drawable.setCallback((Drawable.Callback)null);

        recycleBitmap(bitmap1);
        recycleBitmap(bitmap2);
    }

    /**
     * Used after a remote icon loads. A negative radius or a dead icon makes this a no-op and
     * leaves the view's background as it was.
     */
    private static void setADBackgroupCornerMarkView(Context context, ECommerce eCommerce, View view, Bitmap icon, float radius, DynamicUtil.HalfType halfType, int iconSize) {
        if (context == null || view == null || icon == null || icon.isRecycled() || radius < 0.0F)
            return;

        int[] size = getADECommercialWH(eCommerce, iconSize);
        // Scales the loaded icon to the fixed pixel size for this type and iconSize, then recycles
        // the original if a copy was made.
        Bitmap bitmap = imageScale(icon, size[0], size[1]);
        equalsRecycleBitmap(bitmap, icon);
        checkECommerceColors(eCommerce);
        // With HalfType.ALL the gradient itself is drawn with rounded corners; otherwise it is
        // drawn square so only selected corners are rounded below.
        if (halfType == DynamicUtil.HalfType.ALL) {
            bitmap = mergeECommerceBackgroup(context, view, radius, eCommerce, bitmap, iconSize);
        } else {
            bitmap = mergeECommerceBackgroup(context, view, 0.0F, eCommerce, bitmap, iconSize);
        }
        if (bitmap == null)
            return;
        // For partial half types the square bitmap is re-cut with 16 dp corners on the chosen
        // sides and the intermediate bitmap is recycled. NONE keeps square corners.
        if (halfType != DynamicUtil.HalfType.ALL && halfType != DynamicUtil.HalfType.NONE) {
            icon = DynamicUtil.getRoundCornerImage(bitmap, DensityUtils.dip2px(context, 16.0F), halfType);
            recycleBitmap(bitmap);
            view.setBackground((Drawable)new BitmapDrawable(icon));
            return;
        }
        view.setBackground((Drawable)new BitmapDrawable(bitmap));
    }

    /**
     * Without a URL the bundled icon is used at once; with one, the loader calls back later, and a
     * failure falls back to the bundled icon.
     */
    public static void setECommerceButton(Context context, ECommerce eCommerce, AdInstallView installView) {
        if (eCommerce != null && installView != null) {
            if (TextUtils.isEmpty(eCommerce.getUrl())) {
                setECommerceButtonDefault(context, eCommerce, installView);
                return;
            }
            loadImage(eCommerce.getUrl(), (ImageLoadLoadListener)new SimpleImageLoadLoadListener() {
                @Override
                public void onFail(VivoAdError fail) {
                    setECommerceButtonDefault(context, eCommerce, installView);
                }

                @Override
                public void onSuccess(String url, Bitmap success) {
                    // The loaded bitmap is handed over as is, without scaling, and the view is
                    // redrawn.
                    installView.setECommercialType(eCommerce.getType(), success);
                    installView.invalidate();
                }
            });
            return;
        }
    }

    private static void setECommerceButtonDefault(Context context, ECommerce eCommerce, AdInstallView installView) {
        // Only types 1 and 2 have a bundled asset; any other type leaves the button untouched.
        if (eCommerce != null && installView != null && (eCommerce.getType() == 1 || eCommerce.getType() == 2)) {
            Bitmap bitmap = AssetsTool.getBitmap(context, eCommerce.getType() == 1 ? StringDecoder2.decode(new byte[] {}, 74) : StringDecoder2.decode(new byte[] {}, 202));
            installView.setECommercialType(eCommerce.getType(), bitmap);
            installView.invalidate();
        }
    }

    /**
     * Convenience form: all corners rounded and iconSize 1.
     */
    public static void setECommerceMark(Context context, ADItemData adItemData, TextView textView, String text, AdInstallView installView, View view) {
        setECommerceMark(context, adItemData, textView, text, installView, view, DynamicUtil.HalfType.ALL, 1);
    }

    /**
     * Dispatches on the entry's own target type, not on the map key it came from; halfType and
     * iconSize matter only for target type 2.
     */
    private static void setECommerceTargetType(Context context, ECommerce eCommerce, TextView textView, String text, AdInstallView installView, View view, DynamicUtil.HalfType halfType, int iconSize) {
        if (eCommerce != null) {
            if (eCommerce.getTargetType() == 1) {
                setECommerceTextView(context, eCommerce, textView, text);
            } else if (eCommerce.getTargetType() == 2) {
                setECommerceViewGroup(context, eCommerce, view, halfType, iconSize);
            } else if (eCommerce.getTargetType() == 3) {
                setECommerceButton(context, eCommerce, installView);
            }
            return;
        }
    }

    /**
     * Sets the plain text first, so the label shows even with no entry, while the image loads, or
     * if building the icon span fails.
     */
    public static void setECommerceTextView(Context context, ECommerce eCommerce, TextView textView, String textTips) {
        if (textView == null || TextUtils.isEmpty(textTips))
            return;

        setText(textView, textTips);
        if (eCommerce == null)
            return;

        if (TextUtils.isEmpty(eCommerce.getUrl())) {
            setECommerceTextViewDefault(context, eCommerce, textView, textTips);
            return;
        }

        loadImage(eCommerce.getUrl(), (ImageLoadLoadListener)new SimpleImageLoadLoadListener() {
            @Override
            public void onFail(VivoAdError fail) {
                setECommerceTextViewDefault(context, eCommerce, textView, textTips);
            }

            @Override
            public void onSuccess(String url, Bitmap success) {
                // Icon width in dp is 31 for type 2 and 27.34 otherwise, with height 15 dp and a 4
                // dp right padding; the default path uses the same values.
                float f;
                if (eCommerce.getType() == 2) {
                    f = 31.0F;
                } else {
                    f = 27.34F;
                }
                ADECommerceMarkUtils.setText(textView, ADECommerceMarkUtils.getADCornerMarkSpannable(context, textTips, success, f, 15.0F, 0.0F, 4.0F));
            }
        });
    }

    /**
     * Types other than 1 and 2 have no bundled asset, so the plain text set earlier stays.
     */
    private static void setECommerceTextViewDefault(Context context, ECommerce eCommerce, TextView textView, String text) {
        if (eCommerce != null) {
            if (eCommerce.getType() == 1 || eCommerce.getType() == 2) {
                Bitmap bitmap = AssetsTool.getBitmap(context, (eCommerce.getType() == 1) ? StringDecoder.decode(new byte[] {}, 174) : StringDecoder.decode(new byte[] {}, 169));
                float f = 0.0F;
                if (eCommerce.getType() == 2) {
                    f = 31.0F;
                } else {
                    f = 27.34F;
                }
                setText(textView, getADCornerMarkSpannable(context, text, bitmap, f, 15.0F, 0.0F, 4.0F));
            }
            return;
        }
    }

    /**
     * Convenience form: all corners rounded and iconSize 1.
     */
    public static void setECommerceViewGroup(Context context, ECommerce eCommerce, View view) {
        setECommerceViewGroup(context, eCommerce, view, DynamicUtil.HalfType.ALL, 1);
    }

    /**
     * Used when there is no URL or loading failed: draws the gradient with the bundled icon. A
     * corner radius of 16 is used only for HalfType.ALL; partial half types get 16 dp corners
     * afterwards.
     */
    private static void setECommerceViewGroupBackgroupDefault(Context context, ECommerce eCommerce, View view, DynamicUtil.HalfType halfType, int iconSize) {
        if (context == null || eCommerce == null || view == null)
            return;

        checkECommerceColors(eCommerce);
        Bitmap bitmap;
        if (halfType == DynamicUtil.HalfType.ALL) {
            bitmap = mergeECommerceBackgroup(context, view, 16.0F, eCommerce, iconSize);
        } else {
            bitmap = mergeECommerceBackgroup(context, view, 0.0F, eCommerce, iconSize);
        }

        // Null means the view has no size yet or memory ran out; the background is then left
        // unchanged.
        if (bitmap == null) {
            return;
        }

        if (halfType != DynamicUtil.HalfType.ALL && halfType != DynamicUtil.HalfType.NONE) {
            Bitmap bitmap1 = DynamicUtil.getRoundCornerImage(bitmap, DensityUtils.dip2px(context, 16.0F), halfType);
            recycleBitmap(bitmap);
            view.setBackground((Drawable)new BitmapDrawable(bitmap1));
            return;
        }
        view.setBackground((Drawable)new BitmapDrawable(bitmap));
    }

    /**
     * Ignores a null view and null or empty text, so a failed span never clears text already
     * shown.
     */
    private static void setText(TextView textView, CharSequence text) {
        if (textView != null && !TextUtils.isEmpty(text))
            textView.setText(text);
    }

    // Draws the gradient background of the view and puts the corner-mark icon at its top right.
    private static Bitmap mergeECommerceBackgroup(Context context, View view, float radius, ECommerce eCommerce, Bitmap icon, int iconSize) {
        // Needs the view to be laid out: a width or height of 0 returns null without drawing.
        if (context == null || eCommerce == null || view == null)
            return null;

        Drawable drawable = null;
        Canvas canvas = null;
        Bitmap bitmap = null;
        try {
            int width = view.getWidth();
            int height = view.getHeight();
            if (width <= 0 || height <= 0)
                return null;
            drawable = DynamicUtil.getGradientTRBLDrawable(context, radius, eCommerce.getColors(), width, height);
            // The result bitmap matches the view size in pixels; the gradient fills it fully
            // before the icon is drawn on top.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            if (icon == null)
                icon = AssetsTool.getBitmap(context, getADECommercialPath(eCommerce, iconSize));
            if (icon != null && !icon.isRecycled()) {
                int[] offsets = getADECommercialLT(context, eCommerce, iconSize);
                // Right-aligned: x = width - iconWidth - offsets[0], y = offsets[1]. Example: a
                // 1000 px view, a 206 px icon and a 60 px inset give x = 734.
                canvas.drawBitmap(icon, width - icon.getWidth() - offsets[0], offsets[1], null);
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            recycleBitmap(drawable, canvas, bitmap, icon);
            System.gc();
        } finally {
            // Runs on every exit: the icon is always recycled, including one passed in by the
            // caller, but the returned bitmap is passed as null so it survives.
            recycleBitmap(drawable, canvas, null, icon);
        }
        return null;
    }

    public static void setECommerceMark(Context context, ADItemData adItemData, TextView textView, String text, AdInstallView installView, View view, DynamicUtil.HalfType halfType, int iconSize) {
        // Stops early only when the map exists but is empty; a missing config passes here and is
        // caught by the null check below.
        if (context == null || isADECommerceEmpty(adItemData))
            return;

        HashMap<Integer, ECommerce> hashMap = getECommerceList(adItemData);
        if (hashMap == null || hashMap.size() == 0)
            return;

        // Keys 1 and 3 get a null halfType and iconSize 0, which the text and button paths do not
        // read; only key 2 receives the caller's values.
        setECommerceTargetType(context, hashMap.get(Integer.valueOf(1)), textView, text, installView, view, null, 0);
        setECommerceTargetType(context, hashMap.get(Integer.valueOf(2)), textView, text, installView, view, halfType, iconSize);
        setECommerceTargetType(context, hashMap.get(Integer.valueOf(3)), textView, text, installView, view, null, 0);
    }

    /**
     * Uses the entry stored under key 2.
     */
    public static void setECommerceViewGroup(Context context, ADItemData adItemData, View view, DynamicUtil.HalfType halfType, int iconSize) {
        setECommerceViewGroup(context, getECommerce(adItemData, 2), view, halfType, iconSize);
    }

    public static void setECommerceViewGroup(final Context context, final ECommerce eCommerce, final View viewGroup, final DynamicUtil.HalfType halfType, final int iconSize) {
        // Any missing argument makes this a no-op; the background is set later, in a loader
        // callback, when a URL is present.
        if (eCommerce == null || context == null || viewGroup == null)
            return;

        if (TextUtils.isEmpty(eCommerce.getUrl())) {
            setECommerceViewGroupBackgroupDefault(context, eCommerce, viewGroup, halfType, iconSize);
            return;
        }

        loadImage(eCommerce.getUrl(), (ImageLoadLoadListener)new SimpleImageLoadLoadListener() {
            @Override
            public void onFail(VivoAdError fail) {
                setECommerceViewGroupBackgroupDefault(context, eCommerce, viewGroup, halfType, iconSize);
            }

            @Override
            public void onSuccess(String url, Bitmap success) {
                // The loaded icon is rounded with radius 16 for HalfType.ALL and is scaled to the
                // fixed size for its type and iconSize.
                setADBackgroupCornerMarkView(context, eCommerce, viewGroup, success, 16.0F, halfType, iconSize);
            }
        });
    }

    /**
     * Safe to call repeatedly: null and already recycled bitmaps are skipped.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    /**
     * Uses the entry stored under key 3.
     */
    public static void setECommerceButton(Context context, ADItemData adItemData, AdInstallView installView) {
        setECommerceButton(context, getECommerce(adItemData, 3), installView);
    }

    /**
     * Uses the entry stored under key 1; the plain text is still set when that entry is missing.
     */
    public static void setECommerceTextView(Context context, ADItemData adItemData, TextView textView, String text) {
        setECommerceTextView(context, getECommerce(adItemData, 1), textView, text);
    }

    /**
     * Uses the entry stored under key 2, with all corners rounded and iconSize 1.
     */
    public static void setECommerceViewGroup(Context context, ADItemData adItemData, View view) {
        setECommerceViewGroup(context, getECommerce(adItemData, 2), view);
    }
}
