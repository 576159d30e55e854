// Plain stand-in for the Metaio SDK, not the real library.
package com.metaio.sdk.jni;

public class LLACoordinate {
	private final double latitude, longitude;

	/**
	 * Altitude and accuracy are dropped here, while the SDK's class keeps them.
	 */
	public LLACoordinate(double latitude, double longitude, double altitude, double accuracy) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
