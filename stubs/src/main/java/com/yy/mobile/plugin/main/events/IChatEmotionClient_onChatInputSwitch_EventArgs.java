// Stand-in for the host app's bus event: the public chat input opened (true) or closed (false).
package com.yy.mobile.plugin.main.events;

public final class IChatEmotionClient_onChatInputSwitch_EventArgs {
    private final boolean chatInputSwitch;

    public IChatEmotionClient_onChatInputSwitch_EventArgs(boolean chatInputSwitch) {
        this.chatInputSwitch = chatInputSwitch;
    }

    public boolean getChatInputSwitch() {
        return chatInputSwitch;
    }
}
