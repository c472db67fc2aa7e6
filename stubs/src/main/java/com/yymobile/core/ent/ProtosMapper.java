// Stand-in for the host app's ent protocol: which class an incoming (max, min) type is read into.
package com.yymobile.core.ent;

import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProtosMapper {
    private static final Map<Long, Class<? extends IEntProtocol>> CLASSES = new ConcurrentHashMap<>();

    private ProtosMapper() {
    }

    static long key(IEntProtocol protocol) {
        return (protocol.getMaxType().toLong() << 32) | protocol.getMinType().toLong();
    }

    @SafeVarargs
    public static void add(Class<? extends IEntProtocol>... classes) {
        for (Class<? extends IEntProtocol> clz : classes) {
            CLASSES.put(key(EntCoreImpl.make(clz)), clz);
        }
    }

    static Class<? extends IEntProtocol> get(long key) {
        return CLASSES.get(key);
    }
}
