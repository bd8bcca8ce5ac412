/*
 * Groups ground overlays drawn on a GoogleMap so a click can be traced back to its group. A
 * collection from newCollection draws each overlay and records it in the shared collections map.
 * Removing an overlay through that collection drops the map entry and erases the overlay from the
 * map. The base constructor posts attachListener to the main thread.
 */
package app.map.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;

public class GroundOverlayManager extends OverlayManager<GroundOverlay, GroundOverlayManager.GroundOverlayCollection> implements GoogleMap.OnGroundOverlayClickListener {

	public GroundOverlayManager(GoogleMap map) {
		super(map);
	}

	public GroundOverlayCollection newCollection() {
		return new GroundOverlayCollection();
	}

	@Override
	public void onGroundOverlayClick(GroundOverlay groundOverlay) {
		// Yields null for an overlay that was not added through a collection of this manager.
		GroundOverlayCollection selectedCollection = collections.get(groundOverlay);
	}

	@Override
	public void attachListener() {
		if (map != null) {
			map.setOnGroundOverlayClickListener(this);
		}
	}

	@Override
	public void removeObjectFromMap(GroundOverlay value) {
		value.remove();
	}

	public class GroundOverlayCollection extends OverlayManager<GroundOverlay, GroundOverlayCollection>.OverlayCollection {

		public GroundOverlay addGroundOverlay(GroundOverlayOptions opts) {
			GroundOverlay out = map.addGroundOverlay(opts);
			super.add(out);
			return out;
		}

		@Override
		public boolean remove(GroundOverlay groundOverlay) {
			return super.remove(groundOverlay);
		}

	}
}
