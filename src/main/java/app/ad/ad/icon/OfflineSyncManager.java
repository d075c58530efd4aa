/*
 * Manages floating icon ads from the vivo ad SDK, keeping one SDK ad per slot id in a SparseArray.
 * loadIconAD creates and loads an ad whose listener passes show, ready, click, close and failure
 * events back to the IconAdParam. openIconAd then checks the config and shows the stored ad at
 * margins read from the parameter's values. closeIconAd or clearTimeOutAd destroy that ad, and
 * onDestroy releases every stored ad.
 */
package app.ad.ad.icon;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import app.ad.common.common.icon.ActivityHolder;
import app.ad.common.icon.log.Logger2;
import app.ad.icon.common.ConfigStore;
import app.ad.icon.common.IconAdParam;
import app.common.common.icon.icon.StringDecoder;
import app.common.common.icon.icon.TextDecoder;

public class OfflineSyncManager {
    private static final String TAG = null;
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    /**
     * Set false in onAdReady and back to true in clearTimeOutAd and closeIconAd; while it is
     * false, loadIconAD returns at once, so a ready ad on any slot blocks loads on all slots.
     */
    private boolean canLoadIconAD = true;

    private IconAdParam tADParam;
    /**
     * True from the moment showAd is called until onAdClose; onAdFailed uses it to choose between
     * a display failure (notifyFailed plus dismiss) and a load failure (notifyLoadFailed).
     */
    private boolean openADed;

