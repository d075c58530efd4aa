/*
 * Shows a rounded, centered or offset list dialog of feedback options taken from an AdItem2, using
 * AdListAdapter for the rows. When a top-level option with sub-items is clicked, a header with a
 * back button is inserted above the list and the adapter switches to the sub-items. The back
 * button or a new show() removes the header and restores the top-level list. Choosing an option
 * without sub-items dismisses the dialog, shows a toast, notifies the callback, reports the choice
 * and marks the AdItem2 as reported. After that, show() only shows the toast. Builder is the
 * intended entry point: it builds, configures and shows a dialog in one call.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.ViewIdUtil;

import java.util.ArrayList;

import textguard.runtime.core.decode.impl.StringDecoder;
import textguard.runtime.core.decode.impl.StringDecoder2;

/**
 * Its views are built once in the constructor through initWindow; setData must run before show(),
 * because show() reads adInfo.
 */
public class AdListDialog extends Dialog {
    private Context context;
    private AdItem2 adInfo;
    private String sourceTag;
    private ListView listView;
    private AdListAdapter adapter;
    /**
     * Root container holding the list and, while a sub-list is shown, the header at index 0;
     * refreshList relies on its child count to tell which state it is in.
     */
    private ContentLayout contentLayout;
    private ItemSelectListener callback;
    private TextView titleView;
    /**
     * Created lazily on the first sub-list and reused after that; it also fills in titleView.
     */
    private View headerView;

