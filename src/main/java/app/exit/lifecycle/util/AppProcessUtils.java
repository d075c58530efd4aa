/*
 * Shuts the app down and reads numeric flags from the SDK config. exitApp closes the app's tasks,
 * kills every other listed app process, finishes the given activity and then ends its own process.
 * isReady and isActive each pass a decoded key to hasValue, which calls readInt. readInt uses the
 * SDK held by OfflineSyncManager, or builds one from an id that readXmlValue reads out of an XML
 * file in the app's files directory. A missing SDK, an empty value or a non-numeric value all give
 * -1, so hasValue is true only for a positive int.
 */
package app.exit.lifecycle.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import core.sdk.internal.manager.OfflineSyncManager;
import core.sdk.internal.manager.logging.Logger2;
import core.sdk.internal.remote.config.Sdk;
import core.shared.internal.text.codec.StringDecoder;
import core.shared.internal.text.codec.StringDecoder2;

public class AppProcessUtils {
    // Removes all app tasks, kills the app's other processes and finally its own.
    public static void exitApp(Activity activity) {
        // The service name is decoded at run time and the result is cast to ActivityManager.
        // getSystemService is called on activity here, so the method needs a non-null activity.
        ActivityManager activityManager = (ActivityManager)
                activity.getSystemService(StringDecoder.decode(new byte[]{}, 255));
        // getAppTasks exists only from API 21, so older devices skip task removal and rely on the
        // process kills below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    Logger2.trace(StringDecoder2.decode(new byte[]{}, 208),
                            StringDecoder2.decode(new byte[]{}, 205) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }

        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 78),
                    StringDecoder2.decode(new byte[]{}, 0)+ info.processName);
            // The own pid is skipped so the current process stays alive long enough to finish the
            // activity and then end itself.
            if (info.pid != Process.myPid()) {
                Logger2.log(StringDecoder.decode(new byte[]{}, 134),
                        StringDecoder2.decode(new byte[]{}, 200) + info.processName);
                Process.killProcess(info.pid);
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

        // Suicide approach
        Process.killProcess(Process.myPid());
        // System.exit runs only if killProcess returns without ending the process.
        System.exit(0);
    }

    public static boolean isReady() {
        boolean hasValue = hasValue(StringDecoder2.decode(new byte[]{}, 147));
        Logger2.log(StringDecoder.decode(new byte[]{}, 58),
                StringDecoder2.decode(new byte[]{}, 78) + hasValue);
        return hasValue;
    }

    /**
     * An interrupt ends the wait early and is only printed, so the caller gets no signal that it
     * slept for less time.
     */
    public static  void sleep(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static boolean isActive() {
        boolean hasValue = hasValue(StringDecoder2.decode(new byte[]{}, 248));
        Logger2.log(StringDecoder.decode(new byte[]{}, 47),
                StringDecoder.decode(new byte[]{}, 11) + hasValue);
        return hasValue;
    }

    // Returns the text of the first element with the given tag in the app's XML file, or null.
    public static String readXmlValue(String tag) {
        String xmlPath = OfflineSyncManager.containsItem().getContext().getFilesDir().getAbsolutePath() + File.separator
                + StringDecoder2.decode(new byte[]{}, 192);
        File xmlFile = new File(xmlPath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Don't resolve external entities; not every parser supports these features
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        try {
            FileInputStream fis = new FileInputStream(xmlFile);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(fis);
            Element root = doc.getDocumentElement();

            // item(0) is null when no element has the tag, so a missing tag returns null rather
            // than throwing. getTextContent joins the text of all descendants.
            Element config = (Element) root.getElementsByTagName(tag).item(0);
            return config != null ? config.getTextContent() : null;
        } catch (Exception e) {
            // A missing file, a parse error or any other exception also returns null, the same as
            // a missing tag.
            return null;
        }
    }

    // Reads an int value from the SDK config, or -1 if it is missing or not a number.
    public static int readInt(String hexKey) {
        Sdk sdk = OfflineSyncManager.containsItem().getSdk();

        // When no SDK instance is held, one is built from the id in the XML file. An absent or
        // empty id leaves sdk null, which yields -1.
        if (sdk == null) {
            String rawId = readXmlValue(StringDecoder.decode(new byte[]{}, 254));
            if (rawId != null && rawId.length() > 0) {
                sdk = Sdk.create(rawId);
            }
        }

        if (sdk == null)
            return -1;

        // The "" default makes a missing key and an empty value both reach the -1 return below.
        String answer = sdk.getValue(hexKey, "");
        Logger2.log(StringDecoder.decode(new byte[]{}, 178),
                StringDecoder2.decode(new byte[]{}, 217) + hexKey +
                        StringDecoder.decode(new byte[]{}, 210)
                        + answer);

        if (TextUtils.isEmpty(answer))
            return -1;

        // For example, "3" gives 3, while "abc" or "2.5" throws NumberFormatException and gives
        // -1.
        try {
            return Integer.parseInt(answer);
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean hasValue(String hexKey) {
        int value = readInt(hexKey);
        // For example, a value of 1 gives true, while 0 or -1 gives false, so a missing value
        // counts as false.
        return value > 0;
    }
}