    /**
     * Destroys and drops the slot's ad without notifying the parameter; if no ad is stored for the
     * slot, nothing changes, including canLoadIconAD.
     */
    public void clearTimeOutAd(IconAdParam adParam){
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adParam.getSlotId());
        if (unifiedVivoFloatIconAd != null) {
            unifiedVivoFloatIconAd.destroy();
            iconAdArray.remove(adParam.getSlotId());
            canLoadIconAD = true;
        }
    }

    public void closeIconAd(IconAdParam adParam) {

        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adParam.getSlotId());
        // With no stored ad, only an error is reported: nothing is dismissed and canLoadIconAD
        // keeps its value.
        if (unifiedVivoFloatIconAd == null) {

            adParam.reportError(StringDecoder.blockedList(new byte[]{}, 71),
                    TextDecoder.blockedList(new byte[]{}, 128), "", "");

            return;
        }

        // The parameter is dismissed first, then the SDK ad is destroyed and its entry removed,
        // and only then is loading unblocked.
        adParam.dismiss();

        unifiedVivoFloatIconAd.destroy();
        iconAdArray.remove(adParam.getSlotId());
        canLoadIconAD = true;

        // The pending parameter is cleared before loadIconAD runs, and canLoadIconAD was just
        // reset, so the reload is not blocked by the guard.
        if (tADParam != null) {
            IconAdParam temp = tADParam;
            tADParam = null;
            loadIconAD(temp);
        }
    }

    public void loadIconAD(IconAdParam adParam) {

        if (!canLoadIconAD) {
            return;
        }

        AdParams adParams = new AdParams.Builder(adParam.getCodeId()).build();

        // The ad is built on the activity from ActivityHolder, while openIconAd shows it on the
        // ConfigStore's activity.
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(
                ActivityHolder.currentHolder().getActivity(), adParams, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdShow() {
                Logger2.log(TextDecoder.blockedList(new byte[]{}, 105),
                        StringDecoder.blockedList(new byte[]{}, 108));
                adParam.notifyShown();
                adParam.trackShow();
            }

            @Override
            public void onAdReady() {
                Logger2.log(StringDecoder.blockedList(new byte[]{}, 228),
                        StringDecoder.blockedList(new byte[]{}, 1) +
                                adParam.getSlotId());
                // From here loadIconAD refuses new loads until this ad is closed or cleared.
                canLoadIconAD = false;
                adParam.trackLoaded();
                adParam.notifyReady();
            }

            @Override
            public void onAdClick() {
                Logger2.log(TextDecoder.blockedList(new byte[]{}, 198),
                        TextDecoder.blockedList(new byte[]{}, 152));
                adParam.trackClick();
            }

            @Override
            public void onAdClose() {
                Logger2.log(TextDecoder.blockedList(new byte[]{}, 186),
                        StringDecoder.blockedList(new byte[]{}, 209));
                openADed = false;
                // A close raised by the SDK goes through closeIconAd, which dismisses, destroys
                // and may load a pending parameter.
                closeIconAd(adParam);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {

                Logger2.log(TextDecoder.blockedList(new byte[]{}, 72),
                        TextDecoder.blockedList(new byte[]{}, 4) +
                                vivoAdError.getCode() +
                                TextDecoder.blockedList(new byte[]{}, 219) +
                                vivoAdError.getMsg());

                // The failed ad is dropped from the array, so a later openIconAd or closeIconAd
                // for this slot reports it as missing.
                iconAdArray.remove(adParam.getSlotId());

                if (openADed) {
                    adParam.notifyFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());
                    adParam.dismiss();
                } else {
                    adParam.notifyLoadFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }
        });

        // Stored before loadAd so the callbacks and openIconAd can find it by slot id.
        iconAdArray.put(adParam.getSlotId(), unifiedVivoFloatIconAd);

        unifiedVivoFloatIconAd.loadAd();
    }

    public void onDestroy() {
        // Iterates by index with valueAt and clears the array after the loop, so the indices stay
        // valid while ads are destroyed.
        for (int i = 0; i < iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.valueAt(i);
            if (unifiedVivoFloatIconAd != null) {
                unifiedVivoFloatIconAd.destroy();
            }
        }
        iconAdArray.clear();
    }

    public void openIconAd(IconAdParam adParam, ConfigStore configStore) {

        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adParam.getSlotId());

        // The checks run in order (config, then its activity, then the stored ad), and each one
        // reports its own error and returns.
        if (configStore == null) {

            adParam.reportError(
                    StringDecoder.blockedList(new byte[]{}, 100),
                    StringDecoder.blockedList(new byte[]{}, 2),
                    "", "");

            return;
        }

        if (configStore.getActivity() == null) {

            adParam.reportError(
                    TextDecoder.blockedList(new byte[]{}, 161),
                    StringDecoder.blockedList(new byte[]{}, 62),
                    "", "");

            return;
        }

        if (unifiedVivoFloatIconAd == null) {
            adParam.reportError(StringDecoder.blockedList(new byte[]{}, 71),
                    TextDecoder.blockedList(new byte[]{}, 24),
                    "", "");

            return;
        }

        // Empty values fall back to -2 (WRAP_CONTENT)
        String widthValue = adParam.getValue(TextDecoder.blockedList(new byte[]{}, 137));
        // A non-empty value must be a decimal integer, for example "300" gives 300; a non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        int width = widthValue.length() > 0 ? Integer.parseInt(widthValue) : -2;
        String heightValue = adParam.getValue(StringDecoder.blockedList(new byte[]{}, 110));
        int height = heightValue.length() > 0 ? Integer.parseInt(heightValue) : -2;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

        String leftValue = adParam.getValue(TextDecoder.blockedList(new byte[]{}, 251));
        // Margins use the same -2 fallback, but here it is a plain offset, so an empty value gives
        // a margin of -2.
        int leftMargin = leftValue.length() > 0 ? Integer.parseInt(leftValue) : -2;
        String topValue = adParam.getValue(StringDecoder.blockedList(new byte[]{}, 9));
        int topMargin = topValue.length() > 0 ? Integer.parseInt(topValue) : -2;
        layoutParams.setMargins(leftMargin, topMargin, -1, -1);

        Logger2.log(StringDecoder.blockedList(new byte[]{}, 207),
                StringDecoder.blockedList(new byte[]{}, 241) +
                        adParam.getType() +
                        TextDecoder.blockedList(new byte[]{}, 108) +
                        leftMargin +
                        StringDecoder.blockedList(new byte[]{}, 187) +
                        topMargin +
                        StringDecoder.blockedList(new byte[]{}, 46) +
                        width +
                        TextDecoder.blockedList(new byte[]{}, 6) +
                        height);

        // Set before showAd so that a failure reported while the ad is displayed goes to
        // notifyFailed and dismiss.
        openADed = true;
        // Only the left and top margins reach the SDK; width and height are used only in the
        // layout parameters and the log.
        unifiedVivoFloatIconAd.showAd(configStore.getActivity(), leftMargin, topMargin);
    }
}
