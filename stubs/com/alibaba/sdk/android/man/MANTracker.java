// Stand-in for Alibaba Mobile Analytics, MAN (com.alibaba.sdk.android.man), a host that can't run here.
// Analytics go nowhere here: hits are dropped.
package com.alibaba.sdk.android.man;

import java.util.Map;

public class MANTracker {
    public void send(Map<String, String> hit) {
    }
}
