package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig implements Serializable {
    private ButtonStyle buttonStyle;
    private List<RetentionPopWinStyleConfig> clickRewardStyleList;
    private int clickRewardStyleType;
    private String installText;
    private HashMap<Integer, ECommerce> eCommerceList;
    private int clickableCtl;
    private boolean transDld;
    private int inAdPage;
    private int notInAdPage;
    private int showActiveReminder;
    private int activeReminderInterval;
    private int spRenderType;
    private Map<String, String> trigActionMap;
    private int interstitialStyle;
    private int iconRequestInterval;
    private String boxTitle;
    private long adCacheEffectiveTime;

    public AdConfig(JSONObject object) {
        JSONObject style = JsonParserUtil.getObject("buttonStyle", object);
        if (style != null) {
            buttonStyle = new ButtonStyle(style);
        }
        JSONArray rewardStyles = JsonParserUtil.getJSONArray("clickRewardStyles", object);
        if (rewardStyles != null) {
            clickRewardStyleList = new ArrayList<>();
            for (int i = 0; i < rewardStyles.length(); i++) {
                clickRewardStyleList.add(new RetentionPopWinStyleConfig(rewardStyles.optJSONObject(i)));
            }
        }
        clickRewardStyleType = JsonParserUtil.getInt("clickRewardStyleType", object);
        installText = JsonParserUtil.getString("installText", object);
        JSONArray eCommerces = JsonParserUtil.getJSONArray("eCommerces", object);
        if (eCommerces != null) {
            eCommerceList = new HashMap<>();
            for (int i = 0; i < eCommerces.length(); i++) {
                ECommerce eCommerce = new ECommerce(eCommerces.optJSONObject(i));
                eCommerceList.put(eCommerce.getTargetType(), eCommerce);
            }
        }
        clickableCtl = JsonParserUtil.getInt("clickableCtl", object);
        transDld = JsonParserUtil.getInt("transDld", object) == 1;
        inAdPage = JsonParserUtil.getInt("inAdPage", object);
        notInAdPage = JsonParserUtil.getInt("notInAdPage", object);
        showActiveReminder = JsonParserUtil.getInt("showActiveReminder", object);
        activeReminderInterval = JsonParserUtil.getInt("activeReminderInterval", object);
        spRenderType = JsonParserUtil.getInt("spRenderType", object);
        interstitialStyle = JsonParserUtil.getInt("interstitialStyle", object);
        iconRequestInterval = JsonParserUtil.getInt("iconRequestInterval", object);
        boxTitle = JsonParserUtil.getString("boxTitle", object);
        adCacheEffectiveTime = JsonParserUtil.getLong("adCacheEffectiveTime", object);
        JSONObject actions = JsonParserUtil.getObject("trigActions", object);
        if (actions != null) {
            trigActionMap = new HashMap<>();
            Iterator<String> keys = actions.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                trigActionMap.put(key, actions.optString(key));
            }
        }
    }

    public int getInterstitialStyle() {
        return interstitialStyle;
    }

    public int getIconRequestInterval() {
        return iconRequestInterval;
    }

    public String getBoxTitle() {
        return boxTitle;
    }

    public long getAdCacheEffectiveTime() {
        return adCacheEffectiveTime;
    }

    public int getActiveReminderInterval() {
        return activeReminderInterval;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    public List<RetentionPopWinStyleConfig> getClickRewardStyleList() {
        return clickRewardStyleList;
    }

    public int getClickRewardStyleType() {
        return clickRewardStyleType;
    }

    public int getClickableCtl() {
        return clickableCtl;
    }

    public HashMap<Integer, ECommerce> getECommerceList() {
        return eCommerceList;
    }

    public int getInAdPage() {
        return inAdPage;
    }

    public String getInstallText() {
        return installText;
    }

    public int getNotInAdPage() {
        return notInAdPage;
    }

    public int getShowActiveReminder() {
        return showActiveReminder;
    }

    public int getSpRenderType() {
        return spRenderType;
    }

    public Map<String, String> getTrigActionMap() {
        return trigActionMap;
    }

    public boolean isTransDld() {
        return transDld;
    }
}
