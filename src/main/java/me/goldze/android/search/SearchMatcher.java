package me.goldze.android.search;

import java.util.Locale;

/**
 * Decides whether a list entry matches a search key: by its name (value), or by its fuzzy key,
 * the name's pinyin; letters match without regard to case or spaces, and the initials of a
 * pinyin written in separate syllables match too.
 */
public class SearchMatcher {

    public boolean accept(String key, String value, String fuzzyKey) {
        if (key == null) return true;
        String k = normalize(key);
        if (k.isEmpty()) return true;
        if (value != null && normalize(value).contains(k)) return true;
        if (fuzzyKey == null) return false;
        if (normalize(fuzzyKey).contains(k)) return true;
        return initials(fuzzyKey).contains(k);
    }

    private static String normalize(String s) {
        return s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    private static String initials(String pinyin) {
        StringBuilder sb = new StringBuilder();
        for (String part : pinyin.trim().split("[\\s,]+")) {
            if (!part.isEmpty()) sb.append(Character.toLowerCase(part.charAt(0)));
        }
        return sb.toString();
    }
}
