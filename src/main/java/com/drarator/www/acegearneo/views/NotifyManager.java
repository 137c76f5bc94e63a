package com.drarator.www.acegearneo.views;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the pushes that arrive while the app runs, by notification type (JpushReceiver hands
 * each one on), so that screens can mark what is unread. Pushes that arrive while the app is not
 * running are flagged in the "notification" preferences instead.
 */
public class NotifyManager {
    private static NotifyManager instance;

    private final Map<String, Integer> unread = new HashMap<>();

    public static synchronized NotifyManager getInstance() {
        if (instance == null) instance = new NotifyManager();
        return instance;
    }

    public synchronized void handleNotifyType(String notifyItemType) {
        Integer count = unread.get(notifyItemType);
        unread.put(notifyItemType, count == null ? 1 : count + 1);
    }
}
