// Stand-in for Alibaba Mobile Analytics, MAN (com.alibaba.sdk.android.man), a host that can't run here.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService service = new MANService();

    public static MANService getService() {
        return service;
    }
}
