package com.vivo.mobilead.nnative.viewcallback;

public interface S2View {
}
