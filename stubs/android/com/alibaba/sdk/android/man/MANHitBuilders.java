// Stand-in for the Alibaba Mobile Analytics (MAN) SDK, which no registry serves: builders of
// custom event hits, each giving a map of fields.
package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

public class MANHitBuilders {

    public static class MANCustomHitBuilder {
        private final Map<String, String> fields = new HashMap<>();

        public MANCustomHitBuilder(String eventLabel) {
            fields.put("eventLabel", eventLabel);
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }
}
