/*
 * Builds and fills one list row that shows a permission's title above its description. initView
 * must run first, because it creates the two text views and the vertical layout that bindData
 * later writes into. bindData reads the item held by the base holder and leaves the row unchanged
 * when no item is set.
 */
package com.vivo.ad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

import core.common.util.text.codec.StringDecoder;
import core.common.util.text.codec.StringDecoder2;

public class PermissionHolder extends BaseHolder<Permission> {

    private TextView mTvTitle;//标题
    private TextView mTvDes;//描述
    private LinearLayout mItemView;//根布局LinearLayout


    public PermissionHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // Without a context no views are created, so bindData relies on this method having built
        // them.
        if (mContext == null) {
            return null;
        }
        //初始化标题
        mTvTitle = new TextView(mContext);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTvTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 107)));
        //初始化描述
        mTvDes = new TextView(mContext);
        mTvDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvDes.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 54)));
        //初始化根布局
        mItemView = new LinearLayout(mContext);
        mItemView.setOrientation(LinearLayout.VERTICAL);
        mItemView.addView(mTvTitle);
        mItemView.addView(mTvDes);
        //根布局设置padding
        int leftPadding = DensityUtils.dp2px(mContext, 20);
        int topPadding = DensityUtils.dp2px(mContext, 10);
        DensityUtils.dp2px(mContext, 38.33f);
        DensityUtils.dp2px(mContext, 23);
        mItemView.setPadding(leftPadding, topPadding, 0,0);

        return mItemView;
    }

    @Override
    public void bindData() {
        Permission data = getData();
        if (data != null) {
            mTvTitle.setText(data.getTitle());
            // A fixed decoded suffix is appended directly after the description text.
            mTvDes.setText(data.getDescribe() + StringDecoder.decode(new byte[]{}, 224));
        }
    }
}
