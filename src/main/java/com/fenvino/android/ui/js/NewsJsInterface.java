/*
 * Takes JSON requests from page JavaScript, turns each into a typed entity, and hands it to a
 * `NewsResultListener` on the main thread. There are two ways in. `send` decodes a generic
 * `JsReqEntity`, and `dealData` then copies the fields each type needs into a picture, topic or
 * link entity. The per-type entry methods instead decode the data straight into the target entity
 * on a background thread. Both paths end in the same `do*` methods, which read the listener that
 * `setNewsJsResultback` installed. A request is replied to only when the topic-detail path through
 * `send` lacks a topic id.
 */
package com.fenvino.android.ui.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.fenvino.android.entity.JsReqEntity;
import com.fenvino.android.entity.JsResEntity;
import com.fenvino.android.entity.LinkJsEntity;
import com.fenvino.android.entity.NewsJsEntity;
import com.fenvino.android.entity.TopicJsEntity;
import com.fenvino.android.js.jsbridge.BridgeWebView;

import me.goldze.android.utils.FileUtils2;
import me.goldze.android.utils.ThreadUtils;
import me.goldze.android.utils.StringUtils;

public class NewsJsInterface {
    private BridgeWebView webView;
    private Gson gson;
    /**
     * Read only inside the runnables posted to the main thread, so it takes the value current when
     * each runnable runs; while it is null, every decoded result is dropped.
     */
    private NewsResultListener listener;

    public interface NewsResultListener {
        void onNewsResult(NewsJsEntity entity);

        void onTopicResult(TopicJsEntity entity);

        void onLinkResult(LinkJsEntity entity);
    }

    public NewsJsInterface(BridgeWebView webView) {
        gson = new Gson();
        this.webView = webView;
    }

    private void getImages() {
        String filePath = FileUtils2.getDataCachePath();

    }


    private void dealData(final JsReqEntity jsReqEntity) {

        // A request with no type is ignored without a reply; returning here also keeps the string
        // switch below from throwing on null.
        if (jsReqEntity.getType() == null) {
            return;
        }
        // Types not listed below match no case, so they get no action and no reply.
        switch (jsReqEntity.getType()) {
            case "fenvino_view_pictures": //预览图片
                // Only the picture fields are copied, so any other request fields never reach the
                // listener.
                NewsJsEntity newsJsEntity = new NewsJsEntity();
                newsJsEntity.setImgW(jsReqEntity.getImgW());
                newsJsEntity.setImgH(jsReqEntity.getImgH());
                newsJsEntity.setImgList(jsReqEntity.getImgList());
                newsJsEntity.setIndex(jsReqEntity.getIndex());
                newsJsEntity.setLocationX(jsReqEntity.getLocationX());
                newsJsEntity.setLocationY(jsReqEntity.getLocationY());
                newsJsEntity.setType(jsReqEntity.getType());
                doViewPictures(newsJsEntity);
                break;
            case "fenvino_app_topicDetail": //话题
                // A topic id that `isTrimEmpty` reports as empty gets an error with status "1",
                // sent under the request's callback id, and the listener is not called.
                if (StringUtils.isTrimEmpty(jsReqEntity.getTopicId())) {
                    setErrorResponse(jsReqEntity, "1", "topicId 不能为空");
                    return;
                }

                TopicJsEntity topicJsEntity = new TopicJsEntity();
                topicJsEntity.setTitle(jsReqEntity.getTitle());
                topicJsEntity.setTopicId(jsReqEntity.getTopicId());
                topicJsEntity.setTopicName(jsReqEntity.getTopicName());
                topicJsEntity.setUrl(jsReqEntity.getUrl());
                doTopicDetail(topicJsEntity);
                break;
            case "fenvino_app_showPolicy": //链接
                // This type is not validated, so the url and title may be null when they reach the
                // listener.
                LinkJsEntity linkJsEntity = new LinkJsEntity();
                linkJsEntity.setUrl(jsReqEntity.getUrl());
                linkJsEntity.setTitle(jsReqEntity.getTitle());
                doUrlLink(linkJsEntity);
                break;
        }

    }


