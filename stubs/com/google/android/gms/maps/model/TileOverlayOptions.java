// Plain stand-in for Google Play services (maps), not the real library.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
	TileProvider tileProvider;
	float zIndex;

	public TileOverlayOptions tileProvider(TileProvider tileProvider) {
		this.tileProvider = tileProvider;
		return this;
	}

	public TileOverlayOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}
}
