package com.vivo.unionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.core.InitManager;
import com.vivo.unionsdk.core.SdkInitManager;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportManager2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;

import standin.gamecenter.GameCenter;

/** The SDK keeps its state in singletons; each test starts from a fresh SDK in a fresh application. */
public final class UnionSdkTestSupport {
    private UnionSdkTestSupport() {
    }

    public static void resetSdk() throws Exception {
        for (Class<?> type : new Class<?>[] {UnionSdkCore.class, SdkInitManager.class, AccountManager.class, PayManager.class,
                PluginRegistry.class, ReportManager2.class, CommandServer.class, ChannelPrefs.class, ScreenConfig.class,
                ReportHelper.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        renew(InitManager.InitManagerHolder.class, InitManager.class);
        renew(AuthManager.AuthManagerHolder.class, AuthManager.class);
        CommandClient.getInstance().onInvokerChanged(null);
    }

    private static void renew(Class<?> holder, Class<?> type) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        holder.getField("instance").set(null, constructor.newInstance());
    }

    static void initSdk(boolean passPrivacy) {
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(passPrivacy);
        VivoUnionSDK.initSdk(RuntimeEnvironment.getApplication(), "game-app-id", false, config);
        idle();
    }

    static Activity gameActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static boolean hostReceived(GameCenter center, String commandPrefix) {
        for (String command : center.commands()) {
            if (command.startsWith(commandPrefix)) {
                return true;
            }
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
