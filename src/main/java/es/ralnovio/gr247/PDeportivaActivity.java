/*
 * Records a sport activity on a map and tracks the logged-in user's route while it happens. Start,
 * pause, resume and stop clicks move the estado string between "inactivo", "activo" and "pausado".
 * Starting inserts a RutaRealizada row, whose id becomes lastRoute and is handed to GPSService.
 * Each chronometer tick reads that row back to refresh speed, distance, the drawn track and the
 * camera. onStop saves lastRoute, estado and the chronometer value to shared preferences, and
 * onStart restores them. Stopping stores the title and sends the track as JSON to the server.
 * Route tracks and POIs are drawn from raw KML resources and the database.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.DatabaseHelper;
import es.ralnovio.gr247.basedatos.model.POI;
import es.ralnovio.gr247.basedatos.model.Ruta;
import es.ralnovio.gr247.basedatos.model.RutaRealizada;
import es.ralnovio.gr247.basedatos.model.TipoActividad;
import es.ralnovio.gr247.basedatos.model.User;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.SendTrackToServer;
import es.ralnovio.gr247.utils.gps.GPSService;
import es.ralnovio.gr247.utils.kml.KMLParser;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PDeportivaActivity extends Activity {

	Context _context;
	private User user;

	private TextView tvUser;
	private TextView tvExit;
	private Spinner cmbOpciones;
	protected String actividadSeleccionada;

	private TextView bIniciar;
	private TextView bParar;
	private TextView tvVeloc;
	private TextView tvDistance;

	private Chronometer crono;

	private GoogleMap mMap;
	private CameraPosition rutaGR247;
	private UiSettings mUiSettings;
	private Polyline polilineaRuta = null;

	private String currentTime = "";
	/**
	 * Holds one of three states, "inactivo", "activo" or "pausado"; it decides what the start
	 * button does and is saved and restored with the route.
	 */
	private String estado = "inactivo";
	private String ahora = "";

	RutaRealizada rutaRealizada = null;

	/**
	 * Row id returned by insertRutasRealizadas for the route being recorded; 0 means no route is
	 * in progress, and the tick listener and onStart both test for that.
	 */
	private long lastRoute = 0;
	/**
	 * SystemClock.elapsedRealtime() at the moment of pausing; after a restore it holds whatever
	 * onStop stored, which is the chronometer base if the state was active.
	 */
	protected long memoCronometro;
	public static final String PREFS_LAST_ROUTE = "MyLastRoute";

	/**
	 * Spinner position, stored as the activity type id of a new route; -1 until an item is
	 * selected.
	 */
	protected int idActividadSeleccionada = -1;
	private ArrayList<POI> pois = new ArrayList<POI>();
	private boolean mostrandoPDI = true;
	/**
	 * Target of the initial camera position built in preparaMapa.
	 */
	private LatLng posGR247 = new LatLng(38.043765, -2.78801);
	/**
	 * Only the most recently started loader task is kept here, because aniadirKmlAlMapa overwrites
	 * it for every track it loads.
	 */
	CargaRutaMapa cargaRutaMapa;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdeportiva);

		// Inicialización del contexto
		_context = this;

		// Capturamos la fecha de hoy. (para el registro de la ruta)
		String formato_fecha = "yyyy-MM-dd";
		SimpleDateFormat sdf = 
			new SimpleDateFormat(formato_fecha, Locale.getDefault());
		// Formats today's date as yyyy-MM-dd, for example 2020-03-07, and keeps it as the date of
		// any route started from this screen.
		ahora = sdf.format(Calendar.getInstance().getTime());

		// Listeners de los botones
		preparaListeners();
					
		// Comprobamos que el usuario esté logeado
		if (!getUsuarioLogeado()) {
			irALogin();
		}
		
		// Cronometro
		crono = 
			(Chronometer) this.findViewById(R.id.chronometer);

		// Preparamos el spinner con los tipos de actividades que puede realizar			
		preparaSpinner();

		Intent intent = getIntent();
		if (intent != null) {
			// An extra of 2 slides the screen in from the left; any other value, including the -1
			// default when the extra is absent, slides it from the right.
			int parent = intent.getIntExtra("parent", -1);
			switch (parent) {
			case 2: {
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			}
			default:
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		}

		// Obtenemos las TextView correspondientes a velocidad y distancia.
		preparaVelocidadDistancia();

		// Iniciamos el mapa al cual se le aplicarán todas las opciones necesarias para que se muestre
		// adecuadamente.
		preparaMapa();

		// Prepara la actionbar del as pantallas para que sea acorde con el resto
		// de la aplicación.
		setupActionBar();

		// Listener para el cronometro de la actividad deportiva
		setupChronometerListener();

		// Comprobar que el gps esté habilitado
		compruebaGps();	

		// Todos los POIs del listado
		cargarPOIs();

		// Y los añadimos al mapa
		aniadirPOIsRutaAlMapa();

		// GR247
		aniadirKmlAlMapa();
		
		//Marca mas cercana
		EditText edTitulo = (EditText)findViewById(R.id.edTitleDeport);
		// Prefills the title with the nearest route's short name, or leaves it empty when there is
		// no GPS fix.
		String titulo = nombreRutaMasCercana();
		edTitulo.setText(titulo);
		
		
	}
	
	/**
	 * Loads every stage, variant and branch route and compares the last known GPS position with
	 * each route's start point. It returns the closest route's name cut at its first colon, so a
	 * name such as "Name: detail" gives "Name". It returns an empty string when the GPS provider
	 * is off or has no last position.
	 */
	private String nombreRutaMasCercana(){
		//compruebo si el gps está encendido
		LocationManager mlocManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		String nombreRutaMasCercana = "";
		

		    if ( mlocManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
		    	Location posicionActual = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		    	if (posicionActual!=null){
		    		
		    	ArrayList<Ruta> rutas = new ArrayList<Ruta>();
			    //captura de geopunto y calculo de la ruta más cercana
			    DatabaseAdapter databaseAdapter = new DatabaseAdapter(getApplicationContext());
			    databaseAdapter.open();
			    
			    rutas.addAll(databaseAdapter.recuperaListadoRutas(Ruta.ETAPA));
				rutas.addAll(databaseAdapter.recuperaListadoRutas(Ruta.VARIANTE));
				rutas.addAll(databaseAdapter.recuperaListadoRutas(Ruta.DERIVACION));
			    
			    
			    databaseAdapter.close();
			    
			  	Location l = new Location("inicioRuta");
		    	// Starting at Float.MAX_VALUE lets the first route always become the candidate;
		    	// because the test is a strict less-than, the earliest route in the list wins a
		    	// tie.
		    	float distancia = Float.MAX_VALUE;
		    	int rutaMasCercana = -1;
		    	for (int i = 0; i< rutas.size();i++){
		    		l.setLatitude(rutas.get(i).getGeoIni().latitude);
		    		l.setLongitude(rutas.get(i).getGeoIni().longitude);
		    		if (l.distanceTo(posicionActual)<distancia)
		    		{
		    			distancia = l.distanceTo(posicionActual);
		    			rutaMasCercana = i;
		    		}
		    	
		    	}
			    nombreRutaMasCercana = rutas.get(rutaMasCercana).getNombre();
			    nombreRutaMasCercana = nombreRutaMasCercana.substring(0, nombreRutaMasCercana.indexOf(":"));
		    	
		    	}
		    }
		    	
			return nombreRutaMasCercana;
	}
	
	private void compruebaGps() {
		LocationManager lm;
		lm = 
			(LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		// The dialog appears only when the GPS provider is off, and it cannot be dismissed by
		// touching outside it. Its positive button opens the system location settings and its
		// negative button only closes it.
		if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

			// set dialog message
			alertDialogBuilder
			.setMessage(getResources().getString(R.string.gps_disabled))
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.gps_enable),new DialogInterface.OnClickListener() {
				@Override
    			public void onClick(DialogInterface dialog,int id) {
					Intent callGPSSettingIntent = new Intent(
    					android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    				startActivity(callGPSSettingIntent);
    			}
			});
			alertDialogBuilder.setNegativeButton("Cancelar",new DialogInterface.OnClickListener() {
				@Override
    			public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});

			// create alert dialog
			AlertDialog alert = alertDialogBuilder.create();

			// show it
			alert.show();
		}		
					
		aniadirKmlAlMapa();
	}

	private void setupChronometerListener() {
		crono.setOnChronometerTickListener(
			new Chronometer.OnChronometerTickListener(){
				@Override
				public void onChronometerTick(Chronometer chronometer){
					// Ticks arrive while the chronometer runs, but data is shown only while a
					// route row exists; the row is read again from the database on every tick.
					if (lastRoute>0){
						RutaRealizada ruta = new RutaRealizada();
						ruta.recuperarRutaBD((int)lastRoute, getApplicationContext());
			
						// Rounds speed to two decimals, for example 12.3456 becomes round(1234.56)
						// = 1235, which gives 12.35 Km/h.
						tvVeloc.setText(String.valueOf(((Math.round(ruta.getSpeed()*100))/100F))+" Km/h");
						// Divides the stored distance by 1000 in two steps, so 2500 shows as 2.5
						// Km.
						double distInKm = ruta.getDistance()/10/100.0;
						tvDistance.setText(String.valueOf(distInKm)+" Km.");
			
						if(mMap != null){
			
							// The previous track line is removed before the new one is added, so
							// only one line for the current route is on the map.
							if (polilineaRuta!=null){
								polilineaRuta.remove();
							}
							polilineaRuta = mMap.addPolyline(ruta.getPolyline());
			
							// Passes the user's current zoom, bearing and tilt along; a null
							// result leaves the camera where it is.
							CameraPosition camara = ruta.getLastPositionCamera(mMap.getCameraPosition().zoom, mMap.getCameraPosition().bearing, mMap.getCameraPosition().tilt);
							if (camara != null){
								mMap.moveCamera(CameraUpdateFactory.newCameraPosition(camara));
							}
						}
					}
				}
			}
		);
	}

	private void preparaVelocidadDistancia() {
		tvVeloc = (TextView)this.findViewById(R.id.tv_pd_veloc);
		tvDistance = (TextView)this.findViewById(R.id.tv_pd_distance);				
	}

	private void preparaMapa() {
		// Initial view: zoom 9.5, north up, 25 degrees of tilt.
		rutaGR247 = 
			new CameraPosition.Builder()
				.target(posGR247)
				.zoom(9.5f)
				.bearing(0f)
				.tilt(25)
				.build();				

		setUpMapIfNeeded();
	}

	private void setUpMapIfNeeded() {
		// getMap can return null. The options are applied only when a map is obtained, and the
		// rest of the class checks mMap for null before drawing.
		if (mMap == null) {
			mMap = 
				((MapFragment) this.getFragmentManager()
					.findFragmentById(R.id.elMapaDeport2)).getMap();
			if (mMap != null) {
				setUpOptions();
			}
		}
	}

	private void setUpOptions() {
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

	private void irALogin() {
		Intent intent = 
			new Intent(this._context, LoginActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Besides answering whether a user is logged in, this binds tvUser and loads the user field,
	 * which the start button and the menu handlers later read. It returns true only when at least
	 * one user exists and its details could be read.
	 */
	private boolean getUsuarioLogeado() {
		boolean loggeado = false;
		DatabaseHelper db = 
			new DatabaseHelper(getApplicationContext());
		tvUser = (TextView)this.findViewById(R.id.tv_pd_user);
		user = db.getUserDetails();

		if ((db != null) && (db.getCountUsers() > 0) && (user != null)) {
			tvUser.setText(user.getName());
			loggeado = true;
		}		
	  return loggeado;
	}
 	
	private void preparaSpinner() {
		this.cmbOpciones = 
			(Spinner)this.findViewById(R.id.cmbOpciones);
		List<String> etiquetas = getEtiquetasTipoActividades();
		ArrayAdapter<String> adapter = 
			new ArrayAdapter<String>(_context,android.R.layout.simple_spinner_item,etiquetas);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		cmbOpciones.setAdapter(adapter);		
		cmbOpciones.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {				
				// The list position is used directly as the activity type id, so position 0 is the
				// first type returned by getTipoActividades.
				idActividadSeleccionada = position;
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});	
	}

	/**
	 * Returns the labels in database order, or an empty list when there are no activity types,
	 * which leaves the spinner empty.
	 */
	private List<String> getEtiquetasTipoActividades() {		
		DatabaseAdapter dba = new DatabaseAdapter(_context);
		dba.open();
		List<String> etiquetas = new LinkedList<String>();		
		List<TipoActividad> actividades = dba.getTipoActividades();
		
		if (actividades != null) {
			for (TipoActividad tipo : actividades) { 
				etiquetas.add(tipo.getActividad());
			}
			
		}
		dba.close();
		return etiquetas;
	}


	private void preparaListeners() {
		preparaListenerBIniciar();
		preparaListenerBParar();
		preparaListenerBSalir();
	}
	
	private void preparaListenerBSalir() {
		tvExit = (TextView)this.findViewById(R.id.tv_pd_exit);					
		tvExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logs out only when a user is still stored; otherwise the click does nothing.
				if (getUsuarioLogeado()) {
					desloggearUsuario();
				    Toast.makeText(getApplicationContext(), getText(R.string.user_logoff),
					Toast.LENGTH_SHORT).show();					
				}
			}
		});
			
	}

	protected void desloggearUsuario() {
		DatabaseHelper db = new DatabaseHelper(getApplicationContext());
		// Clears the stored users, so getUsuarioLogeado returns false from then on; the screen
		// then hands over to the start menu.
		db.resetUsers();
		user = null;
		Intent intent = new Intent(getApplicationContext(),MenuInicioActivity.class);
		startActivity(intent);		
		finish();
	}

	private void preparaListenerBIniciar() {
		bIniciar = (TextView)this.findViewById(R.id.bIniciaDepor);
		bIniciar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if("inactivo".equals(estado)){ //si el estado es inactivo el cronometro se inicia
					rutaRealizada = new RutaRealizada();
					rutaRealizada.setId_user(user.getUid());
					rutaRealizada.setId_tipoActividad(idActividadSeleccionada);
					rutaRealizada.setFecha(ahora);
					// The route row must be inserted first: it sets lastRoute, and iniciaServicioGps(v)
					// passes that id to GPSService.
					iniciaRutaRealizada(rutaRealizada);
					iniciaServicioGps(v);
					// A base of "now" makes the chronometer start from 00:00.
					crono.setBase(SystemClock.elapsedRealtime());
					crono.start();
					estado = "activo";
					bParar.setEnabled(true);
					bIniciar.setText(getString(R.string.pausasr));	
					bIniciar.setBackgroundColor(getResources().getColor(R.color.azul_gr));						
				}
				else if("activo".equals(estado)){ //si el estado es activo se para			
					// Remembers the pause moment so a later resume can skip the paused time.
					memoCronometro=SystemClock.elapsedRealtime();
					crono.stop();
					estado = "pausado";
					paraServicioGps(v);
					
					bIniciar.setText(getString(R.string.resume));
					bParar.setEnabled(true);
					bIniciar.setBackgroundColor(getResources().getColor(R.color.verde_gr));	
			
				}
				else{ //si está pausado el cronometro continúa desde el último tiempo marcado
					// Moves the base forward by the length of the pause. For example, with base
					// 1000, paused at 5000 and resumed at 8000, the new base is 4000, so the
					// display shows 8000 - 4000 = 4000 ms, the same as at the pause.
					crono.setBase(crono.getBase()+SystemClock.elapsedRealtime()-memoCronometro);
					crono.start();
					estado = "activo";
					bParar.setEnabled(true);
					bIniciar.setText(getString(R.string.pausasr));
					bIniciar.setBackgroundColor(getResources().getColor(R.color.azul_gr));	
					// The GPS service was stopped at the pause, so it is started again for the
					// same lastRoute.
					iniciaServicioGps(v);
				}
			}
		});		
	}

	private void preparaListenerBParar() {
		bParar = (TextView)this.findViewById(R.id.bParaDepor);
		bParar.setEnabled(false);				
		bParar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				// Stopping works from both the active and the paused state; the GPS service is
				// stopped and the button returns to its start look.
				paraServicioGps(v);
				crono.stop(); // paramos el cronometro
				estado= "inactivo";
				crono.setText(currentTime);
				bIniciar.setText(getString(R.string.start));
				bParar.setEnabled(false);
				bIniciar.setBackgroundColor(getResources().getColor(R.color.verde_gr));
				EditText edTitulo = (EditText)findViewById(R.id.edTitleDeport);

				//guardar titulo de la actividad al grabar la actividad en BD.
				DatabaseAdapter databaseAdapter = new DatabaseAdapter(_context);
				databaseAdapter.open();
				// Stores the text of the title field as the route's name in its database row.
				databaseAdapter.updateRutasRealizada((int)lastRoute, edTitulo.getText().toString());
				databaseAdapter.close();
				
				if (lastRoute>0){
					SendTrackToServer enviaRuta = new SendTrackToServer(_context);
					JSONObject json = enviaRuta.createJson((int)lastRoute);
					// Clearing lastRoute before sending means the tick listener stops updating and
					// the next start inserts a new row.
					lastRoute=0;
					try{
						// The track is sent only when it has at least two positions; a missing
						// "posiciones" array raises JSONException, which is only logged.
						if (json.getJSONArray("posiciones").length() >1)
							enviaRuta.envia(json);
					} catch(JSONException e){
						Log.e("PDeportivaActivity","preparaListenerBParar-> No hay posiciones en la ruta");
					}

				}				
			}
		});		
	}	


	@Override
	public void finish(){
		super.finish();
	}
	

	/**
	 * Starts GPSService for the route in lastRoute.
	 */
	public void iniciaServicioGps(View view){
		Intent intent = new Intent(_context, GPSService.class);
		// The long id is narrowed to int, so the service receives the same value only while ids
		// stay within int range.
		intent.putExtra("id_ruta_realizada", (int)lastRoute);
		startService(intent);
	}
	
	/**
	 * Stops GPSService.
	 */
	public void paraServicioGps(View view){		
		stopService(new Intent(_context, GPSService.class));
	}

	@Override
	protected void onStart (){
		super.onStart();

		SharedPreferences settings = getSharedPreferences(PREFS_LAST_ROUTE, Context.MODE_PRIVATE);
		long prefLastRoute = settings.getLong("lastRoute", 0);
		long prefMemoCronometro = settings.getLong("memoCronometro", 0);
		String prefEstado = settings.getString("estado", "inactivo");

		// Restores only when this instance holds no route and one was saved, for example after the
		// activity was recreated while a route was in progress.
		if (lastRoute == 0 && prefLastRoute!=0){ // si la aplicación se ha abierto, tiene guardado última ruta
			estado = prefEstado;
			memoCronometro = prefMemoCronometro;
			lastRoute = prefLastRoute;	
			
			if(estado.compareTo("activo")==0){
				iniciaServicioGps(bIniciar);
				// The stored value is the old chronometer base, so the display keeps counting from
				// the original start, including the time the screen was away.
				crono.setBase(memoCronometro);
				crono.start();
				bParar.setEnabled(true);
				bIniciar.setText(getString(R.string.pausasr));	
				bIniciar.setBackgroundColor(getResources().getColor(R.color.azul_gr));		
			}
			if(estado.compareTo("inactivo")==0){
				bParar.setEnabled(false);
				bIniciar.setText(getString(R.string.start));
				bIniciar.setBackgroundColor(getResources().getColor(R.color.verde_gr));	
			}
			// A paused route is not restarted; the button offers resume, and memoCronometro again
			// holds the pause moment.
			if(estado.compareTo("pausado")==0){
				bParar.setEnabled(true);
				bIniciar.setText(getString(R.string.resume));
				bIniciar.setBackgroundColor(getResources().getColor(R.color.verde_gr));	
			}
		}
	}

	@Override
	protected void onStop (){
		super.onStop();

		// almaceno en SP el valor lastRoute
		SharedPreferences settings = getSharedPreferences(PREFS_LAST_ROUTE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("lastRoute", lastRoute);
		editor.putString("estado", estado);
		if ("activo".equals(estado)){
			// While active, the stored value is the chronometer base onStart restores; otherwise it is
			// the pause moment kept in memoCronometro.
			editor.putLong("memoCronometro", crono.getBase());
		}
		else
			editor.putLong("memoCronometro", memoCronometro);
		editor.commit();

		// While a route exists the GPS service is left running after the screen stops, so
		// recording continues in the background.
		if (lastRoute==0){ // Si no tengo ninguna última ruta paro el servicio
			paraServicioGps(bIniciar);
		}
	}

	private void iniciaRutaRealizada(RutaRealizada rutaRealizada){
		DatabaseAdapter databaseAdapter = new DatabaseAdapter(_context);
		databaseAdapter.open();
		// The returned row id becomes lastRoute, which the service, the tick listener and the stop
		// button all use.
		lastRoute = databaseAdapter.insertRutasRealizadas(rutaRealizada);
		databaseAdapter.close();
	}

	private void setupActionBar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pdeportiva, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean resultado = true;
		Intent intent; 
		switch (item.getItemId()) {
				case android.R.id.home: {
					intent = new Intent(this, MenuInicioActivity.class);
							// Reads user.getUid() before navigating, so it expects a logged-in
							// user.
							intent.putExtra("uid", user.getUid());
							startActivity(intent);
							// Cancels only the last loader task started by aniadirKmlAlMapa; any
							// exception from the cancel is ignored.
							try{
								if (cargaRutaMapa!=null)
									cargaRutaMapa.cancel(true);
							}catch(Exception e){}
							// While the GPS service runs, this activity is not finished, so it
							// stays in the back stack with its recording state.
							if (!isServiceRunning())
								finish();
							break;
				}
				case R.id.action_historical:{
					intent = new Intent(this,PDListPastRoutesActivity.class);
					intent.putExtra("uid", user.getUid());
					startActivity(intent);
					if (!isServiceRunning())
						finish();
					break;
				}
				case R.id.PDIs: {
					// Toggles route POIs on and off; mostrandoPDI starts true because onCreate has
					// already shown them.
					if(mostrandoPDI)
						ocultarPOIsRutaAlMapa();
					else
						aniadirPOIsRutaAlMapa();
					mostrandoPDI=!mostrandoPDI;
					break;
				}
				default:{
					resultado = super.onOptionsItemSelected(item);
					break;
				}
			}
		return resultado;
	}
	
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MenuInicioActivity.class);
		intent.putExtra("uid", user.getUid());
		startActivity(intent);
		try	{
			if (cargaRutaMapa!=null)
				cargaRutaMapa.cancel(true);
		}catch(Exception e){
			// Logged only if cancelling throws; the status tells which phase the last loader task
			// was in.
			Log.e("PDeportivaActivity","Fallo al cancelar la carga asincrona de la etapa  con estado "+cargaRutaMapa.getStatus());
		}
		if (!isServiceRunning())
			finish();
	}
	
	/**
	 * Scans all running services, since the limit is Integer.MAX_VALUE, and matches each class
	 * name against Params.GPS_SERVICE.
	 */
	boolean isServiceRunning() {
	    for (ActivityManager.RunningServiceInfo service : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE))
	        if (Params.GPS_SERVICE.equals(service.service.getClassName())) {
	            return true;
	        }
	    return false;
	}
		
	private void cargarPOIs() {
		DatabaseAdapter databaseAdapter = new DatabaseAdapter(this);
		databaseAdapter.open();
		// Replaces the whole list, so POIs already shown on the map are no longer reachable
		// through pois.
		pois = databaseAdapter.recuperaListadoPOIs();
	    databaseAdapter.close();
	    	    
	}
	
	public void aniadirPOIsRutaAlMapa() {
		for (int i= 0; i < pois.size(); i++){
			// Only route-type POIs are shown or hidden; other types are left as they are. Without a
			// map (getMap gave null) there is nothing to show them on.
			if (mMap != null && pois.get(i) != null && pois.get(i).getTipo().compareTo(Params.TIPO_POI_RUTA) == 0)
			pois.get(i).muestraPOI(mMap);
		}
	}

	public void ocultarPOIsRutaAlMapa() {
		for (int i= 0; i < pois.size(); i++){
			// Hiding needs no map check, because ocultaPOI is called only on POIs that muestraPOI
			// may have placed.
			if (pois.get(i) != null && pois.get(i).getTipo().compareTo(Params.TIPO_POI_RUTA) == 0)
				pois.get(i).ocultaPOI();
		}
	}
	

	/**
	 * Starts one background loader per raw track resource: variants vt1 to vt6, branches dv1 to
	 * dv11 and stages tr1 to tr21, which makes 38 tasks in all. Each task finds its resource by
	 * name.
	 */
	private void aniadirKmlAlMapa() {
		//++++++++ VARIANTES -------------------------------------------------
		for(int i = 1;	i < 7;	i++)	{
			cargaRutaMapa = new CargaRutaMapa();
			cargaRutaMapa.execute("vt" +i); 
		}
//		++++++++ DERIVACIONES -------------------------------------------------
		for(int i = 1;	i < 12;	i++)	{
			cargaRutaMapa = new CargaRutaMapa();
			cargaRutaMapa.execute("dv" +i); 
		}	
//		++++++++ ETAPAS -------------------------------------------------
		for(int i = 1;	i < 22;	i++)	{
			cargaRutaMapa = new CargaRutaMapa();
			cargaRutaMapa.execute("tr" +i); 
		}
	}

	/**
	 * Each task owns one PolylineOptions, red by default. The resource name prefix switches it to
	 * green for "dv" or yellow for "vt". The KML parser fills in the points on the background
	 * thread, and the line is drawn in onPostExecute.
	 */
	private class CargaRutaMapa extends AsyncTask<String,Float,Integer>{
		private PolylineOptions rutaHilo = 
			new PolylineOptions()
				.geodesic(true)
				.color(getResources().getColor(R.color.rojo_ruta));

		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params){
			try {
			// getIdentifier gives 0 for an unknown name, so openRawResource throws; the catch logs
			// the name, and onPostExecute then adds a line that has no points.
			InputStream fraw = getResources().openRawResource(getResources().getIdentifier(params[0] , "raw", getPackageName()));
				// Si es derivación color verde
				if (params[0].contains("dv")){
					rutaHilo.color(getResources().getColor(R.color.verde_derivacion));
				}
				// Si es variante color amarillo
				if (params[0].contains("vt")){
					rutaHilo.color(getResources().getColor(R.color.amarillo_variante));
				}
				KMLParser.leerKML(fraw, rutaHilo, cargaRutaMapa);	
			} catch (Exception e) {
				Log.e("MapActivity", "No encontrado el fichero de track " + params[0]);				
				e.printStackTrace();
			}
			// The result is always null and onPostExecute does not use it.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result){
			super.onPostExecute(result);		
			// Runs on the UI thread, where adding to the map is allowed, when there is a map.
			if (mMap != null)
				mMap.addPolyline(rutaHilo);
		}
	}
}
