package app.ids.provider.client.core;

public interface ContentChangeListener {
    void notifyChanged(int type, String packageName);
}
