/*
 * Builds the rows of a dialog's list from an in-memory list of AdItem objects, creating views in
 * code rather than from layout resources. getItemViewType sorts each row into one of four types,
 * and getView uses that type to choose one of three row builders: a plain title row, a
 * title-plus-description row, or a row with an arrow for items that have sub-items. Each builder
 * reuses a recycled view through the ViewHolder kept in its tag. setItems and setSectionItems
 * replace the whole list and also switch the shared sectionMode flag. That flag forces every row
 * into the compact title layout.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.ViewIdUtil;

import java.util.ArrayList;

import textguard.runtime.core.decode.impl.StringDecoder;
import textguard.runtime.core.decode.impl.StringDecoder2;

/**
 * ListView adapter whose row layout depends on each item's content and on the mode chosen by the
 * last successful setItems or setSectionItems call.
 */
public class AdListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AdItem> items = new ArrayList<>();
    /**
     * True only after setSectionItems and false after setItems; getItemViewType and
     * createTitleView both read it, so it must change together with the list contents.
     */
    private boolean sectionMode = false;
    /**
     * Holds the child views of one row so a recycled row can be rebound without searching its view
     * tree; descView stays null in rows built by createTitleView.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView descView;
        public ImageView dividerView;
    }

    public AdListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 to 3), so ListView keeps a separate
        // recycle pool for each row type and never hands a row the wrong layout.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The mode is checked before the item's contents. For example, an item with sub-items is
        // type 3 in the top-level list but type 1 once setSectionItems is active. Otherwise
        // sub-items take priority over a description, and an item with neither is type 0.
        AdItem item = getItem(position);
        if (sectionMode) {
            return 1;
        }
        if (item.getSubItems() != null && item.getSubItems().size() > 0) {
            return 3;
        }
        if (!TextUtils.isEmpty(item.getDesc())) {
            return 2;
        }
        return 0;
    }

    @Override
    public AdItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Types 0 and 1 both fall through to createTitleView, which sets different padding
        // depending on sectionMode; keeping them as separate types stops a row padded for one mode
        // being recycled into the other.
        if (getItemViewType(position) == 3) {
            convertView = createSectionView(position, convertView);
        } else if(getItemViewType(position) == 2) {
            convertView = createSubtitleView(position, convertView);
        } else {
            convertView = createTitleView(position, convertView);
        }

        // Every builder stores a holder with a non-null dividerView, so this works for all row
        // types. The divider is hidden on the last row so it does not draw a line against the
        // dialog's rounded bottom edge.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if(position == getCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private View createSubtitleView(int position, View convertView) {
        ViewHolder holder;
        // A null convertView means a new row must be built. A non-null one comes from the same
        // type's recycle pool, so its tag is a ViewHolder with the matching layout.
        if (convertView == null) {
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setPadding(DensityUtil.dp2px(context, 20.33f), 0, DensityUtil.dp2px(context, 20.33f), 0);
            convertView = container;

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecoder.instance(new byte[]{}, 219)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtil.dp2px(context, 10.33f), 0, 0);
            container.addView(title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView desc = new TextView(context);
            desc.setTextColor(Color.parseColor(StringDecoder2.timer(new byte[]{}, 207)));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            desc.setSingleLine();
            desc.setEllipsize(TextUtils.TruncateAt.END);
            desc.setPadding(0, DensityUtil.dp2px(context, 2.33f), 0, DensityUtil.dp2px(context, 9.33f));
            container.addView(desc, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView line = new ImageView(context);
            line.setBackgroundColor(Color.parseColor(StringDecoder2.timer(new byte[]{}, 41)));
            container.addView(line, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.titleView = title;
            holder.descView = desc;
            holder.dividerView = line;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding happens on both the new-row and the recycled-row path, so every shown row
        // reflects the current item at this position.
        AdItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getDesc());
        return convertView;
    }

    /**
     * Row for an item whose sub-items open a nested list when clicked: a right-aligned arrow, a
     * title and description to its left, and a divider underneath.
     */
    private View createSectionView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            RelativeLayout container = new RelativeLayout(context);
            container.setPadding(DensityUtil.dp2px(context, 20.33f), 0, DensityUtil.dp2px(context, 20.33f), 0);
            convertView = container;

            ImageView arrow = new ImageView(context);
            arrow.setId(ViewIdUtil.generateViewId());
            arrow.setImageDrawable(DrawableUtil.getAssetDrawable(context, StringDecoder.instance(new byte[]{},
                    145)));
            RelativeLayout.LayoutParams arrowLP = new RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(context, 7.67f),
                    DensityUtil.dp2px(context, 13.27f)
            );
            // The arrow's margins set the row height. The divider is placed below the arrow, and
            // RelativeLayout counts the arrow's bottom margin, so the line sits about 25.67 +
            // 13.27 + 29.73 = 68.67dp from the top, whatever the text height.
            arrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowLP.topMargin = DensityUtil.dp2px(context, 25.67f);
            arrowLP.bottomMargin = DensityUtil.dp2px(context, 29.73f);
            arrowLP.leftMargin = DensityUtil.dp2px(context, 20.53f);
            container.addView(arrow, arrowLP);

            TextView title = new TextView(context);
            title.setId(ViewIdUtil.generateViewId());
            title.setTextColor(Color.parseColor(StringDecoder.instance(new byte[]{}, 249)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtil.dp2px(context, 14f), 0, 0);
            RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF the arrow keeps long titles from running under the arrow; together with
            // single-line END ellipsizing, they are cut off with an ellipsis before it.
            titleLP.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            container.addView(title, titleLP);

            TextView desc = new TextView(context);
            desc.setTextColor(Color.parseColor(StringDecoder.instance(new byte[]{}, 218)));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            desc.setSingleLine();
            desc.setEllipsize(TextUtils.TruncateAt.END);
            desc.setPadding(0, DensityUtil.dp2px(context, 2.33f), 0, DensityUtil.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams descLP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            descLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            descLP.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            descLP.addRule(RelativeLayout.BELOW, title.getId());
            container.addView(desc, descLP);

            ImageView line = new ImageView(context);
            line.setBackgroundColor(Color.parseColor(StringDecoder.instance(new byte[]{}, 239)));
            RelativeLayout.LayoutParams lineLP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(context, 0.5f));
            // Anchored to the arrow rather than the description, so the row's height comes from
            // the arrow block described above.
            lineLP.addRule(RelativeLayout.BELOW, arrow.getId());
            container.addView(line, lineLP);

            holder = new ViewHolder();
            holder.titleView = title;
            holder.descView = desc;
            holder.dividerView = line;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getDesc());
        return convertView;
    }

    /**
     * Single-line row used for types 0 and 1. It never sets holder.descView, so callers must not
     * touch that field on these rows.
     */
    private View createTitleView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setPadding(DensityUtil.dp2px(context, 20.33f), 0, DensityUtil.dp2px(context, 20.33f), 0);
            convertView = container;

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecoder.instance(new byte[]{}, 249)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);
            container.addView(title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView line = new ImageView(context);
            line.setBackgroundColor(Color.parseColor(StringDecoder2.timer(new byte[]{}, 254)));
            container.addView(line, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.titleView = title;
            holder.dividerView = line;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        // The padding is applied at bind time rather than at creation, because the same recycled
        // view can be shown in either mode; section rows get 14.33dp above and below, top-level
        // rows 19.33dp and 20.33dp.
        if (sectionMode) {
            holder.titleView.setPadding(0, DensityUtil.dp2px(context, 14.33f), 0, DensityUtil.dp2px(context, 14.33f));
        } else {
            holder.titleView.setPadding(0, DensityUtil.dp2px(context, 19.33f), 0, DensityUtil.dp2px(context, 20.33f));
        }
        return convertView;
    }

    /**
     * A null or empty list is ignored and keeps the previous contents and mode. Otherwise the
     * items are copied into the adapter's own list, so later changes to the caller's list do not
     * reach the adapter.
     */
    public void setItems(ArrayList<AdItem> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        this.sectionMode = false;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Same copy-and-notify steps as setItems, but turns on sectionMode first so every row of the
     * new list is laid out as a compact title row.
     */
    public void setSectionItems(ArrayList<AdItem> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        this.sectionMode = true;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


}
