/*
 * Shows school years in a partial-shadow popup and, when a listener is set through
 * setOnPopItemClickListener, marks the tapped entry as the only checked one and passes it to that
 * listener.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.fenvino.android.entity.SchoolYearEntity;
import com.fenvino.android.ui.main.space.SchoolYearAdapter;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;

public class SchoolYearAttachPopup extends PartShadowPopupView implements OnItemClickListener {

    private RecyclerView recyclerView;
    private SchoolYearAdapter schoolYearAdapter;
    private ArrayList<SchoolYearEntity> schoolYears;
    private SchoolYearSelectListener selectListener;

    /**
     * A null list becomes an empty one, so onCreate and onItemClick never work on a null
     * collection.
     */
    public SchoolYearAttachPopup(@NonNull Context context, ArrayList<SchoolYearEntity> data) {
        super(context);
        if (data != null) {
            schoolYears = data;
        } else {
            schoolYears = new ArrayList<>();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_school_year;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        schoolYearAdapter = new SchoolYearAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(schoolYearAdapter);
        // The adapter gets the same list this popup keeps, which onItemClick later updates.
        schoolYearAdapter.setList(schoolYears);
        schoolYearAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Checked flags are rewritten only when a listener is set, so with no listener a tap just
        // closes the popup; e.g. tapping position 2 clears every flag, then sets the third entry's
        // flag.
        if (selectListener != null) {
            for (SchoolYearEntity entith : schoolYears) {
                entith.setChecked(false);
            }
            schoolYears.get(position).setChecked(true);
            selectListener.onSelect(schoolYearAdapter.getData().get(position));
        }
        // The popup closes on every tap, whether or not a listener was told.
        dismiss();
    }

    public interface SchoolYearSelectListener {
        void onSelect(SchoolYearEntity entity);
    }

    public void setOnPopItemClickListener(SchoolYearSelectListener listener) {
        selectListener = listener;
    }

}
