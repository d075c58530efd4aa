/*
 * Builds report events with two fixed event ids, each carrying a timestamp, a duration, a
 * caller-supplied reason and a callback, and hands them to ReportDispatcher. Only
 * reportWithNetwork also attaches the device's current network connection value.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportCallback;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportParams;

import guard.strings.runtime.decoder.impl.StringDecoder;
import guard.strings.runtime.decoder.impl.StringDecoder2;

/**
 * @Title: EventReporter
 * @Package com.qq.e.comm.plugin.util
 */
public class EventReporter {
    public static void reportWithNetwork(long ts,int duration,String reason, ReportCallback callback){
        ReportEvent event = new ReportEvent(2020001).setTimestamp(ts).setDuration(duration);
        event.setCallback(callback);
        // The network type is read when this method is called, so the event records the connection
        // in effect at reporting time.
        int networkValue = GDTADManager.getInstance().getDeviceStatus()
                .getNetworkType().getConnValue();
        event.setParams(new ReportParams().put(StringDecoder.decode(new byte[]{}, 38),networkValue).put(StringDecoder2.decode(new byte[]{}, 181),reason));
        ReportDispatcher.dispatch(event);
    }
    public static void reportSimple(long ts,int duration,String reason, ReportCallback callback){
        ReportEvent event = new ReportEvent(2020002).setTimestamp(ts).setDuration(duration);
        event.setCallback(callback);
        event.setParams(new ReportParams().put(StringDecoder2.decode(new byte[]{}, 33),reason));
        ReportDispatcher.dispatch(event);
    }
}
