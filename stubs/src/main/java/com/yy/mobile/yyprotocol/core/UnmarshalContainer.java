// Stand-in for the host app's protocol library: reads what MarshalContainer writes into the
// collection it is handed.
package com.yy.mobile.yyprotocol.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class UnmarshalContainer {
    private UnmarshalContainer() {
    }

    public static void unmarshalMapStringString(Unpack unpack, Map<String, String> map) {
        for (int n = unpack.popInt(); n > 0; n--) {
            map.put(unpack.popString(), unpack.popString());
        }
    }

    public static void unmarshalColMapStringString(Unpack unpack, Collection<Map<String, String>> col) {
        for (int n = unpack.popInt(); n > 0; n--) {
            Map<String, String> map = new HashMap<>();
            unmarshalMapStringString(unpack, map);
            col.add(map);
        }
    }

    public static void unmarshalColString(Unpack unpack, Collection<String> col) {
        for (int n = unpack.popInt(); n > 0; n--) {
            col.add(unpack.popString());
        }
    }

    public static <T extends Marshallable> void unmarshalColMarshallable(Unpack unpack, Collection<T> col,
            Class<T> clz) {
        for (int n = unpack.popInt(); n > 0; n--) {
            try {
                T element = clz.getDeclaredConstructor().newInstance();
                element.unmarshall(unpack);
                col.add(element);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
