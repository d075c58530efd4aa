package app.asset.store.zip.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import app.store.store.zip.zip.StringDecoder;
import app.store.store.zip.zip.TextDecoder;

public final class ProcessInfo {

    public static String readNameByReflection(Context context) {
        String clsName = TextDecoder.getText(new byte[]{}, 69);
        Class<?> loadedClass;
        try{
            loadedClass = Class.forName(clsName,false, Application.class.getClassLoader());
        } catch (Throwable e){
           e.printStackTrace();
           return "";
        }
        String methodName = StringDecoder.getText(new byte[]{}, 114);
        try{
            Method declaredMethod = loadedClass.getDeclaredMethod(methodName);
            declaredMethod.setAccessible(true);
            Object appNameObj = declaredMethod.invoke(null);
            if(appNameObj instanceof String){
                return (String) appNameObj;
            }
        } catch (Throwable e){
           e.printStackTrace();
        }
        return "";
    }

    public static String readNameFromFile(){
        String path = StringDecoder.getText(new byte[]{}, 202);
        FileInputStream fis = null;
        try{
            fis = new FileInputStream(path);
            byte[] charByte = new byte[256];
            int byteSize = 0;
            int byteChar;
            while (((byteChar=fis.read())>0) && byteSize<256){
                charByte[byteSize] = (byte) byteChar;
                byteSize++;
            }
            if(byteSize>0){
                return new String(charByte,0,byteSize,StringDecoder.getText(new byte[]{}, 10));
            }
        } catch (Throwable e){
            e.printStackTrace();
        } finally {
            try{
                fis.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }

    public static boolean isPackageProcess(Context context){
        String contextPackageName = context.getPackageName();
        String currentProcessName = getCurrentProcessName(context);
        return contextPackageName.equals(currentProcessName)
                && currentProcessName.length()>0;
    }

    public static String getCurrentProcessName(Context context){
        String currentProcessName = readNameByReflection(context);
        if(currentProcessName.isEmpty()){
            currentProcessName = readNameFromFile();
        }
        if(currentProcessName.isEmpty()){
            currentProcessName = getProcessNameFromManager(context);
        }
        return currentProcessName;
    }

    public static String getProcessNameFromManager(Context context){
        int currentPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)context
                .getSystemService(StringDecoder.getText(new byte[]{}, 157));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if(processInfoList==null) return "";
        Iterator<ActivityManager.RunningAppProcessInfo> my = processInfoList.iterator();
        while (my.hasNext()){
            ActivityManager.RunningAppProcessInfo info = my.next();
            if(info.pid == currentPid){
                return info.processName;
            }
        }
        return "";
    }

}
