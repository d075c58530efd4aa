package com.vivo.mobilead.nnative.viewcallback;

public interface S9View {
}
