/*
 * Shows a map centred on a position passed in the launching intent, draws database points of
 * interest near it, and lets the user toggle each category from a side drawer. onCreate builds the
 * camera, the map and the POI list in order, then shows refuges and route points, matching the
 * drawer's initial status array. Each POI draws and hides its own marker, and one flag per
 * category records whether that category is on screen. The drawer reads those flags to decide
 * between showing and hiding. Zoom changes show or hide the plain map points, and tapping an info
 * window fills a detail panel with contact links.
 */
package es.ralnovio.gr247;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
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
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.POI;
import es.ralnovio.gr247.map.OfflineTileProvider;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.adapters.AdaptadorMenuLateral;

import java.util.ArrayList;
import java.util.HashMap;

public class MapaCercaDeMiActivity extends FragmentActivity {

	private GoogleMap mMap;
	/**
	 * Fixed fallback centre, used when the intent brings no usable coordinates.
	 */
	private final LatLng posGR247 = new LatLng(38.043765, -2.788010);
	/**
	 * Reference point for both the radius filter and the distance shown in the detail panel; it is
	 * set once in onCreate.
	 */
	private LatLng posicionActual;
	private CameraPosition camara;
	private float latitud;
	private float longitud;
	/**
	 * Replaced as a whole by cargarPOIs; every show, hide and marker lookup scans this list.
	 */
	private ArrayList<POI> pois = new ArrayList<POI>();
	/**
	 * Last whole zoom level seen by the camera listener. It starts at 0, so the first camera
	 * callback after moving to zoom 13 always counts as a change.
	 */
	private int zoom = 0;
	private UiSettings mUiSettings;
	// Variables para menu lateral
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * These flags record which category is on screen; selectItem reads them to choose between
	 * hiding and showing.
	 */
	boolean mostrandoRefugios = false;
	boolean mostrandoHoteles = false;
	boolean mostrandoPensiones = false;
	boolean mostrandoVillas = false;
	boolean mostrandoCasas = false;
	boolean mostrandoAlbergues = false;
	boolean mostrandoApartamentos = false;
	boolean mostrandoHostales = false;
	boolean mostrandoCampings = false;
	boolean mostrandoRestaurantes = false;
	boolean mostrandoPDIsRuta = true;
	/**
	 * Drawer status per entry, where 1 means shown; indexes 3 and 8 start at 1 because onCreate
	 * shows refuges and route points. Params.num_elem_menu_lateral must not exceed its length of
	 * 9.
	 */
	private int[] menu_lateral_status = { 0, 0, 0, 1, 0, 0, 0, 0, 1 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mapa_cerca_de_mi);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra reads as 0f, which leads to the fallback below.
			latitud = intent.getFloatExtra("latitud", 0f);
			longitud = intent.getFloatExtra("longitud", 0f);
		}
		// With both extras absent the sum is 0, so the map centres on posGR247.
		if (latitud + longitud == 0)
			posicionActual = posGR247;
		else
			posicionActual = new LatLng(latitud, longitud);
		// The camera must exist before setUpMapIfNeeded, because setUpOptions moves the map to it.
		camara = new CameraPosition.Builder().target(posicionActual).zoom(13f).bearing(0.0f).tilt(25f).build();
		setupActionBar();
		setUpMapIfNeeded();
		// POIs must be loaded before the aniadirPOIsAlMapa calls below, which read pois and draw
		// onto mMap. Without a map (getMap gave null) there is nothing to draw on.
		cargarPOIs();
		if (mMap != null) {
			aniadirPOIsAlMapa(Params.TIPO_REFUGIO);
			aniadirPOIsAlMapa(Params.TIPO_POI_RUTA);
		}
		// Prepara menu lateral
		preparaMenuLateral();
		final TextView tvEmail = (TextView) findViewById(R.id.email);
		tvEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mandarEmail(v);
			}
		});
		final TextView tvTelefono = (TextView) findViewById(R.id.tlfn);
		tvTelefono.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llamarTelefono(v);
			}
		});
	}

	/**
	 * Builds the drawer rows from three parallel arrays: the texts and icons in Params and the
	 * local status array.
	 */
	private void preparaMenuLateral() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		// Anadimos informacion al menu lateral
		ArrayList<HashMap<String, Integer>> listadoMenuInfo = new ArrayList<HashMap<String, Integer>>();
		for (int j = 0; j < Params.num_elem_menu_lateral; j++) {
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			map.put("text", Params.menu_lateral_texto[j]);
			map.put("icon", Params.menu_lateral_ico[j]);
			map.put("status", menu_lateral_status[j]);
			listadoMenuInfo.add(map);
		}

		// The adapter gets a snapshot of the status values, so selectItem rebuilds it after every
		// toggle.
		mDrawerList.setAdapter(new AdaptadorMenuLateral(this, listadoMenuInfo));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		// Invalidating the options menu on open and close lets it be rebuilt for the drawer's new
		// state.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			@Override
			public void onDrawerClosed(View view) {
				supportInvalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				supportInvalidateOptionsMenu();
			}
		};
		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	/**
	 * Opens the database only for this read and closes it straight after; the returned list
	 * replaces any previous one.
	 */
	private void cargarPOIs() {
		DatabaseAdapter databaseAdapter = new DatabaseAdapter(getApplicationContext());
		databaseAdapter.open();
		pois = databaseAdapter.recuperaListadoPOIs();
		databaseAdapter.close();
	}

	/**
	 * Hides the markers whose type equals tipoPOI. For TIPO_PUNTO_MAPA it also hides every type
	 * that contains that string, then clears the matching category flag.
	 */
	public void quitarPOIsAlMapa(String tipoPOI) {
		for (int i = 0; i < pois.size(); i++) {
			// Null entries are skipped; other entries must have a non-null type.
			if (pois.get(i) != null)
				if ((pois.get(i).getTipo().compareTo(tipoPOI) == 0)
						|| (tipoPOI.compareTo(Params.TIPO_PUNTO_MAPA) == 0) && pois.get(i).getTipo().contains(tipoPOI))
					pois.get(i).ocultaPOI();
		}
		// Only the one flag that matches tipoPOI is cleared; TIPO_PUNTO_MAPA matches none, so no
		// flag changes when map points are hidden.
		if (tipoPOI.compareTo(Params.TIPO_HOTEL) == 0) // Quita hoteles
			mostrandoHoteles = false;
		if (tipoPOI.compareTo(Params.TIPO_PENSION) == 0) // Quita pensiones
			mostrandoPensiones = false;
		if (tipoPOI.compareTo(Params.TIPO_VILLA) == 0) // Quita villas
			mostrandoVillas = false;
		if (tipoPOI.compareTo(Params.TIPO_CASA) == 0) // Quita casas
			mostrandoCasas = false;
		if (tipoPOI.compareTo(Params.TIPO_ALBERGUE) == 0) // Quita albergues
			mostrandoAlbergues = false;
		if (tipoPOI.compareTo(Params.TIPO_REFUGIO) == 0) // Quita refugios
			mostrandoRefugios = false;
		if (tipoPOI.compareTo(Params.TIPO_APARTAMENTO) == 0) // Quita apartamentos
			mostrandoApartamentos = false;
		if (tipoPOI.compareTo(Params.TIPO_HOSTAL) == 0) // Quita hostales
			mostrandoHostales = false;
		if (tipoPOI.compareTo(Params.TIPO_CAMPING) == 0) // Quita campings
			mostrandoCampings = false;
		if (tipoPOI.compareTo(Params.TIPO_RESTAURANTE) == 0) // Quita restaurantes
			mostrandoRestaurantes = false;
		if (tipoPOI.compareTo(Params.TIPO_POI_RUTA) == 0) // Quita puntos de la ruta
			mostrandoPDIsRuta = false;
	}

	/**
	 * Draws the markers of one category and sets its flag. Exact-type matches are drawn only
	 * within Params.RADIO_POIS_CERCA of posicionActual, while TIPO_PUNTO_MAPA draws every type
	 * containing it, with no distance limit.
	 */
	public void aniadirPOIsAlMapa(String tipoPOI) {
		for (int i = 0; i < pois.size(); i++) {
			// The distance is truncated to int before the comparison, so 1234.9 counts as 1234.
			if (pois.get(i) != null && (pois.get(i).getTipo().compareTo(tipoPOI) == 0)
					&& ((int) pois.get(i).distancia(posicionActual) <= Params.RADIO_POIS_CERCA)
					|| (pois.get(i) != null)
					&& (tipoPOI.compareTo(Params.TIPO_PUNTO_MAPA) == 0 && pois.get(i).getTipo().contains(tipoPOI)))
				pois.get(i).muestraPOI(mMap);
		}
		if (tipoPOI.compareTo(Params.TIPO_HOTEL) == 0) // Muestra hoteles
			mostrandoHoteles = true;
		if (tipoPOI.compareTo(Params.TIPO_PENSION) == 0) // Muestra pensiones
			mostrandoPensiones = true;
		if (tipoPOI.compareTo(Params.TIPO_VILLA) == 0) // Muestra villas
			mostrandoVillas = true;
		if (tipoPOI.compareTo(Params.TIPO_CASA) == 0) // Muestra casas
			mostrandoCasas = true;
		if (tipoPOI.compareTo(Params.TIPO_ALBERGUE) == 0) // Muestra albergues
			mostrandoAlbergues = true;
		if (tipoPOI.compareTo(Params.TIPO_REFUGIO) == 0) // Muestra refugios
			mostrandoRefugios = true;
		if (tipoPOI.compareTo(Params.TIPO_APARTAMENTO) == 0) // Muestra apartamentos
			mostrandoApartamentos = true;
		if (tipoPOI.compareTo(Params.TIPO_HOSTAL) == 0) // Muestra hostales
			mostrandoHostales = true;
		if (tipoPOI.compareTo(Params.TIPO_CAMPING) == 0) // Muestra campings
			mostrandoCampings = true;
		if (tipoPOI.compareTo(Params.TIPO_RESTAURANTE) == 0) // Muestra restaurantes
			mostrandoRestaurantes = true;
		if (tipoPOI.compareTo(Params.TIPO_POI_RUTA) == 0) // Muestra puntos de la ruta
			mostrandoPDIsRuta = true;
	}

	/**
	 * Reads the number from the phone TextView, whatever view was clicked, and offers apps that
	 * handle ACTION_CALL through a chooser.
	 */
	public void llamarTelefono(View view) {
		Intent i = new Intent(Intent.ACTION_CALL);
		final TextView tvTelefono = (TextView) findViewById(R.id.tlfn);
		// An empty TextView yields the bare URI "tel:".
		i.setData(Uri.parse("tel:" + tvTelefono.getText()));

		try {
			startActivity(Intent.createChooser(i, "Llamando"));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getApplicationContext(), "No hay ninguna aplicacion de correo instalada.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * The recipient is the clicked TextView's own text, so the view passed in must be the email
	 * field.
	 */
	public void mandarEmail(View view) {
		Intent i = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle mail.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { ((TextView) view).getText().toString() });
		i.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
		i.putExtra(Intent.EXTRA_TEXT, "body of email");
		try {
			startActivity(Intent.createChooser(i, "Enviar correo..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getApplicationContext(), "No hay ninguna aplicacion de correo instalada.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Set up the {@link android.app.ActionBar}.
	 */
	private void setupActionBar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.lista_cerca, menu);
		// Forces the drawer toggle item visible whatever the menu resource declares.
		menu.findItem(R.id.muestra_barra_lateral).setVisible(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.muestra_barra_lateral:
			// The same item both opens and closes the drawer, depending on its current state.
			if (mDrawerLayout.isDrawerOpen(mDrawerList))
				mDrawerLayout.closeDrawer(mDrawerList);
			else
				mDrawerLayout.openDrawer(mDrawerList);
			return true;
		case android.R.id.home:
			// Up navigation behaves like back: it clears the activities above MenuInicioActivity,
			// passes parent 2, and finishes this screen.
			Intent intent = new Intent(this, MenuInicioActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("parent", 2);
			startActivity(intent);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// Debemos dirigir a la ventana de MenuInicio.
		Intent intent = new Intent(this, MenuInicioActivity.class);
		// With CLEAR_TOP, an existing MenuInicioActivity instance is brought forward instead of
		// stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("parent", 2);
		startActivity(intent);
		finish();
	}

	private void setUpMapIfNeeded() {
		if (mMap == null) {
			// getMap can return null, for example when Play services are unavailable; in that case
			// no options are set and onCreate draws no POIs.
			mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.elMapaArroundMe)).getMap();
			if (mMap != null) {
				setUpOptions();
			}
		}
	}

	/**
	 * Runs once per map, right after it is obtained; it needs camara already built.
	 */
	private void setUpOptions() {
		// Habilita mapa base.
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		// Adds Offline tileProvider
		TileOverlayOptions opts = new TileOverlayOptions();
		// Offline tiles come from the app's assets and, at zIndex 2, are drawn above the normal
		// base map.
		opts.tileProvider(new OfflineTileProvider(getAssets()));
		opts.zIndex(2);
		TileOverlay overlay = mMap.addTileOverlay(opts);
		overlay.setZIndex(2);

		mMap.setIndoorEnabled(true);
		// moveCamera is instant, with no animation, and it fires the camera listener set below.
		mMap.moveCamera(CameraUpdateFactory.newCameraPosition(camara));
		// Objeto Settings
		mUiSettings = mMap.getUiSettings();
		// Opciones
		mUiSettings.setZoomControlsEnabled(true);
		mUiSettings.setCompassEnabled(true);
		mUiSettings.setMyLocationButtonEnabled(true);
		mMap.setMyLocationEnabled(true);
		mUiSettings.setScrollGesturesEnabled(true);
		mUiSettings.setZoomGesturesEnabled(true);
		mUiSettings.setTiltGesturesEnabled(true);
		mUiSettings.setRotateGesturesEnabled(true);

		mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				// Only whole zoom levels count: going from 13.4 to 13.9 does nothing, while going
				// to 14.1 makes zoom 14 and re-evaluates.
				if ((int) cameraPosition.zoom != zoom) {
					zoom = (int) cameraPosition.zoom;
					// Above the threshold map points are drawn; at or below it they are hidden.
					// The same decision is re-applied at every level crossed.
					if (zoom > Params.ZOOM_MOSTRAR_POIS)
						aniadirPOIsAlMapa(Params.TIPO_PUNTO_MAPA); // Muestra puntos
					else
						quitarPOIsAlMapa(Params.TIPO_PUNTO_MAPA); // Oculta puntos
				}
			}
		});

		mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {
				// INVISIBLE hides the panel but keeps its layout space.
				final RelativeLayout panelDetalle = (RelativeLayout) findViewById(R.id.detallePOI);
				panelDetalle.setVisibility(View.INVISIBLE);
			}
		});

		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				// Markers are matched by equality against each POI's marker; POIs that were never
				// drawn have no marker and are skipped.
				for (int i = 0; i < pois.size(); i++) {
					if (pois.get(i).getMarker() != null)
						if (pois.get(i).getMarker().equals(marker)) {
							final RelativeLayout panelDetalle = (RelativeLayout) findViewById(R.id.detallePOI);
							final TextView tvNombre = (TextView) findViewById(R.id.nombre);
							final TextView tvDireccion = (TextView) findViewById(R.id.direccion);
							final TextView tvDistancia = (TextView) findViewById(R.id.distancia);
							final TextView tvTelefono = (TextView) findViewById(R.id.tlfn);
							final TextView tvEmail = (TextView) findViewById(R.id.email);
							tvNombre.setText(pois.get(i).getNombre());
							tvDireccion.setText(pois.get(i).getDireccion());
							// The distance is measured from posicionActual, as for the 20000 filter.
							tvDistancia.setText("Dist: " + pois.get(i).distancia(posicionActual) + " m.");
							tvTelefono.setText(pois.get(i).getTelefono());
							tvEmail.setText(pois.get(i).getEmail());
							// Empty phone or email fields are removed from the layout with GONE,
							// so no blank link is left to tap.
							if (pois.get(i).getTelefono().length() == 0)
								tvTelefono.setVisibility(View.GONE);
							else
								tvTelefono.setVisibility(View.VISIBLE);
							if (pois.get(i).getEmail().length() == 0)
								tvEmail.setVisibility(View.GONE);
							else
								tvEmail.setVisibility(View.VISIBLE);
							panelDetalle.setVisibility(View.VISIBLE);
						}
				}
			}
		});
	}

	/* The click listener for ListView in the navigation drawer */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		/**
		 * The row position is passed straight through as the category index used by selectItem.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItem(position);
		}
	}

	/**
	 * Toggles the category at the drawer position and mirrors the result in menu_lateral_status.
	 */
	private void selectItem(int position) {
		// Anadimos una marca al elemento seleccionado.
		mDrawerList.setItemChecked(position, true);
		// Without a map only the check mark changes; no category or status is toggled.
		if (mMap != null) {
			// Positions follow the drawer order: 0 hotels, 1 houses, 2 hostels, 3 refuges, 4
			// apartments, 5 campings, 6 small hotels, 7 restaurants, 8 route points.
			switch (position) {
			case 0: // Hoteles
				if (mostrandoHoteles) {
					quitarPOIsAlMapa(Params.TIPO_HOTEL);
					menu_lateral_status[position] = 0;
				} else {
					aniadirPOIsAlMapa(Params.TIPO_HOTEL);
					menu_lateral_status[position] = 1;
				}
				break;
			case 1: // Casas
				if (mostrandoCasas) {
					quitarPOIsAlMapa(Params.TIPO_CASA);
					menu_lateral_status[position] = 0;
				} else {
					aniadirPOIsAlMapa(Params.TIPO_CASA);
					menu_lateral_status[position] = 1;
				}
				break;
			case 2: // Albergues
				if (mostrandoAlbergues) {
					quitarPOIsAlMapa(Params.TIPO_ALBERGUE);
					menu_lateral_status[position] = 0;
				} else {
					aniadirPOIsAlMapa(Params.TIPO_ALBERGUE);
					menu_lateral_status[position] = 1;
				}
				break;
			case 3: // Refugios
				if (mostrandoRefugios) {
					quitarPOIsAlMapa(Params.TIPO_REFUGIO);
					menu_lateral_status[position] = 0;
				} else {
					aniadirPOIsAlMapa(Params.TIPO_REFUGIO);
					menu_lateral_status[position] = 1;
				}
				break;
			case 4: // Apartamentos
				if (mostrandoApartamentos) {
					quitarPOIsAlMapa(Params.TIPO_APARTAMENTO);
					menu_lateral_status[position] = 0;
				} else {
					aniadirPOIsAlMapa(Params.TIPO_APARTAMENTO);
					menu_lateral_status[position] = 1;
				}
				break;
			case 5: // Campings
				if (mostrandoCampings) {
					quitarPOIsAlMapa(Params.TIPO_CAMPING);
					menu_lateral_status[position] = 0;
				} else {
					aniadirPOIsAlMapa(Params.TIPO_CAMPING);
					menu_lateral_status[position] = 1;
				}
				break;
			case 6: // Hostales
				if (mostrandoHostales) {
					quitarPOIsAlMapa(Params.TIPO_HOSTAL);
					menu_lateral_status[position] = 0;
				} else {
					aniadirPOIsAlMapa(Params.TIPO_HOSTAL);
					menu_lateral_status[position] = 1;
				}
				break;
			case 7: // Restaurantes
				if (mostrandoRestaurantes) {
					quitarPOIsAlMapa(Params.TIPO_RESTAURANTE);
					menu_lateral_status[position] = 0;
				} else {
					aniadirPOIsAlMapa(Params.TIPO_RESTAURANTE);
					menu_lateral_status[position] = 1;
				}
				break;
			case 8: // POI ruta
				if (mostrandoPDIsRuta) {
					quitarPOIsAlMapa(Params.TIPO_POI_RUTA);
					menu_lateral_status[position] = 0;
				} else {
					aniadirPOIsAlMapa(Params.TIPO_POI_RUTA);
					menu_lateral_status[position] = 1;
				}
				break;
			}
			// Rebuilds the same rows as preparaMenuLateral so each icon reflects the updated
			// status.
			ArrayList<HashMap<String, Integer>> listadoMenuInfo = new ArrayList<HashMap<String, Integer>>();
			for (int j = 0; j < Params.num_elem_menu_lateral; j++) {
				HashMap<String, Integer> map = new HashMap<String, Integer>();
				map.put("text", Params.menu_lateral_texto[j]);
				map.put("icon", Params.menu_lateral_ico[j]);
				map.put("status", menu_lateral_status[j]);
				listadoMenuInfo.add(map);
			}
			// Replacing the adapter redraws the whole list.
			mDrawerList.setAdapter(new AdaptadorMenuLateral(this, listadoMenuInfo)); // Set the adapter for the
																						// list view
		}
	}

}
