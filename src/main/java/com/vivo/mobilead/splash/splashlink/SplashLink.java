/*
 * Collects splash-ad timing points into a map, waits a fixed delay, then reports them as one
 * nested JSON string and discards the map. Callers set taskKey, adItemData and fetchTimeout and
 * call delayRunTask, which creates the map and schedules SplashLinkTask on the worker thread;
 * putLink calls then fill the map. When the task runs it builds the JSON with toLinkString, hands
 * it to ReportUtil with fetchTimeout and adItemData, removes taskKey from SplashLinkManager, and
 * clears and nulls the map. putLink calls made before delayRunTask or after the report are
 * dropped.
 */
package com.vivo.mobilead.splash.splashlink;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

/**
 ** 开屏打点耗时采集类
 **/
public class SplashLink {
    /**默认上报时间*/
    public static final long DEFAULTTIME = 10000L;
    /**开屏链路的key,taskKey*/
    public String taskKey;
    /**开屏数据*/
    public ADItemData adItemData;
    /**拉取超时时间*/
    public int fetchTimeout;
    /**开屏链路健数据*/
    private ConcurrentHashMap<String, Object> links = null;
    /**
     ** 延时执行上报任务
     **/
    public void delayRunTask(){
        // The null check makes this arm one cycle: a second call while the map exists schedules
        // nothing, and once the task has nulled the map a later call starts a fresh cycle.
        if( links == null){
            links = new ConcurrentHashMap<String, Object>();
            // The report fires DEFAULTTIME, 10000 ms, after arming, whether or not every point has
            // been recorded by then.
            WorkerThread.runOnWorkerThread(new SplashLinkTask(), DEFAULTTIME);
        }
    }


    /**
     ** 存放链路数据
     **/
    public void putLink(String key,Object value){
        // A local copy is used so that the task nulling the field between the check and the put
        // cannot cause a NullPointerException; such a put may then land in a map that is about to
        // be cleared.
        ConcurrentHashMap<String, Object> links = this.links;
        if(links != null ){
            // ConcurrentHashMap rejects null keys and values, so a null key or value throws
            // NullPointerException here.
            links.put(key, value);
        }
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setAdItemData(ADItemData adItemData) {
        this.adItemData = adItemData;
    }

    public void setFetchTimeout(int fetchTimeout) {
        this.fetchTimeout = fetchTimeout;
    }

    /**
     * As an inner class the task reads the outer fields when it runs, so setters called before the
     * delay ends still affect the report.
     */
    public class SplashLinkTask extends SafeRunnable{
        @Override
        public void safelyRun() {
            // The JSON must be built before the map is cleared below, otherwise toLinkString would
            // see no data and return an empty string.
            ReportUtil.reportSplashAdLink(StringDecoder2.decode(new byte[]{},124),toLinkString(),fetchTimeout,adItemData);
            SplashLinkManager.getInstance().removeTask(taskKey);
            // Nulling the map ends the cycle, so putLink stops storing and delayRunTask can arm a
            // new one.
            if( links != null ){
                links.clear();
                links = null;
            }
        }

    }

    /**
     ** json解析key
     **/
    private String splitKey(String key){
        String jsonKey = key;
        // split treats its argument as a regular expression and never returns null; a key split
        // into parts p0, p1, p2 yields p1, and a key without the separator comes back whole.
        String []values = key.split(StringDecoder.decode(new byte[]{},210));
        if(values != null && values.length > 1){
            jsonKey = values[1];
        }
        return jsonKey;
    }


    /**
     ** 开屏链路init字段
     **/
    private JSONObject structureInitJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if(links != null){
            // A point that was never recorded makes links.get return null, and org.json's put with
            // a null value leaves that key out, so the output omits missing points.
            jsonObject.put(splitKey(StringDecoder2.decode(new byte[]{},240)), links.get(StringDecoder.decode(new byte[]{},189)));
            jsonObject.put(splitKey(StringDecoder2.decode(new byte[]{},165)), links.get(StringDecoder2.decode(new byte[]{},100)));
            jsonObject.put(splitKey(StringDecoder.decode(new byte[]{},10)), links.get(StringDecoder2.decode(new byte[]{},132)));
        }
        return jsonObject;
    }


