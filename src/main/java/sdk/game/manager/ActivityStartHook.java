package sdk.game.manager;

public class ActivityStartHook {
    private final int type;
    private final Object[] args;

    public ActivityStartHook(int type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public int getType() {
        return type;
    }

    public Object[] getArgs() {
        return args;
    }
}
