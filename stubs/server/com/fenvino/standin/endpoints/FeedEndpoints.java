package com.fenvino.standin.endpoints;

import static com.fenvino.standin.Store.rec;
import static com.fenvino.standin.endpoints.Dynamics.text;

import com.fenvino.standin.Call;
import com.fenvino.standin.Endpoints;
import com.fenvino.standin.Reply;
import com.fenvino.standin.Router;
import com.fenvino.standin.Store;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the home feed, the detail pages, comments, likes, collections, follows, sharing,
 * forwarding and the public interaction helpers. Tables and relations: see schema.md
 * (dynamics, comments, likes, collections, follows, shields, shares, shareMenus, userChannels,
 * plays, downloads, tribeMembers, tribeSettings, tribeRoles).
 */
public final class FeedEndpoints implements Endpoints {
    public static final String DELETED = "该内容已删除";

    @Override
    public void register(Router r) {
        r.on("fenvino_service_app_resList", this::resList);
        r.on("fenvino_pass_channel_userChannelList", this::userChannels);
        r.on("fenvino_pass_channel_queryChannelList", this::queryChannels);
        r.on("fenvino_pass_channel_editUserChannel", this::editChannels);
        r.on("fenvino_service_pass_dynamic_detail", this::detail);
        r.on("fenvino_service_pass_dynamic_imageDetail", this::detail);
        r.on("fenvino_service_pass_dynamic_newsDetail", this::newsDetail);
        r.on("fenvino_service_pass_dynamic_delete", this::deleteDynamic);
        r.on("fenvino_service_pass_dynamic_forward", this::forward);
        r.on("fenvino_service_pass_dynamic_shield", c -> {
            if (find(c, c.str("dynamicId")) == null) return Reply.message("内容不存在");
            c.store().relation("shields").add(c.str("userId"), c.str("dynamicId"));
            return Reply.ok(null).desc("屏蔽成功");
        });
        for (String s : new String[]{"fenvino_service_thumb_add", "fenvino_pass_interplay_thumb_add"})
            r.on(s, c -> mark(c, "likes", true));
        for (String s : new String[]{"fenvino_service_thumb_delete", "fenvino_pass_interplay_thumb_delete"})
            r.on(s, c -> mark(c, "likes", false));
        for (String s : new String[]{"fenvino_service_collection_add", "fenvino_pass_interplay_collection_add"})
            r.on(s, c -> mark(c, "collections", true));
        for (String s : new String[]{"fenvino_service_collection_delete", "fenvino_pass_interplay_collection_delete"})
            r.on(s, c -> mark(c, "collections", false));
        r.on("fenvino_pass_relation_add", c -> follow(c, true));
        r.on("fenvino_pass_relation_del", c -> follow(c, false));
        r.on("fenvino_service_comment_commentList", this::commentList);
        r.on("fenvino_service_comment_replayList", this::replayList);
        r.on("fenvino_service_comment_add", this::addComment);
        r.on("fenvino_service_comment_delete", this::deleteComment);
        r.on("fenvino_service_thumb_userList", this::likers);
        r.on("fenvino_pass_config_app_shareMenu", c -> {
            Map<String, Object> m = c.store().table("shareMenus").find("shareType", c.str("from"));
            if (m == null) m = c.store().table("shareMenus").find("shareType", "1");
            return Reply.ok(rec("businessId", c.str("from"), "menu", m.get("menu")));
        });
        r.on("fenvino_service_interplay_share_start", c -> {
            Map<String, Object> d = find(c, c.str("resId"));
            Map<String, Object> share = c.store().table("shares").insert(rec("shareId", c.store().newId(),
                    "userId", c.str("userId"), "resId", c.str("resId"), "businessType", c.str("businessType"),
                    "status", "start", "createTime", now()));
            Map<String, Object> message = rec("cover", d == null ? "" : cover(d), "title", d == null ? "" : text(d.get("content")));
            return Reply.ok(rec("shareId", share.get("shareId"), "message", message));
        });
        r.on("fenvino_service_interplay_share_click", this::shareLink);
        r.on("fenvino_service_interplay_share_direct", this::shareLink);
        r.on("fenvino_service_interplay_share_getLink", this::shareLink);
        r.on("fenvino_service_interplay_share_add", c -> {
            Map<String, Object> s = c.store().table("shares").find("shareId", c.str("shareId"));
            if (s == null) return Reply.message("分享不存在");
            s.put("status", c.str("status"));
            s.put("failureMsg", c.str("failureMsg"));
            if ("0".equals(c.str("status"))) countShare(c, text(s.get("resId")));
            return Reply.ok(null);
        });
        r.on("fenvino_service_interplay_share_toList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<String> follows = new ArrayList<>(c.store().relation("follows").tos(c.str("userId")));
            java.util.Collections.reverse(follows);
            for (String id : follows) {
                Map<String, Object> u = Dynamics.userInfo(c.store(), id);
                out.add(rec("id", id, "type", "0", "name", u.get("accountNickname"), "headAvatar", u.get("headAvatar")));
                if (out.size() >= c.num("pageSize", 10)) break;
            }
            return Reply.ok(out);
        });
        r.on("fenvino_service_interplay_share_directMsg", c -> {
            Map<String, Object> s = c.store().table("shares").find("shareId", c.str("shareId"));
            if (s == null) return Reply.message("分享不存在");
            s.put("status", "directMsg");
            s.put("shareInfos", c.body.get("shareInfos"));
            countShare(c, text(s.get("resId")));
            return Reply.ok(null);
        });
        r.on("fenvino_pass_interplay_play_add", c -> {
            c.store().table("plays").insert(rec("userId", c.str("userId"), "resId", c.str("resId"),
                    "resType", c.str("resType"), "playType", c.str("playType"),
                    "playPercentage", c.str("playPercentage"), "createTime", now()));
            return Reply.ok(null);
        });
        r.on("fenvino_interplay_play_delete", c -> {
            int n = c.store().table("plays").delete(p -> c.str("userId").equals(p.get("userId"))
                    && c.str("resId").equals(p.get("resId")));
            return n > 0 ? Reply.ok(null) : Reply.message("记录不存在");
        });
        r.on("fenvino_music_deleteAlbum", c -> {
            Map<String, Object> a = c.store().table("dynamics").find("dynamicId", c.str("albumId"));
            if (a == null || !c.str("userId").equals(a.get("userId"))) return Reply.message("专辑不存在");
            a.put("status", "1");
            return Reply.ok(null).desc("删除成功");
        });
        r.on("fenvino_pass_else_app_down_add", c -> {
            c.store().table("downloads").insert(rec("userId", c.str("userId"), "downType", c.str("downType"),
                    "deviceId", c.str("deviceId"), "createTime", now()));
            return Reply.ok(null);
        });
        r.on("fenvino_external_userAddTribe", c -> {
            if (c.str("tribeId").isEmpty()) return Reply.message("部落不存在");
            c.store().relation("tribeMembers").add(c.str("userId"), c.str("tribeId"));
            TribeEndpoints.syncImGroup(c.store(), c.str("tribeId"));
            return Reply.ok(null).desc("加入成功");
        });
        r.on("fenvino_external_tribe_setNotDisturb", c -> tribeSetting(c, "notDisturb", c.str("setNotDisturb")));
        r.on("fenvino_external_tribe_setTop", c -> tribeSetting(c, "top", c.str("setTop")));
        r.on("fenvino_external_updateUserTribeRole", c -> {
            Store.Table roles = c.store().table("tribeRoles");
            roles.delete(x -> c.str("tribeId").equals(x.get("tribeId")) && c.str("toUser").equals(x.get("userId")));
            roles.insert(rec("tribeId", c.str("tribeId"), "userId", c.str("toUser"), "role", c.str("userRole")));
            return Reply.ok(null);
        });
    }

    // ---- feed and channels ----

    private Reply resList(Call c) {
        String channel = c.str("partId");
        Map<String, Object> ch = c.store().table("homeChannels").find("channelId", channel);
        boolean all = ch != null && "1".equals(ch.get("isDefault"));
        boolean followed = ch != null && "0".equals(ch.get("isLogin"));
        List<String> follows = c.store().relation("follows").tos(c.str("userId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : Dynamics.visible(c)) {
            String type = text(d.get("dynamicType"));
            if (!"video".equals(type) && !"image".equals(type)) continue;
            if (followed ? follows.contains(text(d.get("userId"))) : all || channel.equals(d.get("channelId"))) rows.add(d);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : Dynamics.byCursor(rows, c.str("endTime"), c.num("pageSize", 10))) out.add(Dynamics.feedRow(c, d));
        return Reply.ok(out);
    }

    /** The caller's channels: those saved with editUserChannel, else every home channel. */
    private Reply userChannels(Call c) {
        List<Map<String, Object>> list = myChannels(c);
        String defaultId = list.isEmpty() ? "" : text(list.get(0).get("channelId"));
        for (Map<String, Object> ch : list) if ("1".equals(ch.get("isDefault"))) defaultId = text(ch.get("channelId"));
        return Reply.ok(rec("defaultId", defaultId, "channelList", list));
    }

    private List<Map<String, Object>> myChannels(Call c) {
        Map<String, Object> saved = c.store().table("userChannels").find("userId", c.str("userId"));
        List<Map<String, Object>> all = c.store().table("homeChannels").all();
        if (saved == null) return all;
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : text(saved.get("channelIds")).split(","))
            for (Map<String, Object> ch : all) if (id.equals(ch.get("channelId"))) out.add(ch);
        return out;
    }

    private Reply queryChannels(Call c) {
        List<Map<String, Object>> mine = myChannels(c);
        List<Map<String, Object>> others = new ArrayList<>(c.store().table("homeChannels").all());
        others.removeAll(mine);
        return Reply.ok(rec("myChannels", mine, "otherChannels", others));
    }

    private Reply editChannels(Call c) {
        List<String> ids = new ArrayList<>();
        for (String id : c.str("channelIds").split(",")) {
            if (!id.isEmpty() && c.store().table("homeChannels").find("channelId", id) != null) ids.add(id);
        }
        if (ids.isEmpty()) return Reply.message("至少保留一个频道");
        c.store().table("userChannels").delete("userId", c.str("userId"));
        c.store().table("userChannels").insert(rec("userId", c.str("userId"), "channelIds", String.join(",", ids)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ch : myChannels(c)) out.add(rec("channelId", ch.get("channelId"), "channelName", ch.get("channelName")));
        return Reply.ok(out);
    }

    // ---- posts ----

    @SuppressWarnings("unchecked")
    private Reply detail(Call c) {
        Map<String, Object> d = find(c, c.str("dynamicId"));
        if (d == null || "1".equals(d.get("status"))) {
            return Reply.ok(List.of(rec("dynamicInfo", rec("status", "1", "message", d == null ? "内容不存在" : DELETED))));
        }
        d.put("browseNum", String.valueOf(Dynamics.time(d.get("browseNum")) + 1));
        Map<String, Object> info = (Map<String, Object>) Dynamics.feedRow(c, d).get("dynamicInfo");
        info.put("status", "0");
        info.put("imageList", info.get("imgList"));
        List<Map<String, Object>> labels = new ArrayList<>();
        List<Map<String, Object>> stored = (List<Map<String, Object>>) d.get("labels");
        if (stored != null) labels.addAll(stored);
        info.put("dynamicLabelInfoList", labels);
        List<Map<String, Object>> more = new ArrayList<>();
        for (Map<String, Object> o : Dynamics.visible(c)) {
            if (more.size() >= 6) break;
            if (o == d || !"video".equals(o.get("dynamicType")) || o.get("video") == null) continue;
            Map<String, Object> v = (Map<String, Object>) o.get("video");
            more.add(rec("dynamicId", o.get("dynamicId"), "url", v.get("url"), "coverUrl", v.get("coverUrl"),
                    "coverW", v.get("coverW"), "coverH", v.get("coverH"), "content", text(o.get("content")), "time", v.get("time")));
        }
        info.put("recommendInfoList", more);
        if (!c.str("shareId").isEmpty()) {
            Map<String, Object> s = c.store().table("shares").find("shareId", c.str("shareId"));
            if (s != null) s.put("opened", String.valueOf(Dynamics.time(s.get("opened")) + 1));
        }
        return Reply.ok(List.of(rec("dynamicInfo", info)));
    }

    @SuppressWarnings("unchecked")
    private Reply newsDetail(Call c) {
        Map<String, Object> d = find(c, c.str("dynamicId"));
        if (d == null || "1".equals(d.get("status"))) return Reply.message(d == null ? "内容不存在" : DELETED);
        d.put("browseNum", String.valueOf(Dynamics.time(d.get("browseNum")) + 1));
        Map<String, Object> news = d.get("news") == null ? rec() : (Map<String, Object>) d.get("news");
        String id = text(d.get("dynamicId"));
        String author = text(d.get("userId"));
        Map<String, Object> out = rec("title", d.get("title"), "path", news.get("path"), "cover", news.get("cover"),
                "labels", labelNames(d), "browseNum", d.get("browseNum"),
                "isAttention", c.store().relation("follows").has(c.str("userId"), author) ? "1" : "0",
                "isReveal", author.equals(c.str("userId")) ? "1" : "0",
                "userInfo", Dynamics.userInfo(c.store(), author));
        out.putAll(Dynamics.interplay(c, id));
        return Reply.ok(out);
    }

    @SuppressWarnings("unchecked")
    private static List<String> labelNames(Map<String, Object> d) {
        List<String> out = new ArrayList<>();
        List<Map<String, Object>> labels = (List<Map<String, Object>>) d.get("labels");
        if (labels != null) for (Map<String, Object> l : labels) out.add(text(l.get("labelName")));
        return out;
    }

    private Reply deleteDynamic(Call c) {
        Map<String, Object> d = find(c, c.str("dynamicId"));
        if (d == null || "1".equals(d.get("status"))) return Reply.message("内容不存在");
        if (!c.str("userId").equals(d.get("userId"))) return Reply.message("只能删除自己的内容");
        d.put("status", "1");
        return Reply.ok(null).desc("删除成功");
    }

    /** A forward is a new post of the caller that carries the original in its forward part. */
    private Reply forward(Call c) {
        Map<String, Object> original = find(c, c.str("forwardDynamicId"));
        if (original == null || "1".equals(original.get("status"))) return Reply.message("内容不存在");
        Map<String, Object> copy = new LinkedHashMap<>(original);
        copy.put("dynamicId", c.store().newId());
        copy.put("userId", c.str("userId"));
        copy.put("content", c.str("content"));
        copy.put("createTime", now());
        copy.put("browseNum", "0");
        copy.put("shareNum", "0");
        copy.put("channelId", c.str("channelId"));
        String first = c.str("firstDynamicId").isEmpty() ? text(original.get("dynamicId")) : c.str("firstDynamicId");
        copy.put("forward", rec("dynamicId", first, "userId", c.str("firstUserId"), "site", c.str("forwardSite"),
                "content", c.str("content")));
        c.store().table("dynamics").insert(copy);
        countShare(c, text(original.get("dynamicId")));
        return Reply.ok(rec("dynamicId", copy.get("dynamicId"))).desc("转发成功");
    }

    // ---- likes, collections, follows ----

    private Reply mark(Call c, String relation, boolean on) {
        String resId = c.str("resId");
        if (resId.isEmpty()) return Reply.message("参数错误");
        boolean known = find(c, resId) != null || c.store().table("comments").find("commentId", resId) != null || MusicEndpoints.known(c, resId);
        if (!known) return Reply.message("内容不存在");
        if (on) c.store().relation(relation).add(c.str("userId"), resId);
        else c.store().relation(relation).remove(c.str("userId"), resId);
        return Reply.ok(null);
    }

    private Reply follow(Call c, boolean on) {
        String other = c.str("followId");
        if (other.isEmpty() || other.equals(c.str("userId"))) return Reply.message("不能关注自己");
        if (on) c.store().relation("follows").add(c.str("userId"), other);
        else c.store().relation("follows").remove(c.str("userId"), other);
        return Reply.ok(null);
    }

    // ---- comments ----

    private Reply commentList(Call c) {
        String resId = c.str("resId");
        Store s = c.store();
        List<Map<String, Object>> roots = s.table("comments").where(m -> resId.equals(m.get("resId")) && "".equals(text(m.get("parentId"))));
        roots.sort(Dynamics.newestFirst());
        int size = c.num("pageSize", 10);
        List<Map<String, Object>> page;
        if ("0".equals(c.str("sortType"))) {
            roots.sort((a, b) -> s.relation("likes").count(text(b.get("commentId"))) - s.relation("likes").count(text(a.get("commentId"))));
            int from = Math.min(roots.size(), (Math.max(1, c.num("pageNum", 1)) - 1) * size);
            page = roots.subList(from, Math.min(roots.size(), from + size));
        } else {
            page = Dynamics.byCursor(roots, c.str("createTime"), size);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : page) out.add(comment(c, m));
        return out.isEmpty() && "0".equals(c.str("createTime")) && c.num("pageNum", 1) <= 1
                ? Reply.ok(out).desc("还没有评论，快来抢沙发吧") : Reply.ok(out);
    }

    private Reply replayList(Call c) {
        String root = c.str("commentId");
        List<Map<String, Object>> replies = c.store().table("comments").where(m -> root.equals(m.get("parentId")));
        replies.sort(Dynamics.newestFirst());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : Dynamics.byCursor(replies, c.str("createTime"), c.num("pageSize", 10))) out.add(comment(c, m));
        return Reply.ok(out);
    }

    private Reply addComment(Call c) {
        String content = c.str("content").trim();
        if (content.isEmpty()) return Reply.message("评论内容不能为空");
        if (content.codePointCount(0, content.length()) > 200) return Reply.message("评论不能超过200字");
        String resId = c.str("resId");
        if (find(c, resId) == null && c.store().table("comments").find("commentId", resId) == null && !MusicEndpoints.known(c, resId)) return Reply.message("内容不存在");
        String parent = "", level = "1", toUser = "";
        Map<String, Object> target = c.store().table("comments").find("commentId", c.str("replayCommentId"));
        if (!c.str("replayCommentId").isEmpty()) {
            if (target == null) return Reply.message("评论已删除");
            boolean root = "".equals(text(target.get("parentId")));
            parent = root ? text(target.get("commentId")) : text(target.get("parentId"));
            level = root ? "2" : "0";
            toUser = text(target.get("userId"));
        }
        Map<String, Object> m = c.store().table("comments").insert(rec("commentId", c.store().newId(), "resId", resId,
                "resType", c.str("resType"), "userId", c.str("userId"), "content", content, "createTime", now(),
                "level", level, "parentId", parent, "replayCommentId", c.str("replayCommentId"), "toUserId", toUser, "status", "0"));
        return Reply.ok(rec("commentId", m.get("commentId")));
    }

    private Reply deleteComment(Call c) {
        Map<String, Object> m = c.store().table("comments").find("commentId", c.str("commentId"));
        if (m == null) return Reply.message("评论已删除");
        if (!canDelete(c, m)) return Reply.message("无权删除该评论");
        String id = text(m.get("commentId"));
        c.store().table("comments").delete(x -> id.equals(x.get("commentId")) || id.equals(x.get("parentId")));
        return Reply.ok(null).desc("删除成功");
    }

    /** The comment's author or the owner of the post may delete it. */
    private static boolean canDelete(Call c, Map<String, Object> m) {
        Map<String, Object> d = c.store().table("dynamics").find("dynamicId", m.get("resId"));
        String me = c.str("userId");
        return me.equals(m.get("userId")) || d != null && me.equals(d.get("userId"));
    }

    private Map<String, Object> comment(Call c, Map<String, Object> m) {
        Store s = c.store();
        String id = text(m.get("commentId"));
        String author = text(m.get("userId"));
        Map<String, Object> d = s.table("dynamics").find("dynamicId", m.get("resId"));
        Map<String, Object> info = rec("commentId", id, "content", m.get("content"), "createTime", m.get("createTime"),
                "level", m.get("level"), "userId", author,
                "replayNum", String.valueOf(s.table("comments").count(x -> id.equals(x.get("parentId")))),
                "isThumb", s.relation("likes").has(c.str("userId"), id) ? "1" : "0",
                "thumbNum", String.valueOf(s.relation("likes").count(id)));
        List<Map<String, Object>> likes = new ArrayList<>();
        for (Map<String, Object> l : likerRows(c, id)) {
            if (likes.size() >= 3) break;
            likes.add(l);
        }
        return rec("commentInfo", info, "userInfo", Dynamics.userInfo(s, author),
                "toUserInfo", text(m.get("toUserId")).isEmpty() ? null : Dynamics.userInfo(s, text(m.get("toUserId"))),
                "likes", likes, "isDelete", canDelete(c, m) ? "1" : "0", "resUserId", d == null ? "" : d.get("userId"),
                "isAttention", s.relation("follows").has(c.str("userId"), author) ? "1" : "0");
    }

    /** Likers of a post or comment, newest first, as CommentLikeEntity rows. */
    private List<Map<String, Object>> likerRows(Call c, String resId) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> users = new ArrayList<>(c.store().relation("likes").froms(resId));
        java.util.Collections.reverse(users);
        for (String u : users) {
            Map<String, Object> info = Dynamics.userInfo(c.store(), u);
            info.put("createTime", String.valueOf(out.size()));
            info.put("isReveal", u.equals(c.str("userId")) ? "1" : "0");
            info.put("isAttention", c.store().relation("follows").has(c.str("userId"), u) ? "1" : "0");
            out.add(info);
        }
        return out;
    }

    private Reply likers(Call c) {
        List<Map<String, Object>> all = likerRows(c, c.str("resId"));
        int size = c.num("pageSize", 10);
        int from = Math.min(all.size(), (Math.max(1, c.num("pageNum", 1)) - 1) * size);
        return Reply.ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    // ---- sharing ----

    private Reply shareLink(Call c) {
        String resId = c.str("resId");
        Map<String, Object> d = find(c, resId);
        Map<String, Object> s = c.store().table("shares").find("shareId", c.str("shareId"));
        if (s == null) {
            s = c.store().table("shares").insert(rec("shareId", c.store().newId(), "userId", c.str("userId"),
                    "resId", resId, "businessType", c.str("businessType"), "createTime", now()));
        }
        s.put("sharePartyType", c.str("sharePartyType"));
        s.put("menuId", c.str("menuId"));
        Map<String, Object> config = rec("title", d == null ? "" : text(d.get("content")),
                "subTitle", d == null ? "" : Dynamics.userInfo(c.store(), text(d.get("userId"))).get("accountNickName"),
                "image", d == null ? "" : cover(d));
        return Reply.ok(rec("shareId", s.get("shareId"), "url", c.server().url() + "share/" + s.get("shareId"), "config", config));
    }

    private static void countShare(Call c, String dynamicId) {
        Map<String, Object> d = c.store().table("dynamics").find("dynamicId", dynamicId);
        if (d != null) d.put("shareNum", String.valueOf(Dynamics.time(d.get("shareNum")) + 1));
    }

    @SuppressWarnings("unchecked")
    private static String cover(Map<String, Object> d) {
        Map<String, Object> v = (Map<String, Object>) d.get("video");
        if (v != null) return text(v.get("coverUrl"));
        List<Map<String, Object>> images = (List<Map<String, Object>>) d.get("images");
        if (images != null && !images.isEmpty()) return text(images.get(0).get("url"));
        Map<String, Object> n = (Map<String, Object>) d.get("news");
        if (n != null && n.get("cover") instanceof Map) return text(((Map<String, Object>) n.get("cover")).get("path"));
        return "";
    }

    // ---- tribes ----

    private Reply tribeSetting(Call c, String field, String value) {
        if (!Arrays.asList("0", "1").contains(value)) return Reply.message("参数错误");
        Store.Table t = c.store().table("tribeSettings");
        Map<String, Object> s = t.where(x -> c.str("userId").equals(x.get("userId")) && c.str("tribeId").equals(x.get("tribeId")))
                .stream().findFirst().orElse(null);
        if (s == null) s = t.insert(rec("userId", c.str("userId"), "tribeId", c.str("tribeId")));
        s.put(field, value);
        return Reply.ok(null);
    }

    // ---- helpers ----

    private static Map<String, Object> find(Call c, String dynamicId) {
        return c.store().table("dynamics").find("dynamicId", dynamicId);
    }

    private static final java.util.concurrent.atomic.AtomicLong LAST = new java.util.concurrent.atomic.AtomicLong();

    /** Epoch milliseconds, strictly increasing so createTime cursors never tie. */
    static String now() {
        return String.valueOf(LAST.updateAndGet(t -> Math.max(t + 1, System.currentTimeMillis())));
    }
}
