/*
 * Keeps a single process-wide manager that discovers SocialAgent implementations, forwards
 * Activity lifecycle events to them, and routes account operations to the agent whose getType
 * matches a given number. init runs once: loadConfig fills the static channelNames from XML
 * configs, and loadAgent instantiates each named class by reflection. An agent joins the list only
 * when its own init invokes the supplied callback. init then reads the default agent type from an
 * XML asset. Most operations are wrapped in a Runnable passed to AdManager.showDialog, so the
 * agent lookup happens when that runnable runs. wxAppid and its callback list let hooks wait until
 * that id is set.
 */
package com.torletor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ud.agent.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import sdk.core.base.util.strings.StringDecoder;
import sdk.core.base.util.strings.StringDecoder3;
import app.storage.ConfigStore;
import ads.bridge.core.impl.sdk.ActivityTracker;
import app.sdk.core.manager.util.AssetLoader;
import sdk.platform.common.support.tools.AdManager;
import sdk.platform.common.support.tools.Logger;
import sdk.platform.social.ActivityStartHook;
import app.hook.api.Payload;
import app.hook.api.PayloadResultListener;

/**
 * 账号相关
 */
public class SocialManager {

    /**
     * Volatile, so a value set by setWxAppid is visible to registerWxConfigCallback on another
     * thread. A null or empty value makes new registrations queue instead of firing.
     */
    private volatile String wxAppid;
    /**
     * Hooks waiting for wxAppid. The list is created lazily by registerWxConfigCallback and
     * drained by notifyWxConfigCallbacks. Its snapshot iterator allows removal during the drain
     * loop.
     */
    private CopyOnWriteArrayList<ActivityStartHook> wxConfigCallbacks;

    /**
     * 待加载的 Agent 类名
     */
    private static final List<String> channelNames = new ArrayList<String>() {{
        
    }};

    /**
     * Filled only from agent init callbacks in loadAgent. Lookups scan it in insertion order, so
     * with duplicate types the first added agent wins.
     */
    private List<SocialAgent> agents = new ArrayList<SocialAgent>();


    /**
     * Created lazily by getInstance; construction does not load any agents.
     */
    private static SocialManager instance = null;

    /**
     * Checked and set inside init's synchronized block.
     */
    private boolean inited = false;

    /**
     * Returns the manager's own list object, so changes made through it affect every lookup and
     * lifecycle forward.
     */
    public static List getAgents(SocialManager socialManager) {
        return socialManager.agents;
    }

    /**
     * Stays 0 until init sets it to 1, or to another value read from the asset; getDefaultAgent
     * looks up this type.
     */
    private int defaultAgentType = 0;

