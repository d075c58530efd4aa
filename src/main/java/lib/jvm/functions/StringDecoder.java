package lib.jvm.functions;

public interface StringDecoder {
public abstract Object invoke(Object arg);
}
