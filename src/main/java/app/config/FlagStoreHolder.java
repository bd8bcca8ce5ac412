/*
 * Holds the single FlagStoreFactory that FlagStoreFactory.getInstance always returns.
 */
package app.config;

public final class FlagStoreHolder {
	public static final FlagStoreFactory instance = new FlagStoreFactory();
}
