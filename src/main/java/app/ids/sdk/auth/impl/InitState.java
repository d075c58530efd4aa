/*
 * Static flags shared between OuidApi's init and its getters.
 */
package app.ids.sdk.auth.impl;

public class InitState {
    public static boolean initialized;
    public static boolean showDialog;
}
