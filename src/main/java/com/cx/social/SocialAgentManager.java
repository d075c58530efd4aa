/*
 * Singleton registry of SocialAgent plugins that forwards Activity lifecycle events and social
 * operations (login, share, invite, user info, mini programs, pages) to the agent whose getType()
 * matches a requested int. init() has to run first, and activityOnCreate calls it. It reads plugin
 * class names from XML config in loadConfig, creates each class by reflection in loadAgent, then
 * picks a default agent type from a tag in an asset XML file. An agent joins the shared agents
 * list only when its own init completion Runnable runs, and every later lookup goes through
 * getAgent. A WeChat app id is delivered to AppConfig callbacks, right away if already set or
 * later through setWxAppid.
 */
package com.cx.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.yws.agent.SocialAgent;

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

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import sdk.core.core.util.util.StringDecoder;
import sdk.core.core.util.util.StringDecoder2;
import sdk.platform.api.AppConfig;
import sdk.platform.api.SyncCallback;
import sdk.platform.api.SyncResult;
import sdk.platform.core.core.api.ConfigStore;
import sdk.platform.core.core.util.OfflineSyncManager;
import sdk.platform.core.util.tools.AdManager;
import sdk.platform.core.util.tools.AssetReader;
import sdk.platform.core.util.tools.Logger2;

public class SocialAgentManager {
  /**
   * Created lazily by getInstance; every other method reaches the shared object through
   * getInstance() rather than this.
   */
  private static SocialAgentManager instance = null;
  /**
   * Static and empty at start; loadConfig clears it and fills it with class names, and init then
   * loads one agent per entry in list order.
   */
  private static final List<String> pluginNames = new ArrayList<String>() {{

  }};
  /**
   * Filled only from each agent's init completion Runnable; lifecycle forwarding and getAgent both
   * walk it in insertion order.
   */
  private List<SocialAgent> agents = new ArrayList<SocialAgent>();
  /**
   * Set at the very start of init, so a failure during loading still marks the manager initialized
   * and later calls never retry.
   */
  private boolean initialized = false;
  /**
   * Stays 0 until init runs, then becomes 1 and possibly 2 to 4 from the asset file;
   * getDefaultAgent looks it up like any other type.
   */
  private int defaultAgentType = 0;
  /**
   * Pending callbacks waiting for the WeChat app id; null until the first
   * registerWxConfigCallback, which is why notifyWxConfigCallbacks checks for null.
   */
  private CopyOnWriteArrayList<AppConfig> wxConfigCallbacks;
  /**
   * Volatile so a value written by setWxAppid on one thread is seen by registerWxConfigCallback on
   * another.
   */
  private volatile String wxAppid;

  public static SocialAgentManager getInstance() {
    if (null == instance) {
      instance = new SocialAgentManager();
    }
    return instance;
  }

