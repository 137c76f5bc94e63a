// Stand-in for the Qiniu cloud storage SDK (com.qiniu.android.storage.UpCancellationSignal).
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
