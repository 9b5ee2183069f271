/*
 * Registers named handlers on the Router for sticker packs, single stickers, sticker search, share
 * lists, tribe and account lookups, and file uploads. Each handler reads fields from the Call,
 * reads or writes tables and relations in the Store, and answers with a Reply. Lists built from a
 * relation come newest first because newestFirst reverses the relation's order. Paged lists go
 * through Store.page, using the pagingParam cursor and a default page size that differs per
 * handler. Uploaded files are kept in the Store under "upload/" plus a new id.
 */
package com.fenvino.standin.endpoints;

import static com.fenvino.standin.Store.rec;

import com.fenvino.standin.Call;
import com.fenvino.standin.Endpoints;
import com.fenvino.standin.Reply;
import com.fenvino.standin.Router;
import com.fenvino.standin.Store;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's services behind instant messaging: sticker packs (menu, pack
 * emojis, collect / uncollect, my packs, a publisher's packs, the shop list), sticker search and
 * its records, my single stickers (list, add, collect, delete), the mutual-follow list and the
 * user's tribes for sharing, tribe and account info for chat display, and file uploads. Messages
 * themselves go through the IM SDK stand-in, not here.
 * Seeded (seed/im.json): memes {memeId, memeName, memeIcon, memeDesc, type "default"|"meme",
 * publishUser{userId, accountNickName, headAvatar}} and emojis {emojiId, memeId, emojiType,
 * emojiDesc, placeholder, staticImg{width, hight, url}, dynamicImg}. Run time: emojis added by users
 * (memeId "", userId), relations memeCollections (userId → memeId) and emojiCollections (userId →
 * emojiId), table emojiSearches {userId, keyword}; read: users, follows (schema.md), tribes
 * {tribeId, groupId, tribeName, tribePic, tribeDesc, status}, tribeMembers (userId → tribeId),
 * tribeSettings {userId, tribeId, notDisturb, top}.
 */
