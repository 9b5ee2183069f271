/*
 * Registers named handlers on the Router for the Me page: nickname and avatar changes, account
 * cancellation, fan and follow lists, school pickers and education records, a person's or school's
 * space, and comment, like and collection messages. Handlers that change an account go through
 * account, which yields a user only while its status is "1", so a cancelled account gets status
 * "4". Space and comment lists page by a createTime cursor through Dynamics.byCursor. Like and
 * collection lists page by a numeric offset in pagingParam, and fan and follow lists page by each
 * follow's position in the relation.
 */
package com.fenvino.standin.endpoints;

import static com.fenvino.standin.Store.rec;

import com.fenvino.standin.Call;
import com.fenvino.standin.Endpoints;
import com.fenvino.standin.Reply;
import com.fenvino.standin.Router;
import com.fenvino.standin.Store;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's profile, relation-list, about and school services of the Me page:
 * nickname check and change, avatar, fans and following lists, copyright/agreements, upgrade
 * check, the school pickers, the account's education record and its cancellation.
 * Tables: users (shared; nickName, headAvatar, orgId, orgName set here; status "2" once cancelled), edu {userId, orgId,
 * orgName, orgType, admissionTime}; seeded: copyright, upgrade, schools {orgId, orgName, orgType,
 * nextOrgType, parentId, searchTime}.
 */
public final class MeEndpoints implements Endpoints {

