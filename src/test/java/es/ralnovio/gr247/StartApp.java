/*
 * Drives the app the way a launcher would, with the main looper paused so that posted work runs
 * only when the test idles it. A server is made sure to run, the manifest's launcher activity is
 * resolved and built, and the looper is idled through the splash delay. The activity the splash
 * started is then built from its intent and made visible. Finally the decor view's texts are
 * printed depth-first, and the view is drawn into a bitmap.
 */
package es.ralnovio.gr247;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import es.ralnovio.gr247.utils.Params;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's example: it does the host's part only. It launches the manifest's LAUNCHER
 * activity, lets the splash hand over, prints the screen that shows with its texts and saves a PNG
 * of it (target/screen.png). Run by `mvn -q test -Dtest=StartApp` (not one of the tests).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The port is the gr247.port system property, or 8247 when it is unset. It is called
		// before any activity exists so the app's first requests find a server.
		server.StubServer.ensureStarted(Integer.getInteger("gr247.port", 8247));
		// This is the same query a launcher makes, and setPackage limits it to this app. If the
		// manifest declares no launcher activity, get(0) throws IndexOutOfBoundsException.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("es.ralnovio.gr247");
		ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0);
		Activity splash = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
		// With the looper paused, delayed posts run only when idled. This runs whatever the splash
		// posted to fire within Params.KEY_SPLASH_TIME_OUT milliseconds.
		ShadowLooper.idleMainLooper(Params.KEY_SPLASH_TIME_OUT, java.util.concurrent.TimeUnit.MILLISECONDS);
		// This is null if the splash started nothing by then, and getComponent below would then
		// throw a NullPointerException.
		Intent next = shadowOf(splash).getNextStartedActivity();
		// visible() attaches the window, so the views get laid out and the decor view gets a real
		// width and height for the drawing below.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().visible().get();
		// Runs what onResume and the first layout posted before the screen is read.
		ShadowLooper.idleMainLooper();
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getName());
		System.out.println("Title: " + screen.getTitle());
		printTexts(root);
		// Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
		// height, as a view that was never laid out would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	/**
	 * Walks the tree depth-first and prints texts in child order; buttons are TextViews, so their
	 * labels print too. A view that is not VISIBLE is skipped together with all its children, even
	 * visible ones.
	 */
	private static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
		}
	}
}
