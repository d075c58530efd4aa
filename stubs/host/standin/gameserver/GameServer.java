// Stand-in for the game's own server (not rebuilt): a plain HTTP server on 127.0.0.1, port from the system property
// "gameserver.port" (the same setting that the facade, sdk.game.manager.ActionSheetDialog, reads where it forms the
// server address; 0 or unset picks a free port and sets the property). Each request is a POST to .../<facade member>
// whose body is the JSON array of that member's arguments; the answer is {"code": 0 or an error code, "msg", "data"}.
// It answers from the requests and the state they built: users and the logged-in one, awards, withdrawals (listed and
// paged), invitations, rank tables, the group chat, ad reports, tasks, the xyx config, and a word filter whose words
// come from the property "gameserver.words" (comma-separated; "damn" when it is unset).
package standin.gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class GameServer {
    public static final String PORT_PROPERTY = "gameserver.port";
    public static final String WORDS_PROPERTY = "gameserver.words";
    private static final double[] CASH_OUT_TIERS = {0.3, 1, 5, 20};
    private static final int NOT_LOGGED_IN = 1;
    private static final int TOO_LOW = 2;
    private static final int NO_SUCH = 3;
    private static final int BAD_ARGUMENT = 4;

    private static HttpServer server;

    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, Map<String, Double>> ranks = new LinkedHashMap<>();
    private static final List<JSONObject> chat = new ArrayList<>();
    private static final List<JSONObject> withdrawals = new ArrayList<>();
    private static final List<String> words = new ArrayList<>();
    private static User current;
    private static String xyxConfig = "";

    private static final class User {
        final String id;
        String name = "";
        String icon = "";
        String inviter = "";
        double balance;
        int logins;
        int visits;
        int adReports;
        int piggy;
        final List<String> bound = new ArrayList<>();
        final List<JSONObject> awards = new ArrayList<>();
        final List<JSONObject> draws = new ArrayList<>();
        final List<String> tasks = new ArrayList<>();
        final List<String> reports = new ArrayList<>();

        User(String id) {
            this.id = id;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("userId", id).put("nickName", name).put("icon", icon).put("inviter", inviter)
                    .put("balance", balance).put("logins", logins).put("bound", new JSONArray(bound));
        }
    }

    private static final class Answer extends Exception {
        final int code;

        Answer(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private GameServer() {
    }

    public static synchronized int start() throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        users.clear();
        ranks.clear();
        chat.clear();
        withdrawals.clear();
        current = null;
        xyxConfig = "";
        words.clear();
        for (String word : System.getProperty(WORDS_PROPERTY, "damn").split(",")) {
            if (!word.trim().isEmpty()) {
                words.add(word.trim());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger(PORT_PROPERTY, 0)), 0);
        server.createContext("/", GameServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty(PORT_PROPERTY, String.valueOf(port));
        return port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        List<String> path = new ArrayList<>(Arrays.asList(exchange.getRequestURI().getPath().split("/")));
        path.removeIf(String::isEmpty);
        String name = path.isEmpty() ? "" : path.remove(path.size() - 1);
        JSONObject out = new JSONObject();
        int status = 200;
        try {
            String body = read(exchange.getRequestBody()).trim();
            JSONArray args = body.isEmpty() ? new JSONArray() : new JSONArray(body);
            Object data;
            synchronized (GameServer.class) {
                data = answer(name, String.join("/", path), args);
            }
            if (data == null) {
                status = 404;
                out.put("code", NO_SUCH).put("msg", "no request " + name);
            } else {
                out.put("code", 0).put("msg", "").put("data", data);
            }
        } catch (Answer answer) {
            putError(out, answer.code, answer.getMessage());
        } catch (JSONException | RuntimeException e) {
            putError(out, BAD_ARGUMENT, String.valueOf(e));
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void putError(JSONObject out, int code, String msg) {
        try {
            out.put("code", code).put("msg", msg);
        } catch (JSONException ignored) {
            // keys and values are plain
        }
    }

    /** The answer's data for request {@code name}, or null when there is no such request. */
    private static Object answer(String name, String node, JSONArray a) throws Answer, JSONException {
        switch (name) {
            case "gameSystemLogin":
                return gameSystemLogin(a);
            case "gameSystemBind": {
                User user = user(a.optString(0));
                user.name = a.optString(2);
                user.icon = a.optString(3);
                user.bound.add("page:" + a.optString(4));
                return user.toJson();
            }
            case "gameSystemReport": {
                User user = a.optString(1).isEmpty() ? loggedIn() : user(a.optString(1));
                award(user, name, a.optInt(4), a.optInt(2));
                if (!a.optString(6).isEmpty()) {
                    user.tasks.add(a.optString(6));
                }
                return user.toJson();
            }
            case "pvpLogin":
                return login(a.optString(0), a.optString(1), a.optString(2)).toJson();
            case "inviteLogin":
            case "netCashLogin": {
                User user = loggedIn();
                user.logins++;
                return user.toJson();
            }
            case "netCashWXLogin": {
                User user = loggedIn();
                bind(user, "wx:" + a.optString(2));
                return user.toJson();
            }
            case "inviteBindWX": {
                User user = loggedIn();
                bind(user, "wx:" + a.optString(3));
                if (users.containsKey(a.optString(2)) && !a.optString(2).equals(user.id)) {
                    user.inviter = a.optString(2);
                }
                return user.toJson();
            }
            case "pvpBindWX":
                return bind(loggedIn(), "wx:" + a.optString(2)).toJson();
            case "netCashBindWX":
                return bind(loggedIn(), "wx:" + a.optString(2)).toJson();
            case "netCashBindAL":
                return bind(loggedIn(), "alipay:" + a.optString(0)).toJson();
            case "pvpReceiveAward":
                return award(loggedIn(), name, number(a.optString(0)), 0).toJson();
            case "netCashAwardCoins":
            case "netCashQuickAward":
                return award(loggedIn(), name, a.optInt(0), 0).toJson();
            case "pvpAdReport":
            case "inviteADReport": {
                User user = loggedIn();
                user.adReports++;
                user.piggy++;
                return user.toJson();
            }
            case "inviteVisit": {
                User user = loggedIn();
                user.visits++;
                return user.toJson();
            }
            case "pvpGameStart":
            case "pvpTicketReport":
            case "invitePassReport":
            case "openNewIntegralActivity":
            case "openNewIntegralActivityV3": {
                User user = loggedIn();
                user.reports.add(name + " " + a);
                return integral(user);
            }
            case "pvpWithDraw":
                return withdraw(loggedIn(), name, number(a.optString(0)));
            case "inviteWithDraw":
                return withdraw(loggedIn(), name, a.optDouble(1));
            case "netCashWithdraw":
            case "netCashLimitWithdraw":
            case "netCashWithDrawCoins":
                return withdraw(loggedIn(), name, a.optInt(1));
            case "netCashCustomWithDraw":
                return withdraw(loggedIn(), name, a.optDouble(1));
            case "netCashGetNewWithDraw":
            case "netCashGetRequireWithDraw":
                return withdraw(loggedIn(), name, a.optDouble(2));
            case "cashMoney": {
                User user = loggedIn();
                withdraw(user, name, a.optDouble(3));
                return cashStates(user);
            }
            case "getCashConfig":
                return cashStates(loggedIn());
            case "pvpWithDrawList":
            case "getInviteDrawList":
                return page(loggedIn().draws, a.optInt(0), a.optInt(1));
            case "getInviteDevoteList":
                return page(loggedIn().awards, a.optInt(0), a.optInt(1));
            case "netCashGetRecordRequire":
                return new JSONArray(loggedIn().draws);
            case "getInviteInfo": {
                User user = loggedIn();
                int invited = 0;
                for (User other : users.values()) {
                    invited += other.inviter.equals(user.id) ? 1 : 0;
                }
                return user.toJson().put("inviteCode", user.id).put("invited", invited).put("visits", user.visits)
                        .put("adReports", user.adReports);
            }
            case "inviteGetRankInfo": {
                List<User> sorted = new ArrayList<>(users.values());
                sorted.sort((x, y) -> Double.compare(y.balance, x.balance));
                JSONArray list = new JSONArray();
                for (User user : sorted) {
                    list.put(new JSONObject().put("userId", user.id).put("nickName", user.name).put("balance", user.balance));
                }
                return list;
            }
            case "netCashGetUserInfo":
            case "netCashEnterWallet":
                return loggedIn().toJson().put("withdrawals", new JSONArray(loggedIn().draws));
            case "netCashGetCoins":
                return loggedIn().balance;
            case "netCashGetPigglyInfo":
                return loggedIn().piggy;
            case "netCashGetPiggly": {
                User user = loggedIn();
                award(user, name, user.piggy, 0);
                user.piggy = 0;
                return user.toJson();
            }
            case "netCashGetWithDrawConfig": {
                User user = loggedIn();
                JSONArray tiers = new JSONArray();
                for (double tier : CASH_OUT_TIERS) {
                    tiers.put(new JSONObject().put("amount", tier).put("enabled", user.balance >= tier));
                }
                return new JSONObject().put("balance", user.balance).put("tiers", tiers).put("bound", new JSONArray(user.bound));
            }
            case "getIntegralData":
            case "openIntegralActivity":
                return integral(loggedIn());
            case "sumbitRankData": {
                User user = loggedIn();
                Map<String, Double> table = ranks.computeIfAbsent(a.optString(0), k -> new LinkedHashMap<>());
                double value = a.optDouble(1);
                Double old = table.get(user.id);
                boolean lowerFirst = a.optInt(3) == 1;
                if (old == null || (lowerFirst ? value < old : value > old)) {
                    table.put(user.id, value);
                }
                return rank(a.optString(0), lowerFirst);
            }
            case "openRank": {
                JSONObject all = new JSONObject();
                for (String key : ranks.keySet()) {
                    all.put(key, rank(key, false));
                }
                return all;
            }
            case "getHbGroupMsg": {
                if (!a.optString(1).isEmpty()) {
                    User user = loggedIn();
                    chat.add(new JSONObject().put("userId", user.id).put("nickName", user.name).put("txt", filter(a.optString(1))));
                }
                int count = Math.max(0, a.optInt(0));
                return new JSONArray(chat.subList(Math.max(0, chat.size() - count), chat.size()));
            }
            case "getChatList":
                return new JSONArray(chat);
            case "getGameNoticeConfig":
                return new JSONArray(withdrawals);
            case "getLoginNoticeConfig":
                return new JSONObject().put("logins", loggedIn().logins);
            case "getMailConfig":
                return new JSONArray(loggedIn().awards);
            case "getTasksActvitys":
                return new JSONArray(loggedIn().tasks).toString();
            case "getGiftCtrlFlagUse": {
                int used = 0;
                for (JSONObject award : loggedIn().awards) {
                    used += award.optInt("objId") == a.optInt(0) ? 1 : 0;
                }
                return used > 0 ? 1 : 0;
            }
            case "getAccountLevel":
                return String.valueOf(1 + loggedIn().awards.size());
            case "getUserSysInfo": {
                JSONObject user = loggedIn().toJson();
                if (!user.has(a.optString(0))) {
                    throw new Answer(NO_SUCH, "no user info " + a.optString(0));
                }
                return user.get(a.optString(0));
            }
            case "getAutoNodeInfo":
                return node.isEmpty() ? String.valueOf(server.getAddress().getPort()) : node;
            case "wordFilter":
                return filterJson(a.optString(0));
            case "wordFilterUpdate":
            case "getBlackConfig":
                return new JSONArray(words);
            case "gameHolidays": {
                LocalDate today = LocalDate.now();
                boolean weekend = today.getDayOfWeek() == DayOfWeek.SATURDAY || today.getDayOfWeek() == DayOfWeek.SUNDAY;
                return new JSONObject().put("date", today.toString()).put("holiday", weekend);
            }
            case "requestXyxConfig":
                xyxConfig = a.optString(0);
                return xyxConfig;
            case "getXyxConfigString":
                return xyxConfig;
            case "getQuestionWinConfig":
            case "getSurveyWinConfig":
            case "getSurveyVerForNet":
            case "getVerForNet":
            case "getUpdateInfo":
                throw new Answer(NO_SUCH, "none published");
            case "getQuestionResState":
            case "getSurveyResState":
                return 0;
            default:
                return null;
        }
    }

    private static JSONObject gameSystemLogin(JSONArray a) throws Answer, JSONException {
        if (a.optInt(0) == 1002) {
            return (a.optString(1).isEmpty() ? loggedIn() : user(a.optString(1))).toJson();
        }
        String id = a.optString(1).isEmpty() ? "u" + (users.size() + 1) : a.optString(1);
        User user = login(id, a.optString(2), a.optString(3));
        if (a.optInt(8) > 0) {
            award(user, "gameSystemLogin", a.optInt(8), a.optInt(7));
        }
        return user.toJson();
    }

    private static User login(String id, String name, String icon) throws Answer {
        if (id.isEmpty()) {
            throw new Answer(BAD_ARGUMENT, "no user id");
        }
        User user = users.computeIfAbsent(id, User::new);
        user.name = name;
        user.icon = icon;
        user.logins++;
        current = user;
        return user;
    }

    private static User loggedIn() throws Answer {
        if (current == null) {
            throw new Answer(NOT_LOGGED_IN, "not logged in");
        }
        return current;
    }

    private static User user(String id) throws Answer {
        User user = users.get(id);
        if (user == null) {
            throw new Answer(NO_SUCH, "no user " + id);
        }
        return user;
    }

    private static User bind(User user, String account) {
        if (!user.bound.contains(account)) {
            user.bound.add(account);
        }
        return user;
    }

    private static User award(User user, String source, double amount, int objId) throws Answer, JSONException {
        if (amount <= 0) {
            throw new Answer(BAD_ARGUMENT, "no award amount");
        }
        user.balance += amount;
        user.awards.add(new JSONObject().put("id", user.awards.size() + 1).put("source", source).put("amount", amount)
                .put("objId", objId));
        return user;
    }

    private static JSONObject withdraw(User user, String source, double amount) throws Answer, JSONException {
        if (amount <= 0) {
            throw new Answer(BAD_ARGUMENT, "no amount");
        }
        if (amount > user.balance) {
            throw new Answer(TOO_LOW, "balance " + user.balance + " below " + amount);
        }
        user.balance -= amount;
        JSONObject draw = new JSONObject().put("id", withdrawals.size() + 1).put("userId", user.id).put("source", source)
                .put("amount", amount).put("balance", user.balance);
        user.draws.add(draw);
        withdrawals.add(draw);
        return draw;
    }

    /** [integral state, welfare state]: 1 when the balance reaches the lowest cash-out tier; 1 before the first withdrawal. */
    private static JSONArray cashStates(User user) {
        return new JSONArray().put(user.balance >= CASH_OUT_TIERS[0] ? 1 : 0).put(user.draws.isEmpty() ? 1 : 0);
    }

    private static JSONObject integral(User user) throws JSONException {
        return new JSONObject().put("balance", user.balance).put("awards", new JSONArray(user.awards))
                .put("reports", new JSONArray(user.reports));
    }

    private static JSONObject page(List<JSONObject> all, int page, int limit) throws Answer, JSONException {
        if (page < 1 || limit < 1) {
            throw new Answer(BAD_ARGUMENT, "page " + page + " limit " + limit);
        }
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        return new JSONObject().put("page", page).put("limit", limit).put("total", all.size())
                .put("list", new JSONArray(all.subList(from, to)));
    }

    private static JSONArray rank(String key, boolean lowerFirst) throws JSONException {
        List<Map.Entry<String, Double>> entries = new ArrayList<>(ranks.getOrDefault(key, new LinkedHashMap<>()).entrySet());
        entries.sort((x, y) -> lowerFirst ? Double.compare(x.getValue(), y.getValue()) : Double.compare(y.getValue(), x.getValue()));
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Double> entry : entries) {
            list.put(new JSONObject().put("rank", list.length() + 1).put("userId", entry.getKey())
                    .put("nickName", users.get(entry.getKey()).name).put("value", entry.getValue()));
        }
        return list;
    }

    private static double number(String text) throws Answer {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Answer(BAD_ARGUMENT, "not a number: " + text);
        }
    }

    /** Masks each filtered word in the text, or in every string value when the text is a JSON object. */
    private static String filterJson(String text) throws JSONException {
        if (!text.trim().startsWith("{")) {
            return filter(text);
        }
        JSONObject json = new JSONObject(text);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (json.get(key) instanceof String) {
                json.put(key, filter(json.getString(key)));
            }
        }
        return json.toString();
    }

    private static String filter(String text) {
        for (String word : words) {
            text = text.replaceAll("(?i)" + java.util.regex.Pattern.quote(word), repeat('*', word.length()));
        }
        return text;
    }

    private static String repeat(char c, int count) {
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
