package com.vivo.mobilead.unified.base.view.exitfloat;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出浮层：应用宫格加“退出”和“返回”两个按钮
 */
public class ExitFloatView extends LinearLayout {

    public interface ExposureListener {
        void onExposure(GridView gridView);
    }

    private final GridView gridView;
    private final TextView exitView;
    private final TextView backView;
    private final List<ADItemData> adItemDatas = new ArrayList<>();
    private OnADWidgetItemClickListener itemClickListener;
    private ExposureListener exposureListener;
    private boolean exposed;

    public ExitFloatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DensityUtils.dip2px(context, 16);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dip2px(context, 12));
        setBackground(background);

        gridView = new GridView(context);
        boolean portrait = DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
        gridView.setNumColumns(portrait ? 3 : 4);
        gridView.setVerticalSpacing(DensityUtils.dip2px(context, 12));
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adItemDatas.size();
            }

            @Override
            public Object getItem(int position) {
                return adItemDatas.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ExitFloatItemView itemView = new ExitFloatItemView(getContext(), position);
                itemView.render(adItemDatas.get(position));
                itemView.setOnADWidgetItemClickListener(itemClickListener);
                return itemView;
            }
        });
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        exitView = createButton(context, "Exit");
        backView = createButton(context, "Back");
        buttons.addView(exitView, new LayoutParams(0, DensityUtils.dip2px(context, 40), 1));
        buttons.addView(backView, new LayoutParams(0, DensityUtils.dip2px(context, 40), 1));
        LayoutParams buttonsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = padding;
        addView(buttons, buttonsParams);

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!exposed && isShown() && gridView.getChildCount() > 0 && exposureListener != null) {
                    exposed = true;
                    exposureListener.onExposure(gridView);
                }
                return true;
            }
        });
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        button.setTextColor(Color.DKGRAY);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public void render(List<ADItemData> datas) {
        adItemDatas.clear();
        if (datas != null) {
            adItemDatas.addAll(datas);
        }
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    public void setOnExitClickListener(OnClickListener listener) {
        exitView.setOnClickListener(listener);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setOnADWidgetItemClickListener(OnADWidgetItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setExposureListener(ExposureListener listener) {
        exposureListener = listener;
    }
}
