package app.map.overlay;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class OverlayManager<O, C extends OverlayManager<O, C>.OverlayCollection> {

	public final GoogleMap map;
	public final Map<O, C> collections = new HashMap<O, C>();

	public OverlayManager(GoogleMap map) {
		this.map = map;

		// Register the click listener later, on the main thread
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				attachListener();
			}
		});
	}


	public abstract void attachListener();

	public abstract void removeObjectFromMap(O value);


	/**
	 * Keeps track of a set of map objects.
	 * Each added object is mapped back to the collection it belongs to.
	 */
	public class OverlayCollection {

		public final Set<O> objects = new LinkedHashSet<O>();

		public void add(O object) {
			objects.add(object);
			collections.put(object, (C) this);
		}

		public boolean remove(O object) {
			if (objects.remove(object)) {
				collections.remove(object);
				removeObjectFromMap(object);
				return true;
			} else {
				return false;
			}
		}

	}
}
