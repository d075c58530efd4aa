/*
 * A main-thread Handler singleton that passes each received Message to registered listeners. The
 * single instance is created when the holder class is first used, and it is bound to the main
 * looper, so handleMessage and every listener callback run on the UI thread. Listeners sit in a
 * public Vector, and notifyListeners iterates over a snapshot array, so additions or removals
 * during dispatch don't affect the current pass.
 */
package app.ads.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.common.util.text.codec.StringDecoder;

public class MessageDispatcher extends Handler {

    public static final String TAG = MessageDispatcher.class.getSimpleName();

    private MessageDispatcher() {
        super(Looper.getMainLooper());
        Log.e(TAG, StringDecoder.decode(new byte[]{}, 87));
    }

    public static MessageDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no listeners the message is dropped and only logged.
        if (getListenerCount() > 0) {
            notifyListeners(msg);
        } else {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 232));
        }
    }

    // Holds the single dispatcher instance.
    public static class InstanceHolder {
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }

    // Notifies listeners from the last one to the first.
    public final void notifyListeners(Message msg) {
        Object[] xs = listeners.toArray();
        for (int i = xs.length - 1; i >= 0; i--) {
            ((Listener) xs[i]).onMessage(msg);
        }
    }

    public interface Listener {
        void onMessage(Message msg);
    }

    public Vector<Listener> listeners = new Vector<>();
}
