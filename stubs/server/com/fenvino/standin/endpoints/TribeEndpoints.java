/*
 * Answers the tribe calls from an in-memory store, counting as members both the tribeRoles rows
 * and the tribeMembers relation, building each listed tribe's view through bean, and after a
 * create or a quit setting the tribe's IM group through IMRouter to exactly those members.
 */
package com.fenvino.standin.endpoints;

import static com.fenvino.standin.Store.rec;

import com.fenvino.standin.Call;
import com.fenvino.standin.Endpoints;
import com.fenvino.standin.Reply;
import com.fenvino.standin.Router;
import com.fenvino.standin.Store;
import com.sitech.oncon.api.core.im.IMRouter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the tribe services: tribe info and settings, the tribe lists (all, official,
 * personal, mine), the create form's motto and the create itself, quit, members and admins, a
 * tribe's posts and the search in them, and a manager's pin/unpin/remove of a post.
 * Seeded (seed/tribe.json): tribes {tribeId, tribeName, tribePic, tribeType "1" official | "0"
 * personal, tribeDesc, groupId (the tribe's chat; the chat screens hand it on as tribeId, so it equals
 * tribeId), labelList, creator}, mottos {motto}. Members are the relation
 * tribeMembers (userId → tribeId; FeedEndpoints adds on join), roles the table tribeRoles, the
 * viewer's switches the table tribeSettings (schema.md). Tribe posts are dynamics with a tribeId.
 * Create, join (FeedEndpoints) and quit keep the tribe's group on the IM stand-in (IMRouter) to its members.
 */
public final class TribeEndpoints implements Endpoints {
    @Override
    public void register(Router r) {
        r.on("fenvino_external_getTribeInfo", c -> tribe(c) == null ? Reply.message("部落不存在") : Reply.ok(bean(c, tribe(c))));
        r.on("fenvino_external_searchTribes", this::tribeList);
        r.on("fenvino_service_tribe_searchTribe", this::tribeList);
        r.on("fenvino_external_queryTribeMotto", c -> {
            List<Map<String, Object>> mottos = c.store().table("mottos").all();
            return Reply.ok(mottos.isEmpty() ? rec("motto", "") : mottos.get(0));
        });
        r.on("fenvino_external_createTribe", this::create);
        r.on("fenvino_external_getTribeSetting", this::setting);
        r.on("fenvino_external_userQuitTribe", c -> {
            c.store().relation("tribeMembers").remove(c.str("userId"), c.str("tribeId"));
            c.store().table("tribeRoles").delete(x -> c.str("tribeId").equals(x.get("tribeId")) && c.str("userId").equals(x.get("userId")));
            syncImGroup(c.store(), c.str("tribeId"));
            return Reply.ok(null).desc("已退出部落");
        });
        r.on("fenvino_service_tribe_getTribeMembers", c -> {
            List<Map<String, Object>> all = members(c, null);
            Store.Page<Map<String, Object>> page = Store.page(all, c.str("pagingParam"), c.num("pageSize", 20));
            return Reply.list(page.rows).paging(page.next).orEmpty(all.isEmpty(), "暂无成员");
        });
        r.on("fenvino_external_getTribeAdminMembers", c -> Reply.ok(rec("creatorList", members(c, "1"), "adminList", members(c, "2"))));
        r.on("fenvino_service_getTribeRes", c -> posts(c, ""));
        r.on("fenvino_service_tribe_searchTribeRes", c -> posts(c, c.str("searchParam")));
        r.on("fenvino_external_userTopTribeRes", c -> pin(c, "1", "置顶成功"));
        r.on("fenvino_external_userUnTopTribeRes", c -> pin(c, "0", "已取消置顶"));
        r.on("fenvino_external_userRemoveTribeRes", c -> {
            Map<String, Object> d = post(c);
            if (d == null) return Reply.message("动态不存在");
            d.put("tribeId", "");
            return Reply.ok(null).desc("已移出部落");
        });
    }

    private static Map<String, Object> tribe(Call c) {
        return c.store().table("tribes").find("tribeId", c.str("tribeId"));
    }

