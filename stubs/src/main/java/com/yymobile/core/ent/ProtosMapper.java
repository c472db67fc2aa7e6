// Stand-in for the host app's ent protocol: which class an incoming (max, min) type is read into.
package com.yymobile.core.ent;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProtosMapper {
    private static final Map<Long, Class<? extends IEntProtocol>> CLASSES = new ConcurrentHashMap<>();

    private ProtosMapper() {
    }

    private static long key(Uint32 max, Uint32 min) {
        return (max.toLong() << 32) | min.toLong();
    }

    @SafeVarargs
    public static void add(Class<? extends IEntProtocol>... classes) {
        for (Class<? extends IEntProtocol> clz : classes) {
            IEntProtocol protocol = EntCoreImpl.make(clz);
            CLASSES.put(key(protocol.getMaxType(), protocol.getMinType()), clz);
        }
    }

    static Class<? extends IEntProtocol> get(Uint32 max, Uint32 min) {
        return CLASSES.get(key(max, min));
    }
}
