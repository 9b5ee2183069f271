/*
 * Builds its UI in code: a ScrollView with one TextView per lyric entry, a centred label shown
 * when there are no entries, and a seek mark laid over the centre. loadLrcByUrl downloads and
 * parses on a background thread, then applies the result on the main thread only if that URL is
 * still the latest requested. updateTime highlights the last entry at or before the time and
 * scrolls it to the centre unless the user is dragging. dispatchTouchEvent watches touches without
 * consuming them: a vertical move past the touch slop starts a drag, release hides the mark after
 * 3 s, and a short tap goes to OnTapListener.
 */
package com.fenvino.android.music.lrc;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.android.http.MediaHostInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lyrics in LRC form ("[mm:ss.xx]line"): loads a lyric file by URL, highlights and centres the
 * line of the current play time, and, when draggable, lets the user drag to a line and tap the
 * play mark to seek there. The current line is also the view's content description.
 */
public class LrcView extends FrameLayout {
    /**
     * One time tag: minutes, seconds and an optional fraction after a dot or colon; "[01:02.50]"
     * gives groups 01, 02 and 50.
     */
    private static final Pattern LINE = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");
    /**
     * Colour of every line but the current one, and of the seek mark's rule.
     */
    private static final int NORMAL_COLOR = 0x99FFFFFF;
    private static final int CURRENT_COLOR = Color.WHITE;

    public interface OnPlayClickListener {
        /** Returns true when the player went to the time. */
        boolean onPlayClick(LrcView view, long time);
    }

    public interface OnTapListener {
        void onTap(LrcView view, float x, float y);
    }

    /**
     * One time and its text; a line with several tags gives several entries with the same text.
     */
    private static final class Entry {
        final long time;
        final String text;

