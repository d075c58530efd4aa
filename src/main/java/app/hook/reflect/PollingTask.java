/*
 * Counts the runs of a task whose Future is handed in and stops it once a success flag is set or
 * the run limit is reached. The caller stores the Future and an optional listener through the
 * setters. Each run increments the counter, logs it with the flag, and then checks both stop
 * conditions. cancel tells the listener first and then cancels the Future with interruption.
 */
package app.hook.reflect;

import java.util.concurrent.Future;

import app.asset.loader.LogHelper;

/**
 * 轮询任务Runnable，完成或执行满75次后取消
 */
public class PollingTask implements Runnable {
    public String tag = u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070_2.襵聰纒纒聰(new byte[]{}, 49);
    public int firstCount = 0;
    public boolean finished;

    public Future future;

    public AdImageListener canceller;

    @Override
    public void run() {
        // The increment comes before the check, so the 75th run is the last one: it leaves
        // firstCount at 75, which meets the limit.
        firstCount++;
        LogHelper.logDebugMessage(tag, u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u6b1au6b1au77d8u77d8u8975_2.襵聰纒纒聰(new byte[]{}, 56) + firstCount + u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070.u6b1au6b1au77d8u77d8u8975_2.襵聰纒纒聰(new byte[]{}, 47) + finished);
        if (finished || firstCount >= 75) {
            cancel();
        }
    }

    public void setFuture(Future temp) {
        this.future = temp;
    }

    public void setFinished(boolean isLoadSuccess) {
        finished = isLoadSuccess;
    }

    public void setCanceller(AdImageListener temp) {
        this.canceller = temp;
    }

    /**
     * Both targets are null-checked, so this works even if a setter was never called; cancel(true)
     * may interrupt a thread running the task.
     */
    public final void cancel() {
        if (canceller != null) {
            canceller.cancel();
        }
        if (future != null) {
            future.cancel(true);
        }
    }

    public interface AdImageListener {
        void cancel();
    }
}
