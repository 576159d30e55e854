/*
 * Holds a Google Map, its UI settings and a preset camera position, and configures the map once
 * from a MapFragment found by id. Callers set the fragment id with set_mMapId before calling
 * setUpMapIfNeeded. That method fetches the map only while none is held, and applies options only
 * when a map is returned, so calls after a success do nothing. A map passed in through setmMap
 * also makes it skip configuration.
 */
package es.ralnovio.gr247.map;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class UtilMaps extends Activity {
		int mMapId;
		private GoogleMap mMap =null;
		private UiSettings mUiSettings;
		/**
		 * The default view is zoom 13, tilt 25, bearing 0 (north up), centred on the fixed
		 * coordinates. Replacing it with setCentroCamara takes effect only if done before setup
		 * runs.
		 */
		private CameraPosition mCameraPosition= new CameraPosition.Builder()
			.zoom(13)
			.target(new LatLng(35.74859, -3.766459))
			.bearing(0)
			.tilt(25)
			.build();
		
		public int get_mMapId() {
			return mMapId;
		}
		public void set_mMapId(int _mMapId) {
			this.mMapId = _mMapId;
		}
		public GoogleMap getmMap() {
			return mMap;
		}
		public void setmMap(GoogleMap _mMap) {
			this.mMap = _mMap;
		}
		public UiSettings getmUiSettings() {
			return mUiSettings;
		}
		public void setmUiSettings(UiSettings _mUiSettings) {
			this.mUiSettings = _mUiSettings;
		}
		public CameraPosition getCentroCamara() {
			return mCameraPosition;
		}
		public void setCentroCamara(CameraPosition centroCamara) {
			this.mCameraPosition = centroCamara;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
		/******    Configuracion del MAPA  ************************/
	    public void setUpMapIfNeeded() {
	        if (mMap == null) {
	            mMap = ((MapFragment) getFragmentManager().findFragmentById(mMapId))
	                    .getMap();
	            if (mMap != null) {
	                setUpOptions();
	            }
	        }
	    }
	    private void setUpOptions() {
	    	mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	    	mMap.setIndoorEnabled(true);
	    	// Mover la posicon hacia un lugar concreto
	    	mMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
	    	// The settings object is read from the map here, so any UiSettings set earlier through
	    	// setmUiSettings is overwritten.
	    	mUiSettings = mMap.getUiSettings();
	    	
	    	mUiSettings.setZoomControlsEnabled(true);
	    	mUiSettings.setCompassEnabled(true);
	    	mUiSettings.setMyLocationButtonEnabled(true);
	    	mMap.setMyLocationEnabled(true);
	    	mUiSettings.setScrollGesturesEnabled(true);
	    	mUiSettings.setZoomGesturesEnabled(true);
	    	mUiSettings.setTiltGesturesEnabled(true);
	    	mUiSettings.setRotateGesturesEnabled(true);
	    }
	}
