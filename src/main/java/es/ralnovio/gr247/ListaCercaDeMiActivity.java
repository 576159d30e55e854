package es.ralnovio.gr247;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.POI;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.activityutils.AssetsExtracter;
import es.ralnovio.gr247.utils.adapters.AdaptadorListaCercaDeMi;
import es.ralnovio.gr247.utils.adapters.AdaptadorMenuLateral;
import es.ralnovio.gr247.utils.gps.GPSService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Lists nearby POIs sorted by distance from the current position and filtered by the categories
 * enabled in the side drawer. Tapping a row opens directions to that POI.
 */
public class ListaCercaDeMiActivity extends Activity {
	
	private ArrayList<POI> pois;
	//POIs mostrados en la lista, en el mismo orden que ListadoSitios.
	private ArrayList<POI> poisMostrados = new ArrayList<POI>();
	private LocationManager locationManager;
	private LocationListener locationListenerNetwork;
	private LocationListener locationListenerGPS;
	private Location locActual;
	private ProgressDialog pDialog;
	private ArrayList<HashMap<String, String>> ListadoSitios;
    //Variables adapter de la lista de POIS.
    private ListView list;
    private AdaptadorListaCercaDeMi adapter;
    //Variables para la barra de menu lateral.
	private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    boolean mostrandoRefugios = true;
    boolean mostrandoHoteles = true;
    boolean mostrandoPensiones = true;
    boolean mostrandoVillas = true;
    boolean mostrandoCasas = true;
    boolean mostrandoAlbergues = true;
    boolean mostrandoApartamentos = true;
	boolean mostrandoHostales = true;
	boolean mostrandoCampings = true;
    boolean mostrandoRestaurantes = true;
    boolean mostrandoPDIsRuta = false;
    /**
     * Each slot mirrors one drawer option in the order used by selectItem: hotels, houses,
     * hostels, refuges, apartments, campings, hostales, restaurants, route POIs. The last slot
     * starts at 0 to match mostrandoPDIsRuta being false.
     */
    private int[] menu_lateral_status = new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 0};
    //Variables para la RA.
	private AssetsExtracter mTaskRealidadAumentada;
	
	/**
	 * pois starts empty so it is never null. onCreate replaces it with the database listing.
	 */
	public ListaCercaDeMiActivity() {
		pois = new ArrayList<POI>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista_cerca_de_mi);
		//Muestra en la Action Bar la posibilidad de volver al menu principal.
		setupActionBar();
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		/* Inicializamos los listener de GPS y Red */
		inicializaListenersGPSNetWork();
		// Only the GPS provider's last fix is used here. Without one, a new Location starts at
		// latitude 0 and longitude 0, and distances are measured from there until a real fix
		// arrives.
		locActual = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);		
		if (locActual ==  null) {
			locActual = new Location("Manual");		
		}
		// The dialog stays up until a fix arrives through actualizaPosiciones or a provider
		// reports it is available. The user can also cancel it.
		pDialog = new ProgressDialog(this);
	    pDialog.setMessage("Iniciando ...");
	    pDialog.setIndeterminate(false);
	    pDialog.setCancelable(true);
	    pDialog.show();

		DatabaseAdapter db = new DatabaseAdapter(this);
		// The database is opened only long enough to read the POI listing, then closed.
		db.open();		
	    pois = db.recuperaListadoPOIs();
	    db.close();
	    
	    // Sorting before the list is built puts the rows nearest first.
	    reordenarPOIs(locActual);
	    actualizaListado();
	    
	    //Rellenamos la lista de POIS cercanos
	    list = (ListView) findViewById(R.id.list);
        adapter = new AdaptadorListaCercaDeMi(ListaCercaDeMiActivity.this, ListadoSitios);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            	Intent i = new Intent(getApplicationContext(), HowToGoActivity.class);
            	
				Bundle bundle = new Bundle();
				bundle.putDouble("lat_ini", locActual.getLatitude());
				bundle.putDouble("loc_ini", locActual.getLongitude());
				// position indexes poisMostrados, which holds only the filtered POIs in row order,
				// not pois.
				bundle.putDouble("lat_fin", poisMostrados.get(position).getPosicion().latitude);
				bundle.putDouble("loc_fin", poisMostrados.get(position).getPosicion().longitude);
				bundle.putString("destino", poisMostrados.get(position).getNombre());
				i.putExtras(bundle);
            	startActivity(i);
            }
        });
        
        //Recuperamos la transición de entrada.
        Intent intent = getIntent();
        if(intent != null) {
	    	// A missing extra gives -1 and falls through to the default animation, as any value
	    	// other than 2 does.
	    	int parentActivity = intent.getIntExtra("parent", -1);
	    	//Animación de entrada.
	        switch(parentActivity){
	        case 2:
	        	overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	        	break;
	        default:
	        	overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	        	break;
	        }
        }
        
        /* Establecemos el menu de despliegue lateral. */
        preparaMenuLateral();
	}
	
	/** Set up the {@link android.app.ActionBar}.
	 */
	private void setupActionBar() {
		// Show the Up button in the action bar.
	    getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.muestra_barra_lateral:
            // The same action bar item opens and closes the drawer depending on its current state.
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
            return true;
        case android.R.id.home:
        	// Up navigation starts the main menu and finishes this screen, the same as the back
        	// button.
        	Intent upIntent = new Intent(this, MenuInicioActivity.class);
            startActivity(upIntent);
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lista_cerca, menu);
        // Mostramos la opción de despliegue del menú lateral.
        menu.findItem(R.id.muestra_barra_lateral).setVisible(true);
        return true;
    }


	/**
	 * Opción seleccionada en el menú.
	 */
    private void selectItem(int position) {
        // update selected item, toggle its filter and refresh both lists
        mDrawerList.setItemChecked(position, true);
        switch (position) {
        case 0:
        		// The status slot is set from the flag's value before the toggle, so after the
        		// next line the slot is 1 exactly when the flag is true.
        		menu_lateral_status[position] = mostrandoHoteles ? 0 : 1;
        		mostrandoHoteles = !mostrandoHoteles;
        		break;
		case 1:
				menu_lateral_status[position] = mostrandoCasas ? 0 : 1;
				mostrandoCasas = !mostrandoCasas;
				break;
		case 2:
				menu_lateral_status[position] = mostrandoAlbergues ? 0 : 1;
				mostrandoAlbergues = !mostrandoAlbergues;
				break;
		case 3:
				menu_lateral_status[position] = mostrandoRefugios ? 0 : 1;
				mostrandoRefugios = !mostrandoRefugios;
				break;
		case 4:
				menu_lateral_status[position] = mostrandoApartamentos ? 0 : 1;
				mostrandoApartamentos = !mostrandoApartamentos;
				break;
		case 5:
				menu_lateral_status[position] = mostrandoCampings ? 0 : 1;
				mostrandoCampings = !mostrandoCampings;
				break;	
		case 6:
				menu_lateral_status[position] = mostrandoHostales ? 0 : 1;
				mostrandoHostales = !mostrandoHostales;
				break;
		case 7:
				menu_lateral_status[position] = mostrandoRestaurantes ? 0 : 1;
				mostrandoRestaurantes = !mostrandoRestaurantes;
				break;
			case 8:
					menu_lateral_status[position] = mostrandoPDIsRuta ? 0 : 1;
					mostrandoPDIsRuta = !mostrandoPDIsRuta;
					break;
        default:
            break;
        }
        ArrayList<HashMap<String, Integer>> listadoMenuInfo = new ArrayList<HashMap<String, Integer>>();
		// The loop bound comes from menu_lateral_status, so Params.menu_lateral_texto and
		// Params.menu_lateral_ico need at least as many entries.
		for (int j=0; j < menu_lateral_status.length; j++){
			HashMap<String, Integer> temp = new HashMap<String, Integer>();
			temp.put("text", Params.menu_lateral_texto[j]);
			temp.put("icon", Params.menu_lateral_ico[j]);
			temp.put("status", menu_lateral_status[j]);
			listadoMenuInfo.add(temp);
		}
		mDrawerList.setAdapter(new AdaptadorMenuLateral(ListaCercaDeMiActivity.this, listadoMenuInfo));
		// Changing a filter rebuilds both lists with fresh adapters. The POI order is not changed,
		// since the position has not moved.
		actualizaListado();

	    //Rellenamos la lista de POIS cercanos
	    list = (ListView) findViewById(R.id.list);
        adapter = new AdaptadorListaCercaDeMi(ListaCercaDeMiActivity.this, ListadoSitios);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    
	/**
	 * Prepara menú de despliegue lateral.
	 */
	private void preparaMenuLateral() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        
        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // populate the items in the custom ListView
		ArrayList<HashMap<String, Integer>> listadoMenuInfo = new ArrayList<HashMap<String,Integer>>();
		for (int j=0; j < menu_lateral_status.length; j++){
			HashMap<String, Integer> temp = new HashMap<String, Integer>();
			temp.put("text", Params.menu_lateral_texto[j]);
			temp.put("icon", Params.menu_lateral_ico[j]);
			temp.put("status", menu_lateral_status[j]);
			listadoMenuInfo.add(temp);
		}
		mDrawerList.setAdapter(new AdaptadorMenuLateral(ListaCercaDeMiActivity.this, listadoMenuInfo));
		// set up the drawer's list view with items and click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
                ) {
            public void onDrawerClosed(View view) {
                // The action bar menu is rebuilt whenever the drawer opens or closes.
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
	}
	
	/**
	 * Verifica el estado de la opción del menú lateral.
	 * @param tipoLugar - Tipo de localización seleccionada.
	 */
	public boolean isDisplayed(String tipoLugar) {
		// This returns true only when the type equals an enabled category's constant, so unknown
		// types are never shown. tipoLugar must not be null, because equals is called on it.
		return (mostrandoHoteles && tipoLugar.equals(Params.TIPO_HOTEL)) ||
				  (mostrandoCasas && tipoLugar.equals(Params.TIPO_CASA)) ||
				  (mostrandoAlbergues && tipoLugar.equals(Params.TIPO_ALBERGUE)) ||
				  (mostrandoRefugios && tipoLugar.equals(Params.TIPO_REFUGIO)) ||
				  (mostrandoApartamentos && tipoLugar.equals(Params.TIPO_APARTAMENTO)) ||
				  (mostrandoCampings && tipoLugar.equals(Params.TIPO_CAMPING)) ||
				  (mostrandoHostales && tipoLugar.equals(Params.TIPO_HOSTAL)) ||
				  (mostrandoRestaurantes && tipoLugar.equals(Params.TIPO_RESTAURANTE)) ||
				  (mostrandoPDIsRuta && tipoLugar.equals(Params.TIPO_POI_RUTA));
	}

    /**
     * Clase privada para detectar la apertura de una de las opciones del menú lateral.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    
    
    /**
     * Inicializamos listeners sobre localización por GPS y por Red.
     */
    private void inicializaListenersGPSNetWork() {
    	incializalistenerGPS();
		inicalizalistenerNetwork();
	}
    
    
/**
 * Inicializamos el listener para el proveedor GPS.
 */
	private void incializalistenerGPS() {
	    locationListenerGPS = new LocationListener() {
	        public void onLocationChanged(Location location) {
	        	actualizaPosiciones(location);
	        }
	
	        public void onProviderDisabled(String provider){
	            // A provider being switched off brings the dialog back. It is dismissed when the
	            // provider is enabled again.
	            pDialog.setMessage("Desactivando ...");
	    	    pDialog.setIndeterminate(false);
	    	    pDialog.setCancelable(true);
	    	    pDialog.show();
	        }
	        
	        public void onProviderEnabled(String provider){
	            pDialog.dismiss();
	        }
	        
	        public void onStatusChanged(String provider, int status, Bundle extras){
	            switch (status){
	            case LocationProvider.AVAILABLE:
	                // The GPS listener dismisses, hides and cancels the dialog once the provider
	                // reports AVAILABLE.
	                pDialog.dismiss();
	                pDialog.hide();
	                pDialog.cancel();
	                break;
	            default:
	                break;
	            }
	        }
	    };
	}
	
	
	
	/**
	 * Inicializamos el listener para el proveedor de RED.
	 */
	private void inicalizalistenerNetwork() {
	     locationListenerNetwork = new LocationListener() {
	        public void onLocationChanged(Location location) {
	        	actualizaPosiciones(location);
	        }
	
	        public void onProviderDisabled(String provider){
	            pDialog.setMessage("Deshabilindo red...");
	    	    pDialog.setIndeterminate(false);
	    	    pDialog.setCancelable(true);
	    	    pDialog.show();
	        }
	
	        public void onProviderEnabled(String provider){
	            pDialog.dismiss();
	        }
	
	        public void onStatusChanged(String provider, int status, Bundle extras){
	            switch (status){
	            case LocationProvider.TEMPORARILY_UNAVAILABLE:
	                pDialog.setMessage("No disponible temporalmente ...");
	        	    pDialog.setIndeterminate(false);
	        	    // While the network provider is temporarily unavailable, the dialog cannot be
	        	    // dismissed by the user. It stays up until AVAILABLE arrives.
	        	    pDialog.setCancelable(false);
	        	    pDialog.show();
	                break;
	            case LocationProvider.AVAILABLE:
	                pDialog.dismiss();
	                break;
	            default:
	                break;
	            }
	        }
	     };
	}
	
	
    /**
     * Reordena la lista de POIs según la posición obtenida por GPS del usuario.
     */
    public void reordenarPOIs( final Location loc) {
        // The sort reorders pois in place. actualizaListado relies on that order.
        Collections.sort(pois, new Comparator<POI>() {
	    	public int compare(POI poi1, POI poi2) {
	    		// loc is captured as final, so every comparison in one sort uses the same
	    		// reference point.
	    		LatLng destLocLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
	    		// Float.compare keeps the order consistent even when distances differ by less
	    		// than one unit, such as 1500.7 and 1500.2.
	    		return Float.compare(poi1.distancia(destLocLatLng), poi2.distancia(destLocLatLng));
	    	}
	    });    	
    }
    
    
    /**
     * Transformamos la información de los POIS a una estructura que funciona como adaptador de la lista.
     */
    public void actualizaListado() {
    	ListadoSitios = new ArrayList<HashMap<String, String>>();
    	poisMostrados = new ArrayList<POI>();
    	
    	for (int i=0; i<pois.size(); i++) {
    		HashMap<String, String> poi = new HashMap<String, String>();
    		POI poiActual = pois.get(i);
    		LatLng destLocLatLng = new LatLng(locActual.getLatitude(), locActual.getLongitude());
    		// Only POIs of an enabled type whose truncated distance is at most 20000 are listed. A
    		// distance of 20000.9 truncates to 20000 and still passes.
    		if (isDisplayed(poiActual.getTipo()) && ((int) poiActual.distancia(destLocLatLng)) <= Params.RADIO_POIS_CERCA) {
	    		poi.put("nombre", poiActual.getNombre());
	    		poi.put("direccion", poiActual.getDireccion());
	    		// The distance is truncated to whole units before the "m." suffix is added.
	    		poi.put("distancia", String.valueOf((int) poiActual.distancia(destLocLatLng)) + "m.");
	    		poi.put("TIPO_POI", poiActual.getTipo());
	    		Location locPOI = new Location("Manual");
	    		locPOI.setLatitude(poiActual.getPosicion().latitude);
	    		locPOI.setLongitude(poiActual.getPosicion().longitude);
	    		// bearingTo gives degrees east of true north, in the range -180 to 180. It is
	    		// stored as text for the row adapter.
	    		poi.put("BEARING_TO", String.valueOf(locActual.bearingTo(locPOI)));
	    		ListadoSitios.add(poi);
	    		// poisMostrados must grow in step with ListadoSitios, one entry for each row, so
	    		// that a list position picks the matching POI in the click handler.
	    		poisMostrados.add(poiActual);
    		}
    	}
    }
    

	/**
	 * Actualiza la información de localización y reordena la lista de POIs y pinta de nuevo la información.
	 * @param location - {@link android.location Location}
	 */
	public void actualizaPosiciones(Location location) {
		// Null fixes are ignored and the current position and list are kept.
		if (location != null) {
		    try {
		    	// The new position must be stored before reordering, because actualizaListado
		    	// reads locActual for distances and bearings.
		    	locActual = location;
		    	pDialog.dismiss();
		    	reordenarPOIs(locActual);
			    actualizaListado();
			    
			  //Rellenamos la lista de POIS cercanos
			    list = (ListView) findViewById(R.id.list);
		        adapter = new AdaptadorListaCercaDeMi(ListaCercaDeMiActivity.this, ListadoSitios);
		        list.setAdapter(adapter);
		        adapter.notifyDataSetChanged();
		    }
		    catch(Exception e){}
		}
	}

	/**
	 * onResume Activity Life Cycle Event
	 */
	@Override
    public void onResume() {
        super.onResume();
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        	locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 30000L, 100.0F, locationListenerGPS );
        if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        	locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 30000L, 100.0F, locationListenerNetwork );
    }
    
    //Paramos los listeners al pasar a pausa la Actividad y los inicializamos al volver a estado online.
    @Override
    public void onPause() {
    	// Both listeners are removed on pause and registered again in onResume, so no fixes arrive
    	// while the screen is not in the foreground.
    	if(locationManager != null) {
    		locationManager.removeUpdates(locationListenerGPS);
    		locationManager.removeUpdates(locationListenerNetwork);
    	}
    	super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are removed again here in case the activity is destroyed without passing
        // through onPause.
        locationManager.removeUpdates(locationListenerGPS);
        locationManager.removeUpdates(locationListenerNetwork);
    }
    
    /**
     * <b>public void</b> onBackPressed()
     * Vuelve al menu principal.
     */    
    @Override
    public void onBackPressed() {
    	// Back does not return to the previous activity. It always opens the main menu and closes
    	// this screen.
    	Intent intent = new Intent(this, MenuInicioActivity.class);
    	startActivity(intent);
    	finish();
    }
    
	/**
	 * Extrae los pois cercanos a una posición del móvil.
	 * @param view
	 */
	public void mostrarCercaDeMi(View view) {
		Intent intent = new Intent(this, GPSProviderActivity.class);
		intent.putExtra("parent", 1);
		intent.putExtra("destination", 2);
		startActivity(intent);
		finish();
	}
	/**
	 * Abre el mapa general de la ruta.
	 * @param view
	 */
	public void mostrarMapa(View view) {
		Intent intent = new Intent(this, MapaActivity.class);
		intent.putExtra("titulo", "BOSQUES DEL SUR");
		intent.putExtra("subtitulo", "Sendero de Cazorla, Segura y las Villas");
		intent.putExtra("ruta", "mapa_general");
		intent.putExtra("parent", 2);
		startActivity(intent);
		finish();
	}
	/**
	 * Inicia la ruta en su versión local.
	 * @param view
	 */
	public void mostrarIniciarRuta(View view) {			
		// The login screen is started only when GPSService is not already running. This screen
		// finishes in either case.
		if (!GPSService.isServiceRunning((ActivityManager) getSystemService(ACTIVITY_SERVICE))) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("parent", 2);
			startActivity(intent);
		}
		finish();
	}
	/**
	 * Muestra las noticias sobre la ruta.
	 * @param view
	 */
	public void mostrarNoticias(View view) {
		//Mostramos las noticias
	      Intent i = new Intent(getApplicationContext(), ListNewsActivity.class);
	      i.putExtra("rss_page", Params.KEY_NEWS_PAGE);
	      i.putExtra("data_type", R.string.selectedOption);
			i.putExtra("parent", 2);
	      startActivity(i);
  	  	  finish();
	}
	/**
	 * Inicializa la vista en RA.
	 * @param view
	 */
	public void mostrarRealidadAumentada(View view) {
		mTaskRealidadAumentada = new AssetsExtracter(ListaCercaDeMiActivity.this);
		mTaskRealidadAumentada.execute(0);
	}

}
