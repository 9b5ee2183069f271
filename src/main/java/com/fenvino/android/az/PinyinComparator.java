package com.fenvino.android.az;

import java.util.Comparator;

/** Orders A–Z rows by their letter, "#" (names that start with no letter) last. */
public class PinyinComparator implements Comparator<SortItem<?>> {
    @Override
    public int compare(SortItem<?> a, SortItem<?> b) {
        String la = a.getSortLetters(), lb = b.getSortLetters();
        boolean oa = la == null || !la.matches("[A-Z]"), ob = lb == null || !lb.matches("[A-Z]");
        if (oa || ob) return Boolean.compare(oa, ob);
        return la.compareTo(lb);
    }
}
