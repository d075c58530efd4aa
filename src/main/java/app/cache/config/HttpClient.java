/*
 * Wraps one OkHttpClient, shared through a lazily created singleton, for GET and POST requests
 * that either block and return an HttpResponse or run on OkHttp's dispatcher threads and report
 * one through ResponseCallback. GET methods first pass their parameters through buildUrl, while
 * the POST helpers wrap a String or byte array in a RequestBody and hand it to postSimple,
 * postRequest or enqueuePost. Each request fills a fresh HttpResponse, and exceptions inside the
 * request are caught, so callers see default or failure values instead of exceptions. Timeouts are
 * read once from a ConfigHolder in the constructor.
 */
package app.cache.config;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.ads.manager.StringDecoder3;
import app.ads.manager.TextDecoder;
import app.asset.loader.LogHelper;

public class HttpClient {

    /**
     * Public and non-final, so reassigning it changes the tag used by every later log call,
     * including those that go through getTag.
     */
    public static String TAG = "HttpClientManager";
    public static HttpClient instance;
    public static ReentrantLock lock = new ReentrantLock();
    // result code reported to callbacks when a request fails
    public static int currentConfig = -1;

    /**
     * Stays null if the constructor's try block fails, because that exception is discarded.
     */
    public OkHttpClient client;
   public ConfigHolder config;

    /**
     * Builds the client with connect, read and write timeouts in seconds taken from ConfigHolder,
     * and with Proxy.NO_PROXY so requests ignore any system proxy setting; any exception thrown
     * here is swallowed.
     */
    public HttpClient() {
        try {
            config = new ConfigHolder();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            client = builder
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();

        }catch ( Exception e){

        }

    }

    /**
     * Lazy singleton: the first check skips locking once the instance exists.
     */
    public static HttpClient getInstance(){
        if (instance == null){
            lock.lock();
            // Checked again under the lock so that when two threads both pass the outer check,
            // only the first one constructs the client.
            if (instance == null){
                instance = new HttpClient();

            }
            lock.unlock();
        }
        return  instance;
    }

    /**
     * Passing null params makes buildUrl return the URL unchanged.
     */
    public HttpResponse getUrl(String config){
        return get(config, null);
    }

