// Stand-in for the host app's protocol library: writes collections as a 32-bit count, then each
// element (a map's key, then its value).
package com.yy.mobile.yyprotocol.core;

import java.util.Collection;
import java.util.Map;

public final class MarshalContainer {
    private MarshalContainer() {
    }

    public static void marshalMapStringString(Pack pack, Map<String, String> map) {
        pack.push(map == null ? 0 : map.size());
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                pack.push(entry.getKey()).push(entry.getValue());
            }
        }
    }

    public static void marshalColMapStringString(Pack pack, Collection<? extends Map<String, String>> col) {
        pack.push(col == null ? 0 : col.size());
        if (col != null) {
            for (Map<String, String> map : col) {
                marshalMapStringString(pack, map);
            }
        }
    }

    public static void marshalColMarshallable(Pack pack, Collection<? extends Marshallable> col) {
        pack.push(col == null ? 0 : col.size());
        if (col != null) {
            for (Marshallable element : col) {
                element.marshall(pack);
            }
        }
    }
}
