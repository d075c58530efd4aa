package app.analytics2;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.AnalyticsSdk;

public abstract class AnalyticsApi extends AnalyticsSdk {

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setDebugMode(boolean enable);

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> map, int value);

    public abstract void onPageStart(String pageName);

    public abstract void onPageEnd(String pageName);

    public abstract void profileSignIn(String uid);

    public abstract void profileSignIn(String provider, String uid);

    public abstract void profileSignOff();

    public abstract void setFirstLaunchEvent(Context context, List<String> events);

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String score);

    public abstract void failLevel(String level, String cause);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    public abstract void bonus(double coins, int source);

    public abstract void bonus(String item, int amount, double coins, int source);

    public void crashUpload(String event, HashMap<String, Object> message) {}

    public void realTimeUpload(String event, HashMap<String, Object> message) {}

    public void setAccountId(String accountId) {}

    public void trackCommonParameter(Map<String, Object> params) {}

    public void trackCustomParameter(String param) {}
}
