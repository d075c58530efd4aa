package gamesdk.platform.core.core.agreement;

import android.app.Activity;
import android.text.TextUtils;

import app.storage.ConfigStore;
import gamesdk.platform.core.core.manager.SdkManager;

public class AgreementManager {
    private static final AgreementManager INSTANCE = new AgreementManager();

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    public int getAgreementValue() {
        try {
            return Integer.parseInt(ConfigStore.getDefault().getString("agreement_flag"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        openPage(activity, "privacy_policy_url");
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        openPage(activity, "user_agreement_url");
    }

    public void openCompanyDetail(Activity activity, int companyIndex) {
        openPage(activity, "company_detail_url");
    }

    private void openPage(Activity activity, String key) {
        String url = ConfigStore.getDefault().getString(key);
        if (!TextUtils.isEmpty(url)) {
            SdkManager.getManager().openUrl(activity, url);
        }
    }
}
