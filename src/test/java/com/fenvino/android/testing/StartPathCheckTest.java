package com.fenvino.android.testing;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import javax.crypto.Cipher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Temporary: the start path posted as the app will post it. */
@Config(application = StartPathCheckTest.App.class)
public class StartPathCheckTest extends AppTestBase {
    public static class App extends Application {
        static String seen;
        @Override public void onCreate() { super.onCreate(); seen = System.getProperty("app.base.url"); }
    }

    final OkHttpClient http = new OkHttpClient();
    final Gson gson = new Gson();

    Map<?, ?> post(String path, Map<String, Object> own) throws Exception {
        Map<String, Object> m = new HashMap<>();
        m.put("id", "123"); m.put("version", "1.0"); m.put("appId", "com.fenvino.android.yxszhfw"); m.put("appVersion", "1.0.3");
        m.put("userId", "dev1"); m.put("deviceId", "dev1"); m.put("action", "request"); m.put("type", path.split("/")[0]);
        m.putAll(own);
        return send(path, RequestBody.create(gson.toJson(m), MediaType.get("application/json; charset=UTF-8")));
    }

    Map<?, ?> send(String path, RequestBody body) throws Exception {
        try (Response r = http.newCall(new Request.Builder().url(System.getProperty("app.base.url") + path).post(body).build()).execute()) {
            return gson.fromJson(r.body().string(), Map.class);
        }
    }

    @Test
    public void visitorHandshake() throws Exception {
        assertEquals(server.url(), App.seen);
        Map<?, ?> rsa = (Map<?, ?>) post("fenvino_server_gateway_rsa/v1.0", Map.of()).get("data");
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode((String) rsa.get("publicKey"))));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, key);
        String param = Base64.getEncoder().encodeToString(c.doFinal(((String) rsa.get("date")).getBytes("UTF-8")));
        assertEquals("0", post("fenvino_server_gateway_rsaCheck/v1.0", Map.of("param", param)).get("status"));
        assertEquals("2", post("fenvino_server_gateway_rsaCheck/v1.0", Map.of("param", "eA==")).get("status"));
        Map<?, ?> v = post("fenvino_public_account_visitor/v2.0", Map.of("param", param, "publicKey", rsa.get("publicKey"), "deviceInfo", Map.of("model", "x")));
        String userId = (String) ((Map<?, ?>) v.get("data")).get("userId");
        assertNotNull(server.store().table("users").find("userId", userId));
        assertEquals("dev1", server.lastRequest("fenvino_public_account_visitor").get("deviceId"));

        assertEquals("unknown service nope", post("nope/v1.0", Map.of()).get("desc"));
        server.failNext("fenvino_pass_config_app_configList", "2");
        assertEquals("2", post("fenvino_pass_config_app_configList/v1.0", Map.of()).get("status"));
        assertEquals("500", ((Map<?, ?>) ((Map<?, ?>) post("fenvino_pass_config_app_configList/v1.0", Map.of()).get("data")).get("imagePublish")).get("maxWord"));
        Map<?, ?> ads = (Map<?, ?>) post("fenvino_else_openads_getAdsInfo/v1.0", Map.of()).get("data");
        String adUrl = (String) ((Map<?, ?>) ((java.util.List<?>) ads.get("openadsList")).get(0)).get("adUrl");
        try (Response r = http.newCall(new Request.Builder().url(adUrl).build()).execute()) { assertEquals(270, r.body().bytes().length); }
        MultipartBody mp = new MultipartBody.Builder().setType(MediaType.get("multipart/form-data"))
                .addFormDataPart("type", "fenvino_public_common_clientlog_upload").addFormDataPart("userId", userId)
                .addFormDataPart("file", "x.zip", RequestBody.create(new byte[]{1, 2, 0, 13, 10, 3}, MediaType.get("application/zip"))).build();
        assertEquals("0", send("zuul/fenvino-public-common/fenvino_public_common_clientlog_upload/v1.0", mp).get("status"));
        assertEquals(6, server.store().file("x.zip").length);
        // code → login
        post("fenvino_public_account_code/v1.0", Map.of("phone", "13800000000"));
        String code = (String) server.store().table("codes").find("phone", "13800000000").get("code");
        assertEquals("1", post("fenvino_public_account_login/v1.0", Map.of("phone", "13800000000", "code", "x")).get("status"));
        Map<?, ?> login = post("fenvino_public_account_login/v1.0", Map.of("phone", "13800000000", "code", code, "userId", userId));
        assertEquals("0", login.get("status"));
        // await: result handed over to the main looper by another thread
        AtomicReference<String> got = new AtomicReference<>();
        new Thread(() -> { try { String s = (String) post("fenvino_public_account_token/v1.0", Map.of("userId", userId)).get("status");
            new Handler(Looper.getMainLooper()).post(() -> got.set(s)); } catch (Exception e) { throw new RuntimeException(e); } }).start();
        await(() -> got.get() != null);
        assertEquals("0", got.get());
    }
}
