package com.fenvino.standin.endpoints;

import static com.fenvino.standin.Store.rec;

import com.fenvino.standin.Call;
import com.fenvino.standin.Store;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Shared projections of the stand-in's posts (table "dynamics") and users for every area's
 * endpoints; the stored shapes are described in /work/tools/reports/schema.md.
 */
public final class Dynamics {
    private Dynamics() {
    }

    /** The user as the app's entities read it (both spellings of the nick name). */
    public static Map<String, Object> userInfo(Store s, String userId) {
        Map<String, Object> u = s.table("users").find("userId", userId);
        String nick = u == null ? "" : text(u.get("nickName"));
        if (nick.isEmpty()) nick = userId == null ? "" : userId;
        return rec("userId", userId, "accountNickName", nick, "accountNickname", nick,
                "headAvatar", u == null ? "" : text(u.get("headAvatar")),
                "orgId", u == null ? "" : text(u.get("orgId")), "orgName", u == null ? "" : text(u.get("orgName")),
                "resId", userId);
    }

    /** Shown posts (status "0", not shielded by the viewer), newest first. */
    public static List<Map<String, Object>> visible(Call c) {
        Store.Relation shields = c.store().relation("shields");
        String viewer = c.str("userId");
        List<Map<String, Object>> rows = c.store().table("dynamics").where(d ->
                !"1".equals(d.get("status")) && !shields.has(viewer, text(d.get("dynamicId"))));
        rows.sort(newestFirst());
        return rows;
    }

    public static Comparator<Map<String, Object>> newestFirst() {
        return Comparator.comparingLong((Map<String, Object> d) -> time(d.get("createTime"))).reversed();
    }

    /** The rows older than a createTime cursor ("0" or empty = from the newest), at most size. */
    public static List<Map<String, Object>> byCursor(List<Map<String, Object>> newestFirst, String cursor, int size) {
        long before = cursor == null || cursor.isEmpty() || "0".equals(cursor) ? Long.MAX_VALUE : time(cursor);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : newestFirst) {
            if (out.size() >= size) break;
            if (time(d.get("createTime")) < before) out.add(d);
        }
        return out;
    }

    /** Counters and the viewer's own marks of one post. */
    public static Map<String, Object> interplay(Call c, String dynamicId) {
        Store s = c.store();
        String viewer = c.str("userId");
        Map<String, Object> d = s.table("dynamics").find("dynamicId", dynamicId);
        return rec("likeNum", String.valueOf(s.relation("likes").count(dynamicId)),
                "collectNum", String.valueOf(s.relation("collections").count(dynamicId)),
                "commentNum", String.valueOf(rootComments(s, dynamicId)),
                "shareNum", d == null ? "0" : num(d.get("shareNum")),
                "isLike", s.relation("likes").has(viewer, dynamicId) ? "1" : "0",
                "isCollect", s.relation("collections").has(viewer, dynamicId) ? "1" : "0");
    }

    /** One MainRecycDataEntity row {dynamicInfo:{…}} as viewer c sees it. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> feedRow(Call c, Map<String, Object> d) {
        Store s = c.store();
        String id = text(d.get("dynamicId"));
        String author = text(d.get("userId"));
        Map<String, Object> info = rec("dynamicId", id, "dynamicType", d.get("dynamicType"),
                "dynamicTitle", text(d.get("title")), "dynamicContent", text(d.get("content")),
                "createTime", text(d.get("createTime")), "isTop", d.containsKey("isTop") ? d.get("isTop") : "0",
                "browseNum", num(d.get("browseNum")), "isOption", "0",
                "isReveal", author.equals(c.str("userId")) ? "1" : "0",
                "isAttention", s.relation("follows").has(c.str("userId"), author) ? "1" : "0",
                "userInfo", userInfo(s, author), "links", d.containsKey("links") ? d.get("links") : new ArrayList<>());
        info.putAll(interplay(c, id));
        info.put("totalCommentNum", String.valueOf(s.table("comments").count(m -> id.equals(m.get("resId")))));
        Map<String, Object> video = (Map<String, Object>) d.get("video");
        if (video != null) info.put("videoInfo", new java.util.LinkedHashMap<>(video));
        List<Map<String, Object>> images = (List<Map<String, Object>>) d.get("images");
        if (images != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> i : images) {
                list.add(rec("url", i.get("url"), "path", i.get("url"), "imgW", i.get("imgW"), "imgH", i.get("imgH"),
                        "imgWidth", i.get("imgW"), "imgHeight", i.get("imgH"), "coverW", i.get("imgW"), "coverH", i.get("imgH")));
            }
            info.put("imgList", list);
        }
        List<Map<String, Object>> latest = new ArrayList<>();
        List<Map<String, Object>> roots = s.table("comments").where(m -> id.equals(m.get("resId")) && "".equals(text(m.get("parentId"))));
        roots.sort(newestFirst());
        for (Map<String, Object> m : roots.subList(0, Math.min(2, roots.size()))) {
            latest.add(rec("commentId", m.get("commentId"), "content", m.get("content"), "userId", m.get("userId"),
                    "nickName", userInfo(s, text(m.get("userId"))).get("accountNickName"), "level", "1", "num", 1,
                    "resId", id, "parentId", ""));
        }
        info.put("comment", latest);
        return rec("dynamicInfo", info);
    }

    /** Root comments of a resource (the count the detail pages show). */
    public static int rootComments(Store s, String resId) {
        return s.table("comments").count(m -> resId.equals(m.get("resId")) && "".equals(text(m.get("parentId"))));
    }

    public static List<Map<String, Object>> reversed(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static String num(Object o) {
        String t = text(o);
        return t.isEmpty() ? "0" : t;
    }

    static long time(Object o) {
        try {
            return Long.parseLong(text(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
