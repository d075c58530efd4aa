package app.core.data.listener;

import app.core.data.model.OfflineSyncManager;
import app.core.data.model.StringDecoder;

public interface StringDecoderCallback {

    void apply(StringDecoder d, OfflineSyncManager o);

}
