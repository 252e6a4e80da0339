/*
 * Measures one interval with System.nanoTime and formats it in whole milliseconds; start and stop
 * must both be called before formatElapsed.
 */
package logic.support;

import java.util.concurrent.TimeUnit;

public final class Stopwatch {
	// Variables
	private long	startTime;
	private long	endTime;
	
	// Methods
	public final void start() {
		startTime = System.nanoTime();
	}
	
	public final void stop() {
		endTime = System.nanoTime();
	}
	
	public final String formatElapsed() {
		long duration = TimeUnit.NANOSECONDS.toMillis(endTime - startTime);
		// Durations are truncated, so anything under 1 ms, such as 400000 ns, gives the "less than
		// 1" text.
		if (duration == 0) {
			return "weniger als 1";
		} else {
			return Long.toString(duration);
		}
	}
}
