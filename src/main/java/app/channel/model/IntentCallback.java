package app.channel.model;

import android.content.Intent;

public interface IntentCallback {
    void handle(Intent intent);
}
