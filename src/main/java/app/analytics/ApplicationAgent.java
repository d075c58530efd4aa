/*
 * Acts as a process-wide hub that loads analytics plugin classes named in XML configuration and
 * passes lifecycle, event and payment calls on to them. applicationAttachBaseContext and
 * applicationOnCreate record the Application. applicationOnCreate then reads a loader name from
 * ConfigStore, parses each XML document that AssetLoader returns into two static name lists, and
 * loads the create-time modules, while init loads the init-time modules once. Classes that
 * implement AnalyticsSdk and whose init succeeds are kept in modules and receive Activity
 * callbacks, custom events and payments; OfflineSyncManager classes are only initialized. Activity
 * create, destroy, pause and resume, keyed events and active-flag changes also go to AdItem, and
 * event queries and listener registration go straight to ReportBridge.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bootstrap.Bootstrap;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.common.util.codec.strings.StringDecoder2;
import app.common.util.codec.strings.StringDecoder3;
import app.storage.ConfigStore;
import app.asset.base.SingletonBase;
import app.sdk.core.manager.util.AssetLoader;
import app.asset.loader.KvStore;
import app.asset.loader.LogHelper;
import app.net.sync.OfflineSyncManager;
import app.net.sync.ReportBridge;

/**
 * app应用统计事件agent.
 */
public class ApplicationAgent extends SingletonBase {
    /**
     * Class names for modules loaded by init(); static, so they are shared across instances, and
     * they are filled only by loadConfig.
     */
    private static final List<String> initModuleNames
            = new ArrayList<String>();

    /**
     * Class names for modules loaded right after loadConfig in applicationOnCreate.
     */
    private static final List<String> createModuleNames
            = new ArrayList<String>();

    /**
     * Fallback returned by getActiveFlag when reading the stored flag throws; it is set only
     * through setActiveFlag.
     */
    private int activeFlag = 0;

    /**
     * Only AnalyticsSdk instances whose init returned true; every forwarding loop below iterates
     * this list, so callbacks arriving before any module loads reach no SDK.
     */
    private final List<AnalyticsSdk> modules
            = new ArrayList<AnalyticsSdk>();

    /**
     * Guards init so that Bootstrap.start and the init-module load run at most once per instance.
     */
    private boolean initialized = false;
    private Application application = null;

    /**
     * Loads whatever initModuleNames holds at call time, so it must run after loadConfig has
     * filled the list.
     */
    private void loadInitModules() {
        for (String name : initModuleNames) {
            loadModule(name);
        }
    }

