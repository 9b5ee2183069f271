package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestCallback;

/**
 * On success, removes the row that currently holds the deleted bean. onRequest repeats the
 * same delete with the same bean and position.
 */
class DeleteMemeCallback implements RequestCallback {
    final DeleteMemeObserver observer;

    DeleteMemeCallback(DeleteMemeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess() {
        int index = observer.activity.adapter.getData().indexOf(observer.bean);
        if (index >= 0) {
            observer.activity.adapter.getData().remove(index);
            observer.activity.adapter.notifyItemRemoved(index);
        }
    }

    @Override
    public void onRequest() {
        observer.activity.delateMeme(observer.bean, observer.position);
    }
}
