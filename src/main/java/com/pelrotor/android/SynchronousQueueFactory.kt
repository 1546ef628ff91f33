/*
 * Creates a new SynchronousQueue on each call; the companion holds one shared, stateless instance.
 */
package com.pelrotor.android

import java.util.concurrent.SynchronousQueue
import kotlin.jvm.internal.Lambda

internal class SynchronousQueueFactory : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        // The queue buffers nothing: each put waits for a matching take.
        return SynchronousQueue<Any>()
    }

    companion object {
        @JvmField
        val instance = SynchronousQueueFactory()
    }

}
