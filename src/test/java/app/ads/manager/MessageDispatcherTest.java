package app.ads.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Test
    public void messagesOnTheMainLooperReachTheListenersFromTheLastOne() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.sendEmptyMessage(7);
        shadowOf(Looper.getMainLooper()).idle();

        final List<String> seen = new ArrayList<>();
        dispatcher.listeners.add(new MessageDispatcher.Listener() {
            @Override
            public void onMessage(Message msg) {
                seen.add("first" + msg.what);
            }
        });
        dispatcher.listeners.add(new MessageDispatcher.Listener() {
            @Override
            public void onMessage(Message msg) {
                seen.add("last" + msg.what);
            }
        });
        dispatcher.sendEmptyMessage(8);
        shadowOf(Looper.getMainLooper()).idle();
        dispatcher.listeners.clear();

        assertEquals(Arrays.asList("last8", "first8"), seen);
    }
}
