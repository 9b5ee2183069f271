/*
 * Tags a request with a type name and the millisecond time at which it was created.
 */
package me.goldze.android.http;

public class MRequest {
    public MRequest(String type) {
        this.type = type;
        startTime = System.currentTimeMillis();
    }

    public String type;
    public long startTime;
}
