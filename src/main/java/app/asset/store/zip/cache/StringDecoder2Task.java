package app.asset.store.zip.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.asset.store.zip.asset.StringDecoder;
import app.asset.store.zip.util.AdManager;
import app.asset.store.zip.util.Logger2;
import app.store.store.zip.zip.EncodedStrings;
import app.store.store.zip.zip.EncodedStrings2;

// Decodes the bitmap stored at the key's path and hands it to the listener.
public class StringDecoder2Task extends StringDecoder {
    private final StringDecoder2 owner;
    private final String key;
    private final StringDecoder2.Listener callback;

    public StringDecoder2Task(StringDecoder2 owner, String key, StringDecoder2.Listener callback) {
        this.owner = owner;
        this.key = key;
        this.callback = callback;
    }

    @Override public void execute() {
        if (!new File(StringDecoder2.paths(owner).get(key)).exists()) {
            callback.onLoaded(key, EncodedStrings.decode(new byte[]{}, 134));
            return;
        }

        try {
            Logger2.log(EncodedStrings2.decode(new byte[]{}, 41), EncodedStrings.decode(new byte[]{}, 160) + StringDecoder2.paths(owner).get(key));
            final Bitmap bitmap = BitmapFactory.decodeFile(StringDecoder2.paths(owner).get(key));
            Logger2.log(EncodedStrings2.decode(new byte[]{}, 119), EncodedStrings.decode(new byte[]{}, 109) + (bitmap == null));
            Logger2.log(EncodedStrings.decode(new byte[]{}, 88), EncodedStrings2.decode(new byte[]{}, 54) + bitmap.getByteCount() + EncodedStrings.decode(new byte[]{}, 247) + StringDecoder2.formatSize(bitmap.getByteCount()) );
            if (bitmap != null)
                AdManager.activityViews().post(new Runnable() {
                    @Override public void run() {
                        try {
                            callback.onBitmap(key, bitmap);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
        } catch (Throwable throwable) {
            callback.onLoaded(key, EncodedStrings.decode(new byte[]{}, 120));
            throwable.printStackTrace();
        }
    }
}
