/*
 * Shows a titled horizontal row of music items for the discovery page. Tapping an item converts it
 * to a MusicInfo, plays it through MusicPlayer and shows MusicDialog; it then raises the item's
 * play count and redraws that row. Tapping the title passes the view, tagged music, to a
 * FoundTitleClickListener. setData fills the row from a FoundBean.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.ui.adapter.FoundMusicAdapter;
import com.fenvino.android.ui.music.MusicDialog;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.yxszhfw.R;

/**
 * 发现页音乐组件
 */
public class FoundMusicView extends RelativeLayout {

    private RecyclerView videoList;
    private TextView titleView;

    private FoundMusicAdapter musicAdapter;
    private FoundTitleClickListener titleClickListener;

    public FoundMusicView(Context context) {
        this(context,null);
    }

    public FoundMusicView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FoundMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context mContext){
        this.inflate(mContext, R.layout.item_found_layout_video,this);
        titleView = findViewById(R.id.tv_video);
        videoList = findViewById(R.id.recycle_video);
        ImageView iv_right = findViewById(R.id.iv_right);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false);
        videoList.setLayoutManager(linearLayoutManager);
        // Change animations are switched off right after this, so the notifyItemChanged after a
        // tap redraws a row without a cross-fade.
        musicAdapter = new FoundMusicAdapter();
        ((SimpleItemAnimator) videoList.getItemAnimator()).setSupportsChangeAnimations(false);
        videoList.setAdapter(musicAdapter);
        videoList.setNestedScrollingEnabled(false);


        musicAdapter.setOnItemClickListener((adapter, view, position) -> {

            FoundEntity.MusicEntity entity = musicAdapter.getData().get(position);

            if(entity!=null){

                //开始播放歌曲
                YCMusic.MusicInfo mu = EntityConverter.getMusicInfo(entity);
                // If the conversion returns null, playback and the dialog are skipped, but the
                // play count below is still raised.
                if(mu != null){
                    MusicPlayer.get().addAndPlay(mu);
                    MusicDialog.getInstance().show(mu);
                }

                EntityConverter.addPalyNum(entity);
                musicAdapter.notifyItemChanged(position);
            }
        });


        titleView.setOnClickListener(v -> {
            if(titleClickListener != null){
                // The tag tells a shared listener which section's title was tapped; FoundNewsView
                // uses news. It is set before the call so the listener sees it.
                v.setTag("music");
                titleClickListener.onTitleClick(v);
            }
        });


    }


    public void setData(FoundEntity.FoundBean foundBean){

        // A null bean, or one without music rows, leaves the previous list and title showing
        // instead of clearing them.
        if(foundBean != null){
            titleView.setText(foundBean.getName());


            FoundEntity.Music vn = foundBean.getMusic();
            if(vn != null && vn.getRows() != null){
                musicAdapter.setList(vn.getRows());
            }
        }
    }


    public void setFoundTitleClickListener(FoundTitleClickListener fl){
        this.titleClickListener = fl;
    }
}
