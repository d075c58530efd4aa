package ad.manager;

public final class ActivityLauncher extends StringDecoder3 {
}
