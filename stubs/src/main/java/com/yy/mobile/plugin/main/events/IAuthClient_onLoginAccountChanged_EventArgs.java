// Stand-in for the host app's bus events: the signed-in account changed to another one.
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLoginAccountChanged_EventArgs {
}
