/*
 * Keeps one shared search parameter object per search type in a static map, along with the current
 * keyword in a static field. getParam returns the cached object for a type, or else builds one,
 * caches it and returns it. Callers all receive the same instance, so page numbers or paging
 * values one caller changes are seen by later callers. clear drops every entry, and the next
 * getParam then builds fresh objects.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchParam;

import java.util.HashMap;

public class SearchParamStore {

    public static final String VIDEO = "video";
    public static final String IMAGE = "image";
    /**
     * Keyed by the type string and holds at most one object per key, so every caller asking for a
     * type shares the same instance.
     */
    private static HashMap<String, SearchParam> paramCache = new HashMap<>();
    /**
     * Current keyword; the video fragment compares it with a parameter's stored keyword to decide
     * whether a new search is needed.
     */
    public static String keyword = "";

    public static void clear() {
        paramCache.clear();
    }

    public static void putParam(String type, SearchParam param) {
        paramCache.put(type, param);
    }

    public static SearchParam getParam(String type) {
        SearchParam param;
        // Uses containsKey rather than a null check, so a null stored through putParam is returned
        // as null instead of being rebuilt.
        if (paramCache.containsKey(type)) {
            param = paramCache.get(type);
        } else {
            param = new SearchParam();
            // Each new object starts at page 1 with an empty sort type. Page size is 15 for all,
            // user, tribe, music_all and activity, and 10 for video, image and news. Any other
            // type is cached with only the values SearchParam's constructor gives it.
            if ("all".equals(type)) {
                param.setPageNum(1);
                param.setPageSize(15);
                param.setSortType("");
                param.setSearchType("all");
            } else if (VIDEO.equals(type)) {
                param.setPageNum(1);
                param.setPageSize(10);
                param.setSortType("");
                param.setSearchType(VIDEO);
            } else if ("user".equals(type)) {
                param.setPageNum(1);
                param.setPageSize(15);
                param.setSortType("");
                param.setSearchType("user");
            } else if (IMAGE.equals(type)) {
                param.setPageNum(1);
                param.setPageSize(10);
                param.setSortType("");
                param.setSearchType(IMAGE);
            } else if ("news".equals(type)) {
                param.setPageNum(1);
                param.setPageSize(10);
                param.setSortType("");
                param.setSearchType("news");
            } else if ("tribe".equals(type)) {
                param.setPageNum(1);
                param.setPageSize(15);
                param.setSortType("");
                param.setSearchType("tribe");
            } else if ("music_all".equals(type)) {
                param.setPageNum(1);
                param.setPageSize(15);
                param.setSortType("");
                param.setSearchType("music_all");
            } else if ("activity".equals(type)) {
                param.setPageNum(1);
                param.setPageSize(15);
                param.setSortType("");
                param.setSearchType("activity");
            }
            paramCache.put(type, param);
        }
        return param;
    }

}
