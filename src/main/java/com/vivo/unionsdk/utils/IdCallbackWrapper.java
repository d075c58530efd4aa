package com.vivo.unionsdk.utils;

public class IdCallbackWrapper implements MiitHelper.IdsAvailableListener {
    private final MiitHelper.IdsAvailableListener listener;

    public IdCallbackWrapper(MiitHelper.IdsAvailableListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnIdsAvalid(MiitHelper.IdInfo ids) {
        DeviceIdUtils.setMiitIds(ids);
        if (listener != null) {
            listener.OnIdsAvalid(ids);
        }
    }
}
