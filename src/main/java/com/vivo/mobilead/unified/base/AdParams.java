package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {
    private final String positionId;
    private String sourceAppend;
    private int splashOrientation;
    private int fetchTimeout;
    private int refreshIntervalSeconds;
    private int nativeExpressWidth;
    private int nativeExpressHegiht;
    private int videoPolicy;
    private int floorPrice = -1;
    private int adCount = 1;
    private String wxAppId;
    private BackUrlInfo backUrlInfo;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        splashOrientation = builder.splashOrientation;
        fetchTimeout = builder.fetchTimeout;
        refreshIntervalSeconds = builder.refreshIntervalSeconds;
        nativeExpressWidth = builder.nativeExpressWidth;
        nativeExpressHegiht = builder.nativeExpressHegiht;
        videoPolicy = builder.videoPolicy;
        floorPrice = builder.floorPrice;
        adCount = builder.adCount;
        wxAppId = builder.wxAppId;
    }

    public String getPositionId() {
        return positionId;
    }

    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getNativeExpressHegiht() {
        return nativeExpressHegiht;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public static class Builder {
        private final String positionId;
        private int splashOrientation = 1;
        private int fetchTimeout;
        private int refreshIntervalSeconds;
        private int nativeExpressWidth;
        private int nativeExpressHegiht;
        private int videoPolicy;
        private int floorPrice = -1;
        private int adCount = 1;
        private String wxAppId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setRefreshIntervalSeconds(int refreshIntervalSeconds) {
            this.refreshIntervalSeconds = refreshIntervalSeconds;
            return this;
        }

        public Builder setNativeExpressWidth(int nativeExpressWidth) {
            this.nativeExpressWidth = nativeExpressWidth;
            return this;
        }

        public Builder setNativeExpressHegiht(int nativeExpressHegiht) {
            this.nativeExpressHegiht = nativeExpressHegiht;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setWxAppid(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
