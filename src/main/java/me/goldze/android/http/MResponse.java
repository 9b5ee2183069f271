package me.goldze.android.http;

/** An envelope whose payload comes under "list" (channel and label lists). */
public class MResponse<T> {
    private String status;
    private String desc;
    private T list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
    }
}
