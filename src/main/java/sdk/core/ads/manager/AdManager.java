package sdk.core.ads.manager;

import ads.base.AdContext;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showAd() {
        AdContext.getContainer().setVisible(true);
    }
}
