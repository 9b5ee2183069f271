package me.goldze.android.http.interceptor.logging;

/**
 * Logging detail levels. The examples show sample output for each level; NONE has none.
 */
public enum Level {
    NONE,
    /**
     * <p>Example:</p>
     * <pre>{@code
     * Content-Type: application/json
     * }</pre>
     */
    RELEASE,
    /**
     * <p>Example:</p>
     * <pre>{@code
     * <-- 200 OK (22ms)
     * }</pre>
     */
    BASIC,
    /**
     * <p>Example:</p>
     * <pre>{@code
     * <-- 200 OK (67ms)
     * Content-Type: application/json;charset=UTF-8
     * ...
     * <-- END HTTP
     * }</pre>
     */
    HEADERS,
    /**
     * <p>Example:</p>
     * <pre>{@code
     * <-- 200 OK (0ms)
     * Content-Type: application/json;charset=UTF-8
     * ...
     * {"code":0,"message":"success","object":{}}
     * <-- END HTTP (74-byte body)
     * }</pre>
     */
    BODY
}
