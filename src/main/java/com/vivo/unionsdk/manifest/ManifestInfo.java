package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * 接入要求的清单（来自随包的声明文件）
 */
public class ManifestInfo {
    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    private final ArrayList<ActivityEntry> exportedActivities = new ArrayList<>();
    private final ArrayList<ActivityEntry> activityAliases = new ArrayList<>();
    private final ArrayList<ComponentInfo> providers = new ArrayList<>();
    private final ArrayList<ComponentInfo> receivers = new ArrayList<>();
    private final ArrayList<MetaDataInfo> metaData = new ArrayList<>();
    private final ArrayList<String> appNames = new ArrayList<>();
    private final ArrayList<String> icons = new ArrayList<>();
    private final ArrayList<String> roundIcons = new ArrayList<>();

    public void addReceiver(ActivityEntry activity) {
        activities.add(activity);
    }

    public void addService(ActivityEntry activity) {
        exportedActivities.add(activity);
    }

    public void addActivity(ActivityEntry alias) {
        activityAliases.add(alias);
    }

    public void addService(ComponentInfo provider) {
        providers.add(provider);
    }

    public void addReceiver(ComponentInfo receiver) {
        receivers.add(receiver);
    }

    public void addService(MetaDataInfo info) {
        metaData.add(info);
    }

    public void addService(String appName) {
        appNames.add(appName);
    }

    public void addReceiver(String icon) {
        icons.add(icon);
    }

    public void addActivity(String roundIcon) {
        roundIcons.add(roundIcon);
    }

    public ArrayList<ActivityEntry> getActivities() {
        return activities;
    }

    public ArrayList<ActivityEntry> getExportedActivities() {
        return exportedActivities;
    }

    public ArrayList<ActivityEntry> getActivityAliases() {
        return activityAliases;
    }

    public ArrayList<ComponentInfo> getProviders() {
        return providers;
    }

    public ArrayList<ComponentInfo> getReceivers() {
        return receivers;
    }

    public ArrayList<MetaDataInfo> getMetaData() {
        return metaData;
    }

    public ArrayList<String> getAppNames() {
        return appNames;
    }

    public ArrayList<String> getIcons() {
        return icons;
    }

    public ArrayList<String> getRoundIcons() {
        return roundIcons;
    }
}
