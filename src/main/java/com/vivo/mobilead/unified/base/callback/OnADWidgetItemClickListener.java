package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.Analysis;

public interface OnADWidgetItemClickListener {
    void onClick(View view, Analysis analysis);
}
