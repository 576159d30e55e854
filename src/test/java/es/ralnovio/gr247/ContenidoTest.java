/*
 * Robolectric tests for the content pages. Each test opens a page from the intent that a menu
 * entry produces and checks its subtitle and picture through pagina. It then reads the HTML the
 * page loaded through web and follows the read-more toggle and the up and back navigation.
 */
package es.ralnovio.gr247;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static es.ralnovio.gr247.BaseDatosTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContenidoTest {

	/**
	 * The same method runs before and after every test, so that no state from one test carries
	 * into the next.
	 */
	@Before
	@After
	public void antes() throws Exception {
		nuevoProceso();
	}

	/** Opens the content page the intent asks for; checks its subtitle and picture. */
	static ContenidoActivity pagina(Intent i, String nombre, String foto) {
		// The extra is checked before the page opens, so a wrong menu mapping fails here rather
		// than later as a wrong subtitle.
		assertEquals(nombre, i.getStringExtra("itemSeleccionadoMenuContenido"));
		ContenidoActivity c = abre(ContenidoActivity.class, i);
		assertEquals(nombre, c.getSupportActionBar().getSubtitle());
		foto(c.getWindow().getDecorView(), R.id.imagenContenido, foto);
		return c;
	}

	static String web(ContenidoActivity c) {
		// Returns the data of the WebView's most recent loadDataWithBaseURL call, so it shows the
		// current text after each read-more toggle.
		return shadowOf((WebView) c.findViewById(R.id.webContenido)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void lasEntradasDelMenuAbrenSuContenidoConLeerMasYVuelven() {
		// Indices follow the entries of menu group 0. Indices 1 and 2 are null because those
		// entries open the submenus covered by the other test, not a content page.
		String[] hijos = { "El sendero", null, null, "Sistema MIDE", "El parque natural", "Lo mejor del parque",
				"El agua", "Geología", "Una flora única", "Paraíso de las setas del sur", "Fauna abundante y original" };
		ContenidoActivity[] paginas = new ContenidoActivity[hijos.length];
		for (int h = 0; h < hijos.length; h++)
			if (hijos[h] != null)
				paginas[h] = pagina(menu(0, h), hijos[h], "img_contenido");
		// Index 5 has no longer text, so its read-more link stays hidden.
		assertEquals(View.GONE, paginas[5].findViewById(R.id.textoLeerMas).getVisibility());

		ContenidoActivity c = paginas[7];
		TextView leer = (TextView) c.findViewById(R.id.textoLeerMas);
		assertEquals(View.VISIBLE, leer.getVisibility());
		assertTrue(web(c).contains("Calizas y dolomías"));
		// The first click swaps in the longer text and relabels the link, and the second click
		// restores both, so the toggle must round-trip.
		leer.performClick();
		assertTrue(web(c).contains("lapiaces"));
		assertEquals("Leer menos", leer.getText().toString());
		leer.performClick();
		assertTrue(web(c).contains("Calizas y dolomías"));
		assertEquals("Leer más", leer.getText().toString());

		// Up leads to the start menu with group 0 to expand, which is the group this page came
		// from, and the page finishes.
		c.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Intent up = siguiente(c);
		assertEquals(MenuInicioActivity.class.getName(), up.getComponent().getClassName());
		assertEquals(0, up.getIntExtra("MenuAExpandir", -1));
		assertTrue(c.isFinishing());
	}

	@Test
	public void losDosSubmenusListanSusEntradasYCadaUnaAbreSuContenido() {
		String[] primero = { "Disfruta el sendero", "Paisajes" };
		int[] entradas = { 7, 4 };
		// Options 1 and 2 are the entries left null in the other test. The arrays entradas and
		// primero hold each submenu's row count and first title, and the picture differs per
		// submenu.
		for (int op = 1; op <= 2; op++) {
			Intent i = menu(0, op);
			assertEquals(MenuCompuestoActivity.class.getName(), i.getComponent().getClassName());
			MenuCompuestoActivity m = abre(MenuCompuestoActivity.class, i);
			ListAdapter a = m.getListAdapter();
			assertEquals(entradas[op - 1], a.getCount());
			assertEquals(primero[op - 1], a.getItem(0));
			ContenidoActivity c = null;
			for (int p = 0; p < a.getCount(); p++) {
				m.getListView().performItemClick(null, p, p);
				c = pagina(siguiente(m), (String) a.getItem(p), op == 1 ? "img_contenido" : "img_paisaje");
			}
			// c is the last page opened. Back must reopen its submenu with the same option, so op
			// round-trips through the intent.
			c.onBackPressed();
			Intent atras = siguiente(c);
			assertEquals(MenuCompuestoActivity.class.getName(), atras.getComponent().getClassName());
			assertEquals(op, atras.getIntExtra("OpcionSeleccionada", -1));
		}
	}
}
