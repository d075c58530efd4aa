package app.imagecache;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
