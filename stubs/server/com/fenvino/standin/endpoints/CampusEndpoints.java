package com.fenvino.standin.endpoints;

import static com.fenvino.standin.Store.rec;

import com.fenvino.standin.Call;
import com.fenvino.standin.Endpoints;
import com.fenvino.standin.Reply;
import com.fenvino.standin.Router;
import com.fenvino.standin.Store;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the campus page's services: the Found page's sections, the news channel lists, the
 * activity poster and the music home.
 * Seeded (seed/campus.json): foundSections {name, type} (in page order; type banner, topic, news,
 * music, goods, tribe or video), banners with business "found" {title, actionType, imagePath, image,
 * action {param}}, topics {topicId, topicName, coverPath, userId, heatValue, topicType}, goods
 * {goodsPath}, activityConfig {path, imgWidth, imgHeight} (first record), musicHomeSections {name,
 * businessType} (music, rank or album), musicRanks {rankId, rankName, coverPath}, news posts in
 * dynamics (dynamicType "news", channelId = the news channel's id), and the campus web channel in
 * StartEndpoints' channels (channelType "web", webUrl).
 * Read from other areas (schema.md): dynamics, users, tribes {tribeId, tribeName, coverUrl, coverW,
 * coverH} and relation tribeMembers, musics and musicAlbums (music area), relation likes.
 * A section whose content is empty is left out of the page.
 */
public final class CampusEndpoints implements Endpoints {
    @Override
    public void register(Router r) {
        r.on("fenvino_service_page_queryHomePage", this::foundPage);
        r.on("fenvino_service_channel_newsChannelDynamicList", this::newsList);
        r.on("fenvino_pass_config_app_activity", c -> {
            List<Map<String, Object>> config = c.store().table("activityConfig").all();
            return config.isEmpty() ? Reply.message("暂无活动") : Reply.ok(config.get(0));
        });
        r.on("fenvino_service_music_musicHomePage", this::musicHome);
    }

    /** {isNext "0" more | "1" last, sortValue (offset of the next page), rows [{name, type, <type>: {rows}}]}. */
    private Reply foundPage(Call c) {
        List<Map<String, Object>> sections = new ArrayList<>();
        for (Map<String, Object> s : c.store().table("foundSections").all()) {
            String type = text(s.get("type"));
            List<Map<String, Object>> rows = foundRows(c, type);
            if (!rows.isEmpty()) sections.add(rec("name", s.get("name"), "type", type, type, rec("rows", rows)));
        }
        return sectionPage(c, sections, 5);
    }

    private List<Map<String, Object>> foundRows(Call c, String type) {
        Store s = c.store();
        List<Map<String, Object>> out = new ArrayList<>();
        switch (type) {
            case "banner":
                out.addAll(s.table("banners").where("business", "found"));
                break;
            case "topic":
                for (Map<String, Object> t : s.table("topics").all()) {
                    Map<String, Object> row = rec("topicId", t.get("topicId"), "topicName", t.get("topicName"),
                            "coverPath", t.get("coverPath"), "heatValue", t.get("heatValue"), "topicType", t.get("topicType"));
                    row.putAll(author(s, text(t.get("userId"))));
                    out.add(row);
                }
                break;
            case "news":
                for (Map<String, Object> d : posts(c, "news", 3)) {
                    Map<String, Object> news = part(d, "news");
                    Map<String, Object> row = rec("dynamicId", d.get("dynamicId"), "title", d.get("title"),
                            "path", part(news, "cover").get("path"), "browseNum", num(d.get("browseNum")), "isTop", d.get("isTop"));
                    row.putAll(author(s, text(d.get("userId"))));
                    out.add(row);
                }
                break;
            case "music":
                List<Map<String, Object>> musics = s.table("musics").all();
                musics.sort(Comparator.comparingLong((Map<String, Object> m) -> count(m.get("playNum"))).reversed());
                for (Map<String, Object> m : musics.subList(0, Math.min(6, musics.size()))) {
                    out.add(rec("dynamicId", m.get("dynamicId"), "songName", m.get("songName"), "audioPath", m.get("audioPath"),
                            "coverPath", m.get("coverPath"), "lyrics", m.get("lyrics"), "playNum", num(m.get("playNum")),
                            "userId", m.get("userId"), "accountNickName", m.get("singer"), "orgName", m.get("orgName")));
                }
                break;
            case "goods":
                out.addAll(s.table("goods").all());
                break;
            case "tribe":
                for (Map<String, Object> t : s.table("tribes").all()) {
                    String id = text(t.get("tribeId"));
                    out.add(rec("tribeId", id, "tribeName", t.get("tribeName"), "coverUrl", t.get("coverUrl"),
                            "coverW", t.get("coverW"), "coverH", t.get("coverH"),
                            "isJoin", s.relation("tribeMembers").has(c.str("userId"), id) ? "1" : "0"));
                }
                break;
            case "video":
                for (Map<String, Object> d : posts(c, "video", 6)) {
                    Map<String, Object> v = part(d, "video");
                    out.add(rec("dynamicId", d.get("dynamicId"), "dynamicContent", d.get("content"), "url", v.get("url"),
                            "coverUrl", v.get("coverUrl"), "coverW", v.get("coverW"), "coverH", v.get("coverH"),
                            "time", v.get("time"), "links", d.getOrDefault("links", new ArrayList<>())));
                }
                break;
            default:
                break;
        }
        return out;
    }

    /** A news channel's posts, newest first, after the createTime cursor pagingParam: {pagingParam, rows}. */
    private Reply newsList(Call c) {
        int size = c.num("pageSize", 15);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> d : Dynamics.visible(c))
            if ("news".equals(d.get("dynamicType")) && c.str("partId").equals(text(d.get("channelId")))) all.add(d);
        List<Map<String, Object>> page = Dynamics.byCursor(all, c.str("pagingParam"), size);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : page) {
            Map<String, Object> cover = part(part(d, "news"), "cover");
            rows.add(rec("dynamicId", d.get("dynamicId"), "dynamicType", "news", "dynamicTitle", d.get("title"),
                    "createTime", d.get("createTime"), "browseNum", num(d.get("browseNum")), "isTop", num(d.get("isTop")),
                    "cover", rec("url", cover.get("path"), "path", cover.get("path"),
                            "imgWidth", cover.get("imgWidth"), "imgHeight", cover.get("imgHeight")),
                    "userInfo", Dynamics.userInfo(c.store(), text(d.get("userId")))));
        }
        String next = page.isEmpty() ? c.str("pagingParam") : text(page.get(page.size() - 1).get("createTime"));
        boolean first = c.str("pagingParam").isEmpty() || "0".equals(c.str("pagingParam"));
        return Reply.list(rec("pagingParam", next, "rows", rows)).orEmpty(rows.isEmpty() && first, "暂无资讯");
    }

    /** {sortValue, isNext, rows [{name, businessType, music|rank|album: {rows}}]}. */
    private Reply musicHome(Call c) {
        Store s = c.store();
        List<Map<String, Object>> sections = new ArrayList<>();
        for (Map<String, Object> sec : s.table("musicHomeSections").all()) {
            String type = text(sec.get("businessType"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if ("music".equals(type)) {
                List<Map<String, Object>> musics = s.table("musics").all();
                musics.sort(Comparator.comparing((Map<String, Object> m) -> text(m.get("publishTime"))).reversed());
                for (Map<String, Object> m : musics.subList(0, Math.min(6, musics.size()))) {
                    rows.add(rec("dynamicId", m.get("dynamicId"), "dynamicType", "music", "songName", m.get("songName"),
                            "singer", m.get("singer"), "audioPath", m.get("audioPath"), "coverPath", m.get("coverPath"),
                            "lyrics", m.get("lyrics"), "playNum", num(m.get("playNum")), "priority", m.get("priority"), "status", "0"));
                }
            } else if ("rank".equals(type)) {
                rows.addAll(s.table("musicRanks").all());
            } else if ("album".equals(type)) {
                for (Map<String, Object> a : s.table("musicAlbums").all()) {
                    String id = text(a.get("albumId"));
                    rows.add(rec("albumId", id, "albumName", a.get("albumName"), "singer", a.get("singer"),
                            "introduce", a.get("introduce"), "coverPath", a.get("coverPath"),
                            "thumbNum", String.valueOf(s.relation("likes").count(id)),
                            "isThumb", s.relation("likes").has(c.str("userId"), id) ? "1" : "0"));
                }
            }
            if (!rows.isEmpty()) sections.add(rec("name", sec.get("name"), "businessType", type, type, rec("rows", rows)));
        }
        return sectionPage(c, sections, 3);
    }

    private static Reply sectionPage(Call c, List<Map<String, Object>> sections, int defaultSize) {
        Store.Page<Map<String, Object>> p = Store.page(sections, c.str("sortValue"), c.num("pageSize", defaultSize));
        return Reply.ok(rec("isNext", p.more ? "0" : "1", "sortValue", p.next, "rows", p.rows))
                .desc(sections.isEmpty() ? "暂无内容" : "success");
    }

    private static List<Map<String, Object>> posts(Call c, String type, int max) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : Dynamics.visible(c)) {
            if (out.size() >= max) break;
            if (type.equals(d.get("dynamicType"))) out.add(d);
        }
        return out;
    }

    /** The author's fields as the Found rows carry them. */
    private static Map<String, Object> author(Store s, String userId) {
        Map<String, Object> u = Dynamics.userInfo(s, userId);
        return rec("userId", userId, "accountNickName", u.get("accountNickName"), "headAvatar", u.get("headAvatar"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> part(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Map ? (Map<String, Object>) v : rec();
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static String num(Object o) {
        return o == null ? "0" : String.valueOf(o);
    }

    private static long count(Object o) {
        try {
            return Long.parseLong(text(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