public final class ImEndpoints implements Endpoints {
    @Override
    public void register(Router r) {
        r.on("fenvino_else_emoji_queryEmojiMenu", this::menu);
        r.on("fenvino_else_emoji_queryMemeEmojis", this::memeEmojis);
        r.on("fenvino_else_emoji_collectMeme", c -> collectMeme(c, true));
        r.on("fenvino_else_emoji_delCollectMeme", c -> collectMeme(c, false));
        r.on("fenvino_else_emoji_collectMemeList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : newestFirst(c.store().relation("memeCollections").tos(c.str("userId")))) {
                Map<String, Object> m = c.store().table("memes").find("memeId", id);
                if (m != null) out.add(memeBean(c, m));
            }
            return Reply.list(out).orEmpty(out.isEmpty(), "暂无表情");
        });
        r.on("fenvino_else_emoji_publishMemeList", c -> memePage(c,
                c.store().table("memes").where(m -> c.str("publishUserId").equals(publisherId(m)))));
        r.on("fenvino_else_emoji_shopMemeList", c -> memePage(c,
                c.store().table("memes").where(m -> "meme".equals(m.get("type")))));
        r.on("fenvino_else_emoji_search", this::search);
        r.on("fenvino_else_emoji_searchRecord", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> mine = c.store().table("emojiSearches").where("userId", c.str("userId"));
            Collections.reverse(mine);
            for (Map<String, Object> s : mine) {
                if (out.stream().noneMatch(o -> o.get("keyword").equals(s.get("keyword")))) out.add(rec("keyword", s.get("keyword")));
            }
            return Reply.ok(out);
        });
        r.on("fenvino_else_emoji_collectEmojiList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : newestFirst(c.store().relation("emojiCollections").tos(c.str("userId")))) {
                Map<String, Object> e = c.store().table("emojis").find("emojiId", id);
                if (e != null) rows.add(e);
            }
            Store.Page<Map<String, Object>> page = Store.page(rows, c.str("pagingParam"), c.num("pageSize", 20));
            return Reply.ok(rec("rows", page.rows)).paging(page.next);
        });
        r.on("fenvino_else_emoji_collectEmoji", c -> {
            if (c.store().table("emojis").find("emojiId", c.str("emojiId")) == null) return Reply.message("表情不存在");
            c.store().relation("emojiCollections").remove(c.str("userId"), c.str("emojiId"));
            c.store().relation("emojiCollections").add(c.str("userId"), c.str("emojiId"));
            return Reply.ok(null).desc("添加成功");
        });
        r.on("fenvino_else_emoji_delCollectEmojis", c -> {
            Object ids = c.body.get("emojiIdList");
            if (!(ids instanceof List) || ((List<?>) ids).isEmpty()) return Reply.message("请选择表情");
            for (Object id : (List<?>) ids) c.store().relation("emojiCollections").remove(c.str("userId"), String.valueOf(id));
            return Reply.ok(null).desc("删除成功");
        });
        r.on("fenvino_else_emoji_add", this::addEmoji);
        r.on("fenvino_service_relation_mutualAttentionUserList", c -> {
            Store.Relation follows = c.store().relation("follows");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : follows.tos(c.str("userId"))) {
                if (follows.has(id, c.str("userId"))) out.add(user(c.store(), id));
            }
            return Reply.ok(out);
        });
        r.on("fenvino_external_getTribes", c -> {
            Map<String, Object> out = new LinkedHashMap<>();
            Object ids = c.body.get("tribeIdList");
            if (ids instanceof List) for (Object o : (List<?>) ids) {
                String id = String.valueOf(o);
                Map<String, Object> t = tribe(c.store(), id);
                if (t != null) out.put(id, tribeInfo(c, t));
            }
            return Reply.ok(out);
        });
        r.on("fenvino_external_getUserTribes", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : newestFirst(c.store().relation("tribeMembers").tos(c.str("userId")))) {
                Map<String, Object> t = tribe(c.store(), id);
                if (t != null) rows.add(t);
            }
            Store.Page<Map<String, Object>> page = Store.page(rows, c.str("pagingParam"), c.num("pageSize", 10));
            return Reply.ok(rec("pagingParam", page.next, "rows", page.rows)).paging(page.next);
        });
        r.on("fenvino_service_account_getUserInfo", c -> {
            Map<String, Object> out = new LinkedHashMap<>();
            Object ids = c.body.get("searchUserIds");
            if (ids instanceof List) for (Object o : (List<?>) ids) {
                String id = String.valueOf(o);
                Map<String, Object> u = c.store().table("users").find("userId", id);
                if (u == null) continue;
                Map<String, Object> base = user(c.store(), id);
                out.put(id, rec("base", base, "edu", rec("orgName", base.get("orgName")),
                        "capacity", rec("capacityPath", text(u.get("capacityPath")))));
            }
            return Reply.ok(out);
        });
        r.on("fenvino_public_common_file_upload", c -> {
            if (c.files.isEmpty()) return Reply.message("请选择文件");
            List<String> paths = new ArrayList<>();
            for (Call.Upload f : c.files) {
                String name = "upload/" + c.store().newId() + "_" + f.fileName;
                c.store().putFile(name, f.bytes);
                paths.add(name);
            }
            return Reply.ok(rec("path", paths.get(0), "paths", paths));
        });
    }

    /** The default pack(s), the collection page, then the packs the user collected (newest first). */
    private Reply menu(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : c.store().table("memes").where("type", "default")) out.add(menuItem(m, "default"));
        out.add(rec("memeId", "collect", "icon", "emoji/collect.png", "type", "collect"));
        for (String id : newestFirst(c.store().relation("memeCollections").tos(c.str("userId")))) {
            Map<String, Object> m = c.store().table("memes").find("memeId", id);
            if (m != null) out.add(menuItem(m, "meme"));
        }
        return Reply.ok(out);
    }

    private static Map<String, Object> menuItem(Map<String, Object> m, String type) {
        return rec("memeId", m.get("memeId"), "icon", m.get("memeIcon"), "type", type);
    }

    private Reply memeEmojis(Call c) {
        Map<String, Object> m = c.store().table("memes").find("memeId", c.str("memeId"));
        if (m == null) return Reply.message("表情包不存在");
        return Reply.ok(rec("emojiList", c.store().table("emojis").where("memeId", m.get("memeId")),
                "publishUser", m.get("publishUser"),
                "memeInfo", rec("memeId", m.get("memeId"), "memeName", m.get("memeName"),
                        "memeIcon", m.get("memeIcon"), "memeDesc", m.get("memeDesc")),
                "isCollection", collected(c, m) ? "1" : "0"));
    }

    private Reply collectMeme(Call c, boolean add) {
        Map<String, Object> m = c.store().table("memes").find("memeId", c.str("memeId"));
        if (m == null) return Reply.message("表情包不存在");
        Store.Relation r = c.store().relation("memeCollections");
        if (add) {
            if (!r.add(c.str("userId"), c.str("memeId"))) return Reply.message("已添加");
            return Reply.ok(null).desc("添加成功");
        }
        if (!r.remove(c.str("userId"), c.str("memeId"))) return Reply.message("未添加");
        return Reply.ok(null).desc("移除成功");
    }

    private Reply memePage(Call c, List<Map<String, Object>> memes) {
        Store.Page<Map<String, Object>> page = Store.page(memes, c.str("pagingParam"), c.num("pageSize", 10));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : page.rows) rows.add(memeBean(c, m));
        return Reply.list(rec("pagingParam", page.next, "rows", rows)).paging(page.next)
                .orEmpty(memes.isEmpty(), "暂无表情包");
    }

    private Map<String, Object> memeBean(Call c, Map<String, Object> m) {
        return rec("memeId", m.get("memeId"), "memeName", m.get("memeName"), "memeIcon", m.get("memeIcon"),
                "memeDesc", m.get("memeDesc"), "isCollection", collected(c, m) ? "1" : "0");
    }

    private static boolean collected(Call c, Map<String, Object> m) {
        return c.store().relation("memeCollections").has(c.str("userId"), text(m.get("memeId")));
    }

    /** Stickers of the packs (not the small emoji of the default pack) whose words hold the keyword. */
    private Reply search(Call c) {
        String key = c.str("searchValue").trim();
        if (key.isEmpty()) return Reply.message("请输入关键字");
        c.store().table("emojiSearches").insert(rec("userId", c.str("userId"), "keyword", key));
        List<Map<String, Object>> rows = c.store().table("emojis").where(e -> {
            Map<String, Object> m = c.store().table("memes").find("memeId", e.get("memeId"));
            return m != null && "meme".equals(m.get("type"))
                    && (text(e.get("emojiDesc")).contains(key) || text(m.get("memeName")).contains(key));
        });
        Store.Page<Map<String, Object>> page = Store.page(rows, c.str("pagingParam"), c.num("pageSize", 15));
        return Reply.list(rec("rows", page.rows)).paging(page.next).orEmpty(rows.isEmpty(), "没有找到相关表情");
    }

    /** A single sticker the user uploaded: stored with its images and put first in the user's stickers. */
    private Reply addEmoji(Call c) {
        if (c.str("staticIcon").isEmpty()) return Reply.message("请上传表情");
        String id = c.store().newId();
        Map<String, Object> e = rec("emojiId", id, "memeId", "", "userId", c.str("userId"), "emojiType", c.str("emojiType"),
                "emojiDesc", "", "staticImg", rec("width", c.str("staticWidth"), "hight", c.str("staticHight"), "url", c.str("staticIcon")));
        if ("1".equals(c.str("emojiType"))) {
            e.put("dynamicImg", rec("width", c.str("dynamicWidth"), "hight", c.str("dynamicHight"), "url", c.str("dynamicIcon")));
        }
        c.store().table("emojis").insert(e);
        c.store().relation("emojiCollections").add(c.str("userId"), id);
        return Reply.ok(rec("emojiId", id, "emojiType", c.str("emojiType"), "staticIcon", c.str("staticIcon"),
                "staticWidth", c.str("staticWidth"), "staticHight", c.str("staticHight"),
                "dynamicIcon", c.str("dynamicIcon"), "dynamicWidth", c.str("dynamicWidth"),
                "dynamicHight", c.str("dynamicHight")));
    }

    /** A tribe by its id or its group chat id. */
    private static Map<String, Object> tribe(Store s, String id) {
        Map<String, Object> t = s.table("tribes").find("tribeId", id);
        return t != null ? t : s.table("tribes").find("groupId", id);
    }

    /** TribeInfoEntity for the viewer: "0" in setTop / setNotDisturb means switched on. */
    private static Map<String, Object> tribeInfo(Call c, Map<String, Object> t) {
        Map<String, Object> set = null;
        for (Map<String, Object> x : c.store().table("tribeSettings").where("userId", c.str("userId"))) {
            if (text(t.get("tribeId")).equals(x.get("tribeId"))) set = x;
        }
        return rec("tribeId", t.get("tribeId"), "groupId", t.containsKey("groupId") ? t.get("groupId") : t.get("tribeId"),
                "tribeName", t.get("tribeName"), "tribePic", t.get("tribePic"),
                "status", t.containsKey("status") ? t.get("status") : "0",
                "setTop", set != null && set.get("top") != null ? set.get("top") : "1",
                "setNotDisturb", set != null && set.get("notDisturb") != null ? set.get("notDisturb") : "1");
    }

    /** UserEntity / UserInfo.UserBase of a user of the users table. */
    private static Map<String, Object> user(Store s, String id) {
        Map<String, Object> u = s.table("users").find("userId", id);
        String nick = u == null ? "" : text(u.get("nickName"));
        return rec("userId", id, "accountNickName", nick.isEmpty() ? id : nick,
                "headAvatar", u == null ? "" : text(u.get("headAvatar")), "orgName", u == null ? "" : text(u.get("orgName")));
    }

    private static String publisherId(Map<String, Object> m) {
        Object p = m.get("publishUser");
        return p instanceof Map ? text(((Map<?, ?>) p).get("userId")) : "";
    }

    private static List<String> newestFirst(List<String> ids) {
        List<String> out = new ArrayList<>(ids);
        Collections.reverse(out);
        return out;
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
