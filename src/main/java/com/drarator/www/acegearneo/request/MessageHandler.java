/*
 * Base for the result handlers that receive the dispatcher's messages on their own looper.
 * handleMessage runs beforeHandle first, then routes to the hook for the message's what value. The
 * fragment or activity given at construction is used only to start the login screen when a status
 * reads "credentials".
 */
package com.drarator.www.acegearneo.request;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.drarator.www.acegearneo.activities.LoginActivity;
import com.drarator.www.acegearneo.base.BaseApp;

public abstract class MessageHandler extends Handler {

    /**
     * Each constructor sets at most one of these.
     */
    Fragment fragment;
    FragmentActivity activity;

    /** For handlers with no screen of their own: a "credentials" status then starts nothing. */
    public MessageHandler() {
    }

    public MessageHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    public MessageHandler(FragmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        beforeHandle();
        // 1 = data delivered, 2 = error status (sent by the dispatcher)
        switch (msg.what) {
            case 1:
                onDataMessage(msg);
                break;
            case 2:
                onStatusMessage(msg);
                break;
            default:
                onOtherMessage(msg);
                break;
        }
    }

    protected void beforeHandle() {
    }

    public void onOtherMessage(Message message) {
    }

    /**
     * Data messages carry no obj; by the time this runs, the data has already been set on the
     * request's wrapper.
     */
    public void onDataMessage(Message message){

    }

    public void showToast(String message){
        // Uses the application context, so no screen reference is needed.
        Toast.makeText(BaseApp.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void redirectToLogin(){
        Log.d("handler", "iss");
        // The activity is preferred. A fragment is used only while attached, since getActivity
        // returns null otherwise and no intent could be built.
        if(activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("reLogin", true);
            activity.startActivity(intent);
        } else {
            if(fragment != null && fragment.getActivity() != null) {
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                intent.putExtra("reLogin", true);
                fragment.startActivity(intent);
            }
        }
    }

    public void onStatusMessage(Message msg) {
        String message = (String) msg.obj;
        Log.d("msg", message);

        // Dispatcher status messages always carry a non-null string. Strings with no case, such as
        // "nothing" or raw exception messages, are ignored.
        switch (message) {
            case "credentials" :
                redirectToLogin();
                break;
            case "network" :
                showToast("请检查网络连接");
                break;
            case "invalidate username or password" :
                showToast("用户名或密码错误");
                break;
            case "json syntax exception":
                showToast("数据格式有误，请更新应用");
                break;
        }
    }

}
