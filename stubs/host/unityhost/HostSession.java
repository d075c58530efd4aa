// The start command's session inside Robolectric (the Android host): it launches the manifest's launcher activity,
// then reads lines such as `orderPay 6` and calls that public method of the game activity by reflection, as Unity
// does, printing the return value, Unity messages, started activities, shown dialogs, views and toasts.
package unityhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.sdk.stats.cache.upload.EventUploader;
import standin.adserver.AdServer;
import standin.stats.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class HostSession {
    private final List<Activity> activities = new ArrayList<>();
    private final Map<Object, Boolean> seen = new IdentityHashMap<>();
    private int toastsSeen;
    private Activity game;

    @Test
    public void run() throws Exception {
        Runtime.getRuntime().addShutdownHook(new Thread(this::printUnityMessages));
        AdServer.start();
        System.setProperty(EventUploader.URL_SETTING, StatsServer.start().url());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launch " + launch.getComponent().getClassName());
        standin.gamecenter.GameCenter.start(RuntimeEnvironment.getApplication());
        game = start(launch);
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line);
            } catch (InvocationTargetException e) {
                stopped(e.getCause());
            } catch (Exception e) {
                stopped(e);
            }
            settle();
        }
    }

    private void settle() throws Exception {
        try {
            report();
        } catch (RuntimeException e) {
            stopped(e);
            report();
        }
    }

    private void command(String line) throws Exception {
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        List<String> args = tokens(space < 0 ? "" : line.substring(space + 1));
        if (name.equals("click")) {
            click(String.join(" ", args));
            return;
        }
        Method method = find(game.getClass(), name, args);
        if (method == null) {
            System.out.println("no public method " + name + " taking " + args.size() + " such arguments");
            return;
        }
        Object[] values = new Object[args.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = convert(args.get(i), method.getParameterTypes()[i]);
        }
        Object result = method.invoke(game, values);
        if (method.getReturnType() != void.class) {
            System.out.println("return " + format(result));
        }
    }

    private static Method find(Class<?> type, String name, List<String> args) {
        Method best = null;
        int bestScore = -1;
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.size()
                    || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            int score = 0;
            for (int i = 0; i < args.size() && score >= 0; i++) {
                try {
                    convert(args.get(i), method.getParameterTypes()[i]);
                    score += method.getParameterTypes()[i] == String.class ? 1 : 2;
                } catch (Exception e) {
                    score = -1;
                }
            }
            if (score > bestScore) {
                best = method;
                bestScore = score;
            }
        }
        return best;
    }

    private static Object convert(String token, Class<?> type) throws Exception {
        if (type == String.class) {
            return token;
        } else if (type == int.class) {
            return Integer.parseInt(token);
        } else if (type == long.class) {
            return Long.parseLong(token);
        } else if (type == float.class) {
            return Float.parseFloat(token);
        } else if (type == double.class) {
            return Double.parseDouble(token);
        } else if (type == boolean.class) {
            if (!token.equals("true") && !token.equals("false")) {
                throw new IllegalArgumentException(token);
            }
            return Boolean.parseBoolean(token);
        } else if (type == HashMap.class) {
            JSONObject json = new JSONObject(token);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** Splits on spaces, keeping JSON objects, arrays and double-quoted strings whole. */
    private static List<String> tokens(String text) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == ' ') {
                i++;
                continue;
            }
            int start = i;
            if (c == '{' || c == '[') {
                int depth = 0;
                boolean quoted = false;
                for (; i < text.length(); i++) {
                    char d = text.charAt(i);
                    if (d == '"' && text.charAt(i - 1) != '\\') {
                        quoted = !quoted;
                    } else if (!quoted && (d == '{' || d == '[')) {
                        depth++;
                    } else if (!quoted && (d == '}' || d == ']') && --depth == 0) {
                        i++;
                        break;
                    }
                }
                out.add(text.substring(start, i));
            } else if (c == '"') {
                int end = text.indexOf('"', i + 1);
                end = end < 0 ? text.length() : end;
                out.add(text.substring(i + 1, end));
                i = end + 1;
            } else {
                while (i < text.length() && text.charAt(i) != ' ') {
                    i++;
                }
                out.add(text.substring(start, i));
            }
        }
        return out;
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        activities.add(activity);
        return activity;
    }

    /** Runs the main looper until the program is quiet, then prints what it did. */
    private void report() throws Exception {
        for (int round = 0; round < 10; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
        printUnityMessages();
        for (String call : MobclickAgent.takeCalls()) {
            System.out.println("umeng " + call);
        }
        for (String report : StatsServer.takeReports()) {
            System.out.println("stats server got " + report);
        }
        for (String request : AdServer.takeReports()) {
            System.out.println("ad server got " + request);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("started activity " + describe(started));
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                answerPermissions(started);
            } else if (started.getComponent() != null
                    && app.getPackageName().equals(started.getComponent().getPackageName())) {
                start(started);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (seen.put(dialog, true) == null && dialog.isShowing()) {
                System.out.println("dialog " + dialog.getClass().getName() + " " + texts(dialog.getWindow().getDecorView()));
            }
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                printNewViews(activity.getWindow().getDecorView());
            } else if (seen.put(activity, true) == null) {
                System.out.println("finished activity " + activity.getClass().getName());
            }
        }
        List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The device's permission dialog: the host allows what was asked and hands the answer back to the activity. */
    private void answerPermissions(Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        Activity asking = activities.get(activities.size() - 1);
        int requestCode = shadowOf(asking).getLastRequestedPermission().requestCode;
        int[] results = new int[names.length];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        System.out.println("permission dialog " + Arrays.toString(names) + " allowed");
        asking.onRequestPermissionsResult(requestCode, names, results);
    }

    private void printUnityMessages() {
        for (String[] message : UnityPlayer.takeMessages()) {
            System.out.println("unity " + message[0] + "." + message[1] + "(" + message[2] + ")");
        }
    }

    private void printNewViews(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean isNew = seen.put(view, true) == null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printNewViews(((ViewGroup) view).getChildAt(i));
            }
        } else if (isNew) {
            System.out.println("view " + view.getClass().getName() + " " + texts(view));
        }
    }

    private static String texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out.isEmpty() ? "" : out.toString();
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String describe(Intent intent) {
        StringBuilder out = new StringBuilder();
        out.append(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        if (intent.getData() != null) {
            out.append(" ").append(intent.getData());
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                out.append(" ").append(key).append("=").append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
            }
        }
        return out.toString();
    }

    /** Presses the visible view whose text or id name is given, in the newest dialog or activity that has it. */
    private void click(String target) {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                roots.add(activities.get(i).getWindow().getDecorView());
            }
        }
        for (View root : roots) {
            View view = findClickable(root, target);
            if (view != null) {
                System.out.println("click " + view.getClass().getName() + " " + texts(view));
                view.performClick();
                return;
            }
        }
        System.out.println("nothing to click: " + target);
    }

    private static View findClickable(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        boolean byText = view instanceof TextView && target.contentEquals(((TextView) view).getText());
        boolean byId = false;
        if (view.getId() != View.NO_ID) {
            try {
                byId = target.equals(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                byId = false;
            }
        }
        if ((byText || byId) && view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClickable(((ViewGroup) view).getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return (byText || byId) ? view : null;
    }

    private static String format(Object value) {
        if (value instanceof int[]) {
            return Arrays.toString((int[]) value);
        } else if (value instanceof Object[]) {
            return Arrays.toString((Object[]) value);
        }
        return String.valueOf(value);
    }

    private static void stopped(Throwable e) {
        StackTraceElement at = e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
        for (StackTraceElement frame : e.getStackTrace()) {
            if (!frame.getClassName().matches("(java|javax|jdk|sun|android|androidx|com\\.android|org\\.robolectric|org\\.junit|org\\.json|unityhost)\\..*")) {
                at = frame;
                break;
            }
        }
        System.out.println("exception " + e + (at == null ? "" : " at " + at.getClassName() + "." + at.getMethodName()
                + "(" + at.getFileName() + ":" + at.getLineNumber() + ")"));
    }
}
