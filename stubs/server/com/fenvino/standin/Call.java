package com.fenvino.standin;

import java.util.List;
import java.util.Map;

/** One request as the stand-in got it: the service and version from the path, the body map, files. */
public final class Call {
    public final String service;
    public final String version;
    /** The JSON body, or the form fields of a multipart body. */
    public final Map<String, Object> body;
    public final List<Upload> files;
    private final Map<String, String> headers;
    private final BackendStandIn server;

    Call(String service, String version, Map<String, Object> body, List<Upload> files,
         Map<String, String> headers, BackendStandIn server) {
        this.service = service;
        this.version = version;
        this.body = body;
        this.files = files;
        this.headers = headers;
        this.server = server;
    }

    /** The body value as text, "" when absent (whole numbers without ".0"). */
    public String str(String key) {
        Object v = body.get(key);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v instanceof String ? (String) v : BackendStandIn.GSON.toJson(v);
    }

    /** The body's int value, or def when absent or not a number. */
    public int num(String key, int def) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A request header (name in lower case), or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public Store store() {
        return server.store();
    }

    public BackendStandIn server() {
        return server;
    }

    /** A file part of a multipart body. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
