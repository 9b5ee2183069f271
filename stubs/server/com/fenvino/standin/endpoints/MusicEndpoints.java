package com.fenvino.standin.endpoints;

import static com.fenvino.standin.Store.rec;

import com.fenvino.standin.Call;
import com.fenvino.standin.Endpoints;
import com.fenvino.standin.Reply;
import com.fenvino.standin.Router;
import com.fenvino.standin.Store;
import java.time.LocalDate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the backend's music, competition and report services.
 * Seeded (seed/music.json): musicAlbums {albumId, albumName, singer, introduce, coverPath, shareNum,
 * createTime}, musicRanks {rankId, rankName, introduce, coverPath, musicIds}, musics {dynamicId, albumId, songName, singer, audioPath, coverPath, lyrics,
 * lyricFile, playNum, priority, publishTime}, competitions {competitionId, advWords, currProcessId},
 * competitionTypes {competitionId, typeId, channelName, typeIdent}, compositions {dynamicId,
 * competitionId, typeId, songName, publishTime, countVote, musicInstrumentName, userInfo, eduInfo,
 * audioInfo}, banners {business, competitionId, title, actionType, image, action}, reportTypes
 * {reportTypeId, reportTypeName, reportTypeDesc, childrenType}, lotteryPrizes {prizeId, type,
 * prizeName, prizeImage, desc, weight}, lotteryBoxes {receiveNum, prizeId}, areas {code,
 * parentCode, level, name}.
 * Read from the feed area's (schema.md): relations "likes" and "collections" (userId → resId),
 * "shields" (userId → dynamicId), tables plays, comments, dynamics, users.
 * Created: votes {userId, dynamicId, day}, lotteryChances {userId,
 * competitionId, num}, lotteryRecords {userId, competitionId, prizeId, type, prizeName,
 * prizeImage, desc, time, orderId}, lotteryBoxClaims {userId, receiveNum}, addresses, reports.
 */
public final class MusicEndpoints implements Endpoints {
    static final String THUMBS = "likes";
    static final String COLLECTIONS = "collections";
    private final Random random = new Random();

