/*
 * Downloads files through a single Retrofit instance built on first use. Its OkHttp client adds a
 * progress interceptor and a media host interceptor and waits at most 20 seconds to connect. load
 * streams the response body and hands it to the callback's saveFile on an IO thread. It then
 * reports to a DownLoadSubscriber on the Android main thread.
 */
package me.goldze.android.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.goldze.android.http.download.DownLoadSubscriber;
import me.goldze.android.http.download.ProgressCallBack;
import me.goldze.android.http.interceptor.ProgressInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Url;
import retrofit2.http.GET;
import retrofit2.http.Streaming;

/**
 * 作用 文件下载管理
 */
public class DownLoadManager {
    /**
     * The static field is assigned in the constructor, so it exists only once getInstance has run.
     * load is an instance method, so it cannot be reached before that.
     */
    private static Retrofit retrofit;
    private static DownLoadManager instance;

    private DownLoadManager() {
        buildNetWork();
    }


    /**
     * 构建请求
     */
    private void buildNetWork() {
        OkHttpClient mClient = new OkHttpClient.Builder()
                .addInterceptor(new ProgressInterceptor())
                .addInterceptor(new MediaHostInterceptor())
                .connectTimeout(20L, TimeUnit.SECONDS)
                .build();
        // Retrofit requires a base URL. An absolute address passed through @Url replaces it, while
        // a relative one is resolved against NetworkUtil.url.
        retrofit = new Retrofit.Builder()
                .client(mClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(NetworkUtil.url)
                .build();
    }

    /**
     * 获取下载管理单例
     */
    public static DownLoadManager getInstance() {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }

    /**
     * 下载文件：在IO线程把响应交给callBack保存，再回到主线程通知结果
     *
     * @param fileUrl 下载的地址
     */
    public void load(String fileUrl, final ProgressCallBack callBack) {
        // Saving happens in doOnNext on an IO thread, so large files are written off the main
        // thread. Only the subscriber's callbacks move to the main thread.
        retrofit.create(ApiService.class).download(fileUrl)
                .subscribeOn(Schedulers.io())//网络请求，不消耗主UI线程，这里是将子线程切换到IO
                .observeOn(Schedulers.io())//要解析IO
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        callBack.saveFile(responseBody);//文件的存储
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//从IO到主线程进行回调
                .subscribe(new DownLoadSubscriber(callBack));


    }

    private interface ApiService {
        @GET
        @Streaming
        Observable<ResponseBody> download(@Url String url);
    }
}
