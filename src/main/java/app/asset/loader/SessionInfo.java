package app.asset.loader;

import app.asset.base.SingletonBase;
import app.common.text.StringDecoder;
import app.common.text.StringDecoder2;

/**
 * 会话信息
 */
public class SessionInfo extends SingletonBase {

    public long firstLaunchTime;
    public long sessionStartTime;

    public static SessionInfo getInstance() {
        return SingletonBase.getInstance(SessionInfo.class);
    }

    /**
     * 会话信息初始化
     */
    public void init(){
        //记录首次启动时间
        long time = System.currentTimeMillis();
        firstLaunchTime = KvStore.getLong(StringDecoder2.downloader(new byte[]{}, 88), 0);
        if (0 == firstLaunchTime) {
            KvStore.putLong(StringDecoder.downloader(new byte[]{}, 105), time);
            firstLaunchTime = time;
        }
        long sinceFirstLaunch = KvStore.getLong(StringDecoder2.downloader(new byte[]{}, 209), 0);
        int order = 0 < sinceFirstLaunch ? -1 : 0 == sinceFirstLaunch ? 0 : 1;
        KvStore.putLong(StringDecoder2.downloader(new byte[]{}, 217), time);
        sessionStartTime = time;
    }

    public long getId() {
        return sessionStartTime;
    }

    /**
     * 获取 App 第一次启动后到现在的毫秒数
     * @return long
     */
    public long getSinceFirstLaunch() {
        long time = System.currentTimeMillis();
        return time > firstLaunchTime ? (time - firstLaunchTime) : 0;
    }

    /**
     * 获取本次会话距离冷启动时间的秒数
     */
    public int getSessionSeconds() {
        long time = System.currentTimeMillis();
        return (int) (time > sessionStartTime ? (time - sessionStartTime) / 1000 : 0);
    }
}
