package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityEntry;
import com.vivo.unionsdk.manifest.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 已安装包的组件与 meta-data
 */
public class AppConfig {
    private final HashMap<String, ActivityEntry> activities = new HashMap<>();
    private final HashMap<String, ActivityEntry> exportedActivities = new HashMap<>();
    private final HashMap<String, ComponentInfo> receivers = new HashMap<>();
    private final HashMap<String, ComponentInfo> services = new HashMap<>();
    private final HashMap<String, ComponentInfo> providers = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityEntry activity) {
        activities.put(activity.getName(), activity);
        if (!activity.getFilters().isEmpty()) {
            exportedActivities.put(activity.getName(), activity);
        }
    }

    public void addReceiver(ActivityEntry receiver) {
        receivers.put(receiver.getName(), receiver);
    }

    public void addService(ComponentInfo service) {
        services.put(service.getName(), service);
    }

    public void addProvider(ComponentInfo provider) {
        providers.put(provider.getName(), provider);
    }

    public void addMetaData(Bundle bundle) {
        metaData = bundle;
    }

    public Map<String, ActivityEntry> getActivities() {
        return activities;
    }

    public Map<String, ActivityEntry> getExportedActivities() {
        return exportedActivities;
    }

    public Map<String, ComponentInfo> getReceivers() {
        return receivers;
    }

    public Map<String, ComponentInfo> getProviders() {
        return providers;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