  /**
   * Each lifecycle method below forwards the event to every agent currently in the list, in order;
   * an agent whose init callback has not run yet receives nothing.
   */
  public void activityOnActivityResult(
      final Activity activity, int requestCode, int resultCode, Intent data) {
    for (SocialAgent agent : agents) {
      agent.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void activityOnConfigurationChanged(final Activity activity, Configuration newConfig) {
    for (SocialAgent agent : agents) {
      agent.onConfigurationChanged(activity, newConfig);
    }
  }

  public void activityOnCreate(final Activity activity) {
    // init comes before the loop so the agent list is populated first; only agents whose
    // completion callback has already run by then get onCreate.
    init();
    for (SocialAgent agent : agents) {
      agent.onCreate(activity);
    }
  }

  public void activityOnDestroy(final Activity activity) {
    for (SocialAgent agent : agents) {
      agent.onDestroy(activity);
    }
  }

  public void activityOnNewIntent(final Activity activity, Intent intent) {
    for (SocialAgent agent : agents) {
      agent.onNewIntent(activity, intent);
    }
  }

  public void activityOnPause(final Activity activity) {
    for (SocialAgent agent : agents) {
      agent.onPause(activity);
    }
  }

  public void activityOnRestart(final Activity activity) {
    for (SocialAgent agent : agents) {
      agent.onRestart(activity);
    }
  }

  public void activityOnResume(final Activity activity) {
    for (SocialAgent agent : agents) {
      agent.onResume(activity);
    }
  }

  public void activityOnSaveInstanceState(final Activity activity, Bundle outState) {
    for (SocialAgent agent : agents) {
      agent.onSaveInstanceState(activity, outState);
    }
  }

  public void activityOnStop(final Activity activity) {
    for (SocialAgent agent : agents) {
      agent.onStop(activity);
    }
  }

  public void activityonStart(final Activity activity) {
    for (SocialAgent agent : agents) {
      agent.onStart(activity);
    }
  }

  /**
   * Does nothing when no agent has the requested type; the agent receives the params unchanged
   * plus an inline callback.
   */
  public void askPeopleForSomething(int peoplesCount, String[] someThings, String url, String jumpUrl, int socialType) {
    SocialAgent agent = getInstance().getAgent(socialType);
    if (null != agent) {
      agent.askPeopleForSomething(peoplesCount, someThings, url, jumpUrl, new SyncCallback() {
        @Override
        public void onResult(SyncResult result) {
          result.setResult(new HashMap<>());
          throw null;
        }
      });
    }
  }

  /**
   * Linear scan that returns the first agent with a matching type, so with duplicate types the
   * earliest added wins; returns null when none match.
   */
  public SocialAgent getAgent(int type) {
    for (SocialAgent agent : agents) {
      if (agent.getType() == type) {
        return agent;
      }
    }
    return null;
  }

  /**
   * Returns null if no loaded agent reports defaultAgentType, including before init when the type
   * is still 0.
   */
  public SocialAgent getDefaultAgent() {
    return getAgent(defaultAgentType);
  }

  /**
   * Returns null when there is no agent or no result. Otherwise it reads the map, then gives the
   * SyncResult a fresh empty HashMap, so the returned map is detached from the result object.
   */
  public HashMap<String, String> getLoginResult(int socialType) {
    SocialAgent agent = getInstance().getAgent(socialType);
    if (null != agent) {
      SyncResult result = agent.getLoginResult();
      if (null != result) {
        HashMap<String, String> data = result.getResult();
        result.setResult(new HashMap<>());
        return data;
      }
    }
    return null;
  }

  /**
   * Same read-then-replace handling as getLoginResult, applied to the agent's user info result.
   */
  public HashMap<String, String> getUserInfo(int socialType) {
    SocialAgent agent = getInstance().getAgent(socialType);
    if (null != agent) {
      SyncResult result = agent.getUserInfo();
      if (null != result) {
        HashMap<String, String> data = result.getResult();
        result.setResult(new HashMap<>());
        return data;
      }
    }
    return null;
  }

  /**
   * Locks on this so concurrent callers such as repeated activityOnCreate run the loading block
   * once.
   */
  public void init() {
    synchronized (this) {
      if (!initialized) {
        initialized = true;
        // Must run before the loop, since loadConfig is what fills pluginNames.
        loadConfig(OfflineSyncManager.containsItem().getContext());
        for (String name : pluginNames) {
          loadAgent(name);
        }
        // Fallback type used when the asset is missing, parsing fails, the tag is absent or its
        // text matches none of the four names.
        defaultAgentType = 1;
        // the default agent type is chosen by a tag in an asset config file
        try {
          // Any exception from opening or parsing lands in the empty catch below and leaves the
          // default at 1.
          InputStream inputStream = OfflineSyncManager.containsItem().getContext().getAssets().open(StringDecoder2.instance(new byte[]{}, 169));
          DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
          DocumentBuilder db = dbf.newDocumentBuilder();
          Element element = db.parse(inputStream).getDocumentElement();
          if (null != element) {
            NodeList nodes = element.getElementsByTagName(StringDecoder2.instance(new byte[]{}, 201));
            // item(0) is null when the tag does not occur, so only the first matching element is
            // considered.
            Element select = (Element) nodes.item(0);
            if (null != select) {
              String defaultPlugin = select.getTextContent();
              // Case-insensitive text comparisons map four plugin names to types 1 to 4 in order;
              // the first match wins.
              if (defaultPlugin.equalsIgnoreCase(StringDecoder.instance(new byte[]{}, 32))) {
                defaultAgentType = 1;
              } else if (defaultPlugin.equalsIgnoreCase(StringDecoder.instance(new byte[]{}, 66))) {
                defaultAgentType = 2;
              } else if (defaultPlugin.equalsIgnoreCase(StringDecoder2.instance(new byte[]{}, 29))) {
                defaultAgentType = 3;
              } else if (defaultPlugin.equalsIgnoreCase(StringDecoder2.instance(new byte[]{}, 22))) {
                defaultAgentType = 4;
              }
            }
          }
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * The work runs inside a Runnable passed to AdManager.application; null params or a missing key
   * end it silently.
   */
  public void invite(final HashMap<String, String> params) {
    AdManager.application(
            new Runnable() {
              @Override
              public void run() {
                if (null != params) {
                  String typeString = params.get(StringDecoder.instance(new byte[]{}, 154));
                  if (null != typeString) {
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // value read here; nothing in this method catches it.
                    int type = Integer.parseInt(params.get(StringDecoder.instance(new byte[]{}, 105)));
                    SocialAgent agent = getInstance().getAgent(type);
                    if (null != agent) {
                      agent.invite(params, new SyncCallback() {
                        @Override
                        public void onResult(SyncResult result) {
                        }
                      });
                    }
                  }
                }
              }
            }
    );
  }

  /**
   * Returns Boolean.FALSE when params is null, the key is missing or no agent matches; otherwise
   * it returns the agent's own answer.
   */
  public Boolean inviteEnable(HashMap<String, String> params) {
    Boolean inviteEnable = Boolean.FALSE;
    if (null != params) {
      String typeString = params.get(StringDecoder.instance(new byte[]{}, 26));
      if (null != typeString) {
        int type = Integer.parseInt(params.get(StringDecoder2.instance(new byte[]{}, 235)));
        SocialAgent agent = getInstance().getAgent(type);
        if (null != agent) {
          inviteEnable = agent.isInviteEnable();
        }
      }
    }
    return inviteEnable;
  }

  /**
   * isInited, isLogined and isSupportSocialAgent all report false when no agent has the type, the
   * same as an agent answering false.
   */
  public boolean isInited(int type) {
    boolean inited = false;
    SocialAgent agent = getInstance().getAgent(type);
    if (null != agent) {
      inited = agent.isInited();
    }
    return inited;
  }

  public boolean isLogined(int type) {
    boolean logined = false;
    SocialAgent agent = getInstance().getAgent(type);
    if (null != agent) {
      logined = agent.isLogined();
    }
    return logined;
  }

  public boolean isSupportSocialAgent(int type) {
    boolean isSupportSocial = false;
    SocialAgent agent = getInstance().getAgent(type);
    if (null != agent) {
      isSupportSocial = agent.isSupportSocialAgent();
    }
    return isSupportSocial;
  }

  public void launchMiniProgram(final int type, String miniProgramId, String miniProgramType) {
    SocialAgent agent = getInstance().getAgent(type);
    if (null != agent) {
      agent.launchMiniProgram(miniProgramId, miniProgramType);
    }
  }

  /**
   * Acts only for type 3. getPackageInfo throws when the named package is absent, so control moves
   * to the catch block, which builds a second intent from androidUrl; an exception from
   * startActivity in the try block lands there too.
   */
  public void launchPage(final int type, String weixinUrl, String androidUrl) {
    if (type == 3) {
      try {
        OfflineSyncManager.containsItem().getContext().getPackageManager().getPackageInfo(StringDecoder.instance(new byte[]{}, 149), 0);
        Uri uri = Uri.parse(StringDecoder.instance(new byte[]{}, 151) + weixinUrl);
        Intent intent = new Intent(StringDecoder2.instance(new byte[]{}, 77), uri);
        OfflineSyncManager.containsItem().getContext().startActivity(intent);
      } catch (Exception e) {
        Intent intent = new Intent();
        // Exceptions thrown in this fallback are not caught here and propagate to the caller.
        Uri uri = Uri.parse(StringDecoder.instance(new byte[]{}, 74) + androidUrl);
        intent.setAction(StringDecoder2.instance(new byte[]{}, 211));
        intent.setData(uri);
        OfflineSyncManager.containsItem().getContext().startActivity(intent);
      }
    }
  }

  /**
   * Posted through AdManager.application; nothing happens when no agent matches the type.
   */
  public void login(final int type) {
    AdManager.application(
        new Runnable() {
          @Override
          public void run() {
            SocialAgent agent = getInstance().getAgent(type);
            if (null != agent) {
              agent.login(new SyncCallback() {
                @Override
                public void onResult(SyncResult result) {
                  result.setResult(new HashMap<>());
                  throw null;
                }
              });
            }
          }
        }
    );
  }

  /**
   * Same as login(type) but passes loginType through to loginWithType.
   */
  public void login(final int type,final int loginType) {
    AdManager.application(
            new Runnable() {
              @Override
              public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (null != agent) {
                  agent.loginWithType(loginType,new SyncCallback() {
                    @Override
                    public void onResult(SyncResult result) {
                      result.setResult(new HashMap<>());
                      throw null;
                    }
                  });
                }
              }
            }
    );
  }

  /**
   * The callback gets onResult(null) when no agent matches, so it must be non-null and must accept
   * a null result.
   */
  public void login(final int type, final SyncCallback callback) {
    AdManager.application(
        new Runnable() {
          @Override
          public void run() {
            SocialAgent agent = getInstance().getAgent(type);
            if (null != agent) {
              agent.login(callback);
            } else {
              callback.onResult(null);
            }
          }
        }
    );
  }

  public void logout(final int type) {
    AdManager.application(
        new Runnable() {
          @Override
          public void run() {
            SocialAgent agent = getInstance().getAgent(type);
            if (null != agent) {
              agent.logout();
            }
          }
        }
    );
  }

  public void openApplication(final int type) {
    AdManager.application(
        new Runnable() {
          @Override
          public void run() {
            SocialAgent agent = getInstance().getAgent(type);
            if (null != agent) {
              agent.openApplication();
            }
          }
        }
    );
  }

  /**
   * Always targets the agent of type 1, whatever the default type is; callback gets null when that
   * agent is absent.
   */
  public void openWxCustomer(final String phone, final String url, final SyncCallback callback) {
    AdManager.application(
        new Runnable() {
          @Override
          public void run() {
            SocialAgent agent = getInstance().getAgent(1);
            if (null != agent) {
              agent.openWxCustomer(phone, url, callback);
            } else {
              callback.onResult(null);
            }
          }
        }
    );
  }

  /**
   * The list is created even for a null callback. If an app id is already set, the callback fires
   * at once and is never stored. Example: A registered before setWxAppid("x") is queued and later
   * called with "x", while B registered afterwards is called with "x" immediately.
   */
  public void registerWxConfigCallback(AppConfig callback) {
    if (wxConfigCallbacks == null) {
      wxConfigCallbacks = new CopyOnWriteArrayList<>();
    }
    if (callback == null) {
      return;
    }
    if (!TextUtils.isEmpty(wxAppid)) {
      callback.onResult(wxAppid);
      return;
    }
    wxConfigCallbacks.add(callback);
  }

  public void setUserInfo(int type, HashMap<String, String> params) {
    SocialAgent agent = getInstance().getAgent(type);
    if (null != agent) {
      agent.setUserInfo(params);
    }
  }

  /**
   * Assigns before notifying, so queued callbacks receive the new value; an empty string is still
   * passed to callbacks already queued.
   */
  public void setWxAppid(String wxAppid) {
    this.wxAppid = wxAppid;
    notifyWxConfigCallbacks();
  }

  /**
   * Uses the same params pattern as invite: a type key must be present and parse as an int,
   * otherwise nothing happens or parseInt throws inside the Runnable.
   */
  public void share(final HashMap<String, String> params) {
    AdManager.application(
        new Runnable() {
          @Override
          public void run() {
            if (null != params) {
              String typeString = params.get(StringDecoder.instance(new byte[]{}, 187));
              if (null != typeString) {
                int type = Integer.parseInt(params.get(StringDecoder2.instance(new byte[]{}, 228)));
                SocialAgent agent = getInstance().getAgent(type);
                if (null != agent) {
                  agent.share(params, new SyncCallback() {
                    @Override
                    public void onResult(SyncResult result) {
                      if (null != result) {
                        result.onError();
                        throw null;
                      }
                    }
                  });
                }
              }
            }
          }
        }
    );
  }

  /**
   * level 0 selects updateUserInfo; any other value calls updateUserInfoWithType and passes level
   * on.
   */
  public void updateUserInfo(final int type, final int level) {
    AdManager.application(
            new Runnable() {
              @Override
              public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (null != agent) {
                  if(level == 0){
                    agent.updateUserInfo(new SyncCallback() {
                      @Override
                      public void onResult(SyncResult result) {
                        result.setResult(new HashMap<>());
                        throw null;
                      }
                    });
                  }else{
                    agent.updateUserInfoWithType(new SyncCallback() {
                      @Override
                      public void onResult(SyncResult result) {
                        result.setResult(new HashMap<>());
                        throw null;
                      }
                    },level);
                  }

                }
              }
            }
    );
  }

  /**
   * Like login(type, callback), the callback gets null when no agent matches.
   */
  public void updateUserInfo(final int type, final SyncCallback callback) {
    AdManager.application(
        new Runnable() {
          @Override
          public void run() {
            SocialAgent agent = getInstance().getAgent(type);
            if (null != agent) {
              agent.updateUserInfo(callback);
            } else {
              callback.onResult(null);
            }
          }
        }
    );
  }

  /**
   * Locks on the class object, not on this, so it does not exclude init, which holds the instance
   * lock.
   */
  private void notifyWxConfigCallbacks() {
    synchronized (SocialAgentManager.class) {
      // With nothing queued it logs a warning and returns; the app id stays stored for later
      // registrations.
      if (null == wxConfigCallbacks || wxConfigCallbacks.size() == 0) {
        Logger2.warn(StringDecoder.instance(new byte[]{}, 125), StringDecoder2.instance(new byte[]{}, 216));
        return;
      }
      // CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop is allowed and
      // each callback present at the start is called once and then dropped.
      for (AppConfig appConfig : wxConfigCallbacks) {
        appConfig.onResult(this.wxAppid);
        wxConfigCallbacks.remove(appConfig);
      }
    }
  }

  /**
   * A null context returns before pluginNames is cleared. Otherwise it asks ConfigStore for a
   * config name, loads a list of XML strings through AssetReader and collects one class name from
   * each string.
   */
  private void loadConfig(Context context) {
    Logger2.log(StringDecoder2.instance(new byte[]{}, 42), StringDecoder.instance(new byte[]{}, 76));
    if (null == context) {
      return ;
    }
    pluginNames.clear();
    try {
      String agentsConfig = ConfigStore.getInstance().getString(StringDecoder2.instance(new byte[]{}, 237));
      Logger2.log(StringDecoder.instance(new byte[]{}, 202), StringDecoder2.instance(new byte[]{}, 38) + agentsConfig);
      List<String> xmlTableDatas = AssetReader.loadXmlList(context, agentsConfig);
      Logger2.log(StringDecoder.instance(new byte[]{}, 250), StringDecoder.instance(new byte[]{}, 132) + xmlTableDatas);
      // An empty or null list leaves pluginNames empty, so init loads no agents.
      if (null == xmlTableDatas || xmlTableDatas.size() == 0) {
        Logger2.log(StringDecoder2.instance(new byte[]{}, 224), StringDecoder2.instance(new byte[]{}, 21));
        return ;
      }
      for (String data : xmlTableDatas) {
        // getBytes uses the platform default charset to turn each XML string into a stream for the
        // parser.
        Element doc = DocumentBuilderFactory.newInstance()
            .newDocumentBuilder().parse(new ByteArrayInputStream(data.getBytes()))
            .getDocumentElement();
        if (null != doc) {
          Logger2.log(StringDecoder.instance(new byte[]{}, 232), StringDecoder.instance(new byte[]{}, 130));
          NodeList nodes = doc.getElementsByTagName(StringDecoder2.instance(new byte[]{}, 79));
          Element pluginElement = (Element) nodes.item(0);
          if (null != pluginElement) {
            // Duplicates are not filtered, so a name listed in two entries is loaded twice.
            pluginNames.add(pluginElement.getTextContent());
            Logger2.log(StringDecoder2.instance(new byte[]{}, 212), StringDecoder2.instance(new byte[]{}, 163) + pluginElement.getTextContent());
          }
        }
      }
    } catch (IOException e) {
      // One try block wraps the loop, so a checked parse or IO failure on one entry skips every
      // later entry, while names already added are kept.
      e.printStackTrace();
    } catch (ParserConfigurationException e) {
      e.printStackTrace();
    } catch (SAXException e) {
      e.printStackTrace();
    } catch (Throwable e) {
      // Only unchecked throwables reach here because the checked ones are caught above; the
      // rethrow propagates out of init after initialized is already true.
      Logger2.log(StringDecoder2.instance(new byte[]{}, 86), StringDecoder.instance(new byte[]{}, 125));
      throw e;
    }
    Logger2.log(StringDecoder.instance(new byte[]{}, 230), StringDecoder.instance(new byte[]{}, 106));
  }

  /**
   * Creates an agent from a class name using this class's loader and its no-arg constructor.
   * Classes not assignable to SocialAgent are skipped, and any reflection or construction
   * exception is swallowed.
   */
  private void loadAgent(final String className) {
    // Built before the null check, so a null className yields a string ending in "null" that is
    // logged before returning.
    String agentName = StringDecoder2.instance(new byte[]{}, 22) + className;
    Logger2.log(StringDecoder2.instance(new byte[]{}, 121), agentName);
    if (null == className) {
      return;
    }
    Class<?> agentClass = SocialAgent.class;
    ClassLoader classLoader = this.getClass().getClassLoader();
    try {
      Class clazz = classLoader.loadClass(className);
      if (agentClass.isAssignableFrom(clazz)) {
        final SocialAgent agent = (SocialAgent) clazz.newInstance();
        Logger2.log(StringDecoder.instance(new byte[]{}, 0),StringDecoder2.instance(new byte[]{}, 162));
        // The agent is added to agents only when its init invokes this Runnable; if it never does,
        // getAgent and lifecycle forwarding never see that agent.
        agent.init(OfflineSyncManager.containsItem().getContext(), new Runnable() {
          public void run() {
            String agentName = StringDecoder.instance(new byte[]{}, 101) + className;
            Logger2.log(StringDecoder.instance(new byte[]{}, 173), agentName);
            agents.add(agent);
          }
        });
      }
    } catch (Exception e) {
    }
  }
}
