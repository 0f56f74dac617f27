// Stand-in for Alibaba Mobile Analytics, MAN (com.alibaba.sdk.android.man), a host that can't run here.
package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

/** A page view: the page's name and, once set, how long it was shown (ms). */
public class MANPageHitBuilder {
    private final Map<String, String> hit = new HashMap<>();

    public MANPageHitBuilder(String pageName) {
        hit.put("page", pageName);
    }

    public MANPageHitBuilder setDurationOnPage(long duration) {
        hit.put("duration", String.valueOf(duration));
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(hit);
    }
}
