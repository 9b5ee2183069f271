/*
 * Feeds the video grid of PreviewVideoActivity: position 0 is a camera tile and position n shows
 * videoList[n-1], so every count and index is offset by one. The camera tile asks for camera and
 * microphone permission; once both are granted, it pauses the preview through the activity and
 * opens CameraIMActivity with the activity's extras. Video tiles show a thumbnail, a formatted
 * duration and a selection mark. A tap reports the item and position to the SelectChangedListener,
 * then moves the mark. The context must be a PreviewVideoActivity, because the camera tile casts
 * it to one.
 */
package com.fenvino.android.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvino.android.entity.VideoInfo;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.goldze.android.utils.KLog;
import me.goldze.android.utils.DialogUtils;

public class RecycVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter position of the marked tile. It starts at 1 to match the first video, which the
     * activity plays on load.
     */
    private int selectedPosition=1;
    private Context context;
    private Bundle extras;
    SelectChangedListener selectListener;
    private List<VideoInfo> videoList;
    public RecycVideoAdapter(Context context, List<VideoInfo> list, Bundle extras) {
        this.videoList = list;
        this.context = context;
        this.extras=extras;
    }

    public List<VideoInfo> getData() {
        return videoList;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera tile, so a null or empty list still yields a count of 1
        // and shows only the camera.
        return videoList != null ? videoList.size() + 1 : 1;
    }
    public Uri getUri(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // requestEachCombined emits a single Permission for both requests, which is
                    // granted only when camera and audio are both granted.
                    new RxPermissions((FragmentActivity) context).requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                            .subscribe(new Observer<Permission>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Permission permission) {
                                    if (permission.granted) {

                                        ((PreviewVideoActivity) context).stopVoice();
                                        Intent intent = new Intent();
                                        intent.setClass(context, CameraIMActivity.class);
                                        // Creates and keeps an empty bundle when the activity had
                                        // no extras, so the camera screen always receives one.
                                        if (extras == null) {
                                            extras = new Bundle();
                                        }
                                        intent.putExtras(extras);
                                        context.startActivity(intent);
                                    } else if (!permission.shouldShowRequestPermissionRationale) {
                                        DialogUtils.showPermissionsDialog(context, "权限申请", "请打开相机以及录音权限");
                                        return;
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            });

        } else {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // Holders are recycled, so the mark is cleared first. Otherwise a reused holder would
            // keep the mark of the tile it showed before.
            videoViewHolder.selectIcon.setVisibility(View.GONE);
            if(selectedPosition==position){
                videoViewHolder.selectIcon.setVisibility(View.VISIBLE);
            }
            if(selectedPosition==1&&position==1){
                videoViewHolder.selectIcon.setVisibility(View.VISIBLE);

            }
            String dura;
            int duration = videoList.get(position - 1).getDuration()==0?0:videoList.get(position - 1).getDuration();
            // Durations are in milliseconds. Hours are shown only from one hour up: 3 600 000 ms
            // goes to formatMillisec, and 3 599 999 ms goes to the format without hours.
            if(duration>=3600000){
                dura = TimeUtils.formatMillisec(duration);
            }else {
                dura = TimeUtils.formatMillisecWithoutHours(duration);
            }

            // The listener captures this bind's position and is replaced on every rebind, so it
            // always matches the tile currently shown.
            videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectListener!=null){
                        selectListener.onSelect(videoList.get(position-1),position);
                        KLog.d("选中的路径"+videoList.get(position-1).getFilePath());
                        // Marks the tapped tile directly and rebinds the old one through
                        // notifyItemChanged, so its bind hides the mark. Tapping the tile that is
                        // already marked skips the rebind. Nothing changes when no listener is
                        // set.
                        videoViewHolder.selectIcon.setVisibility(View.VISIBLE);
                        if(selectedPosition>0&&selectedPosition!=position){
                            notifyItemChanged(selectedPosition);
                        }
                        selectedPosition=position;
                    }
                }
            });
            videoViewHolder.durationText.setText(dura);
            // Glide takes the thumbnail from the video file path and shows the default image while
            // loading or on failure.
            Glide
                    .with(context)
                    .load(videoList.get(position - 1).getFilePath())
                    .placeholder(R.drawable.editor_img_def_video).error(R.drawable.editor_img_def_video)
                    .into(videoViewHolder.thumbnail);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 8: video item, 9: camera item
        if (8 == viewType) {
            View viewItem = LayoutInflater.from(context).inflate(R.layout.item_video_select, parent, false);
            return new VideoViewHolder(viewItem);
        } else if (9 == viewType) {
            View viewItem = LayoutInflater.from(context).inflate(R.layout.item_camera, parent, false);
            return new CameraViewHolder(viewItem);
        }
        return null;
    }

    /**
     * Replaces the list without notifying the view, so the caller must call a notify method
     * afterwards.
     */
    public void setData(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    public void setOnSelectChangedListener(SelectChangedListener listener) {
        this.selectListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the camera tile (type 9); every other position is a video (type 8),
        // matching onCreateViewHolder.
        if (position == 0) {
            return 9;
        }
        return 8;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView selectIcon;
        TextView durationText;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_media_video);
            durationText = itemView.findViewById(R.id.tv_duration);
            selectIcon=itemView.findViewById(R.id.select);
        }
    }

    /**
     * Looks up no views; its click handler is set in onBindViewHolder.
     */
    class CameraViewHolder extends RecyclerView.ViewHolder {
        public CameraViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
