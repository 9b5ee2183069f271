/*
 * Album section of the music home page: a title over a horizontally paged list of albums. setData
 * fills the title and list from a bean. Tapping an album opens its detail screen with its albumId,
 * and tapping the title is forwarded to the FoundTitleClickListener with the tag "album".
 */
package com.fenvino.android.ui.main.music;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.yxszhfw.R;

/*专辑*/
public class MuiscAlbumView extends RelativeLayout {
    private TextView titleView;
    private RecyclerView recycleView;
    private HomeMusicAlbumAdapter adapter;
    private FoundTitleClickListener titleClickListener;
    public MuiscAlbumView(Context context) {
        this(context, null);
    }

    public MuiscAlbumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MuiscAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Uses the same layout as the new-song and rank sections; the PagerSnapHelper makes each
        // fling stop with one album snapped into place.
        inflate(context, R.layout.item_home_music_layout_new_song, this);
        titleView = findViewById(R.id.tv_video);
        recycleView = findViewById(R.id.recycle);
        ImageView arrowView = findViewById(R.id.iv_right);
        SnapHelper snapHelper = new PagerSnapHelper();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        adapter = new HomeMusicAlbumAdapter();
        snapHelper.attachToRecyclerView(recycleView);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // position indexes the adapter's current list, which setData replaces as a whole.
            HomeMusicEntity.Album album = adapter.getData().get(position);
            Intent intent = new Intent(getContext(), MusicAlbumInfoActivity.class);
            intent.putExtra("albumId", album.getAlbumId());
            getContext().startActivity(intent);
        });
        titleView.setOnClickListener(view -> {
            // Without a listener the tap does nothing; the tag is the value that onTitleClick
            // switches on.
            if (titleClickListener != null) {
                view.setTag("album");
                titleClickListener.onTitleClick(view);
            }
        });
    }

    /**
     * A null bean leaves everything unchanged; a missing album or row list updates only the title
     * and keeps the previous items.
     */
    public void setData(HomeMusicEntity.HomeMusicBean data) {
        if (data != null) {
            titleView.setText(data.getName());
            HomeMusicEntity.HomeAlbum album = data.getAlbum();
            if (album != null && album.getRows() != null) {
                adapter.setList(album.getRows());
            }
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener foundTitleClickListener) {
        this.titleClickListener = foundTitleClickListener;
    }
}
