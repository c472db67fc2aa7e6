// Stand-in for the host app's channel admin entry: a user's role in the channel, name and gender
// (-1 while unknown).
package com.yymobile.core.channel;

public class AdminInfo {
    public long uid;
    public int role;
    public int gender = -1;
    public String userName = "";
    public boolean updateRoleNameAndGender;
    public boolean isChange;
    /** The role held before the latest change. */
    public int preRole;
}
