package app.ads.common.util.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /**
     * 宽屏（平板、折叠屏展开）：最短边不小于 600dp
     */
    public static boolean isWideScreen(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void removeFromParent(View view) {
        removeView(view);
    }

    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
