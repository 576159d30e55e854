/*
 * Drives the sports tracker through Robolectric. Simulated GPS fixes, each followed by one second
 * of main-looper time, feed the GPSService that the activity starts. The tests then check what
 * reaches the database, the chronometer, the distance and speed labels, and the map. One test
 * follows a route from log-in through pause, resume and a stop whose upload fails; the other
 * leaves and recreates the activity mid-route and checks that state and elapsed time survive. The
 * static text helpers and nuevoProceso are shared with the other test classes.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Polyline;

import es.ralnovio.gr247.basedatos.DatabaseHelper;
import es.ralnovio.gr247.basedatos.model.RutaRealizada;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.gps.GPSService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PDeportivaTest {
	Application app = RuntimeEnvironment.getApplication();
	LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	/** A fresh install: no database helper kept from another test's "process"; AsyncTasks run inline. */
	@Before
	@After
	public void nuevoProceso() throws Exception {
		// Runnable::run executes each AsyncTask on the calling thread, so its result is in place
		// as soon as the triggering click returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Fixes move only in latitude at a fixed longitude, so each 0.001° step is about 111 m. The
	 * one-second idle afterwards both delivers the fix and advances the chronometer by exactly one
	 * second.
	 */
	void fix(double lat) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(-2.847);
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	// Robolectric never tells the window it is visible, as Android's window manager does; without it a Chronometer does not tick.
	static <T extends Activity> T shown(ActivityController<T> c) {
		// setup runs create through resume; the following idle runs whatever the visibility change
		// posted.
		c.setup().get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		ShadowLooper.idleMainLooper();
		return c.get();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	ServiceController<GPSService> service(int idRuta) {
		// Takes the service start the activity queued, checks that it names the expected route,
		// and runs create and onStartCommand on a GPSService built from that same intent.
		Intent i = shadowOf(app).getNextStartedService();
		assertEquals(idRuta, i.getIntExtra("id_ruta_realizada", -1));
		return Robolectric.buildService(GPSService.class, i).create().startCommand(0, 1);
	}

	@Test
	public void recordsARouteFromLogInThroughPauseResumeAndStop() {
		// The stub server listens on the port given by the gr247.port system property.
		server.StubServer.ensureStarted(Integer.getInteger("gr247.port"));
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		PDeportivaActivity sinUsuario = Robolectric.buildActivity(PDeportivaActivity.class).setup().get();
		// With GPS off the tracker alerts; with no stored user it also starts another screen,
		// whose intent is later used to build LoginActivity.
		assertEquals(app.getString(R.string.gps_disabled), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Intent login = shadowOf(sinUsuario).getNextStartedActivity();
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		fix(38.044); // Coto Ríos
		new DatabaseHelper(app).addUser("Ana", "ana@x.es", "u1", "2024-01-01");
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		// Once a user is stored, LoginActivity starts the tracker, and shown makes its chronometer
		// tick.
		PDeportivaActivity a = shown(Robolectric.buildActivity(PDeportivaActivity.class, shadowOf(l).getNextStartedActivity()));
		assertEquals("Ana", text(a, R.id.tv_pd_user));
		assertEquals("Etapa 6", text(a, R.id.edTitleDeport));
		Spinner tipos = (Spinner) a.findViewById(R.id.cmbOpciones);
		assertEquals(4, tipos.getCount());
		assertEquals("Carrera por montaña", tipos.getItemAtPosition(1));
		GoogleMap map = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.elMapaDeport2)).getMap();
		assertTrue(map.getPolylines().size() >= 38);
		int pdis = map.getMarkers().size();
		assertTrue(pdis > 0);
		// The PDIs item toggles the point-of-interest markers: the first tap removes them all, and
		// the second puts the same number back.
		shadowOf(a).clickMenuItem(R.id.PDIs);
		assertEquals(0, map.getMarkers().size());
		shadowOf(a).clickMenuItem(R.id.PDIs);
		assertEquals(pdis, map.getMarkers().size());

		// Spinner position 1 becomes the activity type stored with the route, seen below as the 1
		// after u1.
		tipos.setSelection(1);
		ShadowLooper.idleMainLooper();
		a.findViewById(R.id.bIniciaDepor).performClick();
		ServiceController<GPSService> gps = service(1);
		fix(38.044);
		fix(38.045);
		fix(38.046);
		RutaRealizada ruta = new RutaRealizada();
		ruta.recuperarRutaBD(1, app);
		// Starting creates route 1 with user u1, type 1 and today's date in yyyy-MM-dd form.
		assertEquals("u1 1 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ruta.getId_user() + " " + ruta.getId_tipoActividad() + " " + ruta.getFecha());
		assertEquals(3, ruta.getPosiciones().size());
		// Three fixes take three seconds; 38.044 to 38.046 is 0.002° of latitude, about 222 m,
		// shown as 0.22 Km.
		assertEquals("00:03", text(a, R.id.chronometer));
		assertEquals("0.22 Km.", text(a, R.id.tv_pd_distance));
		assertTrue(text(a, R.id.tv_pd_veloc).matches("\\d+\\.\\d{1,2} Km/h"));
		Polyline linea = map.getPolylines().get(map.getPolylines().size() - 1);
		assertEquals(3, linea.getPoints().size());
		assertEquals(linea.getPoints().get(2), map.getCameraPosition().target);

		Chronometer crono = (Chronometer) a.findViewById(R.id.chronometer);
		// A second tap on the start button pauses: the service is stopped, and gps.destroy plays
		// out what the system then does to it.
		a.findViewById(R.id.bIniciaDepor).performClick();
		long pausado = SystemClock.elapsedRealtime() - crono.getBase();
		assertEquals(GPSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		gps.destroy();
		// A fix while paused is not stored, and the chronometer stays at 00:03 although five
		// seconds pass.
		fix(38.047);
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals("00:03", text(a, R.id.chronometer));
		a.findViewById(R.id.bIniciaDepor).performClick();
		// Resuming resets the chronometer base, so the elapsed time equals its value at pause and
		// leaves out the paused seconds.
		assertEquals(pausado, SystemClock.elapsedRealtime() - crono.getBase());
		service(1);
		fix(38.048);
		// After resume, a new GPSService for route 1 records one more fix, giving four stored
		// positions and 00:04.
		assertEquals("00:04", text(a, R.id.chronometer));
		ruta.recuperarRutaBD(1, app);
		assertEquals(4, ruta.getPosiciones().size());

		((TextView) a.findViewById(R.id.edTitleDeport)).setText("Subida al Yelmo");
		String url = Params.storeTrackURL;
		Params.storeTrackURL = "http://127.0.0.1:1/store_track.php"; // the server can't be reached
		// The finally restores the real URL even if the click throws, so later tests see it.
		try {
			a.findViewById(R.id.bParaDepor).performClick();
		} finally {
			Params.storeTrackURL = url;
		}
		ShadowLooper.idleMainLooper();
		// A failed upload still stops the service, keeps the edited title in the local route and
		// resets the button to its start label.
		assertEquals(app.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(app).getNextStoppedService());
		ruta.recuperarRutaBD(1, app);
		assertEquals("Subida al Yelmo", ruta.getTitulo());
		assertEquals(app.getString(R.string.start), text(a, R.id.bIniciaDepor));

		a.findViewById(R.id.tv_pd_exit).performClick();
		// Exit deletes the stored users and goes to the start menu.
		assertEquals(0, new DatabaseHelper(app).getCountUsers());
		assertEquals(MenuInicioActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing()); // Back from the menu doesn't return to a tracker with no user
	}

	@Test
	public void leavingAndComingBackKeepsRouteStateAndChronometer() {
		ActivityController<PDeportivaActivity> c = Robolectric.buildActivity(PDeportivaActivity.class);
		new DatabaseHelper(app).addUser("Ana", "ana@x.es", "u1", "2024-01-01");
		PDeportivaActivity a = shown(c);
		a.findViewById(R.id.bIniciaDepor).performClick();
		Intent inicio = shadowOf(app).peekNextStartedService();
		// Android starts a killed service again with the intent that started it, so its fixes keep their route
		assertEquals(Service.START_REDELIVER_INTENT, service(1).get().onStartCommand(inicio, Service.START_FLAG_REDELIVERY, 2));
		// Three seconds pass before the activity is torn down, and destroying it must not stop the
		// service.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		c.pause().stop().destroy();
		assertNull(shadowOf(app).getNextStoppedService());
		// Two more seconds pass with no activity; the new one shows 00:05, so the chronometer also
		// counts the time spent away.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

		c = Robolectric.buildActivity(PDeportivaActivity.class);
		a = shown(c);
		// Coming back to a running route starts the service again for route 1, and the button
		// offers pause.
		service(1);
		assertEquals("00:05", text(a, R.id.chronometer));
		assertEquals(app.getString(R.string.pausasr), text(a, R.id.bIniciaDepor));
		assertTrue(a.findViewById(R.id.bParaDepor).isEnabled());

		// After a pause, a recreated tracker starts no service and offers resume, with stop still
		// enabled.
		a.findViewById(R.id.bIniciaDepor).performClick();
		c.pause().stop().destroy();
		a = shown(Robolectric.buildActivity(PDeportivaActivity.class));
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(app.getString(R.string.resume), text(a, R.id.bIniciaDepor));
		assertTrue(a.findViewById(R.id.bParaDepor).isEnabled());
		assertFalse(MapaTest.sinMapa(PDeportivaActivity.class, new Intent()).isFinishing()); // no map, no crash
	}
}
