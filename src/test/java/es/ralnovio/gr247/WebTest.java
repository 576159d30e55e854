/*
 * Checks two screens reached from the start menu: the directory page shown in WebActivity and the
 * weather page shown in ContenidoActivity. Each test builds MenuInicioActivity, expands a header
 * to get the intent that expansion starts, and builds the target activity from that intent. It
 * then checks the action bar texts, the URL given to the WebView, the intent of the share or visit
 * action, and the way back to the menu.
 */
package es.ralnovio.gr247;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import es.ralnovio.gr247.utils.Params;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

	/** The menu header at that position, expanded by the user: the screen it opens. */
	private static Intent desdeElMenu(int cabecera) throws Exception {
		MenuInicioActivity menu = Robolectric.buildActivity(MenuInicioActivity.class).setup().get();
		((ExpandableListView) menu.findViewById(R.id.lvExp)).expandGroup(cabecera);
		// Returns the first activity started since this fresh menu was built; header 4 gives the
		// directory and header 5 gives the weather.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	@Config(qualifiers = "w411dp") // a phone wide enough for the three actions in the bar
	public void directoryShowsTheBundledPageZoomsSharesAndGoesUp() throws Exception {
		// Runs before the activity is built, so its effect is in place when the bar and its share
		// action are created.
		MapaTest.instalaAppDeCompartir();
		WebActivity a = Robolectric.buildActivity(WebActivity.class, desdeElMenu(4)).setup().get();
		assertEquals("BOSQUES DEL SUR", a.getSupportActionBar().getTitle());
		assertEquals("Directorio de Servicios", a.getSupportActionBar().getSubtitle());
		assertEquals("file:///android_asset/directorio.htm", shadowOf((WebView) a.findViewById(R.id.pagDescargas)).getLastLoadedUrl());
		// The WebView shadow loads nothing, so opening the asset is what proves directorio.htm is
		// bundled. A missing file throws here.
		a.getAssets().open("directorio.htm").close();

		// Zooming in and out only has to run without an exception; no zoom level is asserted.
		shadowOf(a).clickMenuItem(R.id.ZoomIn);
		shadowOf(a).clickMenuItem(R.id.ZoomOut);
		// default_activity_button is the share provider's direct button, which sends straight away
		// without opening a chooser, so the next started activity is the share intent itself.
		a.findViewById(R.id.default_activity_button).performClick();
		Intent compartir = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, compartir.getAction());
		assertEquals("http://www.sendero-info.example", compartir.getStringExtra(Intent.EXTRA_TEXT));

		// Up both starts the menu and finishes this screen, and the two lines below check both.
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertEquals(MenuInicioActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void weatherLoadsItsUrlWithoutPictureAndTheWebImageOpensTheSite() throws Exception {
		ContenidoActivity c = Robolectric.buildActivity(ContenidoActivity.class, desdeElMenu(5)).setup().get();
		assertEquals(Params.elTiempoURL, shadowOf((WebView) c.findViewById(R.id.webContenido)).getLastLoadedUrl());
		// GONE rather than INVISIBLE, so the missing picture also takes no room in the layout.
		assertEquals(View.GONE, c.findViewById(R.id.imagenContenido).getVisibility());
		assertEquals("El Tiempo", c.getSupportActionBar().getSubtitle());

		c.findViewById(R.id.visitaLaWeb).performClick();
		Intent web = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.sierras-senderos.example/", web.getDataString());

		// Back starts a new activity with MenuAExpandir set to -1. A missing extra would read as
		// the default 0, so this check tells the two cases apart.
		c.onBackPressed();
		assertEquals(-1, shadowOf(c).getNextStartedActivity().getIntExtra("MenuAExpandir", 0));
	}
}
