package com.fenvino.standin.endpoints;

import static com.fenvino.standin.Store.rec;
import static com.fenvino.standin.endpoints.Dynamics.text;

import com.fenvino.standin.Call;
import com.fenvino.standin.Endpoints;
import com.fenvino.standin.Reply;
import com.fenvino.standin.Router;
import com.fenvino.standin.Store;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the search area's services: the global search (users, tribes, posts of the
 * "dynamics" table, activities, music) with its tabs, sorts and per-user history; labels and
 * their videos; topics, their posts and the topic picker; the user search of the @-picker.
 * Tables read: users, follows, likes, comments (schema.md), tribes {tribeId, tribeName, tribePic,
 * tribeDesc} + relation tribeMembers, musics, musicAlbums (music area), topics. Seed
 * (seed/search.json): searchTabs {searchType, searchDesc, isDefault "0" = the tab shown first,
 * sortList [{sortType, sortDesc}]}, topics {topicId, topicName, topicDesc, coverPath, heatValue,
 * btnWord, btnBg, btnWordBg, isJump, jumpType, jumpUrl, activityDesc}, activities {activityId,
 * title, coverUrl, posterType, startTime, endTime, address, userId}. Written: searchHistory
 * {userId, searchKeyword, createTime}, topics added by users. A post belongs to a topic when one
 * of its links has that topicId, to a label when its labels hold that labelId.
 */
public final class SearchEndpoints implements Endpoints {

    /** How many rows of each kind the "all" tab shows. */
    private static final int ALL_EACH = 4;

