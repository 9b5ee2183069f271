// Part of the Logan stand-in (com.dianping.logan): the app's log upload settings, kept under the
// name the app imports. Per log type, an upload method and a network: a/b crash logs, c/d request
// logs, e/f request-error logs. The defaults are the values ConfigManager resets them to.
package com.dianping.logan;

public class g_2 {
    public static String a = "0";
    public static String b = "1";
    public static String c = "1";
    public static String d = "0";
    public static String e = "1";
    public static String f = "0";
}
