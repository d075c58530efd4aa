package app.cache.event;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import app.ads.manager.text.codec.StringDecoder2;
import app.ads.manager.text.codec.TextDecoder;
import app.asset.loader.LogHelper;

public class DownloadWorker extends Worker {
    public static final String TAG = "DownloadWorker";
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String url = input.getString(TextDecoder.decode(new byte[]{}, 151));
        String path = input.getString(StringDecoder2.decode(new byte[]{}, 163));
        long cacheId = input.getLong(TextDecoder.decode(new byte[]{}, 237), 0);
        try {
            File file = new File(path, Uri.parse(url).getLastPathSegment());
            Request request = new Request.Builder().url(url).get().build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IllegalStateException(response.code() + " " + response.message());
                }
                long length = body.contentLength();
                long done = 0;
                int progress = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = length > 0 ? (int) (done * 100 / length) : 0;
                        if (percent != progress) {
                            progress = percent;
                            EventBus.getDefault().post(new CacheEvent(cacheId, STATUS_RUNNING, progress, length));
                        }
                    }
                }
            }
            EventBus.getDefault().post(new CacheEvent(cacheId, STATUS_SUCCESS, file.getPath()));
            return Result.success();
        } catch (Exception e) {
            LogHelper.logError(TAG, url + " " + e);
            EventBus.getDefault().post(new CacheEvent(cacheId, STATUS_FAILED, String.valueOf(e.getMessage())));
            return Result.failure();
        }
    }
}
