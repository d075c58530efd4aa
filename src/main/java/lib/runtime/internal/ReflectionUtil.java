package lib.runtime.internal;

public class ReflectionUtil {

    public static void verifyAccess(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void requireNonNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression);
        }
    }

    public static void logStep(Object value, String name) {
        verifyAccess(value, name);
    }

    public static void checkMember(Object value, String expression) {
        requireNonNull(value, expression);
    }

    public static boolean matches(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
