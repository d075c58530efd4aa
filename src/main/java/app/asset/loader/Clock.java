package app.asset.loader;

import android.net.SntpClient;
import android.os.SystemClock;

import app.ads.manager.StringDecoder2;
import app.ads.manager.task.TaskExecutor;

import java.util.Date;

public class Clock {

    public static String TAG = "DNTimeUtils";
    public String[] hosts = {};
    public boolean synced = false;

    /**
     * Singleton pattern, return the same instance every time
     */
    public static Clock getInstance() {
            if (instance == null)
        instance = new Clock();
        return instance;
    }

    public static Clock instance;

    /**
     * Starts a background task to sync this device time against the first reachable host
     */
    public void syncTime() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient client = new SntpClient();
                for (String host : hosts) {
                    if (client.requestTime(host, 30000)) {
                        long now = client.getNtpTime() +
                                getElapsedRealtime() - client.getNtpTimeReference();
                        LogHelper.logDebugDetail(TAG,
                                StringDecoder2.decode(new byte[]{}, 139) + (now / 1000));
                        elapsedBase = getElapsedRealtime();
                        timeBase = System.currentTimeMillis() + client.getClockOffset();
                        synced = true;
                        break;
                    }
                }
            }

        });
    }

    // we want to be on time with the server
    // no matter what happens to system's physical time
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public long timeBase;
    public long elapsedBase;

    public Date getDate() {
        long now = getElapsedRealtime();
        if (elapsedBase == 0l)
            return new Date(
                    System.currentTimeMillis() - SystemClock.elapsedRealtime() + now);
        else
            return new Date(now - elapsedBase + timeBase);
    }
}
