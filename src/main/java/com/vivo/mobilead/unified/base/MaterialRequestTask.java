/*
 * Downloads the images an ad needs before it is shown, then reports success or failure through a
 * callback. A caller sets the task up with chained setters and runs it. The run picks its URLs,
 * asks the material cache which ones are still missing, and starts one worker per missing URL on
 * the shared executor. The running thread waits on a latch until the workers finish or the timeout
 * passes, then compares the success count with the number of downloads. Workers and the waiting
 * thread share the counter, the last load error and the ad's material size.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ImageRequest;
import com.vivo.mobilead.unified.base.callback.MaterialRequestCallback;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import FeeInfo.text.cipher.decode.util.StringDecoder;
import FeeInfo.text.cipher.decode.util.StringDecoder2;

public class MaterialRequestTask extends SafeRunnable {
    /**
     * Passed to each download's doRequest call as its retry count.
     */
    private static final int MAX_RETRY_TIMES = 1;
    private ADItemData adItemData;
    private MaterialRequestCallback requestCallback;

    private CountDownLatch countDownLatch;
    /**
     * Workers increment this under the task's lock after each successful download. It is compared
     * with the download count when the wait ends.
     */
    private int succesCount;
    /**
     * Wait limit in milliseconds for all downloads. If it is never set it stays 0, so the wait
     * returns at once and any download still running counts as missing.
     */
    private long requestMdTimeout;
    private List<String> materialUrls;
    /**
     * True by default, which posts callbacks to the main thread; false runs them on the thread
     * executing this task.
     */
    private boolean uiThreadCallback;
    /**
     * Any failing worker writes this, and so does an interrupted wait, so only the last write
     * survives. Its code and message replace the failure defaults.
     */
    private DataLoadError dataLoadError;

    public static MaterialRequestTask build() {
        return new MaterialRequestTask();
    }

    public MaterialRequestTask() {
        succesCount = 0;
        uiThreadCallback = true;
    }

    public MaterialRequestTask setAdItemData(ADItemData adItemData) {
        this.adItemData = adItemData;
        return this;
    }

    public MaterialRequestTask setMaterialUrls(List<String> materialUrls) {
        this.materialUrls = materialUrls;
        return this;
    }

    public MaterialRequestTask setRequestCallback(MaterialRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }

    public MaterialRequestTask setUiThreadCallback(boolean uiThreadCallback) {
        this.uiThreadCallback = uiThreadCallback;
        return this;
    }

    public MaterialRequestTask setRequestMdTimeout(long requestMdTimeout) {
        this.requestMdTimeout = requestMdTimeout;
        return this;
    }

    /**
     * Explicit URLs take precedence over the ad's image URLs. The worker path and the failure
     * result both read the ad item, so it must be set whenever downloads are needed.
     */
    @Override
    public void safelyRun() {
        ArrayList<String> urlList = new ArrayList<>();
        // Works on a new list so later steps never modify the caller's list.
        if (materialUrls != null && !materialUrls.isEmpty()) {
            urlList.addAll(materialUrls);
        } else if (adItemData != null && adItemData.getAdMaterial() != null && adItemData.getAdMaterial().getImageUrls() != null && adItemData.getAdMaterial().getImageUrls().size() > 0) {
            urlList.addAll(adItemData.getAdMaterial().getImageUrls());
        }
        // If neither source gives a URL, the task ends with error 40219, sent without a request ID
        // or token.
        if (urlList.isEmpty()) {
            if (requestCallback != null) {
                SafeRunnable runnable = new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        requestCallback.onMaterialFailed(new AdError(40219, StringDecoder.decode(new byte[]{}, 177), null, null));

                    }
                };
                if (uiThreadCallback) {
                    MainHandlerManager.getInstance().runOnUIThread(runnable);
                } else {
                    runnable.run();
                }
            }
        } else {
            // The cache helper returns only the URLs it lacks; a null or empty result means every
            // image is already local.
            List<String> needDownloadList = MaterialHelper.from().getNeedDownloadMaterials(urlList);
            if (needDownloadList != null && needDownloadList.size() != 0) {
                // One count per download, so the latch opens only after every worker reaches its
                // finally block.
                countDownLatch = new CountDownLatch(needDownloadList.size());
                for (final String realUrl : needDownloadList) {
                    WorkerThread.runOnExecutor(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            ImageRequest request = new ImageRequest(realUrl, null);
                            AdHttpExecutor executor = new AdHttpExecutor(request);
                            try {
                                // Only a download that returns normally adds its cached size and
                                // counts as a success; a DataLoadError skips both.
                                executor.doRequest(MAX_RETRY_TIMES);
                                synchronized (MaterialRequestTask.this) {
                                    // Locks the task because several workers update the same size
                                    // and counter. For example, cached sizes of 100 and 300 on top
                                    // of 50 end at 450 in either order.
                                    long materialSize = adItemData.getMaterialSize() + MaterialHelper.from().getCacheMaterialSize(realUrl);
                                    adItemData.setMaterialSize(materialSize);
                                    ++succesCount;
                                }
                            } catch (DataLoadError e) {
                                dataLoadError = e;
                            } finally {
                                // Failed downloads also release the latch, so the wait never
                                // stalls on an error.
                                countDownLatch.countDown();
                            }
                        }
                    });
                }
                // Track how the wait ended; each outcome uses its own default failure message
                boolean awaited = false;
                boolean interrupted = false;
                try {
                    // The boolean result of await is ignored, so a timeout still sets the awaited
                    // flag; only the success count decides the outcome.
                    countDownLatch.await(requestMdTimeout, TimeUnit.MILLISECONDS);
                    awaited = true;
                } catch (InterruptedException e) {
                    // An interrupt becomes its own load error with code 402110, which then
                    // overrides the default code.
                    dataLoadError = new DataLoadError(402110, StringDecoder.decode(new byte[]{}, 198));
                    interrupted = true;
                } finally {
                    // Example: with three downloads, where two finished and one failed or is still
                    // running, the count is 2 and the failure branch runs.
                    if (succesCount == needDownloadList.size()) {
                        // Reset so that running the task again counts from zero.
                        succesCount = 0;
                        if (requestCallback != null) {
                            SafeRunnable runnable = new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    requestCallback.onMaterialSuccess(adItemData);
                                }
                            };
                            if (uiThreadCallback) {
                                MainHandlerManager.getInstance().runOnUIThread(runnable);
                            } else {
                                runnable.run();
                            }
                        }
                    } else {
                        if (requestCallback != null) {
                            String code;
                            // Neither flag is set only when await threw something other than an
                            // interrupt; the failure is still reported before that exception
                            // leaves.
                            if (interrupted) {
                                code = StringDecoder.decode(new byte[]{}, 40);
                            } else if (awaited) {
                                code = StringDecoder2.decode(new byte[]{}, 37);
                            } else {
                                code = StringDecoder2.decode(new byte[]{}, 205);
                            }
                            int codeNumber = 40214;
                            // Example: a worker failure carrying its own code replaces both 40214
                            // and the chosen message.
                            if (dataLoadError != null) {
                                code = dataLoadError.getErrorMsg();
                                codeNumber = dataLoadError.getErrorCode();
                            }
                            // Unlike the empty-URL error, this one carries the ad's request ID,
                            // token and show priority.
                            final AdError adError = new AdError(codeNumber, code, adItemData.getRequestID(), adItemData.getToken(), adItemData.getShowPriority());
                            SafeRunnable runnable = new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    requestCallback.onMaterialFailed(adError);
                                }
                            };
                            if (uiThreadCallback) {
                                MainHandlerManager.getInstance().runOnUIThread(runnable);
                            } else {
                                runnable.run();
                            }
                        }

                    }
                }
            } else {
                // Marks that nothing was downloaded, so consumers can tell the images came from
                // the cache.
                if (adItemData != null) {
                    adItemData.setFromCache(true);
                }
                if (requestCallback != null) {
                    SafeRunnable runnable = new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            requestCallback.onMaterialSuccess(adItemData);
                        }
                    };
                    if (uiThreadCallback) {
                        MainHandlerManager.getInstance().runOnUIThread(runnable);
                    } else {
                        runnable.run();
                    }
                }
            }
        }
    }
}
