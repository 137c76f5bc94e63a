/*
 * Base for the handlers that RequestTask selects by canHandle and runs with handle, plus a shared
 * mapping from I/O failures to failed Results.
 */
package com.drarator.www.acegearneo.request;

import android.util.Log;

import java.io.IOException;
import java.net.UnknownHostException;

public abstract class RequestHandler {

    public abstract boolean canHandle(Request request);
    public abstract Result handle(Request request);

    public Result toErrorResult(IOException e) {
        Log.d("RetrofitException", e.getMessage());
        Result result = new Result(false);
        // An unknown host becomes "network", a status MessageHandler answers with a connection
        // toast.
        if (e instanceof UnknownHostException) {
            result.setMessage("network");
        } else {
            result.setMessage(e.getMessage());
        }
        return result;
    }
}
