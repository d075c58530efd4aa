package com.vivo.advv.vaf.virtualview.core;

/**
 * 动态模板的根容器
 */
public interface IContainer {
    void destroy();
}
