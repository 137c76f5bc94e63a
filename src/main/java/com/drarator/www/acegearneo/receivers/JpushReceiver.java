package com.drarator.www.acegearneo.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.drarator.www.acegearneo.MainActivity;
import com.drarator.www.acegearneo.activities.EntryActivity;
import com.drarator.www.acegearneo.beans.Notify;
import com.drarator.www.acegearneo.views.NotifyManager;

import java.util.List;

import com.google.gson.Gson;

/**
 * Handles JPush broadcasts. It logs registration and custom messages, records unread flags for
 * notifications that arrive while no app task is listed, and opens a screen when a notification is
 * tapped.
 */
public class JpushReceiver extends BroadcastReceiver{


    ActivityManager activityManager;

    String logTag = "JPUSH_RECEIVER";

    /**
     * True when any of up to 100 running tasks has this package as its top or base activity, so a
     * background task also counts. Reads activityManager, which onReceive must set first.
     */
    private boolean isAppOnTop(Context context) {

        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : taskInfos) {

            if (info.topActivity.getPackageName().equals("com.drarator.www.acegearneo")
                    || info.baseActivity.getPackageName().equals("com.drarator.www.acegearneo")) {
                Log.i(logTag, info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" +  info.baseActivity.getPackageName());
                return true;
            }
        }

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Set before any isAppOnTop call, since that method reads this field.
        activityManager =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        Bundle bundle = intent.getExtras();

        for (String key : bundle.keySet()) {
            Log.d(logTag, key + "->" + bundle.get(key));
        }

        Log.d(logTag, "onReceive - " + intent.getAction());

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(logTag, "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(logTag, "收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(logTag, "收到了通知" + bundle.getString("cn.jpush.android.EXTRA"));
            String notifyStr = bundle.getString("cn.jpush.android.EXTRA");

            // An absent extra or an empty "{}" carries no type, so nothing is parsed or recorded.
            if (notifyStr == null || notifyStr.equals("{}"))
                return;

            Gson jsonParser = new Gson();

            boolean isOnTop = isAppOnTop(context);

            Notify notify = jsonParser.fromJson(notifyStr, Notify.class);

            String notifyItemType = notify.getNotifyItemType();

            // While an app task is present, the type goes straight to NotifyManager and no
            // preference flag is written.
            if (isOnTop) {
                NotifyManager notifyManager = NotifyManager.getInstance();
                notifyManager.handleNotifyType(notifyItemType);

                return;
            } else {
                // Flags in the "notification" preferences are only ever set to true here. apply()
                // writes them asynchronously.
                SharedPreferences setting = context.getSharedPreferences("notification", Context.MODE_PRIVATE);

                int type;

                // Maps the type string to a code. Unknown strings give -1, which the next switch
                // ignores.
                switch(notifyItemType) {
                    case "FOLLOW_JOIN_CLUB":
                        type = 1;
                        break;
                    case "FOLLOW_SIGN_EVENT":
                        type = 0;
                        break;
                    case "FOLLOW_ADD_EQUIP":
                        type = 2;
                        break;
                    case "FOLLOW_ADD_POST":
                        type = 3;
                        break;
                    case "CLUB_VERIFY":
                        type = 4;
                        break;
                    case "CLUB_VERIFY_FALSE":
                        type = 5;
                        break;
                    case "CLUB_EVENT":
                        type = 6;
                        break;
                    case "CLUB_EVENT_VERIFY":
                        type = 7;
                        break;
                    case "CLUB_EVENT_VERIFYFAIL":
                        type = 8;
                        break;
                    case "CLUB_POST":
                        type = 9;
                        break;
                    case "FOLLOW":
                        type = 10;
                        break;
                    case "COMMENT":
                        type = 11;
                        break;
                    case "MESSAGE":
                        type = 12;
                        break;
                    default:
                        type = -1;
                }

                // Codes 0-3 (the FOLLOW_* types) mark "dynamic", 4-11 mark "message", and 12 marks
                // "chat".
                switch (type) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        setting.edit().putBoolean("dynamic", true).apply();
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        setting.edit().putBoolean("message", true).apply();
                        break;
                    case 12:
                        setting.edit().putBoolean("chat", true).apply();
                        break;
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            Log.d(logTag, "用户点击打开了通知");

            String notifyStr = bundle.getString("cn.jpush.android.EXTRA");

            Gson jsonParser = new Gson();
            Notify notify = jsonParser.fromJson(notifyStr, Notify.class);

            Log.d(logTag, notify.getNotifyItemType() + "::" + notify.getRelateId());

            Intent target;

            // If an app task exists, go to MainActivity; otherwise start at EntryActivity.
            if (isAppOnTop(context)) {
                target = new Intent(context, MainActivity.class);
                // NEW_TASK is required because a receiver context has no activity task to launch
                // into.
                target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // A notification without a type falls back to "daily" with id 0.
                if (notify.getNotifyItemType() == null) {
                    target.putExtra("notifyItemType", "daily");
                    target.putExtra("relatedId", 0);
                } else {
                    target.putExtra("notifyItemType", notify.getNotifyItemType());
                    target.putExtra("relateId", notify.getRelateId());
                }
            } else {
                target = new Intent(context, EntryActivity.class);
                target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                if (notify.getNotifyItemType() == null) {
                    target.putExtra("notifyItemType", "daily");
                    target.putExtra("relatedId", 0);
                } else {
                    target.putExtra("notifyItemType", notify.getNotifyItemType());
                    target.putExtra("relateId", notify.getRelateId());
                }
            }

            context.startActivity(target);

        } else {
            Log.d(logTag, "Unhandled intent - " + intent.getAction());
        }
    }
}
