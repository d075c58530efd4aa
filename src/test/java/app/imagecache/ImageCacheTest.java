package app.imagecache;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private static BitmapFactory.Options bounds(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return options;
    }

    @Test
    public void sampleSizeKeepsPixelsUnderTheLimitInPowersOfTwoUpToEight() {
        assertEquals(1, ImageCache.calculateSampleSize(bounds(400, 300), -1, 256 * 1024));
        assertEquals(4, ImageCache.calculateSampleSize(bounds(1000, 1000), -1, 64 * 1024));
        assertEquals(8, ImageCache.calculateSampleSize(bounds(4000, 3000), -1, 256 * 1024));
    }

    @Test
    public void sampleSizeAboveEightIsRoundedUpToAMultipleOfEight() {
        assertEquals(24, ImageCache.calculateSampleSize(bounds(10000, 10000), -1, 256 * 1024));
    }

    @Test
    public void minimumSideLimitsTheSampleUnlessThePixelLimitNeedsMore() {
        assertEquals(3, ImageCache.calculateInSampleSize(bounds(400, 300), 100, -1));
        assertEquals(1, ImageCache.calculateInSampleSize(bounds(400, 300), -1, -1));
        assertEquals(20, ImageCache.calculateInSampleSize(bounds(10000, 10000), 1000, 256 * 1024));
    }

    // The download path cuts the URL's last segment after a hidden separator and stops there; a kept file is served.
    @Test
    public void imageKeptInTheFileCacheIsServedWithoutDownloading() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        String url = "http://127.0.0.1:1/40x30.png";
        ImageCache cache = new ImageCache();
        assertFalse(cache.isCached(url));

        cache.saveToFile(RuntimeEnvironment.getApplication(), url, png.toByteArray());
        assertTrue(cache.isCached(url));

        final Bitmap[] result = new Bitmap[1];
        cache.load(RuntimeEnvironment.getApplication(), url, new ImageCache.LoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onLoadFailed(String url, String errorMsg) {
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull(result[0]);
        assertEquals(40, result[0].getWidth());
        assertEquals(30, result[0].getHeight());
    }

    @Test
    public void addressTheClientRejectsFailsTheCallback() {
        final String[] failed = new String[1];
        new ImageCache().load(RuntimeEnvironment.getApplication(), "pictures/40x30.png", new ImageCache.LoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
            }

            @Override
            public void onLoadFailed(String url, String errorMsg) {
                failed[0] = url;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("pictures/40x30.png", failed[0]);
    }
}
