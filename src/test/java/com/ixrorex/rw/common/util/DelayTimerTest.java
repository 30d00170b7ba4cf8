/*
 * Checks that a DelayTimer with a 100 ms delay merges repeated queueUpdate calls into one update,
 * and that a queue after that update runs another.
 */
package com.ixrorex.rw.common.util;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class DelayTimerTest {
	private final AtomicInteger updates = new AtomicInteger();
	private final DelayTimer timer = new DelayTimer(true, 100) {
		public void update() {
			updates.incrementAndGet();
		}
	};

	@Test
	public void aBurstOfQueuedUpdatesRunsOnceAndTheNextQueueRunsAgain() throws Exception {
		for (int i = 0; i < 5; i++) {
			timer.queueUpdate();
		}
		await(1);
		timer.queueUpdate();
		await(2);
	}

	/**
	 * Polls for the count up to 300 times at 5 ms, then waits 100 ms more so that an extra, late
	 * update would still be counted.
	 */
	private void await(int count) throws InterruptedException {
		for (int i = 0; i < 300 && updates.get() < count; i++) {
			Thread.sleep(5);
		}
		Thread.sleep(100);
		assertEquals(count, updates.get());
	}
}
