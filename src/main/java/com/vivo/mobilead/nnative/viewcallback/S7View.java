package com.vivo.mobilead.nnative.viewcallback;

public interface S7View {
}
