package lib.jvm.functions;

public interface ActivityStartHook {
public abstract Object handle(Object first, Object second, Object third);
}
