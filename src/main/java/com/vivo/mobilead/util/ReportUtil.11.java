package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.List;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder3;

public class ReportUtil {

    /**
     * 上报视频广告点击
     *
     * @param data      广告数据
     * @param clickArea 点击区域
     * @param analysis  点击调转参数
     * @param position  上报时机
     */
    public static void reportVideoAdClick(ADItemData data, int clickArea, Analysis analysis, String position) {
        reportVideoAdClick(data, clickArea, analysis, position, false, "");
    }

    /**
     * 上报视频按钮点击
     */
    public static void reportVideoBtnClick(ADItemData data, String btnType, String btnText, String position) {
        if (data == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 178), StringDecoder3.decode(new byte[]{}, 6));
        map.put(StringDecoder.decode(new byte[]{}, 3), btnType);
        map.put(StringDecoder3.decode(new byte[]{}, 50), btnText);
        if (data.getVideo() != null) {
            map.put(StringDecoder3.decode(new byte[]{}, 232), data.getVideo().getVideoId());
        }
        map.put(StringDecoder3.decode(new byte[]{}, 172), data.getToken());
        map.put(StringDecoder3.decode(new byte[]{}, 229), data.getAdId());
        map.put(StringDecoder3.decode(new byte[]{}, 182), data.getDspId() + "");

