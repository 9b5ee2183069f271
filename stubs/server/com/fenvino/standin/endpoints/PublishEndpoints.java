package com.fenvino.standin.endpoints;

import static com.fenvino.standin.Store.rec;
import static com.fenvino.standin.endpoints.Dynamics.text;

import com.fenvino.standin.Call;
import com.fenvino.standin.Endpoints;
import com.fenvino.standin.Reply;
import com.fenvino.standin.Router;
import com.fenvino.standin.Store;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Publishing: the channels a post can go to (the home channels), the schools a post can also be
 * synced to (the user's education records, table edu), the video config, and the two publish calls,
 * which store a post in the shared table "dynamics" (schema.md: video {url, coverUrl, coverW,
 * coverH, time}, images [{url, imgW, imgH}]). Files arrive through fenvino_public_common_file_upload
 * (ImEndpoints).
 */
public class PublishEndpoints implements Endpoints {
    @Override
    public void register(Router r) {
        r.on("fenvino_pass_channel_queryAbelChannelList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> ch : c.store().table("homeChannels").all()) {
                rows.add(rec("channelId", ch.get("channelId"), "channelName", ch.get("channelName")));
            }
            return Reply.ok(null).extra("list", rows);
        });
        r.on("fenvino_service_pass_dynamic_publishConfig", c -> {
            List<Map<String, Object>> schools = new ArrayList<>();
            for (Map<String, Object> e : c.store().table("edu").where("userId", c.str("userId"))) {
                schools.add(rec("orgId", e.get("orgId"), "orgName", e.get("orgName"), "checked", 0));
            }
            return Reply.ok(rec("synchronizeEdu", schools));
        });
        r.on("fenvino_pass_dynamics_searchVideoConf", c -> {
            List<Map<String, Object>> config = c.store().table("config").all();
            return Reply.ok(config.isEmpty() ? rec() : config.get(0).get("videoPublish"));
        });
        r.on("fenvino_service_app_publish", "2.0", c -> {
            Map<String, Object> v = map(c.body.get("video"));
            if (text(v.get("url")).isEmpty()) return Reply.message("请上传视频");
            Map<String, Object> post = post(c, "video");
            post.put("video", rec("url", v.get("url"), "coverUrl", v.get("coverUrl"), "coverW", v.get("coverW"),
                    "coverH", v.get("coverH"), "time", v.get("time")));
            c.store().table("dynamics").insert(post);
            return Reply.ok(rec("dynamicId", post.get("dynamicId")));
        });
        r.on("fenvino_service_dynamic_image_publish", c -> {
            List<Map<String, Object>> images = new ArrayList<>();
            Object list = c.body.get("imageList");
            if (list instanceof List) for (Object o : (List<?>) list) {
                Map<String, Object> i = map(o);
                images.add(rec("url", i.get("path"), "imgW", i.get("imgWidth"), "imgH", i.get("imgHeight")));
            }
            if (images.isEmpty()) return Reply.message("请上传图片");
            Map<String, Object> post = post(c, "image");
            post.put("images", images);
            c.store().table("dynamics").insert(post);
            return Reply.ok(rec("dynamicId", post.get("dynamicId")));
        });
    }

    /** The fields every post has, from the publish call. */
    private static Map<String, Object> post(Call c, String type) {
        Store s = c.store();
        Object tribeIds = c.body.get("tribeIds");
        String tribeId = tribeIds instanceof List && !((List<?>) tribeIds).isEmpty() ? text(((List<?>) tribeIds).get(0)) : "";
        return rec("dynamicId", s.newId(), "dynamicType", type, "userId", c.str("userId"), "channelId", c.str("channelId"),
                "tribeId", tribeId, "tribeIds", tribeIds == null ? new ArrayList<>() : tribeIds, "title", "",
                "content", c.str("content"), "createTime", FeedEndpoints.now(), "status", "0", "isTop", "0",
                "browseNum", "0", "shareNum", "0", "links", c.body.get("links") == null ? new ArrayList<>() : c.body.get("links"),
                "synchronizeEdu", c.body.get("synchronizeEdu") == null ? new ArrayList<>() : c.body.get("synchronizeEdu"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : rec();
    }
}
