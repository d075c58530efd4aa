package com.vivo.mobilead.util.exceptionself;

/**
 * 自检功能的所需权限
 * permission need to be registered
 */
public class PermissionsGroup {
    /**
     * the permissions should be checked
     */
    public static final String[] persionGroups = {};
}
