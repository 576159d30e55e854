/*
 * Tests the route browsing screens with BaseDatosTest's shared helpers. It covers the three route
 * lists and the ids their rows send, the route screen's pager pages (detail, map, description and
 * download), the separate detail screen with its menu, and the list of PDF downloads. Helpers open
 * a list and tap a row, fetch a pager page's view, simulate a two-finger pinch on a text, and read
 * the HTML a WebView was given. Each test runs between two calls to nuevoProceso.
 */
package es.ralnovio.gr247;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import es.ralnovio.gr247.utils.MyApp;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static es.ralnovio.gr247.BaseDatosTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RutasTest {

	@Before
	@After
	public void antes() throws Exception {
		nuevoProceso();
	}

	/** The list of option op, tapped on row p: the intent it sends. */
	static Intent fila(int op, int p) {
		RutasMenuActivity r = abre(RutasMenuActivity.class, new Intent().putExtra("OpcionSeleccionada", op));
		// The list is built from OpcionSeleccionada, and the tapped row's click starts the intent
		// that siguiente then reads.
		r.getListView().performItemClick(null, p, p);
		return siguiente(r);
	}

	static View pagina(RutaActivity a, int p) {
		// instantiateItem hands back the page's fragment, whether newly created or already held by
		// the adapter, and its view is that page's layout.
		return ((Fragment) a.mViewPager.getAdapter().instantiateItem(a.mViewPager, p)).getView();
	}

	/** Two fingers on v, dist px apart. */
	static float pellizco(TextView v, int accion, float dist) {
		MotionEvent.PointerProperties[] p = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		p[1].id = 1;
		MotionEvent.PointerCoords[] c = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		// Pointer 0 stays at the origin while pointer 1 has id 1 and sits dist px to its right.
		// The event is sent with the given action, and the text size comes back in sp by dividing
		// by scaledDensity.
		c[1].x = dist;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, accion, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
		return v.getTextSize() / v.getResources().getDisplayMetrics().scaledDensity;
	}

	static String web(View v) {
		// Returns the HTML last passed to loadDataWithBaseURL on the page's WebView.
		return shadowOf((WebView) v.findViewById(R.id.pagDescargas)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void lasTresListasMuestranSusRutasPorOrdenYUnaFilaAbreSuRuta() {
		// Ids run on across the lists: 21 stages from 1, 6 variants from 22 and 11 branches from
		// 28, 38 routes in all, matching the 38 lines drawn on the map.
		int[] n = { 21, 6, 11 }, primerId = { 1, 22, 28 };
		String[] tipo = { "Etapa ", "Variante ", "Derivación " }, titulo = { "Etapas", "Variantes", "Derivaciones" };
		for (int op = 1; op <= 3; op++) {
			Intent i = menu(1, op - 1);
			assertEquals(op, i.getIntExtra("OpcionSeleccionada", -1));
			RutasMenuActivity r = abre(RutasMenuActivity.class, i);
			assertEquals(titulo[op - 1], texto(r.getWindow().getDecorView(), R.id.tituloRutas2));
			ListAdapter a = r.getListAdapter();
			assertEquals(n[op - 1], a.getCount());
			for (int p = 0; p < a.getCount(); p++)
				assertTrue(a.getItem(p) + "", ((String) a.getItem(p)).startsWith(tipo[op - 1] + (p + 1) + ": "));
			r.getListView().performItemClick(null, 1, 1);
			Intent ruta = siguiente(r);
			assertEquals(RutaActivity.class.getName(), ruta.getComponent().getClassName());
			// Row 1 sends the list's first id plus 1, so the id sent is the first id plus the row
			// index.
			assertEquals(primerId[op - 1] + 1, ruta.getIntExtra("opcionesDeRuta", -1));
			assertEquals(op, ruta.getIntExtra("OpcionSeleccionada", -1));
		}
	}

	@Test
	public void laPantallaDeRutaMuestraDetalleMapaDescripcionYDescarga() {
		// Row 2 of the stage list is route id 3.
		RutaActivity a = abre(RutaActivity.class, fila(1, 2));
		View detalle = pagina(a, 0);
		assertEquals("2 h 30 min", texto(detalle, R.id.valorDuracion));
		assertEquals("430 m", texto(detalle, R.id.valorDesnivel));
		assertEquals("6.1Km", texto(detalle, R.id.valorDistancia));
		assertEquals("2", texto(detalle, R.id.valorMideMedio));
		assertTrue(texto(detalle, R.id.descripcionEtapa).startsWith("De Cazorla a Vadillo"));
		// pinching the description out makes the text 1 sp bigger, pinching in 1 sp smaller
		TextView desc = detalle.findViewById(R.id.descripcionEtapa);
		// The fingers start 100 px apart; spreading them to 150 px makes the text 13 sp, and
		// closing them to 50 px brings it back to 12.
		pellizco(desc, MotionEvent.ACTION_POINTER_DOWN, 100);
		assertEquals(13, pellizco(desc, MotionEvent.ACTION_MOVE, 150), 0.01);
		assertEquals(12, pellizco(desc, MotionEvent.ACTION_MOVE, 50), 0.01);
		foto(detalle, R.id.etapa_perfil, "img_perfil");
		foto(detalle, R.id.imagenRuta, "img_ruta");
		detalle.findViewById(R.id.imageViewTramoSiguiente).performClick();
		// From stage 3, the next and previous arrows send ids 4 and 2.
		assertEquals(4, siguiente(a).getIntExtra("opcionesDeRuta", -1));
		detalle.findViewById(R.id.imageViewTramoAnterior).performClick();
		assertEquals(2, siguiente(a).getIntExtra("opcionesDeRuta", -1));

		ShadowLooper.idleMainLooper();
		GoogleMap mapa = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.elMapa)).getMap();
		Polyline resaltada = null;
		for (Polyline l : mapa.getPolylines())
			if (l.getColor() == Color.argb(200, 0, 200, 255)) {
				// Exactly one line has the highlight colour; a second match fails here.
				assertNull(resaltada);
				resaltada = l;
			}
		assertEquals(38, mapa.getPolylines().size());
		LatLng inicio = new LatLng(37.911, -3.003);
		assertEquals(inicio, resaltada.getPoints().get(0));
		// The highlighted line is the shown stage's: it begins at the stage start, and the camera
		// is centred there.
		assertEquals(inicio, mapa.getCameraPosition().target);
		Marker poi = null;
		for (Marker m : mapa.getMarkers()) {
			// Points of stage 1 never appear among the markers, while Puente de Vadillo of stage 3
			// does.
			assertFalse(m.getTitle().endsWith("(Etapa 1)"));
			if (m.getTitle().equals("Puente de Vadillo (Etapa 3)"))
				poi = m;
		}
		// The refuge's info window fills page 1; its email button starts an intent that carries
		// the mail intent in EXTRA_INTENT.
		mapa.performInfoWindowClick(MapaTest.marca(mapa, "Refugio Nava de San Pedro"));
		pagina(a, 1).findViewById(R.id.email).performClick();
		Intent correo = siguiente(a).getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "navasanpedro@example.com" }, correo.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// A point of interest's info window shows the navega button, which switches the pager to
		// the description page, page 2.
		mapa.performInfoWindowClick(poi);
		View navega = pagina(a, 1).findViewById(R.id.navega);
		assertEquals(View.VISIBLE, navega.getVisibility());
		navega.performClick(); // the POI panel turns to the description page
		assertEquals(2, a.mViewPager.getCurrentItem());
		ShadowLooper.idleMainLooper();
		assertTrue(web(pagina(a, 2)).contains("<h2>Etapa 3</h2>"));
		// Page 3 is the download page and links the stage's PDF, with the space escaped.
		a.mViewPager.setCurrentItem(3);
		ShadowLooper.idleMainLooper();
		assertTrue(web(pagina(a, 3)).contains("Etapa%203.pdf"));
		assertNotNull(pagina(MapaTest.sinMapa(RutaActivity.class, fila(1, 2)), 1)); // no map, no crash
	}

	@Test
	public void elDetalleDeRutaMuestraSusDatosYSuMenuAbreDescripcionMapaYDescarga() {
		DetalleRutaActivity d = abre(DetalleRutaActivity.class, new Intent().putExtra("opcionesDeRuta", 22));
		// Id 22 is the first variant.
		assertEquals("Variante 01", d.getActionBar().getTitle());
		assertEquals("6 h 45 min", texto(d.getWindow().getDecorView(), R.id.valorDuracion));
		assertEquals("20.9Km", texto(d.getWindow().getDecorView(), R.id.valorDistancia));
		int[] menu = { R.id.action_descripcion, R.id.action_mapa, R.id.action_descarga };
		Class<?>[] destino = { WebActivity.class, MapaActivity.class, WebActivity.class };
		for (int k = 0; k < 3; k++) {
			shadowOf(d).clickMenuItem(menu[k]);
			Intent i = siguiente(d);
			assertEquals(destino[k].getName(), i.getComponent().getClassName());
			assertEquals(22, i.getIntExtra("id", -1));
		}
		d.findViewById(R.id.imageViewTramoSiguiente).performClick();
		assertEquals(23, siguiente(d).getIntExtra("opcionesDeRuta", -1));
		d.findViewById(R.id.imageViewTramoAnterior).performClick();
		// Previous from 22 sends 22 again, so it does not step back into the stages.
		assertEquals(22, siguiente(d).getIntExtra("opcionesDeRuta", -1));
	}

	@Test
	public void laListaDeDescargasMuestraSusTextosYUnaFilaAbreElPdf() {
		Vector<String> textos = new Vector<String>();
		for (int p = 0; p < 38; p++)
			textos.add("Ficha " + p);
		((MyApp) ctx).setTextoMenu(textos);
		DescargasMenuActivity d = abre(DescargasMenuActivity.class, new Intent().putExtra("OpcionSeleccionada", 2));
		assertEquals(38, d.getListAdapter().getCount());
		assertEquals("Ficha 37", d.getListAdapter().getItem(37));
		int[] filas = { 4, 21, 27, 37 };
		// Rows map to files: row 4 to stage 5, 21 to the first variant, 27 to the first branch and
		// 37 to the eleventh. Each is opened as a view intent on its URL.
		String[] pdf = { "Etapa%205.pdf", "VarianteGR247_1_etapa1.pdf", "Derivacion%201.pdf", "Derivacion%2011.pdf" };
		for (int k = 0; k < 4; k++) {
			d.getListView().performItemClick(null, filas[k], filas[k]);
			ShadowLooper.idleMainLooper();
			Intent i = siguiente(d);
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals(Uri.parse("http://www.senderos.example/images/etapas/" + pdf[k]), i.getData());
		}
		d = abre(DescargasMenuActivity.class, new Intent().putExtra("OpcionSeleccionada", 1));
		// In list 1, row 3 starts nothing while row 0 opens the fold-out map PDF.
		d.getListView().performItemClick(null, 3, 3);
		assertNull(siguiente(d));
		d.getListView().performItemClick(null, 0, 0);
		assertTrue(siguiente(d).getDataString().endsWith("Mapa%20desplegable.pdf"));
	}
}
