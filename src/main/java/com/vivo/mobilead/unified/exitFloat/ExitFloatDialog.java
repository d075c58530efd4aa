/*
 * Shows a list of ad items in a dialog over an activity, and sends clicks, exposure and closing to
 * reporting and to a listener. The constructor sets up a transparent window with no title and
 * creates the view. render must be called before show: it stores the items, the listener and the
 * ready time, and wires every view callback. Clicking an item registers an app-store notification
 * callback, opens the item through JumpUtil and reports the click. Exposure of the grid reports a
 * show, with the screen bounds of each item built by getMsgAndReportThird. Dismissing passes every
 * item to part2Global.
 */
package com.vivo.mobilead.unified.exitFloat;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.exitfloat.ExitFloatView;
import com.vivo.mobilead.util.JsonUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.StringDecoder3.StringDecoder3.StringDecoder2;

/**
 * Dialog owned by the given activity; its exit actions can finish that activity.
 */
public class ExitFloatDialog extends Dialog {
    /**
     * Activity that owns the dialog; it receives the jumps and is finished by exit or the back
     * key.
     */
    private Activity mActivity;
    private ExitFloatView mExitFloatView;
    private UnifiedVivoExitAdListener mAdListener;
    /**
     * Items last passed to render; click positions and grid child indexes index into this list.
     */
    private List<ADItemData> mAdItemDatas;
    /**
     * Passed through unchanged as the last argument of reportAdShow.
     */
    private long mReadyTime;

