/*
 * Tests for the news screen. The screen downloads a JSON list of events and shows them grouped
 * under "today", "tomorrow" and "coming soon" headers; tapping an event opens its detail. The
 * first test reaches the list from the menu footer with the download queued, to prove the screen
 * opens first and fills later. The other tests feed the list through a second stub server on a
 * temp file, and test JSONToStringCollection directly.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.adapters.RSSItem;
import es.ralnovio.gr247.utils.jsonparser.JSONToStringCollection;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticiasTest {

	static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Before
	public void instalacionNueva() throws Exception {
		// Reuses the login tests' fresh-install setup: inline AsyncTasks, no database and the stub
		// server started.
		new LoginRegisterTest().instalacionNueva();
	}

	@Test
	public void newsFromTheFooterListEventsUnderHeadersAndATapOpensOne() {
		Activity menu = Robolectric.buildActivity(MenuInicioActivity.class).setup().get();
		// The queue is set up before the news screen is built, so its download is held until
		// servidor.run().
		Runnable servidor = LoginRegisterTest.enCola();
		ListNewsActivity news = Robolectric.buildActivity(ListNewsActivity.class, LoginRegisterTest.pulsa(menu, R.string.pie_noticias)).setup().get();
		ListView lv = news.findViewById(R.id.listNews);
		assertNull("opening the screen must not wait for the download", lv.getAdapter());
		servidor.run();
		assertEquals(View.GONE, news.findViewById(R.id.llayoutListaVacia).getVisibility());
		StringBuilder t = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) t.append(((RSSItem) lv.getAdapter().getItem(i)).getTitulo()).append('|');
		// The rows are the three headers, each followed by its events: two today, one tomorrow and
		// two coming soon.
		assertEquals("Hoy|Ruta guiada al nacimiento del Guadalquivir|Charla sobre la fauna del parque|Mañana|Observación de aves en el Tranco|"
				+ "Próximamente|Taller de setas del sur|Etapa del sendero Bosques del Sur|", t.toString());

		// Row 3 is the "Mañana" header, which opens nothing. Row 4 is the event under it.
		lv.performItemClick(null, 3, 3);
		assertNull(shadowOf(news).getNextStartedActivity());
		lv.performItemClick(null, 4, 4);
		Intent i = shadowOf(news).getNextStartedActivity();
		NotificacionActivity n = Robolectric.buildActivity(NotificacionActivity.class, i).setup().get();
		// A tomorrow event shows today's date plus one day in dd/MM/yyyy format.
		assertEquals(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), texto(n, R.id.tvFecha));
		assertEquals("Observación de aves en el Tranco", texto(n, R.id.tvTitulo));
		assertEquals("Punto de encuentro en el embalse del Tranco. Traer prismáticos.", texto(n, R.id.tvMensaje));
		assertEquals("Noticias", n.getActionBar().getTitle());
	}

	static ListView noticias(String url) {
		// The rss_page extra overrides the address the screen downloads from.
		Intent i = new Intent().putExtra("rss_page", url);
		return Robolectric.buildActivity(ListNewsActivity.class, i).setup().get().findViewById(R.id.listNews);
	}

	@Test
	public void onlyHeadersShowNoDataAndEmptyCategoriesAreHidden() throws Exception {
		File f = File.createTempFile("eventos", ".json");
		Files.writeString(f.toPath(), "[]");
		// Port 0 lets the system pick a free port. The server serves the temp file, which the test
		// rewrites between openings.
		HttpServer s = server.StubServer.start(0, f.getPath());
		try {
			String url = "http://127.0.0.1:" + s.getAddress().getPort() + "/GR247/eventos_pn_cazorla.php";
			ListView lv = noticias(url);
			// An empty array still gives the three header rows, but the list is hidden and the
			// no-data view is shown instead.
			assertEquals(3, lv.getAdapter().getCount());
			assertEquals(View.GONE, lv.getVisibility());
			assertEquals(View.VISIBLE, ((View) lv.getParent()).findViewById(R.id.textNoData).getVisibility());

			Files.writeString(f.toPath(), "[{'dias': 5, 'hora': '09:00', 'titulo': 'Feria', 'descripcion': 'En Siles'}]".replace('\'', '"'));
			lv = noticias(url);
			assertEquals(View.VISIBLE, lv.getVisibility());
			ListAdapter a = lv.getAdapter();
			String v = "";
			for (int i = 0; i < a.getCount(); i++) v += a.getView(i, null, lv).getVisibility() == View.VISIBLE ? "V" : "-";
			// With one event 5 days away, only the "coming soon" header and that event are
			// visible, giving "--VV" over the four rows.
			assertEquals("--VV", v);

			// a reply that is not JSON shows the no-data view, not a blank list
			lv = noticias(Params.BaseURL + "nada.php");
			assertEquals(View.VISIBLE, ((View) lv.getParent()).findViewById(R.id.textNoData).getVisibility());
		} finally {
			s.stop(0);
		}
	}

	@Test
	public void jsonToStringCollectionMarksHeadersAndDropsIncompleteItems() throws Exception {
		String[] tipos = {"eventos_hoy", "eventos_manana", "eventos_proximos"}, campos = {};
		JSONObject o = new JSONObject("{eventos_hoy: [{fecha: '1', titulo: 'Hoy', dia: '01', mes: 'ENE', hora: ''},"
				+ " {titulo: 'Sin fecha', dia: '01', mes: 'ENE', hora: '', descripcion: 'x'}],"
				+ " eventos_proximos: [{fecha: '3', titulo: 'Feria', dia: '03', mes: 'ENE', hora: '9', descripcion: 'En Siles'}]}");
		// The first today item has no descripcion and the second has no fecha, so both are
		// dropped. That leaves one header, marked by the ES_CATEGORIA_NEWS description, and the
		// single complete item.
		List<RSSItem> l = new JSONToStringCollection(o).getListNews(tipos, campos);
		assertEquals(2, l.size());
		assertEquals("ES_CATEGORIA_NEWS", l.get(0).getDescripcion());
		assertEquals("En Siles", l.get(1).getDescripcion());
		// A null JSONObject gives an empty list rather than throwing.
		assertTrue(new JSONToStringCollection(null).getListNews(tipos, campos).isEmpty());
	}
}
