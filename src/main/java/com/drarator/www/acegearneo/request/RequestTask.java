/*
 * One request's unit of work. It is built on the dispatch thread, where it picks its handler and
 * captures the result handler. It then runs on a pool worker, which performs the call and reports
 * success or failure to the dispatcher.
 */
package com.drarator.www.acegearneo.request;

import android.os.Handler;
import android.util.Log;

public class RequestTask implements Runnable {

    Dispatcher dispatcher;
    RequestManager manager;
    RequestHandler requestHandler;
    Handler resultHandler;
    Request request;
    Result result;

    public RequestTask(Request request, Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
        // Assigned before findHandler, which reads the manager's handler list.
        this.manager = RequestManager.getInstance();
        this.requestHandler = findHandler(request);
        this.resultHandler = request.getHandler();
        this.request = request;
    }

    private RequestHandler findHandler(Request request){
        RequestHandler handler = null;
        for(RequestHandler h: manager.getHandlers()) {
            Log.d("canhandle", "" + h.canHandle(request));
            if(h.canHandle(request)) {
                handler = h;
                break;
            }
        }

        return handler;
    }

    public Request getRequest() {
        return request;
    }

    public Result getResult() {
        return result;
    }

    public Handler getResultHandler() {
        return resultHandler;
    }

    @Override
    public void run() {
        // Both the list and object handlers return a Result on every path, so isSuccess can be
        // read directly.
        result = requestHandler.handle(request);
        if(result.isSuccess()) {
            dispatcher.deliverResult(this);
        } else {
            dispatcher.onTaskFailed(this);
        }
    }
}
