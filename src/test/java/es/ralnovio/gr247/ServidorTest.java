/*
 * Checks end to end that a route recorded and stopped in the app reaches the server and comes back
 * after a new install. A new user logs in and starts recording in PDeportivaActivity. The
 * GPSService that the start click asks for is fed three simulated fixes. The route is then titled
 * and stopped, and the test polls the server's login reply until it lists a route. After a second
 * instalacionNueva, route 1 is absent from the local database; logging in again brings it back
 * with its title and its three points.
 */
package es.ralnovio.gr247;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import es.ralnovio.gr247.basedatos.DatabaseAdapter;
import es.ralnovio.gr247.basedatos.model.RutaRealizada;
import es.ralnovio.gr247.utils.gps.GPSService;
import es.ralnovio.gr247.utils.jsonparser.UserFunctions;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServidorTest {

	@Test
	public void stoppedRouteIsUploadedAndComesBackAtLoginOnAFreshInstall() throws Exception {
		new LoginRegisterTest().instalacionNueva();
		Application app = RuntimeEnvironment.getApplication();
		String email = LoginRegisterTest.nuevoUsuario();
		LoginActivity login = LoginRegisterTest.login(email, "clave");
		// The activity is built from the intent the login started, so it gets whatever extras the
		// login put in it.
		PDeportivaActivity pd = Robolectric.buildActivity(PDeportivaActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		pd.findViewById(R.id.bIniciaDepor).performClick();
		// Robolectric does not run started services by itself, so the service is built from the
		// intent the click started and started by hand, with flags 0 and start id 1.
		Robolectric.buildService(GPSService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		for (int i = 0; i < 3; i++) {
			Location l = new Location(LocationManager.GPS_PROVIDER);
			// Latitudes 37.9, 37.901 and 37.902 at one longitude, so each fix lies about 111 m
			// north of the last one.
			l.setLatitude(37.9 + i * 0.001);
			l.setLongitude(-2.9);
			l.setTime(System.currentTimeMillis());
			l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(l);
			// Idling the main looper hands the simulated fix to its listeners and puts one second
			// between fixes.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		}
		LoginRegisterTest.escribe(pd, R.id.edTitleDeport, "Vuelta al Tranco – Hornos");
		pd.findViewById(R.id.bParaDepor).performClick();
		UserFunctions uf = new UserFunctions();
		// The upload can finish after the stop click returns. This loop asks the server up to 50
		// times, 100 ms apart (about 5 s), until the rutas array is not empty. If that never
		// happens, the loop just ends and the assertions below fail.
		for (int i = 0; i < 50 && uf.loginUser(email, "clave").getJSONArray("rutas").length() == 0; i++) Thread.sleep(100);

		new LoginRegisterTest().instalacionNueva();
		// With route 1 absent here, the route read below can only have come from the server during
		// the second login.
		assertNull(new DatabaseAdapter(app).open().getRutasRealizada(1));
		LoginRegisterTest.login(email, "clave");
		DatabaseAdapter db = new DatabaseAdapter(app).open();
		RutaRealizada r = db.getRutasRealizada(1);
		List<?> puntos = db.getPosicionesRuta(1);
		db.close();
		assertEquals("Vuelta al Tranco – Hornos", r.getTitulo());
		assertEquals(3, puntos.size());
	}
}