    /** The members: those who joined (relation tribeMembers) and those with a role (tribeRoles). */
    private static List<String> memberIds(Store s, String tribeId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> x : s.table("tribeRoles").where("tribeId", tribeId)) ids.add(String.valueOf(x.get("userId")));
        for (String u : s.relation("tribeMembers").froms(tribeId)) if (!ids.contains(u)) ids.add(u);
        return ids;
    }

    /** The tribe's IM group (its groupId) gets the members' IM names ("myyuleaa" + id twice, as the app logs in) and loses the others. */
    static void syncImGroup(Store s, String tribeId) {
        Map<String, Object> t = s.table("tribes").find("tribeId", tribeId);
        if (t == null) return;
        String group = String.valueOf(t.get("groupId"));
        List<String> names = new ArrayList<>();
        for (String u : memberIds(s, tribeId)) names.add("myyuleaa" + u + u);
        List<String> gone = IMRouter.getInstance().getGroupMembers(group);
        gone.removeAll(names);
        if (!gone.isEmpty()) IMRouter.getInstance().removeGroupMembers(group, gone.toArray(new String[0]));
        IMRouter.getInstance().addGroupMembers(group, names.toArray(new String[0]));
    }

    private static String role(Store s, String tribeId, String userId) {
        for (Map<String, Object> x : s.table("tribeRoles").where("tribeId", tribeId)) {
            if (userId.equals(x.get("userId"))) return String.valueOf(x.get("role"));
        }
        return "3";
    }

    /** TribeListEntity.TribeListBean for the viewer. */
    private static Map<String, Object> bean(Call c, Map<String, Object> t) {
        Store s = c.store();
        String id = String.valueOf(t.get("tribeId"));
        List<String> avatars = new ArrayList<>();
        for (String u : memberIds(s, id)) {
            Object avatar = Dynamics.userInfo(s, u).get("headAvatar");
            if (avatar != null && avatars.size() < 5) avatars.add(String.valueOf(avatar));
        }
        int posts = s.table("dynamics").count(d -> id.equals(d.get("tribeId")) && "0".equals(String.valueOf(d.get("status"))));
        return rec("tribeId", id, "tribeName", t.get("tribeName"), "tribePic", t.get("tribePic"), "tribeType", t.get("tribeType"),
                "tribeDesc", t.get("tribeDesc"), "groupId", t.get("groupId"), "labelList", t.get("labelList"),
                "memberNum", String.valueOf(memberIds(s, id).size()), "dynamicNum", String.valueOf(posts),
                "avatarUrls", avatars, "isMember", memberIds(s, id).contains(c.str("userId")) ? "1" : "0");
    }

    /** tribeType "3" the viewer's tribes, "2" all, "1" official, "0" personal; searchParam matches name, description or a label. */
    private Reply tribeList(Call c) {
        Store s = c.store();
        String type = c.str("tribeType");
        String text = c.str("searchParam");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : s.table("tribes").all()) {
            String id = String.valueOf(t.get("tribeId"));
            boolean match = "3".equals(type) ? memberIds(s, id).contains(c.str("userId"))
                    : type.isEmpty() || "2".equals(type) || type.equals(t.get("tribeType"));
            String words = String.valueOf(t.get("tribeName")) + "\n" + t.get("tribeDesc") + "\n" + t.get("labelList");
            if (match && words.contains(text)) rows.add(bean(c, t));
        }
        Store.Page<Map<String, Object>> page = Store.page(rows, c.str("pagingParam"), c.num("pageSize", 10));
        return Reply.list(rec("rows", page.rows, "pagingParam", page.next)).paging(page.next)
                .orEmpty(rows.isEmpty(), "暂无部落");
    }

    private Reply create(Call c) {
        String name = c.str("tribeName");
        if (name.isEmpty()) return Reply.message("请输入部落名称");
        if (c.store().table("tribes").find("tribeName", name) != null) return Reply.message("部落名称已存在");
        String id = c.store().newId();
        c.store().table("tribes").insert(rec("tribeId", id, "tribeName", name, "tribePic", c.str("tribePic"), "tribeType", "0",
                "tribeDesc", c.str("tribeDesc"), "groupId", id, "labelList", labelList(c), "creator", c.str("userId")));
        c.store().table("tribeRoles").insert(rec("tribeId", id, "userId", c.str("userId"), "role", "1"));
        syncImGroup(c.store(), id);
        return Reply.ok(rec("tribeId", id)).desc("创建成功");
    }

    /** labelList as the app sends it: a JSON array, or its items joined by commas in a text field. */
    private static List<String> labelList(Call c) {
        Object raw = c.body == null ? null : c.body.get("labelList");
        List<String> out = new ArrayList<>();
        if (raw instanceof List) {
            for (Object o : (List<?>) raw) out.add(String.valueOf(o));
        } else if (raw != null && !String.valueOf(raw).isEmpty()) {
            out.addAll(Arrays.asList(String.valueOf(raw).split(",")));
        }
        return out;
    }

    private Reply setting(Call c) {
        Map<String, Object> t = tribe(c);
        if (t == null) return Reply.message("部落不存在");
        Store s = c.store();
        String id = String.valueOf(t.get("tribeId"));
        Map<String, Object> mine = null;
        for (Map<String, Object> x : s.table("tribeSettings").where("tribeId", id)) {
            if (c.str("userId").equals(x.get("userId"))) mine = x;
        }
        List<Map<String, Object>> all = members(c, null);
        long admins = all.stream().filter(m -> "2".equals(m.get("userRole"))).count();
        return Reply.ok(rec("tribeId", id, "tribeName", t.get("tribeName"), "tribePic", t.get("tribePic"), "tribeDesc", t.get("tribeDesc"),
                "members", String.valueOf(all.size()), "adminNum", String.valueOf(admins),
                "memberList", all.subList(0, Math.min(all.size(), 10)),
                "setTop", mine == null ? "1" : mine.get("top"), "setNotDisturb", mine == null ? "1" : mine.get("notDisturb"),
                "quitFlag", c.str("userId").equals(t.get("creator")) ? "1" : "0"));
    }

    /** TribeSetEntity.Member rows of the tribe, optionally of one role ("1" creator, "2" admin, "3" member). */
    private static List<Map<String, Object>> members(Call c, String onlyRole) {
        Store s = c.store();
        String id = c.str("tribeId");
        String viewer = c.str("userId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (String u : memberIds(s, id)) {
            String role = role(s, id, u);
            if (onlyRole != null && !onlyRole.equals(role)) continue;
            Map<String, Object> info = Dynamics.userInfo(s, u);
            out.add(rec("userId", u, "accountNickname", info.get("accountNickname"), "avatarUrl", info.get("headAvatar"),
                    "userRole", role, "showAttention", viewer.equals(u) ? "0" : "1",
                    "isAttention", s.relation("follows").has(viewer, u) ? "1" : "0"));
        }
        return out;
    }

    /** The tribe's posts of one resType, pinned first (tribeTop; shown as isTop "0"), with the pin/remove options for a
     * manager; sortType "0" by likes, else newest first. */
    private Reply posts(Call c, String search) {
        String id = c.str("tribeId");
        String type = c.str("resType");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : Dynamics.visible(c)) {
            if (!id.equals(d.get("tribeId")) || (!type.isEmpty() && !type.equals(d.get("dynamicType")))) continue;
            if (!search.isEmpty() && !(String.valueOf(d.get("title")) + d.get("content")).contains(search)) continue;
            rows.add(d);
        }
        if ("0".equals(c.str("sortType"))) {
            rows.sort((a, b) -> Integer.compare(likes(c, b), likes(c, a)));
        }
        rows.sort((a, b) -> Boolean.compare("1".equals(b.get("tribeTop")), "1".equals(a.get("tribeTop"))));
        Store.Page<Map<String, Object>> page = Store.page(rows, c.str("pagingParam"), c.num("pageSize", 10));
        boolean manager = !"3".equals(role(c.store(), id, c.str("userId")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : page.rows) {
            Map<String, Object> row = Dynamics.feedRow(c, d);
            @SuppressWarnings("unchecked") Map<String, Object> info = (Map<String, Object>) row.get("dynamicInfo");
            boolean top = "1".equals(d.get("tribeTop"));
            info.put("isTop", top ? "0" : "1");
            if (manager) {
                info.put("option", List.of(top ? rec("optionType", "unTop", "optionDesc", "取消置顶") : rec("optionType", "top", "optionDesc", "置顶"),
                        rec("optionType", "delete", "optionDesc", "移出部落")));
            }
            out.add(row);
        }
        return Reply.list(out).paging(page.next).orEmpty(rows.isEmpty(), "暂无内容")
                .topData(List.of(rec("topDesc", "置顶1天", "topTime", "1"), rec("topDesc", "置顶7天", "topTime", "7")));
    }

    private static int likes(Call c, Map<String, Object> d) {
        return c.store().relation("likes").count(String.valueOf(d.get("dynamicId")));
    }

    private static Map<String, Object> post(Call c) {
        Map<String, Object> d = c.store().table("dynamics").find("dynamicId", c.str("dynamicId"));
        return d != null && c.str("tribeId").equals(d.get("tribeId")) ? d : null;
    }

    private Reply pin(Call c, String top, String desc) {
        Map<String, Object> d = post(c);
        if (d == null) return Reply.message("动态不存在");
        d.put("tribeTop", top);
        d.put("topEndDate", "1".equals(top) ? c.str("endDate") : "");
        return Reply.ok(null).desc(desc);
    }
}
