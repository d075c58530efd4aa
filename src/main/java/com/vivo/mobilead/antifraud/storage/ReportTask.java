/*
 * Sends one Request2 over HTTP as a TimedTask, first asking the request's providers for fresh
 * device info and app id and storing them in the request. The reply goes to the request's own
 * callback.
 */
package com.vivo.mobilead.antifraud.storage;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.net.HttpRequest;
import com.vivo.mobilead.antifraud.storage.DeviceIdManager.Request2;
import com.vivo.mobilead.antifraud.threads.TimedTask;

import stringguard.runtime.core.text.decoder.StringDecoder;

public final class ReportTask extends TimedTask {
    private Request2 request;

    /**
     * Only the first two arguments reach the superclass, whose remaining settings are fixed to
     * false, 0 and false; of the rest only request is kept.
     */
    public ReportTask(Request2 request, boolean updateMinConfig, int networkType, boolean addCallback, long delay, boolean addToHead) {
        super(updateMinConfig, networkType, false, 0L, false);
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            if (Request2.getDeviceInfoProvider(this.request) != null) {
                Request2.setDeviceId(this.request, Request2.getDeviceInfoProvider(this.request)
                                                      .getDeviceInfo());
            }
            if (Request2.getProvider(this.request) != null) {
                Request2.setAppId(this.request, Request2.getProvider(this.request)
                                                    .getAppId());
            }
            HttpRequest raw = HttpRequest.create(Request2.getAppId(this.request), VivoAntiFraud.option.getAppKey(), VivoAntiFraud.option.getChannel());
            // Without a device-info provider the device id stays null, this line throws, and the
            // catch ends the task without sending.
            boolean containsMarker = Request2.getDeviceId(request).contains(StringDecoder.decode(new byte[]{}, 58));
            new HttpClient().post(raw)
                            .send(Request2.getDeviceId(this.request)
                                          .getBytes(StringDecoder.decode(new byte[]{}, 4)), containsMarker, null, this.request.callback);
        } catch (Exception e) {
        }
    }
}
