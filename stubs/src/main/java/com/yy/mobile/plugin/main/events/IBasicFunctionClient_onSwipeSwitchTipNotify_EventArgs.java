// Stand-in for the host app's bus events: show the tip that a vertical swipe switches channel.
package com.yy.mobile.plugin.main.events;

public class IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs {
}
