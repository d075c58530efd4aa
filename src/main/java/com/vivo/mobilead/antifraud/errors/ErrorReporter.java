/*
 * Turns a Throwable into a JSON string for error reporting. One shared instance, created through
 * the nested holder class, reads the option from VivoAntiFraud when it is built and uses it for
 * the app key and app id. toErrorJson fills a Report2 with fixed labels, the OS release, the
 * device model, identifiers from DeviceIdCollector and a capped stack trace. It serializes that
 * report with ReportEncoder.toJson, encodes the bytes with ReportEncoder.encode, and wraps the
 * result in an outer JSONObject. Any failure returns the exception's text instead of JSON.
 */
package com.vivo.mobilead.antifraud.errors;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.Report2;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdCollector;
import com.vivo.mobilead.antifraud.util.ReportEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

import obfuscation.strings.runtime.text.decoder.StringDecoder;
import obfuscation.strings.runtime.text.decoder.StringDecoder3;

/**
 * 将异常信息构造成 JSON
 */
public final class ErrorReporter {

    private VivoAntiFraud.VivoOption option;

    private ErrorReporter(){
        // The reference is taken once, so a later reassignment of VivoAntiFraud.option is not seen
        // by this instance.
        option = VivoAntiFraud.option;
    }

    public static ErrorReporter getInstance(){
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder{

        /**
         * The JVM initializes this field only when InstanceHolder is first used, and class
         * initialization runs once even across threads.
         */
        private static final ErrorReporter INSTANCE = new ErrorReporter();

        private InstanceHolder(){
        }

        public static ErrorReporter getInstance(){
            return INSTANCE;
        }
    }

    private Report2 buildBaseReport(){
        Report2 report = new Report2();
        report.setReportType(StringDecoder3.decode(new byte[]{}, 59));
        report.setReportName(StringDecoder3.decode(new byte[]{}, 181));
        report.setReportCode(StringDecoder3.decode(new byte[]{}, 141));
        report.setOsVersion(Build.VERSION.RELEASE);
        report.setDeviceModel(Build.MODEL);
        // With no option, the app key and app id stay unset on the report.
        if(option != null){
            report.setAppKey(option.getAppKey());
            report.setAppId(option.getAppId());
        }
        report.setDeviceId(DeviceIdCollector.getInstance().getDeviceId());
        report.setAndroidId(DeviceIdCollector.getInstance().getAndroidId());
        report.setOaid(DeviceIdCollector.getInstance().getOaid());
        return report;
    }

    private static String stackTraceOf(Throwable e){
        if(e == null){
            return "";
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Prints the throwable and then each cause in turn into the same writer.
            do {
                e.printStackTrace(pw);
                e = e.getCause();
            } while (e != null);
            pw.close();
            String stack = sw.toString();
            // Caps the text at 4096 characters; for example, a 5000-character trace keeps only its
            // first 4096.
            return stack.length() > 4096 ? stack.substring(0, 4096)
                    :stack;
        } catch ( Exception ex){
            // A failure while rendering gives an empty trace rather than aborting the report.
            return "";
        }
    }

    public final String toErrorJson(Throwable throwable){
        try {
            // Report
            Report2 report2 = new Report2();
            report2.setReportType(StringDecoder3.decode(new byte[]{}, 94));
            report2.setReportName(StringDecoder.decode(new byte[]{}, 129));
            report2.setReportCode(StringDecoder3.decode(new byte[]{}, 179));
            report2.setOsVersion(Build.VERSION.RELEASE);
            report2.setDeviceModel(Build.MODEL);
            if(option != null){
                report2.setAppKey(option.getAppKey());
                report2.setAppId(option.getAppId());
            }
            report2.setDeviceId(DeviceIdCollector.getInstance().getDeviceId());
            report2.setAndroidId(DeviceIdCollector.getInstance().getAndroidId());
            report2.setOaid(DeviceIdCollector.getInstance().getOaid());
            report2.setStackTrace(stackTraceOf(throwable));

            // encoder
            String encodeReport = ReportEncoder.encode(ReportEncoder.toJson(report2).toString().getBytes());

            // object
            JSONObject object = new JSONObject();
            object.put(StringDecoder3.decode(new byte[]{}, 148), report2.getReportId());
            object.put(StringDecoder3.decode(new byte[]{}, 81), StringDecoder3.decode(new byte[]{}, 111));
            if(option != null){
                object.put(StringDecoder.decode(new byte[]{}, 11), option.getAppId());
            }
            object.put(StringDecoder.decode(new byte[]{}, 77), 1);
            object.put(StringDecoder3.decode(new byte[]{}, 83), encodeReport);
            object.put(StringDecoder3.decode(new byte[]{}, 112), "");
            object.put(StringDecoder3.decode(new byte[]{}, 164), "");
            return object.toString();

        } catch ( Throwable ex){
            // Because Throwable is caught, callers always get a string, but on failure it is the
            // exception's text rather than JSON.
            return ex.toString();
        }
    }
}
