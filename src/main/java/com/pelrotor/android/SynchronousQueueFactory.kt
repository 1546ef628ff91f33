package com.pelrotor.android

import java.util.concurrent.SynchronousQueue
import unnamed.Creator
import unnamed.AbstractFunction

internal class SynchronousQueueFactory : AbstractFunction(0), Creator {

    override fun create(): Any {
        // New zero-capacity queue per call; each put waits for a matching take.
        return SynchronousQueue<Any>()
    }

    companion object {
        @JvmField
        val instance = SynchronousQueueFactory()
    }

}
