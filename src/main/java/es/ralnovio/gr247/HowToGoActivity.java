/*
 * Shows a walking route on a Google map between two points given in the launching intent. onCreate
 * reads the start and end coordinates, sets up the action bar, then gets and configures the map.
 * It then starts the ComoLlegar task, which fetches a route Document through GMapV2Direction off
 * the UI thread. Back on the UI thread, the task adds origin and destination markers and a red
 * polyline. Both stages use the shared mMap field, which stays null if the fragment gives no map.
 */
package es.ralnovio.gr247;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import es.ralnovio.gr247.utils.activityutils.GMapV2Direction;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class HowToGoActivity extends FragmentActivity {

	private String titulo = "Como llegar";

	private String subtitulo = "Detalles del mapa";

	private GoogleMap mMap;

	private UiSettings mUiSettings;

	/**
	 * setUpOptions applies this position when the map is first set up; at that moment it still
	 * holds this target (0,0) and zoom 9.5, because onCreate assigns the zoom-13 position only
	 * afterwards.
	 */
	private CameraPosition camara = new CameraPosition.Builder()
			.target(new LatLng(0, 0)).zoom(9.5f).bearing(0).tilt(25).build();

	private Location aquiEstoy = new Location("Aquí estoy");

	private LatLng aquiEstoyLL;

	private LatLng aquiVoyLL;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_how_to_go);

		Intent intent = getIntent();
		// A missing extra defaults to 0, so an absent start or end point lands at latitude 0,
		// longitude 0; the longitude keys are "loc_ini" and "loc_fin".
		aquiEstoyLL = new LatLng(intent.getDoubleExtra("lat_ini", 0), intent
				.getDoubleExtra("loc_ini", 0));
		aquiVoyLL = new LatLng(intent.getDoubleExtra("lat_fin", 0),
				intent.getDoubleExtra("loc_fin", 0));

		aquiEstoy = dameLocation(aquiEstoyLL);

		// getStringExtra gives null when "destino" is absent, and setupActionBar then passes that
		// null on as the subtitle.
		subtitulo = intent.getStringExtra("destino");

		setupActionBar();
		setUpMapIfNeeded();
		// Without a map (getMap gave null) nothing is drawn, here or once the route arrives.
		if (mMap != null)
			mMap.addMarker(new MarkerOptions().position(dameLatLng(aquiEstoy))
					.title("Estoy Aqui"));

		camara = new CameraPosition.Builder().target(aquiEstoyLL).zoom(13)
				.bearing(0).tilt(25).build();

		comoLlegar(aquiEstoyLL, aquiVoyLL);

		if (intent != null) {
			int parent = intent.getIntExtra("parent", -1);
			// Parent 1 picks the left slide; any other value, including -1 for a missing extra,
			// uses the right slide.
			switch (parent) {
			default:
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
				break;
			case 1:
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
				break;
			}
		}
	}

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(titulo);
		actionBar.setSubtitle(subtitulo);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean todoBien = true;
		Toast mensajeNotImplemented;
		switch (item.getItemId()) {
		case android.R.id.home:
		    this.finish();
			break;
		default:
			mensajeNotImplemented = Toast.makeText(this, "Not implemented", Toast.LENGTH_SHORT);
		    mensajeNotImplemented.show();
			return super.onOptionsItemSelected(item);
		}
		return todoBien;
	}

	/**
	 * Needs a non-null mMap, which setUpMapIfNeeded checks before calling it; the camera jumps to
	 * camara without animation.
	 */
	private void setUpOptions() {
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		mMap.setIndoorEnabled(true);
		mMap.moveCamera(CameraUpdateFactory.newCameraPosition(camara));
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

	/**
	 * Looks the map up only once: if mMap is already set, nothing happens, and options are applied
	 * only when getMap returns a map.
	 */
	private void setUpMapIfNeeded() {
		if (mMap == null) {
			mMap = ((MapFragment) getFragmentManager().findFragmentById(
					R.id.elMapa)).getMap();
			if (mMap != null) {
				setUpOptions();
			}
		}
	}

	/**
	 * Copies only latitude and longitude into a new Location with provider "Pnt."; no other
	 * Location fields are set.
	 */
	public static Location dameLocation(LatLng aquiEstoy) {
		Location mLocation = new Location("Pnt.");
		mLocation.setLatitude(aquiEstoy.latitude);
		mLocation.setLongitude(aquiEstoy.longitude);
		return mLocation;
	}
	
	
	public static LatLng dameLatLng(Location aquiEstoy) {
		return new LatLng(aquiEstoy.getLatitude(),aquiEstoy.getLongitude());
	}

	/**
	 * The task takes String parameters, so the coordinates travel as four strings in the order
	 * start latitude, start longitude, end latitude, end longitude; for example, 37.9 becomes
	 * "37.9" and is parsed back with Double.parseDouble.
	 */
	private void comoLlegar(LatLng desde, LatLng hasta) {
		ComoLlegar ir = new ComoLlegar();
		String[] coord = new String[] { (desde.latitude)+"",
				(desde.longitude)+"", (hasta.latitude)+"",
				(hasta.longitude)+"" };
		ir.execute(coord);
	}

	private class ComoLlegar extends AsyncTask<String, Float, Integer> {
		Document doc;
		GMapV2Direction md = new GMapV2Direction();
		LatLng desde;
		LatLng hasta;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			desde = new LatLng(Double.parseDouble(params[0]), Double.parseDouble(params[1]));
			hasta = new LatLng(Double.parseDouble(params[2]), Double.parseDouble(params[3]));

			// Asks GMapV2Direction for the route document in "walking" mode on the worker thread
			// and keeps it in a field for pintaCamino; the null return value is ignored by
			// onPostExecute.
			doc = md.getDocument(desde, hasta, "walking");
			return null;
		}

		@Override
		protected void onPostExecute(Integer i) {
			super.onPostExecute(i);
			if (mMap != null)
				pintaCamino();
		}

		/**
		 * Moves the camera to the origin at zoom 15 and marks both ends even when no document came
		 * back; the polyline is added only for a non-null doc, joining the points from
		 * getDirection in list order.
		 */
		private void pintaCamino() {
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(desde, 15));
			mMap.addMarker(new MarkerOptions().position(desde)
					.title("Origen"));
			mMap.addMarker(new MarkerOptions().position(hasta).title(
					"Destino"));
			if (doc != null) {
				ArrayList<LatLng> directionPoint = md.getDirection(doc);
				PolylineOptions rectLine = new PolylineOptions().width(3).color(
						Color.RED);
				for (int i = 0; i < directionPoint.size(); i++) {
					rectLine.add(directionPoint.get(i));
				}
				mMap.addPolyline(rectLine);
			}
		}
	}

}
