/*
 * Checks two uses of a GlobalPool group. A TypeFactory put into a group is not called until the
 * first get of its product type. Its product is then reused until removeCreatedInstances drops it.
 * A plain anonymous object is found under the interface it implements. Each test uses its own
 * group name and deletes the group at the end, so no pool state is shared between tests.
 */
package com.lanvitor.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class GlobalPoolTest {

    @Test
    public void factoryBuildsLazilyOnceAndAgainAfterItsInstancesAreRemoved() {
        GlobalPool pool = GlobalPool.group("test.lazy");
        final AtomicInteger built = new AtomicInteger();
        pool.put(new TypeFactory<StringBuilder>() {
            @Override
            public StringBuilder newInstance() {
                built.incrementAndGet();
                return new StringBuilder("made");
            }
        });
        // Putting the factory must not run it, so the counter is still 0 before the first get.
        assertEquals(0, built.get());

        StringBuilder first = pool.get(StringBuilder.class);
        assertSame(first, pool.get(StringBuilder.class));
        assertEquals(1, built.get());

        // Removing the created instances returns the one StringBuilder built so far and keeps the
        // factory, so the next get builds a second, distinct instance and the counter reaches 2.
        assertEquals(1, pool.removeCreatedInstances().size());
        assertNotSame(first, pool.get(StringBuilder.class));
        assertEquals(2, built.get());
        pool.deleteGroup();
    }

    @Test
    public void anonymousObjectIsFoundUnderItsInterface() {
        GlobalPool pool = GlobalPool.group("test.anonymous");
        Runnable task = new Runnable() {
            @Override
            public void run() {
            }
        };
        pool.put(task);

        assertSame(task, pool.get(Runnable.class));
        assertSame(task, pool.remove(Runnable.class));
        assertNull(pool.get(Runnable.class));
        pool.deleteGroup();
    }
}