        int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        map.put(StringDecoder.decode(new byte[]{}, 243), String.valueOf(renderType));

        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 90), map), StringDecoder.decode(new byte[]{}, 237));
        reportData.setPosID(data.getPositionId());
        reportData.setReqID(data.getRequestID());
        reportData.setSourceAppend(position);
        reportEvent(reportData);
    }

    /**
     * 开始播放上报事件
     *
     * @param data      广告数据
     * @param position  上报时机
     * @param vid       视频id
     * @param cacheInfo 缓存信息
     */
    public static void reportVideoStartPlay(ADItemData data, String position, String vid, String cacheInfo) {
        reportVideoStartPlay(data, position, vid, cacheInfo, null);
    }

    public static void reportWebJump(ADItemData data, String position, String url, String packageName) {
        if (data == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 153), StringDecoder3.decode(new byte[]{}, 248));
        map.put(StringDecoder3.decode(new byte[]{}, 92), data.getAdReportType());
        map.put(StringDecoder3.decode(new byte[]{}, 76), data.getToken());
        map.put(StringDecoder3.decode(new byte[]{}, 105), data.getAdId());
        map.put(StringDecoder.decode(new byte[]{}, 115), data.getDspId() + "");

        AdMaterial adMaterial = data.getAdMaterial();
        Video video = data.getVideo();
        String vid = "";
        if (video != null) {
            vid = video.getVideoId();
        } else {
            if (adMaterial != null) {
                vid = adMaterial.getUuid();
            }
        }
        map.put(StringDecoder3.decode(new byte[]{}, 204), vid);

        map.put(StringDecoder3.decode(new byte[]{}, 195), String.valueOf(ParserField.MediaSource.VIVO));
        map.put(StringDecoder3.decode(new byte[]{}, 203), position);
        map.put(StringDecoder3.decode(new byte[]{}, 238), url);
        map.put(StringDecoder.decode(new byte[]{}, 161), packageName);
        reportEvent(data.getRequestID(), data.getPositionId(), null, null, map);

    }

    /**
     * 上报视频首帧
     *
     * @param data       广告数据
     * @param position   上报时机
     * @param cacheSence 缓存场景
     * @param vid        视频id
     * @param firstFrame 首帧耗时
     * @param url        视频地址
     */
    public static void reportVideoFirstFrame(ADItemData data, String position, String cacheSence, String vid, long firstFrame, String url) {
        if (data == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(url)) {
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(url);
            if (sourceInfo != null) {
                boolean videoOptFlag = FPSetting.getInstance().getVideoOptFlag() &&
                        !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(url));
                map.put(StringDecoder.decode(new byte[]{}, 197), videoOptFlag ? "1" : "0");
                map.put(StringDecoder.decode(new byte[]{}, 72), String.valueOf(sourceInfo.time));
                map.put(StringDecoder.decode(new byte[]{}, 183), String.valueOf(sourceInfo.length));
            }
        }
        map.put(StringDecoder3.decode(new byte[]{}, 72), StringDecoder3.decode(new byte[]{}, 52));
        map.put(StringDecoder3.decode(new byte[]{}, 109), cacheSence);
        map.put(StringDecoder.decode(new byte[]{}, 51), data.getAdId());
        map.put(StringDecoder3.decode(new byte[]{}, 251), String.valueOf(firstFrame));
        map.put(StringDecoder.decode(new byte[]{}, 119), data.getToken());
        map.put(StringDecoder3.decode(new byte[]{}, 183), (data.getVideo() != null ? data.getVideo().getVideoId() : ""));
        map.put(StringDecoder.decode(new byte[]{}, 191), data.getDspId() + "");
        map.put(StringDecoder3.decode(new byte[]{}, 239), vid);

        int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        map.put(StringDecoder3.decode(new byte[]{}, 205), String.valueOf(renderType));

        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder3.decode(new byte[]{}, 212), map), StringDecoder3.decode(new byte[]{}, 64));
        reportData.setPosID(data.getPositionId());
        reportData.setReqID(data.getRequestID());
        reportData.setSourceAppend(position);
        reportEvent(reportData);
    }

    /**
     * 上报视频播放
     *
     * @param durations 各段播放时长
     */
    public static void reportVideoPlay(ADItemData data, int startState, int autoPlay, int completeCount, String sourceAppend, String btnText, List<Long> durations) {
        if (data == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();

        if (durations != null) {
            if (durations.size() > 0) {
                long progress = 0;
                for (Long duration : durations) {
                    progress += duration;
                }
                map.put(StringDecoder3.decode(new byte[]{}, 22), String.valueOf(progress));
                map.put(StringDecoder3.decode(new byte[]{}, 232), String.valueOf(durations.size()));
            }
        }

        if (data.getAdType() == 9) {
            if (data.getVideo() != null && !TextUtils.isEmpty(data.getVideo().getVideoUrl())) {

                String url = data.getVideo().getVideoUrl();
                SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(url);
                if (sourceInfo != null) {
                    boolean videoOptFlag = FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(url));
                    map.put(StringDecoder3.decode(new byte[]{}, 40), String.valueOf(videoOptFlag ? 1 : 0));
                    map.put(StringDecoder.decode(new byte[]{}, 212), String.valueOf(sourceInfo.time));
                    map.put(StringDecoder3.decode(new byte[]{}, 234), String.valueOf(sourceInfo.length));
                    map.put(StringDecoder3.decode(new byte[]{}, 86), String.valueOf(sourceInfo.mime));
                }
            }
        }

        map.put(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 89));
        map.put(StringDecoder3.decode(new byte[]{}, 228), btnText);
        map.put(StringDecoder3.decode(new byte[]{}, 133), data.getAdId());
        map.put(StringDecoder3.decode(new byte[]{}, 87), data.getToken());
        map.put(StringDecoder3.decode(new byte[]{}, 220), data.getVideo().getVideoId());
        map.put(StringDecoder3.decode(new byte[]{}, 33), data.getDspId() + "");
        map.put(StringDecoder3.decode(new byte[]{}, 25), String.valueOf(startState));

        if (autoPlay > 0) {
            map.put(StringDecoder.decode(new byte[]{}, 52), String.valueOf(autoPlay));
        }
        int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        map.put(StringDecoder3.decode(new byte[]{}, 129), String.valueOf(renderType));
        map.put(StringDecoder3.decode(new byte[]{}, 69), String.valueOf(completeCount));

        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 141), map), StringDecoder.decode(new byte[]{}, 18));
        reportData.setPosID(data.getPositionId());
        reportData.setReqID(data.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);
    }


    /**
     * 上报视频预加载
     */
    public static void reportVideoPreload(ADItemData data, String position, String btnText, String posId, String reqId, long videoUrlTime, long playTime, long cacheCost) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 187));
        map.put(StringDecoder.decode(new byte[]{}, 81), (data.getDspId() + ""));
        map.put(StringDecoder.decode(new byte[]{}, 226), btnText);
        map.put(StringDecoder3.decode(new byte[]{}, 105), position);
        map.put(StringDecoder.decode(new byte[]{}, 197), data.getAdId());
        map.put(StringDecoder3.decode(new byte[]{}, 82), String.valueOf(videoUrlTime));
        map.put(StringDecoder3.decode(new byte[]{}, 188), String.valueOf(playTime));
        map.put(StringDecoder3.decode(new byte[]{}, 51), String.valueOf(cacheCost));
        if (data.getVideo() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 239), data.getVideo().getVideoId());
        }
        reportEvent(reqId, posId, null, null, map);
    }

    /**
     * 上报视频移除
     */
    public static void reportVideoRemove(ADItemData data, String position) {
        if (data == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();

        map.put(StringDecoder3.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 116));

        if (data != null) {
            if (data.getAdConfig() != null) {
                if (data.getAdConfig().getClickRewardStyleType() == 1) {
                    List<RetentionPopWinStyleConfig> configs = data.getAdConfig().getClickRewardStyleList();
                    if (configs != null && configs.size() > 0) {
                        map.put(StringDecoder.decode(new byte[]{}, 52), configs.get(0).getTriggeringBehavior() + "");
                    }
                }
            }
        }

        reportEvent(data.getRequestID(), data.getPositionId(), position, null, map);
    }


}
