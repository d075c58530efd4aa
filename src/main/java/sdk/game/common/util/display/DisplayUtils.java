package sdk.game.common.util.display;

import android.content.Context;

public class DisplayUtils {

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
