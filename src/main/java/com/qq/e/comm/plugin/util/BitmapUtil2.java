/*
 * Decodes bitmaps from resources, byte arrays and files, loads GIF files as Movie animations, and
 * encodes bitmaps to PNG bytes. For file decodes, decodeFileForView first reads only the image
 * bounds. computeTargetSize then turns the view's measured size, its layout params or the screen
 * into an ImageSize. calculateInSampleSize picks a subsampling rate from that size, and the full
 * decode is rescaled only when the ImageSize scale flag is set. loadMovie reads a file only after
 * isGifFile has checked its six-byte header. Failures are logged and returned as null or false
 * rather than thrown.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import guard.strings.runtime.decoder.impl.StringDecoder;
import guard.strings.runtime.decoder.impl.StringDecoder2;

public class BitmapUtil2
{

    /**
     * Picks the larger of the rounded width and height ratios so that both sides fit the request;
     * e.g. a 4000x3000 source for 1000x1000 gives max(4, 3) = 4. A source that already fits in
     * both dimensions keeps rate 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int rate = 1;
        int sourceW = options.outWidth;
        int sourceH = options.outHeight;
        if (sourceW > reqWidth || sourceH > reqHeight)
        {
             rate = Math.max(Math.round( 1.0f*sourceW / reqWidth), Math.round( 1.0f*sourceH / reqHeight));
        }
        return rate;
    }

    /**
     * Ids of zero or below return null without touching resources, and decode exceptions are
     * logged and yield null.
     */
    public static Bitmap loadResourceBitmap(Context context, int resourceId)
    {
        if (resourceId > 0)
        {
            try
            {
                return BitmapFactory.decodeResource(context.getResources(),
                        resourceId);
            }
            catch (Exception e)
            {
                Logger.logException(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Width and height are scaled independently, so the aspect ratio can change; e.g. 200x100 to
     * 100x100 uses sx 0.5 and sy 1.0. A null source, a zero target or an already matching size
     * returns the source unchanged, and the source is not recycled here.
     */
    private static Bitmap scaleBitmap(Bitmap src, int dstW, int dstH)
    {
        if (null != src && 0 != dstW && 0 != dstH)
        {
            int w = src.getWidth();
            int h = src.getHeight();
            if (w != dstW || dstH != h)
            {
                Matrix matrix = new Matrix();
                float sx = (float) dstW / w;
                float sy = (float) dstH / h;
                matrix.postScale(sx, sy);
                src = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
            }
        }

        return src;
    }

    public static Bitmap decodeFileForView(File file, ImageView imageView)
    {
        return decodeSampledFile(file.getAbsolutePath(), imageView);
    }

    private static Bitmap decodeSampledFile(String filePath, ImageView imageView)
    {
        // RGB_565 is set here so the second decode, which reuses these options, also uses it; it
        // has no alpha channel and uses less memory per pixel than ARGB_8888.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds this call fills only outWidth and outHeight and allocates no
        // pixels; the target size below depends on them.
        BitmapFactory.decodeFile(filePath, options);
        ImageSize imageSize = BitmapUtil2.computeTargetSize(imageView,
                options.outWidth, options.outHeight);
        options.inSampleSize = calculateInSampleSize(options, ImageSize.getWidth(imageSize), ImageSize.getHeight(imageSize));
        // Must be cleared before the second decode or it would again return no pixel data.
        options.inJustDecodeBounds = false;
        Bitmap originalBitmap = BitmapFactory.decodeFile(filePath,
                options);
        if (ImageSize.isScale(imageSize))
        {
            originalBitmap = scaleBitmap(originalBitmap, ImageSize.getWidth(imageSize), ImageSize.getHeight(imageSize));
        }
        return originalBitmap;
    }

    /**
     * Null or empty input returns null without calling the decoder.
     */
    public static Bitmap decodeByteArray(byte[] bitmapBytes)
    {
        if (null != bitmapBytes)
        {
            int len = bitmapBytes.length;
            if (len > 0)
            {
                try
                {
                    return BitmapFactory.decodeByteArray(bitmapBytes, 0, len);
                }
                catch (Exception e)
                {
                    Logger.logException(e.getMessage(), e);
                }
            }
        }
        return null;
    }

    public static Movie loadMovie(File file)
    {
        // Timestamp taken before the header check so the logged load time covers the check, the
        // read and the decode.
        long start = System.currentTimeMillis();
        Movie movie;
        if (BitmapUtil2.isGifFile(file))
        {
            FileInputStream fis = null;
            ByteArrayOutputStream bos = null;
            try
            {
                fis = new FileInputStream(file);
                bos = new ByteArrayOutputStream(1024);
                byte[] b = new byte[1024];
                int n;
                // Copies the whole file into memory in 1024-byte chunks until read reports end of
                // stream, because Movie is decoded from the full byte array.
                while ((n = fis.read(b)) > 0)
                {
                    bos.write(b, 0, n);
                }
                bos.flush();
                byte[] targetByteArray = bos.toByteArray();
                movie = Movie.decodeByteArray(targetByteArray, 0,
                        targetByteArray.length);
            }
            catch (Throwable throwable)
            {
                Logger.logException(StringDecoder.decode(new byte[]{}, 223) + throwable.getMessage(), throwable);
                movie = null;
            }
            finally
            {
                try
                {
                    if (fis != null)
                    {
                        fis.close();
                    }
                }
                catch (Exception ee)
                {
                    Logger.logException(ee.getMessage(), ee);
                }
                try
                {
                    if (bos != null)
                    {
                        bos.close();
                    }
                }
                catch (Exception ee)
                {
                    Logger.logException(ee.getMessage(), ee);
                }
            }
        }
        else
        {
            return null;
        }
        // A read or decode failure leaves movie null, and it is returned before any logging of its
        // dimensions.
        if (movie == null)
        {
            return movie;
        }
        long end = System.currentTimeMillis();
        // File size is converted to KiB for the log line only.
        float fileSize = file.length() / 1024f;
        int movieWidth = movie.width();
        int movieHeight = movie.height();
        Logger.logFormatted(String.format(StringDecoder.decode(new byte[]{}, 155),
                fileSize, movieWidth, movieHeight, movie.duration(), (end - start), file.getAbsoluteFile()), new Object[0]);
        // A movie with a zero dimension is logged and then rejected as null.
        if (movieWidth == 0 || movieHeight == 0)
        {
            Logger.logMessage(StringDecoder2.decode(new byte[]{}, 127) + movieWidth + StringDecoder2.decode(new byte[]{}, 13) + movieHeight);
            return null;
        }
        return movie;
    }

    /**
     * Mutable holder for a target size and a flag telling decodeSampledFile to rescale after
     * sampling; scale defaults to false. The static accessors and the width()/height() getters
     * read the same fields.
     */
    public static class ImageSize
    {
        private int width;
        private int height;
        private boolean scale;

        public final int width()
        {
            return width;
        }

        public final int height()
        {
            return height;
        }

        public static int getWidth(ImageSize imageSize)
        {
            return imageSize.width;
        }

        public static int setWidth(ImageSize imageSize, int width)
        {
            imageSize.width = width;
            return width;
        }

        public static boolean setScale(ImageSize imageSize, boolean scale)
        {
            imageSize.scale = scale;
            return scale;
        }

        public static int getHeight(ImageSize imageSize)
        {
            return imageSize.height;
        }

        public static int setHeight(ImageSize imageSize, int height)
        {
            imageSize.height = height;
            return height;
        }

        public static boolean isScale(ImageSize imageSize)
        {
            return imageSize.scale;
        }
    }
    
    public static ImageSize computeTargetSize(ImageView imageView,
            int targetWidth, int targetHeight)
    {
        ImageSize imageSize = new ImageSize();
        int width = 0, height = 0;
        // A null view skips straight to the screen-size fallback, with scale left false.
        if (imageView != null)
        {
            width = imageView.getWidth();
            height = imageView.getHeight();
            final ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null)
            {
                // An unlaid-out view reports 0, so the layout params are used; MATCH_PARENT and
                // WRAP_CONTENT are negative and are later replaced by screen dimensions.
                if (width <= 0)
                    width = params.width;
                if (height <= 0)
                    height = params.height;
                if (targetWidth > 0 && targetHeight > 0)
                {
                    // With a fixed width and wrapped height, height follows the image's aspect
                    // ratio; e.g. an 800x600 image in a 400-wide view gives height
                    // round(600*400/800) = 300, and scale is true because 800 > 400.
                    if (width > 0 && params.width != ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT)
                    {
                        height = (int) Math.round((float) (targetHeight * width)
                                / targetWidth);
                        ImageSize.setScale(imageSize, targetWidth > width);
                        
                    }
                    else if (height > 0
                            && params.height != ViewGroup.LayoutParams.WRAP_CONTENT
                            && params.width == ViewGroup.LayoutParams.WRAP_CONTENT)
                    {
                        width = (int) Math
                                .round((float) (targetWidth * height)
                                        / targetHeight);
                        ImageSize.setScale(imageSize, targetHeight > height);
                    }
                }
            }
        }
        Context ctx = GDTADManager.getInstance().getAppContext();
        // Any dimension still not positive falls back to the screen size, so the returned width
        // and height feed calculateInSampleSize as positive request sizes.
        if (width <= 0)
        {
            width = ScreenUtil.getScreenWidth(ctx);
        }
        if (height <= 0)
        {
            height = ScreenUtil.getScreenHeight(ctx);
        }
        ImageSize.setWidth(imageSize, width);
        ImageSize.setHeight(imageSize, height);
        return imageSize;
    }
    /**
     * PNG is lossless, so the quality value of 100 has no effect. With recycle true the bitmap is
     * recycled right after compressing and the caller must not use it afterwards.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle)
        {
            bitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try
        {
            baos.close();
        }
        catch (Exception e)
        {
            Logger.logException(e.getMessage(), e);
        }
        return bytes;
    }

    public static boolean isGifFile(File file)
    {
        boolean isGif = false;
        String invalidErrorMessage = null;
        // A null, missing or too-short file only builds a message here; it is logged once below
        // and the method returns false.
        if (file == null)
        {
            invalidErrorMessage = StringDecoder2.decode(new byte[]{}, 202);
        }
        else
        {
            if (!file.exists())
            {
                invalidErrorMessage = file.getAbsolutePath()
                        + StringDecoder.decode(new byte[]{}, 37);
            }
            else
            {
                long fileSize = file.length();
                // Fewer than six bytes cannot hold a GIF signature, so such files are rejected
                // without opening them.
                if (fileSize < 6) // GIF HEADER=6Byte
                {
                    invalidErrorMessage = file.getAbsolutePath()
                            + StringDecoder2.decode(new byte[]{}, 154)
                            + fileSize;
                }
            }
        }
        if (null != invalidErrorMessage)
        {
            Logger.logMessage(invalidErrorMessage);
            return isGif;
        }
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(file);
            byte[] header = new byte[6]; // GIF HEADER=6Byte
            int readCount = fis.read(header);
            // A single read may return fewer than six bytes; this is logged and treated as not a
            // GIF.
            if (readCount < 6)
            {
                Logger.logMessage(file.getAbsolutePath()
                        + StringDecoder.decode(new byte[]{}, 106)
                        + readCount + StringDecoder.decode(new byte[]{}, 255));
            }
            else
            {
                // Accepts only the signatures GIF87a and GIF89a.
                if (header[0] == 'G' && header[1] == 'I' && header[2] == 'F'
                        && header[3] == '8'
                        && (header[4] == '7' || header[4] == '9')
                        && header[5] == 'a')
                {
                    isGif = true;
                }
            }
        }
        catch (Exception exception)
        {
            Logger.logException(exception.getMessage(), exception);
        }
        finally
        {
            try
            {
                if (fis != null)
                {
                    fis.close();
                }
            }
            catch (Exception ee)
            {
                Logger.logException(ee.getMessage(), ee);
            }
        }
        return isGif;
    }
    
}
