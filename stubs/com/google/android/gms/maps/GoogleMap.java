// Plain stand-in for Google Play services (maps), not the real library.
// The map draws nothing: it keeps its camera, markers, lines and tile overlays and calls the
// listeners the code sets. As on a device, a camera move is told to OnCameraChangeListener
// from the main looper, after the code that moved it.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final List<TileOverlay> tileOverlays = new ArrayList<TileOverlay>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camara = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
	private OnCameraChangeListener cameraListener;
	private OnMapClickListener mapClickListener;
	private OnInfoWindowClickListener infoWindowListener;

	GoogleMap() {
	}

	/**
	 * setMapType, setIndoorEnabled and setMyLocationEnabled have empty bodies in this stub, while
	 * the library changes the map's type, its indoor layer and its location layer.
	 */
	public void setMapType(int type) {
	}

	public void setIndoorEnabled(boolean enabled) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public CameraPosition getCameraPosition() {
		return camara;
	}

	public void moveCamera(CameraUpdate update) {
		camara = update.cambio.apply(camara);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (cameraListener != null)
				cameraListener.onCameraChange(camara);
		});
	}

	public void animateCamera(CameraUpdate update) {
		// In this stub the camera jumps at once, while the library moves it gradually over an
		// animation.
		moveCamera(update);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker m = new Marker(markers, options);
		markers.add(m);
		return m;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline p = new Polyline(polylines, options);
		polylines.add(p);
		return p;
	}

	public TileOverlay addTileOverlay(TileOverlayOptions options) {
		TileOverlay t = new TileOverlay(options);
		tileOverlays.add(t);
		return t;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowListener = listener;
	}

	// What is on the map, for tests to read.

	public List<Marker> getMarkers() {
		return markers;
	}

	public List<Polyline> getPolylines() {
		return polylines;
	}

	public List<TileOverlay> getTileOverlays() {
		return tileOverlays;
	}

	// A user's taps, for tests to make.

	public void performMapClick(LatLng point) {
		if (mapClickListener != null)
			mapClickListener.onMapClick(point);
	}

	public void performInfoWindowClick(Marker marker) {
		if (infoWindowListener != null)
			infoWindowListener.onInfoWindowClick(marker);
	}
}
