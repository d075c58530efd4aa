package app.core.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import sdk.base.common.text.codec.StringDecoder2;
import sdk.base.common.text.codec.TextDecoder;
import app.launch.splash.XmlValues;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.asset.loader.LogHelper;

public class AppUtil {
    // Removes all app tasks, kills the app's other processes, then ends this one.
    public static void killApp(Activity activity) {
        final ActivityManager activityManager = (ActivityManager) activity.getSystemService(StringDecoder2.decode(new byte[]{}, 22));
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    LogHelper.logDebugDetail(TextDecoder.decode(new byte[]{}, 240), StringDecoder2.decode(new byte[]{}, 208) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
            LogHelper.logDebugMessage(StringDecoder2.decode(new byte[]{}, 159), TextDecoder.decode(new byte[]{}, 236) + runningAppProcessInfo.processName);
            if (runningAppProcessInfo.pid != Process.myPid()) {
                LogHelper.logDebugMessage(StringDecoder2.decode(new byte[]{}, 139), TextDecoder.decode(new byte[]{}, 107) + runningAppProcessInfo.processName);
                Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    // Falls back to the XML file when no values are loaded; -1 when the value is missing or not a number.
    public static int readIntValue(String str) {
        XmlValues xmlValues = ActivityTracker.getInstance().getXmlValues();
        if (xmlValues == null) {
            String content = readXmlString(StringDecoder2.decode(new byte[]{}, 97));
            if (content != null && content.length() > 0) {
                xmlValues = XmlValues.fromXml(content);
            }
        }
        if (xmlValues != null) {
            String value = xmlValues.getValue(str, "");
            LogHelper.logDebugMessage(StringDecoder2.decode(new byte[]{}, 45),
                    StringDecoder2.decode(new byte[]{}, 91) + str
                    + TextDecoder.decode(new byte[]{}, 167) + value);
            if (TextUtils.isEmpty(value)) {
                return -1;
            }
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    public static boolean checkFlag() {
        boolean isSet = isSet(StringDecoder2.decode(new byte[]{}, 187));
        LogHelper.logDebugMessage(StringDecoder2.decode(new byte[]{}, 92), TextDecoder.decode(new byte[]{}, 42) + isSet);
        return isSet;
    }

    public static void sleepQuietly(int i) {
        try {
            Thread.sleep(i);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static boolean isSet(String str) {
        return readIntValue(str) > 0;
    }

    public static String readXmlString(String str) {
        Context context = ActivityTracker.getInstance().getContext();
        String absolutePath = context.getFilesDir().getAbsolutePath();
        File file = new File(absolutePath + File.separator + TextDecoder.decode(new byte[]{}, 117));
        try {
            DocumentBuilderFactory newInstance = DocumentBuilderFactory.newInstance();
            newInstance.setExpandEntityReferences(false);
            FileInputStream fileInputStream = new FileInputStream(file);
            Element documentElement = newInstance.newDocumentBuilder().parse(fileInputStream).getDocumentElement();
            Node item = documentElement.getElementsByTagName(str).item(0);
            Element element = item instanceof Element ? (Element) item : null;
            String textContent = element != null ? element.getTextContent() : null;

            return textContent;
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean checkStatus() {
        boolean isSet = isSet(StringDecoder2.decode(new byte[]{}, 100));
        LogHelper.logDebugMessage(StringDecoder2.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 6) + isSet);
        return isSet;
    }
}
