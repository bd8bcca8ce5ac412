/*
 * Groups polylines on a GoogleMap into collections and maps each line back to its owner for click
 * handling. addPolyline draws the line before registering it, so the stored key is the live map
 * object. Removal through a collection drops the entry and erases the line.
 */
package app.map.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public class PolylineManager extends OverlayManager<Polyline, PolylineManager.PolylineCollection> implements GoogleMap.OnPolylineClickListener {

	public PolylineManager(GoogleMap map) {
		super(map);
	}


	public PolylineCollection newCollection() {
		return new PolylineCollection();
	}

	@Override
	public void onPolylineClick(Polyline polyline) {
		PolylineCollection selectedCollection = collections.get(polyline);
	}

	@Override
	public void removeObjectFromMap(Polyline value) {
		value.remove();
	}


	@Override
	public void attachListener() {
		if (map != null) {
			// Sets the map's single polyline click listener, replacing any listener set earlier.
			map.setOnPolylineClickListener(this);
		}
	}


	public class PolylineCollection extends OverlayManager<Polyline, PolylineCollection>.OverlayCollection {

		public Polyline addPolyline(PolylineOptions opts) {
			Polyline polyline = map.addPolyline(opts);
			super.add(polyline);
			return polyline;
		}

		@Override
		public boolean remove(Polyline polyline) {
			return super.remove(polyline);
		}
	}
}
