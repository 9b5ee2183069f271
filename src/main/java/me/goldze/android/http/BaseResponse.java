/*
 * Three fields with plain getters and setters: code and message describe the outcome of a call,
 * and result holds its payload typed by T.
 */
package me.goldze.android.http;

/** A plain {code, message, result} answer envelope. */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
