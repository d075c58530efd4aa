package app.debug;

import android.content.Context;

import com.zicexh.AdIdHelper;

import app.toast.ToastUtil;

public class ToastHelper {

    public static void show(Context context) {
        ToastUtil.showToast(context, AdIdHelper.getHashedId());
    }
}
