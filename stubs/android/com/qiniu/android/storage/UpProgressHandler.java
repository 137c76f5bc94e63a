// A stand-in for the Qiniu upload SDK (see UploadManager): the share of the file sent, 0 to 1.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
