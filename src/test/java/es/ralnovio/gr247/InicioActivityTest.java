/*
 * Checks the splash timing and the start menu it opens. After 4000 ms of main-looper time the
 * splash must have started the start menu. That menu's expandable list is then built from the
 * started intent and must show seven headers, with known first and last titles.
 */
package es.ralnovio.gr247;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InicioActivityTest {

	@Test
	public void splashOpensTheMenuAfterFourSecondsWithItsSevenHeaders() {
		InicioActivity splash = Robolectric.buildActivity(InicioActivity.class).setup().get();
		// Advancing the looper clock by exactly 4000 ms is enough to trigger the delayed launch.
		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MenuInicioActivity.class.getName(), next.getComponent().getClassName());

		MenuInicioActivity menu = Robolectric.buildActivity(MenuInicioActivity.class, next).setup().get();
		ExpandableListAdapter headers = ((ExpandableListView) menu.findViewById(R.id.lvExp)).getExpandableListAdapter();
		assertEquals(7, headers.getGroupCount());
		assertEquals("GR247 y el parque natural", headers.getGroup(0));
		assertEquals("Notificaciones", headers.getGroup(6));
	}
}
