package app.sdk.common.util.support;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HtmlLoader {
    public static int mode;

    public static List<String> parse(Context context, String baseUrl, String html) {
        List<String> pages = new ArrayList<>();
        if (!TextUtils.isEmpty(html)) {
            pages.add(baseUrl + html);
        }
        return pages;
    }

    public static int getMode() {
        return mode;
    }
}
