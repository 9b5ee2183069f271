/*
 * Shows the lyrics page for one competition work taken from the launching intent. initView looks
 * up the three text views and initDatas fills them, so initView must run before initDatas. If the
 * "data" extra is missing, the screen closes without showing anything.
 */
package com.fenvino.android.ui.yc;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.StringUtils;

/**
 * A competition work's lyrics (extra "data", the work's YCMusic.MusicInfo): its name, its author
 * and school, and the lyric text.
 */
public class YCLyricsActivity extends BaseTitleActivity {
    private TextView nameText, authorText, lyricsText;

    @Override
    public int getLayoutById() {
        return R.layout.activity_yc_lyrics;
    }

    @Override
    public String showTitleCenter() {
        return "歌词";
    }

    @Override
    public void initView() {
        nameText = findViewById(R.id.tv_lyrics_name);
        authorText = findViewById(R.id.tv_lyrics_author);
        lyricsText = findViewById(R.id.tv_lyrics);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // When the extra is absent, the screen finishes and returns before any view is touched, so
        // no empty page is left on screen.
        YCMusic.MusicInfo info = getIntent().getParcelableExtra("data");
        if (info == null) {
            finish();
            return;
        }
        nameText.setText(info.getAudioName());
        // Author and school are joined by two spaces, and a blank part is dropped: author "A" with
        // a blank school gives "A", while a blank author with school "S" gives "  S".
        StringBuilder author = new StringBuilder(StringUtils.isTrimEmpty(info.getAuthor()) ? "" : info.getAuthor());
        if (!StringUtils.isTrimEmpty(info.getSchool())) author.append("  ").append(info.getSchool());
        authorText.setText(author.toString());
        // Lyrics that are null, empty or only whitespace show the fixed placeholder text instead.
        lyricsText.setText(StringUtils.isTrimEmpty(info.getLyrics()) ? "暂无歌词" : info.getLyrics());
    }
}
