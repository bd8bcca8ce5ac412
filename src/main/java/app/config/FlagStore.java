package app.config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * In memory store of update flags.
 */
public final class FlagStore {

	/**
	 * Flag names mapped to their values
	 */
	public final Map values;
	public final AtomicBoolean initialized;

	public FlagStore() {
		this.values = new HashMap();
		this.initialized = new AtomicBoolean(false);
	}

	/**
	 * Are asset only updates enabled.
	 */
	public synchronized boolean isAssetOnlyUpdates(String s) {
		// The lock on this method makes the initialized check and the default setup run as one
		// step.
		if (!this.initialized.get()) {
			this.setup();
		}
		// A missing or non-Boolean value reads as false.
		Object o = this.values.get("assetOnlyUpdates");
		if (o instanceof Boolean) {
			return (Boolean) o;
		} else {
			return false;
		}
	}

	private synchronized void setup() {
		// A default only: a value already stored stays.
		values.putIfAbsent("assetOnlyUpdates", Boolean.valueOf(false));
		initialized.set(true);
	}
}
