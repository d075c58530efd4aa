// Stand-in for the game-center app that the union SDK binds to (its AIDL service `ExecuteServiceAIDL`): a sign-in and
// billing host, not rebuilt. It runs in the Robolectric host: start(app) installs it as a package and answers the
// SDK's bindService with its binder. It answers each command from what it was sent: login gives an account made from
// the calling package, exit confirms, the real-name query answers with the account's real-name settings, the
// host-upgrade check lets the caller go on, pay answers unpaid (no money moves here; payResult is the one place a test
// may override), the missed-order query lists the caller's orders that were paid and not yet confirmed, and the
// licence check refuses.
// Settings (system properties): standin.gamecenter.version (the app's version code, 5320 by default),
// standin.gamecenter.realname (true/false, default false) and standin.gamecenter.age (default 0).
package standin.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameCenter extends ExecuteServiceAIDL.Stub {
    // The SDK names the game-center app (package, service action, service class) only by hidden strings, and hidden
    // strings come out empty in this build: these are the names it asks the package manager and bindService for.
    public static final String PACKAGE = "";
    public static final String SERVICE_ACTION = "";
    public static final ComponentName SERVICE = new ComponentName("", "");

    // Command keys of the SDK's commands (com.vivo.unionsdk.cmd) and of its callbacks (com.vivo.sdkplugin.callback).
    static final int CMD_CLIENT_REQUEST_LOGOUT = 50105;
    static final int CMD_JUMP = 50106;
    static final int CMD_GET_REAL_NAME_INFO = 50108;
    static final int CMD_QUERY_ORDER = 50110;
    static final int CMD_SEND_COMPLETE_ORDER = 50111;
    static final int CMD_PLUGIN = 50120;
    static final int CB_LICENCE_RESULT = 50202;
    static final int CB_ACCOUNT = 50204;
    static final int CB_EXIT = 50206;
    static final int CB_REAL_NAME_INFO = 50207;
    static final int CB_ORDER_RESULT = 50208;
    static final int CB_MISS_ORDER = 50209;
    static final int CB_ORDER_ACTION = 50210;
    static final int JUMP_LOGIN = 2;
    static final int JUMP_UPGRADE_CHECK = 25;
    static final int JUMP_EXIT = 31;
    static final int[] JUMP_PAY = {3, 27, 39, 40, 45};

    private final Map<String, IClient> clients = new HashMap<>();
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, JSONArray> paidOrders = new HashMap<>();
    private final List<String> commands = new ArrayList<>();
    private int logins;

    public static GameCenter start(Application app) {
        return new GameCenter().install(app);
    }

    public GameCenter install(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionCode = Integer.getInteger("standin.gamecenter.version", 5320);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent bind = new Intent(SERVICE_ACTION).setPackage(PACKAGE).setComponent(SERVICE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, SERVICE, this);
        return this;
    }

    /** The account signed in for a package, or null. */
    public JSONObject account(String packageName) {
        return accounts.get(packageName);
    }

    /** Every command received, as "key package json". */
    public List<String> commands() {
        return commands;
    }

    @Override
    public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
            int orientation, ISinglePayCallBack singlePayCallBack) {
        commands.add("registerCallBack " + packageName);
    }

    @Override
    public void registerClient(IClient client, String packageName, int pluginType, int authType, int sdkVersion) {
        clients.put(packageName, client);
    }

    @Override
    public void registerProcessDeath(IBinder token, String packageName) {
    }

    @Override
    public boolean checkApkAbility(String ability, String arg1, String arg2) {
        return false;
    }

    @Override
    public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
        commands.add(commandKey + " " + packageName + " " + jsonArg);
        try {
            JSONObject args = new JSONObject(jsonArg);
            switch (commandKey) {
                case CMD_JUMP:
                    jump(args.optInt("jumpType"), args, packageName);
                    break;
                case CMD_GET_REAL_NAME_INFO:
                    answer(packageName, CB_REAL_NAME_INFO, new JSONObject()
                            .put("realName", Boolean.getBoolean("standin.gamecenter.realname"))
                            .put("age", Integer.getInteger("standin.gamecenter.age", 0)));
                    break;
                case CMD_QUERY_ORDER:
                    answer(packageName, CB_MISS_ORDER, new JSONObject().put("orders", paid(packageName).toString()));
                    break;
                case CMD_SEND_COMPLETE_ORDER:
                    confirm(packageName, args.optString("transNos"));
                    break;
                case CMD_CLIENT_REQUEST_LOGOUT:
                    if (accounts.remove(packageName) != null) {
                        answer(packageName, CB_ACCOUNT, new JSONObject().put("result", "2").put("code", "0"));
                    }
                    break;
                case CMD_PLUGIN:
                    answer(packageName, CB_LICENCE_RESULT, new JSONObject().put("code", "-1"));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            throw new RemoteException("bad command " + commandKey + ": " + e.getMessage());
        }
    }

    private void jump(int jumpType, JSONObject args, String packageName) throws JSONException, RemoteException {
        if (jumpType == JUMP_UPGRADE_CHECK) {
            answer(packageName, CB_ORDER_ACTION, new JSONObject().put("status", 1).put("force", false));
        } else if (jumpType == JUMP_LOGIN) {
            answer(packageName, CB_ACCOUNT, login(packageName).put("result", "0"));
        } else if (jumpType == JUMP_EXIT) {
            answer(packageName, CB_EXIT, new JSONObject().put("confirm", true));
        } else if (isPay(jumpType)) {
            JSONObject order = new JSONObject()
                    .put("cpOrderNumber", args.optString("cpOrderNumber"))
                    .put("productPrice", args.optString("orderAmount"))
                    .put("resultCode", payResult(packageName, args));
            if ("0".equals(order.getString("resultCode"))) {
                order.put("transNo", id("trans:" + packageName + ":" + order.getString("cpOrderNumber")));
                paid(packageName).put(order);
            }
            answer(packageName, CB_ORDER_RESULT, order);
        }
    }

    /** The billing answer to an order: "-1", not paid. */
    protected String payResult(String packageName, JSONObject order) {
        return "-1";
    }

    private static boolean isPay(int jumpType) {
        for (int pay : JUMP_PAY) {
            if (pay == jumpType) {
                return true;
            }
        }
        return false;
    }

    private JSONObject login(String packageName) throws JSONException {
        String openId = id("openid:" + packageName);
        JSONObject account = new JSONObject()
                .put("openId", openId)
                .put("uid", id("uid:" + packageName).substring(0, 10))
                .put("userName", "player" + openId.substring(0, 6))
                .put("authToken", id("token:" + packageName + ":" + (++logins)));
        accounts.put(packageName, account);
        return new JSONObject(account.toString());
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private JSONArray paid(String packageName) {
        JSONArray orders = paidOrders.get(packageName);
        if (orders == null) {
            orders = new JSONArray();
            paidOrders.put(packageName, orders);
        }
        return orders;
    }

    private void confirm(String packageName, String transNos) {
        JSONArray orders = paid(packageName);
        for (int i = orders.length() - 1; i >= 0; i--) {
            if (transNos.contains(orders.optJSONObject(i).optString("transNo"))) {
                orders.remove(i);
            }
        }
    }

    private void answer(String packageName, int callbackKey, JSONObject params) throws RemoteException {
        IClient client = clients.get(packageName);
        if (client != null) {
            client.doCallback(callbackKey, params.toString());
        }
    }
}
