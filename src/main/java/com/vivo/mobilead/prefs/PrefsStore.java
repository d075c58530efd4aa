/*
 * Opens one SharedPreferences file for a lazily created singleton and writes strings to it
 * synchronously. If the ad manager has no context when the instance is first built, prefs stays
 * null and every method returns without effect.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager;

import shield.text.runtime.codec.impl.StringCipher;

public class PrefsStore {
  private static volatile PrefsStore instance;
  private SharedPreferences prefs;

  private PrefsStore() {
    if (AdManager.getInstance().getContext() != null) {
      this.prefs = AdManager.getInstance().getContext().getSharedPreferences(StringCipher.decode(new byte[] {}, 154), Context.MODE_PRIVATE);
    }

  }

  public static PrefsStore getInstance() {
    if (instance == null) {
      synchronized (PrefsStore.class) {
        // The second check under the lock, with the volatile field, stops two threads each
        // building an instance.
        if (instance == null) {
          instance = new PrefsStore();
        }
      }
    }
    return instance;
  }

  public void putString(String key, String value) {
    if (prefs == null) {
      return;
    }
    // commit writes on the calling thread before returning.
    prefs.edit().putString(key, value).commit();
  }

  // Resets the stored value when one is present.
  public void clear() {
    if (prefs == null) {
      return;
    }
    String v = prefs.getString(StringCipher.decode(new byte[] {}, 55), "");
    if (!TextUtils.isEmpty(v)) {
      prefs.edit().putString(StringCipher.decode(new byte[] {}, 91), "").commit();
    }
  }
}
