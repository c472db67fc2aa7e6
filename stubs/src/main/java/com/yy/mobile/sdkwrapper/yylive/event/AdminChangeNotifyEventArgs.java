// Stand-in for the host app's media SDK event: channel roles changed. updates carries each user's
// properties (3 gender, 100 nick as UTF-8); addUsers maps a uid to its roles by channel id.
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdminChangeNotifyEventArgs {
    public final List<ChannelUser> updates = new ArrayList<>();
    public final Map<Long, Map<Long, Integer>> addUsers = new HashMap<>();

    public static class ChannelUser {
        public final long uid;
        public final Map<Integer, Integer> intVals = new HashMap<>();
        public final Map<Integer, byte[]> strVals = new HashMap<>();

        public ChannelUser(long uid) {
            this.uid = uid;
        }

        /** -1 when the property is not there. */
        public int getIntVal(int key) {
            Integer value = intVals.get(key);
            return value == null ? -1 : value;
        }

        /** Empty when the property is not there. */
        public byte[] getStrVal(int key) {
            byte[] value = strVals.get(key);
            return value == null ? new byte[0] : value;
        }
    }
}
