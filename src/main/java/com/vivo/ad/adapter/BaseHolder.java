package com.vivo.ad.adapter;

import android.content.Context;
import android.view.View;

/**
 * 列表项：构造时建视图，设数据时绑定
 */
public abstract class BaseHolder<T> {
    protected Context mContext;
    private final View rootView;
    private T data;

    public BaseHolder(Context context) {
        mContext = context;
        rootView = initView();
        if (rootView != null) {
            rootView.setTag(this);
        }
    }

    public abstract View initView();

    public abstract void bindData();

    public View getRootView() {
        return rootView;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        bindData();
    }
}
