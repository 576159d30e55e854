// Plain stand-in for Google Play services (maps), not the real library.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
	public static CameraUpdate newCameraPosition(CameraPosition camera) {
		return new CameraUpdate(c -> camera);
	}

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(c -> new CameraPosition(target, zoom, c.tilt, c.bearing));
	}
}
