// Stand-in for the host app's bus event: the chat emotion (input) component is dismissed.
package com.yy.mobile.plugin.main.events;

public final class IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs {
}
