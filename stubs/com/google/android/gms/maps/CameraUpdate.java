// Plain stand-in for Google Play services (maps), not the real library.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.UnaryOperator;

/** Turns the map's camera into the new one. */
public final class CameraUpdate {
	final UnaryOperator<CameraPosition> cambio;

	CameraUpdate(UnaryOperator<CameraPosition> cambio) {
		this.cambio = cambio;
	}
}
