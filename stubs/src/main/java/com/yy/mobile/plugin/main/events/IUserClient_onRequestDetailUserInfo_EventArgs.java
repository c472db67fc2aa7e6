// Stand-in for the host app's bus events: a user's detail info came.
package com.yy.mobile.plugin.main.events;

public class IUserClient_onRequestDetailUserInfo_EventArgs {
}
