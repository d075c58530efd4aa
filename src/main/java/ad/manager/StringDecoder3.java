package ad.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

public class StringDecoder3 {

    public boolean isNotchSupported(Context context) throws IllegalAccessException, InvocationTargetException {
        return isNotchScreen(context);
    }

    public boolean isNotchScreen(Context context) throws IllegalAccessException, InvocationTargetException {
        return false;
    }

    public Rect getInsets(Context context) {
        return getDisplayInsets(context);
    }

    public Rect getDisplayInsets(Context context) {
        return new Rect();
    }

    // The notch lies along the top edge in portrait and along the left edge in landscape.
    public Rect buildInsets(Context context, int height) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return new Rect(height, 0, 0, 0);
        }
        return new Rect(0, height, 0, 0);
    }
}
