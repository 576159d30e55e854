// Plain stand-in for Google Play services (maps), not the real library.
package com.google.android.gms.maps;

/** Only keeps the flags it is given. */
public final class UiSettings {
	/**
	 * The stored flags change nothing here, while the library shows, hides or blocks each control.
	 */
	private boolean zoomControls, compass, myLocationButton, scrollGestures, zoomGestures, tiltGestures, rotateGestures;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGestures = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}

	public void setTiltGesturesEnabled(boolean enabled) {
		tiltGestures = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}
}
