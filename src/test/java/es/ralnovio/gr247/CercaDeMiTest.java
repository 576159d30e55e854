/*
 * Robolectric tests of the nearby screens: waiting for a first fix, the map around it, and the
 * sorted list of points of interest. Locations are fed through the shadow location manager, and
 * the main looper is run so that listeners see them at once. Markers and rows are read back by
 * title and name, and drawer items are tapped to change which categories show.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.location.LocationClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import es.ralnovio.gr247.basedatos.DatabaseHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CercaDeMiTest {

	/** The device's location manager reports a fix of this provider. */
	static Location fija(Activity a, String proveedor, double lat, double lon) {
		Location l = new Location(proveedor);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		ShadowLooper.idleMainLooper();
		return l;
	}

	static List<String> titulos(GoogleMap m) {
		List<String> r = new ArrayList<String>();
		for (Marker k : m.getMarkers())
			r.add(k.getTitle());
		return r;
	}

	static View fila(Activity a, int i) {
		ListView lista = (ListView) a.findViewById(R.id.list);
		// Each row is built fresh from the adapter rather than read from the screen, so rows off
		// screen can be checked too.
		return lista.getAdapter().getView(i, null, lista);
	}

	static List<String> nombres(Activity a) {
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < ((ListView) a.findViewById(R.id.list)).getAdapter().getCount(); i++)
			r.add(((TextView) fila(a, i).findViewById(R.id.nombrePOI)).getText().toString());
		return r;
	}

	static ListaCercaDeMiActivity lista() {
		MenuInicioActivity menu = Robolectric.buildActivity(MenuInicioActivity.class).setup().get();
		shadowOf((LocationManager) menu.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		((ExpandableListView) menu.findViewById(R.id.lvExp)).expandGroup(3);
		// Expanding group 3 with the network provider on is what starts the list screen here; its
		// intent is replayed into a new activity.
		return Robolectric.buildActivity(ListaCercaDeMiActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	@Test
	public void firstFixOpensMapAroundItWithRefugesAndRoutePoisWithin20km() throws Exception {
		MenuInicioActivity menu = Robolectric.buildActivity(MenuInicioActivity.class).setup().get();
		menu.mostrarCercaDeMi(null);
		ActivityController<GPSProviderActivity> gc = Robolectric.buildActivity(GPSProviderActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		GPSProviderActivity gps = gc.get();
		// Until a fix arrives, a dialog shows and nothing else is started.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(gps).getNextStartedActivity());
		fija(gps, LocationManager.GPS_PROVIDER, 38.05, -2.79);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Destroying the screen must leave its location client disconnected; the private field is
		// read by reflection to check it.
		gc.pause().stop().destroy(); // the finished screen lets its location client go
		Field f = GPSProviderActivity.class.getDeclaredField("mLocClient");
		f.setAccessible(true);
		assertFalse(((LocationClient) f.get(gps)).isConnected());
		MapaCercaDeMiActivity cerca = Robolectric.buildActivity(MapaCercaDeMiActivity.class, shadowOf(gps).getNextStartedActivity()).setup().get();
		GoogleMap m = ((SupportMapFragment) cerca.getSupportFragmentManager().findFragmentById(R.id.elMapaArroundMe)).getMap();
		// The map screen started after the fix is centred on it, within 1e-5 degrees.
		assertEquals(38.05, m.getCameraPosition().target.latitude, 1e-5);
		assertEquals(-2.79, m.getCameraPosition().target.longitude, 1e-5);
		List<String> t = titulos(m);
		// Before any drawer tap the map shows refuges and route points within reach of the fix,
		// and no hotel.
		assertTrue(t.containsAll(List.of("Refugio Los Órganos", "Refugio Nava de San Pedro", "Mirador del Tranco (Etapa 6)")));
		assertFalse(t.contains("Refugio de Tíscar"));
		assertFalse(t.contains("Mirador de Quesada (Etapa 1)"));
		assertFalse(t.contains("Hotel Coto del Valle"));
		m.performInfoWindowClick(MapaTest.marca(m, "Refugio Nava de San Pedro"));
		float[] d = new float[1];
		// The expected text is built from the fix as floats and the refuge at 37.931, -2.781, in
		// the screen's "Dist: <metres> m." form.
		Location.distanceBetween(37.931, -2.781, 38.05f, -2.79f, d); // from the fix
		assertEquals("Dist: " + d[0] + " m.", ((TextView) cerca.findViewById(R.id.distancia)).getText().toString());
		cerca.findViewById(R.id.tlfn).performClick();
		// The dial intent sits inside the started chooser's EXTRA_INTENT.
		Intent llamada = shadowOf(cerca).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("tel:600 000 108", llamada.getData().toString());
		assertNull(shadowOf(cerca).getNextStartedActivity()); // one call, through the chooser
		cerca.findViewById(R.id.email).performClick();
		Intent correo = shadowOf(cerca).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "navasanpedro@example.com" }, correo.getStringArrayExtra(Intent.EXTRA_EMAIL));
		ListView drawer = (ListView) cerca.findViewById(R.id.left_drawer);
		shadowOf(drawer).performItemClick(0);
		// After drawer items 0 and 3 are tapped, the hotel within range appears, the farther hotel
		// stays out and the refuges are gone.
		shadowOf(drawer).performItemClick(3);
		t = titulos(m);
		assertTrue(t.contains("Hotel Coto del Valle"));
		assertFalse(t.contains("Hotel Sierra de Cazorla"));
		assertFalse(t.contains("Refugio Los Órganos"));
		assertFalse(MapaTest.sinMapa(MapaCercaDeMiActivity.class, new Intent()).isFinishing()); // no map, no crash
	}

	@Test
	public void nearbyListSortsFromTheFixResortsOnNewFixAndRowOpensHowToGo() {
		// 48 restaurants 25 km away, less than a metre apart: a sort on truncated distances breaks
		SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
		for (int i = 0; i < 48; i++) {
			// The i * 2 % 5 term cycles 0, 2, 4, 1, 3, so the 48 rows share five latitudes 5e-6
			// degrees (about 0.56 m) apart, with ties and near-ties mixed through the list.
			db.execSQL("insert into ficha (id,nombre,geolat,geolon) values (?,'R',?,-2.788)", new Object[] { 900 + i, 38.27 + i * 2 % 5 * 5e-6 });
			// Listing each new ficha id in restauracion is what makes it a restaurant to the list.
			db.execSQL("insert into restauracion values (?,1)", new Object[] { 900 + i });
		}
		ListaCercaDeMiActivity a = lista();
		// Before any fix the list is empty.
		assertTrue(nombres(a).isEmpty());
		Location gps = fija(a, LocationManager.GPS_PROVIDER, 38.043765, -2.788010);
		List<String> n = nombres(a);
		assertEquals(List.of("Refugio Los Órganos", "Hotel Coto del Valle", "Restaurante La Cerrada"), n.subList(0, 3));
		View f = fila(a, 0);
		// The first row, the refuge at 38.062, -2.801, is about 2323 m from the fix, shown as
		// whole metres followed by "m.".
		assertEquals("2323m.", ((TextView) f.findViewById(R.id.distanciaPOI)).getText().toString());
		Location refugio = new Location("");
		refugio.setLatitude(38.062);
		refugio.setLongitude(-2.801);
		// The row's arrow is rotated by the bearing from the fix to that refuge.
		assertEquals(gps.bearingTo(refugio), f.findViewById(R.id.flecha).getRotation(), 1e-3);

		// A later fix from the network provider re-sorts the list, now putting the other refuge
		// first.
		fija(a, LocationManager.NETWORK_PROVIDER, 37.935, -2.785);
		assertEquals("Refugio Nava de San Pedro", nombres(a).get(0));
		shadowOf((ListView) a.findViewById(R.id.list)).performItemClick(0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(HowToGoActivity.class.getName(), i.getComponent().getClassName());
		// HowToGoActivity gets the current fix as lat_ini/loc_ini, the chosen point as
		// lat_fin/loc_fin and its name as destino.
		assertEquals(new LatLng(37.935, -2.785), new LatLng(i.getDoubleExtra("lat_ini", 0), i.getDoubleExtra("loc_ini", 0)));
		assertEquals(new LatLng(37.931, -2.781), new LatLng(i.getDoubleExtra("lat_fin", 0), i.getDoubleExtra("loc_fin", 0)));
		assertEquals("Refugio Nava de San Pedro", i.getStringExtra("destino"));
	}

	@Test
	public void listKeepsEnabledCategoriesWithin20km() {
		ListaCercaDeMiActivity a = lista();
		fija(a, LocationManager.GPS_PROVIDER, 38.043765, -2.788010);
		List<String> n = nombres(a);
		// From the same GPS fix the list holds only enabled categories within 20 km, so the
		// farther hotel and restaurant are out and route viewpoints are hidden.
		assertTrue(n.containsAll(List.of("Hotel Coto del Valle", "Restaurante La Cerrada", "Refugio Nava de San Pedro")));
		assertFalse(n.contains("Hotel Sierra de Cazorla"));
		assertFalse(n.contains("Restaurante La Plaza"));
		assertFalse(n.contains("Mirador del Tranco (Etapa 6)"));
		ListView drawer = (ListView) a.findViewById(R.id.left_drawer);
		shadowOf(drawer).performItemClick(8);
		// Tapping drawer items 8 and 3 brings in the route points and hides the refuges.
		shadowOf(drawer).performItemClick(3);
		n = nombres(a);
		assertTrue(n.containsAll(List.of("Mirador del Tranco (Etapa 6)", "Cascada de Linarejos (Derivación 3)", "Hotel Coto del Valle")));
		// Route points still obey the 20 km limit.
		assertFalse(n.contains("Mirador de Quesada (Etapa 1)"));
		assertFalse(n.contains("Refugio Los Órganos"));
	}
}
