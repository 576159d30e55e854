/*
 * Tests for the "how to go" screen. comoLlegar walks the real path: it opens the nearby list,
 * simulates a GPS fix, taps the first row and opens the map with the intent that tap starts. It
 * then waits for the three markers. The tests check the walking route drawn from the directions
 * reply, the case where that reply never arrives, and how the XML reply is turned into points.
 */
package es.ralnovio.gr247;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import es.ralnovio.gr247.utils.activityutils.GMapV2Direction;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HowToGoTest {

	/** Opens "how to go" from the nearby list's first row after a fix at 38.043765, -2.788010. */
	static GoogleMap comoLlegar() throws Exception {
		ListaCercaDeMiActivity lista = Robolectric.buildActivity(ListaCercaDeMiActivity.class).setup().get();
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(38.043765);
		l.setLongitude(-2.788010);
		// The fix must be delivered and the main looper idled before the click, otherwise the list
		// has no rows to tap.
		shadowOf((LocationManager) lista.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		ShadowLooper.idleMainLooper();
		shadowOf((ListView) lista.findViewById(R.id.list)).performItemClick(0);
		Intent i = shadowOf(lista).getNextStartedActivity();
		HowToGoActivity a = Robolectric.buildActivity(HowToGoActivity.class, i).setup().get();
		GoogleMap m = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.elMapa)).getMap();
		// Polls for at most 2000 × 10 ms, about 20 s, because the markers are added
		// asynchronously. If they never appear, the title assertion below fails instead of the
		// loop hanging.
		for (int n = 0; n < 2000 && m.getMarkers().size() < 3; n++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		List<String> titulos = new ArrayList<String>();
		for (Marker k : m.getMarkers())
			titulos.add(k.getTitle());
		// The order is fixed: the current position, then the origin at the simulated fix, then the
		// destination.
		assertEquals(List.of("Estoy Aqui", "Origen", "Destino"), titulos);
		assertEquals(new LatLng(38.043765, -2.788010), m.getMarkers().get(1).getPosition());
		assertEquals(new LatLng(38.062, -2.801), m.getMarkers().get(2).getPosition());
		return m;
	}

	@Test
	public void nearbyRowShowsMarkersAndTheWalkingRouteInOrder() throws Exception {
		// The stub server's port comes from the gr247.port system property, and the route in this
		// test is built from its reply.
		server.StubServer.ensureStarted(Integer.getInteger("gr247.port"));
		GoogleMap m = comoLlegar();
		Polyline p = m.getPolylines().get(0);
		assertEquals(Color.RED, p.getColor());
		assertEquals(5, p.getPoints().size());
		for (int i = 0; i < 5; i++) {
			// The five points split the line from origin to destination into four equal steps. For
			// example, i = 2 gives 38.043765 + 0.018235 × 2 / 4 = 38.0528825 in latitude and
			// -2.788010 - 0.01299 × 2 / 4 = -2.794505 in longitude.
			assertEquals(38.043765 + (38.062 - 38.043765) * i / 4, p.getPoints().get(i).latitude, 1e-9);
			assertEquals(-2.788010 + (-2.801 + 2.788010) * i / 4, p.getPoints().get(i).longitude, 1e-9);
		}
	}

	@Test
	public void unreachableServiceLeavesTheMarkersOnly() throws Exception {
		String url = System.getProperty("gr247.directionsurl");
		// Points the directions lookup at a loopback port where nothing answers. The finally block
		// restores the property, because system properties outlive the test.
		System.setProperty("gr247.directionsurl", "http://127.0.0.1:1/directions/xml");
		try {
			assertTrue(comoLlegar().getPolylines().isEmpty());
			assertFalse(MapaTest.sinMapa(HowToGoActivity.class, new Intent()).isFinishing()); // no map, no crash
		} finally {
			System.setProperty("gr247.directionsurl", url);
		}
	}

	@Test
	public void parseTakesFirstStartThenEveryStepEndButNotTheLegs() throws Exception {
		String xml = "<DirectionsResponse><route><leg>"
				+ "<step><start_location><lat>1</lat><lng>2</lng></start_location><end_location><lat>3</lat><lng>4</lng></end_location></step>"
				+ "<step><start_location><lat>3</lat><lng>4</lng></start_location><end_location><lat>5</lat><lng>6</lng></end_location></step>"
				+ "<start_location><lat>9</lat><lng>9</lng></start_location><end_location><lat>8</lat><lng>8</lng></end_location>"
				+ "</leg></route></DirectionsResponse>";
		// The result is the first step's start (1,2) followed by each step's end, (3,4) and (5,6).
		// The leg's own start and end, (9,9) and (8,8), are ignored.
		List<LatLng> r = new GMapV2Direction().getDirection(
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())));
		assertEquals(List.of(new LatLng(1, 2), new LatLng(3, 4), new LatLng(5, 6)), r);
	}
}