    public ExitFloatDialog(@NonNull Activity context) {
        super(context);
        this.mActivity = context;
        // A touch outside the window cancels the dialog, which dismisses it and so runs the
        // part2Global loop.
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        setOwnerActivity(mActivity);
        if (window != null) {
            // A fully transparent background, so only ExitFloatView's own drawing is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, Color.TRANSPARENT);
        // This must run before setContentView, which render calls later, so the request stays in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mExitFloatView = new ExitFloatView(context);
    }

    @Override
    public void show() {
        // Any exception from super.show() is swallowed, including Android's window-token error
        // when the owner activity is gone, so show can fail without any sign.
        try {
            super.show();
        }catch (Exception e){
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // This runs only after super.dismiss() succeeds; each stored item is passed to
            // part2Global, so items registered on click are handed back when the dialog closes.
            if (mAdItemDatas != null && mAdItemDatas.size() > 0) {
                for (ADItemData item : mAdItemDatas) {
                    PartAppStoreNofityHandler.part2Global(item);
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Stores the state that the callbacks below read, renders the items and sets the view as
     * content; calling it again replaces the listeners and the stored list.
     */
    public void render(final List<ADItemData> adItemDatas, UnifiedVivoExitAdListener adListener, long readyTime) {
        mAdListener = adListener;
        mAdItemDatas = adItemDatas;
        this.mReadyTime = readyTime;
        mExitFloatView.render(adItemDatas);
        setContentView(mExitFloatView);
        mExitFloatView.setOnExitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The exit button dismisses the dialog before finishing the activity, and does
                // nothing if the activity is already finishing.
                if (mActivity != null && !mActivity.isFinishing()) {
                    dismiss();
                    mActivity.finish();
                }
            }
        });
        mExitFloatView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back button only closes the dialog; the activity keeps running.
                if (mActivity != null && !mActivity.isFinishing()) {
                    dismiss();
                }
            }
        });
        mExitFloatView.setOnADWidgetItemClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, final Analysis analysis) {
                // analysis.position is the 0-based index of the clicked item in the list.
                if (adItemDatas != null && analysis != null && adItemDatas.size() >= analysis.position) {

                    ADItemData item = mAdItemDatas.get(analysis.position);

                    if (item == null) {
                        return;
                    }

                    // The callback is registered before dealClick, so an app-store notification
                    // from the jump can be routed to handlerJump with this item and activity.
                    PartAppStoreNofityHandler.register(item, new ExtraAppStoreNotifyCallback(item));

                    analysis.setAutoDownload(false).setAdType(StringDecoder2.decode(new byte[]{},90)).setInterfaceVersion(0).setRenderType(4);
                    // dealClick's int result is stored as the click response before the click
                    // report, so the report carries it.
                    int token = JumpUtil.dealClick(mActivity, item, analysis);
                    analysis.setClickResponse(token);
                    ReportUtil.reportAdClick(item, analysis);
                    // The click report gives the touch coordinates, and -999 fills the four bound
                    // slots, which only show events set.
                    ReportUtil.reportAdThirdPartyEvent(item, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY, analysis.x, analysis.y, -999, -999, -999, -999, "", analysis.triggerAction);
                    // The listener is called on the UI thread, with a 1-based position: the first
                    // item reports 1.
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (null != mAdListener) {
                                mAdListener.onAdClick(analysis.position + 1);
                            }
                        }
                    });
                }
            }
        });
        mExitFloatView.setExposureListener(new ExitFloatView.ExposureListener() {

            @Override
            public void onExposure(GridView gridView) {

                // The show report carries the JSON array of the items laid out in the grid;
                // building it also sends one third-party show event per item.
                ReportUtil.reportAdShow(getMsgAndReportThird(gridView, mAdItemDatas), StringDecoder.decode(new byte[]{},118), 0, ParserField.MediaSource.VIVO.intValue(), 4, 43, mReadyTime);
                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (null != mAdListener) {
                            mAdListener.onAdShow();
                        }
                    }
                });

                AppStoreBroadcast.send();
            }
        });

        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only the first key-down of the back key finishes the activity, so holding the
                // key does not repeat it. Returning false lets the dialog's own back handling
                // cancel it as well.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                    if(mActivity != null){
                        mActivity.finish();
                    }
                }
                return false;
            }
        });
    }

    /**
     * 监控gridview子view的曝光,获取曝光上报的聚合第三方上报数据
     */
    private String getMsgAndReportThird(GridView gridView, List<ADItemData> adItemDatas) {

        // With a null or empty list, the result is "" and no third-party show is sent.
        String jsonStr = "";
        if (adItemDatas == null || adItemDatas.isEmpty()) {
            return jsonStr;
        }

        // Only children laid out now are counted, so with 6 items and 4 visible children, only
        // items 0 to 3 are reported.
        int count = gridView.getChildCount();
        //第三方参数
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < count; i++) {
            if (i < adItemDatas.size()) {
                ADItemData data = adItemDatas.get(i);
                View cur = gridView.getChildAt(i);
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(data.getToken())) {
                    JsonUtil.put(jsonObject, StringDecoder2.decode(new byte[]{},109), data.getToken());
                }

                if (!TextUtils.isEmpty(data.getAdId())) {
                    JsonUtil.put(jsonObject, StringDecoder2.decode(new byte[]{},229), data.getAdId());
                }

                // dspId is always turned into a string, so this field is always written.
                if (!TextUtils.isEmpty(data.getDspId() + "")) {
                    JsonUtil.put(jsonObject, StringDecoder2.decode(new byte[]{},148), data.getDspId() + "");
                }

                AdMaterial adMaterial = data.getAdMaterial();
                Video video = data.getVideo();
                String materialId = "";
                if (adMaterial != null) {
                    materialId = adMaterial.getUuid();
                }
                // When an item has both, the video id wins over the material uuid.
                if (video != null) {
                    materialId = video.getVideoId();
                }
                if (!TextUtils.isEmpty(materialId)) {
                    JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{},242), materialId);
                }

                int left = 0;
                int top = 0;
                int right = 0;
                int bottom = 0;

                // Without a child view, the bounds stay 0 and are left out of the JSON, but the
                // zeros still go to the third-party event.
                if (cur != null) {
                    Rect rect = getBounds(cur);
                    left = rect.left;
                    top = rect.top;
                    right = rect.right;
                    bottom = rect.bottom;
                    JsonUtil.put(jsonObject, StringDecoder2.decode(new byte[]{},236), left + "");
                    JsonUtil.put(jsonObject, StringDecoder2.decode(new byte[]{},238), top + "");
                    JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{},158), right + "");
                    JsonUtil.put(jsonObject, StringDecoder2.decode(new byte[]{},50), bottom + "");
                }

                // This is sent for each counted item, even when its JSON object ends up empty.
                ReportUtil.reportAdThirdPartyEvent(data, Constants.AdEventType.SHOW, -999, -999, -999, -999, left, top, right, bottom, "", null);

                // Empty objects are left out, so the array can be shorter than the child count.
                if (jsonObject.length() > 0) {
                    jsonArray.put(jsonObject);
                }
            }
        }

        // If serializing fails, the result stays "".
        try {
            jsonStr = jsonArray.toString();
        }catch (Exception e){
        }

        return jsonStr;
    }

    //获取view在屏幕中的上下左右
    private Rect getBounds(View view) {
        // Screen position plus size: a child at (100, 400) that is 200x300 gives Rect(100, 400,
        // 300, 700).
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        Rect rect = new Rect(left, top, right, bottom);
        return rect;
    }


    /**
     * Holds the clicked item, so an app-store notification jumps for that item in the dialog's
     * activity.
     */
    public class ExtraAppStoreNotifyCallback implements AppStoreNotifyCallback{

        private ADItemData adItemData;

        public ExtraAppStoreNotifyCallback(ADItemData adItemData) {
            this.adItemData = adItemData;
        }

        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData appStoreNotifyData) {
            PartAppStoreNofityHandler.handlerJump(appStoreNotifyData, adItemData, ExitFloatDialog.this.mActivity);

        }
    }

}
