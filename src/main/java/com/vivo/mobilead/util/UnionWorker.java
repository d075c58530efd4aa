package com.vivo.mobilead.util;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;

import java.util.HashMap;

/**
 * 多广告源请求的筛选：各源的结果到齐或超时后选出胜者
 */
public class UnionWorker<T> extends FilterTask {
    public final HashMap<Integer, T> wraps;

    public interface UnionWorkerCallback extends FilterCallback {
    }

    public UnionWorker(HashMap<Integer, PositionUnit> positionUnits, HashMap<Integer, T> wraps, String reqId, String posId) {
        super(positionUnits, reqId, posId);
        this.wraps = wraps;
    }
}
