/*
 * Passes a finished task id back to UploadService; it does nothing when built with a null service.
 */
package me.goldze.android.http.upload;

public class TaskCompleted {
    private UploadService uploadService;

    public TaskCompleted(UploadService uploadService) {
        this.uploadService = uploadService;
    }
    public void onTaskCompleted(String taskId){
        if (uploadService != null){
            uploadService.taskCompleted(taskId);
        }
    }
}
