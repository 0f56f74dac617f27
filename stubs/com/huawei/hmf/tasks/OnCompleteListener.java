// Stand-in for Huawei HMS Push / AGConnect, a host that can't run here.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
