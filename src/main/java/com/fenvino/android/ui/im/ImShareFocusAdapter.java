/*
 * Shows share targets from the sorted list held by AZBaseAdapter and picks each row's view type
 * from its itemType. Type 1 gets an empty view, and any other type gets an item_im_share_focus
 * row. A tap flips the check flag inside the UserEntity itself, redraws that row and then passes
 * the item and position to the listener set with setOnCheckClickListener. The caller therefore
 * reads the choices back from the entities.
 */
package com.fenvino.android.ui.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.az.AZBaseAdapter;
import com.fenvino.android.az.SortItem;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;

/**
 * The people one can share to, in sections (recent contacts, then mutual follows A–Z). A tap
 * checks or unchecks the person, then tells the listener. A row of itemType 1 only opens its
 * section (the decoration draws the title) and shows nothing itself.
 */
public class ImShareFocusAdapter extends AZBaseAdapter<UserEntity, RecyclerView.ViewHolder> {
    public interface ItemClickListener {
        void onItemClick(SortItem<UserEntity> user, int position);
    }

    private final Context context;
    private ItemClickListener listener;

    public ImShareFocusAdapter(Context context, List<SortItem<UserEntity>> dataList) {
        super(dataList);
        this.context = context;
    }

    public void setOnCheckClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's itemType, so onCreateViewHolder receives 1 for section rows.
        return mDataList.get(position).itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A bare View keeps the section row in the list's positions without drawing anything.
        if (viewType == 1) return new RecyclerView.ViewHolder(new View(context)) {
        };
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_im_share_focus, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SortItem<UserEntity> item = mDataList.get(position);
        // Section rows have no views to fill, so binding stops here.
        if (item.itemType == 1) return;
        UserEntity user = item.getValue();
        View row = holder.itemView;
        // The avatar path is appended to a fixed image-host prefix, and the default head drawable
        // is passed along with it.
        ImageUtils.loadCircle(context, "https://img.share.example/v1/AUTH_ACCOUNT_ID/" + user.getHeadAvatar(), R.drawable.head, (ImageView) row.findViewById(R.id.iv_header));
        ((TextView) row.findViewById(R.id.tv_name)).setText(user.getAccountNickName());
        ((TextView) row.findViewById(R.id.tv_school)).setText(user.getOrgName());
        // The check icon's selected state mirrors isIscheck, so notifyItemChanged after a toggle
        // redraws it.
        row.findViewById(R.id.iv_check).setSelected(user.isIscheck());
        row.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from the bind argument, because
            // rows can shift after binding. NO_POSITION means the row is no longer in the adapter.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) return;
            SortItem<UserEntity> clicked = mDataList.get(at);
            clicked.getValue().setIscheck(!clicked.getValue().isIscheck());
            notifyItemChanged(at);
            // The listener is optional; the toggle and redraw happen either way.
            if (listener != null) listener.onItemClick(clicked, at);
        });
    }
}
