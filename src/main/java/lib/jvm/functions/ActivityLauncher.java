package lib.jvm.functions;

public interface ActivityLauncher {
public abstract Object invoke(Object first, Object second);
}
