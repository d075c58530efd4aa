package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;

/**
 * 渠道查询结果：0 渠道有效，1 使用服务端渠道，其余为错误码
 */
public class QueryListener implements DataLoadListener {
    public final ChannelInfoLoader.ResultCallback callback;

    public QueryListener(ChannelInfoLoader.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        callback.onChannelResult(error.getCode(), null);
    }

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
        ChannelData data = (ChannelData) result;
        callback.onChannelResult(data.isSuccess() ? 1 : 0, data.getChannel());
    }
}
