/*
 * Groups polygons drawn on a GoogleMap so each can be traced to its collection. addPolygon draws
 * the shape and then registers it in the shared collections map. remove erases a polygon from the
 * map only when this collection owned it, and returns false otherwise.
 */
package app.map.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

public class PolygonManager extends OverlayManager<Polygon, PolygonManager.PolygonCollection> implements GoogleMap.OnPolygonClickListener {

	public PolygonManager(GoogleMap map) {
		super(map);
	}


	public PolygonCollection newCollection() {
		return new PolygonCollection();
	}

	@Override
	public void onPolygonClick(Polygon polygon) {
		PolygonCollection selectedCollection = collections.get(polygon);
	}

	@Override
	public void removeObjectFromMap(Polygon value) {
		value.remove();
	}


	@Override
	public void attachListener() {
		// The base constructor calls this from a main-thread post; a null map leaves polygon
		// clicks unhandled.
		if (map != null) {
			map.setOnPolygonClickListener(this);
		}
	}


	public class PolygonCollection extends OverlayManager<Polygon, PolygonCollection>.OverlayCollection {

		public Polygon addPolygon(PolygonOptions opts) {
			Polygon polygon = map.addPolygon(opts);
			super.add(polygon);
			return polygon;
		}

		@Override
		public boolean remove(Polygon polygon) {
			return super.remove(polygon);
		}

	}
}
