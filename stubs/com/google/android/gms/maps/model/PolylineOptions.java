// Plain stand-in for Google Play services (maps), not the real library.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	float width = 10;
	int color = 0xff000000;

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	/**
	 * Ignored here; the library draws geodesic segments as great-circle arcs.
	 */
	public PolylineOptions geodesic(boolean geodesic) {
		return this;
	}
}
