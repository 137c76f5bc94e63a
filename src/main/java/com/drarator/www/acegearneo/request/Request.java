/*
 * Holds one request's data wrapper, the manager that dispatches it and the handler that will get
 * its outcome. Set the handler before calling execute, because RequestTask reads it later on the
 * dispatch thread.
 */
package com.drarator.www.acegearneo.request;

import android.os.Handler;

import com.drarator.www.acegearneo.beans.DataWrapper;

public class Request {
    RequestManager manager;
    DataWrapper wrapper;
    Handler handler;

    public Request(RequestManager manager, DataWrapper wrapper){
        this.manager = manager;
        this.wrapper = wrapper;
    }

    public Handler getHandler() {
        return handler;
    }

    public Request setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * Only stores the handler, as setHandler does; nothing is sent until execute.
     */
    public Request dispatch(Handler handler) {
        return setHandler(handler);
    }

    public void execute(){
        manager.dispatch(this);
    }

    public DataWrapper getWrapper() {
        return wrapper;
    }
}
