/*
 * Ranking section of the music home page: a title over a two-column grid of ranks, with the header
 * arrow hidden once data arrives. Tapping a rank opens the rank screen with its rankId. Tapping
 * the title forwards a view tagged "rank" to the FoundTitleClickListener.
 */
package com.fenvino.android.ui.main.music;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.android.yxszhfw.R;

/*歌曲排行*/
public class MusicRankView extends RelativeLayout {
    private TextView titleView;
    private RecyclerView recycleView;
    private HomeMusicRankAdapter adapter;
    private FoundTitleClickListener titleClickListener;
    private ImageView arrowView;
    public MusicRankView(Context context) {
        this(context, null);
    }

    public MusicRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_music_layout_new_song, this);
        titleView = findViewById(R.id.tv_video);
        recycleView = findViewById(R.id.recycle);
        // The cast holds only if the list's parent in the shared layout is a RelativeLayout; the
        // list then gets a right margin of 15 dp, converted to pixels by DensityUtils.
        RelativeLayout.LayoutParams params = (LayoutParams) recycleView.getLayoutParams();
        params.rightMargin = DensityUtils.dp2px(getContext(), 15f);
        recycleView.setLayoutParams(params);
        arrowView = findViewById(R.id.iv_right);
        // Two columns, so ranks fill left to right and then wrap: items 0 and 1 share the first
        // row, items 2 and 3 the second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recycleView.setLayoutManager(gridLayoutManager);
        adapter = new HomeMusicRankAdapter();
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // position indexes the adapter's current list, which setData replaces as a whole.
            HomeMusicEntity.Rank rank = adapter.getData().get(position);
            Intent intent = new Intent(getContext(), MusicRankActivity.class);
            intent.putExtra("rankId", rank.getRankId());
            getContext().startActivity(intent);
        });
        titleView.setOnClickListener(view -> {
            // Without a listener the tap does nothing; the tag is the value that onTitleClick
            // switches on.
            if (titleClickListener != null) {
                view.setTag("rank");
                titleClickListener.onTitleClick(view);
            }
        });
    }

    public void setData(HomeMusicEntity.HomeMusicBean data) {
        if (data != null) {
            titleView.setText(data.getName());
            // INVISIBLE hides the arrow but keeps its space in the layout, so the title does not
            // shift.
            arrowView.setVisibility(INVISIBLE);
            HomeMusicEntity.HomeRank rank = data.getRank();
            // A null rank or row list keeps the previous grid, and only the title changes.
            if (rank != null && rank.getRows() != null) {
                adapter.setList(rank.getRows());
            }
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener foundTitleClickListener) {
        this.titleClickListener = foundTitleClickListener;
    }
}