    /**
     * 处理预览图片逻辑
     *
     * @param platformAllMsgEntity
     */
    private void doViewPictures(NewsJsEntity platformAllMsgEntity) {
        // `JavascriptInterface` methods run on a WebView binder thread rather than the UI thread,
        // so the listener call is posted to the main thread.
        ThreadUtils.runInMain(() -> {
            if (listener != null) {
                listener.onNewsResult(platformAllMsgEntity);
            }
        });
    }

    /**
     * 处理话题详情逻辑
     *
     * @param topicJsEntity
     */
    private void doTopicDetail(TopicJsEntity topicJsEntity) {
        ThreadUtils.runInMain(() -> {
            if (listener != null) {
                listener.onTopicResult(topicJsEntity);
            }
        });
    }

    /**
     * 处理链接逻辑
     *
     * @param linkJsEntity
     */
    private void doUrlLink(LinkJsEntity linkJsEntity) {
        ThreadUtils.runInMain(() -> {
            if (listener != null) {
                listener.onLinkResult(linkJsEntity);
            }
        });
    }

    private void sendResponse(JsReqEntity jsReqEntity, JsResEntity jsResEntity) {
        // Uses the callback id that `send` stored on the request, so the reply reaches the
        // matching JavaScript callback.
        webView.sendResponse(jsResEntity, jsReqEntity.getCallbackId());
    }

    private void setErrorResponse(JsReqEntity jsReqEntity, String code, String msg) {
        JsResEntity jsResEntity = new JsResEntity();
        jsResEntity.setType(jsReqEntity.getType());
        jsResEntity.setDesc(msg);
        jsResEntity.setStatus(code);
        sendResponse(jsReqEntity, jsResEntity);
    }

    /**
     * Generic entry point; the request's `type` field picks the action in `dealData`.
     */
    @JavascriptInterface
    public void send(final String data, final String callbackId) {

        //将data转换为JSON，并进行处理
        if (data != null) {
            JsReqEntity jsReqEntity = null;
            try {
                // If the JSON is malformed, the exception is swallowed and `jsReqEntity` stays
                // null, so the request is dropped without a reply.
                jsReqEntity = gson.fromJson(data, JsReqEntity.class);
            } catch (Exception e) {
                // 解析失败时忽略该请求
            }

            if (jsReqEntity != null) {
                // The callback id is attached before dispatch so that `setErrorResponse` can route
                // an error back to the page.
                jsReqEntity.setCallbackId(callbackId);
                dealData(jsReqEntity);
            }

        }

    }

    /**
     * The data is decoded directly as a `TopicJsEntity` off the main thread, and no topic-id check
     * is made on this path.
     */
    @JavascriptInterface
    public void fenvino_app_topicDetail(final String data, final String callbackId) {
        ThreadUtils.runInBack(() -> {
            TopicJsEntity topicJsEntity = gson.fromJson(data, TopicJsEntity.class);
            if (topicJsEntity != null) {
                doTopicDetail(topicJsEntity);
            }
        }, false);

    }

    @JavascriptInterface
    public void fenvino_app_showPolicy(final String data, final String callbackId) {
        // Logs the raw payload, the callback id and the current thread name.
        Log.d("chromium data", data + ", callbackId: " + callbackId + " " + Thread.currentThread()
                .getName());
        ThreadUtils.runInBack(() -> {
            LinkJsEntity linkJsEntity = gson.fromJson(data, LinkJsEntity.class);
            if (linkJsEntity != null) {
                doUrlLink(linkJsEntity);
            }
        }, false);
    }

    @JavascriptInterface
    public void fenvino_view_pictures(final String data, final String callbackId) {
        ThreadUtils.runInBack(() -> {
            NewsJsEntity newsJsEntity = gson.fromJson(data, NewsJsEntity.class);
            if (newsJsEntity != null) {
                doViewPictures(newsJsEntity);
            }
        }, false);
    }


    /**
     * Replacing the listener also changes which listener runs any runnables already posted but not
     * yet run.
     */
    public void setNewsJsResultback(NewsResultListener callback) {
        listener = callback;
    }
}
