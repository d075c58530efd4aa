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
import java.net.HttpURLConnection;
import java.net.URL;

import app.ads.manager.text.codec.StringDecoder2;
import app.ads.manager.text.codec.TextDecoder;
import app.asset.loader.LogHelper;

public class DownloadWorker extends Worker {

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String url = input.getString(TextDecoder.decode(new byte[]{}, 151));
        String path = input.getString(StringDecoder2.decode(new byte[]{}, 163));
        if (url == null || path == null) {
            return Result.failure();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            File file = new File(path, String.valueOf(Uri.parse(url).getLastPathSegment()));
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return Result.success();
        } catch (Exception e) {
            LogHelper.logError("DownloadWorker", String.valueOf(e));
            return Result.failure();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
