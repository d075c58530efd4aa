package lib.jvm.functions;

public interface StringDecoder3 {
public abstract Object get();
}
