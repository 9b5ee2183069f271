/*
 * Wraps a cause together with an int code; this constructor does not fill the public message
 * field.
 */
package me.goldze.android.http;

public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
