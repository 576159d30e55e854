/*
 * Tests for login and registration against the stub server. Each test starts from a fresh install,
 * and AsyncTasks run inline by default. enCola swaps in a queue so that a test can prove a click
 * returns before the server reply is handled, and then release the queued work. Helpers drive the
 * real screens: pulsa clicks a view by its text, login and registro fill and submit the forms, and
 * nuevoUsuario registers directly through UserFunctions.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import es.ralnovio.gr247.basedatos.DatabaseHelper;
import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.jsonparser.JSONParser;
import es.ralnovio.gr247.utils.jsonparser.UserFunctions;

import es.ralnovio.gr247.utils.TestMyApp;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

	/** A fresh install (no database, no helper kept from another process) with the stub server up; AsyncTasks run inline. */
	@Before
	public void instalacionNueva() throws Exception {
		// Runs every AsyncTask synchronously on the calling thread, so that a click has already
		// finished its server work when performClick returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TestMyApp.nuevoProceso();
		// Removes the stored user so that LoginActivity does not skip straight past the form.
		RuntimeEnvironment.getApplication().deleteDatabase("DipuJaenDb");
		server.StubServer.ensureStarted(Integer.getInteger("gr247.port"));
	}

	/** Clicks the view showing the given text (a footer shortcut, a button) and returns the screen it starts. */
	static Intent pulsa(Activity a, int texto) {
		ArrayList<View> v = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(v, a.getString(texto), View.FIND_VIEWS_WITH_TEXT);
		// Takes the first match. If no view shows the text, get(0) throws.
		v.get(0).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	static void escribe(Activity a, int id, String texto) {
		((EditText) a.findViewById(id)).setText(texto);
	}

	static LoginActivity login(String email, String password) {
		Activity menu = Robolectric.buildActivity(MenuInicioActivity.class).setup().get();
		// The footer's start-route shortcut is the path that leads a user to the login screen.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, pulsa(menu, R.string.pie_iniciar_ruta)).setup().get();
		escribe(login, R.id.edNombreLogin, email);
		escribe(login, R.id.edPassLogin, password);
		login.findViewById(R.id.btLogin).performClick();
		ShadowLooper.idleMainLooper();
		return login;
	}

	static String nuevoUsuario() {
		// nanoTime makes the address unique across runs, so registration must answer success = 1.
		String email = "u" + System.nanoTime() + "@gr247.es";
		assertEquals(1, new UserFunctions().registerUser("Ana", "Ruiz", "Mayor 1", "Cazorla", "España", "", email, "clave").optInt("success"));
		return email;
	}

	/** Queues the AsyncTasks started from now on; the step returned runs them and their onPostExecute. */
	static Runnable enCola() {
		List<Runnable> q = new ArrayList<>();
		// The executor stays a queue for the rest of the test. The @Before method restores inline
		// execution for the next test.
		ShadowPausedAsyncTask.overrideExecutor(q::add);
		// Runs the queued background work, then idles the main looper so that each task's
		// onPostExecute is delivered.
		return () -> { q.forEach(Runnable::run); ShadowLooper.idleMainLooper(); };
	}

	static void assertAbre(Class<?> pantalla, Activity a) {
		assertEquals(pantalla.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginStoresTheUserAndOpensTheTrackerThenIsSkipped() {
		String email = nuevoUsuario();
		LoginActivity mal = login(email, "otra");
		assertEquals(mal.getString(R.string.error_login), mal.loginErrorMsg.getText().toString());
		assertNull(shadowOf(mal).getNextStartedActivity());

		Runnable servidor = enCola();
		LoginActivity bien = login(email, "clave");
		// With the task queued, nothing may be stored yet; the user appears only after
		// servidor.run().
		assertEquals("the click must not wait for the server", 0, new DatabaseHelper(bien).getCountUsers());
		servidor.run();
		assertAbre(PDeportivaActivity.class, bien);
		assertEquals("Ana", new DatabaseHelper(bien).getUserDetails().getName());
		// Once a user is stored, a fresh LoginActivity opens the tracker straight away instead of
		// showing the form.
		assertAbre(PDeportivaActivity.class, Robolectric.buildActivity(LoginActivity.class).setup().get());
	}

	@Test
	public void loginWithTheServerDownSaysNoInternet() {
		String url = Params.loginURL;
		// Login is aimed at a loopback port with no listener. The static field is restored in
		// finally because it is shared by every later test.
		Params.loginURL = "http://127.0.0.1:1/index.php";
		try {
			LoginActivity login = login("ana@gr247.es", "clave");
			assertEquals(login.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(login).getNextStartedActivity());
		} finally {
			Params.loginURL = url;
		}
	}

	static RegisterActivity registro(String email, String repite, String ciudad) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btnLinkToRegisterScreen).performClick();
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		escribe(r, R.id.registerName, "Luis");
		escribe(r, R.id.registerSurname, "Gil");
		escribe(r, R.id.registerAddress, "Real 2");
		escribe(r, R.id.registerCity, ciudad);
		escribe(r, R.id.registerCountry, "España");
		escribe(r, R.id.registerEmail, email);
		// A null repite copies the email, so only tests that pass a second address produce a
		// mismatch.
		escribe(r, R.id.registerRepeatEmail, repite == null ? email : repite);
		escribe(r, R.id.registerPassword, "clave");
		r.findViewById(R.id.btnRegister).performClick();
		ShadowLooper.idleMainLooper();
		return r;
	}

	@Test
	public void registerFromTheLoginLinkRefusesATakenEmailAndStoresANewUser() {
		RegisterActivity r = registro(nuevoUsuario(), null, "Siles");
		// The toast joins the localized error with the server's message and code.
		assertEquals(r.getString(R.string.error_registro) + "User already existed:2", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(r).getNextStartedActivity());

		Runnable servidor = enCola();
		r = registro("r" + System.nanoTime() + "@gr247.es", null, "Siles");
		assertEquals("the click must not wait for the server", 0, new DatabaseHelper(r).getCountUsers());
		servidor.run();
		assertAbre(PDeportivaActivity.class, r);
		assertEquals("Luis", new DatabaseHelper(r).getUserDetails().getName());
	}

	@Test
	public void registerFormChecksRunBeforeTheServer() {
		// a mismatch is told first, even with a required field empty
		RegisterActivity r = registro("a@gr247.es", "b@gr247.es", "");
		assertEquals(r.getString(R.string.error_no_coincide_correo), ShadowToast.getTextOfLatestToast());
		r = registro("a@gr247.es", "a@gr247.es", "");
		assertEquals(r.getString(R.string.error_campos_obligatorios), ShadowToast.getTextOfLatestToast());
		// An empty email is also a missing required field, so nothing reaches the server and no
		// user is stored.
		r = registro("", "", "Siles");
		assertEquals(r.getString(R.string.error_campos_obligatorios), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(r).getNextStartedActivity());
		assertEquals(0, new DatabaseHelper(r).getCountUsers());
	}

	@Test
	public void jsonParserGivesNullWhenRefusedOrNotJson() {
		// A refused connection and a reply that is not JSON both give null.
		assertNull(new JSONParser().getJSONFromUrl("http://127.0.0.1:1/index.php", new ArrayList<>()));
		assertNull(new JSONParser().getJSONFromUrl(Params.BaseURL + "nada.php", new ArrayList<>()));
	}
}