    @Override
    public void show() {
        // The cast to Activity in showToast and the isFinishing check depend on context being an
        // Activity, so any other context quietly skips showing.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (adInfo == null || adInfo.getItems() == null || adInfo.getItems().size() == 0) {
            return; // 没有可选项时不展示
        }
        // Once a choice has been reported, a repeat call shows only the toast and never the list
        // again.
        if (adInfo.getReportState() != null && adInfo.getReportState().isReported()) {
            showToast();
            return; // 已反馈过，只提示不再展示
        }
        // Resets to the top-level list before showing, so a dialog shown again does not open on a
        // leftover sub-list.
        refreshList();
        super.show();
    }

    private void showToast() {
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            // Shown both when the dialog is refused because a choice was already reported and
            // right after a choice in selectItem; the message text comes from
            // StringDecoder2.timer.
            Toast toast = Toast.makeText(context, StringDecoder2.timer(new byte[]{}, 31), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void refreshList() {
        // A child count of 2 means the header sits above the list, so only then is it removed; the
        // list itself is always the remaining child.
        if (headerView != null) {
            /**
             * 移除头部
             */
            if (contentLayout.getChildCount() == 2) {
                contentLayout.removeView(headerView);
            }
        }
        // setItems also turns off the adapter's sectionMode; an empty item list is ignored and
        // leaves the current rows in place.
        adapter.setItems(adInfo.getItems());
    }

    private void initWindow(int gravity, float y) {
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//下面设置属性
        setCanceledOnTouchOutside(true);
        final Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            // The y offset is given in dp and converted to pixels; it moves the window away from
            // the edge chosen by gravity, and show3 passes 0.
            lp.y = DensityUtil.dp2px(context, y);
            win.setGravity(gravity);
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable1.setColor(Color.WHITE);
        gradientDrawable1.setCornerRadius(DensityUtil.dp2px(context, 10));

        // The second argument is 249dp converted to pixels.
        contentLayout = new ContentLayout(context, DensityUtil.dp2px(context, 249));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(gradientDrawable1);
        adapter = new AdListAdapter(context);
        listView = new ListView(context);
        // The same white, 10dp-rounded drawable backs both the container and the list, so the
        // list's corners match the dialog's.
        listView.setBackground(gradientDrawable1);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long
                    id) {
                // Clicking an item with sub-items opens the nested list under a header using the
                // item's title; any other item counts as the final choice.
                AdItem item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (item.getSubItems() != null && item.getSubItems().size() != 0) {
                    // 带子选项的列表item
                    addSectionHeader(item.getTitle(), item.getSubItems());
                } else {
                    // 直接点击listview item
                    selectItem(item);
                }
            }
        });
        contentLayout.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Fixes the dialog width at 320dp while letting the height follow the content.
        setContentView(contentLayout, new ViewGroup.LayoutParams(DensityUtil.dp2px(this.context, 320),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void selectItem(AdItem item) {
        // The dialog closes before the listener and the report run, so the callback cannot see it
        // still on screen.
        dismiss();
        showToast();
        if (callback != null) {
            callback.onItemSelected(item.getId());
        }
        AdReporter.reportFeedback(adInfo, item.getId(), sourceTag);
        // Setting this flag is what makes later show() calls on any dialog built with the same
        // AdItem2 show only the toast.
        if (adInfo.getReportState() != null) {
            adInfo.getReportState().setReported(true);//已经报过弹窗
        }
    }

    private void addSectionHeader(String desc, ArrayList<AdItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        // titleView exists only after createHeaderView has run, so this creation must come before
        // the setText call below.
        if (headerView == null) {
            headerView = createHeaderView();
        }
        titleView.setText(desc);
        // Index 0 puts the header above the list; the resulting two children are what refreshList
        // checks for.
        contentLayout.addView(headerView, 0, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        // Switches every row to the compact section layout; the click handler keeps working
        // because it reads items from the same adapter.
        adapter.setSectionItems(items);
    }

    private View createHeaderView() {
        RelativeLayout headerView = new RelativeLayout(context);
        // Right padding of 20.33dp mirrors the horizontal padding of the list rows, and the back
        // area below adds the same value on the left.
        headerView.setPadding(0, 0, DensityUtil.dp2px(context, 20.33f), 0);

        int padding = DensityUtil.dip2px(context, 10);
        RelativeLayout backLayout = new RelativeLayout(context);
        backLayout.setId(ViewIdUtil.generateViewId());
        backLayout.setPadding(DensityUtil.dp2px(context, 20.33f), padding, padding, padding);

        ImageView backImg = new ImageView(context);
        backImg.setImageDrawable(DrawableUtil.getAssetDrawable(context, StringDecoder2.timer(new byte[]{},
                249)));
        RelativeLayout.LayoutParams backImgLP = new RelativeLayout.LayoutParams(DensityUtil.dp2px(context,
                7.67f),
                DensityUtil.dp2px(context, 13.27f));
        backLayout.addView(backImg, backImgLP);

        RelativeLayout.LayoutParams backLayoutLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        backLayoutLP.addRule(RelativeLayout.ALIGN_LEFT);
        backLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL);
        headerView.addView(backLayout, backLayoutLP);
        // The whole padded back area, not just the small arrow image, responds to taps, and a tap
        // returns to the top-level list without closing the dialog.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList();
            }
        });

        titleView = new TextView(context);
        titleView.setId(ViewIdUtil.generateViewId());
        titleView.setTextColor(Color.parseColor(StringDecoder.instance(new byte[]{}, 65)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtil.dp2px(context, 5), DensityUtil.dp2px(context, 15.33f),
                DensityUtil.dp2px(context, 5),
                DensityUtil.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams titleViewLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Spanning from the right of the back area to the parent's right edge, minus a 17.67dp
        // margin, centers the title in the space left over.
        titleViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleViewLP.addRule(RelativeLayout.RIGHT_OF, backLayout.getId());
        titleViewLP.rightMargin = DensityUtil.dip2px(context, 17.67F);
        headerView.addView(titleView, titleViewLP);

        ImageView line = new ImageView(context);
        line.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder.instance(new byte[]{}, 105))));
        RelativeLayout.LayoutParams lineLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, 0.5f));
        // The divider is anchored under the title and indented 20.33dp to line up with the row
        // content.
        lineLP.addRule(RelativeLayout.BELOW, titleView.getId());
        lineLP.leftMargin = DensityUtil.dp2px(context, 20.33f);
        headerView.addView(line, lineLP);
        return headerView;
    }

    /**
     * Stored only; the items are read later by show() and refreshList, so this must be called
     * before show().
     */
    public void setData(AdItem2 info, String tag) {
        this.adInfo = info;
        this.sourceTag = tag;
    }

    public void setCallback(ItemSelectListener callback) {
        this.callback = callback;
    }

    /**
     * Builds the whole window and view tree right away, so the adapter and contentLayout are ready
     * before setData or show.
     */
    public AdListDialog(@NonNull Context context, int gravity, float y) {
        super(context);
        this.context = context;
        initWindow(gravity, y);
    }

    /**
     * Collects settings and applies them to a new AdListDialog on each showDialog call; a Builder
     * can therefore show several separate dialogs.
     */
    public static class Builder {
        private Context context;
        private AdItem2 adInfo;
        private String sourceTag;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private ItemSelectListener callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdInfo(AdItem2 adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public Builder setSourceTag(String sourceTag) {
            this.sourceTag = sourceTag;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setCallback(ItemSelectListener callback) {
            this.callback = callback;
            return this;
        }

        public void show3() {
            showDialog(Gravity.CENTER, 0);
        }

        /**
         * Each call makes a new dialog; the listeners are passed to it wrapped in
         * DismissListenerWrapper and ShowListenerWrapper instead of being set directly.
         */
        public void showDialog(int gravity, float y) {
            AdListDialog dialog = new AdListDialog(context, gravity, y);
            dialog.setData(adInfo, sourceTag);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setCallback(callback);
            dialog.show();
        }
    }

    public interface ItemSelectListener {
        /**
         * Called from selectItem with the chosen item's id, not its description, after the dialog
         * has been dismissed.
         */
        void onItemSelected(String desc);
    }
}
