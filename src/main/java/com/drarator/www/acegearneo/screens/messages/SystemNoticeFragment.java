package com.drarator.www.acegearneo.screens.messages;

/**
 * Page 2 of MessageCenter: notices from the service to every user.
 */
public class SystemNoticeFragment extends MessageListFragment {
    @Override
    protected String notifyType() {
        return "system";
    }
}
