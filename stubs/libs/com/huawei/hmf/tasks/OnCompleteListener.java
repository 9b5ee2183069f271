// Stand-in for Huawei HMF's OnCompleteListener (com.huawei.hmf.tasks), written from the app's callers.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