    /**
     * Hands the current wxAppid to each waiting hook and removes it, so a queued hook fires once.
     * setWxAppid calls this after storing the id.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialManager.class) {

            // The list is null until the first registration, and empty once every hook has fired;
            // either way there is nothing to deliver.
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger.logDebugMessage(StringDecoder3.decode(new byte[]{}, 53), StringDecoder3.decode(new byte[]{}, 111));
                return;
            }


            for (ActivityStartHook hook : wxConfigCallbacks) {
                // Queued hooks receive whatever value was set, including null or an empty string.
                hook.onResult(wxAppid);
                // Removal follows onResult, so if a hook throws, it stays queued and the remaining
                // hooks are skipped for this round.
                wxConfigCallbacks.remove(hook);
            }

        }
    }

    /**
     * 加载 Agent 类名配置
     */
    private void loadConfig(Context context) {
        // Builds channelNames, the agent class names to load. It reads a config location from
        // ConfigStore, gets config strings through AssetLoader, parses each string as XML and
        // takes the text of one element per document. A null context leaves the list untouched.
        Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 180), StringDecoder3.decode(new byte[]{}, 18));
        if (context == null) {
            return;
        }

        // The list is cleared first, so each call replaces the names rather than appending. A
        // failure partway through leaves the list empty or partial.
        channelNames.clear();

        try {
            String url = ConfigStore.store().getString(StringDecoder3.decode(new byte[]{}, 57));
            Logger.logDebugDetail(StringDecoder3.decode(new byte[]{}, 116), StringDecoder3.decode(new byte[]{}, 80) + url);

            List<String> urls = AssetLoader.loadConfigs(context, url);
            Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 67), StringDecoder3.decode(new byte[]{}, 74) + urls);
            // A null or empty config result returns early with no names, so init loads no agents.
            if (urls != null && urls.size() != 0) {
                for (String xmlString : urls) {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    // The string is encoded with the platform default charset before parsing. A
                    // parse failure leaves the loop through the catch blocks, so later strings are
                    // skipped.
                    InputStream inputStream = new ByteArrayInputStream(xmlString.getBytes());
                    Document doc = builder.parse(inputStream);
                    Element eElement = doc.getDocumentElement();

                    if (eElement != null) {
                        Logger.logDebugDetail(StringDecoder3.decode(new byte[]{}, 95), StringDecoder3.decode(new byte[]{}, 83));
                        // Only the first matching element of each document is read; a document
                        // without one contributes no name.
                        Element nameElement = (Element) eElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 246)).item(0);
                        if (nameElement != null) {
                            channelNames.add(nameElement.getTextContent());
                            Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 200) + nameElement.getTextContent());
                        }
                    }
                }
            } else {
                Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 15));
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            Logger.logDebugDetail(StringDecoder3.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 64));
            throw e;
        }

        Logger.logDebugDetail(StringDecoder3.decode(new byte[]{}, 71), StringDecoder3.decode(new byte[]{}, 210));
    }

    /**
     * 加载 Agent 插件
     *
     * @param className Agent 类名
     */
    private void loadAgent(final String className) {
        // Instantiates className through the manager's class loader when the class implements
        // SocialAgent, then calls its init with the tracked context. The agent becomes reachable
        // by getAgent only once its init invokes the callback; one that never calls back stays
        // unused.
        String msg = StringDecoder3.decode(new byte[]{}, 253) + className;
        Logger.logDebugDetail(StringDecoder3.decode(new byte[]{}, 234), msg);
        // A null name is logged and ignored.
        if (className == null) {
            return;
        }

        Class<?> receiverClass = getClass();
        Class<SocialAgent> interfaceClass = SocialAgent.class;
        ClassLoader loader = receiverClass.getClassLoader();
        try {
            Class<?> subClass = loader.loadClass(className);
            // Classes that do not implement SocialAgent are skipped silently.
            if (interfaceClass.isAssignableFrom(subClass)) {
                final SocialAgent agent = (SocialAgent) subClass.newInstance();
                Logger.logDebugDetail(StringDecoder3.decode(new byte[]{}, 185), StringDecoder3.decode(new byte[]{}, 45));
                agent.init(ActivityTracker.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        String msg = StringDecoder.decode(new byte[]{}, 58) + className;
                        Logger.logDebugDetail(StringDecoder.decode(new byte[]{}, 187), msg);
                        agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the shared manager. Agents are loaded only by init, which activityOnCreate calls.
     */
    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    /**
     * 处理 Activity 返回的结果
     *
     * @param activity    Activity 对象
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        Intent 对象
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // This and the other lifecycle forwards except activityOnCreate do not call init, so
        // events arriving before init reach no agent.
        for (SocialAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 处理 Activity 配置改变的结果
     *
     * @param activity Activity 对象
     * @param config   Configuration 对象
     */
    public void activityOnConfigurationChanged(Activity activity, Configuration config) {
        for (SocialAgent agent : agents) {
            agent.onConfigurationChanged(activity, config);
        }
    }

    /**
     * 处理 Activity 创建的结果
     *
     * @param activity Activity 对象
     */
    public void activityOnCreate(Activity activity) {
        // init runs before forwarding, so agents are loaded for the first onCreate; later calls
        // return from init at once.
        init();

        for (SocialAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    /**
     * 处理 Activity 销毁的结果
     *
     * @param activity Activity 对象
     */
    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    /**
     * 处理 Activity 收到新 Intent 的结果
     *
     * @param activity Activity 对象
     * @param intent   Intent 对象
     */
    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    /**
     * 处理 Activity 暂停的结果
     *
     * @param activity Activity 对象
     */
    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    /**
     * 处理 Activity 重启的结果
     *
     * @param activity Activity 对象
     */
    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onRestart(activity);
        }
    }

    /**
     * 响应 Activity 恢复运行的结果
     *
     * @param activity Activity 对象
     */
    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    /**
     * 处理 Activity 保存实例状态的结果
     *
     * @param activity Activity 对象
     * @param outState 从 Activity 检索当前运行状态的包
     */
    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialAgent agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    /**
     * 处理 Activity 停止的结果
     *
     * @param activity Activity 对象
     */
    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStop(activity);
        }
    }

    /**
     * 处理 Activity 启动的结果
     *
     * @param activity Activity 对象
     */
    public void activityonStart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * 通过指定 Agent 发起请求
     */
    public void askPeopleForSomething(int type, String[] params, String rewardId, String result, int agentType) {
        // Nothing is sent when no agent has this type.
        SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            final PayloadResultListener payloadResultListener = new PayloadResultListener() {
                @Override
                public void onResult(Payload payload) {
                    // Each result's data is replaced with a new empty map.
                    payload.setData(new HashMap<>());
                    throw null;
                }
            };

            agent.askPeopleForSomething(type, params, rewardId, result, payloadResultListener);
        }
    }

    /**
     * 获得 Agent
     *
     * @param agentType Agent 类型
     */
    public SocialAgent getAgent(int agentType) {
        // Linear scan in registration order that returns the first agent with the type. It returns
        // null if no agent matches, including before init.
        for (SocialAgent agent : agents) {

            if (agent.getType() == agentType) {
                return agent;
            }
        }
        return null;
    }

    /**
     * 获取默认的 agent
     *
     * @return 当前默认的agent
     */
    public SocialAgent getDefaultAgent() {
        // Returns null before init, or when no registered agent has the default type.
        return getAgent(defaultAgentType);
    }

    /**
     * 获取登录的结果信息
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        // Returns the payload's data map and leaves the payload holding a new empty map. It
        // returns null when there is no agent or no payload.
        SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            Payload payload = agent.getLoginResult();
            if (payload != null) {
                HashMap<String, String> data = payload.getData();
                payload.setData(new HashMap<>());
                return data;
            }
        }
        return null;
    }

    /**
     * 返回用户的信息
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        // Same take-and-reset pattern as getLoginResult, applied to the agent's user-info payload.
        SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            Payload payload = agent.getUserInfo();
            if (payload != null) {
                HashMap<String, String> data = payload.getData();
                payload.setData(new HashMap<>());
                return data;
            }
        }
        return null;
    }

    /**
     * 初始化账号管理者
     */
    public void init() {
        // Locking on the instance ensures concurrent callers load agents at most once.
        synchronized (this) {
            if (inited) {
                return;
            }
            // Set before loading, so a failed or partial load is never retried.
            inited = true;
            loadConfig(ActivityTracker.getInstance().getContext());
            for (String channelName : channelNames) {
                loadAgent(channelName);
            }

            // Set before reading the asset, so a missing or unreadable asset leaves the default at
            // 1.
            defaultAgentType = 1;

            try {
                InputStream inputStream = ActivityTracker.getInstance().getContext().getAssets().open(StringDecoder3.decode(new byte[]{}, 201));
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document doc = documentBuilder.parse(inputStream);
                Element element = doc.getDocumentElement();
                if (null != element) {
                    // Only the first matching element is read; its text selects the default agent
                    // type.
                    Element accountElement = (Element) element.getElementsByTagName(StringDecoder3.decode(new byte[]{}, 115)).item(0);
                    if (null != accountElement) {
                        String accountName = accountElement.getTextContent();
                        // Names are compared case-insensitively; text that matches no branch keeps
                        // the default at 1.
                        if (accountName.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 89))) {
                            defaultAgentType = 1;
                        } else if (accountName.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 129))) {
                            defaultAgentType = 2;
                        } else if (accountName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 76))) {
                            defaultAgentType = 3;
                        } else if (accountName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 76))) {
                            defaultAgentType = 4;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 邀请好友
     */
    public void invite(final HashMap<String, String> params) {
        // The work runs inside the Runnable passed to AdManager.showDialog. Missing params return
        // silently, and no agent for the parsed type means nothing is sent.
        AdManager.showDialog(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.get(StringDecoder3.decode(new byte[]{}, 172)) == null) {
                    return;
                }
                // The type text goes through Integer.parseInt, so a non-numeric value throws
                // NumberFormatException inside the runnable.
                SocialAgent agent = SocialManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder3.decode(new byte[]{}, 237))));
                if (agent != null) {
                    // The invite result is ignored.
                    agent.invite(params,new PayloadResultListener() {
                        @Override
                        public void onResult(Payload payload) {

                        }
                    });
                }
            }
        });
    }

    /**
     * 是否可以邀请
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        // Returns false when params is null, the key is missing, or no agent has the parsed type.
        // Unlike invite, this runs immediately on the caller's thread.
        if (params == null || params.get(StringDecoder.decode(new byte[]{}, 142)) == null) {
            return false;
        }
        SocialAgent agent = SocialManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder3.decode(new byte[]{}, 175))));
        if (agent != null) {
            return agent.inviteEnable();
        }
        return false;
    }

    /**
     * 是否已经初始化
     */
    public boolean isInited(int agentType) {
        // Returns false when no agent has this type; otherwise it returns the agent's own answer.
        SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isInited();
        } else {
            return false;
        }
    }

    /**
     * 是否登录
     */
    public boolean isLogined(int agentType) {
        // Returns false when no agent has this type.
        SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isLogined();
        } else {
            return false;
        }
    }

    /**
     * 是否支持当前的社交功能
     */

    public boolean isSupportSocialAgent(int agentType) {
        // Returns false when no agent has this type, for example before init or when its agent
        // never registered.
        SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isSupport();
        } else {
            return false;
        }
    }

    /**
     * 启动小程序
     */
    public void launchMiniProgram(int agentType, String userName, String path) {
        // Silently does nothing when no agent has this type.
        SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.launchMiniProgram(userName, path);
        }
    }

    /**
     * 启动页面
     */
    public void launchPage(int agentType, String groupId, String miniUsername) {
        // Only agent type 3 is handled; any other type does nothing.
        if (agentType == 3) {
            Context ctx = ActivityTracker.getInstance().getContext();
            String uriPrefix = StringDecoder3.decode(new byte[]{}, 252);
            try {
                // getPackageInfo throws when the package is absent, which sends control to the
                // catch and the alternate URI built from miniUsername. A failing startActivity
                // takes the same path.
                ctx.getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 121), 0);
                ctx.startActivity(new Intent(StringDecoder3.decode(new byte[]{}, 223), Uri.parse(uriPrefix + groupId)));
            } catch (Exception e) {
                // 目标应用不可用时改用备用地址
                ctx = ActivityTracker.getInstance().getContext();
                uriPrefix = StringDecoder3.decode(new byte[]{}, 60);
                // This call sits outside any try, so a failure here propagates to the caller.
                ctx.startActivity(new Intent(StringDecoder.decode(new byte[]{}, 95), Uri.parse(uriPrefix + miniUsername)));
            }
        }
    }

    /**
     * 登录
     */
    public void login(int agentType) {
        // Deferred through SocialManager$6, which starts the agent's default login when run.
        AdManager.showDialog(new SocialManager$6(this, agentType));
    }

    /**
     * 登录
     */
    public void login(int agentType, int loginType) {
        // Deferred through SocialManager$5, which passes loginType to the agent.
        AdManager.showDialog(new SocialManager$5(this, agentType, loginType));
    }

    public void login(final int agentType, final PayloadResultListener payloadResultListener) {
        // Unlike login(int), this reports a missing agent to the caller.
        AdManager.showDialog(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(payloadResultListener);
                }else{
                    // With no agent of this type, the listener receives null, so listeners must
                    // accept a null payload.
                    payloadResultListener.onResult(null);
                }
            }
        });
    }

    /**
     * 注销
     */
    public void logout(final int agentType) {
        AdManager.showDialog(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no agent has this type.
                SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * 打开应用
     */
    public void openApplication(final int agentType) {
        AdManager.showDialog(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no agent has this type.
                SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * 打开客服
     */
    public void openWxCustomer(final String corpId, final String url, final PayloadResultListener payloadResultListener) {
        AdManager.showDialog(new Runnable() {
            @Override
            public void run() {
                // Always uses agent type 1, whatever default init chose. A missing agent is
                // reported to the listener as null.
                SocialAgent agent = SocialManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corpId, url, payloadResultListener);
                } else {
                    payloadResultListener.onResult(null);
                }
            }
        });
    }

    /**
     * 注册微信配置回调，已设置 AppId 时立即回调
     */
    public void registerWxConfigCallback(ActivityStartHook callback) {
        // The list is created on first registration, which keeps notifyWxConfigCallbacks from
        // delivering anything before that.
        if(wxConfigCallbacks == null){
            wxConfigCallbacks = new CopyOnWriteArrayList<ActivityStartHook>();
        }

        // A null callback is ignored, though the list is still created.
        if (callback == null){
            return;
        }

        // When wxAppid is already set, the callback fires at once and is not queued.
        if (!TextUtils.isEmpty(wxAppid)){
            callback.onResult(wxAppid);
            return;
        }
        // Otherwise the callback waits until setWxAppid drains the queue.
        wxConfigCallbacks.add(callback);
    }

    /**
     * 设置用户基本信息
     */
    public void setUserInfo(int agentType, HashMap<String, String> params) {
        // Does nothing when no agent has this type.
        SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.setUserInfo(params);
        }
    }

    public void setWxAppid(String wxAppid) {
        // The id is stored before notifying, so queued hooks receive the new value.
        this.wxAppid = wxAppid;

        notifyWxConfigCallbacks();
    }

    /**
     * 分享
     */
    public void share(final HashMap<String, String> params) {
        // Same flow as invite: missing params return silently, and the type text is parsed with
        // Integer.parseInt inside the runnable.
        AdManager.showDialog(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.get(StringDecoder.decode(new byte[]{}, 78)) == null) {
                    return;
                }
                SocialAgent agent = SocialManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 249))));
                if (agent != null) {
                    agent.share(params,new PayloadResultListener() {
                        @Override
                        public void onResult(Payload payload) {
                            // A null share result is ignored.
                            if (payload != null) {
                                payload.getResult();
                                throw null;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 用户个人信息更新
     */
    public void updateUserInfo(int agentType, int type) {
        // Deferred through SocialManager$12, which chooses the agent call from whether type is 0.
        AdManager.showDialog(new SocialManager$12(this, agentType, type));
    }

    public void updateUserInfo(final int agentType, final PayloadResultListener payloadResultListener) {
        // A missing agent is reported to the listener as null instead of being ignored.
        AdManager.showDialog(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.updateUserInfo(payloadResultListener);
                }else{
                    payloadResultListener.onResult(null);
                }
            }
        });
    }

}
