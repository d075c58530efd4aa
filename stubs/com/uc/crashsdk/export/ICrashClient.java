// Stand-in for the crash SDK's callback interface com.uc.crashsdk.export.ICrashClient (shipped inside
// Umeng apm, whose native crash SDK cannot load here). The game implements it.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {

    void onLogGenerated(File crashLog, String logType);

    void onClientProcessLogGenerated(String processName, File crashLog, String logType);

    File onBeforeUploadLog(File crashLog);

    void onCrashRestarting(boolean isJava);

    void onAddCrashStats(String processName, int key, int count);

    String onGetCallbackInfo(String category, boolean isNativeCrash);
}
