/*
 * Permission names that checkManifest requires the host manifest to request.
 */
package com.vivo.mobilead.util.check;

public class RequiredPermissions {
    public static final String[] PERMISSIONS = {
    };
}
