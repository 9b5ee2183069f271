package com.fenvino.android.video;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.fenvino.android.data.event.PublishEvent;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.service.UpFileService2;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;

import me.goldze.android.bus.RxBus;
import me.goldze.android.utils.ToastUtils;

/**
 * Hears how VideoPathUtil processes the video of a post composed in ReleseActivity2: the progress
 * goes to the screen's dialog; at the end the post (the screen's fabuBean, with the path to upload)
 * joins the publish queue, UpFileService2 uploads it, and the home shell opens.
 */
public class VideoExecuteListener {
    private final ReleseActivity2 activity;

    public VideoExecuteListener(ReleseActivity2 activity) {
        this.activity = activity;
    }

    public void onSuccess(String path) {
        activity.hiedVideoDialog();
        FabuBean bean = activity.fabuBean;
        bean.setSelectpath(path);
        Intent upfile = new Intent();
        upfile.putExtra("bean", bean);
        FabuVideoRepository.savePublish(bean);
        FabuVideoRepository.publishList.add(bean);
        JobIntentService.enqueueWork(activity.getApplicationContext(), UpFileService2.class, 1, upfile);
        RxBus.getDefault().post(new PublishEvent(1));
        activity.startActivity(new Intent(activity, TabBarActivity.class));
        activity.finish();
    }

    public void onFaile(String msg) {
        activity.hiedVideoDialog();
        ToastUtils.showShort("视频处理失败");
    }

    public void onProgress(float progress) {
        activity.setVideoDialogProgress((int) (progress * 100));
    }
}
