package app.launch.util;

import android.content.Context;
import android.content.Intent;

import com.ql.vpl.ConfigActivity;

public class UnlockLauncher {

    public static boolean started = false;
    public static void launchUnlock(Context ctxt) {
        Intent intent = new Intent(ctxt, ConfigActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctxt.startActivity(intent);
    }
}
