// Plain stand-in for Google Play services (maps), not the real library.
package com.google.android.gms.maps.model;

public final class TileOverlay {
	private final TileProvider tileProvider;
	private float zIndex;

	public TileOverlay(TileOverlayOptions o) {
		tileProvider = o.tileProvider;
		zIndex = o.zIndex;
	}

	/** The provider the map asks for its tiles. */
	public TileProvider getTileProvider() {
		return tileProvider;
	}

	public void setZIndex(float zIndex) {
		this.zIndex = zIndex;
	}

	public float getZIndex() {
		return zIndex;
	}
}
