/*
 * Shows a map screen that combines an offline tile overlay from the app assets, KML tracks loaded
 * in the background, and database POIs that the user turns on or off by category from a side
 * drawer. onCreate loads the POI list and, when the intent carries a route id, moves the first
 * camera position to that route's start. It then sets up the map, starts the track loads and
 * builds the drawer. Drawer clicks go through selectItem, which calls aniadirPOIsAlMapa or
 * quitarPOIsAlMapa; those set the category's mostrando flag, and selectItem stores the result in
 * menu_lateral_status before rebuilding the drawer. Background tasks append track points and their
 * resource names to two parallel lists, which dameNombreRuta searches under the activity's lock
 * when the map is tapped.
 */
package es.ralnovio.gr247;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.POI;
import es.ralnovio.gr247.basedatos.model.Ruta;
import es.ralnovio.gr247.map.OfflineTileProvider;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.adapters.AdaptadorMenuLateral;
import es.ralnovio.gr247.utils.kml.KMLParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapaActivity extends ActionBarActivity {

	public static final int KEY_TP_COMO_LLEGAR = 1;
	public static final int KEY_TP_DONDE_ESTOY = 2;
	public static final int KEY_TP_SENDERO = 3;
	public static final int KEY_TP_CERCA_DE_MI = 4;
	public static final String KEY_ACTIVIDAD = "actividad";
	/**
	 * Same key as the literal "id" that onCreate reads to pick a route.
	 */
	public static final String KEY_ID_RUTA = "id";
	/**
	 * Stays null unless the intent carries an "id" extra other than -1.
	 */
	Ruta ruta = null;
	
	String titulo = "Mapa";
	String subtitulo = "Detalles del mapa";

	boolean queHayCerca = false;

    /**
     * Replaced as a whole by cargarPOIs in onCreate. Each POI keeps its own marker, which the info
     * window listener uses to find the POI that was tapped.
     */
    private ArrayList<POI> pois = new ArrayList<POI>();
    private ShareActionProvider shareActionProvider;
	private GoogleMap mMap;
	private UiSettings mUiSettings;
	/**
	 * Default camera target. It is also the fixed reference for the distance shown in the POI
	 * detail panel, even when a route was chosen.
	 */
	private LatLng posGR247 = new LatLng(38.043765, -2.788010);
	/**
	 * onCreate replaces this with the route's start at zoom 13 when a route id is given. That has
	 * to happen before setUpOptions moves the camera to it.
	 */
	private CameraPosition rutaGR247 = new CameraPosition.Builder().target(posGR247).zoom(9.5f).bearing(0).tilt(25).build();

	/**
	 * Integer part of the last zoom level the camera listener acted on. Starting at 0 means the
	 * first camera move to a zoom of 1 or more is always evaluated: moving to 9.5 gives (int) 9,
	 * which differs from 0.
	 */
	private int zoom=0;
	
	/**
	 * Each flag is set to true by aniadirPOIsAlMapa and to false by quitarPOIsAlMapa for its own
	 * type. selectItem reads them to decide whether a tap shows or hides that category.
	 */
	boolean mostrandoRefugios=false;
	boolean mostrandoHoteles=false;
	boolean mostrandoPensiones=false;
	boolean mostrandoVillas=false;
	boolean mostrandoCasas=false;
	boolean mostrandoAlbergues=false;
	boolean mostrandoApartamentos=false;
	boolean mostrandoHostales=false;
	boolean mostrandoCampings=false;
	boolean mostrandoRestaurantes=false;
	/**
	 * Starts true because onCreate shows the route POIs as soon as a map exists.
	 */
	boolean mostrandoPDIsRuta=true;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    // Solo los puntos de interes de la ruta se muestran al inicio
    private int[] menu_lateral_status = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 1};

    /**
     * Plain text handed to the share action by getDefaultIntent.
     */
    private String pagina="http://www.rutas-senderismo.example/index.php?option=com_wrapper&Itemid=283";

	/**
	 * One entry per track point, appended by every finished CargaRutaMapa task and never cleared.
	 */
	private List<LatLng> puntos = new ArrayList<LatLng>();
	/**
	 * Resource name of the track each point in puntos came from, such as "tr5" or "dv2".
	 */
	private List<String> nombresEtapas = new ArrayList<String>();
	/**
	 * Null until aniadirKmlAlMapa runs, which is why the back and home handlers check it before
	 * cancelling.
	 */
	CargaRutaMapa cargaRutaMapa;

    /**
     * Defaults to -1 when the intent has no "id" extra, meaning no route was chosen.
     */
    int idRuta;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mapa);
		// Must run before any aniadirPOIsAlMapa call, since showing and hiding only walk this
		// list.
		cargarPOIs();

        idRuta=getIntent().getIntExtra("id", -1);
        if (idRuta!=-1){
            ruta = new Ruta();
            // Reads the route from the database so that its start point, getGeoIni, can be used as
            // the initial camera target.
            ruta.recuperarRutaBD(idRuta, getApplicationContext());
            rutaGR247 = new CameraPosition.Builder().target(ruta.getGeoIni()).zoom(13.0f).bearing(0).tilt(25).build();
        }

		setupActionBar();

		setUpMapIfNeeded();
		// Route POIs start visible, matching mostrandoPDIsRuta = true and status 1 at drawer index
		// 8. Without a map (getMap gave null) there is nothing to show them on.
		if (mMap != null)
			aniadirPOIsAlMapa(Params.TIPO_POI_RUTA);

        aniadirKmlAlMapa();
        // The drawer is built from menu_lateral_status, so only the route POI entry at index 8
        // starts marked as on.
        preparaMenuLateral();
        // The email and phone views sit in the POI detail panel. Their handlers read the text at
        // click time, so they act on whichever POI was filled in last.
        TextView tvEmail=(TextView)findViewById(R.id.email);
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mandarEmail(v);
            }
        });
        TextView tvTelefono=(TextView)findViewById(R.id.tlfn);
        tvTelefono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llamarTelefono(v);
            }
        });

        Intent intent=getIntent();
        if (intent!=null){
            // A missing extra gives -1 and falls to the default branch. Only a parent of 2 slides
            // in from the left, and every other value slides in from the right.
            int parent=intent.getIntExtra("parent", -1);
            switch (parent){
                case 2:
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                default:
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    break;

            }
        }
	}

	private void setupActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

    /**
     * Builds one drawer row per menu entry from the Params text and icon arrays plus the matching
     * status. Because menu_lateral_status has 9 entries, Params.num_elem_menu_lateral must not
     * exceed 9.
     */
    private void preparaMenuLateral(){
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        ArrayList<HashMap<String, Integer>> listadoMenuInfo=new ArrayList<HashMap<String, Integer>>();
        for (int j=0; j<Params.num_elem_menu_lateral;j++){
            HashMap<String, Integer> info=new HashMap<String, Integer>();
            info.put("text", Params.menu_lateral_texto[j]);
            info.put("icon",  Params.menu_lateral_ico[j]);
            info.put("status", menu_lateral_status[j]);
            listadoMenuInfo.add(info);
        }
        mDrawerList.setAdapter(new AdaptadorMenuLateral(this, listadoMenuInfo));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        // Invalidating the options menu when the drawer opens or closes makes onCreateOptionsMenu
        // run again.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);

    }
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mapa, menu);

        // The share item's provider receives a fresh intent carrying pagina each time the menu is
        // created.
        MenuItem item = menu.findItem(R.id.action_share);

        // Fetch and store ShareActionProvider
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        shareActionProvider.setShareIntent(getDefaultIntent());

        return true;
    }

    private Intent getDefaultIntent() {
        return ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText(pagina)
                .getIntent();
    }

    /** Muestra u oculta en el mapa la categoria de POIs pulsada en el menu lateral */
    private void selectItem(int position) {
        // The item is marked checked even when there is no map. In that case nothing is toggled
        // and the drawer keeps its old icons.
        mDrawerList.setItemChecked(position, true);

        if (mMap!=null) {
            // Positions map to types as follows: 0 hotel, 1 casa, 2 albergue, 3 refugio, 4
            // apartamento, 5 camping, 6 hostal, 7 restaurante, 8 route POIs. The drawer rows must
            // come in this order. Example: tapping 0 while mostrandoHoteles is false shows the
            // hotels and sets status[0] to 1, and a second tap hides them and sets it back to 0.
            switch (position){
                case 0:
                    if (mostrandoHoteles){
                        quitarPOIsAlMapa(Params.TIPO_HOTEL);
                        menu_lateral_status[position]=0;
                    }else{
                        aniadirPOIsAlMapa(Params.TIPO_HOTEL);
                        menu_lateral_status[position]=1;
                    }
                    break;
                case 1:
                    if (mostrandoCasas){
                        quitarPOIsAlMapa(Params.TIPO_CASA);
                        menu_lateral_status[position]=0;
                    }else{
                        aniadirPOIsAlMapa(Params.TIPO_CASA);
                        menu_lateral_status[position]=1;
                    }
                    break;
                case 2:
                    if (mostrandoAlbergues){
                        quitarPOIsAlMapa(Params.TIPO_ALBERGUE);
                        menu_lateral_status[position]=0;
                    }else{
                        aniadirPOIsAlMapa(Params.TIPO_ALBERGUE);
                        menu_lateral_status[position]=1;
                    }
                    break;
                case 3:
                    if (mostrandoRefugios){
                        quitarPOIsAlMapa(Params.TIPO_REFUGIO);
                        menu_lateral_status[position]=0;
                    }else{
                        aniadirPOIsAlMapa(Params.TIPO_REFUGIO);
                        menu_lateral_status[position]=1;
                    }
                    break;
                case 4:
                    if (mostrandoApartamentos){
                        quitarPOIsAlMapa(Params.TIPO_APARTAMENTO);
                        menu_lateral_status[position]=0;
                    }else{
                        aniadirPOIsAlMapa(Params.TIPO_APARTAMENTO);
                        menu_lateral_status[position]=1;
                    }
                    break;
                case 5:
                    if (mostrandoCampings){
                        quitarPOIsAlMapa(Params.TIPO_CAMPING);
                        menu_lateral_status[position]=0;
                    }else{
                        aniadirPOIsAlMapa(Params.TIPO_CAMPING);
                        menu_lateral_status[position]=1;
                    }
                    break;
                case 6:
                    if (mostrandoHostales){
                        quitarPOIsAlMapa(Params.TIPO_HOSTAL);
                        menu_lateral_status[position]=0;
                    }else{
                        aniadirPOIsAlMapa(Params.TIPO_HOSTAL);
                        menu_lateral_status[position]=1;
                    }
                    break;
                case 7:
                    if (mostrandoRestaurantes){
                        quitarPOIsAlMapa(Params.TIPO_RESTAURANTE);
                        menu_lateral_status[position]=0;
                    }else{
                        aniadirPOIsAlMapa(Params.TIPO_RESTAURANTE);
                        menu_lateral_status[position]=1;
                    }
                    break;
                case 8:
                    if (mostrandoPDIsRuta){
                        quitarPOIsAlMapa(Params.TIPO_POI_RUTA);
                        menu_lateral_status[position]=0;
                    }else{
                        aniadirPOIsAlMapa(Params.TIPO_POI_RUTA);
                        menu_lateral_status[position]=1;
                    }
                    break;
                default:
                    break;
            }

            // Rebuilds the adapter with the same loop as preparaMenuLateral, so each row's icon
            // state reflects the updated menu_lateral_status.
            ArrayList<HashMap<String, Integer>> listadoMenuInfo=new ArrayList<HashMap<String, Integer>>();
            for (int j=0; j<Params.num_elem_menu_lateral;j++){
                HashMap<String, Integer> info=new HashMap<String, Integer>();
                info.put("text", Params.menu_lateral_texto[j]);
                info.put("icon",  Params.menu_lateral_ico[j]);
                info.put("status", menu_lateral_status[j]);
                listadoMenuInfo.add(info);
            }
            mDrawerList.setAdapter(new AdaptadorMenuLateral(this, listadoMenuInfo));
        }
    }

    /* The click listner for ListView in the navigation drawer */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }
    /* Called when the user select the menu */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Goes back to the main menu and finishes this activity, then cancels the most recent
			// track load.
			Intent intent = new Intent(this, MenuInicioActivity.class);
			startActivity(intent);
			finish();
            try {
                if (cargaRutaMapa != null)
                    cargaRutaMapa.cancel(true);
            }catch (Exception ex){
                Log.e("MapaEtapasActivity", "Fallo al cancelar la carga asincrona de la etapa con estado "
                                + cargaRutaMapa.getStatus());
            }

			return true;
            case R.id.muestra_barra_lateral:

                // The action bar button toggles the drawer whichever state it is in.
                if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                    mDrawerLayout.closeDrawer(mDrawerList);
                }else{
                    mDrawerLayout.openDrawer(mDrawerList);
                }

                return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/* Hook the "back" button to move to main menu */
	@Override
	public void onBackPressed() {
		// Same as the home button: open the main menu, finish, and cancel the latest track load.
		Intent intent = new Intent(this, MenuInicioActivity.class);
		startActivity(intent);
		finish();
        try{
            if (cargaRutaMapa != null){
                cargaRutaMapa.cancel(true);
            }
        }catch (Exception ex){
            Log.e("MapaEtapasActivity", "Fallo al cancelar la carga asincrona de la etapa  con estado "
                            + cargaRutaMapa.getStatus());

        }
	}

	private void setUpMapIfNeeded() {
		if (mMap == null) {
			// getMap can return null. mMap then stays null, setUpOptions is skipped, and the other
			// methods that touch the map check for null first.
			mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.elMapa)).getMap();
			if (mMap != null) {
				setUpOptions();
			}
		}
	}

	private void setUpOptions() {
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Offline tiles come from the app assets and are drawn at zIndex 2 above the base map.
        // Tracks are drawn at 9, above the tiles.
        TileOverlayOptions opts = new TileOverlayOptions();
        opts.tileProvider(new OfflineTileProvider(getAssets()));
        opts.zIndex(2);
        TileOverlay overlay = mMap.addTileOverlay(opts);
        overlay.setZIndex(2);

		mMap.setIndoorEnabled(true);
		// Moves to rutaGR247 without animation, which is either the default view or the chosen
		// route's start set in onCreate.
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

		mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener(){
			@Override
			public void onCameraChange(CameraPosition position) {
				// Work happens only when the integer part of the zoom changes. Going from 12.3 to
				// 12.8 does nothing, while going from 12.8 to 13.1 shows or hides the map-point
				// POIs.
				if ((int)position.zoom!=zoom){
					zoom=(int)position.zoom;
					// Map-point POIs are visible only strictly above Params.ZOOM_MOSTRAR_POIS. At
					// that level or below they are hidden.
					if (zoom>Params.ZOOM_MOSTRAR_POIS){
                        aniadirPOIsAlMapa(Params.TIPO_PUNTO_MAPA);
					}else{
                        quitarPOIsAlMapa(Params.TIPO_PUNTO_MAPA);
					}
				}
			}
		});

		mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			public void onMapClick(LatLng point) {
                ((RelativeLayout) findViewById(R.id.detallePOI)).setVisibility(View.INVISIBLE);
                String nombreRuta=dameNombreRuta(point);

                // dameNombreRuta returns an empty string when no track point is within range, and
                // then no toast is shown.
                if (nombreRuta.length()>0)
                    Toast.makeText(getApplicationContext(), nombreRuta, Toast.LENGTH_LONG).show();
			}
		});

		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			public void onInfoWindowClick(Marker marker) {
				// Linear search over every POI for the one whose marker equals the tapped marker.
				// POIs that were never shown have a null marker and are skipped. The loop keeps
				// going after a match.
				for (int i=0; i<pois.size(); i++){
					if (pois.get(i).getMarker()!=null){
						if (pois.get(i).getMarker().equals(marker)){
							RelativeLayout detallePOI=(RelativeLayout)findViewById(R.id.detallePOI);
							TextView nombre=(TextView)findViewById(R.id.nombre);
							TextView direccion=(TextView)findViewById(R.id.direccion);
							TextView distancia=(TextView)findViewById(R.id.distancia);
							TextView tlfn=(TextView)findViewById(R.id.tlfn);
							TextView email=(TextView)findViewById(R.id.email);
							TextView navega=(TextView)findViewById(R.id.navega);
							nombre.setText(pois.get(i).getNombre());
							direccion.setText(pois.get(i).getDireccion());
							// The distance is computed from posGR247, not from the user's
							// location.
							distancia.setText("Dist: "+pois.get(i).distancia(posGR247)+" m.");
							tlfn.setText(pois.get(i).getTelefono());
							email.setText(pois.get(i).getEmail());
							// Phone and email rows are removed from the layout when the POI has an
							// empty value. The navigation row is always hidden.
							if (pois.get(i).getTelefono().length()==0)
								tlfn.setVisibility(View.GONE);
							else
								tlfn.setVisibility(View.VISIBLE);
							if (pois.get(i).getEmail().length()==0)
								email.setVisibility(View.GONE);
							else
								email.setVisibility(View.VISIBLE);
							
							navega.setVisibility(View.GONE);
							detallePOI.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}
	
	public static LatLng dameLatLng(Location aquiEstoy)
	{
		// Copies only latitude and longitude. The argument must not be null.
		return new LatLng(aquiEstoy.getLatitude(), aquiEstoy.getLongitude());
	}

    /***
     *
     * @param punto Punto pulsado en el mapa
     * @return String con el nombre de la etapa
     */
    public synchronized String dameNombreRuta(LatLng punto)
    {
        // Scans puntos in list order and takes the name of the first point within 100 m of the
        // tap. An empty list or no nearby point returns an empty string. The synchronized modifier
        // shares the activity lock with the background tasks that append to the lists.
        String nombre="";
        Location l1 = new Location("click");
        Location l2 = new Location("ruta");
        l1.setLatitude(punto.latitude);
        l1.setLongitude(punto.longitude);

        for (int i=0; i<puntos.size(); i++){
            l2.setLatitude(puntos.get(i).latitude);
            l2.setLongitude(puntos.get(i).longitude);

            // ¿Estamos cerca de ruta, derivacion o variante?
            if (l1.distanceTo(l2) < 100){
                nombre=nombresEtapas.get(i);
                break;
            }
        }

        // Derivation names keep their number after the two-letter prefix: "dv3" becomes the
        // derivation label followed by " 3".
        if (nombre.contains("dv"))
            nombre=getResources().getString(R.string.eti_derivacion)+" "+nombre.substring(2);

            // Variant numbers 1 to 6 map to a branch and a stage: "vt4" becomes the variant label,
            // " GR 247.2 ", the stage label and " 2". Numbers outside 1 to 6 leave the name
            // unchanged.
            if (nombre.contains("vt"))
                switch (Integer.parseInt(nombre.substring(2))){
                    case 1:
                        nombre=getResources().getString(R.string.eti_variante)+" GR 247.1 "+getResources().getString(R.string.eti_etapa)+" 1";
                        break;
                    case 2:
                        nombre=getResources().getString(R.string.eti_variante)+" GR 247.1 "+getResources().getString(R.string.eti_etapa)+" 2";
                        break;
                    case 3:
                        nombre=getResources().getString(R.string.eti_variante)+" GR 247.2 "+getResources().getString(R.string.eti_etapa)+" 1";
                        break;
                    case 4:
                        nombre=getResources().getString(R.string.eti_variante)+" GR 247.2 "+getResources().getString(R.string.eti_etapa)+" 2";
                        break;
                    case 5:
                        nombre=getResources().getString(R.string.eti_variante)+" GR 247.3 "+getResources().getString(R.string.eti_etapa)+" 1";
                        break;
                    case 6:
                        nombre=getResources().getString(R.string.eti_variante)+" GR 247.3 "+getResources().getString(R.string.eti_etapa)+" 2";
                        break;
                    default:
                        break;
                }

            // Stage tracks become the stage label plus their number: "tr15" becomes the stage
            // label followed by " 15".
            if (nombre.contains("tr"))
                nombre=getResources().getString(R.string.eti_etapa)+" "+nombre.substring(2);
        return nombre;
    }

    public static Location dameLocation(LatLng aquiEstoy)
	{
		// Builds a Location with a fixed provider name and only latitude and longitude set, for
		// use with Location.distanceTo.
		Location location=new Location("Pnt.");

		location.setLatitude(aquiEstoy.latitude);
		location.setLongitude(aquiEstoy.longitude);

		return location;
	}

	public void llamarTelefono(View view) {
		// The number is read from the detail panel's phone view, not from the view that was
		// clicked.
		Intent i = new Intent(Intent.ACTION_CALL);
		i.setData(Uri.parse("tel:"+((TextView)findViewById(R.id.tlfn)).getText()));
		
		try {
			// Le pedimos al usuario que seleccione aplicación para realizar la llamada
		    startActivity(Intent.createChooser(i , "Llamando"));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getApplicationContext(),
					"No hay ninguna aplicacion de correo instalada.", Toast.LENGTH_SHORT).show();
		}
	}

	public void mandarEmail(View view) {
		Intent i = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle mail. The recipient is
		// the clicked view's text, and the subject and body are fixed strings.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL  , new String[]{((TextView)view).getText().toString()});
		i.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
		i.putExtra(Intent.EXTRA_TEXT   , "body of email");
		
		try {
			// Le pedimos al usuario que seleccione aplicación de correo
		    startActivity(Intent.createChooser(i , "Enviar correo..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getApplicationContext(), 
					"No hay ninguna aplicacion de correo instalada.", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void cargarPOIs() {
		// Opens the database, reads the full POI list and closes it again, all on the UI thread
		// during onCreate.
		DatabaseAdapter db = new DatabaseAdapter(getApplicationContext());
        db.open();

        pois=db.recuperaListadoPOIs();

        db.close();
	}

    /**
     * Loads one track resource named by params[0], adds its points to the parallel lists in the
     * background, and draws it on the UI thread.
     */
    private class CargaRutaMapa extends AsyncTask<String, Float, Integer> {

        /**
         * Starts red and geodesic. doInBackground recolours it green for "dv" names and yellow for
         * "vt" names.
         */
        private PolylineOptions rutaHilo;

        public CargaRutaMapa() {
            rutaHilo = new PolylineOptions()
                    .geodesic(true)
                    .color(getResources().getColor(R.color.rojo_ruta));
        }

        protected void onPreExecute() {

            super.onPreExecute();

        }
        @Override
        protected Integer doInBackground(String... params) {

            try
            {
                // Looks up the raw resource id by name. An unknown name gives 0, so
                // openRawResource throws, and the catch below logs the failure without adding any
                // points.
                int archivo=getResources().getIdentifier(params[0], "raw", "es.ralnovio.gr247");
                InputStream fraw = getResources().openRawResource(archivo);
                if (params[0].contains("dv"))
                    rutaHilo=rutaHilo.color(getResources().getColor(R.color.verde_derivacion));
                if (params[0].contains("vt"))
                    rutaHilo=rutaHilo.color(getResources().getColor(R.color.amarillo_variante));

                // The parser appends the KML coordinates to rutaHilo, so the loop below copies
                // whatever points it added.
                KMLParser.leerKML(fraw, rutaHilo, cargaRutaMapa);


                // Every point of this track is tagged with its resource name. puntos and
                // nombresEtapas must stay the same length so index i in one matches index i in the
                // other for dameNombreRuta, which holds the same lock (it is synchronized) while it
                // reads them on the UI thread.
                synchronized (MapaActivity.this) {
                    for (int i=0;i<rutaHilo.getPoints().size(); i++){
                        puntos.add(rutaHilo.getPoints().get(i));
                        nombresEtapas.add(params[0]);
                    }
                }


            }
            catch (Exception ex){
                Log.e("MapActivity", "No encontrado el fichero de track "+params[0]);
                ex.printStackTrace();
            }
            // The result is not used; onPostExecute draws rutaHilo whatever happened.
            return null;
        }

        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The map is only touched here, on the UI thread. zIndex 9 draws tracks above the
            // offline tile overlay at 2. onCreate calls setUpMapIfNeeded before aniadirKmlAlMapa;
            // if getMap gave null, there is no map to draw on. Once back or home has cancelled
            // the loads, the map is left alone.
            if (mMap != null && !cargaRutaMapa.isCancelled())
                mMap.addPolyline(rutaHilo).setZIndex(9);
        }
    }

    /**
     * Carga en segundo plano los tracks KML de variantes, derivaciones y etapas y los muestra en el mapa
     */
    private void aniadirKmlAlMapa() {
        // Starts 38 background loads: variants vt1..vt6, derivations dv1..dv11 and stages
        // tr1..tr21. The field keeps only the last task created, so the cancel calls on back and
        // home reach only that one; the others stop with it, since KMLParser and onPostExecute
        // check the field's task.
        for (int i=1; i<7;i++){
            // Six variant tracks, vt1 to vt6, each loaded by its own task.
            cargaRutaMapa=new CargaRutaMapa();
            cargaRutaMapa.execute("vt"+i);
        }

        // Eleven derivation tracks, dv1 to dv11.
        for (int i=1; i<12;i++){
            cargaRutaMapa=new CargaRutaMapa();
            cargaRutaMapa.execute("dv"+i);
        }

        // Twenty-one stage tracks, tr1 to tr21.
        for (int i=1; i<22;i++){
            cargaRutaMapa=new CargaRutaMapa();
            cargaRutaMapa.execute("tr"+i);
        }
    }
    /**
     * Hides every POI whose type equals tipoPOI. For Params.TIPO_PUNTO_MAPA it also hides any POI
     * whose type contains that string. Null entries are skipped, and every POI must have a
     * non-null type.
     */
    public void quitarPOIsAlMapa(String tipoPOI){
        for (int i =0; i<pois.size(); i++){

            if (pois.get(i)!=null)
                if (pois.get(i).getTipo().compareTo(tipoPOI) == 0 || (tipoPOI.compareTo (Params.TIPO_PUNTO_MAPA )== 0 && pois.get(i).getTipo().contains(tipoPOI) )){
                        pois.get(i).ocultaPOI();
                }
        }
        // Clears only the flag of the matching category. Types without a flag, such as
        // TIPO_PUNTO_MAPA, change no flag.
        if (tipoPOI.compareTo (Params.TIPO_HOTEL )== 0)
            mostrandoHoteles=false;
        if (tipoPOI.compareTo (Params.TIPO_PENSION )== 0)
            mostrandoPensiones=false;
        if (tipoPOI.compareTo (Params.TIPO_VILLA )== 0)
            mostrandoVillas=false;
        if (tipoPOI.compareTo (Params.TIPO_CASA )== 0)
            mostrandoCasas=false;
        if (tipoPOI.compareTo (Params.TIPO_ALBERGUE )== 0)
            mostrandoAlbergues=false;
        if (tipoPOI.compareTo (Params.TIPO_REFUGIO )== 0)
            mostrandoRefugios=false;
        if (tipoPOI.compareTo (Params.TIPO_APARTAMENTO )== 0)
            mostrandoApartamentos=false;
        if (tipoPOI.compareTo (Params.TIPO_HOSTAL )== 0)
            mostrandoHostales=false;
        if (tipoPOI.compareTo (Params.TIPO_CAMPING )== 0)
            mostrandoCampings=false;
        if (tipoPOI.compareTo (Params.TIPO_RESTAURANTE )== 0)
            mostrandoRestaurantes=false;
        if (tipoPOI.compareTo (Params.TIPO_POI_RUTA )== 0)
            mostrandoPDIsRuta=false;
    }
	/**
	 * Mete en el mapa los POIs del tipo indicado
	 */
	public void aniadirPOIsAlMapa(String tipoPOI)
	{
		// Matches POIs the same way quitarPOIsAlMapa does. mMap must be non-null: onCreate and
		// selectItem check it, and the camera listener exists only once a map was set up.
		for (int i =0; i<pois.size(); i++){
            if (pois.get(i)!=null){
                if (pois.get(i).getTipo().compareTo(tipoPOI) == 0 || (tipoPOI.compareTo (Params.TIPO_PUNTO_MAPA )== 0 && pois.get(i).getTipo().contains(tipoPOI) )){
                    pois.get(i).muestraPOI(mMap);
                }
            }
        }
		// Sets the flag for the category just shown, so the next drawer tap on it hides it again.
		if (tipoPOI.compareTo (Params.TIPO_HOTEL )== 0)
			mostrandoHoteles=true;
		if (tipoPOI.compareTo (Params.TIPO_PENSION )== 0)
			mostrandoPensiones=true;
		if (tipoPOI.compareTo (Params.TIPO_VILLA )== 0)
			mostrandoVillas=true;
		if (tipoPOI.compareTo (Params.TIPO_CASA )== 0)
			mostrandoCasas=true;
		if (tipoPOI.compareTo (Params.TIPO_ALBERGUE )== 0)
			mostrandoAlbergues=true;
		if (tipoPOI.compareTo (Params.TIPO_REFUGIO )== 0)
			mostrandoRefugios=true;
		if (tipoPOI.compareTo (Params.TIPO_APARTAMENTO )== 0)
			mostrandoApartamentos=true;
		if (tipoPOI.compareTo (Params.TIPO_HOSTAL )== 0)
			mostrandoHostales=true;
		if (tipoPOI.compareTo (Params.TIPO_CAMPING )== 0)
			mostrandoCampings=true;
		if (tipoPOI.compareTo (Params.TIPO_RESTAURANTE )== 0)
			mostrandoRestaurantes=true;
        if (tipoPOI.compareTo (Params.TIPO_POI_RUTA )== 0)
            mostrandoPDIsRuta=true;
    }
}
