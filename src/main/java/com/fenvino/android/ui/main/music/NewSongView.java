/*
 * New-song section of the music home page: a title over a horizontal list of songs, with the
 * divider hidden. Tapping a song converts it to a player entry, starts it playing and opens the
 * music dialog, then raises its play count and redraws that row. Tapping the title forwards a view
 * tagged "music" to the FoundTitleClickListener.
 */
package com.fenvino.android.ui.main.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.ui.music.MusicDialog;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.yxszhfw.R;

/*新歌首发*/
public class NewSongView extends RelativeLayout {
    private TextView titleView;
    private HomeMusicAdapter adapter;
    private View dividerView;
    private FoundTitleClickListener titleClickListener;

    public NewSongView(Context context) {
        this(context, null);
    }

    public NewSongView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private RecyclerView recycleView;

    private void initView(Context context) {
        // Shares its layout with the album and rank sections, which leave the divider visible.
        inflate(context, R.layout.item_home_music_layout_new_song, this);
        titleView = findViewById(R.id.tv_video);
        dividerView = findViewById(R.id.devider);
        dividerView.setVisibility(GONE);
        recycleView = findViewById(R.id.recycle);
        ImageView arrowView = findViewById(R.id.iv_right);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        adapter = new HomeMusicAdapter();
        recycleView.setAdapter(adapter);
        //turn off RecyclerView blink
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            MusicBean homeEntity = adapter.getData().get(position);
            // Playing and the dialog need a successful conversion, but the play count is raised
            // and the row refreshed even when the conversion returns null.
            if (homeEntity != null) {
                YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(homeEntity);
                if (musicInfo != null) {
                    MusicPlayer.get().addAndPlay(musicInfo);
                    MusicDialog.getInstance().show(musicInfo);
                }
                EntityConverter.addPalyNum(homeEntity);
                // Rebinds only this row so the raised play count is drawn.
                adapter.notifyItemChanged(position);
            }
        });
        titleView.setOnClickListener(view -> {
            // Without a listener the tap does nothing; the tag is the value that onTitleClick
            // switches on.
            if (titleClickListener != null) {
                view.setTag("music");
                titleClickListener.onTitleClick(view);
            }
        });
    }

    /**
     * A null bean changes nothing; a missing music block or row list updates only the title and
     * keeps the previous songs.
     */
    public void setData(HomeMusicEntity.HomeMusicBean data) {
        if (data != null) {
            titleView.setText(data.getName());
            HomeMusicEntity.HomeMusic music = data.getMusic();
            if (music != null && music.getRows() != null) {
                adapter.setList(music.getRows());
            }
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener foundTitleClickListener) {
        this.titleClickListener = foundTitleClickListener;
    }
}
