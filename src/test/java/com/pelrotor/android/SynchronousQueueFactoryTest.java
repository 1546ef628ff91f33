/*
 * Checks that SynchronousQueueFactory.instance builds a new SynchronousQueue on every invoke and
 * takes no arguments.
 */
package com.pelrotor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.SynchronousQueue;

import org.junit.Test;

public class SynchronousQueueFactoryTest {

    @Test
    public void createsANewEmptyQueueEachCall() {
        Object queue = SynchronousQueueFactory.instance.invoke();
        assertTrue(queue instanceof SynchronousQueue);
        assertNotSame(queue, SynchronousQueueFactory.instance.invoke());
        assertEquals(0, SynchronousQueueFactory.instance.getArity());
        // A SynchronousQueue has no capacity, so offer with no waiting taker returns false.
        assertTrue(!((SynchronousQueue<Object>) queue).offer("x"));
    }
}
