// A stand-in for the Qiniu upload SDK (see UploadManager): asked while an upload runs.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
