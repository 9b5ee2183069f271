/*
 * Shows each SchoolEntity of an A–Z list as one row holding its org name, built from
 * item_az_school, and passes row taps to a listener that the screen sets. AZBaseAdapter holds the
 * list and supplies the section letters and jump positions.
 */
package com.fenvino.android.az;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

/** The A–Z list of the school pickers (school, college, major, class): one name per row. */
public class ItemAdapter extends AZBaseAdapter<SchoolEntity, ItemAdapter.Holder> {

    /** A tap on a row. */
    public interface ItemClickListener {
        void onclick(int pos);
    }

    /**
     * Stays null until setListener is called; taps are ignored until then.
     */
    private ItemClickListener listener;

    public ItemAdapter(List<SortItem<SchoolEntity>> dataList) {
        super(dataList);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /** The school of the row. */
    public SchoolEntity getPosData(int position) {
        // Has no bounds check, unlike getSortLetters, so an out-of-range position throws.
        return mDataList.get(position).getValue();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_az_school, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(getPosData(position).getOrgName());
        // The position is read at tap time, not at bind time, so a row that has moved reports
        // where it is now. A row being removed can report NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onclick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Finds the name view once per holder, so binding a row does not search the view tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