    @Override
    public void register(Router r) {
        r.on("fenvino_public_account_checkNickname", c ->
                Reply.ok(rec("isRepeat", takenByOther(c, c.str("nickname")) ? "1" : "0")));
        r.on("fenvino_public_account_nickname", c -> {
            String nick = c.str("nickName").trim();
            if (nick.isEmpty()) return Reply.message("昵称不能为空");
            if (takenByOther(c, nick)) return Reply.message("昵称已被占用");
            Map<String, Object> u = account(c);
            if (u == null) return Reply.status("4", "login needed");
            u.put("nickName", nick);
            return Reply.ok(null).desc("修改成功");
        });
        r.on("fenvino_public_account_setAvatar", c -> {
            Map<String, Object> u = account(c);
            if (u == null) return Reply.status("4", "login needed");
            if (c.str("headAvatar").isEmpty()) return Reply.message("no avatar");
            u.put("headAvatar", c.str("headAvatar"));
            return Reply.ok(null);
        });
        r.on("fenvino_public_account_app_cancel", c -> {
            Map<String, Object> u = account(c);
            if (u == null) return Reply.status("4", "login needed");
            u.put("status", "2");
            u.put("token", "");
            return Reply.ok(null);
        });
        r.on("fenvino_pass_relation_fansList", c -> relations(c, true));
        r.on("fenvino_pass_relation_attentionList", c -> relations(c, false));
        r.on("fenvino_else_other_getCopyrightAgreementConfig", c -> {
            List<Map<String, Object>> all = c.store().table("copyright").all();
            return all.isEmpty() ? Reply.message("no copyright") : Reply.ok(all.get(0));
        });
        r.on("fenvino_pass_else_upgrade_getLatestClientInfo", c -> {
            List<Map<String, Object>> all = c.store().table("upgrade").all();
            return Reply.ok(all.isEmpty() ? rec("needUpgrade", "0") : all.get(0));
        });
        r.on("fenvino_pass_school_queryYear", c -> {
            // the admission years of the school's members, newest first
            java.util.TreeSet<Integer> years = new java.util.TreeSet<>(java.util.Comparator.reverseOrder());
            for (Map<String, Object> e : c.store().table("edu").where("orgId", c.str("orgId"))) {
                years.add(java.time.Instant.ofEpochMilli(((Number) e.get("admissionTime")).longValue()).atZone(java.time.ZoneOffset.UTC).getYear());
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int y : years) rows.add(rec("grade", y + "级", "searchTime", String.valueOf(y)));
            return Reply.ok(rows);
        });
        r.on("fenvino_pass_school_selectList", c -> Reply.ok(c.store().table("schools").where("orgType", "1")));
        r.on("fenvino_pass_school_selectOrgList", c -> Reply.ok(c.store().table("schools").where(s ->
                c.str("parentId").equals(s.get("parentId")))));
        r.on("fenvino_pass_school_setEduInfo", this::setEdu);
        r.on("fenvino_service_space_getInfo", this::spaceInfo);
        r.on("fenvino_service_space_dynamic", this::spaceDynamics);
        r.on("fenvino_service_space_dynamic", "1.0", c -> {
            // version 1.0 answers a list of {createTime, dynamicInfo (the row with its counts), interplay}
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : spaceRows(c)) {
                Map<String, Object> row = new LinkedHashMap<>(o);
                row.putAll(Dynamics.interplay(c, String.valueOf(o.get("dynamicId"))));
                list.add(rec("createTime", row.get("createTime"), "dynamicInfo", row, "interplay", row.get("interplay")));
            }
            return Reply.list(list).orEmpty(list.isEmpty() && firstPage(c), "暂无内容");
        });
        r.on("fenvino_service_pass_recommend_list", c -> {
            String me = c.str("userId"), other = c.str("searchUserId");
            Store.Relation follows = c.store().relation("follows");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : c.store().table("users").where("status", "1")) {
                String id = String.valueOf(u.get("userId"));
                if (id.equals(me) || id.equals(other) || follows.has(me, id) || rows.size() >= 10) continue;
                Map<String, Object> info = Dynamics.userInfo(c.store(), id);
                rows.add(rec("userId", id, "accountNickName", info.get("accountNickName"), "orgName", info.get("orgName"),
                        "headAvatar", info.get("headAvatar"), "isAttention", "0"));
            }
            return Reply.ok(rows);
        });
        r.on("fenvino_service_comment_messageList", c -> commentMessages(c, false));
        r.on("fenvino_service_comment_dynamicList", c -> commentMessages(c, true));
        r.on("fenvino_service_thumb_toThumbedResInfoList", c -> likeMessages(c, true));
        r.on("fenvino_service_thumb_thumbResInfoList", c -> likeMessages(c, false));
        r.on("fenvino_service_collection_collectResInfoList", this::collections);
        r.on("fenvino_pass_school_queryEdu", c -> {
            Map<String, Object> byUser = new LinkedHashMap<>();
            for (Object id : array(c.str("userIds"))) {
                byUser.put(String.valueOf(id), c.store().table("edu").where("userId", String.valueOf(id)));
            }
            return Reply.ok(byUser);
        });
    }

    /**
     * A person's (or school's) space header: user, counts and the tabs by dynamic type. A school
     * is a schools record (type "1"); anyone else is a user (type "0").
     */
    private Reply spaceInfo(Call c) {
        String id = searched(c), me = c.str("userId");
        Store s = c.store();
        if ("0".equals(c.str("businessType")) && s.table("edu").where("userId", me).isEmpty()) {
            // "my school" (businessType "0") of an account without education info
            return Reply.ok(rec("status", "1")).desc("请先完善学校信息");
        }
        Store.Relation follows = s.relation("follows");
        Map<String, Object> interplay = rec("attentionCount", String.valueOf(follows.tos(id).size()),
                "fansCount", String.valueOf(follows.froms(id).size()),
                "dynamicCount", String.valueOf(s.table("dynamics").count(d -> id.equals(d.get("userId")) && !"1".equals(d.get("status")))),
                "thumbCount", String.valueOf(s.table("dynamics").where("userId", id).stream()
                        .mapToInt(d -> s.relation("likes").froms(String.valueOf(d.get("dynamicId"))).size()).sum()),
                "collectCouunt", "0", "isAttention", follows.has(me, id) ? "1" : "0");
        List<Map<String, Object>> tabs = new ArrayList<>();
        tabs.add(rec("dynamicType", "video", "name", "视频", "sonList", new ArrayList<>()));
        tabs.add(rec("dynamicType", "image", "name", "图片", "sonList", new ArrayList<>()));
        tabs.add(rec("dynamicType", "news", "name", "图文", "sonList", new ArrayList<>()));
        tabs.add(rec("dynamicType", "music", "name", "音乐", "sonList", List.of(
                rec("dynamicType", "music", "name", "单曲"), rec("dynamicType", "album", "name", "专辑"))));
        Map<String, Object> school = s.table("schools").find("orgId", id);
        if (school != null) {
            Map<String, Object> data = rec("interplayInfo", interplay, "dynamicTypeList", tabs,
                    "orgInfo", rec("orgId", id, "orgName", school.get("orgName"), "orgType", school.get("orgType"),
                            "orgDesc", school.getOrDefault("orgDesc", ""), "countNum",
                            String.valueOf(s.table("edu").where("orgId", id).size()), "userId", id));
            return Reply.ok(rec("type", "school", "status", "0", "school", data, "interplayInfo", interplay));
        }
        if (s.table("users").find("userId", id) == null) return Reply.message("用户不存在");
        Map<String, Object> data = rec("interplayInfo", interplay, "userInfo", Dynamics.userInfo(s, id), "dynamicTypeList", tabs);
        return Reply.ok(rec("type", "user", "status", "0", "user", data, "userInfo", Dynamics.userInfo(s, id), "interplayInfo", interplay));
    }

    /** A person's posts of one type (searchType), newest first, paged by the endTime cursor. */
    private Reply spaceDynamics(Call c) {
        List<Map<String, Object>> rows = spaceRows(c);
        String sort = rows.isEmpty() ? "" : String.valueOf(rows.get(rows.size() - 1).get("createTime"));
        return Reply.list(rec("rows", rows, "sortValue", sort)).orEmpty(rows.isEmpty() && firstPage(c), "暂无内容");
    }

    /** A space list's first page: no endTime cursor yet ("0" or none). */
    private static boolean firstPage(Call c) {
        return c.str("endTime").isEmpty() || "0".equals(c.str("endTime"));
    }

    private List<Map<String, Object>> spaceRows(Call c) {
        String id = searched(c), type = c.str("searchType");
        java.util.Set<String> authors = authors(c, id);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> d : Dynamics.visible(c)) {
            if (authors.contains(String.valueOf(d.get("userId"))) && (type.isEmpty() || type.equals(d.get("dynamicType")))) mine.add(d);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : Dynamics.byCursor(mine, c.str("endTime"), c.num("pageSize", 10))) {
            Map<?, ?> video = d.get("video") instanceof Map ? (Map<?, ?>) d.get("video") : null;
            rows.add(rec("dynamicId", d.get("dynamicId"), "dynamicType", d.get("dynamicType"), "dynamicContent", d.get("content"),
                    "dynamicTitle", d.get("title"), "createTime", d.get("createTime"), "userId", d.get("userId"),
                    "videoInfo", video, "imageInfo", cover(d), "links", d.get("links"),
                    "interplay", Dynamics.interplay(c, String.valueOf(d.get("dynamicId")))));
        }
        return rows;
    }

    /**
     * Whose posts a space shows: a person's own; a school's members' (edu records of the school,
     * of the admission year searchTime when one is given).
     */
    private static java.util.Set<String> authors(Call c, String id) {
        java.util.Set<String> out = new java.util.HashSet<>();
        out.add(id);
        if (c.store().table("schools").find("orgId", id) != null) {
            for (Map<String, Object> e : c.store().table("edu").where("orgId", id)) {
                String year = String.valueOf(java.time.Instant.ofEpochMilli(((Number) e.get("admissionTime")).longValue())
                        .atZone(java.time.ZoneOffset.UTC).getYear());
                if (c.str("searchTime").isEmpty() || c.str("searchTime").equals(year)) out.add(String.valueOf(e.get("userId")));
            }
        }
        return out;
    }

    /** The space asked for: searchId (v2.0), searchUserId (v1.0). */
    private static String searched(Call c) {
        return c.str("searchId").isEmpty() ? c.str("searchUserId") : c.str("searchId");
    }

    /** A space row's picture (PublishImageEntity): an image post's first picture, a news post's cover. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> cover(Map<String, Object> d) {
        if (d.get("images") instanceof List && !((List<?>) d.get("images")).isEmpty()) {
            Map<?, ?> img = (Map<?, ?>) ((List<?>) d.get("images")).get(0);
            return rec("path", img.get("url"), "imgWidth", img.get("imgW"), "imgHeight", img.get("imgH"));
        }
        Map<?, ?> news = d.get("news") instanceof Map ? (Map<?, ?>) d.get("news") : null;
        return news != null && news.get("cover") instanceof Map ? new LinkedHashMap<>((Map<String, Object>) news.get("cover")) : null;
    }

    /**
     * Comments addressed to the viewer, newest first, paged by the createTime cursor pagingParam.
     * Message centre (onPosts false): root comments on the viewer's posts and replies to the
     * viewer's comments. My posts (onPosts true): every comment on the viewer's posts. Others only.
     */
    private Reply commentMessages(Call c, boolean onPosts) {
        String me = c.str("userId");
        Store s = c.store();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : s.table("comments").all()) {
            if (me.equals(m.get("userId"))) continue;
            Map<String, Object> d = s.table("dynamics").find("dynamicId", m.get("resId"));
            boolean onMyPost = d != null && me.equals(d.get("userId"));
            boolean root = "".equals(String.valueOf(m.getOrDefault("parentId", "")));
            if (onPosts ? onMyPost : (onMyPost && root) || me.equals(m.get("toUserId"))) mine.add(m);
        }
        mine.sort(Dynamics.newestFirst());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : Dynamics.byCursor(mine, c.str("pagingParam"), c.num("pageSize", 10))) {
            Map<String, Object> d = s.table("dynamics").find("dynamicId", m.get("resId"));
            Map<String, Object> row = rec("commentInfo", commentInfo(s, m));
            String answered = String.valueOf(m.getOrDefault("replayCommentId", ""));
            Map<String, Object> replied = answered.isEmpty() ? null : s.table("comments").find("commentId", answered);
            if (replied != null) row.put("replayCommentInfo", commentInfo(s, replied));
            if (d != null) row.putAll(resOfComment(d));
            rows.add(row);
        }
        return Reply.list(rec("rows", rows, "pagingParam", rows.isEmpty() ? "0" : rows.get(rows.size() - 1).get("createTime"))).orEmpty(mine.isEmpty(), "暂无评论");
    }

    private static Map<String, Object> commentInfo(Store s, Map<String, Object> m) {
        String to = String.valueOf(m.getOrDefault("toUserId", ""));
        return rec("commentId", m.get("commentId"), "content", m.get("content"), "createTime", m.get("createTime"),
                "level", m.getOrDefault("level", "1"), "status", m.getOrDefault("status", "0"), "resId", m.get("resId"),
                "userId", m.get("userId"), "userInfo", Dynamics.userInfo(s, String.valueOf(m.get("userId"))),
                "toUserInfo", to.isEmpty() ? null : Dynamics.userInfo(s, to));
    }

    /** The post part of a comment message (MsgCommentsEntity: dynamicInfo, cover, videoInfo, imageInfo). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> resOfComment(Map<String, Object> d) {
        Map<String, Object> row = rec("resType", d.get("dynamicType"), "dynamicInfo", rec("dynamicId", d.get("dynamicId"),
                "dynamicType", d.get("dynamicType"), "content", d.get("content"), "status", d.getOrDefault("status", "0"),
                "userId", d.get("userId"), "links", d.getOrDefault("links", new ArrayList<>())));
        Map<String, Object> video = (Map<String, Object>) d.get("video");
        List<Map<String, Object>> images = (List<Map<String, Object>>) d.get("images");
        if (video != null) {
            row.put("videoInfo", rec("path", video.get("url"), "coverPath", video.get("coverUrl"),
                    "imgWidth", video.get("coverW"), "imgHeight", video.get("coverH")));
            row.put("cover", rec("coverPath", video.get("coverUrl"), "coverW", video.get("coverW"), "coverH", video.get("coverH")));
        } else if (images != null && !images.isEmpty()) {
            row.put("imageInfo", rec("imgList", images));
            row.put("cover", rec("coverPath", images.get(0).get("url"), "coverW", images.get(0).get("imgW"), "coverH", images.get(0).get("imgH")));
        }
        return row;
    }

    /**
     * Likes by others, newest liked post first (a like keeps no time), paged by an offset in
     * pagingParam. Received (toThumbed): on the viewer's posts and comments; my posts: on posts only.
     */
    private Reply likeMessages(Call c, boolean withComments) {
        String me = c.str("userId");
        Store s = c.store();
        Store.Relation likes = s.relation("likes");
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> posts = s.table("dynamics").where("userId", me);
        posts.sort(Dynamics.newestFirst());
        for (Map<String, Object> d : posts) {
            List<String> who = likes.froms(String.valueOf(d.get("dynamicId")));
            for (int i = who.size() - 1; i >= 0; i--) {
                if (!who.get(i).equals(me)) all.add(likeRow(s, who.get(i), d, null));
            }
            if (!withComments) continue;
            for (Map<String, Object> m : s.table("comments").where(m -> me.equals(m.get("userId")))) {
                if (!String.valueOf(d.get("dynamicId")).equals(m.get("resId"))) continue;
                for (String u : likes.froms(String.valueOf(m.get("commentId")))) {
                    if (!u.equals(me)) all.add(likeRow(s, u, d, m));
                }
            }
        }
        int from = (int) parse(c.str("pagingParam")), size = c.num("pageSize", 10);
        List<Map<String, Object>> rows = all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
        return Reply.list(rec("rows", new ArrayList<>(rows), "pagingParam", String.valueOf(from + rows.size()))).orEmpty(all.isEmpty(), "暂无点赞");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> likeRow(Store s, String liker, Map<String, Object> d, Map<String, Object> comment) {
        Map<String, Object> row = rec("resId", d.get("dynamicId"), "resType", d.get("dynamicType"), "resContent", d.get("content"),
                "status", d.getOrDefault("status", "0"), "createTime", d.get("createTime"),
                "thumbUserInfo", Dynamics.userInfo(s, liker), "dynamicUserInfo", Dynamics.userInfo(s, String.valueOf(d.get("userId"))),
                "links", d.getOrDefault("links", new ArrayList<>()));
        if (comment != null) {
            String to = String.valueOf(comment.getOrDefault("toUserId", ""));
            row.put("commentInfo", rec("commentId", comment.get("commentId"), "content", comment.get("content"),
                    "level", comment.getOrDefault("level", "1"), "status", comment.getOrDefault("status", "0"),
                    "fromUserInfo", Dynamics.userInfo(s, String.valueOf(comment.get("userId"))),
                    "toUserInfo", to.isEmpty() ? null : Dynamics.userInfo(s, to)));
        }
        Map<String, Object> video = (Map<String, Object>) d.get("video");
        List<Map<String, Object>> images = (List<Map<String, Object>>) d.get("images");
        if (video != null) {
            row.put("videoInfo", new LinkedHashMap<>(video));
            row.put("cover", new LinkedHashMap<>(video));
        } else if (images != null && !images.isEmpty()) {
            row.put("imageInfo", rec("imgList", images));
            row.put("cover", rec("coverUrl", images.get(0).get("url"), "coverW", images.get(0).get("imgW"), "coverH", images.get(0).get("imgH")));
        }
        return row;
    }

    /** The viewer's collections of one resType, newest first; a deleted post has status "1". Offset paging. */
    @SuppressWarnings("unchecked")
    private Reply collections(Call c) {
        Store s = c.store();
        String type = c.str("resType");
        List<String> ids = s.relation("collections").tos(c.str("userId"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            Map<String, Object> d = s.table("dynamics").find("dynamicId", ids.get(i));
            if (d == null || !(type.isEmpty() || type.equals(d.get("dynamicType")))) continue;
            String id = ids.get(i);
            Map<String, Object> video = (Map<String, Object>) d.get("video");
            all.add(rec("resId", id, "resType", d.get("dynamicType"), "status", "1".equals(d.get("status")) ? "1" : "0",
                    "resContent", d.get("content"), "links", d.getOrDefault("links", new ArrayList<>()),
                    "thumbNum", String.valueOf(s.relation("likes").count(id)),
                    "isThumb", s.relation("likes").has(c.str("userId"), id) ? "1" : "0",
                    "browseNum", String.valueOf(d.getOrDefault("browseNum", "0")),
                    "videoInfo", video == null ? null : new LinkedHashMap<>(video),
                    "cover", video == null ? null : rec("coverPath", video.get("coverUrl"), "coverW", video.get("coverW"), "coverH", video.get("coverH")),
                    "userInfo", Dynamics.userInfo(s, String.valueOf(d.get("userId")))));
        }
        int from = (int) parse(c.str("pagingParam")), size = c.num("pageSize", 20);
        List<Map<String, Object>> rows = all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
        return Reply.list(rec("rows", new ArrayList<>(rows), "pagingParam", String.valueOf(from + rows.size()))).orEmpty(all.isEmpty(), "暂无收藏");
    }

    /** orgNode is a JSON array [{orgId, orgType}] (school "1", college "2", major "3", class "4"). */
    private Reply setEdu(Call c) {
        Map<String, Object> u = account(c);
        if (u == null) return Reply.status("4", "login needed");
        List<Object> nodes = array(c.str("orgNode"));
        nodes.removeIf(o -> !(o instanceof Map) || ((Map<?, ?>) o).isEmpty()); // a level not picked comes as {}
        if (nodes.isEmpty()) return Reply.message("请选择学校");
        String admission = c.str("admissionTime");
        c.store().table("edu").delete("userId", c.str("userId"));
        for (Object o : nodes) {
            Map<?, ?> n = (Map<?, ?>) o;
            String orgId = String.valueOf(n.get("orgId"));
            Map<String, Object> org = c.store().table("schools").find("orgId", orgId);
            String name = org != null ? String.valueOf(org.get("orgName")) : String.valueOf(n.get("orgName"));
            long time = yearStart(admission);
            c.store().table("edu").insert(rec("userId", c.str("userId"), "orgId", orgId, "orgName", name,
                    "orgType", String.valueOf(n.get("orgType")), "admissionTime", time));
            if ("1".equals(String.valueOf(n.get("orgType")))) {
                u.put("orgId", orgId);
                u.put("orgName", name);
            }
        }
        return Reply.ok(null).desc("提交成功");
    }

    /** A year ("2020") as the epoch milliseconds of its first of September, noon UTC. */
    private static long yearStart(String year) {
        try {
            return java.time.LocalDate.of(Integer.parseInt(year.trim()), 9, 1).atTime(12, 0)
                    .toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * Fans (people following the viewer) or follows (people the viewer follows), newest first.
     * relationType "2" = mutual, "1" = one way. createTime is the follow's place in the relation
     * (a rising number), and endTime pages by it ("0" = from the newest).
     */
    private Reply relations(Call c, boolean fans) {
        String me = c.str("userId");
        Store.Relation follows = c.store().relation("follows");
        List<String> ids = fans ? follows.froms(me) : follows.tos(me);
        long end = parse(c.str("endTime"));
        int size = c.num("pageSize", 10);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0 && rows.size() < size; i--) {
            long time = i + 1;
            if (end > 0 && time >= end) continue;
            String other = ids.get(i);
            boolean mutual = fans ? follows.has(me, other) : follows.has(other, me);
            Map<String, Object> u = Dynamics.userInfo(c.store(), other);
            rows.add(rec("userId", other, "accountNickname", u.get("accountNickname"), "headAvatar", u.get("headAvatar"),
                    "relationType", mutual ? "2" : "1", "createTime", String.valueOf(time)));
        }
        return Reply.list(rows).orEmpty(ids.isEmpty(), fans ? "暂无粉丝" : "暂无关注");
    }

    /** A JSON array sent as a text field ("[]" when empty or not an array). */
    @SuppressWarnings("unchecked")
    private static List<Object> array(String json) {
        try {
            List<Object> l = new com.google.gson.Gson().fromJson(json, List.class);
            return l == null ? new ArrayList<>() : l;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    private static long parse(String s) {
        try {
            return s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> account(Call c) {
        Map<String, Object> u = c.store().table("users").find("userId", c.str("userId"));
        return u != null && "1".equals(u.get("status")) ? u : null;
    }

    private static boolean takenByOther(Call c, String nick) {
        String me = c.str("userId");
        return !nick.isEmpty() && c.store().table("users").count(u -> nick.equals(u.get("nickName")) && !me.equals(u.get("userId"))) > 0;
    }
}
