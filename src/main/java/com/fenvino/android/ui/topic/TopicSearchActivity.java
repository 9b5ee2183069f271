/*
 * onCreate wires the search bar and loads the list for an empty name. Each search or clear sets
 * keyword and calls searchTopic. A searchTopic result is drawn only while its name still equals
 * keyword. Tapping a row calls pick, which hands the topic and type to the listener and dismisses
 * the sheet. The add button calls addTopic; on success pickAdded searches by the same name and
 * picks the exact match.
 */
package com.fenvino.android.ui.topic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.api.TopicApi;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.WrapContentLinearLayoutManager;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

/**
 * Bottom sheet (a popup, despite its name) for picking a topic while writing a post: it lists the
 * topics whose name holds the typed text (the hottest first; all of them while nothing is typed),
 * offers to add the typed name as a new topic when no topic has exactly that name, and returns the
 * pick through OnTopicSelectedListener with the caller's code (1 toolbar button, 2 a typed #).
 */
public class TopicSearchActivity extends BottomPopupView {

    public interface OnTopicSelectedListener {
        /**
         * type is the value given to the constructor, passed back unchanged.
         */
        void onResult(TopicEntity topic, int type);
    }

    private final OnTopicSelectedListener resultListener;
    private final int type;
    private final List<TopicEntity> topics = new ArrayList<>();
    private TopicAdapter adapter;
    private TextView addView;
    private View noResultView;
    /**
     * The text of the latest search, or "" after clear. It filters out stale results, decides
     * whether the add button shows, and is the name a tap on it adds.
     */
    private String keyword = "";

    public TopicSearchActivity(@NonNull Context context, OnTopicSelectedListener listener, int type) {
        super(context);
        this.resultListener = listener;
        this.type = type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_topic_search;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 80% of the screen height; on a 2000 px screen that is 1600 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.8);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        noResultView = findViewById(R.id.rl_no_result);
        addView = findViewById(R.id.tv_add_topic);
        // Reads keyword at tap time, so the name added is the latest text searched.
        addView.setOnClickListener(v -> addTopic(keyword));
        RecyclerView recyclerView = findViewById(R.id.recy);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        adapter = new TopicAdapter(topics);
        recyclerView.setAdapter(adapter);
        // position indexes topics, the same list the adapter draws.
        adapter.setOnItemClickListener((a, view, position) -> pick(topics.get(position)));
        SearchBar searchBar = findViewById(R.id.search_bar);
        searchBar.editText.setHint("搜索话题");
        searchBar.editText.setGravity(Gravity.LEFT);
        searchBar.searchListener = new SearchBar.SearchListener() {
            @Override
            public void search(String key) {
                keyword = key;
                searchTopic(key);
            }

            @Override
            public void clear() {
                keyword = "";
                searchTopic("");
            }
        };
        // The first load asks with an empty name, which lists the topics before anything is typed.
        searchTopic("");
    }

    private void pick(TopicEntity topic) {
        // With no listener the sheet just closes.
        if (resultListener != null) {
            resultListener.onResult(topic, type);
        }
        dismiss();
    }

    private void searchTopic(String name) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_topic_searchTopicNameList");
        map.put("topicName", name);
        RetrofitClient.getInstance().create(TopicApi.class).fenvino_service_topic_searchTopicNameList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<TopicEntity>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<TopicEntity>> response) {
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // Repeats the search with the same name.
                                searchTopic(name);
                            }

                            @Override
                            public void onSuccess() {
                                // Drops a late answer to an older query. Example: typing "ab" then
                                // "abc" and getting the "ab" answer last keeps the "abc" list.
                                if (name.equals(keyword)) {
                                    showTopics(response.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_topic_searchTopicNameList");
                    }
                });
    }

    private void showTopics(List<TopicEntity> data) {
        // Refilled in place because the adapter holds this same list.
        topics.clear();
        if (data != null) {
            topics.addAll(data);
        }
        adapter.notifyDataSetChanged();
        boolean exact = false;
        for (TopicEntity topic : topics) {
            // Case-sensitive equality with any returned name. Example: keyword "cat" with results
            // "cats" and "cat" makes exact true, hiding the add button.
            exact |= keyword.equals(topic.getTopicName());
        }
        // Also hidden when the keyword is blank, including whitespace-only text.
        addView.setVisibility(StringUtils.isTrimEmpty(keyword) || exact ? GONE : VISIBLE);
        addView.setText("添加话题 #" + keyword);
        // The no-result view depends only on the list being empty, so it can show together with
        // the add button.
        noResultView.setVisibility(topics.isEmpty() ? VISIBLE : GONE);
    }

    /** Adds the typed name as a topic, then returns the topic the server now finds by that name. */
    private void addTopic(String name) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_channel_addPersonalTopic");
        map.put("topicName", name);
        RetrofitClient.getInstance().create(TopicApi.class).fenvino_pass_channel_addPersonalTopic(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // onRequest sends the same add again.
                                addTopic(name);
                            }

                            @Override
                            public void onSuccess() {
                                // The add answer is not used for the topic; it is found by a new
                                // search.
                                pickAdded(name);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, a toast asks the user to try later; the sheet
                        // stays open.
                        super.onError(e);
                        ToastUtils.showToastText("请稍后再试!");
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_channel_addPersonalTopic");
                    }
                });
    }

    private void pickAdded(String name) {
        // This search skips the keyword check and dealStatus, so it is used even if the user has
        // typed since.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_topic_searchTopicNameList");
        map.put("topicName", name);
        RetrofitClient.getInstance().create(TopicApi.class).fenvino_service_topic_searchTopicNameList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<TopicEntity>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<TopicEntity>> response) {
                        if (response.getData() != null) {
                            for (TopicEntity topic : response.getData()) {
                                // The first exact name match is picked and the sheet closes. With
                                // no match, or no data, a toast shows and the sheet stays open.
                                if (name.equals(topic.getTopicName())) {
                                    pick(topic);
                                    return;
                                }
                            }
                        }
                        ToastUtils.showToastText("请稍后再试!");
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_topic_searchTopicNameList");
                    }
                });
    }

    /** One row per topic: its name after a # and its heat. */
    static class TopicAdapter extends BaseQuickAdapter<TopicEntity, BaseViewHolder> {
        TopicAdapter(List<TopicEntity> data) {
            super(R.layout.item_topic_search, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, TopicEntity topic) {
            holder.setText(R.id.tv_topic_name, "#" + topic.getTopicName());
            // A blank heat value shows nothing; otherwise the value is followed by the heat label.
            holder.setText(R.id.tv_topic_num, StringUtils.isTrimEmpty(topic.getHeatValue()) ? "" : topic.getHeatValue() + "热度");
        }
    }
}
