package com.fenvino.android.data.event;

/** An RxBus event: what happened (action) and what it concerns (data). */
public class BusEvent<T> {
    private String action;
    private T data;

    public BusEvent(String action, T data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
