/*
 * Checks the augmented-reality screen as it is reached from the footer of the notifications list:
 * a GPS fix is simulated, the footer entry is tapped, and the activity built from the resulting
 * intent is inspected. The first test checks the bundled images copied to the files directory, the
 * ten radar objects ordered by distance with their labels and cached billboards, the toast shown
 * on touch, and closing the screen. The second test draws the expected billboards itself and
 * compares them pixel for pixel.
 */
package es.ralnovio.gr247;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.metaio.sdk.jni.IGeometry;

import es.ralnovio.gr247.basedatos.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RealidadAumentadaTest {

	@Before
	public void instalacionNueva() throws Exception {
		// AsyncTasks run inline, so their work is done before the assertions run.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	/** With a fix at Coto Ríos, the footer's AR shortcut of the notifications list. */
	private RealidadAumentadaActivity abreDesdeElPie() {
		Context ctx = RuntimeEnvironment.getApplication();
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(38.043765);
		l.setLongitude(-2.788010);
		shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		ListaNotificacionesActivity a = Robolectric.buildActivity(ListaNotificacionesActivity.class).setup().get();
		// Idling lets the click's posted work run before the started intent is read.
		pulsa(a.getWindow().getDecorView(), "Realidad aumentada");
		shadowOf(Looper.getMainLooper()).idle();
		return Robolectric.buildActivity(RealidadAumentadaActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
	}

	private static void pulsa(View raiz, String texto) {
		ArrayList<View> v = new ArrayList<View>();
		raiz.findViewsWithText(v, texto, View.FIND_VIEWS_WITH_TEXT);
		// The first view found with that text is clicked; if none is found, get(0) throws.
		v.get(0).performClick();
	}

	@Test
	public void footerShortcutPutsTheTenNearestPoisOnTheRadar() {
		// a name with a path separator still gets its billboard
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.execSQL("UPDATE ficha SET nombre = ? WHERE id = 401", new Object[] { "Refugio de Fuente Acero/Linarejos" });
		RealidadAumentadaActivity ra = abreDesdeElPie();
		for (String f : new String[] { "POI_bg", "radar", "yellow" })
			assertTrue(new File(ra.getFilesDir(), "arel/" + f + ".png").isFile());
		List<IGeometry> radar = ra.mRadar.getObjects();
		// Each label is the name, a two-space line break, the distance in Km and, when the point
		// has observations, a further line with them.
		String d = "  \n   Distancia: ";
		String[] esperados = { "Refugio de Fuente Acero/Linarejos" + d + "2.19 Km.", "Merendero de Bujaraiza" + d + "2.19 Km.",
				"Consultorio de Coto Ríos" + d + "2.2 Km.", "Jardín botánico Torre del Vinagre" + d + "2.21 Km.",
				"Refugio Los Órganos" + d + "2.32 Km.", "Pino Galapán" + d + "2.63 Km.",
				"Hotel Noguera de la Sierpe" + d + "2.64 Km.", "Zona de acampada Los Rasillos" + d + "2.64 Km.",
				"Cascada de Linarejos (Derivación 3)" + d + "2.88 Km.\n   Observaciones: dv3",
				"Casa forestal de Las Navillas" + d + "3.07 Km." };
		assertEquals(esperados.length, radar.size());
		for (int i = 0; i < esperados.length; i++) {
			assertEquals(esperados[i], radar.get(i).getName());
			// Each billboard is cached under the part of the label before the line break, with '/'
			// turned into '_', so the name with a slash still gives a single file.
			assertTrue(new File(ra.getCacheDir(), esperados[i].split("  \n")[0].replace('/', '_') + ".png").isFile());
		}
		assertEquals(-2.763, radar.get(0).getTranslationLLA().getLongitude(), 0);

		// Touching a radar object toasts its full label; the Cerrar button finishes the activity.
		ra.touch(radar.get(4));
		assertEquals(esperados[4], ShadowToast.getTextOfLatestToast());
		pulsa(ra.getWindow().getDecorView(), "Cerrar");
		assertTrue(ra.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void billboardDrawsTheNameOnTwoLinesCuttingTheRest() throws Exception {
		RealidadAumentadaActivity ra = abreDesdeElPie();
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setTextSize(24);
		p.setTypeface(Typeface.DEFAULT);
		// The name, then the lines drawn: what fits in 160 px, then the rest, cut to 140 px and "..." if it still does not fit
		String[][] carteles = { { "Pino Galapán", "Pino Galapán" }, { "Refugio Los Órganos", "Refugio Los Ór", "ganos" },
				{ "Jardín botánico Torre del Vinagre", "Jardín botánic", "o Torre del V..." } };
		for (String[] c : carteles) {
			// Each expected image starts from a mutable copy of the same background asset; line i
			// is drawn at x 30 and y 20 + 20·i, so the two lines sit at 40 and 60.
			Bitmap esperado = BitmapFactory.decodeStream(ra.getAssets().open("arel/POI_bg.png")).copy(Bitmap.Config.ARGB_8888, true);
			for (int i = 1; i < c.length; i++)
				new Canvas(esperado).drawText(c[i], 30, 20 + 20 * i, p);
			// The cached file is named after the whole name, and sameAs compares every pixel.
			assertTrue(c[0], esperado.sameAs(BitmapFactory.decodeFile(new File(ra.getCacheDir(), c[0] + ".png").getPath())));
		}
	}
}
