// Stand-in for the host app's bus event: the chat emotion (input) component is shown.
package com.yy.mobile.plugin.main.events;

public final class IChatEmotionClient_onChatEmotionComponentShow_EventArgs {
}
