// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: only the members that the ad SDK's
// third-party wraps call. The ad service is not rebuilt: every load answers that no ad is available.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public final boolean soundEnable;
    public final boolean dataFlowAutoStart;

    private KsAdVideoPlayConfig(Builder builder) {
        soundEnable = builder.soundEnable;
        dataFlowAutoStart = builder.dataFlowAutoStart;
    }

    public static class Builder {
        private boolean soundEnable;
        private boolean dataFlowAutoStart;

        public Builder videoSoundEnable(boolean enable) {
            soundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean start) {
            dataFlowAutoStart = start;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(this);
        }
    }
}
