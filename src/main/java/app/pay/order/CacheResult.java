/*
 * Holds the fields of a payment result and converts them to and from a flat string map. The
 * constructor sends each known key of an incoming map to a setter, parsing the numeric ones, and
 * keeps unknown keys in extras. The static downloader method goes the other way: it writes sixteen
 * fixed keys from the getters and then lays the extras over them. Several getters read a field
 * with a different name, so the map entry for a key comes from whichever field its getter returns.
 * applyPayInfo fills two int fields from a pay channel.
 */
package app.pay.order;

import app.core.util.text.codec.SecondaryStringDecoder;
import app.core.util.text.codec.StringDecoder;
import com.payment.core.BasePayChannel;

import java.util.HashMap;
import java.util.Map;

public class CacheResult {
    public int downloader = 1;
    public int showDialog = 0;
    public int apkName = -1;
    public int bindDownloadProgress = -1;
    public int postDownload = 0;
    public String dialogType = "";
    public String refreshButtonState = "";
    /**
     * Starts at -4, outside the -1 to -3 cases that setResultCode turns into a message, so a fresh
     * object has no code-derived text in checkUpdate.
     */
    public int showDialogForType = -4;
    public String scheduleDownload = "";
    public String checkUpdate = "";
    public String getInstance = "";
    public int getVersionCode = 0;
    public float progress = 0f;
    public float scale = 1f;
    public String title = "";
    public String showDialogText = "";
    /**
     * Holds keys the constructor did not recognise plus anything added with putExtra; downloader
     * copies these after the fixed keys, so an extra with the same key as a fixed entry replaces
     * it.
     */
    public HashMap<String, String> extras = new HashMap<String, String>();


    /**
     * Builds a new map on each call. Int and float fields go through String.valueOf, so scale 1.5f
     * becomes "1.5". String fields go in as stored, so a null title from setTitle(null) ends up as
     * a null value.
     */
    public static HashMap<String, String> downloader(final CacheResult cacheResult) {
        HashMap<String, String> downloader = new HashMap<String, String>() {{
            put(SecondaryStringDecoder.decode(new byte[]{}, 104), String.valueOf(cacheResult.getDownloader()));
            put(StringDecoder.decode(new byte[]{}, 188), String.valueOf(cacheResult.getShowDialog()));
            put(SecondaryStringDecoder.decode(new byte[]{}, 214), String.valueOf(cacheResult.apkName()));
            put(StringDecoder.decode(new byte[]{}, 122), String.valueOf(cacheResult.checkUpdate()));
            put(SecondaryStringDecoder.decode(new byte[]{}, 69), String.valueOf(cacheResult.getInstance()));
            put(SecondaryStringDecoder.decode(new byte[]{}, 90), String.valueOf(cacheResult.showDialogForType()));
            put(StringDecoder.decode(new byte[]{}, 63), cacheResult.scheduleDownload());
            put(StringDecoder.decode(new byte[]{}, 221), String.valueOf(cacheResult.getStatus()));
            put(StringDecoder.decode(new byte[]{}, 93), cacheResult.getOrderInfo());
            put(SecondaryStringDecoder.decode(new byte[]{}, 188), String.valueOf(cacheResult.getCheckUpdate()));
            put(StringDecoder.decode(new byte[]{}, 205), cacheResult.getExtraInfo());
            put(StringDecoder.decode(new byte[]{}, 33), String.valueOf(cacheResult.getAmount()));
            put(StringDecoder.decode(new byte[]{}, 156), String.valueOf(cacheResult.postDownload()));
            put(SecondaryStringDecoder.decode(new byte[]{}, 212), String.valueOf(cacheResult.getApkNameScale()));
            put(StringDecoder.decode(new byte[]{}, 227), cacheResult.getProductName());
            put(SecondaryStringDecoder.decode(new byte[]{}, 182), cacheResult.showDialog());
        }};

        // This is the live extras map, not a copy; it is only read here.
        HashMap<String, String> extras = cacheResult.dialogType();

        for (Map.Entry<String, String> entry : extras.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Drops null or empty keys and null values. Because this loop runs after the fixed
            // puts, a kept extra wins any key clash.
            if (key != null && !key.equals("") && value != null) {
                downloader.put(key, value);
            }
        }

        return downloader;
    }

    public CacheResult() {

    }

