package app.asset.store.zip.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import ad.manager.InsetsHelper;
import app.asset.loader.DeviceUtils;
import app.store.store.zip.zip.StringDecoder;
import app.store.store.zip.zip.TextDecoder;

public final class AdData {

    public static boolean getImei(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return InsetsHelper.hasDisplayCutout(activity);
    }

    @SuppressLint("HardwareIds")
    public static String readImei(Context context) {
        String strIMEI = "";
        /*判断版本*/
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P){
            int perCalling = ContextCompat.checkSelfPermission(context, TextDecoder.getText(new byte[]{}, 44));
            if(perCalling== PackageManager.PERMISSION_GRANTED){
                try
                {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(StringDecoder.getText(new byte[]{}, 161));
                    if (tm.getDeviceId() != null) {
                        strIMEI = tm.getDeviceId();
                    }
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (tm.getDeviceId() != null) {
                            strIMEI = tm.getDeviceId();
                        }
                    } else {
                        if(tm.getImei()!=null){
                            strIMEI = tm.getImei();
                        } else {
                            strIMEI = tm.getMeid();
                        }
                    }
                } catch(Exception e)
                {

                }
            }
        }
        return strIMEI;
    }

    /**
     * 获取sim卡唯一标识，或者成为运营商编号
     * @param context 上下文
     * @return 获取sim卡唯一标识，或者成为运营商编号
     */
    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context){
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P){
            int perCalling = ContextCompat.checkSelfPermission(context, TextDecoder.getText(new byte[]{}, 147));
            if(perCalling== PackageManager.PERMISSION_GRANTED){
                try{
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.getText(new byte[]{}, 109));
                    if(tm.getSubscriberId()!=null){
                        return tm.getSubscriberId();
                    }
                }catch (Exception e){
                    System.out.println(e.toString());
                }

            }
        }
        return "";
    }

    public static Rect getWindowRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return InsetsHelper.getSafeDisplayFrame(activity);
    }

    public static String getMacAddress(){
        String strMacAddr = StringDecoder.getText(new byte[]{}, 104);
        try {
            InetAddress ip = getLocalInetAddress();
            byte[] b = NetworkInterface.getByInetAddress(ip).getHardwareAddress();
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < b.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                String str = Integer.toHexString(b[i] & 0xFF);
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            strMacAddr = buffer.toString().toUpperCase();
        } catch (Exception e) {
        }
        return strMacAddr;
    }

    public static InetAddress getLocalInetAddress(){
        InetAddress ip = null;
        try {
            //列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//是否还有元素
                NetworkInterface ni = en_netInterface.nextElement();//得到下一个元素
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到一个ip地址的列举
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    if (!ip.isLoopbackAddress() && !ip.getHostAddress().contains(StringDecoder.getText(new byte[]{}, 105)))
                        break;
                    else
                        ip = null;
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    public static boolean isLandscape(Context mContext){
        try {
            return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }catch (Exception e){

        }
        return false; //默认为false
    }

    public static ScreenSize getScreenSize(Context mContext){
        int tempScreenWight = 0;
        int tempScreenHeight = 0;
        if(mContext instanceof Activity) {
            Rect outRect = new Rect();
            ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            tempScreenWight = outRect.width();
            tempScreenHeight = outRect.height();
        }else {
            WindowManager wm = (WindowManager) mContext.getSystemService(TextDecoder.getText(new byte[]{}, 186));
            if (wm != null) {
                DisplayMetrics outDisplayMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outDisplayMetrics);
                tempScreenWight = outDisplayMetrics.widthPixels;
                tempScreenHeight = outDisplayMetrics.heightPixels;
            }

        }
        return new ScreenSize(tempScreenWight, tempScreenHeight);
    }

    public static String getDeviceType(Context context){
        return DeviceUtils.isTablet(context)?StringDecoder.getText(new byte[]{}, 215):TextDecoder.getText(new byte[]{}, 212);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context){
        return Settings.Secure.getString(context.getContentResolver(), StringDecoder.getText(new byte[]{}, 122));
    }

}
