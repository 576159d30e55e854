// Plain stand-in for Google Play services, not the real library.
package com.google.android.gms.location;

/**
 * Setters only store their values and check nothing, unlike Play services, which rejects negative
 * intervals.
 */
public class LocationRequest {
	public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

	long interval = 3600000;
	float smallestDisplacement;
	int priority = PRIORITY_BALANCED_POWER_ACCURACY;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public LocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}

	public LocationRequest setSmallestDisplacement(float meters) {
		smallestDisplacement = meters;
		return this;
	}

	public LocationRequest setPriority(int priority) {
		this.priority = priority;
		return this;
	}
}
