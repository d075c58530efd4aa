package app.asset.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.support.text.codec.strings.StringDecoder;
import app.support.text.codec.strings.StringDecoder2;

public class FileOpener {

    public static void openFile(Context context, File fileSave) {
        if (fileSave != null) {
            Intent intent;
            Uri uriForFile;
            String type;
            if (Build.VERSION.SDK_INT >= 24) {
                intent = new Intent(StringDecoder2.decode(new byte[] {}, 171));
                intent.setFlags(1);
                uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[] {}, 17), fileSave);
                type = StringDecoder.decode(new byte[] {}, 23);
            } else {
                intent = new Intent(StringDecoder2.decode(new byte[] {}, 157));
                uriForFile = Uri.fromFile(fileSave);
                type = StringDecoder.decode(new byte[] {}, 195);
            }
            intent.setDataAndType(uriForFile, type);
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
    }

}
