package app.channel.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.unity.androidnotifications.UnityNotificationManager;

import java.util.ArrayList;
import java.util.List;

public class ChannelHelper extends UnityNotificationManager {

    public static ChannelInfo findChannel(Context ctxt, final String channelId) {
        List<ChannelInfo> channelInfos = new ArrayList<>();
        NotificationManager nm = UnityNotificationManager.getNotificationManager(ctxt);
        List<NotificationChannel> channels = nm.getNotificationChannels();

        for (final NotificationChannel channel : channels)
            if (channel.getId().equals(channelId)) {
                return fromChannel(channel);
            }

        return null;
    }

    public static ChannelInfo fromChannel(final NotificationChannel channel) {
        ChannelInfo info = new ChannelInfo();

        channel.getId();
        channel.getName().toString();
        info.importance = channel.getImportance();
        channel.getDescription();
        channel.shouldShowLights();
        channel.shouldVibrate();
        channel.canBypassDnd();
        channel.canShowBadge();

        info.vibrationPattern = channel.getVibrationPattern();
        info.lockscreenVisibility = channel.getLockscreenVisibility();

        return info;
    }
}