    @Override
    public void register(Router r) {
        r.on("fenvino_search_typeList", c -> Reply.ok(c.store().table("searchTabs").all()));
        r.on("fenvino_pass_search_getTopNSearchHistory", c -> {
            List<Map<String, Object>> rows = Dynamics.reversed(c.store().table("searchHistory").where("userId", c.str("userId")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : rows.subList(0, Math.min(rows.size(), c.num("pageSize", 10)))) {
                out.add(rec("searchKeyword", h.get("searchKeyword"), "keyword", h.get("searchKeyword")));
            }
            return Reply.ok(out);
        });
        r.on("fenvino_pass_search_deleteSearchHistory", c -> {
            c.store().table("searchHistory").delete("userId", c.str("userId"));
            return Reply.ok(null).desc("删除成功");
        });
        r.on("fenvino_service_search_appGlobal", this::search);
        r.on("fenvino_service_label_labelDynamicList", this::label);
        r.on("fenvino_service_topic_getTopicDetail", this::topicDetail);
        r.on("fenvino_service_topic_searchTopicNameList", c -> {
            List<Map<String, Object>> found = c.store().table("topics").search(c.str("topicName").trim(), "topicName");
            found.sort(Comparator.comparingLong((Map<String, Object> t) -> heat(t.get("heatValue"))).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : found) out.add(topicRow(c.store(), t));
            return Reply.ok(out);
        });
        r.on("fenvino_pass_channel_addPersonalTopic", c -> {
            String name = c.str("topicName").trim();
            if (name.isEmpty()) return Reply.message("请输入话题名称");
            Store.Table topics = c.store().table("topics");
            if (topics.find("topicName", name) == null) {
                topics.insert(rec("topicId", c.store().newId(), "topicName", name, "topicType", "3",
                        "userId", c.str("userId"), "heatValue", "0", "createTime", FeedEndpoints.now()));
            }
            return Reply.ok(null).desc("添加成功");
        });
        r.on("fenvino_service_account_searchUserByName", c -> {
            String key = c.str("searchParam").trim();
            List<Map<String, Object>> out = new ArrayList<>();
            if (!key.isEmpty()) {
                for (Map<String, Object> u : c.store().table("users").search(key, "nickName")) {
                    if ("1".equals(u.get("status"))) out.add(userEntity(c, u));
                }
            }
            int size = Math.max(1, c.num("pageSize", 15));
            return Reply.list(Store.page(out, String.valueOf((Math.max(1, c.num("pageNum", 1)) - 1) * size), size).rows);
        });
    }

    // ---- global search ----

    private Reply search(Call c) {
        String key = c.str("searchValue").trim();
        if (key.isEmpty()) return Reply.message("请输入搜索的关键字");
        String type = c.str("searchType").isEmpty() ? "all" : c.str("searchType");
        Map<String, Object> tab = c.store().table("searchTabs").find("searchType", type);
        if (tab == null) return Reply.message("不支持的搜索类型");
        remember(c, key);
        List<Map<String, Object>> sortList = sortList(tab, c.str("sortType"));
        String sort = sortList.isEmpty() ? "" : text(checked(sortList).get("sortType"));
        List<Map<String, Object>> rows = new ArrayList<>();
        String next = "";
        if ("all".equals(type)) {
            rows.addAll(first(users(c, key, ""), ALL_EACH));
            rows.addAll(first(tribes(c, key, ""), ALL_EACH));
            rows.addAll(first(posts(c, key, "video", ""), ALL_EACH));
            rows.addAll(first(posts(c, key, "image", ""), ALL_EACH));
            rows.addAll(first(activities(c, key), ALL_EACH));
            rows.addAll(first(music(c, key, false), ALL_EACH));
        } else {
            List<Map<String, Object>> all;
            switch (type) {
                case "user": all = users(c, key, sort); break;
                case "tribe": all = tribes(c, key, sort); break;
                case "video":
                case "image": all = posts(c, key, type, sort); break;
                case "activity": all = activities(c, key); break;
                case "music_all": all = music(c, key, true); break;
                default: all = new ArrayList<>();
            }
            int size = Math.max(1, c.num("pageSize", 15));
            Store.Page<Map<String, Object>> page = Store.page(all, String.valueOf((Math.max(1, c.num("pageNum", 1)) - 1) * size), size);
            rows = page.rows;
            next = page.next;
        }
        return Reply.ok(rec("viewType", type, "rows", rows, "sortList", sortList, "pagingParam", next)).paging(next);
    }

    /** The keyword becomes the viewer's newest history entry (an older equal entry is dropped). */
    private static void remember(Call c, String key) {
        Store.Table history = c.store().table("searchHistory");
        String viewer = c.str("userId");
        history.delete(h -> viewer.equals(h.get("userId")) && key.equals(h.get("searchKeyword")));
        history.insert(rec("userId", viewer, "searchKeyword", key, "createTime", FeedEndpoints.now()));
    }

    /** The tab's sorts, the asked one (else the first) checked. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> sortList(Map<String, Object> tab, String sortType) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object list = tab.get("sortList");
        if (!(list instanceof List)) return out;
        boolean known = false;
        for (Object o : (List<Object>) list) known |= sortType.equals(text(((Map<String, Object>) o).get("sortType")));
        for (Object o : (List<Object>) list) {
            Map<String, Object> s = new LinkedHashMap<>((Map<String, Object>) o);
            s.put("checked", known ? sortType.equals(text(s.get("sortType"))) : out.isEmpty());
            out.add(s);
        }
        return out;
    }

    private static Map<String, Object> checked(List<Map<String, Object>> sortList) {
        for (Map<String, Object> s : sortList) if (Boolean.TRUE.equals(s.get("checked"))) return s;
        return sortList.get(0);
    }

    private static List<Map<String, Object>> first(List<Map<String, Object>> rows, int n) {
        return new ArrayList<>(rows.subList(0, Math.min(n, rows.size())));
    }

    private static boolean has(Object field, String key) {
        return text(field).toLowerCase().contains(key.toLowerCase());
    }

    /** Accounts whose nick name or school holds the key; sort "1" = most fans first. */
    private List<Map<String, Object>> users(Call c, String key, String sort) {
        Store s = c.store();
        String viewer = c.str("userId");
        Store.Relation follows = s.relation("follows");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : s.table("users").where(u -> "1".equals(u.get("status"))
                && (has(u.get("nickName"), key) || has(u.get("orgName"), key)))) {
            String id = text(u.get("userId"));
            Map<String, Object> info = Dynamics.userInfo(s, id);
            boolean mine = follows.has(viewer, id), theirs = follows.has(id, viewer);
            out.add(rec("type", "user", "userId", id, "headAvatar", info.get("headAvatar"),
                    "accountNickName", info.get("accountNickName"), "orgName", info.get("orgName"), "userInfo", info,
                    "fansCount", String.valueOf(follows.count(id)), "isReveal", id.equals(viewer) ? "1" : "0",
                    "isAttention", mine && theirs ? "2" : mine ? "1" : theirs ? "4" : "0"));
        }
        if ("1".equals(sort)) out.sort(Comparator.comparingInt((Map<String, Object> m) -> Integer.parseInt(text(m.get("fansCount")))).reversed());
        return out;
    }