    public HttpResponse get(String config, Map<String, String> params){
        String getUrl = buildUrl(config, params);
        Request request = new Request.Builder()
                .url(getUrl)
                .get().build();

        // If execute or reading the body throws, this object is returned with its defaults: code
        // 500, empty message and body.
        HttpResponse result = new HttpResponse();
        try {
            // when used without callback
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            // string() reads the whole response body into memory.
            result.setBody(response.body().string());
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The tag is attached to the OkHttp request; callbacks run on OkHttp's background threads, not
     * the caller's.
     */
    public void getAsync(String url, Map<String, String> params, final ResponseCallback downloader, String tag){
        try {
            Request request = new Request.Builder()
                    .url(buildUrl(url, params))
                    .tag(tag)
                    .get().build();
            // One result per call, captured by whichever callback fires.
            final HttpResponse result = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogHelper.logDebugDetail(getTag(),
                            TextDecoder.decode(new byte[]{}, 160) + e.toString());

                    if(downloader != null){
                        // Failure is reported with currentConfig as the code and the exception
                        // message; body stays empty.
                        result.setCode(currentConfig);
                        result.setMessage(e.getMessage());

                        downloader.downloader(result);
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogHelper.logDebugDetail(getTag(),
                            StringDecoder3.decode(new byte[]{}, 237) + response.toString());
                    // With a null callback the response body is never read.
                    if(downloader != null){
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        downloader.downloader(result);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Synchronous POST that stores the reply as text; the body's toString is logged before the
     * request is sent.
     */
    public HttpResponse postSimple(String url, RequestBody body){
        LogHelper.logDebugDetail(TAG,
                TextDecoder.decode(new byte[]{}, 74) +
                        url +
                        StringDecoder3.decode(new byte[]{}, 105) +
                        body.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        HttpResponse result = new HttpResponse();
        try{
            // when used without callback
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());

        }catch (Exception e){
            // Only the message is logged; the returned result keeps its default code and fields.
            LogHelper.logError(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Wraps the string in a RequestBody whose media type comes from a decoded constant, then
     * queues it asynchronously.
     */
    public void postAsync(String url, String stuff, final ResponseCallback downloader, String tag){
        enqueuePost(url, RequestBody.create(MediaType.parse(StringDecoder3.decode(new byte[]{}, 66)), stuff), downloader, tag);
    }

    /**
     * Same callback flow as getAsync, but exceptions thrown while building or enqueuing are
     * discarded without logging, and the callback is never called.
     */
    public final void enqueuePost(String url, RequestBody body, final ResponseCallback downloader, String tag){
        LogHelper.logDebugDetail(TAG,
                StringDecoder3.decode(new byte[]{}, 205) +
                        url +
                        StringDecoder3.decode(new byte[]{}, 74) +
                        body.toString());
        try{
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(tag)
                    .build();
            final HttpResponse result = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogHelper.logDebugDetail(getTag(),
                            StringDecoder3.decode(new byte[]{}, 38) +
                                    e.toString());

                    if(downloader != null){
                        result.setCode(currentConfig);
                        result.setMessage(e.getMessage());

                        downloader.downloader(result);
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogHelper.logDebugDetail(getTag(),
                            TextDecoder.decode(new byte[]{},
                                    117) + response.toString());

                    if(downloader != null){
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        downloader.downloader(result);
                    }
                }
            });
        }catch (Exception e){

        }
    }


    /**
     * Like postSimple, but stores the reply as raw bytes via setBytes, so body stays empty and
     * callers must use getBytes.
     */
    public HttpResponse postRequest(String url, RequestBody body){
        LogHelper.logDebugDetail(TAG,
                TextDecoder.decode(new byte[]{},
                        254) +
                        url +
                        StringDecoder3.decode(new byte[]{}, 67) +
                        body.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(body).build();
        HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBytes(response.body().bytes());
        }catch (Exception e){
            LogHelper.logError(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * Text POST: the reply is returned in body.
     */
    public HttpResponse postString(String url, String plain){

        return postSimple(url, RequestBody.create(MediaType.parse(StringDecoder3.decode(new byte[]{}, 43)),plain));
    }

    /**
     * Byte POST whose reply is still returned as text in body.
     */
    public HttpResponse postBytes(String url, byte[] bytes){
        return postSimple(url, RequestBody.create(MediaType.parse(TextDecoder.decode(new byte[]{}, 74)), bytes));
    }

    /**
     * Byte POST whose reply is returned as raw bytes via postRequest.
     */
    public HttpResponse postBytesDetailed(String url, byte[] bytes){
        return postRequest(url, RequestBody.create(MediaType.parse(StringDecoder3.decode(new byte[]{}, 200)), bytes));
    }

    /**
     * Appends each parameter without encoding, in the map's iteration order. For a single entry
     * a=1 on a URL lacking the marker string, a and 1 are written twice: first with the opening
     * separators, then with the repeated ones.
     */
    public final String buildUrl(String url, Map<String, String> params){
        if(params == null){
            return url;
        }

        StringBuilder urlBuilder = new StringBuilder(url);
        // Limits the opening branch to the first entry.
        boolean ext = true;
        for(Map.Entry<String, String> entry: params.entrySet()){
            // When the URL already contains the marker, the opening branch is skipped and every
            // entry uses only the repeated separators.
            if(ext && !url.contains(TextDecoder.decode(new byte[]{}, 152))){
                urlBuilder.append(TextDecoder.decode(new byte[]{}, 19));
                urlBuilder.append(entry.getKey());
                urlBuilder.append(StringDecoder3.decode(new byte[]{}, 217));
                urlBuilder.append(entry.getValue());
                ext = false;
            }

            urlBuilder.append(StringDecoder3.decode(new byte[]{}, 199));
            urlBuilder.append(entry.getKey());
            urlBuilder.append(StringDecoder3.decode(new byte[]{}, 187));
            urlBuilder.append(entry.getValue());

        }
        return urlBuilder.toString();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Called at most once per queued request, on success or failure, and only when a non-null
     * callback was passed.
     */
    public interface ResponseCallback {
        void downloader(HttpResponse response);
    }
}
