/*
 * Loads one ranking from the server, lists its songs and sends them to MusicPlayer and the
 * floating MusicDialog. initData wires the list, buttons and retry tap. getRank then requests the
 * detail with the intent's rankId, journalId and shareId, and TokenManager decides whether the
 * response goes to showRank or the request is sent again. play turns MusicBean rows into player
 * tracks, either one row or the whole list, and moves the playing mark onto the chosen row. The
 * adapter's rows are the only list state, replaced on each successful load.
 */
package com.fenvino.android.ui.music;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvino.android.api.MusicService;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.databinding.ActivityMusicRankBinding;
import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.entity.MusicRankInfoEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.BR;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.base.BaseActivity;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;

/**
 * A music ranking (extra rankId; from the music home, the found page, the competition banner and a
 * shared ranking in chat, which adds journalId and shareId, sent on with the request): cover, name,
 * introduction and the ranked songs; play all or one.
 */
public class MusicRankActivity extends BaseActivity<ActivityMusicRankBinding, MusicRankViewModel> {
    private MusicRankAdapter adapter;
    /**
     * Read once from the intent in initData and sent with every request, including retries.
     */
    private String rankId;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_music_rank;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        rankId = getIntent().getStringExtra("rankId");
        adapter = new MusicRankAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.ivBack.setOnClickListener(v -> finish());
        // A row tap plays that row; the play button passes -1 to queue the whole ranking.
        adapter.setOnItemClickListener((a, view, position) -> play(position));
        binding.btnPlay.setOnClickListener(v -> play(-1));
        // Tapping the state layout, for example after a network error, repeats the request.
        binding.stateLayout.setOnLayoutClickListener(v -> getRank());
        getRank();
    }

    /** Plays one row, or (position -1) the whole list from its first row. */
    private void play(int position) {
        List<MusicBean> rows = adapter.getData();
        // With no rows loaded there is nothing to play, and the rows.get calls below would throw.
        if (rows.isEmpty()) return;
        if (position < 0) {
            List<YCMusic.MusicInfo> list = new ArrayList<>();
            // Rows are converted in list order, so the player's list follows the ranking as shown.
            for (MusicBean bean : rows) list.add(EntityConverter.getMusicInfo(bean));
            MusicPlayer.get().addAndPlayList(list);
            MusicDialog.getInstance().show(list.get(0));
            // Setting position to 0 makes the marking and addPalyNum below apply to the first row,
            // the one now playing.
            position = 0;
        } else {
            YCMusic.MusicInfo info = EntityConverter.getMusicInfo(rows.get(position));
            MusicPlayer.get().addAndPlay(info);
            MusicDialog.getInstance().show(info);
        }
        // Exactly one row is flagged. For example, position 2 in five rows sets only the third row
        // playing and clears the other four.
        for (int i = 0; i < rows.size(); i++) rows.get(i).setPlaying(i == position);
        // addPalyNum runs on the chosen row before the redraw, so its change appears in the
        // refreshed list.
        EntityConverter.addPalyNum(rows.get(position));
        adapter.notifyDataSetChanged();
    }

    private void getRank() {
        binding.stateLayout.setErrorType(2);
        // getBaseData fills a fresh map with the shared request fields for this method name, and
        // the ids are added on top. journalId and shareId are null when the intent came without
        // them.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_music_appRankDetail");
        params.put("rankId", rankId);
        params.put("journalId", getIntent().getStringExtra("journalId"));
        params.put("shareId", getIntent().getStringExtra("shareId"));
        RetrofitClient.getInstance().create(MusicService.class).fenvino_service_music_appRankDetail(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MusicRankInfoEntity, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
                    }

                    @Override
                    public void onNext(MbaseResponse<MusicRankInfoEntity> response) {
                        super.onNext(response);
                        // dealStatus either calls onSuccess to show the ranking or onRequest to
                        // send the same request again.
                        TokenManager.INSTANCE.dealStatus(response, MusicRankActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                getRank();
                            }

                            @Override
                            public void onSuccess() {
                                showRank(response);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_music_appRankDetail");
                    }
                });
    }

    private void showRank(MbaseResponse<MusicRankInfoEntity> response) {
        MusicRankInfoEntity rank = response.getData();
        // A response without data shows the server's desc text in the state layout with type 3 and
        // leaves the list as it was.
        if (rank == null) {
            binding.stateLayout.setStateContent(response.getDesc());
            binding.stateLayout.setErrorType(3);
            return;
        }
        binding.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
        binding.tvTitle.setText(rank.getRankName());
        binding.tvDesc.setText(rank.getIntroduce());
        ImageUtils.loadRound(this, "https://img.media.example/v1/AUTH_ACCOUNT_ID/" + rank.getCoverPath(),
                R.drawable.shape_gray_devider, binding.ivCover, 4f);
        // setList replaces the previous rows, so a retry never appends duplicates.
        adapter.setList(rank.getMusicList());
    }
}
