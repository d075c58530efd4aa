/*
 * Event listener that receives a status code, a type, a message and a map payload.
 */
package app.cache.storage.prefs.callbacks;

import java.util.HashMap;

public interface AppConfig {
    void onEvent(int status, String type, String msg, HashMap<String, Object> data);
}
