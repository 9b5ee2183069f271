/*
 * Shows MusicPlayer's play list in a RecyclerView and moves the playing mark as the player reports
 * track changes. initData copies the player's entries into musicList and marks the playing track,
 * falling back to the one given by setMusic. It then registers the fragment as a listener until
 * onDestroy. A tap is mapped back to the player's own list by indexOf. A delete removes the row
 * here and from the player, so both lists shrink together. Of the listener callbacks, only
 * onChange does any work.
 */
package com.fenvino.android.ui.music;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.music.PlayEventListener;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.yxszhfw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist sheet's first page: the player's current play list, the playing track marked. A
 * tap plays a track; the delete icon takes it off the list.
 */
public class MusicPlayListFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener, PlayEventListener {
    /**
     * The adapter's data list (see setNewInstance), refilled on each initData with the same entry
     * objects the player returned.
     */
    private final List<YCMusic.MusicInfo> musicList = new ArrayList<>();
    private MusicPlayListAdapter adapter;
    private TextView countView;
    /** The track the sheet was opened for; marked until the player reports another. */
    private YCMusic.MusicInfo music;

    public void setMusic(YCMusic.MusicInfo music) {
        this.music = music;
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_music_play_list;
    }

    @Override
    public void initView(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_list_title)).setText("播放列表");
        countView = rootView.findViewById(R.id.tv_list_count);
        SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.smart);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        adapter = new MusicPlayListAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Hands musicList itself to the adapter, so clearing, filling or removing from it shows up
        // after notifyDataSetChanged without setting the data again.
        adapter.setNewInstance(musicList);
        adapter.setOnItemClickListener(this);
        adapter.addChildClickViewIds(R.id.iv_delete);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        musicList.clear();
        musicList.addAll(MusicPlayer.get().getMusicList());
        YCMusic.MusicInfo playing = MusicPlayer.get().getPlayMusic();
        // The player's current track wins; the track from setMusic is used only when the player
        // reports none.
        markPlaying(playing != null ? playing : music);
        // Registered after the first mark so that later track changes move it; removed again in
        // onDestroy.
        MusicPlayer.get().addOnPlayEventListener(this);
        show();
    }

    private void show() {
        adapter.notifyDataSetChanged();
        // The count appears in brackets, for example (3) for three tracks. An empty list switches
        // the page to the no-data state instead.
        countView.setText("(" + musicList.size() + ")");
        if (musicList.isEmpty()) {
            showNoData("播放列表为空");
        } else {
            hideLoading();
        }
    }

    private void markPlaying(YCMusic.MusicInfo playing) {
        for (YCMusic.MusicInfo item : musicList) {
            // A row is marked when it is the same object as the playing track or shares a non-null
            // dynamicId with it, so an equal track held as a separate object still matches. A null
            // track clears every mark.
            item.setPlay(playing != null && (item == playing
                    || (item.getDynamicId() != null && item.getDynamicId().equals(playing.getDynamicId()))));
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Positions index musicList, so the entry is looked up in the player's list to get the
        // index the player expects.
        MusicPlayer.get().play(MusicPlayer.get().getMusicList().indexOf(musicList.get(position)));
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.iv_delete) {
            // Removes the row locally first and passes the removed entry to the player, then
            // refreshes both the list and the count.
            MusicPlayer.get().delete(musicList.remove(position));
            show();
        }
    }

    @Override
    public void onChange(YCMusic.MusicInfo item) {
        markPlaying(item);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown; without this, MusicPlayer would keep calling a
        // destroyed fragment.
        MusicPlayer.get().removeOnPlayEventListener(this);
    }

    /**
     * The remaining callbacks are required by PlayEventListener but have nothing to update on this
     * page.
     */
    @Override
    public void onPlayerStart() {
    }

    @Override
    public void onPlayerPause() {
    }

    @Override
    public void onPublish(int progress) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onStopPlay() {
    }
}
