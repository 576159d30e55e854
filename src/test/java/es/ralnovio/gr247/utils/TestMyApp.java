/*
 * Hooks into Robolectric's per-test lifecycle: before each test, beforeTest clears
 * DatabaseHelper's static mInstance through reflection. A test can also call nuevoProceso itself,
 * halfway through, to act out a restart of the app's process. prepareTest and afterTest do
 * nothing.
 */
package es.ralnovio.gr247.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

import es.ralnovio.gr247.basedatos.DatabaseHelper;

/**
 * The application Robolectric uses in the tests (it looks for "Test" + the manifest's class):
 * every test starts as a fresh install, so the database helper that DatabaseHelper keeps for the
 * whole process is dropped before each test instead of pointing at another test's database.
 */
public class TestMyApp extends MyApp implements TestLifecycleApplication {

	@Override
	public void beforeTest(Method method) {
		nuevoProceso();
	}

	/** What a new process of the app starts with: no database helper yet (the files stay). */
	public static void nuevoProceso() {
		try {
			// If DatabaseHelper has no field by this name, getDeclaredField throws, and the catch
			// turns that into an IllegalStateException that fails every test before it starts.
			Field f = DatabaseHelper.class.getDeclaredField("mInstance");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
	}
}
