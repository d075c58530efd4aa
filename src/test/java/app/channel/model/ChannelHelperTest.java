package app.channel.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelHelperTest {

    @Test
    public void findsTheChannelByIdAndCopiesItsSettings() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("news", "News", NotificationManager.IMPORTANCE_LOW));
        NotificationChannel rewards = new NotificationChannel("rewards", "Rewards", NotificationManager.IMPORTANCE_HIGH);
        rewards.setVibrationPattern(new long[]{0, 200, 100});
        rewards.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        nm.createNotificationChannel(rewards);

        ChannelInfo info = ChannelHelper.findChannel(context, "rewards");

        assertEquals(NotificationManager.IMPORTANCE_HIGH, info.importance);
        assertEquals(Notification.VISIBILITY_SECRET, info.lockscreenVisibility);
        assertArrayEquals(new long[]{0, 200, 100}, info.vibrationPattern);
        assertNull(ChannelHelper.findChannel(context, "missing"));
    }
}
