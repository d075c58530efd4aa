package com.vivo.unionsdk.utils;

public class IdCallbackImpl implements MiitHelper.IdsAvailableListener {
    @Override
    public void OnIdsAvalid(MiitHelper.IdInfo ids) {
        DeviceIdUtils.setMiitIds(ids);
    }
}
