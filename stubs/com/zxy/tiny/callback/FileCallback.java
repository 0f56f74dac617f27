// Stand-in for Tiny (com.zxy.tiny), which no registry serves: only the members this app calls.
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
