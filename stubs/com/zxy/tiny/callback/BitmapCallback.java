// Stand-in for Tiny (com.zxy.tiny), which no registry serves: only the members this app calls.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, Throwable t);
}
