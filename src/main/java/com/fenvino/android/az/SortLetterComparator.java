package com.fenvino.android.az;

import java.util.Comparator;

/**
 * Orders A–Z rows by section: "最近联系人" first, then the "互关好友" title, then the letters A to
 * Z, "#" last. Rows of one section keep their order.
 */
public class SortLetterComparator implements Comparator<SortItem<?>> {
    @Override
    public int compare(SortItem<?> a, SortItem<?> b) {
        int ra = rank(a.getSortLetters()), rb = rank(b.getSortLetters());
        if (ra != rb) return Integer.compare(ra, rb);
        return ra == 2 ? a.getSortLetters().compareTo(b.getSortLetters()) : 0;
    }

    private static int rank(String letters) {
        if ("最近联系人".equals(letters)) return 0;
        if ("互关好友".equals(letters)) return 1;
        if (letters == null || "#".equals(letters)) return 3;
        return 2;
    }
}
