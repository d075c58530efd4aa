package lib.jvm.functions;

public interface ActionSheetDialog {
public abstract Object invoke(Object first, Object second, Object third, Object fourth);
}
