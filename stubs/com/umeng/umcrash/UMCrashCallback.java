// Stand-in for Umeng apm's com.umeng.umcrash.UMCrashCallback (apm carries a native crash SDK that
// cannot load here): the app's hook that adds its own text to a crash report.
package com.umeng.umcrash;

public interface UMCrashCallback {

    String onCallback();
}
