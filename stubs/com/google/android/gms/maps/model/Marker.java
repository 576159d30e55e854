// Plain stand-in for Google Play services (maps), not the real library.
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker on a map: what its options said when it was added. remove() takes it off the map. */
public final class Marker {
	private final List<Marker> mapa;
	private final LatLng position;
	private final String title;
	private final BitmapDescriptor icon;

	/**
	 * Everything is fixed when the marker is added; the library's markers can be moved and
	 * retitled.
	 */
	public Marker(List<Marker> mapa, MarkerOptions o) {
		this.mapa = mapa;
		position = o.position;
		title = o.title;
		icon = o.icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void remove() {
		mapa.remove(this);
	}
}
