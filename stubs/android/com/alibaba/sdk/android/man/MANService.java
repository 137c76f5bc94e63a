// Stand-in for the Alibaba Mobile Analytics (MAN) SDK, which no registry serves: the service
// handle. It only logs.
package com.alibaba.sdk.android.man;

public interface MANService {
    MANAnalytics getMANAnalytics();
}
