package com.drarator.www.acegearneo.screens.messages;

/**
 * Page 1 of MessageCenter: the user's chats, one row per person with the last message.
 */
public class ChatListFragment extends MessageListFragment {
    @Override
    protected String notifyType() {
        return "chat";
    }
}
