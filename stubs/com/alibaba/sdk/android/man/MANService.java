// Stand-in for Alibaba Mobile Analytics, MAN (com.alibaba.sdk.android.man), a host that can't run here.
package com.alibaba.sdk.android.man;

public class MANService {
    private final MANAnalytics analytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
