package ads.base;

public class AdEvent {
    public static final int MODE_PLAIN = 0;
}