    /** Tribes whose name or description holds the key; sort "1" = most members first. */
    private List<Map<String, Object>> tribes(Call c, String key, String sort) {
        Store s = c.store();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : s.table("tribes").where(t -> !"1".equals(t.get("status"))
                && (has(t.get("tribeName"), key) || has(t.get("tribeDesc"), key)))) {
            String id = text(t.get("tribeId"));
            out.add(rec("type", "tribe", "tribeId", id, "tribeName", t.get("tribeName"), "tribePic", t.get("tribePic"),
                    "tribeDesc", t.get("tribeDesc"), "memberNum", String.valueOf(s.relation("tribeMembers").count(id))));
        }
        if ("1".equals(sort)) out.sort(Comparator.comparingInt((Map<String, Object> m) -> Integer.parseInt(text(m.get("memberNum")))).reversed());
        return out;
    }

    /** Shown video or picture posts whose text holds the key, newest first; sort "1" = most liked first. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> posts(Call c, String key, String type, String sort) {
        Store s = c.store();
        String viewer = c.str("userId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : Dynamics.visible(c)) {
            if (!type.equals(d.get("dynamicType")) || !(has(d.get("content"), key) || has(d.get("title"), key))) continue;
            String id = text(d.get("dynamicId"));
            Map<String, Object> row = rec("type", type, "dynamicId", id, "dynamicType", type,
                    "userInfo", Dynamics.userInfo(s, text(d.get("userId"))),
                    "dynamicInfo", rec("dynamicId", id, "title", text(d.get("title")), "content", text(d.get("content")),
                            "pushTime", text(d.get("createTime"))),
                    "thumbNum", String.valueOf(s.relation("likes").count(id)),
                    "isThumb", s.relation("likes").has(viewer, id) ? "1" : "0",
                    "totalCommentNum", String.valueOf(s.table("comments").count(m -> id.equals(m.get("resId")))));
            Map<String, Object> video = (Map<String, Object>) d.get("video");
            List<Map<String, Object>> images = (List<Map<String, Object>>) d.get("images");
            if (video != null) {
                row.put("videoInfo", new LinkedHashMap<>(video));
                row.put("cover", rec("coverUrl", video.get("coverUrl"), "coverW", video.get("coverW"),
                        "coverH", video.get("coverH"), "path", video.get("url")));
            } else if (images != null && !images.isEmpty()) {
                Map<String, Object> i = images.get(0);
                row.put("cover", rec("coverUrl", i.get("url"), "coverW", i.get("imgW"), "coverH", i.get("imgH"), "path", i.get("url")));
            }
            out.add(row);
        }
        if ("1".equals(sort)) out.sort(Comparator.comparingInt((Map<String, Object> m) -> Integer.parseInt(text(m.get("thumbNum")))).reversed());
        return out;
    }

    /** Activities whose title or place holds the key, the latest start first. */
    private List<Map<String, Object>> activities(Call c, String key) {
        Store s = c.store();
        String viewer = c.str("userId");
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> found = s.table("activities").where(a -> has(a.get("title"), key) || has(a.get("address"), key));
        found.sort(Comparator.comparingLong((Map<String, Object> a) -> Dynamics.time(a.get("startTime"))).reversed());
        for (Map<String, Object> a : found) {
            String id = text(a.get("activityId"));
            String owner = text(a.get("userId"));
            out.add(rec("type", "activity", "activityId", id, "title", a.get("title"), "posterType", a.get("posterType"),
                    "cover", rec("coverUrl", a.get("coverUrl")), "dynamicInfo", rec("dynamicId", id, "title", a.get("title")),
                    "startTime", a.get("startTime"), "endTime", text(a.get("endTime")), "address", a.get("address"),
                    "totalCommentNum", String.valueOf(s.table("comments").count(m -> id.equals(m.get("resId")))),
                    "userInfo", Dynamics.userInfo(s, owner),
                    "isAttention", s.relation("follows").has(viewer, owner) ? "1" : "0"));
        }
        return out;
    }

    /**
     * Albums ("album") and songs ("music") whose name or singer holds the key. With bySinger, songs
     * found only by their singer come apart as "singer" rows.
     */
    private List<Map<String, Object>> music(Call c, String key, boolean bySinger) {
        Store s = c.store();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.table("musicAlbums").where(a -> has(a.get("albumName"), key) || has(a.get("singer"), key))) {
            out.add(rec("type", "album", "albumId", a.get("albumId"), "albumName", a.get("albumName"),
                    "singer", a.get("singer"), "coverPath", a.get("coverPath")));
        }
        List<Map<String, Object>> singers = new ArrayList<>();
        for (Map<String, Object> m : s.table("musics").all()) {
            boolean byName = has(m.get("songName"), key);
            if (!byName && !has(m.get("singer"), key)) continue;
            String id = text(m.get("dynamicId"));
            Map<String, Object> row = rec("type", byName || !bySinger ? "music" : "singer", "dynamicId", id,
                    "dynamicType", "music", "albumId", m.get("albumId"), "songName", m.get("songName"),
                    "singer", m.get("singer"), "audioPath", m.get("audioPath"), "coverPath", m.get("coverPath"),
                    "thumbNum", String.valueOf(s.relation("likes").count(id)),
                    "isThumb", s.relation("likes").has(c.str("userId"), id) ? "1" : "0");
            ("singer".equals(row.get("type")) ? singers : out).add(row);
        }
        out.addAll(singers);
        return out;
    }

    // ---- labels ----

    /** The shown videos carrying the label, newest first after the endTime cursor, with its totals. */
    @SuppressWarnings("unchecked")
    private Reply label(Call c) {
        String labelId = c.str("labelId");
        List<Map<String, Object>> videos = new ArrayList<>();
        for (Map<String, Object> d : Dynamics.visible(c)) {
            if (!"video".equals(d.get("dynamicType")) || !(d.get("labels") instanceof List)) continue;
            for (Map<String, Object> l : (List<Map<String, Object>>) d.get("labels")) {
                if (labelId.equals(text(l.get("labelId")))) {
                    videos.add(d);
                    break;
                }
            }
        }
        long likes = 0, views = 0;
        for (Map<String, Object> d : videos) {
            likes += c.store().relation("likes").count(text(d.get("dynamicId")));
            views += Dynamics.time(d.get("browseNum"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : Dynamics.byCursor(videos, c.str("endTime"), Math.max(1, c.num("pageSize", 20)))) {
            list.add(Dynamics.feedRow(c, d));
        }
        return Reply.ok(rec("list", list, "allThumbNum", String.valueOf(likes), "allBrowseNum", String.valueOf(views),
                "allDynamicNum", String.valueOf(videos.size()))).desc(videos.isEmpty() ? "该标签下还没有视频" : "success");
    }

    // ---- topics ----

    @SuppressWarnings("unchecked")
    private Reply topicDetail(Call c) {
        Map<String, Object> t = c.store().table("topics").find("topicId", c.str("topicId"));
        if (t == null) return Reply.message("话题不存在");
        String topicId = text(t.get("topicId"));
        String sort = "1".equals(c.str("sortType")) ? "1" : "0";
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> d : Dynamics.visible(c)) {
            if (!(d.get("links") instanceof List)) continue;
            for (Map<String, Object> l : (List<Map<String, Object>>) d.get("links")) {
                if (topicId.equals(text(l.get("topicId")))) {
                    posts.add(d);
                    break;
                }
            }
        }
        Store.Relation likes = c.store().relation("likes");
        if ("1".equals(sort)) posts.sort(Comparator.comparingInt((Map<String, Object> d) -> likes.count(text(d.get("dynamicId")))).reversed());
        Store.Page<Map<String, Object>> page = Store.page(posts, c.str("pagingParam"), Math.max(1, c.num("pageSize", 20)));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : page.rows) list.add(Dynamics.feedRow(c, d).get("dynamicInfo"));
        Function<String, Object> field = k -> text(t.get(k));
        Map<String, Object> info = rec("topicId", topicId, "topicName", t.get("topicName"), "topicDesc", field.apply("topicDesc"),
                "coverPath", field.apply("coverPath"), "btnWord", field.apply("btnWord"), "btnBg", field.apply("btnBg"),
                "btnWordBg", field.apply("btnWordBg"), "isJump", field.apply("isJump"), "jumpType", field.apply("jumpType"),
                "jumpUrl", field.apply("jumpUrl"));
        List<Map<String, Object>> sorts = new ArrayList<>();
        sorts.add(rec("sortType", "0", "typeDesc", "最新", "isSelect", "0".equals(sort)));
        sorts.add(rec("sortType", "1", "typeDesc", "最热", "isSelect", "1".equals(sort)));
        Map<String, Object> head = rec("topicInfo", info, "activityDesc", field.apply("activityDesc"),
                "sortInfo", rec("sortDesc", "全部动态", "sortList", sorts));
        return Reply.ok(rec("headMap", head, "dynamicList", list, "sortType", sort)).paging(page.more ? page.next : "");
    }

    private static Map<String, Object> topicRow(Store s, Map<String, Object> t) {
        Map<String, Object> owner = Dynamics.userInfo(s, text(t.get("userId")));
        return rec("topicId", t.get("topicId"), "topicName", t.get("topicName"), "topicType", text(t.get("topicType")),
                "coverPath", text(t.get("coverPath")), "heatValue", text(t.get("heatValue")),
                "headAvatar", owner.get("headAvatar"), "accountNickName", owner.get("accountNickName"));
    }

    /** "8650" → 8650, "1.2万" → 12000. */
    private static long heat(Object value) {
        String v = text(value).trim();
        try {
            return v.endsWith("万") ? (long) (Double.parseDouble(v.substring(0, v.length() - 1)) * 10000) : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- users ----

    private static Map<String, Object> userEntity(Call c, Map<String, Object> u) {
        Map<String, Object> info = Dynamics.userInfo(c.store(), text(u.get("userId")));
        info.put("orgName", text(u.get("orgName")));
        return info;
    }
}
