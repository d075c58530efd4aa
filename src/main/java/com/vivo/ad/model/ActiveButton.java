package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.model.Constants;

import java.io.Serializable;

import org.json.JSONObject;

public class ActiveButton implements Serializable {
    private int type;
    private String url;
    private TriggerThreshold triggerThreshold;
    private AreaSize buttonArea;
    private AreaSize clickArea;
    private AreaSize slideArea;
    private int layout;
    private int clickable;

    public ActiveButton(JSONObject object) {
        type = JsonParserUtil.getInt("type", object);
        url = JsonParserUtil.getString("url", object);
        JSONObject threshold = JsonParserUtil.getObject("triggerThreshold", object);
        if (threshold != null) {
            triggerThreshold = new TriggerThreshold(threshold);
        }
        buttonArea = area("buttonArea", object);
        clickArea = area("clickArea", object);
        slideArea = area("slideArea", object);
        layout = JsonParserUtil.getInt("layout", object);
        clickable = JsonParserUtil.getInt("clickable", object, 1);
    }

    private static AreaSize area(String name, JSONObject object) {
        JSONObject area = JsonParserUtil.getObject(name, object);
        return area == null ? null : new AreaSize(area);
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public TriggerThreshold getTriggerThreshold() {
        return triggerThreshold;
    }

    public boolean isShakeType() {
        return type == Constants.TriggerAction.SHAKE.getType();
    }

    public boolean isUsable() {
        return !TextUtils.isEmpty(url);
    }

    public AreaSize getButtonArea() {
        return buttonArea;
    }

    public AreaSize getClickArea() {
        return clickArea;
    }

    public AreaSize getSlideArea() {
        return slideArea;
    }

    public int getLayout() {
        return layout;
    }

    public boolean allowClick() {
        return clickable == 1;
    }

    public boolean isSlideType() {
        return type == 1 || type == 2 || type == 4;
    }

    public boolean isWipeType() {
        return type == Constants.TriggerAction.WIPE.getType();
    }
}
