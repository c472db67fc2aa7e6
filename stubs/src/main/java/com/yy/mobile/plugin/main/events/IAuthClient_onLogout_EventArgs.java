// Stand-in for the host app's bus events: the user signed out.
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLogout_EventArgs {
}
