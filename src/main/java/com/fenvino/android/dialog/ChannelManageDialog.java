/*
 * Runs a full-screen channel manager over two grids: a query fills both lists, taps move channels
 * between them, and a save call sends the user's list. onCreate reads the id of the channel on
 * screen from the arguments, and onViewCreated wires the grids and starts load. The editing flag
 * decides whether a tap on the user's grid navigates or moves the channel. The two adapters own
 * the live lists, and save reads the user's adapter in its current order. The callback set with
 * setOkdelcallback learns of a jump or a completed save. Both network calls run on the io
 * scheduler and deliver on the main thread.
 */
package com.fenvino.android.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.api.InteractionService;
import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.android.entity.SelectChannelEntity;
import com.fenvino.android.entity.mainPartentity;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.AppContext;
import me.goldze.android.utils.ToastUtils;

/**
 * The home channel manager: the user's channels (tap one to go to it) and the others. In edit
 * mode a tap moves a channel between the two lists; "完成" saves the user's channels and the home
 * page reloads its tabs. The channel on screen ("Selchannelid") stays in the user's list.
 */
public class ChannelManageDialog extends DialogFragment {

    /** reflush: the saved channels changed; jumpchannel: show that channel. */
    public interface Callback {
        void reflush();

        void jumpchannel(String channleid);
    }

    /**
     * Stays null until setOkdelcallback is called, and every use checks it.
     */
    private Callback callback;
    /**
     * Holds the id of the channel on screen. It is null when no arguments were passed; then no
     * item is highlighted and any channel may be moved out.
     */
    private String selectedId;
    /**
     * False on open. The edit button or a tap on the other grid turns it on, and only a successful
     * save turns it off.
     */
    private boolean editing;
    private TextView editView;
    private ChannelAdapter mine;
    private ChannelAdapter others;

    public void setOkdelcallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.shareDialogStyle);
        // setStyle must run before the dialog is created, which is why it sits here and not in
        // onCreateView.
        selectedId = getArguments() == null ? null : getArguments().getString("Selchannelid");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stretches the dialog window over the whole screen, anchored at the bottom, before the
        // content view is inflated.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        return inflater.inflate(R.layout.dialog_channel_manage, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        editView = view.findViewById(R.id.tv_edit);
        // The same button enters edit mode and, while editing, saves. The label returns to 编辑 only
        // after the server accepts the save.
        editView.setOnClickListener(v -> {
            if (editing) save();
            else setEditing(true);
        });
        mine = new ChannelAdapter();
        others = new ChannelAdapter();
        RecyclerView mineList = view.findViewById(R.id.rv_my_channel);
        // Each grid shows four channels per row.
        mineList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mineList.setAdapter(mine);
        RecyclerView otherList = view.findViewById(R.id.rv_other_channel);
        otherList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        otherList.setAdapter(others);
        mine.setOnItemClickListener((adapter, v, position) -> {
            mainPartentity.ChannelListBean channel = mine.getItem(position);
            // Outside edit mode a tap navigates: the callback gets the channel id and the dialog
            // closes at once.
            if (!editing) {
                if (callback != null) callback.jumpchannel(channel.getChannelId());
                dismiss();
            } else if (!channel.getChannelId().equals(selectedId) && mine.getData().size() > 1) {
                mine.removeAt(position);
                others.addData(channel);
            }
        });
        others.setOnItemClickListener((adapter, v, position) -> {
            // A tap here also turns edit mode on, so the button becomes 完成 and the change has to
            // be saved; the channel is appended at the end of the user's grid.
            if (!editing) setEditing(true);
            mainPartentity.ChannelListBean channel = others.getItem(position);
            others.removeAt(position);
            mine.addData(channel);
        });
        // Runs once per view creation, and both grids stay empty until the response arrives.
        load();
    }

    private void setEditing(boolean on) {
        editing = on;
        // The label doubles as the mode indicator: 完成 while editing, 编辑 otherwise.
        editView.setText(on ? "完成" : "编辑");
    }

    private void load() {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_channel_queryChannelList");
        RetrofitClient.getInstance().create(InteractionService.class).fenvino_pass_channel_queryChannelList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<SelectChannelEntity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<SelectChannelEntity> res) {
                        // A status other than "0" or a missing data body counts as failure. The
                        // server's desc is toasted and both grids keep what they had.
                        if (!"0".equals(res.getStatus()) || res.getData() == null) {
                            ToastUtils.showToastText(res.getDesc());
                            return;
                        }
                        // Copies the lists so the adapters can change them in place with removeAt
                        // and addData without touching the response objects.
                        mine.setNewInstance(copy(res.getData().getMyChannels()));
                        others.setNewInstance(copy(res.getData().getOtherChannels()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base observer's own handling, a network error shows the
                        // generic net_error text.
                        ToastUtils.showToastText(AppContext.getContext().getString(R.string.net_error));
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_channel_queryChannelList");
                    }
                });
    }

    private void save() {
        List<String> ids = new ArrayList<>();
        // Collects the ids in the grid's current order and joins them with commas, so a grid
        // holding ids 3, 7 and 12 sends "3,7,12".
        for (mainPartentity.ChannelListBean c : mine.getData()) ids.add(c.getChannelId());
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_channel_editUserChannel");
        map.put("channelIds", android.text.TextUtils.join(",", ids));
        RetrofitClient.getInstance().create(InteractionService.class).fenvino_pass_channel_editUserChannel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<ChannelEditUserEntity>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<ChannelEditUserEntity>> res) {
                        // On failure edit mode stays on, so 完成 can be tapped again to retry, and
                        // the callback is not told.
                        if (!"0".equals(res.getStatus())) {
                            ToastUtils.showToastText(res.getDesc());
                            return;
                        }
                        // Only a successful save leaves edit mode and tells the host to reload.
                        // Closing the dialog while editing sends nothing, so those moves are lost.
                        setEditing(false);
                        if (callback != null) callback.reflush();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToastText(AppContext.getContext().getString(R.string.net_error));
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_channel_editUserChannel");
                    }
                });
    }

    private static List<mainPartentity.ChannelListBean> copy(List<mainPartentity.ChannelListBean> list) {
        // Turns a null list into an empty one that can still be changed.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private class ChannelAdapter extends BaseQuickAdapter<mainPartentity.ChannelListBean, BaseViewHolder> {
        ChannelAdapter() {
            // Starts with an empty list that can be changed, so addData works even before load
            // answers.
            super(R.layout.item_channel_manage, new ArrayList<>());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, mainPartentity.ChannelListBean item) {
            holder.setText(R.id.tv_channel, item.getChannelName());
            // Marks the channel on screen by setting its label view selected. A channel with a
            // null id never matches.
            holder.getView(R.id.tv_channel).setSelected(item.getChannelId() != null && item.getChannelId().equals(selectedId));
        }
    }
}
