/*
 * Holds a date string and a public key string as given, with nothing here parsing or checking
 * either value.
 */
package com.fenvino.android.entity;

public class RasEntity {
    private String date;
    private String publicKey;

    public String getDate() {
        return date;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
