package com.vivo.ad.model;

import java.io.Serializable;

/**
 * 应用权限：名称和说明，说明跟在第一个冒号之后
 */
public class Permission implements Serializable {
    private final String title;
    private final String describe;

    public Permission(String permission) {
        String text = permission == null ? "" : permission;
        int split = text.indexOf(':');
        title = split < 0 ? text : text.substring(0, split);
        describe = split < 0 ? "" : text.substring(split + 1);
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
