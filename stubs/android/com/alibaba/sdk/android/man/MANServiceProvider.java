// Stand-in for the Alibaba Mobile Analytics (MAN) SDK, which no registry serves: hands out the one
// service instance. It only logs.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService SERVICE = new MANService() {
        private final MANAnalytics analytics = new MANAnalytics();

        @Override
        public MANAnalytics getMANAnalytics() {
            return analytics;
        }
    };

    public static MANService getService() {
        return SERVICE;
    }
}
