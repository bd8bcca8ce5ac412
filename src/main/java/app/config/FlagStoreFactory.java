/*
 * Singleton factory whose create returns a new FlagStore on each call.
 */
package app.config;

public final class FlagStoreFactory {

	public static FlagStoreFactory getInstance() {
		return FlagStoreHolder.instance;
	}

	public final Object create() {
		return new FlagStore();
	}
}
