package com.vivo.mobilead.net;

public interface DataLoadListener<T> {
    void onDataLoadSucceeded(T response);

    void onDataLoadFailed(DataLoadError error);
}
