package com.vivo.mobilead.nativead;

public class NativeAdParams {
    private final String positionId;
    private final int adCount;
    private final int floorPrice;
    private final String wxAppId;
    private final boolean usePrivacyAndPermission;

    private NativeAdParams(Builder builder) {
        positionId = builder.positionId;
        adCount = builder.adCount;
        floorPrice = builder.floorPrice;
        wxAppId = builder.wxAppId;
        usePrivacyAndPermission = builder.usePrivacyAndPermission;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public boolean getmIsUsePrivacyAndPermission() {
        return usePrivacyAndPermission;
    }

    public static class Builder {
        private final String positionId;
        private int adCount = 1;
        private int floorPrice = -1;
        private String wxAppId;
        private boolean usePrivacyAndPermission;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setUsePrivacyAndPermission(boolean usePrivacyAndPermission) {
            this.usePrivacyAndPermission = usePrivacyAndPermission;
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
