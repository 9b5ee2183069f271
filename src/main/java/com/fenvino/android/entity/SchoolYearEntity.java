/*
 * Holds one year choice: the grade string, the searchTime filter value, and a checked flag that
 * starts false and is set by callers to mark the selected entry.
 */
package com.fenvino.android.entity;

/**
 * A school year to filter by; an empty searchTime means all years.
 */
public class SchoolYearEntity {
    private String grade;
    private String searchTime;
    private boolean checked;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
