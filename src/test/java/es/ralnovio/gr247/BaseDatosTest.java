/*
 * Robolectric tests of the shipped database and the helper and adapter calls on it, each run on a
 * fresh simulated install. The tests check three things: the first start copies the shipped
 * database and a later start keeps its rows; the helper calls work on that schema; and route
 * neighbours, placeholder photo names and content lookups follow their rules.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.DatabaseHelper;
import es.ralnovio.gr247.basedatos.model.Mide;
import es.ralnovio.gr247.basedatos.model.Ruta;
import es.ralnovio.gr247.basedatos.model.RutaRealizada;
import es.ralnovio.gr247.utils.jsonparser.UserFunctions;

import es.ralnovio.gr247.utils.TestMyApp;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseDatosTest {

	/**
	 * Static and reset by nuevoProceso, so it always points at the current test's application.
	 */
	static Context ctx;

	/** Each test is a fresh install (no helper kept from another "process") and leaves none behind; AsyncTasks run inline. */
	@Before
	@After
	public void antes() throws Exception {
		nuevoProceso();
	}

	static void nuevoProceso() throws Exception {
		TestMyApp.nuevoProceso();
		// With the inline executor, an AsyncTask started by an activity finishes before the call
		// that started it returns, so assertions can follow at once.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		ctx = RuntimeEnvironment.getApplication();
	}

	static <T extends Activity> T abre(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static Intent siguiente(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Taps child h of group g of the start menu and returns the intent it sends. */
	static Intent menu(int g, int h) {
		MenuInicioActivity m = abre(MenuInicioActivity.class, new Intent());
		ExpandableListView l = (ExpandableListView) m.findViewById(R.id.lvExp);
		l.expandGroup(g);
		// With earlier groups collapsed, group g's header sits at flat position g and its children
		// follow, so child h is at g + 1 + h; g = 2, h = 0 gives 3.
		l.performItemClick(null, g + 1 + h, 0);
		return siguiente(m);
	}

	static String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void foto(View v, int id, String nombre) {
		ImageView i = (ImageView) v.findViewById(id);
		// getIdentifier gives the id of the drawable with that name, which must be the one the
		// ImageView's drawable was built from.
		assertEquals(v.getResources().getIdentifier(nombre, "drawable", "es.ralnovio.gr247"),
				shadowOf(i.getDrawable()).getCreatedFromResId());
	}

	static DatabaseAdapter bd() {
		// open() returns the adapter itself; the tests never close these adapters.
		return new DatabaseAdapter(ctx).open();
	}

	@Test
	public void elArranqueCopiaLaBaseDeDatosYUnArranquePosteriorLaConserva() throws Exception {
		abre(InicioActivity.class, new Intent());
		assertTrue(ctx.getDatabasePath("DipuJaenDb").length() > 100000); // the asset, not a bare users table
		assertEquals(0, DatabaseHelper.getInstance(ctx).getCountUsers());
		DatabaseHelper.getInstance(ctx).addUser("Ana", "ana@example.com", "u1", "2024-01-01");
		bd().insertRutasRealizadas(new RutaRealizada(0, "u1", "Paseo", "2024-01-02", "Cazorla", "", 0));

		// The restart drops the cached helper, so the second start must find the user and the
		// completed route on disk.
		nuevoProceso();
		abre(InicioActivity.class, new Intent());
		assertEquals(1, DatabaseHelper.getInstance(ctx).getCountUsers());
		assertEquals("Paseo", bd().getRutasRealizadas("u1").get(0).getTitulo());
	}

	@Test
	public void lasLlamadasPublicasDeAyudaFuncionanSobreElEsquema() {
		abre(InicioActivity.class, new Intent());
		DatabaseHelper h = DatabaseHelper.getInstance(ctx);
		Ruta r = new Ruta();
		r.setId(90);
		r.setNombre("Prueba");
		r.setPosicionIni(new LatLng(38.0, -2.8));
		r.setDatosMide(new Mide());
		r.setTrack("tr1.kml");
		assertEquals(90, h.insertaRuta(r));
		Cursor c = h.getElement("ruta", new String[] { "nombre", "track" }, "id", 90);
		// The cursor comes back already on its row; column 1 is track.
		assertEquals("tr1.kml", c.getString(1));
		// No row for id 91 gives null rather than an empty cursor.
		assertNull(h.getElement("ruta", new String[] { "nombre" }, "id", 91));
		assertEquals(3, h.getElements("tiporuta", new String[] { "descripcion" }).getCount());
		Cursor tipo = h.getElementsById("tipoactividad", new String[] { "actividad" }, "id", 2);
		assertEquals(1, tipo.getCount());
		assertEquals(bd().getTipoActividad(2), tipo.getString(0));

		DatabaseAdapter a = bd();
		assertTrue(a.deleteRecord("ruta", 90));
		assertFalse(a.deleteRecord("ruta", 90));
		List<Ruta> todas = a.recuperaListadoRutas();
		// With route 90 deleted again, the 38 shipped routes remain: ids 1 to 21 at indexes 0 to
		// 20, ids 28 to 38 at 21 to 31, and ids 22 to 27 at 32 to 37.
		assertEquals(38, todas.size());
		assertEquals(1, todas.get(0).getId());
		assertEquals(28, todas.get(21).getId()); // derivaciones (tipo 1) before variantes (tipo 2)
		assertEquals(22, todas.get(32).getId());
		assertTrue(a.getPosicionesRuta().isEmpty());
		a.insertLocation(5, "2024-01-02 10:00:00", 38.04, -2.78, 900.0, 0f, 1f);
		assertEquals("2024-01-02 10:00:00", a.getPosicionesRuta().get(0).getFecha());

		UserFunctions u = new UserFunctions();
		// Logged-in state follows the user table: false while it is empty, true after one addUser.
		assertFalse(u.isUserLoggedIn(ctx));
		h.addUser("Ana", "ana@example.com", "u1", "2024-01-01");
		assertTrue(u.isUserLoggedIn(ctx));
	}

	@Test
	public void vecinosEnLosExtremosFotosPorDefectoYBusquedaSinMayusculas() {
		abre(InicioActivity.class, new Intent());
		DatabaseAdapter a = bd();
		// Each row is route id, expected previous id and expected next id; a route at either end
		// of its group (1 to 21, 22 to 27, 28 to 38) points to itself on that side.
		int[][] extremos = { { 1, 1, 2 }, { 21, 20, 21 }, { 22, 22, 23 }, { 27, 26, 27 }, { 28, 28, 29 }, { 38, 37, 38 } };
		for (int[] e : extremos) {
			Ruta r = a.recuperaRuta(e[0]);
			assertEquals(e[1], r.getIdAnt());
			assertEquals(e[2], r.getIdSig());
		}
		// Without its pictures a route gets placeholder names from its type and orden.
		int[][] sinFoto = { { 3, 106 }, { 29, 158 }, { 23, 146 } };
		String[][] nombres = { { "etapa3", "perfil3" }, { "derivacion2", "perfild2" }, { "variante2", "perfilv2" } };
		for (int i = 0; i < 3; i++) {
			// Removing image ids n and n + 1 is what leaves each of these routes without its photo
			// and profile rows.
			a.deleteRecord("imagen", sinFoto[i][1]);
			a.deleteRecord("imagen", sinFoto[i][1] + 1);
			Ruta r = a.recuperaRuta(sinFoto[i][0]);
			// Route 29 is the second route of its group (28 is the first), hence derivacion2 and
			// perfild2.
			assertEquals(nombres[i][0], r.getFotos().get(0).getNombre());
			assertEquals(nombres[i][1], r.getPerfil().getNombre());
		}
		// Lookup finds names regardless of letter case.
		assertEquals(17, a.recuperaContenido("geoLOGía").getId());
		assertEquals("img_contenido", a.recuperaContenido("EL SENDERO").getFotos().get(0).getNombre());
		// An unknown name still yields a content object, with an empty photo list.
		assertTrue(a.recuperaContenido("Nada").getFotos().isEmpty());
	}
}
