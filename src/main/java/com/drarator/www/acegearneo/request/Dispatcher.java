/*
 * Moves each request from submit to a pool of three worker threads and back to the caller's
 * handler, with one background handler thread in between. The dispatch thread wraps a submitted
 * request in a RequestTask and queues it. The task's network call runs on a worker, which reports
 * through deliverResult or onTaskFailed. Those post back to the dispatch thread, which sends what
 * 1 or 2 to the task's result handler. Successful data is set on the wrapper and, unless its
 * status is 1, put in the shared cache before that message goes out.
 */
package com.drarator.www.acegearneo.request;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Dispatcher {

    /**
     * Shared with RequestManager, which builds it; entries are keyed by Result.getKey.
     */
    android.support.v4.util.LruCache cache;
    HandlerThread thread;
    Handler handler;
    ExecutorService executor;
    LinkedBlockingQueue<Runnable> queue;

    class DispatchThread extends HandlerThread  {
        public DispatchThread(){
            super("drarator_dispather", Process.THREAD_PRIORITY_BACKGROUND);
        }
    }

    class WorkerThread extends Thread {

        public WorkerThread(Runnable runnable) {
            super(runnable);
        }
    }

    class WorkerThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable runnable) {
            return new WorkerThread(runnable);
        }
    }


    public static final int PARSING_FINISH = 1;
    public static final int HANDLE_SUCCESS = 2;
    public static final int HANDLE_ERROR = 3;


    public Dispatcher(android.support.v4.util.LruCache cache){
        this.cache = cache;
        this.thread = new DispatchThread();
        thread.start();

        // Messages are handled one at a time on the dispatch thread's looper. The executor and
        // queue fields are read only when a message arrives, and the constructor assigns them
        // before any submit can post one.
        handler = new Handler(thread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case PARSING_FINISH:
                        Request request = (Request) msg.obj;
                        RequestTask requestTask = new RequestTask(request, Dispatcher.this);
                        executor.submit(requestTask);
                        Log.d("service", "" + queue.size());
                        break;
                    case HANDLE_SUCCESS:
                        notifySuccess((RequestTask) msg.obj);
                        break;
                    case HANDLE_ERROR:
                        notifyError((RequestTask)msg.obj);
                        break;
                }
            }
        };
        queue = new LinkedBlockingQueue<>();
        // Three core and three maximum threads with an unbounded queue: at most three requests run
        // at once, and the rest wait in the queue in order.
        executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, queue, new WorkerThreadFactory());
    }

    // the result handler expects 1 for data and 2 for an error status
    private void notifySuccess(RequestTask task){
        Handler handler = task.getResultHandler();
        Message message = Message.obtain(handler, 1);
        handler.sendMessage(message);
    }

    private void notifyError(RequestTask task){
        Handler handler = task.getResultHandler();
        String errorMessage;
        // A failure without a message, such as Result(false) from an empty body, reaches the
        // result handler as the string "nothing", so its obj is never null.
        if(task.getResult().getMessage()==null){
            errorMessage = "nothing";
        } else {
            errorMessage = task.getResult().getMessage();
        }
        Message message = Message.obtain(handler, 2, errorMessage);
        handler.sendMessage(message);
    }

    protected void deliverResult(RequestTask task) {
        // Runs on a worker thread. The cache is skipped only for status 1; the handlers shown
        // never set a status, so with the default 0 the data is cached under its key.
        if(task.getResult().getStatus()!=1)
            cache.put(task.getResult().getKey(), task.getResult().getData());
        Log.d("dispatch", "success");
        task.getRequest().getWrapper().setData(task.getResult().getData());
        Message message = handler.obtainMessage(HANDLE_SUCCESS, task);
        handler.sendMessage(message);
    }

    public void submit(Request request) {
        Message message = handler.obtainMessage(PARSING_FINISH, request);
        handler.sendMessage(message);
    }

    protected void onTaskFailed(RequestTask requestTask) {
        Message message = handler.obtainMessage(HANDLE_ERROR, requestTask);
        handler.sendMessage(message);
    }
}
