package base.app.core.ui.metrics;

import android.content.Context;

public class DimensionUtils {

    public static int timer(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
