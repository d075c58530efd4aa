package app.sdk.common.util.support;

public class ContentConverter {

    public static String convert(String content) {
        return content;
    }
}
