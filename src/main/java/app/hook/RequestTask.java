/*
 * A Runnable that counts its own runs and logs each one. Once cancellation has been requested or
 * the 75th run is reached, it notifies the registered callback and cancels the stored Future with
 * interruption. setFuture and setCallback must be called before that point, or cancel has nothing
 * to reach.
 */
package app.hook;

import java.util.concurrent.Future;

import app.asset.loader.LogHelper;
import app.common.common.util.util.StringDecoder2;
import app.common.common.util.util.TextDecoder;

public class RequestTask implements Runnable {
    public String blockedList = TextDecoder.decode(new byte[]{}, 60);
    public int runCount = 0;
    public AdCallback instance;
    public Future future;

    /**
     *    标记是否要取消请求, 你要取消请求的时候通过{@link #setCancelRequested(boolean)}设为true
     */
    public boolean cancelRequested;

    @Override
    public void run() {
        runCount++;
        LogHelper.log(blockedList, StringDecoder2.decode(new byte[]{}, 137) + runCount + StringDecoder2.decode(new byte[]{}, 166) + cancelRequested);
        // 请求取消或运行次数达到上限时结束任务
        if (cancelRequested || runCount >= 75) {
            cancel();
        }
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    /**
     * Either target may be null and is then skipped. Repeated calls invoke onCancel again each
     * time.
     */
    public final void cancel() {
        if (instance != null) {
            instance.onCancel();

        }
        if (future != null) {

            future.cancel(true) ;
        }
    }

    public void setCancelRequested(boolean cancelRequested) {
        this.cancelRequested = cancelRequested;
    }

    public void setCallback(AdCallback callback) {
        this.instance = callback;
    }

    public static interface AdCallback {
        void onCancel();
    }
}
