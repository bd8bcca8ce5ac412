package app.config;

import n6.b0_2;

public final class FlagStoreFactory implements b0_2 {

	public static FlagStoreFactory getInstance() {
		return FlagStoreHolder.instance;
	}

	@Override
	public final Object zza() {
		// Returns a new, empty FlagStore on every call, with nothing cached.
		return new FlagStore();
	}
}
