package me.goldze.android.http;

import android.text.TextUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.ScreenUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one HTTP client of the app. Every service is a POST to {@code <base URL><service>/v<version>}
 * with the request map (built by getBaseData) as its JSON body. The base URL is
 * NetworkUtil.getBaseUrl(), read again for every request; requests carrying the header
 * {@code BaseUrl:UpFileUrl} go to NetworkUtil.getUpFileUrl(). The session token goes in the
 * header {@code token}; setNewToken() takes over AppGlobals.token after it changed.
 */
public class RetrofitClient {
    private static final int TIMEOUT_SECONDS = 20;
    private static final String HEADER_BASE_URL = "BaseUrl";
    private static final String UP_FILE_URL = "UpFileUrl";
    private static final String HEADER_TOKEN = "token";
    private static final Random RANDOM = new Random();

    private static volatile RetrofitClient instance;
    private static volatile String token;

    private final Retrofit retrofit;

    private RetrofitClient() {
        setNewToken();
        String builtBase = NetworkUtil.getBaseUrl();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BaseUrlInterceptor(builtBase))
                .addInterceptor(new MediaHostInterceptor())
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(builtBase)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }

    /** Takes AppGlobals.token as the token sent with every later request. */
    public static void setNewToken() {
        token = AppGlobals.token;
    }

    /** A request id: the date (yyyyMMdd) and 8 random hex digits. */
    public static String getRandomNumber() {
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return date + String.format(Locale.US, "%08x", RANDOM.nextInt());
    }

    /** Fills the common request fields, without a type. */
    public static Map<String, Object> getBaseData(Map<String, Object> map) {
        fill(map, getRandomNumber());
        return map;
    }

    /** Fills the common request fields for the service {@code type}. */
    public static Map<String, String> getBaseData(Map<String, String> map, String type) {
        return getBaseData(map, type, getRandomNumber());
    }

    /** Fills the common request fields for the service {@code type}, with the given request id. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map<String, String> getBaseData(Map<String, String> map, String type, String id) {
        fill((Map) map, id);
        map.put("type", type);
        return map;
    }

    private static void fill(Map<String, Object> map, String id) {
        String deviceId = ScreenUtils.getAndroidDeviceId();
        map.put("id", id);
        map.put("version", "1.0");
        map.put("appId", AppGlobals.appId);
        map.put("appVersion", AppGlobals.appVersion);
        map.put("userId", TextUtils.isEmpty(AppGlobals.userId) ? deviceId : AppGlobals.userId);
        map.put("deviceId", deviceId);
        map.put("action", "request");
    }

    /**
     * A multipart body with the common fields of a file upload; the caller adds its "file" parts.
     * An empty fileType sends file_type "3".
     */
    public static MultipartBody.Builder getMultipartBodyBuilder(String fileType) {
        String deviceId = ScreenUtils.getAndroidDeviceId();
        return new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("id", getRandomNumber())
                .addFormDataPart("version", "1.0")
                .addFormDataPart("type", "fenvino_public_common_file_upload")
                .addFormDataPart("action", "request")
                .addFormDataPart("appId", AppGlobals.appId)
                .addFormDataPart("appVersion", AppGlobals.appVersion)
                .addFormDataPart("userId", TextUtils.isEmpty(AppGlobals.userId) ? deviceId : AppGlobals.userId)
                .addFormDataPart("deviceId", deviceId)
                .addFormDataPart("file_type", TextUtils.isEmpty(fileType) ? "3" : fileType);
    }

    /**
     * Points each request at the base URL of the moment (the upload base for BaseUrl:UpFileUrl)
     * and adds the token header. Absolute addresses on other hosts pass unchanged.
     */
    static class BaseUrlInterceptor implements Interceptor {
        private final String builtBase;

        BaseUrlInterceptor(String builtBase) {
            this.builtBase = builtBase;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            String target = UP_FILE_URL.equals(request.header(HEADER_BASE_URL))
                    ? NetworkUtil.getUpFileUrl() : NetworkUtil.getBaseUrl();
            builder.removeHeader(HEADER_BASE_URL);
            String url = request.url().toString();
            if (url.startsWith(builtBase)) {
                HttpUrl moved = HttpUrl.parse(target + url.substring(builtBase.length()));
                if (moved != null) builder.url(moved);
            }
            String t = token;
            if (!TextUtils.isEmpty(t)) builder.header(HEADER_TOKEN, t);
            return chain.proceed(builder.build());
        }
    }
}
