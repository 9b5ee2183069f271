package com.fenvino.standin;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in's answer to one call: the backend's envelope {status, desc, data, pagingParam, topData}. */
public final class Reply {
    final Map<String, Object> envelope = new LinkedHashMap<>();

    private Reply(String status, String desc, Object data) {
        envelope.put("status", status);
        envelope.put("desc", desc);
        envelope.put("data", data);
    }

    /** Status "0" with the entity (a record, a list, a string…). */
    public static Reply ok(Object data) {
        return new Reply("0", "success", data);
    }

    /** Status "0" with one page of a list: desc is the end-of-list text that the app's list footer shows. */
    public static Reply list(Object data) {
        return new Reply("0", "没有更多了", data);
    }

    /** Status "1": the app shows desc. */
    public static Reply message(String desc) {
        return new Reply("1", desc, null);
    }

    /** Any status: "2" refresh the token, "4" login needed, "5" logged in elsewhere. */
    public static Reply status(String status, String desc) {
        return new Reply(status, desc, null);
    }

    public Reply desc(String desc) {
        return extra("desc", desc);
    }

    /** An empty list's answer carries the text the app shows in its place. */
    public Reply orEmpty(boolean empty, String text) {
        return empty ? desc(text) : this;
    }

    /** The envelope's paging cursor (some entities carry their own pagingParam inside data instead). */
    public Reply paging(String pagingParam) {
        return extra("pagingParam", pagingParam);
    }

    public Reply topData(Object topData) {
        return extra("topData", topData);
    }

    /** Any other envelope field. */
    public Reply extra(String key, Object value) {
        envelope.put(key, value);
        return this;
    }

    public String status() {
        return (String) envelope.get("status");
    }
}
