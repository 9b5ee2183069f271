/*
 * Groups the files of one upload task under a task id, together with three callbacks: detailed
 * progress, simple progress and final result. The class only stores them. Whatever runs the upload
 * decides which callbacks to invoke and when.
 */
package me.goldze.android.entity;

import java.util.List;

import me.goldze.android.http.upload.SimpleProgressCallback;
import me.goldze.android.http.upload.UploadProgressCallback;
import me.goldze.android.http.upload.UploadResultCallback;

public class UploadTaskEntity {
  /**
   * 文件列表
   */
 private List<UploadBean> datas;

  /**
   * 上传任务ID
   */
 private String taskId;

  /**
   * 接口回调（详细）
   */
 private UploadProgressCallback uploadProgressCallback;

  /**
   * 接口回调（简单）
   */
 private SimpleProgressCallback simpleProgressCallback;

  /**
   * 接口回调（最终结果）
   */
 private UploadResultCallback uploadResultCallback;



  /**
   * Returns the stored list itself, not a copy, so changes made through it affect this task.
   */
  public List<UploadBean> getDatas() {
    return datas;
  }

  public SimpleProgressCallback getSimpleProgressCallback() {
    return simpleProgressCallback;
  }




  public String getTaskId() {
    return taskId;
  }





  public UploadProgressCallback getUploadProgressCallback() {
    return uploadProgressCallback;
  }


  public UploadResultCallback getUploadResultCallback() {
    return uploadResultCallback;
  }

  public void setDatas(List<UploadBean> datas) {
    this.datas = datas;
  }

  public void setSimpleProgressCallback(SimpleProgressCallback simpleProgressCallback) {
    this.simpleProgressCallback = simpleProgressCallback;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  /**
   * Any callback may be left null; each setter only replaces the stored reference.
   */
  public void setUploadProgressCallback(UploadProgressCallback uploadProgressCallback) {
    this.uploadProgressCallback = uploadProgressCallback;
  }

  public void setUploadResultCallback(UploadResultCallback uploadResultCallback) {
    this.uploadResultCallback = uploadResultCallback;
  }
}
