/*
 * Holds process-wide details about a hybrid platform package and an rpk package.
 * getHybridPlatformInfo reads a fixed installed package through PackageManager and copies its
 * version code and name, plus two platform version values from its application meta-data, into a
 * new HybridPlatformInfo. The rpk name and version code are plain fields on the singleton: callers
 * store them with the setters and read them back with the getters. Nothing here fills them in.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.ad.model.HybridPlatformInfo;
import com.vivo.mobilead.util.VADLog;

import obfuscation.runtime.strings.decode.impl.StringDecoder;
import obfuscation.runtime.strings.decode.impl.StringDecoder3;

public class RpkManager {

    private static final String TAG = null;
    private static final String SERVER_PKG = null;
    //rpk包名
    private String mRpkPkgName;
    //rpk包版本号
    private int mRpkPkgVerCode;
    private static final String METADATA_PLATFORM_VERSION = null;
    private static final String METADATA_PLATFORM_VERSION_NAME = null;

    /**
     * Read outside the lock in getInstance. It is volatile so that a thread passing the first null
     * check sees a fully built instance.
     */
    private static volatile RpkManager mInstance;

    private RpkManager(){

    }

    public static RpkManager getInstance() {
        if (mInstance == null) {
            synchronized (RpkManager.class) {
                if (mInstance == null) {
                    mInstance = new RpkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null only when context is null. A missing PackageManager, a lookup failure or absent
     * meta-data all still return a HybridPlatformInfo, with only the fields that could be read
     * set.
     */
    public HybridPlatformInfo getHybridPlatformInfo(Context context) {
        if (context == null) {
            return null;
        }
        HybridPlatformInfo hybridPlatformInfo = new HybridPlatformInfo();
        //安装包版本
        ApplicationInfo applicationInfo = null;
        PackageInfo packInfo = null;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                // GET_META_DATA is needed for applicationInfo.metaData to be filled in below. If
                // the package is not installed, the exception is logged and packInfo stays null.
                packInfo = pm.getPackageInfo(StringDecoder3.decode(new byte[]{}, 140), PackageManager.GET_META_DATA);
            } catch (Exception e) {
                VADLog.d(StringDecoder3.decode(new byte[]{}, 242), StringDecoder3.decode(new byte[]{}, 3), e);
            }
        }
        if (packInfo != null) {
            //versionCode
            hybridPlatformInfo.setPkgVersionCode(packInfo.versionCode);
            //versionName
            hybridPlatformInfo.setPkgVersionName(packInfo.versionName);
            //获取application信息
            applicationInfo = packInfo.applicationInfo;
            // Meta-data is null when the package declares none, so both platform fields are then
            // left unset.
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                Object pVersionCode = metaData.get(StringDecoder3.decode(new byte[]{}, 130));
                Object pVersionName = metaData.get(StringDecoder.decode(new byte[]{}, 35));
                if (pVersionCode != null) {
                    // The meta-data value may be stored as a number or a string, so it goes
                    // through toString before parsing. A non-numeric value throws
                    // NumberFormatException, which is not caught here.
                    hybridPlatformInfo.setPlatformVersionCode(Integer.valueOf(pVersionCode.toString()));
                }
                if (pVersionName != null) {
                    hybridPlatformInfo.setPlatformVersionName(pVersionName.toString());
                }
            }
        }
        return hybridPlatformInfo;
    }


    public String getRpkPkgName() {
        return mRpkPkgName;
    }

    public int getRpkPkgVerCode() {
        return mRpkPkgVerCode;
    }

    public void setRpkPkgName(String rpkPkgName) {
        mRpkPkgName = rpkPkgName;
    }

    public void setRpkPkgVerCode(int rpkPkgVerCode) {
        mRpkPkgVerCode = rpkPkgVerCode;
    }
}
