// Plain stand-in for Google Play services (maps), not the real library.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line on a map: the points and colour its options had when it was added. */
public final class Polyline {
	private final List<Polyline> mapa;
	private final List<LatLng> points;
	private final int color;
	private float zIndex;

	public Polyline(List<Polyline> mapa, PolylineOptions o) {
		this.mapa = mapa;
		// The width from the options is dropped here, while the library draws the line with it.
		points = new ArrayList<LatLng>(o.points);
		color = o.color;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public void setZIndex(float zIndex) {
		this.zIndex = zIndex;
	}

	public float getZIndex() {
		return zIndex;
	}

	public void remove() {
		mapa.remove(this);
	}
}