        Entry(long time, String text) {
            this.time = time;
            this.text = text;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept parallel to the children of lines: child i shows entry i, because setEntries rebuilds
     * both together.
     */
    private final List<Entry> entries = new ArrayList<>();
    private final ScrollView scrollView;
    private final LinearLayout lines;
    private final TextView labelText;
    private final View seekMark;
    private final TextView seekTimeText;
    private final int touchSlop;
    private String label = "";
    /**
     * The latest requested URL; loads that finish for any other URL are dropped.
     */
    private String url;
    /**
     * -1 means no line is highlighted, before the first entry's time or with no lyrics.
     */
    private int current = -1;
    private boolean draggable;
    private boolean dragging;
    private float downX, downY;
    private OnPlayClickListener playClickListener;
    private OnTapListener tapListener;
    /**
     * One stored instance, so removeCallbacks can cancel exactly the pending hide.
     */
    private final Runnable hideSeekMark = this::hideSeekMark;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        // WRAP_CONTENT height lets the column grow taller than the view and scroll.
        scrollView.addView(lines, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        labelText = line(label);
        addView(labelText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout mark = new LinearLayout(context);
        mark.setGravity(Gravity.CENTER_VERTICAL);
        TextView play = line("▶");
        play.setTextColor(CURRENT_COLOR);
        play.setOnClickListener(v -> onPlayMark());
        mark.addView(play, new LinearLayout.LayoutParams(dp(40), dp(40)));
        View rule = new View(context);
        rule.setBackgroundColor(NORMAL_COLOR);
        // Weight 1 stretches the rule over the space between the play button and the time text.
        mark.addView(rule, new LinearLayout.LayoutParams(0, 1, 1));
        seekTimeText = line("");
        mark.addView(seekTimeText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekMark = mark;
        seekMark.setVisibility(GONE);
        // Centred like the ScrollView, so the mark sits on the centre line that centreLine()
        // measures against.
        addView(seekMark, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showLabel();
    }

    public void setDraggable(boolean draggable, OnPlayClickListener listener) {
        this.draggable = draggable;
        this.playClickListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    /** The text shown while there are no lyrics. */
    public void setLabel(String label) {
        this.label = label;
        labelText.setText(label);
        // While lyrics are shown, the content description stays on the current line.
        if (!hasLrc()) setContentDescription(label);
    }

    public boolean hasLrc() {
        return !entries.isEmpty();
    }

    /** Forgets the lyrics of the previous track. */
    public void changeLrc() {
        url = null;
        // Clearing url also drops the result of a load for the previous track that is still
        // running.
        setEntries(Collections.emptyList());
    }

    public void loadLrcByUrl(String lrcUrl) {
        url = lrcUrl;
        new Thread(() -> {
            List<Entry> parsed = parse(download(lrcUrl));
            handler.post(() -> {
                // If A is requested and then B, and A finishes last, A's result is discarded here;
                // after changeLrc() url is null and every result is discarded.
                if (lrcUrl.equals(url)) setEntries(parsed);
            });
        }, "lrc-load").start();
    }

    /** Moves the highlight to the line of this play time (ms). */
    public void updateTime(long time) {
        int index = -1;
        // Needs entries sorted by time; with times 0, 5000 and 9000 and time 6000 the scan stops
        // at index 1, and before 0 it stays -1.
        for (int i = 0; i < entries.size() && entries.get(i).time <= time; i++) index = i;
        // An unchanged line returns early, so a scroll is not restarted on every tick.
        if (index == current) return;
        if (current >= 0 && current < lines.getChildCount()) ((TextView) lines.getChildAt(current)).setTextColor(NORMAL_COLOR);
        current = index;
        if (current >= 0) {
            ((TextView) lines.getChildAt(current)).setTextColor(CURRENT_COLOR);
            setContentDescription(entries.get(current).text);
        }
        // While dragging, the highlight moves but the view stays where the user holds it;
        // hideSeekMark scrolls back.
        if (!dragging) scrollToCurrent();
    }

    private void setEntries(List<Entry> list) {
        entries.clear();
        entries.addAll(list);
        lines.removeAllViews();
        // Reset with the rebuilt lines, so updateTime recolours from scratch.
        current = -1;
        for (Entry e : entries) lines.addView(line(e.text));
        showLabel();
        scrollView.scrollTo(0, 0);
    }

    private void showLabel() {
        labelText.setVisibility(hasLrc() ? GONE : VISIBLE);
        scrollView.setVisibility(hasLrc() ? VISIBLE : GONE);
        setContentDescription(hasLrc() ? null : label);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height as top and bottom padding lets the first and last lines scroll to the
        // centre.
        lines.setPadding(0, h / 2, 0, h / 2);
        // Posted so the scroll runs after layout has placed the lines for the new size.
        post(this::scrollToCurrent);
    }

    private void scrollToCurrent() {
        if (current < 0 || current >= lines.getChildCount()) return;
        View line = lines.getChildAt(current);
        // Puts the line's centre at the view's centre: top 600, height 40 and view height 400 give
        // 600 + 20 - 200 = 420.
        scrollView.smoothScrollTo(0, line.getTop() + line.getHeight() / 2 - scrollView.getHeight() / 2);
    }

    /** The line under the centre of the view. */
    private int centreLine() {
        // Centre in content coordinates; the first line whose bottom reaches it wins, and with no
        // lines the result is -1.
        int centre = scrollView.getScrollY() + scrollView.getHeight() / 2;
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (lines.getChildAt(i).getBottom() >= centre) return i;
        }
        return lines.getChildCount() - 1;
    }

    private void hideSeekMark() {
        dragging = false;
        seekMark.setVisibility(GONE);
        scrollToCurrent();
    }

    private void onPlayMark() {
        int line = centreLine();
        if (line < 0 || playClickListener == null) return;
        // Only when the listener accepts the time does the mark hide at once and the delayed hide
        // get cancelled; otherwise it stays visible.
        if (playClickListener.onPlayClick(this, entries.get(line).time)) {
            handler.removeCallbacks(hideSeekMark);
            hideSeekMark();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event still goes to super afterwards, so the ScrollView scrolls and the play
        // button gets its click.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance from the down point starts a drag, and only with lyrics
                // and draggable set.
                if (draggable && hasLrc() && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    handler.removeCallbacks(hideSeekMark);
                    seekMark.setVisibility(VISIBLE);
                }
                if (dragging) {
                    int line = centreLine();
                    if (line >= 0) seekTimeText.setText(format(entries.get(line).time));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The mark stays 3 s after release so the user can reach the play button; a
                    // new drag cancels the hide.
                    handler.postDelayed(hideSeekMark, 3000);
                } else if (Math.abs(event.getY() - downY) <= touchSlop && Math.abs(event.getX() - downX) <= touchSlop
                        && tapListener != null && !inSeekMark(event)) {
                    tapListener.onTap(this, event.getX(), event.getY());
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean inSeekMark(MotionEvent event) {
        return seekMark.getVisibility() == VISIBLE && event.getY() >= seekMark.getTop() && event.getY() <= seekMark.getBottom();
    }

    private TextView line(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(NORMAL_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(8), 0, dp(8));
        return view;
    }

    private int dp(int dp) {
        // Converts dp to pixels rounded to the nearest; 8 dp at density 1.5 gives 12.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String format(long time) {
        // For example 125400 ms gives 125 s, shown as 02:05.
        long s = time / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Fetched through OkHttp with the media-host setting, like the app's other file downloads. */
    private static String download(String lrcUrl) {
        // A new client per load with 10 s timeouts; a failed or unsuccessful request gives an
        // empty string, which parses to no entries and leaves the label shown.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new MediaHostInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        try (Response response = client.newCall(new Request.Builder().url(lrcUrl).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** Every time tag of a line gives one entry; the entries are sorted by time. */
    static List<Entry> parse(String text) {
        List<Entry> list = new ArrayList<>();
        for (String raw : text.split("\\r?\\n")) {
            Matcher m = LINE.matcher(raw);
            List<Long> times = new ArrayList<>();
            int end = 0;
            // Only tags that follow each other from the start of the line count;
            // "[00:10.00][01:20.00]Hi" gives entries at 10000 and 80000 ms, and a tag after text
            // stays in the text.
            while (m.find() && m.start() == end) {
                String fraction = m.group(3) == null ? "0" : m.group(3);
                // Two digits are hundredths ("50" is 500 ms), one digit tenths ("5" is 500 ms),
                // and three or more give milliseconds from the first three; a missing fraction is
                // 0.
                long ms = fraction.length() == 2 ? Long.parseLong(fraction) * 10 : fraction.length() == 1
                        ? Long.parseLong(fraction) * 100 : Long.parseLong(fraction.substring(0, 3));
                // "[01:02.50]" gives 60000 + 2000 + 500 = 62500 ms.
                times.add(Long.parseLong(m.group(1)) * 60_000 + Long.parseLong(m.group(2)) * 1000 + ms);
                end = m.end();
            }
            String line = raw.substring(end).trim();
            // Lines with only tags or only spaces give no entries.
            if (line.isEmpty()) continue;
            for (long t : times) list.add(new Entry(t, line));
        }
        // The sort is stable, so entries with the same time keep their file order.
        Collections.sort(list, (a, b) -> Long.compare(a.time, b.time));
        return list;
    }
}
