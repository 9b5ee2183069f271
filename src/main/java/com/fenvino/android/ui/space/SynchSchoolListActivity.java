/*
 * Fetches the schools through EduInfoRepository and ticks each one whose orgId matches a school
 * passed in "syncs". Each check box writes its state straight into the bean it shows. So the done
 * button returns the same schools list the adapter draws, as it stands at that moment. Back
 * finishes without setting a result.
 */
package com.fenvino.android.ui.space;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.feed.EduInfoRepository;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * "Sync to school" of the publish screens: lists the schools the user's post can also go to (the
 * publish config's synchronizeEdu); those in extra "syncs" come ticked. "完成" returns every school
 * as "data", checked 1 for the ticked ones.
 */
public class SynchSchoolListActivity extends AppCompatActivity {
    /**
     * The adapter's backing list and also the list returned as "data". The fetch callback refills
     * this one object in place rather than swapping in a new list, so the adapter and the done
     * button keep the same reference.
     */
    private final ArrayList<SyncEduEntity.SyncEduBean> schools = new ArrayList<>();
    private BaseQuickAdapter<SyncEduEntity.SyncEduBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synch_school_list);
        // Null when the caller passed no "syncs"; the loop at the match step then leaves every
        // school unticked.
        ArrayList<SyncEduEntity.SyncEduBean> chosen = getIntent().getParcelableArrayListExtra("syncs");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_done).setOnClickListener(v -> {
            Intent data = new Intent();
            // If tapped before the fetch answers, schools is still empty, so the result carries an
            // empty list.
            data.putParcelableArrayListExtra("data", schools);
            setResult(RESULT_OK, data);
            finish();
        });
        adapter = new BaseQuickAdapter<SyncEduEntity.SyncEduBean, BaseViewHolder>(R.layout.item_synch_school, schools) {
            @Override
            protected void convert(BaseViewHolder holder, SyncEduEntity.SyncEduBean item) {
                CheckBox box = holder.getView(R.id.check_box);
                box.setText(item.getOrgName());
                // A recycled holder's box still carries the previous row's listener. Without
                // clearing it first, setChecked below would write this row's state into that other
                // item.
                box.setOnCheckedChangeListener(null);
                box.setChecked(item.getChecked() == 1);
                // Ticking stores 1 or 0 in the bean itself, so the schools list is the only
                // selection state there is.
                box.setOnCheckedChangeListener((b, isChecked) -> item.setChecked(isChecked ? 1 : 0));
            }
        };
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        new EduInfoRepository().getEduInfo(this, new EduInfoRepository.EduInfoListener() {
            @Override
            public void onSuccess(SyncEduEntity entity) {
                // A null entity or a null synchronizeEdu list is treated as no schools at all.
                List<SyncEduEntity.SyncEduBean> all = entity != null && entity.getSynchronizeEdu() != null
                        ? entity.getSynchronizeEdu() : new ArrayList<>();
                for (SyncEduEntity.SyncEduBean school : all) {
                    // Every school is reset to 0 first, so only an orgId match against chosen
                    // ticks it. Example: chosen holds orgId A and the server returns A and B, so A
                    // gets 1 and B gets 0. A chosen entry with a null orgId never matches.
                    school.setChecked(0);
                    if (chosen != null) for (SyncEduEntity.SyncEduBean c : chosen) {
                        if (c.getOrgId() != null && c.getOrgId().equals(school.getOrgId())) school.setChecked(1);
                    }
                }
                // clear plus addAll keeps the list object shared with the adapter and the done
                // button.
                schools.clear();
                schools.addAll(all);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
