// Stand-in for the GDT ad SDK (com.qq.e), which is not served: only the members that the ad SDK's third-party
// wraps call. The ad service is not rebuilt: every load answers that no ad is available.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
