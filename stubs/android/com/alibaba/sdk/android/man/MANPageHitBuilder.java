// Stand-in for the Alibaba Mobile Analytics (MAN) SDK, which no registry serves: builds a page
// hit as a map of fields.
package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

public class MANPageHitBuilder {
    private final Map<String, String> fields = new HashMap<>();

    public MANPageHitBuilder(String pageName) {
        fields.put("page", pageName);
    }

    public MANPageHitBuilder setReferPage(String referPage) {
        fields.put("referPage", referPage);
        return this;
    }

    public MANPageHitBuilder setDurationOnPage(long duration) {
        fields.put("duration", String.valueOf(duration));
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(fields);
    }
}
