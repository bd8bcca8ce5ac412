/*
 * getInstance creates the shared instance on first call and returns it afterwards.
 * currentTimeMillis reads the system wall clock.
 */
package app.time;

/**
 * Clock implementation that uses {@link System#currentTimeMillis()}
 */
public class SystemClock {
	public static SystemClock instance;

	public static SystemClock getInstance() {
		if (instance == null) {
			instance = new SystemClock();
		}

		return instance;
	}

	public long currentTimeMillis() {
		return System.currentTimeMillis();
	}

}
