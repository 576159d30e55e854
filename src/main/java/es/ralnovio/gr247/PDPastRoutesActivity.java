/*
 * Shows one recorded route read from the database: its activity type, distance, duration, average
 * speed and title in text views, its track as a map polyline, and its date as the action bar
 * title. onCreate prepares the map first and then loads the route whose id arrives in the intent,
 * so drawing and camera moves depend on mMap already being set. The route's share text is built
 * into pagina, which the share menu item reads. Both the home button and the back key return to
 * the past-routes list with the user id taken from the route.
 */
package es.ralnovio.gr247;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.RutaRealizada;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.Sha1;

public class PDPastRoutesActivity extends ActionBarActivity {
	/**
	 * Stays null when the map fragment gives no map, so every use below checks it first.
	 */
	private GoogleMap mMap;
	private CameraPosition rutaGR247;
	private UiSettings mUiSettings;
	private LatLng posGR247 = new LatLng(38.043765, -2.78801);
	private Context context;
	/**
	 * Route id from the intent; -1 means the extra was missing, and then nothing is loaded or
	 * shown.
	 */
	private int rutaId;
	private ShareActionProvider shareActionProvider;
	/**
	 * Text handed to the share action; it keeps this default sentence unless a route loads, when
	 * it becomes the share URL plus a hash of the route and user ids.
	 */
	private String pagina = "He realizado una ruta con la aplicacion BOSQUES DEL SUR";
	
	
	TextView pdDuracion, pdDistancia, pdTitulo, pdVeloc, pdActividad;
	/**
	 * User id of the loaded route, passed back to the list screen; it stays null when no route was
	 * loaded.
	 */
	String uid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdruta_past);
		context = this;
		// Map setup runs before the route is read, so the polyline and camera code below find mMap
		// already set.
		preparaMapa();
		pdDuracion = (TextView) findViewById(R.id.tv_pd_past_fecha);
		pdDistancia = (TextView) findViewById(R.id.tv_pd_past_distancia);
		pdVeloc = (TextView) findViewById(R.id.tv_pd_past_veloc);
		pdActividad = (TextView) findViewById(R.id.tv_pd_past_actividad);
		pdTitulo = (TextView) findViewById(R.id.tv_pd_past_title);	
		
		
		RutaRealizada rutaRealizada;
		
		Intent intent = getIntent ();
		if (intent != null) {
			  // Recupera los datos del Intent
			rutaId = intent.getIntExtra(Params.KEY_DATA_ROUTE_POSITION, -1);
			
	    	if(rutaId != -1){
	    		rutaRealizada = recuperaDatosRutaRealizada(rutaId);
	    		if(rutaRealizada != null){
					uid = rutaRealizada.getId_user();
					DatabaseAdapter db = new DatabaseAdapter(this);
					db.open();
					String tipoActividad = db.getTipoActividad(rutaRealizada.getId_tipoActividad());
					db.close();
					
	    			pdActividad.setText("Actividad " + tipoActividad);
	    			
					// Distance is divided by 1000 in two steps and shown with the Km suffix, e.g.
					// 12340 becomes 1234 and then 12.34.
					double distInKm = rutaRealizada.getDistance()/10;
					distInKm = distInKm/100;
					
	    			pdDistancia.setText(distInKm + " Km.");
	    			// Duration divided by 60 and shown as minutes in the pdDuracion field, e.g. 1830
	    			// becomes 30 min.
	    			pdDuracion.setText((rutaRealizada.getDuration()/60) + " min.");
	    			pdTitulo.setText(rutaRealizada.getTitulo());
	    			// Rounds speed to two decimals: 5.678 becomes 568 and then 5.68.
	    			pdVeloc.setText(Math.round(rutaRealizada.getSpeed()*100)/100f + " Km/h");
					
					if (mMap != null)
						mMap.addPolyline(rutaRealizada.getPolyline());
					 pagina = Params.shareURL
							 + Sha1.checkhashSSHA(String.valueOf(rutaRealizada.getId()),rutaRealizada.getId_user());
					getSupportActionBar().setTitle(rutaRealizada.getFecha());
					// Centres on the route's last position while keeping the current zoom, bearing
					// and tilt. A null result, or no map, leaves the initial camera in place.
					if (mMap != null) {
						CameraPosition camara = rutaRealizada.getLastPositionCamera(mMap.getCameraPosition().zoom, mMap.getCameraPosition().bearing, mMap.getCameraPosition().tilt);
						if(camara != null)
							mMap.moveCamera(CameraUpdateFactory.newCameraPosition(camara));
					}
	    		}
	    	}
		}
		setupActionBar();
	}
	
	/**
	 * recuperarRutaBD fills a new RutaRealizada using the context field, so context must be set
	 * first, as onCreate does.
	 */
	private RutaRealizada recuperaDatosRutaRealizada(int id) {
		RutaRealizada rutarealizada = new RutaRealizada();
		rutarealizada.recuperarRutaBD(id, context);
		return rutarealizada;
	}

	/**
	 * Instancia el mapa donde se visualiza la ruta y lo prepara
	 */
	private void preparaMapa() {
		// The starting camera must exist before setUpMapIfNeeded, because setUpOptions moves the
		// camera to it.
		rutaGR247 = new CameraPosition.Builder()
										.target(posGR247)
										.zoom(9.5f)
										.bearing(0)
										.tilt(25)
										.build();
		setUpMapIfNeeded();
	}
	
	/**
	 * getMap can return null when the map is unavailable; then no options are applied and mMap
	 * stays null.
	 */
	private void setUpMapIfNeeded () {
		if (mMap == null) {
			mMap = ( (MapFragment) getFragmentManager().findFragmentById(R.id.elMapaDeportResult))
					.getMap();
			if (mMap != null){
				setUpOptions();
			}
		}
	}
	
	private void setUpOptions () {
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		mMap.setIndoorEnabled(true);
		mMap.moveCamera(CameraUpdateFactory.newCameraPosition(rutaGR247));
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
	
	private void setupActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item){
		
		// Home reopens the list for this user and finishes this screen; other items go to the
		// superclass.
		switch(item.getItemId()){
		case android.R.id.home:			
			Intent intent = new Intent (this, PDListPastRoutesActivity.class);
			intent.putExtra("uid", uid);
			startActivity(intent);			
			finish();
			break;
		default:
			return super.onOptionsItemSelected (item);
		}
		return true;
		
	}
	/***** share *****/
	// con esta seccion se agrega el "icono" para compartir la ruta realizada
	@Override
	public boolean onCreateOptionsMenu( Menu menu ){
		getMenuInflater().inflate( R.menu.pdruta_historico, menu );
		MenuItem item = menu.findItem( R.id.action_share );
		shareActionProvider =
		(ShareActionProvider) MenuItemCompat.getActionProvider( item );
		// The share intent carries whatever pagina holds when the menu is built.
		shareActionProvider.setShareIntent( getDefaultIntent() );
		return true;
	}
	private Intent getDefaultIntent() {
		return ShareCompat.IntentBuilder.from(this)
		    .setType("text/plain")
		    .setText(pagina)
		    .getIntent();
	}
	
	@Override
	public void onBackPressed() {
		// Same as home: reopens the list for this user and finishes, replacing the default back
		// behaviour.
		Intent intent = new Intent (this, PDListPastRoutesActivity.class);
		intent.putExtra("uid", uid);
		startActivity(intent);	
		
		// Cerramos esta actividad
		finish();
	}
	
}
