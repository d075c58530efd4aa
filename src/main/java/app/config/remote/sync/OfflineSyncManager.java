/*
 * Looks up the AdSlot that matches an AdInfo through the AdManager singleton, then takes one of
 * four paths. It hands the AdInfo a fallback, loads the slot's image in the background, records
 * the size of a bitmap the slot already holds, or sets an error. When an image arrives, its width
 * and height go into the params of the slot's own AdInfo, which may not be the argument. Failures
 * of the image fetch are reported on the argument AdInfo instead.
 */
package app.config.remote.sync;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.common.util.text.codec.Decoder;
import app.common.util.text.codec.StringDecoder;
import app.config.media.image.loader.ImageLoader;
import app.config.remote.core.AdInfo;
import app.config.remote.core.AdManager;
import app.config.remote.log.Logger2;
import app.config.remote.model.AdSlot;

public class OfflineSyncManager {

    /**
     * A null argument makes this a no-op. The method returns before any image result arrives, so
     * callbacks may run later.
     */
    public static void load(final AdInfo primaryList) {
        if (primaryList != null) {
            final AdSlot blockedList = AdManager.getInstance().findAd(primaryList);
            if (blockedList == null) {
                // With no matching slot, the AdInfo gets a fallback built from two decrypted
                // values and two empty strings.
                primaryList.loadFallback(Decoder.decrypt(new byte[]{}, 49), Decoder.decrypt(new byte[]{}, 139), "", "");
            } else {
                if (blockedList.getParams() != null && blockedList.getParams().size() > 0) {
                    // Only the first params entry is used as the image URL, and any later entries
                    // are ignored.
                    String url = blockedList.getParams().get(0);
                    ImageLoader.getInstance().loadImage(AdManager.getInstance().getApplication(), url, new ImageLoader.ImageCallback() {
                        @Override
                        public void onImageLoaded(String url, Bitmap bitmap) {
                            // The check on getBitmap keeps the first bitmap delivered, so a second
                            // load for the same slot changes neither the bitmap nor the params.
                            if (bitmap != null && blockedList.getBitmap() == null) {
                                blockedList.setBitmap(bitmap);
                                AdInfo adInfo = blockedList.getAdInfo();
                                if (adInfo != null) {
                                    HashMap<String, String> params = adInfo.getParams();
                                    if (params != null) {
                                        params.put(StringDecoder.decrypt(new byte[]{}, 224), String.valueOf(bitmap.getWidth()));
                                        params.put(StringDecoder.decrypt(new byte[]{}, 94), String.valueOf(bitmap.getHeight()));
                                        // Two log lines follow: one with the request type and URL,
                                        // then one with the image width followed by its height.
                                        String displayedMessage = Decoder.decrypt(new byte[]{}, 108) + primaryList.getType()
                                                + StringDecoder.decrypt(new byte[]{}, 208) + primaryList.getUrl();
                                        Logger2.log(Decoder.decrypt(new byte[]{}, 159), displayedMessage);
                                        String animatedMessage = StringDecoder.decrypt(new byte[]{}, 38) + bitmap.getWidth()
                                                + StringDecoder.decrypt(new byte[]{}, 154) + bitmap.getHeight();
                                        Logger2.log(StringDecoder.decrypt(new byte[]{}, 181), animatedMessage);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(String displayedUrl, String error) {
                            // The failure goes to the argument primaryList, not to the slot's own
                            // AdInfo.
                            AdInfo adInfo = primaryList;
                            String message = StringDecoder.decrypt(new byte[]{}, 43) + displayedUrl + Decoder.decrypt(new byte[]{}, 74) + error;
                            adInfo.setError(Decoder.decrypt(new byte[]{}, 80), message, "", "");
                        }
                    });
                } else if (blockedList.getBitmap() != null) {
                    // With no params but a bitmap already held, its size is copied into params
                    // without loading again.
                    AdInfo adInfo = blockedList.getAdInfo();
                    if (adInfo != null) {
                        HashMap<String, String> params = adInfo.getParams();
                        if (params != null) {
                            params.put(StringDecoder.decrypt(new byte[]{}, 42), String.valueOf(blockedList.getBitmap().getWidth()));
                            params.put(Decoder.decrypt(new byte[]{}, 241), String.valueOf(blockedList.getBitmap().getHeight()));
                        }
                    }
                } else if (TextUtils.isEmpty(blockedList.getUrl()) && blockedList.getError() == null && !TextUtils.equals(blockedList.getStatus(), StringDecoder.decrypt(new byte[]{}, 189))) {
                    // Reached only when the slot has no params, no bitmap, an empty URL, no error
                    // and a status other than the decrypted value. In any other case nothing is
                    // set.
                    primaryList.setError(StringDecoder.decrypt(new byte[]{}, 29), StringDecoder.decrypt(new byte[]{}, 217), "", "");
                }
            }
        }
    }

}
