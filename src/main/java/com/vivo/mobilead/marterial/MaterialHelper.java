package com.vivo.mobilead.marterial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.net.MD5Utils;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MaterialHelper {
    private static final String TAG = "MaterialHelper";

    private MaterialHelper() {
    }

    public static MaterialHelper from() {
        return Holder.INSTANCE;
    }

    private File getDir() {
        Context context = VivoAdHelper.from().getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "vivo_ad_material");
        dir.mkdirs();
        return dir;
    }

    private File getCacheFile(String url) {
        File dir = getDir();
        if (dir == null || url == null) {
            return null;
        }
        try {
            return new File(dir, MD5Utils.MD5(url));
        } catch (Exception e) {
            return new File(dir, String.valueOf(url.hashCode()));
        }
    }

    public boolean isMaterialDownload(String url) {
        File file = getCacheFile(url);
        return file != null && file.exists() && file.length() > 0;
    }

    public long getCacheMaterialSize(String url) {
        File file = getCacheFile(url);
        return file == null ? 0 : file.length();
    }

    public File getFile(String url) {
        File file = getCacheFile(url);
        return file != null && file.exists() ? file : null;
    }

    public byte[] getBytes(String url) {
        File file = getFile(url);
        if (file == null) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
            return data;
        } catch (Exception e) {
            VADLog.e(TAG, "read material failed: " + e.getMessage());
            return null;
        } finally {
            StreamUtility.closeQuietly(in);
        }
    }

    public Bitmap getBitmap(String url) {
        File file = getFile(url);
        return file == null ? null : BitmapFactory.decodeFile(file.getPath());
    }

    public List<String> getNeedDownloadMaterials(List<String> urls) {
        List<String> list = new ArrayList<>();
        for (String url : urls) {
            if (!isMaterialDownload(url) && !list.contains(url)) {
                list.add(url);
            }
        }
        return list;
    }

    public Boolean putMaterialFile(String url, InputStream inputStream) {
        File file = getCacheFile(url);
        if (file == null || inputStream == null) {
            return false;
        }
        File temp = new File(file.getPath() + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            StreamUtility.closeQuietly(out);
            out = null;
            return temp.renameTo(file);
        } catch (Exception e) {
            VADLog.e(TAG, "put material failed: " + e.getMessage());
            temp.delete();
            return false;
        } finally {
            StreamUtility.closeQuietly(out);
        }
    }

    public Boolean putActionButtonFile(String url, InputStream inputStream) {
        return putMaterialFile(url, inputStream);
    }

    public boolean isActionButtonDownload(String url) {
        return isMaterialDownload(url);
    }

    public String getActiveButtonPath(Context context, String url) {
        File file = getFile(url);
        return file == null ? null : file.getPath();
    }

    public boolean putZkFileUrl(String url, InputStream inputStream) {
        return putMaterialFile(url, inputStream);
    }

    private static class Holder {
        private static final MaterialHelper INSTANCE = new MaterialHelper();
    }
}