    /**
     ** 开屏链路load字段
     **/
    private JSONObject structureLoadJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if( links != null ){
            jsonObject.put(splitKey(StringDecoder2.decode(new byte[]{},207)), links.get(StringDecoder2.decode(new byte[]{},143)));
            jsonObject.put(splitKey(StringDecoder.decode(new byte[]{},148)), links.get(StringDecoder.decode(new byte[]{},161)));
            jsonObject.put(splitKey(StringDecoder2.decode(new byte[]{},87)), links.get(StringDecoder2.decode(new byte[]{},225)));
            jsonObject.put(splitKey(StringDecoder2.decode(new byte[]{},94)), links.get(StringDecoder.decode(new byte[]{},152)));
            // The sdk and data sub-objects are built here and nested inside the load object.
            jsonObject.put(splitKey(StringDecoder.decode(new byte[]{},2)), structureSdkLoadJson());
            jsonObject.put(splitKey(StringDecoder.decode(new byte[]{},134)), structureDataLoadJson());
        }
        return jsonObject;
    }

    /**
     ** 开屏链路sdkload字段
     **/
    private JSONObject structureSdkLoadJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if( links != null ){
            jsonObject.put(splitKey(StringDecoder.decode(new byte[]{},195)), links.get(StringDecoder.decode(new byte[]{},54)));
            jsonObject.put(splitKey(StringDecoder2.decode(new byte[]{},43)), links.get(StringDecoder2.decode(new byte[]{},184)));
        }
        return jsonObject;
    }

    /**
     ** 开屏链路dataload字段
     **/
    private JSONObject structureDataLoadJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if( links != null ){
            jsonObject.put(splitKey(StringDecoder.decode(new byte[]{},172)), links.get(StringDecoder2.decode(new byte[]{},100)));
            jsonObject.put(splitKey(StringDecoder.decode(new byte[]{},233)), links.get(StringDecoder2.decode(new byte[]{},233)));
            jsonObject.put(splitKey(StringDecoder.decode(new byte[]{},95)), links.get(StringDecoder2.decode(new byte[]{},140)));
            jsonObject.put(splitKey(StringDecoder2.decode(new byte[]{},184)), links.get(StringDecoder.decode(new byte[]{},121)));
            jsonObject.put(splitKey(StringDecoder.decode(new byte[]{},209)), links.get(StringDecoder2.decode(new byte[]{},17)));
            jsonObject.put(splitKey(StringDecoder2.decode(new byte[]{},152)), links.get(StringDecoder2.decode(new byte[]{},48)));
            jsonObject.put(splitKey(StringDecoder.decode(new byte[]{},249)), links.get(StringDecoder2.decode(new byte[]{},22)));
        }
        return jsonObject;
    }

    /**
     ** 开屏链路show字段
     **/
    private JSONObject structureShowJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if( links != null ){
            jsonObject.put(splitKey(StringDecoder2.decode(new byte[]{},98)), links.get(StringDecoder.decode(new byte[]{},180)));
            jsonObject.put(splitKey(StringDecoder2.decode(new byte[]{},97)), links.get(StringDecoder.decode(new byte[]{},162)));
            jsonObject.put(splitKey(StringDecoder.decode(new byte[]{},117)), links.get(StringDecoder.decode(new byte[]{},181)));
            jsonObject.put(splitKey(StringDecoder.decode(new byte[]{},191)), links.get(StringDecoder.decode(new byte[]{},36)));
            jsonObject.put(splitKey(StringDecoder2.decode(new byte[]{},7)), links.get(StringDecoder2.decode(new byte[]{},172)));
            jsonObject.put(splitKey(StringDecoder2.decode(new byte[]{},248)), links.get(StringDecoder2.decode(new byte[]{},181)));
            jsonObject.put(splitKey(StringDecoder.decode(new byte[]{},89)), links.get(StringDecoder2.decode(new byte[]{},181)));
            jsonObject.put(splitKey(StringDecoder2.decode(new byte[]{},49)), links.get(StringDecoder.decode(new byte[]{},220)));
        }
        return jsonObject;
    }

    /**
     ** 开屏链路数据转化
     **/
    public String toLinkString(){
        JSONObject jsonObject = new JSONObject();
        if( null == links ){
            // With no armed cycle, or after the report has run, the result is an empty string.
            return "";
        }
        try {
            //封装开屏链路的第一个键值对:start
            jsonObject.put(LinkConstant.START,links.get(LinkConstant.START));
            //组装init
            jsonObject.put(LinkConstant.INIT, structureInitJson());
            //组装load
            jsonObject.put(LinkConstant.LOAD, structureLoadJson());
            //组装show
            jsonObject.put(LinkConstant.SHOW, structureShowJson());
        } catch (Exception e) {
            // Any failure while building, JSONException included, yields an empty string instead
            // of a partially filled object.
            return "";
        }
        return jsonObject.toString();
    }
}
