package sdk.core.state;

import org.greenrobot.eventbus.EventBus;

import sdk.game.manager.ActivityStartHook;

public class Clock {
    private static final Clock instance = new Clock();

    public static Clock getInstance() {
        return instance;
    }

    public void setClosing(boolean closing) {
        EventBus.getDefault().post(new ActivityStartHook(27, closing));
    }
}
