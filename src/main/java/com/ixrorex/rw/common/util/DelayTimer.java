package com.ixrorex.rw.common.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs {@link #update()} once on a timer thread, a delay after the first
 * {@link #queueUpdate()}; calls during the delay fold into that run.
 */
public abstract class DelayTimer {

	private final Timer timer;
	private final long delayMillis;
	private boolean pending;

	public DelayTimer(boolean daemon, long delayMillis) {
		// Each instance owns its own Timer thread. With daemon true, that thread does not keep the
		// JVM alive.
		this.timer = new Timer(daemon);
		this.delayMillis = delayMillis;
	}

	public abstract void update();

	public synchronized void queueUpdate() {
		if (!pending) {
			pending = true;
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					synchronized (DelayTimer.this) {
						// pending is cleared before update() runs, so a queueUpdate during update
						// schedules a new run instead of being folded into the current one.
						pending = false;
					}
					update();
				}
			}, delayMillis);
		}
	}
}