    /**
     * Returns true when the class was found and instantiated as one of the two supported types,
     * even if AnalyticsSdk.init returned false; it returns false for null names, unrelated types
     * or any exception, such as ClassNotFoundException or a missing no-arg constructor.
     */
    private boolean loadModule(final String className) {
        if (className == null) {
            return false;
        }

        LogHelper.logDebug(
                StringDecoder2.decode(new byte[]{}, 44),
                className
        );

        try {
            final Class<AnalyticsSdk> clazz1 = AnalyticsSdk.class;
            final Class clazz2 = Class.forName(className);

            // AnalyticsSdk is checked first, so a class implementing both types is treated only as
            // an AnalyticsSdk.
            if (clazz1.isAssignableFrom(clazz2)) {
                AnalyticsSdk instance
                        = (AnalyticsSdk) clazz2.newInstance();

                // The module is passed the stored application, which is null if neither
                // Application callback has run yet.
                if (instance.init(application)) {
                    modules.add(instance);
                }

                return true;
            }

            // OfflineSyncManager instances are initialized but not retained here, so they receive
            // none of the forwarded calls.
            if (OfflineSyncManager.class.isAssignableFrom(clazz2)) {
                OfflineSyncManager instance
                        = (OfflineSyncManager) clazz2.newInstance();

                instance.init(application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void loadConfig() {
        // Clearing first means that a failure at any later step leaves both lists empty, or
        // holding only the documents parsed before the failure.
        initModuleNames.clear();
        createModuleNames.clear();

        // Without an Application the assets can't be read, so both lists stay empty.
        if (application == null) {
            return;
        }

        String loaderName;

        // Any failure reading the loader name aborts the whole load; the lists have already been
        // cleared.
        try {
            loaderName = ConfigStore.getDefault().getString(StringDecoder3.decode(
                    new byte[]{},
                    26
            ));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        final String tag = StringDecoder3.decode(
                new byte[]{},
                156
        );

        List<String> configContents;

        try {
            LogHelper.logDebugDetail(
                    tag,
                    StringDecoder3.decode(
                            new byte[]{},
                            56
                    ) + loaderName
            );

            // Each returned string is one XML document; together they define the module sets.
            configContents = AssetLoader.loadConfigs(application, loaderName);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        final String tag2 = StringDecoder3.decode(
                new byte[]{},
                17
        );

        try {
            LogHelper.logDebugMessage(
                    tag2,
                    StringDecoder3.decode(
                            new byte[]{},
                            158
                    ) + configContents.size()
            );

            // A parse error in one document jumps to the outer catch and skips all documents after
            // it, while the entries already added are kept.
            for (int i = 0; i < configContents.size(); ++i) {
                String configContent = configContents.get(i);

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // 禁止DOCTYPE声明以防外部实体注入，解析器不支持时保持默认
                try {
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                }
                DocumentBuilder builder = factory.newDocumentBuilder();

                // getBytes() uses the platform default charset, so the XML must decode correctly
                // in that charset.
                Document root = builder.parse(new ByteArrayInputStream(
                        configContent.getBytes()
                ));
                Element configRoot = root.getDocumentElement();
                if (configRoot == null) {
                    continue;
                }

                // Only the first matching element per document is read; later elements with the
                // same tag are ignored.
                Element initModuleNameElement = (Element) configRoot
                        .getElementsByTagName(StringDecoder2.decode(
                                new byte[]{},
                                232
                        ))
                        .item(0);

                // The text content is used as the class name as is, so surrounding whitespace in
                // the XML ends up in the name and Class.forName will not find it; duplicates
                // across documents are added once.
                if (initModuleNameElement != null && !initModuleNames.contains(
                        initModuleNameElement.getTextContent()
                )) {
                    initModuleNames.add(initModuleNameElement.getTextContent());
                }

                // Read the same way as the init entry, but under a different tag; one document may
                // supply both kinds of name.
                Element createModuleNameElement = (Element) configRoot
                        .getElementsByTagName(StringDecoder3.decode(
                                new byte[]{},
                                255
                        ))
                        .item(0);

                if (createModuleNameElement != null && !createModuleNames.contains(
                        createModuleNameElement.getTextContent()
                )) {
                    createModuleNames.add(createModuleNameElement.getTextContent());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取ApplicationAgent实例对象
     */
    public static ApplicationAgent getInstance() {
        // The shared instance is managed by SingletonBase, keyed by this class.
        return (ApplicationAgent) getInstance(ApplicationAgent.class);
    }

    /**
     * 回调处理startActivityForResult后的返回结果
     *
     * @param activity    当前的activity实例
     * @param requestCode startActivityForResult中的requestCode
     * @param resultCode  返回的resultCode
     * @param intent      返回的内容
     */
    public void activityOnActivityResult(
            final Activity activity,
            final int requestCode,
            final int resultCode,
            final Intent intent
    ) {
        // Every retained module sees the result; there is no filtering by requestCode.
        for (AnalyticsSdk module : modules) {
            module.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    /**
     * 在Activity的onCreate方法中调用此方法
     *
     * @param activity Activity实例
     */
    public void activityOnCreate(final Activity activity) {
        // Modules run before AdItem, so SDK state is set up before the ad layer reacts.
        for (AnalyticsSdk module : modules) {
            module.onCreate(activity);
        }

        LogHelper.logDebugDetail(
                StringDecoder2.decode(new byte[]{},165),
                StringDecoder2.decode(
                        new byte[]{},
                        224
                )
        );

        AdItem.getInstance().onActivityCreate();
    }

    /**
     * 在Activity的onDestroy方法中调用此方法
     *
     * @param activity Activity实例
     */
    public void activityOnDestroy(final Activity activity) {
        // Unlike the other lifecycle hooks, AdItem is given the Activity itself here.
        for (AnalyticsSdk module : modules) {
            module.onDestroy(activity);
        }

        AdItem.getInstance().onActivityDestroy(activity);
    }

    /**
     * 在Activity的onPause方法中调用此方法
     *
     * @param activity Activity实例
     */
    public void activityOnPause(final Activity activity) {
        for (AnalyticsSdk module : modules) {
            module.onPause(activity);
        }

        LogHelper.logDebugDetail(
                StringDecoder2.decode(
                        new byte[]{},
                        139
                ),
                StringDecoder3.decode(
                        new byte[]{},
                        113
                )
        );

        AdItem.getInstance().onActivityPause();
    }

    /**
     * 在Activity的onResume方法中调用此方法
     *
     * @param activity Activity实例
     */
    public void activityOnResume(
            final Activity activity
    ) {
        for (AnalyticsSdk module : modules) {
            module.onResume(activity);
        }

        LogHelper.logDebugDetail(
                StringDecoder3.decode(new byte[]{},47),
                StringDecoder2.decode(
                        new byte[]{},
                        101
                )
        );
        AdItem.getInstance().onActivityResume();
    }

    /**
     * 在Application的attachBaseContext方法中调用此方法
     * 这个方法在继承Application方法的onCreate前被调用
     *
     * @param application Application实例
     * @param context     Application Context
     */
    public void applicationAttachBaseContext(
            final Application application, final Context context
    ) {
        // Storing the Application this early lets code running before onCreate call
        // getApplication; applicationOnCreate stores it again.
        this.application = application;

        LogHelper.logDebugDetail(
                StringDecoder2.decode(new byte[]{},40),
                StringDecoder2.decode(
                        new byte[]{},
                        51
                )
        );
    }

    /**
     * 在Application的onCreate方法中调用此方法
     *
     * @param application Application实例
     */
    public void applicationOnCreate(
            final Application application
    ) {
        // Set before loadConfig, which returns early with empty lists when application is null.
        this.application = application;

        loadConfig();
        // Create-time modules load immediately, while init-time modules wait for init(); a failed
        // load is logged and skipped.
        for (String name : createModuleNames) {
            loadModule(name);
        }

        final String tag = StringDecoder3.decode(
                new byte[]{},
                176
        );
        final StringBuilder sb = new StringBuilder();

        sb.append(StringDecoder3.decode(
                new byte[]{},
                119
        )).append(createModuleNames.size())
                .append(StringDecoder3.decode(
                        new byte[]{},
                        105
                )).append(initModuleNames.size());

        // Logs the two list sizes, for example 2 create and 1 init module after parsing.
        LogHelper.logDebugDetail(tag, sb.toString());
    }

    /**
     * 自定义事件统计
     *
     * @param eventId    事件ID
     * @param pageSource 此次活动来源
     */
    public void event(final String eventId, final String pageSource) {
        // No try block here, so an exception from one module stops the loop and reaches the
        // caller.
        for (AnalyticsSdk module : modules) {
            module.event(getApplication(), eventId, pageSource);
        }
    }

    /**
     * 自定义事件统计
     *
     * @param eventId 事件ID
     * @param values  事件参数
     */
    public void event(final String eventId, HashMap<String, String> values) {
        // A null map becomes empty, so the logging and the copies below never dereference null.
        if (values == null) {
            values = new HashMap<String, String>();
        }

        final String tag = StringDecoder3.decode(
                new byte[]{},
                1
        );
        final StringBuilder sb = new StringBuilder();

        sb.append(StringDecoder2.decode(
                new byte[]{},
                134
        )).append(eventId)
                .append(StringDecoder3.decode(
                        new byte[]{},
                        83
                )).append(values.toString());

        LogHelper.logDebugDetail(tag, sb.toString());

        // mValues is built before the try, so keyBehaviorEvent and the report still get the values
        // even if a module throws.
        HashMap<String, String> mValues = new HashMap<String, String>();
        try {
            if (values.size() > 0) {
                mValues.putAll(values);
            }

            // Each module gets its own copy, so a module that changes its map doesn't affect later
            // modules or the report; a throwing module stops the loop but not the rest of the
            // method.
            for (AnalyticsSdk module : modules) {
                module.event(getApplication(), eventId, new HashMap<String, String>(mValues));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Sends the same event to AdItem; it runs after the SDK modules and outside the try.
        keyBehaviorEvent(eventId, mValues);

        // Reported last, with the same values the modules received.
        ReportBridge.getInstance().report(eventId, mValues);
    }

    /**
     * Resolves the flag in order: a non-empty ConfigStore string is parsed, for example "3" gives
     * 3 and is also pushed to AdItem; otherwise the KvStore int, default 0, is returned without
     * updating AdItem. A non-numeric string such as "x" throws NumberFormatException, which is
     * caught, and the field value is returned.
     */
    public int getActiveFlag() {
        try {
            final String result = ConfigStore.store().getString(StringDecoder2.decode(
                    new byte[]{},
                    243
            ));
            if (!TextUtils.isEmpty(result)) {
                final int flag = Integer.parseInt(result);
                AdItem.getInstance().setActiveFlag(flag);

                return flag;
            }

            return KvStore.getInt(StringDecoder3.decode(
                    new byte[]{},
                    132
            ), 0);
        } catch (Throwable e) {
            e.printStackTrace();
            final String formatter = StringDecoder3.decode(
                    new byte[]{},
                    129
            ) + e;
            LogHelper.logDebug(StringDecoder2.decode(new byte[]{},5), formatter);
        }

        return activeFlag;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * 初始化app agent模块
     */
    public void init() {
        LogHelper.logDebugDetail(
                StringDecoder3.decode(
                        new byte[]{},
                        48
                ),
                StringDecoder3.decode(
                        new byte[]{},
                        18
                )
        );

        // A second call only logs; the Bootstrap start and module loads are not repeated.
        if (initialized) {
            return;
        }
        initialized = true;

        // Started before modules load, so init-time modules can rely on it.
        Bootstrap.start();

        // If init runs before applicationOnCreate, initModuleNames is still empty, and the flag
        // set above stops a later call from retrying.
        loadInitModules();
        AdItem.getInstance().init();
    }

    /**
     * 查询事件是否触发
     *
     * @param eventId 事件ID
     */
    public boolean isQueryEventTrigger(String eventId) {
        // Pure delegation: whether the event fired is tracked by ReportBridge, not here.
        return ReportBridge.getInstance().readBoolean(eventId);
    }

    /**
     * key用户行为事件
     *
     * @param eventId    事件ID
     * @param values     事件参数
     */
    public void keyBehaviorEvent(String eventId, HashMap<String, String> values) {
        // Replacing null lets the log line and AdItem get an empty map rather than null.
        if (values == null) {
            values = new HashMap<String, String>();
        }

        final String tag = StringDecoder2.decode(new byte[]{},246);
        final String outputString = StringDecoder2.decode(new byte[]{},26) + eventId
                + StringDecoder2.decode(
                new byte[]{},
                74
        ) + values;

        LogHelper.logDebugDetail(tag, outputString);

        // Only AdItem receives keyed events through this method; the SDK modules are not notified.
        AdItem.getInstance().event(eventId, values);
    }

    public void pay(
            final double money, final double balance, final int type
    ) {
        // Payment calls go to the SDK modules only, with no copy and no exception handling.
        for (AnalyticsSdk module : modules) {
            module.pay(money, balance, type);
        }
    }

    public void pay(
            final double money, final String type, final int quantity,
            final double price, final int source
    ) {
        // Same fan-out as the three-argument form, with item details passed unchanged.
        for (AnalyticsSdk module : modules) {
            module.pay(money, type, quantity, price, source);
        }
    }

    /**
     * 查询广告类型展示次数
     *
     * @param adType 广告类型
     * @return 展示次数
     */
    public int queryAdTypeDisPlayCount(String adType) {
        // Backed by ReportBridge.readCount, while the method below uses readInt for the count that
        // leaves out outside ads.
        return ReportBridge.getInstance().readCount(adType);
    }

    /**
     * 查询广告类型展示次数
     *
     * @param adType 广告类型
     * @return 展示次数
     */
    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
        return ReportBridge.getInstance().readInt(adType);
    }

    /**
     * 查询事件最近触发时间
     *
     * @param eventId 事件ID
     */
    public long queryEventTriggerNewTime(String eventId) {
        return ReportBridge.getInstance().readLong(eventId);
    }

    /**
     * 注册需要记录的事件
     *
     * @param eventIds eventIds
     */
    public void registerMonitorEvent(ArrayList<String> eventIds) {
        // Registration is delegated; only events saved here can later be queried through the read
        // methods.
        ReportBridge.getInstance().saveList(eventIds);
    }

    /**
     * 记录激活状态
     *
     * @param activeFlag activeFlag
     */
    public void setActiveFlag(final int activeFlag) {
        // Kept locally as the error fallback of getActiveFlag and pushed to AdItem at once; this
        // does not write to ConfigStore or KvStore.
        this.activeFlag = activeFlag;
        AdItem.getInstance().setActiveFlag(activeFlag);
    }

    /**
     * 设置指定事件监听器
     */
    public void setAppointEventListener(ReportBridge.AdCallback listener) {
        // Listeners are added, not replaced, so repeated calls register several callbacks.
        ReportBridge.getInstance().addCallback(listener);
    }
}
