/*
 * Map screen tests. abre waits until all 38 tracks are drawn. sinMapa opens an activity whose map
 * fragments are made to report no map. cuenta, marca and estado read markers and drawer rows back
 * from the map. The tests cover the camera start, track colours, POI markers toggled from the
 * drawer, the POI detail panel with its call and mail actions, naming a stage from a tap, sharing,
 * zoom-dependent points, and the KML and tile readers used underneath.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileProvider;

import es.ralnovio.gr247.map.OfflineTileProvider;
import es.ralnovio.gr247.utils.kml.KMLParser;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapaTest {

	static GoogleMap mapa(Activity a) {
		// Goes through the framework fragment manager. Activities whose map lives in the support
		// manager are handled only by sinMapa.
		return ((MapFragment) a.getFragmentManager().findFragmentById(R.id.elMapa)).getMap();
	}

	/** Opens the map and lets its 38 background track loads finish. */
	static MapaActivity abre(Intent i) throws Exception {
		MapaActivity a = Robolectric.buildActivity(MapaActivity.class, i).setup().get();
		// Tracks load in the background, so this polls at most 2000 × 10 ms for the 38 polylines.
		// 38 is the 21 + 11 + 6 the colour count below expects.
		for (int n = 0; n < 2000 && mapa(a).getPolylines().size() < 38; n++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return a;
	}

	/** Opens c where map services are unavailable: its map fragment's getMap() gives null. AsyncTasks run inline. */
	static <T extends Activity> T sinMapa(Class<T> c, Intent i) {
		// Inline execution lets the track loads finish inside setup even without a map.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		ActivityController<T> ac = Robolectric.buildActivity(c, i);
		// The callbacks must be registered before setup so that the map field is cleared as soon
		// as each fragment attaches, before the activity asks for its map.
		ac.get().getFragmentManager().registerFragmentLifecycleCallbacks(new android.app.FragmentManager.FragmentLifecycleCallbacks() {
			public void onFragmentAttached(android.app.FragmentManager fm, android.app.Fragment f, Context x) {
				quitaMapa(f);
			}
		}, false);
		// Support fragments have their own manager, so they need their own callback; only
		// FragmentActivity has one.
		if (ac.get() instanceof FragmentActivity) ((FragmentActivity) ac.get()).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks() {
			public void onFragmentAttached(android.support.v4.app.FragmentManager fm, android.support.v4.app.Fragment f, Context x) {
				quitaMapa(f);
			}
		}, false);
		T a = ac.setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	static void quitaMapa(Object f) {
		if (f instanceof MapFragment || f instanceof SupportMapFragment) try {
			// Looks up a field named mapa declared on the fragment's own class and sets it to
			// null. If there is no such field, the test fails with an AssertionError instead of
			// passing silently.
			Field m = f.getClass().getDeclaredField("mapa");
			m.setAccessible(true);
			m.set(f, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Markers whose icon resource name starts with icono. */
	static long cuenta(GoogleMap m, String icono) {
		// Markers without an icon are skipped, because their resourceId could not be resolved to a
		// name.
		return m.getMarkers().stream().filter(k -> k.getIcon() != null
				&& RuntimeEnvironment.getApplication().getResources().getResourceEntryName(k.getIcon().resourceId).startsWith(icono)).count();
	}

	static Marker marca(GoogleMap m, String titulo) {
		// Returns null when no marker has the title, which is how a hidden POI is detected.
		return m.getMarkers().stream().filter(k -> titulo.equals(k.getTitle())).findFirst().orElse(null);
	}

	static int estado(ListView drawer, int fila) {
		// Builds the row afresh from the adapter, so the background reflects the drawer's current
		// state rather than a cached view.
		return shadowOf(drawer.getAdapter().getView(fila, null, drawer).findViewById(R.id.textoMenuLateral).getBackground()).getCreatedFromResId();
	}

	/** An app that takes ACTION_SEND, so that a share item has somewhere to go. */
	static void instalaAppDeCompartir() {
		ResolveInfo correo = new ResolveInfo();
		correo.activityInfo = new ActivityInfo();
		correo.activityInfo.packageName = correo.activityInfo.name = "correo";
		correo.activityInfo.applicationInfo = new ApplicationInfo();
		correo.activityInfo.applicationInfo.packageName = "correo";
		// Without an activity that accepts ACTION_SEND for text/plain, the share button at the end
		// of the main test would have no target to start.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), correo);
	}

	@Test
	public void menuMapShowsTracksPoisDrawerPanelStageNameAndShares() throws Exception {
		instalaAppDeCompartir();
		MenuInicioActivity menu = Robolectric.buildActivity(MenuInicioActivity.class).setup().get();
		((ExpandableListView) menu.findViewById(R.id.lvExp)).expandGroup(2);
		MapaActivity a = abre(shadowOf(menu).getNextStartedActivity());
		GoogleMap m = mapa(a);
		assertEquals(9.5f, m.getCameraPosition().zoom, 0);
		assertEquals(new LatLng(38.043765, -2.788010), m.getCameraPosition().target);
		assertTrue(m.getTileOverlays().get(0).getTileProvider() instanceof OfflineTileProvider);
		int[] colores = new int[3];
		for (Polyline p : m.getPolylines()) {
			int c = p.getColor();
			// Classifies each track as route red (0), derivation green (1) or any other colour
			// (2).
			colores[c == a.getResources().getColor(R.color.rojo_ruta) ? 0 : c == a.getResources().getColor(R.color.verde_derivacion) ? 1 : 2]++;
		}
		assertArrayEquals(new int[] { 21, 11, 6 }, colores);
		assertTrue(cuenta(m, "pin_blue") > 0);
		// Every marker at this point is a blue pin, so no other marker kind is shown on open.
		assertEquals(m.getMarkers().size(), cuenta(m, "pin_blue"));

		ListView drawer = (ListView) a.findViewById(R.id.left_drawer);
		assertEquals(9, drawer.getAdapter().getCount());
		assertEquals(R.drawable.boton_menu_lateral_gris_oscuro, estado(drawer, 3));
		shadowOf(drawer).performItemClick(3);
		// One click on row 3 switches its background from dark grey to light grey and shows the
		// POI markers used below. A second click hides them again.
		assertEquals(R.drawable.boton_menu_lateral_gris_claro, estado(drawer, 3));
		m.performInfoWindowClick(marca(m, "Refugio Los Órganos"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.detallePOI).getVisibility());
		assertEquals("Refugio Los Órganos", ((TextView) a.findViewById(R.id.nombre)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.email).getVisibility());
		a.findViewById(R.id.tlfn).performClick();
		// The call action goes through a chooser, so the dial intent is read from its
		// EXTRA_INTENT.
		Intent llamada = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("tel:600 000 107", llamada.getData().toString());

		// The tapped point lies on the stage 3 track, the third point read from that track file in
		// the KML test. The tap closes the POI panel and names the stage.
		m.performMapClick(new LatLng(37.918, -2.98));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.detallePOI).getVisibility());
		assertEquals("Etapa 3", ShadowToast.getTextOfLatestToast());
		m.performInfoWindowClick(marca(m, "Refugio Nava de San Pedro"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.email).getVisibility());
		a.findViewById(R.id.email).performClick();
		Intent correoIntent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", correoIntent.getType());
		assertArrayEquals(new String[] { "navasanpedro@example.com" }, correoIntent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		shadowOf(drawer).performItemClick(3);
		assertNull(marca(m, "Refugio Los Órganos"));

		a.findViewById(R.id.default_activity_button).performClick();
		Intent compartir = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, compartir.getAction());
		assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://"));
	}

	@Test
	public void routeIdOpensAtItsStartAndMapPointsShowFromZoom12() throws Exception {
		// Route id 3 opens at the first point of that track, at zoom 13.
		MapaActivity a = abre(new Intent(RuntimeEnvironment.getApplication(), MapaActivity.class).putExtra("id", 3));
		GoogleMap m = mapa(a);
		assertEquals(13f, m.getCameraPosition().zoom, 0);
		assertEquals(new LatLng(37.911, -3.003), m.getCameraPosition().target);
		assertEquals(28, cuenta(m, "punto_mapa"));
		// The map points show from zoom 12: at 11.9 none of the 28 remain, and back at 12 all 28
		// return.
		m.moveCamera(CameraUpdateFactory.newLatLngZoom(m.getCameraPosition().target, 11.9f));
		ShadowLooper.idleMainLooper();
		assertEquals(0, cuenta(m, "punto_mapa"));
		m.moveCamera(CameraUpdateFactory.newLatLngZoom(m.getCameraPosition().target, 12f));
		ShadowLooper.idleMainLooper();
		assertEquals(28, cuenta(m, "punto_mapa"));
		assertTrue(cuenta(m, "pin_blue") > 0);
	}

	@Test
	public void trackTapNamesDerivationAndVariantOrNothingAwayFromTracks() throws Exception {
		MapaActivity a = abre(new Intent());
		// A point close to a track gives that track's name. A point far from every track gives the
		// empty string.
		assertEquals("Variante GR 247.1 Etapa 2", a.dameNombreRuta(new LatLng(38.1265, -3.0245)));
		assertEquals("Derivación 5", a.dameNombreRuta(new LatLng(38.2365, -2.696)));
		assertEquals("", a.dameNombreRuta(new LatLng(38.5, -2.0)));
		// The names come from the loaded tracks, not from the map, so naming still works when
		// getMap() gives null.
		a = sinMapa(MapaActivity.class, new Intent()); // no map: the tracks still load and are named
		assertEquals("Derivación 5", a.dameNombreRuta(new LatLng(38.2365, -2.696)));
	}

	@Test
	public void kmlKeepsFileOrderAndStopsWhenCancelled_missingTileIsNoTile() throws Exception {
		AsyncTask<Void, Void, Void> tarea = new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... v) {
				return null;
			}
		};
		PolylineOptions linea = new PolylineOptions();
		// Points come back in file order and are appended to the given PolylineOptions.
		KMLParser.leerKML(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.tr3), linea, tarea);
		assertEquals(List.of(new LatLng(37.911, -3.003), new LatLng(37.91533, -2.99233), new LatLng(37.918, -2.98),
				new LatLng(37.91833, -2.96533), new LatLng(37.917, -2.949)), linea.getPoints());
		// With the task cancelled, the parser checks it and adds no points.
		tarea.cancel(true);
		linea = new PolylineOptions();
		KMLParser.leerKML(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.tr3), linea, tarea);
		assertTrue(linea.getPoints().isEmpty());

		OfflineTileProvider tiles = new OfflineTileProvider(RuntimeEnvironment.getApplication().getAssets());
		// Bytes 1 to 3 of a PNG file's signature spell "PNG", so this proves a real image came
		// back for the stored zoom-9 tile.
		assertEquals("PNG", new String(tiles.getTile(251, 196, 9).data, 1, 3));
		// A tile that is not stored gives the shared NO_TILE instance, not null, so the map draws
		// nothing there.
		assertSame(TileProvider.NO_TILE, tiles.getTile(251, 196, 10));
	}
}
