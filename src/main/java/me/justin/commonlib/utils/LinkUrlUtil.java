package me.justin.commonlib.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds http(s) links in text, for example a video link pasted together with a share message.
 */
public class LinkUrlUtil {
    /**
     * An http or https link: scheme, host, then any run of characters allowed in a URL.
     */
    private static final Pattern URL = Pattern.compile(
            "https?://[A-Za-z0-9.-]+(:\\d+)?([/?#][-A-Za-z0-9._~:/?#\\[\\]@!$&'()*+,;=%]*)?");

    private LinkUrlUtil() {
    }

    /**
     * True when the whole text, ignoring surrounding blanks, is one link.
     */
    public static boolean isUrl(CharSequence text) {
        return text != null && URL.matcher(text.toString().trim()).matches();
    }

    /**
     * The first link in the text, or null when it holds none.
     */
    public static String getURL(CharSequence text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = URL.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }
}
