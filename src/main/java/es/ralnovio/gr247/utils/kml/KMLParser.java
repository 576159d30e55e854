/*
 * Turns the coordinates text of a KML file into points on a polyline, walking the XML with a pull
 * parser.
 */
package es.ralnovio.gr247.utils.kml;

import android.os.AsyncTask;
import android.util.Xml;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the track of a KML file into a polyline.
 */
public class KMLParser {

	/**
	 * Adds each "lon,lat[,alt]" tuple of the KML's coordinates elements to the line as
	 * LatLng(lat, lon), in file order. Stops early when the task is cancelled. The stream is
	 * closed at the end.
	 */
	public static void leerKML(InputStream is, PolylineOptions linea, AsyncTask<?, ?, ?> task)
			throws XmlPullParserException, IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, null);
			int evento = parser.getEventType();
			// Cancellation is checked before each event and before each tuple, so a long file
			// stops soon after the task is cancelled.
			while (evento != XmlPullParser.END_DOCUMENT && !task.isCancelled()) {
				if (evento == XmlPullParser.START_TAG && "coordinates".equals(parser.getName())) {
					// Tuples are separated by white space; the values of a tuple by commas.
					for (String tupla : parser.nextText().trim().split("\\s+")) {
						if (task.isCancelled())
							break;
						String[] valores = tupla.split(",");
						// A tuple with fewer than two values is skipped, as is the lone empty
						// string left by an empty element.
						if (valores.length >= 2)
							linea.add(new LatLng(Double.parseDouble(valores[1]), Double.parseDouble(valores[0])));
					}
				}
				evento = parser.next();
			}
		} finally {
			// The stream is closed even when parsing throws or the task is cancelled.
			is.close();
		}
	}
}
