/*
 * Singleton Clock that reports time with System.nanoTime().
 */
package scheduler;

public final class NanoClock extends Clock {
	private NanoClock() {

	}
	public static final NanoClock INSTANCE = new NanoClock();
	@Override
	public long nanoTime() {
		return System.nanoTime();
	}
}
