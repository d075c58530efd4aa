package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.pelrirel.PelriRelActivity;

import java.lang.ref.WeakReference;

import app.text.strings.codec.impl.StringCipher;
import app.text.strings.codec.impl.StringDecoder;

/**
 * Keeps a boolean flag in shared preferences and opens PelriRelActivity while it is unset.
 */
public class PrivacyPrefs {

    public WeakReference<Context> contextRef;
    public static PrivacyPrefs instance = null;
    public ConsentListener listener;


    public static PrivacyPrefs getInstance(Context context)
    {
        if (instance == null)
            instance = new PrivacyPrefs(context);
        return instance;
    }

    public PrivacyPrefs(Context context)
    {
        contextRef = new WeakReference<Context>(context.getApplicationContext());
    }

    public void clearConsent()
    {
        if (contextRef.get() != null)
        {
            SharedPreferences prefs = contextRef.get().getSharedPreferences(StringDecoder.decode(new byte[]{}, 208), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(StringCipher.decode(new byte[]{}, 49), false);
            edit.commit();
        }
    }

    public void grantConsent()
    {
        if (contextRef.get() != null)
        {
            SharedPreferences prefs = contextRef.get().getSharedPreferences(StringDecoder.decode(new byte[]{}, 149), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(StringCipher.decode(new byte[]{}, 30), true);
            edit.commit();
        }
    }


    public boolean hasConsent()
    {
        if (contextRef.get() != null)
        {
            SharedPreferences prefs = contextRef.get().getSharedPreferences(StringDecoder.decode(new byte[]{}, 25), Context.MODE_PRIVATE);
            return prefs.getBoolean(StringDecoder.decode(new byte[]{}, 22), false);
        }
        return false;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float fpixels = metrics.density * dp;
        int pixels = (int) (fpixels + 0.5f);
        return pixels;
    }

    public static void requestConsent(final Activity ctxt, int bodyResId, final ConsentListener callback)
    {
        if (!PrivacyPrefs.getInstance(ctxt).hasConsent())
        {
            PrivacyPrefs.getInstance(ctxt).listener = callback;
            Intent intent = new Intent(ctxt, PelriRelActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 10), bodyResId);
            ctxt.startActivity(intent);
        }
        else
            callback.onAccept();
    }

}
