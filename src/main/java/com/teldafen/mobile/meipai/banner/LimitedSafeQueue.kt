package com.teldafen.mobile.meipai.banner

import java.util.concurrent.LinkedBlockingQueue

/**
 * A first-in first-out queue safe across threads that holds at most limit items: an item offered to
 * a full queue is dropped.
 */
class LimitedSafeQueue<T>(limit: Int) {
    private val queue = LinkedBlockingQueue<T>(limit)

    /** False when the queue is full and the item was dropped. */
    fun offer(item: T): Boolean = queue.offer(item)

    fun poll(): T? = queue.poll()

    fun isEmpty(): Boolean = queue.isEmpty()

    fun size(): Int = queue.size
}
