package com.fenvino.android.entity;

/**
 * One agreement: contentPath holds the text the privacy dialog shows.
 */
public class PrivacyEntity {
    private String agreementType;
    private String title;
    private String contentPath;

    public String getAgreementType() {
        return agreementType;
    }

    public String getTitle() {
        return title;
    }

    public String getContentPath() {
        return contentPath;
    }
}
