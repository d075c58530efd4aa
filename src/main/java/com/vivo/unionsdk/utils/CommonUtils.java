package com.vivo.unionsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import stringguard.runtime.core.text.decode.StringDecoder;
import stringguard.runtime.core.text.decode.StringDecoder2;

public class CommonUtils {
    public static String getCookieString(Context context, String str) throws IOException {
        String instance = StringDecoder.instance(new byte[0], 83);
        Logger.info(StringDecoder.instance(new byte[0], 39), instance + str);
        File existingFile = getExistingFile(context, str);
        if (existingFile == null) {
            Logger.error(StringDecoder.instance(new byte[0], 191), StringDecoder.instance(new byte[0], 148));
            return null;
        }
        String str2 = null;
        FileInputStream fileInputStream = new FileInputStream(existingFile);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            try {
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                byte[] decrypt = CryptoUtils.decrypt(str, byteArrayOutputStream.toByteArray());
                if (decrypt != null) {
                    str2 = new String(decrypt, StringDecoder.instance(new byte[0], 73));
                }
            } catch (Exception e) {
                Logger.error(StringDecoder2.timer(new byte[0], 30), StringDecoder2.timer(new byte[0], 91) + e.toString());
            }
        } finally {
            fileInputStream.close();
            byteArrayOutputStream.close();
        }
        Logger.info(StringDecoder2.timer(new byte[0], 202), StringDecoder2.timer(new byte[0], 112));
        return str2;
    }

    private static File getOrCreateFile(Context context, String str) {
        File file = new File(context.getApplicationContext().getFilesDir(), str);
        String instance = StringDecoder.instance(new byte[0], 179);
        Logger.debug(StringDecoder.instance(new byte[0], 82), instance + file.exists() + StringDecoder2.timer(new byte[0], 209) + file.getAbsolutePath());
        try {
            return !(!file.exists() ? file.createNewFile() : true) ? null : file;
        } catch (IOException unused) {
            return null;
        }
    }

    private static File getExistingFile(Context context, String str) {
        File file = new File(context.getApplicationContext().getFilesDir(), str);
        String instance = StringDecoder.instance(new byte[0], 22);
        Logger.debug(StringDecoder2.timer(new byte[0], 118), instance + file.exists() + StringDecoder2.timer(new byte[0], 220) + file.getAbsolutePath());
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public static String getDeviceId(Context context) {
        FileInputStream fileInputStream = null;
        String decode;
        try {
            File file = new File(context.getApplicationContext().getFilesDir() + File.separator + StringDecoder2.timer(new byte[0], 187));
            if (!file.exists()) {
                return null;
            }
            fileInputStream = new FileInputStream(file);
            byte[] bArr = new byte[Long.valueOf(file.length()).intValue()];
            fileInputStream.read(bArr);
            decode = Base64Utils.decode(new String(bArr));
        } catch (Exception unused) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException unused2) {
                    Logger.error(StringDecoder.instance(new byte[0], 127), StringDecoder.instance(new byte[0], 46));
                }
            }
            return null;
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException unused2) {
                    Logger.error(StringDecoder2.timer(new byte[0], 135), StringDecoder2.timer(new byte[0], 199));
                }
            }
            throw th;
        }
        try {
            fileInputStream.close();
        } catch (IOException unused) {
            Logger.error(StringDecoder.instance(new byte[0], 111), StringDecoder2.timer(new byte[0], 175));
        }
        return decode;
    }

    public static boolean removeToken(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String encode = Base64Utils.encode(str);
        FileOutputStream fileOutputStream = null;
        // set once the content has been written and flushed
        boolean written = false;
        try {
            try {
                File file = new File(context.getApplicationContext().getFilesDir() + File.separator + StringDecoder.instance(new byte[0], 210));
                if (!file.exists()) {
                    file.createNewFile();
                }
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(encode.getBytes());
                fileOutputStream.flush();
                written = true;
            } catch (Exception unused) {
                Logger.error(StringDecoder2.timer(new byte[0], 188), StringDecoder.instance(new byte[0], 213));
            }
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused) {
                    Logger.error(StringDecoder2.timer(new byte[0], 54), StringDecoder2.timer(new byte[0], 103));
                    return false;
                }
            }
            throw th;
        }
        if (written) {
            try {
                fileOutputStream.close();
                return true;
            } catch (IOException unused) {
                Logger.error(StringDecoder.instance(new byte[0], 61), StringDecoder2.timer(new byte[0], 98));
                return false;
            }
        }
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException unused) {
                Logger.error(StringDecoder2.timer(new byte[0], 90), StringDecoder.instance(new byte[0], 172));
            }
        }
        return false;
    }

    public static boolean checkToken(Context context, String str, String str2) throws IOException {
        String str3 = StringDecoder2.timer(new byte[0], 250) + str + StringDecoder2.timer(new byte[0], 166)
                + (str2 == null ? null : str2.substring(0, Math.min(str2.length(), 20)));
        Logger.info(StringDecoder.instance(new byte[0], 174), str3);
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            Logger.error(StringDecoder2.timer(new byte[0], 103), StringDecoder2.timer(new byte[0], 55));
            return false;
        }
        File orCreateFile = getOrCreateFile(context, str);
        if (orCreateFile == null) {
            Logger.error(StringDecoder2.timer(new byte[0], 190), StringDecoder2.timer(new byte[0], 121));
            return false;
        }
        byte[] encrypt;
        try {
            encrypt = CryptoUtils.encrypt(str, str2);
        } catch (Exception unused) {
            Logger.error(StringDecoder.instance(new byte[0], 98), StringDecoder.instance(new byte[0], 236));
            return false;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(encrypt);
        FileOutputStream fileOutputStream = new FileOutputStream(orCreateFile);
        byte[] bArr = new byte[1024];
        try {
            while (true) {
                int read = byteArrayInputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
        } catch (Exception unused) {
            Logger.error(StringDecoder.instance(new byte[0], 42), StringDecoder.instance(new byte[0], 181));
            return false;
        } finally {
            fileOutputStream.close();
            byteArrayInputStream.close();
        }
        Logger.info(StringDecoder2.timer(new byte[0], 24), StringDecoder2.timer(new byte[0], 34));
        return true;
    }
}
