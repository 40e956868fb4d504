/*
 * Abstract nanosecond time source; NanoClock backs it with System.nanoTime.
 */
package scheduler;

public abstract class Clock {
	public abstract long nanoTime();
}
