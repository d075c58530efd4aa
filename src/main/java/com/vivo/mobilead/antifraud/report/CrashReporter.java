/*
 * Builds a JSON crash report for a throwable. buildReportJson fills a ReportRequest with OS
 * release, device model, channel and app id from the options, the three ids from DeviceIdStore,
 * and the throwable's cause-chain stack trace. It turns that request into JSON with
 * IoUtils.toJson, encodes the bytes with IoUtils.encode, and wraps the result in an outer
 * JSONObject beside the any-id, the app id, a constant 1 and two empty strings. The shared
 * instance is created on first use of Holder and reads VivoAntiFraud.option once, at construction.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.storage.ReportRequest;
import com.vivo.mobilead.antifraud.storage.DeviceIdStore;
import com.vivo.mobilead.antifraud.encoding.IoUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

import guard.text.text.codec.codec.StringDecoder;
import guard.text.text.codec.codec.StringDecoder2;

public final class CrashReporter {
    /**
     * Captured once in the constructor, so later changes to VivoAntiFraud.option are not seen;
     * when null, channel and app id are left unset.
     */
    private VivoAntiFraud.VivoOption vivoOption;

    private CrashReporter() {
        vivoOption = VivoAntiFraud.option;
    }

    /**
     * Fills the same device, option and id fields as buildReportJson, but sets no stack trace.
     */
    private ReportRequest buildRequest() {
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.setType(StringDecoder.decode(new byte[]{}, 125));
        reportRequest.setTag(StringDecoder.decode(new byte[]{}, 29));
        reportRequest.setSource(StringDecoder.decode(new byte[]{}, 148));
        reportRequest.setOsVersion(Build.VERSION.RELEASE);
        reportRequest.setModel(Build.MODEL);
        VivoAntiFraud.VivoOption vivoOption = this.vivoOption;
        if (vivoOption != null) {
            reportRequest.setChannel(vivoOption.getChannel());
            reportRequest.setAppId(this.vivoOption.getAppId());
        }
        reportRequest.setPrefsId(DeviceIdStore.getInstance().getPrefsId());
        reportRequest.setFileId(DeviceIdStore.getInstance().getFileId());
        reportRequest.setAnyId(DeviceIdStore.getInstance().getAnyId());
        return reportRequest;
    }

    // Collects the stack traces of the whole cause chain, cut to 4096 characters.
    private static String getStackTraceString(Throwable th) {
        if (th == null) {
            return "";
        }
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // Prints each link of the cause chain in turn, starting with the given throwable,
            // until getCause returns null.
            do {
                th.printStackTrace(printWriter);
                th = th.getCause();
            } while (th != null);
            printWriter.close();
            String stringWriter2 = stringWriter.toString();
            // A 5000-character trace keeps its first 4096 characters; a shorter one is returned
            // whole.
            return stringWriter2.length() > 4096 ? stringWriter2.substring(0, 4096) : stringWriter2;
        } catch (Exception unused) {
            return "";
        }
    }

    public final String buildReportJson(Throwable th) {
        JSONObject jSONObject;
        try {
            ReportRequest reportRequest = new ReportRequest();
            reportRequest.setType(StringDecoder.decode(new byte[]{}, 220));
            reportRequest.setTag(StringDecoder.decode(new byte[]{}, 42));
            reportRequest.setSource(StringDecoder2.decode(new byte[]{}, 17));
            reportRequest.setOsVersion(Build.VERSION.RELEASE);
            reportRequest.setModel(Build.MODEL);
            VivoAntiFraud.VivoOption vivoOption = this.vivoOption;
            if (vivoOption != null) {
                reportRequest.setChannel(vivoOption.getChannel());
                reportRequest.setAppId(this.vivoOption.getAppId());
            }
            reportRequest.setPrefsId(DeviceIdStore.getInstance().getPrefsId());
            reportRequest.setFileId(DeviceIdStore.getInstance().getFileId());
            reportRequest.setAnyId(DeviceIdStore.getInstance().getAnyId());
            // An empty string is stored when th is null.
            reportRequest.setStackTrace(getStackTraceString(th));
            // The JSON text is turned into bytes with the platform default charset before
            // encoding.
            String encodedRequest = IoUtils.encode(IoUtils.toJson(reportRequest).toString().getBytes());
            jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(new byte[]{}, 191), reportRequest.getAnyId());
            jSONObject.put(StringDecoder2.decode(new byte[]{}, 77), StringDecoder2.decode(new byte[]{}, 68));
            // Without options the app id entry is left out of the outer object.
            if (this.vivoOption != null) {
                jSONObject.put(StringDecoder.decode(new byte[]{}, 25), this.vivoOption.getAppId());
            }
            jSONObject.put(StringDecoder2.decode(new byte[]{}, 205), 1);
            jSONObject.put(StringDecoder.decode(new byte[]{}, 83), encodedRequest);
            jSONObject.put(StringDecoder2.decode(new byte[]{}, 151), "");
            jSONObject.put(StringDecoder.decode(new byte[]{}, 186), "");
            return jSONObject.toString();
        } catch (Throwable th2) {
            return th2.toString();
        }
    }

    public static final class Holder {
        /**
         * Built through the byte constructor; the holder class is initialized only when
         * getInstance first touches it.
         */
        private static final CrashReporter INSTANCE = new CrashReporter((byte) 0);

        private Holder() {
        }

        public static CrashReporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The byte argument is ignored; this public constructor also lets code make instances apart
     * from the shared one.
     */
    public CrashReporter(byte b2) {
        this();
    }

    public static CrashReporter getInstance() {
        return Holder.getInstance();
    }
}
