// Stand-in for Huawei HMF's Task (com.huawei.hmf.tasks), written from the app's callers: an already
// finished task, so a listener added to it hears at once.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final Exception exception;

    /** exception: null for a task that succeeded. */
    public Task(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
