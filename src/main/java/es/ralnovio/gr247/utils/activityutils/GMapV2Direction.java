/*
 * Asks the directions service for a route between two points and turns the XML answer into an
 * ordered list of LatLng points. getDocument builds the request and parses the answer in one step;
 * getDirection then walks its step elements, and punto reads one location from a step.
 */
package es.ralnovio.gr247.utils.activityutils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fetches a route from the directions service as an XML document and reads its points.
 */
public class GMapV2Direction {

	/** The service's XML endpoint; the system property gr247.directionsurl replaces it. */
	public static final String DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/xml";

	/**
	 * mode is the travel mode ("walking"). Returns null when the request or the parse fails.
	 */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		// With start (38.0, -2.8), end (37.9, -2.7) and mode "walking", the query appended to the
		// base is ?origin=38.0,-2.8&destination=37.9,-2.7&sensor=false&units=metric&mode=walking.
		String url = System.getProperty("gr247.directionsurl", DIRECTIONS_URL)
				+ "?origin=" + start.latitude + "," + start.longitude
				+ "&destination=" + end.latitude + "," + end.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		try {
			// The parser fetches the address itself, so a failed request and a failed parse both
			// end in null.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The route's points in order: the first step's start, then the end of every step.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> puntos = new ArrayList<LatLng>();
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			// Consecutive steps share their joint, so only the first step adds its start; three
			// steps give four points.
			if (i == 0)
				puntos.add(punto(step, "start_location"));
			puntos.add(punto(step, "end_location"));
		}
		return puntos;
	}

	private LatLng punto(Element step, String tag) {
		// Only the first matching element is read, searched anywhere below the step.
		Element loc = (Element) step.getElementsByTagName(tag).item(0);
		return new LatLng(Double.parseDouble(loc.getElementsByTagName("lat").item(0).getTextContent()),
				Double.parseDouble(loc.getElementsByTagName("lng").item(0).getTextContent()));
	}
}
