package com.vivo.mobilead.videoproxy;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);

    void onSourceInfo(SourceInfo sourceInfo);
}
