/*
 * Collects a task id, file beans and callbacks through a builder into an UploadTaskEntity, then
 * hands that entity to UploadService and starts the service with only the task id in the intent.
 * with(id) opens the builder, build() creates the entity, and startUpload() dispatches it.
 */
package me.goldze.android.http.upload;

import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import me.goldze.android.entity.UploadBean;
import me.goldze.android.entity.UploadTaskEntity;
import me.goldze.android.utils.AppContext;

/**
 *@desc   上传接口
 */
public class MylUpload {
    private UploadTaskEntity uploadTaskEntity;

    public static class Builder{
        private String id;
        /**
         * Beans are kept in call order; addBean stores whatever it is given, while addBeans
         * ignores a null list.
         */
        private List<UploadBean> uploadBeans = new ArrayList<>();
        private SimpleProgressCallback simpleProgressCallback;
        private UploadProgressCallback uploadProgressCallback;
        private UploadResultCallback uploadResultCallback;

        public Builder(String id){
            this.id = id;
        }

        public Builder addBean(UploadBean uploadBean){
            uploadBeans.add(uploadBean);
            return this;
        }



        public Builder addBeans(List<UploadBean> uploadBeans) {
            if (uploadBeans != null){
                this.uploadBeans.addAll(uploadBeans);
            }
            return this;
        }

        public Builder addSimpleProgressCallback(SimpleProgressCallback callback){
            simpleProgressCallback = callback;
            return this;
        }

        public Builder addUploadProgressCallback(UploadProgressCallback callback){
            uploadProgressCallback = callback;
            return this;
        }

        public Builder addUploadResultCallback(UploadResultCallback callback){
            uploadResultCallback = callback;
            return this;
        }


        /**
         * Each call creates a new entity from the builder's current id, beans and callbacks.
         */
        public MylUpload build(){
            UploadTaskEntity taskEntity = new UploadTaskEntity();
            taskEntity.setTaskId(id);
            taskEntity.setDatas(uploadBeans);
            taskEntity.setSimpleProgressCallback(simpleProgressCallback);
            taskEntity.setUploadProgressCallback(uploadProgressCallback);
            taskEntity.setUploadResultCallback(uploadResultCallback);
            return new MylUpload(taskEntity);
        }
    }

    public static Builder with(String id){
        return new Builder(id);
    }


    public void startUpload(){
        // The entity is registered before the service starts so the service can find it under the
        // id carried by the intent.
        UploadService.putTask(uploadTaskEntity);
        Intent intent = new Intent(AppContext.getContext(),UploadService.class);
        intent.putExtra(UploadService.EXTRA_TASK_ID,uploadTaskEntity.getTaskId());
        try {
            AppContext.getContext().startService(intent);
        } catch (Throwable t) {
            // On Android 8.0 and later, starting a service from the background throws
            // IllegalStateException, so only that case falls back to a foreground start; any other
            // error is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (t instanceof IllegalStateException) {
                    AppContext.getContext().startForegroundService(intent);
                }
            }
        }
    }

    public static void cancle(String taskId){

    }

    private MylUpload(UploadTaskEntity uploadTaskEntity) {
        this.uploadTaskEntity = uploadTaskEntity;
    }
}
