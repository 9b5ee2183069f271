package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestCallback;

/**
 * On success, removes the row at the position stored when the delete began. onRequest repeats the
 * same delete with the same bean and position.
 */
class DeleteMemeCallback implements RequestCallback {
    final DeleteMemeObserver observer;

    DeleteMemeCallback(DeleteMemeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess() {
        observer.activity.adapter.getData().remove(observer.position);
        observer.activity.adapter.notifyItemRemoved(observer.position);
    }

    @Override
    public void onRequest() {
        observer.activity.delateMeme(observer.bean, observer.position);
    }
}
