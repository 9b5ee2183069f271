package me.goldze.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvino.android.api.AccountService;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.standin.BackendStandIn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;

/** Requests through RetrofitClient and MylObserver. */
public class HttpLayerTest extends AppTestBase {

    /** Asks for a login code the way the screens make requests; answers and errors are collected. */
    private static void requestCode(List<MbaseResponse<Object>> answers, List<Throwable> errors) {
        // The map starts from RetrofitClient.getBaseData with the request type; phone is the only
        // field the test adds itself.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_code");
        map.put("phone", "13700000001");
        RetrofitClient.getInstance().create(AccountService.class).fenvino_public_account_code(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_code");
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        answers.add(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps MylObserver's own error handling before the
                        // throwable is recorded.
                        super.onError(e);
                        errors.add(e);
                    }
                });
    }

    @Test
    public void aRequestReachesTheServerWithTheCommonFieldsAndAFailureReachesOnError() {
        // With no user id set, the sent userId must equal the deviceId.
        me.goldze.android.utils.AppEnv.AppGlobals.userId = "";
        List<MbaseResponse<Object>> answers = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        requestCode(answers, errors);
        await(() -> !answers.isEmpty());
        assertEquals("0", answers.get(0).getStatus());
        Map<String, Object> sent = server.lastRequest("fenvino_public_account_code");
        assertEquals("fenvino_public_account_code", sent.get("type"));
        assertEquals("request", sent.get("action"));
        assertEquals("1.0", sent.get("version"));
        assertEquals("com.fenvino.android.yxszhfw", sent.get("appId"));
        assertEquals("13700000001", sent.get("phone"));
        // Eight decimal digits then eight lowercase hex digits, for example 12345678 followed by
        // 0a1b2c3d.
        assertTrue(String.valueOf(sent.get("id")).matches("\\d{8}[0-9a-f]{8}"));
        assertFalse(String.valueOf(sent.get("deviceId")).isEmpty());
        assertEquals(sent.get("deviceId"), sent.get("userId"));

        String base = System.getProperty(BackendStandIn.BASE_URL_PROPERTY);
        // Nothing listens on port 9 of the loopback address, so this request fails.
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, "http://127.0.0.1:9/");
        try {
            requestCode(answers, errors);
            await(() -> !errors.isEmpty());
        } finally {
            System.setProperty(BackendStandIn.BASE_URL_PROPERTY, base);
        }
        // The failed request added no answer.
        assertEquals(1, answers.size());
    }
}
