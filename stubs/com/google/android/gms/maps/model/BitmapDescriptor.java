// Plain stand-in for Google Play services (maps), not the real library.
package com.google.android.gms.maps.model;

/** Remembers the drawable it was made from. */
public final class BitmapDescriptor {
	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
