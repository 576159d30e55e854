// Plain stand-in for Google Play services, not the real library.
// It hands on to the platform LocationManager: fixes of its GPS and network providers reach the
// listeners on the main thread.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.HashMap;
import java.util.Map;

public class LocationClient implements GooglePlayServicesClient {
	private static final String[] PROVEEDORES = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final LocationManager lm;
	private final ConnectionCallbacks callbacks;
	private final Map<LocationListener, android.location.LocationListener> escuchas = new HashMap<LocationListener, android.location.LocationListener>();
	private boolean conectado;

	/**
	 * The failure listener is ignored here, so onConnectionFailed is never called, unlike in the
	 * library.
	 */
	public LocationClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callbacks = callbacks;
	}

	/** Connects at once and tells the callbacks. */
	public void connect() {
		if (!conectado) {
			conectado = true;
			// onConnected runs inside connect(), with a null hint; the library calls it later,
			// after connect() has returned.
			callbacks.onConnected(null);
		}
	}

	public void disconnect() {
		for (android.location.LocationListener l : escuchas.values())
			lm.removeUpdates(l);
		escuchas.clear();
		conectado = false;
	}

	public boolean isConnected() {
		return conectado;
	}

	/** The newest last known fix of the GPS and network providers, or null. */
	public Location getLastLocation() {
		Location mejor = null;
		for (String p : PROVEEDORES) {
			Location l = lm.getAllProviders().contains(p) ? lm.getLastKnownLocation(p) : null;
			if (l != null && (mejor == null || l.getTime() > mejor.getTime()))
				mejor = l;
		}
		return mejor;
	}

	public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
		removeLocationUpdates(listener);
		android.location.LocationListener l = listener::onLocationChanged;
		escuchas.put(listener, l);
		// Only the interval and the smallest displacement reach the providers here; the request's
		// priority is ignored.
		for (String p : PROVEEDORES)
			if (lm.getAllProviders().contains(p))
				lm.requestLocationUpdates(p, request.interval, request.smallestDisplacement, l, Looper.getMainLooper());
	}

	public void removeLocationUpdates(LocationListener listener) {
		android.location.LocationListener l = escuchas.remove(listener);
		if (l != null)
			lm.removeUpdates(l);
	}
}