    @Override
    public void register(Router r) {
        // music
        r.on("fenvino_service_music_queryAppAlbumList", c -> albums(c, c.store().table("musicAlbums").all()));
        r.on("fenvino_service_music_searchAppAlbumList", c ->
                albums(c, c.store().table("musicAlbums").search(c.str("searchParam"), "albumName", "singer")));
        r.on("fenvino_service_music_appAlbumDetail", c -> {
            Map<String, Object> a = c.store().table("musicAlbums").find("albumId", c.str("albumId"));
            if (a == null) return Reply.message("专辑不存在");
            return Reply.ok(albumInfo(c, a));
        });
        r.on("fenvino_service_music_queryAppAlbumMusicList", c -> {
            List<Map<String, Object>> songs = c.store().table("musics").where("albumId", c.str("albumId"));
            songs.sort(Comparator.comparingInt(m -> Integer.parseInt(String.valueOf(m.getOrDefault("priority", "0")))));
            Store.Page<Map<String, Object>> p = Store.page(songs, c.str("pagingParam"), c.num("pageSize", 20));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : p.rows) rows.add(musicBean(c, m));
            return Reply.list(rec("pagingParam", p.next, "rows", rows)).orEmpty(rows.isEmpty(), "暂无歌曲");
        });
        r.on("fenvino_service_app_musicList", c -> {
            List<Map<String, Object>> songs = c.store().table("musics").all();
            songs.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("publishTime"))).reversed());
            Store.Page<Map<String, Object>> p = Store.page(songs, c.str("pagingParam"), c.num("pageSize", 20));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : p.rows) rows.add(musicBean(c, m));
            return Reply.list(rec("pagingParam", p.next, "rows", rows)).orEmpty(rows.isEmpty(), "暂无歌曲");
        });
        r.on("fenvino_service_music_appRankDetail", c -> {
            Map<String, Object> rank = c.store().table("musicRanks").find("rankId", c.str("rankId"));
            if (rank == null) return Reply.message("榜单不存在");
            List<Map<String, Object>> songs = new ArrayList<>();
            int i = 1;
            for (Object id : (List<?>) rank.get("musicIds")) {
                Map<String, Object> m = c.store().table("musics").find("dynamicId", id);
                if (m == null) continue;
                Map<String, Object> bean = musicBean(c, m);
                bean.put("priority", String.valueOf(i++));
                songs.add(bean);
            }
            return Reply.ok(rec("rankId", rank.get("rankId"), "rankName", rank.get("rankName"), "introduce", rank.get("introduce"),
                    "coverPath", rank.get("coverPath"), "musicList", songs));
        });
        r.on("fenvino_service_music_musicInfo", c -> {
            Map<String, Object> m = music(c, c.str("dynamicId"));
            if (m == null) return Reply.message("歌曲不存在");
            Map<String, Object> out = ycMusic(c, m);
            out.put("likeNum", String.valueOf(c.store().relation(THUMBS).count(c.str("dynamicId"))));
            out.put("collectNum", String.valueOf(c.store().relation(COLLECTIONS).count(c.str("dynamicId"))));
            return Reply.ok(out);
        });
        r.on("fenvino_service_play_appointTypeResHistoryInfoList", c -> {
            List<String> ids = new ArrayList<>();
            List<Map<String, Object>> history = c.store().table("plays").where("userId", c.str("userId"));
            for (int i = history.size() - 1; i >= 0; i--) {
                Map<String, Object> h = history.get(i);
                if (same(h.get("resType"), c.str("resType")) && !ids.contains(String.valueOf(h.get("resId")))) ids.add(String.valueOf(h.get("resId")));
            }
            return resList(c, ids);
        });
        r.on("fenvino_service_collection_appointTypeResInfoList", c -> resList(c, reversed(c.store().relation(COLLECTIONS).tos(c.str("userId")))));
        r.on("fenvino_service_thumb_appointTypeResInfoList", c -> resList(c, reversed(c.store().relation(THUMBS).tos(c.str("userId")))));

        // competition
        r.on("fenvino_pass_channel_competition_getCompetitionId", c -> {
            List<Map<String, Object>> all = c.store().table("competitions").all();
            return all.isEmpty() ? Reply.message("暂无大赛") : Reply.ok(rec("competitionId", all.get(0).get("competitionId")));
        });
        r.on("fenvino_pass_channel_competition_getMusicTypeList", c -> {
            Map<String, Object> comp = c.store().table("competitions").find("competitionId", c.str("competitionId"));
            if (comp == null) return Reply.message("大赛不存在");
            return Reply.ok(rec("advWords", comp.get("advWords"), "currProcessId", comp.get("currProcessId"),
                    "musicTypeList", c.store().table("competitionTypes").where("competitionId", c.str("competitionId"))));
        });
        r.on("fenvino_service_pass_config_banner", c -> Reply.ok(c.store().table("banners").where(b ->
                same(b.get("business"), c.str("business")) && (c.str("competitionId").isEmpty() || same(b.get("competitionId"), c.str("competitionId"))))));
        r.on("fenvino_service_competition_getCompositionList", c -> compositions(c, compositionsOf(c)));
        r.on("fenvino_service_competition_searchCompositionList", c -> {
            String text = c.str("searchParam").toLowerCase();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : compositionsOf(c)) {
                Object user = m.get("userInfo");
                String author = user instanceof Map ? String.valueOf(((Map<?, ?>) user).get("accountNickname")) : "";
                if (String.valueOf(m.get("songName")).toLowerCase().contains(text) || author.toLowerCase().contains(text)) rows.add(m);
            }
            return compositions(c, rows);
        });
        r.on("fenvino_service_competition_voteComposition", c -> {
            if (!loggedIn(c)) return Reply.status("4", "请先登录");
            Map<String, Object> m = c.store().table("compositions").find("dynamicId", c.str("dynamicId"));
            if (m == null) return Reply.message("作品不存在");
            String today = LocalDate.now().toString();
            if (votedToday(c, c.str("dynamicId"))) return Reply.message("今天已为该作品投过票");
            c.store().table("votes").insert(rec("userId", c.str("userId"), "dynamicId", c.str("dynamicId"), "day", today));
            m.put("countVote", String.valueOf(Integer.parseInt(String.valueOf(m.getOrDefault("countVote", "0"))) + 1));
            chances(c).put("num", String.valueOf(Integer.parseInt(String.valueOf(chances(c).get("num"))) + 1));
            return Reply.ok(composition(c, m, 0)).desc("投票成功，获得一次抽奖机会");
        });

        // lottery
        r.on("fenvino_pass_else_lottery_getInfo", c -> {
            List<Map<String, Object>> prizes = new ArrayList<>();
            for (Map<String, Object> p : c.store().table("lotteryPrizes").all())
                if (!"0".equals(p.get("type"))) prizes.add(rec("prizeImage", p.get("prizeImage"), "prizeName", p.get("prizeName"), "desc", p.get("desc")));
            List<Map<String, Object>> winners = new ArrayList<>();
            String today = LocalDate.now().toString();
            for (Map<String, Object> w : c.store().table("lotteryRecords").where(w -> "2".equals(w.get("type")) && String.valueOf(w.get("time")).startsWith(today))) {
                Map<String, Object> u = c.store().table("users").find("userId", w.get("userId"));
                winners.add(rec("nickname", u == null ? "" : u.getOrDefault("nickName", ""), "headAvatar", "", "orgName", "", "prizeImage", w.get("prizeImage")));
            }
            int drawn = c.store().table("lotteryRecords").where(w -> same(w.get("userId"), c.str("userId"))).size();
            List<Map<String, Object>> boxes = new ArrayList<>();
            for (Map<String, Object> b : c.store().table("lotteryBoxes").all()) {
                int need = Integer.parseInt(String.valueOf(b.get("receiveNum")));
                boolean claimed = boxClaimed(c, String.valueOf(need));
                boxes.add(rec("receiveNum", String.valueOf(need), "status", claimed ? "1" : drawn >= need ? "0" : "2"));
            }
            return Reply.ok(rec("drawNum", chances(c).get("num"), "prizeList", prizes, "winnerList", winners, "progressList", boxes));
        });
        r.on("fenvino_pass_else_lottery_consume", c -> {
            if (!loggedIn(c)) return Reply.status("4", "请先登录");
            Map<String, Object> ch = chances(c);
            int num = Integer.parseInt(String.valueOf(ch.get("num")));
            if (num <= 0) return Reply.message("抽奖次数已用完，投票可获得抽奖机会");
            ch.put("num", String.valueOf(num - 1));
            Map<String, Object> prize = draw(c);
            if (prize == null) return Reply.message("暂无奖品");
            if ("1".equals(prize.get("type"))) ch.put("num", String.valueOf(num));
            return Reply.ok(record(c, prize));
        });
        r.on("fenvino_pass_else_lottery_getGatherPrize", c -> {
            if (!loggedIn(c)) return Reply.status("4", "请先登录");
            Map<String, Object> box = c.store().table("lotteryBoxes").find("receiveNum", c.str("receiveNum"));
            if (box == null) return Reply.message("宝箱不存在");
            int drawn = c.store().table("lotteryRecords").where(w -> same(w.get("userId"), c.str("userId"))).size();
            if (drawn < Integer.parseInt(String.valueOf(box.get("receiveNum")))) return Reply.message("抽奖次数不足，暂不可领取");
            if (boxClaimed(c, c.str("receiveNum"))) return Reply.message("宝箱已领取");
            c.store().table("lotteryBoxClaims").insert(rec("userId", c.str("userId"), "receiveNum", c.str("receiveNum")));
            return Reply.ok(record(c, c.store().table("lotteryPrizes").find("prizeId", box.get("prizeId"))));
        });
        r.on("fenvino_pass_else_lottery_record", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            String end = c.str("endTime");
            List<Map<String, Object>> all = c.store().table("lotteryRecords").where(w -> same(w.get("userId"), c.str("userId"))
                    && same(w.get("competitionId"), c.str("competitionId")) && !"0".equals(w.get("type")) && !"1".equals(w.get("type")));
            for (int i = all.size() - 1; i >= 0 && rows.size() < c.num("pageSize", 20); i--) {
                Map<String, Object> w = all.get(i);
                if ("0".equals(end) || end.isEmpty() || String.valueOf(w.get("time")).compareTo(end) < 0) rows.add(w);
            }
            return Reply.list(rows).orEmpty(all.isEmpty(), "暂无中奖记录");
        });
        r.on("fenvino_public_common_address_area", c -> Reply.ok(c.store().table("areas").where(a ->
                same(a.get("level"), c.str("level")) && ("1".equals(c.str("level")) || same(a.get("parentCode"), c.str("parentCode"))))));
        r.on("fenvino_pass_else_shop_addAddress", c -> {
            if (c.str("orderId").isEmpty()) return Reply.message("缺少订单");
            Map<String, Object> order = c.store().table("lotteryRecords").find("orderId", c.str("orderId"));
            if (order == null || !same(order.get("userId"), c.str("userId"))) return Reply.message("订单不存在");
            Map<String, Object> a = rec("addressId", c.store().newId(), "userId", c.str("userId"));
            a.putAll(c.body);
            c.store().table("addresses").insert(a);
            order.put("addressId", a.get("addressId"));
            return Reply.ok(rec("addressId", a.get("addressId"))).desc("收货地址已提交");
        });

        // report, shield
        r.on("fenvino_pass_else_other_queryReportType", c -> Reply.ok(rec("reportType", c.store().table("reportTypes").all())));
        r.on("fenvino_pass_else_other_addReportInfo", c -> {
            if (!(c.body.get("reportType") instanceof List) || ((List<?>) c.body.get("reportType")).isEmpty())
                return Reply.message("请选择举报类型");
            Map<String, Object> report = rec("reportId", c.store().newId(), "time", now());
            report.putAll(c.body);
            c.store().table("reports").insert(report);
            return Reply.ok(null).desc("举报成功，我们会尽快处理");
        });
        r.on("fenvino_service_pass_dynamic_shieldList", c -> {
            List<String> names = new ArrayList<>();
            for (String id : reversed(c.store().relation("shields").tos(c.str("userId")))) {
                Map<String, Object> d = c.store().table("dynamics").find("dynamicId", id);
                // the post's content (a news post has only its title)
                Object content = d == null ? id : d.get("content") == null || "".equals(d.get("content")) ? d.get("title") : d.get("content");
                names.add(String.valueOf(content));
            }
            return Reply.ok(names);
        });
    }

    // ---- music

    private Reply albums(Call c, List<Map<String, Object>> list) {
        List<Map<String, Object>> rows = new ArrayList<>(list);
        if ("0".equals(c.str("sortType"))) rows.sort(Comparator.comparingInt((Map<String, Object> a) -> c.store().relation(THUMBS).count(String.valueOf(a.get("albumId")))).reversed());
        else rows.sort(Comparator.comparing((Map<String, Object> a) -> String.valueOf(a.get("createTime"))).reversed());
        Store.Page<Map<String, Object>> p = Store.page(rows, c.str("pagingParam"), c.num("pageSize", 15));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : p.rows) {
            Map<String, Object> b = rec("albumId", a.get("albumId"), "albumName", a.get("albumName"), "singer", a.get("singer"),
                    "introduce", a.get("introduce"), "coverPath", a.get("coverPath"));
            b.put("thumbNum", String.valueOf(c.store().relation(THUMBS).count(String.valueOf(a.get("albumId")))));
            b.put("isThumb", liked(c, THUMBS, a.get("albumId")));
            out.add(b);
        }
        return Reply.list(rec("pagingParam", p.next, "rows", out)).orEmpty(out.isEmpty() && p.next.equals("0"), "暂无专辑");
    }

    private Map<String, Object> albumInfo(Call c, Map<String, Object> a) {
        String id = String.valueOf(a.get("albumId"));
        return rec("albumId", id, "albumName", a.get("albumName"), "singer", a.get("singer"), "introduce", a.get("introduce"),
                "coverPath", a.get("coverPath"), "musicNum", String.valueOf(c.store().table("musics").where("albumId", id).size()),
                "shareNum", a.getOrDefault("shareNum", "0"), "resType", "album", "isThumb", liked(c, THUMBS, id),
                "thumbNum", String.valueOf(c.store().relation(THUMBS).count(id)), "totalCommentNum", comments(c, id));
    }

    private Map<String, Object> musicBean(Call c, Map<String, Object> m) {
        return rec("dynamicId", m.get("dynamicId"), "dynamicType", "music", "songName", m.get("songName"), "singer", m.get("singer"),
                "audioPath", m.get("audioPath"), "coverPath", m.get("coverPath"), "lyrics", m.get("lyrics"),
                "playNum", m.getOrDefault("playNum", "0"), "priority", m.get("priority"), "status", "0");
    }

    /** A song, a competition work or an album: what likes and collections may point at besides posts. */
    static boolean known(Call c, String id) {
        return music(c, id) != null || c.store().table("musicAlbums").find("albumId", id) != null;
    }

    private static Map<String, Object> music(Call c, String id) {
        Map<String, Object> m = c.store().table("musics").find("dynamicId", id);
        return m != null ? m : c.store().table("compositions").find("dynamicId", id);
    }

    private Map<String, Object> audioInfo(Map<String, Object> m) {
        if (m.get("audioInfo") instanceof Map) return (Map<String, Object>) m.get("audioInfo");
        return rec("audioPath", m.get("audioPath"), "coverPath", m.get("coverPath"), "lyrics", m.get("lyrics"), "lyricFile", m.get("lyricFile"));
    }

    /** A YCMusic as the player and the lists read it. */
    private Map<String, Object> ycMusic(Call c, Map<String, Object> m) {
        String id = String.valueOf(m.get("dynamicId"));
        Map<String, Object> out = rec("dynamicId", id, "dynamicType", "music", "resId", id, "resType", "music",
                "songName", m.get("songName"), "singer", m.getOrDefault("singer", authorOf(m)), "audioInfo", audioInfo(m),
                "isLike", liked(c, THUMBS, id), "isCollect", liked(c, COLLECTIONS, id), "totalCommentNum", comments(c, id));
        if (m.get("userInfo") != null) out.put("userInfo", m.get("userInfo"));
        return out;
    }

    private static Object authorOf(Map<String, Object> m) {
        return m.get("userInfo") instanceof Map ? ((Map<?, ?>) m.get("userInfo")).get("accountNickname") : "";
    }

    private Reply resList(Call c, List<String> ids) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> m = music(c, id);
            if (m != null) all.add(ycMusic(c, m));
        }
        Store.Page<Map<String, Object>> p = Store.page(all, c.str("pagingParam"), c.num("pageSize", 15));
        return Reply.list(rec("pagingParam", p.next, "total", String.valueOf(all.size()), "rows", p.rows))
                .orEmpty(all.isEmpty(), "这里没有内容");
    }

    private static List<String> reversed(List<String> ids) {
        List<String> out = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) out.add(ids.get(i));
        return out;
    }

    private static String liked(Call c, String relation, Object id) {
        return c.store().relation(relation).has(c.str("userId"), String.valueOf(id)) ? "1" : "0";
    }

    private static String comments(Call c, String id) {
        return String.valueOf(c.store().table("comments").where(m -> same(m.get("resId"), id) && !"1".equals(m.get("status"))).size());
    }

    // ---- competition

    private List<Map<String, Object>> compositionsOf(Call c) {
        List<Map<String, Object>> rows = c.store().table("compositions").where(m ->
                same(m.get("competitionId"), c.str("competitionId")) && same(m.get("typeId"), c.str("typeId")));
        if ("1".equals(c.str("sortType"))) rows.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("publishTime"))).reversed());
        else rows.sort(Comparator.comparingInt((Map<String, Object> m) -> Integer.parseInt(String.valueOf(m.getOrDefault("countVote", "0")))).reversed());
        return rows;
    }

    /** Pages by pageNum (the app also sends the last row as createTime/dynamicId). */
    private Reply compositions(Call c, List<Map<String, Object>> rows) {
        int size = c.num("pageSize", 15);
        int from = (Math.max(1, c.num("pageNum", 1)) - 1) * size;
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) out.add(composition(c, rows.get(i), i + 1));
        return Reply.list(rec("pagingParam", String.valueOf(from + out.size()), "total", String.valueOf(rows.size()), "rows", out))
                .orEmpty(rows.isEmpty(), "暂无作品");
    }

    private Map<String, Object> composition(Call c, Map<String, Object> m, int rank) {
        Map<String, Object> out = rec("dynamicId", m.get("dynamicId"), "dynamicType", "music", "songName", m.get("songName"),
                "publishTime", m.get("publishTime"), "countVote", m.getOrDefault("countVote", "0"),
                "musicInstrumentName", m.get("musicInstrumentName"), "userInfo", m.get("userInfo"), "eduInfo", m.get("eduInfo"),
                "audioInfo", m.get("audioInfo"), "voteFlag", votedToday(c, String.valueOf(m.get("dynamicId"))) ? "2" : "0");
        if (rank > 0) out.put("rank", String.valueOf(rank));
        return out;
    }

    private static boolean votedToday(Call c, String dynamicId) {
        String today = LocalDate.now().toString();
        return c.store().table("votes").count(v -> same(v.get("userId"), c.str("userId")) && same(v.get("dynamicId"), dynamicId)
                && today.equals(v.get("day"))) > 0;
    }

    private static boolean loggedIn(Call c) {
        Map<String, Object> u = c.store().table("users").find("userId", c.str("userId"));
        return u != null && "1".equals(u.get("status"));
    }

    // ---- lottery

    private Map<String, Object> chances(Call c) {
        Store.Table t = c.store().table("lotteryChances");
        Map<String, Object> ch = null;
        for (Map<String, Object> m : t.where("userId", c.str("userId"))) ch = m;
        if (ch == null) ch = t.insert(rec("userId", c.str("userId"), "num", "0"));
        return ch;
    }

    private Map<String, Object> draw(Call c) {
        List<Map<String, Object>> prizes = c.store().table("lotteryPrizes").all();
        int total = 0;
        for (Map<String, Object> p : prizes) total += Integer.parseInt(String.valueOf(p.getOrDefault("weight", "1")));
        if (total <= 0) return null;
        int pick = random.nextInt(total);
        for (Map<String, Object> p : prizes) {
            pick -= Integer.parseInt(String.valueOf(p.getOrDefault("weight", "1")));
            if (pick < 0) return p;
        }
        return null;
    }

    private Map<String, Object> record(Call c, Map<String, Object> prize) {
        Map<String, Object> w = rec("userId", c.str("userId"), "competitionId", c.str("competitionId"), "prizeId", prize.get("prizeId"),
                "type", prize.get("type"), "prizeName", prize.get("prizeName"), "prizeImage", prize.get("prizeImage"),
                "desc", prize.get("desc"), "time", now(), "orderId", "2".equals(prize.get("type")) ? c.store().newId() : "");
        c.store().table("lotteryRecords").insert(w);
        return w;
    }

    private static boolean boxClaimed(Call c, String receiveNum) {
        return c.store().table("lotteryBoxClaims").count(b -> same(b.get("userId"), c.str("userId")) && same(b.get("receiveNum"), receiveNum)) > 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }
}
