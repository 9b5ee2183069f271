/*
 * Shows each dialog on a bare host activity, taps it through its views and checks toasts, texts
 * and what reaches the callbacks. host() gives a content LinearLayout whose first child is a 100
 * by 60 view, and anchor() finds that view for the drop-down popups. settle() advances the main
 * looper a second so showing, dismissing and posted work complete before the asserts.
 */
package com.fenvino.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SchoolYearEntity;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.robolectric.Robolectric;

/** The dialogs of the search area, shown the way their callers show them. */
public class SearchAreaDialogsTest extends AppTestBase {

    static AppCompatActivity host() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout content = new LinearLayout(activity);
        // A fixed size gives the drop-downs an anchor with real bounds.
        content.addView(new View(activity), new LinearLayout.LayoutParams(100, 60));
        activity.setContentView(content);
        return activity;
    }

    /** The view the drop-downs hang under (a title bar's button). */
    static View anchor(Activity activity) {
        // Walks from the content frame to the LinearLayout set by host() and takes its first
        // child; a different layout fails the cast.
        return ((LinearLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }


    @Test
    public void createTribeNameDialogRefusesAnEmptyNameAndReturnsAName() {
        Activity activity = host();
        List<String> names = new ArrayList<>();
        CreateTribeDialog dialog = new CreateTribeDialog(activity, names::add);
        new XPopup.Builder(activity).asCustom(dialog).show();
        // Confirming with the empty name shows a toast and passes nothing to the callback.
        dialog.findViewById(R.id.sure).performClick();
        settle();
        assertEquals("请填写标签名称", toastText());
        assertTrue(names.isEmpty());

        ((EditText) dialog.findViewById(R.id.et_name)).setText("摄影");
        // The counter shows the text length over 10: two characters give "2/10".
        assertEquals("2/10", ((TextView) dialog.findViewById(R.id.tv_count)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        settle();
        assertEquals(List.of("摄影"), names);
        // A valid name reaches the callback once and the dialog closes.
        assertFalse(dialog.isShown());
    }

    @Test
    public void schoolYearListReturnsThePickedYear() {
        Activity activity = host();
        ArrayList<SchoolYearEntity> years = new ArrayList<>();
        for (String grade : new String[]{"全部", "2021级"}) {
            SchoolYearEntity year = new SchoolYearEntity();
            year.setGrade(grade);
            // The first entry has an empty search time and the second "2021", the value the tap
            // below must report.
            year.setSearchTime(grade.equals("全部") ? "" : "2021");
            years.add(year);
        }
        List<String> picked = new ArrayList<>();
        SchoolYearAttachPopup yearPop = new SchoolYearAttachPopup(activity, years);
        // The listener receives the picked entity; the test keeps its search time.
        yearPop.setOnPopItemClickListener(entity -> picked.add(entity.getSearchTime()));
        new XPopup.Builder(activity).atView(anchor(activity)).hasShadowBg(false)
                .popupPosition(PopupPosition.Bottom).asCustom(yearPop).show();
        settle();
        RecyclerView yearList = yearPop.findViewById(R.id.recyclerView);
        // Position 1 is the second entry; its row shows the grade text.
        assertEquals("2021级", ((TextView) yearList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvName)).getText().toString());
        yearList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(List.of("2021"), picked);
        // The tap also marks the entity itself as checked.
        assertTrue(years.get(1).isChecked());
    }

    @Test
    public void sortListReturnsThePickedSortType() {
        Activity activity = host();
        List<String> picked = new ArrayList<>();
        // Gson builds two sort entries with sortType "0" and "1".
        List<SearchEntity.SortEntity> sorts = new Gson().fromJson(
                "[{\"sortType\":\"0\",\"sortDesc\":\"综合排序\"},{\"sortType\":\"1\",\"sortDesc\":\"最多点赞\"}]",
                new TypeToken<List<SearchEntity.SortEntity>>() { }.getType());
        SortAttachPopup sortPop = new SortAttachPopup(activity, sorts);
        // The sort listener receives the picked sortType string.
        sortPop.setOnSortClickListener(picked::add);
        new XPopup.Builder(activity).atView(anchor(activity)).hasShadowBg(false)
                .popupPosition(PopupPosition.Bottom).asCustom(sortPop).show();
        settle();
        RecyclerView sortList = sortPop.findViewById(R.id.recyclerView);
        sortList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(List.of("1"), picked);
        // Only the tapped entry ends checked.
        assertTrue(sorts.get(1).isChecked() && !sorts.get(0).isChecked());
    }

    @Test
    public void videoProgressDialogShowsTheProgressAndCannotBeCancelled() {
        AppCompatActivity activity = host();
        VideoDealDialog dialog = new VideoDealDialog();
        // Made non-cancelable before show(), so the back press below must leave it open.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), "videopre");
        // show() commits a fragment transaction that runs on the main looper, so idle() is needed
        // before getView() returns the view.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.setProgress(40);
        assertEquals("40%", ((TextView) dialog.getView().findViewById(R.id.progress)).getText().toString());
        // Back is pressed on the dialog itself; it must stay showing.
        dialog.getDialog().onBackPressed();
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void confirmDialogShowsTheCallersTextsAndRunsTheSureListener() {
        Activity activity = host();
        List<String> sure = new ArrayList<>();
        UpdateDialog oneButton = new UpdateDialog(activity, () -> sure.add("sure"))
                .setContentStr("确定删除这条动态吗？").setSureStr("删除").setOneButton(true);
        new XPopup.Builder(activity).asCustom(oneButton).show();
        settle();
        assertEquals("确定删除这条动态吗？", ((TextView) oneButton.findViewById(R.id.content)).getText().toString());
        assertEquals("删除", ((TextView) oneButton.findViewById(R.id.btn_sure)).getText().toString());
        assertFalse(oneButton.findViewById(R.id.btn_cancle).isShown());
        oneButton.findViewById(R.id.btn_sure).performClick();
        assertEquals(List.of("sure"), sure);

        // The default mode shows a cancel button; tapping it closes the dialog without calling the
        // sure listener.
        UpdateDialog twoButtons = new UpdateDialog(activity, () -> sure.add("again"));
        new XPopup.Builder(activity).asCustom(twoButtons).show();
        settle();
        twoButtons.findViewById(R.id.btn_cancle).performClick();
        settle();
        assertEquals(List.of("sure"), sure);
        assertFalse(twoButtons.isShown());
    }
}
