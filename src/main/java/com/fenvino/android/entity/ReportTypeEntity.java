/*
 * Holds report reasons in two levels. reportType is a list of ChildrenType groups, each with a
 * name, a description and a childrenType list of RealyType reasons. A RealyType carries an id and
 * a name plus an isChecked flag that starts false and can be set, so the selection is kept on the
 * reason objects themselves. MaterialType pairs a type with a url for an attached item.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * The report reasons by group.
 */
public class ReportTypeEntity {
    private List<ChildrenType> reportType;

    public List<ChildrenType> getReportType() {
        return reportType;
    }

    public static class ChildrenType {
        private String reportTypeName;
        private String reportTypeDesc;
        private List<RealyType> childrenType;

        public String getReportTypeName() {
            return reportTypeName;
        }

        public String getReportTypeDesc() {
            return reportTypeDesc;
        }

        public List<RealyType> getChildrenType() {
            return childrenType;
        }
    }

    public static class RealyType {
        private String reportTypeId;
        private String reportTypeName;
        private boolean isChecked;

        public String getReportTypeId() {
            return reportTypeId;
        }

        public String getReportTypeName() {
            return reportTypeName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }

    /**
     * A report material: type "image" and its uploaded url.
     */
    public static class MaterialType {
        private String type;
        private String url;

        /**
         * The empty constructor leaves type and url null; the two-argument one fills both at once.
         */
        public MaterialType() {
        }

        public MaterialType(String type, String url) {
            this.type = type;
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
