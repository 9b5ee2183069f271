/*
 * Answers the start and session calls from an in-memory store: the RSA handshake hands out a date
 * and a public key whose encrypted echo rsaCheck and visitor accept, a code stored per phone is
 * deleted once login matches it, and token, loginStatus and out act on the user row named by the
 * call's userId.
 */
package com.fenvino.standin.endpoints;

import static com.fenvino.standin.Store.rec;

import com.fenvino.standin.Call;
import com.fenvino.standin.Endpoints;
import com.fenvino.standin.Reply;
import com.fenvino.standin.Router;
import com.fenvino.standin.Store;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;

/**
 * Stand-in for the backend's start and session services: the visitor handshake, agreements, ads,
 * channels, config, verification codes, login, token refresh, logout and the device reports.
 * Tables: users {userId, status "0" visitor / "1" account, deviceId, phone, token, nickName,
 * visitorId}, codes {phone, code}, devices, terminals, clientlogs; seeded: agreements, ads,
 * channels, homeChannels, config.
 */
public final class StartEndpoints implements Endpoints {
    public static final String WRONG_CODE = "验证码错误";

    private final KeyPair keys;
    private final Set<String> issuedDates = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    public StartEndpoints() throws GeneralSecurityException {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        keys = g.generateKeyPair();
    }

    @Override
    public void register(Router r) {
        r.on("fenvino_server_gateway_rsa", c -> {
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            issuedDates.add(date);
            return Reply.ok(rec("date", date, "publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));
        });
        r.on("fenvino_server_gateway_rsaCheck", c -> checked(c) ? Reply.ok("") : Reply.status("2", "check failed"));
        r.on("fenvino_public_account_visitor", this::visitor);
        r.on("fenvino_else_agreement_getAgreementContent", c -> {
            Map<String, Object> a = c.store().table("agreements").find("agreementType", c.str("agreementType"));
            return a != null ? Reply.ok(a) : Reply.message("no agreement of type " + c.str("agreementType"));
        });
        r.on("fenvino_else_openads_getAdsInfo", c -> Reply.ok(rec("openadsList", c.store().table("ads").all())));
        r.on("fenvino_channel_getChannelListByBusiness", c -> {
            String business = c.str("businessName");
            return channels(c.store().table("channels").where(ch -> business.isEmpty() || business.equals(ch.get("businessName"))));
        });
        r.on("fenvino_pass_channel_userChannelList", c -> channels(c.store().table("homeChannels").all()));
        r.on("fenvino_pass_config_app_configList", c -> {
            List<Map<String, Object>> config = c.store().table("config").all();
            return Reply.ok(config.isEmpty() ? rec() : config.get(0));
        });
        r.on("fenvino_public_account_code", c -> {
            String phone = c.str("phone");
            if (phone.isEmpty()) return Reply.message("phone number required");
            c.store().table("codes").delete("phone", phone);
            c.store().table("codes").insert(rec("phone", phone, "code", String.format("%06d", random.nextInt(1_000_000))));
            return Reply.ok(null).desc("code sent");
        });
        r.on("fenvino_public_account_login", this::login);
        r.on("fenvino_public_account_signIn", this::login);
        r.on("fenvino_public_account_token", c -> {
            Map<String, Object> user = user(c);
            if (user == null) return Reply.status("4", "login needed");
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
            return Reply.ok(rec("token", user.get("token")));
        });
        r.on("fenvino_account_loginStatus", c -> {
            Map<String, Object> user = user(c);
            boolean in = user != null && !"".equals(user.get("phone")) && !c.str("token").isEmpty()
                    && c.str("token").equals(user.get("token"));
            return Reply.ok(in ? "0" : "4").extra("loginStatus", in ? "0" : "4");
        });
        r.on("fenvino_public_account_out", c -> {
            Map<String, Object> user = user(c);
            if (user == null) return Reply.status("4", "login needed");
            user.put("token", "");
            return Reply.ok(rec("userId", user.get("visitorId"), "status", "0"));
        });
        r.on("fenvino_public_account_addDevice", c -> saved(c, "devices"));
        r.on("fenvino_public_account_reportTerminalInfo", c -> saved(c, "terminals"));
        r.on("fenvino_public_common_clientlog_upload", c -> {
            for (Call.Upload f : c.files) {
                c.store().putFile(f.fileName, f.bytes);
                c.store().table("clientlogs").insert(rec("userId", c.str("userId"), "deviceId", c.str("deviceId"),
                        "fileName", f.fileName, "size", String.valueOf(f.bytes.length)));
            }
            return c.files.isEmpty() ? Reply.message("no file") : Reply.ok(null);
        });
    }

    /** param = Base64 of the RSA/ECB/PKCS1Padding encryption of a date this server issued. */
    private boolean checked(Call c) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(c.str("param")));
            return issuedDates.contains(new String(plain, StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** One visitor per device id. */
    private Reply visitor(Call c) {
        if (!checked(c)) return Reply.message("invalid param");
        Store.Table users = c.store().table("users");
        String device = c.str("deviceId");
        List<Map<String, Object>> mine = users.where(u -> "0".equals(u.get("status")) && device.equals(u.get("deviceId")));
        Map<String, Object> v = mine.isEmpty() ? users.insert(rec("userId", c.store().newId(), "status", "0",
                "deviceId", device, "deviceInfo", c.body.get("deviceInfo"), "phone", "", "token", "")) : mine.get(0);
        return Reply.ok(rec("userId", v.get("userId"), "status", v.get("status")));
    }

    /** login and signIn: a right code logs the phone's account in, creating it on first use. */
    private Reply login(Call c) {
        String phone = c.str("phone");
        Map<String, Object> code = c.store().table("codes").find("phone", phone);
        if (phone.isEmpty() || code == null || !code.get("code").equals(c.str("code"))) return Reply.message(WRONG_CODE);
        c.store().table("codes").delete("phone", phone);
        Store.Table users = c.store().table("users");
        Map<String, Object> user = users.where(u -> "1".equals(u.get("status")) && phone.equals(u.get("phone")))
                .stream().findFirst().orElse(null);
        if (user == null) {
            user = users.insert(rec("userId", c.store().newId(), "status", "1", "deviceId", c.str("deviceId"),
                    "phone", phone, "token", "", "nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4))));
        }
        Map<String, Object> caller = user(c);
        if (caller != null && "0".equals(caller.get("status"))) user.put("visitorId", caller.get("userId"));
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        return Reply.ok(rec("userId", user.get("userId"), "token", user.get("token"), "phone", phone,
                "nickName", user.get("nickName"), "status", "1", "headAvatar", user.get("headAvatar"),
                "orgId", user.get("orgId"), "orgName", user.get("orgName"), "capacityPath", user.get("capacityPath")));
    }

    private static Map<String, Object> user(Call c) {
        return c.store().table("users").find("userId", c.str("userId"));
    }

    /** {defaultId, channelList}: the default is the channel with isDefault "1", else the first. */
    private static Reply channels(List<Map<String, Object>> list) {
        String defaultId = list.isEmpty() ? "" : String.valueOf(list.get(0).get("channelId"));
        for (Map<String, Object> ch : list) if ("1".equals(ch.get("isDefault"))) defaultId = String.valueOf(ch.get("channelId"));
        return Reply.ok(rec("defaultId", defaultId, "channelList", new ArrayList<>(list)));
    }

    private static Reply saved(Call c, String table) {
        c.store().table(table).insert(rec("userId", c.str("userId"), "body", c.body));
        return Reply.ok(null);
    }
}
