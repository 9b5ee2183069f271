package com.fenvino.android.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * System emoji (characters outside the basic plane, stored as surrogate pairs) travel as text
 * escapes "\\uXXXX\\uXXXX": {@link #emojiConvertToUtf} writes them before sending,
 * {@link #emojiRecovery} turns them back into the characters for display. Other text is left as
 * it is.
 */
public class EmojiUtils2 {
    private static final Pattern ESCAPED = Pattern.compile("\\\\u([dD][89abAB][0-9a-fA-F]{2})\\\\u([dD][c-fC-F][0-9a-fA-F]{2})");

    public static String emojiConvertToUtf(String text) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isHighSurrogate(c) && i + 1 < text.length() && Character.isLowSurrogate(text.charAt(i + 1))) {
                sb.append(String.format("\\u%04x\\u%04x", (int) c, (int) text.charAt(++i)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String emojiRecovery(String text) {
        if (text == null) return null;
        Matcher m = ESCAPED.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            char high = (char) Integer.parseInt(m.group(1), 16);
            char low = (char) Integer.parseInt(m.group(2), 16);
            m.appendReplacement(sb, Matcher.quoteReplacement(new String(new char[]{high, low})));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
