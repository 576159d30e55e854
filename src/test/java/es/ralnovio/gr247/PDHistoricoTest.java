/*
 * Exercises the history of recorded routes end to end under Robolectric: guarda writes a route and
 * its timed points for user u1 straight into the database, historial opens the history list the
 * way the tracker's menu does, and abreFila taps its first row. The tests check the list row, the
 * detail screen with its blue line and share link, the distance, duration and speed a
 * RutaRealizada derives from its points, and the salted hash used in that link. Each test starts
 * and ends with PDeportivaTest's setup, so AsyncTasks run inline.
 */
package es.ralnovio.gr247;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.view.menu.SubMenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Polyline;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.DatabaseHelper;
import es.ralnovio.gr247.basedatos.model.RutaRealizada;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.Sha1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static es.ralnovio.gr247.PDeportivaTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PDHistoricoTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs before and after every test through PDeportivaTest's nuevoProceso, which makes
	 * AsyncTasks execute on the calling thread.
	 */
	@Before
	@After
	public void nuevoProceso() throws Exception {
		new PDeportivaTest().nuevoProceso();
	}

	/** A recorded route with its points, stored as LoginActivity stores the user's past routes. */
	RutaRealizada guarda(int id, double[] lat, String... hora) {
		DatabaseAdapter db = new DatabaseAdapter(app).open();
		db.insertRutaRealizadaLogin(new RutaRealizada(id, "u1", "Subida", "2024-05-01", "", "", 1));
		// Every point gets the same longitude, a 900 m altitude and the route's date before its
		// time, so only latitude and time differ between points.
		for (int k = 0; k < lat.length; k++)
			db.insertLocation(id, "2024-05-01 " + hora[k], lat[k], -2.847, 900.0, 0, 0);
		db.close();
		// The route is read back through recuperarRutaBD, so its distance, duration and speed come
		// from the stored rows and not from the values passed in.
		RutaRealizada r = new RutaRealizada();
		r.recuperarRutaBD(id, app);
		return r;
	}

	void guardaSubida() {
		// Three points 0.01° of latitude apart over 30 minutes: about 1110 m per leg and 2219 m in
		// all, which the screens show as 2219 m, 2.21 Km. and 4.44 Km/h.
		guarda(7, new double[] {38.044, 38.054, 38.064}, "10:00:00", "10:15:00", "10:30:00");
	}

	/** The history as the tracker's menu opens it for the stored user. */
	PDListPastRoutesActivity historial() {
		new DatabaseHelper(app).addUser("Ana", "ana@x.es", "u1", "2024-01-01");
		PDeportivaActivity t = Robolectric.buildActivity(PDeportivaActivity.class).setup().get();
		shadowOf(t).clickMenuItem(R.id.action_historical);
		// The history must be started with the user's uid as an extra; the list activity is then
		// built from that same intent.
		Intent i = shadowOf(t).getNextStartedActivity();
		assertEquals("u1", i.getStringExtra("uid"));
		return Robolectric.buildActivity(PDListPastRoutesActivity.class, i).setup().get();
	}

	Intent abreFila(PDListPastRoutesActivity l) {
		shadowOf((ListView) l.findViewById(R.id.listViewHistoricalRoutes)).performItemClick(0);
		return shadowOf(l).getNextStartedActivity();
	}

	@Test
	public void historyListsTheRecordedRoutesAndARowOpensOne() {
		PDListPastRoutesActivity l = historial();
		// Before any route is stored, the empty-list layout shows and the list has no adapter at
		// all, rather than an empty one.
		assertEquals(View.VISIBLE, l.findViewById(R.id.layoutPDListaVacia).getVisibility());
		assertNull(((ListView) l.findViewById(R.id.listViewHistoricalRoutes)).getAdapter());

		guardaSubida();
		// Route 8 belongs to u2, so the count of 1 below shows the list holds only the stored
		// user's routes.
		new DatabaseAdapter(app).open().insertRutaRealizadaLogin(new RutaRealizada(8, "u2", "Otro usuario", "2024-05-02", "", "", 1));
		l = historial();
		assertEquals(View.GONE, l.findViewById(R.id.layoutPDListaVacia).getVisibility());
		ListView lista = (ListView) l.findViewById(R.id.listViewHistoricalRoutes);
		assertEquals(1, lista.getCount());
		View fila = lista.getChildAt(0);
		assertEquals("2024-05-01 30 min. 2219 m. Subida", text(fila, R.id.tv_pd_elem_date) + " " + text(fila, R.id.tv_pd_elem_time)
				+ " " + text(fila, R.id.tv_pd_elem_distance) + " " + text(fila, R.id.tvTitle));
		Intent ruta = abreFila(l);
		assertEquals(PDPastRoutesActivity.class.getName(), ruta.getComponent().getClassName());
		// The extra holds the route id, 7, rather than the tapped row's index, 0.
		assertEquals(7, ruta.getIntExtra(Params.KEY_DATA_ROUTE_POSITION, -1));

		shadowOf(l).clickMenuItem(R.id.action_newRoute);
		assertEquals(PDeportivaActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recordedRouteShowsItsDataAndLineAndSharesItsLink() {
		MapaTest.instalaAppDeCompartir();
		guardaSubida();
		Intent fila = abreFila(historial());
		PDPastRoutesActivity p = Robolectric.buildActivity(PDPastRoutesActivity.class, fila).setup().get();
		assertEquals("Actividad Carrera por montaña", text(p, R.id.tv_pd_past_actividad));
		assertEquals("2.21 Km.", text(p, R.id.tv_pd_past_distancia));
		assertEquals("30 min.", text(p, R.id.tv_pd_past_fecha));
		assertEquals("Subida", text(p, R.id.tv_pd_past_title));
		// The speed is 2.219 km over half an hour, 4.438, shown with two decimals.
		assertEquals("4.44 Km/h", text(p, R.id.tv_pd_past_veloc));
		assertEquals("2024-05-01", p.getSupportActionBar().getTitle());
		GoogleMap map = ((MapFragment) p.getFragmentManager().findFragmentById(R.id.elMapaDeportResult)).getMap();
		Polyline linea = map.getPolylines().get(0);
		assertEquals(Color.BLUE, linea.getColor());
		assertEquals(3, linea.getPoints().size());
		// The camera ends centred on the route's last point.
		assertEquals(linea.getPoints().get(2), map.getCameraPosition().target);

		Menu menu = ((Toolbar) p.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
		// Opening the share item fills its submenu with apps; picking the first sends
		// Params.shareURL followed by the salted hash of route id 7 for user u1.
		menu.performIdentifierAction(R.id.action_share, 0);
		SubMenuBuilder apps = (SubMenuBuilder) menu.findItem(R.id.action_share).getSubMenu();
		apps.performItemAction(apps.getItem(0), 0);
		assertEquals(Params.shareURL + Sha1.checkhashSSHA("7", "u1"), shadowOf(p).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

		// Both the home button and Back reopen the history for u1; Back also finishes this screen,
		// and the reopened list still shows the route.
		shadowOf(p).clickMenuItem(android.R.id.home);
		assertEquals("u1", shadowOf(p).getNextStartedActivity().getStringExtra("uid"));
		p.onBackPressed();
		Intent vuelta = shadowOf(p).getNextStartedActivity();
		assertEquals("u1", vuelta.getStringExtra("uid"));
		assertTrue(p.isFinishing());
		ListView lista = (ListView) Robolectric.buildActivity(PDListPastRoutesActivity.class, vuelta).setup().get().findViewById(R.id.listViewHistoricalRoutes);
		assertEquals("Subida", text(lista.getChildAt(0), R.id.tvTitle));
		assertEquals("Subida", text(MapaTest.sinMapa(PDPastRoutesActivity.class, fila), R.id.tv_pd_past_title)); // no map, no crash
	}

	@Test
	public void recordedRouteMeasuresItsPathTimeAndSpeed() {
		// A route with no points gives distance 0 and speed 0, while its duration comes back as 1,
		// not 0.
		RutaRealizada vacia = guarda(8, new double[0]);
		assertEquals(0, vacia.getDistance());
		assertEquals(1, vacia.getDuration());
		assertEquals(0, vacia.getSpeed(), 0);
		// Out and back: the distance adds both 1110 m legs instead of the net displacement of 0;
		// over 720 s that is 2.22 km / 0.2 h = 11.1 Km/h.
		RutaRealizada idaYVuelta = guarda(9, new double[] {38.044, 38.054, 38.044}, "10:00:00", "10:06:00", "10:12:00");
		assertEquals(2 * 1110, idaYVuelta.getDistance());
		assertEquals(720, idaYVuelta.getDuration());
		assertEquals(2.22 / 0.2, idaYVuelta.getSpeed(), 0.001);
	}

	@Test
	public void shareHashIsTheSaltedSha1OfTheRouteIdFollowedByTheSalt() {
		// getSHA1 is checked against the known digest of "abc" before the hash built on it is
		// tested.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Sha1.getSHA1("abc"));
		// checkhashSSHA(id, uid) gives 50 lowercase hex characters: the SHA-1 of id followed by
		// the salt, then the salt itself, which is the first 10 hex characters of the SHA-1 of
		// uid. Because of this, a different user gives a different hash for the same route.
		String hash = Sha1.checkhashSSHA("7", "u1"), sal = hash.substring(40);
		assertTrue(hash.matches("[0-9a-f]{50}"));
		assertEquals(Sha1.getSHA1("u1").substring(0, 10), sal);
		assertEquals(Sha1.getSHA1("7" + sal), hash.substring(0, 40));
		assertNotEquals(hash, Sha1.checkhashSSHA("7", "u2"));
	}
}