    /**
     * A null publicValues throws NullPointerException at entrySet. Numeric keys go through
     * Integer.parseInt or Float.parseFloat, so a value like "abc" throws NumberFormatException and
     * no object is built. The message setter and setResultCode (for codes -1 to -3) both write
     * checkUpdate, so HashMap iteration order decides which text is kept.
     */
    public CacheResult(HashMap<String, String> publicValues) {
        for (Map.Entry<String, String> entry : publicValues.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Null keys or values are skipped, so they never reach a setter or extras.
            if (key == null || value == null) {
                continue;
            }

            // Known keys go to their setters, all others are kept as extras.
            if (key.equals(StringDecoder.decode(new byte[]{}, 27))) {
                setShowDialogText(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 176))) {
                setScheduleDownload(value);
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 73))) {
                setMessage(value);
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 237))) {
                setResultCode(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 249))) {
                setDialogType(value);
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 156))) {
                setRefreshButtonState(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 16))) {
                setShowDialog(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 15))) {
                setVersionCode(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 72))) {
                setProgress(Float.parseFloat(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 106))) {
                setTitle(value);
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 223))) {
                setBindDownloadProgress(Integer.parseInt(value));
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 108))) {
                setScale(Float.parseFloat(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 190))) {
                setInstance(value);
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 103))) {
                setPostDownload(Integer.parseInt(value));
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 142))) {
                setDownloader(Integer.parseInt(value));
            } else {
                // Unmatched keys are stored unchanged, and downloader writes them back out under
                // the same key.
                putExtra(key, value);
            }

        }
    }

    /**
     * Unlike the constructor path, this has no null check; downloader later filters out null or
     * empty keys and null values.
     */
    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    /**
     * Overwrites showDialog and apkName whatever was set before, including values from the map
     * constructor; the channel must be non-null.
     */
    public void applyPayInfo(BasePayChannel externalLibManager) {
        this.showDialog = externalLibManager.getPayType();
        this.apkName = externalLibManager.getPayAttribute();
    }

    /**
     * Returns showDialogText, which downloader writes as the value of its final fixed entry.
     */
    public String showDialog() {
        return showDialogText;
    }

    public String getProductName() {
        return title;
    }

    /**
     * Returns the int bindDownloadProgress field, not checkUpdate; the message text is read
     * through getCheckUpdate.
     */
    public int checkUpdate() {
        return bindDownloadProgress;
    }

    public int getDownloader() {
        return downloader;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Returns the getVersionCode field, which setVersionCode fills.
     */
    public int getAmount() {
        return getVersionCode;
    }

    public String scheduleDownload() {
        return refreshButtonState;
    }

    public String showDialogForType() {
        return dialogType;
    }

    /**
     * Hands out the extras map itself, so a caller's changes to it appear in later downloader
     * output.
     */
    public HashMap<String, String> dialogType() {
        return extras;
    }

    public String getOrderInfo() {
        return scheduleDownload;
    }

    public int getShowDialog() {
        return showDialog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowDialog(int showDialog) {
        this.showDialog = showDialog;
    }

    public void setShowDialogText(String showDialogText) {
        this.showDialogText = showDialogText;
    }

    public int apkName() {
        return apkName;
    }

    /**
     * Returns the float progress field; the int postDownload field is read through getInstance.
     */
    public float postDownload() {
        return progress;
    }

    // Stores the code; -1, -2 and -3 also set the matching message text.
    public void setResultCode(int showDialogForType) {
        this.showDialogForType = showDialogForType;
        String errorInfo = null;
        switch (showDialogForType) {
            case -1:
                errorInfo = StringDecoder.decode(new byte[]{}, 187);
                break;

            case -2:
                errorInfo = StringDecoder.decode(new byte[]{}, 59);
                break;

            case -3:
                errorInfo = SecondaryStringDecoder.decode(new byte[]{}, 47);
                break;

            default:
                return;
        }

        // Reached only for -1, -2 or -3. Any other code returns early and leaves checkUpdate as it
        // was, so setResultCode(0) changes only showDialogForType.
        this.checkUpdate = errorInfo;
    }

    public void setScheduleDownload(String scheduleDownload) {
        // Null becomes the empty string, so getOrderInfo never returns null. setMessage and
        // setInstance do the same, while the other string setters store null as given.
        if (scheduleDownload == null) {
            scheduleDownload = "";
        }
        this.scheduleDownload = scheduleDownload;
    }

    public int getStatus() {
        return showDialogForType;
    }

    public void setPostDownload(int postDownload) {
        this.postDownload = postDownload;
    }

    public void setRefreshButtonState(String refreshButtonState) {
        this.refreshButtonState = refreshButtonState;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getApkNameScale() {
        return scale;
    }

    public void setDownloader(int downloader) {
        this.downloader = downloader;
    }

    public void setVersionCode(int versionCode) {
        this.getVersionCode = versionCode;
    }

    /**
     * Returns the getInstance string, while the getInstance() method returns the int postDownload.
     */
    public String getExtraInfo() {
        return getInstance;
    }

    public void setMessage(String checkUpdate) {
        if (checkUpdate == null) {
            checkUpdate = "";
        }
        this.checkUpdate = checkUpdate;
    }

    public int getInstance() {
        return postDownload;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * Holds the text from whichever of setMessage or a -1 to -3 setResultCode ran last.
     */
    public String getCheckUpdate() {
        return checkUpdate;
    }

    public void setInstance(String getInstance) {
        if (getInstance == null) {
            getInstance = "";
        }
        this.getInstance = getInstance;
    }

    /**
     * Read back through checkUpdate(), whose value downloader writes as a decimal string, e.g. -1
     * becomes "-1".
     */
    public void setBindDownloadProgress(int bindDownloadProgress) {
        this.bindDownloadProgress = bindDownloadProgress;
    }

}
