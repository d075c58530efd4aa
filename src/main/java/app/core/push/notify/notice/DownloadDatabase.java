package app.core.push.notify.notice;

import android.app.NotificationManager;
import android.content.Context;

import java.util.zip.CRC32;

public class DownloadDatabase {
    private static DownloadDatabase instance;
    private final Context context;

    public DownloadDatabase(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadDatabase init(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase(context);
        }
        return instance;
    }

    public long hashId(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    public void postDownload(String url) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel((int) hashId(url.getBytes()));
        }
    }
}
