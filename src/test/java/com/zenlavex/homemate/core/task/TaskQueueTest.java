/*
 * Checks that removing a task that is still queued, on a started TaskQueue, neither runs that task
 * nor makes the queue run the first task a second time.
 */
package com.zenlavex.homemate.core.task;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    private static class CountingTask extends PrioritizedTask {
        final AtomicInteger runs = new AtomicInteger();

        @Override
        public void execute() {
            runs.incrementAndGet();
        }
    }

    @Test
    public void removingAQueuedTaskDoesNotRunTheRunningTaskAgain() throws Exception {
        CountingTask running = new CountingTask();
        CountingTask queued = new CountingTask();
        TaskQueue queue = new TaskQueue().add(running).add(queued).start();
        // Polls up to 100 times at 20 ms, about two seconds, until the first task has run, so the
        // removal happens only after that run.
        for (int i = 0; i < 100 && running.runs.get() == 0; i++) {
            Thread.sleep(20);
        }
        queued.removeFromQueue();
        // The half-second pause gives the queue's thread time to pick up either task again before
        // the run counts are checked.
        Thread.sleep(500);
        assertEquals(1, running.runs.get());
        assertEquals(0, queued.runs.get());
    }
}
