// A stand-in for the Qiniu upload SDK (see storage/UploadManager): the outcome of one upload.
package com.qiniu.android.http;

/** HTTP status and error text of an upload; -2 is a cancelled upload, -1 a failed connection. */
public final class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{status:" + statusCode + ", error:" + error + "}";
    }
}
