/*
 * Lazily created singleton that owns the handler list, the LRU cache of 100 entries and the
 * dispatcher, and forwards each request to the dispatcher.
 */
package com.drarator.www.acegearneo.request;

import com.drarator.www.acegearneo.beans.DataWrapper;

import java.util.ArrayList;
import java.util.List;

public class RequestManager {
    private static volatile RequestManager instance;

    List<RequestHandler> handlers = new ArrayList<>();
    Dispatcher dispatcher;
    android.support.v4.util.LruCache cache;

    /**
     * Order matters: RequestTask takes the first handler whose canHandle is true. UserHandler is
     * asked before the object and list handlers, which between them accept every request.
     */
    private RequestManager() {
        handlers.add(new UserHandler());
        handlers.add(new ObjectRequestHandler());
        handlers.add(new ListRequestHandler());
        cache = new android.support.v4.util.LruCache<>(100);
        dispatcher = new Dispatcher(cache);
    }

    public static RequestManager getInstance() {
        // Double-checked locking on a volatile field, so concurrent first calls build only one
        // manager.
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public Request createRequest(DataWrapper dataWrapper){
        return new Request(getInstance(), dataWrapper);
    }

    public void dispatch(Request request) {
        dispatcher.submit(request);
    }

    public List<RequestHandler> getHandlers() {
        return handlers;
    }

}
