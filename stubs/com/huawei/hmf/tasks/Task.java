// Stand-in for Huawei HMS Push / AGConnect, a host that can't run here.
package com.huawei.hmf.tasks;

/** A finished task: it succeeded unless it holds an exception. */
public class Task<T> {
    private final Exception exception;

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
