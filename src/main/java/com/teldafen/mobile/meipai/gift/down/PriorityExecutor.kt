package com.teldafen.mobile.meipai.gift.down

import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * A pool of poolSize threads that runs queued resource tasks by priority; among tasks of the same
 * priority the older runs first when fifo is true, the newer otherwise. Other runnables count as
 * NORMAL.
 */
class PriorityExecutor(poolSize: Int, fifo: Boolean) : ThreadPoolExecutor(
    poolSize, poolSize, 30L, TimeUnit.SECONDS,
    PriorityBlockingQueue<Runnable>(16, Comparator { a, b ->
        val byPriority = priority(a).compareTo(priority(b))
        if (byPriority != 0) byPriority else if (fifo) seq(a).compareTo(seq(b)) else seq(b).compareTo(seq(a))
    })
) {
    private val seq = AtomicLong()

    override fun execute(command: Runnable) {
        if (command is PriorityRunnable) {
            command.SEQ = seq.getAndIncrement()
        }
        super.execute(command)
    }

    private companion object {
        fun priority(r: Runnable) = (r as? PriorityRunnable)?.mDownloadPriority ?: DownloadPriority.NORMAL
        fun seq(r: Runnable) = (r as? PriorityRunnable)?.SEQ ?: Long.MAX_VALUE
    }
}
