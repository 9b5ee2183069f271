package com.fenvino.android.az;

/**
 * One row of an A–Z list: its value and the section it sorts under (a letter, "#", or a named
 * section such as "最近联系人"). itemType 1 marks a section title row.
 */
public class SortItem<T> {
    public int itemType = 0;
    private T value;
    private String sortLetters;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
