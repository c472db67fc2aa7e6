// Stand-in for the host app's channel role callbacks: the host tells the plug-in's core of role
// changes and role feedback.
package com.yymobile.core.role;

import android.content.Context;

import com.yymobile.core.channel.AdminInfo;

public interface RoleModuleCore {
    void onChannelRolesChange(Context context, long uid, AdminInfo role, boolean isUp);

    void onCommonAuthUnicast(Context context);

    void onChannelRolesChangeFeedback(Context context, String name);
}
