/*
 * Keeps finished gift targets in a single process-wide pool, keyed by an int type, to be taken out
 * instead of building new ones and put back when done. Each type has its own list, capped at five.
 * Taking removes the last one added, so reuse is last-in-first-out. Both calls lock the single
 * instance.
 */
package com.teldafen.mobile.meipai.gift.animation.utils;

import android.util.SparseArray;

import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;

import java.util.ArrayList;

/** Finished gift targets kept for reuse, a few of each type. */
public class GiftTargetRecyclePool {
    private static final int MAX_PER_TYPE = 5;
    private static final GiftTargetRecyclePool INSTANCE = new GiftTargetRecyclePool();

    private final SparseArray<ArrayList<GiftTarget>> mPool = new SparseArray<>();

    public static GiftTargetRecyclePool getInstance() {
        return INSTANCE;
    }

    /** A kept target of type, or null when there is none. */
    public synchronized GiftTarget getRecycledView(int type) {
        ArrayList<GiftTarget> targets = mPool.get(type);
        if (targets == null || targets.isEmpty()) {
            return null;
        }
        // Removing from the end avoids shifting the list; a taken target stays out of the pool
        // until it is put back.
        return targets.remove(targets.size() - 1);
    }

    public synchronized void putRecycledView(GiftTarget target, int type) {
        ArrayList<GiftTarget> targets = mPool.get(type);
        if (targets == null) {
            targets = new ArrayList<>();
            mPool.put(type, targets);
        }
        // A sixth target of a type, or one already held, is dropped: with five kept, putting
        // another leaves the pool unchanged.
        if (targets.size() < MAX_PER_TYPE && !targets.contains(target)) {
            targets.add(target);
        }
    }
}
