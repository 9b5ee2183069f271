/*
 * Shows a titled topic section for the discovery page, split across two lists: up to three topics
 * in a vertical list and any further ones in a two-column grid. setData fills the two backing
 * lists from a FoundBean and hands them to their adapters. A tap in either list opens
 * TopicDetailActivity for that topic. The click handlers look topics up in the same lists that
 * setData fills, so both depend on setData having run.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.ui.adapter.FoundTopicAdapter;
import com.fenvino.android.ui.adapter.FoundTopicGridAdapter;
import com.fenvino.android.ui.topic.TopicDetailActivity;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页话题组件：前三个以列表展示，其余以网格展示
 */
public class FoundTopicView extends RelativeLayout {

    private TextView titleView;
    private RecyclerView topicList;
    private RecyclerView gridList;
    private FoundTopicAdapter topicAdapter;
    private FoundTopicGridAdapter gridAdapter;
    /**
     * Holds at most the first three topics, shown in the vertical list.
     */
    private List<TopicEntity> topics =new ArrayList<>();
    /**
     * Holds the topics from the fourth one on, shown in the grid. It is empty when there are three
     * or fewer topics.
     */
    private List<TopicEntity> gridTopics =new ArrayList<>();


    public FoundTopicView(Context context) {
        this(context,null);
    }

    public FoundTopicView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FoundTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    /**
     * This four-argument RelativeLayout constructor exists only from API 21.
     */
    public FoundTopicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
    /**
     * Passes the id and the name so the detail screen opens on this topic.
     */
    private void go2TopciDetail(TopicEntity topic){
        Intent intent = new Intent(getContext(),TopicDetailActivity.class);
        intent.putExtra("topicId",topic.getTopicId());
        intent.putExtra("topicName",topic.getTopicName());
        getContext().startActivity(intent);
    }
    private void initView(Context mContext){
        this.inflate(mContext, R.layout.item_found_layout_topic,this);
        titleView = findViewById(R.id.tvtitle);
        topicList = findViewById(R.id.recycle_topic);
        gridList= findViewById(R.id.recycle_topic_grid);



        topicAdapter = new FoundTopicAdapter();
        topicList.setLayoutManager(new LinearLayoutManager(getContext()));
        topicList.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Taps on positions the backing list no longer holds are ignored.
            if (position < topics.size()){
                go2TopciDetail(topics.get(position));
            }

        });


        gridAdapter = new FoundTopicGridAdapter();
        // Two columns, so five grid topics, for example, fill rows of two, two and one.
        gridList.setLayoutManager(new GridLayoutManager(getContext(),2));
        gridList.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position < gridTopics.size()){
                go2TopciDetail(gridTopics.get(position));
            }
        });
    }


    public void setData(FoundEntity.FoundBean foundBean){

        // foundBean must be non-null, because its name is read before any check.
        titleView.setText(foundBean.getName());

        topics.clear();
        gridTopics.clear();

        FoundEntity.Topic tpn = foundBean.getTopic();
        // With no Topic block or no rows, both lists stay empty and the grid keeps its previous
        // visibility.
        if(tpn != null){
            List<TopicEntity>  tplist = tpn.getRows();
            if(tplist != null){
                // For example, seven topics put items 0 to 2 in topics and items 3 to 6 in
                // gridTopics, and the grid is shown. Three or fewer topics all go to topics, and
                // the grid is hidden.
                if(tplist.size() > 3){
                    gridList.setVisibility(VISIBLE);
                    for (int i = 0; i < tplist.size(); i++) {
                        if(i<3){
                            topics.add(tplist.get(i));
                        }else{
                            gridTopics.add(tplist.get(i));
                        }
                    }
                }else{
                    for (int i = 0; i < tplist.size(); i++) {
                        topics.add(tplist.get(i));
                    }
                    gridList.setVisibility(GONE);
                }
            }

        }


        // Both adapters are updated on every call, including with empty lists.
        topicAdapter.setList(topics);
        gridAdapter.setList(gridTopics);
    }
}
