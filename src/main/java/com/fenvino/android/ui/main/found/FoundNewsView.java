/*
 * Shows a titled vertical list of news items for the discovery page and keeps the last FoundBean
 * it was given. Tapping an item opens NewsDetailActivity with that item's dynamic id. Tapping the
 * title passes the view, tagged news, to the FoundTitleClickListener if one is set. setData stores
 * the bean and loads its news rows into the adapter.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.adapter.FoundNewsAdapter;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.yxszhfw.R;

/**
 * 发现页新闻组件
 */
public class FoundNewsView extends RelativeLayout {

    private RecyclerView newsList;
    private TextView titleView;

    private FoundNewsAdapter newsAdapter;

    private FoundTitleClickListener titleClickListener;

    /**
     * Holds the last non-null bean passed to setData and is returned by getFoundBean. It is null
     * until setData first receives a bean.
     */
    private FoundEntity.FoundBean foundBean;
    public FoundNewsView(Context context) {
        this(context,null);
    }

    public FoundNewsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FoundNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context mContext){
        this.inflate(mContext, R.layout.item_found_layout_news,this);
        titleView  = findViewById(R.id.tv_news);
        newsList = findViewById(R.id.recycle_news);

        newsList.setLayoutManager(new LinearLayoutManager(getContext()));
        newsAdapter = new FoundNewsAdapter(getContext());
        newsList.setAdapter(newsAdapter);


        newsAdapter.setOnItemClickListener((adapter, view, position) -> {

            FoundEntity.NewsEntity entity = newsAdapter.getData().get(position);
            if(entity != null){
                //跳转到新闻详情页面
                Intent intent =new Intent(getContext(),NewsDetailActivity.class);
                intent.putExtra("dynamicId",entity.getDynamicId());
                // The activity is started from the context passed to initView, which is the
                // context this view was built with.
                mContext.startActivity(intent);
            }
        });

        titleView.setOnClickListener(v -> {
            if(titleClickListener != null){
                // The tag is set before the listener call so a shared listener can tell this
                // section from the music one.
                v.setTag("news");
                titleClickListener.onTitleClick(v);
            }
        });
    }

    public FoundEntity.FoundBean getFoundBean(){
        return foundBean;
    }
    public void setData(FoundEntity.FoundBean foundBean){
        // A null bean is ignored, so the stored bean, title and list keep their previous values.
        // Rows are replaced only when the news block and its rows both exist.
        if(foundBean != null){
            this.foundBean = foundBean;
            titleView.setText(foundBean.getName());

            FoundEntity.News nws = foundBean.getNews();
            if(nws != null && nws.getRows() != null){
                newsAdapter.setList(nws.getRows());
            }
        }
    }


    public void setFoundTitleClickListener(FoundTitleClickListener fl){
        this.titleClickListener = fl;
    }

}
