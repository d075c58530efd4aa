package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

public interface PayCommandListener {
    void onPayInfo(VivoPayInfo payInfo);
}
