package es.ralnovio.gr247;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import es.ralnovio.gr247.utils.Params;

public class GPSProviderActivity extends Activity implements
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener {

	/**
	 * The request is static, so all instances share it, and each onCreate replaces it. Each
	 * instance has its own client, which onDestroy disconnects.
	 */
	private static LocationRequest mLocRequest;
	private LocationClient mLocClient;
	
	private ProgressDialog pDialog;
	
	float lat;
	float lon;
	
	float lat_gps;
	float lon_gps;
	
	String title;

	private LocationListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gpsprovider);

		// Create the LocationRequest object
		mLocRequest = LocationRequest.create();
		// This asks for updates every 300 ms. The smallest displacement below holds back later
		// updates until the device has moved at least 5 m.
		mLocRequest
				.setInterval(300L);

		mLocRequest.setSmallestDisplacement(5);
		// Set the priority to balanced power accuracy
		mLocRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

		/*
		 * Create a new location client, using the enclosing class to handle
		 * callbacks.
		 */
		mLocClient = new LocationClient(this,
				this, this);

		// Test Google Play Services is installed.
		if (GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
			// The client connects here only when Play services report SUCCESS. onResume, which
			// runs after this, calls connect() again whenever the client is not connected.
			mLocClient.connect();
		}
		
		//Recuperamos los datos del punto de interes.
		Intent intent = getIntent();
		if (intent != null){
			// lat and lon default to -1, and title to null, when their extra is absent. They are
			// passed through untouched to the next screen.
			lat = intent.getFloatExtra("geox", -1);
			lon = intent.getFloatExtra("geoy", -1);
			title = intent.getStringExtra("title");
		}
		
		setupActionBar();
		setPDialog();
	}



	/**
	 * Connected
	 * <p>
	 * Once location client is connected.
	 * <p>
	 * onConnected() callback method is called.
	 */

	@Override
	public void onConnected(Bundle bundle) {
		updateLocation();
	}



	public void updateLocation() {
		listener = new LocationListener() {
			
			@Override
			public void onLocationChanged(Location location) {
		
				if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
					lon_gps = (float)location.getLongitude();
				}
				lat_gps = (float)location.getLatitude();

				// The first fix closes the progress dialog and moves on, so normally only one
				// update is used.
				pDialog.dismiss();
				
				goToNextView();
			}
		};

		mLocClient.requestLocationUpdates(mLocRequest, listener);
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		if(mLocClient.isConnected()){
		
			/*
		 	* Request location updates using static settings
		 	*/
			mLocClient.requestLocationUpdates(mLocRequest, listener);
			
		} else {
			
			mLocClient.connect();
		}
				
	}

	@Override
	protected void onPause() {
		// This pairs with the request in onResume, so no updates arrive while the activity is
		// paused.
		super.onPause();
		/*
		 * Stop updates when the application pauses. A client that has not connected yet has
		 * none to stop, and removing them would throw.
		 */
		if (mLocClient.isConnected())
			mLocClient.removeLocationUpdates(listener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocClient.disconnect();
	}

	@Override
	public void onDisconnected() {

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	private void goToNextView(){

		Intent intent = getIntent();
		if (intent != null){
			int destino = intent.getIntExtra("destination", -1);
					
			// Only destination 2 navigates and finishes. With any other value this screen stays
			// open, and each further fix calls dismiss again.
			switch(destino){
			
					case 2:
						
						Intent toGoIntent = new Intent(getApplicationContext(), MapaCercaDeMiActivity.class);
						toGoIntent.putExtra("parent", Params.GPSPROVIDER_ACTIVITY);
						toGoIntent.putExtra("latitud", lat_gps); // Latitud del usuario.
						toGoIntent.putExtra("longitud", lon_gps); // Longitud del usuario.
						toGoIntent.putExtra("title", title); // Titulo del punto de interes en cuestion.
						toGoIntent.putExtra("geox", this.lat); // Latitud del punto de interes en cuestion.
						toGoIntent.putExtra("geoy", this.lon); // Longitud del punto de interes en cuestion.
						
						startActivity(toGoIntent);
						finish();
						break;
					
					default:
						break;
			}
		}

	}
			
	/**
	 * Oculta la action bar.
	 */
	private void setupActionBar() {
		ActionBar actBar = getActionBar();

		actBar.hide();
	}
	
	private void setPDialog(){
		
		// Muestra un dialogo de progreso mientras se obtiene la ubicacion.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage(this.getString(R.string.dialog_init));
		pDialog.setIndeterminate(false);
		// The user can dismiss the dialog with Back, while location updates keep running until
		// onPause.
		pDialog.setCancelable(true);
		pDialog.show();
	}

}
